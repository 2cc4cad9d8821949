/*
 * Gives callers one Spring-managed facade over the operation module. Most public methods pass
 * straight through to injected services and mappers for sales orders, packages, returns, coupons,
 * presales, members, cross-border orders, express tracking, dispatch bills and group-purchase
 * contracts. Callers reach the bean through getInstance, which starts the module's Spring context
 * once and caches the container's bean, so only that instance has its autowired fields filled. The
 * methods with real logic are the scheduled jobs that page through records and send messages or
 * emails, the Tmall return sync guarded by a Redis lock, and the weekly flower store assignment,
 * which ranks nearby physical warehouses by capacity and distance. Four jobs share one static
 * ReentrantLock through tryLock, and express-trace pulls run asynchronously on a fixed pool of 30
 * threads.
 */
package com.ixdeto.pegasus.service.operation;
import com.google.common.collect.Lists;
import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.common.converter.GenericBeanConverter;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberLoginService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.service.point.MemberPointService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.member.vo.point.MemberPointVO;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.dao.OpBcWmsMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageReceiptMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageProssStatusMapper;
import com.ixdeto.pegasus.service.operation.flow.PackageOutStockFixSerivce;
import com.ixdeto.pegasus.service.operation.idcardservice.OpIdCardPicCheckService;
import com.ixdeto.pegasus.service.operation.idcardservice.OpSalesOrderIdentityService;
import com.ixdeto.pegasus.service.operation.logisticservice.LogisticAllService;
import com.ixdeto.pegasus.service.operation.service.CardService;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.MktGroupContractService;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerCategoryService;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerContractService;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerService;
import com.ixdeto.pegasus.service.operation.service.MktReceiveOrderService;
import com.ixdeto.pegasus.service.operation.service.MktVvipBlankSkuService;
import com.ixdeto.pegasus.service.operation.service.OpAutoMakeOrderConfigService;
import com.ixdeto.pegasus.service.operation.service.OpAutoTrialOrderService;
import com.ixdeto.pegasus.service.operation.service.OpBeastEbayOutApplyService;
import com.ixdeto.pegasus.service.operation.service.OpChannelAchievementService;
import com.ixdeto.pegasus.service.operation.service.OpChannelLevelService;
import com.ixdeto.pegasus.service.operation.service.OpCouponCodeService;
import com.ixdeto.pegasus.service.operation.service.OpCouponRuleService;
import com.ixdeto.pegasus.service.operation.service.OpCouponSeqService;
import com.ixdeto.pegasus.service.operation.service.OpCouponService;
import com.ixdeto.pegasus.service.operation.service.OpCpsOrderService;
import com.ixdeto.pegasus.service.operation.service.OpCronService;
import com.ixdeto.pegasus.service.operation.service.OpCustomsMessageService;
import com.ixdeto.pegasus.service.operation.service.OpDesignerManageService;
import com.ixdeto.pegasus.service.operation.service.OpDiscountOrderService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpDoublePointInstallService;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpEbayPurchaseMsgService;
import com.ixdeto.pegasus.service.operation.service.OpEbaySupplementOrderService;
import com.ixdeto.pegasus.service.operation.service.OpEcpOrderService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpExpressTraceService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceBudgetService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceDepartmentConfigService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceRateService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceReportService;
import com.ixdeto.pegasus.service.operation.service.OpFinanceTaxCodingService;
import com.ixdeto.pegasus.service.operation.service.OpFloristService;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryAssignRcdService;
import com.ixdeto.pegasus.service.operation.service.OpGatheringService;
import com.ixdeto.pegasus.service.operation.service.OpGjStockService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaitaoDeclarationTraceService;
import com.ixdeto.pegasus.service.operation.service.OpIdCardService;
import com.ixdeto.pegasus.service.operation.service.OpJdExpressService;
import com.ixdeto.pegasus.service.operation.service.OpLabelService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMemberIntegralCompensateService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpPackageShortageProcessService;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyProcessService;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleCronService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpRefreshRedisService;
import com.ixdeto.pegasus.service.operation.service.OpReplenishService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpReturnSynchronizationService;
import com.ixdeto.pegasus.service.operation.service.OpReturnUnusualService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderAfterPaymentProcessService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.service.OpSoExpressSubscribeRcdService;
import com.ixdeto.pegasus.service.operation.service.OpSoInvoiceInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeclarationService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageEportCustomsRcdService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSpecialSkuService;
import com.ixdeto.pegasus.service.operation.service.OpStaticResourceService;
import com.ixdeto.pegasus.service.operation.service.OpStoreAnnouncementService;
import com.ixdeto.pegasus.service.operation.service.OpTaobaoBeastSkuRelationService;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChannelService;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChnSkuService;
import com.ixdeto.pegasus.service.operation.service.OpWeiShengSupplementOrderService;
import com.ixdeto.pegasus.service.operation.service.OpWsOrderService;
import com.ixdeto.pegasus.service.operation.service.OrderPriceService;
import com.ixdeto.pegasus.service.operation.service.TPicsBackUpService;
import com.ixdeto.pegasus.service.operation.service.TUploadPicRecordService;
import com.ixdeto.pegasus.service.operation.service.TaobaoMessageSaveService;
import com.ixdeto.pegasus.service.operation.service.TmallLiveDeliveryRuleService;
import com.ixdeto.pegasus.service.operation.service.TmallOrderService;
import com.ixdeto.pegasus.service.operation.service.TmallSplitShipmentService;
import com.ixdeto.pegasus.service.operation.service.TmallStockMsgSynService;
import com.ixdeto.pegasus.util.lock.PegasusFacadeLock;
import com.ixdeto.pegasus.service.operation.util.TaobaoRefundInterfaceInvokeUtil;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.privilege.service.PrivilegeService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.pegasus.merchandise.model.OpChannel;
import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.service.operation.model.OpClPsProd;
import com.ixdeto.pegasus.service.operation.service.OpChannelService;
import com.ixdeto.pegasus.service.operation.service.OpChnCanSaleProdService;
import com.ixdeto.pegasus.service.operation.service.OpClPsProdService;
import com.ixdeto.pegasus.service.operation.service.OpProdDynmContService;
import com.ixdeto.pegasus.service.operation.service.OpProdSkuService;
import com.ixdeto.pegasus.service.operation.service.OpProductService;
import com.ixdeto.pegasus.service.operation.vo.OpChnCanSaleProdVO;
import com.ixdeto.pegasus.service.operation.vo.OpProdDynmContVO;
import com.ixdeto.pegasus.service.operation.vo.OpProductVO;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.member.dto.MemberQueryCondDTO;
import com.ixdeto.member.vo.MemberAddressVO;
import com.ixdeto.member.vo.MemberLoginVO;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchWhPkgCond;
import com.ixdeto.pegasus.service.operation.cond.OpSaleOrderIdCardCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpTransBtChannelCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.HaiTaoOrderSortVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;
import com.ixdeto.pegasus.service.operation.vo.CardVO;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicCheckRecordVO;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicRecordCountVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchWhPkgVO;
import com.ixdeto.pegasus.service.operation.vo.OpMemberLoginVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChannelVO;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChnSkuVO;
import com.ixdeto.pegasus.service.operation.vo.PagingVO;
import java.util.Date;
import java.util.Map;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.coupon.vo.CpCouponVO;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoExportVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrder;
import com.ixdeto.pegasus.service.operation.model.CrossBorderOrderGood;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReference;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.OpCouponCodeVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponRuleVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponSeqVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoDeclarationPrice;
import com.ixdeto.pegasus.service.operation.vo.OpPackageSkuCustomizationInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSaleOrderIdentityVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import java.util.ArrayList;
import com.ixdeto.common.utils.BCrypt;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.member.dto.MemberLoginQueryCondDTO;
import com.ixdeto.member.enums.LoginTypeEnum;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.cond.MktGroupContractCond;
import com.ixdeto.pegasus.service.operation.cond.OpCouponRuleCond;
import com.ixdeto.pegasus.service.operation.cond.OpPackageDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpPresaleCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRefundCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestCond;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRequestNewCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesReportCond;
import com.ixdeto.pegasus.service.operation.cond.SalesSkuReportCond;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionAssert;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefundExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.vo.CouponPromRtnVO;
import com.ixdeto.pegasus.service.operation.vo.CouponPromSkuVO;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupContractVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpBatchPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressScanVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.pegasus.service.operation.vo.SalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuChannelReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuReportVO;
import java.math.BigDecimal;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.pegasus.service.operation.cond.OpEBondenPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpMemberIntegralCompensateCond;
import com.ixdeto.pegasus.service.operation.model.GoldjetOrder;
import com.ixdeto.pegasus.service.operation.model.GoldjetOrderGood;
import com.ixdeto.pegasus.service.operation.model.HaiTaoImage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestSku;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronization;
import com.ixdeto.pegasus.service.operation.model.OpReturnSynchronizationExample;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.vo.OnlineMemberSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpCrossBorderCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoCreateMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpMemberIntegralCompensateRcdVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageEportCustomsRcdVO;
import com.ixdeto.pegasus.service.operation.vo.PkgLineVO;
import com.ixdeto.pegasus.service.operation.vo.PostResultVO;
import com.ixdeto.pegasus.service.operation.vo.ResponseVO;
import com.ixdeto.pegasus.service.operation.vo.ThirdPackageReceiptCondVO;
import com.ixdeto.pegasus.service.operation.vo.eBondedOrderCondVO;
import com.ixdeto.pegasus.service.operation.vo.eBondedSalesOrderVO;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import com.ixdeto.pegasus.service.operation.cond.SearchLabelsDTO;
import com.ixdeto.pegasus.service.operation.cond.SearchUploadPicRecordDTO;
import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTask;
import com.ixdeto.pegasus.service.operation.domain.ProduceTaskStatisticsCond;
import com.ixdeto.pegasus.service.operation.model.OpLabel;
import com.ixdeto.pegasus.service.operation.model.OpProdLabel;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfoExample;
import com.ixdeto.pegasus.service.operation.model.TPicsBackUp;
import com.ixdeto.pegasus.service.operation.model.TUploadPicRecord;
import com.ixdeto.pegasus.service.operation.vo.OpLabelVO;
import com.ixdeto.pegasus.service.operation.vo.OpProdLabelVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountCond;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountInfoVO;
import com.ixdeto.pegasus.service.operation.vo.ProductLabelCountVo;
import com.ixdeto.pegasus.service.operation.vo.TaskStatisticsDataVO;
import com.ixdeto.pegasus.service.operation.vo.UploadPicRecordCountVO;
import com.ixdeto.pegasus.service.operation.cond.OpEcpPushErrorCond;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceBudgetCond;
import com.ixdeto.pegasus.service.operation.cond.WhWmsConsumableDetailCond;
import com.ixdeto.pegasus.service.operation.domain.Wait4HandlePackage;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.OpCouponCode;
import com.ixdeto.pegasus.service.operation.model.OpCouponCodeExample;
import com.ixdeto.pegasus.service.operation.model.OpCouponSeq;
import com.ixdeto.pegasus.service.operation.model.OpFinanceBudget;
import com.ixdeto.pegasus.service.operation.model.OpFinanceRate;
import com.ixdeto.pegasus.service.operation.model.OpGathering;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupy;
import com.ixdeto.pegasus.service.operation.model.OpPresaleInstall;
import com.ixdeto.pegasus.service.operation.model.OpReplenish;
import com.ixdeto.pegasus.service.operation.model.OpReturnReason;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclaration;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeclarationExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceBudgetVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceRateVO;
import com.ixdeto.pegasus.service.operation.vo.OpReplenishVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestExportVO;
import com.ixdeto.pegasus.service.operation.vo.WhWmsConsumableDetailVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.EcpSalesPushLogVO;
import com.ixdeto.stock.dto.SPresaleInstallQueryDTO;
import com.ixdeto.stock.vo.SPresaleInstallVO;
import com.alibaba.fastjson.JSON;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.member.dto.MemberLevelRecordCondDTO;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.member.vo.MemberLevelRecordVO;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.service.operation.cond.OpExpressConfigCond;
import com.ixdeto.pegasus.service.operation.cond.OpLabelApprovalParamsVO;
import com.ixdeto.pegasus.service.operation.model.OpExpressConfig;
import com.ixdeto.pegasus.service.operation.model.OpLabelScope;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetail;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;
import com.ixdeto.pegasus.service.operation.service.ExpressTraceJob;
import com.ixdeto.pegasus.service.operation.util.SendMessageMemberLevelutil;
import com.ixdeto.pegasus.service.operation.vo.AbnormalCommodityEmailVO;
import com.ixdeto.pegasus.service.operation.vo.CampaignVO;
import com.ixdeto.pegasus.service.operation.vo.CustomizeTypeVO;
import com.ixdeto.pegasus.service.operation.vo.MktGiftSamplePrintPdfVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelScopeVO;
import com.ixdeto.pegasus.service.operation.vo.OpLableSocpeProdVO;
import java.util.Arrays;
import java.util.Calendar;
import java.util.stream.Collectors;
import org.apache.ibatis.session.RowBounds;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.vo.OpFlowerDeliveryAutoAssignSalesOrderInfo;
import com.ixdeto.pegasus.service.operation.vo.OpPhyWhCapacityVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import com.ixdeto.pegasus.util.model.CommCity;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.service.operation.domain.impl.OpProduceTaskImpl;
import com.ixdeto.pegasus.service.operation.model.OpFlowerDeliveryAssignRcd;
import com.ixdeto.pegasus.service.operation.util.GeocoderUtil;
import com.ixdeto.pegasus.service.operation.vo.GeocoderAddressInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.common.utils.ExcelUtil;
import com.ixdeto.message.vo.EmailAttachmentVO;
import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderSku;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMail;
import com.ixdeto.pegasus.service.operation.vo.OpForceOrderDistrictVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCustomSkuVO;
import com.alibaba.fastjson.JSONObject;
import com.taobao.api.ApiException;
import com.ixdeto.member.vo.MemberLevelVO;
import com.ixdeto.message.enums.DeepLinkEnum;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PriorityEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.pegasus.service.operation.cond.TmallExceptionOrderQueryCond;
import com.ixdeto.pegasus.service.operation.cond.TmallStockMsgSynCond;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.model.OpTaobaoBeastSkuRelation;
import com.ixdeto.pegasus.service.operation.model.OrderPriceEntity;
import com.ixdeto.pegasus.service.operation.model.TmallStockMsgSyn;
import com.ixdeto.pegasus.service.operation.model.VvipBlankSku;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpAutoOrderConfigurationVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnUnusualVO;
import com.ixdeto.pegasus.service.operation.vo.OpTmallReturnSynchronizationVO;
import com.ixdeto.pegasus.service.operation.vo.TmallStockMsgSynVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.OpSoThirdpartyOrderInfoVO;
import com.ixdeto.privilege.vo.InterestFreeVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;
import com.alibaba.fastjson.JSONArray;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;
import com.taobao.api.response.TradeGetResponse;
import com.ixdeto.pegasus.service.operation.cond.MktCustomerInvoiceTemplateCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupCustomerProxyCond;
import com.ixdeto.pegasus.service.operation.cond.MktGroupOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillCond;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.cond.OpGroupCustomerContractCond;
import com.ixdeto.pegasus.service.operation.cond.OpPackageWarehouseModifyRuleCond;
import com.ixdeto.pegasus.service.operation.model.InvoiceTemplate;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractCategory;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerProxy;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;
import com.ixdeto.pegasus.service.operation.vo.ContractOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.InvoiceOrderDetailVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupContractCategoryVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerContractVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupCustomerVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleVO;
import com.ixdeto.pegasus.service.operation.vo.UpdateDeliveryInfoVO;
import com.ixdeto.commdata.vo.CommQianHaiDistrictVO;
import com.ixdeto.common.validation.Validation;
import com.ixdeto.pegasus.service.operation.cond.EbayOutRegionApplyCond;
import com.ixdeto.pegasus.service.operation.cond.OpCustomsMessageCond;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceTaxCodingCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageDeliveryInfoCond;
import com.ixdeto.pegasus.service.operation.ebay.vo.EbaySupplementInGoodsItemVO;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractGathering;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApply;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLine;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessage;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstall;
import com.ixdeto.pegasus.service.operation.model.OpEbayPurchaseMsg;
import com.ixdeto.pegasus.service.operation.model.OpSales;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceipt;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageReceiptExample;
import com.ixdeto.pegasus.service.operation.vo.OpBeastEbayOutApplyVO;
import com.ixdeto.pegasus.service.operation.vo.OpCustomsMessageVO;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceTaxCodingVO;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageReceiptVO;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageFailData;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageResultMsg;
import com.ixdeto.pegasus.service.operation.vo.bc.BcWmsMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedRetult;
import com.ixdeto.pegasus.service.operation.vo.via.ViaMessageResponse;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaLogisticsTraceMessageVO;
import com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaTraceStatusMessageVO;
import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.jdwl.open.api.sdk.WaybillCrowdQueryApi.WaybillQueryDTO;
import com.jdwl.open.api.sdk.response.ldop.LdopCrowdGisQueryResponse;
import com.ixdeto.commdata.vo.fts.response.FtsCourierInfoResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderInfoResponseVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpChannelLevelCond;
import com.ixdeto.pegasus.service.operation.cond.OpFinanceReportCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaiTaoPackageTrackInfoCond;
import com.ixdeto.pegasus.service.operation.cond.OpHaitaoCustomsDeclarationTraceCond;
import com.ixdeto.pegasus.service.operation.cond.OpIdCardSearchCond;
import com.ixdeto.pegasus.service.operation.cond.OpStoreAnnouncementCond;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessage;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpChannelAchievement;
import com.ixdeto.pegasus.service.operation.model.OpChannelLevel;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpJDExpressMessage;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatus;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageProssStatusExample;
import com.ixdeto.pegasus.service.operation.vo.IdCardVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelAchievementVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelLevelVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressSubscribeLastResult;
import com.ixdeto.pegasus.service.operation.vo.OpFinanceReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpHaiTaoPackageTrackVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderSimpleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoExpressSubscribeRcdVO;
import com.ixdeto.pegasus.service.operation.vo.OpStoreAnnouncementVO;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsOrderInfoResponseVO;
import com.ixdeto.pegasus.service.operation.vo.fts.OpFtsReceiveMessageVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdExpressTracePushResultVO;
import com.github.pagehelper.PageInfo;
import com.ixdeto.commdata.vo.fts.response.FtsBaseResponseVO;
import com.ixdeto.commdata.vo.fts.response.FtsOrderCalculateResponseVO;
import com.ixdeto.commdata.vo.jdkd.JdLdopWaybillReceiveRequest;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.pegasus.service.operation.cond.OpExpressBusinessRelationCond;
import com.ixdeto.pegasus.service.operation.cond.OpJdExpressDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpStatementOfAccountCond;
import com.ixdeto.pegasus.service.operation.cond.TmallLiveDeliveryRuleCond;
import com.ixdeto.pegasus.service.operation.cond.TmallSplitShipmentCond;
import com.ixdeto.pegasus.service.operation.model.OpDesignerManage;
import com.ixdeto.pegasus.service.operation.model.OpExpressBusinessRelation;
import com.ixdeto.pegasus.service.operation.model.OpFinanceDepartmentConfig;
import com.ixdeto.pegasus.service.operation.model.OpFlorist;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSpecialSku;
import com.ixdeto.pegasus.service.operation.vo.HrmDepartmentVO;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderAddDraftVO;
import com.ixdeto.pegasus.service.operation.vo.OpDesignerCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpJdExpressCityDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpStatementOfAccountVO;
import com.ixdeto.pegasus.service.operation.vo.TmallLiveDeliveryRuleVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlInboundOrderVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlWaybillCancelVO;
import com.ixdeto.pegasus.service.operation.vo.jdwl.JdwlWaybillCrowdVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleOrderVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallDouble11PresaleRuleDetailVO;
import com.ixdeto.pegasus.service.operation.vo.thirdparty.TmallSplitShipmentRuleVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;

public class PegasusOperationServiceFacade {

    private static final Logger LOGGER = LoggerFactory.getLogger(PegasusOperationServiceFacade.class);

    /**
     * Used only as the thread count of taskExecutor, so at most 30 express-trace jobs run at the
     * same time. The 30-message flush size in the free-shipping reminders is a separate literal
     * and does not read this constant.
     */
    private static final int BATCH_SIZE = 30;

	/**
	 * Static, so one lock is shared by autoCollectParcel, autoSignPackage,
	 * remindFreeShippingAcquisition and remindFreeShippingExpiration. Each of them calls tryLock,
	 * which does not wait: a job that starts while another holds the lock skips its work for that
	 * run. Being a plain JVM lock, it does not coordinate separate processes running this facade.
	 */
	private static final Lock lock = new ReentrantLock();

    /**
     * Caches the container-created facade once getInstance has run. It is volatile so that the
     * unsynchronized first read in getInstance sees a fully published reference written by another
     * thread.
     */
    private static volatile PegasusOperationServiceFacade instance;
	
	/**
	 * Copies properties between OpSoPackageReceipt rows and OpSoPackageReceiptVO objects in the
	 * receipt select, update and insert methods near the end of the class.
	 */
	protected GenericBeanConverter beanConverter = new GenericBeanConverter();


	// 注意 -- 请添加操作对应的服务到相应的区段中
	// 注意 -- 请保持区段后字母序（31MKT，32OP，33PO）
	// #############################################################################
	// ##############31#MKT##########################################################
	// #############################################################################
	// #############################################################################
	// ##############32#OP##########################################################
    // #############################################################################


	@Autowired
	private OpMemberManageService opMemberManageService;

    @Autowired
    private OpTransBtChnSkuService opTransBtChnSkuService;
    
    @Autowired
    private OpTransBtChannelService opTransBtChannelService;


    /**
     * Backs the largest share of the pass-through methods: orders, packages, invoices, reports,
     * flower lookups and many raw row updates. getOpSalesOrderInnerServiceInstance also hands this
     * service to callers directly.
     */
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpReturnRequestService opReturnRequestService;
    
    @Autowired
    private OpReturnRefundService opReturnRefundService;

    @Autowired
    private OpCouponSeqService opCouponSeqService;

    @Autowired
    private OpCouponRuleService opCouponRuleService;
    
    @Autowired
    private OpCouponCodeService opCouponCodeService;
    
    @Autowired
    private OpStaticResourceService opStaticResourceService;
    
    @Autowired
    private MktGroupContractService mktGroupContractService;
    
    @Autowired
    private OpPresaleService opPresaleService;
    
    @Autowired
    private LogisticAllService logisticAllService;
    
    @Autowired
    private SWhInfoService sWhInfoService;
    
    @Autowired
    private OpHaiTaoOrderService opHaiTaoOrderService;
    
    @Autowired
    private OpSoThirdpartOrderService opSoThirdpartOrderService;

    @Autowired
    private OpCronService opCronService;

    @Autowired
    private OpIdCardPicCheckService opIdCardPicCheckService;

    @Autowired
    private OpReplenishService opReplenishService;

    /**
     * Drives synTmallUpdateScmReturnOrder. There it selects the pending return messages, counts
     * outer orders by refund id and processes each message. reHandleReturnMessage and
     * findOpChannelSoVOByOnLine also call it.
     */
    @Autowired
    private TmallOrderService tmallOrderService;

    @Autowired
    private OpEBondedOrderService opEBondedOrderService;

    @Autowired
    private OpWsOrderService opWsOrderService;

    @Autowired
    private OpAutoTrialOrderService opAutoTrialOrderService;
    
    @Autowired
    private OpSendPromotionService opSendPromotionService;
    
    @Autowired
    private TaobaoMessageSaveService taobaoMessageSaveService;
    
    @Autowired
    private OpPackageShortageProcessService opPackageShortageProcessService;
    
    @Autowired
    private OpSalesOrderIdentityService opSalesOrderIdentityService;
    
    /**
     * Holds the stored rules for changing a package's dispatch warehouse (saveRule,
     * findByCondPage, findById). Running those rules goes through
     * opPackageWarehouseModifyProcessService in the next field.
     */
    @Autowired
    private OpPackageWarehouseModifyService packageWarehouseModifyService;
    
    @Autowired
    private OpPackageWarehouseModifyProcessService opPackageWarehouseModifyProcessService;
    
    @Autowired
    private TPicsBackUpService tPicsBackUpService;
    
    @Autowired
    private TUploadPicRecordService tUploadPicRecordService;

    @Autowired
    private OpProduceTaskService opProduceTaskService;
    @Autowired
    private OpCouponService opCouponService;
    
    /**
     * The coupon module's own service, used only by findCouponByCpCode; every other coupon method
     * in this class goes to the operation-side coupon services.
     */
    @Autowired
    private CpCouponService cpCouponService;
    
    @Autowired
    private OpFinanceBudgetService opFinanceBudgetService;
    
    @Autowired
    private OpSoPackageService opSoPackageService;

    @Autowired
    private OpExpressTraceService opExpressTraceService;

    @Autowired
    private OpGatheringService opGatheringService;

    @Autowired
    private OpLabelService opLabelService;
    
    @Autowired
    private OpFinanceRateService opFinanceRateService;
    
    @Autowired
    private MemberService memberService;
    
    @Autowired
    private MemberQueryService memberQueryService;
    
    @Autowired
    private MemberLoginQueryService memberLoginQueryService;
    
    @Autowired
    private CommAddressService commAddressService;
    
    @Autowired
    private MemberLoginService memberLoginService;
    
    @Autowired
    private MemberPointService memberPointService;
    
    @Autowired
    private CardService cardService;
    
    @Autowired
    private MktReceiveOrderService mktReceiveOrderService;
    
    @Autowired
    private OpSoPackageDeclarationService opSoPackageDeclarationService;

    @Autowired
    private OpRefreshRedisService opRefreshRedisService;

    @Autowired
    private OpEcpOrderService opEcpOrderService;

    /**
     * A second order service, separate from opSalesOrderInnerService. It backs listing by
     * condition, the panic-buy sum, receipt writes, package process status and the forced-audit
     * flag set by autoTrialOrder.
     */
    @Autowired
    private OpSalesOrderService opSalesOrderService;
    @Autowired
    private OpCpsOrderService opCpsOrderService;

    /**
     * Package mapper used directly only by updateOpSoPackageReceiptByPrimaryKeySelective, which
     * writes package rows without going through a service.
     */
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    /**
     * Read directly by selectOpSoPackageReceiptByExample to fetch the receipts of one package.
     */
    @Autowired
    private OpSoPackageReceiptMapper opSoPackageReceiptMapper;

    /**
     * Source of every configuration value read here. Keys used: openNewOpExpressConfigFlag,
     * flower.delivery.beyond_limit, flower.delivery.out_of_stock, cron.autoMakePackageTmall,
     * cron.autoMakePackage, cron.autoMakePackageStockEmail and orderNotice.autoSendCustomSkuEmail.
     */
    @Autowired
    private CommGlobalConfigService commGlobalConfigService;

    /**
     * Read directly by findPcakageProssStatusByPackageId; the matching writes go through
     * opSalesOrderService instead.
     */
    @Autowired
    private OpWsPackageProssStatusMapper opWsPackageProssStatusMapper;

    @Autowired
    private OpSalesOrderAfterPaymentProcessService opSalesOrderAfterPaymentProcessService;

    @Autowired
    private CommOrderAdapterService commOrderAdapterService;

    @Autowired
    private PackageOutStockFixSerivce packageOutStockFixSerivce;

    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;

    /**
     * Fixed pool of BATCH_SIZE threads created with the facade. autoGetExpressTraceTask submits
     * each ExpressTraceJob here, and jobs beyond the thread count wait in the pool's queue.
     */
    private ExecutorService taskExecutor = Executors.newFixedThreadPool(BATCH_SIZE);

    @Autowired
    private PrivilegeService privilegeService;

    /**
     * Receives batches of member messages from the level-change, level-expiry and free-shipping
     * jobs; every message send in this class goes through its sendInterfaceVO.
     */
    @Autowired
    private MsgSendService msgSendService;
    
    @Autowired
    private InterestFreeService interestFreeService;

    @Autowired
    private TmallLiveDeliveryRuleService tmallLiveDeliveryRuleService;

    /**
     * Used directly by updatePackageRecStateusByPackageId and findEBondenPackageByPackageId. The
     * other e-bonded package methods go through opEBondedOrderService.
     */
    @Autowired
    private OpEBondenPackageMapper opEBondenPackageMapper;

    /**
     * Used directly to list pending BC WMS messages and to save changes to them.
     */
    @Autowired
    private OpBcWmsMessageMapper opBcWmsMessageMapper;

    @Autowired
    private OpPresaleCronService opPresaleCronService;

    @Autowired
    private MktVvipBlankSkuService mktVvipBlankSkuService;

    /**
     * Supplies the full channel list from which getWarehouseChannelMap builds the map from sales
     * warehouse to channel code during flower assignment.
     */
    @Autowired
    private McOpChannelService mcOpChannelService;

    /**
     * Stores one record for each flower assignment outcome: the order code, the current time and a
     * text mark.
     */
    @Autowired
    private OpFlowerDeliveryAssignRcdService opFlowerDeliveryAssignRcdService;

    /**
     * A second injection of the same service type as taobaoMessageSaveService, named like the
     * class. taobaoRefundMessageSave and reCompleteUnusualOrder call through this field; those are
     * instance calls on the injected bean, not static calls.
     */
    @Autowired
    private TaobaoMessageSaveService TaobaoMessageSaveService;

    @Autowired
    private OpReturnUnusualService opReturnUnusualService;

    @Autowired
    private OpTaobaoBeastSkuRelationService opTaobaoBeastSkuRelationService;

    @Autowired
    private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;

    @Autowired
    private OrderPriceService orderPriceService;

    @Autowired
    private OpMemberIntegralCompensateService opMemberIntegralCompensateService;

    /**
     * Wraps the Taobao API calls used by the refund agree, refund message, trade detail and refund
     * detail methods.
     */
    @Autowired
    private TaobaoRefundInterfaceInvokeUtil taobaoRefundInterfaceInvokeUtil;

    @Autowired
    private OpSoPackageEportCustomsRcdService opSoPackageEportCustomsRcdService;

    @Autowired
    private MktGroupCustomerService mktGroupCustomerService;

    @Autowired
    private MktGroupCustomerContractService mktGroupCustomerContractService;

    @Autowired
    private MktGroupCustomerCategoryService mktGroupCustomerCategoryService;

    @Autowired
    private OpMakeOrderService opMakeOrderService;

    @Autowired
    private OpSoExpressSubscribeRcdService opSoExpressSubscribeRcdService;

    @Autowired
    private OpExpressConfigService opExpressConfigService;

    @Autowired
    private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;

    @Autowired
    private OpEbaySupplementOrderService opEbaySupplementOrderService;

    @Autowired
    private OpWeiShengSupplementOrderService opWeiShengSupplementOrderService;

    @Autowired
    private OpBeastEbayOutApplyService opBeastEbayOutApplyService;

    @Autowired
    private OpEbayPurchaseMsgService opEbayPurchaseMsgService;

    @Autowired
    private OpGjStockService opGjStockService;

    @Autowired
    private OpDoublePointInstallService opDoublePointInstallService;

    @Autowired
    private OpSalesService opSalesService;

    @Autowired
    private OpStoreAnnouncementService opStoreAnnouncementService;

    @Autowired
    private TmallStockMsgSynService tmallStockMsgSynService;

    @Autowired
    private OpCustomsMessageService opCustomsMessageService;

    @Autowired
    private OpFinanceTaxCodingService opFinanceTaxCodingService;

    @Autowired
    private OpAutoMakeOrderConfigService opAutoMakeOrderConfigService;

    @Autowired
    private OpDispatchBillService opDispatchBillService;

    @Autowired
    private OpChannelLevelService opChannelLevelService;

    @Autowired
    private OpChannelAchievementService opChannelAchievementService;

    @Autowired
    private OpFinanceReportService opFinanceReportService;

    @Autowired
    private OpHaitaoDeclarationTraceService opHaitaoDeclarationTraceService;

    @Autowired
    private OpIdCardService opIdCardService;

    @Autowired
    private OpSoInvoiceInfoService opSoInvoiceInfoService;

    @Autowired
    private OpFloristService opFloristService;

    @Autowired
    private OpSoPackageDeliveryInfoService opSoPackageDeliveryInfoService;

    @Autowired
    private OpDesignerManageService opDesignerManageService;

    @Autowired
    private OpSpecialSkuService opSpecialSkuService;

    @Autowired
    private OpReturnSynchronizationService opReturnSynchronizationService;

    @Autowired
    private SWhWmsSkuStockService sWhWmsSkuStockService;
    /**
     * Used only by synTmallUpdateScmReturnOrder, the one job here that guards itself with a
     * cross-process lock keyed in Redis.
     */
    @Autowired
    private RedisDistributLock redisDistributLock;

    @Autowired
    private OpJdExpressService opJdExpressService;

    @Autowired
    private OpDiscountOrderService opDiscountOrderService;

    /**
     * Sends every email built in this class: the flower over-limit and out-of-stock notices, the
     * make-failed Excel report, the stock shortage table and the custom SKU orders.
     */
    @Autowired
    private EmailSendService emailSendService;
    
    @Autowired
    private OpFinanceDepartmentConfigService opFinanceDepartmentConfigService;
    
    @Autowired
    private TmallSplitShipmentService tmallSplitShipmentService;
    
    /**
     * Double-checked lazy singleton. The fast path returns the cached bean without locking.
     * Otherwise it synchronizes on the PegasusFacadeLock class, and only when no instance exists
     * yet it builds the module's context from spring.xml. It then looks up the bean named
     * pegasusOperationServiceFacade through SpringUtil and caches it. An object made with new
     * would have every autowired field left null.
     */
    public static PegasusOperationServiceFacade getInstance() {

        if (instance != null) {
            return instance;
        }

        synchronized (PegasusFacadeLock.class) {
            if (instance == null) {
                LOGGER.info("[fasade init start] " + PegasusOperationServiceFacade.class.getSimpleName());
                // The ClassPathXmlApplicationContext constructor loads and refreshes the context,
                // which creates and wires the module's beans. The returned reference itself is not
                // kept.
                new ClassPathXmlApplicationContext("pegasus-service-operation/spring.xml");
                LOGGER.info("[fasade init finish] " + PegasusOperationServiceFacade.class.getSimpleName());
            }
            // Runs on every entry to the locked block, including when another thread set instance
            // between the two checks, so the field always ends up holding the container's bean.
            instance = (PegasusOperationServiceFacade) SpringUtil.getBean("pegasusOperationServiceFacade");
        }

        return instance;

    }

    /**
     * Static lookup of any bean by type through SpringUtil. Unlike getInstance, it does not start
     * the module context first.
     */
    public static <T> T getBean(Class<T> requiredType) {
        return SpringUtil.getBean(requiredType);
    }

    public OpLabelService getOpLabelService() {
        return opLabelService;
    }

    /**
     * Builds the operation-side member view. It copies the MemberVO properties, then overlays
     * point balances from the member point service, a level expiry date and a birthday-discount
     * label. The point service is called once per member, so converting a page of 20 members makes
     * 20 point lookups.
     */
    private OpMemberVO toMemberVO(MemberVO member){
    	//会员等级积分
        MemberPointVO memberPointVO = memberPointService.getMemberPointVO(member.getId(),member.getCode());
        // The point VO and OpMemberVO use different field names, so each balance is mapped by
        // hand. availablePoint takes the common valid points, historyPoint the expired level
        // points, and levelMemberPointValid the valid level points.
        OpMemberVO memberVO = BeanUtil.buildFrom(member,OpMemberVO.class);
        memberVO.setAvailablePoint(memberPointVO.getCommonMemberPointValid());
        memberVO.setHistoryPoint(memberPointVO.getExpirelevelMemberPoint());
        memberVO.setLevelMemberPointValid(memberPointVO.getLevelMemberPointValid());
        // The display date is the last level update moved forward one year and formatted in
        // Chinese year-month-day form. A member without an update time keeps no display date.
        if(EmptyUtil.isNotEmpty(memberVO.getLastLevelUpdateTime())){
        	memberVO.setLastLevelUpdateDate(DateUtil.format(DateUtil.addYears(memberVO.getLastLevelUpdateTime(),1),"yyyy年MM月dd日"));
        }
        
        //生日礼包
        String discountStatus = "不可用";
        // The label is settled in order. It starts as 不可用 (unavailable), becomes 可用 (available)
        // inside the birthday window, and becomes 已使用 (used) whenever the discount was used. That
        // last check comes second, so a member inside the window who already used the discount
        // shows 已使用.
        if(member.isInBdayDiscountTime()){
        	discountStatus = "可用";
        }
        if(member.isBdayDiscountUsed()){
        	discountStatus = "已使用";
        }
        memberVO.setBirthdayDiscountStatus(discountStatus);
        return memberVO;
    }

    /**
     * Returns an empty list, never null, when members is null or empty; otherwise one converted
     * entry per member, in input order.
     */
    private List<OpMemberVO> toMemberVOList(List<MemberVO> members){
    	List<OpMemberVO> list = Lists.newArrayList();
    	if(CollectionUtils.isNotEmpty(members)){
    		for(MemberVO m : members){
    			list.add(toMemberVO(m));
    		}
    	}
    	return list;
    }
	
	/**
	 * 查询 嗨淘待打包的排序订单
	 * @return
	 */
	public List<HaiTaoOrderSortVO>  findWaitPackage(){
		return opHaiTaoOrderService.findWaitPackage();
	}
	
	/**
	 * 分页查询嗨淘订单 身份证图片验证信息
	 * @param opSaleOrderIdCardCond
	 * @return
	 */
	public PagingVO<OpSaleIdCardPicVO>  findOpSaleOrderIdCardCheckPicByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond){
		LOGGER.info("查询嗨淘订单 身份证图片验证信息参数 opSaleOrderIdCardCond={}",opSaleOrderIdCardCond);
		// A null condition returns an empty page (page size 10, page 1, total 0) without touching
		// the service.
		if(opSaleOrderIdCardCond == null){
			return new PagingVO<OpSaleIdCardPicVO>(10,1,0);
		}
		// The list and the total come from two separate queries with the same condition, so they
		// can disagree if rows change between the two calls.
		List<OpSaleIdCardPicVO>  opSaleIdCardPicVOs = opSalesOrderInnerService.findOpSaleOrderIdCardCheckPicByParam(opSaleOrderIdCardCond);
		int count = opSalesOrderInnerService.findOpSaleOrderIdCardCheckPicCountByParam(opSaleOrderIdCardCond);
		LOGGER.info("查询出来的结果为opSaleIdCardPicVOs={},count={} ",opSaleIdCardPicVOs,count);
		// pageSize and currentPage are unboxed with intValue, so both must be set on any non-null
		// condition or this line throws NullPointerException.
		PagingVO<OpSaleIdCardPicVO> pagingVO = new PagingVO<OpSaleIdCardPicVO>(opSaleOrderIdCardCond.getPageSize().intValue(),
				opSaleOrderIdCardCond.getCurrentPage().intValue(), count);
		pagingVO.setDataList(opSaleIdCardPicVOs);
		return pagingVO;
	}
		
	/**
	 * 通过会员code 和 身份证   和 姓名 查询  订单信息
	 * @param memberCode
	 * @param idNumber
	 * @param name
	 * @return
	 */
	public List<OpSaleIdCardPicVO> findOrderSaleByMember(String memberCode,String idNumber,String name){
		LOGGER.info("通过会员code 和 身份证   和 姓名 查询  订单信息  memberCode={},idNumber={},name={}",memberCode,idNumber,name);
		return opSalesOrderInnerService.findOrderSaleByMember(memberCode, idNumber, name);
	}
	
	
	/**
	 * 通过会员code 获取用户是否 拥有免邮卡信息
	 * @param memberCode
	 * @return 免邮卡信息
	 */
	public CardVO ifMemberOwnFreePostage(String memberCode){
		LOGGER.info("会员信息 memberCode={}",memberCode);
		// Despite the if-prefix, this returns the card view, not a boolean. What comes back when
		// the member has no valid free-postage card is decided by the card service.
		return cardService.ifUserValidFeePostageCard(memberCode);
	}
	
	/**
	 * 通过订单id 获取会员手机号 
	 * @param id
	 * @return
	 */
	public  OpSaleIdCardPicVO findIdCardMemberPhoneByOrderId(Long id){
		return opSalesOrderInnerService.findOpIdCardMemberByOrderId(id);
	}
	
	
	/**
	 * Returns the VOs the inner service builds for these ids. findOpSalesOrderVOList below instead
	 * reads raw order rows and copies them into VOs itself.
	 */
	public List<OpSalesOrderVO> findSalesOrderVOByIdList(List<Long> idList){ 
		return opSalesOrderInnerService.findSalesOrderVOByIdList(idList); 
	} 
	
	
	/**
	 * 
	 * 通过订单查询  订单包裹信息
	 * @param salesOrderId
	 * @return
	 */
	public List<OpSoPackage> listOpSoPackageBySalesOrderId(Long salesOrderId) {
		// Same service call as findSoPackageBySoId further down; both return raw OpSoPackage rows
		// for one order.
		return opSalesOrderInnerService.findSoPackageBySoId(salesOrderId);
	}
	
	/**
	 * 根据条件统计 各种身份证状态的订单数量
	 * @param opSaleOrderIdCardCond
	 * @return
	 */
	public IdCardPicRecordCountVO  findSearchIdCardPicCountByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond){
		LOGGER.info("查询嗨淘订单 统计数量参数 opSaleOrderIdCardCond={}",opSaleOrderIdCardCond);
		// A null condition returns a new, empty count VO rather than null.
		if(opSaleOrderIdCardCond == null){
			return new IdCardPicRecordCountVO();
		}
		IdCardPicRecordCountVO idCardPicRecordCountVO = opSalesOrderInnerService.findSearchIdCardPicCountByParam(opSaleOrderIdCardCond);
		return idCardPicRecordCountVO;
	}
	/**
	 * 保存身份证复核记录，并且记录验证通过or退回
	 * @param orderCode
	 * @param operationId
	 * @param operationName
	 * @param record
	 * @param checkStatus
	 * @return
	 */
	public Boolean insertIdCardCheckRecord(String orderCode,Long operationId,String operationName,String record,Boolean checkStatus){
		return opIdCardPicCheckService.addIdCardPicCheckRecord(orderCode, operationId, operationName,record,checkStatus);
	}
	
	/**
	 * 更新 身份证通过or退回
	 * @param opSaleIdCardPicVOs 订单内涉及信息
	 * @param userId
	 * @param userName
	 * @param type
	 * @param param
	 * @return
	 */
	public Boolean updateIdCardAuditStatus(List<OpSaleIdCardPicVO> opSaleIdCardPicVOs,Long userId,String userName,Integer type,OpSaleIdCardPicVO  param){
		return opIdCardPicCheckService.updateIdCardAuditStatus(opSaleIdCardPicVOs, userId, userName, type,param);
	}
	
	/**
	 * 更新 身份证验证失败 原因
	 * @param opSaleIdCardPicVOs
	 * @param userId
	 * @param userName
	 * @param type
	 * @param failReson
	 * @param param
	 * @return
	 */
	public Boolean updateIdCardAuditStatusAndFailReson(List<OpSaleIdCardPicVO> opSaleIdCardPicVOs,Long userId,String userName,Integer type,Integer failReson,OpSaleIdCardPicVO param){
		return opIdCardPicCheckService.updateIdCardAuditStatusAndFailReson(opSaleIdCardPicVOs, userId, userName, type, failReson,param);
	}
	
	/**
	 * 查询身份证验证记录 通过订单code
	 * @param orderCode
	 * @return
	 */
	public List<IdCardPicCheckRecordVO> searchIdCheckRecord(String orderCode){
		return opIdCardPicCheckService.searchIdCardPicCheckRecord(orderCode);
	}
	
	/**
	 * Each member goes through toMemberVO, so every code that matches costs one point-service
	 * call.
	 */
	public List<OpMemberVO> findMemberVOByMemberCodeList(List<String> memberCodelist){
		return toMemberVOList(memberQueryService.getByCodes(memberCodelist));
	}
	
	
	public Pagination<OpMemberVO> findOpMemberVOByCondPage(MemberQueryCondDTO cond){
		// The page object takes the condition's current page and page size before the query runs.
		// When the response is null, the caller gets that page with no record count and no result
		// list set.
		Pagination<OpMemberVO> page = new Pagination<OpMemberVO>(cond.getCurrpage(), cond.getPagenum());
		// showAll is forced on the caller's own condition object, and it stays set after the call
		// returns.
		cond.setShowAll(true);
		PageQueryResp<MemberVO> resp= memberQueryService.getPageByCond(cond);
		if (resp!=null) {
			page.setRecord(resp.getTotalCnt());
			page.setResultList(toMemberVOList(resp.getBeanList()));
		}
		return page;
	}
	
	/**
	 * Copies each login VO property by property; a null or empty lookup gives an empty list.
	 */
	public List<OpMemberLoginVO> findOpMemberLoginVOByMemberId(long memberId){
		List<OpMemberLoginVO> opMemberLoginVOList = Lists.newArrayList();
		List<MemberLoginVO> opMemberLoginList = memberLoginQueryService.getByMemberId(memberId);
		if(CollectionUtils.isNotEmpty(opMemberLoginList)){
			for(MemberLoginVO opMemberLogin : opMemberLoginList){
				opMemberLoginVOList.add(BeanUtil.buildFrom(opMemberLogin, OpMemberLoginVO.class));
			}
		}
		return opMemberLoginVOList;
	}
	
	public Map<String,String> findSalesOrderGroupMemberSummary(String memberCode){
		return opMemberManageService.findSalesOrderGroupMemberSummary(memberCode);
	}
	
	public Boolean updateStartupLevel(long memberId,Integer startupLevel){
		// Both arguments are checked through EmptyUtil, and an empty value throws OP0001. The
		// member must then exist, and startupLevel must equal one of the five common level codes
		// NORMAL, VIP, VIP2, VIP3 or VIP4; any other value throws OP0001.
		if(EmptyUtil.isEmpty(memberId)|| EmptyUtil.isEmpty(startupLevel)){
			throw new OperationException("OP0001","参数异常");
		}
		MemberVO opMember = memberQueryService.getById(memberId);
		// The level codes are spelled with the full package name because the private nested
		// MemberLevelEnum at the end of this class shadows the imported one inside the class body.
		if(EmptyUtil.isEmpty(opMember)) {
			throw new OperationException("OP0001","memberId 查不到实体");
		}else if(!startupLevel.equals(com.ixdeto.common.enums.MemberLevelEnum.NORMAL.getCode()) && !startupLevel.equals(com.ixdeto.common.enums.MemberLevelEnum.VIP.getCode()) && !startupLevel.equals(com.ixdeto.common.enums.MemberLevelEnum.VIP2.getCode()) && !startupLevel.equals(com.ixdeto.common.enums.MemberLevelEnum.VIP3.getCode()) && !startupLevel.equals(com.ixdeto.common.enums.MemberLevelEnum.VIP4.getCode()) ){
			throw new OperationException("OP0001","startupLevel 值不在接受范围");
		}
		
		// A fresh VO carrying only the id and the new level is sent, not the loaded member.
		MemberVO updateRecord = new MemberVO();
		updateRecord.setId(memberId);
		updateRecord.setStartupLevel(startupLevel);
		ServiceResp<Object> resp = this.memberService.modifyMember(updateRecord);
		// Returns true only for a non-null, successful response; a failed or null response gives
		// false rather than an exception.
		if(resp != null && resp.isSuccess()){
			return true;
		}
		return false;
	}
	
	public List<OpTransBtChnSkuVO> findBtTransChnSkuByParentId(Long id) {
		return opTransBtChnSkuService.findByParentId(id);
	}
	
	public void updateBtTransChnSku(List<OpTransBtChnSku> skus) {
		opTransBtChnSkuService.update(skus);
	}
	
	public void createBtTransChnSku(List<OpTransBtChnSku> skus) {
		opTransBtChnSkuService.create(skus);
	}
	
	public void deleteBtTransChnSkuByIds(List<Long> ids) {
		opTransBtChnSkuService.deleteByIds(ids);
	}
	
	public boolean createTransBtChannel(OpTransBtChannelVO transBtChannel) {
		return opTransBtChannelService.create(transBtChannel);
	}
	
	public boolean updateTransBtChannel(OpTransBtChannelVO transBtChannel) {
		return opTransBtChannelService.update(transBtChannel);
	}
	
	public boolean deleteTransBtChannelById(Long id) {
		return opTransBtChannelService.deleteById(id);
	}
	
	public List<OpTransBtChannelVO> findTransBtChannelByCond(OpTransBtChannelCond cond) {
		return opTransBtChannelService.findByCond(cond);
	}
	
	public boolean approveTransBtChannel(long id, int type) throws Exception {
		return opTransBtChannelService.approve(id, type);
	}

	public OpTransBtChannelVO findTransBtChannelByCode(String code) {
		return opTransBtChannelService.findByCode(code);
	}
	
	public OpTransBtChannelVO findTransBtChannelById(Long id) {
		return opTransBtChannelService.findById(id);
	}

	/**
	 * cascade is passed through as a Boolean object, so a null reaches the service. The paged
	 * variant below takes the same pair.
	 */
	public List<OpSalesOrderVO> findSalesOrderVOByCond(OpSalesOrderCond cond, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOByCond(cond, cascade);
	}
	
	public List<OpSalesOrderVO> findSalesOrderVOByExample(OpSalesOrderExample example) {
		return opSalesOrderInnerService.findSalesOrderVOByExample(example);
	}
	
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReport() {
        return opSalesOrderInnerService.findSalesOrderForHzJiaLiReport();
    }
	
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReportAfterTimeLine(Date time) {
        return opSalesOrderInnerService.findSalesOrderForHzJiaLiReportAfterTimeLine(time);
    }
	
	public Pagination<OpSalesOrderVO> findSalesOrderVOByCondPage(OpSalesOrderCond cond, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOByCondPage(cond, cascade);
	}
	
	public Pagination<OpSoPackageVO> pageOpSoPackageVOByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.pageOpSoPackageVOByCond(cond);
	}
	
	public Integer countOpSoPackageVOByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.countOpSoPackageVOByCond(cond);
	}
	
	public Pagination<OpSalesOrderVO> findSalesOrderIdByCondPage(OpSalesOrderCond cond) {
		return opSalesOrderInnerService.findSalesOrderIdByCondPage(cond);
	}
	
	/**
	 * The two count methods call different service methods, findSalesOrderVOCount and
	 * findSalesOrderVOCountByCond. They need not give the same number for the same condition.
	 */
	public int findSalesOrderVOCount(OpSalesOrderCond cond) {
		return opSalesOrderInnerService.findSalesOrderVOCount(cond);
	}
	
	public int findSalesOrderVOCountByCond(OpSalesOrderCond cond){
		return opSalesOrderInnerService.findSalesOrderVOCountByCond(cond);
	}
	
	public List<OpChannelSoVO> findOpChannelSoSummaryByCond(OpSalesOrderCond cond){
		return opSalesOrderInnerService.findOpChannelSoSummaryByCond(cond);
	}
	
	public Map<String, List<MemberAddressVO>> findMemeberAddressForPackageCustom(List<String> memberCodes, boolean fullDefault){
		return opSalesOrderInnerService.findMemeberAddressForPackageCustom(memberCodes, fullDefault);
	}
	
	public List<OpDispatchWhPkgVO> findOpDispatchWarehouseSummaryByCond(OpDispatchWhPkgCond pkgCond,OpSoPackageCond cond) {
		return opSalesOrderInnerService.findOpDispatchWarehouseSummaryByCond(pkgCond,cond);
	}
	
	public OpSalesOrderVO findSalesOrderVOById(long id, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOById(id, cascade);
	}
	
	public List<OpSalesOrderVO> findOpSalesOrderVOList(List<Long> idList){
		// Queries by an IN criterion on the id list through a MyBatis example, then copies each
		// OpSalesOrder into an OpSalesOrderVO with BeanUtil.
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andIdIn(idList);
		List<OpSalesOrder> opSalesOrderList = opSalesOrderInnerService.findOpSalesOrderByExample(example);
		return BeanUtil.buildListFrom(opSalesOrderList, OpSalesOrderVO.class);
	}
	
	public OpSalesOrderVO findSalesOrderVOByCode(String code, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOByCode(code, cascade);
	}
	
	/**
	 * Calls the service's CodeEqu variant, a separate method from the one findSalesOrderVOByCode
	 * uses just above.
	 */
	public OpSalesOrderVO findSalesOrderVOByCodeEqu(String code, Boolean cascade) {
		return opSalesOrderInnerService.findSalesOrderVOByCodeEqu(code, cascade);
	}
	
	/**
	 * 取消订单
	 * @param soId
	 * @return
	 * @throws Exception
	 */
	public Boolean cancleSalesOrder(long soId) throws Exception {
		// Fixes the service's two extra flags to true and false. A caller that needs other values
		// can reach the inner service through getOpSalesOrderInnerServiceInstance.
		return opSalesOrderInnerService.cancleSalesOrder(soId, true, false);
	}
	
	public Boolean cancelSalesOrderByBuyer(long soId, String cancelReason) throws Exception {
		return opSalesOrderInnerService.cancelSalesOrderByBuyer(soId, cancelReason);
	}
	
	/**
	 * 第三方渠道订单取消
	 * @param soId
	 * @return
	 * @throws Exception
	 */
	public Boolean cancleThirdPartyOrder(long soId) throws Exception {
		// The extra service flag is fixed to true.
		return opSalesOrderInnerService.cancleThirdPartyOrder(soId, true);
	}
	
	/**
	 * 订单审核
	 * @param soId
	 * @return
	 */
	public Boolean auditSalesOrder(long soId){
		return opSalesOrderInnerService.auditSalesOrder(soId);
	}
	
	/**
	 * 处理天猫订单关闭的消息
	 * @param tid
	 * @return
	 */
	public Boolean prossTmallCloseMessage(Long tid) throws Exception{
		return taobaoMessageSaveService.prossTmallCloseMessage(tid);
	}

	/**
	 * 取消制单
	 * @param packageCode
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public Boolean cancleMakePackage(String packageCode, boolean isSetShortage, Integer inoutType, Long operatorId) throws Exception {
		// Older path on the inner service, keyed by package code. The id-based cancelMakePackage
		// below goes to the make-order service instead.
		return opSalesOrderInnerService.cancleMakePackage(packageCode, isSetShortage, inoutType, operatorId);
	}
	
	/**
	 * 取消制单
	 * @param packageId
	 * @param operatorId
	 * @param cancelMakeOrigin 取消制单来源
	 * @return
	 */
	public boolean cancelMakePackage(Long packageId, Long operatorId, Integer cancelMakeOrigin) {
		// The origin code is passed through unchanged so the make-order service can tell where the
		// cancellation came from.
		return opMakeOrderService.cancelMakePackage(packageId, operatorId, cancelMakeOrigin);
	}
	
	/**
	 * WMS申请包裹缺货
	 * @param commandCode
	 * @param operatorId
	 * @return
	 */
	public boolean packageShortageFromWms(String commandCode, Long operatorId){
		// WMS shortage requests are keyed by warehouse command code, not package code. The
		// operator id is passed through unchanged.
		return opSalesOrderInnerService.packageShortageFromWms(commandCode, operatorId);
	}
	
	/**
	 * 发货牌取消制单
	 * @param dispatchBillCode
	 * @param operatorId
	 * @return
	 */
	public boolean dispatchBillCancelMake(String dispatchBillCode, Long operatorId){
		// Cancels making by dispatch bill code. The flower variant below calls a separate service
		// method with the same arguments.
		return opSalesOrderInnerService.dispatchBillCancelMake(dispatchBillCode, operatorId);
	}
	
	/**
	 * 发货牌取消制单(鲜花)
	 * @param dispatchBillCode
	 * @param operatorId
	 * @return
	 */
	public boolean dispatchBillCancelMakeForFlower(String dispatchBillCode, Long operatorId){
		return opSalesOrderInnerService.dispatchBillCancelMakeForFlower(dispatchBillCode, operatorId);
	}
	
	/**
	 * 尝试更新包裹状态
	 * @param packageCodes
	 * @param currentStatus
	 * @param nextStatus
	 * @return 更新数量
	 */
	public int tryUpdatePackageStatus(List<String> packageCodes, Integer currentStatus, Integer nextStatus) {
		return opSalesOrderInnerService.tryUpdatePackageStatus(packageCodes, currentStatus, nextStatus);
	}
	
	/**
	 * 获取需要处理缺货的包裹
	 * @return
	 */
	public List<String> findNeedProcessShortagePackageCode(){
		return opPackageShortageProcessService.findNeedProcessPackageCode();
	}
	
	/**
	 * 更新包裹处理状态
	 * @param packageCodes
	 * @param status
	 * @return
	 */
	public boolean updatePackageProcessStatus(List<String> packageCodes, Integer status){
		return opPackageShortageProcessService.updatePackageProcessStatus(packageCodes, status);
	}
	
	/**
	 * 处理缺货包裹
	 * @param packageCodes
	 * @return
	 */
	public boolean packageShortageProcess(List<String> packageCodes){
		return opPackageShortageProcessService.packageShortageProcess(packageCodes);
	}
	
	/**
	 * 判断是否存在包裹取消异常记录
	 * @param codeOrExpressNo
	 * @return
	 */
	public boolean existPackageCancelRcd(String codeOrExpressNo){
		// Takes a value that may be either a package code or an express number; the inner service
		// decides how it is matched.
		return opSalesOrderInnerService.existPackageCancelRcd(codeOrExpressNo);
	}
	
	/**
	 * 出货
	 * @param packageCode
	 * @return
	 */
	public boolean stockOutByPackageCode(String packageCode){
		// Calls stockOutByPackageCode on the inner service. packageStockOutByPackageCode further
		// down routes to a different service method, even though both take a package code.
		return opSalesOrderInnerService.stockOutByPackageCode(packageCode);
	}
	
	public List<OpSoPackageVO> findSoPackageVOByCond(OpSoPackageCond cond){
		return opSalesOrderInnerService.findSoPackageVOByCond(cond);
	}
	
	/**
	 * List, page and count over the same OpSoPackageCond. pageOpSoPackageVOByCond and
	 * countOpSoPackageVOByCond above are a separate pair that call differently named service
	 * methods.
	 */
	public Pagination<OpSoPackageVO> pageSoPackageVOByCond(OpSoPackageCond cond){
		return opSalesOrderInnerService.pageSoPackageVOByCond(cond);
	}
	
	public Integer countSoPackageVOByCond(OpSoPackageCond cond){
		return opSalesOrderInnerService.countSoPackageVOByCond(cond);
	}
	
	public Pagination<OpSoPackageVO> findSoPackageVOByCondFlower(OpSoPackageCond cond){
		// The flower listing has its own page, count and export methods over the same condition
		// type; findSoPackageFlowerDetail returns a list for a single code.
		return opSalesOrderInnerService.findSoPackageVOByCondFlower(cond);
	}

	/**
	 * 多仓超时分仓单分页列表
	 * @param cond
	 * @return
	 */
	public Pagination<OpSoPackageVO> pageStoresDeiveryTimeoutByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.pageStoresDeiveryTimeoutByCond(cond);
	}
	
	public Integer countSoPackageVOByCondFlower(OpSoPackageCond cond){
		return opSalesOrderInnerService.countSoPackageVOByCondFlower(cond);
	}
	
	public List<OpSoPackageVO> findSoPackageVOByCondFlowerForExport(OpSoPackageCond cond){
		return opSalesOrderInnerService.findSoPackageVOByCondFlowerForExport(cond);
	}
	
	public List<OpSoPackageVO> findSoPackageFlowerDetail(String code){
		return opSalesOrderInnerService.findSoPackageFlowerDetail(code);
	}

    public Pagination<OpSoPackageVO> findListJitPackage(OpSoPackageCond opSoPackageCond) {
        return opSalesOrderInnerService.findListJitPackage(opSoPackageCond);
    }

    /**
     * Three overloads resolve a package by code. This one uses the service's default handling of
     * cancelled packages, the next lets the caller include them, and the third takes a full
     * condition.
     */
    public OpSoPackageVO findSoPackageVOByCode(String packageCode) {
        return opSalesOrderInnerService.findSoPackageVOByPackageCode(packageCode);
    }

    public OpSoPackageVO findSoPackageVOByCode(String packageCode, boolean includeCancel) {
        return opSalesOrderInnerService.findSoPackageVOByCode(packageCode, includeCancel);
    }

    public OpSoPackageVO findSoPackageVOByCode(OpSoPackageCond cond) {
        return opSalesOrderInnerService.findSoPackageVOByPackageCode(cond);
    }

    public List<OpJitPackageReference> findOpJitPackageReferenceListByTypeAndReferenceCode(String referenceCode, Integer opjitpackageReferenceType) {
        // References are matched on both the reference code and the reference type. The removal
        // method below returns the inner service's int result.
        return opSalesOrderInnerService.findOpJitPackageReferenceListByTypeAndReferenceCode(referenceCode,opjitpackageReferenceType);
    }

    public int removeOpJitPackageReference(OpJitPackageReference op){
        return opSalesOrderInnerService.removeOpJitPackageReference(op);
    }

    @Deprecated
    public OpSoPackageVO findSoPackageVOByDeliveryCode(String deliveryCode) {
        // Older lookup by delivery code, kept alongside the code-based lookups above.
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
        // Invoice list, export list and count all take the same OpSoInvoiceInfoCond, so an export
        // can be sized from the count first.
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
        // The single-argument form passes true as the second flag. The two-argument form below
        // adds isSendNote and fixes the fourth flag to false.
        return opSalesOrderInnerService.packageStockOut(packageId, true);
    }

    public Boolean packageStockOut(long packageId, boolean isSendNote){
        return opSalesOrderInnerService.packageStockOut(packageId, true, isSendNote, false);
    }


    /**
     * 更新备注
     * @param opSalesOrderVO
     */
    public void updateSoSaleInnerRemark(OpSalesOrderVO opSalesOrderVO){
        opSalesOrderInnerService.updateSoSaleInnerRemark(opSalesOrderVO);
    }

    public Boolean packageStockOutForFlowerList(String packageCode, OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate, Long fromOperatorId) throws Exception{
        // Declares throws Exception and passes the delivery info update and the source operator
        // through unchanged.
        return opSalesOrderInnerService.packageStockOutForFlowerList(packageCode, opSoPackageDeliveryInfoUpdate, fromOperatorId);
    }

    public List<OpDispatchBillVO> findWaitMakeDispatchBillList() {
        // Lists dispatch bills waiting to be made. The e-bonded variant next takes a JIT warehouse
        // code as its only filter argument.
        return opMakeOrderService.findWaitMakeDispatchBillList();
    }

    public List<OpDispatchBillVO> findEbondenWaitMakeDispatchBillList(String jitWarehouseCode) {
        return opMakeOrderService.findEbondenWaitMakeDispatchBillList(jitWarehouseCode);
    }

    public List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes) {
        // The short overload leaves isAutoFlow and needModifyWarehouse to the make-order service's
        // own defaults; the long overload passes them through.
        return opMakeOrderService.buildDispatchBillList(packageCodes);
    }

    public List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes, boolean isAutoFlow, boolean needModifyWarehouse) {
        return opMakeOrderService.buildDispatchBillList(packageCodes, isAutoFlow, needModifyWarehouse);
    }

    public boolean processMakeOrder(OpDispatchBillVO bill) {
        return opMakeOrderService.processMakeOrder(bill);
    }

    public List<WhReleaseOccupationVO> buildPackageOccupyRelease(List<OpSoPackageVO> packageList, boolean isCombinePackage){
        // These builders return occupancy releases, a warehouse command, an in/out type and
        // inventory records from the make-order service. buildPackageInvRcd takes a release list
        // of the same type that buildPackageOccupyRelease returns.
        return opMakeOrderService.buildPackageOccupyRelease(packageList, isCombinePackage);
    }

    public WhCommandVO buildWhCommandByPackageCode(String packageCode){
        return opMakeOrderService.buildWhCommandByPackageCode(packageCode);
    }

    public Integer buildPackageInOutType(Integer orderTypeId) {
        return opMakeOrderService.buildPackageInOutType(orderTypeId);
    }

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
        // Declares throws Exception, so a failure in the after-payment processing of the order
        // reaches the caller.
        opSalesOrderAfterPaymentProcessService.process(soCode);
    }

    /**
     * 灰黄任务修改包裹的发货仓库
     */
    public void processPackageWarehouseModify(){
    	// The no-argument form runs over whatever packages the process service selects itself. The
    	// list form below limits the run to the given codes and returns a success flag per code.
    	opPackageWarehouseModifyProcessService.process();
    }

    /**
     * 修改指定包裹的发货仓库
     *
     * @param packageCodes
     * @return
     */
    public Map<String, Boolean> processPackageWarehouseModify(List<String> packageCodes) {
        return opPackageWarehouseModifyProcessService.process(packageCodes);
    }

    /**
     * 按规则匹配灰黄任务的发货仓库
     */
    public void processPackageWarehouseModifyRule() {
    	opPackageWarehouseModifyProcessService.processRule();
    }

    public void processWaitSplitSalesOrder() {
        // Both jobs go to the after-payment process service: one handles orders waiting to be
        // split, the other re-initializes the flow.
        opSalesOrderAfterPaymentProcessService.processWaitSplitSalesOrder();
    }
    
    public void flowReInit() {
        opSalesOrderAfterPaymentProcessService.flowReInit();
    }
    
    public void packageOutStockFix() {
        packageOutStockFixSerivce.process();
    }

    public Boolean haiTaoPackageStockOut(String deliveryCode){
        // Haitao stock-out is keyed by delivery code; the next method keys the general stock-out
        // by package code.
        return opSalesOrderInnerService.haiTaoPackageStockOut(deliveryCode);
    }

    public Boolean packageStockOutByPackageCode(String packageCode){
        return opSalesOrderInnerService.packageStockOutByPackageCode(packageCode);
    }

    public Boolean modifySoInnerRemark(long operatorId, String innerRemark){
        return opSalesOrderInnerService.modifySoInnerRemark(operatorId, innerRemark);
    }

    public Boolean modifyPackageDispatchWarehouse(long packageId, String warehouseCode){
        // Changes one package's dispatch warehouse directly, outside the rule-based
        // processPackageWarehouseModify flow above.
        return opSalesOrderInnerService.modifyPackageDispatchWarehouse(packageId, warehouseCode);
    }

    public Boolean splitPackage(OpSplitPackageVO opSplitPackageVO){
        // Two split entry points: this one returns a Boolean, while splitPackageAndRecord returns
        // the String the service produces.
        return opSalesOrderInnerService.splitPackage(opSplitPackageVO);
    }

    public String splitPackageAndRecord(OpSplitPackageVO opSplitPackageVO){
        return opSalesOrderInnerService.splitPackageAndRecord(opSplitPackageVO);
    }

    public Boolean mergePackage(long sourcePackageId, String destPackageCode){
        // The source package is given by id and the destination by code.
        return opSalesOrderInnerService.mergePackage(sourcePackageId, destPackageCode);
    }

    public Boolean updateOpSoPackageDeliveryByKey(OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO){
        return opSalesOrderInnerService.updateOpSoPackageDeliveryByKey(opSoPackageDeliveryInfoVO);
    }

    public Boolean handPackage(Long packageId){
        // handPackage, cancelHandPackage and packageReceived each change one package by id and
        // return the inner service's result.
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
        // Unlike the other make methods, operatorId is a String here; it is passed through
        // unchanged and the method declares throws Exception.
        return opSalesOrderInnerService.makePackageCustomization(soPackageId, warehouseCode, operatorId);
    }

    public boolean savePackageSkuCustomizationContent(OpPackageSkuCustomizationInfo vo){
        return opSalesOrderInnerService.savePackageSkuCustomizationContent(vo);
    }



    public int updatePackageStock(OpSoPackage osp) throws Exception {
        // Goes to opSoPackageService rather than the inner service, returns its int and declares
        // throws Exception.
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
        // Older quick make path, taking a warehouse code and a Long operator id.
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
        // Makes a package from a PackageInfo together with a warehouse code; declares throws
        // Exception.
        return opSalesOrderInnerService.singleMakePackageEBill(warehouseCode, pi);
    }

    /**
     * 挂起订单
     * @param salesOrderId
     * @return
     */
    public Boolean holdSalesOrder(long salesOrderId) {
        // Hold, hold review and their two cancellations each take a sales order id and return the
        // inner service's Boolean.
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
        // fillSplitPackageList is unboxed here, so a null Boolean throws NullPointerException. The
        // id-based variant below passes the Boolean object through.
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

    public List<CommEntityOpRcd> modifyDeliveryInfo(OpSoPackage packeage, 
    		OpSoPackageDeliveryInfo info) {
    	// The dispatch bill service receives an empty list to which it may add operation records.
    	// The same list is returned, so an empty result means it produced none.
    	List<CommEntityOpRcd> result = new ArrayList<>();
    	opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(packeage, info, result);
    	return result;
    }
    
    public Boolean updateDeliveryInfoReceiver(Long operatorId, String newBuyerName, Long orderId, String newBuyerIdcard) throws Exception {
    	// Arguments go to the service in the same order; declares throws Exception.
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
        // Wraps the code in a one-element list holding a CrossBorderOrder whose only set field is
        // expressNum, then reuses getWsGoods.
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
        // Declaration prices are read from the WeiSheng supplement service, not the Haitao order
        // service used by getWsGoods.
        return opWeiShengSupplementOrderService.getHaiTaoDeclarationPrice(crossBorderOrderGood);
    }
    
    public Boolean updateIdentityInfoBySalesOrder(OpSalesOrderIdentity opSalesOrderIdentity, OpSalesOrderIdentityExample example) {
    	// Updates identity rows matched by a MyBatis example. The next method updates a single row
    	// by id.
    	return opSalesOrderIdentityService.updateIdentityInfoBySalesOrder(opSalesOrderIdentity, example);
    }
    
    public boolean updateOpSalesOrderIdentityById(OpSalesOrderIdentity opSalesOrderIdentity){
        return opSalesOrderIdentityService.updateOpSalesOrderIdentityById(opSalesOrderIdentity);
    }

    public Boolean modifyPackageCard(OpSoPackageCard opSoPackageCard, Integer actionType){
        // actionType is handed through unchanged; the inner service decides what each value does
        // to the card.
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
        // Usage records come from the coupon sequence service, which also counts uses per code and
        // per rule in the next two methods.
        return opCouponSeqService.findUseTimesByCouponCode(couponCode);
    }

    /**
     * 根据优惠券编码计算已使用次数
     */
    public int couponUseTimesByCode(String couponCode) {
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
        // Despite the name, this takes an id and calls getCouponById on the coupon module's
        // service, not on the operation coupon code service.
        return cpCouponService.getCouponById(cpCpdeId);
    }
    
    public OpCouponCodeVO findOpCouponCodeById(Long id) {
        return opCouponCodeService.findById(id);
    }

    /**
     * 可使用次数统计
     */
    public int opCouponCodeCanUseTimes(String couponCode) {
        // Remaining uses of one coupon code, as the code service counts them.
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
        // Asks the code service to generate num codes for the rule; the count is passed through
        // unchecked.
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


	public List<OpCouponRuleVO> findOpCouponRuleByCond(final OpCouponRuleCond cond) {
		// Rule queries by condition; rule create, update and find by id are in the block above.
		return opCouponRuleService.findByCond(cond);
	}

	
	public void promotByCouponCode(final BigDecimal orderSum, final Long memId, final String memName,
			final String couponCode) {
		// Applies the coupon to an order total for a member. The arguments reach the service in
		// the facade's order, couponCode last.
		opCouponCodeService.promotByCouponCode(orderSum, memId, memName, couponCode);
	}

	
	public BigDecimal validByCouponCode(final BigDecimal orderSum, final String couponCode, final Long memId) {
		// Returns the BigDecimal that the code service computes for the order sum and coupon code;
		// the parameter order matches the service's.
		return opCouponCodeService.validByCouponCode(orderSum, couponCode, memId);
	}

	
	public CouponPromRtnVO validByCouponCodeAndSkus(final List<CouponPromSkuVO> promSkuVOs, final String couponCode,
			final Long memId) {
		return opCouponCodeService.validByCouponCodeAndSkus(promSkuVOs, couponCode, memId);
	}

	
	public CouponPromRtnVO promotByCouponCodeAndSkus(final List<CouponPromSkuVO> promSkuVOs, final Long memId,
			final String memName, final String couponCode) {
		// The argument order differs from the service. The facade takes memId, memName,
		// couponCode, while the service receives couponCode, memId, memName. Keep that mapping if
		// either signature changes.
		return opCouponCodeService.promotByCouponCodeAndSkus(promSkuVOs, couponCode, memId, memName);
	}

	
	public OpReturnRequest findReturnRequestByCode(final String returnRequestCode) {
		return opReturnRequestService.findReturnRequestByCode(returnRequestCode);
	}

	
	/**
	 * Return and exchange candidates for one order: SKUs, and packages with their SKUs. Cuts have
	 * the same pair, and the cut package form also takes a type.
	 */
	public List<ReturnSkuVO> findReturnOrExchangeSkuVOBySOId(final long soId) {
		return opReturnRequestService.findReturnOrExchangeSkuVOBySOId(soId);
	}

	
	public List<OpSoPackageVO> findReturnOrExchangePackageSkuVOBySOId(final long soId) {
		return opReturnRequestService.findReturnOrExchangePackageSkuVOBySOId(soId);
	}

	
	public List<ReturnSkuVO> findCutSkuVOBySOId(final long soId) {
		return opReturnRequestService.findCutSkuVOBySOId(soId);
	}

	
	public List<OpSoPackageVO> findCutPackageSkuVOBySOId(final long soId, final int type) {
		return opReturnRequestService.findCutPackageSkuVOBySOId(soId, type);
	}

	
	public Boolean newReturnSO(final ReturnOrExchangeParamsVO roeParams) throws Exception {
		// Each of these creators declares throws Exception and returns the return service's
		// Boolean. newCountermandSO takes an existing request VO instead of the parameter bundle.
		return opReturnRequestService.newReturnSO(roeParams);
	}

	
	public Boolean newCutSku(final ReturnOrExchangeParamsVO roeParams) throws Exception {
		return opReturnRequestService.newCutSku(roeParams);
	}

	
	public Boolean newExchangeSO(final ReturnOrExchangeParamsVO roeParams) throws Exception {
		return opReturnRequestService.newExchangeSO(roeParams);
	}

	
	public Boolean newCountermandSO(final OpReturnRequestVO opReturnRequestVO) throws Exception {
		return opReturnRequestService.newCountermandSO(opReturnRequestVO);
	}

	
	public boolean createMktGroupContract(final MktGroupContractVO vo) {
		// Group contract CRUD over mktGroupContractService. findAllContractByCodeName and
		// findMktGroupContractByCodeName call two different service methods, findAllByCodeName and
		// findByCodeName.
		return mktGroupContractService.create(vo);
	}

	
	public boolean updateMktGroupContract(final MktGroupContractVO vo) {
		return mktGroupContractService.update(vo);
	}

	
	public boolean deleteMktGroupContractById(final Long id) {
		return mktGroupContractService.deleteById(id);
	}

	
	public List<MktGroupContractVO> findMktGroupContractByCond(final MktGroupContractCond cond) {
		return mktGroupContractService.findByCond(cond);
	}

	
	public List<MktGroupContractVO> findAllContractByCodeName(final String code) {
		return mktGroupContractService.findAllByCodeName(code);
	}

	
	public MktGroupContractVO findMktGroupContractById(final Long id) {
		return mktGroupContractService.findById(id);
	}

    
    public List<OpReturnRefundVO> findReturnRefundVOByCond(OpReturnRefundCond cond){
        // Refund list by condition. countReturnRefundVOByCond returns Integer and
        // findReturnRefundVOCountByCond returns int; they call different service methods.
        return opReturnRefundService.findReturnRefundVOByCond(cond);
    }

    
    public Integer countReturnRefundVOByCond(OpReturnRefundCond cond){
        return opReturnRefundService.countReturnRefundVOByCond(cond);
    }

    
    public int findReturnRefundVOCountByCond(final OpReturnRefundCond cond) {
        return opReturnRefundService.findReturnRefundVOCountByCond(cond);
    }

    
    public List<OpReturnRefund> findReturnRefundByExample(OpReturnRefundExample example) {
        return opReturnRefundService.findReturnRefundByExample(example);
    }
    
    
    public OpReturnRefundVO findReturnRefundVOById(long id) {
    	return opReturnRefundService.findReturnRefundVOById(id);
    }
    
    
    public Boolean operateReturnRefund(OpReturnRefund returnRefund, String memberCode){
    	// Despite the operate- name, this always calls finishReturnRefund; nothing else is routed
    	// from here.
    	return opReturnRefundService.finishReturnRefund(returnRefund, memberCode);
    }
    
    
    public Boolean modifyInvoiceInfo(OpSalesOrder salesOrder, OpSoInvoiceInfoVO soInvoiceInfoVO) {
    	// The order row and the invoice VO are passed together so the inner service can work on
    	// both.
    	return opSalesOrderInnerService.modifyInvoiceInfo(salesOrder, soInvoiceInfoVO);
    }

    public List<MktGroupContractVO> findMktGroupContractByCodeName(final String code) {
        return mktGroupContractService.findByCodeName(code);
    }


    public List<OpReturnRequestVO> findReturnRequestVOBySoId(long soId, Boolean cascade) {
    	// Return requests and cut requests of one order have separate lookups. cascade is passed
    	// through for both.
    	return opReturnRequestService.findReturnRequestVOBySoId(soId, cascade);
    }


    public List<OpCutRequest> findCutRequestVOBySoId(long soId, Boolean cascade) {
    	return opReturnRequestService.findCutRequestVOBySoId(soId, cascade);
    }

    
    public OpReturnRequestVO findReturnRequestVOByRequestId(long id, Boolean cascade) {
    	return opReturnRequestService.findReturnRequestVOByRequestId(id, cascade);
    }
    
    
    public OpReturnRequestVO findCutRequestVOByRequestId(long id, Boolean cascade) {
		// 永远为true
    	return opReturnRequestService.findCutRequestVOByRequestId(id, true);
    }
    
    
    public List<OpReturnRequestVO> findReturnRequestVOByCond(OpReturnRequestCond cond){
    	return opReturnRequestService.findReturnRequestVOByCond(cond);
    }
    
    
    public Pagination<OpReturnRequestVO> findReturnRequestVOByCondPage(OpReturnRequestNewCond cond){
    	// Return-request counting has three forms over OpReturnRequestNewCond: a VO count, a
    	// request count and a map of counts keyed by name.
    	return opReturnRequestService.findReturnRequestVOByCondPage(cond);
    }
    
    
    public Integer countReturnRequestVOByCond(OpReturnRequestNewCond cond){
    	return opReturnRequestService.countReturnRequestVOByCond(cond);
    }

    
    public Integer countReturnRequestByCond(OpReturnRequestNewCond cond){
    	return opReturnRequestService.countReturnRequestByCond(cond);
    }
    
    
    public Map<String, Integer> countForList(OpReturnRequestNewCond cond) {
    	return opReturnRequestService.countForList(cond);
    }

	
	public Boolean auditReturnStatusCheck(long returnRequestId, BigDecimal refundAmount, Boolean agree)
			throws Exception {
		return opReturnRequestService.auditReturnStatusCheck(returnRequestId, refundAmount, agree);
	}

	
	public Boolean auditReturnStatusCheckAfterReceive(OpReturnRequestVO opReturnRequestVO, Boolean agree,
			Boolean skip, Long operatorId, String operatorName) {
		// The operator id and name are passed with the agree and skip flags so the service can
		// record who decided.
		return opReturnRequestService.auditReturnStatusCheckAfterReceive(opReturnRequestVO, agree,
				skip, operatorId, operatorName);
	}

	
	public Boolean auditExchangeStatusCheckAfterReceive(long returnRequestId, List<ExchangeSkuVO> exchangeSkuVOList,
			Boolean agree) throws Exception {
		// Exchange SKUs chosen at receipt are passed together with the decision.
		return opReturnRequestService.auditExchangeStatusCheckAfterReceive(returnRequestId, exchangeSkuVOList, agree);
	}

	
	public boolean processExpressSacn(OpExpressScanVO scanVO) {
		// Express scans are handled by the inner service, not the express trace service used by
		// the next methods.
		return opSalesOrderInnerService.processExpressSacn(scanVO);
	}

	
	public List<OpExpressTrace> queryOpExpressTraceByParams(Map<String, Object> params) {
		return opExpressTraceService.queryOpExpressTraceByParams(params);
	}

	
	public int insertIntoOpExpressTrace(OpExpressTrace record) {
		// Trace rows are read by a parameter map or by express codes, and inserted one at a time,
		// all through the express trace service.
		return opExpressTraceService.insertIntoOpExpressTrace(record);
	}

	
	public List<OpExpressTrace> findOpExpressTrace(List<String> expressCodeList) {
		return opExpressTraceService.findOpExpressTrace(expressCodeList);
	}

	
	public List<OpExpressTrace> findOpExpressTraceByDesc(List<String> expressCodeList) {
		return opExpressTraceService.findOpExpressTraceByDesc(expressCodeList);
	}

	
	public Boolean reopenSalesOrder(long soId) throws Exception {
		// The extra service flag is fixed to true.
		return opSalesOrderInnerService.reopenSalesOrder(soId, true);
	}

	
	public Boolean newGroupSO(MktGroupOrderVO groupOrderVO) {
		// Group, third-party and consumable-receive orders are created by three inner-service
		// methods; the last two declare throws Exception.
		return opSalesOrderInnerService.newGroupSO(groupOrderVO);
	}

	
	public boolean createThirdPartyOrder(MktGroupOrderVO groupOrderVO) throws Exception {
		return opSalesOrderInnerService.createThirdPartyOrder(groupOrderVO);
	}

	
	public boolean createConsumableReceiveOrder(MktReceiveOrderVO groupOrderVO) throws Exception {
		return opSalesOrderInnerService.createConsumableReceiveOrder(groupOrderVO);
	}

	
	public Boolean updateOpSalesOrderStatus(Long id, int status) {
		Boolean isSuccess = opSalesOrderInnerService.updateOrderStatus(id, status);
		return isSuccess;
	}

	
	public List<Long> findSoPackageIdByBatchNo(String batchNo) {
		return opSalesOrderInnerService.findSoPackageIdByBatchNo(batchNo);
	}

	
	public Boolean quickwayToPaySO(String soCode) throws Exception {
		// Takes an order code, not an id, and declares throws Exception.
		return opSalesOrderInnerService.quickwayToPaySO(soCode);
	}

	
	public Boolean operateInvoice(OpSoInvoiceInfoVO invoiceInfoVO) {
		return opSalesOrderInnerService.operateInvoice(invoiceInfoVO);
	}

	
	public Boolean updateFinaceRemark(OpSoInvoiceInfoVO invoiceInfoVO) {
		// The facade keeps the Finace spelling in its name; the service method it calls is
		// updateFinanceRemark.
		return opSalesOrderInnerService.updateFinanceRemark(invoiceInfoVO);
	}

	
	public List<SalesReportVO> calSalesReportByTimeRange(Date start, Date end) {
		return opSalesOrderInnerService.calSalesReportByTimeRange(start, end);
	}

	
	public List<OpSalesReportVO> calChannelSalesReport(OpSalesReportCond cond) {
		// The old and new channel sales reports call separate service methods and return the same
		// VO type.
		List<OpSalesReportVO> vos = opSalesOrderInnerService.calChannelSalesReport(cond);
		return vos;
	}

	
	public List<OpSalesReportVO> newCalChannelSalesReport(OpSalesReportCond cond) {
		List<OpSalesReportVO> vos = opSalesOrderInnerService.newCalChannelSalesReport(cond);
		return vos;
	}

	
	public List<SalesSkuReportVO> calSoPackageSKuReportByCategory(SalesSkuReportCond cond) {
		return opSalesOrderInnerService.calSoPackageSKuReportByCategory(cond);
	}

	
	public List<SalesSkuChannelReportVO> calSoPackageSKuChannelReportByCategory(SalesSkuReportCond cond) {
		return opSalesOrderInnerService.calSoPackageSKuChannelReportByCategory(cond);
	}

	
	public Boolean receivePackage(long packageId) {
		// Single receipt by package id. The batch form below takes its packages in an
		// OpBatchPackageVO.
		return opSalesOrderInnerService.receivePackage(packageId);
	}

	
	public Boolean batchReceivePackage(OpBatchPackageVO opBatchPackageVO) {
		return opSalesOrderInnerService.batchReceivePackage(opBatchPackageVO);
	}

	
	public Boolean updateSOStatusFromAlreadyReviewToWaitingReview(long soId) {
		// Moves one order from reviewed back to waiting for review.
		return opSalesOrderInnerService.updateSOStatusFromAlreadyReviewToWaitingReview(soId);
	}

	
	public List<OpPackageDeliveryVO> exportPackageDelivery(OpPackageDeliveryCond cond) {
		return opSalesOrderInnerService.exportPackageDelivery(cond);
	}

	
	public Boolean existsDeliveryCode(String deliveryCode, long packageId) {
		// Checks a delivery code against other packages; the package id is passed so the service
		// can leave that package out of the check.
		return opSalesOrderInnerService.existsDeliveryCode(deliveryCode, packageId);
	}

	
	public Boolean batchModifyPackage(OpSalesOrderVO salesOrderVO, OpSoPackageVO opSoPackageVO) {
		// The trial-order variant below calls a separate service method with the same two VOs.
		return opSalesOrderInnerService.batchModifyPackage(salesOrderVO, opSoPackageVO);
	}
	
	
	public Boolean batchModifyPackageByTrialOrder(OpSalesOrderVO salesOrderVO, OpSoPackageVO opSoPackageVO) {
		return opSalesOrderInnerService.batchModifyPackageByTrialOrder(salesOrderVO, opSoPackageVO);
	}

	
	public Boolean cancleReturnSO(long returnRequestId) throws Exception {
		// Maps to closeReturn on the return service and takes no operator, unlike cancleExchangeSO
		// just below.
		return opReturnRequestService.closeReturn(returnRequestId);
	}

	
	public Boolean cancleExchangeSO(long returnRequestId, Long operatorId) throws Exception {
		return opReturnRequestService.cancleExchangeSO(returnRequestId, operatorId);
	}

	
	public Boolean newReturnSOByOffLine(ReturnOrExchangeParamsVO roeParams) throws Exception {
		// Offline return and exchange creation. The exchange form also takes the package and its
		// delivery info.
		return opReturnRequestService.newReturnSOByOffLine(roeParams);
	}

	
	public Boolean newExchangeSOByOffLine(ReturnOrExchangeParamsVO roeParams, OpSoPackageVO opSoPackageVO,
			OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO) throws Exception {
		return opReturnRequestService.newExchangeSOByOffLine(roeParams, opSoPackageVO, opSoPackageDeliveryInfoVO);
	}

	
	public void refreshStaticChannel() {
		// Refreshes the static channel data, then findAllStaticChannel reads it back from the same
		// service.
		opStaticResourceService.refreshStaticChannel();
	}

	
	public List<OpChannelVO> findAllStaticChannel() {
		return opStaticResourceService.findAllStaticChannel();
	}

	
	public Boolean modifyReturnRequestDeliveryCode(Long returnRequestId, String deliveryCode) {
		return opReturnRequestService.modifyReturnRequestDeliveryCode(returnRequestId, deliveryCode);
	}

	
	public Integer toggleStatus(Long memberId) {
		OperationExceptionAssert.isNotEmpty(memberId, "memberId can't be empty");

		// The lookup sets showAll and uses only the first match. No match throws OP0004.
		MemberQueryCondDTO cond = new MemberQueryCondDTO();
		cond.setId(memberId);
		cond.setShowAll(true);
		List<MemberVO> list = memberQueryService.getByCond(cond);
		if (CollectionUtils.isEmpty(list)) {
			throw new OperationException("OP0004", "can't find member: " + memberId);
		}
		MemberVO opMember = list.get(0);
		// Flips between 1 and 2. A null, 0 or 2 becomes 1, and any other value becomes 2. So 1
		// goes to 2, 2 goes to 1, and 0 goes to 1.
		opMember.setMemberStatus(
				!NumberUtil.isNullOrZero(opMember.getMemberStatus()) && !opMember.getMemberStatus().equals(2) ? 2 : 1);

		// The whole loaded member goes back with the new status. The new value is returned only
		// after a successful response; a null or failed response throws OP0004.
		ServiceResp<Object> resp = memberService.modifyMember(opMember);
		if (resp == null || !resp.isSuccess()) {
			throw new OperationException("OP0004", "failed to update opMember");
		}
		return opMember.getMemberStatus();
	}

	
	public Boolean modifyMemberLoginPwd(String loginId, String passwd) {
		OperationExceptionAssert.isNotEmpty(loginId, "loginId can't be empty");
		OperationExceptionAssert.isNotEmpty(passwd, "passwd can't be empty");

		// Exactly one login must match loginId: none, or more than one, throws OP0004.
		MemberLoginQueryCondDTO cond = new MemberLoginQueryCondDTO();
		cond.setLoginId(loginId);
		List<MemberLoginVO> list = memberLoginQueryService.getByCond(cond);
		if (CollectionUtils.isEmpty(list)) {
			throw new OperationException("OP0004", "can't find " + loginId);
		}
		if (list.size() > 1) {
			throw new OperationException("OP0004", "found more than two results by " + loginId);
		}

		MemberLoginVO opMemberLogin = list.get(0);
		// The login type must be the EMAIL or MOBILE code, otherwise OperationExceptionAssert
		// rejects the change before anything is written.
		OperationExceptionAssert.equalsStatus(opMemberLogin.getLoginType(), LoginTypeEnum.EMAIL.getCode(),
				LoginTypeEnum.MOBILE.getCode());

		// The password is replaced by BCrypt.hashpw output before the update, so the plain text
		// never goes to the login service.
		opMemberLogin.setPasswd(BCrypt.hashpw(passwd));
		ServiceResp<Object> resp = memberLoginService.update(opMemberLogin);
		if (resp == null || !resp.isSuccess()) {
			throw new OperationException("OP0004", "failed to update opMemberLogin");
		}
		return true;
	}

	
	public boolean createPresale(OpPresaleVO vo) {
		// createPresale and updatePresale each come in single and list forms. create returns a
		// success flag; update returns the package VOs the presale service hands back.
		return opPresaleService.create(vo);
	}

	
	public boolean createPresale(List<OpPresaleVO> vos) {
		return opPresaleService.create(vos);
	}

	
	public List<OpSoPackageVO> updatePresale(OpPresaleVO vo) {
		return opPresaleService.update(vo);
	}

	
	public List<OpSoPackageVO> updatePresale(List<OpPresaleVO> vos) {
		return opPresaleService.update(vos);
	}

	
	public boolean deletePresaleById(Long id) {
		return opPresaleService.deleteById(id);
	}

	
	public List<OpPresaleVO> findPresaleByCond(OpPresaleCond cond) {
		return opPresaleService.findByCond(cond);
	}

    // 预售接口
    public List<OpPresaleVO> findPresaleByCondOrderByCreateTimeDesc(OpPresaleCond cond) {
        // Same condition type as findPresaleByCond, but the result comes from a service method
        // that orders by creation time, newest first.
        return opPresaleService.findPresaleByCondOrderByCreateTimeDesc(cond);
    }

    public List<OpPresaleVO> findPresaleForCornByCond(OpPresaleCond cond) {
        return opPresaleService.findByCondForCorn(cond);
    }

    public List<OpPresaleVO> findWaitAuditPreSales() {
        return opPresaleService.findWaitAuditPreSales();
    }

    public OpPresaleVO findPresaleById(Long id) {
        return opPresaleService.findById(id);
    }

    public List<OpPresaleVO> findPreSalesByChannelTypesAndIds(List<Integer> channelTypes,List<Long> ids) {
        return opPresaleService.findPreSalesByChannelTypesAndIds(channelTypes,ids);
    }

    public Integer calPreSaledQuantity(Long presaleId){
        // Quantity sold and quantity converted for one presale come from two separate service
        // calls.
        return opPresaleService.calPreSaledQuantity(presaleId);
    }

    public Integer calPreConvertedQuantity(Long presaleId){
        return opPresaleService.calPreConvertedQuantity(presaleId);
    }

    public OpPresaleSaleInvVO findCanUseQttBySkuCode(String skuCode,Integer channelType){
        return opPresaleService.findCanUseQttBySkuCode(skuCode,channelType);
    }

    public Map<String,OpPresaleSaleInvVO> findCanUseQttBySkuCodes(List<String> skuCodeList,Integer channelType){
        return opPresaleService.findCanUseQttBySkuCodes(skuCodeList, channelType);
    }

    public Map<String,OpPresaleSaleInvVO> findCanUseQttBySkuCodes(List<String> skuCodeList){
        // Same call as the two-argument form, with a null channel type; the presale service's
        // handling of null decides the filter.
        return opPresaleService.findCanUseQttBySkuCodes(skuCodeList, null);
    }

    public OpPresaleSaleInvVO findCanUseQttByPresaleId(Long presaleId){
        return opPresaleService.findCanUseQttByPresaleId(presaleId);
    }

    public OpPresaleVO findAvaliableBySkuCode(String skuCode, Boolean isOffLine) {
        return opPresaleService.findAvaliableBySkuCode(skuCode, isOffLine);
    }

    public Map<String, OpPresaleVO> findAvaliableBySkuCodes(List<String> skuCodeList, Boolean isOffLine) {
        return opPresaleService.findAvaliableBySkuCodes(skuCodeList, isOffLine);
    }

    public OpPresaleVO findAvaliableBySkuCode(String skuCode){
        // The short forms fix isOffLine to false.
        return opPresaleService.findAvaliableBySkuCode(skuCode,false);
    }

    public Map<String, OpPresaleVO> findAvaliableBySkuCodes(List<String> skuCodeList) {
        return opPresaleService.findAvaliableBySkuCodes(skuCodeList,false);
    }

    public Map<Long, Date> findPlanedDeliveryDateBySpvIds(List<Long> spvIds){
        // Maps each SKU price version id to the planned delivery date reported by the presale
        // service.
        return opPresaleService.findPlanedDeliveryDateBySpvIds(spvIds);
    }

    public List<OpPresaleSaleInvVO> calAvaliableQuantityAndSaledQuantity(){
        return opPresaleService.calAvaliableQuantityAndSaledQuantity();
    }

    public int calPresaleSkuDeliveriedQuantity(long presaleId) {
        return opPresaleService.calDeliveriedQuantity(presaleId);
    }

    // 会员接口
    public Boolean updateMember(OpMemberVO opMemberVO) {
        // Member updates go through the operation member manage service, not the member module's
        // services used by updateStartupLevel.
        return opMemberManageService.updateMember(opMemberVO);
    }

    public Boolean compensatePoint(String memberCode, BigDecimal point) {
        // Adds points with an empty second argument and the compensation point type. The
        // record-based overload below uses the integral-compensate service instead.
        return opMemberManageService.addPoint(memberCode, "", point, MemberPointConstant.Pont_Type_Id.TYPE_ADD_COMPENSATION);
    }

    public boolean compensatePoint(OpMemberIntegralCompensateRcdVO rcd) {
        return opMemberIntegralCompensateService.compensatePoint(rcd);
    }

    public Pagination<OpMemberIntegralCompensateRcdVO> findMemberIntegralCompensate(OpMemberIntegralCompensateCond cond) {
        return opMemberIntegralCompensateService.findMemberIntegralCompensate(cond);
    }

    public BigDecimal computeMaxCompensateIntegral(String packageCode) {
        // Returns the largest compensation the service allows for one package, as a BigDecimal.
        return opMemberIntegralCompensateService.computeMaxCompensateIntegral(packageCode);
    }

    public List<OnlineMemberSalesReportVO> calOnlineMemberSalesReportByTimeRange(Date startTime, Date endTime) {
        return opSalesOrderInnerService.calOnlineMemberSalesReportByTimeRange(startTime, endTime);
    }

    public Boolean modifySoDownloadStatus(Set<Long> salesOrderIds){
        // Download flags are set per order from a Set of ids here, and per package line in the
        // next method.
        return opSalesOrderInnerService.modifySoDownloadStatus(salesOrderIds);
    }

    public Boolean modifyDownloadStatusToIn(List<PkgLineVO> pkgLines) {
        return opSalesOrderInnerService.modifyDownloadStatusToIn(pkgLines);
    }

    public List<Map<String, Object>> findShippedOrders(String channelCode) {
        return opSalesOrderInnerService.findShippedOrders(channelCode);
    }

    public boolean updateReturnRequest(OpReturnRequest rtn) {
        // Raw updates of a return request and of one of its SKU lines.
        return opReturnRequestService.updateReturnRequest(rtn);
    }

    public boolean updateReturnRequestSku(OpReturnRequestSku rtnSku) {
        return opReturnRequestService.updateReturnRequestSku(rtnSku);
    }

    public void updateShippedReceiptStatus(Integer salesOrderId){
        opSalesOrderInnerService.updateShippedReceiptStatus(salesOrderId);
    }
    public int countOuterOrder(String outerOrderCode){
        // Counts orders that carry a given outer order code.
        return opSalesOrderInnerService.countOuterOrder(outerOrderCode);
    }

    public boolean revertAllot(String salesCode) throws Exception {
        // Declares throws Exception and works from the sales order code.
        return opSalesOrderInnerService.revertAllot(salesCode);
    }

    public BigDecimal totalRefundByOrderId(Long orderId) {
        return opReturnRequestService.totalRefundByOrderId(orderId);
    }

    public List<String> findNeedPushPackageCodes() {
        // The methods that follow wrap the package customs push record service. They find which
        // packages need pushing (all, by order SN, or without limit) and insert, look up, update
        // and delete the records.
        return opSoPackageEportCustomsRcdService.findNeedPushPackageCodes();
    }

    public List<String> findNeedPushPackageCodesByOrderSn(String packageCode) {
        return opSoPackageEportCustomsRcdService.findNeedPushPackageCodesByOrderSn(packageCode);
    }


    public List<String> findNeedPushPackageCodesNoLimit(String packageCode) {
        return opSoPackageEportCustomsRcdService.findNeedPushPackageCodesNoLimit(packageCode);
    }


    public boolean insertPackagePushEportRcd(OpSoPackageEportCustomsRcdVO rcd) {
        return opSoPackageEportCustomsRcdService.insert(rcd);
    }

    public Long selectIdByCode(String code){
        return opSoPackageEportCustomsRcdService.selectIdByCode(code);
    }

    public boolean updatePackagePushEportRcd(OpSoPackageEportCustomsRcdVO rcd) {
        return opSoPackageEportCustomsRcdService.update(rcd);
    }

    public boolean deletePackagePushEportRcd(Long id) {
        return opSoPackageEportCustomsRcdService.delete(id);
    }

    /**查询物流信息**/
    public ResponseVO searchLogistic(String orderNo,Integer type){
        // Logistics queries by order number and type go through logisticAllService; JD express
        // numbers have their own lookup next.
        return logisticAllService.searchLogistic(orderNo,type);
    }
    public ResponseVO fetchJDLogisticInfoByExpressNo(String expressNo){
        return logisticAllService.fetchJDLogisticInfoByExpressNo(expressNo);
    }

	/**拉取海淘订单**/
    public List<CrossBorderOrder> getHaiTaoOrder(){
     return opHaiTaoOrderService.getHaiTaoOrder();
 }
	public List<CrossBorderOrder> getCrossBorderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getCrossBorderByCondition(queryCondtion);
	}
	public List<CrossBorderOrder> getWsOrderByCondition(OpCrossBorderCondVO queryCondtion){
		// getWsOrderByCondition, getWsCrossBorderByCondition and getNewCrossBorderByCondition all
		// call the same service method, so they return the same result for the same condition.
		return opHaiTaoOrderService.getNewCrossBorderByCondition(queryCondtion);
	}

	public List<CrossBorderOrder> getViaOrderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getViaOrderByCondition(queryCondtion);
	}

	public List<CrossBorderOrder> getCrossBorderByConditionGj(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getCrossBorderByConditionGj(queryCondtion);
	}

	public List<CrossBorderOrder> getWsCrossBorderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getNewCrossBorderByCondition(queryCondtion);
	}


	public Pagination<eBondedSalesOrderVO> queryBondedSalesOrderList(eBondedOrderCondVO condVO){
		// The bonded order list and the third-party receipt list are both paged through the Haitao
		// order service.
		return opHaiTaoOrderService.queryBondedSalesOrderList(condVO);
	}

	public Pagination<CrossBorderOrder> getThirdPackageReceiptByCondVO(ThirdPackageReceiptCondVO condVO){
		return opHaiTaoOrderService.getThirdPackageReceiptByCondVO(condVO);
	}

	public List<CrossBorderOrder> getNewCrossBorderByCondition(OpCrossBorderCondVO queryCondtion){
		return opHaiTaoOrderService.getNewCrossBorderByCondition(queryCondtion);
	}


	public List<CrossBorderOrder> listWaitPushPaymentOrders(OpCrossBorderCondVO queryCondtion) {
    	// Orders waiting for a payment push, packages waiting for the EWharf customs push, and
    	// orders waiting for the agency push each have their own listing.
    	return opHaiTaoOrderService.listWaitPushPaymentOrders(queryCondtion);
	}

	public List<String> listWaitPushEWharfCustomsPackageCode() {
		return opHaiTaoOrderService.listWaitPushEWharfCustomsPackageCode();
	}

	public List<CrossBorderOrder> listWaitPushAgencyOrders(OpCrossBorderCondVO cond) {
		return opHaiTaoOrderService.listWaitPushAgencyOrders(cond);
	}

	public List<PostResultVO> pushAgencyOrderForHaitao(String packageCode,Long operatorId) throws Exception {
		// Two push overloads: the code form returns post results, and the message-VO form returns
		// the service's String result.
		return opHaiTaoOrderService.pushAgencyOrderForHaitao(packageCode,operatorId);
	}

	public List<String>  autoProcessEWharfMessage(String packageCode) throws Exception {
		// The EWharf and Via status processors return lists of strings from the e-bonded order
		// service and declare throws Exception.
		return opEBondedOrderService.autoProcessEWharfMessage(packageCode);
	}
	public List<String>  autoProcessViaLogisticsStatusMessage(String packageCode) throws Exception {
		return opEBondedOrderService.autoProcessViaLogisticsStatusMessage(packageCode);
	}


	//根据Via物流状态获取保税仓状态
	public OpEBondenPackage convertBondedWarehouseStatusByViaCusStatus(Integer cusStatus) {
		return opEBondedOrderService.convertBondedWarehouseStatusByViaCusStatus(cusStatus);
	}
	//根据EWharf查验状态获取保税仓状态
	public OpEBondenPackage convertBondedWarehouseStatusByEWharfCusStatus(Integer cusStatus) {
		return opEBondedOrderService.convertBondedWarehouseStatusByEWharfCusStatus(cusStatus);
	}
	/**
	 * Via order messages are processed by express number through the Haitao order service, not the
	 * e-bonded service used above.
	 */
	public  List<String> autoProcessViaOrderMessage(String expressNo) throws Exception {
		return opHaiTaoOrderService.autoProcessViaOrderMessage(expressNo);
	}

	public String pushAgencyOrderForHaitao(OpHaiTaoCreateMessageVO messageVO) throws Exception{
    	return opHaiTaoOrderService.pushAgencyOrderForHaitao(messageVO);
	}

	/**
	 * The no-argument form finds failed Haitao orders itself; the overload works from a given list
	 * of third-party orders.
	 */
	public List<CrossBorderOrder> getExceptionHaiTaoOrder(){
		return opHaiTaoOrderService.getExceptionHaiTaoOrder();
	}
	public List<CrossBorderOrder> getHaiTaoHasDateOrder(){
		return opHaiTaoOrderService.getHaiTaoHasDateOrder();
	}
	public List<CrossBorderOrder> getExceptionHaiTaoOrder(List<OpSoThirdpartOrder> exceptionOrder){
		return opHaiTaoOrderService.getExceptionHaiTaoOrder(exceptionOrder);
	}
	public  List<CrossBorderOrderGood> getHaiTaoGoods(List<CrossBorderOrder> haiTaoOrder){
		return opHaiTaoOrderService.getHaiTaoGoods(haiTaoOrder);
	}
    //获取包裹数量
	public Integer getPackageCount(String expressNum){
    	// Package count for one express number, as the Haitao order service counts it.
    	return  opHaiTaoOrderService.getPackageCount(expressNum);
	}

    public GoldjetOrder newHaiTaoOrder(CrossBorderOrder crossBorderOrder){
		// Builds order and goods objects from cross-border input. The person-order pair below does
		// the same for personal orders.
		return opHaiTaoOrderService.newHaiTaoOrder(crossBorderOrder);
	}
    public GoldjetOrderGood newHaiTaoOrderGoods(CrossBorderOrderGood good){
		return opHaiTaoOrderService.newHaiTaoOrderGoods(good);
	}

	public List<OpReturnRequestSkuVO> findOpReturnRequestSkuByRequestId(Long id){
		return opReturnRequestService.findOpReturnRequestSkuVOByRequestId(id);
	}

	public CrossBorderOrder  newHaiTaoPersonOrder(CrossBorderOrder crossBorderOrder){
		return opHaiTaoOrderService.newHaiTaoPersonOrder(crossBorderOrder);
	}
	public CrossBorderOrderGood  newHaiTaoPersonOrderGoods(CrossBorderOrderGood good){
		return opHaiTaoOrderService.newHaiTaoPersonOrderGoods(good);
	}
	
	//身份证信息接口
	public HaiTaoImage newHaiTaoImage(String buyerIdCard){
		// Builds an image record from a buyer ID card number; the next job sends the upload
		// warnings.
		return opHaiTaoOrderService.newHaiTaoImage(buyerIdCard);
	}
	public void warnUploadIDCard(){
		opHaiTaoOrderService.warnUploadIDCard();
	}
	
  
    public void synTmallUpdateScmReturnOrder(){
        // Scheduled sync of Tmall return messages into the order system. One process runs it at a
        // time, guarded by a Redis lock. A failure on any single message is printed and the loop
        // continues.
        LOGGER.info("同步天猫传送数据更新scm退货单信息定时任务开始！");
        String lockKey = "lock:synTmallUpdateScmReturnOrder:tmalllock";
        Boolean getLock = false;
        try{
            // tryLock is given a three-minute argument. If the lock is not obtained, the run
            // throws OP0004 asking the caller to retry later, rather than waiting.
            getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.MINUTES);
            if(!getLock){
                LOGGER.info("获取锁失败   false");
                throw new OperationException("OP0004", "请稍后重试!");
            }
            // Pending messages are those flagged unusual 1 and operatStatus 0, read in order of
            // modified time, then creation time.
            OpReturnSynchronizationExample example = new OpReturnSynchronizationExample();
            example.createCriteria().andUnusualEqualTo(1)
            .andOperatStatusEqualTo(0);
            example.setOrderByClause("MODIFIED_TIME,CREATE_TIME");
            List<OpReturnSynchronization> opReturnSynList = tmallOrderService.selectByExample(example);
            for (OpReturnSynchronization opReturnSyn: opReturnSynList) {
                if(opReturnSyn.getUnusual().intValue() == 1 && 
                opReturnSyn.getOperatStatus().intValue() == 0){                	
                    try {
                        // When the row's refundId already matches an outer order (count above 0),
                        // the service's selectByOrderCode list is processed instead, each item in
                        // its own try. break then ends the whole loop, so the remaining queried
                        // rows wait for the next run. Otherwise only this row is processed.
                        if(tmallOrderService.selectByOuterOrderCode(opReturnSyn.getRefundId()) > 0){
                        	List<OpReturnSynchronization> synlist = tmallOrderService.selectByOrderCode();
                        	for (OpReturnSynchronization opReturnSynchronization : synlist) {
	                        	try {
	                				tmallOrderService.proMessage(opReturnSynchronization);
	                			} catch (Exception e) {
	                				e.printStackTrace();
	                			}
							}
                        	break;
                        }else{
                        	tmallOrderService.proMessage(opReturnSyn);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
            }
        }catch(Exception e){
            throw e;
        }finally{
            // Unlocks only when this run acquired the lock, so a run that failed to get it never
            // releases a lock held by another process.
            if(getLock){
                redisDistributLock.unLock(lockKey);
            }
        }
        LOGGER.info("同步天猫传送数据更新scm退货单信息定时任务结束！");
    }


	public void synEBondedUpdateScmSalesOrder(String packageCode) {
		// Sync, message lookup and e-bonded package reads and writes in this block all go to
		// opEBondedOrderService.
		opEBondedOrderService.synEBondedUpdateScmSalesOrder(packageCode);
	}

	public List<OpEBondenMessage> listOpEBondenMessageByPackageCode(String packageCode) {
		return opEBondedOrderService.listOpEBondenMessageByPackageCode(packageCode);
	}

	public List<OpEBondenMessage> findEBondedMsgByExample(OpEBondenMessageExample example) {
		return opEBondedOrderService.findByExample(example);
	}

	public List<OpEBondenPackage> listOpEBondenPackageByCond(OpEBondenPackageCond cond) {
		// Package lookups by condition, by a list of Integer package ids or by one id; the writes
		// below insert or update single packages or batches.
		return opEBondedOrderService.listOpEBondenPackageByCond(cond);
	}

	public List<OpEBondenPackage> listOpEBondenPackageByPackageIds(List<Integer> packageIds) {
		return opEBondedOrderService.listOpEBondenPackageByPackageIds(packageIds);
	}

	public OpEBondenPackage findOpEBondenPackageByPackageId(Integer packageId) {
		return opEBondedOrderService.findOpEBondenPackageByPackageId(packageId);
	}

	public boolean insertOrUpdateOpEBondenPackage(OpEBondenPackage eBondenPackage) {
		return opEBondedOrderService.insertOrUpdateOpEBondenPackage(eBondenPackage);
	}

	public boolean batchInsertOrUpdateOpEBondenPackage(List<OpEBondenPackage> eBondenPackages) {
		return opEBondedOrderService.batchInsertOrUpdateOpEBondenPackage(eBondenPackages);
	}

	public boolean updateOpEBondenPackage(OpEBondenPackage eBondenPackage) {
		return opEBondedOrderService.updateOpEBondenPackage(eBondenPackage);
	}


	public void synWsUpdateScmPackage(){
		// Runs the WS package sync through the WS order service with no arguments.
		opWsOrderService.synWsUpdateScmPackage();
	}

	/**
	 * 根据包裹编码更新保税订单
	 */
	public String eBondedUpdateScmSalesOrder(String packageCode){
		return opEBondedOrderService.eBondedUpdateScmSalesOrder(packageCode);
	}

	/**
	 * @description 保存第三方订单信息
	 */
	public void saveThirdPartOrderInfo(OpSoThirdpartOrder opSoThirdpartOrder){
		// Third-party order records are saved, queried by example, updated and split into placed
		// and failed Haitao orders through opSoThirdpartOrderService.
		opSoThirdpartOrderService.saveThirdPartOrderInfo(opSoThirdpartOrder);
	}
	
	/**
	 * @description 通过条件查询第三方订单信息
	 */
	public List<OpSoThirdpartOrder> getThirdPartOrderByCondition(OpSoThirdpartOrderExample example){
		return opSoThirdpartOrderService.getThirdPartOrderByCondition(example);
	}
	
	/**
	 * @description 更新第三方订单信息
	 */
	public void updateThirdPartOrderInfo(OpSoThirdpartOrder opSoThirdpartOrder){
	    opSoThirdpartOrderService.updateThirdPartOrderInfo(opSoThirdpartOrder);
	}
	
	/**
	 * 查询下单成功海淘订单
	 */
	public List<OpSoThirdpartOrder> getPlacedHaitaoOrder(){
		return opSoThirdpartOrderService.getPlacedHaitaoOrder();
	}
	
	/**
	 * 查询下单失败海淘订单
	 */
	public List<OpSoThirdpartOrder> getExceptionHaitaoOrder(){
		return opSoThirdpartOrderService.getExceptionHaitaoOrder();
	}
	
	/**
	 * 更新海淘订单包裹物流信息
	 */
	public void updatePackageDeliveryInfo(OpSoThirdpartOrder opSoThirdpartOrder){
		opSoThirdpartOrderService.updatePackageDeliveryInfo(opSoThirdpartOrder);
	}

	public void updatePackageDeliveryInfoForThirdpart(OpSoThirdpartOrder opSoThirdpartOrder){
		// Same name pattern as updatePackageDeliveryInfo above, but routed to the inner service
		// rather than the third-party order service.
		opSalesOrderInnerService.updatePackageDeliveryInfoForThirdpart(opSoThirdpartOrder);
	}

    public List<OpSoThirdpartyOrderInfo> findOpSoThirdpartOrderListByExample(OpSoThirdpartyOrderInfoExample example){
        // Reads the separate third-party order info table by example, through its own service.
        return opSoThirdpartyOrderInfoService.findOpSoThirdpartOrderListByExample(example);
    }

	public List<Map<String, Object>> getPackageCodeByOrderCode(String orderCode) {
		return opHaiTaoOrderService.getPackageCodeByOrderCode(orderCode);
	}


	public void sendMemberCouponByDate(Date birthday) {
		// Sends member coupons for the given birthday date through the cron service.
		opCronService.sendMemberCouponByDate(birthday);
	}

	public String findHaiTaoPackageSendDateByIdNumber(String idNumber){
		// Send date as a String, looked up by ID number; the next method stamps a date onto a
		// package by id.
		return opHaiTaoOrderService.findHaiTaoPackageSendDateByIdNumber(idNumber);
	}
	public Boolean updatePackageHaiTaoPlayDate(Long id,Date nowD) {
		return opHaiTaoOrderService.updatePackageHaiTaoPlayDate(id,nowD);
	}
	//图片记录
	/**
	 * 添加上传图片记录
	 */
	public Boolean addSaveUploadPicsRecord(TUploadPicRecord tUploadPicRecord) {
		LOGGER.info("保存上传图片记录 参数=========tUploadPicRecord={}",tUploadPicRecord);
		// Logs the record and stores only its non-null fields, then returns the service's Boolean.
		return tUploadPicRecordService.insertSelective(tUploadPicRecord);
	}
	/**
	 * 分页查询标签列表，参数为空时返回空分页
	 */
	public PagingVO<OpLabelVO> searchLabels(SearchLabelsDTO searchLabelsDTO) {
		LOGGER.info("查询标签列表  参数 searchLabelsDTO={}",searchLabelsDTO);
		// A null DTO returns an empty page of 10 per page, page 1, total 0. Otherwise the list and
		// the count come from two queries with the same DTO.
		if(searchLabelsDTO == null){
			return new PagingVO<OpLabelVO>(10,1,0);
		}
		List<OpLabelVO> oplabels = opLabelService.findLabelsByParam(searchLabelsDTO);
		int count = opLabelService.findLabelsByParamCount(searchLabelsDTO);
		
		LOGGER.info("查询出来的结果为oplabels={},count={} ",oplabels,count);
		PagingVO<OpLabelVO> pagingVO = new PagingVO<OpLabelVO>(searchLabelsDTO.getPageSize(),searchLabelsDTO.getCurrentPage(),count);
		pagingVO.setDataList(oplabels);
		return pagingVO;

	}
	
	/**
	 * 根据标签名查询标签列表
	 */
	public List<OpLabel> searchLabelsByName(String name){
		LOGGER.info("通过名称模糊匹配标签列表  参数 name={}",name);
		// Name matching is done by the label service; the log text describes it as fuzzy.
		List<OpLabel> oplabels = opLabelService.searchLabelsByName(name);
		return oplabels;
	}
	
	/**
	 * 新增商品标签信息
	 */
	public Boolean insertProdLabels(List<OpProdLabel> opProdLabels){
		// Inserts product-label links in a batch and returns the service's result unchanged.
		Boolean re = opLabelService.insertProdLabels(opProdLabels);
		return re;
	}
	
	public Map<Long, OpLabel> searchLabelsByIds(Set<Long> ids) {
		LOGGER.info("通过ids查询标签列表  参数 ids={}",ids);
		// Returns a map from label id to label for the given set of ids.
		Map<Long, OpLabel> oplabels = opLabelService.findLabelsByIds(ids);
		return oplabels;
	}
	/**
	 * 根据商品id 查询商品标签
	 */
	public List<OpProdLabelVO> searchProdLabelByProdId(Long prodId) {
		LOGGER.info("通过prodId查询商品标签  参数 prodId={}",prodId);
		List<OpProdLabelVO> opProdLabelVOs = opLabelService.searchProdLabelByProdId(prodId);
		return opProdLabelVOs;
	}
	/**
	 * 删除商品标签
	 */
	public Boolean deleteProdLabelByProdId(Long prodLabelId,Long userId,String userName) {
		LOGGER.info("通过id 删除商品标签信息 参数 prodLabelId={},userId={},userName={}",prodLabelId,userId,userName);
		Boolean res = Boolean.FALSE;
		// The FALSE starting value is always replaced by the service result, so a null from the
		// service reaches the caller.
		res = opLabelService.deleteProdLabel(prodLabelId,userId,userName);
		return res;
	}
	/*
	 * 保存商品标签数据
	 */
	public Boolean saveProdLabel(OpProdLabel opProdLabel) {
		LOGGER.info("保存商品标签信息   opProdLabel={}",opProdLabel);
		Boolean res = Boolean.FALSE;
		// Same pattern as the delete above: the service result, null included, is returned.
		res = opLabelService.insertProdLabel(opProdLabel);
		return res;		
	}
	/**
	 * 判断标签将要插入的数据是否存在
	 * @return 已存在的标签名
	 */
	public List<String> isExistsLabelName(List<String> name) {
		List<String> reustName = new ArrayList<String>();
		// Returns a new list, empty for a null or empty input without calling the service;
		// otherwise it holds the names the service reports as already existing.
		if(CollectionUtils.isNotEmpty(name)){
			reustName.addAll(opLabelService.findExistLabelNamesByNames(name));
		}
		return reustName;
	}
	/**
	 * 批量插入标签
	 */
	public Boolean saveProductLabels(List<OpLabel> opLabels) {
		Boolean re = Boolean.FALSE;
		// An empty or null list returns TRUE without any insert.
		if(CollectionUtils.isNotEmpty(opLabels)){
			re = opLabelService.insertLabels(opLabels);
		}else{
			re=Boolean.TRUE;
		}
		return re;
	}
	/**
	 * 修改标签
	 */
	public Boolean updateProductLabelsName(OpLabel opLabels) {
		Boolean re = Boolean.FALSE;
		// Returns FALSE and updates nothing unless both the label and its id are non-null.
		if(null!=opLabels&&opLabels.getId()!=null){
			re = opLabelService.updateLabel(opLabels);
		}
		return re;
	}
	/**
	 * 查询有多少特定条件的标签
	 */
	public ProductLabelCountVo searchLabelsCountByParam(SearchLabelsDTO searchLabelsDTO) {
		LOGGER.info("查询数量信息 search={}",searchLabelsDTO);
		ProductLabelCountVo productLabelCountVo =new ProductLabelCountVo();
		// The freshly built VO is replaced by the service result, so a null from the service
		// reaches the caller.
		productLabelCountVo = opLabelService.findLabelsCountByParam(searchLabelsDTO);
		return productLabelCountVo;
	}
	
	/**
	 * 查询图片上传记录
	 */
	public PagingVO<TUploadPicRecord> searchPicRecord(SearchUploadPicRecordDTO searchUploadPicRecordDTO) {
		LOGGER.info("查询图片上传记录的列表参数 searchUploadPicRecordDTO={}",searchUploadPicRecordDTO);
		if(searchUploadPicRecordDTO == null){
			// A null DTO returns an empty page of 10 per page, page 1, total 0. Otherwise the list
			// and count are two separate queries.
			return new PagingVO<TUploadPicRecord>(10,1,0);
		}
		List<TUploadPicRecord> tUploadPicRecords = tUploadPicRecordService.searchUploadPicList(searchUploadPicRecordDTO);
		int count = tUploadPicRecordService.searchUploadPicListCount(searchUploadPicRecordDTO);
		
		LOGGER.info("查询出来的结果为tUploadPicRecords={},count={} ",tUploadPicRecords,count);
		PagingVO<TUploadPicRecord> pagingVO = new PagingVO<TUploadPicRecord>(searchUploadPicRecordDTO.getPageSize(),searchUploadPicRecordDTO.getCurrentPage(),count);
		pagingVO.setDataList(tUploadPicRecords);
		return pagingVO;
	}
	
	/**
	 * 统计查询图片上传成功失败数量
	 */
	public UploadPicRecordCountVO searchUploadPicRecordCount(SearchUploadPicRecordDTO searchUploadPicRecordDTO) {
		LOGGER.info("统计查询图片上传成功失败数量  searchUploadPicRecordDTO={}",searchUploadPicRecordDTO);
		UploadPicRecordCountVO uploadPicRecordCountVO = new UploadPicRecordCountVO();
		if(searchUploadPicRecordDTO == null){
			// A null DTO returns an empty count VO rather than null.
			return uploadPicRecordCountVO;
		}
		uploadPicRecordCountVO = tUploadPicRecordService.searchUploadPicRecordCount(searchUploadPicRecordDTO);
		LOGGER.info("结果  uploadPicRecordCountVO={} ",uploadPicRecordCountVO);
		return uploadPicRecordCountVO;
	}
	
	/**
	 * 保存图片备份记录
	 */
	public Boolean saveTpicsBackUp(TPicsBackUp tPicsBackUp) {
		LOGGER.info("保存图片备份还原的参数  tPicsBackUp={}",tPicsBackUp);
		if(null == tPicsBackUp){
			// A null record returns false without calling the service.
			return false;
		}
		return tPicsBackUpService.insertSelective(tPicsBackUp);
	}
	
	/******************* op sales order inner service start ********************/
    public OpSalesOrder selectOuterOrder (String outerOrderCode){
		return opSalesOrderInnerService.selectOuterOrder(outerOrderCode);
	}

    public List<OpSoPackageSku> findSkuByOrderId (Long orderId, Long oid){
		// Both the order id and oid are handed to the service in that order.
		return opSalesOrderInnerService.findSkuByOrderId(orderId, oid);
	}

    public int updateOpSalesOrder (OpSalesOrder opSalesOrder){
		// Raw row updates. Each returns the inner service's int count for the order, package SKU
		// or package row passed in.
		return opSalesOrderInnerService.updateOpSalesOrder(opSalesOrder);
	}

    public int updateOpSoPackageSku (OpSoPackageSku opSoPackageSku){
		return opSalesOrderInnerService.updateOpSoPackageSku(opSoPackageSku);
	}

    public int updateOpSoPackage (OpSoPackage opSoPackage){
		return opSalesOrderInnerService.updateOpSoPackage(opSoPackage);
	}
    public List<OpSoPackage> findSoPackageBySoId (long soId){
		return opSalesOrderInnerService.findSoPackageBySoId(soId);
	}
    public List<OpSoPackage> findSoPackageBySoIdAndFlag (long soId, Integer crossBorderFlag){
		// Filters the order's packages by cross-border flag; a null flag is passed through as is.
		return opSalesOrderInnerService.findSoPackageBySoIdAndFlag(soId, crossBorderFlag);
	}
    public List<OpSalesOrderExportVO> getOpSalesOrderExportDataByCond (OpSalesOrderCond cond){
		return opSalesOrderInnerService.getOpSalesOrderExportDataByCond(cond);
	}


    public int cancelSaleOrder (String saleCode) throws Exception{
		// Cancels by order code and returns an int. cancleSalesOrder above takes an id and returns
		// a Boolean.
		return opSalesOrderInnerService.cancelSaleOrder(saleCode);
	}
	
	public void processReturnInStock(String returnCode, Map<String, Integer> liangpinMap, Map<String, Integer> canciMap) {
		// Both maps go to the return service unchanged, keyed by String with Integer values.
		opReturnRequestService.processReturnInStock(returnCode, liangpinMap, canciMap);
	}

    public OpSalesOrder findOrderByPackageCode(String code) {
		return opSalesOrderInnerService.findOrderByPackageCode(code);
	}

	public List<OpExpressTrace> findOpExpressTraceList(Integer expressType, String deliveryCode) {
		// Traces read and written here go through the inner service, separately from the express
		// trace service used earlier.
		return opSalesOrderInnerService.findOpExpressTraceList(expressType, deliveryCode);
	}

	public int insertOpExpressTrace(OpExpressTrace opExpressTrace) {
		return opSalesOrderInnerService.insertOpExpressTrace(opExpressTrace);
	}
	/******************* op sales order inner service end ******************/



	/******************* op produce task service start ******************/
	public OpSoPackageVO getPackageDetailByCode(String code) {
		// Package detail by code comes from opSoPackageService rather than the inner service.
		return opSoPackageService.getPackageDetailByCode(code);
	}

	public Integer getWait4AssignedPackageCount() {
		// The plain count comes from the task service, while countWait4AssignedPackage with a
		// condition asks opSoPackageService.
		return opProduceTaskService.getWait4AssignedPackageCount();
	}

	public Integer countWait4AssignedPackage(OpProduceTaskCondVO cond) {
		return opSoPackageService.countWait4AssignedPackage(cond);
	}

	public List<OpSoPackageCountInfoVO> countPackageByCond(OpSoPackageCountCond cond) {
		// Package counts grouped three ways (by condition, by channel, by status) all come from
		// opSoPackageService.
		return opSoPackageService.countPackageByCond(cond);
	}

	public List<OpSoPackageCountInfoVO> countPackageChannelByCond(OpSoPackageCountCond cond) {
		return opSoPackageService.countPackageChannelByCond(cond);
	}

	public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> codes, boolean cascade) {
		// Two overloads; the longer one also asks for delivery info.
		return opSalesOrderInnerService.findSoPackageVOByCodes(codes, cascade);
	}

	public List<OpSalesOrder> listSalesOrdersByCond(OpSalesOrderCond cond) {
		// Returns raw OpSalesOrder rows through opSalesOrderService, not VOs.
		return opSalesOrderService.listSalesOrdersByCond(cond);
	}

	public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> codes, boolean cascade, boolean needDeliveryInfo) {
		return opSalesOrderInnerService.findSoPackageVOByCodes(codes, cascade, needDeliveryInfo);
	}

	public List<OpSalesOrderIdentity> findOrderIdentification(List<Long> salesOrderIds) {
		// Identity records for a list of order ids.
		return opSalesOrderInnerService.findOrderIdentification(salesOrderIds);
	}

	public List<OpSoPackageCountInfoVO> countPackageStatusByCond(OpSoPackageCountCond condVO) {
		return opSoPackageService.countPackageStatusByCond(condVO);
	}

	public Pagination<OpProduceTaskVO> getWait4AssignedPackageByCond(OpProduceTaskCondVO cond) {
		// The waiting-for-assignment page is produced by the task service.
		return opProduceTaskService.getWait4AssignedPackageByCond(cond);
	}

	public Integer getWait4HandlePackageCountByCond(OpProduceTaskCondVO cond) {
		// A null condition gives null, not zero. With no status, every other field is ignored and
		// the overall waiting-for-assignment count is returned. With a status, the VO is converted
		// into the task condition and counted by the task service.
		if(null == cond) {
			return null;
		}
		if(null == cond.getStatus()) {
			return getWait4AssignedPackageCount();
		}
		return opProduceTaskService.getWait4HandlePackageCountByCond(cond.convert2OpProduceTaskCond());
	}

	public Pagination<OpProduceTaskVO> getWait4HandlePackageByCond(OpProduceTaskCondVO cond) {
		if(null == cond) {
			// A null condition gives null. In the other branch the VO is passed as is, without the
			// conversion the count method applies.
			return null;
		}
		// -100 or a null status marks packages still waiting to be assigned
		if(null == cond.getStatus() || -100 == cond.getStatus().intValue()) {
			return this.getWait4AssignedPackageByCond(cond);
		}
		return opProduceTaskService.getWait4HandlePackageByCond(cond);
	}

	public Integer countProduceTaskByStatus(OpProduceTaskCondVO cond) {
		// Task counts, deletion by package, task lookup and the package's destination and source
		// channel are all answered by the task service.
		return opProduceTaskService.countProduceTaskByStatus(cond);
	}

	public Integer deleteTaskByPackage(String packageCode) {
		return opProduceTaskService.deleteTaskByPackage(packageCode);
	}

	public Integer getTaskByPackageCode(String code) {
		return opProduceTaskService.getTaskByPackageCode(code);
	}

	public OpProduceTaskVO getPackageDesAndSrcChannel(String code) {
		return opProduceTaskService.getPackageDesAndSrcChannel(code);
	}

	public Boolean createProduceTask(OpProduceTask task) {
		// Single and batch task creation both return the task service's Boolean.
		return opProduceTaskService.createProduceTask(task);
	}

	public Boolean createProduceTaskBatch(List<OpProduceTask> tasks) {
		return opProduceTaskService.createProduceTaskBatch(tasks);
	}

	public Boolean refuseTask(Long taskId, String refuseReason) {
		// Refusing a task takes a free-text reason; the selectable reasons come from
		// getRefuseReasons as maps.
		return opProduceTaskService.refuseTask(taskId, refuseReason);
	}

	public List<Map<String, Object>> getRefuseReasons() {
		return opProduceTaskService.getRefuseReasons();
	}

	public Boolean reDistributeTask(OpProduceTask opProduceTask) {
		return opProduceTaskService.reDistributeTask(opProduceTask);
	}

	public Boolean acceptTask(Long taskId, Long operatorId) throws Exception{
		// Declares throws Exception; the operator id is recorded by the task service.
		return opProduceTaskService.acceptTask(taskId,operatorId);
	}
	public Boolean withdrawnTask(Long taskId) {
		return opProduceTaskService.withdrawnTask(taskId);
	}

	public Boolean send(DeliveryInfo deliveryInfo) throws Exception {
		// Sending takes a DeliveryInfo and declares throws Exception.
		return opProduceTaskService.send(deliveryInfo);
	}

	public List<TaskStatisticsDataVO> getStatisticsDataByCond(ProduceTaskStatisticsCond statisticsCondVO) {
		// Statistics rows for a condition; getStatisticsDetailByCond below returns the
		// package-level detail behind them.
		return opProduceTaskService.getStatisticsDataByCond(statisticsCondVO);
	}

	public List<OpProduceTaskVO> getTaskDetailByPackageCode(String packageCode) {
		return opProduceTaskService.getTaskDetailByPackageCode(packageCode);
	}

	/******************* op produce task service end ******************/



	
	public List<Wait4HandlePackage> getStatisticsDetailByCond(ProduceTaskStatisticsCond cond) {
	        return opProduceTaskService.getStatisticsDetailByCond(cond);
	}

    /**
     * Hands out the injected service so callers can reach methods this facade does not wrap.
     */
    public OpSalesOrderInnerService getOpSalesOrderInnerServiceInstance() {
		return opSalesOrderInnerService;
	}
	public int insertOpReportOrderRecord(OpSalesOrderVO opSalesOrderVO) {
		// Two overloads write a report record, from an order VO or from a refund VO.
		return opSalesOrderInnerService.insertOpReportOrderRecord(opSalesOrderVO);
	}
	public int insertOpReportOrderRecord(OpReturnRefundVO opReturnRefundVO) {
		return opSalesOrderInnerService.insertOpReportOrderRecord(opReturnRefundVO);
	}
	public int insert(OpGathering opGathering) {
		// Gathering records are written and queried through opGatheringService; the status update
		// next goes to the inner service instead.
		return opGatheringService.insert(opGathering);
	}
	public Map<String, Object> queryGatheringAndAmountBySalesOrderId(Integer salesOrderId) {
		return opGatheringService.queryGatheringAndAmountBySalesOrderId(salesOrderId);
	}
	public List<OpGathering> queryOpGatheringByParams(Map<String, Object> map) {
		return opGatheringService.queryOpGatheringByParams(map);
	}
	public int updateGatheringStatus(Long salesOrderId, int status) {
		return opSalesOrderInnerService.updateGatheringStatus(salesOrderId, status);
	}
	public int insertOpJitPackageReference(OpJitPackageReference opJitPackageReference) {
		// JIT reference and occupancy rows are inserted one at a time and return the inner
		// service's int.
		return opSalesOrderInnerService.insertOpJitPackageReference(opJitPackageReference);
	}
	public int insertOpJitPackageOccupy(OpJitPackageOccupy opJitPackageOccupy) {
		return opSalesOrderInnerService.insertOpJitPackageOccupy(opJitPackageOccupy);
	}
	public List<Map<String, Object>> getGift(Long skuGroupId, String channelCode, BigDecimal discountedPrice) {
		// Gift lookup by SKU group, channel and discounted price; the results are raw maps.
		return opSalesOrderInnerService.getGift(skuGroupId, channelCode, discountedPrice);
	}
	public boolean ifFirtOrder(String channelCode, String memberCode) {
		// The argument order is swapped for the service: the facade takes channelCode, memberCode
		// and the service receives memberCode, channelCode.
		boolean res = opSalesOrderInnerService.ifFirstOrder(memberCode, channelCode);
		return res;
	}
	public List<Long> getNeedShieldingSoIds(Long roleId) {
		// Ids of orders to shield for a role, as the inner service computes them.
		return opSalesOrderInnerService.getNeedShieldingSoIds(roleId);
	}
	public Boolean addOrUpdateOpFinanceRate(OpFinanceRate value) {
		// True when the service reports more than zero affected rows.
		return opFinanceRateService.addOrUpdateOpFinanceRate(value) > 0;
	}
	public Boolean batchUpdateRate(OpFinanceRateVO value) {
		// The batch update returns the service's Boolean directly, unlike the single add and
		// delete, which compare a count with zero.
		return opFinanceRateService.batchUpdateRate(value) ;
	}
	public Boolean deleteOpFinanceRateById(Integer id) {
		// True when more than zero rows were deleted.
		return opFinanceRateService.deleteOpFinanceRateById(id) > 0;
	}
	public List<OpFinanceRate> getOpFinanceRateByParams(Map<String, Object> map) {
		return opFinanceRateService.getOpFinanceRateByParams(map);
	}
	public Double getRateByCurrency(String currencyName) {
		// Rate for one currency as a Double. mapFinanceRate returns BigDecimal rates keyed by
		// name.
		return opFinanceRateService.getRateByCurrency(currencyName);
	}
	public Map<String,BigDecimal> mapFinanceRate(){
		return opFinanceRateService.mapFinanceRate();
	}

	public Map<String,String> mapFinanceCurrencyCode(){
		return opFinanceRateService.mapFinanceCurrencyCode();
	}

	/**
	 * The source type goes in as the task id, then the main member, then the child member.
	 * Swapping the members reverses the direction of the merge.
	 */
	public Boolean mergeOpCouponSeq(Long mainMemberId,Long childMemberId,Long sourceType) {
		return opCouponSeqService.merge(sourceType,mainMemberId,childMemberId);
	}
    // #############################################################################
    // ##############33#PO##########################################################
    // #############################################################################
	public void batchAddFinanceBudget(List<OpFinanceBudget> opFinanceBudgetList) {
		// Finance budget writes and queries all go through opFinanceBudgetService; addOrUpdate
		// returns its int.
		opFinanceBudgetService.batchAddFinanceBudget(opFinanceBudgetList);
	}
	public int addOrUpdateFinanceBudget(OpFinanceBudget value) {
		return opFinanceBudgetService.addOrUpdateFinanceBudget(value);
	}

	public List<OpFinanceBudgetVO> queryFinanceBudgetVOListByParams(OpFinanceBudgetCond cond) {
		return opFinanceBudgetService.queryFinanceBudgetVOListByParams(cond);
	}
	public List<OpFinanceBudgetVO> getBudgetListAndNameByParams(OpFinanceBudgetCond cond) {
		return opFinanceBudgetService.getBudgetListAndNameByParams(cond);
	}

	public void inseretPo_poPlan(OpFinanceBudgetCond poPlanCond) {
		opFinanceBudgetService.inseretPo_poPlan(poPlanCond);
	}
	public void savePackageDeclaration(OpSoPackageDeclaration packageDeclaration, OpSoPackage opSoPackage) {
		// Updates the declaration and the package together through the declaration service.
		opSoPackageDeclarationService.updatePackageDeclarationAndSoPackage(packageDeclaration, opSoPackage);
	}
	public OpSoPackage findPackageById(Long packageId) {
		// Package lookups by id and by code through opSoPackageService; both return raw rows.
		return opSoPackageService.findPackageById(packageId);
	}
	public OpSoPackage findPackageByCode(String packageCode) {
		return opSoPackageService.findPackageByCode(packageCode);
	}
	public int updateOpSoPackageById(OpSoPackage opSoPackage) {
		// Same service call as updateOpSoPackage above; both update a package row through the
		// inner service.
		return opSalesOrderInnerService.updateOpSoPackage(opSoPackage);
	}
	public void updateHaitaoPackageStatus(OpSoPackage opSoPackage,OpEBondenPackage opEBondenPackage){
		// Haitao package status changes and the post-push processing both take the package and its
		// e-bonded record; the second also takes the customs declaration trace.
		opSalesOrderInnerService.updateHaitaoPackageStatus(opSoPackage,opEBondenPackage);
	}
	public void haitaoPackageProcessAfterPush(OpSoPackage opSoPackage,OpEBondenPackage opEBondenPackage,
			OpHaitaoCustomsDeclarationTrace opHaitaoCustomsDeclarationTrace){
		opSalesOrderInnerService.haitaoPackageProcessAfterPush(opSoPackage,opEBondenPackage,opHaitaoCustomsDeclarationTrace);
	}
	public List<OpSoPackageDeclaration> getPackageDeclarationByCondition(OpSoPackageDeclarationExample opSoPackageDeclarationExample) {
		// Declaration queries by example, newest state, newest time per package, and oversea
		// packages by express number.
		return opSoPackageDeclarationService.selectByExample(opSoPackageDeclarationExample);
	}
	public List<OpSoPackageDeclaration> selectNewestPackageStateByExample(OpSoPackageDeclarationExample example) {
		return opSoPackageDeclarationService.selectNewestPackageStateByExample(example);
	}

	public List<OpSoPackageDeclaration> selectNewestPackageTimeByPackageId(OpSoPackageDeclaration cond) {
		return opSoPackageDeclarationService.selectNewestPackageTimeByPackageId(cond);
	}

	public List<OpSoPackageDeclaration> findOverseaPackageByCode(String expressNo) {
		return opSoPackageDeclarationService.findOverseaPackageByCode(expressNo);
	}

	public Boolean newReceiveSO(MktReceiveOrderVO groupOrderVO) {
		// Creates a receive order through the inner service; the receive-order reads below go to
		// mktReceiveOrderService.
		return opSalesOrderInnerService.newReceiveSO(groupOrderVO);
	}

	public MktReceiveOrder findBySalesOrderId(Long salesOrderId) {
		return mktReceiveOrderService.findBySalesOrderId(salesOrderId);
	}

	public List<MktReceiveOrder> findMktReceiveOrderBySalesOrderIdList(List<Long> salesOrderIdList) {
		return mktReceiveOrderService.findBySalesOrderIdList(salesOrderIdList);
	}

	public Pagination<OpSalesOrderVO> findReceiveOrderVOByCond(OpSalesOrderCond cond) {
		// Receive-order page and count take the same OpSalesOrderCond.
		return mktReceiveOrderService.findReceiveOrderVOByCond(cond);
	}
	

	public Integer countReceiveOrderVOByCond(OpSalesOrderCond cond) {
		return mktReceiveOrderService.countReceiveOrderVOByCond(cond);
	}

	public int lastAuditReceiveOrder(MktReceiveOrderVO mktReceiveOrderVO, boolean isPass) throws Exception{
		// Calls the service's auditReceiveOrder with isPass unchanged; declares throws Exception.
		return mktReceiveOrderService.auditReceiveOrder(mktReceiveOrderVO, isPass);
	}

	public int updateMktReceiveOrderBySalesOrderId(MktReceiveOrder record) {
		// Updates the receive order matched by its sales order id and returns the service's int.
		return mktReceiveOrderService.updateBySalesOrderId(record);
	}

    /**
     * 新增补发订单
     * @param roeParams 补发订单信息
     * @param operId 操作人员id
     * @param operName 操作人员姓名
     */
    public Boolean newReplenishSo(OpReplenishVO roeParams, Long operId, String operName) throws Exception {
        // Replenish orders are created with the operator's id and name, and audited with an
        // auditor id, through opReplenishService.
        return opReplenishService.addReplenishSo(roeParams, operId, operName);
    }


    /**
     * 通过原始订单id获取对应补发订单
     * @param soId 原始订单id
     */
    public OpReplenish getReplenishBySoId(Integer soId) throws Exception {
        return opReplenishService.getOpReplenishBySoId(soId);
    }

    /**
     * 补发订单审核
     * @param opReplenish 审核信息
     * @param auditorId 审核人员id
     */
    public Boolean auditOpReplenishSo(OpReplenish opReplenish, Long auditorId) throws Exception {
        return opReplenishService.auditOpReplenishSo(opReplenish, auditorId);
    }

	public OpSoPackage findSoPackageByPackageCode(String packageCode) {
		// Raw package row by code from the inner service.
		return opSalesOrderInnerService.findSoPackageByPackageCode(packageCode);
	}

	public List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeList(Long soPackageSkuId) {
		// Two overloads: one by a single package SKU id, one by a list.
		// getPackageSkuCustomizationContentMap passes package SKU ids to the list form.
		return  opSoPackageService.findOpSoPackageSkuCustomizeList(soPackageSkuId);
	}

	public List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeList(List<Long> packageIdList) {
		return  opSoPackageService.findOpSoPackageSkuCustomizeList(packageIdList);
	}

	public boolean addPointByPackage(OpSoPackage opSoPackage) throws Exception{
		// Calls addPointBySO with the package; declares throws Exception.
		return opSalesOrderInnerService.addPointBySO(opSoPackage);
	}

	public Integer updateHtPackageStatus(OpSoPackage opSoPackage) throws Exception{
		// Returns the inner service's Integer and declares throws Exception.
		return opSalesOrderInnerService.updateHtPackageStatus(opSoPackage);
	}

	public OpPresaleVO findBySkuAndChannel(String skuCode, Integer channelType) {
		// Presale lookup by SKU and channel type through the presale service.
		return opPresaleService.findBySkuAndChannel(skuCode, channelType);
	}

	public Pagination<OpSoPackageVO> findSoPackageLogisticsByCond(OpSoPackageCond cond) {
		// Logistics page and list take the same OpSoPackageCond; traces are looked up by express
		// number.
		return opSalesOrderInnerService.findSoPackageLogisticsByCond(cond);
	}
	
	public List<OpSoPackageVO> listSoPackageLogisticsByCond(OpSoPackageCond cond) {
		return opSalesOrderInnerService.listSoPackageLogisticsByCond(cond);
	}
	
	public List<OpExpressTrace> findLogisticsExpressTraceByCond(String expressNo) {
		return opSalesOrderInnerService.findLogisticsExpressTraceByCond(expressNo);
	}
	

	/**
	 * 我的信息-会员信息-清空指定会员
	 */
	public Boolean resetMember(String loginId) throws Exception {
		// Resets the member found by login id through the member manage service; declares throws
		// Exception.
		return opMemberManageService.resetMember(loginId) ;
	}

	/**
	 * 会员导入-给导入的会员发放优惠券
	 */
	public String sendMemberCouponByMember(List<Long> ids) {
		// Returns the String result the cron service reports for sending coupons to the given
		// members.
		return opCronService.sendMemberCouponByMember(ids) ;
	}

	public List<OpReturnRequestExportVO> listReturnRequestByCondition(OpReturnRequestNewCond opReturnRequestNewCond) {
		// Export rows for return requests, listed by the same condition type the paged queries
		// use.
		return opReturnRequestService.listByCondition(opReturnRequestNewCond);
	}

	public Pagination<OpSalesOrderVO> findWmsConsumableReceiveByCondPage(OpSalesOrderCond opSalesOrderCond) {
		// Consumable receive orders, their detail rows and receive-order rows go through the inner
		// service.
		return opSalesOrderInnerService.findWmsConsumableReceiveByCondPage(opSalesOrderCond);
	}

	public int addConsumableReceiveDetail(WhWmsConsumableDetail consumableDetail){
		return opSalesOrderInnerService.addConsumableReceiveDetail(consumableDetail);
	}


	public int addMktReceiveOrder(MktReceiveOrder mktReceiveOrder) {
		return opSalesOrderInnerService.addMktReceiveOrder(mktReceiveOrder);
	}

	public List<WhWmsConsumableDetailVO> findConsumableReceiveDetailByCond(
			WhWmsConsumableDetailCond consumableCond) {
		return opSalesOrderInnerService.findConsumableReceiveDetailByCond(consumableCond);
	}

	public void refreshMDData() throws Exception {
    	// Refreshes cached MD data through opRefreshRedisService; declares throws Exception.
    	opRefreshRedisService.refreshMDData();
	}

	/**
	 * 根据packageId，查询该包裹下的，当月发货时间的商品
	 */
	public List<OpSoPackageSku> findMonthSendSkuByPId(Long packageId) {
		// Lists the package's SKUs sent in the current month, as the inner service selects them.
		return opSalesOrderInnerService.findMonthSendSkuByPId(packageId);
	}


	public void cronPackageStockOut() {
		// Runs the cron stock-out through the cron service with no arguments.
		opCronService.cronPackageStockOut();
	}

	public List<OpCouponCode> selectCouponCodeByMemberIds(List<Long> memberIdList) {
		// Coupon codes by member ids, by member and source type, deletion by ids, and marking
		// codes invalid.
		return opCouponCodeService.selectCouponCodeByMemberIds(memberIdList);
	}

	public List<OpCouponCodeVO> selectCouponCodeByMemberId(Long memberId, Long sourceType) {
		return opCouponCodeService.selectCouponCodeByMemberId(memberId,sourceType);
	}

	public Boolean deleteCouponCodeByIdList(List<Long> mainCouponCodeIdList) {
		return opCouponCodeService.deleteByIdList(mainCouponCodeIdList);
	}

	public Boolean insertCouponSeqList(List<OpCouponSeqVO> opCouponSeqVOList) {
		// Inserts usage records in a batch; selectUsedCodeByMemberId reads them back per member.
		return opCouponSeqService.createList(opCouponSeqVOList);
	}

	public Boolean updateInvalid(List<OpCouponCode> updateOpCouponCodeList) {
		return opCouponCodeService.updateInvalid(updateOpCouponCodeList);
    }

	public List<OpCouponCode> selectByExample(OpCouponCodeExample example) {
		return opCouponCodeService.selectByExample(example);
	}

	public List<OpCouponSeq> selectUsedCodeByMemberId(Long memberId) {
		return opCouponSeqService.selectUsedCodeByMemberId(memberId);
	}

	public List<EcpSalesPushLogVO> findByCond(OpEcpPushErrorCond cond) {
		// ECP push error log queries by condition, and adding a remark to a log entry.
		return opEcpOrderService.findByCond(cond);
	}

	public int addEcpSalesPushLogRemark(String remark, String type, String param) {
		return opEcpOrderService.addEcpSalesPushLogRemark(remark, type, param);
	}

    public boolean ifPaidOrder(String channelCode, String memberCode) {
        // Same swapped argument order as ifFirtOrder: the service receives memberCode first.
        boolean res = opSalesOrderInnerService.ifPaidOrder(memberCode, channelCode);
        return res;
    }


	public Integer sumPanicBuyLimitAmount(Date dateOfStart, Date dateOfExpire, String memberCode, String skuCode) {
		// Both bounds become text in yyyy-MM-dd HH:mm:ss form before the query, so milliseconds
		// are dropped and the service receives strings, not dates.
		String dateOfStartStr = DateUtil.format(dateOfStart, "yyyy-MM-dd HH:mm:ss");
		String dateOfExpireStr = DateUtil.format(dateOfExpire, "yyyy-MM-dd HH:mm:ss");

		return opSalesOrderService.sumPanicBuyLimitAmount(dateOfStartStr, dateOfExpireStr, memberCode, skuCode);
	}

	public List<SPresaleInstallVO> findOpPresaleInstallByParams(SPresaleInstallQueryDTO queryCond) {
		// Presale install cards are queried with an SPresaleInstallQueryDTO and saved with the
		// user's id and name.
		return opPresaleService.findOpPresaleInstallByParams(queryCond);
	}

    /**
     * 新增或编辑预售安装卡
     */
	public Integer createOrUpdatePreInstall(OpPresaleInstall opPresaleInstall, Long userId, String userName) {
		return opPresaleService.createOrUpdatePreInstall(opPresaleInstall, userId, userName);
	}

	public OpSoPackageDeliveryInfo findPackageDeliveryInfoByPackageId(Long soPackageId) {
		// Single delivery info by package id. The list overload below returns VOs for many
		// packages.
		return opSalesOrderInnerService.findPackageDeliveryInfoByPackageId(soPackageId);
	}

	public List<OpSoPackageDeliveryInfoVO> listPackageDeliveryInfoByPackageId(List<Long> soPackageIdList) {
		return opSalesOrderInnerService.findPackageDeliveryInfoByPackageId(soPackageIdList);
	}

	public Integer crossBorderFailTogether(Long id) {
		// Returns the package service's Integer for the package id.
		return opSoPackageService.crossBorderFailTogether(id);
	}

	public List<OpSoPackage> findHaiTaoNotMakePackage() {
		// Haitao packages not yet made and not yet stocked out come from two package-service
		// queries.
		return opSoPackageService.findHaiTaoNotMakePackage();
	}
	public List<OpSoPackage> findHaiTaoNotStockOutPackage() {
		return opSoPackageService.findHaiTaoNotStockOutPackage();
	}

	/**
	 * 我的优惠券-优惠券发放-提醒过期
	 */
	public int remindCouponExpiration(Date startTime,int deltaDays) {
		// The caller chooses the start time and window. The no-argument remindCouponExpiration
		// further down fixes both to three days ahead.
		return opCouponService.remindCouponExpiration(startTime,deltaDays) ;
	}

	public List<OpReturnReason> findOpReturnReason(Map<String, Object> paramMap) {
		// Return reasons are selected by a parameter map.
		return opReturnRequestService.findOpReturnReason(paramMap);
	}

	public Integer saveLabel(OpLabelVO opLabelVO) {
		// Label save, find by id, single label, campaign search, batch approval and approval scope
		// all go to opLabelService.
		return opLabelService.saveLabel(opLabelVO);
	}

    public OpLabelVO findById(Integer labelId) {
        return opLabelService.findById(labelId);
    }

    public OpLabel findLabelOne(Long labelId) {
        return opLabelService.findLabelOne(labelId);
    }

    /**
     * 根据活动名称/活动ID,查询可以正在创建的创造
     */
    public List<CampaignVO> findCampaignByNameOrId(String nameOrId) {
        return opLabelService.selectCampaignByNameOrId(nameOrId);
    }

    /**
     * 批量审批标签
     *
     * @param opLabelApprovalParamsVO
     */
    public void batchApprovalLabel(OpLabelApprovalParamsVO opLabelApprovalParamsVO) throws Exception {
        opLabelService.batchApprovalLabel(opLabelApprovalParamsVO);
    }

    public List<OpLabelScopeVO> getApprovalScope(SearchLabelsDTO searchLabelsDTO) {
        return opLabelService.getApprovalScope(searchLabelsDTO);
    }

    public OpLabelScope getLabelScopeByScopeId(Integer scopeId) {
        return opLabelService.getLabelScopeByScopeId(scopeId);
    }

    /**
     * 根据主订单号查询该订单已退款金额
     *
     * @return
     */
    public OpSalesOrderVO findTotalReturnAmountBySoId(OpSalesOrderVO so) {
        // Takes the order VO and returns the VO the return service fills with its refunded total.
        return opReturnRequestService.findTotalReturnAmountBySoId(so);
    }

    /**
     * 重新上传商品图片
     *
     * @param packageSkuId
     * @param urlImgs 商品图url多个;分割
     * @return
     */
    public Boolean reUploadSkuImg(Integer packageSkuId, String urlImgs) {
        // Image URLs arrive as one string separated by semicolons and are passed unchanged.
        return opReturnRequestService.reUploadSkuImg(packageSkuId, urlImgs);
    }

    /**
     * 根据交易单明细ID,批量查询组合订单中交易单明细 OpSalesOrderCombination列表
     * @param spvIds
     * @return
     */
    public List<OpSalesOrderCombination> findOpSalesOrderCombinationBySpvIds(List<Long> spvIds) {
        // Combination rows for the given SKU price version ids, from opSalesOrderService.
        List<OpSalesOrderCombination> list = opSalesOrderService.findOpSalesOrderCombinationBySpvIds(spvIds);
        return list;
    }

    /**
     * Hands out the CPS order service directly; the facade wraps none of its methods.
     */
    public OpCpsOrderService getOpCpsOrderService() {
        return opCpsOrderService;
    }
    /**
     * 转为预售订单 查询是否存在异常商品
     * @return
     */
    public List<AbnormalCommodityEmailVO> findAbnormalCommodity(String packageCode,Long poPlanLineId){
        // Abnormal and exception SKUs for presale emails come from three presale-service queries.
        return opPresaleService.findAbnormalCommodity(packageCode,poPlanLineId);
    }

    public List<AbnormalCommodityEmailVO> findInvExceptionSku(String packageCode) {
        return opPresaleService.findInvExceptionSku(packageCode);
    }
    public List<AbnormalCommodityEmailVO> findPjPreSaleEmail(String packageCode, String code) {
        return opPresaleService.findPjPreSaleEmail(packageCode,code);
    }

    public OpMemberVO findOpMemberVOByCode(String code) {
        // Looks up by code with showAll set and converts the first match through toMemberVO; no
        // match returns null.
        MemberQueryCondDTO cond = new MemberQueryCondDTO();
        cond.setCode(code);
        cond.setShowAll(true);
        List<MemberVO> list = memberQueryService.getByCond(cond);
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }
        return this.toMemberVO(list.get(0));
    }

    public List<OpLableSocpeProdVO> findScopeProdByScopeId(Integer scopeId, RowBounds rowBounds) {
        // Scope products are paged with MyBatis RowBounds passed through to the label service.
        return opLabelService.findScopeProdByScopeId(scopeId, rowBounds);
    }

    public List<OpLabelScopeDetail> findDetailsByScopeId(Integer scopeType,Integer scopeId){
        return opLabelService.findDetailsByScopeId(scopeType,scopeId);
    }


    //赠品订单随货单使用
    public List<MktGiftSamplePrintPdfVO> findGiftSampleOrderPdfPrint(OpSalesOrderCond cond){
        // Gift sample print data for the given order condition.
        return opSalesOrderInnerService.findGiftSampleOrderPdfPrint(cond);
    }

    /**
     * @param opSalesOrderVO
     * @param skuVO
     * @return
     */
    public Date setRedisCustomizeTypeVO(com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO opSalesOrderVO,
            com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO skuVO){
        // The parameter types are written in full because OpSalesOrderVO and OpSoPackageSkuVO from
        // the vo package are already imported under those simple names.
        return commOrderAdapterService.setRedisCustomizeTypeVO(opSalesOrderVO,skuVO);
    }

    /**
     * @param planedDeliveryDate
     * @param customizeType
     * @return
     */
    public CustomizeTypeVO setRedisCustomizeTypeVO(Date planedDeliveryDate,int customizeType){
        // Overload that builds the customize type from a planned date and a type code, without
        // order objects.
        return commOrderAdapterService.setRedisCustomizeTypeVO(planedDeliveryDate,customizeType);
    }

    //预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------开始
    /**
     * 关闭超过预售结束日期，所有未支付订单 增加缓存锁，防并发处理
     */
    public List<Long> closeOutDatePresale() {
        // Returns the ids the presale service reports from closing out-of-date presales.
        return opPresaleService.closeOutDatePresale();
    }

    /**
     * 转换预售sku为正常sku
     */
    public void convertPresaleSkus() {
        // Each waiting presale is converted on its own. A failure is printed and the loop goes on,
        // so one bad presale does not block the others.
        List<Long> presaleIds = opPresaleService.findWaitConvertPresaleId();
        for (Long presaleId : presaleIds) {
            try {
                opPresaleCronService.convertPresaleSku(presaleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分配商品库存
     */
    public void allotInv() {
        // Same per-presale isolation as convertPresaleSkus, but a failure is logged only as the
        // exception's toString, without a stack trace.
        List<Long> presaleIds = opPresaleService.findWaitAllotPresaleId();
        LOGGER.info("allotInv-->presaleIds:{}", presaleIds);
        for (Long presaleId : presaleIds) {
            try {
                opPresaleService.allotInv(presaleId);
            } catch (Exception e) {
                LOGGER.error(e.toString());
            }
        }
    }

    /**
     * 收敛派单：将预售未支付的订单 派单方式变为 仓库派单（之前是即时派单）
     */
    public void automaticConvergence() {
        // Passes null, leaving the choice of orders to the presale service.
        opPresaleService.automaticConvergence(null);
    }
    /**
     * 发送  发给买手的邮件
     */
    public void sendPreSaleEmailToBuyer() {
        // Each call has its own try block, so a failure of the "1" call is logged and the "2"
        // call still runs.
        try {
            opPresaleCronService.sendPreSaleEmailToBuyer("1");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        try {
            opPresaleCronService.sendPreSaleEmailToBuyer("2");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * 海淘订单-物流--异常发电子邮件给负责买手
     */
    public void sendHtOrderUnusualEmailToBuyer() {
        // Each call has its own try block, so a failure of the "1" call is logged and the "2"
        // call still runs.
        try {
            // Same two-call pattern as sendPreSaleEmailToBuyer, here for Haitao logistics
            // exceptions.
            opHaiTaoOrderService.sendHtOrderUnusualEmailToBuyer("1");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        try {
            opHaiTaoOrderService.sendHtOrderUnusualEmailToBuyer("2");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
    //预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------//预售相关---------------结束

    public void autoGetExpressTrace() {
        // A blank condition narrowed by the helper below: configs not subscribed through the KD100
        // type and not finished or cancelled. An empty result logs and returns.
        List<OpExpressConfig> opExpressConfigs = listNoKd100OpExpressConfigByCond(new OpExpressConfigCond());
        if (EmptyUtil.isEmpty(opExpressConfigs)) {
            LOGGER.info("自动拉取快递轨迹 autoGetExpressTrace.json 没有待处理的信息");
            return ;
        }

        LOGGER.info("自动拉取快递轨迹 autoGetExpressTrace.json size[{}]", opExpressConfigs.size());
        // 根据 快递单号 排重
        Map<String, OpExpressConfig> expressNoMap = opExpressConfigs.stream().collect(Collectors.toMap(OpExpressConfig::getCode, v->v, (k1, k2)->k1));
        expressNoMap.forEach((k, v) -> {
            // The job is only submitted here and runs on taskExecutor, so this catch sees
            // submission errors, not failures inside the job.
            try {
                autoGetExpressTraceTask(v);
            } catch (Exception e) {
                LOGGER.error("自动拉取快递轨迹 autoGetExpressTrace.json 处理异常 expressConfig[{}], errMsg[{}]", JSON.toJSONString(v), e.getMessage());
            }
        });

    }

    public boolean openNewOpExpressConfigFlag(){
        // True only when the config entry exists and its value is exactly the string 1; an absent
        // entry, a null value or any other text gives false.
        CommGlobalConfigVO commGlobalConfigVO = commGlobalConfigService.findConfigByKey("openNewOpExpressConfigFlag");
        if(commGlobalConfigVO!=null&&commGlobalConfigVO.getConfigValue()!=null&&commGlobalConfigVO.getConfigValue().equals("1")){
            return true;
        }
        return false;
    }

    // 获取 快递100里面没有订阅的 或 配置里面不订阅的数据
    private List<OpExpressConfig> listNoKd100OpExpressConfigByCond(OpExpressConfigCond cond){
        // 快递100里面没有订阅的
        cond.setNotInSubscribeTypes(Arrays.asList(OpExpressConfigVO.SUBSCRIBE_TYPE_NO_SUBSCRIBE, OpExpressConfigVO.SUBSCRIBE_TYPE_KD100));
        // 非完结、非中止的
        cond.setNotInStatusList(Arrays.asList(OpExpressConfigVO.STATUS_FINISH, OpExpressConfigVO.STATUS_CANCEL));
        // The caller's condition object is changed: both exclusion lists are set on it before the
        // query.
        return this.findNeedSubscribeExpressCode(cond);
    }

    private  void autoGetExpressTraceTask(OpExpressConfig expressConfig) {
        // execute queues the job on the pool and returns at once.
        taskExecutor.execute(new ExpressTraceJob(expressConfig));
    }

    /**
     * 处理 单据开单信息 开单成功后立即开始自动拉取物流消息
     * @param expressNo 单号
     */
    public void processDispatchBillExpressTrace(String expressNo){
        // An empty express number does nothing. Otherwise the configs with this code that pass the
        // same exclusions are each submitted, without the de-duplication autoGetExpressTrace
        // applies.
        if(EmptyUtil.isEmpty(expressNo)){
            return ;
        }
        OpExpressConfigCond cond = new OpExpressConfigCond();
        cond.setCode(expressNo);
        List<OpExpressConfig> opExpressConfigs = listNoKd100OpExpressConfigByCond(cond);
        if(CollectionUtils.isNotEmpty(opExpressConfigs)){
            LOGGER.info("processDispatchBillExpressTrace expressNo={}, opExpressConfigs.size={}", expressNo, opExpressConfigs.size());
            opExpressConfigs.forEach(this::autoGetExpressTraceTask);
        }
    }


    /**
     * @description: 消息推送 --- 优惠券到期前提醒
     *              优惠券到期前三日提醒
     * */

    public int remindCouponExpiration()  {
        int DELTA_DAYS = 3; //前3天
        // The target is now plus three days, and the same 3 is passed as the window; a run at noon
        // targets noon three days later.
        Date expireTime = com.ixdeto.support.util.DateUtil.add(new Date(), Calendar.DAY_OF_YEAR, DELTA_DAYS);
        int successCount = opCouponService.remindCouponExpiration(expireTime, DELTA_DAYS);
        return successCount;
    }


    /**
     * @description: CRM会员中心 -- 发放优惠券 定时任务
     *
     * */

    public void cronSendMemberCoupon() {
        // Sending and checking coupon sends are two separate cron-service calls, exposed as two
        // jobs.
        opCronService.cronSendMemberCoupon();
    }


    /**
     * @description: CRM会员中心 -- 发放优惠券----验证发放结果
     *
     * */
    public void cronSendMemberCouponCheck() {
        opCronService.cronCheckSendLog();
    }


    /**
     * CRM会员中心 -- 会员等级通知 定时任务-----会员升级发送消息
     * 获取八天前升级的会员等级记录，并分页发送消息
     * */
    public void cronSendMessageMemberLevelUpgrade() {
        //查询八天前当日的会员等级升级记录
        String eightDaysAgo = DateTool.date2String(DateTool.addDays(new Date(), -8), "yyyy-MM-dd");
        // The window is the whole day eight days back, from 00:00:00 to 23:59:59, built from a
        // yyyy-MM-dd string.
        Date startAt = DateTool.string2Date(eightDaysAgo + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Date endAt = DateTool.string2Date(eightDaysAgo + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        //升级  type---》 0
        MemberLevelRecordCondDTO levelRecordCronCond = new MemberLevelRecordCondDTO();
        levelRecordCronCond.setLevelType(0);//设置级别为：升级
        levelRecordCronCond.setStartAt(startAt);
        levelRecordCronCond.setEndAt(endAt);
        // Unlike the degrade and expire jobs, nothing is caught here, so a failing count or page
        // query stops the job and reaches the caller.
        int count = opCronService.findMemberLevelRecordCount(levelRecordCronCond);
        LOGGER.info("定时任务会员升级发送消息 count ={}", count);
        int pageSize = 20;
        levelRecordCronCond.setPageSize(pageSize);
        // The page count is the ceiling of count/pageSize. 45 records give 45/20 = 2 with
        // remainder 5, so 3 pages; 40 give exactly 2; 0 gives 0 and the loop does not run.
        int endOffer = (count % pageSize == 0) ? (count / pageSize) : (count / pageSize) + 1;
        for (int currentPage = 1; currentPage <= endOffer; currentPage++) {
            levelRecordCronCond.setCurrentPage(currentPage);
            List<MemberLevelRecordVO> memberLevelRecords = opCronService.findMemberLevelRecordList(levelRecordCronCond);
            if (CollectionUtils.isNotEmpty(memberLevelRecords)) {
                // Records are converted with the arguments 4 and 0; the degrade job uses the same
                // converter with 1 and 1. An empty conversion is not sent.
                List<MsgSingleVo> msgSingleVos = SendMessageMemberLevelutil.coverInterfaceVO(memberLevelRecords, 4, 0);
                LOGGER.info("定时任务会员升级发送消息 push msgSingleVos ={}", msgSingleVos.size());
                if (CollectionUtils.isNotEmpty(msgSingleVos)) {
                    msgSendService.sendInterfaceVO(msgSingleVos);
                }
            }
        }
    }


    /**
     * CRM会员中心 -- 会员等级通知 定时任务-----会员降级发送消息
     * 获取当天降级的会员等级记录，并分页发送消息
     * */

    public void cronSendMessageMemberLevelDegrade() {
        LOGGER.info("定时任务会员降级发送消息 定时任务  == start");
        try {
            //查询当日的会员等级降级记录
            String currentDay = DateTool.getCurrentDateYY_MM_DD();
            // Same day window and paging as the upgrade job, but for today and levelType 1. Any
            // exception is caught and logged, ending the run quietly.
            Date startAt = DateTool.string2Date(currentDay + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            Date endAt = DateTool.string2Date(currentDay + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            MemberLevelRecordCondDTO levelRecordCronCond = new MemberLevelRecordCondDTO();
            levelRecordCronCond.setLevelType(1);//设置级别为：降级
            levelRecordCronCond.setStartAt(startAt);
            levelRecordCronCond.setEndAt(endAt);
            int count = opCronService.findMemberLevelRecordCount(levelRecordCronCond);
            LOGGER.info("定时任务会员降级发送消息 count ={}", count);
            int pageSize = 20;
            levelRecordCronCond.setPageSize(pageSize);
            int endOffer = (count % pageSize == 0) ? (count / pageSize) : (count / pageSize) + 1;
            for (int currentPage = 1; currentPage <= endOffer; currentPage++) {
                levelRecordCronCond.setCurrentPage(currentPage);
                List<MemberLevelRecordVO> memberLevelRecords = opCronService.findMemberLevelRecordList(levelRecordCronCond);
                if (CollectionUtils.isNotEmpty(memberLevelRecords)) {
                    List<MsgSingleVo> msgSingleVosT = SendMessageMemberLevelutil.coverInterfaceVO(memberLevelRecords, 1, 1);
                    LOGGER.error(" == 定时任务会员降级发送消息 定时任务  == TIN msgSingleVosT={} ", msgSingleVosT.size());
                    if (CollectionUtils.isNotEmpty(msgSingleVosT)) {
                        msgSendService.sendInterfaceVO(msgSingleVosT);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("error == 定时任务会员降级发送消息 定时任务  == end e={} ", e);
        }
        LOGGER.info("定时任务会员降级发送消息 定时任务  == end");
    }

    /**
     * 到期前一个月发送消息
     * CRM会员中心 -- 会员等级通知 定时任务-----会员到期发送消息
     * 分页获取三十天内等级到期的会员，并发送消息
     * */
    public void cronSendMessageMemberLevelExpire() {
        LOGGER.info("定时任务会员等级到期发送消息 定时任务  == start");
        try {
            int pageSize = 20;
            int currentPage = 1;
            // Pages are fetched until an empty page comes back, not from a count, so the loop ends
            // only when the member service returns an empty list after the last page.
            List<MemberVO> opMembers = memberQueryService.getMemberExpireThirtyDayList(currentPage, pageSize);
            while (CollectionUtils.isNotEmpty(opMembers)) {
                //基于会员查询得到会长员等级到期模板
                List<MsgSingleVo> msgSingleVos = SendMessageMemberLevelutil.converSingleVOByOpMember(opMembers,  2);
                if (CollectionUtils.isNotEmpty(msgSingleVos)) {
                    msgSendService.sendInterfaceVO(msgSingleVos);
                }
                //得到模板 会员到期  1
                List<MsgSingleVo> msgSingleVosT = SendMessageMemberLevelutil.converSingleVOByOpMember(opMembers, 1);
                if (CollectionUtils.isNotEmpty(msgSingleVosT)) {
                    msgSendService.sendInterfaceVO(msgSingleVosT);
                }
                opMembers = memberQueryService.getMemberExpireThirtyDayList(++currentPage, pageSize);
            }
        } catch (Exception e) {
            LOGGER.error("error == 定时任务会员等级到期发送消息 定时任务  == end e={} ", e);
        }
        LOGGER.info("定时任务会员等级到期发送消息 定时任务  == end");
    }


    /**
     * 发送会员生日消息提醒
     *
     */
    public void cronSendBirthdayMessage() {
        try {
            LOGGER.info("发送会员生日消息提醒＝＝＝＝＝＝＝＝＝＝＝＝＝＝start");
            // Any failure of the birthday send is logged and swallowed, so the scheduler sees the
            // job end normally.
            opCronService.cronSendBirthdayMessage();
            LOGGER.info("发送会员生日消息提醒＝＝＝＝＝＝＝＝＝＝＝＝＝＝end");

        } catch (Exception ex) {
            LOGGER.error("发送会员生日消息提醒",ex);
        }
    }

	// 自动揽件
	public void autoCollectParcel() {
		LOGGER.debug("[自动揽件程序开始执行]OpPackageStatusFlowCron.autoCollectParcel begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		// tryLock returns false at once when another of the four lock-sharing jobs is running. The
		// pickup is then skipped for this run, and only the begin and end debug lines are logged.
		if (lock.tryLock()) {
			try {
				opSalesOrderInnerService.autoPickUpPackage();
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			} finally {
				// Unlocks in finally so that an exception from the pickup does not leave the
				// shared lock held and block the other jobs.
				lock.unlock();
			}
		}

		LOGGER.debug("[自动揽件程序执行结束]OpPackageStatusFlowCron.autoCollectParcel end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 自动签收
	public void autoSignPackage() {
		LOGGER.debug("[自动签收程序开始执行]OpPackageStatusFlowCron.autoSignPackage begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		// Same non-waiting lock pattern as autoCollectParcel, around automatic signing.
		if (lock.tryLock()) {
			try {
				opSalesOrderInnerService.autoSignPackage();
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			} finally {
				lock.unlock();
			}
		}

		LOGGER.debug("[自动签收程序执行结束]OpPackageStatusFlowCron.autoSignPackage end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 扫描超时的订单
	public void cronScanSalesOrderTimeOut() {
		// The cron wrappers below bracket one service call with debug lines carrying the time in
		// yyyy-MM-dd HH:mm:ss. They take no lock and let exceptions propagate, unlike
		// autoCollectParcel.
		LOGGER.debug("[扫描超时的订单]OpSalesOrderCron.cron begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opCronService.cronScanSalesOrderTimeOut();

		LOGGER.debug("[扫描超时的订单]OpSalesOrderCron.cron end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 扫描即将超时的订单
	public void cronScanSalesOrderWaitTimeOut() {
		LOGGER.debug("[扫描即将超时的订单]OpSalesOrderCron.cron begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opCronService.cronScanSalesOrderWaitTimeOut();

		LOGGER.debug("[扫描即将超时的订单]OpSalesOrderCron.cron end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 根据仓库指令同步退换货信息
	public void cronReturnOrExchange() {
		LOGGER.debug("[根据仓库指令同步退换货信息]OpSalesOrderCron.cron begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opCronService.cronReturnOrExchange();

		LOGGER.debug("[根据仓库指令同步退换货信息]OpSalesOrderCron.cron end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 未发货的包裹邮件通知
	public void cronReportNotYetDispatchedPackageYesterDay() {
		LOGGER.debug("[未发货的包裹邮件通知]OpSalesOrderCron.cronReportNotYetDispatchedPackageYesterDay begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		opCronService.cronReportNotYetDispatchedPackageYesterDay();

		LOGGER.debug("[未发货的包裹邮件通知]OpSalesOrderCron.cronReportNotYetDispatchedPackageYesterDay end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 海外购过期订单自动取消
	public void cutExpiredCrossBorderOrder() throws Exception {
		LOGGER.debug("[海外购过期订单自动取消]OpSalesOrderCron.cutExpiredCrossBorderOrder begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));

		// Declares throws Exception, so a failure reaches the scheduler after the begin line and
		// the end line is not logged.
		opReturnRequestService.cutExpiredCrossBorderOrder();

		LOGGER.debug("[海外购过期订单自动取消]OpSalesOrderCron.cutExpiredCrossBorderOrder end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

	// 自动制单
	@Deprecated
	public void autoMakePackage() {
		LOGGER.info("自动制单开始");
		List<OpSoPackage> list = opSalesOrderInnerService.findAutoMakeSalesPackage();
		for (OpSoPackage opSoPackage : list) {
			try {
				// A batch number is stamped per package from the current time to the millisecond,
				// so two packages made in the same millisecond share one.
				String batchNo = DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmssSSS");
				if (opSalesOrderInnerService.makePackage(opSoPackage.getId(), batchNo)) {
					// A success is logged as an operation record by operator 0, named 系统管理员, with
					// operation type 2. A false return from makePackage writes nothing and leaves
					// the package as is.
					CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
					commEntityOpRcd.setOperatorId(0L);
					commEntityOpRcd.setOperatorName("系统管理员");
					commEntityOpRcd.setOperationType(2);
					commEntityOpRcd.setOperationDesc("系统自动制单");
					commEntityOpRcd.setEntityName("OpSoPackage");
					commEntityOpRcd.setEntityId(opSoPackage.getId() + "");
					commEntityOperationRcdService.insertRcd(commEntityOpRcd);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the package is reloaded and autoMake is set to 1. An
				// OperationException with code OP0005 also sets isStock to 1, and both changes are
				// saved in one update.
				OpSoPackage opSoPackage1 = opSalesOrderInnerService.findSoPackageById(opSoPackage.getId());
				opSoPackage1.setAutoMake(1);
				if (e instanceof OperationException) {
					OperationException be = (OperationException) e;
					if ("OP0005".equals(be.getErrorCode())) {
						opSoPackage1.setIsStock(1);
					}
				}
				opSalesOrderInnerService.updateOpSoPackage(opSoPackage1);
			}
		}
		LOGGER.info("自动制单结束");
	}

	public List<OpFlowerDeliveryAutoAssignSalesOrderInfo> findFlowerDeliveryAutoAssignSalesOrderInfo() {
		// Supplies the order list that processflowerDeliveryAssign(list) consumes.
		return opSalesOrderInnerService.findFlowerDeliveryAutoAssignSalesOrderInfo();
	}

	public void processflowerDeliveryAssign(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> orderInfoList) {
		// A null or empty list returns at once.
		if (EmptyUtil.isEmpty(orderInfoList)) {
			return;
		}

		// Offline orders (channel type 1) are taken out of the list first and handled per store,
		// and their leftovers are appended to the same list. The list must therefore be
		// modifiable, and it changes during the call. An exception from this step is not caught
		// here and ends the run.
		processOffLineOrderInfo(orderInfoList);

		if (EmptyUtil.isNotEmpty(orderInfoList)) {

			// Orders are assigned in payment order, earliest first; a null payTime throws from the
			// comparator.
			Collections.sort(orderInfoList, new Comparator<OpFlowerDeliveryAutoAssignSalesOrderInfo>() {
				@Override
				public int compare(OpFlowerDeliveryAutoAssignSalesOrderInfo o1, OpFlowerDeliveryAutoAssignSalesOrderInfo o2) {
					return o1.getPayTime().compareTo(o2.getPayTime());
				}
			});

			for (OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo : orderInfoList) {
				// Each order is assigned on its own; a failure is printed and the rest continue.
				try {
					processflowerDeliveryAssign(orderInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 门店订单先由当前门店按其可配送量处理，剩余订单并入待分配列表
	private void processOffLineOrderInfo(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> orderInfoList) {
		List<OpFlowerDeliveryAutoAssignSalesOrderInfo> offLineList = filterOffLineOrderInfo(orderInfoList);
		if (EmptyUtil.isNotEmpty(offLineList)) {
			// Stores are keyed by dispatch warehouse code. Each must map to exactly one physical
			// warehouse, otherwise findStorePhysicalWarehouse throws OP0004 out of this method.
			Map<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> whGroupMap = groupByWhCode(offLineList);
			for (Map.Entry<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> entry : whGroupMap.entrySet()) {
				String dispatchWarehouseCode = entry.getKey();
				List<OpFlowerDeliveryAutoAssignSalesOrderInfo> storeOrderList = entry.getValue();
				WhPhysicalWarehouseVO phyWh = findStorePhysicalWarehouse(dispatchWarehouseCode);

				Iterator<OpFlowerDeliveryAutoAssignSalesOrderInfo> it = storeOrderList.iterator();

				Map<Long, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> storeFlowerDeliveryRecipeMap = new HashMap<>();
				while (it.hasNext()) {
					OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo = it.next();

					// The recipe id comes from the order's flower package, and an order with no
					// such package throws OP0004 here, outside any try. An order whose package has
					// no recipe gets a record marked as having no delivery rule and stays in
					// storeOrderList.
					Long flowerDeliveryRecipeId = getFlowerDeliveryRecipeId(orderInfo.getSalesOrderId(), orderInfo.getFlowerDeliverySkuCode());
					if (!NullUtil.isNotNull(flowerDeliveryRecipeId)) {
						saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "当前门店处理-无配送规则");
						continue;// 鲜花包裹没有配送规则
					}

					orderInfo.setFlowerDeliveryRecipeId(flowerDeliveryRecipeId);
					// Orders are grouped by recipe id in a HashMap, so recipes are visited in no
					// fixed order.
					List<OpFlowerDeliveryAutoAssignSalesOrderInfo> tmpList = storeFlowerDeliveryRecipeMap.get(flowerDeliveryRecipeId);
					if (NullUtil.isNull(tmpList)) {
						tmpList = new ArrayList<>();
						storeFlowerDeliveryRecipeMap.put(flowerDeliveryRecipeId, tmpList);
					}
					tmpList.add(orderInfo);
				}

				if (!storeFlowerDeliveryRecipeMap.isEmpty()) {
					for (Map.Entry<Long, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> recipeEntry : storeFlowerDeliveryRecipeMap.entrySet()) {
						List<OpFlowerDeliveryAutoAssignSalesOrderInfo> recipeOrderList = recipeEntry.getValue();
						try {
							OpFlowerDeliveryAutoAssignSalesOrderInfo oneStoreOderInfo = recipeOrderList.get(0);
							// The capacity lookup needs exactly one capacity row for the store's
							// physical warehouse, SKU and recipe, otherwise it throws; the catch
							// below prints the failure and moves to the next recipe.
							OpPhyWhCapacityVO whCapacity = findPhyWhCanAssigneQuantity(phyWh.getCode(), oneStoreOderInfo.getFlowerDeliverySkuCode(),
									oneStoreOderInfo.getFlowerDeliveryRecipeId());

							Integer whCanHandleQuantity = whCapacity.getCanAssigneQuantity() + storeOrderList.size();
							Integer storeHandleQuantity = Math.min(whCanHandleQuantity, storeOrderList.size());
							if (storeHandleQuantity > 0) {
								// removePreviouN takes orders from the front of storeOrderList,
								// shrinking it, and each order taken gets a record marked as
								// handled by the current store.
								List<OpFlowerDeliveryAutoAssignSalesOrderInfo> selfStoreOrderList = removePreviouN(storeOrderList, storeHandleQuantity);
								for (OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo : selfStoreOrderList) {
									saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "当前门店处理");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (EmptyUtil.isNotEmpty(storeOrderList)) {
						// Leftover store orders are appended to the caller's list once, after all
						// recipes, so they go through the regular assignment. The caller's list
						// must allow adding, and it grows during this call.
						orderInfoList.addAll(storeOrderList);
					}
				}
			}
		}
	}

	/**
	 * Removes and returns the first n elements in order, capped at the list size. [a, b, c] with n
	 * 2 returns [a, b] and leaves [c]; n 5 returns all three and leaves the list empty; n 0
	 * removes nothing. The list must support iterator removal.
	 */
	private List<OpFlowerDeliveryAutoAssignSalesOrderInfo> removePreviouN(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> list, Integer n) {
		List<OpFlowerDeliveryAutoAssignSalesOrderInfo> removeList = new ArrayList<>();
		Iterator<OpFlowerDeliveryAutoAssignSalesOrderInfo> iterator = list.iterator();
		int i = Math.min(n, list.size());
		while (iterator.hasNext() && i > 0) {
			OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo = iterator.next();
			removeList.add(orderInfo);
			iterator.remove();
			i--;
		}
		return removeList;
	}

	/**
	 * Needs exactly one physical warehouse for the logical warehouse code; zero or several both
	 * throw OP0004 naming the code.
	 */
	private WhPhysicalWarehouseVO findStorePhysicalWarehouse(String warehouseCode) {
		List<WhPhysicalWarehouseVO> list = sWhInfoService.findPhysicalWarehouseByWarehouseCode(warehouseCode);
		if (EmptyUtil.isEmpty(list) || list.size() > 1) {
			throw new OperationException("OP0004", String.format("[%s]查找物理仓异常", warehouseCode));
		}
		return list.get(0);
	}

	@Deprecated
	public void fixWarehouseStock() {
		String[] codes = { "SO0110040005430388" };
		List<String> orderCodes = new ArrayList<>();
		orderCodes.addAll(Arrays.asList(codes));
		for (String orderCode : orderCodes) {
			try {
				opSalesOrderService.fixWarehouseStock(orderCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Assigns one order's packages to a store. It loads the order's packages with details and
	 * drops cancelled-unsent ones and ones whose flower SKU quantity is 0. The first remaining
	 * package containing the flower SKU supplies the recipe id, firstRecipeId before recipeId.
	 * Candidate warehouses are those in the delivery district's city, nearest first, kept only if
	 * a capacity row exists. Every failed precondition throws OP0004.
	 */
	public boolean processflowerDeliveryAssign(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo) throws Exception {

		List<OpSoPackageVO> packageList = opSalesOrderInnerService.findSoPackageVOBySoId(orderInfo.getSalesOrderId(), true);
		removeCanceledPackage(packageList, orderInfo.getFlowerDeliverySkuCode());

		OpSoPackageVO flowerPackage = findOneFlowerPackage(packageList, orderInfo.getFlowerDeliverySkuCode());
		if (NullUtil.isNull(flowerPackage)) {
			throw new OperationException("OP0004", "无周送鲜花包裹");
		}

		if (NullUtil.isNotNull(flowerPackage.getFirstRecipeId())) {
			orderInfo.setFlowerDeliveryRecipeId(flowerPackage.getFirstRecipeId());
		} else if (NullUtil.isNotNull(flowerPackage.getRecipeId())) {
			orderInfo.setFlowerDeliveryRecipeId(flowerPackage.getRecipeId());
		} else {
			throw new OperationException("OP0004", "包裹无周送鲜花包裹ID");
		}

		List<WhPhysicalWarehouseVO> phyWhList = computeCanDeliveryPhysicalWarehouse(orderInfo);

		if (EmptyUtil.isEmpty(phyWhList)) {
			throw new OperationException("OP0004", String.format("配送地区所在城市无物理仓"));
		}
		List<String> phyWhCodes = new ArrayList<>();
		// With one candidate no geocoding is done. With several, computeDistance orders them
		// nearest first, and that order decides which store is tried first.
		if (phyWhList.size() == 1) {
			phyWhCodes.add(phyWhList.get(0).getCode());
		} else {
			List<String> sortPhyWhCodes = computeDistance(orderInfo, phyWhList);
			phyWhCodes.addAll(sortPhyWhCodes);
		}

		if (EmptyUtil.isEmpty(phyWhCodes)) {
			throw new OperationException("OP0004", String.format("配送范围无可配送物理仓"));
		}

		// 获取物理仓可配送量
		Map<String, Integer> phyWhCanAssigneQuantityMap = findPhyWhCanAssigneQuantity(orderInfo.getFlowerDeliverySkuCode(), phyWhCodes,
				orderInfo.getFlowerDeliveryRecipeId());

		// 过滤物理仓
		filterPhyWh(phyWhCodes, phyWhCanAssigneQuantityMap);

		// This second emptiness check catches the case where every candidate lacked a capacity row
		// and filterPhyWh removed it.
		if (EmptyUtil.isEmpty(phyWhCodes)) {
			throw new OperationException("OP0004", String.format("配送范围无可配送物理仓"));
		}
		// packageCodes holds every package left after removeCanceledPackage, so the order's
		// non-flower packages are assigned together with the flower package.
		List<String> packageCodes = new ArrayList<>();
		for (OpSoPackageVO p : packageList) {
			packageCodes.add(p.getCode());
		}
		orderInfo.setPackageCodes(packageCodes);

		boolean success = processflowerDeliveryPackageAssignStore(orderInfo, phyWhCodes, phyWhCanAssigneQuantityMap);
		return success;
	}

	/**
	 * Same package loading and filtering as processflowerDeliveryAssign, but it returns only
	 * recipeId and ignores firstRecipeId. The result can be null, which processOffLineOrderInfo
	 * treats as having no delivery rule.
	 */
	private Long getFlowerDeliveryRecipeId(Long salesOrderId, String flowerDeliverySkuCode) {
		List<OpSoPackageVO> packageList = opSalesOrderInnerService.findSoPackageVOBySoId(salesOrderId, true);
		removeCanceledPackage(packageList, flowerDeliverySkuCode);

		OpSoPackageVO flowerPackage = findOneFlowerPackage(packageList, flowerDeliverySkuCode);
		if (NullUtil.isNull(flowerPackage)) {
			throw new OperationException("OP0004", "无周送鲜花包裹");
		}
		return flowerPackage.getRecipeId();
	}


    /**
     * Tries physical warehouses in the given order and stops at the first that accepts the
     * packages. A warehouse with zero or negative capacity is skipped. Every code needs a map
     * entry, which filterPhyWh guarantees, since an absent entry would throw on intValue. A false
     * result moves on to the next warehouse. An OperationException with code OP0006 writes a
     * failure record, emails the out-of-stock list and returns false; other exceptions propagate.
     */
    private boolean processflowerDeliveryPackageAssignStore(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo, List<String> phyWhCodes, Map<String, Integer> phyWhCanAssigneQuantityMap) throws Exception {

        List<String> packageCodes = orderInfo.getPackageCodes();
        Map<String, String> whChannelMap = getWarehouseChannelMap();

        boolean isAllBeyondLimit = true;
        boolean autoAssignResult = false;
        for(String phyWhCode : phyWhCodes){
            Integer canAssignQuantity = phyWhCanAssigneQuantityMap.get(phyWhCode);
            if(canAssignQuantity.intValue() <= 0){
                continue;
            }
            isAllBeyondLimit = false;
            try {
                autoAssignResult = flowerDeliveryPackageAutoAssignStore(packageCodes, phyWhCode, whChannelMap);
                if(!autoAssignResult){
                    continue;
                }
                saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "成功");
                return true;
            } catch (Exception e) {
                if(e instanceof OperationException){
                    OperationException oe = (OperationException) e;
                    if("OP0006".equals(oe.getErrorCode())){
                        saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "包含非来单商品且门店没有库存导致分配失败");
                        sendFlowerDeliveryOutOfStockEmail(orderInfo);
                        return false;
                    }
                }
                throw e;
            }
        }

        /**
         * 所有实体仓均已超过可分配数量时,分配到第一个实体仓并发邮件通知
         */
        if(isAllBeyondLimit){
            // Fallback when no warehouse had spare capacity: the first, nearest code is used
            // anyway. A successful assignment emails the over-limit list, and the finally block
            // writes the outcome record whether the assignment succeeded, failed or threw.
            String firstPhyWh = phyWhCodes.get(0);
            boolean result = false;
            try {
                result = flowerDeliveryPackageAutoAssignStore(packageCodes, firstPhyWh, whChannelMap);
                if(result){
                    WhWarehouseVO wh = sWhInfoService.findDefaultOutNondefectiveWarehouseByPhyWhCode(firstPhyWh);
                    sendFlowerDeliveryBeyondLimitEmail(orderInfo, wh);
                }
                return result;
            } catch (Exception e) {
                throw e;
            } finally {
                saveFlowerDeliveryAssignRcd(orderInfo.getSalesOrderCode(), "随机选择门店分配：" + (result ? "成功" : "失败"));
            }
        }
        // Reached when some warehouse had capacity but every one returned false; no assignment
        // record is written in that case.
        return false;
    }

    public boolean forceNoMergePackage(Long packageId){
        // Marks one package so it is not merged, through the inner service.
        return opSalesOrderInnerService.forceNoMergePackage(packageId);
    }

    private void removeCanceledPackage(List<OpSoPackageVO> packageList, String flowerDeliverSkuCode) {
        // Filters in place. A package in the unsent-cancel status is removed, and so is one where
        // any line for the flower SKU has quantity 0. Each package's SKU list must be non-null,
        // and a null or empty package list is left alone.
        if(EmptyUtil.isNotEmpty(packageList)) {
            Iterator<OpSoPackageVO> iterator = packageList.iterator();
            while (iterator.hasNext()) {
                OpSoPackageVO p = iterator.next();
                /**
                 * 取消后未发货状态
                 */
                if(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(p.getPackageStatus())) {
                    iterator.remove();
                    continue;
                }
                for (OpSoPackageSkuVO ps : p.getOpSoPackageSkuVOList()) {
                    /**
                     * 鲜花商品数量为0的包裹
                     */
                    if(ps.getSkuCode().equals(flowerDeliverSkuCode) && ps.getQuantity().intValue() == 0) {
                        iterator.remove();
                        // The break after iterator.remove is needed, since removing the same
                        // package a second time would throw IllegalStateException.
                        break;
                    }
                }
            }
        }
    }


    private boolean flowerDeliveryPackageAutoAssignStore(List<String> packageCodes, String phyWhCode, Map<String, String> whChannelMap) throws Exception {

        // Maps the physical warehouse to its default non-defective outbound logical warehouse,
        // then to the channel that sells from it. Either step finding nothing returns false
        // without building tasks. Otherwise one task list is built for all package codes against
        // that channel, with a fixed third argument 1L.
        WhWarehouseVO wh = sWhInfoService.findDefaultOutNondefectiveWarehouseByPhyWhCode(phyWhCode);
        if(NullUtil.isNull(wh)){
            return false;
        }

        String distChannelCode = whChannelMap.get(wh.getCode());
        if(EmptyUtil.isEmpty(distChannelCode)){
            return false;
        }

        OpProduceTaskImpl opProduceTask = new OpProduceTaskImpl();
        List<OpProduceTask> taskList = opProduceTask.buildOpProduceTaskList(packageCodes, distChannelCode, 1l);
        return opProduceTaskService.flowerDeliveryPackageAutoAssignStore(taskList);
    }


    private void sendFlowerDeliveryBeyondLimitEmail(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo, WhWarehouseVO wh){

        try {
            String subjectStr = "周送鲜花超过限售数量";
            // Recipients come from the comma-separated config flower.delivery.beyond_limit; with
            // none, nothing is sent. Any failure while building or sending is printed and
            // swallowed, so the email never breaks the assignment.
            List<String> addresss = buildEmaillAddress("flower.delivery.beyond_limit");
            if(EmptyUtil.isEmpty(addresss)){
                return;
            }

            EmailVO emailVO = new EmailVO();
            emailVO.setToAddressList(addresss);
            emailVO.setSubject(subjectStr);

            StringBuilder buff = new StringBuilder();
            buff.append(String.format("已分配逻辑仓:[%s]%s<br/>", wh.getCode(), wh.getName()));
            buff.append(String.format("订单号:%s<br/>", orderInfo.getSalesOrderCode()));
            for(String packageCode : orderInfo.getPackageCodes()){
                buff.append(String.format("包裹号:%s<br/>", packageCode));
            }

            emailVO.setContent(buff.toString());
            boolean b = emailSendService.send(emailVO);
            LOGGER.info(subjectStr+"发送: "+b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendFlowerDeliveryOutOfStockEmail(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo){

        try {
            String subjectStr = "周送鲜花分配店送任务失败";
            // Same handling as the over-limit email, with recipients from
            // flower.delivery.out_of_stock and a body asking for manual assignment.
            List<String> addresss = buildEmaillAddress("flower.delivery.out_of_stock");
            if(EmptyUtil.isEmpty(addresss)){
                return;
            }

            EmailVO emailVO = new EmailVO();
            emailVO.setToAddressList(addresss);
            emailVO.setSubject(subjectStr);

            StringBuilder buff = new StringBuilder();
            buff.append("店送任务分配失败,请手动进行任务分配<br/>");
            buff.append(String.format("订单号:%s<br/>", orderInfo.getSalesOrderCode()));
            for(String packageCode : orderInfo.getPackageCodes()){
                buff.append(String.format("包裹号:%s<br/>", packageCode));
            }

            emailVO.setContent(buff.toString());
            boolean b = emailSendService.send(emailVO);
            LOGGER.info(subjectStr+"发送: "+b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> buildEmaillAddress(String configKey){
        // Splits the config value on commas without trimming: a value a,b gives [a, b], and a
        // space after a comma stays in the next entry. Returns null, not an empty list, when the
        // key is absent or its value is empty.
        CommGlobalConfigVO addressConfig = commGlobalConfigService.findConfigByKey(configKey);
        if(!NullUtil.isNull(addressConfig) && !EmptyUtil.isEmpty(addressConfig.getConfigValue())){
            String value = addressConfig.getConfigValue();
            String[] parts = value.split(",");
            List<String> list = new ArrayList<String>();
            for (String part : parts) {
                list.add(part);
            }
            return list;
        }
        return null;
    }

    private void filterPhyWh(List<String> phyWhCodes, Map<String, Integer> phyWhCanAssigneQuantityMap) {
        // Removes codes that have no entry in the capacity map. Codes mapped to zero or less are
        // kept, so the assignment fallback can still use them, and the kept codes stay in distance
        // order.
        Iterator<String> phyWhIterator = phyWhCodes.iterator();
        while (phyWhIterator.hasNext()) {
            String phyWhCode = phyWhIterator.next();
            Integer canAssignQuantity = phyWhCanAssigneQuantityMap.get(phyWhCode);
            if(NullUtil.isNull(canAssignQuantity)){
                phyWhIterator.remove();
            }
        }
    }

    private List<OpFlowerDeliveryAutoAssignSalesOrderInfo> filterOffLineOrderInfo(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> orderInfoList) {
        // Moves every order with channel type 1 out of the given list into a new list, keeping
        // order. The input must support iterator removal, and a null channel type throws on
        // intValue.
        Iterator<OpFlowerDeliveryAutoAssignSalesOrderInfo> it = orderInfoList.iterator();
        List<OpFlowerDeliveryAutoAssignSalesOrderInfo> offLineList = new ArrayList<OpFlowerDeliveryAutoAssignSalesOrderInfo>();
        while (it.hasNext()){
            OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo = it.next();
            if(orderInfo.getChannelType().intValue() == 1){
                offLineList.add(orderInfo);
                it.remove();
            }
        }
        return offLineList;
    }


    private Map<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> groupByWhCode(List<OpFlowerDeliveryAutoAssignSalesOrderInfo> orderInfoList) {
        // Groups by dispatch warehouse code, keeping the order within each group; the HashMap
        // gives no order between groups.
        Map<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>> map = new HashMap<String, List<OpFlowerDeliveryAutoAssignSalesOrderInfo>>();
        for(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo : orderInfoList){
            List<OpFlowerDeliveryAutoAssignSalesOrderInfo> tmpList =  map.get(orderInfo.getDispatchWarehouseCode());
            if(NullUtil.isNull(tmpList)){
                tmpList = new ArrayList<OpFlowerDeliveryAutoAssignSalesOrderInfo>();
                map.put(orderInfo.getDispatchWarehouseCode(), tmpList);
            }
            tmpList.add(orderInfo);
        }
        return map;
    }


    private Map<String, String> getWarehouseChannelMap() {
        // Keys are each channel's sales warehouse code and values the channel code. When two
        // channels share a warehouse, the later one in findAll's order wins. The map is rebuilt on
        // every call.
        List<OpChannelVO> channelList = mcOpChannelService.findAll();
        Map<String, String> channelWhMap = new HashMap<String, String>();
        if(EmptyUtil.isNotEmpty(channelList)){
            for(OpChannelVO channel : channelList){
                channelWhMap.put(channel.getWarehouseForSales(), channel.getCode());
            }
        }
        return channelWhMap;
    }


    private OpSoPackageVO findOneFlowerPackage(List<OpSoPackageVO> packageList, String flowerDeliverySkuCode) {
        // Returns the first package in list order that has any line with the SKU, or null when
        // there is none. flowerDeliverySkuCode must be non-null because equals is called on it.
        for(OpSoPackageVO p : packageList) {
            for (OpSoPackageSkuVO packageSku : p.getOpSoPackageSkuVOList()) {
                if(flowerDeliverySkuCode.equals(packageSku.getSkuCode())){
                    return p;
                }
            }
        }
        return null;
    }

    private Map<String, Integer> findPhyWhCanAssigneQuantity(String skuCode, List<String> phyWhcodes, Long flowerDeliveryRecipeId) {
        // Warehouses without a capacity row are simply absent from the map, which filterPhyWh
        // relies on.
        Map<String, Integer> map = new HashMap<>();
        List<OpPhyWhCapacityVO> list = opSoPackageService.findPhyWhCapacity(skuCode, phyWhcodes, flowerDeliveryRecipeId);
        if(EmptyUtil.isNotEmpty(list)){
            for(OpPhyWhCapacityVO capacity : list){
                map.put(capacity.getPhysicalWarehouseCode(), capacity.getCanAssigneQuantity());
            }
        }
        return map;
    }

    public OpPhyWhCapacityVO findPhyWhCanAssigneQuantity(String phyWhCode, String skuCode,
            Long flowerDeliveryRecipeId) {
        // Unlike the private map version, this needs exactly one capacity row. None throws OP0004
        // for an unset capacity limit, and more than one throws OP0004 for inconsistent data.
        List<OpPhyWhCapacityVO> list = opSoPackageService.findPhyWhCapacity(skuCode,
                Collections.singletonList(phyWhCode), flowerDeliveryRecipeId);

        if (EmptyUtil.isEmpty(list)) {
            throw new OperationException("OP0004", "未设置产能上限");
        }

        if (list.size() > 1) {
            throw new OperationException("OP0004", "产能上限数据异常");
        }

        OpPhyWhCapacityVO capacity = list.get(0);
        return capacity;
    }

    private List<WhPhysicalWarehouseVO> computeCanDeliveryPhysicalWarehouse(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo){
        // Candidates are every physical warehouse in any district of the city that contains the
        // order's district.
        CommDistrict orderDistrict = commAddressService.findDistrictById(orderInfo.getDistrictId().intValue());
        List<WhPhysicalWarehouseVO> phyWhList = findPhysicalWarehouseByCityId(orderDistrict.getCityId().longValue());
        return phyWhList;
    }


    private List<String> computeDistance(OpFlowerDeliveryAutoAssignSalesOrderInfo orderInfo, List<WhPhysicalWarehouseVO> phyWhList) {

        // Builds a structured address for the order and one for each warehouse, lets GeocoderUtil
        // compute distances and sort, and returns the warehouse codes in that sorted order.
        GeocoderAddressInfo orderAddress = new GeocoderAddressInfo();
        orderAddress.setAddress(getStructuredAddress(orderInfo.getDistrictId(), orderInfo.getDeliveryAddress()));

        List<GeocoderAddressInfo> phyWhAddressList = new ArrayList<>();
        for(WhPhysicalWarehouseVO phyWh : phyWhList){
            GeocoderAddressInfo phyWhAddress = new GeocoderAddressInfo();
            phyWhAddress.setCode(phyWh.getCode());
            phyWhAddress.setAddress(getStructuredAddress(phyWh.getCityId(), phyWh.getAddress()));
            phyWhAddressList.add(phyWhAddress);
        }

        List<GeocoderAddressInfo> sortList =  GeocoderUtil.computeDistanceThenSort(orderAddress, phyWhAddressList);
        List<String> phyWhCodeList = new ArrayList<String>();
        for(GeocoderAddressInfo addressInfo : sortList){
            phyWhCodeList.add(addressInfo.getCode());
        }
        return phyWhCodeList;
    }

    private String getStructuredAddress(Long districtId, String address){
        // Prefixes the district name to the street text with no separator, so district D with
        // address T gives DT. When the district lookup finds nothing, the bare address is used.
        CommDistrict orderDistrict = commAddressService.findDistrictById(districtId.intValue());
        if(NullUtil.isNotNull(orderDistrict)){
            return orderDistrict.getName()+address;
        }
        return address;
    }

    private List<WhPhysicalWarehouseVO> findPhysicalWarehouseByCityId(Long cityId){
        // Loads the city with the flag true and reads its district list, which must be non-null;
        // warehouses are then looked up for all those district ids.
        CommCity city = commAddressService.findCityById(cityId.intValue(), true);
        List<Long> districtIds = new ArrayList<>();
        for(CommDistrict cityDistrict : city.getDistrictList()){
            districtIds.add(cityDistrict.getId().longValue());
        }
        return sWhInfoService.findPhysicalWarehouseByDistrict(districtIds);
    }

    private void saveFlowerDeliveryAssignRcd(String orderCode, String desc){
        // Each call inserts a new record stamped with the current time. This code only inserts and
        // never updates these records.
        OpFlowerDeliveryAssignRcd rcd = buildAssignRcd(orderCode, desc);
        opFlowerDeliveryAssignRcdService.insert(rcd);
    }

    private OpFlowerDeliveryAssignRcd buildAssignRcd(String orderCode, String desc){
        OpFlowerDeliveryAssignRcd rcd = new OpFlowerDeliveryAssignRcd();
        rcd.setSalesOrderCode(orderCode);
        rcd.setAssignTime(DateUtil.getNow());
        rcd.setMark(desc);
        return rcd;
    }

	
	/**
	 * Runs every enabled strategy in turn. A failure while building one strategy's conditions
	 * is caught for that strategy, and later strategies still run. A failure while auditing
	 * one order is caught per order and does not stop the strategy.
	 */
	public void autoTrialOrder(){
		LOGGER.info("自动审单开始");
		//查询自动审单策略
		List<OpAutoOrderConfiguration> opAutoOrderConfigurationList  = opAutoTrialOrderService.selectAutoTrialOrderList();
		try {
			//判断策略有效
			if(EmptyUtil.isNotEmpty(opAutoOrderConfigurationList)){
				for (OpAutoOrderConfiguration opAutoOrderConfiguration : opAutoOrderConfigurationList) {
					try {
					// getIsAuto() is unboxed here, so a null value throws and lands in the catch
					// for this strategy.
					if(opAutoOrderConfiguration.getIsAuto()==1){
				
						OpSalesOrderCond vo = new OpSalesOrderCond();
						// Amounts are copied only when non-empty. salesOrderType and channelCode
						// are split on commas and must be present, since split is called on them
						// directly.
						if(EmptyUtil.isNotEmpty(opAutoOrderConfiguration.getSalesOrderMoney())){
							vo.setNeedToPayAmount(opAutoOrderConfiguration.getSalesOrderMoney());
						}
						if(EmptyUtil.isNotEmpty(opAutoOrderConfiguration.getCommodityPayment())){
							vo.setUnitPriceAfterApt(opAutoOrderConfiguration.getCommodityPayment());
						}
						List<String> salesOrderTypeList = Arrays.asList(opAutoOrderConfiguration.getSalesOrderType().split(","));
						vo.setSalesOrderTypeStrList(salesOrderTypeList);
						List<String> channelCodeList= Arrays.asList(opAutoOrderConfiguration.getChannelCode().split(","));
						vo.setChannelCodeList(channelCodeList);
						if(EmptyUtil.isNotEmpty(opAutoOrderConfiguration.getPackageExpressType())){
							List<String> expressTypeList= Arrays.asList(opAutoOrderConfiguration.getPackageExpressType().split(","));
							vo.setExpressTypeList(expressTypeList);
						}
						vo.setBigHome(opAutoOrderConfiguration.getBigHome());
						vo.setCrossBorderFlag(opAutoOrderConfiguration.getCrossBorderFlag());
						vo.setOrderExpressType(opAutoOrderConfiguration.getOrderExpressType());
						vo.setOrderRemark(opAutoOrderConfiguration.getOrderRemark());
						vo.setInnerRemark(opAutoOrderConfiguration.getInnerRemark());
						vo.setLimitDeliveryTimeDesc(opAutoOrderConfiguration.getLimitDeliveryTimeDesc());

						//排除的SKU和区域条件
						List<OpForceOrderSku> skuList = opAutoTrialOrderService.findOpForceOrderSku(opAutoOrderConfiguration.getId());
						if(EmptyUtil.isNotEmpty(skuList)){
							List<String> skuCodeList = new ArrayList<>();
							for (OpForceOrderSku opForceOrderSku : skuList) {
								skuCodeList.add(opForceOrderSku.getSkuCode());
							}
							vo.setSkuListNotIn(skuCodeList);
						}
						List<OpForceOrderDistrictVO> districtVOList = 
								opAutoTrialOrderService.findDistrictVOListByConfigId(opAutoOrderConfiguration.getId());
						if(EmptyUtil.isNotEmpty(districtVOList)){
							List<Long> districtIdList = new ArrayList<>();
							for (OpForceOrderDistrictVO opForceOrderDistrictVO : districtVOList) {
								districtIdList.add(opForceOrderDistrictVO.getDistrictId().longValue());
							}
							vo.setDistrictIdListNot(districtIdList);
						}
						
						//find orderList
						List<OpSalesOrderVO> list = opSalesOrderInnerService.findAutoTrialOrder(vo);
		
						//audit orders
						for (OpSalesOrderVO opSalesOrderVO : list) {
							try {
								// The condition is passed to the audit as well. A successful audit
								// writes an operation record by operator 0, named 系统, with type 2;
								// a false result leaves the order untouched.
								if(opSalesOrderInnerService.auditNewSalesOrder(opSalesOrderVO.getId(),vo)){
									CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
									commEntityOpRcd.setOperatorId(0L);
									commEntityOpRcd.setOperatorName("系统");
									commEntityOpRcd.setOperationType(2);
									commEntityOpRcd.setOperationDesc("系统自动审单");
									commEntityOpRcd.setEntityName("OpSalesOrder");
									commEntityOpRcd.setEntityId(opSalesOrderVO.getId()+"");
									commEntityOperationRcdService.insertRcd(commEntityOpRcd);
								}
								
							} catch (Exception e) {
								e.printStackTrace();
								// A thrown audit failure marks the order with force-audit flag 1
								// and the loop moves on to the next order.
								opSalesOrderService.updateOrderIsForceAudit(opSalesOrderVO.getId(),1);
							}
						}
	
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOGGER.info("自动审单结束");
	}

	public void autoSendMakeFailedPackage(){
		List<OpSoPackageVO> list = opSalesOrderInnerService.findSendMakeFailedPackage();
		List<OpSoPackageVO> tmallList = new ArrayList<OpSoPackageVO>();
		List<OpSoPackageVO> otherList = new ArrayList<OpSoPackageVO>();
		// Packages are split by channel code: the three listed codes go into one email, every
		// other code into the other. A null channel code throws on equals.
		if(list!=null && list.size()>0){
			//两个list分开发邮件：一个存放渠道CHN1031、CHN2046、CHN2042的，一个存放其他渠道的
			for (OpSoPackageVO vo : list) {
				if(vo.getChannelCode().equals("CHN1031")||vo.getChannelCode().equals("CHN2046") || vo.getChannelCode().equals("CHN2042")){
					tmallList.add(vo);
				}else{
					otherList.add(vo);
				}
			}
		}
		
		// Each config entry must exist, because getConfigValue is called on the lookup result
		// directly; its value is split on commas into the recipient list.
		if(tmallList.size() >0){
			//发送给天猫渠道的
			this.sendMakeFailedEmail(tmallList,
					Arrays.asList(commGlobalConfigService.findConfigByKey("cron.autoMakePackageTmall").getConfigValue().split(",")));
		}
		if(otherList.size() >0){
			//发送给其他渠道
			this.sendMakeFailedEmail(otherList,
					Arrays.asList(commGlobalConfigService.findConfigByKey("cron.autoMakePackage").getConfigValue().split(",")));
		}
	}

	private void sendMakeFailedEmail(List<OpSoPackageVO> list,List<String> mail){
		// Sends one email with an Excel attachment: a header row from buildHeads, then one row per
		// package from buildPrepaidExcel, so both must keep the same ten columns in the same
		// order. A null or empty list sends nothing.
		if(list!=null && list.size()>0){
			String subjectStr = "包裹制单失败通知";
			EmailVO emailVO = new EmailVO();
			List<EmailAttachmentVO> eVO = new ArrayList<EmailAttachmentVO>();
			emailVO.setToAddressList(mail);
			emailVO.setSubject(subjectStr);
			List<List<String>> allLines = new ArrayList<List<String>>();

			List<String> heads = buildHeads(list);
			allLines.add(heads);
			for (OpSoPackageVO vo : list) {
				allLines.add(buildPrepaidExcel(vo));
			}
			byte[] res = ExcelUtil.write("包裹制单失败记录", allLines, true);
			String fileName = "包裹制单失败记录.xls";
			EmailAttachmentVO emailAttachmentVO = new EmailAttachmentVO(fileName, res);
			eVO.add(emailAttachmentVO);
			emailVO.setAttachmentList(eVO);

			emailVO.setContent("详见附件~！");
			boolean tf = emailSendService.send(emailVO);
			LOGGER.info(subjectStr + "发送: " + tf);

		}
	}
	private List<String> buildHeads(List<OpSoPackageVO> opSoPackageVOList) {
		// Column titles in the order buildPrepaidExcel fills each row, ending with the dispatch
		// warehouse; the list argument is not read.
		List<String> heads = new ArrayList<String>();
		heads.add("包裹号");
		heads.add("SKU");
		heads.add("SKU中文名");
		heads.add("数量");
		heads.add("是否代销");
		heads.add("是否来单");
		heads.add("是否预售");
		heads.add("包裹预计发货日期");
		heads.add("订单创建时间");
		heads.add("包裹发货仓");
		return heads;
	}
	private List<String> buildPrepaidExcel(OpSoPackageVO vo) {
		// One row per package in header order. quantity must be non-null since toString is called
		// on it. The three flags are copied as stored strings; the planned date has day precision
		// and the create time second precision.
		List<String> line = new ArrayList<String>();
		line.add(vo.getCode());
		line.add(vo.getSkuCode());
		line.add(vo.getNameCn());
		line.add(vo.getQuantity().toString());
		line.add(vo.getConsignment());
		line.add(vo.getJitFlag());
		line.add(vo.getPresaleFalg());
		line.add(DateUtil.format(vo.getPlanedDeliveryDate(), "yyyy-MM-dd"));
		line.add(DateUtil.format(vo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
		line.add(vo.getName());
		return line;
	}

	public void sendMakePackageStockEmail(){
		// Copies the list element by element and sends only when it is non-empty. Recipients come
		// from cron.autoMakePackageStockEmail, which must exist.
		List<OpSoPackageVO> list = opSalesOrderInnerService.findSendMakePackageStockEmail();
		List<OpSoPackageVO> tmallList = new ArrayList<OpSoPackageVO>();
		if(list!=null && list.size()>0){
			for (OpSoPackageVO vo : list) {
				tmallList.add(vo);
			}
		}
		if(tmallList.size() >0){
			this.sendMakePackageStockEmail(tmallList,
					Arrays.asList(commGlobalConfigService.findConfigByKey("cron.autoMakePackageStockEmail").getConfigValue().split(",")));
		}
	}

	private void sendMakePackageStockEmail(List<OpSoPackageVO> list,List<String> mail){
		// Builds an HTML table of package code, SKU and Chinese name, each cell passed through
		// htmlEscape. Nothing is sent when the address list is empty. After a successful send each
		// package gets an OpJitPackageSendMail of type 5, whose sendEmail is mail.toString(), for
		// example [a, b] for two recipients.
		String subjectStr = "包裹制单缺货邮件通知";
		StringBuffer content  = new StringBuffer("");
		content.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		content.append("#table-5 td {color: #000;}");
		content.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		content.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		content.append("<table id='table-5'><thead><th>包裹号</th><th>缺货sku</th><th>缺货sku中文名</th></thead>");
		content.append("<tbody>");
		for (OpSoPackageVO vo : list) {
			content.append("<tr>");
			content.append("<td>"+htmlEscape(vo.getCode())+"</td>");
			content.append("<td>"+htmlEscape(vo.getSkuCode())+"</td>");
			content.append("<td>"+htmlEscape(vo.getNameCn())+"</td>");
			content.append("</tr>");
		}
		content.append("</tbody>");
		EmailVO emailVO = new EmailVO();
		emailVO.setSubject(subjectStr);
		emailVO.setToAddressList(mail);
		emailVO.setContent(content.toString());
		if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
			boolean tf = emailSendService.send(emailVO);
			if(tf){
				for (OpSoPackageVO vo : list) {
					OpJitPackageSendMail opJitPackageSendMail = new OpJitPackageSendMail();
					opJitPackageSendMail.setCreateTime(Calendar.getInstance().getTime());
					opJitPackageSendMail.setPackageCode(vo.getCode());
					opJitPackageSendMail.setSendEmail(mail.toString());
					opJitPackageSendMail.setType(5);
					opSalesOrderInnerService.persistOpJitPackageSendMail(opJitPackageSendMail);
				}
			}
			LOGGER.info(subjectStr + "发送: " + tf);
		}
	}

	public void autoSaleOrderFinish(){
		// The ids are read before the finish step runs, and a promotion is then sent for each of
		// those ids. A failing send is not caught, so later ids in the list would not get theirs.
		List<Long> orderIdList = opSalesOrderInnerService.findAutoSaleOrderFinishId();
		opSalesOrderInnerService.autoSaleOrderFinish();

		if(EmptyUtil.isNotEmpty(orderIdList)){
			for (Long id : orderIdList) {
				opSendPromotionService.sendPromotionService(id);
			}
		}
	}

	public void sendPromotionService(Long id){
		// Sends the promotion for one order id directly, outside the finish job.
		opSendPromotionService.sendPromotionService(id);
	}

	/**
	 * 自动发送Git单提示邮件
	 */
	public void autoGitPackageSendEmail(){
		opSalesOrderInnerService.autoGitPackageSendEmail();
	}
	
	 public List<String> autoComeMakeOccupy(String packageCode){
		// Returns the strings the inner service produces for the package's occupancy.
		return opSalesOrderInnerService.autoComeMakeOccupy(packageCode);
	}


	/**
	 * 发送定制商品
	 */
	public void autoSendCustomSkuEmail(){
		// Each custom SKU line is enriched with its customization text and recipient string, then
		// grouped by that exact string, so lines whose recipients read a,c share one email.
		List<OpSoPackageCustomSkuVO> list = opSalesOrderInnerService.findAutoSendCustomSkuEmail();
		if(EmptyUtil.isEmpty(list)){
			return;
		}
		//重新设置 包裹商品定制信息 以及发送邮箱
		rebuildPackageSkuCustomizationContent(list);

		Map<String,List<OpSoPackageCustomSkuVO>> map = new HashMap<String,List<OpSoPackageCustomSkuVO>>();
		for (OpSoPackageCustomSkuVO vo : list) {
			List<OpSoPackageCustomSkuVO> tmpList = map.get(vo.getEmail());
			if(NullUtil.isNull(tmpList)){
				tmpList = new ArrayList<OpSoPackageCustomSkuVO>();
				map.put(vo.getEmail(), tmpList);
			}
			tmpList.add(vo);
		}
		// Each recipient group is built and sent inside its own try, so a failure in one group
		// does not stop the others.
		for (String key : map.keySet()) {
			try{
				List<OpSoPackageCustomSkuVO> sendList = map.get(key);
				
				String subjectStr = "定制商品销售";
				EmailVO emailVO = new EmailVO();
				List<String> emailAddress = new ArrayList<String>();
				// The group key is split on commas for the To list, without trimming.
				String[] emails = key.split(",");
				for (String email : emails) {
					emailAddress.add(email);
				}
				emailVO.setToAddressList(emailAddress);
				emailVO.setSubject(subjectStr);

				StringBuilder sb = new StringBuilder();
				sb.append("<span style='color:red;font-weight:bold;'>注意：因显示问题，以下信息中的一串字符[[love]]等于表情“爱心”。请绣字的时候注意。</span>");
				sb.append("<table border='1'><tr><th>包裹号</th><th>SKU</th><th>SKU中文名</th><th>数量</th><th>定制内容</th><th>备注</th></tr> ");
				for (OpSoPackageCustomSkuVO vo : sendList) {
					sb.append("<tr><td>");sb.append(htmlEscape(vo.getCode()));
					sb.append("</td><td>");sb.append(htmlEscape(vo.getSkuCode()));
					sb.append("</td><td>");sb.append(htmlEscape(vo.getNameCn()));
					sb.append("</td><td>");sb.append(vo.getQuantity());
					// content is not escaped here because getPackageSkuCustomizationContentMap
					// already escaped each name and value and added </br> breaks that must stay
					// markup; escaping again would show the tags as text.
					sb.append("</td><td>");sb.append(vo.getContent());
					sb.append("</td><td>");sb.append(NullUtil.isNull(vo.getPackageRemarks())?"":htmlEscape(vo.getPackageRemarks()));
					sb.append("</td></tr>");
				}
				sb.append("</table>");
				emailVO.setContent(sb.toString());
				boolean tf = emailSendService.send(emailVO);
				//如果发送成功，则记录到已发送表里面
				if(tf){
					// Each line of a successfully sent group is recorded with type 2 and the group
					// key as sendEmail.
					for (OpSoPackageCustomSkuVO vo : sendList) {
						OpJitPackageSendMail opJitPackageSendMail = new OpJitPackageSendMail();
						opJitPackageSendMail.setCreateTime(Calendar.getInstance().getTime());
						opJitPackageSendMail.setPackageCode(vo.getCode());
						opJitPackageSendMail.setSendEmail(key);
						opJitPackageSendMail.setType(2);
						opSalesOrderInnerService.persistOpJitPackageSendMail(opJitPackageSendMail);
					}
				}
				LOGGER.info(subjectStr + "发送: " + tf);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置 包裹商品的定制信息以及发送邮箱。如果包裹商品还没有设置定制信息，则设置为空字符串
	 * @param list
	 */
	private void rebuildPackageSkuCustomizationContent(List<OpSoPackageCustomSkuVO> list) {
		List<Long /* package sku id*/> packageSkuIdList = new ArrayList<Long>();
		for (OpSoPackageCustomSkuVO customSkuVO : list) {
			packageSkuIdList.add(customSkuVO.getId());
		}
		Map<Long /* package sku id*/, String> contentMap = getPackageSkuCustomizationContentMap(packageSkuIdList);

		// 公共的邮箱
		CommGlobalConfigVO config = commGlobalConfigService.findConfigByKey("orderNotice.autoSendCustomSkuEmail");
		// commonAddress stays empty text when the config entry is absent.
		String commonAddress = "";
		if (NullUtil.isNotNull(config)) {
			commonAddress = config.getConfigValue();
		}
		for (OpSoPackageCustomSkuVO customSkuVO : list) {
			String content = contentMap.get(customSkuVO.getId());
			customSkuVO.setContent(NullUtil.isNull(content) ? "" : content);

			// Recipients become the line's own email plus the common one joined by a comma, so a
			// and c give a,c. A line keeps its own email only when the common one is empty, and
			// gets the common one alone when it has none.
			if (EmptyUtil.isNotEmpty(customSkuVO.getEmail())) {
				if (EmptyUtil.isNotEmpty(commonAddress)) {
					customSkuVO.setEmail(customSkuVO.getEmail() + "," + commonAddress);
				}
			} else {
				customSkuVO.setEmail(commonAddress);
			}
		}
	}
	
	/**
	 * 获取 包裹商品的定制信息
	 * @param packageSkuIdList
	 * @return
	 */
	
	private Map<Long /* package sku id*/, String /* 包裹商品的定制信息 */> getPackageSkuCustomizationContentMap(List<Long> packageSkuIdList) {
		// Goes through getInstance() rather than the service field, so the lookup runs on the
		// container's facade bean.
		List<OpSoPackageSkuCustomize> customizeList = getInstance().findOpSoPackageSkuCustomizeList(packageSkuIdList);
		Map<Long /* package sku id*/, String /* 包裹商品的定制信息 */> contentMap = new HashMap<Long, String>();

		if (EmptyUtil.isNotEmpty(customizeList)) {
			// 合并包裹商品的定制信息
			Map<Long, List<OpSoPackageSkuCustomize>> packageCustomizationMap = new HashMap<Long, List<OpSoPackageSkuCustomize>>();
			// Rows are grouped by package SKU id, and each group becomes name:value</br> per row
			// with both parts escaped: rows Color/Red and Size/M give Color:Red</br>Size:M</br>.
			// Ids without rows are absent here and become empty text in the caller.
			for (OpSoPackageSkuCustomize customize : customizeList) {
				List<OpSoPackageSkuCustomize> tmpList = packageCustomizationMap.get(customize.getPackageSkuId());
				if (NullUtil.isNull(tmpList)) {
					tmpList = new ArrayList<OpSoPackageSkuCustomize>();
					packageCustomizationMap.put(customize.getPackageSkuId(), tmpList);
				}
				tmpList.add(customize);
			}

			for (Map.Entry<Long, List<OpSoPackageSkuCustomize>> entry : packageCustomizationMap.entrySet()) {
				StringBuilder sb = new StringBuilder();
				for (OpSoPackageSkuCustomize customize : entry.getValue()) {
					sb.append(htmlEscape(customize.getCustomDimensionName())).append(":").append(htmlEscape(customize.getCustomDimensionValue())).append("</br>");
				}

				contentMap.put(entry.getKey(), sb.toString());
			}
		}

		return contentMap;
	}

	/**
	 * Escapes the five HTML-sensitive characters, e.g. a<b&c becomes a&lt;b&amp;c. A null value
	 * becomes the text "null", as String.valueOf gives.
	 */
	private static String htmlEscape(Object value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '&': out.append("&amp;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	public void synChnStatus() throws Exception {
		LOGGER.info("渠道间调货单 同步开始");
		long start = System.nanoTime();
		opTransBtChannelService.synTransChn();
		// Elapsed time in whole seconds, truncated by integer division. 10.9 s gives 10 and no
		// warning; 11.2 s gives 11 and a warning, since only values above 10 warn.
		long estimatedTime = (System.nanoTime() - start) / (long)1000000000;
		if(estimatedTime > 10){
			LOGGER.warn("渠道间调货单 cost too long time ! cost: " + estimatedTime);
		}
		LOGGER.info("渠道间调货单 同步结束");
	}


    public void remindFreeShippingAcquisition() {
        // Takes the shared static lock with tryLock; when it is busy, the job only logs that it
        // was excluded.
        if (lock.tryLock()) {
            try {
                String title = "快来领取你的免邮权益";

                List<MemberLevelVO> opMemberLevelVOs = memberQueryService.getMemberLevels();
                List<MsgSingleVo> msgSingleVoList = new ArrayList<MsgSingleVo>();
                for (MemberLevelVO opMemberLevelVO : opMemberLevelVOs) {
                    // A member gets a message only when queryCurMonthReceive answers false.
                    // getBean is unboxed, so a null answer throws and the catch ends the whole
                    // run.
                    ServiceResp<Boolean> serviceResp = privilegeService.queryCurMonthReceive(opMemberLevelVO.getMemberId().intValue());
                    if (!serviceResp.getBean()) {
                        String levelString = "";
                        // MemberLevelEnum here is the nested private enum, not the imported one.
                        // Level index 2 maps to TIGER and 3 to ELEPHANT, and any other level gets
                        // no message.
                        if (opMemberLevelVO.getMemberLevel() == MemberLevelEnum.TIGER.getIndex()) {
                            levelString = MemberLevelEnum.TIGER.getName();
                        } else if (opMemberLevelVO.getMemberLevel() == MemberLevelEnum.ELEPHANT.getIndex()) {
                            levelString = MemberLevelEnum.ELEPHANT.getName();
                        }

                        if (!StringUtils.isEmpty(levelString)) {
                            // the message expires at the end of the 7th day of the current month
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            // Calendar.set leaves the milliseconds at their current value, so the
                            // expiry falls within the last second of the 7th.
                            calendar.set(year, month, 7, 23, 59, 59);

                            String content = "亲爱的" + levelString + "会员，快来领取你本月的免邮权益~";
                            msgSingleVoList.add(generateInternalMessage(title, content, opMemberLevelVO.getMemberCode(), calendar.getTime()));

                            // A batch is sent once it holds 31 messages, since the test is size >
                            // 30, and a new list starts. The final call after the loop sends
                            // whatever is left, which may be an empty list.
                            if (msgSingleVoList.size() > 30) {
                                msgSendService.sendInterfaceVO(msgSingleVoList);
                                msgSingleVoList = new ArrayList<MsgSingleVo>();
                            }
                        }
                    }
                }
                msgSendService.sendInterfaceVO(msgSingleVoList);
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            } finally {
                lock.unlock();
            }
        } else {
            LOGGER.info("FreeShippingCron -- remindFreeShippingAcquisition 有线程在跑，被互斥");
        }
    }

    private MsgSingleVo generateInternalMessage(String title, String content, String memberCode, Date expireTime) {
        // Builds one internal member-notify message of middle priority that expires at expireTime.
        // Its deep link is a JSON object with a single deepLink key naming the privilege page.
        MsgSingleVo msgSingleVo = new MsgSingleVo();
        msgSingleVo.setMsgTo(memberCode);
        msgSingleVo.setTitle(title);
        msgSingleVo.setContent(content);
        msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
        msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
        msgSingleVo.setPriority(PriorityEnum.MIDDLE);
        msgSingleVo.setInvalidTime(expireTime);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deepLink", DeepLinkEnum.PRIVILEGE_PAGE_ENUM.getCode());
        msgSingleVo.setDeepLink(jsonObject.toString());
        return msgSingleVo;
    }

    public OpDispatchBillVO findOpDispatchBillVOByPackageCode(String packageCode) {
        // Dispatch bill lookup by package code, a bill VO built from a package VO, and a raw bill
        // by express number.
        return opDispatchBillService.findOpDispatchBillVOByPackageCode(packageCode);
    }

    public OpDispatchBillVO buildDispatchBillVOFromOpSoPackageVO(OpSoPackageVO opSoPackageVO) {
        return opDispatchBillService.buildDispatchBillVOFromOpSoPackageVO(opSoPackageVO);
    }


    public OpDispatchBill findOpDispatchBillByExpressNo(String expressNo) {
        return opDispatchBillService.findOpDispatchBillByExpressNo(expressNo);
    }

    public void remindFreeShippingExpiration() {
        if (lock.tryLock()) {
            try {
                String title = "你的免邮权益即将到期";
                int deltaDays = 3;
                List<InterestFreeVO> interestFreeVOList = null;
                // Benefits are fetched with deltaDays 3. A failed response throws
                // OperationException with the response message, which the catch below logs, ending
                // the run.
                ServiceResp<List<InterestFreeVO>> freeResp = interestFreeService.getAllExpInterestFreeAfterDay(deltaDays);
                if (freeResp.isFailure()) {
                    throw new OperationException(freeResp.getRespMsg());
                }
                interestFreeVOList = freeResp.getBean();
                List<MsgSingleVo> msgSingleVoList = new ArrayList<MsgSingleVo>();
                for (InterestFreeVO interestFreeVo : interestFreeVOList) {
                    // Members are looked up one by one, and an absent member is skipped. Unlike
                    // the acquisition job, members at other levels still get a message, with an
                    // empty level name in the text.
                    MemberVO opMember = memberQueryService.getById((long) interestFreeVo.getMemberId().intValue());
                    if (opMember == null) continue;
                    String levelString = "";
                    if (opMember.getMemberLevel() == MemberLevelEnum.TIGER.getIndex()) {
                        levelString = MemberLevelEnum.TIGER.getName();
                    } else if (opMember.getMemberLevel() == MemberLevelEnum.ELEPHANT.getIndex()) {
                        levelString = MemberLevelEnum.ELEPHANT.getName();
                    }

                    String content = "亲爱的" + levelString + "会员，你的免邮权益将于"
                            + DateUtil.format(interestFreeVo.getUseEndDate(), "yyyy-MM-dd")
                            + "到期，抓紧时间下单使用哦。";

                    msgSingleVoList.add(generateInternalMessage(title, content, opMember.getCode(), interestFreeVo.getUseEndDate()));

                    // Same flush rule as the acquisition job: a batch goes out at 31 messages, and
                    // the remainder is sent after the loop.
                    int batchSize = 30;
                    if (msgSingleVoList.size() > batchSize) {
                        msgSendService.sendInterfaceVO(msgSingleVoList);
                        msgSingleVoList = new ArrayList<MsgSingleVo>();
                    }
                }
                msgSendService.sendInterfaceVO(msgSingleVoList);
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            } finally {
                lock.unlock();
            }
        } else {
            LOGGER.info("FreeShippingCron -- remindFreeShippingExpiration 有线程在跑，被互斥");
        }
    }


    public boolean createVvipBlankSku(List<VvipBlankSku> blankSkus) {
        // VVIP blank SKUs are created in a batch, listed by a parameter map and deleted by id.
        return mktVvipBlankSkuService.createVvipBlankSku(blankSkus);
    }

    public List<VvipBlankSku> findVvipBlankSkuList(Map<String, Object> params) {
        return mktVvipBlankSkuService.findVvipBlankSkuList(params);
    }

    public boolean deleteVvipBlankSkuById(Integer id) {
        return mktVvipBlankSkuService.deleteVvipBlankSkuById(id);
    }

    public BigDecimal findDiscountRatioBySkuCode(String skuCode, int discountType) {
        // The discount ratio is found by SKU and discount type; the group variant further down
        // also takes a contract id.
        return mktVvipBlankSkuService.findDiscountRatioBySkuCode(skuCode, discountType);
    }

    public void persistOpJitPackageSendMail(OpJitPackageSendMail sendMail) {
        opSalesOrderInnerService.persistOpJitPackageSendMail(sendMail);
    }

    public Boolean taobaoRefundMessageSave(OpReturnSynchronization opReturnSynchronization, String refundId) {
        // Calls through the capitalized field, which holds the same injected service type as
        // taobaoMessageSaveService.
        return TaobaoMessageSaveService.saveTaobaoMessage(opReturnSynchronization, refundId);
    }

    public Boolean saveTmallStockMsgSyn(TmallStockMsgSyn synchronization) {
        // Tmall stock sync messages are saved one at a time, paged by condition and read back by
        // id.
        return tmallStockMsgSynService.saveTmallStockMsgSyn(synchronization);
    }

    public Pagination<TmallStockMsgSynVO> findTmallStockMsgSynByCond(TmallStockMsgSynCond cond) {
        return tmallStockMsgSynService.findTmallStockMsgSynByCond(cond);
    }

    public TmallStockMsgSynVO findDetailById(Long id) {
        return tmallStockMsgSynService.findDetailById(id);
    }

    public Boolean reCompleteUnusualOrder(String outerRefundId, String channelCode) throws ApiException {
        // Calls through the capitalized field as well; declares the Taobao ApiException.
        return TaobaoMessageSaveService.reCompleteUnusualOrder(outerRefundId, channelCode);
    }

    public Boolean saveUnusualRefund(OpReturnUnusual opReturnUnusual) {
        // Unusual refund rows are saved, counted by example, paged or listed by condition and
        // updated through opReturnUnusualService.
        return opReturnUnusualService.save(opReturnUnusual);

    }

    public Integer countByExample(OpReturnUnusualExample example) {
        return opReturnUnusualService.countByExample(example);
    }

    public Pagination<OpReturnUnusualVO> findUnusualRefundByCond(TmallExceptionOrderQueryCond cond) {
        return opReturnUnusualService.findUnusualRefundByCond(cond);
    }

    public List<OpReturnUnusualVO> findUnusualRefundByCondNoPage(TmallExceptionOrderQueryCond cond) {
        return opReturnUnusualService.findUnusualRefundByCondNoPage(cond);
    }

    public Integer batchSaveTaoBaoBeastSkuRelation(List<OpTaobaoBeastSkuRelation> opTaobaoBeastSkuRelationList) {
        // Saves Taobao SKU relations in a batch and returns the service's Integer.
        return opTaobaoBeastSkuRelationService.batchSaveSkuRelation(opTaobaoBeastSkuRelationList);
    }

    public Boolean updateOpReturnUsualOrder(OpReturnUnusual exOrder) {
        return opReturnUnusualService.updateOpReturnUsualOrder(exOrder);
    }

    public Integer findNotDeliveryExceptionOrder(String tmallRefundId) {
        // Counts for one Tmall refund id: exception orders not delivered, and refund bills
        // created.
        return opReturnUnusualService.findNotDeliveryExceptionOrder(tmallRefundId);

    }

    public Integer getRefundBillCreateCount(String refundId) {
        return opReturnUnusualService.getRefundBillCreateCount(refundId);

    }

    public Boolean saveReturnRequest(OpReturnRequest opReturnRequest) throws Exception {
        // Return request save and submit, seller refuse, finish and agree all go to the return
        // service and declare throws Exception.
        return opReturnRequestService.saveReturnRequest(opReturnRequest);
    }

    public Boolean submitReturnRequest(OpReturnRequestVO opReturnRequestVO)
            throws Exception {
        return opReturnRequestService.submitReturnRequest(opReturnRequestVO);
    }

    public Boolean sellorRefuse(Long requestId, Integer type, Integer operateSourceType, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception {
        return opReturnRequestService.sellorRefuse(requestId, type, operateSourceType, opTmallReturnSynchronizationVO);
    }

    public Boolean finishReturn(List<Long> reqIdList, Long operatorId, String operatorName, Integer operateSourceType, String messageCode) throws Exception {
        // Two finish overloads: by a list of request ids with the operator, or by one request VO;
        // both take the source type and a message code.
        return opReturnRequestService.finishReturn(reqIdList, operatorId, operatorName, operateSourceType, messageCode);
    }

    public Boolean finishReturn(OpReturnRequestVO op, Integer operateSourceType, String messageCode) throws Exception {
        return opReturnRequestService.finishReturn(op, operateSourceType, messageCode);
    }

    public Boolean sellorAgreeGoods(Long requestId, Integer operateSourceType, OpTmallReturnSynchronizationVO opTmallReturnSynchronizationVO) throws Exception {
        return opReturnRequestService.sellorAgreeGoods(requestId, operateSourceType, opTmallReturnSynchronizationVO);
    }

    public List<OpSoThirdpartyOrderInfoVO> findOrderByOuterOrderCode(String outerOrderCode) {
        // Third-party order info VOs are found by outer order code.
        return opSoThirdpartyOrderInfoService.findOrderByOuterOrderCode(outerOrderCode);
    }

    public Boolean batchFinishReturn(List<Long> reqIdList, Long operatorId, String operatorName, Integer type, Integer operateSourceType, String messageCode) throws Exception {
        // Batch finish adds a type argument, and batch exchange audit takes agree for all ids at
        // once.
        return opReturnRequestService.batchFinishReturn(reqIdList, operatorId, operatorName, type, operateSourceType, messageCode);
    }

    public Boolean batchAuditExchangeStatusCheckAfterReceive(List<Long> reqIdList, Boolean agree) throws Exception {
        return opReturnRequestService.batchAuditExchangeStatusCheckAfterReceive(reqIdList, agree);
    }

    public Boolean uploadVoucher(Long reqId, String content, MultipartFile file, String channelCode) throws Exception {
        // Uploads a voucher file for one request together with a text and the channel code.
        return opReturnRequestService.uploadVoucher(reqId, content, file, channelCode);
    }

    public Boolean taobaoRefundMessageGet(List<Long> reqIdList) throws Exception {
        // Fetches Taobao refund messages for the given request ids through the return service; the
        // overload further down calls the Taobao API utility directly.
        return opReturnRequestService.taobaoRefundMessageGet(reqIdList);
    }

    public OpReturnRequestVO findurlImgsListByRequestSkuId(long requestSkuId, Integer type, String returnCode, String skuCode) throws Exception {
        return opReturnRequestService.findurlImgsListByRequestSkuId(requestSkuId, type, returnCode, skuCode);
    }

    public int updateSelectiveByOutOrderCode(OpReturnUnusual opReturnUnusual) {
        // Updates the unusual row matched by outer order code, writing only the fields set in the
        // object.
        return opReturnUnusualService.updateSelectiveByOutOrderCode(opReturnUnusual);
    }

    public Boolean batchUpdateAudit(List<Long> reqIdList) throws Exception {
        return opReturnRequestService.batchUpdateAudit(reqIdList);
    }

    public void loadRunLabelsToRedis() throws Exception {
        // Loads running labels into Redis through the label service; declares throws Exception.
        opLabelService.loadRunLabelsToRedis();
    }

    public List<OrderPriceEntity> findOrderPriceByOrderId(Long orderId) {
        // Price rows of one order from orderPriceService.
        return orderPriceService.findOrderPriceByOrderId(orderId);
    }


    public List<OpChannelSoVO> findOpChannelSoVOByOnLine(Integer type) {
        // Channel summaries for the online type, from the Tmall order service.
        return tmallOrderService.findOpChannelSoVOByOnLine(type);

    }

    public List<OpForceOrderSku> findOpForceOrderSku(Long configId) {
        // Forced-order SKUs and the auto order configuration are managed through
        // opAutoTrialOrderService; deleteOpForceOrderSku takes no argument.
        return opAutoTrialOrderService.findOpForceOrderSku(configId);
    }

    public boolean batchInsertOpForceOrderSku(List<OpForceOrderSku> opForceOrderSkuList) {
        return opAutoTrialOrderService.batchInsertOpForceOrderSku(opForceOrderSkuList);
    }

    public boolean deleteOpForceOrderSku() {
        return opAutoTrialOrderService.deleteOpForceOrderSku();
    }

    public boolean saveAutoOrderConfiguration(OpAutoOrderConfigurationVO vo) {
        return opAutoTrialOrderService.saveAutoOrderConfiguration(vo);
    }

    public OpAutoOrderConfiguration findOpAutoOrderConfiguration(Long id) {
        return opAutoTrialOrderService.findOpAutoOrderConfiguration(id);

    }

    public OpAutoMakeOrderConfigVO findOpAutoMakeOrderConfigVO() {
        // The auto make-order configuration is a single VO read and written through its own
        // service.
        return opAutoMakeOrderConfigService.findOpAutoMakeOrderConfigVO();
    }

    public boolean addOrEditOpAutoMakeOrderConfig(OpAutoMakeOrderConfigVO opAutoMakeOrderConfigVO) {
        return opAutoMakeOrderConfigService.addOrEdit(opAutoMakeOrderConfigVO);
    }


    public OpChannelSoVO findOpChannelSoVOByCode(String code) {
        // Channel, express info by id and express info by name are looked up through the auto
        // trial order service.
        return opAutoTrialOrderService.findOpChannelSoVOByCode(code);
    }

    public WhWmsExpressInfoVO findwhWmsExpressInfoById(String id) {
        return opAutoTrialOrderService.findwhWmsExpressInfoById(id);
    }

    public WhWmsExpressInfoVO findwhWmsExpressInfoByName(String name) {
        return opAutoTrialOrderService.findwhWmsExpressInfoByName(name);
    }

    public OpAutoOrderConfiguration selectAutoTrialOrder(Long configId) {
        // A single strategy by id; the VO form can cascade to its related lists.
        return opAutoTrialOrderService.selectAutoTrialOrder(configId);
    }


    public OpAutoOrderConfigurationVO getAutoTrialOrderVObyId(Long configId, Boolean cascade) {
        return opAutoTrialOrderService.getOpAutoOrderConfigurationVOById(configId, cascade);
    }

    /**
     * 定时器开关
     * @return
     */
    public List<OpAutoOrderConfiguration> selectAutoTrialOrderList() {
        // Same list that autoTrialOrder reads at the start of each run.
        return opAutoTrialOrderService.selectAutoTrialOrderList();
    }

    /**
     * 根据定时任务id 查询区域信息
     * @param configId
     * @return
     */
    public List<OpForceOrderDistrictVO> findDistrictVOListByConfigId(Long configId) {
        // The excluded districts of a strategy, the same lookup autoTrialOrder uses to fill
        // districtIdListNot.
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
        // The Taobao calls below all go through taobaoRefundInterfaceInvokeUtil and declare
        // ApiException where the utility does.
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
        // Returns the refund detail as a raw map; this call declares no checked exception.
        return taobaoRefundInterfaceInvokeUtil.getRefundDetail(refundId, channelCode);
    }

    /**
     * 查询可自动生成的销售小包
     *
     */
    public List<OpSoPackage> findAutoMakeSalesPackage() {
        // Same service call that the older autoMakePackage loop uses to find its packages.
        return opSalesOrderInnerService.findAutoMakeSalesPackage();
    }

    /**
     * 查询打印数据
     *
     */
    public OpSoPackageDeliveryInfoVO findSoPackageDeliveryInfoVOByPackageId(long packageId) {
        // Delivery info VO by package id, then raw package, order and package SKU rows by id.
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
        // Returns the id the rule service assigns when saving.
        return packageWarehouseModifyService.saveRule(ruleVO);
    }

    /**
     * 条件查询
     * @param ruleCond
     * @return
     */
    public Pagination<OpPackageWarehouseModifyRuleVO> findPackageWarehouseModifyRuleByCondPage(OpPackageWarehouseModifyRuleCond ruleCond) {
        // Paged rule query and a single rule by id from the same service.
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
        // Dispatch bill paging and reference listing by condition, through opDispatchBillService.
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
        // Fills the given bill, reference and SKU lists in one service call and returns nothing.
        opDispatchBillService.buildOpDispatchBillPackAndSkus(dispatchBillVO, dispatchBillPackRefVOs, packageSkuVOs);
    }

    /**
     * 批量查询配货单下的包裹数量
     * @param dispatchBillCodes
     * @return
     */
    public List<OpDispatchBillPackRefVO> countPacksQuantityByDispatchBillCodes(List<String> dispatchBillCodes){
        // Package counts per dispatch bill code, as reference VOs.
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
    	// Convenience overload passing an empty condition, so the service's defaults decide what
    	// is loaded with the bill.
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
    	// fetchRow and fetchCard are passed through unchanged to decide what the bill lookup
    	// includes.
    	return opDispatchBillService.findOpDispatchBill(dispatchBillCode, fetchRow, fetchCard);
    }
    /**
     * 批量获取配货单列表，基于条件：配货单编号列表；是否要查询对应的包裹数
     * @return
     */
    public List<OpDispatchBillVO> findOpDispatchBillList(List<String> dispatchBillCodes, boolean fetchPackageCode) {
    	// fetchPackageCode is passed through unchanged for every listed bill.
    	return opDispatchBillService.findOpDispatchBillList(dispatchBillCodes, fetchPackageCode);
    }
    
    /**
     * 根据京东的子运单(children_express_code)查询关联的配货单
     * @param childrenExpressCode
     * @return
     */
    public OpDispatchBillVO findOpDispatchBillByChildrenExpressCode(String childrenExpressCode) {
        // JD child waybill codes resolve to the dispatch bill they belong to.
        return opDispatchBillService.findOpDispatchBillByChildrenExpressCode(childrenExpressCode);
    }

    /**
     * 通过condition获取配货单详情
     * @return
     */
    public OpDispatchBillVO findOpDispatchBillVOByCond(OpDispatchBillCond cond){
        // Single bill, list of VOs and list of raw bills by condition are three separate service
        // calls.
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
        // create and update both declare throws Exception and return the service's success flag.
        return opDispatchBillService.create(vo);
    }

    /**
     * 通过vo类修改配货单和包裹中间表数据
     * @param vo
     * @return
     * @throws Exception
     */
    public boolean updateOpDispatchBillVO(OpDispatchBillVO vo) throws Exception{
        return opDispatchBillService.update(vo);
    }

    public String getModifyLogForDeliveryInfo(OpDispatchBillVO oldVO, OpDispatchBillVO newVO) {
        // Builds a text log of delivery changes between the old and new VOs.
        return opDispatchBillService.getModifyLogForDeliveryInfo(oldVO, newVO);
    }

    public List<CommEntityOpRcd> modifyDispatchBillDelivery(OpDispatchBillVO vo) throws Exception {
        // Returns the operation records the delivery change produced; declares throws Exception.
        return opDispatchBillService.modifyDispatchBillDelivery(vo);
    }

    /**
     * 新增或创建配货单
     * @param vo
     * @return
     */
    public boolean createOrUpdateOpDispatchBillVO(OpDispatchBillVO vo) throws OperationException {
        // Declares OperationException explicitly; the service chooses between create and update.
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
        // Creates the bills in a batch and fetches them back; declares throws Exception.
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
        // Batch creation of bills and of bill-package references are separate calls; references
        // can also be deleted in a batch by condition.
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
        return opDispatchBillService.batchDeleteOpDispatchPackRefByCond(cond);
    }

    /**
     * 取消配货单
     * @param dispatchBill
     * @return
     */
    public boolean cancelOpDispatchBill(OpDispatchBillVO dispatchBill) {
        // Cancels the bill given as a VO and returns the service's success flag.
        return opDispatchBillService.cancelOpDispatchBill(dispatchBill);
    }

    /**
     * 关联配货单与快递物流
     * @param pi
     * @param expressType
     * @return
     */
    public boolean dispathBillAssociateExpress(PackageInfo pi, Integer expressType) {
        // Links a bill to an express through a PackageInfo and an express type; the JD variant
        // takes the waybill result DTO.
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
        // Builds a PackageInfo from a JD waybill result; the suppressed deprecation warning covers
        // that conversion.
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
        // Stock-out takes the bill together with its warehouse command, occupancy releases and
        // inventory records in one call.
        return opDispatchBillService.dispatchBillStockOut(dispatchBill, command, releaseList, invRcdList);
    }

    /**
     * 修复配货单 出库数据
     * @param command
     * @return
     */
    public boolean dispatchBillStockOutFix(WhCommandVO command) {
        return opDispatchBillService.dispatchBillStockOutFix(command);
    }

    /**
     * 根据配货单id更新配货单信息
     * @param dispatchBill
     */
    public void updateDispatchBillInfoById(OpDispatchBillVO dispatchBill){
        // Updates the bill's info by its id and returns nothing.
        opDispatchBillService.updateDispatchBillInfoById(dispatchBill);
    }

	/**
	 * 条件分页查询团购
	 * @param cond
	 * @return
	 */
	public Pagination<MktGroupCustomerVO> findGroupCustomerVOByCondPage (MktGroupCustomerCond cond) {
		// Group customers are paged, created, updated, read and counted through
		// mktGroupCustomerService; create returns the new id.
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
		// Customer proxies and dealers are listed by condition and saved through one
		// create-or-update call.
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
		// The dropdown lookup filters by code or name and by the given owner list.
		return mktGroupCustomerService.findAllCustomerByCodeName(code, customerOwnerList);
	}
	/**
	 * 客户总数
	 */
	public int countCustomerByCond (MktGroupCustomerCond cond) {
		return mktGroupCustomerService.countGroupCustomerVOByCond(cond);
	}

	/**
	 * 根据包裹sku id查询定制化内容
	 * @param packageSkuId
	 * @return
	 */
	public String findCustomizationContent(Long packageSkuId) {
        // Returns only the first customization row's value for the package SKU, or null when there
        // are none; findOpSoPackageSkuCustomizeList returns all rows.
        OpSoPackageSkuCustomizeExample example = new OpSoPackageSkuCustomizeExample();
        example.createCriteria().andPackageSkuIdEqualTo(packageSkuId);
        List<OpSoPackageSkuCustomize> list = opSoPackageSkuCustomizeMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(list)){
            return null;
        }else{
            return list.get(0).getCustomDimensionValue();
        }
    }


	/**
	 * 根据包裹code查询 快递id编号、物流费用、票据金额、代收金额
	 * @param packageCode
	 * @return 
	 */
	public OpPackageDeliveryInfoVO findPackageDeliveryInfoByPackageCode (String packageCode) {
		// Express id, logistics fee, bill amount and collected amount are read and written by
		// package code through opSoPackageService.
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
		// Takes the first row of the page the task service returns and casts it. An empty page
		// throws IndexOutOfBoundsException.
		return (OpProduceTaskVO) opProduceTaskService.getWait4HandlePackageByCond(cond).getResultList().get(0);
	}
	/**
	 * 获取手工单取消但是包含在任务表中的任务
	 */
	public List<OpProduceTaskVO> findCanceledPackageTaskNotCanceled() {
		// Manual orders that were cancelled but still have live tasks, and task updates keyed by
		// package code.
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
		// Group contracts are paged, read in detail (optionally with gatherings), read by code and
		// saved through mktGroupCustomerContractService.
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
	public MktGroupCustomerContract findContractDetailByCode(String code){
		return mktGroupCustomerContractService.findContractDetailByCode(code);
	}
	/**
	 * 新增或修改团购合同（id有就是修改，没有就是新增)
	 * @param example
	 * @return 合同ID
	 */
	public Integer createOrEditContract(MktGroupCustomerContract example) {
		// Saving returns the contract id as an Integer; a set id means an edit, otherwise a new
		// contract.
		return mktGroupCustomerContractService.createOrEditContract(example);
	}

	/**
	 * 分页查找团购订单
	 * @param cond
	 * @return
	 */
	public Pagination<MktGroupSoVO> findMktGroupSoVOByCondPage(MktGroupOrderCond cond) {
		// Group orders are paged, counted and listed by the same MktGroupOrderCond.
		return mktGroupCustomerService.findMktGroupSoVOByCondPage(cond);
	}
	/**
	 * 团购总数
	 */
	public Integer countGroupSoVoByCond(MktGroupOrderCond cond) {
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
		// Invoice templates are paged by customer, saved, read and deleted by id; delete returns
		// the number of rows removed.
		return mktGroupCustomerService.findInvoiceTemplateByCustomerId(cond);
	}
	//根据id修改新增或修改模版 （id有就是修改，没有就是新增）
	public Integer addOrEditInvoiceTemplate(InvoiceTemplate vo) {
		return mktGroupCustomerService.addOrEditInvoiceTemplate(vo);
	}
	//根据id查询模版
	public InvoiceTemplate findInvoiceTemplateById(Integer id) {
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
		// Calls the same contract query as findGroupCustomerContractByCond, so both return the
		// same page for the same condition.
		return mktGroupCustomerContractService.findGroupCustomerContractByCond(cond);
	}
	/**
	 * 获取合同下拉框(判断合同编号模糊查询)
	 */
	public List<MktGroupCustomerContractVO> findAllContractByCodeName(String code,Integer status, List<Integer> customerOwnerList) {
		// Contract dropdown filtered by code, status and owner list.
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
		// Group discount ratio for a SKU under one contract, from the VVIP blank SKU service.
		return mktVvipBlankSkuService.findGroupDiscountRatioBySkuCode(skuCode, discountType, contractId);
	}

	/**
	 * 批量保存合同品类
	 * @param list
	 * @return
	 */
	public Integer batchSaveContractCategroy(List<MktGroupContractCategory> list) {
		// Contract categories are inserted in a batch and deleted per contract; the read goes
		// through the category service.
		return mktGroupCustomerContractService.batchInsert(list);
	}
	/**
	 * 审核合同状态 和合同信用额度
	 * @param id
	 * @param status
	 * @return
	 */
	public Integer approveContract(Long id,Integer status) {
		// Sets the contract's status; the service also handles the credit limit, per the javadoc.
		return mktGroupCustomerContractService.approveContract(id,status);
	}
	
	//查询团购合同品类管理
	public List<MktGroupContractCategoryVO> findContractCategoryByContractId(Long contractId) {
		return mktGroupCustomerCategoryService.findContractCategoryByContractId(contractId);
	}
	
	/**
	 * 根据合同id 批量删除品类
	 * @param id
	 * @return
	 */
	public Integer batchDeleteCategoryByContractId(Long id) {
		return mktGroupCustomerContractService.batchDeleteCategoryByContractId(id);
	}
	/**
	 * 定时器-批量自动失效超期合同
	 * @return 数量
	 */
	public Integer contractActivationAndInvalid() {
		// Returns the number of contracts the job changed.
		return mktGroupCustomerContractService.contractActivationAndInvalid();
	}
	/**
	 * 根据合同code查询合同下的订单信息包含订单出库单信息
	 * @param contractCode
	 * @return
	 */
	public List<ContractOrderDetailVO> findContractOrderDetailByContractCode(String contractCode){
		// Order details and money totals for one contract code; the totals map is keyed by name.
		return mktGroupCustomerContractService.findContractOrderDetailByContractCode(contractCode);
	}
	/**
	 * 根据合同code计算合同下所有订单的 已提货总额 订单应付总额 已支付总额 提货回款金额 预付款回款金额
	 * @param contractCode
	 * @return
	 */
	public Map<String, BigDecimal>calculateContractOrderMoney(String contractCode) {
		return mktGroupCustomerContractService.calculateContractOrderMoney(contractCode);
	}
	/**
	 * 根据合同code 查询销售单详情 
	 * @param contractCode
	 * @return
	 */
	public List<InvoiceOrderDetailVO> findSalesOrderDetailByContractCodeForInvoice (String contractCode){
		// Sales order details for invoicing, then the invoice application itself.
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
	
	public Integer countGroupCustomerContractByCond(OpGroupCustomerContractCond contractCond) {
		// Contract count by the same condition type that the contract page uses.
		return mktGroupCustomerContractService.countGroupCustomerContractByCond(contractCond);

	}
	
	public List<MktGroupCustomerProxy> findAllProxyByCodeName(String param){
		return mktGroupCustomerContractService.findAllProxyByCodeName(param);
	}
	
	public Long createOrUpdateContractGathering(MktGroupContractGathering gathering){
		// Gatherings are saved through one create-or-update call that returns the id; contract
		// invoices are listed by contract and deleted by id.
		return mktGroupCustomerContractService.createOrUpdateContractGathering(gathering);
	}
	
	public List<OpSoInvoiceInfoVO> findContractInvoiceByContractId(Long contractId){
		return mktGroupCustomerContractService.findContractInvoiceByContractId(contractId);
	}
	
	public Integer deleteInvoiceById(Long id){
		return mktGroupCustomerContractService.deleteInvoiceById(id);
	} 
	
	public void sendEmaiForContractRemindDate(){
		// Sends the contract reminder emails through the contract service.
		mktGroupCustomerContractService.sendEmaiForContractRemindDate();
	}
	 
	public PostResultVO supplementOrderConfirm(String merchOrderId,Long packageId) throws Exception{
		// eBay supplement confirm and in-goods both return PostResultVO and declare throws
		// Exception.
		return opEbaySupplementOrderService.supplementOrderConfirm(merchOrderId,packageId);
	}

	public PostResultVO supplementInGoods(String sinGoodsDocSn, List<EbaySupplementInGoodsItemVO> list, String warehouseCode)throws Exception{
		return opEbaySupplementOrderService.supplementInGoods(sinGoodsDocSn,list,warehouseCode);
	}
	
	public boolean createEBondedMsg(EBondedMsg eBondedMsg) throws Exception {
		// E-bonded and Via messages are created through the Haitao order service; the Via origin
		// form returns a ViaMessageResponse.
		return opHaiTaoOrderService.createEBondedMsg(eBondedMsg);
	}
	
	public boolean createViaMsgByViaLogisticsTrace(List<ViaLogisticsTraceMessageVO> logisticsTraceMessageVOs) throws Exception {
		return opHaiTaoOrderService.createViaMsgByViaLogisticsTrace(logisticsTraceMessageVOs);
	}
	
	public ViaMessageResponse createViaMsgByOriginMessage(ViaTraceStatusMessageVO viaTraceMessageVO) throws Exception {
		return opHaiTaoOrderService.createViaMsgByOriginMessage(viaTraceMessageVO);
	}
	
	public boolean createPackageResultMsg(BcSHWSPackageResultMsg bcSHWSPackageResultMsg) throws Exception {
		// WS package results are handled in two places: createPackageResultMsg on the inner
		// service and saveMessageByWsPushed on the Haitao service.
		return opSalesOrderInnerService.createPackageResultMsg(bcSHWSPackageResultMsg);
	}
	
	public boolean saveMessageByWsPushed(BcSHWSPackageResultMsg bcSHWSPackageResultMsg) throws Exception {
		return opHaiTaoOrderService.saveMessageByWsPushed(bcSHWSPackageResultMsg);
	}
	
	public boolean processWsFailPackage(BcSHWSPackageFailData bcSHWSPackageFailData) throws Exception {
		return opSalesOrderInnerService.processWsFailPackage(bcSHWSPackageFailData);
	}
	
	public boolean createCustomsMessage(OpCustomsMessageVO vo) throws Exception {
		// Customs messages are created, listed, found pending by package code and updated by
		// example; all declare throws Exception.
		return opCustomsMessageService.createCustomsMessage(vo);
	}
	
	public List<OpCustomsMessage> findAllCustomsPendingPackage(Integer status) throws Exception {
		return opCustomsMessageService.findAllCustomsPendingPackage(status);
	}
	
	public OpCustomsMessage findCustomsPendingByPackageCode(String orderNo) throws Exception {
		return opCustomsMessageService.findCustomsPendingByPackageCode(orderNo);
	}
	
	public List<OpCustomsMessage> listOpCustomsMessageByCond(OpCustomsMessageCond cond) throws Exception {
		return opCustomsMessageService.listOpCustomsMessageByCond(cond);
	}
	
	public boolean updateCustomsMessageStatusByOrderNo(OpCustomsMessage record, OpCustomsMessageExample example) throws Exception {
		return opCustomsMessageService.updateCustomsMessageStatusByOrderNo(record, example);
	}
	
	public boolean createBcWmsMsg(BcWmsMsg bcWmsMsg) throws Exception {
		// BC WMS messages are created through the inner service; pending ones are read directly
		// from the mapper further down.
		return opSalesOrderInnerService.createBcWmsMsg(bcWmsMsg);
	}

	public Boolean validateContainReturning(OpSalesOrderVO so) throws Exception {
		// Checks for returns in progress on the order; validateAutoReturn returns a String result.
		return opReturnRequestService.validateContainReturning(so);
	}
	
	public String validateAutoReturn(Boolean isCancel, OpReturnRequestVO reqVo) throws Exception {
		return opReturnRequestService.validateAutoReturn(isCancel, reqVo);
	}
	
	public List<OpReturnRefund> findReturnRefundByRequestId(long requestId){
		// Refunds by return request id and by cut request id are two service methods.
		return opReturnRefundService.findReturnRefundByRequestId(requestId);
	}
	
	public List<OpReturnRefund> findCutRefundByRequestId(long cutRequestId){
		return opReturnRefundService.findCutRefundByRequestId(cutRequestId);
	}
	
	public Boolean updateOpReturnRefundReason(OpReturnRefund opReturnRefund){
		// Saves the refund through the service's generic update, not only its reason field.
		return opReturnRefundService.update(opReturnRefund);
	}
	
	public List<OpDoublePointInstall> findOpDoublePointInstallList(OpDoublePointInstall cond){
		// Double point settings are listed by an example object and created one at a time.
		return opDoublePointInstallService.findByCond(cond);
	}
	
	public boolean createOpDoublePointInstall(OpDoublePointInstall install){
		return opDoublePointInstallService.create(install);
	}
	
	public Pagination<OpBeastEbayOutApplyVO> findEbayOutReginApplyByCond(EbayOutRegionApplyCond cond){
		// Out-region apply records are paged by condition.
		return opBeastEbayOutApplyService.findEbayOutReginApplyByCond(cond);
	}
	
	/**
	 * 获取可销售库存
	 * 
	 * @param phyCode
	 * @param skuCodes
	 * @return
	 */
	public List<PhyWhStockVO> fetchEBayPhyWhSkuStock(String phyCode, List<String> skuCodes) {
		// Both arguments must be non-null. One SKU sets skuCode, several set skuCodes, and an
		// empty list sets neither, leaving the query limited by warehouse and status only. Only
		// non-defective stock is requested.
		Validation.paramNotNull(phyCode, "物理仓code不能为空!");
		Validation.paramNotNull(skuCodes, "skuCode不能为空!");
		
		PhyWhStockCond cond = new PhyWhStockCond();
		cond.setPhysicalWarehouseCode(phyCode);
		if(CollectionUtils.isNotEmpty(skuCodes)) {
			if(skuCodes.size() > 1) {
				cond.setSkuCodes(skuCodes);
			} else {
				cond.setSkuCode(skuCodes.get(0));
			}
		}
		cond.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
		return sWhWmsSkuStockService.findPhyWhStockByCond(cond);
	}
	
	public OpBeastEbayOutApplyVO findEbayOutRegionApplyById(Long id){
		// Out-region applications are read by id, saved with their lines, edited, and updated when
		// a warehouse command finishes.
		return opBeastEbayOutApplyService.findEbayOutRegionApplyById(id);
	}
	
	public String addOrEditEbayOutRegionApply(OpBeastEbayOutApply outApply,List<OpBeastEbayOutApplyLine> lines){
		return opBeastEbayOutApplyService.addOrEditEbayOutRegionApply(outApply, lines);
	}
	
	public Boolean editOutApply(OpBeastEbayOutApply outApply){
		return opBeastEbayOutApplyService.editOutApply(outApply);
	}
	
	public Boolean checkAndUpdateEbayOutApplyWhenFinishCommand(String referenceCode){
		return opBeastEbayOutApplyService.checkAndUpdateEbayOutApplyWhenFinishCommand(referenceCode);
	}
	
	public Boolean updateEbayOutApplyWhenFinishCommand(String referenceCode){
		return opBeastEbayOutApplyService.updateEbayOutApplyWhenFinishCommand(referenceCode);
	}
	
	/**
	 * 出区申请单退回
	 * 
	 * @param applyId
	 * @param operatorId
	 * @param operatorName
	 * @return
	 */
	public Boolean cancleApplyById(Long applyId, Long operatorId, String operatorName) {
		// Returns the application with the operator's id and name recorded by the service.
		return opBeastEbayOutApplyService.cancleApplyById(applyId, operatorId, operatorName);
	}

	public OpEbayPurchaseMsg ebayPurchaseMsgSave(OpEbayPurchaseMsg opEbayPurchaseMsg) {
		// eBay purchase messages are saved, processed and handled in batches for purchases and
		// returns.
		return opEbayPurchaseMsgService.ebayPurchaseMsgSave(opEbayPurchaseMsg);
	}

	public Boolean prossEbayPurchaseMsgSave(OpEbayPurchaseMsg opEbayPurchaseMsg) {
		return opEbayPurchaseMsgService.prossEbayPurchaseMsgSave(opEbayPurchaseMsg);
	}
	
	public void ebayPurchaseMsgDeal() throws Exception{
		opEbayPurchaseMsgService.ebayPurchaseMsgDeal();
	}
	
	public void ebayReturnPurchaseMsgDeal() throws Exception{
		opEbayPurchaseMsgService.ebayReturnPurchaseMsgDeal();
	}
	
	public void saveOrUpdateOpGjStock() throws Exception {
		// Declares throws Exception; the stock save-or-update takes no arguments.
		opGjStockService.saveOrUpdateOpGjStock();
	}

	/**
	 * 天猫超市补发单除了生成补发单外，还有生成e码头订货单命令的功能.
	 * @throws Exception
	 */
	public void supplementOrder() throws Exception {
		opEbaySupplementOrderService.supplementOrder();
	}
	
	/**
	 * 手动生成补发单和e码头命令，天猫超市的功能.
	 * @param packageCode
	 * @throws Exception
	 */
	public EBondedRetult supplementOrderByPackageCode(String packageCode) throws Exception {
		// Manual supplement for one package code returns an EBondedRetult.
		return opEbaySupplementOrderService.supplementOrderByPackageCode(packageCode);
	}
	/**
	 * 批量获取包裹的配送单号
	 * @param packageIds
	 * @return map
	 */
	public Map<Long,OpSoPackageDeliveryInfoVO> findSoPackageDeliveryInfoVOByPackageIds(List<Long> packageIds) {
		// Delivery info per package id as a map, and district codes for the QianHai interface per
		// district id.
		return opSalesOrderInnerService.findSoPackageDeliveryInfoVOByPackageIds(packageIds);
	}
	/**
	 * 根据地区获取谦海接口中区域代码
	 * @param districtIds
	 * @return
	 */
	public Map<Long,CommQianHaiDistrictVO> findQianHaiCommAreaCodeByPackageDistrictIds(List<Long> districtIds) {
		return opSalesOrderInnerService.findQianHaiCommAreaCodeByPackageDistrictIds(districtIds);
	}
	
	/**
	 * 微生手动补发e码头，海淘功能。
	 * @throws Exception
	 */
	public void supplementOrderWeiSheng() throws Exception {
		// WeiSheng supplement, for all waiting packages or for one package code.
		opWeiShengSupplementOrderService.supplementOrder();
	}
	
	/**
	 * 微生手动补发e码头，海淘功能。
	 * @param packageCode
	 * @throws Exception
	 */
	public EBondedRetult supplementOrderWeiShengByPackageCode(String packageCode) throws Exception {
		return opWeiShengSupplementOrderService.supplementOrderByPackageCode(packageCode);
	}
	
	/**
	 * e码头重新推送。
	 * 已经废弃掉了.
	 * @param packageCode
	 * @throws Exception
	 */
	@Deprecated
	public List<PostResultVO> pushEBondenByPackageCode(String packageCode) throws Exception {
		// Returns an empty list when the push throws; the failure is logged with the package code
		// and not rethrown.
		List<PostResultVO> packagePostResult = new ArrayList<PostResultVO>();
		try {
			packagePostResult = opEbaySupplementOrderService.pushEBondenByPackageCode(packageCode);
			LOGGER.info("e码头订单重推完毕!");
		} catch (Exception e) {
			LOGGER.error("e码头订单:" + packageCode + "重推失败:", e);
		}
		return packagePostResult;
	}
	
	public boolean updatePackageRecStateusByPackageId(Integer id, Integer recStateus) {
		// The mapper takes the status first and the package id second, the reverse of this
		// method's parameters. True when at least one row changed.
		return opEBondenPackageMapper.updateByPackageId(recStateus, id) > 0;
	}
	
	public OpEBondenPackage findEBondenPackageByPackageId(Integer packageId) {
		// Reads the e-bonded package row directly through the mapper.
		return opEBondenPackageMapper.selectByPackageId(packageId);
	}
	
	
	public Long createOpSoPackageCard(OpSoPackageCard card){
		// Package cards are created one at a time and queried by example through
		// opSoPackageService.
		return opSoPackageService.createOpSoPackageCard(card);
	}
	
	public List<OpSoPackageCard> findSoPackageCardByExample(OpSoPackageCardExample example){
		return opSoPackageService.findSoPackageCard(example);
	}
	
	/**
	 * 根据包裹商品ids批量退款金额和退款数量.
	 * @param pkgSkuIdList
	 * @return
	 */
	public List<OpReturnRequestSku> countSkuTotalByPkgSkuIdList(List<Long> pkgSkuIdList) {
		// Refund totals per package SKU id, and cut totals per order id.
		return opReturnRequestService.countSkuTotalByPkgSkuIdList(pkgSkuIdList);
	}
	/**
	 * 根据限品临期取消,ids批量获取同一sku的退款金额之和.
	 * @param soIdList
	 * @return
	 */
	public List<OpReturnRequest> countCutTotalBySoIdList(List<Long> soIdList) {
		return opReturnRequestService.countCutTotalBySoIdList(soIdList);
	}
	/**
	 * 根据条件查询包裹配送信息.
	 * @param cond
	 * @return
	 */
	public List<OpSoPackageDeliveryInfo> findOpSoPackageDeliveryInfoListByCond(OpSoPackageDeliveryInfoCond cond) {
		// Delivery info rows are matched by the condition's delivery code through
		// opSoPackageDeliveryInfoService.
		return opSoPackageDeliveryInfoService.findOpSoPackageDeliveryInfoListByDevliveryCode(cond);
	}
	
	public PageQueryResp<OpGjStockVO> queryOpGjStockByCondVO(OpGjStockCondVO condVO){
		// GJ stock queries and the batch and single sync calls all return ServiceResp and go
		// through opGjStockService.
		return opGjStockService.queryOpGjStockByCondVO(condVO);
	}

	public ServiceResp<Object> batchGjStock() throws Exception{
		return opGjStockService.batchGjStock();
	}
	
	public ServiceResp<Object> batchShStock() throws Exception {
		return opGjStockService.batchShStock();
	}
	
	public ServiceResp<Object> batchBjStock() throws Exception {
		return opGjStockService.batchBjStock();
	}
	
	public ServiceResp<Object> synGjStock(String barCode) throws Exception {
		return opGjStockService.synGjStock(barCode);
	}
	
	public ServiceResp<Object> synBjStock(String skuCode) throws Exception {
		return opGjStockService.synBjStock(skuCode);
	}
	
	public ServiceResp<Object> synShStock(String skuCode) throws Exception {
		return opGjStockService.synShStock(skuCode);
	}
	/**
	 * 根据销售单id获取销售单
	 * @param id
	 * @return
	 */
	public OpSales findSaleById(Long id){
		// Sales record by id from opSalesService.
		return opSalesService.findSaleById(id);
	}
	
	/**
	 * 新增或修改税务秒速
	 * 
	 * @param vo
	 * @return
	 */
	public Boolean createOrUpdateTaxCoding(OpFinanceTaxCodingVO vo) {
		// Tax codings are created or updated, batch-added, paged and deleted, and SKU-to-coding
		// links are saved, all through opFinanceTaxCodingService.
		return opFinanceTaxCodingService.createOrUpdateTaxCoding(vo);
	}
	/**
	 * 批量插入税务秒速
	 * 
	 * @param voList
	 * @return
	 */
	public Boolean batchAddTaxCoding(List<OpFinanceTaxCodingVO> voList){
		return opFinanceTaxCodingService.batchAddTaxCoding(voList);
	}
	
	/**
	 * 查询税务秒速
	 * 
	 * @param cond
	 * @return pagination
	 */
	public Pagination<OpFinanceTaxCodingVO> findOpFinanceTaxCodingByCondPage(OpFinanceTaxCodingCond cond) {
		return opFinanceTaxCodingService.findOpFinanceTaxCodingByCondPage(cond);
	}
	
	/**
	 * 新增或修改sku 对应的税收分类编码
	 * 
	 * @param vo
	 * @return
	 */
	public Boolean createOrUpdateSkuTaxCoding(OpFinanceTaxCodingVO vo){
		return opFinanceTaxCodingService.createOrUpdateSkuTaxCoding(vo);
	}
	
	
	/**
	 * 批量插入 sku 与 税收分类编码的关系
	 * 
	 * @param voList
	 * @return
	 */
	public Boolean batchAddSkuTaxCoding(List<OpFinanceTaxCodingVO> voList){
		return opFinanceTaxCodingService.batchAddSkuTaxCoding(voList);
	}
	/**
	 * 删除税务秒速
	 * @param taxCodingId
	 * @return
	 */
	public Boolean deleteTaxCoding(Integer taxCodingId){
		return opFinanceTaxCodingService.deleteTaxCoding(taxCodingId);
	}
	
	/**
	 * 通过回执guid查询包裹code
	 * @param guid 回执guid
	 * @return
	 */
	public String getPackageCodeByGuid(String guid) {
		// Returns the code found for the receipt guid, or null when none is found.
		String code = opSoPackageEportCustomsRcdService.getPackageCodeByGuid(guid);
		if (code == null) {
			return null;
		}
		return code;
	}
	public List<OpSoPackageReceiptVO> selectOpSoPackageReceiptByExample(Long packageId){
		// Receipts are selected by package id with a MyBatis example and converted one by one with
		// beanConverter.
		OpSoPackageReceiptExample opSoPackageReceiptExample = new OpSoPackageReceiptExample();
		opSoPackageReceiptExample.createCriteria().andPackageIdEqualTo(packageId);
		List<OpSoPackageReceipt> opSoPackageReceiptList = opSoPackageReceiptMapper.selectByExample(opSoPackageReceiptExample);
		List<OpSoPackageReceiptVO> list = beanConverter.converterListFrom(opSoPackageReceiptList, OpSoPackageReceiptVO.class);
		return list;
	}
	
	public int updateOpSoPackageReceiptByPrimaryKey(OpSoPackageReceiptVO record) {
		// The VO is converted to the receipt model before the update, and the row count is
		// returned.
		OpSoPackageReceipt opSoPackageReceipt = beanConverter.converterFrom(record, OpSoPackageReceipt.class);
		return opSalesOrderService.updateOpSoPackageReceiptByPrimaryKey(opSoPackageReceipt);
	}
	
	public int updateOpSoPackageReceiptByPrimaryKeySelective(OpSoPackage opSoPackage) {
		// Despite the name, this updates the OpSoPackage row itself through the package mapper,
		// writing only its non-null fields by primary key.
		return opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage);
	}

	public int insertOpSoPackageReceiptBySelective(OpSoPackageReceiptVO record) {
		// The VO is converted before the selective insert, and the inserted row count is returned.
		OpSoPackageReceipt opSoPackageReceipt = beanConverter.converterFrom(record, OpSoPackageReceipt.class);
		return opSalesOrderService.insertOpSoPackageReceiptBySelective(opSoPackageReceipt);
	}
	
	public List<OpBcWmsMessage> selectOpBcWmsMessage() {
		OpBcWmsMessageExample example = new OpBcWmsMessageExample();
		// Selects BC WMS messages flagged unusual 1 and operatStatus 0, including their BLOB
		// columns.
		example.createCriteria().andUnusualEqualTo(1).andOperatStatusEqualTo(0);
		return opBcWmsMessageMapper.selectByExampleWithBLOBs(example);
	}
	
	public boolean updateOpBcWmsMessage(OpBcWmsMessage opBcWmsMessage) {
		// True when the selective update by primary key changed at least one row.
		return opBcWmsMessageMapper.updateByPrimaryKeySelective(opBcWmsMessage) > 0;
	}
	
	public Boolean updateSoRealCarriageAount(Integer soId, BigDecimal realCarriageAmount) {
		// Stores the real carriage amount on the order identified by an Integer id.
		return opSalesOrderInnerService.updateSoRealCarriageAount(soId, realCarriageAmount);
	}
	
	public OpSalesOrderInner getSoExtendBySoId(Integer pcsSoId) {
		// Order extension row by order id.
		return opSalesOrderInnerService.getSoExtendBySoId(pcsSoId);
	}
	
	public Integer addOrEditChannelLevel(OpChannelLevel opChannelLevel) {
		// Channel levels are saved, paged and read by channel code; achievements are paged,
		// imported, updated and checked for existence by channel and date.
		return opChannelLevelService.addOrEditChannelLevel(opChannelLevel);
	}
	
	public Pagination<OpChannelLevelVO> findByCond(OpChannelLevelCond cond){
		return opChannelLevelService.findByCond(cond);
	}

	public OpChannelLevelVO findChannelLevelDeatailById(String channelCode){
		return opChannelLevelService.findById(channelCode);	
	}
	
	public Pagination<OpChannelAchievementVO> findChannelAchievementsByCond(OpChannelLevelCond cond){
		return opChannelAchievementService.findByCond(cond);	
	}
	
	public Integer batchImportAchievement(List<OpChannelAchievement> opChannelAchievements){
		return opChannelAchievementService.batchImportAchievement(opChannelAchievements);	
	}

	public Integer batchUpdate(List<OpChannelAchievement> opChannelAchievements){
		return opChannelAchievementService.batchUpdate(opChannelAchievements);	
	}

	public Integer checkIfExist(String channelCode,String date){
		return opChannelAchievementService.checkIfExist(channelCode, date);	
	}

	/**
	 * 查询海淘订单物流跟踪信息
	 * @param cond
	 * @return
	 */
	public Pagination<OpHaiTaoPackageTrackVO> findHaiTaoPackageTrackInfoByCond(OpHaiTaoPackageTrackInfoCond cond) {
		// Haitao tracking is paged and counted per status by one condition type; orders are paged,
		// listed and counted by another.
		return opHaiTaoOrderService.findHaiTaoPackageTrackInfoByCond(cond);
	}

	/**
	 * 统计物流单各状态数量
	 * @param cond
	 * @return
	 */
	public Map<String, Integer> countAllStatusByCond(OpHaiTaoPackageTrackInfoCond cond) {
		return opHaiTaoOrderService.countAllStatusByCond(cond);
	}

	public Pagination<OpHaiTaoPackageTrackVO> queryHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		return this.opHaiTaoOrderService.queryHaitaoOrderByCond(cond);
	}

	public List<OpHaiTaoPackageTrackVO> listHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		return this.opHaiTaoOrderService.listHaitaoOrderByCond(cond);
	}

	public Map<String, Integer> countHaitaoOrderByCond(OpHaiTaoPackageCond cond) {
		return this.opHaiTaoOrderService.countHaitaoOrderByCond(cond);
	}

	/**
	 * 查询最新推送的物流追踪消息
	 *
	 * @param packageId 物流单ID
	 */
	public List<OpHaiTaoPackageTrackVO> findPush3OrderLatestTrace(Long packageId) {
		// Latest pushed traces of one package, as VOs.
		return this.opHaiTaoOrderService.findPush3OrderLatestTrace(packageId);
	}

	/**
	 * 查询物流单对应的海关申报跟踪信息列表
	 *
	 * @param packageCode 物流单号
	 */
	public List<OpHaitaoCustomsDeclarationTrace> findOpHaitaoCustomsDeclarationTrace(String packageCode) {
		// Customs declaration traces are found by package code, inserted singly or in a batch, and
		// listed by condition.
		return this.opHaiTaoOrderService.findOpHaitaoCustomsDeclarationTrace(packageCode);
	}

	public boolean insertOpHaitaoCustomsDeclarationTrace(OpHaitaoCustomsDeclarationTrace trace) {
		return this.opHaiTaoOrderService.insertOpHaitaoCustomsDeclarationTrace(trace);
	}

	public List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTrace(String packageCode) {
		return opHaiTaoOrderService.listOpHaitaoCustomsDeclarationTrace(packageCode);
	}

	public boolean batchInsertOpHaitaoCustomsDeclarationTrace(List<OpHaitaoCustomsDeclarationTrace> traces) {
		return this.opHaiTaoOrderService.batchInsertOpHaitaoCustomsDeclarationTrace(traces);
	}

	public List<OpHaitaoCustomsDeclarationTrace> listOpHaitaoCustomsDeclarationTraceByCond(OpHaitaoCustomsDeclarationTraceCond cond) {
		return this.opHaiTaoOrderService.listOpHaitaoCustomsDeclarationTraceByCond(cond);
	}

	
	public List<OpStoreAnnouncementVO> findStoreAnnouncementByCond(OpStoreAnnouncementCond cond) {
		// Store announcements are listed, paged, read, saved, deleted, published with the operator
		// and cancelled through opStoreAnnouncementService.
		return this.opStoreAnnouncementService.findByCond(cond);
	}

	public Pagination<OpStoreAnnouncementVO> findStoreAnnouncementByCondPage(OpStoreAnnouncementCond cond) {
		return this.opStoreAnnouncementService.findByCondPage(cond);
	}

	public OpStoreAnnouncementVO findStoreAnnouncementById(Long id) {
		return this.opStoreAnnouncementService.findById(id);
	}

	public Long saveStoreAnnouncement(OpStoreAnnouncementVO vo) {
		return this.opStoreAnnouncementService.save(vo);
	}

	public boolean deleteStoreAnnouncement(Long id) {
		return this.opStoreAnnouncementService.delete(id);
	}

	public boolean publishStoreAnnouncement(Long id, Long operatorId) {
		return this.opStoreAnnouncementService.publish(id, operatorId);
	}

	public boolean cancelStoreAnnouncement(Long id) {
		return this.opStoreAnnouncementService.cancel(id);
	}

	public boolean updatePackageByCond(OpSoPackage opSoPackage){
		// Updates packages matched by the fields of the given package, through
		// opSalesOrderService.
		return this.opSalesOrderService.updatePackageByCond(opSoPackage);
	}
	
	public boolean makeOrderWithPhyWhCode(String packageCode, String physicalWarehouseCode){
		// Makes the package at a given physical warehouse through the make-order service.
		return this.opMakeOrderService.makeOrderWithPhyWhCode(packageCode, physicalWarehouseCode);
	}
	
	public Boolean cancelCourse(String soCode, Long operatorId, String operatorName) throws Exception {
		// The extra service flag is fixed to false. The batch form below takes no arguments.
		return opReturnRequestService.cancelCourse(soCode, operatorId, operatorName, false);
	}
	
	public void batchCancelCourse() throws Exception {
		opReturnRequestService.batchCancelCourse();
	}
	
	public String findPcakageProssStatusByPackageId(Integer packageId){
		// Returns the processed status of the first row for the package, or empty text, not null,
		// when there is none.
		OpWsPackageProssStatusExample example = new OpWsPackageProssStatusExample();
		example.createCriteria().andPackageIdEqualTo(packageId);
		List<OpWsPackageProssStatus> list = opWsPackageProssStatusMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(list)){
			return "";
		}
		OpWsPackageProssStatus opWsPackageProssStatus = list.get(0);
		return opWsPackageProssStatus.getProcessedStatus();
	}
	
	public boolean updatePcakageProssStatus(Integer packageId, String prossStatus) {
		// Process status writes take a status string and go through opSalesOrderService.
		return opSalesOrderService.updatePcakageProssStatus(packageId, prossStatus);
	}
	
	public boolean insertPcakageProssStatus(Integer packageId, String prossStatus) {
		return opSalesOrderService.insertPcakageProssStatus(packageId, prossStatus);
	}
	
	public List<String> findNeedSubscribePackageCodes() {
		// Packages needing a subscription, express codes needing one, subscription record inserts
		// and config updates.
		return opSoExpressSubscribeRcdService.findNeedSubscribePackageCodes();
	}
	
	public List<OpExpressConfig> findNeedSubscribeExpressCode(OpExpressConfigCond cond) {
		return opExpressConfigService.findNeedSubscribeExpressCode(cond);
	}
	
	public boolean insertExpressSubscribeRcd(OpSoExpressSubscribeRcdVO vo) {
		return opSoExpressSubscribeRcdService.insert(vo);
	}
	
	public boolean updateOpExpressConfig(OpExpressConfig vo) {
		return opExpressConfigService.updateOpExpressConfig(vo);
	}
	
	public  List<OpSoPackageVO> findAutoGitPackageSendEmail(){
		// Git package email lists: one from the package service, one by package SKU ids for
		// cancellations.
		return  opSoPackageService.findAutoGitPackageSendEmail();
	};
	
	public List<OpSoPackageVO> findGitPackageCancelSendEmail(List<Long> packageSkuIds) {
		return opSalesOrderInnerService.findGitPackageCancelSendEmail(packageSkuIds);
	}
	
	/**
	 * 查询财务报表信息
	 * @param cond
	 * @return
	 */
	public OpFinanceReportVO findOpFinanceReportVO(OpFinanceReportCond cond){
		// Finance report read and save; type is passed through to the save unchanged.
		return opFinanceReportService.findOpFinanceReportVO(cond);
	};
	/**
	 * 保存财务报表信息
	 * @param vo
	 * @param type
	 * @return
	 */
	public Boolean saveOpFinanceReportVO(OpFinanceReportVO vo,int type){
		return opFinanceReportService.saveOpFinanceReportVO(vo,type);
	};
	
	public Boolean createDiscountSO(OpSalesOrderVO vo, int goodStatus, Map<String, PcsSkuVO> skuMap, Map<String, Long> skuSpvMap) throws Exception {
		// Two discount-order overloads; the longer passes the goods status and the SKU and
		// SKU-price-version maps it was given.
		return opSalesOrderInnerService.createDiscountSO(vo, goodStatus, skuMap, skuSpvMap);
	}
	
	public Boolean createDiscountSO(OpSalesOrderVO vo) throws Exception {
		return opSalesOrderInnerService.createDiscountSO(vo);
	}

	public Boolean auditDiscountSo(Long soId, Integer status, String remark) throws Exception {
		// The audit takes a status and a remark; declares throws Exception.
		return opSalesOrderInnerService.auditDiscountSo(soId, status, remark);
	}
	
	/**
	 * 查询海关申报结果记录
	 * 
	 * @param packageId 物流单ID
	 */
	public List<OpHaitaoDeclarationTrace> findDeclarationTraceByPackageId(Long packageId) {
		// Declaration results by package id, then finishing a third-party order.
		return opHaitaoDeclarationTraceService.findDeclarationTraceByPackageId(packageId);
	}
	
	public Boolean finishThirdPartyOrder(MktGroupOrderVO groupOrderVO) {
		return opSalesOrderInnerService.finishThirdPartyOrder(groupOrderVO);
	}
	
	//--------------------------------------------------------------------
	//消息处理
	//--------------------------------------------------------------------
	/**
	 * 处理物流状态消息推送结果消息
	 * @param lastResult
	 * @return
	 * @throws Exception
	 */
	public boolean processPackageExpressSubscribeMessage(OpExpressSubscribeLastResult lastResult) throws Exception {
		// Subscription messages for packages and for allots go to two service methods with the
		// same input type.
		return opSoExpressSubscribeRcdService.processPackageExpressSubscribeMessage(lastResult);
	}
	
	/**
	 * 处理物流状态调拨推送结果消息
	 * @param lastResult
	 * @return
	 * @throws Exception
	 */
	public boolean processAllotExpressSubscribeMessage(OpExpressSubscribeLastResult lastResult) throws Exception {
		return opSoExpressSubscribeRcdService.processAllotExpressSubscribeMessage(lastResult);
	}
	
	/**
	 * 处理物流状态京东推送结果消息
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	public boolean jdExpressTraceSubscribeMessage(JdExpressTracePushResultVO vo) throws Exception {
		// JD and FTS trace pushes are handled by opJdExpressService; both declare throws
		// Exception.
		return opJdExpressService.jdExpressTraceSubscribeMessage(vo);
	}
	
	/**
	 * 处理物流状态Fts推送结果消息
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	public boolean ftsExpressTraceSubscribeMessage(OpFtsReceiveMessageVO vo) throws Exception {
		return opJdExpressService.ftsExpressTraceSubscribeMessage(vo);
	}
	
	public boolean addCityDeliveryExpressMessage(OpJDExpressMessage record) throws Exception {
		// City delivery express messages are stored one at a time.
		return opJdExpressService.addCityDeliveryExpressMessage(record);
	}
	
    public LdopCrowdGisQueryResponse queryJdwlTrace(WaybillQueryDTO requestVO) throws Exception {
    	// JD logistics trace query with the JD SDK's request and response types.
    	return opJdExpressService.queryJdwlTrace(requestVO);
    }
    
    /**
     * 查询运单
     * @param issOrderNo
     * @param thirdOrderNo
     * @return
     * @throws Exception
     */
    public OpFtsOrderInfoResponseVO queryFtsTrace(String issOrderNo, String thirdOrderNo) throws Exception {
    	// FTS order lookups take the ISS order number and the third-party order number.
    	return opJdExpressService.queryFtsTrace(issOrderNo, thirdOrderNo);
    }
    
    public Integer convertTraceStatusByFtsExpressStatus(Integer status){
    	// Status conversions for FTS express statuses and for express config statuses.
    	return opJdExpressService.convertTraceStatusByFtsExpressStatus(status);
    }
    public Integer convertCityDeliveryExpressStatusByExpressConfigStatus(Integer expressConfigStatus){
    	return opJdExpressService.convertCityDeliveryExpressStatusByExpressConfigStatus(expressConfigStatus);
    }
    
    /**
     * 查询运单
     * @param issOrderNo
     * @param thirdOrderNo
     * @return
     * @throws Exception
     */
    public FtsOrderInfoResponseVO queryFtsOrderInfo(String issOrderNo, String thirdOrderNo) throws Exception {
    	return opJdExpressService.queryFtsOrderInfo(issOrderNo, thirdOrderNo);
    }
    
    /**
     * 查询配送员信息
     * @param issOrderNo
     * @return
     * @throws Exception
     */
    public FtsCourierInfoResponseVO queryFtsCourierInfo(String issOrderNo) throws Exception {
    	return opJdExpressService.queryFtsCourierInfo(issOrderNo);
    }
	/**
	 * 查询会员身份认证列表
	 * @param cond
	 * @return
	 */
	public Pagination<IdCardVO> findByCond(OpIdCardSearchCond cond) {
	    // ID card verifications are paged, counted per status, audited with the operator and
	    // linked to their orders.
	    return opIdCardService.findByCond(cond);
	}
	/**
	 * 统计会员身份认证审核各状态数量
	 * @param cond
	 * @return
	 */
	public Map<String,Integer> countAllStatusByCond(OpIdCardSearchCond cond) {
	    return opIdCardService.countAllStatusByCond(cond);
	}
	/**
	 * 会员身份认证审核
	 * @param id
	 * @param status
	 * @param failReason
	 * @return
	 */
	public Boolean auditIdCard(Long id, Integer status, Integer failReason,Long operatorId,String operatorName) {
	    return opIdCardService.auditIdCard(id, status, failReason, operatorId, operatorName);
	}
	
	/**
	 * 根据会员ID查询订单列表
	 * @param memberCode
	 * @return
	 */
	public List<OpSalesOrderSimpleVO> findSalesOrderByMemberCode(Long memberCode) {
	    // Order list for a member, keyed by the Long argument named memberCode.
	    return opSalesOrderInnerService.findSalesOrderByMemberCode(memberCode);
	}
	/**
	 * 根据订单ID给订单指定花艺师
	 * @param soId
	 * @param floristName
	 * @return
	 */
	public Boolean bindSalesOrderFloristBySalesOrderId(Long soId, String floristName) {
	    // Assigns a florist by name or a designer by id to one order.
	    return opSalesOrderInnerService.bindSalesOrderFloristBySalesOrderId(soId, floristName);
	}
	/**
	 * 根据订单ID给订单指定设计师
	 * @param soId
	 * @param designerId
	 * @return
	 */
	public Boolean bindSalesOrderDesignerBySalesOrderId(Long soId, Integer designerId) {
	    return opSalesOrderInnerService.bindSalesOrderDesignerBySalesOrderId(soId, designerId);
	}
	/**
	 * 根据身份证ID查询订单信息
	 * @param cardId
	 * @return
	 */
	public List<OpSaleIdCardPicVO> findSalesOrderByCardId(Long cardId){
	    return opIdCardService.findSalesOrderByCardId(cardId);
	}

	public boolean insertOpHaitaoDeclarationTrace(OpHaitaoDeclarationTrace opHaitaoDeclarationTrace) {
        // Inserts a declaration trace and checks for one by package, status and type.
        return opHaitaoDeclarationTraceService.insertOpHaitaoDeclarationTrace(opHaitaoDeclarationTrace);
    }
	/**
	 * 根据packageId、状态和类型判断是否存在海关申报记录
	 * @param packageId
	 * @param status
	 * @param type
	 * @return
	 */
	public boolean isOpHaitaoDeclarationTrace(Long packageId,Integer status,Integer type) {
	    return opHaitaoDeclarationTraceService.isOpHaitaoDeclarationTrace(packageId, status, type);
	}

	/************下面方法涉及发票的正录和冲红****************/
	/**
	 * 订单完结后重新开具发票
	 */
	public void reBuildInvoiceAfterCompleteOrder(Long opSalesOrderId) throws Exception {
		// Rebuilds the invoice after the order completes; declares throws Exception.
		opSoInvoiceInfoService.reBuildInvoiceAfterCompleteOrder(opSalesOrderId);
	}
	
	/**
	 * 不做任何处理
	 */
    public void reBuildInvoiceAfterRefunds(Long opSalesOrderId) throws Exception {

	}
    
    /**
     * 退款后重新处理发票（金额传0）
     */
    public void reBuildInvoiceAfterRefunds(Long opSalesOrderId, Integer invoiceId) throws Exception {
        // The amount is fixed to BigDecimal.ZERO and the invoice id is passed along.
        opSoInvoiceInfoService.reBuildInvoiceAfterRefunds(opSalesOrderId, BigDecimal.ZERO, invoiceId);
    }

	public Boolean batchInsertFlorists(List<OpFlorist> opFlorists){
	    // True when at least one florist was imported, so a batch where every row fails gives
	    // false.
	    int successCnt = opFloristService.batchImportFlorists(opFlorists);
	    return successCnt>0?true:false;
    }

    public List<OpFlorist> findAllFlorists(String searchKey){
	    // Florists and designers are searched by a key string.
	    return opFloristService.findAllFlorists(searchKey);
    }

	public List<OpDesignerManage> findAllDesigners(String searchKey){
		return opDesignerManageService.findAllDesigners(searchKey);
	}

    public Integer insertPackageDeliveryInfo(OpSoPackageDeliveryInfo opSoPackageDeliveryInfo){
        // Inserts delivery info and returns the service's Integer.
        return opSoPackageDeliveryInfoService.insertDeliveryInfo(opSoPackageDeliveryInfo);
    }

	public List<String> findSoPackageSendWxToCustomer(){
	    // Package codes to notify customers about, from the package service.
	    return opSoPackageService.findSoPackageSendWxToCustomer();
    }

	/**
	 * The agency push message of the package, built for the agency of the given package type
	 * (cross-border flag) and not sent; empty when the package is not waiting for that push.
	 */
	public String createHaiTaoPackageMessage(String pcakageCode,Integer pushType) throws Exception{
		OpHaiTaoCreateMessageVO vo = new OpHaiTaoCreateMessageVO();
		vo.setPackageCode(pcakageCode);
		vo.setCrossBorderFlag(pushType);
		return opHaiTaoOrderService.buildPushAgencyParamForHaitao(vo);
	}
    
	/**
	 * 创建微商代发订单
	 * @param vo
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public String createWsOrderMessage(OpHaiTaoCreateMessageVO vo) throws Exception{
		// Older WS order message builder; the current Haitao builder is
		// buildPushAgencyParamForHaitao.
		return opWeiShengSupplementOrderService.createWsOrderMessage(vo);
	}
	
	/**
	 * 海淘创建请求转发代理机构系统
	 * */
	public String buildPushAgencyParamForHaitao(OpHaiTaoCreateMessageVO pushInfoVO) throws Exception{
		// Same service call that createHaiTaoPackageMessage makes after building its VO.
		return opHaiTaoOrderService.buildPushAgencyParamForHaitao(pushInfoVO);
	}

	/**
	 * eBay海淘 发送信息
	 * @param vo
	 * @return
	 */
	@Deprecated
	public String generateEBayAgentOrderMessage(OpHaiTaoCreateMessageVO vo){
		// Older eBay agent message builder.
		return opEbaySupplementOrderService.generateEBayAgentOrderMessage(vo);
	}

	/**
	 * 提交微商订单 调用外部地址
	 * @param params
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public String submitWsOrderMessage(String params) throws Exception{
		// Older WS submit path; the eBay submit below is the active one.
		return opWeiShengSupplementOrderService.submitWsOrderMessage(params);
	}
	
	/**
	 * 提交ebay订单 调用外部地址
	 * @param params
	 * @return
	 */
	public String submitEbayOrderMessage(String params){
		return opEbaySupplementOrderService.submitEbayOrderMessage(params);
	}
	/**
	 * 查询设计师列表
	 * @param vo
	 */
	public PageQueryResp<OpDesignerManage> queryDesignerManage(OpDesignerCondVO vo){
		// Designers are queried, read by id, created, updated and switched by status; the writes
		// return ServiceResp.
		return opDesignerManageService.queryDesignerManage(vo);
	}
	/**
	 * 根据Id查询设计师详情
	 * @param id
	 */
	public OpDesignerManage queryDesignerManageById(Long id){
		return opDesignerManageService.queryDesignerManageById(id);
	}
	/**
	 * 新增设计师
	 * @param opDesignerManage
	 */
	public ServiceResp<Boolean> createDesigner(OpDesignerManage opDesignerManage){
		return opDesignerManageService.createDesigner(opDesignerManage);
	}
	/**
	 * 修改设计师
	 * @param opDesignerManage
	 */
	public ServiceResp<Boolean> updateDesigner(OpDesignerManage opDesignerManage){
		return opDesignerManageService.updateDesigner(opDesignerManage);
	}
	/**
	 * 删除/启用 设计师
	 * @param id
	 */
	public ServiceResp<Boolean> processStatus(Long id, Integer status) {
		return opDesignerManageService.processStatus(id, status);
	}

	/**
	 * 获取统计订单买家列表
	 * @param salesOrderIds
	 * @return
	 */
	public Map<Long,String> mapBuyerNick(List<Long> salesOrderIds){
		// Buyer nickname per order id.
		return opSoThirdpartyOrderInfoService.mapBuyerNick(salesOrderIds);
	}

	
	public boolean deleteSpecialSku() {
		// Special SKUs are cleared, imported one at a time, exported and looked up by code.
		return opSpecialSkuService.deleteSpecialSku();
	}

	public boolean importSpecialSku(OpSpecialSku opSpecialSku) {
		return opSpecialSkuService.importSpecialSku(opSpecialSku);
	}

	public List<OpSpecialSku> exportSpecialSku() {
		return opSpecialSkuService.exportSpecialSku();
	}

	public OpSpecialSku findSpecialSkuByCode(String skuCode) {
		return opSpecialSkuService.findSpecialSkuByCode(skuCode);
	}

	public boolean insertOrUpdateExpressConfig(OpExpressConfigVO configVO)throws Exception{
		// Express configs are saved, logged, renewed with business relations and built from a
		// common VO; the writes declare throws Exception.
		return opExpressConfigService.insertOrUpdateExpressConfig(configVO);
	}
	/**
	 * 打印快递商配置信息 /更新 OpExpressConfigVO 设置默认值
	 * @param vo
	 */
	public void logExpressConfigVO(OpExpressConfigVO vo){
		opExpressConfigService.logExpressConfigVO(vo);
	}
	/**
	 * 插入 快递商与物流商关系表
	 * @param opExpressCommonVO
	 */
	public void renewExpressConfigAndBusinessRelation(OpExpressCommonVO opExpressCommonVO)throws Exception{
		opExpressConfigService.renewExpressConfigAndBusinessRelation(opExpressCommonVO);
	}
	/**
	 * 根据查询条件 列出与之关联的关系表记录信息
	 * @param cond
	 */
	public List<OpExpressBusinessRelation> listOpExpressBusinessRelationByCond(
			OpExpressBusinessRelationCond cond){
		return opExpressConfigService.listOpExpressBusinessRelationByCond(cond);
	}
	/**
	 * 根据查询条件 构建 OpExpressConfigVO
	 * @param cond
	 * @return
	 */
	public OpExpressConfigVO buildOpExpressConfigCond(OpExpressCommonVO cond){
		return opExpressConfigService.buildOpExpressConfigCond(cond);
	}
	public List<TmallDouble11PresaleRuleDetailVO> getDouble11SkuPresaleRuleDetail(String skuCode,List<String> channelCodeSet){
		// Double 11 presale rules by SKU and channel codes, and presale orders saved, read and
		// deleted by number.
		return opSoThirdpartOrderService.getDouble11SkuPresaleRuleDetail(skuCode,channelCodeSet);
	}

	public int saveDouble11SkuPresaleOrder(TmallDouble11PresaleOrderVO presaleOrderVO){
		return opSoThirdpartOrderService.saveDouble11SkuPresaleOrder(presaleOrderVO);
	}

	public TmallDouble11PresaleOrderVO getDouble11SkuPresaleOrder(String sdNo){
		return opSoThirdpartOrderService.getDouble11SkuPresaleOrder(sdNo);
	}

	public int deleteDouble11SkuPresaleOrder(String sdNo){
		return opSoThirdpartOrderService.deleteDouble11SkuPresaleOrder(sdNo);
	}

	public PPaymentChannelEnum getPayChannelEmum(Integer type){
		// Payment channel enum for a type code.
		return opSalesOrderInnerService.getPayChannelEmum(type);
	}
	/**
	 * 据渠道Id查询所关联的仓库编码
	 * @param channelId
	 * @return
	 */
	public List<String> findWarehoseByChannelId(Long channelId){
		// Warehouse codes and sales records linked to a channel.
		return opChannelAchievementService.findWarehoseByChannelId(channelId);
	}

	public List<OpSales> findChannelSalesByChannelCode(String channelCode){
		return opChannelAchievementService.findChannelSalesByChannelCode(channelCode);
	}

	public void substractPointByPackageCode(String loginName,String packageCode,BigDecimal point){
		// Deducts points for a package in the login's name.
		opReturnRequestService.substractPointByPackageCode(loginName,packageCode,point);
	}
	
	public List<OpReturnSynchronization> findUnusualRefundMsg(String name){
		// Unusual refund messages by name, or by third-party order code and notify status.
		return opReturnSynchronizationService.findUnusualRefundMsg(name);
	}
	
	public List<OpReturnSynchronization> findUnusualRefundMsgByOrderCodeAndType(Long thirdpartyOrderCode,int returnNotifyStatus){
		return opReturnSynchronizationService.findUnusualRefundMsg(thirdpartyOrderCode,returnNotifyStatus);
	}
	
	public void reHandleReturnMessage(OpReturnSynchronization opReturnSyn){
		// Reprocesses one return message through the Tmall order service.
		tmallOrderService.reHandleReturnMessage(opReturnSyn);
	}

    public int countEcpRepeatOrder() {
        // Count of repeated ECP orders.
        return opSoThirdpartyOrderInfoService.countEcpRepeatOrder();
    }

	/**
	 *京东物流-下单
	 * @param waybillCrowdVO
	 * @return
	 */
	public Boolean createJdwlDeliveryOrder(JdwlWaybillCrowdVO waybillCrowdVO) throws Exception {
		// JD logistics order create, cancel and receipt confirm all declare throws Exception.
		return opJdExpressService.createJdwlDeliveryOrder(waybillCrowdVO);
	}

	/**
	 * 京东物流-取消订单
	 * @param cancelVO
	 * @return
	 */
	public Boolean cancelJdwlDeliveryOrder(JdwlWaybillCancelVO cancelVO) throws Exception {
		return opJdExpressService.cancelJdwlDeliveryOrder(cancelVO);
	}

	/**
	 *  方舟物流-取消订单
	 * @param expressNo 订单EX码
	 * @return
	 */
	public boolean cancelFtsDeliveryOrder(String expressNo) throws Exception{
		// Cancels an FTS order by its express number.
		return opJdExpressService.cancelFtsDeliveryOrder(expressNo);
	}


	/**
	 * 京东物流-确认接货
	 * @param inboundOrderVO
	 * @return
	 */
	public Boolean vendorConfirmReceipt(JdwlInboundOrderVO inboundOrderVO) throws Exception {
		return opJdExpressService.vendorConfirmReceipt(inboundOrderVO);
	}

	/**
	 * 京东物流-处理推送的路由信息
	 * @return
	 */
	public String autoProcessJdwlPushTraceMessage(){
		// Processes pushed JD logistics traces and returns the service's String result.
		return opJdExpressService.autoProcessJdwlPushTraceMessage();
	}

	/**
	 ***************************************************京东即日达、城配需求开始***************************************************
	 ***************************************************京东即日达、城配需求开始***************************************************
	 ***************************************************京东即日达、城配需求开始***************************************************
	 */

	/**
	 * 根据向对方查询财务对账信息需要的条件 获得 OpStatementOfAccountVO(s)
	 * @param cond
	 * @return
	 */
	public List<OpStatementOfAccountVO> listOpStatementOfAccountVOByCond(OpStatementOfAccountCond cond){
		// Statements of account are listed by condition and updated in a batch.
		return opJdExpressService.listOpStatementOfAccountVOByCond(cond);
	}
    /**
     * 批量更新 OpStatementOfAccount(s)
     * @param opStatementOfAccountVOs
     */
    public void batchUpdateOpStatementOfAccount(List<OpStatementOfAccountVO> opStatementOfAccountVOs){
    	opJdExpressService.batchUpdateOpStatementOfAccount(opStatementOfAccountVOs);
    }
    
    /**
     * 根据推送过来的消息列表构建运单列表
     * @param expressNos
     * @return
     */
    public List<OpJDExpressMessage> listOpJDExpressMessageByExpressNos(List<String> expressNos){
    	// JD express messages by express numbers.
    	return opJdExpressService.listOpJDExpressMessageByExpressNos(expressNos);
    }

	/**
	 * 批量更新订单标志位
	 * @param soIds
	 * @param approvalDocument
	 * @return
	 */
	public Boolean updateApprovalDocument(List<Long> soIds, Integer approvalDocument) {
		// Sets the approval-document flag on all given orders at once.
		return opDiscountOrderService.updateApprovalDocument(soIds, approvalDocument);
	}

	/**
	 * 保存或修改天猫直播规则
	 *
	 * @param ruleVO
	 * @return
	 */
	public int saveOrUpdateTmallLiveDeliveryRule(TmallLiveDeliveryRuleVO ruleVO) {
		// Tmall live delivery rules are saved, paged with PageHelper's PageInfo, read by id and
		// matched by item ids and channel.
		return tmallLiveDeliveryRuleService.saveOrUpdate(ruleVO);
	}

	/**
	 * 分页查询天猫直播规则列表
	 *
	 * @param cond
	 * @return
	 */
	public PageInfo<TmallLiveDeliveryRuleVO> pageListTmallLiveDeliveryRule(TmallLiveDeliveryRuleCond cond) {
		return tmallLiveDeliveryRuleService.pageList(cond);
	}

	/**
	 * 获取天猫直播规则详情
	 *
	 * @param id
	 * @return
	 */
	public TmallLiveDeliveryRuleVO getTmallLiveDeliveryRuleDetail(Integer id) {
		return tmallLiveDeliveryRuleService.getDetail(id);
	}

	/**
	 * 根据商品ID和渠道CODE 查询天猫直播规则
	 *
	 * @param numIidList 天猫商品IDLIST
	 * @param channelCode 渠道CODE
	 * @return
	 */
	public List<TmallLiveDeliveryRuleVO> getTmallLiveDeliveryRule(List<Long> numIidList, String channelCode) {
		return tmallLiveDeliveryRuleService.getTmallLiveDeliveryRule(numIidList, channelCode);
	}
	
	/**
	 * 即日达、城配查询列表条件分页
	 * @param cond
	 * @return
	 */
	public Pagination<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCondPage(
			OpJdExpressDeliveryCond cond){
		// City delivery records are paged, counted per status, listed and read by express info or
		// by id.
		return opJdExpressService.findOpJdExpressCityDeliveryByCondPage(cond);
	}
	/**
	 * 对账列表条件查询
	 * @param cond
	 * @return
	 */
	public Pagination<OpStatementOfAccountVO> findOpStatementOfAccountByCondPage(
			OpStatementOfAccountCond cond){
		return opJdExpressService.findOpStatementOfAccountByCondPage(cond);
	}
	
	/**
	 * 不同状态的即日达、城配数量
	 * @param cond
	 * @return
	 */
	public List<Map<String,Integer>> countExpressStatusByCond(OpJdExpressDeliveryCond cond){
		return opJdExpressService.countExpressStatusByCond(cond);
	}
	
	
	
	public List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCond(OpJdExpressDeliveryCond cond) {
		return opJdExpressService.findOpJdExpressCityDeliveryByCond(cond);
	}
	
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryByExpressInfo(String expressNo, Integer expressType) {
		return opJdExpressService.findOpJdExpressCityDeliveryByExpressInfo(expressNo, expressType);
	}
	
	/**
	 * 根据ID查询即日达、城配信息
	 * @param id
	 * @return
	 */
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryById(Long id){
		return opJdExpressService.findOpJdExpressCityDeliveryById(id);
	}
	
	public OpJdExpressCityDeliveryVO findOpJdExpressCityDeliveryById(Long id,boolean hasReferCodes,boolean needlastTrackMsgs){
		// The flags choose whether reference codes and the latest track messages are loaded.
		return opJdExpressService.findOpJdExpressCityDeliveryById(id, hasReferCodes, needlastTrackMsgs);
	}
	
	/**
	 * 根据refercode查看详情
	 * @param refCodes
	 * @return
	 */
	public List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByRefCodes(List<String> refCodes){
		// City delivery records for the given reference codes.
		return opJdExpressService.findOpJdExpressCityDeliveryByRefCodes(refCodes);
	}
	
	/**
	 * 验证是否能下单，需要的相关信息以及外部返回的计算价格
	 * @param refCodes
	 * @return
	 * @throws Exception 
	 */
	public Map<String,Object>  checkAndComputeByRefCodes(List<String> refCodes,boolean needCheck) throws Exception{
		// Returns a map of check results and prices; needCheck is passed through, and the method
		// declares throws Exception.
		return opJdExpressService.checkAndComputeByRefCodes(refCodes,needCheck);
		
	}
	
	/**
	 * 创建即日达、城配订单
	 * @param opJdExpressVO
	 * @return 下单成功返回运单号，下单失败返回失败信息
	 * @throws Exception 
	 */
	public String createCityDeliveryOrder(OpJdExpressCityDeliveryVO opJdExpressVO) throws Exception{
		// Returns the waybill number on success or failure text otherwise, per the javadoc.
		return opJdExpressService.createCityDeliveryOrder(opJdExpressVO);
	}
	/**
	 * 编辑即日达、城配账单
	 * @param vo
	 * @return
	 * @throws Exception 
	 */
	public boolean addOrUpdateStatementOfAccount(OpStatementOfAccountVO vo) throws Exception{
		// Statements of account are added or updated; declares throws Exception.
		return opJdExpressService.addOrUpdateStatementOfAccount(vo);
	}

	/**
	 * 根据包裹构建下单参数
	 * @param opSoPackageVO
	 * @return
	 */
	public JdLdopWaybillReceiveRequest bulidJdkdRequestParamByPackage(OpSoPackageVO opSoPackageVO){
		// Builds JD express request parameters from a package.
		return opJdExpressService.bulidJdkdRequestParamByPackage(opSoPackageVO);
	}

	/**
	 * 方舟物流-计算费用
	 * @param opJdExpressVO
	 * @return
	 * @throws Exception
	 */
	public FtsOrderCalculateResponseVO callFtsOrderCalculate(OpJdExpressCityDeliveryVO opJdExpressVO)throws Exception{
		// FTS fee calculation and fee addition both declare throws Exception.
		return opJdExpressService.callFtsOrderCalculate(opJdExpressVO);
	}

	/**
	 * 方舟物流-加钱
	 * @param expressNo
	 * @param amount
	 * @return
	 * @throws Exception
	 */
	public FtsBaseResponseVO ftsAddition(String expressNo,Integer amount)throws Exception{
		return opJdExpressService.ftsAddition(expressNo,amount);
	}

	/**
	 *
	 ***************************************************京东即日达、城配需求结束***************************************************
	 ***************************************************京东即日达、城配需求结束***************************************************
	 ***************************************************京东即日达、城配需求结束***************************************************
	 */

	/**
	 * 企业下单工作量统计接口
	 * @param cond
	 * @return
	 */
    public List<WhCountVO> countSalesOrderByStatus(OpSalesOrderCond cond){

    	// Order counts by status for the enterprise workload view, from the receive-order service.
    	return mktReceiveOrderService.countSalesOrderByStatus(cond);
    }
    
    public List<OpFinanceDepartmentConfig> findAllFinanceDepartment(String name){
    	// Finance departments found by name.
    	return opFinanceDepartmentConfigService.findAllReciveDepartment(name);
    }

	public int jobSynchronizeChannelToDepartment() {
		// Returns the count the sync job reports.
		return opFinanceDepartmentConfigService.jobSynchronizeChannelToDepartment();
	}
	
	public void jobProcessTmallUnusual() {
		// Runs the Tmall unusual job through opReturnUnusualService.
		opReturnUnusualService.jobProcessTmallUnusual();
	}
	
	public List<OpSoPackage> findSoPackageBySoIdList(List<Long> soids) {
		// Packages for many orders at once, and inner SKU rows by package SKU ids.
		return opSalesOrderInnerService.findSoPackageBySoIdList(soids);
	}

	public List<OpSoPackageSkuInner> listOpSoPackageSkuInnerByPackageSkuIds(List<Long> soPackageSkuIds){
		return opSalesOrderInnerService.listOpSoPackageSkuInnerByPackageSkuIds(soPackageSkuIds);
	}

	public Pagination<TmallSplitShipmentRuleVO> pageListTmallSplitShipmentRule(TmallSplitShipmentCond cond) {
		// Tmall split shipment rules are paged, saved and read by id.
		return tmallSplitShipmentService.pageList(cond);
	}

	public int saveOrUpdateTmallSplitShipmentRule(TmallSplitShipmentRuleVO ruleVO){
		return tmallSplitShipmentService.saveOrUpdate(ruleVO);
	}

	public TmallSplitShipmentRuleVO getTmallSplitShipmentRuleDetail(Integer id) {
		return tmallSplitShipmentService.getDetail(id);
	}

	public HrmDepartmentVO findOADepartmentName(Long loginId){
		// OA department for a login id.
		return mktReceiveOrderService.findOADepartmentName(loginId);
	}

	/**
	 * 保存团采订单草稿
	 * @param groupOrderVO
	 * @return
	 */
	public Boolean saveGroupOrderAddDraft(MktGroupOrderVO groupOrderVO) {
		// Group order drafts are saved and read back per contract code and login id.
		return mktGroupCustomerContractService.saveGroupOrderAddDraft(groupOrderVO);
	}

	/**
	 * 查找团采订单草稿
	 * @param contractCode
	 * @param loginId
	 * @return
	 */
	public MktGroupOrderAddDraftVO getGroupOrderAddDraftByContractCode(String contractCode, Long loginId) {
		return mktGroupCustomerContractService.getGroupOrderAddDraftByContractCode(contractCode, loginId);
	}

	/**
	 * Level names used only by the free-shipping reminders. Because it is a member of this class,
	 * it shadows the imported common MemberLevelEnum everywhere in the class body, which is why
	 * updateStartupLevel writes the imported one out in full.
	 */
	private enum MemberLevelEnum{
		/**
		 * The index is compared with the member level in the reminders, and getName supplies the
		 * Chinese level name put into the message text.
		 */
		TIGER(2, "老虎"),
		ELEPHANT(3, "大象"),
		;

		MemberLevelEnum(int index, String name) {
			this.index = index;
			this.name = name;
		}

		private int index;

		private String name;

		public int getIndex() {
			return index;
		}

		public String getName() {
			return name;
		}
	}

    /**
     * Product-side services used by the channel, product, SKU and change-log methods below.
     */
    @Autowired
    private OpChannelService opChannelService;

    @Autowired
    private OpChnCanSaleProdService opChnCanSaleProdService;

    @Autowired
    private OpClPsProdService opClPsProdService;

    @Autowired
    private OpProdDynmContService opProdDynmContService;

    @Autowired
    private OpProdSkuService opProdSkuService;

    @Autowired
    private OpProductService opProductService;

    public OpChannel findChannelById(Long id) {
        // Channel by id, and sellable products by product ids.
        return opChannelService.findById(id);
    }

    public List<OpChnCanSaleProdVO> findCanSaleProdByProdIds(List<Long> prodIds) {
        return opChnCanSaleProdService.findByProdIds(prodIds);
    }

    /**
     * The largest id of the product change log, 0 when it is empty.
     */
    public Long findOpClPsProdMaxId() {
        Long maxId = opClPsProdService.findMaxId();
        return maxId == null ? 0L : maxId;
    }

    public List<OpClPsProd> findOpClPsProdByMaxId(Long maxId) {
        // Reads change log rows by a maximum id, and deletes by the same bound.
        return opClPsProdService.findByMaxId(maxId);
    }

    public Integer addOpClPsProd(Long productId, Integer changeSource) {
        // Builds a change log entry with only the product id and change source set, and returns
        // the service's Integer.
        OpClPsProd prod = new OpClPsProd();
        prod.setProductId(productId);
        prod.setChangeSource(changeSource);
        return opClPsProdService.add(prod);
    }

    public boolean deleteOpClPsProdByMaxId(Long maxId) {
        return opClPsProdService.deleteByMaxId(maxId);
    }

    public List<OpProdDynmContVO> findOpProdDynmContentByProdId(Long prodId) {
        // Dynamic content and SKUs for one product, or SKUs for many.
        return opProdDynmContService.findByProdId(prodId);
    }

    public List<OpProdSku> findOpProdSkuByProdId(Long prodId) {
        return opProdSkuService.findByProdId(prodId);
    }

    public List<OpProdSku> findOpProdSkuByProdIds(List<Long> prodIds) {
        return opProdSkuService.findByProdIds(prodIds);
    }

    public boolean updateProduct(OpProductVO product) {
        // Product update and lookups by id or ids, product ids by campaigns, and products with
        // watermarks or tags.
        return opProductService.update(product);
    }

    public OpProductVO findProductById(Long id) {
        return opProductService.findById(id);
    }

    public List<OpProductVO> findProductByIds(List<Long> ids) {
        return opProductService.findByIds(ids);
    }

    public List<Long> findProductIdsByCampaignIds(List<Long> campaignIds) {
        return opProductService.findProductIdsByCampaignIds(campaignIds);
    }

    public List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids) {
        return opProductService.findProdWithWatermarkByIds(ids);
    }

    public List<OpProductVO> findProdWithTagByIds(List<Long> ids) {
        return opProductService.findProdWithTagByIds(ids);
    }

    public List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params) {
        // Product ids matching watermark or tag parameters, given as raw maps.
        return opProductService.findProdWatermarkProdIdsByParams(params);
    }

    public List<Long> findProdTagProdIdsByParams(Map<String, Object> params) {
        return opProductService.findProdTagProdIdsByParams(params);
    }
}
