/*
 * Builds a selection list of EmpRow entries in which every row shows a check icon whose clicks are
 * routed to a MyCheckListener along with the row position. bindView fills the name, a subtitle, an
 * avatar through AvatarUtil and the check image; for non-person rows the subtitle is a
 * sub-department count taken from a map that IMCache builds once at construction. When search mode
 * is switched on through setSearch, person subtitles become department names queried from the
 * DepartPojo table with ActiveAndroid. notifyDataSetChanged sorts dataList by type and userIndex
 * unless the app's show-order flag is set, then redraws.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.DeptCount;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;

import com.activeandroid.query.Select;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EmpsChooseAdapter extends EnhancedAdapter<EmpRow> {

    private HashMap<String, Integer> alphaIndexer;

    private Context context;

    private Locale mLocale;

    /**
     * Snapshot taken once in the constructor; counts added afterwards in IMCache are not seen by
     * this adapter.
     */
    private Map<String, DeptCount> choosedeptMap;// 统计部门的下级
    private MyCheckListener mListener;
    private Map<String, String> uNameMap;

    /**
     * 0 is the normal list; 1 is search mode, set through setSearch, which swaps subtitles for
     * department names.
     */
    private int search_type=0;
    /**
     * When 1, department counts come from IMCache.ChoosefindSubDeparts instead of the cached
     * DeptCount map.
     */
    private int tab=0;
    /**
     * Sorts by type ascending, then userIndex, so people precede departments.
     */
    Comparator<EmpRow> levelComparator = new Comparator<EmpRow>() {
        @Override
        public int compare(EmpRow er1, EmpRow er2) {
            int result = er1.getType() - er2.getType();
            if (result == 0) {
                return er1.getUserIndex() - er2.getUserIndex();
            } else {
                return result;
            }
        }
    };

    /**
     * mListener is attached to every row's check image during bind.
     */
    public EmpsChooseAdapter(Context context, MyCheckListener mListener) {
        super(context);
        this.context = context;
        alphaIndexer = new HashMap<String, Integer>();
        uNameMap = IMCache.getInstance().getUNameMap();
        choosedeptMap = IMCache.getInstance().ChoosecalDeptCount();
        this.mListener = mListener;

    }

    /**
     * Replaces the contents without redrawing; notifyDataSetChanged must follow to sort and
     * refresh.
     */
    @Override
    public void addAll(List<EmpRow> erList) {
        this.dataList.clear();
        this.dataList.addAll(erList);

    }

    @Override
    protected void bindView(View convertView, Context context, int position) {
        if (mLocale == null) {
            mLocale = mContext.getResources().getConfiguration().locale;
        }
        EmpRow er = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.name.setText(er.getName());
        // Gravity is set on every branch because row views are recycled and a previous row may
        // have left a different alignment.
        if (TextUtils.isEmpty(er.getSubtitle())) {
            holder.subTitle.setGravity(Gravity.RIGHT);
            // Departments found in the map show "(n)", e.g. "(5)" when the DeptCount's count()
            // returns 5; departments missing from the map show "(0)".
            if (er.getType() != 0 && choosedeptMap.containsKey(er.getDepartId())) {
                if(tab==1){
                    holder.subTitle.setText("(" + IMCache.ChoosefindSubDeparts(er.getDepartId()) + ")");
                }else{
                    holder.subTitle.setText("(" + choosedeptMap.get(er.getDepartId()).count() + ")");
                }
                
            } else if(er.getType() != 0  && !choosedeptMap.containsKey(er.getDepartId())){
                holder.subTitle.setGravity(Gravity.RIGHT);
                holder.subTitle.setText("(0)");
            }else{
                holder.subTitle.setGravity(Gravity.LEFT);
                // Person rows with no subtitle stay blank in normal mode; in search mode the
                // groupId text itself is shown when present, otherwise the name of the department
                // whose did equals departId.
                if(search_type==0){
                    holder.subTitle.setText("");
                }else{
                    if(!TextUtils.isEmpty(er.getGroupId())){
                        holder.subTitle.setText(er.getGroupId());
                    }else{
                        DepartPojo departpoJo=new Select().from(DepartPojo.class).where("did=?", er.getDepartId()).executeSingle();
                        if(departpoJo!=null){
                            holder.subTitle.setText(departpoJo.getDepartName());
                        }else{
                            holder.subTitle.setText("");
                        }
                    }
                }
                
            }
        } else {
            holder.subTitle.setGravity(Gravity.LEFT);
            if(search_type==0){
                holder.subTitle.setText(er.getSubtitle()); 
            }else{
                // In search mode the department is looked up by groupId when present, else by
                // departId; a failed query is logged and the subtitle is left as it was.
                try {
                    if(!TextUtils.isEmpty(er.getGroupId())){
                        DepartPojo departpoJo=new Select().from(DepartPojo.class).where("did=?", er.getGroupId()).executeSingle();
                        holder.subTitle.setText(departpoJo != null ? departpoJo.getDepartName() : "");
                    }else{
                        DepartPojo departpoJo=new Select().from(DepartPojo.class).where("did=?", er.getDepartId()).executeSingle();
                        if(departpoJo!=null){
                            holder.subTitle.setText(departpoJo.getDepartName());
                        }else{
                            holder.subTitle.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("EmpsChooseAdapter", "将列表中的职位换成部门失败");
                }
                
            }
        }
        // Person avatars follow the same choice as the contacts list: color when uNameMap has a
        // non-empty entry or the version type is 5, grayscale otherwise, with a name bitmap or
        // default icon when there is no URL.
        if (er.getType() == 0) {
            String hasUname = uNameMap.get(er.getUname());
            if (!TextUtils.isEmpty(hasUname)) {
                String url = IMCache.getInstance().getIcon(er.getUname());
                System.out.println("iconUrl===" + url);
                OnlineCache.getInstance().getCache(hasUname);
                if (!TextUtils.isEmpty(url)) {
                    AvatarUtil.displayAvatar(url, holder.image);
                } else {
                    if (Constant.getValue("IMG_WORDS", 0) == 1) {
                        holder.image.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, er.getName(), 250));
                    } else {
                        AvatarUtil.displayLoaclAvatar(R.drawable.people_icon,holder.image);
                    }
                }
            } else {
                String url = IMCache.getInstance().getIcon(er.getUname());
                System.out.println("iconUrl===" + url);
                if (MyApp.getInstance().getVersionType() == 5) {
                    if (!TextUtils.isEmpty(url)) {
                        AvatarUtil.displayAvatar(url, holder.image);
                    } else {
                        if (Constant.getValue("IMG_WORDS", 0) == 1) {
                            holder.image.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, er.getName(), 250));
                        } else {
                            AvatarUtil.displayLoaclAvatar(R.drawable.people_icon,holder.image);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        AvatarUtil.displayGreyAvatar(url, holder.image);
                    } else {
                        if (Constant.getValue("IMG_WORDS", 0) == 1) {
                            holder.image.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.gray_2, er.getName(), 250));
                        } else {
                            AvatarUtil.displayGreyLoaclAvatar(R.drawable.people_icon_gray,holder.image);
                        }
                    }
                }
            }
        } else {
            // Every non-person row type gets the company icon here.
            AvatarUtil.displayLoaclAvatar(R.drawable.company_icon,holder.image);
        }
        // This list never shows alphabet headers.
        holder.alpha.setVisibility(View.GONE);

        // The position is stored as the tag on every bind so MyCheckListener can read which row
        // was tapped even after the view is recycled.
        holder.checkImgView.setOnClickListener(mListener);
        holder.checkImgView.setTag(position);

        // Checked rows show btn_im_checked; unchecked rows end with btn_check, or choose2 when
        // getSecond_choose is non-empty.
        if (er.isCheckd()) {
            holder.checkImgView.setSelected(true);
            holder.checkImgView.setImageResource(R.drawable.btn_im_checked);
        } else {
            holder.checkImgView.setSelected(false);
            holder.checkImgView.setImageResource(R.drawable.btn_im_uncheck);
            if(TextUtils.isEmpty(er.getSecond_choose())){
                holder.checkImgView.setImageResource(R.drawable.btn_check);
            }else{
                holder.checkImgView.setImageResource(R.drawable.choose2);
            }
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_choosedt_item, parent, false);
        holder.name = (TextView) view.findViewById(id.contact_index_item_text_name);
        holder.image = (ImageView) view.findViewById(id.image);
        holder.subTitle = (TextView) view.findViewById(id.contact_index_item_text_number);
        holder.alpha = (TextView) view.findViewById(id.cit_alpha_list_alpha);
        holder.checkImgView = (ImageView) view.findViewById(id.check_load);
        holder.rightView = view.findViewById(id.right);

        holder.checkImgView.setVisibility(View.VISIBLE);
        holder.rightView.setVisibility(View.VISIBLE);
        view.setTag(holder);
        return view;
    }

    /**
     * Sorts before the base class redraws so bound positions and the tags they store match the new
     * order.
     */
    @Override
    public void notifyDataSetChanged() {
        if (!(MyApp.getInstance().getShowOrder())) {
            Collections.sort(dataList, levelComparator);
        }
        super.notifyDataSetChanged();
    }
    public int scrollToString(String str) {
        return alphaIndexer.containsKey(str) ? alphaIndexer.get(str) : -1;
    }
    
    

    /**
     * Turns a click on a check image into a position-based callback; it must only be attached to
     * views whose tag is an Integer position, as bindView sets.
     */
    public static abstract class MyCheckListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            // Casting the tag to Integer fails for any view whose tag is not an Integer.
            myOnClick((Integer) v.getTag(), v);
        }
    }

    private class ViewHolder {
        TextView alpha;
        ImageView checkImgView;
        ImageView image;
        TextView name;
        View rightView;
        TextView subTitle;

    }


    /**
     * Switches the subtitle mode and redraws, which also re-sorts the list.
     */
    public void setSearch(boolean checked) {
        if(checked){
            this.search_type=1;
        }else{
            this.search_type=0;
        }
        
       
        notifyDataSetChanged();
    }
}
