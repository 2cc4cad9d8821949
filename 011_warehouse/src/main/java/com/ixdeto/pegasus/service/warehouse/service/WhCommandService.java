/*
 * Declares the contract for warehouse commands (WhCommand) and their SKU lines. It covers creating
 * commands combined with stock occupation, release of occupation and immediate finishing, and
 * looking commands up, cancelling them or finishing them. It also covers stepping commands through
 * WMS status transitions. Further groups handle command queries that return VOs or Pagination
 * pages, sales-return exception records, express-number association, barcode generation,
 * purchase-return handling and stock synchronisation that returns maps of JdStockSyncResult keyed
 * by String. The interface holds no state and fixes no call order. Many operations come as
 * overloads or near-identical names that differ in whether a release list, an occupy list or a
 * WithoutOccupy path is involved, so callers must pick by both name and parameters.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.integration.express.zt.ZTOrderSubmitResponse;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionSkuCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondAlt;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondPcsRtn;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondRecWaste;
import com.ixdeto.pegasus.service.warehouse.model.TmallStockLog;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinish;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnException;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandShortRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecord;
import com.ixdeto.pegasus.service.warehouse.model.WmsPurchaseReturn;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotPackageInBoundVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandAssoExpressVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhQualityControlVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.ixdeto.stock.dto.SStockReleaseDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

/**
 * Every member is an abstract method with no body and there are no fields, so all behaviour,
 * validation and transaction handling comes from the implementing class.
 */
public interface  WhCommandService {

	/**
	 * Base creation method that returns a String and declares a checked Exception.
	 * createCommandWithoutOccupy declares none, so switching between the two changes the caller's
	 * exception handling.
	 */
	public String createCommand(WhCommand command)  throws Exception;
    /**
     * Takes a whole batch of commands and reports one boolean for the list, not a result per
     * command.
     */
    public boolean recordCommand(List<WhCommand> records);
    /**
     * Same input and String result as createCommand, but with no checked exception in the
     * signature.
     */
    public String createCommandWithoutOccupy(WhCommand command);
	/**
	 * Overload of createCommand that also takes WhReleaseOccupationVO entries; it keeps the String
	 * result and the checked Exception.
	 */
	public String createCommand(WhCommand command,List<WhReleaseOccupationVO> releaseOccupationList)  throws Exception;
	/**
	 * The release list here is typed with SStockReleaseDTO from the stock package, not
	 * WhReleaseOccupationVO, so callers holding VO release entries cannot pass them directly.
	 */
	public String createCommandAfterReleasePreOccupy(WhCommand command,List<SStockReleaseDTO> releaseOccupationList)  throws Exception; 
	/**
	 * Single-command create-then-finish returning a String; the batch form below takes a List of
	 * commands and returns a List of Strings.
	 */
	public String createCommandThenFinish(WhCommand command)  throws Exception;
	/**
	 * Written without the public modifier, like a few other members here; interface methods are
	 * implicitly public, so access is the same.
	 */
	List<String> createCommandsThenFinish(List<WhCommand> commands) throws Exception;
	/**
	 * Has exactly the same parameter types as createCommand(command, releaseOccupationList), so
	 * overload resolution can never choose between them and callers must select by method name.
	 */
	public String createCommandAfterRelease(WhCommand command,List<WhReleaseOccupationVO> releaseOccupationList)  throws Exception;
	/**
	 * Pairs creation with WhInvOccupy records instead of release entries.
	 */
	public String createCommandAfterOccupy(WhCommand command,List<WhInvOccupy> invOccupyList) throws  Exception;
	/**
	 * Combines the WhReleaseOccupationVO release list with finishing and declares a checked
	 * Exception.
	 */
	public String createCommandAfterReleaseThenFinish(WhCommand command,List<WhReleaseOccupationVO> releaseOccupationList) throws  Exception;
	/**
	 * Same parameters as createCommandAfterReleaseThenFinish but declares no checked exception, so
	 * the two are not interchangeable at call sites that rely on a catch block.
	 */
	public String createCommandThenFinishWithoutOccupy(WhCommand command,List<WhReleaseOccupationVO> releaseOccupationList);
	/**
	 * Sales variant that adds WhInvRcd records and a preOccupationCode String to the release list;
	 * no checked exception is declared.
	 */
	public String createCommandThenFinishForSales(WhCommand command, List<WhReleaseOccupationVO> releaseOccupationList, List<WhInvRcd> invRcdList, String preOccupationCode);

