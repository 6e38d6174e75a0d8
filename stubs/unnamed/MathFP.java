package unnamed;

/**
 * Stand-in for the fixed-point maths library the game was written against, which no registry
 * serves: a small working replacement with only the members the game calls. Numbers are 16.16
 * fixed point; angles are fixed-point radians.
 */
public final class MathFP
{
    private static final int ONE = 1 << 16;

    public static final int PI = (int) (Math.PI * ONE);

    public static int toFP(int i) { return i << 16; }

    public static int toInt(int fp) { return fp >> 16; }

    public static int add(int a, int b) { return a + b; }

    public static int sub(int a, int b) { return a - b; }

    public static int mul(int a, int b) { return (int) (((long) a * b) >> 16); }

    public static int div(int a, int b) { return (int) (((long) a << 16) / b); }

    public static int sin(int fp) { return (int) (Math.sin((double) fp / ONE) * ONE); }

    public static int cos(int fp) { return (int) (Math.cos((double) fp / ONE) * ONE); }

    public static int atan(int fp) { return (int) (Math.atan((double) fp / ONE) * ONE); }
}
