package org.obberen.xdr;

/**
 * Writes values in the XDR layout of RFC 4506: big-endian 4-byte units, with opaque data and
 * strings padded with zeros to a multiple of 4 bytes.
 */
public interface XDREncoder {
    public void encodeBool(boolean value) throws XDRException;
    public void encodeInt(int value) throws XDRException;
    public void encodeUnsignedInt(int value) throws XDRException;
    public void encodeHyper(long value) throws XDRException;
    public void encodeUnsignedHyper(long value) throws XDRException;
    public void encodeFloat(float value) throws XDRException;
    public void encodeDouble(double value) throws XDRException;
    /**
     * Writes an IEEE binary128 holding the double's value.
     */
    public void encodeQuadruple(double value) throws XDRException;
    public void encodeEnum(int value) throws XDRException;
    public void encodeEnum(XDREnum value) throws XDRException;

    public void encodeFixOpaque(byte[] value) throws XDRException;
    public void encodeVarOpaque(byte[] value) throws XDRException;
    public void encodeString(String value) throws XDRException;
    /**
     * A bool telling whether a value follows, then the value.
     */
    public <A> void encodeOptional(XDRer<A> base, A value) throws XDRException;

    public <A> void encodeFixArray(XDRer<A> base, A[] value) throws XDRException;
    public <A> void encodeVarArray(XDRer<A> base, A[] value) throws XDRException;
    public void encodeBoolFixArray(boolean[] value) throws XDRException;
    public void encodeBoolVarArray(boolean[] value) throws XDRException;
    public void encodeIntFixArray(int[] value) throws XDRException;
    public void encodeIntVarArray(int[] value) throws XDRException;
    public void encodeUnsignedIntFixArray(int[] value) throws XDRException;
    public void encodeUnsignedIntVarArray(int[] value) throws XDRException;
    public void encodeHyperFixArray(long[] value) throws XDRException;
    public void encodeHyperVarArray(long[] value) throws XDRException;
    public void encodeUnsignedHyperFixArray(long[] value) throws XDRException;
    public void encodeUnsignedHyperVarArray(long[] value) throws XDRException;
}
