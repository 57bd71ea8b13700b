/*
 * Callback contract for RecordView: currentPath gives the folder for temporary parts, and
 * finishRecord receives the merged path, the file name and the length in seconds.
 */
package cn.com.quarelor.word.widget;

import java.io.File;

public interface RecordListener{
	
	public void setCurrentRecord(RecordWidget record);
	public void startPaly();
	public void pause();
	public void continuePlay();
	public void stop();
	public File currentPath(); //保存录音的路径
	public boolean isFinish();
	public boolean isPalying();
	public boolean isPause();
	public void delete();
	public void finishRecord(String path, String fileName, String time_len);  //返回录音的本地路径
}
