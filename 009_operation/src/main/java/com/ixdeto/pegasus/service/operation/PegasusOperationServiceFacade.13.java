package com.ixdeto.pegasus.service.operation;
import com.alibaba.fastjson.JSONArray;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;
import com.taobao.api.ApiException;
import com.taobao.api.response.TradeGetResponse;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.cond.MktCustomerInvoiceTemplateCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerProxyCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillCond;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.cond.OpGroupCustomerContractCond;
import com.ixdeto.pegasus.service.operation.cond.OpPackageWarehouseModifyRuleCond;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.InvoiceTemplate;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerCategoryService;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerContractService;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerService;
import com.ixdeto.pegasus.service.operation.service.MktVvipBlankSkuService;
import com.ixdeto.pegasus.service.operation.service.OpAutoTrialOrderService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.util.TaobaoRefundInterfaceInvokeUtil;
import com.ixdeto.pegasus.service.operation.vo.ContractOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.InvoiceOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupContractCategoryVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerContractVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpForceOrderDistrictVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.UpdateDeliveryInfoVO;
import com.ixdeto.wms.express.PackageInfo;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvRcdVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 运营服务Facade<br>
 *
 */
public class PegasusOperationServiceFacade {

    /**
     * Every method below delegates unchanged to one of these injected collaborators. Apart from
     * findCustomizationContent and the one-argument findOpDispatchBillVOById, nothing is
     * validated, transformed or caught here. The fields are filled only when this class is built
     * as a Spring bean, and a plain "new" instance leaves them null.
     */
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpAutoTrialOrderService opAutoTrialOrderService;
    @Autowired
    private OpPackageWarehouseModifyService packageWarehouseModifyService;
    @Autowired
    private OpProduceTaskService opProduceTaskService;
    @Autowired
    private OpSoPackageService opSoPackageService;
    @Autowired
    private MktVvipBlankSkuService mktVvipBlankSkuService;
    @Autowired
    private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;
    @Autowired
    private MktGroupCustomerService mktGroupCustomerService;
    @Autowired
    private MktGroupCustomerContractService mktGroupCustomerContractService;
    @Autowired
    private MktGroupCustomerCategoryService mktGroupCustomerCategoryService;
    @Autowired
    private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
    @Autowired
    private OpDispatchBillService opDispatchBillService;

    /**
     * 定时器开关
     * @return
     */
    public List<OpAutoOrderConfiguration> selectAutoTrialOrderList() {
        return opAutoTrialOrderService.selectAutoTrialOrderList();
    }

    /**
     * 根据定时任务id 查询区域信息
     * @param configId
     * @return
     */
    public List<OpForceOrderDistrictVO> findDistrictVOListByConfigId(Long configId) {
        return opAutoTrialOrderService.findDistrictVOListByConfigId(configId);
    }

    /**
     * 同意退款
     * @param code
     * @param refundInfos
     * @param channelCode
     * @return
     * @throws ApiException
     */
    public Boolean taoBaoRefundAgree(String code, String refundInfos, String channelCode) throws ApiException {
        // ApiException from the Taobao client passes straight to the caller, and no retry or
        // fallback happens at this level.
        return this.taobaoRefundInterfaceInvokeUtil.taoBaoRefundAgree(code, refundInfos, channelCode);
    }

    /**
     * 查询退款凭证单号
     * @param refundId
     * @param channelCode
     * @return
     * @throws ApiException
     */
    public JSONArray taobaoRefundMessageGet(Long refundId, String channelCode) throws ApiException {
        return this.taobaoRefundInterfaceInvokeUtil.taobaoRefundMessageGet(refundId, channelCode);
    }

    /**
     * 调用淘宝api 获取tid对应的订单类型 和 订单渠道
     * @param tid
     * @param channelCode
     * @return
     * @throws ApiException
     */
    public TradeGetResponse taoBaoTradeDetailGet(Long tid, String channelCode) throws ApiException {
        return this.taobaoRefundInterfaceInvokeUtil.taoBaoTradeDetailGet(tid, channelCode);
    }

