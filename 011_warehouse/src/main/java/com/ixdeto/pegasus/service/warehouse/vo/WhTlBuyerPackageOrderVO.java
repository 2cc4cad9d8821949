/*
 * Extends the WhTlBuyerPackage model with the creating operator's name, the list of
 * WhTlBuyerPackageLine rows, and a Chinese status label computed from the inherited status.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerPackage;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerPackageLine;

import java.util.List;

public class WhTlBuyerPackageOrderVO extends WhTlBuyerPackage{
    private String createOperatorName;
    private String statusName;
    private List<WhTlBuyerPackageLine> whTlBuyerPackageLines;

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    public List<WhTlBuyerPackageLine> getWhTlBuyerPackageLines() {
        return whTlBuyerPackageLines;
    }

    public void setWhTlBuyerPackageLines(List<WhTlBuyerPackageLine> whTlBuyerPackageLines) {
        this.whTlBuyerPackageLines = whTlBuyerPackageLines;
    }

    /**
     * Checks the inherited status against three WhTlBuyerPackage constants in order: awaiting
     * dispatch from the port warehouse (待港仓发货), picked up by the driver (司机已取货) and received into
     * the Shenzhen warehouse (深圳已入仓). A null status or any other value gives "".
     */
    public String getStatusName() {
        Integer status = this.getStatus();
        return status == null ? "" :
                (status.equals(WhTlBuyerPackage.STATUS_WAITING_DELIVERY) ? "待港仓发货" :
                        (status.equals(WhTlBuyerPackage.STATUS_DRIVER_GETED) ? "司机已取货" :
                                (status.equals(WhTlBuyerPackage.STATUS_WAREHOUSE_IN) ? "深圳已入仓" : ""))
                );
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
