package fq;

import androidx.activity.c0_2;

import java.io.Serializable;

public abstract class a_2<D extends b_2> extends b_2 implements Serializable {

    @Override
    public b_2 C_2(long amountToAdd, iq.k_2 unit) {
        return G_2(amountToAdd, unit);
    }

    public a_2<D> G_2(long amountToAdd, iq.k_2 unit) {
        // For iq.b_2 units the ordinal picks a step, some scaled first through c0_2.y; ordinals
        // outside 7 to 13 throw eq.b_2 naming the chronology's t() value. Other unit kinds
        // delegate to unit.a and convert back through z().d.
        if (unit instanceof iq.b_2) {
            switch (((iq.b_2) unit).ordinal()) {
                case 7:
                    return H(amountToAdd);
                case 8:
                    return H(c0_2.y(7, amountToAdd));
                case 9:
                    return I(amountToAdd);
                case 10:
                    return J(amountToAdd);
                case 11:
                    return J(c0_2.y(10, amountToAdd));
                case 12:
                    return J(c0_2.y(100, amountToAdd));
                case 13:
                    return J(c0_2.y(1000, amountToAdd));
                default:
                    throw new eq.b_2(unit + " not valid for chronology " + this.z().t());
            }
        }
        return (a_2<D>) z().d(unit.a(this, amountToAdd));
    }

    @Override
    public iq.d_2 f(long amountToAdd, iq.k_2 unit) {
        return G_2(amountToAdd, unit);
    }

    public abstract a_2<D> J(long yoe);

    public abstract a_2<D> I(long moy);

    public abstract a_2<D> H(long dom);

    @Override
    public c_2<?> w(eq.h_2 localTime) {
        return new d_2<>(this, localTime);
    }

    private static final long serialVersionUID = 6282433883239719096L;
}
