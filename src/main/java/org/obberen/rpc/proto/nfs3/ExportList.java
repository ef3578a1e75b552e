/*
 * Shares one XDRer.Optional wrapper around ExportNode's coder, used for each node's next link.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public abstract class ExportList {

  private final static XDRer<ExportNode> _xdrer =
      new XDRer.Optional<ExportNode>(ExportNode._xdrer());

  public static XDRer<ExportNode> _xdrer() {
    return _xdrer;
  }

}
