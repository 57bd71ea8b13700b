/*
 * Adds the one "main" group route, which also declares three named parameters that the router can
 * inject into the target activity.
 */
package com.alibaba.android.arouter.routes;

import cn.daltefen.solbevia.ui.main.MainActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each map entry pairs a parameter name with the router's integer type code for it; the two
    // tab position keys share one code and the switch key has another.
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", new HashMap<String, Integer>() {{put("key_child_tab_pos", 8); put("key_main_tab_pos", 3); put("key_main_tab_switch", 0); }}, -1, -2147483648));
  }
}
