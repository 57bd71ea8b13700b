/*
 * Fills the router's shared path table with the thirty-six routes of the "ui" group, each mapping
 * a path string to an activity class. The root index maps the key "ui" to this class, and the
 * router passes its table to loadInto before any "/ui/..." path can be resolved. No entry here
 * declares injectable parameters. All entries share priority -1 and extra Integer.MIN_VALUE, so a
 * change to routing flags must be made per entry.
 */
package com.alibaba.android.arouter.routes;

import cn.daltefen.solbevia.lib.mediapicker.ui.ImagePickerActivity;
import cn.daltefen.solbevia.lib.mediapicker.ui.VideoPickerActivity;
import cn.daltefen.solbevia.post.news.comment.AllCommentActivity;
import cn.daltefen.solbevia.post.news.comment.ReplyCommentActivity;
import cn.daltefen.solbevia.ui.activity.applyForEnter.ApplyForEnterActivity;
import cn.daltefen.solbevia.ui.activity.askQuestionFromSolbevia.AskQuestionFromSolbeviaActivity;
import cn.daltefen.solbevia.ui.activity.collect.CollectManagerActivity;
import cn.daltefen.solbevia.ui.activity.commitQuestion.CommitQuestionActivity;
import cn.daltefen.solbevia.ui.activity.createKnowledge.CreateKnowledgeActivity;
import cn.daltefen.solbevia.ui.activity.createTopic.CreateTopicActivity;
import cn.daltefen.solbevia.ui.activity.follow.FollowManagerActivity;
import cn.daltefen.solbevia.ui.activity.inputQuestion.InputQuestionActivity;
import cn.daltefen.solbevia.ui.activity.interactMsg.InteractMsgActivity;
import cn.daltefen.solbevia.ui.activity.moreSolbeVia.MoreSolbeviaActivity;
import cn.daltefen.solbevia.ui.activity.replyQuestion.ReplyQuestionActivity;
import cn.daltefen.solbevia.ui.dialog.dialog.update.active.ActiveUpgradeAppActivity;
import cn.daltefen.solbevia.ui.main.section.SectionActivity;
import cn.daltefen.solbevia.ui.mine.about.AboutActivity;
import cn.daltefen.solbevia.ui.mine.applylecture.ApplyLectureActivity;
import cn.daltefen.solbevia.ui.mine.areacode.AreaCodeActivity;
import cn.daltefen.solbevia.ui.mine.cancellationverify.CancellationVerifyActivity;
import cn.daltefen.solbevia.ui.mine.changenickname.ChangeNickNameActivity;
import cn.daltefen.solbevia.ui.mine.changepassword.ChangePasswordActivity;
import cn.daltefen.solbevia.ui.mine.cover.CoverStoryActivity;
import cn.daltefen.solbevia.ui.mine.editprofile.EditProfileActivity;
import cn.daltefen.solbevia.ui.mine.feedback.FeedbackActivity;
import cn.daltefen.solbevia.ui.mine.findpassword.FindPasswordActivity;
import cn.daltefen.solbevia.ui.mine.history.HistoryActivity;
import cn.daltefen.solbevia.ui.mine.login.LoginActivity;
import cn.daltefen.solbevia.ui.mine.loginnext.LoginNextActivity;
import cn.daltefen.solbevia.ui.mine.moresettings.MoreSettingsActivity;
import cn.daltefen.solbevia.ui.mine.mymessage.MyMessageActivity;
import cn.daltefen.solbevia.ui.mine.mymessage.content.system.details.LetterDetailsActivity;
import cn.daltefen.solbevia.ui.mine.personal.PersonalActivity;
import cn.daltefen.solbevia.ui.mine.register.RegisterActivity;
import cn.daltefen.solbevia.ui.mine.usertip.UserTipActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group loader for "ui"; the root index refers to it by class, so renaming it means updating the
 * root's "ui" entry.
 */
