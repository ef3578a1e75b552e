/*
 * Defines XDRer, a per-type codec that bundles an XDR size computation, a typed array factory, an
 * encoder and a decoder for one value type, together with ready-made instances for the XDR
 * primitives and classes for the composite forms. Primitive codecs are shared constants; enum,
 * optional, opaque, string and array codecs are built with a constructor from a symbol map, a
 * fixed length, an upper bound or an element XDRer. Sizes come from constants or the SizeOf
 * helpers. Encoding and decoding go to the XDREncoder or XDRDecoder passed to each call, so an
 * instance holds only its final configuration fields. Encoders check length rules before touching
 * the sink, and decoders hand the fixed length or the bound on to the decoder.
 */
package org.obberen.xdr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.obberen.cc.lang.Void;
import org.obberen.xdr.XDR.SizeOf;

public interface XDRer<A> {
    /**
     * Returns the number of bytes that the given value requires when
     * encoded in XDR.
     */
    public int encodingSize(A value);
    /**
     * Needed because A is erased at runtime, so generic code cannot write new A[n]; each
     * implementation names its concrete type, and the array codecs return arrays of arrays such as
     * byte[][].
     */
    public A[] newArray(int length);

    /**
     * Encodes the given value in XDR using the given encoder.
     */
    public void encode(XDREncoder sink, A value) throws XDRException;
    /**
     * Reads one value from the decoder's current position and reports bad input through
     * XDRException; for example, Enum throws when the integer read has no symbol.
     */
    public A decode(XDRDecoder source) throws XDRException;

    /**
     * Takes zero bytes: encode writes nothing, and decode reads nothing and returns the shared
     * Void.ME instance.
     */
    public static final XDRer<Void> forVoid = new XDRer<Void>() {
        @Override
        public int encodingSize(Void dummy) { return 0; }
        @Override
        public Void[] newArray(int length) { return new Void[length]; }
        @Override
        public void encode(XDREncoder sink, Void dymmy) throws XDRException { }
        @Override
        public Void decode(XDRDecoder source) throws XDRException {
            return Void.ME;
        }
    };

    /**
     * An XDR boolean fills a whole 4-byte unit, as an int does, so the size is a constant and the
     * value is not looked at.
     */
    public static final XDRer<Boolean> forBool = new XDRer<Boolean>() {
        @Override
        public int encodingSize(Boolean value) { return 4; }
        @Override
        public Boolean[] newArray(int length) { return new Boolean[length]; }
        @Override
        public void encode(XDREncoder sink, Boolean value) throws XDRException {
            sink.encodeBool(value);
        }
        @Override
        public Boolean decode(XDRDecoder source) throws XDRException {
            return source.decodeBool();
        }
    };

    public static final XDRer<Integer> forInt = new XDRer<Integer>() {
        @Override
        public int encodingSize(Integer value) { return 4; }
        @Override
        public Integer[] newArray(int length) { return new Integer[length]; }
        @Override
        public void encode(XDREncoder sink, Integer value) throws XDRException {
            sink.encodeInt(value);
        }
        @Override
        public Integer decode(XDRDecoder source) throws XDRException {
            return source.decodeInt();
        }
    };

    /**
     * Same 4-byte size as forInt; only the encoder and decoder methods called differ, so the
     * handling of the sign lies with them.
     */
    public static final XDRer<Integer> forUnsignedInt = new XDRer<Integer>() {
        @Override
        public int encodingSize(Integer value) { return 4; }
        @Override
        public Integer[] newArray(int length) { return new Integer[length]; }
        @Override
        public void encode(XDREncoder sink, Integer value) throws XDRException {
            sink.encodeUnsignedInt(value);
        }
        @Override
        public Integer decode(XDRDecoder source) throws XDRException {
            return source.decodeUnsignedInt();
        }
    };

    /**
     * Hypers are 64-bit, which gives the fixed 8 bytes used by both the signed and the unsigned
     * variant.
     */
    public static final XDRer<Long> forHyper = new XDRer<Long>() {
        @Override
        public int encodingSize(Long value) { return 8; }
        @Override
        public Long[] newArray(int length) { return new Long[length]; }
        @Override
        public void encode(XDREncoder sink, Long value) throws XDRException {
            sink.encodeHyper(value);
        }
        @Override
        public Long decode(XDRDecoder source) throws XDRException {
            return source.decodeHyper();
        }
    };