    /**
     * 获取退款详情
     * @param refundId
     * @param channelCode
     */
    public Map<String, Object> getRefundDetail(Long refundId, String channelCode) {
        // Unlike the other Taobao calls here, this one declares no checked ApiException.
        return taobaoRefundInterfaceInvokeUtil.getRefundDetail(refundId, channelCode);
    }

    /**
     * 查询可自动生成的销售小包
     *
     */
    public List<OpSoPackage> findAutoMakeSalesPackage() {
        return opSalesOrderInnerService.findAutoMakeSalesPackage();
    }

    /**
     * 查询打印数据
     *
     */
    public OpSoPackageDeliveryInfoVO findSoPackageDeliveryInfoVOByPackageId(long packageId) {
        // The id is a primitive long, so a null Long from the caller fails with a
        // NullPointerException during unboxing, before the service is reached. The same holds for
        // the long parameters of the next three methods.
        return opSalesOrderInnerService.findSoPackageDeliveryInfoVOByPackageId(packageId);
    }

    /**
     * 获取销售包裹信息
     *
     */
    public OpSoPackage findSoPackageById(long id) {
        return opSalesOrderInnerService.findSoPackageById(id);
    }

    /**
     * 获取销售订单信息
     *
     */
    public OpSalesOrder findSalesOrderById(long id) {
        return opSalesOrderInnerService.findSalesOrderById(id);
    }

    /**
     * 获取销售包裹商品信息
     *
     */
    public List<OpSoPackageSku> findSoPackageSkuByPackageId(long packageId) {
        return opSalesOrderInnerService.findSoPackageSkuByPackageId(packageId);
    }

    /**
     * 保存销售包裹调仓规则
     * @param ruleVO
     * @return
     */
    public Long savePackageWarehouseModifyRule(OpPackageWarehouseModifyRuleVO ruleVO) {
        return packageWarehouseModifyService.saveRule(ruleVO);
    }

    /**
     * 条件查询
     * @param ruleCond
     * @return
     */
    public Pagination<OpPackageWarehouseModifyRuleVO> findPackageWarehouseModifyRuleByCondPage(OpPackageWarehouseModifyRuleCond ruleCond) {
        return packageWarehouseModifyService.findByCondPage(ruleCond);
    }

    /**
     * 根据id查询
     * @param id
     * @return
     */
    public OpPackageWarehouseModifyRuleVO findPackageWarehouseModifyRuleById(Long id) {
        return packageWarehouseModifyService.findById(id);
    }

    /**
     * 根据条件查配货单
     * @param cond
     * @return
     */
    public Pagination<OpDispatchBillVO> pageOpDispatchBillVOByCond(OpDispatchBillCond cond) {
        return opDispatchBillService.pageOpDispatchBillVOByCond(cond);
    }

    /**
     * 根据条件查配货单关联
     * @param cond
     * @return
     */
    public List<OpDispatchBillPackRef> listOpDispatchPackRefByCond(OpDispatchBillPackRefCond cond) {
        return opDispatchBillService.listOpDispatchBillPackRefByCond(cond);
    }

    /**
     * 构建配货单下所有的包裹和sku信息
     * @param dispatchBillVO
     * @param dispatchBillPackRefVOs
     * @param packageSkuVOs
     */
    public void buildOpDispatchBillPackAndSkus(OpDispatchBillVO dispatchBillVO,
                                                 List<OpDispatchBillPackRefVO> dispatchBillPackRefVOs,
                                                 List<OpSoPackageSkuVO> packageSkuVOs){
        opDispatchBillService.buildOpDispatchBillPackAndSkus(dispatchBillVO, dispatchBillPackRefVOs, packageSkuVOs);
    }

    /**
     * 批量查询配货单下的包裹数量
     * @param dispatchBillCodes
     * @return
     */
    public List<OpDispatchBillPackRefVO> countPacksQuantityByDispatchBillCodes(List<String> dispatchBillCodes){
        return opDispatchBillService.countPacksQuantityByDispatchBillCodes(dispatchBillCodes);
    }

    /**
     * 取得配货单详情
     * @return
     */
    public OpDispatchBillVO findOpDispatchBillVOById(Long id, OpDispatchBillCond cond) {
        return opDispatchBillService.findOpDispatchBillVOById(id, cond);
    }

