package com.ixdeto.commdata.service;

import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.commdata.vo.ChannelWarehouseVO;

import java.util.List;

/** Stand-in for the shop's common-data system: the sales channels. */
public interface ChannelQueryService {

    ChannelVO getByCode(String code);

    List<ChannelWarehouseVO> getWarehouseByCode(String channelCode);
}
