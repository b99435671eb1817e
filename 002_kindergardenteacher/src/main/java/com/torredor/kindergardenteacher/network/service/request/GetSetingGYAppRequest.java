/*
 * Bare ServiceRequest subclass that adds no fields, constructors or methods.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetSetingGYAppRequest extends ServiceRequest {
}
