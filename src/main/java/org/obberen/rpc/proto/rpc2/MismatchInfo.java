/*
 * Stores a low and high version pair, both written as unsigned 32-bit integers.
 */
package org.obberen.rpc.proto.rpc2;

@SuppressWarnings("all")
public class MismatchInfo
  implements org.obberen.xdr.XDRable {
  
  public int low;
  public int high;
  
  public MismatchInfo() { ; }
  public MismatchInfo(
    int _low,
    int _high
  ) {
    this.low = _low;
    this.high = _high;
  }
  
	@Override
  public int encodingSize() {
    // A fixed 8 bytes, two 4-byte words, whatever values are held.
    int _size = 0;
    _size += 4;
    _size += 4;
    return _size;
  }
  
	@Override
  public void encode(org.obberen.xdr.XDREncoder $to) {
    // low goes first, and decode reads low then high, so the two orders must stay in step.
    $to.encodeUnsignedInt(low);
    $to.encodeUnsignedInt(high);
  }
  
  public static org.obberen.xdr.XDRer<MismatchInfo> _xdrer() { return _xdrer; }
  /**
   * Delegates sizing and encoding to the instance; decode builds a fresh instance and fills both
   * fields.
   */
  private static final org.obberen.xdr.XDRer<MismatchInfo> _xdrer = new org.obberen.xdr.XDRer<MismatchInfo>() {
    @Override
		public int encodingSize(MismatchInfo v) { return v.encodingSize(); }
		@Override
		public MismatchInfo[] newArray(int l) { return new MismatchInfo[l]; }
		@Override
		public void encode(org.obberen.xdr.XDREncoder to, MismatchInfo v) {
      v.encode(to);
    }
		@Override
		public MismatchInfo decode(org.obberen.xdr.XDRDecoder from) {
      MismatchInfo v = new MismatchInfo();
      v.low = from.decodeUnsignedInt();
      v.high = from.decodeUnsignedInt();
      return v;
    }
  };
}
