/*
 * Runs one HTTP GET on the AsyncTask thread pool and hands the UTF-8 body to the listener on the
 * main thread. If the task is cancelled, the listener's onCancelled is called instead of
 * onResponse.
 */
package SDK.API;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs a url off the UI thread; a failed request hands on an empty body.
 */
public class SdkHttpTask extends AsyncTask<String, Void, String> {
	private SdkHttpListener mListener;

	public SdkHttpTask(Context context) {
	}

	/**
	 * The listener must be stored before executing, since onPostExecute and onCancelled read it.
	 * Each instance can run once, as AsyncTask refuses a second execute.
	 */
	public void doGet(SdkHttpListener listener, String url) {
		mListener = listener;
		executeOnExecutor(THREAD_POOL_EXECUTOR, url);
	}

	@Override
	protected String doInBackground(String... urls) {
		try (InputStream in = new URL(urls[0]).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e("SdkHttpTask", "GET " + urls[0] + " failed", e);
			return "";
		}
	}

	@Override
	protected void onPostExecute(String response) {
		mListener.onResponse(response);
	}

	@Override
	protected void onCancelled() {
		mListener.onCancelled();
	}
}
