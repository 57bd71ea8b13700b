/*
 * Shows video message thumbnails in Fresco views and, for videos still held only on the device,
 * uploads the thumbnail and video and then sends the finished message. A pending item's content
 * has the form "name||"; an uploaded one holds the server name alone, looked up first as a cached
 * file named by the MD5 of its download URL and otherwise loaded from the server. Each uploader
 * posts both files at once to the shared upload URL and takes each server name from the first "||"
 * piece of its reply. Once both names are known, it rewrites the stored row as "thumb||video",
 * builds the protocol packet and queues it for PushSDK on the app executor. Chat items block
 * repeat uploads with their own uploading flag, notices with the shared noticeUploading id set.
 */
package cn.com.quarelor.ldbook.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.RefreshConverEvent;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.NoticeMsg;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.util.Md5;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.Utils;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.spbook.R;
import cn.com.quarelor.word.util.FileUtil;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;

public class VideoLoaderPro {
	/**
	 * Built eagerly when the class loads; the instance fields below are set in declaration order
	 * before the constructor body runs.
	 */
	private static VideoLoaderPro instance = new VideoLoaderPro();
	private DisplayImageOptions chatVedioOptions;

	/**
	 * Upload endpoint, fixed when the singleton is built: getFileBaseUrl(1) followed by
	 * "postdata?type=file&other=1". Both uploaders post every file here as the multipart part
	 * "attachment".
	 */
	private String url = String.format(MyApp.getInstance().getFileBaseUrl(1) + "postdata?type=%s&other=%s", "file", "1");

	private VideoLoaderPro() {
		initChatImgOptions();
	}

	public static VideoLoaderPro getInstance() {
		return instance;
	}

	private DisplayImageOptions initChatImgOptions() {
		if (chatVedioOptions == null) {
			// Memory and disk cached, RGB_565 to use two bytes per pixel instead of four,
			// stretched exactly to the target size; built once and returned on later calls.
			chatVedioOptions = new DisplayImageOptions.Builder()
					.displayer(new SimpleBitmapDisplayer()).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		}
		return chatVedioOptions;
	}

	/**
	 * Returns true only when a file named by the MD5 of the full download URL exists in the video
	 * directory, after pointing the view at it; name "v1.jpg" is looked up as
	 * Md5.encode(getFileBaseUrl(0) + "postdata/v1.jpg").
	 */
	private boolean showLocalThumb(String url, SimpleDraweeView view) {
		url = String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", url);
		File dir = cn.com.quarelor.ldbook.util.FileUtil.getVideoPath();
		File vedioFile = new File(dir, Md5.encode(url));
		if (vedioFile.exists()) {
			view.setImageURI(Uri.parse("file://" + vedioFile));
			return true;
		}
		return false;

	}

