/*
 * Shows a titled row with a "more" button and up to two horizontal lists, each inside its own
 * horizontal refresh layout. The constructor sets refreshLayout to report through RefreshCallBack
 * and refreshLayout2 through RecRefreshCallback. Pulling the right edge of either list, or tapping
 * "more", posts a sticky CountHolder(1) on EventBus, and a pull ends by itself 300 ms later.
 * bindData hides the whole row when both child lists are null or empty. Otherwise it shows each
 * list's refresh layout only when that list has items, giving it a new horizontal
 * LinearLayoutManager and an adapter from createAdapter, which subclasses may override.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.CountHolder;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.adapter.UnityRecommendItemAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import util.throttle.RepeatCallGuard;

import xiao.free.horizontalrefreshlayout.RecHorizontalRefreshLayout;
import xiao.free.horizontalrefreshlayout.RecRefreshCallback;
import xiao.free.horizontalrefreshlayout.RefreshCallBack;
import xiao.free.horizontalrefreshlayout.refreshhead.LoadingRefreshHeader;

public class CommonRecViewHolder extends RecyclerView.ViewHolder implements RefreshCallBack, RecRefreshCallback {
    protected Context context;
    public TextView title;
    public ViewGroup moreLayout;
    public RecyclerView recyclerView1;
    public RecyclerView recyclerView2;
    public LinearLayout rootView;
    public RecHorizontalRefreshLayout refreshLayout;
    public RecHorizontalRefreshLayout refreshLayout2;


    /**
     * bindView must run first, since every following line uses the fields it fills.
     */
    public CommonRecViewHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
        context = itemView.getContext();
        this.recyclerView1.setFocusableInTouchMode(false);
        this.refreshLayout.setRefreshCallback(this);
        this.refreshLayout.setInterceptTouch(true);
        this.refreshLayout.setRefreshHeader(new LoadingRefreshHeader(context), 1);
        this.recyclerView2.setFocusableInTouchMode(false);
        this.refreshLayout2.setRecRefreshCallback(this);
        this.refreshLayout2.setInterceptTouch(true);
        this.refreshLayout2.setRefreshHeader(new LoadingRefreshHeader(context), 1);
    }

    public void bindView(View view) {
        this.title = view.findViewById(R.id.title);
        this.moreLayout = view.findViewById(R.id.ll_more);
        this.recyclerView1 = view.findViewById(R.id.recyclerview);
        this.recyclerView2 = view.findViewById(R.id.recyclerview2);
        this.rootView = view.findViewById(R.id.root_view);
        this.refreshLayout = view.findViewById(R.id.refresh_layout);
        this.refreshLayout2 = view.findViewById(R.id.refresh_layout2);
        this.moreLayout.setOnClickListener(this::onMoreClick);
    }

    private void onMoreClick(View v) {
        this.onRefreshClick(v);
    }


    public void bindData(ListContObject contObject) {
        String title = contObject.getTitle();
        // An empty title clears whatever text the reused holder showed before.
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        } else {
            this.title.setText("");
        }
        ArrayList<ListContObject> list1 = contObject.getChildList();
        ArrayList<ListContObject> list2 = contObject.getChildList2();
        boolean list1Empty = list1 == null || list1.isEmpty();
        boolean list2Empty = list2 == null || list2.isEmpty();
        // With both lists empty the row is hidden and the method returns, so neither list gets a
        // new adapter.
        if (list1Empty && list2Empty)
        {
            this.rootView.setVisibility(View.GONE);
            return;
        }
        this.rootView.setVisibility(View.VISIBLE);

        if (list1Empty) {
            this.refreshLayout.setVisibility(View.GONE);
        }
        else {
            // A new layout manager and adapter are set on every bind, so a reused holder never
            // shows the previous row's list.
            this.recyclerView1.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
            this.recyclerView1.setAdapter(createAdapter(list1));
            this.refreshLayout.setVisibility(View.VISIBLE);
        }

        if (list2Empty) {
            this.refreshLayout2.setVisibility(View.GONE);
        }
        else {
            this.recyclerView2.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
            this.recyclerView2.setAdapter(createAdapter(list2));
            this.refreshLayout2.setVisibility(View.VISIBLE);
        }

    }



    public void onRefreshClick(View v) {
        // The tap is throttled by the clicked view, so a quick second tap posts nothing.
        if (RepeatCallGuard.shouldThrottle(v)) {
            return;
        }
        // postSticky keeps the latest CountHolder on the bus, so subscribers that register later
        // still receive it.
        EventBus.getDefault().postSticky(new CountHolder(1));
    }
    
    /**
     * Each list gets its own adapter over its own list.
     */
    protected RecyclerView.Adapter createAdapter(ArrayList<ListContObject> list) {
        return new UnityRecommendItemAdapter(list);
    }

    private void finishRefresh() {
        this.refreshLayout.onRefreshComplete();
    }

    private void finishRecRefresh() {
        this.refreshLayout2.onRefreshComplete();
    }

    @Override
    public void onLeftRefreshing() {

    }

    @Override
    public void onRightRefreshing() {
        EventBus.getDefault().postSticky(new CountHolder(1));
        // The event is posted at once, and the refresh is ended 300 ms later on the item view's
        // handler.
        itemView.postDelayed(this::finishRefresh, 300);
    }

    @Override
    public void onRecRightRefreshing() {
        // Same as onRightRefreshing, but for the second list and its layout.
        EventBus.getDefault().postSticky(new CountHolder(1));
        itemView.postDelayed(this::finishRecRefresh, 300);
    }
}
