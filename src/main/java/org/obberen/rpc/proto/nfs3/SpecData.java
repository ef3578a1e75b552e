/*
 * Holds a pair of 32-bit values written back to back as unsigned integers, 8 bytes in all.
 * encodingSize returns that fixed total whatever the values, and decode reads the two words into a
 * new instance in the same order encode writes them.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class SpecData implements XDRable { 
  /**
   * A plain Java int holding an unsigned 32-bit word, so values past 2147483647 cannot appear as
   * positive numbers here.
   */
  public int specdata1;
  public int specdata2;

  public
  SpecData
  ()
  {       
  }       


  public
  SpecData
  ( int specdata1
  , int specdata2
  )
  {       
    this.specdata1 = specdata1;
    this.specdata2 = specdata2;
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
                                    $to.encodeUnsignedInt(specdata1);
                                    $to.encodeUnsignedInt(specdata2);
  }

  public static XDRer<SpecData> _xdrer() { return _xdrer; }

  private static final XDRer<SpecData> _xdrer = new XDRer<SpecData>() {
    public int encodingSize(SpecData v) { return v.encodingSize(); }

    public SpecData[] newArray(int l) { return new SpecData[l]; }

    public void encode(XDREncoder to, SpecData v) { v.encode(to); }

    public SpecData decode(XDRDecoder from) {
      SpecData v = new SpecData();
      v.specdata1 = from.decodeUnsignedInt();
      v.specdata2 = from.decodeUnsignedInt();
      return v;
    }

  };
}
