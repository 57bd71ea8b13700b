/*
 * Calendar news detail built on BaseCalendarNewsNormFragment that chooses only its share helper
 * and its forward type. Sharing goes through FenlaNiaLiteQrShareTask with a callback that discards
 * its string, and the forward type is "16".
 */
package cn.daltefen.solbevia.post.news.ppzxCalendarNews;

import android.content.Intent;
import android.os.Bundle;

import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.post.news.baseCalendarNews.BaseCalendarNewsNormFragment;

import share.FenlaNiaLiteQrShareTask;

public class PpzxCalendarNewsNormFragment extends BaseCalendarNewsNormFragment {

    public static PpzxCalendarNewsNormFragment newInstance(Intent intent) {
        // The intent extras are copied into new arguments, which the fragment keeps if it is
        // recreated.
        Bundle args = new Bundle(intent.getExtras());
        PpzxCalendarNewsNormFragment fragment = new PpzxCalendarNewsNormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FenlaNiaLiteQrShareTask createShareHelper(FenlaNiaPage fenlaNiaPage) {
        return new FenlaNiaLiteQrShareTask(getContext(), fenlaNiaPage, PpzxCalendarNewsNormFragment::doNothing);
    }

    private static void doNothing(String s) {

    }

    @Override
    protected String getForwardType() {
        return "16";
    }
}
