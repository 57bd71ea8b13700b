/*
 * Carries the question title, content ID and ask type for a posted question, together with the
 * consumer held by ConsumerHolder that is handed the resulting CommentResource.
 */
package cn.daltefen.solbevia.event;

import app.event.ConsumerHolder;

import cn.daltefen.solbevia.bean.CommentResource;

import app.function.ThrowingConsumer;

public class PostAskEvent extends ConsumerHolder<CommentResource> {
    public enum AskType {
        TYPE_GOV,
        TYPE_LIVE
    }

    /**
     * Without an explicit type the event is a TYPE_GOV ask.
     */
    public PostAskEvent(String issueTitle, String contId, ThrowingConsumer<CommentResource> consumer) {
        this(issueTitle, contId, consumer, AskType.TYPE_GOV);
    }

    public final String issueTitle;
    public final String contId;
    public final AskType type;

    public PostAskEvent(String issueTitle, String contId, ThrowingConsumer<CommentResource> consumer, AskType type) {
        this.issueTitle = issueTitle;
        this.contId = contId;
        this.type = type;
        // Sets the consumer field inherited from ConsumerHolder.
        this.consumer = consumer;
    }

}
