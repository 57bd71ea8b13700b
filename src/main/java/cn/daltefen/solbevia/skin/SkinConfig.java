/*
 * Collects the asset file names a skin package provides (splash background, logo, search button
 * and shadow, tab indicator, 34 loading frames, bottom-bar icons), the splash size ratios and the
 * config file name, and defines Config to hold the skin's settings. Ratios scale from toolbar
 * height: a 250 px toolbar with SKIN_TOOLBAR_RATIO 0.288 gives a 72 px logo. Config's color
 * getters replace "0x" with "#" and trim, and most of its String getters turn null into "", so
 * 0xFF3366 comes back as #FF3366.
 */
package cn.daltefen.solbevia.skin;

import com.blankj.utilcode.util.StringUtils;

/**
 * 设定皮肤相应 assets 配置文件
 */
public class SkinConfig {


    /**
     * 启动页 皮肤背景图
     */
    public static final String INDEX_BACKGROUND = "background@3x.png";
    public static final String INDEX_BACKGROUND_X = "background_x@3x.png";
    /**
     * 启动页 皮肤logo
     */
    public static final String INDEX_LOGO = "logo@3x.png";
    /**
     * 启动页 皮肤搜索按钮
     */
    public static final String INDEX_SEARCH = "search@3x.png";
    /**
     * 启动页 皮肤搜索按钮 阴影
     */
    public static final String INDEX_SHADOW = "shadow@3x.png";
    /**
     * 启动页 logo 高度占toolbar高度 的比例
     */
    public static final float SKIN_TOOLBAR_RATIO = 0.288f;
    /**
     * 启动页搜索按钮占toolbar高度 的比例
     */
    public static final float SKIN_SEARCH_RATIO = 0.17066666f;
    /**
     * 启动页 皮肤 TabLayout indicator
     */
    public static final String TAB_INDICATOR_3X = "topBarBottomLine@3x.png";
    public static final String TAB_INDICATOR_2X = "topBarBottomLine@2x.png";

    /**
     * 加载动画
     */
    public static final String INDEX_LOADING_00 = "loading@3x/loading@3x_01.png";
    /**
     * Constant suffixes are zero-based but file numbers one-based: INDEX_LOADING_00 is frame _01,
     * this one _02, and INDEX_LOADING_33 is _34, giving 34 frames in the loading@3x folder.
     */
    public static final String INDEX_LOADING_01 = "loading@3x/loading@3x_02.png";
    public static final String INDEX_LOADING_02 = "loading@3x/loading@3x_03.png";
    public static final String INDEX_LOADING_03 = "loading@3x/loading@3x_04.png";
    public static final String INDEX_LOADING_04 = "loading@3x/loading@3x_05.png";
    public static final String INDEX_LOADING_05 = "loading@3x/loading@3x_06.png";
    public static final String INDEX_LOADING_06 = "loading@3x/loading@3x_07.png";
    public static final String INDEX_LOADING_07 = "loading@3x/loading@3x_08.png";
    public static final String INDEX_LOADING_08 = "loading@3x/loading@3x_09.png";
    public static final String INDEX_LOADING_09 = "loading@3x/loading@3x_10.png";
    public static final String INDEX_LOADING_10 = "loading@3x/loading@3x_11.png";
    public static final String INDEX_LOADING_11 = "loading@3x/loading@3x_12.png";
    public static final String INDEX_LOADING_12 = "loading@3x/loading@3x_13.png";
    public static final String INDEX_LOADING_13 = "loading@3x/loading@3x_14.png";
    public static final String INDEX_LOADING_14 = "loading@3x/loading@3x_15.png";
    public static final String INDEX_LOADING_15 = "loading@3x/loading@3x_16.png";
    public static final String INDEX_LOADING_16 = "loading@3x/loading@3x_17.png";
    public static final String INDEX_LOADING_17 = "loading@3x/loading@3x_18.png";
    public static final String INDEX_LOADING_18 = "loading@3x/loading@3x_19.png";
    public static final String INDEX_LOADING_19 = "loading@3x/loading@3x_20.png";
    public static final String INDEX_LOADING_20 = "loading@3x/loading@3x_21.png";
    public static final String INDEX_LOADING_21 = "loading@3x/loading@3x_22.png";
    public static final String INDEX_LOADING_22 = "loading@3x/loading@3x_23.png";
    public static final String INDEX_LOADING_23 = "loading@3x/loading@3x_24.png";
    public static final String INDEX_LOADING_24 = "loading@3x/loading@3x_25.png";
    public static final String INDEX_LOADING_25 = "loading@3x/loading@3x_26.png";
    public static final String INDEX_LOADING_26 = "loading@3x/loading@3x_27.png";
    public static final String INDEX_LOADING_27 = "loading@3x/loading@3x_28.png";
    public static final String INDEX_LOADING_28 = "loading@3x/loading@3x_29.png";
    public static final String INDEX_LOADING_29 = "loading@3x/loading@3x_30.png";
    public static final String INDEX_LOADING_30 = "loading@3x/loading@3x_31.png";
    public static final String INDEX_LOADING_31 = "loading@3x/loading@3x_32.png";
    public static final String INDEX_LOADING_32 = "loading@3x/loading@3x_33.png";
    public static final String INDEX_LOADING_33 = "loading@3x/loading@3x_34.png";