public class ARouter$$Group$$ui implements IRouteGroup {
  /**
   * Adds one RouteMeta per path to atlas; because Map.put overwrites, a path that is already
   * present has its earlier destination replaced without any error.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is the path that callers navigate with. The third argument is the path kept inside
    // the RouteMeta, here the key in lower case. The fourth argument must stay "ui" to match the
    // group this class is indexed under.
    atlas.put("/ui/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/ui/aboutactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/ActiveUpgradeAppActivity", RouteMeta.build(RouteType.ACTIVITY, ActiveUpgradeAppActivity.class, "/ui/activeupgradeappactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/AllCommentActivity", RouteMeta.build(RouteType.ACTIVITY, AllCommentActivity.class, "/ui/allcommentactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/ApplyForEnterActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyForEnterActivity.class, "/ui/applyforenteractivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/ApplyLectureActivity", RouteMeta.build(RouteType.ACTIVITY, ApplyLectureActivity.class, "/ui/applylectureactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/AskQuestionFromSolbeviaActivity", RouteMeta.build(RouteType.ACTIVITY, AskQuestionFromSolbeviaActivity.class, "/ui/askquestionfromicppccactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/CancellationVerifyActivity", RouteMeta.build(RouteType.ACTIVITY, CancellationVerifyActivity.class, "/ui/cancellationverifyactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/ChangeNickNameActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeNickNameActivity.class, "/ui/changenicknameactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/ChangePasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/ui/changepasswordactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/CommitQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, CommitQuestionActivity.class, "/ui/commitquestionactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/CoverStoryActivity", RouteMeta.build(RouteType.ACTIVITY, CoverStoryActivity.class, "/ui/coverstoryactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/CreateTopicActivity", RouteMeta.build(RouteType.ACTIVITY, CreateTopicActivity.class, "/ui/createtopicactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/EditProfileActivity", RouteMeta.build(RouteType.ACTIVITY, EditProfileActivity.class, "/ui/editprofileactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/ui/feedbackactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/FindPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, FindPasswordActivity.class, "/ui/findpasswordactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/HistoryActivity", RouteMeta.build(RouteType.ACTIVITY, HistoryActivity.class, "/ui/historyactivity", "ui", null, -1, -2147483648));
    // A destination may come from any package: this picker activity lives in a library package yet
    // is reachable under the "ui" group by its path string alone.
    atlas.put("/ui/ImagePickerActivity", RouteMeta.build(RouteType.ACTIVITY, ImagePickerActivity.class, "/ui/imagepickeractivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/InputQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, InputQuestionActivity.class, "/ui/inputquestionactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/InteractMsgActivity", RouteMeta.build(RouteType.ACTIVITY, InteractMsgActivity.class, "/ui/interactmsgactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/LetterDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, LetterDetailsActivity.class, "/ui/letterdetailsactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/MoreSolbeviaActivity", RouteMeta.build(RouteType.ACTIVITY, MoreSolbeviaActivity.class, "/ui/moreicppccactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/MoreSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, MoreSettingsActivity.class, "/ui/moresettingsactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/MyMessageActivity", RouteMeta.build(RouteType.ACTIVITY, MyMessageActivity.class, "/ui/mymessageactivity", "ui", null, -1, -2147483648));
    // Like every entry here, the parameter map is null, so the router injects no typed fields for
    // this screen; declaring one needs a map of names to type codes, as the main group does.
    atlas.put("/ui/PersonalActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalActivity.class, "/ui/personalactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/ReplyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ReplyCommentActivity.class, "/ui/replycommentactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/ReplyQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, ReplyQuestionActivity.class, "/ui/replyquestionactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/SectionActivity", RouteMeta.build(RouteType.ACTIVITY, SectionActivity.class, "/ui/sectionactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/UserTipActivity", RouteMeta.build(RouteType.ACTIVITY, UserTipActivity.class, "/ui/usertipactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/VideoPickerActivity", RouteMeta.build(RouteType.ACTIVITY, VideoPickerActivity.class, "/ui/videopickeractivity", "ui", null, -1, -2147483648));
    // Paths may have more than two segments. The group is still "ui", the first segment, and the
    // stored lower-case path keeps every segment, e.g. "/ui/areacode/AreaCodeActivity" becomes
    // "/ui/areacode/areacodeactivity".
    atlas.put("/ui/areacode/AreaCodeActivity", RouteMeta.build(RouteType.ACTIVITY, AreaCodeActivity.class, "/ui/areacode/areacodeactivity", "ui", null, -1, -2147483648));
    // The destination class name differs from the last path segment, so callers must navigate with
    // this exact path; a path built from the class name would find no entry.
    atlas.put("/ui/entry/EntryNewKnowledgeActivity", RouteMeta.build(RouteType.ACTIVITY, CreateKnowledgeActivity.class, "/ui/entry/entrynewknowledgeactivity", "ui", null, -1, -2147483648));
    // Here "home" is only a second path segment. These two routes belong to the "ui" group and
    // load with it, apart from the routes that the "home" group class adds.
    atlas.put("/ui/home/CollectManagerActivity", RouteMeta.build(RouteType.ACTIVITY, CollectManagerActivity.class, "/ui/home/collectmanageractivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/home/FollowManagerActivity", RouteMeta.build(RouteType.ACTIVITY, FollowManagerActivity.class, "/ui/home/followmanageractivity", "ui", null, -1, -2147483648));
    // These last three keys carry an extra middle segment, unlike most two-segment keys above, so
    // callers must include it. Lookup compares the whole key text, so the segment cannot be
    // dropped.
    atlas.put("/ui/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/ui/login/loginactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/loginnext/LoginNextActivity", RouteMeta.build(RouteType.ACTIVITY, LoginNextActivity.class, "/ui/loginnext/loginnextactivity", "ui", null, -1, -2147483648));
    atlas.put("/ui/register/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/ui/register/registeractivity", "ui", null, -1, -2147483648));
  }
}
