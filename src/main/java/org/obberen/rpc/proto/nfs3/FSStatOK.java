/*
 * Holds the success data of a file system statistics reply and maps it to and from XDR. encode,
 * encodingSize and the shared _xdrer's decode visit the same fields in the same order, so a change
 * to one must be mirrored in the other two.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class FSStatOK implements XDRable {

  public FileAttr attributes;

  public long tbytes;

  public long fbytes;

  public long abytes;

  public long tfiles;

  public long ffiles;

  public long afiles;

  public int invarsec;

  public FSStatOK() {
  }

  public FSStatOK(FileAttr attributes, long tbytes, long fbytes, long abytes,
                  long tfiles, long ffiles, long afiles, int invarsec) {
    this.attributes = attributes;
    this.tbytes = tbytes;
    this.fbytes = fbytes;
    this.abytes = abytes;
    this.tfiles = tfiles;
    this.ffiles = ffiles;
    this.afiles = afiles;
    this.invarsec = invarsec;
  }

  public int encodingSize() {
    // Six 8-byte unsigned hypers and the 4-byte invarsec give 6*8 + 4 = 52 fixed bytes; only
    // attributes varies, through PostOpAttr's coder.
    return
    0
        + PostOpAttr._xdrer().encodingSize(attributes)
        + 8
        + 8
        + 8
        + 8
        + 8
        + 8
        + 4;
  }

  public void encode(XDREncoder to) {
    PostOpAttr._xdrer().encode(to, attributes);
    to.encodeUnsignedHyper(tbytes);
    to.encodeUnsignedHyper(fbytes);
    to.encodeUnsignedHyper(abytes);
    to.encodeUnsignedHyper(tfiles);
    to.encodeUnsignedHyper(ffiles);
    to.encodeUnsignedHyper(afiles);
    to.encodeUnsignedInt(invarsec);
  }

  public static XDRer<FSStatOK> _xdrer() {
    return _xdrer;
  }

  private final static XDRer<FSStatOK> _xdrer = new XDRer<FSStatOK>() {
    public int encodingSize(FSStatOK v) {
      return v.encodingSize();
    }

    public FSStatOK[] newArray(int l) {
      return new FSStatOK[l];
    }

    public void encode(XDREncoder to, FSStatOK v) {
      v.encode(to);
    }

    public FSStatOK decode(XDRDecoder from) {
      // decode starts from the no-argument constructor and assigns each field as it is read, so
      // the order of reads below is the wire order.
      FSStatOK v = new FSStatOK();
      v.attributes = PostOpAttr._xdrer().decode(from);
      v.tbytes = from.decodeUnsignedHyper();
      v.fbytes = from.decodeUnsignedHyper();
      v.abytes = from.decodeUnsignedHyper();
      v.tfiles = from.decodeUnsignedHyper();
      v.ffiles = from.decodeUnsignedHyper();
      v.afiles = from.decodeUnsignedHyper();
      v.invarsec = from.decodeUnsignedInt();
      return v;
    }

  };

}
