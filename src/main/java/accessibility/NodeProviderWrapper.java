/*
 * Adapts a platform AccessibilityNodeProvider to overridable methods that work with
 * AccessibilityNodeInfoCompat objects. The no-argument constructor picks a bridge by API level: on
 * 19 and up the bridge also forwards findFocus, on 16 to 18 it forwards node creation, text search
 * and actions, and below 16 no provider exists. The platform calls the bridge, the bridge calls
 * the matching method on its owner wrapper, and it unwraps each returned compat node into a
 * platform node. Subclasses override the four callback methods, whose base versions report nothing
 * found and no action taken.
 */
package accessibility;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.annotation.RequiresApi;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a platform <code>AccessibilityNodeProvider</code> whose calls are forwarded
 * to the overridable methods of this class.
 * @see android.view.accessibility.AccessibilityNodeProvider
 */
public class NodeProviderWrapper {
    /**
     * Holds a bridge subclass of AccessibilityNodeProvider, whatever object the second constructor
     * was given, or null below API 16; it is typed Object so this class loads on levels that lack
     * the platform provider class.
     */
    private final Object provider;

    /**
     * Passes this to the bridge so platform callbacks reach any overrides in a subclass.
     */
    public NodeProviderWrapper() {
        if (Build.VERSION.SDK_INT >= 19) {
            provider = new ProviderApi19Bridge(this);
        } else if (Build.VERSION.SDK_INT >= 16) {
            provider = new ProviderApi16Bridge(this);
        } else {
            provider = null;
        }
    }

    /**
     * @param provider The provider object.
     */
    public NodeProviderWrapper(Object provider) {
        this.provider = provider;
    }

    /**
     * @return The provider corresponding to this object.
     */
    public Object getProvider() {
        return provider;
    }

    /**
     * Returns null by default, which the bridge passes on to the platform as null.
     */
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text,
                                                                               int virtualViewId) {
        return null;
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @RequiresApi(16)
    static class ProviderApi16Bridge extends AccessibilityNodeProvider {
        final NodeProviderWrapper owner;

        ProviderApi16Bridge(NodeProviderWrapper provider) {
            this.owner = provider;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            // A null compat result is returned as null, because unwrap cannot be called on it.
            AccessibilityNodeInfoCompat compat = owner.createAccessibilityNodeInfo(virtualViewId);
            if (compat == null) {
                return null;
            }

            return compat.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text,
                                                                            int virtualViewId) {
            List<AccessibilityNodeInfoCompat> compats =
                    owner.findAccessibilityNodeInfosByText(text, virtualViewId);
            if (compats == null) {
                return null;
            }

            // Builds a new platform list of the same length and order, unwrapping each compat node
            // in turn; a null list from the owner stays null.
            List<AccessibilityNodeInfo> nodeInfos = new ArrayList<>();
            final int compatCount = compats.size();
            for (int i = 0; i < compatCount; i++) {
                AccessibilityNodeInfoCompat compat = compats.get(i);
                nodeInfos.add(compat.unwrap());
            }

            return nodeInfos;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return owner.performAction(virtualViewId, action, arguments);
        }
    }

    /**
     * Adds findFocus forwarding on top of the API 16 bridge.
     */
    @RequiresApi(19)
    static class ProviderApi19Bridge extends ProviderApi16Bridge {
        ProviderApi19Bridge(NodeProviderWrapper provider) {
            super(provider);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            AccessibilityNodeInfoCompat compat = owner.findFocus(focus);
            if (compat == null) {
                return null;
            }
            return compat.unwrap();
        }
    }
}
