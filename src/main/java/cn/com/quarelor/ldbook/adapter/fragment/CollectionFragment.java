/*
 * Shows the user's stored messages in a paged, swipeable list and lets the user search, delete,
 * preview or forward entries. Requests go out as binary packets through PushSDK on the app
 * executor. The replies come back later as EventBus events, handled by the two onUserEvent
 * methods, which fill or trim the shared list the adapter reads. Each request shows a progress
 * dialog and arms a 15-second timeout runnable that a reply cancels. When the fragment has target
 * arguments, tapping an entry converts it with notice2Simple and chatTo resends it to that person
 * or channel instead of previewing it.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.ForwardActivity;
import cn.com.quarelor.ldbook.ImageViewActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.VideoPlaybackActivity;
import cn.com.quarelor.ldbook.WebViewActivity;
import cn.com.quarelor.ldbook.adapter.CollectionAdapter;
import cn.com.quarelor.ldbook.event.CollectionListEvent;
import cn.com.quarelor.ldbook.event.DeleteStoreEvent;
import cn.com.quarelor.ldbook.loader.RecordLoader;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.util.ActivityCollector;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DownloadUtil;
import cn.com.quarelor.ldbook.util.FragmentUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.ToastUtil;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.DownLoadMoreListView;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.daimajia.swipe.util.Attributes;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the search-clear and type buttons and as the item listener
 * for the list, and stays subscribed to EventBus from onCreate to onDestroy to receive server
 * replies.
 */
