/*
 * Finds the largest EGL_MAX_PBUFFER_WIDTH among the default display's EGL configs and returns it
 * as the maximum texture size. It falls back to 2048 when none is reported, and the result is
 * cached in a static field after the first call.
 */
package app.util;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class GlTextureSize {

    /**
     * 0 means not computed yet; once set it is never cleared.
     */
    private static int cachedMaxTextureSize;

    public static int getMaxTextureSize() {
        if (cachedMaxTextureSize != 0) return cachedMaxTextureSize;
        int maxTextureSize = 0;
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLDisplay eglDisplay = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl10.eglInitialize(eglDisplay, version);
        int[] totalConfigurations = new int[1];
        // With a null array this call only writes the config count.
        egl10.eglGetConfigs(eglDisplay, null, 0, totalConfigurations);
        EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
        egl10.eglGetConfigs(eglDisplay, configurationsList, totalConfigurations[0], totalConfigurations);
        int[] textureSize = new int[1];
        for (int i = 0; i < totalConfigurations[0]; i++) {
            egl10.eglGetConfigAttrib(eglDisplay, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
            if (maxTextureSize < textureSize[0])
                maxTextureSize = textureSize[0];
        }
        egl10.eglTerminate(eglDisplay);
        // E.g. no configs, or all of them reporting 0, gives 2048.
        cachedMaxTextureSize = (maxTextureSize == 0 ? 2048 : maxTextureSize);
        return cachedMaxTextureSize;
    }
}
