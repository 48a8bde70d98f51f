// Stand-in for the maker's AppCompat ActionBar: hands every call on to the support library's
// action bar of the activity, and adds the title text colour the maker's one offers.
package flyme.support.v7.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SpinnerAdapter;

public class ActionBar extends android.support.v7.app.ActionBar {

    final android.support.v7.app.ActionBar mBar;
    private Integer mTitleColor;
    private boolean mTitleSet;

    public ActionBar(android.support.v7.app.ActionBar bar) {
        mBar = bar;
    }

    /** A tab of the support action bar, whose text colour can be set. */
    public static class Tab extends android.support.v7.app.ActionBar.Tab {

        private final android.support.v7.app.ActionBar.Tab mTab;

        Tab(android.support.v7.app.ActionBar.Tab tab) {
            mTab = tab;
        }

        /** Colours the tab text with the colour of its default state. */
        public Tab setTextColor(ColorStateList colors) {
            CharSequence text = mTab.getText();
            if (text != null && colors != null) {
                SpannableString s = new SpannableString(text.toString());
                s.setSpan(new ForegroundColorSpan(colors.getDefaultColor()), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTab.setText(s);
            }
            return this;
        }

        @Override public int getPosition() { return mTab.getPosition(); }
        @Override public Drawable getIcon() { return mTab.getIcon(); }
        @Override public CharSequence getText() { return mTab.getText(); }
        @Override public Tab setIcon(Drawable icon) { mTab.setIcon(icon); return this; }
        @Override public Tab setIcon(int resId) { mTab.setIcon(resId); return this; }
        @Override public Tab setText(CharSequence text) { mTab.setText(text); return this; }
        @Override public Tab setText(int resId) { mTab.setText(resId); return this; }
        @Override public Tab setCustomView(View view) { mTab.setCustomView(view); return this; }
        @Override public Tab setCustomView(int layoutResId) { mTab.setCustomView(layoutResId); return this; }
        @Override public View getCustomView() { return mTab.getCustomView(); }
        @Override public Tab setTag(Object obj) { mTab.setTag(obj); return this; }
        @Override public Object getTag() { return mTab.getTag(); }
        @Override public Tab setTabListener(TabListener listener) { mTab.setTabListener(listener); return this; }
        @Override public void select() { mTab.select(); }
        @Override public Tab setContentDescription(int resId) { mTab.setContentDescription(resId); return this; }
        @Override public Tab setContentDescription(CharSequence contentDesc) { mTab.setContentDescription(contentDesc); return this; }
        @Override public CharSequence getContentDescription() { return mTab.getContentDescription(); }
    }

    private static android.support.v7.app.ActionBar.Tab unwrap(android.support.v7.app.ActionBar.Tab tab) {
        return tab instanceof Tab ? ((Tab) tab).mTab : tab;
    }

    /** Colours the title text, now and for later titles; the title itself stays the activity's. */
    public void setTitleTextColor(int color) {
        mTitleColor = color;
        CharSequence title = mBar.getTitle();
        if (title != null) {
            if (mTitleSet) {
                mBar.setTitle(coloured(title));
            } else {
                mBar.setWindowTitle(coloured(title));
            }
        }
    }

    /** The title in the title colour, if one is set. */
    CharSequence coloured(CharSequence title) {
        if (title != null && mTitleColor != null) {
            SpannableString s = new SpannableString(title.toString());
            s.setSpan(new ForegroundColorSpan(mTitleColor), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title = s;
        }
        return title;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleSet = true;
        mBar.setTitle(coloured(title));
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getThemedContext().getText(resId));
    }

