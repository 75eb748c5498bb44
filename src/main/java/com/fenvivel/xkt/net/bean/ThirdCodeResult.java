package com.fenvivel.xkt.net.bean;

/**
 * Answer of healthCloud.app.thirdLogin.getCaptcha; only sts and rmk are read.
 */
public class ThirdCodeResult extends BaseData {
}
