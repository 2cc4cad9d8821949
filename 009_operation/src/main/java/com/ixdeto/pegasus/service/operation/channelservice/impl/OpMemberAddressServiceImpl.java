/*
 * Converts between member address rows and their view objects and runs list, insert, selective
 * update, delete and single lookup through the injected mapper. Both read paths copy the stored
 * columns field by field and then, when a district id is present, look the district up through the
 * shared utility facade and split its hyphen-separated full name into province, city and district.
 * Write paths return null or false rather than throwing when nothing was affected.
 */
package com.ixdeto.pegasus.service.operation.channelservice.impl;

import com.ixdeto.pegasus.service.operation.channelservice.OpMemberAddressService;
import com.ixdeto.pegasus.service.operation.channelvo.OpMemberAddressVO;
import com.ixdeto.pegasus.service.operation.dao.OpMemberAddressMapper;
import com.ixdeto.pegasus.service.operation.model.OpMemberAddress;
import com.ixdeto.pegasus.service.operation.model.OpMemberAddressExample;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.model.CommDistrict;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员地址Service
 *
 */
@Service("opMemberAddressService")
public class OpMemberAddressServiceImpl implements OpMemberAddressService{
	private static final Logger log = LoggerFactory.getLogger(OpMemberAddressServiceImpl.class);
	
	@Autowired
	private OpMemberAddressMapper opMemberAddressMapper;
	
