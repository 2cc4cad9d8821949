package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpFinanceCertificateDetails;
import com.ixdeto.pegasus.service.operation.model.OpFinanceChannelProperty;
import com.ixdeto.pegasus.service.operation.model.OpFinanceCostcenterClassification;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfig;
import com.ixdeto.pegasus.service.operation.model.OpFinanceEarningReport;
import com.ixdeto.pegasus.service.operation.model.OpFinanceIndependentAccounting;
import com.ixdeto.pegasus.service.operation.model.OpFinanceProfitLoss;
import com.ixdeto.pegasus.service.operation.model.OpFinanceShopTax;
import com.ixdeto.pegasus.service.operation.model.OpFinanceSubject;
import java.util.List;

/**
 * Bundles nine independent lists of finance model records into one object: channel properties,
 * earning reports, subjects, cost-center classifications, shop taxes, certificate details,
 * independent accounting, profit-and-loss rows and department configs. No list depends on another
 * and none is created here, so each getter returns null until its own setter is called. Getters
 * hand back the very list that was set, so any change a caller makes through a getter shows for
 * every holder of that list.
 */
public class OpFinanceReportVO {
    /**
     * An empty list and a null list are distinct states here; nothing converts one into the other,
     * so readers must handle both for each of the nine fields.
     */
    private List<OpFinanceChannelProperty> channelPropertyList;
    private List<OpFinanceEarningReport> earningReportList;
    private List<OpFinanceSubject> subjectList;
    private List<OpFinanceCostcenterClassification> classificationList;
    private List<OpFinanceShopTax> shopTaxList;
    private List<OpFinanceCertificateDetails> detailsList;
    private List<OpFinanceIndependentAccounting> accountingList;
    private List<OpFinanceProfitLoss> profitAndLossList;
    /**
     * This field carries the model prefix, unlike the other eight, so its accessors are
     * getOpFinanceDepartmentConfigList and setOpFinanceDepartmentConfigList, and a property-based
     * serializer emits it under that longer name.
     */
    private List<OpFinanceDepartmentConfig> opFinanceDepartmentConfigList;

    public List<OpFinanceChannelProperty> getChannelPropertyList() {
        return channelPropertyList;
    }

    public void setChannelPropertyList(List<OpFinanceChannelProperty> channelPropertyList) {
        this.channelPropertyList = channelPropertyList;
    }

    public List<OpFinanceEarningReport> getEarningReportList() {
        return earningReportList;
    }

    public void setEarningReportList(List<OpFinanceEarningReport> earningReportList) {
        this.earningReportList = earningReportList;
    }

    public List<OpFinanceSubject> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<OpFinanceSubject> subjectList) {
        this.subjectList = subjectList;
    }

    public List<OpFinanceCostcenterClassification> getClassificationList() {
        return classificationList;
    }

    public void setClassificationList(List<OpFinanceCostcenterClassification> classificationList) {
        this.classificationList = classificationList;
    }

    public List<OpFinanceShopTax> getShopTaxList() {
        return shopTaxList;
    }

    public void setShopTaxList(List<OpFinanceShopTax> shopTaxList) {
        this.shopTaxList = shopTaxList;
    }

    public List<OpFinanceCertificateDetails> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(List<OpFinanceCertificateDetails> detailsList) {
        this.detailsList = detailsList;
    }

    public List<OpFinanceIndependentAccounting> getAccountingList() {
        return accountingList;
    }

    public void setAccountingList(List<OpFinanceIndependentAccounting> accountingList) {
        this.accountingList = accountingList;
    }

    public List<OpFinanceProfitLoss> getProfitAndLossList() {
        return profitAndLossList;
    }

    public void setProfitAndLossList(List<OpFinanceProfitLoss> profitAndLossList) {
        this.profitAndLossList = profitAndLossList;
    }

    public List<OpFinanceDepartmentConfig> getOpFinanceDepartmentConfigList() {
        return opFinanceDepartmentConfigList;
    }

    public void setOpFinanceDepartmentConfigList(List<OpFinanceDepartmentConfig> opFinanceDepartmentConfigList) {
        this.opFinanceDepartmentConfigList = opFinanceDepartmentConfigList;
    }
}
