// Stand-in for Google Play services' Leaderboard: one public all-time variant with its count of scores.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.List;

public final class Leaderboard {
    private final ArrayList<LeaderboardVariant> variants;

    public Leaderboard(long numScores) {
        variants = new ArrayList<>(List.of(new LeaderboardVariant(numScores)));
    }

    public ArrayList<LeaderboardVariant> getVariants() {
        return variants;
    }
}
