/*
 * Robolectric tests of SDKUtils. They fetch user data from a local server started by GameServer,
 * parse pay data from JSON, and read the optional keys of user info JSON.
 */
package SDK.API;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest {
	/**
	 * GetHttpUser answers on the main looper, so this helper polls up to 500 rounds of 10 ms,
	 * about 5 seconds. Each round idles the looper to run posted callbacks. It returns null if no
	 * data arrived.
	 */
	private static SDKUtils.RequestUserData getHttpUser(String url) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda store the result, since a captured local must be
		// effectively final.
		final SDKUtils.RequestUserData[] user = new SDKUtils.RequestUserData[1];
		SDKUtils.GetHttpUser(activity, url, data -> user[0] = data);
		for (int i = 0; i < 500 && user[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		return user[0];
	}

	@Test
	public void getHttpUserAsksTheGameServer() throws Exception {
		HttpServer server = GameServer.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/GameServer/logintest.do?platformType=%d&accessToken=%s";
		SDKUtils.RequestUserData user = getHttpUser(String.format(url, 19, "token-a"));
		assertEquals("1", user.ErrorCode);
		// An empty access token gets error code 2 and no Uid.
		SDKUtils.RequestUserData refused = getHttpUser(String.format(url, 19, ""));
		assertEquals("2", refused.ErrorCode);
		assertNull(refused.Uid);
		server.stop(0);
		// With the server stopped, the same request is expected to yield SDKUtils.errorCodeString
		// as its error code.
		assertEquals(SDKUtils.errorCodeString, getHttpUser(String.format(url, 19, "token-a")).ErrorCode);
	}

	@Test
	public void setPayDataKeepsWhatIsGiven() {
		SDKUtils.SetPayData("{\"productSubject\":\"gems\",\"createTime\":1700000000123,\"payType\":2}");
		assertEquals("gems", SDKUtils.productSubject);
		// The value is past int range, so it must be kept as a long.
		assertEquals(1700000000123L, SDKUtils.createTime);
		assertEquals(2, SDKUtils.payType);
		// productBody is absent from the JSON and is expected to read "xxx".
		assertEquals("xxx", SDKUtils.productBody);
	}

	@Test
	public void getUserInfoReadsTheOptionalKeys() {
		GameUserData full = GameUserData.GetUserInfo("{\"roleId\":\"r1\",\"roleName\":\"A\",\"roleLevel\":\"5\",\"serverid\":4,"
				+ "\"serverName\":\"S\",\"roleCTime\":10,\"roleLevelMTime\":20,\"uidString\":\"u1\",\"key\":9,\"assountToken\":\"t\"}");
		// Both optional keys are present here, so their values come through.
		assertEquals(9, full.key);
		assertEquals("t", full.assountToken);
	}
}
