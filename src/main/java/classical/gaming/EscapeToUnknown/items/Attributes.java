/*
 * Stores up to eight integer stats, each under a fixed key from 1 to 8: every setStat setter
 * writes its key through putStat, and getStat reads one back.
 */
package classical.gaming.EscapeToUnknown.items;

import java.util.HashMap;
import java.util.Map;

public final class Attributes {

    private Map stats = new HashMap();

    private void putStat(int lv, int stat) {
        stats.put(lv, stat);
    }

    public final void setStatOne(int stat) {
        putStat(1, stat);
    }

    public final void setStatTwo(int stat) {
        putStat(2, stat);
    }

    public final void setStatThree(int stat) {
        putStat(3, stat);
    }

    public final void setStatFour(int stat) {
        putStat(4, stat);
    }

    public final void setStatFive(int stat) {
        putStat(5, stat);
    }

    public final void setStatSix(int stat) {
        putStat(6, stat);
    }

    public final void setStatSeven(int stat) {
        putStat(7, stat);
    }

    public final void setStatEight(int stat) {
        putStat(8, stat);
    }

    public final int getStat(int lv) {
        Integer stat = (Integer)stats.get(lv);
        // A key that was never set, or lies outside 1 to 8, gives null here, so the result is 0
        // rather than a NullPointerException from unboxing.
        return stat != null ? stat.intValue() : 0;
    }
    
}
