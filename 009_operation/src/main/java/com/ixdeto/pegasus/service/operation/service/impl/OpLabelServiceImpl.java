/*
 * Manages operation labels, their scopes and scope details through MyBatis mappers, and writes an
 * audit record for each label and product-label change. saveLabel creates or updates a label,
 * reconciles its scopes against the stored set and replaces the detail rows of each scope; new or
 * re-edited rejected scopes go to review status. batchApprovalLabel moves scopes to pass or
 * reject, sets the owning label's status and, for passed non-activity scopes, stores a per-label
 * Redis key that expires at the scope's effective start time. loadRunLabelsToRedis is the periodic
 * pass: it handles campaign labels, closes expired labels, runs pending ones, then resolves each
 * running label's first scope into product ids and publishes them to a configured Kafka topic. The
 * instance holds only injected collaborators and constants; all state lives in the database, Redis
 * and Kafka.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.github.pagehelper.PageHelper;
import com.ixdeto.campaign.service.CampaignQueryService;
import com.ixdeto.campaign.vo.CampaignProductVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.kit.kafka.producer.KafkaProducerClient;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.pegasus.merchandise.service.McOpProductService;
import com.ixdeto.pegasus.merchandise.service.McOpSpvService;
import com.ixdeto.pegasus.service.operation.cond.OpLabelApprovalParamsVO;
import com.ixdeto.pegasus.service.operation.cond.SearchLabelsDTO;
import com.ixdeto.pegasus.service.operation.dao.OpLabelMapper;
import com.ixdeto.pegasus.service.operation.dao.OpLabelRecordMapper;
import com.ixdeto.pegasus.service.operation.dao.OpLabelScopeDetailMapper;
import com.ixdeto.pegasus.service.operation.dao.OpLabelScopeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpProdLabelMapper;
import com.ixdeto.pegasus.service.operation.enums.OpLabelScopeStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.OpLabelScopeTypeEnum;
import com.ixdeto.pegasus.service.operation.enums.OpLabelStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpLabel;
import com.ixdeto.pegasus.service.operation.model.OpLabelRecord;
import com.ixdeto.pegasus.service.operation.model.OpLabelScope;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetail;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetailExample;
import com.ixdeto.pegasus.service.operation.model.OpProdLabel;
import com.ixdeto.pegasus.service.operation.service.OpLabelService;
import com.ixdeto.pegasus.service.operation.util.PropertyConfigurer;
import com.ixdeto.pegasus.service.operation.vo.CampaignVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelScopeVO;
import com.ixdeto.pegasus.service.operation.vo.OpLabelVO;
import com.ixdeto.pegasus.service.operation.vo.OpLableSocpeProdVO;
import com.ixdeto.pegasus.service.operation.vo.OpProdLabelVO;
import com.ixdeto.pegasus.service.operation.vo.ProductLabelCountVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.ibatis.session.RowBounds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton service; every field is an injected collaborator or a constant, so no per-call
 * state is kept on the instance and concurrent calls share only the mappers and clients.
 */
@Service
public class OpLabelServiceImpl implements OpLabelService {

    private static final Logger logger = LoggerFactory.getLogger(OpLabelServiceImpl.class);

    @Autowired
    private OpLabelMapper opLabelMapper;

    @Autowired
    private OpProdLabelMapper opProdLabelMapper;

    @Autowired
    private OpLabelRecordMapper opLabelRecordMapper;

    @Autowired
    private OpLabelScopeMapper opLabelScopeMapper;

    @Autowired
    private OpLabelScopeDetailMapper opLabelScopeDetailMapper;

    /**
     * Redis client looked up by bean name; in the code shown it is used only by
     * setLabelRunCountdown to store one key per label with an expiry.
     */
    @Resource(name = "redisClient")
    private RedisClient redisClient;

    @Autowired
    private McOpProductService mcOpProductService;

    @Autowired
    private PropertyConfigurer propertyConfigurer;

    private static final String LABEL_RUN_PRODS_REDIS_KEY = "LABEL_RUN_PRODS";

    /**
     * Prefix of the per-label Redis key built in setLabelRunCountdown; label 42 gives the key
     * LABEL_RUN_42.
     */
    private static final String LABEL_RUN_KEY = "LABEL_RUN_";

    @Autowired
    private CampaignQueryService campaignQueryService;

    @Autowired
    private McOpSpvService mcOpSpvService;
    /**
     * Copies the id set into a list for the mapper and indexes the returned rows by id; a null or
     * empty set returns an empty map without querying, and ids with no row are simply absent from
     * the map.
     */
    @Override
    public Map<Long, OpLabel> findLabelsByIds(Set<Long> ids) {
        logger.info("查询标签信息 ids={}",ids);
        Map<Long, OpLabel> ops = new HashMap<>();
        if (CollectionUtils.isNotEmpty(ids)) {
            List<Long> idsL = new ArrayList<>();
            idsL.addAll(ids);
            List<OpLabel> opLabels = opLabelMapper.findLabelsByIds(idsL);
            for (OpLabel opLabel : opLabels) {
                ops.put(opLabel.getId(), opLabel);
            }
        }
        return ops;
    }

    /**
     * 列表 查询标签信息
     *
     * @param searchLabelsDTO
     * @return
     */
    @Override
    public List<OpLabelVO> findLabelsByParam(SearchLabelsDTO searchLabelsDTO) {
        // The mapper result is copied into a new ArrayList, so the caller always gets a list it
        // can modify; filtering and paging are whatever the mapper query applies for this DTO.
        logger.info(" ===查询 标签列表 param={}", searchLabelsDTO);
        List<OpLabelVO> opLabels = new ArrayList<>();
        opLabels.addAll(opLabelMapper.findLabelsByParam(searchLabelsDTO));
        return opLabels;
    }

    /**
     * 列表 查询标签信息 结果条数
     *
     * @param searchLabelsDTO
     * @return
     */
    @Override
    public int findLabelsByParamCount(SearchLabelsDTO searchLabelsDTO) {
        logger.info(" ===查询 标签列表 param={}", searchLabelsDTO);
        // Takes the same filter object as findLabelsByParam, so a caller can pair the two to get a
        // page of rows and its total.
        int count = opLabelMapper.findLabelsByParamCount(searchLabelsDTO);
        return count;
    }

