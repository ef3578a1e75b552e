/*
 * XDRException subtype with the four usual constructor forms, each passing its message and cause
 * arguments to the superclass unchanged.
 */
package org.obberen.xdr;

public class XDRUnsupportedCodingException extends XDRException {
    public XDRUnsupportedCodingException() {
        super();
    }
    public XDRUnsupportedCodingException(String message) {
        super(message);
    }
    public XDRUnsupportedCodingException(Throwable cause) {
        super(cause);
    }
    public XDRUnsupportedCodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
