package serie01.model;

import serie01.util.Currency;

/**
 * Convertisseur à getCurrencyNb() emplacements, chacun portant une devise et un montant. Les
 * montants de tous les emplacements sont égaux une fois convertis : le montant de j vaut le
 * montant de i multiplié par getExchangeRate(i, j).
 */
public interface MultiConverter
{

	/**
	 * Renvoie le nombre d'emplacements du convertisseur
	 * @return nombre d'emplacements
	 */
	int getCurrencyNb();


	/**
	 * Renvoie la devise de l'emplacement index
	 * @pre 0 <= index < getCurrencyNb()
	 * @param index
	 * @return devise de l'emplacement index
	 */
	Currency getCurrency(int index);


	/**
	 * Renvoie le montant de l'emplacement index
	 * @pre 0 <= index < getCurrencyNb()
	 * @param index
	 * @return montant dans la devise de l'emplacement index
	 */
	double getAmount(int index);


	/**
	 * Renvoie le taux de change de la devise de i vers la devise de j
	 * @pre 0 <= i < getCurrencyNb(), 0 <= j < getCurrencyNb()
	 * @param i
	 * @param j
	 * @return taux de change de i vers j
	 */
	double getExchangeRate(int i, int j);


	/**
	 * Met en place la devise c à l'emplacement index
	 * @pre 0 <= index < getCurrencyNb(), c != null
	 * @param index
	 * @param c
	 */
	void setCurrency(int index, Currency c);


	/**
	 * Met en place le montant de l'emplacement index, les autres montants suivent
	 * @pre 0 <= index < getCurrencyNb(), montant >= 0
	 * @param index
	 * @param montant
	 */
	void setAmount(int index, double montant);

}
