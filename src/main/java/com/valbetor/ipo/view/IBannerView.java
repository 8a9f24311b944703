/*
 * Callback a screen implements to receive a list of banner records.
 */
package com.valbetor.ipo.view;

import com.valbetor.dblib.entity.BannerVO;

import java.util.List;

public interface IBannerView {

    void updateBanner(List<BannerVO> vos);

}
