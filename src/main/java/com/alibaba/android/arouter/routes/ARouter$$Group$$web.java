/*
 * Registers the two "web" group routes, each mapping a path to its own activity class with no
 * declared parameters.
 */
package com.alibaba.android.arouter.routes;

import cn.daltefen.solbevia.post.web.SystemWebActivity;
import cn.daltefen.solbevia.post.web.WebActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Callers choose between the two activities by path alone; neither route carries a parameter
    // type map.
    atlas.put("/web/SystemWebActivity", RouteMeta.build(RouteType.ACTIVITY, SystemWebActivity.class, "/web/systemwebactivity", "web", null, -1, -2147483648));
    atlas.put("/web/WebActivity", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/web/webactivity", "web", null, -1, -2147483648));
  }
}
