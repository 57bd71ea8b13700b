/*
 * Builds a dialog from one fixed layout whose title, message, edit field, spinner icon, list and
 * three buttons start hidden and are shown only when the matching setter runs. Each setter fills
 * its part and returns the builder for chaining; create() returns the same Dialog rather than
 * building a new one, so setters may be called before or after it. Button and list-item clicks
 * call the supplied listener with the dialog and a code, then dismiss it. Two inner adapters
 * render plain string items and favourite-page rows.
 */
package cn.com.quarelor.word.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.word.R;
import cn.com.quarelor.word.adapter.EnhancedAdapter;
import cn.com.quarelor.word.model.FavFileObject;
import cn.com.quarelor.word.util.DisplayUtilWordLib;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TwDialogBuilder {
	private final Dialog mD;
	private Context mContext;

	public TwDialogBuilder(Context context) {
		mContext = context;
		// The dialog and its content view exist from construction, so every findViewById below
		// works on the same inflated layout.
		mD = new Dialog(context, R.style.word_IgDialog);
		mD.setContentView(R.layout.word_alert_dialog);
	}

	/**
	 * Shared by the three button setters: it sets the label, wires a click that reports
	 * buttonPositive as the "which" value, and makes the button visible. A null listener still
	 * dismisses the dialog.
	 */
	private void bindButton(int descriptionId, final DialogInterface.OnClickListener onClickListener, int id, final int buttonPositive) {
		View view;
		view = mD.findViewById(id);
		((Button) view).setText(descriptionId);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onClickListener != null)
					onClickListener.onClick(mD, buttonPositive);
				mD.dismiss();
			}
		});
		view.setVisibility(View.VISIBLE);
	}

	public Dialog create() {
		return mD;
	}

	public TwDialogBuilder setCancelable(boolean cancelable) {
		mD.setCancelable(cancelable);
		return this;
	}

	/**
	 * Returns the EditText itself because the builder keeps no reference to it; callers read the
	 * text from it later.
	 */
	public EditText setEditView(String hint) {
		EditText editText = (EditText) mD.findViewById(R.id.custom_bar);
		editText.setVisibility(View.VISIBLE);
		editText.setHint(hint);
		return editText;
	}

	/**
	 * An item click reports the favourite's page number as the "which" value rather than the row
	 * position, e.g. a row for page 12 calls onClick(dialog, 12). A long press forwards to
	 * longListener, then dismisses and returns false.
	 */
	public TwDialogBuilder setFavItems(List<FavFileObject> favs, final DialogInterface.OnClickListener listener, final android.widget.AdapterView.OnItemLongClickListener longListener) {
		FavAdapter adapter = new FavAdapter(mContext, favs);
		ListView listView = (ListView) mD.findViewById(android.R.id.list);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
				if (listener != null) {
					FavFileObject f = (FavFileObject) adapterView.getItemAtPosition(i);
					listener.onClick(mD, f.getPage());
				}
				mD.dismiss();
			}
		});
		listView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				longListener.onItemLongClick(parent, view, position, id);
				mD.dismiss();
				return false;
			}
		});
		listView.setAdapter(adapter);
		mD.findViewById(android.R.id.list).setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The "which" value here is the row index in the items array, e.g. tapping the second entry
	 * reports 1.
	 */
	public TwDialogBuilder setItems(String[] items, final DialogInterface.OnClickListener listener) {
		ItemAdapter adapter = new ItemAdapter(mContext, Arrays.asList(items));
		ListView listView = (ListView) mD.findViewById(android.R.id.list);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
				if (listener != null)
					listener.onClick(mD, i);
				mD.dismiss();
			}
		});
		listView.setAdapter(adapter);
		return this;
	}

	public TwDialogBuilder setMessage(int descriptionId) {
		View view;
		view = mD.findViewById(R.id.message);
		((TextView) view).setText(descriptionId);
		view.setVisibility(View.VISIBLE);
		return this;
	}

	public TwDialogBuilder setNegativeButton(int descriptionId, final DialogInterface.OnClickListener onClickListener) {
		// The BUTTON1..3 constants tie positive, negative and neutral to button1, button2 and
		// button3 of the layout.
		bindButton(descriptionId, onClickListener, R.id.button2, DialogInterface.BUTTON2);
		return this;
	}

	public TwDialogBuilder setNeutralButton(int descriptionId, final DialogInterface.OnClickListener onClickListener) {
		bindButton(descriptionId, onClickListener, R.id.button3, DialogInterface.BUTTON3);
		return this;
	}

	public TwDialogBuilder setPositiveButton(int descriptionId, final DialogInterface.OnClickListener onClickListener) {
		bindButton(descriptionId, onClickListener, R.id.button1, DialogInterface.BUTTON1);
		return this;
	}

	/**
	 * Shows the spinner icon and starts the rotate animation on it; reset() restarts the animation
	 * from its first frame.
	 */
	public TwDialogBuilder setRotate() {
		ImageView imgView = (ImageView) mD.findViewById(R.id.refresh_icon);
		imgView.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.word_rotate_spinner);
		anim.reset();
		imgView.startAnimation(anim);
		return this;
	}

	public TwDialogBuilder setTitle(int descriptionId) {
		View view;
		view = mD.findViewById(R.id.alertTitle);
		((TextView) view).setText(descriptionId);
		view.setVisibility(View.VISIBLE);
		return this;
	}

	public TwDialogBuilder setMessage(final String s) {
		View view;
		view = mD.findViewById(R.id.message);
		((TextView) view).setText(s);
		view.setVisibility(View.VISIBLE);
		return this;
	}

	public TwDialogBuilder setTitle(final String s) {
		View view;
		view = mD.findViewById(R.id.alertTitle);
		((TextView) view).setText(s);
		view.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Each row must be a map whose "nid" entry holds an integer string; that parsed number is
	 * reported as the "which" value, so a non-numeric or absent "nid" makes Integer.parseInt throw
	 * on click.
	 */
	public TwDialogBuilder setItems(EnhancedAdapter<java.util.Map<String, String>> adapter, final DialogInterface.OnClickListener listener) {
		final ListView listView = (ListView) mD.findViewById(android.R.id.list);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
				java.util.Map<String, String> item = (java.util.Map<String, String>) adapterView.getItemAtPosition(i);
				if (listener != null)
					listener.onClick(mD, Integer.parseInt(item.get("nid")));
				mD.dismiss();
			}
		});
		listView.setAdapter(adapter);
		mD.findViewById(android.R.id.list).setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Cached child views of a favourite row, stored in the row's tag by FavAdapter.newView and
	 * read back in bindView.
	 */
	private static class ViewHolder {

		TextView titleView;
		TextView dataView;
	}

	/**
	 * Rows are bare TextViews, centred, 16sp, with 10dp vertical padding, so bindView can cast the
	 * row view straight to TextView.
	 */
	private class ItemAdapter extends EnhancedAdapter<String> {

		@Override
		protected void bindView(View view, Context context, int position) {
			view.setBackgroundResource(R.drawable.word_standalone);
			String i = getItem(position);
			TextView v = (TextView) view;
			v.setText(i);
		}

		@Override
		protected View newView(Context context, int position, ViewGroup parent) {
			TextView v = new TextView(context);
			v.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			v.setTextColor(ContextCompat.getColor(context, R.color.word_text_dark));
			v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
			v.setGravity(Gravity.CENTER);
			int p = DisplayUtilWordLib.convertDIP2PX(10);
			v.setPadding(0, p, 0, p);
			return v;
		}

		public ItemAdapter(Context context, Collection<String> items) {
			super(context);
			dataList.addAll(items);
		}
	}

	private class FavAdapter extends EnhancedAdapter<FavFileObject> {

		@Override
		protected void bindView(View view, Context context, int position) {
			view.setBackgroundResource(R.drawable.word_standalone);
			FavFileObject i = getItem(position);
			ViewHolder vh = (ViewHolder) view.getTag();
			// Shows the page label string followed directly by the page number, then the
			// favourite's creation date in the second field.
			vh.titleView.setText(getContext().getString(R.string.word_label_page_number) + i.getPage());
			vh.dataView.setText(i.getCreateDate());
		}

		@Override
		protected View newView(Context context, int position, ViewGroup parent) {
			// Inflates with the builder's context and no parent; the row is created once by
			// newView and reused through the tag holder.
			View view = LayoutInflater.from(mContext).inflate(R.layout.word_fav_item_layout, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) view.findViewById(R.id.title);
			viewHolder.dataView = (TextView) view.findViewById(R.id.data);
			view.setTag(viewHolder);
			return view;
		}

		/**
		 * The favourites are copied into the adapter's dataList at construction, so later changes
		 * to the caller's list don't reach the adapter.
		 */
		public FavAdapter(Context context, List<FavFileObject> favs) {
			super(context);
			dataList.addAll(favs);
		}
	}
}
