/*
 * Shows the ask-question message list by filling the hooks of MessageRecyclerFragment. It supplies
 * an AskQuestionAdapter for the loaded ChannelContList, an AskQuestionMessagePresenter bound to
 * this view, and an empty-state adapter using the notice empty layout. It also turns auto
 * load-more on and the immersion bar off.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.askquestion;

import android.content.Context;
import android.os.Bundle;

import askquestionmessage.AskQuestionMessagePresenter;
import askquestionmessage.AskQuestionMessageView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.solbevia.ui.mine.mymessage.MessageRecyclerFragment;
import cn.daltefen.solbevia.ui.mine.mymessage.content.askquestion.adapter.AskQuestionAdapter;

/**
 * @ClassName AskQuestionFragment
 * @Description 我的问政
 */
public class AskQuestionFragment
        extends MessageRecyclerFragment<ChannelContList, AskQuestionAdapter, AskQuestionMessagePresenter>
        implements AskQuestionMessageView {

    @Override
    protected EmptyAdapter createEmptyAdapter(Context context) {
        // Builds from the inherited mContext, not from the context argument.
        return new EmptyAdapter(mContext, R.layout.paper_view_notice_empty);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        // Only delegates; there is no extra setup for this list.
        super.initViewComponent(savedInstanceState);
    }

    @Override
    protected boolean enableAutoLoadMore() {
        return true;
    }

    @Override
    protected AskQuestionAdapter createAdapter(ChannelContList cont) {
        // The adapter keeps the given ChannelContList; later pages arrive through addNewContent
        // and setNewContent.
        return new AskQuestionAdapter(mContext, cont);
    }

    @Override
    protected AskQuestionMessagePresenter createPresenter() {
        return new AskQuestionMessagePresenter(this);
    }

}
