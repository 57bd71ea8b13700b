/*
 * Lets subclasses start an AsyncTask through executeExpand, which on Honeycomb and later runs it
 * on the executor that MyApp supplies, and on older versions falls back to plain execute.
 */
package cn.com.quarelor.ldbook.tools;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;

import cn.com.quarelor.ldbook.MyApp;

/**
 * 扩展后台任务类
 */
public abstract class ExpandAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	private static int currentapiVersion = android.os.Build.VERSION.SDK_INT;

	@SuppressLint("NewApi")
	public final void executeExpand(Params... params) {
		if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ExecutorService exec = MyApp.getInstance()
					.getExcutorService();
			executeOnExecutor(exec, params);
		} else {
			execute(params);
		}
	}

}
