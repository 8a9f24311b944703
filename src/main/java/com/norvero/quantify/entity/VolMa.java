package com.norvero.quantify.entity;

import java.util.List;

/**
 * Moving averages of one series over 5, 10, 20 and 30 bars, one value per bar.
 */
public class VolMa {
    private final List<String> ma5List;
    private final List<String> ma10List;
    private final List<String> ma20List;
    private final List<String> ma30List;

    public VolMa(List<String> ma5List, List<String> ma10List, List<String> ma20List, List<String> ma30List) {
        this.ma5List = ma5List;
        this.ma10List = ma10List;
        this.ma20List = ma20List;
        this.ma30List = ma30List;
    }

    public List<String> getMa5List() {
        return ma5List;
    }

    public List<String> getMa10List() {
        return ma10List;
    }

    public List<String> getMa20List() {
        return ma20List;
    }

    public List<String> getMa30List() {
        return ma30List;
    }
}
