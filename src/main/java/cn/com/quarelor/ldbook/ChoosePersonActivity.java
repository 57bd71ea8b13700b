/*
 * Lets the user pick contacts to check or a single group, and returns the choice to the calling
 * screen as an activity result. The boolean "checked" extra, true by default, picks the mode.
 * Person mode loads contacts from the local database on a background task, adds their full
 * spellings, sorts them and allows multi-select. Group mode loads channels on the main thread and
 * returns on one tap. sourcePojo holds the full list, and the search box and side-bar jump only
 * change what the adapter shows; results use code 1 with a "pids" string list.
 */
package cn.com.quarelor.ldbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.adapter.MyForwardAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

public class ChoosePersonActivity extends BaseActivity implements ConfigureTitleBar, AdapterView.OnItemClickListener{
	
	private MyForwardAdapter adapter;
	private ImageView loadView;
	private ListSideBar listSideBar;
	private TextView fastPosition;
	private ListView listView;
	private EditText searchText;
	private ImageView iv_clear;
	/**
	 * Full, unfiltered list. Searches filter from it and checkedPersons scans it; each load
	 * replaces it as a whole.
	 */
	private List<PersonPojo> sourcePojo = new ArrayList<PersonPojo>();
	/**
	 * Chinese-locale collator, used only as the tie-breaker in sort, so names with the same first
	 * letter follow Chinese collation rather than raw char values.
	 */
	private Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
	private TextView hasText;
	private Button rightBtn;
	private Button finishButton;
	/**
	 * True for person multi-select, false for single group pick; set once in onCreate from the
	 * "checked" extra.
	 */
	private boolean check;
	
	private void dismiss() {
		try{
			loadView.setVisibility(View.GONE);
		}catch (Exception e) {
		}
	}
	
	@SuppressWarnings("unchecked")
	private void loadGroup() {
		// Runs on the calling thread; channels are filtered by the current account's user id and
		// ordered by cname.
		List<ChannelPojo> channelPojos = new Select().from(ChannelPojo.class).where("mid=?", MyApp.getInstance().getAccount().getUserid()).orderBy("cname").execute();
		sourcePojo = new ArrayList<PersonPojo>();
		for (ChannelPojo channelPojo : channelPojos) {
			PersonPojo personPojo = new PersonPojo();
			// Every group gets the same first-letter string, so all groups share one side-bar
			// heading; the full spelling is still set so the search prefix match works for groups.
			personPojo.setFirstLatter(getResources().getString(R.string.group_single));
			personPojo.setAllLatter(UtilsHelper.getFullSpell(channelPojo.getChannelName()));
			personPojo.setName(channelPojo.getChannelName());
			personPojo.setPid(channelPojo.getChannelId());
			personPojo.setChannel(true);
			personPojo.setIcon(channelPojo.getIcon());
			sourcePojo.add(personPojo);
		}
		adapter.addAll(sourcePojo);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	private void loadPerson() {
		ExpandAsyncTask<Object, Void, List<PersonPojo>> task = new ExpandAsyncTask<Object, Void, List<PersonPojo>>() {

			@Override
			protected List<PersonPojo> doInBackground(Object... params) {
				// Runs off the main thread; the query leaves out the account's own user id and
				// keeps only rows matching the account's cid and vid.
				List<PersonPojo> personList = new Select().from(PersonPojo.class).where("(pid!=?) and cid=? and vid=?", MyApp.getInstance().getAccount().getUserid(), MyApp.getInstance().getAccount().getCid(),MyApp.getInstance().getAccount().getVid()).orderBy("nick_name").execute();
				for (PersonPojo person : personList) {
					person.setAllLatter(UtilsHelper.getFullSpell(person.getName()));
					// The first letter comes from the full spelling; an empty spelling gives an
					// empty first letter.
					person.setFirstLatter(person.getAllLatter().substring(0, Math.min(1, person.getAllLatter().length())).toUpperCase());
				}
				// Sorting stays in the background and must follow the loop, because the comparator
				// reads the first letters set there.
				ChoosePersonActivity.this.sort(personList);
				return personList;
			}

			@Override
			protected void onPostExecute(List<PersonPojo> result) {
				ChoosePersonActivity.this.dismiss();
				// Replaces sourcePojo on the main thread. Text typed before this point was
				// filtered against the previous, empty list.
				sourcePojo = result;
				adapter.addAll(result);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			};
		};
		// The loading image is shown before the task starts, so it is visible for the whole query.
		showLoad();
		task.executeExpand();
	}
	
	private void showLoad() {
		try{
			// Building the GIF can throw; the exception is swallowed, and the loading view is then
			// never made visible.
			GifDrawable drawable = new GifDrawable(getResources(), R.drawable.loading);
			loadView.setImageDrawable(drawable);
			loadView.setVisibility(View.VISIBLE);
		}catch (Exception e) {
		}
	}

	public class OnTouchingLetterChangedListenerImpl implements
    ListSideBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			if (adapter == null) {
				return;
			}
			fastPosition.setText(s);
			fastPosition.setVisibility(View.VISIBLE);
			
			// A negative position means no row has that letter, so the list is left where it is.
			int position = adapter.scrollToString(s);
			if(position >= 0) {
				listView.setSelectionFromTop(position, 0);
			}
		}

