/*
 * Comment presenter that can also switch the channel and load a calendar by id.
 */
package app.news2;

import comment2.CommentPresenter;

public interface NewsCalendarContract extends CommentPresenter{

    void setChannelId(String channelId);
    void loadCalendar(String calId);
}
