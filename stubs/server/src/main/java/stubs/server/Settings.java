package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Stand-in server dispatches of the settings screens (about, feedback, password, update) and the address book. */
class Settings {
	static void register(Map<String, Dispatch> d) {
		d.put("pub.getsetinggyapp", (s, info, files) -> {
			JsonObject r = new JsonObject();
			r.addProperty("apptext", s.rows("about").isEmpty() ? "" : Store.str(s.rows("about").get(0), "apptext"));
			return r;
		});
		d.put("pub.upopinion", (s, info, files) -> upopinion(s, info));
		d.put("teacher.setpassword", (s, info, files) -> setpassword(s, info));
		d.put("pub.checkvesion", (s, info, files) -> checkvesion(s, info));
		d.put("teacher.getmaillist", (s, info, files) -> getmaillist(s, info));
	}

	/** 保存意见反馈；内容为空时不保存 */
	private static JsonElement upopinion(Store s, JsonElement info) {
		boolean ok = !Store.str(info, "opiniontext").isEmpty();
		if (ok) {
			JsonObject o = new JsonObject();
			o.addProperty("opinionkey", s.nextKey());
			for (String f : new String[] { "schoolkey", "fbperson", "flg", "opiniontext" })
				o.addProperty(f, Store.str(info, f));
			s.rows("opinions").add(o);
		}
		return Store.issign(ok);
	}

	/** flg: "0" 修改成功, "2" 没有这个老师, "3" 旧密码错误 */
	private static JsonElement setpassword(Store s, JsonElement info) {
		JsonObject t = s.inSchool("teachers", "teacherkey", info);
		String flg = t == null || Store.str(info, "newpassword").isEmpty() ? "2"
				: !Store.str(t, "teacherpassword").equals(Store.str(info, "oldpassword")) ? "3" : "0";
		if (flg.equals("0"))
			t.addProperty("teacherpassword", Store.str(info, "newpassword"));
		JsonObject r = new JsonObject();
		r.addProperty("flg", flg);
		return r;
	}

	/** 该类应用最新的版本比请求的版本新时 flg 为 "true" 并带上它的信息 */
	private static JsonElement checkvesion(Store s, JsonElement info) {
		JsonObject newest = null;
		for (JsonObject v : s.all("versions", "apptype", Store.str(info, "apptype")))
			if (compare(Store.str(v, "versionno"), newest == null ? Store.str(info, "versionno") : Store.str(newest, "versionno")) > 0)
				newest = v;
		JsonObject r = new JsonObject();
		r.addProperty("flg", String.valueOf(newest != null));
		for (String f : new String[] { "updateflg", "versionno", "vpath", "remark" })
			r.addProperty(f, Store.str(newest, f));
		return r;
	}

	/** 按点分的数字逐段比较版本号，非数字段算 0 */
	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length && x[i].matches("\\d{1,9}") ? Integer.parseInt(x[i]) : 0,
					i < y.length && y[i].matches("\\d{1,9}") ? Integer.parseInt(y[i]) : 0);
			if (c != 0)
				return c;
		}
		return 0;
	}

	/** 学校的老师，园领导（teachersf "1"）与老师各在一个分组标题行（teacherphone "-1"）下 */
	private static JsonElement getmaillist(Store s, JsonElement info) {
		JsonArray a = new JsonArray();
		for (String[] g : new String[][] { { "园领导", "1" }, { "老师", "2" } }) {
			JsonArray rows = new JsonArray();
			for (JsonObject t : s.all("teachers", "schoolkey", Store.str(info, "schoolkey")))
				if (g[1].equals(Store.str(t, "teachersf")))
					rows.add(item(Store.str(t, "teachername"), Store.str(t, "teacherphone")));
			if (!rows.isEmpty()) {
				a.add(item(g[0], "-1"));
				a.addAll(rows);
			}
		}
		return a;
	}

	private static JsonObject item(String name, String phone) {
		JsonObject o = new JsonObject();
		o.addProperty("teachername", name);
		o.addProperty("teacherphone", phone);
		return o;
	}
}
