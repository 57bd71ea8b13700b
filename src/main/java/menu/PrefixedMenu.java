package menu;

import android.view.Menu;

import androidx.annotation.RestrictTo;

/**
 * 菜单内部实现
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface PrefixedMenu extends Menu {
}