public class CollectionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	public CollectionAdapter collectionAdapter;  //适配器
	public DownLoadMoreListView listView;  //可加载更多的listView
	//类型按钮node
	private TextView videoTV;
	private TextView textTV;
	private TextView imageTV;
	private TextView roundTV;
	private TextView fileTV;
	private TextView htmlTV;
	private Handler mHandler;
	protected ProgressDialog progressDialog;
	/**
	 * Shared with collectionAdapter by reference, so it is changed in place (clear, add, remove,
	 * sort) and must not be reassigned, or the adapter would keep drawing the old list.
	 */
	public List<SimpleMsgItem> list = new ArrayList<>();  //获取的收藏列表
	private ImageView record_btn;
	protected RecordLoader recorderLoader;
	private AsyncHttpClient httpClient;
	private ProgressBar progressBar;
	/**
	 * Passed to both GroupMessage3 calls in chatTo; nothing in this class adds entries to it.
	 */
	private Method.StrList userIds = new Method.StrList();
	/**
	 * False until the first CollectionListEvent arrives; it decides which empty-result toast is
	 * shown.
	 */
	private boolean isFirst;  //是否为第一次加载
	EditText cit_search;
	ImageView cit_search_delete;
	private List<String> imageList = new ArrayList<>();

	//获取文件下载地址
	public static String getDownloadUrl(String filename) {
		// Puts the file name after the base URL's postdata/ folder; chatTo strips the same prefix
		// off file URIs, so the two must stay in step.
		return String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", filename);
	}
	//消息类型判断
	private int getIntMsgType(Method.MessageType messageType) {
		if (messageType == Method.MessageType.MessageType_Text) {
			return 0;
		} else if (messageType == Method.MessageType.MessageType_Image) {
			return 1;
		} else if (messageType == Method.MessageType.MessageType_Face) {
			return 99;
		} else if (messageType == Method.MessageType.MessageType_Sound) {
			return 2;
		} else if (messageType == Method.MessageType.MessageType_Mixed) {
			return 6;
		} else if (messageType == Method.MessageType.MessageType_File) {
			return 3;
		} else if (messageType == Method.MessageType.MessageType_NoticeText) {
			return 8;
		} else if (messageType == Method.MessageType.MessageType_NoticeMixed) {
			return 6;
		} else if (messageType == Method.MessageType.MessageType_MicroVideo) {
			return 5;
		} else if (messageType == Method.MessageType.MessageType_Tip) {
			return 7;
		} else if (messageType == Method.MessageType.MessageType_NoticeFile) {
			return 9;
		} else if (messageType == Method.MessageType.MessageType_ThirdText) {
			return 10;
		} else if (messageType == Method.MessageType.MessageType_Merger) {
			return 11;
		}else if (messageType == Method.MessageType.MessageType_Signed) {
			return 59;
		} else if (messageType == Method.MessageType.MessageType_Article) {
			return 13;
		} else {
			return -1;
		}
	}
	//拼接转发提示内容
	private String getMessagenotarget(SimpleMsgItem msg) {
		/**
		 * 0：文字消息，1：图片消息，2：声音消息，3：附件消息，4：地图消息，5：视频消息
		 * 6:多媒体消息,混合消息,即可以包含图片、声音、视频、附件、表情等与文字的各种混合消息(当前为图文消息,一般用于第三方服务)
		 * 7:提示消息
		 * 8：文字通知,
		 * 9：文件通知,
		 * 10:第三方文字消息
		 * 11：消息合并
		 */
		//语音和文件类型消息形式不同
		String type = msg.getType() == 0 ?
				msg.getMsg() : msg.getType() == 8 ?
				msg.getMsg() : msg.getType() == 2 ?
				"语音" : msg.getType() == 3 ?
				((FileMsgItem) msg).getMsg() : msg.getType() == 9 ?
				((FileMsgItem) msg).getMsg() : msg.getType() == 4 ?
				"位置信息" : msg.getType() == 5 ?
				"微视频" : msg.getType() == 13 ?
				"分享信息" : "图片";
		// Builds the prefix of the confirm prompt, and the caller appends the target's name after
		// 给. The ternary above shows the text itself for types 0 and 8 and the file name for 3 and
		// 9. Types 2, 4, 5 and 13 get fixed labels, and every other type reads as 图片. Example: a
		// voice item gives 是否发送消息：【语音】给 followed by the name.
		return String.format("是否发送消息：【%s】给", type);
	}
	// 判断文件夹是否存在
	private String makeExternalDir(String dirname) throws IOException {
		// Resolves the folder under the external storage root; beginDownload uses it to rebuild
		// where a downloaded file sits.
		File file = new File(Environment.getExternalStorageDirectory(), dirname);
		boolean result = file.mkdirs();
		if (!result) {
			file.createNewFile();
		}
		return file.getAbsolutePath();
	}

	//类型转换
	private SimpleMsgItem notice2Simple(SimpleMsgItem msg) {
		/**
		 * 0：文字消息，1：图片消息，2：声音消息，3：附件消息，4：地图消息，5：视频消息
		 * 6:多媒体消息,混合消息,即可以包含图片、声音、视频、附件、表情等与文字的各种混合消息(当前为图文消息,一般用于第三方服务)
		 * 7:提示消息
		 * 8：文字通知,
		 * 9：文件通知,
		 * 10:第三方文字消息
		 * 11：消息合并
		 */

		SimpleMsgItem notice = null;
		// Stored content packs its fields with || separators, and each branch unpacks them into
		// the matching item subclass. Every call returns a new object stamped with the current
		// time. Image and face content is thumb||big, and with only one part the method returns
		// null, which callers report as a parse error.
		if (msg.getType() == 1 || msg.getType() == 99) {
			/**
			 * 图片消息 ：ImageMsgItem-----》bigImg为图片路径
			 */
			ImageMsgItem imageMsgItem = new ImageMsgItem();
			imageMsgItem.setMsg(msg.getMsg().split("\\|\\|")[0]);
			imageMsgItem.setTime(DateUtil.currentTime());
			imageMsgItem.setType(msg.getType());
			if (msg.getMsg().split("\\|\\|").length > 1) {
				imageMsgItem.setBigImg(msg.getMsg().split("\\|\\|")[1]);
			} else {
				return null;
			}
			notice = imageMsgItem;
		} else if (msg.getType() == 2) {
			/**
			 * 录音消息 ：
			 */
			RecordMsgItem recordMsgItem = new RecordMsgItem();
			// Voice content is path||text: part 0 becomes the record file path and part 1 the
			// message, so at least two parts are required.
			recordMsgItem.setMsg(msg.getMsg().split("\\|\\|")[1]);
			recordMsgItem.setTime(DateUtil.currentTime());
			recordMsgItem.setType(msg.getType());
			recordMsgItem.setRecordFilePath(msg.getMsg().split("\\|\\|")[0]);
			notice = recordMsgItem;
		} else if (msg.getType() == 5) {
			/**
			 * 视频消息
			 */
			VideoMsgItem videoMsgItem = new VideoMsgItem();
			// Video content is msg||url, so it also needs two parts.
			videoMsgItem.setMsg(msg.getMsg().split("\\|\\|")[0]);
			videoMsgItem.setTime(DateUtil.currentTime());
			videoMsgItem.setType(msg.getType());
			videoMsgItem.setVideoUrl(msg.getMsg().split("\\|\\|")[1]);
			notice = videoMsgItem;
		} else if (msg.getType() == 3 || msg.getType() == 9) {
			/**
			 * 文件消息
			 */
			FileMsgItem fileMsgItem = new FileMsgItem();
			// File content is uri||name||size, and the size must parse as a long; for example
			// a||r.pdf||2048 gives uri a, name r.pdf and size 2048.
			fileMsgItem.setMsg(msg.getMsg().split("\\|\\|")[1]);
			fileMsgItem.setTime(DateUtil.currentTime());
			fileMsgItem.setType(msg.getType());
			fileMsgItem.setFileUri(msg.getMsg().split("\\|\\|")[0]);
			fileMsgItem.setFileName(msg.getMsg().split("\\|\\|")[1]);
			fileMsgItem.setFileSize(Long.parseLong(msg.getMsg().split("\\|\\|")[2]));
			notice = fileMsgItem;
		} else {
			// Text, share, merged and unknown types keep the whole content unsplit; chatTo reads
			// types 0, 8, 11 and 13 only through getMsg().
			RecordMsgItem recordMsgItem = new RecordMsgItem();
			recordMsgItem.setMsg(msg.getMsg());
			recordMsgItem.setTime(DateUtil.currentTime());
			recordMsgItem.setType(msg.getType());
			notice = recordMsgItem;
		}
		return notice;
	}
	//收藏总数
	private int totalnum = 0;
	/**
	 * Armed for 15 seconds by each request; if no reply cancels it first, it closes the dialog and
	 * asks the user to retry. The getActivity check skips this UI work once the fragment is
	 * detached.
	 */
	private Runnable setadmingrouptimeOut = new Runnable() {
		@Override
		public void run() {

			if (getActivity() != null) {
				dismissProgressDialog();

				Toast.makeText(getActivity(), getString(R.string.request_fail_retry), Toast.LENGTH_SHORT).show();
			}
		}
	};
	private DownLoadMoreListView.DownOnLoadMoreListener loadListener = new DownLoadMoreListView.DownOnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The adapter's last row value is sent as requestMsgNum, the start point of the next
			// batch of 15.
			long requestNum = collectionAdapter.getLastRow();
			getCollectList(requestNum);
		}
	};

	//点击跳转
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Clearing the search drops the current results and reloads from index 0.
		if (i == R.id.cit_search_delete) {
			cit_search.setText("");
			list.clear();
			getCollectList(0);

		} else if (i == R.id.videoTV) {
			// Each type button opens CollectionTypeFragment with a title and the same int code
			// getIntMsgType produces: 5 video here, then 2 voice, 1 image, 3 file, 0 text and 13
			// link below.
			Bundle bundle = new Bundle();
			bundle.putString("title", "视频收藏");
			bundle.putInt("type", 5);
			// Name, targetID and ischannel are copied only when this fragment has arguments;
			// otherwise the bundle carries just title and type.
			if (getArguments() != null) {
				String name = getArguments().getString("name");
				String targetID = getArguments().getString("targetID");
				boolean ischannel = getArguments().getBoolean("ischannel");
				bundle.putString("name", name);
				bundle.putString("targetID", targetID);
				bundle.putBoolean("ischannel", ischannel);
			}

			FragmentUtil.navigateToInNewFragment(getActivity(), CollectionTypeFragment.class, bundle);

		} else if (i == R.id.roundTV) {
			Bundle bundle = new Bundle();

			bundle.putInt("type", 2);
			bundle.putString("title", "音频收藏");
			if (getArguments() != null) {
				String name = getArguments().getString("name");
				String targetID = getArguments().getString("targetID");
				boolean ischannel = getArguments().getBoolean("ischannel");
				bundle.putString("name", name);
				bundle.putString("targetID", targetID);
				bundle.putBoolean("ischannel", ischannel);
			}
			FragmentUtil.navigateToInNewFragment(getActivity(), CollectionTypeFragment.class, bundle);

		} else if (i == R.id.imageTV) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "图片收藏");


			bundle.putInt("type", 1);
			if (getArguments() != null) {
				String name = getArguments().getString("name");
				String targetID = getArguments().getString("targetID");
				boolean ischannel = getArguments().getBoolean("ischannel");
				bundle.putString("name", name);
				bundle.putString("targetID", targetID);
				bundle.putBoolean("ischannel", ischannel);
			}
			FragmentUtil.navigateToInNewFragment(getActivity(), CollectionTypeFragment.class, bundle);

		} else if (i == R.id.fileTV) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "文件收藏");

			bundle.putInt("type", 3);
			if (getArguments() != null) {
				String name = getArguments().getString("name");
				String targetID = getArguments().getString("targetID");
				boolean ischannel = getArguments().getBoolean("ischannel");
				bundle.putString("name", name);
				bundle.putString("targetID", targetID);
				bundle.putBoolean("ischannel", ischannel);
			}
			FragmentUtil.navigateToInNewFragment(getActivity(), CollectionTypeFragment.class, bundle);

		} else if (i == R.id.textTV) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "文字收藏");


			bundle.putInt("type", 0);
			if (getArguments() != null) {
				String name = getArguments().getString("name");
				String targetID = getArguments().getString("targetID");
				boolean ischannel = getArguments().getBoolean("ischannel");
				bundle.putString("name", name);
				bundle.putString("targetID", targetID);
				bundle.putBoolean("ischannel", ischannel);
			}
			FragmentUtil.navigateToInNewFragment(getActivity(), CollectionTypeFragment.class, bundle);

		} else if (i == R.id.htmlTV) {
			Bundle bundle = new Bundle();
			bundle.putString("title", "链接收藏");

			bundle.putInt("type", 13);
			if (getArguments() != null) {
				String name = getArguments().getString("name");
				String targetID = getArguments().getString("targetID");
				boolean ischannel = getArguments().getBoolean("ischannel");
				bundle.putString("name", name);
				bundle.putString("targetID", targetID);
				bundle.putBoolean("ischannel", ischannel);
			}
			FragmentUtil.navigateToInNewFragment(getActivity(), CollectionTypeFragment.class, bundle);

		}

	}
	//开启下载
	public void beginDownload(final FileMsgItem msg) {
		// The saved name is the last path segment of the message text, which for file items holds
		// the file name.
		final String fileName = new File(msg.getMsg()).getName();
		// Downloads into a folder named download. Callbacks may run off the main thread, so UI
		// work is posted through runOnUiThread after checking that the fragment is still attached.
		DownloadUtil.get().download(msg.getFileUri(), fileName, "download", new DownloadUtil.OnDownloadListener() {
			@Override
			public void onDownloadSuccess() {
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
						try {
							// The local path is rebuilt as the external-storage download folder
							// plus the file name and stored on the item before the file is opened
							// with the device's handler.
							msg.setLocalFile(makeExternalDir("download") + "/" + fileName);
							UtilsHelper.openFile(getContext(), msg.getMsg(), new File(msg.getLocalFile()));
							ToastUtil.showMessage(getActivity(), "下载完成");
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onDownloading(final int progress) {
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.VISIBLE);
						// The shared bar becomes visible on the first progress update and is
						// hidden again on success.
						progressBar.setProgress(progress);
					}
				});

			}

			@Override
			public void onDownloadFailed() {
				ToastUtil.showMessage(getActivity(), "下载失败");
			}
		});
	}
	//发送全逻辑
	public void chatTo(final SimpleMsgItem msg, boolean ischannel, String targetID, final String name) {

		// Builds and saves a local outgoing record, then encodes the item into a body string by
		// type, pushes it and updates the conversation summary. getActivity() is dereferenced
		// directly, so the fragment must be attached when this is called.
		MessagePojo messagePojo = new MessagePojo();
		messagePojo.setIssend(1);
		messagePojo.setCreateTime(MyApp.getInstance().getCurrentTime());
		messagePojo.setSender(MyApp.getInstance().getAccount().getUserid() + "");

		Method.MessageType messageType;
		// The stored type starts as the item's own code, and some branches override it; for
		// example, a text notice (8) is stored as plain text (0).
		messagePojo.setMsgType(msg.getType());


		/**
		 * 0：文字消息，1：图片消息，2：声音消息，3：附件消息，4：地图消息，5：视频消息，
		 * 6:多媒体消息,混合消息,即可以包含图片、声音、视频、附件、表情等与文字的各种混合消息(当前为图文消息,一般用于第三方服务)
		 * 7:提示消息
		 * 8：文字通知
		 * 9：文件通知
		 * 10:第三方文字消息
		 * 11：消息合并
		 */

		String msgBody = "";
		String msgTitleBody = "";
		// Types 0 and 8 send the text unchanged. For example, hello gives body hello; the summary
		// is hello for type 0 but [hello] for type 8 because of the bracket step below.
		if (msg.getType() == 0 || msg.getType()==8) {
			//文字消息或者文字通知
			messagePojo.setContent(msg.getMsg());
			msgBody = msg.getMsg();
			messageType = Method.MessageType.MessageType_Text;
			msgTitleBody = msgBody;
			messagePojo.setMsgType(0);
		}  else if (msg.getType() == 13) {
			messagePojo.setContent(msg.getMsg());
			msgBody = msg.getMsg();
			messageType = Method.MessageType.MessageType_Article;
			msgTitleBody = "分享信息";
			messagePojo.setMsgType(13);
		}  else if (msg.getType() == 2) {
			//语音消息
			RecordMsgItem recordMsgItem = (RecordMsgItem) msg;
			messagePojo.setContent(recordMsgItem.getMsg());
			messagePojo.setFilePath(recordMsgItem.getRecordFilePath());
			// If the text holds two single quotes, only the part before them is sent; for example,
			// path a.amr with text 12''x gives body a.amr||12.
			if (recordMsgItem.getMsg() != null && recordMsgItem.getMsg().contains("''")) {
				int index = recordMsgItem.getMsg().indexOf("''");
				String msgTmp = recordMsgItem.getMsg().substring(0, index);
				msgBody = recordMsgItem.getRecordFilePath() + "||" + msgTmp;
			} else {
				msgBody = recordMsgItem.getRecordFilePath() + "||" + recordMsgItem.getMsg();
			}
			messageType = Method.MessageType.MessageType_Sound;
			msgTitleBody = "语音信息";

		}  else if (msg.getType() == 3 || msg.getType() == 9) {
			//文件消息或者文件通知
			FileMsgItem fileMsgItem = (FileMsgItem) msg;

			// The base URL and postdata/ prefix are stripped so that only the relative name is
			// sent. For example, base plus postdata/f1 with name r.pdf and size 2048 gives body
			// f1||r.pdf||2048 and content r.pdf||2048, which the group upload below splits again.
			msgBody = (fileMsgItem.getFileUri()).replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", "") + "||" + fileMsgItem.getMsg() + "||" + fileMsgItem.getFileSize();
			messagePojo.setFilePath((fileMsgItem.getFileUri()).replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", ""));
			messagePojo.setContent(fileMsgItem.getMsg() + "||" + fileMsgItem.getFileSize());

			// In a channel a file becomes a file notice, which is the only case that takes the
			// HTTP upload path further down.
			if (ischannel) {
				messageType = Method.MessageType.MessageType_NoticeFile;
				messagePojo.setMsgType(9);
				msgTitleBody = "文件共享";

			} else {
				messageType = Method.MessageType.MessageType_File;
				messagePojo.setMsgType(3);
				msgTitleBody = "文件信息";
			}

		}else if (msg.getType() == 4) {
			MapMsgItem map = (MapMsgItem) msg;
			messagePojo.setContent(map.getMsg());

			// A location is sent as an image-type message whose file path is the literal text map.
			messagePojo.setFilePath("map");
			msgBody = map.getMsg() + "||" + messagePojo.getFilePath();
			messageType = Method.MessageType.MessageType_Image;
			msgTitleBody = "位置信息";

		} else if (msg.getType() == 5) {
			VideoMsgItem videoMsgItem = (VideoMsgItem) msg;
			messagePojo.setContent(videoMsgItem.getMsg());
			messagePojo.setFilePath(videoMsgItem.getVideoUrl());
			msgBody = videoMsgItem.getMsg() + "||" + messagePojo.getFilePath();
			messageType = Method.MessageType.MessageType_MicroVideo;
			msgTitleBody = "微视频";
		} else if (msg.getType() == 11) {
			SimpleMsgItem mergeMsgItem = msg;

			messagePojo.setContent(mergeMsgItem.getMsg());
			msgBody = mergeMsgItem.getMsg();
			messageType = Method.MessageType.MessageType_Merger;
			msgTitleBody = "合并消息";
		} else if (msg instanceof ImageMsgItem) {
			ImageMsgItem imgMsg = (ImageMsgItem) msg;
			messagePojo.setContent(imgMsg.getMsg());
			messagePojo.setFilePath(imgMsg.getBigImg());
			msgBody = imgMsg.getMsg() + "||" + imgMsg.getBigImg();
			messageType = Method.MessageType.MessageType_Image;
			msgTitleBody = "图片信息";
		}else{
			messageType = null;
		}

		// Every type except 0 gets brackets around its summary; for example, a video gives [微视频].
		if (msg.getType() != 0) {
			msgTitleBody = "[" + msgTitleBody + "]";
		}
		final String lastMsg = msgTitleBody;

		final Method.MessageType finalMessageType = messageType;
		final String finalMsgBody = msgBody;
		PersonModel account = MyApp.getInstance().getAccount();
		messagePojo.setMid(account.getUserid());
		messagePojo.setVid(account.getVid());
		Method.FontInfo fontInfo = new Method.FontInfo();
		fontInfo.fontColor = 0;
		fontInfo.szFontType = "";

		messagePojo.setTalker(targetID);
		messagePojo.setCid(MyApp.getInstance().getAccount().getCid());
		// One time-based ID ties the local record to the pushed packet and is reused by the group
		// send inside the upload callback.
		final String serverId = TimeBasedUUIDGenerator.generateId().toString();
		messagePojo.setServerId(serverId);
		// The record is saved before any sending, so it stays saved even when the channel branch
		// returns early or the upload fails.
		messagePojo.save();
		// Taken here so the background send still has a context after toSend finishes the
		// activity.
		final Application application = getActivity().getApplication();
		if(!ischannel)
		{
			// 推送
			final byte[] msgBuffer;
			// Sending to one's own ID goes as a device message from the Android terminal to the PC
			// terminal; any other target gets a normal user message.
			if (targetID.equals(account.getUserid())) {
				msgBuffer = SendRequest.UserDeviceMessage(
						account.getUserid(),
						Method.TerminalType.TerminalType_Android,
						Method.TerminalType.TerminalType_PC,
						account.getName(),
						messageType,
						msgBody,
						fontInfo,
						serverId);
			} else {
				msgBuffer = RequestTCPMessage.UserMessage2(
						targetID,
						account.getUserid(),
						account.getName(),
						messageType,
						msgBody,
						fontInfo,
						serverId);
			}

			MyApp.getInstance().getExcutorService().submit(new Runnable() {
				@Override
				public void run() {
					PushSDK.getInstance().sendData(application, msgBuffer);
				}
			});

			// The one-to-one summary is saved with flag 0; the group paths below use 1 and put the
			// sender's name before the summary.
			ConversationPojo.saveBatch(String.valueOf(account.getUserid()), targetID, msg.getType(), msgTitleBody, 0);
			toSend(targetID);
		}else{
			// The channel is looked up by cid in the local ActiveAndroid table. When it is found
			// and getClosed() returns 0, the user is told it is closed and the activity finishes
			// without sending.
			ChannelPojo channelPojo = new Select().from(ChannelPojo.class).where("cid=?", targetID).executeSingle();
			if(channelPojo !=null){
				if(channelPojo.getClosed()==0){

					Toast.makeText(getActivity(), "【" + channelPojo.getChannelName() + "】已被关闭", Toast.LENGTH_SHORT).show();

				getActivity().finish();
				return;
			}
			}
			// Any channel message other than a file notice is pushed at once, and the method
			// returns after toSend.
			if(finalMessageType!=Method.MessageType.MessageType_NoticeFile){
				final byte msgBuff[] = RequestTCPMessage.GroupMessage3(
						targetID,
						name,
						account.getUserid(),
						account.getName(),
						finalMessageType,
						msgBody, fontInfo,
						serverId,
						userIds);

				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(application, msgBuff);
					}
				});
				ConversationPojo.saveBatch(
						String.valueOf(account.getUserid()),
						targetID,
						msg.getType(),
						account.getName() + ":" + lastMsg, 1);

				toSend(targetID);
				return;

			}
			// File notices are first posted to the group upload endpoint. Only its success
			// callback pushes the message and updates the summary; failure shows a toast and
			// leaves the screen open.
			String fileURL = MyApp.getInstance().getFileBaseUrl(1) + "uploadGroup";
			RequestParams requestParams = new RequestParams();
			requestParams.put("groupid", targetID);
			// Content is name||size here, so index 0 is the file name and index 1 the size.
			requestParams.put("filename", messagePojo.getContent().split("\\|\\|")[0]);
			requestParams.put("userid", account.getUserid());
			requestParams.put("attachment", messagePojo.getFilePath());
			requestParams.put("filesize", messagePojo.getContent().split("\\|\\|")[1]);
			requestParams.put("create_time", DateUtil.formatTimes(Utils.getTrueTime(messagePojo.getCreateTime())));
			httpClient.post(getActivity(), fileURL, requestParams, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString, throwable);
					Toast.makeText(getActivity(), "发送到群组失败，请重试！", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					final byte msgBuff[] = RequestTCPMessage.GroupMessage3(
							targetID,
							name,
							account.getUserid(),
							account.getName(),
							finalMessageType,
							finalMsgBody, fontInfo,
							serverId,
							userIds);

					MyApp.getInstance().getExcutorService().submit(new Runnable() {
						@Override
						public void run() {
							PushSDK.getInstance().sendData(application, msgBuff);
						}
					});
					ConversationPojo.saveBatch(
							String.valueOf(account.getUserid()),
							targetID,
							msg.getType(),
							account.getName() + ":" + lastMsg, 1);

					toSend(targetID);
				}
			});
		}
	}
	//发送完成收尾工作
	private void toSend(String targetID) {
		// Tells other screens to reload, and when the target is the conversation currently open,
		// also asks it to refresh its messages; then it closes this screen's activity.
		getActivity().sendBroadcast(new Intent("zwtx_action_load"));
		try {
			if (targetID.equals(MyApp.getInstance().getCurrentConversationId())) {
				Intent i = new Intent("zwtx_action_refersh_current_msg");

				getActivity().sendBroadcast(i);

			}
		} catch (Exception e) {

		}

		getActivity().finish();
	}
	/**
	 * Handles each list or search reply on the main thread. A reply whose request number is -1
	 * replaces the list, any other reply appends to it, and the whole list is then sorted again.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	//收藏消息事件监听
	public void onUserEvent(CollectionListEvent deleteStoreList) {

		if (deleteStoreList.getiRequestMsgNum() == -1) {
			list.clear();

		}
		dismissProgressDialog();
		// removeCallbacks cancels every pending post of the timeout, including those armed by
		// earlier requests.
		mHandler.removeCallbacks(setadmingrouptimeOut);
		deleteStoreList.getSzUserID();
		totalnum = deleteStoreList.getiTotalMsgNum();
		for (int i = 0; i < deleteStoreList.getvStoreMsgInfoList().size(); i++) {
			Method.StoreMsgInfo model = deleteStoreList.getvStoreMsgInfoList().get(i);
			SimpleMsgItem item = new SimpleMsgItem();
			item.setrName(model.szShowName);
			item.setServerId(model.szMsgID);
			item.setMid(model.szUserID);
			item.setUltime(model.ulTime);   //消息时间
			item.setMsg(model.szMsgContent); //消息内容
			item.setTypeMsg(model.typeMsg);  //消息类型
			// The int code decides which item class notice2Simple builds and which preview
			// onItemClick opens.
			item.setType(getIntMsgType(model.typeMsg));
			list.add(item);
		}

		// Sorts newest first by time. For times 200 and 100 the comparator returns -1, so 200
		// comes first; equal times keep their order because Collections.sort is stable.
		Collections.sort(list, new Comparator<SimpleMsgItem>() {
			@Override
			public int compare(SimpleMsgItem collect, SimpleMsgItem t1) {
				if (collect.getUltime() > t1.getUltime()){//降序
					return -1;
				} else if (collect.getUltime() < t1.getUltime()) {
					return 1;
				} else {
					return 0;
				}
			}
		});
		// Ends the load-more state before the adapter redraws.
		listView.onLoadMoreComplete();
		collectionAdapter.notifyDataSetChanged();
		// The first empty reply means there are no stored messages at all; later empty replies
		// mean paging has reached the end.
		if (!isFirst) {
			isFirst = true;
			if (deleteStoreList.getvStoreMsgInfoList().size() == 0) {
				Toast.makeText(getActivity(), getString(R.string.no_system_info), Toast.LENGTH_SHORT).show();
			}
		} else {
			if (deleteStoreList.getvStoreMsgInfoList().size() == 0) {

				Toast.makeText(getActivity(), getString(R.string.no_more_info), Toast.LENGTH_SHORT).show();
			}
		}
	}
	//启动视像
	protected void playActivity(VideoMsgItem videoMsgItem) {
		// A URL that still holds the || separator is treated as unsplit content and is not played.
		if (videoMsgItem.getVideoUrl().contains("||")) {
			return;
		}
		Intent mIntent = new Intent(getActivity(), VideoPlaybackActivity.class);
		mIntent.putExtra("video_msg", videoMsgItem);
		getActivity().startActivity(mIntent);
	}
	//提示框
	protected void showProgressDialog(int aResId) {
		// The dialog is created once and reused; its message is set again on each show, but a
		// dialog that is already showing keeps its old text.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getString((aResId)));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(getString((aResId)));
			progressDialog.show();
		}
	}
	//隐藏提示框
	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	//获取收藏列表
	public void getCollectList(long requestMsgNum) {
		// The dialog is shown through runOnUiThread so this method can be called from any thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressDialog(R.string.geting_request_tip);

			}
		});

		// Each call arms its own timeout, and any reply removes all of them.
		mHandler.postDelayed(setadmingrouptimeOut, 15000);
		final long finalRequestMsgNum = requestMsgNum;
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				// Requests up to 15 stored messages starting at requestMsgNum for the Android
				// terminal; encoding and sending run on the app executor.
				byte[] msgBuffer = SendRequest.GetStoreMsg(MyApp.getInstance()
						.getAccount().getUserid(), finalRequestMsgNum, 15, Method.TerminalType.TerminalType_Android);
				PushSDK pushSDK = PushSDK.getInstance();
				pushSDK.sendData(getActivity(), msgBuffer);

			}
		});

	}
	//获取搜索列表
	public void getCollectSearchList(String matchString) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressDialog(R.string.geting_request_tip);

			}
		});

		mHandler.postDelayed(setadmingrouptimeOut, 15000);
		final String finalMatchString = matchString;
		MyApp.getInstance().getExcutorService().submit(new Runnable() {
			@Override
			public void run() {
				// Sends the search text with no paging index. The list is not cleared here, so
				// whether results replace it depends on the reply's request number.
				byte[] msgBuffer = SendRequest.GetStoreMatchMsg(MyApp.getInstance()
						.getAccount().getUserid(), finalMatchString, Method.TerminalType.TerminalType_Android);
				PushSDK pushSDK = PushSDK.getInstance();
				pushSDK.sendData(getActivity(), msgBuffer);

			}
		});

	}
	//初始化类型按钮
	public void inittypeView(View view) {
		videoTV = (TextView) view
				.findViewById(R.id.videoTV);
		roundTV = (TextView) view
				.findViewById(R.id.roundTV);
		imageTV = (TextView) view
				.findViewById(R.id.imageTV);
		fileTV = (TextView) view
				.findViewById(R.id.fileTV);
		textTV = (TextView) view
				.findViewById(R.id.textTV);
		htmlTV = (TextView) view
				.findViewById(R.id.htmlTV);
		// All six buttons route to onClick, which tells them apart by view ID.
		videoTV.setOnClickListener(this);
		roundTV.setOnClickListener(this);
		imageTV.setOnClickListener(this);
		fileTV.setOnClickListener(this);
		textTV.setOnClickListener(this);
		htmlTV.setOnClickListener(this);
	}
	//初始化列表与监听
	public void initview(View view) {
		// Used only for the channel file upload in chatTo, with a 30-second timeout.
		httpClient = new AsyncHttpClient();
		httpClient.setTimeout(30 * 1000);
		listView = (DownLoadMoreListView) view.findViewById(R.id.list);
		record_btn = (ImageView) view.findViewById(R.id.record_btn);
		listView.setOnItemClickListener(this);
		// The adapter is built over the shared list, so initview must run before getCollectList
		// and before any reply arrives.
		collectionAdapter = new CollectionAdapter(getActivity(), list);
		// Single mode lets only one row stay swiped open at a time.
		collectionAdapter.setMode(Attributes.Mode.Single);
		listView.setAdapter(collectionAdapter);
		listView.setOnLoadMoreListener(loadListener); //加载更多监听事件
		//删除操作
		collectionAdapter.setDeleteListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row views carry their SimpleMsgItem as the tag.
				ItemRow itemRow = (SimpleMsgItem) v.getTag();
				final Method.StrList deleteMsgIDList = new Method.StrList();
				// Only this one ID is sent; the DeleteStoreEvent handler removes the matching row
				// when the reply comes back.
				deleteMsgIDList.add(itemRow.getServerId());
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showProgressDialog(R.string.geting_request_tip);

					}
				});

				mHandler.postDelayed(setadmingrouptimeOut, 15000);
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						byte[] msgBuffer = SendRequest.DeleteStoreMsgList(MyApp.getInstance()
										.getAccount().getUserid(), deleteMsgIDList,
								Method.TerminalType.TerminalType_Android);
						PushSDK pushSDK = PushSDK.getInstance();
						pushSDK.sendData(getActivity(), msgBuffer);

					}
				});
			}
		});

		//转发
		collectionAdapter.setForWordListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//最终要转发的消息类
				SimpleMsgItem simpleMsgItem = (SimpleMsgItem) v.getTag();
				// A null conversion means image content without a big-image part, so forwarding is
				// refused.
				if (notice2Simple(simpleMsgItem) == null) {
					ToastUtil.showMessage(getActivity(), "文件解析错误，转发失败！");
					return;
				}
				Intent intent = new Intent(getActivity(), ForwardActivity.class);
				intent.putExtra("model", "forward");   //模式
				intent.putExtra("checked", false);  //是否检测
				// notice2Simple runs again here, so the forwarded item is a new object with the
				// current time.
				intent.putExtra("msg", notice2Simple(simpleMsgItem));  //messageitem类
				startActivity(intent);
			}
		});


	}
	//注册事件并初始化录音加载器
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subscription spans the whole fragment lifetime and ends in onDestroy.
		EventBus.getDefault().register(this);
		ActivityCollector.addActivity(getActivity());
		// The Handler binds to the looper of the thread that calls onCreate, the main thread, so
		// the timeout runs on the UI thread.
		mHandler = new Handler();
		recorderLoader = new RecordLoader(mHandler);
	}

	//创建视图
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.collect_layout, null);

		cit_search_delete = (ImageView) view.findViewById(R.id.cit_search_delete);
		cit_search_delete.setOnClickListener(this);
		cit_search = (EditText) view.findViewById(R.id.cit_search);
		cit_search.setHint("搜索");
		progressBar = (ProgressBar) view.findViewById(R.id.progress);

		cit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 4 is the IME send action and 66 the Enter key code, so either the keyboard's
				// send button or a hardware Enter starts a search.
				if (actionId == 4 || event != null && event.getKeyCode() == 66) {
					String names = cit_search.getText().toString().trim();
					getCollectSearchList(names);
					return true;
				}
				return false;
			}
		});

		TextView mBack = (TextView) view.findViewById(R.id.btn_left);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getActivity().onBackPressed();
			}
		});

		// initview must come first because it creates the adapter and list view that the reply
		// handler touches; inittypeView only wires the type buttons.
		initview(view);
		getCollectList(0);
		inittypeView(view);

		return view;
	}

	@Override
	public void onDestroy() {
		// The timeout and dialog are cleared first so that neither acts on a destroyed fragment.
		mHandler.removeCallbacks(setadmingrouptimeOut);
		dismissProgressDialog();
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	//收藏列表单击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With arguments, a tap resends the item to the target after a confirm dialog; without
		// them, it previews the item by type.
		final SimpleMsgItem simpleMsgItem = (SimpleMsgItem) parent.getItemAtPosition(position);
		//跳转时传递的消息类型
		if (getArguments() != null) {

			if (notice2Simple(simpleMsgItem) == null) {
				ToastUtil.showMessage(getActivity(), "文件解析错误，转发失败！");
				return;
			}
			String name = getArguments().getString("name");
			final String targetID = getArguments().getString("targetID");
			final boolean ischannel = getArguments().getBoolean("ischannel");

			// Example: a video item gives 是否发送消息：【微视频】给 followed by the target name.
			String showView =
					getMessagenotarget(notice2Simple(simpleMsgItem))+
							name;

			final String finalName = name;
			new TwDialogBuilder(getActivity())
					.setTitle("发送消息")
					.setMessage( showView)
					.setPositiveButton(R.string.to_send, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

							// The item is converted once more at send time, and chatTo then
							// decides when the activity closes.
							chatTo(notice2Simple(simpleMsgItem), ischannel, targetID, finalName);


						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					})
					.create().show();


		} else {
			//text的消息类
			if (simpleMsgItem.getType() == 0) {
				final PopupWindow popupView = new PopupWindow(LayoutInflater.from(getContext()).inflate(R.layout.menu_text, null),
						WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
				// The popup height is fixed at 500 pixels, and tapping the text closes it.
				popupView.setHeight(500);
				popupView.setAnimationStyle(R.style.popupAnimation);
				final View contentView = popupView.getContentView();
				TextView content = (TextView) contentView.findViewById(R.id.content);
				content.setText(simpleMsgItem.getMsg());
				content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupView.dismiss();
					}
				});
				popupView.showAtLocation(parent, Gravity.CENTER, 0, 0);
			//分享链接消息
		} else if (simpleMsgItem.getType() == 13) {
				try {
					// Share items hold JSON; only a non-null url field opens the web view, and bad
					// JSON is only logged.
					JSONObject jsonObject = new JSONObject(simpleMsgItem.getMsg());
					if (!jsonObject.isNull("url")) {
						String url = jsonObject.getString("url");
						Intent intent = new Intent(getActivity(), WebViewActivity.class);
						intent.putExtra("title", "详情");
						intent.putExtra("actionbar", true);
						intent.putExtra("url", url);
						getActivity().startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			//图片消息
			}else if (simpleMsgItem.getType() == 1) {

				// Null here means no big-image part, and the tap does nothing.
				ImageMsgItem imageMsgItem = (ImageMsgItem) notice2Simple(simpleMsgItem);
				if (imageMsgItem == null) {
					return;
				}
				Intent intent = new Intent(getActivity(),
						ImageViewActivity.class);
				// The thumbnail part is resolved against the download base URL for the viewer.
				intent.putExtra("avatar", getDownloadUrl(imageMsgItem.getMsg()));
				startActivity(intent);

			} else if (simpleMsgItem.getType() == 5) {
				VideoMsgItem videoMsgItem = (VideoMsgItem) notice2Simple(simpleMsgItem);
				playActivity(videoMsgItem);
			} else if (simpleMsgItem.getType() == 2) {
				RecordMsgItem recordMsgItem = (RecordMsgItem) notice2Simple(simpleMsgItem);
				AnimationDrawable recordAnim = (AnimationDrawable) getActivity().getResources().getDrawable(R.drawable.right_voice);
				// The file name is the second segment of the record path split on /; shorter paths
				// skip playback, but the toast still shows.
				if (recordMsgItem.getRecordFilePath().split("/").length >= 2) {
					MediaPlayService.getInstance().palyRecord(record_btn, recordAnim, true, recorderLoader.getRecordFile(recordMsgItem.getRecordFilePath().split("/")[1]));
				}
				ToastUtil.showMessage(getActivity(), "播放中... ");

			} else if (simpleMsgItem.getType() == 3) {
				FileMsgItem msgItem = (FileMsgItem) notice2Simple(simpleMsgItem);
				// A URI that starts with || marks a local file, and removing the separators gives
				// its path.
				if (msgItem.getFileUri().startsWith("||")) {
					UtilsHelper.openFile(getContext(), msgItem.getFileName(), new File(msgItem.getFileUri().replaceAll("\\|\\|","")));
				} else {
					// Otherwise an existing local copy is opened; if there is none, the file is
					// downloaded and opened when the download finishes.
					if (!TextUtils.isEmpty(msgItem.getLocalFile()) && new File(msgItem.getLocalFile()).exists()) {
						UtilsHelper.openFile(getContext(), msgItem.getMsg(), new File(msgItem.getLocalFile()));
					} else {
						beginDownload(msgItem);

					}
				}
			}
		}
	}
	//删除监听
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUserEvent(DeleteStoreEvent deleteStoreList) {
		dismissProgressDialog();
		mHandler.removeCallbacks(setadmingrouptimeOut);

		// Only the first ID in the reply is matched against the list.
		String szMsg = deleteStoreList.getSzMsgIDList().get(0).toString();
		for (int i = 0; i < this.list.size(); i++) {
			SimpleMsgItem simpleMsgItem = list.get(i);
			if (simpleMsgItem.getServerId().equals(szMsg)) {
				list.remove(simpleMsgItem);
			}
		}
		// The adapter is refreshed after removal so the deleted row disappears.
		collectionAdapter.notifyDataSetChanged();

	}
}
