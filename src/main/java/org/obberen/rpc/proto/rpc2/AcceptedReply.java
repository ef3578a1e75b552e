/*
 * Models an accepted reply as a verifier followed by a union whose AcceptStat selector decides
 * whether a MismatchInfo version range follows. Encoding writes the verifier, then the union's
 * selector and any branch, and decoding reads them back in that same order through the static
 * XDRer, which picks the union variant from the decoded status. Union values are built only
 * through withMismatch or empty, each an anonymous subclass that overrides the accessor and
 * encoding it supports.
 */
package org.obberen.rpc.proto.rpc2;

@SuppressWarnings("all")
public class AcceptedReply
  implements org.obberen.xdr.XDRable {
  
  public Auth verf;
  public _Type4data data;
  
  public AcceptedReply() { ; }
  public AcceptedReply(
    Auth _verf,
    _Type4data _data
  ) {
    this.verf = _verf;
    this.data = _data;
  }
  
	@Override
  public int encodingSize() {
    int _size = 0;
    _size += Auth._xdrer().encodingSize(verf);
    // data is dereferenced directly, so it must be set before the reply is sized or encoded.
    _size += data.encodingSize();
    return _size;
  }
  
	@Override
  public void encode(org.obberen.xdr.XDREncoder $to) {
    Auth._xdrer().encode($to, verf);
    data.encode($to);
  }
  
  public static org.obberen.xdr.XDRer<AcceptedReply> _xdrer() { return _xdrer; }
  private static final org.obberen.xdr.XDRer<AcceptedReply> _xdrer = new org.obberen.xdr.XDRer<AcceptedReply>() {
    @Override
		public int encodingSize(AcceptedReply v) { return v.encodingSize(); }
		@Override
		public AcceptedReply[] newArray(int l) { return new AcceptedReply[l]; }
		@Override
		public void encode(org.obberen.xdr.XDREncoder to, AcceptedReply v) {
      v.encode(to);
    }
		@Override
		public AcceptedReply decode(org.obberen.xdr.XDRDecoder from) {
      AcceptedReply v = new AcceptedReply();
      v.verf = Auth._xdrer().decode(from);
      // Must come after the verifier read, matching the order encode writes them.
      v.data = _Type4data._xdrer().decode(from);
      return v;
    }
  };
  
  /**
   * Discriminated union keyed by stat; getMismatch throws IllegalStateException unless the
   * instance came from withMismatch.
   */
  public abstract static class _Type4data implements org.obberen.xdr.XDRable {
    public final AcceptStat stat;
    
    protected _Type4data(AcceptStat stat) {
      this.stat = stat;
    }
    
    public MismatchInfo getMismatch() {
      throw new IllegalStateException("Cannot access branch `mismatch' of this union when the selector is " + this.stat);
    }
    
    public static _Type4data withMismatch(final MismatchInfo mismatch) {
      return new _Type4data(AcceptStat.PROG_MISMATCH) {
        @Override
        public MismatchInfo getMismatch() { return mismatch; }
        
        @Override
        public int encodingSize() {
          int _size = 0;
          // The constant 4 matches AcceptStat.encodingSize, the fixed XDR enum width, so a
          // PROG_MISMATCH body sizes to 4 plus MismatchInfo's 8, giving 12.
          _size += 4; // stat's enum encoding
          _size += MismatchInfo._xdrer().encodingSize(mismatch);
          return _size;
        }
        
        @Override
        public void encode(org.obberen.xdr.XDREncoder to) {
          AcceptStat._xdrer().encode(to, this.stat);
          MismatchInfo._xdrer().encode(to, mismatch);
        }
      };
    }
    
    public static _Type4data empty(final AcceptStat stat) {
      final int _stat = org.obberen.xdr.XDR.Selectors.value(stat);
      // Value 2 is PROG_MISMATCH, the only status that carries data, so a void body for it is
      // refused; every other status, SUCCESS included, gets a body holding only the selector.
      if (2 == _stat) {
        throw new IllegalArgumentException("Value for the discriminant (" + stat + ") and the choosen branch (" + "void" + ") are not compatible");
      }
      return new _Type4data(stat) {
        @Override
        public int encodingSize() { return 4; }
        
        @Override
        public void encode(org.obberen.xdr.XDREncoder to) {
          AcceptStat._xdrer().encode(to, stat);
        }
      };
    }
      
    public static org.obberen.xdr.XDRer<_Type4data> _xdrer() { return _xdrer; }
    private static final org.obberen.xdr.XDRer<_Type4data> _xdrer = new org.obberen.xdr.XDRer<_Type4data>() {
      @Override
  		public int encodingSize(_Type4data v) { return v.encodingSize(); }
  		@Override
  		public _Type4data[] newArray(int l) { return new _Type4data[l]; }
  		@Override
  		public void encode(org.obberen.xdr.XDREncoder to, _Type4data v) {
        v.encode(to);
      }
  		@Override
  		public _Type4data decode(org.obberen.xdr.XDRDecoder from) {
        AcceptStat stat = AcceptStat._xdrer().decode(from);
        switch (org.obberen.xdr.XDR.Selectors.value(stat)) {
        // SUCCESS and every status other than PROG_MISMATCH decode to a body with no payload, so
        // only case 2 reads further bytes.
        case 0: return _Type4data.empty(stat);
        case 2: return _Type4data.withMismatch(MismatchInfo._xdrer().decode(from));
        default: return _Type4data.empty(stat);
        }
      }
    };
  }
}
