/*
 * Pairs a status with a WCCData block. The size is the sum of both codecs' sizes, and encode and
 * decode handle status before wcc, so these three methods together fix the wire order. The decoder
 * builds an empty instance through the no-arg constructor and sets the public fields as it reads
 * them.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class StatusWithWCC implements XDRable { 
  public NFSStat status;
  /**
   * Encoded and decoded after the status whatever the status value, since nothing here branches on
   * it.
   */
  public WCCData wcc;

  public
  StatusWithWCC
  ()
  {       
  }       


  public
  StatusWithWCC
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

  public static XDRer<StatusWithWCC> _xdrer() { return _xdrer; }

  private static final XDRer<StatusWithWCC> _xdrer = new XDRer<StatusWithWCC>() {
    public int encodingSize(StatusWithWCC v) { return v.encodingSize(); }

    public StatusWithWCC[] newArray(int l) { return new StatusWithWCC[l]; }

    public void encode(XDREncoder to, StatusWithWCC v) { v.encode(to); }

    public StatusWithWCC decode(XDRDecoder from) {
      StatusWithWCC v = new StatusWithWCC();
      v.status = NFSStat._xdrer().decode(from);
      v.wcc = WCCData._xdrer().decode(from);
      return v;
    }

  };
}
