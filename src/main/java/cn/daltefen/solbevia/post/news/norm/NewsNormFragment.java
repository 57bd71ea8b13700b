/*
 * Shows an image-and-text detail page on top of NormDetailsFragment by supplying its adapter, its
 * ContentDetailPresenter and its share helper. The adapter's items are built from the FenlaNiaPage
 * inside the loaded CommentList. The presenter reads the inherited contId and reportObject when it
 * is created. Once content has been shown and a page is present, a novice guide is displayed.
 */
package cn.daltefen.solbevia.post.news.norm;

import android.content.Intent;
import android.os.Bundle;

import app.share.NamedContentShare;
import app.share.ui.CommonShareProvider;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.post.news.base.NormDetailsFragment;
import cn.daltefen.solbevia.post.news.base.adapter.NormDetailsAdapter;
import cn.daltefen.solbevia.post.news.norm.adapter.NewsNormAdapter;
import cn.daltefen.solbevia.ui.dialog.dialog.guide.NoviceGuideFragment;

import comment2.CommentPresenter;

import content.detail.ContentDetailPresenter;

/**
 * DESC：图文详情
 */
public class NewsNormFragment extends NormDetailsFragment<NewsNormAdapter, CommentPresenter> {

    public static NewsNormFragment newInstance(Intent intent) {
        // The extras are copied into a fresh Bundle, so the fragment's arguments do not share the
        // intent's own extras.
        Bundle args = new Bundle(intent.getExtras());
        NewsNormFragment fragment = new NewsNormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonShareProvider<ContentObject> createContentHelper(ContentObject object) {
        // The callback passed to the share helper ignores the string it receives.
        return new NamedContentShare(getContext(), object, NewsNormFragment::noop);
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
    }

    @Override
    protected NewsNormAdapter createAdapter(CommentList commentList) {
        return new NewsNormAdapter(getContext(), commentList, NormDetailsAdapter.buildItems(commentList.getFenlaNiaPage()));
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new ContentDetailPresenter(this, contId, reportObject);
    }

    @Override
    public void showContent(CommentList content) {
        super.showContent(content);
        // This checks the inherited fenlaNiaPage only after super.showContent has run, so the
        // guide appears only when that call left a page in place.
        if (fenlaNiaPage != null) {
            NoviceGuideFragment.show(this, R.layout.novice_guide_news_detail, "guide_news_norm");
        }
    }

    private static void noop(String s) {

    }

    @Override
    protected String getForwardType() {
        // This is the forward type reported for this screen; the calendar detail fragments return
        // "16" and "15" instead.
        return "1";
    }
}
