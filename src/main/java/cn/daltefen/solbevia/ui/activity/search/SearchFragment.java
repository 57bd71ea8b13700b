/*
 * Search screen with an input field, a history overlay, an auto-suggest list and a tabbed
 * ViewPager of result pages. Typing toggles the clear button and, while suggestMode is on, asks
 * the presenter for suggestions; these show in the smart list and hide history. A search can start
 * from the IME search key, the icon, a suggestion tap or a StringValue event. Each of these runs
 * performSearch, which falls back to the default or hot keyword, hides both overlays, hands the
 * keyword to the result adapter and has the presenter save it. Hot-search info arrives over
 * EventBus and sets the hint, the fallback keyword and whether suggestions are on.
 */
package cn.daltefen.solbevia.ui.activity.search;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsHelper;
import app.event.HotSearchHolder;
import app.event.StringValue;

import autosuggest.AutoSuggestView;
import autosuggest.SuggestView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.AutoSuggest;
import cn.daltefen.solbevia.bean.SearchHotInfo;
import cn.daltefen.solbevia.bean.Suggests;
import cn.daltefen.solbevia.data.greendao.manager.HomeHistoryKeywordManager;
import cn.daltefen.solbevia.ui.activity.search.adapter.SearchAdapter;
import cn.daltefen.solbevia.ui.activity.search.adapter.SmartSearchAdapter;
import cn.daltefen.solbevia.ui.activity.search.history.SearchHistoryFragment;
import cn.daltefen.solbevia.util.ConfigChecks;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.BetterTabLayout;
import com.bribetec.exttablayout.widget.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment implements TextView.OnEditorActionListener,
        TextWatcher, View.OnFocusChangeListener, AutoSuggestView, BetterTabLayout.OnTabSelectedListener {
    public View fakeStatusBar;
    public EditText editText;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView deleteButton;
    public FrameLayout frameLayout;
    public RecyclerView smartSearchRecycler;
    public FrameLayout smartSearchLayout;
    public LinearLayout linearLayout;

    protected View searchIcon;
    protected View cancelButton;

    /**
     * Created in onCreate as a SearchKeywordPresenter. It serves both suggestion requests and
     * history saves.
     */
    SuggestView presenter;

    private SearchHistoryFragment historyFragment;

    /**
     * Built in onLazyInitView and fed the final keyword by performSearch.
     */
    SearchAdapter adapter;
    private String defaultKey;
    private String defaultPrefix;
    private boolean searchType;
    private SearchHotInfo hotInfo;
    /**
     * While true, every text change requests suggestions. Callers set it false before a
     * programmatic setText, so that change skips the request. onTextChanged then recomputes it
     * from hotInfo, so the user's next keystroke can request suggestions again.
     */
    private boolean suggestMode;
    /**
     * First hot-search key. It is used only when both the typed text and defaultKey leave the
     * field blank.
     */
    String fallbackKeyword;

    /**
     * Argument keys match the extras SearchActivity reads, and onCreate reads them back.
     */
    public static SearchFragment newInstance(String defaultKey, String defaultPrefix, boolean searchType) {
        final Bundle bundle = new Bundle();
        final SearchFragment fragment = new SearchFragment();
        bundle.putString("key_search_default_key", defaultKey);
        bundle.putString("key_search_default_prefix", defaultPrefix);
        bundle.putBoolean("key_search_type", searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The clicked row's Suggests text becomes the query, with suggestMode cleared so filling the
     * field does not fetch suggestions for it.
     */
    private void onSuggestItemClick(BaseQuickAdapter adapter, View view, int position) {
        Suggests suggests = (Suggests) adapter.getData().get(position);
        suggestMode = false;
        editText.setText(suggests.getText());
        triggerSearch();
    }

    /**
     * Blank input is first replaced by defaultKey. If defaultKey is null or blank, the field stays
     * empty and the fallbackKeyword branch below handles it.
     */
    public void performSearch() {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setText(defaultKey);
        }
        hideSoftInput();
        // Focus moves to the container so the edit field loses it; tapping the field again fires
        // onFocusChange, which reopens history.
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.requestFocus();
        linearLayout.requestFocusFromTouch();
        presenter.unSubscribe();
        smartSearchLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        // Example: the field is blank, defaultKey is null and fallbackKeyword is "abc".
        // setText(null) leaves the text empty, so this branch is skipped and "abc" is propagated,
        // saved and written into the field.
        if (!StringUtils.isEmpty(String.valueOf(editText.getText()).trim())) {
            adapter.propagateKeyword(String.valueOf(editText.getText()).trim());
            presenter.showHint(String.valueOf(editText.getText()).trim());
        } else if (!StringUtils.isEmpty(fallbackKeyword)) {
            adapter.propagateKeyword(fallbackKeyword);
            presenter.showHint(fallbackKeyword);
            // Cleared before setText so the resulting text change does not start a suggestion
            // request.
            suggestMode = false;
            editText.setText(fallbackKeyword);
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        fakeStatusBar = view.findViewById(R.id.fake_statues_bar);
        editText = view.findViewById(R.id.edit);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        deleteButton = view.findViewById(R.id.search_delete);
        frameLayout = view.findViewById(R.id.frame_layout);
        smartSearchRecycler = view.findViewById(R.id.smart_search_recycler);
        smartSearchLayout = view.findViewById(R.id.smart_search_layout);
        linearLayout = view.findViewById(R.id.linear_layout);
        searchIcon = view.findViewById(R.id.search_icon);
        cancelButton = view.findViewById(R.id.cancel);
        searchIcon.setOnClickListener(v -> triggerSearch());
        deleteButton.setOnClickListener(v -> clearInput());
        cancelButton.setOnClickListener(v -> onBackClick());
    }

    /**
     * Arrives on the main thread, and only while the fragment is visible and registered. It
     * searches for the posted text with suggestions suppressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeFragment(StringValue value) {
        suggestMode = false;
        editText.setText(value.value);
        triggerSearch();
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(fakeStatusBar).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // INVISIBLE rather than GONE, so the button keeps its layout space while hidden.
        deleteButton.setVisibility(View.INVISIBLE);
        editText.setOnEditorActionListener(this);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        // Focus is requested after the focus listener is set, so onFocusChange shows the history
        // overlay at start.
        editText.requestFocus();
        editText.setHint(defaultPrefix + defaultKey);
        showSoftInput(editText);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultKey = getArguments().getString("key_search_default_key");
        defaultPrefix = getArguments().getString("key_search_default_prefix");
        searchType = getArguments().getBoolean("key_search_type");
        presenter = new SearchKeywordPresenter(this,
                HomeHistoryKeywordManager.getInstance());
        // The history fragment is added only on first creation; after a restore it is found again
        // instead, so no second copy is added to frame_layout.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.frame_layout, historyFragment = SearchHistoryFragment.newInstance());
        } else {
            historyFragment = findFragment(SearchHistoryFragment.class);
        }
        AnalyticsHelper.logEvent("16");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter work is unsubscribed together with the view, so results cannot arrive after it
        // is gone.
        presenter.unSubscribe();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            frameLayout.setVisibility(View.VISIBLE);
            if (historyFragment != null
                    && historyFragment.presenter != null) {
                historyFragment.presenter.fetchKeywords();
            }
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        adapter = new SearchAdapter(getChildFragmentManager());
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
        if (searchType) {
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTabReselected(BetterTabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(BetterTabLayout.Tab tab) {
        if (tab != null && tab.getText() != null) {
            final String s = tab.getText().toString().trim();
            final SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tab.setText(spannableString);
        }
    }

    @Override
    public void onTabUnselected(BetterTabLayout.Tab tab) {
        if (tab != null && tab.getText() != null) {
            final String s = tab.getText().toString().trim();
            final SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tab.setText(spannableString);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
        }
        // While on, each change sends the current text to the presenter for suggestions.
        if (suggestMode) {
            presenter.showEmpty(editText.getText().toString());
        } else {
            // When off, no request is made for this change. The flag is re-enabled only if hot
            // info has its suggest flag set.
            suggestMode = hotInfo != null && ConfigChecks.isNonEmptyOne(hotInfo.getSuggestOpenFlag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSearchKey(HotSearchHolder hotSearchHolder) {
        hotInfo = hotSearchHolder.hotSearch;
        suggestMode = hotInfo != null && ConfigChecks.isNonEmptyOne(hotInfo.getSuggestOpenFlag());
        if (hotInfo != null) {
            if (hotInfo.getKeys() != null) {
                if (hotInfo.getKeys().size() > 0) {
                    editText.setHint(getString(R.string.tip_search_key, hotInfo.getKeys().get(0)));
                    fallbackKeyword = hotInfo.getKeys().get(0);
                }
            }
        }
    }

    public void onBackClick() {
        getActivity().onBackPressed();
    }

    public void clearInput() {
        editText.setText("");
    }

    @Override
    public void showAutoSuggest(AutoSuggest suggest) {
        if (suggest == null
                || suggest.getSuggests() == null
                || suggest.getSuggests().size() <= 0) {
            return;
        }
        smartSearchLayout.setVisibility(View.VISIBLE);
        final SmartSearchAdapter adapter = (SmartSearchAdapter) smartSearchRecycler.getAdapter();
        // The adapter and layout manager are created on the first result only. Later results just
        // replace the adapter's data.
        if (adapter == null) {
            final SmartSearchAdapter searchAdapter = new SmartSearchAdapter(suggest.getSuggests());
            smartSearchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            smartSearchRecycler.setAdapter(searchAdapter);
            searchAdapter.setOnItemClickListener((_adapter, view, position) -> onSuggestItemClick(_adapter, view, position));
        } else {
            adapter.setNewData(suggest.getSuggests());
        }
        // History is hidden so the suggestion list is the only overlay shown.
        frameLayout.setVisibility(View.GONE);
    }

    public void triggerSearch() {
        performSearch();
    }
}
