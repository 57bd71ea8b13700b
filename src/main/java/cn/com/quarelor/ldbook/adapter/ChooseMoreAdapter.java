/*
 * Drives a chat message list in a multi-select mode: newView inflates a row layout for each view
 * type and caches its widgets in a MsgHolder, and bindView fills that holder from the item at the
 * position, restoring each checkable row's tick from the static isCheckMap that configCheckMap
 * writes. Clicks on bubbles and resend icons go through onClick, which plays voice clips, opens or
 * downloads files, shows images, maps or videos, or confirms and resends failed messages. The
 * constructor registers the adapter with the download and upload manager singletons, so their
 * progress, success and failure callbacks arrive here and most of them post list refreshes through
 * mHandler. A finished upload is recorded in the MessagePojo table and announced by building a TCP
 * message body that is pushed on the app executor. onDestory removes the adapter from the download
 * manager.
 */
package cn.com.quarelor.ldbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.com.quarelor.ldbook.GifViewActivity;
import cn.com.quarelor.ldbook.ImageViewPagerActivity;
import cn.com.quarelor.ldbook.MyApp;
import cn.com.quarelor.ldbook.event.RefreshConverEvent;
import cn.com.quarelor.ldbook.loader.FileDownloadListener;
import cn.com.quarelor.ldbook.loader.FileDownloadManager;
import cn.com.quarelor.ldbook.loader.FileUploadListener;
import cn.com.quarelor.ldbook.loader.FileUploadManager;
import cn.com.quarelor.ldbook.loader.ImageLoaderPro;
import cn.com.quarelor.ldbook.loader.MapLoaderPro;
import cn.com.quarelor.ldbook.loader.VideoLoaderPro;
import cn.com.quarelor.ldbook.model.ContactModel;
import cn.com.quarelor.ldbook.model.ConversationPojo;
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
import cn.com.quarelor.ldbook.model.VideoMsgItem;
import cn.com.quarelor.ldbook.pedometer.tools.NameKeyStorage;
import cn.com.quarelor.ldbook.push.PushSDK;
import cn.com.quarelor.ldbook.service.MediaPlayService;
import cn.com.quarelor.ldbook.tools.MessageTracker;
import cn.com.quarelor.ldbook.util.AvatarUtil;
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

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter is both the list adapter and the callback target for file transfers, so one instance
 * both binds rows and reacts to transfer results for the items in those rows.
 */
public class ChooseMoreAdapter extends BaseChatAdapter implements FileDownloadListener, FileUploadListener {
    /**
     * Read only in sendDownloadSuccessMsg, where one boolean it returns decides whether the tip
     * message is saved and sent.
     */
    NameKeyStorage nks = new NameKeyStorage();
    /**
     * Rebuilt from the whole source list on every non-gif image click and passed to the pager
     * activity as the "bigurl" extra.
     */
    private List<String> imageList = new ArrayList<String>();
    /**
     * Written by sendDownloadSuccessMsg and read later by the executor task it submits, so the
     * task sends whichever body was built last.
     */
    byte[] successMsgBody = null;
    byte[] msgBody = null;
    /**
     * File URIs whose availability probe in beginDownload got a status other than 200; bindView
     * shows such files as expired and skips their download display.
     */
    private Map<String, Boolean> hashMap;
    private HashMap<Integer, View> mView;
    private HashMap<Integer, Integer> visiblecheck;
    /**
     * Maps list position to the checked state of that row's CheckBox. It is static, so every
     * instance shares it, and each constructor replaces it with an empty map, which clears the
     * ticks left by any earlier adapter.
     */
    public static HashMap<Integer, Boolean> isCheckMap;
    private long checkid;
    private long size;

    /**
     * Stores the selection-mode settings and creates fresh per-adapter maps. It must run before
     * any bind, because bindView reads and fills isCheckMap.
     */
    public ChooseMoreAdapter(Context mContext, List<MessagePojo> source, String stranger, long checkid,
                             Boolean isChannel, long size) {
        super(mContext, source, stranger);
        this.isChannel = isChannel;
        this.checkid = checkid;
        this.size = size;
        hashMap = new HashMap<String, Boolean>();
        mView = new HashMap<Integer, View>();
        visiblecheck = new HashMap<Integer, Integer>();
        isCheckMap = new HashMap<Integer, Boolean>();
        // From here on the managers report progress and results for file items to this adapter's
        // callback methods.
        FileDownloadManager.getInstance().setListener(this);
        FileUploadManager.getInstance().setListener(this);
    }

    /**
     * One holder type serves every row layout; newView fills only the fields its layout has, and
     * the rest stay null, so bindView and showChatItem may touch only the fields set up for the
     * same view type.
     */
    public static class MsgHolder {
        public List<Long> deleteitems;

        TextView titleView, nameView;
        ImageView leftHead, rightHead;
        SimpleDraweeView imgView;
        TextViewEx msgView;
        View frame;
        View play;
        ImageView iv_resend;
        LinearLayout mainView;
        LinearLayout main;
        // 文件Holder
        LineProgress progressView;
        TextView downloadView;
        ImageView fileIconView;
        TextView fileNameView;
        TextView fileSizeView;
        ImageView voiceFriend, voiceUser;
        public CheckBox checkview;

        TextView mergemsgtitle, mergemsgbottom;
        TextView qdusername, qddd, qdtime, qdbz, fjdesc;
    }

