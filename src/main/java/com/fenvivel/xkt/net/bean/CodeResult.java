package com.fenvivel.xkt.net.bean;

/**
 * Answer of the SMS captcha requests; only sts and rmk are read.
 */
public class CodeResult extends BaseData {
}
