/*
 * Dispatches every intent the screen receives, both the first one from onCreate and any later one
 * from onNewIntent, on its key_action extra. A launch request calls ZYReaderPluginApi.launchReader
 * with the four account values that subclasses supply. The launch callbacks then install the
 * plug-in first, wait on an install already running, or close the screen. InstallThenLaunch ties
 * the end of an install back to launch, so a successful install runs the whole launch path again.
 */
package com.dalralia.plug.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.dalralia.plug.utils.Constants;

/**
 * The host's reader screen: started with key_action 502 and the account, it opens the reader
 * plug-in's home (installing the plug-in first when needed) and closes. The plug-in comes back to
 * it with key_action 503 (IM), 504 (notices) or 505 (password) for the host to act on.
 */
public abstract class AbsZYReaderActivity extends Activity {
    public static final int ACTION_LAUNCH = 502;
    public static final int ACTION_IM = 503;
    public static final int ACTION_NOTICE = 504;
    public static final int ACTION_UPDATE_PWD = 505;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents delivered later to this same instance arrive through onNewIntent, so both entry
        // points share handle.
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent without key_action defaults to 502, so a plain start opens the reader; any
        // value other than 503, 504 or 505 also falls through to launch.
        switch (intent.getIntExtra(Constants.KEY_ACTION, ACTION_LAUNCH)) {
            case ACTION_IM:
                onClickIM();
                // Each host action closes the screen as soon as the subclass callback returns, so
                // for 503 to 505 the screen never stays open.
                finish();
                break;
            case ACTION_NOTICE:
                onClickNotice();
                finish();
                break;
            case ACTION_UPDATE_PWD:
                onClickUpdatePwd();
                finish();
                break;
            default:
                launch();
                break;
        }
    }

    private void launch() {
        ZYReaderPluginApi.launchReader(this, new ZYReaderPluginApi.OnLaunchPluginCallback() {
            @Override
            public void onPluginNotInstall() {
                ZYReaderPluginApi.installPlugin(AbsZYReaderActivity.this, new InstallThenLaunch());
            }

            @Override
            public void onPluginInstalling() {
                // No second install is started here; the listener goes into the API's static field
                // so that the install already running reports to this screen, replacing any
                // listener stored earlier.
                ZYReaderPluginApi.mPluginInstallProcessListener = new InstallThenLaunch();
            }

            @Override
            public void onLaunchPlugin(Intent intent) {
            }

            @Override
            public int[] onGetLaunchAnimResIdArr() {
                return null;
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Any launch error closes the screen without telling the subclass.
                finish();
            }

            @Override
            public void onLaunchComplete() {
                finish();
            }
        }, getUid(), getToken(), getPlatform(), getAccountExt());
    }

    /** Opens the reader once the plug-in is in; closes the screen when it can't be had. */
    private class InstallThenLaunch implements ZYReaderPluginApi.OnPluginInstallListener {
        @Override
        public void onInstall(boolean success) {
            if (success) {
                // Calls launchReader again and reads the account values from the getters once
                // more.
                launch();
            }
        }

        @Override
        public void onHasUpdate() {
        }

        @Override
        public void onHasNoPluginFile() {
            finish();
        }

        @Override
        public void onError(int errCode, String errMsg) {
            finish();
        }
    }

    /**
     * Read on every launch attempt, including the retry after an install.
     */
    protected abstract String getUid();

    protected abstract String getToken();

    protected abstract String getPlatform();

    protected abstract String getAccountExt();

    protected abstract void onClickIM();

    protected abstract void onClickNotice();

    protected abstract void onClickUpdatePwd();
}
