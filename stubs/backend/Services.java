// Stand-in for the app's backend server: the operations of /app/services, one case per OPT code.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanotix.engine.DataHandler;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every operation works on the server's data: users, bids and the investments in them, debt transfers,
 * mails, money records. Each reply carries error (-1 ok, -2 unknown user, -3 refused, or an escrow
 * code) and msg; payments answer a form whose /chinapnr page carries them out (payPage).
 */
class Services {

	static final long DAY = 86400000L;
	static final int PAGE = 18;
	static final String[] PROFILE = {"isAddBaseInfo", "realName", "sex", "idNo", "age", "registedPlacePro",
			"registedPlaceCity", "higtestEdu", "maritalStatus", "CarStatus", "housrseStatus", "email"};
	static final String[] PUSH = {"activityPush", "investPush", "billPush"};
	static final String[] REPAY_WAYS = {"", "等额本息", "按月还息到期还本", "一次性还款"};

	private final BackendServer server;

	Services(BackendServer server) {
		this.server = server;
	}

	/** A refusal: its code and message become the reply. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	JSONObject run(Map<String, String> p) {
		JSONObject r = obj("error", -1, "msg", "操作成功");
		try {
			op(Integer.parseInt(p.getOrDefault("OPT", "0")), p, r);
		} catch (Fail f) {
			r = obj("error", f.code, "msg", f.getMessage());
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
			r = obj("error", -3, "msg", "参数不完整或格式不正确");
		}
		return r;
	}

	private void op(int code, Map<String, String> p, JSONObject r) {
		switch (code) {
		case 1 -> { // login by user name or mobile
			String n = p.get("name");
			JSONObject u = one("users", y -> n != null && (n.equals(y.getString("username")) || n.equals(y.getString("cellPhone"))));
			check(u != null && u.getString("pwd").equals(dec(p.get("pwd"))), "用户名或密码错误");
			r.putAll(obj("id", u.getString("id"), "username", u.get("username"), "headImg", u.get("headImg")));
			u.put("lastLogin", time(now()));
			d().put("session", u.getString("id")); // for 165, which sends no id
		}
		case 3 -> { // profile with the choice lists
			JSONObject u = me(p);
			for (String k : PROFILE) {
				r.put(k, u.get(k));
			}
			r.put("cellPhone1", u.get("cellPhone"));
			r.putAll(d().getJSONObject("options"));
		}
		case 5 -> { // forgotten password: check the SMS code of a registered mobile
			String ph = p.get("cellPhone");
			check(one("users", y -> ph != null && ph.equals(y.getString("cellPhone"))) != null, "该手机号未注册");
			sms(ph, p.get("randomCode"));
			a("resets").add(ph);
		}
		case 6 -> { // new login password for a mobile checked by 5
			String ph = p.get("cellphone"), pw = dec(p.get("newpwd"));
			check(pw.length() >= 6, "密码至少6位");
			check(a("resets").remove(ph), "请先验证手机号");
			one("users", y -> ph.equals(y.getString("cellPhone"))).put("pwd", pw);
		}
		case 15 -> { // what the bid screen needs
			JSONObject u = me(p);
			JSONObject b = bid(p.get("borrowId"));
			double avg = b.getDoubleValue("averageInvestAmount");
			r.putAll(obj("needAccount", avg > 0 ? (int) (need(b) / avg) : 0, "minTenderedSum", b.get("minTenderedSum"),
					"needAmount", need(b), "availableBalance", u.getDoubleValue("balance"), "isDealPassword", b.getBooleanValue("isDealPassword"),
					"payPassword", has(u, "dealPwd"), "averageInvestAmount", avg, "repayType", b.get("repayType"),
					"annualRate", b.get("apr"), "period", b.get("period"), "unit", b.get("period_unit")));
		}
		case 16, 144, 168, 172, 201, 203, 208, 211, 212, 318, 320, 338 -> {
			pay(code, p, false);
			String no = UUID.randomUUID().toString().replace("-", "");
			d().getJSONObject("orders").put(no, new JSONObject(new HashMap<String, Object>(p)));
			r.put("htmlParam", form(code, no));
		}
		case 18 -> r.putAll(obj("totalNum", a("products").size(), "list", a("products")));
		case 24 -> { // save the profile; name and ID number are locked once given
			JSONObject u = me(p);
			for (String k : Arrays.copyOfRange(PROFILE, 4, 11)) {
				u.put(k, Integer.parseInt(p.get(k)));
			}
			u.put("sex", "2".equals(p.get("sex")) ? "女" : "男");
			if (!u.getBooleanValue("isAddBaseInfo")) {
				u.put("realName", p.get("realName"));
				u.put("idNo", p.get("idNo"));
				u.put("isAddBaseInfo", has(u, "realName") && has(u, "idNo"));
			}
		}
		case 28 -> {
			JSONObject u = me(p);
			r.put("promoteImg", "/images/qr_" + u.getString("id") + ".png");
			r.put("spreadLink", "/reg?recommendName=" + u.getString("username"));
		}
		case 29 -> { // users I referred
			List<JSONObject> l = members(me(p));
			r.put("totalNum", l.size());
			r.put("page", pageOf(map(l, m -> obj("username", m.get("username"), "is_active", invested(m) > 0,
					"time", m.get("time"), "cps_income", round(invested(m) * cps()))), p));
		}
		case 35 -> { // my investments as bills, filtered by paid (1 no, 2 yes), overdue (1 no, 2 yes) and title
			JSONObject u = me(p);
			String key = p.getOrDefault("key", "");
			int pay = Integer.parseInt(p.getOrDefault("payType", "0")), over = Integer.parseInt(p.getOrDefault("isOverType", "0"));
			List<JSONObject> l = map(invests(u), this::bill);
			l.removeIf(y -> !y.getString("title").contains(key) || pay > 0 && y.getString("status").equals("已还款") != (pay == 2)
					|| over > 0 && y.getString("status").equals("已逾期") != (over == 2));
			r.putAll(list(l, p));
		}
		case 36 -> { // bill header
			JSONObject u = me(p);
			JSONObject x = invest(u, p.get("billId"));
			JSONObject pf = d().getJSONObject("platform");
			r.putAll(obj("billTitle", bidOf(x).getString("title"), "billNo", "NO" + (100000 + x.getLongValue("id")),
					"platformName", pf.get("platformName"), "hotline", pf.get("hotline"), "userName", u.get("username"),
					"billDate", stamp(ms(x, "time"))));
		}
		case 40 -> r.putAll(list(map(invests(me(p)), y -> obj("bid_id", y.getString("bid_id"), "title", bidOf(y).get("title"),
				"invest_amount", y.get("amount"), "time", y.get("time"))), p));
		case 49 -> { // a debt on sale, by its sign
			JSONObject x = debtRow(debt(p.get("sign")));
			r.putAll(obj("title", x.get("title"), "price", x.get("transfer_price"), "deadline", x.get("end_time"),
					"reason", x.get("transfer_reason"), "capital", x.get("debt_amount")));
		}
		case 50 -> { // the loan behind a debt or bill, by its sign
			JSONObject x = find("invests", debt(p.get("sign")).getString("investId"));
			JSONObject b = bidOf(x);
			double[] s = share(x);
			List<double[]> pl = plan(b);
			r.putAll(obj("borrowid", b.getString("id"), "borrowerName", borrower(b).get("username"),
					"borrowType", find("products", b.getString("productId")).get("name"), "borrowTitle", b.get("title"),
					"bidCapital", str(x.getDoubleValue("amount")), "annualRate", str(b.getDoubleValue("apr")), "interestSum", str(s[1]),
					"receivedAmount", str(s[2]), "remain_received_amount", str(s[4]), "collectCapital", str(s[3]),
					"expiryDate", stamp(pl.isEmpty() ? ms(b, "time") : (long) pl.get(pl.size() - 1)[2])));
		}
		case 61 -> { // monthly figures of my investments
			Map<String, List<JSONObject>> m = invests(me(p)).stream().collect(Collectors.groupingBy(y -> ym(ms(y, "time"))));
			JSONArray l = new JSONArray();
			m.forEach((k, v) -> {
				double sum = v.stream().mapToDouble(y -> y.getDoubleValue("amount")).sum();
				l.add(obj("year", Integer.parseInt(k.substring(0, 4)), "month", Integer.parseInt(k.substring(5)),
						"invest_count", String.valueOf(v.size()), "invest_amount", round(sum), "average_invest_amount", round(sum / v.size()),
						"average_loan_amount", round(v.stream().mapToDouble(y -> bidOf(y).getDoubleValue("amount")).average().orElse(0)),
						"average_invest_month", String.valueOf(round(v.stream().mapToDouble(y -> months(bidOf(y))).average().orElse(0))),
						"invest_fee_back", round(v.stream().mapToDouble(y -> y.getDoubleValue("amount") * bidOf(y).getDoubleValue("apr")).sum() / sum)));
			});
			r.put("list", l);
		}
		case 70 -> { // the borrower of the bid, or without a bid the user of that name
			JSONObject u = me(p);
			JSONObject b = find("bids", p.get("bid_id"));
			JSONObject t = b != null ? borrower(b) : named(p.get("name"));
			check(t != u, "不能拉黑自己");
			add("blacklist", "userId", u.get("id"), "target", t.get("id"), "reason", p.get("reason"));
			r.put("msg", "已加入黑名单");
		}
		case 78, 79, 210, 330, 331 -> r.put("content", List.of(d().getJSONObject("pages").getString(String.valueOf(code))));
		case 83, 325, 326 -> { // my inbox, system messages or sent mails
			JSONObject u = me(p);
			String box = code == 83 ? "in" : code == 325 ? "sys" : "out";
			r.put("page", pageOf(newest(rows("mails", y -> mine(u, y) && box.equals(y.getString("box"))), "time"), p));
		}
		case 90 -> { // my loans still raising
			JSONObject u = me(p);
			List<JSONObject> l = map(rows("bids", y -> mine(u, y) && raising(y)), this::auditView);
			r.put("totalNum", l.size());
			r.put("page", page(l, p.get("currPage")));
		}
		case 92 -> { // my loans being repaid
			JSONObject u = me(p);
			List<JSONObject> l = map(rows("bids", y -> mine(u, y) && y.getIntValue("status") == 4), y -> obj("id", y.getString("id"),
					"title", y.get("title"), "small_image_filename", img(y), "amount", y.get("amount"), "period", y.get("period"),
					"period_unit", y.get("period_unit"), "repayment_time", time((long) next(y)[2])));
			r.put("page", page(l, p.get("currPage")));
		}
		case 96 -> {
			List<JSONObject> l = members(me(p));
			long active = l.stream().filter(m -> invested(m) > 0).count();
			r.putAll(obj("cpsCount", l.size(), "activeCount", active, "unactiveCount", l.size() - active,
					"totalCpsIncome", round(l.stream().mapToDouble(this::invested).sum() * cps())));
		}
		case 98 -> r.put("userBanks", own(me(p), "cards"));
		case 104, 105 -> { // change the trade (104) or login (105) password; a first trade password replaces the login one
			JSONObject u = me(p);
			boolean t = code == 104;
			String ph = p.get("cellPhone"), old = dec(p.get(t ? "currentdealpwd" : "oldloginpwd")), nw = dec(p.get(t ? "newdealpwd" : "newloginpwd"));
			check(!has(u, "cellPhone") || u.getString("cellPhone").equals(ph), "手机号与绑定手机不一致");
			check(old.equals(u.getString(t && has(u, "dealPwd") ? "dealPwd" : "pwd")), "当前密码错误");
			check(nw.length() >= 6, "新密码至少6位");
			sms(ph, p.get("randomCode"));
			u.put(t ? "dealPwd" : "pwd", nw);
			r.put("msg", "密码修改成功，请重新登录");
		}
		case 112 -> { // credit: score from the points, limit less what my loans still owe
			JSONObject u = me(p);
			int score = own(u, "points").stream().mapToInt(y -> y.getIntValue("score")).sum();
			double limit = u.getDoubleValue("creditLimit"), used = used(u);
			String[] ranks = {"hr", "c", "b", "bb", "bbb", "a", "aa", "aaa"};
			r.putAll(obj("creditScore", String.valueOf(score), "creditLimit", str(limit),
					"creditRating", "/images/credit_" + ranks[Math.max(0, Math.min(7, score / 25))] + ".png",
					"lastCreditLine", str(Math.max(0, limit - used)), "overCreditLine", str(Math.max(0, used - limit)),
					"isOverBorrow", used >= limit || !own(u, "applications").isEmpty()));
		}
		case 122 -> {
			r.put("qualityBids", map(rows("bids", y -> y.getBooleanValue("is_quality")), this::bidRow));
			r.put("homeAds", a("ads"));
		}
		case 126 -> r.putAll(obj("totle", a("partners").size(), "list", a("partners")));
		case 127 -> r.putAll(d().getJSONObject("version"));
		case 129 -> { // a news or activity page; each read counts
			JSONObject x = find("news", p.get("id"));
			check(x != null, "内容不存在");
			x.put("read_times", x.getIntValue("read_times") + 1);
			r.putAll(x);
		}
		case 138 -> {
			JSONObject u = me(p);
			r.putAll(obj("payPasswordStatus", has(u, "dealPwd"), "secretStatus", has(u, "question"),
					"mobile", u.get("cellPhone"), "email", u.get("email")));
		}
		case 145 -> { // recharge/withdraw screen: balances always, then the escrow state
			JSONObject u = me(p);
			r.putAll(obj("userBalance", round(u.getDoubleValue("balance") + frozen(u)), "balance", u.getDoubleValue("balance"), "withdrawalAmount", u.getDoubleValue("balance")));
			if (!has(u, "payAccount")) {
				r.putAll(obj("error", -31, "msg", "您未开通资金托管账号"));
			} else if (own(u, "cards").isEmpty()) {
				r.putAll(obj("error", -320, "msg", "您尚未绑定银行卡，是否现在绑定？"));
			}
		}
		case 149 -> r.put("records", page(news(2), p.get("currPageStr")));
		case 155 -> {
			JSONObject u = me(p);
			for (String k : PUSH) {
				if (p.containsKey(k)) {
					u.put(k, Integer.parseInt(p.get(k)));
				}
			}
		}
		case 156 -> {
			JSONObject u = me(p);
			for (String k : PUSH) {
				r.put(k, u.getIntValue(k));
			}
		}
		case 164 -> { // money overview; the app shows back_amount as 待还 (to repay) and repay_amount as 待收 (to collect)
			JSONObject u = me(p);
			double collect = invests(u).stream().filter(y -> bidOf(y).getIntValue("status") == 4).mapToDouble(y -> share(y)[4]).sum();
			double due = own(u, "bids").stream().flatMap(y -> unpaid(y).stream()).mapToDouble(x -> x[0] + x[1]).sum();
			double frozen = frozen(u), bal = u.getDoubleValue("balance");
			r.putAll(obj("balance", bal, "amount", round(bal + frozen + collect + u.getDoubleValue("current_account_amount")),
					"frozen_amount", round(frozen), "back_amount", round(due), "repay_amount", round(collect), "sum_income", income(u)));
		}
		case 165 -> { // the app sends no id here: the user of the last login
			JSONObject u = user(p.getOrDefault("id", d().getString("session")));
			r.put("sum_income", income(u));
		}
		case 204 -> {
			JSONObject u = me(p);
			List<JSONObject> e = own(u, "earnings");
			r.putAll(obj("current_account_amount", u.getDoubleValue("current_account_amount"),
					"yeasterday_sum_earnings", earned(e.stream().filter(y -> ms(y, "earnings_date") > now() - DAY).toList()), "current_account_sumearnings", earned(e)));
		}
		case 205 -> { // how much may go out, with a one-time token for 206
			JSONObject u = me(p);
			u.put("uuId", UUID.randomUUID().toString());
			r.putAll(obj("balance", u.getDoubleValue("current_account_amount"), "uuId", u.get("uuId")));
		}
		case 206 -> { // current account -> account balance
			JSONObject u = me(p);
			double amt = amount(p);
			check(p.getOrDefault("uuId", "").equals(u.remove("uuId")), "请求已失效，请重试");
			tradePwd(u, p.get("trade_pwd"));
			check(amt <= u.getDoubleValue("current_account_amount"), "转出金额超过可转出金额");
			current(u, -amt, 3, "天添财转出");
			r.put("msg", "转出成功");
		}
		case 207 -> r.put("balance", me(p).getDoubleValue("balance"));
		case 209 -> {
			JSONObject u = me(p);
			r.putAll(obj("balance", u.getDoubleValue("balance"), "current_auto_status", u.getIntValue("current_auto_status"), "beforeAmount", u.getDoubleValue("beforeAmount")));
		}
		case 213, 214 -> {
			JSONObject u = me(p);
			List<JSONObject> l = newest(rows("transfers", y -> mine(u, y) && (y.getIntValue("type") == 3) == (code == 214)), "in_date");
			r.put(code == 213 ? "pageIn" : "pageOut", pageOf(l, p));
		}
		case 215 -> r.put("pageEarn", pageOf(newest(own(me(p), "earnings"), "earnings_date"), p));
		case 301 -> { // "send" an SMS code: kept for the phone and printed to the log
			String ph = p.getOrDefault("cellPhone", "");
			check(ph.matches("1\\d{10}"), "请输入正确的手机号码");
			String c = String.format("%06d", (int) (Math.random() * 1000000));
			d().getJSONObject("sms").put(ph, c);
			System.out.println("[backend] SMS to " + ph + ": 您的验证码是 " + c);
		}
		case 302 -> r.put("cellPhone", me(p).get("cellPhone"));
		case 303 -> { // an inner mail: a copy in the receiver's inbox and in my sent box
			JSONObject u = me(p);
			String to = p.get("receiver");
			JSONObject x = one("users", y -> y.getString("username").equals(to));
			check(x != null, "收件人不存在");
			check(has(p, "title") && has(p, "content"), "请填写标题和内容");
			add("mails", "userId", x.get("id"), "box", "in", "title", p.get("title"), "content", p.get("content"), "read_status", "未读", "time", time(now()));
			add("mails", "userId", u.get("id"), "box", "out", "title", p.get("title"), "content", p.get("content"), "read_status", "已读", "time", time(now()));
		}
		case 304, 305, 306 -> { // mark read, unread, or delete my mails
			JSONObject u = me(p);
			List<String> ids = List.of(p.getOrDefault("ids", "").split(","));
			List<JSONObject> l = rows("mails", y -> mine(u, y) && ids.contains(y.getString("id")));
			check(!l.isEmpty(), "没有找到这些信件");
			if (code == 306) {
				a("mails").removeAll(l);
			}
			l.forEach(y -> y.put("read_status", code == 305 ? "未读" : "已读"));
		}
		case 307 -> { // register, with the SMS code of the mobile
			String n = p.getOrDefault("userName", ""), ph = p.getOrDefault("cellPhone", ""), pw = dec(p.get("pwd"));
			check(!n.isEmpty() && pw.length() >= 6, "请填写用户名和至少6位的密码");
			check(one("users", y -> n.equals(y.getString("username"))) == null, "该用户名已被注册");
			check(one("users", y -> ph.equals(y.getString("cellPhone"))) == null, "该手机号已被注册");
			sms(ph, p.get("randomCode"));
			JSONObject u = (JSONObject) d().getJSONObject("newUser").clone();
			u.putAll(obj("id", String.valueOf(nextId("users")), "username", n, "pwd", pw, "cellPhone", ph, "time", time(now()), "earned_until", time(now()),
					"lastLogin", time(now())));
			a("users").add(u);
		}
		case 308 -> {
			JSONObject u = me(p);
			check(has(p, "question") && has(p, "answer"), "请填写问题和答案");
			u.put("question", p.get("question"));
			u.put("answer", p.get("answer"));
		}
		case 309 -> { // bind a mobile checked by its SMS code
			JSONObject u = me(p);
			String ph = p.get("cellPhone");
			check(one("users", y -> y != u && ph != null && ph.equals(y.getString("cellPhone"))) == null, "该手机号已被其他用户绑定");
			sms(ph, p.get("randomCode"));
			u.put("cellPhone", ph);
		}
		case 310 -> {
			check(p.getOrDefault("email", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "请输入正确的邮箱");
			me(p).put("email", p.get("email"));
		}
		case 311 -> {
			JSONObject u = me(p);
			check(has(p, "bankName") && p.getOrDefault("account", "").length() >= 4 && has(p, "accountName"), "请完整填写银行卡信息");
			add("cards", "userId", u.get("id"), "bankName", p.get("bankName"), "account", p.get("account"), "accountName", p.get("accountName"));
		}
		case 133 -> {
			JSONObject u = me(p);
			check(a("cards").removeAll(rows("cards", y -> mine(u, y) && y.getString("id").equals(p.get("accountId")))), "银行卡不存在");
		}
		case 312, 313, 324 -> r.putAll(list(newest(own(me(p), code == 312 ? "deals" : code == 313 ? "withdrawals" : "points"), "time"), p));
		case 314 -> r.putAll(list(map(newest(rows("bids", y -> y.getString("title").contains(p.getOrDefault("key", ""))), "time"), this::bidRow), p));
		case 315 -> {
			JSONObject b = bid(p.get("borrowId"));
			JSONObject who = borrower(b);
			JSONArray items = new JSONArray();
			for (Object m : find("products", b.getString("productId")).getJSONArray("reviewMaterial")) {
				String st = who.getJSONObject("materials").getString((String) m);
				boolean ok = "已通过".equals(st);
				items.add(obj("name", m, "status", st == null ? "未提交" : st, "visible", ok,
						"image", ok ? "/images/material_" + who.get("id") + "_" + items.size() + ".png" : ""));
			}
			r.putAll(obj("title", b.get("title"), "amount", b.get("amount"), "annualRate", b.get("apr"), "period", b.get("period"),
					"period_unit", b.get("period_unit"), "schedule", schedule(b), "borrowerName", who.get("username"), "auditItems", items));
		}
		case 316 -> {
			List<JSONObject> l = map(rows("debts", y -> true), this::debtRow);
			l.removeIf(y -> !y.getString("title").contains(p.getOrDefault("key", "")));
			r.putAll(list(l, p));
		}
		case 317 -> r.putAll(debtRow(debt(p.get("creditorId"))));
		case 319 -> {
			JSONObject u = me(p);
			JSONObject x = debt(p.get("id"));
			JSONObject buyer = find("users", x.getString("buyerId"));
			r.putAll(debtRow(x));
			r.put("buyerName", buyer == null ? "" : buyer.get("username"));
			r.put("isTransferor", x.getString("sellerId").equals(u.getString("id")));
		}
		case 321 -> {
			JSONObject x = find("products", p.get("id"));
			check(x != null, "产品不存在");
			r.putAll(x);
		}
		case 322 -> { // a new loan request, raising at once
			JSONObject u = me(p);
			JSONObject x = find("products", p.get("productId"));
			double amt = amount(p), apr = Double.parseDouble(p.get("apr"));
			check(x != null && has(p, "title"), "请选择产品并填写标题");
			check(apr > 0 && Integer.parseInt(p.get("period")) > 0, "请填写利率和期限");
			check(amt <= u.getDoubleValue("creditLimit") - used(u), "借款金额超过可用额度");
			add("bids", "userId", u.get("id"), "productId", x.get("id"), "title", p.get("title"), "amount", amt, "apr", apr,
					"period", Integer.parseInt(p.get("period")), "period_unit", 0, "repayType", 1, "minTenderedSum", 50, "status", 1, "time", time(now()));
			r.put("msg", "借款申请已提交");
		}
		case 323 -> {
			JSONObject u = me(p);
			amount(p);
			check(own(u, "applications").isEmpty(), "您已有一个额度申请在审核中");
			add("applications", "userId", u.get("id"), "reason", p.get("reason"));
			r.put("msg", "申请已提交");
		}
		case 327 -> {
			JSONObject u = me(p);
			r.putAll(list(map(newest(rows("questions", y -> mine(u, bid(y.getString("bid_id")))), "time"),
					y -> obj("title", bid(y.getString("bid_id")).get("title"), "content", y.get("content"), "username", find("users", y.getString("userId")).get("username"))), p));
		}
		case 328 -> {
			JSONObject u = me(p);
			r.putAll(list(map(rows("users", y -> u.getJSONArray("focus").contains(y.get("id"))), y -> obj("username", y.get("username"))), p));
		}
		case 329 -> r.putAll(list(news(1), p));
		case 332 -> { // the current period of an investor's bill
			JSONObject x = invest(me(p), p.get("billId"));
			JSONObject b = bidOf(x);
			int n = plan(b).size();
			check(n > 0, "该借款尚未开始还款");
			r.putAll(period(x, Math.min(b.getIntValue("has_payback_period"), n - 1)));
		}
		case 333 -> {
			JSONObject b = bidOf(invest(me(p), p.get("billId")));
			r.putAll(obj("title", b.get("title"), "userName", borrower(b).get("username"), "amount", b.get("amount"),
					"apr", b.get("apr"), "period", b.get("period") + new String[]{"年", "个月", "天"}[b.getIntValue("period_unit") + 1],
					"repayWay", REPAY_WAYS[b.getIntValue("repayType")]));
		}
		case 334 -> {
			JSONObject x = invest(me(p), p.get("billId"));
			JSONArray l = new JSONArray();
			for (int k = 0; k < bidOf(x).getIntValue("has_payback_period"); k++) {
				l.add(period(x, k));
			}
			r.put("list", l);
		}
		case 335 -> { // my loans' current periods; a bill is "<loan id>_<period>"
			JSONObject u = me(p);
			r.putAll(list(map(rows("bids", y -> mine(u, y) && next(y) != null), y -> obj("id", y.getString("id") + "_" + (y.getIntValue("has_payback_period") + 1),
					"title", y.get("title"), "amount", round(next(y)[0] + next(y)[1]), "repayment_time", time((long) next(y)[2]))), p));
		}
		case 336, 337 -> { // my investments in loans being repaid, or repaid
			JSONObject u = me(p);
			r.putAll(list(map(rows("invests", y -> mine(u, y) && bidOf(y).getIntValue("status") == code - 332), y -> {
				JSONObject b = bidOf(y);
				double[] s = share(y);
				return obj("title", b.get("title"), "bid_amount", str(s[0]), "invest_amount", str(s[0]), "receiving_amount", s[4],
						"has_received_amount", s[2], "has_payback_period", String.valueOf(b.getIntValue("has_payback_period")), "period", plan(b).size(),
						"apr", str(b.getDoubleValue("apr")), "last_repay_time", b.get("last_repay_time"));
			}), p));
		}
		case 339, 340 -> { // debts I transfer, or that I bought or bid for
			JSONObject u = me(p);
			r.putAll(list(map(rows("debts", y -> u.getString("id").equals(y.getString(code == 339 ? "sellerId" : "buyerId"))), this::debtRow), p));
		}
		case 341 -> { // a recovered trade password replaces the user's
			JSONObject u = me(p);
			String nw = dec(p.get("newdealpwd"));
			check(nw.length() >= 6, "新密码至少6位");
			u.put("dealPwd", nw);
			r.put("msg", "交易密码设置成功");
		}
		case 342 -> { // a member's public profile
			JSONObject m = named(p.get("name"));
			r.putAll(obj("username", m.get("username"), "headImg", m.get("headImg"), "borrow_rank", m.get("borrow_rank"), "time", m.get("time"),
					"native_place", (option("provinceList", m.get("registedPlacePro")) + " " + option("cityList", m.get("registedPlaceCity"))).trim(),
					"residence", m.get("residence"), "last_login", m.get("lastLogin"), "borrow_count", own(m, "bids").size(), "invest_count", own(m, "invests").size()));
		}
		case 343 -> { // follow a member
			JSONObject u = me(p);
			JSONObject m = named(p.get("name"));
			check(m != u, "不能关注自己");
			check(!u.getJSONArray("focus").contains(m.get("id")), "您已关注该用户");
			u.getJSONArray("focus").add(m.get("id"));
			r.put("msg", "关注成功");
		}
		default -> throw new Fail(-3, "不支持的操作: " + code);
		}
	}

	/** The escrow operations: checks only, or (go) carries them out; answers the result message. */
	private String pay(int code, Map<String, String> p, boolean go) {
		JSONObject u = me(p);
		if (code != 201 && !has(u, "payAccount")) {
			throw new Fail(-31, "您未开通资金托管账号");
		}
		if ((code == 16 || code == 212 || code == 318) && !u.getBooleanValue("authorized")) {
			throw new Fail(-32, "您尚未签约授权");
		}
		switch (code) {
		case 16 -> { // invest: amount in shares for a share bid, else in yuan
			JSONObject b = bid(p.get("borrowId"));
			double avg = b.getDoubleValue("averageInvestAmount"), amt = Double.parseDouble(p.get("amount")) * (avg > 0 ? avg : 1);
			check(raising(b) && need(b) > 0, "该借款已不可投");
			check(!mine(u, b), "不能投资自己的借款");
			check(amt > 0 && amt <= need(b), "投资金额超过可投金额");
			check(avg > 0 || amt >= b.getDoubleValue("minTenderedSum") || amt == need(b), "投资金额低于最低投标金额");
			check(amt <= u.getDoubleValue("balance"), "余额不足");
			if (b.getBooleanValue("isDealPassword")) {
				tradePwd(u, dec(p.get("dealPwd")));
			}
			if (go) {
				money(u, -amt, "投标");
				b.put("has_invest_amount", round(b.getDoubleValue("has_invest_amount") + amt));
				add("invests", "userId", u.get("id"), "bid_id", b.get("id"), "amount", amt, "time", time(now()));
				add("points", "userId", u.get("id"), "remark", "投标奖励", "score", (int) (amt / 100), "time", time(now()));
				if (need(b) == 0) { // full: the loan is paid out and repayment starts
					b.putAll(obj("status", 4, "repay_time", time(now()), "has_payback_period", 0));
					money(borrower(b), b.getDoubleValue("amount"), "借款到账");
				}
			}
			return "投标成功";
		}
		case 144 -> { // withdraw to the bound card
			double amt = amount(p), fee = d().getJSONObject("platform").getDoubleValue("withdrawFee");
			check(!own(u, "cards").isEmpty(), "请先绑定银行卡");
			check(amt > fee && amt <= u.getDoubleValue("balance"), "提现金额须大于手续费且不超过可提现金额");
			if (go) {
				money(u, -amt, "提现");
				add("withdrawals", "userId", u.get("id"), "amount", amt, "fee", fee, "status", "成功", "time", time(now()));
			}
			return "提现成功，到账" + str(amt - fee) + "元";
		}
		case 168 -> {
			check(!u.getBooleanValue("authorized"), "您已签约授权");
			if (go) {
				u.put("authorized", true);
			}
			return "签约授权成功";
		}
		case 172 -> { // the escrow page asks for the card
			if (go) {
				check(has(p, "bankName") && p.getOrDefault("account", "").length() >= 4, "请填写银行和卡号");
				add("cards", "userId", u.get("id"), "bankName", p.get("bankName"), "account", p.get("account"), "accountName", u.get("realName"));
			}
			return "绑定银行卡成功";
		}
		case 201 -> { // open the escrow account; it fixes name and ID number
			check(!has(u, "payAccount"), "您已开通托管账户");
			check(has(p, "realName") && has(p, "idNo") && has(p, "cellPhone1") && has(p, "email"), "请完整填写开户信息");
			if (go) {
				u.putAll(obj("payAccount", "PNR" + (100000 + Long.parseLong(u.getString("id"))), "realName", p.get("realName"),
						"idNo", p.get("idNo"), "isAddBaseInfo", true, "email", p.get("email")));
			}
			return "开户成功";
		}
		case 203 -> {
			double amt = amount(p);
			if (go) {
				money(u, amt, "充值");
				autoIn(u);
			}
			return "充值成功";
		}
		case 208 -> { // account balance -> current account
			double amt = amount(p);
			tradePwd(u, p.get("trade_pwd"));
			check(amt <= u.getDoubleValue("balance"), "余额不足");
			if (go) {
				current(u, amt, 1, "转入天添财");
			}
			return "转入成功";
		}
		case 211 -> {
			check(u.getIntValue("current_auto_status") == 1, "自动转入未开启");
			if (go) {
				u.put("current_auto_status", 0);
			}
			return "已关闭自动转入";
		}
		case 212 -> { // automatic transfer in of what exceeds the kept amount
			double keep = Double.parseDouble(p.getOrDefault("amount", "0"));
			tradePwd(u, p.get("trade_pwd"));
			check(keep >= 0, "请输入保留金额");
			if (go) {
				u.putAll(obj("current_auto_status", 1, "beforeAmount", keep));
				autoIn(u);
			}
			return "已开启自动转入";
		}
		case 318 -> { // bid in a debt auction; the sum stays frozen until the deal or a higher bid
			JSONObject dt = debt(p.get("creditorId"));
			double amt = amount(p);
			check(status(dt) == 1, "竞拍已结束");
			check(!dt.getString("sellerId").equals(u.getString("id")), "不能竞拍自己转让的债权");
			check(amt >= dt.getDoubleValue("transfer_price") && amt > dt.getDoubleValue("max_price"), "出价须不低于转让底价且高于当前最高价");
			check(amt <= u.getDoubleValue("balance"), "余额不足");
			if (go) {
				freeze(find("users", dt.getString("buyerId")), -dt.getDoubleValue("max_price"));
				freeze(u, amt);
				dt.putAll(obj("max_price", amt, "buyerId", u.get("id"), "join_times", dt.getIntValue("join_times") + 1));
			}
			return "竞拍出价成功";
		}
		case 320 -> { // the transferor confirms: the buyer's frozen sum pays for the investment
			JSONObject dt = debt(p.get("id")), buyer = find("users", dt.getString("buyerId"));
			check(dt.getString("sellerId").equals(u.getString("id")) && status(dt) == 3, "该债权不能成交");
			if (go) {
				buyer.put("frozen_amount", round(buyer.getDoubleValue("frozen_amount") - dt.getDoubleValue("max_price")));
				money(u, dt.getDoubleValue("max_price"), "债权转让");
				find("invests", dt.getString("investId")).put("userId", buyer.get("id"));
				dt.put("status", 4);
			}
			return "债权成交";
		}
		case 338 -> { // the borrower repays the bill of the next period; the investors get their shares
			String[] bill = p.getOrDefault("billId", "").split("_");
			JSONObject b = bid(bill[0]);
			double[] n = next(b);
			check(mine(u, b) && n != null && bill.length == 2 && bill[1].equals(String.valueOf(b.getIntValue("has_payback_period") + 1)), "该账单不存在或已还清");
			check(n[0] + n[1] <= u.getDoubleValue("balance"), "余额不足，请先充值");
			if (go) {
				money(u, -round(n[0] + n[1]), "还款");
				for (JSONObject i : rows("invests", y -> y.getString("bid_id").equals(b.getString("id")))) {
					JSONObject to = find("users", i.getString("userId"));
					money(to, round((n[0] + n[1]) * part(i)), "回款");
					autoIn(to);
				}
				int k = b.getIntValue("has_payback_period") + 1;
				b.putAll(obj("has_payback_period", k, "last_repay_time", time(now())));
				if (k == plan(b).size()) {
					b.put("status", 5);
				}
			}
			return "还款成功";
		}
		default -> throw new Fail(-3, "不支持的操作: " + code);
		}
	}

