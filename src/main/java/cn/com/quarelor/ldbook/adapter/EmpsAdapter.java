/*
 * Drives a contact list of EmpRow entries where type 0 rows are people and other types get a
 * company or group icon, each row showing name, subtitle, avatar, an optional alphabet header and
 * an optional check mark. newView inflates a row and caches its child views in a ViewHolder tag,
 * which bindView reads back to fill them for a position. notifyDataSetChanged first runs calc,
 * which re-sorts the shared dataList and, in alphabet mode, rebuilds alphaIndexer for
 * scrollToString. addAll only swaps the list contents, so it must be followed by
 * notifyDataSetChanged before the sort order and letter index are current.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.OnlineCache;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.spbook.R.id;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Rows are driven by EmpRow.getType(): 0 marks a person, 2 gets the group icon, and any other
 * non-zero type gets the company icon and a member count.
 */
public class EmpsAdapter extends EnhancedAdapter<EmpRow> {

    /**
     * Check mode: makes newView show the check image, and bindView reflect each row's isCheckd
     * state.
     */
    private boolean isChecked;

    /**
     * Filled lazily on the first bind and used to upper-case first letters for the alphabet
     * headers.
     */
    private Locale mLocale;

    private boolean search;

    private boolean showAlpha;

    private String VALUE = MyApp.getInstance().getCustomizedID();

    /**
     * Zero means no override, so names keep the layout's text color.
     */
    private int textColor;

    /**
     * Fetched once at construction; a non-empty value for a row's uname selects the full-color
     * avatar path in bindView.
     */
    private Map<String, String> uNameMap;

    /**
     * Sorted, distinct first letters rebuilt by calc in alphabet mode; an empty string stands for
     * rows with no first letter.
     */
    private String[] sections;

    /**
     * Maps each first letter to the position of its first row after sorting, so a letter jump
     * lands on the start of its group.
     */
    private HashMap<String, Integer> alphaIndexer;

    /**
     * "data_dept" preferences hold an int per department id, shown as the "(n)" subtitle of
     * non-person rows.
     */
    SharedPreferences deptCountShare;
    SharedPreferences deptnameShare;

    /**
     * Orders rows by type ascending, then by userIndex within the same type, so people (type 0)
     * come before departments.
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
     * Orders by type first, then by getAllLatter compared with a Chinese-locale Collator, giving
     * alphabetical order inside each type.
     */
    Comparator<EmpRow> worldComparator = new Comparator<EmpRow>() {

        @Override
        public int compare(EmpRow er1, EmpRow er2) {
            int result = er1.getType() - er2.getType();
            if (result == 0) {
                Collator collator = Collator.getInstance(Locale.CHINA);
                return collator.compare(er1.getAllLatter(), er2.getAllLatter());
            } else {
                return result;
            }
        }
    };

    /**
     * showAlpha picks between alphabet-grouped and level ordering in calc; the list itself arrives
     * later through addAll.
     */
    public EmpsAdapter(Context context, boolean showAlpha, boolean isChecked,
            boolean search) {
        super(context);
        this.showAlpha = showAlpha;
        this.isChecked = isChecked;
        this.search = search;
        alphaIndexer = new HashMap<String, Integer>();
        // If the given context cannot supply preferences, the application instance is used to open
        // the same two files.
        try {
        	deptCountShare = context.getSharedPreferences("data_dept", Context.MODE_PRIVATE);
        	deptnameShare = context.getSharedPreferences("dept_name", Context.MODE_PRIVATE);
        } catch (Exception e) {
        	deptCountShare = MyApp.getInstance().getSharedPreferences("data_dept", Context.MODE_PRIVATE);
        	deptnameShare = MyApp.getInstance().getSharedPreferences("dept_name", Context.MODE_PRIVATE);
		}
        uNameMap = IMCache.getInstance().getUNameMap();
    }

    /**
     * Only replaces the contents; no sort, index rebuild or redraw happens until
     * notifyDataSetChanged is called.
     */
    @Override
    public void addAll(List<EmpRow> erList) {
        this.dataList.clear();
        this.dataList.addAll(erList);
    }

