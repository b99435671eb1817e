package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.Map;

/**
 * Stand-in server dispatches for the timetable: the current week, the school's courses and each
 * class's lessons (courseap). A seeded lesson has no date but a weekday (weekno 1-7) and repeats
 * every week; a saved one has its date.
 */
class Course {
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	static void register(Map<String, Dispatch> d) {
		d.put("teacher.getnowweekdate", (s, info, files) -> week());
		d.put("teacher.getcourse", (s, info, files) -> courses(s, info));
		d.put("teacher.getcourseap", (s, info, files) -> lessons(s, info));
		d.put("teacher.savecourseap", (s, info, files) -> save(s, info));
		d.put("teacher.updatecourseap", (s, info, files) -> update(s, info));
		d.put("teacher.delcourseap", (s, info, files) -> delete(s, info));
	}

	/** 本周一到周日 */
	private static JsonElement week() {
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		JsonArray list = new JsonArray();
		for (int i = 0; i < 7; i++) {
			JsonObject item = new JsonObject();
			item.addProperty("weekc", WEEK[i]);
			item.addProperty("weekno", String.valueOf(i + 1));
			item.addProperty("dates", monday.plusDays(i).toString());
			list.add(item);
		}
		return list;
	}

	private static JsonElement courses(Store s, JsonElement info) {
		JsonArray list = new JsonArray();
		for (JsonObject c : s.all("courses", "schoolkey", Store.str(info, "schoolkey"))) {
			JsonObject item = c.deepCopy();
			item.addProperty("pageNo", "");
			item.addProperty("pageSize", "");
			list.add(item);
		}
		return list;
	}

	/** 该班级当天的课（有日期的按日期，种子课按星期） */
	private static boolean onDay(JsonObject l, JsonElement info) {
		String date = Store.str(info, "oncoursedate");
		if (!Store.str(l, "classkey").equals(Store.str(info, "classkey"))
				|| !Store.str(l, "schoolkey").equals(Store.str(info, "schoolkey")) || date.isEmpty())
			return false;
		return Store.str(l, "oncoursedate").isEmpty()
				? Store.str(l, "weekno").equals(String.valueOf(LocalDate.parse(date).getDayOfWeek().getValue()))
				: Store.str(l, "oncoursedate").equals(date);
	}

	private static JsonElement lessons(Store s, JsonElement info) {
		JsonArray list = new JsonArray();
		for (JsonElement e : s.rows("courseap")) {
			JsonObject l = e.getAsJsonObject();
			if (!onDay(l, info))
				continue;
			JsonObject item = Store.copy(l, "courselistid", "coursekey", "schoolkey", "oncouresetime", "sktime",
					"placeid");
			item.addProperty("coursename", Store.str(s.find("courses", "coursekey", Store.str(l, "coursekey")), "coursename"));
			item.addProperty("oncoursedate", Store.str(info, "oncoursedate"));
			item.addProperty("weeke", String.valueOf(LocalDate.parse(Store.str(info, "oncoursedate")).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
			item.addProperty("placename", "");
			list.add(item);
		}
		return list;
	}

	private static final String[] FIELDS = { "teacherkey", "schoolkey", "classkey", "coursekey", "oncoursedate", "oncouresetime", "sktime", "placeid" };

	private static JsonElement save(Store s, JsonElement info) {
		if (s.find("courses", "coursekey", Store.str(info, "coursekey")) == null
				|| s.find("classes", "classkey", Store.str(info, "classkey")) == null)
			return Store.issign(false);
		JsonObject l = new JsonObject();
		l.addProperty("courselistid", s.nextKey());
		for (String f : FIELDS)
			l.addProperty(f, Store.str(info, f));
		s.rows("courseap").add(l);
		return Store.issign(true);
	}

	/** info 是课程数组，按 courselistid 逐个修改 */
	private static JsonElement update(Store s, JsonElement info) {
		if (!info.isJsonArray())
			return Store.issign(false);
		for (JsonElement e : info.getAsJsonArray())
			if (s.find("courseap", "courselistid", Store.str(e, "courselistid")) == null)
				return Store.issign(false);
		for (JsonElement e : info.getAsJsonArray()) {
			JsonObject l = s.find("courseap", "courselistid", Store.str(e, "courselistid"));
			for (String f : FIELDS)
				l.addProperty(f, Store.str(e, f));
		}
		return Store.issign(true);
	}

	private static JsonElement delete(Store s, JsonElement info) {
		JsonArray rows = s.rows("courseap");
		for (int i = rows.size() - 1; i >= 0; i--)
			if (onDay(rows.get(i).getAsJsonObject(), info))
				rows.remove(i);
		return Store.issign(true);
	}
}
