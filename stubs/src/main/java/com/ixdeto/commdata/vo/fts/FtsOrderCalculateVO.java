package com.ixdeto.commdata.vo.fts;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, a delivery to price. */
public class FtsOrderCalculateVO implements Serializable {

    private FtsOrderCalculateSenderVO sender;
    private List<FtsOrderCalculateReceiverVO> receiverList;
    private Integer appointType;
    private Date appointmentDate;
    private Long storeId;
    private String cityName;

    public FtsOrderCalculateSenderVO getSender() {
        return sender;
    }

    public void setSender(FtsOrderCalculateSenderVO sender) {
        this.sender = sender;
    }

    public List<FtsOrderCalculateReceiverVO> getReceiverList() {
        return receiverList;
    }

    public void setReceiverList(List<FtsOrderCalculateReceiverVO> receiverList) {
        this.receiverList = receiverList;
    }

    public Integer getAppointType() {
        return appointType;
    }

    public void setAppointType(Integer appointType) {
        this.appointType = appointType;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
