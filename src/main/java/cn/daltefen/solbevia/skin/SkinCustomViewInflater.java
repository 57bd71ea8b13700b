/*
 * Maps fully qualified XML tag names of library and app views to skinnable subclasses, so layouts
 * keep their usual tags while inflation yields skin-aware widgets; any other name gets null,
 * leaving it to the rest of the inflation chain.
 */
package cn.daltefen.solbevia.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.HorizontallyBannerViewPager;

import cn.daltefen.solbevia.skin.exttablayout.SkinExtTabLayout;
import cn.daltefen.solbevia.skin.framelayout.SkinBottomBarTab;
import cn.daltefen.solbevia.skin.framelayout.SkinToolbarSkinLayout;
import cn.daltefen.solbevia.skin.smartrefresh.SkinSmartRefreshLayout;
import cn.daltefen.solbevia.skin.stateswitchlayout.SkinStateSwitchLayout;
import cn.daltefen.solbevia.skin.viewpager.SkinFitDrawerViewPager;
import cn.daltefen.solbevia.skin.viewpager.SkinHackyViewPager;

import skin.support.app.SkinLayoutInflater;

/**
 *导入皮肤所有自定义控件的代码
 *
 */

public class SkinCustomViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attributeSet) {
        // Matching is an exact string comparison on the full tag, so a class that is moved or
        // renamed stops being swapped until its case here is updated.
        switch (name){
            case "androidx.viewpager.widget.FitDrawerViewPager":
                return new SkinFitDrawerViewPager(context,attributeSet);
            case "com.scwang.smart.refresh.layout.SmartRefreshLayout":
                return new SkinSmartRefreshLayout(context,attributeSet);
            // Both refresh-layout tags map to the same class, so a BetterSmartRefreshLayout tag
            // yields a plain SkinSmartRefreshLayout.
            case "com.scwang.smart.refresh.layout.BetterSmartRefreshLayout":
                return new SkinSmartRefreshLayout(context,attributeSet);
            case "com.bribetec.exttablayout.widget.TabLayout":
                return new SkinExtTabLayout(context,attributeSet);
            case "androidx.viewpager.widget.HackyViewPager":
                return new SkinHackyViewPager(context,attributeSet);
            case "com.bribetec.stateswitchlayout.StateSwitchLayout":
                return new SkinStateSwitchLayout(context,attributeSet);
            case "cn.daltefen.paper.skin.banner.rec.ToolbarSkinLayout":
                return new SkinToolbarSkinLayout(context,attributeSet);
            case "cn.daltefen.paper.custom.view.BottomBar":
                return new SkinBottomBar(context,attributeSet);
            case "cn.daltefen.paper.custom.view.BottomBarTab":
                return new SkinBottomBarTab(context,attributeSet);
            case "androidx.viewpager.widget.HorizontallyBannerViewPager":
                // This case builds the same class the tag names rather than a skinnable subclass.
                return new HorizontallyBannerViewPager(context,attributeSet);
            case "mehdi.sakout.fancybuttons.FancyButton":
                return new SkinFancyButton(context,attributeSet);
        }
        // Null signals that this inflater does not handle the tag.
        return null;
    }
}
