/*
 * Maps a fetched remote config value to an object of the requested class by parsing its string
 * form with the owning repository's shared Gson instance.
 */
package app.config;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public final class GsonMapper implements Function {

    public final RemoteConfigRepository owner;
    public final Class type;

    public GsonMapper(RemoteConfigRepository owner, Class type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final Object apply(Object object) {
        return this.owner.gson.fromJson(((FirebaseRemoteConfigValue) object).asString(), this.type);
    }
}
