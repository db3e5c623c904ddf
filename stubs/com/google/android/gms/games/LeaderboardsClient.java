package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' leaderboards client: the board's screen intent; a submitted score goes to the log. */
public class LeaderboardsClient {
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    /**
     * Only logs the score; the real client sends it to the Play Games servers.
     */
    public void submitScore(String leaderboardId, long score) {
        Log.i("PlayGames", "score " + score + " submitted to " + leaderboardId);
    }
}