    public static final XDRer<Long> forUnsignedHyper = new XDRer<Long>() {
        @Override
        public int encodingSize(Long value) { return 8; }
        @Override
        public Long[] newArray(int length) { return new Long[length]; }
        @Override
        public void encode(XDREncoder sink, Long value) throws XDRException {
            sink.encodeUnsignedHyper(value);
        }
        @Override
        public Long decode(XDRDecoder source) throws XDRException {
            return source.decodeUnsignedHyper();
        }
    };

    /**
     * Single precision fills one 4-byte unit, while forDouble takes 8.
     */
    public static final XDRer<Float> forFloat = new XDRer<Float>() {
        @Override
        public int encodingSize(Float value) { return 4; }
        @Override
        public Float[] newArray(int length) { return new Float[length]; }
        @Override
        public void encode(XDREncoder sink, Float value) throws XDRException {
            sink.encodeFloat(value);
        }
        @Override
        public Float decode(XDRDecoder source) throws XDRException {
            return source.decodeFloat();
        }
    };

    public static final XDRer<Double> forDouble = new XDRer<Double>() {
        @Override
        public int encodingSize(Double value) { return 8; }
        @Override
        public Double[] newArray(int length) { return new Double[length]; }
        @Override
        public void encode(XDREncoder sink, Double value) throws XDRException {
            sink.encodeDouble(value);
        }
        @Override
        public Double decode(XDRDecoder source) throws XDRException {
            return source.decodeDouble();
        }
    };

    /**
     * Quadruple precision takes 16 bytes on the wire but is held in a Java Double; converting
     * between the two is left to encodeQuadruple and decodeQuadruple.
     */
    public static final XDRer<Double> forQuadruple = new XDRer<Double>() {
        @Override
        public int encodingSize(Double value) { return 16; }
        @Override
        public Double[] newArray(int length) { return new Double[length]; }
        @Override
        public void encode(XDREncoder sink, Double value) throws XDRException {
            sink.encodeQuadruple(value);
        }
        @Override
        public Double decode(XDRDecoder source) throws XDRException {
            return source.decodeQuadruple();
        }
    };

    /**
     * Abstract because newArray depends on the concrete enum type, so subclasses supply it. The
     * map runs from wire integer to symbol and is stored as the reference passed in.
     */
    abstract public static class Enum<A extends XDREnum>
    implements XDRer<A> {
        protected final Map<Integer, A> map;
        /**
         * Sorted list of the map's keys, built once in the constructor and used only in the error
         * message; for example, keys {3, 1, 2} give [1, 2, 3].
         */
        protected final List<Integer> domain;
        public Enum(Map<Integer, A> map) {
            this.map = map;
            this.domain = new ArrayList<Integer>(map.keySet());
            Collections.sort(this.domain);
        }

        @Override
        public int encodingSize(A value) { return 4; }
        @Override
        public void encode(XDREncoder sink, A value) throws XDRException {
            // The symbol goes straight to encodeEnum, so the map is not consulted when encoding.
            sink.encodeEnum(value);
        }
        @Override
        public A decode(XDRDecoder source) throws XDRException {
            int value = source.decodeEnum();
            A symbol = map.get(value);
            // An integer with no entry makes map.get return null; throwing here means decode never
            // returns null and the error names the legal domain.
            if (symbol == null) {
                throw new XDRIllegalEnumValueException(domain, value);
            }
            return symbol;
        }
    }

    /**
     * Makes a value optional by wrapping another XDRer: sizing, encoding and decoding call the
     * SizeOf, encoder and decoder optional methods with base as the inner codec, and arrays use
     * base's element type.
     */
    public static class Optional<A>
    implements XDRer<A> {
        protected final XDRer<A> base;
        public Optional(XDRer<A> base) {
            this.base = base;
        }

        @Override
        public int encodingSize(A value) {
            return SizeOf.optionalEncoding(base, value);
        }
        @Override
        public A[] newArray(int length) {
            return base.newArray(length);
        }
        @Override
        public void encode(XDREncoder sink, A value) throws XDRException {
            sink.encodeOptional(base, value);
        }
        @Override
        public A decode(XDRDecoder source) throws XDRException {
            return source.decodeOptional(base);
        }
    }