	/**
	 * Returns the member's addresses highest id first; an empty list (never null) comes back when
	 * the member has none.
	 */
	@Override
	public List<OpMemberAddressVO> list(Long memberId) {
		List<OpMemberAddressVO> list = new ArrayList<OpMemberAddressVO>();
		
		OpMemberAddressExample example = new OpMemberAddressExample();
		example.createCriteria().andMemberIdEqualTo(memberId);
		example.setOrderByClause(" ID desc");
		
		List<OpMemberAddress> opMemberAddresss = opMemberAddressMapper.selectByExample(example);
		
		if (opMemberAddresss != null && opMemberAddresss.size() > 0) {
			
			OpMemberAddressVO vo = null;
			
			for (OpMemberAddress opMemberAddress : opMemberAddresss) {
				
				vo = new OpMemberAddressVO();
				
				vo.setMemberId(opMemberAddress.getMemberId());
				vo.setAddress(opMemberAddress.getAddress());
				vo.setReceiver(opMemberAddress.getReceiver());
				vo.setReceiverPhone(opMemberAddress.getReceiverPhone());
				vo.setZipCode(opMemberAddress.getZipCode());
				vo.setCompanyName(opMemberAddress.getCompanyName());
				vo.setTitle(opMemberAddress.getTitle());
				vo.setCircuit(opMemberAddress.getCircuitDesc());
				vo.setDistrictId(opMemberAddress.getDistrictId());
				vo.setId(opMemberAddress.getId());
				
				// 城市Id拆分城市名称
				if (opMemberAddress.getDistrictId() != null && opMemberAddress.getDistrictId() > 0) {
					
					// Only positive district ids are looked up; a null or non-positive id leaves
					// province, city and district unset.
					CommDistrict commonDistrict = PegasusUtilFacade.getInstance().findDistrictById(opMemberAddress.getDistrictId());
					
					if (commonDistrict != null) {
						String fullName = commonDistrict.getFullName();
						if (StringUtils.isNotBlank(fullName)) {
							String[] names = fullName.split("-");
							// Only a name of exactly four segments is used, and its first segment
							// is skipped: "A-B-C-D" gives province B, city C, district D, while a
							// three-segment name sets none of the three.
							if (names != null && names.length == 4) {
								vo.setProvince(names[1]);
								vo.setCity(names[2]);
								vo.setDistrict(names[3]);
							}
						}
					}
				}
				
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * Copies every field from the view object, inserts it, and returns the same object with its id
	 * filled in, or null on failure.
	 */
	@Override
	public OpMemberAddressVO add(OpMemberAddressVO vo) {
		
		OpMemberAddress opMemberAddress = new OpMemberAddress();
		
		opMemberAddress.setMemberId(vo.getMemberId());
		opMemberAddress.setAddress(vo.getAddress());
		opMemberAddress.setReceiver(vo.getReceiver());
		opMemberAddress.setReceiverPhone(vo.getReceiverPhone());
		opMemberAddress.setZipCode(vo.getZipCode());
		opMemberAddress.setCompanyName(vo.getCompanyName());
		opMemberAddress.setTitle(vo.getTitle());
		opMemberAddress.setCircuitDesc(vo.getCircuit());
		opMemberAddress.setDistrictId(vo.getDistrictId());
		
		try {
			int count = opMemberAddressMapper.insert(opMemberAddress);
			// The id is copied before the row count is checked, so the caller's object can hold
			// whatever id the mapper left on the entity even when null is returned.
			vo.setId(opMemberAddress.getId());
			
			if(count <= 0){
				return null;
			}
			return vo;
			
		} catch (Exception e) {
			// Any mapper exception is logged and reported as a null result instead of being
			// rethrown.
			log.warn("", e);
			return null;
		}
	}

	/**
	 * Empty address, receiver, phone, zip code, company name and circuit values are left null so
	 * the selective update keeps the stored values for them.
	 */
	@Override
	public boolean update(OpMemberAddressVO vo) {
		
		OpMemberAddress opMemberAddress = new OpMemberAddress();
		
		opMemberAddress.setMemberId(vo.getMemberId());
		
		if(!StringUtils.isEmpty(vo.getAddress())) {
			opMemberAddress.setAddress(vo.getAddress());
		}
		if(!StringUtils.isEmpty(vo.getReceiver())) {
			opMemberAddress.setReceiver(vo.getReceiver());
		}
		if(!StringUtils.isEmpty(vo.getReceiverPhone())) {
			opMemberAddress.setReceiverPhone(vo.getReceiverPhone());
		}
		if(!StringUtils.isEmpty(vo.getZipCode())) {
			opMemberAddress.setZipCode(vo.getZipCode());
		}
		if(!StringUtils.isEmpty(vo.getCompanyName())) {
			opMemberAddress.setCompanyName(vo.getCompanyName());
		}
		// Title and district id are copied as given, so an empty title is written while a null one
		// is left unchanged.
		opMemberAddress.setTitle(vo.getTitle());
		if(!StringUtils.isEmpty(vo.getCircuit())) {
			opMemberAddress.setCircuitDesc(vo.getCircuit());
		}
		opMemberAddress.setDistrictId(vo.getDistrictId());
		opMemberAddress.setId(vo.getId());
		
		// Returns true only when at least one row with the given id was updated; a missing id
		// yields false.
		int count = opMemberAddressMapper.updateByPrimaryKeySelective(opMemberAddress);
		if(count > 0) {
			return true;
		}
		return false;
		
	}

	/**
	 * Returns false when no row has the id, so deleting twice gives true and then false.
	 */
	@Override
	public boolean delete(Long id) {
		
		int count = opMemberAddressMapper.deleteByPrimaryKey(id);
		if(count > 0) {
			return true;
		}
		return false;
		
	}

	/**
	 * Returns null for an unknown id; otherwise builds the view object like list does and also
	 * fills the city id.
	 */
	@Override
	public OpMemberAddressVO info(Long id) {
		
		OpMemberAddress opMemberAddress = opMemberAddressMapper.selectByPrimaryKey(id);
		if (opMemberAddress == null) {
			return null;
		}
		
		OpMemberAddressVO vo = new OpMemberAddressVO();
		
		vo.setMemberId(opMemberAddress.getMemberId());
		vo.setAddress(opMemberAddress.getAddress());
		vo.setReceiver(opMemberAddress.getReceiver());
		vo.setReceiverPhone(opMemberAddress.getReceiverPhone());
		vo.setZipCode(opMemberAddress.getZipCode());
		vo.setCompanyName(opMemberAddress.getCompanyName());
		vo.setTitle(opMemberAddress.getTitle());
		vo.setCircuit(opMemberAddress.getCircuitDesc());
		vo.setDistrictId(opMemberAddress.getDistrictId());
		vo.setId(opMemberAddress.getId());
		
		// 城市Id拆分城市名称
		if (opMemberAddress.getDistrictId() != null && opMemberAddress.getDistrictId() > 0) {
			
			CommDistrict commonDistrict = PegasusUtilFacade.getInstance().findDistrictById(opMemberAddress.getDistrictId());
			
			if (commonDistrict != null) {
				
				String fullName = commonDistrict.getFullName();
				// The city id is set whenever the district is found, even if its full name is
				// blank or does not split into four segments.
				vo.setCityId(commonDistrict.getCityId());
				if (StringUtils.isNotBlank(fullName)) {
					String[] names = fullName.split("-");
					if (names != null && names.length == 4) {
						vo.setProvince(names[1]);
						vo.setCity(names[2]);
						vo.setDistrict(names[3]);
					}
				}
			}
		}
		
		return vo;
	}

	
	
}
