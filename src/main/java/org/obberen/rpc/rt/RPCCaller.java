/*
 * Creates a call handler for a program, version and procedure number; close shuts the caller down.
 */
package org.obberen.rpc.rt;

public interface RPCCaller
{
  public CallHandler newCall(int prognum, int versnum, int procnum);

  public void close();
}
