/*
 * Indexes the six route groups by name, mapping each group key to the class whose loadInto fills
 * in that group's paths. Each key equals the group argument and the first path segment used inside
 * that group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("post", ARouter$$Group$$post.class);
    routes.put("splash", ARouter$$Group$$splash.class);
    routes.put("ui", ARouter$$Group$$ui.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
