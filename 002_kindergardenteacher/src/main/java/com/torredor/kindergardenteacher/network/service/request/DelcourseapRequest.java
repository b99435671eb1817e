/*
 * Request type with an info string and an inner Model holding oncoursedate, schoolkey and classkey
 * strings.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class DelcourseapRequest extends ServiceRequest {
    public String info = "";

    /**
     * Stores the argument unchanged, so a null argument leaves info null; the no-argument form
     * leaves info empty.
     */
    public DelcourseapRequest(String info) {
        this.info = info;
    }

    public DelcourseapRequest() {
    }

    public class Model extends ServiceRequest {
        public String oncoursedate = "";
        public String schoolkey = "";
        public String classkey = "";

    }
}
