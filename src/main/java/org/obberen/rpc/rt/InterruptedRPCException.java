/*
 * An RPCException whose cause is the InterruptedException passed in.
 */
package org.obberen.rpc.rt;

public class InterruptedRPCException
    extends RPCException
{
  public InterruptedRPCException(InterruptedException cause)
  {
    super(cause);
  }
}
