// Stand-in for the cn.android_mobile framework: network only, or the cached reply first and then the network.
package cn.android_mobile.core.enums;

public enum CacheType {
	DEFAULT_NET, DEFAULT_CACHE_NET
}
