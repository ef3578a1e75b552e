/*
 * Optional wrapper around the unsigned int coder, typed over Integer.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class OptUId {

    public static XDRer<Integer> _xdrer() { return _xdrer; }
  
    private static final XDRer<Integer> _xdrer 
	= new XDRer.Optional<Integer> 
	(XDRer.forUnsignedInt);

}
