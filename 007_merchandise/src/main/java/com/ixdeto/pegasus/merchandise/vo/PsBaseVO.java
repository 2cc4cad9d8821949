package com.ixdeto.pegasus.merchandise.vo;

import pers.richard.ormybatis.domain.core.AbstractDomain;

/**
 * 
 *  @ClassName: PsBaseVO
 *  @Description: VO基类
 */
public class PsBaseVO extends AbstractDomain{

}
