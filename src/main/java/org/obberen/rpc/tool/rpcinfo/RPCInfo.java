/*
 * Queries a version 2 portmapper from the command line. forArguments reads the -u/-t transport
 * options, then one action flag, and returns an Action whose execute does the network work; a
 * parse error or a missing action yields the help Action instead. Each action builds its own
 * RPCCaller to the portmapper, sends one call, waits for the reply and prints it. Output is
 * tab-separated program, version, protocol and port, or a Done line for deletion. Calls are
 * encoded by hand through CallHandler; StdRPCInfo overrides them with the generated client.
 */
package org.obberen.rpc.tool.rpcinfo;

import java.io.IOException;

import org.obberen.rpc.proto.portmapper2.CallResult;
import org.obberen.rpc.proto.portmapper2.Consts;
import org.obberen.rpc.proto.portmapper2.MapList;
import org.obberen.rpc.proto.portmapper2.Mapping;
import org.obberen.rpc.proto.portmapper2.PortMapper2;
import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.rpc.rt.CallHandler;
import org.obberen.rpc.rt.RPCCaller;
import org.obberen.rpc.rt.RPCException;
import org.obberen.rpc.rt.TCPRPCCaller;
import org.obberen.rpc.rt.UDPRPCCaller;
import org.obberen.xdr.XDR;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRException;

public class RPCInfo {
	public static void main(String[] args) throws XDRException, RPCException, IOException {
		new RPCInfo().executeWith(args);
	}

	public void executeWith(String[] args) throws XDRException, RPCException, IOException {
		Action action = forArguments(args);
		action.execute();
	}

	/**
	 * Options may repeat, and the last of -u and -t wins, with UDP the default. The first other
	 * argument must be the action. For example, "-t -c h 7 1" gives a TCP invoke of program 7
	 * version 1 at h.
	 */
	public Action forArguments(String[] args) {
		Action action = null;
		String error = null;
		boolean udp = true;

		int i = 0;
		while (i < args.length) {
			if ("-u".equals(args[i]))
				udp = true;
			else if ("-t".equals(args[i]))
				udp = false;
			else break;
			i++;
		}

		// Without an action, help is returned with error still null, so only the usage text is
		// printed.
		if (i == args.length)
			return help(error);

		try {
			if ("-p".equals(args[i])) {
				i++;
				// -p takes zero or one argument; with none, localhost is probed.
				checkParameters("-p", 0, 1, args.length-i);
				String host = (args.length == i)
					? "localhost"
					: args[i];
				action = probe(udp, host);
			}
			else if ("-c".equals(args[i])) {
				i++;
				checkParameters("-c", 2, 3, args.length-i);
				String host = args[i];
				int prognum = parseNumber("-c", "prognum", args[i+1]);
				// A missing versnum is passed on to invoke as -1.
				int versnum = (i+2 == args.length)
					? -1
					: parseNumber("-c", "versnum", args[i+2]);
				action = invoke(udp, host, prognum, versnum);
			}
			else if ("-b".equals(args[i])) {
				i++;
				checkParameters("-b", 2, 2, args.length-i);
				int prognum = parseNumber("-b", "prognum", args[i]);
				int versnum = parseNumber("-b", "versnum", args[i+1]);
				// The broadcast address is a setting, so that a run can stay on one machine.
				String broadcast = System.getProperty(
					RPCInfo.class.getName()+".broadcast", "255.255.255.255");
				// -b goes through invoke0, the portmapper's CALLIT, rather than the getPort query
				// used by -c.
				action = invoke0(udp, broadcast, prognum, versnum);
			}
			else if ("-d".equals(args[i])) {
				i++;
				checkParameters("-d", 2, 2, args.length-i);
				int prognum = parseNumber("-d", "prognum", args[i]);
				int versnum = parseNumber("-d", "versnum", args[i+1]);
				// -d takes no host; delete always works on localhost.
				action = delete(udp, prognum, versnum);
			}
			else error = "Invalid option `"+args[i]+"'";
		} catch (BadCommandException e) {
			error = e.getMessage();
		}

		if (action != null)
			return action;
		return help(error);
	}

