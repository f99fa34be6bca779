package android.support.v4.media;

/** String-building helpers: a value appended to a started builder. */
public final class d_2 {
    private d_2() {
    }

    public static String j(Object value, StringBuilder builder) {
        return builder.append(value).toString();
    }
}
