/*
 * BaseShareDialog that uses layout_share. newInstance attaches an empty arguments Bundle, and the
 * inherited showShareDialog sets the helper before showing it.
 */
package cn.daltefen.solbevia.lib.sharesdk.view;

import android.os.Bundle;

import cn.daltefen.solbevia.R;

public class CommonShareDialogFragment extends BaseShareDialog {

    public static CommonShareDialogFragment newInstance(){
        Bundle args = new Bundle();
        CommonShareDialogFragment fragment = new CommonShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.layout_share;
    }


}
