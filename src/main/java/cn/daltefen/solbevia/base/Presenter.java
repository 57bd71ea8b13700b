package cn.daltefen.solbevia.base;

/**
 * In BasePresenter, delayRun with a reused taskTag replaces the earlier pending task.
 */
public interface Presenter {

    void doSubscribe();

    /**
     * 根据 taskTag 分配延迟任务，在内部可以根据 taskTag 取消延迟任务
     */
    void delayRun(String taskTag, long delayMillis, Runnable runnable);

    void unSubscribe();
}
