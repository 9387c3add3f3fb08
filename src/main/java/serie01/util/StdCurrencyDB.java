package serie01.util;

import java.util.EnumMap;
import java.util.Map;

import util.Contract;

/**
 * Base de données des devises : un taux de change par CurrencyId, initialisé à
 * rateForYear2001(). Le code ISO, le pays et le nom sont ceux de la constante.
 */
public class StdCurrencyDB {

    private Map<CurrencyId, Double> rates;

    // *****************
    // **** Builder ****
    // *****************

    public StdCurrencyDB() {
        rates = new EnumMap<>(CurrencyId.class);
        for (CurrencyId id : CurrencyId.values()) {
            rates.put(id, id.rateForYear2001());
        }
    }

    // *******************
    // **** Requetes ****
    // *******************

    /**
     * ...renvoie le taux de change (unités de la devise pour un euro) de la devise id.
     * PRE : id != null
     */
    public double getExchangeRate(CurrencyId id) {
        Contract.checkCondition(id != null, "La devise ne doit pas être null");
        return rates.get(id);
    }

    /**
     * ...renvoie le code ISO de la devise id.
     * PRE : id != null
     */
    public String getIsoCode(CurrencyId id) {
        Contract.checkCondition(id != null, "La devise ne doit pas être null");
        return id.isoCode();
    }

    /**
     * ...renvoie le pays de la devise id.
     * PRE : id != null
     */
    public String getCountry(CurrencyId id) {
        Contract.checkCondition(id != null, "La devise ne doit pas être null");
        return id.location();
    }

    /**
     * ...renvoie le nom de la devise id.
     * PRE : id != null
     */
    public String getName(CurrencyId id) {
        Contract.checkCondition(id != null, "La devise ne doit pas être null");
        return id.denomination();
    }

    // *************************
    // **** Transformateurs ****
    // *************************

    /**
     * ...fixe le taux de change de la devise id.
     * PRE : id != null && rate > 0
     * POST: getExchangeRate(id) == rate
     */
    public void setExchangeRate(CurrencyId id, double rate) {
        Contract.checkCondition(id != null, "La devise ne doit pas être null");
        Contract.checkCondition(rate > 0, "Le taux de change devrait être > 0 (" + rate + ")");
        rates.put(id, rate);
    }
}
