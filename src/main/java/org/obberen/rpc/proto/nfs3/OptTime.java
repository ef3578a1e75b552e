/*
 * Optional wrapper around Time's coder, yielding Time values.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class OptTime {

    public static XDRer<Time> _xdrer() { return _xdrer; }
  
    private static final XDRer<Time> _xdrer 
	= new XDRer.Optional<Time> 
	(Time._xdrer());

}
