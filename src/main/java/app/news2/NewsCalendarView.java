package app.news2;

import cn.daltefen.solbevia.bean.NewCalendar;
import comment2.CommentView;

public interface NewsCalendarView extends CommentView {

    /**
     * The presenter calls this only when the calendar has at least one day.
     */
    void showCalendar(NewCalendar calendar);

}
