/*
 * Maps a response whose biz object wraps a result list of doctor suggestions. Each suggestion
 * carries a String cid, doctor and member names, content and time. Reading goes getBiz() then
 * getResult(), and either step may return null.
 */
package com.fenvivel.xkt.net.bean;

import java.util.List;

public class NewDoctorSuggestResult extends BaseData {

    private DoctorSuggestBean biz = null;

    public DoctorSuggestBean getBiz() {
        return biz;
    }

    public void setBiz(DoctorSuggestBean biz) {
        this.biz = biz;
    }

    public static class DoctorSuggestBean {

        /**
         * Null when the key is absent; a present but empty JSON array gives an empty list instead.
         */
        private List<DoctorSuggest> result = null;

        public List<DoctorSuggest> getResult() {
            return result;
        }

        public void setResult(List<DoctorSuggest> result) {
            this.result = result;
        }
    }

    public static class DoctorSuggest {

        /**
         * Each String starts as "" through the implicit no-arg constructor Gson can use, so
         * missing keys read as empty text. An explicit JSON null still replaces the default with
         * null. cid is a String here, unlike the int cid in HealthReportBean.
         */
        private String cid = "";
        private String doctorRealName = "";
        private String memberNickName = "";
        private String memberRealName = "";
        private String proposalContent = "";
        private String proposalTime = "";

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getDoctorRealName() {
            return doctorRealName;
        }

        public void setDoctorRealName(String doctorRealName) {
            this.doctorRealName = doctorRealName;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public String getMemberRealName() {
            return memberRealName;
        }

        public void setMemberRealName(String memberRealName) {
            this.memberRealName = memberRealName;
        }

        public String getProposalContent() {
            return proposalContent;
        }

        public void setProposalContent(String proposalContent) {
            this.proposalContent = proposalContent;
        }

        public String getProposalTime() {
            return proposalTime;
        }

        public void setProposalTime(String proposalTime) {
            this.proposalTime = proposalTime;
        }
    }
}
