/*
 * Plays a looping weather video behind the home pages and fades a mask view over it in response to
 * scrolling, paging and city changes. A surface callback creates a MediaPlayer once the surface
 * exists and loads the video for the last known weather code. Weather-change events run an Rx
 * chain that finds the city at the page position, reads its realtime weather code and swaps the
 * video only when that code changes. Scroll and page listeners set the mask alpha directly and
 * store mLastAlpha, which doMaskAnimation fades back to after a new video starts rendering.
 * Listeners are registered on attach and removed on detach, which also clears the cached weather
 * code and city id.
 */
package com.meizu.flyme.weather.modules.home.weatherVideo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.meizu.flyme.base.NullableValue;
import com.meizu.flyme.base.ui.rx.schedulers.SchedulerProvider;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.home.ScrollManager;
import com.meizu.flyme.weather.modules.home.WeatherPageChangeManager;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.weatherVideo.bean.VideoBean;
import com.meizu.flyme.weather.util.Util;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WeatherBackGroundView extends FrameLayout {

    /**
     * Downward scroll distance on the first page at which the mask becomes fully opaque; an offset
     * of 172 gives alpha 172 / 345 ≈ 0.50.
     */
    public static final int MAX_OFFSET = 345;
    /**
     * Upward (negative) scroll distance for a fully opaque mask; an offset of -450 gives alpha 0.5
     * and also shifts this view up by 450 px.
     */
    public static final int MAX_UP_OFFSET = 900;
    private SurfaceView mSurfaceView;
    /**
     * Created in surfaceCreated, then released and set to null in surfaceDestroyed, so it is null
     * whenever no surface exists; each use checks for null.
     */
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Page index from the last onPageSelected; compared with the scrolled position to tell a
     * forward swipe from a backward one.
     */
    private int mCurrentPageIndex = 0;
    /**
     * Time of the last page selection in ms, -1 before any; page-scroll callbacks within 600 ms of
     * it keep the mask fully opaque.
     */
    private long mLastSelectTime = -1;
    /**
     * Weather code of the loaded video, -1 for none; surfaceCreated reloads this code's video, and
     * tryToStart skips reloading when a result has the same code.
     */
    private int mLastType = -1;
    /**
     * The pending city and weather lookup; it is disposed before each new lookup and on detach, so
     * only the newest request can deliver a result.
     */
    private Disposable mSubscription;
    /**
     * mMaskView is the layer whose alpha is driven; on attach night mode shows one of the two
     * surface masks and hides the other.
     */
    private View mMaskView,mSurfaceMaskView,mSurfaceMaskDarkView;
    private ObjectAnimator mAlphaAnimator;
    /**
     * City id of the last handled weather result, -1 for none; when the code is unchanged but this
     * id differs, the mask fade still runs.
     */
    private int mLastCityId = -1;
    /**
     * Mask alpha from the last scroll callback; doMaskAnimation fades down to it, and page swipes
     * add to it.
     */
    private float mLastAlpha = 0.0f;
    /**
     * Set by a city selection; the next rendering start then posts the fade with a 300 ms delay
     * and clears the flag.
     */
    private boolean mFromCityManagerChange = false;

    public WeatherBackGroundView(Context context) {
        this(context,null);
    }

    public WeatherBackGroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WeatherBackGroundView(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Inflates with this view as the root, so the returned view is this view and the lookups
     * search its new children.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_background, this);
        mMaskView = view.findViewById(R.id.mask_view);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        mSurfaceView.setKeepScreenOn(false);
        mSurfaceHolder = mSurfaceView.getHolder();
        // The callback is added here and again in onAttachedToWindow, and removed in
        // onDetachedFromWindow.
        mSurfaceHolder.addCallback(mCallback);
        mSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
        mSurfaceMaskView = view.findViewById(R.id.surface_view_mask);
        mSurfaceMaskDarkView = view.findViewById(R.id.surface_view_mask_dark);
    }

    /**
     * Returns the raw video id of the first bean whose code set contains type, or -1 when none
     * does; code 7, for example, is in the rain bean, so R.raw.rain is returned.
     */
    private int getRawId(int type) {
        List<VideoBean> mList = WeatherType.getVideoBeanList();
        int identifier = -1;
        for (VideoBean videoBean:mList) {
            if (videoBean.isContainWeatherType(type)){
                identifier = videoBean.getVideoId();
                break;
            }
        }
        return identifier;
    }

    /**
     * Builds an android.resource URI from the package name and numeric resource id; -1 yields null
     * so callers skip loading.
     */
    private Uri getVideoUri(int resID) {
        Uri parse = null;
        if (resID != -1){
            parse = Uri.parse("android.resource://" + getContext()
                    .getPackageName() + "/" + resID);
        }
        return parse;
    }

    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override public void surfaceCreated(SurfaceHolder holder) {
            // A new player is made for each surface because surfaceDestroyed releases the previous
            // one.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts as soon as the async prepare completes and then loops; the
                    // info listener is attached only after preparing.
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                            // On the first rendered frame the placeholder colour is cleared so the
                            // video shows, and the mask fades from opaque to mLastAlpha.
                            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                                mSurfaceView.setBackgroundColor(Color.TRANSPARENT);
                                // After a city selection the fade is delayed by 300 ms; any
                                // earlier post is removed first so just one fade stays pending.
                                if (mFromCityManagerChange && mMaskView != null && mMaskAnimRunnable != null){
                                    mFromCityManagerChange = false;
                                    mMaskView.removeCallbacks(mMaskAnimRunnable);
                                    mMaskView.postDelayed(mMaskAnimRunnable,300);
                                }else {
                                    doMaskAnimation();
                                }
                            }
                            return true;
                        }
                    });
                }
            });
            // Restores the last known weather video on a recreated surface; with no code yet (-1)
            // the player stays idle until tryToStart loads one.
            if (-1 != mLastType){
                Uri videoUri = getVideoUri(getRawId(mLastType));
                if (mMediaPlayer != null && null != videoUri){
                    try {
                        Context applicationContext = getContext().getApplicationContext();
                        mMediaPlayer.setDataSource(applicationContext,videoUri);
                        mMediaPlayer.prepareAsync();
                        // Until the first frame renders, the surface shows a solid background
                        // colour and the mask is fully opaque.
                        mSurfaceView.setBackgroundColor(ContextCompat.getColor(applicationContext,R.color.main_background));
                        mMaskView.setAlpha(1);
                    } catch (IOException | IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        @Override public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        }
        // Stops, detaches, resets and releases the player, then nulls it so tryToStart skips
        // loading until a new surface brings a new player.
        @Override public void surfaceDestroyed(SurfaceHolder holder) {
            if (mMediaPlayer != null){
                try {
                    if (mMediaPlayer.isPlaying()){
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.setDisplay(null);
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
        }
    };


    private WeatherPageChangeManager.WeatherChangeListener mWeatherChangeListener = new WeatherPageChangeManager.WeatherChangeListener() {
        @Override
        public void onWeatherChange(int position) {
            // The result of tryToStart touches views and the player, so lookups run only while
            // attached.
            if (isAttachedToWindow()){
                tryToStart(position);
            }
        }
    };

    /**
     * Loads the city list, picks the city at position, reads its weather model on the io scheduler
     * and delivers it on the ui scheduler; a position past the end, e.g. 3 with two cities, yields
     * an empty value that the subscriber ignores.
     */
    private void tryToStart(final int position){
        // A slower earlier lookup would otherwise deliver after a newer one and load the wrong
        // page's video.
        if (mSubscription != null && !mSubscription.isDisposed()){
            mSubscription.dispose();
        }
        mSubscription = CityManager.getInstance().getCityList(getContext())
                .flatMap(
                    new Function<ArrayList<NewCityItem>, Observable<NullableValue<NewCityItem>>>() {
                        @Override
                        public Observable<NullableValue<NewCityItem>> apply(ArrayList<NewCityItem> newCityItems) throws Exception {
                            if (position < newCityItems.size()){
                                return Observable.just(NullableValue.of(newCityItems.get(position)));
                            }else {
                                return Observable.just(NullableValue.<NewCityItem>empty());
                            }
                        }
                    }).flatMap(new Function<NullableValue<NewCityItem>, Observable<NullableValue<WeatherModelBean>>>() {
            @Override public Observable<NullableValue<WeatherModelBean>> apply(NullableValue<NewCityItem> newCityItemNullableValue) throws Exception {
                if ( newCityItemNullableValue != null && newCityItemNullableValue.getValue() != null){
                    return Observable.just(NullableValue.of(WeatherInfoRepository.getInstance().getWeatherModelBean(newCityItemNullableValue.getValue().getCityId())));
                }else {
                    return Observable.just(NullableValue.<WeatherModelBean>empty());
                }
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<NullableValue<WeatherModelBean>>() {
                    @Override
                    public void accept(NullableValue<WeatherModelBean> weatherModelBeanNullableValue) throws Exception {
                        WeatherModelBean value = weatherModelBeanNullableValue.getValue();
                        // Attachment is checked again because the result arrives asynchronously.
                        if (isAttachedToWindow() && value != null && value.getValue() != null
                                && value.getValue().getRealtime() != null){
                            // The realtime image field is parsed as the weather code; a
                            // non-numeric value throws inside the consumer and RxJava routes it to
                            // the error consumer below.
                            int type = Integer.parseInt(value.getValue().getRealtime().getImg());
                            if (type != mLastType){
                                // A new code with no matching video (URI null), or no player yet,
                                // leaves the current video playing.
                                Uri videoUri = getVideoUri(getRawId(type));
                                if (null != videoUri && mMediaPlayer != null){
                                    try {
                                        // The player must be stopped and reset before
                                        // setDataSource can be called again; prepareAsync then
                                        // continues in onPrepared.
                                        if (mMediaPlayer.isPlaying()){
                                            mMediaPlayer.stop();
                                        }
                                        mMediaPlayer.reset();
                                        Context applicationContext = getContext().getApplicationContext();
                                        mMediaPlayer.setDataSource(applicationContext,videoUri);
                                        mMediaPlayer.prepareAsync();
                                        // The mask stays opaque until the new video's first frame
                                        // triggers the fade.
                                        mMaskView.setAlpha(1f);
                                    } catch (IOException | IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                // Same code but a different city replays the mask fade without
                                // reloading the video.
                                if (mLastCityId != value.getValue().getCity().getCityId()){
                                    doMaskAnimation();
                                }
                            }
                            // Both values are stored even when nothing was loaded, so a later
                            // surfaceCreated loads this code's video.
                            mLastCityId = value.getValue().getCity().getCityId();
                            mLastType = type;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; mLastType and mLastCityId keep their values.
                        throwable.printStackTrace();
                    }
                });
    }

    private ScrollManager.OnScrollChange mScrollChange = new ScrollManager.OnScrollChange() {
        @Override
        public void onScrollPosition(int index, int currentOffset, int indexSpace,
            int canScrollEmptyHeight) {
            // On any page but the first, the mask is opaque and the view sits at its normal
            // position.
            if (index != 0) {
                mMaskView.setAlpha(1.0f);
                mLastAlpha = 1.0f;
                setTranslationY(0);
            } else {
                if (currentOffset > 0) {
                    // Alpha grows linearly with the downward offset and is capped at 1; e.g. 400 /
                    // 345 ≈ 1.16 is clamped to 1.
                    float alpha = currentOffset * 1f / MAX_OFFSET;
                    if (alpha >= 1.0f){
                        alpha = 1.0f;
                    }
                    mMaskView.setAlpha(alpha);
                    mLastAlpha = alpha;
                } else if (currentOffset < 0){
                    // Upward overscroll darkens the mask and moves the whole background with the
                    // finger.
                    float alpha = -currentOffset * 1f / MAX_UP_OFFSET;
                    if (alpha >= 1.0f){
                        alpha = 1.0f;
                    }
                    mMaskView.setAlpha(alpha);
                    mLastAlpha = alpha;
                    setTranslationY(currentOffset);
                }else {
                    mMaskView.setAlpha(0.0f);
                    mLastAlpha = 0.0f;
                    setTranslationY(0);
                }
            }
            // A scroll overrides any running fade so the animator cannot overwrite the alpha just
            // set.
            if (null != mAlphaAnimator && (mAlphaAnimator.isRunning() || mAlphaAnimator.isStarted())){
                mAlphaAnimator.cancel();
            }
        }
    };
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
            // For 600 ms after a selection, the settling scroll keeps the mask opaque.
            if (System.currentTimeMillis() - mLastSelectTime < 600){
                mMaskView.setAlpha(1.0f);
                return;
            }
            // Forward swipe: alpha is mLastAlpha + 1.5 × offset, capped at 1, and above an offset
            // of 0.7 it is 1; with mLastAlpha 0.2 and offset 0.4 it is 0.8.
            if (mCurrentPageIndex <= position) {
                if (positionOffset <= 0.7f) {
                    float alpha = mLastAlpha + positionOffset * 1.5f;
                    if (alpha >= 1.0f){
                        alpha = 1.0f;
                    }
                    mMaskView.setAlpha(alpha);
                }else {
                    mMaskView.setAlpha(1);
                }
            }else {
                // Backward swipe measures from the other side: offset 0.9 gives 0.1, so alpha is
                // mLastAlpha + 0.15.
                float alphaOffset = 1 - positionOffset;
                if (alphaOffset <= 0.7f) {
                    float alpha = mLastAlpha +  1.5f * alphaOffset;
                    if (alpha >= 1.0f){
                        alpha = 1.0f;
                    }
                    mMaskView.setAlpha(alpha);
                } else{
                    mMaskView.setAlpha(1);
                }
            }
        }
        @Override public void onPageSelected(int position) {
            mLastSelectTime = System.currentTimeMillis();
            mCurrentPageIndex = position;
        }
        @Override public void onPageScrollStateChanged(int state) {}
    };
    /**
     * Cancels any running fade, snaps the mask to opaque and animates it down to mLastAlpha over
     * 300 ms; with mLastAlpha at 1 the mask stays opaque.
     */
    private void doMaskAnimation(){
        if (null != mAlphaAnimator && (mAlphaAnimator.isRunning() || mAlphaAnimator.isStarted())){
            mAlphaAnimator.cancel();
        }
        if (null != mMaskView) {
            mMaskView.setAlpha(1.0f);
            mAlphaAnimator = ObjectAnimator.ofFloat(mMaskView, "alpha", 1.0f, mLastAlpha);
            mAlphaAnimator.setDuration(300);
            mAlphaAnimator.start();
        }
    }
    /**
     * Kept in a field so the same instance can be removed before reposting and on detach.
     */
    private Runnable mMaskAnimRunnable = new Runnable() {
        @Override
        public void run() {
            doMaskAnimation();
        }
    };

    /**
     * Change and removal pass the new list to cityChange, selection marks the next fade as
     * delayed, and additions are ignored.
     */
    private CityManager.CityChangeListener mCityChangeListener = new CityManager.CityChangeListener() {
        @Override
        public void onCityChange(ArrayList<NewCityItem> realCityItems) {
            cityChange(realCityItems);
        }

        @Override
        public void onCityRemove(ArrayList<NewCityItem> realCityItems, NewCityItem newCityItem) {
            cityChange(realCityItems);
        }

        @Override
        public void onCitySelect(NewCityItem newCityItem) {
            mFromCityManagerChange = true;
        }

        @Override
        public void onCityAdd(ArrayList<NewCityItem> realCityItems, NewCityItem newCityItem) {

        }
    };
    /**
     * A null or empty city list stops and resets the player, but the player object itself is kept.
     * The weather code is cleared so the next lookup reloads a video.
     */
    private void cityChange(ArrayList<NewCityItem> realCityItems){
        // A non-empty list leaves the player and the cached code untouched.
        if (realCityItems == null || realCityItems.size() == 0){
            try {
                if (mMediaPlayer != null){
                    if (mMediaPlayer.isPlaying()){
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                }
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
            mLastType = -1;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each listener registered here has a matching removal in onDetachedFromWindow.
        WeatherPageChangeManager.getInstance().addWeatherChangeListener(mWeatherChangeListener);
        ScrollManager.getInstance().addScrollChangeListener(mScrollChange);
        ScrollManager.getInstance().addHomePageChangeListener(mOnPageChangeListener);
        CityManager.getInstance().addCityChangeListener(mCityChangeListener);
        mSurfaceHolder.addCallback(mCallback);
        boolean nightMode = Util.getNightMode(getContext());
        // Exactly one of the two surface masks is shown, chosen by night mode at each attach.
        mSurfaceMaskView.setVisibility(nightMode ? GONE : VISIBLE);
        mSurfaceMaskDarkView.setVisibility(nightMode ? VISIBLE : GONE);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mSubscription){
            mSubscription.dispose();
        }
        if (null != mAlphaAnimator && (mAlphaAnimator.isRunning() || mAlphaAnimator.isStarted())){
            mAlphaAnimator.cancel();
        }
        WeatherPageChangeManager.getInstance().removeWeatherChangeListener(mWeatherChangeListener);
        ScrollManager.getInstance().removeScrollChangeListener(mScrollChange);
        ScrollManager.getInstance().removeHomePageChangeListener(mOnPageChangeListener);
        CityManager.getInstance().removeCityChangeListener(mCityChangeListener);
        mSurfaceHolder.removeCallback(mCallback);
        // Drops a pending delayed fade so it cannot run after detach.
        if (null != mMaskView && mMaskAnimRunnable != null) {
            mMaskView.removeCallbacks(mMaskAnimRunnable);
        }
        Surface surface = mSurfaceHolder.getSurface();
        if (surface != null) {
            surface.release();
        }
        // Clearing both makes the first result after reattaching reload its video instead of
        // matching stale values.
        mLastType = -1;
        mLastCityId = -1;
    }
}
