/*
 * Chart payload of button labels and JFHotHistoryVo points, exposed as public fields that stay
 * null until assigned.
 */
package com.valbetor.quolib.vo;

import java.util.List;

public class JFFinTechChartVO {

	public List<String> buttons;
	public List<JFHotHistoryVo> data;

}
