package com.ixdeto.pegasus.util.cond;

/**
 * The shop's paged query condition under the name that pegasus's conditions extend.
 */
public class BaseQueryCond extends com.ixdeto.common.BaseQueryCond {
}
