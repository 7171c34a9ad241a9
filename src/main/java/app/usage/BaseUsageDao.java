/*
 * Subclasses supply each query, and insertAll composes them. It checks the count before the
 * insert, so the table is emptied once it holds maxEntries rows.
 */
package app.usage;

import app.tpd.TpdUsage;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Queries of the tpd_usage table; {@link UsageDao} runs them on the database.
 */
public abstract class BaseUsageDao
{
	public abstract int count();

	public abstract void deleteAll();

	public abstract int delete(TpdUsage usage);

	public abstract Flowable<List<TpdUsage>> observeAll();

	public abstract long insert(TpdUsage usage);

	public abstract ArrayList<TpdUsage> findLatestByUserId(String userId);

	/**
	 * Inserts the usage while keeping at most maxEntries rows: a full table is cleared first.
	 */
	public List<Long> insertAll(int maxEntries, TpdUsage usage) {
		// With maxEntries 100: at 99 rows the new row becomes the hundredth; at 100 rows all are
		// deleted and the new row is the only one.
		if (count() >= maxEntries) {
			deleteAll();
		}
		return Collections.singletonList(insert(usage));
	}
}
