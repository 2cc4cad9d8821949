package com.ixdeto.commdata.vo.jdwl;

import com.jdwl.open.api.sdk.WaybillCrowdCancelApi.WaybillCancelDTO;
import java.io.Serializable;

/** Stand-in for the shop's common-data system: the JD logistics API, the cancel of a crowd-sourced delivery. */
public class JdwlLdopCrowdCancelLopRequest implements Serializable {

    private WaybillCancelDTO cancelDTO;
    private Long beastOperatorId;
    private String beastOperatorName;

    public WaybillCancelDTO getCancelDTO() {
        return cancelDTO;
    }

    public void setCancelDTO(WaybillCancelDTO cancelDTO) {
        this.cancelDTO = cancelDTO;
    }

    public Long getBeastOperatorId() {
        return beastOperatorId;
    }

    public void setBeastOperatorId(Long beastOperatorId) {
        this.beastOperatorId = beastOperatorId;
    }

    public String getBeastOperatorName() {
        return beastOperatorName;
    }

    public void setBeastOperatorName(String beastOperatorName) {
        this.beastOperatorName = beastOperatorName;
    }
}
