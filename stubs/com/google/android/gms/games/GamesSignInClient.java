package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play Games' sign-in client: the player signs in unless PlayGames.testPlayerDeclines. */
public class GamesSignInClient {
    public Task<AuthenticationResult> signIn() {
        Log.i("PlayGames", PlayGames.testPlayerDeclines ? "sign-in declined" : "signed in");
        // Shows no sign-in screen, unlike the real client.
        return new Task<>(new AuthenticationResult(!PlayGames.testPlayerDeclines));
    }
}
