package com.norvero.quantify.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * EMA series, one per requested period.
 */
public class EMAEntity {
    public List<EntryType> emaDataList = new ArrayList<>();
}
