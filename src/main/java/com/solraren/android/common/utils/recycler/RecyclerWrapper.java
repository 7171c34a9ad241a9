/*
 * Singly linked node holding one item and a reference to the next node; toString recurses through
 * next, so it prints the whole chain that follows this node.
 */
package com.solraren.android.common.utils.recycler;

final class RecyclerWrapper<T> {
    private T item;

    private RecyclerWrapper<T> next;

    public RecyclerWrapper() {
    }

    public final T getItem() {
        return item;
    }

    public final void setItem(T item) {
        this.item = item;
    }

    public final RecyclerWrapper<T> getNext() {
        return next;
    }

    public final void setNext(RecyclerWrapper<T> next) {
        this.next = next;
    }

    @Override
    public String toString() {
        return "RecyclerWrapper{" +
                "item=" + item +
                ", next=" + next +
                '}';
    }
}
