/*
 * Puts one ConverterModel API in front of two multi-currency converters: a two-slot one (model2,
 * used by the "2" methods) and one sized by the constructor argument (genModel, used by the "N"
 * methods and getCurrencyNb). Setters pass an index and a value straight to the chosen converter.
 * Getters read back and turn amounts and rates into text through one shared formatter, whose
 * fraction digits setFractionDigits fixes. getAmount and getPositiveInt parse user text with that
 * same formatter, switching its integer-only flag for one parse and then restoring it.
 * setFractionDigits notifies this object's own observers; observers of the two converters are
 * attached only through setObservers.
 */
package serie01.model;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Observable;
import java.util.Observer;

import serie01.gui.ObsMultiConverter;
import serie01.util.Currency;

import util.Contract;

public class StdConverterModel extends Observable implements ConverterModel
{
	/**
	 * Two-slot converter; the first argument of setObservers is attached to it.
	 */
	private MultiConverter model2;
	/**
	 * Converter with as many slots as the constructor argument; the second argument of
	 * setObservers is attached to it.
	 */
	private MultiConverter genModel;

	/**
	 * Used both to display amounts and rates and to parse input; min and max fraction digits are
	 * kept equal.
	 */
	private NumberFormat formatter;
	/**
	 * Read only by localize; allows at most 5 decimals, so localize(1.234567) gives 1.23457 with a
	 * '.' decimal separator.
	 */
	private NumberFormat localFormatter;


	/**
	 * @post this.model2=new ObsMultiConverter(2),
	 * 			 this.genModel=new ObsMultiConverter(currencyNb), 
	 * 			 this.formatter= NumberFormat.getInstance(), 
	 * 			 this.localFormatter=NumberFormat.getInstance(), 
	 * 			 this.localFomatter.getMaximalFractionDigits==5, 
	 * 			 this.getFractionDigits() == 2;
	 */
	public StdConverterModel(int currencyNb)
	{
		// setObservers casts both converter fields to Observable, so any other type stored here
		// must extend it.
		this.model2 = new ObsMultiConverter(2);
		this.genModel = new ObsMultiConverter(currencyNb);
		this.formatter = NumberFormat.getInstance();

		this.localFormatter = NumberFormat.getInstance();
		this.localFormatter.setMaximumFractionDigits(5);

		// Runs after formatter is set, because it writes to it; the notification here reaches no
		// one, since no observer has been added yet.
		setFractionDigits(2);
	}


	/*######################### Méthodes spécifiques #############################*/

	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#format(double)
	 */
	@Override
	public String format(double montant)
	{
		return this.formatter.format(montant);
	}


	/* #########################Get#Set methods ########################## */

	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getFractionDigits()
	 */
	@Override
	public int getFractionDigits()
	{
		// Reading only the maximum is enough, because setFractionDigits sets min and max to the
		// same value.
		return this.formatter.getMaximumFractionDigits();
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * serie01.model.ConverterModel#localize(double)
	 */
	@Override
	public String localize(double montant)
	{
		return this.localFormatter.format(montant);

	}

	/**
	 * @inv decimal digits : this.formatter.getMaximalFractionDigits ==
	 *     this.formatter.getMinimumFractionDigits == nb
	 *
	 */


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#setFractionDigits(int)
	 */
	@Override
	public void setFractionDigits(int nb)
	{
		Contract.checkCondition(nb>=0, "Le nombre de décimales devrait être >= 0 ("+nb+")");
		// Both bounds are set to nb, which fixes the digit count: with nb=2, format(3) gives
		// "3.00" and format(1.239) gives "1.24".
		this.formatter.setMinimumFractionDigits(nb);
		this.formatter.setMaximumFractionDigits(nb);

		// Only observers of this object are told; observers attached to model2 or genModel through
		// setObservers are not notified here.
		this.setChanged();
		this.notifyObservers();
	}


	/* #########################Listen or register methods ########################## */

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * serie01.model.ConverterModel#setObservers(java.util.Observer,
	 * java.util.Observer)
	 */
	@Override
	public void setObservers(Observer observatorNew, Observer observatorNet)
	{
		((Observable) this.model2).addObserver(observatorNew);
		((Observable) this.genModel).addObserver(observatorNet);
	}


