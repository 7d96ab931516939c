// Stand-in for Party Ranks, written from this mod's calls.
package com.partyranks.util;

/** Rank and prestige icons: 22 rank icons spread over levels 1 to 80, 10 prestige icons, as font glyphs. */
public class RankIcons {
    private static final int MAX_LEVEL = 80;
    private static final int RANK_ICONS = 22;

    public static int getRankFromLevel(int level) {
        int rank = (int) Math.ceil((double) level / MAX_LEVEL * RANK_ICONS);
        return Math.max(1, Math.min(rank, RANK_ICONS));
    }

    public static char getRankIcon(int rank) {
        return (char) (0xE000 + rank);
    }

    public static char getPrestigeIcon(int prestige) {
        return (char) (0xE100 + prestige);
    }

    public static String getIconPrefix(int level, int prestige) {
        String rank = String.valueOf(getRankIcon(getRankFromLevel(level)));
        return prestige > 0 ? getPrestigeIcon(prestige) + rank : rank;
    }
}
