package cn.com.quarelor.word.listener;

/**
 * 页面变化监听类
 */
public interface PageChangeListener {

	/**
	 * page变化后回调
	 * 
	 * @param page
	 *            从0开始的数字
	 */
	public void change(int page);

}
