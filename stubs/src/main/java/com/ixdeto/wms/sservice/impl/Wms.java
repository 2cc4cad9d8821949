package com.ixdeto.wms.sservice.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The WMS stand-in's conversions between its VOs and the warehouse part's models. */
final class Wms {

    private Wms() {
    }

    /** The object as that class: itself when it is one, else a copy of its properties. */
    static <T> T as(Object source, Class<T> type) {
        return source == null || type.isInstance(source) ? type.cast(source) : BeanUtil.buildFrom(source, type);
    }

    static <T> List<T> asList(List<?> sources, Class<T> type) {
        if (sources == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (Object source : sources) {
            list.add(as(source, type));
        }
        return list;
    }

    static <T> Map<String, T> asMap(Map<String, ?> sources, Class<T> type) {
        Map<String, T> map = new LinkedHashMap<>();
        sources.forEach((k, v) -> map.put(k, as(v, type)));
        return map;
    }

    /** The command as the warehouse's model; the sku lines are the VO's own objects, so what the warehouse sets on them shows in the VO. */
    static WhCommand command(WhCommandVO vo) {
        if (vo == null) {
            return null;
        }
        WhCommand command = BeanUtil.buildFrom(vo, WhCommand.class);
        command.setWhCommandSkuList(vo.getWhCommandSkuList() == null ? null : new ArrayList<WhCommandSku>(vo.getWhCommandSkuList()));
        return command;
    }

    static List<WhCommand> commands(List<WhCommandVO> vos) {
        List<WhCommand> list = new ArrayList<>();
        for (WhCommandVO vo : vos) {
            list.add(command(vo));
        }
        return list;
    }

    /** Writes back what the warehouse set on the model (id, code, states, times). */
    static void back(WhCommand command, WhCommandVO vo) {
        vo.setId(command.getId());
        vo.setCode(command.getCode());
        vo.setCommandStatus(command.getCommandStatus());
        vo.setCreateTime(command.getCreateTime());
        vo.setProcessTime(command.getProcessTime());
    }

    static WhCommandVO commandVO(WhCommand command) {
        if (command == null) {
            return null;
        }
        WhCommandVO vo = BeanUtil.buildFrom(command, WhCommandVO.class);
        vo.setWhCommandSkuList(asList(command.getWhCommandSkuList(), WhCommandSkuVO.class));
        return vo;
    }

    static List<WhInvOccupy> occupies(List<WhInvOccupyVO> vos) {
        return vos == null ? null : new ArrayList<WhInvOccupy>(vos);
    }

    static List<WhInvRcd> invRcds(List<WhInvRcdVO> vos) {
        return vos == null ? null : new ArrayList<WhInvRcd>(vos);
    }
}
