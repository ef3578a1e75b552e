/*
 * Enumerates eight authentication status codes, 0 through 7, each written as a 4-byte XDR enum and
 * decoded through an XDRer built on the integer map.
 */
package org.obberen.rpc.proto.rpc2;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public enum AuthStat
  implements org.obberen.xdr.XDREnum {
  AUTH_OK(0),
  AUTH_BADCRED(1),
  AUTH_REJECTEDCRED(2),
  AUTH_BADVERF(3),
  AUTH_REJECTEDVERF(4),
  AUTH_TOOWEAK(5),
  AUTH_INVALIDRESP(6),
  AUTH_FAILED(7);
  
  private static final Map<Integer, AuthStat> _mapping;
  protected final int value;
  
  static {
    // Each key repeats a constructor argument; a new constant needs a matching put here, since the
    // XDRer below is built from this map.
    _mapping = new HashMap<Integer, AuthStat>();
    _mapping.put(0, AUTH_OK);
    _mapping.put(1, AUTH_BADCRED);
    _mapping.put(2, AUTH_REJECTEDCRED);
    _mapping.put(3, AUTH_BADVERF);
    _mapping.put(4, AUTH_REJECTEDVERF);
    _mapping.put(5, AUTH_TOOWEAK);
    _mapping.put(6, AUTH_INVALIDRESP);
    _mapping.put(7, AUTH_FAILED);
  }
  
  private AuthStat(int value) {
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
  
  public static org.obberen.xdr.XDRer<AuthStat> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<AuthStat> _xdrer = new org.obberen.xdr.XDRer.Enum<AuthStat>(_mapping) {
    @Override
		public AuthStat[] newArray(int l) { return new AuthStat[l]; }
  };
}