    /**
     * 启动页 toolbar高度占 短屏toolbar 的比例
     */
    public static final float SKIN_TOOLBAR_RATIO_BANG = 0.352f;

    /**
     * 启动页搜索按钮占 短屏toolbar 高度的比例
     */
    public static final float SKIN_SEARCH_RATIO_BANG = 0.23466666f;

    /**
     * 皮肤配置文件
     */
    public static final String CONFIG = "config.txt";

    /**
     * Holds a skin's configuration values. Fields have no initializers, so a value never set
     * leaves a String null, search_alpha 0.0f and bar_imges_count 0; most getters below absorb
     * those nulls.
     */
    public static class Config {
        /**
         * No getter-side fallback for this int: an unset count simply reads 0.
         */
        int bar_imges_count;
        /**
         * bar没选中的颜色
         */
        String barNormal_color;
        /**
         * bar选中的颜色
         */
        String barFocus_color;
        /**
         * 顶部栏、频道的没选中的颜色
         */
        String channelNormal_color;
        /**
         * 顶部栏、频道的选中的颜色
         */
        String channelFocus_color;
        /**
         * 加载动画颜色
         */
        String loading_color;
        /**
         * 顶部搜索栏背景颜色
         */
        String search_bg_color;
        /**
         * 顶部搜索栏文字颜色
         */
        String search_test_color;
        /**
         * 顶部搜索栏边界颜色
         */
        String search_border_color;
        /**
         * 顶部搜索栏透明度
         */
        float search_alpha;
        /**
         * 状态栏颜色
         */
        String status_color;
        /**
         * bar动画类型
         */
        String bar_animation;
        /**
         * 动画持续时间
         */
        String bar_animation_duration;
        /**
         * Unlike its neighbours, returned by getAnimation_topbar untrimmed and possibly null.
         */
        String animation_topbar;
        /**
         * 皮肤 顶栏 类型
         */
        String skin_type_topbar;

        /**
         * Swaps 0x for # but does not trim; null and "" are returned as they are, so callers can
         * get null here, unlike the other color getters.
         */
        public String getStatus_color() {
            if (!StringUtils.isEmpty(status_color)){
                return status_color.replace("0x", "#");
            }
            return status_color;
        }

        public void setStatus_color(String status_color) {
            this.status_color = status_color;
        }

        /**
         * Null becomes "" and spaces are trimmed, so a caller parsing this as a number still has
         * to handle the empty string.
         */
        public String getBar_animation_duration() {
            return bar_animation_duration != null ? bar_animation_duration.trim():"";
        }

        public void setBar_animation_duration(String bar_animation_duration) {
            this.bar_animation_duration = bar_animation_duration;
        }

        /**
         * Trimmed, with null mapped to "", so comparing it against an animation name needs no null
         * check.
         */
        public String getBar_animation() {
            return bar_animation != null ? bar_animation.trim() : "";
        }

        public void setBar_animation(String bar_animation) {
            this.bar_animation = bar_animation;
        }

        /**
         * Setters store raw values; the # conversion and trimming happen only in the getters, so
         * the field keeps the form it was given.
         */
        public void setBarNormal_color(String barNormal_color) {
            this.barNormal_color = barNormal_color;
        }

        public void setBarFocus_color(String barFocus_color) {
            this.barFocus_color = barFocus_color;
        }

        public void setChannelNormal_color(String channelNormal_color) {
            this.channelNormal_color = channelNormal_color;
        }

        public void setChannelFocus_color(String channelFocus_color) {
            this.channelFocus_color = channelFocus_color;
        }

        public void setLoading_color(String loading_color) {
            this.loading_color = loading_color;
        }

        public void setSearch_bg_color(String search_bg_color) {
            this.search_bg_color = search_bg_color;
        }

        public void setSearch_border_color(String search_border_color) {
            this.search_border_color = search_border_color;
        }

        public void setSearch_test_color(String search_test_color) {
            this.search_test_color = search_test_color;
        }

        /**
         * Setting 0 cannot be told apart from never setting it, since the field has no other
         * default.
         */
        public void setSearch_alpha(float search_alpha) {
            this.search_alpha = search_alpha;
        }

