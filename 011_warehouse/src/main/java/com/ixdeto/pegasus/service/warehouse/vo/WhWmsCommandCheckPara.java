/*
 * Holds the parameters and intermediate results of one command check as a mutable bag of codes,
 * counts, flags, command entities, move-stock and shelf objects, and express package data. It has
 * no logic beyond getters and setters. Each setter stores the reference it is given, and each
 * getter returns that same reference, so lists and maps are shared with whoever set them. Nothing
 * enforces a call order. Every reference field reads as null until its setter runs, and every
 * primitive field reads as 0 or false.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.integration.express.zt.ZTOrder;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandConnectCond;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandConnect;

import java.util.List;
import java.util.Map;

/**
 * 物流单拣货校验参数VO
 *
 */
public class WhWmsCommandCheckPara {
	
	/**
	 * Each element is a WhWmsCommandCheckVO, so besides the base check fields it carries that
	 * class's storageType, customization flag and qpb value.
	 */
	private List<WhWmsCommandCheckVO> whWmsCommandCheckVOList;
	private List<WhWmsCheckGiftCardVO> checkGiftCardList;
	/**
	 * Boxed, so it has three states: null until set, true or false. Unboxing it directly into a
	 * boolean condition while it is still null throws NullPointerException.
	 */
	private Boolean ebill;
	private String commandCode;
	private String referenceCode;
	/**
	 * The explicit false is the same value an unset boolean field would get anyway. Within this
	 * class only setMoveStockFocus changes it.
	 */
	private boolean moveStockFocus = false;
	/**
	 * These five int fields start at 0 and can never be null, so a reader cannot tell an unset
	 * count from a real zero. Compare stockoutCount, which is boxed and stays null until set.
	 */
	private int commandCount;
	private int cancelCount;
	private int actualQuantity;
	private int planedQuantity;
	private int minFx;
	/**
	 * List form of cancelled commands. The class also holds a single cancelCommand, a
	 * cancelCommandCode and a cancelCommandCodes list, and nothing here keeps those four
	 * consistent with each other.
	 */
	private List<WhCommand> cancelCommands;
	private String houseType;
	/**
	 * Map from a String key to an Integer. Map.get returns null, not 0, for a key that is absent,
	 * so code that adds to a count must treat null as zero before unboxing.
	 */
	private Map<String,Integer> skuCommandCheckMap;
	private boolean noCreateMoveStock;
	/**
	 * The stockout codes and the stockout WhCommand entities are held separately. Setting one
	 * neither fills nor checks the other.
	 */
	private List<String> stockoutCommandCodes;
	private List<WhCommand> stockoutCommands;
	/**
	 * Unlike commandCount and cancelCount, this count is boxed, so it stays null until
	 * setStockoutCount runs and must be checked before arithmetic.
	 */
	private Integer stockoutCount;
	/**
	 * Check rows and WhCommand entities for the waiting commands are kept in two independent
	 * lists. Their sizes and order are whatever the caller supplied.
	 */
	private List<WhWmsCommandCheckVO> waitCommandCheckVOs;
	private List<WhCommand> waitWhCommandList;
	
	private WhCommand cancelCommand;
	private List<WhCommandSku> cancelCommandSkuList;
	private WhWmsMoveStockVO cancelMoveStockVO;
	private WhWmsMoveStockVO diffMoveStockVO;
	private WhWmsMoveStockVO handoverMoveStockVO;
	private Long operatorId;
	/**
	 * pi and ztOrder are set to null explicitly, which is already the default for reference
	 * fields, so a new object holds no package data until setPi or setZtOrder is called.
	 */
	private PackageInfo pi = null;
	private ZTOrder ztOrder = null;
	/**
	 * These String-keyed maps hold many PackageInfo or ZTOrder values where pi and ztOrder hold
	 * one. The single and map forms are independent, and neither is derived from the other.
	 */
	private Map<String,PackageInfo> piMap;
	private Map<String,ZTOrder> ztOrderMap;
	private WhWmsConnectPickSkuSubmitDataVO whWmsConnectPickSkuSubmitDataVO;
	private Long connectId;
	private String cancelCommandCode;
	private List<String> cancelCommandCodes;
	private String cancelMoveStockCode;
	private String handoverMoveStockCode;
	
