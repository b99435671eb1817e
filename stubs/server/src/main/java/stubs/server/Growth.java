package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server dispatches for parents' messages, a child's growth track (spacejc, rows with
 * babykeys[] and filelist[]) and dynamics, and their likes and comments (assessments).
 */
class Growth {
	private static final String[] FILE_FIELDS = { "filekey", "filepath", "filename", "filetype", "filetime", "filebs", "remark",
			"type", "ywkey", "pxh", "personkey", "schoolkey", "pageNo", "pageSize" };

	static void register(Map<String, Dispatch> d) {
		d.put("parent.getmessageforteacher", (s, info, files) -> messages(s, info));
		d.put("parent.releasemessagetoteacher", (s, info, files) -> releaseMessage(s, info, files));
		d.put("parent.getspacejc", (s, info, files) -> spacejc(s, info));
		d.put("parent.getbabydt", (s, info, files) -> dynamics(s, info));
		d.put("parent.getspacejcpj", (s, info, files) -> assessments(s, "jc", Store.str(info, "spacejckey"), info));
		d.put("parent.getbabydtpj", (s, info, files) -> assessments(s, "dt", Store.str(info, "tynamickey"), info));
		d.put("parent.releasebabyjcpj", (s, info, files) -> assess(s, "jc", s.find("spacejc", "spacejckey", Store.str(info, "spacejckey")), info));
		d.put("parent.releasebabydtpj", (s, info, files) -> assess(s, "dt", s.find("dynamics", "tynamickey", Store.str(info, "dynamickey")), info));
	}

	/** 老师与一个宝宝家长的留言，按时间先后；state "0" 为家长所发 */
	private static JsonElement messages(Store s, JsonElement info) {
		List<JsonObject> found = s.all("messages", "babykey", Store.str(info, "babykey"));
		found.removeIf(m -> !Store.str(m, "teacherkey").equals(Store.str(info, "teacherkey"))
				|| !Store.str(m, "schoolkey").equals(Store.str(info, "schoolkey")));
		found.sort(Comparator.comparing(m -> Store.str(m, "sdate")));
		JsonArray list = new JsonArray();
		for (JsonObject m : found) {
			JsonObject item = Store.copy(m, "messagekey", "schoolkey", "sperson", "pperson", "sdate",
					"messagetype", "messagetext", "state", "filepath", "mkey", "messagestate", "pageNo", "pageSize");
			item.addProperty("xh", String.valueOf(list.size() + 1));
			JsonObject p = person(s, "0".equals(Store.str(m, "state")) ? "2" : "1", Store.str(m, "sperson"));
			item.addProperty("personname", Store.str(p, "name"));
			item.addProperty("personimage", Store.str(p, "image"));
			list.add(item);
		}
		return list;
	}

	/** 老师(sperson)给宝宝(pperson)的家长留言：文字、图片(file)或两者都有 */
	private static JsonElement releaseMessage(Store s, JsonElement info, Map<String, List<String>> files) {
		JsonObject t = s.find("teachers", "teacherkey", Store.str(info, "sperson"));
		JsonObject b = s.find("babies", "babykey", Store.str(info, "pperson"));
		List<String> file = files.get("file");
		String school = Store.str(info, "schoolkey");
		if (t == null || b == null || !school.equals(Store.str(t, "schoolkey")) || !school.equals(Store.str(b, "schoolkey"))
				|| Store.str(info, "messagetext").isEmpty() && file == null)
			return Store.issign(false);
		JsonObject m = new JsonObject();
		m.addProperty("messagekey", s.nextKey());
		m.addProperty("schoolkey", school);
		m.addProperty("teacherkey", Store.str(t, "teacherkey"));
		m.addProperty("babykey", Store.str(b, "babykey"));
		m.addProperty("sperson", Store.str(t, "teacherkey"));
		m.addProperty("pperson", Store.str(b, "babykey"));
		m.addProperty("state", "1");
		m.addProperty("messagetype", file == null ? "0" : "1");
		m.addProperty("messagetext", Store.str(info, "messagetext"));
		m.addProperty("filepath", file == null ? "" : file.get(0));
		m.addProperty("sdate", Store.now("yyyy-MM-dd HH:mm:ss"));
		s.rows("messages").add(m);
		return Store.issign(true);
	}

	/** 含该宝宝的成长足迹，新的在前 */
	private static JsonElement spacejc(Store s, JsonElement info) {
		List<JsonObject> found = s.all("spacejc", "schoolkey", Store.str(info, "schoolkey"));
		found.removeIf(j -> !j.getAsJsonArray("babykeys").contains(new JsonPrimitive(Store.str(info, "babykey"))));
		found.sort(Comparator.comparing((JsonObject j) -> Store.str(j, "fbtime")).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject j : found) {
			JsonObject item = Store.copy(j, "spacejckey", "schoolkey", "classkey", "teacherkey", "spacejctype",
					"spacejctext", "fbtime");
			JsonObject t = s.find("teachers", "teacherkey", Store.str(j, "teacherkey"));
			item.addProperty("teachername", Store.str(t, "teachername"));
			item.addProperty("teacherimage", Store.str(t, "teacherimage"));
			counts(s, item, "jc", Store.str(j, "spacejckey"), j);
			list.add(item);
		}
		return list;
	}

