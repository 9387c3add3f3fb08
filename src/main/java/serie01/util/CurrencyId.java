package serie01.util;

/**
 * Identifiants des devises connues. L'ordre de déclaration est celui que voient les
 * utilisateurs (ConverterModel.getId2 et getIdN renvoient l'ordinal).
 * Les taux sont le nombre d'unités de la devise pour un euro, en 2001 : fixes et légaux pour la
 * zone euro, moyennes de l'année pour les autres.
 */
public enum CurrencyId {
    EUR("Union européenne", "Euro", 1.0),
    ATS("Autriche", "Schilling", 13.7603),
    BAM("Bosnie-Herzégovine", "Mark convertible", 1.95583),
    BEF("Belgique", "Franc belge", 40.3399),
    CHF("Suisse", "Franc suisse", 1.5105),
    DEM("Allemagne", "Mark", 1.95583),
    ESP("Espagne", "Peseta", 166.386),
    FIM("Finlande", "Mark finlandais", 5.94573),
    FRF("France", "Franc", 6.55957),
    GBP("Royaume-Uni", "Livre sterling", 0.62187),
    GRD("Grèce", "Drachme", 340.75),
    IEP("Irlande", "Livre irlandaise", 0.787564),
    ITL("Italie", "Lire", 1936.27),
    JPY("Japon", "Yen", 108.68),
    LUF("Luxembourg", "Franc luxembourgeois", 40.3399),
    NLG("Pays-Bas", "Florin", 2.20371),
    PTE("Portugal", "Escudo", 200.482),
    USD("États-Unis", "Dollar", 0.8956),
    YER("Yémen", "Rial", 151.06),
    ZMK("Zambie", "Kwacha", 3234.0);

    private final String location;
    private final String denomination;
    private final double rateForYear2001;

    CurrencyId(String location, String denomination, double rateForYear2001) {
        this.location = location;
        this.denomination = denomination;
        this.rateForYear2001 = rateForYear2001;
    }

    /**
     * ...renvoie le code ISO de la devise (le nom de la constante).
     */
    public String isoCode() { return name(); }

    /**
     * ...renvoie le pays (ou la zone) de la devise.
     */
    public String location() { return location; }

    /**
     * ...renvoie le nom de la devise.
     */
    public String denomination() { return denomination; }

    /**
     * ...renvoie le nombre d'unités de la devise pour un euro en 2001.
     */
    public double rateForYear2001() { return rateForYear2001; }
}
