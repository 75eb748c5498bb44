package com.fenvivel.xkt.net.bean;

import java.io.Serializable;

/**
 * One image (local path or address) of an ImgList passed to ImagePagerActivity; Serializable
 * because ImgList travels as a Serializable extra.
 */
public class ImgBean implements Serializable {

    private String url;

    public ImgBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
