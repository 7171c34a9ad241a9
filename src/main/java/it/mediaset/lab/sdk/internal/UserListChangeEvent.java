/*
 * Immutable ListChange naming which user list changed, the kind of change and the affected item.
 * Only userList is null-checked, but equals and hashCode also call methods on action and info, so
 * those must be non-null as well.
 */
package it.mediaset.lab.sdk.internal;

public final class UserListChangeEvent extends ListChange {
    public final UserListType userList;
    public final ChangeType action;
    /**
     * Typed as ListItem, although the constructor accepts only a UserListChangeInfo.
     */
    public final ListItem info;

    public UserListChangeEvent(
            UserListType userList,
            ChangeType action,
            UserListChangeInfo info) {
        if (userList == null) {
            throw new NullPointerException("Null userList");
        }
        this.userList = userList;
        this.action = action;
        this.info = info;
    }

    @Override public UserListType listType() {
        return userList;
    }

    @Override public ChangeType changeType() {
        return action;
    }

    @Override public ListItem item() {
        return info;
    }

    @Override public String toString() {
        return "UserListChangeEvent{"
                + "userList=" + userList + ", "
                + "action=" + action + ", "
                + "info=" + info
                + "}";
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any ListChange through its accessors, so another implementation with
        // equal parts is equal.
        if (o instanceof ListChange) {
            ListChange that = (ListChange) o;
            return (this.userList.equals(that.listType()))
                    && (this.action.equals(that.changeType()))
                    && (this.info.equals(that.item()));
        }
        return false;
    }

    @Override public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash.
        int h = 1;
        h *= 1000003;
        h ^= this.userList.hashCode();
        h *= 1000003;
        h ^= this.action.hashCode();
        h *= 1000003;
        h ^= this.info.hashCode();
        return h;
    }
}
