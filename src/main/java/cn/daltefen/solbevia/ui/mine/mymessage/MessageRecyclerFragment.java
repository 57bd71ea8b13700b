/*
 * Abstract base for message-centre list fragments. Subclasses supply the bean, adapter and
 * presenter types, and RecyclerFragment does the list work. This class fixes the layout to a
 * shared recycler layout and extends view binding by looking up the read-status view.
 */
package cn.daltefen.solbevia.ui.mine.mymessage;

import android.view.View;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerPresenter;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;

/**
 * Description 消息中心列表类
 */
public abstract class MessageRecyclerFragment<B extends BaseInfo, A extends RecyclerAdapter<B>, P extends RecyclerPresenter>
        extends RecyclerFragment<B, A, P> {

    @Override
    public void bindView(View view) {
        super.bindView(view);
        TextView isReadView = view.findViewById(R.id.tv_is_read);//是否已读
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_advertise_recycler_better;
    }
}
