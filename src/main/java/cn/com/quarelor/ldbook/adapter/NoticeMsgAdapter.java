/*
 * Shows NoticeMsg records as chat-style rows, and handles taps, long presses, resends, deletes and
 * file transfers for them. getItemViewType maps each message's numeric type to a row kind. newView
 * inflates the matching layout and stores a ViewHolder in the view's tag, and bindView fills that
 * holder from the message. The bound views carry the message as their tag, and onClick and
 * onLongClick read it back to act on the right row. File rows share hashMap, keyed by message mId,
 * between binding, clicks and the upload and download callbacks, which the constructor registers
 * with the two file-manager singletons.
 */
package cn.com.quarelor.ldbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.ForwardActivity;
import cn.com.quarelor.ldbook.ImageViewPagerActivity;
import cn.com.quarelor.ldbook.MergedDetailsActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.VideoPlaybackActivity;
import cn.com.quarelor.ldbook.loader.DestoryListeren;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.loader.FileUploadListener;
import cn.com.quarelor.ldbook.loader.FileUploadManager;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.loader.MultiImageLoader;
import cn.com.quarelor.ldbook.loader.RecordLoader;
import cn.com.quarelor.ldbook.loader.VideoLoaderPro;
import cn.com.quarelor.ldbook.model.ConversationPojo;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.NoticeList;
import cn.com.quarelor.ldbook.model.NoticeMsg;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.tools.Logger;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.TimeBasedUUIDGenerator;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.widget.LineProgress;
import cn.com.quarelor.ldbook.widget.TextViewEx;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance acts as the click, long-click, download, upload and destroy listener for every row
 * and for both file managers. Per-row state is found through view tags rather than per-row
 * listener objects. Image and video clicks are the exception: each captures its row in an
 * anonymous listener.
 */
