// Stands in for the canteen app's own server (accounts, the SMS gateway, menus, orders and the
// payment side), which can't be had. A small working replacement on 127.0.0.1 that keeps its state
// in memory; menu, buildings, discounts, users and the latest version come from canteen.json beside it.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class CanteenServer {

	public static class User {
		public String phone, pass, name = "", sex = "", img = "", room = "", tel = "", token;
		public int areaId;
		public boolean disabled;
	}

	public static class Order {
		public String orderNo, phone, foodName, desc, img, address, createTime;
		public int foodId, type, weekDay, status;
		public LocalDate date;
		public double price, firstSingle, fixCut, fullCut, realMoney;
		public boolean paid;
	}

	static class Food {
		int foodId, type, weekDay, stock;
		String name, desc;
		double price, marketPrice;
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Set<String> BASE_ONLY = Set.of("getCode", "register", "uploadImg", "foods/pay", "foods/checkPost");
	private static final int[] COLOURS = {0xE57373, 0xFFB74D, 0xAED581, 0x4FC3F7, 0xBA68C8, 0xF06292, 0x81C784};

	private final HttpServer http;
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<Integer, Food> foods = new LinkedHashMap<>();
	private final Map<Integer, String> areas = new LinkedHashMap<>();
	private final List<Order> orders = new ArrayList<>();
	private final List<String> feedback = new ArrayList<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Random random = new Random();
	private final double firstCut, fixCut, fullAt, fullCut;
	private final String fullCutText, versionDes;
	private String version;
	private int compel, seq;
	private LocalDate today;

	private CanteenServer(int port) throws IOException {
		InputStream in = CanteenServer.class.getResourceAsStream("canteen.json");
		if (in == null) {
			in = new FileInputStream("stubs/server/stub/server/canteen.json");
		}
		JsonObject d;
		try (InputStreamReader r = new InputStreamReader(in, UTF_8)) {
			d = JsonParser.parseReader(r).getAsJsonObject();
		}
		JsonObject v = d.getAsJsonObject("version");
		version = v.get("AndroidVerison").getAsString();
		versionDes = v.get("AndroidDES").getAsString();
		compel = v.get("isCompel").getAsInt();
		firstCut = d.get("firstSingle").getAsDouble();
		fixCut = d.get("fixCutMoney").getAsDouble();
		fullCutText = d.get("fullCut").getAsString();
		fullAt = Double.parseDouble(fullCutText.split(",")[0]);
		fullCut = Double.parseDouble(fullCutText.split(",")[1]);
		for (JsonElement e : d.getAsJsonArray("areas")) {
			areas.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("address").getAsString());
		}
		for (JsonElement e : d.getAsJsonArray("users")) {
			User u = GSON.fromJson(e, User.class);
			users.put(u.phone, u);
		}
		for (JsonElement e : d.getAsJsonArray("foods")) {
			Food f = GSON.fromJson(e, Food.class);
			foods.put(f.foodId, f);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts a server on 127.0.0.1; port 0 takes any free port. */
	public static CanteenServer start(int port) throws IOException {
		return new CanteenServer(port);
	}

	public static void main(String[] args) throws IOException {
		CanteenServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Canteen server at " + s.baseUrl() + " (SMS codes are printed here)");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** The payment side reports the order's charge paid: an order waiting for payment becomes booked. */
	public synchronized boolean payCharge(String orderNo) {
		Order o = order(null, orderNo);
		if (o == null || o.status != 6) {
			return false;
		}
		o.paid = true;
		o.status = 1;
		return true;
	}

	/** E.g. 2 out for delivery, 3 done, 5 accepted by the kitchen. */
	public synchronized void setOrderStatus(String orderNo, int status) {
		order(null, orderNo).status = status;
	}

	public synchronized void setDisabled(String phone, boolean disabled) {
		users.get(phone).disabled = disabled;
	}

	/** The server's today; null goes back to the real date. */
	public synchronized void setToday(LocalDate day) {
		today = day;
	}

	public synchronized void setVersion(String version, int isCompel) {
		this.version = version;
		compel = isCompel;
	}

	public synchronized void setStock(int foodId, int stock) {
		foods.get(foodId).stock = stock;
	}

	public synchronized User user(String phone) {
		return users.get(phone);
	}

	/** The user's orders, oldest first. */
	public synchronized List<Order> orders(String phone) {
		List<Order> list = new ArrayList<>();
		for (Order o : orders) {
			if (o.phone.equals(phone)) {
				list.add(o);
			}
		}
		return list;
	}

	public synchronized List<String> feedback() {
		return new ArrayList<>(feedback);
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String path = uri.getRawPath().substring(1);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = "application/json; charset=utf-8";
		byte[] out;
		int code = 200;
		try {
			synchronized (this) {
				if (path.startsWith("img/") || path.endsWith(".apk")) {
					out = file(path);
					type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.endsWith(".png") ? "image/png" : "image/jpeg";
				} else {
					Map<String, String> q = query(uri.getRawQuery());
					Object r = path.equals("uploadImg") ? upload(q, ex.getRequestHeaders().getFirst("Content-Type"), body) : api(path, q);
					if (r instanceof String) {
						type = "text/plain; charset=utf-8";
					}
					out = r == null ? null : (r instanceof String ? (String) r : GSON.toJson(r)).getBytes(UTF_8);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			out = String.valueOf(e).getBytes(UTF_8);
			code = 500;
		}
		System.out.println("[canteen] " + ex.getRequestMethod() + " /" + path + (out == null ? " 404" : ""));
		ex.getResponseHeaders().set("Content-Type", type);
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.sendResponseHeaders(code, out.length);
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

	private Object api(String path, Map<String, String> q) {
		boolean personal = path.startsWith("app/personal/");
		String name = personal ? path.substring(13) : path;
		if (personal ? BASE_ONLY.contains(name) : !(BASE_ONLY.contains(name) || name.equals("modifyVersion"))) {
			return null;
		}
		String phone = q.get("phone");
		User u = users.get(phone);
		switch (name) {
			case "modifyVersion":
				return m("AndroidVerison", version, "AndroidDES", versionDes, "AndroidUrl", baseUrl() + "app/dining-" + version + ".apk", "isCompel", compel);
			case "getCode":
			case "sendCode":
				if (phone == null || !phone.matches("1\\d{10}")) {
					return ok("status", 2);
				}
				if (name.equals("getCode") ? u != null : u == null) {
					return ok("status", 3);
				}
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(phone, code);
				// Nothing is sent by SMS. The code only goes to standard output and lastCode.
				System.out.println("[canteen] SMS to " + phone + ": code " + code);
				return ok("status", 1);
			case "register":
				if (q.get("code") == null || !q.get("code").equals(codes.get(phone))) {
					return ok("status", 2);
				}
				if (u != null) {
					return ok("status", 3);
				}
				u = new User();
				u.phone = phone;
				u.pass = q.get("pass");
				users.put(phone, u);
				return session(u);
			case "login":
				if (u == null || !u.pass.equals(q.get("pass"))) {
					return ok("status", 2);
				}
				return u.disabled ? ok("status", 3) : session(u);
			case "forgetModifyPassWd":
				if (u == null || q.get("code") == null || !q.get("code").equals(codes.get(phone))) {
					return ok("status", 2);
				}
				u.pass = q.get("pass");
				return ok("status", 1);
			case "foods/pay":
				return charge(order(null, q.get("orderNo")), q);
		}
		u = auth(q.get("token"));
		if (u == null) {
			return ok("status", 0);
		}
		Order o;
		switch (name) {
			case "modifyPassWd":
				if (!u.pass.equals(q.get("Oldpass"))) {
					return ok("status", 2);
				}
				u.pass = q.get("Newpass");
				return ok("status", 1);
			case "showUseInfo":
				return ok("status", 1, "img", u.img, "phone", u.phone, "sex", u.sex, "name", u.name);
			case "modifyUseInfo":
				u.sex = q.getOrDefault("sex", u.sex);
				u.name = q.getOrDefault("name", u.name);
				return ok("status", 1);
			case "selectBuilding":
				List<Object> list = new ArrayList<>();
				areas.forEach((id, a) -> list.add(m("id", id, "address", a)));
				return ok("status", 1, "areas", list);
			case "modifyInfo":
				int area = number(q.get("areaId"));
				if (!areas.containsKey(area)) {
					return ok("status", 2);
				}
				u.areaId = area;
				u.room = q.getOrDefault("address", "");
				u.name = q.getOrDefault("name", u.name);
				u.tel = q.getOrDefault("phone", "");
				return ok("status", 1);
			case "postDesc":
				feedback.add(q.getOrDefault("desc", ""));
				return ok("status", 1);
			case "foods/showDinnerFoods":
				return menu(u, number(q.get("type")));
			case "foods/payFoods":
			case "foods/paySure":
				int day = number(q.get("weekDay"));
				Food f = foods.get(number(q.get("foodId")));
				if (f == null || f.weekDay != day || f.type != number(q.get("typeId"))) {
					return ok("status", -1);
				}
				if (day < weekDay() && weekDay() <= 5) {
					return ok("status", 2, "msg", "\u8be5\u65e5\u5df2\u8fc7\uff0c\u4e0d\u80fd\u8ba2\u9910");
				}
				if (live(u, dateOf(day), f.type) != null) {
					return ok("status", -3);
				}
				if (f.stock <= 0) {
					return ok("status", 5);
				}
				boolean hasAddress = areas.containsKey(u.areaId) && !u.room.isEmpty();
				double first = firstOrder(u) ? firstCut : 0;
				double fix = day > weekDay() || weekDay() > 5 ? fixCut : 0;
				double full = fullAt > 0 && f.price >= fullAt ? fullCut : 0;
				double real = Math.max(0, f.price - first - fix - full);
				if (name.equals("foods/payFoods")) {
					Map<String, Object> sheet = m("status", 1, "name", u.name, "phone", u.tel.isEmpty() ? u.phone : u.tel, "address", u.room,
							"firstSingle", num(first), "fixCutMoney", num(fix), "fullCutMoney", num(full), "realMoney", num(real));
					if (hasAddress) {
						sheet.put("areaName", m("address", areas.get(u.areaId)));
					}
					return m("code", 1, "data", sheet);
				}
				if (!hasAddress) {
					return ok("status", 2, "msg", "\u8bf7\u5148\u586b\u5199\u9001\u9910\u5730\u5740");
				}
				o = new Order();
				o.orderNo = today().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++seq);
				o.phone = u.phone;
				o.foodId = f.foodId;
				o.type = f.type;
				o.weekDay = day;
				o.date = dateOf(day);
				o.foodName = f.name;
				o.desc = f.desc;
				o.img = "img/food/" + f.foodId + ".png";
				o.address = areas.get(u.areaId) + u.room + "\u5ba4";
				o.createTime = LocalDateTime.of(today(), LocalTime.now()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
				o.price = f.price;
				o.firstSingle = first;
				o.fixCut = fix;
				o.fullCut = full;
				o.realMoney = real;
				o.status = 6;
				f.stock--;
				orders.add(o);
				return ok("status", 1, "serialNo", o.orderNo);
			case "foods/myFoods":
				List<Order> mine = orders(u.phone);
				Collections.reverse(mine);
				int from = Math.min(mine.size(), 10 * (Math.max(1, number(q.get("index"))) - 1));
				List<Object> page = new ArrayList<>();
				for (Order x : mine.subList(from, Math.min(mine.size(), from + 10))) {
					page.add(m("orderId", x.orderNo, "date", x.date.toString(), "foodName", x.foodName, "foodImg", x.img, "foodDesc", x.desc,
							"weekDay", String.valueOf(x.weekDay), "foodId", String.valueOf(x.foodId), "state", x.status));
				}
				return ok("status", 1, "foodVos", page);
			case "foods/showFoods":
				o = order(u, q.get("orderId"));
				if (o == null) {
					return ok("status", -1);
				}
				return ok("status", 1, "foodVo", m("status", o.status, "createTime", o.createTime, "foodName", o.foodName, "orderId", o.orderNo,
						"price", num(o.price), "address", o.address, "preDay", o.date.toString(), "realMoney", num(o.realMoney),
						"firstSingle", num(o.firstSingle), "fixCutMoney", num(o.fixCut), "fullMoney", num(o.fullCut), "type", o.type, "img", o.img));
			case "foods/cancelDinner":
				o = live(u, dateOf(number(q.get("weekDay"))), number(q.get("type")));
				if (o == null) {
					return ok("status", -1);
				}
				if (o.status != 6) {
					return ok("status", 2, "msg", "\u8ba2\u5355\u5df2\u652f\u4ed8\uff0c\u8bf7\u9000\u9910");
				}
				cancel(o);
				return ok("status", 1);
			case "foods/refund":
				o = order(u, q.get("orderId"));
				if (o == null) {
					return ok("status", -1);
				}
				switch (o.status) {
					case 2:
						return ok("status", 3);
					case 3:
						return ok("status", 2, "msg", "\u8ba2\u5355\u5df2\u5b8c\u6210");
					case 4:
						return ok("status", 2, "msg", "\u8ba2\u5355\u5df2\u53d6\u6d88");
					case 5:
						return ok("status", 2, "msg", "\u5df2\u63a5\u5355\uff0c\u4e0d\u80fd\u9000\u9910");
					case 6:
						return ok("status", 2, "msg", "\u8ba2\u5355\u672a\u652f\u4ed8\uff0c\u8bf7\u53d6\u6d88\u8ba2\u5355");
				}
				if (o.date.isBefore(today())) {
					return ok("status", 2, "msg", "\u8be5\u65e5\u5df2\u8fc7\uff0c\u4e0d\u80fd\u9000\u9910");
				}
				cancel(o);
				return ok("status", 1);
			case "foods/checkPost":
				o = order(u, q.get("orderId"));
				return ok("status", o != null && o.paid ? 1 : 0);
		}
		return null;
	}

	private Object session(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		String area = areas.getOrDefault(u.areaId, "");
		return ok("status", 1, "token", u.token, "phone", u.phone, "address", u.room, "areaName", area, "name", u.name, "img", u.img,
				"firstSingle", firstOrder(u), "employeeName", u.name, "companyAddress", area + u.room);
	}

	private Object menu(User u, int type) {
		List<Object> slots = new ArrayList<>();
		for (int day = 1; day <= 5; day++) {
			Order o = live(u, dateOf(day), type);
			List<Object> list = new ArrayList<>();
			for (Food f : foods.values()) {
				if (f.type == type && f.weekDay == day) {
					boolean mine = o != null && o.foodId == f.foodId;
					list.add(m("foodId", f.foodId, "name", f.name, "desc", f.desc, "foodImg", "img/food/" + f.foodId + ".png",
							"marketPrice", num(f.marketPrice), "price", num(f.price), "orderId", mine ? o.orderNo : "",
							"foodEd", mine ? (o.status == 6 ? 6 : 1) : 0));
				}
			}
			slots.add(m("weekDay", day, "date", dateOf(day).toString(), "isEd", o == null ? 0 : 1, "foodList", list));
		}
		return ok("status", 1, "money", num(firstOrder(u) ? firstCut : 0), "fullCut", fullCutText, "fixCutMoney", num(fixCut),
				"weekDay", weekDay(), "foodVo", slots);
	}

	/** The payment charge for an order waiting for payment (its amount in fen). */
	private Object charge(Order o, Map<String, String> q) {
		if (o == null || o.status != 6) {
			return m("error", m("type", "invalid_request_error", "message", o == null ? "no such order" : "order is not waiting for payment"));
		}
		return m("id", "ch_" + o.orderNo, "object", "charge", "livemode", false, "paid", o.paid, "channel", q.get("channel"),
				"order_no", o.orderNo, "amount", Math.round(o.realMoney * 100), "currency", "cny", "subject", q.get("subject"),
				"body", q.get("body"), "created", System.currentTimeMillis() / 1000, "credential", m());
	}

	private String upload(Map<String, String> q, String contentType, byte[] body) {
		Map<String, byte[]> parts = new HashMap<>();
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
		if (b.find()) {
			byte[] delim = ("\r\n--" + b.group(1)).getBytes(ISO_8859_1);
			int at = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
			while (at >= 0 && at + delim.length + 1 < body.length && body[at + delim.length - 2] != '-') {
				int head = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), at);
				int end = head < 0 ? -1 : indexOf(body, delim, head + 4);
				if (end < 0) {
					break;
				}
				Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(body, at, head - at, UTF_8));
				if (n.find()) {
					parts.put(n.group(1), Arrays.copyOfRange(body, head + 4, end));
				}
				at = end + 2;
			}
		}
		String token = q.containsKey("token") ? q.get("token") : parts.containsKey("token") ? new String(parts.get("token"), UTF_8) : null;
		User u = auth(token);
		byte[] file = parts.get("file");
		if (u == null || file == null || file.length == 0) {
			return GSON.toJson(ok("status", u == null ? 0 : 2));
		}
		u.img = "img/avatar/" + u.phone + "-" + (++seq) + ".jpg";
		files.put(u.img, file);
		return GSON.toJson(ok("status", 1, "img", u.img));
	}

	private byte[] file(String path) {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		Matcher m = Pattern.compile("img/food/(\\d+)\\.png").matcher(path);
		if (m.matches() && foods.containsKey(Integer.parseInt(m.group(1)))) {
			return png(COLOURS[Integer.parseInt(m.group(1)) % COLOURS.length]);
		}
		if (!path.equals("app/dining-" + version + ".apk")) {
			return null;
		}
		// The apk served is only a zip holding version.txt, not an installable package.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(version.getBytes(UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** A 64x48 PNG of one colour. */
	private static byte[] png(int rgb) {
		int w = 64, h = 48;
		byte[] raw = new byte[h * (1 + 3 * w)];
		for (int i = 0; i < raw.length; i++) {
			int x = i % (1 + 3 * w);
			raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				d.write(raw);
			}
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO_8859_1));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(ISO_8859_1));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private User auth(String token) {
		for (User u : users.values()) {
			if (token != null && token.equals(u.token) && !u.disabled) {
				return u;
			}
		}
		return null;
	}

	/** The order with this number, of this user (any user when u is null). */
	private Order order(User u, String orderNo) {
		for (Order o : orders) {
			if (o.orderNo.equals(orderNo) && (u == null || o.phone.equals(u.phone))) {
				return o;
			}
		}
		return null;
	}

	/** The user's order, not cancelled, of this type on that day. */
	private Order live(User u, LocalDate date, int type) {
		for (Order o : orders) {
			if (o.phone.equals(u.phone) && o.date.equals(date) && o.type == type && o.status != 4) {
				return o;
			}
		}
		return null;
	}

	private boolean firstOrder(User u) {
		for (Order o : orders) {
			if (o.phone.equals(u.phone) && o.status != 4) {
				return false;
			}
		}
		return true;
	}

	private void cancel(Order o) {
		o.status = 4;
		foods.get(o.foodId).stock++;
	}

	private LocalDate today() {
		return today != null ? today : LocalDate.now();
	}

	/** Today, 1 = Monday ... 7 = Sunday. */
	private int weekDay() {
		return today().getDayOfWeek().getValue();
	}

	/** The date of a weekday of the week on show: this week, or next week at the weekend. */
	private LocalDate dateOf(int day) {
		return today().minusDays(weekDay() - 1).plusWeeks(weekDay() > 5 ? 1 : 0).plusDays(day - 1);
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Object num(double d) {
		double r = Math.round(d * 100) / 100.0;
		return r == Math.rint(r) ? (Object) (long) r : (Object) r;
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	private static Map<String, Object> ok(Object... kv) {
		return m("code", 1, "data", m(kv));
	}

	/** The query as the app sends it, %XX taken as UTF-8. */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int eq = kv.indexOf('=');
			String key = decode(eq < 0 ? kv : kv.substring(0, eq)).replaceFirst("^\\?+", "");
			if (!key.isEmpty()) {
				q.put(key, eq < 0 ? "" : decode(kv.substring(eq + 1)));
			}
		}
		return q;
	}

	private static String decode(String s) {
		byte[] b = s.getBytes(ISO_8859_1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < b.length; i++) {
			if (b[i] == '%' && i + 2 < b.length) {
				out.write(Integer.parseInt(new String(b, i + 1, 2, ISO_8859_1), 16));
				i += 2;
			} else {
				out.write(b[i] == '+' ? ' ' : b[i]);
			}
		}
		return new String(out.toByteArray(), UTF_8);
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
