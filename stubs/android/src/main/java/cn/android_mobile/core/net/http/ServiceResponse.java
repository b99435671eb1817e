// Stand-in for the cn.android_mobile framework: base of the response objects Gson fills.
package cn.android_mobile.core.net.http;

import java.io.Serializable;

public class ServiceResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
