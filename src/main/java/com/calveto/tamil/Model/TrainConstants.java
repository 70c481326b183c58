/*
 * Static lookup tables kept as parallel arrays. The entry at an index in a names array goes with
 * the entry at the same index in its codes array; for example, quotaNames[1] "TATKAL" pairs with
 * quotaCodes[1] "TQ".
 */
package com.calveto.tamil.Model;

import com.calveto.tamil.R;

public final class TrainConstants {
    /**
     * quotaNames and quotaCodes both hold eleven entries. These arrays are public, static and not
     * final, so any edit must keep each pair the same length and order.
     */
    public static String[] quotaNames =  {
            "GENERAL","TATKAL", "PREMIUM", "LADIES","DEFENCE", "FOREIGN", "DUTY PASS","HANDICAPED",
            "PARLIAMENT HOUSE", "LOWER BERTH","YUVA"
    };
    public static String[] quotaCodes = {
            "GN","TQ", "PT", "LD", "DF", "FT", "DP","HP",
            "PH", "SS","YU"
    };
    public static String[] coachTypeNames = {
            "Sleeper", "Garib Rath (81 Seats)", "Garib Rath (78 Seats)","3 Tier Sleeper", "2 Tier Sleeper", "1 Tier Sleeper",
            "CC Shatabdi", "EC Shatabdi","Second Sitting","First Class", "Double Decker"
    };
    /**
     * Holds eleven entries, one for each coachTypeNames index, and each points at the same
     * drawable.
     */
    public static int[] coachIcons = {
            R.drawable.ic_launcher_background, R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background, R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background,R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background,R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background,R.drawable.ic_launcher_background,
            R.drawable.ic_launcher_background,
    };
    /**
     * Repeats the first three quota pairs, in the same order.
     */
    public static String[] shortQuotaNames = {"GENERAL","TATKAL", "PREMIUM"};
    public static String[] shortQuotaCodes = {"GN","TQ", "PT"};
    public static String[] travelClassNames =  {
            "FIRST AC","SECOND AC", "THIRD AC", "SLEEPER CLASS",
            "SECOND SEATING", "AC CHAIR CAR", "FIRST CLASS"
    };
    /**
     * Holds seven codes that match travelClassNames by index; for example, "SL" goes with "SLEEPER
     * CLASS".
     */
    public static String[] travelClassCodes = {
            "1A", "2A", "3A", "SL", "2S", "CC", "FC"
    };
}
