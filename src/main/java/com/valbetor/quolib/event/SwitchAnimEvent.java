/*
 * Adds no members to BaseEvent, so it carries only what BaseEvent defines.
 */
package com.valbetor.quolib.event;

import com.valbetor.common.event.BaseEvent;

public class SwitchAnimEvent extends BaseEvent {

}