    /**
     * 查询标签数量
     *
     * @param searchLabelsDTO
     * @return
     */
    @Override
    public ProductLabelCountVo findLabelsCountByParam(SearchLabelsDTO searchLabelsDTO) {
        logger.info("==查询 标签数量 param = {}", searchLabelsDTO);
        // The aggregate counts come back as a single VO exactly as the mapper builds it; no
        // defaulting is done here, so a null from the mapper reaches the caller.
        ProductLabelCountVo productLabelCountVo = opLabelMapper.findLabelsCountByParam(searchLabelsDTO);
        return productLabelCountVo;
    }

    /**
     * 插入标签
     *
     * @param opLabel
     * @return
     */
    @Override
    @Transactional
    public int insertLabel(OpLabel opLabel) {
        // A null label returns 0 without touching the database. The audit record is written only
        // when the label insert reports rows, and the returned id is read from the label after
        // insertSelective, so the mapper must fill the generated key. A failed record insert
        // throws, which rolls back the label insert under @Transactional. The long id is narrowed
        // with intValue.
        if (null != opLabel) {
            int re = opLabelMapper.insertSelective(opLabel);
            if (re > 0) {
                // 保存记录
                OpLabelRecord opLabelRecord = convertOpLabel(opLabel, 0, 0, "");
                int cx = opLabelRecordMapper.insertSelective(opLabelRecord);
                if (cx > 0) {
                    return opLabel.getId().intValue();
                } else {
                    throw new RuntimeException("插入失败");
                }
            }
        }
        return 0;
    }

    /**
     * 修改标签
     *
     * @param opLabel
     * @return
     */
    @Override
    @Transactional
    public Boolean updateLabel(OpLabel opLabel) {
        logger.info("修改标签数据 === opLabel={}", opLabel);
        Boolean updateResult = false;
        // Both an id and an existing row are required, otherwise false is returned. The stored row
        // is read first so the record can show the old name, e.g. renaming A to B gives the
        // content 修改标签数据:A->B. Because the check is c >= 0, the record is also written when the
        // selective update changed zero rows; a failed record insert throws and rolls the update
        // back.
        if (null != opLabel && null != opLabel.getId()) {
            OpLabel origin = opLabelMapper.selectByPrimaryKey(opLabel.getId());
            if (null != origin) {
                int c = opLabelMapper.updateByPrimaryKeySelective(opLabel);
                if (c >= 0) {
                    // For opType 1 the record takes its time and user from the label's update
                    // fields, so callers must set updateAt and updateUser for the record to carry
                    // them; the creator user id stays unset.
                    OpLabelRecord opLabelRecord = convertOpLabel(opLabel, 0, 1, origin.getNameCn());
                    int cx = opLabelRecordMapper.insertSelective(opLabelRecord);
                    if (cx <= 0) {
                        throw new RuntimeException("修改失败");
                    } else {
                        updateResult = true;
                    }
                }
            }
        }
        return updateResult;
    }

    /**
     * 批量插入标签
     *
     * @param opLabelList
     * @return
     */
    @Override
    @Transactional
    public Boolean insertLabels(List<OpLabel> opLabelList) {
        logger.info("批量插入商品标签  opLabelList={}",opLabelList);
        Boolean insertLabes = false;
        // Works in two phases: every label is inserted first so each has its generated id, then
        // all records are built and written in one batch. Any label insert reporting zero rows
        // throws immediately; an empty or null list returns false with no writes.
        if(CollectionUtils.isNotEmpty(opLabelList)){
            for(OpLabel oplabel:opLabelList){
                int c = opLabelMapper.insertSelective(oplabel);
                if(c<=0){
                    throw new RuntimeException("保存失败");
                }
            }
            List<OpLabelRecord> opLabelRecords = new ArrayList<>();
            for(OpLabel opLabel:opLabelList){
                OpLabelRecord opLabelRecord =convertOpLabel(opLabel,0,0,"");
                opLabelRecords.add(opLabelRecord);
            }
            // The batch count must equal the number of records, e.g. three labels require
            // batchInsertRecord to report 3; any other count throws and the transaction rolls back
            // the label inserts too.
            int c = opLabelRecordMapper.batchInsertRecord(opLabelRecords);
            if(c!=opLabelRecords.size()){
                logger.info("插入log失败");
                throw new RuntimeException("保存失败");
            }else{
                insertLabes = true;
            }
        }
        return insertLabes;
    }

    /**
     * 删除商品标签关系
     *
     * @param userId
     * @param prodLabelId
     * @param userName
     * @return
     */
    @Override
    public Boolean deleteProdLabel(Long prodLabelId, Long userId, String userName) {
        logger.info("删除商品与标签的关系   userId={},prodLabelId={},userName={}", userId, prodLabelId, userName);
        // Both the relation id and the user id are required, otherwise false. The relation id and
        // user name go to the delete; the audit record is written only when a row was removed, and
        // its own insert result is only logged, not checked.
        if (null != prodLabelId && null != userId) {
            Boolean res = false;
            int count = opProdLabelMapper.deleteProdLabelByProdId(prodLabelId, userName);
            if (count > 0) {
                // Record for a removed relation: no product or label id, type 1, opType 2, the
                // relation id in the record's labelId field and the user id turned into a string.
                OpLabelRecord opLabelRecord = convertOpLabelProd(null, null, 1, 2, userId + "", userName, new Date(), prodLabelId);
                int c = opLabelRecordMapper.insertSelective(opLabelRecord);
                logger.info("保存标签商品记录为 c={}", c);
                res = true;
            }
            return res;
        }
        return false;
    }

