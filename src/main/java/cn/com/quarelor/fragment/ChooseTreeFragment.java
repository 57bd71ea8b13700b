/*
 * A contact picker that shows the organisation tree of departments, employees and others in a
 * checkable list, collects the ids of checked employees in personId, and acts on the finish button
 * according to the "model" argument or the add-member entry in IMCache. Data is read from
 * DepartPojo on the app executor and handed to the main thread, where the adapter is built. Every
 * adapter rebuild (initial load, search, clearing the search) is followed by initEvent and
 * EventChoose, because the listeners live on the adapter instance. Group requests go out through
 * PushSDK with a 15-second timeout Runnable on mHandler, which the EventBus success handlers
 * remove; onCreate registers with EventBus and onDestroy unregisters.
 */
package cn.com.quarelor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.AddGroupMumberSuccessEvent;
import cn.com.quarelor.ldbook.event.ChooseBiaoQEvent;
import cn.com.quarelor.ldbook.event.CreateGroupFailedEvent;
import cn.com.quarelor.ldbook.event.CreateGroupSuccessEvent;
import cn.com.quarelor.ldbook.event.WorkGroupEvent;
import cn.com.quarelor.ldbook.event.WorkGrouptxskEvent;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.ActivityCollector;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.ldbook.workgroup.BiaoQianActivity;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.melmerel.treeview.adapter.ChooseTreeListViewAdapter;
import com.melmerel.treeview.bean.OrgBean;
import com.melmerel.treeview.utils.Node;
import com.melmerel.treeview.utils.adapter.TreeListViewAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;

