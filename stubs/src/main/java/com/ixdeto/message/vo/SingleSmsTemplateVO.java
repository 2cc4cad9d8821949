package com.ixdeto.message.vo;

import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import java.io.Serializable;
import java.util.Map;

/** Stand-in for the message system's templated SMS. */
public class SingleSmsTemplateVO implements Serializable {

    private String msgTo;
    private String countryNumber;
    private String appTemplateId;
    private String templateName;
    private Map<String, Object> params;
    private MsgTypeEnum msgType;
    private PublishTypeEnum publishType;

    public String getMsgTo() {
        return msgTo;
    }

    public void setMsgTo(String msgTo) {
        this.msgTo = msgTo;
    }

    public String getCountryNumber() {
        return countryNumber;
    }

    public void setCountryNumber(String countryNumber) {
        this.countryNumber = countryNumber;
    }

    public String getAppTemplateId() {
        return appTemplateId;
    }

    public void setAppTemplateId(String appTemplateId) {
        this.appTemplateId = appTemplateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public PublishTypeEnum getPublishType() {
        return publishType;
    }

    public void setPublishType(PublishTypeEnum publishType) {
        this.publishType = publishType;
    }
}
