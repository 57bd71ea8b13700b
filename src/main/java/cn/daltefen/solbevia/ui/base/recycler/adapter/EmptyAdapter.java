/*
 * Wraps a content adapter so a RecyclerView shows one placeholder row while the content adapter is
 * unset or has no items, and otherwise forwards counts, view types, holder creation and binding to
 * it. Observers that the RecyclerView registers here are kept in a list and also registered on the
 * current content adapter, so its change notifications reach the RecyclerView directly.
 * setContentAdapter moves those observers from the old adapter to the new one. Attach and detach
 * callbacks are passed on as well. setClickListener decides whether clicks on the placeholder are
 * caught on the whole row or only on its R.id.empty_click child.
 */
package cn.daltefen.solbevia.ui.base.recycler.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.daltefen.solbevia.R;

/**
 * 内容为空时显示空布局，否则交由{@link RecyclerAdapter}处理
 */
public class EmptyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Zero means the default placeholder layout, paper_view_empty, is inflated.
     */
    private final int emptyLayoutRes;

    private RecyclerAdapter contentAdapter;

    /**
     * Every observer registered on this wrapper, kept so it can be moved onto whichever content
     * adapter is set later.
     */
    private final List<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();

    private View.OnClickListener clickListener;

    /**
     * True listens on the whole placeholder row; false listens only on the R.id.empty_click child.
     */
    private boolean clickItemView;

    protected LayoutInflater mInflater;

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View emptyClickView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // The clickable child is looked up once, at creation, so each bind reuses it.
            bindView(itemView);
        }

        public void bindView(View v) {
            emptyClickView = v.findViewById(R.id.empty_click);
        }
    }

    public EmptyAdapter(Context context) {
        this(context, 0);
    }

    public EmptyAdapter(Context context, int emptyLayoutRes) {
        mInflater = LayoutInflater.from(context);
        this.emptyLayoutRes = emptyLayoutRes;
    }

    public boolean isEmpty() {
        return contentAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // A missing adapter or one with zero items gives 1, the placeholder row; a content adapter
        // with 5 items gives 5, and positions map one to one.
        return contentAdapter == null || contentAdapter.getItemCount() == 0 ? 1 : contentAdapter.getItemCount();
    }

    // -1024 is the view type of the empty view
    @Override
    public int getItemViewType(int position) {
        // Content adapters must not use -1024 as a view type, or onCreateViewHolder would build a
        // placeholder for their rows.
        return contentAdapter == null || contentAdapter.getItemCount() == 0 ? -1024 : contentAdapter.getItemViewType(position);
    }

    protected EmptyViewHolder createEmptyViewHolder(ViewGroup parent) {
        return new EmptyViewHolder(mInflater.inflate((emptyLayoutRes == 0 ? R.layout.paper_view_empty : emptyLayoutRes),
                parent, false));
    }

    protected void bindEmptyViewHolder(EmptyViewHolder emptyViewHolder) {
        // The child's current text is parsed as HTML so that markup in the layout's string shows
        // as styling.
        if (emptyViewHolder.emptyClickView instanceof TextView) {
            CharSequence content = ((TextView) emptyViewHolder.emptyClickView).getText();
            ((TextView) emptyViewHolder.emptyClickView).setText(Html.fromHtml(content.toString()));
        }
        // The flag is read on each bind, so a later setClickListener changes the target only for
        // placeholders bound after it.
        if (clickItemView) {
            emptyViewHolder.itemView.setOnClickListener(this::onItemViewClick);
        } else {
            emptyViewHolder.emptyClickView.setOnClickListener(this::onEmptyClick);
        }
    }

    public void setClickListener(boolean clickItemView, View.OnClickListener clickListener) {
        this.clickItemView = clickItemView;
        this.clickListener = clickListener;
    }

    /**
     * The listener is read at click time and null is ignored, so already-bound rows follow the
     * latest setClickListener.
     */
    private void onItemViewClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void onEmptyClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Passing null clears the reference and triggers no refresh.
     */
    public void setContentAdapter(RecyclerAdapter contentAdapter) {
        // The observers are unregistered first so that later changes in the old adapter no longer
        // reach the RecyclerView.
        if (this.contentAdapter != null) {
            for (RecyclerView.AdapterDataObserver observer : observers) {
                this.contentAdapter.unregisterAdapterDataObserver(observer);
            }
        }
        this.contentAdapter = contentAdapter;
        if (contentAdapter != null) {
            for (RecyclerView.AdapterDataObserver observer : observers) {
                contentAdapter.registerAdapterDataObserver(observer);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (contentAdapter != null) {
            contentAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are routed by class rather than by position, because content positions are
        // passed through unchanged.
        if (holder instanceof EmptyViewHolder) {
            bindEmptyViewHolder((EmptyViewHolder) holder);
        } else {
            contentAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1024) {
            return createEmptyViewHolder(parent);
        } else {
            return contentAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (contentAdapter != null) {
            contentAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Registering on super lets the wrapper's own notifyDataSetChanged reach the observer.
        // Registering on the content adapter lets its item notifications pass straight through.
        super.registerAdapterDataObserver(observer);
        observers.add(observer);
        if (contentAdapter != null) {
            contentAdapter.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        observers.remove(observer);
        if (contentAdapter != null) {
            contentAdapter.unregisterAdapterDataObserver(observer);
        }
    }
}
