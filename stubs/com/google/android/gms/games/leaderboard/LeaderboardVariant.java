// Stand-in for Google Play services' LeaderboardVariant: always the public all-time variant.
package com.google.android.gms.games.leaderboard;

/**
 * Collection and time span are fixed here, while real variants report their own.
 */
public final class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;

    private final long numScores;

    public LeaderboardVariant(long numScores) {
        this.numScores = numScores;
    }

    public int getCollection() {
        return COLLECTION_PUBLIC;
    }

    public int getTimeSpan() {
        return TIME_SPAN_ALL_TIME;
    }

    public long getNumScores() {
        return numScores;
    }
}
