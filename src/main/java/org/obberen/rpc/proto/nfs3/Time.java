/*
 * Holds a time as seconds and nanoseconds, each written as a 4-byte unsigned integer, a fixed 8
 * bytes regardless of value. encode writes seconds first, and decode reads them back in that order
 * into a new instance.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class Time implements XDRable { 
  public int seconds;
  /**
   * Nothing here keeps this below one billion; any int is encoded as given.
   */
  public int nseconds;

  public
  Time
  ()
  {       
  }       


  public
  Time
  ( int seconds
  , int nseconds
  )
  {       
    this.seconds = seconds;
    this.nseconds = nseconds;
  }       

    
  public int encodingSize() {
    int $size = 0;
    $size =
                $size
      + 4;
    $size =
                $size
      + 4;
    return $size;
  }

  public void encode(XDREncoder $to) {
                                    $to.encodeUnsignedInt(seconds);
                                    $to.encodeUnsignedInt(nseconds);
  }

  public static XDRer<Time> _xdrer() { return _xdrer; }

  private static final XDRer<Time> _xdrer = new XDRer<Time>() {
    public int encodingSize(Time v) { return v.encodingSize(); }

    public Time[] newArray(int l) { return new Time[l]; }

    public void encode(XDREncoder to, Time v) { v.encode(to); }

    public Time decode(XDRDecoder from) {
      Time v = new Time();
      v.seconds = from.decodeUnsignedInt();
      v.nseconds = from.decodeUnsignedInt();
      return v;
    }

  };
}
