package com.ixdeto.stock.dto;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the stock system's occupation of one order of a group buy (its owner's or a partner's); the reference code, when set, is the one the occupations are held under. */
public class SGroupbuyOccupyDTO implements Serializable {

    private SGroupbuyInfoDTO groupbuyInfo;
    private String referenceCode;
    private List<SStockOccupyDTO> occupyList;

    public SGroupbuyInfoDTO getGroupbuyInfo() {
        return groupbuyInfo;
    }

    public void setGroupbuyInfo(SGroupbuyInfoDTO groupbuyInfo) {
        this.groupbuyInfo = groupbuyInfo;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public List<SStockOccupyDTO> getOccupyList() {
        return occupyList;
    }

    public void setOccupyList(List<SStockOccupyDTO> occupyList) {
        this.occupyList = occupyList;
    }
}
