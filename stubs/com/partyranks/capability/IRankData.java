// Stand-in for Party Ranks, written from this mod's calls.
package com.partyranks.capability;

public interface IRankData {
    int getLevel();

    int getPrestige();
}
