/*
 * Models a directory-creation result union keyed by an NFSStat. Selector 0 carries a MkDirOK, and
 * every other status carries a WCCData. Each factory returns an anonymous subclass that overrides
 * only the accessor for its branch, so reading the wrong branch throws. Decode reads the status
 * first and lets its selector decide which payload to read and which factory to call.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDR;
import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public abstract class MkDirResult implements XDRable {

    public final NFSStat status;
    protected MkDirResult (NFSStat status) { this.status = status; }

    
    /**
     * Base accessor throws and names the status; the subclass from withOk is the one that
     * overrides it.
     */
    public MkDirOK getOk () {
        throw new IllegalStateException
            ("Cannot access branch `ok' of this union" +
             " when the selector is " + status);
    }

    
    /**
     * Base accessor throws; the subclass from withFail overrides it, so only failure results
     * return WCC data.
     */
    public WCCData getFail () {
        throw new IllegalStateException
            ("Cannot access branch `fail' of this union" +
             " when the selector is " + status);
    }

    
    /**
     * Always tagged NFSStat.OK. The size is 4 bytes for the status plus the MkDirOK payload, so a
     * 120-byte payload gives 124.
     */
    public static MkDirResult withOk (final MkDirOK ok) {
        return new MkDirResult(NFSStat.OK) {
            public MkDirOK getOk () {
                return ok;
            }
            public int encodingSize () {
                return 4 + MkDirOK._xdrer().encodingSize(ok);
            }
            public void   encode(XDREncoder to) {
                NFSStat.   _xdrer().encode(to, status);
                MkDirOK._xdrer().encode(to, ok);
            }
        };
    }
        

    
    /**
     * Selector 0 is refused since decode would read a MkDirOK there. Any other status is kept, and
     * the WCCData is written right after it.
     */
    public static MkDirResult withFail (final NFSStat status,
                                             final WCCData fail) {
        final int _status = XDR.Selectors.value(status);
        if (0 == _status) {
            throw new IllegalArgumentException
                ("Value for the discriminant (" + status +
                 ") and the choosen branch (fail) are not compatible");
        }
        return new MkDirResult(status) {
            public WCCData getFail () {
                return fail;
            }
            public int encodingSize () {
                return 4 + WCCData._xdrer().encodingSize(fail);
            }
            public void   encode(XDREncoder to) {
                // The status is written before the payload, so a decoder can choose the branch
                // before reading further.
                NFSStat.   _xdrer().encode(to, this.status);
                WCCData._xdrer().encode(to, fail);
            }
        };
    }
   

    public static  XDRer<MkDirResult> _xdrer () { return _xdrer; }
    private static final XDRer<MkDirResult> _xdrer =
        new XDRer<MkDirResult> ()
    {
        public int encodingSize (MkDirResult v) {
            return v.encodingSize();
        }

        public MkDirResult[] newArray (int l) {
            return new MkDirResult[l];
        }

        public void encode (XDREncoder to, MkDirResult v) {
            v.encode(to);
        }

        public MkDirResult decode (XDRDecoder from) {
            NFSStat status = NFSStat._xdrer().decode(from);
            // Selector 0 decodes a MkDirOK and every other value decodes a WCCData, the same split
            // the two factories enforce.
            switch (XDR.Selectors.value(status)) {
            case 0:
                return MkDirResult.withOk
                    (MkDirOK._xdrer().decode(from));
            default:
                return MkDirResult.withFail
                    (status, WCCData._xdrer().decode(from));
            }
        }
    };
}
