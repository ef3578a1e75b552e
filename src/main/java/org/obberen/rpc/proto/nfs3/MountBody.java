/*
 * A node of a singly linked list of hostname and directory pairs, coded field by field in the
 * order hostname, directory, next.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class MountBody
    implements XDRable  {


    public MountBody () {}
    public MountBody (String hostname, String directory, MountBody next) {
	this.hostname = hostname; 
	this.directory = directory; 
	this.next = next; 
    }
    
    public String hostname;
    public String directory;
    public MountBody next;
    
    public int encodingSize() {
	int $size = 0;
	$size += Name._xdrer ().encodingSize (hostname);
	$size += DirPath._xdrer ().encodingSize (directory);
	// next goes through MountList, the optional wrapper around this class's own coder, so sizing,
	// encoding and decoding recurse once per remaining node; a long chain means deep recursion.
	$size += MountList._xdrer ().encodingSize (next);
	return $size;
    }
    
    public void encode(XDREncoder $to) {
	Name._xdrer ().encode ($to, hostname);
	DirPath._xdrer ().encode ($to, directory);
	MountList._xdrer ().encode ($to, next);
    }
    
    public static XDRer<MountBody> _xdrer() { return _xdrer; }
    
    private static final XDRer<MountBody> _xdrer 
	= new XDRer<MountBody>() {
		public int encodingSize(MountBody v) 
		{ return v.encodingSize()      ; }
		public MountBody[] newArray(int l) 
		{ return new MountBody[l]      ; }
		public void encode(XDREncoder to, MountBody v) 
		{ v.encode(to)     ; }
		
		public MountBody decode(XDRDecoder from) {
		    // Fields are read in the same order encode writes them; reordering either side breaks
		    // the wire format.
		    MountBody v = new MountBody ();
		    v.hostname 
			= Name._xdrer ().decode(from);
		    v.directory 
			= DirPath._xdrer ().decode(from);
		    v.next 
			= MountList._xdrer ().decode(from);
		    return v;
		}
		
	    };
}
