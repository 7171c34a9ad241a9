/*
 * Immutable pair of an int index and a float weight; the no-argument constructor always yields
 * index 0 and weight 0.
 */
package app.media;

public final class Adjustment {
    public final int index;
    public final float weight;

    public Adjustment(){
        this.index = 0;
        this.weight = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Adjustment that = (Adjustment) o;
        // Float.compare makes two NaN weights equal and 0.0 unequal to -0.0, which matches the
        // floatToIntBits step in hashCode.
        return index == that.index && Float.compare(that.weight, weight) == 0;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + index;
        result = 31 * result + Float.floatToIntBits(weight);
        return result;
    }
}
