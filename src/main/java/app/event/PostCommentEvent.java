package app.event;

import app.function.ThrowingConsumer;
import cn.daltefen.solbevia.bean.CommentResource;

/**
 * A comment to post, from the comment input: object type and comment type ("1", "1" for a
 * content), the content id, the comment it answers and the one it quotes (empty for a top-level
 * comment). The screen that receives it posts it and hands the result to the consumer.
 */
public class PostCommentEvent extends ConsumerHolder<CommentResource> {
    public String type;
    public String subType;
    public String contId;
    public String parentId;
    public String content;
    public String quoteId;
    public String imageUrl;
    public String extra;

    public PostCommentEvent(String type, String subType, String contId, String parentId, String content,
                            String quoteId, ThrowingConsumer<CommentResource> consumer) {
        this.type = type;
        this.subType = subType;
        this.contId = contId;
        this.parentId = parentId;
        this.content = content;
        this.quoteId = quoteId;
        this.consumer = consumer;
    }

    public String getContent() {
        return content;
    }
}
