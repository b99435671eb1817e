/*
 * Same shape as ReleseNewsRequest: info from the one-argument constructor, a Model with workname
 * and worktext among five Strings, and an imgfile on the outer request.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class RelesebabyWorkRequest extends ServiceRequest {

    public String info = "";

    public RelesebabyWorkRequest() {

    }

    public RelesebabyWorkRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String schoolkey = "";
        public String workname = "";
        public String worktext = "";
        public String classkey = "";
    }

    /**
     * Starts empty and sits on the outer request, not in Model.
     */
    public String imgfile = "";
}
