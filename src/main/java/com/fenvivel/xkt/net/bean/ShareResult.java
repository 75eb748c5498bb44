package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.share: title and description of the app's share message.
 */
public class ShareResult extends BaseData {

    private ShareBean biz;

    public ShareBean getBiz() {
        return biz;
    }

    public static class ShareBean {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
