package com.google.android.gms.games;

import android.app.Activity;

/**
 * Stand-in for Play Games Services v2 (a sign-in service, not rebuilt). Sign-in succeeds unless a
 * test's own call sets testPlayerDeclines.
 */
public class PlayGames {
    public static boolean testPlayerDeclines = false;

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }
}
