/*
 * Request type with an info string and an inner Model containing only schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetSchoolMessageRequest extends ServiceRequest {
    public String info = "";

    public GetSchoolMessageRequest(String info) {
        this.info = info;
    }

    public GetSchoolMessageRequest() {
    }

    /**
     * Uses the same single-field layout as GetClassListRequest and GetNewsRequest.
     */
    public class Model extends ServiceRequest {
        public String schoolkey = "";

    }
}
