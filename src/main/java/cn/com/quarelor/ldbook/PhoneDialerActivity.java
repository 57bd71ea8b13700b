/*
 * Dial pad screen that combines a digit keypad, a list of recent call-log entries, and a list of
 * local device contacts with a letter side bar for jumping. Tapping a key appends its digit to the
 * number view and replaces the call-record list with matching employees; once the number is empty
 * again, setDaileList puts the call-record list back. The "index" intent extra picks which of two
 * panels is shown (call panel at 0, local contacts at 1) and sets the title. lastIndex keeps that
 * choice so the search box filters local contacts only on the contacts panel. Calls are placed
 * with ACTION_CALL intents from the record list, the search results or the number view.
 */
package cn.com.quarelor.ldbook;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.adapter.KeyboardAdapter;
import cn.com.quarelor.ldbook.adapter.LocalContactAdapter;
import cn.com.quarelor.ldbook.adapter.TelepRecordAdapter;
import cn.com.quarelor.ldbook.adapter.TelepSearchContactAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.Call;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.KeyBoard;
import cn.com.quarelor.ldbook.model.KeyBoardOperation;
import cn.com.quarelor.ldbook.model.TelepSearchContact;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.ldbook.widget.ListSideBar.OnTouchingLetterChangedListener;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 电话拨号盘
 * 
 */
