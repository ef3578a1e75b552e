/*
 * Holds the success payload of a write reply: attribute data, a byte count, a StableHow value and
 * an 8-byte verifier. encodingSize, encode and the static codec's decode all walk the fields in
 * one order. Adding or moving a field means changing all three together.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public
class WriteOK implements XDRable
{
 public WriteOK() {}
 public WriteOK(WCCData fileWCC,int count,StableHow committed,byte[] verf)
 {
  this.fileWCC=fileWCC;
  this.count=count;
  this.committed=committed;
  this.verf=verf;
 }
 /**
  * The 4 is the count, written as an unsigned int. The verifier adds 8 bytes, because WriteVerf
  * uses a fixed 8-byte opaque codec.
  */
 public int encodingSize()
 {
  return
    0+
    WCCData._xdrer().encodingSize(fileWCC)+
    4+
    StableHow._xdrer().encodingSize(committed)+
    WriteVerf._xdrer().encodingSize(verf);
 }
 public void encode(XDREncoder out)
 {
  WCCData._xdrer().encode(out,fileWCC);
  out.encodeUnsignedInt(count);
  StableHow._xdrer().encode(out,committed);
  WriteVerf._xdrer().encode(out,verf);
 }
 public static XDRer<WriteOK> _xdrer() {return _xdrer;}
 public WCCData fileWCC;
 public int count;
 public StableHow committed;
 public byte[] verf;

 private static final XDRer<WriteOK> _xdrer=
   new XDRer<WriteOK>()
   {
    public int encodingSize(WriteOK v) {return v.encodingSize();}
    public WriteOK[] newArray(int l) {return new WriteOK[l];}
    public void encode(XDREncoder to,WriteOK v) {v.encode(to);}
    public WriteOK decode(XDRDecoder from)
    {
     WriteOK v=new WriteOK();
     v.fileWCC    =WCCData._xdrer().decode(from);
     v.count      =from.decodeUnsignedInt();
     v.committed  =StableHow._xdrer().decode(from);
     v.verf       =WriteVerf._xdrer().decode(from);
     return v;
    }
   };
}
