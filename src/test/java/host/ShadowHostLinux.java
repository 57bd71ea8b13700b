package host;

import android.system.ErrnoException;
import android.system.OsConstants;

import java.io.FileDescriptor;
import java.lang.reflect.Method;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for libcore's dup2 (Os.dup2) on the Robolectric host, whose libcore natives do nothing: the host's own
 * dup2 (stubs/native/os.c); the rest is Robolectric's ShadowLinux. android-gif-drawable opens a resource's
 * descriptor through it (chat faces). Named in robolectric.properties, so the tests and StartApp have it.
 */
@Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
public class ShadowHostLinux extends ShadowLinux {
    @Implementation
    protected FileDescriptor dup2(FileDescriptor oldFd, int newFd) throws Exception {
        // the class path's own copy of Native: a library loads into one class loader, and each sandbox has its own
        Method dup2 = ClassLoader.getSystemClassLoader().loadClass(Native.class.getName())
                .getDeclaredMethod("dup2", int.class, int.class);
        dup2.setAccessible(true);
        if ((int) dup2.invoke(null, ReflectionHelpers.<Integer>getField(oldFd, "fd"), newFd) < 0) {
            throw new ErrnoException("dup2", OsConstants.EBADF);
        }
        FileDescriptor copy = new FileDescriptor();
        ReflectionHelpers.setField(copy, "fd", newFd);
        return copy;
    }

    static class Native {
        static {
            System.loadLibrary("hostos");
        }

        static native int dup2(int oldFd, int newFd);
    }
}
