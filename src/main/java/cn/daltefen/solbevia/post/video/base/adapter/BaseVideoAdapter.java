/*
 * Shows a video-detail header row at adapter position 0, ahead of the comment rows handled by
 * CommentAdapter. getItemCount adds one row, and getItemViewType maps position 0 to TYPE_CONT and
 * sends every other position to the parent shifted down by one. The header is bound from
 * fenlaNiaPage, which comes from the CommentList at construction and is replaced in setNewContent
 * only when the new list carries a page. ContentViewHolder looks up the header views, wires the
 * collapsed and expanded title areas, and hosts a nested related-content list.
 */
package cn.daltefen.solbevia.post.video.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.post.news.base.adapter.RelateRecContAdapter;
import cn.daltefen.solbevia.post.news.base.holder.ContentShareHolder;
import cn.daltefen.solbevia.post.news.base.holder.DetailUserInfoHolder;
import cn.daltefen.solbevia.ui.base.CommentAdapter;

import java.util.ArrayList;

public class BaseVideoAdapter extends CommentAdapter {
    /**
     * View type of the header row; onCreateViewHolder checks only this type and passes every other
     * type to the parent.
     */
    private static final int TYPE_CONT = 0;
    private static final int TYPE_COMMENT = 1;
    /**
     * Read once, when a header holder is built, so later assignments do not reach holders that
     * already exist.
     */
    protected String shareUrl;
    /**
     * Last header holder created by onCreateViewHolder.
     */
    ContentViewHolder contentViewHolder;
    /**
     * Source of all header data; the constructor reads it through checkRelateConts, so the
     * CommentList passed in must carry a page.
     */
    FenlaNiaPage fenlaNiaPage;
    /**
     * Recomputed on each header bind from the current summary.
     */
    private boolean summaryEmpty;

    public BaseVideoAdapter(Context context, CommentList commentList) {
        super(context, commentList, 1, false, true);
        fenlaNiaPage = commentList.getFenlaNiaPage();
        checkRelateConts();
    }

