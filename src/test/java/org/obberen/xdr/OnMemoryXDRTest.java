/*
 * Checks OnMemoryXDR encoding and decoding through XDRer coders: every coder kind round-trips,
 * opaque data is padded, quadruples convert to and from binary128, and malformed input raises
 * specific exceptions. roundTrip encodes into one buffer, compares the bytes written with
 * encodingSize, decodes from the same object, and then expects no data left. words builds a buffer
 * from given 4-byte words for the decoding tests.
 */
package org.obberen.xdr;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.obberen.rpc.proto.nfs3.FileType;

public class OnMemoryXDRTest {
    /**
     * Encodes with the coder, checks the size it announced, and decodes the value back.
     */
    static <A> A roundTrip(XDRer<A> xdrer, A value) {
        // The value written is larger than this argument, as it is with 0 in
        // opaqueIsPaddedWithZeros.
        OnMemoryXDR xdr = new OnMemoryXDR(1);
        xdrer.encode(xdr, value);
        assertEquals(xdrer.encodingSize(value), xdr.getWrittenData().length);
        A decoded = xdr.decodeAny(xdrer);
        // One more int read must fail, which proves decode consumed exactly what encode wrote.
        assertThrows(XDROutOfDataException.class, xdr::decodeInt);
        return decoded;
    }

    static OnMemoryXDR words(int... words) {
        // Four bytes per word.
        OnMemoryXDR xdr = new OnMemoryXDR(4 * words.length);
        xdr.encodeIntFixArray(words);
        return xdr;
    }

    @Test
    public void everyCoderKindRoundTrips() {
        assertEquals(true, roundTrip(XDRer.forBool, true));
        assertEquals(-7, roundTrip(XDRer.forInt, -7));
        // The unsigned coder keeps the bit pattern, so -1 comes back as -1 in a Java int.
        assertEquals(-1, roundTrip(XDRer.forUnsignedInt, -1));
        assertEquals(Long.MIN_VALUE + 3, roundTrip(XDRer.forHyper, Long.MIN_VALUE + 3));
        assertEquals(-2L, roundTrip(XDRer.forUnsignedHyper, -2L));
        assertEquals(1.5f, roundTrip(XDRer.forFloat, 1.5f));
        assertEquals(Math.PI, roundTrip(XDRer.forDouble, Math.PI));
        // JUnit compares doubles by bit pattern, so NaN must come back as NaN and -0.0 must keep
        // its sign.
        for (double d : new double[] { Math.E, -0.0, Double.MIN_VALUE, Double.MAX_VALUE,
                Double.NEGATIVE_INFINITY, Double.NaN })
            assertEquals(d, roundTrip(XDRer.forQuadruple, d));
        assertEquals(FileType.FIFO, roundTrip(FileType._xdrer(), FileType.FIFO));
        // FixOpaque(3) writes no length; the three bytes are padded to four.
        assertArrayEquals(new byte[] { 1, 2, 3 }, roundTrip(new XDRer.FixOpaque(3), new byte[] { 1, 2, 3 }));
        assertArrayEquals(new byte[] { 9 }, roundTrip(new XDRer.VarOpaque(8), new byte[] { 9 }));
        assertEquals("été", roundTrip(new XDRer.VarString(8), "été"));
        // Optional encodes null as absent and decodes it back to null.
        assertNull(roundTrip(new XDRer.Optional<Integer>(XDRer.forInt), null));
        assertEquals(5, roundTrip(new XDRer.Optional<Integer>(XDRer.forInt), 5));
        String[] strings = { "a", "bcdef" };
        assertArrayEquals(strings, roundTrip(new XDRer.AnyFixArray<String>(2, new XDRer.VarString(9)) {
            public String[][] newArray(int l) { return new String[l][]; }
        }, strings));
        assertArrayEquals(strings, roundTrip(new XDRer.AnyVarArray<String>(2, new XDRer.VarString(9)) {
            public String[][] newArray(int l) { return new String[l][]; }
        }, strings));
        assertArrayEquals(new boolean[] { true, false }, roundTrip(new XDRer.BoolFixArray(2), new boolean[] { true, false }));
        assertArrayEquals(new boolean[] { false }, roundTrip(new XDRer.BoolVarArray(2), new boolean[] { false }));
        assertArrayEquals(new int[] { 1, -2 }, roundTrip(new XDRer.IntFixArray(2), new int[] { 1, -2 }));
        assertArrayEquals(new int[] { 3 }, roundTrip(new XDRer.IntVarArray(2), new int[] { 3 }));
        assertArrayEquals(new int[] { -1, 4 }, roundTrip(new XDRer.UnsignedIntFixArray(2), new int[] { -1, 4 }));
        assertArrayEquals(new int[] { 5 }, roundTrip(new XDRer.UnsignedIntVarArray(2), new int[] { 5 }));
        assertArrayEquals(new long[] { 6, -7 }, roundTrip(new XDRer.HyperFixArray(2), new long[] { 6, -7 }));
        assertArrayEquals(new long[] { 8 }, roundTrip(new XDRer.HyperVarArray(2), new long[] { 8 }));
        assertArrayEquals(new long[] { -1, 9 }, roundTrip(new XDRer.UnsignedHyperFixArray(2), new long[] { -1, 9 }));
        assertArrayEquals(new long[] { 10 }, roundTrip(new XDRer.UnsignedHyperVarArray(2), new long[] { 10 }));
    }

