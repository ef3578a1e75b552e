/*
 * Pairs a port number with an opaque response body for XDR. The port goes first as an unsigned int
 * and the body follows through the Data codec; decode reads them back in that order.
 */
package org.obberen.rpc.proto.portmapper2;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public
class CallResult implements XDRable
{
 public CallResult() {}
 public CallResult(int port,byte[] resp)
 {
  this.port=port;
  this.resp=resp;
 }
 public int encodingSize()
 {
  // 4 bytes for the port, plus the Data codec's size for resp.
  return
    4+
    Data._xdrer().encodingSize(resp);
 }
 public void encode(XDREncoder out)
 {
  out.encodeUnsignedInt(port);
  Data._xdrer().encode(out,resp);
 }
 public static XDRer<CallResult> _xdrer() {return _xdrer;}
 public int port;
 public byte[] resp;

 private static final XDRer<CallResult> _xdrer=
   new XDRer<CallResult>()
   {
    public int encodingSize(CallResult v) {return v.encodingSize();}
    public CallResult[] newArray(int l) {return new CallResult[l];}
    public void encode(XDREncoder to,CallResult v) {v.encode(to);}
    public CallResult decode(XDRDecoder from)
    {
     CallResult v=new CallResult();
     v.port       =from.decodeUnsignedInt();
     v.resp       =Data._xdrer().decode(from);
     return v;
    }
   };
}
