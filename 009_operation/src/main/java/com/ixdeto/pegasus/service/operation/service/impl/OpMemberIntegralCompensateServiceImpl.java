/*
 * Adjusts a member's points from the operations side and keeps a record of each adjustment.
 * compensatePoint validates the request, fills in a default operator and time, and inserts the
 * record. It then loads the member and branches on the record type. A missed-points compensation
 * is capped by the package's value, credited as common points and also saved as growth value. A
 * complaint compensation is only credited, and an activity deduction consumes points. The cap sums
 * the package's after-adjustment line totals and the order's carriage, then subtracts the
 * consumption points already credited against that package.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.member.constant.MemberPointConstant;
import com.ixdeto.member.cron.MemberCommonPointCron;
import com.ixdeto.member.cron.MemberIntegralCron;
import com.ixdeto.member.cron.ReferenceIntegral;
import com.ixdeto.member.cron.SaveMemberPointCron;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.service.point.MemberPointService;
import com.ixdeto.member.service.point.MemberShipIntegralService;
import com.ixdeto.member.util.MemberPointUtil;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.member.vo.point.MemberIntegralVO;
import com.ixdeto.pegasus.service.operation.cond.OpMemberIntegralCompensateCond;
import com.ixdeto.pegasus.service.operation.dao.OpExpressTraceMapper;
import com.ixdeto.pegasus.service.operation.dao.OpMemberIntegralCompensateRcdMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpExpressTrace;
import com.ixdeto.pegasus.service.operation.model.OpExpressTraceExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpMemberIntegralCompensateService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpMemberIntegralCompensateRcdVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opMemberIntegralCompensateService")
public class OpMemberIntegralCompensateServiceImpl implements OpMemberIntegralCompensateService {
	
	@Autowired
	private OpMemberIntegralCompensateRcdMapper opMemberIntegralCompensateRcdMapper;
	
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private MemberQueryService memberQueryService;
	@Autowired
	private MemberPointService memberPointService;

	@Autowired
	private MemberShipIntegralService memberShipIntegralService;

	@Autowired
	private OpExpressTraceMapper opExpressTraceMapper;
	
	/**
	 * 积分补偿
	 * 1、保存积分补偿记录
	 * 2、增加会员通用积分并记录增加记录
	 * 3、保存消费增加的成长值
	 */
	@Override
	@Transactional
	public boolean compensatePoint(OpMemberIntegralCompensateRcdVO rcd) {
		
		//1、输入检查
		preCheck(rcd);
		
		// A request with no operator is attributed to operator id 1, and a missing operate time
		// defaults to now.
		if (NullUtil.isNull(rcd.getOperatorId()) ) {
			rcd.setOperatorId(1L);
		}
		
		if (NullUtil.isNull(rcd.getOperateTime())) {
			rcd.setOperateTime(DateUtil.getNow());
		}
		
		//2、2.保存积分补偿记录
		opMemberIntegralCompensateRcdMapper.insert(rcd);
		
		//3、获取会员信息
		MemberVO opMember = getMemberByCode(rcd.getMemberCode());
		// The record is inserted before the member is checked. OperationException is thrown here
		// with no throws clause, so it is unchecked, and under @Transactional this and every later
		// failure roll back that insert by default.
		if(NullUtil.isNull(opMember)){
			throw new OperationException("OP0004", String.format("会员[%s]不存在", rcd.getMemberCode()));
		}
		
		// A member with no status, or with status 2, is treated as disabled and rejected.
		if(NullUtil.isNull(opMember.getMemberStatus()) ||
				opMember.getMemberStatus() == 2){
			throw new OperationException("OP0004", String.format("会员[%s]已被禁用，无法补偿积分", rcd.getMemberCode()));
		}
		
		// A type not matched here has passed preCheck with no sign check. It is rejected only in
		// the final else, after the record insert and the member lookup.
		if (OpMemberIntegralCompensateRcdVO.TYPE_MISSING_ADD_COMPENSATION.equals(rcd.getType())) {
			//漏加兑换积分
			OpSoPackage opPackage = opSalesOrderInnerService.findSoPackageByPackageCode(rcd.getPackageCode());
			if(NullUtil.isNull(opPackage)){
				throw new OperationException("OP0004", String.format("[%s]包裹不存在", rcd.getPackageCode()));
			}
			
			//计算最大可补偿积分,不能超过原始价格
			BigDecimal maxIntegral = this.computeMaxCompensateIntegral(rcd.getPackageCode());
			// Only a cap below the requested point throws. For example, a cap of 45.00 rejects 50,
			// while exactly 45.00 is allowed.
			if (maxIntegral.compareTo(rcd.getPoint()) < 0) {
				throw new OperationException("OP0004", String.format("补偿积分[%s]大于最大可补偿积分[%s]", rcd.getPoint(), maxIntegral));
			}

			// Missed-points compensation credits common points first and then records the same
			// amount as consumption growth value.
			addMemberCommonPoint(rcd,opMember);
			saveMemberPointCron(rcd, opMember);
		} else if (OpMemberIntegralCompensateRcdVO.TYPE_CUSTOMER_COMPLAINT.equals(rcd.getType())) {
			//用户投诉补偿
			addMemberCommonPoint(rcd,opMember);
		} else if (OpMemberIntegralCompensateRcdVO.TYPE_ACTIVITY_DEDUCTION.equals(rcd.getType())) {
			//活动扣减
			consumeMemberPoints(rcd, opMember);
		} else {
			throw new OperationException("OP0004", "补偿积分类型异常");
		}
		
		return true;
	}


	/**
	 * 添加会员通用积分
	 * @param rcd
	 * @param opMember
	 * @return
	 */
	private boolean addMemberCommonPoint(OpMemberIntegralCompensateRcdVO rcd, MemberVO opMember) {
		//2、增加会员通过积分并记录增加积分流水
		MemberIntegralCron memberIntegralCron = buildMemberIntegralCron(rcd, opMember);
		Boolean success = false;
		// Any exception from the member service is rethrown as OperationException, with its stack
		// trace printed to stderr. A null or false result is rejected separately below.
		try {
			success = memberShipIntegralService.addMemberCommonPoint(memberIntegralCron);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException("OP0004", "插入用户积分失败");
		}
		
		if (!Boolean.TRUE.equals(success)) {
			throw new OperationException("OP0004", "增加用户积分失败");
		}
		
		return true;
	}
	
	private boolean saveMemberPointCron(OpMemberIntegralCompensateRcdVO rcd, MemberVO opMember) {
		//3、保存会员成长值添加的记录，增加消费增长值
		SaveMemberPointCron saveMemberPointCron = MemberPointUtil.convertSaveMemberPointCronBean(opMember.getId(), opMember.getCode(),
				rcd.getPackageCode(), rcd.getPoint(),MemberPointConstant.Pont_Type_Id.TYPE_ADD_CONSUMPTION);
		
		// The growth value uses the package code as its reference and the same point amount as the
		// credit; a null or false result throws.
		Boolean addPointInsertResult = memberPointService.saveAddOrderPoint(saveMemberPointCron);
		if (!Boolean.TRUE.equals(addPointInsertResult)) {
			throw new OperationException("OP0004", "增加成长值失败!");
		}
		
		return true;
	}
	
	/**
	 * 活动扣减，扣减积分
	 * @param rcd
	 * @param opMember
	 * @return
	 */
	private boolean consumeMemberPoints(OpMemberIntegralCompensateRcdVO rcd, MemberVO opMember) {
		//1、调用积分系统扣减积分
		MemberCommonPointCron pointCron = new MemberCommonPointCron();
		pointCron.setMemberCode(opMember.getCode());
		pointCron.setMemberId(opMember.getId());
		// The point is negative here, since preCheck requires a negative amount for activity
		// deductions, and it goes to the point service unchanged.
		pointCron.setPoint(rcd.getPoint());
		// The reference code defaults to CA plus the current timestamp and is replaced by the
		// package code when one is given, so a deduction without a package still carries a
		// reference.
		pointCron.setReferenceCode("CA" + DateUtil.format(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss"));
		if(EmptyUtil.isNotEmpty(rcd.getPackageCode())){
		    pointCron.setReferenceCode(rcd.getPackageCode());
		}
	    pointCron.setMemberPointType(MemberPointConstant.Pont_Type_Id.TYPE_SUBSTRACT_ACTIVITY);
		
	    Boolean success = memberShipIntegralService.consumeMemberPoints(pointCron);
		
		if (!Boolean.TRUE.equals(success)) {
			throw new OperationException("OP0004", "扣减用户积分失败");
		}
		
		return true;
	}
	
	/**
	 * 构造参数对象
	 */
	private MemberIntegralCron buildMemberIntegralCron(OpMemberIntegralCompensateRcdVO rcd, MemberVO opMember) {
		MemberIntegralCron memberIntegralCron = new MemberIntegralCron();
		memberIntegralCron.setMemberCode(opMember.getCode());
		memberIntegralCron.setMemberId(opMember.getId());
		List<ReferenceIntegral> referenceIntegrals = new ArrayList<>();
		ReferenceIntegral referenceIntegral = new ReferenceIntegral();
		// Only the two crediting types get a point type. The missed-points type is booked as
		// consumption, the same type that computeMaxCompensateIntegral subtracts, so each such
		// compensation lowers the cap for the next one on that package.
		if (OpMemberIntegralCompensateRcdVO.TYPE_MISSING_ADD_COMPENSATION.equals(rcd.getType())) {
			referenceIntegral.setMemberPointType(MemberPointConstant.Pont_Type_Id.TYPE_ADD_CONSUMPTION);//增加兑换积分
		} else if (OpMemberIntegralCompensateRcdVO.TYPE_CUSTOMER_COMPLAINT.equals(rcd.getType())) {
			referenceIntegral.setMemberPointType(MemberPointConstant.Pont_Type_Id.TYPE_ADD_COMPENSATION);//增加积分补偿
		} else {
			throw new OperationException("OP0004", "非法操作!");
		}
		
		referenceIntegral.setPoints(rcd.getPoint());
		// For a complaint compensation the package code may be empty, since preCheck requires it
		// only for the missed-points type.
		referenceIntegral.setReferenceCode(rcd.getPackageCode());
		referenceIntegrals.add(referenceIntegral);
		memberIntegralCron.setReferenceIntegrals(referenceIntegrals);
		return memberIntegralCron;
	}
	
	/**
	 * 验证输入参数
	 * @param rcd
	 */
	private void preCheck(OpMemberIntegralCompensateRcdVO rcd) {
		//1.输入检查
		if (EmptyUtil.isEmpty(rcd.getMemberCode())) {
			throw new OperationException("OP0004", "会员编号不可为空");//todo 错误代码
		}
		
		if (OpMemberIntegralCompensateRcdVO.TYPE_MISSING_ADD_COMPENSATION.equals(rcd.getType())) {
			if (EmptyUtil.isEmpty(rcd.getPackageCode())) {
				throw new OperationException("OP0004", "包裹号不可为空");//todo 错误代码
			}
		}
		
		if (EmptyUtil.isEmpty(rcd.getPoint())) {
			throw new OperationException("OP0004", "积分不可为空");//todo 错误代码
		}
		
		// Zero is rejected for all three known types: credit types need a point above zero and
		// deductions need one below zero. Any other type skips the sign check.
		if (OpMemberIntegralCompensateRcdVO.TYPE_MISSING_ADD_COMPENSATION.equals(rcd.getType())
				|| OpMemberIntegralCompensateRcdVO.TYPE_CUSTOMER_COMPLAINT.equals(rcd.getType())) {
			//补偿积分
			if (BigDecimal.ZERO.compareTo(rcd.getPoint()) >= 0) {
				throw new OperationException("OP0004", "积分请填写正数");//todo 错误代码
			}
		} else if (OpMemberIntegralCompensateRcdVO.TYPE_ACTIVITY_DEDUCTION.equals(rcd.getType())) {
			//活动扣减
			if (BigDecimal.ZERO.compareTo(rcd.getPoint()) <= 0) {
				throw new OperationException("OP0004", "积分请填写负数");//todo 错误代码
			}
		}
		
	}
	
	/**
	 * 查询积分扣除记录
	 */
	@Override
	public Pagination<OpMemberIntegralCompensateRcdVO> findMemberIntegralCompensate(OpMemberIntegralCompensateCond cond) {
		// The count runs first, and the list query runs only when the total is non-zero.
		Pagination<OpMemberIntegralCompensateRcdVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
		int total = opMemberIntegralCompensateRcdMapper.countMemberIntegralCompensate(cond);
		page.setRecord(total);
		
		if (NumberUtil.isNullOrZero(total)) {
			//0条，不查
			return page;
		}
		
		//总数不为0，才去获取列表
		List<OpMemberIntegralCompensateRcdVO> rcdList = opMemberIntegralCompensateRcdMapper.findMemberIntegralCompensate(cond);
		
		page.setResultList(rcdList);
		return page;
	}
	
	/**
	 * 计算包裹最大可补偿积分,不能超过原始价格
	 */
	@Override
	public BigDecimal computeMaxCompensateIntegral(String packageCode) {
		// Only the first package returned for the code is used.
		List<OpSoPackageVO> list = opSalesOrderInnerService.findSoPackageVOByCodes(Collections.singletonList(packageCode), true);
		if (EmptyUtil.isEmpty(list)) {
			throw new OperationException("OP0004", String.format("包裹号[%s]不存在！", packageCode));
		}
		
		//获取包裹信息
		OpSoPackageVO packageVO = list.get(0);

		OpSalesOrderVO salesOrder = opSalesOrderInnerService.findSalesOrderVOById(packageVO.getSalesOrderId(), false);
		
		//计算包裹的商品总额
		BigDecimal totalPoint = new BigDecimal(0);
		// The cap is the sum of each package line's after-adjustment total plus the whole order's
		// carriage, less what was already credited. For example, lines of 30.00 and 20.00 with
		// carriage 10.00 and 15 already credited give 45.00.
		for (OpSoPackageSkuVO packageSku : packageVO.getOpSoPackageSkuVOList()) {
            totalPoint = totalPoint.add(packageSku.getTotalPriceAfterApt());
		}

		//加运费
		totalPoint = totalPoint.add(salesOrder.getCarriageAmount());

		
		MemberVO opMember = null;
		// The member is looked up by the beast member code first, with the order's member code as
		// fallback; the error message shows only the latter.
		if(EmptyUtil.isNotEmpty(salesOrder.getBeastMemberCode())){
			opMember = getMemberByCode(salesOrder.getBeastMemberCode());
		}
		if(opMember == null && EmptyUtil.isNotEmpty(salesOrder.getMemberCode())){
			opMember = getMemberByCode(salesOrder.getMemberCode());
		}
		if(NullUtil.isNull(opMember)){
			throw new OperationException("OP0004", String.format("会员[%s]不存在", salesOrder.getMemberCode()));
		}
		//减去已经补偿的积分
		BigDecimal existPoint = this.getCompensateIntegral(opMember.getId(), packageCode, MemberPointConstant.Pont_Type_Id.TYPE_ADD_CONSUMPTION);
		
		totalPoint = totalPoint.subtract(existPoint);

		// setScale(2, 4) rounds to two decimals with ROUND_HALF_UP. A result below zero is
		// returned as zero, so a package credited beyond its value allows no further compensation.
		totalPoint = totalPoint.setScale(2, 4);
		
		if (totalPoint.compareTo(BigDecimal.ZERO) < 0) {
			return BigDecimal.ZERO;
		}
		
		return totalPoint;
	}
	
	//获取某用户某包裹已经补偿的积分
	private BigDecimal getCompensateIntegral(Long memberId,String packageCode,Integer pointType){
		// Sums every point entry of the given type that this member holds against the package
		// code. With no entries the result is 0.00.
		BigDecimal total = new BigDecimal(0);
		List<MemberIntegralVO> integralList=memberShipIntegralService.findMemberIntegralsByMemberIdAndReferCode(memberId, packageCode, pointType);
		if(EmptyUtil.isNotEmpty(integralList)){
			for(MemberIntegralVO integral:integralList){
				total=total.add(integral.getPoint());
			}
		}
		total = total.setScale(2, 4);
		return total;
	}
	
	
	private boolean hasExpressTraceInfo(String expressNo) {
	    // An empty express number returns false without a query; otherwise the result is true when
	    // at least one trace row has that number.
	    if (EmptyUtil.isEmpty(expressNo)) return false;
	    
	    OpExpressTraceExample example = new OpExpressTraceExample();
	    example.createCriteria().andExpressNoEqualTo(expressNo);
	    
	    List<OpExpressTrace> list = opExpressTraceMapper.selectByExample(example);

	    return EmptyUtil.isNotEmpty(list);
	}
	
	/**
	 * 查询会员信息
	 */
	private MemberVO getMemberByCode(String memberCode) {
		// Returns whatever the member query service gives, and callers treat null as member not
		// found.
		return memberQueryService.getAllByCode(memberCode);
	}
	
}
