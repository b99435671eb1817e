package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in server dispatches for the head teacher's school management: attendance, 园务通知, reviews. */
class Manage {
	static void register(Map<String, Dispatch> d) {
		d.put("teacher.getdymanager", (s, info, files) -> counts(s, info, false));
		d.put("teacher.getnowlist", (s, info, files) -> counts(s, info, true));
		d.put("teacher.getwqdlist", (s, info, files) -> unsigned(s, info));
		d.put("teacher.getschoolmessage", (s, info, files) -> messages(s, info));
		d.put("teacher.getschoolmessagepl", (s, info, files) -> messageComments(s, info));
		d.put("teacher.releaseschoolmessage", (s, info, files) -> releaseMessage(s, info));
		d.put("teacher.releaseschoolmessagepl", (s, info, files) -> releaseComment(s, info));
		d.put("teacher.getwshnews", (s, info, files) -> pending(s, info, "news",
				new String[] { "newkey", "schoolkey", "newtitle", "newtext", "newfbdate" }));
		d.put("teacher.getwshnotify", (s, info, files) -> pending(s, info, "notices",
				new String[] { "notkey", "schoolkey", "nottitle", "nottext", "notfbdate" }));
		d.put("teacher.getwshactivity", (s, info, files) -> pending(s, info, "activities", new String[] { "hdkey",
				"schoolkey", "classkey", "hdtitle", "hdtext", "fbdate", "linkperson", "linkphone" }));
		d.put("teacher.shnews", (s, info, files) -> approve(s, info, "news", "newkey"));
		d.put("teacher.shnotify", (s, info, files) -> approve(s, info, "notices", "notkey"));
		d.put("teacher.shactivity", (s, info, files) -> approve(s, info, "activities", "hdkey"));
	}

	/** 全园宝贝数、当天签到/签退人数（getnowlist 另加家长数与付费人数） */
	private static JsonElement counts(Store s, JsonElement info, boolean detail) {
		String schoolkey = Store.str(info, "schoolkey");
		List<JsonObject> babies = s.all("babies", "schoolkey", schoolkey);
		Set<String> in = new HashSet<>(), out = new HashSet<>();
		for (JsonObject r : s.all("signins", "date", Store.str(info, "dates")))
			if (schoolkey.equals(Store.str(r, "schoolkey"))) {
				if (!Store.str(r, "intime").isEmpty())
					in.add(Store.str(r, "babykey"));
				if (!Store.str(r, "outtime").isEmpty())
					out.add(Store.str(r, "babykey"));
			}
		JsonObject o = new JsonObject();
		o.addProperty("qycount", String.valueOf(babies.size()));
		o.addProperty("qdcount", String.valueOf(in.size()));
		o.addProperty("qtcount", String.valueOf(out.size()));
		if (detail) {
			int paid = 0;
			for (JsonObject b : babies)
				if ("1".equals(Store.str(b, "paid")))
					paid++;
			o.addProperty("qyjzcount", String.valueOf(s.all("parents", "schoolkey", schoolkey).size()));
			o.addProperty("yffcount", String.valueOf(paid));
			o.addProperty("wffcount", String.valueOf(babies.size() - paid));
		}
		return o;
	}

	/** 今天未签到（qdtype 0）或未签退（qdtype 1）的宝宝，按班级分组 */
	private static JsonElement unsigned(Store s, JsonElement info) {
		String schoolkey = Store.str(info, "schoolkey");
		String field = "1".equals(Store.str(info, "qdtype")) ? "outtime" : "intime";
		Set<String> done = new HashSet<>();
		for (JsonObject r : s.all("signins", "date", Store.now("yyyy-MM-dd")))
			if (schoolkey.equals(Store.str(r, "schoolkey")) && !Store.str(r, field).isEmpty())
				done.add(Store.str(r, "babykey"));
		JsonArray list = new JsonArray();
		for (JsonObject c : s.all("classes", "schoolkey", schoolkey)) {
			JsonObject item = new JsonObject();
			item.addProperty("schoolkey", schoolkey);
			item.addProperty("classkey", Store.str(c, "classkey"));
			item.addProperty("classname", Store.str(c, "classname"));
			JsonArray wqd = new JsonArray();
			for (JsonObject b : s.all("babies", "classkey", Store.str(c, "classkey")))
				if (!done.contains(Store.str(b, "babykey"))) {
					JsonObject baby = Store.copy(b, "babykey", "babyname", "babyimage");
					wqd.add(baby);
				}
			item.add("wqd", wqd);
			list.add(item);
		}
		return list;
	}

