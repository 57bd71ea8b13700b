/*
 * Registers the three "splash" group activity routes. Only the welcome route declares injectable
 * parameters; the two guide routes take none.
 */
package com.alibaba.android.arouter.routes;

import cn.daltefen.solbevia.ui.splash.guide.GuideActivity;
import cn.daltefen.solbevia.ui.splash.guide.GuideVideoActivity;
import cn.daltefen.solbevia.ui.splash.welcome.WelcomeActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$splash implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/splash/GuideActivity", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/splash/guideactivity", "splash", null, -1, -2147483648));
    atlas.put("/splash/GuideVideoActivity", RouteMeta.build(RouteType.ACTIVITY, GuideVideoActivity.class, "/splash/guidevideoactivity", "splash", null, -1, -2147483648));
    // Five named parameters: the two data keys share one type code and the three handle keys share
    // another, so the router's injection can fill all five fields on the target.
    atlas.put("/splash/WelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/splash/welcomeactivity", "splash", new HashMap<String, Integer>() {{put("key_link_data", 10); put("key_push_data", 10); put("key_push_handle", 0); put("key_show_handle", 0); put("key_link_handle", 0); }}, -1, -2147483648));
  }
}
