package org.obberen.cc.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Ranges of numbers as sets: from low up to high, high left out.
 */
public abstract class NumerableRange {
	public static class Int extends AbstractSet<Integer> {
		protected final int low;
		protected final int high;

		public Int(int low, int high) {
			this.low = low;
			this.high = high;
		}

		@Override
		public int size() { return Math.max(0, high - low); }

		@Override
		public Iterator<Integer> iterator() {
			return new Iterator<Integer>() {
				protected int next = low;
				public boolean hasNext() { return next < high; }
				public Integer next() {
					if (next >= high)
						throw new NoSuchElementException();
					return next++;
				}
			};
		}
	}
}
