/*
 * Lists the status codes with their int wire values and supplies the enum coder, which turns
 * decoded ints back into constants through a lookup map. MkNodResult reads one of these first and
 * takes the ok branch only when its selector is 0; every other code leads to the failure branch.
 */
package org.obberen.rpc.proto.nfs3;

import java.util.HashMap;
import java.util.Map;

import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDREnum;
import org.obberen.xdr.XDRer;

public enum NFSStat implements XDREnum {

    OK (0),

    ERR_PERM (1),

    ERR_NOENT (2),

    ERR_IO (5),

    ERR_NXIO (6),

    ERR_ACCES (13),

    ERR_EXIST (17),

    ERR_XDEV (18),

    ERR_NODEV (19),

    ERR_NOTDIR (20),

    ERR_ISDIR (21),

    ERR_INVAL (22),

    ERR_FBIG (27),

    ERR_NOSPC (28),

    ERR_ROFS (30),

    ERR_MLINK (31),

    ERR_NAMETOOLONG (63),

    ERR_NOTEMPTY (66),

    ERR_DQUOT (69),

    ERR_STALE (70),

    ERR_REMOTE (71),

    ERR_BADHANDLE (10001),

    ERR_NOT_SYNC (10002),

    ERR_BAD_COOKIE (10003),

    ERR_NOTSUPP (10004),

    ERR_TOOSMALL (10005),

    ERR_SERVERFAULT (10006),

    ERR_BADTYPE (10007),

    ERR_JUKEBOX (10008);


    protected final int value;
    
    NFSStat(int value) {
	this.value = value;
    }

    public int value() { return value; }

    /**
     * Every constant takes 4 bytes, the same figure MkNodResult adds for its discriminant.
     */
    public int encodingSize() { return 4; }

    public void encode(XDREncoder to) {
	to.encodeEnum(value());
    }

    /**
     * Keys must match the constructor values exactly; HashMap.put with a repeated key replaces the
     * earlier constant, so a duplicated number would leave one constant undecodable.
     */
    private static final Map<Integer, NFSStat> 
	_mapping = new HashMap<Integer, NFSStat>();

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
	    (6, ERR_NXIO);
	_mapping.put
	    (13, ERR_ACCES);
	_mapping.put
	    (17, ERR_EXIST);
	_mapping.put
	    (18, ERR_XDEV);
	_mapping.put
	    (19, ERR_NODEV);
	_mapping.put
	    (20, ERR_NOTDIR);
	_mapping.put
	    (21, ERR_ISDIR);
	_mapping.put
	    (22, ERR_INVAL);
	_mapping.put
	    (27, ERR_FBIG);
	_mapping.put
	    (28, ERR_NOSPC);
	_mapping.put
	    (30, ERR_ROFS);
	_mapping.put
	    (31, ERR_MLINK);
	_mapping.put
	    (63, ERR_NAMETOOLONG);
	_mapping.put
	    (66, ERR_NOTEMPTY);
	_mapping.put
	    (69, ERR_DQUOT);
	_mapping.put
	    (70, ERR_STALE);
	_mapping.put
	    (71, ERR_REMOTE);
	_mapping.put
	    (10001, ERR_BADHANDLE);
	_mapping.put
	    (10002, ERR_NOT_SYNC);
	_mapping.put
	    (10003, ERR_BAD_COOKIE);
	_mapping.put
	    (10004, ERR_NOTSUPP);
	_mapping.put
	    (10005, ERR_TOOSMALL);
	_mapping.put
	    (10006, ERR_SERVERFAULT);
	_mapping.put
	    (10007, ERR_BADTYPE);
	_mapping.put
	    (10008, ERR_JUKEBOX);
    }  

    public static XDRer<NFSStat> _xdrer()
    { return _xdrer; }

    /**
     * Built after the static block fills _mapping, since static initializers run in textual order,
     * and shared by every caller of _xdrer().
     */
    private static final XDRer<NFSStat> _xdrer 
	= new XDRer.Enum<NFSStat>(_mapping) {
		public NFSStat[] newArray(int l)
		{ return new NFSStat[l]; }
	    };

}
