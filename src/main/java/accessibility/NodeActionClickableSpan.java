package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.RestrictTo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Clickable span that performs an action on an accessibility node when clicked,
 * passing its span id in the action arguments.
 */
public final class NodeActionClickableSpan extends ClickableSpan {
    /**
     * Sent back to the node's action under the ACCESSIBILITY_CLICKABLE_SPAN_ID key so the handler
     * knows which span was clicked.
     */
    private final int spanId;
    private final AccessibilityNodeInfoCompat nodeInfo;
    /** The action ID to perform on the <code>nodeInfo</code>. */
    private final int actionId;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public NodeActionClickableSpan(int spanId,
                                   AccessibilityNodeInfoCompat info, int actionId) {
        this.spanId = spanId;
        this.nodeInfo = info;
        this.actionId = actionId;
    }

    /**
     * Performs the action on the node with the span id as argument.
     *
     * @param widget The view that this span is attached to.
     */
    @Override
    public void onClick(View widget) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID",
                spanId);
        // The node must be non-null. The result of the action is ignored.
        nodeInfo.performAction(actionId, arguments);
    }
}
