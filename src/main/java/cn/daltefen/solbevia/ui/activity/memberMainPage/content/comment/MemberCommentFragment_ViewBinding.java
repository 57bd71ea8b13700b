/*
 * Extends the message list fragment's binding so that it also binds the tv_is_read TextView to
 * mTv_is_read.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.content.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.mine.mymessage.MessageRecyclerFragment_ViewBinding;

public class MemberCommentFragment_ViewBinding extends MessageRecyclerFragment_ViewBinding {
    private MemberCommentFragment target;

    public MemberCommentFragment_ViewBinding(MemberCommentFragment target, View source) {
        // The superclass constructor binds the inherited fields first; the extra lookup below
        // throws if tv_is_read is missing.
        super(target, source);

        this.target = target;

        target.mTv_is_read = Utils.findRequiredViewAsType(source, R.id.tv_is_read, "field 'mTv_is_read'", TextView.class);
    }
}
