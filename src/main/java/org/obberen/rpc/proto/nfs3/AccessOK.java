package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * Success branch of AccessResult. Encode and decode must keep the same field order, attributes
 * then access, or the wire format stops matching.
 */
public class AccessOK implements XDRable {
	public FileAttr attributes;
	public int access;
	public AccessOK() {}
	public AccessOK(FileAttr attributes, int access) {
		this.attributes = attributes;
		this.access = access;
	}
	/**
	 * The trailing 4 is the XDR unsigned int holding access.
	 */
	public int encodingSize() {
		return 0
			+ PostOpAttr._xdrer().encodingSize(attributes)
			+ 4;
	}
	public void encode(XDREncoder $to) {
		PostOpAttr._xdrer().encode($to, attributes);
		$to.encodeUnsignedInt(access);
	}
	static public XDRer<AccessOK> _xdrer() { return _xdrer; }
	private final static XDRer<AccessOK> _xdrer = new XDRer<AccessOK>() {
		public int encodingSize(AccessOK v) { return v.encodingSize(); }
		public AccessOK[] newArray(int l) { return new AccessOK[l]; }
		public void encode(XDREncoder to, AccessOK v) {
			v.encode(to);
		}
		public AccessOK decode(XDRDecoder from) {
			AccessOK v = new AccessOK();
			v.attributes = PostOpAttr._xdrer().decode(from);
			v.access = from.decodeUnsignedInt();
			return v;
		}
	};
}
