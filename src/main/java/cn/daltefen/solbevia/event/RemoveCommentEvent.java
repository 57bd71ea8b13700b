/*
 * Carries a comment type and a string of comment IDs to remove, together with the inherited
 * consumer that is handed the BaseInfo result.
 */
package cn.daltefen.solbevia.event;

import app.event.ConsumerHolder;

import cn.daltefen.solbevia.bean.BaseInfo;

import app.function.ThrowingConsumer;

public class RemoveCommentEvent extends ConsumerHolder<BaseInfo> {
    public String commentIds;
    public String commentType;

    public RemoveCommentEvent(String commentType, String commentIds, ThrowingConsumer<BaseInfo> consumer){
        this.commentType = commentType;
        this.commentIds = commentIds;
        this.consumer = consumer;
    }
}
