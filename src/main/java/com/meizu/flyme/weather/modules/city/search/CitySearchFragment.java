/*
 * Runs the add-city search screen: a search field placed in the action bar, a four-column grid of
 * hot cities and scenic spots, a result list and a no-result panel, and showView keeps exactly one
 * of the three panels visible. Typed text goes to the presenter's doSearchCity, and the presenter
 * answers through the CitySearchView callbacks, which switch panels and fill the adapters. The
 * item binders get the presenter, and add or remove results come back through addCityFinish and
 * onRemoveCityFinish, which flip the matching item's select flag. Those flags are read again on
 * back press to report picks. setPresenter must run before onCreateView, and onActivityCreated
 * starts the first loads.
 */
package com.meizu.flyme.weather.modules.city.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.city.search.repository.bean.CityItem;
import com.meizu.flyme.weather.modules.city.search.view.hot.ViewBinderForHotCityItem;
import com.meizu.flyme.weather.modules.city.search.view.hot.ViewBinderForHotCityTitle;
import com.meizu.flyme.weather.modules.city.search.view.hot.bean.HotCityItem;
import com.meizu.flyme.weather.modules.city.search.view.searchResult.ViewBinderForSearchCityItem;
import com.meizu.flyme.weather.modules.other.category.bean.Category;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;
import flyme.support.v7.widget.GridLayoutManager;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.Toolbar;

import java.util.List;

import me.drakeet.multitype.Items;
import multitype.MultiTypeAdapter;

public class CitySearchFragment extends RxFragment implements CitySearchContract.CitySearchView {
    /**
     * Column count of the hot grid; a Category header spans all columns, so it fills a row by
     * itself.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * Upper bound on typed characters, enforced by a LengthFilter on the search field.
     */
    private static final int MAX_INPUT_LENGTH = 70;
    private EditText mEditText;
    private ImageView mCleanTextBtn;
    private CitySearchContract.Presenter mPresenter;

    private MultiTypeAdapter mHotCityAdapter;
    private MultiTypeAdapter mSearchCityAdapter;
    private MzRecyclerView mHotCityRecyclerView;
    /**
     * Last limit toast shown, or null before the first one.
     */
    private Toast mToast;
    private MzRecyclerView mSearchCityRecyclerView;