	/* #########################Inter screen methods ########################## */

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * serie01.model.ConverterModel#getExchangeRate(int, int)
	 */
	@Override
	public String getExchangeRate(int usedCur1, int usedCur2)
	{

		// The rate is rounded to the current fraction digits, so a rate of 0.8567 shows as "0.86"
		// when there are 2 digits.
		return this.formatter.format(this.model2.getExchangeRate(usedCur1, usedCur2));
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getIsoCode(int)
	 */
	@Override
	public String getIsoCode(int usedCur1)
	{
		return this.model2.getCurrency(usedCur1).getIsoCode();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getId2(int)
	 */
	@Override
	public int getId2(int usedCur1)
	{
		// ordinal() is the position of the id in its enum declaration, so reordering that enum
		// changes the values returned here and by getIdN.
		return this.model2.getCurrency(usedCur1).getId().ordinal();
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getIdN(int)
	 */
	@Override
	public int getIdN(int usedCur1)
	{
		return this.genModel.getCurrency(usedCur1).getId().ordinal();
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getAmount2(int)
	 */
	@Override
	public String getAmount2(int usedCur1)
	{
		return this.formatter.format(this.model2.getAmount(usedCur1));
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getAmountN(int)
	 */
	@Override
	public String getAmountN(int usedCur1)
	{
		return this.formatter.format(this.genModel.getAmount(usedCur1));
	}


	/* #########################Pre-entree methods ########################## */

	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getCurrencyNb()
	 */
	@Override
	public int getCurrencyNb()
	{
		return this.genModel.getCurrencyNb();
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#setCurrency2(int,
	 * serie01.util.Currency)
	 */
	@Override
	public void setCurrency2(int numCurEuro, Currency c)
	{
		this.model2.setCurrency(numCurEuro, c);
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#setAmount2(int, double)
	 */
	@Override
	public void setAmount2(int numCurEuro, double montant)
	{
		this.model2.setAmount(numCurEuro, montant);
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#setAmountN(int, double)
	 */
	@Override
	public void setAmountN(int usedCur1, double montant)
	{
		this.genModel.setAmount(usedCur1, montant);
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#setCurrencyN(int,
	 * serie01.util.Currency)
	 */
	@Override
	public void setCurrencyN(int usedCur1, Currency c)
	{
		this.genModel.setCurrency(usedCur1, c);
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#setEuroExchangeRate(serie01.util.Currency, double)
	 */
	@Override
	public void setEuroExchangeRate(Currency c, double montant)
	{
		// Changes the given Currency object itself; neither converter field is touched.
		c.setExchangeRate(montant);
	}


	/* #########################List methods ########################## */

	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getAmount(java.lang.String)
	 */
	@Override
	public double getAmount(String montant)
	{
		// The flag is saved because getPositiveInt uses the same formatter and sets it to true.
		boolean intFormatter = this.formatter.isParseIntegerOnly();
		ParsePosition index = new ParsePosition(0);

		this.formatter.setParseIntegerOnly(false);

		// This parse overload reports failure by returning null, not by throwing; it stops at the
		// first character it cannot read and moves index there.
		Number montantNumber = this.formatter.parse(montant, index);

		// The flag is restored before validation, so rejected input still leaves the formatter as
		// it was.
		this.formatter.setParseIntegerOnly(intFormatter);


		// amount must be parsed fully and exactly
		if ((montantNumber == null)
				|| (index.getIndex() < montant.length())
				|| (montantNumber.doubleValue() < 0))
		{
			// For example "12.5abc" parses to 12.5 but stops at index 4 of 7, so it is rejected;
			// "-3" parses fully but is rejected because it is negative.
			throw new IllegalArgumentException();
		}

		return montantNumber.doubleValue();
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see serie01.model.ConverterModel#getPositiveInt(java.lang.String)
	 */
	@Override
	public int getPositiveInt(String entier) {
		boolean intFormatter = this.formatter.isParseIntegerOnly();
		ParsePosition index = new ParsePosition(0);

		// Integer-only parsing stops at the decimal separator, so "12.5" yields 12 with index 2 <
		// 4 and is rejected below.
		this.formatter.setParseIntegerOnly(true);

		Number entierNumber = this.formatter.parse(entier, index);

		this.formatter.setParseIntegerOnly(intFormatter);

		//entier must be parsed fully and exactly
		if( (entierNumber == null) || (index.getIndex() < entier.length()) ||
				(entierNumber.intValue() <0) || (entierNumber.intValue() != entierNumber.doubleValue()))
		{
			// The intValue/doubleValue comparison rejects numbers outside int range: "5000000000"
			// parses to a Long whose intValue is 705032704, which differs from 5.0E9.
			throw new IllegalArgumentException();
		}

		return entierNumber.intValue();
	}



}
