/*
 * Describes a successful directory-creation record: the new directory's handle and attributes plus
 * WCCData for its parent. The handle and attributes use the optional-style PostOpFileHandle and
 * PostOpAttr xdrers rather than their Java types' own. All three are written and read in one fixed
 * order.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class MkDirOK implements XDRable {
    

    
    /**
     * Raw handle bytes, but serialized through PostOpFileHandle's xdrer rather than FileHandle's,
     * so the wire form follows that xdrer.
     */
    public byte[] newDir;
    
    /**
     * Serialized with PostOpAttr's xdrer, the same one size, encode and decode all use.
     */
    public FileAttr newDirAttributes;
    
    public WCCData dirWCC;

    public MkDirOK() {}
    public MkDirOK( byte[] newDir,
                     FileAttr newDirAttributes,
                     WCCData dirWCC) {
        this.newDir=newDir;
        this.newDirAttributes=newDirAttributes;
        this.dirWCC=dirWCC;
    }

    /**
     * Each term uses the same xdrer as the matching encode line. If one changes without the other,
     * the reported size no longer matches the bytes written.
     */
    public int encodingSize () {
        return 0
            + PostOpFileHandle._xdrer().encodingSize(newDir)
            + PostOpAttr._xdrer().encodingSize(newDirAttributes)
            + WCCData._xdrer().encodingSize(dirWCC);
    }

    public void encode (XDREncoder $to) {
        PostOpFileHandle._xdrer().encode($to, newDir);
        PostOpAttr._xdrer().encode($to, newDirAttributes);
        WCCData._xdrer().encode($to, dirWCC);
    }

    public static  XDRer<MkDirOK> _xdrer () { return _xdrer; }
    private static final XDRer<MkDirOK> _xdrer =
        new XDRer<MkDirOK> ()
    {
        public int encodingSize (MkDirOK v) {
            return v.encodingSize();
        }

        public MkDirOK[] newArray (int l) {
            return new MkDirOK[l];
        }

        public void encode (XDREncoder to, MkDirOK v) {
            v.encode(to);
        }

        // Reads handle, attributes, then WCC, the order encode writes them.
        public MkDirOK decode (XDRDecoder from) {
            MkDirOK v = new MkDirOK();
            v.newDir               = PostOpFileHandle._xdrer().decode(from);
            v.newDirAttributes     = PostOpAttr      ._xdrer().decode(from);
            v.dirWCC               = WCCData         ._xdrer().decode(from);
            return v;
        }
    };
}
