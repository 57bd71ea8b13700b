package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetia.player.video.PPVideoViewCard;
import com.bratetia.player.view.PPAutoTinyView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.app.BaseSpApp;

/**
 * The lists' small video window: a playing video card that scrolls out of its list goes on in the
 * PPAutoTinyView's small window, and comes back into the card when the card is shown again. Off
 * when the user switched the small window off (BaseSpApp.getVideoTiny).
 */
public class AutoTinyUtils {

    private static boolean enabled = true;

    /** Reads the user's setting; called once at start. */
    public static void init() {
        enabled = BaseSpApp.getVideoTiny();
    }

    /** Watches the lists directly under the given parent; each list is watched once. */
    public static void addAutoTinyView(ViewParent parent, PPAutoTinyView tinyView) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView && child.getTag(R.id.tag_auto_tiny) == null) {
                child.setTag(R.id.tag_auto_tiny, tinyView);
                ((RecyclerView) child).addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                        PPVideoViewCard card = findCard(view);
                        if (card != null) {
                            tinyView.switchToCardView(card);
                        }
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                        PPVideoViewCard card = findCard(view);
                        if (enabled && card != null) {
                            tinyView.switchToTinyView(card);
                        }
                    }
                });
            }
        }
    }

    private static PPVideoViewCard findCard(View view) {
        if (view instanceof PPVideoViewCard) {
            return (PPVideoViewCard) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PPVideoViewCard card = findCard(group.getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }
}
