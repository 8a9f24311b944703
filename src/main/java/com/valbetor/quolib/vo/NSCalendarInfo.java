package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * The new-share calendar reply that opens the IPO section of the HK market page; no field of it
 * is read.
 */
public class NSCalendarInfo implements Serializable {
}