	/**
	 * All boolean flags from here to stockoutBatchUpdate start false, so a caller that never sets
	 * one gets the false branch of any check that reads it.
	 */
	private boolean cancelCheckFlag;
	private boolean noUpdateStockoutCommand;
	private boolean noUpdateCancelCommand;
	private boolean stockoutCheckFlag;
	private boolean handoverCheckFlag;
	/**
	 * Stored and returned by reference, so adding package codes through the getter changes the
	 * list every holder of this object sees.
	 */
	private List<String> packageCodes;
	private boolean stockoutBatchUpdate;
	/**
	 * Boxed status value. Null means no status has been set, which differs from any numeric
	 * status.
	 */
	private Integer stockCommandStatus;
	private WhCommand stockoutSingleCommand;
	
	// 待出库单关联的箱单
	private List<WhCommand> commandAssociateExpresss;
	
	/**
	 * A WhCommandExample kept alongside the stockout commands. This class only stores it and never
	 * applies or reads it.
	 */
	private WhCommandExample stockoutCommandExample;
	// 实际出库移库单
	private WhWmsMoveStockVO stockoutMoveStockVO;
	// 实际出库差异库存
	private Map<String,Map<String,Integer>> stockoutDiffSkuMap;
	/**
	 * connectVO and outStockConnectInfo are both WhWmsConnectInfoVO but are separate fields.
	 * Setting one does not affect the other.
	 */
	private WhWmsConnectInfoVO connectVO;
	/**
	 * Two shelf objects held side by side, one as the stockout source and one for stockout
	 * differences. Each is null until its own setter runs.
	 */
	private WhWmsHouseShelvesVO stockoutSourceShelvesVO;
	private WhWmsHouseShelvesVO stockoutDiffShelve;
	
	// 多出库单对应一个出库移库单
	private List<WhWmsMoveStockVO> stockoutMoveStockList;
	
	// 等待拣货后还在等待拣货状态的物流单
	private List<String> waitCommandCodes;
	
	// 出库物流单查询结果
    private List<WhWmsCommandConnectVO> outStockCommandConncectVOList;
    private List<WhCommand> outStockCommandList;
    private WhWmsConnectInfoVO outStockConnectInfo;
    
    /**
     * Keyed by String like skuCommandCheckMap, but it holds full check rows rather than Integer
     * counts. The two maps are not linked, so updating one leaves the other unchanged.
     */
    private Map<String,WhWmsCommandCheckVO> skuCommandCheckVOMap;
    
    // 物流单关联表实体
    private WhWmsCommandConnect stockoutCommandConnect;
    
    // 物流单关联表查询条件
    private WhWmsCommandConnectCond stockoutCommandConnectCond;
    
    private WhCommand stockoutWhCommand;
    
    
    /**
     * The warehouse code and id are stored independently, and nothing checks that they refer to
     * the same warehouse.
     */
    private String physicalWarehouseCode;
    
    private Long physicalWarehouseId;

    public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	
	public Long getPhysicalWarehouseId() {
		return physicalWarehouseId;
	}

