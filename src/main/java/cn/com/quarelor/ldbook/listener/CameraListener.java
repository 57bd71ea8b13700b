/*
 * Declares one callback, fail, through which camera work reports failure.
 */
package cn.com.quarelor.ldbook.listener;

/**
 * 摄像头返回事件回调接口
 */
public interface CameraListener
{
    public void fail();
}
