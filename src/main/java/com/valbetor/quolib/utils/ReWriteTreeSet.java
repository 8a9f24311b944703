package com.valbetor.quolib.utils;

import java.util.TreeSet;

/**
 * A TreeSet whose add replaces an element that compares equal, so a newer point with the same key
 * overwrites the stored one. An OnAddListener can veto such a replacement.
 */
public class ReWriteTreeSet<E> extends TreeSet<E> {

    public interface OnAddListener<E> {
        /**
         * @return whether e may replace the stored element equal to it
         */
        boolean isAdd(E e);
    }

    private OnAddListener<E> onAddListener;

    public void setOnAddListener(OnAddListener<E> onAddListener) {
        this.onAddListener = onAddListener;
    }

    @Override
    public boolean add(E e) {
        if (contains(e)) {
            if (onAddListener != null && !onAddListener.isAdd(e)) {
                return false;
            }
            remove(e);
        }
        return super.add(e);
    }
}
