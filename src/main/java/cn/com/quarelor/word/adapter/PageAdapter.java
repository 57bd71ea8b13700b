package cn.com.quarelor.word.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import cn.com.quarelor.word.activity.MyApplication;
import cn.com.quarelor.word.model.FileObjectWordLib;
import cn.com.quarelor.word.view.ImagePageView;
import cn.com.quarelor.word.view.PageView;

import java.util.List;

/**
 * Adapter over a copied list of content pages, drawn as ImagePageView items sized to the parent.
 * The first newView stores the parent's size; bindView blanks each page and sets it up with that
 * size.
 */
public class PageAdapter extends EnhancedAdapter<FileObjectWordLib.ContentPage> {
	private final Context mContext;
	private PointF pointF;

	public PageAdapter(Context context, List<FileObjectWordLib.ContentPage> list) {
		super(context);
		mContext = context;
		dataList.addAll(list);
	}

	@Override
	protected void bindView(View convertView, Context context, int position) {
		PageView pageView = (ImagePageView) convertView;
		pageView.blank(position);
		// Uses the size stored by newView, so at least one view must have been created before a
		// bind.
		pageView.setPage(position, pointF);
	}

	@Override
	protected View newView(Context context, int position, ViewGroup parent) {
		if (pointF == null) {
			pointF = new PointF(parent.getWidth(), parent.getHeight());
			MyApplication.setPointF(pointF);
		}
		// A fresh view is built on every call; parent size is read again each time for the view
		// itself.
		return new ImagePageView(mContext, new Point(parent.getWidth(),
				parent.getHeight()));
	}

}
