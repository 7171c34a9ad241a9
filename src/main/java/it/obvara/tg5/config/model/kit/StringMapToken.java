/*
 * Captures Map<String, String> as a Gson type, used to parse the Comscore labels text.
 */
package it.obvara.tg5.config.model.kit;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class StringMapToken extends TypeToken<Map<String, String>> { }
