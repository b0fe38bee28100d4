/*
 * Orders Double values from largest to smallest, returning 0 when both unboxed values are equal.
 */
package com.galvedex.shooting.util;

import java.util.Comparator;

final class DescendingDoubleComparator implements Comparator<Double> {
	@Override
	public int compare(final Double lhs, final Double rhs) {
		return lhs > rhs ? -1 : (lhs.doubleValue() == rhs.doubleValue() ? 0 : 1);
	}
}
