/*
 * Public fields for a count, message time and version, last message, and a name and value pair.
 */
package com.valbetor.quolib.vo;

public class CheckUpdateVO {
	public long lastMsgTime;
	public int count;
	public long maxMsgVersion;
	public String name;
	public String value;
	public String lastMsg;
}
