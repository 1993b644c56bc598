// Stand-in for EasyHttp's BodyType: form fields or a JSON object.
package com.hjq.http.model;

public enum BodyType {
    FORM, JSON
}
