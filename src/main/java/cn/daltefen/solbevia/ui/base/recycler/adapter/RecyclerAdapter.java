/*
 * Abstract base for the content adapters that EmptyAdapter wraps. It keeps the context and an
 * inflater built from it for subclasses, and requires them to accept content objects of a BaseInfo
 * subtype in two ways.
 */
package cn.daltefen.solbevia.ui.base.recycler.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.bean.BaseInfo;

public abstract class RecyclerAdapter<T extends BaseInfo> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;

    protected LayoutInflater mInflater;

    public RecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public abstract void setNewContent(T content);

    public abstract void addNewContent(T content);
}
