/*
 * Request type with an info string and an inner Model of oncoursedate, schoolkey and classkey.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetcourseapRequest extends ServiceRequest {
    public String info = "";

    public GetcourseapRequest(String info) {
        this.info = info;
    }

    public GetcourseapRequest() {
    }

    /**
     * Has the same three fields as the Model in DelcourseapRequest, all empty by default.
     */
    public class Model extends ServiceRequest {
        public String oncoursedate = "";
        public String schoolkey = "";
        public String classkey = "";


    }
}
