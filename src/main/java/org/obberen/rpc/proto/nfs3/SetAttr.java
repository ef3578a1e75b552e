/*
 * Carries the attribute changes of a set-attribute request: three optional integers, an optional
 * size and two time settings. Each field goes through its own codec, and encodingSize, encode and
 * decode walk the six fields in one fixed order that defines the wire layout. The codec decodes
 * into a blank instance and fills the fields in that same order.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class SetAttr implements XDRable { 
  /**
   * Boxed types, so mode, uid, gid and size may each be null; how a present or absent value is
   * written is left to the matching Opt codec.
   */
  public Integer mode;
  public Integer uid;
  public Integer gid;
  public Long size;
  /**
   * A SetTime union whose size depends on its branch: 4 bytes with no time, 12 when a client time
   * follows.
   */
  public SetTime atime;
  public SetTime mtime;

  public
  SetAttr
  ()
  {       
  }       


  public
  SetAttr
  ( Integer mode
  , Integer uid
  , Integer gid
  , Long size
  , SetTime atime
  , SetTime mtime
  )
  {       
    this.mode = mode;
    this.uid = uid;
    this.gid = gid;
    this.size = size;
    this.atime = atime;
    this.mtime = mtime;
  }       

    
  public int encodingSize() {
    // The total is the sum of each field's codec size; for example both times set without a client
    // time add 4 + 4 to the four Opt sizes.
    int $size = 0;
    $size =
                $size
      +                        OptMode._xdrer().encodingSize(mode);
    $size =
                $size
      +                        OptUId._xdrer().encodingSize(uid);
    $size =
                $size
      +                        OptGId._xdrer().encodingSize(gid);
    $size =
                $size
      +                        OptSize._xdrer().encodingSize(size);
    $size =
                $size
      +                        SetTime._xdrer().encodingSize(atime);
    $size =
                $size
      +                        SetTime._xdrer().encodingSize(mtime);
    return $size;
  }

  public void encode(XDREncoder $to) {
                                    OptMode._xdrer().encode($to, mode);
                                    OptUId._xdrer().encode($to, uid);
                                    OptGId._xdrer().encode($to, gid);
                                    OptSize._xdrer().encode($to, size);
                                    SetTime._xdrer().encode($to, atime);
                                    SetTime._xdrer().encode($to, mtime);
  }

  public static XDRer<SetAttr> _xdrer() { return _xdrer; }

  private static final XDRer<SetAttr> _xdrer = new XDRer<SetAttr>() {
    public int encodingSize(SetAttr v) { return v.encodingSize(); }

    public SetAttr[] newArray(int l) { return new SetAttr[l]; }

    public void encode(XDREncoder to, SetAttr v) { v.encode(to); }

    public SetAttr decode(XDRDecoder from) {
      SetAttr v = new SetAttr();
      v.mode = OptMode._xdrer().decode(from);
      v.uid = OptUId._xdrer().decode(from);
      v.gid = OptGId._xdrer().decode(from);
      v.size = OptSize._xdrer().decode(from);
      v.atime = SetTime._xdrer().decode(from);
      v.mtime = SetTime._xdrer().decode(from);
      return v;
    }

  };
}
