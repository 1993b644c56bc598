// Stand-in for EasyHttp's IRequestApi: the path an Api object is sent to.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
