package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotDiffDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotDiffSendMessageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotPackageInBoundVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPreAllotRcdDownloadVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPreAllotRcdVO;

import java.util.List;
import java.util.Map;

/**
 * Central service for allot records (调拨单): creation, status changes, cancellation, pre-generated
 * records and stock sync. Most write methods declare Exception, so callers must handle or
 * propagate checked failures.
 */
public interface WhAllotService {
	/**
	 * 调拨单 修改
	 */
	String createAllotRcd(WhAllotRcd allotRcd) throws Exception;
	
	/**
	 * 调拨单 修改
	 */
	String createAllotRcdNoSynTmall(WhAllotRcd allotRcd) throws Exception;
	
	/**
	 * 是否为仓内调拨
	 */
	boolean isWarehouseInnerMove(WhAllotRcd allotRcd);
	
	/**
	 * 是否为仓渠调拨
	 * @param allotRcd
	 * @return
	 */
	boolean isWarehouseGroupChannelMove(WhAllotRcd allotRcd);
	
	/**
	 * 是否调拨是立即完成
	 * @param allotRcd
	 * @return
	 */
	boolean isAllotDirectComplete(WhAllotRcd allotRcd);
	
	/**
	 * 是否调拨单需要出库方二次确认
	 * @param allotRcd
	 * @return
	 */
	boolean isAllotSecondConfirm(WhAllotRcd allotRcd);

	/**
	 * 创建自动调拨
	 * @param allotRcd
	 * @return
	 * @throws Exception
	 */
	String createAutoTransferAllot(WhAllotRcd allotRcd)throws Exception;
	
	/**
	 * 创建预处理调拨单 
	 * @param preAllotRcd
	 */
	String createPreAllotRcd(WhPreAllotRcd preAllotRcd) throws Exception;
	
	/**
	 * 创建调拨单
	 * @param allotRcd
	 * @return
	 * @throws Exception
	 */
	List<String> createAllotRcds(List<WhAllotRcd> allotRcd) throws Exception;

	/**
	 * 创建调拨单(Vo对象)
	 * @param allotRcdVos
	 * @return
	 * @throws Exception
	 */
	List<String> createAllotRcdByList(List<WhAllotRcdVO> allotRcdVos) throws Exception;
	
	
	/**
	 * 保存调拨单(日志记录用) 
	 * @param allotRcds
	 * @return
	 */
	boolean recordAllotRcd(List<WhAllotRcd> allotRcds);

	/**
	 * This status update is keyed by code and also takes the operator. The older
	 * updateAllotRcdStatusByCode takes no operator.
	 */
	boolean updateAllotRcdStatusByCodeNew(String code, Integer status,String operator) throws Exception;

	/**
	 * Returns a list of records, while autoAllotPreOccupy takes the same kind of input and returns
	 * nothing.
	 */
	List<WhAllotRcd> autoAllotCreateRcds(List<WhAllotRcd> allotRcds) throws Exception;

	void autoAllotPreOccupy(List<WhAllotRcd> allotRcds) throws Exception;

	/**
	 * Reports its outcome as a String. trySyncJdStockNew adds a flag that filters out SKUs already
	 * in an allot.
	 */
	String trySyncJdStock(WhAllotRcd allot);


	/**
	 * 尝试同步JD
	 * @param allot 调拨单
	 * @param isCheckInAllot  是否需要过滤处于调拨中的sku,true为过滤，false为不过滤
	 * @return
	 */
	public String trySyncJdStockNew(WhAllotRcd allot,boolean isCheckInAllot);

	
	/**
	 * 正常自动调拨单生成
	 * @param allotRcds
	 * @param invOccupys
	 * @param jitPackageSkuReferences
	 * @return
	 * @throws Exception
	 */
	boolean createAllotRcdAndPrdcJobOccupy(List<WhAllotRcd> allotRcds, List<WhInvOccupy> invOccupys,List<WhJitPackageSkuReferenceVO> jitPackageSkuReferences) throws Exception;

	/**
	 * 取消调拨单
	 * @param code
	 */
	boolean cancelAllotRcdByCode(String code)throws Exception;

	/**
	 * 定制单取消用
	 * @param code
	 * @return
	 * @throws Exception
	 */
	boolean cancelAllotRcdByCodeForCustomization(String code)throws Exception;

	/**
	 * Separate cancel entry for cancellations coming from WMS, next to the plain and
	 * customization-order variants.
	 */
	boolean cancelAllotRcdByCodeFromWms(String code)throws Exception;

	/**
	 * isgetSku chooses whether the SKU lines are loaded with the record.
	 */
	WhAllotRcd findAllotRcdByCode(String allotCode, boolean isgetSku);

	/**
	 * This form adds withExtra; the two-argument form has no switch for extra data.
	 */
	WhAllotRcd findAllotRcdByCode(String code, boolean withSku, boolean withExtra);
	
	/**
	 * Both diff queries take the same VO as the filter. One matches by example, the other lists by
	 * allot code.
	 */
	List<WhAllotDiffDetailVO> findAllotDiffDetailByExample(WhAllotDiffDetailVO value);

	List<WhAllotDiffDetailVO> listAllotDiffDetailByCode(WhAllotDiffDetailVO value);
	/**
	 * 获取调拨单信息
	 * @param rcdId
	 * @return
	 */
	WhAllotRcd findAllotRcdById(Long rcdId);
	
	/**
	 * 查询出库后取消包裹的调拨件数
	 * @param para
	 * @return
	 */
	Integer countRefPackCancelQuantityAfterAllotFinished(WhAllotCond para);
	
