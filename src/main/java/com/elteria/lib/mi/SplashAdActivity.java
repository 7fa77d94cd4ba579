/*
 * Runs the launch splash sequence: a privacy-consent gate, then a mediation splash ad, optionally
 * followed by an interstitial that was loaded earlier, and finally one jump onward. onCreate
 * either shows ProtocolDialog or goes straight to initActivity. The WD.initActivity callback calls
 * getNativeSplashSetting, which reads manifest metadata and, through a worker thread and
 * SplashHandler messages, chooses between loading the interstitial first (getImage) and loading
 * only the splash (loadSplashAd). Every interstitial load outcome calls loadSplashAd, and every
 * splash outcome then calls showImage if canShow records a loaded interstitial, or jumps
 * otherwise. canShow, isTemplate, mFeedAd and mmTemplateAd are shared state: the load callbacks
 * write them and showImage reads them. Every exit funnels into jump2NextPage, whose hasJump flag
 * lets only the first caller finish the activity.
 */
package com.elteria.lib.mi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.lib.BaseSplashAdActivity;
import com.elteria.lib.bean.AdBean;
import com.elteria.lib.listener.WInitListener;
import com.elteria.lib.platform.WD;
import com.elteria.lib.util.WdUtils;
import com.elteria.utils.AppUtils;
import com.elteria.utils.LogUtils;
import com.elteria.utils.ResourceUtils;
import com.elteria.utils.SharedPrefsUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashAdActivity extends BaseSplashAdActivity {

    /**
     * Message codes that SplashHandler dispatches: 101 runs getImage and 102 runs loadSplashAd.
     * getNativeSplashSetting sends both, partly from its worker thread.
     */
    private static final int MSG_GET_NATIVE_IMAGE = 101;
    private static final int MSG_LOAD_SYSTEM_SPLASH = 102;

    private static final String TAG = "SplashAdActivity";
    private FrameLayout mContainerFl;
    private TextView skipText;
    private MMAdSplash mSplashAd;

    /**
     * Copied from the intent extra in onCreate. When true, jump2NextPage only finishes the
     * activity and does not open the main page.
     */
    private boolean mShowSplashByInvoke = false;

    private ProtocolDialog protocolDialog = null;

    /**
     * Set while the privacy dialog is up and cleared by either of its buttons. onCreate tests it
     * together with the stored agreement flag.
     */
    private boolean isDialogShowing = false;
    // 插屏广告
    private boolean canShow;
    /**
     * True when the interstitial id selects the template kind, so that showImage uses mmTemplateAd
     * instead of mFeedAd. canShow, declared above, becomes true only when an interstitial load
     * returns a usable ad.
     */
    private boolean isTemplate;
    private MMTemplateAd mmTemplateAd;
    private MMFeedAd mFeedAd;
    private AdBean nativeSplashAdBean;
    private FrameLayout templateContainer;
    private FrameLayout imageContainer;
    private FrameLayout parentContainer;
    private boolean showLog;
    /**
     * The worker thread in getNativeSplashSetting sets this to true when the fetched AdBean is not
     * free. Only loadSplashAd reads it, on the path where no splash id is configured.
     */
    private boolean needShow;
    private String nativeImageAdId;
    private String splashAdId;
    /**
     * jump2NextPage latches this flag; the timer and the feed skip button also test it before
     * calling.
     */
    private boolean hasJump;
    /**
     * Created during field initialization on the thread that constructs the activity. Messages
     * sent from the worker thread are therefore handled on that thread's looper, and the handler
     * holds the activity only weakly.
     */
    private SplashHandler handler = new SplashHandler(this);

    /**
     * Fallback for the interstitial step: five seconds after it starts, the next page opens unless
     * something already jumped. hasJump guards against a second jump from here or from the skip
     * button; onDestroy cancels the timer.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            LogUtils.e(TAG, "开屏插屏广告倒计时结束，跳转到主页");
            if (!hasJump) {
                jump2NextPage();
            }
        }
    };

    /**
     * Launch helper; showSplashByInvoke travels as the extra that onCreate reads into
     * mShowSplashByInvoke.
     */
    public static void start(Activity activity, boolean showSplashByInvoke) {
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra("showSplashByInvoke", showSplashByInvoke);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by resource name through ResourceUtils, so these names
        // must match the packaged resources.
        setContentView(ResourceUtils.getLayoutId(getApplicationContext(), "pld_mi_activity_splash"));
        // An empty or missing value makes loadSplashAd skip the splash and go straight to
        // showImage or jump2NextPage.
        splashAdId = AppUtils.getApplicationMetaData(this, "splashAd_id");
        mContainerFl = findViewById(ResourceUtils.getViewId(getApplicationContext(), "fl_container"));
        imageContainer = findViewById(ResourceUtils.getViewId(getApplicationContext(), "image_container"));
        templateContainer = findViewById(ResourceUtils.getViewId(getApplicationContext(), "template_container"));
        skipText = findViewById(ResourceUtils.getViewId(getApplicationContext(), "skip_text"));
        //从后台被带到前台时直接关闭，不再重复展示开屏
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        mShowSplashByInvoke = getIntent().getBooleanExtra("showSplashByInvoke", false);
        // Boolean.parseBoolean returns true only for a case-insensitive "true", so any other text,
        // or null, turns the extra logging off.
        showLog = Boolean.parseBoolean(AppUtils.getApplicationMetaData(getApplicationContext(), "SHOW_LOG"));
        LogUtils.e(TAG, "mShowSplashByInvoke:" + mShowSplashByInvoke);
        // The agree button stores this flag under the same preferences key. Because the default is
        // FALSE, the dialog appears until the user has agreed once; after that, consent is
        // reported again on each launch before initialization.
        if (!(Boolean) SharedPrefsUtils.get(this, "xiaomi_wd_sdk", "agree_protocol", Boolean.FALSE) && !isDialogShowing) {
            showPrivacy();
        } else {
            LogUtils.e(TAG, "已经同意过隐私政策，上报同意隐私");
            MiCommplatform.getInstance().onUserAgreed(this);
            initActivity(false);
        }
    }

    /**
     * isAlert is true only right after the user agrees in the dialog, and false when consent was
     * already stored. The callback ignores result, so the ad sequence starts whether or not
     * initialization reports success.
     */
    private void initActivity(boolean isAlert) {
        LogUtils.e(TAG, "initActivity");
        WD.initActivity(this, isAlert, new WInitListener() {
            @Override
            public void onInit(int result, String msg) {
                LogUtils.e(TAG, msg);
                getNativeSplashSetting();
            }
        });


    }

    private void getNativeSplashSetting() {
        // Expected format is two non-empty parts joined by '#': first the key used to fetch the ad
        // setting, then the interstitial id.
        String nativeSplash = AppUtils.getApplicationMetaData(getApplicationContext(), "SPLASH_IMAGE_INFO"); // 原生开屏广告
        // The literal text "null" counts as no setting, the same as an empty value; either way
        // only the splash is loaded.
        if (!TextUtils.isEmpty(nativeSplash) && !TextUtils.equals("null", nativeSplash)) {
            // String.split drops trailing empty parts. "k#id" gives two parts, "k#" gives one and
            // "a#b#c" gives three, and the last two fall back to the splash alone. "#id" passes
            // the length check but fails the emptiness check below.
            final String[] nativeSplashInfo = nativeSplash.split("#");
            if (nativeSplashInfo.length != 2) {
                handler.sendEmptyMessage(MSG_LOAD_SYSTEM_SPLASH);
                return;
            }
            final String adKey = nativeSplashInfo[0];
            nativeImageAdId = nativeSplashInfo[1];
            if (TextUtils.isEmpty(adKey) || TextUtils.isEmpty(nativeImageAdId)) {
                handler.sendEmptyMessage(MSG_LOAD_SYSTEM_SPLASH);
                return;
            }
            // getIp and newAdBean run on this worker thread. The outcome comes back only as a
            // handler message, so getImage and loadSplashAd still run on the handler's looper.
            Thread netThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    nativeSplashAdBean = new AdBean();
                    String ip = WdUtils.getIp();
                    int version = AppUtils.getVersionCode(SplashAdActivity.this);
                    WdUtils.newAdBean(nativeSplashAdBean, adKey, version, ip, showLog);
                    LogUtils.e(TAG, "获取到的原生开屏广告设置：" + nativeSplashAdBean.toString(), showLog);
                    // A free setting skips the interstitial; otherwise getImage loads it before
                    // the splash.
                    if (!nativeSplashAdBean.isFree()) {
                        needShow = true;
                        handler.sendEmptyMessage(MSG_GET_NATIVE_IMAGE);
                    } else {
                        needShow = false;
                        handler.sendEmptyMessage(MSG_LOAD_SYSTEM_SPLASH);
                    }
                }
            });
            netThread.start();

        } else {
            handler.sendEmptyMessage(MSG_LOAD_SYSTEM_SPLASH);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the splash reference dropped; queued handler messages are left
        // as they are.
        countDownTimer.cancel();
        mSplashAd = null;
    }

    /**
     * 开屏广告
     */
    private void loadSplashAd() {
        // Without a splash id, the interstitial is shown only if the setting asked for it and it
        // actually loaded. For example, needShow true with a failed feed load leaves canShow
        // false, so the flow jumps on.
        if (TextUtils.isEmpty(splashAdId)) {
            LogUtils.e(TAG, "'开屏广告'参数 splashAdId 为空");
            if (needShow && canShow) {
                showImage();
            } else {
                jump2NextPage();
            }
            return;
        }
        //创建开屏广告
        mSplashAd = new MMAdSplash(this, splashAdId);
        mSplashAd.onCreate();
        //创建广告请求参数AdRequest
        MMAdConfig mmAdConfig = new MMAdConfig();
        //支持跳转deeplink
        mmAdConfig.supportDeeplink = true;

        // Requests a 1080x1920 portrait creative and gives the SDK 3000 ms to deliver the splash,
        // which is drawn into mContainerFl with this activity as host.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.splashAdTimeOut = 3000;
        mmAdConfig.setSplashActivity(this);
        mmAdConfig.setSplashContainer(mContainerFl);
        mSplashAd.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.e(TAG, "onAdShow");
            }

            // Skip, dismissal and error all end the splash the same way: the preloaded
            // interstitial is shown if canShow is set, and otherwise the sequence ends.
            @Override
            public void onAdSkip() {
                LogUtils.e(TAG, "onAdSkip");
                if(canShow){
                    showImage();
                }else {
                    jump2NextPage();
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.e(TAG, "onAdDismissed");
                if(canShow){
                    showImage();
                }else {
                    jump2NextPage();
                }
            }


            @Override
            public void onAdClicked() {
                LogUtils.e(TAG, "onAdClick");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                LogUtils.e(TAG, "onError, code:" + mmAdError.errorCode
                        + ", eCode:" + mmAdError.externalErrorCode + ", msg:" + mmAdError.errorMessage);
                if(canShow){
                    showImage();
                }else {
                    jump2NextPage();
                }
            }
        });

    }

    /**
     * 开屏插屏广告
     */
    private void getImage() {
        LogUtils.e(TAG, "getImage imageAdId:" + nativeImageAdId);
        // Both flags are reset before loading, so showImage acts only on this load's outcome;
        // canShow becomes true only in a success callback.
        canShow = false;
        isTemplate = false;

        // An id such as "template_abc" loads the template ad "abc"; any other id is used whole as
        // a feed ad id.
        if (nativeImageAdId.startsWith("template")) {
            isTemplate = true;
            loadTemplateInterstitialAd(nativeImageAdId.replace("template_", ""));
        } else {
            loadNativeAd();
        }

    }

    /**
     * 加载插屏广告
     */
    private void loadNativeAd() {
        MMAdFeed mmAdFeed = new MMAdFeed(this, nativeImageAdId);
        mmAdFeed.onCreate();
        LogUtils.e(TAG, "开始获取原生插屏广告图片", showLog);
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 960;
        mmAdConfig.imageHeight = 540;
        // Requests a single 960x540 ad; only the first list entry is kept.
        mmAdConfig.adCount = 1;
        // Every outcome of this load, success or error, calls loadSplashAd. The splash therefore
        // always follows, and the loaded ad waits in mFeedAd until the splash ends.
        mmAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                LogUtils.e(TAG, "onFeedAdLoadError, code:" + mmAdError.errorCode + ", eCode:"
                        + mmAdError.externalErrorCode + ", msg:" + mmAdError.errorMessage);
                canShow=false;
                loadSplashAd();
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list != null && list.size() > 0) {
                    mFeedAd = list.get(0);
                    if (mFeedAd != null) {
                        LogUtils.e(TAG, "原生插屏广告已准备", showLog);
                        canShow = true;
                    } else {
                        LogUtils.e(TAG, "获取原生插屏广告图片失败", showLog);
                        canShow = false;
                    }
                } else {
                    LogUtils.e(TAG, "原生插屏广告列表为空", showLog);
                    canShow = false;
                }
                loadSplashAd();
            }
        });
    }

    /**
     * 加载模板插屏广告
     *
     * @param templateId 模板插屏广告id
     */
    private void loadTemplateInterstitialAd(String templateId) {
        LogUtils.e(TAG, "开始加载原生模板插屏,templateId=" + templateId);
        MMAdTemplate mmAdTemplate = new MMAdTemplate(this, templateId);
        mmAdTemplate.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        // The template container is attached only if the layout provides one; the ad is rendered
        // there later, when showImage calls showAd.
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        if (null != templateContainer) {
            LogUtils.e(TAG, "null!=templateContainer");
            mmAdConfig.setTemplateContainer(templateContainer);
        }

        mmAdTemplate.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                LogUtils.e(TAG, "onAdError, code:" + mmAdError.errorCode + ",eCode:" + mmAdError.externalErrorCode + ", msg:" + mmAdError.errorMessage);
                // A load error leaves canShow false from getImage, so once the splash ends the
                // flow goes straight to jump2NextPage.
                loadSplashAd();
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // A null list, an empty list or a null first entry is handled like a load error:
                // the splash still loads and canShow stays false.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    mmTemplateAd = list.get(0);
                    LogUtils.e(TAG, "onTemplateAdLoaded---广告加载成功");
                    canShow = true;
                    loadSplashAd();
                } else {
                    LogUtils.e(TAG, "onTemplateAdLoaded---返回广告为空");
                    loadSplashAd();
                }
            }
        });
    }


    /**
     * Shows the interstitial that was loaded before the splash. Template ads render through showAd
     * and the listener below, which starts the timer. Feed ads are drawn by addView using the
     * first non-empty image URL; for example, URLs ["", "u2"] pick "u2". Any missing piece ends
     * the sequence at once.
     */
    private void showImage() {
        LogUtils.e(TAG, "showImage");
        if (canShow) {
            if (isTemplate) {
                mmTemplateAd.showAd(mTemplateAdInteractionListener);
            } else {
                if (mFeedAd != null && mFeedAd.getImageList() != null && mFeedAd.getImageList().size() > 0) {
                    LogUtils.e(TAG, "获取开屏图片成功，并且已成功就绪,showLog");
                    String imageAddress = null;
                    for (MMAdImage mmAdImage : mFeedAd.getImageList()) {
                        LogUtils.e(TAG, "广告图片地址：" + mmAdImage.getUrl());
                        if (!TextUtils.isEmpty(mmAdImage.getUrl())) {
                            imageAddress = mmAdImage.getUrl();
                            break;
                        }
                    }
                    LogUtils.e(TAG, "最终使用的开屏插屏广告图片地址：" + imageAddress, showLog);
                    if (!TextUtils.isEmpty(imageAddress)) {
                        addView(imageAddress);
                        // The 5-second fallback starts only after the feed view is added, so the
                        // flow still moves on if skip is never tapped.
                        countDownTimer.start();
                    } else {
                        LogUtils.e(TAG, "开屏插屏广告图片地址错误，直接跳转到主页", showLog);
                        jump2NextPage();
                    }
                } else {
                    LogUtils.e(TAG, "开屏插屏广告获取失败，直接跳转到主页", showLog);
                    jump2NextPage();
                }
            }
        } else {
            LogUtils.e(TAG, "开屏插屏广告获取失败，直接跳转到主页", showLog);
            jump2NextPage();
        }
    }

    private void addView(final String imagePath) {
        // Cleared first so that a repeated call never stacks a second ad view.
        imageContainer.removeAllViews();
        //创建要添加的view
        View view = LayoutInflater.from(this).inflate(ResourceUtils.getLayoutId(this, "pld_mi_splash_image"), null);
        ViewGroup adContainer = view.findViewById(ResourceUtils.getViewId(this, "ad_container")); //广告标签的父容器，注册View时传入
        ImageView splashIv = view.findViewById(ResourceUtils.getViewId(this, "splash_image"));

        TextView skip = view.findViewById(ResourceUtils.getViewId(this, "skip_text"));
        TextView adTitle = view.findViewById(ResourceUtils.getViewId(this, "tv_ad_title"));
        TextView adDesc = view.findViewById(ResourceUtils.getViewId(this, "tv_ad_desc"));
        TextView adBtn = view.findViewById(ResourceUtils.getViewId(this, "tv_ad_button"));
        LinearLayout bottomLayout = view.findViewById(ResourceUtils.getViewId(this, "bottom_layout"));
        // Title, description and action button appear only in portrait; any other orientation
        // hides the bottom bar.
        if (isPortrait()) {
            bottomLayout.setVisibility(View.VISIBLE);
            String title = mFeedAd.getTitle();
            String desc = mFeedAd.getDescription();
            final int type = mFeedAd.getInteractionType();
            if (type == 2) {
                adBtn.setText("点击安装");
            } else if (type == 1) {
                adBtn.setText("打开");
            } else {
                adBtn.setText("点击查看");
            }
            // An empty title or description keeps the text that the layout already has.
            if (!TextUtils.isEmpty(title)) {
                adTitle.setText(title);
            }
            if (!TextUtils.isEmpty(desc)) {
                adDesc.setText(desc);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // The same container is registered as both the only clickable view and the only creative
        // view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainer);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adContainer);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        // The interaction callbacks only log, so on this feed path only the skip button or the
        // timer moves the flow on.
        mFeedAd.registerView(this, imageContainer, adContainer,
                clickViews, creativeViews, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                        LogUtils.e(TAG, "开屏插屏广告onAdError:"+mmAdError.errorCode+",errorMsg:"+mmAdError.errorMessage);
                    }

                    @Override
                    public void onAdShown(MMFeedAd mmFeedAd) {
                        LogUtils.e(TAG, "开屏插屏广告onAdShown");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd mmFeedAd) {
                        LogUtils.e(TAG, "开屏插屏广告onAdClicked");
                    }
                }, null);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasJump) {
                    jump2NextPage();
                }
            }
        });


        // Glide loads the URL asynchronously into splashIv, and the container is attached right
        // after the request.
        Glide.with(this).load(imagePath).into(splashIv);
        imageContainer.addView(adContainer);
    }


    /**
     * Builds the consent dialog once and reuses it on later calls. Touch-outside and back are both
     * disabled, so one of the two buttons must be pressed.
     */
    private void showPrivacy() {
        LogUtils.e(TAG, "需要展示隐私协议");

        isDialogShowing = true;
        if (null == protocolDialog) {
            protocolDialog = new ProtocolDialog(this);
            protocolDialog.setCanceledOnTouchOutside(false);
            protocolDialog.setCancelable(false);
            protocolDialog.setRefuseListener(new ProtocolDialog.OnRefuseListener() {

                @Override
                public void onRefuse(Dialog dialog) {
                    isDialogShowing = false;
                    // Refusal closes every activity in this task and then asks AppUtils to end the
                    // game process.
                    finishAffinity();
                    LogUtils.e(TAG, "不同意隐私协议，退出游戏");
                    AppUtils.exitGameProcess(SplashAdActivity.this);
                }
            });
            protocolDialog.setAgreeListener(new ProtocolDialog.OnAgreeListener() {
                @Override
                public void onAgree(Dialog dialog) {
                    isDialogShowing = false;
                    LogUtils.e(TAG, "用户点击同意隐私政策上报同意隐私");

                    // Consent is reported to MiCommplatform and persisted, so later launches skip
                    // the dialog. Only then does initialization start, with isAlert true.
                    MiCommplatform.getInstance().onUserAgreed(SplashAdActivity.this);

                    SharedPrefsUtils.put(SplashAdActivity.this, "xiaomi_wd_sdk", "agree_protocol", Boolean.TRUE);
                    protocolDialog.dismiss();
                    initActivity(true);


                }
            });
            protocolDialog.setCanceledOnTouchOutside(false);

            protocolDialog.show();

            Window dialogWindow = protocolDialog.getWindow();
            // The dialog is centered; on a 1080-pixel-wide screen, the layout below gives it a
            // width of 880 pixels.
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // 宽度为屏幕宽度减去200像素，高度自适应
            dialogWindow.setLayout(getResources().getDisplayMetrics().widthPixels - 200, ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty BitmapDrawable replaces the window's default background.
            dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            protocolDialog.show();
        }
    }

    /**
     * Only ORIENTATION_PORTRAIT counts; landscape and undefined both return false.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 插屏广告回调
     */
    MMTemplateAd.TemplateAdInteractionListener mTemplateAdInteractionListener = new MMTemplateAd.TemplateAdInteractionListener() {
        // Error, dismissal and render failure all end the sequence at once through jump2NextPage,
        // whose hasJump guard absorbs any later callback.
        @Override
        public void onError(MMAdError err) {
            LogUtils.e(TAG, "onAdFailed, code:" + err.errorCode + ", msg: " + err.errorMessage);
            jump2NextPage();
        }

        @Override
        public void onAdLoaded() {
            LogUtils.e(TAG, "onAdLoaded");
        }


        @Override
        public void onAdShow() {
            LogUtils.e(TAG, "onAdShow");
            // The view changes and the timer start are posted to the UI thread. The skip text
            // becomes visible and clickable only after the ad is shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countDownTimer.start();
                    templateContainer.setVisibility(View.VISIBLE);
                    skipText.setVisibility(View.VISIBLE);
                    skipText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e(TAG, "onAdSkip");
                            jump2NextPage();
                        }
                    });
                }
            });

        }

        @Override
        public void onAdDismissed() {
            LogUtils.e(TAG, "onAdDismissed");
            jump2NextPage();
        }

        @Override
        public void onAdRenderFailed() {
            LogUtils.e(TAG, "onAdRenderFailed");
            jump2NextPage();
        }

        @Override
        public void onAdClicked() {
            LogUtils.e(TAG, "onAdClicked");
            //点击后1秒再进入主页
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    jump2NextPage();
                }
            }, 1000);
        }
    };


    /**
     * 跳转到下一个页面
     */
    private void jump2NextPage() {
        // Only the first call jumps; hasJump makes every later one return.
        // With showSplashByInvoke set, the activity only finishes and returns to whoever started
        // it; otherwise the main page is opened first.
        if (hasJump) {
            return;
        }
        hasJump = true;
        if (!mShowSplashByInvoke) {
            LogUtils.e(TAG, "jump2NextPage---if");
            // jump2MainPage is inherited from BaseSplashAdActivity; finish follows so the splash
            // does not stay in the back stack.
            jump2MainPage();
            finish();
        } else {
            LogUtils.e(TAG, "jump2NextPage---else");
            finish();
        }
    }


    /**
     * Being a static nested class, it holds no implicit reference to the activity, only the weak
     * reference below.
     */
    private static class SplashHandler extends Handler {
        private WeakReference<SplashAdActivity> activityRef;

        public SplashHandler(SplashAdActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is read once per message. A null reference means the message is
            // ignored, and an unknown code matches no case in the switch.
            SplashAdActivity splashAdActivity = activityRef.get();
            super.handleMessage(msg);
            if (null != splashAdActivity) {
                switch (msg.what) {
                    case MSG_LOAD_SYSTEM_SPLASH:
                        splashAdActivity.loadSplashAd();
                        break;
                    case MSG_GET_NATIVE_IMAGE:
                        splashAdActivity.getImage();
                        break;
                }
            }
        }
    }


}