	/**
	 * 销售单创建商品指令 ，流程 ： 下单释放预占库存、销售出库。
	 *
	 * @param command
	 * @param releaseOccupationList
	 * @return
	 */
	public boolean finishOutCommandForSales(WhCommand command, List<WhReleaseOccupationVO> releaseOccupationList, List<WhInvRcd> invRcdList);

	/**
	 * Batch form in which a list of commands shares a single release list and a List of Strings
	 * comes back; it declares Exception.
	 */
	public List<String> createCommandsAfterReleaseThenFinish(List<WhCommand> commands, List<WhReleaseOccupationVO> releaseOccupationList) throws  Exception;

	/**
	 * Identical parameter and return types to createCommandsAfterReleaseThenFinish, so only the
	 * method name separates the two.
	 */
	public List<String> createCommandsAfterReleaseThenFinishForPrdc(List<WhCommand> commands, List<WhReleaseOccupationVO> releaseOccupationList) throws  Exception;
	
	/**
	 * Extends the batch release-then-finish parameters with currentOccupies, a list of WhInvOccupy
	 * records.
	 */
	public List<String> createCommandsAfterReleaseThenFinishThenOccupy(List<WhCommand> commands, List<WhReleaseOccupationVO> releaseOccupationList,List<WhInvOccupy> currentOccupies) throws  Exception;
	
	/**
	 * Single-command counterpart that takes occupy records and finishes; it declares Exception.
	 */
	public String createCommandAfterOccupyThenFinish(WhCommand command,List<WhInvOccupy> invOccupyList) throws  Exception;
	
	/**
	 * The boolean needLog recurs across the lookup methods; the signature only passes it through,
	 * and its effect is decided by the implementation.
	 */
	List<WhCommand> findCommandByCodes(List<String> codes , boolean needLog);

	/**
	 * Batch SKU-line lookup keyed by parent command codes.
	 */
	public List<WhCommandSku> findCommandSkuByCommandCodes(List<String> commandCodes);
	
	/**
	 * Batch SKU-line lookup keyed by the SKU lines' own codes rather than by command codes.
	 */
	public List<WhCommandSku> findCommandSkuByCommandSkuCodes(List<String> commandSkuCodes);
	
	/**
	 * 根据仓库编码列表和指令编号集合，获取在处理中的状态的指令列表
	 * @return
	 */
	public List<WhCommand> findInProcessCommandByWarehouseAndAndCodes(List<String> warehouseCodes, List<String> codes);
	/**
	 * Single-command lookup by code, returning one WhCommand instead of a list.
	 */
	public WhCommand findCommandByCode(String code, boolean needLog);
	/**
	 * Signature is identical to findCommandByCode, so callers choose the variant by name alone.
	 */
	public WhCommand findNewCommandByCode(String code, boolean needLog);
	/**
	 * Takes an Integer id, whereas cancelCommandById, finishCommandById and
	 * findCommandSkuByCommandId take a Long, so a caller holding one type must convert for the
	 * other.
	 */
	public WhCommand findCommandById(Integer id, boolean needLog);
	/**
	 * The Integer type narrows the reference-code match.
	 */
	public WhCommand findCommandByTypeAndReferenceCode( Integer type, String referenceCode,boolean needLog);
	/**
	 * Condition-object query returning a list.
	 */
	public List<WhCommand> findCommandByCond(WhCommandCond cond);

	/**
	 * 此方法仅限于运营或客服 mailCommand 页面使用，不要其他地方使用，
	 * @return
	 */
	public List<WhCommand> findNewCommandByCond(WhCommandCond cond);
	
	/**
	 * 财务中台，未关联邮件丢件WMS仓库给的物流单号
	 * @param cond
	 * @return
	 */
	public List<WhCommand> findUnDeliveryGoodsAndNoSendMailByCond(WhCommandCond cond);
	
