package it.mediaset.lab.player.kit;

import androidx.annotation.Nullable;

/**
 * Play request for on-demand content identified by program GUID.
 */
public class VODPlayRequest extends PlayRequest {

  private final String programGuid;
  private final Integer position;

  public VODPlayRequest(VODPlayRequest.Builder builder) {
    super(builder);
    this.programGuid =  builder.programGuid;
    this.position =  builder.position;
  }

  public String programGuid() {
    return programGuid;
  }

  /**
   * Null means no start position was given; the value is in seconds.
   */
  @Nullable
  public Integer startPosition() {
    return position;
  }


  public static class Builder
      extends PlayRequest.Builder<VODPlayRequest.Builder> {

    private String programGuid;
    private Integer position;

    /**
     * *REQUIRED*
     * <p>
     * GUID of the program
     *
     * @param programGuid programGuid
     * @return builder
     */
    public VODPlayRequest.Builder programGuid(String programGuid) {
      this.programGuid = programGuid;
      return this;
    }

    /**
     * *OPTIONAL*
     * <p>
     * Start position in the media, in seconds for VOD and restart. different from zero is optional
     *
     * @param startPosition program position
     * @return builder
     */
    public VODPlayRequest.Builder startPosition(Integer startPosition) {
      this.position = startPosition;
      return this;
    }

    /**
     * build() does not check for the required programGuid.
     */
    public VODPlayRequest build() {
      return new VODPlayRequest(this);
    }
  }
}
