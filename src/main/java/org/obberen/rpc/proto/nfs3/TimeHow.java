/*
 * Lists how a time attribute is set, with the wire integer of each choice; SetTime treats value 2,
 * SET_TO_CLIENT_TIME, as the only one followed by a Time. Each constant encodes as a 4-byte enum,
 * and the map is given to XDRer.Enum to build the codec.
 */
package org.obberen.rpc.proto.nfs3;

import java.util.HashMap;
import java.util.Map;

import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDREnum;
import org.obberen.xdr.XDRer;

public enum TimeHow implements XDREnum { 
  
  DONT_CHANGE(0),
  SET_TO_SERVER_TIME(1),
  SET_TO_CLIENT_TIME(2);

  private static final Map< Integer, TimeHow>
      _mapping = new HashMap< Integer, TimeHow>();
  /**
   * Filled before _xdrer below is created, as static initializers run in textual order.
   */
  static
  {
    _mapping.put(0, DONT_CHANGE);
    _mapping.put(1, SET_TO_SERVER_TIME);
    _mapping.put(2, SET_TO_CLIENT_TIME);
  }


  /**
   * The wire integer; the static map's keys repeat these same values.
   */
  protected final int value;

  TimeHow(int value)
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

  public static XDRer<TimeHow> _xdrer() { return _xdrer; }

  private static final XDRer<TimeHow> _xdrer =
      new XDRer.Enum<TimeHow>(_mapping)
      {
        public TimeHow[] newArray(int l)
        {
          return new TimeHow[l];
        }
      };
}
