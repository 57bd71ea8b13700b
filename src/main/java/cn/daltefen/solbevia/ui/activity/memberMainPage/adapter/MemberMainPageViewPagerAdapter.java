/*
 * Supplies the member home page's view pager with one fragment per entry in titles, and builds
 * every fragment from the same user id and user type. Position 0 chooses between the article
 * fragment and the comment fragment based on the user type. Positions 1 and 2 give the answer and
 * lecture fragments. Any later position falls back to another article fragment. setPrimaryItem
 * records the page currently shown whenever that page implements ScrollToTopListener.
 */
package cn.daltefen.solbevia.ui.activity.memberMainPage.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SafeFragmentStatePagerAdapter;

import cn.daltefen.solbevia.ui.activity.memberMainPage.content.answer.MemberAnswerFragment;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.article.MemberGovArticleFragment;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.comment.MemberCommentFragment;
import cn.daltefen.solbevia.ui.activity.memberMainPage.content.lecture.LectureFragment;
import cn.daltefen.solbevia.util.ConfigChecks;

import java.util.ArrayList;

import app.channel2.ScrollToTopListener;

public class MemberMainPageViewPagerAdapter extends SafeFragmentStatePagerAdapter {
    /**
     * Sets both the page count and each tab label, so every position the pager asks for indexes
     * into this list.
     */
    ArrayList<String> titles;
    private ScrollToTopListener scrollToTopListener;
    private final String userId;
    private final String userType;

    public MemberMainPageViewPagerAdapter(FragmentManager fm, String userId,String userType, ArrayList<String> titles) {
        super(fm);
        this.userId = userId;
        this.userType = userType;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        // Example: three titles give positions 0 to 2, one fragment each; a fourth title makes
        // position 3 reach the fallback and repeat the article fragment.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                // the first tab depends on the user type
                if (!ConfigChecks.isZeroStrict(userType)) {
                    return MemberGovArticleFragment.newInstance(userId, userType);
                }
                return MemberCommentFragment.newInstance(userId);
            case 1:
                return MemberAnswerFragment.newInstance(userId, userType);
            case 2:
                 return LectureFragment.newInstance(userId);
                default:
                break;
        }
        // Reached only for positions above 2, which exist only when titles has more than three
        // entries.
        return MemberGovArticleFragment.newInstance(userId, userType);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The parent runs first so its own primary-item handling is done before the listener is
        // taken.
        super.setPrimaryItem(container, position, object);
        // Only a page that implements the listener replaces the stored reference; a page that does
        // not leaves the previous one in place.
        if (object instanceof ScrollToTopListener) {
            scrollToTopListener = (ScrollToTopListener) object;
        }
    }


}