    /**
     * Dispatches on the view type, which must match the grouping in newView: 0 and 7 use title
     * text only, 6 is a file, 12 a sign-in card with a map, 4 a map, 3 and 11 an image, 5 a video,
     * 8 a merged message, 9 and 10 redbag rows, and every other type a text or voice bubble. These
     * view-type numbers differ from the item.getType() values that onClick tests.
     */
    @Override
    protected void bindView(View row, Context context, int position) {
        int type = getItemViewType(position);
        MsgHolder holder = (MsgHolder) row.getTag();

        if (type == 0) {
            ItemRow item = getItem(position);
            if (item != null) {
                holder.titleView.setText(item.getTime());
            }
        } else if (type == 7) {
            SimpleMsgItem item = (SimpleMsgItem) getItem(position);
            holder.titleView.setText(item.getMsg());
        } else if (type == 6) {
            // 文件消息
            FileMsgItem item = (FileMsgItem) getItem(position);
            holder.frame.setTag(position);
            // Every checkable branch first stores false for a position it has not seen, because
            // setChecked takes a primitive boolean and unboxing a missing entry would throw a
            // NullPointerException.
            if (isCheckMap.get(position) == null) {
                isCheckMap.put(position, false);
            }
            holder.checkview.setChecked(isCheckMap.get(position));
            showChatItem(item.getIsSend(), holder, item, type);

            holder.fileIconView.setImageResource(FileUtil.getFileDrawable(item.getFileName()));
            holder.fileNameView.setText(item.getMsg());
            holder.fileSizeView.setText(FileUtil.getFileLengthString(item.getFileSize()));
            holder.progressView.setTotalSize(item.getFileSize());

            // A sent file whose URI still starts with "||" names a local path that has not been
            // uploaded. If its upload flag is set, the upload is started with this row's progress
            // bar; otherwise the resend icon, tagged with the item, lets the user restart it.
            if (item.getIsSend() && item.getFileUri().startsWith("||")) {
                if (item.isUploadFlag()) {
                    holder.iv_resend.setVisibility(View.GONE);
                    FileUploadManager.getInstance().uploadFile(item, holder.progressView);
                } else {
                    holder.iv_resend.setVisibility(View.VISIBLE);
                    holder.iv_resend.setTag(item);
                    holder.progressView.setVisibility(View.INVISIBLE);
                }
                holder.downloadView.setVisibility(View.GONE);
                holder.fileNameView.setTextColor(getContext().getResources().getColor(R.color.white));
                holder.fileSizeView.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                holder.downloadView.setVisibility(View.VISIBLE);
                // A URI recorded by a failed probe in beginDownload is shown greyed out with the
                // expired label and no progress bar, instead of asking the download manager to
                // display it.
                if (hashMap.containsKey(item.getFileUri())) {
                    holder.downloadView.setText(R.string.expired);
                    holder.progressView.setVisibility(View.INVISIBLE);
                    holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                } else {
                    if (item.getIsSend()) {
                        holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        // A sent, already uploaded file needs no progress bar when its local copy
                        // still exists; without a local copy the download manager is asked to show
                        // its transfer state in this row.
                        if (!TextUtils.isEmpty(item.getLocalFile()) && new File(item.getLocalFile()).exists()) {
                            holder.progressView.setVisibility(View.INVISIBLE);
                        } else {
                            holder.progressView.setVisibility(View.VISIBLE);
                            FileDownloadManager.getInstance().display(holder.progressView, holder.downloadView, item,
                                    "0");
                        }
                        holder.downloadView.setText(R.string.sended);
                    } else {
                        holder.fileSizeView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
                        holder.downloadView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_file_button));
                        holder.fileNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
                        holder.progressView.setVisibility(View.VISIBLE);
                        // Received files always go through the download manager's display, which
                        // fills the progress bar and the download label for this item.
                        FileDownloadManager.getInstance().display(holder.progressView, holder.downloadView, item, "0");
                    }
                }
            }
        } else if (type == 12) {
            // The map item is rebound only when this recycled view last showed a different
            // position. Rebinding the same position is skipped, so the static map image is not
            // reloaded on every getView. Everything inside this block is applied only when the
            // tag changes; the resend icon is refreshed after it on every bind.
            if (holder.frame.getTag() == null || (holder.frame.getTag() != null && (int) holder.frame.getTag() != position)) {
                SimpleMsgItem item = (SimpleMsgItem) getItem(position);
                holder.frame.setTag(position);

                holder.imgView.setImageDrawable(null);
                if (item.getIsSend()) {
                    if (item.isSuccess()) {
                        holder.iv_resend.setVisibility(View.GONE);
                    } else {
                        holder.iv_resend.setVisibility(View.VISIBLE);
                        holder.iv_resend.setTag(item);
                    }
                } else {
                    holder.iv_resend.setVisibility(View.GONE);
                }
                try {
                    // The message text is a JSON object with the keys longitude, latitude,
                    // location, remark, time and files. A missing key throws here and is caught
                    // below, leaving the fields from that point on with whatever text the recycled
                    // view held; because the tag is already set, the same position is not retried.
                    JSONObject obj = new JSONObject(item.getMsg());
                    // The marker is placed at "longitude,latitude": for longitude "116.3" and
                    // latitude "39.9" the format argument becomes "116.3,39.9", drawn at zoom 14
                    // on a 360*195 image.
                    String url = String
                            .format("http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&key=YOUR_AMAP_KEY&zoom=14&size=360*195", obj.getString("longitude") + "," + obj.getString("latitude"));
                    MapLoaderPro.getInstance().displayChatMap(url, holder.imgView);
                    if (item.getIsSend()) {
                        holder.qdusername.setText(MyApp.getInstance().getAccount().getName() + " ");
                    } else {
                        if (item.getSenderName() != null && !TextUtils.isEmpty(item.getSenderName())) {
                            holder.qdusername.setText(item.getSenderName() + " ");
                        } else {
                            holder.qdusername.setText(item.getrName());
                        }
                    }
                    holder.qddd.setText("在" + obj.getString("location") + "签到");
                    holder.qdbz.setText(obj.getString("remark"));
                    holder.qdtime.setText(obj.getString("time"));
                    // "files" holds a JSON array as a string, and only its element count is shown:
                    // "[\"a\",\"b\"]" gives 2 followed by the attachment suffix.
                    holder.fjdesc.setText(new JSONArray(obj.getString("files")).length() + "个附件");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With msgType 12, showChatItem picks the sign-in bubble backgrounds instead of
                // the plain bubbles.
                showChatItem(item.getIsSend(), holder, item, type);
            }
            // Success can change after an upload or resend while the row still shows the same
            // position, so the resend icon is refreshed outside the skip block on every bind.
            SimpleMsgItem resendItem = (SimpleMsgItem) getItem(position);
            if (resendItem.getIsSend() && !resendItem.isSuccess()) {
                holder.iv_resend.setVisibility(View.VISIBLE);
                holder.iv_resend.setTag(resendItem);
            } else {
                holder.iv_resend.setVisibility(View.GONE);
            }
        } else if (type == 4) {
            // Same rebind skip as type 12: the map image, the check state and the bubble are
            // applied only when the recycled view last showed another position.
            if (holder.frame.getTag() == null || (holder.frame.getTag() != null && (int) holder.frame.getTag() != position)) {
                MapMsgItem item = (MapMsgItem) getItem(position);
                holder.frame.setTag(position);
                if (isCheckMap.get(position) == null) {
                    isCheckMap.put(position, false);
                }
                holder.checkview.setChecked(isCheckMap.get(position));
                holder.imgView.setImageDrawable(null);
                String url = String
                        .format("http://restapi.amap.com/v3/staticmap?markers=mid,,:%s&key=YOUR_AMAP_KEY&zoom=17&size=450*270", item.getMsg());
                MapLoaderPro.getInstance().displayChatMap(url, holder.imgView);
                showChatItem(item.getIsSend(), holder, item, type);
            }
        } else if (type == 3 || type == 11) {
            // Types 3 and 11 share the image layout and are loaded through the image loader; type
            // 4 shares the layout but takes the map branch above.
            if (holder.frame.getTag() == null || (holder.frame.getTag() != null && (int) holder.frame.getTag() != position)) {

                ImageMsgItem item = (ImageMsgItem) getItem(position);
                holder.frame.setTag(position);
                showChatItem(item.getIsSend(), holder, item, type);
                if (isCheckMap.get(position) == null) {
                    isCheckMap.put(position, false);
                }
                holder.checkview.setChecked(isCheckMap.get(position));
                // Clearing the drawable first stops a recycled view from showing the previous
                // row's picture while the new one loads.
                holder.imgView.setImageDrawable(null);
                ImageLoaderPro.getInstance().displayChatImg(item, holder.imgView, "", 0);
            }
        } else if (type == 5) {
            if (holder.frame.getTag() == null || (holder.frame.getTag() != null && (int) holder.frame.getTag() != position)) {
                VideoMsgItem item = (VideoMsgItem) getItem(position);
                holder.frame.setTag(position);
                if (isCheckMap.get(position) == null) {
                    isCheckMap.put(position, false);
                }
                holder.checkview.setChecked(isCheckMap.get(position));
                // As with images, the old thumbnail is cleared before the video loader fills the
                // view.
                holder.imgView.setImageDrawable(null);
                VideoLoaderPro.getInstance().displayChatVedio(item, holder.imgView, "", 0);
                showChatItem(item.getIsSend(), holder, item, type);
            }
        } else if (type == 8) {
            MergeMsgItem item = (MergeMsgItem) getItem(position);
            holder.frame.setTag(position);
            showChatItem(item.getIsSend(), holder, item, type);

            // The merged message text is split on "||" and needs at least three parts: part 0 is
            // the title and part 2 is a ";" list whose length gives the count. For
            // "Chat||x||a;b;c" the title is "Chat" and the bottom line reads the look text, then
            // 3, then the forward text. With fewer parts both texts keep their recycled values.
            String dd[] = item.getMsg().split("\\|\\|");
            int tatal = 0;
            if (dd != null && dd.length > 2) {
                holder.mergemsgtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                holder.mergemsgbottom.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                String showtitle = dd[0];
                String test = dd[2];
                String[] data = test.split(";");
                tatal = data.length;
                String showbottom = mContext.getResources().getString(R.string.look) + tatal + mContext.getResources().getString(R.string.forward_msg);
                holder.mergemsgtitle.setText(showtitle);
                holder.mergemsgbottom.setText(showbottom);
            }
            if (isCheckMap.get(position) == null) {
                isCheckMap.put(position, false);
            }
            holder.checkview.setChecked(isCheckMap.get(position));
        } else if (type == 9) {
            SimpleMsgItem item = (SimpleMsgItem) getItem(position);
            // Shows only the text after the five-character marker "#!@$#": "abc#!@$#Hi" yields
            // "Hi", and text without the marker yields an empty label.
            String msg = item.getMsg().contains("#!@$#") ? item.getMsg().substring(item.getMsg().indexOf("#!@$#") + 5, item.getMsg().length()) : "";
            holder.titleView.setText(msg);
            // Red-packet rows use their own side-switching helper, because their layout sets
            // holder.main and no resend icon or message view.
            showPacketChatItem(item.getIsSend(), holder, item);
            if (item.getIsSend()) {
                // This background is set after showPacketChatItem, so it replaces the bubble background
                // set there.
                holder.frame.setBackgroundResource(R.drawable.redbg_right);
            } else {
                holder.frame.setBackgroundResource(R.drawable.redbg_left);
            }
            // The frame tag carries the position so a frame click can look up this row's item.
            holder.frame.setTag(position);
        } else if (type == 10) {
            SimpleMsgItem item = (SimpleMsgItem) getItem(position);
            // Tip rows keep the position on the title view, since their layout has no frame.
            holder.titleView.setTag(position);
            String msg = item.getMsg().contains("#!@$#") ? item.getMsg().substring(item.getMsg().indexOf("#!@$#") + 5, item.getMsg().length()) : "";
            holder.titleView.setText(msg);
        } else {
            SimpleMsgItem item = (SimpleMsgItem) getItem(position);
            holder.frame.setTag(position);
            // Voice messages load the clip into the user-side voice view in both directions; the
            // direction only decides which of the two voice icons is visible.
            if (type == 2) {
                recorderLoader.loadRecord(((RecordMsgItem) item).getRecordFilePath(), holder.voiceUser, item.getSendTo());
                if (item.getIsSend()) {
                    holder.voiceUser.setVisibility(View.VISIBLE);
                    holder.voiceFriend.setVisibility(View.GONE);
                } else {
                    holder.voiceUser.setVisibility(View.GONE);
                    holder.voiceFriend.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-voice bubbles hide both voice icons, because a recycled view may have shown
                // a voice message before.
                holder.voiceUser.setVisibility(View.GONE);
                holder.voiceFriend.setVisibility(View.GONE);
            }
            showChatItem(item.getIsSend(), holder, item, type);
            // setGifText renders the message text in the bubble, which the text layout provides as
            // a TextViewEx.
            holder.msgView.setGifText(item.getMsg());
            if (isCheckMap.get(position) == null) {
                isCheckMap.put(position, false);
            }
            holder.checkview.setChecked(isCheckMap.get(position));
        }
    }

    /**
     * Switches a red-packet row between the sent and received sides. It writes to holder.main,
     * which newView sets only for type 9, so it must not be called for other row types.
     */
    private void showPacketChatItem(boolean isSend, MsgHolder holder, ItemRow item) {
        if (isSend) {
            holder.frame.setBackgroundResource(R.drawable.comm_right_over);
            holder.leftHead.setVisibility(View.INVISIBLE);
            holder.rightHead.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.nameView.setText("");
            holder.main.setGravity(Gravity.RIGHT);
            if (holder.msgView != null) {
                holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            if (TextUtils.isEmpty(MyApp.getInstance().getAccount().getIcon())) {
                AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, holder.rightHead);
            } else {
                AvatarUtil.displayAvatar(MyApp.getInstance().getAccount().getIcon(), holder.rightHead);
            }
        } else {
            // For a received row, the stored message is looked up by id and company id on every
            // bind; an atmessage value of 1 selects the at-mention background, and a missing row
            // falls back to the plain left bubble.
            MessagePojo messagePojo = new Select().from(MessagePojo.class).where("Id = ? and cid = ?", item.getId(), MyApp.getInstance().getAccount().getCid()).executeSingle();

            holder.leftHead.setVisibility(View.VISIBLE);
            holder.leftHead.setTag(item);
            holder.rightHead.setVisibility(View.INVISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.main.setGravity(Gravity.LEFT);
            if (messagePojo != null && messagePojo.getatmessage() == 1) {
                holder.frame.setBackgroundResource(R.drawable.at_left_over);
            } else{
                holder.frame.setBackgroundResource(R.drawable.comm_left_over);}
            holder.nameView.setText(item.getrName());
            if (TextUtils.isEmpty(item.getHeadIcon())) {
                AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, holder.leftHead);
            } else {
                AvatarUtil.displayAvatar(item.getHeadIcon(), holder.leftHead);
            }
            if (holder.msgView != null) {
                holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
            }
        }
    }

    // 根据收发方向设置头像、背景和文字颜色
    @SuppressWarnings("deprecation")
    private void showChatItem(boolean isSend, MsgHolder holder, SimpleMsgItem item, int msgType) {
        // Sets side, avatar, bubble background, play-icon margin, resend icon and text colour.
        // Types 3, 4, 5 and 11 get image bubbles, 12 gets sign-in bubbles, and the rest get plain
        // bubbles.
        if (isSend) {
            holder.leftHead.setVisibility(View.INVISIBLE);
            holder.rightHead.setVisibility(View.VISIBLE);
            // A message whose peer is the logged-in user's own id shows the my_phone icon on the
            // sent side and the my_pc icon on the received side, instead of a profile picture.
            if (item.getSendTo().equals(MyApp.getInstance().getAccount().getUserid())) {
                AvatarUtil.displayLoaclAvatar(R.drawable.my_phone, holder.rightHead);
            } else {
                if (TextUtils.isEmpty(MyApp.getInstance().getAccount().getIcon())) {
                    AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, holder.rightHead);
                } else {
                    AvatarUtil.displayAvatar(MyApp.getInstance().getAccount().getIcon(), holder.rightHead);
                }
            }
            holder.nameView.setText("");
            holder.mainView.setGravity(Gravity.RIGHT);
            // As coded, sent image-like bubbles use img_left_over and received ones
            // img_friend_over.
            if (msgType == 3 || msgType == 4 || msgType == 5 || msgType == 11) {
                holder.frame.setBackgroundResource(R.drawable.img_left_over);
            } else {
                if (msgType == 12) {
                    holder.frame.setBackgroundResource(R.drawable.sign_right_bgd);
                } else {
                    holder.frame.setBackgroundResource(R.drawable.comm_right_over);
                }
            }
            // Only video rows have a play icon, and its left margin is 23 dp on the sent side and
            // 28 dp on the received side, converted to pixels for the current screen.
            if (msgType == 5) {
                ((RelativeLayout.LayoutParams) holder.play.getLayoutParams()).leftMargin = DisplayUtil
                        .convertDIP2PX(23);
            }

            // A failed sent message shows the resend icon tagged with its item, which the resend
            // click handler reads back.
            if (item.isSuccess()) {
                holder.iv_resend.setVisibility(View.GONE);
            } else {
                holder.iv_resend.setVisibility(View.VISIBLE);
                holder.iv_resend.setTag(item);
            }

            if (holder.msgView != null) {
                holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } else {
            holder.nameView.setText(item.getrName());
            holder.mainView.setGravity(Gravity.LEFT);
            if (msgType == 3 || msgType == 4 || msgType == 5 || msgType == 11) {
                holder.frame.setBackgroundResource(R.drawable.img_friend_over);
            } else {
                if (msgType == 12) {
                    holder.frame.setBackgroundResource(R.drawable.sign_left_bg);
                } else {
                    holder.frame.setBackgroundResource(R.drawable.comm_left_over);
                }
            }
            if (msgType == 5) {
                ((RelativeLayout.LayoutParams) holder.play.getLayoutParams()).leftMargin = DisplayUtil
                        .convertDIP2PX(28);
            }
            holder.iv_resend.setVisibility(View.GONE);
            holder.leftHead.setVisibility(View.VISIBLE);
            holder.rightHead.setVisibility(View.INVISIBLE);
            if (item.getSendTo().equals(MyApp.getInstance().getAccount().getUserid())) {
                AvatarUtil.displayLoaclAvatar(R.drawable.my_pc, holder.leftHead);
            } else {
                if (TextUtils.isEmpty(item.getHeadIcon())) {
                    AvatarUtil.displayLoaclAvatar(R.drawable.people_icon, holder.leftHead);
                } else {
                    AvatarUtil.displayAvatar(item.getHeadIcon(), holder.leftHead);
                }
                // For non-channel messages the icon of a PersonPojo row with the peer's pid
                // replaces the avatar set just above whenever such a row is found.
                if (!item.isChannel()) {
                    PersonPojo person = new Select().from(PersonPojo.class).where("pid=?", item.getSendTo())
                            .executeSingle();
                    if (person != null) {
                        AvatarUtil.displayAvatar(person.getIcon(), holder.leftHead);
                    }
                }
            }
            if (holder.msgView != null) {
                holder.msgView.setTextColor(ContextCompat.getColor(getContext(), R.color.person_name));
            }
        }
    }

    /**
     * Inflates the layout for the view type and stores a new MsgHolder as the view tag, which
     * bindView reads back for recycled views. Only types 5, 12 and 9 attach this adapter as click
     * or long-click listener here.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = null;
        // Time rows and the type 7 rows share the same one-line layout.
        if (type == 0 || type == 7) {
            v = LayoutInflater.from(context).inflate(R.layout.time_row, null);
            MsgHolder holder = new MsgHolder();

            holder.titleView = (TextView) v.findViewById(R.id.title);
            v.setTag(holder);
        } else if (type == 6) {
            v = LayoutInflater.from(context).inflate(R.layout.file_msg_row_check, null);

            MsgHolder holder = new MsgHolder();

            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.mainView = (LinearLayout) v.findViewById(R.id.main);
            holder.leftHead = (ImageView) v.findViewById(R.id.button1);
            holder.rightHead = (ImageView) v.findViewById(R.id.button2);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            // File rows have no message text view; the null lets the msgView checks in
            // showChatItem skip the text colour.
            holder.msgView = null;
            holder.frame = v.findViewById(R.id.frame);

            // 文件Holder
            holder.progressView = (LineProgress) v.findViewById(R.id.progress);
            holder.downloadView = (TextView) v.findViewById(R.id.download);
            holder.fileIconView = (ImageView) v.findViewById(R.id.icon);
            holder.fileNameView = (TextView) v.findViewById(R.id.title);
            holder.fileSizeView = (TextView) v.findViewById(R.id.subTitle);
            holder.checkview = (CheckBox) v.findViewById(R.id.check);

            v.setTag(holder);
        } else if (type == 3 || type == 4 || type == 11) {
            v = LayoutInflater.from(context).inflate(R.layout.img_msg_row_check, null);
            MsgHolder holder = new MsgHolder();
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.leftHead = (ImageView) v.findViewById(R.id.button1);
            holder.rightHead = (ImageView) v.findViewById(R.id.button2);
            holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
            holder.frame = v.findViewById(R.id.frame);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.mainView = (LinearLayout) v.findViewById(R.id.main);
            holder.checkview = (CheckBox) v.findViewById(R.id.check);
            v.setTag(holder);
        } else if (type == 5) {
            v = LayoutInflater.from(context).inflate(R.layout.video_msg_row_check, null);
            MsgHolder holder = new MsgHolder();
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.leftHead = (ImageView) v.findViewById(R.id.button1);
            holder.rightHead = (ImageView) v.findViewById(R.id.button2);
            holder.imgView = (SimpleDraweeView) v.findViewById(R.id.img);
            holder.frame = v.findViewById(R.id.frame);
            holder.play = v.findViewById(R.id.play);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.iv_resend.setOnClickListener(this);
            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.mainView = (LinearLayout) v.findViewById(R.id.main);
            holder.checkview = (CheckBox) v.findViewById(R.id.check);
            v.setTag(holder);
        } else if (type == 8) {
            v = LayoutInflater.from(context).inflate(R.layout.merge_msg_row_check, null);

            MsgHolder holder = new MsgHolder();

            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.mainView = (LinearLayout) v.findViewById(R.id.main);
            holder.leftHead = (ImageView) v.findViewById(R.id.button1);
            holder.rightHead = (ImageView) v.findViewById(R.id.button2);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.frame = v.findViewById(R.id.frame);
            holder.mergemsgtitle = (TextView) v.findViewById(R.id.mergemsg_title);
            holder.mergemsgbottom = (TextView) v.findViewById(R.id.mergemsg_bottom);
            holder.checkview = (CheckBox) v.findViewById(R.id.check);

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

            holder.leftHead = (ImageView) v.findViewById(R.id.button1);
            holder.rightHead = (ImageView) v.findViewById(R.id.button2);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.mainView = (LinearLayout) v.findViewById(R.id.main);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);

            holder.iv_resend.setOnClickListener(this);
            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            // Sign-in rows also send avatar clicks and long presses to this adapter.
            holder.leftHead.setOnClickListener(this);
            v.setTag(holder);
        } else if (type == 9) {
            v = LayoutInflater.from(context).inflate(R.layout.redbag_msg_row, null);
            MsgHolder holder = new MsgHolder();
            holder.main = (LinearLayout) v.findViewById(R.id.main);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.leftHead = (ImageView) v.findViewById(R.id.button1);
            holder.rightHead = (ImageView) v.findViewById(R.id.button2);
            holder.msgView = null;
            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.frame = v.findViewById(R.id.frame);
            // Redbag rows have no resend icon; showPacketChatItem never reads it.
            holder.iv_resend = null;
            holder.frame.setOnClickListener(this);
            holder.frame.setOnLongClickListener(this);
            holder.leftHead.setOnClickListener(this);
            holder.leftHead.setOnLongClickListener(this);
            v.setTag(holder);
        } else if (type == 10) {
            v = LayoutInflater.from(context).inflate(R.layout.redbag_tip_msg_row, null);
            MsgHolder holder = new MsgHolder();
            holder.titleView = (TextView) v.findViewById(R.id.title);
            v.setTag(holder);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.msg_row_check, null);

            MsgHolder holder = new MsgHolder();

            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.mainView = (LinearLayout) v.findViewById(R.id.main);
            holder.leftHead = (ImageView) v.findViewById(R.id.button1);
            holder.rightHead = (ImageView) v.findViewById(R.id.button2);
            holder.msgView = (TextViewEx) v.findViewById(R.id.msg);
            holder.frame = v.findViewById(R.id.framezzz);
            holder.iv_resend = (ImageView) v.findViewById(R.id.iv_resend);
            holder.voiceFriend = (ImageView) v.findViewById(R.id.msg_friend_voice);
            holder.voiceUser = (ImageView) v.findViewById(R.id.msg_user_voice);
            holder.checkview = (CheckBox) v.findViewById(R.id.check);
            v.setTag(holder);
        }
        return v;
    }

    /**
     * Appends to both lists so an index in dataList and the same index in source keep naming the
     * same message.
     */
    @Override
    public void addItem(ItemRow item, MessagePojo pojo) {
        dataList.add(item);
        source.add(pojo);
    }

    @Override
    public void addItem(ItemRow item, String s, MessagePojo pojo) {
        dataList.add(item);
        source.add(pojo);
    }

    /**
     * Frame clicks read the position from the view tag and branch on item.getType(): 2 plays a
     * voice clip, 3 opens or downloads a file, and 1, 4, 5 and 99 open an image, gif, map or
     * video. Resend clicks confirm and then resend.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.frame) {
            // The tag must be the Integer position that bindView stored, otherwise the cast fails.
            SimpleMsgItem item = (SimpleMsgItem) getItem((int) v.getTag());
            if (item.getType() == 2) {
                RecordMsgItem temp = (RecordMsgItem) item;
                ImageView voice;
                AnimationDrawable aniD;
                if (temp.getIsSend()) {
                    voice = (ImageView) v.findViewById(R.id.msg_user_voice);
                    // As coded, the sent side uses the left_voice animation and the received side
                    // right_voice.
                    aniD = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.left_voice);
                } else {
                    voice = (ImageView) v.findViewById(R.id.msg_friend_voice);
                    aniD = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.right_voice);
                }
                voice.setImageDrawable(aniD);// 在播放音频之前设置背景为aniD
                // The record path must have at least two "/"-separated parts; the second one names
                // the file passed to getRecordFile, so "rec/a.amr" plays "a.amr" and a path
                // without "/" plays nothing.
                if (temp.getRecordFilePath().split("/").length >= 2) {
                    MediaPlayService.getInstance().palyRecord(voice, aniD, temp.getIsSend(),
                            recorderLoader.getRecordFile(temp.getRecordFilePath().split("/")[1]));
                }
            } else if (item.getType() == 3) {
                // 打开文件
                FileMsgItem temp = (FileMsgItem) item;
                if (temp.getIsSend()) {
                    // 本地文件是否存在
                    // 含有固定的符号，表明是发送的本地文件
                    if (temp.getFileUri().startsWith("||")) {
                        // 打开本地文件
                        UtilsHelper.openFile(getContext(), temp.getFileName(),
                                new File(temp.getFileUri().replaceAll("\\|\\|", "")));
                    } else {
                        // An uploaded sent file without a local copy is downloaded first;
                        // beginDownload's success callback then opens it.
                        if (TextUtils.isEmpty(temp.getLocalFile()) || !new File(temp.getLocalFile()).exists()) {
                            beginDownload(temp);
                        } else {
                            UtilsHelper.openFile(getContext(), temp.getFileName(), new File(temp.getLocalFile()));
                        }
                    }
                } else {
                    if (temp.isDownload()) {
                        // 1,下载过，打开文件

                        String path = temp.getFileName();
                        // The file is looked up by name under the download base directory; a name
                        // that resolves outside it returns null and nothing opens.
                        File downloaded = resolveDownloadFile(path);
                        if (downloaded != null) {
                            UtilsHelper.openFile(getContext(), temp.getFileName(), downloaded);
                        }
                    } else {
                        // 2，没有下载过，beginDownload
                        beginDownload(temp);
                    }
                }
            } else if (item.getType() == 1 || item.getType() == 4
                    || item.getType() == 5 || item.getType() == 99) {
                //跳转到滑动的viewpage
                if (item instanceof ImageMsgItem) {
                    ImageMsgItem item2 = (ImageMsgItem) item;
                    // Any big-image URL that contains "gif" opens the gif viewer, with the local
                    // path preferred over the remote one.
                    if (item2.getBigImg() != null && item2.getBigImg().contains("gif")) {
                        Intent intent = new Intent(mContext, GifViewActivity.class);
                        if (!TextUtils.isEmpty(item2.getLocalPath())) {
                            intent.putExtra("img", item2.getLocalPath());
                        } else {
                            intent.putExtra("img", item2.getBigImg());
                        }
                        intent.putExtra("pid", personId);
                        mContext.startActivity(intent);
                    } else {
                        // Collects every image in the conversation in source order so the pager
                        // can swipe through them. Type 1 messages add their local path with the
                        // literal suffix "LocalPath" appended, or their remote file path when
                        // there is no local path.
                        imageList.clear();
                        for (int i = 0; i < source.size(); i++) {
                            MessagePojo messagePojo = source.get(i);
                            if (messagePojo.getMsgType() == 1) {
                                if (messagePojo.getLocalPath() != null) {
                                    imageList.add(messagePojo.getLocalPath() + "LocalPath");
                                } else {
                                    imageList.add(messagePojo.getFilePath());
                                }
                            } else if (messagePojo.getMsgType() == 6) {
                                // Type 6 content contributes the second "||" field inside its
                                // first bracket pair, after the first and last characters are
                                // dropped: "x[\"a||b\"]" gives "\"a||b\"", then "a||b", then "b".
                                // This needs a "]" after the "[" and at least two fields.
                                if (messagePojo.getContent().contains("[")) {
                                    String content = messagePojo.getContent().substring(messagePojo.getContent().indexOf("[") + 1,
                                            messagePojo.getContent().indexOf("]"));
                                    content = content.substring(1, content.length() - 1);
                                    String[] data = content.split("\\|\\|");
                                    imageList.add(data[1]);
                                }
                            }
                        }
                        // The current image is chosen as local path first, then the message text
                        // when there is no big image, then the big-image URL.
                        Intent intent = new Intent(mContext, ImageViewPagerActivity.class);
                        if (!TextUtils.isEmpty(item2.getLocalPath())) {
                            intent.putExtra("current", item2.getLocalPath());
                        } else {
                            if (TextUtils.isEmpty(item2.getBigImg())) {
                                intent.putExtra("current", item2.getMsg());
                            } else {
                                intent.putExtra("current", item2.getBigImg());
                            }
                        }
                        intent.putStringArrayListExtra("bigurl", (ArrayList<String>) imageList);
                        mContext.startActivity(intent);
                    }
                } else if (item instanceof MapMsgItem) {
                    toNavicateActivity((MapMsgItem) item);
                } else if (item instanceof VideoMsgItem) {
                    playActivity((VideoMsgItem) item);
                }
            }
        } else if (id == R.id.iv_resend) {
            // Asks for confirmation, then reads the item that bindView or showChatItem put in the
            // resend icon's tag.
            new TwDialogBuilder(mContext).setTitle(R.string.attention).setMessage(
                    R.string.resend_tip).setPositiveButton(R.string.ok,
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SimpleMsgItem item = (SimpleMsgItem) v.getTag();
                            if (item instanceof FileMsgItem) {
                                FileMsgItem file = (FileMsgItem) item;
                                // 上传文件失败
                                MessagePojo pojo = new Select().from(MessagePojo.class)
                                        .where("Id=?", item.getId())
                                        .executeSingle();
                                if (pojo != null) {
                                    pojo.setUploadflag(true);
                                    pojo.save();
                                }
                                // A file whose in-memory flag was off only needs the flag and a
                                // refresh: the next bind of the type 6 branch starts the upload,
                                // so resendMsg is skipped. Files already flagged fall through to a
                                // plain resend.
                                if (!file.isUploadFlag()) {
                                    file.setUploadFlag(true);
                                    notifyDataSetChanged();
                                    return;
                                }

                            }
                            resendMsg(item);
                        }
                    }).setNegativeButton(R.string.soft_update_cancel, null).create().show();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves long presses unconsumed, so other long-click handling can still
        // run.
        return false;
    }

    @Override
    public void setProgress(final FileMsgItem item, final long progress) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                FileDownloadManager.getInstance().setProgress(item.getCreateTime() + "0", progress);
            }
        });
    }

    @Override
    public void downloadFail(FileMsgItem item) {
    }

    @Override
    public void downloadSuccess(final FileMsgItem item) {
        // Marks the item as downloaded before the row refresh below, so the next bind shows the
        // finished state.
        FileDownloadManager.getInstance().setHadDownload(item, "0");

        mHandler.post(new Runnable() {

            @Override
            public void run() {
                String path = item.getFileName();
                // The local file is resolved by the item's file name under the download base; it
                // is stored on the item and opened only when that path stays inside the base
                // directory.
                File temp = resolveDownloadFile(path);
                if (temp != null) {
                    item.setLocalFile(temp.getAbsolutePath());

                    // 打开文件
                    UtilsHelper.openFile(getContext(), item.getFileName(), temp);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void uploadEnd(final FileMsgItem item, final String path) {
        // The item is marked sent and uploaded right away; the fields below are filled only when
        // the stored message row is found.
        item.setSuccess(true);

        item.setUploadFlag(true);
        item.setDownload(2);
        // 如果上传成功，发送一个消息，通知别人
        MessagePojo update = new Select().from(MessagePojo.class).where("Id=?", item.getId()).executeSingle();
        if (update != null) {
            // The server reply path must split on "||" into at least two parts, and its first part
            // names the uploaded file: "ab12.pdf||x" gives a file URI of the base URL plus
            // "postdata/ab12.pdf". With one part, nothing is saved, sent or tracked.
            String tempArray[] = path.split("\\|\\|");
            if (tempArray.length > 1) {
                String filee = tempArray[0];
                // Copies the local file, with the "||" marks removed, into the "files" folder
                // under its file name so it can later be opened without a download.
                FileUtil.copyFile(item.getLocalFile().replaceAll("\\|\\|", ""), "files", item.getFileName());
                String fileUri = MyApp.getInstance().getFileBaseUrl(0) + String.format("postdata/%s", filee);

                update.setFilePath(filee);
                item.setFileUri(fileUri);
                // The whole reply path becomes the stored send body, which resendMsg later sends
                // again.
                update.setSendBody(path);
                update.save();
                String str = "[" + mContext.getResources().getString(R.string.file_info) + "]";
                Method.FontInfo font = new Method.FontInfo();
                font.szFontType = "";
                font.fontColor = 0;
                PersonModel mMe = MyApp.getInstance().getAccount();

                final byte[] msgBody = RequestTCPMessage.UserMessage2(item.getSendTo(), mMe.getUserid(), mMe.getName(),
                        Method.MessageType.MessageType_File, path, font, update.getServerId());
                // The conversation is refreshed with a bracketed file summary text before the body
                // is pushed.
                EventBus.getDefault().post(new RefreshConverEvent(msgBody, item.getSendTo(), str, 0));

                // Bodies of one byte or less are not pushed, but the event above is posted and the
                // tracker below still records the message.
                if (msgBody != null && msgBody.length > 1) {
                    // Sending runs on the app executor because it does network work.
                    MyApp.getInstance().getExcutorService().submit(new Runnable() {

                        @Override
                        public void run() {
                            PushSDK.getInstance().sendData(MyApp.getContext(), msgBody);
                        }
                    });

                }
                MessageTracker.getInstance().trackMsg(update.getServerId(), update.getCreateTime(), 0);
            }
        }
        // The list refresh is delayed 200 ms and posted to mHandler, since this callback may
        // arrive off the UI thread.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 200);
    }

    @Override
    public void uploadFail(FileMsgItem item) {
        // Forwards the failure to the upload manager without refreshing the list here.
        FileUploadManager.getInstance().uploadFail(item);
    }

    @Override
    public void uploadProgress(FileMsgItem item, long progress, long size) {
        // Forwards the byte counts to the upload manager, which owns the progress views.
        FileUploadManager.getInstance().updateProgress(item, progress, size);
    }

    @Override
    public void uploadSuccess(final FileMsgItem item) {
        // Both the manager update and the refresh run through mHandler, one after the other.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                FileUploadManager.getInstance().uploadSuccess(item);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestory() {
        // Only the download manager listener is removed here.
        FileDownloadManager.getInstance().removeListener(this);
    }

    /**
     * Returns the file for a name inside the download base directory, or null. Canonical paths
     * collapse "." and "..": "a.pdf" gives base/a.pdf, while "../x" lands outside and gives null,
     * as does a name that resolves to the base itself, because the check needs the base path
     * followed by a separator. An IOException also gives null.
     */
    private File resolveDownloadFile(String name) {
        File base = new File(FileDownloadManager.getInstance().getBaseFile(), ".");
        File target = new File(FileDownloadManager.getInstance().getBaseFile(), name);
        try {
            String basePath = base.getCanonicalPath();
            if (target.getCanonicalPath().startsWith(basePath + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Probes the file URI on the executor before handing the item to the download manager. The
     * refresh at the start runs on the caller's thread, before the probe.
     */
    private void beginDownload(final FileMsgItem item) {
        notifyDataSetChanged();
        MyApp.getInstance().getExcutorService().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(item.getFileUri());
                    conn = (HttpURLConnection) url.openConnection();
                    int code = conn.getResponseCode();
                    // Any status other than 200 records the URI as expired, refreshes and shows a
                    // toast on the UI thread. This needs mContext to be an Activity; a failed cast
                    // is caught like any other exception below.
                    if (code != 200) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hashMap.put(item.getFileUri(), true);
                                notifyDataSetChanged();
                                Toast.makeText(
                                        mContext,
                                        mContext.getResources().getString(R.string.file_expired),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    // 无法连接网络，
                    return;
                } finally {
                    // The probe connection is closed before the download starts, so it is used
                    // only to check the status code.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                // needTip is set before queuing, then the download is queued under the "0" tag and
                // the list refreshed 500 ms later through mHandler.
                item.setNeedTip(true);
                FileDownloadManager.getInstance().toDownload(item, "0");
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
     * Rebuilds the TCP body from the stored send body and server id and sends it again on the
     * executor.
     */
    private void resendMsg(SimpleMsgItem item) {
        // The message lookup below must find a row; message is dereferenced without a null
        // check.
        PersonPojo person = new Select().from(PersonPojo.class).where("pid = ? and vid=? and cid=?", item.getSendTo(), MyApp.getInstance().getAccount().getVid(), MyApp.getInstance().getAccount().getCid()).executeSingle();
        PersonModel mMe = MyApp.getInstance().getAccount();
        // 还原message的SendState，update UI，重新发送。
        final MessagePojo message = new Select().from(MessagePojo.class).where("Id = ? and cid = ?", item.getId(), MyApp.getInstance().getAccount().getCid()).executeSingle();
        // Item type 0 maps to text, 2 to sound, 3 to file and 99 to face; every other type, for
        // example 4, is sent as an image.
        Method.MessageType type = item.getType() == 0 ? Method.MessageType.MessageType_Text : item.getType() == 2 ? Method.MessageType.MessageType_Sound : item
                .getType() == 3 ? Method.MessageType.MessageType_File : item.getType() == 99 ? Method.MessageType.MessageType_Face : Method.MessageType.MessageType_Image;
        Method.FontInfo info = new Method.FontInfo();
        info.szFontType = "";
        info.fontColor = 0;
        final byte[] msgBody = RequestTCPMessage.UserMessage2(item.getSendTo(), mMe.getUserid(), mMe.getName(),
                type, message.getSendBody(), info, message.getServerId());
        // The row is marked sent and redrawn before any network work; the stored message is saved
        // as sent only after sendData returns on the executor.
        item.setSuccess(true);
        notifyDataSetChanged();
        // A body of one byte or less is neither tracked nor sent, yet the item stays marked as
        // sent.
        if (msgBody != null && msgBody.length > 1) {
            MessageTracker.getInstance().trackMsg(message.getServerId(), message.getCreateTime(), 0);
            MyApp.getInstance().getExcutorService().submit(new Runnable() {
                @Override
                public void run() {
                    PushSDK.getInstance().sendData(mContext, msgBody);
                    message.setSuccess(true);
                    message.save();
                }
            });
        }
    }


    /**
     * Builds a tip message of the form download text, then "[name]", then the success text and
     * "!", under a fresh time-based id, and keeps the body in successMsgBody for the executor
     * task.
     */
    private void sendDownloadSuccessMsg(String filename, String sendTo) {
        PersonModel mMe = MyApp.getInstance().getAccount();
        Method.FontInfo font = new Method.FontInfo();
        font.szFontType = mContext.getResources().getString(R.string.song_typeface);
        font.fontSize = 9;
        font.fontColor = 0x6e6e6e;
        String content = mContext.getResources().getString(R.string.download_files) + "[" + filename + "]" +
                mContext.getResources().getString(R.string.success) + "!";
        String id = TimeBasedUUIDGenerator.generateId();
        successMsgBody = RequestTCPMessage.UserMessage2(
                sendTo,
                mMe.getUserid(),
                mMe.getName(),
                Method.MessageType.MessageType_Tip,
                content,
                font,
                id
        );
        // When the stored flag is true, the body is built but nothing is saved, broadcast or sent.
        if (!nks.getBoolean("ISUPDATEISUPDATEISUPDATE")) {
            // The tip is saved locally first, and its row id is broadcast so message screens can
            // load it.
            long mId = MessagePojo.saveTipMessage(content, sendTo, id);
            Intent intent = new Intent("im_receive_msg");
            intent.putExtra("messageid", mId);
            getContext().sendBroadcast(intent);

            // The conversation between the user and sendTo in the current company, if found, gets
            // the tip as its last message and a refresh broadcast.
            ConversationPojo conver = new Select().from(ConversationPojo.class).where("pid = ? and tid = ? and cid = ?", MyApp.getInstance().getAccount().getUserid(), sendTo, MyApp.getInstance().getAccount().getCid()).executeSingle();
            if (conver != null) {
                conver.setLastMsg(content);
                conver.save();
                conver.update(true, conver.getTid());
                Intent i = new Intent("zwtx_action_refersh_conversation");
                getContext().sendBroadcast(i);
            }

            MyApp.getInstance().getExcutorService().submit(new Runnable() {
                @Override
                public void run() {
                    PushSDK.getInstance().sendData(mContext, successMsgBody);
                }
            });
        }
    }

    @Override
    public void configCheckMap(int postion, Boolean falg) {
        isCheckMap.put(postion, falg);
    }

    /**
     * Copies the numbers into an array for the item list, then opens an SMS compose screen for the
     * chosen number with the given text: picking "123" opens "smsto:123".
     */
    private void ChoosenumberDialog(final ArrayList<String> list,final String smscontext) {
        final String smsnumber[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            smsnumber[i] = list.get(i);
        }
        new TwDialogBuilder(mContext).setItems(smsnumber,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri uri = Uri.parse("smsto:" + smsnumber[i]);

                        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                        it.putExtra("sms_body", smscontext);
                        mContext.startActivity(it);
                    }
                }).setTitle(R.string.choose).create().show();
    }

    @Override
    public void toForword(View view) {
    }

    @Override
    public void removeItem(ItemRow item) {
    }

    /**
     * Builds a contact from the employee directory for the person with pid sendTo in the current
     * company and vid. It returns null when that person is missing, when the version type is not 4
     * or 5, or when no employee row matches the person's uname.
     */
    public ContactModel getContactModel(String sendTo) {
        PersonPojo pp = new Select().from(PersonPojo.class).where("pid=? and cid=? and vid=?", sendTo, MyApp.getInstance().getAccount().getCid(), MyApp.getInstance().getAccount().getVid()).executeSingle();
        EmpRow employeeRow = null;
        if (pp == null) {
            return null;
        }

        if (MyApp.getInstance().getVersionType() == 4 || MyApp.getInstance().getVersionType() == 5) {
            employeeRow = DepartPojo.findEmployeeRow(pp.getUname());
        }
        ContactModel contact = null;
        if (employeeRow != null) {
            contact = new ContactModel();
            // Copies the directory fields across: mobile 1 and its short number become phone
            // numbers 1 and 2, mobile 3 and its short number the telecom fields, mobile 2 and its
            // short number the liantong fields, and the department id the group name.
            contact.setPname(employeeRow.getName());
            contact.setPpost(employeeRow.getSubtitle());
            contact.setEmployeehomephone(employeeRow.getHomephone());
            contact.setUname(employeeRow.getUname());
            contact.setPofficenumber(employeeRow.getOfficephone());
            contact.setPphonenumber_1(employeeRow.getMobile1());
            contact.setPphonenumber_2(employeeRow.getMobileshort1());
            contact.setEmployeetelecomphone(employeeRow.getMobile3());
            contact.setEmployeetelecomphoneshort(employeeRow.getMobileshort3());
            contact.setLiantong(employeeRow.getMobile2());
            contact.setLiantongshort(employeeRow.getMobileshort2());
            contact.setPsecgroupname(employeeRow.getDepartId());
        }
        return contact;
    }
}
