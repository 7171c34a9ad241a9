/*
 * Turns a Retrofit response into an AuthenticatedResult holding an error code, a message, the
 * caller's token state, the HTTP status, the caller's extra string and an optional list of channel
 * rights. buildResult takes one of three paths. A successful response whose BaseAPIGWResponse body
 * reports not ok takes its error from the body. Any other successful response reads the raw error
 * body through parseError. A failed response uses a GenericAPIGWResponse body if present,
 * otherwise the error body. One shared Gson, built once per instance, does the JSON reading.
 */
package it.mediaset.lab.ovp.kit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import okhttp3.ResponseBody;

import it.mediaset.lab.ovp.kit.internal.apigw.BaseAPIGWResponse;
import it.mediaset.lab.ovp.kit.internal.apigw.ErrorResult;
import it.mediaset.lab.ovp.kit.internal.apigw.GenericAPIGWResponse;
import it.mediaset.lab.sdk.SdkConstants;
import it.mediaset.lab.sdk.internal.AutoValueAdapterFactory;
import it.mediaset.lab.sdk.internal.NetworkMetricsListener;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * <p>Internal class used to extract bean data and parse common error message from API Response.</p>
 */
public final class ApiResponseParser {

  /**
   * Shared instance, created on the first getInstance call and returned to every later caller.
   */
  public static volatile ApiResponseParser instance;

  /**
   * Built with AutoValueAdapterFactory so that parseError can read a raw body into
   * GenericAPIGWResponse.
   */
  public final Gson gson;

  public ApiResponseParser() {
    final GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapterFactory(new AutoValueAdapterFactory());
    this.gson = gsonBuilder.create();
  }

  /**
   * The class lock is taken on every call, so only one instance is ever created even when threads
   * race on the first call.
   */
  public static ApiResponseParser getInstance() {
    synchronized (ApiResponseParser.class) {
      if (instance == null) {
        instance = new ApiResponseParser();
      }
      return instance;
    }
  }

  /**
   * The caller's errorCode survives only on a successful response with no failing body and no
   * readable error, and only if it is non-empty. The caller's errorMessage goes into the fifth
   * constructor slot, which AuthenticatedResult names requestId.
   */
  public final AuthenticatedResult buildResult(
      Response response, String errorCode, TokenState tokenState, String errorMessage) {

    boolean successful = response.isSuccessful();
    String parsedErrorMessage = "";
    ArrayList<String> list = null;

    if (successful) {
      BaseAPIGWResponse body = response.body() != null && response.body() instanceof BaseAPIGWResponse
              ? (BaseAPIGWResponse) response.body()
              : null;
      if (body != null && !body.isOk()) {
        // The status code is the default, and an error object in the body replaces it.
        errorCode = String.valueOf(response.code());
        ErrorResult error = body.error();
        if (error != null) {
          errorCode = error.code();
          parsedErrorMessage = error.message();
          error.description();
          error.title();
        }

        if (body instanceof GenericAPIGWResponse) {
          GenericAPIGWResponse apiGatewayResponse = (GenericAPIGWResponse) body;
          JsonObject responseObject = apiGatewayResponse.response();
          if (responseObject != null) {
            try {
              if (responseObject.has("requiredChannelsRights")) {
                responseObject.get("requiredChannelsRights").getAsString();
              }
            } catch (UnsupportedOperationException | ClassCastException e) {
              // the value is not readable as a string
            }
            JsonArray rightsList;
            try {
              rightsList = !responseObject.has("requiredChannelsRightsList")
                      ? null
                      : responseObject.get("requiredChannelsRightsList").getAsJsonArray();
            } catch (UnsupportedOperationException | ClassCastException | IllegalStateException e) {
              rightsList = null;
            }
            // The list stays null when the array is missing, is not an array, or is empty. Only
            // JSON objects with a string channelsRights add an entry, so
            // [{"channelsRights":"a"},"x",{"other":1}] gives ["a"].
            if (rightsList != null && rightsList.size() > 0) {
              list = new ArrayList<>();
              for (JsonElement element : rightsList) {
                element.getClass();
                if (element instanceof JsonObject) {
                  JsonObject rightsObject = element.getAsJsonObject();
                  String channelsRights;
                  try {
                    channelsRights = !rightsObject.has("channelsRights")
                            ? null
                            : rightsObject.get("channelsRights").getAsString();
                  } catch (UnsupportedOperationException | ClassCastException e) {
                    channelsRights = null;
                  }
                  if (channelsRights != null) {
                    list.add(channelsRights);
                  }
                }
              }
            }
          }
        }
      } else {
        // This branch also handles successful responses whose body is ok or is not a
        // BaseAPIGWResponse.
        ErrorResult error = parseError(response.errorBody());
        if (error == null) {
          // For example, a 200 response with a null caller code and no readable error gives
          // errorCode "200".
          if (TextUtils.isEmpty(errorCode)) {
            errorCode = String.valueOf(response.code());
          }
        } else {
          error.description();
          error.title();
          errorCode = error.code();
          parsedErrorMessage = error.message();
        }
      }
    } else {
      // On failure, only a GenericAPIGWResponse body is checked for an error, and any other body
      // falls back to the raw error body.
      BaseAPIGWResponse body = response.body() instanceof GenericAPIGWResponse
              ? (GenericAPIGWResponse) response.body()
              : null;

      ErrorResult error;
      if (body != null) {
        error = body.error();
      } else {
        error = parseError(response.errorBody());
      }

      if (error == null) {
        // A 503 with no readable error gives "HTTP503", unlike the bare status code used on the
        // success path.
        errorCode = "HTTP" + response.code();
      } else {
        error.title();
        error.description();
        errorCode = error.code();
        parsedErrorMessage = error.message();
      }
    }

    NetworkMetricsListener.findMetrics(response.raw());
    response.raw();
    int code = response.code();
    return new AuthenticatedResult(errorCode, parsedErrorMessage, tokenState, code, errorMessage, list);
  }

  /**
   * Reads the error body as a GenericAPIGWResponse and returns its error. It returns null for a
   * null body, a JSON null, or malformed JSON, in which case the stack trace is printed. The
   * finally block closes the body, so it can be read only once.
   */
  public final ErrorResult parseError(ResponseBody responseBody) {
    if (responseBody != null) {
      try {
        final BaseAPIGWResponse baseResponse = gson.fromJson(responseBody.charStream(), GenericAPIGWResponse.class);
        return baseResponse == null ? null : baseResponse.error();
      } catch (JsonSyntaxException | JsonIOException e) {
        e.printStackTrace();
      } finally {
        responseBody.close();
      }
    }
    return null;
  }
}
