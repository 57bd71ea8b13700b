/*
 * Builds a progress dialog from a fixed style and layout, hiding the view with id main up front.
 * The chained setters adjust that one dialog, and create() returns it. setNormalRotate shows the
 * refresh icon and starts the spinner rotation loaded from resources.
 */
package org.apache.cordova.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.quarelor.spbook.R;

public class ProcessDBuilder {
	private final Dialog dialog;
	private Context mContext;
	public ProcessDBuilder(Context mContext) {
		// create the dialog
		this.mContext = mContext;
		dialog = new Dialog(mContext, R.style.oa_IgDialog);
		dialog.setContentView(R.layout.oa_process_dialog);
		dialog.findViewById(R.id.main).setVisibility(View.GONE);
	}

	public Dialog create() {
		return dialog;
	}

	public ProcessDBuilder setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	public ProcessDBuilder setNormalRotate() {
		final ImageView imageView = (ImageView) dialog.findViewById(R.id.refresh_icon);
		imageView.setVisibility(View.VISIBLE);
		// reset() clears any earlier state of the loaded animation, so startAnimation runs it from
		// its first frame.
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.oa_rotate_spinner);
		animation.reset();
		imageView.startAnimation(animation);
		return this;
	}

}
