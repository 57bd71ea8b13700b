package cn.com.quarelor.ldbook.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.adapter.fragment.ArbitraryActivity;

/**
 * Opens a fragment on its own screen: ArbitraryActivity hosts the class it is given, with the
 * bundle as the fragment's arguments.
 */
public class FragmentUtil {

	public static void navigateToInNewFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
		navigateToInNewActivity(context, fragmentClass, args);
	}

	public static void navigateToInNewActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
		Intent intent = new Intent(context, ArbitraryActivity.class);
		intent.putExtra(ArbitraryActivity.EXTRAS_BUNDLE, args);
		intent.putExtra(ArbitraryActivity.EXTRAS_FRAGMENT_CLASS_NAME, fragmentClass.getName());
		context.startActivity(intent);
	}
}
