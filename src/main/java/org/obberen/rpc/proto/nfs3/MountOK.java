/*
 * Holds a file handle and an int array of flavors, coded in that order: the handle through
 * FileHandle's coder and the array through a variable int array coder declared inside this class.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class MountOK
    implements XDRable  {

    // Type for field 'authFlavors'
    public static abstract class _Type4authFlavors { 
	public static XDRer<int[]> _xdrer() 
	{ return _xdrer; }

	/**
	 * The bound passed is Integer.MAX_VALUE, the largest value an int can hold.
	 */
	private static final XDRer<int[]> _xdrer 
	    = new XDRer.IntVarArray((Integer.MAX_VALUE));

    }


    public MountOK () {}
    public MountOK (byte[] fhandle, int[] authFlavors) {
	this.fhandle = fhandle; 
	this.authFlavors = authFlavors; 
    }
    
    public byte[] fhandle;
    public int[] authFlavors;
    
    public int encodingSize() {
	int $size = 0;
	$size += FileHandle._xdrer ().encodingSize (fhandle);
	$size += _Type4authFlavors._xdrer ().encodingSize (authFlavors);
	return $size;
    }
    
    public void encode(XDREncoder $to) {
	FileHandle._xdrer ().encode ($to, fhandle);
	_Type4authFlavors._xdrer ().encode ($to, authFlavors);
    }
    
    public static XDRer<MountOK> _xdrer() { return _xdrer; }
    
    private static final XDRer<MountOK> _xdrer 
	= new XDRer<MountOK>() {
		public int encodingSize(MountOK v) 
		{ return v.encodingSize()      ; }
		public MountOK[] newArray(int l) 
		{ return new MountOK[l]      ; }
		public void encode(XDREncoder to, MountOK v) 
		{ v.encode(to)     ; }
		
		public MountOK decode(XDRDecoder from) {
		    // decode fills a fresh instance made with the no-argument constructor, in the same
		    // field order encode uses.
		    MountOK v = new MountOK ();
		    v.fhandle 
			= FileHandle._xdrer ().decode(from);
		    v.authFlavors 
			= _Type4authFlavors._xdrer ().decode(from);
		    return v;
		}
		
	    };
}