    /**
     * 按关联关系类型与关联单号查询调拨单信息
     * @param refType
     * @param refCode
     * @param withSku
     * @return
     */
	WhAllotRcd findAllotRcdByTypeAndReferenceCode(Integer refType, String refCode, boolean withSku);

	/**
	 * 获取调拨单信息 根据条件
	 * @return
	 */
	List<WhAllotRcd> findAllotRcdByCond(WhAllotCond cond);
	
	/**
	 * 查询调拨单信息 根据条件
	 * @param cond
	 * @return
	 */
	List<WhAllotRcd> selectAllotRcdByCond(WhAllotCond cond);
	
	/**
	 * 查询预生成调拨单信息
	 * @param cond
	 * @return
	 */
	List<WhPreAllotRcdVO> findPreAllotRcdByCond(WhAllotCond cond);
	
	/**
	 * 查询预生成调拨单信息 根据条件 是否获取明细
	 * @param withRcdSku 是否获取明细
	 * @param isGroupRcd 是否获取删除
	 */
	List<WhPreAllotRcdVO> findPreAllotRcdByCond(WhAllotCond cond, boolean withRcdSku, boolean isGroupRcd);
	
	/**
	 * 查询预生成调拨单详情
	 * @param preId
	 * @return
	 */
	List<WhPreAllotRcdSku> findPreAllotRcdSkuByPreId(Long preId);
	
	/**
     * 查询预生成调拨单详情调拨单号统计数量
     * @param preId
     * @return
     */
    List<WhPreAllotRcdSku> findPreAllotRcdSkuCountQuantityByPreId(Long preId);
	
	/**
	 * 获取预生成调拨单 数据 下载
	 * @param cond
	 * @return
	 */
	List<WhPreAllotRcdDownloadVO> findPreAllotRcdListByCond(WhAllotCond cond);
	
	/**
	 * 定时器定时自动生成调拨单
	 * 单仓组/单仓/单渠道
	 */
	String autoCreateAllotRcd(WhPreAllotRcdVO preAllot);
	
	/**
	 * 根据渠道lable code查询 调拨单集合
	 * @param cond
	 * @return
	 */
	List<WhAllotRcd> getAllotRcdByCond(WhAllotCond cond);
	
	/**
	 * 根据预处理id 修改调拨单
	 * @param preAllotRcd
	 */
	void updateWhPreAllotRcdByCond(WhPreAllotRcd preAllotRcd);

	/**
	 * The same SKU-line lookup, keyed either by record id (Long) or by record code (String).
	 */
	List<WhAllotRcdSku> findAllotRcdSkuByAllotId(Long allotRcdId);

	List<WhAllotRcdSku> findAllotRcdSkuByAllotCode(String allotRcdCode);

	/**
	 * needFindTime is passed as a String, not a date type. The three wait-for queries take it the
	 * same way.
	 */
	List<WhAllotRcd> findAllotRcdWaitForConfirmation(String needFindTime);

	List<WhAllotRcd> findAllotRcdWaitForOutbound(String needFindTime);

	List<WhAllotRcd> findAllotRcdWaitForInbound(String needFindTime);

	/**
	 * Status update by id. It and the by-code form declare Exception, and neither takes an
	 * operator, unlike updateAllotRcdStatusByCodeNew.
	 */
	boolean updateAllotRcdStatusById(Long rcdId,Integer status) throws Exception;

	boolean updateAllotRcdStatusByCode(String allotCode,Integer status) throws Exception;

	/**
	 * The header and a single SKU line are updated through separate calls. Neither declares a
	 * checked exception.
	 */
	boolean updateAllotRcd(WhAllotRcd allot);

	boolean updateAllotRcdSku(WhAllotRcdSku allotRcdSku);

	/**
	 * 直接落CP调拨入库
	 * @param allotPackageInBoundVO
	 * @return
	 */
	boolean allotPackageInbound(WhAllotPackageInBoundVO allotPackageInBoundVO);

	/**
	 * 次品间调拨单驳回
	 * @param allotRcdCode
	 * @return
	 * @throws Exception
	 */
	boolean revertAllotRcd(String allotRcdCode) throws Exception;

	/**
	 * 批量创建调拨预生成
	 * @param preAllotRcds
	 * @throws Exception
	 */
	List<String> batchCreatePreAllotRcd(List<WhPreAllotRcd> preAllotRcds) throws Exception;

	/**
	 * 获取已取消调拨单信息
	 * 
	 * @param allotCond
	 * @return  List<WhAllotDiffSendMessageVO> allotRcds-> 调拨单list
	 * 						  erpStatusList   -> 对应erp状态的list
	 */
	List<WhAllotDiffSendMessageVO> getWhAllotDiffMessage(WhAllotCond allotCond);

	/**
	 * 判断是否可以取消?
	 * @param allotCodes
	 * @return
	 */
	Map<String, Boolean> isAllotCanCancel(List<String> allotCodes);
	/**
	 * 当商家包裹转自动调拨时free住的库存及allotRcd, <br>
	 * 1 该包裹若为自动调拨的大包裹,判断是否可执行该自动调拨,如可以,则执行自动调拨,并且free住的公用库存也一并使用 <br>
	 * 2 若为占pending的小包裹,则要判断公用库存free的库存,如果free的库存全部被使用,则pending的temp也被占用
	 * */
	void confirmExecuteAutoAllot(String refPackageCode)throws Exception;
}
