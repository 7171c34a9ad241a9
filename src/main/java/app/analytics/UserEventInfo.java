/*
 * Abstract value tying a UserInfo to two boolean flags, with toBuilder for copies;
 * UserEventInfoState supplies the fields and value semantics.
 */
package app.analytics;

import annotations.ValueType;

@ValueType
public abstract class UserEventInfo {
    public UserEventInfo() {
    }

    public abstract UserInfo userEventInfo();

    public abstract boolean needsUpdateConsent();

    public abstract boolean needsUpdateUser();

    public abstract UserEventInfoState.UserEventInfoStateBuilder toBuilder();

    public abstract static class UserEventInfoBuilder {
        public UserEventInfoBuilder() {
        }
    }
}
