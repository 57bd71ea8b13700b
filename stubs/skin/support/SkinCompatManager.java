// Stand-in for skin-support (skin.support), which no registry serves: loads a skin through a
// loader strategy on a background thread, remembers it for the next start, and asks every skinnable view that
// was inflated through the registered inflaters to apply it.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import skin.support.app.SkinLayoutInflater;
import skin.support.load.SkinSDCardLoader;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    private static final String PREFS = "skin-support";
    private static volatile SkinCompatManager sInstance;

    private final Context context;
    private final List<SkinLayoutInflater> hookInflaters = new ArrayList<>();
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final SparseArray<SkinSDCardLoader> strategies = new SparseArray<>();
    private final Set<SkinCompatSupportable> skinnables = Collections.newSetFromMap(new WeakHashMap<>());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean skinAllActivityEnable = true;
    private SkinSDCardLoader currentStrategy;
    private String currentSkinName = "";

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (sInstance == null) {
            synchronized (SkinCompatManager.class) {
                if (sInstance == null) sInstance = new SkinCompatManager(application);
            }
        }
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    public SkinCompatManager addHookInflater(SkinLayoutInflater inflater) {
        hookInflaters.add(inflater);
        return this;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public SkinCompatManager addStrategy(SkinSDCardLoader strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    /**
     * This only stores the flag, and nothing in this class reads it. In skin-support, the flag
     * decides whether every activity is skinned automatically.
     */
    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        skinAllActivityEnable = enable;
        return this;
    }

    /** Hook inflaters first, then the others: they may build skinnable views in place of the plain ones. */
    public List<SkinLayoutInflater> getInflaters() {
        List<SkinLayoutInflater> all = new ArrayList<>(hookInflaters);
        all.addAll(inflaters);
        return all;
    }

    public SkinSDCardLoader getCurrentStrategy() {
        return currentStrategy;
    }

    public String getCurrentSkinName() {
        return currentSkinName;
    }

    /** Remembers a skinnable view so that it applies each skin loaded later. */
    public void addSkinnable(SkinCompatSupportable view) {
        synchronized (skinnables) {
            skinnables.add(view);
        }
    }

    /** Loads again the skin that was in use when the app last ran, if any. */
    public void loadSkin() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String name = prefs.getString("name", "");
        if (!name.isEmpty()) loadSkin(name, null, prefs.getInt("strategy", -1));
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategyType) {
        SkinSDCardLoader strategy = strategies.get(strategyType);
        if (listener != null) listener.onStart();
        if (strategy == null) {
            if (listener != null) listener.onFailed("No skin loader for type " + strategyType);
            return;
        }
        executor.execute(() -> {
            String error = null;
            try {
                // The name that loadSkinInBackground returns is ignored, so a skin whose file is
                // missing still counts as loaded; only a RuntimeException is treated as a failure.
                // skin-support reports a null result to the listener as a failure.
                strategy.loadSkinInBackground(context, skinName);
            } catch (RuntimeException e) {
                error = String.valueOf(e.getMessage());
            }
            String failure = error;
            mainHandler.post(() -> {
                if (failure != null) {
                    if (listener != null) listener.onFailed(failure);
                    return;
                }
                currentStrategy = strategy;
                currentSkinName = skinName;
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString("name", skinName).putInt("strategy", strategyType).apply();
                notifyUpdateSkin();
                if (listener != null) listener.onSuccess();
            });
        });
    }

    /** Goes back to the app's own look. */
    public void restoreDefaultTheme() {
        currentStrategy = null;
        currentSkinName = "";
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        notifyUpdateSkin();
    }

    private void notifyUpdateSkin() {
        List<SkinCompatSupportable> views;
        synchronized (skinnables) {
            views = new ArrayList<>(skinnables);
        }
        for (SkinCompatSupportable view : views) view.applySkin();
    }
}
