package it.mediaset.lab.ovp.kit;

import android.text.TextUtils;

import it.mediaset.lab.ovp.kit.internal.apigw.login.LoginResponse;
import it.mediaset.lab.ovp.kit.internal.apigw.login.LoginResult;
import it.mediaset.lab.sdk.internal.Personas;
import it.mediaset.lab.sdk.internal.auth.TokenData;

import java.util.List;

import retrofit2.Response;

/**
 * <p>Extracts login results and token data from login API responses.</p>
 */
public final class LoginParser {

  /**
   * <p>Returns the login result of a successful login response.</p>
   *
   * @param response login response.
   * @return the login result.
   */
  public static LoginResult extractLoginResult(final Response<LoginResponse> response) throws Exception {
    // A 2xx with a null body or a body not ok is treated as a failure and thrown as an
    // AuthenticatedResult.
    final boolean isOk = response.isSuccessful() && response.body() != null && response.body().isOk();

    if (!isOk) {
      throw ApiResponseParser.getInstance().buildResult(response, null, null, "");
    } else {
      final LoginResult result = response.body().response();
      if (result == null) {
        throw new Exception("failed to extract token data from login response");
      }
      return result;
    }
  }

  /**
   * <p>Builds the token data of a login response, selecting the persona with the given id.</p>
   *
   * @param pId persona id.
   * @param response login response.
   * @return token data.
   */
  public static TokenData extractTokenData(final String pId, final Response response) throws Exception {
    final LoginResult responseBody = extractLoginResult(response);
    final String sidToken = responseBody.sid();
    final String caToken = responseBody.caToken();
    final String beToken = responseBody.beToken();
    final String adminBeToken = responseBody.adminBeToken();
    // A duration of zero or less means no expiry; otherwise it is made absolute. For example,
    // now=1000 and duration=500 gives 1500.
    final Long beTokenDuration = responseBody.duration() > 0
            ? System.currentTimeMillis() + responseBody.duration()
            : null;

    final List<Personas> personas = responseBody.account() != null
            ? responseBody.account().personas()
            : null;
    Personas persona = null;

    // The persona is matched case-insensitively by id. It stays null for an empty pId or an empty
    // persona list.
    if (personas != null && personas.size() > 0 && !TextUtils.isEmpty(pId)) {

      for (Personas candidate : personas) {
        if (pId.equalsIgnoreCase(candidate.id())) {
          persona = candidate;
          break;
        }
      }
    }
    TokenData data = null;
    // Token data needs at least a ca or be token. A sid alone makes this method throw.
    if (caToken != null || beToken != null) {
      data = TokenData.builder()
              .sid(sidToken)
              .beToken(beToken)
              .caToken(caToken)
              .beTokenDuration(beTokenDuration)
              .adminBeToken(adminBeToken)
              .personas(personas)
              .persona(persona)
              .personaId(pId)
              .build();
    }
    if (data == null) {
      throw new Exception("failed to extract token data from login response");
    }
    return data;
  }
}
