/*
 * Carries system-style credential fields: a stamp, a machine name, user and group ids, and a list
 * of further group ids. Encoding and decoding walk the fields in one fixed order, and the nested
 * holders' XDRers handle the name and the group list.
 */
package org.obberen.rpc.proto.rpc2;

@SuppressWarnings("all")
public class AuthSysParameters
  implements org.obberen.xdr.XDRable {
  
  public int stamp;
  public String machineName;
  public int uid;
  public int gid;
  public int[] gids;
  
  public AuthSysParameters() { ; }
  public AuthSysParameters(
    int _stamp,
    String _machineName,
    int _uid,
    int _gid,
    int[] _gids
  ) {
    this.stamp = _stamp;
    this.machineName = _machineName;
    this.uid = _uid;
    this.gid = _gid;
    this.gids = _gids;
  }
  
	@Override
  public int encodingSize() {
    int _size = 0;
    // Three fixed words (stamp, uid, gid) count 4 each; with name "ab" and two gids, XDR gives 4 +
    // 8 + 4 + 4 + 12 = 32.
    _size += 4;
    _size += org.obberen.xdr.XDR.SizeOf.stringEncoding(machineName);
    _size += 4;
    _size += 4;
    _size += _Type4gids._xdrer().encodingSize(gids);
    return _size;
  }
  
	@Override
  public void encode(org.obberen.xdr.XDREncoder $to) {
    $to.encodeUnsignedInt(stamp);
    // Writes the name directly, while decode reads it through _Type4machineName's XDRer,
    // constructed with 255.
    $to.encodeString(machineName);
    $to.encodeUnsignedInt(uid);
    $to.encodeUnsignedInt(gid);
    _Type4gids._xdrer().encode($to, gids);
  }
  
  public static org.obberen.xdr.XDRer<AuthSysParameters> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<AuthSysParameters> _xdrer = new org.obberen.xdr.XDRer<AuthSysParameters>() {
    @Override
		public int encodingSize(AuthSysParameters v) { return v.encodingSize(); }
		@Override
		public AuthSysParameters[] newArray(int l) { return new AuthSysParameters[l]; }
		@Override
		public void encode(org.obberen.xdr.XDREncoder to, AuthSysParameters v) {
      v.encode(to);
    }
		@Override
		public AuthSysParameters decode(org.obberen.xdr.XDRDecoder from) {
      AuthSysParameters v = new AuthSysParameters();
      // Reads in exactly the order encode writes: stamp, name, uid, gid, gids.
      v.stamp = from.decodeUnsignedInt();
      v.machineName = _Type4machineName._xdrer().decode(from);
      v.uid = from.decodeUnsignedInt();
      v.gid = from.decodeUnsignedInt();
      v.gids = _Type4gids._xdrer().decode(from);
      return v;
    }
  };
  
  public abstract static class _Type4machineName {
    public static org.obberen.xdr.XDRer<String> _xdrer() { return _xdrer; }
    private static final org.obberen.xdr.XDRer<String> _xdrer = new org.obberen.xdr.XDRer.VarString(255);
  }
  
  /**
   * The group-list XDRer, constructed with 16, is used for sizing, encoding and decoding alike.
   */
  public abstract static class _Type4gids {
    public static org.obberen.xdr.XDRer<int[]> _xdrer() { return _xdrer; }
    private static final org.obberen.xdr.XDRer<int[]> _xdrer = new org.obberen.xdr.XDRer.UnsignedIntVarArray(16);
  }
}
