package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.service.warehouse.enums.WhAllotTypeEnum;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Allot record model. It holds the allot type and status codes, source, target and confirming
 * warehouses (both logical and physical), timing fields, flags, and linked SKU, JIT reference and
 * pre-occupation release lists. Type constants mirror WhAllotTypeEnum values, and status codes 1
 * to 6 map to display names through a private static map that getAllotStatusStr reads.
 */
public class WhAllotRcd {

    /**
     * Resolved once, when the class loads, from the enum's getVal, so it follows any change there.
     */
    public static final Integer TYPE_NORMAL = WhAllotTypeEnum.TYPE_NORMAL.getVal();

    public static final Integer TYPE_CONSUMABLE = WhAllotTypeEnum.TYPE_CONSUMABLE.getVal();

    public static final Integer TYPE_SAMPLE = WhAllotTypeEnum.TYPE_SAMPLE.getVal();

    public static final Integer TYPE_CUSTOMIZE_OUT = WhAllotTypeEnum.TYPE_CUSTOMIZE_OUT.getVal();

    public static final Integer TYPE_CUSTOMIZE_IN = WhAllotTypeEnum.TYPE_CUSTOMIZE_IN.getVal();

    public static final Integer AUTO_TRANSFER_ALLOT = WhAllotTypeEnum.AUTO_TRANSFER_ALLOT.getVal();

    /**
     * Status codes 1 to 6 are plain boxed literals, and the name map below is keyed by them.
     */
    public static final Integer STATUS_WAIT_FOR_CONFIRMATION = 1;//待确认

    public static final Integer STATUS_WAIT_FOR_OUTBOUND = 2;//待出库

    public static final Integer STATUS_WAIT_FOR_INBOUND = 3;//待入库

    public static final Integer STATUS_FINISHED = 4;//已完成

    public static final Integer STATUS_CANCELED = 5;//已取消

    public static final Integer STATUS_REJECTED = 6;//已驳回

    /**
     * Filled only in the static block below and never changed afterwards.
     */
    private static final Map<Integer, String> ALLOT_STATUS_NAMES = new HashMap<>();

    static {
        // Runs after the status constants because static initialisers run in textual order; placed
        // before them, the keys would still be null.
        ALLOT_STATUS_NAMES.put(STATUS_WAIT_FOR_CONFIRMATION, "待确认");
        ALLOT_STATUS_NAMES.put(STATUS_WAIT_FOR_OUTBOUND, "待出库");
        ALLOT_STATUS_NAMES.put(STATUS_WAIT_FOR_INBOUND, "待入库");
        ALLOT_STATUS_NAMES.put(STATUS_FINISHED, "已完成");
        ALLOT_STATUS_NAMES.put(STATUS_CANCELED, "已取消");
        ALLOT_STATUS_NAMES.put(STATUS_REJECTED, "已驳回");
    }

    /**
     * Boxed and nullable; getAllotStatusStr reads it.
     */
    private Integer allotStatus;

    private Integer allotType;

    private String code;

    private String confirmPhysicalWarehouseCode;

    private String confirmWarehouseCode;

    /**
     * Integer here, while id and oldAllotId are Long.
     */
    private Integer createUserId;

    private Date estimatedAllocationDate;

    private Long id;

    private String jitPackageSkuRefCode;

    /**
     * Stored as passed, without copying.
     */
    private List<WhJitPackageSkuReferenceVO> jitPackageSkuReferenceVOs;

    private Long oldAllotId;

    /**
     * Fully qualified because this package has its own PcsSkuVO, which the simple name would
     * resolve to instead.
     */
    private List<com.ixdeto.pegasus.merchandise.vo.PcsSkuVO> pcsSkus;

    /**
     * Holds SStockReleaseDTO entries; the list is not copied.
     */
    private List<SStockReleaseDTO> preOccupyReleaseList;

    private String remark;

    private String sourcePhysicalWarehouseCode;

    private String sourceWarehouseCode;

    private String targetPhysicalWarehouseCode;

    private String targetWarehouseCode;

    private List<WhAllotRcdSku> whAllotRcdSkuList;

    /**
     * The four booleans in this group are primitives, so each is false until set.
     */
    private boolean diffProcess;

    private boolean needConfirm;

    private boolean needWaitInBound;

    private boolean noSyncOtherPlatform;

    private Date finishTime;

    /**
     * Kept as an Integer code, not a boolean.
     */
    private Integer isChannelGoods;

    private String rejectedReason;

    private String referenceCode;

    private Date confirmTime;

    private Date createTime;

    public Integer getAllotStatus() {
        return allotStatus;
    }

    public void setAllotStatus(Integer allotStatus) {
        this.allotStatus = allotStatus;
    }

    public Integer getAllotType() {
        return allotType;
    }

