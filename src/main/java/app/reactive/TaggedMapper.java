package app.reactive;

import io.reactivex.functions.Function;
import app.config2.AuthConfig;
import it.mediaset.lab.sdk.AuthResponse;
import it.mediaset.lab.sdk.SdkEntity;
import it.mediaset.lab.sdk.internal.SdkEntityImpl;
import model.LiveEntry;
import util.EventPair;

public final class TaggedMapper implements Function {
    public final int tag;

    public TaggedMapper(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object input) {
        switch (tag) {
            case 0:
                // Tags pick the mapping: 0 the live config's login flag, 1 entry url, 2 entity id,
                // any other wraps an EventPair in an AuthResponse.
                return ((AuthConfig) input).loginRequired;
            case 1:
                return ((LiveEntry) input).url;
            case 2:
                {
                    SdkEntity entity = (SdkEntity) input;
                    return ((SdkEntityImpl) entity).getId();
                }
            default:
                return AuthResponse.of((EventPair) input);
        }
    }
}
