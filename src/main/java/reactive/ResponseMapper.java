/*
 * apply casts its input to an okhttp Response, reads the body as a string and parses it with the
 * shared Gson into FilmstripInfo, which it wraps in AuthResponse. The nested factory lets that
 * Gson build the abstract FilmstripImage through its generated class.
 */
package reactive;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Function;

import it.mediaset.lab.player.kit.FilmstripImage;
import it.mediaset.lab.player.kit.internal.FilmstripInfo;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.internal.AutoValueAdapterFactory;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Kind 3 (the player view's filmstrip request, analytics.kit.ConfigSwitchFunction's default kind):
 * the HTTP answer of the filmstrip address becomes the media's filmstrip description, parsed with
 * Gson as the kits' other JSON models are. A failed answer, an empty body or a body that is no
 * filmstrip gives AuthResponse.EMPTY: the controls then show no filmstrip.
 */
public final class ResponseMapper implements Function<Object, Object> {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new AutoValueAdapterFactory())
            .registerTypeAdapterFactory(new GeneratedValueFactory(FilmstripImage.class))
            .create();

    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) throws IOException {
        Response response = (Response) input;
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return AuthResponse.EMPTY;
            }
            // string() reads the whole body at once; an IOException from that read is not caught
            // here and leaves apply.
            FilmstripInfo info = GSON.fromJson(body.string(), FilmstripInfo.class);
            // Gson gives null for an empty document, which maps to EMPTY just like a failed
            // answer.
            return info != null ? AuthResponse.of(info) : AuthResponse.EMPTY;
        } catch (JsonParseException e) {
            return AuthResponse.EMPTY;
        } finally {
            // Runs on every path, including the early EMPTY return and a thrown IOException.
            response.close();
        }
    }

    /**
     * Reads an abstract value type (not marked ValueType) through its generated AutoValue_ class in
     * the same package, as AutoValueAdapterFactory does for marked ones.
     */
    static final class GeneratedValueFactory implements TypeAdapterFactory {
        private final Class<?> valueType;

        GeneratedValueFactory(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson this factory does not handle the type, so Gson moves on to
            // its other factories.
            if (type.getRawType() != valueType) {
                return null;
            }
            // For a.b.FilmstripImage the name built is a.b.AutoValue_FilmstripImage.
            String name = valueType.getPackage().getName() + ".AutoValue_" + valueType.getSimpleName();
            try {
                // The generated class's adapter is handed back for the abstract type, so a parse
                // yields an instance of that subclass.
                return (TypeAdapter<T>) gson.getAdapter(Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Could not load AutoValue type " + name, e);
            }
        }
    }
}
