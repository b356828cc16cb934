// Stand-in for Google Play services' LeaderboardsClient: the player's best score per leaderboard id, kept in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.stub.SHOW_LEADERBOARDS";
    /** Shared by every client: the only player is the signed-in one. */
    private static final Map<String, Long> SCORES = new ConcurrentHashMap<>();

    LeaderboardsClient() {
    }

    /** Test hook: the live store, leaderboard id to the player's best submitted score (a test may clear it). */
    public static Map<String, Long> getSubmittedScores() {
        return SCORES;
    }

    public void submitScore(String leaderboardId, long score) {
        SCORES.merge(leaderboardId, score, Math::max);
    }

    /** Rank 1 with the player's best; a null value when nothing was submitted under the id. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        final Long best = SCORES.get(leaderboardId);
        return loaded(best == null ? null : new LeaderboardScore(best));
    }

    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int timeSpan, int collection, int maxResults) {
        final Long best = SCORES.get(leaderboardId);
        return loaded(new LeaderboardScores(best == null || maxResults < 1 ? List.of() : List.of(new LeaderboardScore(best))));
    }

    public Task<AnnotatedData<Leaderboard>> loadLeaderboardMetadata(String leaderboardId, boolean forceReload) {
        return loaded(new Leaderboard(SCORES.containsKey(leaderboardId) ? 1 : 0));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return new Task<>(true, new Intent(ACTION_SHOW_LEADERBOARDS));
    }

    private static <T> Task<AnnotatedData<T>> loaded(T value) {
        return new Task<>(true, new AnnotatedData<>(value));
    }

    public static final class LeaderboardScores {
        private final List<LeaderboardScore> scores;

        LeaderboardScores(List<LeaderboardScore> scores) {
            this.scores = scores;
        }

        public List<LeaderboardScore> getScores() {
            return scores;
        }
    }
}
