/*
 * Renders the rows of a group-channel chat list and handles taps, long presses and file transfers
 * for them. newView picks a row layout from getItemViewType, caches that layout's child views in a
 * MsgHolder and stores it as the view's tag. bindView reads the holder back, fills it from the
 * item at the position, and calls showChatItem to align the bubble and set the avatars. Click
 * handlers read a position or an item back from widget tags to play voice, open viewers, start
 * downloads or resend. The adapter registers with the file upload and download manager singletons
 * as their listener, and onDestory removes it; those callbacks post to mHandler before touching
 * rows.
 */
package cn.com.quarelor.ldbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.ContactDetailActivity;
import cn.com.quarelor.ldbook.GifViewActivity;
import cn.com.quarelor.ldbook.ImageViewPagerActivity;
import cn.com.quarelor.ldbook.MergedDetailsActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.NotifyActivity;
import cn.com.quarelor.ldbook.WebViewActivity;
import cn.com.quarelor.ldbook.event.RefreshConverEvent;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.loader.FileUploadListener;
import cn.com.quarelor.ldbook.loader.FileUploadManager;
import cn.com.quarelor.ldbook.loader.IMCache;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.loader.MapLoaderPro;
import cn.com.quarelor.ldbook.loader.VideoLoaderPro;
import cn.com.quarelor.ldbook.model.ChannelPojo;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.DepartPojo;
import cn.com.quarelor.ldbook.model.EmpRow;
import cn.com.quarelor.ldbook.model.FileMsgItem;
import cn.com.quarelor.ldbook.model.ImageMsgItem;
import cn.com.quarelor.ldbook.model.ItemRow;
import cn.com.quarelor.ldbook.model.MapMsgItem;
import cn.com.quarelor.ldbook.model.MergeMsgItem;
import cn.com.quarelor.ldbook.model.MessagePojo;
import cn.com.quarelor.ldbook.model.PersonModel;
import cn.com.quarelor.ldbook.model.PersonPojo;
import cn.com.quarelor.ldbook.model.RecordMsgItem;
import cn.com.quarelor.ldbook.model.SimpleMsgItem;
import cn.com.quarelor.ldbook.model.TalkerRow;
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.tools.Utils;
import cn.com.quarelor.ldbook.util.AvatarUtil;
import cn.com.quarelor.ldbook.util.BitmapUtils;
import cn.com.quarelor.ldbook.util.DateUtil;
import cn.com.quarelor.ldbook.util.DisplayUtil;
import cn.com.quarelor.ldbook.util.FileUtil;
import cn.com.quarelor.ldbook.util.UtilsHelper;
import cn.com.quarelor.ldbook.web.Method;
import cn.com.quarelor.ldbook.web.RequestTCPMessage;
import cn.com.quarelor.ldbook.web.SendRequest;
import cn.com.quarelor.ldbook.widget.LineProgress;
import cn.com.quarelor.ldbook.widget.TextViewEx;
import cn.com.quarelor.oa.widgets.TwDialogBuilder;
import cn.com.quarelor.oa.tools.Constant;
import cn.com.quarelor.spbook.R;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat adapter for a channel conversation. It also acts as the upload and download listener, so
 * transfer progress and completion come back here and refresh the list.
 */
