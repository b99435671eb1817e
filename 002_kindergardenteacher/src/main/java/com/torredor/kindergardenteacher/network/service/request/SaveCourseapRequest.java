/*
 * Carries one request with info from the one-argument constructor and a Model of eight String
 * fields, each of which starts as an empty string.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class SaveCourseapRequest extends ServiceRequest {

    public String info = "";

    public SaveCourseapRequest() {

    }

    public SaveCourseapRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String teacherkey = "";
        public String oncoursedate = "";
        public String sktime = "";
        public String schoolkey = "";
        public String coursekey = "";
        public String placeid = "";
        public String classkey = "";
        /**
         * A String here, whereas UpdatecourseapRequest declares oncouresetime as an int that
         * defaults to 0.
         */
        public String oncouresetime = "";
    }
}
