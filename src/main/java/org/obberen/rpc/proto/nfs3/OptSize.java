/*
 * Optional wrapper around the unsigned hyper coder, typed over Long.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class OptSize {

    public static XDRer<Long> _xdrer() { return _xdrer; }
  
    private static final XDRer<Long> _xdrer 
	= new XDRer.Optional<Long> 
	(XDRer.forUnsignedHyper);

}
