/*
 * Manages store announcements together with their access-way rows and attached files. Saving
 * decides between insert and update by whether an id is present, then replaces the access ways and
 * attachments for that id, all within one @Transactional method. Delete, publish and cancel write
 * only the fields they set, through updateByPrimaryKeySelective. Reads return announcement VOs,
 * and only the detail lookup adds the access-way list.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommFileRefService;
import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.cond.OpStoreAnnouncementCond;
import com.ixdeto.pegasus.service.operation.dao.OpStoreAnnouncementAccessWayMapper;
import com.ixdeto.pegasus.service.operation.dao.OpStoreAnnouncementMapper;
import com.ixdeto.pegasus.service.operation.enums.OpStoreAnnouncementStatusEnum;
import com.ixdeto.pegasus.service.operation.model.OpStoreAnnouncement;
import com.ixdeto.pegasus.service.operation.model.OpStoreAnnouncementAccessWay;
import com.ixdeto.pegasus.service.operation.model.OpStoreAnnouncementAccessWayExample;
import com.ixdeto.pegasus.service.operation.service.OpStoreAnnouncementService;
import com.ixdeto.pegasus.service.operation.vo.OpStoreAnnouncementVO;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opStoreAnnouncementService")
public class OpStoreAnnouncementServiceImpl implements OpStoreAnnouncementService {

    @Autowired
    private OpStoreAnnouncementMapper opStoreAnnouncementMapper;

    @Autowired
    private OpStoreAnnouncementAccessWayMapper opStoreAnnouncementAccessWayMapper;
    
	@Autowired
    private CommFileRefService commFileRefService;

    @Override
    public List<OpStoreAnnouncementVO> findByCond(OpStoreAnnouncementCond cond) {
        // Copies the model rows into VOs; access ways and attachments are not loaded here.
        List<OpStoreAnnouncement> list = this.opStoreAnnouncementMapper.findByCond(cond);
        return BeanUtil.buildListFrom(list, OpStoreAnnouncementVO.class);
    }

    @Override
    public Pagination<OpStoreAnnouncementVO> findByCondPage(OpStoreAnnouncementCond cond) {
        // The count runs first and the list query only when total is above 0; with a total of 0
        // the page keeps its record count but no result list.
        Pagination<OpStoreAnnouncementVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
        Integer total = this.opStoreAnnouncementMapper.countByCond(cond);
        page.setRecord(total);
        if (total > 0) {
            List<OpStoreAnnouncementVO> list = this.findByCond(cond);
            page.setResultList(list);
        }
        return page;
    }

    @Override
    public OpStoreAnnouncementVO findById(Long id) {
        // An unknown id returns null before any access-way query.
        OpStoreAnnouncement storeAnnouncement = this.opStoreAnnouncementMapper.selectByPrimaryKey(id);
        if (storeAnnouncement == null) {
            return null;
        }
        OpStoreAnnouncementAccessWayExample example = new OpStoreAnnouncementAccessWayExample();
        example.createCriteria().andStoreAnnouncementIdEqualTo(id);
        List<OpStoreAnnouncementAccessWay> announcementAccessWayList = this.opStoreAnnouncementAccessWayMapper.selectByExample(example);
        // Access-way codes keep the order in which the mapper returns them.
        List<Integer> accessWayList = announcementAccessWayList.stream().map(OpStoreAnnouncementAccessWay::getAccessWay).collect(Collectors.toList());

        OpStoreAnnouncementVO vo = BeanUtil.buildFrom(storeAnnouncement, OpStoreAnnouncementVO.class);
        vo.setAccessWayList(accessWayList);
        return vo;
    }

    @Override
    @Transactional
    public Long save(OpStoreAnnouncementVO vo) {
        // A non-null id means the announcement already exists; both branches leave vo with an id,
        // which saveAttachmentFile and the return value need.
        if (vo.getId() != null) {
            this.update(vo);
        } else {
            this.insert(vo);
        }
        this.saveAttachmentFile(vo);
        return vo.getId();
    }

    @Override
    @Transactional
    public boolean delete(Long id) {
        // A soft delete: only the deleted flag is set, and selective update skips null fields, so
        // the row and its other columns remain.
        OpStoreAnnouncement updateInfo = new OpStoreAnnouncement();
        updateInfo.setDeleted(YesOrNoEnum.YES.getCode());
        updateInfo.setId(id);
        this.opStoreAnnouncementMapper.updateByPrimaryKeySelective(updateInfo);
        return true;
    }

    @Override
    @Transactional
    public boolean publish(Long id, Long operatorId) {
        OpStoreAnnouncement updateInfo = new OpStoreAnnouncement();
        // Publishing stamps the current time and the operator alongside the PUBLISHED status.
        updateInfo.setStatus(OpStoreAnnouncementStatusEnum.PUBLISHED.getCode());
        updateInfo.setPublishTime(DateUtil.getNow());
        updateInfo.setPublishUserId(operatorId);
        updateInfo.setId(id);
        this.opStoreAnnouncementMapper.updateByPrimaryKeySelective(updateInfo);
        return true;
    }

    @Override
    @Transactional
    public boolean cancel(Long id) {
        OpStoreAnnouncement updateInfo = new OpStoreAnnouncement();
        // Only the status goes back to DRAFT; the publish time and user stay as stored because
        // their fields are null here.
        updateInfo.setStatus(OpStoreAnnouncementStatusEnum.DRAFT.getCode());
        updateInfo.setId(id);
        this.opStoreAnnouncementMapper.updateByPrimaryKeySelective(updateInfo);
        return true;
    }

    private void insert(OpStoreAnnouncementVO vo) {
        // createTime and the NO deleted flag are set here rather than taken from the VO.
        OpStoreAnnouncement mo = BeanUtil.buildFrom(vo, OpStoreAnnouncement.class);
        mo.setCreateTime(DateUtil.getNow());
        mo.setDeleted(YesOrNoEnum.NO.getCode());
        this.opStoreAnnouncementMapper.insert(mo);
        // Copies the key that the mapper insert placed on mo back into the VO, which the
        // access-way and attachment rows depend on.
        vo.setId(mo.getId());
        this.insertAccessWay(vo);
    }

    private void update(OpStoreAnnouncementVO vo) {
        // 更新门店公告
        OpStoreAnnouncement mo = BeanUtil.buildFrom(vo, OpStoreAnnouncement.class);
        // Selective update, so VO fields left null keep their stored values.
        this.opStoreAnnouncementMapper.updateByPrimaryKeySelective(mo);
        // 删除原有访问方式
        OpStoreAnnouncementAccessWayExample example = new OpStoreAnnouncementAccessWayExample();
        // All existing access ways are deleted before reinserting, so saving an empty list clears
        // them.
        example.createCriteria().andStoreAnnouncementIdEqualTo(vo.getId());
        this.opStoreAnnouncementAccessWayMapper.deleteByExample(example);
        // 新增访问方式
        this.insertAccessWay(vo);
    }

    private void insertAccessWay(OpStoreAnnouncementVO vo) {
        // A null or empty list inserts nothing.
        if (EmptyUtil.isNotEmpty(vo.getAccessWayList())) {
            vo.getAccessWayList().forEach(item -> {
                OpStoreAnnouncementAccessWay accessWay = new OpStoreAnnouncementAccessWay();
                accessWay.setAccessWay(item);
                accessWay.setStoreAnnouncementId(vo.getId());
                this.opStoreAnnouncementAccessWayMapper.insert(accessWay);
            });
        }
    }
    
    private void saveAttachmentFile(OpStoreAnnouncementVO vo) {
		// Attachments are keyed by the announcement id as text, e.g. id 42 gives "42"; the old
		// references of this type are removed first, so a save with no attachments clears them.
		String fileReferenceCode = vo.getId().toString();
		this.commFileRefService.deleteByRefCodes(Collections.singletonList(fileReferenceCode),
				CommFileRefVO.CONTRACT_TYPE_STORE_ANNOUNCEMENT);
		if (EmptyUtil.isNotEmpty(vo.getAttachmentList())) {
			vo.getAttachmentList().forEach(item -> {
				// Each attachment gets this announcement's reference code and type before the
				// batch create.
				item.setReferenceCode(vo.getId().toString());
				item.setRefType(CommFileRefVO.CONTRACT_TYPE_STORE_ANNOUNCEMENT);
			});
			this.commFileRefService.createFileList(vo.getAttachmentList());
		}
	}
}
