/*
 * Event built either from method and code or from an existing BaseEvent; both cases are handled by
 * BaseEvent.
 */
package com.valbetor.usercenter.event;

import com.valbetor.userlib.event.BaseEvent;

public class TickEvent extends BaseEvent {
	public TickEvent(int method, int code) {
		super(method, code);
	}

	public TickEvent(BaseEvent event) {
		super(event);
	}
}
