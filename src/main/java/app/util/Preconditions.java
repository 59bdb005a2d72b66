package app.util;

public final class Preconditions
{
    /**
     * Returns the reference so the check can be used inline; a null errorMessage becomes the text
     * "null".
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