    @Test
    public void opaqueIsPaddedWithZeros() {
        OnMemoryXDR xdr = new OnMemoryXDR(0);
        xdr.encodeVarOpaque(new byte[] { 7, 7, 7, 7, 7 });
        // Worked: length word 0,0,0,5, then the five bytes, then three zero bytes to reach 12, a
        // multiple of 4.
        assertArrayEquals(new byte[] { 0, 0, 0, 5, 7, 7, 7, 7, 7, 0, 0, 0 }, xdr.getWrittenData());
    }

    @Test
    public void quadrupleIsBinary128RoundedToTheNearestDouble() {
        OnMemoryXDR one = new OnMemoryXDR(16);
        one.encodeQuadruple(1.0);
        // Sign 0, biased exponent 16383 (0x3FFF) and a zero fraction, read back as two 8-byte
        // hypers.
        assertArrayEquals(new long[] { 0x3FFF000000000000L, 0 }, one.decodeHyperFixArray(2));
        // 1 + 2^-53 is a tie, kept at the even 1.0; a bit more goes up to 1 + 2^-52.
        assertEquals(1.0, words(0x3FFF0000, 0, 0x08000000, 0).decodeQuadruple());
        // The 1 in the last word sets the lowest fraction bit, 2^-112, which lifts the value just
        // past the tie.
        assertEquals(1.0 + Math.ulp(1.0), words(0x3FFF0000, 0, 0x08000000, 1).decodeQuadruple());
        // Biased exponent 0x7FFE is 32766, that is 2^16383, far beyond double's range, so it
        // overflows to infinity.
        assertEquals(Double.POSITIVE_INFINITY, words(0x7FFE0000, 0, 0, 0).decodeQuadruple());
        // 0x3BCD is 15309, and 15309 - 16383 = -1074, the exponent of the smallest subnormal
        // double.
        assertEquals(Double.MIN_VALUE, words(0x3BCD0000, 0, 0, 0).decodeQuadruple());
    }

    @Test
    public void malformedDataIsRefused() {
        // A bool word must be 0 or 1.
        assertThrows(XDRException.class, () -> words(2).decodeBool());
        assertThrows(XDRIllegalEnumValueException.class, () -> FileType._xdrer().decode(words(8)));
        // Length 5 exceeds the maximum of 4 and is refused before any data is read.
        assertThrows(XDRVarStructureOverflowException.class, () -> words(5, 0, 0).decodeVarOpaque(4));
        // A length word of -1 is refused as over the maximum, not taken as a negative length.
        assertThrows(XDRVarStructureOverflowException.class, () -> words(-1).decodeString(100));
        // A count of 3 exceeds the maximum of 2.
        assertThrows(XDRVarStructureOverflowException.class, () -> words(3, 1, 2, 3).decodeIntVarArray(2));
        // Length 6 is allowed, but only 4 bytes follow where 8 are needed with padding.
        assertThrows(XDROutOfDataException.class, () -> words(6, 0).decodeVarOpaque(8));
        // A hyper needs 8 bytes and one word gives only 4.
        assertThrows(XDROutOfDataException.class, () -> words(1).decodeHyper());
    }
}