public class PhoneDialerActivity extends BaseActivity implements
		ConfigureTitleBar, OnItemClickListener, OnClickListener,
		KeyBoardOperation {

	private KeyboardAdapter keyAdapter;
	private TextView phoneView;
	private Button phoneDel;
	private TextView fastPosition;
	private String searchString;
	private EditText searchEditText;
	private ImageView searchImageView;
	private LinearLayout keyboard_layout;
	/**
	 * inputView is looked up by R.id.btn_1; its visibility decides canBack and is flipped by
	 * showOrHideKeyBoard.
	 */
	private View localView, callView, inputView;

	private LocalContactAdapter localContactAdapter;
	private TelepRecordAdapter tRecordAdapter;
	private TelepSearchContactAdapter telepSearchContactAdapter;

	private View searchView;
	/**
	 * Panel shown, parsed from the "index" extra; stays 0 when no extra is given, which the search
	 * watcher treats as the call panel.
	 */
	private int lastIndex;
	private String index;
	/**
	 * Position in this list is the panel number used by the "index" extra: 0 is callView, 1 is
	 * localView.
	 */
	private List<View> views;
	private String title;
	private ListView localListView;
	private ListView tRecordView;
	private ListSideBar listSideBar;
	/**
	 * Replaced, not refilled, on every load; click handlers read it by position, so it must be the
	 * list behind the adapter currently on localListView.
	 */
	private List<ContactModel> loacl_contact_list = new ArrayList<ContactModel>();
	private List contactVersionList = new ArrayList();

	List<TelepSearchContact> searchTelepPersonList = new ArrayList<TelepSearchContact>();
	/**
	 * Back is allowed only while inputView is hidden.
	 */
	@Override
	public boolean canBack() {
		return inputView.getVisibility() == View.GONE;
	}

	/**
	 * Reinstalls tRecordAdapter and its listeners on tRecordView, undoing setSearchTelepPerson,
	 * which swaps in the search adapter and drops the long-click handler; called whenever the
	 * typed number becomes empty.
	 */
	private void setDaileList() {
		tRecordView.setAdapter(tRecordAdapter);
		tRecordView
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(
							final AdapterView<?> parent, final View view,
							final int position, long id) {

						// Long press asks for confirmation before removing a call record.
						new TwDialogBuilder(PhoneDialerActivity.this)
								.setTitle(R.string.attention)
								.setMessage(
										PhoneDialerActivity.this
												.getString(R.string.del_confirm))
								.setPositiveButton(
										R.string.ok,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Deletes the row from the call-log provider by its
												// _id first, then drops it from the adapter so the
												// list matches.
												Call c = (Call) parent
														.getItemAtPosition(position);
												deleteTelepRecordByNameAndNumber(c._id);

												tRecordAdapter.deleteRecord(c);
											}
										}).setNegativeButton(R.string.cancel, null)
								.create().show();

						return true;
					}
				});
		tRecordView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The keypad hides only when the user starts dragging the list, not on flings or
				// idle.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					if (inputView.getVisibility() == View.VISIBLE) {
						keyboard_layout.setAnimation(AnimationUtils
								.loadAnimation(PhoneDialerActivity.this,
										R.anim.push_up_out));
						keyboard_layout.setVisibility(View.GONE);
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		tRecordView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(
					final AdapterView<?> parent, final View view,
					final int position, long id) {

				if (inputView.getVisibility() == View.VISIBLE) {
					keyboard_layout.setAnimation(AnimationUtils.loadAnimation(
							PhoneDialerActivity.this, R.anim.push_up_out));
					keyboard_layout.setVisibility(View.GONE);
				}
				// Dials the record's number directly; ACTION_CALL needs the CALL_PHONE permission.
				Call call = (Call) parent.getItemAtPosition(position);
				Intent _intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + call.number));
				startActivity(_intent);
			}
		});
	}

	/**
	 * Reloads every local contact into a new adapter on localListView and rebinds its click
	 * handler.
	 */
	private void setLocalContactList() {
		loacl_contact_list.clear();
		loacl_contact_list = ContactModel.selectLocalContact(this);
		localContactAdapter = new LocalContactAdapter(this,
				loacl_contact_list, false);
		localListView.setAdapter(localContactAdapter);
		localContactAdapter.notifyDataSetChanged();
		localListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The contact id at this position is turned into a raw contact id, whose full
				// record is loaded and passed to the detail screen as "obj", with the contact id
				// as "local_id".
				int pid = loacl_contact_list.get(position).getPid();
				String obj_id = ContactModel.lookupRawidByContactid(
						PhoneDialerActivity.this, pid + "");

				final ContactModel person = ContactModel.getLocalPerson(
						PhoneDialerActivity.this, obj_id);
				final Intent intent = new Intent(PhoneDialerActivity.this,
						ContactDetailActivity.class);
				intent.putExtra("obj", person);
				intent.putExtra("isPrivateContact", true);
				intent.putExtra("local_id", "" + pid);
				startActivity(intent);
			}
		});
	}

	/**
	 * Same as setLocalContactList, but the list comes from searchPersonBysortkey filtered by
	 * searchString. A fresh adapter is set, so no separate change notification is sent.
	 */
	private void setSearchLocalContactList() {
		loacl_contact_list.clear();
		loacl_contact_list 
		= 
		
				
			
		ContactModel.searchPersonBysortkey(
				this, searchString);
		
		
		localContactAdapter = new LocalContactAdapter(this,
				loacl_contact_list, false);
		localListView.setAdapter(localContactAdapter);
		localListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				int pid = loacl_contact_list.get(position).getPid();
				String obj_id = ContactModel.lookupRawidByContactid(
						PhoneDialerActivity.this, pid + "");

				final ContactModel person = ContactModel.getLocalPerson(
						PhoneDialerActivity.this, obj_id);
				final Intent intent = new Intent(PhoneDialerActivity.this,
						ContactDetailActivity.class);
				intent.putExtra("isPrivateContact", true);
				intent.putExtra("obj", person);
				intent.putExtra("local_id", "" + pid);
				startActivity(intent);
			}
		});
	}

	/**
	 * Wires the search box so each edit filters or restores the local contact list and shows a
	 * clear button while text is present.
	 */
	private void setSearchPart() {
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				searchString = s.toString();
				// Keeps the cursor at the end of the text after each change.
				searchEditText.setSelection(s.length());
				if (searchString.length() > 0) {
					searchImageView.setVisibility(View.VISIBLE);
					// The clear button empties the box, which runs this watcher again with empty
					// text and so restores the full list, then hides the soft keyboard. Any
					// exception, such as when no view has focus, is ignored.
					searchImageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							searchEditText.setText("");
							try {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										getCurrentFocus().getWindowToken(), 0);
							} catch (Exception e) {
							}

						}
					});
					// Filtering applies only while the local contacts panel (1) is the one shown.
					if (lastIndex == 1) {
						setSearchLocalContactList();
					}
					

				} else if (searchString.length() == 0) {
					searchImageView.setVisibility(View.GONE);
						
					if (lastIndex == 1) {
						setLocalContactList();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Replaces the call-record list with employees matching the typed digits, each tappable to
	 * dial.
	 */
	private void setSearchTelepPerson(final String input) {
		searchTelepPersonList.clear();
		// Employees are looked up only for version types 4 and 5; for any other type the list
		// stays empty.
		if (MyApp.getInstance().getVersionType()==4
				||MyApp.getInstance().getVersionType()==5) {
			searchTelepPersonList = EmployeePojo.getEmps4(input);
		}
		
		telepSearchContactAdapter = new TelepSearchContactAdapter(this,
				searchTelepPersonList,input);
		tRecordView.setAdapter(telepSearchContactAdapter);
		// Long-press delete is removed because these items are TelepSearchContact, not call-log
		// rows.
		tRecordView.setOnItemLongClickListener(null);
		
		tRecordView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(
					final AdapterView<?> parent, final View view,
					final int position, long id) {

				TelepSearchContact c = (TelepSearchContact) parent.getItemAtPosition(position);
				Intent _intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + c.nnumberString));
				startActivity(_intent);
			}
		});
		
		
		
	}

	@Override
	public String getBarTitle() {
		return title;
	}
	/**
	 * Deletes the call-log row whose _id equals obj_id; name and number are not used.
	 */
	public void deleteTelepRecordByNameAndNumber(String obj_id) {
		ContentResolver resolver = this.getContentResolver();
		resolver.delete(CallLog.Calls.CONTENT_URI, "_id=?",
				new String[] { obj_id });

	}
	@Override
	public BarItem getLeft() {
		BarItem item = new BarItem();
		item.drawable = R.drawable.back;
		return item;
	}
	/**
	 * Builds Call objects from at most 50 call-log rows, taken in the provider's default order.
	 */
	public List<Call> lookupTelepRecord(Context context) {
		List<Call> callList = new ArrayList<Call>();
		final String[] projection = new String[] { CallLog.Calls._ID,
				CallLog.Calls.DATE, CallLog.Calls.CACHED_NAME,
				CallLog.Calls.NUMBER, CallLog.Calls.TYPE };

		SimpleDateFormat sfd = new SimpleDateFormat("yy-MM-dd",Locale.CHINA);
		SimpleDateFormat sfd1 = new SimpleDateFormat("HH:mm",Locale.CHINA);
		Cursor cursor = context.getContentResolver().query(
				CallLog.Calls.CONTENT_URI, projection, null, null,
				CallLog.Calls.DEFAULT_SORT_ORDER+" limit 0,50");
		while (cursor.moveToNext()) {
			int   _id    = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
			String dateStr = cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE));
			// The DATE column holds epoch milliseconds as text; it is parsed to a long before
			// formatting.
			java.sql.Date date= new java.sql.Date(Long.parseLong(dateStr));
			String hmDate = sfd.format(date);
			if (hmDate.equals("")) {
				hmDate = sfd1.format(date);
			}
			String cName = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.CACHED_NAME));
			String number = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.NUMBER));
			String type = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.TYPE));
			// The row id is kept as a string so deleteTelepRecordByNameAndNumber can later remove
			// this exact row.
			Call c = new Call(cName, number, type, hmDate,"" + _id);
			callList.add(c);
		}
		
		cursor.close();
		return callList;
	}
	/**
	 * Handles the delete button and taps on the number view.
	 */
	@Override
	public void onClick(View v) {
		if (R.id.btn_del == v.getId()) {
			String input = phoneView.getText().toString();
			// With nothing typed, delete only restores the call-record list.
			if (TextUtils.isEmpty(input)) {
				setDaileList();
				return;
			}
			int length = input.length();
			// Drops the last digit: "1385" becomes "138" and the employee search runs again with
			// "138"; "1" becomes "" and the call-record list returns.
			input = input.substring(0, length - 1);
			phoneView.setText(input);
			if(input.length() > 0) {
				setSearchTelepPerson(input);
			}else {
				setDaileList();
			}
		} else if (R.id.phone == v.getId()) {
			// The first tap on the number view shows the hidden keypad; once it is visible, a tap
			// dials the typed number if there is one.
			if (keyboard_layout.getVisibility() == View.GONE) {
				keyboard_layout.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.push_up_in));
				keyboard_layout.setVisibility(View.VISIBLE);
			} else {
				if (!TextUtils.isEmpty(phoneView.getText().toString())) {
					Intent _intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneView.getText().toString()));
					startActivity(_intent);
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_layout);
		Utils.changeActionbarBg(getApplication(),
				findViewById(R.id.action_bar),
				R.id.btn_left);
		keyAdapter = new KeyboardAdapter(this);
		// Version type 5 starts with an empty call history; every other type loads up to 50
		// call-log entries.
		if (MyApp.getInstance().getVersionType()!=5) {
			tRecordAdapter = new TelepRecordAdapter(this, lookupTelepRecord(this), new Handler());
		}else {
			tRecordAdapter = new TelepRecordAdapter(this, new ArrayList<Call>(), new Handler());
		}
		

		index = getIntent().getStringExtra("index");
		// Index "0" gives the title R.string.sjbh and any other value gives R.string.dhbb; with no
		// extra the title stays null.
		if (index != null) {
			if (index.equals("0")) {
				title = getString(R.string.sjbh);
			} else {
				title = getString(R.string.dhbb);
			}
		}

		views = new ArrayList<View>();
		searchView = findViewById(R.id.search_layout);
		tRecordView = (ListView) findViewById(R.id.phone_record);
		searchImageView = (ImageView) findViewById(R.id.cit_search_delete);
		searchEditText = (EditText) findViewById(R.id.cit_search);

		localView = findViewById(R.id.local_layout);


		inputView = findViewById(R.id.btn_1);

		keyboard_layout = (LinearLayout) findViewById(R.id.keyboard_layout);
		localListView = (ListView) findViewById(R.id.local);


		listSideBar = (ListSideBar) findViewById(R.id.fast_scroller);
		fastPosition = (TextView) findViewById(R.id.fast_position);
		listSideBar.setGroup(2);
		listSideBar.setVisibility(View.VISIBLE);
		listSideBar
				.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());

		callView = findViewById(R.id.call);

		// Order matters: position 0 must be callView and 1 localView, to match the "index" extra.
		views.add(callView);
		views.add(localView);

		// Needs tRecordView and tRecordAdapter assigned above; the listeners it installs read
		// inputView and keyboard_layout only later, when they fire.
		setDaileList();

		GridView phoneList = (GridView) callView.findViewById(R.id.keyboard);
		phoneList.setAdapter(keyAdapter);
		phoneList.setOnItemClickListener(this);

		phoneDel = (Button) findViewById(R.id.btn_del);
		phoneView = (TextView) findViewById(R.id.phone);

		phoneDel.setOnClickListener(this);

		// Long press clears the whole number and restores the call-record list.
		phoneDel.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				phoneView.setText("");
				setDaileList();
				return true;
			}
		});

		phoneView.setOnClickListener(this);

		// Panel setup runs only when the "index" extra was supplied.
		if (index != null) {
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
			}

			searchEditText.setText("");
			if (index.equals("1")) {
				if (contactVersionList.size() > 1) {
					searchView.setVisibility(View.GONE);
				} else {
					searchView.setVisibility(View.VISIBLE);
				}
			} else {
				searchView.setVisibility(View.GONE);
				// On any other index, inputView is shown when it differs from lastIndex, which is
				// still 0 during this first creation.
				if (lastIndex != Integer.valueOf(index)) {
				
					inputView.setVisibility(View.VISIBLE);
				}
			}
			if (searchEditText.getText().toString().length() == 0) {
				searchImageView.setVisibility(View.GONE);
			} else {
				searchImageView.setVisibility(View.VISIBLE);
			}

			// Hides both panels, then shows the one at index. A non-numeric index throws
			// NumberFormatException, and one outside 0..1 throws IndexOutOfBoundsException.
			for (int i = 0; i < views.size(); i++) {
				View tabView = views.get(i);
				if (tabView.getVisibility() == View.VISIBLE) {
					tabView.setVisibility(View.GONE);
				}
			}


			views.get(Integer.valueOf(index)).setVisibility(View.VISIBLE);

			lastIndex = Integer.valueOf(index);
		}

		// Local contacts are loaded whichever panel is shown.
		setLocalContactList();
		setSearchPart();
		// inputView always ends up visible, so canBack starts out false.
		inputView.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Keypad grid tap: appends the key, so "13" plus key "8" gives "138", then reruns the employee
	 * search with the new number.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		KeyBoard box = (KeyBoard) parent.getItemAtPosition(position);
		
		String input = phoneView.getText().toString() + box.getKey();
		phoneView.setText(input);
		setSearchTelepPerson(input);
	}

	@Override
	public BarItem getRight() {
		return null;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the box on every resume runs the watcher, which restores the full local list
		// when the contacts panel is shown.
		searchEditText.setText("");
	}

	/**
	 * Shows the touched side-bar letter in fastPosition and scrolls the local contact list to it.
	 */
	public class OnTouchingLetterChangedListenerImpl implements
			OnTouchingLetterChangedListener {

		@Override
		public void onTouchOver() {
			fastPosition.setText("");
			fastPosition.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onTouchingLetterChanged(final String s) {
			fastPosition.setText(s);
			fastPosition.setVisibility(View.VISIBLE);

			// scrollToString gives the first position for the letter; negative results leave the
			// list where it is.
			int position = localContactAdapter.scrollToString(s);
			if (position >= 0) {
				localListView.setSelectionFromTop(position, 0);
			}
			return;
		}
	}

	/**
	 * Toggles inputView; the push-up animation is applied only when hiding.
	 */
	@Override
	public void showOrHideKeyBoard() {
		if (inputView.getVisibility() == View.GONE) {
			inputView.setVisibility(View.VISIBLE);
		} else {
			inputView.setVisibility(View.GONE);
			inputView.setAnimation(AnimationUtils.loadAnimation(
					PhoneDialerActivity.this, R.anim.push_up_out));

		}
	}

}
