/*
 * Tests StdConverterModel in a US locale, with a new currency database and model before each test.
 * Each test counts how often the two-slot, multi-slot and general observers are told of changes.
 */
package serie01.model;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import serie01.util.Currency;
import serie01.util.CurrencyId;
import serie01.util.DBFactory;

public class StdConverterModelTest {

	private static Locale savedLocale;

	private StdConverterModel model;
	private int told2;
	private int toldN;
	private int toldModel;

	@BeforeClass
	public static void fixLocale() {
		// The formatters read the default locale when the model is built.
		savedLocale = Locale.getDefault();
		// The US locale gives "." as the decimal separator, which the expected strings such as
		// "655.96" rely on.
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restoreLocale() {
		Locale.setDefault(savedLocale);
	}

	@Before
	public void setUp() {
		// A new database puts every rate back to its 2001 value.
		DBFactory.createInternalDB();
		model = new StdConverterModel(4);
		model.setObservers((o, arg) -> told2++, (o, arg) -> toldN++);
		model.addObserver((o, arg) -> toldModel++);
	}

	@Test
	public void twoSlotConversion() {
		model.setCurrency2(1, Currency.get(CurrencyId.FRF));
		model.setAmount2(0, model.getAmount("100"));
		// 100 EUR times 6.55957 is 655.957, shown with two decimals as 655.96.
		Assert.assertEquals("655.96", model.getAmount2(1));
		Assert.assertEquals("1 EUR = 6.56 FRF",
				"1 " + model.getIsoCode(0) + " = " + model.getExchangeRate(0, 1) + " " + model.getIsoCode(1));
		Assert.assertEquals(CurrencyId.FRF.ordinal(), model.getId2(1));
		// setCurrency2 and setAmount2 each notify the two-slot observer once, while the multi-slot
		// observer hears nothing.
		Assert.assertEquals(2, told2);
		Assert.assertEquals(0, toldN);
	}

	@Test
	public void multiSlotConversion() {
		model.setCurrencyN(1, Currency.get(CurrencyId.FRF));
		model.setCurrencyN(2, Currency.get(CurrencyId.DEM));
		model.setAmountN(1, 655.957);
		// 655.957 FRF divided by 6.55957 gives 100 EUR, and 100 times 1.95583 gives 195.583, shown
		// as 195.58.
		Assert.assertEquals("100.00", model.getAmountN(0));
		Assert.assertEquals("195.58", model.getAmountN(2));
		Assert.assertEquals(CurrencyId.DEM.ordinal(), model.getIdN(2));
		Assert.assertEquals(3, toldN);
		Assert.assertEquals(0, told2);
	}

	@Test
	public void fractionDigits() {
		model.setCurrency2(1, Currency.get(CurrencyId.FRF));
		model.setAmount2(0, 100);
		model.setFractionDigits(model.getPositiveInt("3"));
		Assert.assertEquals(1, toldModel);
		Assert.assertEquals("655.957", model.getAmount2(1));
		// The multi-slot converter was never given an amount, so it shows zero with the new three
		// decimals.
		Assert.assertEquals("0.000", model.getAmountN(0));
		// A failed assertion is itself an AssertionError: it must not be raised inside the try.
		boolean refused = false;
		try {
			model.setFractionDigits(-1);
		} catch (AssertionError e) {
			refused = true;
		}
		Assert.assertTrue("negative count accepted", refused);
		// The refused count leaves the decimals and the formatted amounts unchanged.
		Assert.assertEquals(3, model.getFractionDigits());
		Assert.assertEquals("655.957", model.getAmount2(1));
	}

	@Test
	public void changedEuroRateUsedByNextConversion() {
		model.setCurrency2(1, Currency.get(CurrencyId.FRF));
		model.setEuroExchangeRate(Currency.get(CurrencyId.FRF), 7);
		model.setAmount2(0, 100);
		// The rate of 7 set just before is the one used by the conversion: 100 times 7.
		Assert.assertEquals("700.00", model.getAmount2(1));
		Assert.assertEquals("7.00", model.getExchangeRate(0, 1));
	}

	@Test
	public void refusedUserText() {
		for (String text : new String[] { "", "-1", "12abc" }) {
			try {
				model.getAmount(text);
				Assert.fail("getAmount accepted \"" + text + "\"");
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
		Assert.assertEquals(12.5, model.getAmount("12.5"), 0);
		// The integer parser also refuses a decimal such as "1.5", which getAmount accepts.
		for (String text : new String[] { "", "-1", "12abc", "1.5" }) {
			try {
				model.getPositiveInt(text);
				Assert.fail("getPositiveInt accepted \"" + text + "\"");
			} catch (IllegalArgumentException e) {
				// expected
			}
		}
	}
}
