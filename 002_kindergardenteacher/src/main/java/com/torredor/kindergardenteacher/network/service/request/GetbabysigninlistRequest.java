/*
 * Request type with an info string and an inner Model of schoolkey, classkey and an int flg.
 */
package com.torredor.kindergardenteacher.network.service.request;

import cn.android_mobile.core.net.http.ServiceRequest;

public class GetbabysigninlistRequest extends ServiceRequest  {
    public String info = "";

    public GetbabysigninlistRequest(String info) {
        this.info = info;
    }

    public GetbabysigninlistRequest() {
    }

    public class Model extends ServiceRequest {
        public String schoolkey = "";
        /**
         * Starts at 0, so a Model that is never assigned keeps flg at 0.
         */
        public int flg = 0;
        public String classkey = "";


    }
}
