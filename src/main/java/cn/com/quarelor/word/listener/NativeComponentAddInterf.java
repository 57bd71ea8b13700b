/*
 * Declares what a host gives to NativeComponent handling: the parent View and a float scale, a
 * form edit button trigger, and four callbacks, each taking the NativeComponent to act on.
 */
package cn.com.quarelor.word.listener;

import android.view.View;

import cn.com.quarelor.word.shapes.NativeComponent;

public interface NativeComponentAddInterf {

	public View getParentView();
	
	public float getScale();
	
	public void showFormEditButton();
	
	public void showEditDialog(NativeComponent nc);
	
	public void valueFormat(NativeComponent nc);
	
	public void formatVerify(NativeComponent nc);
	
	public void formatUrl(NativeComponent nc);

}
