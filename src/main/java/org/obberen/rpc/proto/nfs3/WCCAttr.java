/*
 * Carries a file's size plus its modification and change times as one unit that XDR code can size,
 * write and read. The instance methods do the sizing and writing. The static codec hands those two
 * jobs back to them and decodes the fields in the same order they are written: size, mtime, ctime.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public
class WCCAttr implements XDRable
{
 public WCCAttr() {}
 public WCCAttr(long size,Time mtime,Time ctime)
 {
  this.size=size;
  this.mtime=mtime;
  this.ctime=ctime;
 }
 /**
  * Eight bytes for the unsigned hyper size, plus whatever the Time codec reports for each of the
  * two timestamps.
  */
 public int encodingSize()
 {
  return
    8+
    Time._xdrer().encodingSize(mtime)+
    Time._xdrer().encodingSize(ctime);
 }
 public void encode(XDREncoder out)
 {
  out.encodeUnsignedHyper(size);
  Time._xdrer().encode(out,mtime);
  Time._xdrer().encode(out,ctime);
 }
 public static XDRer<WCCAttr> _xdrer() {return _xdrer;}
 public long size;
 public Time mtime;
 public Time ctime;

 private static final XDRer<WCCAttr> _xdrer=
   new XDRer<WCCAttr>()
   {
    public int encodingSize(WCCAttr v) {return v.encodingSize();}
    public WCCAttr[] newArray(int l) {return new WCCAttr[l];}
    public void encode(XDREncoder to,WCCAttr v) {v.encode(to);}
    public WCCAttr decode(XDRDecoder from)
    {
     WCCAttr v=new WCCAttr();
     v.size       =from.decodeUnsignedHyper();
     v.mtime      =Time._xdrer().decode(from);
     v.ctime      =Time._xdrer().decode(from);
     return v;
    }
   };
}
