/*
 * Describes a successful lookup record: a file handle plus attributes for two objects, written in
 * fixed order. Each field goes through a named xdrer (FileHandle, PostOpAttr) rather than its Java
 * type's own, so those xdrers set the wire form.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class LookUpOK implements XDRable {
    

    
    /**
     * Raw handle bytes. FileHandle's xdrer supplies their size and encoding.
     */
    public byte[] fh;
    
    /**
     * Sized, written and read with PostOpAttr's xdrer, not FileAttr's.
     */
    public FileAttr fileAttributes;
    
    /**
     * Also handled by PostOpAttr's xdrer, so both attribute fields share one wire form.
     */
    public FileAttr dirAttributes;

    public LookUpOK() {}
    public LookUpOK( byte[] fh,
                      FileAttr fileAttributes,
                      FileAttr dirAttributes) {
        this.fh=fh;
        this.fileAttributes=fileAttributes;
        this.dirAttributes=dirAttributes;
    }

    public int encodingSize () {
        return 0
            + FileHandle._xdrer().encodingSize(fh)
            + PostOpAttr._xdrer().encodingSize(fileAttributes)
            + PostOpAttr._xdrer().encodingSize(dirAttributes);
    }

    /**
     * Handle first, then file attributes, then directory attributes. Decode relies on this order.
     */
    public void encode (XDREncoder $to) {
        FileHandle._xdrer().encode($to, fh);
        PostOpAttr._xdrer().encode($to, fileAttributes);
        PostOpAttr._xdrer().encode($to, dirAttributes);
    }

    public static  XDRer<LookUpOK> _xdrer () { return _xdrer; }
    private static final XDRer<LookUpOK> _xdrer =
        new XDRer<LookUpOK> ()
    {
        public int encodingSize (LookUpOK v) {
            return v.encodingSize();
        }

        public LookUpOK[] newArray (int l) {
            return new LookUpOK[l];
        }

        public void encode (XDREncoder to, LookUpOK v) {
            v.encode(to);
        }

        // Reads back in encode's order into a fresh instance. The two attribute fields share a
        // type, so swapping them would go unnoticed at compile time.
        public LookUpOK decode (XDRDecoder from) {
            LookUpOK v = new LookUpOK();
            v.fh             = FileHandle   ._xdrer().decode(from);
            v.fileAttributes = PostOpAttr   ._xdrer().decode(from);
            v.dirAttributes  = PostOpAttr   ._xdrer().decode(from);
            return v;
        }
    };
}
