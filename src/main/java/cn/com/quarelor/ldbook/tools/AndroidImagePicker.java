package cn.com.quarelor.ldbook.tools;

import cn.com.quarelor.ldbook.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/** The picture picker's state between the screen that opens it and ImagesGridActivity: mode and the pictures chosen. */
public class AndroidImagePicker {
	/** One picture is picked. */
	public static final int SELECT_SINGLE = 0;
	/** Several pictures are picked. */
	public static final int SELECT_MULTI = 1;

	private static final AndroidImagePicker INSTANCE = new AndroidImagePicker();

	private int selectMode = SELECT_MULTI;
	private boolean shouldShowCamera;
	private final List<ImageItem> selectedImages = new ArrayList<ImageItem>();

	public static AndroidImagePicker getInstance() {
		return INSTANCE;
	}

	public int getSelectMode() {
		return selectMode;
	}

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}

	public boolean isShouldShowCamera() {
		return shouldShowCamera;
	}

	public void setShouldShowCamera(boolean shouldShowCamera) {
		this.shouldShowCamera = shouldShowCamera;
	}

	public List<ImageItem> getSelectedImages() {
		return selectedImages;
	}
}
