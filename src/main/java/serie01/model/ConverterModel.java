package serie01.model;

import java.util.Observer;

import serie01.util.Currency;

/**
 * Methods ending in 2 work on one converter and methods ending in N on another, whose size is
 * getCurrencyNb(). An int argument is a slot index in that converter. In StdConverterModel the
 * first converter has two slots. Amounts and rates come back as text rounded to
 * getFractionDigits() decimals, while localize keeps its own precision. getAmount and
 * getPositiveInt turn user text back into numbers. They throw IllegalArgumentException unless the
 * whole text is one nonnegative number. setFractionDigits is the only method here that notifies
 * observers of the model itself. Amount and currency changes reach the observers given to
 * setObservers.
 */
public interface ConverterModel
{
	
	/*######################### Méthodes spécifiques #############################*/

	/**
	 * Renvoie un montant formaté selon la locale de par défaut
	 * @param montant
	 * @return String montant formaté selon la locale de par défaut
	 */
	String format(double montant);

	
	/*######################### Méthodes concernées par l'acces aux données #############################*/



	/**
	 * @return String montant formaté localement
	 */
	String localize(double montant);


	/**
	 * Renvoie le nombre de chiffres après la virgule de l'affichage des montants
	 * @return nombre de chiffres après la virgule de l'affichage des montants
	 */
	int getFractionDigits();


	/**
	 * Met en place le nombre de chiffres après la virgule de l'affichage des montants
	 * @param nb nombre de chiffres après la virgule de l'affichage des montants
	 */
	void setFractionDigits(int nb);


	/**
	 * Met les observateurs nouveaux et net sur les modèles correspondant
	 * @param observatorNew observateur nouveaux
	 * @param observatorNet observateur net
	 */
	void setObservers(Observer observatorNew, Observer observatorNet);


	/**
	 * Renvoie le taux de change formaté entre les deux devises d'indice usedCur1 et usedCur2
	 * @param usedCur1
	 * @param usedCur2
	 * @return String taux de change formaté
	 */
	String getExchangeRate(int usedCur1, int usedCur2);


	/**
	 * Renvoie le Code iso de la usedCur1 (EUR vs DEV)
	 * @param usedCur1
	 * @return String code iso DEV
	 */
	String getIsoCode(int usedCur1);

	/**
	 * Retourne l'identifiant de la nouvelle devise choisie
	 * @param usedCur1
	 */
	int getId2(int usedCur1);

	/**
	 * Retourne l'identifiant de la devise choisie dans le modèle net
	 * @param usedCur1
	 */
	int getIdN(int usedCur1);

	/**
	 * Retourne le montant de la nouvelle devise en chaine
	 * @param usedCur1
	 */
	String getAmount2(int usedCur1);

	/**
	 * Retourne le montat dans la devise choisie en chaine de caractère pour le modèle net
	 * @param usedCur1
	 */
	String getAmountN(int usedCur1);


	/**
	 * Renvoie le nombre de devise pris en compte
	 * @return int nombre de devise pris en compte
	 */
	int getCurrencyNb();


	/**
	 * Met en place la nouvelle devise de la numCurEuro-ième zone euro
	 * @param numCurEuro
	 * @param c
	 */
	void setCurrency2(int numCurEuro, Currency c);


	/**
	 * Met en place le montant de la nouvelle devise quand il s'agit du montant euro (de référence)
	 * @param numCurEuro
	 * @param montant dans la zone euro
	 */
	void setAmount2(int numCurEuro, double montant);


	/**
	 * Met en place le montant de la usedCur1-ième zone non euro quand il s'agit du montant euro
	 * @param usedCur1
	 * @param montant non euro
	 */
	void setAmountN(int usedCur1, double montant);


	/**
	 * Met en place la usedCur1-ième devise non euro
	 * @param usedCur1
	 * @param c
	 */
	void setCurrencyN(int usedCur1, Currency c);


	/**
	 * Met en place le taux de change d'euro pour la devise c
	 * @param c
	 * @param montant taux de change de la devise c
	 */
	void setEuroExchangeRate(Currency c, double montant);


	/**
	 * Récupère le montant encodé (dans un composant unique)
	 * @param montant
	 * @return montant encodé (dans un composant unique)
	 */
	double getAmount(String montant);

	/**
	 * Récupère l'entier encodé (dans un composant unique)
	 * @param entier
	 * @return entier positif encodé
	 */
	int getPositiveInt(String entier);


}
