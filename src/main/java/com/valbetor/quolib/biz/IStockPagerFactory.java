/*
 * Generic factory turning a key of type E into a product T; the factories here map integer
 * security types to fragments.
 */
package com.valbetor.quolib.biz;

public interface IStockPagerFactory<T,E> {

    public T makeProduct(E type);
}
