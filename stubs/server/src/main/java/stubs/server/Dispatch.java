package stubs.server;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

/**
 * One server dispatch (the school server's {@code ?dispatch=<name>}): does its work on the store
 * and returns the endpoint's JSON. {@code info} is the decoded request (object or array, never
 * null); {@code files} maps each multipart file field to the stored paths ("/upload/…").
 */
public interface Dispatch {
	JsonElement handle(Store s, JsonElement info, Map<String, List<String>> files);
}
