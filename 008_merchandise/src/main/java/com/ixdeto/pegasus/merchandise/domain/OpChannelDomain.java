/*
 * Read-only access to sales channels: by code, all of them, or the Ipos channels only.
 */
package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.model.OpChannel;

import java.util.List;

/**
 * Sales channels.
 */
public interface OpChannelDomain {

	OpChannel findByCode(String code);

	List<OpChannel> findAll();

	List<OpChannel> findIposChannels();
}
