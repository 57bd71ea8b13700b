/*
 * Lets the user crop a picture and then either hands the cropped file back to the caller or
 * uploads it as the account's avatar. onCreate decodes the image named by the "file" extra,
 * downsampled against a pixel limit from DisplayUtil, and shows it in an ImageCutView. The confirm
 * button passes a path from FileUtil.createMyAvatar to the cut view. When the boolean "model"
 * extra is set, it returns that path in "file" with result code 1. Otherwise it posts the file to
 * api/savephoto, and a successful reply with an icon URL updates the login preference, the
 * in-memory account and the local PersonPojo row, then sends a broadcast.
 */
package cn.com.quarelor.ldbook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.widget.ImageCutView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.githang.statusbar.StatusBarCompat;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONObject;

public class ImageCropActivity extends Activity implements View.OnClickListener {

    private ImageCutView mImageCutView = null;
    private DisplayMetrics mMetrics = new DisplayMetrics();
    private boolean needFlag;
    private String title;
    private TextView more_tool_text_title;
    private AsyncHttpClient client;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later, the status bar follows "bg_mode": 0 uses the title_bg color
        // resource and any other value a fixed color, each with its own flag for StatusBarCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "oa_preference", MODE_PRIVATE);
            int skin = sharedPreferences.getInt("bg_mode", 0);
            if (skin == 0) {
                StatusBarCompat.setStatusBarColor(this,
                        ContextCompat.getColor(this,
                                R.color.title_bg),
                        true);
            } else {
                StatusBarCompat.setStatusBarColor(this,
                        Color.parseColor("#001830"),
                        false);
            }
        }
        setContentView(R.layout.crop);
        // When true, the crop is returned to the caller and no upload happens.
        needFlag=getIntent().getBooleanExtra("model", false);
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        mImageCutView = (ImageCutView) findViewById(R.id.icv_imageCutView);
        String filePath = getIntent().getStringExtra("file");
        more_tool_text_title = (TextView) findViewById(R.id.more_tool_text_title);
        if(getIntent().getStringExtra("title")!=null){
        	more_tool_text_title.setText(getIntent().getStringExtra("title"));
        }
        // The first pass reads only the image size; the sample size then shrinks the real decode,
        // so a value of 2 halves width and height and quarters memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int sampleSize= DisplayUtil.computeSampleSize(options, -1, DisplayUtil.getMaxNumOfPixels(this));
        options.inSampleSize = sampleSize;
        Bitmap bitmapImage=BitmapFactory.decodeFile(filePath, options);
        mImageCutView.setImageBitmap(bitmapImage);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // button1 closes without setting a result.
        if (id == R.id.button1) {
            finish();
        }else if(id == R.id.button2){

        	String retString;
			try {
				// The avatar path is derived from the user id; a null path stops with a toast
				// before cutImageBitmap is called.
				retString = FileUtil.createMyAvatar(""+(MyApp.getInstance().getAccount().getUserid()));
				if(retString != null){
					// cutImageBitmap receives the path before the file is either returned or
					// uploaded.
					mImageCutView.cutImageBitmap(retString);
					if(needFlag){
						Intent intent=new Intent();
						intent.putExtra("file", retString);
						setResult(1, intent);
						finish();
						return;
					}
				}else{
					Toast.makeText(this, getResources().getString(R.string.get_path_fail), Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Each upload creates its own client with a 30 s timeout instead of using the
				// client held by MyApp.
				client = new AsyncHttpClient();
				client.setTimeout(30000);
				
				RequestParams params = new RequestParams();
				params.put("uid", MyApp.getInstance().getAccount().getUserid());
				// Adding a File parameter can throw FileNotFoundException; it is caught at the
				// end, which logs it, skips the upload and leaves no dialog open.
				params.put("iconfile", new File(retString));
				params.put("icontype", FileUtil.getFileType(retString));
				// The dialog is shown before posting, and each callback below dismisses it.
				final Dialog dialog = new TwDialogBuilder(this).setTitle(R.string.attention)
		                .setMessage(getResources().getString(R.string.upload_headimg))
		                .setRotate()
		                .create();
		        dialog.show();
				
				
		        client.post(this, MyApp.getInstance().getHttpBaseUrl() + "api/savephoto", params, new JsonHttpResponseHandler(){
					
					// Both failure overloads behave the same: dismiss the dialog and show a
					// generic upload failure toast.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
						
						super.onFailure(statusCode, headers, responseString, error);
		                if(dialog!=null)
		                	dialog.dismiss();
						Toast.makeText(ImageCropActivity.this,
								getResources().getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						
						super.onFailure(statusCode, headers, throwable, errorResponse);
		                if(dialog!=null)
		                	dialog.dismiss();
						Toast.makeText(ImageCropActivity.this,
								getResources().getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
					}
					@Override
		            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		                try {
		                	dialog.dismiss();
		                    // Only a true "success" sets result 1 and closes the screen. Otherwise
		                    // the server's message is shown and the screen stays open for another
		                    // try.
		                    if (response.getBoolean("success")) {
		                        String res = response.toString();
		                        Toast.makeText(ImageCropActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
		                        ImageCropActivity.this.setResult(1);
		                        if (response.has("icon")) {
		                        	//换头像
		                            String url = response.getString("icon");
		                            SharedPreferences mSharedPreferences = getSharedPreferences("LOGIN_PREFERENCE",
		                                    MODE_PRIVATE);
		                            // The new icon URL is saved in LOGIN_PREFERENCE so it is
		                            // available after a restart.
		                            mSharedPreferences.edit().putString("icon", url).commit();
		                            PersonModel account = MyApp.getInstance().getAccount();
		                            account.setIcon(url);
		                            // The local person row is matched on user id, cid and vid
		                            // together; if there is no match, only the preference and the
		                            // account change.
		                            PersonPojo personPojo = new Select().from(PersonPojo.class).where("pid=? and cid=? and vid=?",
		                            		account.getUserid(), account.getCid(), account.getVid()).executeSingle();
		                            if(personPojo != null){
		                            	personPojo.setIcon(url);
		                            	personPojo.save();
		                            }
		                            
		                            // Other components can listen for this action to refresh the
		                            // avatar they show.
		                            sendBroadcast(new Intent("zwtx_action_update_icon"));
		                        }

		                        ImageCropActivity.this.finish();
		                    } else {
		                    	Toast.makeText(ImageCropActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
		                    }
		                } catch (Exception e) {
		                    // A reply missing "success" or "message" ends here; the dialog was
		                    // already dismissed at the start of onSuccess, and the screen stays
		                    // open.
		                    e.printStackTrace();
		                    Logger.e(e.getMessage());
		                }
		            }

				});

			} catch (FileNotFoundException e) {
				// Reached when the file cannot be attached; nothing is uploaded.
				e.printStackTrace();
				Logger.e(e.getMessage());
			}
        }
        
    }
}
