// Stand-in for the maker's AppCompatActivity: hands on to the support library's, giving its
// action bar as the maker's ActionBar.
package flyme.support.v7.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {

    private ActionBar mActionBar;

    @Override
    public ActionBar getSupportActionBar() {
        android.support.v7.app.ActionBar bar = super.getSupportActionBar();
        if (bar == null) {
            mActionBar = null;
        } else if (mActionBar == null || mActionBar.mBar != bar) {
            mActionBar = new ActionBar(bar);
        }
        return mActionBar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(mActionBar == null ? title : mActionBar.coloured(title), color);
    }
}
