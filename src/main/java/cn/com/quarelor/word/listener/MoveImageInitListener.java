/*
 * Declares one callback with no arguments, and AttachListener declares the same signature.
 */
package cn.com.quarelor.word.listener;

/**
 * 电子档中，需要在界面创建的时候，同时添加在电子档中的印章
 * 
 */
public interface MoveImageInitListener {
	
	public void addInitMoveImage();

}
