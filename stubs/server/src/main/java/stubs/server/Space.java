package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Stand-in server dispatches for the class space (spacejc) and parent-child homework (works). */
class Space {
	private static final String[] FILE_FIELDS = { "filekey", "filepath", "filename", "filetype", "filetime", "filebs", "remark",
			"type", "ywkey", "pxh", "personkey", "schoolkey", "pageNo", "pageSize" };

	static void register(Map<String, Dispatch> d) {
		d.put("teacher.releasespacejc", (s, info, files) -> releaseSpacejc(s, info, files));
		d.put("teacher.relesebabywork", (s, info, files) -> releaseWork(s, info, files));
		d.put("teacher.getbabywork", (s, info, files) -> works(s, info));
		d.put("teacher.getbabyworklist", (s, info, files) -> work(s, info));
	}

	/** 班级空间动态：关联所有选中的宝宝，保存上传的文件；没有宝宝时失败 */
	private static JsonElement releaseSpacejc(Store s, JsonElement info, Map<String, List<String>> files) {
		JsonObject t = s.inSchool("teachers", "teacherkey", info);
		JsonArray babykeys = new JsonArray();
		JsonElement list = info.isJsonObject() ? info.getAsJsonObject().get("babykeylist") : null;
		if (list != null && list.isJsonArray())
			for (JsonElement b : list.getAsJsonArray()) {
				JsonObject baby = s.find("babies", "babykey", Store.str(b, "babykey"));
				if (baby != null && Store.str(baby, "schoolkey").equals(Store.str(t, "schoolkey")))
					babykeys.add(Store.str(b, "babykey"));
			}
		if (t == null || babykeys.isEmpty())
			return Store.issign(false);
		JsonObject r = new JsonObject();
		String key = s.nextKey();
		r.addProperty("spacejckey", key);
		r.addProperty("schoolkey", Store.str(t, "schoolkey"));
		r.addProperty("teacherkey", Store.str(t, "teacherkey"));
		r.addProperty("classkey", Store.str(s.find("babies", "babykey", babykeys.get(0).getAsString()), "classkey"));
		r.add("babykeys", babykeys);
		r.addProperty("spacejctype", Store.str(info, "spacejctype"));
		r.addProperty("spacejctext", Store.str(info, "spacejctext"));
		r.addProperty("fbtime", Store.now("yyyy-MM-dd HH:mm:ss"));
		r.add("filelist", fileRows(s, files.get("files"), t, key));
		s.rows("spacejc").add(r);
		return Store.issign(true);
	}

	/** 亲子作业：标题和内容必填，图片可选 */
	private static JsonElement releaseWork(Store s, JsonElement info, Map<String, List<String>> files) {
		JsonObject t = s.inSchool("teachers", "teacherkey", info);
		if (t == null || Store.str(info, "workname").isEmpty() || Store.str(info, "worktext").isEmpty())
			return Store.issign(false);
		JsonObject w = new JsonObject();
		String key = s.nextKey();
		w.addProperty("workkey", key);
		w.addProperty("schoolkey", Store.str(t, "schoolkey"));
		w.addProperty("teacherkey", Store.str(t, "teacherkey"));
		w.addProperty("classkey", Store.str(info, "classkey"));
		w.addProperty("workname", Store.str(info, "workname"));
		w.addProperty("worktext", Store.str(info, "worktext"));
		w.addProperty("releasedate", Store.now("yyyy-MM-dd HH:mm:ss"));
		w.add("image", fileRows(s, files.get("imgfile"), t, key));
		s.rows("works").add(w);
		return Store.issign(true);
	}

	/** 老师发布的或其班级的作业，新的在前 */
	private static JsonElement works(Store s, JsonElement info) {
		JsonObject t = s.inSchool("teachers", "teacherkey", info);
		List<JsonObject> found = new ArrayList<>();
		if (t != null)
			for (JsonObject w : s.all("works", "schoolkey", Store.str(t, "schoolkey")))
				if (Store.str(w, "teacherkey").equals(Store.str(t, "teacherkey"))
						|| t.getAsJsonArray("classkeys").contains(w.get("classkey")))
					found.add(w);
		found.sort((a, b) -> Store.str(b, "releasedate").compareTo(Store.str(a, "releasedate")));
		JsonArray list = new JsonArray();
		for (JsonObject w : found) {
			JsonObject item = Store.copy(w, "workkey", "workname", "worktext", "releasedate");
			item.addProperty("teachername", Store.str(s.find("teachers", "teacherkey", Store.str(w, "teacherkey")), "teachername"));
			item.addProperty("iseasy", "");
			JsonArray image = new JsonArray();
			for (JsonElement f : w.getAsJsonArray("image")) {
				JsonObject i = new JsonObject();
				i.addProperty("imagepath", Store.str(f, "filepath"));
				image.add(i);
			}
			item.add("image", image);
			list.add(item);
		}
		return list;
	}

	/** 一条作业及其图片；找不到时字段为空 */
	private static JsonElement work(Store s, JsonElement info) {
		JsonObject w = s.inSchool("works", "workkey", info);
		JsonObject r = Store.copy(w, "workkey", "workname", "worktext", "releasedate", "teacherkey",
				"schoolkey", "isstate", "iseasy", "param1", "param2", "param3", "param4", "param5", "pageNo", "pageSize");
		JsonArray image = new JsonArray();
		for (JsonElement f : w == null ? new JsonArray() : w.getAsJsonArray("image")) {
			JsonObject i = new JsonObject();
			for (String n : FILE_FIELDS)
				i.addProperty(n, Store.str(f, n));
			image.add(i);
		}
		r.addProperty("tpaddress", image.isEmpty() ? "" : Store.str(image.get(0), "filepath"));
		r.add("image", image);
		return r;
	}

	/** 上传文件的记录（字段同 GetspacejcResponse.Filelist） */
	private static JsonArray fileRows(Store s, List<String> paths, JsonObject t, String ywkey) {
		JsonArray rows = new JsonArray();
		for (String p : paths == null ? Collections.<String>emptyList() : paths) {
			JsonObject f = new JsonObject();
			f.addProperty("filekey", s.nextKey());
			f.addProperty("filepath", p);
			f.addProperty("filename", p.substring(p.lastIndexOf('/') + 1));
			f.addProperty("filetype", p.substring(p.lastIndexOf('.') + 1));
			f.addProperty("filetime", Store.now("yyyy-MM-dd HH:mm:ss"));
			f.addProperty("filebs", String.valueOf(s.file(p).length));
			f.addProperty("ywkey", ywkey);
			f.addProperty("pxh", String.valueOf(rows.size() + 1));
			f.addProperty("personkey", Store.str(t, "teacherkey"));
			f.addProperty("schoolkey", Store.str(t, "schoolkey"));
			for (String n : FILE_FIELDS)
				if (!f.has(n))
					f.addProperty(n, "");
			rows.add(f);
		}
		return rows;
	}
}
