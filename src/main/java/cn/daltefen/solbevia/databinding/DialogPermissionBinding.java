/*
 * View binding for the dialog_permission layout, holding its root ConstraintLayout and two
 * TextViews for the permission description and title. inflate builds the view tree, attaches it if
 * asked, and passes it to bind. bind finds both children by ID and either returns the binding or
 * throws when one is missing.
 */
package cn.daltefen.solbevia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.daltefen.solbevia.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPermissionBinding {
    private final ConstraintLayout rootView;

    public final TextView permissionDesc;

    public final TextView permissionTitle;

    private DialogPermissionBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = rootView;
        this.permissionDesc = textView;
        this.permissionTitle = textView2;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogPermissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; attaching
        // is done below, and it needs a non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dialog_permission, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogPermissionBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i holds the ID currently being looked up, so the exception names the first missing view;
        // for example, if only the description exists, it names permission_title.
        int i = R.id.permission_desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.permission_desc);
        if (textView != null) {
            i = R.id.permission_title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.permission_title);
            if (textView2 != null) {
                return new DialogPermissionBinding(constraintLayout, constraintLayout, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
