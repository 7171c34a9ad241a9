/*
 * Converts an Integer count in the stored TimeUnit to seconds, returned as a boxed Long; every
 * kind takes the same path, so 2 with MINUTES gives 120.
 */
package it.mediaset.lab.ovp.kit;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class TimeUnitConverter implements Function
{
	public final int kind;
	public final TimeUnit unit;

	public TimeUnitConverter(int i, TimeUnit timeUnit) {
		this. kind = i;
		this. unit = timeUnit;
	}

	@Override
	public final Object apply(Object obj) {
		switch (this. kind) {
			default:
				return this. unit. toSeconds(((Integer) obj). intValue());
		}
	}
}
