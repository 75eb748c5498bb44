package com.fenvivel.xkt.net.bean;

import java.util.List;

/**
 * Answer of the image upload service: biz holds the addresses of the stored images, in upload
 * order.
 */
public class ImgResult extends BaseData {

    private List<String> biz;

    public List<String> getBiz() {
        return biz;
    }
}
