/*
 * Backs the reply list with one CommentList whose first item is the main comment, followed by its
 * replies. The constructor and setNewContent insert the main comment at index 0 of the list they
 * hold. addNewContent appends later pages after it. Both content methods pass the page's comment
 * info to ReplyCallBack.refresh so the fragment can update the reply count. Every row is bound by
 * CommonCommentViewHolder.
 */
package cn.daltefen.solbevia.post.news.comment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.post.news.comment.adapter.viewholder.CommonCommentViewHolder;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import com.blankj.utilcode.util.EmptyUtils;

public class ReplyCommentAdapter extends RecyclerAdapter<CommentList> {
    // 当前评论主内容item
    private final CommentObject mCommentObject;
    // 回复item评论列表数据
    private CommentList mContCommentList;
    // 回复评论更新
    private final ReplyCallBack mReplyCallBack;


    public ReplyCommentAdapter(Context context, CommentList commentList, CommentObject commentObject, ReplyCallBack replyCallBack) {
        super(context);
        this.mContCommentList = commentList;
        this.mCommentObject = commentObject;
        this.mReplyCallBack = replyCallBack;
        // 添加当前主评论在子评论的第一条
        addFirstItemData();
    }

    /**
     * 添加当前主评论在子评论的第一条
     */
    private void addFirstItemData() {
        // 添加主评论item信息
        if (EmptyUtils.isNotEmpty(mCommentObject) && EmptyUtils.isNotEmpty(mContCommentList)) {
            // Changes the list that was passed in, which the caller also holds, so its size grows
            // by one.
            mContCommentList.getCommentList().add(0, mCommentObject);
        }
    }


    @Override
    public int getItemCount() {
        // Returns zero while no list is held; otherwise the count includes the inserted main
        // comment.
        return EmptyUtils.isNotEmpty(mContCommentList) ? mContCommentList.getCommentList().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share a single view type, so one layout is used for the main comment and for
        // the replies.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommonCommentViewHolder commentViewHolder = (CommonCommentViewHolder) holder;
        // Passes the main comment's id with each row, so mCommentObject must not be null by the
        // time rows are bound.
        commentViewHolder.bindData(mContext, mContCommentList.getCommentList().get(position), position, mCommentObject.getCommentId());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonCommentViewHolder(mInflater.inflate(R.layout.item_common_comment, parent, false));
    }

    /**
     * 回复数刷新及回复的回调
     */
    public interface ReplyCallBack {

        /**
         * Called with a page's comment info to update the reply count in the header.
         */
        void refresh(CommentObject commentObject);

        /**
         * Called when a row asks to reply, with the comment of that row.
         */
        void reply(CommentObject commentObject);
    }

    /**
     * 回复列表item的回复回调
     */
    private final CommonCommentViewHolder.CommentActionListener replyCallBack = new CommonCommentViewHolder.CommentActionListener() {
        @Override
        public void reply(CommentObject comment) {
            //  回复列表item回复
            if (mReplyCallBack != null) {
                // Forwards the reply to the fragment when a callback is set.
                mReplyCallBack.reply(comment);
            }

        }
    };


    @Override
    public void addNewContent(CommentList commentList) {
        if (EmptyUtils.isNotEmpty(mContCommentList)) {
            // Appends the new page after the existing rows, so the main comment stays at index 0.
            mContCommentList.getCommentList().addAll(commentList.getCommentList());
            if (mReplyCallBack != null) {
                // Passes this page's comment info; the fragment's callback ignores a null value.
                mReplyCallBack.refresh(commentList.getCommentInfo());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void setNewContent(CommentList body) {
        // Replaces the held list; the main comment is inserted into the new list further down,
        // before the whole list is redrawn.
        this.mContCommentList = body;
        if (EmptyUtils.isNotEmpty(mContCommentList)) {
            if (mReplyCallBack != null) {
                // 回复数刷新
                mReplyCallBack.refresh(mContCommentList.getCommentInfo());
            }
        }
        // 添加当前主评论在子评论的第一条
        addFirstItemData();
        notifyDataSetChanged();
    }


}
