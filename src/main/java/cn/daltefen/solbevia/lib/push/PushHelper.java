/*
 * Sets up push delivery through the Umeng PushAgent and parses push payloads. initPush registers
 * once per process and adds the MiPushRegistar channel and, on API 24 and above, the
 * HuaWeiRegister channel. After a successful registration it stores the device token and reports
 * the saved notification preference to the server. onAppStart passes the app-start signal to
 * PushAgent, and PushData carries one message's fields as a Parcelable.
 */
package cn.daltefen.solbevia.lib.push;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.daltefen.solbevia.app.BaseSpApp;
import cn.daltefen.solbevia.app.PaperApp;
import cn.daltefen.solbevia.data.source.remote.RemoteDataSource;
import cn.daltefen.solbevia.util.RxTransformers;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import com.blankj.utilcode.util.NetworkUtils;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    public static String TAG = "PushHelper";

    /**
     * Null-safe comparison of the source tag with the literal SOURCE_UMENG.
     */
    public static boolean isUmengSource(String sourceSdk) {
        return TextUtils.equals("SOURCE_UMENG", sourceSdk);
    }

    public static void initPush() {
        PushRegistrar.init();
    }

    public static void onAppStart(Context context) {
        PushRegistrar.notifyAppStart(context);
    }

    public static class PushRegistrar {

        /**
         * Set before any registration work, so later init calls in the same process do not retry a
         * registration that failed.
         */
        private static boolean registered;

        public static void init() {
            if (registered) {
                return;
            }
            registered = true;
            PushAgent mPushAgent = PushAgent.getInstance(PaperApp.appContext);
            // Messages arriving through PushAgent are handed to UMengParseMessageService.
            mPushAgent.setPushIntentServiceClass(UMengParseMessageService.class);
            MiPushRegistar.register(PaperApp.appContext, "MI_PUSH_APP_ID", "MI_PUSH_APP_KEY");
            // The HuaWeiRegister channel is registered only from API 24 (Android 7.0) onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HuaWeiRegister.register(PaperApp.appContext);
            }
            try {
                mPushAgent.register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {
                        LogUtils.d("PushAgent register onSuccess");
                        // The token is saved and the server told only if the network is up when
                        // the callback runs; otherwise this callback does not store the token.
                        if (NetworkUtils.isConnected()) {
                            LogUtils.i("PushAgent register msgPushApn!");
                            BaseSpApp.setDeviceToken(deviceToken);
                            setPushApnEnabled(BaseSpApp.getPushNotification());
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errDesc) {
                        LogUtils.d("PushAgent register onFailure, (" + errCode + ", " + errDesc + ")");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPushAgent.setNotificationPlaySound(1);
        }

        public static void notifyAppStart(Context context) {
            PushAgent.getInstance(context).onAppStart();
        }

        /**
         * Sends the saved device token and MAC to the server with oper "add" to enable or "del" to
         * disable; nothing here observes the outcome of the request.
         */
        public static void setPushApnEnabled(boolean enabled) {
            String oper;
            if (enabled) {
                oper = "add";
            } else {
                oper = "del";
            }
            RemoteDataSource.getInstance()
                    .msgPushApn(BaseSpApp.getDeviceToken(), BaseSpApp.getMac(), oper)
                    .compose(RxTransformers.ioToMainTransformer())
                    .subscribe();
        }

    }

    /**
     * One push message. The three-argument constructor fills the first seven fields; sourceSdk,
     * pushOrgBody, userId and the two thirdSdk fields stay null there and are set only through the
     * public fields.
     */
    public static class PushData implements Parcelable {
        public String title;
        public String message;
        /**
         * 跳转类型
         */
        public String linkType;
        /**
         * 内容id
         */
        public String contId;
        public String cid;
        public String isOutForward;
        /**
         * 图片
         */
        public String pic;

        public String sourceSdk;
        public String pushOrgBody;
        public String userId;
        public String thirdSdkType;
        public String thirdSdkPushObject;

        public PushData() {

        }


        /**
         * body is a '|'-separated list read in the order linkType, contId, cid, isOutForward, pic.
         * For example, "2|88|5|1|a.jpg" fills all five, while "2|88" fills only linkType and
         * contId. Java's split drops trailing empty parts and turns a body of just "|" into no
         * parts, hence each length check.
         */
        public PushData(String title, String content, String body) {
            this.title = title;
            this.message = content;
            if (!TextUtils.isEmpty(body)) {
                String[] bodys = body.split("\\|");
                if (bodys.length >= 1) {
                    linkType = bodys[0];
                    if (bodys.length >= 2) {
                        contId = bodys[1];
                        if (bodys.length >= 3) {
                            cid = bodys[2];
                            if (bodys.length >= 4) {
                                isOutForward = bodys[3];
                                if (bodys.length >= 5) {
                                    pic = bodys[4];
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Reads the twelve strings in exactly the order writeToParcel writes them, so the two must
         * change together.
         */
        protected PushData(Parcel in) {
            title = in.readString();
            message = in.readString();
            linkType = in.readString();
            contId = in.readString();
            cid = in.readString();
            isOutForward = in.readString();
            pic = in.readString();
            sourceSdk = in.readString();
            pushOrgBody = in.readString();
            userId = in.readString();
            thirdSdkType = in.readString();
            thirdSdkPushObject = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
            dest.writeString(linkType);
            dest.writeString(contId);
            dest.writeString(cid);
            dest.writeString(isOutForward);
            dest.writeString(pic);
            dest.writeString(sourceSdk);
            dest.writeString(pushOrgBody);
            dest.writeString(userId);
            dest.writeString(thirdSdkType);
            dest.writeString(thirdSdkPushObject);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        public static final Creator<PushData> CREATOR = new Creator<PushData>() {
            @Override
            public PushData createFromParcel(Parcel in) {
                return new PushData(in);
            }

            @Override
            public PushData[] newArray(int size) {
                return new PushData[size];
            }
        };

        @Override
        public String toString() {
            return "PushData{" +
                    "title='" + title + '\'' +
                    ", message='" + message + '\'' +
                    ", linkType='" + linkType + '\'' +
                    ", contId='" + contId + '\'' +
                    ", cid='" + cid + '\'' +
                    ", isOutForward='" + isOutForward + '\'' +
                    ", pic='" + pic + '\'' +
                    ", sourceSdk='" + sourceSdk + '\'' +
                    ", pushOrgBody='" + pushOrgBody + '\'' +
                    ", userId='" + userId + '\'' +
                    ", thirdSdkType='" + thirdSdkType + '\'' +
                    ", thirdSdkPushObject='" + thirdSdkPushObject + '\'' +
                    '}';
        }
    }
}
