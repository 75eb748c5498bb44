package com.fenvivel.xkt.net.bean;

/**
 * Answer of the avatar upload (setProfilePhoto): isSuccess is "1" on success and
 * profilePhotoUrl the stored photo's address. It has no sts/rmk envelope.
 */
public class NewImgResult {

    private String isSuccess;
    private String profilePhotoUrl;

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getProfilePhotoUrl() {
        return profilePhotoUrl;
    }
}