	public void displayChatVedio(VideoMsgItem pojo, SimpleDraweeView chat_vedio_img, String groupname, int type) {
		// "a1.jpg||" splits to ["a1.jpg"] because trailing empty strings are dropped, so its
		// length is 1 and the thumbnail is read from imagBasePath/a1.jpg; content with "||" and
		// two or more pieces leaves the view unchanged.
		if (pojo.getMsg().contains("||")) {
			if (pojo.getMsg().split("\\|\\|").length < 2) {
				File file = new File(imagBasePath + "/" + pojo.getMsg().replaceAll("\\|\\|", ""));
				chat_vedio_img.setImageURI(Uri.parse("file://" + file));
				// The flag keeps a list rebind from starting a second upload of the same item; it is
				// cleared once both names are known or an upload fails.
				if (!pojo.isUploading()) {
					pojo.setUploading(true);
					new ThumbUploader(pojo, groupname, type).execute();
				}
			}
		} else {
			// A server name: prefer the cached local copy, otherwise load it from the download
			// URL.
			if (!showLocalThumb(pojo.getMsg(), chat_vedio_img)) {
				chat_vedio_img.setImageURI(Uri.parse(String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", pojo.getMsg())));
			}
		}
	}

	public void displayNoticeVedio(Context context, NoticeMsg pojo, SimpleDraweeView paly_image, String groupname, int type) {
		if (pojo.getContent().contains("||")) {
			if (pojo.getContent().split("\\|\\|").length < 2) {
				File file = new File(imagBasePath + "/" + pojo.getContent().replaceAll("\\|\\|", ""));
				paly_image.setImageURI(Uri.parse("file://" + file));
				// add returns false when the id is already present, so only one uploader runs per
				// notice until a callback removes the id.
				if (noticeUploading.add(pojo.getId())) {
					new ThumbNoticeUploader(context, pojo, groupname, type).execute();
				}
			}
		} else {
			if (!showLocalThumb(pojo.getContent(), paly_image)) {
				paly_image.setImageURI(Uri.parse(String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", pojo.getContent())));
			}
		}
	}

	private File imagBasePath = FileUtil.getVideoPath();
	private File videoBasePath = cn.com.quarelor.ldbook.util.FileUtil.getVideoPath();
	/**
	 * Ids of notices with an upload in flight, wrapped as synchronized so each add and remove is
	 * atomic.
	 */
	private final Set<Long> noticeUploading = Collections.synchronizedSet(new HashSet<Long>());

	/**
	 * Uploads a notice's thumbnail and video, then saves the notice and sends it to its targets as
	 * one multi-user message.
	 */
	private class ThumbNoticeUploader {
		private Context context;
		private NoticeMsg noticeMsg;
		private String groupname;
		private int type;

		public ThumbNoticeUploader(Context context, NoticeMsg pojo, String groupname, int type) {
			this.context = context;
			this.noticeMsg = pojo;
			this.groupname = groupname;
			this.type = type;
		}

		/**
		 * Server names taken from each reply; null until that upload succeeds, and both being
		 * non-null is the signal to finish.
		 */
		private String thumb, vedio;

		/**
		 * Reloads the stored row by id instead of saving the passed object, writes both names and
		 * the combined body, then builds the multi-user packet with a new time-based UUID; the id,
		 * as an int string, is tracked with the notice's creation time before the send is queued.
		 */
		private void saveVideoPojo() {
			NoticeMsg result = new Select().from(NoticeMsg.class).where("Id=?", noticeMsg.getId()).executeSingle();
			result.setContent(thumb);// 图片路径
			result.setFilePath(vedio);// 视频路径
			result.setSendBody(thumb + "||" + vedio);
			result.save();
			PersonModel account = MyApp.getInstance().getAccount();
			Method.FontInfo fontInfo = new Method.FontInfo();
			fontInfo.fontColor = 0;
			fontInfo.szFontType = "";
			String msg = thumb + "||" + vedio;
			String sendId = noticeMsg.getId().intValue() + "";
			final byte[] msgBody = RequestTCPMessage.MultipleUsersMessage2(account.getUserid(), account.getName(), Method.MessageType.MessageType_MicroVideo, msg, fontInfo, noticeMsg.getTargets(), TimeBasedUUIDGenerator.generateId().toString());
			MessageTracker.getInstance().trackMsg(sendId, noticeMsg.getCreateTime(), 1);
			MyApp.getInstance().getExcutorService().submit(new Runnable() {
				@Override
				public void run() {
					PushSDK.getInstance().sendData(context, msgBody);
				}
			});
			// Updates the conversation list for the targets, using the localized video label as
			// summary and the server-adjusted current time.
			ConversationPojo.saveBatchWithTime(noticeMsg.getTargets(), "[" + MyApp.getContext().getResources().getString(R.string.mvideo) + "]", Utils.getServerTime(System.currentTimeMillis()));
		}

		public void execute() {
			// The thumbnail path is the content with the "||" marker removed, under imagBasePath.
			File file = new File(imagBasePath + "/" + noticeMsg.getContent().replaceAll("\\|\\|", ""));
			try {
				RequestParams rps = new RequestParams();
				rps.put("attachment", file);
				MyApp.getInstance().getHttpClient().post(MyApp.getContext(), url, rps, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String resp) {
						// The length check drops replies made only of separators, since "||"
						// splits to an empty array; otherwise the first piece is the server name,
						// so "t9.jpg||x" gives "t9.jpg".
						if (resp != null && resp.split("\\|\\|").length > 0) {
							thumb = resp.split("\\|\\|")[0];
							if (thumb != null && vedio != null) {
								noticeMsg.setContent(thumb);
								noticeMsg.setFilePath(vedio);
								saveVideoPojo();
								noticeUploading.remove(noticeMsg.getId());
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String resp, Throwable throwable) {
						// A failure frees the id, so a later displayNoticeVedio call, still seeing
						// "name||", starts both uploads again.
						noticeUploading.remove(noticeMsg.getId());
					}
				});

			} catch (FileNotFoundException e) {
				// A missing file is only logged; the other upload is still attempted.
				e.printStackTrace();
				Logger.e(e.getMessage());
			}

			// The video comes from the file path rather than the content, again with the marker
			// stripped, under videoBasePath.
			File vedioFile = new File(videoBasePath + "/" + noticeMsg.getFilePath().replaceAll("\\|\\|", ""));
			try {
				RequestParams rps = new RequestParams();
				rps.put("attachment", vedioFile);
				MyApp.getInstance().getHttpClient().post(MyApp.getContext(), url, rps, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String resp) {
						if (resp != null && resp.split("\\|\\|").length > 0) {
							vedio = resp.split("\\|\\|")[0];
							// The local video is renamed to the MD5 of its download URL, the same
							// naming showLocalThumb looks for.
							String name = Md5.encode(String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", vedio));
							vedioFile.renameTo(new File(videoBasePath, name));
							vedioFile.delete();
							// Whichever reply arrives second saves and sends the message.
							if (thumb != null && vedio != null) {
								noticeMsg.setContent(thumb);
								noticeMsg.setFilePath(vedio);
								saveVideoPojo();
								noticeUploading.remove(noticeMsg.getId());
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String resp, Throwable throwable) {
						noticeUploading.remove(noticeMsg.getId());
					}
				});

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}

		}
	}

	/**
	 * Uploads a chat item's thumbnail and video, then saves the MessagePojo and sends a
	 * single-chat or group packet chosen by type.
	 */
	private class ThumbUploader {
		private VideoMsgItem videoItem;
		private String groupname;
		private int type;
		public ThumbUploader(VideoMsgItem pojo, String groupname, int type) {
			this.videoItem = pojo;
			this.groupname = groupname;
			this.type = type;
		}

		private String thumb, vedio;

		private void saveVideoPojo() {
			MessagePojo result = new Select().from(MessagePojo.class).where("Id=?", Long.valueOf(videoItem.getId())).executeSingle();
			result.setContent(thumb);// 图片路径
			result.setFilePath(vedio);// 视频路径
			result.setSendBody(thumb + "||" + vedio);
			result.save();
			String summary = "[" + MyApp.getContext().getResources().getString(R.string.mvideo) + "]";
			Method.FontInfo fontInfo = new Method.FontInfo();
			fontInfo.szFontType = "";
			fontInfo.fontColor = 0;
			PersonModel account = MyApp.getInstance().getAccount();
			byte[] msgBody = null;
			// Type 0 takes the single-chat branches and type 1 the group branch with an empty
			// target list; any other type leaves msgBody null, so the refresh event is still
			// posted but nothing is sent.
			if (type == 0) {
				// 判断单聊给自己还是别人
				if (videoItem.getSendTo().equals(account.getUserid())) {
					// A message addressed to one's own user id goes as a device message from the
					// Android terminal to the PC terminal.
					msgBody = SendRequest.UserDeviceMessage(account.getUserid(), Method.TerminalType.TerminalType_Android, Method.TerminalType.TerminalType_PC, account.getName(), Method.MessageType.MessageType_MicroVideo, result.getSendBody(), fontInfo,
							result.getServerId());
				} else {
					msgBody = RequestTCPMessage.UserMessage2(videoItem.getSendTo(), account.getUserid(), account.getName(), Method.MessageType.MessageType_MicroVideo, result.getSendBody(), fontInfo, result.getServerId());
				}
			} else if (type == 1) {
				Method.StrList targets = new Method.StrList();
				msgBody = RequestTCPMessage.GroupMessage3(videoItem.getSendTo(), groupname, account.getUserid(), account.getName(), Method.MessageType.MessageType_MicroVideo, result.getSendBody(), fontInfo, result.getServerId(), targets);
			}
			// Posted before the send is queued, carrying the packet, the peer id, the localized
			// summary and the type.
			EventBus.getDefault().post(new RefreshConverEvent(msgBody, videoItem.getSendTo(), summary, type));
			// Only a packet longer than one byte is queued; the send then runs on the app
			// executor, off the calling thread.
			if (msgBody != null && msgBody.length > 1) {
				final byte[] finalMsgBody = msgBody;
				MyApp.getInstance().getExcutorService().submit(new Runnable() {
					@Override
					public void run() {
						PushSDK.getInstance().sendData(MyApp.getContext(), finalMsgBody);
					}
				});
			}
			// Tracked by server id with flag 0, where notices use their row id and flag 1.
			MessageTracker.getInstance().trackMsg(result.getServerId(), result.getCreateTime(), 0);
		}

		public void execute() {
			File file = new File(imagBasePath + "/" + videoItem.getMsg().replaceAll("\\|\\|", ""));
			try {
				RequestParams rps = new RequestParams();
				rps.put("attachment", file);
				MyApp.getInstance().getHttpClient().post(MyApp.getContext(), url, rps, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String resp) {
						if (resp != null && resp.split("\\|\\|").length > 0) {
							thumb = resp.split("\\|\\|")[0];
							// The thumbnail is renamed inside imagBasePath to the MD5 of its
							// download URL, so server name "t9.jpg" becomes
							// Md5.encode(getFileBaseUrl(0) + "postdata/t9.jpg").
							String name = Md5.encode(String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", thumb));
							file.renameTo(new File(imagBasePath, name));
							if (thumb != null && vedio != null) {
								videoItem.setMsg(thumb);
								videoItem.setVideoUrl(vedio);
								// After setMsg the content holds no "||", so later display calls
								// take the server-name branch and never upload again.
								videoItem.setUploading(false);
								saveVideoPojo();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String resp, Throwable throwable) {
						// The content is still "name||", so clearing the flag lets the next
						// displayChatVedio call restart both uploads.
						videoItem.setUploading(false);
					}
				});

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}

			// Declared final because the callback renames it; the name comes from getVideoUrl with
			// the marker stripped.
			final File vedioFile = new File(videoBasePath + "/" + videoItem.getVideoUrl().replaceAll("\\|\\|", ""));
			try {
				RequestParams rps = new RequestParams();
				rps.put("attachment", vedioFile);
				MyApp.getInstance().getHttpClient().post(MyApp.getContext(), url, rps, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String resp) {
						if (resp != null && resp.split("\\|\\|").length > 0) {
							vedio = resp.split("\\|\\|")[0];
							String name = Md5.encode(String.format(MyApp.getInstance().getFileBaseUrl(0) + "postdata/%s", vedio));
							vedioFile.renameTo(new File(videoBasePath, name));
							// Whichever reply arrives second saves the message.
							if (thumb != null && vedio != null) {
                                videoItem.setMsg(thumb);
                                videoItem.setVideoUrl(vedio);
                                videoItem.setUploading(false);
								saveVideoPojo();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String resp, Throwable throwable) {
						videoItem.setUploading(false);
					}
				});

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Logger.e(e.getMessage());
			}

		}
	}
}
