/*
 * Declares what an implementer exposes to its callers: an android Handler, a JSONObject, several
 * String and int values and a ReaderViewListener, plus the actions showAttach by index and
 * addInitMoveImage. The addInitMoveImage signature matches MoveImageInitListener's, but neither
 * interface extends the other.
 */
package cn.com.quarelor.word.listener;

import android.os.Handler;

import org.json.JSONObject;

public interface AttachListener {
	
	public void showAttach(int index);
	
	public int currentPage();
	
	public ReaderViewListener getReadListener();
	
	public String getHashId();
	
	public String getCallHashId();
	
	public String getEmpListString();
	
	public String getFormString();
	
	public String getFormDataString();
	
	public Handler getHandler();
	
	public JSONObject getTrueString();
	
	public int getTaskType();
	
	public void addInitMoveImage();

}
