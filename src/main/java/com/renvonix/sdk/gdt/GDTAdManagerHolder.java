/*
 * Loads and displays Tencent GDT ads for an AppCompatActivity through static methods: a native
 * express ad in a given container or inside a dialog, a unified interstitial, a reward video and a
 * unified banner. Each loader first calls init. The first time, init starts the SDK; once the
 * static flag is set, later calls invoke the start listener directly, and all ad work runs inside
 * onStartSuccess. Ad objects and the tip dialog live in static fields, so the next load can close
 * or destroy the previous one before replacing it. The dialog path may instead hand off to the
 * HwAdsUtils interstitial by a random percentage, and the reward path saves the reward time in the
 * app's SharedPreferences.
 */
package com.renvonix.sdk.gdt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.sdk.R;
import com.renvonix.sdk.hws.HwAdsUtils;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.view.dialog.AlertDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static fields and static methods, so callers use it without creating instances.
 */
public class GDTAdManagerHolder {
    /**
     * Set to true by every onStartSuccess callback below. Once it is true, doInit skips the SDK
     * start and calls the listener synchronously. Nothing in this class resets it.
     */
    public static boolean GDTAdSDKIsInit = false;
    private final static String APP_ID = "YOUR_GDT_APP_ID";
    public static final String SPLASH_mCodeId="5083415838039603";
    public static final String NativeExpressAd_mCodeId="9073519818831710";
    private final static String UnifiedInterstitial_mCodeId = "4043516818433925";
    private final static String RewardVideo_mCodeId = "3013210898735871";
    public static final int AD_TIME_OUT = 5000;
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * Each loader below passes the application context here rather than the activity itself.
     */
    public static void init(Context context, GDTAdSdk.OnStartListener onStartListener) {
        doInit(context,onStartListener);
    }

