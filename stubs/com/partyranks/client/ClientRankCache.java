// Stand-in for Party Ranks, written from this mod's calls.
package com.partyranks.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The ranks the server has sent this client, by player. */
public class ClientRankCache {
    private static final Map<UUID, RankInfo> RANKS = new ConcurrentHashMap<>();

    public static void setPlayerRank(UUID player, int level, int prestige) {
        RANKS.put(player, new RankInfo(level, prestige));
    }

    public static RankInfo getPlayerRank(UUID player) {
        return RANKS.get(player);
    }

    public static class RankInfo {
        public final int level;
        public final int prestige;

        public RankInfo(int level, int prestige) {
            this.level = level;
            this.prestige = prestige;
        }
    }
}
