package org.obberen.rpc.rt;

import org.obberen.rpc.proto.rpc2.Auth;
import org.obberen.rpc.proto.rpc2.AuthFlavor;
import org.obberen.rpc.proto.rpc2.AuthSysParameters;
import org.obberen.xdr.OnMemoryXDR;

public class RPCUtil
{
  /**
   * Encodes the stamp, host name, uid, gid and group ids into a buffer sized by encodingSize. The
   * written bytes become the body of an Auth with flavor SYS.
   */
  public static Auth sysAuth(
      int stamp, String hostname, int uid, int gid,
      int[] gids)
  {
    AuthSysParameters sysauth
        = new AuthSysParameters(stamp, hostname, uid, gid, gids);
    OnMemoryXDR encoder = new OnMemoryXDR(sysauth.encodingSize());
    sysauth.encode(encoder);
    return new Auth(AuthFlavor.SYS, encoder.getWrittenData());
  }
}
