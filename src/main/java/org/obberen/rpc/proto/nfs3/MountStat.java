/*
 * Lists the status codes with their int wire values, and maps ints back to constants for decoding
 * through the enum coder.
 */
package org.obberen.rpc.proto.nfs3;

import java.util.HashMap;
import java.util.Map;

import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDREnum;
import org.obberen.xdr.XDRer;

public enum MountStat implements XDREnum {

    OK (0),

    ERR_PERM (1),

    ERR_NOENT (2),

    ERR_IO (5),

    ERR_ACCES (13),

    ERR_NOTDIR (20),

    ERR_INVAL (22),

    ERR_NAMETOOLONG (63),

    ERR_NOTSUPP (10004),

    ERR_SERVERFAULT (10006);


    protected final int value;
    
    MountStat(int value) {
	this.value = value;
    }

    public int value() { return value; }

    public int encodingSize() { return 4; }

    /**
     * Each constant is written as its value, taking the 4 bytes that encodingSize reports.
     */
    public void encode(XDREncoder to) {
	to.encodeEnum(value());
    }

    /**
     * The map is created before _xdrer, which receives it, because static fields initialize in
     * textual order; moving _xdrer above would hand it null. A new constant needs a matching put
     * below.
     */
    private static final Map<Integer, MountStat> 
	_mapping = new HashMap<Integer, MountStat>();

    static {
	_mapping.put
	    (0, OK);
	_mapping.put
	    (1, ERR_PERM);
	_mapping.put
	    (2, ERR_NOENT);
	_mapping.put
	    (5, ERR_IO);
	_mapping.put
	    (13, ERR_ACCES);
	_mapping.put
	    (20, ERR_NOTDIR);
	_mapping.put
	    (22, ERR_INVAL);
	_mapping.put
	    (63, ERR_NAMETOOLONG);
	_mapping.put
	    (10004, ERR_NOTSUPP);
	_mapping.put
	    (10006, ERR_SERVERFAULT);
    }  

    public static XDRer<MountStat> _xdrer()
    { return _xdrer; }

    private static final XDRer<MountStat> _xdrer 
	= new XDRer.Enum<MountStat>(_mapping) {
		public MountStat[] newArray(int l)
		{ return new MountStat[l]; }
	    };

}
