/*
 * Finds the SPVs that hold a SKU code by taking the matching SPV rows from the mapper and
 * rebuilding each one through the SPV service, so each result carries its SKU ids and codes.
 */
package com.ixdeto.pegasus.component.product.dao.impl;

import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.dao.SpvDao;
import com.ixdeto.pegasus.component.product.dao.mapper.SpvEntityMapper;
import com.ixdeto.pegasus.component.product.service.SpvService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SpvDaoImpl implements SpvDao {

	@Autowired
	private SpvEntityMapper mapper;

	@Autowired
	private SpvService spvService;

	@Override
	public List<Spv> findBySkuCode(String skuCode) {
		// Only each row's id is used, and each id is loaded again through SpvService.getById. The
		// output keeps the mapper's row order.
		return mapper.selectBySkuCode(skuCode).stream().map(e -> spvService.getById(e.getId())).collect(Collectors.toList());
	}
}
