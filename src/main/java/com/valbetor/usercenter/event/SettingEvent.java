/*
 * Settings event that hands a code and method to BaseEvent; the method-only constructor uses code
 * 0.
 */
package com.valbetor.usercenter.event;

import com.valbetor.userlib.event.BaseEvent;

public class SettingEvent extends BaseEvent {

	public static final int CODE_RED_DOWN = 1000;//小红点

	public SettingEvent(int code, int method) {
		super(code, method);
	}

	public SettingEvent(int method) {
		super(0, method);
	}
}
