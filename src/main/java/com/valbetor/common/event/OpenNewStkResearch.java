package com.valbetor.common.event;

/**
 * Title: OpenNewStkResearch
 * <p>
 * Description: 打开新的个股研报 Activity
 * </p>
 */
public class OpenNewStkResearch extends BaseEvent {
}
