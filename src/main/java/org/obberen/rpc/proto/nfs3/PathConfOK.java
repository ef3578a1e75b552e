/*
 * Holds the successful reply to a path-configuration query and converts it to and from XDR. The
 * instance encodes itself field by field. The static serializer hands size and encoding back to
 * the instance, and decodes by filling a blank instance in the same field order. Attributes go
 * through the shared post-operation attribute serializer. The remaining six fields are fixed-size
 * words.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/*
struct PATHCONF3resok {
     post_op_attr obj_attributes;
     uint32 linkmax;
     uint32 name_max;
     bool no_trunc;
     bool chown_restricted;
     bool case_insensitive;
     bool case_preserving;
};
*/
public class PathConfOK implements XDRable {
    public FileAttr attributes;
    public int linkMax;
    public int nameMax;
    public boolean noTrunc;
    public boolean chownRestricted;
    public boolean caseInsensitive;
    public boolean casePreserving;

    /**
     * Left empty so the decoder can create a blank instance and assign each field as it reads it.
     */
    public PathConfOK() {
    }

    public PathConfOK(FileAttr attributes, int linkMax, int nameMax, boolean noTrunc, boolean chownRestricted, boolean caseInsensitive, boolean casePreserving) {
        this.attributes = attributes;
        this.linkMax = linkMax;
        this.nameMax = nameMax;
        this.noTrunc = noTrunc;
        this.chownRestricted = chownRestricted;
        this.caseInsensitive = caseInsensitive;
        this.casePreserving = casePreserving;

    }

    /**
     * The size is whatever the attribute serializer reports plus 24 bytes, because each of the two
     * counters and four flags takes one 4-byte XDR word. If the attribute part reports A bytes,
     * the total is A + 24.
     */
    public int encodingSize() {
        return 0
                + PostOpAttr._xdrer().encodingSize(attributes)
                + 4
                + 4
                + 4
                + 4
                + 4
                + 4
        ;}

    /**
     * Fields are written in declaration order, and the decoder below reads them in exactly this
     * order. Reordering one side without the other breaks round trips.
     */
    public void encode(XDREncoder $to) {
        PostOpAttr._xdrer().encode($to, attributes);
        $to.encodeUnsignedInt(linkMax);
        $to.encodeUnsignedInt(nameMax);
        $to.encodeBool(noTrunc);
        $to.encodeBool(chownRestricted);
        $to.encodeBool(caseInsensitive);
        $to.encodeBool(casePreserving);
}

    public static XDRer<PathConfOK> _xdrer() {
        return _xdrer;
    }

    /**
     * A single shared serializer with no state of its own. Size and encoding defer to the
     * instance, while decode builds a new instance from the stream.
     */
    private static final XDRer<PathConfOK> _xdrer = new XDRer<PathConfOK>() {
        public int encodingSize(PathConfOK v) { return v.encodingSize(); }
        public PathConfOK[] newArray(int l) { return new PathConfOK[l]; }

        public void encode(XDREncoder to, PathConfOK v) {
            v.encode(to);
        }
        public PathConfOK decode(XDRDecoder from) {
            PathConfOK v = new PathConfOK();
            v.attributes = PostOpAttr._xdrer().decode(from);
            v.linkMax = from.decodeUnsignedInt();
            v.nameMax = from.decodeUnsignedInt();
            v.noTrunc = from.decodeBool();
            v.chownRestricted = from.decodeBool();
            v.caseInsensitive = from.decodeBool();
            v.casePreserving = from.decodeBool();
            return v;
        }        
    };
}
