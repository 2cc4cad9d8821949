/*
 * Declares create, update, delete and lookup by id for Feedback. update and delete report their
 * outcome as a boolean.
 */
package com.ixdeto.pegasus.component.member.service;

import com.ixdeto.pegasus.component.member.domain.Feedback;

public interface FeedbackService {

	Feedback create(Feedback feedback);

	boolean update(Feedback feedback);

	boolean delete(Long id);

	Feedback getById(Long id);
}
