package cn.com.quarelor.ldbook.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity;
import cn.com.quarelor.spbook.R;

/**
 * Opens a fragment in a screen of its own (ArbitraryActivity), with args as its arguments.
 */
public class FragmentUtil {

    public static void navigateToInNewFragment(Activity activity, Class<? extends Fragment> fragmentClass, Bundle args) {
        navigateToInNewActivity(activity, fragmentClass, null, args);
    }

    /** The same, with the screen's title as the extra "title". */
    public static void navigateToInNewActivity(Context context, Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        Intent intent = new Intent(context, ArbitraryActivity.class);
        intent.putExtra(ArbitraryActivity.EXTRAS_BUNDLE, args);
        intent.putExtra(ArbitraryActivity.EXTRAS_FRAGMENT_CLASS_NAME, fragmentClass.getName());
        intent.putExtra("title", title);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
