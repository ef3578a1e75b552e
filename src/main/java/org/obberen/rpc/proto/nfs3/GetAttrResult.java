/*
 * Models a result union keyed by an NFSStat: selector 0 carries a FileAttr and every other status
 * carries nothing. Each of the two factories returns an anonymous subclass. That subclass
 * overrides the accessor for its own branch and writes the status before any payload. The shared
 * _xdrer hands encoding to the instance itself. On decode it reads the status first and uses its
 * selector to pick the factory.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class GetAttrResult implements XDRable {

    /**
     * The discriminant, fixed at construction, so an instance can never switch to the other
     * branch.
     */
    public final NFSStat status;
    protected GetAttrResult (NFSStat status) { this.status = status; }

    
    /**
     * The base version throws. Only the subclass built by withAttributes overrides it, so calling
     * this on a result from empty fails and names the current status.
     */
    public FileAttr getAttributes () {
        throw new IllegalStateException
            ("Cannot access branch `attributes' of this union" +
             " when the selector is " + status);
    }

    
    /**
     * The status is always NFSStat.OK here. encodingSize adds 4 bytes for the status to the
     * attribute size, so attributes taking 84 bytes give 88.
     */
    public static GetAttrResult withAttributes (final FileAttr attributes) {
        return new GetAttrResult(NFSStat.OK) {
            public FileAttr getAttributes () {
                return attributes;
            }
            public int encodingSize () {
                return 4 + FileAttr._xdrer().encodingSize(attributes);
            }
            public void   encode(XDREncoder to) {
                NFSStat.     _xdrer().encode(to, status);
                FileAttr._xdrer().encode(to, attributes);
            }
        };
    }
        

    
    /**
     * A status with selector 0 is refused because decode maps that selector to the attribute
     * branch. Any other status gives a result of exactly 4 bytes: the status and nothing after it.
     */
    public static GetAttrResult empty(final NFSStat status) {
        final int _status = XDR.Selectors.value(status);
        if (0 == _status) {
            throw new IllegalArgumentException
                ("Value for the discriminant (" + status +
                 ") and the choosen branch (void) are not compatible");
        }
        return new GetAttrResult(status) {
            public int encodingSize () { return 4; }
            public void encode(XDREncoder to) {
                NFSStat._xdrer().encode(to, this.status);
            }
        };
    }
   

    public static  XDRer<GetAttrResult> _xdrer () { return _xdrer; }
    private static final XDRer<GetAttrResult> _xdrer =
        new XDRer<GetAttrResult> ()
    {
        public int encodingSize (GetAttrResult v) {
            return v.encodingSize();
        }

        public GetAttrResult[] newArray (int l) {
            return new GetAttrResult[l];
        }

        public void encode (XDREncoder to, GetAttrResult v) {
            v.encode(to);
        }

        public GetAttrResult decode (XDRDecoder from) {
            NFSStat status = NFSStat._xdrer().decode(from);
            // The status must be read first because it decides whether a FileAttr follows.
            // Selector 0 reads one, and every other value stops after the status.
            switch (XDR.Selectors.value(status)) {
            case 0:
                return GetAttrResult.withAttributes
                    (FileAttr._xdrer().decode(from));
            default:
                return GetAttrResult.empty
                    (status);
            }
        }
    };
}
