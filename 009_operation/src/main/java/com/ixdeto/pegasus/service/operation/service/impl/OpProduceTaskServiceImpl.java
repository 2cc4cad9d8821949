package com.ixdeto.pegasus.service.operation.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.commdata.common.Constants;
import com.ixdeto.commdata.service.CommDictionaryService;
import com.ixdeto.commdata.vo.CommDictionaryVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.ecp.EcpDeliveryReceipt;
import com.ixdeto.common.ecp.EcpUtils;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.dao.OpProduceTaskEntityMapper;
import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTask;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTaskCond;
import com.ixdeto.pegasus.service.operation.domain.ProduceTaskStatisticsCond;
import com.ixdeto.pegasus.service.operation.domain.Wait4HandlePackage;
import com.ixdeto.pegasus.service.operation.domain.impl.OpProduceTaskImpl;
import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntityExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.Wait4HandleSku;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpProduceTaskService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.TaskStatisticsDataVO;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;
import com.ixdeto.support.util.EnumUtil;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OpProduceTaskServiceImpl implements OpProduceTaskService {
	private static final Logger logger = LoggerFactory.getLogger(OpProduceTaskServiceImpl.class);
	@Autowired
	private OpSoPackageService opSoPackageService;
	@Autowired
	private OpProduceTaskEntityMapper opProduceTaskEntityMapper;
	@Autowired
	private OpSoPackageDeliveryInfoService deliveryInfoService;
	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	@Autowired
	private McOpChannelService opChannelService;
	@Autowired
	private McPcsSkuService mcPcsSkuService;
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	@Autowired
	private WWhCommandService sWhCommandService;
	@Autowired
	private WhStockService whStockService;
	@Autowired
	private CommDictionaryService commDictionaryService;
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	@Autowired
	private EmailSendService emailSendService;// 邮件发送服务

	@Override
	public Pagination<OpProduceTaskVO> getWait4AssignedPackageByCond(OpProduceTaskCondVO cond) {
		Pagination<OpProduceTaskVO> pagination = opSoPackageService.getWait4AssignedPackage(cond);
		if (pagination != null) {
			List<OpProduceTaskVO> list = pagination.getResultList();
			if (CollectionUtils.isNotEmpty(list)) {
				for (OpProduceTaskVO opProduceTaskVO : list) {
					StringBuilder sb = new StringBuilder();
					// Each SKU becomes its own paragraph, e.g. two SKUs give "<p>a</p><p>b</p>".
					for (Wait4HandleSku item : opProduceTaskVO.getWait4HandleSkus()) {
						sb.append("<p>").append(item.toString()).append("</p>");
					}
					opProduceTaskVO.setPackageDetail(sb.toString());
				}
			}
		}
		return pagination;
	}

	@Override
	public Integer getWait4AssignedPackageCount() {
		return opSoPackageService.getWait4AssignedPackageCount();
	}

	@Override
	public Pagination<OpProduceTaskVO> getWait4HandlePackageByCond(OpProduceTaskCondVO cond) {
		Pagination<OpProduceTaskVO> page = new Pagination<OpProduceTaskVO>(cond.getCurrpage(), cond.getPagenum());
		int count = opProduceTaskEntityMapper.countProduceTaskByStatus(cond);
		page.setRecord(count);
		// The record count is set on the page, but null is returned when it is zero, so callers
		// must handle null rather than an empty page.
		if (NumberUtil.isNullOrZero(count))
			return null;
		List<OpProduceTaskVO> list = opProduceTaskEntityMapper.getProduceTaskByStatus(cond);
		page.setResultList(list);
		
		if (CollectionUtils.isNotEmpty(list)) {
			for (OpProduceTaskVO opProduceTaskVO : list) {
				StringBuilder sb = new StringBuilder();
				for (Wait4HandleSku item : opProduceTaskVO.getWait4HandleSkus()) {
					sb.append("<p>").append(item.toString()).append("</p>");
				}
				opProduceTaskVO.setPackageDetail(sb.toString());
			}
		}
		
		return page;
	}

	@Override
	public Integer countProduceTaskByStatus(OpProduceTaskCondVO cond) {
		return opProduceTaskEntityMapper.countProduceTaskByStatus(cond);
	}

	@Override
	public Integer deleteTaskByPackage(String packageCode) {
		OpProduceTaskEntityExample example = new OpProduceTaskEntityExample();
		example.createCriteria().andPackageCodeEqualTo(packageCode);
		return opProduceTaskEntityMapper.deleteByExample(example);
	}

	@Override
	public Integer getTaskByPackageCode(String packageCode) {
		return opProduceTaskEntityMapper.getTaskByPackageCode(packageCode);
	}

	@Override
	public OpProduceTaskVO getPackageDesAndSrcChannel(String packageCode) {
		return opProduceTaskEntityMapper.getPackageDesAndSrcChannel(packageCode);
	}

	@Override
	public Boolean callBackTaskByPackageCode(String packageCode) {
		// Each matching task is withdrawn in turn. withdrawnTask throws on an unexpected status or
		// missing stock, which stops the loop partway. Otherwise the result is always true.
		List<OpProduceTaskEntity> list = opProduceTaskEntityMapper.getTaskInfoForCancelPackage(packageCode);
		for (OpProduceTaskEntity produceTaskEntity : list) {
			this.withdrawnTask(produceTaskEntity.getId());
		}
		return true;
	}

	@Override
	public Integer getWait4HandlePackageCountByCond(OpProduceTaskCond cond) {
		OpProduceTaskCondVO condVO = new OpProduceTaskCondVO();
		BeanUtils.copyProperties(cond, condVO);
		return opProduceTaskEntityMapper.countProduceTaskByStatus(condVO);
	}

	@Override
	@Transactional
	public Boolean createProduceTask(OpProduceTask task) {
		if (null == task)
			throw new OperationException("待创建任务不能为空");
		Boolean success = opProduceTaskEntityMapper.insertSelective(task.convert2Entity()) > 0;

		// The package's dispatch bill references are cancelled only after the insert reports at
		// least one row. The result is false if either step fails, and a false return alone does
		// not roll back the insert.
		if (success) {
			OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
			cond.setPackageCode(task.getPackageCode());
			success = opDispatchBillService
					.cancelOpDispatchBillPackRefByCond(cond);
		}
		return success;
	}

	@Override
	public Boolean createProduceTaskBatch(List<OpProduceTask> tasks) {
		// The emptiness check runs on the converted entity list, not on the input list.
		List<OpProduceTaskEntity> opProduceTaskEntities = new OpProduceTaskImpl().convert2EntityList(tasks);
		if (CollectionUtils.isEmpty(opProduceTaskEntities))
			throw new OperationException("待创建任务列表不能为空");

		return opProduceTaskEntityMapper.batchInsert(opProduceTaskEntities) > 0;
	}

	@Override
	@Transactional
	public boolean flowerDeliveryPackageAutoAssignStore(List<OpProduceTask> tasks) throws Exception {
		if (EmptyUtil.isEmpty(tasks)) {
			return false;
		}

		// This inserts the batch, then loads every task with these package codes and accepts each
		// one, using its creator as the operator. Older task rows for the same packages are loaded
		// as well. acceptTask throws for any task not in WAIT_FOR_CONFIRM.
		createProduceTaskBatch(tasks);

		List<String> packageCodes = new ArrayList<>();
		for (OpProduceTask task : tasks) {
			packageCodes.add(task.getPackageCode());
		}
		List<OpProduceTaskEntity> taskList = this.findProduceTaskEntity(packageCodes);
		for (OpProduceTaskEntity taskEntity : taskList) {
			this.acceptTask(taskEntity.getId(), taskEntity.getCreatorId());
		}
		return true;
	}

	private List<OpProduceTaskEntity> findProduceTaskEntity(List<String> packageCodes) {
		OpProduceTaskEntityExample example = new OpProduceTaskEntityExample();
		example.createCriteria().andPackageCodeIn(packageCodes);
		return opProduceTaskEntityMapper.selectByExample(example);
	}

	@Override
	@Transactional
	public Boolean reDistributeTask(OpProduceTask task) {
		if (null == task || null == task.getPackageCode())
			throw new OperationException("待重新分配任务不能为空");
		// The package's existing tasks are marked REASSIGNED before the new task is inserted.
		// Because changeStatus matches by package code, inserting first would mark the new task
		// REASSIGNED too.
		changeStatus(task.getPackageCode(), ProduceTaskStatusEnum.REASSIGNED);
		return createProduceTask(task);
	}

	@Override
	public Boolean changeStatus(String packageCode, ProduceTaskStatusEnum status) {
		OpProduceTaskEntityExample example = new OpProduceTaskEntityExample();
		// Every task row for the package gets the new status except rows whose status is -2, so
		// this can update several rows, not only the latest task.
		example.createCriteria().andPackageCodeEqualTo(packageCode).andStatusNotEqualTo(-2);
		OpProduceTaskEntity entity = new OpProduceTaskEntity();
		entity.setStatus(status.getId());
		entity.setUpdateTime(new Date());
		return opProduceTaskEntityMapper.updateByExampleSelective(entity, example) > 0;
	}

	@Override
	public Boolean changeStatus(Long taskId, ProduceTaskStatusEnum status) {
		OpProduceTaskEntityExample example = new OpProduceTaskEntityExample();
		example.createCriteria().andIdEqualTo(taskId);
		OpProduceTaskEntity entity = new OpProduceTaskEntity();
		entity.setStatus(status.getId());
		entity.setUpdateTime(new Date());
		return opProduceTaskEntityMapper.updateByExampleSelective(entity, example) > 0;
	}

	@Override
	@Transactional
	public Boolean send(DeliveryInfo deliveryInfo) throws Exception {
		// 根据taskId查询任务状态
		OpProduceTaskEntity en = opProduceTaskEntityMapper.selectByPrimaryKey(deliveryInfo.getTaskId());
		if (en == null) {
			logger.error("未找到编号为" + deliveryInfo.getTaskId() + "的任务");
			throw new BusinessLogicNotExpectedException("未找到编号为" + deliveryInfo.getTaskId() + "的任务");
		}
		Integer status = en.getStatus();
		// 待发货之外的状态无法进行发货步骤
		if (!status.equals(ProduceTaskStatusEnum.WAIT_FOR_SEND.getId())) {
			throw new BusinessLogicNotExpectedException("当前任务状态为:" + EnumUtil.valueOf(status, ProduceTaskStatusEnum.class).getName() + ",无法发货");
		}
		// 根据packageCode查询包裹状态
		OpSoPackageVO packageVO = opSoPackageService.getPackageByCode(en.getPackageCode());
		// A package still waiting to be made gets a make order before its delivery info and status
		// are changed.
		if (OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(packageVO.getPackageStatus())) {
			opMakeOrderService.singleMakerOrder(packageVO.getCode());
		}

		if (deliveryInfo == null) {
			throw new OperationException("发货时快递不能为空");
		}
		// 更新包裹物流信息
		if (!deliveryInfoService.updateDeliveryInfo(deliveryInfo)) {
			throw new OperationException("更新包裹物流信息失败");
		}
		// 更新包裹状态
		String packageCode = deliveryInfo.getPackageCode();
		if (!opSoPackageService.changePackageStatus(packageCode, 13)) {
			throw new OperationException("更新包裹状态失败");
		}
		// 更新任务状态至已发货
		OpProduceTaskEntity entity = new OpProduceTaskEntity();
		entity.setId(deliveryInfo.getTaskId());
		entity.setStatus(ProduceTaskStatusEnum.ALREADY_SENT.getId());
		entity.setExpressFee(deliveryInfo.getExpressFee());
		entity.setUpdateTime(new Date());
		// No updated row means the task could not be marked ALREADY_SENT, and shipping stops here.
		if (opProduceTaskEntityMapper.updateByPrimaryKeySelective(entity) <= 0) {
			logger.error("更新编号为" + deliveryInfo.getTaskId() + "的任务的信息失败");
			throw new BusinessLogicNotExpectedException("未找到编号为" + deliveryInfo.getTaskId() + "的任务");
		}
		// The task is read again to get its order and package codes for the points and ECP steps.
		OpProduceTaskEntity task = opProduceTaskEntityMapper.selectByPrimaryKey(deliveryInfo.getTaskId());
		OpSalesOrder orderInfo=opSalesOrderInnerService.findSalesOrderByCode(task.getOrderCode());
		OpSoPackage packageInfo=opSoPackageService.findPackageByCode(task.getPackageCode());
		// Points are added only for orders with a member code. A false result aborts the shipment.
		if(StringUtils.isNotBlank(orderInfo.getMemberCode())){
			if(!opSalesOrderInnerService.addPointBySO(packageInfo, orderInfo)){
				logger.error("增加会员等级失败导致发货失败");
				throw new OperationException("增加会员等级失败导致发货失败");
			}
		}
		
		// 出库
		WhCommandVO whCommand = sWhCommandService.findCommandByReferenceCode(packageCode);
		if (whCommand != null) {
			// Only outbound commands whose command status is not 2 are finished, with the
			// delivery's operator set on the command.
			if (whCommand.isOut() && !(whCommand.getCommandStatus().equals(2))) {
				try {
					whCommand.setOperatorId(deliveryInfo.getOperatorId());
					boolean result = sWhCommandService.finishCommand(whCommand);
					if (!result) {
						logger.error("出库失败：commandCode:{}", whCommand.getCode());
						throw new OperationException("出库失败导致发货失败");
					}
				} catch (Exception e) {
					logger.error("SKU出库失败：commandCode:{}, Error:{}", whCommand.getCode(), e);
					throw new OperationException("SKU出库失败导致发货失败:" + e.getLocalizedMessage());
				}
			}
		}

		// ECP订单通知
		if (orderInfo == null) {
			logger.error("未找到编号为" + deliveryInfo.getTaskId() + "的订单，ECP回写失败");
		} else {
			String channelCode = orderInfo.getChannelCode();
			// Only orders from channels in thirdpartyChannelCodeList get an ECP delivery receipt.
			if (Constants.thirdpartyChannelCodeList.contains(channelCode)) {
				EcpDeliveryReceipt edr = new EcpDeliveryReceipt();
				edr.setWmsorderid("123");
				edr.setOrderno(orderInfo.getOuterOrderCode());
				// String concatenation turns a null express type into "null".
				edr.setExpresscode(deliveryInfo.getExpressType() + "");
				edr.setExpressname("默认快递");

				edr.setExpressno(deliveryInfo.getDeliveryCode());
				// HTTP and IO failures of the receipt are only logged. The shipment still returns
				// true.
				try {
					EcpUtils.ecpDeliveryReceipt(edr);
				} catch (HttpException e) {
					logger.error(e.getMessage());
				} catch (IOException e) {
					logger.error(e.getMessage());
				}
			}
		}
		return true;
	}

	@Override
	public List<TaskStatisticsDataVO> getStatisticsDataByCond(ProduceTaskStatisticsCond cond) {
		// An empty destination channel list returns an empty result without querying, rather than
		// matching all channels.
		if (CollectionUtils.isEmpty(cond.getDesChannelList())) {
			return Lists.newArrayList();
		}
		return opProduceTaskEntityMapper.getStatisticsDataByCond(cond);
	}

	@Override
	public List<Wait4HandlePackage> getStatisticsDetailByCond(ProduceTaskStatisticsCond cond) {
		return OpProduceTaskEntity.convert2Wait4HandlePackageList(opProduceTaskEntityMapper.getStatisticsDetailByCond(cond));
	}

	@Override
	public Boolean refuseTask(Long id, String remark) {
		// 1.根据id查询待拒绝的任务
		OpProduceTaskEntity en = opProduceTaskEntityMapper.selectByTaskIdWithSkus(id);
		if (en == null) {
			logger.error("未找到编号为" + id + "的任务");
			throw new BusinessLogicNotExpectedException("未找到编号为" + id + "的任务");
		}
		Integer status = en.getStatus();
		// Only a task in WAIT_FOR_CONFIRM can be refused.
		if (!status.equals(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM.getId())) {
			throw new RuntimeException("当前任务状态为:" + EnumUtil.valueOf(status, ProduceTaskStatusEnum.class).getName() + ",无法拒绝");
		}
		// 修改状态
		OpProduceTaskEntity entity = new OpProduceTaskEntity();
		entity.setId(id);
		entity.setStatus(ProduceTaskStatusEnum.REFUSE.getId());
		entity.setRemark(remark);
		entity.setUpdateTime(new Date());
		Boolean res = opProduceTaskEntityMapper.updateByPrimaryKeySelective(entity) > 0;
		// The remark is copied onto the entity loaded before the update, so the email shows the
		// new refusal reason.
		en.setRemark(remark);
		// 邮件通知
		notifyAfterRefuse(en);
		return res;
	}

	private void notifyAfterRefuse(OpProduceTaskEntity entity) {
		String channelStr = "";
		// Two source channel codes select the TMALL recipient list and all others select
		// ALLCHANEL, e.g. dictionary type "PRODUCE_TASK_REFUSED_TMALL".
		if (entity.getSrcChannelCode().equals("CHN1031") || entity.getSrcChannelCode().equals("CHN2069")) {
			channelStr = "TMALL";
		} else {
			channelStr = "ALLCHANEL";
		}
		List<String> addressList = Lists.newArrayList();
		List<CommDictionaryVO> commDictionaryList = commDictionaryService.findDictionaryByType("PRODUCE_TASK_REFUSED_" + channelStr);
		if (CollectionUtils.isNotEmpty(commDictionaryList)) {
			// Only the first dictionary entry is used. Its name holds the addresses, comma
			// separated, e.g. "a,b" gives two recipients. Spaces are not trimmed.
			String approvalEmails = commDictionaryList.get(0).getDictName();
			if (approvalEmails.contains(",")) {
				String[] Email = approvalEmails.split(",");
				if (Email != null && Email.length > 0) {
					for (String e : Email) {
						addressList.add(e);
					}
				}
			} else {
				addressList.add(approvalEmails);
			}
		}
		StringBuilder sb = new StringBuilder("");
		// 查询包裹
		OpSoPackage opSoPackage = opSalesOrderInnerService.findSoPackageByPackageCode(entity.getPackageCode());
		sb.append("<html>").append("<style>").append("#table-5 thead th {").append("background-color: rgb(156, 186, 95);").append("color: #fff;").append("border-bottom-width: 0;")
				.append("}").append("#table-5 td {").append("color: #000;").append("}").append("#table-5 tr, #table-5 th {").append("border-width: 1px;").append("border-style: solid;")
				.append("border-color: rgb(156, 186, 95);").append("}").append("#table-5 td, #table-5 th {").append("padding: 5px 10px;").append("font-size: 12px;")
				.append("font-family: Verdana;").append("font-weight: bold;").append("}").append("</style>").append("<table id='table-5'>");
		sb.append("<thead>").append("<th>包裹号 ID</th>").append("<th>SKU</th>").append("<th>SKU名</th>").append("<th>数量</th>").append("<th>拒绝门店</th>").append("<th>拒绝原因</th>")
				.append("<th>预计发货日期</th>").append("</thead>");
		sb.append("<tbody>");
		// One row is written per SKU, repeating the package code, store name and reason.
		for (Wait4HandleSku skuVO : entity.getWait4HandleSkus()) {
			sb.append("<tr>");
			sb.append("<td>" + entity.getPackageCode() + "</td>");
			sb.append("<td>" + skuVO.getSkuCode() + "</td>");
			sb.append("<td>" + skuVO.getSkuName() + "</td>");
			sb.append("<td>" + skuVO.getQuantity() + "</td>");
			sb.append("<td>" + entity.getDesChannelName() + "</td>");
			sb.append("<td>" + entity.getRemark() + "</td>");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// The planned delivery date is shown as yyyy-MM-dd, or as an empty cell when absent.
			if (EmptyUtil.isNotEmpty(opSoPackage.getPlanedDeliveryDate())) {
				sb.append("<td>" + simpleDateFormat.format(opSoPackage.getPlanedDeliveryDate()) + "</td>");
			} else {
				sb.append("<td></td>");
			}
			sb.append("</tr>");
		}
		sb.append("</tbody>").append("</table>").append("</html>");
		sendEmail(addressList, "店送任务拒绝提醒", sb.toString());
	}

	private void sendEmail(List<String> address, String subject, String content) {

		EmailVO emailVO = new EmailVO();
		emailVO.setToAddressList(address);
		emailVO.setSubject(subject.toString());
		emailVO.setContent(content.toString());
		// No mail is sent when the recipient list is empty.
		if (CollectionUtils.isNotEmpty(emailVO.getToAddressList())) {
			emailSendService.send(emailVO);
		}
	}

	@Override
	public List<Map<String, Object>> getRefuseReasons() {
		List<CommDictionaryVO> refuse_reason = commDictionaryService.findDictionaryByType("REFUSE_REASON");
		List<Map<String, Object>> result = Lists.newArrayList();
		// With no REFUSE_REASON entries the method returns null, not an empty list.
		if (CollectionUtils.isNotEmpty(refuse_reason)) {
			for (CommDictionaryVO item : refuse_reason) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", item.getDictName());
				map.put("value", item.getDictValue());
				result.add(map);
			}
			return result;
		}
		return null;
	}

	@Override
	public Boolean withdrawnTask(Long id) {
		// 根据taskId查询任务状态
		OpProduceTaskEntity entity = opProduceTaskEntityMapper.selectByTaskIdWithSkus(id);
		if (entity == null) {
			logger.error("未找到编号为" + id + "的任务");
			throw new BusinessLogicNotExpectedException("未找到编号为" + id + "的任务");
		}
		Integer status = entity.getStatus();
		// Only WAIT_FOR_CONFIRM, WAIT_FOR_SEND and REFUSE tasks can be withdrawn.
		if (!status.equals(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM.getId()) && !status.equals(ProduceTaskStatusEnum.WAIT_FOR_SEND.getId())
				&& !status.equals(ProduceTaskStatusEnum.REFUSE.getId())) {
			throw new RuntimeException("当前任务状态为:" + EnumUtil.valueOf(status, ProduceTaskStatusEnum.class).getName() + ",无法召回");
		}

		// 待确认或已拒绝任务召回
		if (status.equals(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM.getId()) || status.equals(ProduceTaskStatusEnum.REFUSE.getId())) {
			opProduceTaskEntityMapper.deleteByPrimaryKey(id);
		} else if (status.equals(ProduceTaskStatusEnum.WAIT_FOR_SEND.getId())) {

			OpSoPackage opSoPackage = opSoPackageService.findPackageByCode(entity.getPackageCode());

			// Stock is checked before the warehouse is changed, so missing stock aborts before
			// anything is modified.
			this.checkInv(entity.getWait4HandleSkus(), entity.getSrcWarehouseCode());
			// 待发货任务修改原发货仓库
			if (!opSalesOrderInnerService.modifyPackageDispatchWarehouse(opSoPackage.getId(), entity.getSrcWarehouseCode())) {
				logger.error("修改发货仓库为" + entity.getSrcWarehouseCode() + "失败");
				throw new OperationException("修改发货仓库失败");
			}

			// 删除任务
			opProduceTaskEntityMapper.deleteByPrimaryKey(id);
		}

		return true;
	}


	private Boolean checkInv(List<Wait4HandleSku> skuList, String warehouseCode) {
		for (Wait4HandleSku wait4HandleSku : skuList) {
			PcsSkuVO pcsSkuVO = mcPcsSkuService.findByCode(wait4HandleSku.getSkuCode(), false, false, false);
			// Only SKUs whose isJit is 0 are stock-checked. Other SKUs pass unchecked.
			if (pcsSkuVO.getIsJit().equals(0)) {
				WhInvVO whInv = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(wait4HandleSku.getSkuCode(), warehouseCode);
				// Usable stock must cover the quantity, e.g. 3 usable for 5 needed throws, while 5
				// for 5 passes.
				if (whInv.getCanUseInv() < wait4HandleSku.getQuantity().intValue()) {
					throw new BusinessLogicNotExpectedException("召回时原发货逻辑仓" + warehouseCode + "没有足够的库存,SKU[" + wait4HandleSku.getSkuCode() + "]");
				}
			}
		}
		return true;
	}

	@Override
	public Boolean callBackTask(Long id) {
		// 根据taskId查询任务状态
		OpProduceTaskEntity entity = opProduceTaskEntityMapper.selectByPrimaryKey(id);
		if (entity == null) {
			logger.error("未找到编号为" + id + "的任务");
			throw new BusinessLogicNotExpectedException("未找到编号为" + id + "的任务");
		}
		Integer status = entity.getStatus();
		// Unlike withdrawnTask, this keeps the task row and marks it WITHDRAWN, and it does not
		// restore the dispatch warehouse.
		if (!status.equals(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM.getId()) && !status.equals(ProduceTaskStatusEnum.WAIT_FOR_SEND.getId())) {
			throw new RuntimeException("当前任务状态为:" + EnumUtil.valueOf(status, ProduceTaskStatusEnum.class).getName() + ",无法召回");
		}

		if (!this.changeStatus(id, ProduceTaskStatusEnum.WITHDRAWN))
			throw new BusinessLogicNotExpectedException("撤回失败");

		return true;
	}

	@Override
	@Transactional
	public Boolean acceptTask(Long id, Long operatorId) throws Exception {
		// 根据taskId查询任务状态
		OpProduceTaskEntity entity = opProduceTaskEntityMapper.selectByPrimaryKey(id);
		if (entity == null) {
			logger.error("未找到编号为" + id + "的任务");
			throw new BusinessLogicNotExpectedException("未找到编号为" + id + "的任务");
		}
		Integer status = entity.getStatus();
		// 待确认之外的状态无法进行接受步骤
		if (!status.equals(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM.getId())) {
			logger.error("当前任务状态为:" + EnumUtil.valueOf(status, ProduceTaskStatusEnum.class).getName() + ",无法接受");
			throw new RuntimeException("当前任务状态为:" + EnumUtil.valueOf(status, ProduceTaskStatusEnum.class).getName() + ",无法接受");
		}
		// 根据包裹编码查询包裹
		OpSoPackageVO packageVO = opSoPackageService.getPackageByCode(entity.getPackageCode());
		// 根据目标渠道编码查询渠道
		OpChannelVO channelVO = opChannelService.findByCode(entity.getDesChannelCode());
		if(channelVO==null){
			logger.error("未找到渠道编码为"+entity.getDesChannelCode()+"的任务");
			throw new BusinessLogicNotExpectedException("修改发货仓库失败");
		}
		// The package will ship from the destination channel's sales warehouse.
		String destinationWareHouse = channelVO.getWarehouseForSales();
		// 接受任务修改发货仓库为新仓库
		if (!opSalesOrderInnerService.modifyPackageDispatchWarehouse(packageVO.getId(), destinationWareHouse)) {
			logger.error("修改发货仓库为" + destinationWareHouse + "失败");
			throw new OperationException("修改发货仓库失败");
		}

		// 修改状态至待发货
		if (!this.changeStatus(id, ProduceTaskStatusEnum.WAIT_FOR_SEND)) {
			logger.error("更新任务状态失败");
			throw new BusinessLogicNotExpectedException("接受失败,设置待发货失败");
		}

		return true;
	}

	@Override
	public Boolean updateByPrimaryKeySelective(OpProduceTaskEntity entity) {
		return opProduceTaskEntityMapper.updateByPrimaryKeySelective(entity) > 0;

	}

	@Override
	public Boolean updateByPackageCodeSelective(OpProduceTaskEntity entity) {
		return opProduceTaskEntityMapper.updateByPackageCodeSelective(entity) > 0;
	}

	@Override
	public List<OpProduceTaskVO> getTaskDetailByPackageCode(String packageCode) {
		return opProduceTaskEntityMapper.getTaskDetailByPackageCode(packageCode);
	}

	@Override
	public List<OpProduceTaskVO> findCanceledPackageTaskNotCanceled() {
		return opProduceTaskEntityMapper.findCanceledPackageTaskNotCanceled();
	}

}