	/** 园务通知列表，新的在前；发布人取自老师记录 */
	private static JsonElement messages(Store s, JsonElement info) {
		JsonArray list = new JsonArray();
		for (JsonObject m : s.all("ywtz", "schoolkey", Store.str(info, "schoolkey"))) {
			JsonObject t = s.find("teachers", "teacherkey", Store.str(m, "teacherkey"));
			JsonObject item = Store.copy(m, "ywtzkey", "schoolkey", "ywtztitle", "ywtztext", "fbdate");
			item.addProperty("fbpersonname", Store.str(t, "teachername"));
			item.addProperty("fbpersonimage", Store.str(t, "teacherimage"));
			item.addProperty("plcount", String.valueOf(s.all("ywtzcomments", "ywtzkey", Store.str(m, "ywtzkey")).size()));
			list.add(item);
		}
		JsonArray newest = new JsonArray();
		for (int i = list.size() - 1; i >= 0; i--)
			newest.add(list.get(i));
		return newest;
	}

	/** 一条园务通知的评论，旧的在前 */
	private static JsonElement messageComments(Store s, JsonElement info) {
		JsonArray list = new JsonArray();
		for (JsonObject c : s.all("ywtzcomments", "ywtzkey", Store.str(info, "ywtzkey"))) {
			JsonObject t = s.find("teachers", "teacherkey", Store.str(c, "teacherkey"));
			JsonObject item = Store.copy(c, "ywtzplkey", "ywtzkey", "schoolkey", "ywtzpltext", "pltime");
			item.addProperty("personname", Store.str(t, "teachername"));
			item.addProperty("personimage", Store.str(t, "teacherimage"));
			list.add(item);
		}
		return list;
	}

	/** 本校老师才能发布，标题（≤50）和正文不能为空 */
	private static JsonElement releaseMessage(Store s, JsonElement info) {
		JsonObject t = s.inSchool("teachers", "teacherkey", info);
		String title = Store.str(info, "ywtztitle");
		if (t == null || title.isEmpty()
				|| title.length() > 50 || Store.str(info, "ywtztext").isEmpty())
			return Store.issign(false);
		JsonObject m = new JsonObject();
		m.addProperty("ywtzkey", s.nextKey());
		for (String f : new String[] { "schoolkey", "teacherkey", "ywtztitle", "ywtztext" })
			m.addProperty(f, Store.str(info, f));
		m.addProperty("fbdate", Store.now("yyyy-MM-dd HH:mm"));
		s.rows("ywtz").add(m);
		return Store.issign(true);
	}

	private static JsonElement releaseComment(Store s, JsonElement info) {
		JsonObject m = s.find("ywtz", "ywtzkey", Store.str(info, "ywtzkey"));
		if (m == null || s.find("teachers", "teacherkey", Store.str(info, "teacherkey")) == null
				|| Store.str(info, "ywtzpltext").isEmpty())
			return Store.issign(false);
		JsonObject c = new JsonObject();
		c.addProperty("ywtzplkey", s.nextKey());
		c.addProperty("schoolkey", Store.str(m, "schoolkey"));
		for (String f : new String[] { "ywtzkey", "teacherkey", "ywtzpltext" })
			c.addProperty(f, Store.str(info, f));
		c.addProperty("pltime", Store.now("yyyy-MM-dd HH:mm"));
		s.rows("ywtzcomments").add(c);
		return Store.issign(true);
	}

	/** 待审核（shstate "0"）的新闻、通知或活动，附发布人 */
	private static JsonElement pending(Store s, JsonElement info, String coll, String[] fields) {
		JsonArray list = new JsonArray();
		for (JsonObject r : s.all(coll, "schoolkey", Store.str(info, "schoolkey"))) {
			if (!"0".equals(Store.str(r, "shstate")))
				continue;
			JsonObject t = s.find("teachers", "teacherkey", Store.str(r, "teacherkey"));
			JsonObject item = new JsonObject();
			for (String f : fields)
				item.addProperty(f, Store.str(r, f));
			item.addProperty("notpersonname", Store.str(t, "teachername"));
			item.addProperty("notpersonimage", Store.str(t, "teacherimage"));
			list.add(item);
		}
		return list;
	}

	/** 审核通过：本校待审核的条目改为 shstate "1" 并记下审核人；否则 "false" */
	private static JsonElement approve(Store s, JsonElement info, String coll, String keyField) {
		JsonObject r = s.inSchool(coll, keyField, info);
		if (r == null || Store.str(info, keyField).isEmpty() || !"0".equals(Store.str(r, "shstate")))
			return Store.issign(false);
		r.addProperty("shstate", "1");
		r.addProperty("shby", Store.str(info, "teacherkey"));
		return Store.issign(true);
	}
}
