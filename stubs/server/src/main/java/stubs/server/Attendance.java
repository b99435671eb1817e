package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server dispatches for attendance (the "signins" rows: one per baby and date with
 * intime/outtime) and the daily home-school reports (the "exchanges" rows: one per baby and date).
 */
class Attendance {
	static void register(Map<String, Dispatch> d) {
		d.put("teacher.getbabysigninlist", (s, info, files) -> signinList(s, info));
		d.put("teacher.savesignin", (s, info, files) -> saveSignin(s, info));
		d.put("teacher.getdylist", (s, info, files) -> monthCounts(s, info));
		d.put("parent.getbabyattendance", (s, info, files) -> babyMonth(s, info));
		d.put("teacher.getnodateeval", (s, info, files) -> notEvaluated(s, info));
		d.put("teacher.getbabyrpcount", (s, info, files) -> reportCounts(s, info));
		d.put("teacher.submitexchange", (s, info, files) -> submitExchange(s, info));
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	/** 学校某班的宝宝 */
	private static List<JsonObject> babies(Store s, JsonElement info) {
		List<JsonObject> l = s.all("babies", "classkey", Store.str(info, "classkey"));
		l.removeIf(b -> !Store.str(b, "schoolkey").equals(Store.str(info, "schoolkey")));
		return l;
	}

	/** 宝宝某天的签到行，没有时为 null */
	private static JsonObject signin(Store s, String babykey, String date) {
		for (JsonObject r : s.all("signins", "babykey", babykey))
			if (date.equals(Store.str(r, "date")))
				return r;
		return null;
	}

	/** 宝宝某天的日评行，没有时为 null */
	private static JsonObject exchange(Store s, String babykey, String date) {
		for (JsonObject r : s.all("exchanges", "babykey", babykey))
			if (date.equals(Store.str(r, "exchangedate")))
				return r;
		return null;
	}

	/** flg 0：今天已签到的为 "true"；flg 1：今天已签退的为 "true" */
	private static JsonElement signinList(Store s, JsonElement info) {
		String field = "1".equals(Store.str(info, "flg")) ? "outtime" : "intime";
		JsonObject c = s.find("classes", "classkey", Store.str(info, "classkey"));
		JsonArray list = new JsonArray();
		for (JsonObject b : babies(s, info)) {
			String time = Store.str(signin(s, Store.str(b, "babykey"), today()), field);
			JsonObject item = Store.copy(b, "babykey", "babyname", "babyimage", "classkey", "schoolkey");
			item.addProperty("classname", Store.str(c, "classname"));
			item.addProperty("signin", String.valueOf(!time.isEmpty()));
			item.addProperty("signintime", time);
			list.add(item);
		}
		return list;
	}

	/** qdtype 0 签到、1 签退，记下现在的时间；宝宝不存在或签退前没有签到时整批不保存，返回 "false" */
	private static JsonElement saveSignin(Store s, JsonElement info) {
		for (JsonElement e : info.getAsJsonArray()) {
			JsonObject b = s.find("babies", "babykey", Store.str(e, "babykey"));
			if (b == null || !Store.str(b, "schoolkey").equals(Store.str(e, "schoolkey")))
				return Store.issign(false);
			if ("1".equals(Store.str(e, "qdtype")) && Store.str(signin(s, Store.str(b, "babykey"), today()), "intime").isEmpty())
				return Store.issign(false);
		}
		String now = LocalTime.now().format(DateTimeFormatter.ofPattern("H:mm"));
		for (JsonElement e : info.getAsJsonArray()) {
			JsonObject b = s.find("babies", "babykey", Store.str(e, "babykey"));
			JsonObject r = signin(s, Store.str(b, "babykey"), today());
			if (r == null) {
				r = new JsonObject();
				r.addProperty("signinkey", s.nextKey());
				for (String f : new String[] { "babykey", "schoolkey", "classkey" })
					r.addProperty(f, Store.str(b, f));
				r.addProperty("date", today());
				r.addProperty("intime", "");
				r.addProperty("outtime", "");
				s.rows("signins").add(r);
			}
			r.addProperty("teacherkey", Store.str(e, "teacherkey"));
			r.addProperty("1".equals(Store.str(e, "qdtype")) ? "outtime" : "intime", now);
		}
		return Store.issign(true);
	}

	/** 宝宝某年某月的签到行（month 不补零） */
	private static List<JsonObject> month(Store s, String babykey, JsonElement info) {
		String prefix = String.format("%s-%02d-", Store.str(info, "year"), Integer.parseInt(Store.str(info, "month")));
		List<JsonObject> l = s.all("signins", "babykey", babykey);
		l.removeIf(r -> !Store.str(r, "date").startsWith(prefix));
		return l;
	}

	/** 班里每个宝宝当月有入园时间的天数 */
	private static JsonElement monthCounts(Store s, JsonElement info) {
		JsonArray list = new JsonArray();
		for (JsonObject b : babies(s, info)) {
			Set<String> days = new HashSet<>();
			for (JsonObject r : month(s, Store.str(b, "babykey"), info))
				if (!Store.str(r, "intime").isEmpty())
					days.add(Store.str(r, "date"));
			JsonObject item = Store.copy(b, "babykey", "babyname", "babyimage");
			item.addProperty("dydatecount", String.valueOf(days.size()));
			list.add(item);
		}
		return list;
	}

	/** 一个宝宝当月的入园、出园时间 */
	private static JsonElement babyMonth(Store s, JsonElement info) {
		String babykey = Store.str(info, "babykey");
		JsonArray rows = new JsonArray();
		for (JsonObject r : month(s, babykey, info)) {
			JsonObject row = new JsonObject();
			row.addProperty("dates", Store.str(r, "date"));
			row.addProperty("intime", Store.str(r, "intime"));
			row.addProperty("outtime", Store.str(r, "outtime"));
			rows.add(row);
		}
		JsonObject out = new JsonObject();
		out.addProperty("babykey", babykey);
		out.addProperty("babyname", Store.str(s.find("babies", "babykey", babykey), "babyname"));
		out.add("rows", rows);
		return out;
	}

	/** 班里 dates 当天还没有日评的宝宝 */
	private static JsonElement notEvaluated(Store s, JsonElement info) {
		JsonArray list = new JsonArray();
		for (JsonObject b : babies(s, info))
			if (exchange(s, Store.str(b, "babykey"), Store.str(info, "dates")) == null) {
				JsonObject item = Store.copy(b, "babykey", "babyname", "babyimage");
				list.add(item);
			}
		return list;
	}

	/** 全班人数、今天已发送日评的人数和其余人数 */
	private static JsonElement reportCounts(Store s, JsonElement info) {
		List<JsonObject> l = babies(s, info);
		int sent = 0;
		for (JsonObject b : l)
			if (exchange(s, Store.str(b, "babykey"), today()) != null)
				sent++;
		JsonObject out = new JsonObject();
		out.addProperty("classstucount", String.valueOf(l.size()));
		out.addProperty("yfscount", String.valueOf(sent));
		out.addProperty("wfscount", String.valueOf(l.size() - sent));
		return out;
	}

	/** 每个宝宝今天一条日评（已有则覆盖）；有不认识的宝宝时不保存，返回 "false" */
	private static JsonElement submitExchange(Store s, JsonElement info) {
		for (JsonElement e : info.getAsJsonArray())
			if (s.find("babies", "babykey", Store.str(e, "babykey")) == null)
				return Store.issign(false);
		for (JsonElement e : info.getAsJsonArray()) {
			JsonObject b = s.find("babies", "babykey", Store.str(e, "babykey"));
			JsonObject r = exchange(s, Store.str(b, "babykey"), today());
			if (r == null) {
				r = new JsonObject();
				r.addProperty("exchangekey", s.nextKey());
				s.rows("exchanges").add(r);
			}
			for (String f : new String[] { "babykey", "schoolkey", "classkey" })
				r.addProperty(f, Store.str(b, f));
			r.addProperty("teacherkey", Store.str(e, "teacherkey"));
			r.addProperty("exchangedate", today());
			for (String f : new String[] { "remark", "exstate", "moodstate", "sleepstate", "stoolstate", "tempstate", "waterstate" })
				r.addProperty(f, Store.str(e, f));
		}
		return Store.issign(true);
	}
}
