/*
 * Immutable holder filled once through its constructor and read through plain accessors, none of
 * which checks or copies its value. Keeping the retrofit Response beside the parsed data keeps the
 * call's HTTP status and headers at hand; T is whatever type the entries were read into.
 */
package it.mediaset.lab.ovp.kit;

import retrofit2.Response;

/**
 * <p>One page of a feed as the kit returns it: the request and the response it answers, the url
 * that was called, the page info and the entries read into the asked type.</p>
 *
 * @param <T> type of the entries.
 */
public final class FeedPageImpl<T> {

  private final FeedRequest request;
  private final Response<FeedPage> response;
  private final String url;
  private final FeedPageInfo pageInfo;
  private final T data;

  public FeedPageImpl(FeedRequest request, Response<FeedPage> response, String url, FeedPageInfo pageInfo, T data) {
    this.request = request;
    this.response = response;
    this.url = url;
    this.pageInfo = pageInfo;
    this.data = data;
  }

  public FeedRequest request() {
    return request;
  }

  public Response<FeedPage> response() {
    return response;
  }

  public String url() {
    return url;
  }

  public FeedPageInfo pageInfo() {
    return pageInfo;
  }

  public T data() {
    return data;
  }
}
