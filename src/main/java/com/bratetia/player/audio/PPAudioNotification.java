/*
 * Keeps one ongoing audio notification with a custom layout, shared by all PPAudioView instances
 * through a lazily created singleton. Views push themselves onto a stack of weak references when
 * they update it; the last live entry owns the notification, and only that owner can change its
 * cover or click target. The first update creates the NotificationManager handle, the RemoteViews
 * and the Notification, and registers a receiver; the start, next and close buttons send
 * package-scoped broadcasts that the receiver forwards to every listener along with the current
 * owner. Each RemoteViews setter appends an action, so reflection-based helpers remove stale
 * actions for a view before it is set again. When the last view cancels, the notification is
 * removed, the receiver unregistered and all three objects dropped, so the next update rebuilds
 * them.
 */
package com.bratetia.player.audio;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bratetia.player.R;
import com.bratetia.player.core.MediaPlayerImpl;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 音频播放器全局通知管理
 */

@SuppressLint("StaticFieldLeak")
public class PPAudioNotification {

    /**
     * Button broadcast actions; the same three strings are used for the PendingIntents and the
     * receiver's IntentFilter, so they must stay in step.
     */
    private static final String ACTION_CLICK_START = "PP_ACTION_CLICK_START";
    private static final String ACTION_CLICK_NEXT = "PP_ACTION_CLICK_NEXT";
    private static final String ACTION_CLICK_CLOSE = "PP_ACTION_CLICK_CLOSE";
    /**
     * The id passed to every notify and cancel call, so each update replaces the same
     * notification.
     */
    public static final int NOTIFICATION_ID = 2;
    /**
     * Volatile so the double-checked locking in instance() never hands out a partly built object.
     */
    private static volatile PPAudioNotification P_INSTANCE;
    private NotificationManager mNotificationManager;
    private RemoteViews mRemoteViews;
    private Notification mNotification;

    /**
     * Receives button clicks; each callback gets the current notification owner, which is null if
     * its weak reference has been cleared.
     */
    interface AudioNotificationListener {
        void onNotificationClickStart(@Nullable PPAudioView pvv);

        void onNotificationNext(@Nullable PPAudioView pvv);

        void onNotificationClose(@Nullable PPAudioView pvv);
    }

    /**
     * Guards against registering the receiver twice or unregistering it when it is not registered.
     */
    private boolean isBroadcastRegistered;
    /**
     * Set once per createAudioNotification; it selects the _dark drawables and white title text,
     * and later updates reuse it when choosing icons.
     */
    private boolean isDarkNotification;
    /**
     * Listeners are only added or removed explicitly; duplicates are kept and are called once per
     * entry.
     */
    private final ArrayList<AudioNotificationListener> mAudioNotificationListeners;
    /**
     * Ordered stack: the last element owns the notification, and addAudioReference keeps each view
     * in it at most once.
     */
    private final ArrayList<WeakReference<PPAudioView>> mAudioReferences;
    /**
     * Registered on the application context with exactly the three click actions; any other action
     * falls into the default branch and is ignored.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case ACTION_CLICK_START:
                    for (AudioNotificationListener listener : mAudioNotificationListeners) {
                        // The owner is looked up again for each listener, so all listeners see the
                        // same view unless a listener changes the stack.
                        listener.onNotificationClickStart(peekAudioReference());
                    }
                    break;
                case ACTION_CLICK_NEXT:
                    for (AudioNotificationListener listener : mAudioNotificationListeners) {
                        listener.onNotificationNext(peekAudioReference());
                    }
                    break;
                case ACTION_CLICK_CLOSE:
                    for (AudioNotificationListener listener : mAudioNotificationListeners) {
                        listener.onNotificationClose(peekAudioReference());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private PPAudioNotification() {
        mAudioNotificationListeners = new ArrayList<>();
        mAudioReferences = new ArrayList<>();
    }

    /**
     * Lazy double-checked creation; the lock is MediaPlayerImpl's class object, not this class.
     */
    public static PPAudioNotification instance() {
        if (P_INSTANCE == null) {
            synchronized (MediaPlayerImpl.class) {
                if (P_INSTANCE == null) {
                    P_INSTANCE = new PPAudioNotification();
                }
            }
        }
        return P_INSTANCE;
    }

    /**
     * Builds the notification on first use, which also registers the receiver, and returns the
     * same object until cancelAudioNotification clears it.
     */
    public Notification getAudioNotification(Context context) {
        if (mNotification == null) {
            createAudioNotification(context);
        }
        return mNotification;
    }

