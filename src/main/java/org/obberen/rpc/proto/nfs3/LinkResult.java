/*
 * Describes a flat record of a status, the file's attributes and a directory's WCCData. No union
 * is involved, so all three fields are sized, written and read whatever the status holds.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class LinkResult implements XDRable {
    

    
    public NFSStat status;
    
    /**
     * Declared as a FileAttr but always serialized through PostOpAttr's xdrer, so its wire form
     * follows PostOpAttr rather than FileAttr.
     */
    public FileAttr fileAttributes;
    
    public WCCData fromDirWCC;

    public LinkResult() {}
    public LinkResult( NFSStat status,
                        FileAttr fileAttributes,
                        WCCData fromDirWCC) {
        this.status=status;
        this.fileAttributes=fileAttributes;
        this.fromDirWCC=fromDirWCC;
    }

    /**
     * The total is the sum of the three field sizes, each taken from the same xdrer that encode
     * uses for that field.
     */
    public int encodingSize () {
        return 0
            + NFSStat._xdrer().encodingSize(status)
            + PostOpAttr._xdrer().encodingSize(fileAttributes)
            + WCCData._xdrer().encodingSize(fromDirWCC);
    }

    /**
     * Status, attributes, then WCC: decode reads in this exact order, and any change must be made
     * in both places.
     */
    public void encode (XDREncoder $to) {
        NFSStat._xdrer().encode($to, status);
        PostOpAttr._xdrer().encode($to, fileAttributes);
        WCCData._xdrer().encode($to, fromDirWCC);
    }

    public static  XDRer<LinkResult> _xdrer () { return _xdrer; }
    private static final XDRer<LinkResult> _xdrer =
        new XDRer<LinkResult> ()
    {
        public int encodingSize (LinkResult v) {
            return v.encodingSize();
        }

        public LinkResult[] newArray (int l) {
            return new LinkResult[l];
        }

        public void encode (XDREncoder to, LinkResult v) {
            v.encode(to);
        }

        // Starts from the empty constructor and fills each field in encode's order. Misordering
        // one read shifts every read after it.
        public LinkResult decode (XDRDecoder from) {
            LinkResult v = new LinkResult();
            v.status         = NFSStat      ._xdrer().decode(from);
            v.fileAttributes = PostOpAttr   ._xdrer().decode(from);
            v.fromDirWCC     = WCCData      ._xdrer().decode(from);
            return v;
        }
    };
}
