/*
 * Lists three authentication flavors with wire values 0 to 2 and encodes each as a 4-byte XDR
 * enum; the static map, built before the XDRer, turns decoded integers back into constants.
 */
package org.obberen.rpc.proto.rpc2;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public enum AuthFlavor
  implements org.obberen.xdr.XDREnum {
  NONE(0),
  SYS(1),
  SHORT(2);
  
  private static final Map<Integer, AuthFlavor> _mapping;
  protected final int value;
  
  static {
    // Each key must equal its constant's constructor value, or encoding and decoding would
    // disagree.
    _mapping = new HashMap<Integer, AuthFlavor>();
    _mapping.put(0, NONE);
    _mapping.put(1, SYS);
    _mapping.put(2, SHORT);
  }
  
  private AuthFlavor(int value) {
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
  
  public static org.obberen.xdr.XDRer<AuthFlavor> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<AuthFlavor> _xdrer = new org.obberen.xdr.XDRer.Enum<AuthFlavor>(_mapping) {
    @Override
		public AuthFlavor[] newArray(int l) { return new AuthFlavor[l]; }
  };
}
