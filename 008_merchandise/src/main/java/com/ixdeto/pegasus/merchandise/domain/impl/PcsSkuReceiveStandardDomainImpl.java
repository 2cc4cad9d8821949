/*
 * Keeps receive standards per SKU and the shared rules bound to SKUs, all through one mapper. A
 * standard is written by first trying an update by SKU code and inserting when nothing matched,
 * after which its rule bindings may be rebuilt. A rule's bindings are deleted before the rule
 * itself. Multi-row writes run in a transaction, so a runtime failure rolls back the whole change.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuReceiveStandardCond;
import com.ixdeto.pegasus.merchandise.dao.PcsSkuReceiveStandardMapper;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuReceiveStandardDomain;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardRuleVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardVO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("pcsSkuReceiveStandardDomain")
public class PcsSkuReceiveStandardDomainImpl implements PcsSkuReceiveStandardDomain {

	@Autowired
	private PcsSkuReceiveStandardMapper pcsSkuReceiveStandardMapper;

	@Override
	public List<PcsSkuReceiveStandardVO> listSkuByCond(PcsSkuReceiveStandardCond cond) {
		return pcsSkuReceiveStandardMapper.selectStandardsByCond(cond);
	}

	@Override
	public PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode) {
		// Delegates with lazy set to false, so the rules are loaded as well.
		return findPcsSkuReceiveStandardBySkuCode(skuCode, false);
	}

	@Override
	public PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode, boolean lazy) {
		PcsSkuReceiveStandardVO standard = pcsSkuReceiveStandardMapper.selectStandardBySkuCode(skuCode);
		// Rules are fetched only for a standard that was found. A missing standard returns null
		// with no second query.
		if (standard != null && !lazy) {
			standard.setRules(pcsSkuReceiveStandardMapper.selectRulesBySkuCode(skuCode));
		}
		return standard;
	}

	/**
	 * Keyed by SKU code: the SKU's standard is updated when it has one, else created. A non-null
	 * ruleIds replaces the rules bound to the SKU; null leaves them.
	 */
	@Override
	@Transactional
	public boolean createOrEditSkuReceiveStandard(PcsSkuReceiveStandardVO standard) {
		// Zero rows updated means the SKU has no standard yet. Example: the first save of SKU A
		// updates 0 rows and inserts 1, and a second save updates 1 row.
		int rows = pcsSkuReceiveStandardMapper.updateStandardBySkuCode(standard);
		if (rows == 0) {
			rows = pcsSkuReceiveStandardMapper.insertStandard(standard);
		}
		// Bindings are deleted and re-inserted as a whole set. An empty ruleIds list removes every
		// binding and inserts none.
		if (standard.getRuleIds() != null) {
			pcsSkuReceiveStandardMapper.deleteRuleBindings(standard.getSkuCode());
			if (!standard.getRuleIds().isEmpty()) {
				pcsSkuReceiveStandardMapper.insertRuleBindings(standard.getSkuCode(), standard.getRuleIds());
			}
		}
		// The result reflects only the standard row, not the bindings, and is false if the update
		// touched more than one row.
		return rows == 1;
	}

	@Override
	@Transactional
	public boolean saveReceiveStandardBySkuCode(List<PcsSkuReceiveStandardVO> standards) {
		// A null or empty list returns false without writing anything.
		boolean saved = CollectionUtils.isNotEmpty(standards);
		if (saved) {
			for (PcsSkuReceiveStandardVO standard : standards) {
				// The &= operator always evaluates its right side, so every remaining standard is
				// still saved after one fails. The result is true only if all of them succeeded.
				saved &= createOrEditSkuReceiveStandard(standard);
			}
		}
		return saved;
	}

	@Override
	public List<PcsSkuReceiveStandardRuleVO> findAllReceiveStandardRule() {
		return pcsSkuReceiveStandardMapper.selectAllRules();
	}

	@Override
	public List<PcsSkuReceiveStandardRuleVO> findSkuReceiveStandardRule(String skuCode) {
		return pcsSkuReceiveStandardMapper.selectRulesBySkuCode(skuCode);
	}

	@Override
	public PcsSkuReceiveStandardRuleVO findReceiveStandardRuleVOById(Long id) {
		return pcsSkuReceiveStandardMapper.selectRuleById(id);
	}

	@Override
	public boolean createReceiveStandardRule(PcsSkuReceiveStandardRuleVO rule) {
		// True only when exactly one rule row was inserted.
		return pcsSkuReceiveStandardMapper.insertRule(rule) == 1;
	}

	@Override
	public boolean updateReceiveStandardRule(PcsSkuReceiveStandardRuleVO rule) {
		// True only when exactly one rule row was updated.
		return pcsSkuReceiveStandardMapper.updateRule(rule) == 1;
	}

	/**
	 * The rule is unbound from every SKU before it is deleted.
	 */
	@Override
	@Transactional
	public boolean deleteReceiveStandardRule(Long id) {
		// Removing the bindings first leaves no SKU bound to a missing rule. The result reports
		// only the rule delete.
		pcsSkuReceiveStandardMapper.deleteRuleBindingsOfRule(id);
		return pcsSkuReceiveStandardMapper.deleteRule(id) == 1;
	}
}
