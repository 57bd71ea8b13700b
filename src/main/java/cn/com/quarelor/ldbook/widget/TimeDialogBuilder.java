/*
 * Builds a dialog that stacks a DatePicker over a 24-hour TimePicker, both preset from one
 * Calendar. The Calendar starts at the current time and can be moved with setTime. On OK the
 * picked values are written back into that Calendar and formatted with the same pattern setTime
 * parses, so a result can be fed straight back in. Because the Calendar is shared, a confirmed
 * pick also becomes the preset of later dialogs made by this builder. Cancel closes without
 * calling back.
 */
package cn.com.quarelor.ldbook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import cn.com.quarelor.spbook.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A date and time picker; OK hands the chosen time ("yyyy-MM-dd HH:mm") to the callback. */
public class TimeDialogBuilder {

	public interface TimePickCallback {
		void setTime(String time);
	}

	/**
	 * One pattern is used both for parsing and for output; seconds are not part of it.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private final Context context;
	private TimePickCallback callback;
	private final Calendar calendar = Calendar.getInstance();

	public TimeDialogBuilder(Context context) {
		this.context = context;
	}

	public TimeDialogBuilder setCallback(TimePickCallback callback) {
		this.callback = callback;
		return this;
	}

	/** The time shown first; an empty or unreadable one leaves the current time. */
	public TimeDialogBuilder setTime(String time) {
		try {
			// A null string makes parse throw NullPointerException and an empty one throws
			// ParseException; both are caught and leave the calendar unchanged.
			calendar.setTime(format.parse(time));
		} catch (ParseException | NullPointerException e) {
			// keeps now
		}
		return this;
	}

	public AlertDialog create() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(context);
		// DatePicker months are zero-based like Calendar.MONTH, so the value passes through
		// unchanged.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		final TimePicker timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		return new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The five-field set leaves seconds and milliseconds as they were, and the
						// output format drops them anyway.
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getHour(), timePicker.getMinute());
						if (callback != null) {
							callback.setTime(format.format(calendar.getTime()));
						}
					}
				}).setNegativeButton(R.string.cancel, null).create();
	}
}
