/*
 * Reuses CommentView's contract unchanged under the shared package.
 */
package shared;

import comment.CommentView;

public interface SharedView extends CommentView {

}
