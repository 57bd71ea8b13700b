/*
 * Presenter for a news page with comments and a calendar. The inherited contId serves as the
 * channel id: setChannelId replaces it and reloads, and both the calendar request and the
 * page-content request send it. One calendar request is tracked under the "NewsCalendar" key, and
 * each new load first disposes whatever is stored there.
 */
package app.news2;

import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.NewCalendar;
import cn.daltefen.solbevia.bean.NewDay;
import cn.daltefen.solbevia.bean.reprot.ReportObject;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.post.news.base.BaseCommentPresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class NewsCalendarPresenter extends BaseCommentPresenter<NewsCalendarView> implements NewsCalendarContract {


    public NewsCalendarPresenter(NewsCalendarView view, String contId , ReportObject reportObject) {
        super(view, contId,reportObject);
    }

    @Override
    public void setChannelId(String channelId) {
        this.contId=channelId;
        requestData();
    }

    @Override
    public void loadCalendar(String calId) {
        // Clears the request stored under this key, which onRequestStart below registers, before
        // starting a new one, so an older reply cannot overwrite a newer calendar.
        disposeDelay("NewsCalendar");
        mRemoteRepository.getMorningEveningNewsCalendar(calId,contId)
                .subscribe(new RequestObserver<NewCalendar>() {
                    private static void showCalendar(NewCalendar calendar, NewsCalendarView view){
                        view.showCalendar(calendar);
                    }

                    @Override
                    protected void onRequestStart(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        mDisposableMap.put("NewsCalendar",disposable);
                    }

                    @Override
                    protected void onRequestFailure(Throwable throwable, boolean isServerException) {
                        // keep silent
                    }

                    @Override
                    protected void onRequestSuccess(NewCalendar newCalendar) {
                        ArrayList<NewDay> days = newCalendar.getCalendar();
                        // A null or empty day list is ignored, so the view keeps the calendar it
                        // already shows; failures are silent as well.
                        if (days==null||days.isEmpty()){
                            return;
                        }
                        viewCall(view -> showCalendar(newCalendar,view));
                    }
                });
    }

    @Override
    protected Observable<FenlaNiaPage> requestFenlaNia() {
        return mRemoteRepository.getZxqzdNewsContent(contId);
    }
}
