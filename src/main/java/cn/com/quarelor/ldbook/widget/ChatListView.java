/*
 * A ListView that, when detached from its window, calls onDestory on its adapter if the adapter
 * implements DestoryListeren, giving the adapter a teardown hook tied to the list's lifetime.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.com.quarelor.ldbook.loader.DestoryListeren;

public class ChatListView extends ListView {

  public ChatListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (getAdapter() instanceof DestoryListeren) {
      ((DestoryListeren) getAdapter()).onDestory();
    }
  }

}