    /**
     * 插入商品标签关系   批量
     *
     * @param opProdLabels
     * @return
     */
    @Override
    public Boolean insertProdLabels(List<OpProdLabel> opProdLabels) {
        logger.info("批量保存 商品标签关联表 opProdLabels={}", opProdLabels);
        Boolean re = true;
        // Each relation is inserted on its own through insertAndSelectProdLabel; a zero count
        // (existing or failed row, as the log says) is logged and the loop moves on. The method
        // returns true in every case, so per-row outcomes show only in the log and the audit
        // table.
        if (CollectionUtils.isNotEmpty(opProdLabels)) {
            for (OpProdLabel opProdLabel : opProdLabels) {
                int count = opProdLabelMapper.insertAndSelectProdLabel(opProdLabel);
                if (count > 0) {
                    // The record uses the relation's creator fields and its own id, which the
                    // insert must have filled, as the record's labelId.
                    OpLabelRecord opLabelRecord = convertOpLabelProd(opProdLabel.getProductId(), opProdLabel.getLabelId(), 1, 0, opProdLabel.getCreateUserId(), opProdLabel.getCreateUser(), opProdLabel.getCreateAt(), opProdLabel.getId());
                    int c = opLabelRecordMapper.insertSelective(opLabelRecord);
                    re = true;
                    logger.info("保存标签商品记录为 c={}", c);
                } else {
                    logger.info("保存记录  已经存在 或则 保存失败  参数 label={},prodId={}", opProdLabel.getLabelId(), opProdLabel.getProductId());
                }
            }
        }
        return re;
    }

    /**
     * 保存 商品标签  单个 信息
     *
     * @param opProdLabel
     * @return
     */
    @Override
    public Boolean insertProdLabel(OpProdLabel opProdLabel) {
        logger.info("保存商品标签  单个信息    opProdLabel={}", opProdLabel);
        Boolean res = false;
        if (null != opProdLabel) {
            // For a non-null argument the result is true even when the insert reported zero rows;
            // only a null argument returns false. The audit record is written only on a positive
            // count.
            int count = opProdLabelMapper.insertAndSelectProdLabel(opProdLabel);
            if (count > 0) {
                OpLabelRecord opLabelRecord = convertOpLabelProd(opProdLabel.getProductId(), opProdLabel.getLabelId(), 1, 0, opProdLabel.getCreateUserId(), opProdLabel.getCreateUser(), opProdLabel.getCreateAt(), opProdLabel.getId());
                int c = opLabelRecordMapper.insertSelective(opLabelRecord);
                logger.info("保存标签商品记录为 c={}", c);
            }
            res = true;
        }
        return res;
    }

    /**
     * 查询商品标签   通过商品id
     *
     * @param prodId
     * @return
     */
    @Override
    public List<OpProdLabelVO> searchProdLabelByProdId(Long prodId) {
        logger.info("通过id 查询商品标签 prodId={}", prodId);
        List<OpProdLabelVO> opProdLabelVOs = new ArrayList<>();
        // A null or non-positive id returns an empty list without querying.
        if (null != prodId && prodId > 0) {
            opProdLabelVOs.addAll(opProdLabelMapper.searchProdLabelByProdId(prodId));
        }
        return opProdLabelVOs;
    }

    /**
     * 通过标签id  查询标签
     *
     * @param labelId
     * @return
     */
    @Override
    public OpLabel findLabelOne(Long labelId) {
        logger.info("通过标签id 查询标签的 信息labelId={}", labelId);
        // A null id throws RuntimeException, while an id with no row returns null; findById turns
        // that null into an OperationException.
        if (null == labelId) {
            throw new RuntimeException("参数错误!");
        }
        OpLabel opLabel = opLabelMapper.selectByPrimaryKey(labelId);
        return opLabel;
    }

    /**
     * 通过 标签名字数组  获取已经存在的 名字
     *
     * @param names
     * @return
     */
    @Override
    public List<String> findExistLabelNamesByNames(List<String> names) {
        logger.info("判断标签名称是否重复   names={}", names);
        List<String> existNames = new ArrayList<>();
        // Returns the subset of the given names that already exist, for duplicate checks before
        // saving; an empty or null list skips the query.
        if (CollectionUtils.isNotEmpty(names)) {
            existNames.addAll(opLabelMapper.findExistLabelNamesByNames(names));
        }
        return existNames;
    }

    /**
     * 通过标签name  模糊匹配
     *
     * @param name
     * @return
     */
    @Override
    public List<OpLabel> searchLabelsByName(String name) {
        logger.info("通过标签名字模糊匹配标签   name={}", name);
        List<OpLabel> opLabels = new ArrayList<>();
        // The name is passed unchanged to the mapper; how partial matching is done is up to the
        // mapper query.
        opLabels.addAll(opLabelMapper.searchLabelsByName(name));
        return opLabels;
    }

    /**
     * Builds an audit record for a label change. opType 0, 1 and 2 pick save, rename and delete
     * content; any other opType leaves the content null. opType 0 copies the create time, user and
     * user id; every other opType takes update time and user and leaves the user id unset. The
     * label id must already be assigned.
     */
    private OpLabelRecord convertOpLabel(OpLabel opLabel, int type, int opType, String originName) {
        OpLabelRecord opLabelRecord = new OpLabelRecord();
        opLabelRecord.setType(type);// 标签数据
        switch (opType) {
            case 0:
                opLabelRecord.setContent("保存标签数据:" + opLabel.getNameCn());
                break;
            case 1:
                opLabelRecord.setContent("修改标签数据:" + originName + "->" + opLabel.getNameCn());
                break;
            case 2:
                opLabelRecord.setContent("删除标签数据:" + opLabel.getNameCn());
                break;
            default:
                break;
        }
        if (opType == 0) {
            opLabelRecord.setCreateAt(opLabel.getCreateAt());
            opLabelRecord.setCreateUser(opLabel.getCreateUser());
            opLabelRecord.setCreateUserId(opLabel.getCreateUserId());
        } else {
            opLabelRecord.setCreateAt(opLabel.getUpdateAt());
            opLabelRecord.setCreateUser(opLabel.getUpdateUser());
        }
        opLabelRecord.setLabelId(opLabel.getId());
        opLabelRecord.setOpType(opType);
        return opLabelRecord;
    }

