/*
 * Cordova plugin with "save" and "read" actions that store or fetch a string keyed by a URL
 * through OffLineDataUtil. It replies with a localized status message or with the stored text.
 */
package org.apache.cordova.core;

import android.content.Context;

import cn.com.quarelor.spbook.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class OffLineDataPlugin extends CordovaPlugin{
	
	private Context context; 

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		context = cordova.getActivity();
		// Read before the action is checked, so every action, known or not, needs at least one
		// argument or a JSONException is thrown.
		String url = args.getString(0);
		if("save".equals(action)){
			// Overwrites any data saved earlier for the same URL with the second argument.
			if(OffLineDataUtil.saveData(url,args.getString(1))){
				callbackContext.success(context.getString(R.string.oa_file_save_success));
			}else{
				callbackContext.error(context.getString(R.string.oa_file_save_fail));
			}
			return true;
		}else if("read".equals(action)){
			String data = OffLineDataUtil.readData(context,url);
			// null means no file exists for this URL or reading failed; an existing empty file
			// succeeds with an empty string.
			if(data != null){
				callbackContext.success(data);
			}else{
				callbackContext.error(context.getString(R.string.oa_file_read_fail));
			}
			return true;
		}
		// Unknown actions return false so Cordova reports them as invalid.
		return false;
	}
}
