/*
 * Carries an info string plus an inner Model holding only schoolkey, the same layout as the other
 * single-key requests.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetMailListRequest extends ServiceRequest {
    public String info = "";

    /**
     * Assigns the argument directly without checking it.
     */
    public GetMailListRequest(String info) {
        this.info = info;
    }

    public GetMailListRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";

    }
}
