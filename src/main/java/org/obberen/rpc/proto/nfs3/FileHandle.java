/*
 * Holds one shared XDRer.VarOpaque coder, built with 64, for byte arrays, reached through
 * _xdrer().
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class FileHandle {

  private final static XDRer<byte[]> _xdrer =
      new XDRer.VarOpaque(64);

  public static XDRer<byte[]> _xdrer() {
    return _xdrer;
  }

}
