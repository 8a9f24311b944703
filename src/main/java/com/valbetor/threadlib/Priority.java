/*
 * Task ranks for the priority executor, ordered by declaration: later constants run sooner.
 */
package com.valbetor.threadlib;

/**
 * 线程池优先级
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
