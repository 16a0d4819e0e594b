/*
 * Drives GDTAdManagerHolder's ad entry points under Robolectric. The ad classes answer loads,
 * renders and starts by posting to the main looper, so each test calls idle() before it checks
 * what the holder put on screen or into shared preferences. setUp resets the holder's and
 * AdConfig's static fields before every test, because tests change them and static fields outlive
 * a single test. FlavourActivity lets a test choose the is_huawei flag and the channel name that
 * an activity reports, which steers the holder's flavour branches.
 */
package com.renvonix.sdk.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.renvonix.sdk.R;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.view.dialog.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GDTAdManagerHolderTest {

    /** An app activity whose resources answer as a flavoured build would. */
    public static class FlavourActivity extends AppCompatActivity {
        /**
         * These are static because Robolectric constructs the activity itself; flavoured() sets
         * them before building it, and getResources reads them on each lookup.
         */
        static boolean isHuawei;
        static String channel;
        private Resources flavour;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // Built once and cached, so repeated calls return the same Resources. Only the two
            // flavour ids are overridden; every other id goes to the real resources.
            if (flavour == null) {
                flavour = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id == R.bool.is_huawei ? isHuawei : super.getBoolean(id);
                    }

                    @Override
                    public String getString(int id) {
                        return id == R.string.channel_name ? channel : super.getString(id);
                    }
                };
            }
            return flavour;
        }
    }

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Cleared so each test starts as if no loader had yet started the ad SDK.
        GDTAdManagerHolder.GDTAdSDKIsInit = false;
        AdConfig.isHUAWEIAds = 0;
        AdConfig.is_vivo = false;
        FlavourActivity.isHuawei = false;
        FlavourActivity.channel = "official";
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including the posted ad callbacks and
        // anything those callbacks post in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppCompatActivity flavoured(boolean isHuawei, String channel) {
        FlavourActivity.isHuawei = isHuawei;
        FlavourActivity.channel = channel;
        return Robolectric.buildActivity(FlavourActivity.class).setup().get();
    }

    @Test
    public void initStartsTheSdkUntilALoaderHasStartedIt() {
        int[] started = new int[1];
        GDTAdSdk.OnStartListener listener = new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                started[0]++;
            }

            @Override
            public void onStartFailed(Exception e) {
            }
        };
        GDTAdManagerHolder.init(activity, listener);
        // Still 0, because start answers through a posted task that has not run yet.
        assertEquals(0, started[0]);
        idle();
        assertEquals(1, started[0]);

        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity);
        idle();
        // There is no idle before the next check. Once a loader has started the SDK, init calls
        // onStartSuccess at once, so the count goes from 1 to 2.
        GDTAdManagerHolder.init(activity, listener);
        assertEquals(2, started[0]);
    }

    @Test
    public void nativeExpressAdReplacesBackMessageUntilClosed() {
        FrameLayout container = new FrameLayout(activity);
        // The container starts out GONE with one old child. After loading it is VISIBLE and holds
        // exactly one child, the ad, which shows the old content was removed.
        container.setVisibility(View.GONE);
        container.addView(new View(activity));
        TextView backMsg = new TextView(activity);

        GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMsg);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
        assertEquals(View.GONE, backMsg.getVisibility());

        ViewGroup first = (ViewGroup) container.getChildAt(0);
        // Child 1 is the close mark laid over the ad body; closing the ad brings backMsg back.
        first.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, backMsg.getVisibility());

        GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMsg);
        idle();
        assertNotSame(first, container.getChildAt(0));
        // A second load empties the first ad view, which is how a destroyed ad shows here.
        assertEquals(0, first.getChildCount());
    }

    @Test
    public void interstitialNativeAdShowsTipDialogAfterRender() throws Exception {
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(activity);
        // No dialog is shown yet: the tip dialog waits for the ad to render, and rendering happens
        // in posted tasks.
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        FrameLayout nativeContainer = dialog.findViewById(R.id.native_container);
        ViewGroup ad = (ViewGroup) nativeContainer.getChildAt(0);
        assertTrue(ad instanceof NativeExpressADView);

        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        idle();
        // Checked only after idle, because the ad is released in a main-looper task that runs
        // after the click.
        assertEquals(0, ad.getChildCount());

        // A dialog replaced before its ad has rendered was never shown.
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(activity);
        // The dialog of an unfinished load has not been shown, so ShadowDialog cannot see it; the
        // holder's private static adTipDialog is read by reflection to reach its container.
        Field tip = GDTAdManagerHolder.class.getDeclaredField("adTipDialog");
        tip.setAccessible(true);
        nativeContainer = ((Dialog) tip.get(null)).findViewById(R.id.native_container);
        // Runs one task at a time and stops as soon as the ad view is added, before the render
        // task that would show the dialog can run.
        while (nativeContainer.getChildCount() == 0) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ad = (ViewGroup) nativeContainer.getChildAt(0);
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(activity);
        // With no idle, the next load has already emptied the unrendered ad.
        assertEquals(0, ad.getChildCount());
    }

    @Test
    public void unifiedInterstitialIsShownAndClosedByTheNext() {
        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity);
        idle();
        Dialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());

        GDTAdManagerHolder.loadUnifiedInterstitialAD(activity);
        idle();
        Dialog second = ShadowAlertDialog.getLatestAlertDialog();
        // The second load dismisses the first interstitial's dialog before it shows its own.
        assertFalse(first.isShowing());
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void rewardVideoStoresRewardTimeAndToasts() {
        GDTAdManagerHolder.loadRewardVideoAD(activity);
        idle();
        long rewardTime = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getLong("RewardTime", 0);
        // A nonzero value proves the reward callback stored its time under RewardTime, in the
        // preferences file named after the package.
        assertNotEquals(0, rewardTime);
        assertEquals("即可享受无广告福利！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerFillsScreenWidthReplacesAndCloses() {
        FrameLayout container = new FrameLayout(activity);
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "banner");
        idle();
        View first = container.getChildAt(0);
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "banner");
        idle();
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        assertNotSame(first, banner);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        assertEquals(size.x, banner.getLayoutParams().width);
        // The height is the width divided by 6.4 and rounded; for example, a 480-px-wide screen
        // gives 75 px.
        assertEquals(Math.round(size.x / 6.4f), banner.getLayoutParams().height);

        ((ViewGroup) banner).getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());

        // An empty code id is answered with onNoAD, so nothing is added.
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "");
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void huaweiShareOfInterstitialCallsGoesToHuaweiAds() {
        AppCompatActivity huawei = flavoured(true, "official");
        // A share of 100 sends every call on a Huawei build to Huawei ads, whose dialog is an
        // android.app.AlertDialog rather than the app's own AlertDialog.
        AdConfig.isHUAWEIAds = 100;
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(huawei);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);

        // A share of 0 sends the call to the GDT native ad in the app's tip dialog.
        AdConfig.isHUAWEIAds = 0;
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(huawei);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void closeRowsFollowChannelAndBuild() {
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(flavoured(false, "HUAWEI"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout bottomClose = dialog.findViewById(R.id.ll_native_close);
        FrameLayout nativeContainer = dialog.findViewById(R.id.native_container);
        // On a non-Huawei build with the HUAWEI channel, the bottom close row is hidden, and the
        // ad's top-right close mark stays visible and closes the dialog.
        View topRightClose = nativeContainer.getChildAt(1);
        assertEquals(View.GONE, bottomClose.getVisibility());
        assertEquals(View.VISIBLE, topRightClose.getVisibility());
        topRightClose.performClick();
        assertFalse(dialog.isShowing());

        // With is_vivo set, the top-right close mark is hidden as well.
        AdConfig.is_vivo = true;
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(flavoured(false, "HUAWEI"));
        idle();
        nativeContainer = ShadowDialog.getLatestDialog().findViewById(R.id.native_container);
        assertEquals(View.GONE, nativeContainer.getChildAt(1).getVisibility());
    }

    @Test
    public void closeViewAdTimeIsWrittenOnceOnHuaweiChannel() {
        AppCompatActivity huawei = flavoured(true, "HUAWEI");
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(huawei);
        idle();
        long first = huawei.getSharedPreferences(huawei.getPackageName(), Context.MODE_PRIVATE)
                .getLong("closeViewAdTime", 0);
        assertNotEquals(0, first);

        // The main-looper clock moves on a day, yet the second load leaves the stored
        // closeViewAdTime unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        GDTAdManagerHolder.loadInterstitialNativeExpressAD(huawei);
        idle();
        assertEquals(first, huawei.getSharedPreferences(huawei.getPackageName(), Context.MODE_PRIVATE)
                .getLong("closeViewAdTime", 0));
    }
}
