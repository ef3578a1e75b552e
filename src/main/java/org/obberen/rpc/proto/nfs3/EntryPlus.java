/*
 * Models one entry of a linked list carried in XDR: a file id, a name, a cookie, attributes, a
 * handle, then a link to the next entry. encode and the shared _xdrer's decode walk the fields in
 * the same order, and encodingSize adds their sizes in that order too, so all three must change
 * together. The next link goes through _Type4next's optional coder, which wraps EntryPlus's own
 * coder. A chain is therefore sized, encoded and decoded by one nested call per entry.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class EntryPlus implements XDRable {

  public long fileid;

  public String name;

  public long cookie;

  public FileAttr attributes;

  public byte fh[];

  public EntryPlus next;

  public EntryPlus() {
  }

  public EntryPlus(long fileid, String name, long cookie,
                   FileAttr attributes, byte fh[], EntryPlus next) {
    this.fileid = fileid;
    this.name = name;
    this.cookie = cookie;
    this.attributes = attributes;
    this.fh = fh;
    this.next = next;
  }

  public int encodingSize() {
    // The two literal 8s are the fixed widths of fileid and cookie, each written as an unsigned
    // hyper.
    return
    8
        + Filename._xdrer().encodingSize(name)
        + 8
        + PostOpAttr._xdrer().encodingSize(attributes)
        + PostOpFileHandle._xdrer().encodingSize(fh)
        + _Type4next._xdrer().encodingSize(next);
  }

  public void encode(XDREncoder to) {
    to.encodeUnsignedHyper(fileid);
    Filename._xdrer().encode(to, name);
    to.encodeUnsignedHyper(cookie);
    PostOpAttr._xdrer().encode(to, attributes);
    PostOpFileHandle._xdrer().encode(to, fh);
    _Type4next._xdrer().encode(to, next);
  }

  public static abstract class _Type4next {

    private final static XDRer<EntryPlus> _xdrer =
        new XDRer.Optional<EntryPlus>(EntryPlus._xdrer());

    public static XDRer<EntryPlus> _xdrer() {
      return _xdrer;
    }

  }

  public static XDRer<EntryPlus> _xdrer() {
    return _xdrer;
  }

  private final static XDRer<EntryPlus> _xdrer = new XDRer<EntryPlus>() {
    public int encodingSize(EntryPlus v) {
      return v.encodingSize();
    }

    public EntryPlus[] newArray(int l) {
      return new EntryPlus[l];
    }

    public void encode(XDREncoder to, EntryPlus v) {
      v.encode(to);
    }

    public EntryPlus decode(XDRDecoder from) {
      EntryPlus v = new EntryPlus();
      v.fileid = from.decodeUnsignedHyper();
      v.name = Filename._xdrer().decode(from);
      v.cookie = from.decodeUnsignedHyper();
      v.attributes = PostOpAttr._xdrer().decode(from);
      v.fh = PostOpFileHandle._xdrer().decode(from);
      v.next = _Type4next._xdrer().decode(from);
      return v;
    }

  };

}
