// Stand-in for the Cast framework's SessionProvider under its short name (play-services-cast-framework
// is not served): the base of the SessionProvider stand-in.
package yb;

public abstract class m_2 {
}
