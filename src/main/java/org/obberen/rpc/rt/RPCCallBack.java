/*
 * Receives the outcome of an asynchronous call through ok or fail. Decoding adapts a callback that
 * expects a typed value into one that receives the raw decoder. It decodes with the given XDRer
 * and forwards the result, turning an XDRException into a fail call wrapped in an RPCException.
 */
package org.obberen.rpc.rt;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDRException;
import org.obberen.xdr.XDRer;

public interface RPCCallBack<A>
{
  public void ok(CallHandler ch, A value);

  public void fail(CallHandler ch, Exception error);

  static class Decoding<A>
      implements RPCCallBack<XDRDecoder>
  {
    protected final XDRer<A> xdrer;
    protected final RPCCallBack<A> callback;

    public Decoding(XDRer<A> xdrer, RPCCallBack<A> callback)
    {
      this.xdrer=xdrer;
      this.callback=callback;
    }

    public void ok(CallHandler ch, XDRDecoder decoder)
    {
      final A value;
      try {
        value=xdrer.decode(decoder);
      }
      catch(XDRException e) {
        callback.fail(ch, new RPCException("While decoding result", e));
        // Returning here keeps ok from also being called after fail.
        return;
      }
      callback.ok(ch, value);
    }

    public void fail(CallHandler ch, Exception error)
    {
      callback.fail(ch, error);
    }
  }
}
