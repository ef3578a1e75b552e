/*
 * Holds the successful symbolic-link read reply, which is the post-operation attributes and the
 * link's target path as a string, and converts it to and from XDR. Size and encoding both call the
 * attribute serializer first and the path serializer second, and the decoder reads in that same
 * order.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/*
struct READLINK3resok {
        post_op_attr symlink_attributes;
        nfspath3     data;
};
*/
public class ReadLinkOK implements XDRable {
    public FileAttr attributes;
    public String data;

    public ReadLinkOK() {
    }

    public ReadLinkOK(FileAttr attributes, String data) {
        this.attributes = attributes;
        this.data = data;

    }

    /**
     * Neither part has a fixed size, so both figures come from the serializers that also write
     * them.
     */
    public int encodingSize() {
        return 0
	+ PostOpAttr._xdrer().encodingSize(attributes)
	+ Path._xdrer().encodingSize(data)
        ;
    }

    public void encode(XDREncoder $to) {
        PostOpAttr._xdrer().encode($to, attributes);
        Path._xdrer().encode($to, data);
    }

    public static XDRer<ReadLinkOK> _xdrer() {
        return _xdrer;
    }

    private static final XDRer<ReadLinkOK> _xdrer = new XDRer<ReadLinkOK>() {
        public int encodingSize(ReadLinkOK v) { return v.encodingSize(); }
        public ReadLinkOK[] newArray(int l) { return new ReadLinkOK[l]; }

        public void encode(XDREncoder to, ReadLinkOK v) {
            v.encode(to);
        }
        // Starts from the blank constructor, then assigns attributes before data to match the
        // write order.
        public ReadLinkOK decode(XDRDecoder from) {
            ReadLinkOK v = new ReadLinkOK();
            v.attributes = PostOpAttr._xdrer().decode(from);
            v.data = Path._xdrer().decode(from);
            return v;
        }        
    };
}
