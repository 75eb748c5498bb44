package com.fenvivel.xkt.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of healthCloud.app.getLinkman: the device's SOS contacts.
 */
public class SOSPersonResult extends BaseData {

    private List<PersonBean> biz;

    public List<PersonBean> getBiz() {
        return biz;
    }

    /**
     * One contact: cid is its id (sos_id of modify/delete), lankman the name. Serializable
     * because AddContactsActivity gets it as an Intent extra.
     */
    public static class PersonBean implements Serializable {
        private String cid;
        private String imei;
        private String lankman;
        private String phoneNum;

        public String getCid() {
            return cid;
        }

        public String getImei() {
            return imei;
        }

        public String getLankman() {
            return lankman;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }
}
