/*
 * Builds the form-encoded request that submits member details to the Urls.getAppAddVip path. Each
 * setter stores one value in a public field and returns this, so the calls can be chained before
 * the request is sent. Any field left unset stays null. The nested Bean declares no fields, so it
 * maps nothing from the response body.
 */
package com.tf.selfshop.vip.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.tf.selfshop.server.Urls;

/**
 * 添加会员
 */
public class AddVipApi implements IRequestApi, IRequestType {
    /**
     * Form encoding sends the fields as key-value pairs instead of a JSON body, so the two Base64
     * image strings travel as ordinary form values.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        return Urls.getAppAddVip;
    }

    public AddVipApi setType(String type) {
        this.type = type;
        return this;
    }

    public AddVipApi setIdcardnumber(String idcardnumber) {
        this.idcardnumber = idcardnumber;
        return this;
    }

    public AddVipApi setBase64Img(String base64Img) {
        this.base64Img = base64Img;
        return this;
    }

    public AddVipApi setBase64Img2(String base64Img2) {
        this.base64Img2 = base64Img2;
        return this;
    }

    public AddVipApi setRecomname(String recomname) {
        this.recomname = recomname;
        return this;
    }

    public AddVipApi setRecomphone(String recomphone) {
        this.recomphone = recomphone;
        return this;
    }

    public String type;
    public String idcardnumber;
    public String base64Img;
    public String base64Img2;
    public String recomname;
    public String recomphone;
    public String username;
    public AddVipApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public String ordernum;
    public AddVipApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }

    public String menuId;
    public AddVipApi setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }
    public static final class Bean{

    }
}
