/*
 * Carries one request with info from the one-argument constructor and a Model that matches
 * SaveCourseapRequest's fields plus courselistid.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class UpdatecourseapRequest extends ServiceRequest {

    public String info = "";

    public UpdatecourseapRequest() {

    }

    public UpdatecourseapRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String oncoursedate = "";
        public String courselistid = "";
        public String schoolkey = "";
        public String coursekey = "";
        /**
         * An int that defaults to 0 here, whereas SaveCourseapRequest holds it as a String that
         * defaults to empty.
         */
        public int oncouresetime = 0;
        public String placeid = "";
        public String classkey = "";
        public String sktime = "";
    }
}
