/*
 * Backs the monthly flower delivery campaign: member permission and gift checks, per-member
 * purchase limits, a stock alert email, the week's gift SKUs, and store-city or warehouse stock
 * lookups. Campaign settings are read from Redis cache keys for the member list, the purchase
 * limit and the gift SKUs. Per-member state lives in one limit row, read and written through
 * OpFlowerMDLimitMapper. The write methods create that row on first use, with both flags false
 * except what the call sets. Stock lookups resolve a product to its SKUs through
 * McOpProductService, then ask SFlowerMonthlyService either for store cities and their stock or
 * for warehouse stock per SKU.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.merchandise.service.McOpProductService;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpFlowerMDLimitMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpFlowerMDLimit;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.stock.dto.SFlowerMonthlyCityDTO;
import com.ixdeto.stock.dto.SFlowerMonthlyQueryDTO;
import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;
import com.ixdeto.stock.service.SFlowerMonthlyService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 次月送鲜花
 * 
 */
@Service("opFlowerDeliveryService")
public class OpFlowerDeliveryServiceImpl implements OpFlowerDeliveryService{

	@Autowired
	private OpFlowerMDLimitMapper opFlowerMDLimitMapper;
	
	@Autowired
	private McOpProductService mcOpProductService;
	
	@Autowired
	private RedisClient redisClient;
	public static final String FLOWER_MONTHLY = "flowerMonthly:";
	@Autowired
    private SFlowerMonthlyService flowerMonthlyService;
	
	@Autowired
    private EmailSendService emailSendService;
	
	@Override
	public boolean memberHasPermission(Long memberId) {
		// A null id fails with code OP0001 before the cache is read.
		if(memberId == null) throw new OperationException("OP0001", "");
		// The cached member list maps each permitted member id to its limit row; a missing list
		// permits no one.
		Map<String, String> permissions = (Map<String, String>) redisClient.getCache("flower.delivery.member");//查询会员名单
		// A missing or empty cached map denies every member.
		if(EmptyUtil.isEmpty(permissions)) return false;
		
		// The map keys are strings, so the id is converted first; for example 1001L is looked up
		// as "1001".
		return permissions.containsKey(String.valueOf(memberId));
	}
	
	@Override
	public boolean memberHasGetGifts(Long memberId) {
		if(memberId == null) throw new OperationException("OP0001", "");
		OpFlowerMDLimit list = this.opFlowerMDLimitMapper.selectByMemberId(memberId);
		// A member with no limit row has never received gifts.
		if(EmptyUtil.isEmpty(list)) return false;
		
		
		// The result is true only when both the limit-row lookup and selectHasGetGiftsMember
		// return a row.
		OpFlowerMDLimit opFlowerMDLimit = this.opFlowerMDLimitMapper.selectHasGetGiftsMember(memberId);
		if(opFlowerMDLimit == null) return false;
		return true;
	}

	@Override
	public int updateGetGiftsStatusByMemberId(Long memberId, Integer type) {
		OpFlowerMDLimit opFlowerMDLimit = this.opFlowerMDLimitMapper.selectByMemberId(memberId);
		OpFlowerMDLimit flowerMDLimit = null;
		if(opFlowerMDLimit == null) {
			flowerMDLimit = new OpFlowerMDLimit();
			flowerMDLimit.setMemberId(memberId);
			// A type of 1 marks gifts as received and any other value leaves it false; a null type
			// throws on unboxing.
			flowerMDLimit.setGetGifts(type == 1);
			flowerMDLimit.setBuyPermission(false);
			this.opFlowerMDLimitMapper.insertSelective(flowerMDLimit);
			return 1;
		}
		// An existing row is updated by the mapper, and its count is returned instead of the fixed
		// 1 used for an insert.
		return this.opFlowerMDLimitMapper.updateGetGiftsStatusByMemberId(memberId , type);
	}
	
