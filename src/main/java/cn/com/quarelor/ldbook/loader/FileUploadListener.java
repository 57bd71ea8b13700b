package cn.com.quarelor.ldbook.loader;

import cn.com.quarelor.ldbook.model.FileMsgItem;

public interface FileUploadListener
{
    /**
     * On success FileUploadTool calls uploadEnd with the server reply first, then uploadSuccess.
     * Progress values arrive as ints.
     */
    public void uploadEnd(FileMsgItem item, String flag);

    public void uploadFail(FileMsgItem item);

    /**
     * 回调文件上传进度
     * 
     * @param item
     *            文件
     * @param downloaded
     *            当前上传字节数
     * @param total
     *            总字节数
     * */
    public void uploadProgress(FileMsgItem item, long downloaded,
            long total);

    /**
     * 上传成功回调
     * 
     * @param item
     *            文件
     * */
    public void uploadSuccess(FileMsgItem item);
}
