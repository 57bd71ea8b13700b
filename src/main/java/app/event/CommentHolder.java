/*
 * Event wrapper carrying one CommentObject in a public, mutable field.
 */
package app.event;

import cn.daltefen.solbevia.bean.CommentObject;

public class CommentHolder {
    public CommentObject comment;

    public CommentHolder(CommentObject comment) {
        this.comment = comment;
    }
}
