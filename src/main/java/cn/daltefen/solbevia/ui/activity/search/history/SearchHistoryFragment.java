/*
 * Shows the user's saved search keywords and the hot search keywords, and turns a tap on either
 * into a StringValue event carrying that keyword. The presenter is created in onCreate, asked for
 * both lists in initViewComponent and unsubscribed in onDestroyView, and it answers through the
 * display callbacks. History shows the first three rows with an expand footer when there are more,
 * or every row with a clear footer otherwise, and that footer is rebuilt after each deletion.
 * KeywordEntry deletion events arrive only between onSupportVisible and onSupportInvisible, while
 * the fragment is registered on the EventBus.
 */
package cn.daltefen.solbevia.ui.activity.search.history;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.FeedRootRecyclerView;
import androidx.recyclerview.widget.ScrollVCtrlGridLayoutManager;
import androidx.recyclerview.widget.ScrollVCtrlLinearLayoutManager;

import app.analytics.AnalyticsHelper;
import app.event.HotSearchHolder;
import app.event.KeywordEntry;
import app.event.StringValue;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.SearchHotInfo;
import cn.daltefen.solbevia.data.greendao.entity.HomeHistoryKeyword;
import cn.daltefen.solbevia.data.greendao.manager.HomeHistoryKeywordManager;
import cn.daltefen.solbevia.ui.activity.search.history.adapter.HotKeyAdapter;
import cn.daltefen.solbevia.ui.activity.search.history.adapter.SearchHistoryAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import searchhistory.SearchHistoryPresenterApi;
import searchhistory.SearchHistoryView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchHistoryFragment extends BaseFragment implements SearchHistoryView {
    public FeedRootRecyclerView historyRecycler;
    public FeedRootRecyclerView hotKeyRecycler;
    public View historyLayout;
    public SearchHistoryPresenterApi presenter;
    /**
     * Full list from the last presenter callback, kept so the expand footer can show every entry
     * after the adapter was given only three.
     */
    private List<HomeHistoryKeyword> keywords;
    /**
     * Null until showHistory gets a non-empty list; each such call replaces it with a new adapter.
     */
    private SearchHistoryAdapter historyAdapter;

    private static void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeHistoryKeyword data = (HomeHistoryKeyword) adapter.getData().get(position);
        EventBus.getDefault().post(new StringValue(data.getKeyword()));
    }

    /**
     * Hot keys are plain strings, so the item is cast to String, not HomeHistoryKeyword.
     */
    private static void onHotKeyItemClick(BaseQuickAdapter adapter, View view, int position) {
        AnalyticsHelper.logEvent("179");
        String data = (String) adapter.getData().get(position);
        EventBus.getDefault().post(new StringValue(data));
    }

    private void onClearClick(View view) {
        presenter.clearAll();
    }

    public static SearchHistoryFragment newInstance() {
        Bundle args = new Bundle();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    private View createClearFooter() {
        // Inflated against the recycler's parent with attachToRoot false, so the footer gets
        // matching layout params without being attached; the adapter adds it.
        View root = _mActivity.getLayoutInflater().inflate(R.layout.item_search_clear_history, (ViewGroup) historyRecycler.getParent(), false);
        root.findViewById(R.id.clear_history).setOnClickListener(this::onClearClick);
        return root;
    }

    private View createExpandFooter() {
        View root = _mActivity.getLayoutInflater().inflate(R.layout.item_search_expand_more, (ViewGroup) historyRecycler.getParent(), false);
        // The footer root is passed along so onExpandClick removes this exact footer.
        root.setOnClickListener(view -> onExpandClick(root, view));
        return root;
    }

    private void onExpandClick(View refreshRoot, View clicked) {
        if (!keywords.isEmpty()) {
            historyAdapter.removeFooterView(refreshRoot);
            historyAdapter.addFooterView(createClearFooter());
            // Swaps the three shown rows for the full list: with five saved keywords, all five now
            // show above a clear footer.
            historyAdapter.setNewData(keywords);
            hideSoftInput();
        }
    }

    private View createSearchHeader() {
        return _mActivity.getLayoutInflater().inflate(R.layout.item_search_history, (ViewGroup) historyRecycler.getParent(), false);
    }

    /**
     * Returns the same list object when it is null or has three or fewer entries; otherwise a new
     * list of the first three, so entries 0, 1 and 2 of a five-entry list.
     */
    public List<HomeHistoryKeyword> limitToThree(List<HomeHistoryKeyword> keywords) {
        List<HomeHistoryKeyword> list = new ArrayList<>();
        if (keywords == null || keywords.size() <= 3) {
            return keywords;
        }
        for (int i = 0; i < 3; i++) {
            list.add(keywords.get(i));
        }
        return list;
    }

    @Override
    public void displayKeywords(List<HomeHistoryKeyword> list) {
        keywords = list;
        showHistory(list);

    }

    @Override
    public void displayKeywordsAfterRemove(int deletedPosition, List<HomeHistoryKeyword> data) {
        // The row is removed first, so the size check below counts rows still shown, not the saved
        // total.
        historyAdapter.remove(deletedPosition);
        keywords = data;
        // Example: three of five shown and one deleted leaves two rows and four saved, so the
        // expand footer returns over the first three.
        if (historyAdapter.getData().size() < 3) {
            //当前数据数量小于3条
            historyAdapter.removeAllFooterView();
            if (data.size() <= 3) {
                //更新后总数据长度不大于3
                if (data.isEmpty()) {
                    //总数据长度为空
                    historyAdapter.removeAllHeaderView();
                    historyAdapter.removeAllFooterView();
                } else {
                    //总数据长度非空，说明有可清除的数据
                    //同时由于长度不大于3条, 加入清除footer
                    historyAdapter.addFooterView(createClearFooter());
                    historyAdapter.setNewData(data);
                }
            } else {
                //长度大于3，替换为展开footer,展示前三条数据
                historyAdapter.addFooterView(createExpandFooter());
                historyAdapter.setNewData(limitToThree(data));
            }
        } else {
            // 当前展示不少于3条：替换footer为清除footer，设置完整数据
            historyAdapter.removeAllFooterView();
            // Example: all five shown and one deleted leaves four rows, so the full four-entry
            // list stays with a clear footer.
            historyAdapter.addFooterView(createClearFooter());
            historyAdapter.setNewData(data);
        }
        // GONE here, while showHistory uses INVISIBLE for an empty list, which keeps its space in
        // the layout.
        if (data.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAllKeywordsDeleted() {
        historyAdapter.setNewData(null);
        historyAdapter.removeAllHeaderView();
        historyAdapter.removeAllFooterView();
        historyLayout.setVisibility(View.GONE);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        historyRecycler = view.findViewById(R.id.recycler_view);
        hotKeyRecycler = view.findViewById(R.id.hot_key_recycler_view);
        historyLayout = view.findViewById(R.id.view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteHistory(KeywordEntry keywordEntry) {
        // A null keyword means clear everything; otherwise the entry and its position go to the
        // presenter, which shifts the position down by one.
        HomeHistoryKeyword keyword = keywordEntry.keyword;
        if (keyword != null) {
            presenter.removeKeyword(keyword, keywordEntry.position);
        } else {
            presenter.clearAll();
        }
    }

    @Override
    public void displayHotInfo(SearchHotInfo hotInfo) {
        // The adapter doubles as a first-call flag: grid, header and click listener are set up
        // once, and later calls only swap in the new hot keys.
        HotKeyAdapter adapter = (HotKeyAdapter) hotKeyRecycler.getAdapter();
        if (adapter == null) {
            adapter = new HotKeyAdapter(hotInfo.getHotkeys());
            // Two columns, with the grid's own vertical scrolling switched off.
            ScrollVCtrlGridLayoutManager layoutManager = new ScrollVCtrlGridLayoutManager(getContext(), 2);
            layoutManager.setScrollVerticalEnabled(false);
            View view = createSearchHeader();
            ((TextView) view.findViewById(R.id.clear_history)).setText(getString(R.string.hot_search));
            // The history header layout is reused, with its clear_history text replaced by the hot
            // search title.
            adapter.addHeaderView(view);
            hotKeyRecycler.setLayoutManager(layoutManager);
            hotKeyRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> onHotKeyItemClick(baseQuickAdapter, view1, i));
        } else {
            adapter.setNewData(hotInfo.getHotkeys());
        }
        // Posted on every call, so a local result followed by a remote one yields two events.
        EventBus.getDefault().post(new HotSearchHolder(hotInfo));
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search_history;
    }

    @Override
    protected void initViewComponent(@Nullable Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        presenter.fetchKeywords();
        presenter.fetchHotInfo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before initViewComponent issues the first fetches.
        presenter = new SearchHistoryPresenter(this, HomeHistoryKeywordManager.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Paired with the register call in onSupportVisible, so deletion events reach this
        // fragment only while it is visible.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a fresh adapter, header and footer on each call rather than updating the old adapter.
     */
    public void showHistory(List<HomeHistoryKeyword> list) {
        if (list == null || list.isEmpty()) {
            historyLayout.setVisibility(View.INVISIBLE);
            return;
        }
        historyLayout.setVisibility(View.VISIBLE);
        ScrollVCtrlLinearLayoutManager layoutManager = new ScrollVCtrlLinearLayoutManager(mContext);
        layoutManager.setScrollVerticalEnabled(false);
        historyRecycler.setLayoutManager(layoutManager);
        historyAdapter = new SearchHistoryAdapter(limitToThree(list));
        historyAdapter.addHeaderView(createSearchHeader());
        // Chosen from the full size: three or fewer show every row over a clear footer, four or
        // more show the first three over an expand footer.
        if (list.size() <= 3) {
            historyAdapter.addFooterView(createClearFooter());
        } else {
            historyAdapter.addFooterView(createExpandFooter());
        }
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter, view, position));
    }
}
