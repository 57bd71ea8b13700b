package cn.com.quarelor.ldbook;

import android.content.Intent;

import cn.com.quarelor.ldbook.model.ImageItem;
import cn.com.quarelor.ldbook.tools.AndroidImagePicker;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture grid of the article editor: one picture (AndroidImagePicker select mode 0) or several.
 * The choice comes back as "photoPath" (one) or "images" (several) and stays in AndroidImagePicker.
 */
public class ImagesGridActivity extends MultiImageSelectorActivity {

	@Override
	protected int getMaxCount() {
		return AndroidImagePicker.getInstance().getSelectMode() == AndroidImagePicker.SELECT_SINGLE ? 1 : 9;
	}

	@Override
	protected Intent result(ArrayList<String> paths) {
		Intent data = super.result(paths);
		AndroidImagePicker.getInstance().getSelectedImages().clear();
		for (String path : paths) {
			File file = new File(path);
			AndroidImagePicker.getInstance().getSelectedImages().add(new ImageItem(path, file.getName(), file.lastModified()));
		}
		if (getMaxCount() == 1 && !paths.isEmpty()) {
			data.putExtra("photoPath", paths.get(0));
		} else {
			data.putExtra("images", paths);
		}
		return data;
	}
}
