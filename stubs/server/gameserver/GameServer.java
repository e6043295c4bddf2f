/*
 * Stand-in for the game's server, test side: the login report, version check, push and feedback
 * scripts and the more-games page, on 127.0.0.1 port 80. stubs/hosts points the code's hosts here.
 * It prints every request it gets.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class GameServer {
	public static final String APK_PATH = "/android_push/apk/";

	/** The current version of each package; an older appVersion is offered an upgrade. */
	public static final Map<String, String> versions = new HashMap<>();
	/** The new APK that the upgrade downloads. */
	public static byte[] apk = new byte[0];
	public static String upgradeMessage = "发现新版本，是否升级？";
	/** The push time, <day>*<hour>, with Sunday as day 0. */
	public static String pushTime = "0*0";
	/** The push of each package, <message>*<address or 0>. */
	public static final Map<String, String> pushes = new HashMap<>();
	/** The query of every feedback received. */
	public static final List<String> feedback = new ArrayList<>();
	/** The path of every request received. */
	public static final List<String> requests = new ArrayList<>();
	/** Whether the answers are sent in chunks, with no Content-Length. */
	public static boolean chunked;
	private static final Set<String> logins = new HashSet<>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", GameServer::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
	}

	/** For tests: the server can't be reached until it starts again. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static synchronized void reset() {
		versions.clear();
		apk = new byte[0];
		pushTime = "0*0";
		pushes.clear();
		feedback.clear();
		requests.clear();
		chunked = false;
		logins.clear();
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		System.out.println("GameServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
		requests.add(path);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String packageName = form.get("packageName");
		String answer;
		if (path.equals("/android_push/userLogin.php")) {
			answer = logins.add(form.get("imsi_code") + " " + form.get("gameName") + " " + form.get("time")) ? "1" : "0";
		} else if (path.equals("/android_push/ver_cmp.php")) {
			String current = versions.get(packageName);
			answer = current == null || current.equals(form.get("appVersion")) ? "vercmp0791"
					: "vercmp0790*http://app.vendor.example" + APK_PATH + packageName + ".apk*" + upgradeMessage;
		} else if (path.equals("/android_push/set_push_time.php")) {
			answer = pushTime;
		} else if (path.equals("/android_push/receive.php")) {
			answer = pushes.getOrDefault(packageName, "nopaddr*0");
		} else if (path.equals("/game_Feedback/logic/subFeedback.php")) {
			feedback.add(exchange.getRequestURI().getRawQuery());
			answer = "ok";
		} else if (path.equals("/moreGame/index.html")) {
			answer = "<html><body><h1>更多游戏</h1><a href=\"" + APK_PATH + "game.apk\">下载</a></body></html>";
		} else if (path.startsWith(APK_PATH)) {
			send(exchange, 200, apk);
			return;
		} else {
			send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, chunked ? 0 : bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
