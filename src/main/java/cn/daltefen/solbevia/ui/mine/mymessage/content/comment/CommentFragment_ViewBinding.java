/*
 * Adds a click binding on top of MessageRecyclerFragment_ViewBinding. The same tv_is_read view
 * that the parent stores in mTv_is_read also gets a debounced listener, which passes the clicked
 * view to CommentFragment.tvIsReadClick.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.comment;

import android.view.View;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.mine.mymessage.MessageRecyclerFragment_ViewBinding;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CommentFragment_ViewBinding extends MessageRecyclerFragment_ViewBinding {

	private CommentFragment target;

	private View isReadView;

	public CommentFragment_ViewBinding(final CommentFragment target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// The parent constructor has already required tv_is_read under the same source, so this
		// lookup finds that same view.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_is_read, "method 'tvIsReadClick'");
		isReadView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void a(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				target.tvIsReadClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

}
