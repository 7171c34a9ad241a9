/*
 * Contract that runs an action under debounce rules chosen by the implementation.
 */
package com.solraren.android.common.utils.debounce;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Debouncer {
    public void run(Function0<Unit> action);
}
