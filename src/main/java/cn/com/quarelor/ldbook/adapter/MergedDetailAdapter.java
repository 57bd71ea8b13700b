/*
 * Renders the rows of a merged chat record as a read-only list, with one layout per message type.
 * newView picks and inflates a layout by view type and stores a MsgHolder of its child views as
 * the view's tag. bindView reads that holder back and fills it for the same type, so both methods
 * must group the type numbers identically. Every row except time and tip rows calls showChatItem,
 * which places the bubble left or right by comparing the sender with the logged-in account. File
 * rows hand their progress views to the shared download and upload manager singletons, and the
 * constructor registers this adapter with both of them.
 */
package cn.com.quarelor.ldbook.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.loader.FileUploadListener;
import cn.com.quarelor.ldbook.loader.FileUploadManager;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.widget.LineProgress;
import cn.com.quarelor.ldbook.widget.TextViewEx;
import cn.com.quarelor.spbook.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergedDetailAdapter extends BaseChatAdapter implements
        FileDownloadListener, FileUploadListener {

    /**
     * Caches the child views of one inflated row. newView fills only the fields present in the
     * chosen layout and leaves the rest null, so bindView must touch only the fields that belong
     * to that row type.
     */
    public static class MsgHolder {
        LinearLayout mainView;
        ImageView leftHead;
        ImageView rightHead;
        ImageView imgView;
        ImageView fileIconView;
        TextViewEx msgView;
        TextView fileNameView;
        TextView fileSizeView;
        TextView titleView;
        View frame;
        LineProgress progressView;
        TextView downloadView;
        TextView nameView;
        ImageView iv_resend;
        ImageView voiceFriend;
        ImageView voiceUser;
        TextView mergemsgtitle;
        TextView mergemsgbottom;
    }

    /**
     * Keyed by file URI; a file row whose URI is present here is drawn as expired, with gray label
     * text and no progress bar.
     */
    private Map<String, Boolean> hashMap = new HashMap<>();

    /**
     * Registers this adapter as the listener on the shared download and upload manager instances,
     * so their file events are delivered to this object.
     */
    public MergedDetailAdapter(Context context, List<MessagePojo> data, String icon) {
        super(context, data, icon);
        FileDownloadManager.getInstance().setListener(this);
        FileUploadManager.getInstance().setListener(this);
    }

    /**
     * Appends the row and its source message together, so each call grows both lists by one and
     * they stay in step.
     */
    @Override
    public void addItem(ItemRow row, MessagePojo pojo) {
        dataList.add(row);
        source.add(pojo);
    }

    /**
     * Behaves like the two-argument form; the key is ignored.
     */
    @Override
    public void addItem(ItemRow row, String key, MessagePojo pojo) {
        dataList.add(row);
        source.add(pojo);
    }

    @Override
    public void removeItem(ItemRow row) {

    }

    /**
     * Dispatches on the view type and fills the holder that newView attached as the tag. The type
     * numbers must match the groups in newView; for example, type 2 uses voiceUser, which only the
     * default text layout provides.
     */
    @Override
    protected void bindView(View convertView, final Context context, final int position) {
        int itemType = getItemViewType(position);
        MsgHolder holder = (MsgHolder) convertView.getTag();
        if (itemType == 0) {
            // time row
            ItemRow row = getItem(position);
            if (row != null) {
                holder.titleView.setText(row.getTime());
            }
        } else if (itemType == 7) {
            // tip row
            SimpleMsgItem row = (SimpleMsgItem) getItem(position);
            holder.titleView.setText(row.getMsg());
        } else if (itemType == 3
                || itemType == 11) {
            ///////图片处理
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgView
                    .getLayoutParams();
            // Resets the size to wrap_content because image, video and map rows share one layout,
            // and a recycled map row would otherwise keep its fixed 200×120 dp size.
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.imgView.setLayoutParams(params);
            holder.imgView.setScaleType(ImageView.ScaleType.CENTER);
            ImageMsgItem row = (ImageMsgItem) getItem(position);
            holder.frame.setTag(position);
            showChatItem(row.getSpeckId(), holder, row);
            imageLoader.uploadImage(row, holder.imgView, "", 0);
        } else if (itemType == 4) {
            // map row
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgView
                    .getLayoutParams();
            // 200×120 dp has the same 5:3 ratio as the 450*270 map image requested below.
            params.width = DisplayUtil.dip2px(200);
            params.height = DisplayUtil.dip2px(120);
            holder.imgView.setLayoutParams(params);

            MapMsgItem row = (MapMsgItem) getItem(position);
            holder.frame.setTag(position);
            showChatItem(row.getSpeckId(), holder, row);
            // The row's message text is inserted into the markers parameter of the static map
            // request, and the resulting image is loaded into imgView.
            String url = String.format(
                    "http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&key=YOUR_AMAP_KEY&zoom=17&size=450*270", row.getMsg());
            imageLoader.DisplayMapImage(url, holder.imgView);
        } else if (itemType == 5) {
            // video row
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgView
                    .getLayoutParams();
            // Applies the same wrap_content reset as image rows, since video rows reuse the image
            // layout and may inherit a map row's fixed size.
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            holder.imgView.setLayoutParams(params);
            VideoMsgItem row = (VideoMsgItem) getItem(position);
            holder.frame.setTag(position);
            showChatItem(row.getSpeckId(), holder, row);
            imageLoader.uploadVideo(row, holder.imgView, "");
        } else if (itemType == 6) {
            // file row
            FileMsgItem row = (FileMsgItem) getItem(position);
            holder.frame.setTag(position);
            showChatItem(row.getSpeckId(), holder, row);

            // The icon is chosen from the file name, while the visible title is the message text.
            holder.fileIconView.setImageResource(FileUtil.getFileDrawable(row.getFileName()));
            holder.fileNameView.setText(row.getMsg());
            holder.fileSizeView.setText(FileUtil.getFileLengthString(row.getFileSize()));
            // Gives the progress bar the file length as its total, so transferred bytes are
            // measured against it.
            holder.progressView.setTotalSize(row.getFileSize());
            // Received files, and sent files whose URI does not start with "||", take the download
            // path. Only a sent file with a "||"-prefixed URI reaches the upload branch below.
            if (!row.getIsSend() || !row.getFileUri().startsWith("||")) {
                holder.downloadView.setVisibility(View.VISIBLE);
                // An expired URI takes precedence over both sent and received styling and hides
                // the progress bar.
                if (hashMap.containsKey(row.getFileUri())) {
                    holder.downloadView.setText(R.string.expired);
                    holder.progressView.setVisibility(View.INVISIBLE);
                    holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                } else if (row.getIsSend()) {
                    holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    // A sent file needs downloading only when it has no local copy, meaning the
                    // path is empty or the file is missing; otherwise the progress bar is hidden.
                    if (TextUtils.isEmpty(row.getLocalFile()) || !(new File(row.getLocalFile())).exists()) {
                        holder.progressView.setVisibility(View.VISIBLE);
                        // The shared download manager drives this row's progress bar and download
                        // label.
                        FileDownloadManager.getInstance().display(holder.progressView, holder.downloadView, row, "0");
                    } else {
                        holder.progressView.setVisibility(View.INVISIBLE);
                    }
                    holder.downloadView.setText(R.string.sended);
                } else {
                    // Received files always show the progress bar and get the download display,
                    // with gray size text and themed name and button colors.
                    holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                    holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_file_button));
                    holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
                    holder.progressView.setVisibility(View.VISIBLE);
                    FileDownloadManager.getInstance().display(holder.progressView, holder.downloadView, row, "0");
                }
            } else {
                // When uploadFlag is true, the upload starts now using this row's progress bar.
                // Otherwise the resend button appears, the row is attached as its tag, and the
                // progress bar is hidden.
                if (row.isUploadFlag()) {
                    holder.iv_resend.setVisibility(View.GONE);
                    FileUploadManager.getInstance().uploadFile(row,
                            holder.progressView);
                } else {
                    holder.iv_resend.setVisibility(View.VISIBLE);
                    holder.iv_resend.setTag(row);
                    holder.progressView.setVisibility(View.INVISIBLE);
                }
                // Upload rows hide the download label and draw the name and size in white.
                holder.downloadView.setVisibility(View.GONE);
                holder.fileNameView.setTextColor(getContext().getResources()
                        .getColor(R.color.white));
                holder.fileSizeView.setTextColor(getContext().getResources()
                        .getColor(R.color.white));
            }

        } else if (itemType == 8) {
            // merged forward row
            MergeMsgItem row = (MergeMsgItem) getItem(position);
            holder.frame.setTag(position);
            showChatItem(row.getSpeckId(), holder, row);

            // Splits the message on the literal "||". With fewer than three parts, the title and
            // footer are left untouched and the method returns after placing the bubble.
            String[] msgArrays = row.getMsg().split("\\|\\|");
            if (msgArrays == null || msgArrays.length <= 2) {
                return;
            }
            holder.mergemsgtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            holder.mergemsgbottom.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            // The third part holds ';'-separated entries, and their count goes into the footer.
            // For example, "Chat||x||a;b;c" gives the title "Chat" and a footer of the look
            // string, then "3", then the forward_msg string.
            String[] contentlist = msgArrays[2].split(";");
            String temp = MyApp.getContext().getResources().getString(R.string.look) + contentlist.length + MyApp.getContext().getResources().getString(R.string.forward_msg);
            holder.mergemsgtitle.setText(msgArrays[0]);
            holder.mergemsgbottom.setText(temp);

        } else {
            // All remaining types use the text layout. The cast assumes they are SimpleMsgItem
            // rows, and type 2 rows are additionally cast to RecordMsgItem.
            SimpleMsgItem row = (SimpleMsgItem) getItem(position);
            holder.frame.setTag(position);

            if (itemType == 2) {
                // voice row
                RecordMsgItem itemVoice = (RecordMsgItem) row;
                // The record is loaded into voiceUser in both directions; the direction only
                // decides which voice icon is visible.
                this.recorderLoader.loadRecord(
                        itemVoice.getRecordFilePath(),
                        holder.voiceUser, itemVoice.getSendTo());
                if (itemVoice.getIsSend()) {
                    holder.voiceUser.setVisibility(View.VISIBLE);
                    holder.voiceFriend.setVisibility(View.GONE);
                } else {
                    holder.voiceUser.setVisibility(View.GONE);
                    holder.voiceFriend.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-voice rows hide both voice icons, because a recycled text view may still
                // show them from an earlier voice row.
                holder.voiceUser.setVisibility(View.GONE);
                holder.voiceFriend.setVisibility(View.GONE);
            }
            showChatItem(row.getSpeckId(), holder, row);

            // The text is set after showChatItem, which has already chosen its color by direction.
            holder.msgView.setGifText(row.getMsg());
        }

    }

    /**
     * Places the bubble on the right with the account's own avatar when speckId equals the
     * logged-in user id; otherwise it goes on the left with the other party's icon. speckId must
     * not be null, because equals is called on it. The name is cleared when the persons cache
     * lacks the sender, so a recycled row does not keep an earlier name.
     */
    private void showChatItem(String speckId, MsgHolder holder, ItemRow item) {
        if (speckId.equals(MyApp.getInstance().getAccount().getUserid())) {
            // INVISIBLE, unlike GONE, keeps the hidden avatar's space in the layout.
            holder.leftHead.setVisibility(View.INVISIBLE);
            holder.rightHead.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            if (IMCache.getInstance().getPersonsCache().containsKey(speckId)) {
                holder.nameView.setText(IMCache.getInstance().getPersonsCache().get(speckId).getName());
            } else {
                holder.nameView.setText("");
            }

            // Falls back to the bundled people icon when the account has no icon.
            if (TextUtils.isEmpty(MyApp.getInstance().getAccount().getIcon())) {
                AvatarUtil.displayLoaclAvatar(
                        R.drawable.people_icon, holder.rightHead);
            } else {
                AvatarUtil.displayAvatar(MyApp.getInstance().getAccount()
                        .getIcon(), holder.rightHead);
            }
            holder.mainView.setGravity(Gravity.RIGHT);
            holder.frame.setBackgroundResource(R.drawable.comm_right_over);
            // Only own messages can show the resend button, and a failed item is attached to it as
            // its tag.
            if (item.isSuccess()) {
                holder.iv_resend.setVisibility(View.GONE);
            } else {
                holder.iv_resend.setVisibility(View.VISIBLE);
                holder.iv_resend.setTag(item);
            }
            // Only the text layout sets msgView, so the other row types skip the color change.
            if (null != holder.msgView) {
                holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } else {
            holder.mainView.setGravity(Gravity.LEFT);
            holder.frame.setBackgroundResource(R.drawable.comm_left_over);
            // Incoming rows always hide the resend button, because a recycled view may have shown
            // it for an own message.
            holder.iv_resend.setVisibility(View.GONE);
            holder.leftHead.setVisibility(View.VISIBLE);
            holder.rightHead.setVisibility(View.INVISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            if (IMCache.getInstance().getPersonsCache().containsKey(speckId)) {
                holder.nameView.setText(IMCache.getInstance().getPersonsCache().get(speckId).getName());
            } else {
                holder.nameView.setText("");
            }

            if (TextUtils.isEmpty(getOtherIcon())) {
                AvatarUtil.displayLoaclAvatar(
                        R.drawable.people_icon, holder.leftHead);
            } else {
                AvatarUtil.displayAvatar(getOtherIcon(),
                        holder.leftHead);
            }
            if (null != holder.msgView) {
                holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
            }
        }
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        int itemType = getItemViewType(position);
        View view = null;
        if (itemType == 0 || itemType == 7) {
            view = LayoutInflater.from(context).inflate(R.layout.time_row,
                    null);
            MsgHolder holder = new MsgHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
            return view;
        } else if (itemType == 3
                || itemType == 11
                || itemType == 5
                || itemType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.img_msg_row_merged,
                    null);
            MsgHolder holder = new MsgHolder();
            holder.leftHead = (ImageView) view.findViewById(R.id.button1);
            holder.rightHead = (ImageView) view.findViewById(R.id.button2);
            holder.imgView = (ImageView) view.findViewById(R.id.img);
            holder.frame = view.findViewById(R.id.frame);
            holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
            holder.mainView = (LinearLayout) view.findViewById(R.id.main);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
            return view;
        } else if (itemType == 6) {
            view = LayoutInflater.from(context).inflate(R.layout.file_msg_row_merged,
                    null);
            MsgHolder holder = new MsgHolder();
            holder.mainView = (LinearLayout) view.findViewById(R.id.main);
            holder.leftHead = (ImageView) view.findViewById(R.id.button1);
            holder.rightHead = (ImageView) view.findViewById(R.id.button2);
            holder.imgView = (ImageView) view.findViewById(R.id.img);
            holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
            holder.frame = view.findViewById(R.id.frame);
            holder.progressView = (LineProgress) view
                    .findViewById(R.id.progress);
            holder.downloadView = (TextView) view.findViewById(R.id.download);
            holder.fileIconView = (ImageView) view.findViewById(R.id.icon);
            holder.fileNameView = (TextView) view.findViewById(R.id.title);
            holder.fileSizeView = (TextView) view.findViewById(R.id.subTitle);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
            return view;
        } else if (itemType == 8) {
            view = LayoutInflater.from(context).inflate(R.layout.merge_msg_row_merged,
                    null);
            MsgHolder holder = new MsgHolder();
            holder.mainView = (LinearLayout) view.findViewById(R.id.main);
            holder.leftHead = (ImageView) view.findViewById(R.id.button1);
            holder.rightHead = (ImageView) view.findViewById(R.id.button2);
            holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);

            holder.frame = view.findViewById(R.id.frame);

            holder.mergemsgtitle = (TextView) view
                    .findViewById(R.id.mergemsg_title);
            holder.mergemsgbottom = (TextView) view
                    .findViewById(R.id.mergemsg_bottom);
            holder.nameView = (TextView) view
                    .findViewById(R.id.name);
            view.setTag(holder);
            return view;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.msg_row_merged,
                    null);
            MsgHolder holder = new MsgHolder();
            holder.mainView = (LinearLayout) view.findViewById(R.id.main);
            holder.leftHead = (ImageView) view.findViewById(R.id.button1);
            holder.rightHead = (ImageView) view.findViewById(R.id.button2);
            holder.msgView = (TextViewEx) view.findViewById(R.id.msg);
            holder.frame = view.findViewById(R.id.frame);
            holder.iv_resend = (ImageView) view.findViewById(R.id.iv_resend);
            holder.voiceFriend = (ImageView) view
                    .findViewById(R.id.msg_friend_voice);
            holder.voiceUser = (ImageView) view
                    .findViewById(R.id.msg_user_voice);
            holder.nameView = (TextView) view
                    .findViewById(R.id.name);
            view.setTag(holder);
        }
        return view;

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setProgress(FileMsgItem message, long progress) {

    }

    @Override
    public void downloadSuccess(FileMsgItem message) {

    }

    @Override
    public void downloadFail(FileMsgItem message) {

    }

    @Override
    public void uploadProgress(FileMsgItem msgItem, long uploaded, long fileSize) {

    }

    @Override
    public void uploadSuccess(FileMsgItem msgItem) {

    }

    @Override
    public void uploadFail(FileMsgItem msgItem) {

    }

    @Override
    public void uploadEnd(FileMsgItem msgItem, String result) {

    }
}
