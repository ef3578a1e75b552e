/*
 * Models a two-branch result: a status followed by MkNodOK data when the status selects 0, or by
 * WCCData for any other status. The factories withOk and withFail build anonymous subclasses that
 * each override one getter plus encodingSize and encode, so the branch is fixed when the object is
 * made. The shared _xdrer reads the status first and picks the factory from it. Calling the getter
 * of the branch not held throws IllegalStateException naming the status.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class MkNodResult implements XDRable {

    public final NFSStat status;

    protected MkNodResult(NFSStat status) {
	this.status = status;
    }

    /**
     * Both getters throw by default; each factory's subclass overrides only the getter for its own
     * branch.
     */
    public MkNodOK getOk() {
    	throw new IllegalStateException
    	    ("Cannot access branch `ok' of this union when the selector is " + status);
    }
    public WCCData getFail() {
    	throw new IllegalStateException
    	    ("Cannot access branch `fail' of this union when the selector is " + status);
    }

    public static MkNodResult withOk (final MkNodOK ok) {
    	return new MkNodResult (NFSStat.OK) {
    	    public MkNodOK getOk() { return ok; }
    	    public int encodingSize() {
    		// 4 bytes for the discriminant
    		return 4 
    		    + MkNodOK._xdrer ().encodingSize(ok);
    		   
    	    }
    	    public void encode(XDREncoder $to) {
    		NFSStat._xdrer ().encode($to, status);
    		MkNodOK._xdrer ().encode($to, ok);
    	    }
    	    
    	};
    }

    public static MkNodResult withFail (final NFSStat status, final WCCData fail) {
    	// Selector 0 belongs to the ok branch, as decode's case 0 shows, so a status giving 0 here
    	// is refused.
    	final int _status = XDR.Selectors.value(status);
    	if (  0==_status  ) {
    	    throw new IllegalArgumentException
    		("Value for the discriminant (" + status
    		 + ") and the choosen branch (fail) are not compatible");
    	}
    	return new MkNodResult (status) {
    	    public WCCData getFail() { return fail; }
    	    public int encodingSize() {
    		// 4 bytes for the discriminant
    		return 4 
    		    + WCCData._xdrer ().encodingSize(fail);
    	    }
    	    public void encode(XDREncoder $to) {
    	    	NFSStat._xdrer ().encode($to, this.status);
    	    	WCCData._xdrer ().encode($to, fail);
    	    }
    	};
    }



    public static XDRer<MkNodResult> _xdrer() { return _xdrer; }
    
    private static final XDRer<MkNodResult> _xdrer = new XDRer<MkNodResult>() {
	public int encodingSize(MkNodResult v) 
	{ return v.encodingSize()      ; }
	public MkNodResult[] newArray(int l) 
	{ return new MkNodResult[l]      ; }
	public void encode(XDREncoder to, MkNodResult v) 
	{ v.encode(to)     ; }

	public MkNodResult decode(XDRDecoder from) {
	    // The status must be read before the body, since its selector decides which coder reads
	    // the rest of the stream.
	    final NFSStat status = NFSStat._xdrer().decode(from);
	    switch (XDR.Selectors.value(status)) {
	    case 0 : return MkNodResult.withOk 
	                (MkNodOK._xdrer ().decode (from));
	    default: return MkNodResult.withFail 
	                (status, WCCData._xdrer ().decode (from));
	    }
	}

    };
}
