/*
 * Shows one forum section: a title, a "more" link, top and bottom dividers chosen by the item's
 * position, and a nested list of child items. bindData finds the longest child name and hands it
 * to a fresh UnityForumItemAdapter together with the children. When there are no children, the
 * nested list is hidden. The "more" area opens the subject detail for the stored section's content
 * id, so bindData must run before a tap.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.HorizontalRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.adapter.UnityForumItemAdapter;
import cn.daltefen.solbevia.util.RouterUtils;

import java.util.ArrayList;

import util.throttle.RepeatCallGuard;

public class NewsInfoForumViewHolder extends RecyclerView.ViewHolder {
    public View dividerTop;
    public View dividerBottom;
    public HorizontalRecyclerView gridView;
    public TextView forumTitleView;
    public TextView forumTitleMoreView;
    protected View forumTitleMoreLayout;
    private ListContObject contObject;

    public NewsInfoForumViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    public void bindView(View containerView) {
        dividerTop = containerView.findViewById(R.id.divider_top);
        dividerBottom = containerView.findViewById(R.id.divider_bottom);
        gridView = containerView.findViewById(R.id.grid_view);
        forumTitleView = containerView.findViewById(R.id.forum_title);
        forumTitleMoreView = containerView.findViewById(R.id.forum_title_more);
        forumTitleMoreLayout = containerView.findViewById(R.id.forum_title_more_linear);
        forumTitleMoreLayout.setOnClickListener((v) -> onMoreClick());
    }


    public void bindData(ListContObject contObject, boolean isLastest, boolean isFirst) {
        this.contObject = contObject;
        // The bottom divider shows only for the last section, and the top divider is hidden only
        // for the first.
        dividerBottom.setVisibility(isLastest ? View.VISIBLE : View.GONE);
        dividerTop.setVisibility(isFirst ? View.GONE : View.VISIBLE);
        forumTitleView.setText(contObject.getTitle());
        forumTitleMoreView.setText(itemView.getContext().getString(R.string.more));

        // A null or empty child list takes the else branch and hides the nested list.
        ArrayList<ListContObject> forumList = contObject.getChildList();
        if (forumList != null && forumList.size() > 0) {
            // Holds the longest child name seen so far; null names count as empty. Because the
            // comparison is strict, ties keep the earlier name: for "ab", null, "xyz", "abc" the
            // result is "xyz". If every name is null or empty, it stays "".
            String maxTextContObj = "";
            for (int i = 0; i < forumList.size(); i++) {
                String itemTxtStr = forumList.get(i).getName();
                if (itemTxtStr == null) {
                    itemTxtStr = "";
                }

                if (maxTextContObj.length() < itemTxtStr.length()) {
                    maxTextContObj = itemTxtStr;
                }
            }

            gridView.setVisibility(View.VISIBLE);
            // The nested list does not take part in nested scrolling, so scroll gestures are
            // handled by the outer list.
            gridView.setNestedScrollingEnabled(false);
            // A new layout manager and a new adapter are created on each bind, so nothing is
            // carried over from the item this holder showed before.
            gridView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            gridView.setAdapter(new UnityForumItemAdapter(forumList, maxTextContObj));
        } else {
            // Only visibility changes here; any adapter from an earlier bind stays attached but is
            // not shown.
            gridView.setVisibility(View.GONE);
        }
    }

    public void onMoreClick() {
        // The guard is keyed on a fixed id rather than on the id of the tapped view.
        if (RepeatCallGuard.shouldThrottle(R.id.circle_friend))
            return;
        RouterUtils.switchToSubjectDetail(contObject.getContId());
    }
}
