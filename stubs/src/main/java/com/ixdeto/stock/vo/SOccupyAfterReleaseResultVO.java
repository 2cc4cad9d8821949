package com.ixdeto.stock.vo;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's stock system: the releases and then the occupations of one call. */
public class SOccupyAfterReleaseResultVO implements Serializable {

    private List<SReleaseResultVO> releaseResultList;
    private List<SOccupyResultVO> occupyResultList;

    public List<SReleaseResultVO> getReleaseResultList() {
        return releaseResultList;
    }

    public void setReleaseResultList(List<SReleaseResultVO> releaseResultList) {
        this.releaseResultList = releaseResultList;
    }

    public List<SOccupyResultVO> getOccupyResultList() {
        return occupyResultList;
    }

    public void setOccupyResultList(List<SOccupyResultVO> occupyResultList) {
        this.occupyResultList = occupyResultList;
    }
}
