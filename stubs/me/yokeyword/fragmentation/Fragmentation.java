// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: the global settings that
// the application installs (debug mode and how the fragment-stack viewer is opened).
package me.yokeyword.fragmentation;

public class Fragmentation {
    /** No stack viewer. */
    public static final int NONE = 0;
    /** The stack viewer opens when the device is shaken. */
    public static final int SHAKE = 1;
    /** The stack viewer opens from a floating button. */
    public static final int BUBBLE = 2;

    private static volatile Fragmentation sInstance = new Fragmentation(new FragmentationBuilder());

    private final boolean debug;
    private final int mode;

    Fragmentation(FragmentationBuilder builder) {
        this.debug = builder.debug;
        this.mode = builder.mode;
    }

    public static Fragmentation getDefault() {
        return sInstance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getMode() {
        return mode;
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode = NONE;

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
