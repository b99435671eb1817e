/*
 * Request type with an info string and an inner Model holding schoolkey and hdpjkey, both starting
 * empty.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabyActivitylisthfRequest extends ServiceRequest {
    public String info = "";

    /**
     * Stores the argument unchanged; the other constructor leaves info empty.
     */
    public GetbabyActivitylisthfRequest(String info) {
        this.info = info;
    }

    public GetbabyActivitylisthfRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";
        public String hdpjkey = "";

    }
}
