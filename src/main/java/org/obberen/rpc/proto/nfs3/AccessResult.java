package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * Union keyed by status. Selector value 0 picks the ok branch and any other value picks fail. Only
 * the getter for the chosen branch returns; the other one throws IllegalStateException.
 */
public abstract class AccessResult implements XDRable {
	public final NFSStat status;
	protected AccessResult(NFSStat status) {
		this.status = status;
	}
	public AccessOK getOk() {
		throw new IllegalStateException("Cannot access branch `ok' of this union when the selector is " + status);
	}
	public FileAttr getFail() {
		throw new IllegalStateException("Cannot access branch `fail' of this union when the selector is " + status);
	}
	static public AccessResult withOk(final AccessOK ok) {
		return new AccessResult(NFSStat.OK) {
			public AccessOK getOk() { return ok; }
			// 4 bytes for the status discriminant, then the branch.
			public int encodingSize() {
				return 4 + AccessOK._xdrer().encodingSize(ok);
			}
			public void encode(XDREncoder to) {
				NFSStat._xdrer().encode(to, status);
				AccessOK._xdrer().encode(to, ok);
			}
		};
	}
	/**
	 * Rejects a status with selector value 0, since that value belongs to the ok branch.
	 */
	static public AccessResult withFail(final NFSStat status, final FileAttr fail) {
		int _status = XDR.Selectors.value(status);
		if (0 == _status) {
			throw new IllegalArgumentException("Value for the discriminant (" + status + ") and the choosen branch (fail) are not compatible");
		}
		return new AccessResult(status) {
			public FileAttr getFail() { return fail; }
			public int encodingSize() {
				return 4 + PostOpAttr._xdrer().encodingSize(fail);
			}
			public void encode(XDREncoder to) {
				NFSStat._xdrer().encode(to, this.status);
				PostOpAttr._xdrer().encode(to, fail);
			}
		};
	}
	static public XDRer<AccessResult> _xdrer() { return _xdrer; }
	private final static XDRer<AccessResult> _xdrer = new XDRer<AccessResult>() {
		public int encodingSize(AccessResult v) { return v.encodingSize(); }
		public AccessResult[] newArray(int l) { return new AccessResult[l]; }
		public void encode(XDREncoder to, AccessResult v) {
			v.encode(to);
		}
		public AccessResult decode(XDRDecoder from) {
			NFSStat status = NFSStat._xdrer().decode(from);
			// The status is read before its branch. Every nonzero status, named here or not,
			// decodes as fail.
			switch (XDR.Selectors.value(status)) {
			case 0:
				return AccessResult.withOk(AccessOK._xdrer().decode(from));
			default:
				return AccessResult.withFail(status, PostOpAttr._xdrer().decode(from));
			}
		}
	};
}
