/*
 * Extends a member points compensation record with an operator name. It maps type codes 1 to 3 to
 * Chinese labels, both for a single record and as a full key-value list.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpMemberIntegralCompensateRcd;
import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.util.ArrayList;
import java.util.List;

public class OpMemberIntegralCompensateRcdVO extends OpMemberIntegralCompensateRcd {

    //类型定义
    public static Integer TYPE_MISSING_ADD_COMPENSATION = 1;
    public static Integer TYPE_CUSTOMER_COMPLAINT = 2;
    public static Integer TYPE_ACTIVITY_DEDUCTION = 3;

    private String operatorName;

    public String getTypeStr(){
        return getTypeName(getType());
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Calls equals on the constant, so a null type, or one outside 1 to 3, returns an empty string
     * instead of throwing.
     */
    public static String getTypeName(Integer type){
        return TYPE_MISSING_ADD_COMPENSATION.equals(type)?"包裹待收货未收到积分":
                TYPE_CUSTOMER_COMPLAINT.equals(type)?"客户投诉补偿积分":
                        TYPE_ACTIVITY_DEDUCTION.equals(type)?"活动积分扣减":"";
    }

    /**
     * Builds a new list on each call with keys "1", "2" and "3". Its labels repeat those in
     * getTypeName, so any change to a label must be made in both places.
     */
    public static List<KeyValueVO> getAllTypeKV(){
        List<KeyValueVO> list = new ArrayList<KeyValueVO>();
        list.add(new KeyValueVO(TYPE_MISSING_ADD_COMPENSATION.toString(),"包裹待收货未收到积分"));
        list.add(new KeyValueVO(TYPE_CUSTOMER_COMPLAINT.toString(),"客户投诉补偿积分"));
        list.add(new KeyValueVO(TYPE_ACTIVITY_DEDUCTION.toString(),"活动积分扣减"));
        return list;
    }

}
