/*
 * Represents a list of Mapping entries as a chain of _Image nodes, each holding one mapping and
 * the rest of the list. The outer codec wraps the node codec in XDRer.Optional. Each node's next
 * field is therefore sized, written and read through that wrapper, which lets it be absent.
 */
package org.obberen.rpc.proto.portmapper2;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public
abstract
class MapList
{
 public static XDRer<_Image> _xdrer() {return _xdrer;}

 public static
 class _Image implements XDRable
 {
  public _Image() {}
  public _Image(Mapping map,_Image next)
  {
   this.map=map;
   this.next=next;
  }
  public int encodingSize()
  {
   return
     0+
     Mapping._xdrer().encodingSize(map)+
     MapList._xdrer().encodingSize(next);
  }
  public void encode(XDREncoder out)
  {
   Mapping._xdrer().encode(out,map);
   MapList._xdrer().encode(out,next);
  }
  public static XDRer<_Image> _xdrer() {return _xdrer;}
  public Mapping map;
  public _Image next;

  private static final XDRer<_Image> _xdrer=
    new XDRer<_Image>()
    {
     public int encodingSize(_Image v) {return v.encodingSize();}
     public _Image[] newArray(int l) {return new _Image[l];}
     public void encode(XDREncoder to,_Image v) {v.encode(to);}
     public _Image decode(XDRDecoder from)
     {
      _Image v=new _Image();
      v.map        =Mapping._xdrer().decode(from);
      // Decoding calls back into the outer optional codec for each following node, so the Java
      // call depth grows with the number of entries.
      v.next       =MapList._xdrer().decode(from);
      return v;
     }
    };
 }

 private static final XDRer<_Image> _xdrer=
   new XDRer.Optional<_Image>(_Image._xdrer());
}
