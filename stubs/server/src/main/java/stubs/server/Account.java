package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Stand-in server dispatches for the teacher's account. */
class Account {
	static void register(Map<String, Dispatch> d) {
		d.put("teacher.login", (s, info, files) -> login(s, info));
	}

	/** loginflg: "0" 成功, "1" 账号不存在或密码错误, "2" 账号被冻结 */
	private static JsonElement login(Store s, JsonElement info) {
		JsonObject t = s.find("teachers", "teacheraccount", Store.str(info, "teacheraccount"));
		JsonObject school = t == null ? null : s.find("schools", "schoolkey", Store.str(t, "schoolkey"));
		String flg = t == null || Store.str(info, "teacheraccount").isEmpty()
				|| !Store.str(t, "teacherpassword").equals(Store.str(info, "teacherpassword")) ? "1"
				: "1".equals(Store.str(t, "frozen")) ? "2" : "0";
		boolean ok = flg.equals("0");
		JsonObject r = new JsonObject();
		r.addProperty("loginflg", flg);
		for (String f : new String[] { "teacherkey", "teachername", "teacherimage", "teachersf", "schoolkey" })
			r.addProperty(f, ok ? Store.str(t, f) : "");
		r.addProperty("schoolname", ok ? Store.str(school, "schoolname") : "");
		JsonArray classes = new JsonArray();
		if (ok)
			for (JsonObject c : s.all("classes", "schoolkey", Store.str(t, "schoolkey")))
				if ("1".equals(Store.str(t, "teachersf")) || t.getAsJsonArray("classkeys").contains(c.get("classkey"))) {
					JsonObject item = new JsonObject();
					item.addProperty("classkey", Store.str(c, "classkey"));
					item.addProperty("classname", Store.str(c, "classname"));
					classes.add(item);
				}
		r.add("classjson", classes);
		return r;
	}
}
