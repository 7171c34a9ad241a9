/*
 * Immutable seek event made of a kind and a source plus an optional position and value. Equality
 * and hash cover all four, and equals accepts any BaseEvent by comparing its getters.
 */
package app.player.controls;

public final class SeekEvent extends BaseEvent
{
    public final int kind;
    public final int source;
    public final Long position;
    public final Integer value;

    public SeekEvent(int kind, int source, Long position, Integer value)
    {
        // Zero counts as missing here: a kind or source of 0 throws NullPointerException.
        if (kind == 0)
            throw new NullPointerException("Null kind");
        this.kind = kind;
        if (source == 0)
            throw new NullPointerException("Null source");
        this.source = source;
        // position and value are boxed and may be null.
        this.position = position;
        this.value = value;
    }

    @Override
    public final int getKind()
    {
        return kind;
    }

    @Override
    public final Long getPosition()
    {
        return position;
    }

    @Override
    public final int getSource()
    {
        return source;
    }

    @Override
    public final Integer getValue()
    {
        return value;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        else if (obj instanceof BaseEvent)
        {
            BaseEvent another = (BaseEvent) obj;

            // nulls in position or value match only nulls.
            return kind == another.getKind() && source == another.getSource() && (position == null ? another.getPosition() == null : position.equals(another.getPosition())) && (value == null ? another.getValue() == null : value.equals(another.getValue()));
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // Starts from 1000003 ^ kind and folds in each later field by multiplying by 1000003 and
        // then xoring, with a null position or value adding 0. For example, when both are null the
        // result is ((1000003 ^ kind) * 1000003 ^ source) * 1000003 * 1000003, wrapped to int.
        return ((((1000003 ^ kind) * 1000003 ^ source) * 1000003 ^ (position == null ? 0 : position.hashCode())) * 1000003 ^ (value == null ? 0 : value.hashCode()));
    }

    @Override
    public final String toString()
    {
        return "SeekEvent{kind=" + kind + ", source=" + source + ", position=" + position + ", value=" + value + "}";
    }
}