    public OpDispatchBillVO findOpDispatchBillVOById(Long id) {
    	// Passes a fresh, empty condition instead of null, so the service always gets a non-null
    	// cond and applies its defaults.
    	return findOpDispatchBillVOById(id, new OpDispatchBillCond());
    }
    /**
     * 按出库单编号查询
     * @param dispatchBillCode
     * @param fetchRow
     * @param fetchCard
     * @return
     */
    public OpDispatchBillVO findOpDispatchBill(String dispatchBillCode, boolean fetchRow, boolean fetchCard) {
    	return opDispatchBillService.findOpDispatchBill(dispatchBillCode, fetchRow, fetchCard);
    }
    /**
     * 批量获取配货单列表，基于条件：配货单编号列表；是否要查询对应的包裹数
     * @return
     */
    public List<OpDispatchBillVO> findOpDispatchBillList(List<String> dispatchBillCodes, boolean fetchPackageCode) {
    	return opDispatchBillService.findOpDispatchBillList(dispatchBillCodes, fetchPackageCode);
    }
    
    /**
     * 根据京东的子运单(children_express_code)查询关联的配货单
     * @param childrenExpressCode
     * @return
     */
    public OpDispatchBillVO findOpDispatchBillByChildrenExpressCode(String childrenExpressCode) {
        return opDispatchBillService.findOpDispatchBillByChildrenExpressCode(childrenExpressCode);
    }

    /**
     * 通过condition获取配货单详情
     * @return
     */
    public OpDispatchBillVO findOpDispatchBillVOByCond(OpDispatchBillCond cond){
        return opDispatchBillService.findOpDispatchBillVOByCond(cond);
    }

    /**
     * 通过condition获取配货单详情List
     * @return
     */
    public List<OpDispatchBillVO> listOpDispatchBillVOByCond(OpDispatchBillCond cond){
        return opDispatchBillService.listOpDispatchBillVOByCond(cond);
    }

    /**
     * 通过condition获取配货单List
     * @param cond
     * @return
     */
    public List<OpDispatchBill> listOpDispatchBillByCond(OpDispatchBillCond cond) {
        return opDispatchBillService.listOpDispatchBillByCond(cond);
    }

    /**
     * 通过vo类创建配货单和包裹关系
     * @return
     * @throws Exception
     */
    public boolean createOpDispatchBillVO(OpDispatchBillVO vo) throws Exception{
        // Any exception from the service, checked or not, reaches the caller unchanged, and no
        // transaction is opened at this level.
        return opDispatchBillService.create(vo);
    }

    /**
     * 通过vo类修改配货单和包裹中间表数据
     * @param vo
     * @return
     * @throws Exception
     */
    public boolean updateOpDispatchBillVO(OpDispatchBillVO vo) throws Exception{
        // Same as create: exceptions from the service propagate unchanged.
        return opDispatchBillService.update(vo);
    }

    /**
     * Builds a log text from the delivery differences between the old and new bill. Both versions
     * must be supplied by the caller.
     */
    public String getModifyLogForDeliveryInfo(OpDispatchBillVO oldVO, OpDispatchBillVO newVO) {
        return opDispatchBillService.getModifyLogForDeliveryInfo(oldVO, newVO);
    }

    /**
     * Returns the operation records produced by the delivery change, and exceptions propagate
     * unchanged.
     */
    public List<CommEntityOpRcdVO> modifyDispatchBillDelivery(OpDispatchBillVO vo) throws Exception {
        return opDispatchBillService.modifyDispatchBillDelivery(vo);
    }

    /**
     * 新增或创建配货单
     * @param vo
     * @return
     */
    public boolean createOrUpdateOpDispatchBillVO(OpDispatchBillVO vo) throws OperationException {
        // Only OperationException is declared, unlike create and update, which declare Exception.
        return opDispatchBillService.createOrUpdate(vo);
    }

    /**
     * 获取配货关联list
     * @param cond
     * @return
     */
    public List<OpDispatchBillPackRefVO> listOpDispatchBillPackRefVOsByCond(OpDispatchBillPackRefCond cond) {
        return opDispatchBillService.listOpDispatchBillPackRefVOsByCond(cond);
    }

