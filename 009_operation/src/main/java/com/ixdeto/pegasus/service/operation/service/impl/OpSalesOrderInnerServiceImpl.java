package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.campaign.service.CampaignLimitService;
import com.ixdeto.campaign.service.CampaignQueryService;
import com.ixdeto.campaign.service.GroupBuyService;
import com.ixdeto.campaign.service.LotteryActivityService;
import com.ixdeto.card.service.FrontGiftFundService;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.pegasus.util.service.CommAddressService;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.service.CommQianHaiDistrictService;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.cooperation.service.ShopVipService;
import com.ixdeto.cooperation.service.deposit.DepositService;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.course.service.FrontBeastCourseService;
import com.ixdeto.delivery.service.DeliveryRuleService;
import com.ixdeto.delivery.service.RuleLimitService;
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.invoice.service.FinanceInvoiceInfoService;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.member.service.MemberAddressService;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.service.TmallMemberService;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.pack.split.service.CustomizeTypeInfoService;
import com.ixdeto.payment.service.PPaymentService;
import com.ixdeto.payment.service.PPaymentTradeService;
import com.ixdeto.pcs.sservice.SPrdcJobService;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.service.McOpSpvService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.dao.MktGroupCustomerContractMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupOrderAddDraftMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupOrderAddDraftSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.MktReceiveOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpBcWmsMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpDiscountOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpDispatchBillMapper;
import com.ixdeto.pegasus.service.operation.dao.OpEBondenMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpFinanceDepartmentConfigMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageOccupyMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageReferenceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpJitPackageSendMailMapper;
import com.ixdeto.pegasus.service.operation.dao.OpOrderSendMessageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpProduceTaskEntityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReportOrderRecordMapper;
import com.ixdeto.pegasus.service.operation.dao.OpReturnRefundMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCancelMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSplitSourceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPayLogMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpWsPackageResultMsgMapper;
import com.ixdeto.pegasus.service.operation.dao.TmallDouble11PresaleOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.WhWmsConsumableDetailMapper;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpEBondedOrderService;
import com.ixdeto.pegasus.service.operation.service.OpExpressConfigService;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.pegasus.service.operation.service.OpHaiTaoOrderService;
import com.ixdeto.pegasus.service.operation.service.OpHaitaoDeclarationTraceService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRefundService;
import com.ixdeto.pegasus.service.operation.service.OpReturnRequestService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerTransactional;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartyOrderInfoService;
import com.ixdeto.pegasus.service.operation.service.WeiXinTemplateMessageService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.util.PropertyConfigurer;
import com.ixdeto.privilege.service.FrontBirthdayGiftService;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.salesorder.service.SoPsOrderPayService;
import com.ixdeto.salesorder.service.SoPsOrderService;
import com.ixdeto.stock.service.SGroupbuyStockService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.tms.service.TsTmsLogisticsRuleService;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhInvService;
import com.ixdeto.wms.sservice.SWhJitPackageSkuReferenceService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectPickSkuService;
import com.ixdeto.wms.sservice.SWhWmsShelvesSkuInfoService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.member.vo.MemberAddressVO;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchWhPkgCond;
import com.ixdeto.pegasus.service.operation.cond.OpSaleOrderIdCardCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpOrderSendMessage;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInner;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicRecordCountVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchWhPkgVO;
import com.ixdeto.pegasus.service.operation.vo.OpSaleIdCardPicVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.BeanUtils;
import org.springframework.transaction.annotation.Transactional;
import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.commdata.vo.CommQianHaiDistrictVO;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.invoice.dto.InvoiceSalesOrderRelationCond;
import com.ixdeto.invoice.dto.OpSoInvoiceInfoCond;
import com.ixdeto.invoice.vo.InvoiceSalesOrderRelationVO;
import com.ixdeto.invoice.vo.OpInvoiceSoVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInnerExample;
import com.ixdeto.pegasus.service.operation.vo.OpSplitOrderProcessInfoVO;
import com.ixdeto.wms.vo.WhStockReleaseOccupyVO;
import org.apache.commons.lang.StringUtils;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfoExample;
import com.ixdeto.campaign.enums.RowStateEnum;
import com.ixdeto.campaign.vo.GroupBuyResultVO;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.delivery.dto.RuleLimitDTO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.payment.enums.PPaymentChannelEnum;
import com.ixdeto.payment.enums.PPaymentStatusEnum;
import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllot;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllotExample;
import com.ixdeto.pegasus.service.operation.channelvo.OrderTypeEnum;
import com.ixdeto.salesorder.vo.pub.SoOrderPayItemVO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.support.enums.OrderBusinessType;
import com.alibaba.fastjson.JSON;
import com.ixdeto.campaign.vo.GroupBuyRecordVO;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import java.util.Calendar;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCancel;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import java.util.Arrays;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.common.utils.ValidationUtil;
import com.ixdeto.member.enums.LoginTypeEnum;
import com.ixdeto.member.vo.MemberLoginVO;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.message.vo.SingleSmsTemplateVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderWithBLOBs;
import com.ixdeto.pegasus.service.operation.vo.WeiXinUtilVO;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.member.dto.MemberLoginQueryCondDTO;
import com.ixdeto.pegasus.service.operation.util.ConstWeiXinParam;
import com.ixdeto.pegasus.service.operation.vo.TemplateDataProperty;
import com.ixdeto.pegasus.service.operation.vo.TemplateDataVO;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import com.ixdeto.commdata.common.Constants;
import com.ixdeto.common.ecp.EcpDeliveryReceipt;
import com.ixdeto.common.ecp.EcpUtils;
import com.ixdeto.pegasus.service.operation.vo.OpExpressBusinessRelationVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressCommonVO;
import com.ixdeto.pegasus.service.operation.vo.OpExpressConfigVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupy;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageOccupyExample;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import java.util.concurrent.TimeUnit;
import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntityExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPackageTypeEnum;
import com.ixdeto.pegasus.service.operation.enums.HaiTaoPckageDeclarationStatusEnum;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.util.model.CommProvince;
import com.ixdeto.pegasus.service.operation.util.DateUtils;
import com.ixdeto.tms.vo.TmsLogisticsBasicRuleVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueSpecialVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueVO;
import java.util.Comparator;
import com.ixdeto.pegasus.util.model.CommCity;
import com.ixdeto.pegasus.service.operation.vo.OpPackageSkuCustomizationInfo;
import com.ixdeto.tms.dto.TmsLogisticsRuleMatchDto;
import com.ixdeto.tms.dto.TmsLogisticsRuleSkuMatchDto;
import com.ixdeto.tms.vo.TmsLogisticsDeliveryCompanyVO;
import com.ixdeto.tms.vo.TmsLogisticsDeliveryRegionVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleMatchResultVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsShelvesSkuInfoVO;
import java.util.Collection;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.common.utils.StringUtil;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import com.ixdeto.pegasus.service.operation.vo.ExchangeSkuVO;
import com.ixdeto.pegasus.service.operation.vo.ReturnOrExchangeParamsVO;
import com.ixdeto.pegasus.service.operation.cond.OpReturnRefundCond;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLog;
import com.ixdeto.pegasus.service.operation.model.OpSoPayLogExample;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRefundVO;
import com.ixdeto.pegasus.util.PegasusConstants;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.vo.ReturnSkuVO;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraft;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftExample;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSkuExample;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.scm.po.InterestGoods;
import com.ixdeto.stock.dto.SFlowerMonReleaseDTO;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupCustomerContractExample;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderDeliveryVo;
import org.springframework.util.ObjectUtils;
import com.ixdeto.stock.vo.SOccupyResultVO;
import java.math.RoundingMode;
import java.text.ParseException;
import com.ixdeto.common.enums.AccessWayEnum;
import com.ixdeto.payment.dto.PPaymentDTO;
import com.ixdeto.payment.enums.PTransTypeEnum;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.vo.TmallMemberVO;
import com.ixdeto.pegasus.service.operation.vo.OpBatchPackageVO;
import com.ixdeto.pegasus.service.operation.vo.SalesReportVO;
import com.ixdeto.commdata.vo.CommDictionaryVO;
import com.ixdeto.pegasus.service.operation.cond.DispatchedPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpPackageDeliveryCond;
import com.ixdeto.pegasus.service.operation.cond.OpSalesReportCond;
import com.ixdeto.pegasus.service.operation.cond.SalesSkuReportCond;
import com.ixdeto.pegasus.service.operation.vo.DispatchedPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuReportVO;
import com.ixdeto.support.enums.PaymentType;
import java.util.Objects;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReference;
import com.ixdeto.pegasus.service.operation.model.OpReportOrderRecord;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrder;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrderExample;
import com.ixdeto.pegasus.service.operation.vo.OnlineMemberSalesReportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderExportVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCustomSkuVO;
import com.ixdeto.pegasus.service.operation.vo.PkgLineVO;
import com.ixdeto.pegasus.service.operation.vo.SalesSkuChannelReportVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandInfoVO;
import com.google.common.collect.Lists;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpExpressTraceExample;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoCustomsDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageSendMail;
import com.ixdeto.pegasus.service.operation.vo.AbnormalCommodityEmailVO;
import com.ixdeto.pegasus.service.operation.vo.ExFreshScanVO;
import com.ixdeto.card.dto.GiftCardConsumeInfoDTO;
import com.ixdeto.card.dto.GiftCardDTO;
import com.ixdeto.pegasus.service.operation.model.ChengDuTaiGuSOCode;
import com.ixdeto.pegasus.service.operation.model.OpCutRequest;
import com.ixdeto.pegasus.service.operation.model.OpJitPackageReferenceExample;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequestExample;
import com.ixdeto.pegasus.service.operation.vo.OpExpressScanVO;
import com.ixdeto.pegasus.service.operation.vo.OpFlowerDeliveryAutoAssignSalesOrderInfo;
import com.ixdeto.pegasus.service.operation.cond.WhWmsConsumableDetailCond;
import com.ixdeto.pegasus.service.operation.vo.WhWmsConsumableDetailVO;
import com.ixdeto.campaign.vo.CampaignStreamVO;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.pegasus.service.operation.vo.CustomizeTypeVO;
import com.ixdeto.pegasus.service.operation.vo.MktGiftSamplePrintPdfVO;
import com.ixdeto.privilege.cond.FrontBirthdayGiftVerifyCond;
import com.ixdeto.scm.vo.interest.InterestGoodsSkuVO;
import com.ixdeto.card.enums.GiftFundConsumeTypeEnum;
import com.ixdeto.card.vo.GiftFundRecordVO;
import com.ixdeto.card.vo.GiftFundVO;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoExportVO;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessage;
import com.ixdeto.pegasus.service.operation.model.OpBcWmsMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpHaitaoDeclarationTrace;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsg;
import com.ixdeto.pegasus.service.operation.model.OpWsPackageResultMsgExample;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageFailData;
import com.ixdeto.pegasus.service.operation.vo.bc.BcSHWSPackageResultMsg;
import com.ixdeto.pegasus.service.operation.vo.bc.BcWmsMsg;
import com.ixdeto.pegasus.service.operation.vo.eBonded.EBondedMsg;
import com.ixdeto.pegasus.service.operation.vo.OpReturnRequestVO;
import com.ixdeto.salesorder.enums.SoPaymentTypeEnum;
import com.ixdeto.payment.dto.PYckPaymentDTO;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.merchandise.cond.OpSpvCond;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;
import com.ixdeto.pegasus.service.operation.model.OpDiscountOrder;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderSimpleVO;
import com.ixdeto.stock.vo.SStockRecordVO;
import com.ixdeto.pcs.vo.PurchaseSellStockReportVO;
import com.ixdeto.pegasus.service.operation.model.OpDiscountOrderExample;

/**
 * Spring service implementation registered under the bean name "OpSalesOrderInnerService", so
 * lookups by name must use that exact string. The static helpers below need no instance state,
 * apart from the stock service bridged in by beforeInit.
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService{

	
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);
	private final static String _PRESALE_WH_CODE="WH020600010188";
	/**
	 * Static copy of the injected whStockService, set in beforeInit, so the static
	 * listOccupyRefCodes can reach it. It stays null until this bean has been initialised, and any
	 * static call made earlier fails with a NullPointerException.
	 */
	private static WhStockService whStockServiceStatic;
	
	@Autowired
	PropertyConfigurer propertyConfigurer;
	
	@Autowired
	private TsTmsLogisticsCompanyService tsTmsLogisticsCompanyService;
	@Autowired
	private MemberService memberService;
	@Autowired
	private MemberQueryService memberQueryService;
	@Autowired
	private SWhInfoService sWhInfoService;
	@Autowired
	private SWhInvService sWhInvService;


	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;//订单
	@Autowired
	private OpSoPackageMapper opSoPackageMapper; //包裹
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;	
	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnrerMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
	

	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	@Autowired
	private OpSendPromotionService opSendPromotionService;
	
	@Autowired
	private TsTmsLogisticsRuleService tsTmsLogisticsRuleService;
	@Autowired
	private CommQianHaiDistrictService commQianHaiDistrictService;
	@Autowired
	private OpDispatchBillMapper opDispatchBillMapper; //物流单
	@Autowired
	private OpMemberManageService opMemberManageService;
	@Autowired
	private OpSoPayLogMapper opSoPayLogMapper;
	@Autowired
	private OpReturnRequestService opReturnRequestService;
	@Autowired
	private OpReturnRefundService opReturnRefundService;
	@Autowired
	private OpPresaleService opPresaleService;
	@Autowired
	private CpCouponService cpCouponService;	
	@Autowired
	private OpSalesOrderAllotMapper opSalesOrderAllotMapper;
	@Autowired
	private OpExpressTraceMapper opExpressTraceMapper;
	@Autowired
	private OpReportOrderRecordMapper opReportOrderRecordMapper;	
	@Autowired
	private OpJitPackageSendMailMapper opJitPackageSendMailMapper;	
	@Autowired
	private OpJitPackageReferenceMapper opJitPackageReferenceMapper;		
	@Autowired
	private OpSoPackageCancelMapper opSoPackageCancelMapper;	
	@Autowired
	private OpJitPackageOccupyMapper opJitPackageOccupyMapper;
	@Autowired
	private MktReceiveOrderMapper mktReceiveOrderMapper;
	
	@Autowired
	private McOpChannelService mcOpChannelService;
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	@Autowired
	private McOpSpvService mcOpSpvService;
	@Autowired
	private TmallDouble11PresaleOrderMapper tmallDouble11PresaleOrderMapper;
	@Autowired
	private OpSoPackageInnerMapper opSoPackageInnerMapper;
	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
	
	@Autowired
	private GiftCardService giftCardService;
	
	@Autowired
	private OpReturnRefundMapper opReturnRefundMapper;
	
	@Autowired
	private OpOrderSendMessageMapper opOrderSendMessageMapper;

	@Autowired
	private WhWmsConsumableDetailMapper whWmsConsumableDetailMapper;
	
	@Autowired
	private WeiXinTemplateMessageService weiXinTemplateMessageService;
	
	@Autowired
	private MemberLoginQueryService memberLoginQueryService;
	@Autowired
	private MemberAddressService memberAddressService;
	@Autowired
	private OpSoPackageService opSoPackageService;
	@Autowired
	private OpFlowerDeliveryService opFlowerDeliveryService;
	/**
	 * 免息券
	 */
	@Autowired
	private InterestFreeService interestFreeService;
	/**
	 * 免息券的商品
	 */
	@Autowired
	private IInterestGoodsService iInterestGoodsService;
	@Autowired
	private OpSalesOrderService opSalesOrderService;
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	@Autowired
	private OpSoThirdpartOrderService opSoThirdpartOrderService;
	@Autowired
	private RedisDistributLock redisDistributLock;
	
	@Autowired
	private RedisClient redisClient;

	
	@Autowired
	private SStockService sStockService;
	
	@Autowired
	private WWhCommandService sWhCommandService;
	
	@Autowired
	private WhWarehouseGroupService sWhWarehouseGroupService;
	
	@Autowired
	private WhStockService whStockService;
	@Autowired
	private SWhWmsSkuStockService sWhWmsSkuStockService;
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private SWhWmsShelvesSkuInfoService sWhWmsShelvesSkuInfoService;
	@Autowired
	private WhWmsConnectPickSkuService sWhWmsConnectPickSkuService;
	@Autowired
	private SWhJitPackageSkuReferenceService sWhJitPackageSkuReferenceService;
	@Autowired
	private MsgSendService msgSendService;
	
	@Autowired
	private OpEBondedOrderService opEBondedOrderService;
	@Autowired
	private OpHaiTaoOrderService opHaiTaoOrderService;
	
	public static Map<String, String> onLineChannelMap = new HashMap<String, String>();
    /**
     * This map is public and static, so every instance and caller share it. Only the keys matter:
     * a non-null value for a SKU code marks that JIT SKU for exclusion at warehouses that are not
     * online, both in the release builder and in the command builder.
     */
    public static Map<String, String> jitSkuExcludeMap = new HashMap<String, String>();
	@Autowired
	private CampaignLimitService campaignLimitService;
	@Autowired
	private SoPsOrderService soPsOrderService;
	
	@Autowired
	private CommOrderAdapterService commOrderAdapterService;
	
	@Autowired
	private OpSalesOrderInnerTransactional opSalesOrderInnerTransactional;
	
	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
	
	@Autowired
	private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;
	
	@Autowired
	private CampaignQueryService campaignQueryService;
	
	@Autowired
	private GroupBuyService groupBuyService;
	@Autowired
	private PPaymentTradeService PPaymentTradeService;
	@Autowired
	private PPaymentService pPaymentService;
	
	@Autowired
	private MktGroupCustomerContractMapper mktGroupCustomerContractMapper;
	
	@Autowired
	private OpProduceTaskService opProduceTaskService;
	@Autowired
	private OpProduceTaskEntityMapper opProduceTaskEntityMapper;
	
	@Autowired
	private TaskExecutor outStockScheduler;
	
	@Autowired
	private SGroupbuyStockService sGroupbuyStockService;
	@Autowired
	private OpEBondenMessageMapper opEBondenMessageMapper;
	
	@Autowired
	private OpWsPackageResultMsgMapper opWsPackageResultMsgMapper;
	@Autowired
	private OpBcWmsMessageMapper opBcWmsMessageMapper;
	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;
	@Autowired
	private ShopVipService shopVipService;
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	
	@Autowired
	private CustomizeTypeInfoService customizeTypeInfoService;
	@Autowired 
	private OpHaitaoDeclarationTraceService opHaitaoDeclarationTraceService;
	
	@Autowired
	private FrontBeastCourseService frontBeastCourseService;
	
	@Autowired
	private OpSoPackageSplitSourceMapper opSoPackageSplitSourceMapper;
	@Autowired
	private OpExpressConfigService opExpressConfigService ;
	
	@Autowired
	private TmallMemberService tmallMemberService;
	
	@Autowired
	private LotteryActivityService lotteryActivityService;
	
	@Autowired
	private FinanceInvoiceInfoService financeInvoiceInfoService;
	
	
	@Autowired
	private ExchangeService exchangeService;	
	
	@Autowired
	private FrontBirthdayGiftService frontBirthdayGiftService;
	@Autowired
	private RuleLimitService ruleLimitService;
	
	@Autowired
	private DeliveryRuleService deliveryRuleService;
	
	@Autowired
	private CommAddressService commAddressService;
	
	@Autowired
	private SPrdcJobService sPrdcJobService;
	@Autowired
	private SoPsOrderPayService soPsOrderPayService;
	
	@Autowired
	private OpSoThirdpartyOrderInfoService opSoThirdpartyOrderInfoService;
	
	
	@Autowired
	private DepositService depositService;
	@Autowired
	private CommDictionaryService commDictionaryService;
	@Autowired
	private OpDiscountOrderMapper opDiscountOrderMapper;
	@Autowired
	private OpFinanceDepartmentConfigMapper opFinanceDepartmentConfigMapper;
	@Autowired
	private EmailSendService emailSendService;
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;
	@Autowired
	private FrontGiftFundService frontGiftFundService;
	
	@Autowired
	private MktGroupOrderAddDraftMapper mktGroupOrderAddDraftMapper;
	
	@Autowired
	private MktGroupOrderAddDraftSkuMapper mktGroupOrderAddDraftSkuMapper;

	/**
	 * Rebuilds every total field of the SKU from its unit field times the full ordered quantity,
	 * which is the current quantity plus the cancelled quantity. Totals therefore still cover the
	 * cancelled units. Example: quantity 3, cancelled 2, unit price 10 gives totalPrice 50, not
	 * 30. The SKU is changed in place and nothing is returned.
	 */
	private static void reCalculateSkuAmount(OpSoPackageSku sku) {
		// A null cancelled quantity counts as zero, so an uncancelled SKU is multiplied by its own
		// quantity alone.
		BigDecimal cancelQuantity = sku.getCancleQuantity()==null?new BigDecimal(0):new BigDecimal(sku.getCancleQuantity());
		// getQuantity must not be null, because unboxing it throws here.
		BigDecimal quantity = new BigDecimal(sku.getQuantity()).add(cancelQuantity);
		// Every unit field read without getBigDecimal must be non-null; a null one throws a
		// NullPointerException partway through, leaving earlier totals already overwritten.
		sku.setTotalPrice( sku.getUnitPrice().multiply(quantity) );
		sku.setTotalDiscount(sku.getUnitDiscount().multiply(quantity));
		sku.setTotalPriceAfterDiscount(sku.getUnitPriceAfterDiscount().multiply(quantity));
		sku.setTotalPoint(sku.getUnitPoint().multiply(quantity));
		sku.setTotalPointDeduction(sku.getUnitPointDeduction().multiply(quantity));
		sku.setTotalPriceAfterDeduction( sku.getUnitPriceAfterDeduction().multiply(quantity));
		sku.setAptDiscountOnHead(sku.getAptUDiscountOnHead().multiply(quantity));
		sku.setAptPointOnHead(sku.getAptUPointOnHead().multiply(quantity));
		sku.setAptPointOnHeadDeduction(sku.getAptUPointOnHeadDeduction().multiply(quantity));
		sku.setAptGiftCardAmount(sku.getAptUGiftCardAmount().multiply(quantity));
		
		// Only these three unit amounts are passed through getBigDecimal, so a null one yields a
		// zero total instead of an exception.
		sku.setAptAccountPayAmount(getBigDecimal(sku.getAptUAccountPayAmount()).multiply(quantity));
		sku.setAptServiceFeeAmount(sku.getAptUServiceFeeAmount().multiply(quantity));
		sku.setTotalPriceAfterApt(sku.getUnitPriceAfterApt().multiply(quantity));
		sku.setAptFundReturnAmount(getBigDecimal(sku.getAptUFundReturnAmount()).multiply(quantity));
		sku.setAptFundPayAmount(getBigDecimal(sku.getAptUFundPayAmount()).multiply(quantity));
	}
	
	/**
	 * Returns a new list holding only the SKUs whose quantity is greater than zero, in their
	 * original order. SKUs with zero or negative quantity are dropped. A null or empty input gives
	 * an empty list, never null, and the input list is not modified.
	 */
	private static List<OpSoPackageSku> filterSoPackageSku(List<OpSoPackageSku> soPackageSkuList){
		List<OpSoPackageSku> newSoPackageSkuList = new ArrayList<>();
		if(EmptyUtil.isNotEmpty(soPackageSkuList)) {
			for(OpSoPackageSku opSoPackageSku:soPackageSkuList) {
				// A null quantity throws on unboxing here rather than being skipped.
				if(opSoPackageSku.getQuantity()>0) {
					newSoPackageSkuList.add(opSoPackageSku);
				}
			}
		}
		return newSoPackageSkuList;
	}
	
	/**
	 * Turns a null amount into zero so it can be multiplied safely; a non-null value is returned
	 * as the same object.
	 */
	private static BigDecimal getBigDecimal(BigDecimal big  ) {
		if(big!=null) {
			return big;
		}
		return new BigDecimal(0.0);
	}

	/**
	 * Looks up stock occupancy records for the given package SKUs and returns them keyed by
	 * reference code. A null or empty list returns an empty map without calling the stock service.
	 * If the service returns nothing, the map is also empty.
	 */
	private static Map<String, WhInvOccupyVO> listOccupyRefCodes(List<OpSoPackageSku> opSoPackageSkuList) {
		Map<String, WhInvOccupyVO> occupyMap = new HashMap<>();
		if(CollectionUtils.isNotEmpty(opSoPackageSkuList)) {
			// A SKU split from another one is looked up by its origin package SKU code, because
			// that is the code the occupancy was recorded under. Only SKUs with no origin code use
			// their own code. Example: a SKU with code B and origin code A is looked up as A.
			Function<OpSoPackageSku, String> fetchPackCodeFunc = ps -> EmptyUtil.isNotEmpty(ps.getSplitOriginPackSkuCode())? ps.getSplitOriginPackSkuCode():ps.getCode();
			List<String> packageSkuCodes = opSoPackageSkuList.stream().map(fetchPackCodeFunc).collect(Collectors.toList());
			// Several split SKUs can map to the same origin code, so this list may contain
			// duplicates.
			List<WhInvOccupyVO> occupyRecordVOs = whStockServiceStatic.getWhInvOccupy(packageSkuCodes);
			if(CollectionUtils.isNotEmpty(occupyRecordVOs)) {
				// The key is the reference code on each occupancy record. When two records share
				// one, the first is kept, which avoids the IllegalStateException that toMap throws
				// on duplicate keys. Callers should look up by origin code for split SKUs,
				// matching the codes sent above.
				occupyMap = occupyRecordVOs.stream().collect(Collectors.toMap(WhInvOccupyVO::getReferenceCode, v -> v,(v1, v2) -> v1));
			}
		}
		return occupyMap;
	}

	/**
	 * Runs once after injection and publishes the injected stock service to the static field used
	 * by the static helpers. Those helpers must not run before this method has completed.
	 */
	@PostConstruct
	private void beforeInit() {
		whStockServiceStatic = whStockService;
	}


    
    
    /**
     * Fills the shared static maps once this bean is constructed. Each key maps to itself, so the
     * maps act as lookup sets, and repeating a put with the same pair leaves the contents
     * unchanged.
     */
    @PostConstruct 
    private void init(){
    	onLineChannelMap.put("CHN2002", "CHN2002");
    	onLineChannelMap.put("CHN2003", "CHN2003");
    	onLineChannelMap.put("CHN2013", "CHN2013");
    	onLineChannelMap.put("CHN2018", "CHN2018");
    	onLineChannelMap.put("CHN1031", "CHN1031");
    	onLineChannelMap.put("CHN1032", "CHN1032");
    	onLineChannelMap.put("CHN2040", "CHN2040");
    	onLineChannelMap.put("CHN2042", "CHN2042");
    	onLineChannelMap.put("CHN2046", "CHN2046");
    	onLineChannelMap.put("CHN2049", "CHN2049");
    	onLineChannelMap.put("CHN2051", "CHN2051");
    	onLineChannelMap.put("CHN2052", "CHN2052");
    	onLineChannelMap.put("CHN2053", "CHN2053");
    	//JIT排除发货商品
    	jitSkuExcludeMap.put("102170741", "102170741");
    	jitSkuExcludeMap.put("102170751", "102170751");
    	jitSkuExcludeMap.put("102170761", "102170761");
    	jitSkuExcludeMap.put("102170771", "102170771");
    	jitSkuExcludeMap.put("102170781", "102170781");
    	jitSkuExcludeMap.put("102170791", "102170791");
    	jitSkuExcludeMap.put("102170801", "102170801");
    	jitSkuExcludeMap.put("102170811", "102170811");
    	jitSkuExcludeMap.put("102200482", "102200482");
    	jitSkuExcludeMap.put("102170821", "102170821");
    	jitSkuExcludeMap.put("102182012", "102182012");
    	jitSkuExcludeMap.put("10131813", "10131813");
    	
    }
    
    @Override
    public List<OpSalesOrder> findOpSalesOrderByExample(OpSalesOrderExample example) {
        return opSalesOrderMapper.selectByExample(example);
    }

    @Override
    public List<OpSalesOrder> findTimeOutGroupBuySalesOrder(Date timeOut) {
        return opSalesOrderMapper.selectTimeOutGroupBuySalesOrder(timeOut);
    }

    @Override
    public OpSaleIdCardPicVO findOpIdCardMemberByOrderId(Long orderId) {
        return opSalesOrderMapper.searchIdCardMemeberPhoneByOrderId(orderId);
    }

    @Override
    public List<OpSaleIdCardPicVO> findOpSaleOrderIdCardCheckPicByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond) {
        // A null condition yields an empty list instead of a query; the count method below returns
        // 0 in the same case.
        List<OpSaleIdCardPicVO> opSaleIdCardPicVOs = new ArrayList<OpSaleIdCardPicVO>();
        if (opSaleOrderIdCardCond != null)
            opSaleIdCardPicVOs.addAll(opSalesOrderMapper.searchSaleOrderPicBy(opSaleOrderIdCardCond));
        return opSaleIdCardPicVOs;
    }

    @Override
    public List<OpSaleIdCardPicVO> findOrderSaleByMember(String memberCode, String idNumber, String name) {
        return opSalesOrderMapper.findOrderSaleByMember(memberCode, idNumber, name);
    }

    @Override
    public int findOpSaleOrderIdCardCheckPicCountByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond) {
        int count = 0;
        if (opSaleOrderIdCardCond != null)
            count = opSalesOrderMapper.searchSaleOrderPicByCount(opSaleOrderIdCardCond);
        return count;
    }

    @Override
    public IdCardPicRecordCountVO findSearchIdCardPicCountByParam(OpSaleOrderIdCardCond opSaleOrderIdCardCond) {
        // Unlike the two methods above, this passes a null condition straight to the mapper.
        return opSalesOrderMapper.searchSaleOrderPicCountByParam(opSaleOrderIdCardCond);
    }

    @Override
    public List<OpSalesOrderVO> findSalesOrderVOByCond(OpSalesOrderCond cond) {
        // Refuses a condition with nothing set, which would otherwise select sales orders with no
        // filter at all.
        if(isAllNull(cond))
            throw new RuntimeException("请输入订单查询条件！");
        return opSalesOrderMapper.findSalesOrderVOByCond(cond);
    }

    /**
     * Reports whether every field declared directly on cond's own class is unset; inherited fields
     * are not inspected. A field counts as set only when EmptyUtil sees it as non-empty and it is
     * not a boxed zero, false or '\0'. serialVersionUID is skipped. A field that cannot be read is
     * printed and treated as unset.
     */
    private boolean isAllNull(OpSalesOrderCond cond) {
        Field[] fields = cond.getClass().getDeclaredFields();
        boolean nullFlag = true;
        for (Field field : fields) {
            boolean accessFlag = field.isAccessible();
            try {
                field.setAccessible(true);
                if(EmptyUtil.isNotEmpty(field.get(cond))){
                    if(field.getName().equals("serialVersionUID"))
                        continue;
                    if(!isBaseDefaultValue(field.get(cond)))
                        nullFlag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Restores each field's original accessibility, so the reflective read leaves the
            // Field object as it found it.
            field.setAccessible(accessFlag);
        }
        return nullFlag;
    }

    /**
     * Boxed primitives at their default value count as unset, so a condition holding only 0 or
     * false still fails the isAllNull check. Any other type, such as a String, list or Date,
     * returns false and so counts as set.
     */
    private boolean isBaseDefaultValue(Object object) {
        Class className = object.getClass() ;
        String strClassName = className + "";
        if(className.equals(Integer.class)){
            return (Integer)object == 0;
        }else if(className.equals(Byte.class)){
            return (Byte)object == 0;
        }else if(className.equals(Long.class)){
            return (Long)object == 0;
        }else if(className.equals(Double.class)){
            return (Double)object == 0.0;
        }else if(className.equals(Float.class)){
            return (Float)object == 0;
        }else if(className.equals(Character.class)){
            return (Character)object == '\0';
        }else if(className.equals(Short.class)){
            return (Short)object == 0;
        }else if(className.equals(Boolean.class)){
            return !(Boolean)object;
        }
        return false;
    }

    /**
     * An empty or null id list returns an empty list without querying, so it never reaches the
     * all-null check.
     */
    @Override
    public List<OpSalesOrderVO> findSalesOrderVOByIdList(List<Long> idList) {
        if(EmptyUtil.isNotEmpty(idList)){
            OpSalesOrderCond cond = new OpSalesOrderCond();
            cond.setIdList(idList);
            return findSalesOrderVOByCond(cond);
        }
        return new ArrayList<OpSalesOrderVO>();
    }

    @Override
    public List<OpSalesOrder> findWaitTimeOutOrder(Integer timeOut) {
        return opSalesOrderMapper.findWaitTimeOutOrder(timeOut);
    }

    @Override
    public void insertOpOrderSendMessage(OpOrderSendMessage opOrderSendMessage) {
        opOrderSendMessageMapper.insertSelective(opOrderSendMessage);
    }

    /**
     * Returns null, not an empty page, when the count is zero or the page query comes back empty,
     * so callers must check for null.
     */
    @Override
    public Pagination<OpSalesOrderVO> findSalesOrderIdByCondPage(OpSalesOrderCond cond) {
        Pagination<OpSalesOrderVO> page = new Pagination<OpSalesOrderVO>(cond.getCurrpage(), cond.getPagenum());
        int count = findSalesOrderVOCount(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        List<OpSalesOrderVO> salesOrderVOList = opSalesOrderMapper.findSalesOrderIdByCondPage(cond);
        if (CollectionUtils.isEmpty(salesOrderVOList)) {
            return null;
        }
        page.setResultList(salesOrderVOList);
        return page;
    }

    /**
     * Follows the same null rules as findSalesOrderIdByCondPage, and cond must carry at least one
     * filter or findSalesOrderVOByCond throws. cascade is unboxed, so it must not be null. With
     * cascade, a failure loading invoices is printed and leaves that order's invoice list unset,
     * while package loading errors still propagate.
     */
    @Override
    public Pagination<OpSalesOrderVO> findSalesOrderVOByCondPage(OpSalesOrderCond cond, Boolean cascade) {
        Pagination<OpSalesOrderVO> page = new Pagination<OpSalesOrderVO>(cond.getCurrpage(), cond.getPagenum());
        int count = findSalesOrderVOCount(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        List<OpSalesOrderVO> salesOrderVOList = findSalesOrderVOByCond(cond);
        if (CollectionUtils.isEmpty(salesOrderVOList)) {
            return null;
        }
        if (cascade) {
            for (OpSalesOrderVO opSalesOrderVO : salesOrderVOList) {
                opSalesOrderVO.setOpSoPackageVOList(findSoPackageVOBySoId(opSalesOrderVO.getId(), true));
                try {
                    opSalesOrderVO.setOpSoInvoiceInfoVOList(findSoInvoiceInfoVOListBySoId(opSalesOrderVO.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        page.setResultList(salesOrderVOList);
        return page;
    }

    @Override
    public Pagination<OpSoPackageVO> pageOpSoPackageVOByCond(OpSoPackageCond cond) {
        Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>(cond.getCurrpage(), cond.getPagenum());
        int count = countOpSoPackageVOByCond(cond);
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        List<OpSoPackageVO> opSoPackageVOs =  opSoPackageMapper.listOpSoPackageVOByCond(cond);
        if (CollectionUtils.isEmpty(opSoPackageVOs)) {
            return null;
        }
        page.setResultList(opSoPackageVOs);
        return page;
    }
    
    
    @Override
    public Integer countOpSoPackageVOByCond(OpSoPackageCond cond) {
    	// Turns a date-only end bound into the last second of that day, so packages planned for
    	// the end date are included. For example, "yyyy-MM-dd" becomes "yyyy-MM-dd 23:59:59". The
    	// value is written back into cond, so pageOpSoPackageVOByCond, which counts first, lists
    	// with the same widened bound.
    	if(EmptyUtil.isNotEmpty(cond.getPlanedDeliveryTimeEnd())) cond.setPlanedDeliveryTimeEnd(cond.getPlanedDeliveryTimeEnd().trim().concat(" 23:59:59"));
        return opSoPackageMapper.countOpSoPackageVOByCond(cond);
    }

    @Override
    public List<OpSalesOrderVO> findSalesOrderVOByExample(OpSalesOrderExample example) {
        List<OpSalesOrder> list = opSalesOrderMapper.selectByExample(example);
        // Returns null rather than an empty list when nothing matches.
        if (list != null && list.size() > 0) {
            return BeanUtil.buildListFrom(list, OpSalesOrderVO.class);
        }
        return null;
    }

    @Override
    public List<OpSalesOrderVO> findSalesOrderVOByCond(OpSalesOrderCond cond, Boolean cascade) {
        List<OpSalesOrderVO> salesOrderVOList = findSalesOrderVOByCond(cond);
        if (CollectionUtils.isEmpty(salesOrderVOList)) {
            // Empty results become an immutable empty list, so callers must not add to the
            // returned list.
            salesOrderVOList = Collections.emptyList();
        }
        if (cascade) {
            for (OpSalesOrderVO opSalesOrderVO : salesOrderVOList) {
                opSalesOrderVO.setOpSoPackageVOList(findSoPackageVOBySoId(opSalesOrderVO.getId(), true));
                // The order's lines and what they still hold (a cut lowers a line's quantity).
                opSalesOrderVO.setSkuList(opSalesOrderVO.getOpSoPackageVOList().stream().flatMap(p -> p.getOpSoPackageSkuVOList().stream()).collect(Collectors.toList()));
                opSalesOrderVO.setSkuQuantity(opSalesOrderVO.getSkuList().stream().mapToInt(OpSoPackageSkuVO::getQuantity).sum());
                try {
                    opSalesOrderVO.setOpSoInvoiceInfoVOList(findSoInvoiceInfoVOListBySoId(opSalesOrderVO.getId())); }
                catch (Exception e) { e.printStackTrace(); }
            }
        }
        return salesOrderVOList;
    }




    @Override
    public List<OpChannelSoVO> findOpChannelSoSummaryByCond(@Param("cond")OpSalesOrderCond cond) {
        List<OpChannelSoVO> list = opSalesOrderMapper.findOpChannelSoSummaryByCond(cond);
        // Both null and empty mapper results become an immutable empty list.
        if (CollectionUtils.isEmpty(list)) { return Collections.emptyList(); }
        return list;
    }

    @Override
    public Map<String, List<MemberAddressVO>> findMemeberAddressForPackageCustom(List<String> memberCodes, boolean fullDefault) {
        if (EmptyUtil.isEmpty(memberCodes)) { return new HashMap<>(); }
        Map<String, List<MemberAddressVO>> map = memberAddressService.batchList(memberCodes);
        if (fullDefault) {
            for (String memberCode : memberCodes) {
                List<MemberAddressVO> tmpList = map.get(memberCode);
                if (EmptyUtil.isEmpty(tmpList)) {
                    tmpList = new ArrayList<>();
                    map.put(memberCode, tmpList);
                    MemberAddressVO defaultAddress = new MemberAddressVO();
                    defaultAddress.setReceiver("示例收件人");
                    defaultAddress.setReceiverPhone("13000000000");
                    defaultAddress.setDistrictId(284L);
                    defaultAddress.setAddress("示例路1号");
                    defaultAddress.setProvince("广东省");
                    defaultAddress.setCity("深圳市");
                    MemberAddressVO.District district = new MemberAddressVO.District();
                    district.setName("南山区");
                    defaultAddress.setDistrict(district);
                    tmpList.add(defaultAddress);
                }
            }
        }
        return map;
    }

    @Override
    public List<OpDispatchWhPkgVO> findOpDispatchWarehouseSummaryByCond(OpDispatchWhPkgCond pkgCond, OpSoPackageCond cond) {
        List<OpDispatchWhPkgVO> list = opSoPackageMapper.findOpDispatchWarehouseSummaryByCond(pkgCond, cond);
        if (CollectionUtils.isEmpty(list)) { return Collections.emptyList(); }
        return list;
    }

    /**
     * Builds package VOs for a sales order, merged with their package_inner rows and dispatch
     * warehouse names. With cascade, each package also gets its SKUs, delivery info and cards,
     * which costs several extra queries per package.
     */
    @Override
    public List<OpSoPackageVO> findSoPackageVOBySoId(long soId, Boolean cascade) {
        List<OpSoPackage> opSoPackageList = findSoPackageBySoId(soId);
        List<OpSoPackageVO> opSoPackageVOList; if (CollectionUtils.isEmpty(opSoPackageList)) { opSoPackageVOList = new ArrayList<>(0); } else { opSoPackageVOList = new ArrayList<>(opSoPackageList.size()); }
        List<Long> packageIds = opSoPackageList.stream().map(OpSoPackage::getId).collect(Collectors.toList());
        Map<Long, OpSoPackageInner> packageInnerMap = findSoPackageInnerMap(packageIds);
        String[] innerIgnoreProperties = new String[] { "id" };
        Set<String> warehouseCodeSet = new HashSet<>();
        for (OpSoPackage opSoPackage : opSoPackageList) {
            OpSoPackageVO opSoPackageVO = new OpSoPackageVO();
            BeanUtils.copyProperties(opSoPackage, opSoPackageVO);
            // Clearance fields are only filled for cross-border packages (flag 1): 1 is BC, 2 is
            // personal, and any other value gets an empty label.
            if (null != opSoPackage.getClearanceWay() && opSoPackage.getCrossBorderFlag() != null && opSoPackage.getCrossBorderFlag().equals(1)) {
                opSoPackageVO.setClearanWayId(opSoPackage.getClearanceWay());
                if (1 == opSoPackage.getClearanceWay().shortValue()) {
                    opSoPackageVO.setClearanWay("(海淘BC)");
                } else if (2 == opSoPackage.getClearanceWay().shortValue()) {
                    opSoPackageVO.setClearanWay("(海淘个人)");
                } else {
                    opSoPackageVO.setClearanWay("");
                }
            }
            OpSoPackageInner packageInner = packageInnerMap.get(opSoPackage.getId());
            // The inner row's id is excluded so it does not overwrite the package id copied above.
            // Every other matching inner property overrides the package's value.
            if (packageInner != null) { BeanUtils.copyProperties(packageInner, opSoPackageVO,
                    innerIgnoreProperties); }
            opSoPackageVOList.add(opSoPackageVO);
            warehouseCodeSet.add(opSoPackage.getDispatchWarehouseCode());
        }
        // Warehouse names are fetched in one batch for all distinct dispatch codes rather than
        // with one call per package.
        List<WhWarehouseVO> whWarehouses = sWhInfoService.findWarehouseByCodes(new ArrayList<>(warehouseCodeSet));
        // The merge function keeps the first name when the warehouse service returns the same code
        // twice; without it, toMap throws IllegalStateException. A code with no match leaves that
        // package's warehouse name null.
        Map<String, String> whCodeNameMap = whWarehouses.stream().collect(Collectors.toMap(WhWarehouseVO::getCode, WhWarehouseVO::getName, (oldV, newV) -> oldV));
        opSoPackageVOList.forEach(p -> p.setDispatchWarehouseName(whCodeNameMap.get(p.getDispatchWarehouseCode())));
        if (cascade) {
            for (OpSoPackageVO opSoPackageVO : opSoPackageVOList) {
                // Status 11 marks the package as a valid record; other statuses leave the flag
                // untouched.
                if (opSoPackageVO.getPackageStatus().equals(Integer.valueOf(11))) { opSoPackageVO.setValidRecord(true); }
                List<OpSoPackageSkuVO> opSoPackageSkuVOList = findSoPackageSkuVOByPackageId(opSoPackageVO.getId());
                opSoPackageVO.setSkuQuantity(opSoPackageSkuVOList.stream().mapToInt(OpSoPackageSkuVO::getQuantity).sum());
                if (CollectionUtils.isNotEmpty(opSoPackageSkuVOList)) { for (OpSoPackageSkuVO item : opSoPackageSkuVOList){
                    Short clearanWayId = opSoPackageVO.getClearanWayId();
                    // clearanWayId is set from clearanceWay above only for packages whose
                    // crossBorderFlag equals 1. Every SKU gets a label: 1 is BC, 2 personal, other
                    // ids "not set", and packages without an id or not cross-border get the
                    // non-cross-border label.
                    if (null != clearanWayId && opSoPackageVO.getCrossBorderFlag().equals(1) ){
                        Integer id = (int)clearanWayId.shortValue();
                        if(id.equals(1)){
                            item.setClearanWay("BC");
                        } else if(id.equals(2)){
                            item.setClearanWay("个人");
                        }else{
                            item.setClearanWay("未设置");
                        }
                    }else{
                        item.setClearanWay("非海淘");
                    }
                } }
                List<OpSoPackageCard> cardList = listSoPackageCardsByPackageId(opSoPackageVO.getId());
                opSoPackageVO.setOpSoPackageSkuVOList(opSoPackageSkuVOList);
                opSoPackageVO.setOpSoPackageDeliveryInfo(findSoPackageDeliveryInfoVOByPackageId(opSoPackageVO.getId()));
                opSoPackageVO.setOpSoPackageCardList(cardList);
            }
        }
        return opSoPackageVOList;
    }

    /**
     * Marks the package so it is not merged, creating the package_inner row if absent. The read
     * and the insert or update share one transaction. The method always returns true; a refusal is
     * signalled by the exception.
     */
    @Override
    @Transactional
    public boolean forceNoMergePackage(Long packageId) {
        OpSoPackage soPackage = findSoPackageById(packageId);
        // Only these four statuses may be changed. Any other status aborts with OP0004 and the
        // status name before anything is written.
        if (!OpSoPackage.PACKAGE_STATUS_DEFAULT.equals(soPackage.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(soPackage.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND.equals(soPackage.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_MAKE_HAND.equals(soPackage.getPackageStatus())) {
            throw new OperationException("OP0004", String.format("包裹当前状态[%s],不可操作！", OpSoPackageVO.getPackageStatusName(soPackage.getPackageStatus())));
        }
        Map<Long, OpSoPackageInner> innerMap = findSoPackageInnerMap(Collections.singletonList(packageId));
        OpSoPackageInner packageInner = innerMap.get(packageId);

        if (packageInner == null) {
            // 未找到 package_inner 信息，则需要新增
            packageInner = new OpSoPackageInner();
            packageInner.setPackageId(packageId);
            packageInner.setCanMergePackage(YesOrNoEnum.NO.getCode());
            opSoPackageInnerMapper.insertSelective(packageInner);
        } else {
            // 找到了 package_inner 信息，则按其主键更新
            OpSoPackageInner updateInfo = new OpSoPackageInner();
            updateInfo.setId(packageInner.getId());
            updateInfo.setCanMergePackage(YesOrNoEnum.NO.getCode());
            opSoPackageInnerMapper.updateByPrimaryKeySelective(updateInfo);
        }
        return true;
    }

    /****** OP_SO_PACKAGE Service *****/
    /**
     * 根据包裹id获取内单信息
     */
    private Map<Long, OpSoPackageInner> findSoPackageInnerMap(List<Long> packageIds) {

        if (packageIds != null && !packageIds.isEmpty()) {
            OpSoPackageInnerExample example = new OpSoPackageInnerExample();
            example.createCriteria().andPackageIdIn(packageIds);
            List<OpSoPackageInner> list = opSoPackageInnerMapper.selectByExample(example);
            // Collectors.toMap throws IllegalStateException if two inner rows share a packageId,
            // so this relies on at most one inner row per package.
            return list.stream().collect(Collectors.toMap(OpSoPackageInner::getPackageId, o -> o));
        }
        // Null or empty input returns an empty map without querying.
        return new HashMap();
    }

    @Override
    public List<OpSoPackageCard> listOpSoPackageCardsByCond(OpSoPackageCard cond) {
        OpSoPackageCardExample example = new OpSoPackageCardExample();
        OpSoPackageCardExample.Criteria criteria = example.createCriteria();
        // packageId takes precedence over packageIds. If neither is set, cards are not filtered by
        // package at all.
        if (EmptyUtil.isNotEmpty(cond.getPackageId()))
            criteria.andPackageIdEqualTo(cond.getPackageId());
        else if (CollectionUtils.isNotEmpty(cond.getPackageIds()))
            criteria.andPackageIdIn(cond.getPackageIds());

        if (EmptyUtil.isNotEmpty(cond.getSalesOrderId()))
            criteria.andSalesOrderIdEqualTo(cond.getSalesOrderId());

        // cardType takes precedence over noCardType. noCardType excludes just that one type.
        if (EmptyUtil.isNotEmpty(cond.getCardType()))
            criteria.andCardTypeEqualTo(cond.getCardType());
        else if (EmptyUtil.isNotEmpty(cond.getNoCardType()))
            criteria.andCardTypeNotEqualTo(cond.getNoCardType());
        return opSoPackageCardMapper.selectByExample(example);
    }

    @Override
    public List<OpSoPackage> findSoPackageBySoId(long soId) {
        OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andSalesOrderIdEqualTo(soId);
        List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageList)) {
            // The empty result is the immutable Collections.emptyList, so callers cannot add to
            // it.
            return Collections.emptyList();
        }
        return opSoPackageList;
    }

    @Override
    public List<OpSoPackage> findSoPackageBySoIdAndFlag(long soId, Integer crossBorderFlag) {
        OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andSalesOrderIdEqualTo(soId)
                               .andCrossBorderFlagEqualTo(crossBorderFlag);
        List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageList)) {
            // The empty result is immutable, the same as in findSoPackageBySoId.
            return Collections.emptyList();
        }
        return opSoPackageList;
    }

    @Override
    public OpSoPackageVO findSoPackageVOByPackageId(long packageId, Boolean cascade) {

        OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(packageId);
        // An unknown packageId returns null before any cascade lookups run.
        if (NullUtil.isNull(opSoPackage)) {
            return null;
        }
        OpSoPackageVO opSoPackageVO = new OpSoPackageVO();
        BeanUtils.copyProperties(opSoPackage, opSoPackageVO);
        // cascade is unboxed, so a null value throws NullPointerException.
        if (cascade) {
            opSoPackageVO.setOpSalesOrderVO(findSalesOrderVOById(opSoPackageVO.getSalesOrderId(), false));
            opSoPackageVO.setOpSoPackageSkuVOList(findSoPackageSkuVOByPackageId(opSoPackageVO.getId()));
            opSoPackageVO.setOpSoPackageDeliveryInfo(findPackageDeliveryInfoVOByPackageId(opSoPackageVO.getId()));
            opSoPackageVO.setOpSoPackageCardList(listSoPackageCardsByPackageId(opSoPackageVO.getId()));

        }
        return opSoPackageVO;
    }

    @Override
    public List<OpSoPackageVO> findSoPackageVOByPackageIds(List<Long> packageIds, Boolean cascade) {
        OpSoPackageExample example = new OpSoPackageExample();
        OpSoPackageExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(packageIds);
        List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackages)) {
            // Returns null, not an empty list, when no package matches.
            return null;
        }
        List<Long> salesOrderIds = new ArrayList<>();
        for(OpSoPackage opSoPackage : opSoPackages) {
            salesOrderIds.add(opSoPackage.getSalesOrderId());
        }

        List<OpSoPackageVO> opSoPackageVOs = new ArrayList<>();
        // The cascade path runs one query each for orders, SKUs and delivery info across all
        // packages instead of one per package. Cards are not attached here, unlike
        // findSoPackageVOByPackageId.
        if (cascade) {
            OpSalesOrderCond cond = new OpSalesOrderCond();
            cond.setIdList(salesOrderIds);
            List<OpSalesOrderVO> orderList = findSalesOrderVOByCond(cond,false);
            Map<Long,OpSalesOrderVO> salesOrderVOMap = new HashMap<>();
            // salesOrderIds may repeat when several packages share an order. The map keeps one
            // entry per order id.
            for(OpSalesOrderVO vo : orderList) {
                salesOrderVOMap.put(vo.getId(), vo);
            }

            OpSoPackageSkuCond packageSkuCond = new OpSoPackageSkuCond();
            packageSkuCond.setPackageIds(packageIds);
            List<OpSoPackageSku> opSoPackageSkus = findSoPackageSkuByCond(packageSkuCond);
            List<OpSoPackageSkuVO> opSoPackageSkuVOs = BeanUtil.buildListFrom(opSoPackageSkus,OpSoPackageSkuVO.class);
            Map<Long,List<OpSoPackageSkuVO>> opSoPackageSkuMap = new HashMap<>();
            // Groups SKU rows by packageId, creating each package's list on its first row.
            for(OpSoPackageSkuVO packageSkuVO : opSoPackageSkuVOs) {
                List<OpSoPackageSkuVO> soPackageSkus = opSoPackageSkuMap.get(packageSkuVO.getPackageId());
                if (CollectionUtils.isEmpty(soPackageSkus)) {
                    soPackageSkus = new ArrayList<>();
                    opSoPackageSkuMap.put(packageSkuVO.getPackageId(), soPackageSkus);
                }
                soPackageSkus.add(packageSkuVO);
            }

            OpSoPackageDeliveryInfoVO packageDeliveryCond = new OpSoPackageDeliveryInfoVO();
            packageDeliveryCond.setPackageIds(packageIds);
            List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfos = findSoPackageDeliveryInfoByCond(packageDeliveryCond);
            List<OpSoPackageDeliveryInfoVO> opSoPackageDeliveryInfoVOs = BeanUtil.buildListFrom(opSoPackageDeliveryInfos,OpSoPackageDeliveryInfoVO.class);
            Map<Long,OpSoPackageDeliveryInfoVO> packageDeliveryInfoMap = new HashMap<>();
            for(OpSoPackageDeliveryInfoVO packageDeliveryInfoVO : opSoPackageDeliveryInfoVOs) {
                // Unlike the single-package lookup, this map keeps the last delivery row per
                // package and does not reject duplicates.
                packageDeliveryInfoMap.put(packageDeliveryInfoVO.getPackageId(), packageDeliveryInfoVO);
            }

            // Base fields are copied for every package before the related data is attached by id.
            opSoPackageVOs = BeanUtil.buildListFrom(opSoPackages,OpSoPackageVO.class);
            for(OpSoPackageVO opSoPackageVO: opSoPackageVOs) {
                opSoPackageVO.setOpSalesOrderVO(salesOrderVOMap.get(opSoPackageVO.getSalesOrderId()));
                // A package with no SKU rows gets null here, not an empty list, because the
                // grouping map only has keys for packages that have SKUs.
                opSoPackageVO.setOpSoPackageSkuVOList(opSoPackageSkuMap.get(opSoPackageVO.getId()));
                opSoPackageVO.setOpSoPackageDeliveryInfo(packageDeliveryInfoMap.get(opSoPackageVO.getId()));
            }
        }else {
            opSoPackageVOs = BeanUtil.buildListFrom(opSoPackages,OpSoPackageVO.class);
        }
        return opSoPackageVOs;
    }

    @Override
    public List<OpSoPackageSkuVO> findSoPackageSkuVOByPackageId(long packageId) {

        List<OpSoPackageSku> opSoPackageSkuList = findSoPackageSkuByPackageId(packageId);
        List<OpSoPackageSkuVO> opSoPackageSkuVOList;
        // The list is sized to the row count. An empty source gives an empty result.
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            opSoPackageSkuVOList = new ArrayList<>(0);
        } else {
            opSoPackageSkuVOList = new ArrayList<>(opSoPackageSkuList.size());
        }
        List<String> skuCodes = new ArrayList<>();
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            skuCodes.add(opSoPackageSku.getSkuCode());
        }
        Map<String, PcsSkuVO> pcsSkuVOMap = findSkuMapByCodes(skuCodes, false);
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            OpSoPackageSkuVO opSoPackageSkuVO = new OpSoPackageSkuVO();
            BeanUtils.copyProperties(opSoPackageSku, opSoPackageSkuVO);
            // The Chinese name is filled only for SKU codes found in the lookup map. Other rows
            // keep the copied fields only.
            if (EmptyUtil.isNotEmpty(pcsSkuVOMap.get(opSoPackageSku.getSkuCode())))
                opSoPackageSkuVO.setSkuNameCn(pcsSkuVOMap.get(opSoPackageSku.getSkuCode()).getNameCn());
            opSoPackageSkuVOList.add(opSoPackageSkuVO);
        }
        return opSoPackageSkuVOList;
    }

	@Override
	public List<OpSoPackageSkuVO> findSoPackageSkuVOByCond(OpSoPackageSkuCond cond) {
		return opSoPackageSkuMapper.findSoPackageSkuVOByCond(cond);
	}
	
	private List<OpSoPackageSkuVO> findSoPackageSkuVOByPackageIds(List<Long> packageIds) {
    	OpSoPackageSkuCond cond = new OpSoPackageSkuCond();
    	cond.setPackageIds(packageIds);
		return findSoPackageSkuVOByCond(cond);
	}

	@Override
	public Pagination<OpSoPackageSkuVO> findSoPackageSkuVOByCondPage(OpSoPackageSkuCond cond) {
		Pagination<OpSoPackageSkuVO> page = new Pagination<>(cond.getCurrpage(),cond.getPagenum());
		// Count first. The row query runs only when the count is non-zero, otherwise the result
		// list stays unset.
		int size = opSoPackageSkuMapper.countSoPackageSkuVOByCond(cond);
		page.setRecord(size);
		if(!NumberUtil.isNullOrZero(size)){
			List<OpSoPackageSkuVO> list = findSoPackageSkuVOByCond(cond);
			page.setResultList(list);
		}
		return page;
	}

	@Override
    public List<OpSoPackageSku> findSoPackageSkuByPackageId(long packageId) {
        OpSoPackageSkuExample example = new OpSoPackageSkuExample();
        example.createCriteria().andPackageIdEqualTo(packageId);
        // Sorting by PRODUCT_ID then SPV_ID keeps the SKU order stable across calls.
        example.setOrderByClause("PRODUCT_ID,SPV_ID");
        List<OpSoPackageSku> opSoPackageSkuList = opSoPackageSkuMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            // The empty result is immutable, so the callers' loops over it do nothing.
            return Collections.emptyList();
        }
        return opSoPackageSkuList;
    }
    
    public List<OpSoPackageSku> findSoPackageSkuByPackageIds(List<Long> packageIds) {
    	OpSoPackageSkuCond cond = new OpSoPackageSkuCond();
    	cond.setPackageIds(packageIds);
		return findSoPackageSkuByCond(cond);
	}

	@Override
	public List<OpSoPackageSku> findSoPackageSkuByCond(OpSoPackageSkuCond cond) {
		OpSoPackageSkuExample example = new OpSoPackageSkuExample();
        example.createCriteria().andPackageIdIn(cond.getPackageIds());
        // Same ordering as the single-package lookup, so batched and single results list SKUs
        // alike.
        example.setOrderByClause("PRODUCT_ID,SPV_ID");
        List<OpSoPackageSku> opSoPackageSkuList = opSoPackageSkuMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            return Collections.emptyList();
        }
        return opSoPackageSkuList;
	}

	@Override
    public OpSoPackageDeliveryInfoVO findSoPackageDeliveryInfoVOByPackageId(long packageId) {

        OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(packageId);

        // No delivery row means no VO at all, not one with empty fields.
        if (NullUtil.isNull(opSoPackageDeliveryInfo)) {
            return null;
        }

        OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = new OpSoPackageDeliveryInfoVO();
        BeanUtils.copyProperties(opSoPackageDeliveryInfo, opSoPackageDeliveryInfoVO);
        if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfo.getExpressType())) {
            // expressType is an Integer and is passed to the warehouse service as a Long id.
            WhWmsExpressInfoVO expressInfoVO = sWhInfoService.findExpressInfoById(Long.parseLong(opSoPackageDeliveryInfo.getExpressType().toString()));
            if (expressInfoVO != null) {
                /** 用于短信发送的物流公司名称 */
                opSoPackageDeliveryInfoVO.setExpressTypeNameForSms(expressInfoVO.getFullName());
                /** 物流公司名称 */
                opSoPackageDeliveryInfoVO.setExpressTypeName(expressInfoVO.getName());
            }
        }
        // The district name is filled only when a districtId is present.
        if(EmptyUtil.isNotEmpty(opSoPackageDeliveryInfo.getDistrictId())){
        	opSoPackageDeliveryInfoVO.setDistrictName(commAddressService.findDistrictById(opSoPackageDeliveryInfo.getDistrictId().intValue()).getFullName());
        }
        return opSoPackageDeliveryInfoVO;
    }

	@Override
	public Map<Long, OpSoPackageDeliveryInfoVO> findSoPackageDeliveryInfoVOByPackageIds(List<Long> packageIds) {
		Map<Long, OpSoPackageDeliveryInfoVO> map = new HashMap<>();
		if (CollectionUtils.isNotEmpty(packageIds)) {
			List<OpSoPackageDeliveryInfoVO> list = opSoPackageDeliveryInfoMapper.findPackageDeliveryInfoByPackageIds(packageIds);
			if (CollectionUtils.isNotEmpty(list)) {
				// 按物流类型缓存物流公司信息，避免重复查询
				Map<Integer, WhWmsExpressInfoVO> expressMap = new HashMap<>();

				list.forEach(vo->{
					WhWmsExpressInfoVO expressInfoVO = expressMap.get(vo.getExpressType());
					// A null or empty expressType skips the lookup, and the names are left unset.
					if(expressInfoVO == null && EmptyUtil.isNotEmpty(vo.getExpressType())) {
						expressInfoVO = sWhInfoService.findExpressInfoById(Long.parseLong(vo.getExpressType().toString()));
						if (expressInfoVO != null) {
							expressMap.put(vo.getExpressType(), expressInfoVO);
						}
					}

					if (expressInfoVO != null) {
						/** 用于短信发送的物流公司名称 */
						vo.setExpressTypeNameForSms(expressInfoVO.getFullName());
						/** 物流公司名称 */
						vo.setExpressTypeName(expressInfoVO.getName());
					}
					// The district name is set only when the district lookup returns a value.
					if(EmptyUtil.isNotEmpty(vo.getDistrictId())){
						CommDistrict commDistrictVO = commAddressService.findDistrictById(vo.getDistrictId().intValue());
						if(EmptyUtil.isNotEmpty(commDistrictVO)){
							vo.setDistrictName(commDistrictVO.getFullName());
						}
					}
				});
				// Keyed by packageId, so a later row for the same package overwrites an earlier
				// one.
				for (OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO : list) {
					map.put(opSoPackageDeliveryInfoVO.getPackageId(), opSoPackageDeliveryInfoVO);
				}
			}
		}
		return map;
	}

	@Override
	public Map<Long, CommQianHaiDistrictVO> findQianHaiCommAreaCodeByPackageDistrictIds(List<Long> districtIds) {
		return commQianHaiDistrictService.findCommQianHaiDistrictInfoByBeastIds(districtIds);
	}

	public List<OpSoPackageDeliveryInfoVO> findSoPackageDeliveryInfoVOByPackageIdList(List<Long> packageIdList) {
        // Null or empty input and an empty result both give null, not an empty list.
        if (CollectionUtils.isEmpty(packageIdList)) {
            return null;
        }
        List<OpSoPackageDeliveryInfoVO> deliveryInfoVOs = findPackageDeliveryInfoByPackageId(packageIdList);

        if (CollectionUtils.isEmpty(deliveryInfoVOs)) {
            return null;
        }

        // Same per-call express cache as the map variant: a type is looked up once only if the
        // lookup succeeds.
        Map<Integer, WhWmsExpressInfoVO> expressMap = new HashMap<>();
        deliveryInfoVOs.forEach(vo->{
			WhWmsExpressInfoVO expressInfoVO = expressMap.get(vo.getExpressType());
			if(expressInfoVO == null) {
				if (EmptyUtil.isNotEmpty(vo.getExpressType())) {
					expressInfoVO = sWhInfoService.findExpressInfoById(Long.parseLong(vo.getExpressType().toString()));
					if (expressInfoVO != null) {
						expressMap.put(vo.getExpressType(), expressInfoVO);
					}
				}
			}

			if (expressInfoVO != null) {
				/** 用于短信发送的物流公司名称 */
				vo.setExpressTypeNameForSms(expressInfoVO.getFullName());
				/** 物流公司名称 */
				vo.setExpressTypeName(expressInfoVO.getName());
			}
			if(EmptyUtil.isNotEmpty(vo.getDistrictId())){
				CommDistrict commDistrictVO = commAddressService.findDistrictById(vo.getDistrictId().intValue());
				vo.setDistrictName(commDistrictVO.getFullName());
			}
        });
        return deliveryInfoVOs;
    }


    @Override
    public OpSoPackageDeliveryInfo findSoPackageDeliveryInfoByPackageId(long packageId) {
        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        example.createCriteria().andPackageIdEqualTo(packageId);
        List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(opSoPackageDeliveryInfoList)) {
            return null;
        }
        // A package may have at most one delivery row; two or more rows fail with OP0004 rather
        // than picking one.
        if (opSoPackageDeliveryInfoList.size() > 1) {
            throw new OperationException("OP0004", "根据packageId[" + packageId + "]查询到两条以上记录(含两条记录)");
        }

        return opSoPackageDeliveryInfoList.get(0);
    }

	@Override
	public List<OpSoPackageCard> listSoPackageCardsByPackageId(long packageId) {
        OpSoPackageCard cond = new OpSoPackageCard();
        // With only packageId set, cards of every type for this package are returned.
        cond.setPackageId(packageId);
        return listOpSoPackageCardsByCond(cond);
	}
	
	/**
	 * Only packageIds is set, so the IN branch of the package filter applies.
	 */
	private List<OpSoPackageCard> listSoPackageCardsByPackageIds(List<Long> packageIds) {
        OpSoPackageCard cond = new OpSoPackageCard();
        cond.setPackageIds(packageIds);
        return listOpSoPackageCardsByCond(cond);
	}

    /**
     * Returns null when there is no row and throws OP0004 when there are two or more.
     */
    @Override
    public OpSalesOrderIdentity findSoPackageIdentityBysalesOrderID(long salesOrderID){
        OpSalesOrderIdentityExample example = new OpSalesOrderIdentityExample();
        example.createCriteria().andSalesOrderIdEqualTo(salesOrderID);

        List<OpSalesOrderIdentity> opSalesOrderIdentityList = opSalesOrderIdentityMapper.selectByExample(example);

        if (CollectionUtils.isEmpty(opSalesOrderIdentityList)) {
            return null;
        }

        if(opSalesOrderIdentityList.size()>1){
            throw new OperationException("OP0004", "根据salesOrderID["+salesOrderID+"]查询到两条以上记录(含两条记录)");
        }
        return opSalesOrderIdentityList.get(0);

    }

    @Override
    public List<OpSoPackageDeliveryInfo> findSoPackageDeliveryInfoByCond(OpSoPackageDeliveryInfoVO packageDeliveryInfoVO) {

        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        OpSoPackageDeliveryInfoExample.Criteria criteria = example.createCriteria();

        // With null or empty package ids no filter is applied, and every delivery info row is
        // selected.
        if(CollectionUtils.isNotEmpty(packageDeliveryInfoVO.getPackageIds())){
            criteria.andPackageIdIn(packageDeliveryInfoVO.getPackageIds());
        }

        List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper.selectByExample(example);
        // Returns null, not an empty list, when nothing matches.
        if(CollectionUtils.isEmpty(opSoPackageDeliveryInfoList)){
            return null;
        }
        return opSoPackageDeliveryInfoList;
    }

    @Override
    public List<OpSoPackageDeliveryInfo> findSoPackageDeliveryInfoByPackageIds(List<Long> packageIds) {
        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        example.createCriteria().andPackageIdIn(packageIds);
        return opSoPackageDeliveryInfoMapper.selectByExample(example);
    }

    @Override
    public List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOListBySoId(long soId) throws Exception {
        return financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(soId);
    }

    @Override
    public List<OpSoInvoiceInfoVO> findSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond cond) {
        return financeInvoiceInfoService.findSoInvoiceInfoVOByCond(cond);
    }

    @Override
    public Integer countSoInvoiceInfoVOByCond(OpSoInvoiceInfoCond cond) {
        return financeInvoiceInfoService.countSoInvoiceInfoVOByCond(cond);
    }

    /**
     * A null sales order id marks a multi-order invoice that is linked through relation rows.
     * Otherwise the invoice belongs to a single order.
     */
    @Override
    public OpSoInvoiceInfoVO findSoInvoiceInfoVOByInvoiceId(Long id) {
        OpSoInvoiceInfoVO vo = financeInvoiceInfoService.findSoInvoiceInfoVOByInvoiceId(id);
        if (vo != null) {
            if (vo.getSalesOrderId() == null) { // 联采多订单逻辑
                InvoiceSalesOrderRelationCond cond = new InvoiceSalesOrderRelationCond();
                cond.setInvoiceId(id);
                List<InvoiceSalesOrderRelationVO> relation = financeInvoiceInfoService.findInvoiceSalesOrderRelationByParams(cond);
                if (CollectionUtils.isNotEmpty(relation)) {
                    OpSalesOrderExample example3 = new OpSalesOrderExample();
                    List<Long> soIdList = new ArrayList<>();
                    for(InvoiceSalesOrderRelationVO re : relation) {
                        soIdList.add(re.getSalesOrderId());
                    }
                    example3.createCriteria().andIdIn(soIdList);
                    List<OpSalesOrder> soList = opSalesOrderMapper.selectByExample(example3);
                    // The contract code is taken from the first relation row only.
                    vo.setContractCode(relation.get(0).getContractCode());
                    vo.setSalesOrders(BeanUtil.buildListFrom(soList, OpInvoiceSoVO.class));
                }
            } else {
                OpSalesOrder so = opSalesOrderMapper.selectByPrimaryKey(vo.getSalesOrderId());
                if (so != null) {
                    vo.setSalesOrderCode(so.getCode());
                    // 单订单：给主体参数
                    String channelCode = so.getChannelCode();
                    if (StringUtils.isNotBlank(channelCode)) {
                        // 根据渠道设置开票信息
                        String enterpriseName = financeInvoiceInfoService.getentEnterpriseNameByChannelCode(channelCode);
                        // A blank enterprise name leaves the value already returned with the
                        // invoice unchanged.
                        if (StringUtils.isNotBlank(enterpriseName)) {
                            vo.setEnterpriseName(enterpriseName);
                        }
                    }
                }
            }

        }
        return vo;
    }

    /**
     * Only the success flag of the finance response reaches the caller.
     */
    @Override
    public Boolean updateSoInvoice(OpSoInvoiceInfoVO invoiceInfoVO) {
        ServiceResp<Boolean> res = financeInvoiceInfoService.updateSoInvoice(invoiceInfoVO);
        return res.isSuccess();
    }


    /**
     * Returns null when nothing matches and throws OP0004 when the id matches two or more orders.
     */
    @Override
    public OpSalesOrderVO findSalesOrderVOById(long id , Boolean cascade) {
        OpSalesOrderCond cond = new OpSalesOrderCond();
        cond.setCurrpage(1);
        cond.setId(id);
        List<OpSalesOrderVO> list = this.findSalesOrderVOByCond(cond, cascade);
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        if(list.size()>1){
            throw new OperationException("OP0004", "根据主键ID["+id+"]查询到两条以上记录(含两条记录)");
        }
        return list.get(0);
    }

    @Override
    public OpSalesOrderVO findSalesOrderInfoByCode(String code) {
        OpSalesOrder opSalesOrder = this.findSalesOrderByCode(code);
        OpSalesOrderInner salesOrderInner = this.findSalesOrderInnerInfo(opSalesOrder.getId());
        List<OpSoPackage> soPackageList = this.findSoPackageBySoId(opSalesOrder.getId());
        List<Long> packageIdList = soPackageList.
                stream().map(OpSoPackage::getId).collect(Collectors.toList());
        Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoMap = new HashMap<>();
        List<OpSoPackageDeliveryInfoVO> packageDeliveryInfoList = this.findPackageDeliveryInfoByPackageId(packageIdList);
        if(EmptyUtil.isNotEmpty(packageDeliveryInfoList)){
            Map<Long, OpSoPackageDeliveryInfoVO> map = packageDeliveryInfoList.
                    stream().collect(Collectors.toMap(OpSoPackageDeliveryInfoVO::getPackageId, o -> o));
            deliveryInfoMap.putAll(map);
        }
        List<OpSoPackageSkuVO> packageSkuList = this.findSoPackageSkuVOByPackageIds(packageIdList);
        Map<Long,List<OpSoPackageSkuVO>> packageSkuGroupMap = packageSkuList.
                stream().collect(Collectors.groupingBy(OpSoPackageSkuVO::getPackageId));

        List<OpSoPackageCard> packageCardList = this.listSoPackageCardsByPackageIds(packageIdList);
        Map<Long,List<OpSoPackageCard>> packageCardGroupMap = new HashMap<>();
        if(EmptyUtil.isNotEmpty(packageCardList)){
            Map<Long,List<OpSoPackageCard>> map = packageCardList.stream().collect(Collectors.groupingBy(OpSoPackageCard::getPackageId));
            packageCardGroupMap.putAll(map);

        }

        Long soId = opSalesOrder.getId();
        OpSalesOrderVO opSalesOrderVO = (OpSalesOrderVO) BeanUtil.buildFrom(opSalesOrder,OpSalesOrderVO.class);
        if(salesOrderInner != null){
            // Inner fields overwrite same-named order fields. The id is then restored so the VO
            // keeps the sales order id rather than the inner record's id.
            BeanUtils.copyProperties(salesOrderInner,opSalesOrderVO);
            opSalesOrderVO.setId(soId );
        }

        List<OpSoPackageVO> packageVOList = new ArrayList<>();
        // Packages with no SKUs, cards or delivery info get null for those fields, not empty
        // lists.
        soPackageList.forEach(soPackage -> {
            OpSoPackageVO soPackageVO = (OpSoPackageVO)BeanUtil.buildFrom(soPackage, OpSoPackageVO.class);
            List<OpSoPackageSkuVO> packageSkuVOList = packageSkuGroupMap.get(soPackage.getId());
            soPackageVO.setOpSoPackageSkuVOList(packageSkuVOList);
            OpSoPackageDeliveryInfoVO deliveryInfoVO = deliveryInfoMap.get(soPackage.getId());
            soPackageVO.setOpSoPackageDeliveryInfo(deliveryInfoVO);
            List<OpSoPackageCard> cardList = packageCardGroupMap.get(soPackage.getId());
            soPackageVO.setOpSoPackageCardList(cardList);
            packageVOList.add(soPackageVO);
        });
        opSalesOrderVO.setOpSoPackageVOList(packageVOList);
        return opSalesOrderVO;
    }

    @Override
    public List<String> findWaitModifyDispatchWarehoucePackage() {
        return opSoPackageMapper.findWaitModifyDispatchWarehoucePackage();
    }

    /**
     * The step order matters. The processed flag is set first, so a repeat call fails before
     * packages change. The stock call to the warehouse service comes last, so it never runs if any
     * earlier step throws. Failures are reported only as exceptions; the return value is always
     * true.
     */
    @Override
    @Transactional
    public boolean salesOrderSplitInfoPersistent(OpSplitOrderProcessInfoVO orderProcessInfo) {
        //更新订单拆单信息
        this.updateSalesOrderSplitInfo(orderProcessInfo);

        //订单包裹信息处理
        this.processPackageInfo(orderProcessInfo);

        //订单审核处理
        if(orderProcessInfo.isTrigerAuditOrder()){
            this.auditSalesOrderForSplit(orderProcessInfo.getSalesOrderId());
        }

        //订单库存占用 内部调拨 sku占用释放处理
        this.processStockReleaseOccupy(orderProcessInfo);
        return true;
    }

    /**
     * 内部调拨 sku占用释放处理
     */
    private void processStockReleaseOccupy(OpSplitOrderProcessInfoVO orderProcessInfo) {
        // The warehouse call is skipped only when all four lists are empty.
        if(
                EmptyUtil.isEmpty(orderProcessInfo.getInnerMoveAllotRcdList())
                        && EmptyUtil.isEmpty(orderProcessInfo.getReleaseOccupationList())
                        && EmptyUtil.isEmpty(orderProcessInfo.getNewPackageOccupyList())
                        && EmptyUtil.isEmpty(orderProcessInfo.getJitPackageSkuRefList())
        ){
            return;
        }
        WhStockReleaseOccupyVO stockReleaseOccupyVO = new WhStockReleaseOccupyVO();
        stockReleaseOccupyVO.setWhAllotRcdList(orderProcessInfo.getInnerMoveAllotRcdList());
        stockReleaseOccupyVO.setReleaseList(orderProcessInfo.getReleaseOccupationList());
        stockReleaseOccupyVO.setOccupyVOList(orderProcessInfo.getNewPackageOccupyList());
        stockReleaseOccupyVO.setJitPackageSkuRefList(orderProcessInfo.getJitPackageSkuRefList());
        sWhInvService.processStockReleaseOccupy(stockReleaseOccupyVO);
    }
    /**
     * 拆单，订单审核
     */
    private void auditSalesOrderForSplit(Long salesOrderId){
        this.auditSalesOrder(salesOrderId,false,true);
    }

    /**
     * 订单包裹信息处理
     */
    private void processPackageInfo(OpSplitOrderProcessInfoVO orderProcessInfo) {
        this.cleanSourcePackageInfo(orderProcessInfo);
        this.recordSourceSalesOrderInfo(orderProcessInfo);
        // Each new package must carry a non-null SKU list; its delivery info and card list may be
        // null. The id generated on insert is copied back onto the VO and used to link the SKUs,
        // the delivery info and the cards.
        orderProcessInfo.getNewSoPackageList().forEach(soPackageVO->{
            OpSoPackage soPackage = (OpSoPackage)BeanUtil.buildFrom(soPackageVO, OpSoPackage.class);
            opSoPackageMapper.insert(soPackage);
            soPackageVO.setId(soPackage.getId());
            soPackageVO.getOpSoPackageSkuVOList().forEach(opSoPackageSkuVO -> {
                this.changePackageSkuBelongTo(opSoPackageSkuVO,soPackage.getId());
            });
            OpSoPackageDeliveryInfoVO deliveryInfoVO = soPackageVO.getOpSoPackageDeliveryInfo();
            if(deliveryInfoVO != null){
                deliveryInfoVO.setPackageId(soPackage.getId());
                OpSoPackageDeliveryInfo deliveryInfo = (OpSoPackageDeliveryInfo)BeanUtil.buildFrom(deliveryInfoVO, OpSoPackageDeliveryInfo.class);
                opSoPackageDeliveryInfoMapper.insert(deliveryInfo);
            }

            List<OpSoPackageCard> cardList = soPackageVO.getOpSoPackageCardList();
            if(cardList != null){
                cardList.forEach(packageCard->{
                    packageCard.setPackageId(soPackage.getId());
                    opSoPackageCardMapper.insert(packageCard);
                });
            }

        });

    }

    /**
     * 记录原订单信息
     */
    private void recordSourceSalesOrderInfo(OpSplitOrderProcessInfoVO orderProcessInfo){
        if(EmptyUtil.isNotEmpty(orderProcessInfo.getSourceRecordList())){
            opSoPackageSplitSourceMapper.batchInsert(orderProcessInfo.getSourceRecordList());
        }

    }

    private void changePackageSkuBelongTo(OpSoPackageSkuVO soPackageSkuVO,Long newPackageId){
        OpSoPackageSku update = new OpSoPackageSku();
        update.setPackageId(newPackageId);
        // This is a selective update, so only the new package id and the code are written. Other
        // SKU columns keep their stored values.
        update.setCode(soPackageSkuVO.getCode());
        update.setId(soPackageSkuVO.getId());
        opSoPackageSkuMapper.updateByPrimaryKeySelective(update);
    }

    /**
     * Runs before any new package is inserted and before SKU rows are moved to the new packages.
     */
    private void cleanSourcePackageInfo(OpSplitOrderProcessInfoVO orderProcessInfo) {
        // A split with no source packages is treated as bad data and aborts the transaction.
        if(orderProcessInfo.getProcessPackageIds() == null || orderProcessInfo.getProcessPackageIds().isEmpty()){
            throw new OperationException("OP0004", String.format("订单[%s]数据异常！",orderProcessInfo.getSalesOrderCode()));
        }
        // The row count below is compared with this list's size, so a duplicate id would count
        // twice and trigger the "data changed" exception.
        List<Long> idList = new ArrayList<>(orderProcessInfo.getProcessPackageIds());
        int rows = opSoPackageMapper.cleanSalesOrderPackage(idList);
        // Fewer cleaned rows than ids means some source package changed since the split was
        // planned. The whole split is rolled back for manual handling.
        if(rows != idList.size()){
            throw new OperationException("OP0004",String.format("订单[%s]数据有变动，请手动处理！",orderProcessInfo.getSalesOrderCode()));
        }

        opSoPackageSkuMapper.cleanOrderPackageSkuInfo(orderProcessInfo.getSalesOrderId());

        // Cards of the source packages are detached by setting their sales order id to -1, not
        // deleted. Cards carried by the new packages are inserted again later.
        OpSoPackageCard cardUpdateInfo = new OpSoPackageCard();
        cardUpdateInfo.setSalesOrderId(-1L);
        OpSoPackageCardExample cardExample = new OpSoPackageCardExample();
        cardExample.createCriteria().andPackageIdIn(idList);
        opSoPackageCardMapper.updateByExampleSelective(cardUpdateInfo,cardExample);

    }

    private void updateSalesOrderSplitInfo(OpSplitOrderProcessInfoVO orderProcessInfo){
        markSalesOrderSplitProcessed(orderProcessInfo);
        // The status is written only when it actually changes. The update also matches on the
        // original status, so a row that has already moved on is left alone. The affected row
        // count is not checked, and the split continues either way.
        if(! orderProcessInfo.getExpectSalesOrderStatus().equals(orderProcessInfo.getOriginalSalesOrderStatus())){
            OpSalesOrder updateInfo = new OpSalesOrder();
            updateInfo.setSalesOrderStatus(orderProcessInfo.getExpectSalesOrderStatus());
            OpSalesOrderExample example = new OpSalesOrderExample();
            example.createCriteria().andIdEqualTo(orderProcessInfo.getSalesOrderId())
                    .andSalesOrderStatusEqualTo(orderProcessInfo.getOriginalSalesOrderStatus());
            opSalesOrderMapper.updateByExampleSelective(updateInfo,example);
        }

    }

    /**
     * Moves the inner record from process status 0 to 1 in one conditional update. Any result
     * other than exactly one row means the order was already split or merged, or is being handled
     * elsewhere. The exception then rolls back the whole transaction before any package is
     * touched.
     */
    private void markSalesOrderSplitProcessed(OpSplitOrderProcessInfoVO orderProcessInfo) {
        OpSalesOrderInner update = new OpSalesOrderInner();
        update.setProcessStatus(1);
        OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
        example.createCriteria()
                .andSalesOrderIdEqualTo(orderProcessInfo.getSalesOrderId().intValue())
                .andProcessStatusEqualTo(0);
        int row = opSalesOrderInnerMapper.updateByExampleSelective(update,example);
        if(row != 1){
            throw new OperationException("OP6001",String.format("[%s]订单已拆合处理!",orderProcessInfo.getSalesOrderCode()));
        }
    }

    /**
     * If several inner rows exist, the first one is returned without an error, unlike the identity
     * lookup.
     */
    private OpSalesOrderInner findSalesOrderInnerInfo(Long salesOrderId){
        OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
        example.createCriteria().andSalesOrderIdEqualTo(salesOrderId.intValue());
        List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(example);
        if(EmptyUtil.isNotEmpty(innerList)){
            return innerList.get(0);
        }
        return null;
    }


    /**
     * Returns null when nothing matches and throws OP0004 when the code matches two or more
     * orders.
     */
    @Override
    public OpSalesOrderVO findSalesOrderVOByCode(String code, Boolean cascade) {
        OpSalesOrderCond cond = new OpSalesOrderCond();
        cond.setCurrpage(1);
        cond.setCode(code);
        List<OpSalesOrderVO> list = this.findSalesOrderVOByCond(cond, cascade);
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        if(list.size()>1){
            throw new OperationException("OP0004", "根据code["+code+"]查询到两条以上记录(含两条记录)");
        }
        return list.get(0);
    }



    /**
     * Matches the code exactly and asks for the first page. It returns null when nothing matches
     * and throws OP0004 when two or more orders match.
     */
    @Override
	public OpSalesOrderVO findSalesOrderVOByCodeEqu(String code, Boolean cascade) {
		OpSalesOrderCond cond = new OpSalesOrderCond();
		cond.setCurrpage(1);
		cond.setCodeEqu(code);
		List<OpSalesOrderVO> list = findSalesOrderVOByCond(cond, cascade);
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		if (list.size() > 1) throw new OperationException("OP0004","根据code["+code+"]查询到两条以上记录(含两条记录)");
		return list.get(0);
	}

	@Override
	public OpSalesOrder findSalesOrderById(long salesOrderId) {
		return opSalesOrderMapper.selectByPrimaryKey(salesOrderId);
	}

	/**
	 * Null when no order has this code. It throws OP0004 when the code is not unique.
	 */
	@Override
	public OpSalesOrder findSalesOrderByCode(String code) {
		OpSalesOrderExample example = new OpSalesOrderExample();
        example.createCriteria().andCodeEqualTo(code);
        List<OpSalesOrder> opSalesOrderList = opSalesOrderMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(opSalesOrderList)) {
        	return null;
        }else if(opSalesOrderList.size() > 1) {
        	throw new OperationException("OP0004","根据code查找订单能查出多条记录:" + code);
        }
        return opSalesOrderList.get(0);
	}


    /**
     * The SCM order id is matched against the salesOrderId column. The result may hold several
     * rows.
     */
    @Override
    public List<OpSoThirdpartyOrderInfo> findThirdPartyOrderInfoByScmOrderId(Long scmOrderId){

        OpSoThirdpartyOrderInfoExample example = new OpSoThirdpartyOrderInfoExample();
        example.createCriteria().andSalesOrderIdEqualTo(scmOrderId);

        return opSoThirdpartyOrderInfoMapper.selectByExample(example);
    }

	/**
	 * Null when no package has this code. It throws OP0004 when the code is not unique.
	 */
	@Override
	public OpSoPackage findSoPackageByPackageCode(String packageCode) {
		OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andCodeEqualTo(packageCode);
        List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(opSoPackageList)) {
        	return null;
        }else if(opSoPackageList.size() > 1) {
        	throw new OperationException("OP0004","根据code查找包裹能查出多条记录:" + packageCode);
        }
        return opSoPackageList.get(0);
	}
	
	/**
	 * An empty batch gives an immutable empty list, so callers must not add to it.
	 */
	@Override
	public List<Long> findSoPackageIdByBatchNo(String batchNo) {
		OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andBatchNoEqualTo(batchNo);
        List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);

		List<Long> ids = new ArrayList<>();
        if(CollectionUtils.isEmpty(opSoPackageList)) {
        	return Collections.emptyList();
        }else {
			for (OpSoPackage pkg : opSoPackageList) {
				ids.add(pkg.getId());
			}
        	return ids;
        }
	}
	
	/**
	 * Only copies the package's own properties into the VO. No related data is loaded.
	 */
	@Override
	public OpSoPackageVO findSoPackageVOByPackageCode(String packageCode) {
		OpSoPackage soPackage = findSoPackageByPackageCode(packageCode);
		if(NullUtil.isNull(soPackage)){
			return null;
		}
		OpSoPackageVO soPackageVO = new OpSoPackageVO();
        BeanUtils.copyProperties(soPackage,soPackageVO);
		return soPackageVO;
	}

	/**
	 * True only when the cross-border flag is one of 1 to 6. A null or any other value gives
	 * false.
	 */
	@Override
	public boolean isCrossBoardPackage(OpSoPackageVO soPackage) {
		Set<Integer> sets = new HashSet<Integer>();
		sets.add(1);
		sets.add(2);
		sets.add(3);
		sets.add(4);
		sets.add(5);
		sets.add(6);
		return sets.contains(soPackage.getCrossBorderFlag());
	}
	
	/**
	 * Looks up by code first, then reloads by id so the fetch flag controls which related data is
	 * filled in.
	 */
	@Override
	public OpSoPackageVO findSoPackageVOByPackageCode(String packageCode,boolean fetch) {
		OpSoPackage soPackage = findSoPackageByPackageCode(packageCode);
		if(EmptyUtil.isNotEmpty(soPackage)){
			return findSoPackageVOByPackageId(soPackage.getId(),fetch);
		}
		return null;
	}

	/**
	 * Each fetch flag set on the condition adds one more query. The sales order is loaded without
	 * cascade.
	 */
	@Override
	public OpSoPackageVO findSoPackageVOByPackageCode(OpSoPackageCond cond) {
		OpSoPackageVO opSoPackageVO = findSoPackageVOByPackageCode(cond.getPackageCode());
		if(NullUtil.isNull(opSoPackageVO)){
			return null;
		}
		if (cond.isFetchSalesOrder()) {
			opSoPackageVO.setOpSalesOrderVO(findSalesOrderVOById(opSoPackageVO.getSalesOrderId(), false));
		}
		if (cond.isFetchPackageSku()) {
			opSoPackageVO.setOpSoPackageSkuVOList(findSoPackageSkuVOByPackageId(opSoPackageVO.getId()));
		}
		if (cond.isFetchPackageDeliveryInfo()) {
			opSoPackageVO.setOpSoPackageDeliveryInfo(findSoPackageDeliveryInfoVOByPackageId(opSoPackageVO.getId()));
		}
		if (cond.isFetchPackageCard()) {
			opSoPackageVO.setOpSoPackageCardList(listSoPackageCardsByPackageId(opSoPackageVO.getId()));
		}
		return opSoPackageVO;
	}


	/**
	 * Loads the package with its related data by delivery code. It returns null when nothing
	 * matches and throws OP0004 when the code matches more than one delivery record.
	 */
	@Override
	@Deprecated
	public OpSoPackageVO findSoPackageVOByDeliveryCodeNew(String deliveryCode) {
		OpSoPackageDeliveryInfoExample deliveryExample = new OpSoPackageDeliveryInfoExample();
		deliveryExample.createCriteria().andDeliveryCodeEqualTo(deliveryCode);
		List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper
				.selectByExample(deliveryExample);
		if (CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)) {
			if (opSoPackageDeliveryInfoList.size() > 1) {
				throw new OperationException("OP0004", "一个快递单号匹配多个包裹配送信息");
			} else {
				OpSoPackageVO soPackageVO = findSoPackageVOByPackageId(opSoPackageDeliveryInfoList.get(0).getPackageId(),
						true);
				return soPackageVO;
			}

		} else {
			return null;
		}

	}
	
    
    
    /**
     * Same lookup as findSoPackageVOByDeliveryCodeNew, except that no match throws OP0004 here
     * instead of returning null.
     */
    @Override
	@Deprecated
	public OpSoPackageVO findSoPackageVOByDeliveryCode(String deliveryCode) {
		OpSoPackageDeliveryInfoExample deliveryExample = new OpSoPackageDeliveryInfoExample();
		deliveryExample.createCriteria().andDeliveryCodeEqualTo(deliveryCode);
		List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper
				.selectByExample(deliveryExample);
		if (CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)) {
			if (opSoPackageDeliveryInfoList.size() > 1) {
				throw new OperationException("OP0004", "一个快递单号匹配多个包裹配送信息");
			} else {
				OpSoPackageVO soPackageVO = findSoPackageVOByPackageId(opSoPackageDeliveryInfoList.get(0).getPackageId(),
						true);
				return soPackageVO;
			}

		} else {
			throw new OperationException("OP0004", "一个快递单号匹配不到任何包裹配送信息");
		}

	}
	
	/**
	 * Unlike the single-package lookups, this allows several packages per delivery code. It
	 * returns null, not an empty list, when nothing matches.
	 */
	private List<OpSoPackageVO> findSoPackageListByDeliveryCode(String deliveryCode) {
		OpSoPackageDeliveryInfoExample deliveryExample = new OpSoPackageDeliveryInfoExample();
		deliveryExample.createCriteria().andDeliveryCodeEqualTo(deliveryCode);
		List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper
				.selectByExample(deliveryExample);
		List<Long> packageIdList = new ArrayList<Long>();
		if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoList)) {
			for (OpSoPackageDeliveryInfo deliveryInfo : opSoPackageDeliveryInfoList) {
				packageIdList.add(deliveryInfo.getPackageId());
			}
		}
		if (EmptyUtil.isNotEmpty(packageIdList)) {
			return findSoPackageVOByPackageIds(packageIdList,false);
		}
		return null;
		
	}
	
	/**
	 * Runs in one transaction so the cancellation and the invoice change commit together. The
	 * order is cancelled first, then only the first invoice record for the order is checked. If
	 * that invoice has not been opened, the order's needInvoice flag is cleared and the invoice
	 * info is updated. With no invoice record, only the cancellation happens.
	 */
	@Transactional
	@Override
	public Boolean cancleThirdPartyOrder(long soId, Boolean autoRelease) throws Exception {
		cancleSalesOrder(soId, autoRelease, false);
		List<OpSoInvoiceInfoVO> vos = financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(soId);
		if (EmptyUtil.isNotEmpty(vos)) {
			OpSoInvoiceInfoVO vo = vos.get(0);
			if (vo.getInvoiceStatus() != OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS) {
				// The order is read again after cancelSalesOrder so the invoice update starts from
				// the current row.
				OpSalesOrder old = findSalesOrderById(soId);
				old.setNeedInvoice(0);
				modifyInvoiceInfo(old, vo);
			}
		}
		return true;
	}

	/**
	 * Cancels one sales order. The allowed statuses depend on salesOrderType, and unknown types
	 * are rejected. For a non-hidden type 1 order on timeout, it first checks the payment trades
	 * and returns true without cancelling if the order turns out to be fully paid. isTimeOut must
	 * be non-null on that path. autoRelease must be non-null whenever the status update succeeds.
	 */
	@Override
    @Transactional
    public Boolean cancleSalesOrder(long soId, Boolean autoRelease, Boolean isTimeOut) throws Exception {
        log.info("cancleSalesOrder取消订单，订单ID：" + soId + ",isTimeOut:" + isTimeOut);
        OpSalesOrder old = findSalesOrderById(soId);
        if (NullUtil.isNull(old)) {
            throw new OperationException("OP0004", "无效的soId:" + soId);
        }
        Integer salesOrderStatus = old.getSalesOrderStatus();
        String orderCode = old.getCode();
        //隐藏订单处理
        if (old.getHideFlag() == null) {
            old.setHideFlag(0);
        }
        //操作库存逻辑
        Integer occupyType = null;
        // Only non-hidden type 1 orders get the status check and payment verification. Hidden type
        // 1 orders fall through to the later type 1 branch, which has no status check.
        if (old.getSalesOrderType().equals(1) && old.getHideFlag() == 0) {
            // An empty status passes this check.
            if (EmptyUtil.isNotEmpty(old.getSalesOrderStatus()) && !old.getSalesOrderStatus().equals(1)) {
                throw new OperationException("OP0002", "渠道销售订单只有未付款状态可以取消订单,soId:" + soId);
            } else {
                occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
                if (isTimeOut) {
                    //付款确认去调用第三方进行校验是否是真的已经支付了
                	//金额判断，支付明细表判断
                	 try {
                		 log.info("验证订单是否支付，订单号：" + old.getCode());
                		 List<PPaymentTradeVO> voList = PPaymentTradeService.getPaidByOutTradeCode(old.getCode());
                		 // 验证到每个支付，是否达到实际订单支付要求！
                		 BigDecimal needToPayAmount = old.getNeedToPayAmount() == null ? BigDecimal.ZERO : old.getNeedToPayAmount();
                		 BigDecimal needToPayPoint = old.getPointOnLine() == null ? BigDecimal.ZERO : old.getPointOnLine();
                		 BigDecimal needAccountAmount = old.getAccountPayAmount() == null ? BigDecimal.ZERO : old.getAccountPayAmount();
                		 BigDecimal needGiftCradAmount = old.getGiftCardAmount() == null ? BigDecimal.ZERO : old.getGiftCardAmount();
                		 BigDecimal needFundPayAmount = old.getFundPayAmount() == null ? BigDecimal.ZERO : old.getFundPayAmount();
         			
                		// With no paid trades, the order goes on to be cancelled.
                		if (!CollectionUtils.isNotEmpty(voList)) {
         					log.info("voList = null，验证订单是否支付，订单号：" +  old.getCode());
         				}else{
							int paymentType =0;
							List<SoOrderPayItemVO> payList = new ArrayList<SoOrderPayItemVO>();
         					for (PPaymentTradeVO vo : voList) {
								 SoOrderPayItemVO soOrderPayVO = new SoOrderPayItemVO();
             					// Trades in any other status are ignored and do not reduce a
             					// bucket.
             					if (PPaymentStatusEnum.SUCCESS == vo.getStatus()) {	
									// This is overwritten per successful trade, so payVo below
									// carries the type of the last one.
									paymentType = soPsOrderPayService.getPaymentType(vo.getPaymentChannel().getCode());
									soOrderPayVO.setDepositAmount(vo.getPaymentAmount());
             						if (PPaymentChannelEnum.INTEGRAL.getCode().equals(vo.getPaymentChannel().getCode())) {	// 积分
										// For points, the recorded deposit is the order's point
										// deduction amount, while the point bucket is reduced by
										// the trade amount.
										soOrderPayVO.setDepositAmount(old.getPointOnLineDeduction());//兑换金额
										needToPayPoint = needToPayPoint.subtract(vo.getPaymentAmount());
									}else if (PPaymentChannelEnum.YCK.getCode().equals(vo.getPaymentChannel().getCode())) {
										needAccountAmount=needAccountAmount.subtract(vo.getPaymentAmount());
									}else if (PPaymentChannelEnum.FUND.getCode().equals(vo.getPaymentChannel().getCode())) {
										needFundPayAmount = needFundPayAmount.subtract(vo.getPaymentAmount());
									}else if (PPaymentChannelEnum.GIFT_CARD.getCode().equals(vo.getPaymentChannel().getCode())) {
										needGiftCradAmount=needGiftCradAmount.subtract(vo.getPaymentAmount());
									}else {
										needToPayAmount = needToPayAmount.subtract(vo.getPaymentAmount());
									}
									soOrderPayVO.setCreateTime(new Date());
									soOrderPayVO.setSalesOrderId(soId);
									soOrderPayVO.setTradeNo(vo.getThirdPartyTradeCode());
									soOrderPayVO.setPayType(paymentType);
									soOrderPayVO.setPayStatus(1);
									soOrderPayVO.setPayTypeItem(vo.getPaymentChannel().getCode());
									soOrderPayVO.setPaymentAmount(vo.getPaymentAmount());
									payList.add(soOrderPayVO);
								}
							}

							// 支付成功，修改订单支付状态
                            if(needToPayAmount.compareTo(BigDecimal.ZERO)==0  && needToPayPoint.compareTo(BigDecimal.ZERO) ==0 && needAccountAmount.compareTo(BigDecimal.ZERO)==0 && needGiftCradAmount.compareTo(BigDecimal.ZERO)==0 && needFundPayAmount.compareTo(BigDecimal.ZERO)==0){
								log.info(old.getCode() + ":订单支付成功修改订单状态！");
								SoOrderPayItemVO payVo = new SoOrderPayItemVO();
								payVo.setPayType(paymentType);
								payVo.setSalesOrderId(soId);
								// needAccountAmount is always zero here, because the condition
								// above requires it.
								payVo.setDepositAmount(needAccountAmount);
								boolean bool = soPsOrderPayService.updateOrderStatusByPayment(payVo);
								if (payList.size()>0){
									// Pay items are stored only once the order is confirmed as
									// fully paid.
									soPsOrderPayService.insertSelectives(payList);	// 订单明细入数据库
								}

								if(bool && old.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_13.getCode()){
											log.info("订单支付消息处理成功,通知课堂服务,订单号："+old.getCode());
											ServiceResp<Boolean> resp = frontBeastCourseService.updateCourseReserveByOrderCode(old.getCode());
											if (resp != null && resp.isFailure()) {
												log.error("通知课堂服务理失败！errorMessage：" + resp.getRespMsg());
											}
								}
                                log.info("订单已经支付成功,修改订单状态成功，不需要取消，直接return，订单号：" + old.getCode());
                                // Nothing is cancelled on this path: no stock, package, coupon or
                                // payment changes.
                                return true;
                            }
						}
                    } catch (Exception e) {
                        // Any failure during verification, including the status update and course
                        // notification, ends the cancel with OP0002.
                        log.error("soId:" + soId + "，取消订单时，第三方支付验证error：" + e.getMessage());
                        throw new OperationException("OP0002", "第三方支付验证error，soId:" + soId);
                    }
                }
            }
        } else if (old.getSalesOrderType().equals(2)) {
            //分销换货释放订单
            if (EmptyUtil.isNotEmpty(old.getSalesOrderStatus()) && !old.getSalesOrderStatus().equals(5)) {
                throw new OperationException("OP0002", "渠道换货订单只有换货待收货状态可以取消订单,soId:" + soId);
            } else {
                occupyType = WhInvOccupyVO.TYPE_CHANGE_OUT;
            }
        } else if (old.getSalesOrderType().equals(3)) {
        	// 分销团购
        	Boolean cancelGroup = true;
        	// Status must be non-null here, unlike the other branches. Allowed statuses are 11, 1,
        	// 10 and 3.
        	if (!(old.getSalesOrderStatus().intValue() == 11 
        			|| old.getSalesOrderStatus().intValue() == 1 
        			|| old.getSalesOrderStatus().intValue() == 10 
        			|| old.getSalesOrderStatus().intValue() == 3)) {
        		
        		cancelGroup = false;
        	}
        	
        	List<OpSoPackageVO> opSoPackageVOs = findSoPackageVOBySoId(soId, false);
        	if(CollectionUtils.isEmpty(opSoPackageVOs)){
        		throw new OperationException("OP0002", "订单未查询到包裹信息，soId:" + soId);
        	}
        	for (OpSoPackageVO opSoPackageVO : opSoPackageVOs) {
				// Any package with status 12 or higher blocks the cancel.
				if (cancelGroup && opSoPackageVO.getPackageStatus().intValue() >= 12) {
					cancelGroup = false;
				}
			}
        	
        	if (!cancelGroup) {
                throw new OperationException("OP0002", "集团订单只有未付款状态、待审批状态和待审单状态以及已审单未制单可以取消订单");
            }
        	
        	//生成一个退款单
        	OpReturnRefund opReturnRefund = new OpReturnRefund();
    		opReturnRefund.setCreateTime(new Date());
    		opReturnRefund.setRefundStatus(OpReturnRefund.REFUND_STATUS_WAIT_FOR_REFUND);
    		opReturnRefund.setRefundAmount(old.getNeedToPayAmount());
    		opReturnRefund.setRefundAllamount(opReturnRefund.getRefundAmount());
    		opReturnRefund.setSalesOrderId(soId);
    		opReturnRefund.setRefundType(old.getPaymentType());
    		opReturnRefund.setOperatorId(0L);
    		if (opReturnRefundMapper.insert(opReturnRefund) == 0) {
    			throw new OperationException("OP0004", "生成退款单失败,soId:" + soId);
    		}
    		opReturnRefundService.finishReturnRefund(opReturnRefund, old.getMemberCode());
        	
    		//取消发票订单关联
    		InvoiceSalesOrderRelationCond cond = new InvoiceSalesOrderRelationCond();
    		cond.setSalesOrderId(soId);
    		List<InvoiceSalesOrderRelationVO> relation = financeInvoiceInfoService.findInvoiceSalesOrderRelationByParams(cond);
    		if (CollectionUtils.isNotEmpty(relation)) {
    			// Only the invoice of the first relation is considered. Missing invoices, or
    			// invoices not in STATUS_OPEN_SUCCESS, are left as they are.
    			OpSoInvoiceInfoVO info = financeInvoiceInfoService.findSoInvoiceInfoVOByInvoiceId(relation.get(0).getInvoiceId());
    			if (info == null || !info.getInvoiceStatus().equals(OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS)) {
    				//这张发票不存在或者状态不是开票成功 不做任何操作
    			} else {
    				cond = new InvoiceSalesOrderRelationCond();
        			cond.setInvoiceId(info.getId());
        			relation = financeInvoiceInfoService.findInvoiceSalesOrderRelationByParams(cond);
        			Boolean needDelete = true;
        			//遍历所有订单，如果有退款的订单可以删除,有未退款的不删除
        			if (relation.size() > 1) {
        				for (InvoiceSalesOrderRelationVO r : relation) {
        					OpSalesOrder so = opSalesOrderMapper.selectByPrimaryKey(r.getSalesOrderId());
        					if (!so.getId().equals(old.getId())) {
        						if (!so.getRefundStatus().equals(0)) {
        							needDelete = false;
        						}
        					}
        				}
        			}
        			
        			//确实需要删除，把发票取消
        			if (needDelete) {
        				OpSoInvoiceInfoVO invoiceInfoVO = new OpSoInvoiceInfoVO();
        				invoiceInfoVO.setId(info.getId());
        				invoiceInfoVO.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_CANCEL);
        				if (financeInvoiceInfoService.updateSoInvoice(invoiceInfoVO).isFailure()) {
        					throw new OperationException("OP0004", "订单发票记录取消失败,soId:" + soId);
        				}
        			}
    			}
    		}
    		
        	occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        } else if (old.getSalesOrderType().equals(13)) {
            //第三方订单
			if (EmptyUtil.isNotEmpty(old.getSalesOrderStatus())) {
				if (!(old.getSalesOrderStatus().equals(1)
						|| old.getSalesOrderStatus().equals(10))) {
					throw new OperationException("OP0002", "第三方订单只有未付款状态和待审单状态可以取消订单,soId" + soId);
				}
			}
            occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        } else if (old.getSalesOrderType().equals(1)) {
            //隐藏的销售订单
            occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        } else if (old.getSalesOrderType().equals(11) || 
        		old.getSalesOrderType().equals(12) ||
        		old.getSalesOrderType().equals(4)) {
            occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        } else {
            throw new OperationException("OP0002", "订单类型不支持取消订单,soId:" + soId);
        }
        MemberVO opMember = null;
        // The member is looked up only for a non-blank code. Payment item updates, the birthday
        // discount, interest-free quota, limits, the birthday flower and group-buy counts all skip
        // when it is null.
        if (StringUtils.isNotBlank(old.getMemberCode())) {
			opMember = memberQueryService.getByCode(old.getMemberCode());
		}
        //更新取消
        OpSalesOrder update = new OpSalesOrder();
        update.setId(soId);
        update.setSalesOrderStatus(0);
        update.setCancelTime(DateUtil.getNow());
        // Type 3 orders also have their gathering status set to 2 in the same update.
        if (old.getSalesOrderType().equals(3)) {
        	//分销集团直接取消收款状态
        	update.setGatheringStatus(2);
		}
        // When the update changes no row, stock release and all compensations are skipped and
        // OP0004 is thrown at the end. The allot records below are still reverted first.
        Boolean result = opSalesOrderMapper.updateByPrimaryKeySelective(update) != 0;
        OpSalesOrderAllotExample opSalesOrderAllotExample = new OpSalesOrderAllotExample();
        opSalesOrderAllotExample.createCriteria().andSalesOrderCodeEqualTo(old.getCode());
        // The allot list is read before any release, and every allot is reverted whatever the
        // value of autoRelease.
        List<OpSalesOrderAllot> opSalesOrderAllotList = opSalesOrderAllotMapper.selectByExample(opSalesOrderAllotExample);
        // With autoRelease false, stock and package statuses are left untouched.
        if (result && autoRelease) {
            //释放库存
            List<SStockReleaseDTO> releaseList = new ArrayList<SStockReleaseDTO>();
            //先查出外部订单包裹，然后把包裹名下的所有sku释放
            OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(soId, true);
            for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                // For ORDERTYPE_1, the SKUs of the first package of a non-hidden order are
                // released against the city of its delivery district. The general release below
                // still runs for that package as well.
                if (opSalesOrderVO.getOrderType() != null && opSalesOrderVO.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_1.getCode()) {
                    // 月送鲜花：非隐藏订单只按首个包裹的配送城市释放一次
                    log.info("月送鲜花取消订单:" + opSalesOrderVO.getCode());
                    // The size check limits the city release to the first package, because the
                    // general release fills the list too.
                    if (releaseList.size() <= 0 && old.getHideFlag().intValue() == 0) {
                        OpSoPackageDeliveryInfo soPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(opSoPackageVO.getId());
                        // 取城市Id
                        CommDistrict district = commAddressService.findDistrictById(soPackageDeliveryInfo.getDistrictId().intValue());
                        log.info("月送鲜花取消订单,城市Id:"+ district.getCityId());
                        buildWhRelease2(releaseList, packageSkuVOListToModelList(opSoPackageVO.getOpSoPackageSkuVOList()), occupyType, district.getCityId().intValue());
                    }
                }
                // Course orders release no stock, but their packages are still marked cancelled.
                if(opSalesOrderVO.getOrderType() == null || opSalesOrderVO.getOrderType().intValue() != OrderTypeEnum.ORDERTYPE_13.getCode()){
                    // 判断是否为课堂
                    // 课堂取消订单不释放库存
                	buildWhRelease2(releaseList, packageSkuVOListToModelList(opSoPackageVO.getOpSoPackageSkuVOList()), occupyType, null);
    			}

				OpSoPackage opSoPackage = new OpSoPackage();
				opSoPackage.setId(opSoPackageVO.getId());
				opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
				updateOpSoPackage(opSoPackage);
            }

            // The stock service is called only when there is something to release. A failure
            // throws with the stock service's own code and message.
            if(CollectionUtils.isNotEmpty(releaseList)){
                ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
                if (serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
                // This applies only to group-buy orders that were unpaid (status 1) before this
                // cancel. Only a participant row (isHead "0") is cancelled, and failure aborts the
                // cancel. soId is narrowed to int for the lookup.
                if (OrderBusinessType.GROUPON.getCode().equals(String.valueOf(opSalesOrderVO.getOrderType())) &&salesOrderStatus.equals(1)) {
                	OpSalesOrderInner  inner = getSoExtendBySoId((int) soId);
                	if ("0".equals(inner.getIsHead())) {
                		log.info("groupBuyService.updateRecordState, 参团订单取消：{}",orderCode);
                		ServiceResp<GroupBuyResultVO> groupBuyServiceResp = groupBuyService.updateRecordState(orderCode, RowStateEnum.CANCEL.getId());
                		if (groupBuyServiceResp.isFailure()) {
                			log.info("groupBuyService.updateRecordState, 参团订单取消异常：{}****{}",orderCode,groupBuyServiceResp.getRespMsg());
        					throw new BusinessException(groupBuyServiceResp.getRespCode(), groupBuyServiceResp.getRespMsg());
        				}
					}
        		}
            }
        }
        if (opSalesOrderAllotList != null && !opSalesOrderAllotList.isEmpty())
            for (OpSalesOrderAllot opSalesOrderAllot : opSalesOrderAllotList) {
                sWhAllotService.revertAllotRcd(opSalesOrderAllot.getAllotCode());
            }
        if (result) {
            //取消支付单
        	ServiceResp<Boolean> cancel_response= pPaymentService.cancel(old.getCode());
			if (cancel_response.isFailure()) {
				log.error(old.getCode() + ":调用支付服务cancel方法失败：{}" + cancel_response.getRespMsg());
				throw new OperationException(cancel_response.getRespCode(), cancel_response.getRespMsg());
			}
			// Payment items in status 1 are set to 2 only when the member is known.
			List<SoOrderPayItemVO> payItemlist = soPsOrderPayService.findByOrderId(old.getId().intValue(), 1);//付款成功的订单
        	if(CollectionUtils.isNotEmpty(payItemlist)) {
        		if(opMember != null) {
        			//调用支付系统取消
						ServiceResp<Boolean> response = pPaymentService.cancel(old.getCode());
						if (response.isFailure()) {
							log.error(old.getCode() + ":调用支付服务cancel方法失败：{}" + response.getRespMsg());
							throw new OperationException(response.getRespCode(), response.getRespMsg());
						}
						for ( SoOrderPayItemVO vo : payItemlist ) {
							vo.setPayStatus(2); // 已退款
							soPsOrderPayService.update(vo);
						}
				}
        	}

        	//退优惠券
        	if (StringUtils.isNotBlank(old.getCouponCode())) {
        		// The coupon code is parsed as a Long, so a non-numeric code throws
        		// NumberFormatException. A failed unuse is only logged.
        		ServiceResp<Boolean> resp = cpCouponService.unuse(Long.valueOf(old.getCouponCode()));
        		if (resp.isFailure()) {
        			log.error("退优惠券异常");
        		}
        	}
        	
        	//退生日折扣
        	if (old.getBirthdayDiscountAmount().compareTo(BigDecimal.ZERO) > 0 && opMember != null) {
                try {
                    opMember.setBirthdayDiscountYear(0);
                    memberService.modifyMember(opMember);
                } catch (Exception e) {
                    log.error("退生日折扣异常：{}", e);
                }
        	}

        	//返还免息名额
        	if (StringUtils.isNotBlank(old.getInterestsId()) && opMember != null && old.getOrderType().intValue() != OrderTypeEnum.ORDERTYPE_10.getCode()) {
        		interestFreeService.backInterestFreeByProvideId(Integer.valueOf(old.getInterestsId()));
        	}

			//返还限购额度和生日花束
			OpSalesOrderInnerExample  example = new OpSalesOrderInnerExample();
			example.createCriteria().andSalesOrderIdEqualTo(old.getId().intValue());
			List<OpSalesOrderInner> opSalesOrderInners = opSalesOrderInnerMapper.selectByExample(example);
			if (opMember != null) {
				List<String> campaignCodes = new  ArrayList<String>();
				Long codeSeed = null;
				if (old.getCodeSeed() != null) {
					codeSeed =  Long.valueOf(old.getCodeSeed());
				}
				// campaignCodes is read after this call. Only its first entry is used, for
				// ORDERTYPE_10 orders.
				RuleLimitDTO  ruleLimitDTO = returnQttBySoId(soId, opMember, old.getChannelCode(),codeSeed,campaignCodes);
				log.info("订单取消 释放配置数量[ruleLimitDTO]=" + ruleLimitDTO );
				if (ruleLimitDTO != null ) {
					// A failed limit release aborts the cancel. The birthday flower, group and VIP
					// steps only log their failures.
					ServiceResp<Boolean> resp = ruleLimitService.delLimitOrderStream(ruleLimitDTO);
					if (resp.isFailure()) {
						throw new OperationException("500", resp.getRespMsg());
					}
				}
				if (CollectionUtils.isNotEmpty(opSalesOrderInners)) {
					OpSalesOrderInner opSalesOrderInner = opSalesOrderInners.get(0);
					// Only the first inner row is checked for the birthday flower flag.
					if ("1".equals(opSalesOrderInner.getUseBirthFlower())) {
 						memberService.returnBirthdayFlower(opMember.getId());
					}
				}

				Integer orderType = old.getOrderType();
				if (orderType != null && OrderTypeEnum.ORDERTYPE_10.getCode() == orderType.intValue() && campaignCodes != null && campaignCodes.size() > 0) {
					ServiceResp<Boolean> resp = campaignLimitService.decrOpenedGroupNumber(campaignCodes.get(0), old.getMemberCode());
					if (resp.isFailure() || !resp.getBean()) {
						log.error("通知拼团活动失败原因:", resp.getRespMsg());
					}
				}
			}

			//返还vip
			if (CollectionUtils.isNotEmpty(opSalesOrderInners) && StringUtils.isNotBlank(opSalesOrderInners.get(0).getVipCardNo())) {
				ServiceResp<Boolean> resp = shopVipService.cancelVipRecord(old.getCode());
				if (resp.isFailure() || !resp.getBean()) {
					log.error("通知商场VIP失败原因:", resp.getRespMsg());
				}
			}
			
			//调用课堂
			if(old.getOrderType() != null && old.getOrderType().intValue() == OrderTypeEnum.ORDERTYPE_13.getCode()){
				//课堂订单 取消订单
				ServiceResp<Boolean> response = frontBeastCourseService.cancelBeastCourseReserveByOrderCode(old.getCode());
				if (response.isFailure()) {
					log.error(old.getCode() + ":野兽课堂订单取消失败" + response.getRespMsg());
				}
			}
			
			try {	//取消发票： 
				// salesOrderStatus was captured before the update. Only orders unpaid at that
				// point have their invoices in STATUS_WAIT_PROCESS cancelled. Errors are logged
				// and do not stop the cancel.
				if (salesOrderStatus.equals(1)) {//取消未付款订单：未支付订单，没有制单完成的都改为取消
					List<OpSoInvoiceInfoVO> infoVOList = financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(soId);
					if (infoVOList != null && infoVOList.size() > 0) {
						for (OpSoInvoiceInfoVO invoiceInfoVO : infoVOList) {
							if (invoiceInfoVO.getInvoiceStatus().equals(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS)) {
								financeInvoiceInfoService.canclenvoiceById(invoiceInfoVO.getId());
							}
						}
					}
				}
			} catch (Exception e) {
				log.error("取消发票失败", e);
			}

            //退货退款 ： 通知退货退款取消
            opReturnRequestService.sendKafkaAchieve(soId);
            return result;
        } else {
            throw new OperationException("OP0004", "取消订单失败,soId:" + soId);
        }
    }
	
	/**
	 * 释放拼团头单占用
	 */
	private boolean releaseGroupBuyHeadOccupation(String orderCode, List<SStockReleaseDTO> releaseList) {
		// 根据订单code获得拼团ID
		List<String> orderCodeList = new ArrayList<>();
		orderCodeList.add(orderCode);
		log.info("查询订单拼团ID入参：{}", orderCodeList.toString());
		ServiceResp<Map<String, GroupBuyRecordVO>> orderGroupBuyInfoServiceResp = this.groupBuyService.listOwnerGroupBuyInfo(orderCodeList);

		// Expects the response map to hold an entry keyed by this order code.
		String groupBuyId = orderGroupBuyInfoServiceResp.getBean().get(orderCode).getGroupId();

		// 根据groupBuyId，释放订单拼团商品的对应头单占用量
		log.info("---------------groupBuyId:" + groupBuyId + "------------------------------");
		log.info("---------------参团占用releaseList:" + JSON.toJSONString(releaseList));
		ServiceResp<Boolean> serviceResp = this.sGroupbuyStockService.cancelGroupBuyOccupation(groupBuyId, releaseList);
		// A failed release throws with the stock service's own code and message; otherwise its
		// Boolean result is returned.
		if (serviceResp.isFailure()) {
			log.error("团长未支付拼团库存占用释放失败..groupBuyId={}", groupBuyId);
			throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
		} else {
			return serviceResp.getBean();
		}
	}
	
	@Override
	@Transactional
	public Boolean auditSalesOrder(long soId){
		// Defaults to online mode, so the express type is required.
		return this.auditSalesOrder(soId, true);
	}
	
	@Override
	@Transactional
	public Boolean auditNewSalesOrder(long soId, OpSalesOrderCond opSalesOrderCond){
		return this.auditNewSalesOrder(soId, true, opSalesOrderCond);
	}
	
	@Override
	@Transactional
	public Boolean auditSalesOrder(long soId, Boolean isOnline){
		// Defaults bututOrderFlag to false, so delivery info is always checked.
		return this.auditSalesOrder(soId,isOnline,false);
	}
	
	@Override
	@Transactional
	public Boolean auditSalesOrder(long soId, Boolean isOnline, boolean bututOrderFlag){
		//订单审核流程
		OpSalesOrder oldSo = this.findSalesOrderById(soId);
		if(NullUtil.isNull(oldSo)){
			throw new OperationException("OP0004","无效的soId:"+soId);
		}
		// 更新前的业务判断
		if(EmptyUtil.isNotEmpty(oldSo.getSalesOrderStatus())){
			// Only status 10 or 3 may be audited. An empty status skips this check entirely.
			if (!oldSo.getSalesOrderStatus().equals(10) && !oldSo.getSalesOrderStatus().equals(3)) {
				throw new OperationException("OP0002", "只有待审单的订单可以提交");
			}
		}
		//如果存在拆包裹记录则更新状态必须是成功状态才能提交
		OpSalesOrderInnerExample innerExample = new OpSalesOrderInnerExample();
		// The long soId goes through an int parse, so an id outside the int range throws
		// NumberFormatException here.
		innerExample.createCriteria().andSalesOrderIdEqualTo(Integer.parseInt(String.valueOf(soId)));
		List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(innerExample);
		if(CollectionUtils.isNotEmpty(innerList)){
			// At most one split-package record may exist per order; two or more stop the audit.
			if(innerList.size()>1){
				throw new OperationException("OP0002", "OpSalesOrderInner表查询多条记录！订单号："+soId);
			}
			//拆包装还未成功不允许提交
			OpSalesOrderInner inner = innerList.get(0);
			// A split-package record blocks the audit unless its process status is exactly 1; a
			// null status also blocks it.
			if(inner.getProcessStatus()==null || inner.getProcessStatus().intValue()!=1){
				throw new OperationException("OP0002", "只有拆包裹处理成功的订单可以提交");
			}
		}
		if(EmptyUtil.isNotEmpty(oldSo.getSalesOrderStatus())){
			if (!oldSo.getSalesOrderStatus().equals(10) && !oldSo.getSalesOrderStatus().equals(3)) {
				throw new OperationException("OP0002", "只有待审单的订单可以提交");
			}
		}
		
		OpSalesOrder updateSo = new OpSalesOrder();
		updateSo.setId(soId);
		updateSo.setIsForceAudit(1);
		updateSo.setSalesOrderStatus(11);
		updateSo.setAuditTime(DateUtil.getNow());
		// Selective update writes only the fields set above: forced-audit flag 1, status 11 and
		// the audit time. Zero affected rows throws below.
		Boolean result = opSalesOrderMapper.updateByPrimaryKeySelective(updateSo)!=0;
		if(result){
			
			/**
			 * 更新包裹状态。从未制单更新到待制单
			 */
			OpSoPackageExample example= new OpSoPackageExample();
			example.createCriteria().andSalesOrderIdEqualTo(soId);
			List<OpSoPackage> opSoPackageList=opSoPackageMapper.selectByExample(example);
			List<OpSoPackageSku> opSoPackageSkuList;
			BigDecimal allPay=new BigDecimal("0.00");
			for(OpSoPackage opSoPackage:opSoPackageList){
				/**
				 * 更新包裹状态。从未制单更新到待制单
				 */
				if(opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) || opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)){
					
					// bututOrderFlag skips all delivery-info checks. Packages are still moved on
					// to the next status.
					if(!bututOrderFlag){
						OpSoPackageDeliveryInfo soPackageDeliveryInfo = this.findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());
						
						if(NullUtil.isNull(soPackageDeliveryInfo)){
							throw new OperationException("OP0004","匹配不到包裹配送信息,code:"+opSoPackage.getCode());
						}if(isOnline && EmptyUtil.isEmpty(soPackageDeliveryInfo.getExpressType())){
							throw new OperationException("OP0004","包裹配送信息快递类型不能为空,code:"+opSoPackage.getCode());
						}if(EmptyUtil.isEmpty(soPackageDeliveryInfo.getAddress())){
							throw new OperationException("OP0004","包裹配送信息详细地址不能为空,code:"+opSoPackage.getCode());
						}if(EmptyUtil.isEmpty(soPackageDeliveryInfo.getReceiver())){
							throw new OperationException("OP0004","包裹配送信息收货人不能为空,code:"+opSoPackage.getCode());
						}if(EmptyUtil.isEmpty(soPackageDeliveryInfo.getReceiverPhone())){
							throw new OperationException("OP0004","包裹配送信息收货人联系电话不能为空,code:"+opSoPackage.getCode());
						}
					}
					
					OpSoPackage updateSoPackage = new OpSoPackage();
					updateSoPackage.setId(opSoPackage.getId());
					updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
					// Hand-made default packages go to MAKE_HAND instead of WAITING_MAKE. Packages
					// in any other status are left as they are.
					if(opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)){
						updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
					}
					// result is reused here, so a failed package update throws instead of
					// returning false.
					result=opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage)!=0;
					if(!result){
						throw new OperationException("OP0004","更新包裹失败,code:"+opSoPackage.getCode());
					}
				}
				
				// SKU totals are summed for every package of the order, including packages whose
				// status was not changed.
				opSoPackageSkuList=this.findSoPackageSkuByPackageId(opSoPackage.getId());
				for(OpSoPackageSku opSoPackageSku:opSoPackageSkuList){
					allPay=allPay.add(opSoPackageSku.getTotalPriceAfterApt());
				}
			}
			//订单类型为1时核对实际支付总金额与应付总金额，误差超过1元则不允许提交
			if(oldSo.getSalesOrderType().equals(1)){
				//扣除跨境费用后的应付金额
				BigDecimal actualNeedToPay = oldSo.getCrossBorderFee()==null?oldSo.getNeedToPayAmount(): oldSo.getNeedToPayAmount().subtract(BigDecimal.valueOf(oldSo.getCrossBorderFee().floatValue()));
				//支付各种方式汇总,实际支付的总金额
				BigDecimal payAmount =  oldSo.getNeedToPayAmount()
										.add(oldSo.getGiftCardAmount())
										.add(oldSo.getAccountPayAmount()==null?BigDecimal.valueOf(Double.parseDouble("0")):oldSo.getAccountPayAmount())
										.add(this.getBigDecimal(oldSo.getFundPayAmount()));
				//按照实际优惠金额计算出的总金额汇总：活动后的金额+跨境费用+服务费用+运费+偏远费用+定制费用
				BigDecimal payFee = oldSo.getTotalAmountAfterDiscount()
											.add(oldSo.getCrossBorderFee()==null?new BigDecimal(Double.parseDouble("0")):BigDecimal.valueOf(oldSo.getCrossBorderFee().floatValue()))
											.add(oldSo.getServiceFeeAmount()==null?new BigDecimal(Double.parseDouble("0")):oldSo.getServiceFeeAmount())
											.add(oldSo.getCarriageAmount()==null?BigDecimal.valueOf(Double.parseDouble("0")):oldSo.getCarriageAmount())
											.add(oldSo.getLimitFeeAmount()==null?BigDecimal.ZERO:oldSo.getLimitFeeAmount())
											.add(oldSo.getCustomizationAmount()==null?BigDecimal.ZERO:oldSo.getCustomizationAmount());
				//支付的金额与真实需要支付的金额之间误差不能超过1元
				if(payAmount.subtract(payFee).abs().compareTo(new BigDecimal("1.0"))==1){
					// Rejects only when the gap is strictly over 1.00, because compareTo must
					// return 1. With payAmount 100.00 and payFee 98.50 the gap is 1.50 and this
					// throws; with payFee 99.00 the gap is exactly 1.00 and the order passes.
					// needToPayAmount, giftCardAmount and totalAmountAfterDiscount get no zero
					// default, so they must be non-null; the other amounts count as zero when
					// null.
					throw new OperationException("OP0004","订单总支付金额和所有包裹商品总金额误差超过1.0元,无法制单");
				}
			}
			
		}else{
			throw new OperationException("OP0004","更新订单失败,soId:"+soId);
		}
		
		return result;

	}

	/**
	 * Auto-audits one order. Each rule that matches throws OP0004, and reaching the end means
	 * every package and SKU passed.
	 */
	@Override
	@Transactional
	public Boolean auditNewSalesOrder(long soId, Boolean isOnline, OpSalesOrderCond opSalesOrderCond) {
		OpSalesOrder oldSo = findSalesOrderById(soId);
		if (NullUtil.isNull(oldSo)) {
			throw new OperationException("OP0004", "无效的soId:" + soId);
		}
		// 订单状态类型判断
		if (EmptyUtil.isNotEmpty(oldSo.getSalesOrderStatus())
				&& !oldSo.getSalesOrderStatus().equals(10)) {
			// Reached only when a status is present and is not 10. An order with no status passes
			// this check.
			throw new OperationException("OP0002", "只有待审单的订单可以提交");
		}
		// 订单备注校验
		if (opSalesOrderCond.getOrderRemark().intValue() == 1 && EmptyUtil.isNotEmpty(oldSo.getRemark())) {
			throw new OperationException("OP0004", "订单备注不为空，不需要自动审单:" + soId);
		}
		// 内部备注校验
		if (opSalesOrderCond.getInnerRemark().intValue() == 1 && EmptyUtil.isNotEmpty(oldSo.getInnerRemark())) {
			throw new OperationException("OP0004", "内部备注不为空，不需要自动审单:" + soId);
		}

		// 订单实付款校验
		if (EmptyUtil.isNotEmpty(opSalesOrderCond.getNeedToPayAmount())
				&& (oldSo.getNeedToPayAmount().compareTo(new BigDecimal(opSalesOrderCond.getNeedToPayAmount())) == 1
				|| oldSo.getNeedToPayAmount()
						.compareTo(new BigDecimal(opSalesOrderCond.getNeedToPayAmount())) == 0)) {
			// compareTo of 1 or 0 means "at least", and it ignores scale. With a threshold of
			// "100", an amount of 100.00 is rejected and 99.99 passes.
			throw new OperationException("OP0004", "订单实付金额大于等于规则设置金额，不需要自动审单:" + soId);
		}

		OpSalesOrder updateSo = new OpSalesOrder();
		updateSo.setId(soId);
		// 去掉强制审单标志
		updateSo.setIsForceAudit(0);
		updateSo.setSalesOrderStatus(11);
		updateSo.setAuditTime(DateUtil.getNow());
		// The order row is set to status 11 before any package or SKU rule runs, so every later
		// throw in this method happens after that write within the same transaction.
		Boolean result = opSalesOrderMapper.updateByPrimaryKeySelective(updateSo) != 0;
		if (result) {
			// 获取所有包裹
			OpSoPackageExample example = new OpSoPackageExample();
			example.createCriteria().andSalesOrderIdEqualTo(soId);
			List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
			// 总价
			BigDecimal allPay = new BigDecimal("0.00");
			// 订单物流类型数
			Set<Integer> expressTypeSet = new HashSet<Integer>();
			for (OpSoPackage opSoPackage : opSoPackageList) {
				// 大家居包裹标签识别
				if (opSalesOrderCond.getBigHome().intValue() == 1
						&& opSoPackage.getPackageType().equals(OpSoPackage.PACKAGE_TYPE_7)) {
					throw new OperationException("OP0004", "包裹包含大家居商品，不需要自动审单,code:" + opSoPackage.getCode());
				}
				if (opSalesOrderCond.getLimitDeliveryTimeDesc().intValue() == 1
						&& EmptyUtil.isNotEmpty(opSoPackage.getLimitDeliveryTimeDesc())) {
					throw new OperationException("OP0004", "限时送达不为空，不需要自动审单,code:" + opSoPackage.getCode());
				}
				if (opSalesOrderCond.getCrossBorderFlag().equals(OpSoPackage.PACKAGE_TYPE_1)
						&& opSoPackage.getCrossBorderFlag().equals(OpSoPackage.PACKAGE_TYPE_1)) {
					throw new OperationException("OP0004", "海淘包裹不需要自动审单,code:" + opSoPackage.getCode());
				}

				// Only packages in a default status get the delivery checks and the status change.
				// Packages in any other status skip both but still go through the SKU checks.
				if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
						|| opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
					// 包裹配送信息校验
					OpSoPackageDeliveryInfo soPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(
							opSoPackage.getId());
					if (NullUtil.isNull(soPackageDeliveryInfo)) {
						throw new OperationException("OP0004", "匹配不到包裹配送信息,code:" + opSoPackage.getCode());
					}
					// 快递类型
					if (EmptyUtil.isNotEmpty(opSalesOrderCond.getExpressTypeList())
							&& opSalesOrderCond.getExpressTypeList()
									.contains(soPackageDeliveryInfo.getExpressType().toString())) {
						throw new OperationException("OP0004",
								"包含强制审单包裹快递类型,不需要自动审单,code:" + opSoPackage.getCode());
					}
					// 配送地址
					if (EmptyUtil.isNotEmpty(opSalesOrderCond.getDistrictIdListNot())
							&& !(soPackageDeliveryInfo.getDistrictId() == null)
							&& opSalesOrderCond.getDistrictIdListNot().contains(soPackageDeliveryInfo.getDistrictId())) {
						throw new OperationException("OP0004",
								"包含强制审单地区,不需要自动审单,包裹code:" + opSoPackage.getCode());
					}
					if (isOnline && EmptyUtil.isEmpty(soPackageDeliveryInfo.getExpressType())) {
						throw new OperationException("OP0004", "包裹配送信息快递类型不能为空,code:" + opSoPackage.getCode());
					}
					// HashSet accepts null, so when not online a package with no express type
					// counts as its own type. One null plus one real type gives size 2 and trips
					// the rule below.
					expressTypeSet.add(soPackageDeliveryInfo.getExpressType());
					if (EmptyUtil.isEmpty(soPackageDeliveryInfo.getAddress())) {
						throw new OperationException("OP0004", "包裹配送信息详细地址不能为空,code:" + opSoPackage.getCode());
					}
					if (EmptyUtil.isEmpty(soPackageDeliveryInfo.getReceiver())) {
						throw new OperationException("OP0004", "包裹配送信息收货人不能为空,code:" + opSoPackage.getCode());
					}
					if (EmptyUtil.isEmpty(soPackageDeliveryInfo.getReceiverPhone())) {
						throw new OperationException("OP0004", "包裹配送信息收货人联系电话不能为空,code:" + opSoPackage.getCode());
					}
					OpSoPackage updateSoPackage = new OpSoPackage();
					updateSoPackage.setId(opSoPackage.getId());
					updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
					// 手动下单不执行自动制单
					if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
						// Hand-placed packages go to MAKE_HAND instead of WAITING_MAKE.
						updateSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
					}
					// 修改待配包裹为待制单
					result = opSoPackageMapper.updateByPrimaryKeySelective(updateSoPackage) != 0;
					if (!result) {
						throw new OperationException("OP0004", "更新包裹失败,code:" + opSoPackage.getCode());
					}
				}
				List<OpSoPackageSku> opSoPackageSkuList = findSoPackageSkuByPackageId(opSoPackage.getId());
				for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
					// 商品单价校验
					if (EmptyUtil.isNotEmpty(opSalesOrderCond.getUnitPriceAfterApt())
							&& (opSoPackageSku.getUnitPriceAfterApt()
									.compareTo(new BigDecimal(opSalesOrderCond.getUnitPriceAfterApt())) == 1
							|| opSoPackageSku.getUnitPriceAfterApt()
									.compareTo(new BigDecimal(opSalesOrderCond.getUnitPriceAfterApt())) == 0)) {
						throw new OperationException("OP0004",
								"商品单价大于等于规则设置金额，不需要自动审单,skuCode:" + opSoPackageSku.getSkuCode());
					}
					if (EmptyUtil.isNotEmpty(opSalesOrderCond.getSkuListNotIn())
							&& opSalesOrderCond.getSkuListNotIn().contains(opSoPackageSku.getSkuCode())) {
						throw new OperationException("OP0004",
								"包含强制审单SKU的订单，不需要自动审单,skuCode:" + opSoPackageSku.getSkuCode());
					}
					allPay = allPay.add(opSoPackageSku.getTotalPriceAfterApt());
				}
			}
			// With orderExpressType 1, two default-status packages using express types 1 and 2
			// make the set size 2, so the order is rejected.
			if (opSalesOrderCond.getOrderExpressType().intValue() == 1 && expressTypeSet.size() > 1) {
				throw new OperationException("OP0004", "同一订单的包裹包含多种快递类型无法自动审单,soId:" + soId);
			}

			if(oldSo.getSalesOrderType().equals(1)) {
				// The payment-versus-fee tolerance applies only to sales order type 1. Missing
				// fees and payments count as zero, except the gift card amount, which is used as
				// is.
				BigDecimal actualNeedToPay = null == oldSo.getCrossBorderFee()? oldSo.getNeedToPayAmount() : oldSo.getNeedToPayAmount().subtract(BigDecimal.valueOf(oldSo.getCrossBorderFee().floatValue()));
				// 订单总支付金额=订单实付金额 + 优惠卡金额 + 账户支付金额 + 第三方支付金额
				BigDecimal payAmount = oldSo.getNeedToPayAmount().add(oldSo.getGiftCardAmount())
										.add((oldSo.getAccountPayAmount() == null? BigDecimal.valueOf(0.0):oldSo.getAccountPayAmount()))
										.add(getBigDecimal(oldSo.getFundPayAmount()));
				// 总费用 = 折后金额 + 跨境费用 + 服务费(默认为0) + 运费(默认为0) + 限时/承诺运费(默认为0) + 定制费用(默认为0)
				BigDecimal payFee = oldSo.getTotalAmountAfterDiscount()
										.add((null == oldSo.getCrossBorderFee() ?
												new BigDecimal(0) :
												BigDecimal.valueOf(oldSo.getCrossBorderFee().floatValue())))
										.add((null == oldSo.getServiceFeeAmount()?
												new BigDecimal(0) :
													oldSo.getServiceFeeAmount()))
										.add(oldSo.getCarriageAmount() == null? BigDecimal.valueOf(0.0):oldSo.getCarriageAmount())
										.add(oldSo.getLimitFeeAmount() == null? BigDecimal.ZERO:oldSo.getLimitFeeAmount())
										.add(oldSo.getCustomizationAmount() == null? BigDecimal.ZERO:oldSo.getCustomizationAmount());
				// Passes only when the gap is at most 1.0. For example, payAmount 100.00 against
				// payFee 98.50 gives a gap of 1.50 and throws, while a gap of exactly 1.00 passes.
				if(payAmount.subtract(payFee).abs().compareTo(new BigDecimal("1.0")) == 1) {
					// 如果总支付费用 - 总费用 的绝对值超过1块,则抛出异常
					throw new OperationException("OP0004","订单总支付金额和所有包裹商品总金额误差超过1.0元,无法制单");
				}
			}
			
			// Always true here, since every failed update above throws instead of returning false.
			return result;
		}
		throw new OperationException("OP0004", "更新订单失败,soId:" + soId);
	}

	

	/**
	 * salesOrderType must be non-null, because unboxing throws otherwise. Type 2 maps to a
	 * change-out command and every other value maps to a sales-out command.
	 */
	private Integer convertOccupyType(Integer salesOrderType) {
		return salesOrderType.intValue() == 2 ? WhCommandVO.TYPE_CHANGE_OUT
				: WhCommandVO.TYPE_SALES_OUT;
	}

	/**
	 * Only WAITING_SEND and UNSENT_CANCEL packages can be cancelled. The package is reset, its
	 * delivery info is cleared, the WMS command is cancelled and the operation is logged.
	 */
	@Override
	@Transactional
	@Deprecated
	public Boolean cancleMakePackage(String packageCode, boolean isSetShortage, Integer inoutType, Long operatorId) {
		if (EmptyUtil.isEmpty(packageCode)) {
			throw new OperationException("OP0001", "包裹编号不能为空");
		}
		OpSoPackage opSoPackage = findSoPackageByPackageCode(packageCode);
		if (NullUtil.isNull(opSoPackage)) {
			throw new OperationException("OP0001", "根据CODE匹配不到包裹");
		}
		if (!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)
				&& !opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)) {
			throw new OperationException("OP0004", "只有待发货状态的包裹可以取消制单");
		}
		OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());
		if (NullUtil.isNull(opSoPackageDeliveryInfo)) {
			throw new OperationException("OP0004", "该包裹没有配送信息无法关联快递单");
		}
		// 非未发货取消状态的包裹还原为制单挂起状态
		if (!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)) {
			// UNSENT_CANCEL packages keep their status. All others go back to make-suspended.
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
		}
		opSoPackage.setOrderMakeTime(null);
		opSoPackage.setPhysicalWarehouseCode(null);
		if (isSetShortage) {
			opSoPackage.setWmsCmdShortage(1);
		}
		// updateByPrimaryKey writes every column, so the nulls set above really clear the make
		// time and warehouse code. The selective update would skip them.
		if (opSoPackageMapper.updateByPrimaryKey(opSoPackage) == 0) {
			throw new OperationException("OP0004", "包裹更新失败");
		}
		// 包裹取消制单日志
		packageCancelRcd(opSoPackage, opSoPackageDeliveryInfo);
		// Cleared only after packageCancelRcd, so the cancel log still sees the old delivery code.
		opSoPackageDeliveryInfo.setDeliveryCode(null);
		opSoPackageDeliveryInfo.setIsEbill(null);
		opSoPackageDeliveryInfo.setExt1(null);
		opSoPackageDeliveryInfo.setExt2(null);
		opSoPackageDeliveryInfo.setExt3(null);
		opSoPackageDeliveryInfo.setExt4(null);
		opSoPackageDeliveryInfo.setExt5(null);
		if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(opSoPackageDeliveryInfo) == 0) {
			throw new OperationException("OP0004", "包裹配送信息更新失败");
		}

		// 根据包裹中占用的商品数量取消WMS占用
		List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
		OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(opSoPackage.getSalesOrderId(), false);
		// An UNSENT_CANCEL package builds no occupy entries, so the WMS cancel below receives an
		// empty list for it.
		if (!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)) {
			buildWhOccupy(occupyList, findSoPackageSkuByPackageId(opSoPackage.getId()),
					opSoPackage.getDispatchWarehouseCode(), convertOccupyType(opSalesOrderVO.getSalesOrderType()),
					null);
		}

		// 取消 WMS Occupy
		sWhCommandService.cancelCommandByTypeAndReferenceCodeBeforeOccupy(inoutType, opSoPackage.getCode(),
				// 将occupyList转为WhInvOccupyList
				convertDTO2WhInvOccupy(occupyList));

		// 记录取消制单操作日志
		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
		// operatorId is unboxed here, so null throws. Zero goes through recordCancelMakePackage,
		// and any other id is logged under the fixed system-administrator name.
		if (operatorId == 0L) {
			recordCancelMakePackage(opSoPackage.getId(), operatorId);
		} else {
			commEntityOpRcd.setOperatorId(operatorId);
			commEntityOpRcd.setOperatorName("系统管理员");
			commEntityOpRcd.setOperationType(2);
			commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态");
			commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
			commEntityOpRcd.setEntityId(opSoPackage.getId() + "");
			commEntityOperationRcdService.insertRcd(commEntityOpRcd);
		}
		return true;
	}

    @Override
    public boolean cancelMakePackage(Long packageId, Long operatorId) {

        /*
         * 目前实现的逻辑：
         * 1.没有调用下发wms指令->可以释放全部数据
         * 2.待启动状态->可以释放全部数据
         * 3.拣货/分拨/打包/交接中->释放数据并将指令标记为取消
         * 4.其他状态->不可以操作
         */
        OpSoPackage packageVO = findSoPackageById(packageId);
        if(NullUtil.isNull(packageVO)){
            throw new OperationException("OP0001","匹配不到包裹");
        }
        // Only WAITING_SEND and UNSENT_CANCEL packages may be cancelled. Any other status throws
        // before anything is written.
        if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus())){
            throw new OperationException("OP0004","只有待发货状态的包裹可以取消制单");
        }

        OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(packageVO.getSalesOrderId(),false);
        //根据订单类型确定出库类型
        Integer inOutType = WhCommandVO.TYPE_SALES_OUT;
        // Sales order type 2 is looked up as a change-out command. All other types are looked up
        // as a sales-out command.
        if(opSalesOrderVO.getSalesOrderType().intValue() == 2){
            inOutType = WhCommandVO.TYPE_CHANGE_OUT;
        }
        WhCommandVO command = sWhCommandService.findCommandByTypeAndReferenceCode(inOutType,packageVO.getCode(),false);
        if(EmptyUtil.isNotEmpty(command)){
            // A command already flagged as cancelled is rejected, so the same command cannot be
            // cancelled twice.
            if(1 == command.getCancelFlag()){
                throw new OperationException("OP0004"," 该订单已取消,无法重复取消");
            }
            // Only a WAITING_SEND package may cancel an existing command. An UNSENT_CANCEL package
            // that already has a command falls through to the final else and is rejected.
            if(WhCommandVO.STATUS_IN_PROCESSING.equals(command.getCommandStatus()) && OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())){
                resetPackageForCancelMakePackage(packageVO);
                sWhCommandService.cancelCommandByTypeAndReferenceCodeWithoutOccupy(inOutType,packageVO.getCode());
            }else if((WhCommandVO.STATUS_PICKING.equals(command.getCommandStatus()) || WhCommandVO.STATUS_DISTRIBUTION.equals(command.getCommandStatus()) ||
                WhCommandVO.STATUS_PACKING.equals(command.getCommandStatus()) || WhCommandVO.STATUS_HANDOVER.equals(command.getCommandStatus()))
                && OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())){
                // Once picking has started, the command is kept but flagged as cancelled, with the
                // operator id stored in ext1.
                resetPackageForCancelMakePackage(packageVO);
                command.setCancelFlag(1);
                command.setExt1(operatorId.toString());
                // The suffix "_" plus a yyyyMMddHHmmss timestamp means the cancelled command no
                // longer matches a lookup by the plain package code, so a later make-order can
                // create a fresh command under the same code.
                command.setReferenceCode(command.getReferenceCode()+"_"+ DateUtil.getNowFormat("yyyyMMddHHmmss"));
                sWhCommandService.updateCommand(command);
            }else{
                throw new OperationException("OP0004"," 当前包裹状态不允许取消制单");

            }

        }else{
            // With no command, the package is reset whether it is WAITING_SEND or UNSENT_CANCEL.
            resetPackageForCancelMakePackage(packageVO);
        }

        // The record is written only after the package reset and the command change have
        // succeeded.
        recordCancelMakePackage(packageId, operatorId);
        return true;
    }


    /**
     * 仓库自拣取消通知取消使用,记录操作人为仓库
     * @param packageId
     * @param operatorId
     * @param desc
     * @return
     */
    @Override
    public boolean cancelMakePackageByWs(Long packageId, Long operatorId, String desc) {

        /*
         * 目前实现的逻辑：
         * 1.没有调用下发wms指令->可以释放全部数据
         * 2.待启动状态->可以释放全部数据
         * 3.拣货/分拨/打包/交接中->释放数据并将指令标记为取消
         * 4.其他状态->不可以操作
         */
        OpSoPackage packageVO = findSoPackageById(packageId);
        if(NullUtil.isNull(packageVO)){
            throw new OperationException("OP0001","匹配不到包裹");
        }
        if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())
                && (!OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus()))){
            throw new OperationException("OP0004","只有待发货状态的包裹可以取消制单");
        }

        OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(packageVO.getSalesOrderId(),false);
        //根据订单类型确定出库类型
        Integer inOutType = WhCommandVO.TYPE_SALES_OUT;
        if(opSalesOrderVO.getSalesOrderType().intValue() == 2){
            inOutType = WhCommandVO.TYPE_CHANGE_OUT;
        }
        WhCommandVO command = sWhCommandService.findCommandByTypeAndReferenceCode(inOutType,packageVO.getCode(),false);
        if(EmptyUtil.isNotEmpty(command)){
            if(1 == command.getCancelFlag()){
                throw new OperationException("OP0004"," 该订单已取消,无法重复取消");
            }
            if (WhCommandVO.STATUS_IN_PROCESSING.equals(command.getCommandStatus()) && OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())) {
                resetPackageForCancelMakePackage(packageVO);
                sWhCommandService.cancelCommandByTypeAndReferenceCodeWithoutOccupy(inOutType, packageVO.getCode());
            } else if ((WhCommandVO.STATUS_PICKING.equals(command.getCommandStatus()) || WhCommandVO.STATUS_DISTRIBUTION.equals(command.getCommandStatus()) ||
                    WhCommandVO.STATUS_PACKING.equals(command.getCommandStatus()) || WhCommandVO.STATUS_HANDOVER.equals(command.getCommandStatus()))
                    && OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())) {
                resetPackageForCancelMakePackage(packageVO);
                command.setCancelFlag(1);
                command.setExt1(operatorId.toString());
                command.setReferenceCode(command.getReferenceCode() + "_" + DateUtil.getNowFormat("yyyyMMddHHmmss"));
                sWhCommandService.updateCommand(command);
            } else {
                throw new OperationException("OP0004", " 当前包裹状态不允许取消制单");

            }
        }else{
            resetPackageForCancelMakePackage(packageVO);
        }

        // Same flow as cancelMakePackage, except that the log uses the caller's desc.
        recordCancelMakePackageByWs(packageId, operatorId, desc);
        return true;
    }

    /**
     * @Description 处理wms商品瞬间缺货,反写包裹缺货标识
     * @param commandCode  出库指令编码
     * @param operatorId
     **/
    @Override
    @Transactional
    public boolean packageShortageFromWms(String commandCode, Long operatorId){
        WhCommandVO command = sWhCommandService.findCommandByCode(commandCode,false);
        if(NullUtil.isNull(command)){
            throw new OperationException("OP0004","指令不存在");
        }
        if(!WhCommandVO.STATUS_IN_PROCESSING.equals(command.getCommandStatus())){
            throw new OperationException("OP0004","出库单状态必须是待启动状态");
        }
        // Reference codes may carry a "_" suffix like the one added on cancel; only the part
        // before the first "_" is used as the dispatch bill code, e.g. "ABC_123" gives "ABC", and
        // a code with no "_" is used whole.
        String dispatchBillCode = command.getReferenceCode().split("_")[0];
        /**查询发货单*/
        OpDispatchBillVO opDispatchBillVO = opDispatchBillService.findOpDispatchBill(dispatchBillCode,true,false);
        if( opDispatchBillVO != null){
            List<String> packageCodeList = opDispatchBillVO.getPackageCodes();
            if(packageCodeList != null && packageCodeList.size() > 0){
                // The bill is cancelled before the packages are checked. A later exception rolls
                // back this method's mapper writes through @Transactional.
                opDispatchBillService.cancelOpDispatchBill(opDispatchBillVO);
                for(String packageCode:packageCodeList){
                    OpSoPackage packageVO = findSoPackageByPackageCode(packageCode);
                    if(NullUtil.isNull(packageVO)){
                        throw new OperationException("OP0001","匹配不到包裹");
                    }
                    if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())
                            && (!OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus()))){
                        throw new OperationException("OP0004","只有待发货状态的包裹可以取消制单");
                    }
                    /**更新包裹缺货标识*/
                    packageVO.setWmsCmdShortage(1);
                    resetPackageForCancelMakePackage(packageVO);
                    recordCancelMakePackage(packageVO.getId(), operatorId);
                }
            }
        }
        /**更新指令状态*/
        sWhCommandService.cancelCommandforShortage(commandCode);
        return true;
    }


    /**
     * @Description  强制取消发货单下包裹的制单并记录操作日志
     * @param dispatchBillCode
     * @param operatorId
     * @return
     **/
    @Override
    @Transactional
    public boolean dispatchBillCancelMake(String dispatchBillCode, Long operatorId) {
        /**查询发货单*/
        OpDispatchBillVO opDispatchBillVO = opDispatchBillService.findOpDispatchBill(dispatchBillCode,true,false);
        if( opDispatchBillVO != null){
            List<String> packageCodeList = opDispatchBillVO.getPackageCodes();
            if(packageCodeList != null && packageCodeList.size() > 0){
                opMakeOrderService.cancelDispatchBill(opDispatchBillVO);
                for(String packageCode:packageCodeList){
                    OpSoPackage packageVO = findSoPackageByPackageCode(packageCode);
                    if(NullUtil.isNull(packageVO)){
                        throw new OperationException("OP0001","匹配不到包裹");
                    }
                    if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageVO.getPackageStatus())
                            && (!OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(packageVO.getPackageStatus()))){
                        throw new OperationException("OP0004","只有待发货状态的包裹可以取消制单");
                    }
                    /**更新包裹缺货标识*/
                    packageVO.setWmsCmdShortage(1);
                    resetPackageForCancelMakePackage(packageVO);
                    recordCancelMakePackage(packageVO.getId(), operatorId);
                }
            }
        }
        return true;
    }

    @Override
    @Transactional
    public boolean dispatchBillCancelMakeForFlower(String dispatchBillCode,Long operatorId){

        // The bill is read before the cancel below runs, so the package codes reflect the bill as
        // it was before cancellation.
        OpDispatchBillVO opDispatchBillVO = opDispatchBillService.findOpDispatchBill(dispatchBillCode,true,false);
        boolean pkBool = dispatchBillCancelMake(dispatchBillCode,operatorId);
        if( opDispatchBillVO != null){
            List<String> packageCodeList = opDispatchBillVO.getPackageCodes();
            if(packageCodeList != null && !packageCodeList.isEmpty()){
                List<OpSoPackageVO> packageList = findSoPackageVOByCodes(packageCodeList,false,false);
                // Only packages still in MAKE_HAND move to WAITING_MAKE. Those kept as
                // UNSENT_CANCEL by the reset are left unchanged.
                tryUpdatePackageStatus(packageCodeList, OpSoPackage.PACKAGE_STATUS_MAKE_HAND, OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);

                List<CommEntityOpRcd> rcdList = new ArrayList<>();

                // A record is added for every package found, whether or not its status changed
                // above.
                packageList.forEach(soPackage -> {
                    // 增加包裹操作记录
                    CommEntityOpRcd rcd = new CommEntityOpRcd();
                    // Operator 1 with the name 系统管理员 marks the record as a system action.
                    rcd.setOperatorId(1L);
                    rcd.setOperatorName("系统管理员");
                    rcd.setOperationType(2);
                    rcd.setOperationDesc("系统将包裹取消挂起");
                    rcd.setEntityName("OpSoPackage");
                    rcd.setEntityId(soPackage.getId().toString());
                    rcdList.add(rcd);
                });

                if (!rcdList.isEmpty()) {
                    try {
                        commEntityOperationRcdService.batchInsertRcd(rcdList);
                    } catch (Exception e) {
                        // A failure to write the records is ignored and does not affect the
                        // returned result.
                        ;
                    }
                }
            }
        }
        return pkBool;
    }

    @Override
    @Transactional
    public int tryUpdatePackageStatus(List<String> packageCodes, Integer currentStatus, Integer nextStatus) {

        // An empty list returns 0 before the status null check, so null statuses are accepted when
        // there are no codes.
        if (EmptyUtil.isEmpty(packageCodes)) {
            return 0;
        }
        if (NullUtil.isNull(currentStatus) || NullUtil.isNull(nextStatus)) {
            throw new OperationException("OP0004", "包裹状态不可为空");
        }
        OpSoPackage updateInfo = new OpSoPackage();

        updateInfo.setPackageStatus(nextStatus);
        updateInfo.setPackageType(null);
        // Delivery and receive times are stamped only for the WAITING_SEND to ALREADY_RECEIVE
        // transition.
        if (currentStatus.equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND) && nextStatus.equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)) {
            updateInfo.setDeliveryTime(Calendar.getInstance().getTime());
            updateInfo.setReceiveTime(Calendar.getInstance().getTime());
        }
        OpSoPackageExample example = new OpSoPackageExample();
        // The update is conditional on the current status, so codes in any other status are left
        // untouched. The returned count tells the caller how many actually moved.
        example.createCriteria().andCodeIn(packageCodes).andPackageStatusEqualTo(currentStatus);
        return opSoPackageMapper.updateByExampleSelective(updateInfo, example);
    }

    @Override
    @Transactional
    public void resetPackageOnCancelMakeOrder(List<Long> packageIdList) {
        if (EmptyUtil.isEmpty(packageIdList)) {
            return;
        }
        // Make-order info and delivery info are both cleared for the same ids. An empty list does
        // nothing.
        opSoPackageMapper.cleanPackageMakeOrderInfo(packageIdList);
        opSoPackageDeliveryInfoMapper.cleanPackageDeliveryInfo(packageIdList);
    }

    @Override
    @Transactional
    public boolean updatePackageStatus(List<Long> packageIdList, Integer newStatus, Integer currentStatus) {

        if (EmptyUtil.isNotEmpty(packageIdList)) {
            for (Long packageId : packageIdList) {
                // Each id must update exactly one row. A single miss throws and rolls back the
                // whole batch.
                boolean success =  opSoPackageMapper.updatePackageStatus(packageId,newStatus, currentStatus) == 1;
                if(!success){
                    throw new OperationException("OP0004", "更新包裹状态失败");
                }
            }
        }
        return true;
    }

    @Override
    @Transactional
    public int updatePackageStatusByCode(List<String> packageCodes, Integer newStatus, Integer currentStatus) {
        if (EmptyUtil.isNotEmpty(packageCodes)) {
            // Unlike updatePackageStatus, a partial match is not an error here; the caller gets
            // the count.
            return opSoPackageMapper.updatePackageStatusByCode(packageCodes, newStatus, currentStatus);
        }
       return 0;
    }

    @Override
    @Transactional
    public boolean updatePackageAlreadyOut(List<String> packageCodes) {
        if(EmptyUtil.isEmpty(packageCodes)){
            return false;
        }
        OpSoPackage update = new OpSoPackage();
        update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT);
        update.setDeliveryTime(DateUtil.getNow());
        OpSoPackageExample example = new OpSoPackageExample();
        // There is no status condition, so every listed code becomes ALREADY_OUT whatever its
        // current status.
        example.createCriteria().andCodeIn(packageCodes);
        opSoPackageMapper.updateByExampleSelective(update, example);
        return true;
    }

    private boolean updatePackageWaitingReceive(List<String> packageCodes) {
        if(EmptyUtil.isEmpty(packageCodes)){
            return false;
        }
        OpSoPackage update = new OpSoPackage();
        update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
        update.setDeliveryTime(DateUtil.getNow());
        OpSoPackageExample example = new OpSoPackageExample();
        // There is no status condition, so every listed code is set to WAITING_RECEIVE and its
        // delivery time is restamped.
        example.createCriteria().andCodeIn(packageCodes);
        opSoPackageMapper.updateByExampleSelective(update, example);
        return true;
    }

    @Override
    public boolean updatePackageStatusByCodes(List<String> packageCodes,Integer packageStatus) {
        if (EmptyUtil.isEmpty(packageCodes)) {
            return false;
        }
        OpSoPackage update = new OpSoPackage();
        update.setPackageStatus(packageStatus);
        update.setDeliveryTime(DateUtil.getNow());
        OpSoPackageExample example = new OpSoPackageExample();
        // Sets the status and restamps the delivery time for every listed code, whatever its
        // current status.
        example.createCriteria().andCodeIn(packageCodes);
        opSoPackageMapper.updateByExampleSelective(update, example);
        return true;
    }


    /**
     * 重置当前包裹,取消掉原先的制单信息
     * @param opSoPackage
     */
    private void resetPackageForCancelMakePackage(OpSoPackage opSoPackage){
        // Fails before any write when the package has no delivery info, so nothing is reset.
        OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());
        if(NullUtil.isNull(opSoPackageDeliveryInfo)){
            throw new OperationException("OP0004","该包裹没有配送信息无法关联快递单");
        }

        // UNSENT_CANCEL is kept as is. Every other accepted status goes back to MAKE_HAND.
        if(!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)){
            opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
        }
        opSoPackage.setOrderMakeTime(null);
        opSoPackage.setPhysicalWarehouseCode(null);
        // A result of 0 means no row matched the id, which aborts the cancel with an exception.
        if(opSoPackageMapper.updateByPrimaryKey(opSoPackage) == 0){
            throw new OperationException("OP0004","包裹更新失败");
        }
        // The cancel record is written before the delivery fields below are cleared, so it still
        // sees the old delivery code; moving it after the clearing would record nulls.
        packageCancelRcd(opSoPackage,opSoPackageDeliveryInfo);
        opSoPackageDeliveryInfo.setDeliveryCode(null);
        opSoPackageDeliveryInfo.setIsEbill(null);
        opSoPackageDeliveryInfo.setExt1(null);
        opSoPackageDeliveryInfo.setExt2(null);
        opSoPackageDeliveryInfo.setExt3(null);
        opSoPackageDeliveryInfo.setExt4(null);
        opSoPackageDeliveryInfo.setExt5(null);

        if(opSoPackageDeliveryInfoMapper.updateByPrimaryKey(opSoPackageDeliveryInfo) == 0 ){
            throw new OperationException("OP0004","包裹配送信息更新失败");
        }
    }

    //记录取消制单操作，operatorId为0时表示系统执行
    private boolean recordCancelMakePackage(Long packageId, Long operatorId) {

        //去操作记录表里，添加该操作记录
        CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();

        CommEntityOpRcd commEntityOpRcd1 = new CommEntityOpRcd();
        // An operatorId of 0 writes two records, a suspend record followed by a cancel record,
        // both under operator 1. Any other id writes one record with that id.
        if (operatorId == 0) {
            //系统操作   添加一条挂起记录
            commEntityOpRcd1.setOperatorId(1L);
            commEntityOpRcd1.setOperatorName("系统管理员");
            commEntityOpRcd1.setOperationType(2);
            commEntityOpRcd1.setOperationDesc("天猫/京东用户发货前取消，系统自动挂起");
            commEntityOpRcd1.setEntityName("OpSoPackage");
            commEntityOpRcd1.setEntityId(packageId.toString());

            try {
                // An exception from the record service is ignored, so the cancel still returns
                // true.
                commEntityOperationRcdService.insertRcd(commEntityOpRcd1);
            } catch (Exception e) {

            }

            //系统操作
            commEntityOpRcd.setOperatorId(1L);
            commEntityOpRcd.setOperatorName("系统管理员");
            commEntityOpRcd.setOperationType(2);
            commEntityOpRcd.setOperationDesc("天猫/京东用户发货前取消，系统自动取消制单");
            commEntityOpRcd.setEntityName("OpSoPackage");
            commEntityOpRcd.setEntityId(packageId.toString());

        } else {

            commEntityOpRcd.setOperatorId(operatorId);
            commEntityOpRcd.setOperatorName("系统管理员");
            commEntityOpRcd.setOperationType(2);
            commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态");
            commEntityOpRcd.setEntityName("OpSoPackage");
            commEntityOpRcd.setEntityId(packageId.toString());
        }
        try {
            commEntityOperationRcdService.insertRcd(commEntityOpRcd);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 记录取消制单的包裹进入<显示挂起状态>
     *
     * @param packageId
     * @param operatorId
     * @param desc       描述
     * @return
     */
    private boolean recordCancelMakePackageByWs(Long packageId, Long operatorId, String desc) {
        // The insert is attempted once. Any exception from it is dropped, so this method returns
        // true whether or not the record was stored.
        CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
        commEntityOpRcd.setOperatorId(operatorId);
        commEntityOpRcd.setOperatorName("系统管理员");
        commEntityOpRcd.setOperationType(2);
        commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态:" + desc);
        commEntityOpRcd.setEntityName("OpSoPackage");
        commEntityOpRcd.setEntityId(packageId.toString());
        try {
            commEntityOperationRcdService.insertRcd(commEntityOpRcd);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 检测是否具有取消出库记录的本地订单
     *
     * @param codeOrExpressNo
     * @return
     */
    @Override
    public boolean existPackageCancelRcd(String codeOrExpressNo) {
        // The single argument is matched against either the package code or the delivery code.
        List<OpSoPackageCancel> list = opSoPackageCancelMapper.selectByPackageCodeOrDeliveryCode(codeOrExpressNo);
        return EmptyUtil.isNotEmpty(list);

    }


    private void packageCancelRcd(OpSoPackage opSoPackage, OpSoPackageDeliveryInfo opSoPackageDeliveryInfo) {
        OpSoPackageCancel rcd = new OpSoPackageCancel();
        rcd.setPackageCode(opSoPackage.getCode());
        rcd.setDeliveryCode(opSoPackageDeliveryInfo.getDeliveryCode());
        rcd.setCreateTime(DateUtil.getNow());
        opSoPackageCancelMapper.insert(rcd);
    }


    @Override
    public List<OpSoPackageVO> findSoPackageVOByCond(OpSoPackageCond cond) {
        List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageVOByCond(cond);
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        OpSoPackageSkuCond opSoPackageSkuCond = new OpSoPackageSkuCond();
        List<Long> packageIdList = new ArrayList<>();
        Set<Long> salesOrderIdSet = new HashSet<>();
        for (OpSoPackageVO opSoPackageVO : list) {
            packageIdList.add(opSoPackageVO.getId());
            salesOrderIdSet.add(opSoPackageVO.getSalesOrderId());
        }
        Map<Long, OpSalesOrderVO> salesOrderVOMap = null;
        if (salesOrderIdSet.size() > 0 && cond.isFetchSalesOrder()) {
            salesOrderVOMap = new HashMap<>();
            // The set removes repeated sales order ids, so each order is fetched once even when
            // several packages share it.
            List<OpSalesOrderVO> opSalesOrderVOs = findSalesOrderVOByIdList(Arrays.asList(salesOrderIdSet.toArray(new Long[salesOrderIdSet.size()])));
            for(OpSalesOrderVO opSalesOrderVO: opSalesOrderVOs){
                salesOrderVOMap.put(opSalesOrderVO.getId(), opSalesOrderVO);
            }
        }
        // Built even when the lookup returns nothing, so the get below is never made on null. If
        // two rows share a package id, the later one wins.
        Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoMap = new HashMap<>();
        // These two maps stay null unless their fetch flag is set and rows exist. The loop below
        // checks them before use.
        Map<Long, List<OpSoPackageSkuVO>> packageSkusMap = null;
        Map<Long, List<OpSoPackageCard>> packageCardsMap = null;
        if (packageIdList.size() > 0) {
            List<OpSoPackageDeliveryInfoVO> opSoPackageDeliveryInfoVOList = findSoPackageDeliveryInfoVOByPackageIdList(packageIdList);
            if (CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoVOList)) {
                for (OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO : opSoPackageDeliveryInfoVOList) {
                    deliveryInfoMap.put(opSoPackageDeliveryInfoVO.getPackageId(), opSoPackageDeliveryInfoVO);
                }
            }
            if (cond.isFetchPackageSku()) {
                List<OpSoPackageSkuVO> opSoPackageSkuVOs = findSoPackageSkuVOByPackageIds(packageIdList);
                packageSkusMap = buildPackageSkuVOsMapByList(opSoPackageSkuVOs);
            }
            if (cond.isFetchPackageCard()) {
                List<OpSoPackageCard> opSoPackageCards = listSoPackageCardsByPackageIds(packageIdList);
                packageCardsMap = buildPackageCardsMapByList(opSoPackageCards);
            }
        }
        // Unlike findSoPackageVOByCodes, inner data is always merged here, not only when a flag is
        // set.
        Map<Long, OpSoPackageInner> packageInnerMap = findSoPackageInnerMap(packageIdList);
        for (OpSoPackageVO opSoPackageVO : list) {
            opSoPackageVO.setOpSoPackageDeliveryInfo(deliveryInfoMap.get(opSoPackageVO.getId()));
            // find salesOrder
            if (cond.isFetchSalesOrder() && salesOrderVOMap != null) {
                opSoPackageVO.setOpSalesOrderVO(salesOrderVOMap.get(opSoPackageVO.getSalesOrderId()));
            }
            if (cond.isFetchPackageSku() && packageSkusMap != null) {
                opSoPackageVO.setOpSoPackageSkuVOList(packageSkusMap.get(opSoPackageVO.getId()));
            }
            if (cond.isFetchPackageCard() && packageCardsMap != null) {
                opSoPackageVO.setOpSoPackageCardList(packageCardsMap.get(opSoPackageVO.getId()));
            }
            OpSoPackageInner packageInner = packageInnerMap.get(opSoPackageVO.getId());
            if (packageInner != null) {
                // The inner row is copied over the VO last, so any property name the two share
                // takes the inner value. This includes fields set by the lines above.
                BeanUtils.copyProperties(packageInner, opSoPackageVO);
                // The copy can overwrite the VO id with the inner row's own id. Resetting it to
                // the inner package id keeps the VO keyed by package, as the map lookup above was.
                opSoPackageVO.setId(packageInner.getPackageId());
            }
        }
        return list;
    }

    private Map<Long, List<OpSoPackageCard>> buildPackageCardsMapByList(List<OpSoPackageCard> opSoPackageCards) {
        // Returns null, not an empty map, when the input is null or empty. Callers must
        // null-check. Cards are grouped by package id and keep their input order within each
        // package.
        Map<Long, List<OpSoPackageCard>> packageCardsMap = null;
        if (CollectionUtils.isNotEmpty(opSoPackageCards)) {
            packageCardsMap = new HashMap<>();
            for (OpSoPackageCard packageCard : opSoPackageCards) {
                List<OpSoPackageCard> packageCardTmps = packageCardsMap.get(packageCard.getPackageId());
                if (EmptyUtil.isEmpty(packageCardTmps)) {
                    packageCardTmps = new ArrayList<>();
                    packageCardsMap.put(packageCard.getPackageId(), packageCardTmps);
                }
                packageCardTmps.add(packageCard);
            }
        }
        return packageCardsMap;
    }

    private Map<Long, List<OpSoPackageSkuVO>> buildPackageSkuVOsMapByList(List<OpSoPackageSkuVO> opSoPackageSkuVOs) {
        // Same contract as the card grouping: null on empty input, otherwise SKUs grouped by
        // package id in input order.
        Map<Long, List<OpSoPackageSkuVO>> packageSkusMap = null;
        if (CollectionUtils.isNotEmpty(opSoPackageSkuVOs)) {
            packageSkusMap = new HashMap<>();
            for (OpSoPackageSkuVO packageSkuVO : opSoPackageSkuVOs) {
                List<OpSoPackageSkuVO> packageSkuTmps = packageSkusMap.get(packageSkuVO.getPackageId());
                if (EmptyUtil.isEmpty(packageSkuTmps)) {
                    packageSkuTmps = new ArrayList<>();
                    packageSkusMap.put(packageSkuVO.getPackageId(), packageSkuTmps);
                }
                packageSkuTmps.add(packageSkuVO);
            }
        }
        return packageSkusMap;
    }

    private Map<Long, List<OpSoPackageSku>> buildPackageSkusMapByList(List<OpSoPackageSku> opSoPackageSkus) {
        Map<Long, List<OpSoPackageSku>> packageSkusMap = null;
        if (CollectionUtils.isNotEmpty(opSoPackageSkus)) {
            packageSkusMap = new HashMap<>();
            for (OpSoPackageSku packageSku : opSoPackageSkus) {
                List<OpSoPackageSku> packageSkuTmps = packageSkusMap.get(packageSku.getPackageId());
                if (EmptyUtil.isEmpty(packageSkuTmps)) {
                    packageSkuTmps = new ArrayList<>();
                    packageSkusMap.put(packageSku.getPackageId(), packageSkuTmps);
                }
                packageSkuTmps.add(packageSku);
            }
        }
        return packageSkusMap;
    }

    @Override
    public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> codes, boolean cascade){
        return findSoPackageVOByCodes(codes, cascade, false);
    }

    @Override
    public List<OpSoPackage> listOpSoPackageByCodes(List<String> codes) {
        // With a null or empty code list no code criterion is added, so the query matches every
        // package.
        OpSoPackageCond cond = new OpSoPackageCond();
        cond.setPackageCodes(codes);
        OpSoPackageExample example = buildOpSoPackageExampleByCond(cond);
        return opSoPackageMapper.selectByExample(example);
    }


    @Override
    public OpSoPackageVO findSoPackageVOByCode(String code, boolean cascade) {
        // Unlike the three-argument overload, an empty code is not rejected here. It goes into the
        // query as a one-element list.
        List<OpSoPackageVO> list = findSoPackageVOByCodes(Collections.singletonList(code), cascade, false);
        if (EmptyUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public OpSoPackageVO findSoPackageVOByCode(String code, boolean cascade, boolean needDeliveryInfo) {
        // An empty code returns null without querying.
        if (EmptyUtil.isNotEmpty(code)) {
            List<OpSoPackageVO> list = findSoPackageVOByCodes(Collections.singletonList(code), cascade, needDeliveryInfo);
            if (EmptyUtil.isNotEmpty(list)) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> codes, boolean cascade, boolean needDeliveryInfo) {
        // Returns a new mutable list, not the shared empty list.
        if (EmptyUtil.isEmpty(codes)) {
            return new ArrayList<>();
        }

        OpSoPackageCond cond = new OpSoPackageCond();
        cond.setPackageCodes(codes);
        cond.setCurrpage(null);
        List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageVOByCond(cond);

        List<Long> packageIds = new ArrayList<>();
        // Order ids are not de-duplicated. Packages of one order add the same id more than once.
        List<Long> salesOrderIds = new ArrayList<>();

        if (EmptyUtil.isNotEmpty(list)) {
            for (OpSoPackageVO packageVO : list) {
                packageIds.add(packageVO.getId());
                salesOrderIds.add(packageVO.getSalesOrderId());
            }

            Map<Long, List<OpSoPackageSkuVO>> packageSkuMap = new HashMap<>();

            if (cascade) {
                OpSoPackageSkuCond packageSkuCond = new OpSoPackageSkuCond();
                // SKUs are selected by package code, not by package id, then grouped by package
                // id.
                packageSkuCond.setPackageCodes(codes);
                packageSkuCond.setCurrpage(null);
                List<OpSoPackageSkuVO> packageSkuList = findSoPackageSkuVOByCond(packageSkuCond);

                if (EmptyUtil.isNotEmpty(packageSkuList)) {
                    for (OpSoPackageSkuVO packageSku : packageSkuList) {
                        List<OpSoPackageSkuVO> tmpList = packageSkuMap.get(packageSku.getPackageId());
                        if (NullUtil.isNull(tmpList)) {
                            tmpList = new ArrayList<>();
                            packageSkuMap.put(packageSku.getPackageId(), tmpList);
                        }

                        tmpList.add(packageSku);
                    }

                    // This runs only when at least one SKU was found. Otherwise every package
                    // keeps whatever SKU list the mapper set.
                    for (OpSoPackageVO packageVO : list) {
                        List<OpSoPackageSkuVO> tmpList = packageSkuMap.get(packageVO.getId());
                        packageVO.setOpSoPackageSkuVOList(tmpList);
                    }
                }

                /** find package inner info */
                Map<Long, OpSoPackageInner> packageInnerMap = findSoPackageInnerMap(packageIds);
                list.forEach(packageVO -> {
                    OpSoPackageInner inner = packageInnerMap.get(packageVO.getId());
                    if (inner != null) {
                        BeanUtils.copyProperties(inner, packageVO);
                        packageVO.setId(inner.getPackageId());
                    }
                });
            }

            // Sales orders and delivery info are attached only when this flag is set. The cascade
            // flag does not bring them in.
            if (needDeliveryInfo) {
                Map<Long, OpSalesOrderVO> packageOrderMap = new HashMap<>();

                if (salesOrderIds.size() > 0) {
                    OpSalesOrderCond orderCond = new OpSalesOrderCond();
                    orderCond.setIdList(salesOrderIds);
                    orderCond.setCurrpage(null);
                    List<OpSalesOrderVO> orderList = findSalesOrderVOByCond(orderCond, false);

                    if (EmptyUtil.isNotEmpty(orderList)) {
                        for (OpSalesOrderVO vo: orderList) {
                            packageOrderMap.put(vo.getId(), vo);
                        }
                    }
                }

                for (OpSoPackageVO packageVO : list) {
                    // A package whose order was not found gets null, since the map is always
                    // created.
                    packageVO.setOpSalesOrderVO(packageOrderMap.get(packageVO.getSalesOrderId()));
                }

                /** find delivery info */
                List<OpSoPackageDeliveryInfoVO> deliveryInfos = findPackageDeliveryInfoByPackageId(packageIds);
                if (EmptyUtil.isNotEmpty(deliveryInfos)) {
                    Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoMap = new HashMap<>();
                    for (OpSoPackageDeliveryInfoVO deliveryInfo : deliveryInfos) {
                        deliveryInfoMap.put(deliveryInfo.getPackageId(), deliveryInfo);
                    }

                    for (OpSoPackageVO packageVO : list) {
                        // If no delivery info exists for any package, this loop is skipped and the
                        // packages keep the delivery info the mapper set.
                        packageVO.setOpSoPackageDeliveryInfo(deliveryInfoMap.get(packageVO.getId()));
                    }
                }
            }
        }
        return list;
    }

    @Override
    @Transactional
    public void updatePackageDeliveryInfoForThirdpart(OpSoThirdpartOrder opSoThirdpartOrder) {
        // The third-party order number is used as the package code.
        String packageCode = opSoThirdpartOrder.getOrderSn();
        OpDispatchBillVO opDispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(packageCode);
        if (NullUtil.isNotNull(opDispatchBill)) {
            // Only the id and the express number are set on the update object. Every other field
            // is left unset.
            OpDispatchBillVO updateInfo = new OpDispatchBillVO();
            updateInfo.setId(opDispatchBill.getId());
            updateInfo.setExpressNo(opSoThirdpartOrder.getExpressNum());
            opDispatchBillService.updateDispatchBillInfoById(updateInfo);
        }
        opSoThirdpartOrderService.updatePackageDeliveryInfoAndName(opSoThirdpartOrder);
    }


    @Override
    public List<OpSalesOrderIdentity> findOrderIdentification(List<Long> salesOrderIds) {
        OpSalesOrderIdentityExample example = new OpSalesOrderIdentityExample();
        example.createCriteria().andSalesOrderIdIn(salesOrderIds);
        return opSalesOrderIdentityMapper.selectByExample(example);
    }


    @Override
    public Pagination<OpSoPackageVO> pageSoPackageVOByCond(OpSoPackageCond cond) {
        Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>
                (cond.getCurrpage(), cond.getPagenum());
        Integer count = this.countSoPackageVOByCond(cond);
        page.setRecord(count);
        // A zero or null count returns null instead of an empty page. The record count set above
        // is then lost to the caller.
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        List<OpSoPackageVO> list = opSoPackageMapper.listSoPackageVOByCond(cond);
        // An empty result list also returns null, even if the count was non-zero.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        page.setResultList(list);
        return page;
    }

    @Override
    public Integer countSoPackageVOByCond(OpSoPackageCond cond) {
        return opSoPackageMapper.countSoPackageVOByCond(cond);
    }

    @Override
    public Integer countSoPackageVOByExample(OpSoPackageCond cond) {
        OpSoPackageExample example = buildOpSoPackageExampleByCond(cond);
        return opSoPackageMapper.countByExample(example);
    }

    private OpSoPackageExample buildOpSoPackageExampleByCond(OpSoPackageCond cond) {
        OpSoPackageExample example = new OpSoPackageExample();
        OpSoPackageExample.Criteria criteria = example.createCriteria();

        // In each pair below, the single value takes precedence and the list is used only when the
        // value is empty. For sales orders, a given order id means the exclusion list is ignored.
        if (EmptyUtil.isNotEmpty(cond.getSoId())) {
            criteria.andSalesOrderIdEqualTo(cond.getSoId());
        } else if (CollectionUtils.isNotEmpty(cond.getSoIdListNot())) {
            criteria.andSalesOrderIdNotIn(cond.getSoIdListNot());
        }

        if (EmptyUtil.isNotEmpty(cond.getPackageCode())) {
            criteria.andCodeEqualTo(cond.getPackageCode());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageCodes())) {
            criteria.andCodeIn(cond.getPackageCodes());
        }

        if (EmptyUtil.isNotEmpty(cond.getPackageId())) {
            criteria.andIdEqualTo(cond.getPackageId());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageIds())) {
            criteria.andIdIn(cond.getPackageIds());
        }

        if (EmptyUtil.isNotEmpty(cond.getPackageDispatchWarehouseCode())) {
            criteria.andDispatchWarehouseCodeEqualTo(cond.getPackageDispatchWarehouseCode());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageDispatchWarehouseCodeList())) {
            criteria.andDispatchWarehouseCodeIn(cond.getPackageDispatchWarehouseCodeList());
        }

        // Status has three options in precedence order: exact value, then inclusion list, then
        // exclusion list. Only one of them is applied.
        if (EmptyUtil.isNotEmpty(cond.getPackageStatus())) {
            criteria.andPackageStatusEqualTo(cond.getPackageStatus());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageStatusList())) {
            criteria.andPackageStatusIn(cond.getPackageStatusList());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageStatusNotInList())) {
            criteria.andPackageStatusNotIn(cond.getPackageStatusNotInList());
        }

        if (EmptyUtil.isNotEmpty(cond.getExpirationDate())) {
            // Only packages whose planned delivery date is strictly before this point match.
            // Packages planned at exactly that moment are excluded.
            criteria.andPlanedDeliveryDateLessThan(new Date(cond.getExpirationDate()));
        }

        return example;
    }
	
	@Override
	public Pagination<OpSoPackageVO> findSoPackageVOByCondFlower(OpSoPackageCond cond) {
		Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>(cond.getCurrpage(), cond.getPagenum());
		// The count must run before the list query, because the count call is what extends the end
		// date that the list query then reads from the same cond.
		Integer count = this.countSoPackageVOByCondFlower(cond);
		page.setRecord(count);
		// Returns null rather than an empty page when the count is null or zero, so callers must
		// check for null.
		if(NumberUtil.isNullOrZero(count)) {
			return null;
		}
		List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageVOByCondFlower(cond);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		List<Long> idList = list.stream().map(OpSoPackageVO::getId).collect(Collectors.toList());
		//根据packageId查询卡片列表
		List<OpSoPackageCard> cardList = this.listSoPackageCardsByPackageIds(idList);
		// Packages without cards are not keys in this map, so they get null rather than an empty
		// list.
		Map<Long, List<OpSoPackageCard>> cardMap = cardList.stream().collect(Collectors.groupingBy(OpSoPackageCard::getPackageId));
		//根据packageId查询配送信息列表
		List<OpSoPackageDeliveryInfoVO> deliveryInfoList = this.findPackageDeliveryInfoByPackageId(idList);
		// When several delivery infos share a packageId, the first one is kept. Without the merge
		// function, toMap throws IllegalStateException on a duplicate key.
		Map<Long, OpSoPackageDeliveryInfoVO> deliveryMap = deliveryInfoList.stream().collect(Collectors.toMap(OpSoPackageDeliveryInfoVO::getPackageId, o -> o,(t1,t2)-> t1));
		
		list.forEach(item -> {
			List<OpSoPackageCard> packageCardList = cardMap.get(item.getId());
			item.setOpSoPackageCardList(packageCardList);
			
			OpSoPackageDeliveryInfoVO di = deliveryMap.get(item.getId());
			item.setOpSoPackageDeliveryInfo(di);
		});
		page.setResultList(list);
		
		return page;
	}
	
	@Override
	public Pagination<OpSoPackageVO> pageStoresDeiveryTimeoutByCond(OpSoPackageCond cond) {
		Pagination<OpSoPackageVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
		Integer count = this.countSoPackageVOByCondFlower(cond);
		page.setRecord(count);
		if(NumberUtil.isNullOrZero(count)) {
			return null;
		}
		List<OpSoPackageVO> list = opSoPackageMapper.listStoresDeiveryTimeoutByCond(cond);
		page.setResultList(list);
		return page;
	}
	
	@Override
	public Integer countSoPackageVOByCondFlower(OpSoPackageCond cond) {
		if(EmptyUtil.isNotEmpty(cond.getPlanedDeliveryTimeEnd())){
			// Appends " 23:59:59" to the end bound and writes it back into cond, so "yyyy-MM-dd"
			// becomes "yyyy-MM-dd 23:59:59" and the whole last day is included. Calling this twice
			// on the same cond appends the suffix twice.
			cond.setPlanedDeliveryTimeEnd(cond.getPlanedDeliveryTimeEnd().trim().concat(" 23:59:59"));
		}
		return opSoPackageMapper.countSoPackageVOByCondFlower(cond);
	}
	
	@Override
	public List<OpSoPackageVO> findSoPackageVOByCondFlowerForExport(OpSoPackageCond cond) {
		cond.setCurrpage(1);
		// Export always reads page 1 with 100 rows, whatever paging the caller set.
		cond.setPagenum(100);
		if(EmptyUtil.isNotEmpty(cond.getPlanedDeliveryTimeEnd())){
			cond.setPlanedDeliveryTimeEnd(cond.getPlanedDeliveryTimeEnd().trim().concat(" 23:59:59"));
		}
		List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageVOByCondFlower(cond);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		return list;
	}
	
	@Override
	public List<OpSoPackageVO> findSoPackageFlowerDetail(String code) {
		return opSoPackageMapper.findSoPackageFlowerDetail(code);
	}

	@Override
	public Pagination<OpSoPackageVO> findListJitPackage(OpSoPackageCond cond) {
		Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>(cond.getCurrpage(), cond.getPagenum());
		// Unlike the flower query, this returns a page even when the count is zero.
		int count = this.opSoPackageMapper.findListJitPackageCount(cond);
		page.setRecord(count);
		List<OpSoPackageVO> list = this.opSoPackageMapper.findListJitPackage(cond);
		page.setResultList(list);
		return page;
	}

	@Override
	@Transactional
	public Boolean packageAssociateExpress(long packageId, String deliveryCode) {
		OpSoPackage old = this.findSoPackageById(packageId);
		if(NullUtil.isNull(old)) {
			throw new OperationException("OP0001", "无效的packageId:"+packageId);
		}
		if(EmptyUtil.isEmpty(deliveryCode)) {
			throw new OperationException("OP0001", "无效的快递单号:"+deliveryCode);
		}
		// A null or empty status passes this check. Only a non-empty status other than
		// waiting-send is rejected.
		if(EmptyUtil.isNotEmpty(old.getPackageStatus()) && !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)) {
			throw new OperationException("OP0002", "只有待发货的包裹可以关联快递单");
		}
		// A null delivery type or type 0 is rejected, as the message says only express packages
		// qualify.
		if(EmptyUtil.isEmpty(old.getDeliveryType()) || old.getDeliveryType().equals(0)) {
			throw new OperationException("OP0002", "只有配送类型是快递的包裹可以关联快递单");
		}
		OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
		if(NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
			throw new OperationException("OP0004", "该包裹没有配送信息无法关联快递单,packageId:"+packageId);
		}
		// The duplicate check runs last, after every check on the package itself has passed.
		if(this.existsDeliveryCode(deliveryCode, packageId)) {
			throw new OperationException("OP0001", "快递单号重复:"+deliveryCode);
		}
		OpSoPackageDeliveryInfo update = new OpSoPackageDeliveryInfo();	
		update.setId(opSoPackageDeliveryInfoVO.getId());
		update.setDeliveryCode(deliveryCode);
		// Only the delivery code is set, and the selective update leaves the other columns as they
		// are. Returns false when no row matched.
		return opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(update) != 0;
	}

	@Override
	public List<OpSoPackageDeliveryInfo> findOpSoPackageDeliveryInfoListByExample(OpSoPackageDeliveryInfoExample example) {
		return opSoPackageDeliveryInfoMapper.selectByExample(example);
	}

	@Override
	@Transactional
	public void updateSoSaleInnerRemark(OpSalesOrderVO   vo) {
		OpSalesOrderWithBLOBs opSalesOrder = new OpSalesOrderWithBLOBs();
		opSalesOrder.setInnerRemark(vo.getInnerRemark());
		opSalesOrder.setId(vo.getId());		
		// The selective update skips null fields, so a null inner remark leaves the stored remark
		// unchanged instead of clearing it.
		this.opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
	}

	@Override
	@Transactional
	public Boolean packageStockOut(long packageId, Boolean needValid, Boolean isSendNote, Boolean bututOrderFlag) {
		OpSoPackage old = this.findSoPackageById(packageId);
		if(NullUtil.isNull(old)) {
			throw new OperationException("OP0001", "无效的packageId:" + packageId);
		}
		// An already-out package is accepted too, so a repeat stock-out runs the status update and
		// the later steps again.
		if(EmptyUtil.isNotEmpty(old.getPackageStatus()) 
				&& !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT) 
				&& !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)
				) {//已出库状态或待发货都可以直接出库
			throw new OperationException("OP0002", "只有待发货的包裹可以出库");
		}
		// When bututOrderFlag is true, the express-only delivery type check is skipped.
		if(!bututOrderFlag &&(EmptyUtil.isEmpty(old.getDeliveryType()) || old.getDeliveryType().equals(0))) {
			throw new OperationException("OP0002", "只有配送类型是快递的包裹可以出库");
		}
		String  deliveryName = "";//由快递公司名称转化为对表前台可读的快递名称
		OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
		if(EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)){
			deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();
		}
		
		// When needValid is false, a package without delivery info or a delivery code still goes
		// out.
		if(needValid) {
			if(NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
				throw new OperationException("OP0004", "该包裹没有配送信息无法出库,packageId:"+packageId);
			}
			if(EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO.getDeliveryCode())) {
				throw new OperationException("OP0004", "该包裹的配送信息没有关联快递单号无法出库,packageId:"+packageId);
			}
		}
		OpSoPackage update = new OpSoPackage();
		update.setId(old.getId());
		// A repeat stock-out keeps the original delivery time.
		if(old.getDeliveryTime() == null){
			update.setDeliveryTime(DateUtil.getNow());//只有第一次出库才会改发货时间
		}
		update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);	
		
		// A failed update throws, so the transaction rolls back.
		if(!this.updatePackageInfoOnPackageStockOut(update, old)){
			throw new OperationException("OP0004", "包裹状态更新失败");
		}
		// Points are added inside the same transaction, so an exception here also undoes the
		// status change.
		this.addPointBySO(old);
		//出库发送短信
		if(isSendNote){
			// The message step catches its own exceptions and returns false, and that result is
			// ignored here, so a failed message never undoes the stock-out.
			this.sendMessageOnPackageStockOut(old.getId());
		}
		return true;
	}

	@Override
	public boolean sendMessageOnPackageStockOut(Long packageId){
		OpSoPackage old = this.findSoPackageById(packageId);
		if(NullUtil.isNull(old)) {
			throw new OperationException("OP0001", "无效的packageId:" + packageId);
		}
		String  deliveryName = "";//由快递公司名称转化为对表前台可读的快递名称
		OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
		if(EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)){
			deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();
		}
		// Starts at 1 so that a failure before the WeChat send logs both warnings. Only a status
		// of 0 from the WeChat call suppresses the second one.
		Integer sendWeiXinMessageStatus = 1;
		try{
			//发送短信
			OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(old.getSalesOrderId(), false);
			String channelCode = opSalesOrderVO.getChannelCode();
			if(opSalesOrderVO != null){
				String mobile = "";
				OpSalesOrder so = null;
				MemberVO opMember = null;
				// These three channel codes skip the member-mobile lookup.
				if(!channelCode.equals("CHN1031") 
						&& !channelCode.equals("CHN2046")
						&& !channelCode.equals("CHN2042")){
					CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.sms.packageStockOut");
					if(commGlobalConfig != null
							&& commGlobalConfig.getConfigValue() != null 
							&& "1".equals(commGlobalConfig.getConfigValue())) {
						so = this.findSalesOrderById(old.getSalesOrderId());
						String memberCode = so.getMemberCode();
						if(EmptyUtil.isNotEmpty(memberCode)){
							opMember = memberQueryService.getByCode(memberCode);
							List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByMemberId(opMember.getId());
							for(MemberLoginVO opMemberLogin : opMemberLogins) {
								// The first login of type code 2 whose id is a valid mobile number
								// is used, and the remaining logins are ignored.
								if(opMemberLogin.getLoginType().equals(LoginTypeEnum.getEnumByCode(2).getCode()) 
										&&  ValidationUtil.isMobile(opMemberLogin.getLoginId())){
									mobile = opMemberLogin.getLoginId(); 
									break;
								}						
							}
						}
					}
				}else if(EmptyUtil.isNotEmpty(findMonthSendSkuByPId(packageId))){
					//如果是月鲜购订单， 使用月鲜购需要的短信信息
					//使用收货人手机号
					mobile = opSoPackageDeliveryInfoVO.getReceiverPhone();
					if(EmptyUtil.isNotEmpty(mobile)){
						StringBuffer content = new StringBuffer();							
						content.append(" 亲爱的");
						content.append(opSoPackageDeliveryInfoVO.getReceiver());
						content.append("，您预定的鲜花 ");
						content.append(opSalesOrderVO.getCode());
						// Express types 8 and 1 get text without the carrier name and tracking
						// number. Other types include both.
						if(opSoPackageDeliveryInfoVO.getExpressType() == 8 || opSoPackageDeliveryInfoVO.getExpressType() == 1){
							content.append(" 已打包发出");
						}else{
							content.append(" 已交由");
							content.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
							content.append(" 打包发出，物流单号");
							content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
						}
						content.append(" ，请您保持电话畅通。下载示例商城 APP 即送 50 元安家费，可抵现金！");
						MsgSingleVo msgSingleVo = new MsgSingleVo();
						msgSingleVo.setMsgTo(mobile);
						msgSingleVo.setContent(content.toString());
						msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
						// This path publishes as MARKETING, while the paths below use
						// IDENTIFYING_CODE.
						msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
						msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
					}
					// 月鲜购已发送短信， 则将mobile置空，
					mobile = "";
				}
				// The monthly branch above clears mobile, so this block never sends a second
				// message for those channels.
				if(EmptyUtil.isNotEmpty(mobile)){

					String content = "";

					
					// Reached only for other channels, when the package also has monthly SKUs. It
					// combines the receiver name with the member's mobile.
					if(EmptyUtil.isNotEmpty(findMonthSendSkuByPId(packageId))){
						StringBuffer contentBuffer = new StringBuffer();							
						contentBuffer.append("亲爱的");
						contentBuffer.append(opSoPackageDeliveryInfoVO.getReceiver());
						contentBuffer.append("，您预定的鲜花 ");
						contentBuffer.append(opSalesOrderVO.getCode());
						if(opSoPackageDeliveryInfoVO.getExpressType() == 8 || opSoPackageDeliveryInfoVO.getExpressType() == 1){
							contentBuffer.append(" 已打包发出");
							contentBuffer.append(" ，请您保持电话畅通。下载示例商城 APP 即送 50 元安家费，可抵现金！");
						}else{
							contentBuffer.append(" 已交由");
							contentBuffer.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
							contentBuffer.append(" 打包发出，物流单号");
							contentBuffer.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
							contentBuffer.append(" ，请您保持电话畅通。下载示例商城 APP, http://dwz.cn/4vWW6u#追踪最新物流状态！");
						}
						
						content = contentBuffer.toString();

						MsgSingleVo msgSingleVo = new MsgSingleVo();
						msgSingleVo.setMsgTo(mobile);
						msgSingleVo.setContent(content);
						msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
						msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
						msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));

					} else {

						Map<String, Object> params = new HashMap<>();
						params.put("soCode", so.getCode());
						params.put("pkgCode", old.getCode());
						params.put("nickName", opMember.getNickName());
						// An empty carrier name falls back to "快递" in the template.
						params.put("deliveryName", EmptyUtil.isEmpty(deliveryName)? "快递" : deliveryName);
						SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
						smsTemplateVO.setMsgTo(mobile);
						smsTemplateVO.setTemplateName("DELIVERY_SEND");
						smsTemplateVO.setParams(params);
						smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);
						smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
						msgSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
					}
					//发送微信消息模板，只对订单类型为1的订单
					if(so.getSalesOrderType().equals(1)){
						List<OpSoPackageSku> skuCodes = opSoPackageService.findPackageSkuCodes(packageId);
						WeiXinUtilVO vo = this.sendWeiXinTemplateMessage(opMember,so,deliveryName,opSoPackageDeliveryInfoVO.getDeliveryCode(),skuCodes);
						sendWeiXinMessageStatus = vo.getStatus();
					}					
				}
			}
		}catch(Exception e){
			log.warn("出库发送短信失败",e);
			if(sendWeiXinMessageStatus != 0){
				log.warn("出库发送微信模板消息失败");
			}
			return false;
		}
		return true;
	}

    /**
     * Moves a package to waiting-receive or received, records the delivery time, updates the
     * produce task and member points, and optionally notifies the customer.
     */
    @Override
    @Transactional
    public Boolean packageStockOutForFlowerList(long packageId, Boolean needValid, Boolean isSendNote, OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate, Long operatorId) throws Exception{
        // 校验PackageId是否有效
        OpSoPackage old = this.findSoPackageById(packageId);
        if (NullUtil.isNull(old)) {
            throw new OperationException("OP0001", "无效的packageId:" + packageId);
        }

        //判断包裹状态是否可以出库
        if (EmptyUtil.isNotEmpty(old.getPackageStatus()) && (old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT)
                || old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE) || old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE))) {
            throw new OperationException("OP0002", "只有待发货的包裹可以出库");
        }

        //需要时保存物流信息
        if (!opSoPackageDeliveryInfoUpdate.isNoNeedUpdate()) {
            this.updateOpSoPackageDeliveryByKey(opSoPackageDeliveryInfoUpdate);
        }

        String deliveryName = "";
        OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
        if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)) {
            deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();
        }

        // With needValid false, a package without delivery info or tracking number can still be
        // stocked out.
        if (needValid) {
            if (NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
                throw new OperationException("OP0004", "该包裹没有配送信息无法出库,packageId:" + packageId);
            }
            if (EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO.getDeliveryCode())) {
                throw new OperationException("OP0004", "该包裹的配送信息没有关联快递单号无法出库,packageId:" + packageId);
            }
        }

        OpSoPackage update = new OpSoPackage();
        update.setId(old.getId());
        // Keeps an earlier delivery time and sets it only the first time.
        if(old.getDeliveryTime() == null){
            update.setDeliveryTime(DateUtil.getNow());
        }
        // The caller's flag decides whether the package skips waiting-receive and goes straight to
        // received.
        if (opSoPackageDeliveryInfoUpdate.isPackageReceived()) {
            update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
        } else {
            update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
        }
        boolean updateResult = this.updatePackageInfoOnPackageStockOut(update, old);
        // A failed update stops the method before the produce task, points and messages are
        // touched.
        if (!updateResult) {
            throw new OperationException("OP0004", "包裹状态更新失败");
        }

        /** 状态流转到已出库时需联动回写鲜花生产任务状态
         *
         */
        OpProduceTaskEntity entity = new OpProduceTaskEntity();

        // Produce tasks are matched by package code, not by package id.
        entity.setPackageCode(old.getCode());
        entity.setStatus(4);
        opProduceTaskService.updateByPackageCodeSelective(entity);

        /**
         * 根据包裹增加会员积分
         */
        addPointBySO(old);

        // Starts non-zero and only the WeChat send sets it, so any failure before that send also
        // logs the WeChat warning in the catch block.
        Integer sendWeiXinMessageStatus = 1;

        if (isSendNote) {
            // Every notification error is logged and swallowed here, so once the package update
            // has succeeded the method still returns TRUE and the status changes are kept.
            try {
                OpSalesOrderVO opSalesOrderVO = this.findSalesOrderVOById(old.getSalesOrderId(), false);

                if (opSalesOrderVO != null) {
                    String channelCode = opSalesOrderVO.getChannelCode();
                    String mobile = "";
                    OpSalesOrder so = null;
                    MemberVO opMember = null;
                    // For these channels the SMS goes to the receiver's phone and is sent right
                    // here; mobile is then reset so the shared send block below is skipped.
                    if (channelCode.equals("CHN1031") || channelCode.equals("CHN2046") || channelCode.equals("CHN2042")) {

                        /**只对月送情况发送短信*/
                        if(EmptyUtil.isNotEmpty(this.findMonthSendSkuByPId(packageId))){

                            mobile = opSoPackageDeliveryInfoVO.getReceiverPhone();

                            if (EmptyUtil.isNotEmpty(mobile)) {
                                StringBuffer content = new StringBuffer();
                                content.append(" 亲爱的");
                                content.append(opSoPackageDeliveryInfoVO.getReceiver());
                                content.append("，您预定的鲜花 ");
                                content.append(opSalesOrderVO.getCode());
                                // For these two express types the text names no courier and no
                                // tracking number.
                                if (opSoPackageDeliveryInfoVO.getExpressType() == 8||opSoPackageDeliveryInfoVO.getExpressType() == 1) {
                                    content.append(" 已打包发出");
                                }else {
                                    content.append(" 已交由");
                                    content.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
                                    content.append(" 打包发出，物流单号");
                                    content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
                                }
                                content.append(" ，请您保持电话畅通。下载示例商城 APP 即送 50 元安家费，可抵现金！");

                                MsgSingleVo msgSingleVo = new MsgSingleVo();
                                msgSingleVo.setMsgTo(mobile);
                                msgSingleVo.setContent(content.toString());
                                msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                                // This channel-specific SMS is published as MARKETING, while the
                                // shared block below uses IDENTIFYING_CODE.
                                msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
                                msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
                            }
                            // Without this reset the shared block would send a second SMS to the
                            // same receiver.
                            mobile = "";
                        }

                    } else {
                        //全局参数配置判断是否发送短信
                        CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.sms.packageStockOut");
                        // Other channels send an SMS only when the global config value is exactly
                        // "1"; a missing config or any other value means no SMS.
                        if (commGlobalConfig != null && commGlobalConfig.getConfigValue() != null && "1".equals(commGlobalConfig.getConfigValue())) {
                            //获取会员手机号

                            so = this.findSalesOrderById(old.getSalesOrderId());
                            String memberCode = so.getMemberCode();

                            if (EmptyUtil.isNotEmpty(memberCode)) {
                                opMember = memberQueryService.getByCode(memberCode);
                                List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByMemberId(opMember.getId());
                                // Takes the first login entry that passes both checks; if none
                                // passes, mobile stays empty and no message is sent.
                                for (MemberLoginVO opMemberLogin : opMemberLogins) {
                                    if (opMemberLogin.getLoginType().equals(LoginTypeEnum.MOBILE.getCode()) && ValidationUtil.isMobile(opMemberLogin.getLoginId())) {
                                        mobile = opMemberLogin.getLoginId();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    /*发送短信*/
                    if (EmptyUtil.isNotEmpty(mobile)) {

                        String content = "";
                        /**只对月送情况发送短信*/

                        if(EmptyUtil.isNotEmpty(this.findMonthSendSkuByPId(packageId))){

                            StringBuffer contentBuffer = new StringBuffer();
                            contentBuffer.append("亲爱的");
                            contentBuffer.append(opSoPackageDeliveryInfoVO.getReceiver());
                            contentBuffer.append("，您预定的鲜花 ");
                            contentBuffer.append(opSalesOrderVO.getCode());

                            if (opSoPackageDeliveryInfoVO.getExpressType() == 8||opSoPackageDeliveryInfoVO.getExpressType() == 1) {
                                contentBuffer.append(" 已打包发出");
                                contentBuffer.append(" ，请您保持电话畅通。下载示例商城 APP 即送 50 元安家费，可抵现金！");
                            }else {
                                contentBuffer.append(" 已交由");
                                contentBuffer.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
                                contentBuffer.append(" 打包发出，物流单号");
                                contentBuffer.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
                                contentBuffer.append(" ，请您保持电话畅通。下载示例商城 APP, http://dwz.cn/4vWW6u#追踪最新物流状态！");
                            }

                            content = contentBuffer.toString();
                            MsgSingleVo msgSingleVo = new MsgSingleVo();
                            msgSingleVo.setMsgTo(mobile);
                            msgSingleVo.setContent(content);
                            msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                            msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);

                            msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
                        }else {

                            // Packages without a monthly-send SKU use the DELIVERY_SEND template
                            // instead of literal text; deliveryName falls back to "快递" when empty.
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("soCode", so.getCode());
                            params.put("pkgCode", old.getCode());
                            params.put("nickName", opMember.getNickName());
                            params.put("deliveryName", EmptyUtil.isEmpty(deliveryName) ? "快递" : deliveryName);
                            SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
                            smsTemplateVO.setMsgTo(mobile);
                            smsTemplateVO.setTemplateName("DELIVERY_SEND");
                            smsTemplateVO.setParams(params);
                            smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);
                            smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
                            msgSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
                        }
                        // The WeChat template message is sent only for this order type, and only
                        // after an SMS has gone out.
                        if (so.getSalesOrderType() == 1) {
                            List<OpSoPackageSku> skuCodes = this.opSoPackageService.findPackageSkuCodes(packageId);
                            WeiXinUtilVO vo = sendWeiXinTemplateMessage(opMember, so, deliveryName, opSoPackageDeliveryInfoVO.getDeliveryCode(), skuCodes);
                            sendWeiXinMessageStatus = vo.getStatus();
                        }
                    }
                }
            } catch (Exception e) {
                log.warn("出库发送短信失败", e);
                if (sendWeiXinMessageStatus != 0) {
                    log.warn("出库发送微信模板消息失败");
                }
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Validates the package status and delivery type, optionally requires delivery info with a
     * tracking code, and optionally notifies the customer. Any failure ends in OperationException;
     * otherwise the result is true.
     */
    @Override
    @Transactional
    public Boolean haiTaoPackageStockOut(long packageId, Boolean needValid, Boolean isSendNote) {
        log.info("haiTaoPackageStockOut 海淘包裹出库 packageId={}, needValid={}, isSendNote={}", packageId, needValid, isSendNote);
        OpSoPackage old = findSoPackageById(packageId);
        if (NullUtil.isNull(old)) {
            throw new OperationException("OP0001", "无效的packageId:" + packageId);
        }
        // An empty status passes this check. ALREADY_OUT is accepted alongside WAITING_SEND, so
        // repeating the stock-out on a package that is already out does not throw.
        if (EmptyUtil.isNotEmpty(old.getPackageStatus()) &&
                !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT) &&
                !old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)) {
            throw new OperationException("OP0002", "只有待发货的包裹可以出库");
        }
        // A missing delivery type, or type 0, is rejected. Any other value counts as express
        // delivery here.
        if (EmptyUtil.isEmpty(old.getDeliveryType()) || old.getDeliveryType().equals(0)) {
            throw new OperationException("OP0002", "只有配送类型是快递的包裹可以出库");
        }

        // Stays empty when the package has no delivery info.
        String deliveryName = "";                                        // 快递名称
        OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
        if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)) {
            deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();                // 快递名称
        }

        // 判断该包裹是否已经配送了快递单
        if (needValid) {
            if (NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
                throw new OperationException("OP0004", "该包裹没有配送信息无法出库,packageId:" + packageId);
            }

            if (EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO.getDeliveryCode())) {
                throw new OperationException("OP0004", "该包裹的配送信息没有关联快递单号无法出库,packageId:" + packageId);
            }
        }

        // Starts at 1, and only the WeChat step overwrites it. The catch logs the extra WeChat
        // warning whenever this is not 0, even when the failure happened before the WeChat step
        // ran.
        Integer sendWeiXinMessageStatus = 1;
        //发送短信
        if (isSendNote) {
            // Any exception during notification is rethrown as OperationException, so a failed SMS
            // or WeChat send fails the whole stock-out call. It is not ignored.
            try {
                OpSalesOrderVO opSalesOrderVO = this.findSalesOrderVOById(old.getSalesOrderId(), false);
                String channelCode = opSalesOrderVO.getChannelCode();
                if (opSalesOrderVO != null) {
                    String mobile = "";         //收件人手机号
                    OpSalesOrder so = null;     //销售单
                    MemberVO opMember = null;   //会员
                    // For these three channels only a pre-order package is notified, by a
                    // free-text SMS to the receiver's phone. Because mobile is cleared afterwards,
                    // these channels never reach the shared template or WeChat block below.
                    if (channelCode.equals("CHN1031") || channelCode.equals("CHN2046") || channelCode.equals("CHN2042")) {
                        //判断是否为预购包裹
                        List<OpSoPackageSku> preOrderSkus = this.findMonthSendSkuByPId(packageId);
                        if (EmptyUtil.isNotEmpty(preOrderSkus)) {
                            mobile = opSoPackageDeliveryInfoVO.getReceiverPhone();
                            if (EmptyUtil.isNotEmpty(mobile)) {
                                StringBuffer content = new StringBuffer();
                                content.append(" 亲爱的");
                                content.append(opSoPackageDeliveryInfoVO.getReceiver());
                                content.append("，您预定的鲜花 ");
                                content.append(opSalesOrderVO.getCode());
                                // For these two express types the text names no carrier and no
                                // tracking number.
                                if (opSoPackageDeliveryInfoVO.getExpressType().intValue() == 8 || opSoPackageDeliveryInfoVO.getExpressType().intValue() == 1) {
                                    content.append(" 已打包发出");
                                } else {
                                    content.append(" 已交由");
                                    content.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
                                    content.append(" 打包发出，物流单号");
                                    content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
                                }
                                content.append(" ，请您保持电话畅通。下载示例花坊 APP 即送 50 元安家费，可抵现金！");

                                MsgSingleVo msgSingleVo = new MsgSingleVo();
                                msgSingleVo.setMsgTo(mobile);
                                msgSingleVo.setContent(content.toString());
                                msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                                msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
                                msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
                            }
                            // Cleared so the shared block below does not send a second SMS for the
                            // same package.
                            mobile = "";
                        }
                    } else {
                        // For other channels the customer is notified only when this config value
                        // is exactly "1". Otherwise mobile stays empty and nothing is sent.
                        CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.sms.packageStockOut");
                        if (commGlobalConfig != null && commGlobalConfig.getConfigValue() != null && "1".equals(commGlobalConfig.getConfigValue())) {
                            so = this.findSalesOrderById(old.getSalesOrderId());
                            String memberCode = so.getMemberCode();

                            if (EmptyUtil.isNotEmpty(memberCode)) {
                                opMember = memberQueryService.getByCode(memberCode);
                                List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByMemberId(opMember.getId());
                                // Takes the first mobile-type login whose id passes the mobile
                                // check. If no login qualifies, mobile stays empty and no message
                                // goes out.
                                for (MemberLoginVO opMemberLogin : opMemberLogins) {
                                    if (opMemberLogin.getLoginType().equals(LoginTypeEnum.MOBILE.getCode()) && ValidationUtil.isMobile(opMemberLogin.getLoginId())) {
                                        mobile = opMemberLogin.getLoginId();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A non-empty mobile reaches this point only through the member path above, so
                    // so and opMember were loaded there.
                    if (EmptyUtil.isNotEmpty(mobile)) {
                        //判断是否为预购包裹
                        List<OpSoPackageSku> preOrderSkus = this.findMonthSendSkuByPId(packageId);
                        // Pre-order packages get a free-text message. All other packages go
                        // through the DELIVERY_SEND template instead.
                        if (EmptyUtil.isNotEmpty(preOrderSkus)) {
                            StringBuffer content = new StringBuffer();
                            content.append("亲爱的");
                            content.append(opSoPackageDeliveryInfoVO.getReceiver());
                            content.append("，您预定的鲜花 ");
                            content.append(opSalesOrderVO.getCode());
                            // For these two express types the text names no carrier and no
                            // tracking number, and it ends with the app promotion line instead of
                            // the tracking hint.
                            if (opSoPackageDeliveryInfoVO.getExpressType().intValue() == 8 || opSoPackageDeliveryInfoVO.getExpressType().intValue() == 1) {
                                content.append(" 已打包发出");
                                content.append(" ，请您保持电话畅通。下载示例花坊 APP 即送 50 元安家费，可抵现金！");
                            } else {
                                content.append(" 已交由");
                                content.append(opSoPackageDeliveryInfoVO.getExpressTypeName());
                                content.append(" 打包发出，物流单号");
                                content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
                                content.append(" ，请您保持电话畅通。下载示例花坊 APP, http://app.example/download#追踪最新物流状态！");
                            }

                            MsgSingleVo msgSingleVo = new MsgSingleVo();
                            msgSingleVo.setMsgTo(mobile);
                            msgSingleVo.setContent(content.toString());
                            msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
                            msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
                            msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
                        } else {
                            //其他情形
                            Map<String, Object> params = new HashMap<>();
                            params.put("soCode", so.getCode());
                            params.put("pkgCode", old.getCode());
                            params.put("nickName", opMember.getNickName());
                            // deliveryName is empty when the package has no delivery info, so the
                            // template falls back to the generic "快递".
                            params.put("deliveryName", EmptyUtil.isEmpty(deliveryName) ? "快递" : deliveryName);

                            SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
                            smsTemplateVO.setMsgTo(mobile);
                            smsTemplateVO.setParams(params);
                            smsTemplateVO.setTemplateName("DELIVERY_SEND");
                            smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);
                            smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
                            msgSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
                        }

                        // WeChat template messages go only to sales order type 1. Their status is
                        // what the catch reports on failure.
                        if (so.getSalesOrderType().intValue() == 1) {
                            //发送微信模板消息
                            List<OpSoPackageSku> skuCodes = opSoPackageService.findPackageSkuCodes(packageId);
                            WeiXinUtilVO vo = this.sendWeiXinTemplateMessage(opMember, so, deliveryName, opSoPackageDeliveryInfoVO.getDeliveryCode(), skuCodes);
                            sendWeiXinMessageStatus = vo.getStatus();
                        }
                    }
                }
            } catch (Exception e) {
                log.warn("出库发送短信失败", e);
                if (sendWeiXinMessageStatus.intValue() != 0) {
                    log.warn("出库发送微信模板消息失败");
                }
                throw new OperationException("OP0004", "出库发送短信或微信模板消息失败,packageId:" + packageId + "," + e.getMessage());
            }
        }
        return true;
    }
    
    @Override
    @Transactional
    public Boolean packageStockOutForPickUpCron(long packageId, Boolean needValid,Boolean isSendNote) {		
    	
    	OpSoPackage old = this.findSoPackageById(packageId);
		if (NullUtil.isNull(old)) {
			throw new OperationException(
					"OP0001", "无效的packageId:"+packageId);
		}
		
		// Packages with an empty status pass this check, as do ALREADY_OUT ones, so running the
		// stock-out again on a shipped package sets the same status instead of failing. Any other
		// status is rejected.
		if(EmptyUtil.isNotEmpty(old.getPackageStatus()) && 
    			!old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT) &&
    			!old.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)){
    		throw new OperationException(
    				"OP0002", "只有待发货的包裹可以出库");
    	}
		
		OpSoPackage update = null;
		
		// Delivery info is looked up even when needValid is false. If there is none, deliveryName
		// stays empty and the template SMS below falls back to "快递".
		OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = findSoPackageDeliveryInfoVOByPackageId(packageId);
		
		String deliveryName = "";
        if(EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)){
        	deliveryName = opSoPackageDeliveryInfoVO.getExpressTypeNameForSms();
	    }
		
		// needValid must not be null, because unboxing null throws NullPointerException. Only a
		// true value makes missing delivery info an error.
		if (needValid) {
			if (NullUtil.isNull(opSoPackageDeliveryInfoVO)) {
				throw new OperationException(
						"OP0004", "该包裹没有配送信息无法出库,packageId:"+packageId);
			}
		}
		

		// Only the id and the new status are set, so the selective update leaves every other
		// column as it is.
		update = new OpSoPackage();
		update.setId(old.getId());
		update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
		// Zero rows updated means the package row is gone, so the point step below never runs for
		// it.
		if (opSoPackageMapper.updateByPrimaryKeySelective(update) == 0) {
			throw new OperationException(
					"OP0004", "包裹状态更新失败");
		}
		// Points are added only after the status update has succeeded.
		this.addPointBySO(old);
		
        // This starts non-zero, so the catch block also logs a WeChat failure unless a WeChat send
        // has returned status 0.
        Integer sendWeiXinMessageStatus = 1;
        
        /****** 通知短信 **********/
        if(isSendNote){
	        // Any exception from here on is logged and swallowed. The status change and points
	        // stand, and the method still returns true.
	        try {
	        	
				OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(old.getSalesOrderId(), false);
				String channelCode = opSalesOrderVO.getChannelCode();
				if(opSalesOrderVO != null){
					OpSalesOrder so = null;
					MemberVO opMember = null;
					String mobile = "";
					// 这几个渠道只在包裹含月送商品时给收货人发短信
					if(channelCode.equals("CHN1031") || channelCode.equals("CHN2046") || channelCode.equals("CHN2042")){
						List<OpSoPackageSku> rechargeSkuCodes = findMonthSendSkuByPId(packageId);
						if(EmptyUtil.isNotEmpty(rechargeSkuCodes)){
							mobile = opSoPackageDeliveryInfoVO.getReceiverPhone();
							if(EmptyUtil.isNotEmpty(mobile)){
								StringBuffer content = new StringBuffer();
								content.append(" 亲爱的");
								content.append(opSoPackageDeliveryInfoVO.getReceiver() );
								content.append("，您预定的鲜花 ");
								content.append(opSalesOrderVO.getCode());
								if(opSoPackageDeliveryInfoVO.getExpressType().intValue() == 8
										|| opSoPackageDeliveryInfoVO.getExpressType().intValue() == 1){
									content.append(" 已打包发出");
								} else{
									content.append(" 已交由");
									content.append(opSoPackageDeliveryInfoVO.getExpressTypeName() );
									content.append(" 打包发出，物流单号");
									content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
								}
								content.append(" ，请您保持电话畅通。下载野兽派 APP 即送 50 元安家费，可抵现金！");
								MsgSingleVo msgSingleVo = new MsgSingleVo();
								msgSingleVo.setMsgTo(mobile);
						        msgSingleVo.setContent(content.toString());
					 	        msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
					 	        msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
					 	        msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
							}
							// mobile is cleared so the block below does not send a second SMS for
							// these channels.
							mobile = "";
						} else{
							mobile = "";
						}
					} else{
						// Other channels get an SMS only when the global config value is exactly
						// "1". The number is the member's first mobile login that passes the
						// mobile check.
						CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.sms.packageStockOut");
                        if(commGlobalConfig != null && commGlobalConfig.getConfigValue() != null && "1".equals(commGlobalConfig.getConfigValue())){
							so = this.findSalesOrderById(old.getSalesOrderId());
							String memberCode = so.getMemberCode();
							  if(EmptyUtil.isNotEmpty(memberCode)){
						        	opMember = memberQueryService.getByCode(memberCode);
						            List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByMemberId(opMember.getId());
						            for(MemberLoginVO opMemberLogin : opMemberLogins){
						                if(opMemberLogin.getLoginType().equals(LoginTypeEnum.MOBILE.getCode()) && ValidationUtil.isMobile(opMemberLogin.getLoginId())){
						                   mobile = opMemberLogin.getLoginId();
						                   break; 
						                }
						            }
						    	}
						}
					}
					 // This is reached with a number only from the config branch, which is also
					 // the only branch that sets so and opMember.
					 if(EmptyUtil.isNotEmpty(mobile)){
						 List<String> mobileList = new ArrayList<String>();
					     mobileList.add(mobile);
					     // Month-send packages get a free-text message. All others use the
					     // DELIVERY_SEND template with named parameters.
					     List<OpSoPackageSku> rechargeSkuCodes = findMonthSendSkuByPId(packageId);
					     if(EmptyUtil.isNotEmpty(rechargeSkuCodes)){
					    	 StringBuffer content = new StringBuffer();
					    	 content.append("亲爱的");
					    	 content.append(opSoPackageDeliveryInfoVO.getReceiver() );
					    	 content.append("，您预定的鲜花 ");
					    	 content.append(opSalesOrderVO.getCode());
					    	 if(opSoPackageDeliveryInfoVO.getExpressType().intValue() == 8
									|| opSoPackageDeliveryInfoVO.getExpressType().intValue() == 1){
					    		content.append(" 已打包发出");
					    		content.append(" ，请您保持电话畅通。下载野兽派 APP 即送 50 元安家费，可抵现金！");
							} else{
								content.append(" 已交由");
								content.append(opSoPackageDeliveryInfoVO.getExpressTypeName() );
								content.append(" 打包发出，物流单号");
								content.append(opSoPackageDeliveryInfoVO.getDeliveryCode());
								content.append(" ，请您保持电话畅通。下载野兽派 APP, http://dwz.cn/4vWW6u#追踪最新物流状态！");
							}
					    	 MsgSingleVo msgSingleVo = new MsgSingleVo();
					    	 msgSingleVo.setMsgTo(mobile);
						     msgSingleVo.setContent(content.toString());
				 	         msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
				 	         msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
				 	         msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
						} else{
							Map<String,Object> params = new HashMap<String,Object>();
							params.put("soCode", so.getCode());
							params.put("pkgCode", old.getCode());
							params.put("nickName", opMember.getNickName());
							params.put("deliveryName", EmptyUtil.isEmpty(deliveryName)?"快递":deliveryName);
							SingleSmsTemplateVO smsTemplateVO = new SingleSmsTemplateVO();
							smsTemplateVO.setMsgTo(mobile);
							smsTemplateVO.setTemplateName("DELIVERY_SEND");
							smsTemplateVO.setParams(params);
							smsTemplateVO.setMsgType(MsgTypeEnum.SmsMsg);
				 	        smsTemplateVO.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
				 	        msgSendService.sendInterfaceVOTemplate(Arrays.asList(smsTemplateVO));
						}
						    
					    
						  // A WeChat template message is sent only for sales order type 1. Its
						  // status feeds the failure log in the catch block.
						  if(so.getSalesOrderType().intValue() == 1){
							  List<OpSoPackageSku> skuCodes = opSoPackageService.findPackageSkuCodes(packageId);  //根据包裹ID查询包裹是發送內容。
							  WeiXinUtilVO vo = sendWeiXinTemplateMessage(opMember,so,deliveryName,opSoPackageDeliveryInfoVO.getDeliveryCode(),skuCodes);
							  sendWeiXinMessageStatus = vo.getStatus();
						  }
					    }
				}
	        } catch (Exception e) {
	        	log.warn("出库发送短信失败", e);
	        	if(sendWeiXinMessageStatus != 0){
	        		log.warn("出库发送微信模板消息失败");
	        	}
			}
        }
		return true;
	}

    private boolean updatePackageInfoOnPackageStockOut(OpSoPackage update, OpSoPackage old) {
        // The update matches only while the row still has the status read earlier. The result is
        // true only when exactly one row changed.
        OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria()
                .andPackageStatusEqualTo(old.getPackageStatus())
                .andIdEqualTo(old.getId());
        return opSoPackageMapper.updateByExampleSelective(update, example) == 1;
    }

    /**
     * 包裹出库
     */
	@Override
	@Transactional
	public Boolean packageStockOut(long packageId, Boolean needValid) {
		// Both short overloads pass true as the third argument.
		return packageStockOut(packageId, needValid, true);
	}
	
	@Override
	@Transactional
	public Boolean packageStockOut(long packageId, Boolean needValid,Boolean bututuOrderFlag) {
		return packageStockOut(packageId, needValid, true, bututuOrderFlag);
	}
	
	@Override
	@Transactional
	public Boolean packageStockOutForFlowerList(long packageId, Boolean needValid,OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate, Long operatorId)
            throws Exception {
        return packageStockOutForFlowerList(packageId, needValid, true, opSoPackageDeliveryInfoUpdate, operatorId);
	}
	
	@Override
	@Transactional
	public Boolean haiTaoPackageStockOut(long packageId, Boolean needValid){
		return haiTaoPackageStockOut(packageId, needValid, true);
	}
	
	/**
	 * The first WEIXIN login of the member is used as the recipient. With none, a new empty result
	 * is returned and nothing is sent.
	 */
	private WeiXinUtilVO sendWeiXinTemplateMessage(MemberVO opMember,OpSalesOrder so,String deliveryName,String pkgCode,List<OpSoPackageSku> skuCodes){
		WeiXinUtilVO vo = new WeiXinUtilVO();
    	  // 如果是微信渠道的微信订单，出库后发送微信模板消息
        MemberLoginQueryCondDTO cond = new MemberLoginQueryCondDTO();
        cond.setMemberId(opMember.getId());
        cond.setLoginType(LoginTypeEnum.WEIXIN.getCode());
        List<MemberLoginVO> list = memberLoginQueryService.getByCond(cond);
        if (CollectionUtils.isNotEmpty(list)) {
        	MemberLoginVO memberLogin = list.get(0);
        	String weixinTemplateId = propertyConfigurer.getProperty("weixin.template.messageId");//templateId
        	String templateRedirectUrl = propertyConfigurer.getProperty("weixin.template.redirectUrl");
        	// The link is the configured redirect prefix followed directly by the order code.
        	String url = templateRedirectUrl+so.getCode();
        	String data = initData(opMember,so,deliveryName,pkgCode,skuCodes);
			vo = weiXinTemplateMessageService.sendTemplateMessage(memberLogin.getLoginId(), weixinTemplateId, url, data,opMember.getCode());
			vo.setObj(memberLogin);
        }
        return vo;
	}
	
	private WeiXinUtilVO sendWeiXinTemplateMessageForGift(String openId,MemberVO opMember,OpSalesOrder so, String deliveryCode){
		WeiXinUtilVO vo = new WeiXinUtilVO();
		String url = ConstWeiXinParam.GIFT_REIRECT_URL+deliveryCode;
		String weixinTemplateId = ConstWeiXinParam.GIFT_TEMPLETE_ID;
		String data = initFanZengData(opMember,so,deliveryCode);
		vo = weiXinTemplateMessageService.sendTemplateMessage(openId, weixinTemplateId, url, data,opMember.getCode());
		return vo;
	}
	
	/**
	 * Builds the template payload. The item count is the sum of the package SKU quantities, so
	 * quantities 2 and 3 give "商品数量:5", and an empty or null list gives 0.
	 */
	private String initData(MemberVO opMember,OpSalesOrder so,String deliveryName,String pkgCode,List<OpSoPackageSku> skuCodes){
		TemplateDataVO vo = new TemplateDataVO();
		Integer sunCount = 0 ;
		StringBuffer sb = new StringBuffer("");
		// The doubled backslashes put a literal backslash-n into the text, not a newline
		// character.
		String content ="亲爱的"+opMember.getNickName()+",您的订单"+so.getCode()+"已交由快递打"+"包发出，请您保持电话畅通。 \\n";
		sb.append(content);
		vo.setDelivername(new TemplateDataProperty(deliveryName, "#666666"));
		vo.setOrdername(new TemplateDataProperty(pkgCode, "#666666"));
		if(null != skuCodes && skuCodes.size() > 0){
			Iterator  it = skuCodes.iterator();
			sb.append("商品信息:");
			while(it.hasNext()){
				OpSoPackageSku opSoPackageSku = (OpSoPackageSku) it.next();
				sunCount+=opSoPackageSku.getQuantity();
			}
		}
		sb.append("请点击查看\\\"详情\\\"");
		sb.append("\\n");
		sb.append("商品数量:");
		sb.append(sunCount);
		vo.setFirst(new TemplateDataProperty(sb.toString(), "#666666"));
		vo.setRemark(new TemplateDataProperty("点击查看详细物流信息","#173177"));
		return vo.toString();
	}

	// 反赠礼物的微信模板消息内容
	private String initFanZengData(MemberVO opMember,OpSalesOrder so, String deliveryCode){
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe and
		// must not be shared. hh gives the hour on a 12-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		TemplateDataVO vo = new TemplateDataVO();
		vo.setFirst(new TemplateDataProperty("您的好友"+opMember.getNickName()+"给您送的礼物已由顺丰发出\\n"+"物流单号:"+deliveryCode, "#000000"));
		List<String> keyWords = new ArrayList<String>();
		keyWords.add(opMember.getNickName());
		keyWords.add("反赠他人XXX");
		keyWords.add(sdf.format(new Date()));
		keyWords.add("野兽派");
		vo.setKeyWords(keyWords);
		vo.setRemark(new TemplateDataProperty("查看详情","#173177"));
		return vo.toString();
	}

	@Override
	@Deprecated
	@Transactional
	public Boolean packageStockOut(String deliveryCode) {
		
		// A null or empty delivery code is rejected before any lookup.
		if(EmptyUtil.isEmpty(deliveryCode)){
			throw new OperationException(
					"OP0001", "参数异常");
		}
		
		OpSoPackageVO soPackageVO = findSoPackageVOByDeliveryCode(deliveryCode);
		
		if(NullUtil.isNull(soPackageVO)){
			throw new OperationException(
					"OP0004", "一个快递单号匹配不到任何包裹配送信息");
		}
		
		// Stock-out by delivery code always validates delivery info and sends the notifications.
		return this.packageStockOut(soPackageVO.getId(), true);
	}

	@Override
	public boolean packageStockOut(Long packageId) {
		// packageId must not be null, because it is unboxed to long for the overload.
		return this.packageStockOut(packageId, true);
	}
	
	@Override
	@Transactional
	public Boolean packageStockOutForFlowerList(String deliveryCode, OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate, Long operatorId) throws Exception {
		if(EmptyUtil.isEmpty(deliveryCode)){
			throw new OperationException("OP0001", "参数异常");
		}
			OpSoPackageVO soPackageVO = findSoPackageVOByPackageId(opSoPackageDeliveryInfoUpdate.getPackageId(), true);
			if(NullUtil.isNull(soPackageVO)){
				throw new OperationException("OP0004", "包裹不存在 packagaeId="+opSoPackageDeliveryInfoUpdate.getPackageId());
			}
			WhPhysicalWarehouseVO phyWh = sWhInfoService.findPhysicalWarehouseByCode(soPackageVO.getPhysicalWarehouseCode());
			// An unknown physical warehouse (null) is let through; only a WMS-type warehouse is
			// rejected, since stocking it out here would leave stock out of step with WMS.
			if(phyWh != null && WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(phyWh.getWarehouseType())){
				throw new OperationException("OP0004", "该单据需要在WMS中处理，继续提交将会造成库存差异!");
			}
			//单独制单
			singleMakePackage(opSoPackageDeliveryInfoUpdate);
			//普通出库
			if(packageStockOutForFlowerList(soPackageVO.getId(), true, opSoPackageDeliveryInfoUpdate, operatorId)){
				return finishCommond(soPackageVO, operatorId, opSoPackageDeliveryInfoUpdate);
			}else{
				throw new OperationException("OP0004", "出库失败");
			}
	}
	
	/**
	 * Calls the single-make step only while the package is still waiting to be made; any other
	 * status counts as already made and returns true.
	 */
	public Boolean singleMakePackage(OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate) throws Exception{
		OpSoPackage old = opSoPackageService.findPackageById(opSoPackageDeliveryInfoUpdate.getPackageId());
		if(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(old.getPackageStatus())){
			return opMakeOrderService.singleMakerOrder(old.getCode());
		}
		return true;
	}
	private Boolean finishCommond(OpSoPackageVO soPackageVO, Long operatorId, OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoUpdate) throws Exception{
		String packageCode = soPackageVO.getCode();
		// Re-reads the package by code after the stock-out, so the later steps see its current
		// state. The code is taken before the reload and used for the dispatch-bill and express
		// lookups.
		soPackageVO = findSoPackageVOByCode(soPackageVO.getCode(), true, true);
		OpDispatchBillVO dispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(packageCode);
		 if (dispatchBill == null ) {
			throw new OperationException("OP0004", String.format("包裹[%s]对应的发货单不存在", packageCode));
        } else {
            // 更新发货单和物流信息
            dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERED);
            // The delivery type on the dispatch bill comes from the e-bill flag of the update.
            dispatchBill.setDeliveryType(opSoPackageDeliveryInfoUpdate.getIsEbill());
            dispatchBill.setExpressType(opSoPackageDeliveryInfoUpdate.getExpressType());
            dispatchBill.setExpressNo(opSoPackageDeliveryInfoUpdate.getDeliveryCode());
            opDispatchBillService.updateDispatchBillInfoById(dispatchBill);
            OpExpressCommonVO expressCommonVO = new OpExpressCommonVO();
            expressCommonVO.setExpressCode(dispatchBill.getExpressNo());
            expressCommonVO.setExpressType(dispatchBill.getExpressType());
            expressCommonVO.setRefCode(packageCode);
            expressCommonVO.setRefType(OpExpressBusinessRelationVO.REFERENCE_TYPE_PACK);
            // For a package already received, the express record is saved as subscribed and
            // finished, with package time and finish time set to the same moment.
            if(opSoPackageDeliveryInfoUpdate.isPackageReceived()){
                expressCommonVO.setSubscribeStatus(OpExpressConfigVO.SUBSCRIBE_STATUS_SUBSCRIBED);
                expressCommonVO.setPackageTime(Calendar.getInstance().getTime());
                expressCommonVO.setFinishTime(expressCommonVO.getPackageTime());
                expressCommonVO.setExpressConfigStatus(OpExpressConfigVO.STATUS_FINISH);
            }
            // A null or non-positive cross-border flag leaves the express record as domestic.
            if (soPackageVO.getCrossBorderFlag() != null && soPackageVO.getCrossBorderFlag() > 0) {
                expressCommonVO.setCrossBorder(true);
            }
            expressCommonVO.setOptOrigin(2);
            opExpressConfigService.renewExpressConfigAndBusinessRelation(expressCommonVO);
            // 结束出库单 出库单WMS出实货
            WhCommandVO whCommand = sWhCommandService.findCommandByReferenceCode(dispatchBill.getCode());
            // Stock is only released and recorded when a WMS command exists for this dispatch
            // bill's code; without one the bill is still marked delivered.
            if(NullUtil.isNotNull(whCommand)){
            	Long salesOrderId = soPackageVO.getSalesOrderId();
            	OpSalesOrderVO opSalesOrderVO = findSalesOrderVOById(salesOrderId, false);
            	WhWarehouseGroupVO whGroup = sWhWarehouseGroupService.findWarehouseGroupByWhCode(soPackageVO.getDispatchWarehouseCode(), false);
        		boolean isOnlineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
        		List<OpSoPackageVO> singleList = Collections.singletonList(soPackageVO);
        		// The inventory records are built from the release list, so the release list must
        		// be built first.
        		List<WhReleaseOccupationVO> releaseList = opMakeOrderService.buildPackageOccupyRelease(singleList, isOnlineWh);
        		List<WhInvRcdVO> invRcdList = opMakeOrderService.buildInvRcd(singleList, releaseList);
        		whCommand.setOperatorId(operatorId);
        		sWhCommandService.finishOutCommandForSales(whCommand, releaseList, invRcdList);
                // 第三方渠道异步发送物流回执
                whCommand.setOuterOrderCode(opSalesOrderVO.getOuterOrderCode());
                String channelCode = opSalesOrderVO.getChannelCode();
                if(Constants.thirdpartyChannelCodeList.contains(channelCode)){
                	// The receipt is final so the anonymous task can read it. It is sent on the
                	// outStockScheduler thread. Exceptions from sending are caught and printed, so
                	// a failed receipt never undoes the stock-out.
                	final EcpDeliveryReceipt ecpDeliveryReceipt = new EcpDeliveryReceipt();
                	// String concatenation turns the express type into text; a null type becomes
                	// "null".
                	ecpDeliveryReceipt.setExpresscode(opSoPackageDeliveryInfoUpdate.getExpressType() + "");
                	ecpDeliveryReceipt.setExpressname(whCommand.getExpressTypeStr());
                	ecpDeliveryReceipt.setExpressno(opSoPackageDeliveryInfoUpdate.getDeliveryCode());
                	ecpDeliveryReceipt.setOrderno(opSalesOrderVO.getOuterOrderCode());
                	ecpDeliveryReceipt.setWmsorderid(whCommand.getCode());
                	log.info("物流开始回执：【发货单号:" + ecpDeliveryReceipt.getOrderno() + "物流方式：" + ecpDeliveryReceipt.getExpresscode() + "物流单号：" + ecpDeliveryReceipt.getExpressno() + "】");
                	outStockScheduler.execute(new Runnable() {
						@Override
						public void run() {
							try {
								log.info("物流开始回执：【发货单号:" + ecpDeliveryReceipt.getOrderno() + "物流方式：" + ecpDeliveryReceipt.getExpresscode() + "物流单号：" + ecpDeliveryReceipt.getExpressno() + "】");
								EcpUtils.ecpDeliveryReceipt(ecpDeliveryReceipt);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
                }
            	if(channelCode.equals("CHN2052")){
            	}
            }
        }
		return true;
	}
	
	@Override
	@Transactional
	public boolean stockOutByPackageCode(String packageCode) {
		// Resolves the whole dispatch bill from one package code, so every package on that bill is
		// stocked out, not just the given one.
		OpDispatchBillVO dispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(packageCode);
		return stockOutForDispatchBill(dispatchBill);
	}

	/**
	 * Marks the bill delivered and its packages waiting for receipt before finishing any WMS
	 * command. A null bill, or one with no package codes, throws before anything is changed.
	 */
	private boolean stockOutForDispatchBill(OpDispatchBillVO dispatchBill) {
		if(NullUtil.isNull(dispatchBill) || EmptyUtil.isEmpty(dispatchBill.getPackageCodes())){
			throw new OperationException("OP0004", "发货单数据异常");
		}
		log.info("stockOutForDispatchBill 通过发货单出库:code={}, packageCodes={}", dispatchBill.getCode(), dispatchBill.getPackageCodes());
		opDispatchBillService.updateDispatchBillToDelivered(dispatchBill.getCode());
		updatePackageWaitingReceive(dispatchBill.getPackageCodes());
		WhCommandVO command = sWhCommandService.findCommandByReferenceCode(dispatchBill.getCode());
		if(NullUtil.isNotNull(command)){
			// The warehouse group is looked up by the bill's physical warehouse code here.
			// finishCommond looks it up by the package's dispatch warehouse code instead.
			WhWarehouseGroupVO whGroup = sWhWarehouseGroupService.findWarehouseGroupByPhyWhCode(dispatchBill.getPhysicalWarehouseCode(), false);
			boolean isOnlineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
			List<OpSoPackageVO> packageList = findSoPackageVOByCodes(dispatchBill.getPackageCodes(), true, false);
			List<WhReleaseOccupationVO> releaseList = opMakeOrderService.buildPackageOccupyRelease(packageList, isOnlineWh);
			List<WhInvRcdVO> invRcdList = opMakeOrderService.buildInvRcd(packageList, releaseList);
			command.setCommandStatus(WhCommandVO.STATUS_FINISHED);
			sWhCommandService.finishOutCommandForSales(command, releaseList, invRcdList);
		}
		return true;
	}

	@Override
	@Transactional
	public Boolean haiTaoPackageStockOut(String deliveryCode) {

		if(EmptyUtil.isEmpty(deliveryCode)){
			throw new OperationException("OP0001", "参数异常");
		}
		// The delivery code must match exactly one package. No match or several matches both
		// throw.
		List<OpSoPackageVO> soPackageList = findSoPackageListByDeliveryCode(deliveryCode);
		if(EmptyUtil.isEmpty(soPackageList)){
			throw new OperationException("OP0004", "一个快递单号匹配不到任何包裹配送信息");
		}else if(soPackageList.size() > 1){
			throw new OperationException("OP0004", String.format("%s匹配到多个包裹", deliveryCode));
		}
		return haiTaoPackageStockOut(soPackageList.get(0).getId(), true);
	}
	
	private boolean packageStockOutWithNoticeCheck(String packageCode) {
		if(EmptyUtil.isEmpty(packageCode)){
			throw new OperationException("OP0001", "参数异常");
		}
		OpSoPackageVO soPackageVO = findSoPackageVOByCode(packageCode, false, true);
		if(NullUtil.isNull(soPackageVO)){
			throw new OperationException("OP0004", "一个快递单号匹配不到任何包裹配送信息");
		}
		// Notice is needed for any express type other than self-delivery. For self-delivery, it is
		// needed only when the physical warehouse has delivery notice set to yes.
		boolean isNotice = isPackageNeedNotice(soPackageVO);
		return packageStockOut(soPackageVO.getId(), true, isNotice, false);
	}
	private boolean isPackageNeedNotice(OpSoPackageVO soPackageVO){
		OpSoPackageDeliveryInfoVO deliveryInfoVO = soPackageVO.getOpSoPackageDeliveryInfo();
		if(!OpSoPackageDeliveryInfo.EXPRESS_TYPE_SELF.equals(deliveryInfoVO.getExpressType())){
			return true;
		}else{
			WhPhysicalWarehouseVO physicalWarehouse = sWhInfoService.findPhysicalWarehouseByCode(soPackageVO.getPhysicalWarehouseCode());
			if(NullUtil.isNotNull(physicalWarehouse.getDeliveryNotice()) && WhPhysicalWarehouseVO.DELIVERYNOTICE_YES.equals(physicalWarehouse.getDeliveryNotice())){
				return true;
			}
		}
		return false;
	}
	
	@Override
	@Transactional
	public Boolean packageStockOutByPackageCode(String packageCode) {
		if(EmptyUtil.isEmpty(packageCode)){
			throw new OperationException("OP0001", "参数异常");
		}
		OpSoPackage soPackage = findSoPackageByPackageCode(packageCode);
		if(NullUtil.isNull(soPackage)){
			throw new OperationException("OP0004", "包裹编号匹配不到包裹");
		}
		// Stocks out with the flag false. The delivery-code path for haitao packages passes true.
		return packageStockOut(soPackage.getId(), false);
	}
	
	@Override
	public OpSoPackage findSoPackageById(long id) {
		return opSoPackageMapper.selectByPrimaryKey(id);
	}

	@Override
	public Boolean existsDeliveryCode(String deliveryCode, long packageId) {
		// Returns true only when the delivery code already belongs to a different package. An
		// unused code, or one held by this same package, gives false. More than one match throws.
		// An empty code throws as a parameter error.
		if(!EmptyUtil.isEmpty(deliveryCode) && !EmptyUtil.isEmpty(packageId)){
			OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
			example.createCriteria().andDeliveryCodeEqualTo(deliveryCode);
			List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)){
				if(opSoPackageDeliveryInfoList.size() > 1){
					throw new OperationException("OP0004", "一个快递单号匹配多个包裹配送信息");
				}
				if(opSoPackageDeliveryInfoList.get(0).getPackageId() != packageId){
					return true;
				}
			}
			return false;
		}
		throw new OperationException("OP0001", "参数异常");
	}

	@Override
	@Transactional
	public Boolean modifySoInnerRemark(long id,String innerRemark) {
		if(EmptyUtil.isEmpty(id)){
			throw new OperationException("OP0004", "id不能为空");
		}
		// An empty remark is stored as "", which clears the existing remark.
		if(EmptyUtil.isEmpty(innerRemark)){
			innerRemark = "";
		}
		OpSalesOrder  salesOrder = findSalesOrderById(id);
		if(NullUtil.isNull(salesOrder)){
			throw new OperationException("OP0004", "根据ID匹配不到订单");
		}
		// A selective update with only id and remark set leaves every other order column as it is.
		OpSalesOrder update = new OpSalesOrder();
		update.setId(id);
		update.setInnerRemark(innerRemark);
		// Zero updated rows throws, so the transaction rolls back.
		if(opSalesOrderMapper.updateByPrimaryKeySelective(update) == 0){
			throw new OperationException("OP0004", "订单更新失败");
		}
		return true;
	}

    @Override
    @Transactional
    public Boolean modifyPackageDispatchWarehouse(long packageId, String dispatchWarehouseCode) {
        if (EmptyUtil.isEmpty(packageId) || EmptyUtil.isEmpty(dispatchWarehouseCode)) {
            throw new OperationException("OP0001", "参数异常");
        }

        OpSoPackage opSoPackage = findSoPackageById(packageId);
        if (EmptyUtil.isEmpty(opSoPackage)) {
            throw new OperationException("OP0004", "匹配不到包裹信息");
        }

        // Only the four pre-making statuses may change warehouse. Any other status is rejected
        // before anything is written.
        if (!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) &&
                !opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) &&
                !opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) &&
                !opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
            throw new OperationException("OP0004", "只有初始状态或待制单状态的包裹可以修改配送仓库");
        }

        // The package must already have a dispatch warehouse, and the new code must differ from
        // it. An empty current code is refused with the same "duplicate" message.
        if (EmptyUtil.isEmpty(opSoPackage.getDispatchWarehouseCode()) || opSoPackage.getDispatchWarehouseCode().equals(dispatchWarehouseCode)) {
            throw new OperationException("OP0004", "配送仓库重复,无需修改");
        }

        OpSoPackage update = new OpSoPackage();
        update.setId(opSoPackage.getId());
        update.setDispatchWarehouseCode(dispatchWarehouseCode);

        // The selective update writes only the warehouse code. The other columns of the package
        // row are left untouched.
        Boolean result = opSoPackageMapper.updateByPrimaryKeySelective(update) != 0;
        if(result){
            //让拣货单信息失效
            OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
            cond.setPackageCode(opSoPackage.getCode());
            // Pick-list references for this package are cancelled before the stock check below. A
            // later throw therefore comes after this call has already been made.
            opDispatchBillService.cancelOpDispatchBillPackRefByCond(cond);

            List<OpSoPackageSku> opSoPackageSkuList = findSoPackageSkuByPackageId(packageId);
            if(CollectionUtils.isEmpty(opSoPackageSkuList)){
                throw new OperationException("OP0004", "该包裹下没有商品信息");
            }

            //检查库存
            for (OpSoPackageSku sku : opSoPackageSkuList) {
                WhInvVO whInvVO = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(sku.getSkuCode(), dispatchWarehouseCode);

                //JIT此处略过
                if(sku.getIsJit() != 1) {
                    // Stock is checked against the new warehouse per line, not summed per SKU. Two
                    // lines of the same SKU with 3 and 2 each pass against an available 4.
                    if (whInvVO.getCanUseInv() < sku.getQuantity()) {
                        throw new OperationException("OP0006", "库存不足（" + whInvVO.getCanUseInv() + "<" + sku.getQuantity() + "）。" + " SKU编码 : " + sku.getSkuCode() + " , 仓库编码 : " + dispatchWarehouseCode);
                    }
                }
            }

            List<SStockOccupyDTO> occupyList = new ArrayList<>();
            List<SStockReleaseDTO> releaseList = new ArrayList<>();
            OpSalesOrder salesOrder = findSalesOrderById(opSoPackage.getSalesOrderId());
            // The new warehouse is occupied and the old occupation released under the type derived
            // from the order. Passing null means no existing occupation totals are supplied.
            buildWhOccupy(occupyList, opSoPackageSkuList, dispatchWarehouseCode, convertOccupyType(salesOrder.getSalesOrderType()),null);
            buildWhRelease(releaseList, opSoPackageSkuList, convertOccupyType(salesOrder.getSalesOrderType()));
            preOccupyAfterRelease(occupyList, releaseList);
            // Release and occupy go to the stock service in one call. A failure response is
            // rethrown with the service's own code and message.
            ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);

            if (serviceResp.isFailure()) {
                throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
            }

            // A failing JIT release is only logged and does not abort the change. The local JIT
            // occupy rows below are deleted either way.
            try {
                whStockService.releaseJitPackageOccupy(opSoPackage.getCode());
            } catch (Exception e) {
                log.error("jit release cause error");
            }

            OpJitPackageOccupyExample example = new OpJitPackageOccupyExample();
            example.createCriteria().andPackageCodeEqualTo(opSoPackage.getCode());
            List<OpJitPackageOccupy> opJitPackageOccupyList = opJitPackageOccupyMapper.selectByExample(example);
            if(opJitPackageOccupyList != null && opJitPackageOccupyList.size() >0){
                for(OpJitPackageOccupy opJitPackageOccupy: opJitPackageOccupyList){
                    opJitPackageOccupyMapper.deleteByPrimaryKey(opJitPackageOccupy.getId());
                }
            }
            return result;
        }
        else{
            throw new OperationException("OP0004", "修改配送仓库失败");
        }
    }


    @Override
    @Transactional
    public Boolean splitPackage(OpSplitPackageVO opSplitPackageVO) {
        // The package id and a non-empty line list are required before any lookup.
        if(EmptyUtil.isEmpty(opSplitPackageVO.getPackageId())){
            throw new OperationException("OP0001", "packageId 参数为空");
        }
        if(CollectionUtils.isEmpty(opSplitPackageVO.getSplitPackageSkuVOList())){
            throw new OperationException("OP0001", "skuList 参数为空");
        }
        //数量为0不允许提交
        Boolean isQuantityZero=true;
        for(OpSoPackageSkuVO opSoPackageSkuVO :opSplitPackageVO.getSplitPackageSkuVOList()){
            // compareTo(0)==1 means quantity greater than 0. The split is refused only when every
            // line is 0, so some lines may still carry 0.
            if(opSoPackageSkuVO.getQuantity().compareTo(0)==1){
                isQuantityZero=false;
                break;
            }
        }
        if(isQuantityZero){
            throw new OperationException("OP0001", "新包裹至少一个sku的数量需要大于0");
        }
        OpSoPackage oldSoPackage =  findSoPackageById(opSplitPackageVO.getPackageId());
        if(EmptyUtil.isEmpty(oldSoPackage)){
            throw new OperationException("OP0004", "匹配不到包裹信息");
        }
        if(!oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) &&
                !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) &&
                !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) &&
                !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)){
            throw new OperationException("OP0004", "只有初始状态或者待制单状态的包裹可以拆分");
        }
        OpSalesOrder salesOrder = findSalesOrderById(oldSoPackage.getSalesOrderId());
        if(EmptyUtil.isEmpty(salesOrder)){
            throw new OperationException("OP0004", "匹配不到订单");
        }
        // Only orders in status 10 or 11 may have packages split.
        if(!salesOrder.getSalesOrderStatus().equals(10) && !salesOrder.getSalesOrderStatus().equals(11)){
            throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以拆分");
        }
        List<OpSoPackageSku> oldSoPackageSkuList = findSoPackageSkuByPackageId(oldSoPackage.getId());

        if(CollectionUtils.isEmpty(oldSoPackageSkuList)){
            throw new OperationException("OP0004", "旧包裹下没有任何商品信息");
        }

        // The request must hold exactly one entry per line of the old package.
        if(oldSoPackageSkuList.size() != opSplitPackageVO.getSplitPackageSkuVOList().size()){
            throw new OperationException("OP0004", "旧包裹和新包裹的商品行总数不匹配");
        }

        // Old line codes are taken before the split. They are the reference codes under which the
        // current occupations are looked up.
        List<String> originOccupyRefCodes = oldSoPackageSkuList.stream().map(OpSoPackageSku::getCode).collect(Collectors.toList());


        // The lock is per package, so concurrent splits of different packages do not block each
        // other. A caller that misses the lock is asked to retry.
        String lockKey = "lock:wmsOp:splitPackage:" + opSplitPackageVO.getPackageId();
        boolean locked = false;
        try {
            Boolean getLock = redisDistributLock.tryLock(lockKey, 1L, TimeUnit.SECONDS);
            if (!getLock) {
                log.info("获取锁失败   false");
                throw new OperationException("OP0004", "请稍后重试!");
            }
            locked = true;

            List<SStockReleaseDTO> releaseList = new ArrayList<>();
            List<SStockOccupyDTO> occupyList = new ArrayList<>();
            // The release is built from the old lines before they are split. Splitting always uses
            // TYPE_SALES_OUT, unlike the warehouse change, which derives the type from the order.
            buildWhRelease(releaseList, oldSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            OpSoPackage newSoPackage = splitSoPackage(oldSoPackage);
            splitSoPackageDeliveryInfo(oldSoPackage.getId(), newSoPackage.getId());
            List<OpSoPackageSku> newSoPackageSkuList = splitSoPackageSku(oldSoPackageSkuList, newSoPackage, opSplitPackageVO.getSplitPackageSkuVOList());
            // Unless forced, a product key present in both the old and the new lines aborts with a
            // confirmation prompt. The key is spvId when set, otherwise productId, and lines
            // without productId are ignored.
            if (!opSplitPackageVO.getForceSplit()) {
                HashMap<Long,Long> map=new HashMap<>();
                for (OpSoPackageSku sku : oldSoPackageSkuList) {
                    if(sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        map.put(comId, comId);
                    }
                }

                for (OpSoPackageSku sku : newSoPackageSkuList) {
                    if(sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        if (map.get(comId) != null) {
                            throw new OperationException("OP0004", "组合商品，是否确定拆分？");
                        }
                    }
                }
            }

            // Existing occupation totals are keyed by warehouse code plus SKU code. The map is
            // null when nothing is recorded.
            Map<String, Integer> occupyDTOMap = getOccupyDTOMapByRefCodes(originOccupyRefCodes);

            // Both the remaining old lines and the new lines are occupied in the old package's
            // warehouse. The new package keeps that warehouse.
            buildWhOccupy(occupyList, oldSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);
            log.error("拆包裹 原sku日志：occupyList[{}], releaseList[{}]", occupyList.size(), releaseList.size());
            buildWhOccupy(occupyList, newSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);
            log.error("拆包裹 新sku日志：occupyList[{}], releaseList[{}]", occupyList.size(), releaseList.size());
            // Occupying with nothing to release is refused. When both lists are empty, no stock
            // call is made and the split still returns true.
            if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)) {
                throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
            }

            if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)) {
                preOccupyAfterRelease(occupyList, releaseList);
                ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);

                if (serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
            }

        }catch (Exception e){
            throw e;
        }finally {
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }

        return true;
    }

    private Map<String,Integer> getOccupyDTOMapByPackSkus(List<OpSoPackageSku> oldSoPackageSkuList) {

        // Package line codes serve as the occupation reference codes.
        List<String> packageSkuCodes = oldSoPackageSkuList.stream().map(OpSoPackageSku::getCode).collect(Collectors.toList());

        return getOccupyDTOMapByRefCodes(packageSkuCodes);

    }

    private Map<String,Integer> getOccupyDTOMapByRefCodes(List<String> packageSkuCodes) {
        // Returns null rather than an empty map when no occupation exists.
        List<WhInvOccupyVO> occupyRecordVOs = whStockServiceStatic.getWhInvOccupy(packageSkuCodes);
        if (CollectionUtils.isEmpty(occupyRecordVOs)) {
            return null;
        }
        // Quantities are summed per warehouse+SKU key. Records for W1/S2 with 3 and 2 give "W1S2"
        // → 5.
        return occupyRecordVOs.stream().collect(Collectors.groupingBy(v->v.getWarehouseCode()+v.getSkuCode(),
                Collectors.summingInt(WhInvOccupyVO::getQuantity)));
    }

	/**
	 * 拆包裹
	 * 1.生成一个新包裹号
	 * 2.处理原包裹单下收货人信息到新的包裹收货人信息表
	 * 3.处理明细表
	 */
	@Override
	@Transactional
	public String splitPackageAndRecord(OpSplitPackageVO opSplitPackageVO){
		if(EmptyUtil.isEmpty(opSplitPackageVO.getPackageId())){
			throw new OperationException("OP0001", "packageId 参数为空");
		}
		if(CollectionUtils.isEmpty(opSplitPackageVO.getSplitPackageSkuVOList())){
			throw new OperationException("OP0001", "skuList 参数为空");
		}
		Boolean isQuantityZero = true;
		for( OpSoPackageSkuVO opSoPackageSkuVO : opSplitPackageVO.getSplitPackageSkuVOList()){
			// Integer.compareTo returns 1 only for a larger value, so this means quantity > 0.
			// Zero lines are allowed as long as at least one line is positive.
			if(opSoPackageSkuVO.getQuantity().compareTo(0) == 1) {
				isQuantityZero = false;
				break;
			}
		}
		if(isQuantityZero){
			throw new OperationException("OP0001","新包裹至少一个sku的数量需要大于0");
		}
		OpSoPackage oldSoPackage = this.findSoPackageById(opSplitPackageVO.getPackageId());
		if(EmptyUtil.isEmpty(oldSoPackage)){
			throw new OperationException("OP0004", "匹配不到包裹信息");
		}

		// Only the four default or waiting-to-make statuses, manual or not, can be split.
		// Everything else is rejected before any lock or stock call.
		if(!oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
				&& !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
				&& !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
				&& !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)){
			throw new OperationException("OP0004", "只有初始状态或者待制单状态的包裹可以拆分");
		}

		OpSalesOrder salesOrder = this.findSalesOrderById(oldSoPackage.getSalesOrderId());
		if(EmptyUtil.isEmpty(salesOrder)){
			throw new OperationException("OP0004", "匹配不到订单");
		}
		// Order status must be 10 or 11. Anything else is rejected before any data changes.
		if(!salesOrder.getSalesOrderStatus().equals(10)
				&& !salesOrder.getSalesOrderStatus().equals(11)){
			throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以拆分");
		}
		List<OpSoPackageSku> oldSoPackageSkuList = this.findSoPackageSkuByPackageId(oldSoPackage.getId());
		if(CollectionUtils.isEmpty(oldSoPackageSkuList)){
			throw new OperationException("OP0004", "旧包裹下没有任何商品信息");
		}
		// There must be exactly one requested line per existing line, including zero-quantity
		// ones. For example, 3 old lines and 2 requested lines is rejected.
		if(oldSoPackageSkuList.size()!= opSplitPackageVO.getSplitPackageSkuVOList().size()){
			throw new OperationException("OP0004", "旧包裹和新包裹的商品行总数不匹配");
		}

        // The codes are collected before the split rewrites any lines, so step 6 looks up the
        // occupied quantities under the original line codes.
        List<String> originOccupyRefCodes = oldSoPackageSkuList.stream()
                .map(OpSoPackageSku::getCode)
                .collect(Collectors.toList());

        // 按包裹加锁
        String lockKey = "lock:wmsOp:splitPackage:" + opSplitPackageVO.getPackageId();
        boolean locked = false;
        try {
            // 1. 获取锁
            Boolean getLock = redisDistributLock.tryLock(lockKey, 1L, TimeUnit.SECONDS);
            if(!getLock) {
                log.info("获取锁失败   false");
                throw new OperationException("OP0004", "请稍后重试!");
            }
            locked = true;

            // The release is built from the old lines before the split changes them, so it frees
            // the full pre-split occupation.
            List<SStockReleaseDTO> releaseList = new ArrayList<>();
            List<SStockOccupyDTO> occupyList = new ArrayList<>();

            // 2.先释放占用
            buildWhRelease(releaseList, oldSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);

            //3.	生成一个新包裹
            OpSoPackage newSoPackage = this.splitSoPackage(oldSoPackage);

            //4.	处理原包裹单下收货人信息到新的包裹收货人信息表
            this.splitSoPackageDeliveryInfo(oldSoPackage.getId(), newSoPackage.getId());

            //5.	处理原包裹单下明细到新的包裹明细表
            List<OpSoPackageSku> newSoPackageSkuList = this.splitSoPackageSku(oldSoPackageSkuList, newSoPackage, opSplitPackageVO.getSplitPackageSkuVOList());

            // 5.1 是否组合项判断
            if (!opSplitPackageVO.getForceSplit()) {
                // A combination key is spvId when present, otherwise productId. Lines without a
                // productId are ignored. If any key is in both the old and the new package, the
                // split stops unless forceSplit is set. The caller is expected to confirm and
                // resend with forceSplit true.
                HashMap<Long, Long> map = new HashMap<>();
                for (OpSoPackageSku sku : oldSoPackageSkuList) {
                    if (sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        map.put(comId, comId);
                    }
                }
                for (OpSoPackageSku sku : newSoPackageSkuList) {
                    if (sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        if (map.get(comId) != null) {
                            // OperationException is unchecked, so this throw rolls back the new
                            // package, delivery rows and detail rows already written in this
                            // transaction.
                            throw new OperationException("OP0004", "组合商品，是否确定拆分？");
                        }
                    }
                }
            }

            // 6.按原包裹明细编码取占用数量map
            Map<String, Integer> occupyDTOMap = this.getOccupyDTOMapByRefCodes(originOccupyRefCodes);

            // 7.原包裹的重新占用 组装source occupy 数据
            this.buildWhOccupy(occupyList, oldSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);

            log.error("拆包裹 原包裹释放占用 releaseList[{}]", JSON.toJSONString(releaseList));
            log.error("拆包裹 原包裹重新占用 occupyList[{}]", JSON.toJSONString(occupyList));

            // 8.新包裹的重新占用
            this.buildWhOccupy(occupyList, newSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);

            log.error("拆包裹报错日志：occupyList --" + occupyList.size());
            log.error("拆包裹报错日志：releaseList --" + releaseList.size());
            // 9.先释放后占用
            if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)){
                throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
            }
            if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)){
                // Prepares both lists before they are sent to the stock service.
                this.preOccupyAfterRelease(occupyList, releaseList);
                ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);
                // A failed stock call is raised as an exception so the package rows roll back
                // together with the stock change.
                if (serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
            }
            return newSoPackage.getCode();

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs on every exit, including validation or stock failures inside the try block.
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }
    }


    @Override
    @Transactional
    public OpSoPackage splitPackageNew(OpSplitPackageVO opSplitPackageVO) {
        return this.splitPackageNew(opSplitPackageVO, true);
    }

    /**
     * cancelFlag is only passed on to splitSoPackage. The public overloads pass true.
     */
    private OpSoPackage splitPackageNew(OpSplitPackageVO opSplitPackageVO, boolean cancelFlag){
        if(EmptyUtil.isEmpty(opSplitPackageVO.getPackageId())){
            throw new OperationException("OP0001", "packageId 参数为空");
        }

        if(CollectionUtils.isEmpty(opSplitPackageVO.getSplitPackageSkuVOList())){
            throw new OperationException("OP0001", "skuList 参数为空");
        }
        Boolean isQuantityZero = true;
        for( OpSoPackageSkuVO opSoPackageSkuVO : opSplitPackageVO.getSplitPackageSkuVOList()){
            if(opSoPackageSkuVO.getQuantity().compareTo(0) == 1) {
                isQuantityZero = false;
                break;
            }
        }
        if(isQuantityZero){
            throw new OperationException("OP0001","新包裹至少一个sku的数量需要大于0");
        }
        OpSoPackage oldSoPackage = this.findSoPackageById(opSplitPackageVO.getPackageId());
        if(EmptyUtil.isEmpty(oldSoPackage)){
            throw new OperationException("OP0004", "匹配不到包裹信息");
        }

        if(!oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
                && !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
                && !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
                && !oldSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)){
            throw new OperationException("OP0004", "只有初始状态或者待制单状态的包裹可以拆分");
        }

        OpSalesOrder salesOrder = this.findSalesOrderById(oldSoPackage.getSalesOrderId());
        if(EmptyUtil.isEmpty(salesOrder)){
            throw new OperationException("OP0004", "匹配不到订单");
        }
        if(!salesOrder.getSalesOrderStatus().equals(10)
                && !salesOrder.getSalesOrderStatus().equals(11)){
            throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以拆分");
        }
        List<OpSoPackageSku> oldSoPackageSkuList = this.findSoPackageSkuByPackageId(oldSoPackage.getId());
        if(CollectionUtils.isEmpty(oldSoPackageSkuList)){
            throw new OperationException("OP0004", "旧包裹下没有任何商品信息");
        }
        if(oldSoPackageSkuList.size()!= opSplitPackageVO.getSplitPackageSkuVOList().size()){
            throw new OperationException("OP0004", "旧包裹和新包裹的商品行总数不匹配");
        }

        List<String> originOccupyRefCodes = oldSoPackageSkuList.stream()
                .map(OpSoPackageSku::getCode)
                .collect(Collectors.toList());

        // 按包裹加锁
        String lockKey = "lock:wmsOp:splitPackage:" + opSplitPackageVO.getPackageId();
        boolean locked = false;
        log.info("拆包裹ockKey：{}", lockKey);
        try {
            // 1. 获取锁
            Boolean getLock = redisDistributLock.tryLock(lockKey, 1L, TimeUnit.SECONDS);
            if(!getLock) {
                log.info("获取锁失败   false");
                throw new OperationException("OP0004", "请稍后重试!");
            }
            locked = true;

            List<SStockReleaseDTO> releaseList = new ArrayList<>();
            List<SStockOccupyDTO> occupyList = new ArrayList<>();

            // 2.先释放占用
            buildWhRelease(releaseList, oldSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);

            //3.	生成一个新包裹
            OpSoPackage newSoPackage = this.splitSoPackage(oldSoPackage, cancelFlag);

            //4.	处理原包裹单下收货人信息到新的包裹收货人信息表
            this.splitSoPackageDeliveryInfo(oldSoPackage.getId(), newSoPackage.getId());

            //5.	处理原包裹单下明细到新的包裹明细表
            List<OpSoPackageSku> newSoPackageSkuList = this.splitSoPackageSku(oldSoPackageSkuList, newSoPackage, opSplitPackageVO.getSplitPackageSkuVOList());
            // 5.1 是否组合项判断
            if (!opSplitPackageVO.getForceSplit()) {
                HashMap<Long, Long> map = new HashMap<>();
                for (OpSoPackageSku sku : oldSoPackageSkuList) {
                    if (sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        map.put(comId, comId);
                    }
                }
                for (OpSoPackageSku sku : newSoPackageSkuList) {
                    if (sku.getProductId() != null) {
                        Long comId = sku.getSpvId() == null ? sku.getProductId() : sku.getSpvId();
                        if (map.get(comId) != null) {
                            throw new OperationException("OP0004", "组合商品，是否确定拆分？");
                        }
                    }
                }
            }

            // 6.按原包裹明细编码取占用数量map
            Map<String, Integer> occupyDTOMap = this.getOccupyDTOMapByRefCodes(originOccupyRefCodes);

            // 7.原包裹的重新占用 组装source occupy 数据
            this.buildWhOccupy(occupyList, oldSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);

            log.error("拆包裹报错日志：occupyList --" + occupyList.size());
            log.error("拆包裹报错日志：releaseList --" + releaseList.size());
            // 8.新包裹的重新占用
            this.buildWhOccupy(occupyList, newSoPackageSkuList, oldSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, occupyDTOMap);

            log.error("拆包裹报错日志：occupyList --" + occupyList.size());
            log.error("拆包裹报错日志：releaseList --" + releaseList.size());
            // 9.先释放后占用
            if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)){
                throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
            }
            if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)){
                log.info("拆包裹占用list：{}， 释放list：{}", JSON.toJSONString(occupyList), JSON.toJSONString(releaseList));
                this.preOccupyAfterRelease(occupyList, releaseList);
                ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);
                if (serviceResp.isFailure()) {
                    throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                }
            }
            return newSoPackage;

        } catch (Exception e) {
            throw e;
        } finally {
            if (locked) {
                redisDistributLock.unLock(lockKey);
            }
        }
    }

    @Override
    @Transactional
    public List<OpSoPackageVO> splitPackageNew(List<OpSplitPackageVO> opSplitPackageList) {
        return this.splitPackageNew(opSplitPackageList, true);
    }

    @Override
    @Transactional
    public List<OpSoPackageVO> splitPackageNew(List<OpSplitPackageVO> opSplitPackageList, boolean cancelFlag) {
        List<OpSoPackageVO> list = new ArrayList<OpSoPackageVO>();
        // Packages are split one after another in the caller's single transaction. Each split
        // takes its own lock, but a failure in a later package rolls back the earlier ones.
        for (OpSplitPackageVO splitPackage : opSplitPackageList) {
            // 去掉原包裹中没有数量且传入数量为0的sku行
            this.fixOpSplitPackageList(splitPackage);
            OpSoPackage soPackage = this.splitPackageNew(splitPackage, cancelFlag);
            try {
                // Adds one second per package, so 5 packages take at least 5 seconds. An interrupt
                // is only printed, and the loop continues with the interrupt flag cleared.
                Thread.sleep(1000 * 1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The VO combines the new package with the warehouses requested for it and the code of
            // the package it was split from.
            OpSoPackageVO vo = (OpSoPackageVO) BeanUtil.buildFrom(soPackage, OpSoPackageVO.class);
            vo.setPhysicalWarehouseCode(splitPackage.getExpectPhysicalWarehouseCode());
            vo.setExpectWarehouseCode(splitPackage.getExpectWarehouseCode());
            vo.setSplitFromPackageCode(splitPackage.getPackageCode());
            list.add(vo);
        }
        return list;
    }

    @Override
    @Transactional
    public List<OpSoPackageVO> splitPackageNewForShortage(List<OpSplitPackageVO> opSplitPackageList, boolean cancelFlag) {

        List<OpSoPackageVO> list = new ArrayList<OpSoPackageVO>();
        for (OpSplitPackageVO splitPackage : opSplitPackageList) {
            // 去掉原包裹中没有数量且传入数量为0的sku行
            this.fixOpSplitPackageList(splitPackage);

            // Same as the list overload, except the VO is built before the pause.
            OpSoPackage soPackage = this.splitPackageNew(splitPackage, cancelFlag);
            OpSoPackageVO vo = (OpSoPackageVO) BeanUtil.buildFrom(soPackage, OpSoPackageVO.class);
            vo.setPhysicalWarehouseCode(splitPackage.getExpectPhysicalWarehouseCode());
            vo.setExpectWarehouseCode(splitPackage.getExpectWarehouseCode());
            // 保留被拆分的包裹号
            vo.setSplitFromPackageCode(splitPackage.getPackageCode());
            list.add(vo);

            try {
                Thread.sleep(1000 * 1L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    /**
     * 过滤拆分sku行：原包裹中有数量的sku保留，其余只保留传入数量大于0的行
     */
    private void fixOpSplitPackageList(OpSplitPackageVO opSplitPackageVO) {
        List<OpSoPackageSku> oldSoPackageSkuList = this.findSoPackageSkuByPackageId(opSplitPackageVO.getPackageId());
        // Sums positive quantities per skuCode, so SKUs whose lines are all zero have no entry.
        Map<String, Integer> skuQtMap = oldSoPackageSkuList.stream().filter(packageSku ->
                packageSku.getQuantity() > 0
        ).collect(Collectors.groupingBy(OpSoPackageSku::getSkuCode, Collectors.summingInt(OpSoPackageSku::getQuantity)));

        List<OpSoPackageSkuVO> splitPackageList = opSplitPackageVO.getSplitPackageSkuVOList();

        splitPackageList = splitPackageList.stream().filter(splitPackageSku -> {
            Integer souceQuantity = skuQtMap.get(splitPackageSku.getSkuCode());
            if (souceQuantity == null || souceQuantity == 0) {
                return splitPackageSku.getQuantity() > 0 ? true : false;
            }
            return true;
        }).collect(Collectors.toList());
        // The filtered list replaces the request's list, so the line-count check during the split
        // compares against this reduced list.
        opSplitPackageVO.setSplitPackageSkuVOList(splitPackageList);
    }

    /**
     * Uses cancelFlag true, the same default as the public single-package overload.
     */
    private OpSoPackage splitSoPackage(OpSoPackage oldSoPackage) {
        return this.splitSoPackage(oldSoPackage, true);
    }
	

	/**
	 * Creates a copy of the given package under the same sales order and returns it with its new
	 * id and code. Throws if the order does not exist. When cancelFlag is set, the old package's
	 * active dispatch bill refs are cancelled.
	 */
	private OpSoPackage splitSoPackage(OpSoPackage oldSoPackage, boolean cancelFlag) {
		OpSalesOrder so = findSalesOrderById(oldSoPackage.getSalesOrderId());
		if (EmptyUtil.isEmpty(so)) {
			throw new OperationException("OP0004", "订单不存在");
		}
		//创建新包裹
		OpSoPackage newSoPackage = new OpSoPackage();
		BeanUtils.copyProperties(oldSoPackage, newSoPackage);

		newSoPackage.setId(null);
		newSoPackage.setCode(null);
		// The code is cleared before insert and assigned afterwards from the current max code
		// under the order code. updateByPrimaryKey below relies on insert having filled in the new
		// id.
		if (opSoPackageMapper.insert(newSoPackage) == 0) {
			throw new OperationException("OP0004", "插入新包裹失败");
		}
		newSoPackage.setCode(OpSoPackageUtil.generatePackageCode(so.getCode(), opSoPackageMapper.findMaxSoPackageCode(so.getCode())));

        // 新包裹自动生成的不需要的信息
		newSoPackage.setBatchNo(null);
		// Delivery and receive times copied from the old package must not carry over to the new
		// one.
		newSoPackage.setDeliveryTime(null);
		newSoPackage.setReceiveTime(null);

		if (opSoPackageMapper.updateByPrimaryKey(newSoPackage) == 0) {
			throw new OperationException("OP0004", "更新新包裹失败");
		}
		// 包裹拆分 调度单明细跟着取消
		if(cancelFlag) {
		    OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
		    cond.setPackageCode(oldSoPackage.getCode());
		    // Only refs not yet cancelled are matched, by the old package code.
		    cond.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
		    opDispatchBillService.cancelOpDispatchBillPackRefByCond(cond);
		}
		
		return newSoPackage;
	}
	
	/**
	 * 拆分包裹配送信息
	 * @param oldPackageId
	 * @param newPackageId
	 * @return
	 */
	private OpSoPackageDeliveryInfo splitSoPackageDeliveryInfo(long oldPackageId, long newPackageId) {
		 // Throws if the old package has no delivery info. Otherwise the copy is bound to the new
		 // package id.
		 OpSoPackageDeliveryInfo oldSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(oldPackageId);
		 if(EmptyUtil.isEmpty(oldSoPackageDeliveryInfo)) {
			 throw new OperationException("OP0004", "旧包裹没有配送信息");
		 }
		 OpSoPackageDeliveryInfo newSoPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
		 BeanUtils.copyProperties(oldSoPackageDeliveryInfo, newSoPackageDeliveryInfo);
		 newSoPackageDeliveryInfo.setId(null);
		 newSoPackageDeliveryInfo.setPackageId(newPackageId);
		 if(opSoPackageDeliveryInfoMapper.insert(newSoPackageDeliveryInfo) == 0 ) {
			 throw new OperationException("OP0004", "插入新包裹配送信息失败");
		 }
		 
		return newSoPackageDeliveryInfo;
	}

	/**
	 * Moves the requested quantities from old package SKUs (matched by id) into new SKUs of the
	 * new package. Example: old quantity 5, requested 2 gives a new SKU of 2 and an old SKU of 3.
	 * Requested 5 deletes the old SKU. The caller's oldSoPackageSkuList is rewritten to the SKUs
	 * that remain.
	 */
	private List<OpSoPackageSku> splitSoPackageSku(List<OpSoPackageSku> oldSoPackageSkuList, OpSoPackage newSoPackage, List<OpSoPackageSkuVO> newPackageSkuParamsList) {
		List<OpSoPackageSku> newSoPackageSkuList = new ArrayList<>();
		// 注意 _ 开头的变量为不能对入参进行直接修改 影响用户
		List<OpSoPackageSku> _oldSoPackageSkuList = new ArrayList<>();
		List<Long> _oldSoPackageSkuIdList = new ArrayList<>();

		for (OpSoPackageSku oldSoPackageSku : oldSoPackageSkuList) {
			for (OpSoPackageSkuVO paramsSku : newPackageSkuParamsList) {
				if (!oldSoPackageSku.getId().equals(paramsSku.getId())) {
					continue;
				}
				// 数量等于零表示不用拆出新包裹 旧包裹并不做修改 相当于无操作
				if (paramsSku.getQuantity().compareTo(0) <= 0 ) {
					if(!_oldSoPackageSkuIdList.contains(oldSoPackageSku.getId())) {
						_oldSoPackageSkuList.add(oldSoPackageSku);
						_oldSoPackageSkuIdList.add(oldSoPackageSku.getId());
					}
					continue;
				}
				// 制造新包裹商品
				OpSoPackageSku newSoPackageSku = new OpSoPackageSku();
				BeanUtils.copyProperties(oldSoPackageSku, newSoPackageSku);

				newSoPackageSku.setId(null);
				newSoPackageSku.setCode(null);
				// Both references keep the old SKU code so the new SKU can be traced back to where
				// it came from.
				newSoPackageSku.setOriginOccupyRefCode(oldSoPackageSku.getCode());
				newSoPackageSku.setPackageId(newSoPackage.getId());
				newSoPackageSku.setQuantity(paramsSku.getQuantity());
				newSoPackageSku.setSourceCode(oldSoPackageSku.getCode());
				reCalculateSkuAmount(newSoPackageSku);
				if (opSoPackageSkuMapper.insert(newSoPackageSku) == 0) {
					throw new OperationException("OP0004", "新增新商品失败");
				}

				newSoPackageSku.setCode(OpSoPackageUtil.generatePackageSkuCode(newSoPackage.getCode(),
						opSoPackageSkuMapper.findMaxSoPackageSkuCode(newSoPackage.getCode())));
				if (opSoPackageSkuMapper.updateByPrimaryKey(newSoPackageSku) == 0) {
					throw new OperationException("OP0004", "更新新商品失败");
				}

				// 复制新包裹商品 数量相等则删除旧包裹商品 数量小于则扣除旧包裹商品数量
				// 最后留下来的是旧包裹的商品数据
				if (oldSoPackageSku.getQuantity().equals(paramsSku.getQuantity())) {
					// A fully moved SKU is not added to the kept list, so moving every SKU fully
					// leaves that list empty.
					if (opSoPackageSkuMapper.deleteByPrimaryKey(oldSoPackageSku.getId()) == 0) {
						throw new OperationException("OP0004", "删除旧商品失败");
					}
				} else {
					oldSoPackageSku.setQuantity(oldSoPackageSku.getQuantity() - paramsSku.getQuantity());
					reCalculateSkuAmount(oldSoPackageSku);
					if (opSoPackageSkuMapper.updateByPrimaryKey(oldSoPackageSku) == 0) {
						throw new OperationException("OP0004", "更新旧商品失败");
					}
					_oldSoPackageSkuList.add(oldSoPackageSku);
				}
				//更新带定制项的包裹商品 和商品做绑定
				if(oldSoPackageSku.getCustomizationPrice() != null ) {
					OpSoPackageSkuCustomizeExample example = new OpSoPackageSkuCustomizeExample();
					// Every customization row bound to the old SKU is rebound to the new SKU, even
					// when part of the old SKU stays behind.
					example.createCriteria().andPackageSkuIdEqualTo(oldSoPackageSku.getId());
					List<OpSoPackageSkuCustomize> opSoPackageSkuCustomizeList = opSoPackageSkuCustomizeMapper.selectByExample(example);
					for (OpSoPackageSkuCustomize opSoPackageSkuCustomize : opSoPackageSkuCustomizeList) {
						opSoPackageSkuCustomize.setPackageSkuId(newSoPackageSku.getId());
						opSoPackageSkuCustomizeMapper.updateByPrimaryKey(opSoPackageSkuCustomize);
					}
				}
				newSoPackageSkuList.add(newSoPackageSku);
			}
		}

		// At least one SKU must remain in the old package.
		if(_oldSoPackageSkuList.isEmpty()) {
			throw new OperationException("OP0004", "不能把旧包裹商品全部移动到新包裹");
		}
		
		// 老包裹的商品列表更新为缩减后的 用于后续老包裹金额更新
		oldSoPackageSkuList.clear();
		oldSoPackageSkuList.addAll(_oldSoPackageSkuList);

		_oldSoPackageSkuList.clear();
		return newSoPackageSkuList;
	}
	
	@Override
    @Transactional
    public Boolean handPackage(Long packageId) {
		OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(packageId);
		if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)) {
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND);
			//同时变更订单状态为强制审核
			OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSoPackage.getSalesOrderId());
			opSalesOrder.setIsForceAudit(1);
			opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
		} else if ((opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE))) {
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
		}else {
			throw new OperationException("99999","包裹状态不可挂起,请刷新页面");
		}
		return opSoPackageMapper.updateByPrimaryKey(opSoPackage) > 0;
	}

	@Override
    @Transactional
    public Boolean cancelHandPackage(Long packageId) {
		OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(packageId);
		if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
			//将订单的强制审核状态取消--需要判断订单下所有包裹都不是待审核状态
			//获取订单下所有包裹
			OpSoPackageExample example = new OpSoPackageExample();
			example.createCriteria().andSalesOrderIdEqualTo(opSoPackage.getSalesOrderId());
			List<OpSoPackage> list = opSoPackageMapper.selectByExample(example);
			// Forced audit is cleared only when no other package of the same order is still in
			// DEFAULT_HAND.
			boolean update = true;
			for (OpSoPackage opSoPackage1 : list) {
				if (!opSoPackage.getId().equals(opSoPackage1.getId())) {
					if (opSoPackage1.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
						update = false;
					}
				}
			}
			//更新强制审核标识
			if (update) {
				OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSoPackage.getSalesOrderId());
				opSalesOrder.setIsForceAudit(0);
				opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
			}
		} else if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
			opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
		}
		OpProduceTaskEntityExample example = new OpProduceTaskEntityExample();
		example.createCriteria().andPackageCodeEqualTo(opSoPackage.getCode());
		List<OpProduceTaskEntity> list = opProduceTaskEntityMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(list)){
			for(OpProduceTaskEntity entity : list){
				// Every produce task with this package code is set to ALREADY_CANCEL, whatever its
				// current status.
				changeStatus(entity.getId(), ProduceTaskStatusEnum.ALREADY_CANCEL);
			}
		}
		return opSoPackageMapper.updateByPrimaryKey(opSoPackage) > 0;
	}

	private Boolean changeStatus(Long taskId, ProduceTaskStatusEnum status){
		OpProduceTaskEntityExample example = new OpProduceTaskEntityExample();
		example.createCriteria()
				.andIdEqualTo(taskId);
		OpProduceTaskEntity entity = new OpProduceTaskEntity();
		entity.setStatus(status.getId());
		entity.setUpdateTime(new Date());
		// The selective update writes only the status and update time of the matched task.
		return opProduceTaskEntityMapper.updateByExampleSelective(entity,example) > 0;
	}

    @Transactional
	@Override
	public boolean packageReceived(Long packageId){
		OpSoPackageVO packageVO = this.findSoPackageVOByPackageId(packageId,false);
		// Only a package waiting for receipt can be marked received. Otherwise the error reports
		// its current status name.
		if(!OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE.equals(packageVO.getPackageStatus())){
			throw new OperationException("OP0004",String.format("包裹当前状态[%s]",packageVO.getPackageStatusName()));
		}

		updatePackageStatus(Collections.singletonList(packageId),
				OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE,
				OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);

		return true;
	}
	
	@Override
	@Transactional
	public Boolean mergePackage(long sourcePackageId, String targetPackageCode) {
		if(EmptyUtil.isEmpty(sourcePackageId)) {
			throw new OperationException("OP0001","sourcePackageId 参数为空");
		}
		if(EmptyUtil.isEmpty(targetPackageCode)) {
			throw new OperationException("OP0001","targetPackageCode 参数为空");
		}
		String lockKey = "lock:wmsOp:mergePackage:"+sourcePackageId;
		boolean locked = false;
		try {
			
			// Waits up to one second for the lock. The key holds only the source package id, so
			// merges of the same source run one at a time; two different sources merging into one
			// target do not share a key.
			Boolean getLock = redisDistributLock.tryLock(lockKey, 1L, TimeUnit.SECONDS);
			if(!getLock) {
				//获取锁失败
				log.info("获取锁失败   false");
				throw new OperationException("OP0004","请稍后重试!");
			}
			locked = true;

			//业务校验
			OpSoPackage sourceSoPackage = findSoPackageById(sourcePackageId);
			if(EmptyUtil.isEmpty(sourceSoPackage)) {
				throw new OperationException("OP0004","匹配不到源包裹信息");
			}
			OpSoPackage targetSoPackage = findSoPackageByPackageCode(targetPackageCode);
			if(EmptyUtil.isEmpty(targetSoPackage)) {
				throw new OperationException("OP0004","匹配不到目标包裹信息");
			}
			
			//是否同为海淘或者非海淘
			int sourceCrossFlag = sourceSoPackage.getCrossBorderFlag() == null ?0:sourceSoPackage.getCrossBorderFlag();
			int targetCrossFlag = targetSoPackage.getCrossBorderFlag() == null ?0:targetSoPackage.getCrossBorderFlag();
			// A null flag counts as 0, meaning not cross-border. Any positive value counts as
			// cross-border, so two different positive flags still pass this check.
			if ((sourceCrossFlag == 0 && targetCrossFlag > 0) || (sourceCrossFlag > 0 && targetCrossFlag == 0)) {
				throw new OperationException("OP0004","源包裹和目标包裹必须同是海淘或者非海淘");
			}
			//不是同一个包裹
			if((sourceSoPackage.getId()).equals(targetSoPackage.getId())) {
				throw new OperationException("OP0004","源包裹和目标包裹是同一个包裹");
			}
			//源包裹的状态  目标包裹的状态
			if(!sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) && !sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) && !sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) && !sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
				throw new OperationException("OP0004","源包裹必须是初始状态或者是待制单状态");
			}
			if(!targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) && !targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) && !targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) && !targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
				throw new OperationException("OP0004","目标包裹必须是初始状态或者是待制单状态");
			}
			//同属于一个订单
			if(!sourceSoPackage.getSalesOrderId().equals(targetSoPackage.getSalesOrderId())) {
				throw new OperationException("OP0004","源包裹和目标包裹不属于同一个订单");
			}
			//来自同一个配送仓
			if(!sourceSoPackage.getDispatchWarehouseCode().equals(targetSoPackage.getDispatchWarehouseCode())) {
				throw new OperationException("OP0004","源包裹配送仓库和目标包裹配送仓库必须一致");
			}
			//查找出两个包裹的所有商品信息
			List<OpSoPackageSku> sourceSoPackageSkuList = findSoPackageSkuByPackageId(sourceSoPackage.getId());
			if(CollectionUtils.isEmpty(sourceSoPackageSkuList)) {
				throw new OperationException("OP0004","源包裹下没有任何商品信息");
			}
			List<OpSoPackageSku> targetSoPackageSkuList = findSoPackageSkuByPackageId(targetSoPackage.getId());
			if(CollectionUtils.isEmpty(targetSoPackageSkuList)) {
				throw new OperationException("OP0004","目标包裹下没有任何商品信息");
			}
			
			OpSalesOrder salesOrder = findSalesOrderById(sourceSoPackage.getSalesOrderId());
			if(EmptyUtil.isEmpty(salesOrder)) {
				throw new OperationException("OP0004","匹配不到订单");
			}
			//待审单/已审单
			if(!salesOrder.getSalesOrderStatus().equals(10) && !salesOrder.getSalesOrderStatus().equals(11)) {
				throw new OperationException("OP0004","只有待审单状态或已审单状态的订单包裹可以合并");
			}
			//取消装车单
			OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
			cond.setPackageCode(sourceSoPackage.getCode());
			cond.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
			opDispatchBillService.cancelOpDispatchBillPackRefByCond(cond);
			
			cond = new OpDispatchBillPackRefCond();
			cond.setPackageCode(targetPackageCode);
			cond.setCancelFlag(OpDispatchBillPackRefVO.CANCEL_FLAG_NO);
			opDispatchBillService.cancelOpDispatchBillPackRefByCond(cond);
			//包裹商品合并
			//释放源包裹和目标包裹库存
			List<SStockReleaseDTO> releaseList = new ArrayList<>();
			List<SStockOccupyDTO> occupyList = new ArrayList<>();
			buildWhRelease(releaseList, sourceSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
			buildWhRelease(releaseList, targetSoPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
			//源包裹合并到目标包裹中
			mergeSoPackageSku(sourceSoPackageSkuList,targetSoPackage,targetSoPackageSkuList);
			mergeSoPackageDeliveryInfo(sourceSoPackage.getId(),targetSoPackage.getId());
			mergeSoPackageCard(sourceSoPackage.getId(),targetSoPackage.getId());
			mergeSoPackage(sourceSoPackage.getId());
			//目标包裹仓库不变
			if(sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND) || targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)) {
				targetSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND);
			}
			if(sourceSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND) || targetSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
				targetSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_MAKE_HAND);
			}
			updateOpSoPackage(targetSoPackage);
			//传入的是targetSoPackageSkuList的所有code及其原占用code
			List<String> occupyRefCodes = new ArrayList<>();
			targetSoPackageSkuList.forEach( v -> {
				occupyRefCodes.add(v.getCode());
				if(EmptyUtil.isNotEmpty(v.getOriginOccupyRefCode())) {
					occupyRefCodes.add(v.getOriginOccupyRefCode());
				}
			});
			Map<String, Integer> occupyDTOMap = getOccupyDTOMapByRefCodes(occupyRefCodes);
			//占用目标包裹库存
			buildWhOccupy(occupyList, targetSoPackageSkuList, targetSoPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT,occupyDTOMap );
			
			// Occupying without releasing anything is rejected. If both lists are empty, stock is
			// not touched at all. A release with nothing to occupy also skips the stock call.
			if(CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)) {
				throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
			}
			if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)) {
				//预占
				preOccupyAfterRelease(occupyList, releaseList);
				// Release and occupy go in one call, and it runs last. Any earlier exception rolls
				// back the package changes before stock is touched. A failure here becomes an
				// OperationException, which is unchecked, so the transaction also rolls back.
				ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyList, releaseList);
				if(serviceResp.isFailure()) {
					throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
				}
			}
			
		}catch (Exception e) {
			throw e;
		}finally {
			//释放锁
			if (locked) {
				redisDistributLock.unLock(lockKey);
			}
		}
		return true;
	}

	@Override
	@Transactional
	@Deprecated
	public Boolean singleMakePackage(long packageId, String batchNo) throws Exception {
		// Turns a false result into an exception so the transaction rolls back.
		if(!makePackage(packageId,batchNo)) {
			throw new OperationException("OP0004","制单失败:"+packageId);
		}
		return true;
	}
	
	@Override
	@Transactional
	public int updatePackageInfoForMakeOrder(List<String> packageCodes,
			String physicalWarehouseCode,String batchNo) {
		Date now = DateUtil.getNow();
		OpSoPackage updateInfo = new OpSoPackage();
		// Kept null so the selective update does not write the package type.
		updateInfo.setPackageType(null);
		updateInfo.setPhysicalWarehouseCode(physicalWarehouseCode);
		// The cross-border flag is set only for these four physical warehouses. For any other
		// code, the stored flag is left unchanged. A null warehouse code throws here.
		if(physicalWarehouseCode.equals("WH20250047")){
			updateInfo.setCrossBorderFlag(HaiTaoPackageTypeEnum.GZGJ.getCode());
		}else if(physicalWarehouseCode.equals("WH02840060")) {
			updateInfo.setCrossBorderFlag(HaiTaoPackageTypeEnum.SZEMTZY.getCode());
		}else if(physicalWarehouseCode.equals("WH10730079")) {
			updateInfo.setCrossBorderFlag(HaiTaoPackageTypeEnum.SHWS.getCode());
		}else if(physicalWarehouseCode.equals("WH00610084")) {
			updateInfo.setCrossBorderFlag(HaiTaoPackageTypeEnum.BJWS.getCode());
		}
		//海关默认订单状态
		updateInfo.setGaojetOrderStatus(HaiTaoPckageDeclarationStatusEnum.PENDINGDECLARATION.getCode());
		updateInfo.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
		updateInfo.setOrderMakeTime(now);
		updateInfo.setBatchNo(batchNo);
		//兼容老代码调用
		if(EmptyUtil.isEmpty(batchNo)) {
			// Older callers pass no batch number, so a 14-digit timestamp (year down to seconds)
			// from the same time as orderMakeTime is used instead.
			updateInfo.setBatchNo(DateUtil.format(now, "yyyyMMddHHmmss"));
		}
		OpSoPackageExample example = new OpSoPackageExample();
		// Only packages still in WAITING_MAKE are updated. The returned row count can be lower
		// than packageCodes.size(), which lets callers spot packages that were skipped.
		example.createCriteria()
		.andCodeIn(packageCodes)
		.andPackageStatusEqualTo(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
		return opSoPackageMapper.updateByExampleSelective(updateInfo, example);
	}
	
	/**
	 * A null or empty id list returns 0 and writes nothing. Otherwise the method returns 1 no
	 * matter how many rows changed. Null fields in updateInfo are not written, because both
	 * updates are selective.
	 */
	@Override
	public int batchUpdatePackageInfo(OpSoPackageVO updateInfo,List<Long> packageIdList) {
		//包裹批量执行
		if(packageIdList!=null && !packageIdList.isEmpty()) {
			//计划发货时间
			OpSoPackage update = new OpSoPackage();
			update.setPackageType(null);
			update.setPlanedDeliveryDate(updateInfo.getPlanedDeliveryDate());
			OpSoPackageExample example = new OpSoPackageExample();
			example.createCriteria()
			.andIdIn(packageIdList);
			opSoPackageMapper.updateByExampleSelective(update, example);
			//快递类型
			OpSoPackageDeliveryInfo deliveryUpdate = new OpSoPackageDeliveryInfo();
			deliveryUpdate.setExpressType(updateInfo.getExpressType());
			OpSoPackageDeliveryInfoExample deliveryExample = new OpSoPackageDeliveryInfoExample();
			deliveryExample.createCriteria()
			.andPackageIdIn(packageIdList);
			opSoPackageDeliveryInfoMapper.updateByExampleSelective(deliveryUpdate, deliveryExample);
			return 1;
		}
		return 0;
	}

	@Override
	@Transactional
	public boolean makePackageCustomization(long packageId, String batchNo, String dispatchPhyWhCode) throws Exception {
		OpSoPackageVO packageVO = this.findSoPackageVOByPackageId(packageId, true);
		// Only WAITING_MAKE packages may be made. The order is fixed: allot stock into the
		// dispatch warehouse, then occupy it, then make the order.
		if(!OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(packageVO.getPackageStatus())){
			throw new OperationException("OP0004", 
					String.format("[%s]包裹状态[%s]!",packageVO.getCode(),packageVO.getPackageStatusName()));
		}
		//创建调拨单
		this.createAllotByPackage(packageVO, dispatchPhyWhCode);
		//包裹占用
		this.customOccupy(packageVO);
		//做包裹
		opMakeOrderService.makeOrderForCustomization(packageVO.getCode(), dispatchPhyWhCode);
		return true;
	}
	
	private void createAllotByPackage(OpSoPackageVO packageVO, String dispatchPhyWhCode) throws Exception {
		//获取指定物理仓下默认的入库良品仓
		WhWarehouseVO warehouse = sWhInfoService.findDefaultInNondefectiveWarehouseByPhyWhCode(dispatchPhyWhCode);
		if(NullUtil.isNull(warehouse)){
			throw new OperationException("OP0004", 
					String.format("[%s]未设置默认入库良品仓", dispatchPhyWhCode));
		}
		String targetWarehouseCode = packageVO.getDispatchWarehouseCode();
		String sourceWarehouseCode = warehouse.getCode();
		//如果默认发货仓与收货仓相同,不创建调拨单
		if(sourceWarehouseCode.equals(targetWarehouseCode)) {
			return;
		}
		//是否同一逻辑分组
		boolean ischannelAlt = sWhInfoService.isWarehouseInSameWarehouseGroup(sourceWarehouseCode, targetWarehouseCode);
		// Allots are only created between warehouses in the same logical group.
		if(!ischannelAlt) {
			throw new OperationException("OP0004", 
					String.format("[%s][%s]不是同一逻辑仓分组", sourceWarehouseCode, targetWarehouseCode));
		}
		//调拨单可能已经存在
		WhAllotRcdVO allotRcd = sWhAllotService.findAllotRcdByTypeAndReferenceCode(WhAllotRcdVO.TYPE_NORMAL, packageVO.getCode(), false);
		// An allot already referencing this package code is reused, so a retry does not create a
		// second one.
		if(NullUtil.isNotNull(allotRcd)) {
			return;
		}
		//生成调拨单数据
		BigDecimal totalParcelPrice = new BigDecimal(0);
		List<WhAllotRcdSku> whAllotRcdSkuList = new ArrayList<>();
		List<String> skuCodes = new ArrayList<>();
		for(OpSoPackageSkuVO packageSkuVO:packageVO.getOpSoPackageSkuVOList()) {
			skuCodes.add(packageSkuVO.getSkuCode());
		}
		Map<String, PcsSkuVO> skuMap = this.findSkuMapByCodes(skuCodes, false);
		for(OpSoPackageSkuVO packageSkuVO:packageVO.getOpSoPackageSkuVOList()) {
			PcsSkuVO skuVO = skuMap.get(packageSkuVO.getSkuCode());
			// Only customization SKUs are allotted, with the package line quantity. A package with
			// none is rejected instead of producing an empty allot.
			if(this.isCustomizationSku(skuVO)){
				//有效的定制商品
				WhAllotRcdSku rcdSku = new WhAllotRcdSku();
				rcdSku.setSkuCode(packageSkuVO.getSkuCode());
				rcdSku.setQuantity(packageSkuVO.getQuantity());
				whAllotRcdSkuList.add(rcdSku);
			}
		}
		if(EmptyUtil.isEmpty(whAllotRcdSkuList)) {
			throw new OperationException("OP0004", "调拨失败，无定制商品!");
		}
		WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
		whAllotRcd.setReferenceCode(packageVO.getCode());
		whAllotRcd.setAllotType(WhAllotRcdVO.TYPE_NORMAL); 
		whAllotRcd.setSourceWarehouseCode(sourceWarehouseCode);
		whAllotRcd.setTargetWarehouseCode(targetWarehouseCode);
		whAllotRcd.setRemark("定制调拨:"+packageVO.getCode());
		whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
		whAllotRcd.setNoSyncOtherPlatform(true);
		whAllotRcd.setCreateUserId(1);
		//创建调拨单数据
		sWhAllotService.createAllotRcd(whAllotRcd);
	}

    /**
     * <p>
     *  自定义商品专用占用
     * </p>
     *
     */
    @SuppressWarnings("unused")
	private boolean customOccupy(OpSoPackageVO packageVO) {
        OpSalesOrder salesOrder = findSalesOrderById(packageVO.getSalesOrderId());
        List<String> skuCodes = new ArrayList<>();
        for(OpSoPackageSkuVO packageSkuVO : packageVO.getOpSoPackageSkuVOList()) {
            skuCodes.add(packageSkuVO.getSkuCode());
        }
        // The order type decides the occupy type. Types 1, 4, 11 and 13 map to sales-out, 2 to
        // change-out, and 3 to the WhCommandVO sales-out constant. Any other type throws before
        // anything is occupied.
        Integer occupyType = null;
        if(salesOrder.getSalesOrderType().equals(1) || salesOrder.getSalesOrderType().equals(4)) {
        	occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        }else if(salesOrder.getSalesOrderType().equals(2)) {
        	occupyType = WhInvOccupyVO.TYPE_CHANGE_OUT;
        }else if(salesOrder.getSalesOrderType().equals(3)) {
        	occupyType = WhCommandVO.TYPE_SALES_OUT;
        }else if(salesOrder.getSalesOrderType().equals(11)) {
        	occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        }else if(salesOrder.getSalesOrderType().equals(13)){
        	occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
        }else {
        	throw new OperationException("OP0004", "订单类型错误,无法生成占用");
        }
        Map<String,PcsSkuVO> skuMap = findSkuMapByCodes(skuCodes, false);
        List<String> referenceCodes = new ArrayList<>();
        List<WhInvOccupyVO> customOccupyList = new ArrayList<>();
        for(OpSoPackageSkuVO packageSkuVO : packageVO.getOpSoPackageSkuVOList()) {
            PcsSkuVO skuVO = skuMap.get(packageSkuVO.getSkuCode());
            // A SKU code missing from the lookup map gives null, which isCustomizationSku treats
            // as not customizable, so that line is skipped.
            if(isCustomizationSku(skuVO)) {
                referenceCodes.add(packageSkuVO.getCode());
                WhInvOccupyVO whInvOccupy = new WhInvOccupyVO();
                whInvOccupy.setWarehouseCode(packageVO.getDispatchWarehouseCode());
                whInvOccupy.setOccupyType(occupyType);
                whInvOccupy.setReferenceCode(packageSkuVO.getCode());
                whInvOccupy.setSkuCode(packageSkuVO.getSkuCode());
                whInvOccupy.setQuantity(packageSkuVO.getQuantity());
                customOccupyList.add(whInvOccupy);
            }
        }
        // Only customizable SKUs produce occupy records. If there are none, no stock service call
        // is made and the method still returns true.
        if(EmptyUtil.isNotEmpty(referenceCodes)) {
            List<WhInvOccupyVO> existOccupyList = whStockService.getWhInvOccupy(referenceCodes);
            Set<String> existKeys = new HashSet<>();
            if(EmptyUtil.isNotEmpty(existOccupyList)) {
                for(WhInvOccupyVO occupy : existOccupyList) {
                    existKeys.add(occupy.getReferenceCode());
                }
            }
            // Drops any entry whose reference code (the package SKU code) already has an occupy
            // record, so running this again for the same package does not occupy the same stock
            // twice.
            Iterator<WhInvOccupyVO> it = customOccupyList.iterator();
            while(it.hasNext()) {
                WhInvOccupyVO occupy = it.next();
                if(existKeys.contains(occupy.getReferenceCode())) {
                    it.remove();
                }
            }
            // Every candidate may already be occupied, so occupy is called only when something is
            // left.
            if(EmptyUtil.isNotEmpty(customOccupyList)) {
                whStockService.occupy(customOccupyList);
            }
        }
        return true;
    }

    @Override
    public List<OpSoPackageSku> listOpSoPackageSkuByPackageIds(List<Long> packageIds) {
        // An empty or null id list returns an empty list without querying, so the IN condition is
        // never built from an empty list.
        if (CollectionUtils.isEmpty(packageIds)) {
            return Collections.emptyList();
        }
        OpSoPackageSkuExample example = new OpSoPackageSkuExample();
        example.createCriteria().andPackageIdIn(packageIds);
        return opSoPackageSkuMapper.selectByExample(example);
    }

    @Override
    @Transactional
    @Deprecated
    public Boolean singleMakePackageQuick(long packageId, String batchNo, Long operatorId) throws Exception {
        // A false result is turned into an exception so the surrounding transaction rolls back.
        if (!makePackageQuick(packageId, batchNo, operatorId)) throw new OperationException("OP0004", "制单失败:" + packageId);
        return true;
    }
    
    @Override
    @Transactional
    public Boolean singleMakePackageEBill(String batchNo, PackageInfo pi) throws Exception {
        // A false result is turned into an exception so the surrounding transaction rolls back.
        if (!makePackageEBill(batchNo, pi)) throw new OperationException("OP0004", "制单失败:" + pi.getPackageId());
        return true;
    }

    private boolean isCustomizationSku(PcsSkuVO skuVO) {
        // True only when the VO and its canCustomize flag are both non-null and the flag equals 1.
        if(NullUtil.isNotNull(skuVO) && NullUtil.isNotNull(skuVO.getCanCustomize()) && skuVO.getCanCustomize() == 1) return true;
        return false;
    }

    /**
     * The map is keyed by SKU code, so if the service returns the same code twice, the later entry
     * wins. An empty code list skips the remote call and returns an empty map.
     */
    private Map<String,PcsSkuVO> findSkuMapByCodes(List<String> codes,boolean cascade) {
        Map<String,PcsSkuVO> map = new HashMap<>();
        if(EmptyUtil.isNotEmpty(codes)) {
            List<PcsSkuVO> list = mcPcsSkuService.findSkuByCodes(codes, cascade);
            if(EmptyUtil.isNotEmpty(list)) {
                for(PcsSkuVO skuVO : list) {
                    map.put(skuVO.getCode(), skuVO);
                }
            }
        }
        return map;
    }

    @Override
    public List<OpSoPackageSku> findCanCancelProductBySalesId(Long salesId) {
        return opSoPackageSkuMapper.findCanCancelProductBySalesId(salesId);
    }
	
	@Override
    @Transactional
	public void saveScmEntityOperationLog(Long operatorId,String operatorName,Integer operationType,String operationDesc,String entityClazz,String entityId) {
		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
		// When no operator id is given, the record is attributed to operator 0 with the name "系统".
		if(EmptyUtil.isNotEmpty(operatorId)) {
			commEntityOpRcd.setOperatorId(operatorId);
			commEntityOpRcd.setOperatorName(operatorName);
		}else {
			commEntityOpRcd.setOperatorId(Long.valueOf(0));
			commEntityOpRcd.setOperatorName("系统");
		}
		commEntityOpRcd.setOperationType(operationType);
		commEntityOpRcd.setOperationDesc(operationDesc);
		commEntityOpRcd.setEntityName(entityClazz);
		commEntityOpRcd.setEntityId(entityId);
		commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}
	
	@Override
    @Transactional
	public void saveStockPackage(OpSoPackage soPackage) throws Exception {
		
		// The flag is set on the passed object before the update, so the caller's object shows it
		// as stocked even if the update then fails.
		soPackage.setIsStock(1);
		//更新包裹
		if(opSoPackageMapper.updateByPrimaryKey(soPackage) == 0) {
			throw new OperationException("OP0004", "更新包裹状态失败");
		}
	}

    /***
      * @Description 获得最终要去的物理仓
     * @param  soPackage
     * @return
     */
    public List<WhDistrictPhysicalWarehouseVO> findFinalPhysicalWareHouse(OpSoPackage soPackage) throws Exception {

        List<WhDistrictPhysicalWarehouseVO> whDistrictPhysicalWarehouseVOList = new ArrayList<>();
        //判断如果是跨境仓,用固定的物理仓编码
        if (soPackage.getCrossBorderFlag() == 1){
            WhDistrictPhysicalWarehouseVO vo =new WhDistrictPhysicalWarehouseVO();
            vo.setPhysicalWarehouseCode("WH20250047");
            whDistrictPhysicalWarehouseVOList.add(vo);
        }else {
            //获得区域id
            OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = findSoPackageDeliveryInfoVOByPackageId(soPackage.getId());
            // With no delivery info, districtId stays null and is passed as is to the district
            // query.
            Long districtId = null;
            if (EmptyUtil.isNotEmpty(opSoPackageDeliveryInfoVO)) {
                districtId = opSoPackageDeliveryInfoVO.getDistrictId();
            }
            // 1.查询逻辑仓下是否有可发货的物理仓
            List<WhPhysicalWarehouseVO> whPhysicalWarehouseVOList = sWhInfoService.findPhysicalWarehouseByWarehouseCode(soPackage.getDispatchWarehouseCode());
            // A logical warehouse with no physical warehouse under it cannot ship, so this fails
            // early.
            if (EmptyUtil.isEmpty(whPhysicalWarehouseVOList)) {
                throw new OperationException("OP0004", "该包裹逻辑仓没有可发货的物理仓");
            }
            List<String> physicalCodes = new ArrayList<>();
            for (WhPhysicalWarehouseVO whPhysicalWarehouseVO : whPhysicalWarehouseVOList) {
                String physicalCode = whPhysicalWarehouseVO.getCode();
                // Entries without a code are left out of the district query.
                if (EmptyUtil.isNotEmpty(physicalCode)) {
                    physicalCodes.add(physicalCode);
                }
            }
            // 2.查询具体可发货的物理仓
            whDistrictPhysicalWarehouseVOList = sWhInfoService.findDistrictPyWarehouseByCodeAndDistrictId(physicalCodes, districtId);
        }
        return whDistrictPhysicalWarehouseVOList;
    }

    @Override
    public List<OpSoPackage> packagePhysicalWarehouse(Long packageId) throws Exception {
        OpSoPackage soPackage = findSoPackageById(packageId);
        List<OpSoPackage> opSoPackageList = new ArrayList<>();
        if (EmptyUtil.isEmpty(soPackage.getDispatchWarehouseCode())) {
            throw new OperationException("OP0004", "包裹的发货仓为空");
        }
        WhWarehouseVO whWarehouse = sWhInfoService.findWarehouseByCode(soPackage.getDispatchWarehouseCode());
        List<String> skuCodes = new ArrayList<>();
        Map<String, Integer> skuQuantityMap = new HashMap<>();
        //取出每个sku对应的数量
        List<OpSoPackageSku> opSoPackageSkuList = findSoPackageSkuByPackageId(soPackage.getId());
        if (EmptyUtil.isNotEmpty(opSoPackageSkuList)) {
            for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());
                // JIT SKUs in these categories are never counted for stock. Each later loop over
                // the SKUs repeats this filter, so the loops must stay in step.
                if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336 || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307))  {
                    continue;
                }
                OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
                // JIT SKUs of category 119 or in jitSkuExcludeMap are skipped only when the
                // dispatch warehouse is not online.
                if ((opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode())) || (opSoPackageSku.getIsJit().equals(1) && jitSkuExcludeMap.get(opSoPackageSku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))){
                    continue;
                }
                skuCodes.add(opSoPackageSku.getSkuCode());
                // A SKU code listed twice keeps only the quantity of its last row.
                skuQuantityMap.put(opSoPackageSku.getSkuCode(), opSoPackageSku.getQuantity());
            }
        }
        // With nothing to allocate, the package is returned with its physical warehouse left as it
        // was.
        if (EmptyUtil.isEmpty(skuCodes)) {
            opSoPackageList.add(soPackage);
            return opSoPackageList;
        }
        Map<String, Map<String, Integer>> needSplitPackageMap = new HashMap<>();
        Map<String, Integer> physicalWarehouseSkuMap = new HashMap<>();
        Map<String, Integer> allSkuQuantity = new HashMap<>();
        boolean canQuantityIsEnough = false;
        boolean isSplitPackage = false;
        boolean isInsufficient = false;
        String physicalWarehouseCode = null;
        //取出所有匹配的物理仓
        List<WhDistrictPhysicalWarehouseVO> whDistrictPhysicalWarehouseVOList = findFinalPhysicalWareHouse(soPackage);
        if (EmptyUtil.isEmpty(whDistrictPhysicalWarehouseVOList)) {
            saveScmEntityOperationLog(null, null,2, "制单OMS异常没有找到可发货物理仓,包裹号："+soPackage.getCode(), "OpSalesOrderInnerServiceImpl",soPackage.getId().toString());
            throw new OperationException("OP0004", "该包裹逻辑仓和区县ID没有可优先发货的物理仓");
        }
        // Candidates are tried in the order findFinalPhysicalWareHouse returns them. The first one
        // that covers every counted SKU wins.
        for (WhDistrictPhysicalWarehouseVO WhDistrictPhysicalWarehouseVO1 : whDistrictPhysicalWarehouseVOList) {
            Map<String, Integer> physicalWarehouseSkuMap1 = new HashMap<>();
            physicalWarehouseCode = WhDistrictPhysicalWarehouseVO1.getPhysicalWarehouseCode();
            PhyWhStockCond cond = new PhyWhStockCond();
            cond.setPhysicalWarehouseCode(WhDistrictPhysicalWarehouseVO1.getPhysicalWarehouseCode());
            cond.setSkuCodes(skuCodes);
            // Stock is read in the commodity status of the dispatch logical warehouse.
            cond.setSkuStatus(whWarehouse.getCommodityStatus());
            List<PhyWhStockVO> phyWhStockVOList = sWhWmsSkuStockService.findPhyWhStockByCond(cond);
            if (EmptyUtil.isNotEmpty(phyWhStockVOList)) {
                for (PhyWhStockVO phyWhStockVO : phyWhStockVOList) {
                    if (phyWhStockVO.getCanUseQuantity() > 0) {
                        // allSkuQuantity adds up usable stock across warehouses, while
                        // physicalWarehouseSkuMap keeps the latest warehouse's figure. For
                        // example, SKU A with 3 in W1 and 2 in W2 gives allSkuQuantity 5 and
                        // physicalWarehouseSkuMap 2 after W2.
                        if (physicalWarehouseSkuMap.get(phyWhStockVO.getSkuCode()) != null) {
                            allSkuQuantity.put(phyWhStockVO.getSkuCode(), allSkuQuantity.get(phyWhStockVO.getSkuCode()) + phyWhStockVO.getCanUseQuantity());
                        } else {
                            allSkuQuantity.put(phyWhStockVO.getSkuCode(), phyWhStockVO.getCanUseQuantity());
                        }
                        physicalWarehouseSkuMap.put(phyWhStockVO.getSkuCode(), phyWhStockVO.getCanUseQuantity());
                        // Holds this warehouse's stock only. It becomes the contents of a split
                        // package for this warehouse.
                        physicalWarehouseSkuMap1.put(phyWhStockVO.getSkuCode(), phyWhStockVO.getCanUseQuantity());
                    } else {
                        // One stock row with no usable quantity sends the whole package to the
                        // fixed warehouse when the group type is 1. The candidates not yet tried
                        // are abandoned.
                        WhWarehouseVO whWarehouseVO = sWhInfoService.findWarehouseAndGroupByWarehouseCode(soPackage.getDispatchWarehouseCode());
                        if (whWarehouseVO.getWarehouseGroupType() == 1) {
                            soPackage.setPhysicalWarehouseCode("WH10580083");
                            opSoPackageList.add(soPackage);
                            return opSoPackageList;
                        }
                    }
                }
                for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                    Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());
                    if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336 || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307)) {
                        continue;
                    }
                    OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
                    if ((opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode())) || (opSoPackageSku.getIsJit().equals(1) && jitSkuExcludeMap.get(opSoPackageSku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))){
                        continue;
                    }
                    // A single short SKU marks this warehouse as unable to ship the package alone.
                    if (physicalWarehouseSkuMap.get(opSoPackageSku.getSkuCode()) < skuQuantityMap.get(opSoPackageSku.getSkuCode())) {
                        canQuantityIsEnough = false;
                        break;
                    }
                    canQuantityIsEnough = true;
                }
                if (canQuantityIsEnough) {
                    soPackage.setPhysicalWarehouseCode(WhDistrictPhysicalWarehouseVO1.getPhysicalWarehouseCode());
                    opSoPackageList.add(soPackage);
                    return opSoPackageList;
                } else {
                    // Only warehouses that returned stock rows are recorded for splitting.
                    needSplitPackageMap.put(WhDistrictPhysicalWarehouseVO1.getPhysicalWarehouseCode(), physicalWarehouseSkuMap1);
                }
            }
        }
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());
            if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336 || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307)) {
                continue;
            }
            OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
            if ((opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode())) || (opSoPackageSku.getIsJit().equals(1) && jitSkuExcludeMap.get(opSoPackageSku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))){
                continue;
            }
            // The check compares the total across all candidates with the demand. One short SKU
            // makes the order insufficient, and no split happens.
            if (allSkuQuantity.get(opSoPackageSku.getSkuCode()) < skuQuantityMap.get(opSoPackageSku.getSkuCode())) {
                isInsufficient = true;
                isSplitPackage = false;
                break;
            }
            // physicalWarehouseCode still holds the last candidate iterated, so the original
            // package keeps that warehouse.
            soPackage.setPhysicalWarehouseCode(physicalWarehouseCode);
            isInsufficient = false;
            isSplitPackage = true;
        }
        if (isSplitPackage) {
            // The loop returns at the end of its first eligible SKU. The split therefore runs
            // once, driven by that SKU's total and demand.
            for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());
                if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336 || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307)) {
                    continue;
                }
                OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
                if (opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode())) {
                    continue;
                }
                //提前取出sku的总数量,总数量小于需求量时直接退出拆分
                Integer allQuantity = allSkuQuantity.get(opSoPackageSku.getSkuCode());
                OpSplitPackageVO opSplitPackageVO = new OpSplitPackageVO();
                opSplitPackageVO.setPackageId(soPackage.getId());
                // needSplitPackageMap is a HashMap, so split packages are created in no guaranteed
                // warehouse order.
                for (Map.Entry<String, Map<String, Integer>> entry : needSplitPackageMap.entrySet()) {
                    // Split packages stop being created once the running total of this SKU falls
                    // below its demand.
                    if (allQuantity < skuQuantityMap.get(opSoPackageSku.getSkuCode())) {
                        break;
                    }
                    List<OpSoPackageSkuVO> splitPackageSkuVOList = new ArrayList<>();
                    for (Map.Entry<String, Integer> map : entry.getValue().entrySet()) {
                        OpSoPackageSkuVO skuVO = new OpSoPackageSkuVO();
                        skuVO.setSkuCode(map.getKey());
                        skuVO.setQuantity(map.getValue());
                        splitPackageSkuVOList.add(skuVO);
                        //从总数中减去刚加入拆分包裹的数量
                        allQuantity = allSkuQuantity.get(opSoPackageSku.getSkuCode()) - map.getValue();
                    }
                    opSplitPackageVO.setSplitPackageSkuVOList(splitPackageSkuVOList);
                    // Each split package takes this warehouse's full usable quantity of every SKU
                    // stocked there, then gets this warehouse as its physical warehouse.
                    OpSoPackage newPackage = splitPackageNew(opSplitPackageVO);
                    newPackage.setPhysicalWarehouseCode(entry.getKey());
                    opSoPackageList.add(newPackage);
                }
                // The original package is always added last, after its split packages.
                opSoPackageList.add(soPackage);
                return opSoPackageList;
            }
        }
        //库存不足时使用默认物理仓
        if (isInsufficient) {
            WhWarehouseVO whWarehouseVO = sWhInfoService.findWarehouseAndGroupByWarehouseCode(soPackage.getDispatchWarehouseCode());
            if (whWarehouseVO.getWarehouseGroupType() == 1) {
                soPackage.setPhysicalWarehouseCode("WH10580083");
                opSoPackageList.add(soPackage);
                return  opSoPackageList;
            }
            throw new OperationException("OP0005", "制单包裹缺货");
        }
        return opSoPackageList;
    }

    @Override
    @Deprecated
    @Transactional
    public Boolean makePackage(long packageId, String batchNo) throws Exception {
        // A null physical warehouse makes the private overload run the allocation in
        // packagePhysicalWarehouse. This public method is the transaction boundary for the whole
        // run.
        return makePackage(packageId, batchNo, null);
    }

    @Deprecated
    private Boolean makePackage(long packageId, String batchNo, String dispatchPhysicalWarehouseCode) throws Exception {
        log.warn("制单开始：" + packageId);
        List<OpSoPackage> opSoPackageList =  null;
        // A given physical warehouse skips allocation, so no stock check or split happens.
        if (EmptyUtil.isNotEmpty(dispatchPhysicalWarehouseCode)) {
            OpSoPackage soPackage = this.findSoPackageById(packageId);
            soPackage.setPhysicalWarehouseCode(dispatchPhysicalWarehouseCode);
            opSoPackageList = new ArrayList<>();
            opSoPackageList.add(soPackage);
        } else {
            opSoPackageList = packagePhysicalWarehouse(packageId);
        }
        // This also catches the empty list returned by packagePhysicalWarehouse when neither flag
        // is set.
        if (EmptyUtil.isEmpty(opSoPackageList)) {
            throw new OperationException("OP0004", "制单异常");
        }
        for (OpSoPackage opSoPackage : opSoPackageList) {
            if (EmptyUtil.isEmpty(opSoPackage)) {
                throw new OperationException("OP0004", "根据ID找不到包裹");
            } else if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)) {
                throw new OperationException("OP0004", "初始状态包裹无法制单");
            } else if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE) || opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)) {
                throw new OperationException("OP0004", "已发货的包裹无法制单");
            } else {
                // Delivery info is looked up by the original packageId. Split packages therefore
                // share the original's express type.
                OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoVOByPackageId(packageId);
                if (!EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO)) {
                    if (opSoPackageDeliveryInfoVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SHOP)) {
                        WhPhysicalWarehouseVO whPhysicalWarehouse;
                        if (EmptyUtil.isEmpty(opSoPackage.getPhysicalWarehouseCode())) {
                            List<WhPhysicalWarehouseVO> whPhysicalWarehouseVOList = sWhInfoService.findPhysicalWarehouseByWarehouseCode(opSoPackage.getDispatchWarehouseCode());
                            // Without an assigned physical warehouse, the dispatch warehouse must
                            // map to exactly one physical warehouse.
                            if (EmptyUtil.isEmpty(whPhysicalWarehouseVOList) || whPhysicalWarehouseVOList.size() > 1) {
                                throw new OperationException("OP0004", "没有找到发货物理仓或找到多个发货物理仓");
                            }
                            whPhysicalWarehouse = whPhysicalWarehouseVOList.get(0);
                            opSoPackage.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
                        } else {
                            whPhysicalWarehouse = sWhInfoService.findPhysicalWarehouseByCode(opSoPackage.getPhysicalWarehouseCode());
                        }
                        // Shop delivery is rejected when the physical warehouse is flagged online
                        // (isOnline == 1).
                        if (whPhysicalWarehouse != null && whPhysicalWarehouse.getIsOnline() != null && whPhysicalWarehouse.getIsOnline() == 1) {
                            throw new OperationException("OP0004", "店送订单不能在物理仓发货");
                        }
                    }
                    if (opSoPackageDeliveryInfoVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_LAND)) {
                        // A failure in autoMatchPackage is recorded in the TMS exception log and
                        // swallowed, so making continues.
                        try {
                            autoMatchPackage(opSoPackage.getId(),opSoPackage.getPhysicalWarehouseCode(), opSoPackageList);
                        } catch (Exception e) {
                            String desc = e.getMessage();
                            tsTmsLogisticsCompanyService.saveTmsLogException(opSoPackage.getCode(),desc);
                            e.printStackTrace();
                        }
                    }
                }
                OpSalesOrder salesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
                if (EmptyUtil.isEmpty(salesOrder)) {
                    throw new OperationException("OP0004", "匹配不到订单");
                }
                // Only sales order statuses 10 and 11 may be made, as the error text states.
                if (!salesOrder.getSalesOrderStatus().equals(10) && !salesOrder.getSalesOrderStatus().equals(11)) {
                    throw new OperationException("OP0004", "[" + salesOrder.getCode() + "]只有待审单状态或已审单状态的订单包裹可以制单");
                }
                if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)) {
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
                    opSoPackage.setOrderMakeTime(DateUtil.getNow());
                    opSoPackage.setAutoMake(1);
                    // Without a batch number, the current time is used as a 14-digit
                    // yyyyMMddHHmmss string.
                    opSoPackage.setBatchNo(EmptyUtil.isEmpty(batchNo) ? DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmss") : batchNo);
                    // Zero updated rows means the package row was not written. Making stops before
                    // any command is created.
                    if (opSoPackageMapper.updateByPrimaryKey(opSoPackage) == 0) {
                        throw new OperationException("OP0004", "更新包裹状态失败");
                    }
                    this.createCommandAfterReleaseByPackage(opSoPackage, salesOrder, false);
                } else {
                    throw new OperationException("OP0004", "包裹状态异常,无法制单");
                }
            }
        }
        return true;
	}

    @Override
    @Transactional
    public Boolean makePackageQuick(long packageId, String batchNo, Long operatorId) throws Exception {
        List<OpSoPackage> opSoPackageList = packagePhysicalWarehouse(packageId);
        if (EmptyUtil.isNotEmpty(opSoPackageList)) {
            for (OpSoPackage opSoPackage : opSoPackageList) {
                if (EmptyUtil.isEmpty(opSoPackage)) {
                    throw new OperationException("OP0004", "根据ID找不到包裹");
                }
                // Only PACKAGE_STATUS_WAITING_MAKE gets through. The default and shipped statuses
                // have their own messages; any other status reaches the generic error in the else
                // branch.
                if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)) {
                    throw new OperationException("OP0004", "初始状态包裹无法制单");
                }
                if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
                        || opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)) {
                    throw new OperationException("OP0004", "已发货的包裹无法制单");
                }

                OpSalesOrder salesOrder = findSalesOrderById(opSoPackage.getSalesOrderId());
                if (EmptyUtil.isEmpty(salesOrder)) {
                    throw new OperationException("OP0004", "匹配不到订单");
                }
                // Only sales order statuses 10 and 11 may be made; any other value, including
                // another valid status, is rejected.
                if (!salesOrder.getSalesOrderStatus().equals(10)
                        && !salesOrder.getSalesOrderStatus().equals(11)) {
                    throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以制单");
                }

                if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)) {
                    //发货流程
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
                    opSoPackage.setOrderMakeTime(DateUtil.getNow());
                    opSoPackage.setDeliveryTime(DateUtil.getNow());
                    // The default batch number is the current time to the second, 14 digits, so
                    // packages made in the same second share it.
                    opSoPackage.setBatchNo(EmptyUtil.isEmpty(batchNo) ? DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmss") : batchNo);

                    //成功场景之 更新包裹
                    int countTemp = opSoPackageMapper.updateByPrimaryKey(opSoPackage);
                    // A zero row count means the package row was not updated. Throwing here stops
                    // the points and command steps from running for a package that was never
                    // saved.
                    if (countTemp == 0) {
                        throw new OperationException("OP0004", "更新包裹状态失败");
                    }
                    this.addPointBySO(opSoPackage, salesOrder);
                    // operatorId is set after updateByPrimaryKey, so that update does not store
                    // it; it only travels into createCommandAfterReleaseByPackage.
                    opSoPackage.setOperatorId(operatorId);
                    createCommandAfterReleaseByPackage(opSoPackage, salesOrder, true);
                } else {
                    throw new OperationException("OP0004", "包裹状态异常,无法制单");
                }

            }
        }
        // An empty or null package list returns true without doing anything; failures only show up
        // as exceptions.
        return true;
    }

    @Deprecated
    private Boolean autoMatchPackage(long packageId, String physicalWarehouseCode, List<OpSoPackage> opSoPackageList) throws Exception {
        BigDecimal packageAmount;
        OpSoPackage opSoPackage = this.findSoPackageById(packageId);
        OpSalesOrder opSalesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
        MemberVO opMemberVO = memberQueryService.getByCode(opSalesOrder.getMemberCode());
        List<OpSoPackageSku> opSoPackageSkuList = this.findSoPackageSkuByPackageId(opSoPackage.getId());//包裹的sku列表
        List<String> skuCodes = new ArrayList<>();
        Integer packageAmount1 = 0;
        if (EmptyUtil.isNotEmpty(opSoPackageSkuList)) {
            opSoPackage.setOpSoPackageSkus(opSoPackageSkuList);
            for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList
                    ) {
                skuCodes.add(opSoPackageSku.getSkuCode());
                // Each line total is cut to its whole part before summing, so totals of 19.99 and
                // 5.50 give 24, which line 122 turns into 24.00, not 25.49.
                packageAmount1 = packageAmount1 + opSoPackageSku.getTotalPrice().intValue();
            }
        }
        packageAmount = new BigDecimal(packageAmount1).setScale(2, BigDecimal.ROUND_HALF_UP);
        //获取包裹的所属区域
        OpSoPackageDeliveryInfo opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoByPackageId(packageId);
        if (EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO)) {
            throw new OperationException("OP0004", "包裹的配送信息为空");
        }
        CommDistrict commDistrict = commAddressService.findDistrictById(opSoPackageDeliveryInfoVO.getDistrictId().intValue());
        if (EmptyUtil.isEmpty(commDistrict)) {
            throw new OperationException("OP0004", "包裹的区域信息为空");
        }
        CommProvince commProvince = commAddressService.findProvinceByDistrictId(opSoPackageDeliveryInfoVO.getDistrictId().intValue());
        if (EmptyUtil.isEmpty(commDistrict)) {
            throw new OperationException("OP0004", "包裹的省份信息为空");
        }
        //获取特殊规则
        ServiceResp<List<TmsLogisticsBasicRuleVO>> resp = tsTmsLogisticsCompanyService.findLogisticsBasicRuleVO(Long.valueOf(2), true);
        if (!resp.isSuccess()) {
            throw new OperationException(resp.getRespCode(), resp.getRespMsg());
        }

        // Special rules split by specialType. Type 2 rules only build the exclusion lists, and
        // type 1 rules pick an express type. All exclusions are gathered in a first pass so that a
        // type 1 match can be checked against every one of them.
        List<TmsLogisticsBasicRuleVO> tmsLogisticsSpecialRuleVOList = resp.getBean();
        log.warn("匹配特殊规则，规则数量：" + tmsLogisticsSpecialRuleVOList.size());
        List<List<String>> expressTypes = new ArrayList<>();//存放不在范围内的快递方式（将要被剔除的快递方式）
        if (EmptyUtil.isNotEmpty(tmsLogisticsSpecialRuleVOList)) {
            for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsSpecialRuleVOList
                    ) {
                if (tmsLogisticsBasicRuleVO.getSpecialType() == 2) {
                    expressTypes.add(Arrays.asList(tmsLogisticsBasicRuleVO.getExpressTypes().split(",")));
                }
            }

        }

        log.warn("匹配特殊规则，剔除的快递类型：" + expressTypes.size());
        String finalExpressType = "";//特殊规则最终快递方式
        if (EmptyUtil.isNotEmpty(tmsLogisticsSpecialRuleVOList)) {
            for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsSpecialRuleVOList
                    ) {
                if (tmsLogisticsBasicRuleVO.getSpecialType() == 1) {
                    List<TmsLogisticsRuleValueSpecialVO> tmsLogisticsRuleValueSpecialVOList = tmsLogisticsBasicRuleVO.getTmsLogisticsRuleValueSpecialVOList();
                    List<String> salesOrderTypeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplySalesOrderType().split(","));
                    List<String> channelCodeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplyChannelCode().split(","));
                    // Order type and channel are matched as exact strings after splitting on
                    // commas, so spaces around the commas in the rule stop a match.
                    if (salesOrderTypeList.contains(opSalesOrder.getSalesOrderType().toString()) && channelCodeList.contains(opSalesOrder.getChannelCode()) && EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVOList)) {
                        Boolean flag = checkSpecialRule(tmsLogisticsRuleValueSpecialVOList, skuCodes, opSoPackage, commDistrict, packageAmount);
                        log.warn("匹配特殊规则，检查特殊规则正确：" + flag);
                        if (flag) {
                            //返回最终快递方式
                            finalExpressType = tmsLogisticsBasicRuleVO.getExpressTypes();
                            log.warn("匹配特殊规则，最终快递方式：" + finalExpressType);
                            //判断是否包含之前已经试算剔除的快递方式
                            if (EmptyUtil.isNotEmpty(expressTypes)) {
                                for (int i = 0; i < expressTypes.size(); i++) {
                                    // Each excluded list holds single comma-split values, so only
                                    // a rule whose express type is exactly one of those values
                                    // counts as excluded.
                                    if (expressTypes.get(i).contains(finalExpressType)) {
                                        throw new OperationException("OP0002", "剔除的配送方式包含匹配的配送方式");
                                    }
                                }
                            }
                            if (EmptyUtil.isNotEmpty(finalExpressType)) {
                                //判断可配送区域是否能包含包裹的配送区域
                                List<String> districtList = findRegionList(Long.parseLong(finalExpressType), opSoPackageDeliveryInfoVO.getDistrictId());
                                // Region, pickup weekday and origin warehouse must all cover the
                                // package. A failure throws instead of trying the next rule.
                                if (!districtList.contains(opSoPackageDeliveryInfoVO.getDistrictId().toString())) {
                                    throw new OperationException("OP0004", "匹配结果的可配送区域无法覆盖包裹的配送区域" + opSoPackage.getCode());
                                }
                                //判断可揽件日期能否包含包裹发货日期
                                String week = DateUtils.dateToWeek(DateUtils.dateToYMD(opSoPackage.getPlanedDeliveryDate()));
                                // The weekday name from DateUtils.dateToWeek must use the same
                                // form as the entries of this list, or every date fails.
                                List<String> weekList = findPackageDateList(Long.parseLong(finalExpressType));
                                if (!weekList.contains(week)) {
                                    throw new OperationException("OP0004", "匹配结果的可揽件日期无法覆盖包裹发货日期" + opSoPackage.getCode());

                                }
                                //判断始发仓是否和包裹的物理仓一致
                                String phyCode = findPhyWarehouseCode(Long.parseLong(finalExpressType));
                                // physicalWarehouseCode must not be null, since equals is called
                                // on it.
                                if (!physicalWarehouseCode.equals(phyCode)) {
                                    throw new OperationException("OP0004", "匹配结果的始发仓无法覆盖包裹的物理仓" + opSoPackage.getCode());

                                }
                                //修改快递
                                log.warn("匹配特殊规则，最终修改快递:" + finalExpressType);
                                opSoPackageDeliveryInfoVO.setExpressType(Integer.parseInt(finalExpressType));
                                opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, opSoPackageDeliveryInfoVO, null);
                                // The first matching special rule wins and skips the basic rules
                                // entirely.
                                return true;
                            }

                        }
                    }

                }
            }
        }
        ServiceResp<List<TmsLogisticsBasicRuleVO>> resp1 = tsTmsLogisticsCompanyService.findLogisticsBasicRuleVO(Long.valueOf(1), true);//按照优先级排序
        if (!resp1.isSuccess()) {
            throw new OperationException(resp1.getRespCode(), resp1.getRespMsg());
        }

        List<TmsLogisticsBasicRuleVO> tmsLogisticsBasicRuleVOList = resp1.getBean();

        if (EmptyUtil.isNotEmpty(tmsLogisticsBasicRuleVOList)) {
            // Sorts the returned list in place by priority ascending, with rules that have no
            // priority tried last.
            tmsLogisticsBasicRuleVOList.sort(Comparator.comparing(TmsLogisticsBasicRuleVO::getPriority, Comparator.nullsLast(Integer::compareTo)));
            for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsBasicRuleVOList
                    ) {
                List<TmsLogisticsRuleValueVO> tmsLogisticsRuleValueVOList = tmsLogisticsBasicRuleVO.getTmsLogisticsRuleValueVOList();
                List<String> salesOrderTypeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplySalesOrderType().split(","));
                List<String> channelCodeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplyChannelCode().split(","));
                if (salesOrderTypeList.contains(opSalesOrder.getSalesOrderType().toString()) && channelCodeList.contains(opSalesOrder.getChannelCode())) {
                    //检查规则是否成立
                    finalExpressType = checkBasicRule(tmsLogisticsRuleValueVOList, tmsLogisticsBasicRuleVO, opSoPackage, opMemberVO, commProvince, packageAmount, physicalWarehouseCode);
                    //判断是否包含之前已经试算剔除的快递方式
                    if (EmptyUtil.isNotEmpty(expressTypes)) {
                        for (List<String> excludedTypes : expressTypes) {
                            if (excludedTypes.contains(finalExpressType)) {
                                throw new OperationException("OP0002", "剔除的配送方式包含匹配的配送方式");
                            }
                        }
                    }
                    if (EmptyUtil.isNotEmpty(finalExpressType)) {
                        //判断可配送区域是否能包含包裹的配送区域
                        List<String> districtList = findRegionList(Long.parseLong(finalExpressType), opSoPackageDeliveryInfoVO.getDistrictId());
                        if (!districtList.contains(opSoPackageDeliveryInfoVO.getDistrictId().toString())) {
                            throw new OperationException("OP0004", "匹配结果的可配送区域无法覆盖包裹的配送区域" + opSoPackage.getCode());
                        }
                        //判断可揽件日期能否包含包裹发货日期
                        String week = DateUtils.dateToWeek(DateUtils.dateToYMD(opSoPackage.getPlanedDeliveryDate()));
                        List<String> weekList = findPackageDateList(Long.parseLong(finalExpressType));
                        if (!weekList.contains(week)) {
                            throw new OperationException("OP0004", "匹配结果的可揽件日期无法覆盖包裹发货日期" + opSoPackage.getCode());

                        }
                        //判断始发仓是否和包裹的物理仓一致
                        String phyCode = findPhyWarehouseCode(Long.parseLong(finalExpressType));
                        if (!physicalWarehouseCode.equals(phyCode)) {
                            throw new OperationException("OP0004", "匹配结果的始发仓无法覆盖包裹的物理仓" + opSoPackage.getCode());

                        }
                        //修改快递
                        opSoPackageDeliveryInfoVO.setExpressType(Integer.parseInt(finalExpressType));
                        opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, opSoPackageDeliveryInfoVO, null);
                        return true;
                    }
                }
            }
        }
        // Returns true whether or not any rule matched, so a caller cannot tell a changed express
        // type from no change.
        return true;
    }

    //包裹计划发货日期是否在2019年8月1日至8月8日之间
    private boolean isUpdateExpressForSF(OpSoPackage soPackage) {
        Calendar start = Calendar.getInstance();
        start.set(2019,7, 1);
        Calendar end = Calendar.getInstance();
        end.set(2019,7, 8);
        Calendar.getInstance();

        // Start and end come from Calendar.getInstance, so they keep the current time of day and
        // milliseconds; the window edges move with the time of the call. The end bound is
        // exclusive.
        if (soPackage.getPlanedDeliveryDate().getTime() >= start.getTime().getTime()
                && soPackage.getPlanedDeliveryDate().getTime() < end.getTime().getTime()) {
            return true;
        }
        return false;
    }

    /**
     * Picks the express type for a package and may persist it. An assigned express is returned as
     * is, type 2 may switch to 12, and otherwise specialType 1 rules are tried before the
     * prioritised basic rules. It returns null when the package has no SKUs, the first rule list
     * is empty, or no rule yields a type. It throws OperationException when delivery info or
     * district is missing, a rule fetch fails, a matched type is excluded, or the matched type
     * cannot cover the district, weekday or warehouse.
     */
    @Override
    @Deprecated
    public Integer computePackageDeliveryType(OpSoPackageVO soPackage, OpSalesOrder opSalesOrder,MemberVO opMember) throws Exception {
        //初始化输入参数
        OpSoPackage opSoPackage = (OpSoPackage)BeanUtil.buildFrom(soPackage, OpSoPackage.class );
        String physicalWarehouseCode = soPackage.getPhysicalWarehouseCode();
        OpSoPackageDeliveryInfo opSoPackageDeliveryInfoVO = (OpSoPackageDeliveryInfo)BeanUtil.buildFrom(soPackage.getOpSoPackageDeliveryInfo(), OpSoPackageDeliveryInfo.class);
        if(EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO)){
            throw new  OperationException("OP0004","包裹的配送信息为空");
        }
        if (soPackage.getIsAssignExpress()){
            return opSoPackageDeliveryInfoVO.getExpressType();
        }
        // The comparison unboxes the express type, so it must be set. The dispatch bill is updated
        // before returning so it matches type 12.
        if (opSoPackageDeliveryInfoVO.getExpressType() == 2 && isUpdateExpressForSF(opSoPackage)){
            //改为快递类型12，并更新领单
            Integer expressType = 12;
            opSoPackageDeliveryInfoVO.setExpressType(expressType);
            opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, opSoPackageDeliveryInfoVO, null);
            return expressType;
        }
        List<OpSoPackageSku> opSoPackageSkuList = BeanUtil.buildListFrom(soPackage.getOpSoPackageSkuVOList(), OpSoPackageSku.class);
        List<String> skuCodes = new ArrayList<>();
        //非空校验
        if (EmptyUtil.isNotEmpty(opSoPackageSkuList)) {
            //收集包裹的sku编码
            if (EmptyUtil.isNotEmpty(opSoPackageSkuList)) {
                opSoPackage.setOpSoPackageSkus(opSoPackageSkuList);
                for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                    skuCodes.add(opSoPackageSku.getSkuCode());
                }
            }
            //根据sku获取商品价格
            List<String> packageSkuCodes = opSoPackageSkuList.stream().map(OpSoPackageSku::getSkuCode).collect(Collectors.toList());
            List<PcsSkuVO> skuList = mcPcsSkuService.findSkuByCodes(packageSkuCodes);
            // The merge keeps the first entry, so duplicate codes from the SKU service do not make
            // toMap throw IllegalStateException.
            Map<String, PcsSkuVO> skuMap = skuList.stream().collect(Collectors.toMap(PcsSkuVO::getCode, o -> o, (o1, o2) -> o1));
            // A SKU missing from the map or without a sales price adds 0. For example, 12.50 x 3
            // plus an unpriced SKU gives 37.50, and a sum of 19.995 rounds to 20.00.
            BigDecimal packageAmount = opSoPackageSkuList.stream().map(packageSku -> {
                PcsSkuVO sku = skuMap.get(packageSku.getSkuCode());
                if (sku != null && sku.getSalesPrice() != null) {
                    return sku.getSalesPrice().multiply(new BigDecimal(packageSku.getQuantity()));
                } else {
                    return BigDecimal.ZERO;
                }
            }).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_HALF_UP);
            //获取区域信息
            CommDistrict commDistrict = commAddressService.findDistrictById(opSoPackageDeliveryInfoVO.getDistrictId().intValue());
            //区域信息为空
            if (EmptyUtil.isEmpty(commDistrict)) {
                throw new OperationException("OP0004","包裹的区域信息为空");
            }
            //获取省份信息
            CommProvince commProvince = commAddressService.findProvinceByDistrictId(opSoPackageDeliveryInfoVO.getDistrictId().intValue());
            if (EmptyUtil.isEmpty(commDistrict)) {
                throw new OperationException("OP0004","包裹的省份信息为空");
            }
            //获取规则
            ServiceResp<List<TmsLogisticsBasicRuleVO>> resp = tsTmsLogisticsCompanyService.findLogisticsBasicRuleVO(2l, true);
            if (!resp.isSuccess()) {
                throw new OperationException(resp.getRespCode(), resp.getRespMsg());
            }
            List<TmsLogisticsBasicRuleVO> tmsLogisticsSpecialRuleVOList = resp.getBean();
            // The response bean must be non-null because size() is read before the emptiness
            // check.
            log.warn(opSoPackage.getCode()+"匹配特殊规则，规则数量："+tmsLogisticsSpecialRuleVOList.size());
            List<List<String>> expressTypes = new ArrayList<>();
            if (EmptyUtil.isNotEmpty(tmsLogisticsSpecialRuleVOList)) {
                for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsSpecialRuleVOList) {
                    // Exclusions are gathered in a separate pass before any matching, so every
                    // specialType 2 rule counts no matter where it sits in the list relative to
                    // the specialType 1 rules.
                    if (tmsLogisticsBasicRuleVO.getSpecialType() == 2) {
                        List<String> expList = Arrays.asList(tmsLogisticsBasicRuleVO.getExpressTypes().split(","));
                        expressTypes.add(expList);
                    }
                }
            }
            log.warn(opSoPackage.getCode()+"匹配特殊规则，剔除的快递类型："+expressTypes.size());
            String finalExpressType = "";
            // Basic rules are fetched only inside this block, so an empty first rule list skips
            // them and the method returns null.
            if (EmptyUtil.isNotEmpty(tmsLogisticsSpecialRuleVOList)) {
                for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsSpecialRuleVOList) {
                    if (tmsLogisticsBasicRuleVO.getSpecialType() == 1) {
                        List<TmsLogisticsRuleValueSpecialVO> tmsLogisticsRuleValueSpecialVOList = tmsLogisticsBasicRuleVO.getTmsLogisticsRuleValueSpecialVOList();
                        List<String> salesOrderTypeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplySalesOrderType().split(","));
                        List<String> channelCodeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplyChannelCode().split(","));
                        // The rule applies only when both the order type, as a string, and the
                        // channel code appear in its comma lists. For example, "1,3" matches order
                        // type 3 but not 13.
                        if (salesOrderTypeList.contains(opSalesOrder.getSalesOrderType().toString()) && channelCodeList.contains(opSalesOrder.getChannelCode())) {
                            if (EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVOList)) {
                                //获取特殊规则明细，调用方法检查是否匹配
                                OpSalesOrder salesOrder = findSalesOrderById(soPackage.getSalesOrderId());
                                Boolean flag = checkSpecialRule(tmsLogisticsRuleValueSpecialVOList, skuCodes, opSoPackage, commDistrict, salesOrder.getTotalAmount());
                                log.warn(opSoPackage.getCode()+"匹配特殊规则，检查特殊规则正确："+flag );
                                if (flag) {
                                    finalExpressType = tmsLogisticsBasicRuleVO.getExpressTypes();
                                    log.warn(opSoPackage.getCode()+"匹配特殊规则，最终快递方式："+finalExpressType );
                                    //是否包含剔除的
                                    if (EmptyUtil.isNotEmpty(expressTypes)) {
                                        // Finding the matched type in any exclusion list aborts
                                        // the whole computation instead of trying the next rule.
                                        for (int i = 0; i < expressTypes.size(); i++) {
                                            if (expressTypes.get(i).contains(finalExpressType)) {
                                                throw new OperationException("OP0002","剔除的配送方式包含匹配的配送方式");
                                            }
                                        }
                                    }
                                    //是否包含原配送方式的规则
                                    if (CollectionUtils.isNotEmpty(tmsLogisticsBasicRuleVO.getOriginExpressTypes()) && !tmsLogisticsBasicRuleVO.getOriginExpressTypes().contains(opSoPackageDeliveryInfoVO.getExpressType())) {
                                        continue;
                                    }
                                    if (EmptyUtil.isNotEmpty(finalExpressType)) {
                                        //判断快递方式是否可以覆盖包裹的配送区域，发货时间，物理仓
                                        List<String> districtList = findRegionList(Long.parseLong(finalExpressType), opSoPackageDeliveryInfoVO.getDistrictId());
                                        if (!districtList.contains(opSoPackageDeliveryInfoVO.getDistrictId().toString())) {
                                            throw new OperationException("OP0004","匹配结果的可配送区域无法覆盖包裹的配送区域" + opSoPackage.getCode());
                                        }
                                        // The weekday of the planned delivery date must be among
                                        // the pickup days of the matched type.
                                        String week = DateUtils.dateToWeek(DateUtils.dateToYMD(opSoPackage.getPlanedDeliveryDate()));
                                        List<String> weekList = findPackageDateList(Long.parseLong(finalExpressType));
                                        if (!weekList.contains(week)) {
                                            throw new OperationException("OP0004","匹配结果的可揽件日期无法覆盖包裹发货日期" + opSoPackage.getCode());
                                        }
                                        String phyCode = findPhyWarehouseCode(Long.parseLong(finalExpressType));
                                        // The special path skips the warehouse check when the
                                        // package has no warehouse code. The basic path calls
                                        // equals on that code, so there it must be non-null.
                                        if(NullUtil.isNotNull(soPackage.getPhysicalWarehouseCode()) && !soPackage.getPhysicalWarehouseCode().equals(phyCode)){
                                            throw new OperationException("OP0004","匹配结果的始发仓无法覆盖包裹的物理仓" + opSoPackage.getCode());
                                        }
                                        log.warn(opSoPackage.getCode()+"匹配特殊规则，最终修改快递:" +finalExpressType);
                                        // 用于记录日志
                                        Integer oldExpressType = opSoPackageDeliveryInfoVO.getExpressType();
                                        Integer expressType = Integer.parseInt(finalExpressType);
                                        opSoPackageDeliveryInfoVO.setExpressType(expressType);
                                        //更新领单配送方式
                                        opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, opSoPackageDeliveryInfoVO, null);
                                        // 记录日志
                                        modifyDeliveryInfoLog(opSoPackage.getId(), oldExpressType == null ? null : oldExpressType.longValue(), expressType.longValue());
                                        return expressType;
                                    }
                                }
                            }
                        }
                    }
                }
                //没有特殊规则则匹配基础规则
                ServiceResp<List<TmsLogisticsBasicRuleVO>> resp1 = tsTmsLogisticsCompanyService.findLogisticsBasicRuleVO(1l, true);
                log.warn(opSoPackage.getCode()+"匹配基础规则，"+11);
                if (!resp1.isSuccess()) {
                    throw new OperationException(resp1.getRespCode(), resp1.getRespMsg());
                }
                List<TmsLogisticsBasicRuleVO> tmsLogisticsBasicRuleVOList = resp1.getBean();
                if (EmptyUtil.isNotEmpty(tmsLogisticsBasicRuleVOList)) {
                    //按优先级排序后，获取基础规则明细，调用方法检查是否匹配
                    tmsLogisticsBasicRuleVOList.sort(Comparator.comparing(TmsLogisticsBasicRuleVO::getPriority, Comparator.nullsLast(Integer::compareTo)));
                    for(TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsBasicRuleVOList) {
                        List<TmsLogisticsRuleValueVO> tmsLogisticsRuleValueVOList = tmsLogisticsBasicRuleVO.getTmsLogisticsRuleValueVOList();
                        List<String> salesOrderTypeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplySalesOrderType().split(","));
                        List<String> channelCodeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplyChannelCode().split(","));
                        if (salesOrderTypeList.contains(opSalesOrder.getSalesOrderType().toString()) && channelCodeList.contains(opSalesOrder.getChannelCode())) {
                            // This is overwritten for each rule. An empty result falls through the
                            // check below to the next rule.
                            finalExpressType = checkBasicRule(tmsLogisticsRuleValueVOList, tmsLogisticsBasicRuleVO, opSoPackage, opMember, commProvince, packageAmount, physicalWarehouseCode);
                            //是否包含剔除的
                            if (EmptyUtil.isNotEmpty(expressTypes)) {
                                for (List<String> excludedTypes : expressTypes) {
                                    if (excludedTypes.contains(finalExpressType)) {
                                        throw new OperationException("OP0002","剔除的配送方式包含匹配的配送方式");
                                    }
                                }
                            }
                            //是否包含原配送方式的规则
                            if (CollectionUtils.isNotEmpty(tmsLogisticsBasicRuleVO.getOriginExpressTypes()) && !tmsLogisticsBasicRuleVO.getOriginExpressTypes().contains(opSoPackageDeliveryInfoVO.getExpressType())) {
                                continue;
                            }
                            if (EmptyUtil.isNotEmpty(finalExpressType)) {
                                //判断快递方式是否可以覆盖包裹的配送区域，发货时间，物理仓
                                List<String> districtList = findRegionList(Long.parseLong(finalExpressType), opSoPackageDeliveryInfoVO.getDistrictId());
                                if (!districtList.contains(opSoPackageDeliveryInfoVO.getDistrictId().toString())) {
                                    throw new OperationException("OP0004","匹配结果的可配送区域无法覆盖包裹的配送区域" + opSoPackage.getCode());
                                }
                                String week = DateUtils.dateToWeek(DateUtils.dateToYMD(opSoPackage.getPlanedDeliveryDate()));
                                List<String>weekList= findPackageDateList(Long.parseLong(finalExpressType));
                                if (!weekList.contains(week)) {
                                    throw new OperationException("OP0004","匹配结果的可揽件日期无法覆盖包裹发货日期" + opSoPackage.getCode());
                                }
                                String phyCode = findPhyWarehouseCode(Long.parseLong(finalExpressType));
                                if(!physicalWarehouseCode.equals(phyCode)){
                                    throw new OperationException("OP0004","匹配结果的始发仓无法覆盖包裹的物理仓" + opSoPackage.getCode());
                                }
                                Integer expressType = Integer.parseInt(finalExpressType);
                                // 用于记录日志
                                Integer oldExpressType = opSoPackageDeliveryInfoVO.getExpressType();
                                opSoPackageDeliveryInfoVO.setExpressType(expressType);
                                this.modifyDeliveryInfo(opSoPackage, opSoPackageDeliveryInfoVO);
                                // 记录日志
                                modifyDeliveryInfoLog(opSoPackage.getId(), oldExpressType == null ? null : oldExpressType.longValue(), expressType.longValue());
                                return expressType;
                            }
                        }
                    }
                }
            }
        }
        // The caller must handle null, which means no type was decided and nothing was changed.
        return null;
    }
    @Override
    public Integer computePackageDeliveryTypeV2(OpSalesOrderVO opSalesOrder, OpSoPackageVO soPackage, MemberVO opMember) {
        OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfo = soPackage.getOpSoPackageDeliveryInfo();
        if(EmptyUtil.isEmpty(opSoPackageDeliveryInfo)){
            throw new OperationException("OP0004", "包裹的配送信息为空");
        }

        // 匹配指定快递不进行下述处理
        if(Boolean.TRUE.equals(soPackage.getIsAssignExpress())){
            // A package with an assigned express skips the address lookup and rule matching and
            // keeps its current type.
            return opSoPackageDeliveryInfo.getExpressType();
        }

        // 根据区域id获取区域信息
        CommDistrict commDistrict = commAddressService.findDistrictById(opSoPackageDeliveryInfo.getDistrictId().intValue());
        if(EmptyUtil.isEmpty(commDistrict)){
            throw new OperationException("OP0004", "包裹的区域信息为空");
        }
        // 根据地级市id获取城市信息
        CommCity commCity = this.commAddressService.findCityById(commDistrict.getCityId(), false);
        if(EmptyUtil.isEmpty(commCity)){
        	throw new OperationException("OP0004", "包裹的城市信息为空");
        }
        // 根据省份id获取省份信息
        CommProvince commProvince = commAddressService.findProvinceById(commCity.getProvinceId(),false);
        if(EmptyUtil.isEmpty(commProvince)){
            throw new OperationException("OP0004", "包裹的省份信息为空");
        }

        // 该包裹sku商品code
        List<OpSoPackageSkuVO> opSoPackageSkuList = soPackage.getOpSoPackageSkuVOList();
        List<String> packageSkuCodes = opSoPackageSkuList.stream().map(OpSoPackageSkuVO::getSkuCode).collect(Collectors.toList());

        // 获取商品sku信息
        List<PcsSkuVO> skuList = mcPcsSkuService.findSkuByCodes(packageSkuCodes);
        // A SKU code repeated in the package keeps the first catalogue entry.
        Map<String, PcsSkuVO> skuMap = skuList.stream().
                collect(Collectors.toMap(PcsSkuVO::getCode, o -> o, (o1,o2) -> o1));

        // 订单总金额
        BigDecimal orderTotalAmount = opSalesOrder.getTotalAmount();


        WhWmsShelvesSkuInfoCond wmsShelvesSkuInfoCond = new WhWmsShelvesSkuInfoCond();
        wmsShelvesSkuInfoCond.setSkuCodes(packageSkuCodes);
		// Only SKUs that have shelf info get an entry here. SKUs without one count as not
		// air-embargoed at the getOrDefault below.
		List<WhWmsShelvesSkuInfoVO> wmsShelvesSkuInfoList = sWhWmsShelvesSkuInfoService.getSkuInfoByCond(wmsShelvesSkuInfoCond);
		//是否违禁品
		Map<String, Boolean> skuAirContrabandMap = wmsShelvesSkuInfoList
				.stream()
				.collect(Collectors
						.toMap(WhWmsShelvesSkuInfoVO::getSkuCode,
								skuInfo -> YesOrNoEnum.YES.getCode().equals(skuInfo.getAirEmbargo()) ? true : false,
								(o1, o2) -> {
									// When shelf info repeats a SKU code, the last record decides
									// the embargo flag.
									return o2;
								}));


        // 物流规则匹配条件
        TmsLogisticsRuleMatchDto matchCond = new TmsLogisticsRuleMatchDto();
        matchCond.setPackageCode(soPackage.getCode());
        matchCond.setChannelCode(opSalesOrder.getChannelCode());
        matchCond.setSalesOrderType(opSalesOrder.getSalesOrderType());
        matchCond.setOrderType(opSalesOrder.getOrderType());
        matchCond.setExpressType(opSoPackageDeliveryInfo.getExpressType());
        matchCond.setPlanDeliveryDate(soPackage.getPlanedDeliveryDate());
        matchCond.setAmountMoney(orderTotalAmount);
        matchCond.setProvinceId(commProvince.getId().longValue());
        matchCond.setCityId(commCity.getId().longValue());
        if(opMember != null) {
            matchCond.setMemberLevel(opMember.getMemberLevel());
        }

        // 该包裹下每个sku商品匹配条件
        List<TmsLogisticsRuleSkuMatchDto> skuMatchCondList = opSoPackageSkuList.stream().map(packageSku -> {
            TmsLogisticsRuleSkuMatchDto skuMatchCond = new TmsLogisticsRuleSkuMatchDto();
            PcsSkuVO pcsSku = skuMap.get(packageSku.getSkuCode());
            boolean isAirContraband = skuAirContrabandMap.getOrDefault(packageSku.getSkuCode(), false);
            // 禁航条件 and 大家具
            boolean isBigFurniture = OpSoPackage.PACKAGE_TYPE_7.equals(soPackage.getPackageType());

            skuMatchCond.setSkuCode(packageSku.getSkuCode());
            // Every package SKU code is expected to come back from findSkuByCodes, because pcsSku
            // is used without a check.
            skuMatchCond.setSkuCategoryId(pcsSku.getCategoryId());
            skuMatchCond.setIsAirContraband(isAirContraband ? YesOrNoEnum.YES.getCode() : YesOrNoEnum.NO.getCode());
            skuMatchCond.setIsBigFurniture(isBigFurniture ? YesOrNoEnum.YES.getCode() : YesOrNoEnum.NO.getCode());
            return skuMatchCond;
        }).collect(Collectors.toList());

        matchCond.setSkuMatchList(skuMatchCondList);

        TmsLogisticsRuleMatchResultVO matchResult = tsTmsLogisticsRuleService.match(matchCond);

        // 该包裹原先快递信息
        Integer oldExpressType = opSoPackageDeliveryInfo.getExpressType();

        log.info(String.format("包裹[%s]匹配结果[%s][%s]", soPackage.getCode(), matchResult.isMatched(), matchResult.getExpressType()));
        // 若物流规则匹配到物流公司则保存包裹的物流信息
        if ( matchResult.isMatched()
                && NullUtil.isNotNull(matchResult.getExpressType())
                && !matchResult.getExpressType().equals(opSoPackageDeliveryInfo.getExpressType()) ) {
            Integer matchedExpressType = matchResult.getExpressType();
            // Updates the caller's VO in place, so soPackage already carries the new type when
            // this returns.
            opSoPackageDeliveryInfo.setExpressType(matchedExpressType);

            this.modifyDeliveryInfo(BeanUtil.buildFrom(soPackage,OpSoPackage.class), BeanUtil.buildFrom(opSoPackageDeliveryInfo, OpSoPackageDeliveryInfo.class)  );
            // 记录物流信息修改记录
            modifyDeliveryInfoLog(soPackage.getId(),
                    oldExpressType == null ? null : oldExpressType.longValue(),
                    matchedExpressType.longValue());
            return matchedExpressType;
        }

        return oldExpressType;
    }

    /**
     * 包裹物流修改记录
     */
    private void modifyDeliveryInfoLog(Long packageId, Long oldExpressType, Long newExpressType) {
        // Equal old and new types write no record. A null old type always writes one.
        if(oldExpressType != null && oldExpressType.equals(newExpressType)) {
            // 物流不变,不做操作
            return;
        }
        try {
            // 记录修改物流信息
            CommEntityOpRcd opRcd = new CommEntityOpRcd();
            opRcd.setOperatorId(1L);// 操作人id
            opRcd.setOperationType(CommEntityOpRcd.TYPE_UPDATE);// 操作类型
            opRcd.setEntityId(packageId.toString());// 包裹id
            opRcd.setEntityName("OpSoPackage");// 实例名称
            // Empty defaults let an unknown express id log as "[]" instead of failing.
            String oldName = "";
            String newName = "";

            if(oldExpressType != null) {
                WhWmsExpressInfoVO expressInfo = sWhInfoService.findExpressInfoById(oldExpressType);
                if(expressInfo != null) {
                    oldName = expressInfo.getName();
                }
            }
            if(newExpressType != null) {
                WhWmsExpressInfoVO expressInfo = sWhInfoService.findExpressInfoById(newExpressType);
                if(expressInfo != null) {
                    newName = expressInfo.getName();
                }
            }

            opRcd.setOperationDesc(String.format("系统自动修改包快递方式:[%s]->[%s]", oldName, newName));// 描述
            opRcd.setOperationTime(new Date());

            // 记录操作记录
            commEntityOperationRcdService.insertRcd(opRcd);

        } catch (Exception e) {
            // Any failure here is swallowed, so the log record never undoes an express change that
            // was already saved.
            e.printStackTrace();
        }
    }

    /**
     * Returns the physical warehouse code of the first logistics company for the type, or "" when
     * none is found.
     */
    public String findPhyWarehouseCode(long expressType) throws Exception {
        String phyCode = "";
        TmsLogisticsDeliveryCompanyVO companyVOCond = new TmsLogisticsDeliveryCompanyVO();
        // Goes through a string to get an Integer. A long outside the int range throws
        // NumberFormatException.
        companyVOCond.setExpressType(Integer.valueOf(expressType + ""));
        ServiceResp<List<TmsLogisticsDeliveryCompanyVO>> companyVOBeans = tsTmsLogisticsCompanyService.selectLogisticsCompanyList(companyVOCond);
        if(companyVOBeans != null){
            if (CollectionUtils.isNotEmpty(companyVOBeans.getBean())) {
                phyCode = companyVOBeans.getBean().get(0).getPhysicalWarehouseCode();
            }
        }
        return  phyCode;
    }

    /**
     * Returns the first company's packageDate split on commas, so "1,3" gives ["1","3"]. When
     * found, the list is fixed-size. When no company is found, an empty ArrayList comes back.
     */
    public List<String> findPackageDateList(long expressType) throws Exception {
        List<String> packageDateList = new ArrayList<>();
        TmsLogisticsDeliveryCompanyVO companyVOCond = new TmsLogisticsDeliveryCompanyVO();
        companyVOCond.setExpressType(Integer.valueOf(expressType + ""));
        ServiceResp<List<TmsLogisticsDeliveryCompanyVO>> companyVOBeans = tsTmsLogisticsCompanyService.selectLogisticsCompanyList(companyVOCond);
        if(companyVOBeans != null){
            if (CollectionUtils.isNotEmpty(companyVOBeans.getBean())) {
                packageDateList = Arrays.asList(companyVOBeans.getBean().get(0).getPackageDate().split(","));
            }
        }
        return  packageDateList;
    }

    /**
     * 填写商品定制内容
     */
    @Transactional
    @Override
    public boolean savePackageSkuCustomizationContent(OpPackageSkuCustomizationInfo customizationInfo) {

        // Customization is accepted only while the package is in the default or waiting-make
        // status.
        OpSoPackage soPackage = this.findSoPackageById(customizationInfo.getPackageId());
        if (!OpSoPackage.PACKAGE_STATUS_DEFAULT.equals(soPackage.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(soPackage.getPackageStatus())
        ) {
            throw new OperationException("OP0004",
                    String.format("[%s]当前状态包裹无法操作！", OpSoPackageVO.getPackageStatusName(soPackage.getPackageStatus())));
        }
        List<OpSoPackageSku> opSoPackageSkuList = this.findSoPackageSkuByPackageId(soPackage.getId());
        // The package SKU id must belong to this package. Otherwise "数据异常！" is thrown.
        OpSoPackageSku packageSku= opSoPackageSkuList.stream().filter(ps -> ps.getId().equals(customizationInfo.getPackageSkuId()))
                .findFirst().orElseThrow(() -> new OperationException("OP0004","数据异常！"));

        // A quantity of zero or less marks the SKU as cancelled.
        if (packageSku.getQuantity() <= 0) {
            throw new OperationException("OP0004", "商品已取消！");
        }

        // A substring check: any customize type string that contains "4" passes, for example
        // "1,4".
        if (EmptyUtil.isEmpty(packageSku.getCustomizeType()) || !packageSku.getCustomizeType().contains("4")){
            throw new OperationException("OP0004", "商品非打印定制！");
        }

        // Any JIT reference for the package code blocks the call, even one for another SKU.
        // Content can therefore be filled once per package.
        List<WhJitPackageSkuReferenceVO> jitRefList = sWhJitPackageSkuReferenceService.findJitPackageSkuByPackageCode(Collections.singletonList(soPackage.getCode()));
        if (jitRefList != null && !jitRefList.isEmpty()){
        	throw new OperationException("OP0004", "已填写定制内容！");
        }

        // 存定制内容
        OpSoPackageSkuCustomize record = new OpSoPackageSkuCustomize();
        record.setPackageSkuId(customizationInfo.getPackageSkuId());
        record.setCustomDimensionName("绣字内容");
        record.setCustomDimensionValue(customizationInfo.getContent());//绣字内容
        record.setCreateTime(new Date());
        // Inserted before the job is created. The OperationException below is unchecked, so a
        // failed job rolls this row back with the transaction.
        opSoPackageSkuCustomizeMapper.insert(record);

        // 生成定制调拨或生产任务
        WhPackageInvVO whPackageInvVO = new WhPackageInvVO();
        whPackageInvVO.setPackageCode(soPackage.getCode());
        whPackageInvVO.setDispatchWarehouseCode(soPackage.getDispatchWarehouseCode());
        whPackageInvVO.setSkuCode(packageSku.getSkuCode());
        whPackageInvVO.setQuantity(packageSku.getQuantity());
        // The warehouse side receives the content with this prefix. The stored row keeps the raw
        // text.
        whPackageInvVO.setCustomizationContent("For定制内容:" + customizationInfo.getContent());
        whPackageInvVO.setPakcageSkuId(packageSku.getId());
        whPackageInvVO.setPackageSkuCode(packageSku.getCode());
        whPackageInvVO.setPlanedDeliveryDate(soPackage.getPlanedDeliveryDate());
        try {
            sPrdcJobService.createAllotOrPrdcJob(Collections.singletonList(whPackageInvVO));
        } catch (Exception e) {
            throw new OperationException("OP0004", e.getMessage());
        }
        return true;
    }

    /**
     * Lists the distinct delivery-region areas of the first company for the type that match
     * districtId. The list is empty when no company or region is found.
     */
    public List<String> findRegionList(long expressType,Long districtId) throws Exception {
        TmsLogisticsDeliveryCompanyVO companyVOCond = new TmsLogisticsDeliveryCompanyVO();
        companyVOCond.setExpressType(Integer.valueOf(expressType + ""));
        ServiceResp<List<TmsLogisticsDeliveryCompanyVO>> companyVOBeans = tsTmsLogisticsCompanyService.selectLogisticsCompanyList(companyVOCond);
        Set<String> districtIdSet = new HashSet<>();
        if(companyVOBeans != null){
            if (CollectionUtils.isNotEmpty(companyVOBeans.getBean())) {
                TmsLogisticsDeliveryCompanyVO companyVO = companyVOBeans.getBean().get(0);
                TmsLogisticsDeliveryRegionVO cond = new TmsLogisticsDeliveryRegionVO();
                cond.setLogisticsCompanyId(companyVO.getId());
                // The district is matched by its decimal string form, for example 310101L gives
                // "310101".
                cond.setArea(districtId.toString());
                ServiceResp<List<TmsLogisticsDeliveryRegionVO>> tmsLogisticsDeliveryRegionVOResp = tsTmsLogisticsCompanyService.findDeliveryRegionByCond(cond);
                List<TmsLogisticsDeliveryRegionVO> tmsLogisticsDeliveryRegionVOList = tmsLogisticsDeliveryRegionVOResp.getBean();
                if (EmptyUtil.isNotEmpty(tmsLogisticsDeliveryRegionVOList)){
                    for(TmsLogisticsDeliveryRegionVO tmsLogisticsDeliveryRegionVO : tmsLogisticsDeliveryRegionVOList){
                        districtIdSet.add(tmsLogisticsDeliveryRegionVO.getArea());
                    }
                }
            }
        }
        // The set removes duplicate areas, so the order of the returned list is not defined.
        return districtIdSet.stream().collect(Collectors.toList());
    }

    
	/**
	 * 基础类型面单校验规则
	 * 当第一优先级时，需要验证订单的用户等级是否在规则中罗列出来的用户等级白名单中
	 * 当第二优先级时，需要验证订单的物理仓与规则中的物理仓是否一致，并且订单的省一级行政地址是否一致，验证成功后，使用规则中的配送方式进行配送
	 * 当第三优先级时，需要验证订单金额是否在区间内，验证成功后，使用规则中的配送方式进行配送
	 * @throws Exception 
     * @param tmsLogisticsRuleValueVOList 规则值列表
     * @param tmsLogisticsBasicRuleVO 规则
     * @param opSoPackage 包裹
     * @param opMemberVO 会员
     * @param commProvince 省份信息
     * @param packageAmount 订单金额
	 * @param physicalCode 物理仓编码
	 */
    public String checkBasicRule(List<TmsLogisticsRuleValueVO> tmsLogisticsRuleValueVOList, TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO, OpSoPackage opSoPackage,
			MemberVO opMemberVO, CommProvince commProvince, BigDecimal packageAmount,String  physicalCode) throws Exception{
		
		 
		String  finalExpressType = new String();
		
		if(tmsLogisticsBasicRuleVO.getPriority().intValue() == 1  && EmptyUtil.isNotEmpty(tmsLogisticsRuleValueVOList)){//第一优先级，会员等级
			//会员等级的规格值是一一对应
	         for(TmsLogisticsRuleValueVO tmsLogisticsRuleValueVO : tmsLogisticsRuleValueVOList){//逐个获取会员等级白名单
	        	 // ruleValueOne holds a comma-separated list of level codes.
	        	 List<String> memberLevel = Arrays.asList(tmsLogisticsRuleValueVO.getRuleValueOne().split(",")); 
	        	 	String  level = new String();
		         //订单会员等级与规则等级必须一致,取出规则，将规则中的等级罗列出来，对比 订单会员等级
						if(EmptyUtil.isNotEmpty(opMemberVO)){//会员存在，验证等级
								// Member levels -1..3 map to rule codes "1".."5". For example,
								// level 0 becomes "2" and matches a rule value of "2,3". Any other
								// level leaves the code empty, so no rule matches.
								if(opMemberVO.getMemberLevel() == -1){
									level = "1";
								}else if(opMemberVO.getMemberLevel() == 0){
									level = "2";
								}else if(opMemberVO.getMemberLevel() == 1){
									level = "3";
								}else if(opMemberVO.getMemberLevel() == 2){
									level = "4";
								}else if(opMemberVO.getMemberLevel() == 3){
									level = "5";
								}
								//包含当前用户等级
								if(memberLevel.contains(level)){
									finalExpressType = tmsLogisticsRuleValueVO.getExpressType().toString();
									return finalExpressType;
								}
							}
		         	}
			
		}else if(tmsLogisticsBasicRuleVO.getPriority().intValue() == 2  && EmptyUtil.isNotEmpty(tmsLogisticsRuleValueVOList)){//第二优先级，订单省份
			// A priority-2 rule cannot be checked without a physical warehouse, so the whole check
			// fails with OP0002.
			if(EmptyUtil.isEmpty(physicalCode)){//找不到可用物理仓
				throw new OperationException("OP0002","物理仓为空:"+opSoPackage.getCode());
			}
			for(TmsLogisticsRuleValueVO tmsLogisticsRuleValueVO : tmsLogisticsRuleValueVOList){//逐个规则遍历，直到找到合适的
				String  physicalWarehouseCode = tmsLogisticsRuleValueVO.getRuleValueOne();
				//规则中省份的ID
				String provinceId = tmsLogisticsRuleValueVO.getRuleValueTwo();
					//验证物理仓 和省份是否一致
					if(physicalCode.equals(physicalWarehouseCode) && commProvince.getId().toString().equals(provinceId)){
						
						finalExpressType = tmsLogisticsRuleValueVO.getExpressType().toString();
						return finalExpressType;
					}
				}
		}else if(tmsLogisticsBasicRuleVO.getPriority().intValue() == 3  && EmptyUtil.isNotEmpty(tmsLogisticsRuleValueVOList)){//第三优先级，订单金额
			 
			 for(TmsLogisticsRuleValueVO tmsLogisticsRuleValueVO : tmsLogisticsRuleValueVOList){//逐个规则遍历，直到找到合适的
				 
				 // Bounds are rounded half-up to 2 decimals, so "99.995" becomes 100.00.
				 BigDecimal packageAmount1 = new BigDecimal(tmsLogisticsRuleValueVO.getRuleValueOne()).setScale(2,BigDecimal.ROUND_HALF_UP);;
				 BigDecimal packageAmount2 = new BigDecimal(tmsLogisticsRuleValueVO.getRuleValueTwo()).setScale(2,BigDecimal.ROUND_HALF_UP);;
				//订单金额存在于规则的值中
					if(packageAmount.compareTo(packageAmount1) == 1 && (packageAmount.compareTo(packageAmount2) == -1 || packageAmount.compareTo(packageAmount2) == 0 )){
						finalExpressType = tmsLogisticsRuleValueVO.getExpressType().toString();
						return finalExpressType;
					}
				}
		}else{//无规格值的规则，直接获取基础规则配置的配送方式
			finalExpressType = tmsLogisticsBasicRuleVO.getExpressType().toString();
			return finalExpressType;
		}
		// This is reached only when a priority 1 to 3 rule had values but none matched. The string
		// created at the top is returned unchanged.
		return finalExpressType;
		
	}

	/**
	 * 特殊规则校验，满足所有的设置，即为真
	 * 区分非空与空，设为空的会直接跳过
	 * 校验项：商品code、是否大家电、是否可空运、规则分类、省、市、区、
	 * 收货最小日期、收货最大日期、订单最小金额、订单最大金额
	 * 
	 * 核对规则的大类，判断需要核对的每个属性，当前包裹是存在及相等
	 * @param tmsLogisticsRuleValueSpecialVOList 特殊规则列表
	 * @param skuCodes 包裹商品编码
	 * @param opSoPackage 包裹
	 * @param commDistrict 收货区县
	 * @param packageAmount 包裹金额
	 * @return 是否有规则满足
	 * @throws Exception 
	 */
   public Boolean checkSpecialRule(List<TmsLogisticsRuleValueSpecialVO> tmsLogisticsRuleValueSpecialVOList, List<String> skuCodes, OpSoPackage opSoPackage,CommDistrict commDistrict,BigDecimal packageAmount) throws Exception {
		 Boolean flag = false;
		 Boolean isCheck = false ;
		 for(TmsLogisticsRuleValueSpecialVO tmsLogisticsRuleValueSpecialVO:tmsLogisticsRuleValueSpecialVOList ){//匹配规则
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getSkuCode())){//商品不为空,验证该包裹是否含有设置的商品编码
				isCheck = true ;
				boolean isSkuEqu = false;
				for(String skuCode:skuCodes){//所有商品遍历
				    if(skuCode.equals(tmsLogisticsRuleValueSpecialVO.getSkuCode())){//该包裹的任意商品与设置的规则商品一致 
				          isSkuEqu = true;
				          break;
				    }
				}
                if(!isSkuEqu){//商品不一致,跳出，验证下一条规则
                	flag = false;
                	continue;
			    }
			} 
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getIsBigHome())){//判断是否是大家电
				isCheck = true ;
				   if(tmsLogisticsRuleValueSpecialVO.getIsBigHome().intValue() == 1){//勾选了是大家电
					     //包裹类型为大家电
					      if(opSoPackage.getPackageType() != OpSoPackage.PACKAGE_TYPE_7){
					    	  flag = false;
					    	  continue;
					      }
				   } else {//未勾选，而包裹是大家电
					     if(opSoPackage.getPackageType() == OpSoPackage.PACKAGE_TYPE_7){
					    	 flag = false;
					    	  continue;
					     }
				   }
					
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getIsAeronAautical())){//判断是否可空运,包裹中的商品需要验证是否可空运
				isCheck = true ;
				   for(OpSoPackageSku opSoPackageSku:opSoPackage.getOpSoPackageSkus()){//所有商品遍历
				          //查询商品的空运禁运信息
					   WhWmsShelvesSkuInfoVO whWmsShelvesSkuInfo=sWhWmsShelvesSkuInfoService.getSkuInfoByCode(opSoPackageSku.getSkuCode());
					   if(tmsLogisticsRuleValueSpecialVO.getIsAeronAautical().intValue() == 1){//该规则中勾选了可空运
						   if(!EmptyUtil.isEmpty(whWmsShelvesSkuInfo) && !EmptyUtil.isEmpty(whWmsShelvesSkuInfo.getAirEmbargo())){//查出了空运禁运信息
							   flag = true;
					      }else{
							   flag = false;
							   if(whWmsShelvesSkuInfo.getAirEmbargo() != 1){//继续检查下一个商品
									 flag = false;
						    		  continue;
						       }
							   flag = true;
					      }
					   }else{//未勾选可空运
						   // When the rule does not require air transport, SKUs with no embargo
						   // data or with airEmbargo 1 are skipped. The first SKU with another
						   // embargo value passes the rule.
						   if(!EmptyUtil.isNotEmpty(whWmsShelvesSkuInfo) || !EmptyUtil.isNotEmpty(whWmsShelvesSkuInfo.getAirEmbargo())){//未查出空运禁运信息，检查下一个商品
							   continue;
						   }
						   if(whWmsShelvesSkuInfo.getAirEmbargo() == 1){//该商品禁止空运，检查下一个商品
								 flag = false;
					    		  continue;
					       }
						   flag = true;
					   }
					   // The loop stops at the first SKU that is not skipped by continue. That SKU
					   // alone decides the outcome for this rule.
					   break;
			   } 
				   if(!flag){//商品不满足条件
                   	        continue;  
                      }
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getRuleCategory())){
				//查询包裹中的sku分类与规则中的一致，判断存在一个，跳出
				isCheck = true ;
				   for(OpSoPackageSku opSoPackageSku:opSoPackage.getOpSoPackageSkus()){//循环包裹中所有商品
					     //查询商品分类
					     PcsSkuVO pcsSkuVO =  mcPcsSkuService.findByCode(opSoPackageSku.getSkuCode());
					     // The category id is compared as a string, and one matching SKU in the
					     // package is enough.
					     if(tmsLogisticsRuleValueSpecialVO.getRuleCategory().equals(pcsSkuVO.getCategoryId().toString())){//配置的商品分类与当前商品的分类一致，验证成功
					    	       flag = true;
					    	       break;
					     }else{
					    	     flag = false;		    	    
					     }
				   } 
				   if(!flag){//商品不满足条件
                   	        continue;  
                      }
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getProvince())){//判断省	
				            isCheck = true ;
						    // Province and city are resolved from the receiving district and
						    // compared by name, not by id.
						    CommProvince commProvince= commAddressService.findProvinceByDistrictId(commDistrict.getId());
						    String province=commProvince.getName();
				            if(!province.equals(tmsLogisticsRuleValueSpecialVO.getProvince())){
				            	flag = false;
				            	continue;//验证失败，直接不执行下面的代码，下一条规则
				            }
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getCity())){//判断市	
				        isCheck = true ;
				        CommCity commCityVO = commAddressService.findCityById(commDistrict.getCityId(),false);
		                String city=commCityVO.getName();
			            if(!city.equals(tmsLogisticsRuleValueSpecialVO.getCity())){
			            	flag = false;
			            	continue;//验证失败，直接不执行下面的代码，下一条规则
			            }
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getArea())){//判断区县
				        isCheck = true ;
				        String area=commDistrict.getName();
			            if(!area.equals(tmsLogisticsRuleValueSpecialVO.getArea())){
			            	flag = false;
			            	continue;//验证失败，直接不执行下面的代码，下一条规则
			            }
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getBeginDeliveryDate())){//判断收货最小日期
				        isCheck = true ;
				        Date planedDeliveryDate = opSoPackage.getPlanedDeliveryDate();
				         // Both delivery-date bounds are inclusive: a planned date equal to a
				         // bound passes.
				         if(planedDeliveryDate.getTime() < tmsLogisticsRuleValueSpecialVO.getBeginDeliveryDate().getTime()){
				        	 flag = false;
				           	 continue;//验证失败，直接不执行下面的代码，下一条规则
				         }
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getEndDeliveryDate())){//判断收货最大日期
				        isCheck = true ;
				        Date planedDeliveryDate = opSoPackage.getPlanedDeliveryDate();
				         if(planedDeliveryDate.getTime() > tmsLogisticsRuleValueSpecialVO.getEndDeliveryDate().getTime()){
				        	 flag = false;
				        	 continue;//验证失败，直接不执行下面的代码，下一条规则
				         }
			}
			// These defaults are written back into the caller's rule objects. After them both
			// amounts are always non-empty, so the amount check below always runs and every rule
			// that reaches the end counts as checked.
			if(tmsLogisticsRuleValueSpecialVO.getMinAmount() == null){
				tmsLogisticsRuleValueSpecialVO.setMinAmount(BigDecimal.ZERO);
			}
			if(tmsLogisticsRuleValueSpecialVO.getMaxAmount() == null){
				tmsLogisticsRuleValueSpecialVO.setMaxAmount(BigDecimal.valueOf(Double.MAX_VALUE));
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getMinAmount()) || EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getMaxAmount())){//判断订单金额大小	
				            isCheck = true ;
				            if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getMinAmount()) && EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getMaxAmount())){//最大金额，最小金额均存在
				            	// The accepted range is [min, max): a package equal to max fails.
				            	// With min 0 and max 500, 0 passes and 500 fails.
				            	if(packageAmount.compareTo(tmsLogisticsRuleValueSpecialVO.getMaxAmount()) > 0 ||packageAmount.compareTo(tmsLogisticsRuleValueSpecialVO.getMaxAmount()) == 0||packageAmount.compareTo(tmsLogisticsRuleValueSpecialVO.getMinAmount()) < 0){//包裹金额大于最大规则金额,或者等于，或者小于最小金额，跳出
				            		  flag = false;
						              continue;//验证失败，直接不执行下面的代码，下一条规则
				            	}
				            	if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getMinAmount()) && packageAmount.compareTo(tmsLogisticsRuleValueSpecialVO.getMinAmount()) < 0){//包裹金额小于最小金额，跳出
				            		     flag = false;
						        	     continue;//验证失败，直接不执行下面的代码，下一条规则
				            	}
				            	if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getMaxAmount()) && packageAmount.compareTo(tmsLogisticsRuleValueSpecialVO.getMaxAmount()) > 0){//包裹金额大于最大规则金额，跳出
				            		flag = false;
						        	continue;//验证失败，直接不执行下面的代码，下一条规则
				            	}
				            }
			}
			if(isCheck){//验证通过
				flag =true ;
			}
			return flag;//第一条满足全部条件的规则即返回
		 }
         return false;//没有满足条件的规则，验证失败
	}
	/**
	 * 生成电子面单信息
	 */
	@Transactional
	@Deprecated
	@Override
	public Boolean makePackageEBill(String batchNo, PackageInfo pi) throws Exception{
		
		OpSoPackage soPackage = findSoPackageById(pi.getPackageId());
		if(EmptyUtil.isEmpty(soPackage)){
			throw new OperationException("OP0004","根据ID找不到包裹");
		}
		
		// Packages in the default, waiting-receive or already-received states are rejected with
		// their own messages. Any other status except waiting-make is rejected further down.
		if(soPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)){
			throw new OperationException("OP0004","初始状态包裹无法制单");
		}
		
		if(soPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)){
			throw new OperationException("OP0004","已发货的包裹无法制单");
		}
		
		if(soPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)){
			throw new OperationException("OP0004","已发货的包裹无法制单");
		}
		
		OpSalesOrder salesOrder = findSalesOrderById(soPackage.getSalesOrderId());
		if(EmptyUtil.isEmpty(salesOrder)){
			throw new OperationException("OP0004","匹配不到订单");
		}
		
		// Per the message, only orders in status 10 or 11 (awaiting review or reviewed) may have
		// their packages made.
		if( ! (salesOrder.getSalesOrderStatus().equals(10) || salesOrder.getSalesOrderStatus().equals(11) )){
			throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以制单");
		}
		
		if(soPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)){
			soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
			soPackage.setOrderMakeTime(DateUtil.getNow());
			// With no batch number given, a 14-digit yyyyMMddHHmmss timestamp of the current time
			// is used.
			soPackage.setBatchNo(EmptyUtil.isEmpty(batchNo)?DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmss"):batchNo);
			// The package status is updated before the delivery info. Both run in one transaction,
			// so a later OperationException (unchecked, as holdSalesOrder throws it without
			// declaring it) rolls back this status change.
			if(opSoPackageMapper.updateByPrimaryKey(soPackage)==0){
				throw new OperationException("OP0004", "更新包裹状态失败");
			}
		}else{
			throw new OperationException("OP0004", "包裹状态异常,无法制单");
		}
		
		OpSoPackageDeliveryInfoVO diVO = findSoPackageDeliveryInfoVOByPackageId(pi.getPackageId());
		
		if(diVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_LAND) 
				|| diVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_AIR) 
				|| diVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SF_COLD_CHAIN)){//面单类型为顺丰时
			// All SF express types need all four waybill values. The order number, origin code and
			// destination code go into ext1, ext2 and ext3.
			if(pi.getDeliveryCode()==null || pi.getExpressOrderNo()==null || pi.getOriginCode()==null || pi.getDestCode()==null){
				throw new OperationException("OP5001","调用顺丰电子面单接口失败");
			}
			// A fresh object with only the id and the waybill fields set, passed to the selective
			// update, leaves the other delivery-info columns untouched.
			OpSoPackageDeliveryInfo di = new OpSoPackageDeliveryInfo();
			di.setId(diVO.getId());
			di.setIsEbill(1);
			di.setDeliveryCode(pi.getDeliveryCode());
			di.setExt1(pi.getExpressOrderNo());
			di.setExt2(pi.getOriginCode());
			di.setExt3(pi.getDestCode());
			if(opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(di)==0){
				throw new OperationException("OP0004","更新包裹配送信息失败");
			}
		}
		
		// FedEx stores the order number in ext1, the image path in ext3 and the image URL in ext4.
		// This differs from the SF layout, so readers of ext3 must know the express type.
		if(diVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_FEDEX)){
			if(pi.getDeliveryCode()==null || pi.getExpressOrderNo()==null){
				throw new OperationException("OP5001","调用顺丰电子面单接口失败");
			}
			OpSoPackageDeliveryInfo di = new OpSoPackageDeliveryInfo();
			di.setId(diVO.getId());
			di.setIsEbill(1);
			di.setDeliveryCode(pi.getDeliveryCode());
			di.setExt1(pi.getExpressOrderNo());
			di.setExt4(pi.getExpressImgURL());
			di.setExt3(pi.getExpressImgPath());
			if(opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(di)==0){
				throw new OperationException("OP0004","更新包裹配送信息失败");
			}
		}else if(diVO.getExpressType().equals(OpSoPackageDeliveryInfo.EXPRESS_TYPE_YTO)){
		}
		
		// This runs only after the package and delivery info have been updated.
		createCommandAfterReleaseByPackage(soPackage , salesOrder , false);
		
		return true;
	}

	@Transactional
	@Override
	public Boolean holdSalesOrder(long soId) {
		if (EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004","参数为空");
		}
		
		OpSalesOrder salesOrder = findSalesOrderById(soId);
		if(EmptyUtil.isEmpty(salesOrder)){
			throw new OperationException("OP0004","匹配不到订单");
		}
		
		// Only status 1 may move to 2; per the message, only unpaid orders can be held.
		if(salesOrder.getSalesOrderStatus().equals(1)){
			salesOrder.setSalesOrderStatus(2);
			if(opSalesOrderMapper.updateByPrimaryKey(salesOrder)==0){
				throw new OperationException("OP0004","更新订单失败");
			}
		}else{
			throw new OperationException("OP0004","只有未付款状态的订单可以挂起");
		}
		
		return true;
	}

	@Override
	public Boolean holdReviewSalesOrder(long soId) {
		if (EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004","参数为空");
		}
		
		OpSalesOrder salesOrder = findSalesOrderById(soId);
		if(EmptyUtil.isEmpty(salesOrder)){
			throw new OperationException("OP0004","匹配不到订单");
		}
		
		// Only status 10 may move to 9; per the message, only orders awaiting review can be held.
		if(salesOrder.getSalesOrderStatus().equals(10)){
			salesOrder.setSalesOrderStatus(9);
			if(opSalesOrderMapper.updateByPrimaryKey(salesOrder)==0){
				throw new OperationException("OP0004","更新订单失败");
			}
		}else{
			throw new OperationException("OP0004","只有待审单状态的订单可以挂起");
		}
		
		return true;
	}

	@Override
	@Transactional
	public Boolean cancleHoldSalesOrder(long soId) {
		if(EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		OpSalesOrder salesOrder = findSalesOrderById(soId);
		if(EmptyUtil.isEmpty(salesOrder)) {
			throw new OperationException("OP0004", "匹配不到订单");
		}
		// Only status 2 can be released, and it moves to status 1.
		if(!salesOrder.getSalesOrderStatus().equals(2)) {
			throw new OperationException("OP0004", "只有挂起状态的订单可以取消挂起");
		}
		
		salesOrder.setSalesOrderStatus(1);
		// Zero updated rows is treated as a failure.
		if (opSalesOrderMapper.updateByPrimaryKey(salesOrder) == 0) {
			throw new OperationException("OP0004", "更新订单失败");
		}
		return true;
	}

	@Override
	public Boolean cancleHoldReviewSalesOrder(long soId) {
		if(EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		OpSalesOrder salesOrder = findSalesOrderById(soId);
		if(EmptyUtil.isEmpty(salesOrder)) {
			throw new OperationException("OP0004", "匹配不到订单");
		}
		// Only status 9 can be released, and it moves to status 10.
		if(!salesOrder.getSalesOrderStatus().equals(9)) {
			throw new OperationException("OP0004", "只有挂起状态的订单可以取消挂起");
		}
		
		salesOrder.setSalesOrderStatus(10);
		if (opSalesOrderMapper.updateByPrimaryKey(salesOrder) == 0) {
			throw new OperationException("OP0004", "更新订单失败");
		}
		return true;
	}

	@Override
	@Transactional
	public Boolean updateDeliveryInfoReceiver(Long packageId, String newBuyerName, Long salesOrderId,
			String newBuyerIdcard) {
		// The delivery row is written before the identity row is looked up. Both writes belong to
		// one transaction.
		OpSoPackageDeliveryInfo oldPackageDelivery = findSoPackageDeliveryInfoByPackageId(packageId);
		if(EmptyUtil.isEmpty(oldPackageDelivery)) {
			throw new OperationException("OP0004", "包裹没有配送信息");
		}
		oldPackageDelivery.setReceiver(newBuyerName);
		if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(oldPackageDelivery) == 0) {
			throw new OperationException("OP0004", "包裹配送信息更新失败");
		}
		
		OpSalesOrderIdentity oldSalesOrderIdentity = findSoPackageIdentityBysalesOrderID(salesOrderId);
		if(EmptyUtil.isEmpty(oldSalesOrderIdentity)) {
			throw new OperationException("OP0004", "订单没有身份信息");
		}
		oldSalesOrderIdentity.setName(newBuyerName);
		// The identity record takes both the new name and the new ID number, while the delivery
		// info takes only the name.
		oldSalesOrderIdentity.setIdentityNo(newBuyerIdcard);
		if (opSalesOrderIdentityMapper.updateByPrimaryKey(oldSalesOrderIdentity) == 0) {
			throw new OperationException("OP0004", "订单身份信息更新失败");
		}
		return true;
	}

	/**
	 * 修改配送信息，返回修改日志信息
	 */
	@Override
	@Transactional
	public String modifyDeliveryInfo(OpSoPackage soPackage, OpSoPackageDeliveryInfo soPackageDeliveryInfo) {
		// 校验包裹
		if (EmptyUtil.isEmpty(soPackage.getId())) {
			throw new OperationException("OP0004", "packageId 为空");
		}

		OpSoPackageVO oldPackageVO = findSoPackageVOByPackageId(soPackage.getId(), false);
		if (EmptyUtil.isEmpty(oldPackageVO)) {
			throw new OperationException("OP0004", "包裹ID:" + soPackage.getId() + ",匹配不到包裹");
		}
		// Only five package states allow the delivery info to be changed.
		if (!(oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
				|| oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
				|| oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
				|| oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)
				|| oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND))) {
			throw new OperationException("OP0004", "[" + oldPackageVO.getCode()
					+ "]只有初始状态或者待制单状态或者待发送状态的包裹可以修改配送信息");
		}

		OpSoPackageDeliveryInfo oldPackageDelivery = findSoPackageDeliveryInfoByPackageId(oldPackageVO.getId());
		if (EmptyUtil.isEmpty(oldPackageDelivery)) {
			throw new OperationException("OP0004",
					"[" + oldPackageVO.getCode() + "]包裹没有配送信息");
		}
		// The pre-change delivery info and code seed are stored on oldPackageVO before the
		// updates, so the returned log can compare them.
		oldPackageVO.setOpSoPackageDeliveryInfo(findSoPackageDeliveryInfoVOByPackageId(oldPackageVO.getId()));
		
		OpSalesOrderVO salesOrderVO = findSalesOrderVOById(oldPackageVO.getSalesOrderId(), false);
		oldPackageVO.setSalesCodeSeed(salesOrderVO.getCodeSeed());
		
		// The package is updated before its delivery info, and the limit checks use the district
		// and express type from the incoming delivery info.
		this.buildAndUpdateOpPackage(oldPackageVO, soPackage, soPackageDeliveryInfo);
		buildAndUpdatePackageDeliveryInf(oldPackageDelivery, soPackageDeliveryInfo);
		return getLogForPackageDeliveryInfoChange(oldPackageVO);
	}

	private void buildAndUpdatePackageDeliveryInf(OpSoPackageDeliveryInfo oldPackageDelivery,
			OpSoPackageDeliveryInfo soPackageDeliveryInfo) {
		// A fresh object carries only the id and the seven delivery fields, so the selective
		// update writes just these.
		OpSoPackageDeliveryInfo newPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
		newPackageDeliveryInfo.setId(oldPackageDelivery.getId());
		newPackageDeliveryInfo.setDistrictId(soPackageDeliveryInfo.getDistrictId());
		newPackageDeliveryInfo.setZipCode(soPackageDeliveryInfo.getZipCode());
		newPackageDeliveryInfo.setAddress(soPackageDeliveryInfo.getAddress());
		newPackageDeliveryInfo.setReceiver(soPackageDeliveryInfo.getReceiver());
		newPackageDeliveryInfo.setReceiverPhone(soPackageDeliveryInfo.getReceiverPhone());
		newPackageDeliveryInfo.setExpressType(soPackageDeliveryInfo.getExpressType());
		newPackageDeliveryInfo.setDeliveryCode(soPackageDeliveryInfo.getDeliveryCode());
		if (opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(newPackageDeliveryInfo) == 0) {
			throw new OperationException("OP0004", "包裹配送信息更新失败");
		}
	}

	/**
	 * Returns null unless the new express type is FEDEX or SHOP, the package has skus and the
	 * order has a code seed. A null result skips all limit handling.
	 */
	private RuleLimitDTO buildRuleLimitDTO(OpSoPackageVO oldPackageVO, OpSoPackageDeliveryInfo soPackageDeliveryInfo,
			Date newExpectReceiveDate) {
		// 按配送方式判断是否需要限流
		if (WMSConstants.ExpressType.FEDEX.equals(soPackageDeliveryInfo.getExpressType())
				|| WMSConstants.ExpressType.SHOP.equals(soPackageDeliveryInfo.getExpressType())) {
			List<OpSoPackageSkuVO> packageSkuVOs = this.findSoPackageSkuVOByPackageId(oldPackageVO.getId());
			// Skus whose limit type contains "101" go to skuCountMap, and all the others go to
			// noLimitSkuCountMap. Skus with a null quantity are left out of both. Quantities are
			// summed per skuCode, so lines A×2 and A×3 give A→5.
			if (CollectionUtils.isNotEmpty(packageSkuVOs) && EmptyUtil.isNotEmpty(oldPackageVO.getSalesCodeSeed())) {
				// sku和限制的对应关系
				Map<Long, String> skuLimitTypeMap = mapPackageSkuLimit(packageSkuVOs);
				
				// 需要去限流的sku,key为skuCode，value为count
				Map<String, Integer> skuCountMap = packageSkuVOs.stream().filter(
						vo -> EmptyUtil.isNotEmpty(vo.getQuantity()) && EmptyUtil.isNotEmpty(skuLimitTypeMap.get(vo.getId())) && skuLimitTypeMap.get(vo.getId()).contains("101")).collect(Collectors.groupingBy(OpSoPackageSkuVO::getSkuCode, Collectors.summingInt(OpSoPackageSkuVO::getQuantity)));
				
				// 无限制的订单需要加入限流的sku,key为skuCode，value为count
				Map<String, Integer> noLimitSkuCountMap = packageSkuVOs.stream().filter(
						vo -> EmptyUtil.isNotEmpty(vo.getQuantity()) && (EmptyUtil.isEmpty(skuLimitTypeMap.get(vo.getId())) || !skuLimitTypeMap.get(vo.getId()).contains("101"))).collect(Collectors.groupingBy(OpSoPackageSkuVO::getSkuCode, Collectors.summingInt(OpSoPackageSkuVO::getQuantity)));
				
				if(EmptyUtil.isNotEmpty(noLimitSkuCountMap)){
					// Saved on the VO so that updateRuleLimitInfo can read it after the package
					// update.
					oldPackageVO.setNoLimitSkuCountMap(noLimitSkuCountMap);
				}
				
				// 获取省市区信息
				CommDistrict districtVO = commAddressService
						.findDistrictById(soPackageDeliveryInfo.getDistrictId().intValue());
				CommCity cityVO = commAddressService.findCityById(districtVO.getCityId(), true);
				RuleLimitDTO ruleLimitDTO = new RuleLimitDTO();
				// The code seed must parse as a long. Otherwise this throws before the package row
				// is written.
				ruleLimitDTO.setOrderId(Long.valueOf(oldPackageVO.getSalesCodeSeed()));
				ruleLimitDTO.setProvinceId(cityVO.getProvinceId());
				ruleLimitDTO.setCityId(cityVO.getId());
				ruleLimitDTO.setDistrictId(districtVO.getId().intValue());
				ruleLimitDTO.setSkuCountMap(skuCountMap);
				// The delivery date is the package's current expected date. updateRuleLimitInfo
				// uses it as the date to move away from.
				ruleLimitDTO.setDeliveryDate(oldPackageVO.getExpectReceiveDate());
				return ruleLimitDTO;
			}
		}
		return null;
	}
	
	private void buildAndUpdateOpPackage(OpSoPackageVO oldPackageVO, OpSoPackage soPackage,OpSoPackageDeliveryInfo soPackageDeliveryInfo) {
		OpSoPackage updatePackage = new OpSoPackage();
		updatePackage.setId(oldPackageVO.getId());
		// 包裹类型置为null，不更新
		updatePackage.setPackageType(null);
		
		boolean needUpdate = false;
		
		RuleLimitDTO ruleLimitDTO = null;
		// Each field is copied only when the new value is not empty and differs from the old one.
		// An empty input therefore never clears a field.
		if (EmptyUtil.isNotEmpty(soPackage.getExpectReceiveDate())
				&& !soPackage.getExpectReceiveDate().equals(oldPackageVO.getExpectReceiveDate())) {
			needUpdate = true;
			updatePackage.setExpectReceiveDate(soPackage.getExpectReceiveDate());
			// 构造限流参数
			ruleLimitDTO = buildRuleLimitDTO(oldPackageVO, soPackageDeliveryInfo,soPackage.getExpectReceiveDate());
		}
		if (EmptyUtil.isNotEmpty(soPackage.getPlanedDeliveryDate())
				&& !soPackage.getPlanedDeliveryDate().equals(oldPackageVO.getPlanedDeliveryDate())) {
			needUpdate = true;
			updatePackage.setPlanedDeliveryDate(soPackage.getPlanedDeliveryDate());
		}
		if (EmptyUtil.isNotEmpty(soPackage.getRemark()) && !soPackage.getRemark().equals(oldPackageVO.getRemark())) {
			needUpdate = true;
			updatePackage.setRemark(soPackage.getRemark());
		}
		if (EmptyUtil.isNotEmpty(soPackage.getLimitDeliveryTimeDesc()) && !soPackage.getLimitDeliveryTimeDesc().equals(oldPackageVO.getLimitDeliveryTimeDesc())) {
			needUpdate = true;
			updatePackage.setLimitDeliveryTimeDesc(soPackage.getLimitDeliveryTimeDesc());
		}
		// Limit and sku-inner updates run only after the package row is written. Nothing is
		// touched when no field changed.
		if (needUpdate) {
			if (opSoPackageMapper.updateByPrimaryKeySelective(updatePackage) == 0) {
				throw new OperationException("OP0004", "包裹更新失败");
			}
			// 更新限流，失败不影响包裹更新
			updateRuleLimitInfo(ruleLimitDTO, oldPackageVO, soPackage, soPackageDeliveryInfo);
			// Runs whenever any field changed, with the incoming expected date even if that date
			// did not change.
			updateOpSoPackageSkuInnerReceiveDate(oldPackageVO.getId(),soPackage.getExpectReceiveDate());
		}
	}
	
	/**
	 * Sets the expected date on every inner row of the package. Any exception is caught and
	 * ignored.
	 */
	private void updateOpSoPackageSkuInnerReceiveDate(Long packageId,Date expectReceiveDate) {
		try {
			List<OpSoPackageSkuVO> packageSkuVOs = this.findSoPackageSkuVOByPackageId(packageId);
			List<Long> packageSkuIds = packageSkuVOs.stream().map(OpSoPackageSkuVO::getId).collect(Collectors.toList());
			List<OpSoPackageSkuInner> skuInners = this.listOpSoPackageSkuInnerByPackageSkuIds(packageSkuIds);
			if(CollectionUtils.isNotEmpty(skuInners)) {
				for(OpSoPackageSkuInner skuInner : skuInners) {
					skuInner.setExpectReceiveDate(expectReceiveDate);
					opSoPackageSkuInnrerMapper.updateByPrimaryKeySelective(skuInner);
				}
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Runs only when buildRuleLimitDTO returned a value. Any exception is caught and ignored, so
	 * the package update already written is kept.
	 */
	@SuppressWarnings({ "unchecked"})
	private void updateRuleLimitInfo(RuleLimitDTO ruleLimitDTO, OpSoPackageVO oldPackageVO,OpSoPackage soPackage,OpSoPackageDeliveryInfo soPackageDeliveryInfo) {
		try {
			List<OpSoPackageSkuVO> packageSkuVOs = this.findSoPackageSkuVOByPackageId(oldPackageVO.getId());
			if(ruleLimitDTO != null) {
				
				List<Long> packageSkuIds = packageSkuVOs.stream().map(OpSoPackageSkuVO::getId).collect(Collectors.toList());
				// Keeps the first skuCode if a package sku id appears twice.
				Map<Long,String> idSkuMap = packageSkuVOs.stream().collect(Collectors.toMap(OpSoPackageSkuVO::getId,OpSoPackageSkuVO::getSkuCode, (v1,v2)->v1));
				// 修改限流的配送日期
				if(EmptyUtil.isNotEmpty(ruleLimitDTO.getSkuCountMap())) {
					// The DTO still holds the old expected date and the new date is passed beside
					// it, so existing limit entries are moved from one date to the other. This
					// call must come before the DTO is reused below.
					ServiceResp<Map<String,Boolean>> resultResp = ruleLimitService.modifyDeliveryDate(ruleLimitDTO,soPackage.getExpectReceiveDate());
					if(resultResp.isSuccess()){
						Map<String,Boolean> skuMap = resultResp.getBean();
						List<OpSoPackageSkuInner> skuInners = this.listOpSoPackageSkuInnerByPackageSkuIds(packageSkuIds);
						updateOpSoPackageSkuInnerLimitType(skuInners, skuMap, idSkuMap);
					}
				}
				// 对于无限制的sku，若受限则加入限流
				Map<String, Integer> noLimitSkuCountMap = oldPackageVO.getNoLimitSkuCountMap();
				if(EmptyUtil.isNotEmpty(noLimitSkuCountMap)) {
					// Only the success flag of this check is read, not its bean.
					ServiceResp<Boolean> resp = deliveryRuleService.checkIsDelivered(noLimitSkuCountMap, soPackageDeliveryInfo.getDistrictId().intValue(), soPackage.getExpectReceiveDate());
					
					if(resp.isSuccess()) {
						ServiceResp<Map<String,Boolean>> skuLimitResp = ruleLimitService.checkIsLimited(noLimitSkuCountMap.keySet(),
								soPackageDeliveryInfo.getDistrictId().intValue(), soPackage.getExpectReceiveDate());
						Map<String,Boolean> skuLimitMap = skuLimitResp.getBean();
						
						if(EmptyUtil.isNotEmpty(skuLimitMap)) {
                            // Keeps only the skus that checkIsLimited reports as true. This
                            // changes the map stored on the package VO.
                            for (Iterator<Map.Entry<String, Integer>> iterator = noLimitSkuCountMap.entrySet().iterator(); iterator.hasNext();) {
                            	Map.Entry<String, Integer> entry = iterator.next();
                            	
                                Boolean flag = skuLimitMap.get(entry.getKey());
                                if (flag == null || !flag)
                                	iterator.remove();
                            }
                            
                            if(EmptyUtil.isNotEmpty(noLimitSkuCountMap)) {
                            	// Reuses the same DTO, now for the newly limited skus on the new
                            	// date, which overwrites the values used by modifyDeliveryDate
                            	// above.
                            	ruleLimitDTO.setSkuCountMap(noLimitSkuCountMap);
                            	ruleLimitDTO.setDeliveryDate(soPackage.getExpectReceiveDate());
                            	ServiceResp<Boolean> resultResp = ruleLimitService.addLimitOrderStream(ruleLimitDTO);
                            	if(resultResp.isSuccess()){
                            		Map<String,Boolean> skuMap = new HashMap<String, Boolean>();
                            		noLimitSkuCountMap.keySet().forEach(v->skuMap.put(v,true));
                            		List<OpSoPackageSkuInner> skuInners = this.listOpSoPackageSkuInnerByPackageSkuIds(packageSkuIds);
                            		updateOpSoPackageSkuInnerLimitType(skuInners, skuMap, idSkuMap);
                            	}
                            }
						}
					}
				}
			}
		}catch (Exception e) {
			
		}
		
	}
	
	/**
	 * limitType is a list of tokens joined by "_". A true flag appends "101" when it is missing,
	 * and a false flag drops every "101" token. For example, "100_101_102" becomes "100_102" and
	 * "101" becomes "". Skus that are missing from skuMap are left as they are.
	 */
	private void updateOpSoPackageSkuInnerLimitType(List<OpSoPackageSkuInner> skuInners,Map<String,Boolean> skuMap,Map<Long,String> idSkuMap) {
		if(CollectionUtils.isNotEmpty(skuInners)) {
			for(OpSoPackageSkuInner skuInner : skuInners) {
				String skuCode = idSkuMap.get(skuInner.getPackageSkuId());
				if(skuMap.keySet().contains(skuCode)) {
					Boolean flag = skuMap.get(skuCode);
					if(flag != null && flag) {
						if(EmptyUtil.isEmpty(skuInner.getLimitType()) || !skuInner.getLimitType().contains("101")) {
							String limitStr = skuInner.getLimitType();
							if(EmptyUtil.isNotEmpty(limitStr)) {
								limitStr += "_"+"101";
							}else {
								limitStr = "101";
							}
							skuInner.setLimitType(limitStr);
							opSoPackageSkuInnrerMapper.updateByPrimaryKeySelective(skuInner);
						}
					}else {
						if(EmptyUtil.isNotEmpty(skuInner.getLimitType()) && skuInner.getLimitType().contains("101")) {
							String[] limits = skuInner.getLimitType().split("_");
							String limitStr = "";
							for(String s :limits) {
								if(!s.equals("101")) {
									limitStr += s+"_";
								}
							}
							if(limitStr.endsWith("_")) {
								limitStr = limitStr.substring(0,limitStr.length() - 1);
							}
							skuInner.setLimitType(limitStr);
							opSoPackageSkuInnrerMapper.updateByPrimaryKeySelective(skuInner);
						}
					}
				}
				
			}
		}
	}


    @Override
    public List<OpSoPackageSkuInner> listOpSoPackageSkuInnerByPackageSkuIds(List<Long> packageSkuIds){
        OpSoPackageSkuInnerExample skuInnerExample = new OpSoPackageSkuInnerExample();
        skuInnerExample.createCriteria().andPackageSkuIdIn(packageSkuIds);
        return opSoPackageSkuInnrerMapper.selectByExample(skuInnerExample);
    }


    private Map<Long,String> mapPackageSkuLimit(List<OpSoPackageSkuVO> packageSkuVOs){
        List<Long> packageSkuIds = packageSkuVOs.stream().map(OpSoPackageSkuVO::getId).collect(Collectors.toList());
        List<OpSoPackageSkuInner> skuInners = listOpSoPackageSkuInnerByPackageSkuIds(packageSkuIds);

        Map<Long,String> skuLimitTypeMap = new HashMap<Long, String>();
        if(CollectionUtils.isNotEmpty(skuInners)){
            // For a repeated package sku id the first limit type is kept. No inner rows gives an
            // empty map.
            skuLimitTypeMap = skuInners.stream().collect(Collectors.toMap(OpSoPackageSkuInner::getPackageSkuId, OpSoPackageSkuInner::getLimitType, (v1,v2)->v1));
        }
        return skuLimitTypeMap;
    }

    /**
     * Id, code and memo are set after the bean copy, so they win over any same-named fields copied
     * from the delivery info.
     */
    private OpDispatchBillVO buildDispatchBillVO(OpDispatchBillPackRefVO packRefVO,OpSoPackage soPackage,OpSoPackageDeliveryInfo soPackageDeliveryInfo){
        OpDispatchBillVO opDispatchBillVO = BeanUtil.buildFrom(soPackageDeliveryInfo,OpDispatchBillVO.class);
        opDispatchBillVO.setId(packRefVO.getDispatchBillId());
        opDispatchBillVO.setCode(packRefVO.getDispatchBillCode());
        opDispatchBillVO.setMemo(soPackage.getRemark());
        return opDispatchBillVO;
    }


    /**
     * The caller must pass a snapshot taken before the change, including its delivery info. The
     * current state is reloaded here, so this must run after the change is saved. The result has
     * the form "修改包裹配送信息:old-->>new".
     */
    private String getLogForPackageDeliveryInfoChange(OpSoPackageVO oldPackageVO){
        OpSoPackageVO newPackageVO = findSoPackageVOByPackageId(oldPackageVO.getId(),false);
        // A package deleted since the snapshot aborts the logging with OP0004.
        if(EmptyUtil.isEmpty(newPackageVO)){
            throw new OperationException("OP0004","包裹ID:" + oldPackageVO.getId() + ",匹配不到包裹");
        }
        newPackageVO.setOpSoPackageDeliveryInfo(findSoPackageDeliveryInfoVOByPackageId(newPackageVO.getId()));

        StringBuilder oldInfo = new StringBuilder();
        StringBuilder newInfo = new StringBuilder();
        //拼见包裹老数据
        OpSoPackageDeliveryInfoVO oldDeliveryInfo = oldPackageVO.getOpSoPackageDeliveryInfo();
        oldInfo.append("快递类型:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getExpressTypeName()));
        oldInfo.append("快递单号:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getDeliveryCode()));
        oldInfo.append(",期望送达日期:");
        oldInfo.append(DateUtil.format(oldPackageVO.getExpectReceiveDate(),"yyyy-MM-dd"));
        oldInfo.append(",预计发货日期:");
        oldInfo.append(DateUtil.format(oldPackageVO.getPlanedDeliveryDate(),"yyyy-MM-dd"));
        oldInfo.append(",区域:");
        // The area is written as "[id]name", or left empty when there is no district id.
        oldInfo.append(oldDeliveryInfo.getDistrictId() == null?"":"["+oldDeliveryInfo.getDistrictId()+"]" + StringUtil.get(oldDeliveryInfo.getDistrictName()));
        oldInfo.append(",邮编:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getZipCode()));
        oldInfo.append(",详细地址:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getAddress()));
        oldInfo.append(",收货人:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getReceiver()));
        oldInfo.append(",联系电话:");
        oldInfo.append(StringUtil.get(oldDeliveryInfo.getReceiverPhone()));
        oldInfo.append(",备注:");
        oldInfo.append(StringUtil.get(oldPackageVO.getRemark()));

        //拼见包裹新数据
        OpSoPackageDeliveryInfoVO newDeliveryInfo = newPackageVO.getOpSoPackageDeliveryInfo();
        newInfo.append("快递类型:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getExpressTypeName()));
        newInfo.append("快递单号:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getDeliveryCode()));
        newInfo.append(",期望送达日期:");
        newInfo.append(DateUtil.format(newPackageVO.getExpectReceiveDate(),"yyyy-MM-dd"));
        newInfo.append(",预计发货日期:");
        newInfo.append(DateUtil.format(newPackageVO.getPlanedDeliveryDate(),"yyyy-MM-dd"));
        newInfo.append(",区域:");
        newInfo.append(newDeliveryInfo.getDistrictId() == null?"":"["+newDeliveryInfo.getDistrictId()+"]" + StringUtil.get(newDeliveryInfo.getDistrictName()));
        newInfo.append(",邮编:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getZipCode()));
        newInfo.append(",详细地址:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getAddress()));
        newInfo.append(",收货人:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getReceiver()));
        newInfo.append(",联系电话:");
        newInfo.append(StringUtil.get(newDeliveryInfo.getReceiverPhone()));
        newInfo.append(",备注:");
        newInfo.append(StringUtil.get(newPackageVO.getRemark()));



        return "修改包裹配送信息:"+oldInfo.toString()+"-->>"+newInfo.toString();
    }

    //修改包裹卡片内容前检查包裹状态
    private boolean checkPackStatusBeforeModifyPackageCard(Integer packageStatus){
        // These five statuses are the only ones in which cards may be changed. Keep the error
        // message in modifyPackageCard in step with this list.
        if(OpSoPackage.PACKAGE_STATUS_DEFAULT.equals(packageStatus) || OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(packageStatus)
                || OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND.equals(packageStatus) || OpSoPackage.PACKAGE_STATUS_MAKE_HAND.equals(packageStatus)
                || OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(packageStatus)){
            return true;
        }
        return false;
    }
    @Override
    @Transactional
    public Boolean modifyPackageCard(OpSoPackageCard soPackageCard, Integer type){
        if(EmptyUtil.isEmpty(soPackageCard.getPackageId())){
            throw new OperationException("OP0004","packageId 为空");
        }
        OpSoPackage oldPackage = findSoPackageById(soPackageCard.getPackageId());
        if(EmptyUtil.isEmpty(oldPackage)){
            throw new OperationException("OP0004","匹配不到包裹");
        }
        if(!checkPackStatusBeforeModifyPackageCard(oldPackage.getPackageStatus())){
            throw new OperationException("OP0004","只有初始0、待制单11、初始挂起1、制单挂起2、待发送12 状态的包裹可以修改卡片内容");
        }
        // The order id always comes from the stored package and overrides whatever the caller
        // sent.
        soPackageCard.setSalesOrderId(oldPackage.getSalesOrderId());
        //根据当前包裹Code获取发货单
        OpDispatchBillVO dispatchBillVO = opDispatchBillService.findOpDispatchBillVOByPackageCode(oldPackage.getCode());
        // A null dispatch bill passes this check, and the card count check below then has no
        // fallback.
        checkDispatchStatusBeforeModifyCard(dispatchBillVO);

        //查询订单下所有包裹sku
        OpSoPackageSkuExample example = new OpSoPackageSkuExample();
        example.createCriteria().andSalesOrderIdEqualTo(oldPackage.getSalesOrderId());
        List<OpSoPackageSku> skuList = opSoPackageSkuMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(skuList)){
            throw new OperationException("OP0004","订单sku为空");
        }
        // This total covers every package sku in the order, not just this package.
        Integer skuCount = countPackageSkuQuantityByList(skuList);
        if(skuCount<=0){
            throw new OperationException("OP0004","订单sku实际总数量为0");
        }

        //type 1:新增、2:修改、3:删除
        //如果是新增或者修改小卡，需要考虑卡片总数量不能大于sku件数
        if(type == 1 || (type ==2 && soPackageCard.getCardType() == 1) ){
            OpSoPackageCard cond = new OpSoPackageCard();
            cond.setSalesOrderId(oldPackage.getSalesOrderId());
            List<OpSoPackageCard> cardList = listOpSoPackageCardsByCond(cond);

            Integer cardCount = 0;
            if(CollectionUtils.isNotEmpty(cardList)){
                for(OpSoPackageCard card :cardList){
                    //如果是修改，计算时,将当前修改的小卡排除在外
                    if(type == 2 && card.getId().equals(soPackageCard.getId())){
                        continue;
                    }
                    cardCount = cardCount + card.getQuantity();
                }
            }
            cardCount = cardCount + soPackageCard.getQuantity();
           // When the order-wide limit is exceeded, an existing dispatch bill gives a second
           // chance: the card may be moved to another package on that bill. Without a bill the
           // change is rejected outright.
           if(cardCount>skuCount){
                //配货单是否存在
               if(EmptyUtil.isNotEmpty(dispatchBillVO)){
                   //检查包裹下面卡片是否sku数量相等
                   OpDispatchBillPackRefVO packRefVO = checkDispatchRefPackCardCount(dispatchBillVO,soPackageCard,type);
                   if(packRefVO == null){
                       throw new OperationException("OP0004","卡片总数超过sku数量");
                   }
                   // The card is re-pointed to the package and order returned by the check, so the
                   // insert or update below writes it there rather than to the requested package.
                   soPackageCard.setSalesOrderId(packRefVO.getSalesOrderId());
                   soPackageCard.setPackageId(packRefVO.getPackageId());
               }else{
                   throw new OperationException("OP0004","卡片总数超过订单sku总数量，sku总数量："+skuCount);
               }
           }
        }

        //type 1:新增、2:修改、3:删除
        if(type == 1) {
            Integer quantity = soPackageCard.getQuantity();
            List<OpSoPackageCard> cardList = new ArrayList<>();
            // Adding a type 1 card to a package that already has one merges into the first stored
            // card instead of creating a second. Example: stored 2 plus new 3 updates that card to
            // 5. The other fields of the incoming card are dropped in that case.
            if(soPackageCard.getCardType()==1){
                OpSoPackageCard cond = new OpSoPackageCard();
                cond.setPackageId(soPackageCard.getPackageId());
                cond.setCardType(1);
                cardList = listOpSoPackageCardsByCond(cond);
                if(CollectionUtils.isNotEmpty(cardList)){
                    soPackageCard = cardList.get(0);
                    soPackageCard.setQuantity(quantity + soPackageCard.getQuantity());
                }
            }

            if(CollectionUtils.isNotEmpty(cardList)){
                opSoPackageCardMapper.updateByPrimaryKeySelective(soPackageCard);
            }else{
                // The create time is set only on insert. Merged and modified cards keep their
                // stored value.
                soPackageCard.setCreateTime(new Date());
                opSoPackageCardMapper.insertSelective(soPackageCard);
            }

        } else if(type == 2){
            opSoPackageCardMapper.updateByPrimaryKeySelective(soPackageCard);
        } else if(type == 3){
            opSoPackageCardMapper.deleteByPrimaryKey(soPackageCard.getId());
        }
        return true;
    }

    private void checkDispatchStatusBeforeModifyCard(OpDispatchBillVO dispatchBillVO){
        if(EmptyUtil.isNotEmpty(dispatchBillVO)){
            if(OpDispatchBillVO.STATUS_CANCEL.equals(dispatchBillVO.getStatus()) || OpDispatchBillVO.STATUS_DELIVERED.equals(dispatchBillVO.getStatus())){
                throw new OperationException("OP0004","当前卡片关联的发货单，状态为:"+OpDispatchBillVO.STATUS_MAP.get(dispatchBillVO.getStatus()) + ",不能修改卡片信息！");
            }

            //如果发货单状态是发货中，指令状态是已取消、包装、已交接、配送完成，就不能修改卡片信息
            List<Integer> permitCommandStatus = new ArrayList(){{
                add(WhCommandVO.STATUS_CANCELED);
                add(WhCommandVO.STATUS_PACKING);
                add(WhCommandVO.STATUS_HANDOVER);
                add(WhCommandVO.STATUS_DELIVERYCOMPLETION);
            }};
            // The listed command statuses block the change only while the bill is delivering.
            // Cancelled or delivered bills are already blocked above.
            if(OpDispatchBillVO.STATUS_DELIVERING.equals(dispatchBillVO.getStatus()) && permitCommandStatus.contains(dispatchBillVO.getCommandStatus())){
                throw new OperationException("OP0004","当前卡片关联的发货单的指令状态，状态为:"+ WhCommandVO.getCommandStatusStr(dispatchBillVO.getCommandStatus()) + ",不能修改卡片信息！");
            }

        }
    }


    /**
     * Returns the package ref the card may be placed on, or null when no package on the bill can
     * take it.
     */
    private OpDispatchBillPackRefVO checkDispatchRefPackCardCount(OpDispatchBillVO dispatchBillVO,OpSoPackageCard soPackageCard,Integer type){
        if(EmptyUtil.isNotEmpty(dispatchBillVO)){
            // The bill is reloaded by code so its package refs are present. The caller's object is
            // not changed.
            dispatchBillVO = opDispatchBillService.findOpDispatchBill(dispatchBillVO.getCode(),true,false);
            if(CollectionUtils.isNotEmpty(dispatchBillVO.getOpDispatchBillPackRefVOs())){
                //查询所有包裹下的sku数量
                List<Long> packageIds = new ArrayList<>();
                Map<Long,OpDispatchBillPackRefVO> packRefVOMap = new HashMap<>();
                if (CollectionUtils.isNotEmpty(dispatchBillVO.getOpDispatchBillPackRefVOs())) {
                     //先检查当前换包后的包裹(有没有sku,有没有卡片或者所有卡片之和有没有超过sku数量)
                    if(type == 2){
                        //判断包裹下是否有卡片
                        List<OpSoPackageCard> packageCards = listSoPackageCardsByPackageId(soPackageCard.getPackageId());
                        List<OpSoPackageSku> packageSkus = findSoPackageSkuByPackageId(soPackageCard.getPackageId());
                        int skuQuantity = countPackageSkuQuantityByList(packageSkus);
                        // For a modify, only the card's own package is checked. If that package
                        // has no cards, the method falls through to null.
                        if (CollectionUtils.isNotEmpty(packageCards)) {
                            int singlePackCardCount = 0;
                            for (OpSoPackageCard card : packageCards) {
                                if(!card.getId().equals(soPackageCard.getId())){
                                    singlePackCardCount = singlePackCardCount + card.getQuantity();
                                }
                            }
                            singlePackCardCount = singlePackCardCount + soPackageCard.getQuantity();

                            // Equal counts are allowed. Example: 3 skus, other cards totalling 1,
                            // and a new quantity of 2 gives 3, which is accepted.
                            if (skuQuantity >= singlePackCardCount) {
                                OpDispatchBillPackRefVO packRefVO = new OpDispatchBillPackRefVO();
                                packRefVO.setPackageId(soPackageCard.getPackageId());
                                packRefVO.setSalesOrderId(soPackageCard.getSalesOrderId());
                                return packRefVO;
                            } else {
                                return null;
                            }
                        }
                    }else {
                        for (OpDispatchBillPackRefVO packRefVO : dispatchBillVO.getOpDispatchBillPackRefVOs()) {
                            //剔除当前包裹以及状态不允许修改卡片的包裹
                            if (!packRefVO.getPackageId().equals(soPackageCard.getPackageId()) && checkPackStatusBeforeModifyPackageCard(packRefVO.getPackageStatus())) {
                                packageIds.add(packRefVO.getPackageId());
                                packRefVOMap.put(packRefVO.getPackageId(), packRefVO);
                            }
                        }
                        if (packageIds.size() > 0) {
                            List<OpSoPackageCard> packageCards = listSoPackageCardsByPackageIds(packageIds);
                            Map<Long, List<OpSoPackageCard>> packageCardsMap = buildPackageCardsMapByList(packageCards);

                            List<OpSoPackageSku> packageSkus = findSoPackageSkuByPackageIds(packageIds);
                            Map<Long, List<OpSoPackageSku>> packageSkusMap = buildPackageSkusMapByList(packageSkus);

                            int skuQuantity = 0;
                            //找出第一个卡片数量不超过sku数量的包裹
                            for (Map.Entry<Long, List<OpSoPackageSku>> entry : packageSkusMap.entrySet()) {
                                skuQuantity = countPackageSkuQuantityByList(entry.getValue());

                                int cardCount = 0;
                                if (packageCardsMap != null && EmptyUtil.isNotEmpty(packageCardsMap.get(entry.getKey()))) {
                                    for (OpSoPackageCard card : packageCardsMap.get(entry.getKey())) {
                                        cardCount = cardCount + card.getQuantity();
                                    }
                                    cardCount = cardCount + soPackageCard.getQuantity();
                                } else {
                                    cardCount = 0;
                                }

                                // The first package that fits wins, in the iteration order of the
                                // map built above.
                                if (skuQuantity >= cardCount) {
                                    return packRefVOMap.get(entry.getKey());
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    private Integer countPackageSkuQuantityByList(List<OpSoPackageSku> packageSkus){
        // Null or empty input counts as zero.
        if(CollectionUtils.isEmpty(packageSkus)){
            return 0;
        }
        Integer skuCount = 0;
        for(OpSoPackageSku sku : packageSkus){
            skuCount = skuCount + sku.getQuantity();
        }
        return skuCount;
    }

    @Override
    public Boolean modifyPackageHint(OpSoPackage soPackage){
        if(EmptyUtil.isEmpty(soPackage.getId())){
            throw new OperationException("OP0004","packageId 为空");
        }
        OpSoPackage oldPackage = findSoPackageById(soPackage.getId());
        if(EmptyUtil.isEmpty(oldPackage)){
            throw new OperationException("OP0004","匹配不到包裹");
        }
        // Only packages waiting to be sent may have their hint changed.
        if(!oldPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND)){
            throw new OperationException("OP0004","只有待发送状态的包裹可以修改包裹通知");
        }

        // Only the hint is copied onto the stored row. updateByPrimaryKey then writes every column
        // from that stored row.
        oldPackage.setCsHint(soPackage.getCsHint());
        int updateSuccessCount = opSoPackageMapper.updateByPrimaryKey(oldPackage);
        // Zero rows updated means the package vanished or the write failed, and this is reported
        // as OP0004.
        if(updateSuccessCount == 0){
            throw new OperationException("OP0004","包裹更新失败");
        }

        return true;
    }

    @Override
    @Transactional
    public Boolean modifyInvoiceInfo(OpSalesOrder opSalesOrder, OpSoInvoiceInfoVO soInvoiceInfo) {

        if (NullUtil.isNull(opSalesOrder) || NullUtil.isNull(soInvoiceInfo)) {
            throw new OperationException("OP0004", "参数为空");
        }

        // The ids of the order and the invoice must match; getId() must be non-null.
        if (!opSalesOrder.getId().equals(soInvoiceInfo.getSalesOrderId())) {
            throw new OperationException("OP0004", "订单Id不一致");
        }

        // The order must already exist before any write.
        OpSalesOrder oldSO = findSalesOrderById(opSalesOrder.getId());
        if (NullUtil.isNull(oldSO)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }

        OpSalesOrder updateSO = new OpSalesOrder();
        updateSO.setId(opSalesOrder.getId());
        updateSO.setIsInvoiceInSamePackage(opSalesOrder.getIsInvoiceInSamePackage());
        updateSO.setNeedInvoice(opSalesOrder.getNeedInvoice());

        // Zero rows updated means the id was not found, so nothing further is done.
        if (opSalesOrderMapper.updateByPrimaryKeySelective(updateSO) == 0) {
            throw new OperationException("OP0004", "订单更新失败");
        }

        //如果不需要打印发票检查是否有相关发票,如有则则取消
        if (updateSO.getNeedInvoice().equals(0)) {
            List<OpSoInvoiceInfoVO> opSoInvoiceInfoList = financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(updateSO.getId());
            if (CollectionUtils.isNotEmpty(opSoInvoiceInfoList)) {
                // The block applies only when there is exactly one invoice and it is already
                // issued. With several records, issued ones are skipped in the loop and the rest
                // are still cancelled.
                if (opSoInvoiceInfoList.size() == 1 && opSoInvoiceInfoList.get(0).getInvoiceStatus().equals(OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS)) {
                    throw new OperationException("OP0004", "订单发票的状态是已开发票无法取消");
                }
                for (OpSoInvoiceInfoVO opSoInvoiceInfoVO : opSoInvoiceInfoList) {
                    if (opSoInvoiceInfoVO.getInvoiceStatus() != OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS) {
                        OpSoInvoiceInfoVO invoiceInfoVO = new OpSoInvoiceInfoVO();
                        invoiceInfoVO.setId(opSoInvoiceInfoVO.getId());
                        invoiceInfoVO.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_CANCEL);
                        if (financeInvoiceInfoService.updateSoInvoice(invoiceInfoVO).isFailure()) {
                            throw new OperationException("OP0004", "订单发票记录取消失败");
                        }
                    }
                }

            }
        }

        if (updateSO.getNeedInvoice().equals(1)) {
            List<OpSoInvoiceInfoVO> opSoInvoiceInfoList = financeInvoiceInfoService.findSoInvoiceInfoVOListBySoId(opSalesOrder.getId());
            if (CollectionUtils.isEmpty(opSoInvoiceInfoList)) {
                soInvoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
                soInvoiceInfo.setApplyTime(DateUtil.getNow());
                if (financeInvoiceInfoService.createPaperInvoiceInfo(soInvoiceInfo).isFailure()) {
                    throw new OperationException("OP0004", "发票信息新增失败");
                }
            } else {

                // Only the first record returned is edited. It must belong to the same order,
                // otherwise the data is inconsistent.
                OpSoInvoiceInfoVO oldInoviceInfo = opSoInvoiceInfoList.get(0);
                if (NullUtil.isNull(oldInoviceInfo) || !oldInoviceInfo.getSalesOrderId().equals(oldSO.getId())) {
                    throw new OperationException("OP0004", "发票信息有误");
                }

                if (oldInoviceInfo.getInvoiceStatus().equals(OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS)) {
                    throw new OperationException("OP0004", "已开发票无法修改");
                }

                // Workflow fields are copied from the stored record, so the caller can change
                // invoice content but not status, applicant, delivery, number or make time.
                soInvoiceInfo.setInvoiceStatus(oldInoviceInfo.getInvoiceStatus());
                soInvoiceInfo.setApplyOperatorId(oldInoviceInfo.getApplyOperatorId());
                soInvoiceInfo.setApplyOperatorName(oldInoviceInfo.getApplyOperatorName());
                soInvoiceInfo.setApplyTime(oldInoviceInfo.getApplyTime());
                soInvoiceInfo.setDeliveryCode(oldInoviceInfo.getDeliveryCode());
                soInvoiceInfo.setDeliveryTime(oldInoviceInfo.getDeliveryTime());
                soInvoiceInfo.setFinanceRemark(oldInoviceInfo.getFinanceRemark());
                soInvoiceInfo.setInvoiceNumber(oldInoviceInfo.getInvoiceNumber());
                soInvoiceInfo.setMakeTime(oldInoviceInfo.getMakeTime());

                ServiceResp<Boolean> res = financeInvoiceInfoService.updateSoInvoice(soInvoiceInfo);

                if (res.isFailure()) {
                    throw new OperationException("OP0004", "发票信息更新失败");
                }

            }

        }
        return true;
    }


    @Override
    @Transactional
    public List<SStockOccupyDTO> createExchangeOrder(ReturnOrExchangeParamsVO roeParams,
                                                     OpReturnRequest opReturnRequest) {
        return createExchangeOrder(roeParams, opReturnRequest, 5, null);
    }

    @Override
    @Transactional
    public Boolean updateExchangeOrderToStatusWaitingReview(String soCode, List<ExchangeSkuVO> exchangeSkuVOList) throws Exception {
        //先获取soCode对应的换货订单,如非换货订单或非待收货状态,抛出异常
        OpSalesOrderVO exchangeSo = this.findSalesOrderVOByCode(soCode, true);
        if (NullUtil.isNull(exchangeSo)) {
            throw new OperationException("OP0004", "匹配不到换货单");
        }

        // Only orders of type 2 in status 5 may be edited.
        if (!exchangeSo.getSalesOrderType().equals(2)) {
            throw new OperationException("OP0004", "必须是换货单类型");
        }

        if (!exchangeSo.getSalesOrderStatus().equals(5)) {
            throw new OperationException("OP0004", "必须是换货待收货状态");
        }

        // 待收货状态换货订单应该仅一个包裹，否则抛出异常
        if (CollectionUtils.isEmpty(exchangeSo.getOpSoPackageVOList()) || exchangeSo.getOpSoPackageVOList().size() > 1) {
            throw new OperationException("OP0004", "换货单含多个包裹,无法修改");
        }

        // Safe to take index 0 because the check above guarantees exactly one package.
        List<OpSoPackageSku> opSoPackageSkuList = this.findSoPackageSkuByPackageId(exchangeSo.getOpSoPackageVOList().get(0).getId());

        List<OpSoPackageSku> occupySkuList = new ArrayList<>();

        //构建释放库存参数
        List<SStockReleaseDTO> releaseList = new ArrayList<>();
        List<SStockOccupyDTO> occupyList = new ArrayList<>();

        // The release list is built from every SKU as currently stored, before quantities change,
        // so the whole old occupancy is covered. The occupy list is built later from the kept SKUs
        // only.
        this.buildWhRelease(releaseList, opSoPackageSkuList, WhInvOccupyVO.TYPE_CHANGE_OUT);

        // The order totals are rebuilt only from kept SKUs. For example, kept SKUs priced 10.00
        // and 5.50 give a totalAmount of 15.50.
        BigDecimal totalAmount = new BigDecimal("0.00");
        BigDecimal discountOnLine = new BigDecimal("0.00");
        BigDecimal totalAmountAfterDiscount = new BigDecimal("0.00");
        BigDecimal needToPayAmount = new BigDecimal("0.00");

        //更新换货SKU数量以及金额
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            // Every SKU in the package must appear in exchangeSkuVOList. An empty or null list
            // fails on the first SKU, so no SKU can be left untouched.
            Boolean find = false;
            if (CollectionUtils.isNotEmpty(exchangeSkuVOList)) {
                for (ExchangeSkuVO exchangeSkuVO : exchangeSkuVOList) {
                    if (opSoPackageSku.getSkuCode().equals(exchangeSkuVO.getSkuCode())) {
                        find = true;
                        // Quantities may only stay the same or shrink. For example, stored 3 with
                        // requested 5 throws, while requested 2 updates the row.
                        if (opSoPackageSku.getQuantity().compareTo(exchangeSkuVO.getSkuQuantity()) == -1) {
                            throw new OperationException("OP0004", "SKU[" + exchangeSkuVO.getSkuCode() + "]修改数量:" + exchangeSkuVO.getSkuQuantity() + ">渠道换货单SKU数量:" + opSoPackageSku.getQuantity());
                        }
                        // 删除SKU
                        if (exchangeSkuVO.getSkuQuantity().compareTo(0) <= 0) {
                            // Deleted SKUs are not added to the occupy list or the totals. The
                            // continue only advances the inner loop, so a code listed twice
                            // matches again. For a deleted SKU the second delete hits 0 rows and
                            // throws; for a kept SKU it is updated and summed once per match.
                            if (opSoPackageSkuMapper.deleteByPrimaryKey(opSoPackageSku.getId()) == 0) {
                                throw new OperationException("OP0004", "删除SKU失败");
                            }
                            continue;
                        } else {
                            opSoPackageSku.setQuantity(exchangeSkuVO.getSkuQuantity());
                        }

                        // Amounts are recomputed from the new quantity before the row is saved, so
                        // the totals below use the recomputed values.
                        reCalculateSkuAmount(opSoPackageSku);

                        if (opSoPackageSkuMapper.updateByPrimaryKey(opSoPackageSku) == 0) {
                            throw new OperationException("OP0004", "更新SKU失败");
                        }

                        occupySkuList.add(opSoPackageSku);
                        totalAmount = totalAmount.add(opSoPackageSku.getTotalPrice());
                        discountOnLine = discountOnLine.add(opSoPackageSku.getTotalDiscount());
                        totalAmountAfterDiscount = totalAmountAfterDiscount.add(opSoPackageSku.getTotalPriceAfterDiscount());
                        needToPayAmount = needToPayAmount.add(opSoPackageSku.getTotalPriceAfterApt());
                    }
                }
            }
            if (!find) {
                throw new OperationException("OP0004", "匹配不到SKU");
            }
        }

        // At least one SKU must remain; deleting all of them is rejected.
        if (CollectionUtils.isEmpty(occupySkuList)) {
            throw new OperationException("OP0004", "sku列表不能为空");
        }

        //重新占用库存
        this.buildWhOccupy(occupyList, occupySkuList, exchangeSo.getOpSoPackageVOList().get(0).getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_CHANGE_OUT, null);

        //更新换货订单汇总信息
        OpSalesOrder updateSO = new OpSalesOrder();
        updateSO.setId(exchangeSo.getId());
        updateSO.setTotalAmount(totalAmount);
        updateSO.setDiscountOnLine(discountOnLine);
        updateSO.setTotalAmountAfterDiscount(totalAmountAfterDiscount);
        updateSO.setNeedToPayAmount(needToPayAmount);
        if (opSalesOrderMapper.updateByPrimaryKeySelective(updateSO) == 0) {
            throw new OperationException("OP0004", "换货订单更新汇总金额失败");
        }

        // 更新预计发货日期
        OpSoPackageVO firstPkgVO = exchangeSo.getOpSoPackageVOList().get(0);
        // The planned delivery date is stamped with now only when neither date is set, so an
        // existing date is never overwritten.
        if (firstPkgVO.getPlanedDeliveryDate() == null && firstPkgVO.getExpectReceiveDate() == null) {
            OpSoPackage updateSoPkg = new OpSoPackage();
            updateSoPkg.setId(firstPkgVO.getId());
            updateSoPkg.setPlanedDeliveryDate(DateUtil.getNow());

            if (opSoPackageMapper.updateByPrimaryKeySelective(updateSoPkg) == 0) {
                throw new OperationException("OP0004", "换货订单更新预计发货日期失败");
            }
        }

        // Occupy and release must both be empty or both be non-empty. This is checked last, after
        // all writes above.
        if (CollectionUtils.isNotEmpty(occupyList) && CollectionUtils.isEmpty(releaseList)) {
            throw new OperationException("OP0004", "占用列表不为空,释放列表为空");
        } else if (CollectionUtils.isEmpty(occupyList) && CollectionUtils.isNotEmpty(releaseList)) {
            throw new OperationException("OP0004", "占用列表为空,释放列表不为空");
        }

        return true;
    }

    @Override
    @Transactional
    public Boolean countermandSO(long soId) throws Exception {
        // By default the cancel also releases stock.
        return this.countermandSO(soId, true);
    }

    @Override
    @Transactional
    public Boolean countermandSO(long soId, boolean needReleaseStock) throws Exception {
        OpSalesOrderVO opSalesOrderVO = this.findSalesOrderVOById(soId, true);
        if (NullUtil.isNull(opSalesOrderVO)) {
            throw new OperationException("OP0004", "无效的soId:" + soId);
        }
        // 只有销售订单,并且状态是待制单状态,才能作废
        if (opSalesOrderVO.getSalesOrderType().equals(1)) {

            // 只有初始状态或待制单状态才能取消
            Integer occupyType = WhInvOccupyVO.TYPE_SALES_OUT;
            // Every package must be in one of the four listed statuses; a single package in any
            // other status blocks the whole cancel.
            for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                if (!opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) &&
                        !opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
                        && !opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
                        && !opSoPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)) {
                    throw new OperationException("OP0004", "订单的所有包裹必须是初始状态或者待制单状态才可以取消");
                }
            }

            // 更新订单状订
            OpSalesOrder update = findSalesOrderById(soId);
            update.setSalesOrderStatus(0);
            update.setCancelTime(DateUtil.getNow());
            update.setNeedInvoice(0);

            Boolean result = (opSalesOrderMapper.updateByPrimaryKey(update) == 0) ? false : true;
            if (result) {
                // 查询订单有关联的发票有效的信息,并更新为已作废
                OpSoInvoiceInfoCond cond = new OpSoInvoiceInfoCond();
                cond.setSalesOrderId(soId);
                // Already-issued invoices are excluded and stay as they are.
                cond.setNotInvoiceStatus(OpSoInvoiceInfoVO.STATUS_OPEN_SUCCESS);
                List<OpSoInvoiceInfoVO> opSoInvoiceInfoList = financeInvoiceInfoService.findSoInvoiceInfoVOByCond(cond);
                OpSoInvoiceInfoVO opSoInvoiceInfoVO;
                for (OpSoInvoiceInfoVO opSoInvoiceInfo : opSoInvoiceInfoList) {
                    opSoInvoiceInfoVO = new OpSoInvoiceInfoVO();
                    opSoInvoiceInfoVO.setId(opSoInvoiceInfo.getId());
                    opSoInvoiceInfoVO.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_CANCEL);
                    // The result is not checked, so a failed invoice cancel does not stop the
                    // order cancel.
                    financeInvoiceInfoService.updateSoInvoice(opSoInvoiceInfoVO);
                }

                // 更新包裹状态
                for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                    OpSoPackage updatePackage = new OpSoPackage();
                    updatePackage.setId(opSoPackageVO.getId());
                    updatePackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
                    // Each package must update; any zero-row update aborts the cancel with OP0002.
                    if (opSoPackageMapper.updateByPrimaryKeySelective(updatePackage) == 0) {
                        throw new OperationException("OP0002", "包裹状态修改失败");
                    }
                }

                // When false, the stock occupied by the packages stays held.
                if (needReleaseStock) {
                    // 释放资源
                    List<SStockReleaseDTO> releaseList = new ArrayList<>();
                    // 构造释放列表
                    for (OpSoPackageVO opSoPackageVO : opSalesOrderVO.getOpSoPackageVOList()) {
                        // Releases accumulate across all packages, using the sales-out occupy
                        // type.
                        this.buildWhRelease(releaseList,
                                packageSkuVOListToModelList(opSoPackageVO.getOpSoPackageSkuVOList()), occupyType);
                    }
                    // No stock call is made when there is nothing to release.
                    if (CollectionUtils.isNotEmpty(releaseList)) {
                        // 释放库存
                        ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
                        if (serviceResp.isFailure()) {
                            // 释放失败
                            throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
                        }
                    }
                }
                
                //取消调拨单
                OpSalesOrderAllotExample opSalesOrderAllotExample = new OpSalesOrderAllotExample();
                // Allot records are matched by order code, and each one found is reverted. The
                // revert result is not checked.
                opSalesOrderAllotExample.createCriteria().andSalesOrderCodeEqualTo(update.getCode());
                List<OpSalesOrderAllot> opSalesOrderAllotList = opSalesOrderAllotMapper.selectByExample(opSalesOrderAllotExample);
                if(opSalesOrderAllotList!=null&&!opSalesOrderAllotList.isEmpty()){
                	for(OpSalesOrderAllot opSalesOrderAllot : opSalesOrderAllotList)
                	sWhAllotService.revertAllotRcd(opSalesOrderAllot.getAllotCode());
                }
                
                return true;
            } else {
                // A zero-row order update means nothing was cancelled.
                throw new OperationException("OP0004", "取消订单失败,soId:" + soId);
            }
        } else {
            throw new OperationException("OP0002", "订单类型不支持取消订单");
        }

    }

    /**
     * Reactivates a channel sales order (type 1) that is cancelled, unpaid or suspended (status 0,
     * 1 or 2). Every check runs before the first write.
     */
    @Transactional
    @Override
    public Boolean reopenSalesOrder(long id, Boolean needValidPayLog) throws Exception {
        if (EmptyUtil.isEmpty(id)) {
            throw new OperationException("OP0004", "id参数为空");
        }
        OpSalesOrder so = findSalesOrderById(id);
        if (EmptyUtil.isEmpty(so)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }
        if (!so.getSalesOrderType().equals(1)) {
            throw new OperationException("OP0004", "只有渠道销售订单才能重新激活");
        }
        if (!(so.getSalesOrderStatus().equals(0)
                || so.getSalesOrderStatus().equals(1)
                || so.getSalesOrderStatus().equals(2))) {
            throw new OperationException("OP0004", "只有取消、未付款、挂起的订单才能重新激活");
        }

        OpReturnRefundCond returnRefundCond = new OpReturnRefundCond();
        returnRefundCond.setCurrpage(1);
        returnRefundCond.setSalesOrderCode(so.getCode());
        // Any refund record for the order code blocks reactivation, whatever that record's state.
        List<OpReturnRefundVO> returnRefundVOList = opReturnRefundService.findReturnRefundVOByCond(returnRefundCond);
        if (CollectionUtils.isNotEmpty(returnRefundVOList)) {
            throw new OperationException("OP0004", "该笔订单有退款记录无法重新激活");
        }

        List<OpSoPackage> soPackageList = findSoPackageBySoId(so.getId());
        if (CollectionUtils.isEmpty(soPackageList)) {
            throw new OperationException("OP0004", "找不到包裹信息");
        }

        // 待预售的商品需校验预售可用库存
        for (OpSoPackage soPkg : soPackageList) {
            List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(soPkg.getId());
            for (OpSoPackageSku soPkgSku : soPackageSkuList) {
                if (NullUtil.isNotNull(soPkgSku.getPresaleStatus())
                        && soPkgSku.getPresaleStatus().equals(OpSoPackageSku.PRESALES_STATUS_WAIT)) {
                    OpPresaleSaleInvVO psi = opPresaleService.findCanUseQttByPresaleId(soPkgSku.getPresaleId());
                    int canUseInv = psi.getCanUseInv();

                    // Each SKU line is checked against the presale's usable stock. For example,
                    // quantity 5 with 3 usable fails with OP4103.
                    if (soPkgSku.getQuantity().intValue() > canUseInv) {
                        throw new OperationException("OP4103",
                                "预售SKU库存不足,skuCode:" + psi.getSkuCode() + ",当前可用库存:" + psi.getCanUseInv() + ",需占用:" + soPkgSku.getQuantity());
                    }
                }
            }
        }
        if (needValidPayLog) {
            OpSoPayLogExample example = new OpSoPayLogExample();
            OpSoPayLogExample.Criteria criteria = example.createCriteria();
            // Only pay logs whose amount equals the order's amount due will match. The first one
            // returned supplies the pay time.
            criteria.andSalesOrderIdEqualTo(so.getId()).andPayAmountEqualTo(so.getNeedToPayAmount());
            List<OpSoPayLog> opSoPayLogList = opSoPayLogMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(opSoPayLogList)) {
                throw new OperationException("OP0004", "订单没有支付记录,无法重新激活");
            }
            //取金额与订单应付金额一致的第一条支付记录的支付时间
            so.setPayTime(opSoPayLogList.get(0).getPayTime());
        } else {
            //不校验支付记录时，支付时间为当前时间，支付类型为客服
            so.setPayTime(DateUtil.getNow());
            so.setPaymentType(PegasusConstants.Payment.TYPE_CUSTOMER_SERVICE);
        }

        // Kept before the update because the package loop below branches on the status the order
        // had before reopening. By then so holds 10 or 12.
        Integer oldSalesOrderStatus = so.getSalesOrderStatus();

        so.setSalesOrderStatus(10);
        so.setCancelTime(null);
        // Full-row update by primary key, so the cleared cancel time and the pay time and payment
        // type set above are stored with the new status.
        if (opSalesOrderMapper.updateByPrimaryKey(so) == 0) {
            throw new OperationException("OP0004", "订单状态更新失败");
        }

        // Two batches are filled across all packages and passed to the warehouse service in one
        // call after the loop. Commands come from delivery type 0 packages and stock occupation
        // from the others. Only an order that was in status 0 adds to either batch.
        List<SStockOccupyDTO> cancleStatusSoAndPkgIsDeliveryTypeOccupyList = new ArrayList<SStockOccupyDTO>();
        List<WhCommandVO> cancleStatusSoAndPkgIsNotDeliveryTypeCmdList = new ArrayList<WhCommandVO>();
        for (OpSoPackage soPkg : soPackageList) {
            //配送类型为0的包裹直接推进订单和包裹状态
            if (soPkg.getDeliveryType().equals(0)) {
                so.setSalesOrderStatus(12);
                so.setAuditTime(DateUtil.getNow());

                if (opSalesOrderMapper.updateByPrimaryKey(so) == 0) {
                    throw new OperationException("OP0004", "订单状态更新失败");
                }

                opSendPromotionService.sendPromotionService(so.getId());

                // Only id, status and delivery time are set, so the selective update leaves the
                // package's other columns as stored.
                OpSoPackage updatePackage = new OpSoPackage();
                updatePackage.setId(soPkg.getId());
                updatePackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
                updatePackage.setDeliveryTime(DateUtil.getNow());

                if (opSoPackageMapper.updateByPrimaryKeySelective(updatePackage) == 0) {
                    throw new OperationException("OP0004", "包裹状态更新失败");
                }

                //发积分
                addPointBySO(soPkg, so);
                if (oldSalesOrderStatus.equals(0)) {
                    WhCommandVO whCommand = buildWhCommand(soPkg, so);
                    // A command with no SKU lines is not queued.
                    if (CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {
                        cancleStatusSoAndPkgIsNotDeliveryTypeCmdList.add(whCommand);
                    }
                } else {
                    throw new OperationException("OP0004", "code to do");
                }
            } else {
                // Packages of other delivery types get no status change here. For an order that
                // was in status 0, their SKUs are queued for occupation in the package's dispatch
                // warehouse.
                if (oldSalesOrderStatus.equals(0)) {
                    List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(soPkg.getId());
                    buildWhOccupy(cancleStatusSoAndPkgIsDeliveryTypeOccupyList, soPackageSkuList, soPkg.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);
                }
            }
        }
        //先创建仓库指令，再完成库存占用
        sWhCommandService.firstMethodCreateCommandThenFinishAnotherMethodOccupy(cancleStatusSoAndPkgIsNotDeliveryTypeCmdList,convertDTO2WhInvOccupy(cancleStatusSoAndPkgIsDeliveryTypeOccupyList));
        return true;
    }

    /**
     * 插入换货订单中sku额外的定制化内容
     *
     * @param salesOrderId 源订单ID
     * @param skuCode      SKU编码
     * @param packageSkuId 换货订单中SKU的ID
     */
    private void insertExchangeSkuCustomizationContent(Long salesOrderId, String skuCode, Long packageSkuId) {
        // Each customization row of the source order's SKU is copied to the exchange package SKU.
        // An empty list inserts nothing.
        List<OpSoPackageSkuCustomize> opSoPackageSkuCustomizeList = opSoPackageSkuCustomizeMapper.findOpSoPackageSkuCustomizeListBySkuCode(salesOrderId, skuCode);
        for (OpSoPackageSkuCustomize opSoPackageSkuCustomize : opSoPackageSkuCustomizeList) {
            // Clearing the id makes the insert create a new row instead of reusing the source
            // row's key. The copy also gets its own creation time.
            opSoPackageSkuCustomize.setId(null);
            opSoPackageSkuCustomize.setCreateTime(Calendar.getInstance().getTime());
            opSoPackageSkuCustomize.setPackageSkuId(packageSkuId);
            opSoPackageSkuCustomizeMapper.insertSelective(opSoPackageSkuCustomize);
        }
    }

    @Override
    @Transactional
    public List<SStockOccupyDTO> createExchangeOrder(ReturnOrExchangeParamsVO roeParams, OpReturnRequest opReturnRequest, Integer salesOrderStatus, OpSoPackageVO opSoPackageVO) {
        //原来的订单
        OpSalesOrderVO oldSo = findSalesOrderVOById(roeParams.getReturnRequest().getSalesOrderId(),true);
        if (NullUtil.isNull(oldSo)) throw new OperationException("OP0004", "匹配不到订单");

        opReturnRequestService.findReturnOrExchangeSkuVOBySOId(oldSo.getId());

        List<SStockOccupyDTO> newstockOccupyDTOS = new ArrayList<SStockOccupyDTO>();

        //创建换货订单
        OpSalesOrder salesOrder = new OpSalesOrder();
        salesOrder.setSourceSoCode(oldSo.getCode());
        salesOrder.setThirdpartyOrderCode(oldSo.getThirdpartyOrderCode());
        salesOrder.setOuterOrderCode(oldSo.getOuterOrderCode());
        salesOrder.setCode("");
        salesOrder.setSalesOrderStatus(salesOrderStatus);
        // Type 2 marks an exchange order. The same value is checked on the old order below.
        salesOrder.setSalesOrderType(2);
        salesOrder.setIsForceAudit(1);
        salesOrder.setChannelCode(oldSo.getChannelCode());
        salesOrder.setMemberCode(oldSo.getMemberCode());
        salesOrder.setCreateTime(DateUtil.getNow());
        salesOrder.setIsAnonymous(oldSo.getIsAnonymous());
        salesOrder.setNeedInvoice(0);
        salesOrder.setIsInvoiceInSamePackage(0);
        salesOrder.setCouponDiscountAmount(BigDecimal.ZERO);
        salesOrder.setDiscountOnHead(BigDecimal.ZERO);
        salesOrder.setDiscountOnLine(BigDecimal.ZERO);
        salesOrder.setPointOnHead(BigDecimal.ZERO);
        salesOrder.setPointOnLine(BigDecimal.ZERO);
        salesOrder.setPointOnHeadDeduction(BigDecimal.ZERO);
        salesOrder.setPointOnLineDeduction(BigDecimal.ZERO);
        salesOrder.setServiceFeeAmount(BigDecimal.ZERO);
        salesOrder.setGiftCardAmount(BigDecimal.ZERO);
        // The amounts start at zero and are replaced by the line sums before the second update.
        salesOrder.setNeedToPayAmount(BigDecimal.ZERO);
        salesOrder.setTotalAmount(BigDecimal.ZERO);
        salesOrder.setTotalAmountAfterDiscount(BigDecimal.ZERO);
        salesOrder.setCrossBorderFlag(0);
        salesOrder.setPaymentType(oldSo.getPaymentType());
        //创建人用换货工单的操作人,不用老单子的
        salesOrder.setCreateOperatorId(opReturnRequest.getOperatorId());
        salesOrder.setCreateOperatorName(opReturnRequest.getOperatorName());
        // codeSeed用主表主键
        Long soId = commOrderAdapterService.getOpSalesOrderId();
        salesOrder.setCodeSeed(String.valueOf(soId));
        // The order is inserted with an empty code first. The code is built from the order's
        // codeSeed, type and channel, then written by the update below. The package code and the
        // return request's change order code both read the final code, so they must come after
        // that update.
        if (opSalesOrderMapper.insert(salesOrder) == 0)
            throw new OperationException("OP0004", "换货订单创建失败");
        Map<String, Object> params = new HashMap<String, Object>();
        // The code id comes from codeSeed, the id taken from the adapter before the insert, not
        // from salesOrder.getId().
        params.put("id", Long.valueOf(salesOrder.getCodeSeed()));
        params.put("salesOrderType", salesOrder.getSalesOrderType());
        params.put("channelCode", salesOrder.getChannelCode());

        String code = CodeGenerator.getInstance().generate("OP_SO", params);

        salesOrder.setCode(code);
        if (opSalesOrderMapper.updateByPrimaryKey(salesOrder) == 0)
            throw new OperationException("OP0004", "换货订单更新失败");

        //天猫渠道换货时复制原单的第三方订单号
        if (isTmallChannel(oldSo.getChannelCode())) {
            OpSoThirdpartyOrderInfoExample orderInfoExample = new OpSoThirdpartyOrderInfoExample();
            orderInfoExample.createCriteria().andSalesOrderIdEqualTo(oldSo.getId());
            List<OpSoThirdpartyOrderInfo> infoList = opSoThirdpartyOrderInfoMapper.selectByExample(orderInfoExample);
            if (CollectionUtils.isNotEmpty(infoList)) {
                for (OpSoThirdpartyOrderInfo info : infoList) {
                    OpSoThirdpartyOrderInfo orderInfo = new OpSoThirdpartyOrderInfo();
                    // This reads the id set on salesOrder by the insert above, so it must stay
                    // after that insert. Every third-party order code of the old order is copied.
                    orderInfo.setSalesOrderId(salesOrder.getId());
                    orderInfo.setThirdpartyOrderCode(info.getThirdpartyOrderCode());
                    opSoThirdpartyOrderInfoMapper.insert(orderInfo);
                }
            }
        }

        // The new code is set on the return request object here. Together with the change order id
        // below, it is only set in memory by this method.
        opReturnRequest.setChangeOrderCode(salesOrder.getCode());

        //创建换货包裹,一个换货订单只生成一个包裹,不跨境,按dispatchcode发货
        OpSoPackage opSoPkg = new OpSoPackage();
        opSoPkg.setSalesOrderId(salesOrder.getId());
        opSoPkg.setCode(OpSoPackageUtil.getPackageCode(salesOrder.getCode(), 1));
        //按订单状态设置包裹状态
        opSoPkg.setPackageStatus(salesOrderStatus.equals(Integer.valueOf(5)) ? OpSoPackage.PACKAGE_STATUS_DEFAULT : OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
        //未传包裹信息时默认快递配送
        opSoPackageVO =  roeParams.getSoPkg();
        if(NullUtil.isNull(opSoPackageVO)){
            opSoPkg.setDeliveryType(OpSoPackage.DELIVERY_TYPE_EXPRESS);
        }else{
            //表单传来的是快递自提的话，按是否需要快递勾上标记后封装
            if(NumberUtil.isNullOrZero(opSoPackageVO.getDeliveryType())){
                opSoPkg.setDeliveryType(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS);
            }else{
                opSoPkg.setDeliveryType(OpSoPackage.DELIVERY_TYPE_EXPRESS);
                opSoPkg.setPlanedDeliveryDate(opSoPackageVO.getPlanedDeliveryDate());
                opSoPkg.setExpectReceiveDate(opSoPackageVO.getExpectReceiveDate());
            }
        }
        opSoPkg.setDispatchWarehouseCode(roeParams.getExchange().getDispatchWarehouseCode());
        opSoPkg.setCardType(OpSoPackage.CARD_TYPE_NULL);
        opSoPkg.setCrossBorderFlag(0);
        if (opSoPackageMapper.insert(opSoPkg) == 0)
            throw new OperationException("OP0004", "换货订单包裹创建失败");

        if (opSoPackageVO != null) {
            // The caller's package VO gets the new package code, but only when one was passed in.
            opSoPackageVO.setCode(opSoPkg.getCode());
        }
        //记录换货订单id
        roeParams.getReturnRequest().setChangeOrderId(salesOrder.getId());
        //创建换货包裹配送信息,未传时用旧单第一个包裹的收货信息
        OpSoPackageDeliveryInfoVO oldDeliveryInfo = roeParams.getDeliveryInfo();
        if (oldDeliveryInfo == null) {
            // Without delivery info in the parameters, the first package of the old order is used.
            // An old order with no packages fails here.
            oldDeliveryInfo = oldSo.getOpSoPackageVOList().get(0).getOpSoPackageDeliveryInfo();
        }
        if (oldDeliveryInfo != null) {
            OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
            BeanUtils.copyProperties(oldDeliveryInfo, opSoPackageDeliveryInfo);
            opSoPackageDeliveryInfo.setPackageId(opSoPkg.getId());
            // Every other field is copied from the source delivery info. The delivery code and
            // ext1 to ext5 start empty on the new package.
            opSoPackageDeliveryInfo.setDeliveryCode(null);
            opSoPackageDeliveryInfo.setExt1(null);
            opSoPackageDeliveryInfo.setExt2(null);
            opSoPackageDeliveryInfo.setExt3(null);
            opSoPackageDeliveryInfo.setExt4(null);
            opSoPackageDeliveryInfo.setExt5(null);
            if (opSoPackageDeliveryInfoMapper.insert(opSoPackageDeliveryInfo) == 0)      throw new OperationException("OP0004", "换货订单包裹配送信息创建失败");
            }
        //创建换货包裹skus
        BigDecimal totalAmount = new BigDecimal("0.00");
        BigDecimal discountOnLine = new BigDecimal("0.00");
        BigDecimal totalAmountAfterDiscount = new BigDecimal("0.00");
        BigDecimal needToPayAmount = new BigDecimal("0.00");
        List<OpSoPackageSku> opSoPackageSkuList = new ArrayList<OpSoPackageSku>();
        //退货退款过来的数据:返回数量
        Integer i_quantity = null;
        BigDecimal b_quantity = null;
        List<ReturnSkuVO> roeList = roeParams.getRoeList();
        Map<Long,Long> skuId_sourceSkuId = new HashMap<>();
        // The source-line map is filled only when the old order is an exchange order. For any
        // other order the line's own packageSkuId is used as the source.
        if(oldSo.getSalesOrderType().intValue() == 2){
            List<Long> poackageSkuIds = new ArrayList<>();
            List<OpSoPackageSkuInner> skuInners = null;
            for(ReturnSkuVO roeVO : roeList){
                if(roeVO.getPackageSkuId() != null){
                    poackageSkuIds.add(roeVO.getPackageSkuId());
                }
            }
            if(CollectionUtils.isNotEmpty(poackageSkuIds)){
                OpSoPackageSkuInnerExample example = new OpSoPackageSkuInnerExample();
                example.createCriteria().andPackageSkuIdIn(poackageSkuIds);
                skuInners = opSoPackageSkuInnrerMapper.selectByExample(example);
                if(CollectionUtils.isNotEmpty(skuInners)){
                    for(OpSoPackageSkuInner skuInner : skuInners){
                        if(skuInner.getSourcePackageSkuId() != null){
                            skuId_sourceSkuId.put(skuInner.getPackageSkuId(),skuInner.getSourcePackageSkuId());
                        }
                    }
                }
            }

        }
        for (int i = 0; i < roeParams.getRoeList().size(); i++) {
            ReturnSkuVO rSkuVO = roeParams.getRoeList().get(i);
            i_quantity = rSkuVO.getQuantity();
            //数量为0的行跳过
            if (!(i_quantity.intValue() > 0))
                continue;
            b_quantity = new BigDecimal(i_quantity.intValue());
            OpSoPackageSku nSkuVO = new OpSoPackageSku();
            // The line number comes from the list index, not from a count of inserted lines. If
            // rows 1 and 3 have quantity and row 2 has zero, the codes end in 1 and 3, and there
            // is no 2.
            nSkuVO.setCode(OpSoPackageUtil.getPackageSkuCode(opSoPkg.getCode(), i+1));
            nSkuVO.setSalesOrderId(opSoPkg.getSalesOrderId());
            nSkuVO.setPackageId(opSoPkg.getId());
            //用户录入时选择了skucode
            nSkuVO.setSkuCode(rSkuVO.getSelExchangeSkuCode());
            nSkuVO.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);//换货单只会客服能创建出来
            nSkuVO.setQuantity(i_quantity);
            nSkuVO.setCancleQuantity(0);
            nSkuVO.setIsGift(0);
            //自定义文字
            nSkuVO.setCustomizationContent(rSkuVO.getCustomizationContent());
            //是否jit取所选换货sku
            nSkuVO.setIsJit(rSkuVO.getSelExchangeSkuIsJit());
            //预售
            nSkuVO.setPresaleId(null);
            nSkuVO.setPresaleStatus(null);

            //金额按退货行的单价和实退金额映射
            nSkuVO.setUnitPrice(rSkuVO.getUnitPrice());
            // The price fields come from the return line. With unitPrice 100, unitRefundAmount 80
            // and quantity 2: unitDiscount is 20, totalDiscount 40, unitPriceAfterDiscount 80,
            // totalPrice 200 and totalPriceAfterDiscount 160.
            nSkuVO.setTotalPrice(b_quantity.multiply(nSkuVO.getUnitPrice()));
            nSkuVO.setUnitDiscount(rSkuVO.getUnitPrice().subtract(rSkuVO.getUnitRefundAmount()));
            nSkuVO.setTotalDiscount(b_quantity.multiply(nSkuVO.getUnitDiscount()));
            nSkuVO.setUnitPriceAfterDiscount(nSkuVO.getUnitPrice().subtract(nSkuVO.getUnitDiscount()));
            nSkuVO.setTotalPriceAfterDiscount(b_quantity.multiply(nSkuVO.getUnitPriceAfterDiscount()));
            nSkuVO.setUnitPoint(BigDecimal.ZERO);
            nSkuVO.setTotalPoint(BigDecimal.ZERO);
            nSkuVO.setUnitPointDeduction(BigDecimal.ZERO);
            nSkuVO.setTotalPointDeduction(BigDecimal.ZERO);
            nSkuVO.setUnitPriceAfterDeduction(nSkuVO.getUnitPriceAfterDiscount().subtract(nSkuVO.getUnitPointDeduction()));
            nSkuVO.setTotalPriceAfterDeduction(b_quantity.multiply(nSkuVO.getUnitPriceAfterDeduction()));
            // The amount after apportioning is the refunded unit amount, so the order's
            // need-to-pay equals what was refunded for these lines (160 in the example above).
            // Points are zero, so the after-deduction prices equal the after-discount prices.
            nSkuVO.setUnitPriceAfterApt(rSkuVO.getUnitRefundAmount());
            nSkuVO.setTotalPriceAfterApt(b_quantity.multiply(nSkuVO.getUnitPriceAfterApt()));
            nSkuVO.setAptUDiscountOnHead(BigDecimal.ZERO);
            nSkuVO.setAptUPointOnHead(BigDecimal.ZERO);
            nSkuVO.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
            nSkuVO.setAptUGiftCardAmount(BigDecimal.ZERO);
            nSkuVO.setAptUAccountPayAmount(BigDecimal.ZERO);
            nSkuVO.setAptDiscountOnHead(BigDecimal.ZERO);
            nSkuVO.setAptPointOnHead(BigDecimal.ZERO);
            nSkuVO.setAptPointOnHeadDeduction(BigDecimal.ZERO);
            nSkuVO.setAptGiftCardAmount(BigDecimal.ZERO);
            nSkuVO.setAptAccountPayAmount(BigDecimal.ZERO);
            nSkuVO.setAptServiceFeeAmount(BigDecimal.ZERO);
            nSkuVO.setAptUServiceFeeAmount(BigDecimal.ZERO);
            nSkuVO.setCrossBorderFlag(0);

            totalAmount = totalAmount.add(nSkuVO.getTotalPrice());
            discountOnLine = discountOnLine.add(nSkuVO.getTotalDiscount());
            totalAmountAfterDiscount = totalAmountAfterDiscount.add(nSkuVO.getTotalPriceAfterDiscount());
            needToPayAmount = needToPayAmount.add(nSkuVO.getTotalPriceAfterApt());

            //换货订单新包裹明细上保存一份定制金额，这份金额与原订单相同skuCode上的定制金额是同一份
            if (nSkuVO.getCustomizationContent() != null) {
                // The first old line with the same skuCode and a non-null customization price
                // supplies the price. The search stops at that match across all packages.
                for (OpSoPackageVO packageVO : oldSo.getOpSoPackageVOList()) {
                    boolean isBreak = false;
                    for (OpSoPackageSkuVO skuVO : packageVO.getOpSoPackageSkuVOList()) {
                        if (skuVO.getSkuCode().equals(nSkuVO.getSkuCode())) {
                            if (skuVO.getCustomizationPrice() != null) {
                                nSkuVO.setCustomizationPrice(skuVO.getCustomizationPrice());
                                isBreak = true;
                                break;
                            }
                        }
                    }
                    if (isBreak)
                        break;
                }
            }

            if (opSoPackageSkuMapper.insert(nSkuVO) == 0)    throw new OperationException("OP0004", "换货订单包裹sku创建失败");
            if(rSkuVO.getPackageSkuId() != null){
                Long pSkuId = rSkuVO.getPackageSkuId();
                // When the old order is itself an exchange order (type 2), the link skips back to
                // that line's own source, so every exchange points at the first order in the
                // chain. A line with no recorded source gets a null source id.
                Long sourceId = rSkuVO.getPackageSkuId();
                if(oldSo.getSalesOrderType().intValue() == 2){
                    sourceId = skuId_sourceSkuId.get(pSkuId);
                }
                OpSoPackageSkuInner inner = new OpSoPackageSkuInner();
                inner.setPackageSkuId(nSkuVO.getId());
                inner.setSourcePackageSkuId(sourceId);
                inner.setCreateTime(new Date());
                opSoPackageSkuInnrerMapper.insertSelective(inner);
            }
            opSoPackageSkuList.add(nSkuVO);

            //客服工单生成换货新订单时,复制原行定制文字数据
            if (nSkuVO.getCustomizationContent() != null) {
                // This is called with the old order's id and the new line's id, after the line
                // insert, so the new id exists.
                insertExchangeSkuCustomizationContent(roeParams.getReturnRequest().getSalesOrderId(), nSkuVO.getSkuCode(), nSkuVO.getId());
            }
        }// end skus
        // All rows skipped means no lines. This check runs only after the order, package and
        // delivery rows have already been written.
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "sku退货总数不正确,至少需要退1件");
        }
        //更新订单各total字段
        salesOrder.setTotalAmount(totalAmount);
        salesOrder.setDiscountOnLine(discountOnLine);
        salesOrder.setTotalAmountAfterDiscount(totalAmountAfterDiscount);
        salesOrder.setNeedToPayAmount(needToPayAmount);
        if (opSalesOrderMapper.updateByPrimaryKey(salesOrder) == 0)    throw new OperationException("OP0004", "换货订单更新汇总金额失败");

        //复制原来单子的会员code
        if(StringUtils.isNotBlank(oldSo.getMemberCode())){
            OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
            example.createCriteria().andSalesOrderIdEqualTo(oldSo.getId().intValue());
            List<OpSalesOrderInner> salesOrderInnerList = opSalesOrderInnerMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(salesOrderInnerList)){
                OpSalesOrderInner innerVo = new OpSalesOrderInner();
                innerVo.setSalesOrderId(salesOrder.getId().intValue());
                // Only the first inner row of the old order is used. Nothing is copied when the
                // old order has no inner row, even if it has a member code.
                innerVo.setBeastMemberCode(salesOrderInnerList.get(0).getBeastMemberCode());
                opSalesOrderInnerMapper.insertSelective(innerVo);
            }
        }

        //wh stock occupy
        buildWhOccupy(newstockOccupyDTOS, opSoPackageSkuList, opSoPkg.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_CHANGE_OUT, null);

        return newstockOccupyDTOS;
    }

	private void sendShortdEmail(Map<String, Integer> list, List<String> mail, String houseName) {
		// Nothing is sent for a null or empty map.
		if (list != null && list.size() > 0) {
			String subjectStr = "定制商品缺货-" + houseName;
			EmailVO emailVO = new EmailVO();
			emailVO.setToAddressList(mail);
			emailVO.setSubject(subjectStr);
			
			StringBuilder sb = new StringBuilder();
			sb.append("<table border='1'><tr><th>SKU</th><th>SKU中文名</th><th>数量</th></tr> ");
			for (String key : list.keySet()) {
				PcsSkuVO pcsSkuVO = mcPcsSkuService.findByCode(key);
				if (pcsSkuVO != null) {
					// JIT SKUs are left out of the table. If all are JIT, the mail still goes out
					// with only the header row.
					if (pcsSkuVO.getIsJit() != null && pcsSkuVO.getIsJit() == 1) {
						continue;
					}
				}
				sb.append("<tr><td>");
				sb.append(key);
				sb.append("</td><td>");
				sb.append(mcPcsSkuService.findByCode(key).getNameCn());
				sb.append("</td><td>");
				sb.append(list.get(key));
				sb.append("</td></tr>");
			}
			sb.append("</table>");
			emailVO.setContent(sb.toString());
			boolean tf = emailSendService.send(emailVO);
			log.info(subjectStr + "发送: " + tf);
		}
	}

	/**
	 * 合并商品信息 1 如果目标订单中有目标商品->更新数量, 如果没有, 则新增
	 * 注意:合并是把源订单数据合并到目标上面 2 商品合并后, 把来源的商品删除
	 */
	private Boolean mergeSoPackageSku(List<OpSoPackageSku> sourceSoPackageSkuList, OpSoPackage targetPackage,
			List<OpSoPackageSku> targetSoPackageSkuList) {

		for (OpSoPackageSku sourceSoPackageSku : sourceSoPackageSkuList) {
			// 目标商品
			OpSoPackageSku _targetSoPackageSku = null;
			for (OpSoPackageSku targetSoPackageSku : targetSoPackageSkuList) {
				// There is no break here, so if the target holds several lines with this SKU code,
				// the last one receives the merged quantity.
				if (sourceSoPackageSku.getSkuCode().equals(targetSoPackageSku.getSkuCode())) {
					// 合并时暂不考虑商品状态, 都作为一般商品处理即可
					_targetSoPackageSku = targetSoPackageSku;
				}
			}

			// 如果没有目标商品, 则复制源商品为目标商品
			if (NullUtil.isNull(_targetSoPackageSku)) {
				_targetSoPackageSku = new OpSoPackageSku();
				BeanUtils.copyProperties(sourceSoPackageSku, _targetSoPackageSku);
				// Id and code are cleared so the copy becomes a new row of the target package
				// instead of overwriting the source line.
				_targetSoPackageSku.setId(null);
				_targetSoPackageSku.setCode(null);
				_targetSoPackageSku.setPackageId(targetPackage.getId());
				if (opSoPackageSkuMapper.insert(_targetSoPackageSku) == 0)
					throw new OperationException("OP0004", "新增目标包裹商品信息失败");
				
				// The row is inserted first with a null code. Its code is then built from the
				// highest existing line code under the target package code and written back by the
				// update below.
				_targetSoPackageSku.setCode(
						OpSoPackageUtil.generatePackageSkuCode(targetPackage.getCode(), opSoPackageSkuMapper.findMaxSoPackageSkuCode(targetPackage.getCode())));
				reCalculateSkuAmount(_targetSoPackageSku);	
				if (opSoPackageSkuMapper.updateByPrimaryKey(_targetSoPackageSku) == 0)
					throw new OperationException("OP0004", "更新新商品失败");
				else
					targetSoPackageSkuList.add(_targetSoPackageSku);
			}
			// 如果有目标商品, 则增加数量
			else {
				// The quantities are summed, e.g. target 2 plus source 3 gives 5, and the amount
				// is recalculated from the new quantity.
				_targetSoPackageSku
						.setQuantity(_targetSoPackageSku.getQuantity().intValue() + sourceSoPackageSku.getQuantity().intValue());
				reCalculateSkuAmount(_targetSoPackageSku);
				if (opSoPackageSkuMapper.updateByPrimaryKey(_targetSoPackageSku) == 0)
					throw new OperationException("OP0004", "更新目标包裹商品信息失败");
			}
			
			// These two are set only on the in-memory object after its update. Callers holding
			// targetSoPackageSkuList see the source line code on each merged line.
			_targetSoPackageSku.setOriginOccupyRefCode(sourceSoPackageSku.getCode());
			_targetSoPackageSku.setSourceCode(sourceSoPackageSku.getCode());
			
			// 迁移OpSoPackageSkuCustomize表
			if(sourceSoPackageSku.getCustomizationPrice()!=null) {
				OpSoPackageSkuCustomizeExample example = new OpSoPackageSkuCustomizeExample();
				example.createCriteria().andPackageSkuIdEqualTo(sourceSoPackageSku.getId());
				List<OpSoPackageSkuCustomize> packageSkuCustomizeList = opSoPackageSkuCustomizeMapper.selectByExample(example);
				for(OpSoPackageSkuCustomize opSoPackageSkuCustomize : packageSkuCustomizeList) {
					// Customization rows are pointed at the target line before the source line is
					// deleted, so they are kept rather than left pointing at a removed id.
					opSoPackageSkuCustomize.setPackageSkuId(_targetSoPackageSku.getId());
					opSoPackageSkuCustomizeMapper.updateByPrimaryKey(opSoPackageSkuCustomize);
				}
			}
			// 删除源包裹商品
			if (opSoPackageSkuMapper.deleteByPrimaryKey(sourceSoPackageSku.getId()) == 0)
				throw new OperationException("OP0004", "删除源包裹商品信息失败");
		}
		// This empties the caller's list, so the source lines cannot be reused after the merge.
		sourceSoPackageSkuList.clear();
		return true;
	}

	/**
	 * 合并配送信息 合并配送信息:删除源配送信息
	 */
	private Boolean mergeSoPackageDeliveryInfo(long sourcePackageId, long targetPackageId) {
		OpSoPackageDeliveryInfo sourceSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(sourcePackageId);
		if (EmptyUtil.isEmpty(sourceSoPackageDeliveryInfo))
			throw new OperationException("OP0004", "源包裹没有配送信息");
		OpSoPackageDeliveryInfo targetSoPackageDeliveryInfo = findSoPackageDeliveryInfoByPackageId(targetPackageId);
		if (EmptyUtil.isEmpty(targetSoPackageDeliveryInfo))
			throw new OperationException("OP0004", "目标包裹没有配送信息");
		// The target delivery info is only checked for existence and is kept unchanged. The
		// source's info is dropped.
		if (opSoPackageDeliveryInfoMapper.deleteByPrimaryKey(sourceSoPackageDeliveryInfo.getId()) == 0)
			throw new OperationException("OP0004", "删除源包裹配送信息失败");
		return true;
	}

	/**
	 * 合并卡片
	 */
	private Boolean mergeSoPackageCard(long sourcePackageId, long targetPackageId) {
		// 非空白贺卡移到目标包裹; 空白贺卡数量合并到目标包裹的空白贺卡, 目标包裹没有则新建
		OpSoPackageCardExample example = new OpSoPackageCardExample();
		example.createCriteria().andPackageIdEqualTo(sourcePackageId);
		List<OpSoPackageCard> cardList = opSoPackageCardMapper.selectByExample(example);

		if (CollectionUtils.isNotEmpty(cardList)) {
			// count and deleteId end up holding the last blank card seen in the source package.
			Long deleteId = 0l;
			int count = 0;
			for (OpSoPackageCard card : cardList) {
				if (card.getCardType() == (OpSoPackage.CARD_TYPE_BLANK_)) {
					count = card.getQuantity();
					deleteId = card.getId();

				} else {
					card.setPackageId(targetPackageId);
					opSoPackageCardMapper.updateByPrimaryKeySelective(card);
				}
			}
			if (count > 0) {
				OpSoPackageCard card = new OpSoPackageCard();
				example = new OpSoPackageCardExample();
				example.createCriteria().andPackageIdEqualTo(targetPackageId)
						.andCardTypeEqualTo(OpSoPackage.CARD_TYPE_BLANK_);
				List<OpSoPackageCard> target_cardList = opSoPackageCardMapper.selectByExample(example);
				if (CollectionUtils.isNotEmpty(target_cardList)) {
					// The new object carries only the id and quantity, so the selective update
					// changes just the quantity. For example, target 2 plus source 3 gives 5.
					card.setId(target_cardList.get(0).getId());
					card.setQuantity(target_cardList.get(0).getQuantity().intValue() + count);
					opSoPackageCardMapper.updateByPrimaryKeySelective(card);
				} else {
					card.setCardType(OpSoPackage.CARD_TYPE_BLANK_);
					card.setQuantity(count);
					card.setPackageId(targetPackageId);
					// The sales order id is taken from the first source card.
					card.setSalesOrderId(cardList.get(0).getSalesOrderId());
					card.setCreateTime(new Date());
					opSoPackageCardMapper.insertSelective(card);

				}
				// The source blank card is removed only after its quantity has been moved to the
				// target.
				opSoPackageCardMapper.deleteByPrimaryKey(deleteId);
			}
		}
		return true;
	}

	/**
	 * 删除源包裹
	 */
	private Boolean mergeSoPackage(long sourcePackageId) {
		// A missing source package row aborts the merge with OP0004.
		if (opSoPackageMapper.deleteByPrimaryKey(sourcePackageId) == 0)
			throw new OperationException("OP0004", "删除源包裹失败");
		return true;
	}

	private void buildWhOccupy(List<SStockOccupyDTO> occupyList, List<OpSoPackageSku> opSoPackageSkuList,
			String warehouseCode, Integer occupyType, Map<String, Integer> occupyDTOMap) {
		if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
			// An empty list is rejected rather than producing an empty occupy list.
			throw new OperationException("OP0004", "构造占用库存的LIST失败,opSoPackageSkuList不能为空");
		}
		for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
			Integer quantity = opSoPackageSku.getQuantity();
			// Lines with a quantity below 1 produce no occupy entry.
			if (opSoPackageSku.getQuantity() < 1) {
				continue;
			}
			log.error("构造占用：customizationContent --" + opSoPackageSku.getCustomizationContent());
			// 定制商品跳过
			if (StringUtils.isNotBlank(opSoPackageSku.getCustomizationContent())) {
				continue;
			}
			// For JIT lines, occupyDTOMap holds the quantity still available per
			// warehouseCode+skuCode, and it shrinks as lines consume it. With 3 available and a
			// line of 5, 3 is occupied and the entry drops to 0, so later lines with the same key
			// are skipped. A null map skips every JIT line. A missing key occupies the full
			// quantity.
			if (opSoPackageSku.getIsJit().equals(1)) {
				if (occupyDTOMap == null) {
					continue;
				}
				String wareSkuCode=warehouseCode+opSoPackageSku.getSkuCode();
				if (EmptyUtil.isNotEmpty(occupyDTOMap.get(wareSkuCode))) {
					Integer canUseOccupyQuantity = occupyDTOMap.getOrDefault(wareSkuCode, 0);
					if (canUseOccupyQuantity < 1) {
						continue;
					} else if (canUseOccupyQuantity < opSoPackageSku.getQuantity()) {
						quantity = canUseOccupyQuantity;
					}
					// subtractExact throws on int overflow rather than wrapping.
					occupyDTOMap.put(wareSkuCode, Math.subtractExact(canUseOccupyQuantity, quantity));
				}
			}
			SStockOccupyDTO whInvOccupy = new SStockOccupyDTO();
			whInvOccupy.setWarehouseCode(warehouseCode);
			whInvOccupy.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
			whInvOccupy.setReferenceCode(opSoPackageSku.getCode());
			whInvOccupy.setSkuCode(opSoPackageSku.getSkuCode());
			whInvOccupy.setQuantity(quantity);
			if (NullUtil.isNotNull(opSoPackageSku.getPresaleStatus())) {
				whInvOccupy.setOperationType(SStockOperationTypeEnum.PRESALE);
				// The transfer flag is true only when the presale status is finished.
				whInvOccupy.setPresaleTransfered(
						opSoPackageSku.getPresaleStatus().equals(OpSoPackageSku.PRESALES_STATUS_FINISHED) ? true
								: false);
				whInvOccupy.setPresaleDispatchWarehouseCode(warehouseCode);
				whInvOccupy.setPresaleQuantityAfterTransfer(quantity);
				whInvOccupy.setPresaleId(opSoPackageSku.getPresaleId());
			}else {
				whInvOccupy.setOperationType(SStockOperationTypeEnum.DEFAULT);
			}
			// The occupy record is looked up by the source line code when there is one, so a
			// merged line finds the record of the line it came from.
			String sourceCode = opSoPackageSku.getSourceCode();//源单号
			if (StringUtils.isBlank(sourceCode)) {
				sourceCode = opSoPackageSku.getCode();
			}
			SStockOccupyRecordVO vo = sStockService.getOccupyRecordsByReferenceCode(sourceCode);
			if (vo != null) {
				if(vo.getPreparedId() !=null) {
					whInvOccupy.setBusinessCode(vo.getPreparedBusinessCode());
					whInvOccupy.setPreparedReferenceCode(vo.getPreparedBusinessCode()+"_"+opSoPackageSku.getSkuCode());
					// Benefit-sourced lines with an interests id switch to a prepared occupy of
					// type INTEREST, replacing the PRESALE or DEFAULT type set above.
					if(StringUtils.isNotBlank(opSoPackageSku.getInterestsId()) && opSoPackageSku.getSourceId() == CartPackSource.BENEFIT.id.intValue()) {
						whInvOccupy.setOperationType(SStockOperationTypeEnum.PREPARED);
						whInvOccupy.setPreparedOccupyType(SStockOccupyTypeEnum.INTEREST);
					}
				}
			
				log.info("----------------------------SStockOccupyRecordVO---------------------------------------------");
				log.info("vo.getPreparedId():" + vo.getPreparedId() + ",vo.getPreparedBusinessCode():"
						+ vo.getPreparedBusinessCode());
			}
			
			occupyList.add(whInvOccupy);
		}
	}

	@Override
	public void buildWhRelease(List<SStockReleaseDTO> releaseList, List<OpSoPackageSku> opSoPackageSkuList,
			Integer occupyType) {
		if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
			throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
		}
		// These are the reference codes that already have a warehouse occupy. They decide below
		// which presale lines are released as presale quantity.
		Map<String, WhInvOccupyVO> occupyMap = listOccupyRefCodes(opSoPackageSkuList);
		for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
			if (opSoPackageSku.getQuantity() < 1) {
				continue;
			}
			SStockOperationTypeEnum operationTypeEnum = SStockOperationTypeEnum.DEFAULT;
			// JIT 释放
			if (opSoPackageSku.getIsJit().equals(1)) {
				// A JIT line with no occupy record under its code has nothing to release and is
				// skipped.
				WhInvOccupyVO occupy = whStockService.findOccupyQttByReferenceCode(opSoPackageSku.getCode());
				if (occupy == null) {
					continue;
				}
			}
			SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
			boolean backToPrepared = whetherBackToPrepared(opSoPackageSku);//退还备货
			stockReleaseDTO.setBackToPrepared(backToPrepared);
			Integer presaleStatus = opSoPackageSku.getPresaleStatus();
			if (NullUtil.isNotNull(presaleStatus)) {
				// A waiting presale line without an existing occupy is released from the presale
				// quantity. All other presale lines release their stock occupy.
				if (presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_WAIT)
						&& !occupyMap.keySet().contains(opSoPackageSku.getCode())) {
					SPresaleReleaseDTO presaleReleaseDTO = new SPresaleReleaseDTO();
					presaleReleaseDTO.setPresaleReleaseQuantity(opSoPackageSku.getQuantity());
					presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
					presaleReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
					presaleReleaseDTO.setPresaleSkuCode(opSoPackageSku.getSkuCode());
					presaleReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());
					presaleReleaseDTO.setPresaleWarehouseCode("WH020600010188");
					presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
					presaleReleaseDTO
							.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
					releaseList.add(presaleReleaseDTO);
				} else {
					stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
					stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
					stockReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
					stockReleaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
					stockReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());
					releaseList.add(stockReleaseDTO);
				}
			} else {
				stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
				stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
				stockReleaseDTO.setOperationType(operationTypeEnum);
				releaseList.add(stockReleaseDTO);
			}
		}
	}

    /**
     * Builds stock-release DTOs for the package lines and appends them to releaseList. A null or
     * empty list throws OP0004, and lines with a quantity of zero or less add nothing. Each
     * remaining line takes one of three paths: presale (presale status set), plain occupy release,
     * or, when sourceId is 1, a monthly-flower release that also carries cityId.
     */
    private void buildWhRelease2(List<SStockReleaseDTO> releaseList, List<OpSoPackageSku> opSoPackageSkuList, Integer occupyType, Integer cityId) {
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
        }

        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            if (opSoPackageSku.getQuantity().compareTo(0) <= 0) {
                continue;
            }
            SStockOperationTypeEnum operationTypeEnum = SStockOperationTypeEnum.DEFAULT;
            //JIT的SKU没有占用记录时跳过
            if (opSoPackageSku.getIsJit().equals(1)) {

            	WhInvOccupyVO occupy = whStockService.findOccupyQttByReferenceCode(opSoPackageSku.getCode());
            	if (occupy == null) {
            	    continue;
            	}

            }
            SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
            //判断锁定库存是否需要退回到预订
            boolean backToPrepared = whetherBackToPrepared(opSoPackageSku);
            stockReleaseDTO.setBackToPrepared(backToPrepared);
            if (opSoPackageSku.getSourceId() != 1) {

                Integer presaleStatus = opSoPackageSku.getPresaleStatus();
                // A presale line never falls through to the plain release, because this branch
                // always ends in continue. Only status WAIT adds the presale DTO. The occupy-based
                // DTO is added for any presale status, but only when the stock service returns a
                // non-empty record for the line code.
                if (NullUtil.isNotNull(presaleStatus)) {
                    //释放预售占用的库存
                    if (presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_WAIT)) {
                        SPresaleReleaseDTO presaleReleaseDTO = new SPresaleReleaseDTO();
                        presaleReleaseDTO.setPresaleReleaseQuantity(opSoPackageSku.getQuantity());
                        presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                        presaleReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                        presaleReleaseDTO.setPresaleSkuCode(opSoPackageSku.getSkuCode());
                        presaleReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());
                        presaleReleaseDTO.setPresaleWarehouseCode("WH020600010188");
                        presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                        presaleReleaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
                        releaseList.add(presaleReleaseDTO);
                    }


                    SStockOccupyRecordVO occupyRecordVO = sStockService.getOccupyRecordsByReferenceCode(opSoPackageSku.getCode());
                    if (EmptyUtil.isNotEmpty(occupyRecordVO)) {
                        stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                        stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                        stockReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                        stockReleaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
                        stockReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());

                        // A benefit line with an interest ID is released into the interest occupy
                        // pool and always goes back to prepared, whatever whetherBackToPrepared
                        // returned.
                        if (StringUtils.isNotBlank(opSoPackageSku.getInterestsId())) {
                            if (opSoPackageSku.getSourceId() == CartPackSource.BENEFIT.id.intValue()) {
                                stockReleaseDTO.setBackToPrepared(true);
                                stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.INTEREST);
                            }
                        }
                        releaseList.add(stockReleaseDTO);
                    }

                    continue;
                }

                //释放普通占用的库存
                stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                stockReleaseDTO.setOperationType(operationTypeEnum);
                releaseList.add(stockReleaseDTO);
                continue;
            }
            //释放包月鲜花占用的库存
            SFlowerMonReleaseDTO sFlowerMonReleaseDTO = new SFlowerMonReleaseDTO();
            sFlowerMonReleaseDTO.setSkuCode(opSoPackageSku.getSkuCode());
            sFlowerMonReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
            sFlowerMonReleaseDTO.setQuantity(opSoPackageSku.getQuantity());
            sFlowerMonReleaseDTO.setOperationType(SStockOperationTypeEnum.FLOMER_MONTHLY);
            sFlowerMonReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
            sFlowerMonReleaseDTO.setCityId(cityId);
            ((List) releaseList).add(sFlowerMonReleaseDTO);
            break;
        }

    }

    /**
     * Tells whether locked stock goes back to prepared. With sourceId 0 and a campaign code, it is
     * true only while the campaign service reports the campaign valid, and a failed call throws.
     * With sourceId 5, an interest ID is required (empty throws), and the result is true only when
     * the interest goods exist, their cash end time is after now and their status is 0. Every
     * other case, including a null sourceId, returns false.
     */
    @Override
    public boolean whetherBackToPrepared(OpSoPackageSku opSoPackageSku) {
        Integer sourceType = opSoPackageSku.getSourceId();
        String sourceCode = opSoPackageSku.getInterestsId();
        if (EmptyUtil.isNotEmpty(sourceType)) {

            if (sourceType == 0 && EmptyUtil.isNotEmpty(sourceCode)) {

                ServiceResp<Boolean> serviceResp = campaignQueryService.checkCampaignValidity(sourceCode);
                if (serviceResp.isFailure()) {
                    throw new OperationException("活动状态查询异常！");
                }
                Boolean notOver = serviceResp.getBean();
                if (notOver) {
                    return true;
                }

            } else if (sourceType == 5) {

                if (EmptyUtil.isEmpty(sourceCode)) {
                    throw new OperationException("权益ID为空");
                } else {

                    // The interest ID is held as a string, so a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException.
                    InterestGoods interestGoods = iInterestGoodsService.selectInterestById(Integer.valueOf(sourceCode));
                    if (null != interestGoods) {
                        if (interestGoods.getCashEndTime().after(new Date()) && interestGoods.getStatus().intValue() == 0) {
                            return true;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds warehouse occupy releases ahead of creating a warehouse command. Unlike
     * buildWhRelease2, a quantity of zero or less is an error here, not a skip.
     */
    private void buildWhReleaseForCreateCommand(List<WhReleaseOccupationVO> releaseList, List<OpSoPackageSku> opSoPackageSkuList, Integer occupyType) {
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
        }
        BigDecimal zero = new BigDecimal(0);
        List<String> skuCodes = new ArrayList<String>();
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            skuCodes.add(opSoPackageSku.getSkuCode());
        }
        this.findSkuMapByCodes(skuCodes, false);
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {

            if (opSoPackageSku.getQuantity().compareTo(0) <= 0) {
                throw new OperationException("OP0004", "构造释放库存的LIST失败,数量必须大于0");
            }

            // The category is looked up once per line, so a package of n lines costs n queries.
            Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());

            //这些类目下的JIT SKU不释放库存
            if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336
                    || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307)) {
                continue;
            }


            // JIT lines in category 119, or listed in jitSkuExcludeMap, are skipped only when the
            // dispatch warehouse is not online. At an online warehouse they are released like any
            // other line. bulidWhCommand repeats these same exclusion rules, so the two lists have
            // to change together.
            OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
            if ((opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))
                    || (opSoPackageSku.getIsJit().equals(1) && jitSkuExcludeMap.get(opSoPackageSku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))) {
                continue;
            }

            WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
            whReleaseOccupationVO.setOccupyType(occupyType);
            whReleaseOccupationVO.setReferenceCode(opSoPackageSku.getCode());
            whReleaseOccupationVO.setSkuCode(opSoPackageSku.getSkuCode());
            releaseList.add(whReleaseOccupationVO);
        }
    }

    /**
     * Copies each VO into a new model by matching property names. Null or empty input returns an
     * immutable empty list, so callers cannot add to the result in that case.
     */
    @Override
    public List<OpSoPackageSku> packageSkuVOListToModelList(List<OpSoPackageSkuVO> opSoPackageSkuVOList) {
        List<OpSoPackageSku> opSoPackageSkuList = new ArrayList<>();
        if (CollectionUtils.isEmpty(opSoPackageSkuVOList)) {
            return Collections.emptyList();
        }
        for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList) {
            OpSoPackageSku opSoPackageSku = new OpSoPackageSku();
            BeanUtils.copyProperties(opSoPackageSkuVO, opSoPackageSku);
            opSoPackageSkuList.add(opSoPackageSku);
        }
        return opSoPackageSkuList;
    }

    /**
     * Builds the outbound warehouse command for a package. JIT lines are dropped by the same
     * category and exclusion-map rules as buildWhReleaseForCreateCommand, plus one fixed SKU code
     * that is dropped only here. If every line is filtered out, the command carries an empty SKU
     * list.
     */
    private WhCommandVO bulidWhCommand(OpSoPackage opSoPackage, List<OpSoPackageSku> opSoPackageSkuList, Integer outType) {
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
        }
        OpSoPackageDeliveryInfo di = this.findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());

        WhCommandVO whCommand = new WhCommandVO();
        whCommand.setPhysicalWarehouseCode(opSoPackage.getPhysicalWarehouseCode());
        whCommand.setWarehouseCode(opSoPackage.getDispatchWarehouseCode());
        whCommand.setReferenceCode(opSoPackage.getCode());
        whCommand.setInOutType(outType);
        whCommand.setPlanedDeliveryDate(opSoPackage.getPlanedDeliveryDate());
        // The express type is set only when delivery info exists and actually has one.
        if (di != null && di.getExpressType() != null) {
            whCommand.setExpressType(di.getExpressType());
        }
        List<WhCommandSkuVO> whCommandSkuList = new ArrayList<>();
        for (OpSoPackageSku sku : opSoPackageSkuList) {

            if (sku.getQuantity().compareTo(0) <= 0) {
                throw new OperationException("OP0004", "构造仓库指令的LIST失败,数量必须大于0");
            }

            Integer cateId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(sku.getSkuCode());
            if ((sku.getIsJit().equals(1) && (cateId == 280 || cateId == 281 || cateId == 235 || cateId == 333 || cateId == 334 || cateId == 335
                    || cateId == 336 || cateId == 337 || cateId == 338 || cateId == 339 || cateId == 340 || cateId == 307))
                    || (sku.getIsJit().equals(1) && cateId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))
                    || (sku.getIsJit().equals(1) && sku.getSkuCode().equals("10131813"))
                    || (sku.getIsJit().equals(1) && jitSkuExcludeMap.get(sku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))) {
                continue;
            }
            WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
            whCommandSku.setSkuCode(sku.getSkuCode());
            whCommandSku.setPlanedQuantity(sku.getQuantity());
            whCommandSkuList.add(whCommandSku);
        }
        whCommand.setWhCommandSkuList(whCommandSkuList);
        return whCommand;
    }

    /**
     * True only when the code resolves to a warehouse, that warehouse's physical warehouse exists,
     * and its isOnline is 1. A null flag counts as offline.
     */
    private boolean isOnlineWarehouse(String warehouseCode) {
        boolean isOnlineFlag = false;
        WhWarehouseVO warehouse = sWhInfoService.findWarehouseByCode(warehouseCode);
        if (warehouse != null) {
            WhPhysicalWarehouseVO whPhysicalWarehouse = sWhInfoService.findPhysicalWarehouseById(warehouse.getPhysicalWarehouseId());
            if (whPhysicalWarehouse != null) {
                int isOnline = whPhysicalWarehouse.getIsOnline() == null ? 0 : whPhysicalWarehouse.getIsOnline();
                if (isOnline == 1) {
                    isOnlineFlag = true;
                }
            }
        }
        return isOnlineFlag;
    }

    /**
     * Dispatches on createType: 1 creates a single order, 2 a batch with the same SKU, and 3 a
     * batch. Any other value creates nothing but still returns TRUE.
     */
    @Override
    public Boolean newGroupSO(MktGroupOrderVO groupOrderVO) {
        Integer createType = groupOrderVO.getCreateType();
        if (createType == 1) {
        	createGroupOrder(groupOrderVO);
            //新增开团草稿数据清除
            if (groupOrderVO.getSalesOrderType() != null && groupOrderVO.getSalesOrderType() == 3) {
                MktGroupOrderAddDraftExample example = new MktGroupOrderAddDraftExample();
                example.createCriteria().andContractCodeEqualTo(groupOrderVO.getGroupContractCode()).andCreateOperatorIdEqualTo(groupOrderVO.getCreateOperatorId());
                List<MktGroupOrderAddDraft> list = mktGroupOrderAddDraftMapper.selectByExample(example);
                List<Integer> ids = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(list)) {
                	
                    for (MktGroupOrderAddDraft temp : list) {
                        ids.add(temp.getId());
                    }
                    // Draft SKUs are deleted before their drafts, using the IDs collected above.
                    // The guard above keeps the IN list from ever being empty.
                    MktGroupOrderAddDraftSkuExample sku_example = new MktGroupOrderAddDraftSkuExample();
                    sku_example.createCriteria().andAddDraftIdIn(ids);
                    mktGroupOrderAddDraftSkuMapper.deleteByExample(sku_example);
                    mktGroupOrderAddDraftMapper.deleteByExample(example);
                }
            }
        } else if (createType == 2) {
            createGroupOrderBatchSameSku(groupOrderVO);
        } else if (createType == 3) {
            createGroupOrderBatch(groupOrderVO);
        }


        return Boolean.TRUE;
    }


    /**
     * Runs in one transaction together with the order creation, so a failure while adding the
     * receive order or any detail row also undoes the order. By default Spring rolls back only on
     * unchecked exceptions.
     */
    @Transactional
    @Override
    public Boolean createConsumableReceiveOrder(MktReceiveOrderVO groupOrderVO) throws Exception {
        boolean result = this.createThirdPartyOrder(groupOrderVO);

        // The receive order and its details are written only when order creation returned true.
        // One detail row is written per WMS stock entry, and each row is stamped with the same
        // sales order ID.
        if (result) {
            MktReceiveOrder mktReceiveOrder = new MktReceiveOrder();
            mktReceiveOrder.setReceiveOrderStatus((short) 11);
            mktReceiveOrder.setApprovalDocument(groupOrderVO.getApprovalDocument());

            mktReceiveOrder.setReceiveType(groupOrderVO.getReceiveType());
            mktReceiveOrder.setSalesOrderId(groupOrderVO.getOrderId());
            mktReceiveOrder.setReceiveOrderSource(groupOrderVO.getReceiveOrderSource());
            mktReceiveOrder.setReceiveReason(groupOrderVO.getReceiveReason());
            mktReceiveOrder.setReceiveOrderDepartment("物流仓储");
            mktReceiveOrder.setReceiveOrderOwner("4");
            mktReceiveOrder.setReceiveOrderDelivery(MktReceiveOrderVO.RECEIVE_ORDER_DELIVERY_3);
            mktReceiveOrder.setReceiveOrderOperateSource(MktReceiveOrderVO.RECEIVE_ORDER_OPERATESOURCE_3);
            this.addMktReceiveOrder(mktReceiveOrder);

            WhWmsConsumableDetail consumableDetail = null;
            for (WhWmsSkuStockVO stock : groupOrderVO.getWmsSkuStocks()) {
                consumableDetail = new WhWmsConsumableDetail();
                consumableDetail.setSalesOrderId(groupOrderVO.getOrderId());
                consumableDetail.setShelvesCode(stock.getShelvesCode());
                consumableDetail.setSkuCode(stock.getSkuCode());
                consumableDetail.setBarCode(stock.getBarCode());
                consumableDetail.setSkuStatus(stock.getSkuStatus());
                consumableDetail.setReceiveCount(stock.getAmount());
                consumableDetail.setCreateTime(DateUtil.getNow());

                this.addConsumableReceiveDetail(consumableDetail);
            }

        }
        return result;
    }

    @Transactional
    @Override
    public Boolean createThirdPartyOrder(MktGroupOrderVO groupOrderVO) throws Exception {
        this.createThirdGroupOrder(groupOrderVO);

        // The order is finished within the same call only when the VO asks for direct completion.
        // The method always returns TRUE, and failures surface as exceptions.
        if (groupOrderVO.isDirectlyCompleted()) {
            finishThirdPartyOrder(groupOrderVO);
        }
        return Boolean.TRUE;
    }


    /**
     * Checks a group order before it is saved and throws OperationException with code OP0004 at
     * the first failed rule. Address fields count as empty only when null or exactly "", so
     * whitespace-only values pass.
     */
    private void validMktGroupOrde(MktGroupOrderVO grpOrderVO) {
        //校验地址
        if (grpOrderVO.getDeliveryInfos() != null && grpOrderVO.getDeliveryInfos().size() > 0) {
            // When per-row delivery info is given, every row is checked and the order-level
            // address is ignored. Otherwise the order-level address is required unless
            // deliveryType is 0; a null deliveryType still requires it.
            for (MktGroupOrderDeliveryVo mktGroupOrderDeliveryVo : grpOrderVO.getDeliveryInfos()) {
                if (mktGroupOrderDeliveryVo.getDelAddress() == null || mktGroupOrderDeliveryVo.getDelAddress().equals("")) {
                    throw new OperationException("OP0004", "收货地址不能为空");
                }
                if (mktGroupOrderDeliveryVo.getDelDistrictId() == null) {
                    throw new OperationException("OP0004", "区域不能为空");
                }
                if (mktGroupOrderDeliveryVo.getDelReceiver() == null || mktGroupOrderDeliveryVo.getDelReceiver().equals("")) {
                    throw new OperationException("OP0004", "收货人不能为空");
                }
                if (mktGroupOrderDeliveryVo.getDelReceiverPhone() == null || mktGroupOrderDeliveryVo.getDelReceiverPhone().equals("")) {
                    throw new OperationException("OP0004", "联系电话不能为空");
                }
                // Express type is required per row but not at order level.
                if (mktGroupOrderDeliveryVo.getDelExpressType() == null || mktGroupOrderDeliveryVo.getDelExpressType().equals("")) {
                    throw new OperationException("OP0004", "快递类型不能为为空");
                }
            }
        } else if (grpOrderVO.getDeliveryType() == null || grpOrderVO.getDeliveryType().intValue() != 0) {
            if (grpOrderVO.getDelAddress() == null || grpOrderVO.getDelAddress().equals("")) {
                throw new OperationException("OP0004", "收货地址不能为空");
            }
            if (grpOrderVO.getDelDistrictId() == null) {
                throw new OperationException("OP0004", "区域不能为空");
            }
            if (grpOrderVO.getDelReceiver() == null || grpOrderVO.getDelReceiver().equals("")) {
                throw new OperationException("OP0004", "收货人不能为空");
            }
            if (grpOrderVO.getDelReceiverPhone() == null || grpOrderVO.getDelReceiverPhone().equals("")) {
                throw new OperationException("OP0004", "联系电话不能为空");
            }
        }

        // 预付款检测
        if (grpOrderVO.getSalesOrderType().intValue() == 3) {
            String contractCode = grpOrderVO.getGroupContractCode();
            if (StringUtils.isBlank(contractCode)) {
                throw new OperationException("OP0004", "合同不能为空");
            }
            MktGroupCustomerContractExample example = new MktGroupCustomerContractExample();
            example.createCriteria().andCodeEqualTo(contractCode);
            List<MktGroupCustomerContract> contractList = mktGroupCustomerContractMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(contractList)) {
                // Only the first contract with this code is used, and balanceType must be
                // non-null. If no contract matches, the prepayment check is skipped but the
                // invoice check below still runs.
                Integer balanceType = contractList.get(0).getBalanceType();

                // 获取合同，需收款，已收款信息
                Map<String, BigDecimal> map = mktGroupCustomerContractMapper.calculateContractOrderMoney(contractCode);
                // A missing result counts as no earlier orders and nothing collected.
                if (ObjectUtils.isEmpty(map)) {
                    map = new HashMap<>();
                }
                BigDecimal orderAmount = map.get("orderAmount");
                BigDecimal gatherAmount = map.get("gatherAmount");

                // orderAmount becomes the contract total including this order, so the check covers
                // the order being added.
                if (orderAmount == null) {
                    //表示这个合同下面的第一个订单
                    orderAmount = grpOrderVO.getNeedToPayAmount();
                } else {
                    orderAmount = orderAmount.add(grpOrderVO.getNeedToPayAmount());
                }

                if (gatherAmount == null) {
                    gatherAmount = BigDecimal.ZERO;
                }

                BigDecimal pre = BigDecimal.ZERO;
                Boolean needPre = false;
                // Required prepayment depends on balanceType: 1 needs all, 2 or 3 half, 4 or 5
                // thirty percent, and any other type needs none. Example: 1000 earlier plus 200
                // now with type 2 needs 600, so 500 collected is rejected.
                if (balanceType.intValue() == 1) {
                    pre = orderAmount;
                    needPre = true;
                } else if (balanceType.intValue() == 2
                    || balanceType.intValue() == 3) {
                    pre = orderAmount.multiply(new BigDecimal("0.5"));
                    needPre = true;
                } else if (balanceType.intValue() == 4
                    || balanceType.intValue() == 5) {
                    pre = orderAmount.multiply(new BigDecimal("0.3"));
                    needPre = true;
                }
                // Collected exactly equal to the required amount passes.
                if (needPre && gatherAmount.compareTo(pre) < 0) {
                    throw new OperationException("OP0004", "合同预付款额度不足，请确认合同收款情况！");
                }
            }

            // 发票金额校验
            if (grpOrderVO.getNeedInvoice() != null && grpOrderVO.getNeedInvoice().intValue() == 1) {
                // The invoice amount may equal the amount to pay but not exceed it, and both must
                // be non-null.
                if (grpOrderVO.getNeedToPayAmount().compareTo(grpOrderVO.getInvoiceAmount()) < 0) {
                    throw new OperationException("OP0004", "发票金额不能超过订单需支付金额！");
                }
            }
        }
    }

    /**
     * 创建集团采购订单
     * @param grpOrderVO
     */
    private void createGroupOrder(MktGroupOrderVO grpOrderVO){
        boolean isOriginFromWms = false;
        if (EmptyUtil.isNotEmpty(grpOrderVO.getReceiveOrderSource()) && MktReceiveOrderVO.RECEIVE_ORDER_SOURCE_WMS == grpOrderVO.getReceiveOrderSource()) {
            isOriginFromWms = true;
        }
        if (isOriginFromWms) {
            // 对于从WMS仓库汇交的集团采购数据, 直接跳过订单有效性校验
        } else {
            validMktGroupOrde(grpOrderVO);
        }

        OpSalesOrder groupOrder = buildGroupSalesOrder(grpOrderVO);
        //补全订单头部其他信息
        Date planedDeliveryDate = grpOrderVO.getDelPlanedDeliveryDate();
        // If the day count throws ParseException, day stays 0 and the order is handled like a
        // same-day delivery.
        int day = 0;
        try {
            day = DateUtil.daysBetween(new Date(),planedDeliveryDate);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // 当天16点后的当日发货顺延到次日
        if(day==0&&DateUtil.isInTime("16:00:01","23:59:59")){
            // The new date is tomorrow at the current time of day, not the requested date plus
            // one.
            Calendar cal=Calendar.getInstance();
            cal.setTime(Calendar.getInstance().getTime());
            cal.add(Calendar.DAY_OF_YEAR,1);
            planedDeliveryDate = cal.getTime();
        }


        //1.创建集团订单包裹
        OpSoPackage exchangePackage = new OpSoPackage();
        exchangePackage.setSalesOrderId(groupOrder.getId());
        exchangePackage.setCode(OpSoPackageUtil.getPackageCode(groupOrder.getCode(), 1));
        exchangePackage.setPackageStatus(grpOrderVO.getPackageStatus());
        exchangePackage.setDeliveryType(grpOrderVO.getDeliveryType());
        exchangePackage.setDispatchWarehouseCode(grpOrderVO.getDispatchWarehouseCode());
        exchangePackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
        exchangePackage.setPlanedDeliveryDate(planedDeliveryDate);
        exchangePackage.setRemark(groupOrder.getRemark());
        if (grpOrderVO.getDelExpectReceiveDate() != null) {
            exchangePackage.setExpectReceiveDate(grpOrderVO.getDelExpectReceiveDate());
        }

        // This overrides the CARD_TYPE_NULL set above. A card row is created below only when this
        // value is non-null and not 0.
        exchangePackage.setCardType(grpOrderVO.getPkgCardType());
        exchangePackage.setCardContent(grpOrderVO.getPkgCardContent());
        exchangePackage.setCrossBorderFlag(0);
        exchangePackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);

        // The delivery info, card, SKU rows and stock lookup below all read the package id after
        // this insert.
        if(opSoPackageMapper.insert(exchangePackage) == 0) {
            throw new OperationException("OP0004", "集团订单包裹创建失败");
        }

        // 2.快递包裹则生成出库配送信息
        if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()){
            OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
            exchangeDeliveryInfo.setAddress(grpOrderVO.getDelAddress());
            exchangeDeliveryInfo.setDistrictId(grpOrderVO.getDelDistrictId());
            exchangeDeliveryInfo.setZipCode(grpOrderVO.getDelZipCode());
            exchangeDeliveryInfo.setReceiver(grpOrderVO.getDelReceiver());
            exchangeDeliveryInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
            exchangeDeliveryInfo.setPackageId(exchangePackage.getId());
            // 快递套餐包裹在集团采购中仍为空运单号
            exchangeDeliveryInfo.setDeliveryCode(null);
            exchangeDeliveryInfo.setTitle(OpSoPackageDeliveryInfo.TITLE_UNKNOW);
            exchangeDeliveryInfo.setExpressType(grpOrderVO.getDelExpressType());

            if(opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo) == 0) {
                throw new OperationException("OP0004", "集团订单包裹配送信息创建失败");
            }

        }
        // Only content and type come from the request. From and to are copied from the package as
        // they stand.
        if(exchangePackage.getCardType()!=null&&exchangePackage.getCardType()!=0){
            OpSoPackageCard pkgCard = new OpSoPackageCard();
            pkgCard.setCardContent(exchangePackage.getCardContent());
            pkgCard.setCardFrom(exchangePackage.getCardFrom());
            pkgCard.setCardTo(exchangePackage.getCardTo());
            pkgCard.setCardType(exchangePackage.getCardType());
            pkgCard.setCreateTime(new Date());
            pkgCard.setPackageId(exchangePackage.getId());
            pkgCard.setQuantity(1);
            pkgCard.setSalesOrderId(exchangePackage.getSalesOrderId());
            opSoPackageCardMapper.insert(pkgCard);
        }

        // 4. 明细行 --- items
        BigDecimal discountOnHead = grpOrderVO.getDiscountOnHead();
        // The whole head discount starts as unallocated. Each non-last line subtracts its share,
        // so the shares always add up to discountOnHead exactly.
        BigDecimal remainDiscountOnHead = discountOnHead;
        // The allocation base is the order total minus the line-discount figure, not the sum of
        // the line amounts.
        BigDecimal totalDiscountOnLine = grpOrderVO.getTotalAmount().subtract(grpOrderVO.getDiscountOnLine());
        List<OpSoPackageSku> exchangePackageSkuList = new ArrayList<>();
        // With an empty SKU list no lines are written and the head discount is not allocated.
        for (int i = 0; i < grpOrderVO.getPackageSkus().size(); i++) {
            OpSoPackageSkuVO returnSkuVO = grpOrderVO.getPackageSkus().get(i);

            OpSoPackageSku exchangePackageSku = new OpSoPackageSku();

            BigDecimal quantity = new BigDecimal(returnSkuVO.getQuantity());
            BigDecimal sku_discountOnLine = returnSkuVO.getTotalPriceAfterDiscount();
            BigDecimal sku_discountOnHead = BigDecimal.ZERO;//明细行分摊的整单优惠
            // Without an after-discount total the line counts as undiscounted, so its allocation
            // weight is its full total price.
            if(ObjectUtils.isEmpty(sku_discountOnLine)){
                sku_discountOnLine = returnSkuVO.getTotalPrice();
            }
            // 整单优惠按行金额比例分摊, 最后一行取剩余部分
            if(discountOnHead.compareTo(BigDecimal.ZERO) > 0) {
                if(i == (grpOrderVO.getPackageSkus().size() - 1)) {
                    sku_discountOnHead = remainDiscountOnHead;
                } else {
                    // Rounding to 2 places per share is why the last line takes the remainder. For
                    // example, 1.00 over three lines of 10 on a base of 30 gives 0.33, 0.33, then
                    // 0.34. A zero base throws ArithmeticException when there is more than one
                    // line.
                    sku_discountOnHead = discountOnHead.multiply(sku_discountOnLine).divide(totalDiscountOnLine, 2, RoundingMode.HALF_UP);
                    remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
                }
            }

            // SKU codes are numbered from 1 in request order under the package code.
            exchangePackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(exchangePackage.getCode(), i + 1));
            exchangePackageSku.setSalesOrderId(exchangePackage.getSalesOrderId());
            exchangePackageSku.setPackageId(exchangePackage.getId());
            exchangePackageSku.setSkuCode(returnSkuVO.getSkuCode());
            exchangePackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
            exchangePackageSku.setQuantity(returnSkuVO.getQuantity());
            exchangePackageSku.setIsGift(0);
            exchangePackageSku.setIsJit(returnSkuVO.getIsJit());
            exchangePackageSku.setUnitPrice(returnSkuVO.getUnitPrice());
            // The pre-discount total is recomputed as quantity times unit price, not taken from
            // the request's totalPrice.
            exchangePackageSku.setTotalPrice(quantity.multiply(exchangePackageSku.getUnitPrice()));//折前金额
            exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice().subtract(sku_discountOnLine));
            // The per-unit values here and below divide by quantity to 2 places with HALF_UP, so a
            // zero quantity throws ArithmeticException. Unit times quantity can differ from the
            // total by rounding.
            exchangePackageSku.setUnitDiscount(exchangePackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
            exchangePackageSku.setUnitPriceAfterDiscount(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount()));
            exchangePackageSku.setTotalPriceAfterDiscount(sku_discountOnLine);//行项支付总金额
            exchangePackageSku.setUnitPriceAfterDeduction(exchangePackageSku.getUnitPriceAfterDiscount());
            exchangePackageSku.setTotalPriceAfterDeduction(exchangePackageSku.getTotalPriceAfterDiscount());
            // Paid amount is the line's after-discount total minus its share of the head discount.
            // For example, 30.00 minus 3.00 gives 27.00, or 9.00 per unit for 3 units.
            exchangePackageSku.setTotalPriceAfterApt(exchangePackageSku.getTotalPriceAfterDiscount().subtract(sku_discountOnHead));//行总实付金额
            exchangePackageSku.setUnitPriceAfterApt(exchangePackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
            exchangePackageSku.setAptDiscountOnHead(sku_discountOnHead);
            exchangePackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));
            exchangePackageSku.setUnitPointDeduction(BigDecimal.ZERO);
            exchangePackageSku.setTotalPointDeduction(BigDecimal.ZERO);
            exchangePackageSku.setUnitPoint(BigDecimal.ZERO);
            exchangePackageSku.setTotalPoint(BigDecimal.ZERO);
            exchangePackageSku.setAptUPointOnHead(BigDecimal.ZERO);
            exchangePackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
            exchangePackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);
            exchangePackageSku.setAptPointOnHead(BigDecimal.ZERO);
            exchangePackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
            exchangePackageSku.setAptGiftCardAmount(BigDecimal.ZERO);
            exchangePackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
            exchangePackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);
            exchangePackageSku.setRemark(returnSkuVO.getRemark());
            exchangePackageSku.setCrossBorderFlag(0);

            if(opSoPackageSkuMapper.insert(exchangePackageSku) == 0) {
                throw new OperationException("OP0004", "集团订单包裹sku创建失败");
            }


            // 6.如果是手机业务 创建一条加权成本价
            if(11==grpOrderVO.getSalesOrderType().intValue()){
                OpSoPackageSkuInner skuInner = getMobileWeightedCostSkuInner(exchangePackageSku);
                opSoPackageSkuInnrerMapper.insert(skuInner);
            }

            exchangePackageSkuList.add(exchangePackageSku);
        }

        // 6.判断创建发票是否要插发票表
        if(1 == groupOrder.getNeedInvoice().intValue()){
            OpSoInvoiceInfoVO invoiceInfo = new OpSoInvoiceInfoVO();
            invoiceInfo.setInvoiceAmount(grpOrderVO.getInvoiceAmount());
            invoiceInfo.setInvoiceType(grpOrderVO.getInvoiceType());
            invoiceInfo.setInvoiceTitle(grpOrderVO.getInvoiceTitle());
            invoiceInfo.setSalesOrderId(groupOrder.getId());
            invoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
            invoiceInfo.setApplyTime(DateUtil.getNow());
            invoiceInfo.setApplyOperatorName(groupOrder.getCreateOperatorName());
            invoiceInfo.setApplyOperatorId(groupOrder.getCreateOperatorId());
            invoiceInfo.setInnerRemark(grpOrderVO.getInvoiceInnerRemark());
            // 集团采购不加急
            invoiceInfo.setIsEmergency(0);
            // If the invoice is in the same package but the order is not express, no invoice
            // address is set.
            if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()
                    && 1 == groupOrder.getIsInvoiceInSamePackage().intValue()){
                invoiceInfo.setAddress(grpOrderVO.getDelAddress());
                invoiceInfo.setDistrictId(grpOrderVO.getDelDistrictId());
                invoiceInfo.setReceiver(grpOrderVO.getDelReceiver());
                invoiceInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
                invoiceInfo.setZipCode(grpOrderVO.getDelZipCode());
            }else if(0 == groupOrder.getIsInvoiceInSamePackage().intValue()){
                invoiceInfo.setAddress(grpOrderVO.getInvoiceAddress());
                invoiceInfo.setDistrictId(grpOrderVO.getInvoiceDistrictId());
                invoiceInfo.setReceiver(grpOrderVO.getInvoiceReceiver());
                invoiceInfo.setReceiverPhone(grpOrderVO.getInvoiceReceiverPhone());
                invoiceInfo.setZipCode(grpOrderVO.getInvoiceZipCode());
            }

            ServiceResp<Long> serviceResp = financeInvoiceInfoService.createPaperInvoiceInfo(invoiceInfo);
            if(serviceResp.isFailure()){
                throw new OperationException("OP0004", "集团订单发票创建失败");
            }
            Long infoId = serviceResp.getBean();
            InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
            relation.setInvoiceId(infoId);
            // The relation takes the order id from the request, while the invoice itself uses the
            // built order's id.
            relation.setSalesOrderId(grpOrderVO.getOrderId());
            financeInvoiceInfoService.insertSalesOrderRelation(relation);
        }

        //5.调stock系统占用库存
        List<SStockOccupyDTO> occupyList = new ArrayList<>();
        // This reads the SKU rows back by package id, so it must run after every SKU insert above.
        buildWhOccupy(occupyList, findSoPackageSkuByPackageId(exchangePackage.getId()), exchangePackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT,null);
        try {
            ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
            if (serviceResp.isFailure()) {
                throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        }catch(Exception e){
            throw new OperationException("OP0004", e.getMessage());
        }

        /************************************ 7.自动完成订单处理 ***********************************************/
        Short receiveType = grpOrderVO.getReceiveType();
        // 注意部分集团采购订单需要人工介入审核操作
        if(groupOrder.getSalesOrderStatus().intValue() != 12
                && groupOrder.getSalesOrderStatus().intValue() != 3
                && !(groupOrder.getSalesOrderType().intValue() == 11 && (receiveType.shortValue() == 6 || receiveType.shortValue() == 7))){
            // 执行订单审核, 异常不在此捕获
            auditSalesOrder(groupOrder.getId());
        }
        //7.发送优惠券
        if(groupOrder.getSalesOrderStatus().intValue() == 12) {
            opSendPromotionService.sendPromotionService(groupOrder.getId());
        }
        /************************************ 7.自动完成订单处理 ***********************************************/

    }
	
	/**
	 * 创建集团订单：销售单、包裹、配送信息、sku、发票，并按新包裹占用库存
	 */
	@SuppressWarnings("unused")
	private void createThirdGroupOrder(MktGroupOrderVO grpOrderVO) throws Exception {
		// 1.创建销售单
		OpSalesOrder groupOrder = buildGroupSalesOrder(grpOrderVO);

		Date planedDeliveryDate = null;
		// Orders with this flag are planned for delivery immediately; the planned date from the VO
		// is ignored.
		if (grpOrderVO.isBututOrderFlag()) {
			planedDeliveryDate = DateUtil.getNow();
		} else {
			planedDeliveryDate = grpOrderVO.getDelPlanedDeliveryDate();
			int day = DateUtil.daysBetween(new Date(), planedDeliveryDate);

			// 当天16点以后，计划发货时间顺延一天
			if (day == 0 && DateUtil.isInTime("16:00:01", "23:59:59")) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(Calendar.getInstance().getTime());
				cal.add(Calendar.DAY_OF_YEAR, 1);
				planedDeliveryDate = cal.getTime();
			}
		}

		// 2.创建包裹
		OpSoPackage exchangePackage = new OpSoPackage();
		exchangePackage.setSalesOrderId(groupOrder.getId());
		exchangePackage.setCode(OpSoPackageUtil.getPackageCode(groupOrder.getCode(), 1));
		exchangePackage.setPackageStatus(grpOrderVO.getPackageStatus());
		exchangePackage.setDeliveryType(grpOrderVO.getDeliveryType());
		exchangePackage.setDispatchWarehouseCode(grpOrderVO.getDispatchWarehouseCode());
		exchangePackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
		exchangePackage.setPlanedDeliveryDate(planedDeliveryDate);

		if (grpOrderVO.getDelExpectReceiveDate() != null) {
			exchangePackage.setExpectReceiveDate(grpOrderVO.getDelExpectReceiveDate());
		}

		// This overwrites the card type set earlier. This value decides whether a package card row
		// is written below.
		exchangePackage.setCardType(grpOrderVO.getPkgCardType());
		exchangePackage.setCardContent(grpOrderVO.getPkgCardContent());
		exchangePackage.setCrossBorderFlag(0);
		
		exchangePackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO); // 缺货标志
		// Card, delivery-info and SKU rows link by exchangePackage.getId(), so they rely on the id
		// being set on this object by the insert.
		int row = opSoPackageMapper.insert(exchangePackage);
		// A zero row count aborts creation with OP0004.
		if (row == 0) {
			throw new OperationException("OP0004", "集团订单包裹创建失败");
		}

		// 包裹卡片记录
		if (exchangePackage.getCardType() != null && exchangePackage.getCardType().intValue() != 0) {
			OpSoPackageCard pkgCard = new OpSoPackageCard();
			pkgCard.setCardContent(exchangePackage.getCardContent());
			pkgCard.setCardFrom(exchangePackage.getCardFrom());
			pkgCard.setCardTo(exchangePackage.getCardTo());
			pkgCard.setCardType(exchangePackage.getCardType());
			pkgCard.setCreateTime(new Date());
			pkgCard.setPackageId(exchangePackage.getId());
			pkgCard.setQuantity(1);
			pkgCard.setSalesOrderId(exchangePackage.getSalesOrderId());

			opSoPackageCardMapper.insert(pkgCard);
		}

		// 3.创建配送信息
		if (OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()) {
			OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
			exchangeDeliveryInfo.setAddress(grpOrderVO.getDelAddress());
			exchangeDeliveryInfo.setDistrictId(grpOrderVO.getDelDistrictId());
			exchangeDeliveryInfo.setZipCode(grpOrderVO.getDelZipCode());
			exchangeDeliveryInfo.setReceiver(grpOrderVO.getDelReceiver());
			exchangeDeliveryInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
			exchangeDeliveryInfo.setPackageId(exchangePackage.getId());
			exchangeDeliveryInfo.setDeliveryCode(null);
			exchangeDeliveryInfo.setTitle(OpSoPackageDeliveryInfo.TITLE_UNKNOW);
			exchangeDeliveryInfo.setExpressType(grpOrderVO.getDelExpressType());
			
			row = opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo);
			if (row == 0) {
				throw new OperationException("OP0004", "集团订单包裹配送信息创建失败");
			}
		}

		// 4.创建sku
		BigDecimal totalAmount = grpOrderVO.getRealTotalAmount() == null ? BigDecimal.ZERO : grpOrderVO.getRealTotalAmount();
		BigDecimal totalAmountAfterDiscount = grpOrderVO.getNeedToPayAmount() == null ? BigDecimal.ZERO : grpOrderVO.getNeedToPayAmount();
		BigDecimal skuTotalDiscount = grpOrderVO.getDiscountOnHead() == null ? BigDecimal.ZERO : grpOrderVO.getDiscountOnHead();
		BigDecimal serviceFeeAmount = grpOrderVO.getServiceFeeAmount() == null ? BigDecimal.ZERO : grpOrderVO.getServiceFeeAmount(); // 手续费
		List<OpSoPackageSku> exchangePackageSkuList = new ArrayList<OpSoPackageSku>();

		// With an empty SKU list no SKU rows are written and the occupation request is empty.
		for (int i = 0; i < grpOrderVO.getPackageSkus().size(); i++) {
			OpSoPackageSkuVO returnSkuVO = grpOrderVO.getPackageSkus().get(i);

			OpSoPackageSku exchangePackageSku = new OpSoPackageSku();
			// Quantity must be non-null and non-zero: it is the divisor for the unit discount and
			// the unit service fee below.
			BigDecimal quantity = new BigDecimal(returnSkuVO.getQuantity().intValue());

			BigDecimal skusAmount = returnSkuVO.getTotalPrice();
			BigDecimal skusDiscount = null; // 分摊的整单优惠
			BigDecimal skuServiceFee = null; // 分摊的手续费

			// 最后一个sku取剩余金额，其余按金额比例分摊
			if (i == grpOrderVO.getPackageSkus().size() - 1) {
				skusDiscount = skuTotalDiscount;
				skuServiceFee = serviceFeeAmount;
			} else {
				// When the real total is zero there is nothing to split proportionally, so the
				// share is zero and any remainder falls to the last SKU.
				if (BigDecimal.ZERO.compareTo(totalAmount) == 0) {
					skusDiscount = BigDecimal.ZERO;
					skuServiceFee = BigDecimal.ZERO;
				} else {
					// Each non-last SKU takes its share of what is still unallocated, by amount,
					// rounded half-up to 2 places. Example: amount 300 and whole-order discount 30
					// over SKUs of 100 and 200 gives the first SKU 100*30/300 = 10.00. The second,
					// being last, takes the remaining 20, so the shares always add up to the
					// header value.
					skusDiscount = skusAmount.multiply(skuTotalDiscount).divide(totalAmount, 2, RoundingMode.HALF_UP);
					skuServiceFee = skusAmount.multiply(serviceFeeAmount).divide(totalAmount, 2, RoundingMode.HALF_UP);
				}

				skusDiscount = skusDiscount == null ? BigDecimal.ZERO : skusDiscount;

				skuTotalDiscount = skuTotalDiscount.subtract(skusDiscount);
				serviceFeeAmount = serviceFeeAmount.subtract(skuServiceFee);
			}

			// 总优惠金额=原价-成交价
			BigDecimal quantityBD = new BigDecimal(returnSkuVO.getQuantity().intValue());
			// The line discount is the list price times quantity minus the SKU's deal total. Unit
			// price and total price must be non-null here.
			BigDecimal lineDiscount = returnSkuVO.getUnitPrice().multiply(quantityBD).subtract(skusAmount);

			exchangePackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(exchangePackage.getCode(), i + 1));
			exchangePackageSku.setSalesOrderId(exchangePackage.getSalesOrderId());
			exchangePackageSku.setPackageId(exchangePackage.getId());
			exchangePackageSku.setSkuCode(returnSkuVO.getSkuCode());
			exchangePackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
			exchangePackageSku.setQuantity(returnSkuVO.getQuantity());
			exchangePackageSku.setCancleQuantity(0);
			exchangePackageSku.setIsGift(0);
			exchangePackageSku.setIsJit(returnSkuVO.getIsJit());
			exchangePackageSku.setUnitPrice(returnSkuVO.getUnitPrice() == null ? BigDecimal.ZERO : returnSkuVO.getUnitPrice());
			exchangePackageSku.setTotalPrice(quantity.multiply(exchangePackageSku.getUnitPrice()));
			exchangePackageSku.setTotalDiscount(lineDiscount); // 优惠金额
			exchangePackageSku.setUnitDiscount(lineDiscount.divide(quantity, 2, RoundingMode.HALF_UP)); // 优惠单价
			exchangePackageSku.setUnitPriceAfterDiscount(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount())); // 优惠后单价
			exchangePackageSku.setTotalPriceAfterDiscount(exchangePackageSku.getTotalPrice().subtract(lineDiscount)); // 优惠后小计
			exchangePackageSku.setUnitPoint(BigDecimal.ZERO);
			exchangePackageSku.setTotalPoint(BigDecimal.ZERO);
			exchangePackageSku.setUnitPointDeduction(BigDecimal.ZERO);
			exchangePackageSku.setTotalPointDeduction(BigDecimal.ZERO);
			exchangePackageSku.setUnitPriceAfterDeduction(exchangePackageSku.getUnitPriceAfterDiscount().subtract(exchangePackageSku.getUnitPointDeduction())); // 积分抵扣后单价
			exchangePackageSku.setTotalPriceAfterDeduction(exchangePackageSku.getTotalPrice().subtract(lineDiscount)); // 小计

			exchangePackageSku.setUnitPriceAfterApt(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount())); // 抵扣后单价
			// Amount after apportionment is the discounted subtotal minus the SKU's share of the
			// whole-order discount plus its share of the service fee.
			exchangePackageSku.setTotalPriceAfterApt(exchangePackageSku.getTotalPriceAfterDiscount().subtract(skusDiscount).subtract(BigDecimal.ZERO).add(skuServiceFee).subtract(BigDecimal.ZERO)); // 抵扣后小计

			exchangePackageSku.setAptUDiscountOnHead(exchangePackageSku.getUnitDiscount());
			exchangePackageSku.setAptUPointOnHead(BigDecimal.ZERO);
			exchangePackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
			exchangePackageSku.setAptUGiftCardAmount(BigDecimal.ZERO); // 抵扣用购物礼金单价
			exchangePackageSku.setAptDiscountOnHead(skusDiscount);
			exchangePackageSku.setAptPointOnHead(BigDecimal.ZERO);
			exchangePackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
			exchangePackageSku.setAptGiftCardAmount(BigDecimal.ZERO); // 抵扣购物礼金金额
			exchangePackageSku.setAptServiceFeeAmount(skuServiceFee); // 抵扣手续费
			exchangePackageSku.setAptUServiceFeeAmount(skuServiceFee.divide(quantityBD, 2, RoundingMode.HALF_UP)); // 抵扣手续费单价
			exchangePackageSku.setRemark(returnSkuVO.getRemark());
			exchangePackageSku.setCrossBorderFlag(0);

			// Removing this SKU from the denominator keeps later shares based on the remaining
			// amount and remaining discount or fee. Without it, rounding drift would collect on
			// the last SKU.
			totalAmount = totalAmount.subtract(exchangePackageSku.getTotalPrice());
			totalAmountAfterDiscount = totalAmountAfterDiscount.add(exchangePackageSku.getTotalPriceAfterDiscount());
			
			// For sales order type 11 the whole line counts as discount. Every after-discount
			// subtotal is forced to zero after the apportioned values were computed.
			if(groupOrder.getSalesOrderType().intValue() == 11) {
				// 将相关优惠金额设置为 0，全部计为优惠
				exchangePackageSku.setAptDiscountOnHead(BigDecimal.ZERO);
				exchangePackageSku.setAptUDiscountOnHead(BigDecimal.ZERO);
				exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice());
				
				exchangePackageSku.setTotalPriceAfterDiscount(BigDecimal.ZERO);
				exchangePackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
				exchangePackageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
			}
			
			

			row = opSoPackageSkuMapper.insert(exchangePackageSku);
			if (row == 0) {
				throw new OperationException("OP0004", "集团订单包裹sku创建失败");
			}
			// Type 11 orders also get an inner-cost row built from the SKU just inserted.
			if(grpOrderVO.getSalesOrderType().intValue() == 11) {
				OpSoPackageSkuInner skuInner = getMobileWeightedCostSkuInner(exchangePackageSku);
				opSoPackageSkuInnrerMapper.insert(skuInner);
			}

			exchangePackageSkuList.add(exchangePackageSku);
		}
		
		// 发票
		if (1 == groupOrder.getNeedInvoice().intValue()){
			OpSoInvoiceInfoVO invoiceInfo = new OpSoInvoiceInfoVO();
			invoiceInfo.setInvoiceAmount(grpOrderVO.getInvoiceAmount());
			invoiceInfo.setInvoiceType(grpOrderVO.getInvoiceType());
			invoiceInfo.setInvoiceTitle(grpOrderVO.getInvoiceTitle());
			invoiceInfo.setSalesOrderId(groupOrder.getId());
			invoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
			invoiceInfo.setApplyTime(DateUtil.getNow());
			invoiceInfo.setApplyOperatorName(groupOrder.getCreateOperatorName());
			invoiceInfo.setApplyOperatorId(groupOrder.getCreateOperatorId());
			invoiceInfo.setIsEmergency(0);
			
			// Express orders with the invoice in the same package use the delivery address. Value
			// 0 uses the separate invoice address. Any other combination leaves the invoice
			// address unset.
			if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType() && 1 == groupOrder.getIsInvoiceInSamePackage().intValue()) {
				invoiceInfo.setAddress(grpOrderVO.getDelAddress());
				invoiceInfo.setDistrictId(grpOrderVO.getDelDistrictId());
				invoiceInfo.setReceiver(grpOrderVO.getDelReceiver());
				invoiceInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
				invoiceInfo.setZipCode(grpOrderVO.getDelZipCode());
			}else if(0 == groupOrder.getIsInvoiceInSamePackage().intValue()){
				invoiceInfo.setAddress(grpOrderVO.getInvoiceAddress());
				invoiceInfo.setDistrictId(grpOrderVO.getInvoiceDistrictId());
				invoiceInfo.setReceiver(grpOrderVO.getInvoiceReceiver());
				invoiceInfo.setReceiverPhone(grpOrderVO.getInvoiceReceiverPhone());
				invoiceInfo.setZipCode(grpOrderVO.getInvoiceZipCode());
			}
			
			// A failed invoice creation throws; the relation row is written only on success, with
			// the returned invoice id.
			ServiceResp<Long> serviceResp = financeInvoiceInfoService.createPaperInvoiceInfo(invoiceInfo);
			if (serviceResp.isFailure()){
				throw new OperationException("OP0004", "集团订单发票创建失败");
			}else{
				InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
				relation.setInvoiceId(serviceResp.getBean());
				relation.setSalesOrderId(grpOrderVO.getOrderId());
				
				financeInvoiceInfoService.insertSalesOrderRelation(relation);
			}
		}

		// 以新的包裹、sku创建库存占用
		List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
		// Occupation reads the SKU rows back by package id rather than using the in-memory list,
		// so it reflects what was persisted.
		buildWhOccupy(occupyList, findSoPackageSkuByPackageId(exchangePackage.getId()), exchangePackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);

		// The catch also catches the OperationException thrown for a failed response. Every stock
		// failure therefore leaves this method as OP0004 carrying the original message.
		try {
			ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
			if (serviceResp.isFailure()) {
				throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
			}
		} catch (Exception e) {
			throw new OperationException("OP0004", e.getMessage());
		}
	}
	
	/**
	 * Inserts a group sales order from the VO and then updates it with its generated code.
	 */
	private OpSalesOrder buildGroupSalesOrder(MktGroupOrderVO grpOrderVO){
		OpSalesOrder groupOrder = new OpSalesOrder();
		BigDecimal discountOnLine = (grpOrderVO.getDiscountOnLine() == null ) ? BigDecimal.ZERO : grpOrderVO.getDiscountOnLine();
		// The code starts empty; the real code needs the saved seed, so it is set by the update
		// after the insert.
		groupOrder.setCode("");
		groupOrder.setSalesOrderStatus(grpOrderVO.getSalesOrderStatus());
		groupOrder.setSalesOrderType(grpOrderVO.getSalesOrderType());
		groupOrder.setChannelCode(grpOrderVO.getChannelCode());
		groupOrder.setMemberCode("");
		groupOrder.setCreateTime(DateUtil.getNow());
		groupOrder.setIsAnonymous(0);
		groupOrder.setNeedInvoice(grpOrderVO.getNeedInvoice());
		groupOrder.setIsInvoiceInSamePackage(grpOrderVO.getIsInvoiceInSamePackage());
		
		groupOrder.setCouponDiscountAmount(BigDecimal.ZERO);
		groupOrder.setDiscountOnHead(grpOrderVO.getDiscountOnHead());
		groupOrder.setDiscountOnLine(discountOnLine);
		groupOrder.setPointOnHead(BigDecimal.ZERO);
		groupOrder.setPointOnLine(BigDecimal.ZERO);
		groupOrder.setPointOnHeadDeduction(BigDecimal.ZERO);
		groupOrder.setPointOnLineDeduction(BigDecimal.ZERO);
		groupOrder.setServiceFeeAmount(grpOrderVO.getServiceFeeAmount()==null? BigDecimal.ZERO:grpOrderVO.getServiceFeeAmount());
		groupOrder.setGiftCardAmount(BigDecimal.ZERO);
		groupOrder.setNeedToPayAmount(grpOrderVO.getNeedToPayAmount());
		groupOrder.setTotalAmount(grpOrderVO.getTotalAmount());
		// Example: 120 to pay with a service fee of 20 gives 100. The service fee is already
		// defaulted to zero here, but the amount to pay must not be null.
		groupOrder.setTotalAmountAfterDiscount(grpOrderVO.getNeedToPayAmount().subtract(groupOrder.getServiceFeeAmount()));
		
		groupOrder.setCreateOperatorId(grpOrderVO.getCreateOperatorId());
		groupOrder.setCreateOperatorName(grpOrderVO.getCreateOperatorName());
		groupOrder.setSecondOrderSource(grpOrderVO.getSecondOrderSource());
		groupOrder.setInnerRemark(grpOrderVO.getInnerRemark());
		// 订单类型13不强制审核
		if(grpOrderVO.getSalesOrderType()!=null && 13 == grpOrderVO.getSalesOrderType().intValue()){
			groupOrder.setIsForceAudit(0);
		}else{
			groupOrder.setIsForceAudit(1);
		}
		groupOrder.setRemark(grpOrderVO.getRemark());
		groupOrder.setGroupContractCode(grpOrderVO.getGroupContractCode());
		
		//集团订单的付款时间和审核时间就是其创建时间
		groupOrder.setPayTime(DateUtil.getNow());
		// The status must not be null. Audit time is set only for statuses above 10.
		if(grpOrderVO.getSalesOrderStatus().intValue()>10){
			groupOrder.setAuditTime(DateUtil.getNow());
		}
		groupOrder.setPaymentType(grpOrderVO.getPaymentType());
		groupOrder.setCrossBorderFlag(0);  //非跨境订单
			
		// The id is reserved before the insert and kept as the code seed, because the order code
		// generated below is built from this id.
		Long soId = commOrderAdapterService.getOpSalesOrderId();
		groupOrder.setCodeSeed(String.valueOf(soId));
		if(opSalesOrderMapper.insert(groupOrder) == 0){
			throw new OperationException("OP0004","集团订单创建失败");
		}
		
		//累加各商品行的折扣（单价*数量-总价）
		BigDecimal quantity = null;
		// Line discounts are only added when a line discount was passed in, and they are added on
		// top of it. For example, unit price 50, quantity 3 and total 130 add 20.
		if( CollectionUtils.isNotEmpty(grpOrderVO.getPackageSkus()) && grpOrderVO.getDiscountOnLine() != null){ 
			for(OpSoPackageSkuVO sku : grpOrderVO.getPackageSkus()){
				quantity = new BigDecimal(sku.getQuantity().intValue());
				discountOnLine = discountOnLine.add(sku.getUnitPrice().multiply(quantity).subtract( sku.getTotalPrice() ));
			}
		}
		// 订单类型3只使用传入的行折扣
		if( groupOrder.getSalesOrderType().intValue() == 3 ){
			discountOnLine = (grpOrderVO.getDiscountOnLine() == null ) ? BigDecimal.ZERO : grpOrderVO.getDiscountOnLine();
		}
		// The discount is set after the insert, so only the update below saves it.
		groupOrder.setDiscountOnLine(discountOnLine);
		
		//更新订单号
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id", Long.valueOf(groupOrder.getCodeSeed()));
		params.put("salesOrderType", groupOrder.getSalesOrderType());
		params.put("channelCode", groupOrder.getChannelCode());
    	String code = CodeGenerator.getInstance().generate("OP_SO", params);
		groupOrder.setCode(code);
		
		// The code and id are written back so the caller sees the saved order.
		grpOrderVO.setOrderCode(code);
		grpOrderVO.setOrderId(groupOrder.getId());
		
		if(opSalesOrderMapper.updateByPrimaryKey(groupOrder) == 0){
			throw new OperationException("OP0004","集团订单更新失败");
		}
		//新增订单多支付记录
		if(groupOrder.getNeedToPayAmount().compareTo(BigDecimal.ZERO)>0){
			PPaymentDTO dto = new PPaymentDTO();
			dto.setMemberId(1L);
			dto.setAccessWay(AccessWayEnum.UNKNOWN);
			dto.setChannelCode(groupOrder.getChannelCode());
			dto.setOutTradeCode(code);
			dto.setPaymentAmount(groupOrder.getNeedToPayAmount());
			dto.setTransType(PTransTypeEnum.ORDER_PAY);
			dto.setPaymentChannel(getPayChannelEmum(groupOrder.getPaymentType()));
			ServiceResp<PPaymentTradeVO> res = pPaymentService.payForSystem(dto);
			// The trade number stays empty if the payment call fails or returns no bean. The pay
			// item is still written with status 1.
			String tradeNo = "";
			if(res.isSuccess()&&res.getBean()!=null){
				tradeNo = res.getBean().getTradeCode();
			}
			SoOrderPayItemVO payVO = new SoOrderPayItemVO();
			payVO.setSalesOrderId(groupOrder.getId());
			payVO.setPaymentAmount(groupOrder.getNeedToPayAmount());
			payVO.setPayStatus(1);
			payVO.setPayType(groupOrder.getPaymentType());
			payVO.setCreateTime(new Date());
			payVO.setTradeNo(tradeNo);
			try{
				soPsOrderPayService.insertSelective(payVO);
			}catch(Exception e){
				e.printStackTrace();
				throw new OperationException("订单新增多支付失败");
			}
		}
		return groupOrder;
	}
    

	/**
	 * Builds one group sales order with one package per delivery entry, each holding the same SKU
	 * list. It spreads the head discount over the SKUs, optionally files an invoice, then occupies
	 * stock. Finally it audits the order or sends promotions, depending on status and type.
	 */
	private void createGroupOrderBatchSameSku(MktGroupOrderVO grpOrderVO) {

		validMktGroupOrde(grpOrderVO);
    	OpSalesOrder groupOrder = buildGroupSalesOrder(grpOrderVO);

		//集团订单包裹
		List<MktGroupOrderDeliveryVo> deliveryVos = grpOrderVO.getDeliveryInfos();
		List<OpSoPackageSku> exchangePackageSkuList = new ArrayList<OpSoPackageSku>();
        BigDecimal discountOnHead = grpOrderVO.getDiscountOnHead(); // 订单头优惠券总金额
        BigDecimal totalDiscountOnLine = grpOrderVO.getTotalAmount().subtract(grpOrderVO.getDiscountOnLine()); // 商品行折后总金额
        BigDecimal remainDiscountOnHead = discountOnHead; // 分摊后剩余优惠券金额(最后一个亦可避免四舍五入误差问题)

		for(int idx=0, len=deliveryVos.size(); idx < len; idx++) {

			MktGroupOrderDeliveryVo deliveryVo = deliveryVos.get(idx);
            Date planedDeliveryDate = deliveryVo.getDelPlanedDeliveryDate();
            int day = 0;
            // If daysBetween throws, day stays 0 and the date is treated as today, so it can still
            // roll over to tomorrow below.
            try {
                // 计划发货日为当天且已过16点时，计划发货日改为次日
                day = DateUtil.daysBetween(new Date(), planedDeliveryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The window starts at 16:00:01, so a run at exactly 16:00:00 keeps today's date.
            if (day == 0 && DateUtil.isInTime("16:00:01", "23:59:59")) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(Calendar.getInstance().getTime());
                cal.add(Calendar.DAY_OF_YEAR, 1);
                // The new date is tomorrow at the current time of day, not at midnight.
                planedDeliveryDate = cal.getTime();
            }
			//创建集团包裹
			OpSoPackage exchangePackage = new OpSoPackage();
			exchangePackage.setSalesOrderId(groupOrder.getId());
			// Package numbers are 1-based, following the order of the delivery list.
			exchangePackage.setCode(OpSoPackageUtil.getPackageCode(groupOrder.getCode(), idx + 1));
			exchangePackage.setPackageStatus(grpOrderVO.getPackageStatus());
			exchangePackage.setDeliveryType(grpOrderVO.getDeliveryType());
			exchangePackage.setDispatchWarehouseCode(grpOrderVO.getDispatchWarehouseCode());
			exchangePackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
            exchangePackage.setPlanedDeliveryDate(planedDeliveryDate);
			exchangePackage.setRemark(groupOrder.getRemark());
			if(grpOrderVO.getDelExpectReceiveDate() != null){
				exchangePackage.setExpectReceiveDate(grpOrderVO.getDelExpectReceiveDate());
			}
			exchangePackage.setCardType(deliveryVo.getCardType());
			exchangePackage.setCardContent(deliveryVo.getCardContent());
			exchangePackage.setCrossBorderFlag(0);
			exchangePackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);
			// The card, delivery info and SKU rows all take exchangePackage.getId(), so this
			// insert is relied on to fill in the generated id.
			int ret = opSoPackageMapper.insert(exchangePackage);
			if (ret == 0) {
				throw new OperationException("OP0004", "集团订单包裹创建失败");
			}

			// A card row is written only for a non-null, non-zero card type.
			if(exchangePackage.getCardType() != null && exchangePackage.getCardType().intValue() != 0){
				OpSoPackageCard pkgCard = new OpSoPackageCard();
				pkgCard.setCardContent(exchangePackage.getCardContent());
				pkgCard.setCardFrom(exchangePackage.getCardFrom());
				pkgCard.setCardTo(exchangePackage.getCardTo());
				pkgCard.setCardType(exchangePackage.getCardType());
				pkgCard.setCreateTime(new Date());
				pkgCard.setPackageId(exchangePackage.getId());
				pkgCard.setQuantity(1);
				pkgCard.setSalesOrderId(exchangePackage.getSalesOrderId());
				opSoPackageCardMapper.insert(pkgCard);
			}

			if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()){//若是快递，创建收货信息
				OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
				exchangeDeliveryInfo.setAddress(deliveryVo.getDelAddress());
				exchangeDeliveryInfo.setDistrictId(deliveryVo.getDelDistrictId());
				exchangeDeliveryInfo.setZipCode(deliveryVo.getDelZipCode());
				exchangeDeliveryInfo.setReceiver(deliveryVo.getDelReceiver());
				exchangeDeliveryInfo.setReceiverPhone(deliveryVo.getDelReceiverPhone());
				exchangeDeliveryInfo.setPackageId(exchangePackage.getId());
				exchangeDeliveryInfo.setDeliveryCode(null);
				exchangeDeliveryInfo.setExpressType(deliveryVo.getDelExpressType());

				exchangeDeliveryInfo.setTitle(OpSoPackageDeliveryInfo.TITLE_UNKNOW);
				int returnDeliveryInfoRet = opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo);
				if (returnDeliveryInfoRet == 0) {
					throw new OperationException("OP0004", "集团订单包裹配送信息创建失败");
				}
			}

			//创建包裹sku
			for(int i=0; i < grpOrderVO.getPackageSkus().size(); i++) {

				OpSoPackageSkuVO returnSkuVO = grpOrderVO.getPackageSkus().get(i);
				OpSoPackageSku exchangePackageSku = new OpSoPackageSku();
				// quantity is the divisor for every unit amount below, so a zero quantity throws
				// ArithmeticException.
				BigDecimal quantity = new BigDecimal(returnSkuVO.getQuantity().intValue()); // 当前sku数量

				BigDecimal sku_discountOnLine = returnSkuVO.getTotalPriceAfterDiscount(); // 当前sku行折后总金额
				BigDecimal sku_discountOnHead = BigDecimal.ZERO; // 当前sku 应分摊的头优惠券金额
				// ObjectUtils.isEmpty is true for a null BigDecimal only, so a zero discounted
				// total is kept as zero rather than replaced.
				if(ObjectUtils.isEmpty(sku_discountOnLine)) {
					sku_discountOnLine = returnSkuVO.getTotalPrice();
				}

				// With no positive head discount, every SKU keeps a head share of zero and
				// remainDiscountOnHead is never touched.
				if (discountOnHead.compareTo(BigDecimal.ZERO) > 0) {
					// The last SKU of the last package takes whatever head discount is left, so
					// the shares add up exactly to discountOnHead. For example, a head discount of
					// 10 over three lines of 10 each gives 3.33, 3.33 and then 3.34.
					if(idx == (len - 1) && i == (grpOrderVO.getPackageSkus().size() - 1)) {
						sku_discountOnHead = remainDiscountOnHead;
					}else {
						// Each share is discountOnHead × line total ÷ totalDiscountOnLine, rounded
						// HALF_UP to 2 places. totalDiscountOnLine must not be zero whenever a
						// head discount exists, or this divide throws ArithmeticException.
						sku_discountOnHead = discountOnHead.multiply(sku_discountOnLine).divide(totalDiscountOnLine, 2, RoundingMode.HALF_UP);
						remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
					}
				}

				exchangePackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(exchangePackage.getCode(), i + 1));
				exchangePackageSku.setSalesOrderId(exchangePackage.getSalesOrderId());
				exchangePackageSku.setPackageId(exchangePackage.getId());
				exchangePackageSku.setSkuCode(returnSkuVO.getSkuCode());
				exchangePackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
				exchangePackageSku.setQuantity(returnSkuVO.getQuantity());
				exchangePackageSku.setIsGift(0);
				exchangePackageSku.setIsJit(returnSkuVO.getIsJit());

				//价格
				exchangePackageSku.setUnitPrice(returnSkuVO.getUnitPrice());
				// Example: unit price 50 and quantity 3 give 150. A discounted total of 120 then
				// gives a total discount of 30, a unit discount of 10.00 and a unit price after
				// discount of 40.00.
				exchangePackageSku.setTotalPrice(quantity.multiply(exchangePackageSku.getUnitPrice()));

				//折扣(商品行)
				exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice().subtract(sku_discountOnLine));
				// Unit figures are rounded to 2 places, so unit × quantity may differ from the
				// stored totals. A discount of 10 over 3 units gives 3.33.
				exchangePackageSku.setUnitDiscount(exchangePackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
				exchangePackageSku.setUnitPriceAfterDiscount(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount()));
				exchangePackageSku.setTotalPriceAfterDiscount(sku_discountOnLine);

				//商品抵扣
				exchangePackageSku.setUnitPriceAfterDeduction(exchangePackageSku.getUnitPriceAfterDiscount());
				exchangePackageSku.setTotalPriceAfterDeduction(exchangePackageSku.getTotalPriceAfterDiscount());

				//apt分摊金额
				exchangePackageSku.setTotalPriceAfterApt(exchangePackageSku.getTotalPriceAfterDiscount().subtract(sku_discountOnHead)); // 折后金额
				exchangePackageSku.setUnitPriceAfterApt(exchangePackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
				exchangePackageSku.setAptDiscountOnHead(sku_discountOnHead); // 订单优惠券金额
				exchangePackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));

				exchangePackageSku.setUnitPointDeduction(BigDecimal.ZERO);//积分抵扣
				exchangePackageSku.setTotalPointDeduction(BigDecimal.ZERO);

				exchangePackageSku.setUnitPoint(BigDecimal.ZERO);//赠送积分
				exchangePackageSku.setTotalPoint(BigDecimal.ZERO);

				//apt分摊
				exchangePackageSku.setAptUPointOnHead(BigDecimal.ZERO);
				exchangePackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);//订单积分抵扣,订单积分抵扣到单个sku的金额
				exchangePackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);//订单礼品卡抵扣，订单礼品卡抵扣到单个sku的金额
				exchangePackageSku.setAptPointOnHead(BigDecimal.ZERO);
				exchangePackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);//订单积分抵扣,订单积分抵扣到单个sku的金额
				exchangePackageSku.setAptGiftCardAmount(BigDecimal.ZERO);//订单礼品卡抵扣，订单礼品卡抵扣到单个sku的金额
				exchangePackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
				exchangePackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);
				exchangePackageSku.setRemark(returnSkuVO.getRemark());
				exchangePackageSku.setCrossBorderFlag(0);


				int exchangePackageSkuRet = opSoPackageSkuMapper.insert(exchangePackageSku);
				if (exchangePackageSkuRet == 0) {
					throw new OperationException("OP0004", "集团订单包裹sku创建失败");
				}

				//订单类型为11时创建sku的inner数据
				if(grpOrderVO.getSalesOrderType().intValue() == 11){
					OpSoPackageSkuInner skuInner = this.getMobileWeightedCostSkuInner(exchangePackageSku);
					opSoPackageSkuInnrerMapper.insert(skuInner);
				}

				exchangePackageSkuList.add(exchangePackageSku);
			}
		}

		// 如果要开发票,创建发票申请,并关联发票
		if(1 == groupOrder.getNeedInvoice()) {
			OpSoInvoiceInfoVO invoiceInfo = new OpSoInvoiceInfoVO();
			invoiceInfo.setInvoiceAmount(grpOrderVO.getInvoiceAmount());
			invoiceInfo.setInvoiceType(grpOrderVO.getInvoiceType());
			invoiceInfo.setInvoiceTitle(grpOrderVO.getInvoiceTitle());
			invoiceInfo.setSalesOrderId(groupOrder.getId());
			invoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
			invoiceInfo.setApplyTime(DateUtil.getNow());
			invoiceInfo.setApplyOperatorName(groupOrder.getCreateOperatorName());
			invoiceInfo.setApplyOperatorId(groupOrder.getCreateOperatorId());
			invoiceInfo.setInnerRemark(grpOrderVO.getInvoiceInnerRemark());
			invoiceInfo.setIsEmergency(0);
			
			//设置收货人信息(如果选的和收货人一致,用配送收货人信息,如果和发票地址一致,用发票地址收货人信息)
			if (OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType() && 1 == groupOrder.getIsInvoiceInSamePackage()) {
				invoiceInfo.setAddress(grpOrderVO.getDelAddress());
				invoiceInfo.setDistrictId(grpOrderVO.getDelDistrictId());
				invoiceInfo.setReceiver(grpOrderVO.getDelReceiver());
				invoiceInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
				invoiceInfo.setZipCode(grpOrderVO.getDelZipCode());
			}else if (0 == groupOrder.getIsInvoiceInSamePackage()) {
				invoiceInfo.setAddress(grpOrderVO.getInvoiceAddress());
				invoiceInfo.setDistrictId(grpOrderVO.getInvoiceDistrictId());
				invoiceInfo.setReceiver(grpOrderVO.getInvoiceReceiver());
				invoiceInfo.setReceiverPhone(grpOrderVO.getInvoiceReceiverPhone());
				invoiceInfo.setZipCode(grpOrderVO.getInvoiceZipCode());
			}
			ServiceResp<Long> serviceResp = financeInvoiceInfoService.createPaperInvoiceInfo(invoiceInfo);
			if(serviceResp.isFailure()) {
				throw new OperationException("OP0004", "集团订单发票创建失败");
			}
			InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
			relation.setInvoiceId(serviceResp.getBean());
			relation.setSalesOrderId(grpOrderVO.getOrderId());
			financeInvoiceInfoService.insertSalesOrderRelation(relation);
		}

		List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
		// Stock is occupied only after all packages, SKUs and the invoice have been written, using
		// every SKU row collected across all packages.
		buildWhOccupy(occupyList, exchangePackageSkuList, grpOrderVO.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);
		try {
			ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);  // 集团 库存
			if(serviceResp.isFailure()){
				throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
			}
		} catch (Exception e) {
			// This also catches the OperationException thrown for a failed response inside the
			// try. Callers therefore always get OP0004 with the stock service message, not the
			// original response code.
			throw new OperationException("OP0004",e.getMessage());
		}

		Short receiveType = grpOrderVO.getReceiveType();

		// 订单状态为12、3时不审核；订单类型为11且收货方式为6或7时也不审核
		if (groupOrder.getSalesOrderStatus().intValue() != 12
				&& groupOrder.getSalesOrderStatus().intValue() != 3
				&& (groupOrder.getSalesOrderType().intValue() != 11
						|| receiveType.shortValue() != 6 && receiveType.shortValue() != 7)) {
			auditSalesOrder(groupOrder.getId());
		}

		// 订单状态为12时发放卡券
		if (groupOrder.getSalesOrderStatus().intValue() == 12) {
			opSendPromotionService.sendPromotionService(groupOrder.getId());
		}
	} 
    
    
	/**
	 * 创建集团销售订单
	 * @param grpOrderVO 集团订单
	 */
    private void createGroupOrderBatch(MktGroupOrderVO grpOrderVO){
    	//数据校验
    	this.validMktGroupOrde(grpOrderVO);
    	//创建订单
    	OpSalesOrder groupOrder = this.buildGroupSalesOrder(grpOrderVO);
    	List<MktGroupOrderDeliveryVo> deliveryVos = grpOrderVO.getDeliveryInfos();
    	if(CollectionUtils.isEmpty(deliveryVos)){
    		 throw new OperationException("OP0004","订单包裹配送信息不能为空");
    	}
    	List<OpSoPackageSku> exchangePackageSkuList = new ArrayList<>();
    	
    	//处理sku均摊
	    BigDecimal discountOnHead = grpOrderVO.getDiscountOnHead(); //整单优惠
	    // Line-discounted order total, used as the divisor when splitting the head discount. If it
	    // is zero while discountOnHead is positive, the divide below throws ArithmeticException.
	    BigDecimal totalDiscountOnLine =grpOrderVO.getTotalAmount().subtract(grpOrderVO.getDiscountOnLine());  //行优惠后总额
	    // Running remainder. It is reduced by each rounded share except the last one, which
	    // absorbs the rounding.
	    BigDecimal remainDiscountOnHead =discountOnHead; //剩余分摊整单优惠
	    JSONObject jsonMap = JSONObject.parseObject(grpOrderVO.getSkuRatio());
	    // An absent or empty ratio map becomes an empty object, so every SKU falls back to ratio 1
	    // instead of failing on lookup.
	    if (ObjectUtils.isEmpty(jsonMap)) {
	    	jsonMap = new JSONObject();
	    }
	    int len  = deliveryVos.size();
    	for(int idx=0;idx<len;idx++){
    		MktGroupOrderDeliveryVo deliveryVo = deliveryVos.get(idx);
    		// 对于T+0的特殊处理：当天16点后改为次日发货
    		Date planedDeliveryDate = deliveryVo.getDelPlanedDeliveryDate();
    		int day =0;
    		try {
				// If parsing fails, day stays 0 and the package is handled as a same-day delivery.
				day = DateUtil.daysBetween(new Date(),planedDeliveryDate );
			} catch (ParseException e) {
				e.printStackTrace();
			}
    		
    		// A same-day package ordered after 16:00:00 is moved to tomorrow. The new date is now
    		// plus one day, so it keeps the current time of day.
    		if(day == 0){
    			if(DateUtil.isInTime("16:00:01", "23:59:59")){
    				Calendar cal = Calendar.getInstance();
    				cal.setTime(Calendar.getInstance().getTime());
    				cal.add(Calendar.DAY_OF_YEAR, 1);
    				planedDeliveryDate = cal.getTime();
    			}
    		}
    		// 创建包裹
    		OpSoPackage exchangePackage = new OpSoPackage();
    		exchangePackage.setSalesOrderId(groupOrder.getId());
    		// Package codes use the order code and a 1-based index, so package order follows the
    		// order of deliveryInfos.
    		exchangePackage.setCode(OpSoPackageUtil.getPackageCode(groupOrder.getCode(), idx + 1));
    		exchangePackage.setPackageStatus(grpOrderVO.getPackageStatus());
    		exchangePackage.setDeliveryType(grpOrderVO.getDeliveryType());
    		exchangePackage.setDispatchWarehouseCode(grpOrderVO.getDispatchWarehouseCode());
    		exchangePackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
    		exchangePackage.setPlanedDeliveryDate(planedDeliveryDate);
    		exchangePackage.setRemark(deliveryVo.getPackageRemark());
    		if(grpOrderVO.getDelExpectReceiveDate()!=null){
    			exchangePackage.setExpectReceiveDate(grpOrderVO.getDelExpectReceiveDate());
    		}
    		// This replaces the CARD_TYPE_NULL value set above with the card type from the
    		// delivery.
    		exchangePackage.setCardType(deliveryVo.getCardType());
    		exchangePackage.setCardContent(deliveryVo.getCardContent());
    		// 是否是跨境仓包裹
    		exchangePackage.setCrossBorderFlag(0);
    		//wms缺货标记为不缺货
    		exchangePackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);
    		// 插入包裹
    		if(opSoPackageMapper.insert(exchangePackage) == 0){
    			throw new OperationException("OP0004","集团订单包裹创建失败");
    		}
    		// A card row is written only for a non-null, non-zero card type, with one card per
    		// package.
    		if (exchangePackage.getCardType() != null && exchangePackage.getCardType() != 0 ) {
    			// 新增包裹卡片
    			OpSoPackageCard pkgCard = new OpSoPackageCard();
                pkgCard.setCardContent(exchangePackage.getCardContent());
                pkgCard.setCardFrom(exchangePackage.getCardFrom());
                pkgCard.setCardTo(exchangePackage.getCardTo());
                pkgCard.setCardType(exchangePackage.getCardType());
                pkgCard.setCreateTime(new Date());
                pkgCard.setPackageId(exchangePackage.getId());
                pkgCard.setQuantity(1);
                pkgCard.setSalesOrderId(exchangePackage.getSalesOrderId());
                opSoPackageCardMapper.insert(pkgCard);
    		}
    		
    		// 如果是快递包裹
    		if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType()){
        		OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
	    			exchangeDeliveryInfo.setAddress(deliveryVo.getDelAddress());
	    			exchangeDeliveryInfo.setDistrictId(deliveryVo.getDelDistrictId());
	    			exchangeDeliveryInfo.setZipCode(deliveryVo.getDelZipCode());
	    			exchangeDeliveryInfo.setReceiver(deliveryVo.getDelReceiver());
	    			exchangeDeliveryInfo.setReceiverPhone(deliveryVo.getDelReceiverPhone());
	    			exchangeDeliveryInfo.setPackageId(exchangePackage.getId());
	    			exchangeDeliveryInfo.setDeliveryCode(null);//未下发
	    			exchangeDeliveryInfo.setExpressType(deliveryVo.getDelExpressType());
	    			exchangeDeliveryInfo.setTitle(OpSoPackageDeliveryInfo.TITLE_UNKNOW); //默认未知
	    			
	    		// 插入包裹配送信息
	    			if(opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo) == 0){
	    	    		throw new OperationException("OP0004","集团订单包裹配送信息创建失败");
	    	    	}
    		}
    		
    		 // 商品
    		List<PcsSkuVO> skuVoList = deliveryVo.getSkuList();
    		if(CollectionUtils.isEmpty(skuVoList)){
    			throw new OperationException("OP0004","集团订单包裹sku行不能为空");
    		}
    		for(int i=0; i< skuVoList.size(); i ++){
    			PcsSkuVO returnSkuVO = skuVoList.get(i);
    			OpSoPackageSku exchangePackageSku = new OpSoPackageSku();
    			// Quantity is taken as an int. A zero quantity makes the per-unit divisions below
    			// throw ArithmeticException.
    			BigDecimal quantity = new BigDecimal(returnSkuVO.getQuantity().intValue());
    			 
    			BigDecimal skuToTalPrice = returnSkuVO.getSalesPrice().multiply(quantity); //最初的total
    			
    		    //行优惠
		        BigDecimal skuRatio = jsonMap.getBigDecimal(returnSkuVO.getCode());
		        // A SKU code missing from the ratio map gets ratio 1, which means no line discount
		        // for that row.
		        if(skuRatio ==null){
		    		skuRatio = new BigDecimal(1);
		    	}
		        // This is the line total after the line discount, not the discount itself. For
		        // example, price 50, quantity 2 and ratio 0.8 give 80, so totalDiscount becomes 20
		        // and unitDiscount becomes 10.
		        BigDecimal sku_discountOnLine = skuToTalPrice.multiply(skuRatio);
		        
		        // 整单优惠
		        BigDecimal sku_discountOnHead = BigDecimal.ZERO;
		        if(discountOnHead.compareTo(BigDecimal.ZERO) > 0 ){
		        	// 当前订单的最后包裹的最后一个sku
		        	if(idx == len -1 &&  i ==skuVoList.size()-1){
		        		// The last SKU of the last package takes whatever head discount is left,
		        		// so the shares always add up to exactly discountOnHead. In the example
		        		// above it gets 3.34, not 3.33.
		        		sku_discountOnHead = remainDiscountOnHead;
		        	}else{
		        		// Proportional share of the head discount, rounded half-up to 2 places.
		        		// For example, a head discount of 10 over a 30 total with three SKUs of 10
		        		// each gives 3.33 and 3.33 here.
		        		sku_discountOnHead = discountOnHead.multiply(sku_discountOnLine).
		        				divide(totalDiscountOnLine, 2, RoundingMode.HALF_UP);
		        		remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
		        	}
		        }
    			
    			
    			// 设置包裹行SKU
    			exchangePackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(exchangePackage.getCode(), i + 1));
        		exchangePackageSku.setSalesOrderId(exchangePackage.getSalesOrderId());
        		exchangePackageSku.setPackageId(exchangePackage.getId());
        		exchangePackageSku.setSkuCode(returnSkuVO.getCode());
        		exchangePackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
        		exchangePackageSku.setQuantity(returnSkuVO.getQuantity());
        		exchangePackageSku.setIsGift(0);// 非赠品
        		exchangePackageSku.setIsJit(returnSkuVO.getIsJit());
        		exchangePackageSku.setUnitPrice(returnSkuVO.getSalesPrice());//售价
        		// 总价=单价*数量
        		exchangePackageSku.setTotalPrice(quantity.multiply(exchangePackageSku.getUnitPrice()));
        		// 优惠总金额=总价-行优惠后金额
        		exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice().subtract(sku_discountOnLine));
        		// The unit discount is rounded to 2 places, so unitDiscount times quantity can
        		// differ from totalDiscount by a few cents.
        		exchangePackageSku.setUnitDiscount(exchangePackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
        		// 优惠后单件价=单价-优惠单件价
        		exchangePackageSku.setUnitPriceAfterDiscount(exchangePackageSku.getUnitPrice().subtract(exchangePackageSku.getUnitDiscount()));
        		exchangePackageSku.setTotalPriceAfterDiscount(sku_discountOnLine);
        		//抵扣
        		exchangePackageSku.setUnitPriceAfterDeduction(exchangePackageSku.getUnitPriceAfterDiscount());
        		exchangePackageSku.setTotalPriceAfterDeduction(exchangePackageSku.getTotalPriceAfterDiscount());
        		//整单优惠
        		exchangePackageSku.setTotalPriceAfterApt(exchangePackageSku.getTotalPriceAfterDiscount().subtract(sku_discountOnHead));
        		exchangePackageSku.setUnitPriceAfterApt(exchangePackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
        		exchangePackageSku.setAptDiscountOnHead(sku_discountOnHead);
        		exchangePackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));
        		
        		//积分均为0
        		exchangePackageSku.setUnitPoint(BigDecimal.ZERO);
        		exchangePackageSku.setTotalPoint(BigDecimal.ZERO);
        		exchangePackageSku.setUnitPointDeduction(BigDecimal.ZERO);
        		exchangePackageSku.setTotalPointDeduction(BigDecimal.ZERO);
        		//整单积分、礼品卡均为0
        		exchangePackageSku.setAptUPointOnHead(BigDecimal.ZERO);
        		exchangePackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
        		exchangePackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);
        		exchangePackageSku.setAptPointOnHead(BigDecimal.ZERO);
        		exchangePackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
        		exchangePackageSku.setAptGiftCardAmount(BigDecimal.ZERO);
        		//服务费 0
        		exchangePackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
        		exchangePackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);
        		
        		exchangePackageSku.setRemark(returnSkuVO.getRemark());
        		// 是否是跨境仓订单
        		exchangePackageSku.setCrossBorderFlag(0);
        		//移动集团订单(类型11)：整单优惠清零，优惠后金额置0
        		if(groupOrder.getSalesOrderType() == 11){
	        		exchangePackageSku.setAptDiscountOnHead(BigDecimal.ZERO);
	        		exchangePackageSku.setAptUDiscountOnHead(BigDecimal.ZERO);
	        		exchangePackageSku.setTotalDiscount(exchangePackageSku.getTotalPrice());
	        		exchangePackageSku.setTotalPriceAfterDiscount(BigDecimal.ZERO);
	        		exchangePackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
	        		exchangePackageSku.setTotalPriceAfterDeduction(BigDecimal.ZERO);
        		}
        		// 插入包裹行sku
        		if(opSoPackageSkuMapper.insert(exchangePackageSku) == 0){
        			throw new OperationException("OP0004","集团订单包裹sku创建失败");
        		}
        		//移动集团订单记录加权成本
        		if(grpOrderVO.getSalesOrderType() == 11){
	        		OpSoPackageSkuInner skuInner = getMobileWeightedCostSkuInner(exchangePackageSku);
	        		opSoPackageSkuInnrerMapper.insert(skuInner);
        		}
    			exchangePackageSkuList.add(exchangePackageSku);
    		}
    		
    	}
    	
    	// 需要发票时创建纸质发票
    	if(1 ==groupOrder.getNeedInvoice()){
    		OpSoInvoiceInfoVO  invoiceInfo = new OpSoInvoiceInfoVO();
    		invoiceInfo.setInvoiceAmount(grpOrderVO.getInvoiceAmount());
    		invoiceInfo.setInvoiceType(grpOrderVO.getInvoiceType());
    		invoiceInfo.setInvoiceTitle(grpOrderVO.getInvoiceTitle());
    		invoiceInfo.setSalesOrderId(groupOrder.getId());
    		invoiceInfo.setInvoiceStatus(OpSoInvoiceInfoVO.STATUS_WAIT_PROCESS);
    		invoiceInfo.setApplyTime(DateUtil.getNow());
    		invoiceInfo.setApplyOperatorName(groupOrder.getCreateOperatorName());
    		invoiceInfo.setApplyOperatorId(groupOrder.getCreateOperatorId());
    		invoiceInfo.setInnerRemark(grpOrderVO.getInvoiceInnerRemark());
    		invoiceInfo.setIsEmergency(0);//这个默认为否
    		// 快递包裹并且发票与包裹同包
    		if(OpSoPackage.DELIVERY_TYPE_EXPRESS == grpOrderVO.getDeliveryType() 
    				&&  1 == groupOrder.getIsInvoiceInSamePackage()){
    			// 发票取包裹信息
    			invoiceInfo.setAddress(grpOrderVO.getDelAddress());
    			invoiceInfo.setDistrictId(grpOrderVO.getDelDistrictId());
    			invoiceInfo.setReceiver(grpOrderVO.getDelReceiver());
    			invoiceInfo.setReceiverPhone(grpOrderVO.getDelReceiverPhone());
    			invoiceInfo.setZipCode(grpOrderVO.getDelZipCode());
    		}else if(0 == groupOrder.getIsInvoiceInSamePackage()){
    			// 发票取发票收件信息
    			invoiceInfo.setAddress(grpOrderVO.getInvoiceAddress());
    			invoiceInfo.setDistrictId(grpOrderVO.getInvoiceDistrictId());
    			invoiceInfo.setReceiver(grpOrderVO.getInvoiceReceiver());
    			invoiceInfo.setReceiverPhone(grpOrderVO.getInvoiceReceiverPhone());
    			invoiceInfo.setZipCode(grpOrderVO.getInvoiceZipCode());
    		 }
    		ServiceResp<Long> serviceResp = financeInvoiceInfoService
					.createPaperInvoiceInfo(invoiceInfo);
    		if (serviceResp.isFailure()) {
				throw new OperationException("OP0004","集团订单发票创建失败");
			}
    		//插入中间表
    		InvoiceSalesOrderRelationVO relation = new InvoiceSalesOrderRelationVO();
    		relation.setInvoiceId(serviceResp.getBean());
    		relation.setSalesOrderId(grpOrderVO.getOrderId());
    		financeInvoiceInfoService.insertSalesOrderRelation(relation);
    	}
    	
    	
    	// 调用库存预占
    	List<SStockOccupyDTO> occupyList = new ArrayList<>();
        // Stock is occupied once, for every SKU row of every package, after all rows have been
        // inserted.
        this.buildWhOccupy(occupyList, exchangePackageSkuList , grpOrderVO.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);

        try {
            ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
            if(serviceResp.isFailure()){
                throw new  OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        } catch (Exception e) {
            // Any failure, including the service's own failure response, is rethrown as OP0004
            // with only the message. The original response code is lost.
            throw new OperationException("OP0004",e.getMessage());
        }
        
        Short receiveType = grpOrderVO.getReceiveType();
        // 状态12、3的订单不审核；移动集团订单(类型11)提货方式为6、7的也先不审核
        if(groupOrder.getSalesOrderStatus() != 12 && 
        	groupOrder.getSalesOrderStatus() != 3 && 
        	!(groupOrder.getSalesOrderType() == 11 && 
        	(receiveType == 6 || receiveType == 7))
        		 
        		 ){
        	// Every order not excluded above is audited right after stock is occupied.
        	auditSalesOrder(groupOrder.getId());
        }
        //如果是已签收 调用营销
        if(groupOrder.getSalesOrderStatus() == 12){
        	opSendPromotionService.sendPromotionService(groupOrder.getId());
        }
    }
    
    @Override 
    public Boolean updateOrderStatus(Long id, int status){
    	OpSalesOrder order = new OpSalesOrder();
    	order.setId(id);
    	order.setSalesOrderStatus(status);
    	// Status 0 cancels the order. It stamps the cancel time and releases the stock occupied at
    	// creation.
    	if(0 == status) {
    		order.setCancelTime(DateUtil.getNow());
    		
    		List<SStockReleaseDTO> releaseList = new ArrayList<>();
    		//预占库存释放
        	List<OpSoPackageVO> soPackageVOs = findSoPackageVOBySoId(id,false);
        	// Only the first package's SKUs are released. An empty package list makes get(0) throw
        	// before the status is written.
        	OpSoPackageVO opSoPackageVO =soPackageVOs.get(0);
        	this.buildWhRelease(releaseList,findSoPackageSkuByPackageId(opSoPackageVO.getId()),
        			WhInvOccupyVO.TYPE_SALES_OUT);
        	// The release call is skipped when no release rows were built.
        	if(CollectionUtils.isNotEmpty(releaseList)){
        		ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
        		if (serviceResp.isFailure()) {
        			throw new  OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
        		}
        	}
    	} 
    	// The selective update writes only the fields set here: status, and the cancel time when
    	// cancelling. Stock has already been released even if no row is updated.
    	boolean isSucc =  opSalesOrderMapper.updateByPrimaryKeySelective(order) !=0;
    	
    	//如果是已签收,调用营销
    	if(12 == status){
    		opSendPromotionService.sendPromotionService(id);
    	}
    	return isSucc;
    }
    
    /**
     * 按订单编号重新打开订单（不校验支付日志）
     * @param soCode 订单编号
     * @return 是否成功
     */
    @Override
    @Transactional
    public Boolean quickwayToPaySO(String soCode) throws Exception{
    	OpSalesOrder so = findSalesOrderByCode(soCode);
    	// An unknown order code fails with OP0004 before any reopen is attempted.
    	if(NullUtil.isNull(so)){
    		throw new OperationException("OP0004","匹配不到订单");
    	}
    	return reopenSalesOrder(so.getId(),false);
    }

    @Override
    @Transactional
    public Boolean addPointBySO(OpSoPackage opSoPackage, OpSalesOrder salesOrder) {
        if (EmptyUtil.isEmpty(salesOrder)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }
        // The package must belong to the given order. Points and commands are keyed on the package
        // while amounts come from the order.
        if (!opSoPackage.getSalesOrderId().equals(salesOrder.getId())) {
            throw new OperationException("OP0004", "soId不一致");
        }
        String memberCode = salesOrder.getMemberCode();
        // For Tmall orders, the bound member replaces the order's member code. The buyer nick is
        // used for the lookup, or the member code when the nick is blank. If no binding is found,
        // the original member code is kept.
        if (isTmallChannel(salesOrder.getChannelCode()) && StringUtils.isNotBlank(memberCode)) {
            String buyerNick = opSoThirdpartyOrderInfoService.getBuyerNick(salesOrder.getId());
            log.info("OpSalesOrderInnerServiceImpl.addPointBySO:,buyerNick:" + buyerNick + ",---------memberCode:" + memberCode);
            TmallMemberVO tmallMember = tmallMemberService.queryBindByNick(salesOrder.getChannelCode(),
                                        StringUtils.isBlank(buyerNick) ? memberCode : buyerNick);
            if (tmallMember != null) {
                // 赋值
                memberCode = tmallMember.getMemberCode();
            }
        }
        // An order with no member code gets no points and returns false. The single-argument
        // caller passes that false through.
        if (EmptyUtil.isEmpty(memberCode)) {
            return false;
        }
        // Only sales order type 1 earns points. Every other type returns true without awarding
        // anything.
        if (salesOrder.getSalesOrderType().equals(1)) {
            // 销售出库；添加积分；
            BigDecimal point = new BigDecimal("0.00");
            // 1. 添加运费和限售费
            Long soId = salesOrder.getId();
            if (soId != null) {
                OpSoPackageExample example = new OpSoPackageExample();
                example.createCriteria().andSalesOrderIdEqualTo(soId);
                List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example);
                Integer packNo = 0;
                for (OpSoPackage pack : packageList) {
                    // Only waiting-receive and already-receive packages are counted. Packages in
                    // any other status do not affect the fee rule.
                    if (pack.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
                        || pack.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)) {
                        packNo++;
                    }
                }
                // Run and limit fees count only when exactly one package of this order is waiting
                // for or has received delivery. If a two-package order already has both packages
                // in those states, neither package earns the fees.
                if (packNo.intValue() == 1){
                    point = point.add(salesOrder.getCarriageAmount()).add(salesOrder.getLimitFeeAmount());
                }
            }
            // 2. 添加包裹当前全部真实数量的总价
            List<OpSoPackageSku> skuList = findSoPackageSkuByPackageId(opSoPackage.getId());  // 销售订单商品信息
            for (OpSoPackageSku sku : skuList) {
                // A line with a null or non-positive quantity adds nothing, and its cancelled
                // quantity is not subtracted either.
                if (sku.getQuantity() == null || sku.getQuantity().intValue() <= 0) {
                    continue;
                }
                point = point.add(sku.getTotalPriceAfterApt());
                // 3. 减去已取消sku当前全部数量后的总价
                if (sku.getCancleQuantity() != null && sku.getCancleQuantity().intValue() > 0) {
                    // Cancelled units are taken off at the unit price. For example, a total of 300
                    // with a unit price of 100 and 1 cancelled unit adds 200.
                    point = point.subtract(sku.getUnitPriceAfterApt().multiply(
                                    new BigDecimal(sku.getCancleQuantity().intValue())));
                }
            }
            // A zero or negative total awards nothing, but the method still returns true.
            if (point.compareTo(BigDecimal.ZERO) > 0) {
                if (opMemberManageService.addPoint(memberCode, opSoPackage.getCode(),
                                    point, MemberPointConstant.Pont_Type_Id.TYPE_ADD_CONSUMPTION) == false) {
                    throw new OperationException("OP0004", "增加用户积分失败");
                }
                // 额外添加双倍积分
                if (commOrderAdapterService.isDoublePointOrder(salesOrder.getPayTime())){
                    if (opMemberManageService.addMemberCommonPoint(memberCode, opSoPackage.getCode(),
                                    point, MemberPointConstant.Pont_Type_Id.TYPE_ADD_ACTIVITY) == false) {
                        throw new OperationException("OP0004", "增加用户双倍积分失败");
                    }
                }
            }
        }
        return true;
    }

    @Override
    @Transactional
    public Boolean addPointBySO(OpSoPackage opSoPackage) {
        // 以下包裹不添加积分
        List<String> packgeCodeList = new ArrayList<>();
        packgeCodeList.add("SO011076000518316401");
        packgeCodeList.add("SO011076000523262501");
        packgeCodeList.add("SO011076000518316401");
        for (String pc : packgeCodeList) {
            // The match uses contains, so any package code that includes one of these codes is
            // skipped. Skipped packages report true as if points were added.
            if (opSoPackage.getCode().contains(pc)) {
                return true;
            }
        }

        OpSalesOrder salesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
        // 渠道订单有会员时，只有天猫渠道且能查到绑定会员才添加积分
        Boolean flag = true;
        // Channel orders with a member code continue only on Tmall, and only when a bound member
        // is found. Otherwise the method returns true with no points. Orders outside the channel
        // map, or without a member code, always continue.
        if (Constants.channelStoreNameMap.containsValue(salesOrder.getChannelCode())
                && StringUtils.isNotBlank(salesOrder.getMemberCode())) {
            if (isTmallChannel(salesOrder.getChannelCode())) {
                String buyerNick = opSoThirdpartyOrderInfoService.getBuyerNick(salesOrder.getId());
                log.info("OpSalesOrderInnerServiceImpl.addPointBySO：-------buyerNick:" + buyerNick + ",---------memberCode:" + salesOrder.getMemberCode());
                TmallMemberVO tmallMember = tmallMemberService.queryBindByNick(salesOrder.getChannelCode(),
                        StringUtils.isBlank(buyerNick) ? salesOrder.getMemberCode() : buyerNick);
                if (tmallMember == null) {
                    flag = false;
                }
            } else {
                flag = false;
            }
        }
        if (flag) {
            log.info("渠道加积分 channelCode: {}" , salesOrder.getChannelCode());
            return this.addPointBySO(opSoPackage, salesOrder);
        }
        return true;
    }

    @Override
    @Transactional
    public Integer updateHtPackageStatus(OpSoPackage opSoPackage) {
        // Only non-null fields of the given package are written.
        return opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage);
    }

    /**
     * Order types 1, 3, 4, 11 and 13 map to sales-out occupation and type 2 maps to change-out.
     * Any other type throws.
     */
    private List<WhReleaseOccupationVO> buildPackageRelease(Long packageId, Integer salesOrderType) {
        if (NullUtil.isNull(salesOrderType) || NullUtil.isNull(packageId)) {
            throw new OperationException("OP0004", "参数异常");
        }
        List<WhReleaseOccupationVO> releaseList = new ArrayList<WhReleaseOccupationVO>();
        List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(packageId);
        soPackageSkuList = filterSoPackageSku(soPackageSkuList);
        if (salesOrderType.equals(1) || salesOrderType.equals(4)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
        } else if (salesOrderType.equals(2)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_CHANGE_OUT);
        } else if (salesOrderType.equals(3)) {
        	buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
        } else if (salesOrderType.equals(11)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
        } else if (salesOrderType.equals(13)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
        } else {
            throw new OperationException("OP0004", "订单类型错误,无法生成占用数据");
        }
        return releaseList;
    }

    /**
     * Returns true only when every reference code in the list has at least one occupation record.
     * An empty list counts as fully occupied. Duplicate codes collapse into one key.
     */
    private boolean checkPackageOccupy(List<WhReleaseOccupationVO> occupyList) {
        if (EmptyUtil.isEmpty(occupyList)) {
            return true;
        }
        List<String> referenceCodes = new ArrayList<>();
        Set<String> keySets = new HashSet<String>();
        for (WhReleaseOccupationVO occupation : occupyList) {
            keySets.add(occupation.getReferenceCode());
            referenceCodes.add(occupation.getReferenceCode());
        }
        List<WhInvOccupyVO> list = whStockService.getWhInvOccupy(referenceCodes);
        Set<String> existKeys = new HashSet<String>();
        if (EmptyUtil.isNotEmpty(list)) {
            for (WhInvOccupyVO occupy : list) {
                existKeys.add(occupy.getReferenceCode());
            }
        }
        return existKeys.containsAll(keySets);
    }

    @Override
    @Transactional
    public Boolean createCommandAfterReleaseByPackage(OpSoPackage opSoPackage,
            OpSalesOrder salesOrder, Boolean autoFinish) throws Exception {
        if (EmptyUtil.isEmpty(salesOrder)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }
        if (!opSoPackage.getSalesOrderId().equals(salesOrder.getId())) {
            throw new OperationException("OP0004", "soId不一致");
        }

        List<WhReleaseOccupationVO> releaseList = new ArrayList<WhReleaseOccupationVO>();
        List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(opSoPackage.getId());
        soPackageSkuList = filterSoPackageSku(soPackageSkuList);
        WhCommandVO whCommand;
        // The release type and the command type must come from the same branch. Type 2 uses
        // change-out for both, and the other accepted types use sales-out for both.
        if (salesOrder.getSalesOrderType().equals(1)
                || salesOrder.getSalesOrderType().equals(4)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(2)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_CHANGE_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_CHANGE_OUT);
        } else if (salesOrder.getSalesOrderType().equals(3)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(11)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(13)) {
            buildWhReleaseForCreateCommand(releaseList, soPackageSkuList, WhInvOccupyVO.TYPE_SALES_OUT);
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else {
            throw new OperationException("OP0004", "订单类型错误,无法生成仓库指令");
        }
        // When no command lines remain after filtering, no command is sent and no occupation check
        // is made. The method still returns true.
        if (CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {
            // The command is sent only after the stock for this package has been occupied, so it
            // is sent without occupying stock again.
            boolean canMake = checkPackageOccupy(releaseList);
            if(!canMake) {
            	throw new OperationException("OP0004", "包裹未占用");
            }           
            // The package's operator fills in only a missing operator. A non-empty package
            // warehouse code always overrides the command's.
            if(EmptyUtil.isEmpty(whCommand.getOperatorId())&&EmptyUtil.isNotEmpty(opSoPackage.getOperatorId())){
                whCommand.setOperatorId(opSoPackage.getOperatorId());
            }
            if (EmptyUtil.isNotEmpty(opSoPackage.getPhysicalWarehouseCode())) {
                whCommand.setPhysicalWarehouseCode(opSoPackage.getPhysicalWarehouseCode());
            }
            // With auto-finish, the release list goes along so occupation is released when the
            // command finishes. Without it, only the package's batch number is attached.
            if (autoFinish) {
                sWhCommandService.createCommandThenFinishWithoutOccupy(whCommand, releaseList);
            } else {
                whCommand.setBatchNo(opSoPackage.getBatchNo());
                sWhCommandService.createCommandWithoutOccupy(whCommand);
            }
        }
        return true;
    }

    @Override
    @Transactional
    public Boolean createCommandAfterReleaseByPackage(OpSoPackage opSoPackage, Boolean autoFinish) throws Exception {
        OpSalesOrder salesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
        return this.createCommandAfterReleaseByPackage(opSoPackage, salesOrder, autoFinish);
    }

    @Override
    @Transactional
    public WhCommandVO createCommandByPackage(OpSoPackage opSoPackage) {
        OpSalesOrder salesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
        return buildWhCommand(opSoPackage, salesOrder);
    }

    @Override
    @Transactional
    public Boolean createCommandThenFinishByPackage(OpSoPackage opSoPackage, OpSalesOrder salesOrder) throws Exception {
        WhCommandVO whCommand = buildWhCommand(opSoPackage, salesOrder);
        if (CollectionUtils.isNotEmpty(whCommand.getWhCommandSkuList())) {
            // This path finishes the command directly, with no occupation check and no release
            // list. An empty line list sends nothing and still returns true.
            sWhCommandService.createCommandThenFinish(whCommand);
        }
        return true;
    }

    /**
     * Uses the same type mapping as the release builder, but builds only the command and sends
     * nothing.
     */
    private WhCommandVO buildWhCommand(OpSoPackage opSoPackage, OpSalesOrder salesOrder) {
        if (EmptyUtil.isEmpty(salesOrder)) {
            throw new OperationException("OP0004", "匹配不到订单");
        }
        if (!opSoPackage.getSalesOrderId().equals(salesOrder.getId())) {
            throw new OperationException("OP0004", "soId不一致");
        }

        List<OpSoPackageSku> soPackageSkuList = findSoPackageSkuByPackageId(opSoPackage.getId());
        soPackageSkuList = filterSoPackageSku(soPackageSkuList);
        WhCommandVO whCommand;
        if (salesOrder.getSalesOrderType().equals(1)
                || salesOrder.getSalesOrderType().equals(4)) {
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(2)) {
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_CHANGE_OUT);
        } else if (salesOrder.getSalesOrderType().equals(3)) {
        	whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(11)) {
        	whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else if (salesOrder.getSalesOrderType().equals(13)) {
            whCommand = bulidWhCommand(opSoPackage, soPackageSkuList, WhCommandVO.TYPE_SALES_OUT);
        } else {
            throw new OperationException("OP0004", "订单类型错误,无法生成仓库指令");
        }
        return whCommand;
    }

    @Override
    @Transactional
    public Boolean operateInvoice(OpSoInvoiceInfoVO vo){
        Boolean success = false;
        // A failed response throws with the service's own message, so this never returns false.
        ServiceResp<Boolean> resp = financeInvoiceInfoService.operateInvoice(vo);
        if (resp.isSuccess()){
            success = true;
        } else {
            throw new OperationException(resp.getRespMsg());
        }
        return success;
    }

    @Override
    public Boolean updateFinanceRemark(OpSoInvoiceInfoVO vo){
        Long id = vo.getId();
        if (EmptyUtil.isEmpty(id)){
            throw new OperationException("OP0004","id不能为空");
        }
        // The invoice must exist before its finance remark is updated.
        OpSoInvoiceInfoVO oldOpSoInvoiceInfo = financeInvoiceInfoService.findSoInvoiceInfoVOByInvoiceId(id);
        if (EmptyUtil.isEmpty(oldOpSoInvoiceInfo)){
            throw new OperationException("OP0004","匹配不到发票");
        }

        ServiceResp<Boolean> res = financeInvoiceInfoService.updateSoInvoice(vo);
        if (!res.isSuccess()) {
            throw new OperationException("OP0004", "财务备注更新失败");
        }
        return true;
    }

    @Override
    public List<SalesReportVO> calSalesReportByTimeRange(Date startTime, Date endTime) {
        return opSalesOrderMapper.calSalesReportByTimeRange(startTime, endTime);
    }

    @Transactional
    @Override
    public Boolean receivePackage(long packageId){
        if(EmptyUtil.isEmpty(Long.valueOf(packageId))){
            throw new OperationException("OP0004", "packageId不能为空");
        }
        OpSoPackage opSoPackage = this.findSoPackageById(packageId);
        if(EmptyUtil.isEmpty(opSoPackage)){
            throw new OperationException("OP0004", "匹配不到包裹");
        }
        // Only waiting-receive packages may be confirmed. Confirming an already received package
        // throws.
        if(!opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)){
            throw new OperationException("OP0004", "只有待收货状态的包裹可以确认收货");
        }
        // The update object carries only id, status and receive time, so the selective update
        // leaves every other column unchanged.
        OpSoPackage update = new OpSoPackage();
        update.setId(opSoPackage.getId());
        update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
        update.setReceiveTime(DateUtil.getNow());
        // Zero affected rows means the package row was not updated, and the call throws.
        if(opSoPackageMapper.updateByPrimaryKeySelective(update) == 0){
            throw new OperationException("OP0004", "包裹状态更新失败");
        }
        return true;
    }

    @Transactional
    @Override
    public Boolean batchReceivePackage(OpBatchPackageVO opBatchPackageVO){
        // A null batch or an empty package list does nothing and returns true.
        if(NullUtil.isNotNull(opBatchPackageVO) && CollectionUtils.isNotEmpty(opBatchPackageVO.getSoPackageList())){
            for(OpSoPackage opSoPackage:opBatchPackageVO.getSoPackageList()){
                // The first package that fails stops the loop with an exception. Later packages
                // are not processed.
                if(!this.receivePackage(opSoPackage.getId())){
                    throw new OperationException("OP0004", "包裹状态更新失败");
                }
            }
        }
        return true;
    }

	@Override
	public List<OpSalesReportVO> calChannelSalesReport(OpSalesReportCond cond) {
		List<OpSalesReportVO> reportVOs = opSalesOrderMapper.calChannelSalesReport(cond);
		if(CollectionUtils.isEmpty(reportVOs)){
			return Collections.emptyList();
		}
		OpSalesReportVO all = new OpSalesReportVO();
		// 99 marks the total row, which is appended last and gets its payment name from the
		// PAY_TYPE dictionary like any other row.
		all.setPaymentType(99);
		List<OpSalesReportVO> vos = new ArrayList<OpSalesReportVO>();
		OpSalesReportVO tmp = null;
		for (OpSalesReportVO reportVO : reportVOs) {
			// The YCK return amount is zeroed before it is added to the total row, so the total
			// excludes it too; moving this below the totals would change the total.
			if(PaymentType.YCK.getId().equals(reportVO.getPaymentType())){
				reportVO.setReturnAmount(BigDecimal.ZERO);
			}
			all.setReturnAmount(reportVO.getReturnAmount().add(all.getReturnAmount()));
			all.setOrderCount(reportVO.getOrderCount().intValue() +all.getOrderCount().intValue());
			all.setNeedToPayAmount(reportVO.getNeedToPayAmount().add(all.getNeedToPayAmount()));
			all.setSkuQuantity(reportVO.getSkuQuantity().intValue()+all.getSkuQuantity().intValue());
			
			if(tmp == null){
				tmp = reportVO;
				continue;
			}
			
			// Consecutive rows with the same payment type are merged two at a time, which assumes
			// the mapper returns rows ordered by payment type. After a merge tmp resets, so a
			// third equal row in a row starts a new entry.
			if(Objects.equals(reportVO.getPaymentType(), tmp.getPaymentType())){
				OpSalesReportVO vo = new OpSalesReportVO();
				vo.setPaymentType(reportVO.getPaymentType());
				vo.setReturnAmount(reportVO.getReturnAmount().add(tmp.getReturnAmount()));
				vo.setOrderCount(reportVO.getOrderCount().intValue()+tmp.getOrderCount().intValue());
				vo.setNeedToPayAmount(reportVO.getNeedToPayAmount().add(tmp.getNeedToPayAmount()));
				vo.setSkuQuantity(reportVO.getSkuQuantity().intValue()+tmp.getSkuQuantity().intValue());
				vos.add(vo);
				tmp = null;
			}else{
				vos.add(tmp);
				tmp = reportVO;
			}
		}
		// Holds the last unmerged row, or a single row when the mapper returned only one.
		if(tmp != null){
			vos.add(tmp);			
		}
		
		vos.add(all);
		
		List<CommDictionaryVO> commDictionaryList = commDictionaryService.findDictionaryByType("PAY_TYPE");
		Map<String,String> commMap = new HashMap<String,String>();
		for(CommDictionaryVO comm:commDictionaryList){
			commMap.put(comm.getDictValue(), comm.getDictName());
		}
		
		for (OpSalesReportVO vo : vos) {
			// Rows of the pre-deposit type and rows with no type keep no payment name.
			if(vo.getPaymentType()!=null&&!vo.getPaymentType().equals(PegasusConstants.Payment.PRE_DEPOSIT)){
				vo.setPayment(commMap.get(vo.getPaymentType().toString()));
			}
		}
		
		return vos;
	}
	@Override
	public List<OpSalesReportVO> newCalChannelSalesReport(OpSalesReportCond cond) {
		List<OpSalesReportVO> reportVOs = opSalesOrderMapper.newCalChannelSalesReport(cond);
		if(CollectionUtils.isEmpty(reportVOs)){
			return Collections.emptyList();
		}
		OpSalesReportVO all = new OpSalesReportVO();
		all.setPaymentType(99);
		List<OpSalesReportVO> vos = new ArrayList<OpSalesReportVO>();
		OpSalesReportVO tmp = null;
		for (OpSalesReportVO reportVO : reportVOs) {
			if(PaymentType.YCK.getId().equals(reportVO.getPaymentType())){
				reportVO.setAlreadyReturnAmount(BigDecimal.ZERO);
				reportVO.setNotReturnAmount(BigDecimal.ZERO);
			}
			all.setAlreadyReturnAmount(reportVO.getAlreadyReturnAmount().add(all.getAlreadyReturnAmount()));
			all.setNotReturnAmount(reportVO.getNotReturnAmount().add(all.getNotReturnAmount()));
			all.setOrderCount(reportVO.getOrderCount().intValue() +all.getOrderCount().intValue());
			all.setNeedToPayAmount(reportVO.getNeedToPayAmount().add(all.getNeedToPayAmount()));
			// With gifts excluded, skuQuantity1 is taken off each row, e.g. skuQuantity 10 and
			// skuQuantity1 3 give 7, and the total adds 7.
			if(cond.getContainGift() == 1){
				all.setSkuQuantity(reportVO.getSkuQuantity().intValue()+all.getSkuQuantity().intValue());	
			}else{
				all.setSkuQuantity(reportVO.getSkuQuantity().intValue()-reportVO.getSkuQuantity1().intValue()+all.getSkuQuantity().intValue());
			}
			
			// Unlike the older report, each row is copied one to one with no merging by payment
			// type.
			OpSalesReportVO vo = new OpSalesReportVO();
			vo.setPaymentType(reportVO.getPaymentType());
			vo.setAlreadyReturnAmount(reportVO.getAlreadyReturnAmount());
			vo.setNotReturnAmount(reportVO.getNotReturnAmount());
			vo.setOrderCount(reportVO.getOrderCount());
			vo.setNeedToPayAmount(reportVO.getNeedToPayAmount());
			if(cond.getContainGift() == 1){
				vo.setSkuQuantity(reportVO.getSkuQuantity());	
			}else{
				vo.setSkuQuantity(reportVO.getSkuQuantity().intValue()-reportVO.getSkuQuantity1().intValue());
			}
			vo.setCreateOperatorName(reportVO.getCreateOperatorName());
			vos.add(vo);
		}
		if(tmp != null){
			vos.add(tmp);			
		}
		
		vos.add(all);
		
		List<CommDictionaryVO> commDictionaryList = commDictionaryService.findDictionaryByType("PAY_TYPE");
		Map<String,String> commMap = new HashMap<String,String>();
		for(CommDictionaryVO comm:commDictionaryList){
			commMap.put(comm.getDictValue(), comm.getDictName());
		}
		
		for (OpSalesReportVO vo : vos) {
			if(vo.getPaymentType()!=null&&!vo.getPaymentType().equals(PegasusConstants.Payment.PRE_DEPOSIT)){
				vo.setPayment(commMap.get(vo.getPaymentType().toString()));
			}
		}
		
		return vos;
	}
	@Override
	@Transactional
	public Boolean updateSOStatusFromAlreadyReviewToWaitingReview(long soId) {
		if (EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004", "soId参数为空");
		}
		
		OpSalesOrder updateSo = findSalesOrderById(soId);
		if (EmptyUtil.isEmpty(updateSo)) {
			throw new OperationException("OP0004", "匹配不到订单");
		}
		
		// Only status 11 may go back to 10, and every package must still be waiting to be made.
		if (!updateSo.getSalesOrderStatus().equals(11)) {
			throw new OperationException("OP0004", "只有已审单状态的订单才能退回到待审单状态");
		}
		
		List<OpSoPackage> soPackageList = findSoPackageBySoId(updateSo.getId());
		if (CollectionUtils.isEmpty(soPackageList)) {
			throw new OperationException("OP0004", "订单下无任何关联的包裹");
		}
		
		Boolean canCancleSO = true;
		// A single package in any other status blocks the whole rollback.
		for (OpSoPackage soPackage:soPackageList) {
			if (!soPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE) && canCancleSO) {
				canCancleSO = false;
			}
		}
		if (!canCancleSO) {
			throw new OperationException("OP0004", "订单下关联的所有包裹必须是待制单状态");
		}
		
		// The audit time is cleared together with the status, then every package is reset to the
		// default status within the same transaction.
		updateSo.setSalesOrderStatus(10);
		updateSo.setAuditTime(null);
		if (opSalesOrderMapper.updateByPrimaryKey(updateSo) == 0) {
			throw new OperationException("OP0004", "订单状态更新失败");
		}
		
		for (OpSoPackage soPackage:soPackageList) {
			soPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_DEFAULT);
			if (opSoPackageMapper.updateByPrimaryKey(soPackage) == 0) {
				throw new OperationException("OP0004", "包裹状态更新失败");
			}
		}
		
		return true;
	}
	@Override
	public List<OpPackageDeliveryVO> exportPackageDelivery(OpPackageDeliveryCond cond) {
		// Runtime errors from the query are logged with their stack trace and rethrown as OP0004.
		try {
			return opSoPackageMapper.findDeliveriedPackage(cond);
		} catch (RuntimeException e) {
			log.error("", e);
			throw new OperationException("OP0004", "查询发货包裹出错");
		}
		
	}
	@Override
	@Transactional
	public Boolean batchModifyPackage(OpSalesOrderVO soVO, OpSoPackageVO modifyPackageVO) {
		if (CollectionUtils.isNotEmpty(soVO.getOpSoPackageVOList())) {
			for (OpSoPackageVO opSoPackageVO:soVO.getOpSoPackageVOList()) {
				OpSoPackage modifyPackage = findSoPackageById(opSoPackageVO.getId());
				if (EmptyUtil.isEmpty(modifyPackage)) {
					throw new OperationException("OP0004", "找不到包裹");
				}
				if (!modifyPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)) {
					throw new OperationException("OP0004", "只有待制单包裹可以批量修改");
				}
				
				// When a dispatch bill exists, the change goes through the dispatch bill service
				// and both the date and the express type are passed even if empty. Without a bill,
				// only a non-empty date or a non-zero express type is written.
				OpDispatchBillVO vo = opDispatchBillService.findOpDispatchBillVOByPackageCode(opSoPackageVO.getCode());
				if (vo!=null) {
					vo.setPlanedDeliveryDate(modifyPackageVO.getPlanedDeliveryDate());
					// getOpSoPackageDeliveryInfo() must not be null here or in the branch below.
					vo.setExpressType(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType());
					opDispatchBillService.modifyDispatchBillDelivery(vo);
				}else {//没有发货单时直接修改包裹及配送信息
					if (EmptyUtil.isNotEmpty(modifyPackageVO.getPlanedDeliveryDate())) {
						modifyPackage.setPlanedDeliveryDate(modifyPackageVO.getPlanedDeliveryDate());
						if (opSoPackageMapper.updateByPrimaryKey(modifyPackage) == 0) {
							throw new OperationException("OP0004", "更新包裹失败");
						}
					}if (!NumberUtil.isNullOrZero(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType())) {
						OpSoPackageDeliveryInfo modifyDeliveryInfo = findSoPackageDeliveryInfoByPackageId(modifyPackage.getId());
						if (EmptyUtil.isEmpty(modifyDeliveryInfo)) {
							throw new OperationException("OP0004", "找不到包裹配送信息");
						}
						modifyDeliveryInfo.setExpressType(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType());
						if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(modifyDeliveryInfo) == 0) {
							throw new OperationException("OP0004", "更新包裹配送信息失败");
						}
					}
				}			
			}
		}
		return true;
	}
	/**
	 * 批量修改包裹
	 */
	@Override
	@Transactional
	public Boolean batchModifyPackageByTrialOrder(OpSalesOrderVO soVO, OpSoPackageVO modifyPackageVO) {
		if (CollectionUtils.isNotEmpty(soVO.getOpSalesOrderVOList())) {
			Map<Long,OpSalesOrderVO> soId_map = new HashMap<>();
			Map<String,OpSalesOrderInner> soId_innerr = new HashMap<>();
			List<Long> soIdList = new ArrayList<>(soVO.getOpSalesOrderVOList().size());
			List<Integer> soIdIntList = new ArrayList<>(soVO.getOpSalesOrderVOList().size());
			for (OpSalesOrderVO opSalesOrderVO:soVO.getOpSalesOrderVOList()) {
				soIdList.add(opSalesOrderVO.getId());
				// Order ids must fit in an int, otherwise parsing throws NumberFormatException.
				soIdIntList.add(Integer.parseInt(opSalesOrderVO.getId().toString()));
			}
			OpSalesOrderCond cond = new OpSalesOrderCond();
			cond.setIdList(soIdList);
			// The page size equals the id count so all requested orders come back in one page.
			cond.setPagenum(soIdList.size());
			List<OpSalesOrderVO> list = findSalesOrderVOByCond(cond,true);
			if(CollectionUtils.isNotEmpty(list)){
				for (OpSalesOrderVO so:list) {
					soId_map.put(so.getId(), so);
				}
			}
			
			OpSalesOrderInnerExample innerExample = new OpSalesOrderInnerExample();//查询发单表
			innerExample.createCriteria().andSalesOrderIdIn(soIdIntList);
			List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(innerExample);
			if(CollectionUtils.isNotEmpty(innerList)){
				for (OpSalesOrderInner inner : innerList) {
					// Keyed by the id as a string so the int salesOrderId and the long order id
					// can be matched.
					soId_innerr.put(String.valueOf(inner.getSalesOrderId()), inner);
				}
			}
			
			
			for (OpSalesOrderVO opSalesOrderVO:soVO.getOpSalesOrderVOList()) {
				OpSalesOrderVO soVO1 = soId_map.get(opSalesOrderVO.getId());
				if (soVO1==null) {
					throw new OperationException("OP0004", "订单查询为空，订单id："+opSalesOrderVO.getId());
				}else if (!soVO1.getSalesOrderStatus().equals(10)) {
					throw new OperationException("OP0004", "只有待审单订单可以批量修改");
				}
				
				OpSalesOrderInner inner = soId_innerr.get(soVO1.getId().toString());//判断是否是拆包裹成功
				// Orders without an inner record pass. Orders with one must have process status 1.
				if (inner != null) {
					if(inner.getProcessStatus()==null||inner.getProcessStatus()!=1){
						throw new OperationException("OP0002", "只有拆包裹处理成功的订单可以批量修改");
					}
				}
				Set<Integer> expressTypeSet = new HashSet<>();
				// Packages come from the loaded order, not from the request, so every package of
				// the order is changed.
				for (OpSoPackageVO opSoPackageVO:soVO1.getOpSoPackageVOList()) {
					OpSoPackage modifyPackage = findSoPackageById(opSoPackageVO.getId());
					if (EmptyUtil.isEmpty(modifyPackage)) {
						throw new OperationException("OP0004", "找不到包裹");
					}
					// A package with an expected receive date stops the whole batch.
					if(EmptyUtil.isNotEmpty(modifyPackage.getExpectReceiveDate())) {
						throw new OperationException("OP0004", "期望送达日期不为空的包裹不可批量修改");
					}
					if (EmptyUtil.isNotEmpty(modifyPackageVO.getPlanedDeliveryDate())) {
						modifyPackage.setPlanedDeliveryDate(modifyPackageVO.getPlanedDeliveryDate());
						if (opSoPackageMapper.updateByPrimaryKey(modifyPackage) == 0) {
							throw new OperationException("OP0004", "更新包裹失败");
						}
					}if (!NumberUtil.isNullOrZero(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType())) {
						OpSoPackageDeliveryInfo modifyDeliveryInfo = findSoPackageDeliveryInfoByPackageId(modifyPackage.getId());
						if (EmptyUtil.isEmpty(modifyDeliveryInfo)) {
							throw new OperationException("OP0004", "找不到包裹配送信息");
						}
						// Collects the express types packages had before the change, and only when
						// a new express type is given.
						expressTypeSet.add(modifyDeliveryInfo.getExpressType());
						modifyDeliveryInfo.setExpressType(modifyPackageVO.getOpSoPackageDeliveryInfo().getExpressType());
						if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(modifyDeliveryInfo) == 0) {
							throw new OperationException("OP0004", "更新包裹配送信息失败");
						}
					}
				}
				// This check runs after the packages of this order were already updated, so
				// undoing those writes depends on the surrounding transaction rolling back.
				if (expressTypeSet.size()>1) {
					throw new OperationException("OP0004", "同一订单包含多种快递类型的不可批量修改,订单号:"+opSalesOrderVO.getCode());
				}
			}
		}
		return true;
	}
	@Override
	public List<SalesSkuReportVO> calSoPackageSKuReportByCategory(SalesSkuReportCond cond) {
		return opSalesOrderMapper.calSoPackageSKuReportByCategory(cond);
	}
	@Override
	public int findSalesOrderVOCountByCond(OpSalesOrderCond cond) {
		return opSalesOrderMapper.findSalesOrderVOCountByCond(cond);
	}

	@Override
	public int findSalesOrderVOCount(OpSalesOrderCond cond) {
		return opSalesOrderMapper.findSalesOrderVOCount(cond);
	}

	@Override
	public List<DispatchedPackageVO> findNotYetDispathedPackageByCond(DispatchedPackageCond cond) {
		// At least one end of the planned delivery date range is required; either may be left
		// open.
		if(NullUtil.isNull(cond.getPlanedDeliveryDateBegin()) && NullUtil.isNull(cond.getPlanedDeliveryDateEnd())){
			throw new OperationException("OP0001", "计划发货日期参数不能为空");
		}
		return opSalesOrderMapper.findNotYetDispathedPackageByCond(cond);
	}
    
    @Override
    @Transactional
    public int insertOpReportOrderRecord(OpSalesOrderVO opSalesOrderVO){
    	OpReportOrderRecord reportOrderRecord = new OpReportOrderRecord();
    	
    	reportOrderRecord.setSubmitTime(Calendar.getInstance().getTime());
    	// needToPayAmount must be non-null. The amount is stored as a float, so it may be rounded.
    	reportOrderRecord.setAmount(opSalesOrderVO.getNeedToPayAmount().floatValue());
    	reportOrderRecord.setChannelCode(opSalesOrderVO.getChannelCode());
    	reportOrderRecord.setOrderCode(opSalesOrderVO.getCode());
    	reportOrderRecord.setOrderStatus(opSalesOrderVO.getSalesOrderStatus());
    	reportOrderRecord.setPayType(opSalesOrderVO.getPaymentType());
    	// Type 1 marks a sales-order record; the refund overload below writes type 2.
    	reportOrderRecord.setType(1);
		return opReportOrderRecordMapper.insert(reportOrderRecord);
	}
    
    @Override
    @Transactional
    public int insertOpReportOrderRecord(OpReturnRefundVO opReturnRefundVO) {
    	OpReportOrderRecord reportOrderRecord = new OpReportOrderRecord();
    	reportOrderRecord.setType(2);
    	// A refund record stores the refund id as its order code and leaves the channel, status
    	// and pay type unset. The id and refundAmount must be non-null.
    	reportOrderRecord.setOrderCode(opReturnRefundVO.getId().toString());
    	reportOrderRecord.setAmount(opReturnRefundVO.getRefundAmount().floatValue());
    	reportOrderRecord.setSubmitTime(Calendar.getInstance().getTime());
    	
		return opReportOrderRecordMapper.insert(reportOrderRecord);
	}
    
    @Override
	public List<OpSoPackageCustomSkuVO> findAutoSendCustomSkuEmail() {
        return opSoPackageSkuMapper.findAutoSendCustomSkuEmail();
	}

    @Override
    @Transactional
    public int insertOpJitPackageReference(OpJitPackageReference opJitPackageReference) {
        return opJitPackageReferenceMapper.insert(opJitPackageReference);
    }

    @Override
    @Transactional
    public int insertOpJitPackageOccupy(OpJitPackageOccupy opJitPackageOccupy) {
        return opJitPackageOccupyMapper.insert(opJitPackageOccupy);
    }

    @Override
	public boolean ifFirstOrder(String memberCode, String channelCode) {
		// A blank member or channel is reported as "not first order".
		if(StringUtils.isBlank(memberCode)
				|| StringUtils.isBlank(channelCode)){
			return false;
		}
		
		// The mapper takes the channel first and the member second, the reverse of this method's
		// parameters. A count of 0 means the member has no earlier order in that channel.
		int count = opSalesOrderMapper.ifFirstOrder(channelCode, memberCode);
		return count <= 0;
	}
    
    @Override
    public List<OpSoPackageVO> findEBillPkgAndNotYetOut() {
        OpSoPackageCond cond = new OpSoPackageCond();
        // Paging fields are left null. Only waiting-send e-bill packages are selected, with their
        // delivery info attached.
        cond.setCurrpage(null);
        cond.setPagenum(null);
        cond.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
        cond.setIsEBill(1); // 电子面单
        cond.setFetchPackageDeliveryInfo(Boolean.TRUE);
        return this.findSoPackageVOByCond(cond);
    }

    @Override
	public List<OnlineMemberSalesReportVO> calOnlineMemberSalesReportByTimeRange(
			Date startTime, Date endTime) {
		return opSalesOrderMapper.calOnlineMemberSalesReportByTimeRange(startTime, endTime);
	}

	@Override
	@Transactional
	public Boolean modifySoDownloadStatus(Set<Long> salesOrderIds) {
		if(CollectionUtils.isNotEmpty(salesOrderIds))
			for(Long salesOrderId:salesOrderIds){
				// The order is re-read so that ids with no matching row are skipped silently. A
				// null or empty set is a no-op, and the result is always true.
				OpSalesOrder salesOrder = this.findSalesOrderById(salesOrderId);
				if(salesOrder != null) {
					OpSalesOrder update = new OpSalesOrder();
					update.setId(salesOrder.getId());
					update.setIsDownload(1);
					opSalesOrderMapper.updateByPrimaryKeySelective(update);
				}
			}
		return true;
	}

	@Override
	@Transactional
	public Boolean modifyDownloadStatusToIn(List<PkgLineVO> pkgLines) {
		if(CollectionUtils.isNotEmpty(pkgLines)){
			for (PkgLineVO vo : pkgLines) {
				OpSalesOrder so = findSalesOrderByCode(vo.getSoCode());
				// Orders whose isDownload is null are left as they are. The update is skipped when
				// the value is already 2.
				if (so!= null && so.getIsDownload() != null && !so.getIsDownload().equals(2)) {
					OpSalesOrder updateSo = new OpSalesOrder();
					updateSo.setId(so.getId());
					updateSo.setIsDownload(2);
					opSalesOrderMapper.updateByPrimaryKeySelective(updateSo);
				}
				OpSoPackage pkg = findSoPackageByPackageCode(vo.getPkgCode());
				// The zip code is rewritten only while the package is still at default or
				// waiting-make status, and only when the line carries a non-empty zip code.
				if(pkg != null && EmptyUtil.isNotEmpty(vo.getZipCode()) && (pkg.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT) || 
						pkg.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE))) {
					OpSoPackageDeliveryInfo di = this.findSoPackageDeliveryInfoByPackageId(pkg.getId());//修改邮编
					if(di != null){
						// The update object holds only the id and the changed field, so the
						// selective update leaves all other columns untouched.
						OpSoPackageDeliveryInfo updateDi = new OpSoPackageDeliveryInfo();
						updateDi.setId(di.getId());
						updateDi.setZipCode(vo.getZipCode());
						opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(updateDi);
					}
				}
			}
		}
		return true;
	}
	
	@Override
	public List<Map<String, Object>> findShippedOrders(String channelCode) {
		return opSalesOrderMapper.findShippedOrders(channelCode);
	}

	@Override
	public void updateShippedReceiptStatus(Integer salesOrderId) {
		opSoPackageMapper.updateShippedReceiptStatus(salesOrderId);
	}

    @Override
    public int countOuterOrder(String outerOrderCode){
        return opSalesOrderMapper.countOuterOrder(outerOrderCode);
    }

    @Override
    public boolean revertAllot(String salesCode) throws Exception {
        // Every allot record of the order is reverted. When none is found, the result is still
        // true.
        OpSalesOrderAllotExample opSalesOrderAllotExample = new OpSalesOrderAllotExample();
        opSalesOrderAllotExample.createCriteria().andSalesOrderCodeEqualTo(salesCode);
        List<OpSalesOrderAllot> opSalesOrderAllotList = opSalesOrderAllotMapper.selectByExample(opSalesOrderAllotExample);
        // This method is not transactional. If one revert throws, the reverts earlier in the loop
        // have already been sent.
        if(opSalesOrderAllotList != null && !opSalesOrderAllotList.isEmpty()){
            for(OpSalesOrderAllot opSalesOrderAllot:opSalesOrderAllotList){
                this.sWhAllotService.revertAllotRcd(opSalesOrderAllot.getAllotCode());
            }
        }
        return true;
    }

    @Override
    public List<OpSoPackageSku> findCutSkuInOrder(Long orderId, String skuCode) {
        return opSoPackageSkuMapper.findCutSkuInOrder(orderId, skuCode);
    }


    @Override
    public List<SalesSkuChannelReportVO> calSoPackageSKuChannelReportByCategory(
            SalesSkuReportCond cond) {
        return opSalesOrderMapper.calSoPackageSKuChannelReportByCategory(cond);
    }
    
    @Override
    @Transactional
    public int cancelSaleOrder(String saleCode) {
        OpSalesOrderVO opSalesOrderVO = findSalesOrderVOByCode(saleCode,true);
        // Status 0 is the value the cancel path writes together with cancelTime, so an order
        // already at 0 is not cancelled again. Orders at 0 or 12 return 0 without touching any
        // package.
        if (opSalesOrderVO == null || opSalesOrderVO.getSalesOrderStatus().intValue() == 0 || opSalesOrderVO.getSalesOrderStatus().intValue() == 12)
            return 0;

        //如果包裹已在运输状态（已记录快递单号：opSoPackageDeliveryInfo）或已签收或已出库
        List<OpSoPackageVO> opSoPackageVOList = opSalesOrderVO.getOpSoPackageVOList();
        boolean packageStatus = true;
        for(OpSoPackageVO vo:opSoPackageVOList){
            // A package that is already unsent-cancelled, waiting to be received, received or out
            // of the warehouse blocks the cancellation.
            if(vo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL) ||
                    vo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE) ||
                    vo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE) ||
                    vo.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT)){
                packageStatus = false;
            }

            OpDispatchBillVO dispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(vo.getCode());

            if(dispatchBill != null){
                WhCommandVO whCommand = sWhCommandService.findCommandByReferenceCode(dispatchBill.getCode());
                if(whCommand != null) {
                    // A finished or delivery-completed warehouse command for the package's
                    // dispatch bill also means the goods have left, so cancellation is blocked.
                    if(whCommand.getCommandStatus().equals(WhCommandVO.STATUS_FINISHED) ||
                            whCommand.getCommandStatus().equals(WhCommandVO.STATUS_DELIVERYCOMPLETION)) {
                        packageStatus = false;
                    }
                }
            }
        }
        // The reverse flow runs only when no package was flagged as already cancelled, in transit,
        // received, out, or covered by a finished warehouse command.
        if(packageStatus){	//做逆向
        	try {
				return processCancelSaleOrder(opSalesOrderVO,opSoPackageVOList);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}

        }
        return 0;
    }
    
    @Override
	public int processCancelSaleOrder(OpSalesOrderVO opSalesOrderVO,List<OpSoPackageVO> opSoPackageVOList) {
		// Goes through a separate bean so that any transactional advice on it applies; a direct
		// self-call from cancelSaleOrder would not pass through the Spring proxy.
		return opSalesOrderInnerTransactional.processCancelSaleOrder(opSalesOrderVO,opSoPackageVOList);
	}

    @Override
    public Long createTmallRefund(OpSalesOrder opSalesOrder,
			Long cutId) {
		// The refund is created for the full needToPayAmount and is already in finished status.
		// Create time and refund time share one timestamp.
		OpReturnRefund opReturnRefund = new OpReturnRefund();
		opReturnRefund.setSalesOrderId(opSalesOrder.getId());
		// No return request exists for this refund; it is linked to the cut request through cutId
		// instead.
		opReturnRefund.setReturnRequestId(null);
		opReturnRefund.setRefundAmount(opSalesOrder.getNeedToPayAmount());
		opReturnRefund.setRefundType(5);
		Date now = DateUtil.getNow();
		opReturnRefund.setCreateTime(now);
		opReturnRefund.setRefundTime(now);
		opReturnRefund.setRefundStatus(OpReturnRefund.REFUND_STATUS_FINISHED);

		opReturnRefund.setRefundReason("ECP召回取消");
		// Operator id 0 with the name "ECP" marks the refund as created by the system rather than
		// by a user.
		opReturnRefund.setOperatorId(0L);
		opReturnRefund.setCutRequestId(cutId);
		opReturnRefund.setOperatorName("ECP");
		Long returnRefundId = opReturnRefundService.createReturnRefund(opReturnRefund);
		return returnRefundId;
	}

	@Transactional
	@Deprecated
    public int processCancelSaleOrder_old(OpSalesOrderVO opSalesOrderVO,List<OpSoPackageVO> opSoPackageVOList) {
        // Each package takes one of three paths. If its command already finished delivery, the
        // whole call throws. If the command is still in processing, it is cancelled. Any other
        // command is flagged and its occupancy is released. A package with no command has its
        // stock occupancy released directly.
        for(OpSoPackageVO vo:opSoPackageVOList){
            WhCommandVO whCommand = sWhCommandService.findCommandByReferenceCode(vo.getCode());
            if(whCommand != null) //生成了出库命令
            {
                if(whCommand.getCommandStatus().equals(WhWmsCommandInfoVO.STATUS_DELIVERYCOMPLETION)){
                    throw new RuntimeException("出库命令已完成");   //交易走售后
                } else if(whCommand.getCommandStatus().equals(WhWmsCommandInfoVO.STATUS_IN_PROCESSING)){
                    //可以走取消，回库存
                    sWhCommandService.cancelCommand(whCommand);
                    // The row is re-read before updateByPrimaryKey because that call writes every
                    // column, so the entity must be complete. The order row is rewritten to status
                    // 0 once per package.
                    OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(vo.getId());
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
                    opSoPackageMapper.updateByPrimaryKey(opSoPackage);
                    OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSalesOrderVO.getId());
                    opSalesOrder.setSalesOrderStatus(0);
                    opSalesOrder.setCancelTime(Calendar.getInstance().getTime());
                    opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
                }
                else { //已经创建了命令，但是未出库
                    whCommand.setCancelFlag(1);
                    sWhCommandService.updateByPrimaryKeySelective(whCommand);
                    //回库存
                    sWhCommandService.releaseWhCommandOccupy(whCommand);
                    //改包裹状态
                    OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(vo.getId());
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
                    opSoPackageMapper.updateByPrimaryKey(opSoPackage);
                    //改订单状态
                    OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSalesOrderVO.getId());
                    opSalesOrder.setSalesOrderStatus(0);
                    opSalesOrder.setCancelTime(Calendar.getInstance().getTime());
                    opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
                }
            } else {
                List<SStockReleaseDTO> releaseList = new ArrayList<>();
                buildWhRelease(releaseList,packageSkuVOListToModelList(vo.getOpSoPackageSkuVOList()), WhInvOccupyVO.TYPE_SALES_OUT);
                if (CollectionUtils.isNotEmpty(releaseList)) {
                    ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
                    // A failed stock release throws, so the package and order status changes for
                    // this package are never written.
                    if (serviceResp.isFailure()) {
                        throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
                    }
                }

                //包裹状态
                OpSoPackage opSoPackage = opSoPackageMapper.selectByPrimaryKey(vo.getId());
                opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL);
                opSoPackageMapper.updateByPrimaryKey(opSoPackage);
                //订单状态
                OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(opSalesOrderVO.getId());
                opSalesOrder.setSalesOrderStatus(0);
                opSalesOrder.setCancelTime(Calendar.getInstance().getTime());
                opSalesOrderMapper.updateByPrimaryKey(opSalesOrder);
            }
        }
        // Returns 1 whenever no package threw; an empty package list also returns 1.
        return 1;
    }

    @Override
    public List<OpSoPackage> findAutoMakeSalesPackage() {
    	return this.findAutoMakeSalesPackage(0);
    }

    @Override
    public List<OpSoPackage> findAutoMakeSalesPackage(Integer earlyDay) {
    	// A null earlyDay is treated as 0, the same value the no-argument overload passes.
    	if(NullUtil.isNull(earlyDay)) {
    		earlyDay = 0;
    	}
        return opSoPackageMapper.findAutoMakeSalesPackageV2(earlyDay);
    }

    @Override
    public List<String> findSpecialMakeSalesPackage(List<String> memberCodes) {
    	return opSoPackageMapper.findSpecialMakeSalesPackage(memberCodes);
    }
    
    @Override
    public List<TmallDouble11PresaleOrder> findTmallDouble11PresaleOrderByMemberCode(List<String> memberCodes) {
    	// An empty list returns early, because the generated IN criterion would otherwise produce
    	// an empty IN clause. Member codes are matched against the buyer nick.
    	if(memberCodes == null || memberCodes.isEmpty())
    		return new ArrayList<TmallDouble11PresaleOrder>();
    	TmallDouble11PresaleOrderExample example = new TmallDouble11PresaleOrderExample();
    	example.createCriteria().andBuyerNickIn(memberCodes);
    	return tmallDouble11PresaleOrderMapper.selectByExample(example);
    }
	@Override
	public List<OpSoPackage> findEbondenMakeSalesPackage(String packageCode) {
		return opSoPackageMapper.findEbondenMakeSalesPackage(packageCode);
	}
	@Override
	public List<OpSalesOrderVO> findAutoTrialOrder(OpSalesOrderCond vo) {
		return opSalesOrderMapper.findAutoTrialOrder(vo);
	}
	@Override
	public List<OpSoPackageVO> findSendMakeFailedPackage() {
		return opSoPackageMapper.findSendMakeFailedPackage();
	}
	@Override
	public List<OpSoPackageVO> findSendMakePackageStockEmail() {
		return opSoPackageMapper.findSendMakePackageStockEmail();
	}
	
	@Override
	public OpSalesOrder selectOuterOrder(String outerOrderCode) {
		return opSalesOrderMapper.selectOuterOrder(outerOrderCode);
	}
	
	@Override
	public List<OpSoPackageSku> findSkuByOrderId(Long orderId,Long oid) {
		return opSoPackageSkuMapper.findSkuByOrderId(orderId,oid);
	}
	
	@Override
	public int updateOpSalesOrder(OpSalesOrder opSalesOrder){
		// Only the non-null fields of opSalesOrder are written; the same holds for
		// updateOpSoPackageSku below.
		return opSalesOrderMapper.updateByPrimaryKeySelective(opSalesOrder);
	}
	
	@Override
	public int updateOpSoPackageSku(OpSoPackageSku opSoPackageSku){
		return opSoPackageSkuMapper.updateByPrimaryKeySelective(opSoPackageSku);
	}
	
	@Override
	public List<OpSalesOrderExportVO> getOpSalesOrderExportDataByCond(
			OpSalesOrderCond cond) {
		return opSalesOrderMapper.getOpSalesOrderExportDataByCond(cond);
	}
	
	@Override
	public Boolean updateOpSoPackageDeliveryByKey(
			OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO) {
		OpSoPackageDeliveryInfo opSoPackageDeliveryInfo = opSoPackageDeliveryInfoMapper
				.selectByPrimaryKey(opSoPackageDeliveryInfoVO.getId());
		// Spring's copyProperties copies every readable property, nulls included, so null fields
		// in the VO overwrite the loaded values before this full-row update.
		BeanUtils
				.copyProperties(opSoPackageDeliveryInfoVO, opSoPackageDeliveryInfo);
		if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(opSoPackageDeliveryInfo) > 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public int updateOpSoPackage(OpSoPackage opSoPackage) {
		return opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage);
	}

	@Override
	@Transactional
	public void updateHaitaoPackageStatus(OpSoPackage opSoPackage, OpEBondenPackage opEBondenPackage){
		// The package row is updated only when it carries an id, but the bonded package is always
		// inserted or updated.
		if(opSoPackage != null && EmptyUtil.isNotEmpty(opSoPackage.getId())){
			this.updateOpSoPackage(opSoPackage);
		}
		opEBondedOrderService.insertOrUpdateOpEBondenPackage(opEBondenPackage);
	}
	
	@Override
	@Transactional
	public void haitaoPackageProcessAfterPush(OpSoPackage opSoPackage, OpEBondenPackage opEBondenPackage, OpHaitaoCustomsDeclarationTrace declarationTrace) {
		// A call through this does not pass through the Spring proxy, so both steps run inside
		// this method's single transaction.
		this.updateHaitaoPackageStatus(opSoPackage, opEBondenPackage);
		opHaiTaoOrderService.recordOpHaitaoCustomsDeclarationTrace(declarationTrace);
	}
	
	@Override
	public List<OpSoPackageVO> findPackageNeedToTrace() {
		return opSoPackageMapper.findPackageNeedToTrace();
	}

	@Override
	public List<OpExpressTrace> findOpExpressTraceList(Integer expressType, String deliveryCode){
		OpExpressTraceExample expressTraceExample = new OpExpressTraceExample();
		OpExpressTraceExample.Criteria criteria = expressTraceExample.createCriteria();
		criteria.andExpressTypeEqualTo(expressType);
		criteria.andExpressNoEqualTo(deliveryCode);
		return opExpressTraceMapper.selectByExample(expressTraceExample);
	}
	
	@Override
	@Transactional
	public int insertOpExpressTrace(OpExpressTrace opExpressTrace) {
		return opExpressTraceMapper.insert(opExpressTrace);
	}

	private OpExpressTrace buildTraceFromExFresh(ExFreshScanVO vo) {
		OpExpressTrace trace = new OpExpressTrace();
		trace.setAddress(vo.getAddress());
		trace.setExpressNo(vo.getExpressNo());
		// The scan text goes into the scan field; the details field is left null.
		trace.setScan(vo.getDetails());
		trace.setDateTime(DateUtil.format(vo.getDateTime(),"yyyy-MM-dd HH:mm:ss"));
		trace.setExpressType(WMSConstants.ExpressType.EXFRESH);
		trace.setSubmitTime(DateUtil.getNow());
		trace.setDetails(null);
		return trace;
	}
	
	@Override
	@Transactional
	public void autoSaleOrderFinish() {
		this.opSalesOrderMapper.autoSaleOrderFinish();
	}
	
	@Transactional
	@Override
	public boolean tryFinishSalesOrder(String salesOrderCode){
		
		int rows = this.opSalesOrderMapper.tryFinishSalesOrder(salesOrderCode);
		// True only when exactly one order row was updated; zero means the order did not qualify.
		return rows == 1;
	}
	
	
	@Override
	public List<Long> findAutoSaleOrderFinishId() {
		
		return this.opSalesOrderMapper.findAutoSaleOrderFinishId();
	}
	
	
	@Override
	public List<String> autoComeMakeOccupy(String packageCode) {
		// Collects both diagnostic lines and per-line errors for the caller, not just failures.
		List<String> resultMsg = new ArrayList<>();
		// 查询待自动占用的包裹商品
		List<OpSoPackageVO> opSoPackageVOList = this.opSoPackageMapper.findAutoComeMakeOccupy(packageCode);
		if(CollectionUtils.isEmpty(opSoPackageVOList)){
			resultMsg.add("来单自动占用 没有待处理数据");
			return resultMsg;
		}
		log.info("autoComeMakeOccupy opSoPackageVOList.size()={}", opSoPackageVOList.size());
		// 仓库 skucode
		Map<String, Set<String>> warehouseSkuMap = opSoPackageVOList.stream()
				.collect(Collectors.groupingBy(OpSoPackageVO::getDispatchWarehouseCode, Collectors.mapping(OpSoPackageVO::getSkuCode, Collectors.toSet())));
		
		// 仓库 skucode 可用量
		Map<String, Map<String, WhInvVO>>  waraehouseSkuStockMap = new HashMap<>();
		// One stock query per warehouse covering all its skus, instead of one query per package
		// line.
		warehouseSkuMap.forEach((k, v) -> waraehouseSkuStockMap.put(k, whStockService.findCanUseQttBySkuCodesAndWarehouseCode(v.stream().collect(Collectors.toList()), k)));
		
		for (OpSoPackageVO opSoPackageVO : opSoPackageVOList) {
			// Each package line has its own try so that one failure is recorded and the remaining
			// lines still run.
			try {
				String skuCode = opSoPackageVO.getSkuCode();
				String warehouseCode = opSoPackageVO.getDispatchWarehouseCode();
				Map<String, WhInvVO> skuWhInvMap = waraehouseSkuStockMap.get(warehouseCode);
				if(EmptyUtil.isEmpty(skuWhInvMap)){
					resultMsg.add(String.format("仓库库存不存在 code[%s], warehouseCode[%s], skuCode[%s]", opSoPackageVO.getCode(), opSoPackageVO.getDispatchWarehouseCode(), skuCode));
					continue;
				}
				WhInvVO whInvVO = skuWhInvMap.get(skuCode);
				if(whInvVO == null) {
					resultMsg.add(String.format("sku库存不存在 code[%s], warehouseCode[%s], skuCode[%s]", opSoPackageVO.getCode(), opSoPackageVO.getDispatchWarehouseCode(), skuCode));
					continue;
				}
				log.info("来单自动占用 可用库存whInvVO[{}]", JSON.toJSONString(whInvVO));
				// 已取消的包裹, 不进行占用
				if(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(opSoPackageVO.getPackageStatus())){
					resultMsg.add(String.format("包裹状态已取消 code[%s]", opSoPackageVO.getCode()));
					continue;
				}
				// 记录消息, 用于排查问题
				resultMsg.add(String.format("code[%s], packageSkuCode[%s], canUseInv[%s], packageSku.quantity[%s]"
						, opSoPackageVO.getCode(), opSoPackageVO.getPackageSkuCode() + "_" + opSoPackageVO.getSkuCode(), whInvVO.getCanUseInv(), opSoPackageVO.getQuantity()));
				// 可用库存大于0, 直接进行占用
				if(whInvVO.getCanUseInv() > 0){
					// The occupation runs in a separate transactional bean and returns the
					// quantity it actually occupied.
					Integer currUsedQuantity = opSalesOrderInnerTransactional.processJitPackageSkuOccupy(opSoPackageVO, whInvVO.getCanUseInv(), opSoPackageVO.getQuantity());
					// 可用量变化
					whInvVO.setQuantityInOccupy(whInvVO.getQuantityInOccupy() + currUsedQuantity);
					continue;
				}
				//如果是自建仓的sku不足，也去找找是否有POP、PJ和CK可调剂的sku
				List<WhJitPackageSkuReferenceVO> jitPackageVoList = sWhJitPackageSkuReferenceService.findNeedAllotByReferenceCode(opSoPackageVO.getCode(), skuCode);
				if(EmptyUtil.isNotEmpty(jitPackageVoList)) {
					for (WhJitPackageSkuReferenceVO jitPackageVo : jitPackageVoList) {
						if(EmptyUtil.isEmpty(jitPackageVo)) {
							continue;
						}
						// Type 2 selects reference type 1; every other type selects reference type
						// 2.
						Integer referenceType = 0;
						if(jitPackageVo.getType() == 2) {//POP
							referenceType = 1;
						}else {//PJ或者CK
							referenceType = 2;
						}
						//找到还可以占用的sku
						List<WhJitPackageSkuReferenceVO> whJitPackageVoList = sWhJitPackageSkuReferenceService.findNeedAllotByPackageCodeAndSkuCode(opSoPackageVO.getCode(), skuCode,referenceType);
						Map<String,WhInvVO> whInvVOMap = new HashMap<>();
						// The key is the warehouse code joined directly to the sku code, with no
						// separator, and must be rebuilt the same way for lookups.
						whJitPackageVoList.forEach(v->whInvVOMap.put(v.getWarehouseCode()+v.getSkuCode(), whStockService.findCanUseQttBySkuCodeAndWarehouseCode(v.getSkuCode(), v.getWarehouseCode())));
						for (WhJitPackageSkuReferenceVO vo : whJitPackageVoList) {
							String dispatchWarehouseCode = vo.getDispatchWarehouseCode();
							String popOrPjWarehouseCode = vo.getWarehouseCode();
							Integer countAssignedNumber = sWhJitPackageSkuReferenceService.countAssigndNumber(vo.getPackageCode(), vo.getSkuCode());
							// Continues only when the assigned count is at least the package line
							// quantity.
							if(countAssignedNumber-opSoPackageVO.getQuantity()>=0) {//容错
								WhJitPackageSkuReferenceVO whJitPackageSkuReferenceVO = sWhJitPackageSkuReferenceService.findPopWarehouseByReferenceCode(vo.getReferenceCode());
								// Requires the physical warehouse of the candidate's warehouse to
								// be of type 1 and the candidate to have a physical warehouse code.
								if( whJitPackageSkuReferenceVO.getPhysicalWarehouseType() != null && whJitPackageSkuReferenceVO.getPhysicalWarehouseType() == 1 && NullUtil.isNotNull(vo.getPhysicalWarehouseCode())) { 
									// 仓库SKU对应的库存
									WhInvVO invVO =  whInvVOMap.get(popOrPjWarehouseCode+vo.getSkuCode());
									if(NullUtil.isNotNull(invVO)) {
										//计算可用库存：实物库存-占用库存
										Integer canUseQtt =  invVO.getQuantityInRcd()-invVO.getQuantityInOccupy(); 
										Integer needQtt = vo.getQuantity()-vo.getCancleQuantity();
										// 如果可用库存大于 需求
										if(canUseQtt>=needQtt) {
											// Allots are only created between warehouses in the
											// same group; otherwise the candidate is skipped
											// without mail.
											if(sWhInfoService.isWarehouseInSameWarehouseGroup(dispatchWarehouseCode,popOrPjWarehouseCode)) {
												vo.setWarehouseCode(popOrPjWarehouseCode);
												//生成调拨单
												String code  = generateAutomaticAllot(vo);
												// Stock is occupied only after an allot code comes
												// back.
												if(NullUtil.isNotNull(code)) {
													Integer currUsedQuantity = opSalesOrderInnerTransactional.processJitPackageSkuOccupy(opSoPackageVO, canUseQtt, needQtt);
													invVO.setQuantityInOccupy(invVO.getQuantityInOccupy()+currUsedQuantity.intValue());
												}
											}
										}else { 
											// Example: a need of 4 against 3 usable reports a
											// shortage of 1.
											Integer InvExceptionQtt = needQtt-canUseQtt;
											//发送库存异常邮件
											sendInvExceptionSkuEmail(vo.getPackageCode(),InvExceptionQtt);
										}
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				String errMsg = String.format("来单自动占用 optErr code[%s] errMsg[%s]", 
						opSoPackageVO.getCode() + "_" + opSoPackageVO.getSkuCode() + "_" + opSoPackageVO.getDispatchWarehouseCode(), e.getMessage());
				log.error(errMsg);
				resultMsg.add(errMsg);
			}
		}
		return resultMsg;
	}

	/**
	 * Moves stock from the reference warehouse (source) to the dispatch warehouse (target) and
	 * links the allot back to the package sku.
	 */
	public String generateAutomaticAllot(WhJitPackageSkuReferenceVO whPackageVo) throws Exception {
		String sourceWarehouseCode = whPackageVo.getWarehouseCode();
		String targetWarehouseCode = whPackageVo.getDispatchWarehouseCode();
		WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
		whAllotRcd.setAllotType(WhAllotRcdVO.AUTO_TRANSFER_ALLOT);
		whAllotRcd.setSourceWarehouseCode(sourceWarehouseCode);
		whAllotRcd.setTargetWarehouseCode(targetWarehouseCode);
		whAllotRcd.setReferenceCode(whPackageVo.getPackageCode());
		whAllotRcd.setRemark("来单制作系统库存分配");
		List<WhAllotRcdSku> whAllotRcdSkuList = new ArrayList<>();
		WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
		whAllotRcdSku.setSkuCode(whPackageVo.getSkuCode());
		// The allot quantity is the reference's full quantity as read here.
		whAllotRcdSku.setQuantity(whPackageVo.getQuantity());
		whAllotRcdSkuList.add(whAllotRcdSku);
		whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
		List<WhJitPackageSkuReferenceVO> refList = new ArrayList<>();
		WhJitPackageSkuReferenceVO ref = new WhJitPackageSkuReferenceVO();
		ref.setCreateUserId(1L);
		ref.setPackageCode(whPackageVo.getPackageCode());
		ref.setPackageSkuId(whPackageVo.getPackageSkuId());
		ref.setSkuCode(whPackageVo.getSkuCode());
		ref.setType(WhJitPackageSkuReferenceVO.TYPE_WH_ALLOT);
		refList.add(ref);
		whAllotRcd.setJitPackageSkuReferenceVOs(refList);
		String allotRcdCode = sWhAllotService.createAllotRcd(whAllotRcd);
		System.out.println("创建成功,调拨单号为：" + allotRcdCode);
		return allotRcdCode;
	}

	public void sendInvExceptionSkuEmail(String packageCode, Integer InvExceptionQtt) {
		//查询包裹中的库存异常商品
		List<AbnormalCommodityEmailVO> list = opPresaleService.findInvExceptionSku(packageCode);
		//拼接EmailVo的content
		StringBuffer content = new StringBuffer("");
		content.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		content.append("#table-5 td {color: #000;}");
		content.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		content.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		content.append("<table id='table-5'><thead><th>包裹号</th><th>sku</th><th>sku中文名</th><th>缺货数量</th></thead>");
		// Snapshot of the style and header so the buffer can be reset for each recipient.
		String tableBase = content.toString();
		List<String> recivePerson = Lists.newArrayList();
		for (AbnormalCommodityEmailVO vo : list) {//设置数量为传入的异常数量
			// Every row's quantity is replaced by the single shortage passed in, whatever the row
			// held before.
			vo.setQuantity(InvExceptionQtt);//设置数量为缺货数量
			String buyerEmail = vo.getBuyerEmail();
			// Empty addresses are skipped here; nulls are removed from the list just below.
			if(!"".equals(buyerEmail)){
				recivePerson.add(buyerEmail);
			}
		}
		recivePerson.removeAll(Collections.singleton(null));
		// Deduplicates in place through a HashSet, so recipient order is not kept.
		List<String> recivePersonUnion = removeDuplicate(recivePerson);
		//对去重后的收件人循环
		for (String email : recivePersonUnion) {
			List<String> toAddressList = new ArrayList<>();
			content.append("<tbody>");
			for (AbnormalCommodityEmailVO vo : list) {
				// Rows with no buyer email are never listed in any mail.
				if (null != vo.getBuyerEmail()) {
					if (email.equals(vo.getBuyerEmail())) {
						content.append("<tr>");
						content.append("<td>" + vo.getPackageCode() + "</td>");
						content.append("<td>" + vo.getSkuCode() + "</td>");
						content.append("<td>" + vo.getNameCn() + "</td>");
						content.append("<td>" + vo.getQuantity() + "</td>");
						content.append("</tr>");
					}
				}
			}
			content.append("</tbody>");
			//构建EmailVo 发送邮件
			EmailVO emailVO = new EmailVO();
			toAddressList.add(email);
			// Read once per recipient; the comma-separated value becomes the CC list.
			CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("cron.invException.addresses");
			emailVO.setSubject("来单商品库存异常");
			String[] copyToUsers = commGlobalConfig.getConfigValue().split( ","); 
			emailVO.setToCcList(Arrays.asList(copyToUsers));
			emailVO.setToAddressList(toAddressList);
			emailVO.setContent(content.toString());
			if (CollectionUtils.isNotEmpty(emailVO.getToAddressList())) {// 收件人为空不发送
				boolean tf = this.emailSendService.send(emailVO);
				if(tf) {
					// After a successful send, a record of type 3 is written for every row of the
					// list, each with this recipient's address.
					for (AbnormalCommodityEmailVO vo : list) {
						OpJitPackageSendMail opJitPackageSendMail = new OpJitPackageSendMail();
						opJitPackageSendMail.setCreateTime(Calendar.getInstance().getTime());
						opJitPackageSendMail.setPackageCode(vo.getPackageCode());
						opJitPackageSendMail.setSendEmail(email);
						opJitPackageSendMail.setType(3);// 商品库存异常
						this.persistOpJitPackageSendMail(opJitPackageSendMail);
					}
					
				}
			}
			//清空容器
			content.delete(0, content.length());
			content.append(tableBase);
		}
	}
	/**
	 * Mutates and returns the same list that was passed in.
	 */
	private  List removeDuplicate(List list){  
	       HashSet h  =   new  HashSet(list);   
	       list.clear();   
	       list.addAll(h);   
	        return  list;   
	   }

	@Override
	@Transactional
	public boolean processExpressSacn(OpExpressScanVO scanVO){
		List<OpExpressTrace> traceList = findOpExpressTraceList(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SELF, scanVO.getExpressCode());
		
		List<OpSoPackageVO> soPackageList = findSoPackageListByDeliveryCode(scanVO.getExpressCode());
		// Throws before the duplicate check, so an unknown express code fails even if traces exist
		// for it.
		if(EmptyUtil.isEmpty(soPackageList)){
			throw new OperationException("OP0001", "快递单号不存在！");
		}
		Set<String> set = new HashSet<String>();
		if(EmptyUtil.isNotEmpty(traceList)){
			for(OpExpressTrace opExpressTrace : traceList){
				set.add(opExpressTrace.getDateTime() + "_"  + opExpressTrace.getScan() + "_" + opExpressTrace.getAddress());
			}
		}
		// Uses the same "yyyy-MM-dd HH:mm:ss" format that buildTraceFromSacnVO stores, so a
		// repeated scan matches its stored trace. A repeat returns true before any package update
		// or trace insert.
		String compareKey = DateUtil.format(scanVO.getDateTime(), "yyyy-MM-dd HH:mm:ss") + "_"  + scanVO.getScan() + "_" + scanVO.getAddress();
		if(set.contains(compareKey)){
			return  true;
		}
		
		// One express code can map to several packages, and each one gets the status handling.
		for(OpSoPackageVO opSoPackage : soPackageList){
			if(OpExpressScanVO.RECEIPT.equals(scanVO.getStatus()) || OpExpressScanVO.IN_TRANSIT.equals(scanVO.getStatus())){
				if(OpSoPackage.PACKAGE_STATUS_ALREADY_OUT.equals(opSoPackage.getPackageStatus())){
					//包裹已出库，进行出库通知检查
					packageStockOutWithNoticeCheck(opSoPackage.getCode());
				}
			}
			//签收后更新包裹状态为已签收
			if(OpExpressScanVO.SIGNED.equals(scanVO.getStatus())){
				// Selective update touches only status and receive time, so other package columns
				// stay as they are.
				OpSoPackage update = new OpSoPackage();
				update.setId(opSoPackage.getId());
				update.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
				//签收时间
				update.setReceiveTime(DateUtil.getNow());
				updateOpSoPackage(update);
			}
		}

		OpExpressTrace trace = buildTraceFromSacnVO(scanVO);
		insertOpExpressTrace(trace);

		return true;
		
	}

	
	private OpExpressTrace buildTraceFromSacnVO(OpExpressScanVO vo){
		
		OpExpressTrace trace = new OpExpressTrace();
		trace.setAddress(vo.getAddress());
		trace.setExpressNo(vo.getExpressCode());
		trace.setScan(vo.getScan());
		trace.setDateTime(DateUtil.format(vo.getDateTime(),"yyyy-MM-dd HH:mm:ss"));
		trace.setExpressType(vo.getExpressType());
		trace.setSubmitTime(DateUtil.getNow());
		trace.setDetails(vo.getDetails());
		return trace;
	}
	
	@Override
	@Transactional
	public void processAutoJitPackageChangeWarehouse(OpSoPackageVO packageVO) {
		OpSoPackage updatePackage = new OpSoPackage();
		OpJitPackageReference updateReference = new OpJitPackageReference();
		// Acts only when a change warehouse is set and differs from the current dispatch
		// warehouse. Otherwise nothing is written.
		if (!EmptyUtil.isEmpty(packageVO.getChangeWarehouseCode()) && !packageVO.getChangeWarehouseCode().equals(packageVO.getDispatchWarehouseCode())) {
			// 更新包裹的dispatchWarehouseCode及Jit包裹引用表的changeWarehouse字段
			updateReference.setId(packageVO.getJitPackageReferenceId());
			// The reference records the warehouse the package is leaving. It must be read before
			// the package row below is switched to the change warehouse.
			updateReference.setChangeWarehouse(packageVO.getDispatchWarehouseCode());
			updateReference.setChangeTime(DateUtil.getNow());
			opJitPackageReferenceMapper.updateByPrimaryKeySelective(updateReference);
			
			// 这里要改包裹的dispatchWarehouseCode
			updatePackage.setId(packageVO.getId());
			updatePackage.setDispatchWarehouseCode(packageVO.getChangeWarehouseCode());
			opSoPackageMapper.updateByPrimaryKeySelective(updatePackage);
			
		}
		
	}

	@Override
	public void autoGitPackageSendEmail() {
		List<OpSoPackageVO> list = opSoPackageMapper.findAutoGitPackageSendEmail();
		// Groups by the raw email string. One key may hold several comma-separated addresses,
		// which are split only when sending.
		Map<String, List<OpSoPackageVO>> map = new HashMap<>();
		if(list != null && list.size() > 0){
			//首先按照email分组
			for(OpSoPackageVO vo : list){
				String email = vo.getEmail();
				List<OpSoPackageVO> opSoPackageVOList = map.get(email);
				if(opSoPackageVOList != null){
					opSoPackageVOList.add(vo);
				} else {
					opSoPackageVOList  = new ArrayList<>();
					opSoPackageVOList.add(vo);
					map.put(email, opSoPackageVOList);
				}
			}
			//按照email发送数据，一次性只给对应email的数据
			for(String key : map.keySet()){
				//发送邮件
				try {
					String subjectStr = "包裹来单制作SKU通知";
					EmailVO emailVO = new  EmailVO();
					emailVO.setToAddressList(Arrays.asList(key.split(",")));
					emailVO.setSubject(subjectStr);
					
					StringBuilder sb = new StringBuilder();
					List<OpSoPackageVO> opSoPackageVOList = map.get(key);
					sb.append("<table border='1'><tr><th>包裹号</th><th>渠道</th><th>SKU</th><th>SKU中文名</th><th>数量</th><th>采购员</th><th>包裹发货仓</th></tr> ");
					for(OpSoPackageVO vo : opSoPackageVOList){
						sb.append("<tr><td>").append(vo.getCode()).append("</td><td>")
						.append(vo.getChannelName()).append("</td><td>")
						.append(vo.getSkuCode()).append("</td><td>")
						.append(vo.getNameCn()).append("</td><td>")
						.append(vo.getQuantity()).append("</td><td>")
						.append(vo.getNickName()).append("</td><td>")
						.append(vo.getName()).append("</td></tr>");
					}
					sb.append("</table>");
					emailVO.setContent(sb.toString());
					boolean tf = emailSendService.send(emailVO);
					
					// Send records of type 1 are written only when the send reports success, so a
					// failed group is not marked as sent.
					if(tf){
						//逐条记录已发送的包裹
						for(OpSoPackageVO vo : opSoPackageVOList){
							OpJitPackageSendMail opJitPackageSendMail = new OpJitPackageSendMail();
							opJitPackageSendMail.setCreateTime(Calendar.getInstance().getTime());
							opJitPackageSendMail.setPackageCode(vo.getCode());
							opJitPackageSendMail.setSendEmail(key);
							opJitPackageSendMail.setType(1);
							persistOpJitPackageSendMail(opJitPackageSendMail);
						}
					}
					log.info(subjectStr + "发送: " + tf);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public List<OpSoPackageVO> findGitPackageCancelSendEmail(List<Long> packageSkuIds){
		// A null or empty id list returns a new empty list without querying.
		if(packageSkuIds != null && !packageSkuIds.isEmpty())
			return opSoPackageMapper.findGitPackageCancelSendEmail(packageSkuIds);
		return new ArrayList<>();
	}

	@Override
	@Transactional
	public void persistOpJitPackageSendMail(
			OpJitPackageSendMail opJitPackageSendMail) {
		opJitPackageSendMailMapper.insert(opJitPackageSendMail);
		
	}

	@Override
	public List<OpFlowerDeliveryAutoAssignSalesOrderInfo> findFlowerDeliveryAutoAssignSalesOrderInfo() {
		return opSalesOrderMapper.findFlowerDeliveryAutoAssignSalesOrderInfo();
	}
	
	@Override
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReport() {
		List<OpSalesOrderVO> salesOrderVOList = opSalesOrderMapper.findSalesOrderForHzJiaLiReport();
		// A null or empty result becomes an immutable empty list, so the loop is safe and callers
		// must not add to it.
		if (CollectionUtils.isEmpty(salesOrderVOList)) {
			salesOrderVOList = Collections.emptyList();
		}
		for (OpSalesOrderVO opSalesOrderVO : salesOrderVOList) {
			// Each order triggers its own package query.
			opSalesOrderVO.setOpSoPackageVOList(findSoPackageVOBySoId(opSalesOrderVO.getId(), true));
		}
		return salesOrderVOList;
	}

	
	@Override
	public List<OpSalesOrderVO> findSalesOrderForHzJiaLiReportAfterTimeLine(Date time) {
		List<OpSalesOrderVO> salesOrderVOList = opSalesOrderMapper.findSalesOrderForHzJiaLiReportAfterTimeLine(time);
		if (CollectionUtils.isEmpty(salesOrderVOList)) {
			salesOrderVOList = Collections.emptyList();
		}
		for (OpSalesOrderVO opSalesOrderVO : salesOrderVOList) {
			opSalesOrderVO.setOpSoPackageVOList(findSoPackageVOBySoId(opSalesOrderVO.getId(), true));
		}
		return salesOrderVOList;
	}
	
	@Override
	public OpSalesOrder findOrderByPackageCode(String code) {
		return opSalesOrderMapper.findOrderByPackageCode(code);
	}
	
	/**
	 * 根据关联编码和类型查找JIT包裹关联
	 * @param referenceCode
	 * @param type
	 * @return
	 */
	@Override
	public List<OpJitPackageReference> findOpJitPackageReferenceListByTypeAndReferenceCode(String referenceCode,
			Integer type){
		OpJitPackageReferenceExample example = new OpJitPackageReferenceExample();
		OpJitPackageReferenceExample.Criteria criteria = example.createCriteria();
		criteria.andTypeEqualTo(type);
		criteria.andReferenceCodeEqualTo(referenceCode);
		return opJitPackageReferenceMapper.selectByExample(example);
	}
	
	/**
	 * 删除JIT包裹关联
	 * @param opJitPackageReference
	 * @return
	 */
	@Override
	@Transactional
	public int removeOpJitPackageReference(OpJitPackageReference opJitPackageReference){
		return opJitPackageReferenceMapper.deleteByPrimaryKey(opJitPackageReference.getId());
	}
	
	/**
	 * 更新聚合支付状态
	 */
	@Override
	public int updateGatheringStatus(Long id,int status){
		OpSalesOrder record = new OpSalesOrder();
		record.setId(id);
		// Selective update changes only the gathering status of the order with this id.
		record.setGatheringStatus(status);
		return opSalesOrderMapper.updateByPrimaryKeySelective(record);
	}
	
	@Override
	public List<Map<String, Object>> getGift(Long salesOrderId,String soCode,BigDecimal giftAmount){
		Boolean canTransfer = true;
		
		List<Map<String, Object>> list = new ArrayList<>();
		
        List<GiftCardConsumeInfoDTO> giftList =giftCardService.queryConsumeRecordByBusinessNo(soCode);
        
        if(CollectionUtils.isNotEmpty(giftList)) {
        	List<OpCutRequest> opCutRequestList = opReturnRequestService.findCutRequestVOBySoId(salesOrderId,false);
        	//状态不为0的退货单
        	OpReturnRequestExample example=new OpReturnRequestExample();
        	example.createCriteria().andSalesOrderIdEqualTo(salesOrderId).andReturnStatusNotEqualTo(0);
        	List<OpReturnRequest> opReturnRequestList = opReturnRequestService.findReturnRequestByExample(example);
        	// Maps card number to refunded amount. Fields hold "card_amount" pairs joined by ";",
        	// e.g. "C1_10.00;C2_5.50". Cut requests fill it first, and a later cut entry for the
        	// same card replaces an earlier one.
        	Map<String, BigDecimal> cardNum_AmountMap = new  HashMap<>();
        	if(CollectionUtils.isNotEmpty(opCutRequestList)) {
        		for(OpCutRequest cutRequset:opCutRequestList) {
        			//礼品卡号_退款金额
        		    String cardNum_Amount = cutRequset.getCardnumAmount();
        		    if(StringUtils.isNotBlank(cardNum_Amount)) {
        		    	String[] arr = cardNum_Amount.split(";");
        		    	if(arr != null && arr.length > 0) {
        		    		for(String str:arr) {
        		    			String[] arr2 = str.split("_");
        		    			if(arr2 != null && arr2.length > 0) {
        		    				cardNum_AmountMap.put(arr2[0], new BigDecimal(arr2[1]));
        		    			}
        		    		}
        		    	}
        		    }
        			
        		}
        	}
        	
        	if(CollectionUtils.isNotEmpty(opReturnRequestList)) {
        		for(OpReturnRequest returnRequset:opReturnRequestList) {
        			String cardNum_Amount = returnRequset.getCardnumAmount();
        		    if(StringUtils.isNotBlank(cardNum_Amount)) {
        		    	String[] arr = cardNum_Amount.split(";");
        		    	if(arr != null && arr.length > 0) {
        		    		for(String str:arr) {
        		    			String[] arr2 = str.split("_");
        		    			if(arr2 != null && arr2.length > 0) {
        		    				String no = arr2[0];
        		    				BigDecimal fee =  new BigDecimal(arr2[1]);
        		    				// Return-request refunds are added to any amount already
        		    				// recorded for the card, so cut and return refunds add up.
        		    				if(cardNum_AmountMap.get(no)!=null) {
        		    					 fee = fee.add(cardNum_AmountMap.get(no));
        		    				}
        		    				cardNum_AmountMap.put(no,fee);
        		    			}
        		    		}
        		    	}
        		    }
        			
        		}
        	}
        	
        	Map<String, BigDecimal> cardNumMap = new  HashMap<>();
        	List<String> cardNos=new ArrayList<>();
        	for(GiftCardConsumeInfoDTO dto : giftList) {
        		String no = dto.getCardNo();
        		BigDecimal fee = dto.getConsumeAmount();
        		if(cardNum_AmountMap.get(no) != null) {
        			//如果有退款,则金额为消费金额减去退款金额
        			fee = fee.subtract(cardNum_AmountMap.get(no));
        		}
        		// Cards with zero net spend get no share in calculateGift. They still go into
        		// cardNos so the expiry sort sees every consumed card.
        		if(fee.compareTo(BigDecimal.ZERO)!=0) {
        			cardNumMap.put(no, fee);
        		}
        		
        		cardNos.add(no);
        		
        	}
        	//根据礼品卡的到期日排序
        	List<GiftCardDTO> sortGift = giftCardService.sortCardByExpireDate(cardNos);
        	
        	list = calculateGift(cardNumMap,sortGift,giftAmount);
        }
		return list;
		
	}
	
	/**
	 * Walks the cards in the order given (expiry order from getGift) and splits giftAmount across
	 * them. Only cards whose par value exceeds their balance, and which have a net amount in
	 * cardNumMap, take a share. Example: 50 to split, card A nets 30 and card B nets 40 gives A 30
	 * and B 20, then the remainder reaches -20 and the walk stops.
	 */
	private List<Map<String, Object>> calculateGift(Map<String, BigDecimal> cardNumMap,List<GiftCardDTO> sortGift,BigDecimal giftAmount){
		List<Map<String, Object>> returnList = new ArrayList<>();
		
		if(CollectionUtils.isNotEmpty(sortGift)) {
			for(GiftCardDTO dto : sortGift) {
				String cardNum  = dto.getCardNo();
				//面值
				BigDecimal totalFee = dto.getParValue();
				//余额
				BigDecimal balance = dto.getBalance();
				if(totalFee.compareTo(balance) > 0) {
					//有消费
					BigDecimal amount = cardNumMap.get(cardNum);
					if(amount != null) {
						Map<String, Object> map = new HashMap<>();
						//差额为0.01或卡金额不超过剩余金额时直接扣光
						if(amount.subtract(giftAmount).doubleValue() == 0.01 || amount.subtract(giftAmount).doubleValue() == -0.01
								|| ((amount.compareTo(giftAmount) == 0) || amount.compareTo(giftAmount) == -1)) {
							map.put("cardNum", cardNum);
							map.put("amount", amount);
							returnList.add(map);
						}else  {
							map.put("cardNum", cardNum);
							map.put("amount", giftAmount);
							returnList.add(map);
						}
						// The full card amount is subtracted even when only the remainder was
						// taken, so the remainder goes zero or negative and ends the walk.
						giftAmount = giftAmount.subtract(amount);
						if(giftAmount.doubleValue() <= 0) {
								return returnList;
						}
					}
				}
			}
		}
		
		return returnList;
	}

	@Override
	public List<Long> getNeedShieldingSoIds(Long roleId) {
		List<Long> soIds = new ArrayList<>();
		if(roleId != null) {
			Map<String,Object> map = new HashMap<>();
			map.put("roleId", roleId);
			// Only role id 361 adds the soCodes list to the query map. Every other role filters by
			// roleId alone.
			if(roleId.longValue() == 361L) {
				map.put("soCodes", ChengDuTaiGuSOCode.getSoCode());
			}
			soIds = opSalesOrderMapper.getNeedShieldingSoIds(map);
		}
		return soIds;
	}

	@Override
	@Transactional
	public Boolean newReceiveSO(MktReceiveOrderVO groupOrderVO) {
		
		MktReceiveOrder mktReceiveOrder = new MktReceiveOrder();
		// Status 3 is set on the VO before newGroupSO. The receive-order row then reads getOrderId
		// from the VO as it stands after that call, so this order must stay.
		groupOrderVO.setSalesOrderStatus(3);
		newGroupSO(groupOrderVO);
		

		mktReceiveOrder.setApprovalDocument(groupOrderVO.getApprovalDocument());
        mktReceiveOrder.setReceiveType(groupOrderVO.getReceiveType());
        mktReceiveOrder.setReceiveDepartment(groupOrderVO.getReceiveDepartment());
        mktReceiveOrder.setSalesOrderId(groupOrderVO.getOrderId());
        mktReceiveOrder.setReceiveOrderSource(groupOrderVO.getReceiveOrderSource());
        mktReceiveOrder.setReceiveReason(groupOrderVO.getReceiveReason());
        mktReceiveOrder.setReceiveOrderDepartment(groupOrderVO.getReceiveOrderDepartment());
        mktReceiveOrder.setReceiveOrderOwner(groupOrderVO.getReceiveOrderOwner());
        mktReceiveOrder.setReceiveOrderDelivery(groupOrderVO.getReceiveOrderDelivery());
        mktReceiveOrder.setReceiveOrderOperateSource(groupOrderVO.getReceiveOrderOperateSource());
        mktReceiveOrderMapper.insertSelective(mktReceiveOrder);
		
		return true;
		
	}

	@Override
	public int findSoPackageLogisticsCount(OpSoPackageCond cond) {
		return opSoPackageMapper.findSoPackageLogisticsCount(cond);
	}

	@Override
	public Pagination<OpSoPackageVO> findSoPackageLogisticsByCond(
			OpSoPackageCond cond) {
		Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>(
				cond.getCurrpage(), cond.getPagenum());
		// The record count is set on the page first. A zero count returns null rather than an
		// empty page.
		int count = findSoPackageLogisticsCount(cond);
		page.setRecord(count);
		if (NumberUtil.isNullOrZero(count)) {
			return null;
		}
		List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageLogisticsByCond(cond);
		if(list!=null && list.size()>0){
			List<String> expressNo=new ArrayList<>();
			for(OpSoPackageVO opSoPackageVO:list){
				expressNo.add(opSoPackageVO.getDeliveryCode());
			}
			if(expressNo.size()>0){
				List<OpExpressTrace> opExpressTraceList = opExpressTraceMapper.findLastTraceByExpessNoList(expressNo);
				Map<String, OpExpressTrace> expressTraceMap = new HashMap<String, OpExpressTrace>();
				if(opExpressTraceList!=null && opExpressTraceList.size()>0){
					for(OpExpressTrace opExpressTrace:opExpressTraceList){
						// Keyed by express number; if two traces share one, the later in the list
						// wins.
						expressTraceMap.put(opExpressTrace.getExpressNo(), opExpressTrace);
					}
				}
				for(OpSoPackageVO opSoPackageVO:list){
					OpExpressTrace expressTrace = expressTraceMap.get(opSoPackageVO.getDeliveryCode());
					if(expressTrace!=null){
						opSoPackageVO.setOetDateTime(expressTrace.getDateTime());
						opSoPackageVO.setDetail(expressTrace.getDetails());
						opSoPackageVO.setScan(expressTrace.getScan());
					}
				}
			}
			
		}
		// An empty list also returns null, not an empty page.
		if (CollectionUtils.isEmpty(list)) {
			return null;
		}
		page.setResultList(list);

		return page;
	}
/********************************************查询物流信息START**********************************************/	
	//物流状态
	@Override
	public List<OpExpressTrace> findLogisticsExpressTraceByCond(String expressNo) {
		OpExpressTraceExample example = new OpExpressTraceExample();
		OpExpressTraceExample.Criteria criteria = example.createCriteria();
		criteria.andExpressNoEqualTo(expressNo);
		// Raw SQL order clause, so the newest trace comes first.
		String order = "DATE_TIME DESC";
		example.setOrderByClause(order);
		List<OpExpressTrace> list = opExpressTraceMapper.selectByExample(example);
		return list;
	}

	@Override
	public List<OpSoPackageVO> listSoPackageLogisticsByCond(OpSoPackageCond cond){
		List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageLogisticsByCond(cond);
		return list;
	}
/********************************************查询物流信息END**********************************************/	

/********************************************查询WMS通知生成营销赠品订单START**********************************************/
	@Override
	public Pagination<OpSalesOrderVO> findWmsConsumableReceiveByCondPage(OpSalesOrderCond cond)
	{
		Pagination<OpSalesOrderVO> page = new Pagination<OpSalesOrderVO>(cond.getCurrpage(), cond.getPagenum());
		int count = findWmsConsumableReceiveCount(cond);
		page.setRecord(count);
		// With no matching rows the page query is skipped, and the result list keeps the
		// Pagination default.
		if (NumberUtil.isNullOrZero(count))
		{
			return page;
		}
		List<OpSalesOrderVO> salesOrderVOList  = opSalesOrderMapper.findWmsConsumableReceiveByCondPage(cond);
		page.setResultList(salesOrderVOList);
		return page;
	}
	
	public int findWmsConsumableReceiveCount(OpSalesOrderCond cond){
		return opSalesOrderMapper.findWmsConsumableReceiveCount(cond);
	}
	
	
	@Override
	public int addConsumableReceiveDetail(WhWmsConsumableDetail consumableDetail){
		return whWmsConsumableDetailMapper.insert(consumableDetail);
	}
	
	@Override
	public int addMktReceiveOrder(MktReceiveOrder mktReceiveOrder){
		return mktReceiveOrderMapper.insert(mktReceiveOrder);
	}
	
	@Override
	public List<WhWmsConsumableDetailVO> findConsumableReceiveDetailByCond(
			WhWmsConsumableDetailCond consumableCond) {
		return whWmsConsumableDetailMapper.findConsumableReceiveDetailByCond(consumableCond);
	}
	
	@Override
	public List<OpSoPackageSku> findMonthSendSkuByPId(Long packageId) {
		return opSoPackageSkuMapper.selectMonthSendSkuByPId(packageId);
	}
	
	@Override
	public List<OpSoPackageSku> selectMonthGiftSkuBySId(Long salesOrderId, List<String> skuCodeList) {
		return opSoPackageSkuMapper.selectMonthGiftSkuBySId(salesOrderId, skuCodeList);
	}

	@Override
	public boolean ifPaidOrder(String memberCode, String channelCode) {
		// Blank input answers false without querying.
		if(StringUtils.isBlank(memberCode) || StringUtils.isBlank(channelCode)){
			return false;
		}
		// The mapper takes the channel first and the member second, the reverse of this method's
		// parameters.
		int count = opSalesOrderMapper.ifPaidOrder(channelCode, memberCode);
		return count > 0 ? true : false;
	}

		
/********************************************查询WMS通知生成营销赠品订单END**********************************************/
	
	/**
	 * 自动取件
	 */
	@Override
	public void autoPickUpPackage() {
		// A missing key or a non-numeric value throws here and aborts the whole run before any
		// package is processed. Failures for single packages below are caught and logged instead.
		CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("cron.pickUpPackage.compareTime");
		Integer compareTime = Integer.parseInt(commGlobalConfig.getConfigValue());
		List<OpSoPackageVO> list = opSoPackageService.findPickUpPackage(compareTime);
		// Every branch inside the delivery-time check reassigns this before it is read, so a
		// previous package's result never reaches the record below.
		Boolean dealResult = false;
		if(list.size() > 0 ){
			for(OpSoPackageVO soPackageVO : list){
				try{
					if(null != soPackageVO.getDeliveryTime()){
						// A null delivery type throws here and is caught per package. Type 1
						// passes false for the second flag and every other type passes true.
						if(soPackageVO.getDeliveryType().intValue() == 1){
							//手动自提
							dealResult = packageStockOutForPickUpCron(soPackageVO.getId(), false, false);
						}else{
							//闪电送货
							Calendar calendar = Calendar.getInstance ();long todayTime = 0;
							long deliveryTime = 0;//取毫秒
							calendar.setTime(new Date());  
							todayTime = calendar.getTimeInMillis();
							calendar.setTime(soPackageVO.getDeliveryTime());
							deliveryTime = calendar.getTimeInMillis();
							// Integer division truncates elapsed milliseconds to whole 24-hour
							// spans, not calendar days. A delivery 30 hours ago gives 1, one 20
							// hours ago gives 0, and a future delivery time gives 0 or a negative
							// value.
							long between_days=(todayTime-deliveryTime)/(1000*3600*24);
							//dididay方便判断到底是否本包裹待配送,小于0﹤=0为当日配送
							Integer betweenDay = Integer.parseInt(String.valueOf(between_days));
							// Only a full 24 hours or more past the delivery time passes false as
							// the last flag. The same day or a future time passes true for both
							// flags.
							if(betweenDay.intValue() > 0){
								dealResult = packageStockOutForPickUpCron(soPackageVO.getId(), true, false);
							}else{
								dealResult = packageStockOutForPickUpCron(soPackageVO.getId(), true, true);
							}
						}
						// The record write sits in the same try as the stock-out. If the write
						// fails, the package has already been handled but the failure is still
						// logged as a failed pick-up.
						if(dealResult){
							CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
							// Operator id 0 with the name "Admin" marks the scheduled job as the
							// operator. The entity id is stored as text.
							commEntityOpRcd.setOperatorId(0L);
							commEntityOpRcd.setOperatorName("Admin");
							commEntityOpRcd.setOperationType(2);
							commEntityOpRcd.setOperationDesc("定时任务包裹揽件操作");
							commEntityOpRcd.setEntityName("OpSoPackage");
							commEntityOpRcd.setEntityId(soPackageVO.getId()+"");
							commEntityOpRcd.setOperationTime(new Date());
							commEntityOperationRcdService.insertRcd(commEntityOpRcd);
						}
					}
				}catch(Exception e){
					log.error("自动揽件失败:"+soPackageVO.getCode());
				}
			}
		}
	}

	/**
	 * 自动签收
	 */
	@Override
	public void autoSignPackage() {
		
		// Both values must parse as integers. Either one failing stops the run before the package
		// list is fetched.
		CommGlobalConfigVO commGlobalConfigNotHaiTao = commGlobalConfigService.findConfigByKey("cron.signPackage.notHaiTao.compareTime");
		CommGlobalConfigVO commGlobalConfigHaiTao = commGlobalConfigService.findConfigByKey("cron.signPackage.haiTao.compareTime");
		Integer dayDiff = Integer.parseInt(commGlobalConfigNotHaiTao.getConfigValue());
		Integer dayDiffHaiTao = Integer.parseInt(commGlobalConfigHaiTao.getConfigValue());
		List<OpSoPackageVO> list = opSoPackageService.findSignPackage(dayDiff,dayDiffHaiTao);
		if(list.size() > 0 ){
			for(OpSoPackageVO soPackageVO : list){
			    try{
			    	Boolean dealResult = false;
			    	// A null cross-border flag throws and is caught below, so that package is
			    	// skipped in this run.
			    	if(1 == soPackageVO.getCrossBorderFlag().intValue()){
						dealResult = opSoPackageService.changePackageStatus(soPackageVO.getCode(), OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
					}else{
						dealResult = opSoPackageService.changePackageStatus(soPackageVO.getCode(), OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
					}
					//签收成功记录
					if(dealResult){
						CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
						commEntityOpRcd.setOperatorId(0L);
						commEntityOpRcd.setOperatorName("Admin");
						commEntityOpRcd.setOperationType(2);
						commEntityOpRcd.setOperationDesc("定时任务签收包裹操作");
						commEntityOpRcd.setEntityName("OpSoPackage");
						commEntityOpRcd.setEntityId(soPackageVO.getId()+"");
						commEntityOpRcd.setOperationTime(new Date());
						commEntityOperationRcdService.insertRcd(commEntityOpRcd);
					}
			    }catch(Exception e){
			    	log.error("包裹自动签收失败"+soPackageVO.getCode());
			    }
			}
		}
		
	}

	@Override
	public OpSoPackageDeliveryInfo findPackageDeliveryInfoByPackageId(Long packageId) {
		return opSoPackageDeliveryInfoMapper.findPackageDeliveryInfoByPackageId(packageId);
	}
	
	@Override
	public List<OpSoPackageDeliveryInfoVO> findPackageDeliveryInfoByPackageId(List<Long> packageIds) {
	    // Empty or null input returns null, not an empty list, so callers must check for null.
	    if (EmptyUtil.isEmpty(packageIds)) return null;
		
		return opSoPackageDeliveryInfoMapper.findPackageDeliveryInfoByPackageIds(packageIds);
	}
	
	/**
	 * 查询包裹配送信息
	 * @return
	 */
	private OpSoPackageDeliveryInfoVO findPackageDeliveryInfoVOByPackageId(Long packageId) {
	    // An empty id returns null without querying.
	    if (EmptyUtil.isEmpty(packageId))  return null;
	    
	    List<OpSoPackageDeliveryInfoVO> deliveryInfoVOs = findPackageDeliveryInfoByPackageId(Collections.singletonList(packageId));
	    
	    // If several rows share the package id, only the first is returned.
	    if (CollectionUtils.isNotEmpty(deliveryInfoVOs)) return deliveryInfoVOs.get(0);

	    return null;
	}

	@Override
	public RuleLimitDTO returnQttBySoId(Long soId, MemberVO opMember, String channelCode, Long codeSeed, List<String> campaignCodes) throws Exception {
		Boolean app_first_buy = false;
		List<CampaignStreamVO> panicVos = Lists.newArrayList();
		List<CampaignStreamVO> priceDiscountVos = Lists.newArrayList();
		List<CampaignStreamVO> vos = Lists.newArrayList();
		Map<String, Integer> limitSkuCountMap = new HashMap<String, Integer>();
		Date deliveryDate = null;
		Long defaultPackageId = null;
		List<InterestGoodsSkuVO> interestGoodsSkuVOList = new ArrayList<>();
		OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(soId);
		OpSoPackageSkuExample example = new OpSoPackageSkuExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpSoPackageSku> skuList = opSoPackageSkuMapper.selectByExample(example);

		Map<Long, String> packId_warehouseCode = new HashMap<>();// key：packageId；value：仓库code
		if (CollectionUtils.isNotEmpty(skuList)) {
			List<Long> packageIds = new ArrayList<>();
			for (OpSoPackageSku sku : skuList) {
				packageIds.add(sku.getPackageId());
			}
			OpSoPackageExample example2 = new OpSoPackageExample();
			example2.createCriteria().andIdIn(packageIds);
			List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example2);
			if (CollectionUtils.isNotEmpty(packageList)) {
				for (OpSoPackage pack : packageList) {
					packId_warehouseCode.put(pack.getId(), pack.getDispatchWarehouseCode());
				}
			}
		}

		if (CollectionUtils.isNotEmpty(skuList)) {
			for (OpSoPackageSku sku : skuList) {

				// The caller's list receives every sku's interests id, including blank ones, so it
				// must be mutable. A null list skips this step.
				if (campaignCodes != null) {
					campaignCodes.add(sku.getInterestsId());
				}
				// The first matching branch wins, so an sku counts toward only one return path.
				// The source id is unboxed, so an sku with no source id throws here. This branch
				// and every branch below read opMember without a null check.
				if (sku.getSourceId() == 1 && sku.getIsGift().intValue() == 1 && "month_flower_first_gift".equals(sku.getInterestsId())) {
					log.info("退还周送鲜花首赠品，packageskucode:" + sku.getCode());
					opFlowerDeliveryService.updateGetGiftsStatusByMemberId(opMember.getId(), 0);
				} else if (StringUtils.isNotBlank(sku.getInterestsId()) && "app_first_buy".equals(sku.getInterestsId())) {
					app_first_buy = true;
				} else if (StringUtils.isNotBlank(sku.getInterestsId()) && sku.getSourceId() == CartPackSource.BENEFIT.id.intValue()) {
					// The summed quantity stays on the sku object, so the redis step below and the
					// groupon release also see quantity plus cancelled quantity for benefit skus.
					sku.setQuantity(sku.getQuantity().intValue() + sku.getCancleQuantity().intValue());
					InterestGoodsSkuVO vo = new InterestGoodsSkuVO();
					// The interests id must be numeric here, or parsing throws and the whole
					// return stops.
					vo.setInterestGoodsId(Integer.parseInt(sku.getInterestsId()));
					vo.setSkuCode(sku.getSkuCode());
					vo.setCashQuantity(sku.getQuantity());
					interestGoodsSkuVOList.add(vo);
				} else if (sku.getSourceId().intValue() == CartPackSource.ADDIBLE.id || sku.getSourceId().intValue() == CartPackSource.GIFT.id) {
					CampaignStreamVO vo = new CampaignStreamVO();
					vo.setCampaignCode(sku.getInterestsId());
					vo.setMemberCode(opMember.getCode());
					vo.setQuantity(sku.getQuantity().intValue() + sku.getCancleQuantity().intValue());
					// Both the sku code and the product code are set from the product code here.
					vo.setSkuCode(sku.getProdCode());
					vo.setProductCode(sku.getProdCode());
					vos.add(vo);
				} else if (sku.getSourceId().intValue() == CartPackSource.RAW.id) {
					// Raw skus are checked against limit rules only when the order type is set and
					// is not ORDERTYPE_10.
					if (opSalesOrder.getOrderType() != null && opSalesOrder.getOrderType().intValue() != OrderTypeEnum.ORDERTYPE_10.getCode()) {
						OpSoPackageSkuInnerExample skuInnerExample = new OpSoPackageSkuInnerExample();
						skuInnerExample.createCriteria().andPackageSkuIdEqualTo(sku.getId());
						List<OpSoPackageSkuInner> skuInners = opSoPackageSkuInnrerMapper.selectByExample(skuInnerExample);
						if (CollectionUtils.isNotEmpty(skuInners)) {
							if (StringUtils.isNotBlank(skuInners.get(0).getLimitType())) {
								// Only the first inner record's limit type is read. A value such
								// as "1_101" adds a price discount entry and a redis limit entry
								// for the same sku.
								String[] limits = skuInners.get(0).getLimitType().split("_");
								for (String str : limits) {
									if (StringUtils.isNotBlank(sku.getInterestsId())) {
										if ("1".equals(str)) {
											CampaignStreamVO vo = new CampaignStreamVO();
											vo.setCampaignCode(sku.getInterestsId());
											vo.setMemberCode(opMember.getCode());
											vo.setQuantity(sku.getQuantity().intValue() + sku.getCancleQuantity().intValue());
											vo.setSkuCode(sku.getSkuCode());
											vo.setProductCode(sku.getProdCode());
											priceDiscountVos.add(vo);
										} else if ("6".equals(str)) {
											CampaignStreamVO vo = new CampaignStreamVO();
											vo.setCampaignCode(sku.getInterestsId());
											vo.setMemberCode(opMember.getCode());
											vo.setQuantity(sku.getQuantity().intValue() + sku.getCancleQuantity().intValue());
											vo.setSkuCode(sku.getSkuCode());
											vo.setProductCode(sku.getProdCode());
											panicVos.add(vo);
										}
									}

									// 处理redis限购购买数
									if("101".equals(str)){
										log.info("sku.getSkuCode()={}",sku.getSkuCode());
										limitSkuCountMap.put(sku.getSkuCode(),sku.getQuantity());
										deliveryDate = skuInners.get(0).getExpectReceiveDate();
										defaultPackageId = sku.getPackageId();
									}
								}
							}

						}
					}
				}

				if (StringUtils.isNotBlank(sku.getRedisKey())) {
					// The stored count drops by the sku quantity and is floored at zero. For
					// example, a stored 3 minus 5 is written as 0. A missing key is only logged.
					Integer quantity = (Integer) redisClient.getCache(sku.getRedisKey());
					if (quantity != null) {
						log.info(sku.getRedisKey() + ":退还限量库存，当前：" + quantity + ",退还" + (sku.getQuantity().intValue() + sku.getCancleQuantity().intValue()));
						int count = quantity - sku.getQuantity();
						if (count < 0) {
							count = 0;
						}
						redisClient.putCache(sku.getRedisKey(), count);
					} else {
						log.error("退还限量库存，当前key不存在：" + sku.getRedisKey());
					}

				}
			}
		}

		// These returns run in a fixed order. The first failure throws, and the returns already
		// applied, along with the redis updates above, stay in place.
		if (CollectionUtils.isNotEmpty(interestGoodsSkuVOList) && opMember != null) {
			try {
				iInterestGoodsService.back(opMember.getId().intValue(), interestGoodsSkuVOList);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("OP0004", "取消订单返还商品权益失败,soId:" + soId);
			}
		}
		if (panicVos.size() > 0) {
			try {
				campaignLimitService.decrPanicBuyAmount(panicVos, codeSeed);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("OP0004", "取消订单返还抢购库存失败,codeSeed:" + codeSeed);
			}
		}
		if (priceDiscountVos.size() > 0) {
			try {
				campaignLimitService.decrPriceDiscountBuyAmount(priceDiscountVos, codeSeed);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("OP0004", "取消订单返还折扣 库存失败,codeSeed:" + codeSeed);
			}
		}
		//处理redis限购
		log.info("limitSkuCountMap=="+limitSkuCountMap.size());
		// This stays null unless some sku carried limit code "101", so callers must accept a null
		// result.
		RuleLimitDTO ruleLimitDTO = null;
		if(limitSkuCountMap.size() > 0){
			ruleLimitDTO = new RuleLimitDTO();

			OpSoPackageDeliveryInfoExample packageDeliveryInfoExample = new OpSoPackageDeliveryInfoExample();
			packageDeliveryInfoExample.createCriteria().andPackageIdEqualTo(defaultPackageId);
			List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper.selectByExample(packageDeliveryInfoExample);
			if(CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)){
				// The district comes from the first delivery record of the last limited package.
				ruleLimitDTO.setDistrictId(opSoPackageDeliveryInfoList.get(0).getDistrictId().intValue());
			}
			ruleLimitDTO.setDeliveryDate(deliveryDate);
			ruleLimitDTO.setSkuCountMap(limitSkuCountMap);
			// The order id here is the code seed, not the sales order id.
			ruleLimitDTO.setOrderId(codeSeed);
			log.info("ruleLimitDTO===="+ruleLimitDTO);
		}
		if (vos.size() > 0) {
			try {
				campaignLimitService.decrCspAmount(vos, codeSeed);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("OP0004", "取消订单返还换购或赠品库存失败,codeSeed:" + codeSeed);
			}
		}

		if (app_first_buy) {
			// The key is "isFirstOrder:" plus the channel code and the member code. A failed
			// removal is only logged, and cancelling continues.
			String key = "isFirstOrder:" + channelCode + ":" + opMember.getCode();
			Boolean bool = soPsOrderService.removeRedis(key);
			if (!bool) {
				log.info("取消订单返还首单赠品，redis记录没有删除成功！key:" + key);
			}
		}
		//退还积分加价购兑换记录
		if (opSalesOrder.getOrderType() != null && opSalesOrder.getOrderType() == OrderTypeEnum.ORDERTYPE_9.getCode()) {
			try {
				ServiceResp<Boolean> res = exchangeService.cancelExchgRecord(opSalesOrder.getCode());
				if(res.isFailure()){
					log.info("退积分加价购兑换记录失败！orderCode:" + opSalesOrder.getCode());
				}
			} catch (Exception e) {
				log.info("退积分加价购兑换记录失败！orderCode:" + opSalesOrder.getCode());
			}
		}
		
		if (opSalesOrder.getOrderType() != null && opSalesOrder.getOrderType() == OrderTypeEnum.ORDERTYPE_15.getCode() && opMember != null) {
			try {
				FrontBirthdayGiftVerifyCond cond = new FrontBirthdayGiftVerifyCond();
				cond.setMemberCode(opMember.getCode());
				cond.setOrderCode(opSalesOrder.getCode());
				ServiceResp<Boolean> res = frontBirthdayGiftService.returnBirthDayGift(cond);
				if(res.isFailure()){
					log.info("退会员到店礼失败！orderCode:" + opSalesOrder.getCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				log.info("退会员到店礼记录失败！orderCode:" + opSalesOrder.getCode());
			}
		}
		
		if (opSalesOrder.getOrderType() != null && opSalesOrder.getOrderType() == OrderTypeEnum.ORDERTYPE_12.getCode()) {
			try {
				ServiceResp<Boolean> res = depositService.removeDepositOrderInfoByOrderCode(opSalesOrder.getCode());
				if(res.isFailure()){
					log.info("退退［双11］预付定金失败！orderCode:" + opSalesOrder.getCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				log.info("退［双11］预付定金异常！orderCode:" + opSalesOrder.getCode());
			}
		}
		
		//拼团订单退还库存
		if (OrderBusinessType.GROUPON.getCode().equals(String.valueOf(opSalesOrder.getOrderType())) && CollectionUtils.isNotEmpty(skuList)){
			List<SStockReleaseDTO> releaseList = new ArrayList<>();
			for (OpSoPackageSku sku : skuList) {
				SStockReleaseDTO dto = new SStockReleaseDTO();
				dto.setPreparedSkuCode(sku.getSkuCode());
				// Cancelled plus ordered is released, a null cancelled quantity counting as 0. For
				// example, 1 and 2 release 3.
				dto.setPreparedReleaseQuantity((sku.getCancleQuantity() == null ? 0 : sku.getCancleQuantity()) + sku.getQuantity());
				releaseList.add(dto);
			}
			releaseGroupBuyHeadOccupation(opSalesOrder.getCode(), releaseList);
		}
		return ruleLimitDTO;
	}
	@Override
	public List<MktGiftSamplePrintPdfVO> findGiftSampleOrderPdfPrint(
			OpSalesOrderCond cond) {
		return opSalesOrderMapper.findGiftSampleOrderPdfPrint(cond);
	}

	/**
	 * For each comma-separated customize type, this gives the sku's quantity back to that type's
	 * daily production count in redis.
	 */
	private void returnCustomizeTypeQuantity(Long soId) {
		OpSoPackageSkuExample example = new OpSoPackageSkuExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpSoPackageSku> skuList = opSoPackageSkuMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(skuList)) {
			for (OpSoPackageSku sku : skuList) {
				if (StringUtils.isNotBlank(sku.getCustomizeType())) {
					String array[] = sku.getCustomizeType().split(",");
					for (int i = 0; i < array.length; i++) {
						CustomizeTypeVO customizeTypeVO = (CustomizeTypeVO) redisClient.getCache("customizeType_" + array[i]);
						if (customizeTypeVO == null) {
							log.error("returnCustomizeTypeQuantity 退货时redis里找不到记录，skuId=" + sku.getId());
							// Returning here also skips the remaining types and skus. Types
							// already processed stay written.
							return;
						}
						int quantity = customizeTypeVO.getQuantity() - sku.getQuantity();// 当天的产量-该订单购买的数量
						// A non-positive daily amount would make the loop below never end.
						if (customizeTypeVO.getPiecePerDay() <= 0) {
							log.error("returnCustomizeTypeQuantity 日产量为，" + customizeTypeVO.getPiecePerDay() + ",skuId=" + sku.getId());
							return;
						}
						// A shortfall is carried back one day at a time. For example, with 10 per
						// day, a count of 3 and an sku quantity of 25, the values go -22, -12, -2
						// and then 8, and the planned date moves back three days.
						while (quantity < 0) {// 如果当天的产量减去商品数量等于或超量了除以1天的产量，那么要分摊到前一天
							quantity = customizeTypeVO.getPiecePerDay() + quantity;
							Date planedDeliveryDate = DateTool.addDays(customizeTypeVO.getPlanedDeliveryDate(), -1);
							customizeTypeVO.setPlanedDeliveryDate(planedDeliveryDate);
						}
						customizeTypeVO.setQuantity(quantity);
						redisClient.putCache("customizeType_" + array[i], customizeTypeVO);
					}
				}
			}
		}
	}

	/**
	 * Fields with matching names are copied across, and the occupy type enum is stored as its
	 * code. A null or empty input gives an empty list. A null occupy type throws.
	 */
	private List<WhInvOccupyVO> convertDTO2WhInvOccupy(List<SStockOccupyDTO> dtoList) {
		List<WhInvOccupyVO> occupyList = new ArrayList<>();
		if (EmptyUtil.isNotEmpty(dtoList)) {
			for (SStockOccupyDTO dto : dtoList) {
				WhInvOccupyVO whInvOccupy = new WhInvOccupyVO();
				BeanUtils.copyProperties(dto, whInvOccupy);
				whInvOccupy.setOccupyType(dto.getOccupyType().getCode());
				occupyList.add(whInvOccupy);
			}
		}
		return occupyList;
	}

	/**
	 * This follows the same rules as the occupy conversion above, for release records.
	 */
	private List<WhReleaseOccupationVO> convertDTO2WhRelease(List<SStockReleaseDTO> dtoList) {
		List<WhReleaseOccupationVO> releaseList = new ArrayList<>();
		if (EmptyUtil.isNotEmpty(dtoList)) {
			for (SStockReleaseDTO dto : dtoList) {
				WhReleaseOccupationVO realease = new WhReleaseOccupationVO();
				BeanUtils.copyProperties(dto, realease);
				realease.setOccupyType(dto.getOccupyType().getCode());
				releaseList.add(realease);
			}
		}
		return releaseList;
	}


	/**
	 * Delegates directly to the invoice service.
	 */
	@Override
	public List<OpSoInvoiceInfoExportVO> findSoInvoiceInfoVOExportByCond(OpSoInvoiceInfoCond cond){
		List<OpSoInvoiceInfoExportVO> list = financeInvoiceInfoService.findSoInvoiceInfoVOExportByCond(cond);
		return list;
	}
	
	/**
	 * 
	 * @param soId
	 * @param amount
	 * @return
	 */
	@Override
	public Boolean updateSoRealCarriageAount(Integer soId,BigDecimal amount) {
		// Upserts the carriage amount for a sales order. A new row starts with processStatus 1.
		OpSalesOrderInnerExample opSalesOrderInnerExample = new OpSalesOrderInnerExample();
		opSalesOrderInnerExample.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpSalesOrderInner> soList = opSalesOrderInnerMapper.selectByExample(opSalesOrderInnerExample);
		OpSalesOrderInner innner = new OpSalesOrderInner();
		if(CollectionUtils.isEmpty(soList)){
		 	innner.setSalesOrderId(soId);
		 	innner.setRealCarriageAmount(amount);
		 	innner.setProcessStatus(1);
			opSalesOrderInnerMapper.insert(innner);
		}else{
			// Two or more rows for one sales order are treated as an error, not resolved.
			if (soList.size() > 1) {
				throw new OperationException("OP0004", "根据soId[" + soId
						+ "]查询到 （t_op_sales_order_inner）两条以上记录(含两条记录)");
			}
			// The selective update writes only the id and amount, so processStatus and the other
			// columns keep their values.
			innner.setId(soList.get(0).getId());
			innner.setRealCarriageAmount(amount);
			opSalesOrderInnerMapper.updateByPrimaryKeySelective(innner);
		}
		return true;
	}


	/**
	 * Returns null when the order has no extension row, and throws when it has two or more.
	 */
	@Override
	public OpSalesOrderInner getSoExtendBySoId(Integer soId) {
		OpSalesOrderInner inner = null;
		OpSalesOrderInnerExample example = new OpSalesOrderInnerExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpSalesOrderInner> innerList = opSalesOrderInnerMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(innerList)) {
			if (innerList.size() > 1) {
				throw new OperationException("OP0004", "根据soId[" + soId
						+ "]查询到 （t_op_sales_order_inner）两条以上记录(含两条记录)");
			}
			inner = innerList.get(0);
		}
		return inner;
	}
	
	/**
	 * 用户手机端取消支付后订单, 先判断是否使用基金
	 * @param soId
	 * @param cancelReason
	 * @return
	 * @throws Exception 
	 */
	@Override
	@Transactional
	public synchronized Boolean cancelSalesOrderByBuyer(long soId, String cancelReason) throws Exception {
		// This method is synchronized, so cancels through this service instance run one at a time.
		Boolean success = false;
		OpSalesOrderVO so = findSalesOrderVOById(soId, false);
		// Status 1 is an order not yet paid. It is cancelled without the payment or fund checks
		// below.
		if (so.getSalesOrderStatus().equals(1)) { // 如果没有支付成功(线上支付未付款或者现金方式已确认下单)
	        success = cancleSalesOrder(soId, true, false);
		} else {
			// 辅助基金
			BigDecimal fundReturnAmount = so.getFundReturnAmount();
			// The fund check applies only to a positive return amount on an order with a member
			// code. If the member is not found, the order is cancelled without the check.
			if (fundReturnAmount != null && fundReturnAmount.compareTo(BigDecimal.ZERO) > 0 && StringUtils.isNotBlank(so.getMemberCode())) {
				MemberVO memberVO = memberQueryService.getByCode(so.getMemberCode());
				if (memberVO != null) {
					
					String activityCode = "";
					// The activity code comes from the CONSUME_ADD fund record for this order. If
					// that lookup fails, the cancel stops before the balance is read.
					ServiceResp<GiftFundRecordVO> resp_vos = frontGiftFundService.queryFundRecord(so.getCode(), GiftFundConsumeTypeEnum.CONSUME_ADD);
					if (resp_vos.isSuccess() && resp_vos.getBean() != null) {
						activityCode = resp_vos.getBean().getActivityCode();
					} else {
						throw new OperationException("OP0004", "获取基金activityCode失败，请稍后重试！");
					}
					
					ServiceResp<GiftFundVO> resp = frontGiftFundService.queryFundBalance(memberVO.getId(),activityCode);
					if (resp.isSuccess() && resp.getBean() != null) {
						BigDecimal balance = resp.getBean().getBalance();
						// The cancel is refused only when a non-null balance is below the amount
						// to return. For example, a balance of 30 against a return of 50 throws. A
						// null balance lets the cancel go ahead.
						if (balance != null && balance.compareTo(fundReturnAmount) < 0) {
							throw new OperationException("OP0004","基金余额不足，如需取消请联系客服！");
						}
					} else {
						throw new OperationException("OP0004","获取基金账户余额失败，请稍后重试！");
					}
				}
			}
			success = cancelSalesOrderWithPay(soId, cancelReason, 0L, "用户客户端操作");
		}
		return success;
	}
    
    
    @Deprecated
	@Override
	public boolean createAndProssEBondedMsg(EBondedMsg eBondedMsg) throws Exception {
		OpEBondenMessage record = createEbondenMsg(eBondedMsg);
		if(EmptyUtil.isNotEmpty(record)){
			// The record already holds the package code after the 20-character cut.
			OpSoPackage opSoPackage = findSoPackageByPackageCode(record.getMerchOrderSn());
			if(EmptyUtil.isNotEmpty(opSoPackage)){
					// Only packages with cross-border flag 5 are passed on for sync. Any failure
					// there is rethrown as OP0004 carrying the package code.
					if(opSoPackage.getCrossBorderFlag() == 5){
						try{
							opEBondedOrderService.synNewEBondedUpdateScmSalesOrder(record);
						}catch(Exception e){
							e.printStackTrace();
							throw new OperationException("OP0004", "E码头消息处理失败:"+eBondedMsg.getMerchOrderSn());
						}
					}
			}
		}
		return true;
	}

    @Transactional
    public OpEBondenMessage createEbondenMsg(EBondedMsg eBondedMsg) {
    	// The package code is cut to its first 20 characters before the lookup. The cut is written
    	// back into the caller's message, so the stored record and any later lookup on it use the
    	// shortened code.
    	if (eBondedMsg.getMerchOrderSn().length() > 20) {
			eBondedMsg.setMerchOrderSn(eBondedMsg.getMerchOrderSn().substring(0,20));
		}
		OpSoPackage opSoPackage = findSoPackageByPackageCode(eBondedMsg.getMerchOrderSn());
    	// When no package matches, the message is still stored, with unusual=0, operatStatus=1 and
    	// a reason. When a package matches, unusual=1 and operatStatus=0.
    	if(EmptyUtil.isEmpty(opSoPackage)){
			eBondedMsg.setUnusual(0);
    		eBondedMsg.setOperatStatus(1);
    		eBondedMsg.setUnusualReason("包裹在SCM中不存在");
    	}else{
    		 eBondedMsg.setUnusual(1);
    		 eBondedMsg.setOperatStatus(0);
    		 //关务状态 1，已申报；2，已理货；3，已放行
    		 if(eBondedMsg.getNotiType().equals("40") && String.valueOf(eBondedMsg.getNotiStatus()).equals("2")){
    			 eBondedMsg.setCusStatus(3);
    		 }else if(eBondedMsg.getNotiType().equals("20") && (String.valueOf(eBondedMsg.getNotiStatus()).equals("2") || String.valueOf(eBondedMsg.getNotiStatus()).equals("3"))){
    			 eBondedMsg.setCusStatus(2);
    		 }else{
    			 eBondedMsg.setCusStatus(1); 
    		 }
    	}
		OpEBondenMessage record = BeanUtil.buildFrom(eBondedMsg,OpEBondenMessage.class);
		record.setCerateTime(new Date());
		// The notice time is always parsed as "yyyy-MM-dd HH:mm:ss". The waybill and clearance
		// times below are parsed only when present, so theirs stay unset when the message omits
		// them.
		record.setNotiTime(DateUtil.parse(eBondedMsg.getNotiTime(), "yyyy-MM-dd HH:mm:ss"));
		if(EmptyUtil.isNotEmpty(eBondedMsg.getWaybillStartTime())){
			record.setWaybillStartTime(DateUtil.parse(eBondedMsg.getWaybillStartTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		if(EmptyUtil.isNotEmpty(eBondedMsg.getWaybillEndTime())){
			record.setWaybillEndTime(DateUtil.parse(eBondedMsg.getWaybillEndTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		
		if(EmptyUtil.isNotEmpty(eBondedMsg.getClearStartTime())){
			record.setClearStartTime(DateUtil.parse(eBondedMsg.getClearStartTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		
		if(EmptyUtil.isNotEmpty(eBondedMsg.getClearEndTime())){
			record.setClearEndTime(DateUtil.parse(eBondedMsg.getClearEndTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		opEBondenMessageMapper.insertSelective(record);
		return record;
    }

	@Override
	public boolean createPackageResultMsg(BcSHWSPackageResultMsg bcSHWSPackageResultMsg) throws Exception  {
		
		OpSoPackage opSoPackage = findSoPackageByPackageCode(bcSHWSPackageResultMsg.getORDERNO());
		
		OpWsPackageResultMsg opWsPackageResultMsg = new OpWsPackageResultMsg();
    	if(EmptyUtil.isEmpty(opSoPackage)){
    		opWsPackageResultMsg.setUnusual(0);
    		opWsPackageResultMsg.setOperatStatus(1);
    	}else{
    		opWsPackageResultMsg.setUnusual(1);
    		opWsPackageResultMsg.setOperatStatus(0);
    	}
    	opWsPackageResultMsg.setOrderno(bcSHWSPackageResultMsg.getORDERNO());
    	opWsPackageResultMsg.setAssbillno(bcSHWSPackageResultMsg.getASSBILLNO());
    	opWsPackageResultMsg.setExpresscode(bcSHWSPackageResultMsg.getEXPRESSCODE());
    	if(EmptyUtil.isNotEmpty(bcSHWSPackageResultMsg.getEXPRESSNO())){
    		opWsPackageResultMsg.setExpressno(bcSHWSPackageResultMsg.getEXPRESSNO());
    	}
    	// lableno takes the same value as assbillno.
    	opWsPackageResultMsg.setLableno(bcSHWSPackageResultMsg.getASSBILLNO());
    	opWsPackageResultMsg.setCode(bcSHWSPackageResultMsg.getCODE());
    	if(EmptyUtil.isNotEmpty(bcSHWSPackageResultMsg.getMESSAGE())){
    		opWsPackageResultMsg.setMessage(bcSHWSPackageResultMsg.getMESSAGE());
    	}
    	opWsPackageResultMsg.setCreatetime(new Date());
    	OpWsPackageResultMsgExample example = new OpWsPackageResultMsgExample();
    	example.createCriteria().andOrdernoEqualTo(bcSHWSPackageResultMsg.getORDERNO()).
    	andAssbillnoEqualTo(bcSHWSPackageResultMsg.getASSBILLNO());
    	// A result row is inserted only if no row has the same orderno and assbillno. The trace
    	// below is still considered on a repeated message.
    	List<OpWsPackageResultMsg> list = opWsPackageResultMsgMapper.selectByExample(example);
    	if(CollectionUtils.isEmpty(list)){
    		opWsPackageResultMsgMapper.insertSelective(opWsPackageResultMsg);
    	} 
    	if(EmptyUtil.isEmpty(opSoPackage)){
    		return true;
    	}
		
    	OpHaitaoDeclarationTrace opHaitaoDeclarationTrace = new OpHaitaoDeclarationTrace();
    	opHaitaoDeclarationTrace.setStatus(2);
    	opHaitaoDeclarationTrace.setPackageId(opSoPackage.getId());
    	// Packages with cross-border flag 6 get trace type 6; every other package gets type 4. The
    	// type is also part of the check below.
    	if (opSoPackage.getCrossBorderFlag() == 6) {
			opHaitaoDeclarationTrace.setType(6);
		} else {
			opHaitaoDeclarationTrace.setType(4);
		}
    	
    	opHaitaoDeclarationTrace.setResponseTime(new Date());
    	opHaitaoDeclarationTrace.setCreateTime(new Date());
    	opHaitaoDeclarationTrace.setResponseMessage(bcSHWSPackageResultMsg.getMESSAGE());
		
		// 去重
		if (opHaitaoDeclarationTraceService.isOpHaitaoDeclarationTrace(opSoPackage.getId(),2,opHaitaoDeclarationTrace.getType())) {
			return opHaitaoDeclarationTraceService.insertOpHaitaoDeclarationTrace(opHaitaoDeclarationTrace);
		}
		return true;
	}
	
	@Override
	public boolean processWsFailPackage(BcSHWSPackageFailData bcSHWSPackageFailData) throws Exception {
		// A blank assbillno leaves everything untouched and returns false. A non-blank one with no
		// matching package throws.
		if (EmptyUtil.isNotEmpty(bcSHWSPackageFailData.getAssbillno())) {
			OpSoPackageVO opSoPackageVO = findSoPackageVOByDeliveryCode(bcSHWSPackageFailData.getAssbillno());
			if(NullUtil.isNull(opSoPackageVO)){
				throw new OperationException("OP0004", "一个快递单号匹配不到任何包裹配送信息");
			}
			return opMakeOrderService.cancelMakePackage(opSoPackageVO.getId(), 1L, 1);
		}
		return false;
	}
	
	@Override
	public boolean createBcWmsMsg(BcWmsMsg bcWmsMsg) throws Exception {
		OpBcWmsMessageExample example = new OpBcWmsMessageExample();
		example.createCriteria().andInboundNumEqualTo(bcWmsMsg.getInboundNum());
		List<OpBcWmsMessage> list = opBcWmsMessageMapper.selectByExample(example);
		
		OpBcWmsMessage record = BeanUtil.buildFrom(bcWmsMsg,OpBcWmsMessage.class);
		// The first message for an inbound number is stored with unusual=1 and operatStatus=0.
		// Later ones are still stored, with unusual=0, operatStatus=1 and a reason.
		if(CollectionUtils.isEmpty(list)){
			record.setUnusual(1);
			record.setOperatStatus(0);
			
		}else{
			record.setUnusual(0);
			record.setOperatStatus(1);
			record.setUnusualReason("同一个inbound_num只允许有一条消息!");
		}
		record.setMessageDetails(JSONObject.toJSONString(bcWmsMsg.getDetails()));
		record.setCreateTime(new Date());
		record.setReponseTtme(DateUtil.parse(bcWmsMsg.getReponseTime(), "yyyy-MM-dd HH:mm:ss"));
		// Returns true only when a row was inserted.
		return opBcWmsMessageMapper.insertSelective(record)>0;
	}
	
	/**
	 * Maps a payment channel to a payment type. Several channels share one type; for example, all
	 * Alipay and WeChat variants collapse to TYPE_ALIPAY and TYPE_WEIXIN. An unmatched or null
	 * channel gives 0.
	 */
	private Integer paymentType(Integer paymentChannel) {
		int paymentType = 0;
		if (PPaymentChannelEnum.CASH.getCode().equals(paymentChannel)) {
			// 现金
            paymentType = PegasusConstants.Payment.TYPE_CASH;
        } else if (PPaymentChannelEnum.DEBIT_CARD.getCode().equals(paymentChannel)) {
			// 借记卡
        	paymentType = PegasusConstants.Payment.TYPE_DEBIT_CARD;
        } else if (PPaymentChannelEnum.CREDIT_CARD.getCode().equals(paymentChannel)) {
			// 信用卡
        	paymentType = PegasusConstants.Payment.TYPE_CREDIT_CARD;
        } else if (PPaymentChannelEnum.WEIXIN_MOBILE.getCode().equals(paymentChannel)) {
			// 微信
        	paymentType = PegasusConstants.Payment.TYPE_WEIXIN;
        } else if (PPaymentChannelEnum.WEIXIN_MINI_PROGRAM.getCode().equals(paymentChannel)) {
			// 微信
        	paymentType = PegasusConstants.Payment.TYPE_WEIXIN;
        } else if (PPaymentChannelEnum.ALIPAY_MOBILE.getCode().equals(paymentChannel)) {
			// 阿里支付宝
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.ALI_CROSS_BORDER_MOBILE.getCode().equals(paymentChannel)) {
			// 阿里支付宝 跨境
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.ALIPAY_DIRECT.getCode().equals(paymentChannel)) {
			// 阿里支付宝 直接支付
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.TRANSFER.getCode().equals(paymentChannel)) {
			// 转账
        	paymentType = PegasusConstants.Payment.TYPE_TRANSFER;
        } else if (PPaymentChannelEnum.YCK.getCode().equals(paymentChannel)) {
			// 预存款
        	paymentType = PegasusConstants.Payment.PRE_DEPOSIT;
        } else if (PPaymentChannelEnum.YEZHU.getCode().equals(paymentChannel)) {
			// 业主介入
        	paymentType = PegasusConstants.Payment.TYPE_PROPRIETOR;
        } else if (PPaymentChannelEnum.ALI_BANK.getCode().equals(paymentChannel)) {
			// 阿里支付
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.WEIXIN_SCAN.getCode().equals(paymentChannel)) {
			// 微信扫码支付
        	paymentType = PegasusConstants.Payment.TYPE_WEIXIN;
        } else if (PPaymentChannelEnum.ALIPAY_SCAN.getCode().equals(paymentChannel)) {
			// 支付宝扫码支付
        	paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.WEIXIN_OFFICIAL_ACCOUNT.getCode().equals(paymentChannel)) {
			// 微信公众账号
        	paymentType = PegasusConstants.Payment.TYPE_WEIXIN;
        } else if (PPaymentChannelEnum.GIFT_CARD.getCode().equals(paymentChannel)) {
            // 礼品卡支付
            paymentType = PegasusConstants.Payment.TYPE_GIFT_CARD;
        } else if (PPaymentChannelEnum.ALI_CROSS_BORDER_DIRECT.getCode().equals(paymentChannel)) {
            // 支付宝网页支付
            paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.ALIPAY_WAP_DIRECT.getCode().equals(paymentChannel)) {
            paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.ALI_WAP_CROSS_BORDER_DIRECT.getCode().equals(paymentChannel)) {
            paymentType = PegasusConstants.Payment.TYPE_ALIPAY;
        } else if (PPaymentChannelEnum.INTEGRAL.getCode().equals(paymentChannel)) {
            paymentType = PegasusConstants.Payment.TYPE_EXCHANGE;
        }
		return paymentType;
	}
	
	@Override
	@Transactional
	public boolean cancelSalesOrderWithPay(Long soId, String cancelReason, Long operatorId, 	String operatorName) throws Exception {

		String lockKey = "lock:scmOp:cancelSalesOrderWithPay:" + soId;
		boolean locked = false;
		try {
			// Waits at most one second for the per-order lock, so two concurrent cancels of the
			// same order never both build refunds; a caller that misses it gets OP0004 and must
			// retry.
			Boolean getLock = redisDistributLock.tryLock(lockKey,1L,TimeUnit.SECONDS);
			// 获取锁
			if(!getLock){
				log.info("获取锁失败   " + getLock);
				throw new OperationException("OP0004", "出错了，请稍后重试!");
			}
			locked = true;
			
			//判断是否已有拆单，若已有拆单，则抛出异常
			List<OpCutRequest> cutList = opReturnRequestService.findCutRequestVOBySoId(soId,false);
			// Any existing cut request blocks a full cancel, since part of the order is already
			// refunded.
			if(CollectionUtils.isNotEmpty(cutList)){
				throw new OperationException("OP0004", "很抱歉，您的订单中部分商品已取消过，请联系客服取消订单！");
			}
			
			//1.构建订单退款信息
			OpSalesOrderVO so = this.findSalesOrderVOById(soId, false);
			//各项抵扣金额默认为0
			BigDecimal giftCardAmount = BigDecimal.ZERO;
			BigDecimal accountPayAmount = BigDecimal.ZERO;
			BigDecimal pointOnLineDeduction = BigDecimal.ZERO;
			// Missing deductions count as zero so the sum below never adds null.
			if(so.getPointOnLineDeduction() != null){
				pointOnLineDeduction = so.getPointOnLineDeduction();
			}
			//储值退款
			if(so.getAccountPayAmount() != null){
				accountPayAmount = so.getAccountPayAmount();
			}
			//点券退款
			if(so.getGiftCardAmount() != null){
				giftCardAmount= so.getGiftCardAmount();
			}
			// Total refund is cash due plus every deduction, e.g. 100 due + 5 points + 20 stored
			// value + 10 gift card = 135; needToPayAmount must be non-null here.
			BigDecimal allAmount = so.getNeedToPayAmount().add(pointOnLineDeduction).add(accountPayAmount).add(giftCardAmount);
			ReturnOrExchangeParamsVO roeParams = new ReturnOrExchangeParamsVO();
			
			OpReturnRequestVO returnRequest = new OpReturnRequestVO();
			returnRequest.setSalesOrderId(soId);
			returnRequest.setRequestChannelCode(so.getChannelCode());
			returnRequest.setNeedReturnInvoice(0);
			returnRequest.setRefundType(so.getPaymentType());
			returnRequest.setForPaymentType(1);
			returnRequest.setRefundAmount(so.getNeedToPayAmount());
			returnRequest.setRefundPoint(so.getPointOnLine());
			returnRequest.setRefundPointDeduction(pointOnLineDeduction);
			returnRequest.setAptGiftCardAmount(giftCardAmount);
			returnRequest.setRefundPredeposit(accountPayAmount);
			returnRequest.setRefundCarriageAmount(so.getCarriageAmount());
			returnRequest.setRefundLimitFeeAmount(so.getLimitFeeAmount());
			returnRequest.setAllAmount(allAmount);
			// Order type 14 overrides the payment-type flag of 1 set above.
			if(so.getOrderType()!=null&&so.getOrderType().intValue()==OrderTypeEnum.ORDERTYPE_14.getCode()){
				returnRequest.setForPaymentType(2);
			}
			//组装退款数据(多次支付)
			List<OpReturnRefundVO> returnRefundList = new ArrayList<>();
			//查询支付记录
			List<SoOrderPayItemVO> payItemVOList = soPsOrderPayService.findByOrderId(so.getId().intValue(),1);
			if(CollectionUtils.isNotEmpty(payItemVOList)){
				for(SoOrderPayItemVO item:payItemVOList){
					OpReturnRefundVO refVO = new OpReturnRefundVO();
					refVO.setRefundAmount(item.getPaymentAmount());
					refVO.setRefundType(item.getPayType());
					if(item.getPayType()==SoPaymentTypeEnum.TYPE_EXCHANGE.getId()){
						refVO.setRefundPointDeduction(item.getDeductionAmount());
					}
					returnRefundList.add(refVO);
				}
			}

			//无支付记录且应付金额为0时，补一条零金额退款记录
			if(CollectionUtils.isEmpty(returnRefundList) && so.getNeedToPayAmount().compareTo(BigDecimal.ZERO) ==0){
				// Refund type -1 marks this placeholder; when there are no pay records and the
				// amount due is above zero, the list stays empty.
				OpReturnRefundVO refVO = new OpReturnRefundVO();
				refVO.setRefundAmount(BigDecimal.ZERO);
				refVO.setRefundType(-1);
				returnRefundList.add(refVO);
			}

			returnRequest.setReturnRefundList(returnRefundList);

			List<ReturnSkuVO> roeList = new ArrayList<>();
			OpSoPackageSkuExample example = new OpSoPackageSkuExample();
			example.createCriteria().andSalesOrderIdEqualTo(soId);
			List<OpSoPackageSku> opSoPackageSkuList = opSoPackageSkuMapper.selectByExample(example);
			if(CollectionUtils.isNotEmpty(opSoPackageSkuList)){
				for(OpSoPackageSku sku:opSoPackageSkuList){
					// Unit refund is the post-apportion price plus each positive per-unit
					// deduction; null or non-positive ones are skipped, e.g. 50 + 8 stored value +
					// 2 gift card = 60.
					BigDecimal unitRefundAmount = sku.getUnitPriceAfterApt();
					if(sku.getAptUAccountPayAmount()!=null && sku.getAptUAccountPayAmount().compareTo(BigDecimal.ZERO)>0){
						unitRefundAmount = unitRefundAmount.add(sku.getAptUAccountPayAmount());
					}
					if(sku.getAptUGiftCardAmount()!=null && sku.getAptUGiftCardAmount().compareTo(BigDecimal.ZERO)>0){
						unitRefundAmount = unitRefundAmount.add(sku.getAptUGiftCardAmount());
					}
                    if(sku.getUnitPointDeduction()!=null && sku.getUnitPointDeduction().compareTo(BigDecimal.ZERO)>0 ){
                        unitRefundAmount = unitRefundAmount.add(sku.getUnitPointDeduction());
                    }
					ReturnSkuVO roe = new ReturnSkuVO();
					roe.setPackageSkuId(sku.getId());
					roe.setSkuCode(sku.getSkuCode());
					roe.setQuantity(sku.getQuantity());
					roe.setUnitRefundAmount(unitRefundAmount);
					roe.setProductId(sku.getProductId());
					roe.setSpvId(sku.getSpvId());
					// 订单取消原因：用户填写的优先，未填写时使用默认原因
					roe.setRefundReason(StringUtils.isNotBlank(cancelReason)?cancelReason:"多拍错拍不想要");
					// Reason id 2 goes only with the default text; a user-written reason carries
					// no id.
					roe.setRefundReasonId(StringUtils.isNotBlank(cancelReason)?null:2);
					// Line total is unit refund times quantity, e.g. 60 × 3 = 180; quantity must
					// be non-null.
					roe.setTotalRefundAmount(unitRefundAmount.multiply(new BigDecimal(sku.getQuantity().intValue())));
					roe.setTotalRefundPoint(sku.getTotalPoint());
					roe.setTotalRefundPointDeduction(sku.getTotalPointDeduction());
					roe.setTotalRefundFund(sku.getAptFundPayAmount());
					roe.setApplyDeductFund(sku.getAptFundReturnAmount());
					roeList.add(roe);
				}
			}
			roeParams.setReturnRequest(returnRequest);
			roeParams.setRoeList(roeList);
			opReturnRequestService.newCutSku(roeParams);
			return true;
		}catch (Exception e ){
			throw e;
		}finally{
			//释放锁
			if (locked) {
				redisDistributLock.unLock(lockKey);
			}
		}
	}
	
	/**
     * 创建会员特殊折扣订单
     * */
	@Override
	@Transactional
	public Boolean createDiscountSO(OpSalesOrderVO vo, int i,Map<String, PcsSkuVO> sku_map, Map<String,Long> skuSpv_map) throws Exception{
        // The parameter i is the zero-based row index and is used only in error messages, shown as
        // i+1. sku_map must hold an entry for every SKU code in the list, because isJit is read
        // from it.
        Date now = DateUtil.getNow();
        // A null head discount counts as zero, which turns off apportioning below.
        BigDecimal discountOnHead = vo.getDiscountOnHead() ==null?BigDecimal.ZERO:vo.getDiscountOnHead();
        Integer payType = vo.getPaymentType();
        BigDecimal needToPay = vo.getNeedToPayAmount();
        
        String memberCode = vo.getMemberCode();
        if(StringUtils.isBlank(memberCode)){
            // A blank member code is replaced with a fixed placeholder code before the order is
            // saved and the member is looked up.
            memberCode = "默认会员";
        }
        
        OpSalesOrder order = new OpSalesOrder();
        order.setCode("");
        order.setSalesOrderStatus(10);
        order.setSalesOrderType(1);
        order.setChannelCode(vo.getChannelCode());
        order.setMemberCode(memberCode);
        order.setCreateTime(now);
        order.setIsAnonymous(0);
        order.setNeedInvoice(0);
        order.setIsInvoiceInSamePackage(0);
        order.setCouponDiscountAmount(BigDecimal.ZERO);
        order.setDiscountOnHead(discountOnHead);
        order.setDiscountOnLine(BigDecimal.ZERO);
        order.setPointOnHead(BigDecimal.ZERO);
        order.setPointOnLine(BigDecimal.ZERO);
        order.setPointOnHeadDeduction(BigDecimal.ZERO);
        order.setPointOnLineDeduction(BigDecimal.ZERO);
        order.setServiceFeeAmount(BigDecimal.ZERO);
        order.setGiftCardAmount(BigDecimal.ZERO);
        order.setTotalAmount(vo.getTotalAmount());
        order.setTotalAmountAfterDiscount(vo.getNeedToPayAmount());        //销售订单的商品售价
        order.setCreateOperatorId(vo.getCreateOperatorId());
        order.setCreateOperatorName(vo.getCreateOperatorName());
        order.setInnerRemark(vo.getInnerRemark());
        // Setting 1 here makes the order skip audit.
        order.setIsForceAudit(1); //跳过审核
        order.setRemark(vo.getRemark());
        order.setPayTime(now);
        order.setPaymentType(payType);
        order.setCrossBorderFlag(0);
        order.setCreateOperatorId(vo.getCreateOperatorId());
        order.setCreateOperatorName(vo.getCreateOperatorName());
        order.setOrderType(OrderTypeEnum.ORDERTYPE_14.getCode());
        order.setHideFlag(0);  //非隐藏订单

        //余额支付
        if(payType.intValue() == 8){
            order.setNeedToPayAmount(BigDecimal.ZERO);
            order.setAccountPayAmount(needToPay);
        }else{
            order.setNeedToPayAmount(needToPay);
        }
        // The id is taken before the insert because the order code is generated from it. The row
        // is first inserted with an empty code and then updated once the code exists.
        Long soId = commOrderAdapterService.getOpSalesOrderId();
        order.setId(soId);
        order.setCodeSeed(String.valueOf(soId));
        
        if(opSalesOrderMapper.insert(order)==0){
            throw new OperationException("OP0004","第"+(i+1) + "行" + "订单创建失败");
        };
        
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("id", Long.valueOf(order.getCodeSeed()));
        params.put("salesOrderType", order.getSalesOrderType());
        params.put("channelCode", order.getChannelCode());
        String code = CodeGenerator.getInstance().generate("OP_SO",params);
        order.setCode(code);
        
        if(opSalesOrderMapper.updateByPrimaryKey(order) == 0){
            throw new OperationException("OP0004","第"+(i+1) + "行" + "订单更新失败");
        };
        
        OpChannelVO channel = mcOpChannelService.findByCode(vo.getChannelCode());
        //创建包裹
        OpSoPackage thisPackage = new OpSoPackage();
        thisPackage.setSalesOrderId(order.getId());
        // Each order gets a single package, with sequence number 1.
        thisPackage.setCode(OpSoPackageUtil.getPackageCode(order.getCode(), 1));
        thisPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
        thisPackage.setDeliveryType(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS);
        thisPackage.setDispatchWarehouseCode(channel.getWarehouseForSales());
        thisPackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
        thisPackage.setPlanedDeliveryDate(new Date());
        thisPackage.setRemark(order.getRemark());
        thisPackage.setCrossBorderFlag(0);
        thisPackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);
        if(opSoPackageMapper.insert(thisPackage) == 0){
            throw new OperationException("OP0004","第"+(i+1) + "行" + "特殊折扣订单包裹创建失败");
        };
        
        BigDecimal remainDiscountOnHead = discountOnHead;  //剩余的折扣可分摊给sku的折扣
        
        //组装SKU详情
        List<OpSoPackageSku> packageSkuList = new ArrayList<OpSoPackageSku>();
        List<OpSoPackageSkuVO> skuList = vo.getOpSoPackageSkuVOList();
        for(int j=0; j<skuList.size(); j++){
            OpSoPackageSkuVO skuVO = skuList.get(j);
            PcsSkuVO pcsSku = sku_map.get(skuVO.getSkuCode());
            BigDecimal quantity = new BigDecimal(skuVO.getQuantity().intValue());
            BigDecimal totalPrice = quantity.multiply(skuVO.getUnitPrice());  //商品售价
            
            //将折扣金额按商品售价比例分摊到每个sku，最后一个sku取剩余折扣
            BigDecimal sku_discountOnHead = BigDecimal.ZERO;
            if(discountOnHead.compareTo(BigDecimal.ZERO)>0){ //折扣必须大于0才执行分摊
                // The last SKU takes whatever discount is left rather than its own share, so the
                // per-SKU discounts always add up exactly to discountOnHead despite rounding. For
                // example, 10.00 over three equal lines gives 3.33, 3.33 and 3.34.
                if(j == skuList.size()-1){
                    sku_discountOnHead = remainDiscountOnHead;
                }else{
                    // Each line's share is discountOnHead × line total ÷ order total, rounded to 2
                    // places. For example, 10.00 × 30.00 ÷ 100.00 = 3.00. This divides by the
                    // order's total amount, so a zero total with more than one SKU throws
                    // ArithmeticException.
                    sku_discountOnHead = discountOnHead.multiply(totalPrice).divide(order.getTotalAmount(), 2, RoundingMode.HALF_UP);
                    remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
                }
            }

            OpSoPackageSku thisPackageSku = new OpSoPackageSku();
            // SKU codes inside the package use the zero-based loop index.
            thisPackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(thisPackage.getCode(), j));
            thisPackageSku.setSalesOrderId(thisPackage.getSalesOrderId());
            thisPackageSku.setPackageId(thisPackage.getId());
            thisPackageSku.setSkuCode(skuVO.getSkuCode());
            thisPackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
            thisPackageSku.setQuantity(skuVO.getQuantity());
            thisPackageSku.setIsGift(0);
            thisPackageSku.setIsJit(pcsSku.getIsJit());
            thisPackageSku.setUnitPrice(skuVO.getUnitPrice());
            thisPackageSku.setTotalPrice(totalPrice);
            thisPackageSku.setTotalDiscount(sku_discountOnHead);
            // Unit values are rounded to 2 places, so unit × quantity can differ from the line
            // total by a cent. For example, 10.00 over quantity 3 gives a unit discount of 3.33. A
            // quantity of zero makes this divide throw.
            thisPackageSku.setUnitDiscount(thisPackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
            thisPackageSku.setUnitPriceAfterDiscount(thisPackageSku.getUnitPrice().subtract(thisPackageSku.getUnitDiscount()));
            thisPackageSku.setTotalPriceAfterDiscount(totalPrice.subtract(sku_discountOnHead));
            
            thisPackageSku.setUnitPriceAfterDeduction(thisPackageSku.getUnitPriceAfterDiscount());
            thisPackageSku.setTotalPriceAfterDeduction(thisPackageSku.getTotalPriceAfterDiscount());
            
            thisPackageSku.setTotalPriceAfterApt(thisPackageSku.getTotalPriceAfterDiscount());
            // The unit price is derived from the line total after apportioning, not from the unit
            // price minus the unit discount.
            thisPackageSku.setUnitPriceAfterApt(thisPackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
            
            thisPackageSku.setAptDiscountOnHead(sku_discountOnHead);
            thisPackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));
            // The head discount is kept only in the apt discount fields, and totalDiscount is
            // reset to zero after unitDiscount has been derived from it.
            thisPackageSku.setTotalDiscount(BigDecimal.ZERO);
            
            thisPackageSku.setUnitPointDeduction(BigDecimal.ZERO);
            thisPackageSku.setTotalPointDeduction(BigDecimal.ZERO);
            
            thisPackageSku.setUnitPoint(BigDecimal.ZERO);
            thisPackageSku.setTotalPoint(BigDecimal.ZERO);
            
            thisPackageSku.setAptUPointOnHead(BigDecimal.ZERO);
            thisPackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
            thisPackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);
            
            thisPackageSku.setAptPointOnHead(BigDecimal.ZERO);
            thisPackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
            thisPackageSku.setAptGiftCardAmount(BigDecimal.ZERO);
            
            thisPackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
            thisPackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);

            thisPackageSku.setRemark(skuVO.getRemark());
            thisPackageSku.setCrossBorderFlag(0);  //非跨境商品
            thisPackageSku.setSpvId(skuSpv_map.get(skuVO.getSkuCode()));
            
            //从余额扣除
            if(payType.intValue() == 8){
                thisPackageSku.setAptAccountPayAmount(thisPackageSku.getTotalPriceAfterApt());
                thisPackageSku.setAptUAccountPayAmount(thisPackageSku.getUnitPriceAfterApt());
                thisPackageSku.setUnitPriceAfterApt(BigDecimal.ZERO);
                thisPackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
            }
            
            if(opSoPackageSkuMapper.insert(thisPackageSku)==0){
                throw new OperationException("OP0004","第"+(i+1) + "行" + "特殊折扣订单包裹sku创建失败");
            }

            packageSkuList.add(thisPackageSku);
        }

        //组装占用库存信息
        List<SStockOccupyDTO> occupyList = new ArrayList<SStockOccupyDTO>();
        // The occupy list is built from the package SKU rows read back by package id, so it must
        // run after every SKU insert above.
        buildWhOccupy(occupyList, findSoPackageSkuByPackageId(thisPackage.getId()), thisPackage.getDispatchWarehouseCode(), WhInvOccupyVO.TYPE_SALES_OUT, null);
        
        //占用库存
        try {
            // Any failure here, including a failure response, is rethrown with the row number
            // prefixed to the message.
            ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
            if(serviceResp.isFailure()){
                throw new OperationException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        } catch (Exception e) {
            throw new OperationException("第"+(i+1) + "行" + "下单占用库存失败" + e.getMessage());
        }
        
        //插入特殊折扣订单支付流水
        MemberVO member = memberQueryService.getByCode(memberCode);
        
        String tradeNo = "";
        // Payment and the pay-item record are only created when there is something to pay. A zero
        // amount skips both, and tradeNo stays empty.
        if(needToPay.compareTo(BigDecimal.ZERO)>0){
            if(payType == SoPaymentTypeEnum.PRE_DEPOSIT.getId()){ //使用余额支付
                // A balance payment needs a resolved member, because it uses that member's id and
                // pay password.
                if(member == null){
                    throw new OperationException("OP0004","第"+(i+1) + "行" + "会员查询为空！");
                }
                PYckPaymentDTO paymentDTO = new PYckPaymentDTO();
                paymentDTO.setMemberId(member.getId());
                paymentDTO.setAccessWay(AccessWayEnum.OFFLINE);
                paymentDTO.setChannelCode(channel.getCode());
                paymentDTO.setChannelName(channel.getName());
                paymentDTO.setOutTradeCode(order.getCode());
                paymentDTO.setPaymentAmount(order.getAccountPayAmount());
                paymentDTO.setTransType(PTransTypeEnum.ORDER_PAY);
                paymentDTO.setOperatorId(order.getCreateOperatorId().intValue());
                paymentDTO.setOperatorName(order.getCreateOperatorName());
                paymentDTO.setPaypwd(member.getPayPasswd());
                ServiceResp<PPaymentTradeVO> resp = pPaymentService.payForLocal(paymentDTO);
                if(resp.isFailure()){
                    throw new OperationException("OP0004","第"+(i+1) + "行" + "余额抵扣扣除失败，" + resp.getRespMsg());
                }
            }else{
                PPaymentDTO dto = new PPaymentDTO();
                dto.setMemberId(member.getId());
                dto.setAccessWay(AccessWayEnum.UNKNOWN);
                dto.setChannelCode(order.getChannelCode());
                dto.setOutTradeCode(code);
                dto.setPaymentAmount(order.getNeedToPayAmount());
                dto.setTransType(PTransTypeEnum.ORDER_PAY);
                dto.setPaymentChannel(getPayChannelEmum(order.getPaymentType()));
                ServiceResp<PPaymentTradeVO> res = pPaymentService.payForSystem(dto);
                if(res.isFailure()){
                    throw new OperationException("OP0004","第"+(i+1) + "行" + "插入支付流水记录失败，" + res.getRespMsg());
                }
                // Only the system payment path supplies a trade code. On the balance path, or when
                // no bean is returned, the pay item is stored with an empty tradeNo.
                if(res.getBean()!=null){
                    tradeNo = res.getBean().getTradeCode();
                }
            }
    
            //特殊折扣订单支付流水
            SoOrderPayItemVO payVO = new SoOrderPayItemVO();
            payVO.setSalesOrderId(order.getId());
            payVO.setPaymentAmount(needToPay);
            payVO.setPayStatus(1);
            payVO.setPayType(payType);
            payVO.setCreateTime(new Date());
            payVO.setTradeNo(tradeNo);
            this.soPsOrderPayService.insertSelective(payVO);
        }
 
        //订单出库
        try {
            // Outbound runs only after stock is occupied and payment is recorded. Any failure or
            // false result is rethrown with the row number.
            boolean success = opMakeOrderService.singleMakerOrder(thisPackage.getCode(), "",true, null);
            if(!success){
                throw new OperationException("第"+(i+1) + "行" + "出库失败");
            }
        } catch (Exception e) {
        	e.printStackTrace();
            throw new OperationException("第"+(i+1) + "行" + "出库失败；" + e.getMessage());
        }
        
        // 加积分
        if(member != null){
            try {
                addPointBySO(thisPackage, order);
            } catch (Exception e) {
                throw new OperationException("第"+(i+1) + "行" + "会员添加积分失败；" + e.getMessage());
            }
        }
        
        //修改订单状态
        updateOrderStatus(order.getId(), 12);
        
        //修改包裹状态
        List<String> packageCodes = new ArrayList<>(1);
        packageCodes.add(thisPackage.getCode());
        updatePackageStatusByCodes(packageCodes, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
         
        // The generated order id is written back into the caller's vo.
        vo.setId(order.getId());
        
        return true;
	}

	/**
	 * Creates a discount sales order in one transaction: the order, its pending audit record, one
	 * package with optional delivery info, the SKU lines, a stock occupation and, when something
	 * is owed, a payment and a pay item. Every failure surfaces as an OperationException.
	 */
	@Override
	@Transactional
	public Boolean createDiscountSO(OpSalesOrderVO vo) throws Exception {
		Date now = DateUtil.getNow();
		// A null head discount is treated as zero, which skips the apportioning below.
		BigDecimal discountOnHead = vo.getDiscountOnHead() == null ? BigDecimal.ZERO : vo.getDiscountOnHead();
		Integer payType = vo.getPaymentType();
		BigDecimal needToPay = vo.getNeedToPayAmount();
		String memberCode = vo.getMemberCode();
		// A blank member code is replaced by the placeholder. That placeholder is also the value
		// used for the member lookup before payment.
		if (StringUtils.isBlank(memberCode))
			memberCode = "默认会员";
		// SO
		OpSalesOrder order = new OpSalesOrder();
		order.setCode("");
		order.setSalesOrderStatus(3);
		order.setSalesOrderType(1);
		order.setChannelCode(vo.getChannelCode());
		order.setMemberCode(memberCode);
		order.setCreateTime(now);
		order.setIsAnonymous(0);
		order.setNeedInvoice(0);
		order.setIsInvoiceInSamePackage(0);
		order.setCouponDiscountAmount(BigDecimal.ZERO);
		order.setDiscountOnHead(discountOnHead);
		order.setDiscountOnLine(BigDecimal.ZERO);
		order.setPointOnHead(BigDecimal.ZERO);
		order.setPointOnLine(BigDecimal.ZERO);
		order.setPointOnHeadDeduction(BigDecimal.ZERO);
		order.setPointOnLineDeduction(BigDecimal.ZERO);
		order.setServiceFeeAmount(BigDecimal.ZERO);
		order.setGiftCardAmount(BigDecimal.ZERO);
		order.setTotalAmount(vo.getTotalAmount());
		order.setTotalAmountAfterDiscount(vo.getNeedToPayAmount());
		order.setCreateOperatorId(vo.getCreateOperatorId());
		order.setCreateOperatorName(vo.getCreateOperatorName());
		order.setInnerRemark(vo.getInnerRemark());
		order.setIsForceAudit(1);
		order.setRemark(vo.getRemark());
		order.setPayTime(now);
		order.setPaymentType(payType);
		order.setCrossBorderFlag(0);
		order.setCreateOperatorId(vo.getCreateOperatorId());
		order.setCreateOperatorName(vo.getCreateOperatorName());
		order.setOrderType(OrderTypeEnum.ORDERTYPE_14.getCode());
		order.setHideFlag(0);
		// Payment type 8 puts the entire amount on the member account and leaves nothing to pay by
		// other means. The SKU loop and the payment step branch on the same value.
		if (payType == 8) {
			order.setNeedToPayAmount(BigDecimal.ZERO);
			order.setAccountPayAmount(needToPay);
		} else {
			order.setNeedToPayAmount(needToPay);
		}

		// The id is fetched before the insert because it seeds the order code. The order is first
		// inserted with an empty code and then updated once the code is generated from the id,
		// order type and channel.
		Long soId = commOrderAdapterService.getOpSalesOrderId();
		order.setId(soId);
		order.setCodeSeed(String.valueOf(soId)); // code生成的种子
		if (opSalesOrderMapper.insert(order) == 0) {
			throw new OperationException("OP0004", "订单创建失败");
		}
		// 生成SO_CODE
		Map<String, Object> params = new HashMap<>();
		params.put("id", Long.valueOf(order.getCodeSeed()));
		params.put("salesOrderType", order.getSalesOrderType());
		params.put("channelCode", order.getChannelCode());
		String code = CodeGenerator.getInstance().generate("OP_SO", params);
		order.setCode(code);
		if (opSalesOrderMapper.updateByPrimaryKey(order) == 0) { 
			throw new OperationException("OP0004", "订单更新CODE失败"); 
		}
		OpDiscountOrder opDiscountOrder = new OpDiscountOrder();
		opDiscountOrder.setSalesOrderId(order.getId());
		opDiscountOrder.setAuditStatus(OpDiscountOrder.AUDIT_STATUS_WAIT_OM);
		opDiscountOrder.setLastUpdateTime(new Date());
		opDiscountOrder.setApprovalDocument(vo.getApprovalDocument());
		opDiscountOrderMapper.insertSelective(opDiscountOrder);

		// 1:1 SO和Package和PackageDeliveryInfo

		OpChannelVO channel = mcOpChannelService.findByCode(vo.getChannelCode());

		// PACKAGE
		OpSoPackage thisPackage = new OpSoPackage();
		OpSoPackageDeliveryInfoVO thisDeliveryInfo = null;
		// Only the first package in the list is used, and its presence makes the package express.
		// Without one, the package is non-express and ships from the channel's sales warehouse.
		if (CollectionUtils.isNotEmpty(vo.getOpSoPackageVOList())) {
			OpSoPackageVO pVO = vo.getOpSoPackageVOList().get(0);
			thisDeliveryInfo = pVO.getOpSoPackageDeliveryInfo();
			BeanUtils.copyProperties(pVO, thisPackage);
			thisPackage.setDeliveryType(OpSoPackage.DELIVERY_TYPE_EXPRESS);
		} else {
			thisPackage.setDeliveryType(OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS);
			thisPackage.setDispatchWarehouseCode(channel.getWarehouseForSales());
		}

		thisPackage.setSalesOrderId(order.getId());
		// Package codes derive from the order code, so this must follow the code update above.
		thisPackage.setCode(OpSoPackageUtil.getPackageCode(order.getCode(), 1));
		thisPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
		thisPackage.setCardType(OpSoPackage.CARD_TYPE_NULL);
		thisPackage.setRemark(order.getRemark());
		thisPackage.setCrossBorderFlag(0);

		thisPackage.setWmsCmdShortage(OpSoPackage.WMS_CMDSHORTAGE_NO);

		// When the caller gives no planned delivery date, it defaults to tomorrow.
		if (thisPackage.getPlanedDeliveryDate() == null) {
			thisPackage.setPlanedDeliveryDate(DateUtil.addDay(new Date(), 1));
		}
		if (opSoPackageMapper.insert(thisPackage) == 0) {
			throw new OperationException("OP0004", "订单包裹创建失败");
		}

		// PACKAGE DELIVERY INFO
		if (thisDeliveryInfo != null) {
			OpSoPackageDeliveryInfo exchangeDeliveryInfo = new OpSoPackageDeliveryInfo();
			exchangeDeliveryInfo.setAddress(thisDeliveryInfo.getAddress());
			exchangeDeliveryInfo.setDistrictId(thisDeliveryInfo.getDistrictId());
			exchangeDeliveryInfo.setReceiver(thisDeliveryInfo.getReceiver());
			exchangeDeliveryInfo.setReceiverPhone(thisDeliveryInfo.getReceiverPhone());
			exchangeDeliveryInfo.setPackageId(thisPackage.getId());
			exchangeDeliveryInfo.setExpressType(thisDeliveryInfo.getExpressType());

			if (opSoPackageDeliveryInfoMapper.insert(exchangeDeliveryInfo) == 0) {
				throw new OperationException("OP0004", "订单包裹配送信息创建失败");
			}
		}

		// Sku line
		BigDecimal remainDiscountOnHead = discountOnHead;
		
		List<OpSoPackageSku> packageSkuList = new ArrayList<>();

		List<OpSoPackageSkuVO> skuList = vo.getOpSoPackageSkuVOList();

		List<String> skuCodeList = new ArrayList<>();
		for (OpSoPackageSkuVO sku : skuList) {
			skuCodeList.add(sku.getSkuCode());
		}

		List<PcsSkuVO> pcsSkuList = mcPcsSkuService.findSkuByCodes(skuCodeList);
		Map<String, PcsSkuVO> sku_map = new HashMap<>();
		for (PcsSkuVO sku : pcsSkuList) {
			sku_map.put(sku.getCode(), sku);
		}
		
		OpSpvCond opSpvCond = new OpSpvCond();
		opSpvCond.setSkuCodes(skuCodeList);
		List<OpSpvVO> spvList = mcOpSpvService.findByPcsProdSkuCond(opSpvCond);
		
		Map<String, Long> skuSpv_map = new HashMap<>();
		if (CollectionUtils.isNotEmpty(spvList)) {
			for (OpSpvVO spv : spvList) {
				skuSpv_map.put(spv.getSkuCode(), spv.getId());
			}
		}
		

		for (int j = 0; j < skuList.size(); j++) {
			OpSoPackageSkuVO skuVO = skuList.get(j);
			BigDecimal quantity = new BigDecimal(skuVO.getQuantity().intValue());
			BigDecimal totalPrice = quantity.multiply(skuVO.getUnitPrice()); // 该sku总价 = 单价 *
																			// 数量
			// 均摊 变更后折扣价格 = (折扣价 * 商品原总价) / 原总价
			BigDecimal sku_discountOnHead = BigDecimal.ZERO;
			if (discountOnHead.compareTo(BigDecimal.ZERO) > 0) {
				if (j == skuList.size() - 1) {
					sku_discountOnHead = remainDiscountOnHead;
				} else {
					// Divides by the order's totalAmount, not by the sum of the lines. A zero
					// total with a positive head discount makes this throw ArithmeticException.
					sku_discountOnHead = discountOnHead.multiply(totalPrice).divide(order.getTotalAmount(), 2,
							RoundingMode.HALF_UP);
					remainDiscountOnHead = remainDiscountOnHead.subtract(sku_discountOnHead);
				}
			}
			OpSoPackageSku thisPackageSku = new OpSoPackageSku();
			PcsSkuVO pcsSku = sku_map.get(skuVO.getSkuCode());
			// An unknown SKU aborts the order at this point, after earlier lines in this loop were
			// already inserted.
			if (pcsSku == null) {
				throw new OperationException("OP0004", "sku:" + skuVO.getSkuCode() + "查询为空");
			}
			// Line codes are numbered from 0 in list order.
			thisPackageSku.setCode(OpSoPackageUtil.getPackageSkuCode(thisPackage.getCode(), j));
			thisPackageSku.setSalesOrderId(thisPackage.getSalesOrderId());
			thisPackageSku.setPackageId(thisPackage.getId());
			thisPackageSku.setSkuCode(skuVO.getSkuCode());
			thisPackageSku.setAddBy(OpSoPackageSku.ADDBY_CUSTOMERSERVICEWORKERS);
			thisPackageSku.setQuantity(skuVO.getQuantity());
			thisPackageSku.setIsGift(0);
			thisPackageSku.setIsJit(pcsSku.getIsJit());
			thisPackageSku.setUnitPrice(skuVO.getUnitPrice());
			thisPackageSku.setTotalPrice(totalPrice);
			// TotalDiscount holds the line's head share only long enough to derive the unit
			// discount below. It is reset to zero further down, so these reads must stay before
			// that reset.
			thisPackageSku.setTotalDiscount(sku_discountOnHead);
			// Rounded to two places, so unit values times quantity can differ from the totals. For
			// example, 3.34 over 3 units gives 1.11, and 1.11 × 3 = 3.33. A zero quantity throws
			// ArithmeticException here.
			thisPackageSku
					.setUnitDiscount(thisPackageSku.getTotalDiscount().divide(quantity, 2, RoundingMode.HALF_UP));
			thisPackageSku
					.setUnitPriceAfterDiscount(thisPackageSku.getUnitPrice().subtract(thisPackageSku.getUnitDiscount()));
			thisPackageSku.setTotalPriceAfterDiscount(totalPrice.subtract(sku_discountOnHead));

			thisPackageSku.setUnitPriceAfterDeduction(thisPackageSku.getUnitPriceAfterDiscount());
			thisPackageSku.setTotalPriceAfterDeduction(thisPackageSku.getTotalPriceAfterDiscount());

			thisPackageSku.setTotalPriceAfterApt(thisPackageSku.getTotalPriceAfterDiscount());
			thisPackageSku.setUnitPriceAfterApt(
					thisPackageSku.getTotalPriceAfterApt().divide(quantity, 2, RoundingMode.HALF_UP));
			thisPackageSku.setAptDiscountOnHead(sku_discountOnHead);
			thisPackageSku.setAptUDiscountOnHead(sku_discountOnHead.divide(quantity, 2, RoundingMode.HALF_UP));

			thisPackageSku.setTotalDiscount(BigDecimal.ZERO);
			thisPackageSku.setUnitPointDeduction(BigDecimal.ZERO);
			thisPackageSku.setTotalPointDeduction(BigDecimal.ZERO);
			thisPackageSku.setUnitPoint(BigDecimal.ZERO);
			thisPackageSku.setTotalPoint(BigDecimal.ZERO);
			thisPackageSku.setAptUPointOnHead(BigDecimal.ZERO);
			thisPackageSku.setAptUPointOnHeadDeduction(BigDecimal.ZERO);
			thisPackageSku.setAptUGiftCardAmount(BigDecimal.ZERO);
			thisPackageSku.setAptPointOnHead(BigDecimal.ZERO);
			thisPackageSku.setAptPointOnHeadDeduction(BigDecimal.ZERO);
			thisPackageSku.setAptGiftCardAmount(BigDecimal.ZERO);
			thisPackageSku.setAptServiceFeeAmount(BigDecimal.ZERO);
			thisPackageSku.setAptUServiceFeeAmount(BigDecimal.ZERO);

			thisPackageSku.setRemark(skuVO.getRemark());
			thisPackageSku.setCrossBorderFlag(0);
			thisPackageSku.setSpvId(skuSpv_map.get(skuVO.getSkuCode()));
			// For account payment the whole after-apportionment amount moves into the account-pay
			// fields and the after-apt prices become zero. This mirrors the header, so it must run
			// after the apt values above are set.
			if (payType == 8) {
				thisPackageSku.setAptAccountPayAmount(thisPackageSku.getTotalPriceAfterApt());
				thisPackageSku.setAptUAccountPayAmount(thisPackageSku.getUnitPriceAfterApt());
				thisPackageSku.setUnitPriceAfterApt(BigDecimal.ZERO);
				thisPackageSku.setTotalPriceAfterApt(BigDecimal.ZERO);
			}
			if (opSoPackageSkuMapper.insert(thisPackageSku) == 0) {
				throw new OperationException("OP0004", "订单包裹sku行创建失败");
			}
			packageSkuList.add(thisPackageSku);
		}
		
		

		// 总业务占用 生成
		List<SStockOccupyDTO> occupyList = new ArrayList<>();
		// The occupation is built from the lines read back by package id, using the package's
		// dispatch warehouse.
		buildWhOccupy(occupyList, findSoPackageSkuByPackageId(thisPackage.getId()), thisPackage.getDispatchWarehouseCode(),
				WhInvOccupyVO.TYPE_SALES_OUT, null);
		// Every exception in this block, including the one thrown for a failed response, is
		// rewrapped with the "下单占用库存失败" prefix. The original response code is not kept.
		try {
			ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyList);
			if (serviceResp.isFailure()) { 
				throw new OperationException(serviceResp.getRespCode(),
						serviceResp.getRespMsg()); }
		} catch (Exception e) {
			throw new OperationException("下单占用库存失败" + e.getMessage());
		}
		
		
		MemberVO member = memberQueryService.getByCode(memberCode);
		String tradeNo = "";
		// Payment, the pay item and the inner member record are all skipped when nothing is owed.
		if(needToPay.compareTo(BigDecimal.ZERO) > 0) {
			if(payType == 8) {
				if(member == null) {
					throw new OperationException("OP0004", "会员查询为空！");
				}
				PYckPaymentDTO paymentDTO = new PYckPaymentDTO();
				paymentDTO.setMemberId(member.getId());
				paymentDTO.setAccessWay(AccessWayEnum.OFFLINE);
				paymentDTO.setChannelCode(channel.getCode());
				paymentDTO.setChannelName(channel.getName());
				paymentDTO.setOutTradeCode(order.getCode());
				// For type 8, accountPayAmount equals needToPay, as set on the header above.
				paymentDTO.setPaymentAmount(order.getAccountPayAmount());
				paymentDTO.setTransType(PTransTypeEnum.ORDER_PAY);
				paymentDTO.setOperatorId(order.getCreateOperatorId().intValue());
				paymentDTO.setOperatorName(order.getCreateOperatorName());
				// The account payment needs a real member because it passes the member's pay
				// password.
				paymentDTO.setPaypwd(member.getPayPasswd());
				
				ServiceResp<PPaymentTradeVO> resp = pPaymentService.payForLocal(paymentDTO);
				if (resp.isFailure())
					throw new OperationException("OP0004", "余额抵扣扣除失败，" + resp.getRespMsg());
			}else {
 
				PPaymentDTO dto = new PPaymentDTO();
				dto.setMemberId(member.getId());
				dto.setAccessWay(AccessWayEnum.UNKNOWN);
				dto.setChannelCode(order.getChannelCode());
				dto.setOutTradeCode(code);
				dto.setPaymentAmount(order.getNeedToPayAmount());
				dto.setTransType(PTransTypeEnum.ORDER_PAY);
				dto.setPaymentChannel(getPayChannelEmum(order.getPaymentType()));
				ServiceResp<PPaymentTradeVO> res = pPaymentService.payForSystem(dto);
				if (res.isFailure()) { throw new OperationException("OP0004", "插入支付流水记录失败，" + res.getRespMsg()); }
				// tradeNo stays empty for account payments and when the payment service returns no
				// bean.
				if (res.getBean() != null) {
					tradeNo = res.getBean().getTradeCode();
				}
			}
			
			SoOrderPayItemVO payVO = new SoOrderPayItemVO(); 
			payVO.setSalesOrderId(order.getId()); 
			payVO.setPaymentAmount(needToPay); 
			payVO.setPayStatus(1);
			payVO.setPayType(payType);
			payVO.setCreateTime(new Date()); 
			payVO.setTradeNo(tradeNo);
			soPsOrderPayService.insertSelective(payVO);
			
			// The blank check is always true by now, so this only filters out the placeholder
			// member. The placeholder member was set above for a blank code.
			if (StringUtils.isNotBlank(memberCode) && !"默认会员".equals(memberCode)) {
				OpSalesOrderInner inner = new OpSalesOrderInner();
				inner.setSalesOrderId(order.getId().intValue());
				inner.setBeastMemberCode(memberCode);
				opSalesOrderInnerMapper.insertSelective(inner);
			}
		}
		// The new order id and code are written back into the caller's vo.
		vo.setId(order.getId());
		vo.setCode(code);
		return true;
	}
	
	/**
	 * Runs six steps in a fixed order: audit, make order, link express, stock out, receive, set
	 * status. Each step works on packages the earlier step prepared. Any exception rolls back the
	 * whole transaction.
	 */
	@Override
	@Transactional
	public Boolean finishThirdPartyOrder(MktGroupOrderVO groupOrderVO) {
		// 第一步审核,解锁
		Long orderId = groupOrderVO.getOrderId();
		// Packages and SKU lines are read once here, and every later loop walks this same list.
		// Status changes made by the steps are not re-read.
		OpSalesOrderVO salesOrder = this.findSalesOrderVOById(orderId, true);
		//待处理状态
		if (salesOrder.getSalesOrderStatus().equals(10)) {
			// 修改配送方式，变成门店自提
			for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {
				OpSoPackage opSoPackage = this.findSoPackageByPackageCode(packageVO.getCode());
				OpSoPackageDeliveryInfo modifyDeliveryInfo = this.findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());
				// Packages with no delivery info keep their current express type.
				if (EmptyUtil.isNotEmpty(modifyDeliveryInfo)) {
					//存在配送信息时修改配送方式为门店自提
					modifyDeliveryInfo.setExpressType(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SELF);
					opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, modifyDeliveryInfo, null);
				}
			}
			//审核
			if (groupOrderVO.isBututOrderFlag()) {
				// The last argument to the audit follows the order's flag.
				this.auditSalesOrder(orderId, true, true);
			} else {
				this.auditSalesOrder(orderId, true, false);
			}
		}
		
		// 第二步,单包裹制单
		for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {
			opMakeOrderService.singleMakerOrder(packageVO.getCode(), packageVO.getPhysicalWarehouseCode(), true,groupOrderVO);
		}
		
		// 第三步,物流与包裹关联
		for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {

			Map<String, Integer> skuQttMap = new HashMap<String, Integer>();
			List<OpSoPackageSkuVO> opSoPackageSkuVOList = packageVO.getOpSoPackageSkuVOList();
			for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList) {
				skuQttMap.put(opSoPackageSkuVO.getSkuCode(), opSoPackageSkuVO.getQuantity());
			}

			// Flagged orders skip the express association, but their dispatch bill still gets its
			// express number rewritten below.
			if (!groupOrderVO.isBututOrderFlag()) {
				this.packageAssociateExpress(packageVO.getId(), packageVO.getCode());
			}
			//更新物流单对应的快递单号与包裹的code一致
			OpDispatchBillVO opDispatchBill = opDispatchBillService.findOpDispatchBillVOByPackageCode(packageVO.getCode());
			// The update object carries only the id and the express number, so the other dispatch
			// bill fields are left as they are.
			OpDispatchBillVO updateInfo = new OpDispatchBillVO();
			updateInfo.setExpressNo(packageVO.getCode());//修改官网物流单号
			updateInfo.setId(opDispatchBill.getId());
			opDispatchBillService.updateDispatchBillInfoById(updateInfo);
			
		}

		// 第四步，包裹出库
		for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {
			// The second argument is always the opposite of the flag.
			if (groupOrderVO.isBututOrderFlag()){
				this.packageStockOut(packageVO.getId(), false,groupOrderVO.isBututOrderFlag());
			}else{
				this.packageStockOut(packageVO.getId(), true,groupOrderVO.isBututOrderFlag());
			}
		}

		// 第五步，包裹签收
		for (OpSoPackageVO packageVO : salesOrder.getOpSoPackageVOList()) {
			this.receivePackage(packageVO.getId());
		}

		// 第六步，订单状态更新
		this.updateOrderStatus(orderId, 12);
		return true;
	}
	
	@Override
	public List<OpSalesOrderSimpleVO> findSalesOrderByMemberCode(Long cardId) {
		return opSalesOrderMapper.findSalesOrderByMemberCode(cardId);
	}

	@Override
	@Transactional
	public boolean fixPackageOutStockInfo(OpSoPackageVO soPackage, OpDispatchBillVO opDispatchBill, WhCommandVO whCommand, List<WhInvRcdVO> invRcdList) {
		// 更新包裹信息
		OpSoPackage packageUpdateInfo = new OpSoPackage();
		packageUpdateInfo.setId(soPackage.getId());
		soPackage.setPackageType(null);
		packageUpdateInfo.setPhysicalWarehouseCode(soPackage.getPhysicalWarehouseCode()); // TODO 这里只能修正物理仓
		opSoPackageMapper.updateByPrimaryKeySelective(packageUpdateInfo);
		// 更新物流信息
		OpDispatchBill dispatchBillUpdateInfo = new OpDispatchBill();
		dispatchBillUpdateInfo.setId(opDispatchBill.getId());
		dispatchBillUpdateInfo.setPhysicalWarehouseCode(soPackage.getPhysicalWarehouseCode()); // TODO 这里只能修正物理仓
		opDispatchBillMapper.updateByPrimaryKeySelective(dispatchBillUpdateInfo);
		// 更新指令，流水库存
		if (whCommand != null && whCommand.getPhysicalWarehouseCode() == null && WhCommandVO.STATUS_FINISHED.equals(whCommand.getCommandStatus())) {
			whCommand.setPhysicalWarehouseCode(soPackage.getPhysicalWarehouseCode());
			whCommand.setWarehouseCode(soPackage.getDispatchWarehouseCode());
			sWhCommandService.fixCommandPhyWhStock(whCommand, invRcdList);
		}
		return true;
	}

	@Override
	@Transactional
	public boolean virtualPackageOutStock(OpSoPackageVO soPackage) {
		// 更新包裹表
		updatePackageForVirtualPackageOut(soPackage);

		List<SStockRecordVO> recordList = new ArrayList<SStockRecordVO>();
		List<SStockReleaseDTO> releaseVOList = new ArrayList<>();
		soPackage.getOpSoPackageSkuVOList().forEach(opSoPackageSku -> {
			
			// JIT lines get neither a release nor a flow record.
			if (YesOrNoEnum.YES.getCode().equals(opSoPackageSku.getIsJit())) { // Jit不需要流水
				return; // 即continue
			}

			SStockRecordVO stockRecordVO = new SStockRecordVO();
			stockRecordVO.setReferenceCode(opSoPackageSku.getCode());
			stockRecordVO.setCommandCode(opSoPackageSku.getCode());
			stockRecordVO.setWarehouseCode(soPackage.getDispatchWarehouseCode());
			stockRecordVO.setInOutType(SStockOccupyTypeEnum.SALES_OUT.getCode());
			stockRecordVO.setSkuCode(opSoPackageSku.getSkuCode());
			// Outbound flow is recorded as a negative quantity, e.g. 3 units is recorded as -3.
			stockRecordVO.setQuantity(-opSoPackageSku.getQuantity());
			recordList.add(stockRecordVO);
			
			
			//将要进行出库的商品信息加入至releaseVOList中,用于释放库存
			SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
			stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
			stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
			stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
			releaseVOList.add(stockReleaseDTO);
		});
		
		// Release runs before the flow record. If every line is JIT, both calls are skipped, but
		// the package stays marked received.
		if(EmptyUtil.isNotEmpty(releaseVOList)){
			ServiceResp<List<SReleaseResultVO>> releaseServiceResp = sStockService.release(releaseVOList);
			if(releaseServiceResp.isFailure()){
				throw new OperationException(releaseServiceResp.getRespCode(), releaseServiceResp.getRespMsg());				
			}
		}
		
		if (EmptyUtil.isNotEmpty(recordList)) {
			ServiceResp<List<SStockRecordVO>> recordServiceResp = sStockService.batchRecord(recordList);
			if(recordServiceResp.isFailure()){
				throw new OperationException(recordServiceResp.getRespCode(), recordServiceResp.getRespMsg());				
			}
		}

		return true;
	}

	/**
	 * The update applies only while the package is in WAITING_MAKE or DEFAULT. Any row count other
	 * than 1 means the package is missing or already past those states, so a repeated call throws
	 * instead of stocking out twice.
	 */
	private void updatePackageForVirtualPackageOut(OpSoPackageVO soPackage) {
		OpSoPackage updateInfo = new OpSoPackage();
		updateInfo.setDeliveryTime(new Date());
		updateInfo.setReceiveTime(new Date());
		updateInfo.setPackageStatus(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
		List<Integer> statusList = new ArrayList<>();
		statusList.add(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE);
		statusList.add(OpSoPackage.PACKAGE_STATUS_DEFAULT);
		OpSoPackageExample example = new OpSoPackageExample();
		example.createCriteria().andIdEqualTo(soPackage.getId()).andPackageStatusIn(statusList);
		int row = opSoPackageMapper.updateByExampleSelective(updateInfo, example);
		if (row != 1) {
			throw new OperationException("OP0004", String.format("虚拟包裹[%s]出库失败", soPackage.getCode())); // TODO 错误码和消息需重新定义
		}
	}
	
	@Override
	@Transactional
	public Boolean cancelHaiTaoSalesOrderTimeout(OpSaleIdCardPicVO vo) throws Exception {
		Boolean success = false;
		
		OpSalesOrderVO so = this.findSalesOrderVOById(vo.getId(), true);
		
		// 有售后中商品不允许关闭
		opReturnRequestService.validateContainReturning(so);

		List<ReturnSkuVO> roeList = new ArrayList<ReturnSkuVO>();
		//订单下包裹非空判断
		if (CollectionUtils.isNotEmpty(so.getOpSoPackageVOList())) {
			//构造
			for (OpSoPackageVO pkgVO:so.getOpSoPackageVOList()){
				// Packages without SKU lines add nothing to the return list.
				if (CollectionUtils.isNotEmpty(pkgVO.getOpSoPackageSkuVOList())) {
					for (OpSoPackageSkuVO skuVO:pkgVO.getOpSoPackageSkuVOList()){
						ReturnSkuVO roe = new ReturnSkuVO();
						roe.setPackageSkuId(skuVO.getId());
						roe.setSkuCode(skuVO.getCode());
						roe.setQuantity(skuVO.getQuantity());
						roe.setUnitRefundAmount(skuVO.getUnitPrice());
						roe.setProductId(skuVO.getProductId());
						roe.setSpvId(skuVO.getSpvId());
						roe.setRefundReason("多拍/拍错/不想要");
						roe.setRefundReasonId(2);
						roe.setTotalRefundAmount(skuVO.getUnitPriceAfterDeduction());
						roe.setTotalRefundPoint(skuVO.getTotalPoint());
						roeList.add(roe);
					}
				}
			}
			ReturnOrExchangeParamsVO roeParams = new ReturnOrExchangeParamsVO();
			OpReturnRequestVO opReturnRequest = new OpReturnRequestVO();
			opReturnRequest.setSalesOrderId(vo.getId());
			opReturnRequest.setRequestChannelCode(so.getChannelCode());
			opReturnRequest.setRefundType(so.getPaymentType());
			opReturnRequest.setRefundAmount(so.getNeedToPayAmount());
			opReturnRequest.setRefundPoint(so.getPointOnLine());
			opReturnRequest.setAptGiftCardAmount(so.getGiftCardAmount());
			opReturnRequest.setRefundPredeposit(so.getAccountPayAmount());
			opReturnRequest.setRefundCrossBorderFee(so.getCrossBorderFee());
			opReturnRequest.setRefundCarriageAmount(so.getCarriageAmount());
			opReturnRequest.setOperatorId(1L);
			opReturnRequest.setOperatorName("system");
			opReturnRequest.setNeedReturnInvoice(0);
			opReturnRequest.setReturnStatus(OpReturnRequest.STATUS_WAITING_CHECK);
			opReturnRequest.setCreateTime(new Date());
			//应付金额为0或支付方式为1时，退款去向为2，否则为1
			Integer forPaymentType = 1;
			// compareTo ignores scale, so an amount of 0.00 counts as zero and gives 2. A null
			// payment type throws when it is unboxed.
			if (so.getNeedToPayAmount().compareTo(BigDecimal.ZERO) == 0 || so.getPaymentType() == 1){
				forPaymentType = 2;
			}
			opReturnRequest.setForPaymentType(forPaymentType);
			//cardnum_amount 必带
			String cardnumAmount = "";
			if (so.getGiftCardAmount().compareTo(BigDecimal.ZERO) > 0) {
				List<Map<String, Object>> list = this.getGift(so.getId(), so.getCode(), so.getGiftCardAmount());
				if (CollectionUtils.isNotEmpty(list)) {
					for (Map<String, Object> map:list){
						cardnumAmount = cardnumAmount + ";"+ map.get("cardNum") + "_" + map.get("amount");
					}
				}
			}
			opReturnRequest.setCardnumAmount(cardnumAmount);
			roeParams.setReturnRequest(opReturnRequest);
			//sku_list中，所有SKU都要退
			roeParams.setRoeList(roeList);
			//业务通道校验
			String content = opReturnRequestService.validateAutoReturn(true,roeParams.getReturnRequest());
			Boolean auto = false;
			// Only the exact string "true" turns on automatic refund.
			if ("true".equals(content)) {
				auto = true;
				content = "";
			}
			roeParams.getReturnRequest().setIsChange(0);
			roeParams.getReturnRequest().setOperatorId(1L);
			roeParams.getReturnRequest().setOperatorName("system");
			roeParams.getReturnRequest().setRequestBy(OpReturnRequest.BY_CUSTOMER_SERVICE);
			roeParams.setAutoRefund(auto);
			opReturnRequestService.newCutSku(roeParams);
			
			//退货后将成功消息通知给客户
			String message = "【示例商城】亲爱的" + vo.getMemberName() + "，您的订单 " + so.getCode() + " 包含跨境商品，您未在规定时间内上传身份证照片，根据海关的相关规定无法推送订单去清关；订单已取消并退款；您可上传正确的身份证照片重新购买。若有疑问请垂询客服 4000000000.";
			MsgSingleVo msgSingleVo = new MsgSingleVo();
			msgSingleVo.setMsgTo(vo.getMobile());
			msgSingleVo.setContent(message);
			msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
			msgSingleVo.setPublishType(PublishTypeEnum.IDENTIFYING_CODE);
			// The SMS goes out only after newCutSku has returned without throwing.
			msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
			success = true;
		}
		return success;
	}
	
	@Override
	public Boolean bindSalesOrderFloristBySalesOrderId(Long soId,
			String floristName) {
		// Works as an upsert: it updates the row keyed by sales order id, and inserts one only
		// when no row was updated. A null soId throws.
		OpSalesOrderInner record = new OpSalesOrderInner();
		record.setFloristName(floristName);

		OpSalesOrderInnerExample opSalesOrderInnerExample = new OpSalesOrderInnerExample();
		// The sales order id is narrowed to int to match the column type.
		opSalesOrderInnerExample.createCriteria().andSalesOrderIdEqualTo(soId.intValue());
		Integer res = opSalesOrderInnerMapper.updateByExampleSelective(record, opSalesOrderInnerExample);
		
		if(res > 0) {
			return true;
		}
		OpSalesOrderInner opSalesOrderInner = new OpSalesOrderInner();
		opSalesOrderInner.setFloristName(floristName);
		opSalesOrderInner.setSalesOrderId(soId.intValue());
		return opSalesOrderInnerMapper.insertSelective(opSalesOrderInner) > 0;
	}
	
	@Override
	public Boolean bindSalesOrderDesignerBySalesOrderId(Long soId,
			Integer designerId) {
		OpSalesOrderInner record = new OpSalesOrderInner();
		// An empty designerId is stored as 0 in both the update path and the insert path.
		if(EmptyUtil.isEmpty(designerId)){
			record.setDesignerId(0);
		}else{
			record.setDesignerId(designerId);
		}

		OpSalesOrderInnerExample opSalesOrderInnerExample = new OpSalesOrderInnerExample();
		opSalesOrderInnerExample.createCriteria().andSalesOrderIdEqualTo(soId.intValue());
		Integer res = opSalesOrderInnerMapper.updateByExampleSelective(record, opSalesOrderInnerExample);
		
		if(res > 0) {
			return true;
		}
		OpSalesOrderInner opSalesOrderInner = new OpSalesOrderInner();
		if(EmptyUtil.isEmpty(designerId)){
			opSalesOrderInner.setDesignerId(0);
		}else{
			opSalesOrderInner.setDesignerId(designerId);
		}
		opSalesOrderInner.setSalesOrderId(soId.intValue());
		return opSalesOrderInnerMapper.insertSelective(opSalesOrderInner) > 0;
	}

	@Override
	public Boolean isTmallChannel(String channelCode) {
		Boolean result = false;
		//渠道编码属于天猫渠道时为true
		if(StringUtils.isNotBlank(channelCode) && (channelCode.equals("CHN1031") || channelCode.equals("CHN2069") || channelCode.equals("CHN2101") || channelCode.equals("CHN2102") || channelCode.equals("CHN2103"))){
			result = true;
		}
		return result;
	}

	
	/**
	 * 支付方式映射
	 * @param payType
	 * @return
	 */
	@Override
	public PPaymentChannelEnum getPayChannelEmum(Integer payType){
		
		// Unlisted codes, including 3, map to null. Codes 6 and 12 both map to CMB.
		PPaymentChannelEnum returnEnum = null;
		if(payType != null){
			if(payType == 1){
				returnEnum = PPaymentChannelEnum.CASH;
			}else if(payType == 2){
				returnEnum = PPaymentChannelEnum.CREDIT_CARD;
			}else if(payType == 4){
				returnEnum = PPaymentChannelEnum.WEIXIN_SCAN;
			}else if(payType == 5){
				returnEnum = PPaymentChannelEnum.ALIPAY_SCAN;
			}else if(payType == 6){
				returnEnum = PPaymentChannelEnum.CMB;
			}else if(payType == 7){
				returnEnum = PPaymentChannelEnum.TRANSFER;
			}else if(payType == 8){
				returnEnum = PPaymentChannelEnum.YCK;
			}else if(payType == 9){
				returnEnum = PPaymentChannelEnum.YEZHU;
			}else if(payType == 10){
				returnEnum = PPaymentChannelEnum.GIFT_CARD;
			}else if(payType == 11){
				returnEnum = PPaymentChannelEnum.INTEGRAL;
			}else if(payType == 12){
				returnEnum = PPaymentChannelEnum.CMB;
			}
		}
		return returnEnum;
	}
	
	/**
	 * Adjusts both lists in place before they go to stock handling. Nothing is returned, and null
	 * or empty lists are left as they are.
	 */
	@Override
	public void	preOccupyAfterRelease(List<SStockOccupyDTO> occupyList,List<SStockReleaseDTO> releaseList){
		
		if(CollectionUtils.isNotEmpty(releaseList)){
			// Releases stop going back to the prepared pool only when there are also occupations
			// to make.
			if(CollectionUtils.isNotEmpty(occupyList)){
				for (SStockReleaseDTO dto : releaseList) {
					//有待占用库存时，释放不回到预占
					dto.setBackToPrepared(false);
				}
			}
			log.info("releaseList：{}",JSON.toJSONString(releaseList));
		}
		
		//非预售的占用统一改为默认操作类型
		if(CollectionUtils.isNotEmpty(occupyList)){
			// Every occupation except PRESALE is switched to DEFAULT, so presale keeps its own
			// type.
			for(SStockOccupyDTO dto:occupyList){
				if(dto.getOperationType().getId() != SStockOperationTypeEnum.PRESALE.getId()){
					dto.setOperationType(SStockOperationTypeEnum.DEFAULT);
				}
			}
			
			log.info("occupyList：{}",JSON.toJSONString(occupyList));
		}
	}

	/**
	 * Audits a special-discount order. It returns false only when no order exists for soId.
	 * Otherwise the discount record is updated and true is returned, even when no package or
	 * warehouse group was found.
	 */
	@Override
	@Transactional
	public Boolean auditDiscountSo(Long soId, Integer auditStatus, String innerRemark) throws Exception {

		Boolean result = false;

		OpSalesOrder so = findSalesOrderById(soId);

		Integer discountId = null;
		if(so != null){

			//只处理订单状态为3的订单，其他状态直接返回
			if(so.getSalesOrderStatus() != 3){
				return true;
			}

			OpDiscountOrderExample discount_example = new OpDiscountOrderExample();
			discount_example.createCriteria().andSalesOrderIdEqualTo(soId);

			List<OpDiscountOrder> dis_orderList = opDiscountOrderMapper.selectByExample(discount_example);
			if(CollectionUtils.isNotEmpty(dis_orderList)){
				// At most one discount row may point to an order, and several abort the audit.
				// With no row, discountId stays null.
				if(dis_orderList.size() != 1){
					throw new OperationException("特殊折扣订单查询到多条关联信息，订单id：" + soId);
				}
				discountId = dis_orderList.get(0).getId();
			}

			if(auditStatus == OpDiscountOrder.AUDIT_STATUS_APPROVAL){//通过
				//订单状态改为待提货
				//物流单表改为出库
				//会员增加消费记录、积分

				//获取物流单信息
				OpSoPackageExample example = new OpSoPackageExample();
				example.createCriteria().andSalesOrderIdEqualTo(soId);
				List<OpSoPackage> soPackgeList = opSoPackageMapper.selectByExample(example);
				if(CollectionUtils.isNotEmpty(soPackgeList)){

					// Only the first package of the order is used for the warehouse lookup,
					// dispatch and points.
					String warehoseCode = soPackgeList.get(0).getDispatchWarehouseCode();
					String pCode = soPackgeList.get(0).getCode();
					if(StringUtils.isNotBlank(warehoseCode)){
						WhWarehouseGroupVO group = sWhWarehouseGroupService.findWarehouseGroupByWhCode(warehoseCode, false);
						if(group != null){
							Integer groupType = group.getType();
							// The order is audited for every group type. Dispatch, points, SMS and
							// the status changes follow only for type 0.
							auditSalesOrder(soId);
							//普通型出库订单
							if(groupType == 0){
								//wsm发货
								try {
									//调用发货接口
									boolean ok = opMakeOrderService.singleMakerOrder(pCode, "", true, null);
									if(!ok){
										throw new OperationException("出库失败");
									}
								} catch (Exception e) {
									// Any dispatch failure, including a false return, surfaces as
									// an OperationException carrying the cause's message.
									e.printStackTrace();
									throw new OperationException("出库失败：" + e.getMessage());
								}

								if(EmptyUtil.isNotEmpty(so.getMemberCode())){
									MemberVO opMember = memberQueryService.getByCode(so.getMemberCode());
									if(opMember != null){
										try{
											//积分，增加会员的消费记录
											addPointBySO(soPackgeList.get(0),so);
										}catch (Exception e){
											throw new OperationException("会员添加积分失败；" + e.getMessage());
										}

										//消费成功，发短信通知
										try {
											// 获取用户手机号
											String mobile = opMember.getVerifiedMobile();
											// Falls back to the plain mobile when no verified one
											// is set.
											if(StringUtils.isBlank(mobile)){
												mobile = opMember.getMobile();
											}
											if (EmptyUtil.isNotEmpty(mobile)) {
												// 获取渠道名称
												OpChannelVO channel = mcOpChannelService.findByCode(so.getChannelCode());
												// No message is sent when the channel code matches
												// no channel.
												if (channel!=null) {
													StringBuffer content = new StringBuffer();
													content.append("【青禾坊】亲爱的");
													content.append(opMember.getNickName());
													content.append("，感谢你于 " + DateUtil.format(so.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
													content.append("惠顾青禾坊"+channel.getName());
													content.append("您本次消费的订单号为"+ so.getCode());
													content.append("，如需查询订单详情，请打开青禾坊APP或登录青禾坊官网（www.shop.example)");

													MsgSingleVo msgSingleVo = new MsgSingleVo();
													msgSingleVo.setMsgTo(mobile);
													msgSingleVo.setContent(content.toString());
													msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
													msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);

													msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											log.info(so.getCode() + ",短信发送失败");
										}
									}
								}
								// The status moves only after dispatch and points have succeeded,
								// because their failures throw before this line.
								updateOrderStatus(soId, 12);

								List<String> packageCodes = new ArrayList<>(1);
								packageCodes.add(pCode);
								updatePackageStatusByCodes(packageCodes, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
							}
							result = true;
						}
					}
				}
			}else if(auditStatus == OpDiscountOrder.AUDIT_STATUS_REJECT){//拒绝
				//更新订单信息
				OpSalesOrder update = new OpSalesOrder();
				// The remark is saved on the order before the refund runs. It is also stored below
				// as the reject reason.
				update.setId(soId);
				//更新驳回原因
				update.setInnerRemark(innerRemark);
				opSalesOrderMapper.updateByPrimaryKeySelective(update);

				//订单退款
				result = cancelSalesOrderWithPay(soId, innerRemark, null, null);
			}

			//更新特殊折扣订单审核状态
			OpDiscountOrder record = new OpDiscountOrder();
			// This runs for approval, rejection and any other audit status, and stores auditStatus
			// and innerRemark as given.
			record.setId(discountId);
			record.setAuditStatus(auditStatus);//根据是否通过，修改状态
			record.setLastUpdateTime(new Date());
			//更新驳回原因
			record.setRejectReason(innerRemark);
			opDiscountOrderMapper.updateByPrimaryKeySelective(record);
			result = true;
		}

		return result;
	}

	@Override
	public List<OpSoPackage> findSoPackageBySoIdList(List<Long> soIds){
		OpSoPackageExample example = new OpSoPackageExample();
		OpSoPackageExample.Criteria criteria = example.createCriteria();
		criteria.andSalesOrderIdIn(soIds);
		List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
		// An empty result comes back as an immutable empty list, so callers cannot add to it.
		if (CollectionUtils.isEmpty(opSoPackageList)) {
			return Collections.emptyList();
		}
		return opSoPackageList;
	}
	
	/**
	 * Builds an inner record for one package SKU without saving it.
	 */
	private OpSoPackageSkuInner getMobileWeightedCostSkuInner(OpSoPackageSku sku) {
		PurchaseSellStockReportVO vo = mktReceiveOrderMapper.selectMobileWeightedCostBySkuCode(sku.getSkuCode());
		BigDecimal mobileWeightedCost = BigDecimal.ZERO;
		if(vo != null){
			mobileWeightedCost = vo.getEndPeriodCost();
			// When the end-period cost is zero, the adjusted cost is used instead. Without a
			// report row the cost stays zero. For example, an end cost of 0 and an adjusted cost
			// of 12.50 give 12.50.
			if(mobileWeightedCost.compareTo(BigDecimal.ZERO) == 0){
				mobileWeightedCost = vo.getEndPeriodAdjustCost();
			}
		}

		OpSoPackageSkuInner skuInner = new OpSoPackageSkuInner();
		skuInner.setPackageSkuId(sku.getId());
		skuInner.setMobileWeightedCost(mobileWeightedCost);
		skuInner.setClearanceWay(0);
		skuInner.setCreateTime(new Date());

		return skuInner;
	}
}
