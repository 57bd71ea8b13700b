// Stand-in for ActiveAndroid's entry point (library not served). The database name, version and
// model classes come from the application's meta-data AA_DB_NAME (default "Application.db"),
// AA_DB_VERSION (default 1) and AA_MODELS (comma-separated class names); their tables are
// created at start, those of other models on first use.
package com.activeandroid;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.util.Log;
import com.activeandroid.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        String name = ReflectionUtils.getMetaData(context, "AA_DB_NAME");
        Integer version = ReflectionUtils.getMetaData(context, "AA_DB_VERSION");
        String modelNames = ReflectionUtils.getMetaData(context, "AA_MODELS");
        List<Class<? extends Model>> models = new ArrayList<>();
        if (!TextUtils.isEmpty(modelNames)) {
            for (String className : modelNames.split(",")) {
                try {
                    models.add(Class.forName(className.trim(), false, context.getClassLoader()).asSubclass(Model.class));
                } catch (ClassNotFoundException | ClassCastException e) {
                    Log.e("AA_MODELS: no model " + className, e);
                }
            }
        }
        Cache.initialize(context, TextUtils.isEmpty(name) ? "Application.db" : name,
                version == null || version < 1 ? 1 : version, models);
    }

    public static void dispose() {
        Cache.dispose();
    }
}
