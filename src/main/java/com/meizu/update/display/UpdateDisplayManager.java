/*
 * Builds the "update found" prompt and runs the download that follows the user's choice.
 * getDisplayInfo supplies the title, message and button texts, falling back to the update's own
 * version strings, and logs that the prompt was shown. Its listener either starts a download or
 * ends the flow with code 1, sometimes skipping the version. startDownload shows a wait dialog and
 * asks the component service to download, passing a callback that reposts results to the main
 * thread, where handleDownloadResult either hands the APK path to an InstallDisplayManager or ends
 * with code 1 or 2. The cancel flag and the wait dialog are shared between the dialog's cancel
 * handler and that result path.
 */
package com.meizu.update.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.meizu.update.UpdateInfo;
import com.meizu.update.component.R;
import com.meizu.update.component.UpdateEndListener;
import com.meizu.update.iresponse.IMzUpdateResponse;
import com.meizu.update.iresponse.MzUpdateResponse;
import com.meizu.update.push.UpdatePushManager;
import com.meizu.update.service.MzUpdateComponentService;
import com.meizu.update.usage.UpdateUsageCollector;
import com.meizu.update.util.Utility;
import com.meizu.update.util.WidgetHelper;

public class UpdateDisplayManager extends DisplayBase {
    private static final String TAG = "DisplayManager";
	private ProgressDialog mWaitDialog;
	private UpdateEndListener mListener;
	private Handler mUiHandler;
	/**
	 * Set when the user cancels the wait dialog. Once it is set, any later download result, even a
	 * success, only ends the flow with code 1. Nothing in this class resets it.
	 */
	private boolean mCanceled;
	/**
	 * True when the user started the check. It is sent with every usage log, and it stops a
	 * "later" answer from skipping the version.
	 */
	private boolean mManualCheck;

