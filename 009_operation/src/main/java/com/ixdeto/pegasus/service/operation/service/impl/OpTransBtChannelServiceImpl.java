/*
 * Manages transfer orders that move stock between two sales channels, each stored as a header row
 * with SKU line rows. create inserts the header, then its lines under the new id, then writes a
 * generated code, and approves at once when the order is marked self. approve drives the status: 0
 * rejects; 1 builds a warehouse allot record from the lines and both channels' sales warehouses,
 * storing the returned allot code as processing; 2 finishes. synTransChn polls processing orders
 * and finishes those whose allot record is finished. Reads copy model properties into VOs.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.common.utils.SQLUtils;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.cond.OpTransBtChannelCond;
import com.ixdeto.pegasus.service.operation.dao.OpTransBtChannelMapper;
import com.ixdeto.pegasus.service.operation.dao.OpTransBtChnSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChannel;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChannelExample;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;
import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChannelService;
import com.ixdeto.pegasus.service.operation.service.OpTransBtChnSkuService;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChannelVO;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChnSkuVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opTransBtChannelService")
public class OpTransBtChannelServiceImpl implements OpTransBtChannelService {
	
	@Autowired
	private OpTransBtChannelMapper opTransBtChannelMapper;
	@Autowired
	private OpTransBtChnSkuMapper opTransBtChnSkuMapper;
	@Autowired
	private OpTransBtChnSkuService opTransBtChnSkuService;
	@Autowired
	private McOpChannelService opChannelService;
	@Autowired
	private SWhAllotService sWhAllotService;

	/**
	 * 创建 单号
	 */
	@Override
	public boolean create(OpTransBtChannelVO vo) {
		// The header is inserted first because its id, read back from channel after insert, is
		// needed both on every line and by the code generator; the code is therefore written in a
		// second update rather than at insert.
		try {
			OpTransBtChannel channel = buildFromVO(vo);
			opTransBtChannelMapper.insert(channel);
			List<OpTransBtChnSkuVO> skuVOs = vo.getTransBtChnSkuVOs();
			if (CollectionUtils.isNotEmpty(skuVOs)) {
				List<OpTransBtChnSku> skus = new ArrayList<>(skuVOs.size());
				for (OpTransBtChnSkuVO skuVO : skuVOs) {
					// The parent id is stamped on each line VO before copying, so every inserted
					// line row points at this header.
					skuVO.setTransBtChannelId(channel.getId());
					skus.add(buidlSkuFromVO(skuVO));
				}
				opTransBtChnSkuService.create(skus);
			}

			// This VO carries only id and code, leaving other properties unset for the selective
			// update, so the rest of the inserted header is left as it is.
			OpTransBtChannelVO update = new OpTransBtChannelVO();
			update.setId(channel.getId());
			update.setCode(this.generateCode(channel.getId()));
			boolean is_suc=update(update);
			// An order marked self (isSelf 1) is approved with type 1 right away, which creates
			// the warehouse allot record; the returned flag is still the result of the code
			// update, not of approve.
			if(vo.getIsSelf()==1){
				approve(channel.getId(), 1);
			}
			return is_suc;
		} catch (OperationException e) {
			e.printStackTrace();
			throw new OperationException(e.getErrorCode(), e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperationException("OP2001", "新增调货单失败！");
		}
	}

	/**
	 * 修改 单号
	 */
	@Override
	public boolean update(OpTransBtChannelVO transBtChannel) {
		// Returns false when no row has this id.
		return opTransBtChannelMapper.updateByPrimaryKeySelective(buildFromVO(transBtChannel)) == 0 ? false : true;
	}

	@Override
	public boolean deleteById(Long id) {
		// Lines are removed by their parent id before the header row is deleted.
		OpTransBtChnSkuExample example = new OpTransBtChnSkuExample();
		OpTransBtChnSkuExample.Criteria criteria = example.createCriteria();
		criteria.andTransBtChannelIdEqualTo(id);
		opTransBtChnSkuMapper.deleteByExample(example);
		return opTransBtChannelMapper.deleteByPrimaryKey(id) == 0 ? false : true;
	}

	@Override
	public List<OpTransBtChannelVO> findByCond(OpTransBtChannelCond cond) {
		// A filter is added only for each condition field that is set: code and both channel codes
		// match as contains via SQLUtils.allLike, while the operator name must match exactly.
		OpTransBtChannelExample example = new OpTransBtChannelExample();
		OpTransBtChannelExample.Criteria criteria = example.createCriteria();
		String code = cond.getCode();
		if (StringUtils.isNotBlank(code)) {
			criteria.andCodeLike(SQLUtils.allLike(code));
		}
		String sourceChannelCode = cond.getSourceChannelCode();
		if (StringUtils.isNotBlank(sourceChannelCode)) {
			criteria.andSourceChannelCodeLike(SQLUtils.allLike(sourceChannelCode));
		}
		String targetChannelCode = cond.getTargetChannelCode();
		if (StringUtils.isNotBlank(targetChannelCode)) {
			criteria.andTargetChannelCodeLike(SQLUtils.allLike(targetChannelCode));
		}
		Date transTime = cond.getTransTime();
		Date transTimeEnd = cond.getTransTimeEnd();
		// Dates are widened to whole days with DateUtil.dayStart and dayEnd. Two bounds give a
		// between range, and a single bound gives an open-ended range.
		if (transTime != null && transTimeEnd != null) {
			criteria.andTransTimeBetween(DateUtil.dayStart(transTime), DateUtil.dayEnd(transTimeEnd));
		} else if (transTime != null && transTimeEnd == null) {
			criteria.andTransTimeGreaterThanOrEqualTo(DateUtil.dayStart(transTime));
		} else if (transTime == null && transTimeEnd != null) {
			criteria.andTransTimeLessThanOrEqualTo(DateUtil.dayEnd(transTimeEnd));
		}
		// A null status becomes -1 and adds no filter; any value of 0 or more must match exactly.
		int transStatus = NumberUtil.avoidNull(cond.getTransStatus(), -1);
		if (transStatus > -1) {
			criteria.andTransStatusEqualTo(transStatus);
		}
		String applyOperatorName = cond.getApplyOperatorName();
		if (StringUtils.isNotBlank(applyOperatorName)) {
			criteria.andApplyOperatorNameEqualTo(applyOperatorName);
		}
		// Rows come newest id first, and the text from cond.getCriteriaStr() is appended to this
		// ORDER BY clause.
		example.setOrderByClause("ID desc " + cond.getCriteriaStr());
		List<OpTransBtChannel> btChannels = opTransBtChannelMapper.selectByExample(example);
		// When no rows are found, an empty immutable list is returned instead of null.
		if (CollectionUtils.isEmpty(btChannels))
			return Collections.emptyList();

		List<OpTransBtChannelVO> vos = new ArrayList<>(btChannels.size());
		for (OpTransBtChannel btChannel : btChannels) {
			vos.add(buildFromModel(btChannel));
		}
		return vos;

	}

	@Override
	public OpTransBtChannelVO findByCode(String code) {
		// Because findByCond matches code with LIKE, any code that contains this one counts. The
		// first hit, the highest id, is returned, or null when none.
		OpTransBtChannelCond cond = new OpTransBtChannelCond();
		cond.setCode(code);
		List<OpTransBtChannelVO> vos = findByCond(cond);
		if (CollectionUtils.isNotEmpty(vos))
			return vos.get(0);
		return null;
	}

	@Override
	public OpTransBtChannelVO findById(Long id) {
		return buildFromModel(opTransBtChannelMapper.selectByPrimaryKey(id));
	}

	/**
	 * A null model, for example from a findById miss, gives null.
	 */
	private OpTransBtChannelVO buildFromModel(OpTransBtChannel model) {
		if (model == null)
			return null;
		OpTransBtChannelVO vo = new OpTransBtChannelVO();
		BeanUtils.copyProperties(model, vo);
		return vo;
	}

	private OpTransBtChannel buildFromVO(OpTransBtChannelVO vo) {
		OpTransBtChannel model = new OpTransBtChannel();
		BeanUtils.copyProperties(vo, model);
		return model;
	}

	private OpTransBtChnSku buidlSkuFromVO(OpTransBtChnSkuVO vo) {
		OpTransBtChnSku sku = new OpTransBtChnSku();
		BeanUtils.copyProperties(vo, sku);
		return sku;
	}

	/**
	 * 生成 编码
	 */
	private String generateCode(Long id) {
		// The code comes from the OP_TRANS_BT_CHN_CODE template, fed with the header id and the
		// current time under the keys id and today.
		Map<String, Object> params = new HashMap<>();
		params.put("id", id);
		params.put("today", DateUtil.getNow());
		return CodeGenerator.getInstance().generate("OP_TRANS_BT_CHN_CODE", params);
	}

	/**
	 * Rejects with OP2001 when findByCode finds an order and the id comparison on this line does
	 * not match; since lookup is by contains, codes that only partly match also count.
	 */
	private void validateCreate(OpTransBtChannelVO transBtChannel) {
		OpTransBtChannelVO channel = this.findByCode(transBtChannel.getCode());
		if (channel != null && channel.getId() != transBtChannel.getId()) {
			throw new OperationException("OP2001", "存在相同调货单号！");
		}
	}

	@Override
	public boolean approve(long id, int type) throws Exception {
		OpTransBtChannelVO vo=new OpTransBtChannelVO();
		if (type == 0) {
			vo.setTransStatus(OpTransBtChannel.STATUS_REJECT);
		} else if (type == 1) {
			//通知wms出库
			OpTransBtChannelVO channel=this.findById(id);
			List<OpTransBtChnSkuVO> transSkus=opTransBtChnSkuService.findByParentId(id);
			WhAllotRcdVO allotRcd=new WhAllotRcdVO();
			allotRcd.setReferenceCode(channel.getCode());
			allotRcd.setAllotType(WhAllotRcdVO.TYPE_NORMAL);
			List<WhAllotRcdSku> allotSkus=new ArrayList<>(transSkus.size());
			for(OpTransBtChnSkuVO transSku:transSkus){
				WhAllotRcdSku sku=new WhAllotRcdSku();
				sku.setSkuCode(transSku.getSkuCode());
				sku.setQuantity(transSku.getQuantity());
				allotSkus.add(sku);
			}
			// The source and target warehouses are the sales warehouses of the two channels, each
			// looked up by channel code.
			OpChannelVO opChannel=opChannelService.findByCode(channel.getSourceChannelCode());
			allotRcd.setSourceWarehouseCode(opChannel.getWarehouseForSales());
			opChannel=opChannelService.findByCode(channel.getTargetChannelCode());
			allotRcd.setTargetWarehouseCode(opChannel.getWarehouseForSales());
			allotRcd.setWhAllotRcdSkuList(allotSkus);
			// If creating the allot record fails, the error becomes OP0004 with the original
			// message, and the status update below is never reached.
			try{
				String allotCode=sWhAllotService.createAllotRcd(allotRcd);
				vo.setWhAllotCode(allotCode);
				vo.setTransStatus(OpTransBtChannel.STATUS_PROCESSING);
			}catch(Exception e){
				throw new OperationException("OP0004",e.getMessage());
			}
		} else if (type == 2) {
			vo.setTransStatus(OpTransBtChannel.STATUS_ALREADY_FINISHED);
		}
		vo.setId(id);
		update(vo);
		return true;
	}
	
	@Override
	public void synTransChn() throws Exception{
		// Only processing orders are checked. Each order's allot record is fetched by its stored
		// allot code, and orders whose allot is not yet finished stay processing until a later
		// run.
		OpTransBtChannelCond cond=new OpTransBtChannelCond();
		cond.setTransStatus(OpTransBtChannel.STATUS_PROCESSING);
		List<OpTransBtChannelVO> channels=this.findByCond(cond);
		for(OpTransBtChannelVO channel:channels){
			WhAllotRcdVO allotRcd=sWhAllotService.findAllotRcdByCode(channel.getWhAllotCode(), false);
			if(WhAllotRcdVO.STATUS_FINISHED.equals(allotRcd.getAllotStatus())){
				// 完成
				approve(channel.getId(),2);
			}
		}
	}
}
