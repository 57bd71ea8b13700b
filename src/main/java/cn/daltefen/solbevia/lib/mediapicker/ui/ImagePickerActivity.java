/*
 * Hosts the image picker screen under its router path, building an ImagePickerFragment from the
 * launching intent's extras: the already-selected image list, and a selection limit that defaults
 * to 9 when the caller passes none.
 */
package cn.daltefen.solbevia.lib.mediapicker.ui;

import cn.daltefen.solbevia.ui.base.ui.SingleFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @descrition 选择图片页面
 */
@Route(path = "/ui/ImagePickerActivity")
public class ImagePickerActivity extends SingleFragmentActivity<ImagePickerFragment> {

    @Override
    protected ImagePickerFragment createFragmentInstance() {
        return ImagePickerFragment.newInstance(getIntent().getParcelableArrayListExtra("KEY_IMAGE_PICKER_ALREADY"), getIntent().getIntExtra("KEY_IMAGE_PICKER_LIMIT", 9));
    }

    @Override
    protected Class<ImagePickerFragment> getFragmentClass() {
        return ImagePickerFragment.class;
    }

}
