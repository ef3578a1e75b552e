package org.obberen.xdr;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Encoder and decoder over one byte array. Values are read from the read index up to the write
 * index, so what is encoded can be decoded back; writing past the end of the array grows it.
 */
public class OnMemoryXDR implements XDREncoder, XDRDecoder {
    protected byte[] data;
    protected final int offset;
    protected int readIndex;
    protected int writeIndex;

    public OnMemoryXDR(int size) {
        this(new byte[size], 0, 0);
    }
    /**
     * Decodes the length bytes of data that start at offset; encoding appends after them.
     */
    public OnMemoryXDR(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.readIndex = offset;
        this.writeIndex = offset + length;
    }

    public byte[] getData() { return data; }
    public int getWriteIndex() { return writeIndex; }
    public void setWriteIndex(int writeIndex) {
        reserve(writeIndex - this.writeIndex);
        this.writeIndex = writeIndex;
    }
    public byte[] getWrittenData() {
        return Arrays.copyOfRange(data, offset, writeIndex);
    }
    /**
     * A decoder over a copy of the bytes not read yet, so the array may be reused afterwards.
     */
    public OnMemoryXDR cloneTail() {
        byte[] tail = Arrays.copyOfRange(data, readIndex, writeIndex);
        return new OnMemoryXDR(tail, 0, tail.length);
    }

    // Encoding---------------------------------------------------------------
    protected void reserve(int length) {
        if (writeIndex + length > data.length)
            data = Arrays.copyOf(data, Math.max(2 * data.length, writeIndex + length));
    }
    protected void put(int value) {
        reserve(4);
        data[writeIndex++] = (byte) (value >>> 24);
        data[writeIndex++] = (byte) (value >>> 16);
        data[writeIndex++] = (byte) (value >>> 8);
        data[writeIndex++] = (byte) value;
    }

    public void encodeBool(boolean value) { put(value ? 1 : 0); }
    public void encodeInt(int value) { put(value); }
    public void encodeUnsignedInt(int value) { put(value); }
    public void encodeHyper(long value) {
        put((int) (value >>> 32));
        put((int) value);
    }
    public void encodeUnsignedHyper(long value) { encodeHyper(value); }
    public void encodeFloat(float value) { put(Float.floatToIntBits(value)); }
    public void encodeDouble(double value) { encodeHyper(Double.doubleToLongBits(value)); }
    public void encodeQuadruple(double value) {
        long bits = Double.doubleToLongBits(value);
        long sign = bits & Long.MIN_VALUE;
        int exponent = (int) (bits >>> 52) & 0x7FF;
        long fraction = bits & 0xFFFFFFFFFFFFFL;
        if (exponent == 0x7FF)
            exponent = 0x7FFF;
        else if (exponent != 0)
            exponent += 16383 - 1023;
        else if (fraction != 0) {
            // A subnormal double is a normal quadruple: shift its leading one out.
            int shift = Long.numberOfLeadingZeros(fraction) - 11;
            fraction = (fraction << shift) & 0xFFFFFFFFFFFFFL;
            exponent = 16383 - 1022 - shift;
        }
        // The 52 fraction bits lead the 112 of a quadruple: 48 in the high word, 4 in the low.
        encodeHyper(sign | ((long) exponent << 48) | (fraction >>> 4));
        encodeHyper(fraction << 60);
    }
    public void encodeEnum(int value) { put(value); }
    public void encodeEnum(XDREnum value) { put(value.value()); }

    public void encodeFixOpaque(byte[] value) {
        int padded = XDR.SizeOf.fixOpaqueEncoding(value);
        reserve(padded);
        System.arraycopy(value, 0, data, writeIndex, value.length);
        Arrays.fill(data, writeIndex + value.length, writeIndex + padded, (byte) 0);
        writeIndex += padded;
    }
    public void encodeVarOpaque(byte[] value) {
        put(value.length);
        encodeFixOpaque(value);
    }
    public void encodeString(String value) {
        encodeVarOpaque(value.getBytes(StandardCharsets.UTF_8));
    }
    public <A> void encodeOptional(XDRer<A> base, A value) {
        encodeBool(value != null);
        if (value != null)
            base.encode(this, value);
    }

    public <A> void encodeFixArray(XDRer<A> base, A[] value) {
        for (A element : value)
            base.encode(this, element);
    }
    public <A> void encodeVarArray(XDRer<A> base, A[] value) {
        put(value.length);
        encodeFixArray(base, value);
    }
    public void encodeBoolFixArray(boolean[] value) {
        for (boolean element : value)
            encodeBool(element);
    }
    public void encodeBoolVarArray(boolean[] value) {
        put(value.length);
        encodeBoolFixArray(value);
    }
    public void encodeIntFixArray(int[] value) {
        for (int element : value)
            put(element);
    }
    public void encodeIntVarArray(int[] value) {
        put(value.length);
        encodeIntFixArray(value);
    }
    public void encodeUnsignedIntFixArray(int[] value) { encodeIntFixArray(value); }
    public void encodeUnsignedIntVarArray(int[] value) { encodeIntVarArray(value); }
    public void encodeHyperFixArray(long[] value) {
        for (long element : value)
            encodeHyper(element);
    }
    public void encodeHyperVarArray(long[] value) {
        put(value.length);
        encodeHyperFixArray(value);
    }
    public void encodeUnsignedHyperFixArray(long[] value) { encodeHyperFixArray(value); }
    public void encodeUnsignedHyperVarArray(long[] value) { encodeHyperVarArray(value); }

