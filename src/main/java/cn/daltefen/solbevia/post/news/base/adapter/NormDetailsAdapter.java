/*
 * Lays out an article detail screen in one RecyclerView. It shows a header row with title, author
 * and time/source, then one content row per built item, then a footer row with related content and
 * a next-knowledge link, then the comment rows of the superclass. buildItems turns a page into the
 * item list, the constructor derives the number of extra rows from it, and every comment position
 * is shifted by that number before it reaches the superclass. The current page object feeds every
 * bind and is replaced by setNewContent. In simple mode the extra rows vanish and counting, typing
 * and creation fall through to the superclass.
 */
package cn.daltefen.solbevia.post.news.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.post.news.base.holder.ContentShareHolder;
import cn.daltefen.solbevia.post.news.base.holder.DetailUserInfoHolder;
import cn.daltefen.solbevia.post.news.base.web.WebViewContainer;
import cn.daltefen.solbevia.ui.base.CommentAdapter;

import java.util.ArrayList;

public class NormDetailsAdapter extends CommentAdapter {
    /**
     * Entries shown between header and footer; each one takes one row of view type 1.
     */
    protected ArrayList<Object> items;
    /**
     * The ImageObject entries of items, collected once in the constructor and not rebuilt
     * afterwards.
     */
    protected ArrayList<ImageObject> imageObjects;
    // item的数量
    protected int extraItemCount;
    /**
     * The holder most recently bound as a content row, kept so destroyContentView can release its
     * web container; with several content rows only the last bound one is held.
     */
    protected ContWebViewHolder webViewHolder;
    protected FenlaNiaPage fenlaNiaPage;
    // 为true时只显示评论列表，不显示头部、正文和底部
    protected boolean simpleMode;

    /**
     * The same count stored in extraItemCount (header, footer and one row per item) is handed to
     * the superclass, and simple mode here follows the showPraiseMark flag. Example: one HTML item
     * gives 1 + 2 = 3.
     */
    public NormDetailsAdapter(Context context, CommentList commentList, ArrayList<Object> items, boolean showPraiseMark, int featurePostType) {
        super(context, commentList, items.size() + 2, showPraiseMark, true);
        simpleMode = showPraiseMark;
        fenlaNiaPage = commentList.getFenlaNiaPage();
        this.items = items;
        this.extraItemCount = this.items.size() + 2;
        imageObjects = new ArrayList<>();
        for (Object imageObject : this.items) {
            if (imageObject instanceof ImageObject) {
                imageObjects.add((ImageObject) imageObject);
            }
        }
    }

    /**
     * Returns a list whose only entry is the page's HTML, or an empty list when the page is null
     * or its HTML is empty; with an empty list the adapter shows only header and footer.
     */
    public static ArrayList<Object> buildItems(FenlaNiaPage fenlaNiaPage) {
        ArrayList<Object> items = new ArrayList<>();
        if (fenlaNiaPage != null) {
            String html = fenlaNiaPage.getContent().getHtml();
            if (!TextUtils.isEmpty(html)) {
                items.add(html);
            }
        }
        return items;
    }