public class NoticeMsgAdapter extends EnhancedAdapter<NoticeMsg> implements
        android.view.View.OnClickListener,
        android.view.View.OnLongClickListener, FileDownloadListener,
        FileUploadListener, DestoryListeren {

    /**
     * View-type codes returned by getItemViewType. They are not contiguous (0, 1, 2, 3, 5, 6, 11,
     * 15, 16), so getViewTypeCount has to exceed the largest code rather than count them.
     */
    protected static final int VIEW_IMAGE = 1;
    protected static final int VIEW_RECORD = 2;
    protected static final int VIEW_FILE = 3;
    protected static final int VIEW_MERGE = 11;
    protected static final int VIEW_VIDEO = 5;
    protected static final int VIEW_ROW = 6;
    protected static final int View_TEXT = 0;
    /**
     * File-row state keyed by NoticeMsg.mId. bindView builds each entry the first time a file row
     * with content is bound, and onClick and the transfer managers are then handed the stored
     * FileMsgItem.
     */
    private Map<Long, FileMsgItem> hashMap = new HashMap<Long, FileMsgItem>();
    /**
     * Gallery list, rebuilt from dataList on each image tap. It is created as an ArrayList, which
     * lets the cast in the click listener succeed.
     */
    private List<String> imageList = new ArrayList<String>();
    protected static final int VIEW_FACE = 15;
    protected static final int VIEW_SIGN_LOCATION = 16;
    protected MultiImageLoader imageLoader;
    /**
     * Created in the constructor without a Looper argument, so it posts to the looper of the
     * thread that built the adapter. Progress, download and upload results and delayed refreshes
     * all run there, which is why the adapter has to be built on the UI thread before
     * notifyDataSetChanged is called through it.
     */
    protected Handler mHandler;
    private RecordLoader recorderLoader;

    @Override
    public int getViewTypeCount() {
        // The largest code is VIEW_SIGN_LOCATION (16), so 17 slots cover every code from 0 through
        // 16.
        return VIEW_SIGN_LOCATION + 1;
    }

    /**
     * Exposes the same RecordLoader that bindView and onClick use for voice rows.
     */
    public RecordLoader getRecorderLoader() {
        return recorderLoader;
    }

    /**
     * The handler is created before the loaders because both loaders are given it. The adapter
     * then registers itself through setListener with the upload and download singletons, so their
     * progress and result callbacks arrive on this object.
     */
    public NoticeMsgAdapter(Context context) {
        super(context);
        // Fills the private field, which only uploadEnd uses for its broadcast. The other methods
        // use mContext instead.
        this.context = context;
        mHandler = new Handler();
        recorderLoader = new RecordLoader(mHandler);
        imageLoader = new MultiImageLoader(context, "image", mHandler, this);
        FileUploadManager.getInstance().setListener(this);
        FileDownloadManager.getInstance().setListener(this);
    }

    /**
     * Maps msgType to a view type: 3 to file, 1 to image, 99 to face, 5 to video, 0 to text, 11 to
     * merge, 2 to record and 59 to sign location. Any other type, such as 6, falls through to
     * VIEW_ROW. The mapping is not the identity: 99 becomes 15 and 59 becomes 16.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof NoticeMsg) {
            if (((NoticeMsg) obj).getMsgType() == 3) {
                return VIEW_FILE;
            } else if (((NoticeMsg) obj).getMsgType() == 1) {
                return VIEW_IMAGE;
            } else if (((NoticeMsg) obj).getMsgType() == 99) {
                return VIEW_FACE;
            } else if (((NoticeMsg) obj).getMsgType() == 5) {
                return VIEW_VIDEO;
            } else if (((NoticeMsg) obj).getMsgType() == 0) {
                return View_TEXT;
            } else if (((NoticeMsg) obj).getMsgType() == 11) {
                return VIEW_MERGE;
            } else if (((NoticeMsg) obj).getMsgType() == 2) {
                return VIEW_RECORD;
            } else if (((NoticeMsg) obj).getMsgType() == 59) {
                return VIEW_SIGN_LOCATION;
            } else {
                return VIEW_ROW;
            }
        } else {
            // Reached only when the item is not a NoticeMsg.
            return -1;
        }
    }

    /**
     * Inflates the layout for the row's type, wires the listeners and stores a ViewHolder as the
     * tag that bindView reads back. VIEW_RECORD, VIEW_ROW and VIEW_SIGN_LOCATION all use the
     * default notice_item layout in the final branch. Each branch fills only the holder fields its
     * layout has, so bindView may touch only those fields for the same type.
     */
    @Override
    protected View newView(Context context, final int position, ViewGroup parent) {
        // The image and video click listeners below capture row. If this view is later bound to
        // another message, those listeners still act on the message the view was created for.
        final NoticeMsg row = getItem(position);
        int layoutId = R.layout.notice_item;
        View view = null;
        int viewType = getItemViewType(position);
        if (viewType == VIEW_FILE) {
            layoutId = R.layout.file_notice_item;
            // Inflated with a null parent, as in every branch, so the root element's layout_
            // attributes are not applied.
            view = LayoutInflater.from(context).inflate(layoutId, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.fileNameView = (TextView) view
                    .findViewById(R.id.title);
            viewHolder.fileIconView = (ImageView) view
                    .findViewById(R.id.icon);
            viewHolder.fileSizeView = (TextView) view
                    .findViewById(R.id.subTitle);
            viewHolder.frameView = view.findViewById(R.id.frame);
            viewHolder.downloadView = (TextView) view
                    .findViewById(R.id.download);
            viewHolder.progressView = (LineProgress) view
                    .findViewById(R.id.progress);
            // onClick handles the R.id.frame id by reading the message that bindView stores in
            // this view's tag.
            viewHolder.frameView.setOnClickListener(this);
            viewHolder.timeView = (TextView) view.findViewById(R.id.time);
            viewHolder.iv_resend = (ImageView) view
                    .findViewById(R.id.iv_resend);
            // The resend icon gets its message tag in bindView only when the message is not
            // successful. onClick reads that tag when the user confirms.
            viewHolder.iv_resend.setOnClickListener(this);
            view.setTag(viewHolder);
        } else if (viewType == VIEW_MERGE) {
            layoutId = R.layout.notice_item_merge;
            view = LayoutInflater.from(context).inflate(layoutId, null);
            ViewHolder holder = new ViewHolder();
            holder.mainView = view.findViewById(R.id.main);
            holder.mergemsgtitle = (TextView) view.findViewById(R.id.mergemsg_title);
            holder.mergemsgbottom = (TextView) view.findViewById(R.id.mergemsg_bottom);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.iv_resend = (ImageView) view
                    .findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);
            view.setTag(holder);
        } else if (viewType == VIEW_IMAGE || viewType == VIEW_FACE) {
            layoutId = R.layout.notice_item_pic;
            view = LayoutInflater.from(context).inflate(layoutId, null);
            ViewHolder holder = new ViewHolder();
            holder.imgView = (SimpleDraweeView) view.findViewById(R.id.img);
            // Rebuilds the whole gallery in list order on each tap. A type-1 message with a local
            // path adds that path with a "LocalPath" suffix, and one without adds its file path. A
            // type-6 message whose content contains "[" adds the second ||-separated field from
            // inside the brackets. Other types, including face messages, add nothing.
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageList.clear();
                    for (int i = 0; i < dataList.size(); i++) {
                        NoticeMsg nMsg = dataList.get(i);
                        if (nMsg.getMsgType() == 1) {
                            if (nMsg.getLocalPath() != null) {
                                imageList.add(nMsg.getLocalPath() + "LocalPath");
                            } else {
                                imageList.add(nMsg.getFilePath());
                            }
                        } else if (nMsg.getMsgType() == 6
                                && nMsg.getContent().contains("[")) {
                            // The text between the first "[" and the first "]" has its first and
                            // last characters dropped and is then split on ||. For example,
                            // content pre["a||b||c"] yields "a||b||c" and adds "b".
                            int startIndex = nMsg.getContent().indexOf("[");
                            int endIndex = nMsg.getContent().indexOf("]");
                            String fileMsg = nMsg.getContent().substring(
                                    startIndex + 1, endIndex);
                            fileMsg = fileMsg.substring(1, fileMsg.length() - 1);
                            String[] filMsgs = fileMsg.split("\\|\\|");
                            imageList.add(filMsgs[1]);
                        }
                    }
                    Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                    // The current entry is the local path, else the file path when content is
                    // empty, else the content. A local path is passed here without the "LocalPath"
                    // suffix that the list entries carry.
                    if (!TextUtils.isEmpty(row.getLocalPath())) {
                        intent.putExtra("current", row.getLocalPath());
                    } else {
                        if (TextUtils.isEmpty(row.getContent())) {
                            intent.putExtra("current", row.getFilePath());
                        } else {
                            intent.putExtra("current", row.getContent());
                        }
                    }
                    intent.putStringArrayListExtra("bigurl", (ArrayList<String>) imageList);
                    mContext.startActivity(intent);
                }
            });
            holder.mainView = view.findViewById(R.id.main);
            holder.frame = view.findViewById(R.id.frame);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.iv_resend = (ImageView) view
                    .findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);
            view.setTag(holder);
        } else if (viewType == VIEW_VIDEO) {
            view = LayoutInflater.from(context).inflate(R.layout.notice_item_video, null);
            ViewHolder holder = new ViewHolder();
            holder.imgView = (SimpleDraweeView) view.findViewById(R.id.img);
            holder.frame = view.findViewById(R.id.frame);
            holder.play = view.findViewById(R.id.play);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.iv_resend = (ImageView) view
                    .findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);
            // Opens the captured row, not the message the view is currently bound to.
            holder.imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playActivity(row);
                }
            });
            view.setTag(holder);
        } else if (viewType == View_TEXT) {
            view = LayoutInflater.from(context).inflate(R.layout.notice_item_text, null);
            ViewHolder holder = new ViewHolder();
            holder.textView = (TextViewEx) view.findViewById(R.id.text);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.iv_resend = (ImageView) view
                    .findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);
            view.setTag(holder);
        } else {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            ViewHolder holder = new ViewHolder();
            holder.imgView = (SimpleDraweeView) view.findViewById(R.id.img);
            holder.msgView = (TextView) view.findViewById(R.id.msg);
            holder.textView = (TextViewEx) view.findViewById(R.id.text);
            holder.voiceView = (ImageView) view
                    .findViewById(R.id.msg_friend_voice);
            holder.mainView = view.findViewById(R.id.main);
            // bindView sets this tag to the message only for record rows, and onClick and
            // onLongClick read it back as a NoticeMsg.
            holder.mainView.setOnClickListener(this);
            holder.imgView.setOnClickListener(this);
            holder.textView.setOnLongClickListener(this);
            holder.imgView.setOnLongClickListener(this);
            holder.mainView.setOnLongClickListener(this);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.iv_resend = (ImageView) view
                    .findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);
            view.setTag(holder);
        }
        return view;
    }

    private Context context;
    /**
     * Holds the bytes built by the last resendMsg call. The send task works on a final local copy
     * of the reference.
     */
    byte[] msgBody = null;

    /**
     * Wraps the message's content and file path in a VideoMsgItem and starts the playback screen
     * with it under the "video_msg" extra.
     */
    private void playActivity(NoticeMsg nMsg) {
        VideoMsgItem videoMsgItem = new VideoMsgItem();
        videoMsgItem.setMsg(nMsg.getContent());
        videoMsgItem.setVideoUrl(nMsg.getFilePath());

        Intent intent = new Intent(mContext, VideoPlaybackActivity.class);
        intent.putExtra("video_msg", videoMsgItem);
        mContext.startActivity(intent);

    }

    /**
     * A single holder type serves every layout. Each newView branch fills only the fields its
     * layout has and leaves the rest null.
     */
    private static class ViewHolder {
        SimpleDraweeView imgView;
        TextViewEx textView;
        ImageView voiceView;
        TextView timeView;
        ImageView iv_resend;
        TextView msgView;
        View frame;
        View mainView;
        View play;
        View frameView;
        TextView fileNameView;
        TextView fileSizeView;
        TextView downloadView;
        ImageView fileIconView;
        LineProgress progressView;
        TextView mergemsgbottom;
        TextView mergemsgtitle;
    }

    /**
     * Sets the time on every row, then fills the type-specific views. VIEW_ROW and
     * VIEW_SIGN_LOCATION rows get only the time and the resend state here.
     */
    @Override
    protected void bindView(View view, Context context, int position) {
        NoticeMsg notice = getItem(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        int viewType = getItemViewType(position);
        holder.timeView.setText(DateUtil.msgTime(notice.getCreateTime()));
        if (viewType == View_TEXT) {
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setGifText(notice.getContent());
            // The tag here is the row position as an Integer, not the message.
            holder.textView.setTag(position);
        } else if (viewType == VIEW_IMAGE || viewType == VIEW_FACE) {
            // The frame's tag holds the message this view last loaded an image for. The image is
            // cleared and reloaded only when a recycled view shows another message, so a plain
            // rebind of the same row does not reload it.
            if (holder.frame.getTag() != notice) {
                holder.frame.setTag(notice);
                final NoticeMsg imageMsgItem = getItem(position);
                holder.imgView.setImageDrawable(null);
                ImageLoaderPro.getInstance().displayNoticeImg(mContext,
                        imageMsgItem, holder.imgView, "", 0);
            }
        } else if (viewType == VIEW_RECORD) {
            // 声音
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.imgView
                    .getLayoutParams();
            // Resets the image to wrap-content and then hides it, because voice rows show only
            // mainView with the duration text and the voice icon.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.imgView.setLayoutParams(lp);
            holder.textView.setVisibility(View.GONE);
            holder.imgView.setVisibility(View.GONE);
            holder.mainView.setVisibility(View.VISIBLE);
            // The content is shown with a trailing '' added only when it has none, so "12" shows
            // as 12'' and "12''" is left as it is.
            if (notice.getContent().contains("''")) {
                holder.msgView.setText(notice.getContent());
            } else {
                holder.msgView.setText(notice.getContent() + "''");
            }
            // onClick reads this tag to find the file path for playback.
            holder.mainView.setTag(notice);
            recorderLoader.loadRecord(notice.getFilePath(),
                    holder.voiceView, "true");
        } else if (viewType == VIEW_VIDEO) {
            // Uses the same rebind guard as image rows: the thumbnail is cleared and reloaded only
            // when the view shows a different message.
            if (holder.frame.getTag() != notice) {
                holder.frame.setTag(notice);
                holder.imgView.setImageDrawable(null);
                VideoLoaderPro.getInstance().displayNoticeVedio(mContext, notice,
                        holder.imgView, "", 0);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.play
                        .getLayoutParams();
                // The play icon's left margin is 23dp converted to pixels. It is set only when the
                // bound message changes.
                layoutParams.leftMargin = DisplayUtil.convertDIP2PX(23);
            }
        } else if (viewType == VIEW_FILE) {
            // Builds the FileMsgItem once per mId from content of the form name||size;
            // "report.pdf||2048" gives the name report.pdf and the size 2048. The remote URI is
            // the file base URL, then postdata/, then the file path. Rows with empty content get
            // no entry, and a non-numeric size throws NumberFormatException, which this method
            // does not catch.
            if (!hashMap.containsKey(notice.mId)) {
                FileMsgItem fileMsgItem = new FileMsgItem();
                if (!TextUtils.isEmpty(notice.getContent())) {
                    String[] msg2 = notice.getContent().split("\\|\\|");
                    fileMsgItem.setFileName(msg2[0]);
                    fileMsgItem.setFileSize(Long.parseLong(msg2[1]));
                    fileMsgItem.setFileUri(MyApp.getInstance().getFileBaseUrl(
                            0)
                            + String.format("postdata/%s", notice.getFilePath()));
                    fileMsgItem.setId(notice.getId());
                    fileMsgItem.setCreateTime(notice.getCreateTime());
                    fileMsgItem.setTargets(notice.getTargets());
                    fileMsgItem.setLocalFile(notice.getLocalPath());
                    fileMsgItem.setSpeckId("");
                    hashMap.put(notice.mId, fileMsgItem);
                }
            }

            holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            if (!TextUtils.isEmpty(notice.getContent())) {
                String[] msg2 = notice.getContent().split("\\|\\|");
                holder.fileNameView.setText(msg2[0]);
                holder.fileSizeView.setText(FileUtil.getFileLengthString(Long
                        .parseLong(msg2[1])));
                holder.fileIconView.setImageResource(FileUtil
                        .getFileDrawable(msg2[0]));
            }
            holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            holder.frameView.setTag(notice);
            // Chooses among three states. With no map entry there is no download button. If the
            // entry has a local file and its URI, stripped of the base URL and postdata/, equals
            // the message's local path, the file is treated as an outgoing upload and uploadFile
            // is called with this row's progress bar on each such bind. Otherwise the download
            // manager draws the button and progress.
            if (!hashMap.containsKey(notice.mId)) {
                holder.downloadView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(hashMap.get(notice.mId).getLocalFile())
                    && hashMap.get(notice.mId).getFileUri()
                    .replace(MyApp.getInstance().getFileBaseUrl(0) + "postdata/", "")
                    .equals(notice.getLocalPath())) {
                FileUploadManager.getInstance().uploadFile(
                        hashMap.get(notice.mId), holder.progressView);
                holder.downloadView.setVisibility(View.GONE);
            } else {
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.downloadView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                FileDownloadManager.getInstance().display(holder.progressView,
                        holder.downloadView, hashMap.get(notice.mId), "0");
                // Unless display left the cancel string on the button, the label is overwritten
                // with the sended string.
                if (!MyApp.getContext().getResources().getString(R.string.cancel)
                        .equals(holder.downloadView.getText())) {
                    holder.downloadView.setText(R.string.sended);
                }
            }
        }else if(viewType==VIEW_MERGE){
            // Content is split on ||: field 0 is the title and field 2 is a ;-separated name list
            // whose count goes into the footer. "T||x||a;b;c" gives the title T and a count of 3.
            // With fewer than three fields both texts are left untouched.
            String [] data = notice.getContent().split("\\|\\|");
            if(data!=null&&data.length>2){
                holder.mergemsgtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                holder.mergemsgbottom.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
                String title = data[0];
                String names = data[2];
                String[] nameArr = names.split(";");
                String bottom = MyApp.getContext().getResources().getString(R.string.look)+nameArr.length+MyApp.getContext().getResources().getString(R.string.forward_msg);
                holder.mergemsgtitle.setText(title);
                holder.mergemsgbottom.setText(bottom);
            }

        }

        // The resend tag is set only on failure, and onClick reads it only after the icon is
        // tapped, which can happen only while it is visible.
        if (notice.isSuccess()) {
            holder.iv_resend.setVisibility(View.GONE);
        } else {
            holder.iv_resend.setVisibility(View.VISIBLE);
            holder.iv_resend.setTag(notice);
        }

    }

    /**
     * Prepends older messages at the head of the list in their given order, so the last item stays
     * the newest. It does not call notifyDataSetChanged.
     */
    public void addLoadContents(List<NoticeMsg> newList) {
        dataList.addAll(0, newList);
    }

    /**
     * Dispatches on the clicked view's id. Each handled view carries its message as its tag.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.main) {
            NoticeMsg notice = (NoticeMsg) v.getTag();
            // Plays the record with a fresh left_voice animation. The record file is looked up by
            // the second /-separated segment of the file path, so "voice/abc" gives "abc", and a
            // path with no slash throws ArrayIndexOutOfBoundsException.
            if (notice.getMsgType() == 2) {
                ImageView imageView = (ImageView) v
                        .findViewById(R.id.msg_friend_voice);
                AnimationDrawable anim = (AnimationDrawable) mContext
                        .getResources().getDrawable(R.drawable.left_voice);
                imageView.setImageDrawable(anim);
                MediaPlayService.getInstance().palyRecord(imageView, anim, true,
                        recorderLoader.getRecordFile(notice.getFilePath().split("/")[1]));
            } else if (notice.getMsgType() == 11) {
                Intent intent = new Intent(mContext, MergedDetailsActivity.class);
                intent.putExtra("mergedcontent", notice.getContent());
                mContext.startActivity(intent);
            }
        } else if (v.getId() == R.id.iv_resend) {
            // Asks for confirmation first. resendMsg runs only on OK and uses the message held in
            // the resend icon's tag at that moment.
            new TwDialogBuilder(mContext)
                    .setTitle(R.string.attention)
                    .setMessage(R.string.resend_tip)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    resendMsg((NoticeMsg) v.getTag());
                                }
                            })

                    .setNegativeButton(R.string.cancel, null).create()
                    .show();

        } else if (v.getId() == R.id.frame) {
            // A file-row tap opens the stored local file if it exists, otherwise it starts a
            // download. With no local file, an item marked downloaded is opened from the download
            // folder by its file name, and any other item is downloaded. After each download start
            // the list refreshes 500 ms later so the button shows the new state. Any exception,
            // including a missing map entry, is caught and ignored.
            final NoticeMsg msgItem = (NoticeMsg) v.getTag();
            try {
                FileMsgItem fileItem = hashMap.get(msgItem.mId);
                if (!TextUtils.isEmpty(fileItem.getLocalFile())) {
                    File file = new File(fileItem.getLocalFile());
                    if (file.exists()) {
                        // The name given to openFile is the first ||-separated field of the
                        // content.
                        UtilsHelper.openFile(mContext, msgItem.getContent()
                                .split("\\|\\|")[0], file);
                    } else {
                        FileDownloadManager.getInstance().toDownload(fileItem, "0");
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        }, 500);
                    }
                } else if (fileItem.isDownload()) {
                    String fileName = fileItem.getFileName();
                    File file = new File(FileDownloadManager.getInstance()
                            .getBaseFile(), fileName);
                    UtilsHelper.openFile(getContext(), fileItem.getFileName(),
                            file);
                } else {
                    FileDownloadManager.getInstance().toDownload(fileItem, "0");
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 500);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Detaches this adapter from the download manager.
     */
    @Override
    public void onDestory() {
        FileDownloadManager.getInstance().removeListener(this);
    }

    /**
     * Long presses on main and img open the two-item forward/delete menu. A long press on text
     * opens the message_action menu, whose items 0, 1 and 2 copy, forward and delete. The method
     * always returns true, so the event is consumed even for unmatched ids.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.main) {
            NoticeMsg noticeMsg = (NoticeMsg) v.getTag();
            forward(noticeMsg);
        } else if (v.getId() == R.id.img) {
            NoticeMsg noticeMsg = (NoticeMsg) v.getTag();
            forward(noticeMsg);
        } else if (v.getId() == R.id.text) {
            final NoticeMsg noticeMsg = (NoticeMsg) v.getTag();
            new TwDialogBuilder(mContext).setItems(
                    mContext.getResources().getStringArray(R.array.message_action),
                    new DialogInterface.OnClickListener() { // list

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) { // 复制
                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(noticeMsg.getContent());
                            } else if (which == 1) { // 转发
                                Intent intent = new Intent(mContext, ForwardActivity.class);
                                intent.putExtra("model", "forward");
                                intent.putExtra("msg", noticeMsg);
                                mContext.startActivity(intent);
                            } else if (which == 2) { // 删除
                                deleteItem(noticeMsg);
                            }
                        }
                    }).create().show();
        }
        return true;
    }

    /**
     * Two-item menu: index 0 forwards through ForwardActivity with the message under "msg", and
     * any other index deletes it.
     */
    protected void forward(final NoticeMsg sendMsg) {
        new TwDialogBuilder(mContext).setItems(
                new String[]{MyApp.getContext().getResources().getString(R.string.forward),
                        MyApp.getContext().getResources().getString(R.string.delete)},
                new DialogInterface.OnClickListener() { // list

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) { // 转发
                            Intent intent = new Intent(mContext,
                                    ForwardActivity.class);
                            intent.putExtra("model", "forward");
                            intent.putExtra("msg", sendMsg);
                            mContext.startActivity(intent);
                        } else {
                            deleteItem(sendMsg);
                        }
                    }
                }).create().show();
    }

    private void deleteItem(final NoticeMsg msg) {
        // The row leaves the list on the UI thread, and the database work runs on the shared
        // executor so it stays off the UI thread. A failure is logged and the notice list refreshed.
        dataList.remove(msg);
        notifyDataSetChanged();
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    new Delete().from(NoticeMsg.class)
                            .where("Id=?", msg.getId()).execute();
                    NoticeList l = new Select().from(NoticeList.class)
                            .where("Id=?", String.valueOf(msg.getNid()))
                            .executeSingle();
                    if (l != null) {
                        // getCount runs on the executor after the UI-thread removal above, so it
                        // reflects the list without the deleted row. An empty list clears the
                        // summary. Otherwise the last item's type picks the summary: fixed labels
                        // for image, face, sign, audio, video and file, and the content for any
                        // other type.
                        if (getCount() <= 0) {
                            l.setLastMsg("");
                            l.save();
                        } else {
                            // The last item is the newest, matching addLoadContents, which puts
                            // older messages at the head.
                            NoticeMsg lastMsg = getItem(getCount() - 1);
                            if (lastMsg.getMsgType() == 1) {
                                l.setLastMsg(MyApp.getContext().getResources().getString(R.string.mimage));
                            } else if (lastMsg.getMsgType() == 99) {
                                l.setLastMsg("表情信息");
                            } else if (lastMsg.getMsgType() == 59) {
                                l.setLastMsg("签到信息");
                            } else if (lastMsg.getMsgType() == 2) {
                                l.setLastMsg(MyApp.getContext().getResources().getString(R.string.maudio));
                            } else if (lastMsg.getMsgType() == 5) {
                                l.setLastMsg(MyApp.getContext().getResources().getString(R.string.mvideo));
                            } else if (lastMsg.getMsgType() == 3) {
                                l.setLastMsg(MyApp.getContext().getResources().getString(R.string.mfile));
                            } else {
                                l.setLastMsg(lastMsg.getContent());
                            }
                            l.save();
                        }
                    }
                    // mContext is cast to Activity for runOnUiThread, so this path needs an
                    // Activity context. The refresh broadcast is sent on both success and failure.
                    if (mContext != null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                        mContext.sendBroadcast(new Intent(
                                "zwtx_action_refersh_noticelist"));
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    if (mContext != null) {
                        mContext.sendBroadcast(new Intent(
                                "zwtx_action_refersh_noticelist"));
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the send from stored data: recipients come from the conversation's tids JSON array,
     * the type from msgType and the body from getSendBody. The database lookup runs on the calling
     * thread, which is the UI thread when the call comes from the confirm dialog. A tids value
     * that is not a JSON array is logged, and the recipient list keeps only the entries read
     * before the failure.
     */
    private void resendMsg(final NoticeMsg msg) {
        PersonModel p = MyApp.getInstance().getAccount();
        NoticeList nl = new Select().from(NoticeList.class)
                .where("id = ? and pid = ?", new Object[]{msg.getNid(), p.getUserid()})
                .executeSingle();
        String tids = nl.getTids();
        Method.StrList users = new Method.StrList();
        try {
            JSONArray arr = new JSONArray(tids);
            for (int i = 0; i < arr.length(); i++) {
                String user = arr.getString(i);
                users.add(user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
        }

        // Types not matched below keep this default, so msgType 1 and any unlisted type, such as 6
        // or 11, are sent as MessageType_Image.
        Method.MessageType type = Method.MessageType.MessageType_Image;
        if (msg.getMsgType() == 0) {
            type = Method.MessageType.MessageType_Text;
        } else if (msg.getMsgType() == 59) {
            type = Method.MessageType.MessageType_Signed;
        } else if (msg.getMsgType() == 2) {
            type = Method.MessageType.MessageType_Sound;
        } else if (msg.getMsgType() == 5) {
            type = Method.MessageType.MessageType_MicroVideo;
        } else if (msg.getMsgType() == 3) {
            type = Method.MessageType.MessageType_File;
        } else if (msg.getMsgType() == 99) {
            type = Method.MessageType.MessageType_Face;
        }
        Method.FontInfo fontInfo = new Method.FontInfo();
        fontInfo.szFontType = "";
        fontInfo.fontColor = 0;
        // The original message id is reused, so this is sent as the same message again. The bytes
        // are kept in msgBody, and the background task sends its own copy of them.
        msgBody = RequestTCPMessage.MultipleUsersMessage2(p.getUserid(),
                p.getName(), type, msg.getSendBody(), fontInfo, users,
                msg.getId() + "");
        final byte[] body = msgBody;
        // Sends only when the builder returned more than one byte. A null or one-byte result sends
        // nothing and broadcasts no refresh.
        if (msgBody != null && msgBody.length > 1) {
            MyApp.getInstance().getExcutorService().submit(new Runnable() {

                @Override
                public void run() {
                    // The refresh broadcast goes out after sendData returns, on the executor
                    // thread.
                    PushSDK.getInstance().sendData(mContext, body);
                    Intent intent = new Intent(
                            "zwtx_action_refersh_current_msg");
                    MyApp.getContext().sendBroadcast(intent);
                }
            });
        }
    }

    @Override
    public void setProgress(final FileMsgItem item, final long progress) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                FileDownloadManager.getInstance().setProgress(
                        item.getCreateTime() + "0", progress);
            }
        });
    }

    @Override
    public void downloadFail(FileMsgItem item) {

    }

    /**
     * Marks the item downloaded on the callback's thread. Then, on mHandler's thread, it records
     * the file's path in the download folder as the local file, opens it and refreshes the list.
     */
    @Override
    public void downloadSuccess(final FileMsgItem item) {
        FileDownloadManager.getInstance().setHadDownload(item, "0");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String fileName = item.getFileName();
                File file = new File(FileDownloadManager.getInstance()
                        .getBaseFile(), fileName);
                item.setLocalFile(file.getAbsolutePath());
                UtilsHelper.openFile(getContext(), item.getFileName(), file);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Passed straight to the upload manager on the calling thread, not through mHandler as
     * uploadSuccess is.
     */
    @Override
    public void uploadProgress(final FileMsgItem item, long progress, long total) {
        FileUploadManager.getInstance().updateProgress(item, progress, total);
    }

    /**
     * Posted to mHandler's thread so the manager update and the list refresh both run there.
     */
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

    @Override
    public void uploadFail(FileMsgItem item) {
        FileUploadManager.getInstance().uploadFail(item);
    }

    /**
     * Completes an upload by marking the item successful and clearing its local file, which sends
     * the row to the download branch of bindView on the next bind. The result is split on ||, and
     * only when it has at least two fields is the message's file path set, the item's URI rebuilt
     * and a file message sent to the item's targets. The NoticeMsg query runs on whichever thread
     * calls this method.
     */
    @Override
    public void uploadEnd(final FileMsgItem item, String result) {
        item.setSuccess(true);
        item.setUploadFlag(true);
        item.setDownload(2);
        item.setLocalFile("");
        NoticeMsg msg = new Select().from(NoticeMsg.class)
                .where("Id=?", item.getId()).executeSingle();
        // For example, "p/abc||2048" stores p/abc as the file path and gives the URI base URL,
        // then postdata/p/abc.
        String[] filrMsg = result.split("\\|\\|");
        if (filrMsg.length > 1) {
            if (msg != null) {
                msg.setFilePath(filrMsg[0]);
                // The bare path set here is replaced by the full URL two lines below.
                item.setFileUri(filrMsg[0]);
                msg.save();
            }
            item.setFileUri(MyApp.getInstance().getFileBaseUrl(0)
                    + String.format("postdata/%s", filrMsg[0]));

            // The id is narrowed to int, so an id above Integer.MAX_VALUE wraps; 2147483648
            // becomes -2147483648.
            int id = new Long(item.getId()).intValue();
            PersonModel person = MyApp.getInstance().getAccount();
            Method.FontInfo fontInfo = new Method.FontInfo();
            fontInfo.fontColor = 0;
            fontInfo.szFontType = "";
            // Unlike resendMsg, this uses a fresh time-based id and sends the whole result string
            // as the body.
            final byte[] msgByte = RequestTCPMessage.MultipleUsersMessage2(
                    person.getUserid(), person.getName(),
                    Method.MessageType.MessageType_File, result, fontInfo,
                    item.getTargets(), TimeBasedUUIDGenerator.generateId()
                            .toString());
            MessageTracker.getInstance().trackMsg(String.valueOf(id),
                    item.getCreateTime(), 1);
            MyApp.getInstance().getExcutorService().submit(new Runnable() {

                @Override
                public void run() {
                    PushSDK.getInstance().sendData(getContext(), msgByte);
                }
            });
            // Stores the bracketed file_info label as the conversation summary for the item's
            // targets.
            ConversationPojo.saveBatch(item.getTargets(),
                    "[" + MyApp.getContext().getResources().getString(R.string.file_info) + "]");
            // Uses the private context field set in the constructor, not mContext.
            context.sendBroadcast(new Intent(
                    "zwtx_action_load"));
        }
    }
}
