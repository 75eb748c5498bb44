package com.fenvivel.xkt.net.bean;

/**
 * Parser class of healthCloud.app.proposalList in YhServiceImpl, a method no screen calls;
 * only the envelope is parsed.
 */
public class DoctorSuggestResult extends BaseData {
}