        /**
         * Example: " 0xFF3366 " becomes "#FF3366". StringUtils.isEmpty is true for null and "",
         * and the fallback maps both to ""; a blank string like "  " takes the first branch and
         * trims to "". Every 0x in the value is replaced, not only a leading one.
         */
        public String getBarNormal_color() {
            if (!StringUtils.isEmpty(barNormal_color)) {
                return barNormal_color.replace("0x", "#").trim();
            }
            return barNormal_color != null ? barNormal_color.trim() : "";
        }

        /**
         * Same conversion as getBarNormal_color; the channel, loading and search color getters
         * below repeat it unchanged.
         */
        public String getBarFocus_color() {
            if (!StringUtils.isEmpty(barFocus_color)) {
                return barFocus_color.replace("0x", "#").trim();
            }
            return barFocus_color != null ? barFocus_color.trim() : "";
        }

        public String getChannelNormal_color() {
            if (!StringUtils.isEmpty(channelNormal_color)) {
                return channelNormal_color.replace("0x", "#").trim();
            }
            return channelNormal_color != null ? channelNormal_color.trim() : "";
        }

        public String getChannelFocus_color() {
            if (!StringUtils.isEmpty(channelFocus_color)) {
                return channelFocus_color.replace("0x", "#").trim();
            }
            return channelFocus_color != null ? channelFocus_color.trim() : "";
        }

        public String getLoading_color() {
            if (!StringUtils.isEmpty(loading_color)) {
                return loading_color.replace("0x", "#").trim();
            }
            return loading_color != null ? loading_color.trim() : "";
        }

        public String getSearch_bg_color() {
            if (!StringUtils.isEmpty(search_bg_color)) {
                return search_bg_color.replace("0x", "#").trim();
            }
            return search_bg_color != null ? search_bg_color.trim() : "";
        }

        public String getSearch_test_color() {
            if (!StringUtils.isEmpty(search_test_color)) {
                return search_test_color.replace("0x", "#").trim();
            }
            return search_test_color != null ? search_test_color.trim() : "";
        }

        public String getSearch_border_color() {
            if (!StringUtils.isEmpty(search_border_color)) {
                return search_border_color.replace("0x", "#").trim();
            }
            return search_border_color != null ? search_border_color.trim() : "";
        }

        /**
         * Returned as stored, with no range check; a value never set reads 0.0f.
         */
        public float getSearch_alpha() {
            return search_alpha;
        }

        public void setBar_imges_count(int bar_imges_count) {
            this.bar_imges_count = bar_imges_count;
        }

        public int getBar_imges_count() {
            return bar_imges_count;
        }

        /**
         * The only String getter here that returns its field with no conversion, no trim and no
         * null fallback.
         */
        public String getAnimation_topbar() {
            return animation_topbar;
        }

        public void setAnimation_topbar(String animation_topbar) {
            this.animation_topbar = animation_topbar;
        }

        /**
         * Trimmed with null mapped to "", so a missing type compares equal to the empty string.
         */
        public String getSkin_type_topbar() {
            return skin_type_topbar != null ? skin_type_topbar.trim() : "";
        }

        public void setSkin_type_topbar(String skin_type_topbar) {
            this.skin_type_topbar = skin_type_topbar;
        }
    }

    /**
     * bar home图片
     */
    public static final String BAR_PAGE_HOME_NORMAL = "bottombar1_normal@3x.png";
    /**
     * Bottom-bar images follow bottombarN_normal/_focus with N from 1 to 5: home 1, video 2, pph
     * 3, pyq 4, mine 5.
     */
    public static final String BAR_PAGE_HOME_FOCUS = "bottombar1_focus@3x.png";
    /**
     * bar video图片
     */
    public static final String BAR_PAGE_VIDEO_NORMAL = "bottombar2_normal@3x.png";
    public static final String BAR_PAGE_VIDEO_FOCUS = "bottombar2_focus@3x.png";
    /**
     * bar pph图片
     */
    public static final String BAR_PAGE_PPH_NORMAL = "bottombar3_normal@3x.png";
    public static final String BAR_PAGE_PPH_FOCUS = "bottombar3_focus@3x.png";
    /**
     * bar pyq图片
     */
    public static final String BAR_PAGE_PYQ_NORMAL = "bottombar4_normal@3x.png";
    public static final String BAR_PAGE_PYQ_FOCUS = "bottombar4_focus@3x.png";
    /**
     * bar mine图片
     */
    public static final String BAR_PAGE_MINE_NORMAL = "bottombar5_normal@3x.png";
    /**
     * Focus image of the fifth and last numbered bar slot.
     */
    public static final String BAR_PAGE_MINE_FOCUS = "bottombar5_focus@3x.png";

    /**
     * 栏目更多按钮
     */
    public static final String CHANNEL_MORE = "menuItemIcon@3x.png";

    public static final String ICON_PUJIANGZONGHENG = "pujiangzonghengIcon@3x.png";


    public static final String ICON_LIANHESHIBAO = "logolianheshibao@3x.png";
}
