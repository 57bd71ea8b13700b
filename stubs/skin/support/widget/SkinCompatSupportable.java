// Stand-in for skin-support (skin.support), which no registry serves: a view that redraws
// itself with the current skin.
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}
