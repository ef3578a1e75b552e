package org.obberen.rpc.rt;

public class CallStats
{
  protected long done;
  protected long ok;

  // Threads taking care of this RPC
  protected int processing;

  // Calls to do (e.g: peculiar xid)
  protected int pending;

  /**
   * Values are stored as given. Nothing here checks that ok is at most done.
   */
  public CallStats(long done, long ok, int processing, int pending)
  {
    this.done=done;
    this.ok=ok;
    this.processing=processing;
    this.pending=pending;
  }

  /**
   * Number of calls processed (successful or not)
   */
  public long getDone()
  {
    return done;
  }

  /**
   * Number of successful calls
   */
  public long getOK()
  {
    return ok;
  }

  /**
   * Number of threads retrying the same call.
   */
  public int getProcessing()
  {
    return processing;
  }

  /**
   * Number of call waiting to be send.
   */
  public int getPending()
  {
    return pending;
  }
}