	@Override
	public boolean whetherLimitToBuy() {
		// 开关  取限制购买数量  如果0 则开关关闭 
		String buySwitch = (String) redisClient.getCache("flower.delivery.limitToBuy.quantity");
		// A missing key turns limiting off, and so does "0"; any other value, even a non-numeric
		// one, turns it on.
		if(buySwitch == null) return false;
		
		if(buySwitch.equals("0")) return false;
		return true;
	}
	

	@Override
	public int updateBuyQuantityByMemberId(Long memberId, int quantity) {
		OpFlowerMDLimit opFlowerMDLimit = this.opFlowerMDLimitMapper.selectByMemberId(memberId);
		if(opFlowerMDLimit == null) {
			opFlowerMDLimit = new OpFlowerMDLimit();
			opFlowerMDLimit.setMemberId(memberId);
			opFlowerMDLimit.setGetGifts(false);
			opFlowerMDLimit.setBuyPermission(false);
			// The first purchase count is narrowed to short as it is stored.
			opFlowerMDLimit.setBuyQuantity((short)quantity);
			this.opFlowerMDLimitMapper.insertSelective(opFlowerMDLimit);
			return 1;
		}
		
		// A null stored count counts as 0, so stored 2 plus quantity 1 gives 3; the sum is cast to
		// short, so totals past 32767 wrap to negative.
		opFlowerMDLimit.setBuyQuantity((short) ((opFlowerMDLimit.getBuyQuantity() == null  ? 0 : opFlowerMDLimit.getBuyQuantity()) + quantity));
		this.opFlowerMDLimitMapper.updateByPrimaryKeySelective(opFlowerMDLimit);
		
		// Returns 0 after updating an existing row and 1 after inserting a new one, so callers can
		// tell the two apart.
		return 0;
	}

	@Override
	public boolean limitToBuyByMemberId(Long memberId) {
		//先查询redis当中的限制购买数量
		String cacheLimitQuantity = (String) redisClient.getCache("flower.delivery.limitToBuy.quantity");
		//如果无设置  默认只能买一次
		int buyLimitQuantity = EmptyUtil.isEmpty(cacheLimitQuantity) ? 1 : Integer.parseInt(cacheLimitQuantity);
		// A cached value that is not a whole number makes parseInt above throw
		// NumberFormatException.
		int alreadyBuyQuantity = 0;
		//再去查询会员是否购买满了限制购买数量
		OpFlowerMDLimit opFlowerMDLimit = this.opFlowerMDLimitMapper.selectByMemberId(memberId);
		if(opFlowerMDLimit == null) {
			alreadyBuyQuantity = 0;
		} else {
			alreadyBuyQuantity = opFlowerMDLimit.getBuyQuantity() == null ? 0 : opFlowerMDLimit.getBuyQuantity();
		}
		
		//如果已经购买的数量大于等于限制购买数量  则返回true 如果没有  则返回false
		if(alreadyBuyQuantity >= buyLimitQuantity) return true;
		// With a cached limit of "2", a stored count of 2 has already returned true; a count of 1
		// or a missing row falls through to false.
		return false;
	}

	@Override
	public void flowerStockWarning() {
		// Builds an HTML body with inline table styles and a header of SKU, SKU name, self-run
		// sellable quantity and Tmall sellable quantity, then mails it.
		StringBuffer emailContent = new StringBuffer();
		emailContent.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
		emailContent.append("#table-5 td {color: #000;}");
		emailContent.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
		emailContent.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
		
		
		emailContent.append("</br>---------活动商品--------</br><table id='table-5'><thead><th>SKU</th><th>SKU中文名</th><th>自营可售数量</th><th>天猫可售数量</th></thead>");
		emailContent.append("<tbody>");
		
		//发送邮件
		List<String> toAddressList = new ArrayList<String>();
		
		//可以设置多个收件人
		toAddressList.add("stock.alert@shop.example");
		EmailVO emailVO = new EmailVO();
		emailVO.setToAddressList(toAddressList);
		emailVO.setSubject("月送鲜花库存预警");
		emailVO.setContent(emailContent.toString());
		//如果有收件人才发送邮件
		if(CollectionUtils.isNotEmpty(emailVO.getToAddressList())){
			this.emailSendService.send(emailVO);
		}
		
	}

