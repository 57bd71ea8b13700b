package t7;

import dalvik.system.DexClassLoader;

/** Loads the reader plug-in's classes from its plug.jar, with its native libraries. */
public class PluginClassLoader extends DexClassLoader {

    public PluginClassLoader(String jarPath, String optimizedDir, String libDir, ClassLoader parent) {
        super(jarPath, optimizedDir, libDir, parent);
    }
}