    public void setAllotType(Integer allotType) {
        this.allotType = allotType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getConfirmPhysicalWarehouseCode() {
        return confirmPhysicalWarehouseCode;
    }

    public void setConfirmPhysicalWarehouseCode(String confirmPhysicalWarehouseCode) {
        this.confirmPhysicalWarehouseCode = confirmPhysicalWarehouseCode;
    }

    public String getConfirmWarehouseCode() {
        return confirmWarehouseCode;
    }

    public void setConfirmWarehouseCode(String confirmWarehouseCode) {
        this.confirmWarehouseCode = confirmWarehouseCode;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public Date getEstimatedAllocationDate() {
        return estimatedAllocationDate;
    }

    public void setEstimatedAllocationDate(Date estimatedAllocationDate) {
        this.estimatedAllocationDate = estimatedAllocationDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJitPackageSkuRefCode() {
        return jitPackageSkuRefCode;
    }

    public void setJitPackageSkuRefCode(String jitPackageSkuRefCode) {
        this.jitPackageSkuRefCode = jitPackageSkuRefCode;
    }

    public List<WhJitPackageSkuReferenceVO> getJitPackageSkuReferenceVOs() {
        return jitPackageSkuReferenceVOs;
    }

    public void setJitPackageSkuReferenceVOs(List<WhJitPackageSkuReferenceVO> jitPackageSkuReferenceVOs) {
        this.jitPackageSkuReferenceVOs = jitPackageSkuReferenceVOs;
    }

    public Long getOldAllotId() {
        return oldAllotId;
    }

    public void setOldAllotId(Long oldAllotId) {
        this.oldAllotId = oldAllotId;
    }

    public List<com.ixdeto.pegasus.merchandise.vo.PcsSkuVO> getPcsSkus() {
        return pcsSkus;
    }

    public void setPcsSkus(List<com.ixdeto.pegasus.merchandise.vo.PcsSkuVO> pcsSkus) {
        this.pcsSkus = pcsSkus;
    }

    public List<SStockReleaseDTO> getPreOccupyReleaseList() {
        return preOccupyReleaseList;
    }

    public void setPreOccupyReleaseList(List<SStockReleaseDTO> preOccupyReleaseList) {
        this.preOccupyReleaseList = preOccupyReleaseList;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSourcePhysicalWarehouseCode() {
        return sourcePhysicalWarehouseCode;
    }

    public void setSourcePhysicalWarehouseCode(String sourcePhysicalWarehouseCode) {
        this.sourcePhysicalWarehouseCode = sourcePhysicalWarehouseCode;
    }

    public String getSourceWarehouseCode() {
        return sourceWarehouseCode;
    }

    public void setSourceWarehouseCode(String sourceWarehouseCode) {
        this.sourceWarehouseCode = sourceWarehouseCode;
    }

    public String getTargetPhysicalWarehouseCode() {
        return targetPhysicalWarehouseCode;
    }

    public void setTargetPhysicalWarehouseCode(String targetPhysicalWarehouseCode) {
        this.targetPhysicalWarehouseCode = targetPhysicalWarehouseCode;
    }

    public String getTargetWarehouseCode() {
        return targetWarehouseCode;
    }

    public void setTargetWarehouseCode(String targetWarehouseCode) {
        this.targetWarehouseCode = targetWarehouseCode;
    }

    public List<WhAllotRcdSku> getWhAllotRcdSkuList() {
        return whAllotRcdSkuList;
    }

    public void setWhAllotRcdSkuList(List<WhAllotRcdSku> whAllotRcdSkuList) {
        this.whAllotRcdSkuList = whAllotRcdSkuList;
    }

    public boolean isDiffProcess() {
        return diffProcess;
    }

    public void setDiffProcess(boolean diffProcess) {
        this.diffProcess = diffProcess;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }

    public boolean isNeedWaitInBound() {
        return needWaitInBound;
    }

    public void setNeedWaitInBound(boolean needWaitInBound) {
        this.needWaitInBound = needWaitInBound;
    }

    public boolean isNoSyncOtherPlatform() {
        return noSyncOtherPlatform;
    }

    public void setNoSyncOtherPlatform(boolean noSyncOtherPlatform) {
        this.noSyncOtherPlatform = noSyncOtherPlatform;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Integer getIsChannelGoods() {
        return isChannelGoods;
    }

    public void setIsChannelGoods(Integer isChannelGoods) {
        this.isChannelGoods = isChannelGoods;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Date getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Null status gives "". Otherwise the map is looked up by Integer equality: status 4 gives the
     * "已完成" label, while an unknown code such as 7 falls back to "".
     */
    public String getAllotStatusStr() {
        return getAllotStatus() == null ? "" : ALLOT_STATUS_NAMES.getOrDefault(getAllotStatus(), "");
    }
}
