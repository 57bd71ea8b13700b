/*
 * Registers the single "home" group route in the router's shared path table, mapping a search path
 * to an activity class; the root index reaches this class through its "home" key.
 */
package com.alibaba.android.arouter.routes;

import cn.daltefen.solbevia.ui.activity.search.SearchActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/search/SearchFragment", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/home/search/searchfragment", "home", null, -1, -2147483648));
  }
}