    public void register(AudioNotificationListener listener) {
        mAudioNotificationListeners.add(listener);
    }

    public void unregister(AudioNotificationListener listener) {
        mAudioNotificationListeners.remove(listener);
    }

    /**
     * Passes haveCover as false, so a view that is not already the owner gets its cover reset to
     * the default logo.
     */
    void updateAudioNotification(@NonNull PPAudioView pvv, boolean isPause,
                                 @Nullable Class launchClass) {
        updateAudioNotification(pvv, isPause, launchClass, false);
    }

    /**
     * Re-renders for the current owner by calling back into that view with its own pause state; it
     * does nothing when the stack is empty or the top reference was collected.
     */
    public void updateAudioNotification() {
        PPAudioView pvv = peekAudioReference();
        if (pvv != null) {
            System.out.println("updateAudioNotification updateAudioNotification " + pvv.isPause());
            pvv.updateAudioNotification(pvv.isPause());
        }
    }

    /**
     * 更新通知内容。
     *
     * @return 该播放器此前是否已占用通知
     */
    public boolean updateAudioNotification(@NonNull PPAudioView pvv, boolean isPause,
                                           @Nullable Class launchClass,
                                           boolean haveCover) {
        System.out.println("pvv = " + pvv + ", isPause = " + isPause + ", activityClass = " + launchClass
                + ", haveCover = " + haveCover);
        // Rebuilds when nothing exists yet or when the top reference was collected; a rebuild
        // resets icons, cover and the receiver.
        if (mRemoteViews == null || mNotification == null || peekAudioReference() == null) {
            System.out.println("mRemoteViews = " + mRemoteViews + ", mNotification = " + mNotification
                    + ", peekAudioReference() = " + peekAudioReference());
            createAudioNotification(pvv.getContext());
        }
        // A paused player never takes the notification from another live owner; for example, with
        // views A then B on the stack, A pausing returns false and nothing changes. A playing call
        // always proceeds and takes over.
        if (isPause && pvv != peekAudioReference() && peekAudioReference() != null) {
            // 当前有其他播放器占用通知，不再更新
            System.out.println("isPause && pvv != peekAudioReference() && peekAudioReference() != null");
            return false;
        }

        // isPause picks the start (play) icon, otherwise the pause icon; the next icon is greyed
        // when the view reports no next item.
        int srcStart, srcNext;
        if (isDarkNotification) {
            // 暗色通知主题
            srcStart = isPause ? R.drawable.pp_audio_notification_start_dark :
                    R.drawable.pp_audio_notification_pause_dark;
            srcNext = pvv.haveNext() ? R.drawable.pp_audio_notification_next_dark :
                    R.drawable.pp_audio_notification_next_disable_dark;
        } else {
            srcStart = isPause ? R.drawable.pp_audio_notification_start :
                    R.drawable.pp_audio_notification_pause;
            srcNext = pvv.haveNext() ? R.drawable.pp_audio_notification_next :
                    R.drawable.pp_audio_notification_next_disable;
        }

        System.out.println("srcStart = " +
                (R.drawable.pp_audio_notification_start_dark == srcStart ||
                        R.drawable.pp_audio_notification_start == srcStart ?
                        "pp_audio_notification_start" : "pp_audio_notification_pause"));

        // Drops earlier image and text actions for these three views so the RemoteViews action
        // list does not grow with every update.
        clearActionForUpdate();
        mRemoteViews.setImageViewResource(R.id.pp_audio_notification_start, srcStart);
        mRemoteViews.setImageViewResource(R.id.pp_audio_notification_next, srcNext);
        mRemoteViews.setTextViewText(R.id.pp_audio_notification_title, pvv.getTitle());
        // True only when this view already owned the notification; that is the return value, and
        // it decides whether the click target and cover are reset.
        boolean flag = pvv == peekAudioReference();
        if (!flag) {
            // 重新创建点击
            createIntentGo(pvv.getContext(), launchClass);
            // A new owner with no cover of its own gets the default logo, so the previous owner's
            // artwork is not shown.
            if (!haveCover) {
                clearActionForCover();
                mRemoteViews.setImageViewResource(R.id.pp_audio_notification_cover,
                        R.drawable.pp_logo_audio_notification);
            }
        }
        // 设置新数据
        addAudioReference(pvv);
        // 强制刷新新数据
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        // Returned after the view has been moved to the top of the stack and the notification has
        // been re-posted.
        return flag;
    }

