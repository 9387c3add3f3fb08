/*
 * JUnit tests for StdMultiConverter's constructor, getAmount, getCurrency, getExchangeRate,
 * setAmount and setCurrency. They are grouped by kind: precondition tests expect an
 * AssertionError, error tests expect no exception, and postcondition and invariant tests check the
 * resulting state. Each test starts from a fresh converter with CURRENCY_NB slots. Some tests then
 * overwrite its Currency array by reflection so that the slots hold different currencies.
 * MultiTester runs one Testable over a list or map of inputs, and inv checks that rates and
 * amounts agree for every ordered pair of slots.
 */
package serie01.model;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.hamcrest.CoreMatchers;
import org.hamcrest.Matchers;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import serie01.util.Currency;
import serie01.util.CurrencyId;
import serie01.util.DBFactory;

import util.Describe;
import util.MultiTester;

public class StdMultiConverterTest {

	/**
	 * When false, inv returns at once and invSetAmount1 skips its body, so the invariant tests
	 * pass without checking anything.
	 */
	private static final boolean INV_ACTIVATED = true; 	// Positionner ceci à "true" pour que l'invariant soit testé (voir les méthodes void inv(StdMultiConverter))

	/**
	 * Absolute tolerance passed to closeTo for every amount and rate comparison.
	 */
	public static final double DELTA = 1e-5;				// Tolérance raisonnable sur les égalités de valeurs de montants
	
	/**
	 * Must be at least 2 (the constructor's lower bound tested below) and no more than the number
	 * of CurrencyId values, since configConverter copies that many entries from CURRENCY_VALUES.
	 */
	public static final int CURRENCY_NB = 4;				// Nombre de devises réellement manipulées dans les tests
	/**
	 * Holds one Currency per CurrencyId, in enum declaration order.
	 */
	public static final Currency[] CURRENCY_VALUES;			// Valeurs de devises utilisées dans les tests
	/**
	 * Written into every slot by invSetCurrency1.
	 */
	public static final Currency DUMMY_CURRENCY;			// Devise factice utilisée dans les tests
	public static final double DUMMY_AMOUNT = 10.67;		// Montant par défaut
	public static final double DUMMY_AMOUNT2 = 156.789;		// Montant par défaut

	static {
		// Runs at class initialisation, which happens before setUpBeforeClass, so these
		// Currency.get lookups take place before DBFactory.createInternalDB is called.
		CurrencyId[] values = CurrencyId.values();

		CURRENCY_VALUES = new Currency[values.length];
		for(int i=0; i<values.length; i++) CURRENCY_VALUES[i] = Currency.get(values[i]);
		DUMMY_CURRENCY = Currency.get(CurrencyId.YER);
	}

	@BeforeClass
	public static void setUpBeforeClass() {
		DBFactory.createInternalDB();
	}

	private StdMultiConverter converter;

	/**
	 * Every test calls this first, so no state carries over from one test to the next.
	 */
	private void createConverter() { converter = new StdMultiConverter(CURRENCY_NB); }

	/**
	 * Ajoute des devises à converter pour les tests
	 */
	private void configConverter() {
		Currency[] list = new Currency[StdMultiConverterTest.CURRENCY_NB]; 
		for(int i=0; i<CURRENCY_NB; i++) list[i] = CURRENCY_VALUES[i];
		// Replaces the converter's Currency[] field with list, so slots 0..3 hold the first four
		// currencies instead of the EUR set by the constructor; amounts are left as they were.
		changeField(converter, list);
	}

	/*																							*
	 *  STDMULTICONVERTER(INT)																	*
	 *  Préconditions, etc.																		*/

	@Describe(signature="StdMultiConverter(int)", type=util.Type.PRE_CONS, value="Doit lever une erreur si l'argument est < 2", execClass=StdMultiConverterTest.class)
	@Test(expected=AssertionError.class)
	public void preStdMultiConverter1() {
		// 1 is just below the minimum size of 2 that the constructor must accept.
		new StdMultiConverter(1); 
	}

