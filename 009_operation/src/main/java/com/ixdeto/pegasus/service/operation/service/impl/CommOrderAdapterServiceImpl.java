/*
 * Works out planned ship dates for custom-formula items by spreading ordered quantities over the
 * warehouse's working weekdays and daily capacity. A running tally for each type is kept in Redis
 * under "customizeType_" plus the type number. It also issues order ids from an inserted row and
 * checks whether a pay date falls in a double-points period. setRedisCustomizeTypeVO(order, sku)
 * splits the SKU's types and keeps the latest date that setRedisCustomizeType returns. Each of
 * those calls reads and rewrites the Redis tally, so calls for the same type build on one another
 * in call order.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OrderTypeEnum;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.model.OpDoublePointInstall;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderId;
import com.ixdeto.pegasus.service.operation.service.CommOrderAdapterService;
import com.ixdeto.pegasus.service.operation.service.OpDoublePointInstallService;
import com.ixdeto.pegasus.service.operation.vo.CustomizeTypeVO;
import com.ixdeto.wms.sservice.SWhCustomizatonParamService;
import com.ixdeto.wms.vo.WhCustomizatonParamVO;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("commOrderAdapterService")
public class CommOrderAdapterServiceImpl implements CommOrderAdapterService {

	private static final Logger logger = LoggerFactory.getLogger(CommOrderAdapterServiceImpl.class);
	
	@Value("${doublePoint.startDate}")
	private String doublePointStartDate;
	@Value("${doublePoint.endDate}")
	private String doublePointEndDate;
	
	@Autowired
	private RedisClient redisClient;

	@Autowired
	private OpSalesOrderIdMapper opSalesOrderIdMapper;

	@Autowired
	private OpDoublePointInstallService opDoublePointInstallService;

	@Autowired
	private SWhCustomizatonParamService sWhCustomizatonParamService;

    @Override
    public Date setRedisCustomizeTypeVO(OpSalesOrderVO opSalesOrderVO, OpSoPackageSkuVO skuVO) {
        logger.info("配方定制商品预计发货日期计算方法：setRedisCustomizeTypeVO start "+skuVO.getSkuCode());
        // Starts from now, and each type's date replaces it only when later, so the result is
        // never before the current time. For types "3,7" giving dates D3 before D7, D7 is
        // returned.
        Date planedDeliveryDate = new Date();
        //配方定制商品的处理
        String customizeTypes = skuVO.getCustomizeType();
        if(EmptyUtil.isNotEmpty(customizeTypes)){
            // Integer.valueOf throws NumberFormatException on any piece that is not a bare
            // integer, e.g. "3, 7" fails on " 7".
            String[] customizeTypeArray = customizeTypes.split(",");
            for(String customizeType : customizeTypeArray){
                // Each listed type is charged the full SKU quantity, not a share of it.
                Date customizeTypeDate = setRedisCustomizeType(Integer.valueOf(customizeType), skuVO.getQuantity());
                if(planedDeliveryDate.before(customizeTypeDate)){
                    planedDeliveryDate = customizeTypeDate;
                }
            }
        }
        // The order is marked ORDERTYPE_5 even when customizeType is empty, in which case the
        // returned date is now.
        opSalesOrderVO.setOrderTypeEnum(OrderTypeEnum.ORDERTYPE_5);
        return planedDeliveryDate;
    }

	/**
	 * Books skuQuantity against one type's daily capacity (piecePerDay) and returns the day the
	 * order is planned to ship. The Redis entry holds the date currently being filled and how many
	 * pieces are already on it. The updated entry is written back before returning.
	 */
	private Date setRedisCustomizeType( Integer customizeType , Integer skuQuantity){
		boolean first = false;
		CustomizeTypeVO customizeTypeVO = (CustomizeTypeVO) redisClient.getCache("customizeType_" + customizeType);
		// A missing capacity record or blank working days throws ChannelException before anything
		// is cached.
		WhCustomizatonParamVO whCustomizatonParam = sWhCustomizatonParamService.findCustomizatonParamByType(customizeType);
		if (whCustomizatonParam == null) {
			throw new ChannelException("日产量对象不存在，customizeType = "+customizeType);
		}
		if (StringUtils.isBlank(whCustomizatonParam.getWorkingDays()))
			throw new ChannelException("日产量周期不存在，customizeType = "+customizeType);
		int week=0;
		// Entries are compared as strings with Calendar.DAY_OF_WEEK numbers (1 = Sunday ... 7 =
		// Saturday), so "2,3,4" means Monday to Wednesday and padded entries such as " 2" never
		// match.
		String[] array = whCustomizatonParam.getWorkingDays().split(",");
		List<String> list = Arrays.asList(array);
		Calendar calendar = Calendar.getInstance();
		Date planedDeliveryDate = new Date();
		// With no cached tally, the date rolls forward from today to the first working day, and a
		// new tally starts at 0 on that day; first also stops the later loop from adding extra
		// days.
		if (customizeTypeVO == null) {
			first = true;
			new CustomizeTypeVO();
			calendar.setTime(planedDeliveryDate);
			week = calendar.get(Calendar.DAY_OF_WEEK);
			//1.如果今天不发货，就计算下次发货日期
			int count = 0;
			while (!list.contains(String.valueOf(week))) {
				// After more than seven skipped days the loop throws, which happens when no entry
				// lies in 1..7, e.g. "0,8".
				if (count > 7)
					throw new ChannelException("日产量周期有异常，WorkingDays = " + whCustomizatonParam.getWorkingDays());
				planedDeliveryDate = DateTool.addDays(planedDeliveryDate, 1);
				calendar.setTime(planedDeliveryDate);
				week = calendar.get(Calendar.DAY_OF_WEEK);
				count++;
			}
			customizeTypeVO = new CustomizeTypeVO();
			customizeTypeVO.setQuantity(0);
			customizeTypeVO.setPlanedDeliveryDate(planedDeliveryDate);
		}
		customizeTypeVO.setWorkingDays(whCustomizatonParam.getWorkingDays());
		customizeTypeVO.setPiecePerDay(whCustomizatonParam.getPiecePerDay());
		//2.如果之前订单已经达到日产量累计，
		if (customizeTypeVO.getQuantity() > whCustomizatonParam.getPiecePerDay()) {
			customizeTypeVO.setQuantity(whCustomizatonParam.getPiecePerDay());
		}
		if (customizeTypeVO.getQuantity() == whCustomizatonParam.getPiecePerDay()) {
			customizeTypeVO.setQuantity(0);
		}
		//3.累计订单个数
		customizeTypeVO.setPiecePerDay(whCustomizatonParam.getPiecePerDay());
		customizeTypeVO.setCustomizeType(customizeType);
		//如果预计发货日期日期相同，数量累加
		String date1 = DateTool.date2String(customizeTypeVO.getPlanedDeliveryDate(), "yyyy-MM-dd");
		String date2 = DateTool.date2String(planedDeliveryDate, "yyyy-MM-dd");
		//4.如果Redis存的预计发货日期大于，当前的预计发货日期
		if (!date1.equals(date2)) {
			if (customizeTypeVO.getPlanedDeliveryDate().getTime() > planedDeliveryDate.getTime())
 {
				planedDeliveryDate = customizeTypeVO.getPlanedDeliveryDate();
			} else
				customizeTypeVO.setQuantity(0);
		}
		//5.数量累加
		int quantity = customizeTypeVO.getQuantity() + skuQuantity;
		// Over capacity: days = quantity / piecePerDay working days are added and the remainder is
		// kept. For capacity 10, tally 4 and SKU 13, the quantity is 17, the date moves one
		// working day and 7 is stored. On a type's first call no day is added, so the date stays
		// on the starting working day.
		if (quantity - whCustomizatonParam.getPiecePerDay() > 0) {
			calendar.setTime(planedDeliveryDate);
			int days = quantity / whCustomizatonParam.getPiecePerDay();
			// 6.重新计算发货日
			int count = 0;
			for (int i = 0; i < days; i++) {
				//第一次不是日期不累加
				if (!first)
					planedDeliveryDate = DateTool.addDays(planedDeliveryDate, 1);
				calendar.setTime(planedDeliveryDate);
				week = calendar.get(Calendar.DAY_OF_WEEK);
				count = 0;
				while (!list.contains(String.valueOf(week))) {
					if (count > 7)
						throw new ChannelException("日产量周期有异常，WorkingDays = " + whCustomizatonParam.getWorkingDays());
					planedDeliveryDate = DateTool.addDays(planedDeliveryDate, 1);
					calendar.setTime(planedDeliveryDate);
					week = calendar.get(Calendar.DAY_OF_WEEK);
					count++;
				}
			}
			customizeTypeVO.setPlanedDeliveryDate(planedDeliveryDate);
			quantity = quantity % whCustomizatonParam.getPiecePerDay();
		} else if (quantity - whCustomizatonParam.getPiecePerDay() == 0) {
			quantity = 0;
			Date nextPlanedDeliveryDate = DateTool.addDays(planedDeliveryDate, 1);
			calendar.setTime(nextPlanedDeliveryDate);
			week = calendar.get(Calendar.DAY_OF_WEEK);
			int count = 0;
			while (!list.contains(String.valueOf(week))) {
				if (count > 7)
					throw new ChannelException("日产量周期有异常，WorkingDays = " + whCustomizatonParam.getWorkingDays());
				nextPlanedDeliveryDate = DateTool.addDays(nextPlanedDeliveryDate, 1);
				calendar.setTime(nextPlanedDeliveryDate);
				week = calendar.get(Calendar.DAY_OF_WEEK);
				count++;
			}
			customizeTypeVO.setPlanedDeliveryDate(nextPlanedDeliveryDate);
		} else {
			// Under capacity: the date is only rolled to a working day if needed, then cached and
			// returned with the summed tally.
			Date nextPlanedDeliveryDate = planedDeliveryDate;
			calendar.setTime(nextPlanedDeliveryDate);
			week = calendar.get(Calendar.DAY_OF_WEEK);
			int count = 0;
			while (!list.contains(String.valueOf(week))) {
				if (count > 7)
					throw new ChannelException("日产量周期有异常，WorkingDays = " + whCustomizatonParam.getWorkingDays());
				nextPlanedDeliveryDate = DateTool.addDays(nextPlanedDeliveryDate, 1);
				calendar.setTime(nextPlanedDeliveryDate);
				week = calendar.get(Calendar.DAY_OF_WEEK);
				count++;
			}
			customizeTypeVO.setPlanedDeliveryDate(nextPlanedDeliveryDate);
			planedDeliveryDate = nextPlanedDeliveryDate;
		}
		customizeTypeVO.setQuantity(quantity);
		redisClient.putCache("customizeType_" + customizeType, customizeTypeVO);
		return planedDeliveryDate;
	}
	
	

	/**
	 * Overwrites the cached date for a type and returns the entry read back from Redis. It relies
	 * on an entry already stored by the calculation above.
	 */
	@Override
	public CustomizeTypeVO setRedisCustomizeTypeVO(Date planedDeliveryDate,int customizeType) {
		CustomizeTypeVO customizeTypeVO = (CustomizeTypeVO) redisClient.getCache("customizeType_" + customizeType);
		customizeTypeVO.setPlanedDeliveryDate(planedDeliveryDate);
		redisClient.putCache("customizeType_" + customizeType, customizeTypeVO);
		return (CustomizeTypeVO) redisClient.getCache("customizeType_" + customizeType);
	}
	
	/**
	 * Inserts a row holding only the creation time and returns the id the mapper writes back onto
	 * that object, so each call yields one new id.
	 */
	@Override
	public Long getOpSalesOrderId(){
		OpSalesOrderId opSalesOrderId = new OpSalesOrderId();
		opSalesOrderId.setCreateTime(new Date());
		opSalesOrderIdMapper.insertSelective(opSalesOrderId);
		return opSalesOrderId.getId();
	}

	/**
	 * Truncates the pay time to the start of its day (hour, minute and second set to 0). That day
	 * is passed as both the available and the expired date to findByCond, and any match makes the
	 * order double-point. A null payTime gives false.
	 */
	@Override
	public boolean isDoublePointOrder(Date payTime) {
		if (EmptyUtil.isNotEmpty(payTime)) {
			OpDoublePointInstall cond = new OpDoublePointInstall();
			Calendar cal = Calendar.getInstance();
			cal.setTime(payTime);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cond.setAvailableDate(cal.getTime());
			cond.setExpiredDate(cal.getTime());
			List<OpDoublePointInstall> list = opDoublePointInstallService.findByCond(cond);
			if (CollectionUtils.isNotEmpty(list)) {
				return true;
			}
		}
		return false;
	}
}
