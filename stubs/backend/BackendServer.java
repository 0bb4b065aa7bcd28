// Stand-in for the app's backend server: the JDK's HTTP server serving the app's requests from data.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The backend the app talks to: /app/services?OPT=.. (Services), the avatar upload, images and the
 * APK it hands out, the referral and share pages, and the escrow pages under /chinapnr.
 * Its whole state is {@link #data}, a fresh copy of data.json changed in place.
 */
public class BackendServer {

	public JSONObject data;
	/** Uploaded files by server path. */
	private final Map<String, byte[]> files = new HashMap<>();
	private final Services services = new Services(this);
	private HttpServer server;

	public static BackendServer start(int port) throws IOException {
		BackendServer b = new BackendServer();
		b.data = load();
		b.server = HttpServer.create(new InetSocketAddress(port), 0);
		b.server.createContext("/", b::handle);
		b.server.start();
		return b;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend stand-in on http://localhost:" + b.getPort());
	}

	/** Reads data.json; a date written {"days":n} becomes {"time":ms} n days from now. */
	static JSONObject load() throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
			String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			long now = System.currentTimeMillis();
			s = Pattern.compile("\\{\"days\": ?(-?[\\d.]+)\\}").matcher(s)
					.replaceAll(m -> "{\"time\":" + (now + (long) (Double.parseDouble(m.group(1)) * Services.DAY)) + "}");
			return JSON.parseObject(s, Feature.OrderedField);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				p.putAll(params(new String(body, StandardCharsets.ISO_8859_1)));
			}
			synchronized (this) {
				if (path.equals("/app/services")) {
					send(ex, 200, "application/json", JSON.toJSONString(services.run(p), SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
				} else if (path.equals("/app/uploadHead")) {
					send(ex, 200, "application/json", upload(type, body).toJSONString().getBytes(StandardCharsets.UTF_8));
				} else if (path.startsWith("/chinapnr")) {
					page(ex, "汇付资金", JSON.toJSONString(services.payPage(p)));
				} else if (path.equals("/reg")) {
					page(ex, "注册", "您的好友 " + p.get("recommendName") + " 邀请您注册" + data.getJSONObject("platform").getString("platformName")
							+ "。<br><a href=\"" + data.getJSONObject("version").getString("path") + "\">下载客户端</a>");
				} else if (path.equals("/app/shareIncome")) {
					page(ex, "我的收益", "<img src=\"" + p.get("avator") + "\" width=\"64\"><br>" + p.get("recommend") + " 累计收益 " + p.get("income") + " 元");
				} else if (path.endsWith(".apk")) {
					send(ex, 200, "application/vnd.android.package-archive", "APK of the backend stand-in".getBytes(StandardCharsets.UTF_8));
				} else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
					byte[] f = files.get(path);
					send(ex, 200, "image/png", f != null ? f : png(path));
				} else {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> params(String q) {
		Map<String, String> p = new LinkedHashMap<>();
		if (q != null && !q.isEmpty()) {
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	private static void page(HttpExchange ex, String title, String body) throws IOException {
		send(ex, 200, "text/html", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** A plain square whose colour follows the path, standing in for every image the backend names. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int c = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int i = 0; i < 64 * 64; i++) {
			img.setRGB(i % 64, i / 64, c);
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(img, "png", o);
		return o.toByteArray();
	}

	/** Multipart avatar upload: fields type, userId and the file part; the user's headImg points at the new file. */
	private JSONObject upload(String type, byte[] body) {
		Map<String, String> f = new HashMap<>();
		String s = new String(body, StandardCharsets.ISO_8859_1);
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		for (String part : b.find() ? s.split(Pattern.quote("--" + b.group(1))) : new String[0]) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (h > 0 && n.find()) {
				f.put(n.group(1), part.substring(h + 4, part.length() - 2));
			}
		}
		JSONObject u = services.find("users", f.get("userId"));
		if (u == null || !f.containsKey("file")) {
			return Services.obj("error", u == null ? -2 : -3, "msg", u == null ? "请先登录" : "没有收到图片");
		}
		String name = "/upload/head_" + u.getString("id") + "_" + (files.size() + 1) + ".png";
		files.put(name, f.get("file").getBytes(StandardCharsets.ISO_8859_1));
		u.put("headImg", name);
		return Services.obj("error", -1, "msg", "上传成功", "filename", name);
	}
}
