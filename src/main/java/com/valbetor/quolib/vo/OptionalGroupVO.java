/*
 * Extends ApiResult with a groups list and a version string. The constructor makes groups empty,
 * so it starts non-null.
 */
package com.valbetor.quolib.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionalGroupVO extends ApiResult<OptionalGroupVO> implements Serializable {

	public List<OptionalGroupItem> groups;
	public String version;

	public OptionalGroupVO() {
		groups = new ArrayList<>();
	}
}
