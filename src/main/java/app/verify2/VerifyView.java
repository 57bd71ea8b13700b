/*
 * Callbacks a verification screen implements: captcha bitmap loading and its failure, code-send
 * status text, the password-reset result, server errors and saving a Vericodek.
 */
package app.verify2;

import android.graphics.Bitmap;

import cn.daltefen.solbevia.base.BaseView;
import cn.daltefen.solbevia.bean.GcodeBaseInfo;
import cn.daltefen.solbevia.bean.personal.Vericodek;
import cn.daltefen.solbevia.data.source.remote.net.rx.ServerException;

public interface VerifyView extends BaseView {

    void refreshImgFail();

    void loadImgVerCode(Bitmap bitmap);

    void codeStatus(String msg);

    void showBaseInfo(GcodeBaseInfo baseInfo);

    void showServerError(ServerException error);

    void saveVericodek(Vericodek vericodek);
}