	@Override
	public List<String> getWeekFlowerGifts() {
		//从redis当中查询出后台配置的本周赠送商品
		Object giftsObj = (Object) redisClient.getCache("flower.delivery.gifts");
		
		// Any cached object is read through toString, so both strings and other types are
		// accepted.
		String gifts = giftsObj == null ? null : giftsObj.toString();
		// When nothing is configured, an empty, modifiable list is returned instead of null.
		List<String> giftList = new ArrayList<>();
		if(EmptyUtil.isNotEmpty(gifts)){
			// For example "A1,B2" yields ["A1","B2"]. Spaces are not trimmed, trailing empty
			// entries are dropped, and the list from Arrays.asList cannot grow or shrink.
			giftList = Arrays.asList(gifts.split(","));
		}
		return giftList;
	}

	@Override
	public List<String> getWeekFlowerGiftsProd() {
		List<String> skuList = this.getWeekFlowerGifts();
		if(EmptyUtil.isNotEmpty(skuList)){
			// The set drops product codes shared by several gift SKUs, so the returned order is
			// not defined.
			HashSet<String> hs = new HashSet<String>();
			for (String skuCode : skuList) {
				List<OpProductVO> prodVoList = mcOpProductService.findBySkuCode(skuCode);
				// A SKU with no product list adds nothing.
				if(prodVoList != null){
					for (OpProductVO opProductVO : prodVoList) {
						hs.add(opProductVO.getCode());
					}
				}
			}
			
			List<String> returnProdList = new ArrayList<>();
			Iterator<String> it = hs.iterator();
			while (it.hasNext()) {
				returnProdList.add(it.next());
			}
			return returnProdList;
		}else{
			return new ArrayList<>();
		}
	}

    @Override
    public List<SFlowerMonthlyCityDTO> getFlowerMonSkuInfoByProdCode(String prodCode, SFlowerProductionTypeEnum sFlowerProductionTypeEnum) {
        List<PcsSkuVO> skuList = mcOpProductService.getSkuListByProductCode(prodCode);
        List<SFlowerMonthlyCityDTO> allSkuCityList = new ArrayList<>();
        List<SFlowerMonthlyQueryDTO> queryDTOList = new ArrayList<>();
        List<String> skuCodes = new ArrayList<>();
        // Store production is reported per city; every other type is queried as warehouse stock
        // per SKU below.
        if (sFlowerProductionTypeEnum == SFlowerProductionTypeEnum.STORE) {
            for (PcsSkuVO pcsSkuVO : skuList) {
                skuCodes.add(pcsSkuVO.getCode());
            }
            allSkuCityList = flowerMonthlyService.getCityList(skuCodes);

            Map<Integer, SFlowerMonthlyCityDTO> cityMap = new HashMap<>();
            for (SFlowerMonthlyCityDTO cityDTO : allSkuCityList) {
                Integer cityId = cityDTO.getCityId();
                SFlowerMonthlyQueryDTO flowerMonthlyQueryDTO = new SFlowerMonthlyQueryDTO();
                flowerMonthlyQueryDTO.setsFlowerProductionTypeEnum(sFlowerProductionTypeEnum);
                flowerMonthlyQueryDTO.setCityId(cityId);
                flowerMonthlyQueryDTO.setSkuCode(cityDTO.getSkuCode());
                // Zeroed so that a city with no positive stock result still reports 0.
                cityDTO.setCanUseQuantity(0);
                queryDTOList.add(flowerMonthlyQueryDTO);
                // Only the first SKU row seen for a city is kept as that city's entry.
                if (!cityMap.containsKey(cityId)) {
                    cityMap.put(cityDTO.getCityId(), cityDTO);
                }
            }

            List<SFlowerMonthlyCityDTO> flowerMonthlyCityDTOList = flowerMonthlyService
                    .getFlowerSkuStock(queryDTOList);
            for (SFlowerMonthlyCityDTO flowerMonthlyCityDTO : flowerMonthlyCityDTOList) {
                // Positive quantities replace the city's value rather than adding to it. If city 5
                // gets 3 for one SKU and then 4 for another, it reports 4.
                if(flowerMonthlyCityDTO.getCanUseQuantity()>0) {
                    SFlowerMonthlyCityDTO sFlowerMonthlyCityDTO = cityMap.get(flowerMonthlyCityDTO.getCityId());
                    sFlowerMonthlyCityDTO.setCanUseQuantity(flowerMonthlyCityDTO.getCanUseQuantity());
                    cityMap.put(flowerMonthlyCityDTO.getCityId(), sFlowerMonthlyCityDTO);
                }
            }
            // Rebuilt with one entry per city, in HashMap iteration order.
            allSkuCityList = new ArrayList<>();
            Iterator<Map.Entry<Integer, SFlowerMonthlyCityDTO>> it = cityMap.entrySet().iterator();
            while(it.hasNext()){
                Map.Entry<Integer, SFlowerMonthlyCityDTO> entry = it.next();
                allSkuCityList.add(entry.getValue());
            }

            return allSkuCityList;
        }
        List<SFlowerMonthlyQueryDTO> queryDTOS = new ArrayList<>();
        this.buildWhQueryDTO(queryDTOS, skuList);
        // Returns the stock service's rows unchanged.
        return flowerMonthlyService.getFlowerSkuStock(queryDTOS);
    }