	/** The /chinapnr page: carries out the order its form names and answers the result. */
	JSONObject payPage(Map<String, String> form) {
		JSONObject o = d().getJSONObject("orders").getJSONObject(form.get("orderNo"));
		if (o == null) {
			return obj("error", -3, "msg", "订单不存在或已处理");
		}
		d().getJSONObject("orders").remove(form.get("orderNo"));
		Map<String, String> p = new HashMap<>();
		o.forEach((k, v) -> p.put(k, String.valueOf(v)));
		form.forEach(p::putIfAbsent);
		try {
			return obj("error", -1, "msg", pay(Integer.parseInt(p.get("OPT")), p, true));
		} catch (Fail f) {
			return obj("error", f.code, "msg", f.getMessage());
		}
	}

	/** An auto-submitting form to the escrow page; card binding asks for the card first. */
	private static String form(int code, String no) {
		String in = code == 172 ? "开户银行 <input name=\"bankName\" value=\"招商银行\"><br>卡号 <input name=\"account\"><br><input type=\"submit\" value=\"绑定\">" : "";
		return "<html><body" + (code == 172 ? "" : " onload=\"document.forms[0].submit()\"") + "><form method=\"post\" action=\"/chinapnr/pay\">"
				+ "<input type=\"hidden\" name=\"orderNo\" value=\"" + no + "\">" + in + "</form></body></html>";
	}

