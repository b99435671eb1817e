package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server dispatches for the school's news, activities and notifications: their lists,
 * details, comments with replies, and releases. A teacher's release is stored with shstate "0"
 * (awaiting the head teacher's review); the teachers' lists show only shstate "1".
 */
class News {
	static void register(Map<String, Dispatch> d) {
		d.put("parent.getnews", (s, info, files) -> newsList(s, info));
		d.put("parent.getnewslist", (s, info, files) -> newsDetail(s, info));
		d.put("parent.getnewslisthf", (s, info, files) -> replies(s, "newscomments", "parentkey", Store.str(info, "newcommentkey"),
				Store.str(info, "schoolkey")));
		d.put("parent.releasenewscomment", (s, info, files) -> comment(s, info, "newscomments", "news", "newkey", ""));
		d.put("parent.releasenewscommenthf", (s, info, files) -> comment(s, info, "newscomments", "news", "newkey",
				Store.str(info, "commentkey")));
		d.put("teacher.getbabyactivity", (s, info, files) -> activityList(s, info));
		d.put("parent.getbabyactivitylist", (s, info, files) -> activityDetail(s, info));
		d.put("parent.getbabyactivitylisthf", (s, info, files) -> replies(s, "activitycomments", "parentpjkey", Store.str(info, "hdpjkey"),
				Store.str(info, "schoolkey")));
		d.put("parent.realsehdpl", (s, info, files) -> comment(s, info, "activitycomments", "activities", "hdkey", ""));
		d.put("parent.realsehdplhf", (s, info, files) -> comment(s, info, "activitycomments", "activities", "hdkey",
				Store.str(info, "hdpjkey")));
		d.put("teacher.getnotify", (s, info, files) -> noticeList(s, info));
		d.put("parent.getnotifylist", (s, info, files) -> noticeDetail(s, info));
		d.put("teacher.relesenews", (s, info, files) -> {
			JsonArray images = new JsonArray();
			for (String p : files.getOrDefault("imgfile", List.of())) {
				JsonObject img = new JsonObject();
				img.addProperty("imagepath", p);
				images.add(img);
			}
			return release(s, info, "news", "newkey", "newfbdate", images, "newtitle", "newtext", "classkey");
		});
		d.put("teacher.releseactivity", (s, info, files) -> release(s, info, "activities", "hdkey", "fbdate", null, "hdtitle", "hdtext",
				"classkey", "linkperson", "linkphone"));
		d.put("teacher.releasenotify", (s, info, files) -> release(s, info, "notices", "notkey", "notfbdate", null, "nottitle", "nottext"));
	}

	/** 发布人或评论人：type "1" 为老师，其他为家长；返回 {name, image} */
	private static String[] person(Store s, String key, String type) {
		if ("1".equals(type)) {
			JsonObject t = s.find("teachers", "teacherkey", key);
			return new String[] { Store.str(t, "teachername"), Store.str(t, "teacherimage") };
		}
		JsonObject p = s.find("parents", "parentkey", key);
		return new String[] { Store.str(p, "name"), Store.str(p, "image") };
	}

	/** 该学校中已审核的行，最新的在前 */
	private static List<JsonObject> approved(Store s, String coll, String schoolkey, String dateField, String keyField) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : s.all(coll, "schoolkey", schoolkey))
			if ("1".equals(Store.str(o, "shstate")))
				l.add(o);
		l.sort(Comparator.comparing((JsonObject o) -> Store.str(o, dateField))
				.thenComparingLong(o -> Long.parseLong(Store.str(o, keyField))).reversed());
		return l;
	}

	/** 老师的班级：园长（teachersf "1"）为全园班级 */
	private static List<String> classesOf(Store s, JsonObject t) {
		List<String> l = new ArrayList<>();
		for (JsonObject c : s.all("classes", "schoolkey", Store.str(t, "schoolkey")))
			if ("1".equals(Store.str(t, "teachersf")) || t.getAsJsonArray("classkeys").contains(c.get("classkey")))
				l.add(Store.str(c, "classkey"));
		return l;
	}

	/** 顶层评论条数 */
	private static String plno(Store s, String coll, String keyField, String key, String parentField) {
		int n = 0;
		for (JsonObject c : s.all(coll, keyField, key))
			if (Store.str(c, parentField).isEmpty())
				n++;
		return String.valueOf(n);
	}

	private static JsonArray fileimage(JsonObject news) {
		return news != null && news.has("fileimage") ? news.getAsJsonArray("fileimage").deepCopy() : new JsonArray();
	}

	private static JsonElement newsList(Store s, JsonElement info) {
		JsonArray a = new JsonArray();
		for (JsonObject n : approved(s, "news", Store.str(info, "schoolkey"), "newfbdate", "newkey")) {
			JsonObject item = Store.copy(n, "newkey", "schoolkey", "newtitle", "newtext", "newfbdate");
			String[] p = person(s, Store.str(n, "teacherkey"), "1");
			item.addProperty("teachername", p[0]);
			item.addProperty("teacherimage", p[1]);
			item.addProperty("plno", plno(s, "newscomments", "newkey", Store.str(n, "newkey"), "parentkey"));
			item.add("fileimage", fileimage(n));
			a.add(item);
		}
		return a;
	}

	/** 新闻详情：记一次阅读（ckcs），返回新闻和顶层评论（先早后晚） */
	private static JsonElement newsDetail(Store s, JsonElement info) {
		JsonObject n = s.inSchool("news", "newkey", info);
		if (n != null)
			n.addProperty("ckcs", String.valueOf(Integer.parseInt("0" + Store.str(n, "ckcs")) + 1));
		JsonObject r = Store.copy(n, "newkey", "schoolkey", "newtitle", "newtext", "newfbdate", "ckcs");
		String[] p = person(s, Store.str(n, "teacherkey"), "1");
		r.addProperty("teachername", p[0]);
		r.addProperty("teacherimage", p[1]);
		r.addProperty("plno", n == null ? "0" : plno(s, "newscomments", "newkey", Store.str(n, "newkey"), "parentkey"));
		r.add("fileimage", fileimage(n));
		r.add("plrows", n == null ? new JsonArray() : replies(s, "newscomments", "parentkey", "", Store.str(n, "schoolkey"), "newkey",
				Store.str(n, "newkey")));
		return r;
	}

	private static JsonArray replies(Store s, String coll, String parentField, String parent, String schoolkey) {
		return parent.isEmpty() ? new JsonArray() : replies(s, coll, parentField, parent, schoolkey, null, null);
	}

	/** 评论行（新闻或活动的字段名），按发表顺序；itemField 非空时只取该条目的 */
	private static JsonArray replies(Store s, String coll, String parentField, String parent, String schoolkey, String itemField,
			String item) {
		boolean news = coll.equals("newscomments");
		JsonArray a = new JsonArray();
		for (JsonObject c : s.all(coll, parentField, parent)) {
			if (!schoolkey.equals(Store.str(c, "schoolkey")) || itemField != null && !item.equals(Store.str(c, itemField)))
				continue;
			JsonObject r = new JsonObject();
			String[] p = person(s, Store.str(c, "personkey"), Store.str(c, news ? "ydrtype" : "plrtype"));
			if (news) {
				for (String f : new String[] { "newcommentkey", "newkey", "schoolkey", "commenttext", "commentdate" })
					r.addProperty(f, Store.str(c, f));
				r.addProperty("personname", p[0]);
				r.addProperty("personimage", p[1]);
			} else {
				for (String f : new String[] { "hdpjkey", "hdkey", "pltext", "pltime" })
					r.addProperty(f, Store.str(c, f));
				r.addProperty("personname", p[0]);
				r.addProperty("personimg", p[1]);
			}
			if (itemField == null)
				r.addProperty("isnext", "0");
			a.add(r);
		}
		return a;
	}

	/** 发表评论（parent 为空）或回复（parent 为被回复评论的主键） */
	private static JsonElement comment(Store s, JsonElement info, String coll, String items, String itemField, String parent) {
		boolean news = coll.equals("newscomments");
		String keyField = news ? "newcommentkey" : "hdpjkey";
		String text = Store.str(info, news ? "commenttext" : "pltext");
		String schoolkey = Store.str(info, "schoolkey");
		JsonObject item = s.find(items, itemField, Store.str(info, itemField));
		JsonObject up = parent.isEmpty() ? null : s.find(coll, keyField, parent);
		if (!parent.isEmpty() && up != null)
			item = s.find(items, itemField, Store.str(up, itemField));
		if (text.isEmpty() || item == null || !schoolkey.equals(Store.str(item, "schoolkey")) || !parent.isEmpty() && up == null)
			return Store.issign(false);
		JsonObject c = new JsonObject();
		c.addProperty(keyField, s.nextKey());
		c.addProperty(itemField, Store.str(item, itemField));
		c.addProperty("schoolkey", schoolkey);
		c.addProperty(news ? "parentkey" : "parentpjkey", parent);
		c.addProperty("personkey", Store.str(info, news ? "personkey" : "hdplperson"));
		c.addProperty(news ? "ydrtype" : "plrtype", Store.str(info, news ? "ydrtype" : "plrtype"));
		c.addProperty(news ? "commenttext" : "pltext", text);
		c.addProperty(news ? "commentdate" : "pltime", Store.now("yyyy-MM-dd HH:mm"));
		s.rows(coll).add(c);
		return Store.issign(true);
	}

	private static JsonElement activityList(Store s, JsonElement info) {
		JsonObject t = s.find("teachers", "teacherkey", Store.str(info, "teacherkey"));
		JsonArray a = new JsonArray();
		if (t == null)
			return a;
		List<String> classes = classesOf(s, t);
		for (JsonObject h : approved(s, "activities", Store.str(info, "schoolkey"), "fbdate", "hdkey")) {
			if (!classes.contains(Store.str(h, "classkey")) && !Store.str(t, "teacherkey").equals(Store.str(h, "teacherkey")))
				continue;
			JsonObject item = Store.copy(h, "hdkey", "schoolkey", "hdtitle", "hdtext", "fbdate", "starttime",
					"endtime");
			String[] p = person(s, Store.str(h, "teacherkey"), "1");
			item.addProperty("teachername", p[0]);
			item.addProperty("personimg", p[1]);
			item.addProperty("plno", plno(s, "activitycomments", "hdkey", Store.str(h, "hdkey"), "parentpjkey"));
			item.addProperty("ylpersonno", String.valueOf(s.all("activityviews", "hdkey", Store.str(h, "hdkey")).size()));
			a.add(item);
		}
		return a;
	}

	/** 活动详情：记录浏览人，返回活动和顶层评论 */
	private static JsonElement activityDetail(Store s, JsonElement info) {
		JsonObject h = s.inSchool("activities", "hdkey", info);
		String viewer = Store.str(info, "ylpersonkey");
		if (h != null && !viewer.isEmpty() && s.all("activityviews", "hdkey", Store.str(h, "hdkey")).stream()
				.noneMatch(v -> viewer.equals(Store.str(v, "personkey")))) {
			JsonObject v = new JsonObject();
			v.addProperty("hdkey", Store.str(h, "hdkey"));
			v.addProperty("personkey", viewer);
			v.addProperty("ylrsftype", Store.str(info, "ylrsftype"));
			s.rows("activityviews").add(v);
		}
		JsonObject r = Store.copy(h, "hdkey", "hdtitle", "hdtext", "fbdate", "starttime", "endtime",
				"linkperson", "linkphone");
		String[] p = person(s, Store.str(h, "teacherkey"), "1");
		r.addProperty("teachername", p[0]);
		r.addProperty("teacherimage", p[1]);
		r.addProperty("plno", h == null ? "0" : plno(s, "activitycomments", "hdkey", Store.str(h, "hdkey"), "parentpjkey"));
		r.addProperty("ylpersonno", h == null ? "0" : String.valueOf(s.all("activityviews", "hdkey", Store.str(h, "hdkey")).size()));
		r.add("plrows", h == null ? new JsonArray() : replies(s, "activitycomments", "parentpjkey", "", Store.str(h, "schoolkey"),
				"hdkey", Store.str(h, "hdkey")));
		return r;
	}

	/** 老师的通知：发给其班级的或本人发布的；ydpersonno 为阅读人数，isyd 为本人是否已读 */
	private static JsonElement noticeList(Store s, JsonElement info) {
		JsonObject t = s.find("teachers", "teacherkey", Store.str(info, "teacherkey"));
		JsonArray a = new JsonArray();
		if (t == null)
			return a;
		List<String> classes = classesOf(s, t);
		for (JsonObject n : approved(s, "notices", Store.str(info, "schoolkey"), "notfbdate", "notkey")) {
			boolean mine = Store.str(t, "teacherkey").equals(Store.str(n, "teacherkey"));
			for (JsonElement c : n.getAsJsonArray("classkeys"))
				mine |= classes.contains(c.getAsString());
			if (!mine)
				continue;
			JsonObject item = Store.copy(n, "notkey", "schoolkey", "nottitle", "nottext", "notfbdate");
			String[] p = person(s, Store.str(n, "teacherkey"), "1");
			item.addProperty("teachername", p[0]);
			item.addProperty("teacherimage", p[1]);
			List<JsonObject> reads = s.all("noticereads", "notkey", Store.str(n, "notkey"));
			item.addProperty("ydpersonno", String.valueOf(reads.size()));
			item.addProperty("isyd", reads.stream().anyMatch(r -> Store.str(t, "teacherkey").equals(Store.str(r, "personkey"))
					&& "1".equals(Store.str(r, "ylrsftype"))) ? "1" : "0");
			a.add(item);
		}
		return a;
	}

	/** 通知详情：记录阅读回执，返回通知 */
	private static JsonElement noticeDetail(Store s, JsonElement info) {
		JsonObject n = s.inSchool("notices", "notkey", info);
		String reader = Store.str(info, "personkey"), type = Store.str(info, "ylrsftype");
		if (n != null && !reader.isEmpty() && s.all("noticereads", "notkey", Store.str(n, "notkey")).stream()
				.noneMatch(r -> reader.equals(Store.str(r, "personkey")) && type.equals(Store.str(r, "ylrsftype")))) {
			JsonObject r = new JsonObject();
			r.addProperty("notkey", Store.str(n, "notkey"));
			r.addProperty("personkey", reader);
			r.addProperty("ylrsftype", type);
			r.addProperty("time", Store.now("yyyy-MM-dd HH:mm"));
			s.rows("noticereads").add(r);
		}
		JsonObject r = Store.copy(n, "notkey", "schoolkey", "nottitle", "nottext", "notfbdate");
		String[] p = person(s, Store.str(n, "teacherkey"), "1");
		r.addProperty("teachername", p[0]);
		r.addProperty("teacherimage", p[1]);
		return r;
	}

	/**
	 * 老师发布新闻、活动或通知：标题（50 字以内）、内容和所列字段不能为空，班级须属于该学校；
	 * 存为待园长审核（shstate "0"）。通知的 classlist 存为 classkeys。
	 */
	private static JsonElement release(Store s, JsonElement info, String coll, String keyField, String dateField, JsonArray images,
			String... fields) {
		String schoolkey = Store.str(info, "schoolkey");
		JsonObject t = s.find("teachers", "teacherkey", Store.str(info, "teacherkey"));
		if (t == null || !schoolkey.equals(Store.str(t, "schoolkey")) || Store.str(info, fields[0]).length() > 50)
			return Store.issign(false);
		JsonArray classkeys = new JsonArray();
		if (coll.equals("notices")) {
			JsonElement list = info.getAsJsonObject().get("classlist");
			if (list != null && list.isJsonArray())
				for (JsonElement c : list.getAsJsonArray())
					classkeys.add(Store.str(c, "classkey"));
		} else
			classkeys.add(Store.str(info, "classkey"));
		if (classkeys.isEmpty())
			return Store.issign(false);
		for (JsonElement c : classkeys)
			if (!schoolkey.equals(Store.str(s.find("classes", "classkey", c.getAsString()), "schoolkey")))
				return Store.issign(false);
		JsonObject row = new JsonObject();
		row.addProperty(keyField, s.nextKey());
		row.addProperty("schoolkey", schoolkey);
		row.addProperty("teacherkey", Store.str(t, "teacherkey"));
		for (String f : fields) {
			if (Store.str(info, f).isEmpty())
				return Store.issign(false);
			row.addProperty(f, Store.str(info, f));
		}
		if (coll.equals("notices"))
			row.add("classkeys", classkeys);
		row.addProperty(dateField, Store.now("yyyy-MM-dd HH:mm"));
		if (images != null) {
			row.add("fileimage", images);
			row.addProperty("ckcs", "0");
		}
		if (coll.equals("activities")) {
			row.addProperty("starttime", "");
			row.addProperty("endtime", "");
		}
		row.addProperty("shstate", "0");
		row.addProperty("shby", "");
		s.rows(coll).add(row);
		return Store.issign(true);
	}
}
