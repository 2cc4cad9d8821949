/*
 * Carries an audit status code and two free-text handling suggestions, one general and one from
 * finance. It is a plain bean whose setters accept any value, including null.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhInventoryDetail {

    /**
     * WhInventoryDetailExample filters this code either singly or by a list of codes.
     */
    private Integer auditStatus;

    private String financeHandlingSuggestion;

    private String handlingSuggestion;

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getFinanceHandlingSuggestion() {
        return financeHandlingSuggestion;
    }

    public void setFinanceHandlingSuggestion(String financeHandlingSuggestion) {
        this.financeHandlingSuggestion = financeHandlingSuggestion;
    }

    public String getHandlingSuggestion() {
        return handlingSuggestion;
    }

    public void setHandlingSuggestion(String handlingSuggestion) {
        this.handlingSuggestion = handlingSuggestion;
    }
}
