/*
 * Holds the successful file-read reply, with attributes, a byte count, an end-of-file flag and the
 * data bytes, and converts it to and from XDR. The count and flag are fixed 4-byte words, while
 * attributes and data go through their own serializers. Size, encode and decode follow one order.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/*
struct READ3resok {
     post_op_attr      file_attributes;
     count3            count;
     bool              eof;
     opaque            data<>;
};
*/
public class ReadOK implements XDRable {
    public FileAttr attributes;
    public int count;
    public boolean eof;
    public byte[] data;

    public ReadOK() {
    }

    /**
     * count is stored as given. Nothing here compares it with data's length, so callers set both
     * themselves.
     */
    public ReadOK(FileAttr attributes, int count, boolean eof, byte[] data) {
        this.attributes = attributes;
        this.count = count;
        this.eof = eof;
        this.data = data;

    }

    /**
     * The count and flag add 8 bytes, and the rest comes from the attribute and data serializers.
     * With A and D bytes from those, the total is A + D + 8.
     */
    public int encodingSize() {
        return 0
	+ PostOpAttr._xdrer().encodingSize(attributes)
	+ 4
	+ 4
	+ BinData._xdrer().encodingSize(data)
        ;
    }

    public void encode(XDREncoder $to) {
        PostOpAttr._xdrer().encode($to, attributes);
        $to.encodeUnsignedInt(count);
        $to.encodeBool(eof);
        BinData._xdrer().encode($to, data);
    }

    public static XDRer<ReadOK> _xdrer() {
        return _xdrer;
    }

    private static final XDRer<ReadOK> _xdrer = new XDRer<ReadOK>() {
        public int encodingSize(ReadOK v) { return v.encodingSize(); }
        public ReadOK[] newArray(int l) { return new ReadOK[l]; }

        public void encode(XDREncoder to, ReadOK v) {
            v.encode(to);
        }
        // Reads count before the flag and data, mirroring encode; changing either order alone
        // misreads every following field.
        public ReadOK decode(XDRDecoder from) {
            ReadOK v = new ReadOK();
            v.attributes = PostOpAttr._xdrer().decode(from);
            v.count = from.decodeUnsignedInt();
            v.eof = from.decodeBool();
            v.data = BinData._xdrer().decode(from);
            return v;
        }        
    };
}
