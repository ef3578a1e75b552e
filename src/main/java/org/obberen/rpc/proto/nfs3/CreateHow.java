package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRException;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * Union keyed by mode. UNCHECKED and GUARDED carry attributes, and EXCLUSIVE carries a fixed
 * CREATEVERFSIZE verifier.
 */
public abstract class CreateHow implements XDRable {
	public final CreationMode mode;
	protected CreateHow(CreationMode mode) {
		this.mode = mode;
	}
	public SetAttr getAttributes() {
		throw new IllegalStateException("Cannot access branch `attributes' of this union when the selector is " + mode);
	}
	public byte[] getVerf() {
		throw new IllegalStateException("Cannot access branch `verf' of this union when the selector is " + mode);
	}
	/**
	 * Accepts only selector values 0 and 1. EXCLUSIVE has to go through withVerf.
	 */
	static public CreateHow withAttributes(final CreationMode mode, final SetAttr attributes) {
		int _mode = XDR.Selectors.value(mode);
		if (false
			|| (0 == _mode)
			|| (1 == _mode)
			) { } else {
			throw new IllegalArgumentException("Value for the discriminant (" + mode + ") and the choosen branch (attributes) are not compatible");
		}
		return new CreateHow(mode) {
			public SetAttr getAttributes() { return attributes; }
			public int encodingSize() {
				return 4 + SetAttr._xdrer().encodingSize(attributes);
			}
			public void encode(XDREncoder to) {
				CreationMode._xdrer().encode(to, this.mode);
				SetAttr._xdrer().encode(to, attributes);
			}
		};
	}
	/**
	 * The mode is fixed to EXCLUSIVE, so a verifier can never be paired with another mode.
	 */
	static public CreateHow withVerf(final byte[] verf) {
		return new CreateHow(CreationMode.EXCLUSIVE) {
			public byte[] getVerf() { return verf; }
			public int encodingSize() {
				// 4 bytes for the mode plus 8 verifier bytes, 12 in all.
				return 4 + CreateVerf._xdrer().encodingSize(verf);
			}
			public void encode(XDREncoder to) {
				CreationMode._xdrer().encode(to, mode);
				CreateVerf._xdrer().encode(to, verf);
			}
		};
	}
	static public XDRer<CreateHow> _xdrer() { return _xdrer; }
	private final static XDRer<CreateHow> _xdrer = new XDRer<CreateHow>() {
		public int encodingSize(CreateHow v) { return v.encodingSize(); }
		public CreateHow[] newArray(int l) { return new CreateHow[l]; }
		public void encode(XDREncoder to, CreateHow v) {
			v.encode(to);
		}
		public CreateHow decode(XDRDecoder from) {
			CreationMode mode = CreationMode._xdrer().decode(from);
			switch (XDR.Selectors.value(mode)) {
			case 1:
			case 0:
				return CreateHow.withAttributes(mode, SetAttr._xdrer().decode(from));
			case 2:
				return CreateHow.withVerf(CreateVerf._xdrer().decode(from));
			// Any mode other than 0, 1 or 2 throws, unlike the result unions, which fall back to a
			// default branch.
			default:
				throw new XDRException();
			}
		}
	};
}
