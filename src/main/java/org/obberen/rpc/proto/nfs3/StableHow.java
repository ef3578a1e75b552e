/*
 * Enumerates three write-stability levels with the integer each takes on the wire. The value map
 * is handed to XDRer.Enum to build the codec, and each constant encodes itself as a 4-byte enum.
 */
package org.obberen.rpc.proto.nfs3;

import java.util.HashMap;
import java.util.Map;

import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDREnum;
import org.obberen.xdr.XDRer;

public enum StableHow implements XDREnum { 
  
  UNSTABLE(0),
  DATA_SYNC(1),
  FILE_SYNC(2);

  private static final Map< Integer, StableHow>
      _mapping = new HashMap< Integer, StableHow>();
  /**
   * Runs before _xdrer is created, since static initializers run in textual order, so the codec
   * receives an already filled map.
   */
  static
  {
    _mapping.put(0, UNSTABLE);
    _mapping.put(1, DATA_SYNC);
    _mapping.put(2, FILE_SYNC);
  }


  protected final int value;

  StableHow(int value)
  {
    this.value = value;
  }

  public int value()
  {
    return value;
  }
    
  public int encodingSize()
  { return 4; }

  public void encode(XDREncoder to)
  {
    to.encodeEnum(value());
  }

  public static XDRer<StableHow> _xdrer() { return _xdrer; }

  private static final XDRer<StableHow> _xdrer =
      new XDRer.Enum<StableHow>(_mapping)
      {
        public StableHow[] newArray(int l)
        {
          return new StableHow[l];
        }
      };
}
