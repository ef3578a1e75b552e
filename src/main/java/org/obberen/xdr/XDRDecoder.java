package org.obberen.xdr;

/**
 * Reads back what XDREncoder writes. Reading past the end of the data throws
 * XDROutOfDataException; a length above its bound throws XDRVarStructureOverflowException.
 */
public interface XDRDecoder {
    public boolean decodeBool() throws XDRException;
    public int decodeInt() throws XDRException;
    public int decodeUnsignedInt() throws XDRException;
    public long decodeHyper() throws XDRException;
    public long decodeUnsignedHyper() throws XDRException;
    public float decodeFloat() throws XDRException;
    public double decodeDouble() throws XDRException;
    /**
     * Reads an IEEE binary128 and rounds it to the nearest double.
     */
    public double decodeQuadruple() throws XDRException;
    public int decodeEnum() throws XDRException;

    public byte[] decodeFixOpaque(int length) throws XDRException;
    public byte[] decodeVarOpaque(int bound) throws XDRException;
    public String decodeString(int bound) throws XDRException;
    public <A> A decodeOptional(XDRer<A> base) throws XDRException;

    public <A> A[] decodeFixArray(XDRer<A> base, int length) throws XDRException;
    public <A> A[] decodeVarArray(XDRer<A> base, int bound) throws XDRException;
    public boolean[] decodeBoolFixArray(int length) throws XDRException;
    public boolean[] decodeBoolVarArray(int bound) throws XDRException;
    public int[] decodeIntFixArray(int length) throws XDRException;
    public int[] decodeIntVarArray(int bound) throws XDRException;
    public int[] decodeUnsignedIntFixArray(int length) throws XDRException;
    public int[] decodeUnsignedIntVarArray(int bound) throws XDRException;
    public long[] decodeHyperFixArray(int length) throws XDRException;
    public long[] decodeHyperVarArray(int bound) throws XDRException;
    public long[] decodeUnsignedHyperFixArray(int length) throws XDRException;
    public long[] decodeUnsignedHyperVarArray(int bound) throws XDRException;

    /**
     * Decodes one value of any type with its coder.
     */
    public <A> A decodeAny(XDRer<A> xdrer) throws XDRException;
}