    /**
     * The overridden notifyDataSetChanged also re-runs calc, so checking all rows re-sorts the
     * list too.
     */
    public void allCheck() {
        for (EmpRow er : dataList) {
            er.setCheckd(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Inverts each row's check state rather than clearing it: checked rows become unchecked and
     * unchecked rows become checked.
     */
    public void allUnCheck() {
        for (EmpRow er : dataList) {
            if (er.isCheckd()) {
                er.setCheckd(false);
            } else {
                er.setCheckd(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(View convertView, Context context, int position) {
        // Read from the context configuration on first use, so a locale change after that is not
        // picked up by this adapter.
        if (mLocale == null) {
            mLocale = mContext.getResources().getConfiguration().locale;
        }
        EmpRow er = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.name.setText(er.getName());
        // With no explicit subtitle, non-person rows show their department count, e.g. "(12)" when
        // data_dept stores 12 under the row's departId, or "(0)" when the id is absent.
        if (TextUtils.isEmpty(er.getSubtitle())) {
        	if (er.getType() != 0 && deptCountShare.contains(er.getDepartId())) {
        		holder.subTitle.setText("(" + deptCountShare.getInt(er.getDepartId(), 0) + ")");
        	} else if(er.getType() != 0 && !deptCountShare.contains(er.getDepartId())) {
        		holder.subTitle.setText("(0)");
        	} else {
        		holder.subTitle.setText("");
        		holder.subTitle.setText(er.getSubtitle());
        	}
		}else {
			holder.subTitle.setText(er.getSubtitle());
		}

        // Recycled rows may still carry a gray filter from an earlier person, so the filter is
        // reset to an identity ColorMatrix before any color avatar is set.
        if (er.getType() == 0) {
            ColorMatrix matrix = new ColorMatrix();  
            ColorMatrixColorFilter grayMatrix = new ColorMatrixColorFilter(matrix);  
            holder.image.getHierarchy().setActualImageColorFilter(grayMatrix);  
            
            // A non-empty mapping for the uname selects the color avatar; otherwise the color
            // depends on the app version type.
            String hasUname = uNameMap.get(er.getUname());
            if (!TextUtils.isEmpty(hasUname)) {
                String url = IMCache.getInstance().getIcon(er.getUname());
            	OnlineCache.getInstance().getCache(hasUname);
            	if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    holder.image.setImageURI(uri);
				}else {
					// IMG_WORDS set to 1 draws the person's name as a text bitmap instead of the
					// default icon when there is no icon URL.
					if (Constant.getValue("IMG_WORDS", 0) == 1) {
						holder.image.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, er.getName(), 250));
					}else {
						Uri uri = Uri.parse("res:///" + R.drawable.people_icon1);
						holder.image.setImageURI(uri);
					}
				}
            } else {
            	String url = IMCache.getInstance().getIcon(er.getUname());
            	// Version type 5 shows the color avatar even without a uNameMap entry; other
            	// version types use the gray variants.
            	if (MyApp.getInstance().getVersionType() == 5) {
                	if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        holder.image.setImageURI(uri);
    				}else {
    					if (Constant.getValue("IMG_WORDS", 0) == 1) {
    						holder.image.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.title_bg, er.getName(), 250));
    					}else {
    						Uri uri = Uri.parse("res:///" + R.drawable.people_icon1);
    						holder.image.setImageURI(uri);
    					}
    				}
                }else {
                	if (!TextUtils.isEmpty(url)) {
                		//黑白
                		ColorMatrix matrixq = new ColorMatrix();  
                		// Zero saturation turns the fetched avatar grayscale.
                		matrixq.setSaturation(0);  
                		ColorMatrixColorFilter grayMatrixq = new ColorMatrixColorFilter(matrixq);  
                    	holder.image.getHierarchy().setActualImageColorFilter(grayMatrixq);  
                    	
                        Uri uri = Uri.parse(url);
                        holder.image.setImageURI(uri);
    				}else {
    					if (Constant.getValue("IMG_WORDS", 0) == 1) {
    						holder.image.setImageBitmap(BitmapUtils.textAsBitmap(mContext, R.color.gray_2, er.getName(), 250));
    					}else {
    						Uri uri = Uri.parse("res:///" + R.drawable.people_icon_gray1);
    						holder.image.setImageURI(uri);
    					}
    				}
                }
            }
        } else {
        	// Identity filter clears any gray filter left from a recycled person row.
        	holder.image.getHierarchy().setActualImageColorFilter(new ColorMatrixColorFilter(new ColorMatrix()));
        	// Group rows also blank the subtitle, overriding the count written above.
        	if (er.getType() == 2) {
        		Uri uri = Uri.parse("res:///" + R.drawable.group_icon);
        		holder.image.setImageURI(uri);
        		holder.subTitle.setText("");
			}else {
        		Uri uri = Uri.parse("res:///" + R.drawable.company_icon);
        		holder.image.setImageURI(uri);
			}
        }
        if (!showAlpha) {
            holder.alpha.setVisibility(View.GONE);
        } else {
            // A header is shown only when this row's letter differs from the previous row's, so
            // consecutive rows sharing a letter get a single header; the first row compares
            // against " ", which differs from normal letters and from "", so it gets a header.
            String alpha = er.getFirstLetter() == null ? "" : er.getFirstLetter().toUpperCase(mLocale);
            String preLetter = position - 1 >= 0 ? getItem(position - 1).getFirstLetter() : " ";
            if (preLetter == null) {
                preLetter = "";
            }
            // 本次的首字母是否和上一次的相同，如果相同则隐藏当前的TextView
            if (!preLetter.equals(alpha)) {
                holder.alpha.setVisibility(View.VISIBLE);
                // Rows without a first letter sort into the "" group and are headed by the
                // department string instead of a letter.
                if (TextUtils.isEmpty(alpha)) {
                    holder.alpha.setText(R.string.department);
                } else {
                    holder.alpha.setText(alpha);
                }
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
        }

        // Type 1 rows have their check image hidden, so they cannot appear selectable; the
        // selected state still mirrors isCheckd.
        if (isChecked) {
        	if (er.getType() == 1) {
        		holder.checkImgView.setVisibility(View.GONE);
			}else {
				holder.checkImgView.setVisibility(View.VISIBLE);
			}
            if (er.isCheckd()) {
                holder.checkImgView.setSelected(true);
            } else {
                holder.checkImgView.setSelected(false);
            }
        }
        if (textColor != 0) {
            holder.name.setTextColor(textColor);
        }
    }

    /**
     * Sorting is skipped when the app's show-order flag is set or the customized ID is "gctx" or
     * "tztx", leaving the list in the order addAll received; in alphabet mode only the ID check
     * applies.
     */
    public void calc() {
        if (!showAlpha) {
        	if (!(MyApp.getInstance().getShowOrder()) && !"gctx".equals(MyApp.getInstance().getCustomizedID()) && !"tztx".equals(MyApp.getInstance().getCustomizedID())) {
        		Collections.sort(dataList, levelComparator);
			}
        } else {
        	if (!"gctx".equals(MyApp.getInstance().getCustomizedID()) && !"tztx".equals(MyApp.getInstance().getCustomizedID())) {
        		Collections.sort(dataList, worldComparator);
			}
            // Only the first index per letter is kept; e.g. letters [null, "A", "A", "B"] give
            // {""→0, "A"→1, "B"→3}.
            alphaIndexer.clear();
            for (int i = 0; i < dataList.size(); i++) {
                // 当前字母
                String currentStr = dataList.get(i).getFirstLetter() == null ? "" : dataList.get(i).getFirstLetter();
                if (!alphaIndexer.containsKey(currentStr)) {
                	alphaIndexer.put(currentStr, i);
                }
            }
            // Sorted section keys from that example would be ["", "A", "B"], the empty key first.
            Set<String> sectionLetters = alphaIndexer.keySet();
            // sort the sections
            ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
            Collections.sort(sectionList);
            sections = new String[sectionList.size()];
            sectionList.toArray(sections);
        }
    }

    /**
     * Counts rows whose isCheckd is true; runs over the whole list each call.
     */
    public int getCheckedContacts() {
        int checkes = 0;
        for (EmpRow er : dataList) {
            if (er.isCheckd()) {
                checkes++;
            }
        }
        return checkes;
    }

    public boolean isShowAlpha() {
        return showAlpha;
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_depart_item, parent, false);
        holder.name = (TextView) view.findViewById(R.id.contact_index_item_text_name);
        holder.image = (SimpleDraweeView) view.findViewById(R.id.image);
        holder.subTitle = (TextView) view.findViewById(R.id.contact_index_item_text_number);
        holder.alpha = (TextView) view.findViewById(R.id.cit_alpha_list_alpha);
        holder.checkImgView = (ImageView) view.findViewById(R.id.check_load);
        holder.rightView = view.findViewById(R.id.right);
        if (isChecked) {
            holder.checkImgView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.INVISIBLE);
        } else {
            holder.checkImgView.setVisibility(View.GONE);
        }
        view.setTag(holder);
        return view;
    }

    /**
     * Sorting and index rebuild must run before the base class redraws, so positions bound
     * afterwards match the new order.
     */
    @Override
    public void notifyDataSetChanged() {
        calc();
        super.notifyDataSetChanged();
    }

    /**
     * Redraws without re-sorting, keeping the current row order and letter index.
     */
    public void notifyDataSetChangedWithoutCalc() {
        super.notifyDataSetChanged();
    }

    /**
     * Returns the first position for the exact letter key, or -1 when that key was not indexed by
     * calc.
     */
    public int scrollToString(String str) {
        return alphaIndexer.containsKey(str) ? alphaIndexer.get(str) : -1;
    }

    /**
     * Also triggers calc, since it goes through the overridden notifyDataSetChanged.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; headers and index change on the next notifyDataSetChanged.
     */
    public void showAlpha(boolean alpha) {
        this.showAlpha = alpha;
    }

    /**
     * Cached child views of a row, stored as the row view's tag by newView and read back in
     * bindView.
     */
    private class ViewHolder {
        TextView alpha;
        ImageView checkImgView;
        SimpleDraweeView image;
        TextView name;
        View rightView;
        TextView subTitle;
    }

}
