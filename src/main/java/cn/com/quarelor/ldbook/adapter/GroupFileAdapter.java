/*
 * Backs a list of a group's shared files: each row shows a file icon, name, size with sender, time
 * and an action label, and drives uploads and downloads through the singleton FileUploadManager
 * and FileDownloadManager, which report back to this adapter as their listener. Tapping the label
 * opens a local copy or, after a background HTTP check of the file URI, starts a download.
 * Long-pressing offers forward and open-with, plus delete for the uploader or an admin. When an
 * upload ends, the file is registered with the group's file service, a notice message is stored
 * and sent over the push channel, and the conversation is refreshed. Callbacks that redraw are
 * posted to the supplied Handler, and onDestory detaches the adapter from both managers.
 */
package cn.com.quarelor.ldbook.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.ForwardActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.DestoryListeren;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.loader.FileUploadListener;
import cn.com.quarelor.ldbook.loader.FileUploadManager;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.widget.LineProgress;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class GroupFileAdapter extends EnhancedAdapter<FileMsgItem> implements
        View.OnClickListener, View.OnLongClickListener, FileDownloadListener, FileUploadListener, DestoryListeren {

    /**
     * Built once when the class loads, so MyApp's context must already exist by then; the first %s
     * takes the formatted file size and the second the sender's name, with a space and the
     * localized "from" text between them.
     */
    private static final String FILE_FORMAT = "%s " + MyApp.getContext().getResources().getString(R.string.from) + "%s";

    /**
     * Directory that onClick checks for an already downloaded copy; the constructor creates it if
     * it is absent.
     */
    private File baseFile;

    /**
     * List refreshes, progress updates and file opening from the manager callbacks are posted here
     * rather than run on the callback's own thread.
     */
    private Handler mHandler;
    private String groupName;
    private String createID;

    /**
     * Set through setAdmin; when true, the long-press menu offers delete for files uploaded by
     * anyone.
     */
    private boolean isAdmim;
    
    
    /**
     * Passed unchanged into the group message that uploadEnd builds.
     */
    private Method.StrList userIds = new Method.StrList();
    /**
     * File URIs that the check in onClick found expired, each mapped to true; such rows show the
     * expired label, ignore taps and refuse forwarding. Nothing here removes entries, so a URI
     * stays expired for the adapter's lifetime.
     */
    private Map<String,Boolean> hashMap = new HashMap<String,Boolean>();

    /**
     * Ensures the files directory exists and registers this adapter with both singleton managers,
     * so progress and completion callbacks arrive here until onDestory removes it.
     */
    public GroupFileAdapter(Context context, Handler mHandler, String groupName) {
        super(context);
        this.mHandler = mHandler;
        baseFile = new File(FileUtil.getBasePath(), "files");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        FileDownloadManager.getInstance().setListener(this);
        FileUploadManager.getInstance().setListener(this);
        this.groupName = groupName;
    }

    @Override
    public void addAll(List<FileMsgItem> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 so the item shows first; getLastRow still reads the item at the end.
     */
    public void addItemFirst(FileMsgItem item) {
        dataList.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        final FileMsgItem item = getItem(position);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.imgView.setImageResource(FileUtil.getFileDrawable(item.getFileName()));
        viewHolder.nameView.setText(item.getFileName());
        viewHolder.progressView.setTotalSize(item.getFileSize());

        if(hashMap != null && hashMap.containsKey(item.getFileUri())){
        	viewHolder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        	viewHolder.btnView.setText(MyApp.getContext().getResources().getString(R.string.expired));
        }else{
        	
        	viewHolder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_file_blue));
        		

            viewHolder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_file_button));
            // Compares the signed-in user's id with the item's sender id to tell own files from
            // others'.
            if (MyApp.getInstance().getAccount().getUserid().equals(item.getSpeckId())) {
                if (!item.isUploadFlag()) {
                    viewHolder.btnView.setText(MyApp.getContext().getResources().getString(R.string.downloaded));
                } else {
                    // Runs on every bind while uploadFlag is true; uploadEnd clears the flag once
                    // the upload has finished.
                    FileUploadManager.getInstance().uploadFile(item, viewHolder.progressView);
                }
            } else {
                FileDownloadManager.getInstance().display(viewHolder.progressView, viewHolder.btnView, item, "1");
            }
        }
        viewHolder.btnView.setTag(item);
        viewHolder.frame.setTag(item);
        // Falls back to an empty name when the sender is not in the persons cache.
        String sendName = "";
        if (IMCache.getInstance().getPersonsCache().containsKey(item.getSpeckId())) {
            sendName = IMCache.getInstance().getPersonsCache().get(item.getSpeckId()).getName();
        }
        viewHolder.subView.setText(String.format(FILE_FORMAT, FileUtil.getFileLengthString(item.getFileSize()), sendName));
        viewHolder.timeView.setText(item.getTime());
    }

    @Override
    public void downloadFail(FileMsgItem item) {

    }

    @Override
    public void downloadSuccess(final FileMsgItem item) {
        FileDownloadManager.getInstance().setHadDownload(item, "1");
        if (getContext() == null) return;
        Intent reup = new Intent("zwtx_action_refersh_current_msg");
        getContext().sendBroadcast(reup);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                String fileName = fileNameOnly(item.getFileName());
                UtilsHelper.openFile(getContext(), item.getFileName(), new File(FileDownloadManager.getInstance().getBaseFile(), fileName));
                //更新文件下载状态
                String fid = item.getFileId().replaceAll("\\{", "%7B").replaceAll("\\}", "%7D");
                String userid = MyApp.getInstance().getAccount().getUserid().replaceAll("\\{", "%7B").replaceAll("\\}", "%7D");
                // Both ids have their braces percent-encoded as %7B and %7D so they can go in the
                // query string; no callback of the response handler is overridden.
                MyApp.getInstance().getHttpClient().get(MyApp.getInstance().getFileBaseUrl(1) + String.format("files_download?fid=%s&userid=%s", fid, userid), new JsonHttpResponseHandler());
            }
        });
    }

    /**
     * Returns the time text of the item at the end of the list, or an empty string when the list
     * is empty.
     */
    public String getLastRow() {
        if (isEmpty()) return "";
        return getItem(getCount() - 1).getTime();
    }

    /**
     * Asks the package manager for activities accepting ACTION_SEND of any MIME type and builds
     * one explicit intent per activity, skipping any whose package name contains the app's own
     * package id. The caller attaches the stream and turns the list into a chooser.
     */
    public List<Intent> gettargetintent() {
		List<ResolveInfo> resolveinfos;
		Intent shareintent = new Intent(Intent.ACTION_SEND);
		shareintent.setType("*/*");
		resolveinfos = mContext.getPackageManager().queryIntentActivities(
				shareintent, PackageManager.MATCH_DEFAULT_ONLY);
		List<Intent> targetshareintents = new ArrayList<Intent>();
		if (targetshareintents.size() > 0)
			targetshareintents.clear();
		if (!resolveinfos.isEmpty()) {
			for (ResolveInfo resinfo : resolveinfos) {
				Intent targetviewintent = new Intent(Intent.ACTION_SEND);
				targetviewintent.setType("*/*");
				String packageName = resinfo.activityInfo.packageName;
				ActivityInfo activityInfo = resinfo.activityInfo;
				System.out.println("packagename===" + packageName);
				// 跳过本应用自身
				if (activityInfo.packageName.contains("cn.com.quarelor.spbook")) {
					continue;
				}

				targetviewintent.setPackage(packageName);
				targetviewintent.setClassName(activityInfo.packageName,
						activityInfo.name);
				targetshareintents.add(targetviewintent);
			}
		}
		return targetshareintents;
	}
    
    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.telep_record_item, null);
        ViewHolder viewHolder = new ViewHolder();
        convertView.findViewById(R.id.num).setVisibility(View.GONE);
        viewHolder.imgView = (ImageView) convertView.findViewById(R.id.icon);
        viewHolder.nameView = (TextView) convertView.findViewById(R.id.tri_text_name);
        viewHolder.subView = (TextView) convertView.findViewById(R.id.num);
        viewHolder.btnView = (TextView) convertView.findViewById(R.id.tri_text_time);
        viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
        viewHolder.progressView = (LineProgress) convertView.findViewById(R.id.progress);
        viewHolder.frame = convertView.findViewById(R.id.frame);
        viewHolder.subView.setVisibility(View.VISIBLE);
        viewHolder.timeView.setVisibility(View.VISIBLE);
        viewHolder.progressView.setVisibility(View.VISIBLE);
        viewHolder.btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_color));
        viewHolder.nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        viewHolder.btnView.setOnClickListener(this);
        viewHolder.frame.setOnLongClickListener(this);
        convertView.setTag(viewHolder);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        final FileMsgItem item = (FileMsgItem) v.getTag();
        if(hashMap != null && hashMap.containsKey(item.getFileUri())){
        	return;
        }else{
            String fileName = fileNameOnly(item.getFileName());
            if(new File(baseFile,fileName).exists()){
            UtilsHelper.openFile(getContext(), item.getFileName(),new File(baseFile,fileName));
            }else if(item.getFileUri() == null && item.getLocalFile() != null){
            	UtilsHelper.openFile(getContext(), item.getFileName(), new File(item.getLocalFile()));
            }else{
            	MyApp.getInstance().getExcutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL url = new URL(
                            		item.getFileUri());
                            HttpURLConnection conn = (HttpURLConnection) url
                                    .openConnection();
                            int responseCode;
                            try {
                                // The connection is closed in finally even when reading the status
                                // throws; a thrown exception is only logged and leaves the row
                                // unchanged.
                                responseCode = conn.getResponseCode();
                            } finally {
                                conn.disconnect();
                            }
                            // Any status other than 200, e.g. 404, marks the URI expired, shows a
                            // toast and redraws; this path casts mContext to Activity, so the
                            // adapter must be built with an Activity context.
                            if(responseCode != 200){
                            	//下载出错
                            	 ((Activity) mContext).runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                    	  hashMap.put(item.getFileUri(), true);
                                      	Toast.makeText(mContext, MyApp.getContext().getResources().getString(R.string.file_expired), Toast.LENGTH_SHORT).show();
                                          mHandler.post(new Runnable() {
                                          	@Override
                                          	public void run() {
                                                  notifyDataSetChanged();
                                          	}
										});
                                      }
                                  });
                            }else{
                            	mHandler.post(new Runnable() {
                                	@Override
                                	public void run() {
                                		// Clears the tip flag, then starts the download with the
                                		// same "1" tag that display and setHadDownload use.
                                		item.setNeedTip(false);
                                        FileDownloadManager.getInstance().toDownload(item, "1");
                                        notifyDataSetChanged();
                            		}
								});
                            	
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e(e.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestory() {
        FileDownloadManager.getInstance().removeListener(this);
        FileUploadManager.getInstance().removeListener();
    }

    @Override
    public boolean onLongClick(View v) {
        final FileMsgItem item = (FileMsgItem) v.getTag();
        final FileMsgItem groupSharingPojo = item;
        String[] items = new String[]{MyApp.getContext().getResources().getString(R.string.forward_send), MyApp.getContext().getResources().getString(R.string.open_otherapp)};

        if (groupSharingPojo.getSpeckId().equals(MyApp.getInstance().getAccount().getUserid()) || isAdmim) {
            items = new String[]{MyApp.getContext().getResources().getString(R.string.forward_send),MyApp.getContext().getResources().getString(R.string.open_otherapp), MyApp.getContext().getResources().getString(R.string.delete)};
        }
        
        
        new TwDialogBuilder(mContext)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            //送出
                        	
                        	 if(hashMap != null && hashMap.containsKey(item.getFileUri())){
                             	Toast.makeText(mContext, MyApp.getContext().getResources().getString(R.string.fileexpired_no_forward), Toast.LENGTH_SHORT).show();
                             }else{
                            	 Intent it = new Intent(mContext, ForwardActivity.class);
                                 // Tags the list item itself with type 9, the same value uploadEnd
                                 // passes to saveNotifyMessage, and points its local file at the
                                 // copy in the download directory before handing it to
                                 // ForwardActivity.
                                 groupSharingPojo.setType(9);
                                 String fileName2 = fileNameOnly(groupSharingPojo.getFileName());
                                 String fileLocalAddress2 = FileDownloadManager.getInstance().getBaseFile() + "/" + fileName2;
                                 groupSharingPojo.setLocalFile(fileLocalAddress2);
                                 it.putExtra("model", "forward");
                                 it.putExtra("msg", groupSharingPojo);
                                 mContext.startActivity(it);
                             }
                        	 
                            
                        } else if(which == 1){
                            // A non-empty local path on the item, such as one set by an earlier
                            // forward, takes priority over the download directory copy; if the
                            // chosen file does not exist, the user is told to download it first.
                            String fileName = fileNameOnly(groupSharingPojo.getFileName());
                            String fileLocalAddress = FileDownloadManager.getInstance().getBaseFile() + "/" + fileName;
                            if(!TextUtils.isEmpty(groupSharingPojo.getLocalFile())){
                            	fileLocalAddress = groupSharingPojo.getLocalFile();
                            }
                            //判断文件是否存在
                            File file = new File(fileLocalAddress);
                            if(file.exists()){
                            	List<Intent> targets = gettargetintent();
                            	if (targets.isEmpty()) {
                            		Toast.makeText(mContext, MyApp.getContext().getResources().getString(R.string.notfind_app), Toast.LENGTH_SHORT).show();
                            		return;
                            	}
                            	Uri uri = Uri.fromFile(new File(fileLocalAddress));
                            	for (Intent target : targets) {
                            		target.putExtra(Intent.EXTRA_STREAM, uri);
                            	}
                            	Intent intent = targets.remove(0);
                        		intent = Intent.createChooser(intent, MyApp
                        				.getContext().getResources()
                        				.getString(R.string.sel_useapp)+"：");
                        		if (intent == null) {
                        			return;
                        		}
                        		System.out.println("fileName===groupFileAdapter===="+ fileLocalAddress);
                        		// The rest of the same list become the extra targets.
                        		intent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        				targets.toArray(new Parcelable[] {}));
                        		try {
                        			mContext.startActivity(intent);
                        		} catch (ActivityNotFoundException e) {
                        			Toast.makeText(
                        					mContext,
                        					MyApp.getContext().getResources()
                        							.getString(R.string.notfind_app),
                        					Toast.LENGTH_SHORT).show();
                        		}
                            }else{
                            	Toast.makeText(mContext, MyApp.getContext().getResources().getString(R.string.download_first), Toast.LENGTH_SHORT).show();
                            }
                            
                        } else {
                            // The file id is brace-encoded as in downloadSuccess. Only a
                            // successful JSON response removes the item from the list and redraws;
                            // on failure the list stays unchanged.
                            MyApp.getInstance().getHttpClient().get(MyApp.getInstance().getFileBaseUrl(1) + String.format("deletefile?fid=%s", groupSharingPojo.getFileId().replaceAll("\\{", "%7B").replaceAll("\\}", "%7D")), new JsonHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    dataList.remove(groupSharingPojo);
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                }).create().show();
        return false;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmim = isAdmin;
    }

    /**
     * Strips any directory part and accepts either separator: a name such as docs\a.pdf becomes
     * docs/a.pdf and then a.pdf; null stays null.
     */
    private static String fileNameOnly(String name) {
        if (name == null) {
            return null;
        }
        return new File(name.replace('\\', '/')).getName();
    }

    @Override
    public void setProgress(final FileMsgItem item, final long progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileDownloadManager.getInstance().setProgress(item.getCreateTime() + "1", progress);
            }
        });
    }

    @Override
    public void uploadEnd(final FileMsgItem item, String mSendBody) {
        item.setSuccess(true);
        item.setUploadFlag(false);
        item.setDownload(2);
        if (getContext() == null) return;

        final String[] detailBody = mSendBody.split("\\|\\|");
        String requestUrl = MyApp.getInstance().getFileBaseUrl(1) + "uploadGroup";

        RequestParams rp = new RequestParams();
        rp.put("groupid", item.getSendTo());
        rp.put("filename", item.getFileName());
        rp.put("userid", MyApp.getInstance().getAccount().getUserid());
        rp.put("attachment", detailBody[0]);
        rp.put("filesize", "" + item.getFileSize());
        // The request's create_time and the saved message's time both come from this one corrected
        // timestamp.
        final long time = Utils.getTrueTime(MyApp.getInstance().getCurrentTime());
        rp.put("create_time", DateUtil.formatTimes(time));
        final Method.MessageType mType = Method.MessageType.MessageType_NoticeFile;
        final Method.FontInfo font = new Method.FontInfo();
        font.fontColor = 0;
        font.szFontType = "";
        MyApp.getInstance().getHttpClient().post(getContext(), requestUrl, rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
                // On success the server's message.fileid is stored on the item, a notice message
                // is saved locally under a fresh id, and the group message is built from the same
                // send body and id.
                try {
                    JSONObject jsonObject = object.getJSONObject("message");
                    item.setFileId(jsonObject.getString("fileid"));
                    final String messageId = TimeBasedUUIDGenerator.generateId();
                    final Model model = MessagePojo.saveNotifyMessage(
                            mSendBody, item.getSendTo(), messageId, 9, item.getLocalFile(), Utils.getServerTime(time));

                    final byte[] msg = RequestTCPMessage.GroupMessage3(item.getSendTo(), groupName,
                            MyApp.getInstance().getAccount().getUserid(),
                            MyApp.getInstance().getAccount().getName(),
                            mType, mSendBody, font, messageId, userIds);
                    // The push send runs on the shared executor rather than in the HTTP callback.
                    MyApp.getInstance().getExcutorService().submit(new Runnable() {
                        @Override
                        public void run() {
                            PushSDK.getInstance().sendData(getContext(), msg);
                        }
                    });
                    Intent it = new Intent("im_receive_msg");
                    it.putExtra("messageid", model.getId());
                    getContext().sendBroadcast(it);
                    // Finds the conversation whose pid, tid and cid match the user id, the group
                    // id and the account cid; only an existing row gets its last-message text
                    // updated and a refresh broadcast sent.
                    ConversationPojo pojo = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid=?", MyApp.getInstance().getAccount().getUserid(), item.getSendTo(), MyApp.getInstance().getAccount().getCid()).executeSingle();
                    if (pojo != null) {
                        pojo.setLastMsg(MyApp.getInstance().getAccount().getName() + ":[" + MyApp.getContext().getResources().getString(R.string.sharefile) + "]");
                        pojo.update(true, pojo.getTid());
                        Intent reup = new Intent("zwtx_action_refersh_conversation");
                        getContext().sendBroadcast(reup);
                    }
                } catch (Exception e) {
                    remove(item);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void uploadFail(FileMsgItem item) {
        FileUploadManager.getInstance().uploadFail(item);
    }

    @Override
    public void uploadProgress(FileMsgItem item, long progress, long total) {
        FileUploadManager.getInstance().updateProgress(item, progress, total);
    }

    @Override
    public void uploadSuccess(final FileMsgItem item) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileUploadManager.getInstance().uploadSuccess(item);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Views of one row, created in newView and kept as the row's tag so bindView avoids repeated
     * lookups.
     */
    private static class ViewHolder {
        ImageView imgView;
        TextView nameView;
        TextView subView;
        TextView timeView;
        TextView btnView;
        LineProgress progressView;
        View frame;
    }
}
