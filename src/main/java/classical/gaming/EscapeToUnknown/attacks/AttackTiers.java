package classical.gaming.EscapeToUnknown.attacks;

public final class AttackTiers {

    // Maps a value to a tier from 1 to 8
    public static int tierOf(int power) {
        // Each bound is exclusive: 149 gives 1, 150 gives 2, and 4000 or more gives 8. Negative
        // values fall into tier 1.
        return power < 150 ? 1 :
            power < 300 ? 2 :
                power < 500 ? 3 :
                    power < 800 ? 4 :
                        power < 1200 ? 5 :
                            power < 2000 ? 6 :
                                power < 4000 ? 7 : 8;
    }
}
