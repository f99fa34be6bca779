package carbon.drawable;

/** The values of the app's int-coded enums: kind n's values are 1 to n, and a value's position. */
public final class e_2 {
    private e_2() {
    }

    public static int[] d(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int c(int value) {
        return value - 1;
    }
}
