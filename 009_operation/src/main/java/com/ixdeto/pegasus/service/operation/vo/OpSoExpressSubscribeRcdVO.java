/*
 * Extends the express subscription record model with status codes, record type codes and carrier
 * name strings used as lookup keys.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoExpressSubscribeRcd;

public class OpSoExpressSubscribeRcdVO extends OpSoExpressSubscribeRcd {

    public static Integer STATUS_WAIT_UPLOAD = 1;       // 状态，待上传
    public static Integer STATUS_UPLOAD_SUCCESS = 2;    // 状态，上传成功

    public static Integer TYPE_PACKAGE = 1;             // 类型 1包裹单
    public static Integer TYPE_ALLOT = 2;               // 类型 2调拨单
    
    /**
     * Carrier keys are lowercase strings; compare them with equals, since == tests identity and
     * can fail for strings built at run time.
     */
    public static String ZHONG_TONG = "zhongtong";
    public static String SHEN_TONG = "shentong";
    public static String YUN_DA = "yunda";
    public static String KUA_YUE = "kuayue";
    public static String SHUN_FENG = "shunfeng";
    public static String YUAN_TONG = "yuantong";
    public static String LIAN_BANG = "lianbangkuaidi";
    public static String DE_BANG = "debangwuliu";
    public static String JD = "jd";
    
}