	/**
	 * 根据所选仓库以及时间段内在处理中的，交运中的，驻捡中的，异常的，短拣的实发成品指令，求时间段内SKU不良品的占比
	 */
	public List<WhCommand> findInProcessCommandByWarehouseAndTimeRange(List<String> warehouseCodes, 
																		Date startTime, 
																		Date endTime);
	
	/**
	 * Fetches one SKU line by its own code; findCommandSku instead keys on a command code plus a
	 * Long skuId.
	 */
	public WhCommandSku findCommandSkuByCode(String code);
	
	/**
	 * Lists a command's SKU lines by command code; the next method does the same by Long command
	 * id.
	 */
	public List<WhCommandSku> findCommandSkuByCommandCode(String commandCode);

	public List<WhCommandSku> findCommandSkuByCommandId(Long commandId);
	
	/**
	 * Cancels by Long id and reports the outcome as a boolean.
	 */
	public boolean cancelCommandById(Long id);

	public boolean cancelCommandByCode(String code);

	/**
	 * Same input as cancelCommandByCode, routed through the WithoutOccupy path.
	 */
	public boolean cancelCommandByCodeWithoutOccupy(String code);

	/**
	 * Cancels by the type and reference-code pair used by findCommandByTypeAndReferenceCode.
	 */
	public boolean cancelCommandByTypeAndReferenceCode(Integer type, String referenceCode);

	/**
	 * Adds a WhReleaseOccupationVO list to the type and reference-code cancel.
	 */
	public boolean cancelCommandByTypeAndReferenceCodeAfterRelease(Integer type, String referenceCode, List<WhReleaseOccupationVO> releaseList);

	/**
	 * Returns void, unlike the neighbouring cancel methods that report a boolean, and declares no
	 * checked exception, so a failure can only surface as an unchecked exception.
	 */
	public void resetCommandReferenceCodeByTypeAndReferenceCode(Integer type, String referenceCode);

	/**
	 * Void reset that also takes WhInvOccupy records.
	 */
	public void resetCommandReferenceCodeByTypeAndReferenceCodeBeforeOccupy(Integer type, String referenceCode, List<WhInvOccupy> occupyList);

	/**
	 * Boolean cancel that takes WhInvOccupy records alongside the type and reference code.
	 */
	public boolean cancelCommandByTypeAndReferenceCodeBeforeOccupy(Integer type, String referenceCode, List<WhInvOccupy> occupyList);

	public boolean cancelCommandByTypeAndReferenceCodeWithoutOccupy(Integer type, String referenceCode);

	/**
	 * Among the finish methods, the by-id, by-code, by-type-and-reference-code and
	 * finishCommand(WhCommand) forms declare Exception, while the WithoutOccupy forms do not.
	 */
	public boolean finishCommandById(Long id) throws Exception;

	/**
	 * 根据仓库代码，sku的id，需要出库的数量，削减个品的库存
	 * @param warehouseCode
	 * @param skuCode
	 * @param quantity
	 * @param bqEnum
	 * @return
	 */
	public boolean updatePhyWhSkuStockOut( String warehouseCode , String skuCode , Integer quantity, Integer bqEnum );


	/**
	 * Finish keyed by command code; it declares Exception.
	 */
	public boolean finishCommandByCode(String code) throws  Exception;

	/**
	 * Finish by code without a checked exception.
	 */
	public boolean finishCommandWithoutOccupy(String code);
	
	/**
	 * Maps an Integer purpose to a primitive int, so no null can be returned.
	 */
	public int getSkuStatusByWarehouseType(Integer purpose);
	/**
	 * 根据仓库编码列表和变更时间段内最后变更的在处理中状态的指令
	 * @return
	 */
	public List<WhCommand> findInProcessCommandByIncrement(List<String> warehouseCodes, Date startTime);
	
	/**
	 * Finish keyed by the Integer type and reference-code pair; it declares Exception.
	 */
	public boolean finishCommandByTypeAndReferenceCode(Integer type, String referenceCode) throws Exception ;

	/**
	 * Finish taking the command object itself instead of a key.
	 */
	public boolean finishCommand(WhCommand command) throws Exception ;

	/**
	 * finishCommand(WhCommand) without a checked exception.
	 */
	public boolean finishCommandWithoutOccupy(WhCommand command) ;

