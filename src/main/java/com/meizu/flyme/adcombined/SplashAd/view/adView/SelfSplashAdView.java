/*
 * Shows the app's own splash ad, described by the SelfAdBean that SplashAdManager holds, as either
 * a looping video or a full-width image with a countdown close button. loadSplashAd reads the bean
 * and sets up the countdown timer, the close and click listeners and the image size. It then
 * starts the video, or an asynchronous Glide image load. Exposure is reported, posted to the
 * server and the countdown started once the video is started or the image arrives. Clicks open the
 * bean's action target through an ACTION_VIEW intent and fall back to its default target.
 * setBottomHeight must be called before loadSplashAd for the image sizing to use it.
 */
package com.meizu.flyme.adcombined.SplashAd.view.adView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meizu.flyme.adcombined.R;
import com.meizu.flyme.adcombined.SplashAd.SplashAdManager;
import com.meizu.flyme.adcombined.SplashAd.bean.SelfAdBean;
import com.meizu.flyme.adcombined.SplashAd.bean.ServerResponse;
import com.meizu.flyme.adcombined.SplashAd.net.INetCallback;
import com.meizu.flyme.adcombined.SplashAd.net.RequestManager;
import com.meizu.flyme.adcombined.SplashAd.util.DeviceUtil;
import com.meizu.flyme.adcombined.SplashAd.util.Logger;
import com.meizu.flyme.adcombined.SplashAd.util.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfSplashAdView extends FrameLayout {
    private static final String TAG = "SelfAd: ";
    private static final long TOTAL_TIME = 30 * 1000L;
    /**
     * Countdown tick interval of one second, matching the whole-second label.
     */
    private static final long ONCE_TIME = 1 * 1000L;

    private ImageView mSelfSplashAdImage;
    private TextView mAdClose;
    private SelfSplashVideoView mSelfSplashVideo;
    private SplashAdCallback mSplashAdCallback;
    /**
     * Default show time. loadSplashAd replaces it with the shorter of the bean's duration and the
     * manager's maximum.
     */
    private long mMaxShowTime = TOTAL_TIME;
    /**
     * Held so that a repeated loadSplashAd can cancel the previous countdown before it creates a
     * new one.
     */
    private CountDownTimer mCountDownTimer = null;
    /**
     * Height of the bottom area in pixels, taken from the screen height when the image is sized;
     * zero until setBottomHeight is called.
     */
    private int mBottomHeight = 0;

    public SelfSplashAdView(Context context) {
        this(context, null);
    }

    public SelfSplashAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfSplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.self_splash_ad, this);
        mSelfSplashAdImage = (ImageView) mView.findViewById(R.id.selfAdImage);
        mSelfSplashVideo = (SelfSplashVideoView) mView.findViewById(R.id.selfSplashVideo);
        mAdClose = (TextView) mView.findViewById(R.id.selfAdClose);
    }

    public void setSplashAdCallback(SplashAdCallback callback) {
        mSplashAdCallback = callback;
    }

    public void setBottomHeight(int height) {
        mBottomHeight = height;
        // The video view keeps its own copy because it sizes itself later, when the video reports
        // its dimensions.
        mSelfSplashVideo.setBottomHeight(mBottomHeight);
    }

    public void loadSplashAd() {
        final SelfAdBean mSelfAdBean = SplashAdManager.getInstance().getSelfAdBean();
        // With no bean there is nothing to show: the callback gets onError and nothing else, and
        // no timer or listener is set up.
        if (mSelfAdBean == null) {
            Logger.d("SplashAdSDK", TAG + "self ad bean is null");
            if (mSplashAdCallback != null) {
                mSplashAdCallback.onError("self ad bean is null");
            }
            return;
        }

        Logger.d("SplashAdSDK", TAG + "loadSplashAd: " + mSelfAdBean.id);

        // Cancelling first stops an earlier countdown from firing onAdTimeOver for a previous
        // load.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // max show time
        mMaxShowTime = (mSelfAdBean.duration < SplashAdManager.getInstance().getAdShowMaxDuration()) ? mSelfAdBean.duration : SplashAdManager.getInstance().getAdShowMaxDuration();
        // Takes the smaller of the two limits; for example, a 5000 ms bean duration under a 10000
        // ms maximum gives 5000 ms. The timer is only created here; it is started once the ad is
        // actually shown.
        mCountDownTimer = new CountDownTimer(mMaxShowTime, ONCE_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the time left up to whole seconds: 4998 ms left gives 4 + 1 = 5.
                mAdClose.setText(getResources().getString(R.string.ad_close_tip, (int)(millisUntilFinished / 1000L) + 1));
            }

            @Override
            public void onFinish() {
                // Reached only if the timer runs out without being cancelled by a later load.
                if (mSplashAdCallback != null) {
                    mSplashAdCallback.onAdTimeOver();
                }
                Logger.d("SplashAdSDK", TAG + "onAdTimeOver");
            }
        };
        // The first label shows before the first tick, in truncated whole seconds; for example,
        // 5000 ms shows 5.
        mAdClose.setText(getResources().getString(R.string.ad_close_tip, mMaxShowTime / 1000L));
        mAdClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSplashAdCallback != null) {
                    mSplashAdCallback.onAdSkip();
                }
            }
        });

        // An empty or null video URL selects the image path. Otherwise the video view is shown and
        // the image is hidden.
        boolean hasVideo = !TextUtils.isEmpty(mSelfAdBean.video);
        mSelfSplashAdImage.setVisibility(hasVideo ? GONE : VISIBLE);
        mSelfSplashAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSplashAdCallback != null) {
                    mSplashAdCallback.onClick();
                }

                // The action is optional. Without it, a click is only reported, with no
                // navigation.
                if (mSelfAdBean.action != null) {
                    startAction(getContext(), mSelfAdBean.action.target, mSelfAdBean.action.defaultTarget);
                }
            }
        });
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels + DeviceUtil.getBoundingHeight();
        // Same sizing rule as the video view: the larger of a 9:16 frame at screen width and the
        // screen height minus mBottomHeight.
        int adHeight = screenWidth * 16 / 9;
        if (adHeight <= 0) {
        } else {
            // For example, a 1080 px width gives 1920, which is raised to 2040 on a 2340 px screen
            // with a 300 px bottom. With a 500 px bottom, 1920 stays.
            adHeight = (adHeight < (screenHeight - mBottomHeight)) ? (screenHeight - mBottomHeight) : adHeight;
        }
        // The cast requires the image's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSelfSplashAdImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = adHeight;

        mSelfSplashVideo.setVisibility(hasVideo ? VISIBLE : GONE);
        mSelfSplashVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSplashAdCallback != null) {
                    mSplashAdCallback.onClick();
                }

                Logger.d("SplashAdSDK", TAG + "onClick");
                if (mSelfAdBean.action != null) {
                    startAction(getContext(), mSelfAdBean.action.target, mSelfAdBean.action.defaultTarget);
                }
            }
        });
        // load
        if (hasVideo) {
            // Playback may begin later, once the video surface exists; exposure, its upload and
            // the countdown do not wait for it.
            mSelfSplashVideo.startToPlayVideo(mSelfAdBean.video);
            if (mSplashAdCallback != null) {
                mSplashAdCallback.onExposure();
            }
            Logger.d("SplashAdSDK", TAG + "onExposure: " + mSelfAdBean.id);

            // upload exposure
            uploadExposure(mSelfAdBean.id);
            mCountDownTimer.start();
        } else {
            // The close button stays hidden until the image arrives, so no countdown label shows
            // over an empty view.
            mAdClose.setVisibility(GONE);
            Glide.with(getContext().getApplicationContext()).load(mSelfAdBean.img).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (mSplashAdCallback != null) {
                        mSplashAdCallback.onError("load image error: " + mSelfAdBean.img);
                    }

                    // Returning false lets Glide carry on with its usual failure handling for the
                    // target. The countdown is never started on this path.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Exposure, its upload and the countdown all start only here, once the image
                    // is ready.
                    mAdClose.setVisibility(VISIBLE);

                    if (mSplashAdCallback != null) {
                        mSplashAdCallback.onExposure();
                    }
                    Logger.d("SplashAdSDK", TAG + "onExposure: " + mSelfAdBean.id);

                    // upload exposure
                    uploadExposure(mSelfAdBean.id);
                    mCountDownTimer.start();
                    // Returning false lets Glide set the drawable into the image view as usual.
                    return false;
                }
            }).into(mSelfSplashAdImage);
        }

        // Reported as soon as setup is done, before the Glide request has necessarily completed,
        // so an onError for a failed image can arrive after onLoadFinished.
        if (mSplashAdCallback != null) {
            mSplashAdCallback.onLoadFinished();
        }
        Logger.d("SplashAdSDK", TAG + "onLoadFinished");
    }

    /**
     * Posts the exposure for the given ad id as a signed form. The signature input is the app key,
     * a random 8-character nonce, the timestamp in milliseconds and the secret key, in that order,
     * and only the last 16 characters of the resulting sign string are sent. The secret key goes
     * into the signature but not into the posted parameters. The reply is only logged.
     */
    private void uploadExposure(int id) {
        // Tells the request manager to parse the reply as a ServerResponse that carries a String.
        TypeReference<ServerResponse<String>> type = new TypeReference<ServerResponse<String>>() {};
        // The same timestamp and nonce go into both the signature input and the parameters, so
        // each is captured once.
        final long timeStamp = System.currentTimeMillis();
        final String nonceStr = MD5Util.getRandomString(8);

        final List<String> needSignValues = new ArrayList<>();
        needSignValues.add(SplashAdManager.getInstance().getAppKey());
        needSignValues.add(nonceStr);
        needSignValues.add(String.valueOf(timeStamp));
        needSignValues.add(SplashAdManager.getInstance().getSecretKey());

        final Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("appKey", SplashAdManager.getInstance().getAppKey());
        params.put("nonce", nonceStr);
        params.put("timestamp", String.valueOf(timeStamp));

        String sign = MD5Util.getSignString(needSignValues);
        // Needs a sign string of at least 16 characters; a shorter one makes substring throw.
        sign = sign.substring(sign.length() - 16);
        params.put("sign", sign);

        RequestManager.getInstance().postRequest("http://ad.vendor.example/android/unauth/adsdk/v1/selfad/exposure.do", params, type, new INetCallback<String>() {
            @Override
            public void onSuccess(String responseBody) {
                Logger.d("SplashAdSDK", TAG + "on upload exposure suc: " + responseBody);
            }

            @Override
            public void onFailure(String errorMsg) {
                Logger.w("SplashAdSDK", TAG + "on upload exposure failed: " + errorMsg);
            }
        });
    }

    /**
     * Tries target first. If starting the activity throws, it retries with defaultTarget, and a
     * failure of both is only printed. The query parameters of whichever URI is used are copied
     * into the intent as string extras.
     */
    private void startAction(Context context, String target, String defaultTarget) {
        Uri packageURI = Uri.parse(target);
        Intent intent = new Intent(Intent.ACTION_VIEW, packageURI);
        Bundle bundle = getQueryParameter(packageURI);
        intent.putExtras(bundle);

        try {
            // fall back to the default target if the target cannot be opened
            context.startActivity(intent);
            Logger.d("SplashAdSDK", TAG + "target: " + target);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                packageURI = Uri.parse(defaultTarget);
                intent = new Intent(Intent.ACTION_VIEW, packageURI);
                bundle = getQueryParameter(packageURI);
                intent.putExtras(bundle);
                context.startActivity(intent);
                Logger.d("SplashAdSDK", TAG + "defaultTarget: " + defaultTarget);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * A null URI gives an empty bundle. So does an opaque URI such as mailto:x, because it has no
     * query that can be parsed and getQueryParameterNames would throw for it. For a repeated key
     * only the first value is kept, so ?a=1&a=2 gives a=1.
     */
    private Bundle getQueryParameter(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri != null && !uri.isOpaque()) {
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }

        return bundle;
    }
}
