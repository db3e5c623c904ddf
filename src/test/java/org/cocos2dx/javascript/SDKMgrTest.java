/*
 * Checks SDKMgr's static entry points by what they visibly do. These are the intents started on
 * the activity, toasts and PlayGames log lines. Covered are the store page, sharing, support mail,
 * and leaderboard and score with and without sign-in. The last test checks a delayed toast whose
 * timer thread must end.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SDKMgrTest extends JobTest {
    /** The intent that a chooser started by the activity offers, after checking the chooser's title. */
    private static Intent chosen(AppActivity activity, String title) {
        // Pops the oldest started intent, so each call takes the next one; a chooser wraps the
        // real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // This typed getParcelableExtra overload exists only from API 33.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void appraiseAppOpensTheGameInThePlayStore() {
        AppActivity activity = start();
        SDKMgr.appraiseApp("org.example.game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=org.example.game"), intent.getData());
        // Ties the link to the Play Store app package, so no other handler takes it.
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void appraiseAppToastsTheErrorWhenNoStoreCanOpenIt() {
        AppActivity activity = start();
        // Makes starting an intent that no app resolves throw ActivityNotFoundException, which
        // appraiseApp shows as a toast starting with the exception's class name.
        shadowOf(activity.getApplication()).checkActivities(true);
        SDKMgr.appraiseApp("org.example.game");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("android.content.ActivityNotFoundException"));
    }

    @Test
    public void shareAppURLOffersTheTextInAChooser() {
        AppActivity activity = start();
        SDKMgr.shareAppURL("Play this: https://example.org/game");
        Intent share = chosen(activity, "Share the game");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Play this: https://example.org/game", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendCustomerMsgOffersAMailToSupport() {
        AppActivity activity = start();
        SDKMgr.sendCustomerMsg();
        Intent mail = chosen(activity, "Choose an email app");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"player.support@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Game", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void signedInShowLeaderboardOpensTheBoard() {
        AppActivity activity = start();
        // Lets sign-in finish before the leaderboard is asked for.
        idle();
        SDKMgr.showLeaderboard("board_1");
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9004, started.requestCode);
        assertEquals(LeaderboardsClient.ACTION_VIEW_LEADERBOARD, started.intent.getAction());
        assertEquals("board_1", started.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void signedInSubmitScoreSubmitsToTheBoard() {
        start();
        idle();
        SDKMgr.submitScore(120, "board_1");
        // No idle() after the call, so the submission is logged synchronously once signed in.
        assertTrue(logs("PlayGames").contains("score 120 submitted to board_1"));
    }

    @Test
    public void declinedSignInLeavesBoardAndScoreToANewSignIn() {
        // Set before start(), so the sign-in tried at start-up is declined.
        PlayGames.testPlayerDeclines = true;
        AppActivity activity = start();
        idle();
        SDKMgr.showLeaderboard("board_1");
        SDKMgr.submitScore(120, "board_1");
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Three declines: the start-up sign-in, then a new sign-in from each of showLeaderboard
        // and submitScore.
        assertEquals(Collections.nCopies(3, "sign-in declined"), logs("PlayGames"));
    }

    @Test
    public void showToastShowsTheTextAfterTheDelayAndEndsItsTimer() throws Exception {
        start();
        // Threads alive before the toast, so the check below looks only at threads it started.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SDKMgr.getInstance().showToast("See you soon", 1);
        idle();
        // The toast waits on a timer thread, so the first idle() finds none yet.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Polls at most 50 times, 100 ms apart (about 5 seconds), idling each time so that the
        // toast handed over from the timer thread runs on the main looper.
        for (int waited = 0; waited < 50 && ShadowToast.getTextOfLatestToast() == null; waited++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("See you soon", ShadowToast.getTextOfLatestToast());
        // java.util.Timer names its thread Timer-N, so each new timer thread must end within 2
        // seconds, meaning showToast must cancel its timer after the one task.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
    }
}
