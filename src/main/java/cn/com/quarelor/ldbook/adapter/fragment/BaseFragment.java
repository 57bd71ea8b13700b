/*
 * Shared base for fragments that forward action-bar calls to the host activity. Each forwarding
 * method acts only when the fragment is attached and the activity implements ActionBarListener;
 * otherwise it does nothing, and setSearchAction returns null. It also provides toasts, a floating
 * circular menu whose home item finishes the activity, and a loading indicator drawn on a
 * TextView. The indicator works only after initLoadImg has stored that view; before then, show and
 * dismiss do nothing.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.quarelor.ldbook.listener.ActionBarListener;
import cn.com.quarelor.ldbook.listener.BackListener;
import cn.com.quarelor.ldbook.widgets.ActionBar;
import cn.com.quarelor.spbook.R;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import pl.droidsonroids.gif.GifDrawable;

public class BaseFragment extends Fragment {

    protected FloatingActionMenu floatingMenu;
    protected FloatingActionButton rightLowerButton;
    private TextView loadView;

    public void openMenu() {
        if (getActivity() != null && getActivity() instanceof ActionBarListener) {
            ((ActionBarListener) getActivity()).openMenu();
        }
    }


    public void addBaclListener(BackListener backListener) {
        if (getActivity() != null && getActivity() instanceof ActionBarListener) {
            ((ActionBarListener) getActivity()).addBaclListener(backListener);
        }
    }

    public void removeBaclListener() {
        if (getActivity() != null && getActivity() instanceof ActionBarListener) {
            ((ActionBarListener) getActivity()).removeBaclListener();
        }
    }

    /**
     * Returns the search field supplied by the host, or null when the fragment is detached or the
     * host does not implement ActionBarListener.
     */
    public EditText setSearchAction(ActionBar.Action action) {
        if (getActivity() != null && getActivity() instanceof ActionBarListener) {
            return ((ActionBarListener) getActivity()).setSearch(action);
        }
        return null;
    }

    public void setHomeAction(ActionBar.Action action) {
        if (getActivity() != null && getActivity() instanceof ActionBarListener) {
            ((ActionBarListener) getActivity()).setHomeAction(action);
        }
    }

    public void changeTitle(String title) {
        if (getActivity() != null && getActivity() instanceof ActionBarListener) {
            ((ActionBarListener) getActivity()).changeTitle(title);
        }
    }

    public void addRightAction(ActionBar.Action action) {
        if (getActivity() != null && getActivity() instanceof ActionBarListener) {
            ((ActionBarListener) getActivity()).addRightAction(action);
        }
    }

    public void removeRightActions() {
        if (getActivity() != null && getActivity() instanceof ActionBarListener) {
            ((ActionBarListener) getActivity()).removeRightActions();
        }
    }

    /**
     * Both toast overloads do nothing while the fragment is detached.
     */
    public void showToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int textId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), textId, Toast.LENGTH_SHORT).show();
        }
    }

	public void showCircleMenu() {
        ImageView rlIcon = new ImageView(getActivity());
        rlIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_new));

        rightLowerButton = new FloatingActionButton.Builder(getActivity()).setContentView(rlIcon).build();
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(getActivity());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (Integer) v.getTag();
                if (tag == 1){
                    //返回首页
                    finish();
                }
            }
        };

        TextView todolist = new TextView(getActivity());
        todolist.setTag(2);
        todolist.setOnClickListener(listener);
        TextView navHome = new TextView(getActivity());
        navHome.setOnClickListener(listener);
        navHome.setTag(1);
        TextView navTodo = new TextView(getActivity());
        navTodo.setOnClickListener(listener);
        navTodo.setTag(0);
        todolist.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_menu_fav, 0, 0);
        todolist.setText(R.string.favorite_icon);
        navHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_home, 0, 0);
        navHome.setText(R.string.index_icon);
        navTodo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_todo, 0, 0);
        navTodo.setText(R.string.needtodo_icon);

        // One SubActionButton builder is reused, so setContentView is called on it again before
        // each build.
        floatingMenu = new FloatingActionMenu.Builder(getActivity())
                .addSubActionView(rLSubBuilder.setContentView(todolist).build())
                .addSubActionView(rLSubBuilder.setContentView(navHome).build())
                .addSubActionView(rLSubBuilder.setContentView(navTodo).build())
                .attachTo(rightLowerButton)
                .build();

        floatingMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {

            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {

            }
        });
    }

    /**
     * Does nothing if showCircleMenu never ran; an open menu is closed with animation before the
     * button is detached.
     */
    public void hideCircleMenu() {
        if (rightLowerButton != null) {
            if (floatingMenu.isOpen()) {
                floatingMenu.close(true);
            }
            rightLowerButton.detach();
        }
    }

    /**
     * Tries an animated GifDrawable built from the loading resource; if that throws, the same
     * resource is used as a plain drawable, and the view is shown either way.
     */
    public void initLoadImg(TextView textView) {
        try {
            this.loadView = textView;
            textView.setCompoundDrawablesWithIntrinsicBounds(null, new GifDrawable(getResources(), R.drawable.loading), null, null);
        } catch (Exception e) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.loading, 0, 0);
        }
        showLoadImg();
    }

    public void showLoadImg() {
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoadImg() {
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * The floating menu is removed before the host handles back, so it does not stay on screen.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            hideCircleMenu();
            getActivity().onBackPressed();
        }
    }

    /**
     * The transition is set right after finish() so the closing activity uses the push-right
     * animation.
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
}
