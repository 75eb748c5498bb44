package com.fenvivel.xkt.net.bean;

/**
 * Parser class of healthCloud.app.healthRecord in YhServiceImpl, a method no screen calls;
 * only the envelope is parsed.
 */
public class HealthReportResult extends BaseData {
}
