package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One watchlist group. Identity depends only on groupId and id.
 */
public class OptionalGroupItem implements Serializable {

	public int count;
	public long groupId;
	public String groupName;
	public String groupType;
	public long id;
	/**
	 * New groups are displayed unless this is turned off.
	 */
	public boolean display = true;
	public List<String> assetIds = new ArrayList<String>(100);
	public boolean canUpdate;
	public List<Integer> isDelays = new ArrayList<Integer>();
	
	/**
	 * Equality uses groupId and id only, and hashCode is derived from the same fields. Equal items
	 * therefore land in the same hash bucket.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o || getClass() != o.getClass()) {
			return false;
		}
		OptionalGroupItem item = (OptionalGroupItem) o;
		if (item.groupId == groupId && item.id == id) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = (int) (groupId ^ (groupId >>> 32));
		result = 31 * result + (int) (id ^ (id >>> 32));
		return result;
	}
}
