/*
 * Receives the result of a GET: the response body, or notice of cancellation.
 */
package SDK.API;

public interface SdkHttpListener {
	void onResponse(String response);
	void onCancelled();
}
