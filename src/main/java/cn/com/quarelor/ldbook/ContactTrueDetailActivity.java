/*
 * Shows the detail page for one contact passed in the launching intent as a serialized
 * ContactModel plus a "pid" extra, or only a name looked up in PersonPojo when no model is given.
 * onCreate matches a PersonPojo, which may replace pid, and wires the avatar, chat button,
 * subordinate switch and title-bar buttons. It then runs getView and setView to fill the name,
 * department, post and the list of phone, mail and address rows. getLevel compares the signed-in
 * account's levels with the contact's level to decide whether the detail rows, map button and
 * save-to-phone button appear. The subordinate switch sends a status packet through the push
 * channel and waits for a SendStatusSuccessEvent on the EventBus, with a 15 second Handler timeout
 * as fallback; many branches also depend on the customized app ID and on Constant flags.
 */
package cn.com.quarelor.ldbook;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.adapter.ContactDetailAdapter;
import cn.com.quarelor.ldbook.event.ActionUserEvent;
import cn.com.quarelor.ldbook.event.LYGContactDepartEvent;
import cn.com.quarelor.ldbook.event.SendStatusSuccessEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ContactDetailItem;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmployeePojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.ExpandAsyncTask;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactTrueDetailActivity extends BaseActivity implements View.OnClickListener{

    // 判断能否查看位置
    private boolean CanOpen() {
        // Returns true when the employee list fetched for the account's levels holds an employee
        // whose uuid equals pid. Since onCreate may replace pid, this must run after that point,
        // as setMapButton does.
        boolean boo = false;
        List<EmployeePojo> hiddenbook = DepartPojo.getLookOther(MyApp.getInstance().getAccount().getLevels());
        for (int i = 0; i < hiddenbook.size(); i++) {
            if(hiddenbook.get(i).getUuid().equals(pid)){
                boo = true;
            }
        }
        return boo;
    }

    private TextView nameTextView;
    private TextView postTextView;
    private TextView postTextView2;
    private TextView secondgpnameTextView;
    private ListView detailListView;
    /**
     * Detail rows built by setView; it appends without clearing, so calling setView twice would
     * duplicate every row.
     */
    private List<ContactDetailItem> list = new ArrayList<>();
    /**
     * Read from the "back" extra; when true the chat button just finishes this screen instead of
     * posting a new chat event.
     */
    private boolean backFlag;
    /**
     * Contact id from the "pid" extra, possibly replaced in onCreate by the matched PersonPojo's
     * pid; it keys the prefs checks, DB queries and the status packet.
     */
    private String pid;
    private LinearLayout rootView;
    private int level = 0;
    /**
     * Matched by uname, or by pid when no model was passed; null when nothing matches, in which
     * case the avatar click and chat button are never wired.
     */
    PersonPojo personPojo = null;
    private ContactDetailAdapter adapter;
    /**
     * Null when the intent has no "obj" extra; onCreate then returns early, so every method
     * reached after that point may assume it is non-null.
     */
    private ContactModel contactPersonModel;
    private LinearLayout leader_button;
    private Button btn_switch;

    private void changeBgColor() {
        // Applies the light colours when bg_mode is 0 and the dark ones for any other value;
        // onCreate calls it only when THEME is 1, the same condition under which it picked the
        // matching theme from the same "bg_mode" pref.
        SharedPreferences preferences = getSharedPreferences("oa_preference",
                Context.MODE_PRIVATE);
        int bg_mode = preferences.getInt("bg_mode", 0);
        if (bg_mode == 0) {
            rootView.setBackgroundResource(R.drawable.home_bg);
            findViewById(R.id.action_bar).setBackgroundColor(Color.parseColor("#00a4ec"));
            findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn);

            findViewById(R.id.icon_bg).setBackgroundResource(R.drawable.personbg);

            ((TextView)findViewById(R.id.depart)).setTextColor(ContextCompat.getColor(this, R.color.word_blue));
            findViewById(R.id.depart_bg).setBackgroundResource(R.drawable.button_bg);
            ((TextView)findViewById(R.id.traffic)).setTextColor(ContextCompat.getColor(this, R.color.word_blue_text));
            findViewById(R.id.application_traffic).setBackgroundResource(R.drawable.button_bg);

            ((TextView)findViewById(R.id.contact_bg)).setTextColor(ContextCompat.getColor(this, R.color.person_name));
            findViewById(R.id.contact_bg).setBackgroundResource(R.color.white);
            findViewById(R.id.detail_listview).setBackgroundResource(R.color.white);
            findViewById(R.id.button1).setBackgroundResource(R.drawable.btn_blue);
        } else {
            rootView.setBackgroundResource(R.drawable.home_bg_1);
            findViewById(R.id.action_bar).setBackgroundColor(Color.parseColor("#001830"));
            findViewById(R.id.btn_left).setBackgroundResource(R.drawable.actionbar_btn_dark);

            findViewById(R.id.icon_bg).setBackgroundResource(R.color.transparent);

            ((TextView)findViewById(R.id.depart)).setTextColor(ContextCompat.getColor(this, R.color.white));
            findViewById(R.id.depart_bg).setBackgroundResource(R.color.transparent);
            ((TextView)findViewById(R.id.traffic)).setTextColor(ContextCompat.getColor(this, R.color.white));
            findViewById(R.id.application_traffic).setBackgroundResource(R.color.transparent);

            ((TextView)findViewById(R.id.contact_bg)).setTextColor(ContextCompat.getColor(this, R.color.white));
            findViewById(R.id.contact_bg).setBackgroundResource(R.color.transparent);
            findViewById(R.id.detail_listview).setBackgroundResource(R.color.transparent);
            findViewById(R.id.button1).setBackgroundResource(R.drawable.actionbar_btn_dark);
        }
    }

    private void deleteChat() {
        new ExpandAsyncTask<Object, Void, Object>() {

            @Override
            protected Object doInBackground(Object... arg0) {

                // Reads the rows of msg_type 1 or 2 between the account and pid first, so
                // DateUtil.deleteChatContent can act on them with the per-contact directory base
                // path/pid; the delete below removes every row of the pair whatever its type, so
                // reversing the steps would leave nothing to pass.
                List<MessagePojo> messagePojos = new Select("content", "file_path", "msg_type")
                        .from(MessagePojo.class).where("sender =? and talker = ? and msg_type in (?,?) ", MyApp.getInstance().getAccount().getUserid(), pid, 1, 2).execute();
                DateUtil.deleteChatContent(messagePojos, FileUtil.getBasePath() + File.separator + pid);

                new Delete().from(MessagePojo.class)
                        .where("sender =? and talker = ? ", MyApp.getInstance().getAccount().getUserid(), pid)
                        .execute();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Runs on the main thread after the background work; the "im_receive_msg"
                // broadcast with isClear=true lets receivers refresh after the clear.
                Toast.makeText(ContactTrueDetailActivity.this, getString(R.string.cleareds),
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("im_receive_msg");
                intent.putExtra("isClear", true);
                sendBroadcast(intent);
            }

        }.executeExpand();
    }

    private Bitmap getBitmap(String id) {
        Bitmap photo = null;
        try {
            // Long.parseLong throws for a non-numeric id; the catch of Throwable turns that and
            // any decoding failure into a null result.
            Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                    Long.parseLong(id));
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
                    getContentResolver(), person);
            // The finally closes the stream whether decoding succeeds or throws; the null check is
            // needed because the contact may have no photo and no stream is returned.
            try {
                photo = BitmapFactory.decodeStream(input);
            } finally {
                if (input != null) {
                    input.close();
                }
            }
            if (photo != null) {
                return photo;
            } else {
                return null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof OutOfMemoryError) {
            }
        }
        return null;
    }

    private void getView() {
        // Finds the views setView writes to, so it must run before setView; nameTextView is found
        // in onCreate instead, because the early-return path also needs it.
        secondgpnameTextView = (TextView) this
                .findViewById(R.id.bca_text_secondgroupname);
        postTextView = (TextView) this
                .findViewById(R.id.bca_text_post);
        postTextView2 = (TextView) this
                .findViewById(R.id.bca_text_post2);
        detailListView = (ListView) findViewById(R.id.detail_listview);
        boolean empty = TextUtils.isEmpty(pid);
    }

    public static void iniySystemBar(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(activity,true);
        }
    }

    private void insertContact() {
        List<ContactModel> mContactList = new ArrayList<>();
        // psecgroupname holds a department id (setView queries DepartPojo by it), so it is blanked
        // before saving; this mutates the shared model, so a later setView would take the
        // no-department branch.
        contactPersonModel.setPsecgroupname("");
        mContactList.add(contactPersonModel);
        ContactModel.saveToContact(mContactList, this);
    }

    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is set or cleared, leaving other window flags as they
        // were; the params take effect through setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void setView() {
        // Each field check here treats null, "" and the literal text "null" as absent; a name that
        // fails the check shows as an empty string.
        if (contactPersonModel.getPname() != null
                && !"".equals(contactPersonModel.getPname())
                && !"null".equals(contactPersonModel.getPname())) {
            nameTextView.setText(contactPersonModel.getPname());
        } else {
            nameTextView.setText("");
        }
        if (contactPersonModel.getPsecgroupname() != null
                && !"".equals(contactPersonModel.getPsecgroupname())
                && !"null".equals(contactPersonModel.getPsecgroupname())) {

            // psecgroupname is a department id; the text is set only when a DepartPojo with that
            // did exists, otherwise the view keeps its layout text.
            DepartPojo departPojo = new Select().from(DepartPojo.class)
                    .where("did=?", contactPersonModel.getPsecgroupname())
                    .executeSingle();
            SharedPreferences sharedPreferences = MyApp.getContext().getSharedPreferences("dept_name", Context.MODE_PRIVATE);
            if(departPojo != null) {
                // For "tzhlq" the parent department's name comes from the "dept_name" prefs keyed
                // by parent id: parent "A" and department "B" give "A->B", and a missing key gives
                // "->B".
                if("tzhlq".equals(MyApp.getInstance().getCustomizedID())) {
                    secondgpnameTextView.setText(sharedPreferences.getString(departPojo.getDepartPid(), "") + "->"
                            + departPojo.getDepartName());
                } else if (Constant.getValue("DEPART_NAME", 0) > 0) {
                    MyApp.getInstance().getExcutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            EmployeePojo employeePojo = new Select()
                                    .from(EmployeePojo.class).where("uuid=?", pid).executeSingle();
                            if(employeePojo != null) {
                                DepartPojo.getIMCacheDept6(employeePojo.getDepartId(), "");
                                // HIDE_DUTY_PHONE 1 plus otherDeptIds longer than two characters
                                // hides the detail list; the change goes through runOnUiThread
                                // because this code runs on the executor thread.
                                if (Constant.getValue("HIDE_DUTY_PHONE", 0) == 1
                                        && !TextUtils.isEmpty(employeePojo.getOtherDeptIds()) && employeePojo.getOtherDeptIds().length() > 2) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            detailListView.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    });
                } else {
                    secondgpnameTextView.setText(departPojo.getDepartName());
                }
            }
        } else {
            // With no department id the plain group name is shown, and an empty one collapses the
            // view with GONE.
            if(!TextUtils.isEmpty(contactPersonModel.getPgroupname())) {
                secondgpnameTextView.setText(contactPersonModel.getPgroupname());
            } else {
                secondgpnameTextView.setText("");
                secondgpnameTextView.setVisibility(View.GONE);
            }
        }
        if (contactPersonModel.getPpost() != null
                && !"".equals(contactPersonModel.getPpost())
                && !"null".equals(contactPersonModel.getPpost())) {
            postTextView.setText(contactPersonModel.getPpost());
            postTextView2.setText(contactPersonModel.getPpost());
            // PERSON_DETAIL_DEPART 1 leaves only the first post line visible; otherwise both stay
            // visible and the first is forced to a single line.
            if (Constant.getValue("PERSON_DETAIL_DEPART", 0) == 1) {
                postTextView2.setVisibility(View.GONE);
            } else {
                postTextView.setSingleLine(true);
            }
        } else {
            postTextView.setText("");
            postTextView2.setText("");
            postTextView.setVisibility(View.GONE);
            postTextView2.setVisibility(View.GONE);
        }
        // Rows are built only when getLevel returns 0; at level 1 the list gets no adapter and is
        // not hidden here.
        if (getLevel() == 0) {
            if (contactPersonModel.getPofficenumber() != null
                    && !"".equals(contactPersonModel.getPofficenumber())
                    && !"null".equals(contactPersonModel.getPofficenumber())) {
                // The first argument tags the row kind for ContactDetailAdapter: 0 for office and
                // home lines, 1 for mobile numbers and short codes, 3 for email, 2 for address and
                // QQ; rows appear in the order of these checks.
                ContactDetailItem item = new ContactDetailItem(0, getString(R.string.office), contactPersonModel.getPofficenumber());
                list.add(item);
            }
            if (contactPersonModel.getEmployeeofficeshort() != null
                    && !"".equals(contactPersonModel.getEmployeeofficeshort())
                    && !"null".equals(contactPersonModel
                    .getEmployeeofficeshort())) {
                ContactDetailItem item = new ContactDetailItem(0, getString(R.string.office), contactPersonModel.getEmployeeofficeshort());
                list.add(item);
            }
            if (contactPersonModel.getEmployeeofficeother() != null
                    && !"".equals(contactPersonModel.getEmployeeofficeother())
                    && !"null".equals(contactPersonModel.getEmployeeofficeother())) {
                ContactDetailItem item = new ContactDetailItem(0, "办公室", contactPersonModel.getEmployeeofficeother());
                list.add(item);
            }
            if (contactPersonModel.getEmployeeofficeshortother() != null
                    && !"".equals(contactPersonModel.getEmployeeofficeshortother())
                    && !"null".equals(contactPersonModel
                    .getEmployeeofficeshortother())) {
                ContactDetailItem item = new ContactDetailItem(0, getString(R.string.office), contactPersonModel.getEmployeeofficeshortother());
                list.add(item);
            }
            if (contactPersonModel.getEmployeehomephone() != null
                    && !"".equals(contactPersonModel.getEmployeehomephone())
                    && !"null".equals(contactPersonModel.getEmployeehomephone())) {
                ContactDetailItem item = new ContactDetailItem(0, getString(R.string.home), contactPersonModel.getEmployeehomephone());
                list.add(item);
            }
            if (contactPersonModel.getPphonenumber_1() != null
                    && !"".equals(contactPersonModel.getPphonenumber_1())
                    && !"null".equals(contactPersonModel.getPphonenumber_1())) {
                String phone = contactPersonModel.getPphonenumber_1();
                // Mobile rows take their label from the number itself: getOperatorName for full
                // numbers, getOperatorNameOrFax for the liantong field, and
                // DateUtil.getShortByFirstDigit for the short-number fields.
                ContactDetailItem item = new ContactDetailItem(1, ContactModel.getOperatorName(phone), phone);
                list.add(item);
            }
            if (contactPersonModel.getPphonenumber_2() != null
                    && !"".equals(contactPersonModel.getPphonenumber_2())
                    && !"null".equals(contactPersonModel.getPphonenumber_2())) {
                ContactDetailItem item = new ContactDetailItem(1, DateUtil.getShortByFirstDigit(contactPersonModel.getPphonenumber_2()), contactPersonModel.getPphonenumber_2());
                list.add(item);
            }
            if (contactPersonModel.getLiantong() != null
                    && !"".equals(contactPersonModel.getLiantong())
                    && !"null".equals(contactPersonModel.getLiantong())) {
                String phone = contactPersonModel.getLiantong();
                ContactDetailItem item = new ContactDetailItem(1, ContactModel.getOperatorNameOrFax(phone), phone);
                list.add(item);
            }
            if (contactPersonModel.getLiantongshort() != null
                    && !"".equals(contactPersonModel.getLiantongshort())
                    && !"null".equals(contactPersonModel.getLiantongshort())) {
                ContactDetailItem item = new ContactDetailItem(1, DateUtil.getShortByFirstDigit(contactPersonModel.getLiantongshort()), contactPersonModel.getLiantongshort());
                list.add(item);
            }
            if (contactPersonModel.getEmployeetelecomphone() != null
                    && !"".equals(contactPersonModel.getEmployeetelecomphone())
                    && !"null".equals(contactPersonModel.getEmployeetelecomphone())) {
                String phone = contactPersonModel.getEmployeetelecomphone();
                ContactDetailItem item = new ContactDetailItem(1, ContactModel.getOperatorName(phone), phone);
                list.add(item);
            }
            if (contactPersonModel.getEmployeetelecomphoneshort() != null
                    && !"".equals(contactPersonModel.getEmployeetelecomphoneshort())
                    && !"null".equals(contactPersonModel.getEmployeetelecomphoneshort())) {
                ContactDetailItem item = new ContactDetailItem(1, DateUtil.getShortByFirstDigit(contactPersonModel.getEmployeetelecomphoneshort()), contactPersonModel.getEmployeetelecomphoneshort());
                list.add(item);
            }
            if (contactPersonModel.getEmail() != null
                    && !"".equals(contactPersonModel.getEmail())
                    && !"null".equals(contactPersonModel.getEmail())) {
                ContactDetailItem item = new ContactDetailItem(3, getString(R.string.email), contactPersonModel.getEmail());
                list.add(item);
            }
            if (contactPersonModel.getOfficelocation() != null
                    && !"".equals(contactPersonModel.getOfficelocation())
                    && !"null".equals(contactPersonModel.getOfficelocation())) {
                ContactDetailItem item = new ContactDetailItem(2, getString(R.string.address), contactPersonModel.getOfficelocation());
                list.add(item);
            }
            if (contactPersonModel.getQq() != null
                    && !"".equals(contactPersonModel.getQq())
                    && !"null".equals(contactPersonModel.getQq())) {
                ContactDetailItem item = new ContactDetailItem(2, "QQ", contactPersonModel.getQq());
                list.add(item);
            }
            // An empty list hides the view; otherwise the adapter also gets the "msg" extra, the
            // same value setTitleBar checks.
            if (list == null || list.size() == 0) {
                detailListView.setVisibility(View.GONE);
            } else {
                adapter = new ContactDetailAdapter(this, list);
                adapter.setMsgDetail(getIntent().getStringExtra("msg"));
                detailListView.setAdapter(adapter);
            }
        }
        // Runs for both levels and may overwrite the second post line set above.
        setGGTXView();
    }

    private LinearLayout linear_other;
    private TextView other_depart;
    private TextView other_job;
    public void setGGTXView(){
        linear_other = (LinearLayout)findViewById(R.id.linear_others);
        other_depart = (TextView)findViewById(R.id.other_depart);
        other_job = (TextView)findViewById(R.id.other_job);
        // Only for "ggtx": otherdepartId is JSON such as {"data":[{"did":"7","title":"X"}]}, and
        // only the first entry is used, with title falling back to "" when absent or JSON null.
        if ("ggtx".equals(MyApp.getInstance().getCustomizedID())) {
            if (!TextUtils.isEmpty(contactPersonModel.getOtherdepartId())) {
                try {
                    JSONObject obj = new JSONObject(contactPersonModel.getOtherdepartId());
                    JSONArray array = obj.getJSONArray("data");
                    if (array.length() > 0) {
                        String did = array.getJSONObject(0).getString("did");
                        String title = "";
                        if (!array.getJSONObject(0).isNull("title")) {
                            title = array.getJSONObject(0).getString("title");
                        }
                        DepartPojo departPojo = new Select().from(DepartPojo.class)
                                .where("did=? and cid=? and vid=?", did, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
                                .executeSingle();
                        // The department must exist for the account's cid and vid; otherwise the
                        // method returns and linear_other keeps its layout visibility.
                        if (departPojo == null) {
                            return;
                        }
                        linear_other.setVisibility(View.VISIBLE);
                        other_depart.setText(departPojo.getDepartName());
                        other_job.setText(title);
                        DepartPojo departPojo2 = new Select().from(DepartPojo.class)
                                .where("did=?", contactPersonModel.getPsecgroupname())
                                .executeSingle();
                        if (departPojo2 != null) {
                            // Joins main department, post, "/", other department and title, so
                            // "Sales", "Lead", "IT" and "Advisor" give "SalesLead/ITAdvisor"; if
                            // setView hid this view the text changes but stays hidden.
                            postTextView2.setText(departPojo2.getDepartName() + contactPersonModel.getPpost() + "/" + departPojo.getDepartName() + title);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void setLeftButton() {
        ImageView leftButton = (ImageView) findViewById(R.id.btn_left);
        // The back arrow routes through onClick, where btn_left finishes the screen.
        leftButton.setImageResource(R.drawable.back);
        leftButton.setOnClickListener(this);
    }

    public void setMapButton() {
        // Runs only at level 0, so at level 1 the button keeps its layout state; LOCATION_MAP 0
        // hides it, otherwise CanOpen must also allow this contact before it gets the map
        // background and this class as its listener.
        if (getLevel() == 0) {
            Button mapButton = (Button) findViewById(R.id.btn_more);   //更多
            if (Constant.getValue("LOCATION_MAP", 0) == 0) {
                mapButton.setVisibility(View.INVISIBLE);
            } else {
                if (CanOpen()) {
                    mapButton.setBackgroundResource(R.drawable.mappoline);
                    mapButton.setOnClickListener(this);
                } else {
                    mapButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public boolean isSubordinate() {
        // True when pid is a key in the "XIASHU_USERID" prefs; onCreate uses it for the switch's
        // initial selection, after pid may have been replaced.
        SharedPreferences sharePre = MyApp.getContext().getSharedPreferences(
                "XIASHU_USERID", MODE_PRIVATE);
        return sharePre.contains(pid);
    }

    public boolean isLeader() {
        // Same key test as isSubordinate, against the "LINDAO_USERID" prefs.
        SharedPreferences sharePre1 = MyApp.getContext().getSharedPreferences(
                "LINDAO_USERID", MODE_PRIVATE);
        return sharePre1.contains(pid);
    }

    public boolean LYG_SpecialPerson(){
        // True only for customized ID "lyg" when the "specialPerson" flag in "zwtinfo" is true or
        // absent, because the default is true; onCreate then hides the chat button.
        SharedPreferences shareAppPre = MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE);
        if("lyg".equals(MyApp.getInstance().getCustomizedID()) && shareAppPre.getBoolean("specialPerson", true)){
            return true;
        }else{
            return false;
        }
    }

    public int getLevel() {
        // Returns 0 for the full detail view and 1 for the restricted one; "zwtx", private
        // contacts and accounts with no levels always get 0, and the remaining paths read
        // contactPersonModel, so it must not be called before that is known to be non-null.
        if("zwtx".equals(MyApp.getInstance().getCustomizedID())){
            return 0;
        }
        if(getIntent().getBooleanExtra("isPrivateContact", false)){
            return 0;
        }
        if (!TextUtils.isEmpty(MyApp.getInstance().getAccount().getLevels())) {
            if (MyApp.getInstance().getAccount().getLevels().indexOf(",") != -1) {
                // Matches the contact's level against the comma-separated account levels: with
                // "2,5", level 5 gives 0 and level 3 gives 1; an array with no elements, as split
                // gives for ",", leaves result at 0.
                String[] s = MyApp.getInstance().getAccount().getLevels().split(",");
                int result = 0;
                for (int i = 0; i < s.length; i++) {
                    // 判断这个人的级别是否在集合中
                    if (s[i].equals(String.valueOf(this.contactPersonModel.getLevel()))){
                        return 0;
                    }else {
                        result = 1;
                    }
                }
                return result;
            } else {
                // A single level must equal the contact's level exactly: "5" against level 5 gives
                // 0, anything else 1.
                if (MyApp.getInstance().getAccount().getLevels()
                        .equals(String.valueOf(this.contactPersonModel.getLevel()))) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The icon listener is set only when personPojo is non-null and a cached icon URL exists,
        // so personPojo is non-null here.
        if (id == R.id.icon) {
            Intent intent = new Intent(ContactTrueDetailActivity.this,
                    ImageViewActivity.class);
            intent.putExtra("avatar", personPojo.getIcon());
            startActivity(intent);
        } else if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.btn_more) {
        } else if (id == R.id.btn_right) {
            if (contactPersonModel != null) // 保存联系人到本地通讯录
            {
                // Private contacts get no dialog; confirming the dialog calls insertContact.
                if (!getIntent().getBooleanExtra("isPrivateContact", false)) {
                    new TwDialogBuilder(this)
                    .setTitle(R.string.attention)
                    .setMessage(getString(R.string.contact_save_tolocal))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface arg0,
                                        int arg1) {
                                    insertContact();
                                }
                            }).create().show();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme must come before setContentView so the inflated layout uses the chosen light or
        // dark style.
        if (Constant.getValue("THEME", 0) == 1) {
            SharedPreferences preferences = getSharedPreferences("oa_preference",
                    Context.MODE_PRIVATE);
            int bg_mode = preferences.getInt("bg_mode", 0);
            if (bg_mode == 0) {
                setTheme(R.style.oa_AppLignBaseTheme);
            } else {
                setTheme(R.style.oa_AppDarkBaseTheme);
            }
        }
        setContentView(R.layout.contact_detail_true);
        // Registered before the early return below, so onDestroy's unregister always has a
        // matching register.
        EventBus.getDefault().register(this);
        // Created on the main thread, so the status timeout runnable also runs there.
        mHandler = new Handler();
        contactPersonModel = (ContactModel) this.getIntent().getExtras()
                .getSerializable("obj");

        pid = getIntent().getExtras().getString("pid");
        level = getIntent().getExtras().getInt("level");
        rootView = (LinearLayout) findViewById(R.id.root);
        nameTextView = (TextView) this
                .findViewById(R.id.bca_text_name);
        // With no model, the list is hidden, the name comes from PersonPojo by pid or falls back
        // to a fixed visitor label, and all other setup is skipped.
        if(contactPersonModel == null){
            findViewById(R.id.detail_listview).setVisibility(View.GONE);
            personPojo = new Select().from(PersonPojo.class)
                    .where("pid=? and cid=? and vid=?", pid, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).executeSingle();
            if(personPojo != null) {
                nameTextView.setText(personPojo.getName());
            } else {
                nameTextView.setText("游客");
            }
            return;
        }
        backFlag = this.getIntent().getExtras().getBoolean("back");
        boolean startChat = getIntent().getBooleanExtra("showChatBotton", false);
        String uname = contactPersonModel.getUname();
        if(uname != null) {
            personPojo = new Select().from(PersonPojo.class)
                    .where("uname=? and cid=? and vid=?", uname, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).executeSingle();
        }
        SimpleDraweeView icon = (SimpleDraweeView)findViewById(R.id.icon);
        if(personPojo != null){
            // Replaces the pid passed in with the one on the matched PersonPojo. Everything wired
            // after this point uses the new value: CanOpen, isSubordinate, the status switch and the
            // DEPART_NAME lookup. So those calls must stay below this line.
            pid = personPojo.getPid();
            // No cached icon URL: the name is drawn as a bitmap and the avatar is not clickable;
            // otherwise the URL loads with name bitmaps as placeholder and failure images, and
            // tapping opens the full image.
            if (TextUtils.isEmpty(IMCache.getInstance().getIcon(pid))) {
                icon.setImageBitmap(BitmapUtils.textAsBitmap(this, R.color.title_bg, personPojo.getName(), 250));
            }else{
                icon.getHierarchy().setFailureImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(this, R.color.title_bg, personPojo.getName(), 500)));
                icon.getHierarchy().setPlaceholderImage(new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(this, R.color.title_bg, personPojo.getName(), 500)));
                icon.setImageURI(Uri.parse(IMCache.getInstance().getIcon(pid)));
                icon.setOnClickListener(this);
            }
            Button button1 = (Button) findViewById(R.id.button1);
            // Visibility is changed only when "showChatBotton" is true: "elyg" hides it, other IDs
            // show it unless LYG_SpecialPerson holds, and NO_CHAT 0 hides it last regardless; its
            // default of 1 leaves the earlier choice.
            if( startChat ){
                if ("elyg".equals(MyApp.getInstance().getCustomizedID())){
                    button1.setVisibility(View.GONE);
                } else {
                    button1.setVisibility(View.VISIBLE);
                    if(LYG_SpecialPerson()){
                        button1.setVisibility(View.GONE);
                    }
                }
                if(Constant.getValue("NO_CHAT", 1) == 0){
                    button1.setVisibility(View.GONE);
                }
            }
            button1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the chat button on your own card does nothing; the account userid is
                    // turned into text before comparing.
                    if(personPojo.getPid().equals(MyApp.getInstance().getAccount().getUserid() + "")){
                        return;
                    }
                    if(backFlag){
                        finish();
                    }else{
                        // The contact is handed over as a TalkerRow of row type 0 through
                        // ActionUserEvent, then "im_receive_msg" with finish=true is broadcast
                        // before this screen closes.
                        TalkerRow talkerRow = new TalkerRow();
                        talkerRow.setName(personPojo.getName());
                        talkerRow.setUname(personPojo.getUname());
                        talkerRow.setIcon(personPojo.getIcon());
                        talkerRow.setPid(personPojo.getPid());
                        talkerRow.setRowType(0);
                        EventBus.getDefault().post(new ActionUserEvent(talkerRow, ""));
                        Intent intent_s = new Intent("im_receive_msg");
                        intent_s.putExtra("finish", true);
                        sendBroadcast(intent_s);
                        finish();
                    } 
                }});
        }else{
            // Without a PersonPojo, "local_id" is a device contact id whose photo is shown if one
            // loads.
            if(!TextUtils.isEmpty(getIntent().getStringExtra("local_id"))){
                Bitmap tBitmap = getBitmap(getIntent().getStringExtra("local_id"));
                if(tBitmap != null) {
                    icon.setImageBitmap(tBitmap);
                }
            }
        }
        leader_button = (LinearLayout)findViewById(R.id.leader_button);
        btn_switch = (Button)findViewById(R.id.btn_switch);

        // gctx特有的权限值
        if ("gctx".equals(MyApp.getInstance().getCustomizedID())) {
            // For "gctx", leader_button shows only at level 0 and when the account's level differs
            // from the contact's: account "3" and contact level 3 hide it; other IDs leave it at
            // its layout state.
            if (getLevel() == 0) {
                if (MyApp.getInstance().getAccount().getLevel()
                        .equals(String.valueOf(this.contactPersonModel.getLevel()))) {
                    // 同级别
                    leader_button.setVisibility(View.GONE);
                } else {
                    leader_button.setVisibility(View.VISIBLE);
                }
            } else {
                leader_button.setVisibility(View.GONE);
            }
        }


        if(isSubordinate()){
            btn_switch.setSelected(true);
        }else{
            btn_switch.setSelected(false);
        }
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is flipped before the request is sent; neither the timeout nor the
                // success event changes it back.
                if(v.isSelected()){
                    v.setSelected(false);
                    setStatusState(pid, false);
                }else{
                    v.setSelected(true);
                    setStatusState(pid, true);
                }
            }
        });
        // Order matters: getView must precede setView, which writes to the views it finds, and
        // changeBgColor comes last, touching only colours and backgrounds.
        setTitleBar();
        setLeftButton();
        setMapButton();
        setAddLocalButton();
        getView();
        setView();
        if(Constant.getValue("THEME", 0) == 1){
            changeBgColor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setAddLocalButton() {
        Button btn_right = (Button) this
                .findViewById(R.id.btn_right);
        btn_right
                .setBackgroundResource(R.drawable.ic_add_local_contact70x70);
        // INVISIBLE keeps the button's space in the bar at level 1; the listener is set either
        // way.
        if (getLevel() == 0) {
            btn_right.setVisibility(View.VISIBLE);
        } else {
            btn_right.setVisibility(View.INVISIBLE);
        }
        btn_right.setOnClickListener(this);
    }


    private Handler mHandler;
    /**
     * Fires 15 seconds after setStatusState when no success event has cancelled it, dropping the
     * progress dialog and showing a retry toast.
     */
    private Runnable setadmingrouptimeOut = new Runnable() {
        @Override
        public void run() {
            dismissProgressDialog();
            Toast.makeText(ContactTrueDetailActivity.this, getString(R.string.request_fail_retrys), Toast.LENGTH_SHORT).show();
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(SendStatusSuccessEvent event) {

        dismissProgressDialog();
        // removeCallbacks drops every pending post of the timeout and does nothing if it already
        // ran; this also runs for any SendStatusSuccessEvent posted while the screen is
        // registered.
        mHandler.removeCallbacks(setadmingrouptimeOut);
    }

    public void setStatusState(final String id, final boolean isSelected) {
        // The dialog goes through runOnUiThread so this method works from any thread; two quick
        // toggles post the same timeout twice, and the success handler removes both.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(R.string.geting_request_tip);
            }
        });
        mHandler.postDelayed(setadmingrouptimeOut, 15 * 1000);
        // The packet carries the account userid, the target id and the new flag, and is built and
        // sent on the shared executor so the send stays off the main thread.
        MyApp.getInstance().getExcutorService().submit(new Runnable() {
            @Override
            public void run() {
                byte[] packet = SendRequest.NotifyUserSendStatus(MyApp.getInstance().getAccount().getUserid(),
                        id, isSelected);
                PushSDK.getInstance().sendData(ContactTrueDetailActivity.this, packet);
            }
        });
    }

    public void setTitleBar() {
        TextView textview = (TextView) this.findViewById(R.id.title);
        // The same "msg" extra is passed to the detail adapter in setView.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("msg"))){
            textview.setText("请选择一个号码");
        }else{
            textview.setText(getString(R.string.contact_person));   //联系人
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(LYGContactDepartEvent event) {
        // The null check covers the early-return path in onCreate, where getView never ran and
        // this view was never found.
        if(secondgpnameTextView != null) {
            secondgpnameTextView.setText(event.getName());
        }
    }
}
