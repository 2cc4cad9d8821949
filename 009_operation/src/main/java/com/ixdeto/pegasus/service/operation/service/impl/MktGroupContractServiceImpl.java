/*
 * Creates, updates, deletes and searches group contracts, converting between MktGroupContractVO
 * and the MyBatis model with BeanUtil and building queries with MktGroupContractExample criteria.
 * Creation takes two writes: an insert with an empty code to obtain the id, then an update that
 * stores a code generated from that id.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.utils.SQLUtils;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.service.operation.cond.MktGroupContractCond;
import com.ixdeto.pegasus.service.operation.dao.MktGroupContractMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.MktGroupContract;
import com.ixdeto.pegasus.service.operation.model.MktGroupContractExample;
import com.ixdeto.pegasus.service.operation.service.MktGroupContractService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupContractVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MktGroupContractServiceImpl implements MktGroupContractService {

	@Autowired
	private MktGroupContractMapper mktGroupContractMapper;
	
	@Override
	public boolean create(MktGroupContractVO vo) {
		// Every newly created contract gets group level 1.
		vo.setGroupLevel(1);
		MktGroupContract contract = (MktGroupContract) BeanUtil.buildFrom(vo,MktGroupContract.class);
		// Account type 0 clears the discount type before insert.
		if(contract.getAccountType().intValue()==0){//协议类型为日结，无返款类型
			contract.setDiscountType(null);
		}
		// The real code depends on the id, which does not exist yet, so an empty code is inserted
		// first.
		contract.setCode("");
		mktGroupContractMapper.insert(contract);
		// An id of 0 after insert means no key was written back, and the method stops with OP1003.
		if(contract.getId()==0){
			throw new OperationException("OP1003","新增合同出错！");
		}
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id", contract.getId());
		// The VO's id is set before code generation, so the caller sees the new id even if the
		// update then affects no rows.
		vo.setId(contract.getId());
		// The code comes from the "MKT_CONTRACT_CODE" template with the new id as its parameter.
		// The method returns true only if the follow-up update changed a row.
		contract.setCode(CodeGenerator.getInstance().generate("MKT_CONTRACT_CODE", params));
		return mktGroupContractMapper.updateByPrimaryKeySelective(contract)!=0;
	}

	@Override
	public boolean update(MktGroupContractVO vo) {
		// This is a selective update, so fields left null in the VO keep their stored values; it
		// returns false when no row has that id.
		return mktGroupContractMapper.updateByPrimaryKeySelective((MktGroupContract) BeanUtil.buildFrom(vo,MktGroupContract.class))!=0;
	}

	@Override
	public boolean deleteById(Long id) {
		return mktGroupContractMapper.deleteByPrimaryKey(id)!=0;
	}

	@Override
	public MktGroupContractVO findById(Long id) {
		return BeanUtil.buildFrom(mktGroupContractMapper.selectByPrimaryKey(id),MktGroupContractVO.class);
	}

	@Override
	public List<MktGroupContractVO> findByCond(MktGroupContractCond cond) {
		MktGroupContractExample example = new MktGroupContractExample();
		MktGroupContractExample.Criteria criteria = example.createCriteria();
		// A null status becomes -1, so the status filter applies only to values of 0 or more.
		Integer contractStatus = NumberUtil.avoidNull(cond.getContractStatus(), -1);
		if(contractStatus>-1){
		    criteria.andContractStatusEqualTo(contractStatus);
		}
		String code = cond.getCode();
		if(StringUtils.isNotBlank(code)){
			criteria.andCodeLike(SQLUtils.allLike(code));
		}
		String groupName = cond.getGroupName();
		if(StringUtils.isNotBlank(groupName)){
			criteria.andGroupNameLike(SQLUtils.allLike(groupName));
		}
		String groupNameCn = cond.getGroupNameCn();
		if(StringUtils.isNotBlank(groupNameCn)){
			criteria.andGroupNameCnLike(SQLUtils.allLike(groupNameCn));
		}
		// The two date bounds select contracts lying within the window: starting on or after
		// availableDate and ending on or before expiredDate.
		Date availableDate = cond.getAvailableDate();
		if(availableDate!=null) {
			criteria.andAvailableDateGreaterThanOrEqualTo(availableDate);
		}
		Date expiredDate = cond.getExpiredDate();
		if(expiredDate!=null) {
			criteria.andExpiredDateLessThanOrEqualTo(expiredDate);
		}
		Integer accountType=cond.getAccountType();
		if(accountType!=null) {
			criteria.andAccountTypeEqualTo(accountType);
		}
		// Sorts by ID. When no valid direction is given, "ID " falls back to the database's
		// default ascending order.
		example.setOrderByClause("ID "+sortDirection(cond.getCriteriaStr()));
		return BeanUtil.buildListFrom(mktGroupContractMapper.selectByExample(example), MktGroupContractVO.class);
	}

	/**
	 * Only "ASC" or "DESC" (any case, trimmed) pass through, and anything else becomes "", so only
	 * these two words can reach the ORDER BY clause. For example, " desc " gives "desc" and "name"
	 * gives "".
	 */
	private static String sortDirection(String criteriaStr) {
		String direction = StringUtils.trimToEmpty(criteriaStr);
		if ("ASC".equalsIgnoreCase(direction) || "DESC".equalsIgnoreCase(direction)) {
			return direction;
		}
		return "";
	}

	/**
	 * Builds three OR branches that match code, group name or Chinese group name. Each branch
	 * separately requires status 1 and a validity period covering now, because Example criteria do
	 * not carry conditions across OR branches.
	 */
	@Override
	public List<MktGroupContractVO> findByCodeName(String code) {
		MktGroupContractExample example = new MktGroupContractExample();
		MktGroupContractExample.Criteria criteria = example.or();
		criteria.andCodeLike(SQLUtils.allLike(code));
		MktGroupContractExample.Criteria or1 = example.or().andGroupNameLike(SQLUtils.allLike(code));
		MktGroupContractExample.Criteria or2 = example.or().andGroupNameCnLike(SQLUtils.allLike(code));
		criteria.andAvailableDateLessThanOrEqualTo(DateUtil.getNow());
		criteria.andExpiredDateGreaterThanOrEqualTo(DateUtil.getNow());
		criteria.andContractStatusEqualTo(1);
		or1.andAvailableDateLessThanOrEqualTo(DateUtil.getNow());
		or1.andExpiredDateGreaterThanOrEqualTo(DateUtil.getNow());
		or1.andContractStatusEqualTo(1);
		or2.andAvailableDateLessThanOrEqualTo(DateUtil.getNow());
		or2.andExpiredDateGreaterThanOrEqualTo(DateUtil.getNow());
		or2.andContractStatusEqualTo(1);
		return BeanUtil.buildListFrom(mktGroupContractMapper.selectByExample(example), MktGroupContractVO.class);
	}
	
	/**
	 * Runs the same three-way match as findByCodeName but without the status and date conditions,
	 * so expired and inactive contracts are included.
	 */
	@Override
	public List<MktGroupContractVO> findAllByCodeName(String code) {
	    MktGroupContractExample example = new MktGroupContractExample();
	    example.or().andCodeLike(SQLUtils.allLike(code));
	    example.or().andGroupNameLike(SQLUtils.allLike(code));
        example.or().andGroupNameCnLike(SQLUtils.allLike(code));
	    return BeanUtil.buildListFrom(mktGroupContractMapper.selectByExample(example), MktGroupContractVO.class);
	}

}
