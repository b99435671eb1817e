package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Stand-in server dispatches for a school's classes. */
class Classes {
	static void register(Map<String, Dispatch> d) {
		d.put("teacher.getstudentbyclass", (s, info, files) -> studentsByClass(s, info));
	}

	/** 班级里的宝宝（同一学校） */
	private static JsonElement studentsByClass(Store s, JsonElement info) {
		String schoolkey = Store.str(info, "schoolkey");
		JsonObject school = s.find("schools", "schoolkey", schoolkey);
		JsonObject c = s.find("classes", "classkey", Store.str(info, "classkey"));
		JsonArray list = new JsonArray();
		for (JsonObject b : s.all("babies", "classkey", Store.str(info, "classkey"))) {
			if (!schoolkey.equals(Store.str(b, "schoolkey")))
				continue;
			JsonObject item = Store.copy(b, "babykey", "babyname", "babyimage", "babysex", "babybrdate",
					"babyfamaddress", "babaysfz", "cdate", "xxstate", "param1", "param2", "param3", "param4", "param5", "pageNo", "pageSize");
			item.addProperty("babyclass", Store.str(b, "classkey"));
			item.addProperty("classname", Store.str(c, "classname"));
			item.addProperty("schoolkey", schoolkey);
			item.addProperty("schoolname", Store.str(school, "schoolname"));
			item.addProperty("schooladdress", Store.str(school, "address"));
			list.add(item);
		}
		return list;
	}
}
