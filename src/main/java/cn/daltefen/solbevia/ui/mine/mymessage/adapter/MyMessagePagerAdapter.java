/*
 * Builds a fixed two-page fragment pager for the message screen. Position 0 yields a
 * CommentFragment and any other position a SystemFragment, while the titles come from a
 * string-resource array whose length sets the page count. createTabView inflates a custom tab
 * whose text matches getPageTitle for the same position. setPrimaryItem remembers the current page
 * when it implements ScrollToTopListener, so scrollToTop reaches whichever such page was last made
 * primary.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import app.channel2.ScrollToTopListener;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.ui.mine.mymessage.content.comment.CommentFragment;
import cn.daltefen.solbevia.ui.mine.mymessage.content.system.SystemFragment;

/**
 * (我的)我的消息_消息列表adapter(2个tab)
 */
public class MyMessagePagerAdapter extends SafeFragmentStatePagerAdapter {

    /**
     * Index order must match getItem: index 0 is the comment page, index 1 the system page. A new
     * entry would raise getCount, but getItem would still return a SystemFragment for it.
     */
    private final int[] titleResIds =
            new int[] {
                R.string.fragment_my_news_comment,
                R.string.fragment_my_news_system
            };
    /**
     * Stays null until a ScrollToTopListener page becomes primary. It keeps the previous page when
     * a later primary page is not a listener.
     */
    private ScrollToTopListener scrollListener;

    private final Context context;

    public MyMessagePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public View createTabView(int position) {
        // Inflated with a null parent, so layout params declared on the layout's root are not
        // applied; the caller attaches the view to a tab.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_news_tab, null);
        TextView textView = view.findViewById(R.id.tv_tab_title);
        // The position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        textView.setText(titleResIds[position]);
        return view;
    }

    public void scrollToTop() {
        // Does nothing before any listener page has become primary.
        if (null != scrollListener) {
            scrollListener.onScrollToTop();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment; the state adapter calls this only when the page has no
        // saved instance.
        if (position == 0) {
            return CommentFragment.newInstance();
        } else {
            return SystemFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(titleResIds[position]);
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Pages that do not implement ScrollToTopListener are ignored here.
        if (object instanceof ScrollToTopListener) {
            scrollListener = (ScrollToTopListener) object;
        }
    }
}
