/*
 * Shows one subject node as a title bar, a nested vertical list of the node's contents, and a more
 * button. bindNode stores the node and hands its content list to a nested adapter, which is
 * created on the first bind and reused after that. Clicking more asks the loader for the node's
 * next URL. On success the page is added to the node's own list and to the adapter, the listener
 * is told, and the button stays visible only while another next URL exists.
 */
package cn.daltefen.solbevia.ui.activity.subject.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.ui.activity.subject.adapter.SubjectDetailAdapter;
import cn.daltefen.solbevia.ui.activity.subject.adapter.SubjectDetailContAdapter;

import subject.ResultCallback2;
import subject.SubjectLoader;

public class SubjectDetailNodeViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup titleContainer;
    public TextView titleView;
    public RecyclerView contentRecycler;
    public View moreButton;
    /**
     * Set by SubjectDetailAdapter right after construction; it may be null, and it is checked
     * before use.
     */
    public SubjectDetailAdapter.OnContentUpdateListener listener;

    /**
     * The node bound most recently; loadNextPage does nothing until bindNode sets it.
     */
    private NodeObject node;
    /**
     * Created on the first bindNode call; the load callback uses it, and that callback can only
     * start after a node is bound.
     */
    SubjectDetailContAdapter contentAdapter;
    SubjectLoader loader = new SubjectLoader();

    public SubjectDetailNodeViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
        // With nested scrolling off, the inner list moves with the outer list instead of scrolling
        // on its own.
        contentRecycler.setNestedScrollingEnabled(false);
        contentRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Zero change duration and no change animations, so appended or replaced rows appear
        // without a cross-fade.
        animator.setChangeDuration(0);
        animator.setSupportsChangeAnimations(false);
        contentRecycler.setItemAnimator(animator);
    }

    private boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    private void loadNextPage() {
        if (node == null) {
            return;
        }
        // The node is captured when the request starts, so the callback can tell whether the
        // holder still shows it.
        final NodeObject requestNode = node;
        loader.loadNextPage(requestNode.getNextUrl(), new ResultCallback2() {
            @Override
            public void onSuccess(NodeObject existNode) {
                // Drops empty results and any reply that arrives after a rebind: for example, a
                // request made for node A whose holder now shows node B is discarded.
                if (existNode == null || node != requestNode) {
                    return;
                }
                node.setNextUrl(existNode.getNextUrl());
                // Appending to the node's own list means a later rebind of this node shows every
                // page loaded so far.
                node.getContList().addAll(existNode.getContList());
                // A separate list holding only the new page goes to the adapter, so addNewContent
                // receives just the added items.
                ChannelContList nextPageList = new ChannelContList();
                nextPageList.setContList(existNode.getContList());
                if (listener != null) {
                    listener.onContentUpdated(true);
                }
                contentAdapter.addNewContent(nextPageList);
                moreButton.setVisibility(isNotEmpty(existNode.getNextUrl()) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable error, boolean isParseError) {
            }
        });
    }

    public void bindView(View itemView) {
        ViewGroup rootView = itemView.findViewById(R.id.card_container);
        titleContainer = itemView.findViewById(R.id.card_title_container);
        titleView = itemView.findViewById(R.id.label_title);
        contentRecycler = itemView.findViewById(R.id.cont_recycler_view);
        moreButton = itemView.findViewById(R.id.ll_more);
        // Set once per holder, so each click acts on whichever node is bound at that moment.
        moreButton.setOnClickListener(view -> {
            loadNextPage();
        });
    }

    public void bindNode(NodeObject inputNode) {
        node = inputNode;
        // 标题
        titleView.setText(inputNode.getName());
        ChannelContList shortChannelList = new ChannelContList();
        shortChannelList.setContList(node.getContList());
        // The first bind creates and attaches the adapter; later binds swap its content instead of
        // creating another adapter.
        if (contentAdapter == null) {
            contentAdapter = new SubjectDetailContAdapter(itemView.getContext(), shortChannelList);
            contentRecycler.setAdapter(contentAdapter);
        } else {
            contentAdapter.setNewContent(shortChannelList);
        }
        titleContainer.setVisibility(inputNode.isHideTitle() ? View.GONE : View.VISIBLE);
        // The more button shows only when the node has a non-empty next URL.
        moreButton.setVisibility(isNotEmpty(inputNode.getNextUrl()) ? View.VISIBLE : View.GONE);
    }
}
