/*
 * Dialog for picking a date, a time, or both, seeded from a given Date; the chosen values are left
 * in public fields. onCreate runs creatLoadData, which inflates the layout, hides parts according
 * to type, reads the initial values and binds the pickers. The picker listeners copy every change
 * into year, month, day, hour and minute. Within this class only the confirm button sets sure to
 * true, so callers read the fields after dismissal and check sure to tell confirm from cancel.
 */
package org.apache.cordova.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.com.quarelor.spbook.R;

import java.util.Calendar;
import java.util.Date;

public class SelectDateDialog extends Dialog {
	private DatePicker datePicker;
	private TimePicker timePicker;

	private Button button_sure, button_cancel;
	
	private TextView text_date,text_time;
	
	private View view_1,view_2,view_3;

	private Date date;
	public int year, month, day;
	public int hour, minute;

	private Context context;
	private int type;
	
	/**
	 * Cancel resets this to false, so it holds the outcome of the last button pressed.
	 */
	public boolean sure = false;
	public SelectDateDialog(Context context, int theme, int type, Date date) {
		super(context, theme);
		this.context = context;
		this.type = type;
		this.date = date;
	}

	/**
	 * Order matters: getAllDate uses timePicker found by getAllView, and setAllView seeds the date
	 * picker from the fields filled by getAllDate.
	 */
	private void creatLoadData() {
		setContentView(R.layout.oa_phonegap_dialog_date_time);
		getAllView();
		getAllDate();
		setAllView();
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.button_sure) {
				// Clearing focus commits any value still being typed in a picker's text field
				// through the change listeners before the fields are read.
				datePicker.clearFocus();
				timePicker.clearFocus();
				sure = true;
				dismiss();
			} else if (id == R.id.button_cancel) {
				sure = false;
				dismiss();
			}
		}
	};

	OnKeyListener onKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return false;
		}
	};

	private void getAllDate() {
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			year = calendar.get(Calendar.YEAR);
			// Calendar months are zero-based, the same range DatePicker.init expects, so month
			// passes through unchanged.
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);

			// These getters return local hour and minute, matching the Calendar fields read just
			// above.
			hour = date.getHours();
			minute = date.getMinutes();

			// In 24-hour view the stored hour (0 to 23) is shown as-is, with no AM/PM split.
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
		} else {
			// With no date, the dialog closes and shows a short message, and the value fields keep
			// their default of 0.
			dismiss();
			Toast.makeText(context,
					context.getString(R.string.oa_time_empty),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void getAllView() {
		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		
		text_date = (TextView) findViewById(R.id.text_date);
		text_time = (TextView) findViewById(R.id.text_time);
		
		view_1 = findViewById(R.id.view_1);
		view_2 = findViewById(R.id.view_2);
		view_3 = findViewById(R.id.view_3);
		
		// Type 0 shows everything. Types 1 and 4 hide the time picker, its label and separators 2
		// and 3; type 4 also hides an inner date field. Any other value hides the date picker, its
		// label and separators 1 and 3, leaving time only.
		switch (type) {
		case 0:
			break;
		case 1:
			timePicker.setVisibility(View.GONE);
			view_2.setVisibility(View.GONE);
			view_3.setVisibility(View.GONE);
			text_time.setVisibility(View.GONE);
			break;
		case 4:
			timePicker.setVisibility(View.GONE);
			view_2.setVisibility(View.GONE);
			view_3.setVisibility(View.GONE);
			text_time.setVisibility(View.GONE);
			// 隐藏DatePicker内部的第三个字段
			DatePicker datepickers = findDatePicker((ViewGroup) getWindow().getDecorView());
			if (datepickers != null) {
				((ViewGroup) ((ViewGroup) datepickers.getChildAt(0)).getChildAt(0))
						.getChildAt(2).setVisibility(View.GONE);
			}
			break;
		default:
			datePicker.setVisibility(View.GONE);
			text_date.setVisibility(View.GONE);
			view_1.setVisibility(View.GONE);
			view_3.setVisibility(View.GONE);
			break;
		}

		button_sure = (Button) findViewById(R.id.button_sure);
		button_sure.setOnClickListener(onClickListener);
		
		button_cancel = (Button) findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(onClickListener);
	}
	

	private void setAllView() {
		// init sets the starting date and the listener together, so each later change overwrites
		// year, month and day.
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int selectedYear, int monthOfYear,
					int dayOfMonth) {
				year = selectedYear;
				month = monthOfYear;
				day = dayOfMonth;
			}
		});

		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				hour = hourOfDay;
				// The qualifier is needed because the parameter minute shadows the field.
				SelectDateDialog.this.minute = minute;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		creatLoadData();
	}

	/**
	 * 查找DatePicker
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
}
