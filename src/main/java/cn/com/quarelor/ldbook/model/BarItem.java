/*
 * Holds a title, a drawable value that defaults to -1, and a click listener, all as public fields.
 */
package cn.com.quarelor.ldbook.model;

import android.view.View;

public class BarItem {
	
	public String title;
	public int drawable = -1;
	public View.OnClickListener listener;
	
}
