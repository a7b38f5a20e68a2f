/*
 * Holds two lists handed over together so one call can return both; the getters return the same
 * list objects that were passed in.
 */
package classical.gaming.EscapeToUnknown.loot;

import java.util.ArrayList;

public final class ListPair {
    private ArrayList first;
    private ArrayList second;

    public ListPair(ArrayList first, ArrayList second) {
        this.first = first;
        this.second = second;
    }

    public final ArrayList getFirst() {
        return first;
    }

    public final ArrayList getSecond() {
        return second;
    }
}
