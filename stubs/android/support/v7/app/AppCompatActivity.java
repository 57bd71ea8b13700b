// Stand-in for the support library's AppCompatActivity (not served; uCrop 2.2.0's UCropActivity, which the
// avatar crop starts, is built against it, where an Android build's jetifier rewrites it to androidx): hands on
// to androidx's.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
