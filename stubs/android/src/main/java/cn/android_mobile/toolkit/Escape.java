// Stand-in for the cn.android_mobile framework: JavaScript escape() of a string.
package cn.android_mobile.toolkit;

public class Escape {

	/** 字母、数字和 @*_+-./ 原样保留，其余 256 以下为 %XX，以上为 %uXXXX。 */
	public static String escape(String src) {
		StringBuilder sb = new StringBuilder(src.length() * 3);
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
					|| "@*_+-./".indexOf(c) >= 0) {
				sb.append(c);
			} else if (c < 256) {
				sb.append(String.format("%%%02X", (int) c));
			} else {
				sb.append(String.format("%%u%04X", (int) c));
			}
		}
		return sb.toString();
	}
}
