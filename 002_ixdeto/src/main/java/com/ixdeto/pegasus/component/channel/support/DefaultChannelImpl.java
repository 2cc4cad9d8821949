/*
 * Mutable bean behind Channel: the setters fill the id, code and name, and the interface getters
 * read them back.
 */
package com.ixdeto.pegasus.component.channel.support;

import com.ixdeto.pegasus.component.channel.Channel;

/**
 * A channel as stored.
 */
public class DefaultChannelImpl implements Channel {
    private Long id;
    private String code;
    private String name;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Lists the three fields for logging; a null field prints as null.
        return "DefaultChannelImpl [" + "id=" + id + ", " + "code=" + code + ", " + "name=" + name + "]";
    }
}
