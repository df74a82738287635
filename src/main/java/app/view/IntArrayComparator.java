/*
 * Orders int arrays by their first element, ascending; an empty array throws when its first
 * element is read.
 */
package app.view;

import java.util.Comparator;

public final class IntArrayComparator implements Comparator<int[]> {
    public IntArrayComparator() {
    }

    @Override
    public final int compare(int[] i1, int[] i2) {
        return i1[0] - i2[0];
    }
}
