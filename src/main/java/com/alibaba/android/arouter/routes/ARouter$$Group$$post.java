/*
 * Fills the router's shared path table with the fourteen "post" group routes, each mapping a path
 * string to an activity class. The router finds this class through the "post" key in the root
 * index and passes its table to loadInto, so these paths can be resolved only after that call.
 * Every entry is an activity route that declares no injectable parameters.
 */
package com.alibaba.android.arouter.routes;

import cn.daltefen.solbevia.post.atlas.ImageAtlasActivity;
import cn.daltefen.solbevia.post.atlas.recommend.ImageAtlasRecActivity;
import cn.daltefen.solbevia.post.live.video.video.VideoLiveActivity;
import cn.daltefen.solbevia.post.news.konw.KnowNormActivity;
import cn.daltefen.solbevia.post.news.konw.KnowNormBottomActivity;
import cn.daltefen.solbevia.post.news.norm.NewsNormActivity;
import cn.daltefen.solbevia.post.news.ppzxCalendarNews.PpzxCalendarNewsNormActivity;
import cn.daltefen.solbevia.post.news.zxqzdCalendarNews.ZxqzdCalendarNewsNormActivity;
import cn.daltefen.solbevia.post.pdf.PDFReadActivity;
import cn.daltefen.solbevia.post.preview.ImagePreviewActivity;
import cn.daltefen.solbevia.post.video.nom.VideoNormActivity;
import cn.daltefen.solbevia.ui.activity.answerDetail.AnswerDetailActivity;
import cn.daltefen.solbevia.ui.activity.memberMainPage.MemberMainPageActivity;
import cn.daltefen.solbevia.ui.activity.subject.SubjectDetailActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$post implements IRouteGroup {
  /**
   * Puts one RouteMeta per path; Map.put overwrites, so adding a path that is already in the table
   * silently replaces the earlier destination.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The build arguments are, in order: route type, destination class, the path kept inside the
    // meta (here the key in lower case), group name, parameter type map (null when nothing is
    // injected), priority -1 and extra Integer.MIN_VALUE. Every entry in these files uses that
    // same priority and extra pair.
    atlas.put("/post/AnswerDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AnswerDetailActivity.class, "/post/answerdetailactivity", "post", null, -1, -2147483648));
    atlas.put("/post/ImagePreviewActivity", RouteMeta.build(RouteType.ACTIVITY, ImagePreviewActivity.class, "/post/imagepreviewactivity", "post", null, -1, -2147483648));
    atlas.put("/post/KnowNormActivity", RouteMeta.build(RouteType.ACTIVITY, KnowNormActivity.class, "/post/knownormactivity", "post", null, -1, -2147483648));
    atlas.put("/post/KnowNormBottomActivity", RouteMeta.build(RouteType.ACTIVITY, KnowNormBottomActivity.class, "/post/knownormbottomactivity", "post", null, -1, -2147483648));
    atlas.put("/post/MemberMainPageActivity", RouteMeta.build(RouteType.ACTIVITY, MemberMainPageActivity.class, "/post/membermainpageactivity", "post", null, -1, -2147483648));
    atlas.put("/post/NewsNormActivity", RouteMeta.build(RouteType.ACTIVITY, NewsNormActivity.class, "/post/newsnormactivity", "post", null, -1, -2147483648));
    atlas.put("/post/PDFReadActivity", RouteMeta.build(RouteType.ACTIVITY, PDFReadActivity.class, "/post/pdfreadactivity", "post", null, -1, -2147483648));
    atlas.put("/post/SubjectDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SubjectDetailActivity.class, "/post/subjectdetailactivity", "post", null, -1, -2147483648));
    atlas.put("/post/VideoLiveActivity", RouteMeta.build(RouteType.ACTIVITY, VideoLiveActivity.class, "/post/videoliveactivity", "post", null, -1, -2147483648));
    atlas.put("/post/VideoNormActivity", RouteMeta.build(RouteType.ACTIVITY, VideoNormActivity.class, "/post/videonormactivity", "post", null, -1, -2147483648));
    // The group argument stays "post", matching the first path segment, however many segments
    // follow it.
    atlas.put("/post/atlas/ImageAtlasActivity", RouteMeta.build(RouteType.ACTIVITY, ImageAtlasActivity.class, "/post/atlas/imageatlasactivity", "post", null, -1, -2147483648));
    atlas.put("/post/atlas/recommend/ImageAtlasRecActivity", RouteMeta.build(RouteType.ACTIVITY, ImageAtlasRecActivity.class, "/post/atlas/recommend/imageatlasrecactivity", "post", null, -1, -2147483648));
    // The stored path keeps every segment of the key, lowered whole, e.g. "ppzxCalendarNews"
    // becomes "ppzxcalendarnews".
    atlas.put("/post/ppzxCalendarNews/PpzxCalendarNewsNormActivity", RouteMeta.build(RouteType.ACTIVITY, PpzxCalendarNewsNormActivity.class, "/post/ppzxcalendarnews/ppzxcalendarnewsnormactivity", "post", null, -1, -2147483648));
    atlas.put("/post/zxqzdCalendarNews/ZxqzdCalendarNewsNormActivity", RouteMeta.build(RouteType.ACTIVITY, ZxqzdCalendarNewsNormActivity.class, "/post/zxqzdcalendarnews/zxqzdcalendarnewsnormactivity", "post", null, -1, -2147483648));
  }
}