    /**
     * 批量创建配货单并获取
     * @param vos
     * @return
     */
    public boolean batchCreateOpDispatchBillAndFetch(List<OpDispatchBillVO> vos) throws Exception{
        // Both creating and fetching happen inside the service. This method only passes the list
        // through and reports the service's result.
        return opDispatchBillService.batchCreateOpDispatchBillAndFetch(vos);
    }

    /**
     * 更新配货和包裹关联
     * @param opDispatchPackRef
     * @return
     */
    public boolean updateOpDispatchPackRef(OpDispatchBillPackRef opDispatchPackRef) {
        return opDispatchBillService.updateOpDispatchPackRef(opDispatchPackRef);
    }

    /**
     * 批量创建配货单
     * @param whDispatchBills
     * @return
     */
    public boolean batchCreateWhDispatchBill(List<OpDispatchBill> whDispatchBills) {
        // Despite the "Wh" prefix, these bills are handed to the Op dispatch bill service.
        return opDispatchBillService.batchCreateOpDispatchBill(whDispatchBills);
    }

    /**
     * 批量创建配货单包裹关系
     * @param whDispatchPackRefs
     * @return
     */
    public boolean batchCreateWhDispatchPackRef(List<OpDispatchBillPackRef> whDispatchPackRefs) {
        return opDispatchBillService.batchCreateWhDispatchPackRef(whDispatchPackRefs);
    }

    /**
     * 批量删除配货单包裹关系
     * @param cond
     * @return
     */
    public boolean batchDeleteWhDispatchPackRefByCond(OpDispatchBillPackRefCond cond) {
        // Every relation matched by cond is deleted. An empty condition's scope is decided by the
        // service.
        return opDispatchBillService.batchDeleteOpDispatchPackRefByCond(cond);
    }

    /**
     * 取消配货单
     * @param dispatchBill
     * @return
     */
    public boolean cancelOpDispatchBill(OpDispatchBillVO dispatchBill) {
        return opDispatchBillService.cancelOpDispatchBill(dispatchBill);
    }

    /**
     * 关联配货单与快递物流
     * @param pi
     * @param expressType
     * @return
     */
    public boolean dispathBillAssociateExpress(PackageInfo pi, Integer expressType) {
        // expressType is passed through as given, and null is not rejected here.
        return opDispatchBillService.associateExpress(pi, expressType);
    }

    /**
     * 处理京东子运单关联关系
     * @param jdResultDto
     * @param expressType
     * @return
     */
    public boolean dispathBillAssociateExpressForJd(
            WaybillResultInfoDTO jdResultDto, Integer expressType) {
        return opDispatchBillService.associateExpressForJd(jdResultDto, expressType);
    }

    /**
     * 组装PackageInfo
     * @param jdResultDto
     * @return
     */
    @SuppressWarnings("deprecation")
    public PackageInfo buildPiByJdResultDTO(WaybillResultInfoDTO jdResultDto) {
        return opDispatchBillService.buildPiByJdResultDTO(jdResultDto);
    }

    /**
     * 配货单出库
     * @param dispatchBill
     * @param command
     * @param releaseList
     * @param invRcdList
     * @return
     */
    public boolean dispatchBillStockOut(OpDispatchBillVO dispatchBill, WhCommandVO command, List<WhReleaseOccupationVO> releaseList, List<WhInvRcdVO> invRcdList) {
        // All four arguments go to one service call, so stock-out, release of occupation and
        // inventory records are coordinated there, not here.
        return opDispatchBillService.dispatchBillStockOut(dispatchBill, command, releaseList, invRcdList);
    }

    /**
     * 修复配货单 出库数据
     * @param command
     * @return
     */
    public boolean dispatchBillStockOutFix(WhCommandVO command) {
        // Takes only the command, with no dispatch bill or lists. Repairing stock-out data relies
        // on what the service can derive from the command alone.
        return opDispatchBillService.dispatchBillStockOutFix(command);
    }

    /**
     * 根据配货单id更新配货单信息
     * @param dispatchBill
     */
    public void updateDispatchBillInfoById(OpDispatchBillVO dispatchBill){
        opDispatchBillService.updateDispatchBillInfoById(dispatchBill);
    }

