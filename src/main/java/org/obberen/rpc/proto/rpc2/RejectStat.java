/*
 * Enumerates the two reasons a reply can be rejected, values 0 and 1, each serialized as a 4-byte
 * XDR enum.
 */
package org.obberen.rpc.proto.rpc2;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public enum RejectStat
  implements org.obberen.xdr.XDREnum {
  RPC_MISMATCH(0),
  AUTH_ERROR(1);
  
  private static final Map<Integer, RejectStat> _mapping;
  protected final int value;
  
  static {
    // The map needs one entry per constant with that constant's value, since the XDRer below is
    // built from it.
    _mapping = new HashMap<Integer, RejectStat>();
    _mapping.put(0, RPC_MISMATCH);
    _mapping.put(1, AUTH_ERROR);
  }
  
  private RejectStat(int value) {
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
  
  public static org.obberen.xdr.XDRer<RejectStat> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<RejectStat> _xdrer = new org.obberen.xdr.XDRer.Enum<RejectStat>(_mapping) {
    @Override
		public RejectStat[] newArray(int l) { return new RejectStat[l]; }
  };
}
