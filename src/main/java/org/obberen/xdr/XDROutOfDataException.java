/*
 * XDRException subtype whose one constructor passes its message to the superclass unchanged.
 */
package org.obberen.xdr;

public class XDROutOfDataException extends XDRException {
    public XDROutOfDataException(String message) {
        super(message);
    }
}
