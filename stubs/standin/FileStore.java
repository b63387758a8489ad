/* Stand-in for the messaging library's file store, on loopback: PUT keeps the body under its path, GET returns it. */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileStore {
	/** Starts on a free loopback port; com.netease.nimlib.d.Config is pointed here. */
	public static HttpServer start() throws IOException {
		final Map<String, byte[]> files = new ConcurrentHashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if ("PUT".equals(exchange.getRequestMethod())) {
				files.put(path, exchange.getRequestBody().readAllBytes());
				exchange.sendResponseHeaders(201, -1);
			} else if (!files.containsKey(path)) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = files.get(path);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
