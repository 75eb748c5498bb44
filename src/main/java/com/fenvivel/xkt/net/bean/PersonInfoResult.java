package com.fenvivel.xkt.net.bean;

/**
 * Parser class of healthCloud.app.login in YhServiceImpl, a method no screen calls;
 * only the envelope is parsed.
 */
public class PersonInfoResult extends BaseData {
}
