/*
 * Sums file sizes and space used over NFS version 3 trees, much like du. The constructor asks the
 * portmapper for the mount and NFS ports, mounts the export and keeps its root handle. compute
 * then walks each named path down from that root with lookups and recurses through du, adding each
 * result into the shared total that showTotal prints. Directories are read page by page with
 * readdirplus. Its entries usually carry handles and attributes, so lookUp and getAttr calls serve
 * only as fallbacks.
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

public class SSDu {
	protected byte[] rootfh;
	protected Mount3.Client mount;
	protected NFS3.Client nfs;
	protected boolean verbose;
	protected Stats total;

	/**
	 * The first argument is host:dir, or just a host for an empty export path. Each further
	 * argument is a path inside the export; with none, the whole export from "/" is counted. For
	 * example, "srv:/exports a b" mounts /exports on srv and totals a and b.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println(
				"java "+SSDu.class.getName()+" "+
				"<host>:<dir> [<path> ...]");
			System.exit(1);
		}

		int i = 0;
		String tomount = args[i++];
		String host, dir;
		// indexOf finds the first colon only, so "h:/x:y" gives host h and dir "/x:y".
		int colon = tomount.indexOf(':');
		if (colon == -1) {
			host = tomount;
			dir = "";
		}
		else {
			host = tomount.substring(0, colon);
			dir = tomount.substring(colon+1);
		}

		SSDu du = new SSDu(host, dir);
		if (args.length == i)
			du.compute("/");
		else {
			for (; i < args.length; i++)
				du.compute(args[i]);
		}
		du.showTotal();
	}

	public SSDu(String nfsServer, String nfsRoot)
	throws IOException, XDRException, RPCException, InterruptedException {
		AuthSysParameters sysauth = new AuthSysParameters(
			1219165976, "localhost", 0, 0, new int[] { 0 });
		OnMemoryXDR enc = new OnMemoryXDR(sysauth.encodingSize());
		sysauth.encode(enc);
		Auth auth = new Auth(AuthFlavor.SYS, enc.getWrittenData());

		// Create the set of local ports to use for RPC
		Set<Integer> localports = new NumerableRange.Int(512, 1024);

		// Get from the portmapper on the given host/nfsServer
		// the ports for the mount and nfs RPC service.
		PortFinder portFinder = PortFinder.byTCP(nfsServer);
		int mountPort = portFinder.getPort(
			Mount3.PROGRAM, Mount3.VERSION, PortFinder.TCP);
		int nfsPort = portFinder.getPort(
			NFS3.PROGRAM, NFS3.VERSION, PortFinder.TCP);

		System.err.println(
			"Mounting "+nfsServer+":"+mountPort);
		// Connect to the mount and nfs services
		mount = new Mount3.StdClient(new TCPRPCCaller(
			nfsServer, mountPort, localports, auth));
		nfs = new NFS3.StdClient(new TCPRPCCaller(
			nfsServer, nfsPort, localports, auth));

		// Get the file handle for the given root directory
		MountResult mr = mount.mount(nfsRoot);
		// A failed mount aborts construction, so every SSDu that exists holds a root handle.
		if (mr.status != MountStat.OK)
			throw new RPCException("Cannot mount: "+mr.status);
		rootfh = mr.getMountInfo().fhandle;

		verbose = false;
		total = new Stats();
	}

	public void showTotal() {
		total.print(System.out);
		System.out.println();
	}

	/**
	 * Resolves pathname from the export root and adds its counts into total. Calls accumulate, so
	 * a path named twice is counted twice.
	 */
	public void compute(String pathname) throws Exception {
		Path path = Path.parse(pathname).absoluteOn(Path.ROOT);
		byte[] basefh = locateDir(path);
		total.add(du(path, basefh, null));
	}

	/**
	 * Recurses to the root first, then looks each name up in its parent, one lookUp per path
	 * component. For /a/b, it looks up a in the root, then b in a. Any failing lookup throws.
	 */
	protected byte[] locateDir(Path path) throws Exception {
		if ((path == null) || path.isRoot())
			return rootfh;
		return locateEntry(locateDir(path.getParent()), path.getName());
	}

	/**
	 * Returns the counts of a regular file, or a directory's own attributes plus all its
	 * descendants. Any other type yields zeros. When givenAttr is null, as at the start of
	 * compute, attributes are fetched.
	 */
	protected Stats du(Path path, byte[] basefh, FileAttr givenAttr)
	throws Exception {
		if (verbose)
			System.out.println(path);

		// Attributes already come from readdirplus when reached through
		// a parent directory listing; otherwise fetch them.
		FileAttr attr = (givenAttr != null)
			? givenAttr
			: getAttributes(basefh);
		if (attr.type == FileType.REG)
			return new Stats(attr);
		else if (attr.type == FileType.DIR) {
			Stats partial = new Stats(attr);
			// The listing starts at cookie 0 with a fresh verifier array. Each later request
			// resumes after the last entry's cookie, using the verifier the server returned.
			long cookie = 0;
			byte[] cookieVerf = new byte[Consts.COOKIEVERFSIZE];
			while (true) {
				// Both 32768 limits bound a single reply, so a large directory takes several
				// rounds.
				ReadDirPlusResult maydir = nfs.readDirPlus(
					basefh, cookie, cookieVerf, 32768, 32768);
				// A failing page keeps what earlier pages added. An unreadable directory still
				// counts its own attributes and any entries already read, and the walk goes on
				// elsewhere.
				if (maydir.status != NFSStat.OK) {
					System.err.println("Cannot access "+path);
					return partial;
				}
				ReadDirPlusOK dir = maydir.getOk();
				for (EntryPlus list = dir.entries; list != null; list = list.next) {
					// Skipping . and .. keeps the walk from recounting this directory or its
					// parent and from looping without end.
					if (!list.name.equals(".") && !list.name.equals("..")) {
						byte[] fh = (list.fh != null)
							? list.fh
							: locateEntry(basefh, list.name);
						partial.add(du(path.enter(list.name), fh, list.attributes));
					}
					// The cookie advances on skipped entries too, so the next page resumes after
					// them.
					cookie = list.cookie;
				}
				if (dir.eof)
					break;
				cookieVerf = dir.cookieVerf;
			}
			return partial;
		}
		else return new Stats();
	}

	/**
	 * Throws with the NFS status text when the name is absent or the lookup fails.
	 */
	protected byte[] locateEntry(byte[] parentfh, String name) throws Exception {
		LookUpResult maylook = nfs.lookUp(parentfh, name);
		checkStatusOK(maylook.status);
		return maylook.getOk().fh;
	}

	protected FileAttr getAttributes(byte[] fh) throws Exception {
		GetAttrResult mayattr = nfs.getAttr(fh);
		checkStatusOK(mayattr.status);
		return mayattr.getAttributes();
	}

	protected void checkStatusOK(NFSStat status) throws Exception {
		if (status != NFSStat.OK)
			throw new Exception(status.toString());
	}
}
