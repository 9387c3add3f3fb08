/*
 * Observable wrapper around a StdMultiConverter. Queries are passed straight through. Each of the
 * two commands forwards to the wrapped converter, then marks the object changed and notifies
 * observers with no argument.
 */
package serie01.gui;

import java.util.Observable;

import serie01.model.MultiConverter;
import serie01.model.StdMultiConverter;
import serie01.util.Currency;

/**
 * Un StdMultiConverter observable : setAmount et setCurrency préviennent les observateurs.
 */
public class ObsMultiConverter extends Observable implements MultiConverter
{
	private MultiConverter model;


	/**
	 * @pre currencyNb >= 2
	 */
	public ObsMultiConverter(int currencyNb)
	{
		// The wrapped converter enforces currencyNb >= 2 with an AssertionError.
		this.model = new StdMultiConverter(currencyNb);
	}


	@Override
	public int getCurrencyNb()
	{
		return this.model.getCurrencyNb();
	}


	@Override
	public Currency getCurrency(int index)
	{
		return this.model.getCurrency(index);
	}


	@Override
	public double getAmount(int index)
	{
		return this.model.getAmount(index);
	}


	@Override
	public double getExchangeRate(int i, int j)
	{
		return this.model.getExchangeRate(i, j);
	}


	@Override
	public void setCurrency(int index, Currency c)
	{
		this.model.setCurrency(index, c);
		// Without setChanged, notifyObservers would tell no observer.
		this.setChanged();
		this.notifyObservers();
	}


	@Override
	public void setAmount(int index, double montant)
	{
		this.model.setAmount(index, montant);
		this.setChanged();
		this.notifyObservers();
	}

}
