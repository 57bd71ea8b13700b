/*
 * Shows one comment row with its author name, avatar, time, praise control and content, and turns
 * taps on it into actions. bindData stores the comment and fills the views. Rows after the first
 * add a coloured "reply name:" prefix unless the quoted id equals the id passed in. Tapping the
 * content opens a popup menu whose items depend on whether the author is the logged-in user. Reply
 * and delete are only announced as EventBus events (CommentHolder, StringHolder), and copying and
 * praising are done here. A successful praise updates the comment object, the praise view and
 * PraiseKeywordCache, so a second praise is refused without a request.
 */
package cn.daltefen.solbevia.post.news.comment.adapter.viewholder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.PaperDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHelper;
import app.event.CommentHolder;
import app.event.StringHolder;
import app.util.AppHelper;
import app.util.PraiseKeywordCache;
import image.ImageLoader2;
import options.ImageOptions;
import util.throttle.RepeatCallGuard;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.PraiseResult;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sc.framework.component.popup.PopupView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class CommonCommentViewHolder extends RecyclerView.ViewHolder {

    public TextView questionView;
    public ImageView userPhotoView;
    public TextView userNameView;
    public TextView contentView;
    public TextView timeView;
    public TextView allCommentView;
    public PostPraiseView praiseView;
    public FrameLayout contentContainer;
    /**
     * Replaced by each showPopupMenu call; the item handlers dismiss whichever popup was shown
     * last.
     */
    protected PopupView popupView;

    /**
     * Holds at most one praise subscription, because praiseComment clears it before adding a new
     * one.
     */
    private final CompositeDisposable disposables;

    /**
     * The comment from the last bindData call, read by onReplyClick and openUserPage; it is null
     * until the first bind.
     */
    private CommentObject commentObject;

    public CommonCommentViewHolder(View itemView) {
        super(itemView);
        // Runs in the constructor so every view field exists before bindData is first called.
        bindView(itemView);

        disposables = new CompositeDisposable();
    }

    public interface CommentActionListener {
        /** The reply action of a comment row (ReplyCommentAdapter passes it on to its fragment). */
        void reply(CommentObject comment);
    }

    /**
     * Nothing is sent until the caller subscribes; the request carries the comment id and its
     * current praise count, and onPraiseResult runs once for each result emitted after the
     * transformer.
     */
    private Observable<PraiseResult> requestPraise(PostPraiseView view, CommentObject commentObject) {
        return RemoteDataSource.getInstance()
                .getCommentPraise(commentObject.getCommentId(), commentObject.getPraiseTimes())
                .compose(RxTransformers.ioToMainTransformer())
                .doOnNext(praiseResult -> onPraiseResult(commentObject, view, praiseResult));
    }

    @SuppressLint("RestrictedApi")
    private void showPopupMenu(CommentObject content, PostPraiseView view) {
        // The author's own comment gets the four-action menu handled by onOwnPopupItemClick, and
        // anyone else's comment gets the three-action menu handled by onOtherPopupItemClick.
        if (ConfigChecks.isLoggedInUser(content.getUserInfo())) {
            popupView = new PopupView(itemView.getContext(), R.menu.menu_video_own, new MenuBuilder(itemView.getContext()));
            popupView.setOnPopupItemClickListener((item, index) -> onOwnPopupItemClick(content, view, item, index));
        } else {
            popupView = new PopupView(itemView.getContext(), R.menu.menu_video_other, new MenuBuilder(itemView.getContext()));
            popupView.setOnPopupItemClickListener((item, index) -> onOtherPopupItemClick(content, view, item, index));
        }
        popupView.show(contentContainer);
    }

    private void copyToClipboard(String text) {
        AppHelper.copyToClipboard(text);
        ToastUtils.showShort(R.string.copy_already);
    }

    /**
     * On success it takes the praise count from the server, marks the comment praised, records its
     * id in PraiseKeywordCache and rebinds the view. On failure it shows the server's message, or
     * the generic failure text when that message is empty. It is declared to throw Exception so it
     * fits doOnNext.
     */
    private static void onPraiseResult(CommentObject commentObject, PostPraiseView view, PraiseResult praiseResult) throws Exception {
        if (ConfigChecks.isResultOk(praiseResult)) {
            AnalyticsHelper.logEvent("51");
            PraiseKeywordCache.addPraiseKeyword(commentObject.getCommentId());
            commentObject.setPraiseTimes(praiseResult.getPraiseTimes());
            commentObject.setPraised(true);
            ToastUtils.showShort(R.string.praise_success);
            view.setCommentObject(commentObject);
            // Uses the same arguments as bindData, so the praise view looks just as it does after
            // a fresh bind.
            view.bind(commentObject.getCommentId(), commentObject.getPraised(), commentObject.getPraiseTimes(), false, 1, commentObject.getPraiseStyle());
        } else {
            if (!StringUtils.isEmpty(praiseResult.getResultMsg())) {
                ToastUtils.showShort(praiseResult.getResultMsg());
            } else {
                ToastUtils.showShort(R.string.praise_fail);
            }
        }
    }

    /**
     * The dialog does not delete anything; pressing OK only posts the comment id for EventBus
     * subscribers.
     */
    private void showDeleteDialog(Context context, CommentObject commentObject) {
        Dialog dialogDelete = new PaperDialog(context, R.style.PaperRoundDialog);
        dialogDelete.setContentView(R.layout.dialog_delete_content);
        dialogDelete.findViewById(R.id.cancel).setOnClickListener(v -> dismissDialog(dialogDelete, v));
        dialogDelete.findViewById(R.id.ok).setOnClickListener(v -> confirmDelete(dialogDelete, commentObject, v));
        dialogDelete.show();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void confirmDelete(Dialog dialog, CommentObject commentObject, View view) {
        // The dialog is dismissed before the event is posted, so it closes even if a subscriber
        // throws.
        dialog.dismiss();
        StringHolder holder = new StringHolder(commentObject.getCommentId());
        EventBus.getDefault().post(holder);
    }

    private void praiseComment(PostPraiseView view, CommentObject commentObject) {
        // Both checks are needed: the flag covers this comment object, and the cache also catches
        // a praise made before the row was rebound with an object that is not yet marked.
        if (commentObject.getPraised() || PraiseKeywordCache.isPraiseKeyword(commentObject.getCommentId())) {
            ToastUtils.showShort(R.string.praise_already);
        } else {
            // Disposes any earlier praise request still running, so only the newest result reaches
            // the view.
            disposables.clear();
            // subscribe() is given no error callback, so how errors are handled rests on
            // emptyOnErrorTransformer.
            Disposable disposable = requestPraise(view, commentObject)
                    .compose(RxTransformers.emptyOnErrorTransformer())
                    .subscribe();
            disposables.add(disposable);
        }
    }

    /**
     * Colours characters from start up to, but not including, end. The span grows when text is inserted
     * at its start, not at its end.
     */
    private SpannableString buildReplySpan(int start, int end, String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(PaperApp.appContext.getResources().getColor(R.color.FF00A5EB)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void onContentClick(int position, CommentObject commentObject, View v) {
        // The first row, the top comment, ignores taps on its content and never opens the popup
        // menu.
        if (position == 0) {
            return;
        }
        showPopupMenu(commentObject, praiseView);
    }

    private void onQuestionClick(View v) {
        onReplyClick(v);
    }

    /**
     * Index 0 deletes, 1 posts a reply event, 2 copies the text and 3 praises; any other index
     * only dismisses.
     */
    private void onOwnPopupItemClick(CommentObject commentObject, PostPraiseView view, View m, int i) {
        switch (i) {
            case 0:
                showDeleteDialog(itemView.getContext(), commentObject);
                break;
            case 1:
                CommentHolder commentHolder = new CommentHolder(commentObject);
                EventBus.getDefault().post(commentHolder);
                break;
            case 2:
                copyToClipboard(commentObject.getContent());
                break;
            case 3:
                praiseComment(view, commentObject);
                break;
        }
        // Runs after every index, including ones no case matches.
        popupView.dismiss();
    }

    /**
     * There is no delete here: index 0 replies, 1 copies and 2 praises.
     */
    private void onOtherPopupItemClick(CommentObject commentObject, PostPraiseView view, View m, int i) {
        switch (i) {
            case 0:
                CommentHolder commentHolder = new CommentHolder(commentObject);
                EventBus.getDefault().post(commentHolder);
                break;
            case 1:
                copyToClipboard(commentObject.getContent());
                break;
            case 2:
                praiseComment(view, commentObject);
                break;
        }
        popupView.dismiss();
    }

    private void onAvatarClick(View v) {
        openUserPage(v);
    }

    public void onReplyClick(View v) {
        // The throttle is keyed by view id, and that id is the same for this button in every row.
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        // Posts the comment from the last bind; questionView taps also arrive here through
        // onQuestionClick.
        CommentHolder commentHolder = new CommentHolder(commentObject);
        EventBus.getDefault().post(commentHolder);

    }

    /**
     * Only the question and avatar listeners are set here; the content listener is set in bindData
     * because it needs the row position.
     */
    public void bindView(View v) {
        questionView = v.findViewById(R.id.tv_question);
        userPhotoView = v.findViewById(R.id.iv_user_photo);
        userNameView = v.findViewById(R.id.tv_user_name);
        contentView = v.findViewById(R.id.tv_content);
        timeView = v.findViewById(R.id.tv_time);
        allCommentView = v.findViewById(R.id.tv_all_comment);
        praiseView = v.findViewById(R.id.comment_praise);
        contentContainer = v.findViewById(R.id.fl_content);
        questionView.setOnClickListener(this::onQuestionClick);
        userPhotoView.setOnClickListener(this::onAvatarClick);
    }

    /**
     * For any position above 0, both cInfoId and getQuoteInfo() must be non-null, because both are
     * dereferenced there.
     */
    public void bindData(Context context, CommentObject commentObject, int position, String cInfoId) {
        this.commentObject = commentObject;
        CommentObject quoteInfo = commentObject.getQuoteInfo();
        userNameView.setText(
                EmptyUtils.isNotEmpty(commentObject.getUserInfo()) ? commentObject.getUserInfo().getSname() : "");
        timeView.setText(commentObject.getPubTime());
        ImageOptions opt = ImageLoader2.headOptions();
        ImageLoader2.getInstance().loadUrlWithOptions(
                EmptyUtils.isNotEmpty(commentObject.getUserInfo()) ? commentObject.getUserInfo().getPic() : "",
                userPhotoView, opt);
        questionView.setText(context.getString(R.string.reply));
        praiseView.setCommentObject(commentObject);
        praiseView
                .bind(commentObject.getCommentId(), commentObject.getPraised(), commentObject.getPraiseTimes(), false,
                        1, commentObject.getPraiseStyle());
        if (position == 0) {
            contentView.setText(commentObject.getContent());
            questionView.setVisibility(View.GONE);
        } else {
            // When the quoted id equals cInfoId, the comment answers the item itself, so no name
            // prefix is shown.
            if (cInfoId.equals(quoteInfo.getQuoteId())) {
                contentView.setText(commentObject.getContent());
            } else {
                // The colour starts at index 2, so only the reply prefix's first two characters
                // are left uncoloured. For a quoted name "Amy", indices 2 to 4 are coloured and
                // index 5 is not.
                SpannableString spannableString = buildReplySpan(2,
                        2 + quoteInfo.getUserName().length(),
                        itemView.getContext().getResources().getString(R.string.reply)
                                + quoteInfo.getUserName() + ":  " + commentObject.getContent());
                contentView.setText(spannableString);
            }
            questionView.setVisibility(View.VISIBLE);
        }
        // Holders are recycled, so the visibility is set on every bind; only the row at position 1
        // shows the all-comments view.
        if (position == 1) {
            allCommentView.setVisibility(View.VISIBLE);
        } else {
            allCommentView.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind with the current position and comment, so a
        // recycled holder never acts on an old row.
        contentContainer.setOnClickListener(v -> onContentClick(position, commentObject, v));
    }

    /**
     * It checks that user info is present but navigates with getUserId() from the comment itself;
     * a repeated tap within the throttle window is ignored.
     */
    public void openUserPage(View v) {
        if (RepeatCallGuard.shouldThrottle(v.getId())) {
            return;
        }
        if (commentObject != null && commentObject.getUserInfo() != null) {
            RouterUtils.switchToNumberMainPageActivity(commentObject.getUserId());
        }
    }


}