		@Override
		public void onTouchOver() {
			fastPosition.setText("");
			fastPosition.setVisibility(View.INVISIBLE);
		}

}
	
	/**
	 * Scans sourcePojo rather than the adapter's rows, so checked persons hidden by the current
	 * search are still returned.
	 */
	public ArrayList<String> checkedPersons() {
		ArrayList<String> list = new ArrayList<String>();
		for (PersonPojo person : sourcePojo) {
			if (person.isChecked()) {
				list.add(person.getPid());
			}
		}
		return list;
	}

	@Override
	public String getBarTitle() {
		if (check) {
			return getResources().getString(R.string.please_sel_person);
		}else {
			return getResources().getString(R.string.please_sel_group);
		}
	}

	@Override
	public BarItem getLeft() {
		return null;
	}

	@Override
	public BarItem getRight() {
		// The select-all item exists only in person mode.
		if (!check) {
			return null;
		} 
		BarItem item = new BarItem();
		item.drawable = -1;
		item.title = getResources().getString(R.string.sel_all);
		item.listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (adapter == null) {
					return ;
				}
				// Branches on the button's current label. If it reads sel_all, everything is
				// checked and the label flips. Otherwise checkNotCheckedPerson runs, and the label
				// goes back to sel_all only once the adapter's count drops to zero.
				if (getResources().getString(R.string.sel_all).equals(rightBtn.getText().toString())) {
					adapter.checkAllPerson();
					rightBtn.setText(getResources().getString(R.string.sel_noall));
				}else {
					adapter.checkNotCheckedPerson();
					if (adapter.getCheckNum() == 0) {
						rightBtn.setText(getResources().getString(R.string.sel_all));
					}
				}
				// The finish button is shown only while at least one person is checked, and the
				// info text always shows the current count.
				if (adapter.getCheckNum() == 0) {
					finishButton.setVisibility(View.INVISIBLE);
				}else {
					finishButton.setVisibility(View.VISIBLE);
				}
				hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
			} 
		};
		return item;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 (RESULT_CANCELED) keeps this screen open. Any other result, such as the
		// group pick from the picker started with 3026, is passed to this activity's caller
		// unchanged and the screen closes. The request code is not checked.
		if (resultCode == 0) {
			return ;
		}
		setResult(1, data);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_person);
		loadView = (ImageView) findViewById(R.id.load);
		listSideBar = (ListSideBar)findViewById(R.id.fast_scroller);
		listSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());
		fastPosition = (TextView)findViewById(R.id.fast_position);
		listView = (ListView)findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		check = getIntent().getBooleanExtra("checked", true);
		searchText = (EditText) findViewById(R.id.cit_search);
		searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Reads searchText rather than s; empty text restores the full sourcePojo list and
				// hides the clear icon.
				if(!TextUtils.isEmpty(searchText.getText())){
					String searchString = searchText.getText().toString();
					List<PersonPojo> searchList = new ArrayList<PersonPojo>();
					// match by name or by the start of the full pinyin spelling
					for (PersonPojo item : sourcePojo) {
						// The name match is case-sensitive, but the spelling match lowercases both
						// sides, so a full spelling "ZhangSan" matches the query "zh".
						if (item.getName().contains(searchString)) {
							searchList.add(item);
						} else if (item.getAllLatter().toLowerCase().startsWith(searchString.toLowerCase())) {
							searchList.add(item);
						}
					}
					adapter.addAll(searchList);
					adapter.notifyDataSetChanged();
					iv_clear.setVisibility(View.VISIBLE);
				}else{
					adapter.addAll(sourcePojo);
					adapter.notifyDataSetChanged();
					iv_clear.setVisibility(View.GONE);
				}
			}
		});
		// In group mode, the button that opens the group picker is hidden, so groups cannot nest
		// further.
		if (!check) {
			searchText.setHint(R.string.search_group);
			findViewById(R.id.button3).setVisibility(View.GONE);
		}else {
			findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens this same activity in group mode; its result comes back through
					// onActivityResult.
					Intent intent = new Intent(ChoosePersonActivity.this, ChoosePersonActivity.class);
					intent.putExtra("checked", false);
					startActivityForResult(intent, 3026);
				}
			});
		}
		// Built before loadGroup or loadPerson runs, since both fill this adapter.
		adapter = new MyForwardAdapter(this, check);
		iv_clear = (ImageView)findViewById(R.id.cit_search_delete);
		iv_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchText.setText("");
				try{
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								0);
				}catch (Exception e) {
				}
			}
		});
		iv_clear.setVisibility(View.GONE);
		// Group mode hides the frame view and loads synchronously; person mode loads through the
		// background task.
		if (!check) {
			findViewById(R.id.frame).setVisibility(View.GONE);
			loadGroup();
		}else {
			loadPerson();
		}
		hasText = (TextView) findViewById(R.id.text_info);
		rightBtn = (Button) findViewById(R.id.btn_right);
		finishButton = (Button) findViewById(R.id.btn_1);
		// Stays hidden until the first check, which onItemClick and the select-all listener
		// handle.
		finishButton.setVisibility(View.INVISIBLE);
		finishButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("pids", checkedPersons());
				setResult(1, intent);
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose item is not a PersonPojo are ignored.
		if(parent.getItemAtPosition(position) instanceof PersonPojo){	
			PersonPojo pojo = (PersonPojo)parent.getItemAtPosition(position);
				if (check) {
					// Flips the row's checked flag and keeps the adapter's count in step. The
					// label and visibility updates below depend on that count, so the two must
					// change together.
					if (pojo.isChecked()) {
						pojo.setChecked(false);
						adapter.reduceCheckNum();
					}else {
						adapter.addCheckNum();
						pojo.setChecked(true);
					}
					if (adapter.getCheckNum() == 0) {
						finishButton.setVisibility(View.INVISIBLE);
						hasText.setText(R.string.check_contacts);
						rightBtn.setText(R.string.sel_all);
					}else {
						if ( finishButton.getVisibility() != View.VISIBLE) {
							finishButton.setVisibility(View.VISIBLE);
						}
						hasText.setText(getString(R.string.has_check_contacts, adapter.getCheckNum()));
						rightBtn.setText(R.string.sel_noall);
					}
					// Redraws the rows so the changed check state shows.
					adapter.notifyDataSetChanged();
				}else {
					// In group mode one tap ends the screen, returning a one-element "pids" list
					// with the group's id, "group" set to true, and the group name.
					Intent intent = new Intent();
					intent.putExtra("group", true);
					ArrayList<String> list = new ArrayList<String>();
					list.add(pojo.getPid());
					intent.putStringArrayListExtra("pids", list);
					intent.putExtra("groupname", pojo.getName());
					setResult(1, intent);
					finish();
				}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cancel view is wired again on every resume. It finishes without setResult, so the
		// caller receives the default canceled result.
		TextView leftView = (TextView) findViewById(R.id.but_cancel);
		leftView.setVisibility(View.VISIBLE);
		leftView.setText(R.string.cancel);
		leftView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// sort by first letter, then by name using Chinese collation
	public void sort(List<PersonPojo> list) {
		// First letters compare with String.compareTo, so an empty first letter sorts before every
		// other: "" against "A" gives a negative result.
		Collections.sort(list, new Comparator<PersonPojo>() {

			@Override
			public int compare(PersonPojo lhs, PersonPojo rhs) {
				int ret = lhs.getFirstLatter().compareTo(rhs.getFirstLatter());
				if (ret == 0) {
					ret = cmp.compare(lhs.getName(), rhs.getName());
				}
				return ret;
			}
		});
	}
}
