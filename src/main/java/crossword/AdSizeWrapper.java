package crossword;

/**
 * Envoltura obsoleta de un tamano de anuncio.
 */
@Deprecated
public final class AdSizeWrapper {
    /**
     * Tamano de anuncio con las dimensiones especiales -1 x -2.
     */
    public static final AdSizeWrapper SMART_BANNER = new AdSizeWrapper(-1, -2);

    /**
     * Tamano de anuncio de 320 de ancho por 50 de altura.
     */
    public static final AdSizeWrapper BANNER = new AdSizeWrapper(320, 50);

    /**
     * Tamano de anuncio de 300 de ancho por 250 de altura.
     */
    public static final AdSizeWrapper MEDIUM_RECTANGLE = new AdSizeWrapper(300, 250);

    /**
     * Tamano de anuncio de 468 de ancho por 60 de altura.
     */
    public static final AdSizeWrapper FULL_BANNER = new AdSizeWrapper(468, 60);

    /**
     * Tamano de anuncio de 728 de ancho por 90 de altura.
     */
    public static final AdSizeWrapper LEADERBOARD = new AdSizeWrapper(728, 90);

    /**
     * Tamano de anuncio de 160 de ancho por 600 de altura.
     */
    public static final AdSizeWrapper WIDE_SKYSCRAPER = new AdSizeWrapper(160, 600);

    /**
     * Two wrappers are equal exactly when their AdDimensions are equal, and hashCode delegates to
     * the same object to stay consistent with equals.
     */
    private AdDimensions size;

    /**
     * Devuelve el ancho.
     */
    public final int getWidth() {
        return size.width;
    }

    /** Devuelve la altura. */
    public final int getHeight() {
        return size.height;
    }

    
    private AdSizeWrapper(final int width, final int height) {
    	this(new AdDimensions(width, height));
    }

    /**
     * The given dimensions are stored without a null check. A null here fails later in getWidth,
     * equals, hashCode or toString.
     */
    public AdSizeWrapper(AdDimensions adSize) {
    	size = adSize;
    }

    /** Devuelve si el tamano envuelto es igual al del objeto especificado. */
    @Override
    public final boolean equals(Object aSize) {
        // Only another AdSizeWrapper can compare equal. Raw AdDimensions never match.
        if(!(aSize instanceof AdSizeWrapper))
            return false;
        AdSizeWrapper other = (AdSizeWrapper)aSize;
        return size.equals(other.size);
    }

    @Override
    public final int hashCode() {
        return size.hashCode();
    }

    @Override
    public final String toString() {
        return size.toString();
    }
}
