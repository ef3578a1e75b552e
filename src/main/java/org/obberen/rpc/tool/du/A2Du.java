/*
 * Computes disk-usage totals over an NFSv3 export with asynchronous RPCs. The constructor asks the
 * port mapper over TCP for the mount and NFS ports, mounts the export to get the root file handle,
 * and starts a worker thread that runs the NFS caller. Each asynchronous request (du0, du1, duDir)
 * gets a CallBackAction which, on completion, stores the result and puts itself on the shared
 * actions queue. compute() on the calling thread takes actions off that queue and runs them, which
 * issues further requests; calls and replies count requests issued and answered, and the loop ends
 * once the queue is empty and replies has caught up with calls.
 */
package org.obberen.rpc.tool.du;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import org.obberen.cc.io.Path;
import org.obberen.cc.util.NumerableRange;
import org.obberen.rpc.proto.nfs3.Consts;
import org.obberen.rpc.proto.nfs3.EntryPlus;
import org.obberen.rpc.proto.nfs3.FileAttr;
import org.obberen.rpc.proto.nfs3.FileType;
import org.obberen.rpc.proto.nfs3.GetAttrResult;
import org.obberen.rpc.proto.nfs3.LookUpOK;
import org.obberen.rpc.proto.nfs3.LookUpResult;
import org.obberen.rpc.proto.nfs3.Mount3;
import org.obberen.rpc.proto.nfs3.MountResult;
import org.obberen.rpc.proto.nfs3.MountStat;
import org.obberen.rpc.proto.nfs3.NFS3;
import org.obberen.rpc.proto.nfs3.NFSStat;
import org.obberen.rpc.proto.nfs3.ReadDirPlusOK;
import org.obberen.rpc.proto.nfs3.ReadDirPlusResult;
import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.rpc.proto.rpc2.AuthSysParameters;
import org.obberen.rpc.rt.CallHandler;
import org.obberen.rpc.rt.PortFinder;
import org.obberen.rpc.rt.RPCCallBack;
import org.obberen.rpc.rt.RPCException;
import org.obberen.rpc.rt.TCPRPCCaller;
import org.obberen.xdr.OnMemoryXDR;
import org.obberen.xdr.XDRException;

// FIXME: For the moment, I am printing only, but for a real usage, I would
// like to be able to detect the end of the processing
public class A2Du {
    public static void main(String[] args)
        throws Exception
    {
        // Expects at least the host:dir argument; any further arguments are paths inside the
        // export.
        if (args.length < 1) {
            System.err.println
                ("java " + A2Du.class.getName() + " <host>:<dir> [<path> ...]");
            System.exit(1);
        }
        int i = 0;
        String tomount = args[i++];
        // Splits at the first colon: "srv:/export" gives host "srv" and dir "/export", while "srv"
        // alone gives an empty dir.
        int colon = tomount.indexOf(':');
        String host, dir;
        if (colon == -1) {
            host = tomount;
            dir = "";
        } else {
            host = tomount.substring(0, colon);
            dir = tomount.substring(colon+1);
        }

        A2Du du = new A2Du(host, dir);
        try {
            // With no path the whole export is walked from "/"; several paths all add into the
            // same total, so overlapping paths are counted once per argument.
            if (args.length == i)
                du.compute("/");
            else
                for (; i<args.length; i++)
                    du.compute(args[i]);
            du.showTotal();
        } finally {
            // Closes both callers even when a lookup or the walk throws.
            du.end();
        }
    }

    protected byte[] rootfh;
    protected Mount3.Client mount;
    protected TCPRPCCaller mountCaller;
    protected Thread nfsWorker;
    protected TCPRPCCaller nfsCaller;
    protected NFS3.Client snfs;
    protected NFS3.AsynchronousClient anfs;
    protected Queue<Action> actions;
    /**
     * Incremented each time an asynchronous request is issued; compared with replies to tell when
     * no callback is still due.
     */
    protected int calls;
    /**
     * Incremented for every callback, successful or failed, always under the actions lock.
     */
    protected int replies;
    protected boolean verbose;
    protected Stats total;