	// ---- rows in the replies

	private JSONObject bidRow(JSONObject b) {
		return obj("id", b.getLongValue("id"), "title", b.get("title"), "apr", b.get("apr"), "amount", b.get("amount"), "period", b.get("period"),
				"period_unit", b.get("period_unit"), "loan_schedule", schedule(b), "status", b.get("status"),
				"borrow_rank", borrower(b).get("borrow_rank"));
	}

	/** A loan still raising, with the counts of its borrower's materials not handed in and not passed. */
	private JSONObject auditView(JSONObject b) {
		JSONObject mat = borrower(b).getJSONObject("materials");
		List<Object> need = find("products", b.getString("productId")).getJSONArray("reviewMaterial");
		return obj("id", b.getString("id"), "title", b.get("title"), "small_image_filename", img(b),
				"product_item_count", String.valueOf(need.stream().filter(m -> !mat.containsKey(m)).count()),
				"user_item_count_false", String.valueOf(need.stream().filter(m -> mat.containsKey(m) && !"已通过".equals(mat.get(m))).count()));
	}

	/** An investment as a bill: this period's share, due date and state. */
	private JSONObject bill(JSONObject i) {
		JSONObject b = bidOf(i);
		double[] n = next(b);
		String st = b.getIntValue("status") == 5 ? "已还款" : n != null && n[2] < now() ? "已逾期" : "未还款";
		return obj("sign", i.getString("id"), "title", b.get("title"), "amount", n == null ? 0 : round((n[0] + n[1]) * part(i)),
				"repayment_time", time(n == null ? ms(b, b.containsKey("repay_time") ? "repay_time" : "time") : (long) n[2]), "status", st);
	}

