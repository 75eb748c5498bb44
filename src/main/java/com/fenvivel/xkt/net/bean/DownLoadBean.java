/*
 * Wraps a response whose biz payload describes a downloadable build, with nearly the same fields
 * as AppVersionResult.BizBean plus user_id and without cExt02 to cExt05. The two classes share no
 * type, so a change to one does not carry over to the other.
 */
package com.fenvivel.xkt.net.bean;

public class DownLoadBean extends BaseData {

    /**
     * Null when the response carries no biz object.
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
         * A String here, while AppVersionResult.BizBean declares cExt01 as int, so the same key is
         * typed differently in the two beans.
         */
        private String cExt01;
        private String cUpdateDesc;
        private String cUploadDate;
        private String cUploadUser;
        private String cVersionDesc;
        /**
         * An int, so an absent version code reads as 0.
         */
        private int iVersionCode;
        private String kid;
        /**
         * The only snake_case field, so its key is matched as user_id verbatim, and its getter and
         * setter keep the underscore in their names.
         */
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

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

        public String getCExt01() {
            return cExt01;
        }

        public void setCExt01(String cExt01) {
            this.cExt01 = cExt01;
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
