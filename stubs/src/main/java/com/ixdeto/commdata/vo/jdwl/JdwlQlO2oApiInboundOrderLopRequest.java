package com.ixdeto.commdata.vo.jdwl;

import com.ixdeto.commdata.vo.jdwl.qlcrowd.InboundOrderDTO;
import java.io.Serializable;

/** Stand-in for the shop's common-data system: the JD logistics API, a vendor's confirmed receipt of an inbound order. */
public class JdwlQlO2oApiInboundOrderLopRequest implements Serializable {

    private InboundOrderDTO orderDTO;
    private Long beastOperatorId;
    private String beastOperatorName;

    public InboundOrderDTO getOrderDTO() {
        return orderDTO;
    }

    public void setOrderDTO(InboundOrderDTO orderDTO) {
        this.orderDTO = orderDTO;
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