	public class BadCommandException extends Exception {
		public BadCommandException(String message) { super(message); }
	}

	/**
	 * i is the count of arguments left after the action flag and must lie within min to max
	 * inclusive. For example, -c accepts 2 or 3.
	 */
	public void checkParameters(String action, int min, int max, int i)
	throws BadCommandException {
		if (i < min)
			throw new BadCommandException(
				"Not enough arguments for action `"+action+"'"+
				" (given "+i+" but expecting "+min+" at least)");
		if (max < i)
			throw new BadCommandException(
				"Too many arguments for action `"+action+"'"+
				" (given "+i+" but expecting "+max+" at most)");
	}

	/**
	 * Rejects non-integers and negatives. Values beyond int range fail parsing, so only 0 to
	 * 2147483647 pass.
	 */
	public int parseNumber(String action, String parameter, String str)
	throws BadCommandException {
		int n;
		try {
			n = Integer.parseInt(str);
		}
		catch (NumberFormatException e) {
			throw new BadCommandException(
				"Parameter `"+parameter+"' for action `"+action+"'"+
				" should be an integer"+
				" (given `"+str+"')");
		}
		if (n < 0)
			throw new BadCommandException(
				"Parameter `"+parameter+"' for action `"+action+"'"+
				" should be a non-negative integer"+
				" (given `"+str+"')");
		return n;
	}

	/**
	 * Each action gets a new caller to Consts.PORT at host, carrying AUTH_NONE credentials with an
	 * empty body.
	 */
	public RPCCaller rpcCaller(boolean udp, String host) throws IOException {
		Auth cred = new Auth(AuthFlavor.NONE, new byte[0]);
		return (udp)
			? new UDPRPCCaller(host, Consts.PORT, cred)
			: new TCPRPCCaller(host, Consts.PORT, cred);
	}

	/**
	 * Names a protocol number from a mapping, giving "unknown" for any value other than TCP or
	 * UDP.
	 */
	public String protocol(int proto) {
		return (proto == Consts.IPPROTO_TCP)
			? "tcp"
			: (proto == Consts.IPPROTO_UDP)
			? "udp"
			: "unknown";
	}

	/**
	 * The returned Action prints the error, if any, and the usage text to standard error, and does
	 * nothing else.
	 */
	public Action help(final String error) {
		return new Action() {
			public void execute() {
			if (error != null)
				System.err.print(error+"\n");
			System.err.print(
				"java "+RPCInfo.class.getName()+" <options> <action>\n"+
				"Where options are:\n"+
				" -u\n"+
				"   Use UDP\n"+
				" -t\n"+
				"   Use TCP\n"+
				"Where action can be one of:\n"+
				" -p [host]\n"+
				"   Probe portmapper and list registered RPC programs\n"+
				" -c host prognum [versnum]\n"+
				"   Call procedure 0 of program prognum/versnum at host\n"+
				" -b prognum versnum\n"+
				"   As -c, but broadcasting the call\n"+
				" -d prognum versnum\n"+
				"   Delete registration of prognum/versnum\n");
			}};
	}

	public Action probe(final boolean udp, final String host) {
		return new Action() { public void execute()
		throws XDRException, RPCException, IOException {
		RPCCaller caller = rpcCaller(udp, host);
		// The reply is a linked list of registrations, printed one per line as prog, vers, proto,
		// port.
		CallHandler ch = caller.newCall(PortMapper2.PROGRAM, PortMapper2.VERSION,
			PortMapper2.Procedures.dump);
		// The response is read only after join returns.
		ch.sendCall();
		ch.join();
		// A null head means no registrations, and nothing is printed.
		MapList._Image maps = ch.response().decodeAny(MapList._xdrer());
		for (MapList._Image it = maps; it != null; it = it.next) {
			Mapping map = it.map;
			System.out.print(map.prog+"\t"+
				map.vers+"\t"+
				protocol(map.prot)+"\t"+
				map.port+"\n");
		}
		}};
	}

