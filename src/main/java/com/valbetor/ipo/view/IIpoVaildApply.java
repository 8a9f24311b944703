/*
 * Single callback through which an integer code is passed to the implementer.
 */
package com.valbetor.ipo.view;

public interface IIpoVaildApply {
    void putIsApply(int code);
}
