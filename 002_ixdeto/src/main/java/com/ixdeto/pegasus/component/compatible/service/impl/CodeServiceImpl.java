/*
 * Resolves resource codes from ids, picking a data source by the ResourceWithCode value. Member,
 * SKU, product and order codes are read through MyBatis mappers. Channel codes come from the
 * operation facade singleton. getCode does one primary-key lookup per call. getCodes mostly issues
 * one batch query, except for channels, which are looked up one id at a time.
 */
package com.ixdeto.pegasus.component.compatible.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.compatible.ResourceWithCode;
import com.ixdeto.pegasus.component.compatible.service.CodeService;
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
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.merchandise.model.OpChannel;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 通过id取code的service
 */
@Service
public class CodeServiceImpl implements CodeService{

	/**
	 * Mappers are injected by Spring; each serves one resource kind in both getCode and getCodes.
	 */
	@Autowired
	private SkuEntityMapper spvMapper;
	@Autowired
	private ProductEntityMapper productMapper;
	@Autowired
	private MemberEntityMapper memberMapper;
	@Autowired
	private OrderEntityMapper orderMapper;
	
	@Override
	public String getCode(ResourceWithCode resourceWithCode, long id) {
		String code = null;
		if(resourceWithCode == ResourceWithCode.MEMBER){
			//member
			MemberEntity entity = memberMapper.selectByPrimaryKey(id);
			return entity == null ? null : entity.getCode();
		}
		if(resourceWithCode == ResourceWithCode.SKU){
			SkuEntity entity = spvMapper.selectByPrimaryKey(id);
			return entity == null ? null : entity.getCode();
		}
		if(resourceWithCode == ResourceWithCode.PRODUCT){
			ProductEntity entity = productMapper.selectByPrimaryKey(id);
			return entity == null ? null : entity.getCode();
		}
		if(resourceWithCode == ResourceWithCode.ORDER){
			// The order mapper's primary-key select returns the WithBLOBs variant, whereas the
			// batch path below reads plain OrderEntity rows.
			OrderEntityWithBLOBs entity = orderMapper.selectByPrimaryKey(id);
			return entity == null ? null : entity.getCode();
		}
		
		if(resourceWithCode == ResourceWithCode.CHANNEL){
			// The facade is not injected; it is fetched through its static getInstance on every
			// call.
			PegasusOperationServiceFacade operationServiceFacade = PegasusOperationServiceFacade.getInstance();
			OpChannel opChannel = operationServiceFacade.findChannelById(id);
			return opChannel == null ? null : opChannel.getCode();
		}
		if(resourceWithCode == ResourceWithCode.WAREHOUSE){
			
		}
		return code;
	}
	
	@Override
	public List<String> getCodes(ResourceWithCode resourceWithCode, List<Long> ids) {
		// The resourceWithCode values are compared by reference, so the same constants as in
		// getCode pick the branch.
		if(resourceWithCode == ResourceWithCode.MEMBER){
			//member
			MemberEntityExample memberEntityExample = new MemberEntityExample();
			// The batch select uses an id IN criterion, so a null ids list fails before the query
			// runs.
			memberEntityExample.createCriteria().andIdIn(ids);
			List<MemberEntity> entities = memberMapper.selectByExample(memberEntityExample);
			// Only rows actually found contribute, so the result can be shorter than ids and
			// follows the mapper's row order. For example, ids [5, 9] where only 9 exists give a
			// one-element list.
			List<String> codes = Lists.newArrayList();
			if(CollectionUtils.isNotEmpty(entities)){
				for(MemberEntity entity : entities){
					codes.add(entity.getCode());
				}
			}
			return codes;
		}
		if(resourceWithCode == ResourceWithCode.SKU){
			// SKU codes come from a single custom mapper query, so their order and how missing ids
			// are handled depend on that query.
			return spvMapper.getCodebyId(ids);
		}
		if(resourceWithCode == ResourceWithCode.PRODUCT){
			ProductEntityExample example = new ProductEntityExample();
			example.createCriteria().andIdIn(ids);
			List<ProductEntity> entities = productMapper.selectByExample(example);
			// Same collect-found-rows pattern as the member branch; a null or empty select result
			// gives an empty list.
			List<String> codes = Lists.newArrayList();
			if(CollectionUtils.isNotEmpty(entities)){
				for(ProductEntity entity : entities){
					codes.add(entity.getCode());
				}
			}
			return codes;
		}
		if(resourceWithCode == ResourceWithCode.ORDER){
			OrderEntityExample example = new OrderEntityExample();
			example.createCriteria().andIdIn(ids);
			List<OrderEntity> entities = orderMapper.selectByExample(example);
			List<String> codes = Lists.newArrayList();
			if(CollectionUtils.isNotEmpty(entities)){
				for(OrderEntity entity : entities){
					codes.add(entity.getCode());
				}
			}
			return codes;
		}
		
		if(resourceWithCode == ResourceWithCode.CHANNEL){
			List<String> rt = Lists.newArrayList();
			// A null ids list throws here, because the loop iterates it directly.
			for(Long id : ids){
				PegasusOperationServiceFacade operationServiceFacade = PegasusOperationServiceFacade.getInstance();
				OpChannel opChannel = operationServiceFacade.findChannelById(id);
				// A null placeholder keeps the result aligned index for index with ids. For
				// example, [3, 4] where channel 4 is unknown gives [code of 3, null].
				rt.add(opChannel == null ? null : opChannel.getCode());
			}
			return rt;
		}
		if(resourceWithCode == ResourceWithCode.WAREHOUSE){
			
		}
		// A null resourceWithCode matches no branch and ends here with an immutable empty list.
		return Collections.emptyList();
	}

}
