/*
 * Declares one callback that receives an Emoji object to be added.
 */
package cn.com.quarelor.ldbook.listener;

import cn.com.quarelor.ldbook.model.Emoji;

/**
 * emoji事件回调接口
 */
public interface EmojiListener
{
    public void addEmoji(Emoji emoji);
}
