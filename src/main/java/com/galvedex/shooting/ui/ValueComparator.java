/*
 * Orders Map.Entry objects by the natural ordering of their values; a value that is not Comparable
 * throws ClassCastException.
 */
package com.galvedex.shooting.ui;

import java.util.Comparator;
import java.util.Map;

final class ValueComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {

        return ((Comparable) ((Map.Entry) (lhs)).getValue())
                .compareTo(((Map.Entry) (rhs)).getValue());
    }
}