    /**
     * Base for types with an exact element count; the count is set at construction and serves both
     * to check values before encoding and to tell the decoder how much to read.
     */
    abstract public static class Fix<A>
    implements XDRer<A> {
        protected final int length;
        public Fix(int length) {
            this.length = length;
        }
        protected void checkLength(String aWhat, int givenLength)
                throws XDRException {
            // Strict equality: shorter and longer values are rejected alike, so with length 4 both
            // 3 and 5 throw.
            if (givenLength != length) {
                throw new XDRException("Encoding " + aWhat
                        + " with an incorrect length (expecting " + length
                        + " but received " + givenLength + ")"
                        );
            }
        }
    }

    /**
     * Base for length-prefixed types with an upper bound; subclasses check that bound when
     * encoding and pass it to the decoder's methods when decoding.
     */
    abstract public static class Var<A>
    implements XDRer<A> {
        protected final int bound;
        public Var(int bound) {
            this.bound = bound;
        }
        protected void checkLength(String aWhat, int givenLength)
                throws XDRException {
            // Only going over the bound fails: with bound 8, lengths 0 through 8 pass and 9
            // throws.
            if (givenLength > bound) {
                throw new XDRException("Encoding " + aWhat
                        + " exceeding the bound"
                        + "(bound " + bound + " but received " + givenLength
                        + ")"
                        );
            }
        }
    }

    public static class FixOpaque extends Fix<byte[]> {
        public FixOpaque(int length) {
            super(length);
        }

        @Override
        public int encodingSize(byte[] value) {
            // The size is taken from the array actually passed, not from length, so a wrongly
            // sized value is still measured; the mismatch is only caught in encode.
            return SizeOf.fixOpaqueEncoding(value);
        }
        @Override
        public byte[][] newArray(int length) { return new byte[length][]; }
        @Override
        public void encode(XDREncoder sink, byte[] value) throws XDRException {
            // The check runs before the sink is called, so a rejected value writes nothing through
            // this call.
            checkLength("a fixed opaque", value.length);
            sink.encodeFixOpaque(value);
        }
        @Override
        public byte[] decode(XDRDecoder source) throws XDRException {
            // Reads exactly the configured length, because fixed opaque data carries no length on
            // the wire.
            return source.decodeFixOpaque(length);
        }
    }

    public static class VarOpaque extends Var<byte[]> {
        public VarOpaque(int bound) {
            super(bound);
        }

        @Override
        public int encodingSize(byte[] value) {
            return SizeOf.varOpaqueEncoding(value);
        }
        @Override
        public byte[][] newArray(int length) { return new byte[length][]; }
        @Override
        public void encode(XDREncoder sink, byte[] value) throws XDRException {
            checkLength("a variable opaque", value.length);
            sink.encodeVarOpaque(value);
        }
        @Override
        public byte[] decode(XDRDecoder source) throws XDRException {
            // The bound is passed, not a length: the actual length comes from the stream.
            return source.decodeVarOpaque(this.bound);
        }
    }

    public static class VarString extends Var<String> {
        public VarString(int bound) {
            super(bound);
        }
        @Override
        public int encodingSize(String value) {
            return SizeOf.stringEncoding(value);
        }
        @Override
        public String[] newArray(int length) { return new String[length]; }
        @Override
        public void encode(XDREncoder sink, String value) throws XDRException {
            // The bound is checked against String.length(), the number of chars in the string.
            checkLength("an string", value.length());
            sink.encodeString(value);
        }
        @Override
        public String decode(XDRDecoder source) throws XDRException {
            return source.decodeString(this.bound);
        }
    }

    /**
     * Fixed array over any element XDRer; abstract because newArray for A[][] must name the
     * concrete element type. Elements are sized, encoded and decoded through base.
     */
    abstract public static class AnyFixArray<A>
    extends Fix<A[]> {
        protected final XDRer<A> base;
        public AnyFixArray(int length, XDRer<A> base) {
            super(length);
            this.base = base;
        }
        public int encodingSize(A[] value) {
            return SizeOf.fixArrayEncoding(base, value);
        }
        public void encode(XDREncoder sink, A[] value)
        throws XDRException {
            // The count must equal length exactly before the elements are handed to the encoder.
            checkLength("a fixed array", value.length);
            sink.encodeFixArray(base, value);
        }
        @SuppressWarnings("unchecked")
        public A[] decode(XDRDecoder source) throws XDRException {
            // The decoder's result is cast through Object[] to A[]. The cast is unchecked, hence
            // the suppressed warning, so the array's real runtime type is whatever the decoder
            // built.
            return (A[])(Object[])source.decodeFixArray(base, length);
        }
    }