	/** Period k of an investment's bill: its part of that period of the loan's plan. */
	private JSONObject period(JSONObject i, int k) {
		JSONObject b = bidOf(i);
		List<double[]> pl = plan(b);
		double f = part(i);
		return obj("period", (k + 1) + "/" + pl.size(), "repayDate", time((long) pl.get(k)[2]), "principal", round(pl.get(k)[0] * f),
				"interest", round(pl.get(k)[1] * f), "amount", round((pl.get(k)[0] + pl.get(k)[1]) * f),
				"status", k < b.getIntValue("has_payback_period") ? "已收" : "待收");
	}

	/** A debt transfer as the lists show it, its principal left from the investment behind it. */
	private JSONObject debtRow(JSONObject d) {
		JSONObject i = find("invests", d.getString("investId"));
		return obj("id", d.getLongValue("id"), "sign", d.getString("id"), "title", bidOf(i).get("title"), "transfer_reason", d.get("transfer_reason"),
				"debt_amount", share(i)[3], "transfer_price", d.get("transfer_price"), "max_price", d.get("max_price"),
				"join_times", d.get("join_times"), "end_time", d.get("end_time"), "status", status(d));
	}

	/** A debt's status; an auction past its end is 3 with a bid, else 2. */
	private static int status(JSONObject d) {
		int st = d.getIntValue("status");
		return st == 1 && ms(d, "end_time") <= now() ? d.getIntValue("join_times") > 0 ? 3 : 2 : st;
	}