    public A2Du(String nfsServer, String nfsRoot)
        throws IOException, XDRException, RPCException, InterruptedException
    {
        // Credential with uid 0, gid 0 and group list {0}; its XDR encoding becomes the body of an
        // AUTH_SYS Auth used by both callers.
        AuthSysParameters sysauth = new AuthSysParameters
            (1219165976
             , "localhost"
             , 0, 0 // ids
             , new int[] {0} // groups
             );
        OnMemoryXDR encoder = new OnMemoryXDR(sysauth.encodingSize());
        sysauth.encode(encoder);
        Auth auth = new Auth(AuthFlavor.SYS, encoder.getWrittenData());

        // Local source ports for both TCP callers are taken from the range 512 to 1024.
        Set<Integer> localports = new NumerableRange.Int(512, 1024);
        PortFinder portFinder = PortFinder.byTCP(nfsServer);
        final int mountPort = portFinder.getPort(Mount3.PROGRAM, Mount3.VERSION, PortFinder.TCP);
        final int nfsPort = portFinder.getPort(NFS3.PROGRAM, NFS3.VERSION, PortFinder.TCP);

        System.err.println("Mounting " + nfsServer + ":" + mountPort);
        mountCaller = new TCPRPCCaller(nfsServer, mountPort, localports, auth);
        mount = new Mount3.StdClient(mountCaller);
        nfsCaller = new TCPRPCCaller(nfsServer, nfsPort, localports, auth);
        // Runs nfsCaller.run(0) on its own thread; an exception ends the thread after being
        // printed and is not passed to the main thread.
        nfsWorker = new Thread(new Runnable() {
                @Override
                public void run()
                {
                    System.err.println("NFS worker started");
                    try {
                        nfsCaller.run(0);
                    } catch(Exception e) {
                        e.printStackTrace(System.err);
                    }
                    System.err.println("NFS worker ended");
                }
            });
        nfsWorker.start();
        snfs = new NFS3.StdClient(nfsCaller);
        anfs = new NFS3.StdAsynchronousClient(nfsCaller);

        // On a failed mount the callers are closed here, because the constructor throws and main
        // never gets an object to close in its finally.
        MountResult mountResult = mount.mount(nfsRoot);
        if (mountResult.status != MountStat.OK) {
            end();
            throw new RPCException("Cannot mount: " + mountResult.status);
        }
        rootfh = mountResult.getMountInfo().fhandle;

        actions = new LinkedList<Action>();
        replies = 0;
        calls = 0;
        verbose = false;
        total = new Stats();
    }

    public void showTotal()
    {
        total.print(System.out);
        System.out.println();
    }

    public void end()
    {
        mountCaller.close();
        nfsCaller.close();
    }

    public void compute(String pathname)
        throws Exception
    {
        // The path is made absolute against the export root; locateDir then resolves it with
        // blocking lookups before the asynchronous walk starts.
        Path path = Path.parse(pathname).absoluteOn(Path.ROOT);
        byte[] basefh = locateDir(path);
        // Issues the first asynchronous GETATTR, then compute() runs actions until the whole
        // subtree is done.
        du1(path, basefh);
        compute();
    }

    protected byte[] locateDir(Path path)
        throws Exception
    {
        // Resolves the parent first, so "/a/b" looks up "a" under the root handle and then "b"
        // under the handle of "a".
        if (path == null || path.isRoot())
            return rootfh;
        return locateEntry(locateDir(path.getParent()), path.getName());
    }
    protected byte[] locateEntry(byte[] parentfh, String name)
        throws Exception
    {
        LookUpResult lookUpResult = snfs.lookUp(parentfh, name);
        // A failed lookup aborts this compute() call with the status name as message.
        if (lookUpResult.status != NFSStat.OK)
            throw new Exception(lookUpResult.status.toString());
        return lookUpResult.getOk().fh;
    }

    protected interface Action
    {
        void doAction();
    }
    protected void enqueue(Action action)
    {
        synchronized(actions) {
            actions.add(action);
        }
    }
    /**
     * Counting every reply, failures included, is what lets compute() finish; notify wakes its
     * wait. A null action means there is no follow-up to queue.
     */
    protected void reply(Action action)
    {
        synchronized(actions) {
            replies++;
            if (action != null)
                actions.add(action);
            actions.notify(); // FIXME: can we separate these?
        }
    }
    /**
     * result is written before reply() takes the actions lock, and compute() runs doAction only
     * after polling under the same lock, so the compute thread sees the stored result.
     */
    protected abstract class CallBackAction<A>
        implements RPCCallBack<A>, Action
    {
        protected A result = null;
        public void ok(CallHandler ch, A result)
        {
            this.result = result;
            reply(this);
        }
        public void fail(CallHandler ch, java.lang.Exception e)
        {
            // FIXME: reaction to errors
            System.err.println("Error: " + e.getMessage());
            // The failure is counted but queues nothing, so that entry and anything below it are
            // missing from the total.
            reply(null);
        }
    }
    // FIXME: eliminate as much as possible from locks into queue
    //   for instance, we can enqueue in this queue everything
    //   which does not really block
    // Waits while the caller has too many pending replies per processed one,
    // or while there is nothing queued but replies are still due.
    protected void compute()
        throws Exception
    {
        // Example of the exit test: with calls 3, replies 3 and an empty queue the loop breaks;
        // with replies 2 it waits for the last callback instead.
        while (true) {
            Action action;
            synchronized(actions) {
                // FIXME: from 20 down to 1
                while (nfsCaller.pendingProcessingRatio() >= 20
                       || (actions.isEmpty() && replies<calls))
                    actions.wait();
                if (actions.isEmpty())
                    break;
                action = actions.poll();
            }
            // Runs outside the lock so callbacks can keep queueing meanwhile; the action may issue
            // new requests, raising calls before compute checks the queue again.
            action.doAction();
        }
        // Reports the final queue state and counters on standard error.
        System.err.println(actions.isEmpty() + " " + replies + " " + calls);
    }

