package org.obberen.xdr;

/**
 * This interface is implemented by classes that knows how to
 * encode them in XDR.
 */
public interface XDRable {
    /**
     * Returns the number of bytes that this value requires when
     * encoded in XDR.
     */
    public int encodingSize() throws XDRException;

    /**
     * Encode this value in XDR using the given encoder
     */
    public void encode(XDREncoder sink) throws XDRException;

}
