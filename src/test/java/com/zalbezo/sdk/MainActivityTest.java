package com.zalbezo.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import com.unity3d.player.UnityPlayer;
import com.zalbezo.gp.EyouSDK;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * serverid 12 and roleId r7 reappear in the eyouPay log line that the pay test expects.
	 */
	static final String ROLE = "{\"roleId\":\"r7\",\"roleName\":\"Ayla\",\"roleLevel\":\"3\",\"serverid\":12,\"serverName\":\"S12\","
			+ "\"roleCTime\":1,\"roleLevelMTime\":2,\"uidString\":\"u\"}";
	/**
	 * JUnit makes a new test object for each test, so each test gets its own activity, already
	 * created and resumed.
	 */
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MainActivity activity = controller.get();

	/** What the engine's object was sent. */
	static List<String> sent() {
		return ShadowLog.getLogsForTag("SDKMgr").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	static String last() {
		// Reads the newest engine message, and throws if nothing has been sent yet.
		return sent().get(sent().size() - 1);
	}

	static boolean logged(String text) {
		// Matches on a substring, so a test can check only the start of a logged call.
		return ShadowLog.getLogsForTag("EyouSDK").stream().anyMatch(item -> item.msg.contains(text));
	}

	private String login() {
		activity.Login();
		// The login answer is seen only after the main looper has run.
		shadowOf(getMainLooper()).idle();
		// Expects code 0, a uid of word characters, then an empty field, as in "LoginCallBack:
		// 0|T_T|abc-1|T_T||T_T|". The message passed to assertTrue shows the real message if the
		// match fails.
		assertTrue(last(), last().matches("LoginCallBack: 0\\|T_T\\|\\w+.*\\|T_T\\|\\|T_T\\|"));
		// The separator is escaped for the regex, and index 1 is the uid.
		return last().split("\\|T_T\\|")[1];
	}

	@Test
	public void startShowsTheEngineView() {
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
	}

	@Test
	public void loginSucceedsAndFailsBeforeInitialize() {
		login();
		// A null context makes the stub's login fail, and the activity then answers with code 1
		// and 10000.
		EyouSDK.sdkInitialize(null);
		activity.Login();
		shadowOf(getMainLooper()).idle();
		assertEquals("LoginCallBack: 1|T_T|10000", last());
	}

	@Test
	public void logoutExitAndChannel() {
		activity.Logout();
		activity.ExitGame();
		// Logout and ExitGame both send the same message with an empty body.
		assertEquals(List.of("LogoutCallback: ", "LogoutCallback: "), sent());
		assertFalse(activity.HasQuitUI());
		assertEquals(19, activity.GetChannel());
	}

	@Test
	public void submitExtendDataSendsChannelAndFlagsInOrder() {
		boolean[] features = EyouSDK.getInstance().features;
		features[0] = true; // FB
		features[1] = true; // more-pay
		activity.SubmitExtendData(ROLE);
		// Only flags 0 and 1 are set, yet the message reads true, false, true, false after channel
		// 19, so the activity does not send the flags in array order.
		assertEquals(List.of("RefreshData: 19|T_T|true|T_T|false|T_T|true|T_T|false"), sent());
	}

	@Test
	public void payUsesTheRoleAndUidAndAnswersUnpaidOrPaid() {
		String uid = login();
		activity.SubmitExtendData(ROLE);
		activity.Pay("order-9", "4.99", "gems", "sku_9", "cp-9");
		// The log follows PayParam's order (server, role, uid, product, amount, sku, order), so
		// Pay's first argument ends up last.
		assertTrue(logged("eyouPay: 12, r7, " + uid + ", gems, 4.99, sku_9, order-9"));
		assertEquals("PayCallback: 1", last());
		EyouSDK.getInstance().paid = true;
		activity.Pay("order-10", "4.99", "gems", "sku_9", "cp-10");
		assertEquals("PayCallbackEYOU: AND_EYOU", last());
	}

	@Test
	public void morePayEvaluationAndTheOtherCallsReachTheSdk() {
		activity.MorePay();
		// The stub's morePay closes at once, and the activity answers that close with this
		// message.
		assertEquals(List.of("PayCallbackEYOU: AND_EYOU"), sent());
		activity.GoEvaluation();
		assertEquals("market://details?id=com.zalbezo.lsmx", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.GetAreaIsTWD());
		activity.onFBstartForGift();
		activity.OpenGameServer();
		controller.pause().stop().destroy();
		// No role is submitted in this test, yet startForGift is still expected with server 1 and
		// role 1000.
		assertTrue(logged("startForGift: 1, 1000") && logged("openCustomerService") && logged("onDestroy"));
	}
}