	/**
	 * Overload that adds a WhReleaseOccupationVO list.
	 */
	public boolean finishCommandWithoutOccupy(WhCommand command,List<WhReleaseOccupationVO> releaseOccupationList);

	/**
	 * Handles an inbound allot package described by a single VO.
	 */
	public boolean processAllotPackageInBound(WhAllotPackageInBoundVO vo);
	
	/**
	 * Receives the command, its WhInvRcd records and its release entries in one call.
	 */
	public boolean processCommandOutFinish(WhCommand command,List<WhInvRcd> invRcdList,List<WhReleaseOccupationVO> releaseOccupationList);
	/**
	 * 1.0WMS 完结全部缺货，在处理中之前的顺序流转 , 1.0WMS接口，接检失败使用
	 */
	public boolean commandStatusToShortages(String code);
	/**
	 * 1.0WMS 批量异常，起始状态为：信息已发送，处理中，
	 */
	public boolean commandStatusToShortages(List<String> connectIds);
	/**
	 * 1.0WMS 信息已发送 - 处理中
	 */
	public boolean commandInProcessingToPicking(String code);
	/**
	 * 1.0WMS 信息已发送 / 处理中 - 锁定分拣播种箱
	 * @param code
	 * @return
	 */
	public boolean commandInPickingToDistribution(String code);

	/**
	 * Uses the same shape as the other command...To... status methods: a command code in, a
	 * boolean out.
	 */
	public boolean commandInPickingToHandover(String code);
	/**
	 * 1.0WMS 锁定分拣播种箱 - 锁定打包装箱
	 */
	public boolean commandInDistributionToPacking(String code);

	/**
	 * Bulk status change keyed by connect ids; both the expected old status and the new status are
	 * passed.
	 */
	public boolean batchUpdateCommandStatus(List<String> connectIds, Integer oldStatus, Integer newStatus);
	
	/**
	 * Takes only the new status, without the old status that batchUpdateCommandStatus requires.
	 */
	public boolean batchUpdateCommandStatusAndFailure(List<String> connectIds, Integer newStatus);
	
	/**
	 * Returns a list for one connectId and Long barCode, so the signature allows more than one
	 * matching command.
	 */
	public List<WhCommand> findCommandByConnectIdAndBarCode(String connectId, Long barCode);

	/**
	 * Status move from packing to handover for a single command code.
	 */
	public boolean commandInPackingToHandover(String code);

	/**
	 * Batch form of commandInPackingToHandover; the parameter is a list despite its singular name.
	 */
	public boolean batchCommandInPackingToHandover(List<String> code);

	@Transactional
	public boolean commandInProcessingToHandover(String code);
	/**
	 * 1.0WMS 短拣 - 处理中
	 */
	public boolean commandShortagesToInProcessing(String code);
	/**
	 * 1.0WMS 处理中 - 全打标
	 */
	public boolean commandInProcessingToShortages(String code);
	/**
	 * 1.0WMS 锁定打包装箱- 全打标
	 */
	public boolean commandInPackingToShortages(String code);
	
	/**
	 * 查询待出库指令列表
	 * */
	public List<WhWmsWaitOutStockVO> findWaitOutStockCommandByCond(WhWmsWaitOutStockCond cond);

	/**
	 * 查询WMS待出库指令列表:销售退货指令查询
	 * */
	public List<WhWmsWaitOutStockVO> findWaitOutStockCommandSaleOutByCond(WhWmsWaitOutStockCond cond);

	/**
	 * 查询WMS待出库指令列表:采购残次品指令查询
	 * */
	public List<WhWmsWaitOutStockVO> findWaitOutStockCommandAltByCond(WhWmsWaitOutStockCondAlt cond);

	/**
	 * 查询WMS待出库指令列表:采购残次单指令查询
	 * */
	public List<WhWmsWaitOutStockVO> findWaitOutStockCommandPcsRtnByCond(WhWmsWaitOutStockCondPcsRtn cond);
	/**
	 * 根据指令号查询指令SKU
	 * */
	public List<WhSkuInfoVO> findWaitOutStockCommandSkuByCond(WhWmsWaitOutStockCond cond);

