/*
 * Holds an authentication flavor and its opaque body, written as a 4-byte flavor followed by a
 * variable-length opaque and decoded in the same order.
 */
package org.obberen.rpc.proto.rpc2;

@SuppressWarnings("all")
public class Auth
  implements org.obberen.xdr.XDRable {
  
  public AuthFlavor flavor;
  public byte[] body;
  
  public Auth() { ; }
  public Auth(
    AuthFlavor _flavor,
    byte[] _body
  ) {
    this.flavor = _flavor;
    this.body = _body;
  }
  
	@Override
  public int encodingSize() {
    int _size = 0;
    _size += AuthFlavor._xdrer().encodingSize(flavor);
    // Under XDR a variable opaque takes a 4-byte length plus data padded to a multiple of 4, so a
    // 5-byte body counts 4 + 8 = 12.
    _size += org.obberen.xdr.XDR.SizeOf.varOpaqueEncoding(body);
    return _size;
  }
  
	@Override
  public void encode(org.obberen.xdr.XDREncoder $to) {
    AuthFlavor._xdrer().encode($to, flavor);
    $to.encodeVarOpaque(body);
  }
  
  public static org.obberen.xdr.XDRer<Auth> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<Auth> _xdrer = new org.obberen.xdr.XDRer<Auth>() {
    @Override
		public int encodingSize(Auth v) { return v.encodingSize(); }
		@Override
		public Auth[] newArray(int l) { return new Auth[l]; }
		@Override
		public void encode(org.obberen.xdr.XDREncoder to, Auth v) {
      v.encode(to);
    }
		@Override
		public Auth decode(org.obberen.xdr.XDRDecoder from) {
      Auth v = new Auth();
      v.flavor = AuthFlavor._xdrer().decode(from);
      v.body = _Type4body._xdrer().decode(from);
      return v;
    }
  };
  
  /**
   * Holds the body's XDRer, constructed with 400; decode reads through it, while encode writes
   * body straight to the encoder.
   */
  public abstract static class _Type4body {
    public static org.obberen.xdr.XDRer<byte[]> _xdrer() { return _xdrer; }
    private static final org.obberen.xdr.XDRer<byte[]> _xdrer = new org.obberen.xdr.XDRer.VarOpaque(400);
  }
}
