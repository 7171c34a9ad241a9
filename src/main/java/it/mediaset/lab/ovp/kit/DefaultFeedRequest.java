/*
 * Concrete FeedRequest built through its nested Builder. url goes through a setter, while filters,
 * fields, range and count are public builder fields assigned directly. build() hands the builder
 * to the private constructor, which copies each reference into a final field.
 */
package it.mediaset.lab.ovp.kit;

import java.util.List;
import java.util.Map;

/**
 * <p>The feed request the kit builds itself. Only the url is required.</p>
 */
public final class DefaultFeedRequest extends FeedRequest {

  private final String url;
  private final Map<String, List<String>> filters;
  private final List<String> fields;
  private final String range;
  private final Boolean count;

  /**
   * Takes the builder's map and list objects themselves, so the request and the builder share
   * them.
   */
  private DefaultFeedRequest(Builder builder) {
    this.url = builder.url;
    this.filters = builder.filters;
    this.fields = builder.fields;
    this.range = builder.range;
    this.count = builder.count;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  public Map<String, List<String>> filters() {
    return filters;
  }

  @Override
  public List<String> fields() {
    return fields;
  }

  @Override
  public String range() {
    return range;
  }

  @Override
  public Boolean count() {
    return count;
  }

  public static final class Builder {
    private String url;
    public Map<String, List<String>> filters;
    public List<String> fields;
    public String range;
    public Boolean count;

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public DefaultFeedRequest build() {
      // Only url is checked; filters, fields, range and count left unset stay null.
      if (url == null) {
        throw new IllegalStateException("Missing required properties: url");
      }
      return new DefaultFeedRequest(this);
    }
  }
}
