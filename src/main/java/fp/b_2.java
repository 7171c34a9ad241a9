package fp;

public abstract class b_2 extends f_2 implements bp.g_2 {

    public bp.f_2 e;

    public b_2() {
        super();
    }

    @Override
    public final boolean expectContinue() {
        final bp.c_2 expect;
        expect = getFirstHeader("Expect");
        // This is true only when the first Expect header equals 100-continue, ignoring case.
        return expect != null && "100-continue".equalsIgnoreCase(expect.getValue());
    }

    @Override
    public final bp.f_2 getEntity() { return e; }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        final b_2 clone = (b_2) super.clone();
        // A null entity stays null in the clone.
        if (e != null) {
            clone.e = (bp.f_2) hp.a_2.a(e);
        }
        return clone;
    }
}
