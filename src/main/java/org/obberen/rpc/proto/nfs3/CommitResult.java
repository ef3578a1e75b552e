package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * Union keyed by status. Selector value 0 maps to ok and all other values map to fail. Calling the
 * getter of the branch not chosen throws IllegalStateException.
 */
public abstract class CommitResult implements XDRable {
	public final NFSStat status;
	protected CommitResult(NFSStat status) {
		this.status = status;
	}
	public CommitOK getOk() {
		throw new IllegalStateException("Cannot access branch `ok' of this union when the selector is " + status);
	}
	public WCCData getFail() {
		throw new IllegalStateException("Cannot access branch `fail' of this union when the selector is " + status);
	}
	static public CommitResult withOk(final CommitOK ok) {
		return new CommitResult(NFSStat.OK) {
			public CommitOK getOk() { return ok; }
			// 4 bytes for the status discriminant come before the branch.
			public int encodingSize() {
				return 4 + CommitOK._xdrer().encodingSize(ok);
			}
			public void encode(XDREncoder to) {
				NFSStat._xdrer().encode(to, status);
				CommitOK._xdrer().encode(to, ok);
			}
		};
	}
	/**
	 * A status with selector value 0 is refused here, because it can only carry the ok branch.
	 */
	static public CommitResult withFail(final NFSStat status, final WCCData fail) {
		int _status = XDR.Selectors.value(status);
		if (0 == _status) {
			throw new IllegalArgumentException("Value for the discriminant (" + status + ") and the choosen branch (fail) are not compatible");
		}
		return new CommitResult(status) {
			public WCCData getFail() { return fail; }
			public int encodingSize() {
				return 4 + WCCData._xdrer().encodingSize(fail);
			}
			public void encode(XDREncoder to) {
				NFSStat._xdrer().encode(to, this.status);
				WCCData._xdrer().encode(to, fail);
			}
		};
	}
	static public XDRer<CommitResult> _xdrer() { return _xdrer; }
	private final static XDRer<CommitResult> _xdrer = new XDRer<CommitResult>() {
		public int encodingSize(CommitResult v) { return v.encodingSize(); }
		public CommitResult[] newArray(int l) { return new CommitResult[l]; }
		public void encode(XDREncoder to, CommitResult v) {
			v.encode(to);
		}
		public CommitResult decode(XDRDecoder from) {
			NFSStat status = NFSStat._xdrer().decode(from);
			// Unknown nonzero statuses fall into the fail branch instead of raising an error.
			switch (XDR.Selectors.value(status)) {
			case 0:
				return CommitResult.withOk(CommitOK._xdrer().decode(from));
			default:
				return CommitResult.withFail(status, WCCData._xdrer().decode(from));
			}
		}
	};
}