    /**
     * Ignored unless the notification exists and the view is its owner, so a background player
     * cannot replace the visible cover.
     */
    public void updateCover(@NonNull PPAudioView pvv, Bitmap bitmap) {
        if (mRemoteViews == null) {
            return;
        }
        // The old cover actions are cleared before the rounded bitmap is set, so only one cover
        // action stays in the list.
        if (pvv == peekAudioReference()) {
            clearActionForCover();
            mRemoteViews.setImageViewBitmap(R.id.pp_audio_notification_cover,
                    bitmapRound(bitmap));
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        }
    }

    /**
     * Same owner rule as the bitmap overload, but sets a drawable resource without rounding.
     */
    public void updateCover(@NonNull PPAudioView pvv, int resId) {
        if (mRemoteViews == null) {
            return;
        }
        if (pvv == peekAudioReference()) {
            clearActionForCover();
            mRemoteViews.setImageViewResource(R.id.pp_audio_notification_cover, resId);
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        }
    }

    /**
     * Changes what tapping the notification opens, only for the current owner.
     */
    public void updateIntentGo(@NonNull PPAudioView pvv, @Nullable Class launchClass) {
        if (mRemoteViews == null) {
            return;
        }
        if (pvv == peekAudioReference()) {
            createIntentGo(pvv.getContext(), launchClass);
            mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        }
    }

