/*
 * Exercises StdCurrencyDB through JUnit tests grouped by operation: the constructor, the lookups
 * getExchangeRate, getIsoCode, getCountry and getName, and setExchangeRate. Each test first calls
 * createDB to put a fresh database in the field db. It then checks one of four things: that a
 * precondition violation raises AssertionError, that valid arguments raise nothing, that a
 * postcondition holds, or that inv passes afterwards. Valid lookup inputs are every CurrencyId
 * constant, while setExchangeRate is driven through MultiTester with rates 0.1 to 0.9 on a single
 * currency. The Describe annotations label each test with the signature and kind of check it
 * covers.
 */
package serie01.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.hamcrest.CoreMatchers;
import org.junit.Assert;
import org.junit.Test;

import util.Describe;
import util.MultiTester;
import util.Type;

public class StdCurrencyDBTest {

    /**
     * When false, inv returns without checking anything, so every invariant test passes trivially.
     */
    private static final boolean INV_ACTIVATED = true;
    /**
     * Strictly positive, so calls using it meet the setExchangeRate precondition on the rate.
     */
    private static final double DUMMY_RATE = 3.14;
    private StdCurrencyDB db;
    /**
     * The single currency whose rate the setExchangeRate tests change.
     */
    private static final CurrencyId DUMMY_ID = CurrencyId.BAM;

    // Constructeur
    private void createDB() {
        // Replaces db on every call, so a rate changed by one test never reaches another.
        db = new StdCurrencyDB();
    }

    @Describe(signature = "StdCurrencyDB()",
            type = Type.ERR_CONS,
            execClass = StdCurrencyDBTest.class,
            value = "Ne doit pas lever d'exception lorsque les préconditions sont respectées")
    @Test
    public void errStdCurrencyDB1()  {
        new StdCurrencyDB();
    }

    @Describe(signature = "StdCurrencyDB()",
            type = Type.POST_CONS, execClass = StdCurrencyDBTest.class,
            value = "La base de données doit contenir tous les taux de change mémorisés dans les constantes du type CurrencyId")
    @Test
    public void postStdCurrencyDB1()  {
        createDB();
        for (CurrencyId id : CurrencyId.values()) {
            // A freshly built database must report each constant's 2001 rate; is() compares the
            // boxed doubles with equals, so the values must match exactly, not approximately.
            Assert.assertThat(db.getExchangeRate(id), CoreMatchers.is(id.rateForYear2001()));
        }
    }

    @Describe(signature = "StdCurrencyDB()",
            type = Type.INV_CONS, execClass = StdCurrencyDBTest.class,
            value = "L'invariant doit être vérifié en sortie")
    @Test
    public void invStdCurrencyDB1()  {
        createDB();
        inv(db);  // test invariant
    }

    // getExchangeRate(CurrencyId)
    @Describe(signature = "getExchangeRate(CurrencyId)", type = Type.PRE_REQ,
            value = "Doit lever une erreur si l'argument est null")
    @Test(expected = AssertionError.class)
    public void preGetExchangeRate1()  {
        createDB();
        // Null is the only invalid argument for the lookups; the test fails unless this call
        // throws AssertionError.
        db.getExchangeRate(null);
    }

    @Describe(signature = "getExchangeRate(CurrencyId)", type = Type.ERR_REQ,
            value = "Ne doit pas lever d'exception lorsque les préconditions sont respectées")
    @Test
    public void errGetExchangeRate1()  {
        createDB();
        // Keys are the inputs handed to execute, and the value paired with each key is null,
        // matching what execute returns for a Void result.
        Map<CurrencyId, Void> data = new HashMap<>();
        for (CurrencyId id : CurrencyId.values()) {
            data.put(id, null);
        }
        MultiTester.testCorrectBehaviour(new MultiTester.Testable<CurrencyId, Void>() {
            @Override
            public Void execute(CurrencyId n) {
                db.getExchangeRate(n);
                return null;
            }
        }, data);
    }

    // getIsoCode(CurrencyId)
    @Describe(signature = "getIsoCode(CurrencyId)", type = Type.PRE_REQ,
            value = "Doit lever une erreur si l'argument est null")
    @Test(expected = AssertionError.class)
    public void preGetIsoCode1()  {
        createDB();
        db.getIsoCode(null);
    }

    @Describe(signature = "getIsoCode(CurrencyId)", type = Type.ERR_REQ,
            value = "Ne doit pas lever d'exception lorsque les préconditions sont respectées")
    @Test
    public void errGetIsoCode1()  {
        createDB();
        Map<CurrencyId, Void> data = new HashMap<>();
        for (CurrencyId id : CurrencyId.values()) {
            data.put(id, null);
        }
        MultiTester.testCorrectBehaviour(new MultiTester.Testable<CurrencyId, Void>() {
            @Override
            public Void execute(CurrencyId n) {
                db.getIsoCode(n);
                return null;
            }
        }, data);
    }

    // getCountry(CurrencyId)
    @Describe(signature = "getCountry(CurrencyId)", type = Type.PRE_REQ,
            value = "Doit lever une erreur si l'argument est null")
    @Test(expected = AssertionError.class)
    public void preGetCountry1()  {
        createDB();
        db.getCountry(null);
    }

