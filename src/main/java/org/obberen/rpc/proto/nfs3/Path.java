/*
 * String coder whose bound is Integer.MAX_VALUE, unlike Name's 255.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class Path {

    public static XDRer<String> _xdrer() { return _xdrer; }
  
    private static final XDRer<String> _xdrer 
	= new XDRer.VarString((Integer.MAX_VALUE));

}