    /**
     * Variable counterpart of AnyFixArray: the element count may be anything from zero up to
     * bound, and the bound is passed to the decoder.
     */
    abstract public static class AnyVarArray<A>
    extends Var<A[]> {
        protected final XDRer<A> base;
        public AnyVarArray(int bound, XDRer<A> base) {
            super(bound);
            this.base = base;
        }
        public int encodingSize(A[] value) {
            return SizeOf.varArrayEncoding(base, value);
        }
        public void encode(XDREncoder sink, A[] value)
        throws XDRException {
            checkLength("a variable array", value.length);
            sink.encodeVarArray(base, value);
        }
        @SuppressWarnings("unchecked")
        public A[] decode(XDRDecoder source) throws XDRException {
            return (A[])(Object[])source.decodeVarArray(base, bound);
        }
    }

    /**
     * The primitive-array classes from here on avoid boxing each element; each one calls encoder
     * and decoder methods dedicated to its element kind, and sizes come from the count times a
     * fixed element size.
     */
    public static class BoolFixArray
    extends Fix<boolean[]> {
        public BoolFixArray(int length) {
            super(length);
        }
        public int encodingSize(boolean[] value) {
            // Each boolean takes 4 bytes, so three values give SizeOf.fixArrayEncoding(3, 4),
            // which is 12 bytes in XDR's layout.
            return SizeOf.fixArrayEncoding(value.length, 4);
        }
        /**
         * The parameter hides the length field, so this builds an outer array of the requested
         * size, not of the fixed length.
         */
        public boolean[][] newArray(int length) {
            return new boolean[length][];
        }
        public void encode(XDREncoder sink, boolean[] value)
        throws XDRException {
            checkLength("a fixed boolean array", value.length);
            sink.encodeBoolFixArray(value);
        }
        public boolean[] decode(XDRDecoder source) throws XDRException {
            return source.decodeBoolFixArray(this.length);
        }
    }

    public static class BoolVarArray
    extends Var<boolean[]> {
        public BoolVarArray(int bound) {
            super(bound);
        }
        public int encodingSize(boolean[] value) {
            // The variable form adds XDR's 4-byte count in front, so three booleans take 16 bytes.
            return SizeOf.varArrayEncoding(value.length, 4);
        }
        public boolean[][] newArray(int length) {
            return new boolean[length][];
        }
        public void encode(XDREncoder sink, boolean[] value)
        throws XDRException {
            checkLength("a variable boolean array", value.length);
            sink.encodeBoolVarArray(value);
        }
        public boolean[] decode(XDRDecoder source) throws XDRException {
            return source.decodeBoolVarArray(this.bound);
        }
    }

    public static class IntFixArray
    extends Fix<int[]> {
        public IntFixArray(int length) {
            super(length);
        }
        /**
         * Ints are 4 bytes each, as booleans are; an array of five takes 20 bytes.
         */
        public int encodingSize(int[] value) {
            return SizeOf.fixArrayEncoding(value.length, 4);
        }
        public int[][] newArray(int length) {
            return new int[length][];
        }
        public void encode(XDREncoder sink, int[] value)
        throws XDRException {
            checkLength("a fixed int array", value.length);
            sink.encodeIntFixArray(value);
        }
        public int[] decode(XDRDecoder source) throws XDRException {
            return source.decodeIntFixArray(this.length);
        }
    }

    public static class IntVarArray
    extends Var<int[]> {
        public IntVarArray(int bound) {
            super(bound);
        }
        /**
         * Five ints take 24 bytes here: 20 for the elements plus 4 for the count.
         */
        public int encodingSize(int[] value) {
            return SizeOf.varArrayEncoding(value.length, 4);
        }
        public int[][] newArray(int length) {
            return new int[length][];
        }
        public void encode(XDREncoder sink, int[] value)
        throws XDRException {
            checkLength("a variable int array", value.length);
            sink.encodeIntVarArray(value);
        }
        public int[] decode(XDRDecoder source) throws XDRException {
            return source.decodeIntVarArray(this.bound);
        }
    }