public class ChooseTreeFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Replaced by a new instance on every rebuild, so the node and check box listeners must be set
     * again afterwards or clicks do nothing.
     */
    private ChooseTreeListViewAdapter<OrgBean> mAdapter;
    private ListView mTree;
    private ListSideBar listSideBar;
    private EditText searchText;
    private ImageView iv_clear;
    private Button finishButton;
    private TextView hasText;

    /**
     * Full unfiltered list. Clearing the search rebuilds mDatas from it, so check state must be
     * copied here or it is lost.
     */
    private List<OrgBean> sourcePojo = new ArrayList<OrgBean>();
    /**
     * The list the adapter shows; it is cleared and refilled in place, with the full data on load
     * and on clear, and with filtered data on search.
     */
    private List<OrgBean> mDatas = new ArrayList<OrgBean>();
    private TextView loadView;
    /**
     * Ids of checked employee nodes (type 0). It can briefly hold the same id more than once;
     * pastLeep removes repeats before the count is taken in EventChoose.
     */
    private List<String> personId = new ArrayList<String>();
    /**
     * Starts as a detached placeholder; modifyNameDialog swaps in the dialog's edit field, and
     * group creation and its retry read the group name from it.
     */
    private EditText inputView;
    LinearLayout frame;
    /**
     * Group id from the "pid" argument, stored in IMCache under "addperson" by addmemberView to
     * switch on add-member mode.
     */
    private String groupId;
    /**
     * Wait dialog for group creation; dismissed by timeOut or by the CreateGroupSuccessEvent
     * handler.
     */
    private Dialog waitCreateDialog;
    /**
     * Wait dialog for adding members; dismissed by addtimeOut or by the AddGroupMumberSuccessEvent
     * handler.
     */
    private Dialog waitDialog;
    /**
     * Created in onCreate on the main thread, so both timeouts and the data hand-off in loadEmps
     * run there.
     */
    private Handler mHandler;
    /**
     * Node id to checked state, written by check box clicks for the clicked node and, through
     * ChooseChild, for its descendants; it takes precedence over personId when sourcePojo is
     * synced.
     */
    private Map<String, Boolean> chooseMap = new HashMap<String, Boolean>();
    /**
     * Passed as the last argument of GroupMessage3 in both success handlers.
     */
    private Method.StrList userIds = new Method.StrList();
    /**
     * Filled by addmemberView with true for each id in the "ids" argument.
     */
    private Map<String, Boolean> idsMap = new HashMap<String, Boolean>();
    /**
     * Id to nickname cache, filled from IMCache each time getIdList runs; name strings for tips
     * and NoticeList are built from it.
     */
    private Map<String, String> nameMaps = new HashMap<String, String>();
    TextView group_location;
    /**
     * Path of node names joined by ">", built by setLocationName; each node click resets it to ""
     * first because the root step prepends to the current value.
     */
    String locationName = "";
    /**
     * Posted 15000 ms after a create-group request; if CreateGroupSuccessEvent does not remove it
     * first, it closes the wait dialog and offers a retry.
     */
    private Runnable timeOut = new Runnable() {
        public void run() {
            if (waitCreateDialog != null) {
                waitCreateDialog.dismiss();
            }
            showloadfaileddialog();
        }
    };
    /**
     * Same 15000 ms guard for add-member requests; the AddGroupMumberSuccessEvent handler removes
     * it on success.
     */
    private Runnable addtimeOut = new Runnable() {
        public void run() {
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            showaddloadfaileddialog();
        }
    };

    /**
     * Set to the length of the "ids" argument in getDataCheck, changed by one on leaf clicks and
     * reset to personId's size on check box clicks; it decides whether the finish button shows.
     */
    private int num;// 选中联系人的人数
    /**
     * Null until the first load reaches the main thread; loadEmps(String) does nothing while it is
     * null.
     */
    List<OrgBean> mdepart;
    List<OrgBean> memploy;
    List<OrgBean> mdother;
    /**
     * Result intent built for the "notice" and "label" finish paths.
     */
    Intent mintent;
    /**
     * From the "model" argument; picks the finish action: "notice", "label", "notice2" or
     * "createGroup". Add-member mode is checked before any of these.
     */
    private String model = "";
    /**
     * From the "code" argument; forwarded in ChooseBiaoQEvent when the label screen returns.
     */
    private String code = "";

    /**
     * Only afterTextChanged acts: non-empty text filters the list, empty text restores the full
     * list.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Logger.w("===contactsfragment===onTextChanged=="
                    + searchText.getText().toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text filters by keyword and shows the clear icon.
            if (!TextUtils.isEmpty(searchText.getText())) {
                loadEmps(searchText.getText().toString());
                iv_clear.setVisibility(View.VISIBLE);
            } else {
                // Empty text rebuilds from sourcePojo, whose beans carry the check state set by
                // both click handlers. If the adapter throws, the exception is ignored and the
                // loading view stays visible.
                showLoadImg();
                if (mDatas != null) {
                    mDatas.clear();
                    mDatas.addAll(sourcePojo);
                    try {
                        mAdapter = new ChooseTreeListViewAdapter<OrgBean>(
                                getActivity(), mTree, mDatas, 1);
                        mTree.setAdapter(mAdapter);
                        dismissLoadImg();
                    } catch (Exception e) {
                    }
                    // The new adapter has no listeners until these two calls attach them.
                    initEvent();
                    EventChoose();
                }
                iv_clear.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Check box handler. It toggles the node, cascades to its children and records the result in
     * chooseMap. Then every sourcePojo item is set from chooseMap, and items whose id is not in
     * chooseMap are checked only when personId holds their id.
     */
    private void EventChoose() {
        if (mAdapter != null) {
            mAdapter
                    .setOnTreeChooseClickLitener(new ChooseTreeListViewAdapter.OnTreeChooseClickListener() {
                        @Override
                        public void onClick(Node node, int position) {
                            // 设置孩子节点选中
                            if (node.isCheckd()) {
                                node.setCheckd(false);
                                ChooseChild(node, false);
                            } else {
                                node.setCheckd(true);
                                ChooseChild(node, true);
                            }
                            // Stored after the toggle, so the map holds the node's new state.
                            chooseMap.put(node.getId(), node.isCheckd());
                            // 同步源数据的选中状态
                            for (OrgBean item : sourcePojo) {
                                if (chooseMap.containsKey(item.getId())) {
                                    item.setCheckd(chooseMap.get(item.getId()));
                                } else {
                                    item.setCheckd(personId.contains(item.getId()));
                                }
                            }
                            // ChooseChild can add an id that is already present, for example an
                            // employee checked by a leaf click and then again through its
                            // department. Deduplicating first makes num count that person once.
                            pastLeep(personId);
                            // The count is taken from personId here, rather than adjusted by one
                            // as in initEvent, because a single click can change many ids.
                            num = personId.size();
                            if (num != 0) {
                                finishButton.setVisibility(View.VISIBLE);
                                hasText.setText(getString(
                                        R.string.has_check_contacts, num));
                            } else {
                                hasText.setText(getString(R.string.check_contacts));
                                finishButton.setVisibility(View.INVISIBLE);
                            }
                            // Redraws the rows after the node states changed.
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    // 重新发起数据去集合成添加群成员
    private void addMembers() {
        // Kept in waitDialog so the success handler can dismiss it.
        waitDialog = new TwDialogBuilder(getActivity()).setTitle("提示").setMessage("正在提交中，请稍后！").setRotate().create();
        waitDialog.show();
        // Also refreshes nameMaps, which getPersonName reads again when the success event arrives.
        Method.StrList idList = getIdList();
        // Target group is the id that addmemberView stored in IMCache under "addperson".
        byte[] data = SendRequest.AddGroupMember2(MyApp.getInstance()
                        .getAccount().getUserid(),
                IMCache.getInstance().getAddmemberGroupId("addperson"),
                idList);
        PushSDK.getInstance().sendData(getActivity().getApplication(), data);
        // Armed after sending; if no success event removes it within 15 s, the retry dialog
        // appears.
        mHandler.postDelayed(addtimeOut, 15000L);
    }

    // 流程联系人处理
    private Method.StrList getIdList() {
        // Returns a new list copied from personId, so callers can append to it (group creation
        // adds the user's own id) without changing the selection.
        Method.StrList idList = new Method.StrList();
        for (String id : personId) {
            idList.add(id);
            // Refreshes the nickname for each selected id so later name strings match the current
            // selection.
            nameMaps.put(id, IMCache.getInstance().getNickName(id));
        }
        return idList;
    }

    /**
     * Joins up to four names with commas and adds "..." when more than four ids are selected.
     * Example: with 6 ids, indices 0 to 3 are joined, index 4 adds nothing, and index 5 breaks the
     * loop, giving "n1,n2,n3,n4...".
     */
    private String getPersonName() {
        Vector idList = getIdList();
        String pname = "";
        for (int i = 0; i < idList.size(); i++) {
            if (i < 4) {
                if (pname.length() == 0) {
                    pname = nameMaps.get(idList.get(i));
                } else {
                    pname = pname + "," + nameMaps.get(idList.get(i));
                }
            }
            if (i > 4) {
                break;
            }
        }
        if (idList.size() > 4)
            pname = pname + "...";
        return pname;
    }

    /**
     * Row click handler. Leaf employee rows toggle selection one id at a time, and every click
     * shows the node's place in the tree in group_location.
     */
    private void initEvent() {
        if (mAdapter != null) {
            mAdapter
                    .setOnTreeNodeClickLitener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                        @Override
                        public void onClick(Node node, int position) {
                            // setLocationName prepends at the root, so a leftover path from the
                            // previous click would be kept without this reset.
                            locationName = "";
                            // For a leaf, the path shown is its parent's path. Only type 0 leaves
                            // change the selection.
                            if (node.isLeaf()) {
                                if (node.getParent() != null) {
                                    setLocationName(node.getParent());
                                    group_location.setText(locationName);
                                }
                                // Only nodes of type 0 are added to or removed from personId.
                                if (node.getType() == 0) {
                                    if (node.getType() == 0) {
                                        if (node.isCheckd()) {
                                            // 取消选中。
                                            num--;
                                            node.setCheckd(false);
                                            personId.remove(node.getId());
                                        } else {
                                            num++;
                                            node.setCheckd(true);
                                            personId.add(node.getId());
                                        }
                                        // Copies the new state onto the matching bean in
                                        // sourcePojo, so it survives the list rebuild after the
                                        // search is cleared.
                                        for (OrgBean item : sourcePojo) {
                                            if (node.getId()
                                                    .equals(item.getId())) {
                                                item.setCheckd(node.isCheckd());
                                            }
                                        }
                                        // Zero selected hides the finish button and shows the
                                        // default prompt; otherwise the count is shown in the
                                        // formatted string.
                                        if (num != 0) {
                                            finishButton
                                                    .setVisibility(View.VISIBLE);
                                            hasText.setText(getString(
                                                    R.string.has_check_contacts,
                                                    num));
                                        } else {
                                            hasText.setText(getString(R.string.check_contacts));
                                            finishButton
                                                    .setVisibility(View.INVISIBLE);
                                        }
                                        // Redraws the rows after the state change.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (node.isExpend()) {
                                setLocationName(node);
                                group_location.setText(locationName);
                            } else {
                                if (node.getParent() == null) {
                                    // A top-level node that is not expanded shows this fixed label
                                    // instead of a path.
                                    group_location.setText("示例机构");
                                } else {

                                    setLocationName(node.getParent());
                                    group_location.setText(locationName);
                                }
                            }
                        }
                    });
        }
    }

    // 显示载入动画
    public void showLoadImg() {
        // Null check allows calls before initView has bound the view.
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
        }
    }

    // 隐藏载入动画
    public void dismissLoadImg() {
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads departments, employees and others on the app executor. Both lists are filled on the UI
     * thread, where the UI work also runs. When there are no departments only a
     * toast is shown, and the loading view stays visible.
     */
    private void loadEmps() {
        // Shown before the background work starts and hidden only when a non-empty department list
        // builds the adapter.
        showLoadImg();
        // The three DepartPojo queries run off the main thread.
        MyApp.getInstance().getExcutorService().execute(new Runnable() {

            @Override
            public void run() {
                // "other" beans are shown and kept in sourcePojo but are not searched by
                // loadEmps(String).
                final List<OrgBean> depart = DepartPojo.findDepart().getOrgBeans();
                final List<OrgBean> employ = DepartPojo.findEmployee(true).getOrgBeans();
                final List<OrgBean> other = DepartPojo.findEmployee_other(true).getOrgBeans();
                // mHandler is bound to the main thread. This runnable is queued to the main thread
                // before the runOnUiThread one, so the lists are filled before the UI runnable
                // reads them.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        mdepart = depart;
                        memploy = employ;
                        mdother = other;
                        mDatas.addAll(mdepart);
                        mDatas.addAll(memploy);
                        mDatas.addAll(mdother);
                        sourcePojo.addAll(mdepart);
                        sourcePojo.addAll(memploy);
                        sourcePojo.addAll(mdother);
                    }
                });
                // A detached fragment gets no UI update; the data is still copied into the fields
                // by the runnable above.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Both lists are marked because the adapter shows mDatas and clearing
                            // the search reads sourcePojo. They hold the same OrgBean objects, and
                            // each call adds matched ids to personId, so each id is added twice
                            // here and the duplicates are then removed.
                            if (getArguments().getStringArray("ids") != null) {
                                getDataCheck(mDatas, true);
                                getDataCheck(sourcePojo, true);
                                pastLeep(personId);
                            }
                            try {
                                Logger.w("===contactsfragment===loadEmps==onPostExecute=="
                                        + mdepart.size());
                                // Checked again because the fragment can detach between the post
                                // and this run.
                                if (getActivity() == null) {
                                    return;
                                }
                                // An empty or missing department list counts as "no organisation",
                                // even if employees were loaded.
                                if (mdepart == null || mdepart.size() == 0) {
                                    ToastUtil.showMessage(getActivity(), "无组织架构！");
                                } else {
                                    mAdapter = new ChooseTreeListViewAdapter<OrgBean>(
                                            getActivity(), mTree, mDatas, 1);
                                    mTree.setAdapter(mAdapter);
                                    dismissLoadImg();
                                }
                            } catch (Exception e) {
                            }
                            // Called even when no adapter was built; with a null mAdapter both
                            // return without effect.
                            initEvent();
                            EventChoose();
                        }
                    });
                }
            }
        });
    }

    // 按关键字筛选部门和人员
    public void loadEmps(String keyword) {
        // A search typed before the first load finishes is ignored.
        if (mdepart == null) {
            return;
        }
        // The search pool is departments plus employees only. The beans are shared with
        // sourcePojo, so check state carries through filtering.
        mDatas.clear();
        mDatas.addAll(mdepart);
        mDatas.addAll(memploy);
        List<OrgBean> result = new ArrayList<OrgBean>();
        for (OrgBean item : mDatas) {
            // Case-sensitive substring match on the label. Example: keyword "Li" matches "Lina"
            // but not "lina".
            if (item.getLable().contains(keyword)) {
                result.add(item);
            }
        }
        // The filtered beans are written back into the same mDatas list, so the list instance the
        // adapter uses is kept.
        mDatas.clear();
        mDatas.addAll(result);
        try {
            Logger.w("===contactsfragment===loadEmps==onPostExecute=="
                    + result.size());
            if (getActivity() == null) {
                return;
            }
            mAdapter = new ChooseTreeListViewAdapter<OrgBean>(
                    getActivity(), mTree, mDatas, 1);
            mTree.setAdapter(mAdapter);
        } catch (Exception e) {
        }
        // Listeners must be attached to the adapter just created.
        initEvent();
        EventChoose();
    }

    // 勾选传入的已选联系人
    public void getDataCheck(List<OrgBean> mData, boolean ischeck) {
        // Preselection comes from the "ids" argument; with no ids nothing is checked.
        String[] ids = getArguments().getStringArray("ids");
        if (ids != null) {
            // num is the number of ids passed in, not the number found in the tree. Example: 3 ids
            // with 2 present in the data still show a count of 3.
            num = ids.length;
            // Guarded because the button is bound in initView.
            if (finishButton != null) {
                finishButton.setVisibility(View.VISIBLE);
                hasText.setText(getString(R.string.has_check_contacts, num));
            }
            // Compares every bean with every passed id. Each match appends to personId, so callers
            // follow up with pastLeep.
            for (int i = 0; i < mData.size(); i++) {
                OrgBean mOrgBean = mData.get(i);
                for (int j = 0; j < ids.length; j++) {
                    if (mOrgBean.getId().equals(ids[j])) {
                        personId.add(mOrgBean.getId());
                        mOrgBean.setCheckd(true);
                    }
                }

            }
        }
    }

    // 选中父类div或者部门下所有
    public void ChooseChild(Node node, boolean isCheckd) {
        // Recursive: department children get the state and recurse, and employee leaves are added
        // to or removed from personId.
        List<Node> nodeList = node.getChildren();
        // A node with no children is handled directly; only a type 0 node affects personId.
        if (nodeList.size() == 0) {
            if (node.getType() == 0) {
                if (isCheckd) {
                    // 选中
                    personId.add(node.getId());
                } else {
                    // 取消选中
                    personId.remove(node.getId());
                }
            }
        } else {
            for (Node nod : nodeList) {
                // Inner nodes take the new state and are recorded in chooseMap before their own
                // children are visited.
                if (nod.getChildren().size() > 0) {
                    nod.setCheckd(isCheckd);
                    chooseMap.put(nod.getId(), nod.isCheckd());
                    ChooseChild(nod, isCheckd);
                } else {
                    // Childless nodes of other types are left unchanged and are not recorded.
                    if (nod.getType() == 0) {
                        nod.setCheckd(isCheckd);
                        if (isCheckd) {
                            // 选中
                            personId.add(nod.getId());
                        } else {
                            // 取消选中
                            personId.remove(nod.getId());
                        }
                        // List.remove(Object) drops only the first matching entry; EventChoose
                        // runs pastLeep after this method returns.
                        chooseMap.put(nod.getId(), nod.isCheckd());
                    }
                }
            }
        }
    }

    /**
     * Retry for group creation: OK resends CreateGroup with the name still in inputView and a
     * fresh id list plus the user's own id; Cancel closes the host activity.
     */
    private void showloadfaileddialog() {
        new TwDialogBuilder(getActivity()).setTitle(getString(R.string.notice)).setMessage(getString(R.string.request_fail_retry))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        waitCreateDialog = new TwDialogBuilder(getActivity()).setTitle(getString(R.string.notice)).setMessage(getString(R.string.uploading)).setRotate().create();
                        waitCreateDialog.show();
                        Method.StrList idList = getIdList();
                        idList.add(MyApp.getInstance().getAccount()
                                .getUserid());
                        // Re-arms timeOut, so another silent failure shows this dialog again.
                        mHandler.postDelayed(timeOut, 15000L);
                        // The account cid must be a numeric string, or Integer.parseInt throws
                        // NumberFormatException.
                        byte[] data = SendRequest.CreateGroup(MyApp
                                        .getInstance().getAccount().getUserid(),
                                inputView.getText().toString(), idList,
                                Integer.parseInt(MyApp.getInstance()
                                        .getAccount().getCid()));
                        PushSDK.getInstance().sendData(getActivity().getApplication(),
                                data);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }).create().show();
    }

    /**
     * Retry for adding members: OK resends AddGroupMember2 to the stored group and re-arms
     * addtimeOut; Cancel closes the host activity.
     */
    private void showaddloadfaileddialog() {
        new TwDialogBuilder(getActivity()).setTitle(getString(R.string.notice)).setMessage(getString(R.string.request_fail_retry))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new TwDialogBuilder(getActivity()).setTitle(getString(R.string.notice)).setMessage(getString(R.string.uploading)).setRotate().create().show();
                        Method.StrList idList = getIdList();
                        byte[] data = SendRequest.AddGroupMember2(MyApp
                                        .getInstance().getAccount().getUserid(),
                                IMCache.getInstance().getAddmemberGroupId(
                                        "addperson"), idList);
                        PushSDK.getInstance().sendData(
                                getActivity().getApplication(), data);
                        mHandler.postDelayed(addtimeOut, 15000L);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }).create().show();
    }

    // 加入群成员
    public void addmemberView() {
        // Add-member mode is switched on only when "ids" is present and "pid" is non-empty.
        String[] ids = getArguments().getStringArray("ids");
        if (ids != null) {
            groupId = getArguments().getString("pid");
            if (!TextUtils.isEmpty(groupId)) {
                // An existing "addperson" entry is not overwritten, so its group id stays in
                // place.
                if (!IMCache.getInstance().ifAddmenberModel("addperson")) {
                    IMCache.getInstance().putAddmemberModel("addperson",
                            groupId);
                }
            }
            for (int i = 0; i < ids.length; i++) {
                idsMap.put(ids[i], true);
            }
        }
    }

    /**
     * Shows the animated loading GIF; if creating the GifDrawable throws, it falls back to the
     * same resource as a plain drawable.
     */
    public void initLoadImg(TextView loadView) {

        try {
            // Assigned inside the try before the GIF is built, so the field is set even when the
            // fallback runs.
            this.loadView = loadView;
            GifDrawable drawable = new GifDrawable(getResources(),
                    R.drawable.loading);
            loadView.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
                    null, null);
        } catch (Exception e) {
            loadView.setCompoundDrawablesWithIntrinsicBounds(0,
                    R.drawable.loading, 0, 0);
        }

    }

    /**
     * Binds views, then starts loading. finishButton and hasText must be bound before loadEmps,
     * because getDataCheck writes to them. The load is asynchronous, so addmemberView runs before
     * the data arrives.
     */
    public void initView(View view) {
        group_location = (TextView) view
                .findViewById(R.id.group_location);
        // Placeholder so inputView is never null before modifyNameDialog replaces it.
        inputView = new EditText(getActivity());
        frame = (LinearLayout) view.findViewById(R.id.frame);
        frame.setVisibility(View.VISIBLE);
        hasText = (TextView) view.findViewById(R.id.text_info);
        finishButton = (Button) view.findViewById(R.id.btn_1);
        // Hidden until at least one contact is selected.
        finishButton.setVisibility(View.INVISIBLE);
        finishButton.setOnClickListener(this);

        loadView = (TextView) view.findViewById(R.id.load);
        initLoadImg(loadView);
        searchText = (EditText) view.findViewById(R.id.cit_search);
        iv_clear = (ImageView) view
                .findViewById(R.id.cit_search_delete);
        iv_clear.setOnClickListener(this);
        iv_clear.setVisibility(View.GONE);
        searchText.addTextChangedListener(textWatcher);

        TextView tv = (TextView) view.findViewById(R.id.tv);
        TextView btn_left = (TextView) view
                .findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        tv.setVisibility(View.VISIBLE);
        tv.setText(getResources().getString(R.string.please_sel_person));
        mTree = (ListView) view.findViewById(R.id.listView);
        listSideBar = (ListSideBar) view.findViewById(R.id.fast_scroller);
        // The side bar is bound but hidden.
        listSideBar.setVisibility(View.GONE);

        // Starts the background load; the adapter appears later on the main thread.
        loadEmps();
        addmemberView();

    }

    /**
     * Builds the group-name dialog; the title and positive listener come from the caller, and the
     * positive listener reads the name from inputView.
     */
    public Dialog modifyNameDialog(Context context, String title,
                                   String message, DialogInterface.OnClickListener onClickListener) {
        TwDialogBuilder builder = new TwDialogBuilder(context)
                .setTitle(title)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Hides the keyboard opened by the edit field when the dialog is
                                // cancelled.
                                InputMethodManager imm = (InputMethodManager) getActivity()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(
                                        inputView.getWindowToken(),
                                        0);
                            }
                        })
                .setPositiveButton(R.string.create, onClickListener);
        // From here on inputView is the dialog's edit field; the create and retry paths read the
        // name from it.
        inputView = builder.setEditView("");
        inputView.setSelection(inputView.getText().length());// 将光标移至文字末尾;
        return builder.create();
    }

    // 标签设置完成后回传结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED; nothing is posted.
        if (resultCode == 0) {
            return;
        }
        // 9988 is the code the label screen is started with; its data carries the NoticeList under
        // "tid" and the label text under "biaoqian".
        if (resultCode == 9988) {
            EventBus.getDefault().post(new ChooseBiaoQEvent((NoticeList) data.getSerializableExtra("tid"), true, data.getStringExtra("biaoqian"), code));
            // Closes every activity registered with ActivityCollector, this host included.
            ActivityCollector.finishAll();
        }

    }

    /**
     * Handles the clear-search icon and the finish button.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.cit_search_delete) {
            // Setting empty text also triggers afterTextChanged, which restores the list; the
            // block below then rebuilds it again.
            searchText.setText("");
            if (mDatas != null) {
                mDatas.clear();
                mDatas.addAll(sourcePojo);

                try {
                    mAdapter = new ChooseTreeListViewAdapter<OrgBean>(
                            getActivity(), mTree, mDatas, 1);
                    mTree.setAdapter(mAdapter);
                } catch (Exception e) {
                }
                initEvent();
                EventChoose();

            }
            // getCurrentFocus can be null; the resulting exception is swallowed, and the keyboard
            // is then not hidden.
            try {
                ((InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                        .getWindowToken(),

                                0);
            } catch (Exception e) {

            }

        } else if (v.getId() == R.id.btn_1) {
            // Add-member mode is checked before "model", so an "addperson" entry in IMCache routes
            // here whatever the model is.
            if (IMCache.getInstance().ifAddmenberModel("addperson")) { // 组会话加人

                addMembers();
            } else if (model.equals("notice")) {
                // Builds a NoticeList: tids is a JSON array of the selected ids, pid is the user's
                // own id, and personNames is the short name string.
                Vector idList = getIdList();
                final NoticeList tid = new NoticeList();
                mintent = new Intent();
                JSONArray jsonArray = new JSONArray();
                String pname = "";
                try {
                    for (int i = 0; i < idList.size(); i++) {
                        jsonArray.put(i, idList.get(i));
                        // Names come from the first four ids, and "..." is added when there are
                        // more than four. Example: exactly 4 ids gives all four names without
                        // "...".
                        if (i < 4) {
                            if (pname.length() == 0) {
                                pname = nameMaps.get(idList.get(i));
                            } else {
                                pname = pname + "," + nameMaps.get(idList.get(i));
                            }
                        }
                    }
                    if (idList.size() > 4)
                        pname = pname + "...";
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
                tid.setTids(jsonArray.toString());
                tid.setPid(MyApp.getInstance().getAccount().getUserid());
                tid.setPersonNames(pname);
                mintent.putExtra("tid", tid);
                if (pname.length() < 1) {
                    ToastUtil.showMessage(getActivity(), "请选择联系人");
                } else {
                    // Skip posts WorkGroupEvent without a label and closes everything. Save opens
                    // the label screen with request code 9988, and its result comes back through
                    // onActivityResult.
                    new TwDialogBuilder(getActivity()).setTitle(R.string.attention).setMessage(
                            "保存为标签,下次可直接选用").setNegativeButton(
                            R.string.hl,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    mintent.putExtra("hasBq", false);
                                    EventBus.getDefault().post(
                                            new WorkGroupEvent(
                                                    (NoticeList) mintent
                                                            .getSerializableExtra("tid"),
                                                    false, ""));

                                    ActivityCollector.finishAll();
                                }
                            })
                            .setPositiveButton(
                                    R.string.cwbq,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            Intent intent = new Intent(
                                                    getActivity(),
                                                    BiaoQianActivity.class);
                                            intent.putExtra("tid", tid);
                                            getActivity().startActivityForResult(intent, 9988);
                                            getActivity().overridePendingTransition(
                                                    R.anim.push_left_in, R.anim.push_left_out
                                            );
                                        }
                                    }).create().show();
                }

            } else if (model.equals("label")) {
                // Same NoticeList as "notice", but this path requires a label name: the negative
                // button closes without posting anything.
                Vector idList = getIdList();
                final NoticeList tid = new NoticeList();
                mintent = new Intent();
                JSONArray jsonArray = new JSONArray();
                String pname = "";
                try {
                    for (int i = 0; i < idList.size(); i++) {
                        jsonArray.put(i, idList.get(i));
                        if (i < 4) {
                            if (pname.length() == 0) {
                                pname = nameMaps.get(idList.get(i));
                            } else {
                                pname = pname + "," + nameMaps.get(idList.get(i));
                            }
                        }
                    }
                    if (idList.size() > 4)
                        pname = pname + "...";
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
                tid.setTids(jsonArray.toString());
                tid.setPid(MyApp.getInstance().getAccount().getUserid());
                tid.setPersonNames(pname);
                mintent.putExtra("tid", tid);
                if (pname.length() < 1) {
                    ToastUtil.showMessage(getActivity(), "请选择联系人");
                } else {
                    new TwDialogBuilder(getActivity()).setTitle(R.string.attention).setMessage("本次编辑需设置标签名字后才能保存").setNegativeButton(R.string.no_keep,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    ActivityCollector.finishAll();
                                }
                            }).setPositiveButton(
                            R.string.mssz,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    Intent intent = new Intent(
                                            getActivity(),
                                            BiaoQianActivity.class);
                                    intent.putExtra("tid", tid);
                                    getActivity().startActivityForResult(intent, 9988);
                                    getActivity().overridePendingTransition(
                                            R.anim.push_left_in, R.anim.push_left_out
                                    );
                                }
                            }).create().show();
                }

            } else if ("notice2".equals(model)) {
                // No selection returns result code 9996 with an empty intent and closes
                // everything.
                if (num == 0) {
                    Intent intent = new Intent();
                    getActivity().setResult(9996, intent);
                    ActivityCollector.finishAll();
                } else {
                    Vector idList = getIdList();
                    final NoticeList tid = new NoticeList();
                    Intent intent = new Intent();
                    JSONArray jsonArray = new JSONArray();
                    String pname = "";
                    try {
                        // More than 10 ids are rejected before anything is posted. Example: 11
                        // selected ids give the toast and the method returns.
                        if (idList.size() > 10) {
                            ToastUtil.showMessage(getActivity(), "人数不能超过10个");
                            return;
                        }
                        for (int i = 0; i < idList.size(); i++) {
                            jsonArray.put(i, idList.get(i));
                            if (i < 4) {
                                if (pname.length() == 0) {
                                    pname = nameMaps.get(idList.get(i));
                                } else {
                                    pname = pname + "," + nameMaps.get(idList.get(i));
                                }
                            }
                        }
                        if (idList.size() > 4)
                            pname = pname + "...";
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e(e.getMessage());
                    }
                    tid.setTids(jsonArray.toString());
                    tid.setPid(MyApp.getInstance().getAccount().getUserid());
                    tid.setPersonNames(pname);
                    intent.putExtra("tid", tid);
                    // The selection goes out only through WorkGrouptxskEvent; then all registered
                    // activities close.
                    EventBus.getDefault().post(new WorkGrouptxskEvent(tid));
                    ActivityCollector.finishAll();
                }
            } else if (model.equals("createGroup")) {
                // Asks for a group name, then validates it and sends CreateGroup.
                modifyNameDialog(getActivity(), getString(R.string.qsrqzdmc), "",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Trim is used only for the empty check; the length limits count
                                // the untrimmed text. Example: "  abc  " passes as a 7-character
                                // name.
                                if (TextUtils.isEmpty(inputView.getText().toString().trim())) {
                                    Toast.makeText(getActivity(), getString(R.string.insert_groupname), Toast.LENGTH_SHORT).show();
                                    return;
                                } else if ("tongztx".equals(MyApp.getInstance().getCustomizedID())) {
                                    if (inputView.getText().toString().length() > 20) {
                                        Toast.makeText(getActivity(), getString(R.string.notice_username_maxlength_20), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else if (inputView.getText().toString().length() > 10) {
                                    Toast.makeText(getActivity(), getString(R.string.notice_username_maxlength), Toast.LENGTH_SHORT).show();
                                    return;

                                }
                                // 网络可用之后
                                if (!UtilsHelper.haveInternet()) {
                                    ToastUtil.showMessage(getActivity(), R.string.network_not_available);
                                    return;
                                }

                                waitCreateDialog = new TwDialogBuilder(getActivity())
                                        .setTitle(getString(R.string.attention))
                                        .setMessage(getString(R.string.uploading)).setRotate().create();
                                waitCreateDialog.show();

                                // The creator's own id is appended, so the request carries the
                                // selection plus the user.
                                Method.StrList idList = getIdList();
                                idList.add(MyApp.getInstance().getAccount()
                                        .getUserid());
                                // Armed before sending; CreateGroupSuccessEvent removes it.
                                mHandler.postDelayed(timeOut,
                                        15000L);
                                byte[] data = SendRequest.CreateGroup(MyApp
                                                .getInstance().getAccount().getUserid(),
                                        inputView.getText().toString(), idList,
                                        Integer.parseInt(MyApp.getInstance()
                                                .getAccount().getCid()));
                                PushSDK.getInstance().sendData(getActivity().getApplication(),
                                        data);
                            }
                        }).show();
            }

        }
    }

    /**
     * Recurses to the root, then appends each level on the way back. Example: root A, child B,
     * leaf C with locationName "" gives "A", then "A>B", then "A>B>C".
     */
    public void setLocationName(Node node) {
        if (node.getParent() == null) {
            locationName = node.getName() + locationName;
        } else {

            setLocationName(node.getParent());
            locationName = locationName + ">" + node.getName();
        }

    }


    /**
     * Delivered on the main thread; the toast is shown only while the fragment is attached.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(final CreateGroupFailedEvent event) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.cjqzsb), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delivered on a background thread, so the database and network work runs here directly and UI
     * work is posted with runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(final AddGroupMumberSuccessEvent event) {
        // Acts only on the event for the group stored under "addperson".
        if (event.getSzGroupID().equals(
                IMCache.getInstance().getAddmemberGroupId("addperson"))) {
            Method.FontInfo info = new Method.FontInfo();
            info.szFontType = "宋体";
            info.fontSize = 9;
            info.fontColor = 0x6e6e6e;
            // The group's channel row gives the session name; a missing row leaves the name empty.
            ChannelPojo sqlChannelPojo = new Select().from(ChannelPojo.class)
                    .where("cid=?",
                            IMCache.getInstance().getAddmemberGroupId(
                                    "addperson")).executeSingle();
            String szSession =
                    sqlChannelPojo != null ? sqlChannelPojo.getChannelName()
                            : "";
            // One generated id is used for both the sent tip and the locally saved copy.
            String szCtpId = TimeBasedUUIDGenerator.generateId();
            // Tip text is the joined names (at most four, with "...") followed by the joined-group
            // string.
            String szMsg = getPersonName() + getString(R.string.jrqz);

            byte[] data = RequestTCPMessage.GroupMessage3(IMCache.getInstance()
                    .getAddmemberGroupId("addperson"), szSession, MyApp
                    .getInstance().getAccount().getUserid(), MyApp.getInstance()
                    .getAccount().getName(), Method.MessageType.MessageType_Tip,
                    szMsg, info, szCtpId, userIds);
            PushSDK.getInstance().sendData(getActivity().getApplication(), data);
            // The tip is stored locally and announced with the "im_receive_msg" broadcast carrying
            // its row id.
            long messageId = MessagePojo.saveTipMessage(szMsg, IMCache
                    .getInstance().getAddmemberGroupId("addperson"), szCtpId);// 将tip类型的消息存在数据库
            // 刷新我的最近会话
            Intent i = new Intent("im_receive_msg");
            i.putExtra("messageid", messageId);
            getActivity().sendBroadcast(i);
            // 群主更新最近会话的最后一条消息
            if (sqlChannelPojo != null && sqlChannelPojo.getCreateId().equals(
                    MyApp.getInstance().getAccount().getUserid())) {
                ConversationPojo sqlConversationPojo = new Select()
                        .from(ConversationPojo.class)
                        .where("pid = ? and tid = ? and cid = ?",
                                MyApp.getInstance().getAccount().getUserid(),
                                sqlChannelPojo.getChannelId(),
                                MyApp.getInstance().getAccount().getCid())
                        .executeSingle();
                if (sqlConversationPojo != null) {
                    System.out.println("刷新最近消息列表");
                    sqlConversationPojo.setLastMsg(MyApp.getInstance()
                            .getAccount().getName() + ":" + szMsg);
                    sqlConversationPojo.save();

                    sqlConversationPojo.update(true,
                            sqlConversationPojo.getTid());
                    Intent j = new Intent("zwtx_action_refersh_conversation");
                    getActivity().sendBroadcast(j);
                }
            }
            // Dismisses the wait dialog and removes addtimeOut so the retry dialog cannot appear,
            // then shows a toast and closes.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                        mHandler.removeCallbacks(addtimeOut);
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),
                                getString(R.string.tjqcycg), Toast.LENGTH_SHORT).show();
                    }
                    getActivity().finish();
                }
            });

        }
    }

    /**
     * Delivered on a background thread; the tip and conversation are written here, and the result
     * is returned on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onUserEvent(final CreateGroupSuccessEvent event) {
        final ChannelPojo channelPojo = event.getmChannelPojo();
        // With no "obj" argument, an invitation tip is sent, saved and added to the recent
        // conversations.
        if (getArguments().getSerializable("obj") == null) {
            Method.FontInfo info = new Method.FontInfo();
            info.szFontType = "宋体";
            info.fontSize = 9;
            info.fontColor = 0x6e6e6e;
            String szCtpId = TimeBasedUUIDGenerator.generateId();
            String name = MyApp.getInstance().getAccount().getName();
            String szMsg = name + getString(R.string.yqdjjrqz);

            byte[] data = RequestTCPMessage.GroupMessage3(
                    channelPojo.getChannelId(), channelPojo.getChannelName(),
                    MyApp.getInstance().getAccount().getUserid(), MyApp
                            .getInstance().getAccount().getName(),
                    Method.MessageType.MessageType_Tip, szMsg, info, szCtpId,
                    userIds);
            PushSDK.getInstance().sendData(getActivity().getApplication(), data);
            long msgId = MessagePojo.saveTipMessage(szMsg, channelPojo.getChannelId(),
                    szCtpId);// 将tip类型的消息存在数据库
            int type = 1;
            // Creates the conversation entry for the new channel with type 1 and the tip as its
            // last message.
            ConversationPojo.saveBatch(MyApp.getInstance().getAccount().getUserid(), channelPojo.getChannelId(), 0, MyApp
                    .getInstance().getAccount().getName() + ":" + szMsg, type);
            // 刷新我的最近会话
            Intent i = new Intent("im_receive_msg");
            i.putExtra("messageid", msgId);
            getActivity().sendBroadcast(i);
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Removing timeOut here keeps the retry dialog from opening after a success.
                if (waitCreateDialog != null) {
                    waitCreateDialog.dismiss();
                    mHandler.removeCallbacks(timeOut);
                }
                // The channel is returned with result code 1 through the activity's own intent,
                // and the activity finishes.
                if (getActivity() != null && inputView != null) {
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.cjq)
                                    + channelPojo.getChannelName() + getString(R.string.success),
                            Toast.LENGTH_SHORT).show();

                    Intent intent = getActivity().getIntent();
                    intent.putExtra("channel", channelPojo);
                    getActivity().setResult(1, intent);

                    getActivity().finish();
                }

            }
        });

    }

    // 流程联系人处理：去除重复的人员
    public void pastLeep(List<String> listString) {
        // A HashSet removes repeats but does not keep order. Example: ["b","a","b"] becomes two
        // entries in unspecified order. The set is filled before personId is cleared, so passing
        // personId itself works.
        Set<String> set = new HashSet<String>();
        List<String> newList = new ArrayList<String>();
        set.addAll(listString);
        newList.addAll(set);
        personId.clear();
        personId.addAll(newList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering the host activity lets ActivityCollector.finishAll close it later; the
        // EventBus registration is undone in onDestroy.
        ActivityCollector.addActivity(getActivity());
        EventBus.getDefault().register(this);// 注册事件总线
        // The no-argument Handler binds to the calling thread's looper, here the main thread.
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_default, null, false);
        // getArguments must be non-null here; a missing "model" or "code" leaves the field as "".
        if (getArguments().getString("model") != null) {
            model = getArguments().getString("model");
        }
        if (getArguments().getString("code") != null) {
            code = getArguments().getString("code");
        }
        // Binds the views and starts the load and add-member setup.
        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);// 解绑
    }

}