    /**
     * Starts the SDK with the app ID chosen by the is_honor boolean resource. The flag is set by
     * the listeners, not here, so any call made before the first start succeeds runs
     * initWithoutStart and start again.
     */
    private static void doInit(Context context, GDTAdSdk.OnStartListener listener) {
        if (!GDTAdSDKIsInit) {
            GDTAdSdk.initWithoutStart(context, context.getResources().getBoolean(R.bool.is_honor) ? "YOUR_HONOR_GDT_APP_ID" : APP_ID);
            GDTAdSdk.start(listener);
        } else {
            listener.onStartSuccess();
        }
    }
    //loadnativeExpressAD start
    public static void loadNativeExpressAD(final AppCompatActivity appCompatActivity,final FrameLayout express_container, TextView mTvBackMsg) {
        // Loads one native express ad into express_container and hides mTvBackMsg while the ad is
        // shown; closing the ad makes the message visible again.
        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener(){

            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                NativeExpressAD nativeExpressAD = new NativeExpressAD(appCompatActivity,
                        new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                        NativeExpressAd_mCodeId,
                        new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADView> adList) {
                                if (express_container.getVisibility() != View.VISIBLE) {
                                    express_container.setVisibility(View.VISIBLE);
                                }
                                // Old ad views are destroyed first so their SDK objects are
                                // released, then removeAllViews clears any other children still in
                                // the container.
                                if (express_container.getChildCount() > 0) {
                                    destroyNativeExpressADViews(express_container);
                                    express_container.removeAllViews();
                                }
                                // loadAD(1) requests a single ad, so only the first list entry is
                                // used.
                                NativeExpressADView nativeExpressADView = adList.get(0);
                                mTvBackMsg.setVisibility(View.GONE);
                                express_container.addView(nativeExpressADView);
                                // render() reports its outcome through onRenderSuccess or
                                // onRenderFail, both empty here, so the view stays in the
                                // container whatever the result.
                                nativeExpressADView.render();

                            }
                            @Override
                            public void onNoAD(AdError adError) {
                                Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + adError.getErrorCode()
                                        + "+msg = " + adError.getErrorMsg());
                            }

                            //广告关闭时回调
                            @Override
                            public void onADClosed(NativeExpressADView adView) {
                                // Restores the text hidden in onADLoaded. The closed ad view stays
                                // in the container until the next load destroys and replaces it.
                                mTvBackMsg.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onADClicked(NativeExpressADView adView) {

                            }

                            @Override
                            public void onADExposure(NativeExpressADView adView) {

                            }

                            @Override
                            public void onADLeftApplication(NativeExpressADView adView) {
                            }

                            @Override
                            public void onRenderFail(NativeExpressADView adView) {
                            }
                            @Override
                            public void onRenderSuccess(NativeExpressADView adView) {
                            }

                        });
                nativeExpressAD.loadAD(1);

            }

            // A failed start is ignored, so no ad appears and no error is reported to the caller.
            @Override
            public void onStartFailed(Exception e) {

            }
        });



    }

    /**
     * Destroys and removes the native express ad views in container, so each is destroyed once.
     */
    private static void destroyNativeExpressADViews(ViewGroup container) {
        // Walks from the last child down, so removeViewAt(i) never shifts an index still to be
        // visited. A null container starts the loop at -1, so the body never runs. Children that
        // are not ad views, such as the close overlay, are kept.
        for (int i = container == null ? -1 : container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof NativeExpressADView) {
                ((NativeExpressADView) container.getChildAt(i)).destroy();
                container.removeViewAt(i);
            }
        }
    }

    /**
     * Banner shared across loadUnifiedBannerView calls; each load removes and destroys the
     * previous banner before assigning a new one.
     */
    public static UnifiedBannerView bv;
    //loadInterstitialAD start
    private static UnifiedInterstitialAD iad;
    /**
     * The single native-ad dialog. The close button and the ad callbacks read this field when they
     * fire, so they act on whichever dialog is current at that moment.
     */
    private static AlertDialog adTipDialog;
    /**
     * Shows one native express ad inside a dialog that cannot be cancelled. The dialog is built at
     * once but shown only from onRenderSuccess, so a failed load or render never makes it appear.
     * Close-row visibility is settled from channel and device resources before the load starts.
     */
    public static void loadInterstitialNativeExpressAD(final AppCompatActivity appCompatActivity) {
        if (appCompatActivity.getResources().getBoolean(R.bool.is_huawei)) {
            // nextInt(100) yields 0 to 99, so AdConfig.isHUAWEIAds works as a percentage. With a
            // value of 30, draws of 0 to 29, about 30 in every 100 calls, go to the HwAdsUtils
            // interstitial and return without touching GDT.
            if (new Random().nextInt(100) < AdConfig.isHUAWEIAds) {
                HwAdsUtils.HwsInterstitialAd(appCompatActivity);
                return;
            }
        }
        // Tears down any earlier dialog before the field is reassigned, so only one dialog is
        // referenced at a time.
        if (adTipDialog != null) {
            if (adTipDialog.isShowing()) {
                adTipDialog.dismiss();
            }
            // A dialog that never showed gets no dismiss callback, so its ad is destroyed here.
            destroyNativeExpressADViews((ViewGroup) adTipDialog.getView(R.id.native_container));
            adTipDialog = null;
        }
        adTipDialog = new AlertDialog.Builder(appCompatActivity)
                .addDefaultAnimation()
                .setCancelable(false)
                .setContentView(R.layout.dialog_adnative_tip)
                .setOnClickListener(R.id.iv_close, view -> adTipDialog.dismiss())
                .create();
        // Stops before any ad request if the dialog or its ad container could not be obtained.
        if (adTipDialog == null) return;
        FrameLayout native_container = (FrameLayout) adTipDialog.getView(R.id.native_container);
        if (native_container == null) return;
        // Every dismissal, whether from the close button, the overlay or an ad callback, destroys
        // the ad views in this container.
        adTipDialog.setOnDismissListener(dialog -> destroyNativeExpressADViews(native_container));
        // This close row ends up visible only when the channel check passes, neither is_oppo nor
        // AdConfig.is_vivo is set, and is_huawei is false; every other path sets it to GONE.
        LinearLayout ll_native_close = (LinearLayout)adTipDialog.getView(R.id.ll_native_close);
        if (null != ll_native_close) {

            // Tests whether the channel name is a substring of "HUAWEI", not the other way round.
            // A channel of "HUAWEI" passes; "HUAWEI_CN" does not.
            if ("HUAWEI".contains(appCompatActivity.getString(R.string.channel_name))) {
                ll_native_close.setVisibility(View.VISIBLE);

                if (appCompatActivity.getResources().getBoolean(R.bool.is_oppo) || AdConfig.is_vivo)
                    ll_native_close.setVisibility(View.GONE);

                if (appCompatActivity.getResources().getBoolean(R.bool.is_huawei)) {
                    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
                    SharedPreferences sp = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    long catime = System.currentTimeMillis();
                    // First-shown timestamp kept in the preferences file named after the package;
                    // 0 means it has not been written yet.
                    long closeViewAdTime = sp.getLong("closeViewAdTime", 0);

                    if (closeViewAdTime != 0) {
                        String format1 = time.format(catime);
                        String format2 = time.format(closeViewAdTime);

                        if (!format1.equals(format2)) {
                            ll_native_close.setVisibility(View.GONE);
                        } else {
                            ll_native_close.setVisibility(View.GONE);
                        }
                    }
                    // Only the first visit stores the timestamp. commit() writes synchronously,
                    // before the ad load starts.
                    if (closeViewAdTime == 0) {
                        editor.putLong("closeViewAdTime", catime);
                        editor.commit();
                        ll_native_close.setVisibility(View.GONE);
                    }
                }
            } else {
                ll_native_close.setVisibility(View.GONE);
            }

        }
        // The dialog is already built when the SDK starts, so each callback below can show or
        // dismiss it.
        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener(){
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                NativeExpressAD nativeExpressAD = new NativeExpressAD(appCompatActivity,
                        new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                                appCompatActivity.getResources().getBoolean(R.bool.is_honor)? "2245230570305521":NativeExpressAd_mCodeId,
                        new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADView> adList) {
                                if (native_container.getVisibility() != View.VISIBLE) {
                                    native_container.setVisibility(View.VISIBLE);
                                }
                                // Clears views left by an earlier load, including the close
                                // overlay added at the last render.
                                if (native_container.getChildCount() > 0) {
                                    destroyNativeExpressADViews(native_container);
                                    native_container.removeAllViews();
                                }
                                NativeExpressADView nativeExpressADView = adList.get(0);
                                native_container.addView(nativeExpressADView);
                                nativeExpressADView.render();

                            }
                            @Override
                            public void onNoAD(AdError adError) {
                                // No ad arrived, so the dialog is closed if it is showing; if it
                                // never showed, it stays hidden.
                                if (adTipDialog.isShowing()) {
                                    adTipDialog.dismiss();
                                }
                                Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + adError.getErrorCode()
                                        + "+msg = " + adError.getErrorMsg());
                            }

                            //广告关闭时回调
                            @Override
                            public void onADClosed(NativeExpressADView adView) {
                                if (adTipDialog.isShowing()) {
                                    adTipDialog.dismiss();
                                }
                            }

                            @Override
                            public void onADClicked(NativeExpressADView adView) {

                            }

                            @Override
                            public void onADExposure(NativeExpressADView adView) {

                            }

                            @Override
                            public void onADLeftApplication(NativeExpressADView adView) {
                            }

                            // Dismissing on render failure runs the dismiss listener, which
                            // destroys the unrendered ad view.
                            @Override
                            public void onRenderFail(NativeExpressADView adView) {
                                if (adTipDialog.isShowing()) {
                                    adTipDialog.dismiss();
                                }
                            }
                            @Override
                            public void onRenderSuccess(NativeExpressADView adView) {
                                // A finishing or destroyed activity cannot host a dialog window,
                                // so a render that completes after the user leaves is dropped.
                                if (appCompatActivity.isFinishing() || appCompatActivity.isDestroyed()) {
                                    return;
                                }
                                // Only the render that first shows the dialog adds the overlay; a
                                // render while the dialog is already showing adds nothing.
                                if (!adTipDialog.isShowing()) {
                                    adTipDialog.show();
                                    // Inflated with attachToRoot false so its layout params come
                                    // from native_container; it is then added explicitly, on top
                                    // of the ad view.
                                    FrameLayout fl_iv_close = (FrameLayout) LayoutInflater.from(appCompatActivity).inflate(R.layout.iv_close_right,
                                            native_container, false);
                                    if (fl_iv_close != null) {
                                        // When the layout's own close row is visible, it is
                                        // swapped for this overlay, which dismisses the dialog;
                                        // otherwise the overlay is added hidden.
                                        if (ll_native_close.getVisibility() == View.VISIBLE) {
                                            ll_native_close.setVisibility(View.GONE);
                                            fl_iv_close.setVisibility(View.VISIBLE);
                                            fl_iv_close.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (adTipDialog.isShowing()) {
                                                        adTipDialog.dismiss();
                                                    }
                                                }
                                            });
                                        } else {
                                            fl_iv_close.setVisibility(View.GONE);
                                        }
                                        native_container.addView(fl_iv_close);
                                    }
                                }
                            }

                        });
                nativeExpressAD.loadAD(1);

            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });



    }

    //loadInterstitialAD start
    public static void loadUnifiedInterstitialAD(final AppCompatActivity appCompatActivity) {
        // Loads a unified interstitial and shows it as soon as it renders.
        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener(){
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                if (iad != null) {//去掉上一个广告
                    iad.close();
                    iad.destroy();
                    iad = null;
                }
                iad = new UnifiedInterstitialAD(appCompatActivity, UnifiedInterstitial_mCodeId, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + error.getErrorCode() + "+msg = " + error.getErrorMsg());
                    }

                    @Override
                    public void onADOpened() {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onRenderSuccess() {

                        // Shows the ad only while it still reports as valid; otherwise nothing is
                        // shown and no new request is made.
                        if (iad != null && iad.isValid()) {
                            iad.show();
                        }
                    }

                    @Override
                    public void onRenderFail() {

                    }
                });
                // The request is sent only after the listener and the field are set, so callbacks
                // always see the new instance.
                iad.loadAD();
            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });



    }


    //load RewardVideoAD start
    private static RewardVideoAD rewardVideoAD;

    /**
     * Loads a reward video behind a wait dialog and plays it once it is loaded. When the SDK
     * reports a reward, the current time is saved as RewardTime.
     */
    public static void loadRewardVideoAD(final AppCompatActivity appCompatActivity) {
        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener(){
            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                // Shown before the request; onADLoad and onError each follow it with a TipDialog.
                WaitDialog.show(appCompatActivity, "请稍候...");
                // 实例化激励视频
                rewardVideoAD = new RewardVideoAD(appCompatActivity, RewardVideo_mCodeId, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        TipDialog.show(appCompatActivity, "加载成功，即将显示", TipDialog.TYPE.SUCCESS);
                        // 成功加载广告后需要调用 showAD()
                        if (rewardVideoAD == null) {
                            return;
                        }
                        if (rewardVideoAD.isValid()) {
                            rewardVideoAD.showAD(appCompatActivity);
                        } else {
                            Toast.makeText(appCompatActivity,
                                    "激励视频广告已失效，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    /**
                     * 视频播放页关闭回调
                     */
                    @Override
                    public void onADClose() {
                    }

                    @Override
                    public void onADClick() {
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADShow() {
                    }

                    /**
                     * 广告展示后一般会回调该方法
                     *
                     */
                    @Override
                    public void onADExpose() {
                    }

                    /**
                     * 奖励规则回调。当该方法被调用时，代表着用户符合了获取奖励的条件。
                     */
                    @Override
                    public void onReward(Map<String, Object> map) {
                        // Uses the same package-named preferences file as closeViewAdTime;
                        // commit() writes synchronously, before the toast appears.
                        SharedPreferences sp = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong("RewardTime", System.currentTimeMillis());
                        editor.commit();

                        Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();


                    }

                    @Override
                    public void onError(AdError adError) {
                        TipDialog.show(appCompatActivity, "请稍后再试...", TipDialog.TYPE.ERROR);
                        // Formats with the default locale, so the error code's digits follow the
                        // device settings.
                        String str = String.format(Locale.getDefault(),
                                "奖励拉取失败, error code: %d, error msg: %s", adError.getErrorCode(),
                                adError.getErrorMsg());
                        Toast.makeText(appCompatActivity, str, Toast.LENGTH_SHORT).show();

                    }
                });
                rewardVideoAD.loadAD();

            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });



    }

    /**
     * Creates a banner for the given code ID and shows it across the full screen width in
     * bannerContainer. Because bv is static, the previous banner is removed from this container
     * and destroyed first.
     */
    public static void loadUnifiedBannerView(final AppCompatActivity appCompatActivity, final FrameLayout bannerContainer,String Banner_CodeID) {
        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTAdSdk.OnStartListener(){

            @Override
            public void onStartSuccess() {
                GDTAdSDKIsInit=true;
                if (bv != null) {
                    bannerContainer.removeView(bv);
                    bv.destroy();
                    bv = null;
                }
                bv = new UnifiedBannerView(appCompatActivity, Banner_CodeID, new UnifiedBannerADListener() {
                    @Override
                    public void onADReceive() {
                        // Clears every child of the container, not only earlier banners, before
                        // adding the new one.
                        bannerContainer.removeAllViews();
                        Point screenSize = new Point();
                        appCompatActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);

                        int width = screenSize.x;
                        // Keeps a 6.4 to 1 width-to-height ratio: a 1080-pixel-wide screen gives
                        // 1080 / 6.4 = 168.75, rounded to 169.
                        int height = Math.round(width / 6.4f);
                        bannerContainer.addView(bv, new FrameLayout.LayoutParams(width, height));
                    }

                    @Override
                    public void onADClosed() {
                        if (bannerContainer != null) {
                            // Removes only the view; bv stays referenced until the next load
                            // destroys it.
                            bannerContainer.removeView(bv);
                        }
                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    // With no ad, the container keeps its other children; only the previous banner
                    // was removed at the start of this load.
                    @Override
                    public void onNoAD(AdError adError) {
                    }
                });

                // Loading starts only after bv is assigned, so onADReceive adds the new banner.
                bv.loadAD();



            }

            @Override
            public void onStartFailed(Exception e) {

            }
        });

    }
}
