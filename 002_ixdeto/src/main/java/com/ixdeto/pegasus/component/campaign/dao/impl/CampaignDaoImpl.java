/*
 * Implements the formal campaign store through CampaignEntityMapper and its example criteria,
 * converting between Campaign domain objects and CampaignEntity rows. Every lookup and update by
 * code selects only the row whose active flag is 1. create always inserts a fresh active row.
 * Access ways and member levels are stored as comma-framed id lists and split back on read.
 * Section rows loaded with a campaign's detail are converted by CampaignSectionDao.
 */
package com.ixdeto.pegasus.component.campaign.dao.impl;

import com.google.common.base.Joiner;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignState;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.campaign.dao.CampaignDao;
import com.ixdeto.pegasus.component.campaign.dao.CampaignSectionDao;
import com.ixdeto.pegasus.component.campaign.dao.mapper.CampaignEntityMapper;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntityExample;
import com.ixdeto.pegasus.component.campaign.model.CampaignProductEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionEntity;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.util.EnumUtil;
import com.ixdeto.support.util.IdUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CampaignDaoImpl implements CampaignDao {

	@Autowired
	private CampaignEntityMapper mapper;

	@Autowired
	private CampaignSectionDao campaignSectionDao;

	/**
	 * Enums become their integer ids, with null kept as null, and the description goes into title.
	 * Creator name, categories, products, sections and active are not copied.
	 */
	private static CampaignEntity toEntity(Campaign d) {
		CampaignEntity e = new CampaignEntity();
		e.setId(d.getId());
		e.setCode(d.getCode());
		e.setVersion(d.getVersion());
		e.setName(d.getName());
		e.setTitle(d.getDescription());
		e.setDiscountType(d.getDiscountType() == null ? null : d.getDiscountType().getId());
		e.setProductScope(d.getProductScope() == null ? null : d.getProductScope().getId());
		if (d.getAccessWays() != null) {
			// Frames the joined ids with commas so every id, first and last included, sits between
			// two commas. For example, ids 1 and 3 give ",1,3,", and an empty list gives ",,".
			e.setAccessWay("," + Joiner.on(",").join(IdUtil.toIds(d.getAccessWays())) + ",");
		}
		if (d.getMemberLevels() != null) {
			List<Integer> levels = new ArrayList<>();
			for (MemberLevelEnum level : d.getMemberLevels()) {
				// Member levels are stored by their code, whereas access ways are stored by id.
				levels.add(level.getCode());
			}
			e.setMemberLevel("," + Joiner.on(",").join(levels) + ",");
		}
		e.setCumulative(d.isCumulative());
		e.setStartTime(d.getStartTime());
		e.setExpireTime(d.getExpireTime());
		// A campaign with no state is stored as WAIT_FOR_ONLINE, while a missing approval state
		// stays null.
		e.setState(d.getState() == null ? CampaignState.WAIT_FOR_ONLINE.getId() : d.getState().getId());
		e.setApprovalState(d.getApprovalState() == null ? null : d.getApprovalState().getId());
		e.setCrossBorderFlag(d.getCrossBorderFlag());
		e.setIsAdvance(d.getAdvance());
		e.setAdvanceName(d.getAdvanceName());
		e.setAdvanceTitle(d.getAdvanceTitle());
		e.setAdvanceStartTime(d.getAdvanceStartTime());
		e.setAdvanceEndTime(d.getAdvanceEndTime());
		e.setAdvancePriceTitle(d.getAdvancePriceTitle());
		e.setFactorType(d.getFactorType());
		e.setPanicBuyAmount(d.getPanicBuyAmount());
		e.setLimitAmount(d.getLimitAmount());
		e.setOptionFlag(d.getOptionFlag());
		e.setCreatorId(d.getCreatorId());
		e.setCreateTime(d.getCreateTime());
		return e;
	}

	/**
	 * Reverses the comma framing. Blank pieces are skipped, so ",1,3," gives [1, 3], ",," gives an
	 * empty list, and null also gives an empty list. A non-numeric piece throws
	 * NumberFormatException.
	 */
	private static List<Integer> split(String ids) {
		List<Integer> list = new ArrayList<>();
		if (ids != null) {
			for (String s : ids.split(",")) {
				if (StringUtils.isNotBlank(s)) {
					list.add(Integer.valueOf(s));
				}
			}
		}
		return list;
	}

	/**
	 * Returns null for a null row, so lookups that find nothing pass null through. Otherwise it
	 * also copies the creator name, category ids, product bindings and sections.
	 */
	private Campaign toDomain(CampaignEntity e) {
		if (e == null) {
			return null;
		}
		DefaultCampaignImpl d = new DefaultCampaignImpl();
		d.setId(e.getId());
		d.setCode(e.getCode());
		d.setVersion(e.getVersion());
		d.setName(e.getName());
		d.setDescription(e.getTitle());
		d.setDiscountType(EnumUtil.valueOf(e.getDiscountType(), DiscountType.class));
		d.setProductScope(EnumUtil.valueOf(e.getProductScope(), ProductScope.class));
		if (e.getAccessWay() != null) {
			List<AccessWay> ways = new ArrayList<>();
			for (Integer id : split(e.getAccessWay())) {
				ways.add(EnumUtil.valueOf(id, AccessWay.class));
			}
			d.setAccessWays(ways);
		}
		if (e.getMemberLevel() != null) {
			List<MemberLevelEnum> levels = new ArrayList<>();
			for (Integer code : split(e.getMemberLevel())) {
				levels.add(MemberLevelEnum.getEnumByCode(code));
			}
			d.setMemberLevels(levels);
		}
		d.setCumulative(e.getCumulative());
		d.setStartTime(e.getStartTime());
		d.setExpireTime(e.getExpireTime());
		d.setState(EnumUtil.valueOf(e.getState(), CampaignState.class));
		d.setApprovalState(EnumUtil.valueOf(e.getApprovalState(), ApprovalState.class));
		d.setCrossBorderFlag(e.getCrossBorderFlag());
		d.setAdvance(e.getIsAdvance());
		d.setAdvanceName(e.getAdvanceName());
		d.setAdvanceTitle(e.getAdvanceTitle());
		d.setAdvanceStartTime(e.getAdvanceStartTime());
		d.setAdvanceEndTime(e.getAdvanceEndTime());
		d.setAdvancePriceTitle(e.getAdvancePriceTitle());
		d.setFactorType(e.getFactorType());
		d.setPanicBuyAmount(e.getPanicBuyAmount());
		d.setLimitAmount(e.getLimitAmount());
		d.setOptionFlag(e.getOptionFlag());
		d.setCreatorId(e.getCreatorId());
		d.setCreatorName(e.getCreatorName());
		d.setCreateTime(e.getCreateTime());
		// Rows of this store are the formal campaigns, so every result is flagged as not temp.
		d.setTemp(false);
		d.setCategoryIds(e.getCategoryIds());
		d.setCampaignProducts(CampaignProductEntity.convert2DomainList(e.getCampaignProducts()));
		if (e.getCampaignSections() != null) {
			// The sections are copied into a new list first, so entity2Domain works on its own
			// list rather than the row's.
			List<CampaignSection> sections = campaignSectionDao.entity2Domain(new ArrayList<CampaignSectionEntity>(e.getCampaignSections()));
			d.setCampaignSections(sections);
		}
		return d;
	}

	/**
	 * Matches the same code with active equal to 1, so rows switched to 0 by changeActiveByCode
	 * are never found or updated.
	 */
	private static CampaignEntityExample activeByCode(String code) {
		CampaignEntityExample example = new CampaignEntityExample();
		example.createCriteria().andCodeEqualTo(code).andActiveEqualTo(1);
		return example;
	}

	/**
	 * The new campaign as a row, for the overlap checks.
	 */
	private static CampaignEntity toEntity(AddCampaign a) {
		// Sets only the id, code, discount type, scope, campaign times and advance fields.
		// AddCampaign already holds integer ids, so no enum conversion is needed.
		CampaignEntity e = new CampaignEntity();
		e.setId(a.getId());
		e.setCode(a.getCode());
		e.setDiscountType(a.getDiscountType());
		e.setProductScope(a.getProductScope());
		e.setStartTime(a.getStartTime());
		e.setExpireTime(a.getExpireTime());
		e.setIsAdvance(a.getAdvance());
		e.setAdvanceStartTime(a.getAdvanceStartTime());
		e.setAdvanceEndTime(a.getAdvanceEndTime());
		return e;
	}

	/**
	 * Always inserts a new row with a new id, even for a campaign that carries one (the approved
	 * temp copy becomes the next version).
	 */
	@Override
	public Campaign create(Campaign campaign) {
		CampaignEntity e = toEntity(campaign);
		// Clearing the id leaves the key to the insert, whatever id the domain campaign carried.
		e.setId(null);
		// New rows start active, which is the flag that getCampaignByCode and the state updates
		// select on.
		e.setActive(1);
		if (e.getCreateTime() == null) {
			// An existing create time is kept, and the current time is stamped only when it is
			// missing.
			e.setCreateTime(new Date());
		}
		mapper.insertSelective(e);
		// Built from the same entity, so it carries a new id only if the insert sets it on that
		// entity. It has no sections or product bindings.
		return toDomain(e);
	}

	@Override
	public Campaign getCampaignByCode(String code) {
		List<CampaignEntity> list = mapper.selectByExample(activeByCode(code));
		// Null when the code has no active row. Otherwise it is the first row returned, without
		// detail parts.
		return list.isEmpty() ? null : toDomain(list.get(0));
	}

	@Override
	public Campaign getCampaignDetailById(Long id) {
		return toDomain(mapper.getCampaignDetailById(id));
	}

	@Override
	public Boolean changeCampaignApprovalState(String code, ApprovalState state) {
		CampaignEntity e = new CampaignEntity();
		// Only approval state is set, so the selective update changes that single column of the
		// active row. A null state throws before any update runs, and the result is true when at
		// least one row changed.
		e.setApprovalState(state.getId());
		return mapper.updateByExampleSelective(e, activeByCode(code)) > 0;
	}

	@Override
	public Boolean changeCampaignState(String code, CampaignState state) {
		CampaignEntity e = new CampaignEntity();
		// Follows the same selective pattern, writing only the state column of the active row.
		e.setState(state.getId());
		return mapper.updateByExampleSelective(e, activeByCode(code)) > 0;
	}

	@Override
	public Boolean changeActiveByCode(String code) {
		CampaignEntity e = new CampaignEntity();
		// After this, getCampaignByCode finds nothing for the code until a new active row is
		// created.
		e.setActive(0);
		return mapper.updateByExampleSelective(e, activeByCode(code)) > 0;
	}

	@Override
	public Integer getMaxVersionByCode(String code) {
		Integer version = mapper.getMaxVersionByCode(code);
		// A code with no rows gives 0 instead of null, so callers can add to it without a null
		// check.
		return version == null ? 0 : version;
	}

	@Override
	public List<Map<String, Object>> getMutexCampaignIds(AddCampaign campaign) {
		return mapper.getMutexCampaignIds(toEntity(campaign));
	}

	@Override
	public List<Map<String, Object>> getMutexAdvanceCampaign(AddCampaign campaign) {
		return mapper.getMutexAdvanceCampaign(toEntity(campaign));
	}

	@Override
	public Boolean checkDiscountIsIllegal(Integer checkType, Integer scope, String skuCode, AddCampaign campaign) {
		Integer count = mapper.checkDiscountIsIllegal(checkType, scope, skuCode, toEntity(campaign));
		// A null count counts as legal, as does zero. Any positive count means the SKU is already
		// priced or discounted by an overlapping campaign.
		return count != null && count > 0;
	}
}
