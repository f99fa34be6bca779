package android.support.v4.media;


/** String-building helpers, and the names of the article sort orders. */
public final class b_2 {
    private b_2() {
    }

    public static String f(String prefix, int value) {
        return prefix + value;
    }

    /** The builder's text followed by the throwable's message. */
    public static String e(Throwable throwable, StringBuilder builder) {
        return builder.append(throwable.getMessage()).toString();
    }

    /** The name of an article sort order: 1 is HOT (most read), 2 is NEW (newest first). */
    public static String r(int sort) {
        switch (sort) {
            case 1:
                return "HOT";
            case 2:
                return "NEW";
            default:
                throw new IllegalArgumentException("sort " + sort);
        }
    }

    /** The sort order of a name given by r; any other name throws IllegalArgumentException. */
    public static int v(String name) {
        switch (name) {
            case "HOT":
                return 1;
            case "NEW":
                return 2;
            default:
                throw new IllegalArgumentException("No sort order " + name);
        }
    }
}
