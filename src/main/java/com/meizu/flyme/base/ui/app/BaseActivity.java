package com.meizu.flyme.base.ui.app;

import android.os.Bundle;

import flyme.support.v7.app.AppCompatActivity;

/**
 * Sets the layout that getLayoutId names as content, keeps the bundle it was created with, and
 * offers back presses to the fragment that registered as FragmentBackPressedListener first.
 */
public class BaseActivity extends AppCompatActivity {

    public interface FragmentBackPressedListener {
        boolean onFragmentBackPressed();
    }

    private FragmentBackPressedListener mFragmentBackPressedListener;
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    /**
     * @return the content layout, or 0 for none
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * @return the extras of the intent that started the page, to hand to its fragment
     */
    protected Bundle getFragmentArguments() {
        return getIntent() == null ? null : getIntent().getExtras();
    }

    protected Bundle getPageBundle() {
        return getFragmentArguments();
    }

    protected Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public void setFragmentBackPressedListener(FragmentBackPressedListener listener) {
        mFragmentBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (mFragmentBackPressedListener != null && mFragmentBackPressedListener.onFragmentBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
