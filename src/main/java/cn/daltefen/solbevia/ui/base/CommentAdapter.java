/*
 * Displays a comment list in a RecyclerView: CommentListManager turns a CommentList into typed
 * cells, onCreateViewHolder inflates one layout per cell type, and bindCommentCell fills the
 * comment and title rows. Tapping a comment body opens a popup menu with reply, copy and praise,
 * and also delete when the comment belongs to the signed-in user. Reply and delete are only posted
 * on the EventBus, while praise goes through RemoteDataSource and its subscription is kept in a
 * CompositeDisposable. The commentObject field is shared by all of this: every comment-row bind
 * and every click overwrites it, and the menu actions, delete dialog and praise request read it.
 * Avatar, name and reply taps are handled by the view holder from view tags instead.
 */
package cn.daltefen.solbevia.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.PaperDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import app.event.CommentHolder;
import app.event.StringHolder;

import app.util.ActivityUtils2;
import app.util.AppHelper;
import app.util.PraiseKeywordCache;

import app.analytics.AnalyticsHelper;
import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.PraiseResult;
import cn.daltefen.solbevia.bean.parse.CommentCell;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.ui.base.recycler.adapter.RecyclerAdapter;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sc.framework.component.popup.PopupView;

import comment3.CommentListManager;

import image.ImageLoader2;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import options.ImageOptions;

import org.greenrobot.eventbus.EventBus;

import util.throttle.RepeatCallGuard;

public class CommentAdapter extends RecyclerAdapter<CommentList> {

    /**
     * Collects the praise request subscriptions started by praiseComment so they can be disposed
     * as a group.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Passed to CommentListManager when the cells are built and again on every reset; forced to
     * zero in the high or black style.
     */
    protected int offset;

    /**
     * The comment last bound or clicked. Every bind of a comment row overwrites it, so it points
     * at the tapped comment only after the click listener reloads it.
     */
    protected CommentObject commentObject;
    /**
     * The menu opened by the latest tap; both menu handlers dismiss this field after acting.
     */
    protected PopupView popupView;
    /**
     * Owns the cell list that getItemCount, getItemViewType and bindCommentCell read.
     */
    public CommentListManager cellManager;

    private final boolean highStyle;//两种不同的背景样式

