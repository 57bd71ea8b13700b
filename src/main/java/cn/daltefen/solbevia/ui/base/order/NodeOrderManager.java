/*
 * Tracks, in one shared instance, whether the user subscribes to each node, and sends the
 * subscribe or cancel requests. Two id lists hold local marks that win over the server's isOrder
 * flag, and a third list marks nodes whose request is in flight. A caller goes through orderNode
 * or subscribeNode, which marks the id pending, notifies listeners and returns an Observable. On a
 * result, that Observable updates the lists, logs analytics, shows a toast, then clears pending
 * and notifies listeners again. Logging out wipes all three lists, so state falls back to each
 * node's server flag.
 */
package cn.daltefen.solbevia.ui.base.order;

import android.text.TextUtils;

import app.analytics.AnalyticsHelper;
import app.event.RefreshEvent;
import app.session.LoginSession;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;

import follow.FollowListener;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class NodeOrderManager implements LoginSession.LoginStateListener {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object; the
     * instance is created on the first call.
     */
    protected static volatile NodeOrderManager instance;
    /**
     * 状态统一
     */
    protected ArrayList<String> orderedNodeIds = new ArrayList<>();
    /**
     * Ids cancelled in this session; markOrdered and markUnordered each remove the id from the
     * other list, so an id sits in at most one of the two.
     */
    protected ArrayList<String> unorderedNodeIds = new ArrayList<>();
    /**
     * Ids with a request in flight; one entry is added per subscribeNode call, so an id can appear
     * more than once until finishPending removes every copy.
     */
    protected ArrayList<String> pendingNodeIds = new ArrayList<>();

    /**
     * Held weakly so a listener such as a fragment can be collected without unregistering; notify
     * loops skip dead entries, and only unregister prunes them.
     */
    protected List<WeakReference<FollowListener>> listeners = new ArrayList<>();

    private NodeOrderManager() {
        // Registers for login changes once, at creation, so that logout can clear the lists.
        LoginSession.addListener(this);
    }

    public static NodeOrderManager getInstance() {
        if (instance == null) {
            synchronized (NodeOrderManager.class) {
                if (instance == null) {
                    instance = new NodeOrderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Filter predicate for subscribeNode: a ChannelContList response is dropped, and any other
     * BaseInfo passes.
     */
    private static boolean isNotChannelContList(BaseInfo baseInfo) throws Exception {
        return !(baseInfo instanceof ChannelContList);
    }

    private void onOrderResult(String orderType, String logValue, String nodeId, BaseInfo baseInfo)
            throws Exception {
        // On success the analytics event depends on the type; a type other than "1" or "2" logs
        // nothing but still updates state as a cancel.
        if (ConfigChecks.isResultOk(baseInfo)) {
            if (TextUtils.equals(orderType, "1")) {
                AnalyticsHelper.logEventWithValue("239", logValue);
            } else if (TextUtils.equals(orderType, "2")) {
                AnalyticsHelper.logEventWithValue("240", logValue);
            }
            updateOrderState(nodeId, orderType);
            showSuccessToast(orderType);
        } else {
            // On failure a server message takes precedence and is shown only while logged in;
            // without a message the generic fail toast is used, and that toast checks login
            // itself.
            if (!TextUtils.isEmpty(baseInfo.getResultMsg())) {
                if (LoginSession.isLoggedIn()) {
                    ToastUtils.showShort(baseInfo.getResultMsg());
                }
            } else {
                showFailToast(orderType);
            }
        }

        // Reached after both the success and the failure branch, so a delivered result clears the
        // pending mark either way.
        finishPending(nodeId);
    }

    /**
     * Error and dispose only clear pending; the lists stay as they were, so isOrdered keeps its
     * previous answer after a failed request.
     */
    private void onOrderError(String nodeId, Throwable throwable) throws Exception {
        finishPending(nodeId);
    }

    private void onOrderDispose(String nodeId) throws Exception {
        finishPending(nodeId);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // Login only puts listeners into the loading state and keeps the lists; logout clears all
        // three lists before stopping listener loading.
        if (isLogin) {
            for (WeakReference<FollowListener> listener : listeners) {
                if (listener.get() != null) {
                    listener.get().setLoading(true);
                }
            }
        } else {
            orderedNodeIds.clear();
            unorderedNodeIds.clear();
            pendingNodeIds.clear();

            for (WeakReference<FollowListener> listener : listeners) {
                if (listener.get() != null) {
                    listener.get().setLoading(false);
                }
            }
        }
    }

    /**
     * Inserts at the front if absent, posts a sticky RefreshEvent only on that first insert, then
     * drops the id from the unordered list. Example: ordered [a], unordered [b]; markOrdered(b)
     * gives ordered [b, a], unordered [].
     */
    protected void markOrdered(String nodeId) {
        boolean exist = false;
        for (String orderedNodeId : orderedNodeIds) {
            if (TextUtils.equals(orderedNodeId, nodeId)) {
                exist = true;
            }
        }
        if (!exist) {
            orderedNodeIds.add(0, nodeId);
            EventBus.getDefault().postSticky(new RefreshEvent());
        }

        // Removal goes through the iterator, because removing inside a for-each over an ArrayList
        // would throw ConcurrentModificationException.
        for (Iterator<String> iterator = unorderedNodeIds.iterator(); iterator.hasNext(); ) {
            String unorderedNodeId = iterator.next();
            if (TextUtils.equals(nodeId, unorderedNodeId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Mirror of markOrdered: front-insert into the unordered list with one sticky RefreshEvent on
     * the first insert, then drop the id from the ordered list.
     */
    protected void markUnordered(String nodeId) {
        boolean exist = false;
        for (String unorderedNodeId : unorderedNodeIds) {
            if (TextUtils.equals(unorderedNodeId, nodeId)) {
                exist = true;
            }
        }
        if (!exist) {
            unorderedNodeIds.add(0, nodeId);
            EventBus.getDefault().postSticky(new RefreshEvent());
        }

        for (Iterator<String> iterator = orderedNodeIds.iterator(); iterator.hasNext(); ) {
            String orderedNodeId = iterator.next();
            if (TextUtils.equals(nodeId, orderedNodeId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Appended even if already present; listeners are told right away so they can show the node as
     * busy.
     */
    protected void addPending(String nodeId) {
        pendingNodeIds.add(nodeId);
        notifyListeners(nodeId);
    }

    protected void updateOrderState(String nodeId, String orderType) {
        // State is recorded only while logged in, so a result arriving after logout leaves the
        // cleared lists empty.
        if (LoginSession.isLoggedIn()) {
            if (TextUtils.equals(orderType, "1")) {
                markOrdered(nodeId);
            } else {
                markUnordered(nodeId);
            }
        }
    }

    /**
     * Only "1" and "2" map to a request, and the same type string is forwarded; any other value
     * yields null, so callers pass one of the two.
     */
    protected Observable<BaseInfo> fetchOrderNode(String nodeId, String orderType) {
        if (TextUtils.equals(orderType, "1")) {
            return RemoteDataSource.getInstance().getOrderNode(nodeId, "1");
        } else if (TextUtils.equals(orderType, "2")) {
            return RemoteDataSource.getInstance().getOrderNode(nodeId, "2");
        }
        return null;
    }

    /**
     * 这里处理了 pending 的状态，注意
     */
    public Observable<BaseInfo> orderNode(NodeObject nodeObject, String logValue) {
        if (nodeObject == null) {
            return Observable.empty();
        }

        // A node currently seen as ordered gets "2" (cancel); any other node gets "1" (subscribe).
        String orderType = isOrdered(nodeObject) ? "2" : "1";

        return subscribeNode(nodeObject.getNodeId(), orderType, logValue);
    }

    public Observable<BaseInfo> subscribeNode(String nodeId, String orderType, String logValue) {
        // Pending is set when this method is called, before anyone subscribes, so listeners see
        // the busy state at once.
        addPending(nodeId);

        // Handlers sit after the 500 ms delay and the thread transformer. A ChannelContList result
        // is filtered out and never reaches onOrderResult. Pending is cleared on result, error,
        // completion or dispose.
        return fetchOrderNode(nodeId, orderType)
                .delay(500, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.ioToMainTransformer())
                .filter(NodeOrderManager::isNotChannelContList)
                .doOnNext(baseInfo -> onOrderResult(orderType, logValue, nodeId, baseInfo))
                .doOnError((throwable) -> onOrderError(nodeId, throwable))
                .doOnComplete(() -> finishPending(nodeId))
                .doOnDispose(() -> onOrderDispose(nodeId));
    }

    public boolean isOrdered(NodeObject nodeObject) {
        // A local ordered mark wins, then a local unordered mark, and only then the server flag; a
        // node flagged as ordered whose id is in unorderedNodeIds reports false. nodeObject must
        // be non-null.
        for (String orderedNodeId : orderedNodeIds) {
            if (TextUtils.equals(orderedNodeId, nodeObject.getNodeId())) {
                return true;
            }
        }

        for (String unorderedNodeId : unorderedNodeIds) {
            if (TextUtils.equals(unorderedNodeId, nodeObject.getNodeId())) {
                return false;
            }
        }

        return ConfigChecks.isFlagOneB(nodeObject.getIsOrder());
    }

    public boolean isPending(NodeObject nodeObject) {
        for (String pendingNodeId : pendingNodeIds) {
            if (TextUtils.equals(pendingNodeId, nodeObject.getNodeId())) {
                return true;
            }
        }

        return false;
    }

    public void register(FollowListener listener) {
        // There is no duplicate check, so a listener registered twice is notified twice.
        listeners.add(new WeakReference<>(listener));
    }

    public void unregister(FollowListener listener) {
        for (Iterator<WeakReference<FollowListener>> iterator = listeners.listIterator();
             iterator.hasNext(); ) {
            WeakReference<FollowListener> next = iterator.next();
            // Compares by identity, and also prunes any cleared references it passes.
            if (next.get() == null || next.get() == listener) {
                iterator.remove();
            }
        }
    }

    protected void notifyListeners(String nodeId) {
        for (WeakReference<FollowListener> listener : listeners) {
            if (listener.get() != null) {
                // A fragment gets the callback only while added to an activity; otherwise the skip
                // is logged. Other listener types are always called.
                if (listener.get() instanceof BaseFragment) {
                    if (((BaseFragment) listener.get()).isAdded()) {
                        listener.get().showMessage(nodeId);
                    } else {
                        LogUtils.e("fragment " + "not attach to activity");
                    }
                } else {
                    listener.get().showMessage(nodeId);
                }
            }
        }
    }

    protected void finishPending(String nodeId) {
        // Removes every copy of the id and notifies even when none was found; a result followed by
        // completion therefore clears pending once and refreshes listeners twice.
        for (Iterator<String> iterator = pendingNodeIds.iterator(); iterator.hasNext(); ) {
            String pendingNodeId = iterator.next();
            if (TextUtils.equals(nodeId, pendingNodeId)) {
                iterator.remove();
            }
        }
        notifyListeners(nodeId);
    }

    protected void showFailToast(String orderType) {
        // Both toast helpers stay silent when logged out and treat any type other than "1" as a
        // cancel.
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