    /**
     * Same sizes and checks as IntFixArray; only the encoder and decoder methods called differ.
     */
    public static class UnsignedIntFixArray
    extends Fix<int[]> {
        public UnsignedIntFixArray(int length) {
            super(length);
        }
        public int encodingSize(int[] value) {
            return SizeOf.fixArrayEncoding(value.length, 4);
        }
        public int[][] newArray(int length) {
            return new int[length][];
        }
        public void encode(XDREncoder sink, int[] value)
        throws XDRException {
            checkLength("a fixed int array", value.length);
            sink.encodeUnsignedIntFixArray(value);
        }
        public int[] decode(XDRDecoder source) throws XDRException {
            return source.decodeUnsignedIntFixArray(this.length);
        }
    }

    /**
     * Unsigned variable form of IntVarArray, with identical sizing and bound rules.
     */
    public static class UnsignedIntVarArray
    extends Var<int[]> {
        public UnsignedIntVarArray(int bound) {
            super(bound);
        }
        public int encodingSize(int[] value) {
            return SizeOf.varArrayEncoding(value.length, 4);
        }
        public int[][] newArray(int length) {
            return new int[length][];
        }
        public void encode(XDREncoder sink, int[] value)
        throws XDRException {
            checkLength("a variable unsigned int array", value.length);
            sink.encodeUnsignedIntVarArray(value);
        }
        public int[] decode(XDRDecoder source) throws XDRException {
            return source.decodeUnsignedIntVarArray(this.bound);
        }
    }

    public static class HyperFixArray
    extends Fix<long[]> {
        public HyperFixArray(int length) {
            super(length);
        }
        public int encodingSize(long[] value) {
            // Hyper elements take 8 bytes each, so two elements give 16 bytes.
            return SizeOf.fixArrayEncoding(value.length, 8);
        }
        public long[][] newArray(int length) {
            return new long[length][];
        }
        public void encode(XDREncoder sink, long[] value)
        throws XDRException {
            checkLength("a fixed hyper array", value.length);
            sink.encodeHyperFixArray(value);
        }
        public long[] decode(XDRDecoder source) throws XDRException {
            return source.decodeHyperFixArray(this.length);
        }
    }

    public static class HyperVarArray
    extends Var<long[]> {
        public HyperVarArray(int bound) {
            super(bound);
        }
        public int encodingSize(long[] value) {
            // With the 4-byte count added, two hypers take 20 bytes.
            return SizeOf.varArrayEncoding(value.length, 8);
        }
        public long[][] newArray(int length) {
            return new long[length][];
        }
        public void encode(XDREncoder sink, long[] value)
        throws XDRException {
            checkLength("a variable hyper array", value.length);
            sink.encodeHyperVarArray(value);
        }
        public long[] decode(XDRDecoder source) throws XDRException {
            return source.decodeHyperVarArray(this.bound);
        }
    }

    /**
     * Same layout as HyperFixArray, but it calls the unsigned encoder and decoder methods.
     */
    public static class UnsignedHyperFixArray
    extends Fix<long[]> {
        public UnsignedHyperFixArray(int length) {
            super(length);
        }
        public int encodingSize(long[] value) {
            return SizeOf.fixArrayEncoding(value.length, 8);
        }
        public long[][] newArray(int length) {
            return new long[length][];
        }
        public void encode(XDREncoder sink, long[] value)
        throws XDRException {
            checkLength("a fixed unsigned hyper array", value.length);
            sink.encodeUnsignedHyperFixArray(value);
        }
        public long[] decode(XDRDecoder source) throws XDRException {
            return source.decodeUnsignedHyperFixArray(this.length);
        }
    }

    /**
     * Unsigned variable hyper array: 8 bytes per element plus the count, with the bound checked on
     * encode.
     */
    public static class UnsignedHyperVarArray
    extends Var<long[]> {
        public UnsignedHyperVarArray(int bound) {
            super(bound);
        }
        public int encodingSize(long[] value) {
            return SizeOf.varArrayEncoding(value.length, 8);
        }
        public long[][] newArray(int length) {
            return new long[length][];
        }
        public void encode(XDREncoder sink, long[] value)
        throws XDRException {
            checkLength("a variable unsigned hyper array", value.length);
            sink.encodeUnsignedHyperVarArray(value);
        }
        public long[] decode(XDRDecoder source) throws XDRException {
            // Passes this.bound, as every Var subclass here does; the decoder reads the actual
            // count from the stream.
            return source.decodeUnsignedHyperVarArray(this.bound);
        }
    }
}
