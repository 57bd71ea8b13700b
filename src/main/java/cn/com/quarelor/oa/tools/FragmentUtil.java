/*
 * Moves between fragment screens, either by replacing the fragment inside the current activity's
 * frame container or by starting a host activity that receives the fragment class name and its
 * arguments as intent extras. The three host launchers use the same two extra keys, then set a
 * transition animation on the calling activity.
 */
package cn.com.quarelor.oa.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.quarelor.oa.activity.ArbitraryFragmentActivity;
import cn.com.quarelor.oa.activity.WebViewFragmentActivity;
import cn.com.quarelor.oa.activity.WindowActivity;
import cn.com.quarelor.spbook.R;

/**
 * fragment跳转工具类
 */
public class FragmentUtil {
	
	public static final String ARGUMENTS_KEY_NO_BACK_STACK = "noBackStack";
	
	/**
	 * Replaces whatever occupies R.id.frame and runs the transaction at once, so the new fragment
	 * is attached when this returns. Passing noBackStack=true in args skips the back stack entry;
	 * the flag is removed first so the fragment never sees it.
	 */
	public static void navigateTo(FragmentManager fragmentManager, Fragment fragment, Bundle args) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(args != null && args.getBoolean(ARGUMENTS_KEY_NO_BACK_STACK)) {
			args.remove(ARGUMENTS_KEY_NO_BACK_STACK);
		} else {
			transaction.addToBackStack(null);
		}
		// Arguments must be set before the commit, because setArguments throws on a fragment that
		// is already added and whose state is saved.
		fragment.setArguments(args);
		//Animation 
		transaction.setCustomAnimations(R.anim.oa_push_left_in, R.anim.oa_push_left_out, R.anim.oa_push_right_in, R.anim.oa_push_right_out);
		transaction.replace(R.id.frame, fragment);
		transaction.commit();
		fragmentManager.executePendingTransactions();
	}
	 /**
	  * The context must be an Activity: it is cast for the animation only after the new activity
	  * has started, so another Context type throws ClassCastException at that point.
	  */
	 public static void navigateToInNewActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle args){
	    	Intent  intent = new Intent(context, ArbitraryFragmentActivity.class);
	    	intent.putExtra("ArbitraryFragmentActivity.EXTRAS_BUNDLE", args);
	    	intent.putExtra("ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME", fragmentClass.getName());
	        context.startActivity(intent);
	        ((Activity)context).overridePendingTransition(R.anim.oa_push_left_in, R.anim.oa_push_left_out);
	    }
	   
	 public static void navigateToInWebviewActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle args){
	    	Intent  intent = new Intent(context, WebViewFragmentActivity.class);
	    	intent.putExtra("ArbitraryFragmentActivity.EXTRAS_BUNDLE", args);
	    	intent.putExtra("ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME", fragmentClass.getName());
	        context.startActivity(intent);
	        ((Activity)context).overridePendingTransition(R.anim.oa_push_left_in, R.anim.oa_push_left_out);
	    }
	 /**
	  * Uses popup enter and exit animations instead of the sideways push used by the other
	  * launchers.
	  */
	 public static void popUpWindow(Activity activity, Class fragmentClass, Bundle bundle) {
			Intent intent = new Intent(activity, WindowActivity.class);
			intent.putExtra("ArbitraryFragmentActivity.EXTRAS_BUNDLE", bundle);
			intent.putExtra("ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME", fragmentClass.getName());
	        activity.startActivity(intent);
	        activity.overridePendingTransition(R.anim.oa_popup_enter, R.anim.oa_popup_exit);
		}
	 
	  /**
	   * Takes the class name directly, so the string should have the same form Class.getName()
	   * gives in the other overload.
	   */
	  public static void navigateToInNewActivity(Context context, String fragmentClassName, Bundle args){
	    	Intent  intent = new Intent(context, ArbitraryFragmentActivity.class);
	    	intent.putExtra("ArbitraryFragmentActivity.EXTRAS_BUNDLE", args);
	    	intent.putExtra("ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME", fragmentClassName);
	        context.startActivity(intent);
	        ((Activity)context).overridePendingTransition(R.anim.oa_push_left_in, R.anim.oa_push_left_out);
	    
	    }
	public FragmentUtil() {
		super();
	}

}
