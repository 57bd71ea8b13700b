/*
 * Hosts any fragment named by class in its start intent. The fragment is built by reflection, gets
 * the EXTRAS_BUNDLE bundle as arguments and replaces the content of R.id.frame. Activity results
 * are passed down to every attached fragment and, recursively, to their child fragments.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.quarelor.ldbook.BaseActivity;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.spbook.R;

import java.util.List;

public class ArbitraryActivity extends BaseActivity {
	/**
	 * Intent extra keys: the fully qualified fragment class name, and the Bundle that becomes the
	 * fragment's arguments.
	 */
	public static final String EXTRAS_FRAGMENT_CLASS_NAME = "ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME";
	public static final String EXTRAS_BUNDLE = "ArbitraryFragmentActivity.EXTRAS_BUNDLE";

	/**
	 * Depth-first: each fragment receives the result before its children, so nested fragments at
	 * any level see it.
	 */
	private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data ){
		
		fragment.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
		if( fragments != null ){
			for( Fragment childFragment : fragments ){
				if( childFragment != null ){
					handleResult(childFragment, requestCode, resultCode, data);
				}
			}
		}
	}
	
	public void initializeFragment( String fragment_class_name ) {
		try {		    
			// The class needs a public no-argument constructor; any failure is logged and the
			// frame stays empty.
			Class<?> fragmentClass = Class.forName( fragment_class_name );		    
			Fragment fragment = (Fragment)fragmentClass.newInstance();
			// A missing bundle extra leaves the fragment without arguments.
			fragment.setArguments(getIntent().getBundleExtra(EXTRAS_BUNDLE));
			getSupportFragmentManager().beginTransaction().replace( R.id.frame, fragment).commit();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = getSupportFragmentManager();
		// Results are delivered here by hand to each top-level fragment, which forwards them to
		// its own children.
		for (int i = 0; i < fm.getFragments().size(); i++) {
			Fragment fragment = fm.getFragments().get(i);
			if( fragment == null ){
				StringBuilder sb = new StringBuilder();
				sb.append("Activity result no fragment exists for index: 0x")
						.append(Integer.toHexString(requestCode));
			}else
				handleResult(fragment, requestCode, resultCode, data);
		}

	}
	  
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base);
        // The start intent must carry extras, otherwise getExtras() is null and this line throws.
        initializeFragment(getIntent().getExtras().getString( EXTRAS_FRAGMENT_CLASS_NAME ));
	}
    
}
