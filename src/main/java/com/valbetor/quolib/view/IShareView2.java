/*
 * Adds a success callback to the sharing callbacks, so implementers must handle all four.
 */
package com.valbetor.quolib.view;

public  interface IShareView2 extends IShareView{
    void shareSuccess();
}
