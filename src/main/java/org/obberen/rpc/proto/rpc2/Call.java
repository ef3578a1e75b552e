/*
 * Represents a call header: the version, program, program-version and procedure numbers, then the
 * credential and verifier Auth records. Both encode and decode handle the four numbers first and
 * the two Auth records last, and the static XDRer delegates to the instance methods.
 */
package org.obberen.rpc.proto.rpc2;

@SuppressWarnings("all")
public class Call
  implements org.obberen.xdr.XDRable {
  
  public int rpcvers;
  public int prog;
  public int vers;
  public int proc;
  public Auth cred;
  public Auth verf;
  
  public Call() { ; }
  public Call(
    int _rpcvers,
    int _prog,
    int _vers,
    int _proc,
    Auth _cred,
    Auth _verf
  ) {
    this.rpcvers = _rpcvers;
    this.prog = _prog;
    this.vers = _vers;
    this.proc = _proc;
    this.cred = _cred;
    this.verf = _verf;
  }
  
	@Override
  public int encodingSize() {
    int _size = 0;
    // The four 4-byte numbers make 16; with two Auth records of flavor NONE and empty bodies, each
    // 4 + 4, the total is 32.
    _size += 4;
    _size += 4;
    _size += 4;
    _size += 4;
    _size += Auth._xdrer().encodingSize(cred);
    _size += Auth._xdrer().encodingSize(verf);
    return _size;
  }
  
	@Override
  public void encode(org.obberen.xdr.XDREncoder $to) {
    $to.encodeUnsignedInt(rpcvers);
    $to.encodeUnsignedInt(prog);
    $to.encodeUnsignedInt(vers);
    $to.encodeUnsignedInt(proc);
    Auth._xdrer().encode($to, cred);
    Auth._xdrer().encode($to, verf);
  }
  
  public static org.obberen.xdr.XDRer<Call> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<Call> _xdrer = new org.obberen.xdr.XDRer<Call>() {
    @Override
		public int encodingSize(Call v) { return v.encodingSize(); }
		@Override
		public Call[] newArray(int l) { return new Call[l]; }
		@Override
		public void encode(org.obberen.xdr.XDREncoder to, Call v) {
      v.encode(to);
    }
		@Override
		public Call decode(org.obberen.xdr.XDRDecoder from) {
      Call v = new Call();
      v.rpcvers = from.decodeUnsignedInt();
      v.prog = from.decodeUnsignedInt();
      v.vers = from.decodeUnsignedInt();
      v.proc = from.decodeUnsignedInt();
      // cred comes before verf on the wire; swapping the two reads would mix up credential and
      // verifier.
      v.cred = Auth._xdrer().decode(from);
      v.verf = Auth._xdrer().decode(from);
      return v;
    }
  };
}
