/*
 * Shows the details of one letter. onCreate reads the letter id from the arguments and creates the
 * presenter. onLazyInitView starts the load and computes the image sizes, and the presenter later
 * calls showLetter with the result. showLetter fills the text views and, when an image URL exists,
 * loadImage sizes the ImageView to a fixed width that follows the image's proportions, caps the
 * decode size by the GL texture limit, and passes the URL to ImageLoader2. onDestroyView
 * unsubscribes the presenter.
 */
package cn.daltefen.solbevia.ui.mine.mymessage.content.system.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltefen.solbevia.R;
import cn.daltefen.solbevia.base.BaseFragment;
import cn.daltefen.solbevia.bean.ImageObject;
import cn.daltefen.solbevia.bean.Letter;
import cn.daltefen.solbevia.bean.PersonalLetter;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import app.util.GlTextureSize;
import app.util.ScaleUtils;

import image.ImageLoader2;

import letter.PersonalLetterView;

import options.ImageOptions;

public class LetterDetailsFragment extends BaseFragment implements PersonalLetterView {

    public TextView titleView;
    public View statusBarView;
    public TextView detailTitleView;
    public TextView usernameView;
    public TextView timeView;
    public ImageView imageView;
    public TextView contentView;
    String letterId;
    /**
     * These are static, so every instance shares them. onLazyInitView assigns them, and loadImage
     * reads them.
     */
    private static int imageMaxWidth;
    private static int imageTopMargin;
    protected View backView;
    private LetterDetailsPresenter presenter;

    public static LetterDetailsFragment newInstance(String letterId) {
        Bundle args = new Bundle();
        args.putString("key_letter_id", letterId);
        LetterDetailsFragment fragment = new LetterDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleView = view.findViewById(R.id.title);
        detailTitleView = view.findViewById(R.id.letter_detail_title);
        usernameView = view.findViewById(R.id.letter_detail_username);
        timeView = view.findViewById(R.id.letter_detail_time);
        imageView = view.findViewById(R.id.image_view);
        contentView = view.findViewById(R.id.letter_detail_content);
        statusBarView = view.findViewById(R.id.fake_statues_bar);
        backView=view.findViewById(R.id.back);
        backView.setOnClickListener(v -> close());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.personal_letter_details;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar.statusBarView(statusBarView).statusBarDarkFontOrAlpha(true).init();
    }

    @Override
    public void showLetter(PersonalLetter personalLetter) {
        Letter letter = personalLetter.getLetter();
        detailTitleView.setText(letter.getTitle());
        usernameView.setText(letter.getUserInfo().getSname());
        timeView.setText(letter.getPubTime());
        // The pattern matches each newline and writes two, which puts a blank line between
        // paragraphs.
        contentView.setText(letter.getDetail().replaceAll("\n", "\n\n"));
        // A null or empty URL hides the image view. The image object itself must still be
        // non-null.
        boolean gone = TextUtils.isEmpty(personalLetter.getLetter().getImage().getUrl());
        imageView.setVisibility(gone ? View.GONE : View.VISIBLE);
        if (!gone) {
            loadImage(imageView, personalLetter.getLetter().getImage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments exist only when the fragment was built through newInstance.
        letterId = getArguments().getString("key_letter_id");
        presenter = new LetterDetailsPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        titleView.setText(R.string.details);
        presenter.loadLetterDetails(letterId);
        // Screen width minus 40dp on each side. For example, on a 1080px screen at 3x density this
        // gives 1080 - 120*2 = 840px.
        imageMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f) * 2;
        imageTopMargin = ConvertUtils.dp2px(25f);
    }

    public void close() {
        finishActivity();
    }

    private void loadImage(ImageView imageView, ImageObject imageObject) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // A missing width or height falls back to a 16:9 shape. A non-numeric string makes
        // Integer.valueOf throw a NumberFormatException.
        int width = !TextUtils.isEmpty(imageObject.getWidth()) ? Integer.valueOf(imageObject.getWidth()) : 16;
        int height = !TextUtils.isEmpty(imageObject.getHeight()) ? Integer.valueOf(imageObject.getHeight()) : 9;
        params.width = imageMaxWidth;
        // The height on screen comes from the fixed width and the image's own width/height pair.
        params.height = ScaleUtils.scaleByRatio(params.width, width, height);
        imageView.setLayoutParams(params);
        // Runs after setLayoutParams, so setTopMargin finds the LinearLayout params set just above
        // and adds the margin to them.
        setTopMargin(imageView, imageTopMargin);

        // These copies become only the decode size passed to override, while the on-screen params
        // stay as already set.
        int oWidth = params.width;
        int oHeight = params.height;

        // If the image is taller than wide, limit its size by the height.
        if ((oHeight >= oWidth)) {
            oHeight = ScaleUtils.shrinkToLimit(oHeight, GlTextureSize.getMaxTextureSize());
            // The other side is rescaled against the value held in params from before the cap, so
            // the proportions stay the same.
            oWidth = ScaleUtils.computeScaledValue(oWidth, params.height, oHeight);
        } else {
            // Wider than tall: limit its size by the width.
            oWidth = ScaleUtils.shrinkToLimit(oWidth, GlTextureSize.getMaxTextureSize());
            oHeight = ScaleUtils.computeScaledValue(oHeight, params.width, oWidth);
        }
        // The flag is read before loading, and onShown sets it on the same ImageObject, so a later
        // load of this letter's image passes true.
        final boolean showed = imageObject.isHasShowed();
        final boolean animate = true;
        ImageOptions options = new ImageOptions()
                .showed(showed)
                .animate(animate)
                .circle(false)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .override(oWidth, oHeight)
                .highQuality(true)
                .onShown(() -> markImageShowed(imageObject))
                .errorRes(R.drawable.image_default_pic)
                .placeholder(R.drawable.image_default_pic);
        ImageLoader2.getInstance().loadUrlWithOptions(imageObject.getUrl(), imageView, options);
    }

    /**
     * Changes the ImageObject held by the letter, so the flag stays with that data and not with
     * the view.
     */
    private static void markImageShowed(ImageObject imageObject) {
        imageObject.setHasShowed(true);
    }

    private void setTopMargin(View view, int topMargin) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            // A view with no params yet gets full-width, wrap-height params before the margin is
            // applied.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        params.setMargins(0, topMargin, 0, 0);
        view.setLayoutParams(params);
    }
}
