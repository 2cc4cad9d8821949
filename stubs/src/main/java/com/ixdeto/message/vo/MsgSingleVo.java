package com.ixdeto.message.vo;

import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PriorityEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import java.io.Serializable;
import java.util.Date;

/** Stand-in for the message system's single message. */
public class MsgSingleVo implements Serializable {

    private String msgTo;
    private String countryNumber;
    private String title;
    private String content;
    private String deepLink;
    private Date invalidTime;
    private MsgTypeEnum msgType;
    private PriorityEnum priority;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public Date getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(Date invalidTime) {
        this.invalidTime = invalidTime;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public PriorityEnum getPriority() {
        return priority;
    }

    public void setPriority(PriorityEnum priority) {
        this.priority = priority;
    }

    public PublishTypeEnum getPublishType() {
        return publishType;
    }

    public void setPublishType(PublishTypeEnum publishType) {
        this.publishType = publishType;
    }
}
