/*
 * Computes disk-usage totals over an NFSv3 export with blocking RPCs. The constructor asks the
 * port mapper over TCP for the mount and NFS ports, mounts the export to get the root handle and
 * starts a worker thread running the NFS caller. compute() resolves a path to a handle with
 * lookups and then walks the tree depth-first in du: each directory is read page by page with
 * READDIRPLUS, each entry's Stats is added into its parent's, and the result is added to total. A
 * failed lookup or GETATTR throws and ends the walk.
 */
package org.obberen.rpc.tool.du;

import java.io.IOException;
import java.util.Set;

import org.obberen.cc.io.Path;
import org.obberen.cc.util.NumerableRange;
import org.obberen.rpc.proto.nfs3.Consts;
import org.obberen.rpc.proto.nfs3.EntryPlus;
import org.obberen.rpc.proto.nfs3.FileAttr;
import org.obberen.rpc.proto.nfs3.FileType;
import org.obberen.rpc.proto.nfs3.GetAttrResult;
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
import org.obberen.rpc.rt.PortFinder;
import org.obberen.rpc.rt.RPCException;
import org.obberen.rpc.rt.TCPRPCCaller;
import org.obberen.xdr.OnMemoryXDR;
import org.obberen.xdr.XDRException;

public class S2Du {
    public static void main(String[] args)
        throws Exception
    {
        // Expects at least the host:dir argument; any further arguments are paths inside the
        // export.
        if (args.length < 1) {
            System.err.println
                ("java " + S2Du.class.getName() + " <host>:<dir> [<path> ...]");
            System.exit(1);
        }
        int i = 0;
        String tomount = args[i++];
        // Splits at the first colon: "srv:/export" gives host "srv" and dir "/export"; without a
        // colon dir is empty.
        int colon = tomount.indexOf(':');
        String host, dir;
        if (colon == -1) {
            host = tomount;
            dir = "";
        } else {
            host = tomount.substring(0, colon);
            dir = tomount.substring(colon+1);
        }

        S2Du du = new S2Du(host, dir);
        try {
            // With no path the whole export is walked from "/"; each given path adds into the same
            // total.
            if (args.length == i)
                du.compute("/");
            else
                for (; i<args.length; i++)
                    du.compute(args[i]);
            du.showTotal();
        } finally {
            // Closes both callers whether or not the walk threw.
            du.end();
        }
    }

    protected byte[] rootfh;
    protected Mount3.Client mount;
    protected TCPRPCCaller mountCaller;
    protected Thread nfsWorker;
    protected TCPRPCCaller nfsCaller;
    protected NFS3.Client snfs;
    protected boolean verbose;
    protected Stats total;

    public S2Du(String nfsServer, String nfsRoot)
        throws IOException, XDRException, RPCException, InterruptedException
    {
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
        // Runs nfsCaller.run(0) on its own thread; an exception is printed and ends only that
        // thread.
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

        MountResult mountResult = mount.mount(nfsRoot);
        // The callers are closed here because the throwing constructor leaves main nothing to
        // close.
        if (mountResult.status != MountStat.OK) {
            end();
            throw new RPCException("Cannot mount: " + mountResult.status);
        }
        rootfh = mountResult.getMountInfo().fhandle;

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
        Path path = Path.parse(pathname).absoluteOn(Path.ROOT);
        byte[] basefh = locateDir(path);
        // A null attribute argument makes du fetch the starting point's attributes with GETATTR.
        total.add(du(path, basefh, null));
    }

    protected byte[] locateDir(Path path)
        throws Exception
    {
        // Resolves the parent first, so "/a/b" looks up "a" under the root handle and then "b"
        // under it.
        if (path == null || path.isRoot())
            return rootfh;
        return locateEntry(locateDir(path.getParent()), path.getName());
    }

    // FIXME: maybe pass Parseable<FileAttr> in case GETATTR is not interesting
    protected Stats du(Path path, byte[] basefh, FileAttr givenAttr)
        throws Exception
    {
        if (verbose) System.out.println(path);
        // Attributes sent with a READDIRPLUS entry are reused; otherwise GETATTR is called, and a
        // failed status throws out of the whole walk.
        FileAttr attr = (givenAttr != null ? givenAttr : getAttributes(basefh));
        // FIXME: need to know the fallback strategy from NFSv3 to NFSv2
        // FIXME: temporary measure
        if (attr.type == FileType.REG)
            return new Stats(attr);
        if (attr.type == FileType.DIR) {
            // The directory's own attributes are counted before its entries are added.
            Stats partial = new Stats(attr);
            long cookie = 0;
            // FIXME: pay attention to eventual BAD_COOKIE retry
            byte[] cookieVerf = new byte[Consts.COOKIEVERFSIZE];
            while (true) {
                ReadDirPlusResult readDirResult = snfs.readDirPlus
                    (basefh, cookie, cookieVerf, 32768, 32768);
                // A failed page is reported and the directory keeps only what was gathered so far.
                if (readDirResult.status != NFSStat.OK) {
                    System.err.println("Cannot access " + path);
                    break;
                }
                ReadDirPlusOK dir = readDirResult.getOk();
                for (EntryPlus entry = dir.entries; entry != null; entry = entry.next) {
                    if (!entry.name.equals(".") && !entry.name.equals("..")) {
                        // An entry without a handle is looked up by name; a failed lookup throws.
                        byte[] fh = (entry.fh != null ? entry.fh :
                                     locateEntry(basefh, entry.name));
                        partial.add(du(path.enter(entry.name), fh, entry.attributes));
                    }
                    // Taken from every entry, the dot entries included, so the next page starts
                    // after the last entry returned.
                    cookie = entry.cookie;
                }
                if (dir.eof)
                    break;
                // Each page's verifier is passed with the cookie when asking for the next page.
                cookieVerf = dir.cookieVerf;
            }
            return partial;
        }
        // Types other than regular files and directories count as an empty Stats.
        return new Stats();
    }

    protected byte[] locateEntry(byte[] parentfh, String name)
        throws Exception
    {
        LookUpResult lookUpResult = snfs.lookUp(parentfh, name);
        checkStatusOK(lookUpResult.status);
        return lookUpResult.getOk().fh;
    }
    protected FileAttr getAttributes(byte[] fh)
        throws Exception
    {
        GetAttrResult attrResult = snfs.getAttr(fh);
        checkStatusOK(attrResult.status);
        return attrResult.getAttributes();
    }
    protected void checkStatusOK(NFSStat status)
        throws Exception
    {
        // The thrown exception's message is the status name.
        if (status != NFSStat.OK)
            throw new Exception(status.toString());
    }
}