    // Decoding---------------------------------------------------------------
    protected void require(long length) {
        if (readIndex + length > writeIndex)
            throw new XDROutOfDataException("Decoding " + length + " bytes but only "
                    + (writeIndex - readIndex) + " are left");
    }
    protected int get() {
        require(4);
        int value = ((data[readIndex] & 0xFF) << 24) | ((data[readIndex + 1] & 0xFF) << 16)
                | ((data[readIndex + 2] & 0xFF) << 8) | (data[readIndex + 3] & 0xFF);
        readIndex += 4;
        return value;
    }
    /**
     * Reads the length of a variable structure, an unsigned int that must not exceed bound.
     */
    protected int getLength(String structure, int bound) {
        long length = get() & 0xFFFFFFFFL;
        if (length > bound)
            throw new XDRVarStructureOverflowException(structure, bound, length);
        return (int) length;
    }

    public boolean decodeBool() {
        int value = get();
        if ((value != 0) && (value != 1))
            throw new XDRException("Decoding a bool from the value " + value);
        return value == 1;
    }
    public int decodeInt() { return get(); }
    public int decodeUnsignedInt() { return get(); }
    public long decodeHyper() {
        long high = get();
        return (high << 32) | (get() & 0xFFFFFFFFL);
    }
    public long decodeUnsignedHyper() { return decodeHyper(); }
    public float decodeFloat() { return Float.intBitsToFloat(get()); }
    public double decodeDouble() { return Double.longBitsToDouble(decodeHyper()); }
    public double decodeQuadruple() {
        long high = decodeHyper();
        long low = decodeHyper();
        double sign = (high < 0) ? -1.0 : 1.0;
        int exponent = (int) (high >>> 48) & 0x7FFF;
        BigInteger significand = BigInteger.valueOf(high & 0xFFFFFFFFFFFFL).shiftLeft(64)
                .or(BigInteger.valueOf(low >>> 1).shiftLeft(1))
                .or(BigInteger.valueOf(low & 1));
        if (exponent == 0x7FFF)
            return significand.signum() == 0 ? sign * Double.POSITIVE_INFINITY : Double.NaN;
        if (exponent != 0)
            significand = significand.setBit(112);
        else exponent = 1;
        // The value is significand * 2^scale. Keep 53 bits, or fewer where the double would be
        // subnormal, and round the rest off to the nearest, ties to even.
        int scale = exponent - 16383 - 112;
        int shift = Math.max(significand.bitLength() - 53, -1074 - scale);
        if (shift > 0) {
            BigInteger rest = significand.subtract(significand.shiftRight(shift).shiftLeft(shift));
            significand = significand.shiftRight(shift);
            int half = rest.compareTo(BigInteger.ONE.shiftLeft(shift - 1));
            if ((half > 0) || ((half == 0) && significand.testBit(0)))
                significand = significand.add(BigInteger.ONE);
            scale += shift;
        }
        return sign * Math.scalb((double) significand.longValue(), scale);
    }
    public int decodeEnum() { return get(); }

    public byte[] decodeFixOpaque(int length) {
        int padded = XDR.SizeOf.padded(length);
        require(padded);
        byte[] value = Arrays.copyOfRange(data, readIndex, readIndex + length);
        readIndex += padded;
        return value;
    }
    public byte[] decodeVarOpaque(int bound) {
        return decodeFixOpaque(getLength("variable opaque", bound));
    }
    public String decodeString(int bound) {
        return new String(decodeFixOpaque(getLength("string", bound)),
                StandardCharsets.UTF_8);
    }
    public <A> A decodeOptional(XDRer<A> base) {
        return decodeBool() ? base.decode(this) : null;
    }

    public <A> A[] decodeFixArray(XDRer<A> base, int length) {
        A[] value = base.newArray(length);
        for (int i = 0; i < length; i++)
            value[i] = base.decode(this);
        return value;
    }
    public <A> A[] decodeVarArray(XDRer<A> base, int bound) {
        return decodeFixArray(base, getLength("variable array", bound));
    }
    public boolean[] decodeBoolFixArray(int length) {
        boolean[] value = new boolean[length];
        for (int i = 0; i < length; i++)
            value[i] = decodeBool();
        return value;
    }
    public boolean[] decodeBoolVarArray(int bound) {
        return decodeBoolFixArray(getLength("variable boolean array", bound));
    }
    public int[] decodeIntFixArray(int length) {
        require(4L * length);
        int[] value = new int[length];
        for (int i = 0; i < length; i++)
            value[i] = get();
        return value;
    }
    public int[] decodeIntVarArray(int bound) {
        return decodeIntFixArray(getLength("variable int array", bound));
    }
    public int[] decodeUnsignedIntFixArray(int length) { return decodeIntFixArray(length); }
    public int[] decodeUnsignedIntVarArray(int bound) { return decodeIntVarArray(bound); }
    public long[] decodeHyperFixArray(int length) {
        require(8L * length);
        long[] value = new long[length];
        for (int i = 0; i < length; i++)
            value[i] = decodeHyper();
        return value;
    }
    public long[] decodeHyperVarArray(int bound) {
        return decodeHyperFixArray(getLength("variable hyper array", bound));
    }
    public long[] decodeUnsignedHyperFixArray(int length) { return decodeHyperFixArray(length); }
    public long[] decodeUnsignedHyperVarArray(int bound) { return decodeHyperVarArray(bound); }

    public <A> A decodeAny(XDRer<A> xdrer) {
        return xdrer.decode(this);
    }
}
