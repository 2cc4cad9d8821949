/*
 * Extends the connect info model with its commands, command codes, command-connect links, pick SKU
 * rows, a command-combined map, shortage failure codes and several scalar settings, so one object
 * carries a connect with its related rows. Two static helpers turn a connect type or status into
 * display text by scanning WMSConstants option lists through the shared textOf lookup. Neither
 * helper uses instance state.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectInfo;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WhWmsConnectInfoVO extends WhWmsConnectInfo {

    /**
     * Keyed by String with Boolean values and stored as given, so a missing key and a false value
     * are different states for callers.
     */
    private Map<String, Boolean> cmdCombinedMap;

    private List<String> failureShortageCommandCodes;

    private String skuCode;

    private Integer skuStatus;

    private List<WhCommand> whCommands;

    private List<String> whCommandsCodes;

    private List<WhWmsCommandConnectVO> whWmsCommandConnectVOs;

    private List<WhWmsConnectPickSkuVO> whWmsConnectPickSkuVOs;

    private boolean focusCreate;

    private Long connectShelveAreaRuleId;

    private Integer cmdConnectCount;

    public Map<String, Boolean> getCmdCombinedMap() {
        return cmdCombinedMap;
    }

    public void setCmdCombinedMap(Map<String, Boolean> cmdCombinedMap) {
        this.cmdCombinedMap = cmdCombinedMap;
    }

    public List<String> getFailureShortageCommandCodes() {
        return failureShortageCommandCodes;
    }

    public void setFailureShortageCommandCodes(List<String> failureShortageCommandCodes) {
        this.failureShortageCommandCodes = failureShortageCommandCodes;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public List<WhCommand> getWhCommands() {
        return whCommands;
    }

    public void setWhCommands(List<WhCommand> whCommands) {
        this.whCommands = whCommands;
    }

    public List<String> getWhCommandsCodes() {
        return whCommandsCodes;
    }

    public void setWhCommandsCodes(List<String> whCommandsCodes) {
        this.whCommandsCodes = whCommandsCodes;
    }

    public List<WhWmsCommandConnectVO> getWhWmsCommandConnectVOs() {
        return whWmsCommandConnectVOs;
    }

    public void setWhWmsCommandConnectVOs(List<WhWmsCommandConnectVO> whWmsCommandConnectVOs) {
        this.whWmsCommandConnectVOs = whWmsCommandConnectVOs;
    }

    public List<WhWmsConnectPickSkuVO> getWhWmsConnectPickSkuVOs() {
        return whWmsConnectPickSkuVOs;
    }

    public void setWhWmsConnectPickSkuVOs(List<WhWmsConnectPickSkuVO> whWmsConnectPickSkuVOs) {
        this.whWmsConnectPickSkuVOs = whWmsConnectPickSkuVOs;
    }

    public boolean isFocusCreate() {
        return focusCreate;
    }

    public void setFocusCreate(boolean focusCreate) {
        this.focusCreate = focusCreate;
    }

    public Long getConnectShelveAreaRuleId() {
        return connectShelveAreaRuleId;
    }

    public void setConnectShelveAreaRuleId(Long connectShelveAreaRuleId) {
        this.connectShelveAreaRuleId = connectShelveAreaRuleId;
    }

    public Integer getCmdConnectCount() {
        return cmdConnectCount;
    }

    public void setCmdConnectCount(Integer cmdConnectCount) {
        this.cmdConnectCount = cmdConnectCount;
    }

    /**
     * Returns the text of the first ConnectType option whose value equals connectType, or an empty
     * string when none does.
     */
    public static String getConnectTypeName(String connectType) {
        return textOf(WMSConstants.ConnectType.ALLCN, connectType);
    }

    /**
     * The status is compared as its decimal string, so 3 becomes "3" and matches an option whose
     * value is "3". A null status is passed on as null.
     */
    public static String getConnectStatusStr(Integer connectStatus) {
        return textOf(WMSConstants.ConnectStatus.ALLCN, connectStatus == null ? null : connectStatus.toString());
    }

    /**
     * Scans the options in list order and the first match wins, so duplicate values resolve to the
     * earlier entry. Each option needs a non-null "value" entry, because equals is called on it
     * and a missing one throws NullPointerException.
     */
    private static String textOf(List<Map<String, String>> options, String value) {
        for (Map<String, String> option : options) {
            // Calling equals on the option's value, not on the argument, lets a null argument
            // simply fail to match instead of throwing.
            if (option.get("value").equals(value)) {
                return option.get("text");
            }
        }
        // No match, or an empty option list, gives an empty string rather than null.
        return "";
    }
}
