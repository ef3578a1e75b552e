/*
 * Pairs a pre-operation attribute block with a post-operation file attribute block for XDR. Both
 * are written and read through the PreOpAttr and PostOpAttr codecs rather than directly through
 * WCCAttr or FileAttr. Decoding reads before and then after, matching the write order.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public
class WCCData implements XDRable
{
 public WCCData() {}
 public WCCData(WCCAttr before,FileAttr after)
 {
  this.before=before;
  this.after=after;
 }
 /**
  * There is no fixed part of its own, so the size is just the two codec sizes added together.
  */
 public int encodingSize()
 {
  return
    0+
    PreOpAttr._xdrer().encodingSize(before)+
    PostOpAttr._xdrer().encodingSize(after);
 }
 public void encode(XDREncoder out)
 {
  PreOpAttr._xdrer().encode(out,before);
  PostOpAttr._xdrer().encode(out,after);
 }
 public static XDRer<WCCData> _xdrer() {return _xdrer;}
 public WCCAttr before;
 public FileAttr after;

 private static final XDRer<WCCData> _xdrer=
   new XDRer<WCCData>()
   {
    public int encodingSize(WCCData v) {return v.encodingSize();}
    public WCCData[] newArray(int l) {return new WCCData[l];}
    public void encode(XDREncoder to,WCCData v) {v.encode(to);}
    public WCCData decode(XDRDecoder from)
    {
     WCCData v=new WCCData();
     v.before     =PreOpAttr._xdrer().decode(from);
     v.after      =PostOpAttr._xdrer().decode(from);
     return v;
    }
   };
}
