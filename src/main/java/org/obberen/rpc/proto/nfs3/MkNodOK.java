/*
 * Describes a successful node-creation record: the new object's handle and attributes plus WCCData
 * for its directory. The handle and attributes go through the PostOpFileHandle and PostOpAttr
 * xdrers rather than their Java types' own, so those xdrers define the wire form. Size, encode and
 * decode all use the same three xdrers in the same order.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class MkNodOK implements XDRable {
    

    
    /**
     * Raw handle bytes, serialized through PostOpFileHandle's xdrer.
     */
    public byte[] obj;
    
    /**
     * Serialized with PostOpAttr's xdrer, not FileAttr's.
     */
    public FileAttr objAttributes;
    
    public WCCData dirWCC;

    public MkNodOK() {}
    public MkNodOK( byte[] obj,
                     FileAttr objAttributes,
                     WCCData dirWCC) {
        this.obj=obj;
        this.objAttributes=objAttributes;
        this.dirWCC=dirWCC;
    }

    /**
     * The sum of the three field sizes from the same xdrers encode uses. Changing one side alone
     * makes the reported size differ from the bytes written.
     */
    public int encodingSize () {
        return 0
            + PostOpFileHandle._xdrer().encodingSize(obj)
            + PostOpAttr._xdrer().encodingSize(objAttributes)
            + WCCData._xdrer().encodingSize(dirWCC);
    }

    /**
     * Handle, attributes, then WCC: the exact order decode reads them in.
     */
    public void encode (XDREncoder $to) {
        PostOpFileHandle._xdrer().encode($to, obj);
        PostOpAttr._xdrer().encode($to, objAttributes);
        WCCData._xdrer().encode($to, dirWCC);
    }

    public static  XDRer<MkNodOK> _xdrer () { return _xdrer; }
    private static final XDRer<MkNodOK> _xdrer =
        new XDRer<MkNodOK> ()
    {
        public int encodingSize (MkNodOK v) {
            return v.encodingSize();
        }

        public MkNodOK[] newArray (int l) {
            return new MkNodOK[l];
        }

        public void encode (XDREncoder to, MkNodOK v) {
            v.encode(to);
        }

        // Fills a fresh instance in encode's order. Reading WCC before the handle would misparse
        // every field.
        public MkNodOK decode (XDRDecoder from) {
            MkNodOK v = new MkNodOK();
            v.obj               = PostOpFileHandle._xdrer().decode(from);
            v.objAttributes     = PostOpAttr      ._xdrer().decode(from);
            v.dirWCC            = WCCData         ._xdrer().decode(from);
            return v;
        }
    };
}
