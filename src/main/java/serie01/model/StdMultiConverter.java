package serie01.model;

import java.util.Arrays;

import serie01.util.Currency;
import serie01.util.CurrencyId;

import util.Contract;

/**
 * Garde un seul montant, en euros, d'où se déduit le montant de chaque emplacement : changer un
 * montant, une devise ou le taux d'une devise laisse donc tous les montants cohérents.
 */
public class StdMultiConverter implements MultiConverter
{
	private Currency[] currencies;
	private double euroAmount;


	/**
	 * @pre currencyNb >= 2
	 * @post getCurrencyNb() == currencyNb, toutes les devises sont EUR, tous les montants 0
	 */
	public StdMultiConverter(int currencyNb)
	{
		Contract.checkCondition(currencyNb >= 2, "Le nombre de devises devrait être >= 2 ("+currencyNb+")");
		this.currencies = new Currency[currencyNb];
		Arrays.fill(this.currencies, Currency.get(CurrencyId.EUR));
		this.euroAmount = 0;
	}


	@Override
	public int getCurrencyNb()
	{
		return this.currencies.length;
	}


	@Override
	public Currency getCurrency(int index)
	{
		checkIndex(index);
		return this.currencies[index];
	}


	@Override
	public double getAmount(int index)
	{
		checkIndex(index);
		return this.euroAmount * this.currencies[index].getExchangeRate();
	}


	@Override
	public double getExchangeRate(int i, int j)
	{
		checkIndex(i);
		checkIndex(j);
		return this.currencies[j].getExchangeRate() / this.currencies[i].getExchangeRate();
	}


	@Override
	public void setCurrency(int index, Currency c)
	{
		checkIndex(index);
		Contract.checkCondition(c != null, "La devise ne doit pas être null");
		this.currencies[index] = c;
	}


	@Override
	public void setAmount(int index, double montant)
	{
		checkIndex(index);
		Contract.checkCondition(montant >= 0, "Le montant devrait être >= 0 ("+montant+")");
		this.euroAmount = montant / this.currencies[index].getExchangeRate();
	}


	private void checkIndex(int index)
	{
		Contract.checkCondition(index >= 0 && index < this.currencies.length,
				"L'indice devrait être entre 0 et "+(this.currencies.length - 1)+" ("+index+")");
	}

}