    /**
     * Builds an audit record for a product-label relation. Only opType 0 and 2 get content (opType
     * 1 or anything else leaves it null); product 7 with label 3 gives 保存商品标签关联数据:7 <->3. The
     * record's labelId field receives the relation id, not the label id.
     */
    private OpLabelRecord convertOpLabelProd(Long prodId, Long labelId, int type, int opType, String userId, String userName, Date createAt, Long prodLabelId) {
        OpLabelRecord opLabelRecord = new OpLabelRecord();
        opLabelRecord.setType(type);
        // 0 保存 1修改 2删除
        switch (opType) {
            case 0:
                opLabelRecord.setContent("保存商品标签关联数据:" + prodId + " <->" + labelId);
                break;
            case 2:
                opLabelRecord.setContent("删除商品标签关联数据:" + prodLabelId);
                break;
            default:
                break;
        }

        opLabelRecord.setCreateAt(createAt);
        opLabelRecord.setCreateUser(userName);
        opLabelRecord.setCreateUserId(userId);
        opLabelRecord.setLabelId(prodLabelId);
        opLabelRecord.setOpType(opType);
        return opLabelRecord;
    }

    @Override
    @Transactional
    public Integer saveLabel(OpLabelVO vo) {
        // A null or empty VO throws OperationException. With an id the label is updated and then
        // reloaded through findById; updateLabel does not touch scopes, so the reloaded list is
        // the stored scope set before this save and is used to find removed scopes. Without an id
        // the new id comes from insertLabel, which is 0 if nothing was inserted. updateLabel and
        // insertLabel are called on this instance and run inside this method's transaction.
        if (EmptyUtil.isNotEmpty(vo)) {
            int labelId = 0;
            List<OpLabelScopeVO> oldScopeVOList = null;
            if (vo.getId() != null) {
                // 更新
                labelId = vo.getId().intValue();
                updateLabel(convertVO2DO(vo));
                OpLabelVO oldOpLabelVO = findById(vo.getId().intValue());
                oldScopeVOList = oldOpLabelVO.getScopeVOList();
            } else {
                // 新建
                labelId = insertLabel(convertVO2DO(vo));
            }
            List<OpLabelScopeVO> scopeVOList = vo.getScopeVOList();
            // 判断是否需要删除维度
            if (EmptyUtil.isNotEmpty(oldScopeVOList) && scopeVOList != null) {
                for (OpLabelScope oldOpLabelScope : oldScopeVOList) {
                    boolean isDelete = true;
                    // 判断此维度是否已被删除
                    for (OpLabelScopeVO opLabelScopeVO : scopeVOList) {
                        Integer labelScopeId = opLabelScopeVO.getId();
                        // Incoming scopes with a null id never match a stored id, so they cannot
                        // keep an old scope alive.
                        if (oldOpLabelScope.getId().equals(labelScopeId)) {
                            isDelete = false;
                        }
                    }
                    if (isDelete) {
                        // 需要被删除
                        opLabelScopeMapper.deleteByPrimaryKey(oldOpLabelScope.getId());
                    }
                }
            }
            if (EmptyUtil.isNotEmpty(scopeVOList)) {
                for (OpLabelScopeVO opLabelScopeVO : scopeVOList) {
                    // 更新 scope
                    OpLabelScope opLabelScope = new OpLabelScope();
                    // Properties are copied by name from the VO, then labelId is overwritten with
                    // the saved label's id so every scope is tied to the label being saved.
                    BeanUtils.copyProperties(opLabelScopeVO, opLabelScope);
                    opLabelScope.setLabelId(labelId);
                    // 新建的时候，初始化审批状态
                    Integer labelScopeId = opLabelScope.getId();
                    Short scopeStatus = opLabelScope.getScopeStatus();
                    if (opLabelScope.getId() != null) {
                        // 更新
                        // 当配置修改，如果已被驳回，改为待审核
                        if (scopeStatus != null && scopeStatus.intValue() == OpLabelScopeStatusEnum.REJECT.getValue()) {
                            opLabelScope.setScopeStatus(OpLabelScopeStatusEnum.REVIEW.getValue().shortValue());
                        }
                        opLabelScopeMapper.updateByPrimaryKeySelective(opLabelScope);
                    } else {
                        // 新建
                        opLabelScope.setScopeStatus(OpLabelScopeStatusEnum.REVIEW.getValue().shortValue());
                        opLabelScopeMapper.insertSelective(opLabelScope);
                        labelScopeId = opLabelScope.getId();
                    }
                    // 维度类型为 2~5 时，插入scopeDetail
                    int scopeType = opLabelScope.getScopeType();
                    // For scope types 2 to 5 the request's detail list replaces the stored rows:
                    // all details of the scope are deleted, then each incoming detail is inserted
                    // with this scope id. Other types get no detail rows written here.
                    if (scopeType == 2 || scopeType == 3 || scopeType == 4 || scopeType == 5) {
                        List<OpLabelScopeDetail> detailList = opLabelScopeVO.getDetailList();
                        // 插入之前  检查数据库历史 该维度历史下面的明细先删除
                        opLabelScopeDetailMapper.delByScopeId(labelScopeId);

                        for (OpLabelScopeDetail opLabelScopeDetail : detailList) {
                            opLabelScopeDetail.setScopeId(labelScopeId);
                            opLabelScopeDetailMapper.insertSelective(opLabelScopeDetail);
                        }
                    }
                }
            }
            // Returns the label id as an int; for a new label this is exactly what insertLabel
            // returned.
            return labelId;
        } else {
            throw new OperationException("参数异常!");
        }
    }

    //vo 转 do
    @Override
    public OpLabel convertVO2DO(OpLabelVO vo) {
        // Spring BeanUtils copies matching properties by name; VO-only properties such as the
        // scope list do not reach the OpLabel.
        OpLabel opLabel = new OpLabel();
        BeanUtils.copyProperties(vo, opLabel);
        return opLabel;
    }

