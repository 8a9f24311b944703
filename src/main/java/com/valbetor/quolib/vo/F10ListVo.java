/*
 * Declares three String getters that each receive an Android Context.
 */
package com.valbetor.quolib.vo;

import android.content.Context;

public interface F10ListVo {
  String getData1(Context context);

  String getData2(Context context);

  String getData3(Context context);
}