	/** 宝宝的动态（家长发布，种子数据），新的在前 */
	private static JsonElement dynamics(Store s, JsonElement info) {
		List<JsonObject> found = s.all("dynamics", "babykey", Store.str(info, "babykey"));
		found.removeIf(d -> !Store.str(d, "schoolkey").equals(Store.str(info, "schoolkey")));
		found.sort(Comparator.comparing((JsonObject d) -> Store.str(d, "pjtime")).reversed());
		JsonObject b = s.find("babies", "babykey", Store.str(info, "babykey"));
		JsonArray list = new JsonArray();
		for (JsonObject d : found) {
			JsonObject item = Store.copy(d, "tynamickey", "babykey", "schoolkey", "tynamictype", "tynamictext",
					"pjtime", "param1", "param2", "param3", "param4", "param5", "pageNo", "pageSize");
			item.addProperty("babyname", Store.str(b, "babyname"));
			item.addProperty("babyimage", Store.str(b, "babyimage"));
			counts(s, item, "dt", Store.str(d, "tynamickey"), d);
			list.add(item);
		}
		return list;
	}

	/** count 为评价总数，zan 为点赞数(iszan "0")；filelist 取记录的文件 */
	private static void counts(Store s, JsonObject item, String target, String key, JsonObject row) {
		List<JsonObject> all = targeted(s, target, key);
		item.addProperty("count", String.valueOf(all.size()));
		item.addProperty("zan", String.valueOf(all.stream().filter(a -> "0".equals(Store.str(a, "iszan"))).count()));
		JsonArray files = new JsonArray();
		for (JsonElement f : row.getAsJsonArray("filelist")) {
			JsonObject o = new JsonObject();
			for (String n : FILE_FIELDS)
				o.addProperty(n, Store.str(f, n));
			files.add(o);
		}
		item.add("filelist", files);
	}

	private static List<JsonObject> targeted(Store s, String target, String key) {
		List<JsonObject> l = s.all("assessments", "targetkey", key);
		l.removeIf(a -> !target.equals(Store.str(a, "target")));
		return l;
	}

	/** 一条成长足迹或动态的评价（点赞和评论），先后顺序；键名都是 dynamic* */
	private static JsonElement assessments(Store s, String target, String key, JsonElement info) {
		JsonArray list = new JsonArray();
		for (JsonObject a : targeted(s, target, key)) {
			if (!Store.str(a, "schoolkey").equals(Store.str(info, "schoolkey")))
				continue;
			JsonObject item = new JsonObject();
			item.addProperty("dynamicpjkey", Store.str(a, "pjkey"));
			item.addProperty("dynamickey", key);
			for (String f : new String[] { "schoolkey", "assesstext", "assesstime", "iszan", "isnext" })
				item.addProperty(f, Store.str(a, f));
			JsonObject p = person(s, Store.str(a, "plrtype"), Store.str(a, "assessperson"));
			item.addProperty("assesspersonname", Store.str(p, "name"));
			item.addProperty("assesspersonimage", Store.str(p, "image"));
			list.add(item);
		}
		return list;
	}

	/** iszan 1 评论（须有内容），0 点赞（同一人只能赞一次） */
	private static JsonElement assess(Store s, String target, JsonObject row, JsonElement info) {
		String key = Store.str(row, "jc".equals(target) ? "spacejckey" : "tynamickey");
		String person = Store.str(info, "assessperson");
		boolean comment = "1".equals(Store.str(info, "iszan"));
		if (row == null || !Store.str(row, "schoolkey").equals(Store.str(info, "schoolkey"))
				|| Store.str(person(s, Store.str(info, "plrtype"), person), "name").isEmpty()
				|| comment && Store.str(info, "assesstext").isEmpty()
				|| !comment && targeted(s, target, key).stream().anyMatch(a -> "0".equals(Store.str(a, "iszan"))
						&& person.equals(Store.str(a, "assessperson")) && Store.str(info, "plrtype").equals(Store.str(a, "plrtype"))))
			return Store.issign(false);
		JsonObject a = new JsonObject();
		a.addProperty("pjkey", s.nextKey());
		a.addProperty("target", target);
		a.addProperty("targetkey", key);
		a.addProperty("parentpjkey", "");
		a.addProperty("schoolkey", Store.str(row, "schoolkey"));
		a.addProperty("assessperson", person);
		a.addProperty("plrtype", Store.str(info, "plrtype"));
		a.addProperty("assesstext", comment ? Store.str(info, "assesstext") : "");
		a.addProperty("iszan", comment ? "1" : "0");
		a.addProperty("isnext", "0");
		a.addProperty("assesstime", Store.now("yyyy-MM-dd HH:mm:ss"));
		s.rows("assessments").add(a);
		return Store.issign(true);
	}

	/** 评价人或留言人：类型 "1" 为老师，其余为家长；返回 {name, image}，找不到时为空 */
	private static JsonObject person(Store s, String type, String key) {
		JsonObject r = new JsonObject();
		JsonObject t = "1".equals(type) ? s.find("teachers", "teacherkey", key) : null;
		JsonObject p = "1".equals(type) ? null : s.find("parents", "parentkey", key);
		r.addProperty("name", t != null ? Store.str(t, "teachername") : Store.str(p, "name"));
		r.addProperty("image", t != null ? Store.str(t, "teacherimage") : Store.str(p, "image"));
		return r;
	}
}
