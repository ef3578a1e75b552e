/*
 * Wraps MountBody's coder as optional, giving the head of a MountBody chain.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class MountList {

    public static XDRer<MountBody> _xdrer() { return _xdrer; }
  
    private static final XDRer<MountBody> _xdrer 
	= new XDRer.Optional<MountBody> 
	(MountBody._xdrer ());

}
