package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * Success branch of CreateResult. The order fh, fileAttributes, dirWCC must be the same in encode
 * and decode, or later fields are read from the wrong bytes.
 */
public class CreateOK implements XDRable {
	public byte[] fh;
	public FileAttr fileAttributes;
	public WCCData dirWCC;
	public CreateOK() {}
	public CreateOK(byte[] fh, FileAttr fileAttributes, WCCData dirWCC) {
		this.fh = fh;
		this.fileAttributes = fileAttributes;
		this.dirWCC = dirWCC;
	}
	public int encodingSize() {
		// Each part is sized by the same XDRer that encodes it, so the total matches what encode
		// writes.
		return 0
			+ PostOpFileHandle._xdrer().encodingSize(fh)
			+ PostOpAttr._xdrer().encodingSize(fileAttributes)
			+ WCCData._xdrer().encodingSize(dirWCC);
	}
	public void encode(XDREncoder $to) {
		PostOpFileHandle._xdrer().encode($to, fh);
		PostOpAttr._xdrer().encode($to, fileAttributes);
		WCCData._xdrer().encode($to, dirWCC);
	}
	static public XDRer<CreateOK> _xdrer() { return _xdrer; }
	private final static XDRer<CreateOK> _xdrer = new XDRer<CreateOK>() {
		public int encodingSize(CreateOK v) { return v.encodingSize(); }
		public CreateOK[] newArray(int l) { return new CreateOK[l]; }
		public void encode(XDREncoder to, CreateOK v) {
			v.encode(to);
		}
		public CreateOK decode(XDRDecoder from) {
			CreateOK v = new CreateOK();
			v.fh = PostOpFileHandle._xdrer().decode(from);
			v.fileAttributes = PostOpAttr._xdrer().decode(from);
			v.dirWCC = WCCData._xdrer().decode(from);
			return v;
		}
	};
}
