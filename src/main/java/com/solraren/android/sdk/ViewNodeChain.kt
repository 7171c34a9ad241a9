/*
 * A singly linked list of weak view references plus a predicate; a null head means an empty chain.
 */
package com.solraren.android.sdk

import java.lang.ref.WeakReference
import java.util.function.Predicate

/**
 * A chain of views found under a touch point, from [head] (the innermost view) outwards, held
 * weakly; [filter] tells which of them may be a target.
 */
internal class ViewNodeChain<T>(val head: Node<T>?, val filter: Predicate<T?>) {
    class Node<T>(val ref: WeakReference<T>, val next: Node<T>?)
}
