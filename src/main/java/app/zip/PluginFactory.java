/*
 * Maps a config name to its plugin task. Any other name gives null.
 */
package app.zip;

/**
 * 插件工厂类
 * */
public class PluginFactory {
    public static MediaTask createPlugin(String cfgName) {
        return "plugin_ireader".equals(cfgName) ? new IreaderPlugin(cfgName) : null;
    }
}
