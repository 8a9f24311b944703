package com.valbetor.common.widget.base;

import java.util.List;

/**
 * A server "result" object holding a list under "data".
 */
public class BaseList<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
