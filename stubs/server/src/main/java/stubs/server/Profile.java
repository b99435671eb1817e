package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Stand-in server dispatches for a teacher's own profile: the profile, head picture and photo album. */
class Profile {
	static void register(Map<String, Dispatch> d) {
		d.put("teacher.getteacherobject", (s, info, files) -> profile(s, info));
		d.put("teacher.setpersonimage", (s, info, files) -> {
			JsonObject t = s.inSchool("teachers", "teacherkey", info);
			String img = picture(s, files.get("img"));
			if (t != null && img != null)
				t.addProperty("teacherimage", img);
			return Store.issign(t != null && img != null);
		});
		d.put("teacher.setperson", (s, info, files) -> {
			JsonObject t = s.inSchool("teachers", "teacherkey", info);
			if (t != null)
				for (String f : new String[] { "teacherphone", "teacheremail", "teacherremark", "byschool" })
					t.addProperty(f, Store.str(info, f));
			return Store.issign(t != null);
		});
		d.put("teacher.saveteacherfc", (s, info, files) -> {
			// 老师风采照片
			JsonObject t = s.inSchool("teachers", "teacherkey", info);
			String img = picture(s, files.get("file"));
			if (t != null && img != null) {
				JsonObject row = new JsonObject();
				row.addProperty("imagekey", s.nextKey());
				row.addProperty("teacherkey", Store.str(t, "teacherkey"));
				row.addProperty("timage", img);
				s.rows("teacherimages").add(row);
			}
			return Store.issign(t != null && img != null);
		});
		d.put("teacher.deleteteacherimage", (s, info, files) -> {
			JsonObject t = s.inSchool("teachers", "teacherkey", info);
			boolean removed = false;
			JsonElement keys = info.isJsonObject() ? info.getAsJsonObject().get("imagekeylist") : null;
			if (t != null && keys != null && keys.isJsonArray())
				for (JsonElement k : keys.getAsJsonArray())
					for (JsonObject row : s.all("teacherimages", "imagekey", Store.str(k, "imagekey")))
						if (Store.str(t, "teacherkey").equals(Store.str(row, "teacherkey")))
							removed |= s.rows("teacherimages").remove(row);
			return Store.issign(removed);
		});
	}

	/** 老师资料，加学校名、第一个班级和风采照片 */
	private static JsonElement profile(Store s, JsonElement info) {
		JsonObject t = s.inSchool("teachers", "teacherkey", info);
		JsonArray classkeys = t == null ? new JsonArray() : t.getAsJsonArray("classkeys");
		JsonObject c = classkeys.isEmpty() ? null : s.find("classes", "classkey", classkeys.get(0).getAsString());
		JsonObject r = Store.copy(t, "teacherkey", "teachername", "teacherimage", "teacherremark",
				"teacherphone", "teacheremail", "byschool", "schoolkey");
		r.addProperty("schoolname", Store.str(s.find("schools", "schoolkey", Store.str(t, "schoolkey")), "schoolname"));
		r.addProperty("classkey", Store.str(c, "classkey"));
		r.addProperty("classname", Store.str(c, "classname"));
		JsonArray list = new JsonArray();
		for (JsonObject row : s.all("teacherimages", "teacherkey", Store.str(t, "teacherkey"))) {
			JsonObject item = new JsonObject();
			item.addProperty("imagekey", Store.str(row, "imagekey"));
			item.addProperty("timage", Store.str(row, "timage"));
			list.add(item);
		}
		r.add("imagelist", list);
		return r;
	}

	/** 上传的图片路径；没有文件或文件不是图片时为 null */
	private static String picture(Store s, List<String> paths) {
		try {
			return paths == null || ImageIO.read(new ByteArrayInputStream(s.file(paths.get(0)))) == null ? null : paths.get(0);
		} catch (IOException e) {
			return null;
		}
	}
}
