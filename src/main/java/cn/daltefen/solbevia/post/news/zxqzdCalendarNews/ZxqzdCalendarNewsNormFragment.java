/*
 * Calendar news detail built on BaseCalendarNewsNormFragment that chooses only its share helper
 * and its forward type. Sharing goes through FenlaNiaPosterQrShareTask with a callback that
 * discards its string, and the forward type is "15".
 */
package cn.daltefen.solbevia.post.news.zxqzdCalendarNews;

import android.content.Intent;
import android.os.Bundle;

import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.post.news.baseCalendarNews.BaseCalendarNewsNormFragment;

import share.FenlaNiaPosterQrShareTask;

public class ZxqzdCalendarNewsNormFragment extends BaseCalendarNewsNormFragment {

    public static ZxqzdCalendarNewsNormFragment newInstance(Intent intent) {
        // The intent extras are copied into new arguments, which the fragment keeps if it is
        // recreated.
        Bundle args = new Bundle(intent.getExtras());
        ZxqzdCalendarNewsNormFragment fragment = new ZxqzdCalendarNewsNormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FenlaNiaPosterQrShareTask createShareHelper(FenlaNiaPage fenlaNiaPage) {
        return new FenlaNiaPosterQrShareTask(getContext(), fenlaNiaPage, ZxqzdCalendarNewsNormFragment::doNothing);
    }

    private static void doNothing(String s) {

    }

    @Override
    protected String getForwardType() {
        return "15";
    }
}
