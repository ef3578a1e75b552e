/*
 * Error whose message reports a decoded length against the bound of the named variable-size
 * structure.
 */
package org.obberen.xdr;

public class XDRVarStructureOverflowException extends XDRException {
    public XDRVarStructureOverflowException(String structure, int bound,
            long length) {
        super("Decoding a value with length " + length
                + " for a " + structure + " bounded by " + bound);
    }
}