    @Override
    public OpLabelVO findById(Integer labelId) {
        // A null id or a missing label throws OperationException. Each scope is copied into a VO
        // and gets details by type: activity and brand use queries that also receive the type, SPU
        // and category share one query, and any other type (such as trade type) has no detail list
        // set.
        if (labelId == null) {
            throw new OperationException("参数异常");
        }
        OpLabel opLabel = findLabelOne(labelId.longValue());
        if (opLabel == null) {
            throw new OperationException("参数异常");
        }
        OpLabelVO opLabelVO = new OpLabelVO();
        BeanUtils.copyProperties(opLabel, opLabelVO);
        // Scope order is the mapper's; getProdIdByLabelScope callers in this class take the first
        // element as the label's scope, so this order decides which scope drives product sync.
        List<OpLabelScope> scopeList = opLabelScopeMapper.selectByLabelId(labelId);
        List<OpLabelScopeVO> voList = new ArrayList<>();
        for (OpLabelScope opLabelScope : scopeList) {
            OpLabelScopeVO opLabelScopeVO = new OpLabelScopeVO();
            BeanUtils.copyProperties(opLabelScope, opLabelScopeVO);
            // 维度
            int scopeType = opLabelScope.getScopeType();
            // 活动
            if (scopeType == OpLabelScopeTypeEnum.ACTIVITY.getValue()) {
                opLabelScopeVO.setDetailList(opLabelScopeDetailMapper.selectByScopeId(scopeType, opLabelScopeVO.getId()));
            }
            // 商品 or 品类
            if (scopeType == OpLabelScopeTypeEnum.SPU.getValue() || scopeType == OpLabelScopeTypeEnum.CATEGORY.getValue()) {
                opLabelScopeVO.setDetailList(opLabelScopeDetailMapper.selectDetailsByScopeId(opLabelScopeVO.getId()));
            }
            // 品牌
            if (scopeType == OpLabelScopeTypeEnum.BRAND.getValue()) {
                opLabelScopeVO.setDetailList(opLabelScopeDetailMapper.selectBrandByScopeId(scopeType, opLabelScopeVO.getId()));
            }
            voList.add(opLabelScopeVO);
        }
        opLabelVO.setScopeVOList(voList);
        return opLabelVO;
    }

    @Override
    public Integer deleteScopeDetail(List<Integer> scopeDetailIds) {
        // A null or empty list returns 0 without querying; otherwise a single delete with an id IN
        // criterion returns the number of rows removed.
        if (scopeDetailIds != null && scopeDetailIds.size() > 0) {
            OpLabelScopeDetailExample example = new OpLabelScopeDetailExample();
            example.createCriteria().andIdIn(scopeDetailIds);
            int cpount = opLabelScopeDetailMapper.deleteByExample(example);
            return cpount;
        }
        return 0;
    }