    /**
     * The Delayed variants only queue the step, so a long directory listing issues its requests
     * one action at a time and the throttling wait in compute() runs between them.
     */
    protected void du0Delayed(final Path parent, final byte[] parentfh, final String name)
    {
        enqueue(new Action() {
                public void doAction()
                {
                    du0(parent, parentfh, name);
                }
            });
    }
    /**
     * Looks the name up because READDIRPLUS returned no file handle for it.
     */
    protected void du0(final Path parent, final byte[] parentfh, final String name)
    {
        calls++;
        anfs.lookUp(parentfh, name, 0,
                    new CallBackAction<LookUpResult>() {
                        public void doAction()
                        {
                            du0Reply(parent, parentfh, name, result);
                        }
                    });
    }
    protected void du0Reply(final Path parent, final byte[] parentfh, final String name
                            , final LookUpResult result)
    {
        if (result.status != NFSStat.OK)
            System.err.println("Cannot locate " + name + " at " + parent
                               + ": " + result.status);
        else {
            Path filepath = parent.enter(name);
            LookUpOK lookUpOk = result.getOk();
            // Uses the attributes that came with the lookup when present, otherwise asks for them
            // with GETATTR.
            if (lookUpOk.fileAttributes != null)
                du2(filepath, lookUpOk.fh,
                    lookUpOk.fileAttributes);
            else
                du1(filepath, lookUpOk.fh);
        }
    }

    protected void du1Delayed(final Path path, final byte[] fh)
    {
        enqueue(new Action() {
                public void doAction()
                {
                    du1(path, fh);
                }
            });
    }
    /**
     * Fetches attributes with an asynchronous GETATTR; du1Reply continues with du2 on success.
     */
    protected void du1(final Path path, final byte[] fh)
    {
        calls++;
        anfs.getAttr(fh, 0,
                     new CallBackAction<GetAttrResult>() {
                         public void doAction()
                         {
                             du1Reply(path, fh, result);
                         }
                     });
    }
    protected void du1Reply(final Path path, final byte[] fh
                            , final GetAttrResult result)
    {
        if (result.status != NFSStat.OK)
            System.err.println("Cannot get attribute for " + path
                               + ": " + result.status);
        else
            du2(path, fh, result.getAttributes());
    }

    protected void du2Delayed(final Path path, final byte[] fh, final FileAttr attr)
    {
        enqueue(new Action() {
                public void doAction()
                {
                    du2(path, fh, attr);
                }
            });
    }
    /**
     * Regular files and directories are added to the total; other types add nothing. A directory
     * is then listed from cookie 0 with an all-zero verifier.
     */
    protected void du2(final Path path, final byte[] fh, final FileAttr attr)
    {
        if (attr.type == FileType.REG || attr.type == FileType.DIR)
            total.add(attr);
        if (attr.type == FileType.DIR)
            duDir(path, fh, 0, new byte[Consts.COOKIEVERFSIZE]);
    }

    protected void duDirDelayed(final Path dir, final byte[] dirfh
                                , final long cookie, final byte[] cookieVerf)
    {
        enqueue(new Action() {
                public void doAction()
                {
                    duDir(dir, dirfh, cookie, cookieVerf);
                }
            });
    }
    protected void duDir(final Path dir, final byte[] dirfh
                         , final long cookie, final byte[] cookieVerf)
    {
        calls++;
        anfs.readDirPlus(dirfh, cookie, cookieVerf, 32768, 32768, 0,
                         new CallBackAction<ReadDirPlusResult>() {
                             public void doAction()
                             {
                                 duDirReply(dir, dirfh, result);
                             }
                         });
    }
    protected void duDirReply(final Path dir, final byte[] dirfh
                              , final ReadDirPlusResult result)
    {
        // A failed listing is reported and the directory's contents are left out of the total.
        if (result.status != NFSStat.OK)
            System.err.println("Cannot list directory " + dir + ": " + result.status);
        else {
            ReadDirPlusOK listing = result.getOk();
            long cookie = 0;
            for (EntryPlus entry = listing.entries; entry != null; entry = entry.next) {
                if (!entry.name.equals(".") && !entry.name.equals("..")) {
                    // Each entry goes on by what the server sent: no handle means LOOKUP, a handle
                    // without attributes means GETATTR, and a handle with attributes goes straight
                    // to du2.
                    if (entry.fh == null)
                        du0Delayed(dir, dirfh, entry.name);
                    else {
                        Path file = dir.enter(entry.name);
                        if (entry.attributes == null)
                            du1Delayed(file, entry.fh);
                        else
                            du2Delayed(file, entry.fh, entry.attributes);
                    }
                }
                // The cookie is taken from every entry, the dot entries included, so the next page
                // starts after the last entry returned.
                cookie = entry.cookie;
            }
            // Unfinished listings continue with the last cookie and the verifier the server
            // returned.
            if (!listing.eof)
                duDirDelayed(dir, dirfh, cookie, listing.cookieVerf);
        }
    }

    protected void checkStatusOK(NFSStat status)
        throws Exception
    {
    }
}
