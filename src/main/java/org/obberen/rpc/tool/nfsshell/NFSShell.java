package org.obberen.rpc.tool.nfsshell;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Set;

import org.obberen.cc.io.Path;
import org.obberen.cc.util.NumerableRange;
import org.obberen.rpc.proto.nfs3.Consts;
import org.obberen.rpc.proto.nfs3.EntryPlus;
import org.obberen.rpc.proto.nfs3.FileType;
import org.obberen.rpc.proto.nfs3.LookUpResult;
import org.obberen.rpc.proto.nfs3.Mount3;
import org.obberen.rpc.proto.nfs3.MountResult;
import org.obberen.rpc.proto.nfs3.MountStat;
import org.obberen.rpc.proto.nfs3.NFS3;
import org.obberen.rpc.proto.nfs3.NFSStat;
import org.obberen.rpc.proto.nfs3.ReadDirPlusOK;
import org.obberen.rpc.proto.nfs3.ReadDirPlusResult;
import org.obberen.rpc.proto.nfs3.ReadOK;
import org.obberen.rpc.proto.nfs3.ReadResult;
import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.rt.PortFinder;
import org.obberen.rpc.rt.RPCException;
import org.obberen.rpc.rt.RPCUtil;
import org.obberen.rpc.rt.TCPRPCCaller;
import org.obberen.xdr.XDRException;

/**
 * A shell over an exported directory: reads commands from standard input (pwd, cd, ls, cat) until
 * its end.
 */
public class NFSShell implements CommandProcessor {
	protected final NFS3.Client nfs;
	protected final byte[] rootfh;
	protected Path cwd;

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println(
				"java "+NFSShell.class.getName()+" <host>:<dir>");
			System.exit(1);
		}
		int colon = args[0].indexOf(':');
		String host = (colon == -1) ? args[0] : args[0].substring(0, colon);
		String dir = (colon == -1) ? "" : args[0].substring(colon+1);
		NFSShell shell = new NFSShell(host, dir);
		new ScriptParser(new InputStreamReader(System.in), shell).executeAll();
	}

	public NFSShell(String nfsServer, String nfsRoot)
	throws IOException, XDRException, RPCException {
		Auth auth = RPCUtil.sysAuth(0, "localhost", 0, 0, new int[] { 0 });
		// NFS servers commonly require a reserved source port.
		Set<Integer> localports = new NumerableRange.Int(512, 1024);
		PortFinder portFinder = PortFinder.byTCP(nfsServer);
		int mountPort = portFinder.getPort(Mount3.PROGRAM, Mount3.VERSION, PortFinder.TCP);
		int nfsPort = portFinder.getPort(NFS3.PROGRAM, NFS3.VERSION, PortFinder.TCP);
		portFinder.close();

		Mount3.Client mount = new Mount3.StdClient(new TCPRPCCaller(
			nfsServer, mountPort, localports, auth));
		nfs = new NFS3.StdClient(new TCPRPCCaller(
			nfsServer, nfsPort, localports, auth));
		MountResult mr = mount.mount(nfsRoot);
		if (mr.status != MountStat.OK)
			throw new RPCException("Cannot mount: "+mr.status);
		rootfh = mr.getMountInfo().fhandle;
		cwd = Path.ROOT;
	}

	public void prompt() {
		System.out.print(cwd+"> ");
		System.out.flush();
	}

	/**
	 * A mistake or an NFS error is printed on one line of stderr, and the shell goes on.
	 */
	public void execute(CommandLine cmd) {
		String[] args = cmd.args;
		try {
			switch (cmd.command) {
			case "pwd":
				checkArguments(args, 0, 0);
				System.out.println(cwd);
				break;
			case "cd":
				checkArguments(args, 0, 1);
				Path dir = (args.length == 0) ? Path.ROOT : resolve(args[0]);
				if (nfs.getAttr(locate(dir)).getAttributes().type != FileType.DIR)
					throw new Exception(dir+": not a directory");
				cwd = dir;
				break;
			case "ls":
				checkArguments(args, 0, 1);
				ls((args.length == 0) ? cwd : resolve(args[0]));
				break;
			case "cat":
				checkArguments(args, 1, 1);
				cat(resolve(args[0]));
				break;
			default:
				throw new Exception("unknown command");
			}
		} catch (Exception e) {
			System.err.println(cmd.command+": "+e.getMessage());
		}
	}

	protected void checkArguments(String[] args, int min, int max) throws Exception {
		if ((args.length < min) || (max < args.length))
			throw new Exception("wrong number of arguments ("+args.length+")");
	}

	protected Path resolve(String pathname) {
		return Path.parse(pathname).absoluteOn(cwd);
	}

	/**
	 * One LOOKUP per component, from the root of the export.
	 */
	protected byte[] locate(Path path) throws Exception {
		if (path.isRoot())
			return rootfh;
		LookUpResult maylook = nfs.lookUp(locate(path.getParent()), path.getName());
		checkStatusOK(path, maylook.status);
		return maylook.getOk().fh;
	}

	protected void checkStatusOK(Path path, NFSStat status) throws Exception {
		if (status != NFSStat.OK)
			throw new Exception(path+": "+status);
	}

	/**
	 * One line an entry: its type, size and name. . and .. are left out.
	 */
	protected void ls(Path path) throws Exception {
		byte[] dirfh = locate(path);
		long cookie = 0;
		byte[] cookieVerf = new byte[Consts.COOKIEVERFSIZE];
		while (true) {
			ReadDirPlusResult maydir = nfs.readDirPlus(
				dirfh, cookie, cookieVerf, 32768, 32768);
			checkStatusOK(path, maydir.status);
			ReadDirPlusOK dir = maydir.getOk();
			for (EntryPlus entry = dir.entries; entry != null; entry = entry.next) {
				if (!entry.name.equals(".") && !entry.name.equals(".."))
					System.out.printf("%-4s %10d %s%n",
						entry.attributes.type, entry.attributes.size, entry.name);
				cookie = entry.cookie;
			}
			if (dir.eof)
				break;
			cookieVerf = dir.cookieVerf;
		}
	}

	protected void cat(Path path) throws Exception {
		byte[] fh = locate(path);
		long offset = 0;
		while (true) {
			ReadResult mayread = nfs.read(fh, offset, 32768);
			checkStatusOK(path, mayread.status);
			ReadOK chunk = mayread.getOk();
			System.out.write(chunk.data, 0, chunk.data.length);
			offset += chunk.data.length;
			if (chunk.eof)
				break;
		}
		System.out.flush();
	}
}
