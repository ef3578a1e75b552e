package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class CreateVerf {
	static public XDRer<byte[]> _xdrer() { return _xdrer; }
	/**
	 * Fixed opaque of CREATEVERFSIZE bytes, written with no length prefix.
	 */
	private final static XDRer<byte[]> _xdrer = new XDRer.FixOpaque(Consts.CREATEVERFSIZE);
}
