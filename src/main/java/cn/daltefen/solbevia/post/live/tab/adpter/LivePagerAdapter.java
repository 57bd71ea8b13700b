/*
 * Supplies a fixed two-page pager for a live detail screen, with a hall page at position 0 and a
 * comment page at position 1. Both fragments are built once in the constructor: the hall page
 * comes from a subclass factory fed the detail page held inside the comment list. getItem returns
 * those same instances every time. setPrimaryItem remembers the shown page when it implements
 * ScrollToTopListener, and scrollToTop forwards to that remembered page.
 */
package cn.daltefen.solbevia.post.live.tab.adpter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.post.live.tab.comment.LiveCommentFragment;
import cn.daltefen.solbevia.post.live.tab.hall.LiveHallFragment;

import app.channel2.ScrollToTopListener;

public abstract class LivePagerAdapter<H extends LiveHallFragment> extends FragmentStatePagerAdapter {

    protected H hallFragment;
    protected LiveCommentFragment commentFragment;
    /**
     * Set only by setPrimaryItem, so it keeps the last page that implemented the listener even
     * after a page that does not implement it becomes primary.
     */
    private ScrollToTopListener scrollToTopTarget;

    public LivePagerAdapter(FragmentManager fm, String contId,
                            CommentList commentList) {
        super(fm);
        // The factory runs from this constructor, before any subclass field initializers, so
        // overrides may rely only on their arguments; commentList must be non-null here.
        hallFragment = createHallFragment(contId, commentList.getLiveDetailPage());
        commentFragment = createCommentFragment(contId, commentList);
    }

    protected abstract H createHallFragment(String contId, LiveDetailPage liveDetailPage);

    protected LiveCommentFragment createCommentFragment(String contId,
                                                        CommentList commentList) {
        return LiveCommentFragment.newInstance(contId, commentList);
    }


    public LiveCommentFragment getCommentFragment() {
        return commentFragment;
    }

    public void scrollToTop() {
        if (scrollToTopTarget != null) {
            scrollToTopTarget.onScrollToTop();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the comment fragment; getCount limits positions to 0
        // and 1.
        return position == 0 ? hallFragment : commentFragment;
    }

    /**
     * POSITION_UNCHANGED keeps both pages in place on notifyDataSetChanged, since the same held
     * fragment instances are always returned.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof ScrollToTopListener) {
            scrollToTopTarget = (ScrollToTopListener) object;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same 0-versus-other split as getItem and are resolved through the
        // application context.
        return PaperApp.appContext.getString(position == 0 ? R.string.live_hall : R.string.post_comment);
    }
}
