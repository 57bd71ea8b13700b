package cn.com.quarelor.ldbook.loader;

import cn.com.quarelor.ldbook.model.FileMsgItem;

/**
 * setProgress gets the running byte count and is called once with 0 before the first chunk.
 */
public interface FileDownloadListener
{
    /**
     * 下载失败事件回调
     * 
     * @param item
     *            附件对象
     */
    public void downloadFail(FileMsgItem item);

    /**
     * 下载成功事件回调
     * 
     * @param item
     *            附件对象
     */
    public void downloadSuccess(FileMsgItem item);

    /**
     * 更新附件下载进度
     * 
     * @param item
     *            附件对象
     * @param downloaded
     *            已下载字节数
     */
    public void setProgress(FileMsgItem item, long downloaded);
}
