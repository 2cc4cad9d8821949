package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.client.AbstractESClient;
import com.ixdeto.pegasus.merchandise.service.BasePsService;

import java.util.List;

/**
 * Writes and reads the documents of T through the index client of the concrete service.
 */
public abstract class BasePsServiceImpl<T> implements BasePsService<T> {

	public abstract AbstractESClient<T> getESClient();

	@Override
	public boolean create(T t) {
		return getESClient().create(t, caller());
	}

	@Override
	public boolean create(List<T> lt) {
		return getESClient().create(lt, caller());
	}

	@Override
	public boolean update(T t) {
		return getESClient().update(t);
	}

	@Override
	public boolean update(List<T> lt) {
		return getESClient().update(lt);
	}

	@Override
	public boolean createOrUpdate(T t) {
		return getESClient().createOrUpdate(caller(), t);
	}

	@Override
	public boolean createOrUpdate(List<T> lt) {
		return getESClient().createOrUpdate(caller(), lt);
	}

	@Override
	public boolean deleteById(String id) {
		return getESClient().deleteByPrimaryKey(id);
	}

	@Override
	public boolean deleteByIds(List<String> lids) {
		return getESClient().deleteByPrimaryKey(lids);
	}

	@Override
	public List<T> findAll() {
		return getESClient().findAllByField(null, null);
	}

	/**
	 * The method that called into this service, named in the client's monitoring.
	 */
	private static StackTraceElement caller() {
		return Thread.currentThread().getStackTrace()[3];
	}
}