	/**
	 * 条件分页查询团购
	 * @param cond
	 * @return
	 */
	public Pagination<MktGroupCustomerVO> findGroupCustomerVOByCondPage (MktGroupCustomerCond cond) {
		return mktGroupCustomerService.findGroupCustomerVOByCondPage(cond);
	}
	/**
	 * 添加团购客户
	 */
	public Long addMktGroupCustomer(MktGroupCustomerVO vo) {
		return mktGroupCustomerService.create(vo);
	}
	/**
	 * 修改团购客户
	 */
	public Boolean updateMktGroupCustomer(MktGroupCustomerVO vo) {
		return mktGroupCustomerService.update(vo);
	}
	/**
	 * 获取客户信息
	 */
	public MktGroupCustomerVO getGroupCustomerVOById(Long id) {
		return mktGroupCustomerService.findById(id);
	}
	/**
	 * 查询团购客户代理，经销商
	 * @param cond
	 * @return
	 */
	public List<MktGroupCustomerProxy> findCustomerProxyByCond (MktGroupCustomerProxyCond cond) {
		return mktGroupCustomerService.findCustomerProxyByCond(cond);
	}

	/**
	 * 创建or修改团购客户代理
	 * @param proxy
	 * @return
	 */
	public Boolean createOrUpdateCustomerProxy(MktGroupCustomerProxy proxy) {
		return mktGroupCustomerService.createOrUpdateCustomerProxy(proxy);
	}
	/**
	 * 客户下拉框tbbox
	 */
	public List<MktGroupCustomerVO> findAllCustomerByCodeName(String code, List<Integer> customerOwnerList) {
		return mktGroupCustomerService.findAllCustomerByCodeName(code, customerOwnerList);
	}
	/**
	 * 客户总数
	 */
	public int countCustomerByCond (MktGroupCustomerCond cond) {
		// Returns a primitive int, so the service's count is unboxed here.
		return mktGroupCustomerService.countGroupCustomerVOByCond(cond);
	}

	/**
	 * 根据包裹sku id查询定制化内容
	 * @param packageSkuId
	 * @return
	 */
	public String findCustomizationContent(Long packageSkuId) {
        // This reads the mapper directly instead of going through a service, so no service-level
        // rules apply to this lookup.
        OpSoPackageSkuCustomizeExample example = new OpSoPackageSkuCustomizeExample();
        example.createCriteria().andPackageSkuIdEqualTo(packageSkuId);
        // No order-by clause is set on the example, so when one package SKU has several customize
        // rows, the database decides which row comes first.
        List<OpSoPackageSkuCustomize> list = opSoPackageSkuCustomizeMapper.selectByExample(example);
        // No rows gives null, not an empty string. Callers must treat null as "no customization".
        if(CollectionUtils.isEmpty(list)){
            return null;
        }else{
            // Only the first row's dimension value is used, and any other rows are ignored.
            return list.get(0).getCustomDimensionValue();
        }
    }


	/**
	 * 根据包裹code查询 快递id编号、物流费用、票据金额、代收金额
	 * @param packageCode
	 * @return 
	 */
	public OpPackageDeliveryInfoVO findPackageDeliveryInfoByPackageCode (String packageCode) {
		return opSoPackageService.findPackageDeliveryInfoByPackageCode(packageCode);
	}
	/**
	 * 根据条件更新 快递id编号、物流费用、票据金额、代收金额
	 */
	public Boolean updatePackageDeliveryInfoByPackageCode(UpdateDeliveryInfoVO updateDeliveryInfoVO) {
		return opSoPackageService.updatePackageDeliveryInfoByPackageCode(updateDeliveryInfoVO);
	}
	/**
	 * 根据状态和 展示字段获取任务信息
	 * @param cond
	 * @return
	 */
	public OpProduceTaskVO getProduceTaskByStatus(OpProduceTaskCondVO cond) {
		// Returns only the first row of the page from getWait4HandlePackageByCond, cast to
		// OpProduceTaskVO. Callers must expect an exception rather than null when nothing matches,
		// because get(0) is called on the result list without a size check. The cast also requires
		// every row in that list to be an OpProduceTaskVO.
		return (OpProduceTaskVO) opProduceTaskService.getWait4HandlePackageByCond(cond).getResultList().get(0);
	}
	/**
	 * 获取手工单取消但是包含在任务表中的任务
	 */
	public List<OpProduceTaskVO> findCanceledPackageTaskNotCanceled() {
		return opProduceTaskService.findCanceledPackageTaskNotCanceled();
	}
	/**
	 * 根据包裹code更新上面任务单
	 */
	public Boolean updateByPackageCodeSelective(OpProduceTaskEntity entity) {
		return opProduceTaskService.updateByPackageCodeSelective(entity);
	}

