package com.ixdeto.pegasus.component.announcement;

/**
 * 消息公告抽象对象
 */
public interface Announcement {
    /**
     * 获得标题
     */
    String getTitle();

    /**
     * 获得链接地址
     */
    String getLink();
}
