/*
 * Request type with an info string and an inner Model of teacherkey, babykey and schoolkey
 * strings.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetmessageforTeacherRequest extends ServiceRequest {
    public String info = "";

    public GetmessageforTeacherRequest(String info) {
        this.info = info;
    }

    public GetmessageforTeacherRequest() {
    }

    /**
     * Needs an enclosing outer instance to be created, as in request.new Model().
     */
    public class Model extends ServiceRequest {
        public  String teacherkey = "";
        public  String babykey = "";
        public String schoolkey = "";

    }
}