	/**
	 * 分页 获取团购合同列表
	 * @param vo
	 * @return
	 */
	public Pagination<MktGroupCustomerContractVO> findGroupCustomerContractByCond(OpGroupCustomerContractCond vo) {
		return mktGroupCustomerContractService.findGroupCustomerContractByCond(vo);
	}

	/**
	 * 查询团购合同详情
	 * @param id
	 * @param needGathering 是否需要查回款明细
	 * @return
	 */
	public MktGroupCustomerContractVO findContractDetailById(Long id,Boolean needGathering){
		return mktGroupCustomerContractService.findContractDetailById(id,needGathering);
	}
	/**
	 * Returns the plain contract model, not the VO, so no detail or gathering lists are attached
	 * as in findContractDetailById.
	 */
	public MktGroupCustomerContract findContractDetailByCode(String code){
		return mktGroupCustomerContractService.findContractDetailByCode(code);
	}
	/**
	 * 新增或修改团购合同（id有就是修改，没有就是新增)
	 * @param example
	 * @return 合同ID
	 */
	public Integer createOrEditContract(MktGroupCustomerContract example) {
		return mktGroupCustomerContractService.createOrEditContract(example);
	}

	/**
	 * 分页查找团购订单
	 * @param cond
	 * @return
	 */
	public Pagination<MktGroupSoVO> findMktGroupSoVOByCondPage(MktGroupOrderCond cond) {
		return mktGroupCustomerService.findMktGroupSoVOByCondPage(cond);
	}
	/**
	 * 团购总数
	 */
	public Integer countGroupSoVoByCond(MktGroupOrderCond cond) {
		// Boxed Integer, unlike countCustomerByCond, so a null from the service reaches the caller
		// unchanged.
		return mktGroupCustomerService.countGroupSoVoByCond(cond);
	}
	/**
	 * 不分页 查询团购单
	 */
	public List<MktGroupSoVO> findMktGroupSoVOByCond(MktGroupOrderCond cond) {
		return mktGroupCustomerService.findMktGroupSoVOByCond(cond);
	}
	/**
	 * 开票模版管理
	 */
	public Pagination<InvoiceTemplate> findInvoiceTemplateByCustomerId (MktCustomerInvoiceTemplateCond cond) {
		return mktGroupCustomerService.findInvoiceTemplateByCustomerId(cond);
	}
	//根据id修改新增或修改模版 （id有就是修改，没有就是新增）
	public Integer addOrEditInvoiceTemplate(InvoiceTemplate vo) {
		return mktGroupCustomerService.addOrEditInvoiceTemplate(vo);
	}
	//根据id查询模版
	public InvoiceTemplate findInvoiceTemplateById(Integer id) {
		// Both lookup and deletion are keyed by an Integer id, while contracts use Long ids.
		return mktGroupCustomerService.findInvoiceTemplateById(id);
	}
	//删除发票模版，id删除 返回删除成功的条数
	public Integer deleteInvoiceTemplateById(Integer id) {
		return mktGroupCustomerService.deleteInvoiceTemplateById(id);
	}

	/**
	 * 查询回款列表
	 * @param cond
	 * @return
	 */
	public Pagination<MktGroupCustomerContractVO> findGroupGatheringVOByCondPage(OpGroupCustomerContractCond cond) {
		// Runs the same service query as findGroupCustomerContractByCond, so for the same
		// condition both methods return identical pages. Any change to that query changes both
		// lists.
		return mktGroupCustomerContractService.findGroupCustomerContractByCond(cond);
	}
	/**
	 * 获取合同下拉框(判断合同编号模糊查询)
	 */
	public List<MktGroupCustomerContractVO> findAllContractByCodeName(String code,Integer status, List<Integer> customerOwnerList) {
		// status and customerOwnerList narrow the fuzzy code match and are passed as given.
		return mktGroupCustomerContractService.findAllContractByCodeName(code,status,customerOwnerList);
	}

