/*
 * Extends the base recycler binding with one lookup: after the superclass binds its views, the
 * tv_is_read TextView is stored in the fragment's mTv_is_read.
 */
package cn.daltefen.solbevia.ui.mine.mymessage;

import android.view.View;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.base.recycler.RecyclerFragment_ViewBinding;

public class MessageRecyclerFragment_ViewBinding extends RecyclerFragment_ViewBinding {

	private MessageRecyclerFragment target;

	public MessageRecyclerFragment_ViewBinding(MessageRecyclerFragment target, View source) {
		super(target, source);

		this.target = target;

		target.mTv_is_read = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_is_read, "field 'mTv_is_read'", TextView.class);
	}

}
