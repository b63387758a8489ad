/*
 * Example runs that print what happens. play drives MainActivity's entry points, then fetches user
 * data from a local game server. transfer uploads a file to a local file store and downloads it
 * back with thumbnail parameters.
 */
package com.zalbezo.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import SDK.API.SDKUtils;
import com.netease.nimlib.b.e.NosServiceImpl;
import com.netease.nimlib.d.Config;
import com.netease.nimlib.h.Transaction;
import com.netease.nimlib.h.TransferObservers;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import standin.FileStore;
import standin.GameServer;

/** The start: Android starts the game's activity and the engine's scripts call it; the library's caller transfers a file. */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void play() throws Exception {
		// Sends Android Log output to standard out, so logging shows in the run.
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.Login();
		// Runs whatever Login posted to the main looper.
		shadowOf(getMainLooper()).idle();
		activity.SubmitExtendData("{\"roleId\":\"r42\",\"roleName\":\"Ayla\",\"roleLevel\":\"12\",\"serverid\":3,"
				+ "\"serverName\":\"S3\",\"roleCTime\":1700000000,\"roleLevelMTime\":1700000500,\"uidString\":\"\"}");
		activity.Pay("order-1", "0.99", "60 gems", "gems_60", "cp-1");
		activity.MorePay();
		System.out.println("GetChannel: " + activity.GetChannel() + ", GetAreaIsTWD: " + activity.GetAreaIsTWD());
		activity.GoEvaluation();
		// GoEvaluation started an activity, and the shadow returns that intent's data URI.
		System.out.println("store page: " + shadowOf(activity).getNextStartedActivity().getData());
		activity.ExitGame();

		HttpServer server = GameServer.start();
		// getUserIdUrl is static, so this points later requests at the local server. %d takes the
		// channel and %s the token.
		SDKUtils.getUserIdUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/GameServer/logintest.do?platformType=%d&accessToken=%s";
		final SDKUtils.RequestUserData[] user = new SDKUtils.RequestUserData[1];
		SDKUtils.GetHttpUser(activity, String.format(SDKUtils.getUserIdUrl, activity.GetChannel(), "token-1"), data -> user[0] = data);
		// Polls up to 500 times every 20 ms, idling the main looper so the callback posted there
		// can run.
		for (int i = 0; i < 500 && user[0] == null; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		System.out.println("game server uid: " + user[0].Uid + " (ErrorCode " + user[0].ErrorCode + ")");
		server.stop(0);
	}

	final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
	final NosServiceImpl service = new NosServiceImpl();

	/**
	 * Sets a fresh transaction before each service call. A success queues its result as a string,
	 * a failure its integer code.
	 */
	private NosServiceImpl call() {
		service.setTransaction(new Transaction(new RequestCallback<Object>() {
			public void onSuccess(Object result) { System.out.println("answered: " + result); answers.add(String.valueOf(result)); }
			public void onFailed(int code) { System.out.println("failed: " + code); answers.add(code); }
		}));
		return service;
	}

	@Test
	public void transfer() throws Exception {
		HttpServer store = FileStore.start();
		// Both the upload URL and download URL resolution use this address.
		Config.setNosServer("http://127.0.0.1:" + store.getAddress().getPort());
		TransferObservers.register(new TransferObservers.Observer() {
			public void onStatus(NosTransferInfo info) { System.out.println("status: " + info); }
			public void onProgress(String key, long offset, long total) { System.out.println("progress: " + offset + "/" + total + " " + key); }
		});
		File dir = Files.createTempDirectory("nos").toFile();
		File file = Files.write(new File(dir, "hello.txt").toPath(), "hello, file store".getBytes()).toFile();
		// A null fileType counts as empty, so the extension txt comes from the name.
		call().upload(file, null);
		// The answer is the uploaded file's URL, as onDone passes it.
		String url = (String) answers.poll(10, TimeUnit.SECONDS);

		File copy = new File(dir, "copy.txt");
		NosThumbParam thumb = new NosThumbParam();
		thumb.width = 64;
		thumb.height = 48;
		// The mode defaults to Internal, so the URL gains "?thumb=internal&width=64&height=48"
		// after resolution.
		call().download(url, thumb, copy.getPath());
		answers.poll(10, TimeUnit.SECONDS);
		System.out.println("same bytes: " + Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath())));
		// copy.txt now exists, so this download replies at once and prints null.
		System.out.println("second download: " + call().download(url, thumb, copy.getPath()));
		store.stop(0);
	}
}
