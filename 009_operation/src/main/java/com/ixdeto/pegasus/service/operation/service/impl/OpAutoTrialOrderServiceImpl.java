/*
 * Maintains auto trial order configurations through mappers for one configuration table and two
 * child tables, forced SKU codes and forced districts, both linked by orderConfigId.
 * saveAutoOrderConfiguration inserts or updates a configuration in one transaction, then deletes
 * and rewrites its child rows under the same id. getOpAutoOrderConfigurationVOById reads a
 * configuration back and, on request, its child rows as VOs. The remaining methods pass their
 * queries straight to a mapper and return its result.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.service.operation.dao.OpAutoOrderConfigurationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpForceOrderDistrictMapper;
import com.ixdeto.pegasus.service.operation.dao.OpForceOrderSkuMapper;
import com.ixdeto.pegasus.service.operation.model.OpAutoOrderConfiguration;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderDistrict;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderDistrictExample;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderSku;
import com.ixdeto.pegasus.service.operation.model.OpForceOrderSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpAutoTrialOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpAutoOrderConfigurationVO;
import com.ixdeto.pegasus.service.operation.vo.OpChannelSoVO;
import com.ixdeto.pegasus.service.operation.vo.OpForceOrderDistrictVO;
import com.ixdeto.pegasus.service.operation.vo.OpForceOrderSkuVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opAutoTrialOrderService")
public class OpAutoTrialOrderServiceImpl implements OpAutoTrialOrderService {
    public static String AUTO_TRIAL_ORDER = "AUTO_TRIAL";
    @Autowired
    private OpForceOrderSkuMapper  opForceOrderSkuMapper;
    
    @Autowired
    private OpAutoOrderConfigurationMapper opAutoOrderConfigurationMapper;
    
    @Autowired
    private OpForceOrderDistrictMapper  opForceOrderDistrictMapper;
    
    @Override
    public List<OpForceOrderSku> findOpForceOrderSku(Long configId) {
        // With a null configId no criteria are added, so the empty example selects every SKU row
        // of every configuration.
        OpForceOrderSkuExample example = new OpForceOrderSkuExample();
        if(configId != null) {
            example.createCriteria().andOrderConfigIdEqualTo(configId);
        }
        return opForceOrderSkuMapper.selectByExample(example);
    }

    @Override
    @Transactional
    public boolean batchInsertOpForceOrderSku(List<OpForceOrderSku> opForceOrderSkuList) {
        // True when the mapper reports at least one inserted row.
        return opForceOrderSkuMapper.batchInsertOpForceOrderSku(opForceOrderSkuList) > 0;
    }

    @Override
    @Transactional
    public boolean deleteOpForceOrderSku() {
        // An empty example has no criteria, so every forced SKU row is removed for all
        // configurations; the result is true for any non-negative count, including zero rows
        // deleted.
        OpForceOrderSkuExample example = new OpForceOrderSkuExample();
        return opForceOrderSkuMapper.deleteByExample(example) >= 0;
    }

	/**
	 * Builds a full record from the VO, then updates by id when the VO carries one and inserts
	 * otherwise; the transaction covers the configuration row and all child deletes and inserts.
	 */
	@Override
	@Transactional
	public boolean saveAutoOrderConfiguration(OpAutoOrderConfigurationVO opAutoOrderConfigurationVO) {
		OpAutoOrderConfiguration record= new OpAutoOrderConfiguration();
		/**是否启用*/
		record.setRuleName(opAutoOrderConfigurationVO.getRuleName());
		record.setIsAuto(opAutoOrderConfigurationVO.getIsAuto());
		//是否-销售单订单金额
		if(EmptyUtil.isNotEmpty(opAutoOrderConfigurationVO.getSalesOrderMoney())) {
			record.setSalesOrderMoney(opAutoOrderConfigurationVO.getSalesOrderMoney());
		}
		//是否-非实付为0
		if(EmptyUtil.isNotEmpty(opAutoOrderConfigurationVO.getCommodityPayment())) {
			record.setCommodityPayment(opAutoOrderConfigurationVO.getCommodityPayment());
		}
		//是否跨境
		if(EmptyUtil.isNotEmpty(opAutoOrderConfigurationVO.getCrossBorderFlag())) {
			record.setCrossBorderFlag(opAutoOrderConfigurationVO.getCrossBorderFlag());
		}
		//是否大家电
		record.setBigHome(opAutoOrderConfigurationVO.getBigHome());
		//承运商
		record.setOrderExpressType(opAutoOrderConfigurationVO.getOrderExpressType());
		//订单备注
		record.setOrderRemark(opAutoOrderConfigurationVO.getOrderRemark());
		//内部备注
		record.setInnerRemark(opAutoOrderConfigurationVO.getInnerRemark());
		//限时达
		record.setLimitDeliveryTimeDesc(opAutoOrderConfigurationVO.getLimitDeliveryTimeDesc());
		//销售单类型
		record.setSalesOrderType(opAutoOrderConfigurationVO.getSalesOrderTypes().substring(0,opAutoOrderConfigurationVO.getSalesOrderTypes().length()-1));
		//渠道
		record.setChannelCode(opAutoOrderConfigurationVO.getChannelCodes().substring(0, opAutoOrderConfigurationVO.getChannelCodes().length()-1));
		// These multi-value strings all lose their last character before storage, for example
		// "A,B," is stored as "A,B", so callers must send each of them with one trailing character
		// to drop.
		record.setSalesOrderTypeName(opAutoOrderConfigurationVO.getSalesOrderTypeName().substring(0,opAutoOrderConfigurationVO.getSalesOrderTypeName().length()-1));
		record.setChannelCodeName(opAutoOrderConfigurationVO.getChannelCodeName().substring(0, opAutoOrderConfigurationVO.getChannelCodeName().length()-1));
		//承运商
		if(EmptyUtil.isNotEmpty(opAutoOrderConfigurationVO.getPackageExpressTypes())) {
			// Package express types are trimmed the same way but only when present; otherwise the
			// column is left unset.
			record.setPackageExpressType(opAutoOrderConfigurationVO.getPackageExpressTypes().substring(0, opAutoOrderConfigurationVO.getPackageExpressTypes().length()-1));
		}
		
		//订单配置:默认运营配置
		record.setConfigurationType(1);
		// success tracks only the configuration row write; the child deletes and inserts below do
		// not change it.
		Boolean success=false;
		// oldId becomes the configuration id used for child rows in both branches: the given id on
		// update, the generated id after insert.
		Long oldId=opAutoOrderConfigurationVO.getId();
		if(NullUtil.isNotNull(oldId)){
			record.setId(opAutoOrderConfigurationVO.getId());
			// The stored create time is read and copied back so that the full-row
			// updateByPrimaryKey keeps it instead of writing the null left in the new record.
			OpAutoOrderConfiguration existing = opAutoOrderConfigurationMapper.selectByPrimaryKey(oldId);
			if(existing != null){
				record.setCreateTime(existing.getCreateTime());
			}
			success = opAutoOrderConfigurationMapper.updateByPrimaryKey(record)>0;
		}else{
			record.setCreateTime(DateUtil.getNow());
            success = opAutoOrderConfigurationMapper.insert(record)>0;
            // The child rows below take this id, so they depend on the insert mapping filling the
            // generated key into the record.
            oldId=record.getId();
		}
		if(success){
			//删除特殊条件商品
			if(NullUtil.isNotNull(opAutoOrderConfigurationVO.getId())){
				OpForceOrderSkuExample example = new OpForceOrderSkuExample();
				example.createCriteria().andOrderConfigIdEqualTo(oldId);
				// result可能为0，只要不发生异常就不影响流程
				opForceOrderSkuMapper.deleteByExample(example);
			}
			//删除特殊条件区域
			if(NullUtil.isNotNull(opAutoOrderConfigurationVO.getId())){
				OpForceOrderDistrictExample example = new OpForceOrderDistrictExample();
				example.createCriteria().andOrderConfigIdEqualTo(oldId);
				// result可能为0，只要不发生异常就不影响流程
				opForceOrderDistrictMapper.deleteByExample(example);
			}
			// The SKU list is rebuilt from forceSkuCodeList, one row per code; when the list is
			// empty, an updated configuration is left with no SKU rows at all.
			if(CollectionUtils.isNotEmpty(opAutoOrderConfigurationVO.getForceSkuCodeList())) {
				List<OpForceOrderSku> opForceOrderSkuList = new ArrayList<OpForceOrderSku>();
				for(String skuCode : opAutoOrderConfigurationVO.getForceSkuCodeList()) {
					OpForceOrderSku sku = new OpForceOrderSku();
					sku.setOrderConfigId(oldId);
					sku.setSkuCode(skuCode);
					opForceOrderSkuList.add(sku);
				}
				opForceOrderSkuMapper.batchInsertOpForceOrderSku(opForceOrderSkuList);
			}
			// Districts follow the same delete-then-insert rule, one row per district id.
			if(CollectionUtils.isNotEmpty(opAutoOrderConfigurationVO.getDistrictIdList())) {
				List<OpForceOrderDistrict> opForceOrderDistrictList = new ArrayList<OpForceOrderDistrict>();
				for(Integer districtId : opAutoOrderConfigurationVO.getDistrictIdList()) {
					OpForceOrderDistrict district = new OpForceOrderDistrict();
					district.setOrderConfigId(oldId);
					district.setDistrictId(districtId);
					opForceOrderDistrictList.add(district);
				}
				opForceOrderDistrictMapper.batchInsertOpForceOrderDistrict(opForceOrderDistrictList);
			}
		}
		return success;
	}

	@Override
	public OpAutoOrderConfiguration findOpAutoOrderConfiguration(Long id) {
		
		return opAutoOrderConfigurationMapper.selectByPrimaryKey(id);
	}

	@Override
	public OpChannelSoVO findOpChannelSoVOByCode(String code) {
		return opForceOrderSkuMapper.findOpChannelSoVOByCode(code);
	}
	@Override
	public WhWmsExpressInfoVO findwhWmsExpressInfoById(String id) {
		return opForceOrderSkuMapper.findwhWmsExpressInfoById(id);
	}
	
	@Override
	public WhWmsExpressInfoVO findwhWmsExpressInfoByName(String name) {
		return opForceOrderSkuMapper.findwhWmsExpressInfoByName(name);
	}
	
	@Override
	public OpAutoOrderConfiguration selectAutoTrialOrder(Long id) {
		return opAutoOrderConfigurationMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<OpAutoOrderConfiguration> selectAutoTrialOrderList() {
		return opAutoOrderConfigurationMapper.selectAutoTrialOrderList();
	}
	@Override
	public List<String> selectOpForceOrderSku() {
		return opForceOrderSkuMapper.selectOpForceOrderSku();
	}

	@Override
	public OpAutoOrderConfigurationVO getOpAutoOrderConfigurationVOById(Long id, Boolean cascade) {
		// A null or zero id returns null without any query.
		if(id==null||id==0) {
			return null;
		}
		OpAutoOrderConfiguration entity = opAutoOrderConfigurationMapper.selectByPrimaryKey(id);
		OpAutoOrderConfigurationVO vo = (OpAutoOrderConfigurationVO) BeanUtil.buildFrom(entity, OpAutoOrderConfigurationVO.class);
		// When cascade is true, the SKU and district VOs for the same id are attached to the
		// returned VO.
		if(cascade) {
			List<OpForceOrderSkuVO> skuList = opForceOrderSkuMapper.findSkuVOByConfigId(id);
			List<OpForceOrderDistrictVO> districtList=opForceOrderDistrictMapper.findDistrictVOByConfigId(id);
			vo.setForceSkuVOList(skuList);
			vo.setDistrictVOList(districtList);
		}
		return vo;
	}
	
	@Override
	public List<OpForceOrderDistrictVO> findDistrictVOListByConfigId(Long configId) {
		return opForceOrderDistrictMapper.findDistrictVOByConfigId(configId);
	}
}
