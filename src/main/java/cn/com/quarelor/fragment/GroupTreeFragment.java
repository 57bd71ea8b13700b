/*
 * Shows an organisation tree of departments and people, with a text search, a breadcrumb of the
 * current position and a letter side bar. initView, run from onCreateView, binds the views and
 * calls loadEmps. loadEmps reads departments and employees on the app's executor, sorts them and
 * hands them back to the UI thread, which builds a SimpleTreeListViewAdapter; the combined list is
 * also kept in personPojo as a cache. Typing in the search box runs loadEmps(text), which narrows
 * the matches to the department shown in the breadcrumb, and clearing the box rebuilds the tree
 * from the cache. Each time an adapter is built, initEvent is called again to attach the node
 * click handler, which updates the breadcrumb, scrolls and recomputes the side bar's letter index.
 */
package cn.com.quarelor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.ContactDetailActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.widget.ListSideBar;
import cn.com.quarelor.spbook.R;

import com.melmerel.treeview.adapter.SimpleTreeListViewAdapter;
import com.melmerel.treeview.bean.OrgBean;
import com.melmerel.treeview.utils.Node;
import com.melmerel.treeview.utils.adapter.TreeListViewAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

import pl.droidsonroids.gif.GifDrawable;

public class GroupTreeFragment extends Fragment implements View.OnClickListener{
    private EditText searchText;
    private ImageView iv_clear;
    private ListView mTree;
    /**
     * Data behind the adapter now shown; each load replaces or refills it before a new adapter is
     * built.
     */
    private List<OrgBean> mDatas = new ArrayList<OrgBean>();
    /**
     * Departments followed by employees from the last full load; loadEmpsFromCache copies it back
     * into the tree without querying again.
     */
    private List<OrgBean> personPojo = new ArrayList<OrgBean>();
    private SimpleTreeListViewAdapter<OrgBean> mAdapter;
    TextView group_location;
    SharedPreferences deptName;
    /**
     * Accumulator for setLocationName, which appends to it, so callers reset it to "" first.
     */
    String locationName = "";
    /**
     * Any non-empty text starts a fresh filtered search on every edit. Empty text hides the side
     * bar and restores the cached full tree.
     */
    private TextWatcher textWatcher =new TextWatcher(){


        @Override
        public void afterTextChanged(Editable s) {
            if(!TextUtils.isEmpty(searchText.getText())){
                loadEmps(searchText.getText().toString());
                iv_clear.setVisibility(View.VISIBLE);
            }else{
                if(listSideBar!=null){
                    listSideBar.setVisibility(View.GONE);
                }
                loadEmpsFromCache();
                iv_clear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.w("===contactsfragment===onTextChanged=="+searchText.getText().toString());
        }

    };
    /**
     * zxgb is a root department id read in initView; iszxgb is set by getZxgb for the last clicked
     * node and decides whether the side bar may appear.
     */
    String zxgb = "";
    boolean iszxgb = false;
/**
 * Orders by type first, then by the pinyin form of the label under a Chinese collator. For
 * example, a type 0 bean against a type 1 bean gives 0 - 1 = -1, so the type 0 bean sorts first
 * whatever its name.
 */
Comparator<OrgBean> worldComparator = new Comparator<OrgBean>() {
        @Override
        public int compare(OrgBean o1, OrgBean o2) {
            // 先按类型比较，0代表人员，1代表部门，如果同一种类型则再按名字比较
            int typeResult = o1.getType() - o2.getType();
            
            if (typeResult == 0) {
                Comparator<Object> cc = java.text.Collator.getInstance(Locale.CHINA);
                return cc.compare(ToPinYinString(o1.getLable()), ToPinYinString(o2.getLable()));
            }
            return typeResult;
        }
    };
    /**
     * Sorted letters passed to the side bar, rebuilt by calc.
     */
    private String[] selection;
    /**
     * Maps a first letter to the list position of the first child row with that letter; filled by
     * calc and read by scrollToString.
     */
    private HashMap<String, Integer> alphaIndexer;
    private ListSideBar listSideBar;
    private TextView fastPosition, loadView;

    /**
     * Characters with no pinyin reading (letters, digits, punctuation) return null and are
     * skipped, so they add nothing to the sort key. Every reading of a character with several
     * readings is appended.
     */
    private String ToPinYinString(String cnStr) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < cnStr.length(); i++) {
            char ch = cnStr.charAt(i);
            String[] py = PinyinHelper.toHanyuPinyinStringArray(ch);
            if (py == null || py.length <= 0) {
                continue;
            }
            for (String str : py) {
                result.append(str);
            }
        }
        return result.toString();
    }

    /**
     * Does nothing while mAdapter is null, for example after an empty load. The listener is
     * attached to the current adapter only, so this is called after each adapter is built.
     */
    private void initEvent() {
        if (mAdapter != null) {
            mAdapter.setOnTreeNodeClickLitener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // locationName must be cleared because setLocationName appends to whatever it
                    // holds.
                    iszxgb = false;
                    locationName = "";
                    // A leaf shows its parent's path in the breadcrumb; only type 0 leaves also
                    // open the detail screen, carrying the node's fields in a ContactModel.
                    if (node.isLeaf()) {
                        if (node.getParent()!= null) {
                            setLocationName( node.getParent());
                            group_location.setText(locationName);
                        }
                        if (node.getType() == 0) {
                            ContactModel object = new ContactModel();
                            object.setPname(node.getName());
                            object.setPpost(node.getSubtitle());
                            object.setUname(node.getUname());
                            object.setPphonenumber_1(node.getMobile1());
                            object.setPofficenumber(node.getPofficenumber());
                            object.setPsecgroupname(node.getpId());
                            object.setEmail(node.getEmail());
                            object.setLevel(node.getLevels());
                            object.setR(node.getR());
                            object.setRid(node.getRid());
                            Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                            intent.putExtra("obj", object);
                            intent.putExtra("showChatBotton", true);
                            startActivity(intent);
                        }
                    } else {
                        // A top-level node hides the side bar before the expansion state is
                        // examined.
                        if (node.getParent() ==null ) {
                            listSideBar.setVisibility(View.GONE);
                        }
                        // An expanded node shows its own path; a collapsed top-level node shows
                        // the fixed root label; any other collapsed node shows its parent's path.
                        if(node.isExpend()){
                            setLocationName(node);
                            group_location.setText(locationName);
                        }else if(node.getParent()==null){
                            group_location.setText("示例机构");
                        }else {
                            setLocationName( node.getParent());
                            group_location.setText(locationName);
                        }
                        //点击节点时，将该条目滚动到列表顶部
                        mTree.setSelectionFromTop(position,0);
                        // Walks up to the root to set iszxgb; under that root the side bar stays
                        // hidden.
                        getZxgb(node);
                        if(iszxgb){
                            listSideBar.setVisibility(View.GONE);
                        }else{
                            List<Node> children = node.getChildren();
                            // If any child is type 1, the method returns here, so the side bar
                            // keeps its current visibility and the letter index is not rebuilt.
                            for (Node child : children) {
                                if(child.getType()==1){
                                    return;
                                }
                            }
                            // Only an expanded node whose children are all non-type-1 rows gets
                            // the side bar.
                            if(node.isExpend()) {
                                listSideBar.setVisibility(View.VISIBLE);
                            }else{
                                listSideBar.setVisibility(View.GONE);
                            }
                            // The children are listed directly below the clicked row, so their
                            // positions start at position + 1.
                            calc(node.getChildren(), position + 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the first occurrence of each letter is kept. For example, with offset 4 and children
     * whose first letters are L, L, W, the index becomes {L:4, W:6} and the side bar gets [L, W].
     */
    public void calc(List<Node> nodes, int offset) {
        alphaIndexer.clear();
        for (int i = 0; i < nodes.size(); i++) {
            // 获取条目对应的首字母
            String item = nodes.get(i).getFirstLetter();
            if (!alphaIndexer.containsKey(item)) {
                alphaIndexer.put(item, i + offset);
            }
        }
        // 导航头
        int j = 0;
        selection = new String[alphaIndexer.size()];
        for (String str : alphaIndexer.keySet()) {
            selection[j] = str;
            j++;
        }
        java.util.List<String> list = Arrays.asList(selection);
        // Arrays.asList is backed by the selection array, so this sort reorders that array in
        // place; letters are compared by plain String order.
        Collections.sort(list);
        selection = list.toArray(new String[]{});
        listSideBar.setType(selection);
    }

    public void dismissLoadImg() {
        if(loadView!=null) loadView.setVisibility(View.GONE);
    }

    
    /**
     * Recursion follows parent links to the root, and only the root's id is compared with zxgb;
     * every node under the same root gets the same answer.
     */
    public void getZxgb(Node node){

        if(node.getParent() == null){
            if(node.getId().equals(zxgb)){
                iszxgb = true;
            }else{
                iszxgb = false;
            }
        }else{
            getZxgb(node.getParent());
        }
    }


    /**
     * Tries an animated GIF from the loading resource; on any failure it falls back to drawing the
     * same resource as a still image above the text.
     */
    public void initLoadImg(TextView view) {
        try {
            loadView = view;
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.loading);
            loadView.setCompoundDrawablesWithIntrinsicBounds(null, gifDrawable, null, null);
        } catch (Exception e) {
            loadView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.loading, 0, 0);
        }
    }

    /**
     * alphaIndexer must be created here before any click can reach calc. The side bar starts
     * hidden, and the first full load begins at the end of this method.
     */
    public void initView(View inflate) {
        group_location = (TextView) inflate.findViewById(R.id.group_location);
         deptName = MyApp.getContext().getSharedPreferences("dept_key", Context.MODE_PRIVATE);
        // Reads the stored root id under this key, falling back to a fixed id when nothing has
        // been saved.
        zxgb = deptName.getString("政协干部", "81da8a8c-09b2-4175-b35a-df98c0b201ae");
        alphaIndexer = new HashMap<String, Integer>();
        searchText = (EditText) inflate.findViewById(R.id.cit_search);
        iv_clear = (ImageView) inflate.findViewById(R.id.cit_search_delete);
        iv_clear.setOnClickListener(this);
        iv_clear.setVisibility(View.GONE);
        searchText.addTextChangedListener(textWatcher);
        TextView load= (TextView) inflate.findViewById(R.id.load);
        initLoadImg(load);
        TextView tv= (TextView) inflate.findViewById(R.id.tv);
        TextView btn_left= (TextView) inflate.findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        tv.setVisibility(View.VISIBLE);
        tv.setText(getResources().getString(R.string.groups_zz));
        mTree = (ListView) inflate.findViewById(R.id.listView);
        // 快速搜索
        listSideBar = (ListSideBar) inflate.findViewById(R.id.fast_scroller);
        listSideBar.setGroup(2);
        
        fastPosition = (TextView) inflate.findViewById(R.id.fast_position);
        listSideBar.setVisibility(View.GONE);
        listSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());
        loadEmps();
        
        
    }

    @Override
    public void onClick(View v) {
        // setText("") fires the watcher, which already restores the tree from the cache;
        // loadEmps() then reloads everything from storage and replaces that adapter when it
        // finishes.
        if(v.getId()==R.id.cit_search_delete){
            searchText.setText("");
            if(listSideBar!=null){
                listSideBar.setVisibility(View.GONE);
            }
            loadEmps();
            // The keyboard is hidden via the focused view's window token; when no view has focus
            // getCurrentFocus returns null and the exception is swallowed.
            try {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {}
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent and not attached; the fragment manager adds the returned view.
        View inflate = inflater.inflate(R.layout.fragment_default, null, false);
        initView(inflate);
        return inflate;
    }

    /**
     * 获取字母在列表中首次出现的位置，没有则返回-1
     */
    public int scrollToString(String letter) {
        if (alphaIndexer.containsKey(letter)) {
            return alphaIndexer.get(letter);
        }
        return -1;
    }

    /**
     * Builds the path from the root down, joined by ">". For example, for C under B under root A,
     * the root call gives "A", then B makes "A>B", then C makes "A>B>C".
     */
    public void setLocationName( Node node) {
        if(node.getParent()==null){
            locationName = node.getName()+locationName;
        }else{
            setLocationName(node.getParent());
            locationName = locationName+">"+node.getName();
        }
    }
    public void showLoadImg() {
        if(loadView!=null) loadView.setVisibility(View.VISIBLE);
    }
    /**
     * Re-sorts by first letter with String.compareTo. Collections.sort is stable, so beans with
     * the same first letter keep the order worldComparator gave them.
     */
    public void sort(List<OrgBean> members) {
        Collections.sort(members, new Comparator<OrgBean>() {

                    @Override
                    public int compare(OrgBean o1, OrgBean o2) {
                        int compareTo = o1.getFirstLetter().compareTo(o2.getFirstLetter());
                        // Reached only when both first letters are equal strings, so the collator
                        // also returns 0 and stable order is kept.
                        if (compareTo == 0) {
                            return cmp.compare(o2.getFirstLetter(), o1.getFirstLetter());
                        }
                        return compareTo;
                    }
                });
    }
    /**
     * Shows the touched letter in the overlay and scrolls the tree so that letter's first row is
     * at the top; letters absent from alphaIndexer give -1 and leave the list where it is.
     */
    private class OnTouchingLetterChangedListenerImpl implements
            ListSideBar.OnTouchingLetterChangedListener {
        @Override
        public void onTouchOver() {
            fastPosition.setText("");
            fastPosition.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTouchingLetterChanged(String s) {
            fastPosition.setText(s);
            fastPosition.setVisibility(View.VISIBLE);
            // 该字母首次出现的位置
            int position = scrollToString(s);
            if (position >= 0) {
                mTree.setSelectionFromTop(position, 0);
            }
        }
    }
    /**
     * Instance fields are all set at construction, so this is ready before sort uses it despite
     * being declared later.
     */
    private Comparator<Object> cmp = java.text.Collator.getInstance(Locale.CHINA);
    /**
     * 加载部门与人员
     */
    private void loadEmps() {
        // mDatas gets a new list instead of being cleared, since the previous list may still back
        // the adapter on screen until the new one is set.
        mDatas = new ArrayList<OrgBean>();
        personPojo.clear();
        mAdapter = null;
        showLoadImg();
        MyApp.getInstance().getExcutorService().execute(new Runnable() {

            @Override
            public void run() {
                System.out.println("sync---1开始"+ DateUtil.formatTimes(System.currentTimeMillis()));
                //获取所有部门
                List<OrgBean> orgBeans =DepartPojo.findDepart().getOrgBeans();
                //获取所有人员
                List<OrgBean> memploy =DepartPojo.findEmployee(false).getOrgBeans();
                // Employees from both queries are merged into one list before sorting.
                memploy.addAll(DepartPojo.findEmployee_other(false).getOrgBeans());
                System.out.println("sync---1中间"+ DateUtil.formatTimes(System.currentTimeMillis()));
                // Two passes: type and pinyin first, then first letter, with the stable second
                // sort keeping the pinyin order inside each letter.
                Collections.sort(memploy,worldComparator);
                sort(memploy);
                System.out.println("sync---1结束"+ DateUtil.formatTimes(System.currentTimeMillis()));
                // mDatas holds employees before departments, while personPojo holds departments
                // before employees. personPojo is the cache that loadEmpsFromCache reuses when the search
                // box is cleared.
                final List<OrgBean> datas = new ArrayList<OrgBean>();
                datas.addAll(memploy);
                datas.addAll(orgBeans);
                personPojo.addAll(orgBeans);
                personPojo.addAll(memploy);
                // If the fragment is already detached, the result is dropped and no adapter is
                // built.
                if(getActivity()!=null) getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            mDatas = datas;
                            Logger.w("===contactsfragment===loadEmps==onPostExecute==" + mDatas.size());
                            // The activity is checked again because the fragment can detach
                            // between posting and running this block.
                            if (getActivity() == null) return;
                            // An empty result leaves mAdapter null and shows a message instead;
                            // the loading view stays visible in that case.
                            if (mDatas != null && mDatas.size() != 0) {
                                mAdapter = new SimpleTreeListViewAdapter<>(getActivity(), mTree, mDatas, 1);
                                mTree.setAdapter(mAdapter);
                                dismissLoadImg();
                            } else {
                                ToastUtil.showMessage(GroupTreeFragment.this.getActivity(), "无组织架构！");
                            }
                        } catch (Exception e) {

                        }
                        // Runs even after an exception, but initEvent does nothing unless the
                        // adapter was created.
                        initEvent();
                    }
                });
            }
        });
    }
    /**
     * 加载组织架构
     */
    private void loadEmpsFromCache() {
        // Resets the breadcrumb to the root label, so a later search is not narrowed to a
        // department.
        group_location.setText("示例机构");
        mDatas.clear();
        mAdapter = null;
        System.out.println("sync---开始同步人员树"+DateUtil.formatTimes(System.currentTimeMillis()));
        showLoadImg();
                // Runs synchronously on the calling thread. If the background load has not yet
                // filled personPojo, the tree is built from whatever it holds at that moment.
                mDatas.addAll(personPojo);
                try {
                    System.out.println("sync---结束同步人员树"+DateUtil.formatTimes(System.currentTimeMillis()));
                    mAdapter = new SimpleTreeListViewAdapter<>(getActivity(), mTree, mDatas, 1);
                    mTree.setAdapter(mAdapter);
                    dismissLoadImg();
                } catch (Exception e) {

                }
        initEvent();
    }
    /**
     * The breadcrumb is read here on the UI thread before the query runs in the background. With
     * the root label, every match is returned; otherwise matches are limited to the shown
     * department and all of its sub-departments.
     */
    public void loadEmps(final String text) {
        mDatas = new ArrayList<OrgBean>();
        mAdapter=null;
        final String name=group_location.getText().toString().trim() ;
        MyApp.getInstance().getExcutorService().execute(
                new Runnable() {

                    @Override
                    public void run() {
                        //获取用户
                        final  List<OrgBean> memploy;
                        memploy = DepartPojo.findEmployeeSeach(text).getOrgBeans();
                        final List<OrgBean> result = new ArrayList<OrgBean>();
                        if (TextUtils.equals("示例机构", name)) {
                            result.addAll(memploy);
                        }else {
                            //在tree中查找部门选择父部门
                            String [] names = name.split(">");
                            // Only the last breadcrumb segment is used. For example, "A>B>C" gives
                            // "C", which is then looked up by name.
                            String  departName = names[names.length -1];
                            DepartPojo dp = DepartPojo.findDepartByName(departName);
                            List<DepartPojo> childrenDp = new ArrayList<DepartPojo>();
                            //获取此部门下的所有子部门
                            DepartPojo.findSubDeparts(dp.getDepartId(), childrenDp);
                            //子部门中添加父部门
                            childrenDp.add(dp);
                            // An employee qualifies when its own department id or any of its other
                            // department ids is one of the collected ids; break adds each employee
                            // at most once.
                            for (OrgBean bean : memploy) {
                                for(DepartPojo departPojo: childrenDp){
                                    if (bean.getpId().equals(departPojo.getDepartId()) || bean.getOtherDeptIds().contains(departPojo.getDepartId())) {
                                            result.add(bean);
                                            break;
                                        }
                                    }

                            }
                        }
                        final android.app.Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            Logger.w("===contactsfragment===loadEmps==onPostExecute==" + memploy.size());
                                            if (getActivity() == null) return;
                                            // Results are dropped if the box text changed while
                                            // the query ran, so a slower earlier search cannot
                                            // overwrite a newer one.
                                            if (!TextUtils.equals(text, searchText.getText())) return;
                                            mDatas = result;
                                            mAdapter = new SimpleTreeListViewAdapter<>(GroupTreeFragment.this.getActivity(), mTree, mDatas, 1);
                                            // Search results are shown with labels turned on,
                                            // unlike the full tree.
                                            mAdapter.setShowLabel(true);
                                            mTree.setAdapter(mAdapter);
                                        } catch (Exception e) {

                                        }
                                        initEvent();
                                    }
                                });
                    }
                });

    }
}
