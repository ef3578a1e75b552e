package org.obberen.rpc.rt;

import org.obberen.rpc.proto.rpc2.AcceptStat;
import org.obberen.rpc.proto.rpc2.AcceptedReply;
import org.obberen.rpc.proto.rpc2.MismatchInfo;
import org.obberen.rpc.proto.rpc2.RejectStat;
import org.obberen.rpc.proto.rpc2.RejectedReply;

public class RPCException
    extends Exception
{
  public RPCException(String message)
  {
    super(message);
  }

  public RPCException(Throwable cause)
  {
    super(cause);
  }

  public RPCException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * For a reply whose status is not SUCCESS.
   */
  public static RPCException from(AcceptedReply reply)
  {
    String message="Call not accepted: "+reply.data.stat;
    if(reply.data.stat==AcceptStat.PROG_MISMATCH)
      message+=versions(reply.data.getMismatch());
    return new RPCException(message);
  }

  public static RPCException from(RejectedReply reply)
  {
    String message="Call rejected: "+reply.stat;
    if(reply.stat==RejectStat.RPC_MISMATCH)
      message+=versions(reply.getMismatch());
    else
      message+=" ("+reply.getAuthError()+")";
    return new RPCException(message);
  }

  protected static String versions(MismatchInfo mismatch)
  {
    return " (versions "+mismatch.low+" to "+mismatch.high+" supported)";
  }
}
