package com.ixdeto.wms.vo;

import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's warehouse system (WMS): what an order change does to stock at once: allotments to create, occupations to release and to make, JIT references. */
public class WhStockReleaseOccupyVO implements Serializable {

    private List<WhAllotRcdVO> whAllotRcdList;
    private List<SStockReleaseDTO> releaseList;
    private List<SStockOccupyDTO> occupyVOList;
    private List<WhJitPackageSkuReferenceVO> jitPackageSkuRefList;

    public List<WhAllotRcdVO> getWhAllotRcdList() {
        return whAllotRcdList;
    }

    public void setWhAllotRcdList(List<WhAllotRcdVO> whAllotRcdList) {
        this.whAllotRcdList = whAllotRcdList;
    }

    public List<SStockReleaseDTO> getReleaseList() {
        return releaseList;
    }

    public void setReleaseList(List<SStockReleaseDTO> releaseList) {
        this.releaseList = releaseList;
    }

    public List<SStockOccupyDTO> getOccupyVOList() {
        return occupyVOList;
    }

    public void setOccupyVOList(List<SStockOccupyDTO> occupyVOList) {
        this.occupyVOList = occupyVOList;
    }

    public List<WhJitPackageSkuReferenceVO> getJitPackageSkuRefList() {
        return jitPackageSkuRefList;
    }

    public void setJitPackageSkuRefList(List<WhJitPackageSkuReferenceVO> jitPackageSkuRefList) {
        this.jitPackageSkuRefList = jitPackageSkuRefList;
    }
}
