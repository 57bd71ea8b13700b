// Stand-in for RxPermissions 2 (library not served): request(..) emits one Boolean, true when every
// permission is granted; missing ones are asked for through a headless fragment of the activity.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        // The permissions are checked here, when request(..) is called, and the list found then is
        // what the dialog asks for at subscription; RxPermissions itself checks them only on
        // subscription.
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(true);
        }
        return Observable.defer(() -> {
            RequestFragment fragment = fragment();
            PublishSubject<Boolean> result = PublishSubject.create();
            fragment.pending.add(result);
            fragment.requestPermissions(missing.toArray(new String[0]), 42);
            return result;
        });
    }

    private RequestFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Receives the system's answer and passes it to the waiting requests. */
    public static class RequestFragment extends Fragment {

        final List<PublishSubject<Boolean>> pending = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Every waiting request gets this one answer, whatever permissions it asked for;
            // RxPermissions itself keeps one subject per permission and gives each request only
            // the results for its own permissions.
            List<PublishSubject<Boolean>> subjects = new ArrayList<>(pending);
            pending.clear();
            for (PublishSubject<Boolean> subject : subjects) {
                subject.onNext(granted);
                subject.onComplete();
            }
        }
    }
}
