package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionSkuCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhSalesReturnExceptionMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhSalesReturnExceptionSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhSalesReturnExceptionCustomMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhSalesReturnExceptionSkuCustomMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnException;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionExample;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSku;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSkuExample;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.SQLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {

	@Autowired private WhCommandMapper whCommandMapper;
	@Autowired private WhAllotService whAllotService;
	@Autowired private WhWmsWaitPutawayService whWmsWaitPutawayService;
	@Autowired private WhSalesReturnExceptionMapper whSalesReturnExceptionMapper;
	@Autowired private WhSalesReturnExceptionCustomMapper whSalesReturnExceptionCustomMapper;
	@Autowired private WhSalesReturnExceptionSkuMapper whSalesReturnExceptionSkuMapper;
	@Autowired private WhSalesReturnExceptionSkuCustomMapper whSalesReturnExceptionSkuCustomMapper;
	
	private void processAfterFinishCommand(WhCommand rcd){
		if(rcd==null)return;
		Integer inOutType = rcd.getInOutType();
		String referenceCode = rcd.getReferenceCode();
		try{
			// The allot status moves only when isNoUpdateAllot is false. Any failure is rethrown
			// as WH0001, keeping only the message.
			if(WhCommand.TYPE_ALLOT_OUT.equals(inOutType)){
				//调拨出库单完成后，调拨单变为待入库状态
				if(rcd.isNoUpdateAllot()) return;
				whAllotService.updateAllotRcdStatusByCode(referenceCode, WhAllotRcd.STATUS_WAIT_FOR_INBOUND);
			}else if(WhCommand.TYPE_ALLOT_IN.equals(inOutType)){
				//调拨入库单完成后，调拨单变为完成状态
				if(rcd.isNoUpdateAllot()) return;
				whAllotService.updateAllotRcdStatusByCode(referenceCode, WhAllotRcd.STATUS_FINISHED);
			}else if(WhCommand.TYPE_PURCHASE_RETURN_OUT.equals(inOutType)){
				//采购退货出库
				this.finishPurchaseRtnByWhCommand(rcd);
			}
		}catch(Exception e){
			throw new WarehouseException("WH0001", e.getMessage()); 
		}
	}
	
	private void fillCommandSku(List<WhCommand> result){
		// All skus are fetched in one query and grouped by command id. A command with no skus gets
		// a null list, not an empty one.
		if(EmptyUtil.isNotEmpty(result)){
			List<Long> whCommandIdList = new ArrayList<>();
			for(WhCommand whCommand:result){
				whCommandIdList.add(whCommand.getId());
			}
			List<WhCommandSku> whCommandSkuList = findCommandSkuByCommandIds(whCommandIdList);
			Map<Long,List<WhCommandSku>> map = new HashMap<>();
			for(WhCommandSku whCommandSku:whCommandSkuList){
				Long commandId = whCommandSku.getCommandId();
				List<WhCommandSku> listInMap = map.get(commandId);
				if(listInMap==null){
					listInMap = new ArrayList<>();
					map.put(commandId, listInMap);
				}
				listInMap.add(whCommandSku);
			}
			for(WhCommand whCommand:result){
				List<WhCommandSku> listInMap = map.get(whCommand.getId());
				whCommand.setWhCommandSkuList(listInMap);
			}		
		}
	}

	@Override
	public WhSalesReturnExceptionSkuVO findSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond) {
		// Returns the first row in mapper order, or null when nothing matches.
		List<WhSalesReturnExceptionSkuVO> list = this.listSalesReturnExceptionSkuByCond(cond);
		if(CollectionUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<WhSalesReturnExceptionSkuVO> listSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond) {
		return whSalesReturnExceptionSkuCustomMapper.listWhSalesReturnExceptionSkuByCond(cond);
	}

	@Override
	public List<WhSalesReturnExceptionSku> selectSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond) {
		WhSalesReturnExceptionSkuExample example = buildSalesReturnExceptionSkuExampleByCond(cond);
		return whSalesReturnExceptionSkuMapper.selectByExample(example);
	}

	@Override
	public WhSalesReturnExceptionVO findSalesReturnExceptionByCond(
			WhSalesReturnExceptionCond cond) {
		List<WhSalesReturnExceptionVO> list = this.listSalesReturnExceptionByCond(cond);
		if(CollectionUtils.isNotEmpty(list)){
			WhSalesReturnExceptionVO vo = list.get(0);
			// Skus are loaded by refId only when fetch is set, and only for the first row
			// returned.
			if(cond.isFetch()){
				WhSalesReturnExceptionSkuCond skuCond = new WhSalesReturnExceptionSkuCond();
				skuCond.setRefId(vo.getId());
				vo.setSalesReturnExceptionSkus(this.selectSalesReturnExceptionSkuByCond(skuCond));
			}
			return vo;
		}
		return null;
	}

	@Override
	public List<WhSalesReturnExceptionVO> listSalesReturnExceptionByCond(
			WhSalesReturnExceptionCond cond) {
		return whSalesReturnExceptionCustomMapper.listWhSalesReturnExceptionByCond(cond);
	}

	@Override
	public WhSalesReturnException selectSalesReturnExceptionById(Long id) {
		return whSalesReturnExceptionMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<WhSalesReturnException> selectSalesReturnExceptionByCond(WhSalesReturnExceptionCond cond) {
		WhSalesReturnExceptionExample example = buildSalesReturnExceptionExampleByCond(cond);
		return whSalesReturnExceptionMapper.selectByExample(example);
	}

	@Override
	@Transactional
	public boolean updateSalesReturnException(WhSalesReturnExceptionVO vo) throws Exception {
		WhSalesReturnException obj = (WhSalesReturnException)BeanUtil.buildFrom(vo,WhSalesReturnException.class);
		WhSalesReturnExceptionExample example = new WhSalesReturnExceptionExample();
		WhSalesReturnExceptionExample.Criteria criteria = example.createCriteria();
		if(EmptyUtil.isNotEmpty(vo.getId())){
			criteria.andIdEqualTo(vo.getId());
		}else if(CollectionUtils.isNotEmpty(vo.getIds())){
			criteria.andIdIn(vo.getIds());
		}
		Long refId = obj.getId();
		// The id is kept in refId, then cleared so the selective update does not write the key
		// column. The rows to change come from the example, not from obj.
		obj.setId(null);
		boolean result = whSalesReturnExceptionMapper.updateByExampleSelective(obj, example)>0;
		// Skus are replaced only when fetch is set and the new list is non-empty. An empty list
		// leaves the stored skus untouched. Once skus are written, the result reflects only the
		// batch insert.
		if(result && vo.isFetch() && CollectionUtils.isNotEmpty(vo.getSalesReturnExceptionSkus())){
			// This self-call goes straight to the method, not through the Spring proxy, so it runs
			// in this method's transaction. The unchecked exception below rolls back the header
			// update as well.
			if(!this.deleteSalesReturnExceptionSkuByRefId(refId)){
				throw new WarehouseException("WH0001", "删除sku异常");
			}
			List<WhSalesReturnExceptionSku> skuList = vo.getSalesReturnExceptionSkus();
			for(WhSalesReturnExceptionSku sku : skuList){
				sku.setRefId(refId);
			}
			result = whSalesReturnExceptionSkuCustomMapper.batchInsert(skuList)>0;
		}
		return result;
	}

	@Override
	@Transactional
	public boolean updateSalesReturnExceptionById(WhSalesReturnExceptionVO vo) throws Exception {
		WhSalesReturnException obj = (WhSalesReturnException)BeanUtil.buildFrom(vo,WhSalesReturnException.class);
		boolean result = whSalesReturnExceptionMapper.updateByPrimaryKeySelective(obj)>0;
		// Each sku is updated by its own key. Their results are ignored, so the return value
		// reflects only the header update.
		if(result && vo.isFetch() && CollectionUtils.isNotEmpty(vo.getSalesReturnExceptionSkus())){
			for(WhSalesReturnExceptionSku exceptionSku : vo.getSalesReturnExceptionSkus()){
				whSalesReturnExceptionSkuMapper.updateByPrimaryKeySelective(exceptionSku);
			}
		}
		return result;
	}

	@Override
	@Transactional
	public boolean insertSalesReturnException(WhSalesReturnExceptionVO vo) throws Exception {
		WhSalesReturnException obj = (WhSalesReturnException)BeanUtil.buildFrom(vo,WhSalesReturnException.class);
		obj.setCreateTime(DateUtil.getNow());
		boolean result = whSalesReturnExceptionMapper.insert(obj)>0;
		if(result && vo.isFetch() && CollectionUtils.isNotEmpty(vo.getSalesReturnExceptionSkus())){
			List<WhSalesReturnExceptionSku> skuList = vo.getSalesReturnExceptionSkus();
			for(WhSalesReturnExceptionSku sku : skuList){
				// Each sku's refId is taken from obj's id after the insert. The id is copied back
				// to vo even when the sku insert fails.
				sku.setRefId(obj.getId());
			}
			result = whSalesReturnExceptionSkuCustomMapper.batchInsert(skuList)>0;
		}
		vo.setId(obj.getId());
		return result;
	}
	
	@Transactional
	public boolean deleteSalesReturnExceptionSkuByRefId(Long refId){
		WhSalesReturnExceptionSkuExample example = new WhSalesReturnExceptionSkuExample();
		WhSalesReturnExceptionSkuExample.Criteria criteria = example.createCriteria();
		criteria.andRefIdEqualTo(refId);
		// Rows are checked first because deleteByExample returns 0 when nothing matches. Without
		// the check, a header with no skus would be reported as a failed delete.
		if(CollectionUtils.isNotEmpty(whSalesReturnExceptionSkuMapper.selectByExample(example))){
			return this.deleteSalesReturnExceptionSkuByExample(example);
		}
		return true;
	}
	
	@Transactional
	public boolean deleteSalesReturnExceptionSkuByExample(WhSalesReturnExceptionSkuExample example){
		return whSalesReturnExceptionSkuMapper.deleteByExample(example) > 0 ;
	}

	@Override
	@Transactional
	public boolean updateSalesReturnExceptionSkuById(WhSalesReturnExceptionSku record) {
		return whSalesReturnExceptionSkuMapper.updateByPrimaryKeySelective(record)>0;
	}

	@Override
	public Integer findCountSalesReturnExceptionByCond(WhSalesReturnExceptionCond cond) {
		WhSalesReturnExceptionExample example = buildSalesReturnExceptionExampleByCond(cond);
		return whSalesReturnExceptionMapper.countByExample(example);
	}

	private WhSalesReturnExceptionSkuExample buildSalesReturnExceptionSkuExampleByCond(
			WhSalesReturnExceptionSkuCond cond) {
		WhSalesReturnExceptionSkuExample example = new WhSalesReturnExceptionSkuExample();
		WhSalesReturnExceptionSkuExample.Criteria criteria = example.createCriteria();
		// A single id wins over the id list, and refId wins over refIds. The filters are ANDed,
		// and an empty cond adds no filter at all.
		if(EmptyUtil.isNotEmpty(cond.getId())){
			criteria.andIdEqualTo(cond.getId());
		}else if(CollectionUtils.isNotEmpty(cond.getIds())){
			criteria.andIdIn(cond.getIds());
		}
		if(EmptyUtil.isNotEmpty(cond.getRefId())){
			criteria.andRefIdEqualTo(cond.getRefId());
		}else if(CollectionUtils.isNotEmpty(cond.getRefIds())){
			criteria.andRefIdIn(cond.getRefIds());
		}
		if(EmptyUtil.isNotEmpty(cond.getSkuCode())){
			criteria.andSkuCodeEqualTo(cond.getSkuCode());
		}
		return example;
	}
	
	private WhSalesReturnExceptionExample buildSalesReturnExceptionExampleByCond(
			WhSalesReturnExceptionCond cond) {
		WhSalesReturnExceptionExample example = new WhSalesReturnExceptionExample();
		WhSalesReturnExceptionExample.Criteria criteria = example.createCriteria();
		// The exact express number wins over the like match, the single process status over the
		// status list, and the exact package code over its like match. Date bounds include both
		// ends.
		if(EmptyUtil.isNotEmpty(cond.getId())){
			criteria.andIdEqualTo(cond.getId());
		}
		if(EmptyUtil.isNotEmpty(cond.getExpressType())){
			criteria.andExpressTypeEqualTo(cond.getExpressType());
		}
		if(EmptyUtil.isNotEmpty(cond.getExpressNo())){
			criteria.andExpressNoEqualTo(cond.getExpressNo());
		}else if(EmptyUtil.isNotEmpty(cond.getExpressNoLike())){
			criteria.andExpressNoLike(SQLUtils.allLike(cond.getExpressNoLike()));
		}
		if(EmptyUtil.isNotEmpty(cond.getReceiveDateStart())){
			criteria.andReceiveDateGreaterThanOrEqualTo(cond.getReceiveDateStart());
		}
		if(EmptyUtil.isNotEmpty(cond.getReceiveDateEnd())){
			criteria.andReceiveDateLessThanOrEqualTo(cond.getReceiveDateEnd());
		}
		if(EmptyUtil.isNotEmpty(cond.getProcessStatus())){
			criteria.andProcessStatusEqualTo(cond.getProcessStatus());
		}else if(CollectionUtils.isNotEmpty(cond.getProcessStatusList())){
			criteria.andProcessStatusIn(cond.getProcessStatusList());
		}
		if(EmptyUtil.isNotEmpty(cond.getPackageCode())){
			criteria.andPackageCodeEqualTo(cond.getPackageCode());
		}else if(EmptyUtil.isNotEmpty(cond.getPackageCodeLike())){
			criteria.andPackageCodeLike(SQLUtils.allLike(cond.getPackageCodeLike()));
		}
		if(EmptyUtil.isNotEmpty(cond.getCreateTimeStart())){
			criteria.andCreateTimeGreaterThanOrEqualTo(cond.getCreateTimeStart());
		}
		if(EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())){
			criteria.andCreateTimeLessThanOrEqualTo(cond.getCreateTimeEnd());
		}
		return example;
	}

	@Override
	public List<WhReceiveShelvesVO> findReceiveShelvesByCon(WhReceiveShelvesVO vo) {
		//查询符合条件的收货单Ids
		List<Long> commandIdList=whCommandMapper.findCommandIdsReceiveShelvesByCond(vo);
		List<WhReceiveShelvesVO> rtn= new ArrayList<WhReceiveShelvesVO>();
		// When no ids match, the detail query is skipped and an empty list is returned. The
		// caller's vo also receives the id list.
		if(null!=commandIdList&&commandIdList.size()>0){
			vo.setCommandIdList(commandIdList);
			List<WhReceiveShelvesVO> voList=whCommandMapper.findReceiveShelvesByCond(vo);
			//每个收货单合并其全部sku信息，只保留第一条记录
			Map<Integer,String> checkMap=new HashMap<Integer,String>();
			String temp="";
			Integer key=null;
			for(WhReceiveShelvesVO v:voList){
				key=v.getWhCommandId();
				temp="["+v.getSkuCode()+"]"+v.getSkuName()+"<br/>";
				if(checkMap.containsKey(key)){
					String skuInfo=checkMap.get(key)+temp;
					checkMap.put(key, skuInfo);
				}else{
					checkMap.put(key, temp);
					rtn.add(v);
				}
			}
			String skuDetail="";
			for(WhReceiveShelvesVO v:rtn){
				skuDetail=checkMap.get(v.getWhCommandId());
				v.setSkuName(skuDetail);
				// The merged text always starts with "[" at index 0, so a later "[" means a second
				// sku line. For example, "[A]x<br/>[B]y<br/>" has its last "[" at 9, which is more
				// than 1, so the code becomes "more". With only one sku the row keeps its own
				// code.
				v.setSkuCode(skuDetail.lastIndexOf("[")>1?"more":v.getSkuCode());
			}
		}
		return rtn;
	}

	@Override
	public List<WhReceiveShelvesVO> findWaitClosePopCommandByCond(WhReceiveShelvesVO vo) {
		return whCommandMapper.findWaitClosePopCommandByCond(vo);
	}

	@Override
	public Integer findCountReceiveShelvesByCon(WhReceiveShelvesVO vo) {
		return  whCommandMapper.findCountReceiveShelvesByCond(vo);
	}

	/**
	 * 收货单收货过程中的质检信息详情
	 */
	@Override
	public List<WhReceiveShelvesVO> findReceiveShelvesDetail(Integer whInType, Integer whCommandId) {
		//根据收货单类型、收货单ID查询收货明细
		List<WhReceiveShelvesVO> voList=whCommandMapper.findReceiveShelvesDetail(whInType,whCommandId);
		
		//Map(sku+skuStatus,quality_quantity)
		Map<String,Integer> quantityMap = new HashMap<String,Integer>();
		if(null!=voList && !voList.isEmpty()){
			String key;
			// Wait-putaway rows are loaded by the first row's command code, so every row in voList
			// is treated as belonging to that one command.
			List<WhWmsWaitPutawayVO> dtList=whWmsWaitPutawayService.findWmsWaitPutawayByReceiptsNo(voList.get(0).getWhCmdCode());
			for(WhWmsWaitPutawayVO d:dtList){
				// The key is the sku code and status joined with no separator, matching the
				// lookups below. Amounts for the same sku and status are summed.
				key = d.getSkuCode()+d.getSkuStatus();
				if(quantityMap.containsKey(key)){
					Integer val = parseInteger(quantityMap.get(key)) + d.getReceiveAmount();
					quantityMap.put(key, val);
				}else{
					quantityMap.put(key, d.getReceiveAmount());
				}
			}
						
			//采购入库时补充挂起状态的明细
			if(WhCommand.TYPE_PURCHASE_IN.equals(whInType)) {
				fetchDefectiveDetail(voList,whInType,WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING);
			}
			
			int mildDamagedNum;
			int nondefectiveNum;
			int sampleNum;
			int wastedNum;
			int displayNum;
			int propNum;
			int holdPendingNum;
			
			for(WhReceiveShelvesVO v:voList){
				
				mildDamagedNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED));//包装破损
				nondefectiveNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE));//正品
				sampleNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE));
				wastedNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED));//废品
				displayNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY));
				propNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_PROP));//道具
				holdPendingNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING));//挂起

				//不良品（allDefectiveQuantity）
				if(WhCommand.TYPE_PURCHASE_IN.equals(whInType)) {
					// For purchase-in, the hold-pending count is the defective quantity.
					// Mild-damaged is used only when hold-pending is 0 and mild-damaged is above
					// 0. For example, hold 0 and mild 2 gives 2, while hold 3 and mild 2 gives 3
					// and the mild count is not added.
					if(holdPendingNum == 0 && mildDamagedNum > 0){
						v.setAllDefectiveQuantity(mildDamagedNum);
					}else{
						v.setAllDefectiveQuantity(holdPendingNum);
					}
				}else{
					v.setAllDefectiveQuantity(mildDamagedNum);
				}
				//正品（allNondefectiveQuantity）
				v.setAllNondefectiveQuantity(nondefectiveNum);
				
				v.setAllSampleQuantity(sampleNum);
				
				//废品（allWasteQuantity）
				v.setAllWasteQuantity(wastedNum);
				v.setAllDisplayQuantity(displayNum);
				//道具（allPropQuantity）
				v.setAllPropQuantity(propNum);
				
				
				// The total adds the six category counts. Hold-pending counts only through the
				// defective quantity. For example, defective 3, good 10 and waste 1 give 14.
				int allQcNum = v.getAllDefectiveQuantity()+ v.getAllNondefectiveQuantity()+ v.getAllSampleQuantity()
							+ v.getAllWasteQuantity()+ v.getAllDisplayQuantity()+v.getAllPropQuantity();
				//增加质检明细
				v.setQcDetailList(dtList);
				v.setAllQcQuantity(allQcNum);
			}
			
		}
		return voList;
	}
	
}
