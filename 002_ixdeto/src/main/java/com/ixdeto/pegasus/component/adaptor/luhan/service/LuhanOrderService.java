/*
 * Service contract for finding, saving and deleting LuhanOrderVO orders; saveOrder accepts one
 * order or a list, and delOrder takes an orderNo string.
 */
package com.ixdeto.pegasus.component.adaptor.luhan.service;

import com.ixdeto.pegasus.component.adaptor.luhan.LuhanOrderVO;

import java.util.List;

/**
 * luhan订单表LuhanOrderService接口类
 **/
public interface LuhanOrderService {

    List<LuhanOrderVO> findLuhanOrder(LuhanOrderVO vo);

    boolean saveOrder(List<LuhanOrderVO> luhanOrderList);

    boolean saveOrder(LuhanOrderVO voConf);

    boolean delOrder(String orderNo);
}
