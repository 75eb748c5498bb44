/*
 * Holds a parsed response whose payload sits under biz and describes one published build: app
 * code, download address, version code and text, descriptions, upload details and five generic ext
 * slots. The outer class only wraps BizBean, so callers read getBiz() and then its getters, with
 * no logic or validation between them.
 */
package com.fenvivel.xkt.net.bean;

public class AppVersionResult extends BaseData {


    /**
     * Stays null when the response has no biz object, so callers must check it before calling any
     * BizBean getter.
     */
    private BizBean biz;


    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public static class BizBean {
        private String cAppCode;
        private String cDownloadUrl;
        /**
         * Unlike its four sibling slots this one is an int, and DownLoadBean declares its cExt01
         * as a String, so a text value under this key cannot be stored here.
         */
        private int cExt01;
        private String cExt02;
        private String cExt03;
        private String cExt04;
        private String cExt05;
        private String cUpdateDesc;
        private String cUploadDate;
        private String cUploadUser;
        private String cVersionDesc;
        /**
         * A primitive int, so a response that omits it leaves 0 rather than null, and that cannot
         * be told apart from a real version code of 0.
         */
        private int iVersionCode;
        private String kid;

        public String getCAppCode() {
            return cAppCode;
        }

        public void setCAppCode(String cAppCode) {
            this.cAppCode = cAppCode;
        }

        public String getCDownloadUrl() {
            return cDownloadUrl;
        }

        public void setCDownloadUrl(String cDownloadUrl) {
            this.cDownloadUrl = cDownloadUrl;
        }

        public int getCExt01() {
            return cExt01;
        }

        public void setCExt01(int cExt01) {
            this.cExt01 = cExt01;
        }

        public String getCExt02() {
            return cExt02;
        }

        public void setCExt02(String cExt02) {
            this.cExt02 = cExt02;
        }

        public String getCExt03() {
            return cExt03;
        }

        public void setCExt03(String cExt03) {
            this.cExt03 = cExt03;
        }

        public String getCExt04() {
            return cExt04;
        }

        public void setCExt04(String cExt04) {
            this.cExt04 = cExt04;
        }

        public String getCExt05() {
            return cExt05;
        }

        public void setCExt05(String cExt05) {
            this.cExt05 = cExt05;
        }

        public String getCUpdateDesc() {
            return cUpdateDesc;
        }

        public void setCUpdateDesc(String cUpdateDesc) {
            this.cUpdateDesc = cUpdateDesc;
        }

        public String getCUploadDate() {
            return cUploadDate;
        }

        public void setCUploadDate(String cUploadDate) {
            this.cUploadDate = cUploadDate;
        }

        public String getCUploadUser() {
            return cUploadUser;
        }

        public void setCUploadUser(String cUploadUser) {
            this.cUploadUser = cUploadUser;
        }

        public String getCVersionDesc() {
            return cVersionDesc;
        }

        public void setCVersionDesc(String cVersionDesc) {
            this.cVersionDesc = cVersionDesc;
        }

        public int getIVersionCode() {
            return iVersionCode;
        }

        public void setIVersionCode(int iVersionCode) {
            this.iVersionCode = iVersionCode;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }
    }
}
