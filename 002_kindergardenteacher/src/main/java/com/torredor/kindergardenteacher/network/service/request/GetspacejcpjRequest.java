/*
 * Request type with an info string and an inner Model holding spacejckey and schoolkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetspacejcpjRequest extends ServiceRequest {
    public String info = "";

    public GetspacejcpjRequest(String info) {
        this.info = info;
    }

    public GetspacejcpjRequest() {
    }

    /**
     * Both fields begin as empty strings.
     */
    public class Model extends ServiceRequest {
       public String spacejckey="";
        public String schoolkey = "";

    }
}
