package com.ixdeto.commdata.vo;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: a global setting. */
public class CommGlobalConfigVO implements Serializable {

    private String configKey;
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
