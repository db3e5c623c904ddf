/*
 * Runs the ad flows from a fresh start and asserts on the script calls logged under the bridge
 * tag, counting them so that each request is seen to report exactly once. In checkSDKHaveAd and
 * startShowAds the first argument picks the network, 1 for admob and 2 for unity. In startShowAds
 * the second picks the type, 1 for a rewarded video and 2 for an interstitial. The MobileAds and
 * UnityAds flags set inside a test make loads fail, close a rewarded ad early or skip a unity
 * video.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.Collections;

import org.junit.Test;

public class AdsTest extends JobTest {
    private static final String VIDEO_SUCC = "cc.showADCallBackSystem(\"VideoSucc\");";
    private static final String VIDEO_LOAD_FAIL = "cc.showADCallBackSystem(\"VideoLoadFail\");";
    private static final String DAD = "cc.autoCallBackSystem(\"Fuck_YOU_DAD\");";
    private static final String MUM = "cc.autoCallBackSystem(\"Fuck_YOU_MUM\");";

    /**
     * Counts exact matches among all scripts sent so far, so two identical reports give 2.
     */
    private static int reports(String script) {
        return Collections.frequency(scripts(), script);
    }

    @Test
    public void admobShowsTheRewardedVideo() {
        start();
        // Lets the posted admob initialization and load finish before an ad is asked for.
        idle();
        assertTrue(ADMgr.getInstance().checkSDKHaveAd(1));
        ADMgr.getInstance().startShowAds(1, 1);
        idle();
        assertTrue(logs("Ads").contains("rewarded shown"));
        assertEquals(VIDEO_SUCC, lastScript());
        // The first FA entry is written during start-up, so the show event is the second.
        assertEquals("event AD_SHOW_SUCCESS_CHECK Bundle[{count=1}]", logs("FA").get(1));
    }

    @Test
    public void admobAdType2ShowsTheInterstitialOnceOneIsLoaded() {
        start();
        idle();
        // This first request shows nothing, yet it still counts as one of the two VideoSucc
        // reports asserted below.
        ADMgr.getInstance().startShowAds(1, 2);
        idle();
        assertFalse(logs("Ads").contains("interstitial shown"));
        ADMgr.getInstance().startShowAds(1, 2);
        idle();
        assertTrue(logs("Ads").contains("interstitial shown"));
        assertEquals(2, reports(VIDEO_SUCC));
    }

    @Test
    public void admobRewardedVideoClosedEarlyFallsBackToTheInterstitial() {
        start();
        idle();
        // Loads an interstitial ahead, so the early-closed rewarded video has one to fall back on.
        AdmobMgr.getInstance().checkInterstitialAdLoad();
        idle();
        MobileAds.testPlayerClosesEarly = true;
        ADMgr.getInstance().startShowAds(1, 1);
        idle();
        assertTrue(logs("Ads").contains("interstitial shown"));
        // Only one VideoSucc in total, because the early close itself sends nothing.
        assertEquals(Collections.singletonList(VIDEO_SUCC), scripts());
    }

    @Test
    public void admobWithoutAnyAdAnswersVideoLoadFail() {
        start();
        // Set before idle(), so every load that follows the posted initialization fails.
        MobileAds.testLoadsFail = true;
        idle();
        assertFalse(ADMgr.getInstance().checkSDKHaveAd(1));
        ADMgr.getInstance().startShowAds(1, 1);
        idle();
        assertEquals(Collections.singletonList(VIDEO_LOAD_FAIL), scripts());
    }

    @Test
    public void unityShowsTheVideoAfterInit() {
        start();
        ADMgr.getInstance().initThirdPartADSDK(2);
        idle();
        assertTrue(ADMgr.getInstance().checkSDKHaveAd(2));
        ADMgr.getInstance().startShowAds(2, 1);
        idle();
        assertTrue(logs("UnityAds").contains("show Rewarded_Android"));
        assertEquals(Collections.singletonList(VIDEO_SUCC), scripts());
    }

    @Test
    public void unitySkippedVideoFallsBackToTheInterstitialWithOneReport() {
        start();
        ADMgr.getInstance().initThirdPartADSDK(2);
        idle();
        // Readies the unity interstitial that the skipped video falls back on.
        UnityADMgr.getInstance().checkInterstitalHaveAd(true);
        idle();
        UnityAds.testPlayerSkips = true;
        ADMgr.getInstance().startShowAds(2, 1);
        idle();
        assertTrue(logs("UnityAds").contains("show Interstitial_Android"));
        assertEquals(Collections.singletonList(VIDEO_SUCC), scripts());
    }

    @Test
    public void unityBeforeInitAnswersVideoLoadFailOnce() {
        start();
        // Without initThirdPartADSDK(2), unity cannot show, and the request answers VideoLoadFail
        // once.
        ADMgr.getInstance().startShowAds(2, 1);
        idle();
        assertEquals(Collections.singletonList(VIDEO_LOAD_FAIL), scripts());
    }

    @Test
    public void autoVideoGoesToUnityUntilAdmobHasLoadedThenRewards() {
        start();
        // Nothing has been idled yet, so admob has no ad and the request answers MUM.
        AutoMgr.startFuck(1);
        idle();
        assertEquals(MUM, lastScript());
        // After idle() admob has loaded, so its rewarded ad is shown and DAD is answered.
        AutoMgr.startFuck(1);
        idle();
        assertTrue(logs("Ads").contains("rewarded shown"));
        assertEquals(DAD, lastScript());

        // Closing before the reward turns the answer back to MUM.
        MobileAds.testPlayerClosesEarly = true;
        AutoMgr.startFuck(1);
        idle();
        assertEquals(MUM, lastScript());
    }

    @Test
    public void unityAutoVideoRewardsOnlyACompletedShow() {
        start();
        // Before any idle() the request answers MUM. After it, a completed video answers DAD and a
        // skipped one MUM.
        UFMgr.getInstance().startUFFuck();
        idle();
        assertEquals(MUM, lastScript());
        UFMgr.getInstance().startUFFuck();
        idle();
        assertEquals(DAD, lastScript());

        UnityAds.testPlayerSkips = true;
        UFMgr.getInstance().startUFFuck();
        idle();
        assertEquals(MUM, lastScript());
    }

    @Test
    public void bothUnityManagersCommitTheNonBehavioralFlag() {
        start();
        // Clearing before each commit makes each assertion depend on that manager's own commit.
        MetaData.committed.clear();
        UnityADMgr.getInstance().comitMeteData();
        assertEquals(Boolean.TRUE, MetaData.committed.get("user.nonbehavioral"));
        MetaData.committed.clear();
        UFMgr.getInstance().comitMeteData();
        assertEquals(Boolean.TRUE, MetaData.committed.get("user.nonbehavioral"));
    }
}
