/*
 * Declares the operations on a single outgoing call: setting a priority, obtaining an encoder for
 * the arguments, sending, and waiting with join before reading the response decoder, or handing
 * sendCall a callback.
 */
package org.obberen.rpc.rt;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRer;

public interface CallHandler
{
  public void setPriority(int priority);

  public XDREncoder arguments(int expectedSize);

  public void sendCall();

  public void join()
      throws RPCException;

  public boolean join(long timeoutMillis)
      throws RPCException;
  public XDRDecoder response();

  public void sendCall(RPCCallBack<XDRDecoder> sink);

  /**
   * Takes an XDRer so the callback can receive a decoded value instead of the raw decoder.
   */
  public <A> void sendCall(XDRer<A> xdrer, RPCCallBack<A> sink);
}
