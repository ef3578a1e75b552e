package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * Union keyed by status. Selector value 0 selects ok and every other value selects fail. Reading
 * the other branch's getter throws IllegalStateException.
 */
public abstract class CreateResult implements XDRable {
	public final NFSStat status;
	protected CreateResult(NFSStat status) {
		this.status = status;
	}
	public CreateOK getOk() {
		throw new IllegalStateException("Cannot access branch `ok' of this union when the selector is " + status);
	}
	public WCCData getFail() {
		throw new IllegalStateException("Cannot access branch `fail' of this union when the selector is " + status);
	}
	static public CreateResult withOk(final CreateOK ok) {
		return new CreateResult(NFSStat.OK) {
			public CreateOK getOk() { return ok; }
			// 4 bytes of status discriminant, then the branch.
			public int encodingSize() {
				return 4 + CreateOK._xdrer().encodingSize(ok);
			}
			public void encode(XDREncoder to) {
				NFSStat._xdrer().encode(to, status);
				CreateOK._xdrer().encode(to, ok);
			}
		};
	}
	/**
	 * Selector value 0 is rejected, since only the ok branch may carry it.
	 */
	static public CreateResult withFail(final NFSStat status, final WCCData fail) {
		int _status = XDR.Selectors.value(status);
		if (0 == _status) {
			throw new IllegalArgumentException("Value for the discriminant (" + status + ") and the choosen branch (fail) are not compatible");
		}
		return new CreateResult(status) {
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
	static public XDRer<CreateResult> _xdrer() { return _xdrer; }
	private final static XDRer<CreateResult> _xdrer = new XDRer<CreateResult>() {
		public int encodingSize(CreateResult v) { return v.encodingSize(); }
		public CreateResult[] newArray(int l) { return new CreateResult[l]; }
		public void encode(XDREncoder to, CreateResult v) {
			v.encode(to);
		}
		public CreateResult decode(XDRDecoder from) {
			NFSStat status = NFSStat._xdrer().decode(from);
			// Nonzero statuses unknown to this switch still decode as fail.
			switch (XDR.Selectors.value(status)) {
			case 0:
				return CreateResult.withOk(CreateOK._xdrer().decode(from));
			default:
				return CreateResult.withFail(status, WCCData._xdrer().decode(from));
			}
		}
	};
}