	public UpdateDisplayManager(Context context, UpdateEndListener listener,
			UpdateInfo update, boolean isSystemUpdate) {
		super(context, update);
		enableSystemAlert(isSystemUpdate);
		mListener = listener;
		// The handler, the wait dialog and the response callback exist only when there is a
		// listener. Without one, the download runs with no progress UI and no result handling.
		if (mListener != null) {
			mUiHandler = new Handler(context.getMainLooper());
			mWaitDialog = WidgetHelper.getWaitDialog(context);
			mWaitDialog.setMessage(context.getString(R.string.mzuc_downloading));
			mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// The flag is set before the cancel request, so the result that arrives
					// afterwards is ignored.
					mCanceled = true;
					UpdateUsageCollector.getInstance(mContext).onLog(UpdateUsageCollector.UpdateAction.Download_Del, mInfo.mVersionName);
					cancelDownload();
				}
			});
		}
	}

	/**
	 * Service results may arrive off the main thread, so they are posted to the main looper before
	 * they touch the dialog.
	 */
	private IMzUpdateResponse mResponse = new IMzUpdateResponse.Stub() {

		@Override
		public void onDownloadResult(final int resultCode, final Bundle data)
				throws RemoteException {
			runOnUi(new Runnable() {

				@Override
				public void run() {
					handleDownloadResult(resultCode, data);
				}
			});
		}

		@Override
		public void onInstallResult(int resultCode, Bundle data)
				throws RemoteException {

		}
	};

	private void handleDownloadResult(int resultCode, Bundle data) {
		dismissWaitDialog();
		if(mCanceled) {
			finishUpdate();
			return;
		}
		// 0: downloaded, 1: canceled, 2: failed
		switch (resultCode) {
		case 0:
			InstallDisplayManager installDisplayManager = new InstallDisplayManager(
					mContext, mListener, mInfo,
					data.getString("apk_path"));
			installDisplayManager.finishUpdate();
			break;
		case 1:
			finishUpdate();
			break;
		case 2:
			endError();
			break;
		default:
			break;
		}
	}

	public void setManualCheck(boolean isManualCheck) {
		mManualCheck = isManualCheck;
	}

	public boolean isManualCheck() {
		return mManualCheck;
	}

	/**
	 * This class reports code 1 for a declined prompt and for a canceled download, while endError
	 * reports code 2 for a failed download.
	 */
	protected void finishUpdate() {
		if (mListener != null) {
			mListener.onUpdateEnd(1, mInfo);
		}
	}

	private void endError() {
		if (mListener != null) {
			mListener.onUpdateEnd(2, mInfo);
		}
	}

	/**
	 * Without a listener the service gets a null response, so no result comes back to this object.
	 */
	protected void startDownload() {
		MzUpdateResponse response = null;
		if (mListener != null) {
			response = new MzUpdateResponse(mResponse);
		}
		showWaitDialog();
		MzUpdateComponentService.requestDownload(mContext, mInfo, response);
	}

	@Override
	public DisplayBase.DisplayInfo getDisplayInfo() {
		// Caller-supplied title and description take priority. Otherwise, a version name such as
		// "2.1" is formatted into the found-update string, and the update's own description is
		// used.
		String title = TextUtils.isEmpty(getTitle()) ? String.format(
				mContext.getString(R.string.mzuc_found_update_s),
				mInfo.mVersionName) : getTitle();
		String message = TextUtils.isEmpty(getDescription()) ? mInfo.mVersionDesc
				: getDescription();
		// Off Wi-Fi, the update size is formatted into the roaming button text, so the user sees
		// the download size before accepting.
		String positiveButton = (Utility.isWifiActive(mContext)) ? mContext
				.getResources().getString(R.string.mzuc_update_immediately)
				: String.format(mContext.getResources().getString(
						R.string.mzuc_update_immediately_roaming), mInfo.mSize);
		String negativeButton = mContext.getResources().getString(
				R.string.mzuc_update_later);
		UpdateUsageCollector.getInstance(mContext).onLog(UpdateUsageCollector.UpdateAction.UpdateDisplay_Alert, mInfo.mVersionName, 
				Utility.getAppVersionString(mContext, mContext.getPackageName()), mManualCheck);
		return new DisplayBase.DisplayInfo(title, null, message, positiveButton,
				negativeButton, null, new DisplayBase.DisplayInfo.SelectedListener() {
					
					@Override
					public void onSelected(DisplayBase.DisplayInfo.SelectedListener.SelectedCode code) {
						switch (code) {
						case POSITIVE:
							UpdateUsageCollector.getInstance(mContext).onLog(UpdateUsageCollector.UpdateAction.UpdateAlert_Yes, mInfo.mVersionName, 
									Utility.getAppVersionString(mContext, mContext.getPackageName()), mManualCheck);
							startDownload();
							break;
						case NEGATIVE:
							UpdateUsageCollector.getInstance(mContext).onLog(UpdateUsageCollector.UpdateAction.UpdateAlert_No, mInfo.mVersionName, 
									Utility.getAppVersionString(mContext, mContext.getPackageName()), mManualCheck);
							if(!mManualCheck) {
								UpdatePushManager.skipCustomVersionIfNeeded(mContext, mInfo.mVersionName);
							}//not necessary to skip the version when manual check.
							finishUpdate();
							break;
						// Dismissing the prompt is logged as a "no" answer but, unlike NEGATIVE,
						// never skips the version.
						case CANCELED:
							UpdateUsageCollector.getInstance(mContext).onLog(UpdateUsageCollector.UpdateAction.UpdateAlert_No, mInfo.mVersionName, 
									Utility.getAppVersionString(mContext, mContext.getPackageName()), mManualCheck);
							finishUpdate();
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * mUiHandler is non-null only when a listener was given, which is also the only case in which
	 * the callback is passed to the service.
	 */
	private void runOnUi(Runnable action) {
		mUiHandler.post(action);
	}

	private void cancelDownload() {
		MzUpdateComponentService.requestCancelDownload(mContext);
	}

	private void showWaitDialog() {
		if (mWaitDialog != null) {
			mWaitDialog.show();
		}
	}

	/**
	 * The isShowing check makes repeated calls harmless, and any exception from dismiss is
	 * ignored.
	 */
	private void dismissWaitDialog() {
		try {
			if (mWaitDialog != null && mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
		} catch (Exception e) {
			
		}
	}
}
