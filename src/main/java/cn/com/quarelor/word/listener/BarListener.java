/*
 * Declares two callbacks: one receives the clicked android View, and the other a show or hide
 * boolean.
 */
package cn.com.quarelor.word.listener;

import android.view.View;

public interface BarListener {

	public void onToolBarClick(View v);
	
	public void showBar(boolean show);
	
}
