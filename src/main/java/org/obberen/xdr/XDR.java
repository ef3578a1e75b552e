package org.obberen.xdr;

import java.nio.charset.StandardCharsets;

public abstract class XDR {
    /**
     * Encoded sizes in bytes. Opaque data and strings are padded to a multiple of 4.
     */
    public static abstract class SizeOf {
        public static int padded(int length) {
            return (length + 3) & ~3;
        }
        public static int fixOpaqueEncoding(byte[] value) {
            return padded(value.length);
        }
        public static int varOpaqueEncoding(byte[] value) {
            return 4 + padded(value.length);
        }
        public static int stringEncoding(String value) {
            return 4 + padded(value.getBytes(StandardCharsets.UTF_8).length);
        }
        /**
         * A presence flag, then the value when there is one.
         */
        public static <A> int optionalEncoding(XDRer<A> base, A value) {
            return 4 + ((value == null) ? 0 : base.encodingSize(value));
        }
        public static <A> int fixArrayEncoding(XDRer<A> base, A[] value) {
            int size = 0;
            for (A element : value)
                size += base.encodingSize(element);
            return size;
        }
        public static int fixArrayEncoding(int count, int elementSize) {
            return count * elementSize;
        }
        public static <A> int varArrayEncoding(XDRer<A> base, A[] value) {
            return 4 + fixArrayEncoding(base, value);
        }
        public static int varArrayEncoding(int count, int elementSize) {
            return 4 + fixArrayEncoding(count, elementSize);
        }
    }

    public static abstract class Selectors {
        /**
         * The wire value of a union's discriminant, never its ordinal.
         */
        public static int value(XDREnum selector) {
            return selector.value();
        }
    }
}
