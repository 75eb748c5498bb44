/*
 * Holds a biz payload of two strings, noticeItem and memberId, stored and returned unchanged and
 * null until set.
 */
package com.fenvivel.xkt.net.bean;

public class NoticeBean extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        private String noticeItem;
        /**
         * memberId is a String here, unlike the int memberId of the reading beans, so compare it
         * as text.
         */
        private String memberId;

        public String getNoticeItem() {
            return noticeItem;
        }

        public void setNoticeItem(String noticeItem) {
            this.noticeItem = noticeItem;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }
    }
}
