/*
 * Models the path-configuration reply as a tagged union: a status plus either a success body or
 * failure attributes. Each branch is an anonymous subclass made by withOk or withFail. It
 * overrides only its own getter, size and encoding, and the other getter keeps the base version
 * that throws. Decoding reads the status first, and its selector value picks which factory to
 * call.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/*
union PATHCONF3res switch( stat3 status) {
  case NFS3_OK:
     PATHCONF3resok resok;
  default:
     post_op_attr resfail;
};
*/
public abstract class PathConfResult implements XDRable {
    public final NFSStat status;
    protected PathConfResult(NFSStat status) {
	this.status = status;
    }

    /**
     * This is the default for every instance, and only the success branch overrides it. On a
     * failure result it throws IllegalStateException naming the status.
     */
    public PathConfOK getOk() {
	throw new IllegalStateException("Cannot access branch `ok' of this union"+
					" when the selector is "+status);
    }
    public FileAttr getFail() {
	throw new IllegalStateException("Cannot access branch `fail' of this union"+
					" when the selector is "+status);
    }
    /**
     * Always tags the result with NFSStat.OK. The size is 4 bytes for the status word plus the
     * body's size, so a 32-byte body gives 36.
     */
    public static PathConfResult withOk(final PathConfOK ok) {
	return new PathConfResult(NFSStat.OK) {
	    public PathConfOK getOk() { return ok; }
	    public int encodingSize() {
		return 4 + PathConfOK._xdrer().encodingSize(ok); }
	    public void encode(XDREncoder to) {
		NFSStat._xdrer().encode(to,status);
		PathConfOK._xdrer().encode(to,ok); }
	};
    }
    /**
     * A status whose selector value is 0 is rejected with IllegalArgumentException, because that
     * value belongs to the success branch. Any nonzero status is accepted.
     */
    public static PathConfResult withFail(NFSStat status,final FileAttr fail) {
	int _status = XDR.Selectors.value(status);
	if (!(( 0 != _status ))) throw new IllegalArgumentException("Value for the discriminant ("+status+") and"+
			      " the choosen branch (fail) are not compatible");
	return new PathConfResult(status) {
	    public FileAttr getFail() { return fail; }
	    public int encodingSize() {
		return 4 + PostOpAttr._xdrer().encodingSize(fail); }
	    public void encode(XDREncoder to) {
		NFSStat._xdrer().encode(to,this.status);
		PostOpAttr._xdrer().encode(to,fail); }
	};
    }

    public static XDRer<PathConfResult> _xdrer() {
        return _xdrer;
    }

    private static final XDRer<PathConfResult> _xdrer = new XDRer<PathConfResult>() {
        public int encodingSize(PathConfResult v) { return v.encodingSize(); }
        public PathConfResult[] newArray(int l) { return new PathConfResult[l]; }

        public void encode(XDREncoder to, PathConfResult v) {
            v.encode(to);
        }
        public PathConfResult decode(XDRDecoder from) {
            NFSStat status = NFSStat._xdrer().decode(from);

		// Selector 0 picks the success body, and every other value falls to the failure branch.
		// The status passed there is always nonzero, so the check in withFail never throws here.
		switch (XDR.Selectors.value(status)) {
	        case 0:
        	    return PathConfResult.withOk(PathConfOK._xdrer().decode(from));
		default:
        	    return PathConfResult.withFail(status,PostOpAttr._xdrer().decode(from));
                }
        }        
    };

}
