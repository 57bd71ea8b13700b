/*
 * Shows a knowledge item's detail page on top of NormDetailsFragment, which it feeds a layout,
 * guide keys, forward type "3", a share helper, an adapter and a presenter. The comment button
 * leads, after a login check, to the new-knowledge entry screen rather than a comment box. When
 * load-more runs out on a list that has content, it opens the next knowledge item instead.
 */
package cn.daltefen.solbevia.post.news.konw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.detail.ContentDetailRequest;
import app.share.VideoContentShare;
import app.share.ui.CommonShareProvider;
import app.util.LoginChecker;
import comment2.CommentPresenter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.post.news.base.NormDetailsFragment;
import cn.daltefen.solbevia.post.news.base.adapter.NormDetailsAdapter;
import cn.daltefen.solbevia.post.news.konw.adapter.KnowNormAdapter;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.ToastUtils;

public class KnowNormFragment extends NormDetailsFragment<KnowNormAdapter, CommentPresenter> {

    protected View postCommentView;

    /**
     * Selection callback given to VideoContentShare; it does nothing with the choice.
     */
    private static void onItemSelected(String share) {
    }

    public static KnowNormFragment newInstance(Intent baseIntent) {
        // Copying the extras into a new Bundle means later changes to the fragment's arguments do
        // not write back into the intent.
        Bundle commitBundle = new Bundle(baseIntent.getExtras());
        KnowNormFragment fragment = new KnowNormFragment();
        fragment.setArguments(commitBundle);
        return fragment;
    }

    @Override
    protected CommonShareProvider<ContentObject> createContentHelper(ContentObject content) {
        return new VideoContentShare(getContext(), content, KnowNormFragment::onItemSelected);
    }

    @Override
    protected String getForwardType() {
        return "3";
    }

    @Override
    protected String getGuideKey() {
        return "guide_knowledge_detail_pager";
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_know_details;
    }

    @Override
    protected int getGuideLayout() {
        return R.layout.novice_guide_knowledge_detail;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        postCommentView = rootView.findViewById(R.id.post_comment);
        postCommentView.setOnClickListener(this::onCommentClick);
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
    }

    @Override
    public void onCommentClick(View v) {
        // Navigates only when requireLogin() returns true.
        if (LoginChecker.requireLogin()) {
            RouterUtils.switchToEntryNewKnowledge();
        }
    }

    @Override
    public void showNoMore() {
        // When offline, it shows a toast and never navigates.
        if (!PaperApp.isNetConnected()) {
            ToastUtils.showShort(R.string.network_interrupt);
        } else if (!mStateSwitchLayout.isEmptyState() && mAdapter != null && (mEmptyAdapter == null || !mEmptyAdapter.isEmpty())) {
            ListContObject nextKnowledge = fenlaNiaPage.getContent().getNextKnowledge();
            // The next item is opened only when it exists and has a non-empty name.
            if (nextKnowledge != null && !TextUtils.isEmpty(nextKnowledge.getName())) {
                RouterUtils.switchToKnowNormBottom(nextKnowledge.getContId());
            }
        }
        // Runs in every branch and reports the load as unsuccessful, so the load-more footer stops
        // after each attempt.
        refreshLayout.finishLoadMore(false);
    }

    @Override
    protected KnowNormAdapter createAdapter(CommentList dataBean) {
        // The adapter's rows come from the page in the loaded data.
        return new KnowNormAdapter(getContext(), dataBean, NormDetailsAdapter.buildItems(dataBean.getFenlaNiaPage()));
    }

    @Override
    protected CommentPresenter createPresenter() {
        // ContentDetailRequest serves as the presenter for the current contId and reportObject.
        return new ContentDetailRequest(this, contId, reportObject);
    }

    @Override
    public void showContent(CommentList dataBean) {
        super.showContent(dataBean);
        // Runs after the base has shown the content, so the collect view gets the content together
        // with this screen's forward type.
        postCollectView.setContent(content, getForwardType());
    }

}
