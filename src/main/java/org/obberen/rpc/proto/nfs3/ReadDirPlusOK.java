/*
 * Holds the successful extended directory-listing reply and converts it to and from XDR. It
 * carries directory attributes, a cookie verifier, an optional chain of extended entries and an
 * end-of-listing flag. The layout matches the plain listing except that the chain holds EntryPlus
 * values. Size, encoding and decoding visit the fields in one fixed order.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

/*
struct READDIRPLUS3resok  {
        post_op_attr dir_attributes;
        cookieverf3  cookieverf;
        entryplus3   *entries;
        bool         eof;
};
*/
public class ReadDirPlusOK implements XDRable {
    public FileAttr attributes;
    public byte[] cookieVerf;
    public EntryPlus entries;
    public boolean eof;

    public ReadDirPlusOK() {
    }

    public ReadDirPlusOK(FileAttr attributes, byte[] cookieVerf, EntryPlus entries, boolean eof) {
        this.attributes = attributes;
        this.cookieVerf = cookieVerf;
        this.entries = entries;
        this.eof = eof;

    }

    /**
     * Holds one shared serializer that wraps EntryPlus's serializer as an XDR optional for the
     * pointer-style entries field. It is built once, when this nested class is first used.
     */
    public static abstract class _Type4entries {
	public static XDRer<EntryPlus> _xdrer() { return _xdrer; }
	private static final XDRer<EntryPlus> _xdrer = new XDRer.Optional<EntryPlus>(EntryPlus._xdrer());
    }

    /**
     * The size is the attribute, verifier and entry-chain sizes from their serializers plus 4
     * bytes for the eof word. With parts of A, V and E bytes, the total is A + V + E + 4.
     */
    public int encodingSize() {
        return 0
	+ PostOpAttr._xdrer().encodingSize(attributes)
	+ CookieVerf._xdrer().encodingSize(cookieVerf)
	+ _Type4entries._xdrer().encodingSize(entries)
	+ 4
        ;
    }

    public void encode(XDREncoder $to) {
        PostOpAttr._xdrer().encode($to, attributes);
        CookieVerf._xdrer().encode($to, cookieVerf);
        _Type4entries._xdrer().encode($to, entries);
        $to.encodeBool(eof);
    }

    public static XDRer<ReadDirPlusOK> _xdrer() {
        return _xdrer;
    }

    private static final XDRer<ReadDirPlusOK> _xdrer = new XDRer<ReadDirPlusOK>() {
        public int encodingSize(ReadDirPlusOK v) { return v.encodingSize(); }
        public ReadDirPlusOK[] newArray(int l) { return new ReadDirPlusOK[l]; }

        public void encode(XDREncoder to, ReadDirPlusOK v) {
            v.encode(to);
        }
        // Reads attributes, verifier, entries and then eof, mirroring encode; a mismatch would
        // shift every later field.
        public ReadDirPlusOK decode(XDRDecoder from) {
            ReadDirPlusOK v = new ReadDirPlusOK();
            v.attributes = PostOpAttr._xdrer().decode(from);
            v.cookieVerf = CookieVerf._xdrer().decode(from);
            v.entries = _Type4entries._xdrer().decode(from);
            v.eof = from.decodeBool();
            return v;
        }        
    };
}
