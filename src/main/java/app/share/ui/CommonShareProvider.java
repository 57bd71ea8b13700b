/*
 * ShareDialogHelper specialization that shows a new CommonShareDialogFragment, with a helper that
 * substitutes the default title for empty text.
 */
package app.share.ui;

import android.content.Context;
import android.text.TextUtils;

import cn.daltefen.solbevia.lib.sharesdk.ResultCallback;
import cn.daltefen.solbevia.lib.sharesdk.view.CommonShareDialogFragment;

import app.share.ShareTexts;

import app.share2.ShareDialogHelper;

public class CommonShareProvider<T> extends ShareDialogHelper<T, CommonShareDialogFragment> {

    public CommonShareProvider(Context context, T data, ResultCallback resultCallback) {
        super(context, data, resultCallback);
    }

    @Override
    protected CommonShareDialogFragment createDialog() {
        return CommonShareDialogFragment.newInstance();
    }

    protected String textOrDefault(String text) {
        // TextUtils.isEmpty is true for null or zero length, so both give the default title while
        // a lone space is kept.
        return TextUtils.isEmpty(text) ? ShareTexts.getDefaultShareTitle() : text;
    }
}
