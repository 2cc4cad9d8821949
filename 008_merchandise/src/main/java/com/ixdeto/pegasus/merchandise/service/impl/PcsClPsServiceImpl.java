/*
 * A Spring service over PcsClPsDomain that uses BeanUtil to turn VOs into the PcsClPs model and
 * back. Entries are added one at a time or as a list of SKU codes with a change source. They are
 * then read or deleted by a maxId value, such as the one findMaxId returns.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.domain.PcsClPsDomain;
import com.ixdeto.pegasus.merchandise.model.PcsClPs;
import com.ixdeto.pegasus.merchandise.service.PcsClPsService;
import com.ixdeto.pegasus.merchandise.vo.PcsClPsVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PcsClPsServiceImpl implements PcsClPsService {

	@Autowired
	private PcsClPsDomain pcsClPsDomain;
	
	@Override
	public Long findMaxId(){
		return pcsClPsDomain.findMaxId();
	}

	@Override
	public Long add(PcsClPsVO pcsClPsVO) {
		// The domain stores the converted record, so the id returned below comes from record, not
		// from pcsClPsVO.
		PcsClPs record = BeanUtil.buildFrom(pcsClPsVO, PcsClPs.class);
		pcsClPsDomain.add(record);
		return record.getId();
	}

	@Override
	public int saveSkuCodeList(List<String> skuCodeList, Integer changeSource) {
		return pcsClPsDomain.saveSkuCodeList(skuCodeList, changeSource);
	}

    @Override
    public List<PcsClPsVO> findByMaxId(Long maxId){
    	// The domain's model list is mapped element by element into new PcsClPsVO objects.
    	return BeanUtil.buildListFrom(pcsClPsDomain.findByMaxId(maxId), PcsClPsVO.class);
    }

	@Override
	public boolean deleteByMaxId(Long maxId) {
		return pcsClPsDomain.deleteByMaxId(maxId);
	}
}
