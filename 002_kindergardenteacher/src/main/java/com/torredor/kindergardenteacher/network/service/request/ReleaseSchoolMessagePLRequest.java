/*
 * Carries one request: info is set by the one-argument constructor, and Model groups four String
 * fields that each start as an empty string.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleaseSchoolMessagePLRequest extends ServiceRequest {

    public String info = "";

    public ReleaseSchoolMessagePLRequest() {

    }

    public ReleaseSchoolMessagePLRequest(String api) {
        this.info = api;
    }

    /**
     * Non-static, so it is built through an enclosing request instance.
     */
    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String schoolkey = "";
        public String ywtzpltext = "";
        public String ywtzkey = "";
    }
}
