/*
 * Supplies fixed delivery time slots for the current day. getByType builds three back-to-back
 * windows, and getById picks one by its one-based id. Slots are rebuilt on every call, so their
 * dates follow the clock at call time.
 */
package com.ixdeto.pegasus.component.time.service;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.time.TimeSlot;
import com.ixdeto.pegasus.component.time.TimeSlotType;
import com.ixdeto.pegasus.component.time.support.DefaultTimeSlotImpl;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class TimeSlotServiceImpl implements TimeSlotService {

	@Override
	public TimeSlot getById(int id) {
		// Ids are one-based positions in the delivery list: id 2 gives index 1, the 12:00–17:00
		// slot, while 0 or 4 give null.
		List<TimeSlot> list = this.getByType(TimeSlotType.DELIVERY_TIME);
		int index = id - 1;
		if(index >= 0 && index < list.size()) {
			return list.get(index);
		}
		return null;
	}

	@Override
	public List<TimeSlot> getByType(TimeSlotType type) {
		List<TimeSlot> rt = Lists.newArrayList();
		
		if(type == TimeSlotType.DELIVERY_TIME) {
			// One calendar is reused, and each slot reads it with getTime after the hour is reset.
			// All three slots therefore share today's date, and each slot ends where the next
			// starts.
			Calendar c = Calendar.getInstance();
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			
			c.set(Calendar.HOUR_OF_DAY, 6);
			Date start = c.getTime();			
			c.set(Calendar.HOUR_OF_DAY, 12);			
			Date end = c.getTime();
			
			DefaultTimeSlotImpl slot = new DefaultTimeSlotImpl();
			slot.setId(1);
			slot.setStart(start);
			slot.setEnd(end);
			rt.add(slot);
			
			c.set(Calendar.HOUR_OF_DAY, 12);
			start = c.getTime();			
			c.set(Calendar.HOUR_OF_DAY, 17);			
			end = c.getTime();
			
			slot = new DefaultTimeSlotImpl();
			slot.setId(2);
			slot.setStart(start);
			slot.setEnd(end);
			rt.add(slot);
			
			c.set(Calendar.HOUR_OF_DAY, 17);
			start = c.getTime();			
			c.set(Calendar.HOUR_OF_DAY, 20);			
			end = c.getTime();
			
			slot = new DefaultTimeSlotImpl();
			slot.setId(3);
			slot.setStart(start);
			slot.setEnd(end);
			rt.add(slot);
		}
		// Types other than DELIVERY_TIME return an empty list.
		return rt;
	}

}
