/*
 * Carries one request: info is set by the one-argument constructor and is empty otherwise, and
 * Model holds five payload fields that all start non-null.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleaseNewsCommentRequest extends ServiceRequest {

    public String info = "";

    public ReleaseNewsCommentRequest() {

    }

    public ReleaseNewsCommentRequest(String api) {
        this.info = api;
    }

    public class Model extends ServiceRequest {

        public String personkey = "";
        public String commenttext = "";
        /**
         * Starts at 1, not 0, so a Model left unset carries 1.
         */
        public int ydrtype = 1;
        public String schoolkey = "";
        public String newkey = "";
    }
}
