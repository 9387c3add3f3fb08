package serie01.util;

/**
 * Fabrique de la base de données des devises lue par toutes les Currency.
 */
public final class DBFactory {

    private DBFactory() { }

    /**
     * ...crée une nouvelle base interne (StdCurrencyDB) et en fait la base de toutes les Currency.
     */
    public static void createInternalDB() {
        Currency.setDB(new StdCurrencyDB());
    }
}
