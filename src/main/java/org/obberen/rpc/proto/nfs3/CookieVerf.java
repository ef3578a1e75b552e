package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class CookieVerf {
	static public XDRer<byte[]> _xdrer() { return _xdrer; }
	/**
	 * Fixed opaque: always COOKIEVERFSIZE bytes, so there is no length prefix on the wire.
	 */
	private final static XDRer<byte[]> _xdrer = new XDRer.FixOpaque(Consts.COOKIEVERFSIZE);
}
