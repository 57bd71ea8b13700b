/*
 * Shows one answer-detail tab as a recycler list whose rows come from AnswerDetailTabAdapter and
 * whose data comes from AnswerDetailTabPresenter, built from the three strings that newInstance
 * stores in the arguments. A row's request for more comments goes from the adapter to tabListener.
 * tabListener records the row index in tabPosition and asks the presenter to load the given URL.
 * When showMoreComments is called, the page is appended at that recorded index. While the tab is
 * visible, the fragment is registered on the default EventBus, so TextHolder posts switch the
 * presenter's tab.
 */
package cn.daltefen.solbevia.ui.activity.answerDetail.fragment;

import android.os.Bundle;

import app.event.TextHolder;

import answerdetail.AnswerDetailTabPresenter;
import answerdetail.AnswerDetailTabView;
import answerdetail.TabSwitchListener;

import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.activity.answerDetail.fragment.adapter.AnswerDetailTabAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerDetailTabFragment extends RecyclerFragment<ChannelContList, AnswerDetailTabAdapter, AnswerDetailTabPresenter> implements AnswerDetailTabView {

    private AnswerDetailTabPresenter presenter;

    private String nodeId;

    private String answerTabType;

    private String forwardType;

    /**
     * Index of the row whose comments were last requested; showMoreComments reads it to decide
     * which answer receives the new page.
     */
    private int tabPosition = 0;

    private AnswerDetailTabAdapter adapter;

    /**
     * Uses the presenter field, so it depends on createPresenter having run before any row asks
     * for more comments.
     */
    TabSwitchListener tabListener = new TabSwitchListener() {
        @Override
        public void onTabChanged(String url, int position) {
            tabPosition = position;
            presenter.loadMoreComments(url);
        }
    };


    public static AnswerDetailTabFragment newInstance(String nodeId, String type, String forwardType) {
        Bundle args = new Bundle();
        args.putString("key_node_id", nodeId);
        args.putString("key_answer_tab_type", type);
        args.putString("key_forward_type", forwardType);
        AnswerDetailTabFragment fragment = new AnswerDetailTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AnswerDetailTabPresenter createPresenter() {
        // The arguments are only filled when the fragment was built through newInstance, and these
        // keys must match the ones written there.
        nodeId = getArguments().getString("key_node_id");
        answerTabType = getArguments().getString("key_answer_tab_type");
        forwardType = getArguments().getString("key_forward_type");
        presenter = new AnswerDetailTabPresenter(this, nodeId, answerTabType, forwardType);
        return presenter;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    public void showMoreComments(ChannelContList content) {
        adapter.appendComments(content, tabPosition);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        disableRefresh();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Paired with the unregister call in onSupportInvisible, so switchTab only receives
        // TextHolder events while this tab is shown.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void switchTab(TextHolder textText) {
        presenter.switchTab(textText.getText());
    }

    @Override
    protected AnswerDetailTabAdapter createAdapter(ChannelContList list) {
        // The adapter is kept in a field because showMoreComments appends into it, so that call
        // needs this method to have run first.
        adapter = new AnswerDetailTabAdapter(mContext, list, tabListener);
        return adapter;
    }
}
