/*
 * Declares the dispatch bill operations. It covers paged and list queries by condition, bill code,
 * express number or package code, plus create, update and cancel. It also maintains the links
 * between bills and packages (pack refs) and per-package unique entries keyed by package code. It
 * changes delivery info while collecting CommEntityOpRcd records, and handles stock-out with a
 * warehouse command, occupation releases and inventory records. Finally, it associates express
 * data, including a JD waybill path that yields a PackageInfo.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.Pagination;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillCond;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;

import java.util.List;

public interface OpDispatchBillService {
	Pagination<OpDispatchBillVO> pageOpDispatchBillVOByCond(OpDispatchBillCond cueryCriteriaCond);

	List<OpDispatchBillPackRef> listOpDispatchBillPackRefByDispatchBillCode(String dispatchBillCode);

	List<OpDispatchBillPackRef> listOpDispatchBillPackRefByCond(OpDispatchBillPackRefCond cueryCriteriaCond);

	/**
	 * Same condition type as the method above, but returns VO forms of the pack refs.
	 */
	List<OpDispatchBillPackRefVO> listOpDispatchBillPackRefVOsByCond(OpDispatchBillPackRefCond cueryCriteriaCond);

	/**
	 * Returns void, so anything it builds can only reach the caller through the objects passed in.
	 */
	void buildOpDispatchBillPackAndSkus(final OpDispatchBillVO opDispatchBillVO, final List<OpDispatchBillPackRefVO> opDispatchBillPackRefVOs,
										final List<OpSoPackageSkuVO> opSoPackageSkuVOs);

	List<OpSoPackageCard> listOpSoPackageCardsByPackageIds(List<Long> packageIds);

	/**
	 * Takes many bill codes at once and returns the package quantities inside
	 * OpDispatchBillPackRefVO objects.
	 */
	List<OpDispatchBillPackRefVO> countPacksQuantityByDispatchBillCodes(List<String> dispatchBillCodes);

	List<OpSoPackageSkuVO> listOpSoPackageSkuVOsByPackageIds(List<Long> packageIds);

	OpDispatchBillVO findOpDispatchBillVOById(Long id, OpDispatchBillCond queryCriteria);

	OpDispatchBillVO findOpDispatchBill(String dispatchBillCode, boolean order, boolean mail);
	
	List<OpDispatchBillVO> findOpDispatchBillList(List<String> dispatchBillCodeList, boolean order);

	OpDispatchBillVO getOpDispatchBillByPackageCode(String packageCode);

	OpDispatchBillVO findOpDispatchBillByChildrenExpressCode(String expressCode);

	List<OpDispatchBillPackRef> listOpDispatchBillByCond(OpDispatchBillPackRefCond queryCriteria);

	OpDispatchBillVO findOpDispatchBillVOByCond(OpDispatchBillCond queryCriteria);

	List<OpDispatchBillVO> listOpDispatchBillVOByCond(OpDispatchBillCond queryCriteria);

	List<OpDispatchBill> listOpDispatchBillByCond(OpDispatchBillCond queryCriteria);

	OpDispatchBill findOpDispatchBillByExpressNo(String expressNo);

	/**
	 * Batch form of findOpDispatchBillByExpressNo: one list of express numbers in, a list of bills
	 * out.
	 */
	List<OpDispatchBill> listOpDispatchBillByExpressNos(List<String> expressNos);

	List<OpDispatchBillPackRefVO> listOpDispatchBillPackRefsVOByDispatchCode(String dispatchBillCode);

	/**
	 * Declares OperationException; update, createOrUpdate, batchCreateOpDispatchBillAndFetch and
	 * modifyDispatchBillDelivery declare it too.
	 */
	boolean create(OpDispatchBillVO opDispatchBillVO)throws OperationException;

	boolean update(OpDispatchBillVO opDispatchBillVO)throws OperationException;

	/**
	 * Takes the new VO first and the old VO second; keep that order when calling.
	 */
	String getModifyLogForDeliveryInfo(OpDispatchBillVO newVO, OpDispatchBillVO oldVO);

	/**
	 * 修改配送信息
	 *
	 * @param opDispatchBillVO
	 * @return
	 */
	List<CommEntityOpRcd> modifyDispatchBillDelivery(OpDispatchBillVO opDispatchBillVO)throws OperationException;

	boolean updateMakeOrderInfo(OpDispatchBillVO opDispatchBillVO);

	boolean modifyAndFetch(OpDispatchBillVO opDispatchBillVO);

	boolean createOrUpdate(OpDispatchBillVO opDispatchBillVO) throws OperationException;

	boolean batchCreateOpDispatchBillAndFetch(List<OpDispatchBillVO> newDispatchBillVOList)throws OperationException;

	boolean deleteWhDispathPackRef(String dispatchCode);

	/**
	 * Overload of the method above that deletes by a pack-ref condition instead of a single
	 * dispatch code.
	 */
	boolean deleteWhDispathPackRef(OpDispatchBillPackRefCond queryCriteria);

	void insertOpDispathPackRef(OpDispatchBillVO opDispatchBillVO);

	/**
	 * The bill code is passed apart from the ref list, one code for the whole batch.
	 */
	void batchAddOpDispathPackRefs(List<OpDispatchBillPackRefVO> opDispatchBillPackRefVOs, String dispatchBillCode);

    boolean relevanceOpDispatchBillPackRefByCond(OpDispatchBillPackRefCond queryCriteria);

	boolean cancelOpDispatchBillPackRefByCond(OpDispatchBillPackRefCond queryCriteria);

	/**
	 * cancelFlag is a boxed Integer, so null can be passed as well as a value.
	 */
	boolean updateOpDispatchBillPackRefCancelFlagByCond(OpDispatchBillPackRefCond queryCriteria, Integer cancelFlag);

	boolean cancelOpDispatchBill(OpDispatchBillVO dispatchBill);

	boolean updateOpDispatchPackRef(OpDispatchBillPackRef opDispatchBillPackRefbyPackageCode);

	boolean batchCreateOpDispatchBill(List<OpDispatchBill> opDispatchBills);

	boolean batchCreateWhDispatchPackRef(List<OpDispatchBillPackRef> opDispathPackRefs);

	boolean batchDeleteOpDispatchPackRefByCond(OpDispatchBillPackRefCond wdpCond);

	boolean updateOpDispatchBillStatusById(Long dispatchBillId,
			Integer dispatchSourceType, Integer deliveredStatus);

	/**
	 * isDispatchBill is an Integer flag, not a boolean.
	 */
	boolean associateExpress(final PackageInfo pi, Integer isDispatchBill);


	/**
	 * 调拨出库 订单表更新、记录表插入、占用记录表更新、业务类平台占用记录表更新。
	 * @param dispatchBillVO
	 * @param commandVO
	 * @param occupationVOList
	 * @param invRcdVOList
	 * @return
	 */
	boolean dispatchBillStockOut(OpDispatchBillVO dispatchBillVO, WhCommandVO commandVO,
                                  List<WhReleaseOccupationVO> occupationVOList, List<WhInvRcdVO> invRcdVOList);

	/**
	 * Takes only the warehouse command, while dispatchBillStockOut also receives the bill, the
	 * occupation releases and the inventory records.
	 */
	boolean dispatchBillStockOutFix(WhCommandVO commandVO);

	
	/**
	 * Keyed by an order code, not by a dispatch bill code.
	 */
	void updateDispatchBillToDelivered(String orderCode);

	void updateDispatchBillInfoById(OpDispatchBillVO opDispatchBillVO);

	OpDispatchBillVO findOpDispatchBillVOByPackageCode(String packageCode);

	OpDispatchBillVO buildDispatchBillVOFromOpSoPackageVO(OpSoPackageVO opSoPackageVO);

	/**
	 * Takes no arguments; the implementation alone decides which bills are returned.
	 */
	List<OpDispatchBillVO> findDispatchBillNeedToTrace();

	List<OpDispatchBillVO> findEBillPkgAndNotYetOut();

	/**
	 * The unique-entry methods here and below all key on package code, singly or in lists.
	 */
	String findOpDispatchBillPackUnique(String packageCode);

	boolean addOpDispatchBillPackUnique(String packageCode);

	boolean batchAddOpDispatchBillPackUnique(List<String> packageCodes);

	boolean deleteOpDispatchBillPackUnique(String packageCode);

	boolean batchDeleteOpDispatchBillPackUnique(List<String> packageCodes);

	/**
	 * Returns void, so the order log text and operation records can only come back through the
	 * caller's StringBuilder and list.
	 */
	void modifyDispatchBillRefPackDeliveryInfo(final OpDispatchBillVO dispatchBillVO, final StringBuilder orderLogBuilder, final List<CommEntityOpRcd> commEntityOpRcdVOs);

	/**
	 * Returns void, so any operation records come back only through the list passed in.
	 */
	void modifyDispatchBillFetchOtherPackByPack(OpSoPackage opSoPackage, final OpSoPackageDeliveryInfo opSoPackageDeliveryInfo, final List<CommEntityOpRcd> commEntityOpRcdVOs);

	boolean associateExpressForJd(WaybillResultInfoDTO waybillResultInfoDTO, Integer needWeight);

	/**
	 * Turns a JD waybill result into the same PackageInfo type that associateExpress accepts.
	 */
	PackageInfo buildPiByJdResultDTO(WaybillResultInfoDTO waybillResultInfoDTO);

}
