/*
 * Declares three callbacks: one receives a list of AttachObject items, one a single AttachObject
 * with a boolean flag, and one takes no arguments.
 */
package cn.com.quarelor.word.listener;

import cn.com.quarelor.word.shapes.AttachObject;

import java.util.List;

public interface AttachDataListener {
	
	public void attachDataDownloaded(List<AttachObject> list);

	public void attachFileDownLoaded(AttachObject object, boolean hasAttach);
	
	public void addAttachs();

}
