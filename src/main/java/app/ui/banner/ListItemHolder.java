/*
 * Binds one ListContObject to a list item view: title, corner badge, recommender name, praise
 * view, comment count, publish time and click targets. The holder is stored as the view's tag and
 * its fields are looked up once by findViews, so bind runs again on the same views for every item
 * and sets each state it touches in both directions. When the title is non-empty, a pre-draw
 * listener shrinks the title text one pixel at a time until the laid-out text matches the title.
 */
package app.ui.banner;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.BetterOnPreDrawListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;
import cn.daltefen.solbevia.ui.base.praise.PostPraiseView;
import cn.daltefen.solbevia.util.ConfigChecks;
import cn.daltefen.solbevia.util.RouterUtils;

import com.blankj.utilcode.util.EmptyUtils;

import java.util.ArrayList;

public class ListItemHolder {

  public ViewGroup pagerLayout;
  public ImageView thumbnail;
  public TextView titleView;
  public View pagerIndicatorBg;
  /**
   * 发布时间
   */
  public TextView pubTimeView;
  public View pubTimeControl;
  public TextView recommendNameView;
  public PostPraiseView praiseView;
  public TextView commentNumView;
  public ImageView commentIcon;
  public ViewGroup rightBottomContainer;
  public TextView rightBottomContent;
  public ViewGroup multiVideoLayout;
  public ImageView videoPicView;
  public TextView multiVideoNumView;

  public ListItemHolder(View vGroup) {
    vGroup.setTag(this);
    findViews(vGroup);
  }

  public void bind(Context context, final ListContObject object, int index,
      ArrayList<ListContObject> list, boolean hideTop) {
    object.setTabPosition(index);
    thumbnail.setTag(object);
    // Also decides at the end whether the shrink listener is attached, so untitled items skip it.
    boolean empty = TextUtils.isEmpty(object.getName());
    if (empty) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setVisibility(View.VISIBLE);
    }
    titleView.setText(object.getName());
    String watermark = object.getWatermark();
    // The watermark picks the corner badge: "1" shows the duration box, "2" to "5" show the
    // icon-and-label box, and any other value or an empty one hides both. Every branch sets both
    // boxes' visibility so a reused view never keeps the previous item's badge.
    if (!TextUtils.isEmpty(watermark)) {
      if (TextUtils.equals(watermark, "1")) {
        // 视频角标
        rightBottomContent.setText(object.getDuration());
        rightBottomContent.setTextColor(context.getResources().getColor(R.color.COLOR_FF000000));
        rightBottomContainer.setBackground(
            context.getResources().getDrawable(R.drawable.background_shape_corner_gray));
        multiVideoLayout.setVisibility(View.GONE);
        rightBottomContainer.setVisibility(View.VISIBLE);
      } else if (TextUtils.equals(watermark, "2")) {
        // 直播角标
        if (TextUtils.equals(object.getLiveType(), "2")) {
          videoPicView.setImageResource(R.drawable.icon_living_gray);
          multiVideoNumView.setText(context.getString(R.string.living_record_simple));
        } else {
          videoPicView.setImageResource(R.drawable.icon_living_red);
          multiVideoNumView.setText(context.getString(R.string.living_going));
        }
        rightBottomContainer.setVisibility(View.GONE);
        multiVideoLayout.setVisibility(View.VISIBLE);
      } else if (TextUtils.equals(watermark, "3")) {
        // 图集角标
        if (TextUtils.isEmpty(object.getImageSetCount())) {
          multiVideoNumView.setText(context.getString(R.string.image_corner_label));
        } else {
          multiVideoNumView.setText(object.getImageSetCount());
        }
        rightBottomContainer.setVisibility(View.GONE);
        videoPicView.setImageResource(R.drawable.icon_tag_pics);
        multiVideoLayout.setVisibility(View.VISIBLE);
      } else if (TextUtils.equals(watermark, "4")) {
        // 专题角标
        multiVideoNumView.setText(context.getString(R.string.special_topic));
        rightBottomContainer.setVisibility(View.GONE);
        videoPicView.setImageResource(R.drawable.icon_tag_special);
        multiVideoLayout.setVisibility(View.VISIBLE);
      } else if (TextUtils.equals(watermark, "5")) {
        // With no video count, multiVideoNumView is cleared.
        if (!TextUtils.isEmpty(object.getVideoCount())) {
          multiVideoNumView.setText(object.getVideoCount());
        } else {
          multiVideoNumView.setText("");
        }
        rightBottomContainer.setVisibility(View.GONE);
        videoPicView.setImageResource(R.drawable.icon_tag_videos);
        multiVideoLayout.setVisibility(View.VISIBLE);
      } else {
        rightBottomContainer.setVisibility(View.GONE);
        multiVideoLayout.setVisibility(View.GONE);
      }
    } else {
      rightBottomContainer.setVisibility(View.GONE);
      multiVideoLayout.setVisibility(View.GONE);
    }

