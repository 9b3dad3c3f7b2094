package com.norlevel.futurecity.interfaces;

/**
 * Row events of the app's lists. Only onItemClicked(int) must be given, so a list that needs no
 * other event can take a lambda.
 */
public interface OnItemClick {

    void onItemClicked(int pos);

    default void onItemLLongClicked(int pos) {
    }

    default void onRemoveClicked(int pos) {
    }

    default void onItemClicked(int pos, int type) {
    }
}
