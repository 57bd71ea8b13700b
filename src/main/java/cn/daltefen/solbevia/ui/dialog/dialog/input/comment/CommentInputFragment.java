/*
 * Comment input with two submit modes chosen by commentType. Type 0 is the default when the
 * argument is absent, as with newInstance, and posts a PostCommentEvent that is either a new
 * comment or, when commentObject is set, a reply quoting it. Any other type, set through
 * newInstanceForType, posts a CommentRequest with type "4" and dismisses at once. onCreate fills
 * contentId, commentObject and commentType from the arguments, so submitting and the hint text
 * rely on it having run.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.input.comment;

import android.app.Application;
import android.os.Bundle;

import app.event.CommentRequest;
import app.event.PostCommentEvent;
import app.function.ThrowingConsumer;
import app.util.MessageUtils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.ui.dialog.dialog.input.InputFragment;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class CommentInputFragment extends InputFragment {

    private static final String KEY_COMMENT_TYPE = "key_comment_type";

    /**
     * Null for a top-level comment or a typed request; when set, submits reply to it and the hint
     * names its author.
     */
    public CommentObject commentObject;
    public String contentId;
    private int commentType;

    public static CommentInputFragment newInstanceForType(String contId, int commentType) {
        Bundle args = new Bundle();
        args.putString("key_cont_id", contId);
        args.putInt(KEY_COMMENT_TYPE, commentType);

        CommentInputFragment fragment = new CommentInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No type is stored, so the fragment works in comment mode (0).
     */
    public static CommentInputFragment newInstance(String cardContId, CommentObject commentObject) {
        Bundle args = new Bundle();
        args.putString("key_cont_id", cardContId);
        args.putParcelable("key_comment", commentObject);
        CommentInputFragment fragment = new CommentInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean submitComment(String inputStr, ThrowingConsumer<CommentResource> voidFunc) {
        if (!StringUtils.isEmpty(inputStr)) {
            // For example, newInstance(id, c) gives type 0 and a reply event, while
            // newInstanceForType(id, 2) takes the request branch.
            if (commentType == 0) {
                // Without a comment object, the reply id and quote id go out as "" rather than
                // null.
                EventBus.getDefault().post(
                        new PostCommentEvent(
                                "1",
                                "1",
                                contentId,
                                commentObject == null ? "" : commentObject.getCommentId(),
                                inputStr,
                                commentObject == null ? "" : commentObject.getQuoteId(),
                                voidFunc));
            } else {
                CommentRequest request = new CommentRequest("4", "1",
                        contentId,
                        "", inputStr,
                        "", voidFunc);
                EventBus.getDefault().post(request);
                // Only this branch closes the dialog itself; in comment mode, closing is left to
                // the caller.
                dismiss();
            }
            return true;
        } else {
            // Uses the application context from PaperApp, so the message does not depend on the
            // fragment's own context.
            Application appContext = PaperApp.appContext;
            MessageUtils.showMessage(appContext,
                    appContext.getResources().getString(R.string.input_forbid_null));
            return false;
        }
    }

    @Override
    protected void onSubmitResult(boolean isSuccess, BaseInfo baseInfo) {
        if (!StringUtils.isEmpty(baseInfo.getResultMsg())) {
            MessageUtils.showMessage(PaperApp.appContext, baseInfo.getResultMsg());
        } else {
            Application appContext = PaperApp.appContext;
            MessageUtils.showMessage(appContext,
                    isSuccess ? appContext.getResources().getString(
                            R.string.publish_success)
                            : appContext.getResources().getString(R.string.publish_fail));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        contentId = bundle.getString("key_cont_id");
        commentObject = bundle.getParcelable("key_comment");
        // getInt yields 0 when the key is missing.
        commentType = bundle.getInt(KEY_COMMENT_TYPE);
    }

    @Override
    protected String getHintText() {
        if (commentType == 0) {
            if (commentObject == null) {
                return getString(R.string.comment_input_hint);
            }
            // The author is taken from userInfo's sname when userInfo is non-empty, otherwise from
            // the plain userName.
            return getString(R.string.reply_comment_input_hint,
                    EmptyUtils.isNotEmpty(commentObject.getUserInfo()) ? commentObject.getUserInfo().getSname() : commentObject.getUserName());
        }
        return getString(R.string.reply_supplement_input_hint);
    }

    @Override
    protected int getMaxLength() {
        return getResources().getInteger(R.integer.comment_max_length);
    }
}
