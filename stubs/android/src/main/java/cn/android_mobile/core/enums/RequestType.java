// Stand-in for the cn.android_mobile framework: the HTTP method of a service request.
package cn.android_mobile.core.enums;

public enum RequestType {
	POST
}