    // The user's name takes precedence, then the node's, else empty text; for example, an item
    // with no user but a node named "Tech" shows "Tech".
    String recommendName = EmptyUtils.isNotEmpty(object.getUserInfo()) ?
        object.getUserInfo().getName()
        : EmptyUtils.isNotEmpty(object.getNodeInfo()) ? object.getNodeInfo().getName()
            : "";
    recommendNameView.setText(recommendName);
    //***** 点赞 start
    praiseView.setListContObject(object);
    // The closePraise value is turned into a boolean by ConfigChecks.isFlagOneN before being
    // handed to the praise view.
    praiseView.bind(object.getContId(), object.getPraised(), object.getPraiseTimes(),
        ConfigChecks.isFlagOneN(object.getClosePraise()), 0, object.getPraiseStyle());
    // A null or empty count hides both icon and number, the same as a count below 10.
    String forComment = object.getCommentNum();
    if (!TextUtils.isEmpty(forComment)) {
      // Non-numeric text, such as an abbreviated count, is shown. Counts below 10,
      // negatives included, hide the icon and number: "9" is hidden, "10" is shown.
      boolean few;
      try {
        few = Integer.parseInt(forComment) < 10;
      } catch (NumberFormatException e) {
        few = false;
      }
      if (few) {
        commentIcon.setVisibility(View.GONE);
        commentNumView.setVisibility(View.GONE);
      } else {
        commentIcon.setVisibility(View.VISIBLE);
        commentNumView.setVisibility(View.VISIBLE);
        commentNumView.setText(forComment);
      }
    } else {
      commentIcon.setVisibility(View.GONE);
      commentNumView.setVisibility(View.GONE);
    }
    //**** 点赞end
    //****时间和推荐作为模板 start
    if (!TextUtils.isEmpty(object.getPubTime())) {
      pubTimeView.setText(object.getPubTime());
      pubTimeView.setVisibility(View.VISIBLE);
      pubTimeControl.setVisibility(View.VISIBLE);
    } else {
      pubTimeView.setVisibility(View.GONE);
      pubTimeControl.setVisibility(View.GONE);
    }
    // These two are made visible on every bind, even when recommendName is empty.
    recommendNameView.setVisibility(View.VISIBLE);
    praiseView.setVisibility(View.VISIBLE);
    //***** 时间和推荐作为模板 end
    recommendNameView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RouterUtils.switch2NodeOrUserSource(object);
      }
    });
    pagerLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RouterUtils.switchObject2AllPage(object);
      }
    });

    if (!empty) {
      //自适应大小
      titleView.getViewTreeObserver()
          .addOnPreDrawListener(
              new BetterOnPreDrawListener(titleView, new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                  TextView view = titleView;
                  //如果文字等于标题,并且显示不全,则进行缩小
                  if (TextUtils.equals(view.getText(), object.getName())) {
                    Layout layout = view.getLayout();
                    if (layout != null && !TextUtils.equals(String.valueOf(view.getText()),
                        String.valueOf(layout.getText()))) {
                      float tempSize = view.getTextSize();
                      // Returning false cancels this frame's draw, so layout runs again at the
                      // smaller size and this check repeats; for example 16px becomes 15px, then
                      // 14px, until the laid-out text matches.
                      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSize - 1);
                      return false;
                    }
                  }
                  // With matching text, or no layout yet, drawing proceeds at the current size.
                  return true;
                }
              }));
    }
  }

  /**
   * Each id must exist in the inflated view with the cast type, or the cast fails or bind meets a
   * null field.
   */
  public void findViews(View vGroup) {
    pagerLayout = (ViewGroup) vGroup.findViewById(R.id.banner_pager_layout);
    thumbnail = (ImageView) vGroup.findViewById(R.id.banner_image);
    ViewGroup titleLayout = (ViewGroup) vGroup.findViewById(R.id.banner_title_layout);
    titleView = (TextView) vGroup.findViewById(R.id.banner_title);
    ViewGroup infoLayout = (ViewGroup) vGroup.findViewById(R.id.banner_info);
    pagerIndicatorBg = vGroup.findViewById(R.id.pager_indicator_bg);
    pubTimeView = (TextView) vGroup.findViewById(R.id.tv_pubtime);
    pubTimeControl = vGroup.findViewById(R.id.pubtime_control);
    recommendNameView = (TextView) vGroup.findViewById(R.id.item_newsinfo_recomment_name);
    praiseView = (PostPraiseView) vGroup.findViewById(R.id.post_praise);
    commentIcon = (ImageView) vGroup.findViewById(R.id.iv_comment);
    commentNumView = (TextView) vGroup.findViewById(R.id.comment_num);
    rightBottomContainer = (ViewGroup) vGroup.findViewById(R.id.right_bottom_container);
    rightBottomContent = (TextView) vGroup.findViewById(R.id.right_bottom_content);
    multiVideoLayout = (ViewGroup) vGroup.findViewById(R.id.multi_video);
    videoPicView = (ImageView) vGroup.findViewById(R.id.iv_video_pic);
    multiVideoNumView = (TextView) vGroup.findViewById(R.id.multi_video_numb);
  }
}