    private void checkRelateConts() {
        if (fenlaNiaPage.getRelateConts() == null) {
            return;
        }
        for (ListContObject listContObject : fenlaNiaPage.getRelateConts()) {
            if (TextUtils.isEmpty(listContObject.getLiveType()) && !TextUtils.equals(fenlaNiaPage.getContent().getContId(), listContObject.getContId())) {
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; if the parent reports 5 comment rows, the adapter reports
        // 6.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3, for example, returns the parent's type for position 2.
        return position == 0 ? TYPE_CONT : super.getItemViewType(position - 1);
    }

    /**
     * Adapter position where the comment section starts: right after the video header row.
     */
    public int getCommentSectionPosition() {
        // Fixed at 1 because the header always occupies position 0.
        return 1;
    }

    public int getContentViewType() {
        return TYPE_CONT;
    }

    public int getCommentViewType() {
        return TYPE_COMMENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses how to bind from the holder's class, not from the view type; comment cells
        // receive the adapter position unchanged.
        if (holder instanceof ContentViewHolder) {
            bindContent((ContentViewHolder) holder);
        } else if (holder instanceof CommentViewHolder) {
            super.bindCommentCell((CommentViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONT) {
            // Kept in contentViewHolder so the adapter holds the current header holder.
            contentViewHolder = new ContentViewHolder(mInflater.inflate(R.layout.video_norm_item_content_view, parent, false));
            return contentViewHolder;
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    public void bindContent(final ContentViewHolder holder) {
        // Reads the current page, so a rebind after setNewContent shows the new details.
        final ContentObject contentObject = fenlaNiaPage.getContent();

        holder.userInfoHolder.bindUserInfo(contentObject);

        boolean hasAuthor = !TextUtils.isEmpty(contentObject.getAuthor());
        holder.authorView.setText(contentObject.getAuthor());
        // The author line is hidden when the author is empty.
        holder.authorView.setVisibility(hasAuthor ? View.VISIBLE : View.GONE);

        String publishTime = contentObject.getPubTime();
        // An offline page or a missing source shows the time alone; otherwise a missing time shows
        // only the source, and when both are present they are formatted together by
        // article_time_source.
        if (fenlaNiaPage.isOffline() || TextUtils.isEmpty(contentObject.getSource())) {
            holder.sourceTimeView.setText(publishTime);
        } else {
            if (TextUtils.isEmpty(publishTime)) {
                holder.sourceTimeView.setText(
                        mContext.getString(R.string.article_source, contentObject.getSource()));
            } else {
                holder.sourceTimeView.setText(
                        mContext.getString(R.string.article_time_source, publishTime, contentObject.getSource()));
            }
        }

        holder.shrinkTitle.setText(contentObject.getName());
        // Both title views get the same text; which one shows depends on the collapsed or expanded
        // state.
        holder.extendTitle.setText(contentObject.getName());

        summaryEmpty = TextUtils.isEmpty(contentObject.getSummary());
        holder.summaryView.setVisibility(summaryEmpty ? View.GONE : View.VISIBLE);
        holder.summaryView.setText(contentObject.getSummary());

        boolean isEditorEmpty = TextUtils.isEmpty(fenlaNiaPage.getResponEditor());
        holder.editorView.setVisibility(isEditorEmpty ? View.GONE : View.VISIBLE);
        // The editor text is formatted even when hidden, so it is always set from the current
        // page.
        holder.editorView.setText(mContext.getString(R.string.responsibility_editor, fenlaNiaPage.getResponEditor()));

        boolean isCopyrightEmpty = TextUtils.isEmpty(contentObject.getCopyright());
        if (!isCopyrightEmpty) {
            holder.copyrightView.setText(contentObject.getCopyright());
        }
        holder.copyrightContainer.setVisibility(isCopyrightEmpty ? View.GONE : View.VISIBLE);

        ArrayList<ListContObject> relateConts = fenlaNiaPage.getRelateConts();
        // The first bind creates the related adapter. Later binds reuse it and push new data only
        // when the lists differ by equals; an adapter of any other type is left untouched.
        if (relateConts != null && relateConts.size() > 0) {
            holder.relateContainer.setVisibility(View.VISIBLE);

            RecyclerView.Adapter adapter = holder.recyclerView.getAdapter();
            if (adapter == null) {
                holder.recyclerView.setAdapter(new RelateRecContAdapter(mContext, relateConts));
            } else if (adapter instanceof RelateRecContAdapter) {
                RelateRecContAdapter relateRecContAdapter = (RelateRecContAdapter) adapter;
                if (!relateRecContAdapter.getRelateCont().equals(relateConts)) {
                    relateRecContAdapter.updateRelateCont(relateConts);
                }
            }
        } else {
            holder.relateContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void addNewContent(CommentList newContent) {
        super.addNewContent(newContent);
    }

    @Override
    public void setNewContent(CommentList newContent) {
        // A new list without a page keeps the previous page, so the header still shows the old
        // details while the comments change.
        FenlaNiaPage newDetailPage = newContent.getFenlaNiaPage();
        if (newDetailPage != null) {
            fenlaNiaPage = newDetailPage;
        }
        checkRelateConts();

        super.setNewContent(newContent);
    }

    @SuppressWarnings("WeakerAccess")
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView authorView;
        public TextView sourceTimeView;
        public ViewGroup shrinkContainer;
        public TextView shrinkTitle;
        public ViewGroup extendDetailContainer;
        public ViewGroup extendContainer;
        public TextView extendTitle;
        public TextView summaryView;
        public TextView editorView;
        public ViewGroup copyrightContainer;
        public TextView copyrightView;
        public ViewGroup shrinkDetailContainer;
        public RecyclerView recyclerView;
        public ViewGroup relateContainer;

        DetailUserInfoHolder userInfoHolder;

        /**
         * bindView must run first, because it fills the fields used below. The nested list is
         * vertical, does not scroll on its own and takes no focus in touch mode, and the header
         * starts collapsed.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setFocusableInTouchMode(false);

            shrinkContainer.setVisibility(View.VISIBLE);
            extendContainer.setVisibility(View.GONE);

            userInfoHolder = new DetailUserInfoHolder(itemView);
            // Built only for its effect on itemView and not kept; it gets shareUrl as it is at
            // this moment.
            new ContentShareHolder(itemView, shareUrl);
        }

        public void bindView(View itemView) {
            authorView = itemView.findViewById(R.id.article_author);
            sourceTimeView = itemView.findViewById(R.id.article_time_source);
            shrinkContainer = itemView.findViewById(R.id.shrink_container);
            shrinkTitle = itemView.findViewById(R.id.article_title_shrink);
            extendDetailContainer = itemView.findViewById(R.id.extend_detail_container);
            extendContainer = itemView.findViewById(R.id.extend_container);
            extendTitle = itemView.findViewById(R.id.article_title_extend);
            summaryView = itemView.findViewById(R.id.article_summary);
            editorView = itemView.findViewById(R.id.responsibility_editor);
            copyrightContainer = itemView.findViewById(R.id.copyright_layout);
            copyrightView = itemView.findViewById(R.id.copyright_msg);
            shrinkDetailContainer = itemView.findViewById(R.id.shrink_detail_container);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            relateContainer = itemView.findViewById(R.id.relate_container);

            // Tapping the collapsed area's extend control expands the header, and tapping the
            // shrink control collapses it again.
            extendDetailContainer.setOnClickListener(v -> showExtend());
            shrinkDetailContainer.setOnClickListener(this::onShrinkDetailClick);
        }

        private void onShrinkDetailClick(View v) {
            showShrink();
        }

        /**
         * The expanded state lives only in the view visibilities; bindContent never resets it, so
         * a rebound holder keeps its current state.
         */
        public void showExtend() {
            shrinkContainer.setVisibility(View.GONE);
            extendContainer.setVisibility(View.VISIBLE);
        }

        public void showShrink() {
            shrinkContainer.setVisibility(View.VISIBLE);
            extendContainer.setVisibility(View.GONE);
        }
    }

}
