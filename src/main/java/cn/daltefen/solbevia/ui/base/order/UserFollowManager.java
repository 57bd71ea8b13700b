/*
 * Tracks, in one shared instance, whether the user follows other users, and sends the follow or
 * unfollow requests. Two id lists hold local marks that override the server's isOrder flag, and a
 * third list marks users with a request in flight. followUser and followUserById mark the id
 * pending, notify listeners and return an Observable. Its result updates the lists, shows a toast,
 * hands the raw response to listeners (who trigger a sticky RefreshEvent), then clears pending.
 * Logout clears all three lists.
 */
package cn.daltefen.solbevia.ui.base.order;

import android.text.TextUtils;

import app.event.RefreshEvent;
import app.session.LoginSession;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.FollowResultInfo;
import cn.daltefen.solbevia.bean.UserInfo;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import follow.FollowResultListener;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class UserFollowManager implements LoginSession.LoginStateListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    protected static volatile UserFollowManager instance;
    /**
     * 状态统一
     */
    protected ArrayList<String> orderedUserIds = new ArrayList<>();
    /**
     * Ids unfollowed in this session; markFollowed and markUnfollowed keep an id out of both lists
     * at once.
     */
    protected ArrayList<String> unorderedUserIds = new ArrayList<>();
    /**
     * Users with a request in flight; duplicates are possible, and finishPending removes all of
     * them.
     */
    protected ArrayList<String> pendingUserIds = new ArrayList<>();
    /**
     * Weak references let fragments be collected without unregistering; dead entries are skipped
     * on notify and pruned only by unregister.
     */
    protected List<WeakReference<FollowResultListener>> listeners = new ArrayList<>();

    private UserFollowManager() {
        LoginSession.addListener(this);
    }

    public static UserFollowManager getInstance() {
        if (instance == null) {
            synchronized (UserFollowManager.class) {
                if (instance == null) {
                    instance = new UserFollowManager();
                }
            }
        }
        return instance;
    }

    private void onFollowResult(String id, String orderType, FollowResultInfo followResultInfo)
            throws Exception {
        // Success records the new state (only while logged in) and shows the success toast; no
        // analytics event is logged here.
        if (ConfigChecks.isResultOk(followResultInfo)) {
            updateFollowState(id, orderType);
            showSuccessToast(orderType);
        } else {
            // On failure a server message wins and is shown only while logged in; otherwise the
            // generic fail toast is used.
            if (!TextUtils.isEmpty(followResultInfo.getResultMsg())) {
                if (LoginSession.isLoggedIn()) {
                    ToastUtils.showShort(followResultInfo.getResultMsg());
                }
            } else {
                showFailToast(orderType);
            }
        }
        // Listeners get the raw response on success and failure alike, before pending is cleared,
        // so isPending still returns true inside their onFollowResult.
        notifyFollowResult(id, followResultInfo);
        finishPending(id);
    }

    /**
     * Error and dispose only clear pending; the follow lists stay unchanged.
     */
    private void onFollowError(String nodeId, Throwable throwable) throws Exception {
        finishPending(nodeId);
    }

    private void onFollowDispose(String nodeId) throws Exception {
        finishPending(nodeId);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Login only sets listeners to loading; logout also empties the lists so isFollowed falls
        // back to the server flag.
        if (isLogin) {
            for (WeakReference<FollowResultListener> listener : listeners) {
                if (listener.get() != null) {
                    listener.get().setLoading(true);
                }
            }
        } else {
            orderedUserIds.clear();
            unorderedUserIds.clear();
            pendingUserIds.clear();

            for (WeakReference<FollowResultListener> listener : listeners) {
                if (listener.get() != null) {
                    listener.get().setLoading(false);
                }
            }
        }
    }

    /**
     * Same front-insert and cross-removal as the node version, but no RefreshEvent is posted here;
     * notifyFollowResult posts it. Example: followed [u1], unfollowed [u2]; markFollowed(u2) gives
     * followed [u2, u1], unfollowed [].
     */
    protected void markFollowed(String nodeId) {
        boolean exist = false;
        for (String orderedUserId : orderedUserIds) {
            if (TextUtils.equals(orderedUserId, nodeId)) {
                exist = true;
            }
        }
        if (!exist) {
            orderedUserIds.add(0, nodeId);
        }

        for (Iterator<String> iterator = unorderedUserIds.iterator(); iterator.hasNext(); ) {
            String unorderedUserId = iterator.next();
            if (TextUtils.equals(nodeId, unorderedUserId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Mirror of markFollowed: front-insert into the unfollowed list if absent, then drop the id
     * from the followed list.
     */
    protected void markUnfollowed(String nodeId) {
        boolean exist = false;
        for (String unorderedUserId : unorderedUserIds) {
            if (TextUtils.equals(unorderedUserId, nodeId)) {
                exist = true;
            }
        }
        if (!exist) {
            unorderedUserIds.add(0, nodeId);
        }

        for (Iterator<String> iterator = orderedUserIds.iterator(); iterator.hasNext(); ) {
            String orderedUserId = iterator.next();
            if (TextUtils.equals(nodeId, orderedUserId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Appended even if already present, and listeners are told at once.
     */
    protected void addPending(String nodeId) {
        pendingUserIds.add(nodeId);
        notifyListeners(nodeId);
    }

    protected void updateFollowState(String id, String orderType) {
        // Only logged-in results change state, so a late response after logout cannot refill the
        // cleared lists.
        if (LoginSession.isLoggedIn()) {
            if (TextUtils.equals(orderType, "1")) {
                markFollowed(id);
            } else {
                markUnfollowed(id);
            }
        }
    }

    /**
     * "1" calls the follow endpoint and "2" the unfollow endpoint; any other value yields null, so
     * callers pass one of the two.
     */
    protected Observable<FollowResultInfo> fetchFollowCall(String userId, String orderType) {
        if (TextUtils.equals(orderType, "1")) {
            return RemoteDataSource.getInstance().getFollowUser(userId);
        } else if (TextUtils.equals(orderType, "2")) {
            return RemoteDataSource.getInstance().getUnFollowUser(userId);
        }
        return null;
    }

    public Observable<FollowResultInfo> followUser(UserInfo userInfo) {
        if (userInfo == null) {
            return Observable.empty();
        } else {
            // A user currently seen as followed gets "2" (unfollow); any other user gets "1".
            String orderType = isFollowed(userInfo) ? "2" : "1";
            return followUserById(userInfo.getUserId(), orderType);
        }
    }

    public Observable<FollowResultInfo> followUserById(String userId, String orderType) {
        addPending(userId);

        // There is no filter and no completion handler, so pending is cleared by onFollowResult,
        // by an error or by disposal.
        return fetchFollowCall(userId, orderType)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.ioToMainTransformer())
                .doOnNext(baseInfo -> onFollowResult(userId, orderType, baseInfo))
                .doOnError((throwable) -> onFollowError(userId, throwable))
                .doOnDispose(() -> onFollowDispose(userId));
    }

    public boolean isFollowed(UserInfo userInfo) {
        // A local followed mark wins, then a local unfollowed mark, then the server flag; userInfo
        // must be non-null.
        for (String orderedUserId : orderedUserIds) {
            if (TextUtils.equals(orderedUserId, userInfo.getUserId())) {
                return true;
            }
        }

        for (String unorderedUserId : unorderedUserIds) {
            if (TextUtils.equals(unorderedUserId, userInfo.getUserId())) {
                return false;
            }
        }

        return ConfigChecks.isFlagOneB(userInfo.getIsOrder());
    }

    public boolean isPending(UserInfo userInfo) {
        for (String pendingUserId : pendingUserIds) {
            if (TextUtils.equals(pendingUserId, userInfo.getUserId())) {
                return true;
            }
        }

        return false;
    }

    protected void notifyListeners(String userId) {
        for (WeakReference<FollowResultListener> listener : listeners) {
            if (listener.get() != null) {
                // A fragment is called only while added; otherwise the skip is logged. Other
                // listener types are always called.
                if (listener.get() instanceof BaseFragment) {
                    if (((BaseFragment) listener.get()).isAdded()) {
                        listener.get().showMessage(userId);
                    } else {
                        LogUtils.e("fragment " + "not attach to activity");
                    }
                } else {
                    listener.get().showMessage(userId);
                }
            }
        }
    }

    /**
     * Posts a sticky RefreshEvent once per listener actually called: none when no live, added
     * listener exists, and two posts for two listeners.
     */
    protected void notifyFollowResult(String userId, FollowResultInfo info) {
        for (WeakReference<FollowResultListener> listener : listeners) {
            if (listener.get() != null) {
                if (listener.get() instanceof BaseFragment) {
                    if (((BaseFragment) listener.get()).isAdded()) {
                        listener.get().onFollowResult(userId, info);
                        EventBus.getDefault().postSticky(new RefreshEvent());
                    } else {
                        LogUtils.e("fragment " + "not attach to activity");
                    }
                } else {
                    listener.get().onFollowResult(userId, info);
                    EventBus.getDefault().postSticky(new RefreshEvent());
                }
            }
        }
    }

    public void register(FollowResultListener listener) {
        // There is no duplicate check, so registering the same listener twice doubles its
        // callbacks.
        listeners.add(new WeakReference<>(listener));
    }

    public void unregister(FollowResultListener listener) {
        for (Iterator<WeakReference<FollowResultListener>> iterator = listeners.listIterator();
             iterator.hasNext(); ) {
            WeakReference<FollowResultListener> next = iterator.next();
            // Matches by identity and also drops cleared references it meets.
            if (next.get() == null || next.get() == listener) {
                iterator.remove();
            }
        }
    }

    protected void finishPending(String id) {
        // Removes every copy of the id, then notifies listeners even if nothing was removed.
        for (Iterator<String> iterator = pendingUserIds.iterator(); iterator.hasNext(); ) {
            String pendingUserId = iterator.next();
            if (TextUtils.equals(id, pendingUserId)) {
                iterator.remove();
            }
        }
        notifyListeners(id);
    }

    protected void showFailToast(String orderType) {
        // Both toast helpers are silent when logged out and treat any type other than "1" as an
        // unfollow.
        if (LoginSession.isLoggedIn()) {
            if (TextUtils.equals(orderType, "1")) {
                ToastUtils.showShort(R.string.politics_subscribe_un);
            } else {
                ToastUtils.showShort(R.string.politics_subscribe_cancel_fail);
            }
        }
    }

    protected void showSuccessToast(String orderType) {
        if (LoginSession.isLoggedIn()) {
            if (TextUtils.equals(orderType, "1")) {
                ToastUtils.showShort(R.string.politics_subscribe_do);
            } else {
                ToastUtils.showShort(R.string.politics_subscribe_cancel);
            }
        }
    }
}
