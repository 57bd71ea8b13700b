/*
 * Sends comment posts and comment deletions through the shared RemoteDataSource, and runs keyed
 * delayed tasks. Each delayed task is tracked twice: in a map by key, so a later call with the
 * same key can cancel it, and in one CompositeDisposable, which is also passed to every network
 * observer. unSubscribe disposes everything held in that composite at once.
 */
package app.comment2;

import android.content.Context;

import app.analytics.AnalyticsHelper;
import app.event.PostCommentEvent;

import cn.daltefen.solbevia.base.Presenter;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.data.source.remote.net.rx.CommonNetObserver;
import cn.daltefen.solbevia.event.RemoveCommentEvent;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class CommentPresenter implements Presenter {
  private final RemoteDataSource remoteDataSource;
  /**
   * Latest delayed task for each key; delayRun overwrites an entry, and disposeDelay leaves the
   * entry in place.
   */
  private final HashMap<String, Disposable> delayTasks;
  private final CompositeDisposable subscriptions;

  public CommentPresenter(Context context) {
    remoteDataSource = RemoteDataSource.getInstance();
    delayTasks = new HashMap<>();
    subscriptions = new CompositeDisposable();
  }

  @Override public void delayRun(String key, long delayMillis, Runnable runnable) {
    // Cancels any task still pending under this key first, so the map tracks one task per key.
    disposeDelay(key);
    Disposable subscription = RxTransformers.scheduleMillis(delayMillis, runnable);
    delayTasks.put(key, subscription);
    subscriptions.add(subscription);
  }

  public void disposeDelay(String key) {
    Disposable disposable = delayTasks.get(key);
    if (disposable != null) {
      // CompositeDisposable.remove also disposes the task, so a pending runnable will not fire.
      subscriptions.remove(disposable);
    }
  }

  @Override public void doSubscribe() {

  }

  /**
   *     *提交评论
   *     *
   *     *@param  postCommentEvent 封装参数
   */
  public void submitComment(PostCommentEvent postCommentEvent) {
    // The analytics event is logged only when type and subType are both "1" and parentId is
    // non-empty; StringUtils.equals and isEmpty accept null fields without throwing.
    if (StringUtils.equals(postCommentEvent.type, "1") && StringUtils.equals(postCommentEvent.subType, "1")
        && !StringUtils.isEmpty(postCommentEvent.parentId)) {
      AnalyticsHelper.logEvent("37");
    }
    remoteDataSource.getPostComment(postCommentEvent.type, postCommentEvent.subType, postCommentEvent.contId,
        postCommentEvent.parentId, postCommentEvent.quoteId, postCommentEvent.getContent(), postCommentEvent.imageUrl,
        postCommentEvent.extra)
        .subscribe(new CommonNetObserver<>(new CommentResource(), postCommentEvent,
            subscriptions));
  }

  /**
   *     *评论删除
   *     *
   *     *@param  removeCommentEvent 封装参数
   */
  public void removeComment(RemoveCommentEvent removeCommentEvent) {
    remoteDataSource.getRemoveComment(removeCommentEvent.commentType,
        removeCommentEvent.commentIds)
        .subscribe(new CommonNetObserver<>(new BaseInfo(), removeCommentEvent,
            subscriptions));
  }

  /**
   *     * 解除订阅
   */
  @Override
  public void unSubscribe() {
    // clear disposes pending delays and requests but, unlike dispose, leaves the composite able to
    // accept new ones, so the presenter can subscribe again later.
    subscriptions.clear();
  }
}
