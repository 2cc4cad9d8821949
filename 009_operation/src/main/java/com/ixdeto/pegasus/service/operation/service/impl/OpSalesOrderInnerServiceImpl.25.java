package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.vo.CommCityVO;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.commdata.vo.CommProvinceVO;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.tms.vo.TmsLogisticsBasicRuleVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueSpecialVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueVO;
import com.ixdeto.wms.express.PackageInfo;
import com.ixdeto.wms.sservice.SWhWmsShelvesSkuInfoService;
import com.ixdeto.wms.vo.WhWmsShelvesSkuInfoVO;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Picks express types for packages from logistics rules, makes electronic waybills, and puts sales
 * orders on hold. Each state change uses a status check followed by an update, and treats zero
 * updated rows as failure.
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
    @Autowired
    private McPcsSkuService mcPcsSkuService;
    
    @Autowired
	private SWhWmsShelvesSkuInfoService sWhWmsShelvesSkuInfoService;
    
    @Autowired
    private CommAddressService commAddressService;

    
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
			MemberVO opMemberVO, CommProvinceVO commProvince, BigDecimal packageAmount,String  physicalCode) throws Exception{
		
		 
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
   public Boolean checkSpecialRule(List<TmsLogisticsRuleValueSpecialVO> tmsLogisticsRuleValueSpecialVOList, List<String> skuCodes, OpSoPackage opSoPackage,CommDistrictVO commDistrict,BigDecimal packageAmount) throws Exception {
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
						    CommProvinceVO commProvince= commAddressService.findProvinceByDistrictId(commDistrict.getId());
						    String province=commProvince.getName();
				            if(!province.equals(tmsLogisticsRuleValueSpecialVO.getProvince())){
				            	flag = false;
				            	continue;//验证失败，直接不执行下面的代码，下一条规则
				            }
			}
			if(EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVO.getCity())){//判断市	
				        isCheck = true ;
				        CommCityVO commCityVO = commAddressService.findCityById(commDistrict.getCityId(),false);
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
}
