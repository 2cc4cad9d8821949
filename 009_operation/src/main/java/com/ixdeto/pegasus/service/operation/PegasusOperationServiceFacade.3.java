package com.ixdeto.pegasus.service.operation;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.coupon.vo.CpCouponVO;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoExportVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.flow.PackageOutStockFixSerivce;
import com.ixdeto.pegasus.service.operation.idcardservice.OpSalesOrderIdentityService;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReference;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.service.OpCouponCodeService;
import com.ixdeto.pegasus.service.operation.service.OpCouponRuleService;
import com.ixdeto.pegasus.service.operation.service.OpCouponSeqService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyProcessService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderAfterPaymentProcessService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpWeiShengSupplementOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpCouponCodeVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponRuleVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponSeqVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoDeclarationPrice;
import com.ixdeto.pegasus.service.operation.vo.OpPackageSkuCustomizationInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.wms.express.PackageInfo;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvRcdVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Thin facade over the operation services: every method hands its arguments to one injected
 * service and returns that service's result unchanged, with no checks, caching or transactions of
 * its own. The fields are filled by Spring field injection, so an instance built with new has null
 * services and any call on it throws NullPointerException.
 */
public class PegasusOperationServiceFacade {
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private OpCouponSeqService opCouponSeqService;
    @Autowired
    private OpCouponRuleService opCouponRuleService;
    @Autowired
    private OpCouponCodeService opCouponCodeService;
    @Autowired
    private OpHaiTaoOrderService opHaiTaoOrderService;
    @Autowired
    private OpSalesOrderIdentityService opSalesOrderIdentityService;
    @Autowired
    private OpPackageWarehouseModifyProcessService opPackageWarehouseModifyProcessService;
    @Autowired
    private CpCouponService cpCouponService;
    @Autowired
    private OpSoPackageService opSoPackageService;
    @Autowired
    private OpSalesOrderAfterPaymentProcessService opSalesOrderAfterPaymentProcessService;
    @Autowired
    private PackageOutStockFixSerivce packageOutStockFixSerivce;
    @Autowired
    private OpMakeOrderService opMakeOrderService;
    @Autowired
    private OpWeiShengSupplementOrderService opWeiShengSupplementOrderService;
    @Autowired
    private OpDispatchBillService opDispatchBillService;

    public Pagination<OpSoPackageVO> findListJitPackage(OpSoPackageCond opSoPackageCond) {
        return opSalesOrderInnerService.findListJitPackage(opSoPackageCond);
    }

    /**
     * Both this overload and the condition-based one go to findSoPackageVOByPackageCode. The
     * boolean overload below calls the differently named findSoPackageVOByCode, so the three forms
     * are not interchangeable.
     */
    public OpSoPackageVO findSoPackageVOByCode(String packageCode) {
        return opSalesOrderInnerService.findSoPackageVOByPackageCode(packageCode);
    }

    /**
     * includeCancel is passed straight through. Whether the other overloads include cancelled
     * packages depends on the service, so check before swapping one for another.
     */
    public OpSoPackageVO findSoPackageVOByCode(String packageCode, boolean includeCancel) {
        return opSalesOrderInnerService.findSoPackageVOByCode(packageCode, includeCancel);
    }

    public OpSoPackageVO findSoPackageVOByCode(OpSoPackageCond cond) {
        return opSalesOrderInnerService.findSoPackageVOByPackageCode(cond);
    }

    /**
     * Arguments are forwarded in the same order, reference code first and type second.
     */
    public List<OpJitPackageReference> findOpJitPackageReferenceListByTypeAndReferenceCode(String referenceCode, Integer opjitpackageReferenceType) {
        return opSalesOrderInnerService.findOpJitPackageReferenceListByTypeAndReferenceCode(referenceCode,opjitpackageReferenceType);
    }

    public int removeOpJitPackageReference(OpJitPackageReference op){
        return opSalesOrderInnerService.removeOpJitPackageReference(op);
    }

    @Deprecated
    public OpSoPackageVO findSoPackageVOByDeliveryCode(String deliveryCode) {
        return opSalesOrderInnerService.findSoPackageVOByDeliveryCode(deliveryCode);
    }

