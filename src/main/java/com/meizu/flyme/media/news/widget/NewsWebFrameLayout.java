/*
 * The constructor picks the controller, creates the view through it, and fills the frame with that
 * view. It also installs a client whose onPageFinished posts a visual-state callback, and when
 * that completes every registered listener is told View.VISIBLE. The other methods forward to the
 * controller with the same view, and close destroys the view once.
 */
package com.meizu.flyme.media.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meizu.flyme.media.news.lite.NewsFullManager;
import com.meizu.flyme.media.news.protocol.INewsWebVisualStateCallback;
import com.meizu.flyme.media.news.protocol.INewsWebViewController;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the web view of a detail page. The view comes from the host's controller when one is set
 * on NewsFullManager, else from the platform WebView. Listeners hear when the page first shows.
 */
public class NewsWebFrameLayout extends FrameLayout {

    /**
     * visibility is a View constant; this class only ever sends View.VISIBLE.
     */
    public interface OnWebViewVisualChangedListener {
        void onWebViewVisualChanged(View view, int visibility);
    }

    /**
     * Paired with mWebView for the frame's whole life: every controller call passes that view.
     */
    private final INewsWebViewController mController;
    private final View mWebView;
    private final List<OnWebViewVisualChangedListener> mVisualListeners = new ArrayList<>();
    /**
     * Set once by close. It stops later loads and a second destroy.
     */
    private boolean mClosed;

    public NewsWebFrameLayout(Context context) {
        this(context, null);
    }

    public NewsWebFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        NewsFullManager manager = NewsFullManager.getInstance();
        // The manager may not exist yet, and then the fallback controller is used.
        INewsWebViewController controller = manager != null ? manager.getWebViewController() : null;
        mController = controller != null ? controller : NewsAndroidWebViewController.instance;
        mWebView = mController.onCreateView(context);
        addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mController.setWebViewClient(mWebView, new NewsWebViewClient() {
            @Override
            public void onPageFinished(View view, String url) {
                // Each finished page posts a new callback with requestId 0. Listeners are
                // therefore told again for every page loaded in this frame.
                mController.postVisualStateCallback(mWebView, 0, new INewsWebVisualStateCallback() {
                    @Override
                    public void onComplete(long requestId) {
                        notifyVisualChanged(View.VISIBLE);
                    }
                });
            }
        });
    }

    public View getWebView() {
        return mWebView;
    }

    public void setWebChromeClient(NewsWebChromeClient client) {
        mController.setWebChromeClient(mWebView, client);
    }

    public void loadUrl(String url) {
        // Ignored after close or for a null url.
        if (!mClosed && url != null) {
            mController.loadUrl(mWebView, url);
        }
    }

    public void addOnWebViewVisualChangedListener(OnWebViewVisualChangedListener listener) {
        // Duplicates are allowed: a listener added twice is told twice, and one remove drops only
        // one copy.
        mVisualListeners.add(listener);
    }

    public void removeOnWebViewVisualChangedListener(OnWebViewVisualChangedListener listener) {
        mVisualListeners.remove(listener);
    }

    private void notifyVisualChanged(int visibility) {
        // A copy, since a listener may remove itself while told.
        for (OnWebViewVisualChangedListener listener : new ArrayList<>(mVisualListeners)) {
            listener.onWebViewVisualChanged(mWebView, visibility);
        }
    }

    /**
     * Destroys the web view; the frame loads nothing after this.
     */
    public void close() {
        // Guarded so that a second close does not destroy the view twice.
        if (!mClosed) {
            mClosed = true;
            // Cleared before the destroy, so a visual-state callback still pending afterwards
            // tells no one.
            mVisualListeners.clear();
            mController.onDestroyView(mWebView);
        }
    }
}
