/*
 * Holds a file's attribute record and maps it to and from XDR: its type, mode and ownership
 * numbers, sizes, device data, identifiers and three timestamps. encode, encodingSize and the
 * shared _xdrer's decode walk the thirteen fields in one fixed order, which is the wire order, so
 * adding or reordering a field means editing all three alike. The other records shown here carry a
 * FileAttr through PostOpAttr's coder, not through this one directly.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class FileAttr implements XDRable {

  public FileType type;

  public int mode;

  public int nlink;

  public int uid;

  public int gid;

  public long size;

  public long used;

  public SpecData rdev;

  public long fsid;

  public long fileid;

  public Time atime;

  public Time mtime;

  public Time ctime;

  public FileAttr() {
  }

  public FileAttr(FileType type, int mode, int nlink, int uid, int gid,
                  long size, long used, SpecData rdev, long fsid, long fileid,
                  Time atime, Time mtime, Time ctime) {
    this.type = type;
    this.mode = mode;
    this.nlink = nlink;
    this.uid = uid;
    this.gid = gid;
    this.size = size;
    this.used = used;
    this.rdev = rdev;
    this.fsid = fsid;
    this.fileid = fileid;
    this.atime = atime;
    this.mtime = mtime;
    this.ctime = ctime;
  }

  public int encodingSize() {
    // Four 4-byte ints (mode, nlink, uid, gid) and four 8-byte hypers (size, used, fsid, fileid)
    // give 16 + 32 = 48 fixed bytes; type, rdev and the three times add their own coders' sizes.
    return
    0
        + FileType._xdrer().encodingSize(type)
        + 4
        + 4
        + 4
        + 4
        + 8
        + 8
        + SpecData._xdrer().encodingSize(rdev)
        + 8
        + 8
        + Time._xdrer().encodingSize(atime)
        + Time._xdrer().encodingSize(mtime)
        + Time._xdrer().encodingSize(ctime);
  }

  public void encode(XDREncoder to) {
    FileType._xdrer().encode(to, type);
    to.encodeUnsignedInt(mode);
    to.encodeUnsignedInt(nlink);
    to.encodeUnsignedInt(uid);
    to.encodeUnsignedInt(gid);
    to.encodeUnsignedHyper(size);
    to.encodeUnsignedHyper(used);
    SpecData._xdrer().encode(to, rdev);
    to.encodeUnsignedHyper(fsid);
    to.encodeUnsignedHyper(fileid);
    // The timestamps go out as atime, mtime, ctime, and decode reads them back in that same order.
    Time._xdrer().encode(to, atime);
    Time._xdrer().encode(to, mtime);
    Time._xdrer().encode(to, ctime);
  }

  public static XDRer<FileAttr> _xdrer() {
    return _xdrer;
  }

  private final static XDRer<FileAttr> _xdrer = new XDRer<FileAttr>() {
    public int encodingSize(FileAttr v) {
      return v.encodingSize();
    }

    public FileAttr[] newArray(int l) {
      return new FileAttr[l];
    }

    public void encode(XDREncoder to, FileAttr v) {
      v.encode(to);
    }

    public FileAttr decode(XDRDecoder from) {
      FileAttr v = new FileAttr();
      v.type = FileType._xdrer().decode(from);
      v.mode = from.decodeUnsignedInt();
      v.nlink = from.decodeUnsignedInt();
      v.uid = from.decodeUnsignedInt();
      v.gid = from.decodeUnsignedInt();
      v.size = from.decodeUnsignedHyper();
      v.used = from.decodeUnsignedHyper();
      v.rdev = SpecData._xdrer().decode(from);
      v.fsid = from.decodeUnsignedHyper();
      v.fileid = from.decodeUnsignedHyper();
      v.atime = Time._xdrer().decode(from);
      v.mtime = Time._xdrer().decode(from);
      v.ctime = Time._xdrer().decode(from);
      return v;
    }

  };

}