    private View mActionBarView;
    /**
     * Panel shown when a search returns null or no items.
     */
    private View mSearchNoResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The three panels are looked up before the init methods run, because those methods attach
        // adapters and listeners to them.
        View view = inflater.inflate(R.layout.city_manager_search_fragment, container, false);
        mHotCityRecyclerView = (MzRecyclerView) view.findViewById(R.id.hot_city_list);
        mSearchCityRecyclerView = (MzRecyclerView) view.findViewById(R.id.search_result_list);
        mSearchNoResult = (View) view.findViewById(R.id.no_search_city_layout);
        initHotCity();
        initSearchList();
        initActionBar();
        return view;
    }

    /**
     * 热门城市recyclerview初始化
     */
    private void initHotCity() {
        mHotCityAdapter = new MultiTypeAdapter();
        mHotCityAdapter.register(Category.class, new ViewBinderForHotCityTitle());
        // The binder takes mPresenter at this point, so setPresenter must already have been called
        // or the binder holds null.
        mHotCityAdapter.register(HotCityItem.class, new ViewBinderForHotCityItem(mPresenter));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all 4 columns and items take one each. With a header at position 0
                // and items at 1 to 8, items 1 to 4 fill the second row and items 5 to 8 fill the
                // third.
                return mHotCityAdapter.getItems().get(position) instanceof Category ? SPAN_COUNT : 1;
            }
        });
        mHotCityRecyclerView.setLayoutManager(layoutManager);
        mHotCityRecyclerView.setAdapter(mHotCityAdapter);
        mHotCityRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the grid hides the keyboard. Returning false leaves the event to
                // the RecyclerView, so scrolling and item clicks still work.
                if (mEditText != null) {
                    hideSoftInput(mEditText);
                }
                return false;
            }
        });
    }

    /**
     * 搜索列表初始化
     */
    private void initSearchList() {
        mSearchCityAdapter = new MultiTypeAdapter();
        mSearchCityAdapter.register(CityItem.class, new ViewBinderForSearchCityItem(mPresenter));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchCityRecyclerView.setLayoutManager(layoutManager);
        mSearchCityRecyclerView.setAdapter(mSearchCityAdapter);
        mSearchCityRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the hot grid: hide the keyboard and let the list handle the touch.
                if (mEditText != null) {
                    hideSoftInput(mEditText);
                }
                return false;
            }
        });
    }

    private void initActionBar() {
        // The cast requires the host to be a flyme AppCompatActivity that has a support action
        // bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // 设置显示自定义Action Bar
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The mask limits this call to the home-as-up flag, so the options set above are left as
        // they are.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);

        // Inflated with a null parent because setCustomView at the end supplies its layout params.
        mActionBarView = getActivity().getLayoutInflater().inflate(R.layout.mc_search_layout_container, null);

        mEditText = (EditText) mActionBarView.findViewById(R.id.mc_search_edit);

        mEditText.setHint("搜索城市");

        if (mEditText != null) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_INPUT_LENGTH)});
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // mCleanTextBtn is assigned further down in this method, but this listener
                    // only runs on later text changes, when the button already exists.
                    if (s.length() > 0) {
                        // 显示一键清空图标
                        mCleanTextBtn.setVisibility(View.VISIBLE);
                    } else {
                        mCleanTextBtn.setVisibility(View.GONE);
                    }
                    // 搜索输入为空
                    final String searchKey = String.valueOf(s).trim();
                    // Whitespace-only input counts as empty and brings back the hot grid without
                    // searching. Non-empty input is passed untrimmed, so " ab" is searched with
                    // its leading space.
                    if (TextUtils.isEmpty(searchKey)) {
                        showView(true, false);
                        return;
                    } else {
                        // 启动搜索
                        if (mPresenter != null) {
                            mPresenter.doSearchCity(s.toString());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mCleanTextBtn = (ImageView) mActionBarView.findViewById(R.id.mc_search_icon_input_clear);
            mCleanTextBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A tap on the clear button does nothing while the field is disabled.
                    if (!mEditText.isEnabled()) {
                        return;
                    }
                    // 清除文本
                    mEditText.setText("");
                    // setText("") above has already fired onTextChanged with empty text, which
                    // hides this button and shows the hot grid.
                    mCleanTextBtn.setVisibility(View.GONE);
                    // 再次打开键盘
                    showSoftInput(mEditText);
                }
            });
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search key is handled, and returning true marks it as handled even
                    // when the text is empty. Other actions return false and get default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String keywords = v.getText().toString();
                        // Unlike the text watcher, this checks the untrimmed text, so input of
                        // spaces alone still starts a search.
                        if (!TextUtils.isEmpty(keywords)) {
                            hideSoftInput(v);
                            mPresenter.doSearchCity(keywords);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        // 通过LayoutParams设置Action Bar对应位置显示固定宽高
        actionBar.setCustomView(mActionBarView, new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Maps two flags onto three states: isShowHot wins over isShowSearch, and both false shows the
     * no-result panel. Each branch sets all three views.
     */
    private void showView(boolean isShowHot, boolean isShowSearch) {
        if (isShowHot) {
            mHotCityRecyclerView.setVisibility(View.VISIBLE);
            mSearchCityRecyclerView.setVisibility(View.GONE);
            mSearchNoResult.setVisibility(View.GONE);
        } else if (isShowSearch) {
            mHotCityRecyclerView.setVisibility(View.GONE);
            mSearchCityRecyclerView.setVisibility(View.VISIBLE);
            mSearchNoResult.setVisibility(View.GONE);
        } else {
            mHotCityRecyclerView.setVisibility(View.GONE);
            mSearchCityRecyclerView.setVisibility(View.GONE);
            mSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    private void hideSoftInput(View currentFocusView) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
    }

    private void showSoftInput(View currentFocusView) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the keyboard to stay open until it is closed explicitly.
        imm.showSoftInput(currentFocusView, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty keyword makes the presenter only load its search data; no filtering runs for
        // it. mPresenter must be set by now.
        mPresenter.getHotCityList();
        mPresenter.doSearchCity("");
    }

    @Override
    public void onDestroyView() {
        if (mEditText != null) {
            // Hide the keyboard while the field still has a window token, before the views are
            // torn down.
            hideSoftInput(mEditText);
        }
        super.onDestroyView();
    }

    @Override
    public void onLoadHotCityListFinished(Items mItems) {
        // Switches back to the hot grid even if a search panel was showing, then replaces the
        // grid's whole item list.
        showView(true, false);
        mHotCityAdapter.setItems(mItems);
        mHotCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSearchResultFinished(List<CityItem> data) {
        // Null and empty results both show the no-result panel, and the previous search items stay
        // in the adapter.
        if (data != null && data.size() > 0) {
            showView(false, true);
            mSearchCityAdapter.setItems(data);
            mSearchCityAdapter.notifyDataSetChanged();
        } else {
            showView(false, false);
        }
    }

    @Override
    public void addCityFinish(NewCityItem cityItem) {
        // Marks as selected the first hot item whose id equals the added city's id, comparing ids
        // as strings. A city that is not in the grid changes nothing.
        List items = mHotCityAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof HotCityItem) {
                HotCityItem hotCityItem = (HotCityItem) item;
                if (hotCityItem.getCityId().equals(cityItem.getCityId())) {
                    hotCityItem.setSelect(true);
                    return;
                }
            }
        }
    }

    @Override
    public void onRemoveCityFinish(NewCityItem cityItem) {
        // Clears the select flag of the first hot item that has the removed city's id;
        // reportSelectedCity later reads these flags.
        List items = mHotCityAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof HotCityItem) {
                HotCityItem hotCityItem = (HotCityItem) item;
                if (hotCityItem.getCityId().equals(cityItem.getCityId())) {
                    hotCityItem.setSelect(false);
                    return;
                }
            }
        }
    }

    @Override
    public void addCityOutOfRange() {
        // Cancelling the previous toast keeps quick repeated taps from queueing several toasts.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(getContext(), R.string.most_city_count_tip, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public void addCitySearchFinish(NewCityItem cityItem) {
        // Called after the presenter's addCitySearch succeeds, so picking a search result closes
        // the screen.
        getActivity().finish();
    }

    @Override
    public void setPresenter(CitySearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public boolean onFragmentBackPressed() {
        if (mPresenter != null) {
            // The grid items are reported before the default back handling, so the select flags
            // include every add and removal made on this screen.
            mPresenter.reportSelectedCity(mHotCityAdapter.getItems());
        }
        return super.onFragmentBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        UsageStatsHelper.instance(getActivity());
        // Start and stop are logged under the same page name, so the two form a pair.
        UsageStatsHelper.onPageStart("AddCityActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        UsageStatsHelper.instance(getActivity());
        UsageStatsHelper.onPageStop("AddCityActivity");
    }
}