    @Override
    public Map<String, Integer> getCurrentTaskQuantity(String skuCode, List<Integer> cityIds,
            SFlowerProductionTypeEnum productionTypeEnum) {
        if(productionTypeEnum.equals(SFlowerProductionTypeEnum.STORE)) {
        
        }
        return null;
    }

    @Override
    public List<SFlowerMonthlyCityDTO> getIposFlowerMonSkuInfoByProdCode(String prodCode,
            SFlowerProductionTypeEnum sFlowerProductionTypeEnum) {
        List<PcsSkuVO> skuList = mcOpProductService.getSkuListByProductCode(prodCode);
        List<SFlowerMonthlyCityDTO> allSkuCityList = new ArrayList<>();
        List<SFlowerMonthlyQueryDTO> queryDTOList = new ArrayList<>();
        List<String> skuCodes = new ArrayList<>();
        if (sFlowerProductionTypeEnum == SFlowerProductionTypeEnum.STORE) {
            for (PcsSkuVO pcsSkuVO : skuList) {
                skuCodes.add(pcsSkuVO.getCode());
            }

            allSkuCityList = flowerMonthlyService.getCityList(skuCodes);

            // Maps city id to name; when several SKUs share a city, the last name read wins.
            Map<Integer, String> cityMap = new HashMap<>();
            for (SFlowerMonthlyCityDTO cityDTO : allSkuCityList) {
                Integer cityId = cityDTO.getCityId();
                SFlowerMonthlyQueryDTO flowerMonthlyQueryDTO = new SFlowerMonthlyQueryDTO();
                flowerMonthlyQueryDTO.setsFlowerProductionTypeEnum(sFlowerProductionTypeEnum);
                flowerMonthlyQueryDTO.setCityId(cityId);
                flowerMonthlyQueryDTO.setSkuCode(cityDTO.getSkuCode());
                cityMap.put(cityId, cityDTO.getCityName());
                queryDTOList.add(flowerMonthlyQueryDTO);
            }
            // Unlike getFlowerMonSkuInfoByProdCode, this keeps every stock row rather than one per
            // city, and only fills in city names.
            List<SFlowerMonthlyCityDTO> resultList = flowerMonthlyService.getFlowerSkuStock(queryDTOList);
            this.setResultCityName(resultList, cityMap);
            return resultList;
        }
        List<SFlowerMonthlyQueryDTO> queryDTOS = new ArrayList<>();
        this.buildWhQueryDTO(queryDTOS, skuList);
        return flowerMonthlyService.getFlowerSkuStock(queryDTOS);
    }

