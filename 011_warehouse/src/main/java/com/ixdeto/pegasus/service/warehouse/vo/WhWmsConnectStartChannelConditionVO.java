/*
 * Pairs a list of channel codes with one channel rule id. Neither field is checked, and the list
 * reference is shared with the caller.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsConnectStartChannelConditionVO {

    private List<String> channelCodes;

    private Long channelRuleId;

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public Long getChannelRuleId() {
        return channelRuleId;
    }

    public void setChannelRuleId(Long channelRuleId) {
        this.channelRuleId = channelRuleId;
    }
}
