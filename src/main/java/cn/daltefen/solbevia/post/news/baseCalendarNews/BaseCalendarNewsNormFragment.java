/*
 * Shows a news detail page with a calendar that slides down over the content and lets the reader
 * jump to the content of another day. showContent reads the page's selected date and its min and
 * max dates, then sets the calendar's range. Each month change asks the presenter for that month's
 * calendar; showCalendar then marks the days that have content and records their entries in
 * dayInfos. Picking a marked day hands its first item's id to the presenter. expandCalendar and
 * collapseCalendar chain two animations each, and the expandIdle and collapseIdle flags gate
 * toggles, taps on the dimmed content and the back key while either sequence runs.
 */
package cn.daltefen.solbevia.post.news.baseCalendarNews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.BetterNestedScrollView;

import app.news2.NewsCalendarContract;
import app.news2.NewsCalendarPresenter;
import app.news2.NewsCalendarView;
import app.scroll.NestedScrollListener;
import app.share.NamedContentShare;
import app.share.ui.CommonShareProvider;
import app.util.SafeParser;
import calendar.CalendarUtils;
import audio.AudioPlayerManager;
import util.throttle.RepeatCallGuard;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.ContentObject;
import cn.daltefen.solbevia.bean.DateInfo;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.bean.NewCalendar;
import cn.daltefen.solbevia.bean.NewDay;
import cn.daltefen.solbevia.post.news.base.NormDetailsFragment;
import cn.daltefen.solbevia.post.news.base.adapter.NormDetailsAdapter;
import cn.daltefen.solbevia.post.news.baseCalendarNews.adapter.ZxqzdNewsNormAdapter;
import cn.daltefen.solbevia.post.news.baseCalendarNews.widget.CalenderContainerLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.bratetia.player.util.PPVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 新闻通用页面
 */