    @Override
    public List<SFlowerMonthlyCityDTO> getIposFlowerMonSkuInfoBySkuCode(String skuCode,
            SFlowerProductionTypeEnum sFlowerProductionTypeEnum) {
        List<SFlowerMonthlyCityDTO> allSkuCityList = new ArrayList<>();
        List<SFlowerMonthlyQueryDTO> queryDTOList = new ArrayList<>();
        List<String> skuCodes = new ArrayList<>();
        if (sFlowerProductionTypeEnum == SFlowerProductionTypeEnum.STORE) {
            skuCodes.add(skuCode);
            allSkuCityList = flowerMonthlyService.getCityList(skuCodes);
            // Same per-city flow as the product-code variant, limited to the single SKU given.
            Map<Integer, String> cityMap = new HashMap<>();
            for (SFlowerMonthlyCityDTO cityDTO : allSkuCityList) {
                Integer cityId = cityDTO.getCityId();
                SFlowerMonthlyQueryDTO flowerMonthlyQueryDTO = new SFlowerMonthlyQueryDTO();
                flowerMonthlyQueryDTO.setsFlowerProductionTypeEnum(sFlowerProductionTypeEnum);
                flowerMonthlyQueryDTO.setCityId(cityId);
                flowerMonthlyQueryDTO.setSkuCode(cityDTO.getSkuCode());
                cityMap.put(cityId, cityDTO.getCityName());
                queryDTOList.add(flowerMonthlyQueryDTO);
            }
            List<SFlowerMonthlyCityDTO> resultList = flowerMonthlyService.getFlowerSkuStock(queryDTOList);
            this.setResultCityName(resultList, cityMap);
            return resultList;
        }
        List<SFlowerMonthlyQueryDTO> queryDTOS = new ArrayList<>();
        // The warehouse query carries only the SKU and type, with no city.
        SFlowerMonthlyQueryDTO flowerMonthlyQueryDTO = new SFlowerMonthlyQueryDTO();
        flowerMonthlyQueryDTO.setSkuCode(skuCode);
        flowerMonthlyQueryDTO.setsFlowerProductionTypeEnum(SFlowerProductionTypeEnum.WAREHOUSE);
        queryDTOS.add(flowerMonthlyQueryDTO);
        return flowerMonthlyService.getFlowerSkuStock(queryDTOS);
    }

    /**
     * Appends one warehouse query per SKU to the caller's list, with no city set.
     */
    private void buildWhQueryDTO(List<SFlowerMonthlyQueryDTO> queryDTOS, List<PcsSkuVO> skuList) {
        for (PcsSkuVO pcsSkuVO : skuList) {
            SFlowerMonthlyQueryDTO flowerMonthlyQueryDTO = new SFlowerMonthlyQueryDTO();
            flowerMonthlyQueryDTO.setSkuCode(pcsSkuVO.getCode());
            flowerMonthlyQueryDTO.setsFlowerProductionTypeEnum(SFlowerProductionTypeEnum.WAREHOUSE);
            queryDTOS.add(flowerMonthlyQueryDTO);
        }
    }

    /**
     * A result whose city was not in the map gets a null name, and a null or empty result list is
     * left as it is.
     */
    private void setResultCityName(List<SFlowerMonthlyCityDTO> resultList, Map<Integer, String> cityMap) {
        if (EmptyUtil.isNotEmpty(resultList)) {
            for (SFlowerMonthlyCityDTO sFlowerMonthlyCityDTO : resultList) {
                sFlowerMonthlyCityDTO.setCityName(cityMap.get(sFlowerMonthlyCityDTO.getCityId()));
            }
        }
    }

}
