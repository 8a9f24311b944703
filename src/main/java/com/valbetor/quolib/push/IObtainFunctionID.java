package com.valbetor.quolib.push;

import java.util.List;

public interface IObtainFunctionID {
    List<Integer> obtainFunctionID();
}
