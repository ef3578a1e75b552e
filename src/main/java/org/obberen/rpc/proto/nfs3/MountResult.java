/*
 * Represents a status-tagged result that carries MountOK data when the status selects 0 and
 * nothing otherwise. withMountInfo and empty build anonymous subclasses that fix the branch. The
 * shared _xdrer decodes the status first, then either reads a MountOK or builds an empty result.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class MountResult implements XDRable {

    public final MountStat status;

    protected MountResult(MountStat status) {
	this.status = status;
    }

    /**
     * Throws unless overridden by the withMountInfo subclass, the only branch that holds data.
     */
    public MountOK getMountInfo() {
	throw new IllegalStateException
	    ("Cannot access branch `mountInfo' of this union when the selector is " 
	     + status);
    }

    public static MountResult withMountInfo (final MountOK mountInfo) {
	return new MountResult (MountStat.OK) {
		public MountOK getMountInfo() { return mountInfo; }
		public int encodingSize() {
		    // 4 bytes for the discriminant
		    return 4 
			+ MountOK._xdrer().encodingSize(mountInfo);
		}
		public void encode(XDREncoder $to) {
		    MountStat._xdrer().encode($to, status);
		    MountOK._xdrer().encode($to, mountInfo);
		}	    
	    };
    }

    public static MountResult empty (final MountStat status) {
	final int _status = XDR.Selectors.value(status);
	// Selector 0 is reserved for the data branch, as decode's case 0 shows, so empty refuses it.
	if ( 0==_status ) {
	    throw new IllegalArgumentException
		("Value for the discriminant (" + status
		 + ") and the choosen branch (void) are not compatible");
	}
	return new MountResult (status) {
		public int encodingSize() {
		    // Only the status is written, so the size is just its 4 bytes; for example, an
		    // ERR_ACCES result encodes to 4 bytes.
		    return 4; 
		}
		public void encode(XDREncoder $to) {
		    MountStat._xdrer().encode($to, this.status);
		}
	    };
    }

    public static XDRer<MountResult> _xdrer() { return _xdrer; }
    
    private static final XDRer<MountResult> _xdrer 
	= new XDRer<MountResult>() {
		public int encodingSize(MountResult v) 
		{ return v.encodingSize()      ; }
		public MountResult[] newArray(int l) 
		{ return new MountResult[l]      ; }
		public void encode(XDREncoder to, MountResult v) 
		{ v.encode(to)     ; }
		
		public MountResult decode(XDRDecoder from) {
		    final MountStat status = MountStat._xdrer().decode(from);
		    switch (XDR.Selectors.value(status)) {
		    case 0 : return MountResult.withMountInfo (MountOK._xdrer().decode(from));
		    default : return MountResult.empty (status);
		    }
		}
		
	    };
}
