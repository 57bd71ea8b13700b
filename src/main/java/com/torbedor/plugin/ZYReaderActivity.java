/*
 * Supplies the reader plugin's base activity with account values from AccountHelper's static
 * fields and sends its IM and notice clicks into the uni mini-program through ZYReaderSdkHelper.
 */
package com.torbedor.plugin;

import com.dalralia.plug.activity.AbsZYReaderActivity;
import com.torbedor.plugin.demo.AccountHelper;
import com.torbedor.plugin.demo.ZYReaderSdkHelper;

public class ZYReaderActivity extends AbsZYReaderActivity {

    @Override
    protected String getAccountExt() {
        return AccountHelper.sAccountExt;
    }

    @Override
    protected String getPlatform() {
        return AccountHelper.sPlatform;
    }

    @Override
    protected String getToken() {
        return AccountHelper.sToken;
    }

    @Override
    protected String getUid() {
        return AccountHelper.sUid;
    }

    @Override
    protected void onClickIM() {
        ZYReaderSdkHelper.enterIM(this);
    }


    @Override
    protected void onClickNotice() {
        // Opens the same mini-program as the IM click, but at the notice list page rather than the
        // default one.
        ZYReaderSdkHelper.enterIMPage(this, "pages/notice_list/notice_list");
    }

    @Override
    protected void onClickUpdatePwd() {
    }
}
