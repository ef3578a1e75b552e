/*
 * Models a lookup result union keyed by an NFSStat. Selector 0 carries a LookUpOK, and any other
 * status carries a FileAttr encoded as PostOpAttr. Unlike the pure status-only case, both branches
 * have a payload. Factories return anonymous subclasses that override just their own accessor.
 * Decode reads the status and then the payload type that the status selects.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class LookUpResult implements XDRable {

    public final NFSStat status;
    protected LookUpResult (NFSStat status) { this.status = status; }

    
    /**
     * Throws unless overridden; the subclass from withOk is the one that overrides it.
     */
    public LookUpOK getOk () {
        throw new IllegalStateException
            ("Cannot access branch `ok' of this union" +
             " when the selector is " + status);
    }

    
    /**
     * Throws unless overridden; the subclass from withFail is the one that overrides it, so a
     * successful result cannot expose failure attributes.
     */
    public FileAttr getFail () {
        throw new IllegalStateException
            ("Cannot access branch `fail' of this union" +
             " when the selector is " + status);
    }

    
    /**
     * Fixes the status to NFSStat.OK. The size is 4 bytes for the status plus whatever LookUpOK's
     * xdrer reports for the payload.
     */
    public static LookUpResult withOk (final LookUpOK ok) {
        return new LookUpResult(NFSStat.OK) {
            public LookUpOK getOk () {
                return ok;
            }
            public int encodingSize () {
                return 4 + LookUpOK._xdrer().encodingSize(ok);
            }
            public void   encode(XDREncoder to) {
                NFSStat.     _xdrer().encode(to, status);
                LookUpOK._xdrer().encode(to, ok);
            }
        };
    }
        

    
    /**
     * Selector 0 is refused because decode reads a LookUpOK after it, not failure attributes. Any
     * other status is accepted, and the attributes follow it on the wire.
     */
    public static LookUpResult withFail (final NFSStat status,
                                             final FileAttr fail) {
        final int _status = XDR.Selectors.value(status);
        if (0 == _status) {
            throw new IllegalArgumentException
                ("Value for the discriminant (" + status +
                 ") and the choosen branch (fail) are not compatible");
        }
        return new LookUpResult(status) {
            public FileAttr getFail () {
                return fail;
            }
            public int encodingSize () {
                // Uses PostOpAttr's size, matching the xdrer encode and decode use for this
                // branch.
                return 4 + PostOpAttr._xdrer().encodingSize(fail);
            }
            public void   encode(XDREncoder to) {
                // this.status is the inherited field, holding the same value the factory received.
                NFSStat.     _xdrer().encode(to, this.status);
                PostOpAttr._xdrer().encode(to, fail);
            }
        };
    }
   

    public static  XDRer<LookUpResult> _xdrer () { return _xdrer; }
    private static final XDRer<LookUpResult> _xdrer =
        new XDRer<LookUpResult> ()
    {
        public int encodingSize (LookUpResult v) {
            return v.encodingSize();
        }

        public LookUpResult[] newArray (int l) {
            return new LookUpResult[l];
        }

        public void encode (XDREncoder to, LookUpResult v) {
            v.encode(to);
        }

        public LookUpResult decode (XDRDecoder from) {
            NFSStat status = NFSStat._xdrer().decode(from);
            // Selector 0 decodes a LookUpOK, and every other value decodes PostOpAttr attributes,
            // mirroring the two factories' checks.
            switch (XDR.Selectors.value(status)) {
            case 0:
                return LookUpResult.withOk
                    (LookUpOK._xdrer().decode(from));
            default:
                return LookUpResult.withFail
                    (status, PostOpAttr._xdrer().decode(from));
            }
        }
    };
}
