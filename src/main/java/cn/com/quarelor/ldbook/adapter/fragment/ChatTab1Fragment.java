/*
 * Picks the fragment for a tab position from a JSON array read from Constant. It starts from the
 * "TAB" config, which is replaced by "TAB_FRIEND" for the customized id "gctx" when the friend
 * flag is set, and by "TAB_SPECIAL" for "lyg" when "specialPerson" is set. The entry's
 * itemFragment class is instantiated, or itemFragmentPad instead when that key is present and
 * PAD_FLAG() is true.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.oa.tools.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatTab1Fragment extends Fragment {

    public static Fragment newInstance(int postiton) throws Exception {
        Fragment mFragment = null;
        SharedPreferences settings = MyApp.getContext().getSharedPreferences("zwtinfo", Context.MODE_PRIVATE);
        String TAB = Constant.getValue("TAB").toString().trim();
        if ("gctx".equals(MyApp.getInstance().getCustomizedID())) {
            if (IsFriend()) {//是朋友
                TAB = Constant.getValue("TAB_FRIEND").toString().trim();
            }
        }

        if ("lyg".equals(MyApp.getInstance().getCustomizedID())) {
            // The default is true, so an account with no stored "specialPerson" value gets the
            // special tabs.
            if (settings.getBoolean("specialPerson", true)) {//是特殊人的账号
                TAB = Constant.getValue("TAB_SPECIAL").toString().trim();
            }
        }
        // An out-of-range position, a missing key or an unknown class throws and propagates to the
        // caller.
        JSONArray array = new JSONArray(TAB);
        JSONObject object = array.getJSONObject(postiton);
        Class<?> Tab1Fragment = Class.forName(object.getString("itemFragment"));

        // The phone class is used whenever no pad class is configured or the device is not flagged
        // as a pad.
        if (object.isNull("itemFragmentPad") || !Constant.PAD_FLAG()) {
            mFragment = (Fragment) Tab1Fragment.newInstance();
        } else {
            Tab1Fragment = Class.forName(object.getString("itemFragmentPad"));
            mFragment = (Fragment) Tab1Fragment.newInstance();
        }
        return mFragment;
    }

    /**
     * Reads the "isfrend" flag from the "friend" preferences and treats an absent value as false.
     */
    public static boolean IsFriend() {
        SharedPreferences sharedPreferences = MyApp.getContext().getSharedPreferences("friend", Context.MODE_PRIVATE); //私有数据
        return sharedPreferences.getBoolean("isfrend", false);
    }
}
