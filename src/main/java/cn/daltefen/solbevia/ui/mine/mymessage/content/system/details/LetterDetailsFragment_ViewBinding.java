/*
 * Binds LetterDetailsFragment to a letter detail layout. Six views (title, detail title, username,
 * time, image and content) plus a status-bar spacer go into fragment fields. The back view gets a
 * debounced click listener that calls onViewClicked. unbind clears those fields exactly once and
 * detaches the listener.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.system.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.daltefen.solbevia.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LetterDetailsFragment_ViewBinding implements Unbinder {

	/**
	 * Nulled by unbind; a null value marks the bindings as already cleared.
	 */
	private LetterDetailsFragment target;

	private View backView;

	public LetterDetailsFragment_ViewBinding(final LetterDetailsFragment target, View source) {
		this.target = target;

		// Every lookup here is required, so a layout missing any of these ids fails during
		// construction, before any listener is attached.
		target.mTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
		target.mLetterDetailTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.letter_detail_title, "field 'mLetterDetailTitle'", TextView.class);
		target.mLetterDetailUsername = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.letter_detail_username, "field 'mLetterDetailUsername'", TextView.class);
		target.mLetterDetailTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.letter_detail_time, "field 'mLetterDetailTime'", TextView.class);
		target.mImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
		target.mLetterDetailContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.letter_detail_content, "field 'mLetterDetailContent'", TextView.class);
		target.fakeStatuesBar = butterknife.internal.Utils.findRequiredView(source, R.id.fake_statues_bar, "field 'fakeStatuesBar'");
		View view;
		// The back view has no fragment field. backView is its only reference, kept so that unbind
		// can remove the listener.
		view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
		backView = view;
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void a(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				target.onViewClicked();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void unbind() {
		LetterDetailsFragment target = this.target;
		// A second unbind throws here instead of dereferencing backView, which the first call left
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.mTitle = null;
		target.mLetterDetailTitle = null;
		target.mLetterDetailUsername = null;
		target.mLetterDetailTime = null;
		target.mImageView = null;
		target.mLetterDetailContent = null;
		target.fakeStatuesBar = null;
		backView.setOnClickListener(null);
		backView = null;
	}

}
