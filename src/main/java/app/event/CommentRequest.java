/*
 * Event carrying what is needed to post a comment, plus a ThrowingConsumer inherited from
 * ConsumerHolder that receives the resulting CommentResource.
 */
package app.event;

import cn.daltefen.solbevia.bean.CommentResource;

import app.function.ThrowingConsumer;

public class CommentRequest extends ConsumerHolder<CommentResource> {
    public String objectId;
    public String objectType;
    public String content;
    /**
     * Taken from the fifth constructor argument, after extraText, so callers must keep that
     * positional order.
     */
    public String replyId;

    // extraText and objectName are accepted but not stored
    public CommentRequest(String objectId,
                          String objectType,
                          String content,
                          String extraText,
                          String replyId,
                          String objectName,
                          ThrowingConsumer<CommentResource> consumer) {
        this.objectId = objectId;
        this.objectType = objectType;
        this.content = content;
        this.replyId = replyId;
        // Sets the field inherited from ConsumerHolder; nothing here checks it for null.
        this.consumer = consumer;
    }
}
