// Stand-in for Google Play services' LeaderboardScore: the only player's score, so always rank 1.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRank() {
        return 1;
    }

    public long getRawScore() {
        return rawScore;
    }
}
