// Stand-in for the support library's ActivityCompat (not served; ARouter 1.5.2 calls it when it starts
// an activity, where an Android build's jetifier rewrites it to androidx): hands on to androidx's.
package android.support.v4.app;

public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