    public List<OpSoPackageSkuVO> findSoPackageSkuVOByPackageId(long packageId) {
        return opSalesOrderInnerService.findSoPackageSkuVOByPackageId(packageId);
    }

    public List<OpSoPackageSkuVO> findSoPackageSkuVOByCond(OpSoPackageSkuCond packageSkuCond) {
        return opSalesOrderInnerService.findSoPackageSkuVOByCond(packageSkuCond);
    }

    public Pagination<OpSoPackageSkuVO> findSoPackageSkuVOByCondPage(OpSoPackageSkuCond packageSkuCond) {
        return opSalesOrderInnerService.findSoPackageSkuVOByCondPage(packageSkuCond);
    }

    public List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond invoiceInfoCond) {
        return opSalesOrderInnerService.findSoInvoiceInfoVOByCond(invoiceInfoCond);
    }

    public List<OpSoInvoiceInfoExportVO> findSoInvoiceInfoVOExportByCond(OpSoInvoiceInfoCond invoiceInfoCond) {
        return opSalesOrderInnerService.findSoInvoiceInfoVOExportByCond(invoiceInfoCond);
    }


    public  Integer countSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond invoiceInfoCond) {
        return opSalesOrderInnerService.countSoInvoiceInfoVOByCond(invoiceInfoCond);
    }

    public OpSoInvoiceInfoVO findSoInvoiceInfoVOByInvoiceId(Long invoiceId) {
        return opSalesOrderInnerService.findSoInvoiceInfoVOByInvoiceId(invoiceId);
    }

    public Boolean updateSoInvoice(OpSoInvoiceInfoVO vo) {
        return opSalesOrderInnerService.updateSoInvoice(vo);
    }

    public List<OpSoThirdpartyOrderInfo> findThirdPartyOrderInfoByScmOrderId(Long scmOrderId){
        return opSalesOrderInnerService.findThirdPartyOrderInfoByScmOrderId(scmOrderId);
    }

    public List<OpSoPackageDeliveryInfo> findOpSoPackageDeliveryInfoListByExample(OpSoPackageDeliveryInfoExample example) {
        return opSalesOrderInnerService.findOpSoPackageDeliveryInfoListByExample(example);
    }

    public Boolean packageStockOut(long packageId){
        // Always passes true as the second flag. Use the overload below to control whether a note
        // is sent.
        return opSalesOrderInnerService.packageStockOut(packageId, true);
    }

    public Boolean packageStockOut(long packageId, boolean isSendNote){
        // The second flag is still fixed to true and the fourth to false. Only isSendNote comes
        // from the caller, so this is not the same call as the one-argument form with one more
        // setting.
        return opSalesOrderInnerService.packageStockOut(packageId, true, isSendNote, false);
    }


    /**
     * 更新备注
     * @param opSalesOrderVO
     */
    public void updateSoSaleInnerRemark(OpSalesOrderVO opSalesOrderVO){
        opSalesOrderInnerService.updateSoSaleInnerRemark(opSalesOrderVO);
    }

    /**
     * Checked exceptions from the service propagate unchanged, with no wrapping here.
     */
    public Boolean packageStockOutForFlowerList(String packageCode, OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate, Long fromOperatorId) throws Exception{
        return opSalesOrderInnerService.packageStockOutForFlowerList(packageCode, opSoPackageDeliveryInfoUpdate, fromOperatorId);
    }

    public List<OpDispatchBillVO> findWaitMakeDispatchBillList() {
        return opMakeOrderService.findWaitMakeDispatchBillList();
    }

    public List<OpDispatchBillVO> findEbondenWaitMakeDispatchBillList(String jitWarehouseCode) {
        return opMakeOrderService.findEbondenWaitMakeDispatchBillList(jitWarehouseCode);
    }

    /**
     * This overload leaves the auto-flow and warehouse-modify flags to the service's own
     * two-argument form.
     */
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes) {
        return opMakeOrderService.buildDispatchBillList(packageCodes);
    }

    public List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes, boolean isAutoFlow, boolean needModifyWarehouse) {
        return opMakeOrderService.buildDispatchBillList(packageCodes, isAutoFlow, needModifyWarehouse);
    }

    public boolean processMakeOrder(OpDispatchBillVO bill) {
        return opMakeOrderService.processMakeOrder(bill);
    }

    /**
     * isCombinePackage is forwarded unchanged and selects how the service builds release records
     * for the given packages.
     */
    public List<WhReleaseOccupationVO> buildPackageOccupyRelease(List<OpSoPackageVO> packageList, boolean isCombinePackage){
        return opMakeOrderService.buildPackageOccupyRelease(packageList, isCombinePackage);
    }

    public WhCommandVO buildWhCommandByPackageCode(String packageCode){
        return opMakeOrderService.buildWhCommandByPackageCode(packageCode);
    }

    public Integer buildPackageInOutType(Integer orderTypeId) {
        return opMakeOrderService.buildPackageInOutType(orderTypeId);
    }

    /**
     * The facade name differs from the service method: this delegates to buildInvRcd.
     * occupyRlsList is normally the output of buildPackageOccupyRelease for the same packageList.
     */
    public List<WhInvRcdVO> buildPackageInvRcd(List<OpSoPackageVO> packageList, List<WhReleaseOccupationVO> occupyRlsList) {
        return opMakeOrderService.buildInvRcd(packageList, occupyRlsList);
    }

    /**
     * 接单后的一致性处理
     *
     * @param soCode
     * @throws Exception
     */
    public void salesOrderAfterPaymentProcess(String soCode) throws Exception {
        opSalesOrderAfterPaymentProcessService.process(soCode);
    }

    /**
     * 灰黄任务修改包裹的发货仓库
     */
    public void processPackageWarehouseModify(){
    	// The no-argument form runs the scheduled batch and returns nothing. Use the list overload
    	// to target specific packages and read a result for each one.
    	opPackageWarehouseModifyProcessService.process();
    }

    /**
     * 修改指定包裹的发货仓库
     *
     * @param packageCodes
     * @return
     */
    public Map<String, Boolean> processPackageWarehouseModify(List<String> packageCodes) {
        // The map is returned exactly as the service builds it. Entries for codes that were
        // skipped or failed follow whatever the service does.
        return opPackageWarehouseModifyProcessService.process(packageCodes);
    }

    /**
     * 按规则匹配灰黄任务的发货仓库
     */
    public void processPackageWarehouseModifyRule() {
    	opPackageWarehouseModifyProcessService.processRule();
    }

    public void processWaitSplitSalesOrder() {
        opSalesOrderAfterPaymentProcessService.processWaitSplitSalesOrder();
    }
    
    public void flowReInit() {
        opSalesOrderAfterPaymentProcessService.flowReInit();
    }
    
    public void packageOutStockFix() {
        packageOutStockFixSerivce.process();
    }

    /**
     * Stock-out by delivery code for cross-border orders. The next method does stock-out by
     * package code, and the two identifiers must not be mixed.
     */
    public Boolean haiTaoPackageStockOut(String deliveryCode){
        return opSalesOrderInnerService.haiTaoPackageStockOut(deliveryCode);
    }

    public Boolean packageStockOutByPackageCode(String packageCode){
        return opSalesOrderInnerService.packageStockOutByPackageCode(packageCode);
    }

    public Boolean modifySoInnerRemark(long operatorId, String innerRemark){
        return opSalesOrderInnerService.modifySoInnerRemark(operatorId, innerRemark);
    }

    public Boolean modifyPackageDispatchWarehouse(long packageId, String warehouseCode){
        return opSalesOrderInnerService.modifyPackageDispatchWarehouse(packageId, warehouseCode);
    }

    public Boolean splitPackage(OpSplitPackageVO opSplitPackageVO){
        return opSalesOrderInnerService.splitPackage(opSplitPackageVO);
    }

    /**
     * Unlike splitPackage, this returns a String from the service instead of a success flag.
     */
    public String splitPackageAndRecord(OpSplitPackageVO opSplitPackageVO){
        return opSalesOrderInnerService.splitPackageAndRecord(opSplitPackageVO);
    }

    /**
     * The source package is identified by id and the destination by code.
     */
    public Boolean mergePackage(long sourcePackageId, String destPackageCode){
        return opSalesOrderInnerService.mergePackage(sourcePackageId, destPackageCode);
    }

    public Boolean updateOpSoPackageDeliveryByKey(OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO){
        return opSalesOrderInnerService.updateOpSoPackageDeliveryByKey(opSoPackageDeliveryInfoVO);
    }

    public Boolean handPackage(Long packageId){
        return opSalesOrderInnerService.handPackage(packageId);
    }

    public Boolean cancelHandPackage(Long packageId){
        return opSalesOrderInnerService.cancelHandPackage(packageId);
    }

    public boolean packageReceived(Long packageId) {
        return opSalesOrderInnerService.packageReceived(packageId);
    }
    
    /**
     * @deprecated
     */
    @Deprecated
    public Boolean singleMakePackage(long packageId, String warehouseCode) throws Exception{
        return opSalesOrderInnerService.singleMakePackage(packageId, warehouseCode);
    }


    /**
     * 单独制单包裹-组合品使用
     */
    public boolean makePackageCustomization(long soPackageId , String warehouseCode, String operatorId) throws Exception {
        return opSalesOrderInnerService.makePackageCustomization(soPackageId, warehouseCode, operatorId);
    }

    public boolean savePackageSkuCustomizationContent(OpPackageSkuCustomizationInfo vo){
        return opSalesOrderInnerService.savePackageSkuCustomizationContent(vo);
    }



    /**
     * Unlike most package operations here, this goes to opSoPackageService rather than the inner
     * sales-order service. Checked exceptions from it propagate to the caller.
     */
    public int updatePackageStock(OpSoPackage osp) throws Exception {
        return opSoPackageService.updatePackageStock(osp);
    }

    public List<OpSoPackageSku> findCanCancelProductBySalesId(Long salesId) {
        return opSalesOrderInnerService.findCanCancelProductBySalesId(salesId);
    }

    public List<OpSoPackageSku> listOpSoPackageSkuByPackageIds(List<Long> packageIds) {
        return opSalesOrderInnerService.listOpSoPackageSkuByPackageIds(packageIds);

    }

    /**
     * 单独制单包裹
     * @deprecated
     */
    @Deprecated
    public Boolean singleMakePackageQuick(long packageId, String warehouseCode, Long operatorId) throws Exception{
        return opSalesOrderInnerService.singleMakePackageQuick(packageId, warehouseCode, operatorId);
    }

    /**
     * 组合订单制单
     *
     * @param warehouseCode
     * @param pi
     * @return
     */
    public Boolean singleMakePackageEBill(String warehouseCode, PackageInfo pi) throws Exception {
        return opSalesOrderInnerService.singleMakePackageEBill(warehouseCode, pi);
    }

    /**
     * 挂起订单
     * @param salesOrderId
     * @return
     */
    public Boolean holdSalesOrder(long salesOrderId) {
        return opSalesOrderInnerService.holdSalesOrder(salesOrderId);
    }

    /**
     * 审核挂起订单
     * @param salesOrderId
     * @return
     */
    public Boolean holdReviewSalesOrder(long salesOrderId) {
        return opSalesOrderInnerService.holdReviewSalesOrder(salesOrderId);
    }
    

    /**
     * 取消挂起订单
     * @param salesOrderId
     * @return 
     */
    public Boolean  cancleHoldSalesOrder(long salesOrderId){
        return opSalesOrderInnerService.cancleHoldSalesOrder(salesOrderId);
    }

    /**
     * 取消审核挂起订单
     * @param salesOrderId
     * @return 
     */
    public Boolean  cancleHoldReviewSalesOrder(long salesOrderId){
        return opSalesOrderInnerService.cancleHoldReviewSalesOrder(salesOrderId);
    }
    
    public Boolean cancelHaiTaoSalesOrderTimeout(OpSaleIdCardPicVO opSaleIdCardPicVO) throws Exception {
        return opSalesOrderInnerService.cancelHaiTaoSalesOrderTimeout(opSaleIdCardPicVO);
    }
    
    public OpSoPackageVO findSoPackageVOByPackageCode(String packageCode, Boolean fillSplitPackageList){
        // booleanValue() unboxes explicitly, so a null fillSplitPackageList throws
        // NullPointerException here before the service is reached. The id and id-list variants
        // below pass the Boolean through as given.
        return opSalesOrderInnerService.findSoPackageVOByPackageCode(packageCode, fillSplitPackageList.booleanValue());
    }

    public OpSoPackageVO findSoPackageVOByPackageId(long packageId, Boolean fillSplitPackageList){
        return opSalesOrderInnerService.findSoPackageVOByPackageId(packageId, fillSplitPackageList);
    }

    public List<OpSoPackageVO> findSoPackageVOByPackageIds(List<Long> packageIds, Boolean fillSplitPackageList) {
        return opSalesOrderInnerService.findSoPackageVOByPackageIds(packageIds, fillSplitPackageList);
    }

    public List<OpSoPackageCard> listSoPackageCardsByPackageId(long packageId) {
        return opSalesOrderInnerService.listSoPackageCardsByPackageId(packageId);
    }

    /**
     * The audit list is created here and filled in place by the dispatch-bill service. The caller
     * always gets a non-null list, which is empty when the service records no changes.
     */
    public List<CommEntityOpRcdVO> modifyDeliveryInfo(OpSoPackage packeage, 
    		OpSoPackageDeliveryInfo info) {
    	List<CommEntityOpRcdVO> result = new ArrayList<>();
    	// The result list must exist before this call because the service writes into it rather
    	// than returning records. Only the records added by this one call are returned.
    	opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(packeage, info, result);
    	return result;
    }
    
    /**
     * Arguments are forwarded in declaration order, with operatorId first and orderId third.
     */
    public Boolean updateDeliveryInfoReceiver(Long operatorId, String newBuyerName, Long orderId, String newBuyerIdcard) throws Exception {
    	return opSalesOrderInnerService.updateDeliveryInfoReceiver(operatorId, newBuyerName, orderId, newBuyerIdcard);
    }

    /**根据订单ID查询订单实名认证信息
     * @param salesOrderId
     * @return
     */
    public OpSaleOrderIdentityVO findOpSalesOrderIdentityBySalesOrderId(Long salesOrderId) {
        return opSalesOrderIdentityService.getOpSaleOrderIdenByOrderId(salesOrderId);
    }

    /**
     * 根据海淘订单，获取对应维胜商品的商品申报金额、商品货号
     * @param haiTaoOrder
     * @return
     */
    public List<CrossBorderOrderGood> getWsGoods(List<CrossBorderOrder> haiTaoOrder){
        return opHaiTaoOrderService.getWsGoods(haiTaoOrder);
    }

    /**
     * 根据海淘包裹号，获取对应维胜商品的商品申报金额、商品货号
     * @param haiTaoPackCode
     * @return
     */
    public List<CrossBorderOrderGood> getWsGoodsByPackCode(String haiTaoPackCode){
        // Wraps one package code in a one-element order list so the batch lookup can be reused.
        // Only the express number is set, so the lookup can only match on that field; every other
        // field keeps the constructor's default.
        List<CrossBorderOrder> crossBorderOrders = new ArrayList<>();
        CrossBorderOrder crossBorderOrder = new CrossBorderOrder();
        crossBorderOrder.setExpressNum(haiTaoPackCode);
        crossBorderOrders.add(crossBorderOrder);

        return getWsGoods(crossBorderOrders);
    }

    /**
     * 获取海淘商品的商品申报金额
     * @param crossBorderOrderGood
     * @return
     */
    public OpHaiTaoDeclarationPrice getHaiTaoDeclarationPrice(CrossBorderOrderGood crossBorderOrderGood) {
        return opWeiShengSupplementOrderService.getHaiTaoDeclarationPrice(crossBorderOrderGood);
    }
    
    public Boolean updateIdentityInfoBySalesOrder(OpSalesOrderIdentity opSalesOrderIdentity, OpSalesOrderIdentityExample example) {
    	return opSalesOrderIdentityService.updateIdentityInfoBySalesOrder(opSalesOrderIdentity, example);
    }
    
    public boolean updateOpSalesOrderIdentityById(OpSalesOrderIdentity opSalesOrderIdentity){
        return opSalesOrderIdentityService.updateOpSalesOrderIdentityById(opSalesOrderIdentity);
    }

    /**
     * actionType is passed through unchecked. Its meaning is defined by the service.
     */
    public Boolean modifyPackageCard(OpSoPackageCard opSoPackageCard, Integer actionType){
        return opSalesOrderInnerService.modifyPackageCard(opSoPackageCard, actionType);
    }

    public Boolean modifyPackageHint(OpSoPackage opSoPackage){
        return opSalesOrderInnerService.modifyPackageHint(opSoPackage);
    }



    /*======================================优惠券begin=========================================*/
    /**
     * 创建优惠券使用记录
     */
    public boolean createOpCouponSeq(OpCouponSeqVO couponSeqVO) {
        return opCouponSeqService.create(couponSeqVO);
    }

    /**
     * 根据优惠券CODE获取使用记录
     */
    public List<OpCouponSeqVO> findOpCouponSeqByCouponCode(String couponCode) {
        // Delegates to findUseTimesByCouponCode but returns the usage records themselves. Use
        // couponUseTimesByCode for the count.
        return opCouponSeqService.findUseTimesByCouponCode(couponCode);
    }

    /**
     * 根据优惠券编码计算已使用次数
     */
    public int couponUseTimesByCode(String couponCode) {
        // Returns a primitive int, so the service result can never be null here.
        return opCouponSeqService.couponUseTimesByCode(couponCode);
    }

    /**
     * 根据优惠券规则id计算已使用次数
     */
    public int couponUseTimesByRuleId(Long couponRuleId) {
        return opCouponSeqService.couponUseTimesByRuleId(couponRuleId);
    }

    /**
     * 创建优惠券码
     */
    public boolean createOpCouponCode(OpCouponCodeVO couponCodeVO) {
        return opCouponCodeService.create(couponCodeVO);
    }

    /**
     * 删除优惠券码
     */
    public boolean deleteOpCouponCodeById(Long id) {
        return opCouponCodeService.deleteById(id);
    }

    /**
     * 通过优惠券编码获取优惠券码
     */
    public OpCouponCodeVO findOpCouponCodeByCode(String couponCode) {
        return opCouponCodeService.findByCode(couponCode);
    }

    /**
     * 根据ID获取优惠券
     */
    public CpCouponVO findCouponByCpCode(Long cpCpdeId) {
        // Despite the method name, the argument is passed to getCouponById, so it must be a coupon
        // id. The parameter keeps its name cpCpdeId.
        return cpCouponService.getCouponById(cpCpdeId);
    }
    
    public OpCouponCodeVO findOpCouponCodeById(Long id) {
        return opCouponCodeService.findById(id);
    }

    /**
     * 可使用次数统计
     */
    public int opCouponCodeCanUseTimes(String couponCode) {
        // Remaining uses as computed by the code service. This is separate from the used count
        // kept by the sequence service.
        return opCouponCodeService.canUseTimes(couponCode);
    }

    /**
     * 根据优惠券规则ID获取相关优惠券码
     * @param ruleId
     */
    public List<OpCouponCodeVO> findOpCouponCodeByRuleId(Long ruleId) {
        return opCouponCodeService.findByRuleId(ruleId);
    }

    /**
     * 生成优惠券码
     * @param ruleId
     * @param num
     */
    public void genCouponCode(Long ruleId, int num) {
        // num is passed through without a range check here; zero or negative values are handled
        // however genCouponCode handles them.
        opCouponCodeService.genCouponCode(ruleId, num);
    }

    /**
     * 创建优惠券规则
     */
    public boolean createOpCouponRule(OpCouponRuleVO couponRule) {
        return opCouponRuleService.create(couponRule);
    }

    /**
     * 更新优惠券规则
     */
    public boolean updateOpCouponRule(OpCouponRuleVO couponRule) {
        return opCouponRuleService.update(couponRule);
    }

    /**
     * 获取优惠券规则信息
     */
    public OpCouponRuleVO findOpCouponRuleById(Long id) {
        return opCouponRuleService.findById(id);
    }
    /*======================================优惠券end=========================================*/
}
