// Stand-in for Party Ranks, written from this mod's calls.
package com.partyranks.capability;

public class RankCapability {
    /** The handle of the player capability holding IRankData; this stand-in attaches no capabilities. */
    public static final Object RANK_DATA = IRankData.class;
}
