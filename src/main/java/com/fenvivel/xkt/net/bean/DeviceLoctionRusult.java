package com.fenvivel.xkt.net.bean;

/**
 * Parser class of healthCloud.app.command.deviceLocation in YhServiceImpl, a method no screen
 * calls; only the envelope is parsed.
 */
public class DeviceLoctionRusult extends BaseData {
}
