/*
 * Pairs a member bean from AttentionResult with a selection flag in a Serializable holder; the
 * constructor sets both fields.
 */
package com.fenvivel.xkt.net.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    /**
     * Changed through setCheck, so every holder of a shared instance sees each toggle. Serializing
     * the holder also requires the member bean to be Serializable.
     */
    private boolean isCheck;
    private AttentionResult.BizBean.MemberBean mbmber;

    public MemberInfo(boolean isCheck, AttentionResult.BizBean.MemberBean mb) {
        this.isCheck = isCheck;
        this.mbmber = mb;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public AttentionResult.BizBean.MemberBean getMbmber() {
        return mbmber;
    }

    public void setMbmber(AttentionResult.BizBean.MemberBean mbmber) {
        this.mbmber = mbmber;
    }
}
