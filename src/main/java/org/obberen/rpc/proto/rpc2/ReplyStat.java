/*
 * Names the two reply statuses and ties them to their wire integers, 0 and 1. Each constant
 * encodes as a 4-byte XDR enum. The static _mapping table lets the XDRer.Enum decoder turn a
 * decoded integer back into a constant.
 */
package org.obberen.rpc.proto.rpc2;

import java.util.HashMap;
import java.util.Map;

import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDREnum;
import org.obberen.xdr.XDRer;

public enum ReplyStat
    implements XDREnum
{
  MSG_ACCEPTED(0),
  MSG_DENIED(1);

  /**
   * The static block fills this map before _xdrer is initialized, because static initializers run
   * in textual order and _xdrer is declared below it.
   */
  private static final Map<Integer,ReplyStat> _mapping;
  static {
    _mapping=new HashMap<Integer,ReplyStat>();
    _mapping.put(0, MSG_ACCEPTED);
    _mapping.put(1, MSG_DENIED);
  }
  protected final int value;

  ReplyStat(int value)
  {
    this.value=value;
  }

  public int value()
  {
    return value;
  }

  public int encodingSize()
  {
    return 4;
  }

  public void encode(XDREncoder to)
  {
    to.encodeEnum(value());
  }

  public static XDRer<ReplyStat> _xdrer()
  {
    return _xdrer;
  }
  private static final XDRer<ReplyStat> _xdrer
    = new XDRer.Enum<ReplyStat>(_mapping)
    {
      public ReplyStat[] newArray(int l)
      {
        return new ReplyStat[l];
      }
    };
}