    /**
     * offset has not been assigned when the manager is built, so it is zero whether or not
     * highStyle is set.
     */
    public CommentAdapter(Context context, CommentList comments, boolean highStyle) {
        super(context);
        this.highStyle = highStyle;
        if (highStyle) {
            offset = 0;
        }
        cellManager = new CommentListManager(comments, offset);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * blackStyle is stored as highStyle, which later picks the empty-row layout. When it is true
     * the given offset is replaced, e.g. offset 2 becomes 0 before the manager is built.
     */
    public CommentAdapter(Context context, CommentList comments, int offset, boolean blackStyle, boolean twoStyle) {
        super(context);
        this.offset = offset;
        this.highStyle = blackStyle;
        if (blackStyle) {
            this.offset = 0;
        }
        cellManager = new CommentListManager(comments, this.offset);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * 拷贝评论
     */
    private void copyComment(String content) {
        // Copies the full comment text, not a trimmed form, and confirms with a short toast.
        AppHelper.copyToClipboard(content);

        ToastUtils.showShort(R.string.copy_already);
    }

    /**
     * show delete content dialog
     */
    private void showDeleteDialog() {

        // A new dialog is built on each call; its cancel and ok buttons are looked up by id in
        // dialog_delete_content.
        Dialog deleteDialog = new PaperDialog(mContext, R.style.PaperRoundDialog);
        deleteDialog.setContentView(R.layout.dialog_delete_content);
        deleteDialog.findViewById(R.id.cancel).setOnClickListener(v -> dismissDialog(deleteDialog, v));
        deleteDialog.findViewById(R.id.ok).setOnClickListener(v -> deleteComment(deleteDialog, v));
        deleteDialog.show();
    }

    /**
     * 点赞评论
     */
    private void praiseComment(PostPraiseView praiseView) {

        // A praise is refused if either the object's flag is set or its id is in
        // PraiseKeywordCache. onPraiseResult fills that cache, so it also covers comment objects
        // other than the one whose flag was set.
        if (commentObject.getPraised() || PraiseKeywordCache.isPraiseKeyword(commentObject.getCommentId())) {
            ToastUtils.showShort(R.string.praise_already);
        } else {
            // The new disposable is added with add(); earlier praise requests are left to finish.
            Disposable praiseDisposable = requestPraise(praiseView)
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe();

            // All requests share one CompositeDisposable, so disposing it cancels any still in
            // flight.
            disposables.add(praiseDisposable);
        }
    }

    /**
     * @see #showDeleteDialog()  dismiss
     */
    private static void dismissDialog(Dialog deleteDialog, View view) {

        deleteDialog.dismiss();
    }

    /**
     * @see #showDeleteDialog() delete
     */
    private void deleteComment(Dialog deleteDialog, View view) {

        deleteDialog.dismiss();

        // Only the comment id is posted; the adapter removes nothing itself, and the cell list
        // stays as it is until new content is set.
        EventBus.getDefault().post(new StringHolder(commentObject.getCommentId()));
    }

    /**
     * praise result, for the comment the request was made for (the field may point at another by now)
     */
    private void onPraiseResult(PostPraiseView praiseView, CommentObject commentObject, PraiseResult praiseResult) throws Exception {

        // Only an OK result changes state. Otherwise the server's message is shown if it is
        // non-empty, or a generic failure string if it is not.
        if (ConfigChecks.isResultOk(praiseResult)) {

            AnalyticsHelper.logEvent("51");
            // Recording the id here is what makes praiseComment reject a second praise of the same
            // comment.
            PraiseKeywordCache.addPraiseKeyword(commentObject.getCommentId());

            // The count shown comes from the server's result and is not incremented locally.
            commentObject.setPraiseTimes(praiseResult.getPraiseTimes());
            commentObject.setPraised(true);

            ToastUtils.showShort(R.string.praise_success);

            // Re-setting the object and rebinding makes the praise view show the new count and
            // praised state immediately, without waiting for a list refresh.
            praiseView.setCommentObject(commentObject);

            praiseView.bind(commentObject.getCommentId(), commentObject.getPraised(), commentObject.getPraiseTimes(), false, 1, commentObject.getPraiseStyle());
        } else if (!StringUtils.isEmpty(praiseResult.getResultMsg())) {
            ToastUtils.showShort(praiseResult.getResultMsg());
        } else {
            ToastUtils.showShort(R.string.praise_fail);
        }
    }

    /**
     * 真实点赞，请求网络
     */
    private Observable<PraiseResult> requestPraise(PostPraiseView praiseView) {

        // The current praise count is sent along with the id, and doOnNext applies each emitted
        // result to this captured comment rather than to the field.
        final CommentObject praisedComment = commentObject;
        return RemoteDataSource.getInstance().getCommentPraise(praisedComment.getCommentId(), praisedComment.getPraiseTimes())
                .compose(RxTransformers.<PraiseResult>ioToMainTransformer())
                .doOnNext(praiseResult -> onPraiseResult(praiseView, praisedComment, praiseResult));
    }

    /**
     * 内容发生改变
     */
    @Override
    public void addNewContent(CommentList newContent) {

        // Cells are appended, then every row is redrawn; no per-item change range is computed.
        cellManager.appendComments(newContent);
        notifyDataSetChanged();
    }

    @Override
    public void setNewContent(CommentList newContent) {

        // The reset reuses the stored offset, so a style that forced it to zero keeps it at zero.
        cellManager.resetComments(newContent, offset);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the cell at the raw adapter position.
        return cellManager.getCells().get(position).getType();
    }

    @Override
    public int getItemCount() {
        return cellManager.getCells().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created in onCreateViewHolder is a CommentViewHolder, which makes this cast
        // hold for all the types it handles.
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        bindCommentCell(commentViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // One holder class serves every layout. Types 101 and 102 share a layout and differ only
        // in the text and icon set when bound; any other type leaves viewHolder null.
        switch (viewType) {
            case 105: // comment info
                viewHolder = new CommentViewHolder(mInflater.inflate(R.layout.item_comment_info, parent, false));
                break;
            case 101: // hot comment title
                viewHolder = new CommentViewHolder(mInflater.inflate(R.layout.item_comment_title_new, parent, false));
                break;
            case 102: // new comment title
                viewHolder = new CommentViewHolder(mInflater.inflate(R.layout.item_comment_title_new, parent, false));
                break;
            case 106: // empty
                // highStyle selects which of the two empty-row layouts is used.
                if (highStyle) {
                    viewHolder = new CommentViewHolder(mInflater.inflate(R.layout.item_comment_empty_high, parent, false));
                } else {
                    viewHolder = new CommentViewHolder(mInflater.inflate(R.layout.item_comment_empty_low, parent, false));
                }
                break;
            case 100: // fake title
                viewHolder = new CommentViewHolder(mInflater.inflate(R.layout.item_comment_fake_title, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void bindCommentCell(CommentViewHolder commentViewHolder, int position) {

        // The cell is looked up at position minus getSortType(); when getSortType() returns 0,
        // this is the same cell getItemViewType read.
        CommentCell commentCell = cellManager.getCells().get(position - cellManager.getSortType());

        switch (commentCell.getType()) {
            case 105:
                // A comment-row cell carries its comment as the first entry of its list; assigning
                // it here updates the shared field on every bind.
                commentObject = commentCell.getCommentList().get(0);
                commentViewHolder.userNameText.setText(commentObject.getUserInfo().getSname());
                commentViewHolder.timeText.setText(commentObject.getPubTime());
                commentViewHolder.contentText.setText(commentObject.getContent());
                // An empty or "0" child count shows the plain reply label. A count such as "3" is
                // formatted into topic_reply instead.
                if (EmptyUtils.isEmpty(commentObject.getChildNums()) || "0".equals(commentObject.getChildNums())) {
                    commentViewHolder.writeCommentText.setText(mContext.getString(R.string.reply));
                } else {
                    commentViewHolder.writeCommentText.setText(mContext.getString(R.string.topic_reply, commentObject.getChildNums()));
                }

                // The tags let the holder's click handlers find the comment from the view alone,
                // without an adapter position.
                commentViewHolder.userIcon.setTag(commentObject);
                commentViewHolder.userNameText.setTag(commentObject);
                // The avatar is loaded only when the URL is non-empty and the context is still
                // valid; it is drawn as a circle with the default image as placeholder.
                if (!StringUtils.isEmpty(commentObject.getUserInfo().getPic()) && ActivityUtils2.isContextValid(mContext)) {
                    ImageOptions simpleOptions = (ImageOptions) new ImageOptions()
                            .placeholder(R.drawable.morentouxiang)
                            .setDefaultImage(R.drawable.morentouxiang)
                            .setShowAnimation(false)
                            .circleAndMaskNight();
                    ImageLoader2.getInstance().loadUrlWithOptions(commentObject.getUserInfo().getPic(), commentViewHolder.userIcon, simpleOptions);
                }

                commentViewHolder.writeCommentText.setTag(commentObject);
                commentViewHolder.praiseView.setCommentObject(commentObject);
                commentViewHolder.praiseView.bind(commentObject.getCommentId(), commentObject.getPraised(), commentObject.getPraiseTimes(), false, 1, commentObject.getPraiseStyle());
                // Each bind sets a new listener, replacing the one from the holder's previous row.
                commentViewHolder.flContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is reloaded at click time because binds of other rows
                        // overwrite it after this row was bound; position is the one captured at
                        // bind time.
                        commentObject = cellManager.getCells().get(position - cellManager.getSortType()).getCommentList().get(0);
                        // Comments by the signed-in user get the own-comment menu, which adds
                        // delete as its first item.
                        boolean isMine = ConfigChecks.isLoggedInUser(commentObject.getUserInfo());
                        if (isMine) {
                            popupView = new PopupView(mContext, R.menu.menu_video_own, new MenuBuilder(mContext));
                            // Inside these lambdas, position is the index of the tapped menu item,
                            // not the adapter position.
                            popupView.setOnPopupItemClickListener((menuView, position) -> {
                                handleOwnMenu(commentViewHolder, menuView, position);
                            });
                        } else {
                            popupView = new PopupView(mContext, R.menu.menu_video_other, new MenuBuilder(mContext));
                            popupView.setOnPopupItemClickListener((menuView, position) -> {
                                handleOtherMenu(commentViewHolder, menuView, position);
                            });
                        }
                        popupView.show(commentViewHolder.flContent);
                    }

                    // Index mapping for another user's comment: 0 reply, 1 copy, 2 praise. It
                    // relies on menu_video_other listing its items in this order.
                    private void handleOtherMenu(CommentViewHolder commentViewHolder, View menuView, int position) {
                        switch (position) {
                            case 0:
                                EventBus.getDefault().post(new CommentHolder(commentObject));
                                break;
                            case 1:
                                copyComment(commentObject.getContent());
                                break;
                            case 2:
                                praiseComment(commentViewHolder.praiseView);
                                break;
                        }
                        // The popup is dismissed after any item, including indexes with no case.
                        popupView.dismiss();
                    }

                    // Index mapping for the user's own comment: 0 delete, 1 reply, 2 copy, 3
                    // praise. It relies on menu_video_own listing its items in this order.
                    private void handleOwnMenu(CommentViewHolder commentViewHolder, View menuView, int position) {
                        switch (position) {
                            case 0:
                                showDeleteDialog();
                                break;
                            case 1:
                                EventBus.getDefault().post(new CommentHolder(commentObject));
                                break;
                            case 2:
                                copyComment(commentObject.getContent());
                                break;
                            case 3:
                                praiseComment(commentViewHolder.praiseView);
                                break;
                        }
                        popupView.dismiss();
                    }
                });
                break;
            case 101:
                // Hot and new title rows share a layout; only the text and the left drawable tell
                // them apart.
                commentViewHolder.commentTitle.setText(mContext.getString(R.string.comment_hot_comment));
                commentViewHolder.commentTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_hot, 0, 0, 0);
                break;
            case 102:
                commentViewHolder.commentTitle.setText(mContext.getString(R.string.comment_new_comment));
                commentViewHolder.commentTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment_new, 0, 0, 0);
                break;
            default:
                break;
        }

    }

    /**
     * Holds the views of every row layout. A field stays null when the inflated layout has no view
     * with that id.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout flContent;
        public TextView commentTitle;
        public TextView userNameText;
        public ImageView userIcon;
        public TextView timeText;
        public TextView writeCommentText;
        public PostPraiseView praiseView;

        public TextView contentText;

        public CommentViewHolder(View view) {
            super(view);
            bindView(view);
        }

        public void bindView(View view) {
            flContent = view.findViewById(R.id.fl_content);
            commentTitle = view.findViewById(R.id.comment_title);
            userNameText = view.findViewById(R.id.comment_info_user_name);
            userIcon = view.findViewById(R.id.comment_info_user_icon);
            timeText = view.findViewById(R.id.comment_info_time);
            writeCommentText = view.findViewById(R.id.write_comment_tv);
            praiseView = view.findViewById(R.id.post_praise);
            TextView commentInputNumText = view.findViewById(R.id.comment_input);
            contentText = view.findViewById(R.id.tv_content);

            // The null checks are needed because title, empty and fake-title layouts may lack
            // these views.
            if (writeCommentText != null) {
                writeCommentText.setOnClickListener(v -> onCommentInputClick(v));
            }
            if (userIcon != null) {
                userIcon.setOnClickListener(v -> onUserIconClick(v));
            }
            if (userNameText != null) {
                userNameText.setOnClickListener(v -> onUserNameClick(v));
            }
        }

        private void onUserIconClick(View v) {
            openUserMainPage(v);
        }

        private void onUserNameClick(View v) {
            openUserMainPageByName(v);
        }

        private void onCommentInputClick(View v) {
            replyToComment(v);
        }

        /**
         * 跳转到用户主页
         */
        public void openUserMainPage(View view) {
            // Repeated taps on a view with the same id are dropped while RepeatCallGuard throttles
            // them.
            if (RepeatCallGuard.shouldThrottle(view.getId())) {
                return;
            }

            // The tag is set in bindCommentCell; without a tag, or without user info, nothing
            // opens.
            CommentObject commentObject = (CommentObject) view.getTag();

            if (commentObject != null && commentObject.getUserInfo() != null) {
                RouterUtils.switchToNumberMainPageActivity(commentObject.getUserInfo().getUserId());
            }
        }

        /**
         * 跳转到用户主页
         */
        public void openUserMainPageByName(View view) {
            if (RepeatCallGuard.shouldThrottle(view.getId())) {
                return;
            }

            CommentObject commentObject = (CommentObject) view.getTag();

            if (commentObject != null && commentObject.getUserInfo() != null) {
                RouterUtils.switchToNumberMainPageActivity(commentObject.getUserInfo().getUserId());
            }
        }

        /**
         * 回复评论
         */
        public void replyToComment(View view) {
            if (RepeatCallGuard.shouldThrottle(view.getId())) {
                return;
            }

            // The tagged comment is posted as-is for an EventBus subscriber to handle the reply.
            CommentObject commentObject = (CommentObject) view.getTag();

            EventBus.getDefault().post(new CommentHolder(commentObject));
        }
    }
}