public class ChannelAdapter extends BaseChatAdapter implements
        FileUploadListener, FileDownloadListener {

    /**
     * Recipient list passed into every group packet built here, in resendMsg and after an upload.
     * It starts empty until setuserids replaces it.
     */
    private Method.StrList userIds = new Method.StrList();
    /**
     * Scratch list of image addresses. onClick rebuilds it from scratch on each image tap and
     * hands it to the pager viewer.
     */
    private List<String> imageList = new ArrayList<String>();
    /**
     * Handler supplied by the owning screen, separate from the inherited mHandler. A long press on
     * a sender avatar sends it a message with what = 1.
     */
    private Handler mhandler;
    /**
     * Holds the last packet built by resendMsg. The background send uses a local copy of it, not
     * this field.
     */
    byte[] msgBody = null;

    /**
     * Both transfer managers get this adapter as their listener here. addItem registers it again,
     * and onDestory undoes it. mChatType 1 is later passed to the merged-message detail screen.
     */
    public ChannelAdapter(Context context, List<MessagePojo> list,
                        String groupName, Handler mhandler) {
        super(context, list, groupName);
        isChannel = true;
        mChatType = 1;
        this.mhandler = mhandler;
        isChannel = true;
        FileUploadManager.getInstance().setListener(this);
        FileDownloadManager.getInstance().setListener(this);
    }

    /**
     * Call this when the chat screen goes away, so the singleton managers stop calling back into
     * this adapter and its context. Downloads are removed by reference; the upload manager's
     * removeListener takes no argument.
     */
    @Override
    public void onDestory() {
        FileDownloadManager.getInstance().removeListener(this);
        FileUploadManager.getInstance().removeListener();
    }

    /**
     * Per-row view cache. Each layout fills only the fields it has and leaves the rest null, which
     * is why showChatItem checks msgView before using it.
     */
    private static class MsgHolder {
        TextViewEx msgView;
        LinearLayout main;
        SimpleDraweeView leftHead;
        SimpleDraweeView rightHead;
        TextView nameView;
        TextView titleView;
        View frame;
        SimpleDraweeView imgView;
        View play;

        ImageView voiceUser;
        ImageView voiceFriend;
        ImageView iv_resend;

        // 文件消息
        TextView downloadView;
        /**
         * File row widgets. The download text, icon, name, size and progress bar are filled in
         * bindView for view type 6.
         */
        ImageView fileIconView;
        TextView fileNameView;
        TextView fileSizeView;
        LineProgress progressView;

        /**
         * Merged-message row: a title line and a summary line that counts the forwarded entries.
         */
        TextView mergemsgtitle;
        TextView mergemsgbottom;

        /**
         * Article row: source text, author, detail text and a second image for the source icon.
         */
        TextView whereView;
        TextView authorView;
        TextView contentView;
        SimpleDraweeView img2View;

        /**
         * Check-in row fields. Each is filled from the JSON body of a view-type-12 item.
         */
        TextView qddd;
        TextView qdusername;
        TextView qdtime;
        TextView qdbz;
        TextView fjdesc;
    }


    /**
     * Probes the file address on the shared executor before queueing a download. A non-200 reply
     * shows the file_expired toast on the UI thread and stops. Any exception ends the task without
     * a message; the Activity cast sits inside the try, so a failure there is caught too. The
     * connection is closed in finally before the download is queued. On success, the tip flag is
     * cleared, the manager downloads under key "0", and the list refreshes after 500 ms.
     */
    private void beginDownload(final FileMsgItem msgItem) {
        // Refreshes right away so the tapped row can redraw before the network probe finishes.
        notifyDataSetChanged();
        MyApp.getInstance().getExcutorService().execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(msgItem.getFileUri());
                    conn = (HttpURLConnection) url
                            .openConnection();
                    // Opening the connection and reading the status code makes a real request; the
                    // response body is never read here.
                    int code = conn.getResponseCode();
                    if (code != 200) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                notifyDataSetChanged();
                                Toast.makeText(
                                        mContext,
                                        mContext.getResources().getString(
                                                R.string.file_expired),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    return;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Cleared before handing off, so the manager sees this as a user-started download.
                msgItem.setNeedTip(false);
                FileDownloadManager.getInstance().toDownload(
                        msgItem, "0");
                // 刷新列表
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 500);
            }
        });
    }



    /**
     * Resends a failed message from what the database stored. It needs the channel row keyed by
     * the item's sendTo and the MessagePojo keyed by row id and account cid; both lookups must
     * return a row. The stored send body and server id are wrapped into a fresh group packet. The
     * message is tracked, then sent on the executor. After that it is marked successful and saved,
     * and a broadcast tells the chat screen to reload.
     */
    private void resendMsg(final SimpleMsgItem msgItem) {
        final ChannelPojo pojo = new Select().from(ChannelPojo.class)
                .where("cid = ?", msgItem.getSendTo()).executeSingle();
        final PersonModel account = MyApp.getInstance().getAccount();
        final MessagePojo message = new Select()
                .from(MessagePojo.class)
                .where("Id = ? and cid = ?", msgItem.getId(),
                        MyApp.getInstance().getAccount().getCid())
                .executeSingle();
        // Maps item type codes to packet types: 0 text, 2 sound, 3 file, 9 notice file, 99 face,
        // 59 signed. Anything else is sent as an image, so an item of type 1 takes the last
        // branch.
        Method.MessageType type;
        if (msgItem.getType() == 0) {
            type = Method.MessageType.MessageType_Text;
        } else if (msgItem.getType() == 2) {
            type = Method.MessageType.MessageType_Sound;
        } else if (msgItem.getType() == 3) {
            type = Method.MessageType.MessageType_File;
        } else if (msgItem.getType() == 9) {
            type = Method.MessageType.MessageType_NoticeFile;
        } else if (msgItem.getType() == 99) {
            type = Method.MessageType.MessageType_Face;
        } else if (msgItem.getType() == 59) {
            type = Method.MessageType.MessageType_Signed;
        } else {
            type = Method.MessageType.MessageType_Image;
        }
        // Group packets carry an empty font type and colour 0.
        Method.FontInfo fontInfo = new Method.FontInfo();
        fontInfo.szFontType = "";
        fontInfo.fontColor = 0;
        msgBody = RequestTCPMessage.GroupMessage3(pojo.getChannelId(),
                pojo.getChannelName(), account.getUserid(), account.getName(),
                type, message.getSendBody(), fontInfo,
                message.getServerId(), userIds);
        final byte[] sendBody = msgBody;
        // A packet of one byte or less is not sent. Nothing is then tracked or saved, so the item
        // stays unsuccessful and keeps its resend icon.
        if (msgBody != null && msgBody.length > 1) {
            // Tracking starts before the send is queued, keyed by server id and creation time.
            MessageTracker.getInstance().trackMsg(message.getServerId(),
                    message.getCreateTime(), 0);
            MyApp.getInstance().getExcutorService().submit(new Runnable() {

                @Override
                public void run() {
                    // The task sends the copy made here, not the msgBody field.
                    PushSDK.getInstance().sendData(mContext, sendBody);
                    // 发送成功
                    message.setSuccess(true);
                    // The message is marked sent and saved right after sendData returns on the
                    // worker thread; the send's outcome is not checked.
                    message.save();
                    // The chat screen listens for this action to reload the current messages from
                    // storage.
                    Intent intent = new Intent(
                            "zwtx_action_refersh_current_msg");
                    MyApp.getContext().sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Lays out a bubble row for one direction. Sent rows align right, hide the sender name, use
     * white text and show the account's avatar. Received rows align left, show the sender name,
     * tag the left avatar with the item and load the sender's avatar. The bubble background is
     * chosen by view type: 3, 4, 5, 11 and 13 get the image bubble, 12 gets the sign bubble, and
     * others get the text bubble. A received text-style row whose stored message has atmessage ==
     * 1 gets the at bubble instead.
     */
    private void showChatItem(boolean isSend, MsgHolder holder,
                              ItemRow itemRow, int type) {
        if (isSend) {
            // Rows are recycled between directions, so both avatars, the name and the gravity are
            // set on every call.
            holder.leftHead.setVisibility(View.INVISIBLE);
            holder.rightHead.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
            // The name is cleared as well as hidden, so text from a received row reused here does
            // not linger.
            holder.nameView.setText("");
            holder.main.setGravity(Gravity.RIGHT);

            if (holder.msgView != null) {
                holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            // With no cached icon address for the account, the local default avatar shows. The
            // IMG_WORDS setting set to 1 replaces it with a bitmap drawn from the account name.
            if (TextUtils.isEmpty(IMCache.getInstance().getIcon(MyApp.getInstance().getAccount().getUserid()))) {
                AvatarUtil.displayLoaclAvatar(R.drawable.people_icon1, holder.rightHead);
                if (Constant.getValue("IMG_WORDS", 0) == 1)
                    holder.rightHead.setImageBitmap(BitmapUtils.textAsBitmap(
                            mContext, R.color.title_bg, MyApp
                                    .getInstance().getAccount().getName(), 250));
            } else {
                // With an icon address, the failure and placeholder images are both a large name
                // bitmap. A slow or failed load then still shows the name.
                holder.rightHead
                        .getHierarchy()
                        .setFailureImage(
                                new BitmapDrawable(BitmapUtils
                                        .textAsBitmapLargeText(
                                                mContext,
                                                R.color.title_bg,
                                                MyApp.getInstance()
                                                        .getAccount().getName(),
                                                500)));
                holder.rightHead
                        .getHierarchy()
                        .setPlaceholderImage(
                                new BitmapDrawable(BitmapUtils
                                        .textAsBitmapLargeText(
                                                mContext,
                                                R.color.title_bg,
                                                MyApp.getInstance()
                                                        .getAccount().getName(),
                                                500)));
                Uri uri = Uri.parse(IMCache
                        .getInstance()
                        .getIcon(MyApp.getInstance().getAccount()
                                .getUserid()));
                holder.rightHead.setImageURI(uri);
            }
            // Media-style view types share the image bubble; view type 12 has its own sign bubble.
            if (type == 3 || type == 4 || type == 5 || type == 11 || type == 13) {
                holder.frame
                        .setBackgroundResource(R.drawable.img_right_over);
            } else if (type == 12) {
                holder.frame
                        .setBackgroundResource(R.drawable.sign_right_over);
            } else {
                holder.frame.setBackgroundResource(R.drawable.comm_right_over);
            }
            // The video play button's left margin depends on the bubble side: 23 dp for sent rows
            // here, 28 dp for received rows below. It is set on every bind because rows are
            // recycled.
            if (type == 5) {
                ((RelativeLayout.LayoutParams) holder.play.getLayoutParams()).leftMargin = DisplayUtil
                        .convertDIP2PX(23);
            }
        } else {
            // This database query runs on every bind of a received row. Its only use is the
            // at-mention flag, and a missing row gives the plain bubble.
            MessagePojo pojo = (MessagePojo) new Select().from(MessagePojo.class)
                    .where("Id = ? and cid = ?", itemRow.getId(), MyApp.getInstance().getAccount().getCid())
                    .executeSingle();
            holder.leftHead.setVisibility(View.VISIBLE);
            // The avatar's tag carries the row to onClick and onLongClick for the avatar id.
            holder.leftHead.setTag(itemRow);
            holder.rightHead.setVisibility(View.INVISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.main.setGravity(Gravity.LEFT);
            String name = "";
            // A non-empty sender name wins; otherwise rName is shown. An item whose sender name is
            // "" therefore shows rName.
            if (itemRow.getSenderName() != null && !TextUtils.isEmpty(itemRow.getSenderName())) {
                holder.nameView.setText(itemRow.getSenderName());
                name = itemRow.getSenderName();
            } else {
                holder.nameView.setText(itemRow.getrName());
                name = itemRow.getrName();
            }


            // 头像加载
            if (TextUtils.isEmpty(IMCache.getInstance().getIcon(
                    itemRow.getSpeckId()))) {
                // Same avatar rules as for sent rows, keyed by the sender's speckId: a text bitmap
                // when IMG_WORDS is 1, otherwise the default resource loaded as a res URI.
                if (Constant.getValue("IMG_WORDS", 0) == 1)
                    holder.leftHead.setImageBitmap(BitmapUtils.textAsBitmap(
                            mContext, R.color.title_bg, name, 250));
                else {
                    Uri uri = Uri.parse("res:///" + R.drawable.people_icon1);
                    holder.leftHead.setImageURI(uri);
                }
            } else {
                // Failure and placeholder images use the sender's display name chosen above.
                holder.leftHead.getHierarchy().setFailureImage(
                        new BitmapDrawable(BitmapUtils.textAsBitmapLargeText(
                                mContext, R.color.title_bg, name, 500)));
                holder.leftHead
                        .getHierarchy()
                        .setPlaceholderImage(
                                new BitmapDrawable(BitmapUtils
                                        .textAsBitmapLargeText(
                                                mContext,
                                                R.color.title_bg,
                                                name, 500)));
                Uri uri = Uri.parse(IMCache.getInstance().getIcon(
                        itemRow.getSpeckId()));
                holder.leftHead.setImageURI(uri);
            }
            if (holder.msgView != null) {
                holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
            }
            if (type == 3 || type == 4 || type == 5 || type == 11
                    || type == 13) {
                holder.frame
                        .setBackgroundResource(R.drawable.img_left_over);
            } else if (type == 12) {
                holder.frame
                        .setBackgroundResource(R.drawable.sign_left_over);
            } else {
                // The at-mention bubble applies only to text-style bubbles. Media and sign bubbles
                // ignore the flag.
                if (pojo != null && pojo.getatmessage() == 1) {
                    holder.frame.setBackgroundResource(R.drawable.at_left_over);
                } else {
                    holder.frame
                            .setBackgroundResource(R.drawable.comm_left_over);
                }
            }
            if (type == 5) {
                ((RelativeLayout.LayoutParams) holder.play.getLayoutParams()).leftMargin = DisplayUtil
                        .convertDIP2PX(28);
            }
        }
    }

    /**
     * Inflates one of several row layouts by view type. Types 0 and 7 share the time row, 3 and 11
     * share the image row, and every unlisted type gets channel_msg_row for text and voice. Most
     * bubble layouts wire the frame for click and long click, the left avatar for both, and the
     * resend icon for click. onClick and onLongClick then dispatch by view id. The holder is
     * stored as the view's tag for bindView.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        int type = getItemViewType(position);
        View v = null;
        if (type == 0 || type == 7) {
            v = LayoutInflater.from(context).inflate(R.layout.time_row, null);
            // 存储于view的tag
            MsgHolder holder = new MsgHolder();
            holder.titleView = (TextView) v.findViewById(R.id.title);
            v.setTag(holder);
        } else if (type == 3 || type == 11) {
            v = LayoutInflater.from(context).inflate(
                    R.layout.channel_img_row, null);
            MsgHolder holder = new MsgHolder();
            holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
            holder.frame = v.findViewById(R.id.frame);
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);

            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            // A resend tap opens a confirmation in onClick. The item to resend is whatever
            // bindView last put in this icon's tag.
            holder.iv_resend.setOnClickListener(this);

            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            holder.leftHead.setOnClickListener(this);
            v.setTag(holder);

        } else if (type == 5) {
            v = LayoutInflater.from(context).inflate(R.layout.channel_video_row, null);
            MsgHolder holder = new MsgHolder();
            holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
            holder.frame = v.findViewById(R.id.frame);
            holder.play = v.findViewById(R.id.play);
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);

            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);

            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            holder.leftHead.setOnClickListener(this);
            v.setTag(holder);
        } else if (type == 4) {
            v = LayoutInflater.from(context).inflate(R.layout.channel_map_row, null);
            MsgHolder holder = new MsgHolder();
            holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
            holder.frame = v.findViewById(R.id.frame);
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);

            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            holder.leftHead.setOnClickListener(this);
            v.setTag(holder);
        } else if (type == 6) {
            v = LayoutInflater.from(context).inflate(R.layout.file_msg_row,
                    null);
            MsgHolder holder = new MsgHolder();
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);
            holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);
            // Hidden by default here; bindView decides per file state whether it shows.
            holder.iv_resend.setVisibility(View.GONE);
            holder.frame = v.findViewById(R.id.frame);
            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.downloadView = (TextView) v.findViewById(R.id.download);
            holder.fileIconView = (ImageView) v.findViewById(R.id.icon);
            holder.fileNameView = (TextView) v.findViewById(R.id.title);
            holder.fileSizeView = (TextView) v.findViewById(R.id.subTitle);
            holder.progressView = (LineProgress) v.findViewById(R.id.progress);
            holder.leftHead.setOnClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            v.setTag(holder);
        } else if (type == 8) {
            // Merged-message rows wire only the frame; this layout's avatars and resend icon get
            // no listeners.
            v = LayoutInflater.from(context).inflate(R.layout.channel_merge_msg_row,
                    null);
            MsgHolder holder = new MsgHolder();
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.frame = v.findViewById(R.id.frame);
            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.mergemsgtitle = (TextView) v
                    .findViewById(R.id.mergemsg_title);
            holder.mergemsgbottom = (TextView) v
                    .findViewById(R.id.mergemsg_bottom);
            v.setTag(holder);
        } else if (type == 9) {
            v = LayoutInflater.from(context).inflate(R.layout.redbag_msg_row, null);
            // 存储于view的tag
            MsgHolder holder = new MsgHolder();
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);
            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.frame = v.findViewById(R.id.frame);
            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);

            holder.leftHead.setOnClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            v.setTag(holder);
        } else if (type == 10) {
            v = LayoutInflater.from(context).inflate(R.layout.redbag_tip_msg_row, null);
            // 存储于view的tag
            MsgHolder holder = new MsgHolder();
            holder.titleView = (TextView) v.findViewById(R.id.title);
            // In this row the title itself is tappable; onClick's title branch reads its tag as a
            // position.
            holder.titleView.setOnClickListener(this);
            v.setTag(holder);
        } else if (type == 12) {
            v = LayoutInflater.from(context).inflate(R.layout.channel_map_new_row, null);
            MsgHolder holder = new MsgHolder();
            holder.qdusername = (TextView) v.findViewById(R.id.qdusername);
            holder.qddd = (TextView) v.findViewById(R.id.qddd);
            holder.qdtime = (TextView) v.findViewById(R.id.qdtime);
            holder.qdbz = (TextView) v.findViewById(R.id.qdbz);
            holder.fjdesc = (TextView) v.findViewById(R.id.fjdesc);

            holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
            holder.frame = v.findViewById(R.id.frame);
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);

            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            holder.leftHead.setOnClickListener(this);
            v.setTag(holder);
        }
        else if (type == 13) {
            v = LayoutInflater.from(context).inflate(R.layout.article_msg_row, null);
            MsgHolder holder = new MsgHolder();

            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.contentView = (TextView) v.findViewById(R.id.content);
            holder.whereView = (TextView) v.findViewById(R.id.where);
            holder.authorView = (TextView) v.findViewById(R.id.author);

            holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
            holder.img2View = (SimpleDraweeView) v.findViewById(R.id.img2);
            holder.frame = v.findViewById(R.id.frame);
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);

            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            holder.leftHead.setOnClickListener(this);
            v.setTag(holder);
        }
        else {
            v = LayoutInflater.from(context).inflate(R.layout.channel_msg_row, null);
            MsgHolder holder = new MsgHolder();
            holder.leftHead = (SimpleDraweeView) v.findViewById(R.id.button1);
            holder.rightHead = (SimpleDraweeView) v.findViewById(R.id.button2);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.msgView = (TextViewEx) v.findViewById(R.id.msg);

            holder.frame = v.findViewById(R.id.frame);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);

            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            // Long-pressing the text forwards the message through onLongClick, the same as
            // long-pressing the frame.
            holder.msgView.setOnLongClickListener(this);
            holder.voiceFriend = (ImageView) v
                    .findViewById(R.id.msg_friend_voice);
            holder.voiceUser = (ImageView) v.findViewById(R.id.msg_user_voice);
            v.setTag(holder);
            holder.leftHead.setOnClickListener(this);
            holder.leftHead.setOnLongClickListener(this);

        }


        return v;
    }

    /**
     * Fills a recycled row for the item at a position. The view type chosen here must match the
     * one newView used for the view, because the holder only has that layout's fields. Most bubble
     * branches set the frame tag to the position and decide the resend icon, then call
     * showChatItem. A few branches then override the background or text colours showChatItem set.
     */
    @Override
    protected void bindView(View v, Context context, int position) {
        MsgHolder holder = (MsgHolder) v.getTag();
        int type = this.getItemViewType(position);

        // Time header: the item's time is formatted as a chat timestamp. View type 7 uses the same
        // layout to show the message text itself.
        if (type == 0) {
            ItemRow msg = this.getItem(position);
            holder.titleView.setText(DateUtil.getTimeschatString(msg.getTime()));
        } else if (type == 7) {
            SimpleMsgItem msg = (SimpleMsgItem) this.getItem(position);
            holder.titleView.setText(msg.getMsg());
        } else if (type == 3 || type == 11) {// 图片类型
            // The frame's tag holds the position this view was last bound to. The row is rebound
            // every time, so a changed item or send state always shows. The tag must stay an Integer,
            // since the tap handler reads it back as the item's position.
            {
                ImageMsgItem msgItem = (ImageMsgItem) this.getItem(position);
                holder.frame.setTag(position);
                // Clearing the drawable first stops a recycled row from showing the previous
                // picture while the loader works.
                holder.imgView.setImageDrawable(null);

                // The resend icon shows only for sent items that have not succeeded. Its tag then
                // holds the item for resendMsg.
                if (msgItem.getIsSend()) {
                    if (msgItem.isSuccess()) {
                        holder.iv_resend.setVisibility(View.GONE);
                    } else {
                        holder.iv_resend.setVisibility(View.VISIBLE);
                        holder.iv_resend.setTag(msgItem);
                    }
                } else {
                    holder.iv_resend.setVisibility(View.GONE);
                }

                // GIF images get a fixed 140 × 140 dp frame. Other images keep the layout's own
                // parameters.
                if (msgItem.getBigImg() != null && msgItem.getBigImg().contains("gif")) {
                    RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(
                            Utils.convertDIP2PX(MyApp.getContext(), 140),
                            Utils.convertDIP2PX(MyApp.getContext(), 140));
                    holder.imgView.setLayoutParams(vl);
                }
                ImageLoaderPro.getInstance().displayChatFavImg(msgItem, holder.imgView,
                        getGroupname(), 1);
                showChatItem(msgItem.getIsSend(), holder, msgItem, type);
            }
        } else if (type == 5) {
            {
                VideoMsgItem msgItem = (VideoMsgItem) this.getItem(position);
                holder.frame.setTag(position);
                holder.imgView.setImageDrawable(null);

                if (msgItem.getIsSend()) {
                    if (msgItem.isSuccess()) {
                        holder.iv_resend.setVisibility(View.GONE);
                    } else {
                        holder.iv_resend.setVisibility(View.VISIBLE);
                        holder.iv_resend.setTag(msgItem);
                    }
                } else {
                    holder.iv_resend.setVisibility(View.GONE);
                }

                VideoLoaderPro.getInstance().displayChatVedio(msgItem, holder.imgView,
                        getGroupname(), 1);
                showChatItem(msgItem.getIsSend(), holder, msgItem, type);
            }
        } else if (type == 4) {
            {
                MapMsgItem msgItem = (MapMsgItem) this.getItem(position);
                holder.frame.setTag(position);
                holder.imgView.setImageDrawable(null);

                if (msgItem.getIsSend()) {
                    if (msgItem.isSuccess()) {
                        holder.iv_resend.setVisibility(View.GONE);
                    } else {
                        holder.iv_resend.setVisibility(View.VISIBLE);
                        holder.iv_resend.setTag(msgItem);
                    }
                } else {
                    holder.iv_resend.setVisibility(View.GONE);
                }
                // Builds a static map image address. The item's message text goes in as the marker
                // coordinates, at zoom 17 and 450 × 270.
                MapLoaderPro.getInstance().displayChatMap(String.format(
                        "http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&" +
                                "key=YOUR_AMAP_KEY&zoom=17&size=450*270",
                        msgItem.getMsg()), holder.imgView);
                showChatItem(msgItem.getIsSend(), holder, msgItem, type);
            }
        } else if (type == 12) {
            {
                SimpleMsgItem msgItem = (SimpleMsgItem) this.getItem(position);
                holder.frame.setTag(position);
                holder.imgView.setImageDrawable(null);

                if (msgItem.getIsSend()) {
                    if (msgItem.isSuccess()) {
                        holder.iv_resend.setVisibility(View.GONE);
                    } else {
                        holder.iv_resend.setVisibility(View.VISIBLE);
                        holder.iv_resend.setTag(msgItem);
                    }
                } else {
                    holder.iv_resend.setVisibility(View.GONE);
                }
                // The check-in body is JSON with longitude, latitude, location, remark, time and
                // files. The map marker is "longitude,latitude" at zoom 14 and 360 × 195. A parse
                // failure or missing key only prints the stack trace and skips the remaining
                // fields; showChatItem still runs after the catch.
                try {
                    JSONObject object = new JSONObject(msgItem.getMsg());
                    MapLoaderPro.getInstance().displayChatMap(String.format(
                            "http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&" +
                                    "key=YOUR_AMAP_KEY&zoom=14&size=360*195",
                            object.getString("longitude")+","+object.getString("latitude")), holder.imgView);
                    if (msgItem.getIsSend()) {
                        // Sent check-ins show the account name. Received ones prefer the sender
                        // name over rName, as showChatItem does.
                        holder.qdusername.setText(MyApp.getInstance().getAccount().getName()+" ");
                    } else {
                        if (msgItem.getSenderName() != null && !TextUtils.isEmpty(msgItem.getSenderName())) {
                            holder.qdusername.setText(msgItem.getSenderName()+" ");
                        } else {
                            holder.qdusername.setText(msgItem.getrName());
                        }
                    }
                    holder.qddd.setText("在"+object.getString("location")+"签到");
                    holder.qdbz.setText(object.getString("remark"));
                    holder.qdtime.setText(object.getString("time"));
                    // files holds a JSON array as a string; its length gives the attachment count.
                    // If it is missing or unparsable, the count reads 0.
                    try {
                        JSONArray array = new JSONArray(object.getString("files"));
                        holder.fjdesc.setText(array.length()+"个附件");
                    } catch (Exception e) {
                        holder.fjdesc.setText("0个附件");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showChatItem(msgItem.getIsSend(), holder, msgItem, type);
            }
        } else if (type == 13) {
            {
                SimpleMsgItem msgItem = (SimpleMsgItem) this.getItem(position);
                holder.frame.setTag(position);
                holder.imgView.setImageDrawable(null);

                if (msgItem.getIsSend()) {
                    if (msgItem.isSuccess()) {
                        holder.iv_resend.setVisibility(View.GONE);
                    } else {
                        holder.iv_resend.setVisibility(View.VISIBLE);
                        holder.iv_resend.setTag(msgItem);
                    }
                } else {
                    holder.iv_resend.setVisibility(View.GONE);
                }
                // The article body is JSON; each key is applied only when present and non-null.
                // type picks the source text and an icon pair: 论坛 and 活动 have their own, and any
                // other value gets the default pair. imageUrl runs after type, so it wins. For
                // example, type 活动 with imageUrl "" gives the sharehttp image, the huod_m second
                // image and the source 来自应用中心.
                try {
                    JSONObject object = new JSONObject(msgItem.getMsg());

                    if (!object.isNull("title")) {
                        String title = object.getString("title");
                        holder.contentView.setText(title);
                    }
                    if (!object.isNull("detail")) {
                        String content = object.getString("detail");
                        holder.contentView.setText(content);
                    }
                    if (!object.isNull("name")) {
                        String author = object.getString("name");
                        holder.authorView.setText(author);
                    }
                    if (!object.isNull("type")) {
                        String where = object.getString("type");
                        holder.whereView.setText("来自"+where);
                        Uri uri;
                        Uri uri2;
                        if (where.equals("论坛")) {
                            uri = Uri.parse("res:///" + R.drawable.lunt_l);
                            uri2 = Uri.parse("res:///" + R.drawable.lunt_m);
                            holder.imgView.setImageURI(uri);
                            holder.img2View.setImageURI(uri2);
                        } else if (where.equals("活动")) {
                            uri = Uri.parse("res:///" + R.drawable.huod_l);
                            uri2 = Uri.parse("res:///" + R.drawable.huod_m);
                            holder.imgView.setImageURI(uri);
                            holder.img2View.setImageURI(uri2);
                        } else {
                            uri = Uri.parse("res:///" + R.drawable.bow_l);
                            uri2 = Uri.parse("res:///" + R.drawable.bow_m);
                            holder.imgView.setImageURI(uri);
                            holder.img2View.setImageURI(uri2);
                        }
                    }
                    if (!object.isNull("imageUrl")) {
                        String imgUrl = object.getString("imageUrl");
                        Uri uri;
                        if (TextUtils.isEmpty(imgUrl)) {
                            uri = Uri.parse("res:///" + R.drawable.sharehttp);
                        } else
                            uri = Uri.parse(imgUrl);

                        holder.imgView.setImageURI(uri);
                        holder.whereView.setText("来自应用中心");
                    }
                    // The address is read again in onClick when the row is tapped.
                    if (!object.isNull("url")) {
                        String url = object.getString("url");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showChatItem(msgItem.getIsSend(), holder, msgItem, type);
            }
        } else if (type == 6) {
            // File row. showChatItem runs first so the later colour settings win over it. The
            // progress bar's total is the item's file size.
            FileMsgItem msgItem = (FileMsgItem) this.getItem(position);
            holder.frame.setTag(position);
            showChatItem(msgItem.getIsSend(), holder, msgItem, type);
            holder.fileIconView.setImageResource(FileUtil.getFileDrawable(msgItem
                    .getFileName()));
            holder.fileNameView.setText(msgItem.getMsg());
            holder.fileSizeView.setText(FileUtil.getFileLengthString(msgItem
                    .getFileSize()));
            holder.frame.setOnClickListener(this);
            holder.progressView.setTotalSize(msgItem.getFileSize());

            // A sent file whose address still starts with "||" has not been uploaded; uploadEnd
            // swaps in a server address. If the upload flag is set, the progress bar shows and the
            // upload manager takes this row's progress view on every bind. Otherwise the resend
            // icon appears with the item in its tag and the progress bar hides.
            if (msgItem.getIsSend() && msgItem.getFileUri().startsWith("||")) {
                holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                holder.downloadView.setVisibility(View.VISIBLE);
                // 如果已经在上传,或者上传暂停
                if (msgItem.isUploadFlag()
                        && msgItem.getFileUri().startsWith("||")) {
                    holder.iv_resend.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                    FileUploadManager.getInstance().uploadFile(msgItem,
                            holder.progressView);
                    holder.downloadView.setText("");
                } else {
                    holder.iv_resend.setVisibility(View.VISIBLE);
                    holder.iv_resend.setTag(msgItem);
                    holder.progressView.setVisibility(View.INVISIBLE);
                    holder.downloadView.setText(R.string.uploaded);
                }
            } else {

                // Received files let the download manager fill the progress bar and button text
                // from its own state for key "0".
                if (!msgItem.getIsSend()) {
                    holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_file_button));
                    holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                    holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
                    holder.iv_resend.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                    FileDownloadManager.getInstance().display(holder.progressView,
                            holder.downloadView, msgItem, "0");
                } else {
                    // A sent file that is already uploaded still goes through the download
                    // manager's display. The button text is then overwritten with the uploaded
                    // string.
                    holder.downloadView.setVisibility(View.VISIBLE);
                    holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    holder.iv_resend.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                    FileDownloadManager.getInstance().display(holder.progressView,
                            holder.downloadView, msgItem, "0");
                    holder.downloadView.setText(R.string.uploaded);
                }
            }
        }
        else if (type == 10) {
            // The message is "<id>#!@$#<target>", and the row shows everything after the first
            // separator. For example, "abc#!@$#xyz" shows "xyz"; a message without the separator
            // shows empty text. The title tag is the position for onClick.
            SimpleMsgItem simpleMsgItem = (SimpleMsgItem) this.getItem(position);
            holder.titleView.setTag(position);
            String text = "";
            if(simpleMsgItem.getMsg().contains("#!@$#")) {
                text = simpleMsgItem.getMsg().substring(simpleMsgItem.getMsg()
                        .indexOf("#!@$#") + "#!@$#".length(), simpleMsgItem.getMsg().length());
            }
            holder.titleView.setText(text);
        }
        else if (type == 9) {
            SimpleMsgItem simpleMsgItem = (SimpleMsgItem) this.getItem(position);
            String text = "";
            if(simpleMsgItem.getMsg().contains("#!@$#")) {
                text = simpleMsgItem.getMsg().substring(simpleMsgItem.getMsg()
                        .indexOf("#!@$#") + "#!@$#".length(), simpleMsgItem.getMsg().length());
            }
            holder.titleView.setText(text);
            showChatItem(simpleMsgItem.getIsSend(), holder, simpleMsgItem, type);
            // Set after showChatItem so this background replaces the text bubble chosen there.
            if (simpleMsgItem.getIsSend()) {
                holder.frame.setBackgroundResource(R.drawable.redbg_right);
            } else {
                holder.frame.setBackgroundResource(R.drawable.redbg_left);
            }
            holder.frame.setTag(position);
        } else if (type == 8) {
            // The merged body splits on "||". It needs at least three parts: part 0 is the title
            // and part 2 is a ';'-separated list of forwarded entries. For example, "T||x||a;b;c"
            // shows title T and a summary with the count 3 between the look and forward_msg
            // strings. With fewer parts, both texts keep their previous content.
            MergeMsgItem msgItem = (MergeMsgItem) this.getItem(position);
            holder.frame.setTag(position);

            String[] array = msgItem.getMsg().split("\\|\\|");
            if (array != null && array.length > 2) {
                holder.mergemsgtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                holder.mergemsgbottom.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                String[] contents = array[2].split(";");
                String bottom = mContext.getResources().getString(R.string.look)
                        + contents.length
                        + mContext.getResources().getString(R.string.forward_msg);


                holder.mergemsgtitle.setText(array[0]);
                holder.mergemsgbottom.setText(bottom);
            }

            // Here the resend icon depends only on isSuccess, not on the send direction.
            if (msgItem.isSuccess()) {
                holder.iv_resend.setVisibility(View.GONE);
            } else {
                holder.iv_resend.setVisibility(View.VISIBLE);
                holder.iv_resend.setTag(msgItem);
            }

            showChatItem(msgItem.getIsSend(), holder, msgItem, type);
        } else {
            // Text or voice row. Item type 2 is a voice message: its record file loads into the
            // voiceUser image, and the sent or received voice icon is shown. All other items hide
            // both voice icons.
            SimpleMsgItem msgItem = (SimpleMsgItem) this.getItem(position);
            if(msgItem.getType() == 2) {
                recorderLoader.loadRecord(
                        ((RecordMsgItem) msgItem).getRecordFilePath(),
                        holder.voiceUser, msgItem.getSpeckId());
                if (msgItem.getIsSend()) {
                    holder.voiceUser.setVisibility(View.VISIBLE);
                    holder.voiceFriend.setVisibility(View.GONE);
                } else {
                    holder.voiceUser.setVisibility(View.GONE);
                    holder.voiceFriend.setVisibility(View.VISIBLE);
                }
            }else {
                holder.voiceUser.setVisibility(View.GONE);
                holder.voiceFriend.setVisibility(View.GONE);
            }


            if (msgItem.isSuccess()) {
                holder.iv_resend.setVisibility(View.GONE);
            } else {
                holder.iv_resend.setVisibility(View.VISIBLE);
                holder.iv_resend.setTag(msgItem);
            }
            holder.frame.setTag(position);
            showChatItem(msgItem.getIsSend(), holder, msgItem, type);
            // The text view's tag is also the position; setGifText renders the message text.
            // Received rows get a darker link colour.
            holder.msgView.setTag(position);
            holder.msgView.setGifText(msgItem.getMsg());
            if (!msgItem.getIsSend())
                holder.msgView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.text_dark));
        }
    }

    /**
     * Appends a row and its stored message together, so dataList and source grow in step. Item
     * types 1 and 99 also push their big-image address onto the front of bigUrl. Listener
     * registration is repeated here, unlike in the three-argument overload.
     */
    @Override
    public void addItem(ItemRow item, MessagePojo pojo) {
        FileUploadManager.getInstance().setListener(this);
        FileDownloadManager.getInstance().setListener(this);
        if (item.getType() == 1 || item.getType() == 99) {
            bigUrl.add(0, ((ImageMsgItem) item).getBigImg());
        }
        this.dataList.add(item);
        this.source.add(pojo);
    }

    @Override
    public void addItem(ItemRow item, String recordFile, MessagePojo pojo) {
        if (item.getType() == 1 || item.getType() == 99) {
            bigUrl.add(0, ((ImageMsgItem) item).getBigImg());
        }
        this.dataList.add(item);
        this.source.add(pojo);
    }

    /**
     * Removal is a no-op for channel chats.
     */
    @Override
    public void removeItem(ItemRow item) {
    }

    /**
     * Dispatches by the id of the tapped view. For the frame, the tag position fetches the item,
     * and the branch follows the item's own type code, not the view type. Voice plays, images open
     * a viewer, video and map items open their screens, articles open a web view, files open or
     * download, merged messages open details, and packet items send a detail request. The resend
     * icon asks for confirmation. The avatar opens the sender's contact card, and the packet tip
     * title sends a detail request.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.frame) {
            SimpleMsgItem msgItem = (SimpleMsgItem) this.getItem((int) v.getTag());
            // Sent voice uses the user icon with the left_voice animation, received voice the
            // friend icon with right_voice. The record file name is the second "/"-separated part
            // of the record path, so "rec/a.amr" gives "a.amr".
            if (msgItem.getType() == 2) {
                ImageView mivVoice;
                AnimationDrawable mivAnimation = null;
                if (msgItem.getIsSend()) {
                    mivVoice = (ImageView) v.findViewById(R.id.msg_user_voice);
                    mivAnimation = (AnimationDrawable) mContext.getResources()
                            .getDrawable(R.drawable.left_voice);
                } else {
                    mivVoice = (ImageView) v.findViewById(R.id.msg_friend_voice);
                    mivAnimation = (AnimationDrawable) mContext.getResources()
                            .getDrawable(R.drawable.right_voice);
                }
                mivVoice.setImageDrawable(mivAnimation);
                MediaPlayService.getInstance().palyRecord(mivVoice, mivAnimation,
                        msgItem.getIsSend(),
                        recorderLoader.getRecordFile(((RecordMsgItem) msgItem)
                                .getRecordFilePath().split("/")[1]));
            } else if (msgItem.getType() == 1 ||
                    msgItem.getType() == 4 ||
                    msgItem.getType() == 5 ||
                    msgItem.getType() == 99) {
                if (msgItem instanceof ImageMsgItem) {
                    ImageMsgItem imageMsgItem = (ImageMsgItem) msgItem;
                    // GIFs go to the GIF viewer, preferring the local path over the big-image
                    // address, and stop here.
                    if (imageMsgItem.getBigImg() != null && imageMsgItem.getBigImg().contains("gif")) {
                        Intent intent = new Intent(mContext,
                                GifViewActivity.class);
                        if (!TextUtils.isEmpty(imageMsgItem.getLocalPath())) {
                            intent.putExtra("img", imageMsgItem.getLocalPath());
                        } else {
                            intent.putExtra("img", imageMsgItem.getBigImg());
                        }
                        intent.putExtra("pid", personId);
                        mContext.startActivity(intent);
                        return;
                    }
                    // Gathers every image in the conversation, in source order. Types 1 and 99 add
                    // their local path with a "LocalPath" suffix, or their file path. Type 6 takes
                    // the text between the first "[" and "]", drops one character from each end,
                    // splits on "||" and keeps the second piece. For example, "x[{a||b}]" gives
                    // "{a||b}", then "a||b", then "b".
                    imageList.clear();
                    for(int i=0;i<source.size();i++){
                        MessagePojo messageInfo = source.get(i);
                        if (messageInfo.getMsgType() == 1 || messageInfo.getMsgType() == 99) {
                            if (messageInfo.getLocalPath() != null) {
                                imageList.add(messageInfo.getLocalPath()+"LocalPath");
                            } else {
                                imageList.add(messageInfo.getFilePath());
                            }
                        }else if (messageInfo.getMsgType() == 6) {
                            if (messageInfo.getContent().contains("[")) {
                                String content = messageInfo.getContent().substring(
                                        messageInfo.getContent().indexOf("[") + 1,
                                        messageInfo.getContent().indexOf("]"));
                                String[] array = content.substring(1,
                                        content.length() - 1).split("\\|\\|");
                                imageList.add(array[1]);
                            }
                        }
                    }
                    Intent i = new Intent(mContext,
                            ImageViewPagerActivity.class);
                    // The current image is the local path if set, else the message text when there
                    // is no big image, else the big-image address.
                    if (!TextUtils.isEmpty(imageMsgItem.getLocalPath())) {
                        i.putExtra("current", imageMsgItem.getLocalPath());
                    } else if (TextUtils.isEmpty(imageMsgItem.getBigImg())) {
                        i.putExtra("current", imageMsgItem.getMsg());
                    } else {
                        i.putExtra("current", imageMsgItem.getBigImg());
                    }
                    i.putStringArrayListExtra("bigurl", (ArrayList) imageList);
                    mContext.startActivity(i);
                } else if (msgItem instanceof VideoMsgItem) {
                    VideoMsgItem videoMsgItem = (VideoMsgItem) msgItem;
                    playActivity(videoMsgItem);
                }
                else {
                    // Any item of these types that is neither an image nor a video is treated as a
                    // map item.
                    MapMsgItem mapMsgItem = (MapMsgItem) msgItem;
                    toNavicateActivity(mapMsgItem);
                }
            } else if (msgItem.getType() == 13) {
                // Only a present url key opens the web view; a bad JSON body is only logged.
                try {
                    JSONObject object = new JSONObject(msgItem.getMsg());
                    if (!object.isNull("url")) {
                        String url = object.getString("url");
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("title", "详情");
                        intent.putExtra("actionbar", true);
                        intent.putExtra("url",url);
                        mContext.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msgItem.getType() == 8) {
                // Opens the notice screen for this group, passing the person id and group name in
                // a TalkerRow.
                Intent intent = new Intent(mContext, NotifyActivity.class);
                TalkerRow row = new TalkerRow();
                row.setPid(personId);
                row.setName(getGroupname());
                intent.putExtra("user", row);
                mContext.startActivity(intent);
            }
            // 文件消息
            else if (msgItem.getType() == 9 || msgItem.getType() == 3) {
                // Sender side: open the local copy if it still exists, otherwise fetch it.
                // Receiver side: an item marked downloaded opens from the download manager's base
                // folder. This happens only if the file name is a single plain segment; otherwise
                // the tap does nothing. Items not yet downloaded go through beginDownload.
                FileMsgItem item = (FileMsgItem) msgItem;
                if (item.getIsSend()) {
                    if (!TextUtils.isEmpty(item.getLocalFile())
                            && new File(item.getLocalFile()).exists()) {
                        UtilsHelper.openFile(getContext(),
                                item.getFileName(),
                                new File(item.getLocalFile()));
                    } else {
                        beginDownload(item);
                    }
                } else {
                    // 文件已经下载
                    if (item.isDownload()) {
                        String newname = item.getFileName();
                        if (!isPlainFileName(newname)) {
                            return;
                        }
                        UtilsHelper.openFile(getContext(),
                                item.getFileName(),
                                new File(
                                        FileDownloadManager
                                                .getInstance()
                                                .getBaseFile(),
                                        newname));
                    } else {
                        beginDownload(item);
                    }
                }
            } else if (msgItem.getType() == 11) {
                // Items of this type open merged details only when they are MergeMsgItem; the
                // content, sender, speaker id and chat type go along.
                if (msgItem instanceof MergeMsgItem) {
                    MergeMsgItem item = (MergeMsgItem) msgItem;
                    Intent intent = new Intent(mContext, MergedDetailsActivity.class);
                    intent.putExtra("mergedcontent", item.getMsg());
                    intent.putExtra("mergedsender", item.getSendTo());
                    intent.putExtra("mergedspeakid", item.getSpeckId());
                    intent.putExtra("mergedchattype", mChatType);
                    mContext.startActivity(intent);
                }
            } else if (msgItem.getType() == 10) {
                // Splits the packet message at the first "#!@$#", which is five characters long.
                // For "abc#!@$#xyz", bonusid is "abc" and toid starts at index 8, giving "xyz".
                // This request carries the account's own user id.
                String bonusid = msgItem.getMsg().substring(0, msgItem.getMsg()
                        .indexOf("#!@$#"));
                String toid = msgItem.getMsg().substring(
                        bonusid.length() + 5, msgItem.getMsg().length());
                byte[] msg = SendRequest.GetPacketDetailInfo(MyApp.getInstance().getAccount().getUserid(),
                        bonusid, toid);
                PushSDK.getInstance().sendData(mContext, msg);
            }
        } else if (v.getId() == R.id.iv_resend) {
            // The item is read from the icon's tag only when OK is pressed, so it reflects the
            // most recent bind.
            TwDialogBuilder builder = new TwDialogBuilder(mContext);
            builder.setTitle(R.string.attention).setMessage(R.string.resend_tip)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            SimpleMsgItem msgItem = (SimpleMsgItem) v.getTag();
                            resendMsg(msgItem);
                        }
                    }).setNegativeButton(R.string.soft_update_cancel, null)
                    .create().show();
        } else if (v.getId() == R.id.button1) {
            // Looks up the sender by speaker id within the account's cid and vid, then finds the
            // employee row by user name. Nothing opens if either lookup comes back empty. The
            // employee fields are copied into a ContactModel for the detail screen, with its chat
            // button enabled.
            ItemRow itemRow = (ItemRow) v.getTag();
            if (itemRow != null) {
                PersonPojo personpojo = (PersonPojo) new Select()
                        .from(PersonPojo.class)
                        .where("pid=? and cid=? and vid=?", itemRow.getSpeckId(),
                                MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid())
                        .executeSingle();
                if (personpojo == null)
                    return;
                EmpRow row = DepartPojo.findEmployeeRow(personpojo.getUname());
                if (row != null) {
                    ContactModel model = new ContactModel();
                    model.setPname(row.getName());
                    model.setPpost(row.getSubtitle());
                    model.setEmployeehomephone(row.getHomephone());
                    model.setUname(row.getUname());
                    model.setPofficenumber(row.getOfficephone());
                    model.setPphonenumber_1(row.getMobile1());
                    model.setPphonenumber_2(row.getMobileshort1());
                    model.setLiantong(row.getMobile2());
                    model.setLiantongshort(row.getMobileshort2());
                    model.setEmployeetelecomphone(row.getMobile3());
                    model.setEmployeetelecomphoneshort(row.getMobileshort3());
                    model.setPsecgroupname(row.getDepartId());
                    model.setR(row.getR());
                    model.setEmail(row.getMail());
                    model.setLevel(row.getLevel());
                    model.setRid(row.getRid());
                    Intent intent = new Intent(mContext, ContactDetailActivity.class);
                    intent.putExtra("obj", model);
                    intent.putExtra("pid", itemRow.getSpeckId());
                    intent.putExtra("showChatBotton", true);
                    mContext.startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.title) {
            // Same split as the packet branch above, but this request carries the item's speaker
            // id instead of the account's user id.
            SimpleMsgItem item = (SimpleMsgItem) this.getItem((int) v.getTag());
            String bonusid = item.getMsg().substring(0, item.getMsg().indexOf("#!@$#"));
            String toid = item.getMsg().substring(bonusid.length()+5, item.getMsg().length());
            byte[] msg = SendRequest.GetPacketDetailInfo(item.getSpeckId(), bonusid, toid);
            PushSDK.getInstance().sendData(mContext, msg);
        }
    }

    /**
     * A long press on an avatar sends the owning screen what = 1 with the row's rName and speaker
     * id. Any other long-pressed view goes to toForword.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.button1) {
            ItemRow itemRow = (ItemRow) v.getTag();
            String name = itemRow.getrName();
            String userid = itemRow.getSpeckId();
            Message message = new Message();
            message.what = 1;
            Bundle data = new Bundle();
            data.putString("name", name);
            data.putString("userid", userid);
            message.setData(data);
            mhandler.sendMessage(message);
            return true;
        } else {
            toForword(v);
        }
        // Returning true after forwarding consumes the long press, so no click follows on release.
        return true;
    }

    /**
     * Records the download under key "0" on the calling thread, then works on the main thread. A
     * file name that is not a single plain segment only refreshes the list. Otherwise the item's
     * local path is set under the base folder, the file opens and the list refreshes.
     */
    @Override
    public void downloadSuccess(final FileMsgItem item) {
        FileDownloadManager.getInstance().setHadDownload(item, "0");
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                String filename = item.getFileName();
                if (!isPlainFileName(filename)) {
                    notifyDataSetChanged();
                    return;
                }
                final File file = new File(
                        FileDownloadManager.getInstance().getBaseFile(),
                        filename);
                item.setLocalFile(file.getAbsolutePath());
                UtilsHelper.openFile(getContext(), item.getFileName(), file);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Failed downloads get no handling here.
     */
    @Override
    public void downloadFail(FileMsgItem item) {
    }

    /**
     * Progress is keyed by the creation time with "0" appended. A creation time of 123 gives the
     * key "1230". The update is posted to the main thread.
     */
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

    /**
     * Finishes a file upload. The item is marked successful and uploaded, with download state 2.
     * The send body is split on "||", and part 0 is the stored server file. The local file is
     * copied into "files", then the item's address and the stored row are updated and saved.
     * Metadata is posted to the uploadGroup endpoint. On success a notice-file group packet is
     * built, an event announces it, and it is pushed on the executor and tracked. The list
     * refreshes after 200 ms in every case.
     */
    @Override
    public void uploadEnd(final FileMsgItem fileMsgItem, final String mSendBody) {
        fileMsgItem.setSuccess(true);
        fileMsgItem.setUploadFlag(true);
        fileMsgItem.setDownload(2);
        final MessagePojo mPojo = new Select().from(MessagePojo.class)
                .where("Id=?", fileMsgItem.getId()).executeSingle();
        if (mPojo != null) {
            String[] ss = mSendBody.split("\\|\\|");

            // A send body without "||" skips the copy, save and announcement; only the delayed
            // refresh runs.
            if (ss.length > 1) {
                // The "||" marker is stripped from the local path before copying. That marker is
                // also how bindView recognised the file as not yet uploaded.
                FileUtil.copyFile(fileMsgItem
                        .getLocalFile().replaceAll("\\|\\|", ""), "files",
                        fileMsgItem.getFileName());
                // For a send body of "abc.dat||…", the item's address becomes the base address
                // followed by "postdata/abc.dat".
                String url = MyApp.getInstance().getFileBaseUrl(0)
                        + String.format("postdata/%s", ss[0]);
                mPojo.setFilePath(ss[0]);
                fileMsgItem.setFileUri(url);
                mPojo.setSendBody(mSendBody);
                mPojo.save();
                String uploadUrl = MyApp.getInstance().getFileBaseUrl(1)
                        + "uploadGroup";
                final PersonModel account = MyApp.getInstance().getAccount();
                RequestParams params = new RequestParams();
                params.put("groupid", fileMsgItem.getSendTo());
                params.put("filename", fileMsgItem.getFileName());
                params.put("userid", account.getUserid());
                params.put("attachment", ss[0]);
                // The file size comes from the second "||" part of the stored message content.
                params.put("filesize", mPojo.getContent().split("\\|\\|")[1]);
                params.put("create_time",
                        DateUtil.formatTimes(fileMsgItem.getCreateTime()));
                MyApp.getInstance().getHttpClient()
                        .post(mContext, uploadUrl, params, new JsonHttpResponseHandler() {

                            @Override
                            public void onFailure(int error,
                                                  Header[] headers, String content,
                                                  Throwable e) {
                                super.onFailure(error, headers, content, e);
                                Toast.makeText(
                                        mContext,
                                        mContext.getResources().getString(
                                                R.string.file_upload_failed),
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(int error, Header[] headers,
                                                  org.json.JSONObject response) {
                                super.onSuccess(error, headers, response);
                                Method.FontInfo fontInfo = new Method.FontInfo();
                                fontInfo.szFontType = "";
                                fontInfo.fontColor = 0;
                                final byte[] msgBody = RequestTCPMessage
                                        .GroupMessage3(fileMsgItem.getSendTo(),
                                                getGroupname(), account
                                                        .getUserid(), account
                                                        .getName(),
                                                Method.MessageType.MessageType_NoticeFile,
                                                mSendBody, fontInfo, mPojo
                                                        .getServerId(),
                                                userIds);
                                EventBus.getDefault().post(new RefreshConverEvent(msgBody, fileMsgItem.getSendTo()
                                        , mContext.getResources().getString(R.string.sharefile), 1));
                                if (msgBody != null && msgBody.length > 1) {
                                    MyApp.getInstance().getExcutorService().submit(new Runnable() {

                                        @Override
                                        public void run() {
                                            // 发送
                                            PushSDK.getInstance().sendData(
                                                    MyApp.getContext(), msgBody);
                                        }
                                    });
                                }
                                // Tracking starts right after the send is queued, not after it
                                // finishes.
                                MessageTracker.getInstance().trackMsg(mPojo.getServerId(), mPojo.getCreateTime(), 0);
                            }
                        });
            }
        }
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 200);
    }

    /**
     * Failed uploads get no handling here.
     */
    @Override
    public void uploadFail(FileMsgItem item) {

    }

    /**
     * Progress goes straight to the upload manager on the calling thread; unlike the download
     * path, there is no post to mHandler.
     */
    @Override
    public void uploadProgress(FileMsgItem item, long uploadSize, long fullSize) {
        FileUploadManager.getInstance().updateProgress(item, uploadSize,
                fullSize);
    }

    @Override
    public void uploadSuccess(final FileMsgItem item) {
        // Posting to mHandler keeps the manager update and the list refresh on the main thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                FileUploadManager.getInstance().uploadSuccess(item);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the recipient list used by every group packet built afterwards, both resends and
     * file notices.
     */
    public void setuserids(Method.StrList userids) {
        this.userIds = userids;
    }

    /**
     * Accepts only a bare name: not null, not "." or "..", with no forward or back slash, and
     * unchanged by File.getName. For example, "a.pdf" passes and "../a.pdf" fails. Callers use it
     * before joining the name to the download folder.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.equals(new File(name).getName());
    }

}
