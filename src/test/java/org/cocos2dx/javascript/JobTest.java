/*
 * Shares one reset and a few static helpers among the test classes. A test calls start() first,
 * calls idle() whenever it needs posted work to have run, and then asserts on logs() or scripts().
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.PlayGames;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test begins as a new process would: no singletons, the SDK stand-ins fresh and unpaid. It
 * starts AppActivity itself, idles the main looper for the posted callbacks, and reads what the
 * bridge gave the script (the log tag "jswrapper") and what the stand-ins logged.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    @Before
    public void clearProcessState() throws Exception {
        // Fields are looked up by name, so renaming mInstace, callTag, nowBuyPoint or the UnityAds
        // fields makes every test fail with NoSuchFieldException.
        for (Class<?> manager : new Class<?>[]{SDKWrapper.class, SDKMgr.class, ADMgr.class, AdmobMgr.class,
                AutoMgr.class, UFMgr.class, UnityADMgr.class, PayMgr.class})
            setStatic(manager, "mInstace", null);
        setStatic(PayMgr.class, "callTag", false);
        setStatic(PayMgr.class, "nowBuyPoint", "");
        setStatic(UnityAds.class, "initialized", false);
        setStatic(UnityAds.class, "loaded", new HashSet<String>());
        // The chained assignment sets all three flags to false.
        MobileAds.testLoadsFail = MobileAds.testPlayerClosesEarly = UnityAds.testPlayerSkips = false;
        BillingClient.testPays = PlayGames.testPlayerDeclines = false;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // Passing null as the owner works only for static fields; an instance field would throw
        // NullPointerException.
        field.set(null, value);
    }

    static AppActivity start() {
        // create() runs onCreate and so SDKWrapper.init, but anything posted to the main looper
        // waits for idle().
        return Robolectric.buildActivity(AppActivity.class).create().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    static List<String> scripts() {
        return logs("jswrapper");
    }

    static String lastScript() {
        List<String> scripts = scripts();
        // Throws IndexOutOfBoundsException when nothing has been sent to the script yet.
        return scripts.get(scripts.size() - 1);
    }
}
