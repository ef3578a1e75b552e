/*
 * Holds one shared XDRer.VarString coder, built with Integer.MAX_VALUE, for strings, reached
 * through _xdrer().
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class Filename {

  private final static XDRer<String> _xdrer =
      new XDRer.VarString(Integer.MAX_VALUE);

  public static XDRer<String> _xdrer() {
    return _xdrer;
  }

}
