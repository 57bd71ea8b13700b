package com.bratetia.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetia.player.video.PPVideoView;

/** The cover picture of a video: a tap on it starts the video it is bound to. */
public class PPImageView extends AppCompatImageView {

    public PPImageView(Context context) {
        super(context);
    }

    public PPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(PPVideoView video) {
        setOnClickListener(v -> video.getStartButton().performClick());
    }
}
