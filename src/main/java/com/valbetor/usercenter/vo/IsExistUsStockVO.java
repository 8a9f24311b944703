package com.valbetor.usercenter.vo;

/**
 * Whether the user holds US stock (find_isExist_usStock).
 */
public class IsExistUsStockVO {

    private boolean isExistUsStock;

    public boolean isExistUsStock() {
        return isExistUsStock;
    }
}