    @Override public void setCustomView(View view) { mBar.setCustomView(view); }
    @Override public void setCustomView(View view, LayoutParams layoutParams) { mBar.setCustomView(view, layoutParams); }
    @Override public void setCustomView(int resId) { mBar.setCustomView(resId); }
    @Override public void setIcon(int resId) { mBar.setIcon(resId); }
    @Override public void setIcon(Drawable icon) { mBar.setIcon(icon); }
    @Override public void setLogo(int resId) { mBar.setLogo(resId); }
    @Override public void setLogo(Drawable logo) { mBar.setLogo(logo); }
    @Override public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) { mBar.setListNavigationCallbacks(adapter, callback); }
    @Override public void setSelectedNavigationItem(int position) { mBar.setSelectedNavigationItem(position); }
    @Override public int getSelectedNavigationIndex() { return mBar.getSelectedNavigationIndex(); }
    @Override public int getNavigationItemCount() { return mBar.getNavigationItemCount(); }
    @Override public void setSubtitle(CharSequence subtitle) { mBar.setSubtitle(subtitle); }
    @Override public void setSubtitle(int resId) { mBar.setSubtitle(resId); }
    @Override public void setDisplayOptions(int options) { mBar.setDisplayOptions(options); }
    @Override public void setDisplayOptions(int options, int mask) { mBar.setDisplayOptions(options, mask); }
    @Override public void setDisplayUseLogoEnabled(boolean useLogo) { mBar.setDisplayUseLogoEnabled(useLogo); }
    @Override public void setDisplayShowHomeEnabled(boolean showHome) { mBar.setDisplayShowHomeEnabled(showHome); }
    @Override public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { mBar.setDisplayHomeAsUpEnabled(showHomeAsUp); }
    @Override public void setDisplayShowTitleEnabled(boolean showTitle) { mBar.setDisplayShowTitleEnabled(showTitle); }
    @Override public void setDisplayShowCustomEnabled(boolean showCustom) { mBar.setDisplayShowCustomEnabled(showCustom); }
    @Override public void setBackgroundDrawable(Drawable d) { mBar.setBackgroundDrawable(d); }
    @Override public void setHomeAsUpIndicator(int resId) { mBar.setHomeAsUpIndicator(resId); }
    @Override public void setHomeButtonEnabled(boolean enabled) { mBar.setHomeButtonEnabled(enabled); }
    @Override public boolean openOptionsMenu() { return mBar.openOptionsMenu(); }
    @Override public boolean closeOptionsMenu() { return mBar.closeOptionsMenu(); }
    @Override public boolean onMenuKeyEvent(android.view.KeyEvent event) { return mBar.onMenuKeyEvent(event); }
    @Override public Context getThemedContext() { return mBar.getThemedContext(); }
    @Override public View getCustomView() { return mBar.getCustomView(); }
    @Override public CharSequence getTitle() { return mBar.getTitle(); }
    @Override public CharSequence getSubtitle() { return mBar.getSubtitle(); }
    @Override public int getNavigationMode() { return mBar.getNavigationMode(); }
    @Override public void setNavigationMode(int mode) { mBar.setNavigationMode(mode); }
    @Override public int getDisplayOptions() { return mBar.getDisplayOptions(); }
    @Override public android.support.v7.app.ActionBar.Tab newTab() { return mBar.newTab(); }
    @Override public void addTab(android.support.v7.app.ActionBar.Tab tab) { mBar.addTab(unwrap(tab)); }
    @Override public void addTab(android.support.v7.app.ActionBar.Tab tab, boolean setSelected) { mBar.addTab(unwrap(tab), setSelected); }
    @Override public void addTab(android.support.v7.app.ActionBar.Tab tab, int position) { mBar.addTab(unwrap(tab), position); }
    @Override public void addTab(android.support.v7.app.ActionBar.Tab tab, int position, boolean setSelected) { mBar.addTab(unwrap(tab), position, setSelected); }
    @Override public void removeTab(android.support.v7.app.ActionBar.Tab tab) { mBar.removeTab(unwrap(tab)); }
    @Override public void removeTabAt(int position) { mBar.removeTabAt(position); }
    @Override public void removeAllTabs() { mBar.removeAllTabs(); }
    @Override public void selectTab(android.support.v7.app.ActionBar.Tab tab) { mBar.selectTab(unwrap(tab)); }
    @Override public android.support.v7.app.ActionBar.Tab getSelectedTab() { return mBar.getSelectedTab(); }
    @Override public Tab getTabAt(int index) { return mBar.getTabAt(index) == null ? null : new Tab(mBar.getTabAt(index)); }
    @Override public int getTabCount() { return mBar.getTabCount(); }
    @Override public int getHeight() { return mBar.getHeight(); }
    @Override public void show() { mBar.show(); }
    @Override public void hide() { mBar.hide(); }
    @Override public boolean isShowing() { return mBar.isShowing(); }
    @Override public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) { mBar.addOnMenuVisibilityListener(listener); }
    @Override public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) { mBar.removeOnMenuVisibilityListener(listener); }
}