	public Action invoke0(final boolean udp, final String host,
	final int prognum, final int versnum) {
		return new Action() { public void execute()
		throws XDRException, RPCException, IOException {
		RPCCaller caller = rpcCaller(udp, host);
		// CALLIT asks the portmapper to call procedure 0 of prognum/versnum.
		CallHandler ch = caller.newCall(PortMapper2.PROGRAM, PortMapper2.VERSION,
			PortMapper2.Procedures.call);
		byte[] pingData = new byte[0];
		// Three unsigned ints (prognum, versnum, procedure) plus the opaque data
		int size =
			12 +
			XDR.SizeOf.varOpaqueEncoding(pingData);
		// The argument buffer is sized from size before the four encode calls fill it. Here that
		// is 12 plus 4 for the length word of the empty opaque, giving 16.
		XDREncoder encoder = ch.arguments(size);
		encoder.encodeUnsignedInt(prognum);
		encoder.encodeUnsignedInt(versnum);
		// Procedure 0 is the null procedure, which takes no arguments, hence the empty opaque.
		encoder.encodeUnsignedInt(0);
		encoder.encodeVarOpaque(pingData);
		ch.sendCall();
		ch.join();
		// The reply gives the port of the program that answered, then its result.
		CallResult result = ch.response().decodeAny(CallResult._xdrer());
		// The protocol printed is the transport used for this call, not one taken from the reply.
		System.out.print(prognum+"\t"+
			versnum+"\t"+
			protocol(udp ? Consts.IPPROTO_UDP : Consts.IPPROTO_TCP)+"\t"+
			result.port+"\n");
		}};
	}

	public Action invoke(final boolean udp, final String host,
	final int prognum, final int versnum) {
		return new Action() { public void execute()
		throws XDRException, RPCException, IOException {
		RPCCaller caller = rpcCaller(udp, host);
		// The port field of the query is ignored, and the protocol follows the chosen transport.
		CallHandler ch = caller.newCall(PortMapper2.PROGRAM, PortMapper2.VERSION,
			PortMapper2.Procedures.getPort);
		Mapping map = new Mapping(prognum, versnum,
			udp ? Consts.IPPROTO_UDP : Consts.IPPROTO_TCP, 0);
		XDREncoder encoder = ch.arguments(map.encodingSize());
		map.encode(encoder);
		ch.sendCall();
		ch.join();
		// The reply is the bare port number; a portmapper answers 0 when the program and version
		// are not registered.
		int port = ch.response().decodeUnsignedInt();
		System.out.print(map.prog+"\t"+
			map.vers+"\t"+
			protocol(map.prot)+"\t"+
			port+"\n");
		}};
	}

	public Action delete(final boolean udp, final int prognum, final int versnum) {
		return new Action() { public void execute()
		throws XDRException, RPCException, IOException {
		// Deletion always targets the portmapper on the local host.
		RPCCaller caller = rpcCaller(udp, "localhost");
		// The reply says whether a registration was removed.
		CallHandler ch = caller.newCall(PortMapper2.PROGRAM, PortMapper2.VERSION,
			PortMapper2.Procedures.unset);
		Mapping map = new Mapping(prognum, versnum,
			udp ? Consts.IPPROTO_UDP : Consts.IPPROTO_TCP, 0);
		XDREncoder encoder = ch.arguments(map.encodingSize());
		map.encode(encoder);
		ch.sendCall();
		ch.join();
		boolean done = ch.response().decodeBool();
		System.out.println(done ? "Done" : "Not done");
		}};
	}

	/**
	 * Deferred work built by forArguments; nothing touches the network until execute runs.
	 */
	public interface Action {
		void execute() throws XDRException, RPCException, IOException;
	}

}
