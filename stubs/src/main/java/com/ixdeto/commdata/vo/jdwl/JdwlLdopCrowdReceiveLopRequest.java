package com.ixdeto.commdata.vo.jdwl;

import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.WaybillCrowdDTO;
import java.io.Serializable;

/** Stand-in for the shop's common-data system: the JD logistics API, a crowd-sourced delivery asked for. */
public class JdwlLdopCrowdReceiveLopRequest implements Serializable {

    private WaybillCrowdDTO waybillCrowdDTO;
    private Long operatorId;
    private String operatorName;

    public WaybillCrowdDTO getWaybillCrowdDTO() {
        return waybillCrowdDTO;
    }

    public void setWaybillCrowdDTO(WaybillCrowdDTO waybillCrowdDTO) {
        this.waybillCrowdDTO = waybillCrowdDTO;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