	private JSONObject debt(String id) {
		JSONObject d = find("debts", id);
		check(d != null, "债权不存在");
		return d;
	}

	private List<JSONObject> news(int type) {
		return newest(rows("news", y -> y.getIntValue("type") == type), "time");
	}

	// ---- loans and money

	/** The repayment plan of a loan: {principal, interest, due ms} per period, from the day it was paid out. */
	private List<double[]> plan(JSONObject b) {
		List<double[]> l = new ArrayList<>();
		if (!b.containsKey("repay_time")) {
			return l;
		}
		int unit = b.getIntValue("period_unit"), per = b.getIntValue("period"), type = b.getIntValue("repayType");
		int m = unit == -1 ? per * 12 : per, n = unit == 1 || type == 3 ? 1 : m;
		double a = b.getDoubleValue("amount"), r = b.getDoubleValue("apr") / 1200, left = a;
		double pay = a * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
		for (int i = 1; i <= n; i++) {
			double in, pr;
			if (unit == 1) {
				in = a * r * 12 * per / 365;
				pr = a;
			} else if (type == 1) {
				in = left * r;
				pr = pay - in;
			} else {
				in = type == 2 ? a * r : a * r * m;
				pr = i == n ? a : 0;
			}
			left -= pr;
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(ms(b, "repay_time"));
			c.add(unit == 1 ? Calendar.DATE : Calendar.MONTH, unit == 1 ? per : n == 1 ? m : i);
			l.add(new double[]{round(pr), round(in), c.getTimeInMillis()});
		}
		return l;
	}

