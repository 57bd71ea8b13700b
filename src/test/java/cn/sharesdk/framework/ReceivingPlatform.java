package cn.sharesdk.framework;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test side: takes the place of a platform the app fetches from ShareSDK, keeps the share
 * parameters the app hands it, then shares as the platform does.
 */
public final class ReceivingPlatform extends Platform {

    private Platform.ShareParams received;

    private ReceivingPlatform(String name) {
        super(name);
    }

    /** Puts a receiving platform under name into ShareSDK. */
    @SuppressWarnings("unchecked")
    public static ReceivingPlatform install(String name) throws ReflectiveOperationException {
        Field platforms = ShareSDK.class.getDeclaredField("sPlatforms");
        platforms.setAccessible(true);
        ReceivingPlatform platform = new ReceivingPlatform(name);
        ((Map<String, Platform>) platforms.get(null)).put(name, platform);
        return platform;
    }

    @Override
    public void share(ShareParams params) {
        received = params;
        super.share(params);
    }

    public boolean hasReceived() {
        return received != null;
    }

    /** The value the app set under field (title, text, url, imagePath, shareType, ...). */
    public Object received(String field) {
        try {
            Field f = Platform.ShareParams.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(received);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