public abstract class BaseCalendarNewsNormFragment extends NormDetailsFragment<ZxqzdNewsNormAdapter, NewsCalendarContract>
        implements NewsCalendarView, CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener {

    public ViewGroup calendarToolContainer;
    public TextView yearMonthText;
    public ImageView lastMonthButton;
    public TextView newestButton;
    public ImageView nextMonthButton;
    public ViewGroup calendarTool;
    public CalenderContainerLayout calendarContainer;
    public CalendarView calendarView;
    public ViewGroup fakeContLayout;
    public View topBarBg;
    public TextView dateText;
    private ImageView logoImage;
    /**
     * Each idle flag is false from the start of its sequence until the last animation in it ends;
     * calendarOpened changes at once, before any animation runs.
     */
    private boolean collapseIdle = true;
    private boolean expandIdle = true;
    private boolean calendarOpened;
    /**
     * Day last picked by a click that loaded new content, used to ignore repeat clicks on the same
     * day.
     */
    private Calendar selectedCalendar;

    /**
     * Date of the content now shown, read in showContent; 0 when the page has no date info.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Month the calendar currently displays; marks and dayInfos belong to this month.
     */
    private int shownYear;
    private int shownMonth;
    //日历可选月份范围
    private int minYear;
    private int minMonth;
    private int maxYear;
    private int maxMonth;
    /**
     * Day of the latest date, needed by scrollToNewest and by the interception rule that always
     * lets that day through.
     */
    private int maxDay;

    @Override
    protected ZxqzdNewsNormAdapter createAdapter(CommentList commentList) {
        return new ZxqzdNewsNormAdapter(getContext(), commentList, NormDetailsAdapter.buildItems(commentList.getFenlaNiaPage()));
    }


    /**
     * Content entries of the shown month keyed by day of month, filled from the presenter's
     * calendar data.
     */
    private final SparseArray<NewDay> dayInfos = new SparseArray<>();
    /**
     * Marks handed to the calendar view, keyed by the toString of a Calendar built by
     * createSchemeCalendar, so a lookup with a Calendar built the same way finds the entry.
     */
    private final Map<String, Calendar> schemeCalendars = new HashMap<>();

    /**
     * The presenter gets this fragment as its view, plus the current content id and report data.
     */
    @Override
    protected NewsCalendarContract createPresenter() {
        return new NewsCalendarPresenter(this, contId, reportObject);
    }


    @Override
    public void onScrollChanged(BetterNestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        super.onScrollChanged(scrollView, x, y, oldX, oldY);
        scrollListener.onScrollChanged(scrollView, x, y, oldX, oldY);
    }

    public void scrollToPreMonth() {
        calendarView.scrollToPre(false);
    }

    public void scrollToNewest() {
        // Throttle is keyed by the newest button's id, so quick repeated taps jump only once.
        if (RepeatCallGuard.shouldThrottle(R.id.newest))
            return;

        // Jumps only when a min/max range was read and the max date has a nonzero day; otherwise
        // there is no target.
        if (!CalendarUtils.isRangeEmpty(minYear, minMonth, maxYear, maxMonth) && maxDay != 0)
            calendarView.scrollToCalendar(maxYear, maxMonth, maxDay);
    }

    public void scrollToNextMonth() {
        calendarView.scrollToNext(false);
    }

    public void goBack() {
        onBackPressed();
    }


    private final NestedScrollListener scrollListener = new NestedScrollListener() {
        @Override
        public void onScrollChanged(BetterNestedScrollView scrollView, int x, int y,
                                    int oldX, int oldY) {
            super.onScrollChanged(scrollView, x, y, oldX, oldY);
        }
    };

    @Override
    protected CommonShareProvider<ContentObject> createContentHelper(ContentObject contentObject) {
        return new NamedContentShare(getContext(), contentObject, BaseCalendarNewsNormFragment::onContentSelected);
    }

    private static void onContentSelected(String content) {

    }


    /**
     * Returns true, so the back key is consumed, whenever the calendar is open. If it is still
     * expanding, nothing else happens, so the back key cannot interrupt the expand sequence.
     */
    private boolean closeCalendarIfOpen() {
        if (calendarOpened) {
            if (expandIdle) {
                collapseCalendar();
                return true;
            } else {
                // 动画进行中时锁住返回键
                return true;
            }
        }
        return false;
    }


    /**
     * Rebuilds both maps from scratch for the shown month. Each entry's day string is parsed and
     * joined with shownYear and shownMonth. A duplicate day replaces the earlier entry in both
     * maps, since HashMap.put and SparseArray.append both overwrite an existing key.
     */
    private void updateSchemeDays(NewCalendar newCalendar) {
        schemeCalendars.clear();
        dayInfos.clear();

        ArrayList<NewDay> newDays = newCalendar.getCalendar();
        if (newDays != null && !newDays.isEmpty()) {
            for (NewDay newDay : newDays) {
                int day = SafeParser.parseIntOrZero(newDay.getDay());
                Calendar calendar = createSchemeCalendar(shownYear, shownMonth, day);
                schemeCalendars.put(calendar.toString(), calendar);
                dayInfos.append(day, newDay);
            }
        }
        // Called even when the list is null or empty, so the view then shows no marks.
        calendarView.setSchemeDate(schemeCalendars);
    }

    /**
     * Runs on every month change before the presenter's reply arrives, so marks from the previous
     * month are not drawn on the new one in the meantime.
     */
    private void updateShownMonth(int year, int month) {
        // 更新展示的年份
        shownYear = year;
        shownMonth = month;
        // 清除日标记
        schemeCalendars.clear();
        calendarView.setSchemeDate(schemeCalendars);
    }

    private Calendar createSchemeCalendar(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(monthOfYear);
        calendar.setDay(dayOfMonth);
        calendar.setSchemeColor(0xFF999999);
        calendar.setScheme("");
        return calendar;
    }

    public void toggleCalendar(View toggleView) {
        // Throttle key is the view's toString, so repeated taps on the same view within the guard
        // window are dropped.
        if (RepeatCallGuard.shouldThrottle(toggleView.toString())) return;

        // Toggles only when no expand or collapse sequence is running; taps during an animation
        // are ignored rather than queued.
        if (expandIdle && collapseIdle) {
            if (!calendarOpened) {
                expandCalendar();
            } else {
                collapseCalendar();
            }
        }
    }

    /**
     * The toggle callback is cleared first so that hiding the container does not also fire the
     * onHidden collapse set up in expandCalendar.
     */
    private void collapseCalendar() {
        calendarContainer.clearToggleCallback();
        calendarOpened = false;
        // Reverses expandCalendar's order. The container is hidden first, then the toolbar
        // cross-fade runs from 1 to 0 over 300 ms. Only after both does the calendar scroll back
        // to the selected day and collapseIdle become true again.
        calendarContainer.hideWithListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ValueAnimator oAnimator = ValueAnimator.ofFloat(1, 0);
                oAnimator.setDuration(300);
                oAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final ValueAnimator animation) {
                        updateCalendarAnimation((float) animation.getAnimatedValue());
                    }
                });
                oAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        scrollToSelected();
                        collapseIdle = true;
                    }
                });
                oAnimator.start();
            }
        });
        // Set after hideWithListener returns; the end listener runs later, once the hide animation
        // finishes.
        collapseIdle = false;
    }

    /**
     * Called by the container while it moves. The content cover takes the given alpha, and the
     * navigation bar gets half of it, so 1 gives 0.5 and 0.4 gives 0.2. Skipped once the fragment
     * is destroyed or the immersion bar is null.
     */
    private void setDimAlpha(float alpha) {
        // 关闭日历时的阴影
        fakeContLayout.setAlpha(alpha);
        if (!isDestroyed() && mImmersionBar != null) {
            mImmersionBar.navigationBarAlpha((float) (alpha * 0.5)).init();
        }
    }

    /**
     * Posted rather than run directly, so it runs on a later turn of the UI thread, after the
     * current setup finishes.
     */
    private void settleCalendarContainer() {
        //将日历容器隐藏到上方，做动画的时候显示
        calendarContainer.hideImmediately();
    }

    @Override
    protected void createComponent(Bundle savedInstanceState) {
        super.createComponent(savedInstanceState);
    }

    @Override
    public void bindView(View parent) {
        super.bindView(parent);
        FrameLayout titleBarFrame = parent.findViewById(R.id.title_bar_frame);
        topBarBg = parent.findViewById(R.id.top_bar_bg);
        calendarToolContainer = parent.findViewById(R.id.calender_tool_container);
        calendarTool = parent.findViewById(R.id.calender_tool);
        lastMonthButton = parent.findViewById(R.id.last_month);
        nextMonthButton = parent.findViewById(R.id.next_month);
        newestButton = parent.findViewById(R.id.newest);
        yearMonthText = parent.findViewById(R.id.txt_year_month_calendar);
        calendarContainer = parent.findViewById(R.id.calendar_container);
        calendarView = parent.findViewById(R.id.calendar_view);
        fakeContLayout = parent.findViewById(R.id.fake_cont_layout);
        //品牌图片
        logoImage = parent.findViewById(R.id.v_logo);
        dateText = parent.findViewById(R.id.tv_date);
        // Arrow and newest buttons only move the calendar view; month changes then come back
        // through onMonthChange.
        newestButton.setOnClickListener(v ->
                scrollToNewest()
        );
        lastMonthButton.setOnClickListener(v ->
                scrollToPreMonth()
        );
        nextMonthButton.setOnClickListener(v ->
                scrollToNextMonth()
        );
        ViewGroup calendarBottom = parent.findViewById(R.id.calender_bottom);
        parent.findViewById(R.id.click_calender).setOnClickListener(this::onCommentToggleClick);
    }

    private void onCommentToggleClick(View v) {
        toggleCalendar(v);
    }

    private void onBackButtonClick(View v) {
        goBack();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_zxqzd_details;
    }

    /**
     * The top bar background, calendar container and tool row are treated as title bars under the
     * status bar, while the top bar container and state layout get top margin.
     */
    @Override
    protected void initImmersionBar() {
        mImmersionBar.titleBar(topBarBg)
                .titleBar(calendarContainer)
                .titleBar(calendarToolContainer)
                .titleBarMarginTop(topBarContainer)
                .titleBarMarginTop(mStateSwitchLayout)
                .statusBarDarkFontOrAlpha(false)
                .init();
    }

    @Override
    protected void initViewComponent(Bundle savedInstanceState) {
        super.initViewComponent(savedInstanceState);
        // The page keeps a fixed layout, so pull to refresh and load more are turned off.
        disableRefresh();
        disableLoadMore();

        mStateSwitchLayout.setBackListener(v -> onBackButtonClick(v));

        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        calendarContainer.setDimBackGroundCallback(this::setDimAlpha);
        // The container hides itself only after a post, following the listener wiring above.
        calendarContainer.post(this::settleCalendarContainer);
    }

    protected void loadBrandPic() {
        // The brand picture is loaded only when its URL string is non-empty.
        if (!StringUtils.isEmpty(fenlaNiaPage.getBrandPic())) {
            Glide.with(this).load(fenlaNiaPage.getBrandPic()).into(logoImage);
        }

    }

    @Override
    public void showCalendar(NewCalendar newCalendar) {
        applyCalendarData(newCalendar);
    }

    private void applyCalendarData(NewCalendar newCalendar) {
        updateSchemeDays(newCalendar);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Order matters: an open calendar takes the back key first, then the video player, and the
        // fragment's default handling runs only if neither consumes it.
        return closeCalendarIfOpen() || PPVideoUtils.backPress(mContext) || super.onBackPressedSupport();
    }

    //拦截当月没有标记的日期
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Returning true makes the calendar view block the day. Nothing is blocked until the page
        // data exists.
        if (fenlaNiaPage == null) {
            return false;
        }

        int day = calendar.getDay();
        int monthOfYear = calendar.getMonth();
        int year = calendar.getYear();

        // The selected day and the latest day always stay selectable. Any other day is blocked
        // unless the shown month's marks contain it; for example, if only day 5 is marked, day 6
        // returns true.
        if (!(day == selectedDay && monthOfYear == selectedMonth && year == selectedYear)
                && !(day == maxDay && monthOfYear == maxMonth && year == maxYear)) {
            // Built from shownYear and shownMonth rather than the tapped Calendar's own month, so
            // the key matches those made in updateSchemeDays.
            Calendar schemeCalendar = createSchemeCalendar(shownYear, shownMonth, day);
            return schemeCalendars.get(schemeCalendar.toString()) == null;
        }

        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        int year = calendar.getYear();
        int monthOfYear = calendar.getMonth();
        int dayOfMonth = calendar.getDay();

        // The header text follows the selection only while the calendar is open; when closed it
        // keeps the text set by the animation.
        if (calendarOpened) {
            CalendarUtils.setYearMonthText(yearMonthText, year, monthOfYear);
        }

        // Selections outside the shown month, or on days without an entry, do nothing. Only the
        // first content item of a day is used.
        if (year == shownYear && monthOfYear == shownMonth) {
            NewDay newDay = dayInfos.get(dayOfMonth);
            if (newDay == null) {
                return;
            }
            ArrayList<ListContObject> listContObjects = newDay.getContList();
            if (listContObjects != null && !listContObjects.isEmpty()) {
                ListContObject listContObject = listContObjects.get(0);
                if (isClick) {
                    // The calendar closes on any click on a day with content, even when the same
                    // content is already shown.
                    closeCalendarIfOpen();
                    // Switches only when both the day and the content id differ. Audio is stopped,
                    // video is released, suspended media views are cleared and the page scrolls to
                    // the top. Only then is the new id passed to the presenter, so the old media
                    // does not outlive the old content.
                    if (!calendar.equals(selectedCalendar) && !listContObject.getContId().equals(contId)) {
                        selectedCalendar = calendar;
                        contId = listContObject.getContId();
                        AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
                        //关闭音频
                        audioPlayerManager.stopPlayback();
                        audioPlayerManager.onVoiceDone();
                        PPVideoUtils.backPress(_mActivity);
                        mediaSuspendView.clearViews();
                        nestedScrollView.scrollTo(0, 0);
                        mPresenter.setChannelId(listContObject.getContId());
                    }
                }
            }
        }
    }

    @Override
    public void onMonthChange(int year, int monthOfYear) {
        // A zero year or month, or missing page data, makes this a no-op, so no calendar load is
        // requested.
        if (year == 0 || monthOfYear == 0 || fenlaNiaPage == null) {
            return;
        }
        CalendarUtils.setYearMonthText(yearMonthText, year, monthOfYear);

        // Arrow visibility depends on where the month sits in the min/max range. With a one-month
        // range, both arrows hide on that month. Otherwise the previous arrow hides at the lower
        // end and the next arrow hides at the upper end.
        if (!CalendarUtils.isRangeEmpty(minYear, minMonth, maxYear, maxMonth)) {
            if (minYear == maxYear && minMonth == maxMonth) {
                if (year == minYear && monthOfYear == minMonth) {
                    lastMonthButton.setVisibility(View.INVISIBLE);
                    nextMonthButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (year <= minYear && monthOfYear <= minMonth) {
                    lastMonthButton.setVisibility(View.INVISIBLE);
                    nextMonthButton.setVisibility(View.VISIBLE);
                } else if (year >= maxYear && monthOfYear >= maxMonth) {
                    lastMonthButton.setVisibility(View.VISIBLE);
                    nextMonthButton.setVisibility(View.INVISIBLE);
                } else {
                    lastMonthButton.setVisibility(View.VISIBLE);
                    nextMonthButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // Clearing old marks and updating shownMonth must come before the load, since the reply's
        // days are joined with shownYear and shownMonth.
        updateShownMonth(year, monthOfYear);
        String yearStr = CalendarUtils.getYearText(year);
        String monthStr = CalendarUtils.getMonthText(monthOfYear);
        mPresenter.loadCalendar(yearStr + monthStr);
    }

    @Override
    public void showContent(CommentList commentList) {
        super.showContent(commentList);
        // The parsed date becomes both the selected and the shown month. The formatted date
        // strings are written back into dateInfo, where updateCalendarAnimation later reads
        // getDate for the header.
        DateInfo dateInfo = fenlaNiaPage.getDateInfo();
        if (dateInfo != null) {
            selectedDay = SafeParser.parseIntOrZero(dateInfo.getDay());
            selectedYear = SafeParser.parseIntOrZero(dateInfo.getYear());
            selectedMonth = SafeParser.parseIntOrZero(dateInfo.getMonth());
            shownYear = selectedYear;
            shownMonth = selectedMonth;
            dateInfo.setDate(CalendarUtils.formatDate(_mActivity, selectedYear, selectedMonth));
            dateInfo.setYearMonthDay(CalendarUtils.formatYearMonthDay(_mActivity, selectedYear, selectedMonth, selectedDay));
            dateText.setText(dateInfo.getYearMonthDay());
            scrollToSelected();
        }

        DateInfo minDateInfo = fenlaNiaPage.getMinDateInfo();
        DateInfo maxDateInfo = fenlaNiaPage.getMaxDateInfo();

        // A missing min or max date leaves its fields at 0. The range is then treated as empty,
        // the calendar range is not set, and the newest jump is disabled.
        minYear = minDateInfo == null ? 0 : SafeParser.parseIntOrZero(minDateInfo.getYear());
        minMonth = minDateInfo == null ? 0 : SafeParser.parseIntOrZero(minDateInfo.getMonth());
        maxYear = maxDateInfo == null ? 0 : SafeParser.parseIntOrZero(maxDateInfo.getYear());
        maxMonth = maxDateInfo == null ? 0 : SafeParser.parseIntOrZero(maxDateInfo.getMonth());
        maxDay = maxDateInfo == null ? 0 : SafeParser.parseIntOrZero(maxDateInfo.getDay());
        if (!CalendarUtils.isRangeEmpty(minYear, minMonth, maxYear, maxMonth)) {
            calendarView.setRange(minYear, minMonth, maxYear, maxMonth);
        }
        // When the selected month equals the calendar view's current month, scrolling there may
        // raise no month change, so onMonthChange is called directly. This sets the header and
        // arrows and requests that month's marks.
        int month = calendarView.getCurMonth();
        int year = calendarView.getCurYear();
        // 初始化时设置年月
        if (selectedYear == year && selectedMonth == month) {
            onMonthChange(selectedYear, selectedMonth);
        }

        // While an animation runs, every touch on the covered content is consumed. When the
        // calendar is open, a touch collapses it. Otherwise touches pass through to the content.
        fakeContLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!collapseIdle || !expandIdle) {
                    return true;
                }
                if (calendarOpened) {
                    collapseCalendar();
                    return true;
                }
                return false;
            }
        });
        loadBrandPic();
    }

    /**
     * Sets calendarOpened at once, then cross-fades the toolbar from 0 to 1 over 300 ms. When that
     * ends, it shows the container, and expandIdle becomes true only after the show animation
     * finishes.
     */
    private void expandCalendar() {
        calendarOpened = true;
        // When the container reports itself hidden while open, collapseCalendar runs through
        // postNow so the full close sequence still happens.
        calendarContainer.setToggleCallback(new CalenderContainerLayout.ToggleCallbackAdapter() {
            @Override
            public void onHidden() {
                super.onHidden();
                postNow(this::collapse);
            }

            private void collapse() {
                collapseCalendar();
            }
        });
        ValueAnimator oAnimator = ValueAnimator.ofFloat(0, 1);
        oAnimator.setDuration(300);
        oAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                updateCalendarAnimation((float) animation.getAnimatedValue());
            }
        });
        oAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                calendarContainer.showWithListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        expandIdle = true;
                    }
                });
            }
        });
        oAnimator.start();
        expandIdle = false;
    }

    private void scrollToSelected() {
        calendarView.scrollToCalendar(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * At alpha 1 the top bar is hidden and the calendar tool is opaque. At 0 the tool is hidden
     * and the top bar fully shown. Between them both show, for example 0.3 gives the tool 0.3 and
     * the top bar 0.7.
     */
    private void updateToolbarAlpha(float alpha) {
        topBarContainer.setVisibility(alpha == 1 ? View.INVISIBLE : View.VISIBLE);
        topBarContainer.setAlpha(1 - alpha);
        calendarTool.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
        calendarTool.setAlpha(alpha);
    }

    /**
     * Called on each frame of both cross-fades. The header shows the formatted date of the current
     * content, and it hides once alpha reaches 0.
     */
    private void updateCalendarAnimation(float alpha) {
        if (fenlaNiaPage != null) {
            DateInfo dateInfo = fenlaNiaPage.getDateInfo();
            if (dateInfo != null) {
                String date = dateInfo.getDate();
                dateInfo.getYearMonthDay();
                yearMonthText.setText(date);
            }
        }
        yearMonthText.setVisibility(alpha > 0 ? View.VISIBLE : View.INVISIBLE);
        updateToolbarAlpha(alpha);
    }

}
