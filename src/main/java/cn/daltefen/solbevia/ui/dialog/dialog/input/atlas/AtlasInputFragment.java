/*
 * A comment input that also opens the all-comments screen for the content after a successful
 * submit. Its factory stores no comment type, so commentType reads as 0 and submits go out as a
 * PostCommentEvent.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.input.atlas;

import android.os.Bundle;

import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentObject;
import cn.daltefen.solbevia.ui.dialog.dialog.input.comment.CommentInputFragment;
import cn.daltefen.solbevia.util.RouterUtils;

public class AtlasInputFragment extends CommentInputFragment {

    public static AtlasInputFragment newAtlasInstance(
            String cardContId, CommentObject commentObject) {
        Bundle args = new Bundle();
        args.putString("key_cont_id", cardContId);
        args.putParcelable("key_comment", commentObject);
        AtlasInputFragment fragment = new AtlasInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSubmitResult(boolean isSuccess, BaseInfo baseInfo) {
        // The inherited message is shown first, on success and failure alike.
        super.onSubmitResult(isSuccess, baseInfo);

        if (isSuccess) {
            RouterUtils.switchToAllCommentActivity(contentId);
        }
    }
}
