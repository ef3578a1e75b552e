/*
 * Holds the success data of a file system information reply and maps it to and from XDR. encode,
 * encodingSize and the shared _xdrer's decode visit the fields in one fixed order, which is the
 * wire order. A field that is added or moved must change in all three, or the byte stream and its
 * computed length drift apart. The no-argument constructor lets decode build an empty instance and
 * then assign each field as it is read.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class FSInfoOK implements XDRable {

  public FileAttr attributes;

  public int rtmax;

  public int rtpref;

  public int rtmult;

  public int wtmax;

  public int wtpref;

  public int wtmult;

  public int dtpref;

  public long maxFileSize;

  public Time timeDelta;

  public int properties;

  public FSInfoOK() {
  }

  public FSInfoOK(FileAttr attributes, int rtmax, int rtpref, int rtmult,
                  int wtmax, int wtpref, int wtmult, int dtpref,
                  long maxFileSize, Time timeDelta, int properties) {
    this.attributes = attributes;
    this.rtmax = rtmax;
    this.rtpref = rtpref;
    this.rtmult = rtmult;
    this.wtmax = wtmax;
    this.wtpref = wtpref;
    this.wtmult = wtmult;
    this.dtpref = dtpref;
    this.maxFileSize = maxFileSize;
    this.timeDelta = timeDelta;
    this.properties = properties;
  }

  public int encodingSize() {
    // Seven 4-byte unsigned ints, the 8-byte maxFileSize and the 4-byte properties give 7*4 + 8 +
    // 4 = 40 fixed bytes; attributes and timeDelta add whatever their own coders report.
    return
    0
        + PostOpAttr._xdrer().encodingSize(attributes)
        + 4
        + 4
        + 4
        + 4
        + 4
        + 4
        + 4
        + 8
        + Time._xdrer().encodingSize(timeDelta)
        + 4;
  }

  public void encode(XDREncoder to) {
    // attributes is written with PostOpAttr's coder, not FileAttr's, so its wire form is the one
    // PostOpAttr defines, and decode reads it back the same way.
    PostOpAttr._xdrer().encode(to, attributes);
    to.encodeUnsignedInt(rtmax);
    to.encodeUnsignedInt(rtpref);
    to.encodeUnsignedInt(rtmult);
    to.encodeUnsignedInt(wtmax);
    to.encodeUnsignedInt(wtpref);
    to.encodeUnsignedInt(wtmult);
    to.encodeUnsignedInt(dtpref);
    to.encodeUnsignedHyper(maxFileSize);
    Time._xdrer().encode(to, timeDelta);
    to.encodeUnsignedInt(properties);
  }

  public static XDRer<FSInfoOK> _xdrer() {
    return _xdrer;
  }

  private final static XDRer<FSInfoOK> _xdrer = new XDRer<FSInfoOK>() {
    public int encodingSize(FSInfoOK v) {
      return v.encodingSize();
    }

    public FSInfoOK[] newArray(int l) {
      return new FSInfoOK[l];
    }

    public void encode(XDREncoder to, FSInfoOK v) {
      v.encode(to);
    }

    public FSInfoOK decode(XDRDecoder from) {
      FSInfoOK v = new FSInfoOK();
      v.attributes = PostOpAttr._xdrer().decode(from);
      v.rtmax = from.decodeUnsignedInt();
      v.rtpref = from.decodeUnsignedInt();
      v.rtmult = from.decodeUnsignedInt();
      v.wtmax = from.decodeUnsignedInt();
      v.wtpref = from.decodeUnsignedInt();
      v.wtmult = from.decodeUnsignedInt();
      v.dtpref = from.decodeUnsignedInt();
      v.maxFileSize = from.decodeUnsignedHyper();
      v.timeDelta = Time._xdrer().decode(from);
      v.properties = from.decodeUnsignedInt();
      return v;
    }

  };

}
