/*
 * Lists the contact-directory versions stored locally for the signed-in account and lets the user
 * act on one. Tapping a row resets C.CONTACT_VERSION_OPERATE_TYPE to 0 and opens a DialogCollect.
 * When the dialog is dismissed, the code branches on the value that field then holds: 1 clears the
 * contacts cache and reloads, and 2 returns the row's vid and, when online, opens a DialogUpdate.
 * With no stored versions the list is hidden and an update view appears, whose click runs login().
 * Each of these three paths broadcasts "zwtx_action_refersh_department" and sets result code 1
 * with an "isRed" extra.
 */
package cn.com.quarelor.ldbook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.quarelor.ldbook.adapter.AddressBookVersionAdapter;
import cn.com.quarelor.ldbook.listener.ConfigureTitleBar;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.BarItem;
import cn.com.quarelor.ldbook.model.ContactVersionModel;
import cn.com.quarelor.ldbook.util.NetworkUtil;
import cn.com.quarelor.ldbook.util.C;
import cn.com.quarelor.ldbook.widget.DialogCollect;
import cn.com.quarelor.ldbook.widget.DialogUpdate;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;

import java.util.List;

public class SetVersionActivity extends BaseActivity implements
		ConfigureTitleBar {
	private ListView versionListView;
	private Context context;
	private AddressBookVersionAdapter versionAdapter;
	private TextView noVersionTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_version);
		context = this;
		// The adapter is built first because getAllView attaches it to the list, and
		// getContactVersion runs last because it toggles views that getAllView looks up.
		versionAdapter = new AddressBookVersionAdapter(context);
		getAllView();
		getContactVersion();
	}

	private void getAllView() {
		versionListView = (ListView) findViewById(R.id.set_version_activity_listview);
		noVersionTextView = (TextView) findViewById(R.id.set_version_activity_noversion);
		versionListView.setAdapter(versionAdapter);
		versionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The field is read again only after the dialog closes, so resetting it here makes
				// a dismissal that leaves it at 0 fall to the default branch instead of repeating
				// an earlier row's action.
				C.CONTACT_VERSION_OPERATE_TYPE = 0;
				final ContactVersionModel contactVersion = (ContactVersionModel) versionAdapter
						.getItem(position);

				DialogCollect dialog = new DialogCollect(context,
						R.style.newdialog, 10,
						contactVersion);
				dialog.show();
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface arg0) {
						// 对话框关闭后根据对话框设置的操作类型处理
						new StringBuilder().append("ContactVersion.buttontype ").append(C.CONTACT_VERSION_OPERATE_TYPE);
						switch (C.CONTACT_VERSION_OPERATE_TYPE) {

						// The cache is cleared before the reload, then the list scrolls back to
						// the tapped row and the caller receives isRed true.
						case 1:
							// 清除通讯录缓存并刷新列表
							IMCache.getInstance().clearContactsCache();
							getContactVersion();
							versionListView.setSelection(position);
							sendBroadcast(new Intent(
									"zwtx_action_refersh_department"));
							Intent returnData = new Intent();
							returnData.putExtra("isRed", true);
							setResult(1, returnData);
							break;

						// The caller receives this row's vid with isRed false; offline, a
						// DialogCollect shows the check-network text and the list is not reloaded.
						case 2:
							Intent sendDataIntent = new Intent();
							sendDataIntent.putExtra("vid",
									contactVersion.getVid());
							sendDataIntent.putExtra("isRed", false);
							setResult(1, sendDataIntent);
							sendBroadcast(new Intent(
									"zwtx_action_refersh_department"));
							if (NetworkUtil.isNetworkConnected(context)) {
								DialogUpdate dialogUpdate = new DialogUpdate(
										context, R.style.newdialog,
										contactVersion.getVtype(), String
												.valueOf(contactVersion
														.getVid()));
								dialogUpdate.show();
								dialogUpdate
										.setOnDismissListener(new DialogInterface.OnDismissListener() {

											@Override
											public void onDismiss(
													DialogInterface arg0) {
												// Reloading after the update dialog closes shows its
												// changes and returns to the tapped row.
												getContactVersion();
												versionListView
														.setSelection(position);
											}
										});
							} else {
								DialogCollect proDialog = new DialogCollect(
										context, R.style.newdialog,
										2,
										getString(R.string.check_net_state));
								proDialog.show();
							}

							break;

						default:
							break;
						}

					}
				});
			}
		});

	}

	/**
	 * 获取当前组织通讯录
	 */
	private void getContactVersion() {
		// Matches rows on the account's vid and on vcid equal to the account's cid; an empty
		// result hides the list and shows both the no-version text and the update view.
		List<ContactVersionModel> contactVersionList = new Select()
				.from(ContactVersionModel.class)
				.where("vid = ? and vcid=?",
						MyApp.getInstance().getAccount().getVid(),
						MyApp.getInstance().getAccount().getCid()).execute();
		if (contactVersionList.isEmpty()) {
			noVersionTextView.setVisibility(View.VISIBLE);
			versionListView.setVisibility(View.GONE);
			findViewById(R.id.set_version_activity_update).setVisibility(
					View.VISIBLE);
		} else {
			noVersionTextView.setVisibility(View.GONE);
			versionListView.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated reloads from stacking duplicate rows.
			versionAdapter.clear();
			versionAdapter.addItems(contactVersionList);
			findViewById(R.id.set_version_activity_update).setVisibility(
					View.GONE);
		}
	}

	/**
	 * Without a connection only a short toast appears; otherwise the list is reloaded when the
	 * dialog closes.
	 */
	private void login() {
		if (NetworkUtil.isNetworkConnected(context)) {
			Dialog dialog = new DialogCollect(context, R.style.newdialog,
					11);
			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					Intent returnDataIntent = new Intent();
					returnDataIntent.putExtra("isRed", false);
					setResult(1, returnDataIntent);
					sendBroadcast(new Intent(
							"zwtx_action_refersh_department"));
					getContactVersion();
				}
			});
		} else {

			Toast.makeText(context, getString(R.string.check_net_state),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onViewClick(View v) {
		// Clicks from any other view do nothing.
		if (v.getId() == R.id.set_version_activity_update) {
			login();
		}
	}

	@Override
	public String getBarTitle() {
		return getString(R.string.update_txl);
	}

	@Override
	public BarItem getLeft() {
		BarItem barItem = new BarItem();
		barItem.drawable = R.drawable.back;
		return barItem;
	}

	@Override
	public BarItem getRight() {
		return null;
	}

}
