/*
 * Channel service over the generic base operations, adding a single lookup by a code string and a
 * full-list query.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.scm.po.Channel;

import java.util.List;

import pers.richard.ormybatis.domain.service.IBaseService;

public interface IChannelService extends IBaseService<Channel> {

    Channel byCode(String code);

    List<Channel> findAll();
}