    @Override
    public int getItemCount() {
        if (simpleMode) {
            return super.getItemCount();
        }
        // Comment rows counted by the superclass follow the extra rows, so the total is the sum;
        // e.g. 3 extra rows and 5 superclass rows give 8.
        return super.getItemCount() + extraItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (simpleMode) {
            return super.getItemViewType(position);
        }

        // Trace with one item: position 0 is the header (type 0), 1 the content (type 1), 2 the
        // footer (type 2), and 3 onward map to superclass position 0 onward. With no items the
        // content branch is skipped and the footer lands on position 1, matching an extraItemCount
        // of 2.
        if (position == 0) {
            return 0;
        } else if (!items.isEmpty() && position <= items.size()) {
            return 1;
        } else if (position == items.size() + 1) {
            return 2;
        }
        // Subtracting extraItemCount lets the superclass see its own rows starting at position 0.
        return super.getItemViewType(position - extraItemCount);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class rather than by position, so each holder built in
        // onCreateViewHolder gets its matching bind; any other holder is bound by the superclass.
        if (holder instanceof HeaderViewHolder) {
            bindHeaderView((HeaderViewHolder) holder);
        } else if (holder instanceof ContWebViewHolder) {
            // The bound holder is remembered here for destroyContentView.
            bindContentWebView(webViewHolder = (ContWebViewHolder) holder);
        } else if (holder instanceof FooterViewHolder) {
            bindFooterView((FooterViewHolder) holder);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 0, 1 and 2 are the header, content and footer rows; every other type is created by
        // the superclass.
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(mInflater.inflate(R.layout.imgtxt_norm_item_header_view, parent, false));
            case 1:
                return new ContWebViewHolder(mInflater.inflate(R.layout.imgtxt_norm_item_content_web_view, parent, false));
            case 2:
                return new FooterViewHolder(mInflater.inflate(R.layout.imgtxt_norm_item_footer_view, parent, false));
            default:
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public int getExtraItemCount() {
        // Simple mode reports 0 because no header, content or footer rows are shown then.
        if (simpleMode) {
            return 0;
        }
        return extraItemCount;
    }

    /**
     * The position of the first content row: the header comes first, unless in simple mode.
     */
    public int getWebViewItemCount() {
        return simpleMode ? 0 : 1;
    }

    public int getContentViewType() {
        // Matches the type getItemViewType returns for content rows.
        return 1;
    }

    public void bindContentWebView(final ContWebViewHolder holder) {
        // Each content row loads the whole page, not its own entry of items.
        holder.webContainer.loadData(fenlaNiaPage);
    }

    public void bindFooterView(FooterViewHolder holder) {
        ContentObject contentObject = fenlaNiaPage.getContent();

        // 相关推荐
        ArrayList<ListContObject> relatedContents = fenlaNiaPage.getRelateConts();
        // A null or empty related list hides the whole related section.
        boolean isEmpty = relatedContents == null || relatedContents.isEmpty();
        holder.relateContLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            // The nested adapter is created once per footer holder; on later binds it is updated
            // only when the list differs by equals, so an unchanged list is not refreshed again.
            RecyclerView.Adapter adapter = holder.relateContRecyclerView.getAdapter();
            if (adapter == null) {
                // Nested scrolling is off so the inner list moves with the outer list instead of
                // scrolling on its own.
                holder.relateContRecyclerView.setNestedScrollingEnabled(false);
                holder.relateContRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                holder.relateContRecyclerView.setAdapter(new RelateRecContAdapter(mContext, relatedContents));
            } else if (adapter instanceof RelateRecContAdapter) {
                RelateRecContAdapter relateRecContAdapter = (RelateRecContAdapter) adapter;
                if (!relateRecContAdapter.getRelateCont().equals(relatedContents)) {
                    relateRecContAdapter.updateRelateCont(relatedContents);
                }
            }
        }
        // 底部知识
        ListContObject nextKnowledge = contentObject.getNextKnowledge();
        // The next-knowledge row is shown only when an entry with a non-empty name exists.
        boolean knowledgeEmpty = nextKnowledge == null || TextUtils.isEmpty(nextKnowledge.getName());
        holder.nextLayout.setVisibility(knowledgeEmpty ? View.GONE : View.VISIBLE);
        if (!knowledgeEmpty) {
            holder.nextKnowledgeTitle.setText(nextKnowledge.getName());
        }
    }

    public void bindHeaderView(HeaderViewHolder holder) {
        ContentObject contentObject = fenlaNiaPage.getContent();

        ((HeaderViewHolder) holder).userInfoHolder.bindUserInfo(contentObject);

        holder.titleView.setText(contentObject.getName());
        boolean authorEmpty = TextUtils.isEmpty(contentObject.getAuthor());
        holder.authorView.setText(contentObject.getAuthor());
        holder.authorView.setVisibility(authorEmpty ? View.GONE : View.VISIBLE);

        String pubTime = contentObject.getPubTime();
        // An offline page, or one without a source, shows only the publish time; with a source but
        // no time only the source is formatted; otherwise time and source go into the combined
        // string resource.
        if (fenlaNiaPage.isOffline() || TextUtils.isEmpty(contentObject.getSource())) {
            holder.timeSourceView.setText(pubTime);
        } else if (TextUtils.isEmpty(pubTime)) {
            holder.timeSourceView.setText(mContext.getString(R.string.article_source,
                    contentObject.getSource()));
        } else {
            holder.timeSourceView.setText(mContext.getString(R.string.article_time_source,
                    pubTime,
                    contentObject.getSource()));
        }
    }

    public void destroyContentView() {
        // Only the last bound content holder is released; before any content row is bound this
        // does nothing.
        if (webViewHolder != null) {
            webViewHolder.webContainer.onDestroyView();
        }
    }

    @Override
    public void addNewContent(CommentList commentList) {
        super.addNewContent(commentList);
    }

    @Override
    public void setNewContent(CommentList commentList) {
        // A comment list without a page keeps the current page; the page is replaced before
        // delegating so the new one is already in place when the superclass runs.
        FenlaNiaPage fenlaNiaPage = commentList.getFenlaNiaPage();
        if (fenlaNiaPage != null) {
            this.fenlaNiaPage = fenlaNiaPage;
        }
        super.setNewContent(commentList);
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView authorView;
        public TextView timeSourceView;

        DetailUserInfoHolder userInfoHolder;

        public HeaderViewHolder(View itemView) {
            // Views are looked up first, then the user info holder is built over the same item
            // view.
            super(itemView);
            bindView(itemView);
            userInfoHolder = new DetailUserInfoHolder(itemView);
        }

        public void bindView(View view) {
            titleView = view.findViewById(R.id.article_title);
            authorView = view.findViewById(R.id.article_author);
            timeSourceView = view.findViewById(R.id.article_time_source);
        }
    }


    protected class ContWebViewHolder extends RecyclerView.ViewHolder {
        public WebViewContainer webContainer;

        ContWebViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);
        }

        public void bindView(View view) {
            webContainer = view.findViewById(R.id.web_container);
        }
    }

    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup relateContLayout;
        public RecyclerView relateContRecyclerView;

        // 底部下一个知识点
        public TextView nextKnowledgeTitle;
        public ViewGroup nextLayout;


        protected FooterViewHolder(View itemView) {
            super(itemView);
            bindView(itemView);
            // Touch-mode focus is turned off on the related list so touching it does not give it
            // focus.
            relateContRecyclerView.setFocusableInTouchMode(false);

            // The share holder is set up on the footer view; no reference to it is kept here.
            new ContentShareHolder(itemView,"普通新闻");
        }

        public void bindView(final View view) {
            LinearLayout shareExtLayout = view.findViewById(R.id.share_ext_layout);

            relateContLayout = view.findViewById(R.id.relate_cont_layout);
            relateContRecyclerView = view.findViewById(R.id.relate_cont_recycler_view);
            nextKnowledgeTitle = view.findViewById(R.id.next_know_title);
            nextLayout = view.findViewById(R.id.post_next_layout);

        }

    }


}
