package constants;

/**
 * The codes this build answers to when the server names an app (ppmsApp) or a UI version.
 */
public class ChannelConstants {
    public static final String APP_CODE = "solbevia";
    public static final String UI_CODE = "1";
}