    @Describe(signature = "getCountry(CurrencyId)", type = Type.ERR_REQ,
            value = "Ne doit pas lever d'exception lorsque les préconditions sont respectées")
    @Test
    public void errGetCountry1()  {
        createDB();
        Map<CurrencyId, Void> data = new HashMap<>();
        for (CurrencyId id : CurrencyId.values()) {
            data.put(id, null);
        }
        MultiTester.testCorrectBehaviour(new MultiTester.Testable<CurrencyId, Void>() {
            @Override
            public Void execute(CurrencyId n) {
                db.getCountry(n);
                return null;
            }
        }, data);
    }

    // getName(CurrencyId)
    @Describe(signature = "getName(CurrencyId)", type = Type.PRE_REQ,
            value = "Doit lever une erreur si l'argument est null")
    @Test(expected = AssertionError.class)
    public void preGetName1()  {
        createDB();
        db.getName(null);
    }

    @Describe(signature = "getName(CurrencyId)", type = Type.ERR_REQ,
            value = "Ne doit pas lever d'exception lorsque les préconditions sont respectées")
    @Test
    public void errGetName1()  {
        createDB();
        Map<CurrencyId, Void> data = new HashMap<>();
        for (CurrencyId id : CurrencyId.values()) {
            data.put(id, null);
        }
        MultiTester.testCorrectBehaviour(new MultiTester.Testable<CurrencyId, Void>() {
            @Override
            public Void execute(CurrencyId n) {
                db.getName(n);
                return null;
            }
        }, data);
    }

    // setExchangeRate(CurrencyId, double)
    @Describe(signature = "setExchangeRate(CurrencyId, double)", type = Type.PRE_CMD,
            value = "Doit lever une erreur si le premier argument est null")
    @Test(expected = AssertionError.class)
    public void preSetExchangeRate1()  {
        createDB();
        db.setExchangeRate(null, DUMMY_RATE);
    }

    @Describe(signature = "setExchangeRate(CurrencyId, double)", type = Type.PRE_CMD,
            value = "Doit lever une erreur si le second argument est <= 0")
    @Test
    public void preSetExchangeRate2()  {
        createDB();
        // Every listed value must make setExchangeRate throw AssertionError; 0.0 is included
        // because the precondition rejects zero as well as negatives.
        MultiTester.testExceptionThrow(new MultiTester.Testable<Double, Void>()
        {
            @Override
            public Void execute(Double arg)
            {
                // arg is unboxed to the double parameter here, so the list must not contain null.
                db.setExchangeRate(DUMMY_ID, arg);
                return null;
            }
        }, Arrays.asList(-10.0, -5.0, -1.0, 0.0), AssertionError.class);
    }

    @Describe(signature = "setExchangeRate(CurrencyId, double)", type = Type.ERR_CMD,
            value = "Ne doit pas lever d'erreur lorsque les préconditions sont respectées")
    @Test
    public void errSetExchangeRate1()  {
        createDB();
        Map<Double, Void> data = new HashMap<>();
        // i / 10.0 divides in floating point, giving the nine rates 0.1, 0.2, ... 0.9, all above
        // zero and thus valid.
        for (int i = 1; i <= 9; i++) {
            data.put(i / 10.0, null);
        }
        MultiTester.testCorrectBehaviour(new MultiTester.Testable<Double, Void>() {
            @Override
            public Void execute(Double n) {
                db.setExchangeRate(DUMMY_ID, n);
                return null;
            }
        }, data);
    }
    
    @Describe(signature = "setExchangeRate(CurrencyId, double)", type = Type.POST_CMD,
            value = "Le taux de change de la devise correspondant au premier argument doit être égal au second argument")
    @Test
    public void postSetExchangeRate1()  {
        createDB();
        // Arrays hash by identity, so each new Object[] is a distinct key and all nine pairs stay
        // in the map even though every one shares DUMMY_ID.
        Map<Object[], Double> data = new HashMap<>();
        
        for (int i = 1; i <= 9; i++) {
            Double d = i / 10.0;
            // The expected result is the rate itself: for i = 3 the key {DUMMY_ID, 0.3} expects
            // 0.3.
            data.put(new Object[]{DUMMY_ID, d}, d);
        }
        
        MultiTester.testCorrectBehaviour(new MultiTester.Testable<Object[], Double>()
        {
            @Override
            public Double execute(Object[] n)
            {
                // Reading the rate back right after setting it is what turns the postcondition
                // into a value MultiTester can compare with the map entry.
                db.setExchangeRate((CurrencyId)n[0], (Double)n[1]);
                return db.getExchangeRate((CurrencyId)n[0]);
            }
        }, data);
    }

    @Describe(signature = "setExchangeRate(CurrencyId, double)", type = Type.INV_CMD,
            value = "L'invariant doit être vérifié en sortie")
    @Test
    public void invSetExchangeRate1()  {
        createDB();
        // A changed rate must leave the invariant intact.
        db.setExchangeRate(DUMMY_ID, DUMMY_RATE);
        inv(db);
    }

// Invariant
    public void inv(StdCurrencyDB db) {
        if (INV_ACTIVATED) {
            for (CurrencyId id : CurrencyId.values()) {
                Assert.assertThat(db.getIsoCode(id), CoreMatchers.is(id.isoCode()));
                Assert.assertThat(db.getCountry(id), CoreMatchers.is(id.location()));
                Assert.assertThat(db.getName(id), CoreMatchers.is(id.denomination()));
            }
        }
    }
}