	public void setPhysicalWarehouseId(Long physicalWarehouseId) {
		this.physicalWarehouseId = physicalWarehouseId;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing elements changes the state
	 * seen by every holder of this object.
	 */
	public List<WhWmsCommandCheckVO> getWhWmsCommandCheckVOList() {
		return whWmsCommandCheckVOList;
	}

	public List<WhWmsMoveStockVO> getStockoutMoveStockList() {
		return stockoutMoveStockList;
	}

	public WhWmsConnectInfoVO getOutStockConnectInfo() {
		return outStockConnectInfo;
	}

	public void setOutStockConnectInfo(WhWmsConnectInfoVO outStockConnectInfo) {
		this.outStockConnectInfo = outStockConnectInfo;
	}

	public void setStockoutMoveStockList(
			List<WhWmsMoveStockVO> stockoutMoveStockList) {
		this.stockoutMoveStockList = stockoutMoveStockList;
	}

	public void setWhWmsCommandCheckVOList(
			List<WhWmsCommandCheckVO> whWmsCommandCheckVOList) {
		// Stores the caller's list reference as is. Later changes the caller makes to that list
		// show through this object too.
		this.whWmsCommandCheckVOList = whWmsCommandCheckVOList;
	}

	public List<WhWmsCommandConnectVO> getOutStockCommandConncectVOList() {
		return outStockCommandConncectVOList;
	}

	public List<WhCommand> getOutStockCommandList() {
		return outStockCommandList;
	}

	public void setOutStockCommandList(List<WhCommand> outStockCommandList) {
		this.outStockCommandList = outStockCommandList;
	}

	public void setOutStockCommandConncectVOList(
			List<WhWmsCommandConnectVO> outStockCommandConncectVOList) {
		this.outStockCommandConncectVOList = outStockCommandConncectVOList;
	}
	/**
	 * Returns the boxed value unchanged. Null means it was never set or was set to null.
	 */
	public Boolean getEbill() {
		return ebill;
	}
	public void setEbill(Boolean ebill) {
		this.ebill = ebill;
	}
	public String getCommandCode() {
		return commandCode;
	}
	
	public void setCommandCode(String commandCode) {
		this.commandCode = commandCode;
	}
	public String getReferenceCode() {
		return referenceCode;
	}
	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}
	/**
	 * False unless setMoveStockFocus(true) has been called, because the field starts false.
	 */
	public boolean isMoveStockFocus() {
		return moveStockFocus;
	}
	public void setMoveStockFocus(boolean moveStockFocus) {
		this.moveStockFocus = moveStockFocus;
	}
	/**
	 * Returns 0 when never set, the same result as a real count of zero.
	 */
	public int getCommandCount() {
		return commandCount;
	}
	public void setCommandCount(int commandCount) {
		this.commandCount = commandCount;
	}
	public int getCancelCount() {
		return cancelCount;
	}
	public void setCancelCount(int cancelCount) {
		this.cancelCount = cancelCount;
	}
	public int getActualQuantity() {
		return actualQuantity;
	}
	public void setActualQuantity(int actualQuantity) {
		this.actualQuantity = actualQuantity;
	}
	public int getPlanedQuantity() {
		return planedQuantity;
	}
	public void setPlanedQuantity(int planedQuantity) {
		this.planedQuantity = planedQuantity;
	}
	public int getMinFx() {
		return minFx;
	}
	public void setMinFx(int minFx) {
		this.minFx = minFx;
	}
	public List<WhCommand> getCancelCommands() {
		return cancelCommands;
	}
	public void setCancelCommands(List<WhCommand> cancelCommands) {
		this.cancelCommands = cancelCommands;
	}
	public String getHouseType() {
		return houseType;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public Map<String, Integer> getSkuCommandCheckMap() {
		return skuCommandCheckMap;
	}
	public void setSkuCommandCheckMap(Map<String, Integer> skuCommandCheckMap) {
		this.skuCommandCheckMap = skuCommandCheckMap;
	}
	public boolean isNoCreateMoveStock() {
		return noCreateMoveStock;
	}
	public void setNoCreateMoveStock(boolean noCreateMoveStock) {
		this.noCreateMoveStock = noCreateMoveStock;
	}
	public List<String> getStockoutCommandCodes() {
		return stockoutCommandCodes;
	}
	public void setStockoutCommandCodes(List<String> stockoutCommandCodes) {
		this.stockoutCommandCodes = stockoutCommandCodes;
	}
	public List<WhCommand> getStockoutCommands() {
		return stockoutCommands;
	}
	public void setStockoutCommands(List<WhCommand> stockoutCommands) {
		this.stockoutCommands = stockoutCommands;
	}
	/**
	 * May return null. Unboxing the result into an int before setStockoutCount has run throws
	 * NullPointerException.
	 */
	public Integer getStockoutCount() {
		return stockoutCount;
	}
	public void setStockoutCount(Integer stockoutCount) {
		this.stockoutCount = stockoutCount;
	}
	public List<WhWmsCommandCheckVO> getWaitCommandCheckVOs() {
		return waitCommandCheckVOs;
	}
	public void setWaitCommandCheckVOs(
			List<WhWmsCommandCheckVO> waitCommandCheckVOs) {
		this.waitCommandCheckVOs = waitCommandCheckVOs;
	}
	public List<WhCommand> getWaitWhCommandList() {
		return waitWhCommandList;
	}
	public void setWaitWhCommandList(List<WhCommand> waitWhCommandList) {
		this.waitWhCommandList = waitWhCommandList;
	}
	public WhCommand getCancelCommand() {
		return cancelCommand;
	}
	public void setCancelCommand(WhCommand cancelCommand) {
		this.cancelCommand = cancelCommand;
	}
	public List<WhCommandSku> getCancelCommandSkuList() {
		return cancelCommandSkuList;
	}
	public void setCancelCommandSkuList(List<WhCommandSku> cancelCommandSkuList) {
		this.cancelCommandSkuList = cancelCommandSkuList;
	}
	public WhWmsMoveStockVO getCancelMoveStockVO() {
		return cancelMoveStockVO;
	}
	public void setCancelMoveStockVO(WhWmsMoveStockVO cancelMoveStockVO) {
		this.cancelMoveStockVO = cancelMoveStockVO;
	}
	public WhWmsMoveStockVO getDiffMoveStockVO() {
		return diffMoveStockVO;
	}
	public void setDiffMoveStockVO(WhWmsMoveStockVO diffMoveStockVO) {
		this.diffMoveStockVO = diffMoveStockVO;
	}
	public WhWmsMoveStockVO getHandoverMoveStockVO() {
		return handoverMoveStockVO;
	}
	public void setHandoverMoveStockVO(WhWmsMoveStockVO handoverMoveStockVO) {
		this.handoverMoveStockVO = handoverMoveStockVO;
	}
	public Long getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}
	/**
	 * Returns null until setPi is called. This is independent of any entry in piMap.
	 */
	public PackageInfo getPi() {
		return pi;
	}
	public void setPi(PackageInfo pi) {
		this.pi = pi;
	}
	public ZTOrder getZtOrder() {
		return ztOrder;
	}
	public void setZtOrder(ZTOrder ztOrder) {
		this.ztOrder = ztOrder;
	}
	/**
	 * Returns the map itself, so entries put through it are visible to every holder of this
	 * object.
	 */
	public Map<String, PackageInfo> getPiMap() {
		return piMap;
	}
	public void setPiMap(Map<String, PackageInfo> piMap) {
		this.piMap = piMap;
	}
	public Map<String, ZTOrder> getZtOrderMap() {
		return ztOrderMap;
	}
	public void setZtOrderMap(Map<String, ZTOrder> ztOrderMap) {
		this.ztOrderMap = ztOrderMap;
	}
	public WhWmsConnectPickSkuSubmitDataVO getWhWmsConnectPickSkuSubmitDataVO() {
		return whWmsConnectPickSkuSubmitDataVO;
	}
	public void setWhWmsConnectPickSkuSubmitDataVO(
			WhWmsConnectPickSkuSubmitDataVO whWmsConnectPickSkuSubmitDataVO) {
		this.whWmsConnectPickSkuSubmitDataVO = whWmsConnectPickSkuSubmitDataVO;
	}
	public Long getConnectId() {
		return connectId;
	}
	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}
	public String getCancelCommandCode() {
		return cancelCommandCode;
	}
	public void setCancelCommandCode(String cancelCommandCode) {
		this.cancelCommandCode = cancelCommandCode;
	}
	/**
	 * May return null even when cancelCommandCode is set, since the two are stored separately.
	 */
	public List<String> getCancelCommandCodes() {
		return cancelCommandCodes;
	}
	public void setCancelCommandCodes(List<String> cancelCommandCodes) {
		this.cancelCommandCodes = cancelCommandCodes;
	}
	public String getCancelMoveStockCode() {
		return cancelMoveStockCode;
	}
	public void setCancelMoveStockCode(String cancelMoveStockCode) {
		this.cancelMoveStockCode = cancelMoveStockCode;
	}
	public String getHandoverMoveStockCode() {
		return handoverMoveStockCode;
	}
	public void setHandoverMoveStockCode(String handoverMoveStockCode) {
		this.handoverMoveStockCode = handoverMoveStockCode;
	}
	public boolean isCancelCheckFlag() {
		return cancelCheckFlag;
	}
	public void setCancelCheckFlag(boolean cancelCheckFlag) {
		this.cancelCheckFlag = cancelCheckFlag;
	}
	public boolean isNoUpdateStockoutCommand() {
		return noUpdateStockoutCommand;
	}
	public void setNoUpdateStockoutCommand(boolean noUpdateStockoutCommand) {
		this.noUpdateStockoutCommand = noUpdateStockoutCommand;
	}
	public boolean isNoUpdateCancelCommand() {
		return noUpdateCancelCommand;
	}
	public void setNoUpdateCancelCommand(boolean noUpdateCancelCommand) {
		this.noUpdateCancelCommand = noUpdateCancelCommand;
	}
	public boolean isStockoutCheckFlag() {
		return stockoutCheckFlag;
	}
	public void setStockoutCheckFlag(boolean stockoutCheckFlag) {
		this.stockoutCheckFlag = stockoutCheckFlag;
	}
	public boolean isHandoverCheckFlag() {
		return handoverCheckFlag;
	}
	public void setHandoverCheckFlag(boolean handoverCheckFlag) {
		this.handoverCheckFlag = handoverCheckFlag;
	}
	public List<String> getPackageCodes() {
		return packageCodes;
	}
	public void setPackageCodes(List<String> packageCodes) {
		this.packageCodes = packageCodes;
	}
	public boolean isStockoutBatchUpdate() {
		return stockoutBatchUpdate;
	}
	public void setStockoutBatchUpdate(boolean stockoutBatchUpdate) {
		this.stockoutBatchUpdate = stockoutBatchUpdate;
	}
	/**
	 * Null until set. Comparing it with == against an Integer uses reference equality, so equals
	 * is the reliable comparison.
	 */
	public Integer getStockCommandStatus() {
		return stockCommandStatus;
	}
	public void setStockCommandStatus(Integer stockCommandStatus) {
		this.stockCommandStatus = stockCommandStatus;
	}
	public WhCommand getStockoutSingleCommand() {
		return stockoutSingleCommand;
	}
	public void setStockoutSingleCommand(WhCommand stockoutSingleCommand) {
		this.stockoutSingleCommand = stockoutSingleCommand;
	}
	public WhCommandExample getStockoutCommandExample() {
		return stockoutCommandExample;
	}
	public void setStockoutCommandExample(
			WhCommandExample stockoutCommandExample) {
		this.stockoutCommandExample = stockoutCommandExample;
	}
	public WhWmsMoveStockVO getStockoutMoveStockVO() {
		return stockoutMoveStockVO;
	}
	public void setStockoutMoveStockVO(WhWmsMoveStockVO stockoutMoveStockVO) {
		this.stockoutMoveStockVO = stockoutMoveStockVO;
	}
	/**
	 * Returns the shared outer map. Inner maps reached through it are shared references as well.
	 */
	public Map<String, Map<String, Integer>> getStockoutDiffSkuMap() {
		return stockoutDiffSkuMap;
	}
	public void setStockoutDiffSkuMap(
			Map<String, Map<String, Integer>> stockoutDiffSkuMap) {
		this.stockoutDiffSkuMap = stockoutDiffSkuMap;
	}
	public WhWmsConnectInfoVO getConnectVO() {
		return connectVO;
	}
	public void setConnectVO(WhWmsConnectInfoVO connectVO) {
		this.connectVO = connectVO;
	}
	public WhWmsHouseShelvesVO getStockoutSourceShelvesVO() {
		return stockoutSourceShelvesVO;
	}
	public void setStockoutSourceShelvesVO(
			WhWmsHouseShelvesVO stockoutSourceShelvesVO) {
		this.stockoutSourceShelvesVO = stockoutSourceShelvesVO;
	}
	public WhWmsHouseShelvesVO getStockoutDiffShelve() {
		return stockoutDiffShelve;
	}
	public void setStockoutDiffShelve(WhWmsHouseShelvesVO stockoutDiffShelve) {
		this.stockoutDiffShelve = stockoutDiffShelve;
	}
	public List<String> getWaitCommandCodes() {
		return waitCommandCodes;
	}
	public void setWaitCommandCodes(List<String> waitCommandCodes) {
		this.waitCommandCodes = waitCommandCodes;
	}
	public List<WhCommand> getCommandAssociateExpresss() {
		return commandAssociateExpresss;
	}
	public void setCommandAssociateExpresss(
			List<WhCommand> commandAssociateExpresss) {
		this.commandAssociateExpresss = commandAssociateExpresss;
	}
	/**
	 * Returns the same map instance that was passed to setSkuCommandCheckVOMap, or null if that
	 * was never called.
	 */
	public Map<String, WhWmsCommandCheckVO> getSkuCommandCheckVOMap() {
		return skuCommandCheckVOMap;
	}
	public void setSkuCommandCheckVOMap(
			Map<String, WhWmsCommandCheckVO> skuCommandCheckVOMap) {
		this.skuCommandCheckVOMap = skuCommandCheckVOMap;
	}
	public WhWmsCommandConnect getStockoutCommandConnect() {
		return stockoutCommandConnect;
	}
	public void setStockoutCommandConnect(
			WhWmsCommandConnect stockoutCommandConnect) {
		this.stockoutCommandConnect = stockoutCommandConnect;
	}
	public WhWmsCommandConnectCond getStockoutCommandConnectCond() {
		return stockoutCommandConnectCond;
	}
	public void setStockoutCommandConnectCond(
			WhWmsCommandConnectCond stockoutCommandConnectCond) {
		this.stockoutCommandConnectCond = stockoutCommandConnectCond;
	}
	/**
	 * Returns null until setCheckGiftCardList is called. The list is shared, not copied.
	 */
	public List<WhWmsCheckGiftCardVO> getCheckGiftCardList() {
		return checkGiftCardList;
	}
	public void setCheckGiftCardList(List<WhWmsCheckGiftCardVO> checkGiftCardList) {
		this.checkGiftCardList = checkGiftCardList;
	}
	/**
	 * Holds a single WhCommand, separate from the stockoutSingleCommand and stockoutCommands
	 * fields, which are set on their own.
	 */
	public WhCommand getStockoutWhCommand() {
		return stockoutWhCommand;
	}
	public void setStockoutWhCommand(WhCommand stockoutWhCommand) {
		this.stockoutWhCommand = stockoutWhCommand;
	}
	
}
