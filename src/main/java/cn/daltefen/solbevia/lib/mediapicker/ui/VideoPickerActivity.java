/*
 * Hosts the video picker screen under its router path. Unlike the image picker, it reads no intent
 * extras, so its fragment is built without arguments.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @descrition 选择视频页面
 */
@Route(path = "/ui/VideoPickerActivity")
public class VideoPickerActivity extends SingleFragmentActivity<VideoPickerFragment> {

    @Override
    protected VideoPickerFragment createFragmentInstance() {
        return VideoPickerFragment.newInstance();
    }

    @Override
    protected Class<VideoPickerFragment> getFragmentClass() {
        return VideoPickerFragment.class;
    }
}
