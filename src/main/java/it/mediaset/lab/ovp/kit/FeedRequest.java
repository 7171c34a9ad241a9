/*
 * Abstract request read through accessors; DefaultFeedRequest implements it, and its build()
 * requires only url, so filters, fields, range and count may each come back null.
 */
package it.mediaset.lab.ovp.kit;

import java.util.List;
import java.util.Map;

/**
 * <p>A request of one page of a feed: the feed url, with optional filters, fields, range and
 * count flag that replace those of the url.</p>
 */
public abstract class FeedRequest {

  public abstract String url();

  /** Query parameters by name; an empty list removes the parameter. */
  public abstract Map<String, List<String>> filters();

  /** Fields of each entry to return, all when null. */
  public abstract List<String> fields();

  /** Range of entries like "1-100", the url's when null. */
  public abstract String range();

  /** Whether the total count is asked for, the url's count parameter when null. */
  public abstract Boolean count();
}
