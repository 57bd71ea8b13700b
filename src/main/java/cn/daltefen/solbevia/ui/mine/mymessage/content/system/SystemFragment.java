/*
 * Shows the system-notice list through the MessageRecyclerFragment hooks. It supplies a
 * SystemAdapter for the loaded ChannelContList, a SystemMessagePresenter bound to this view, the
 * shared empty notice layout, auto load-more on, and the immersion bar off. On top of the base
 * binding, bindView wires the tv_is_read view. A tap calls onReadClick, which opens a new
 * CommonAdviseDialog titled with the comment-read string and offering cancel and ok. The pager
 * adapter creates this fragment through newInstance for every page position other than 0.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.system;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.ui.base.recycler.adapter.EmptyAdapter;
import cn.daltefen.solbevia.ui.dialog.dialog.common.CommonAdviseDialog;
import cn.daltefen.solbevia.ui.mine.mymessage.MessageRecyclerFragment;
import cn.daltefen.solbevia.ui.mine.mymessage.content.system.adapter.SystemAdapter;

import systemmessage.SystemMessagePresenter;
import systemmessage.SystemMessageView;

/**
 * （我的）消息中心_系统通知
 */
public class SystemFragment
        extends MessageRecyclerFragment<ChannelContList, SystemAdapter, SystemMessagePresenter> implements
        SystemMessageView {

    /**
     * 已读按钮
     */
    protected View readView;

    /**
     * Returns a fragment with an empty argument bundle; no per-instance input is needed.
     */
    public static SystemFragment newInstance() {

        Bundle args = new Bundle();

        SystemFragment fragment = new SystemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected EmptyAdapter createEmptyAdapter(Context context) {
        // Builds from the inherited mContext; the context parameter is not read.
        return new EmptyAdapter(mContext, R.layout.paper_view_notice_empty);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        // Only delegates to the base setup.
        super.initViewComponent(savedInstanceState);
    }

    @Override
    protected boolean enableAutoLoadMore() {
        // Lets the base class request the next page automatically as the list nears its end.
        return true;
    }

    @Override
    protected SystemAdapter createAdapter(ChannelContList cont) {
        // The given data becomes the adapter's initial content; later loads go through
        // addNewContent and setNewContent.
        return new SystemAdapter(mContext, cont);
    }

    @Override
    protected SystemMessagePresenter createPresenter() {
        // The presenter receives this fragment as its SystemMessageView.
        return new SystemMessagePresenter(this);
    }

    private void showAdviseDialog() {
        // Reuses the comment-read title string, with the cancel and ok labels, in that order.
        CommonAdviseDialog commonAdviseDialog =
                CommonAdviseDialog.newInstance(getString(R.string.comment_read_title),
                        getString(R.string.input_cancel), getString(R.string.leak_ok));
        // The dialog's simple class name is used as its fragment tag.
        commonAdviseDialog.show(
                getFragmentManager(), CommonAdviseDialog.class.getSimpleName());
        // The listener is attached after show() and before any user tap can reach it.
        commonAdviseDialog.setCertainListener(
                new CommonAdviseDialog.CertainListener() {
                    @Override
                    public void onCertain() {
                    }
                });
    }

    /**
     * 点击事件
     */
    public void onReadClick(View view) {
        // Each tap builds and shows a fresh dialog.
        showAdviseDialog();
    }

    /**
     * 绑定控件
     */
    @Override
    public void bindView(View view) {
        // The base binding runs first, before this fragment's own view lookup.
        super.bindView(view);
        // The layout must include tv_is_read; a null result makes the next line throw
        // NullPointerException.
        readView = view.findViewById(R.id.tv_is_read);
        readView.setOnClickListener(this::onReadClick);
    }
}
