/*
 * Wraps a list of ImgBean in a Serializable holder; the constructor and setter keep the caller's
 * list reference, not a copy.
 */
package com.fenvivel.xkt.net.bean;

import java.io.Serializable;
import java.util.List;

public class ImgList implements Serializable {
    private List<ImgBean> mImgList;

    public ImgList(List<ImgBean> imgList) {
        mImgList = imgList;
    }

    public List<ImgBean> getmImgList() {
        return mImgList;
    }

    public void setmImgList(List<ImgBean> imgList) {
        this.mImgList = imgList;
    }
}
