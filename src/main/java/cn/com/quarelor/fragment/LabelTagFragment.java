/*
 * Lets the user view and edit the labels linked to one item, named by the "pid" argument.
 * onCreateView reads pid and builds the views, then a background task loads the item's labels and
 * all stored labels. Back on the UI thread it fills the upper FlowLayout with label views, appends
 * the input field, and builds the lower TagFlowLayout of all labels with the item's labels
 * preselected. Tapping labels in either area or pressing Enter in the field adds or removes links,
 * and each change is saved through static WorkGroupBiaoQianPojo calls keyed by pid.
 */
package cn.com.quarelor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.model.WorkGroupBiaoQianPojo;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.spbook.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout.OnSelectListener;
import com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LabelTagFragment
  extends Fragment {
    
    /**
     * Upper area holding this item's label views, followed by the input field added last by
     * initEdittext.
     */
    private FlowLayout flowLayout;
    
    private EditText editText;
    
    /**
     * Lower area listing every stored label; its highlighted positions mirror set.
     */
    private TagFlowLayout allFlowLayout;
    
    /**
     * Created once in initView and shared by every label view and the input field, so a margin
     * change here affects all of them.
     */
    private LayoutParams params;
    
    /**
     * Filled by the background load and used to build the first label views and the initial
     * selection.
     */
    private List<WorkGroupBiaoQianPojo> label_list = new ArrayList<>();
    
    private List<WorkGroupBiaoQianPojo> all_label_List = new ArrayList<>();
    
    private TagAdapter<WorkGroupBiaoQianPojo> tagAdapter;
    
    /**
     * Parallel to labelStates: index i in both lists refers to the same label view, so every add
     * or remove must touch both.
     */
    final List<TextView> labels = new ArrayList<TextView>();
    
    final List<Boolean> labelStates = new ArrayList<Boolean>();// 用来存储标签点击状态
    
    /**
     * Positions into all_label_List that the lower list shows as selected; onSelected replaces it
     * wholesale.
     */
    final Set<Integer> set = new HashSet<Integer>();
    
    String pid;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.label_tag_layout, null, false);
        // Arguments carrying "pid" must be set before the fragment is shown, as the result of
        // getArguments() is used directly.
        pid = getArguments().getString("pid");
        // Must run before initData, because the UI-thread callback uses params and both layouts.
        initView(view);
        initData();
        
        return view;
    }
    
    /**
     * 访问数据源获取数据
     */
    private void initData() {
        
        // Both lists are loaded off the main thread, and the views are only touched inside
        // runOnUiThread, and only while the fragment still has its activity.
        final Activity activity = getActivity();
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            
            @Override
            public void run() {
                label_list = WorkGroupBiaoQianPojo.getWorkGroupList(pid);
                all_label_List = WorkGroupBiaoQianPojo.getAll();
                
                activity.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;// 已离开页面
                        }
                        if (label_list.size() > 0) {
                            for (WorkGroupBiaoQianPojo item : label_list) {
                                // Each loaded name goes through a throwaway EditText because
                                // addLabel reads and clears its text; with flag false a name
                                // loaded twice is shown once.
                                editText = new EditText(getActivity().getApplicationContext());
                                editText.setText(item.getName());
                                addLabel(editText, false);
                            }
                        }
                        // Called after the loaded labels are added, so the input field sits at the
                        // end and replaces the throwaway editText field.
                        initEdittext();
                        // Runs last so the preselection can compare against label_list.
                        initAllLeblLayout();
                    }
                });
            }
        });
        
    }
    
    /**
     * 标签添加删除
     */
    private boolean addLabel(EditText editText, boolean flag) {
        // Returns true on every path, so callers cannot tell an added label from a skipped one.
        String content = editText.getText().toString();
        if (content.equals("")) {
            return true;// 内容为空
        }
        // With flag true a duplicate of any stored label shows a toast and leaves the text in the
        // field; with flag false a duplicate of a shown label clears the field instead.
        if (flag) {// 与全部标签比较
            for (WorkGroupBiaoQianPojo item : all_label_List) {
                if (item.getName().equals(content)) {

                    ToastUtil.showMessage(getActivity(), "标签已经存在");
                    return true;// 已存在
                }
            }
        } else {
            for (TextView item : labels) {
                if (item.getText().toString().equals(content)) {
                    editText.setText("");
                    editText.requestFocus();
                    return true;// 已存在
                }
            }
        }
        // labels and labelStates grow together here, keeping their indexes aligned.
        final TextView temp = getTag(editText.getText().toString());// 创建标签控件
        labels.add(temp);// 处理标签
        labelStates.add(false);// 未点击状态
        
        // Deletion takes two taps: the first arms the label (adds " ×" and the delete style), the
        // second removes it.
        temp.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Looked up at click time because earlier removals shift positions.
                int index = labels.indexOf(temp);
                if (labelStates.get(index) == false) {
                    temp.setText(temp.getText() + " ×");
                    temp.setBackgroundResource(R.drawable.label_del);
                    temp.setTextColor(Color.parseColor("#ffffff"));
                    labelStates.set(index, true);
                } else {// 删除操作
                    // The text here ends with " ×", which delByTest strips before deleting.
                    delByTest(temp.getText().toString());
                    flowLayout.removeView(temp);
                    labels.remove(index);
                    labelStates.remove(index);
                    // Adds the positions of the labels still shown; set is not cleared first, so
                    // the removed label's position is dropped only by delByTest.
                    for (int j = 0; j < all_label_List.size(); j++) {
                        for (int i = 0; i < labels.size(); i++) {
                            if (all_label_List.get(j).getName().equals(labels.get(i).getText())) {
                                set.add(j);
                            }
                        }
                    }
                    tagAdapter.setSelectedList(set);
                }
            }
            
        });
        
        flowLayout.addView(temp);// 数据填充到控件上
        editText.bringToFront();// 到前面
        editText.setText("");
        editText.requestFocus();
        return true;
    }
    
    private void delByTest(String content) {
        // The stored label is deleted by the name without the " ×" suffix, also when it was typed
        // after all_label_List was loaded.
        initLabelDelete(content.substring(0, content.length() - " ×".length()));
        for (int i = 0; i < all_label_List.size(); i++) {
            // For example content "work ×" matches a stored label named "work", and its position
            // is unselected in the lower list.
            if ((all_label_List.get(i).getName() + " ×").equals(content)) {
                set.remove(i);
            }
        }
        
        tagAdapter.setSelectedList(set);
    }
    
    private TextView getTag(String textString) {
        TextView tv = new TextView(getActivity().getApplicationContext());
        // Size is in scaled pixels; the style matches what tagNormal restores.
        tv.setTextSize(12);
        tv.setBackgroundResource(R.drawable.label_normal);
        tv.setTextColor(getResources().getColor(R.color.blue_color));
        tv.setText(textString);
        tv.setLayoutParams(params);
        return tv;
    }
    
    /**
     * 添加editText控件
     */
    private void initEdittext() {
        // Replaces the editText field, so later handlers read this visible field.
        editText = new EditText(getActivity().getApplicationContext());
        editText.setHint("添加标签");
        editText.setMinEms(4);// 最小字符数
        editText.setTextSize(12);
        editText.setSingleLine();
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);// 文本类型
        editText.setBackgroundResource(R.drawable.label_add);
        editText.setHintTextColor(Color.parseColor("#b4b4b4"));
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setLayoutParams(params);
        flowLayout.addView(editText);
        
        editText.setOnKeyListener(new OnKeyListener() {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to the Enter key-down; returning false for other keys leaves normal
                // typing to the field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    
                    /** 隐藏软键盘 */
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // The trimmed name is saved through initLabelAddPojo, which makes its own
                    // check against the stored labels.
                    final String name = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        initLabelAddPojo(name, pid);
                        
                    } else {
                        ToastUtil.showMessage(getActivity(), "请输入标签名称");
                    }
                    // addLabel checks the untrimmed text against all_label_List as it was loaded,
                    // so a name just stored by the line above is not in that list and is still
                    // shown.
                    addLabel(editText, true);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    
    /**
     * 初始化FlowLayout
     */
    private void initAllLeblLayout() {
        tagAdapter = new TagAdapter<WorkGroupBiaoQianPojo>(all_label_List) {
            
            @Override
            public View getView(FlowLayout parent, int position, WorkGroupBiaoQianPojo mInfo) {
                // Each entry is inflated from flag_adapter into the lower layout without attaching
                // it.
                TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.flag_adapter, allFlowLayout,
                        false);
                tv.setText(mInfo.getName());
                return tv;
            }
            
        };
        allFlowLayout.setAdapter(tagAdapter);
        // For example with all labels [A, B, C] and item labels [C], set becomes {2}.
        for (int j = 0; j < all_label_List.size(); j++) {
            for (int i = 0; i < label_list.size(); i++) {
                if (all_label_List.get(j).getName().equals(label_list.get(i).getName())) {
                    set.add(j);
                }
            }
        }
        tagAdapter.setSelectedList(set);
        allFlowLayout.setOnTagClickListener(new OnTagClickListener()
        		{
						//点击标签时
						public boolean onTagClick(View view, final int position, FlowLayout parent) 
						{
							// With no labels shown, the tapped name is added and linked straight
							// away.
							if (labels.size() == 0) {
								editText.setText(all_label_List.get(position).getName());
								addLabel(editText, false);
								initLabelAdd(all_label_List.get(position).getName());
								return false;
							}
							List<String> experts_label_List = new ArrayList<>();
							int size = labels.size();
							for (int i = 0; i < size; i++) {
								experts_label_List.add(labels.get(i).getText().toString());
							}
							// Tapping toggles: a name already shown is removed and unlinked,
							// otherwise it is shown and linked.
							if (experts_label_List.contains(all_label_List.get(position).getName())) {
								for (int i = 0; i < experts_label_List.size(); i++) {
									if (all_label_List.get(position).getName().equals(experts_label_List.get(i))) {
										flowLayout.removeView(labels.get(i));
										labels.remove(i);
										labelStates.remove(i);
										initLabelDelete(all_label_List.get(position).getName());
									}
								}
								
							} else {
								editText.setText(all_label_List.get(position).getName());
								addLabel(editText, false);
								initLabelAdd(all_label_List.get(position).getName());
							}
							return false;
						}
        		}
           );
        
        allFlowLayout.setOnSelectListener(new OnSelectListener()
        		{
						@Override
						public void onSelected(Set<Integer> selectPosSet) 
						{
							set.clear();
							// Keeps set in step with the library's selection so later delete
							// handlers start from the current highlight.
							set.addAll(selectPosSet);
						}
        		}
											   );
        
    }
    
    private void tagNormal() {
        // Returns every armed label to the normal state by stripping " ×" and restoring the normal
        // style.
        for (int i = 0; i < labelStates.size(); i++) {
            if (labelStates.get(i) == true) {
                TextView tag = labels.get(i);
                String text = tag.getText().toString().replace(" ×", "");
                tag.setText(text);
                labelStates.set(i, false);
                tag.setBackgroundResource(R.drawable.label_normal);
                tag.setTextColor(getResources().getColor(R.color.blue_color));
            }
        }
        
    }
    
    /**
     * 增加标签
     */
    public void initLabelAdd(String labelName) {
        // Links an existing label name to this item.
        WorkGroupBiaoQianPojo.AddPojo(labelName, pid);
    }
    
    /**
     * 新建标签
     */
    public void initLabelAddPojo(String name, String shareNumber) {
        // Reads the full label list again instead of using all_label_List, so labels stored after
        // the fragment opened are also checked.
        List<WorkGroupBiaoQianPojo> allPojo = WorkGroupBiaoQianPojo.getAll();
        boolean flag = false;
        for (WorkGroupBiaoQianPojo item : allPojo) {
            if (item.getName().equals(name)) {
                ToastUtil.showMessage(getActivity(), "标签已存在！");
                flag = true;
                break;
            }
        }
        if (!flag) {
            // Called with pid as shareNumber from the Enter handler.
            WorkGroupBiaoQianPojo.addLabelPojo(name, shareNumber);
        }
        
    }
    
    /**
     * 删除标签
     */
    public void initLabelDelete(String labelName) {
        // Unlinks the label with this name from this item.
        WorkGroupBiaoQianPojo.DeletePojo(labelName, pid);
    }
    
    public void initView(View view) {
        TextView title = (TextView) view.findViewById(R.id.tv);
        TextView left = (TextView) view.findViewById(R.id.btn_left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new OnClickListener()
        {
						
						@Override
						public void onClick(View v) 
						{
                            // The back button hands over to the activity's own back handling.
                            getActivity().onBackPressed();
                            
                        }
        }
                               );
        title.setVisibility(View.VISIBLE);
        title.setText("设置标签");
        flowLayout = (FlowLayout) view.findViewById(R.id.id_flowlayout);
        allFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_two);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, 20 on each side.
        params.setMargins(20, 20, 20, 20);
    }
}
