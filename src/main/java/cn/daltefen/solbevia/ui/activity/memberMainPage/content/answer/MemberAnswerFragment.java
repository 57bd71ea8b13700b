/*
 * Lists a member's question-and-answer items in a recycler fragment, with ChannelContPresenter
 * loading pages for the user id and gov-user value taken from the arguments. The adapter receives
 * tabListener. When an answer card asks for more comments, the listener stores that card's
 * position and the presenter fetches the given URL. The loaded page comes back through
 * showChannelList, which appends it to the stored card. selectedIndex is the state that ties each
 * request to its reply.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer;

import app.channel.ChannelContPresenter;
import app.channel.ChannelContView;
import app.channel.ChannelTabListener;

import android.content.Context;
import android.os.Bundle;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.adapter.MemberAnswerAdapter;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;

public class MemberAnswerFragment extends RecyclerFragment<ChannelContList, MemberAnswerAdapter, ChannelContPresenter> implements ChannelContView {

    private String userId;
    private String govUser;
    private int selectedIndex = 0;

    /**
     * The bundle keys written here must match the ones read in createPresenter.
     */
    public static MemberAnswerFragment newInstance(String userId, String govUser) {
        Bundle bundle = new Bundle();
        bundle.putString("key_mine_user_id", userId);
        bundle.putString("isGovUser", govUser);
        MemberAnswerFragment fragment = new MemberAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected ChannelContPresenter createPresenter() {
        // userId and govUser are assigned only here, so createAdapter passes a real govUser to the
        // adapter only after this has run.
        userId = getArguments().getString("key_mine_user_id");
        govUser = getArguments().getString("isGovUser");
        return new ChannelContPresenter(this, userId, govUser);
    }

    @Override
    protected EmptyAdapter createEmptyAdapter(Context context) {
        return new EmptyAdapter(mContext, R.layout.paper_view_personal_empty);
    }

    // remembers the item position and loads the next page of its comments
    ChannelTabListener tabListener = new ChannelTabListener() {
        @Override
        public void onTabSelected(String nextUrl,
                                  int selectedIndex) {
            // The index is stored before the request is made so the reply lands on the right card;
            // a second request sent before the first reply overwrites it.
            MemberAnswerFragment.this.selectedIndex = selectedIndex;
            mPresenter.loadNextPage(nextUrl);
        }
    };

    @Override
    public void showChannelList(ChannelContList list) {
        // Uses whatever index was stored last, so the page is added to the card that asked most
        // recently.
        mAdapter.appendComments(list,selectedIndex);
    }

    @Override
    protected MemberAnswerAdapter createAdapter(ChannelContList mData) {
        return new MemberAnswerAdapter(mContext,mData,govUser,tabListener);
    }

    @Override
    protected boolean enableAutoLoadMore() {
        return true;
    }
}
