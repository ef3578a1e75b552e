/*
 * Describes one portmapper entry as program, version, protocol and port numbers. Each is written
 * and read as a 32-bit unsigned XDR integer, in that order.
 */
package org.obberen.rpc.proto.portmapper2;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public
class Mapping implements XDRable
{
 public Mapping() {}
 public Mapping(int prog,int vers,int prot,int port)
 {
  this.prog=prog;
  this.vers=vers;
  this.prot=prot;
  this.port=port;
 }
 /**
  * Always 16 bytes: four fields of 4 bytes each, whatever their values. For example, prog 100000,
  * vers 2, prot 6, port 111 still encodes to 16 bytes.
  */
 public int encodingSize()
 {
  return
    0+
    4+
    4+
    4+
    4;
 }
 public void encode(XDREncoder out)
 {
  out.encodeUnsignedInt(prog);
  out.encodeUnsignedInt(vers);
  out.encodeUnsignedInt(prot);
  out.encodeUnsignedInt(port);
 }
 public static XDRer<Mapping> _xdrer() {return _xdrer;}
 public int prog;
 public int vers;
 public int prot;
 public int port;

 private static final XDRer<Mapping> _xdrer=
   new XDRer<Mapping>()
   {
    public int encodingSize(Mapping v) {return v.encodingSize();}
    public Mapping[] newArray(int l) {return new Mapping[l];}
    public void encode(XDREncoder to,Mapping v) {v.encode(to);}
    public Mapping decode(XDRDecoder from)
    {
     Mapping v=new Mapping();
     v.prog       =from.decodeUnsignedInt();
     v.vers       =from.decodeUnsignedInt();
     v.prot       =from.decodeUnsignedInt();
     v.port       =from.decodeUnsignedInt();
     return v;
    }
   };
}
