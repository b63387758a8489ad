/*
 * Operations each SDK channel backend implements: session, exit, payment, extended data submission
 * and channel id.
 */
package SDK.API;

public interface ISDK {
	void InitSDK();
	void Logout();
	void Login();
	boolean HasQuitUI();
	void ExitGame();

	void Pay(String productSubject, String productBody, String productUnit, String price, String extraStr);
	void SubmitExtendData(String jsonData);
	int GetChannel();
}
