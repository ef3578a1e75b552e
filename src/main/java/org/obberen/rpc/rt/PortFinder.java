/*
 * Finds the port of an RPC program by querying the port mapper on a host over UDP or TCP. The
 * query is sent with a NONE-flavor credential whose body is empty. getPort sends a Mapping for the
 * requested program, version and protocol. close releases the caller.
 */
package org.obberen.rpc.rt;

import java.io.IOException;

import org.obberen.rpc.proto.portmapper2.Consts;
import org.obberen.rpc.proto.portmapper2.Mapping;
import org.obberen.rpc.proto.portmapper2.PortMapper2;
import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.xdr.XDRException;

public class PortFinder
{
  protected final RPCCaller caller;
  protected final PortMapper2.Client portmap;

  /**
   * These are the IP protocol numbers expected as the proto argument to getPort: 17 for UDP and 6
   * for TCP.
   */
  public static final int UDP=17;
  public static final int TCP=6;

  public static PortFinder byUDP(String host)
      throws IOException
  {
    return new PortFinder(
        new UDPRPCCaller(host, Consts.PORT, new Auth(AuthFlavor.NONE, new byte[0])));
  }

  public static PortFinder byTCP(String host)
      throws IOException
  {
    return new PortFinder(
        new TCPRPCCaller(host, Consts.PORT, new Auth(AuthFlavor.NONE, new byte[0])));
  }

  protected PortFinder(RPCCaller caller)
  {
    this.caller=caller;
    this.portmap=new PortMapper2.StdClient(caller);
  }

  public int getPort(int prognum, int versnum, int proto)
      throws XDRException, RPCException
  {
    // The port field of the query mapping is 0.
    return portmap.getPort(new Mapping(prognum, versnum, proto, 0));
  }

  public void close()
  {
    caller.close();
  }
}
