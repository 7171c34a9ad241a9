package com.solraren.android.common.utils.debounce;

import hn.a_2;

import um.z_2;

public interface Debouncer {
    /**
     * Implementations decide when the action runs; callers cannot assume it runs immediately or at
     * all.
     */
    public void run(a_2<z_2> action);
}