    /**
     * peekPVV is read before removal so we can tell afterwards whether the cancelled view was the
     * owner.
     */
    public void cancelAudioNotification(PPAudioView pvv) {
        PPAudioView peekPVV = peekAudioReference();
        removeAudioReference(pvv);
        // removeAudioReference also drops collected references, so the stack can be empty even if
        // other views were once added.
        if (mAudioReferences.size() == 0) {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(NOTIFICATION_ID);
            }
            unRegisterBroadcastReceiver(pvv.getContext());
            mRemoteViews = null;
            mNotification = null;
            mNotificationManager = null;
        } else if (pvv == peekPVV) {
            updateAudioNotification();
        }
    }

    // PRIVATE
    private void createIntentGo(Context context, Class launchClass) {
        // Builds a launcher-style intent: a specific activity when launchClass is given, otherwise
        // the launcher entry resolved within this package.
        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (launchClass != null) {
            notifyIntent.setComponent(new ComponentName(context, launchClass));
        } else {
            notifyIntent.setPackage(context.getPackageName());
        }
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras and target, so only the latest target stays active.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The old click action on the root view is removed first so only the new PendingIntent is
        // attached.
        clearActionForClick();
        mRemoteViews.setOnClickPendingIntent(R.id.pp_audio_notification, pIntent);
        // Also set as contentIntent, so a tap works whether or not the custom view handles it.
        mNotification.contentIntent = pIntent;
    }

    /**
     * On Android O and above the channel must exist before a builder with its id can post; it is
     * created with vibration and sound turned off.
     */
    private NotificationCompat.Builder createNotificationBuilderCompat(
            NotificationManager notificationManager, Context context) {
        String CHANNEL_ID = "solbeviaAudio";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "通知栏音频播放器";
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableVibration(false);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
            return new NotificationCompat.Builder(context,
                    CHANNEL_ID);
        } else {
            return new NotificationCompat.Builder(context);
        }
    }

    /**
     * Must run before any update that touches mRemoteViews or mNotification; it also chooses the
     * theme-dependent icons and title color.
     */
    private void createAudioNotification(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        mRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.pp_layout_audio_notification);

        mRemoteViews.setImageViewResource(R.id.pp_audio_notification_cover,
                R.drawable.pp_logo_audio_notification);

        // All three broadcasts use request code 0; they remain separate PendingIntents because
        // their actions differ.
        PendingIntent pdStart = PendingIntent.getBroadcast(context, 0,
                createActionIntent(context, ACTION_CLICK_START), PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.pp_audio_notification_start, pdStart);

        PendingIntent pdNext = PendingIntent.getBroadcast(context, 0,
                createActionIntent(context, ACTION_CLICK_NEXT), PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.pp_audio_notification_next, pdNext);

        PendingIntent pdClose = PendingIntent.getBroadcast(context, 0,
                createActionIntent(context, ACTION_CLICK_CLOSE), PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setOnClickPendingIntent(R.id.pp_audio_notification_close, pdClose);

        // The same RemoteViews is passed both as content and as custom content view.
        mNotification = createNotificationBuilderCompat(mNotificationManager,
                context)
                .setContent(mRemoteViews)
                .setCustomContentView(mRemoteViews)
                .setSmallIcon(R.drawable.pp_ic_logo_small)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build();

        // Plain assignment replaces any flags set by build(), leaving only the ongoing flag so the
        // user cannot swipe the notification away.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        // The initial next icon is the disabled one; the first update replaces it according to
        // haveNext().
        isDarkNotification = isDarkNotificationTheme(context);
        int textColor = getColor(context,
                isDarkNotification ? R.color.PP_FFFFFFFF : R.color.pp_FF333333);
        int srcStart = isDarkNotification ? R.drawable.pp_audio_notification_start_dark :
                R.drawable.pp_audio_notification_start;
        int srcNext = isDarkNotification ? R.drawable.pp_audio_notification_next_disable_dark :
                R.drawable.pp_audio_notification_next_disable;
        int srcClose = isDarkNotification ? R.drawable.pp_audio_notification_close_dark :
                R.drawable.pp_audio_notification_close;
        mRemoteViews.setTextColor(R.id.pp_audio_notification_title, textColor);
        mRemoteViews.setImageViewResource(R.id.pp_audio_notification_start, srcStart);
        mRemoteViews.setImageViewResource(R.id.pp_audio_notification_next, srcNext);
        mRemoteViews.setImageViewResource(R.id.pp_audio_notification_close, srcClose);
        registerBroadcastReceiver(context);
    }

    /**
     * setPackage limits delivery to this app, which the receiver's IntentFilter relies on.
     */
    private static Intent createActionIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Euclidean RGB distance below which two colors count as similar.
     */
    private static final double LIMITATION_DISTANCE = 180;

    private static boolean isSimilarColor(int baseColor, int color) {
        // The alpha is forced to opaque so only the red, green and blue channels are compared.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor);
        int baseGreen = Color.green(simpleBaseColor);
        int baseBlue = Color.blue(simpleBaseColor);
        int red = Color.red(simpleColor);
        int green = Color.green(simpleColor);
        int blue = Color.blue(simpleColor);
        // Example: black against white gives sqrt(3 * 255 * 255), about 441.7, so they are not
        // similar; black against 0xFF666666 gives sqrt(3 * 102 * 102), about 176.7, which is below
        // 180 and so similar.
        double distance = Math.sqrt((baseRed - red) * (baseRed - red) + (baseGreen - green) *
                (baseGreen - green) + (baseBlue - blue) * (baseBlue - blue));
        return distance < LIMITATION_DISTANCE;
    }

    /**
     * Light notification text, far from black, means a dark background; white text, for example,
     * returns true. The check only runs on API 21 to 28, and every other level returns false and
     * uses the light icons.
     */
    private boolean isDarkNotificationTheme(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return !isSimilarColor(Color.BLACK, getNotificationColor(context));
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static int getNotificationColor(Context context) {
        int color;
        // Reads the text color of the Material notification text appearance; if the attribute is
        // missing it falls back to black, which counts as a light theme.
        TypedArray typedArray = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification,
                new int[]{android.R.attr.textColor});
        color = typedArray.getColor(0, Color.BLACK);
        typedArray.recycle();
        return color;
    }

    /**
     * Removing first means a view that updates again moves to the top instead of appearing twice.
     */
    private void addAudioReference(PPAudioView pvv) {
        removeAudioReference(pvv);
        mAudioReferences.add(new WeakReference<>(pvv));
    }

    /**
     * Returns the referent of the last entry, which can be null even when the list is not empty.
     */
    private PPAudioView peekAudioReference() {
        int len = mAudioReferences.size();
        if (len > 0) {
            return mAudioReferences.get(len - 1).get();
        }
        return null;
    }

    private void removeAudioReference(PPAudioView pvv) {
        Iterator<WeakReference<PPAudioView>> iterator = mAudioReferences.iterator();
        while (iterator.hasNext()) {
            WeakReference<PPAudioView> ref = iterator.next();
            // Also prunes every collected reference, so calls with any view clean the stack.
            if (pvv == ref.get() || ref.get() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Unregisters first if needed, since registering the same receiver twice would deliver each
     * click twice.
     */
    private void registerBroadcastReceiver(Context context) {
        // 已注册时先注销再注册
        if (isBroadcastRegistered) {
            unRegisterBroadcastReceiver(context);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CLICK_START);
        intentFilter.addAction(ACTION_CLICK_NEXT);
        intentFilter.addAction(ACTION_CLICK_CLOSE);
        // API 33 and above require an explicit export flag; NOT_EXPORTED accepts only broadcasts
        // from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(mBroadcastReceiver, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(mBroadcastReceiver, intentFilter);
        }
        isBroadcastRegistered = true;
    }

    /**
     * The flag is cleared before unregistering, so a failing unregister still leaves it reset.
     */
    private void unRegisterBroadcastReceiver(Context context) {
        if (isBroadcastRegistered) {
            isBroadcastRegistered = false;
            context.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        }
    }

    private String getString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    @SuppressLint("ResourceAsColor")
    private int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    @SuppressLint("DiscouragedPrivateApi")
    private void clearActionForUpdate() {
        if (mRemoteViews == null) {
            return;
        }
        try {
            // Reads RemoteViews' internal action list; if the field is missing or the cast fails,
            // the error is only logged and the update goes on with the existing actions.
            Field field = mRemoteViews.getClass().getDeclaredField("mActions");
            field.setAccessible(true);
            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) field.get(mRemoteViews);
            // 通过反射移除对应控件上已有的操作，避免操作不断累积
            for (Iterator<Parcelable> it = actions.iterator(); it.hasNext(); ) {
                Parcelable p = it.next();
                // Each action is written to a fresh Parcel and read back as the target view id
                // followed by the method name; the parcel is recycled after each action.
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                int tag = parcel.readInt();
                String methodName = parcel.readString();
                // Only image actions on the start and next buttons and text actions on the title
                // are removed; anything else, such as click handlers, is kept.
                if (tag == R.id.pp_audio_notification_start) {
                    if (TextUtils.equals(methodName, "setImageResource")) {
                        it.remove();
                    }
                } else if (tag == R.id.pp_audio_notification_next) {
                    if (TextUtils.equals(methodName, "setImageResource")) {
                        it.remove();
                    }
                } else if (tag == R.id.pp_audio_notification_title) {
                    if (TextUtils.equals(methodName, "setText")) {
                        it.remove();
                    }
                }
                parcel.recycle();

            }
        } catch (Exception e) {
            Log.e("clearActionForUpdate", e.toString());
        }
    }

    @SuppressLint("DiscouragedPrivateApi")
    private void clearActionForCover() {
        if (mRemoteViews == null) {
            return;
        }
        try {
            Field field = mRemoteViews.getClass().getDeclaredField("mActions");
            field.setAccessible(true);
            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) field.get(mRemoteViews);
            // 通过反射移除对应控件上已有的操作，避免操作不断累积
            for (Iterator<Parcelable> it = actions.iterator(); it.hasNext(); ) {
                Parcelable p = it.next();
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                int tag = parcel.readInt();
                String methodName = parcel.readString();
                // Both resource and bitmap cover actions are removed, since updateCover may have
                // used either.
                if (tag == R.id.pp_audio_notification_cover) {
                    if (TextUtils.equals(methodName, "setImageResource")) {
                        it.remove();
                    } else if (TextUtils.equals(methodName, "setImageBitmap")) {
                        it.remove();
                    }
                }
                parcel.recycle();

            }
        } catch (Exception e) {
            Log.e("clearActionForCover", e.toString());
        }
    }

    @SuppressLint("DiscouragedPrivateApi")
    private void clearActionForClick() {
        if (mRemoteViews == null) {
            return;
        }
        try {
            Field field = mRemoteViews.getClass().getDeclaredField("mActions");
            field.setAccessible(true);
            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) field.get(mRemoteViews);
            // 通过反射移除对应控件上已有的操作，避免操作不断累积
            for (Iterator<Parcelable> it = actions.iterator(); it.hasNext(); ) {
                Parcelable p = it.next();
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                int tag = parcel.readInt();
                // Removes every action on the root view id, not only click handlers, because no
                // method name is checked.
                if (tag == R.id.pp_audio_notification) {
                    it.remove();
                }
                parcel.recycle();

            }
        } catch (Exception e) {
            Log.e("clearActionForClick", e.toString());
        }
    }

    /**
     * Returns a copy of the same size with corners rounded by one eighth of each side; for
     * example, 200 x 160 gives radii 25 and 20. If any exception is thrown, the original bitmap is
     * returned unchanged.
     */
    private Bitmap bitmapRound(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            float roundPx = bitmap.getWidth() / 8f;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            canvas.drawRoundRect(rectF, roundPx, bitmap.getHeight() / 8f, paint);
            // SRC_IN keeps bitmap pixels only where the black rounded rectangle was drawn, so the
            // corners outside it stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            return output;
        } catch (Exception exp) {
            return bitmap;
        }
    }

}
