package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class DirPath {
	static public XDRer<String> _xdrer() { return _xdrer; }
	/**
	 * Variable-length string bounded by Consts.PATHLEN.
	 */
	private final static XDRer<String> _xdrer = new XDRer.VarString(Consts.PATHLEN);
}
