/*
 * Request type with an info string and an inner Model holding schoolkey and classkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetStudentByClassRequest extends ServiceRequest {
    public String info = "";

    public GetStudentByClassRequest(String info) {
        this.info = info;
    }

    public GetStudentByClassRequest() {
    }

    /**
     * Inner, non-static class; create one with outerRequest.new Model().
     */
    public class Model extends ServiceRequest {
        public String schoolkey = "";
        public String classkey = "";

    }
}
