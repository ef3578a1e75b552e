/*
 * Accepts the same command line as RPCInfo but performs probe, invoke and delete through the
 * generated portmapper client, which encodes requests and decodes replies itself. forArguments and
 * help are inherited unchanged. So is the -b action, which still goes through the hand-encoded
 * invoke0. Printed output keeps the base class format.
 */
package org.obberen.rpc.tool.rpcinfo;

import java.io.IOException;

import org.obberen.rpc.proto.portmapper2.Consts;
import org.obberen.rpc.proto.portmapper2.MapList;
import org.obberen.rpc.proto.portmapper2.Mapping;
import org.obberen.rpc.proto.portmapper2.PortMapper2;
import org.obberen.rpc.rt.RPCException;
import org.obberen.xdr.XDRException;

public class StdRPCInfo extends RPCInfo {
	public static void main(String[] args) throws XDRException, RPCException, IOException {
		new StdRPCInfo().executeWith(args);
	}

	/**
	 * Builds a fresh client over a new caller each time, so every action uses its own caller.
	 */
	protected PortMapper2.Client portMapper(boolean udp, String host) throws IOException {
		return new PortMapper2.StdClient(rpcCaller(udp, host));
	}

	@Override
	public Action probe(final boolean udp, final String host) {
		return new Action() { public void execute()
		throws XDRException, RPCException, IOException {
		MapList._Image maps = portMapper(udp, host).dump();
		for (MapList._Image it = maps; it != null; it = it.next) {
			Mapping map = it.map;
			System.out.print(map.prog+"\t"+
				map.vers+"\t"+
				protocol(map.prot)+"\t"+
				map.port+"\n");
		}
		}};
	}

	@Override
	public Action invoke(final boolean udp, final String host,
	final int prognum, final int versnum) {
		return new Action() { public void execute()
		throws XDRException, RPCException, IOException {
		Mapping map = new Mapping(prognum, versnum,
			udp ? Consts.IPPROTO_UDP : Consts.IPPROTO_TCP, 0);
		// The query's port is 0; the port the portmapper returns is what gets printed.
		int port = portMapper(udp, host).getPort(map);
		System.out.print(map.prog+"\t"+
			map.vers+"\t"+
			protocol(map.prot)+"\t"+
			port+"\n");
		}};
	}

	@Override
	public Action delete(final boolean udp, final int prognum, final int versnum) {
		return new Action() { public void execute()
		throws XDRException, RPCException, IOException {
		Mapping map = new Mapping(prognum, versnum,
			udp ? Consts.IPPROTO_UDP : Consts.IPPROTO_TCP, 0);
		// As in the base class, deletion always goes to the portmapper on localhost.
		boolean done = portMapper(udp, "localhost").unset(map);
		System.out.println(done ? "Done" : "Not done");
		}};
	}

}