	/**
	 * 查询团购特价信息（skuCode）
	 * @param skuCode
	 * @param discountType
	 * @param contractId
	 * @return
	 */
	public BigDecimal findGroupDiscountRatioBySkuCode(String skuCode, int discountType, Long contractId) {
		// discountType is a primitive int and cannot be null. contractId is forwarded as a
		// nullable Long.
		return mktVvipBlankSkuService.findGroupDiscountRatioBySkuCode(skuCode, discountType, contractId);
	}

	/**
	 * 批量保存合同品类
	 * @param list
	 * @return
	 */
	public Integer batchSaveContractCategroy(List<MktGroupContractCategory> list) {
		// Category rows are inserted through the contract service, not the category service. The
		// return value is whatever count batchInsert reports.
		return mktGroupCustomerContractService.batchInsert(list);
	}
	/**
	 * 审核合同状态 和合同信用额度
	 * @param id
	 * @param status
	 * @return
	 */
	public Integer approveContract(Long id,Integer status) {
		// status is applied by the service together with the credit limit. No status values are
		// checked here.
		return mktGroupCustomerContractService.approveContract(id,status);
	}
	
	//查询团购合同品类管理
	public List<MktGroupContractCategoryVO> findContractCategoryByContractId(Long contractId) {
		// Reading goes through the category service, while saving and deleting categories go
		// through the contract service. Keep both in mind when changing either one.
		return mktGroupCustomerCategoryService.findContractCategoryByContractId(contractId);
	}
	
	/**
	 * 根据合同id 批量删除品类
	 * @param id
	 * @return
	 */
	public Integer batchDeleteCategoryByContractId(Long id) {
		// Removes every category row of the given contract id. Callers that replace categories
		// call this before batchSaveContractCategroy.
		return mktGroupCustomerContractService.batchDeleteCategoryByContractId(id);
	}
	/**
	 * 定时器-批量自动失效超期合同
	 * @return 数量
	 */
	public Integer contractActivationAndInvalid() {
		// Run by a timer. The returned number is the count the service reports for contracts it
		// changed.
		return mktGroupCustomerContractService.contractActivationAndInvalid();
	}
	/**
	 * 根据合同code查询合同下的订单信息包含订单出库单信息
	 * @param contractCode
	 * @return
	 */
	public List<ContractOrderDetailVO> findContractOrderDetailByContractCode(String contractCode){
		return mktGroupCustomerContractService.findContractOrderDetailByContractCode(contractCode);
	}
	/**
	 * 根据合同code计算合同下所有订单的 已提货总额 订单应付总额 已支付总额 提货回款金额 预付款回款金额
	 * @param contractCode
	 * @return
	 */
	public Map<String, BigDecimal>calculateContractOrderMoney(String contractCode) {
		// Map keys and their meaning are defined by the service. The five sums named above come
		// back as BigDecimal values keyed by string.
		return mktGroupCustomerContractService.calculateContractOrderMoney(contractCode);
	}
	/**
	 * 根据合同code 查询销售单详情 
	 * @param contractCode
	 * @return
	 */
	public List<InvoiceOrderDetailVO> findSalesOrderDetailByContractCodeForInvoice (String contractCode){
		return mktGroupCustomerContractService.findSalesOrderDetailByContractCodeForInvoice(contractCode);
	}
	/**
	 * 保存发票申请
	 * @param opSoInvoiceInfoVO
	 * @return
	 */
	public Boolean applyInvoice(OpSoInvoiceInfoVO opSoInvoiceInfoVO) {
		return mktGroupCustomerContractService.applyInvoice(opSoInvoiceInfoVO);
	}
	
	/**
	 * Counts with the same condition type used by findGroupCustomerContractByCond, so the two can
	 * be paired for paging.
	 */
	public Integer countGroupCustomerContractByCond(OpGroupCustomerContractCond contractCond) {
		return mktGroupCustomerContractService.countGroupCustomerContractByCond(contractCond);

	}
	

}
