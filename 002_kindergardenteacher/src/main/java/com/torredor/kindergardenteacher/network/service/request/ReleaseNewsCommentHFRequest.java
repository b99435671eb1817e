/*
 * Carries one request whose info string is set by the one-argument constructor. Its Model adds
 * commentkey to the fields that ReleaseNewsCommentRequest uses.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class ReleaseNewsCommentHFRequest extends ServiceRequest {

    public String info = "";

    public ReleaseNewsCommentHFRequest() {

    }

    public ReleaseNewsCommentHFRequest(String api) {
        this.info = api;
    }

    /**
     * Being non-static, Model needs an enclosing request instance before it can be constructed.
     */
    public class Model extends ServiceRequest {

        public String personkey = "";
        public String commenttext = "";
        public int ydrtype = 1;
        public String schoolkey = "";
        public String newkey = "";
        public String commentkey = "";
    }
}
