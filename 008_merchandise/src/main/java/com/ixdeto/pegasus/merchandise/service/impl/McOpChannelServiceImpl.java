/*
 * Answers channel lookups by asking OpChannelDomain and converting what it returns into
 * OpChannelVO objects with BeanUtil, so callers never hold the domain's own model objects. Three
 * operations do real work: fetching by a single code, fetching all channels, and fetching the
 * domain's IPOS channel list. Each of these is one domain call followed by one conversion, and no
 * state is kept between calls. Every other method of the interface throws
 * UnsupportedOperationException, so a caller that reaches one fails at runtime instead of
 * receiving empty data.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.cond.OpChannelCond;
import com.ixdeto.pegasus.merchandise.domain.OpChannelDomain;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.vo.ChannelSelectorVO;
import com.ixdeto.pegasus.merchandise.vo.OpChannelServiceLineVO;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import page.Pagination;

/**
 * Registered under the explicit bean name mcOpChannelService. Anything that looks the bean up by
 * name depends on this exact string, so renaming the class alone does not change it.
 */
@Service("mcOpChannelService")
public class McOpChannelServiceImpl implements McOpChannelService {

	/**
	 * Injected by Spring and never reassigned. It is the only data source in this class, and all
	 * three working methods read from it.
	 */
	@Autowired
	private OpChannelDomain opChannelDomain;

	@Override
	public OpChannelVO findByCode(String code) {
		// buildFrom turns the domain's result into an OpChannelVO. What comes back for a code that
		// matches no channel depends on what findByCode and buildFrom do with a missing row.
		return BeanUtil.buildFrom(opChannelDomain.findByCode(code), OpChannelVO.class);
	}

	@Override
	public List<OpChannelVO> findAll() {
		// This is the list form of the same conversion: each element of the domain's list is
		// turned into an OpChannelVO.
		return BeanUtil.buildListFrom(opChannelDomain.findAll(), OpChannelVO.class);
	}

	/**
	 * The active channels served by IPOS.
	 */
	@Override
	public List<OpChannelVO> getIPOSChannels() {
		// No filtering happens here. Which channels count is decided entirely by findIposChannels,
		// and this method only converts the list it returns.
		return BeanUtil.buildListFrom(opChannelDomain.findIposChannels(), OpChannelVO.class);
	}

	// The rest of McOpChannelService: nothing calls these, so they are not written.

	@Override
	public Long create(OpChannelVO opChannelVO) {
		// Each method from here down throws with a message made of the interface name, a dot and
		// the method name, so a stack trace shows which unsupported call was reached.
		throw new UnsupportedOperationException("McOpChannelService.create");
	}

	@Override
	public boolean update(OpChannelVO opChannelVO) {
		throw new UnsupportedOperationException("McOpChannelService.update");
	}

	@Override
	public boolean deleteById(Long id) {
		throw new UnsupportedOperationException("McOpChannelService.deleteById");
	}

	@Override
	public OpChannelVO findById(Long id) {
		throw new UnsupportedOperationException("McOpChannelService.findById");
	}

	@Override
	public OpChannelVO findById(Long id, boolean flag) {
		throw new UnsupportedOperationException("McOpChannelService.findById");
	}

	@Override
	public boolean createChannelServiceLine(OpChannelServiceLineVO opChannelServiceLineVO) {
		throw new UnsupportedOperationException("McOpChannelService.createChannelServiceLine");
	}

	@Override
	public boolean batchCreateChannelServiceLine(List<OpChannelServiceLineVO> channelServiceLineVOList) {
		throw new UnsupportedOperationException("McOpChannelService.batchCreateChannelServiceLine");
	}

	@Override
	public boolean deleteChannelServiceLineByChannelCode(String channelCode) {
		throw new UnsupportedOperationException("McOpChannelService.deleteChannelServiceLineByChannelCode");
	}

	@Override
	public List<OpChannelServiceLineVO> listChannelServiceLineVOByCond(OpChannelCond cond) {
		throw new UnsupportedOperationException("McOpChannelService.listChannelServiceLineVOByCond");
	}

	@Override
	public List<OpChannelVO> findChannelByCond(String cityIds) {
		throw new UnsupportedOperationException("McOpChannelService.findChannelByCond");
	}

	@Override
	public List<OpChannelVO> findByCriteria(OpChannelCond cond) {
		throw new UnsupportedOperationException("McOpChannelService.findByCriteria");
	}

	@Override
	public Pagination<OpChannelVO> pageListChannelByCond(OpChannelCond cond) {
		throw new UnsupportedOperationException("McOpChannelService.pageListChannelByCond");
	}

	@Override
	public List<OpChannelVO> listChannelByCond(OpChannelCond cond) {
		throw new UnsupportedOperationException("McOpChannelService.listChannelByCond");
	}

	@Override
	public int countChannelVOByCond(OpChannelCond cond) {
		throw new UnsupportedOperationException("McOpChannelService.countChannelVOByCond");
	}

	@Override
	public List<OpChannelVO> selectAllFlowerShops() {
		throw new UnsupportedOperationException("McOpChannelService.selectAllFlowerShops");
	}

	@Override
	public List<OpChannelVO> findChannelByType(int type) {
		throw new UnsupportedOperationException("McOpChannelService.findChannelByType");
	}

	@Override
	public List<ChannelSelectorVO> findByChannelType(Integer channelType) {
		throw new UnsupportedOperationException("McOpChannelService.findByChannelType");
	}

	@Override
	public List<OpChannelVO> getChannelCodeByTypeToRedis(OpChannelCond cond) {
		throw new UnsupportedOperationException("McOpChannelService.getChannelCodeByTypeToRedis");
	}

	@Override
	public Integer findChannelCityIdByCode(String channelCode) {
		throw new UnsupportedOperationException("McOpChannelService.findChannelCityIdByCode");
	}

	@Override
	public void syncAllChannelToRedis() {
		throw new UnsupportedOperationException("McOpChannelService.syncAllChannelToRedis");
	}

	@Override
	public void syncChannelToRedisByCond(OpChannelCond cond) {
		throw new UnsupportedOperationException("McOpChannelService.syncChannelToRedisByCond");
	}

	@Override
	public List<OpChannelVO> fetchOpChannelFromRedis() {
		throw new UnsupportedOperationException("McOpChannelService.fetchOpChannelFromRedis");
	}

	@Override
	public List<OpChannelVO> findByCode(List<String> codes) {
		throw new UnsupportedOperationException("McOpChannelService.findByCode");
	}
}
