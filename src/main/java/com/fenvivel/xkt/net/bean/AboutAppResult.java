package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.direction: biz.result is the address of the "about" page.
 */
public class AboutAppResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