	private static double months(JSONObject b) {
		int unit = b.getIntValue("period_unit"), per = b.getIntValue("period");
		return unit == 1 ? per / 30.0 : unit == 0 ? per : per * 12;
	}

	/** The periods of a loan's plan not yet repaid. */
	private List<double[]> unpaid(JSONObject b) {
		List<double[]> pl = plan(b);
		return pl.subList(b.getIntValue("has_payback_period"), pl.size());
	}

	/** The next unpaid period of a loan being repaid, or null. */
	private double[] next(JSONObject b) {
		List<double[]> l = unpaid(b);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The principal my loans take from my credit limit: all of it while raising, the unpaid part while repaid. */
	private double used(JSONObject u) {
		return own(u, "bids").stream().mapToDouble(b -> raising(b) ? b.getDoubleValue("amount") : unpaid(b).stream().mapToDouble(x -> x[0]).sum()).sum();
	}

	/** The part of its loan an investment holds. */
	private double part(JSONObject i) {
		return i.getDoubleValue("amount") / bidOf(i).getDoubleValue("amount");
	}

	/** An investment's {principal, interest, received, principal left, still to receive}, from its loan's plan. */
	private double[] share(JSONObject i) {
		JSONObject b = bidOf(i);
		double f = part(i), in = 0, got = 0, left = i.getDoubleValue("amount");
		List<double[]> pl = plan(b);
		for (int k = 0; k < pl.size(); k++) {
			in += pl.get(k)[1] * f;
			if (k < b.getIntValue("has_payback_period")) {
				got += (pl.get(k)[0] + pl.get(k)[1]) * f;
				left -= pl.get(k)[0] * f;
			}
		}
		in = round(in);
		got = round(got);
		return new double[]{i.getDoubleValue("amount"), in, got, round(left), round(i.getDoubleValue("amount") + in - got)};
	}

	private double need(JSONObject b) {
		return round(b.getDoubleValue("amount") - b.getDoubleValue("has_invest_amount"));
	}

	private static boolean raising(JSONObject b) {
		return b.getIntValue("status") >= 1 && b.getIntValue("status") <= 3;
	}

	private static String schedule(JSONObject b) {
		return String.valueOf(Math.floor(b.getDoubleValue("has_invest_amount") * 1000 / b.getDoubleValue("amount")) / 10);
	}

	private static String img(JSONObject b) {
		return "/images/bid_" + b.getString("id") + ".png";
	}

	/** Frozen money: auction bids plus investments in loans still raising. */
	private double frozen(JSONObject u) {
		return round(u.getDoubleValue("frozen_amount") + invests(u).stream().filter(y -> raising(bidOf(y)))
				.mapToDouble(y -> y.getDoubleValue("amount")).sum());
	}

	/** Interest received on investments plus current-account earnings. */
	private double income(JSONObject u) {
		double in = 0;
		for (JSONObject i : invests(u)) {
			double[] s = share(i);
			in += s[2] - (s[0] - s[3]);
		}
		return round(in + earned(own(u, "earnings")));
	}

	private static double earned(List<JSONObject> earnings) {
		return round(earnings.stream().mapToDouble(y -> y.getDoubleValue("current_account_earnings")).sum());
	}

	private List<JSONObject> members(JSONObject u) {
		return rows("users", y -> u.getString("username").equals(y.getString("recommender")));
	}

	private double invested(JSONObject u) {
		return invests(u).stream().mapToDouble(y -> y.getDoubleValue("amount")).sum();
	}

	private double cps() {
		return d().getJSONObject("platform").getDoubleValue("cpsRate");
	}

	/** Changes the balance and writes the account record. */
	private void money(JSONObject u, double amt, String kind) {
		u.put("balance", round(u.getDoubleValue("balance") + amt));
		add("deals", "userId", u.get("id"), "kind", kind, "amount", round(amt), "balance", u.get("balance"), "time", time(now()));
	}

	private void freeze(JSONObject u, double amt) {
		if (u != null) {
			money(u, -amt, amt > 0 ? "竞拍冻结" : "竞拍解冻");
			u.put("frozen_amount", round(u.getDoubleValue("frozen_amount") + amt));
		}
	}

	/** Moves money from the balance into the current account (out when amt < 0) and records it as a transfer of that type. */
	private void current(JSONObject u, double amt, int type, String kind) {
		money(u, -amt, kind);
		u.put("current_account_amount", round(u.getDoubleValue("current_account_amount") + amt));
		add("transfers", "userId", u.get("id"), "type", type, "in_money", Math.abs(amt), "in_date", time(now()));
	}

	/** With automatic transfer on, what exceeds the kept amount goes into the current account. */
	private void autoIn(JSONObject u) {
		double x = round(u.getDoubleValue("balance") - u.getDoubleValue("beforeAmount"));
		if (u.getIntValue("current_auto_status") == 1 && x > 0) {
			current(u, x, 2, "自动转入天添财");
		}
	}

	/** Books the current account's daily earnings up to now. */
	private void accrue(JSONObject u) {
		double rate = d().getJSONObject("platform").getDoubleValue("currentRate");
		long t = ms(u, "earned_until");
		for (; t + DAY <= now(); t += DAY) {
			double e = round(u.getDoubleValue("current_account_amount") * rate / 100 / 365);
			u.put("current_account_amount", round(u.getDoubleValue("current_account_amount") + e));
			add("earnings", "userId", u.get("id"), "interest", rate, "current_account_earnings", e, "earnings_date", time(t + DAY));
		}
		u.put("earned_until", time(t));
	}

	private void tradePwd(JSONObject u, String pwd) {
		check(has(u, "dealPwd"), "请先设置交易密码");
		check(u.getString("dealPwd").equals(pwd), "交易密码错误");
	}

	/** Checks and uses up the SMS code sent to a mobile. */
	private void sms(String phone, String code) {
		check(code != null && code.equals(d().getJSONObject("sms").getString(phone)), "短信验证码错误");
		d().getJSONObject("sms").remove(phone);
	}

	// ---- lookups and shapes

	private JSONObject d() {
		return server.data;
	}

	private JSONArray a(String coll) {
		return d().getJSONArray(coll);
	}

	private List<JSONObject> rows(String coll, Predicate<JSONObject> f) {
		return a(coll).stream().map(o -> (JSONObject) o).filter(f).collect(Collectors.toList());
	}

	private JSONObject one(String coll, Predicate<JSONObject> f) {
		return rows(coll, f).stream().findFirst().orElse(null);
	}

	JSONObject find(String coll, Object id) {
		return id == null ? null : one(coll, y -> id.toString().equals(y.getString("id")));
	}

	/** A user by id, else the login has expired (-2). */
	private JSONObject user(String id) {
		JSONObject u = find("users", id);
		if (u == null) {
			throw new Fail(-2, "登录已过期，请重新登录");
		}
		accrue(u);
		return u;
	}

	/** The calling user, under whichever name the caller sends the id. */
	private JSONObject me(Map<String, String> p) {
		return user(has(p, "userId") ? p.get("userId") : has(p, "user_id") ? p.get("user_id") : p.get("id"));
	}

	private static boolean mine(JSONObject u, JSONObject row) {
		return u.getString("id").equals(row.getString("userId"));
	}

	private List<JSONObject> own(JSONObject u, String coll) {
		return rows(coll, y -> mine(u, y));
	}

	/** A user by user name, else refused. */
	private JSONObject named(String n) {
		JSONObject u = one("users", y -> y.getString("username").equals(n));
		check(u != null, "用户不存在");
		return u;
	}

	/** The name of an entry of a choice list in options, or "". */
	private String option(String list, Object id) {
		for (Object o : d().getJSONObject("options").getJSONArray(list)) {
			if (String.valueOf(id).equals(((JSONObject) o).getString("id"))) {
				return ((JSONObject) o).getString("name");
			}
		}
		return "";
	}

	private JSONObject bid(String id) {
		JSONObject b = find("bids", id);
		check(b != null, "借款不存在");
		return b;
	}

	private JSONObject borrower(JSONObject b) {
		return find("users", b.getString("userId"));
	}

	private JSONObject bidOf(JSONObject invest) {
		return find("bids", invest.getString("bid_id"));
	}

	private List<JSONObject> invests(JSONObject u) {
		return newest(own(u, "invests"), "time");
	}

	private JSONObject invest(JSONObject u, String sign) {
		JSONObject i = find("invests", sign);
		check(i != null && mine(u, i), "账单不存在");
		return i;
	}

	private long nextId(String coll) {
		return a(coll).stream().mapToLong(o -> ((JSONObject) o).getLongValue("id")).max().orElse(0) + 1;
	}

	private void add(String coll, Object... kv) {
		JSONObject row = obj("id", nextId(coll));
		row.putAll(obj(kv));
		a(coll).add(row);
	}

	private static List<JSONObject> newest(List<JSONObject> l, String key) {
		l.sort(Comparator.comparingLong((JSONObject y) -> ms(y, key)).reversed());
		return l;
	}

	private static List<JSONObject> map(List<JSONObject> l, Function<JSONObject, JSONObject> f) {
		return l.stream().map(f).collect(Collectors.toList());
	}

	/** One page (18 rows) of a list; pages count from 1. */
	private static JSONArray page(List<JSONObject> l, String no) {
		int n = no == null || no.isEmpty() ? 1 : Math.max(1, Integer.parseInt(no));
		return new JSONArray(new ArrayList<Object>(l.subList(Math.min(l.size(), (n - 1) * PAGE), Math.min(l.size(), n * PAGE))));
	}

	private static JSONObject list(List<JSONObject> l, Map<String, String> p) {
		return obj("totalNum", l.size(), "list", page(l, p.get("currPage")));
	}

	private static JSONObject pageOf(List<JSONObject> l, Map<String, String> p) {
		return obj("page", page(l, p.get("currPage")), "totalCount", l.size());
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONObject time(long ms) {
		return obj("time", ms);
	}

	private static long ms(JSONObject row, String key) {
		return row.getJSONObject(key).getLongValue("time");
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private static String stamp(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date(ms));
	}

	private static String ym(long ms) {
		return new SimpleDateFormat("yyyy-MM").format(new Date(ms));
	}

	private static double round(double x) {
		return Math.round(x * 100) / 100.0;
	}

	private static String str(double x) {
		return String.format("%.2f", x);
	}

	private static boolean has(Map<String, ?> m, String k) {
		return m.get(k) != null && !m.get(k).toString().isEmpty();
	}

	private static double amount(Map<String, String> p) {
		double x = Double.parseDouble(p.getOrDefault("amount", ""));
		check(x > 0, "请输入正确的金额");
		return round(x);
	}

	private static void check(boolean ok, String msg) {
		if (!ok) {
			throw new Fail(-3, msg);
		}
	}

	/** The 3DES the app sends passwords in, with the key it shares with DataHandler. */
	private static String dec(String s) {
		try {
			Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DataHandler.DES_KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
			return new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Fail(-3, "密码格式不正确");
		}
	}
}
