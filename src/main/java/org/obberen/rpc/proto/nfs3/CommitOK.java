package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * Success branch of CommitResult. Field order, fileWCC then verf, must be the same in encode and
 * decode, or the two sides disagree.
 */
public class CommitOK implements XDRable {
	public WCCData fileWCC;
	public byte[] verf;
	public CommitOK() {}
	public CommitOK(WCCData fileWCC, byte[] verf) {
		this.fileWCC = fileWCC;
		this.verf = verf;
	}
	public int encodingSize() {
		return 0
			+ WCCData._xdrer().encodingSize(fileWCC)
			+ WriteVerf._xdrer().encodingSize(verf);
	}
	public void encode(XDREncoder $to) {
		WCCData._xdrer().encode($to, fileWCC);
		WriteVerf._xdrer().encode($to, verf);
	}
	static public XDRer<CommitOK> _xdrer() { return _xdrer; }
	private final static XDRer<CommitOK> _xdrer = new XDRer<CommitOK>() {
		public int encodingSize(CommitOK v) { return v.encodingSize(); }
		public CommitOK[] newArray(int l) { return new CommitOK[l]; }
		public void encode(XDREncoder to, CommitOK v) {
			v.encode(to);
		}
		public CommitOK decode(XDRDecoder from) {
			CommitOK v = new CommitOK();
			v.fileWCC = WCCData._xdrer().decode(from);
			v.verf = WriteVerf._xdrer().decode(from);
			return v;
		}
	};
}
