/*
 * Shares one variable-length opaque codec whose length limit is Integer.MAX_VALUE.
 */
package org.obberen.rpc.proto.portmapper2;

import org.obberen.xdr.XDRer;

public
abstract
class Data
{
 public static XDRer<byte[]> _xdrer() {return _xdrer;}

 private static final XDRer<byte[]> _xdrer=
   new XDRer.VarOpaque(Integer.MAX_VALUE);
}
