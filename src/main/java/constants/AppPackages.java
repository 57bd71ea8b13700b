package constants;

/**
 * Apps that take QQ and QZone shares: any one of them installed enables those targets.
 */
public class AppPackages {
    public static final String[] shareApps = {"com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite"};
}
