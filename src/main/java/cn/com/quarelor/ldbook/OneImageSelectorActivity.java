package cn.com.quarelor.ldbook;

/** The picture picker for one picture (a sticker, a single image). */
public class OneImageSelectorActivity extends MultiImageSelectorActivity {

	@Override
	protected int getMaxCount() {
		return 1;
	}
}
