/*
 * Models one node of a linked export list: a directory path, its group list and the next node.
 * encode, encodingSize and decode all take dir, groups and next in that order. The next link goes
 * through ExportList's optional coder, which wraps this class's own coder, so a chain is handled
 * by one nested call per node.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRDecoder;
import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDRable;
import org.obberen.xdr.XDRer;

public class ExportNode implements XDRable {

  public String dir;

  public GroupNode groups;

  public ExportNode next;

  public ExportNode() {
  }

  public ExportNode(String dir, GroupNode groups, ExportNode next) {
    this.dir = dir;
    this.groups = groups;
    this.next = next;
  }

  public int encodingSize() {
    // Starts at 0 because every field here has a variable size, reported by its own coder.
    return
    0
        + DirPath._xdrer().encodingSize(dir)
        + GroupList._xdrer().encodingSize(groups)
        + ExportList._xdrer().encodingSize(next);
  }

  public void encode(XDREncoder to) {
    DirPath._xdrer().encode(to, dir);
    GroupList._xdrer().encode(to, groups);
    ExportList._xdrer().encode(to, next);
  }

  public static XDRer<ExportNode> _xdrer() {
    return _xdrer;
  }

  private final static XDRer<ExportNode> _xdrer = new XDRer<ExportNode>() {
    public int encodingSize(ExportNode v) {
      return v.encodingSize();
    }

    public ExportNode[] newArray(int l) {
      return new ExportNode[l];
    }

    public void encode(XDREncoder to, ExportNode v) {
      v.encode(to);
    }

    public ExportNode decode(XDRDecoder from) {
      ExportNode v = new ExportNode();
      v.dir = DirPath._xdrer().decode(from);
      v.groups = GroupList._xdrer().decode(from);
      v.next = ExportList._xdrer().decode(from);
      return v;
    }

  };

}
