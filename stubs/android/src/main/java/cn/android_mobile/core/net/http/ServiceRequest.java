// Stand-in for the cn.android_mobile framework: base of request objects; their public fields are posted.
package cn.android_mobile.core.net.http;

public class ServiceRequest {
}
