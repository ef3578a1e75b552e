/*
 * Supplies a shared codec for the write verifier as exactly 8 opaque bytes.
 */
package org.obberen.rpc.proto.nfs3;

import org.obberen.xdr.XDRer;

public
abstract
class WriteVerf
{
 public static XDRer<byte[]> _xdrer() {return _xdrer;}

 private static final XDRer<byte[]> _xdrer=
   new XDRer.FixOpaque(8);
}
