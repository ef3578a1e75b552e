/*
 * Serves as a base for callers bound to one server address and credential. It hands out
 * transaction ids and tracks in-flight calls by id. uniqueXId draws from a counter and skips ids
 * still held in pendingCalls. incEnvelope registers or reuses an entry and counts a try.
 * decEnvelope takes the handler back and drops the entry once its tries reach zero. The counter
 * and the map are guarded by separate locks.
 */
package org.obberen.rpc.rt;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

import org.obberen.rpc.proto.rpc2.Auth;

public abstract class NetworkRPCCaller<A>
    implements RPCCaller
{
  protected final String server;
  protected final int port;
  protected final SocketAddress to;
  protected final Auth cred;

  protected final Object xidLock;
  protected int xid;

  protected final Map<Integer, Envelope<A>> pendingCalls;

  public NetworkRPCCaller(String server, int port, Auth cred)
      throws SocketException
  {
    this.server=server;
    this.port=port;
    this.to=new InetSocketAddress(server, port);
    this.cred=cred;

    this.xidLock=new Object();
    this.xid=0;

    this.pendingCalls=new HashMap<Integer, Envelope<A>>();
  }

  protected int uniqueXId()
  {
    // Each pass consumes one counter value, so the method gives up only after Integer.MAX_VALUE
    // consecutive ids are found busy.
    uniqueFind:
    for(int i=0; i<Integer.MAX_VALUE; ++i) {
      int uxid;
      // The increment wraps from Integer.MAX_VALUE to Integer.MIN_VALUE, so ids can become
      // negative.
      synchronized(xidLock) { uxid=xid++; }
      synchronized(pendingCalls) {
        if(pendingCalls.containsKey(uxid))
          continue uniqueFind;
      }
      return uxid;
    }
    throw new IllegalStateException("All xid in use");
  }

  protected Envelope<A> incEnvelope(int xid, A ch)
  {
    synchronized(pendingCalls) {
      Envelope<A> env=pendingCalls.get(xid);
      if(env==null) {
        env=new Envelope<A>(xid, ch);
        pendingCalls.put(xid, env);
      }
      // For example, two incEnvelope calls for xid 7 leave tries at 2. The first decEnvelope
      // returns the handler and leaves tries at 1. The second returns null and removes the entry.
      env.tries++;
      return env;
    }
  }

  protected A decEnvelope(int xid)
  {
    synchronized(pendingCalls) {
      Envelope<A> env=pendingCalls.get(xid);
      // An xid with no entry yields null.
      if(env==null)
        return null;
      A handler=env.handler;
      // Clearing the handler means only the first decEnvelope for an xid receives it.
      env.handler=null;
      env.tries--;
      if(env.tries==0) {
        pendingCalls.remove(xid);
      }
      return handler;
    }
  }

  protected static class Envelope<A>
  {
    protected int xid;
    protected int tries;
    protected A handler;

    protected Envelope(int xid, A handler)
    {
      this.xid=xid;
      this.tries=0;
      this.handler=handler;
    }
  }
}
