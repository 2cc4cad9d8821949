/*
 * Stores and reads member feedback through a MyBatis mapper, copying between the Feedback domain
 * object and FeedbackEntity by matching property names with Spring's BeanUtils.
 */
package com.ixdeto.pegasus.component.member.service.impl;

import com.ixdeto.pegasus.component.member.dao.FeedbackEntityMapper;
import com.ixdeto.pegasus.component.member.domain.Feedback;
import com.ixdeto.pegasus.component.member.model.FeedbackEntity;
import com.ixdeto.pegasus.component.member.service.FeedbackService;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeedbackServiceImpl implements FeedbackService {

	@Autowired
	private FeedbackEntityMapper mapper;

	@Override
	public Feedback create(Feedback feedback) {
		// Only a missing create time is set to now; a time the caller supplied is kept.
		if (feedback.getCreateTime() == null) {
			feedback.setCreateTime(new Date());
		}
		FeedbackEntity e = new FeedbackEntity();
		BeanUtils.copyProperties(feedback, e);
		mapper.insert(e);
		// The caller's object is changed and returned, carrying the id the entity holds after the
		// insert.
		feedback.setId(e.getId());
		return feedback;
	}

	@Override
	public boolean update(Feedback feedback) {
		FeedbackEntity e = new FeedbackEntity();
		BeanUtils.copyProperties(feedback, e);
		// Selective update, so null properties leave their columns as stored; true when the mapper
		// reports at least one row updated.
		return mapper.updateByPrimaryKeySelective(e) > 0;
	}

	@Override
	public boolean delete(Long id) {
		return mapper.deleteByPrimaryKey(id) > 0;
	}

	@Override
	public Feedback getById(Long id) {
		FeedbackEntity e = mapper.selectByPrimaryKey(id);
		// An unknown id gives null rather than an empty object.
		if (e == null) {
			return null;
		}
		Feedback feedback = new Feedback();
		BeanUtils.copyProperties(e, feedback);
		return feedback;
	}
}
