/*
 * Stand-in for the vendor's licence service, AI service and upgrade file (NOT a rebuild of them).
 * Run from the project root: java stubs/VendorServices.java PORT   (listens on 127.0.0.1 only)
 * Point the program at it: -DURL_INSTALL=http://127.0.0.1:PORT/install.aspx?
 *                          -DURL_AI=http://127.0.0.1:PORT/ai.aspx?
 *                          -DURL_UPGRADE=http://127.0.0.1:PORT/UPGRADE/emailchecker5.txt
 * /install.aspx  licence (IP.CL_IP, IP.CL_IP2): always refuses; ACTION=VERIFY answers "NOTOK", otherwise "9999\n0".
 * /ai.aspx       AI (IA.CL_AI): answers "<count>\n<days left>\n<text>". An ESREF has no credit unless /credit gave it;
 *                GET answers the count; POST uses one credit and sends the prompt (body) back as the text.
 * /credit?ESREF=X&COUNT=N   for tests only: gives ESREF X a credit of N calls.
 * any other path: the file under stubs/www/ (e.g. /UPGRADE/emailchecker5.txt).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class VendorServices
{
	static final Map<String, Integer> credit = new HashMap<>();	// requests are handled one at a time

	public static void main(String[] args) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/install.aspx", ex -> send(ex, 200, "VERIFY".equals(query(ex).get("ACTION")) ? "NOTOK" : "9999\n0"));
		server.createContext("/credit", ex -> {
			Map<String, String> q = query(ex);
			credit.put(q.get("ESREF"), Integer.parseInt(q.get("COUNT")));
			send(ex, 200, "OK");
		});
		server.createContext("/ai.aspx", ex -> {
			String esref = query(ex).getOrDefault("ESREF", "");
			String prompt = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int count = credit.getOrDefault(esref, 0);
			String text = "";
			if (count > 0 && ex.getRequestMethod().equals("POST"))
			{
				credit.put(esref, --count);
				text = prompt;
			}
			send(ex, 200, count + "\n" + (credit.containsKey(esref) ? 365 : 0) + "\n" + text);
		});
		server.createContext("/", ex -> {
			Path root = Path.of("stubs/www").toAbsolutePath().normalize();
			Path file = root.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
			if (file.startsWith(root) && Files.isRegularFile(file)) send(ex, 200, Files.readString(file));
			else send(ex, 404, "");
		});
		server.start();
		System.out.println("VendorServices on 127.0.0.1:" + args[0]);
	}

	static Map<String, String> query(HttpExchange ex)
	{
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) for (String p : raw.split("&"))
		{
			String[] kv = p.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	static void send(HttpExchange ex, int status, String body) throws IOException
	{
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		if (b.length > 0) ex.getResponseBody().write(b);
		ex.close();
	}
}
