/*
 * Fills a title bar view from a ConfigureTitleBar: the left button, the title text and the right
 * button, each shown or hidden depending on whether a BarItem is supplied. attach stores the
 * configuration and applies it at once, and configureActionBar can be called again later to
 * reapply it. configureActionBar does nothing before attach or after releaseReference clears the
 * configuration. getInstance finds the shared instance through MyApp's getSystemService under the
 * ACTION_BAR_SERVICE name.
 */
package cn.com.quarelor.ldbook.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.spbook.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ActionBarService {
	private ConfigureTitleBar mConfigure;
	private Context mcontext;

	public static final String ACTION_BAR_SERVICE = "cn.com.quarelor.im.action_bar_service";

	/**
	 * Local broadcast action sent when the left button is pressed and its BarItem has no listener
	 * of its own.
	 */
	public static final String ACTION_BAR_BACK_CLICK = "cn.com.quarelor.im.action_bar_back_click";

	public ActionBarService(Context context) {
		mcontext = context;
	}

	/**
	 * Looks the instance up on MyApp under ACTION_BAR_SERVICE and throws
	 * IllegalStateException when nothing is registered under that name.
	 */
	public static ActionBarService getInstance() {
		ActionBarService service = (ActionBarService) MyApp.getInstance()
				.getSystemService(ACTION_BAR_SERVICE);

		if (service == null) {
			throw new IllegalStateException("actionBar service not available");
		}

		return service;
	}

	public void attach(ConfigureTitleBar configure, View actionBarView) {
		mConfigure = configure;
		configureActionBar(actionBarView);
	}

	public void configureActionBar(final View view) {
		// With a null view or no configuration nothing changes, so calling this after
		// releaseReference is harmless.
		if (view != null && mConfigure != null) {
			BarItem left = mConfigure.getLeft();
			View leftAction = view.findViewById(R.id.btn_left);

			if (left == null) {
				// INVISIBLE keeps the button's layout space, and the null listener drops any
				// handler left over from an earlier configuration.
				leftAction.setVisibility(View.INVISIBLE);
				leftAction.setOnClickListener(null);
			} else {
				leftAction.setVisibility(View.VISIBLE);
				int leftDrawable = left.drawable;

				// -1 means no drawable was set
				if (leftDrawable != -1) {
					((ImageView) leftAction).setImageResource(leftDrawable);
				}
				if (left.listener == null) {
					// Default left action: receivers registered with LocalBroadcastManager for
					// ACTION_BAR_BACK_CLICK decide how to go back.
					leftAction.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(
									new Intent(ACTION_BAR_BACK_CLICK));
						}
					});
				} else {
					leftAction.setOnClickListener(left.listener);
				}
			}

			TextView title = (TextView) view.findViewById(R.id.title);
			title.setText(mConfigure.getBarTitle());

			BarItem right = mConfigure.getRight();
			Button rightAction = (Button) view
					.findViewById(R.id.btn_right);

			if (right == null) {
				rightAction.setVisibility(View.INVISIBLE);
				rightAction.setOnClickListener(null);
			} else {
				rightAction.setVisibility(View.VISIBLE);
				int drawable = right.drawable;

				// Unlike the left button, a right item without a drawable gets an empty
				// background, clearing any background from an earlier configuration.
				if (drawable == -1) {
					rightAction.setBackgroundDrawable(new BitmapDrawable());
				} else {
					rightAction.setBackgroundResource(drawable);
				}
				String text = right.title;
				// A null title leaves whatever text the button already shows.
				if (text != null) {
					rightAction.setText(text);
				}
				rightAction.setOnClickListener(right.listener);
			}
		}
	}

	public void releaseReference() {
		// Only the configuration is dropped; the context stays referenced.
		mConfigure = null;
	}
}
