// Stand-in for the support library's Fragment (not served; Album 2.1.3 is built against it):
// hands on to androidx's Fragment.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
