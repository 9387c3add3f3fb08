package serie01.util;

import java.util.EnumMap;
import java.util.Map;

import util.Contract;

/**
 * Une devise : un seul objet par CurrencyId, obtenu par get(id). Le code ISO et le taux de change
 * sont lus et écrits dans la base créée par DBFactory, à chaque appel.
 */
public final class Currency {

    private static final Map<CurrencyId, Currency> INSTANCES = new EnumMap<>(CurrencyId.class);
    static {
        for (CurrencyId id : CurrencyId.values()) {
            INSTANCES.put(id, new Currency(id));
        }
    }

    private static StdCurrencyDB db;

    private final CurrencyId id;

    // *****************
    // **** Builder ****
    // *****************

    private Currency(CurrencyId id) {
        this.id = id;
    }

    /**
     * ...renvoie la devise d'identifiant id (toujours le même objet).
     * PRE : id != null
     */
    public static Currency get(CurrencyId id) {
        Contract.checkCondition(id != null, "La devise ne doit pas être null");
        return INSTANCES.get(id);
    }

    // *******************
    // **** Requetes ****
    // *******************

    /**
     * ...renvoie l'identifiant de la devise.
     */
    public CurrencyId getId() { return id; }

    /**
     * ...renvoie le code ISO de la devise, lu dans la base.
     */
    public String getIsoCode() { return db.getIsoCode(id); }

    /**
     * ...renvoie le taux de change de la devise (unités pour un euro), lu dans la base.
     */
    public double getExchangeRate() { return db.getExchangeRate(id); }

    // *************************
    // **** Transformateurs ****
    // *************************

    /**
     * ...fixe le taux de change de la devise dans la base.
     * PRE : rate > 0
     */
    public void setExchangeRate(double rate) { db.setExchangeRate(id, rate); }

    /**
     * ...installe base comme base de données de toutes les devises.
     */
    static void setDB(StdCurrencyDB base) { db = base; }
}
