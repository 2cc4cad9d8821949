/*
 * Resolves the legacy code string of a resource from its numeric id, dispatching on the
 * ResourceWithCode type to one of four mapper-backed tables or to the operation service facade for
 * channels. getCode looks up one row by primary key. getCodes replaces the interface's default
 * one-at-a-time loop with a single id-in query per table type, while channels are still fetched
 * one by one. Unsupported types yield null or an empty list rather than an error.
 */
package com.ixdeto.pegasus.component.compatible.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.compatible.CodeService;
import com.ixdeto.pegasus.component.compatible.ResourceWithCode;
import com.ixdeto.pegasus.component.member.dao.MemberEntityMapper;
import com.ixdeto.pegasus.component.member.model.MemberEntity;
import com.ixdeto.pegasus.component.member.model.MemberEntityExample;
import com.ixdeto.pegasus.component.order.dao.mapper.OrderEntityMapper;
import com.ixdeto.pegasus.component.order.model.OrderEntity;
import com.ixdeto.pegasus.component.order.model.OrderEntityExample;
import com.ixdeto.pegasus.component.order.model.OrderEntityWithBLOBs;
import com.ixdeto.pegasus.component.product.dao.mapper.ProductEntityMapper;
import com.ixdeto.pegasus.component.product.dao.mapper.SkuEntityMapper;
import com.ixdeto.pegasus.component.product.model.ProductEntity;
import com.ixdeto.pegasus.component.product.model.ProductEntityExample;
import com.ixdeto.pegasus.component.product.model.SkuEntity;
import com.ixdeto.pegasus.component.product.model.SkuEntityExample;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.model.OpChannel;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CodeServiceImpl implements CodeService {
	
	/**
	 * Despite its name, this mapper reads SkuEntity rows and serves the SPV resource type.
	 */
	@Autowired
	private SkuEntityMapper spvMapper;
	
	@Autowired
	private ProductEntityMapper productMapper;
	
	@Autowired
	private MemberEntityMapper memberMapper;
	
	@Autowired
	private OrderEntityMapper orderMapper;

	/**
	 * Each branch returns on its first match, so the checks are exclusive. A missing row and an
	 * unhandled type both give null, so callers cannot tell the two apart.
	 */
	@Override
	public String getCode(ResourceWithCode resourceWithCode, long id) {
		
		if(resourceWithCode == ResourceWithCode.MEMBER) {
			MemberEntity entity = memberMapper.selectByPrimaryKey(id);
			return entity == null ? null : entity.getCode();
		}
		if(resourceWithCode ==  ResourceWithCode.SPV) {
			SkuEntity entity = spvMapper.selectByPrimaryKey(id);
			return entity == null ? null : entity.getCode();
		}
		if(resourceWithCode ==  ResourceWithCode.PRODUCT) {
			ProductEntity entity = productMapper.selectByPrimaryKey(id);
			return entity == null ? null : entity.getCode();
		}
		if(resourceWithCode == ResourceWithCode.ORDER) {
			// The order mapper's key lookup returns the BLOB-carrying variant, while getCodes
			// reads plain OrderEntity rows; both expose getCode.
			OrderEntityWithBLOBs entity = orderMapper.selectByPrimaryKey(id);
			return entity == null ? null : entity.getCode();
		}
		if(resourceWithCode == ResourceWithCode.CHANNEL) {
			// The facade is obtained through its static getInstance rather than injected like the
			// mappers.
			PegasusOperationServiceFacade operationServiceFacade =  PegasusOperationServiceFacade.getInstance();
			OpChannel opChannel = operationServiceFacade.findChannelById(id);
			return opChannel == null ? null : opChannel.getCode();
		}
		if(resourceWithCode == ResourceWithCode.WAREHOUSE) {
			// 仓库暂不支持，返回null
		}
		return null;
	}

	/**
	 * For the four table types the result comes from one query. Codes therefore follow the row
	 * order the mapper returns, and ids with no row leave no entry: for example, ids [5, 9] where
	 * only 9 exists give a one-element list.
	 */
	@Override
	public List<String> getCodes(ResourceWithCode resourceWithCode, List<Long> ids) {
		
		if(resourceWithCode == ResourceWithCode.MEMBER) {
			MemberEntityExample example = new MemberEntityExample();
			example.createCriteria().andIdIn(ids);
			List<MemberEntity> entities = memberMapper.selectByExample(example);
			return entities.stream().map(MemberEntity::getCode).collect(Collectors.toList());
		}
		if(resourceWithCode ==  ResourceWithCode.SPV) {
			SkuEntityExample example = new SkuEntityExample();
			example.createCriteria().andIdIn(ids);
			List<SkuEntity> entities = spvMapper.selectByExample(example);
			return entities.stream().map(SkuEntity::getCode).collect(Collectors.toList());
		}
		if(resourceWithCode ==  ResourceWithCode.PRODUCT) {
			ProductEntityExample example = new ProductEntityExample();
			example.createCriteria().andIdIn(ids);
			List<ProductEntity> entities = productMapper.selectByExample(example);
			return entities.stream().map(ProductEntity::getCode).collect(Collectors.toList());
		}
		if(resourceWithCode == ResourceWithCode.ORDER) {
			OrderEntityExample example = new OrderEntityExample();
			example.createCriteria().andIdIn(ids);
			List<OrderEntity> entities = orderMapper.selectByExample(example);
			return entities.stream().map(OrderEntity::getCode).collect(Collectors.toList());
		}
		if(resourceWithCode == ResourceWithCode.CHANNEL) {
			// Channels keep one entry per requested id in input order, with null where no channel
			// is found, so this list lines up position by position with ids.
			List<String> rt = Lists.newArrayList();
			for(Long id : ids) {
				PegasusOperationServiceFacade operationServiceFacade =  PegasusOperationServiceFacade.getInstance();
				OpChannel opChannel = operationServiceFacade.findChannelById(id);
				rt.add(opChannel == null ? null : opChannel.getCode());
			}
			return rt;
		}
		if(resourceWithCode == ResourceWithCode.WAREHOUSE) {
			// 仓库暂不支持，返回空列表
		}
		// Types matched by no branch, including WAREHOUSE, end here with an immutable empty list.
		return Collections.emptyList();
	}

}
