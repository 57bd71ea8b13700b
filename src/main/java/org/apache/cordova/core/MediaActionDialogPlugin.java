/*
 * Cordova plugin that shows a MediaDialog for the media type sent from JavaScript. When that
 * dialog closes, it answers the call with the dialog's choice code: 0 for cancel, 1 for select and
 * 2 for take.
 */
package org.apache.cordova.core;

import android.app.Activity;
import android.content.DialogInterface;

import cn.com.quarelor.spbook.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MediaActionDialogPlugin extends CordovaPlugin{
	
	private Activity context;
	private CallbackContext callback;
	
	private void showDialog(final String type){
		
		final CallbackContext dialogCallback = callback;
		final MediaDialog beginDialog = new MediaDialog(cordova.getActivity(), R.style.oa_IgDialog,type);
		beginDialog.show();
		beginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// callType keeps its initial 0 when the dialog is dismissed without a button
				// press, for example by the back key.
				dialogCallback.success(beginDialog.callType);
			}
		});
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// Overwritten on every call; each dialog keeps the one that was current when it was shown.
		this.callback = callbackContext;
		this.context = cordova.getActivity();
		// Only "mediaDialg" shows a dialog; its first argument is the media type.
		if("mediaDialg".equals(action)){
			String type = args.getString(0);
			if(type != null){
				showDialog(type);;
			}else{
				this.callback.error("");
			}
		}
		// Returns true for every action, including ones it does not handle, so Cordova never
		// reports an action here as unknown.
		return true;
	}
}