	@Describe(signature="StdMultiConverter(int)", type=util.Type.ERR_CONS, value="Ne doit pas lever d'exception lorsque les préconditions sont respectées", execClass=StdMultiConverterTest.class)
	@Test
	public void errStdMultiConverter1() {
		Map<Integer, Void> data = new HashMap<Integer, Void>();
		// Sizes 2 through 10 inclusive; the Void values are not used, only the keys are passed to
		// execute.
		for(int i=2; i<=10; i++) data.put(i, null);
		MultiTester.testCorrectBehaviour(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer n) {
				new StdMultiConverter(n);
				return null;
			}
		}, data);
	}

	@Describe(signature="StdMultiConverter(int)", type=util.Type.POST_CONS, value="Le nombre de devises gérées doit correspondre à l'argument", execClass=StdMultiConverterTest.class)
	@Test
	public void postStdMultiConverter1() {
		createConverter();
		Assert.assertThat(converter.getCurrencyNb(), CoreMatchers.is(CURRENCY_NB));
	}

	@Describe(signature="StdMultiConverter(int)", type=util.Type.POST_CONS, value="Toutes les devises gérées doivent être Currency.EUR", execClass=StdMultiConverterTest.class)
	@Test
	public void postStdMultiConverter2() {
		createConverter();
		// Slots are compared by CurrencyId, not by Currency instance.
		for(int i=0; i<CURRENCY_NB; i++)	Assert.assertThat(converter.getCurrency(i).getId(), CoreMatchers.equalTo(CurrencyId.EUR));
	}

	@Describe(signature="StdMultiConverter(int)", type=util.Type.POST_CONS, value="Toutes les valeurs des devises gérées doivent être à 0", execClass=StdMultiConverterTest.class)
	@Test
	public void postStdMultiConverter3() {
		createConverter();
		for(int i=0; i<CURRENCY_NB; i++)	Assert.assertThat(converter.getAmount(i), Matchers.closeTo(0.0, DELTA));
	}

	@Describe(signature="StdMultiConverter(int)", type=util.Type.INV_CONS, value="L'invariant doit être vérifié en sortie", execClass=StdMultiConverterTest.class)
	@Test
	public void invStdMultiConverter1() {
		createConverter();
		inv(converter);
	}


	/*																							*
	 *  DOUBLE GETAMOUNT(INT)																	*
	 *  Préconditions, etc.																		*/

	@Describe(signature="double getAmount(int)", type=util.Type.PRE_REQ, value="Doit lever une erreur si l'argument est < 0")
	@Test
	public void preGetAmount1() {
		
		createConverter();	
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.getAmount(arg);
				return null;
			}
		}, Arrays.asList(new Integer[] { -10, -5, -1 }), AssertionError.class);

	}

	@Describe(signature="double getAmount(int)", type=util.Type.PRE_REQ, value="Doit lever une erreur si l'argument est >= getCurrencyNb()")
	@Test
	public void preGetAmount2() {
		createConverter();		
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.getAmount(arg);
				return null;
			}
		}, Arrays.asList(new Integer[] { CURRENCY_NB, CURRENCY_NB + 5 }), AssertionError.class);
	}

	@Describe(signature="double getAmount(int)", type=util.Type.ERR_REQ, value="Ne doit pas lever d'exception lorsque les préconditions sont respectées")
	@Test
	public void errGetAmount1() {
		createConverter();
		Map<Integer, Void> data = new HashMap<Integer, Void>();
		for(int i=0; i<CURRENCY_NB; i++) data.put(i, null);
		MultiTester.testCorrectBehaviour(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer n) { 
				converter.getAmount(n);
				return null;
			}
		}, data);
	}


	/*																							*
	 *  DOUBLE GETCURRENCY(INT)																	*
	 *  Préconditions, etc.																		*/

	@Describe(signature="double getCurrency(int)", type=util.Type.PRE_REQ, value="Doit lever une erreur si l'argument est < 0")
	@Test
	public void preGetCurrency1() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.getCurrency(arg);
				return null;
			}
		}, Arrays.asList(new Integer[] { -10, -5, -1 }), AssertionError.class);		
	}

	@Describe(signature="double getCurrency(int)", type=util.Type.PRE_REQ, value="Doit lever une erreur si l'argument est >= getCurrencyNb()")
	@Test
	public void preGetCurrency2() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.getCurrency(arg);
				return null;
			}
		}, Arrays.asList(new Integer[] { CURRENCY_NB, CURRENCY_NB + 5 }), AssertionError.class);		
	}

	@Describe(signature="double getCurrency(int)", type=util.Type.ERR_REQ, value="Ne doit pas lever d'exception lorsque les préconditions sont respectées")
	@Test
	public void errGetCurrency1() {
		createConverter();
		Map<Integer, Void> data = new HashMap<Integer, Void>();
		for(int i=0; i<CURRENCY_NB; i++) data.put(i, null);
		MultiTester.testCorrectBehaviour(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer n) { 
				converter.getCurrency(n);
				return null;
			}
		}, data);			
	}


	/*																							*
	 *  DOUBLE GETEXCHANGERATE(INT, INT)														*
	 *  Préconditions, etc.																		*/

	@Describe(signature="double getExchangeRate(int, int)", type=util.Type.PRE_REQ, value="Doit lever une erreur si le premier argument est < 0")
	@Test
	public void preGetExchangeRate1() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				// The second index is held at 0, which is valid, so only the first argument breaks
				// the precondition.
				converter.getExchangeRate(arg, 0);
				return null;
			}
		}, Arrays.asList(new Integer[] { -10, -5, -1 }), AssertionError.class);		
	}

	@Describe(signature="double getExchangeRate(int, int)", type=util.Type.PRE_REQ, value="Doit lever une erreur si le premier argument est >= getCurrencyNb()")
	@Test
	public void preGetExchangeRate2() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.getExchangeRate(arg, 0);
				return null;
			}
		}, Arrays.asList(new Integer[] { CURRENCY_NB, CURRENCY_NB + 5 }), AssertionError.class);		
	}
	
	@Describe(signature="double getExchangeRate(int, int)", type=util.Type.PRE_REQ, value="Doit lever une erreur si le second argument est < 0")
	@Test
	public void preGetExchangeRate3() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.getExchangeRate(0, arg);
				return null;
			}
		}, Arrays.asList(new Integer[] { -10, -5, -1 }), AssertionError.class);		
	}

	@Describe(signature="double getExchangeRate(int, int)", type=util.Type.PRE_REQ, value="Doit lever une erreur si le second argument est >= getCurrencyNb()")
	@Test
	public void preGetExchangeRate4() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.getExchangeRate(0, arg);
				return null;
			}
		}, Arrays.asList(new Integer[] { CURRENCY_NB, CURRENCY_NB + 5 }), AssertionError.class);		
	}

	@Describe(signature="double getExchangeRate(int, int)", type=util.Type.ERR_REQ, value="Ne doit pas lever d'exception lorsque les préconditions sont respectées")
	@Test
	public void errGetExchangeRate1() {
		createConverter();
		Map<Integer[], Void> data = new HashMap<Integer[], Void>();
		// Builds all 16 ordered pairs, including i == j; array keys hash by identity, so every
		// pair is its own map entry.
		for(int i=0; i<CURRENCY_NB; i++) for(int j=0; j<CURRENCY_NB; j++) data.put(new Integer[] { i, j }, null);
		MultiTester.testCorrectBehaviour(new MultiTester.Testable<Integer[], Void>() {
			@Override
			public Void execute(Integer n[]) { 
				converter.getExchangeRate(n[0], n[1]);
				return null;
			}
		}, data);			
	}


	/*																							*
	 *  VOID SETAMOUNT(INT, DOUBLE)																*
	 *  Préconditions, etc.																		*/

	@Describe(signature="void setAmount(int, double)", type=util.Type.PRE_CMD, value="Doit lever une erreur si le premier argument est < 0")
	@Test
	public void preSetAmount1() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.setAmount(arg, DUMMY_AMOUNT);
				return null;
			}
		}, Arrays.asList(new Integer[] { -10, -5, -1 }), AssertionError.class);		
	}

	@Describe(signature="void setAmount(int, double)", type=util.Type.PRE_CMD, value="Doit lever une erreur si le premier argument est >= getCurrencyNb()")
	@Test
	public void preSetAmount2() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Integer, Void>() {
			@Override
			public Void execute(Integer arg) { 
				converter.setAmount(arg, DUMMY_AMOUNT);
				return null;
			}
		}, Arrays.asList(new Integer[] { CURRENCY_NB, CURRENCY_NB + 5 }), AssertionError.class);		
	}

	@Describe(signature="void setAmount(int, double)", type=util.Type.PRE_CMD, value="Doit lever une erreur si le second argument est < 0")
	@Test
	public void preSetAmount3() {
		createConverter();
		MultiTester.testExceptionThrow(new MultiTester.Testable<Double, Void>() {
			@Override
			public Void execute(Double arg) { 
				converter.setAmount(0, arg);
				return null;
			}
		}, Arrays.asList(new Double[] { -DUMMY_AMOUNT, -DUMMY_AMOUNT2 }), AssertionError.class);		
	}

	@Describe(signature="void setAmount(int, double)", type=util.Type.ERR_CMD, value="Ne doit pas lever d'exception lorsque les préconditions sont respectées")
	@Test
	public void errSetAmount1() {
		createConverter();
		Map<Object[], Void> data = new HashMap<Object[], Void>();
		// Amounts 0.0, 0.1, 0.2 and 0.3 are tried on each index, giving 16 combinations.
		for(int i=0; i<CURRENCY_NB; i++) for(int j=0; j<CURRENCY_NB; j++) data.put(new Object[] { i, (double)j/10 }, null);
		MultiTester.testCorrectBehaviour(new MultiTester.Testable<Object[], Void>() {
			@Override
			public Void execute(Object n[]) { 
				converter.setAmount((Integer) n[0], (Double) n[1]);
				return null;
			}
		}, data);			
	}


	@Describe(signature="void setAmount(int, double)", type=util.Type.POST_CMD, value="La valeur de la devise correspondant au premier argument doit être égale au second argument")
	@Test
	public void postSetAmount1() {
		createConverter();
		configConverter();
		Map<Double, Boolean> data = new HashMap<Double, Boolean>();
		data.put(DUMMY_AMOUNT, true);
		data.put(DUMMY_AMOUNT2, true);
		data.put(0.0, true);
		MultiTester.testCorrectBehaviour(new MultiTester.Testable<Double, Boolean>() {
			@Override
			public Boolean execute(Double arg) {
				for(int i=0; i<converter.getCurrencyNb(); i++) {
					// Each slot is read back right after it is set, before the next slot is
					// written, so the check does not depend on what setAmount does to the other
					// slots.
					converter.setAmount(i, arg);
					double d = Math.abs(converter.getAmount(i)-arg);
					// Returns false as soon as any slot differs by more than DELTA; the data map
					// expects true for every amount.
					if(d>DELTA) return false;
				}
				return true;
			}
		}, data);			
	}

	@Describe(signature="void setAmount(int, double)", type=util.Type.INV_CMD, value="L'invariant doit être vérifié en sortie")
	@Test
	public void invSetAmount1() {
		if(INV_ACTIVATED) {
			createConverter();
			configConverter();
			for(int i=0; i<converter.getCurrencyNb(); i++) {
				// The invariant is checked after each single update, not only once the loop ends.
				converter.setAmount(i, DUMMY_AMOUNT);
				inv(converter);
			}
		}
	}


	/*																							*
	 *  VOID SETCURRENCY(INT, CURRENCY)															*
	 *  Préconditions, etc.																		*/

	@Describe(signature="void setCurrency(int, Currency)", type=util.Type.PRE_CMD, value="Doit lever une erreur si le premier argument est < 0")
	@Test(expected=AssertionError.class)
	public void preSetCurrency1() {
		createConverter();
		// ZMK is just a valid currency here; only the -1 index breaks the precondition.
		converter.setCurrency(-1, Currency.get(CurrencyId.ZMK));
	}

	@Describe(signature="void setCurrency(int, Currency)", type=util.Type.PRE_CMD, value="Doit lever une erreur si le premier argument est >= getCurrencyNb()")
	@Test(expected=AssertionError.class)
	public void preSetCurrency2() {
		createConverter();
		converter.setCurrency(CURRENCY_NB, Currency.get(CurrencyId.ZMK));
	}

	@Describe(signature="void setCurrency(int, Currency)", type=util.Type.PRE_CMD, value="Doit lever une erreur si le second argument est null")
	@Test(expected=AssertionError.class)
	public void preSetCurrency3() {
		createConverter();
		converter.setCurrency(0, null);
	}

	@Describe(signature="void setCurrency(int, Currency)", type=util.Type.ERR_CMD, value="Ne doit pas lever d'exception lorsque les préconditions sont respectées")
	@Test
	public void errSetCurrency1() {
		createConverter();
		Map<Object[], Void> data = new HashMap<Object[], Void>();
		// Tries every slot with every currency, CURRENCY_NB × CurrencyId count combinations in
		// all.
		for(int i=0; i<CURRENCY_NB; i++) for(int j=0; j<CURRENCY_VALUES.length; j++) data.put(new Object[] { i, CURRENCY_VALUES[j] }, null);
		MultiTester.testCorrectBehaviour(new MultiTester.Testable<Object[], Void>() {
			@Override
			public Void execute(Object n[]) { 
				converter.setCurrency((Integer) n[0], (Currency) n[1]);
				return null;
			}
		}, data);			
	}

	@Describe(signature="void setCurrency(int, Currency)", type=util.Type.POST_CMD, value="La devise correspondant au premier argument doit être égale au second argument")
	@Test
	public void postSetCurrency2() {
		createConverter();
		for(int i=0; i<CURRENCY_NB; i++) converter.setCurrency(i, CURRENCY_VALUES[i]);
	
		for(int i=0; i<CURRENCY_NB; i++) Assert.assertThat(converter.getCurrency(i), CoreMatchers.is(CURRENCY_VALUES[i]));
	}

	@Describe(signature="void setCurrency(int, Currency)", type=util.Type.INV_CMD, value="L'invariant doit être vérifié en sortie", depends="void setAmount(int, double)")
	@Test
	public void invSetCurrency1() {
		createConverter();
		configConverter();
		// A non-zero amount is set first so that the invariant's amount check compares real
		// values; this is why the test depends on setAmount.
		converter.setAmount(0, DUMMY_AMOUNT);
		for(int i=0; i<converter.getCurrencyNb(); i++) {
			// After the last pass every slot holds the same currency, so each pairwise rate
			// checked by inv should be 1.
			converter.setCurrency(i, DUMMY_CURRENCY);
			inv(converter);
		}
	}

	
	/*				**************************************************INVARIANTS**************************************************				*/
	
	public void inv(StdMultiConverter mc) {
		// Makes inv a no-op for every caller when the flag is off.
		if(!INV_ACTIVATED) return;
		Assert.assertThat(mc.getCurrencyNb(), Matchers.greaterThanOrEqualTo(2));
		// Every slot must hold a currency; the rate checks below call methods on these objects.
		for(int i=0; i<mc.getCurrencyNb(); i++) Assert.assertThat(mc.getCurrency(i), CoreMatchers.notNullValue());
		
			// Walks all n×n ordered pairs: i goes up first, and when it reaches n it resets to 0
			// and j moves on, so n=4 visits (0,0),(1,0),(2,0),(3,0),(0,1) and so on, 16 pairs in
			// all.
			for(int j=0, i=0; j<mc.getCurrencyNb(); ) {
			double rate = mc.getExchangeRate(i, j);			
			
			double dv1 = mc.getCurrency(i).getExchangeRate();
			double dv2 = mc.getCurrency(j).getExchangeRate(); 
			// The rate from i to j must equal the ratio of the two currencies' own rates, for
			// example slot rates 2.0 and 3.0 expect 1.5.
			Assert.assertThat(rate, Matchers.closeTo(dv2/dv1, DELTA));
			
			double am1 = mc.getAmount(i);
			double am2 = mc.getAmount(j);
			
			// Amounts must agree with that rate: am1=10 with rate 1.5 requires am2=15 within
			// DELTA.
			Assert.assertThat(am2, Matchers.closeTo(am1*rate, DELTA));
			
			i++;
			if(i==mc.getCurrencyNb()) {
				i = 0;
				j++;
			}
		}
	}
	
	
	/*				************************************************OTHER**************************************************				*/


	@SuppressWarnings("unused")
	private void changeField(StdMultiConverter mc, Object attrib) {
		// Only fields declared on StdMultiConverter itself are searched; inherited ones are not.
		Class<?> clazz = StdMultiConverter.class;
		Field found = null;
		for(Field f : clazz.getDeclaredFields()) {
			// Needed so private fields can be read and later written.
			f.setAccessible(true);
			Object value = null;
			try {
				value = f.get(mc);
			}
			catch (Exception e) { continue; }
			// Matches on the runtime class of attrib, so a Currency[] argument only matches a
			// field whose current value is a Currency[]; a null value never matches, and the first
			// match in getDeclaredFields order, which is unspecified, is used.
			if(attrib.getClass().isInstance(value)) {
				found = f;
				break;
			}
		}
		if(found==null) {
			System.err.println("Impossible de trouver des attributs du type adéquat");
			// Fails the calling test when no field has a matching value.
			throw new IllegalStateException();
		}
		try {
			found.set(mc, attrib);
		} catch (Exception e) {
			e.printStackTrace();
			// Turns a reflective write failure into an AssertionError so that JUnit reports it as
			// a test failure.
			throw new AssertionError(e.getMessage());
		}
	}
	
	
}
