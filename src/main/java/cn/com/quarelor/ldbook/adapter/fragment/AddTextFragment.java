/*
 * Shows one editable text value passed in through fragment arguments and sends the edited value
 * back over EventBus. onCreate reads position and text from the arguments, and initView prefills
 * the EditText. The confirm icon hides the keyboard, posts a TextEvent carrying the position and
 * the trimmed text, and then goes back.
 */
package cn.com.quarelor.ldbook.adapter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.quarelor.ldbook.event.TextEvent;
import cn.com.quarelor.spbook.R;

import de.greenrobot.event.EventBus;

public class AddTextFragment extends BaseFragment {

    private int position;
    private EditText editText;
    private String text;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before onCreate; missing keys give 0 for position and null for the
        // strings.
        this.position = getArguments().getInt("position");
        this.title = getArguments().getString("title");
        this.text = getArguments().getString("text");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_text, null);
        initView(view);
        return view;
    }


    private void hideSoft() {
        InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    public void initView(View view) {
        ImageView inputVersion = (ImageView) view.findViewById(R.id.input_version);
        inputVersion.setVisibility(View.VISIBLE);
        inputVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden while editText still has a window token, before the back
                // navigation removes the view.
                hideSoft();
                // Subscribers match the edit through position; surrounding blanks are trimmed, so
                // "  abc " is sent as "abc".
                EventBus.getDefault().post(new TextEvent(position, editText.getText().toString().trim()));
                getActivity().onBackPressed();
            }
        });

        editText = (EditText) view.findViewById(R.id.editText);
        // A null text leaves the field empty.
        editText.setText(text);
    }
}
