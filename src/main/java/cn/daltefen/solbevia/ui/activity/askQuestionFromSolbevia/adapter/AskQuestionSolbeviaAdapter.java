/*
 * Shows one row per user in the user list inside a single PolsUserObject. setNewContent replaces
 * that object and addNewContent appends another object's users to it. Both report the result to
 * the AskQuestionAdapterListener before redrawing the whole list. Add and cancel clicks from each
 * row go from the view holder through holderListener to the same listener.
 */
package cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia.adapter.viewholder.AskQuestionViewHolder;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

import com.blankj.utilcode.util.EmptyUtils;

public class AskQuestionSolbeviaAdapter extends RecyclerAdapter<PolsUserObject> {
    /**
     * The only row source; addNewContent changes its user list in place, so setNewContent or the
     * constructor must have supplied a non-null object first.
     */
    private PolsUserObject data;
    private final AskQuestionAdapterListener listener;

    public AskQuestionSolbeviaAdapter(Context context, PolsUserObject polsUserObject, AskQuestionAdapterListener listener) {
        super(context);
        this.listener = listener;
        this.data = polsUserObject;
    }

    @Override
    public void addNewContent(PolsUserObject polsUserObject) {
        // Appends rather than replaces: page 1 with 10 users plus page 2 with 10 gives 20 rows,
        // and the listener sees the merged object.
        data.getUserList().addAll(polsUserObject.getUserList());
        if (listener != null) {
            listener.onDataChanged(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewContent(PolsUserObject polsUserObject) {
        data = polsUserObject;
        if (listener != null) {
            listener.onDataChanged(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A missing data object yields 0 rows, so onBindViewHolder is never called and never reads
        // the list.
        return EmptyUtils.isNotEmpty(data) ? data.getUserList().size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AskQuestionViewHolder viewHolder = (AskQuestionViewHolder) holder;
        UserInfo askQuestionObject = data.getUserList().get(position);
        viewHolder.bindData(mContext, askQuestionObject, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AskQuestionViewHolder(mInflater.inflate(R.layout.item_ask_question_solbevia, parent, false), holderListener);
    }

    /**
     * Created once per adapter and handed to every holder, so all rows report through this
     * adapter's listener.
     */
    private final AskQuestionViewHolder.AskQuestionHolderListener holderListener = new AskQuestionViewHolder.AskQuestionHolderListener() {
        @Override
        public void onAddClick(UserInfo d, int position) {
            listener.onAddClick(d, position);
        }

        @Override
        public void onCancelClick(UserInfo d, int position) {
            listener.onCancelClick(d, position);
        }
    };

    public interface AskQuestionAdapterListener {
        void onAddClick(UserInfo info, int position);

        void onCancelClick(UserInfo info, int position);

        void onDataChanged(PolsUserObject polsUserObject);
    }
}
