package org.obberen.rpc.proto.nfs3;

import java.util.HashMap;
import java.util.Map;

import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDREnum;
import org.obberen.xdr.XDRer;

/**
 * Wire values are 0, 1 and 2; the switch in CreateHow relies on these numbers.
 */
public enum CreationMode implements XDREnum {
	UNCHECKED(0),
	GUARDED(1),
	EXCLUSIVE(2);
	private CreationMode(int value) { this.value = value; }
	public int value() { return value; }
	protected final int value;
	public int encodingSize() { return 4; }
	public void encode(XDREncoder to) {
		to.encodeEnum(value());
	}
	/**
	 * Decoding maps wire values back to constants through this map, so any new constant needs an
	 * entry here as well.
	 */
	private static final Map<Integer, CreationMode> _mapping;
	static {
		_mapping = new HashMap<Integer, CreationMode>();
		_mapping.put(0, UNCHECKED);
		_mapping.put(1, GUARDED);
		_mapping.put(2, EXCLUSIVE);
	}
	static public XDRer<CreationMode> _xdrer() { return _xdrer; }
	/**
	 * Must stay after the static block, which fills _mapping before it is passed in here.
	 */
	private static final XDRer<CreationMode> _xdrer = new XDRer.Enum<CreationMode>(_mapping) {
		public CreationMode[] newArray(int l) { return new CreationMode[l]; }
	};
}
