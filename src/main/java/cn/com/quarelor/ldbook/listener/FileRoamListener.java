/*
 * Reports a file message query: a total with user or device message lists, or a failure message.
 */
package cn.com.quarelor.ldbook.listener;

import cn.com.quarelor.ldbook.web.Method;

/**
 * 文件漫游回调接口
 * */
public interface FileRoamListener
{
    public void OnUserFileMsgSuccess(int total, Method.UserMsgInfoList2 msgList);

    void OnUserDeviceFileMsgSuccess(int total, Method.UserDeviceMsgList msgList);

    public void OnUserFileMsgFailed(String msg);
}
