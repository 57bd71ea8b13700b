/*
 * Swaps each plain LinearLayout tag for SkinHookCompatLinearLayout during inflation so its
 * background and divider follow the skin; every other tag gets null.
 */
package cn.daltefen.solbevia.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import skin.support.app.SkinLayoutInflater;

/**
 * 将 LinearLayout 替换为支持换肤的 SkinHookCompatLinearLayout
 */
public class SkinHookCustomViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(Context context, String name, AttributeSet attributeSet) {
        switch (name) {
            case "LinearLayout":
                return new SkinHookCompatLinearLayout(context, attributeSet);
        }
        return null;
    }

}