    @Override
    public Integer insertScopeDetail(List<OpLabelScopeDetail> scopeDetailList) {
        // Inserts one item at a time and counts those reporting rows, e.g. three items with one
        // insert reporting zero returns 2; a null or empty list returns 0.
        if (scopeDetailList != null && scopeDetailList.size() > 0) {
            int count = 0;
            for (OpLabelScopeDetail item : scopeDetailList) {
                int result = opLabelScopeDetailMapper.insertSelective(item);
                if (result > 0) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    @Override
    public List<CampaignVO> selectCampaignByNameOrId(String nameOrId) {
        // The single input string is handed to a mapper query that matches it against campaign
        // name or code.
        return opLabelScopeMapper.selectCampaignByNameOrCode(nameOrId);
    }

    @Override
    public void batchApprovalLabel(OpLabelApprovalParamsVO opLabelApprovalParamsVO) throws Exception {
        // The ids read from getLabelIdList are used as scope ids. For each one the scope and its
        // label are loaded, the scope becomes PASS or REJECT, and the label's status follows: a
        // passed activity scope sets UNKNOWN, any other passed scope sets PASS and schedules the
        // Redis countdown, and a rejection sets REJECT. An empty list only logs and returns.
        List<Integer> scopeIdList = opLabelApprovalParamsVO.getLabelIdList();
        if (EmptyUtil.isEmpty(scopeIdList)) {
            logger.warn("scopeIdList is null");
            return;
        }
        Boolean isPassed = opLabelApprovalParamsVO.getPassed();
        for (Integer scopeId : scopeIdList) {
            OpLabelScope opLabelScope = opLabelScopeMapper.selectByPrimaryKey(scopeId);
            OpLabel opLabel = opLabelMapper.selectByPrimaryKey(opLabelScope.getLabelId().longValue());
            if (isPassed) {
                opLabelScope.setScopeStatus(OpLabelScopeStatusEnum.PASS.getValue().shortValue());
            } else {
                opLabelScope.setScopeStatus(OpLabelScopeStatusEnum.REJECT.getValue().shortValue());
            }
            opLabelScopeMapper.updateByPrimaryKeySelective(opLabelScope);
            if (isPassed) {
                if (opLabelScope.getScopeType() == OpLabelScopeTypeEnum.ACTIVITY.getValue()) {
                    opLabel.setStatus(OpLabelStatusEnum.UNKNOWN.getValue());
                } else {
                    opLabel.setStatus(OpLabelStatusEnum.PASS.getValue());
                    // The countdown is keyed by the label and timed by this scope's effective
                    // start time.
                    setLabelRunCountdown(opLabelScope.getLabelId(), opLabelScope.getEffectiveStartTime());
                }
            } else {
                opLabel.setStatus(OpLabelStatusEnum.REJECT.getValue());
            }
            opLabelMapper.updateByPrimaryKeySelective(opLabel);
        }
    }

    @Override
    public List<OpLabelScopeVO> getApprovalScope(SearchLabelsDTO searchLabelsDTO) {
        return opLabelScopeMapper.selectApprovalScope(searchLabelsDTO);
    }

    @Override
    public OpLabelScope getLabelScopeByScopeId(Integer scopeId) {
        return opLabelScopeMapper.selectByPrimaryKey(scopeId);
    }

    @Override
    public List<OpLableSocpeProdVO> findScopeProdByScopeId(Integer scopeId, RowBounds rowBounds) {
        // PageHelper.offsetPage applies to the next query issued on this thread, so it must stay
        // directly before the mapper call; offset and limit come from the RowBounds.
        PageHelper.offsetPage(rowBounds.getOffset(), rowBounds.getLimit());
        return opLabelScopeDetailMapper.selectScopeProdByScopeId(scopeId);
    }

    @Override
    public void setLabelRunCountdown(Integer labelId, Date effectiveStartTime) throws Exception {
        if (labelId == null) {
            throw new OperationException("标签ID不能为空！");
        }
        //相差的毫秒数
        Long expiredTime = effectiveStartTime.getTime() - new Date().getTime();
        String runKey = LABEL_RUN_KEY + labelId;
        redisClient.putCache(runKey,labelId);
        //单位为秒
        redisClient.expire(runKey,expiredTime < 0 ? 1L :expiredTime / 1000);
    }

    @Override
    @Transactional
    public int runLabel(Integer labelId) throws Exception {
        // Loads the label, sets RUN and writes it through updateLabel, which also writes an audit
        // record; if the label has a parent, the parent is loaded and set to END the same way.
        // findById throws for a missing label or parent, and the transaction then undoes both
        // updates. Always returns 0.
        OpLabelVO opLabelVO = this.findById(labelId);
        opLabelVO.setStatus(OpLabelStatusEnum.RUN.getValue());
        this.updateLabel(opLabelVO);
        if (opLabelVO.getParentId() != null) {
            opLabelVO = this.findById(opLabelVO.getParentId());
            opLabelVO.setStatus(OpLabelStatusEnum.END.getValue());
            this.updateLabel(opLabelVO);
        }
        return 0;
    }

    /**
     * Resolves one scope into product ids by its type: trade type asks for products with trade
     * type 1 when crossBorder is true and 0 otherwise; SPU looks products up by codes; brand and
     * category parse each code with Integer.parseInt, so a non-numeric code throws; activity goes
     * through the campaign service. A type that matches none of these, or empty details for SPU,
     * brand or category, gives an empty list.
     */
    private List<Long> getProdIdByLabelScope(OpLabelScopeVO scopeVO) {
        logger.info("scopeVO.getScopeTyoe={},getId={},getLabelId={}",
                scopeVO.getScopeType(),
                scopeVO.getId(),
                scopeVO.getLabelId());
        int opLabelScopeType = scopeVO.getScopeType();
        List<Long> ids = new ArrayList<>();
        if (opLabelScopeType == OpLabelScopeTypeEnum.TRADETYPE.getValue()) {
            // 跨境商品集合 (trade type 1), else 非跨境商品集合 (trade type 0)
            return mcOpProductService.findProductIdsByTradeType(scopeVO.getCrossBorder() ? 1 : 0);
        }
        if (opLabelScopeType == OpLabelScopeTypeEnum.SPU.getValue()) {
            List<OpLabelScopeDetail> detailList = scopeVO.getDetailList();
            List<String> prodCodeList = new ArrayList<>();
            if (detailList == null || detailList.size() <= 0) {
                return ids;
            }
            for (OpLabelScopeDetail scopeDetail : detailList) {
                prodCodeList.add(scopeDetail.getScopeCode());
            }
            ids = mcOpProductService.findProductIdsByCodes(prodCodeList);
        }

        if (opLabelScopeType == OpLabelScopeTypeEnum.BRAND.getValue()) {
            List<OpLabelScopeDetail> detailList = scopeVO.getDetailList();
            List<Integer> brandIdList = new ArrayList<>();
            if (detailList == null || detailList.size() <= 0) {
                return ids;
            }
            for (OpLabelScopeDetail scopeDetail : detailList) {
                brandIdList.add(Integer.parseInt(scopeDetail.getScopeCode()));
            }
            //获取商品列表
            ids = mcOpProductService.findProdIdsByBrandIds(brandIdList);
        }

        if (opLabelScopeType == OpLabelScopeTypeEnum.CATEGORY.getValue()) {
            List<OpLabelScopeDetail> detailList = scopeVO.getDetailList();
            List<Integer> categoryIdList = new ArrayList<>();
            if (detailList == null || detailList.size() <= 0) {
                return ids;
            }
            for (OpLabelScopeDetail scopeDetail : detailList) {
                categoryIdList.add(Integer.parseInt(scopeDetail.getScopeCode()));
            }
            //获取商品列表
            ids = mcOpProductService.findProdIdsByCategoryIds(categoryIdList);
        }

        //活动关联标签
        if (opLabelScopeType == OpLabelScopeTypeEnum.ACTIVITY.getValue()) {
            //活动编码详情
            List<String> codes = new ArrayList<>();
            //获取其中活动编码--activityCodes
            List<OpLabelScopeDetail> detailList = scopeVO.getDetailList();
            // Only a null detail list stops here; an empty one still calls the campaign service
            // with no codes.
            if (detailList == null) {
                return ids;
            }
            for (OpLabelScopeDetail scopeDetail : detailList) {
                codes.add(scopeDetail.getScopeCode());
            }

            //1--调用--获取活动商品的列表
            List<CampaignProductVO > lstProuctVO = campaignQueryService.getCampaignProductByCodes(codes);
            if(lstProuctVO == null || lstProuctVO.size() <=0){
                return ids;
            }
            /**
             * 1.获取活动商品的列表，分类列表，skucode列表
             * 2.使用分类列表拿到商品
             * 3.使用skucode 拿到商品
             */
            Set<Long> productIds = new HashSet<>();
            List<Integer> categoryIdList = new ArrayList<>();
            List<String> skuList = new ArrayList<>();
            for(CampaignProductVO cpVO:lstProuctVO){
                // Binding type 0 is a product id used directly, 1 is a category id expanded
                // through the product service, 2 is a sku code resolved through the spv service;
                // other types are ignored. The set removes duplicates, e.g. product 5 bound
                // directly and also in a bound category appears once.
                if(cpVO.getBindingType().equals(0)){
                    //商品id
                    productIds.add(cpVO.getBindingId());
                }else if(cpVO.getBindingType().equals(1)){
                    //分类
                    categoryIdList.add(cpVO.getBindingId().intValue());
                }else if(cpVO.getBindingType().equals(2)){
                    //skucode
                    skuList.add(cpVO.getSkuCode());
                }
            }
            if(categoryIdList!=null && categoryIdList.size() >0){
                List<Long> categoryProductIds = mcOpProductService.findProdIdsByCategoryIds(categoryIdList);
                if(categoryProductIds!=null && categoryProductIds.size() >0){
                    productIds.addAll(categoryProductIds);
                }
            }
            if(skuList!=null && skuList.size() >0){
                List<Long> sukProductIds = mcOpSpvService.getProductIdsBySkucodes(skuList);
                if(sukProductIds!=null && sukProductIds.size() >0){
                    productIds.addAll(sukProductIds);
                }
            }
            // The set is copied to a list in HashSet iteration order, which is not fixed.
            ids = new ArrayList(productIds);
        }
        return ids;
    }

    @Override
    public int stopLabel(Integer labelId, Integer opLabelStatus) {
        // Sets whatever status the caller passes and writes it through updateLabel, so an audit
        // record is also written; findById throws for a missing label. Always returns 0.
        OpLabelVO opLabelVO = this.findById(labelId);
        opLabelVO.setStatus(opLabelStatus);
        this.updateLabel(opLabelVO);
        return 0;
    }

    @Override
    public List<OpLabelScopeDetail> findDetailsByScopeId(Integer scopeType, Integer scopeId) {
        // Delegates to the same detail query findById uses for SPU and category scopes.
        return opLabelScopeDetailMapper.selectDetailsByScopeId(scopeId);
    }

    /**
     * Works in two passes over the labels from selectCampaignToRunLabels. The first collects the
     * detail codes of each label's first scope and fetches all campaigns in one call. The second
     * keeps a label only if every code is in the returned map, merges its product ids into one
     * set, and remembers it. One Kafka message of type campaign carries all ids, then each kept
     * label gets runAt stamped. A null response returns; a failure response is logged and its bean
     * still read.
     */
    private void processCampaignLabel(){
        logger.info("processCampaignLabel");
        List<OpLabel> toCampaingnRunLabels = opLabelMapper.selectCampaignToRunLabels();
        //1.获取存在活动标签，如果存在,调用接口----获取全量活动
        if(toCampaingnRunLabels!=null && toCampaingnRunLabels.size() >0 ) {
            logger.info("toCampaingnRunLabels is size()={}",toCampaingnRunLabels.size());
            //1.1 获取标签下所有获取Code集合
            List<String> oldCodes = new ArrayList<>();
            for (OpLabel opLabel : toCampaingnRunLabels) {
                OpLabelVO opLabelVO = this.findById(opLabel.getId().intValue());
                List<OpLabelScopeVO> scopeVOList = opLabelVO.getScopeVOList();
                if (EmptyUtil.isEmpty(scopeVOList)) {
                    logger.warn("scopeVOList is null ");
                    continue;
                }
                // Only the first scope of each label is read; labels with more scopes have the
                // rest ignored here.
                OpLabelScopeVO scopeVO = scopeVOList.get(0);
                if (EmptyUtil.isEmpty(scopeVO.getDetailList())) {
                    logger.warn("scopeVO.getDetailList() is null ");
                    continue;
                } else {
                    for (OpLabelScopeDetail opLabelScopeDetail : scopeVO.getDetailList()) {
                        oldCodes.add(opLabelScopeDetail.getScopeCode());
                    }
                }
            }
            //1.2 调用接口获取活动
            ServiceResp<Map<String, com.ixdeto.campaign.vo.CampaignVO>> resp = campaignQueryService.getCampaignByCodes(oldCodes);
            if (resp == null) {
                logger.error("processCampaignLabel resp is null ");
                return ;
            } else if (resp.isFailure()) {
                logger.error("processCampaignLabel resp.code={},resp.msg={}", resp.getRespCode(), resp.getRespMsg());
            }
            Map<String, com.ixdeto.campaign.vo.CampaignVO> mapCampaign = resp.getBean();
            if(mapCampaign == null || mapCampaign.size() <=0){
                logger.info("processCampaignLabel mapCampaign is null");
                return ;
            }
            logger.info("processCampaignLabel mapCampaign.size={}",mapCampaign.size());

            List<String> newOlds = new ArrayList<>();
            //提取Code集合
            for (Map.Entry<String, com.ixdeto.campaign.vo.CampaignVO> mapItem : mapCampaign.entrySet()) {
                newOlds.add(mapItem.getKey());
            }
            Set<Long> setProductIds = new HashSet<>();
            List<OpLabel> runLabels = new ArrayList<>();
            campaignLabels:
            for (OpLabel opLabel : toCampaingnRunLabels) {
                OpLabelVO opLabelVO = this.findById(opLabel.getId().intValue());
                List<OpLabelScopeVO> scopeVOList = opLabelVO.getScopeVOList();
                if (EmptyUtil.isEmpty(scopeVOList)) {
                    logger.warn("scopeVOList is null ");
                    continue;
                }
                OpLabelScopeVO scopeVO = scopeVOList.get(0);
                if (EmptyUtil.isEmpty(scopeVO.getDetailList())) {
                    logger.warn("scopeVO.getDetailList() is null ");
                    continue;
                }
                for (OpLabelScopeDetail opLabelScopeDetail : scopeVO.getDetailList()) {
                    // The labeled continue skips the whole label as soon as one code is missing
                    // from the campaign map; e.g. codes A and B with only A returned means the
                    // label is skipped this run and its runAt is not updated.
                    if(mapCampaign.get(opLabelScopeDetail.getScopeCode()) == null) {
                        continue campaignLabels;
                    }
                }
                List<Long> scopeProductIds = this.getProdIdByLabelScope(scopeVO);
                // A label whose scope resolves to no products is not added to runLabels, so its
                // runAt stays unchanged.
                if(scopeProductIds!=null && scopeProductIds.size() >0){
                    setProductIds.addAll(scopeProductIds);
                    runLabels.add(opLabel);
                }
            }
            //1.3.2 发送商品id
            if(setProductIds.size() <=0){
                logger.info("processCampaignLabel没有需要同步的商品");
                return;
            }else{
                logger.info("setProductIds.size={}",setProductIds.size());
            }
            List<Long> productIds = new ArrayList(setProductIds);

            //从配置文件中获取队列
            String topic =  propertyConfigurer.getProperty("kafka.topic.productSyncMsg");
            if (topic == null || topic.length() <= 0) {
                logger.error("kafka.topic.productSyncMsg is null");
                return ;
            }
            Map<String, Object> mapData = new HashMap<>();
            // The payload carries the time, the id list and type campaign, which separates it from
            // the type other used for non-campaign syncs.
            mapData.put("createTime", new Date());
            mapData.put("productIds", productIds);
            mapData.put("type", "campaign");
            logger.info("kafaka send start");
            kafkaProducerClient.send(topic, mapData);
            logger.info("kafaka send end");
            //1.3.3 保存更新时间
            for(OpLabel opLabel:runLabels){
                opLabel.setRunAt(new Date());
                opLabelMapper.updateByPrimaryKeySelective(opLabel);
            }
        } else{
            logger.info("toCampaingnRunLabels is null ");
        }
    }
    /**
     * 先处理活动标签，再启动待运行标签，并将运行中标签的商品同步消息发送到kafka
     *
     * @throws Exception
     */
    @Override
    public void loadRunLabelsToRedis() throws Exception {
        //1.先处理活动标签
        try {
            // Any Throwable from the campaign step is logged and swallowed, so the non-campaign
            // steps below still run.
            processCampaignLabel();
        } catch (Throwable th) {
            logger.error("processCampaignLabel Throwable error:",th);
        }

        // Expired labels are completed first, then pending labels are started; both happen before
        // selectRunLabels, so whatever status runLabel sets is already in the database when that
        // query runs.
        opLabelMapper.completeExpiredLabel();
        List<OpLabel> toRunLabels = opLabelMapper.selectToRunLabels();
        if (EmptyUtil.isNotEmpty(toRunLabels)) {
            for (OpLabel opLabel : toRunLabels) {
                // Exceptions from runLabel are not caught here, so one failure ends the whole
                // call, including the sync loop below.
                this.runLabel(opLabel.getId().intValue());
            }
        }
        List<OpLabel> labels = opLabelMapper.selectRunLabels();
        if (EmptyUtil.isEmpty(labels)) {
            logger.info("非活动维度没有需要同步的商品");
            return;
        }
        //遍历更新
        for (OpLabel opLabel : labels) {
            // Each label has its own try/catch, so an error resolving or sending for one label is
            // logged and the next label is still processed.
            OpLabelVO opLabelVO = null;
            try {
                opLabelVO = this.findById(opLabel.getId().intValue());
                List<OpLabelScopeVO> scopeVOList = opLabelVO.getScopeVOList();
                OpLabelScopeVO scopeVO = null;
                if (EmptyUtil.isNotEmpty(scopeVOList)) {
                    scopeVO = scopeVOList.get(0);
                }

                // Only the first scope is resolved. A label with no scopes passes null into
                // getProdIdByLabelScope.
                List<Long> newIds = getProdIdByLabelScope(scopeVO);
                if (newIds == null) {
                    newIds = new ArrayList<>();
                }
                System.out.println("获取商品IDList：-----" + newIds.toString());
                if (newIds != null && newIds.size() > 0) {
                    //从配置文件中获取队列
                    String topic = this.propertyConfigurer.getProperty("kafka.topic.productSyncMsg");
                    if (topic == null || topic.length() <= 0) {
                        logger.error("kafka.topic.productSyncMsg is null");
                        // A missing topic returns from the whole method, so remaining labels in
                        // the loop are not processed in this run.
                        return;
                    }
                    Map<String, Object> mapData = new HashMap<>();
                    mapData.put("createTime", new Date());
                    mapData.put("productIds", newIds);
                    mapData.put("type", "other");
                    logger.info("kafaka send start");
                    kafkaProducerClient.send(topic, mapData);
                    logger.info("kafaka send end");
                }
                // runAt is stamped after a successful pass for the label, even when it resolved no
                // products and nothing was sent.
                opLabel.setRunAt(new Date());
                opLabelMapper.updateByPrimaryKeySelective(opLabel);
            } catch (Exception e) {
                logger.error("loadRunLabelsToRedis error:", e);
            }
        }
    }

    @Override
    public void synLabel(Integer labelId, List<String> otherProductCodes) {

        logger.info("synLabel进入");

        // A null id returns quietly; a missing label makes findById throw rather than reach the
        // null check below. Labels with status other than 2 or 3 are left untouched.
        if (labelId == null) {
            return;
        }
        OpLabelVO opLabelVO = this.findById(labelId);
        if (opLabelVO == null) {
            return;
        }
        if (opLabelVO.getStatus().intValue() != 2 && opLabelVO.getStatus().intValue() != 3) {
            return;
        }
        List<OpLabelScopeVO> scopeVOList = opLabelVO.getScopeVOList();
        OpLabelScopeVO scopeVO = null;
        if (EmptyUtil.isNotEmpty(scopeVOList)) {
            scopeVO = scopeVOList.get(0);
        }

        // A label without scopes skips resolution and starts from an empty list, so only the extra
        // product codes can contribute ids.
        List<Long> newIds = scopeVO == null ? null : getProdIdByLabelScope(scopeVO);
        if (newIds == null) {
            newIds = new ArrayList<>();
        }
        List<Long> otherProductIdList = null;
        if (otherProductCodes!= null && otherProductCodes.size() > 0) {
            // Extra product codes are resolved to ids through the product service only when the
            // list is non-empty.
            otherProductIdList = mcOpProductService.findProductIdsByCodes(otherProductCodes);
        }
        if(otherProductIdList != null){
            logger.info("otherProductIdList.size={}",otherProductIdList.size());
            // The lists are concatenated without removing duplicates, e.g. product 9 found through
            // the scope and through the extra codes is sent twice.
            newIds.addAll(otherProductIdList);
        }
        System.out.println("获取商品IDList：-----" + newIds.toString());
        if (newIds != null && newIds.size() > 0) {
            //从配置文件中获取队列
            String topic = propertyConfigurer.getProperty("kafka.topic.productSyncMsg");
            if (topic == null || topic.length() <= 0) {
                logger.error("kafka.topic.productSyncMsg is null");
                return;
            }
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("createTime", new Date());
            mapData.put("productIds", newIds);
            mapData.put("type", "other");
            logger.info("kafaka send start");
            kafkaProducerClient.send(topic, mapData);
            logger.info("kafaka send end");
        }
        // runAt and updateAt are set even when no ids were sent; only a missing topic returns
        // before this point.
        Date now = new Date();
        // A fresh object holding just the id and the two dates, so the selective update changes
        // only those columns and leaves the rest of the row as stored.
        OpLabel opLabel = new OpLabel();
        opLabel.setId(labelId.longValue());
        opLabel.setRunAt(now);
        opLabel.setUpdateAt(now);
        opLabelMapper.updateByPrimaryKeySelective(opLabel);
    }

    /**
     * Kafka producer used by the three send paths above; field injection completes before any
     * method can be called, so declaring it last has no effect on use.
     */
    @Autowired
    private KafkaProducerClient kafkaProducerClient;
}
