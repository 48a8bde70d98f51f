/*
 * Shows one banner ad in a FrameLayout by walking the caller's list of slot entries until one
 * network fills it. dispatchAd picks the first entry whose fill flag is clear and calls the
 * TTAdNative express loader for source 1 or the KsAdSDK native loader for source 3. Each loader
 * sets that flag before it requests and calls dispatchAd again on error, so the flags in the
 * shared list act as the cursor through the fallback chain. A TTNativeExpressAd renders itself and
 * its view is swapped in on render success. A KsNativeAd is drawn into a layout chosen by material
 * type, with text, images, download state and a close button bound here.
 */
package com.belvelor.xingkong.utils.ttad;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.ttad.dialog.DislikeDialog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告功能辅助类
 */
public class AdHelperBanner {
    private static final String TAG = "AdHelperBanner";

    /**
     * Returns an ad loader bound to the activity, or null while TTAdManagerHolder.get() reports no
     * manager. Callers can pass that null straight into dispatchAd, which then uses up source-1
     * entries one by one without loading them. The method also asks the SDK to request any
     * permissions it still needs.
     */
    public static TTAdNative initTTSDKConfig(FragmentActivity activity){
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        if (ttAdManager==null){
            return null;
        }
        TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        return mTTAdNative;
    }

    /**
     * 加载穿山甲Banner模板广告，失败时继续分发到下一个未填充的广告位
     */
    private static void loadExpressAd(TTAdNative ttAdNative,List<AdCloudResponse.Result0Bean> list,int adWidth,FrameLayout layout,onNativeExpressAdLoadListener listener) {
        // With no TTAdNative the first unfilled source-1 entry is marked filled and dispatching
        // moves on to the next entry.
        if (ttAdNative==null){
            for (AdCloudResponse.Result0Bean bean : list) {
                if (!bean.fill && bean.source==1){
                    bean.fill=true;
                    break;
                }
            }
            dispatchAd(ttAdNative,list,adWidth,layout,listener);
            return;
        }
        // code_id and adHeight keep these defaults only if no unfilled source-1 entry exists.
        // dispatchAd calls here only after finding one, so normally the loop overwrites both.
        String code_id="";
        int adHeight=300;
        for (AdCloudResponse.Result0Bean bean : list) {
            if (!bean.fill && bean.source==1){
                code_id=bean.code;
                double ratio = bean.ratio;
                // ratio is width over height. With adWidth 640 and ratio 3.2 the requested height
                // is 200; the int cast truncates, so 640 / 3.0 gives 213.
                adHeight=(int)(adWidth/ratio);
                // The entry is marked before the request is sent, so when onError calls dispatchAd
                // the chain moves on to the next unfilled entry instead of retrying this one.
                bean.fill=true;

                break;
            }
        }


        ttAdNative.loadBannerExpressAd(new AdSlot.Builder()
                        .setCodeId(code_id) //广告位id
                        .setAdCount(1) //请求广告数量
                        .setExpressViewAcceptedSize(adWidth, adHeight) //期望模板广告view的size
                        .build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, "load error : " + code + ", " + message);
                        // Clearing the layout drops any view left from an earlier attempt before
                        // the next network is tried.
                        layout.removeAllViews();
                        dispatchAd(ttAdNative,list,adWidth,layout,listener);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result returns without dispatching, so no later entry is
                        // tried in that case.
                        if (ads == null || ads.size() == 0){
                            return;
                        }
                        TTNativeExpressAd mTTAd = ads.get(0);
                        if (listener!=null){
                            // The listener hears about the ad before it is rendered; nothing has
                            // been added to the layout at this point.
                            listener.onNativeExpressAdSuccess(mTTAd);
                        }
                        // The slide interval handed to the SDK is 30 seconds, written in
                        // milliseconds.
                        mTTAd.setSlideIntervalTime(30*1000);
                        // Listeners are bound before render() so that onRenderSuccess is in place
                        // to add the view when rendering finishes.
                        bindAdListener(mTTAd,layout);
                        if (mTTAd != null) {
                            mTTAd.render();
                        }
                        Log.e(TAG, "load success!");
                    }
                });
    }


    /**
     * Starts or continues the fallback chain. It returns without loading when the list is null,
     * empty or fully filled; otherwise it loads the first unfilled entry by source. For example,
     * with entries [source 1 filled, source 3 unfilled, source 1 unfilled] it calls
     * loadKsExpressAd. An unfilled entry whose source is neither 1 nor 3 is passed over and keeps
     * its flag clear, so if only such entries remain, nothing is loaded.
     */
    public static void dispatchAd(TTAdNative ttan,List<AdCloudResponse.Result0Bean> list,int adWidth,FrameLayout layout,onNativeExpressAdLoadListener listener) {
        int fillNum=0;
        if (list==null || list.size()==0){
            return;
        }
        for (AdCloudResponse.Result0Bean bean : list) {
            if (bean.fill){
                fillNum++;
            }
        }
        if (fillNum==list.size()){
            return;
        }
        // The break after each load keeps only one request in flight; the next step comes from
        // that request's error callback.
        for (AdCloudResponse.Result0Bean bean : list) {
            if (bean.fill){
                continue;
            }
            if (bean.source==1){
                loadExpressAd(ttan,list,adWidth,layout,listener);
                break;
            }else if (bean.source==3){
                loadKsExpressAd(ttan,list,adWidth,layout,listener);
                break;
            }
        }
    }

    /**
     * KsAdSDK counterpart of loadExpressAd. It claims the first unfilled source-3 entry, requests
     * one native ad for its code and shows it in the layout, or dispatches to the next entry on
     * error. ttAdNative is only carried along so the chain can return to source-1 entries.
     */
    private static void loadKsExpressAd(final TTAdNative ttAdNative, final List<AdCloudResponse.Result0Bean> list, final int adWidth, final FrameLayout layout, final onNativeExpressAdLoadListener listener) {
        if (list==null || list.size()==0){
            return;
        }
        String code_id="";
        for (AdCloudResponse.Result0Bean bean : list) {
            if (!bean.fill && bean.source==3){
                code_id=bean.code;
                bean.fill=true;
                break;
            }
        }
        // An empty code means no unfilled source-3 entry was found or its code was empty, and the
        // method ends without dispatching further.
        if (TextUtils.isEmpty(code_id)){
            return;
        }
        // The entry's code must be a decimal number, because Long.parseLong throws
        // NumberFormatException for anything else.
        KsScene scene = new KsScene.Builder(Long.parseLong(code_id)).adNum(1).build();
        scene.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                // The entry was already marked filled, so this call advances to the next unfilled
                // entry.
                dispatchAd(ttAdNative,list,adWidth,layout,listener);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // This parameter shadows the outer list of slot entries, so here list holds the
                // loaded ads. An empty result shows nothing and does not dispatch further.
                if (list!=null && !list.isEmpty()){
                    showAd(list.get(0),layout);
                }
            }
        });


    }

    /**
     * A render failure empties the layout. A render success replaces whatever the layout holds
     * with the rendered view, so a banner that renders again swaps its view instead of stacking
     * it. All the download callbacks are empty, so attaching them changes nothing on screen.
     */
    private static void bindAdListener(TTNativeExpressAd ad, final FrameLayout layout) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }
            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                layout.removeAllViews();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                layout.removeAllViews();
                layout.addView(view);
            }
        });
        //设置dislike回调
        bindDislike(ad, false,layout);
        //仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * With customStyle true it builds a DislikeDialog from the ad's filter words, returning with
     * no dialog when there are none, and clears the layout when a word is picked. With false,
     * which is what bindAdListener passes, the SDK's default dialog is used with empty callbacks.
     * The default path casts the layout's context to Activity, so the layout must come from an
     * Activity context or a ClassCastException is thrown.
     */
    private static void bindDislike(TTNativeExpressAd ad, boolean customStyle, FrameLayout layout) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo ==null || dislikeInfo.getFilterWords()==null || dislikeInfo.getFilterWords().isEmpty()){
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(layout.getContext(), dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    layout.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) layout.getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
            }
            @Override
            public void onCancel() {
            }
            @Override
            public void onRefuse() {
            }
            @Override
            public void onShow() {
            }
        });

    }


    /**
     * Fires once per successful TTAdNative load, before the ad renders; loadKsExpressAd never
     * calls it.
     */
    public interface onNativeExpressAdLoadListener{
        void onNativeExpressAdSuccess(TTNativeExpressAd ad);
    }


    /**
     * 展示快手原生广告，按素材类型选择布局
     */
    private static void showAd(KsNativeAd ad,FrameLayout nativeAdContainer) {
        // The container is cleared first so the new ad replaces any earlier view rather than
        // joining it.
        nativeAdContainer.removeAllViews();
        View view;
        // Material type 1 maps to the video layout, 2 to a single image and 3 to a three-image
        // group. Any other value shows the placeholder from createNoAdView.
        switch (ad.getMaterialType()) {
            case 1:
                view = createVideoView(nativeAdContainer,ad);
                break;
            case 2:
                view = createSingleImageView(nativeAdContainer,ad);
                break;
            case 3:
                view=createGroupImageView(nativeAdContainer,ad);
                break;
            default:
                view = createNoAdView(nativeAdContainer);
                break;
        }
        // Each create method inflates with attachToRoot false, so the view has no parent yet. The
        // check avoids the IllegalStateException that addView throws for a view that already has
        // one.
        if (view != null && view.getParent() == null){
            nativeAdContainer.addView(view);
        }
    }



    /**
     * Binds the common text and click handling first, then loads only the first image with Glide.
     * A missing list or an invalid first image leaves the image view empty but still returns the
     * view.
     */
    protected static View createSingleImageView(ViewGroup container,KsNativeAd ad) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.hfsdk_native_item_single_image, container, false);
        AdSingleImageViewHolder viewHolder = new AdSingleImageViewHolder(view);
        bindCommonData(container,(ViewGroup) view, viewHolder,ad);
        if (ad.getImageList() == null || ad.getImageList().isEmpty()) {
            return view;
        }
        KsImage image = ad.getImageList().get(0);
        if (image == null || !image.isValid()) {
            return view;
        }
        Glide.with(container.getContext())
                .load(image.getImageUrl())
                .into(viewHolder.singleImage);
        return view;
    }

    /**
     * Images map by index to the left, middle and right slots. An invalid image leaves its slot
     * empty and indexes past 2 are ignored. For example, four images with the second invalid fill
     * only the left and right slots.
     */
    protected static View createGroupImageView(ViewGroup container, KsNativeAd ad) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.hfsdk_native_item_group_image, container, false);
        AdGroupImageViewHolder viewHolder=new AdGroupImageViewHolder(view);
        bindCommonData(container,(ViewGroup) view,viewHolder,ad);
        List<KsImage> imageList = ad.getImageList();
        if (imageList!=null && !imageList.isEmpty()){
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = ad.getImageList().get(i);
                if (image == null || !image.isValid()) {
                    continue;
                }
                if (i==0){
                    Glide.with(container.getContext())
                            .load(image.getImageUrl())
                            .into(viewHolder.imageLeft);
                }else if (i==1){
                    Glide.with(container.getContext())
                            .load(image.getImageUrl())
                            .into(viewHolder.imageMid);
                }else if (i==2){

                    Glide.with(container.getContext())
                            .load(image.getImageUrl())
                            .into(viewHolder.imageRight);
                }
            }
        }
        return view;
    }

    /**
     * Placeholder for an unknown material type. It is not bound to the ad, so it has no click
     * registration and no ad text.
     */
    protected static View createNoAdView(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.hfsdk_native_item_normal, container, false);
        NormalViewHolder viewHolder=new NormalViewHolder(view);
        viewHolder.text.setText("没有广告");
        return view;
    }
    /**
     * Binds the common data, then embeds the SDK's video view with sound enabled; the play
     * callbacks are empty. A null video view, or one that already has a parent, leaves the video
     * container as inflated.
     */
    protected static View createVideoView(ViewGroup container, KsNativeAd ad) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.hfsdk_native_item_video, container, false);
        AdVideoViewHolder videoViewHolder=new AdVideoViewHolder(view);
        bindCommonData(container,(ViewGroup) view,videoViewHolder,ad);
        ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .dataFlowAutoStart(false)
                .build();
        View videoView = ad.getVideoView(container.getContext(), config);
        if (videoView != null && videoView.getParent() == null) {
            videoViewHolder.videoContainer.removeAllViews();
            videoViewHolder.videoContainer.addView(videoView);
        }
        return view;
    }


    /**
     * Holds only the text view of the placeholder layout.
     */
    private static class NormalViewHolder{
        TextView text;
        NormalViewHolder(View view){
            text= view.findViewById(R.id.tv);
        }
    }


    /**
     * Looks up every shared widget by id. bindCommonData always writes adDescription and the
     * dislike button, and writes the download or H5 widgets depending on interaction type. Each
     * layout used with a subclass must therefore contain those ids, or setText throws a
     * NullPointerException.
     */
    private static class AdBaseViewHolder {
        TextView adDescription;
        ViewGroup downloadContainer;
        ImageView appIcon;
        TextView appTitle;
        TextView appDesc;
        TextView downloadButton;
        ViewGroup h5Container;
        TextView h5Desc;
        TextView h5OpenButton;
        TextView productName;
        ImageView dislikeButton;

        AdBaseViewHolder(View view) {
            adDescription = view.findViewById(R.id.ad_desc);
            //应用下载type布局
            downloadContainer = view.findViewById(R.id.ad_download_container);
            appIcon = view.findViewById(R.id.app_icon);
            appTitle = view.findViewById(R.id.app_title);
            appDesc = view.findViewById(R.id.app_desc);
            downloadButton = view.findViewById(R.id.app_download_btn);
            //H5 type布局
            h5Container = view.findViewById(R.id.ad_h5_container);
            h5Desc = view.findViewById(R.id.h5_desc);
            h5OpenButton = view.findViewById(R.id.h5_open_btn);
            productName = view.findViewById(R.id.product_name);
            dislikeButton = view.findViewById(R.id.ad_dislike);
        }
    }

    private static class AdSingleImageViewHolder extends AdBaseViewHolder {
        ImageView singleImage;

        AdSingleImageViewHolder(View view) {
            super(view);
            singleImage = view.findViewById(R.id.ad_image);
        }
    }
    private static class AdGroupImageViewHolder extends AdBaseViewHolder {
        ImageView imageLeft;
        ImageView imageMid;
        ImageView imageRight;
        AdGroupImageViewHolder(View view) {
            super(view);
            imageLeft=view.findViewById(R.id.ad_image_left);
            imageMid=view.findViewById(R.id.ad_image_mid);
            imageRight=view.findViewById(R.id.ad_image_right);
        }
    }

    private static class AdVideoViewHolder extends AdBaseViewHolder {
        FrameLayout videoContainer;
        AdVideoViewHolder(View view) {
            super(view);
            videoContainer = view.findViewById(R.id.video_container);
        }
    }

    /**
     * The whole inflated view is registered as the only clickable view, so a tap anywhere on it
     * counts as an ad click. Type 1 fills and shows the download row and tracks download progress,
     * type 2 fills and shows the H5 row, and other types leave both rows as inflated.
     */
    private static void bindCommonData(final ViewGroup adContainer, final ViewGroup clickView, final AdBaseViewHolder viewHolder, KsNativeAd ad) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(clickView);
        ad.registerViewForInteraction(clickView, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {

            }
            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
            }
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
        viewHolder.adDescription.setText(ad.getAdDescription());
        // These values are only logged and are not shown in the layout.
        Log.d("AppInfo","应用名字 = " + ad.getAppName());
        Log.d("AppInfo","应用包名 = " + ad.getAppPackageName());
        Log.d("AppInfo","应用版本 = " + ad.getAppVersion());
        Log.d("AppInfo","开发者 = " + ad.getCorporationName());
        Log.d("AppInfo","包大小 = " + ad.getAppPackageSize());
        Log.d("AppInfo","隐私条款链接 = " + ad.getAppPrivacyUrl());
        Log.d("AppInfo","权限信息 = " + ad.getPermissionInfo());
        Log.d("AppInfo","应用评分 = " + ad.getAppScore());
        Log.d("AppInfo","app下载次数文案 = " + ad.getAppDownloadCountDes());

        switch (ad.getInteractionType()) {
            case 1: //应用下载类
                // Without an icon URL the icon view is hidden rather than left blank.
                if (TextUtils.isEmpty(ad.getAppIconUrl())) {
                    viewHolder.appIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.appIcon.setVisibility(View.VISIBLE);
                    Glide.with(clickView.getContext())
                            .load(ad.getAppIconUrl())
                            .into(viewHolder.appIcon);
                }
                viewHolder.appTitle.setText(ad.getAppName());
                viewHolder.appDesc.setText(ad.getAdDescription());
                viewHolder.downloadButton.setText(ad.getActionDescription());
                bindDownloadListener(viewHolder, ad);
                viewHolder.downloadContainer.setVisibility(View.VISIBLE);
                viewHolder.h5Container.setVisibility(View.GONE);
                break;
            case 2: //H5落地页类
                viewHolder.h5Desc.setText(ad.getAdDescription());
                viewHolder.h5OpenButton.setText(ad.getActionDescription());
                viewHolder.downloadContainer.setVisibility(View.GONE);
                viewHolder.productName.setText(ad.getProductName());
                viewHolder.h5Container.setVisibility(View.VISIBLE);
                break;
        }

        // Closing hides the container's parent, which is cast to LinearLayout. If the parent is
        // missing or of another type, the exception is caught and printed, and the inflated view's
        // children are cleared in every case.
        viewHolder.dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    LinearLayout parent = (LinearLayout) adContainer.getParent();
                    parent.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clickView.removeAllViews();

            }
        });
    }
    /**
     * Keeps the download button text in step with the download. Idle and failure restore the ad's
     * action text, progress shows a value such as 42 as "42/100", and finish and install switch to
     * the install and open prompts.
     */
    private static void bindDownloadListener(final AdBaseViewHolder viewHolder, final KsNativeAd ad) {
        ad.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                viewHolder.downloadButton.setText(ad.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                viewHolder.downloadButton.setText("开始下载");
            }

            @Override
            public void onProgressUpdate(int i) {
                viewHolder.downloadButton.setText(String.format("%s/100", i));
            }

            @Override
            public void onDownloadFinished() {
                viewHolder.downloadButton.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                viewHolder.downloadButton.setText(ad.getActionDescription());
            }

            @Override
            public void onInstalled() {
                viewHolder.downloadButton.setText("立即打开");
            }
        });
    }


}
