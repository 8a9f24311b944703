/*
 * Carries an event id and a code; the constructor stores its userCode argument in areaCode.
 */
package com.valbetor.userlib.event;

public class UserCodeEvent  {
    public int eventId;
    public String areaCode;
    public UserCodeEvent(int eventId, String userCode) {
        this.eventId = eventId;
        this.areaCode = userCode;
    }
}
