package cn.daltefen.solbevia.app;

/**
 * What Robolectric creates for the manifest's PaperApp (it picks "Test" + the application's name
 * from the test classes): the app itself, plus the parts of a device the JVM lacks. A device always
 * names the native library folder, which SoLoader (started by Fresco) reads.
 */
public class TestPaperApp extends PaperApp {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
    }
}
