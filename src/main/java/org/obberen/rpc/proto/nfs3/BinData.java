package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class BinData {
	static public XDRer<byte[]> _xdrer() { return _xdrer; }
	/**
	 * The length limit is Integer.MAX_VALUE, so only the int length prefix bounds it.
	 */
	private final static XDRer<byte[]> _xdrer = new XDRer.VarOpaque(Integer.MAX_VALUE);
}
