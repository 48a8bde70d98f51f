/*
 * Drives a transparent activity that exists only to show one dialog-like screen, chosen by an int
 * intent extra, and finishes when that screen closes. The not-interested feedback screen gets its
 * views, article and listener from static fields that callers fill through setNgFeedBackData
 * before starting the activity. onDestroy clears those fields once the activity is really
 * finishing. The app-update dialog takes its message, button text and store package from intent
 * extras. An unknown type or a missing intent finishes the activity at once.
 */
package com.meizu.flyme.media.news.lite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.media.news.base.BaseNewsDelegate;
import com.meizu.flyme.media.news.helper.NewsLogHelper;
import com.meizu.flyme.media.news.util.NewsStatusBarUtils;

import flyme.support.v7.app.AlertDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NewsFullTransparentDelegate extends BaseNewsDelegate{
    private static final String TAG = "NewsFullTransparentDelegate";

    /**
     * Source-only constants for the KEY_BUSINESS_TYPE extra. A missing extra reads as 0, which
     * matches none of them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BusinessType {
        int NG_FEED_BACK = 1;
        int NO_NETWORK = 2;
        int APP_UPDATE_DIALOG = 3;
        int NETWORK_ERROR = 4;
    }

    public static final String KEY_BUSINESS_TYPE = "key_business_type";

    /**
     * Kept after onCreate so that onDestroy clears the static feedback data only for the feedback
     * type.
     */
    private int mBusinessType;

    /**
     * The feedback data is static so it can be handed over before the activity starts. It is
     * cleared when the activity finishes.
     */
    private static View mContainer;
    private static View mAnchorView;
    private static int mArticleChannelId;
    private static NewsFullArticleBean mArticle;
    private static int mPosition;
    /**
     * The window's decor view, which the feedback layout is added to so that it draws over the
     * activity content.
     */
    private ViewGroup mDecorView;
    private static NewsNgFeedBackLayout.IFeedBackListener mListener;
    private NewsNgFeedBackLayout mNewsNgFeedBackLayout;

    public static final String APP_UPDATE_MESSAGE = "message";
    public static final String APP_UPDATE_POSITIVE_BTN_TEXT = "positiveBtnText";
    public static final String GO_TO_STORE_PKGNAME = "go_to_store_pkgname";

    /**
     * Read from the intent only for APP_UPDATE_DIALOG; each stays null if its extra is absent.
     */
    private String mMessage;
    private String mPositiveBtnText;
    private String mGotoStorePkgName;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        activity.setContentView(R.layout.news_full_transparent_activity);
        NewsStatusBarUtils.initWindow(activity);

        Intent intent = activity.getIntent();
        if (intent != null ) {
            // With no extra the default 0 falls through to the default branch, which logs and
            // finishes.
            mBusinessType = intent.getIntExtra(KEY_BUSINESS_TYPE, 0);

            switch (mBusinessType) {
                case BusinessType.NG_FEED_BACK:
                    showNgFeedBackDialog(activity);
                    break;
                case BusinessType.NO_NETWORK:
                    showNoNetworkDialog(activity);
                    break;
                case BusinessType.APP_UPDATE_DIALOG:
                    // These extras must be stored before showAppUpdateDialogNotice runs, because
                    // the builder and the positive click read the fields.
                    mMessage = intent.getStringExtra(APP_UPDATE_MESSAGE);
                    mPositiveBtnText = intent.getStringExtra(APP_UPDATE_POSITIVE_BTN_TEXT);
                    mGotoStorePkgName = intent.getStringExtra(GO_TO_STORE_PKGNAME);

                    showAppUpdateDialogNotice(activity);
                    break;
                case BusinessType.NETWORK_ERROR:
                    showNetworkErrorDialog(activity);
                    break;
                default:
                    NewsLogHelper.w(TAG, "onCreate, unknown business type, finish activity");
                    activity.finish();
                    break;
            }
        } else {
            NewsLogHelper.w(TAG, "onCreate, intent is null, finish activity");
            activity.finish();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // isFinishing is false when the activity is only being recreated, for example on rotation,
        // so the static data survives for the new instance to show again.
        if (mBusinessType == BusinessType.NG_FEED_BACK && activity.isFinishing()) {
            setNgFeedBackData(null, null, 0, null, 0, null);
        }
        super.onDestroy(activity);
    }

    /**
     * Must be called before the activity starts with NG_FEED_BACK. Passing nulls drops the
     * references, which the static fields would otherwise keep alive, including the two Views.
     */
    public static void setNgFeedBackData(View container, View anchorView, int channelId,
            NewsFullArticleBean article, int position, NewsNgFeedBackLayout.IFeedBackListener listener) {
        mContainer = container;
        mAnchorView = anchorView;
        mArticleChannelId = channelId;
        mArticle = article;
        mPosition = position;
        mListener = listener;
    }

    /**
     * Only the container, anchor view and article are required; the channel id, position and
     * listener are passed on unchecked.
     */
    private boolean isNgFeedBackDataValid() {
        return mContainer != null && mAnchorView != null && mArticle != null;
    }

    /**
     * When its dismiss callback fires, the layout finishes the activity. onDestroy then sees
     * isFinishing and clears the static data.
     */
    private void showNgFeedBackDialog(final Activity targetActivity) {
        if (isNgFeedBackDataValid()) {
            mNewsNgFeedBackLayout = new NewsNgFeedBackLayout(targetActivity);
            mNewsNgFeedBackLayout.setData(mContainer, mAnchorView, mArticleChannelId, mArticle, mPosition);
            mNewsNgFeedBackLayout.setFeedBackListener(mListener);
            mNewsNgFeedBackLayout.setDialogListener(new NewsNgFeedBackLayout.IDialogListener() {
                @Override
                public void onDismiss() {
                    if (targetActivity != null) {
                        targetActivity.finish();
                    }
                }
            });

            mDecorView = (ViewGroup) targetActivity.getWindow().getDecorView();
            // The feedback layout is added as a child of the decor view rather than shown as a
            // separate dialog window.
            mDecorView.addView(mNewsNgFeedBackLayout);
        } else {
            NewsLogHelper.w(TAG, "showNgFeedBackDialog, data is invalid, finish activity");
            targetActivity.finish();
        }
    }

    /**
     * The positive button opens the system settings screen and the cancel button has no action of
     * its own. The dismiss listener finishes the activity however the dialog closes.
     */
    private void showNoNetworkDialog(final Activity targetActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(targetActivity);
        builder.setTitle(targetActivity.getString(R.string.mz_wif_setting_dialog_message));

        builder.setPositiveButton(R.string.mz_wif_setting_dialog_set,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        targetActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                });

        builder.setNegativeButton(R.string.news_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (targetActivity != null) {
                    targetActivity.finish();
                }
            }
        });
        builder.create().show();
    }

    private void showAppUpdateDialogNotice(final Activity targetActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(targetActivity);
        // The title is the intent's message and may be null if the extra was not sent.
        builder.setTitle(mMessage);

        builder.setPositiveButton(mPositiveBtnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads mGotoStorePkgName at click time, so the value stored in onCreate
                        // is the one used.
                        goToMStore(targetActivity, mGotoStorePkgName);
                    }
                });

        builder.setNegativeButton(R.string.news_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (targetActivity != null) {
                    targetActivity.finish();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Static and public, so it depends only on the activity passed in, which it finishes when the
     * dialog is dismissed.
     */
    public static void showNetworkErrorDialog(final Activity targetActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(targetActivity);
        builder.setTitle(targetActivity.getString(R.string.news_network_error))
                .setPositiveButton(R.string.news_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (targetActivity != null) {
                    targetActivity.finish();
                }
            }
        });
        builder.create().show();
    }


    /**
     * Builds a VIEW intent for a store detail page, with pkgName appended as the package_name
     * query value; a null pkgName becomes the text "null". setPackage restricts the intent to one
     * store app. If that app is absent, startActivity throws ActivityNotFoundException, which is
     * caught and printed, so the click has no visible effect.
     */
    private void goToMStore(Context context, String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://app.store.example/apps/public/detail?package_name=" + pkgName));
        intent.setPackage("com.meizu.mstore");
        // NEW_TASK lets the store open in its own task; the flag is required when the context is
        // not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
