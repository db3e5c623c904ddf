/*
 * Gathers platform services that the game script calls through static methods: the store rating
 * page, sharing, a support email, Play Games leaderboards, app signature digests and Firebase
 * Analytics events. The static entry points switch to the UI thread and forward to instance
 * methods on the singleton. init must run first: it creates the analytics instance used by
 * logEvent and starts a Play Games sign-in, whose success sets loginSuccess. Leaderboard calls
 * made before sign-in succeeds are not queued; they only start sign-in again and drop the request.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;
import java.util.TimerTask;

public class SDKMgr {

    private static final String DEBUGTAG = "jswrapper";
    private static SDKMgr mInstace = null;

    /**
     * Request code passed to startActivityForResult when the leaderboard screen opens.
     */
    private static final int RC_LEADERBOARD_UI = 9004;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Taken from the sign-in result; it decides whether leaderboard calls run or only retry
     * sign-in.
     */
    private boolean loginSuccess = false;
    private int loginTimes = 0;

    //界面唤起方法
    public static void appraiseApp(String packageName) {
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().activityAppraiseApp(packageName);
            }
        });
    }

    public static void shareAppURL(String text) {
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().activityShareAppURL(text);
            }
        });
    }

    public static void showLeaderboard(String board) {
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().activityShowLeaderboard(board);
            }
        });
    }

    public static void submitScore(int score, String board) {
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().activitySubmitScore(score, board);
            }
        });
    }

    //系统方法
    public static SDKMgr getInstance() {
        if (mInstace == null) {
            mInstace = new SDKMgr();
        }
        return mInstace;
    }

    /**
     * Compares exactly and case-sensitively: "MD5" and "SHA256" pick those digests, and any other
     * string, "sha256" included, returns the SHA-1 digest.
     */
    public static String getAppSignInfo(String mode) {
        if (mode.compareTo("MD5") == 0)
            return AppSigning.getMD5(SDKWrapper.getInstance().getContext());
        else if (mode.compareTo("SHA256") == 0)
            return AppSigning.getSHA256(SDKWrapper.getInstance().getContext());
        else
            return AppSigning.getSha1(SDKWrapper.getInstance().getContext());
    }

    /**
     * Works only after init has created the analytics instance that logEvent uses.
     */
    public static void appLogEvent(String eventName, int count) {
        SDKMgr.getInstance().logEvent(eventName, count);
    }

    public static void sendCustomerMsg() {
        SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKMgr.getInstance().sendPlayerMsg();
            }
        });
    }

    /**
     * Opens a chooser of email apps, with the game name as the subject and an empty body; the
     * chooser title comes from SDKWrapper.getOSLanguage.
     */
    private void sendPlayerMsg() {
        Intent data = new Intent(Intent.ACTION_SEND);
        data.setType("message/rfc822");
        data.putExtra(Intent.EXTRA_EMAIL, new
                String[]{"player.support@contact.example"});
        data.putExtra(Intent.EXTRA_SUBJECT, SDKWrapper.getInstance().getGameValueByKey("app_name"));
        data.putExtra(Intent.EXTRA_TEXT, "");
        SDKWrapper.mainActivity.startActivity(Intent.createChooser(data,
                SDKWrapper.getOSLanguage("COMMON_CHOOSE_EMAIL_APP_TIP")));
    }


    private void initFirebase() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SDKWrapper.mainActivity);
    }

    /**
     * Runs asynchronously: loginSuccess changes only when the sign-in task succeeds, so a
     * leaderboard call made right after this still sees the old value.
     */
    public void googleSignIn() {
        PlayGames.getGamesSignInClient(SDKWrapper.mainActivity).signIn().addOnSuccessListener(new OnSuccessListener<AuthenticationResult>() {
            @Override
            public void onSuccess(AuthenticationResult result) {
                loginSuccess = result.isAuthenticated();
            }
        });
    }

    public void init() {
        initFirebase();
        googleSignIn();
    }

    /**
     * Puts the count into the bundle as a string under "count"; for example, 1 becomes "1".
     */
    public void logEvent(String eventName, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("count", "" + count);
        mFirebaseAnalytics.a(eventName, bundle);
    }

    //界面唤起
    public void activityAppraiseApp(String packageName) {
        // Any exception from parsing the URI or starting the activity is shown as a short toast
        // instead of being thrown.
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending"); //可以跳转到google play
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SDKWrapper.mainActivity.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(SDKWrapper.mainActivity, e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    public void activityShareAppURL(String text) {
        try {
            Intent data = new Intent(Intent.ACTION_SEND);
            data.setType("text/plain");
            data.putExtra(Intent.EXTRA_TEXT, text);
            SDKWrapper.mainActivity.startActivity(Intent.createChooser(data, SDKWrapper.getOSLanguage("COMMON_SHARE_GAME")));
        } catch (Exception e) {
            Toast.makeText(SDKWrapper.mainActivity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Without a completed sign-in, the request is dropped after a new sign-in starts, so the
     * caller has to ask again once loginSuccess is true.
     */
    public void activityShowLeaderboard(String board) {
        if (loginSuccess == false) {
            googleSignIn();
        } else {
            PlayGames.getLeaderboardsClient(SDKWrapper.mainActivity).getLeaderboardIntent(board).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    SDKWrapper.mainActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            });
        }
    }

    /**
     * Like the leaderboard screen, the score is not kept while signed out; it is lost and only
     * sign-in is retried.
     */
    public void activitySubmitScore(int score, String board) {
        if (loginSuccess == false) {
            googleSignIn();
        } else {
            PlayGames.getLeaderboardsClient(SDKWrapper.mainActivity).submitScore(board, score);
        }
    }


    /**
     * Waits time seconds on a Timer thread and then posts the toast to the UI thread; for example,
     * time 3 gives a 3000 ms delay. Cancelling the timer inside the task ends its thread after the
     * single run, and the toast length is always short whatever the value of time.
     */
    public void showToast(String text, int time) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                SDKWrapper.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SDKWrapper.mainActivity, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, time * 1000);
    }
}
