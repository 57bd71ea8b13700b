/*
 * Declares one method with no arguments, so an implementer gets no event data and has to keep any
 * touch state itself.
 */
package cn.com.quarelor.word.listener;

public interface MoveUpListener {

	/**
	 * 屏幕放开
	 */
	public void dealMoveUp();
	
}
