package cn.com.quarelor.ldbook.widget;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.quarelor.ldbook.WebViewActivity;

/** A link in a chat text: shown without underline, opened in the office web view. */
public class MyURLSpan extends ClickableSpan {
	private final String url;

	public MyURLSpan(String url) {
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
		intent.putExtra("url", url);
		widget.getContext().startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
