/*
 * Answer of a payment query: a list of response entries and an Integer success flag. A fresh
 * instance has both fields null, so the list is null until a setter fills it.
 */
package com.ixdeto.pegasus.service.operation.pay.vo;

import java.util.List;

public class AliPayVO {
    private List<AliPayResponseVO> responseVO;
    private Integer isSuccess;

    public List<AliPayResponseVO> getResponseVO() {
        return responseVO;
    }

    public void setResponseVO(List<AliPayResponseVO> responseVO) {
        this.responseVO = responseVO;
    }

    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
    }
}
