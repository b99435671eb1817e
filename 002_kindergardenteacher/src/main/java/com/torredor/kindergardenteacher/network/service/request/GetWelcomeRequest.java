/*
 * ServiceRequest subclass with no members of its own beyond the default constructor.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetWelcomeRequest extends ServiceRequest {
}
