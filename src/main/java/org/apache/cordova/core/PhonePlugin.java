package org.apache.cordova.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.quarelor.oa.tools.Uri2Path;
import cn.com.quarelor.spbook.R;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhonePlugin extends CordovaPlugin {
	
	/**
	 * Replaced on every execute and read later by onActivityResult, so results go to the callback
	 * of the most recent call.
	 */
	private CallbackContext callbackContext;
	private Context context;
	/**
	 * Request code for video recording; execute passes the literal 1, which matches this value.
	 */
	private static final int CAPTURE_VIDEO = 1;
	/**
	 * Request code for the content picker started by "phoneFiles".
	 */
	private static final int PHONE_MEDIA = 200;
	private static final String VIDEO_3GPP = "video/3gpp";
	private static final String AUDIO_3GPP = "audio/3gpp";
	private static final String IMAGE_JPEG = "image/jpeg";

	/**
	 * Builds the JSON entry for a file path. The MIME type comes from Cordova's resource API,
	 * lastModifiedDate is in milliseconds and size in bytes; both are 0 for a file that does not
	 * exist.
	 */
	public JSONObject createMediaFile(String srcPath) {
		File file = new File(srcPath);
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", file.getName());
			obj.put("fullPath", "file://" + file.getAbsolutePath());
			obj.put("type", webView.getResourceApi().getMimeType(Uri.fromFile(file)));
			obj.put("lastModifiedDate", file.lastModified());
			obj.put("size", file.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		
		context = cordova.getActivity();
		this.callbackContext = callbackContext;

		// args are [mediaType, url]. 1 opens VideoActivity with the URL, 2 also sets the video
		// flag, and other values do nothing. No result is sent to the callback.
		if (action.equals("media_play")) {
			int mediaType = args.getInt(0);
			String url = args.getString(1);
			switch (mediaType) {
			case 1:// 照片查看
				Intent intent = new Intent(context, VideoActivity.class);
				intent.putExtra("url", url);
				context.startActivity(intent);
				break;
			case 2:// 视频播放
				Intent intentVideo = new Intent(context, VideoActivity.class);
				intentVideo.putExtra("url",  url);
				intentVideo.putExtra("video", true);
				context.startActivity(intentVideo);
				break;
			case 3:
				break;
			default:
				break;
			}
			return true;
		} else if ("phonecall".equals(action)) {
			// With no argument, the error callback gets a localized "number empty" message.
			if (args.length() != 0) {
				// ACTION_DIAL only fills in the dialer with the number; the user still places the
				// call.
				cordova.getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ args.getString(0))));
			} else {
				callbackContext.error(context.getString(R.string.oa_phone_number_empty));;
			}
			return true;
		} else if ("phonesms".equals(action)) {
			// Opens a message composer addressed to the first argument.
			Uri uri = Uri.parse("smsto://" + args.getString(0));
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			cordova.getActivity().startActivity(intent);
			return true;
		} else if("show_dialog".equals(action)){
			
		} else if("media_record".equals(action)){
			// 1 shows an AudioRecordDialog that is given this plugin. 2 starts VideoRecordActivity
			// with request code 1 (CAPTURE_VIDEO). Any other value returns false.
			int type = args.getInt(0);
			if(type == 1){
				new AudioRecordDialog(cordova.getActivity(),this).setCancelable(false).show();
			}else if(type == 2){
				Intent intent = new Intent(cordova.getActivity(),VideoRecordActivity.class);
				cordova.startActivityForResult((CordovaPlugin) this, intent, 1);
			}else{
				return false;
			}
			return true;
		}else if("phoneFiles".equals(action)){
			String type = args.getString(0).trim();
			Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
			videoIntent.setType(type + "/*");
			cordova.startActivityForResult((CordovaPlugin) this, videoIntent, PHONE_MEDIA);
			return true;
		}else if("file_open".equals(action)){
			// The first argument must be an object with a "url" string, from which OpenFiles
			// builds the intent that is started.
			Intent intent = OpenFiles.openFile(args.getJSONObject(0).getString("url"));
			cordova.getActivity().startActivity(intent);
			return true;
		}
		// Reached for unknown actions and for "show_dialog", whose branch is empty.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed activity sends nothing, leaving the JavaScript callback
		// unanswered.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		try {
			// Request codes 1 and 0 expect the file path in a "filepath" extra; execute itself
			// never starts anything with code 0.
			if (requestCode == CAPTURE_VIDEO) {
				String filepath = intent.getStringExtra("filepath");
				JSONArray mediaFiles = new JSONArray();
				JSONObject obj = createMediaFile(filepath);
				mediaFiles.put(obj);
				PluginResult result = new PluginResult(PluginResult.Status.OK,mediaFiles);
				callbackContext.sendPluginResult(result);
				return;
			} else if(requestCode == 0){ 
				String filepath = intent.getStringExtra("filepath");
				JSONArray mediaFiles = new JSONArray();
				JSONObject obj = createMediaFile(filepath);
				mediaFiles.put(obj);
				PluginResult result = new PluginResult(PluginResult.Status.OK,mediaFiles);
				callbackContext.sendPluginResult(result);
				return;
			} else if(requestCode != PHONE_MEDIA){
				return;
			}
		}catch(Exception e){
			// errors from the recorded-file results are ignored
			return;
		}
		// Picker result: the chosen content Uri arrives as the intent's data.
		Uri uri = intent.getData();
		JSONArray mediaFiles = new JSONArray();
		JSONObject obj = createMediaFile(uri);
		mediaFiles.put(obj);
		PluginResult result = new PluginResult(PluginResult.Status.OK,mediaFiles);
		callbackContext.sendPluginResult(result);
	}
	
	private JSONObject createMediaFile(Uri data) {
		// Uri2Path resolves the content Uri to a file system path before the file is described.
		File fp = new File(Uri2Path.getImageAbsolutePath(cordova.getActivity(),data));
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", fp.getName());
			obj.put("fullPath", "file://" + fp.getAbsolutePath());
			// A .3gp file can hold audio or video, so an "/audio/" segment in the content Uri
			// decides the type. Other extensions go by the resource API.
			if(fp.getAbsoluteFile().toString().endsWith(".3gp") || fp.getAbsoluteFile().toString().endsWith(".3gpp")){
				if(data.toString().contains("/audio/")){
					obj.put("type", AUDIO_3GPP);
				}else{
					obj.put("type", VIDEO_3GPP);
				}
			}else{
				obj.put("type", webView.getResourceApi().getMimeType(Uri.fromFile(fp)));
			}
			obj.put("lastModifiedDate", fp.lastModified());
			obj.put("size", fp.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
}
