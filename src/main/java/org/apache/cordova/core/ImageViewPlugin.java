/*
 * Cordova plugin that handles one action, "viewpic", by opening ShowImageActivity with the whole
 * argument array passed as a JSON string in the "json" extra.
 */
package org.apache.cordova.core;

import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 图片查看插件
 */
public class ImageViewPlugin extends CordovaPlugin {

    @Override
     public boolean execute(final String action, final JSONArray arg, final CallbackContext callbackContext) throws JSONException {
    if ("viewpic".equals(action)) {
       Intent intent = new Intent(this.cordova.getActivity(), ShowImageActivity.class);
       intent.putExtra("json", arg.toString());
       this.cordova.getActivity().startActivity(intent);
       return true;
    }
    // Any other action returns false, which Cordova treats as an unknown action.
    return false;
  }
}
