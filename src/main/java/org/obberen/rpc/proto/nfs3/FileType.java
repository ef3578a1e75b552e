/*
 * Enumerates file kinds with wire values 1 through 7 and codes them through XDRer.Enum, using
 * _mapping.
 */
package org.obberen.rpc.proto.nfs3;

import java.util.HashMap;
import java.util.Map;

import org.obberen.xdr.XDREncoder;
import org.obberen.xdr.XDREnum;
import org.obberen.xdr.XDRer;

public enum FileType implements XDREnum {
  REG(1), DIR(2), BLK(3), CHR(4), LNK(5), SOCK(6), FIFO(7);

  /**
   * Maps each wire value back to its constant for the Enum coder; a new constant needs both a
   * constructor value and a matching entry here.
   */
  private static final Map<Integer,FileType> _mapping =
      new HashMap<Integer,FileType>();

  static {
    _mapping.put(1, REG);
    _mapping.put(2, DIR);
    _mapping.put(3, BLK);
    _mapping.put(4, CHR);
    _mapping.put(5, LNK);
    _mapping.put(6, SOCK);
    _mapping.put(7, FIFO);
  }

  protected final int value;

  private final static XDRer<FileType> _xdrer = new XDRer.Enum<FileType>(
      _mapping) {
    public FileType[] newArray(int l) {
      return new FileType[l];
    }
  };

  FileType(int value) {
    this.value = value;
  }

  public int value() {
    return value;
  }

  /**
   * Always 4 bytes, the size of one XDR enum.
   */
  public int encodingSize() {
    return 4;
  }

  public void encode(XDREncoder to) {
    to.encodeEnum(value());
  }

  public static XDRer<FileType> _xdrer() {
    return _xdrer;
  }

}