	/**
	 * 查询报废审核的指令
	 * */
	public Pagination<WhWmsWaitOutStockVO> findWaitOutStockCommandRecWasteByCond(WhWmsWaitOutStockCondRecWaste cond);

	//-------------------------popShelves

	public List<WhReceiveShelvesVO> findReceiveShelvesByCon(WhReceiveShelvesVO cond);

	/**
	 * Uses the same WhReceiveShelvesVO type both as the condition and as the result element.
	 */
	public List<WhReceiveShelvesVO> findWaitClosePopCommandByCond(WhReceiveShelvesVO cond);

	/**
	 * Count counterpart of findReceiveShelvesByCon, taking the same condition type.
	 */
	public Integer findCountReceiveShelvesByCon(WhReceiveShelvesVO cond);

	/**
	 * Single-result form of the sales-return exception SKU query;
	 * listSalesReturnExceptionSkuByCond returns the VO list.
	 */
	public WhSalesReturnExceptionSkuVO findSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond);
	/**
	 * 查询列表
	 * */
	public List<WhSalesReturnExceptionSkuVO> listSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond);

	/**
	 * Same condition type as listSalesReturnExceptionSkuByCond but returns
	 * WhSalesReturnExceptionSku entities rather than VOs.
	 */
	public List<WhSalesReturnExceptionSku> selectSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond);

	/**
	 * Single VO by condition; listSalesReturnExceptionByCond returns many.
	 */
	public WhSalesReturnExceptionVO findSalesReturnExceptionByCond(WhSalesReturnExceptionCond cond);

	public List<WhSalesReturnExceptionVO> listSalesReturnExceptionByCond(WhSalesReturnExceptionCond cond);

	/**
	 * Entity lookup by Long id.
	 */
	public WhSalesReturnException selectSalesReturnExceptionById(Long id);

	/**
	 * Returns entities rather than the VOs from listSalesReturnExceptionByCond.
	 */
	public List<WhSalesReturnException> selectSalesReturnExceptionByCond(WhSalesReturnExceptionCond cond);

	/**
	 * Update taking a VO; it declares Exception, as do the other sales-return exception writes.
	 */
	public boolean updateSalesReturnException(WhSalesReturnExceptionVO vo) throws Exception;

	/**
	 * Id-targeted form of the VO update.
	 */
	public boolean updateSalesReturnExceptionById(WhSalesReturnExceptionVO vo) throws Exception;

	/**
	 * Updates a single exception SKU entity by id.
	 */
	public boolean updateSalesReturnExceptionSkuById(WhSalesReturnExceptionSku vo) throws Exception;

	/**
	 * Insert taking a VO and reporting a boolean.
	 */
	public boolean insertSalesReturnException(WhSalesReturnExceptionVO vo) throws Exception;

	/**
	 * Count for the same condition type used by the list queries.
	 */
	public Integer findCountSalesReturnExceptionByCond(WhSalesReturnExceptionCond cond);

	/**
	 * Both filters are Integer flags passed in this order: isInspection, then isFinishSorting.
	 */
	public List<WhReceiveShelvesVO> findReceiveShelvesDetail(Integer isInspection,Integer isFinishSorting);

	/**
	 * Boolean form; the overload that takes an operator String returns a String instead.
	 */
	public boolean qualityControl(WhReceiveShelvesVO qualityControl);

	/**
	 * Resolves a String key to a set of Long values.
	 */
	public Set<Long> getGlobalConfigByKey(String key);

	/**
	 * Takes an SKU code, a warehouse code, an int type and a Date, and returns a String.
	 */
	public String createBarCodeWhenNotExists(String skuCode , String warehouseCode , int type , Date barCodeSkuTime);

	/**
	 * Operator-aware quality-control overload returning a String.
	 */
	public String qualityControl(WhReceiveShelvesVO qualityControl,String operator);

	/**
	 * Status comes first and id second, and both are Integer, so swapping the arguments still
	 * compiles.
	 */
	public boolean updateCommandStatusById(Integer status,Integer id);

	/**
	 * Returns a plain list; findPaginationCommandInfoByCond returns a Pagination for the same
	 * condition type.
	 */
	public List<WhWmsCommandInfoVO> findCommandInfoByCond(WhWmsCommandInfoCond cond);

	public Pagination<WhWmsCommandInfoVO> findPaginationCommandInfoByCond(WhWmsCommandInfoCond cond);

	/**
	 * Another list query over WhWmsCommandInfoCond, separate from findCommandInfoByCond.
	 */
	public List<WhWmsCommandInfoVO> findNewCommandInfoByCond(WhWmsCommandInfoCond cond);

	/**
	 * Aggregates for the same condition, returned as a String-to-Object map.
	 */
	public Map<String, Object> countCommandInfoByCond(WhWmsCommandInfoCond cond);

	/**
	 * Returns one map per row for the same condition type.
	 */
	public List<Map<String, Object>> findAdditionalInfosByCond(WhWmsCommandInfoCond cond);

	/**
	 * Resolves connect info from a single command code.
	 */
	public WhWmsConnectInfoVO findWhWmsConnectInfoVOByCommandCode(String commandCode);
	/**
	 * 根据指令资产编码，更新关联物流单号
	 * */
	public boolean commandAssociateExpress(String commandCode,String expressCode);
	/**
	 * 根据指令资产编码，更新物流公司与关联物流单号
	 * */
	public boolean commandAssociateExpress(String commandCode,String expressCompany,String expressCode);
	/**
	 * 指令关联快递信息
	 * */
	public boolean commandAssociateExpress(WhCommandAssoExpressVO assoVO);
	/**
	 * 根据物流单号 查出唯一指令
	 */
	public WhCommand findCommandByExpressCode(String expressCode);
	/**
	 * 请求的id为输入
	 * 改变状态为出库成功，成功后，消减 wh_inv_rcd（44 对应 订单出库） 和 释放库存
	 */
	public boolean colseCommandByReferenceCode(int skuOutTypeReturnFailOrder, String commonCode);

	/**
	 * Finds one SKU line by command code plus Long skuId.
	 */
	public WhCommandSku findCommandSku(String commandCode , Long skuId);	
	/**
	 * 查询并更新不会连接状态的指令
	 * */
	public void failureStartConnect(String firstConnectCode);
	/**
	 * 查询并更新不会连接状态的指令
	 * */
	public void failureStartConnect(List<String> firstConnectCodes);
	/**
	 * 异步定时 处理 分配FED物流单号
	 */
	public void packageAssoExpressFED( PackageInfo shipments);
	/**
	 * 定时 处理 分配FED物流单号
	 */
	public void packageAssoExpressFEDAndCommand(PackageInfo shipments);
	/**
	 * 异步定时 分配 顺丰物流单号
	 */
	public void packageAssoExpressSF( PackageInfo shipments);
	/**
	 * 定时 分配 顺丰物流单号
	 */
	public void packageAssoExpressSFAndPackage( PackageInfo shipments);

	//分配中通物流单号
	public void packageAssoExpressZTAndPackage(ZTOrderSubmitResponse shipments);
	/**
	 * 1.0WMS 定时处理 分配exFresh物流单号
	 */
	public void packageAssoExpressExFreshAndCommand(PackageInfo shipments);
	/**
	 * 1.0WMS 定时处理 分配TMS物流单号
	 */
	public void packageAssoExpressTmsAndCommand(PackageInfo shipments);
	/**
	 * Returns a single WhCommand for a reference code without the type that
	 * findCommandByTypeAndReferenceCode also takes.
	 */
	public WhCommand findCommandByReferenceCode(String referenceCode);

	/**
	 * Void update that declares no checked exception.
	 */
	public void updateCommand(WhCommand whCommand) ;

    /**
     * Pairs a WhCommand holding values with a WhCommandExample and returns nothing.
     */
    public void batchUpdateCommand(WhCommand update, WhCommandExample example);
	
	/**
	 * Returns a WhCommand, unlike the void updateCommand.
	 */
	public WhCommand updateCommandV2(WhCommand command);

	/**
	 * Void, single-record form taking an int shortNum.
	 */
	public void recordCommandShortSku(String commandCode, String commandSkuCode,int shortNum);

	/**
	 * Batch form over WhWmsCommandShortRecord that reports a boolean.
	 */
	public boolean recordCommandShortSku(List<WhWmsCommandShortRecord> records);

	/**
	 * Reads the short records back by command code.
	 */
	public List<WhWmsCommandShortRecord> findWhWmsCommandShortRecordByCommandCode(String commandCode);

	/**
	 * Takes no arguments and returns nothing, so all inputs and effects are internal to the
	 * implementation.
	 */
	public void commandWithPackageExpress();

	/**
	 * Cancel by command object; cancelCommandWithoutOccupy takes the same argument.
	 */
	public boolean cancelCommand(WhCommand command);

	public boolean cancelCommandWithoutOccupy(WhCommand command);

	/**
	 * 针对 有短缺的时候 取消命令
	 *
	 * @param command
	 */
	public boolean cancelCommandforShortage(WhCommand command);

	/**
	 * Code-keyed overload of cancelCommandforShortage.
	 */
	public boolean cancelCommandforShortage(String code);

	/**
	 * Batch overload taking a list of codes plus an Integer type.
	 */
	public boolean cancelCommandforShortage(List<String> code, Integer type);

	/**
	 * Takes a list of commands and an SStockReleaseDTO release list together.
	 */
	public boolean cancelCommandForSalesOrder(List<WhCommand> command, List<SStockReleaseDTO> releaseOccupationList);

	/**
	 * Void, with no checked exception.
	 */
	public void releaseWhCommandOccupy(WhCommand command);

	/**
	 * @param skuId        skuID
	 * @param warehouseId  仓超
	 * @param synchQty     库存数量
	 * @param barCode      条形码
	 * @param typeCode     出库入库的类型
	 * @param remarkStr    备注信息
	 */
	public String synCommodityStocks(Long skuId, String warehouseId, long synchQty, String barCode, int typeCode, String remarkStr, Long operatorId) throws Exception;

	/**
	 * @param skuId          skuID
	 * @param warehouseCode  仓超
	 * @param quantity       库存数量
	 * @param barCode        条形码
	 * @param bqType         出库入库的类型
	 * @param remarkStr      备注信息
	 */
	TmallStockLog synCommodityStocksAllot(Long skuId, String warehouseCode, long quantity, String barCode, int bqType, String remarkStr) throws Exception;

	/**
	 * 同步京麦商家编码库存
	 *
	 * @param warehouseCode
	 * @param outSkuAndQty
	 * @param bqEnum
	 * @param skuCodes
	 */
	public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> outSkuAndQty, Integer bqEnum, List<String> skuCodes, Long operatorId);

	/**
	 * Same parameters as the other syncJdSkuStock plus a trailing boolean isFresh.
	 */
	public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> outSkuAndQty, Integer bqEnum, List<String> skuCodes, Long operatorId,boolean isFresh);

	/**
	 * Inserts one out-finish row.
	 */
	public void insertWhCommandOutFinish(WhCommandOutFinish whCommandOutFinish);

	/**
	 * Lists out-finish rows; it takes no filter.
	 */
	public List<WhCommandOutFinish> findWhCommandOutFinishNoFinish();

	/**
	 * Barcode from a WhQualityControlVO; getPrePrintBarCode takes the same type.
	 */
	public String getBarCode(WhQualityControlVO qualityControl);

	public String getPrePrintBarCode(WhQualityControlVO qu);

	/**
	 * Barcode overload from an SKU code and one Date.
	 */
	public String getBarCode(String skuCode ,Date date);

	/**
	 * Adds an initDate ahead of the date parameter.
	 */
	public String getBarCode(String skuCode ,Date initDate , Date date);

	/**
	 * Resolves a Long supplier id from a purchase-return code.
	 */
	public Long getSupplierIdByPurchaseReturnCode(String purchaseReturnCode);

	/**
	 * Resolves a String from the same purchase-return code.
	 */
	public String getOriPhyCodeByPurchaseReturnCode(String purchaseReturnCode);
	/**
	 * 根据指令取消采购退货单
	 * */
	public void cancelPurchaseRtnByWhCommand(WhCommand command);
	/**
	 * 根据指令号查询采购退货单
	 * */
	public WmsPurchaseReturn getPurchaseReturnByCode(String commandCode,boolean isReturns);
	/**
	 * 根据指令完结采购退货单
	 * */
	public void finishPurchaseRtnByWhCommand(WhCommand command);
	/**
	 * 地方粮补出库汇总
	 */
	public List<WhCommandCountVO> getCommandOutCountByCond(WhCommandCond cond);

	/**
	 * 处理需要回传的虚拟出库指令
	 * 	指令需要出库成功,同时指令类型为销售出库,并且指令的备注字段不为空(备注字段保存了原订单的二级状态)
	 * 	//TODO 目前写死了只处理销售出库指令
	 * @return
	 */
	List<WhPackageInfoVO> findCHN2053PackageInfo();

	/**
	 * wms分接任务
	 * 自动判断提交时间 自动插入记录
	 */
	public List<WhWmsSubmitHandRecord> autoProcessSubmitHandData();

	/**
	 * 定时提交 记录
	 * @param records
	 */
	public void processSubmitData(List<WhWmsSubmitHandRecord> records);

	/**
	 * 天猫库存校验 返回false位数据库库存和 天猫 同步回来的库存不一致
	 *
	 * @param skuId
	 * @param warehouseCode
	 * @param quantity
	 * @param barCode
	 * @return
	 * @throws Exception
	 */
	public Boolean checkTmallSku(Long skuId, String warehouseCode, long quantity, String barCode) throws Exception;

    /**
     * 跨境线上综合查询
     *
     * @param salesOrderCode
     * @return
     */
    public String findSalesOrderAddressByCond(String salesOrderCode);

	/**
	 * 根据订单编免查询订单类型
	 * type = 1
	 * 销售单 = 2
	 * 销售单与门店单 = 3
	 * 线上怕批 = 4
	 * 线上京东 = 5
	 * 跨境单 = 6
	 * 铂德 = 7
	 * @param salesOrderCode
	 * @return
	 */
	public Integer findSalesOrderTypeByCond(String salesOrderCode);

	/**
	 * Type and reference-code cancel for allot-record commands, returning a boolean without a
	 * checked exception.
	 */
	public boolean cancelAllotRcdCommandByTypeAndReferenceCode(Integer type, String referenceCode);

	/**
	 * 目前是每月的最后12个小时提交自动关闭在处理周期超过2个月的指令（存在提交失败即处理失败）
	 * @return
	 */
	public Integer autoCloseCommandInEndMonth();

	/**
	 * 目前用于释放财务消减差异记录对应的指令sku内容使用
	 * @param commandSku
	 */
	public void updateCommandSku(WhCommandSku commandSku);

	/**
	 * 目前主要用于批量处理wms发货指令的差异消减与差异sku关闭问题
	 * @param commandReferenceCodes
	 * @return
	 */
	public List<WhCommandSku> findDiffCommandSkuByCommandReferenceCodes(List<String> commandReferenceCodes);

	/**
	 * 此方法是库存删减的方法，一个常用的参数
	 * 这里添加扩充参数 原idx1 ， 使用场景，敏捷盘点指令 由于要回退个品库存 ，回退流程中吧差异sku ，backId 放入这里，给我退货仓 完结指令使用
	 */
	public boolean updatePhyWhSkuStockOut(String warehouseCode, String skuCode, Integer quantity, Integer bqEnum, Integer idx, String idx1 , Long idx2, String idx3);

	/**
	 * 通过出库指令查找对应的销售领出或领退单
	 * */
	public Map<String,String> findReferenceCodesByCommdCodes(List<String> commdCodeList);
	/**
	 * 根据订单编号更新出库单预计发货时间
	 * @param whCommands
	 * @return
	 */
	public int updatePlanedDyDateByReCodes(List<WhCommand> whCommands);
	/**
	 * 1.0WMS 生成调拨并完结指令，供复审jobcenter服务和生鲜调拨使用
	 */
	public String createAllotRcdAndFinishCommand(WhAllotRcd allotRcd, Integer tmplType, boolean isLock) throws Exception;

	/**
	 * Marks the out-finish row of the command as done in the warehouse.
	 */
	public boolean updateCommandOutFinishWhDone(String commandCode);

	/**
	 * Takes the stock records of an outbound command out of its physical warehouse's shelves.
	 */
	public boolean updatePhyWhSkuStockOut(List<WhInvRcd> invRcdList, WhCommand cmd);
}
