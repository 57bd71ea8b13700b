/*
 * Adds a commentId string to BaseInfo and compares instances by value.
 */
package cn.daltefen.solbevia.bean;

public class AttentionResult extends BaseInfo{
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AttentionResult)) return false;
        // Equality needs BaseInfo's fields to match first, then commentId, where null matches only
        // null; hashCode combines the same two parts with a factor of 31.
        if (!super.equals(o)) return false;
        AttentionResult that = (AttentionResult) o;
        return getCommentId() != null ? getCommentId().equals(that.getCommentId()) : that.getCommentId() == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getCommentId() != null ? getCommentId().hashCode() : 0);
        return result;
    }
}
