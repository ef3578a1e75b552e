/*
 * Holds a rename reply: a status followed by two WCCData blocks, one per directory. encodingSize,
 * encode and decode all visit the three fields in the same order, which is the wire order;
 * changing that order in one method but not the others would make decode misread what encode
 * wrote. The codec decodes into a blank instance from the no-arg constructor and fills the public
 * fields one by one.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class RenameResult implements XDRable { 
  public NFSStat status;
  public WCCData fromDirWCC;
  public WCCData toDirWCC;

  public
  RenameResult
  ()
  {       
  }       


  public
  RenameResult
  ( NFSStat status
  , WCCData fromDirWCC
  , WCCData toDirWCC
  )
  {       
    this.status = status;
    this.fromDirWCC = fromDirWCC;
    this.toDirWCC = toDirWCC;
  }       

    
  public int encodingSize() {
    int $size = 0;
    $size =
                $size
      +                        NFSStat._xdrer().encodingSize(status);
    $size =
                $size
      +                        WCCData._xdrer().encodingSize(fromDirWCC);
    $size =
                $size
      +                        WCCData._xdrer().encodingSize(toDirWCC);
    return $size;
  }

  public void encode(XDREncoder $to) {
                                    NFSStat._xdrer().encode($to, status);
                                    WCCData._xdrer().encode($to, fromDirWCC);
                                    WCCData._xdrer().encode($to, toDirWCC);
  }

  public static XDRer<RenameResult> _xdrer() { return _xdrer; }

  private static final XDRer<RenameResult> _xdrer = new XDRer<RenameResult>() {
    public int encodingSize(RenameResult v) { return v.encodingSize(); }

    public RenameResult[] newArray(int l) { return new RenameResult[l]; }

    public void encode(XDREncoder to, RenameResult v) { v.encode(to); }

    public RenameResult decode(XDRDecoder from) {
      // Fields are assigned as each value comes off the stream, fromDirWCC strictly before
      // toDirWCC.
      RenameResult v = new RenameResult();
      v.status = NFSStat._xdrer().decode(from);
      v.fromDirWCC = WCCData._xdrer().decode(from);
      v.toDirWCC = WCCData._xdrer().decode(from);
      return v;
    }

  };
}
