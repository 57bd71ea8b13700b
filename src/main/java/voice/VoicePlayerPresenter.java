/*
 * Fetches audio sources for a playlist of VoiceInfo items and hands the chosen item to the view.
 * playVoice requests audio by the chosen item's content id, under a tag derived from the list.
 * That tag goes to disposeDelay first, and the new request's disposable is then stored under it.
 * On success, the returned sources are copied onto matching playlist entries. The view is
 * notified, or shown an error, only while it still reports the tag as active.
 */
package voice;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BasePresenter;
import cn.daltefen.solbevia.bean.VoiceInfo;
import cn.daltefen.solbevia.bean.VoiceResult;
import cn.daltefen.solbevia.bean.VoiceResults;
import cn.daltefen.solbevia.data.source.remote.net.rx.RequestObserver;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;
import cn.daltefen.solbevia.lib.network.NetUtils;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音获取类
 */
public class VoicePlayerPresenter extends BasePresenter<VoiceView> implements VoicePresenter {

    public VoicePlayerPresenter(VoiceView voiceView) {
        super(voiceView);
    }

    @Override
    public void playVoice(ArrayList<VoiceInfo> idChain, VoiceInfo voiceInfo) {
        StringBuilder idSb = new StringBuilder();
        int startPos = idChain.indexOf(voiceInfo);
        if (startPos < idChain.size()) {
            idSb.append(idChain.get(startPos).getContId());
        }
        // ArrayList hashCode is computed from its elements, so calls with equal lists share one
        // tag.
        String requestTag = String.valueOf(idChain.hashCode());
        disposeDelay(requestTag);
        Observable<VoiceResults> observable = mRemoteRepository.getContentVoice(idSb.toString());
        observable.subscribe(new RequestObserver<VoiceResults>() {

            @Override
            protected void onRequestStart(Disposable disposable) {
                // Stored by tag so later work keyed on the same tag can find it. It is also added
                // to the composite with the presenter's other subscriptions.
                mDisposableMap.put(requestTag, disposable);
                mCompositeDisposable.add(disposable);
            }

            @Override
            protected void onRequestSuccess(VoiceResults voiceResults) {
                List<VoiceResult> listVoice = voiceResults.getDataList();
                if (listVoice != null) {
                    // Each result is matched by content id to the first entry with the same id.
                    // Results with no match are ignored. Entries are updated even when the request
                    // is no longer active.
                    for (VoiceResult tmpVoice : listVoice) {
                        for (VoiceInfo voice : idChain) {
                            if (StringUtils.equals(tmpVoice.getContId(), voice.getContId())) {
                                //设置音频文件路径
                                voice.setSrc(tmpVoice.getVoiceSrc());
                                break;
                            }
                        }
                    }
                }
                if (isRequestValid(requestTag)) {
                    // This checks voiceInfo itself, not the list entry. If no returned id matched
                    // it and it had no source, the failure path runs with a null throwable.
                    if (!StringUtils.isEmpty(voiceInfo.getSrc())) {
                        viewCall(view -> bindVoice(voiceInfo, view));
                    } else {
                        // A null throwable skips the server-message branch, so only the
                        // network-dependent toast and the retry prompt appear.
                        onRequestFailure(null, false);
                    }
                }
            }

            @Override
            protected void onRequestFailure(Throwable t, boolean timeout) {
                if (isRequestValid(requestTag)) {
                    boolean handle = false;
                    // A server error with a non-empty message shows that message. Otherwise, the
                    // toast depends on whether the network is available.
                    if (t instanceof ServerException) {
                        String msg = ((ServerException) t).getResultMsg();
                        if (!StringUtils.isEmpty(msg)) {
                            ToastUtils.showShort(msg);
                            handle = true;
                        }
                    }
                    if (!handle) {
                        if (NetUtils.isNetworkAvailable()) {
                            ToastUtils.showShort(R.string.tip_audio_error);
                        } else {
                            ToastUtils.showShort(R.string.player_try_again);
                        }
                    }
                    viewCall(VoiceView::showRetry);
                }
            }

            private void bindVoice(VoiceInfo voiceInfoTmp, VoiceView view) {
                view.onVoiceReady(voiceInfoTmp);
            }
        });
    }

    /**
     * 由于可能会有异步操作，需要判断当前task是否为调用者定义task
     */
    boolean isRequestValid(String requestTag) {
        // A view that is no longer referenced makes every request invalid, so no toasts or
        // callbacks follow.
        VoiceView viewTmp = mViewReference.get();
        return viewTmp != null && viewTmp.isRequestActive(requestTag);
    }

}
