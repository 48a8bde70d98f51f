/*
 * Runs the share screen's background work and reports each result to the view through the
 * contract. share turns a card's drawing cache into a PNG file on the io scheduler and returns an
 * ACTION_SEND intent for it. checkShareResource loads mood data from the repository and picks a
 * mood text index, which changeMoodText then steps through. loadShareBgBitmap decodes the two
 * cached background images for an icon code. Each stream runs on the io scheduler, delivers on the
 * ui scheduler and is bound to the fragment lifecycle. The constructor registers the presenter
 * with its view.
 */
package com.meizu.flyme.weather.modules.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.meizu.flyme.base.gmvp.presenter.AbsRxPresenter;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.common.WeatherUtility;
import com.meizu.flyme.weather.modules.share.repository.ShareWeatherRepository;
import com.meizu.flyme.weather.modules.share.repository.bean.ShareMoodBean;
import com.meizu.flyme.weather.modules.share.repository.cache.ShareWeatherCache;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Constants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ShowWeatherPresent extends AbsRxPresenter implements ShowWeatherContract.Presenter {

    private ShowWeatherContract.View mView;
    /**
     * Every share writes to this one fixed path, overwriting the previous image, and the share
     * intent points at this file.
     */
    private static final String SHARE_PIC_FILE_PATH = Constants.IMAGE_PATH_WITH_SD + "share_card_image.png";
    private ShareMoodBean.MoodData mMoodData;
    /**
     * A value of -1 means no mood text has been chosen yet. The index is kept across reloads so
     * the shown text stays the same.
     */
    private int mMoodRandomPos = -1;

    public ShowWeatherPresent(@NonNull LifecycleProvider<FragmentEvent> provider,
                              @NonNull ShowWeatherContract.View view) {
        super(provider);
        mView = view;
        // Registering here means the view has its presenter as soon as the presenter is built.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void share(final View shareView) {
        // A null view reports failure at once, so the fragment's locked UI is restored.
        if (shareView == null) {
            if (mView != null) {
                mView.onShareFinish(null, false, null);
            }
            return;
        }

        // The drawing cache is enabled here and disabled by the view in onShareFinish. A null
        // cache ends the share as a failure.
        shareView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = shareView.getDrawingCache();
        if (drawingCache == null) {
            if (mView != null) {
                mView.onShareFinish(shareView, false, null);
            }
            return;
        }
        Observable.just(drawingCache)
                .flatMap(new Function<Bitmap, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Bitmap bitmap) {

                        try {
                            // Out-of-memory errors and other exceptions are logged and turned into
                            // false, so the subscriber always gets a save result.
                            return Observable.just(WeatherUtility.saveBitmap2file(bitmap, SHARE_PIC_FILE_PATH));
                        } catch (OutOfMemoryError e) {
                            LogHelper.writeLogFile("ShareAqiView", "ShareAqiView:error " + e);
                        } catch (Exception e1) {
                            LogHelper.writeLogFile("ShareAqiView", "ShareAqiView:Exception " + e1);
                        }
                        return Observable.just(false);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(this.mLifecycleProvider.<Boolean>bindToLifecycle())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSaveSuccess) {
                        if (mView == null) {
                            return;
                        }
                        if (isSaveSuccess) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/png");
                            // The intent carries a file URI for the saved PNG, typed image/png.
                            Uri imageUri = Uri.fromFile(new File(SHARE_PIC_FILE_PATH));
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            mView.onShareFinish(shareView, true, intent);
                        } else {
                            mView.onShareFinish(shareView, false, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void checkShareResource(int iconId) {
        if (mView == null) {
            return;
        }
        Activity activity = mView.getViewActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final Context context = activity.getApplicationContext();
        new ShareWeatherRepository()
                .loadShareData(context, iconId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(this.mLifecycleProvider.<Object>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object moodData) {
                        // A MoodData emission updates the mood text. Any other emission means
                        // resources were checked, and the view reloads its backgrounds.
                        if (moodData instanceof ShareMoodBean.MoodData) {
                            mMoodData = (ShareMoodBean.MoodData) moodData;
                            String title = mMoodData.getStatusTxt();
                            List<String> moodTxtList = mMoodData.getMoodTxts();
                            String moodText = null;
                            final int txtSize = moodTxtList.size();
                            if (txtSize > 0) {
                                // A still-valid index is reused. Otherwise a random one is chosen:
                                // for 5 texts and an old index of 7, getRandomPosition is called
                                // with 0 and 4.
                                if (mMoodRandomPos < 0 || mMoodRandomPos >= txtSize) {
                                    mMoodRandomPos = WeatherUtility.getRandomPosition(0, txtSize - 1);
                                }
                                moodText = moodTxtList.get(mMoodRandomPos);
                            }
                            // The mood text is null when the list is empty; the title is sent
                            // either way.
                            mView.onCheckAndChangeMoodTextFinish(title, moodText);
                        } else {
                            mView.onCheckShareResourceFinish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void changeMoodText() {
        // This does nothing until checkShareResource has stored mood data.
        if (mMoodData == null || mView == null) {
            return;
        }
        List<String> moodTxtList = mMoodData.getMoodTxts();
        final int txtSize = moodTxtList.size();
        if (txtSize == 0) {
            return;
        }
        // The index steps forward and wraps around: with 3 texts, index 2 becomes 3, which wraps
        // to 0.
        mMoodRandomPos++;
        if (mMoodRandomPos >= txtSize) {
            mMoodRandomPos = 0;
        }
        mView.onCheckAndChangeMoodTextFinish(mMoodData.getStatusTxt(), moodTxtList.get(mMoodRandomPos));
        Activity activity = mView.getViewActivity();
        if (activity != null) {
            UsageStatsHelper.instance(activity.getApplicationContext()).onActionX("share_mood_exchange");
        }
    }

    @Override
    public void loadShareBgBitmap(final int iconId) {
        // The activity context is captured here and used by the cache lookups on the io thread.
        final Context context = mView.getViewActivity();
        Observable.create(new ObservableOnSubscribe<HashMap<String, Bitmap>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<String, Bitmap>> subscriber) {
                // A key is added only when its file decodes, so a missing key reaches the view as
                // a null bitmap.
                HashMap<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>(2);
                String moodBitmapPath = ShareWeatherCache.getShareBgPathByImg(context, iconId);
                Bitmap moodBitmap = TextUtils.isEmpty(moodBitmapPath) ? null : BitmapFactory.decodeFile(moodBitmapPath);
                if (moodBitmap != null) {
                    bitmapMap.put("mood", moodBitmap);
                }
                String infoBitmapPath = ShareWeatherCache.getShareInfoBgPathByImg(context, iconId);
                Bitmap infoBitmap = TextUtils.isEmpty(infoBitmapPath) ? null : BitmapFactory.decodeFile(infoBitmapPath);
                if (infoBitmap != null) {
                    bitmapMap.put("info", infoBitmap);
                }
                // Exactly one map is emitted, then the stream completes.
                subscriber.onNext(bitmapMap);
                subscriber.onComplete();
            }
        })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .compose(this.mLifecycleProvider.<HashMap<String, Bitmap>>bindToLifecycle())
                .subscribe(new Consumer<HashMap<String, Bitmap>>() {
                    @Override
                    public void accept(HashMap<String, Bitmap> bitmapMap) {
                        if (mView != null) {
                            mView.onLoadShareBgBitmapFinish(bitmapMap.get("mood"), bitmapMap.get("info"));
                        }
                        // Only the map is cleared; the bitmaps stay with the views that received
                        // them.
                        bitmapMap.clear();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
