package com.ixdeto.pegasus.service.operation.redis;

import org.springframework.data.redis.connection.MessageListener;

/**
 * 用于监听Redis数据库Key值过期时回调的接口
 */
public interface ExpiredMessgaeListener extends MessageListener {
}
