package it.mediaset.lab.player.kit;

import androidx.annotation.Nullable;

/**
 * Play request that restarts a broadcast program from its beginning on a given channel.
 */
public class RestartPlayRequest extends PlayRequest {

  private final String callSign;
  private final String programGuid;
  private final Integer restartStartposition;

  public RestartPlayRequest(RestartPlayRequest.Builder builder) {
    super(builder);
    this.callSign = builder.callSign;
    this.programGuid = builder.programGuid;
    this.restartStartposition = builder.restartStartposition;
  }

  public String callSign() {
    return callSign;
  }

  public String programGuid() {
    return programGuid;
  }

  /**
   * Null means no start offset was given. The value is in seconds from the beginning of the
   * restart.
   */
  @Nullable
  public Integer startPosition() {
    return restartStartposition;
  }

  public static class Builder
      extends PlayRequest.Builder<RestartPlayRequest.Builder> {

    private String callSign;
    private String programGuid;
    private Integer restartStartposition;

    /**
     * *REQUIRED*
     * <p>
     * Call sign of the broadcaster.
     *
     * @param callSign call sign
     * @return builder
     */
    public RestartPlayRequest.Builder  callSign(String callSign) {
      this.callSign = callSign;
      return this;
    }

    /**
     * *REQUIRED*
     * <p>
     * GUID of the program, retrieved in the guide time of a channel
     *
     * @param programGuid programGuid
     * @return builder
     */
    public RestartPlayRequest.Builder programGuid(String programGuid) {
      this.programGuid = programGuid;
      return this;
    }

    /**
     * *OPTIONAL*
     * <p>
     * start playback from time, in seconds, from the beginning of the restart(in seconds).
     * different from zero is optional.
     *
     * @param startPosition startPosition
     * @return builder
     */
    public RestartPlayRequest.Builder startPosition(Integer startPosition) {
      this.restartStartposition = startPosition;
      return this;
    }

    /**
     * build() does not check for the required fields, so callSign and programGuid can be null.
     */
    public RestartPlayRequest build() {
      return new RestartPlayRequest(this);
    }
  }
}
