/*
 * Holds a reply made of a status and one WCCData block. Sizing and encoding sum and write status
 * then wcc, and the codec decodes them in that same order into an instance built by the no-arg
 * constructor, so the three must change together.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class SetAttrResult implements XDRable { 
  public NFSStat status;
  public WCCData wcc;

  public
  SetAttrResult
  ()
  {       
  }       


  public
  SetAttrResult
  ( NFSStat status
  , WCCData wcc
  )
  {       
    this.status = status;
    this.wcc = wcc;
  }       

    
  public int encodingSize() {
    int $size = 0;
    $size =
                $size
      +                        NFSStat._xdrer().encodingSize(status);
    $size =
                $size
      +                        WCCData._xdrer().encodingSize(wcc);
    return $size;
  }

  public void encode(XDREncoder $to) {
                                    NFSStat._xdrer().encode($to, status);
                                    WCCData._xdrer().encode($to, wcc);
  }

  public static XDRer<SetAttrResult> _xdrer() { return _xdrer; }

  private static final XDRer<SetAttrResult> _xdrer = new XDRer<SetAttrResult>() {
    public int encodingSize(SetAttrResult v) { return v.encodingSize(); }

    public SetAttrResult[] newArray(int l) { return new SetAttrResult[l]; }

    public void encode(XDREncoder to, SetAttrResult v) { v.encode(to); }

    public SetAttrResult decode(XDRDecoder from) {
      // The status is stored as read, and the wcc block is decoded whatever that status is.
      SetAttrResult v = new SetAttrResult();
      v.status = NFSStat._xdrer().decode(from);
      v.wcc = WCCData._xdrer().decode(from);
      return v;
    }

  };
}
