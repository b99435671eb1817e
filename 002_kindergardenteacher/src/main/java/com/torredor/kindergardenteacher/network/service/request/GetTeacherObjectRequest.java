/*
 * Request type with an info string and an inner Model carrying teacherkey and schoolkey strings.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetTeacherObjectRequest extends ServiceRequest {
    public String info = "";

    public GetTeacherObjectRequest(String info) {
        this.info = info;
    }

    /**
     * The no-argument form keeps info as the empty string.
     */
    public GetTeacherObjectRequest() {
    }

    public class Model extends ServiceRequest {
        public  String teacherkey = "";
        public String schoolkey = "";

    }
}
