package org.obberen.rpc.rt;

/**
 * Holds the caller and the program and version numbers for subclasses that issue calls to one
 * program version.
 */
public abstract class StdClient
{
  protected final RPCCaller caller;
  protected final int prognum;
  protected final int versnum;

  public StdClient(RPCCaller caller, int prognum, int versnum)
  {
    this.caller=caller;
    this.prognum=prognum;
    this.versnum=versnum;
  }
}
