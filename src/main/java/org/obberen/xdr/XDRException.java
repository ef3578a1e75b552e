package org.obberen.xdr;

/**
 * Unchecked, so the generated bindings can call coders without a throws clause.
 */
public class XDRException extends RuntimeException {
    public XDRException() {
        super();
    }
    public XDRException(String message) {
        super(message);
    }
    public XDRException(Throwable cause) {
        super(cause);
    }
    public XDRException(String message, Throwable cause) {
        super(message, cause);
    }
}
