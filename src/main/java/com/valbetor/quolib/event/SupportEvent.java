/*
 * Declares no fields or methods and extends only Object.
 */
package com.valbetor.quolib.event;

public class SupportEvent {

}
