/*
 * Coder for strings, built with the bound 255 passed to VarString.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class Name {

    public static XDRer<String> _xdrer() { return _xdrer; }
  
    private static final XDRer<String> _xdrer 
	= new XDRer.VarString(255);

}
