/*
 * Sends reminders about coupons near expiry. remindCouponExpiration pages through coupon counts
 * per member for the given expiry time, and handleMessageRequest turns each member into at most
 * one in-app message and one SMS. The two generate methods fill in the message fields. Each page's
 * two message lists are sent and then replaced before the next page is read, so no message is sent
 * twice.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.ixdeto.coupon.enums.CpCouponTypeEnum;
import com.ixdeto.coupon.service.CpCouponSampleService;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.coupon.vo.CpCouponMemberCountVO;
import com.ixdeto.coupon.vo.CpCouponSampleVO;
import com.ixdeto.coupon.vo.CpCouponVO;
import com.ixdeto.coupon.vo.CpFullCutPriceVO;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.enums.DeepLinkEnum;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PriorityEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pegasus.service.operation.service.OpCouponService;
import com.ixdeto.support.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class OpCouponServiceImpl implements OpCouponService {
    private final Logger logger = LoggerFactory.getLogger(OpCouponServiceImpl.class);

    @Autowired
    private CpCouponService cpCouponService;

    @Autowired
	private CpCouponSampleService cpCouponSampleService;

    @Autowired
    private MsgSendService msgSendService;

	@Autowired
	private MemberQueryService memberQueryService;

    /**
     * Used only as the title of in-app messages; SMS messages get no title.
     */
    private static final String TITLE = "你的优惠券即将到期";

    @Override
    public int remindCouponExpiration(Date expireTime, int deltaDays) {
		// currentPage holds a row offset rather than a page number: calls pass 0, then 20, then
		// 40.
		int currentPage = 0;
		int pageSize = 20;
		int size = 0;
		int index = 0;
		List<CpCouponMemberCountVO> couponMemberCounts = cpCouponService.getAllCouponsByExpireTime(expireTime, currentPage, pageSize);
		logger.info("OpCouponCron --> OpCouponServiceImpl --> remindCouponExpiration --> couponMemberCounts size:" + couponMemberCounts.size());
		logger.info("OpCouponCron --> OpCouponServiceImpl --> remindCouponExpiration --> time={}", DateTool.date2String(expireTime, "yyyy-MM-dd HH:mm:ss"));
		List<MsgSingleVo> msgSingleVoList = new ArrayList<>();
		List<MsgSingleVo> msgSmsSingleVoList = new ArrayList<>();
		// The loop stops at the first empty page. The return value is the total number of member
		// count rows processed, whether or not a message was built for them.
		while(couponMemberCounts.size() > 0){
			for (CpCouponMemberCountVO couponMemberCount : couponMemberCounts) {
				logger.info("couponMemberCount member id: " + couponMemberCount.getMemberId());
				handleMessageRequest(msgSingleVoList, msgSmsSingleVoList, couponMemberCount, expireTime, deltaDays);
			}
			msgSendService.sendInterfaceVO(msgSingleVoList);
			msgSendService.sendInterfaceVO(msgSmsSingleVoList);
			logger.info("msgSingleVoList size: " + msgSingleVoList.size() + ", msgSmsSingleVoList size: " + msgSmsSingleVoList.size());
			size = size + couponMemberCounts.size();
			index++;
			currentPage = index * pageSize;
			couponMemberCounts = cpCouponService.getAllCouponsByExpireTime(expireTime, currentPage, pageSize);

			msgSingleVoList = new ArrayList<>();
			msgSmsSingleVoList = new ArrayList<>();
		}

		return size;
    }

    private void handleMessageRequest(List<MsgSingleVo> msgSingleVoList, List<MsgSingleVo> msgSmsSingleVoList, CpCouponMemberCountVO couponMemberCount, Date expireTime, int deltaDays) {
		String content = "";
		Date invalidTime = expireTime;
		MemberVO opMember = memberQueryService.getById(couponMemberCount.getMemberId());
		if (opMember == null) {
			return;
		}
		// The verified mobile is preferred, and the plain mobile is used only when it is empty.
		String mobile = opMember.getVerifiedMobile();
		if(StringUtils.isEmpty(mobile)){
			mobile = opMember.getMobile();
		}
		String smsContent = "";
		// A member with more than one expiring coupon gets generic text using expireTime's date,
		// with no per-coupon lookup.
		if (couponMemberCount.getTotal() > 1) {
			content = "你有优惠券将于" + DateUtil.format(expireTime, "yyyy-MM-dd") + "到期，抓紧时间下单使用哦。来看看有什么新东西";
			smsContent = "你有优惠券将于" + DateUtil.format(expireTime, "yyyy-MM-dd") + "到期，抓紧时间下单使用哦。来看看有什么新东西→dh3t.cn/QjBJBR";
		} else {
			List<CpCouponVO> coupons = cpCouponService.getUsableCoupons(couponMemberCount.getMemberId());
			for (CpCouponVO coupon : coupons) {
				// Both bounds are strict, so a coupon expiring six hours before expireTime
				// qualifies, while one expiring exactly at expireTime or exactly a day earlier
				// does not.
				if (coupon.getExpireTime().after(DateTool.addDays(expireTime, -1))
						&& coupon.getExpireTime().before(expireTime)) {
					logger.info("OpCouponCron --> OpCouponServiceImpl --> handleMessageRequest --> coupon id:" + coupon.getId());
					CpCouponSampleVO couponSample = cpCouponSampleService.getCouponSampleById(coupon.getCouponSampleId());
					// invalidTime now holds this coupon's expiry, which later becomes the in-app
					// message's invalid time.
					invalidTime = coupon.getExpireTime();
					String couponExpireTime = DateUtil.format(invalidTime, "yyyy-MM-dd");
					if (couponSample.getCouponTypeId() == CpCouponTypeEnum.CHEAPEN_LINE.getId()) {
						CpFullCutPriceVO fullCutPriceVO = (CpFullCutPriceVO) (Object) couponSample.getCouponContent();
						// Coupons of the CHEAPEN_LINE type with a cut price below 30 are skipped;
						// a cut price of 30 passes, because compareTo returns 0.
						if (fullCutPriceVO.getCutPrice().compareTo(new BigDecimal("30")) < 0) {
							continue;
						}
						// The loop does not stop at a match, so when several coupons qualify, the
						// last one processed sets the texts and the invalid time.
						content = "你的" + fullCutPriceVO.getCutPrice() + "元优惠券将于" + couponExpireTime + "到期，抓紧时间下单使用哦。来看看有什么新东西";
						smsContent = "你的" + fullCutPriceVO.getCutPrice() + "元优惠券将于" + couponExpireTime + "到期，抓紧时间下单使用哦。来看看有什么新东西→dh3t.cn/QjBJBR";
					} else {
						content = "你的" + couponSample.getTitle() + "优惠券将于" + couponExpireTime + "到期，抓紧时间下单使用哦。来看看有什么新东西";
						smsContent = "你的" + couponSample.getTitle() + "将于" + couponExpireTime + "到期，抓紧时间下单使用哦。来看看有什么新东西→dh3t.cn/QjBJBR";
					}
				}
			}
		}

		// An SMS is queued only when there is both a number and SMS text. If no coupon qualified,
		// both texts stay empty and the member gets nothing.
		if (!StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(smsContent)) {
			msgSmsSingleVoList.add(generateSmsMessage(opMember.getMobileCode(), mobile, smsContent));
		}

		if (!StringUtils.isEmpty(content)) {
			// The member is fetched a second time just to read its code, which becomes the in-app
			// message recipient.
			String memberCode = memberQueryService.getById(couponMemberCount.getMemberId()).getCode();
			msgSingleVoList.add(generateInternalMessage(content, memberCode, invalidTime));
		}
	}

	private MsgSingleVo generateInternalMessage(String content, String memberCode, Date invalidDate) {
		MsgSingleVo msgSingleVo = new MsgSingleVo();
		msgSingleVo.setMsgTo(memberCode);
		msgSingleVo.setTitle(TITLE);
		msgSingleVo.setContent(content);
		msgSingleVo.setMsgType(MsgTypeEnum.ItnMsg);
		msgSingleVo.setPublishType(PublishTypeEnum.MEMBER_NOTIFY);
		msgSingleVo.setPriority(PriorityEnum.MIDDLE);
		JSONObject jsonObject = new JSONObject();
		// The deep link is stored as a JSON string holding the coupon page code.
		jsonObject.put("deepLink", DeepLinkEnum.COUPON_PAGE_ENUM.getCode());
		msgSingleVo.setDeepLink(jsonObject.toString());
		msgSingleVo.setInvalidTime(invalidDate);
		return msgSingleVo;
	}

    private MsgSingleVo generateSmsMessage(String mobileCode, String mobile, String content) {
		MsgSingleVo msgSingleVo = new MsgSingleVo();
		msgSingleVo.setMsgTo(mobile);
		msgSingleVo.setContent(content);
		msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
		String countryNumber = mobileCode;
		// An empty mobile code, or "+86" after trimming, counts as domestic and gets MARKETING
		// with no country number. Any other code, for example "+1", is sent as INTERNATIONAL with
		// that country number.
		Boolean isIntern = !StringUtils.isEmpty(countryNumber) && !countryNumber.trim().equals("+86");
		if(isIntern){
			msgSingleVo.setCountryNumber(mobileCode);
			msgSingleVo.setPublishType(PublishTypeEnum.INTERNATIONAL);
		}else{
			msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);
		}

		return msgSingleVo;
	}

}
