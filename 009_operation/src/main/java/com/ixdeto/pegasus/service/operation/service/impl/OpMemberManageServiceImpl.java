/*
 * Handles member operations for the operation module: it finds members by code or login id, adds
 * or subtracts points, edits profile fields and resets a member's contact data and logins. The add
 * and subtract methods follow one pattern. A blank member code or an unknown member skips every
 * write and still returns true, and a failed service result becomes an OperationException with
 * code OP0004. addPoint and substractPoint call the member point service first and the membership
 * integral service second. addMemberCommonPoint and subtractionMemberCommonPoint call only the
 * integral service. The summary method combines total spend from the point service with a count of
 * local sales orders.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.cron.MemberIntegralCron;
import com.ixdeto.member.cron.PackagesPoints;
import com.ixdeto.member.cron.ReferenceIntegral;
import com.ixdeto.member.cron.SaveMemberPointCron;
import com.ixdeto.member.dto.MemberLoginQueryCondDTO;
import com.ixdeto.member.enums.BirthdayAddTypeEnum;
import com.ixdeto.member.service.MemberLevelRecordService;
import com.ixdeto.member.service.MemberLoginQueryService;
import com.ixdeto.member.service.MemberLoginService;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.service.point.MemberPointService;
import com.ixdeto.member.service.point.MemberShipIntegralService;
import com.ixdeto.member.util.MemberPointUtil;
import com.ixdeto.member.vo.MemberLoginVO;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.exception.OperationExceptionAssert;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.service.OpMemberManageService;
import com.ixdeto.pegasus.service.operation.util.PropertyConfigurer;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opMemberManageService")
public class OpMemberManageServiceImpl implements OpMemberManageService {

    private final Logger logger = LoggerFactory.getLogger(OpMemberManageServiceImpl.class);

    @Autowired
    private MemberQueryService memberQueryService;
    @Autowired
    private MemberService memberService;
    @Autowired
    private MemberLoginQueryService memberLoginQueryService;
    @Autowired
    private MemberLoginService memberLoginService;
    @Autowired
    private OpSalesOrderMapper opSalesOrderMapper;
    @Autowired
    private MemberPointService memberPointService;
    @Autowired
    private MemberLevelRecordService memberLevelRecordService;
    @Autowired
    PropertyConfigurer propertyConfigurer;
    @Autowired
    private MemberShipIntegralService memberShipIntegralService;

    /**
     * Prefix written in front of every login id and union id of a reset member, so the stored
     * values differ from the originals.
     */
    private static final String RESET_START_WITH = "reset_";

    @Override
    public Map<String, String> findSalesOrderGroupMemberSummary(String memberCode) {
        Map<String, String> vo = new HashMap<>();
        List<Integer> salesOrderStatusList = new ArrayList<>();
        // Only orders whose status is 11 or 12 are counted in groupCount.
        salesOrderStatusList.add(11);
        salesOrderStatusList.add(12);
        OpSalesOrderExample opSalesOrderExample = new OpSalesOrderExample();
        opSalesOrderExample.createCriteria()
                .andMemberCodeEqualTo(memberCode)
                .andSalesOrderStatusIn(salesOrderStatusList);
        // 会员累计消费金额
        BigDecimal totalConsumptionAmount = memberPointService.findTotalConsumptionAmountByCode(memberCode);

        logger.info("查询会员积分 dubbo  memberPointService.findTotalConsumptionAmountByCode 结果totalConsumptionAmount={}  "
                , totalConsumptionAmount);

        // The count is the size of the fully loaded list of matching orders.
        int groupCount = opSalesOrderMapper.selectByExample(opSalesOrderExample).size();
        // The average is the total divided by the order count, rounded half-up to two decimals.
        // For example, 100.00 over 3 orders gives 33.33. With no matching orders the total itself
        // is returned as the average.
        BigDecimal averageAmount = groupCount != 0 ?
                totalConsumptionAmount.divide(new BigDecimal(groupCount), 2, BigDecimal.ROUND_HALF_UP) :
                totalConsumptionAmount;
        vo.put("totalAmount", totalConsumptionAmount.toString());
        vo.put("averageAmount", averageAmount.toString());
        // All three values are returned as strings, so callers must parse them.
        vo.put("groupCount", groupCount + "");
        return vo;
    }

    @Override
    @Transactional
    public Boolean addPoint(String memberCode, String referenceCode, BigDecimal point, Integer type) {

        // A blank code or a member not found by code skips both point writes, yet the method still
        // returns true.
        if (EmptyUtil.isNotEmpty(memberCode)) {
            MemberVO opMember = memberQueryService.getByCode(memberCode);
            if (EmptyUtil.isNotEmpty(opMember)) {
                // The point record is built from the member's id plus the caller's reference code,
                // point amount and type.
                SaveMemberPointCron saveMemberPointCron = MemberPointUtil.convertSaveMemberPointCronBean(
                        opMember.getId(),
                        memberCode, referenceCode, point, type);
                SaveMemberPointCron returnSaveMemberPointCron = memberPointService.saveAddOrderPointNew(saveMemberPointCron);
                // A null or unsuccessful result stops here with OP0004, before the integral
                // service is called.
                if (returnSaveMemberPointCron == null || !returnSaveMemberPointCron.isSuccess()) {
                    logger.info("保存积分 调用dubbo  结果memberPointService.saveAddOrderPoint()  addPointInsertResult={}", returnSaveMemberPointCron);
                    logger.error("插入积分失败了");
                    throw new OperationException("OP0004", "插入用户积分失败");
                }
                MemberIntegralCron memberIntegralCron = new MemberIntegralCron();
                memberIntegralCron.setMemberCode(opMember.getCode());
                memberIntegralCron.setMemberId(opMember.getId());
                List<ReferenceIntegral> referenceIntegrals = new ArrayList<>();

                ReferenceIntegral referenceIntegral = new ReferenceIntegral();
                referenceIntegral.setMemberPointType(type);
                referenceIntegral.setPoints(point);
                referenceIntegral.setReferenceCode(referenceCode);
                referenceIntegrals.add(referenceIntegral);
                memberIntegralCron.setReferenceIntegrals(referenceIntegrals);
                // This catch also traps the OperationException thrown inside the try. An
                // unsuccessful result is therefore rethrown as OP0004 with the original message
                // appended, and a null result surfaces the same way through the resulting
                // NullPointerException.
                try {
                    MemberIntegralCron memberIntegralCron1 = memberShipIntegralService.addMemberCommonPointNew(memberIntegralCron);
                    if (!memberIntegralCron1.isSuccess()) {
                        logger.error("插入积分失败了");
                        throw new OperationException("OP0004", "插入用户积分失败");
                    }
                } catch (Exception e) {
                    throw new OperationException("OP0004", "插入用户积分失败:" + e.getMessage());
                }
            }
        }
        return true;
    }


    /**
     * Performs the same integral write as the second half of addPoint, without the
     * saveAddOrderPointNew step and without a transaction. Its catch rethrows OP0004 without the
     * cause's message.
     */
    @Override
    public Boolean addMemberCommonPoint(String memberCode, String referenceCode, BigDecimal point, Integer type) {
        if (EmptyUtil.isNotEmpty(memberCode)) {
            MemberVO opMember = memberQueryService.getByCode(memberCode);
            if (EmptyUtil.isNotEmpty(opMember)) {
                MemberIntegralCron memberIntegralCron = new MemberIntegralCron();
                memberIntegralCron.setMemberCode(opMember.getCode());
                memberIntegralCron.setMemberId(opMember.getId());
                List<ReferenceIntegral> referenceIntegrals = new ArrayList<>();

                ReferenceIntegral referenceIntegral = new ReferenceIntegral();
                referenceIntegral.setMemberPointType(type);
                referenceIntegral.setPoints(point);
                referenceIntegral.setReferenceCode(referenceCode);
                referenceIntegrals.add(referenceIntegral);
                memberIntegralCron.setReferenceIntegrals(referenceIntegrals);
                try {
                    logger.info("调用添加积分入参：{}", JSON.toJSONString(memberIntegralCron));
                    MemberIntegralCron memberIntegralCron1 = memberShipIntegralService.addMemberCommonPointNew(memberIntegralCron);
                    if (!memberIntegralCron1.isSuccess()) {
                        logger.error("插入积分失败了");
                        throw new OperationException("OP0004", "插入用户积分失败");
                    }
                } catch (Exception e) {
                    throw new OperationException("OP0004", "插入用户积分失败");
                }
            }
        }
        return true;
    }

    @Override
    @Transactional
    public Boolean updateMember(OpMemberVO opMemberVO) {
        // The id is required because it is the only key set on the update object.
        OperationExceptionAssert.isNotEmpty(opMemberVO.getId(), "memberId can't be empty");
        // Only the fields copied below are set on a fresh MemberVO; all other fields stay null.
        MemberVO update = new MemberVO();
        update.setId(opMemberVO.getId());
        update.setNickName(opMemberVO.getNickName());
        update.setTitle(opMemberVO.getTitle());
        update.setGender(opMemberVO.getGender());
        update.setPhone(opMemberVO.getPhone());
        update.setMobile(opMemberVO.getMobile());
        update.setEmail(opMemberVO.getEmail());
        update.setBirthday(opMemberVO.getBirthday());
        update.setDegree(opMemberVO.getDegree());
        update.setJob(opMemberVO.getJob());
        update.setConstellation(opMemberVO.getConstellation());
        update.setAccountWechat(opMemberVO.getAccountWechat());
        update.setAccountWeibo(opMemberVO.getAccountWeibo());
        update.setRemark(opMemberVO.getRemark());
        update.setBirthdayDiscountYear(opMemberVO.getBirthdayDiscountYear());
        // 设置生日期新增来源和新增时间
        if (opMemberVO.getBirthday() != null) {
            update.setBirthdayAddSource(BirthdayAddTypeEnum.SCM.getCode());
            update.setBirthdayAddTime(new Date());
        }
        // A null or unsuccessful response throws OP0004 instead of returning false.
        ServiceResp<Object> resp = memberService.modifyMember(update);
        if (resp != null && resp.isSuccess()) {
            return true;
        }
        throw new OperationException("OP0004", "failed to update opMember");
    }

    @Override
    public Long getIdByLoginId(String loginId) {
        MemberLoginQueryCondDTO cond = new MemberLoginQueryCondDTO();
        cond.setLoginId(loginId);
        List<MemberLoginVO> opMemberLogins = memberLoginQueryService.getByCond(cond);
        if (CollectionUtils.isNotEmpty(opMemberLogins)) {
            return opMemberLogins.get(0).getMemberId();
        }
        return null;
    }

    @Override
    @Transactional
    public Boolean resetMember(String loginId) throws Exception {
        // Only null is rejected here; an empty string still goes on to the lookup.
        if (loginId == null) {
            throw new OperationException("OP0001", "重置用户登录名不能为空");
        }
        Long memberId = this.getIdByLoginId(loginId);
        if (memberId == null) {
            throw new OperationException("OP0001", "未找到登录名为:" + loginId + "的用户");
        }

        // 开始重置用户
        MemberVO member = new MemberVO();
        member.setId(memberId);
        member.setPhone("");
        member.setMobile("");
        member.setVerifiedMobile("");

        ServiceResp<Object> resp = memberService.modifyMember(member);
        if (resp != null && resp.isSuccess()) {
            // A second-precision timestamp suffix is added, so login "abc" becomes "reset_abc_"
            // followed by the formatted time.
            String suffix = "_" +  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Every login of the member is rewritten, not just the one passed in.
            List<MemberLoginVO> logins = memberLoginQueryService.getByMemberId(memberId);
            for (MemberLoginVO login : logins) {
                login.setLoginId(RESET_START_WITH + login.getLoginId() + suffix);
                // Union ids get only the prefix, with no timestamp suffix. Blank union ids are
                // left as they are.
                if (StringUtils.isNotBlank(login.getUnionId())) {
                    login.setUnionId(RESET_START_WITH + login.getUnionId()); // 解绑 union
                }
            }
            // All logins are sent in a single update call. If it fails, OP0004 is thrown after the
            // member fields have already been sent for modification.
            resp = memberLoginService.update(logins);
            if (resp != null && resp.isSuccess()) {
                return true;
            } else {
                throw new OperationException("OP0004", "更新会员登陆信息出错");
            }
        } else {
            throw new OperationException("OP0004", "更新member信息出错");
        }
    }

    /**
     * Subtraction runs in two steps: doSubstractOrderPoint first, then the integral service, using
     * one ReferenceIntegral per package entry.
     */
    @Override
    public Boolean substractPoint(String memberCode, List<PackagesPoints> packagePoints, Integer type) {
        if (EmptyUtil.isNotEmpty(memberCode)) {

            MemberVO opMember = memberQueryService.getByCode(memberCode);
            if (EmptyUtil.isNotEmpty(opMember)) {
                SaveMemberPointCron saveMemberPointCron = MemberPointUtil.convertSaveMemberPointCronBean(
                        opMember.getId(),
                        memberCode, packagePoints, type);
                Boolean substPointInsertResult = memberPointService.doSubstractOrderPoint(saveMemberPointCron);
                // A false result throws OP0004 before any integral is subtracted.
                if (!substPointInsertResult) {
                    logger.error("扣除成长值失败,memberCode:" + memberCode);
                    throw new OperationException("OP0004", "扣除用户成长值失败");
                }
                MemberIntegralCron memberIntegralCron = new MemberIntegralCron();
                memberIntegralCron.setMemberCode(opMember.getCode());
                memberIntegralCron.setMemberId(opMember.getId());
                List<ReferenceIntegral> referenceIntegrals = new ArrayList<>();

                for (PackagesPoints packagesPoints : packagePoints) {
                    ReferenceIntegral referenceIntegral = new ReferenceIntegral();
                    referenceIntegral.setMemberPointType(type);
                    referenceIntegral.setPoints(packagesPoints.getPoints());
                    referenceIntegral.setReferenceCode(packagesPoints.getPackageCode());
                    referenceIntegrals.add(referenceIntegral);
                    // The same list is reassigned on each pass. With an empty packagePoints list
                    // the loop never runs, so no reference list is set on the cron.
                    memberIntegralCron.setReferenceIntegrals(referenceIntegrals);
                }
                try {
                    // The returned value is ignored; only an exception from this call turns into
                    // OP0004.
                    memberShipIntegralService.subtractionMemberCommonPoint(memberIntegralCron);
                } catch (Exception e) {
                    logger.error("扣除积分失败,memberCode:" + memberCode, e);
                    throw new OperationException("OP0004", "扣除用户积分失败");
                }
            }
        }
        return true;
    }

    @Override
    public Boolean subtractionMemberCommonPoint(String memberCode, List<PackagesPoints> packagePoints, Integer type) {
        if (EmptyUtil.isNotEmpty(memberCode)) {
            MemberVO opMember = memberQueryService.getByCode(memberCode);
            if (EmptyUtil.isNotEmpty(opMember)) {
                MemberIntegralCron memberIntegralCron = new MemberIntegralCron();
                memberIntegralCron.setMemberCode(opMember.getCode());
                memberIntegralCron.setMemberId(opMember.getId());
                List<ReferenceIntegral> referenceIntegrals = new ArrayList<>();

                for (PackagesPoints packagesPoints : packagePoints) {
                    ReferenceIntegral referenceIntegral = new ReferenceIntegral();
                    referenceIntegral.setMemberPointType(type);
                    referenceIntegral.setPoints(packagesPoints.getPoints());
                    referenceIntegral.setReferenceCode(packagesPoints.getPackageCode());
                    referenceIntegrals.add(referenceIntegral);
                    memberIntegralCron.setReferenceIntegrals(referenceIntegrals);
                }
                try {
                    logger.info("减积分入参:" + memberIntegralCron.toString());
                    memberShipIntegralService.subtractionMemberCommonPoint(memberIntegralCron);
                } catch (Exception e) {
                    logger.error("扣除积分失败,memberCode:" + memberCode, e);
                    throw new OperationException("OP0004", "扣除用户积分失败");
                }
            }
        }
        return true;
    }

    @Override
    public BigDecimal getPointsByPackageIds(String memberCode, String packageCode) {
        // There is no blank-code check here, and an unknown member yields zero points.
        MemberVO opMember = memberQueryService.getByCode(memberCode);
        if (EmptyUtil.isNotEmpty(opMember)) {
            return memberPointService.getPointsByPackageIds(opMember.getId(), packageCode);
        }
        return BigDecimal.ZERO;
    }
}
