/*
 * Shows a corner badge on a list item: a duration or play badge, or a tag with an icon and a short
 * label, chosen from a ListContObject. The construction order matters. The constructors read the
 * integer `type` attribute first. inflateContent then uses `type` to add either the normal or the
 * small layout as the only child, and bindViews caches the badge views from that child. After
 * construction, setParams switches those cached views between visible and gone and fills in their
 * text and icons.
 */
package cn.daltefen.solbevia.ui.base.watermark;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.bean.ListContObject;

public class WaterMarkView extends FrameLayout {
    /**
     * Read from index 0 of the WaterMarkView styleable, or 0 when the attribute is absent. It
     * picks the inflated layout and also gates setParams: only values 1 and 3 get a badge. For
     * example, type 2 inflates the normal layout, but setParams only hides the right-bottom
     * container for it.
     */
    protected int type;

    public ViewGroup rightBottomContainer;

    public ImageView rightBottomPlayIcon;

    public TextView rightBottomContent;

    public ViewGroup multiVideo;

    public ImageView icon;

    public TextView multiVideoNumb;

    public WaterMarkView(Context context) {
        this(context, null);

    }

    /**
     * The view inflates with attachToRoot false so the layout params come from this FrameLayout.
     * addView then attaches the view. Types 1, 2 and any unlisted value all use the normal layout,
     * and only 3 uses the small one. bindViews must run after addView, because findViewById
     * searches the child that was just added.
     */
    private void inflateContent() {
        switch (type) {
            case 1:
                View layoutSmall = LayoutInflater.from(getContext()).inflate(R.layout.water_mark_view_normal, this, false);
                addView(layoutSmall);
                break;
            case 2:
                View layout = LayoutInflater.from(getContext()).inflate(R.layout.water_mark_view_normal, this, false);
                addView(layout);
                break;
            case 3:
                View layoutWaterMarkSmall = LayoutInflater.from(getContext()).inflate(R.layout.water_mark_view_small, this, false);
                addView(layoutWaterMarkSmall);
                break;
            default:
                View layoutDefault = LayoutInflater.from(getContext()).inflate(R.layout.water_mark_view_normal, this, false);
                addView(layoutDefault);
                break;
        }
        bindViews(this);
    }

    /**
     * Public, so another root can be passed in. The ids must exist in whichever layout was
     * inflated, or the fields stay null and setParams will fail on them.
     */
    public void bindViews(View rootView) {
        rightBottomContainer = rootView.findViewById(R.id.right_bottom_container);
        rightBottomPlayIcon = rootView.findViewById(R.id.right_bottom_play_icon);
        rightBottomContent = rootView.findViewById(R.id.right_bottom_content);
        multiVideo = rootView.findViewById(R.id.multi_video);
        icon = rootView.findViewById(R.id.iv_icon);
        multiVideoNumb = rootView.findViewById(R.id.multi_video_numb);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    /**
     * The other two constructors delegate here. The TypedArray is recycled right after `type` is
     * read, and inflateContent runs last because its switch depends on `type`.
     */
    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaterMarkView);
        type = typedArray.getInteger(0, 0);
        typedArray.recycle();
        inflateContent();
    }

    /**
     * Hides the right-bottom container up front. After that, only the branch taken decides what
     * shows. multiVideo keeps whatever visibility it already had for types other than 1 and 3.
     */
    public void setParams(ListContObject listContObject) {
        String watermark = listContObject.getWatermark();
        String duration = listContObject.getDuration();
        String liveType = listContObject.getLiveType();
        listContObject.getLiveTypeStr();
        String imageSetCount = listContObject.getImageSetCount();
        rightBottomContainer.setVisibility(GONE);

        // TextUtils.isEmpty covers both null and "". This early return also keeps the String
        // switch below from receiving null, which would throw.
        if (TextUtils.isEmpty(watermark)) {
            rightBottomContainer.setVisibility(GONE);
            multiVideo.setVisibility(GONE);
            return;
        }

        // Watermark "1" shows the duration with a play icon. "2" to "5" show the tag icon with a
        // label, and any other code hides both badges.
        if (type == 1 || type == 3) {
            switch (watermark) {
                case "1":
                    multiVideo.setVisibility(GONE);
                    rightBottomContainer.setVisibility(VISIBLE);
                    rightBottomContainer.setBackground(getContext().getResources().getDrawable(R.drawable.background_shape_corner_gray));
                    rightBottomPlayIcon.setVisibility(VISIBLE);
                    rightBottomContent.setText(duration);
                    rightBottomContent.setTextColor(getContext().getResources().getColor(R.color.COLOR_FF000000));
                    break;
                case "2":
                    rightBottomContainer.setVisibility(GONE);

                    // liveType "2" selects the gray icon and the recording text. Every other
                    // value, null included, gives the red icon and the live text.
                    if (TextUtils.equals(liveType, "2")) {
                        icon.setImageResource(R.drawable.icon_living_gray);
                        multiVideoNumb.setText(getContext().getString(R.string.living_record_going));
                    } else {
                        icon.setImageResource(R.drawable.icon_living_red);
                        multiVideoNumb.setText(getContext().getString(R.string.living_going));
                    }
                    multiVideo.setVisibility(VISIBLE);
                    break;
                case "3":
                    rightBottomContainer.setVisibility(GONE);
                    icon.setImageResource(R.drawable.icon_tag_pics);
                    // With imageSetCount "12" the label reads "12". With null or "" it falls back
                    // to the image_corner_label string.
                    if (TextUtils.isEmpty(imageSetCount)) {
                        multiVideoNumb.setText(getContext().getString(R.string.image_corner_label));
                    } else {
                        multiVideoNumb.setText(imageSetCount);
                    }
                    multiVideo.setVisibility(VISIBLE);
                    break;
                case "4":
                    rightBottomContainer.setVisibility(GONE);
                    icon.setImageResource(R.drawable.icon_tag_special);
                    multiVideoNumb.setText(getContext().getString(R.string.special_topic));
                    multiVideo.setVisibility(VISIBLE);
                    break;
                case "5":
                    rightBottomContainer.setVisibility(GONE);
                    icon.setImageResource(R.drawable.icon_tag_videos);
                    multiVideoNumb.setText(TextUtils.isEmpty(listContObject.getVideoCount()) ? "" : listContObject.getVideoCount());
                    multiVideo.setVisibility(VISIBLE);
                    break;
                default:
                    rightBottomContainer.setVisibility(GONE);
                    multiVideo.setVisibility(GONE);
                    break;
            }
        }
    }
}
