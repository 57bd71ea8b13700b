/*
 * Decodes a GIF resource into a Movie and redraws it continuously. Each frame is picked from the
 * time since the first draw, taken modulo the movie's length. While a movie is set, the view
 * measures itself to the movie's size.
 */
package cn.com.quarelor.ldbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/** Plays an animated GIF resource in a loop. */
public class GifView extends View {
	private Movie movie;
	private long start;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int resId) {
		InputStream is = getResources().openRawResource(resId);
		try {
			movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
		// Clearing start makes the new movie begin at its first frame on the next draw.
		start = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		// A zero duration would make the modulo below divide by zero, so 1000 ms is used instead.
		// Example: with 800 ms and 2000 ms elapsed, the frame at 400 ms is drawn.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - start) % duration));
		movie.draw(canvas, 0, 0);
		// Invalidating from onDraw schedules the next frame, and the loop stops while this view is
		// not VISIBLE.
		if (getVisibility() == VISIBLE) {
			invalidate();
		}
	}
}
