/*
 * Abstract base for a task tied to a source string. Subclasses supply the install, update,
 * uninstall, start and installed checks, while the base only resolves the file path and caches it.
 */
package app.zip;

import android.content.Context;
import android.text.TextUtils;

// ── 抽象基类 ─────────────────────────────────────────────────────────────────
public abstract class MediaTask {
    public String source;
    protected String cachedPath = "";

    public MediaTask(String source) { this.source = source; }
    // 首次解析后缓存路径
    public String resolvePath() {
        // A null or empty cached value counts as unresolved, so an empty result from PluginUtils
        // is looked up again on the next call.
        if (!TextUtils.isEmpty(cachedPath)) return cachedPath;
        cachedPath = PluginUtils.getFilePath(source);
        return cachedPath;
    }
    public abstract boolean isIncompatibleWithHost();
    public abstract int installDownloaded();
    public abstract int installFromAssets(Context ctx);
    public abstract boolean canUpdateTo(int newVersion);
    public abstract boolean hasUpdate();
    public abstract boolean uninstall();
    public abstract void start(Context ctx);
    public abstract boolean isInstalled(double requiredVersion, boolean checkMd5);
}
