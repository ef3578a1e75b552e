package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/**
 * Attributes followed by spec. Encode and decode must keep this order so both sides read the same
 * bytes.
 */
public class DeviceData implements XDRable {
	public SetAttr attributes;
	public SpecData spec;
	public DeviceData() {}
	public DeviceData(SetAttr attributes, SpecData spec) {
		this.attributes = attributes;
		this.spec = spec;
	}
	public int encodingSize() {
		// The sum equals exactly what encode writes, part by part.
		return 0
			+ SetAttr._xdrer().encodingSize(attributes)
			+ SpecData._xdrer().encodingSize(spec);
	}
	public void encode(XDREncoder $to) {
		SetAttr._xdrer().encode($to, attributes);
		SpecData._xdrer().encode($to, spec);
	}
	static public XDRer<DeviceData> _xdrer() { return _xdrer; }
	private final static XDRer<DeviceData> _xdrer = new XDRer<DeviceData>() {
		public int encodingSize(DeviceData v) { return v.encodingSize(); }
		public DeviceData[] newArray(int l) { return new DeviceData[l]; }
		public void encode(XDREncoder to, DeviceData v) {
			v.encode(to);
		}
		public DeviceData decode(XDRDecoder from) {
			DeviceData v = new DeviceData();
			v.attributes = SetAttr._xdrer().decode(from);
			v.spec = SpecData._xdrer().decode(from);
			return v;
		}
	};
}
