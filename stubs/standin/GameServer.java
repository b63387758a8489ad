/* Stand-in for the game server behind SDKUtils.getUserIdUrl, on loopback: logintest.do gives each access token a uid. */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
	/** Starts on a free loopback port; SDKUtils.getUserIdUrl is pointed here. */
	public static HttpServer start() throws IOException {
		final Map<String, String> uids = new ConcurrentHashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/GameServer/logintest.do", exchange -> {
			String token = "";
			for (String pair : exchange.getRequestURI().getQuery().split("&")) {
				token = pair.startsWith("accessToken=") ? pair.substring(12) : token;
			}
			String body = token.isEmpty() ? "{\"ret\":0,\"errorcode\":\"2\"}"
					: "{\"ret\":1,\"uid\":\"" + uids.computeIfAbsent(token, t -> String.valueOf(100001 + uids.size())) + "\"}";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}
}
