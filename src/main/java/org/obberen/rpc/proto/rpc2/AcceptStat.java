/*
 * Enumerates the six status codes of an accepted reply, each tied to its wire integer, and
 * serializes each as a 4-byte XDR enum; decoding goes through a shared XDRer built from the
 * integer-to-constant map.
 */
package org.obberen.rpc.proto.rpc2;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public enum AcceptStat
  implements org.obberen.xdr.XDREnum {
  SUCCESS(0),
  PROG_UNAVAIL(1),
  PROG_MISMATCH(2),
  PROC_UNAVAIL(3),
  GARBAGE_ARGS(4),
  SYSTEM_ERR(5);
  
  private static final Map<Integer, AcceptStat> _mapping;
  protected final int value;
  
  static {
    // The map is filled in a static block above the _xdrer field, so it already exists when that
    // XDRer is constructed from it; declared after the field, it would pass null.
    _mapping = new HashMap<Integer, AcceptStat>();
    _mapping.put(0, SUCCESS);
    _mapping.put(1, PROG_UNAVAIL);
    _mapping.put(2, PROG_MISMATCH);
    _mapping.put(3, PROC_UNAVAIL);
    _mapping.put(4, GARBAGE_ARGS);
    _mapping.put(5, SYSTEM_ERR);
  }
  
  private AcceptStat(int value) {
    this.value = value;
  }
  
	@Override
  public int value() {
    return value;
  }
  
	@Override
  public int encodingSize() {
    return 4;
  }
  
	@Override
  public void encode(org.obberen.xdr.XDREncoder _to) {
    _to.encodeEnum(this.value());
  }
  
  public static org.obberen.xdr.XDRer<AcceptStat> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<AcceptStat> _xdrer = new org.obberen.xdr.XDRer.Enum<AcceptStat>(_mapping) {
    @Override
		public AcceptStat[] newArray(int l) { return new AcceptStat[l]; }
  };
}
