/*
 * Manages coupon codes: it stores, deletes and looks up code rows through the mapper, generates
 * random numeric codes under a rule, checks and applies a code against an order total or a list of
 * SKUs, and issues per-member codes. Every check-or-apply entry point follows the same path:
 * findByCode, then the rule lookup, then calCouponSum, which checks status, time window, use
 * limits and minimum amount and computes the discount. The promot* methods then write a use record
 * through createCouponSeq. Later use-count queries in OpCouponSeqService count those records, so
 * these limits depend on each use being recorded. The SKU variants first total the eligible prices
 * in calOrderSum and then spread the discount over the SKUs in calPromSkuPrice.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.utils.StringUtil;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.operation.dao.OpCouponCodeMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpCouponCode;
import com.ixdeto.pegasus.service.operation.model.OpCouponCodeExample;
import com.ixdeto.pegasus.service.operation.service.OpCouponCodeService;
import com.ixdeto.pegasus.service.operation.service.OpCouponRuleService;
import com.ixdeto.pegasus.service.operation.service.OpCouponSeqService;
import com.ixdeto.pegasus.service.operation.vo.CouponPromRtnVO;
import com.ixdeto.pegasus.service.operation.vo.CouponPromSkuRtnVO;
import com.ixdeto.pegasus.service.operation.vo.CouponPromSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponCodeVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponRuleVO;
import com.ixdeto.pegasus.service.operation.vo.OpCouponSeqVO;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpCouponCodeServiceImpl implements OpCouponCodeService {
    @Autowired
    private OpCouponCodeMapper opCouponCodeMapper;
    @Autowired
    private OpCouponSeqService opCouponSeqService;
    @Autowired
    private OpCouponRuleService opCouponRuleService;
    
    /**
     * Rule ids for member codes. createMemberCouponCode chooses among the first four by member
     * level, and createMemberGiftCouponCode uses the last one. selectCouponCodeByMemberId compares
     * codes against the same numbers written as literals.
     */
    private static final long _MEMBER_COUPON_RULE_ID_1 = 16L;
    private static final long _MEMBER_COUPON_RULE_ID_2 = 17L;
    private static final long _MEMBER_COUPON_RULE_ID_3 = 18L;
    private static final long _MEMBER_COUPON_RULE_ID_4 = 19L;
    private static final long _MEMBER_COUPON_RULE_ID_9 = 20L;
    /**
     * Code prefixes for member codes; each is used together with the rule id that has the same
     * suffix.
     */
    private static final String _MEMBER_COUPON_RULE_CODE_PREFIX_1 = "1";
    private static final String _MEMBER_COUPON_RULE_CODE_PREFIX_2 = "2";
    private static final String _MEMBER_COUPON_RULE_CODE_PREFIX_3 = "3";
    private static final String _MEMBER_COUPON_RULE_CODE_PREFIX_4 = "4";
    private static final String _MEMBER_COUPON_RULE_CODE_PREFIX_9 = "9";
    /**
     * Digit alphabet and the single static random source shared by all code generation in this
     * service.
     */
    private static final String _CODE_DIGITS = "0123456789";
    private static final SecureRandom _CODE_RANDOM = new SecureRandom();

    /**
     * Each of the length characters is drawn independently and uniformly from the ten digits.
     * Because the result is a string, leading zeros are kept, so length 8 gives 10^8 possible
     * suffixes. A length of 0 returns an empty string.
     */
    private static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(_CODE_DIGITS.charAt(_CODE_RANDOM.nextInt(_CODE_DIGITS.length())));
        }
        return sb.toString();
    }

    @Override
    public boolean create(OpCouponCodeVO cpCode) {
        // Returns true when the mapper reports a nonzero inserted-row count.
        return opCouponCodeMapper.insert(BeanUtil.buildFrom(cpCode, OpCouponCode.class)) != 0;
    }

    @Override
    public boolean deleteById(Long id) {
        return opCouponCodeMapper.deleteByPrimaryKey(id) != 0;
    }

    @Override
    public boolean deleteByIdList(List<Long> ids) {
        // Returns true if any row was deleted, so a list whose ids only partly match still reports
        // true.
        return opCouponCodeMapper.deleteByIdList(ids) != 0;
    }

    @Override
    public boolean deleteByCode(String cpCode) {
        // A blank code returns false before any query is built, so it never reaches
        // deleteByExample.
        if (StringUtils.isBlank(cpCode))
            return false;
        OpCouponCodeExample example = new OpCouponCodeExample();
        OpCouponCodeExample.Criteria criteria = example.createCriteria();
        criteria.andCodeEqualTo(cpCode);
        return opCouponCodeMapper.deleteByExample(example) != 0;
    }

    /**
     * Remaining uses are the rule's total limit minus the recorded uses. For ruleType 1 the uses
     * are counted for this code; otherwise they are counted across the whole rule. For example, a
     * limit of 10 with 3 recorded uses returns 7. The result is negative when the recorded uses
     * exceed the limit. An unknown code throws OP3001.
     */
    @Override
    public int canUseTimes(String cpCode) {
        OpCouponCodeVO codeVO = findByCode(cpCode);
        if (codeVO == null)
            throw new OperationException("OP3001", "优惠码不存在！");
        OpCouponRuleVO ruleVO = opCouponRuleService.findById(codeVO.getCouponRuleId());
        int useTimes = 0;
        if(ruleVO.getRuleType() == 1) {
            useTimes = opCouponSeqService.couponUseTimesByCode(cpCode);
        } else {
            useTimes = opCouponSeqService.couponUseTimesByRuleId(codeVO.getCouponRuleId());
        }
        return ruleVO.getTotalUseTimeRestriction() - useTimes;
    }

    /**
     * Returns the first matching row or null. genNoUseCode and the retry paths treat null as
     * meaning the code is unused.
     */
    @Override
    public OpCouponCodeVO findByCode(String cpCode) {
        OpCouponCodeExample example = new OpCouponCodeExample();
        OpCouponCodeExample.Criteria criteria = example.createCriteria();
        criteria.andCodeEqualTo(cpCode);
        List<OpCouponCode> codes = opCouponCodeMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(codes))
            return null;
        return BeanUtil.buildFrom(codes.get(0), OpCouponCodeVO.class);
    }

    /**
     * Inserts num codes under the rule, each made of the rule prefix plus 8 random digits. The
     * recorded-use check and the ruleType 1 refusal both run before the loop, so a rejected call
     * inserts nothing. A num of zero or less performs the checks but inserts no rows. Here
     * canUseTimes holds the number of recorded uses, not the remaining uses.
     */
    @Override
    public void genCouponCode(Long ruleId, int num) {
        OpCouponRuleVO ruleVO = opCouponRuleService.findById(ruleId);
        int canUseTimes = opCouponSeqService.couponUseTimesByRuleId(ruleId);
        if (canUseTimes > ruleVO.getTotalUseTimeRestriction()) {
            throw new OperationException("OP3001", "此优惠券的使用次数已达上限，不能生成继续优惠码");
        }
        if(ruleVO.getRuleType() == 1) {
            throw new OperationException("OP3001", "此优惠券的优惠码只能有一个，非法操作！");
        }
        // A null prefix becomes empty, so the codes are then just 8 digits.
        String codePrefix = StringUtils.defaultString(ruleVO.getCodePrefix());
        for (int i = 0; i < num; i++) {
            OpCouponCode couponCode = new OpCouponCode();
            couponCode.setCouponRuleId(ruleId);
            // Unlike genNoUseCode, no lookup runs before the insert; a duplicate is only detected
            // by the catch below.
            couponCode.setCode(codePrefix + randomDigits(8));
            try {
                opCouponCodeMapper.insert(couponCode);
            } catch (RuntimeException re) {
                // An insert that fails because the code already exists is replaced by one
                // recursive attempt; other failures are rethrown. This keeps the number of codes
                // at num. Each retry reloads the rule and repeats both checks.
                if (findByCode(couponCode.getCode()) == null) {
                    throw re;
                }
                genCouponCode(ruleId, 1);
            }
        }
    }

    @Override
    public OpCouponCodeVO findById(Long id) {
        // Converts whatever the mapper returns for the key.
        return BeanUtil.buildFrom(opCouponCodeMapper.selectByPrimaryKey(id), OpCouponCodeVO.class);
    }

    @Override
    public List<OpCouponCodeVO> findByRuleId(Long ruleId) {
        OpCouponCodeExample example = new OpCouponCodeExample();
        OpCouponCodeExample.Criteria criteria = example.createCriteria();
        // Selects every code of the rule, in whatever order the mapper returns them.
        criteria.andCouponRuleIdEqualTo(ruleId);
        return BeanUtil.buildListFrom(opCouponCodeMapper.selectByExample(example),
                OpCouponCodeVO.class);
    }

    @Override
    public BigDecimal validByCouponCode(BigDecimal orderSum, String couponCode, Long memId) {
        OpCouponCodeVO codeVO = findByCode(couponCode);
        if (codeVO == null)
            throw new OperationException("OP3001", "优惠码不存在！");
        OpCouponRuleVO ruleVO = opCouponRuleService.findById(codeVO.getCouponRuleId());
        if (StringUtils.isNotBlank(ruleVO.getCategoryList()))
            throw new OperationException("OP3001", "优惠码只能用于部分商品！");
        return calCouponSum(orderSum, couponCode, codeVO, ruleVO, memId);
    }

    @Override
    public CouponPromRtnVO validByCouponCodeAndSkus(List<CouponPromSkuVO> promSkuVOs,
            String couponCode, Long memId) {
        OpCouponCodeVO codeVO = findByCode(couponCode);
        if (codeVO == null)
            throw new OperationException("OP3001", "优惠码不存在！");
        OpCouponRuleVO ruleVO = opCouponRuleService.findById(codeVO.getCouponRuleId());
        CouponPromRtnVO couponPromRtnVO = new CouponPromRtnVO();
        BigDecimal orderSum = calOrderSum(promSkuVOs, ruleVO, couponPromRtnVO);
        calPromSkuPrice(couponPromRtnVO,
                calCouponSum(orderSum, couponCode, codeVO, ruleVO, memId), orderSum);
        return couponPromRtnVO;
    }

    /**
     * Splits promSum over promSkus, which arrive holding each eligible SKU's price. Each SKU
     * except the last gets price × promSum / promTotal, rounded half-up to 2 places. The last SKU
     * gets the remainder, so the shares add up exactly to promSum. Example: prices 1, 1, 1, total
     * 3, promSum 1.00 gives 0.33, 0.33 and 0.34. A null or zero promSum, or no promSkus, leaves
     * only promSum set. promSkus are filled only when the rule has a category list.
     */
    private void calPromSkuPrice(CouponPromRtnVO promRtnVO, BigDecimal promSum,
            BigDecimal promTotal) {
        promRtnVO.setPromSum(promSum);
        if (NumberUtil.isNullOrZero(promRtnVO.getPromSum()))
            return;
        if (CollectionUtils.isEmpty(promRtnVO.getPromSkus()))
            return;
        List<CouponPromSkuRtnVO> promSkuRtnVOs = promRtnVO.getPromSkus();
        BigDecimal skuPromTotal = BigDecimal.ZERO;
        int idx = 0;
        for (; idx < promSkuRtnVOs.size() - 1; idx++) {
            CouponPromSkuRtnVO skuRtnVO = promSkuRtnVOs.get(idx);
            BigDecimal skuProm =
                    skuRtnVO.getPromSum().multiply(promSum).divide(promTotal, 2,
                            BigDecimal.ROUND_HALF_UP);
            skuPromTotal = skuPromTotal.add(skuProm).setScale(2, BigDecimal.ROUND_HALF_UP);
            skuRtnVO.setPromSum(skuProm);
        }
        // After the loop idx equals size minus 1, so a single eligible SKU receives the whole
        // promSum.
        CouponPromSkuRtnVO skuRtnVO = promSkuRtnVOs.get(idx);
        skuRtnVO.setPromSum(promSum.subtract(skuPromTotal));
    }

    /**
     * With a category list, only the matching SKUs are summed and promSkus is filled. Otherwise
     * every SKU price is summed and promSkus stays unset. An empty SKU list gives zero, which
     * calCouponSum then measures against the minimum amount.
     */
    private BigDecimal calOrderSum(List<CouponPromSkuVO> promSkuVOs, OpCouponRuleVO ruleVO,
            CouponPromRtnVO couponPromRtnVO) {
        if (StringUtils.isNotBlank(ruleVO.getCategoryList())) {
            return calOrderSumBySkuCategory(promSkuVOs, ruleVO, couponPromRtnVO);
        }
        BigDecimal orderSum = BigDecimal.ZERO;
        for (CouponPromSkuVO promSkuVO : promSkuVOs) {
            orderSum = orderSum.add(promSkuVO.getPrice());
        }
        return orderSum;
    }

    private BigDecimal calOrderSumBySkuCategory(List<CouponPromSkuVO> promSkuVOs,
            OpCouponRuleVO ruleVO, CouponPromRtnVO couponPromRtnVO) {
        BigDecimal orderSum = BigDecimal.ZERO;
        // Category ids are matched as strings: the SKU's id is concatenated with an empty string,
        // so a null id becomes "null" and matches no listed entry.
        HashSet<String> cateIds = new HashSet<String>(Arrays.asList(StringUtils.split(
                ruleVO.getCategoryList(), ",")));
        List<CouponPromSkuRtnVO> promSkus = new ArrayList<CouponPromSkuRtnVO>();
        for (CouponPromSkuVO promSkuVO : promSkuVOs) {
            if (cateIds.contains(promSkuVO.getCategroyId() + "")) {
                orderSum = orderSum.add(promSkuVO.getPrice());
                // promSkus 优惠落到sku上的金额
                CouponPromSkuRtnVO couponPromSkuRtnVO = new CouponPromSkuRtnVO();
                couponPromSkuRtnVO.setSkuCode(promSkuVO.getSkuCode());
                couponPromSkuRtnVO.setPromSum(promSkuVO.getPrice());
                promSkus.add(couponPromSkuRtnVO);
            }
        }
        couponPromRtnVO.setPromSkus(promSkus);
        return orderSum;
    }

    @Override
    public CouponPromRtnVO promotByCouponCodeAndSkus(List<CouponPromSkuVO> promSkuVOs,
            String couponCode, Long memId, String memName) {
        OpCouponCodeVO codeVO = findByCode(couponCode);
        if (codeVO == null)
            throw new OperationException("OP3001", "优惠码不存在！");
        OpCouponRuleVO ruleVO = opCouponRuleService.findById(codeVO.getCouponRuleId());
        CouponPromRtnVO couponPromRtnVO = new CouponPromRtnVO();
        BigDecimal orderSum = calOrderSum(promSkuVOs, ruleVO, couponPromRtnVO);
        calPromSkuPrice(couponPromRtnVO,
                calCouponSum(orderSum, couponCode, codeVO, ruleVO, memId), orderSum);
        createCouponSeq(couponCode, codeVO, memId, memName);
        return couponPromRtnVO;
    }

    @Override
    public BigDecimal promotByCouponCode(BigDecimal orderSum, Long memId, String memName,
            String couponCode) {
        OpCouponCodeVO codeVO = findByCode(couponCode);
        if (codeVO == null)
            throw new OperationException("OP3001", "优惠码不存在！");
        OpCouponRuleVO ruleVO = opCouponRuleService.findById(codeVO.getCouponRuleId());
        if (StringUtils.isNotBlank(ruleVO.getCategoryList()))
            throw new OperationException("OP3001", "优惠码只能用于部分商品！");
        // Copying through the string keeps the total's value and scale.
        BigDecimal total = new BigDecimal(orderSum.toString());
        total = total.subtract(calCouponSum(orderSum, couponCode, codeVO, ruleVO, memId));
        createCouponSeq(couponCode, codeVO, memId, memName);
        return total;
    }

    /**
     * Builds one use record from the code row. A null or zero memId leaves the member id unset.
     * Any runtime failure while creating the record is printed and rethrown as OP3002.
     */
    private void createCouponSeq(String couponCode, OpCouponCodeVO codeVO, Long memId,
            String memName) {
        try {
            OpCouponSeqVO seqVO = new OpCouponSeqVO();
            seqVO.setCouponCode(couponCode);
            seqVO.setCouponCodeId(codeVO.getId());
            seqVO.setCouponRuleId(codeVO.getCouponRuleId());
            if (!NumberUtil.isNullOrZero(memId)) {
                seqVO.setUserMemberId(memId);
            }
            seqVO.setUserMemberNickName(memName);
            seqVO.setUserTime(DateUtil.getNow());
            opCouponSeqService.create(seqVO);
        } catch (RuntimeException re) {
            re.printStackTrace();
            throw new OperationException("OP3002", "新增使用记录失败！");
        }
    }

    /**
     * Checks run in this order: disabled status, time window, total uses of the rule against its
     * limit, single-use rule, minimum amount. Only then is the discount computed. For ruleCalType
     * 1 the parameter is a percentage of the total: a total of 200 with parameter 15 gives 30.00.
     * For any other type the parameter is a fixed amount, rounded to 2 places.
     */
    private BigDecimal calCouponSum(BigDecimal orderSum, String couponCode, OpCouponCodeVO codeVO,
            OpCouponRuleVO ruleVO, Long memId) {
        if (ruleVO.getRuleStatus() == 0)
            throw new OperationException("OP3001", "优惠码已禁用！");
        Date now = DateUtil.getNow();
        // The code's own window applies only when both of its bounds are set. Otherwise the rule's
        // start and end times are compared.
        if (codeVO.getStartTime() != null && codeVO.getEndTime() != null) {
            if (now.compareTo(codeVO.getStartTime()) < 0)
                throw new OperationException("OP3001", "优惠码未到使用日期，使用日期："
                        + DateUtil.format(codeVO.getStartTime(), "yyyy-MM-dd"));
            if (now.compareTo(codeVO.getEndTime()) > 0)
                throw new OperationException("OP3001", "优惠码已过期！");
        } else {
            if (now.compareTo(ruleVO.getStartTime()) < 0
                    || now.compareTo(ruleVO.getEndTime()) > 0) {
                throw new OperationException("OP3001", "优惠码已过期！");
            }
        }
        int ruleUseTimes = opCouponSeqService.couponUseTimesByRuleId(codeVO.getCouponRuleId());
        // Because the comparison is >=, a limit of 5 with 5 recorded uses rejects the next use.
        if (ruleUseTimes >= ruleVO.getTotalUseTimeRestriction()) {
            throw new OperationException("OP3001", "优惠码已达最大使用次数！");
        }
        if (ruleVO.getAllowReuse() == 0) {
            int codeUseTimes = 0;
            // For ruleType 1, uses are counted per member. When memId is null or zero the count
            // stays 0, so the single-use check passes.
            if (ruleVO.getRuleType() == 1) {
                if (!NumberUtil.isNullOrZero(memId)) {
                    codeUseTimes =
                            opCouponSeqService.couponUseTimesByCodeMemId(couponCode, memId);
                }
            } else {
                codeUseTimes = opCouponSeqService.couponUseTimesByCode(couponCode);
            }
            if (codeUseTimes > 0) {
                throw new OperationException("OP3001", "优惠码只能用一次！");
            }
        }
        BigDecimal total = new BigDecimal(orderSum.toString());
        BigDecimal promSum = BigDecimal.ZERO;
        // The minimum is compared against the unrounded total; the message shows both amounts
        // rounded to 2 places.
        if (orderSum.compareTo(ruleVO.getMinOrderAmount()) < 0) {
            throw new OperationException("OP3001", "订单中可用消费券的消费金额仅为"
                    + orderSum.setScale(2, BigDecimal.ROUND_HALF_UP) + "元,不足"
                    + ruleVO.getMinOrderAmount().setScale(2, BigDecimal.ROUND_HALF_UP) + "元。");
        }
        if (1 == ruleVO.getRuleCalType().intValue()) {
            promSum =
                    total.multiply(ruleVO.getRuleCalParam()).divide(new BigDecimal(100), 2,
                            BigDecimal.ROUND_HALF_UP);
        } else {
            promSum = ruleVO.getRuleCalParam();
        }
        return promSum.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public String createMemberCouponCode(Date start, Date end, MemberVO member) {
        Date startTime = (start == null ? DateUtil.dayStart(DateUtil.getNow()) : start);
        Date endTime = (end == null ? DateUtil.dayEnd(DateUtil.getNow()) : end);
        long couponRuleId = _MEMBER_COUPON_RULE_ID_1;
        String codePrefix = _MEMBER_COUPON_RULE_CODE_PREFIX_1;

        int[] levels =
                new int[] {
                        member.getMemberLevel() == null ? MemberLevelEnum.NORMAL.getCode() : member
                                .getMemberLevel(),
                        member.getStartupLevel() == null ? MemberLevelEnum.NORMAL.getCode() : member
                                .getStartupLevel()};
        Integer greatestLevel = NumberUtils.max(levels);
        if (MemberLevelEnum.VIP2.getCode().equals(greatestLevel)) {
            codePrefix = _MEMBER_COUPON_RULE_CODE_PREFIX_2;
            couponRuleId = _MEMBER_COUPON_RULE_ID_2;
        } else if (MemberLevelEnum.VIP3.getCode().equals(greatestLevel)) {
            codePrefix = _MEMBER_COUPON_RULE_CODE_PREFIX_3;
            couponRuleId = _MEMBER_COUPON_RULE_ID_3;
        } else if (MemberLevelEnum.VIP4.getCode().equals(greatestLevel)) {
            codePrefix = _MEMBER_COUPON_RULE_CODE_PREFIX_4;
            couponRuleId = _MEMBER_COUPON_RULE_ID_4;
        }
        OpCouponCode couponCode = new OpCouponCode();
        couponCode.setCouponRuleId(couponRuleId);
        // genNoUseCode checks that the code is free before the insert. An insert that still fails
        // is wrapped as OP3001 and is not retried, unlike the gift path.
        String code = genNoUseCode(codePrefix);
        couponCode.setCode(code);
        couponCode.setStartTime(startTime);
        couponCode.setEndTime(DateUtil.dayEndSecond(endTime));
        couponCode.setMemberId(member.getId());
        couponCode.setCodeStatus(0);
        // Stores memberLevel itself, not the greater level used above; selectCouponCodeByMemberId
        // later names codes by this stored level.
        couponCode.setMemberLevel(member.getMemberLevel());
        try {
            opCouponCodeMapper.insert(couponCode);
            return code;
        } catch (RuntimeException re) {
            re.printStackTrace();
            throw new OperationException("OP3001", "生成会员优惠码失败！");
        }
    }

    @Override
    public String createMemberGiftCouponCode(Date start, Date end, MemberVO member) {
        Date startTime = (start == null ? DateUtil.dayStart(DateUtil.getNow()) : start);
        Date endTime = (end == null ? DateUtil.dayEnd(DateUtil.getNow()) : end);

        OpCouponCode couponCode = new OpCouponCode();
        couponCode.setCouponRuleId(_MEMBER_COUPON_RULE_ID_9);
        String code = genNoUseCode(_MEMBER_COUPON_RULE_CODE_PREFIX_9);
        couponCode.setCode(code);
        couponCode.setStartTime(startTime);
        couponCode.setEndTime(DateUtil.dayEndSecond(endTime));
        couponCode.setMemberId(member.getId());
        couponCode.setCodeStatus(0);
        couponCode.setMemberLevel(member.getMemberLevel());
        try {
            opCouponCodeMapper.insert(couponCode);
            return code;
        } catch (RuntimeException re) {
            // An insert that fails because the code already exists starts over with a new code.
            // Other failures are rethrown.
            if (findByCode(code) == null) {
                throw re;
            }
            // The retry passes the original start and end, so null dates are defaulted again, and
            // genNoUseCode draws a new code.
            return createMemberGiftCouponCode(start, end, member);
        }
    }

    /**
     * Keeps drawing prefix plus 8 digits until findByCode finds no row; each attempt costs one
     * query.
     */
    private String genNoUseCode(String prefix) {
        String code =
                StringUtils.defaultString(prefix) + randomDigits(8);
        while (findByCode(code) != null) {
            code =
                StringUtils.defaultString(prefix) + randomDigits(8);
        }
        return code;
    }

    @Override
    public List<OpCouponCode> selectCouponCodeByMemberIds(List<Long> longIdList) {
        return opCouponCodeMapper.selectCouponCodeByMemberIds(longIdList);
    }

    @Override
    public List<OpCouponCodeVO> selectCouponCodeByMemberId(Long memberId, Long status) {
        List<OpCouponCodeVO> list = new ArrayList<OpCouponCodeVO>();
        if (status.longValue() == 1)
            list = opCouponCodeMapper.selectUnUsedCouponCodeByMemberId(memberId);
        else if (status.longValue() == 2)
            list = opCouponCodeMapper.selectUsedCouponCodeByMemberId(memberId);
        else if (status.longValue() == 3)
            list = opCouponCodeMapper.selectExpiredCouponCodeByMemberId(memberId);
        // 封装优惠券折扣，名称等描述
        for (OpCouponCodeVO obj : list) {
            obj.setLogoImg("image/birthday.png");

            Long ruleId = obj.getCouponRuleId();
            Integer level = obj.getMemberLevel();
            if (ruleId != null && level != null) {
                // ruleId is a Long, so == against an int literal unboxes it and compares values.
                // Levels 0 to 3 set a name and discount. Other levels keep the mapper's name and
                // discount but still receive the limit and description text.
                if (ruleId == 16 || ruleId == 17 || ruleId == 18 || ruleId == 19) {
                    if (level == 0) {
                        obj.setRuleName("松鼠会员生日9.5折券");
                        // The rate is built from a string, so it is exactly 0.95.
                        obj.setDiscount(new BigDecimal("0.95"));
                    } else if (level == 1) {
                        obj.setRuleName("小猫会员生日9折券");
                        obj.setDiscount(new BigDecimal("0.90"));
                    } else if (level == 2) {
                        obj.setRuleName("老虎会员生日8.5折券");
                        obj.setDiscount(new BigDecimal("0.85"));
                    } else if (level == 3) {
                        obj.setRuleName("大象会员生日8折券");
                        obj.setDiscount(new BigDecimal("0.80"));
                    }
                    obj.setLimitDesc("线下实体店消费专享");
                    obj.setRuleDesc("1. 本券仅限示例商城线下实体店消费时使用，APP及任何线上渠道不适用。\n"
                            + "2. 使用本券需在结账前向店员展示券码，券码一经使用立即失效，若发生任何售后退换货，恕不退还。\n"
                            + "3. 使用本券支付的订单，若发生售后退货，购买单个商品的订单，按实际支付金额退款；购买多个商品的订单，则按退货商品售价所占订单金额的比例，将实际支付金额等额拆分后退还。\n"
                            + "在法律允许的最大范围内，示例商城对本活动享有最终解释权。");
                } else if (ruleId == 20) {
                    // Codes of rule 20 set a price instead of a discount.
                    if (level == 0) {
                        obj.setRuleName("松鼠会员生日鲜花兑换券");
                        obj.setLimitDesc("价值200元,仅限线下实体店兑换");
                        obj.setPrice(new BigDecimal(200));
                    } else if (level == 1) {
                        obj.setRuleName("小猫会员生日鲜花兑换券");
                        obj.setLimitDesc("价值500元,仅限线下实体店兑换");
                        obj.setPrice(new BigDecimal(500));
                    } else if (level == 2) {
                        obj.setRuleName("老虎会员生日鲜花兑换券");
                        obj.setLimitDesc("价值800元,仅限线下实体店兑换");
                        obj.setPrice(new BigDecimal(800));
                    } else if (level == 3) {
                        obj.setRuleName("大象会员生日鲜花兑换券");
                        obj.setLimitDesc("价值1000元,仅限线下实体店兑换");
                        obj.setPrice(new BigDecimal(1000));
                    }
                    obj.setRuleDesc("1. 本券仅限示例商城线下实体店使用（示例咖啡店暂不支持此活动），"
                            + "APP及任何线上渠道不适用。\n2. 会员到店后，向店员出示本券券码即可兑换，券码一经兑换立即失效，恕不退还。"
                            + "\n在法律允许的最大范围内，示例商城对本活动享有最终解释权。");                 
                }
            }
        }
        return list;
    }

    @Override
    public Boolean updateInvalid(List<OpCouponCode> opCouponCodeList) {
        int flag = 0;
        if (CollectionUtils.isNotEmpty(opCouponCodeList)) {
            for (OpCouponCode opc : opCouponCodeList) {
                opc.setCodeStatus(1);
                flag += opCouponCodeMapper.updateByPrimaryKeySelective(opc);
                // 优惠券使用记录
                OpCouponSeqVO ops = new OpCouponSeqVO();
                ops.setCouponCodeId(opc.getId());
                ops.setCouponCode(opc.getCode());
                ops.setCouponRuleId(opc.getCouponRuleId());
                if (!NumberUtil.isNullOrZero(opc.getMemberId())) {
                    ops.setUserMemberId(opc.getMemberId());
                }
                ops.setUserTime(DateUtil.getNow());
                opCouponSeqService.create(ops);
            }
        }
        return opCouponCodeList.size() == flag;
    }

    @Override
    public List<OpCouponCode> selectByExample(OpCouponCodeExample example) {
        // Passes the caller's example straight to the mapper with no added criteria.
        return opCouponCodeMapper.selectByExample(example);
    }

}
