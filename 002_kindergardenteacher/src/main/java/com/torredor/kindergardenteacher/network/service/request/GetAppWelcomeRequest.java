/*
 * Subclass of ServiceRequest that declares no fields or constructors of its own.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetAppWelcomeRequest extends ServiceRequest {
}
