/*
 * Plays a video URL on a SurfaceView in a loop, scaled to the screen width. The MediaPlayer exists
 * only while the surface does: surfaceCreated builds and prepares it, and surfaceDestroyed
 * releases it. startToPlayVideo either restarts the live player or just stores the URL for
 * surfaceCreated to use. Once prepared, the player starts looping, clears the white placeholder
 * background on the first rendered frame and resizes the surface to the video's aspect ratio, at
 * least as tall as the screen minus the bottom height.
 */
package com.meizu.flyme.adcombined.SplashAd.view.adView;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.flyme.adcombined.SplashAd.util.DeviceUtil;

import java.io.IOException;

public class SelfSplashVideoView extends FrameLayout {
    /**
     * Null whenever no surface exists; the methods that use it outside surfaceCreated check for
     * null first.
     */
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    /**
     * Kept so that a URL given before the surface exists can be played when the surface is
     * created.
     */
    private String mVideoUrl;
    /**
     * Read only when the video size becomes known, so a setBottomHeight call made after playback
     * starts still affects the next size change.
     */
    private int mBottomHeight = 0;

    public SelfSplashVideoView(Context context) {
        this(context, null);
    }

    public SelfSplashVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfSplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mSurfaceView = new SurfaceView(getContext());
        FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSurfaceView.setLayoutParams(layoutParams);
        // White until the first frame renders; the info listener then makes it transparent.
        mSurfaceView.setBackgroundColor(Color.WHITE);
        mSurfaceView.setKeepScreenOn(false);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mCallback);
        addView(mSurfaceView);
    }

    public void setBottomHeight(int height) {
        mBottomHeight = height;
    }

    public void startToPlayVideo(String videoUrl) {
        mVideoUrl = videoUrl;
        // Before the surface exists there is no player, so the URL stored above waits for
        // surfaceCreated.
        if (!TextUtils.isEmpty(mVideoUrl) && mMediaPlayer != null) {
            try {
                // 暂停后再播放，需要重新prepare
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                // reset returns the player to its idle state, which is the only state that accepts
                // setDataSource.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(mVideoUrl);
                // Asynchronous: playback starts in the prepared listener set in surfaceCreated.
                mMediaPlayer.prepareAsync();
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the callback first keeps the holder from calling back into this view after it
        // leaves the window.
        mSurfaceHolder.removeCallback(mCallback);
        Surface surface = mSurfaceHolder.getSurface();
        if (surface != null) {
            surface.release();
        }
    }

    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A fresh player for each surface, since surfaceDestroyed releases and drops the
            // previous one.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true); // 循环播放
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                // 视频开始，背景为透明色
                                mSurfaceView.setBackgroundColor(Color.TRANSPARENT);
                            }
                            // Every info event is marked as handled, not only the start of
                            // rendering.
                            return true;
                        }
                    });
                    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            // 按照原尺寸及比列，预先计算图片显示尺寸
                            int videoWidth = mp.getVideoWidth();
                            int videoHeight = mp.getVideoHeight();
                            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels + DeviceUtil.getBoundingHeight();
                            // Scales the video height to the screen width: a 720 x 1280 video on a
                            // 1080 px screen gives 1280 * 1080 / 720 = 1920. A zero video width
                            // gives 0, which leaves the surface size unchanged.
                            int adHeight = videoWidth > 0 ? videoHeight * screenWidth / videoWidth : 0;
                            if (adHeight <= 0) {
                            } else {
                                // Takes the larger of that height and the screen height minus the
                                // bottom height; for example, 2040 on a 2340 px screen with a 300
                                // px bottom.
                                adHeight = (adHeight < (screenHeight - mBottomHeight)) ? (screenHeight - mBottomHeight) : adHeight;
                                // The surface buffer gets the same pixel size that the layout
                                // params give the view.
                                mSurfaceView.getHolder().setFixedSize(screenWidth, adHeight);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
                                layoutParams.width = screenWidth;
                                layoutParams.height = adHeight;
                            }
                        }
                    });
                }
            });
            // The player was just created, so it is non-null here. An empty URL means
            // startToPlayVideo has not supplied one yet, so nothing is prepared until it does.
            if (mMediaPlayer != null && !TextUtils.isEmpty(mVideoUrl)) {
                try {
                    mMediaPlayer.setDataSource(mVideoUrl);
                    mMediaPlayer.prepareAsync();
                    mSurfaceView.setBackgroundColor(Color.WHITE);
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Stops, detaches the display, resets and releases, in that order. It then nulls the
            // field so that startToPlayVideo skips the player until a new surface arrives.
            if (mMediaPlayer != null) {
                try {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.setDisplay(null);
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
