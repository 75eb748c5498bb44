package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.myOrgServicer: biz.emp is the organisation's staff member serving
 * the user; headPic is a path below the image host.
 */
public class MyOrgResult extends BaseData {

    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    public static class BizBean {
        private EmpBean emp;

        public EmpBean getEmp() {
            return emp;
        }

        public static class EmpBean {
            private String headPic;
            private String nickName;
            private String realName;

            public String getHeadPic() {
                return headPic;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRealName() {
                return realName;
            }
        }
    }
}
