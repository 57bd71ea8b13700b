/*
 * Collects the text of a question about one content item and passes it on the default EventBus as
 * a PostAskEvent, along with the id read from the arguments and the caller's callback. Empty input
 * is refused with a toast instead of being posted. Result messages prefer the server's text over
 * the generic publish strings.
 */
package cn.daltefen.solbevia.ui.dialog.dialog.input.ask;

import android.os.Bundle;

import app.function.ThrowingConsumer;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.event.PostAskEvent;
import cn.daltefen.solbevia.ui.dialog.dialog.input.InputFragment;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AskInputFragment extends InputFragment {
    /**
     * Filled only in onCreate from "key_cont_id". It is null until then, and goes into the event
     * as null if the key was never set.
     */
    private String contId;


    @Override
    protected boolean submitComment(String inputStr, ThrowingConsumer<CommentResource> voidFunc) {
        // isEmpty counts both null and "" as empty, so text made only of spaces still passes and
        // is posted.
        if (!StringUtils.isEmpty(inputStr)) {
            EventBus.getDefault()
                    .post(
                            new PostAskEvent(
                                    inputStr,
                                    contId,
                                    voidFunc
                            )
                    );
            // True means the event was posted, not that the question was stored; the outcome
            // reaches voidFunc through whoever handles the event.
            return true;
        } else {
            ToastUtils.showShort(R.string.input_forbid_null);
            return false;
        }
    }

    @Override
    protected void onSubmitResult(boolean isSuccess, BaseInfo baseInfo) {
        // The server's message wins; the generic strings are used only when it is null or empty.
        if (!StringUtils.isEmpty(baseInfo.getResultMsg())) {
            ToastUtils.showShort(baseInfo.getResultMsg());
        } else {
            ToastUtils.showShort(isSuccess
                            ? R.string.publish_success
                            : R.string.publish_fail
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        contId = bundle.getString("key_cont_id");
    }

    @Override
    protected String getHintText() {
        return getString(R.string.ask_input_hint);
    }

    @Override
    protected int getMaxLength() {
        return getResources().getInteger(R.integer.ask_max_length);
    }

}
