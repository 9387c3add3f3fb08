package util;

/**
 * Vérification des préconditions : une condition fausse lève une AssertionError.
 */
public final class Contract
{

	private Contract()
	{
	}


	/**
	 * Lève une AssertionError si condition est fausse
	 * @param condition condition à vérifier
	 */
	public static void checkCondition(boolean condition)
	{
		if (!condition)
		{
			throw new AssertionError();
		}
	}


	/**
	 * Lève une AssertionError portant message si condition est fausse
	 * @param condition condition à vérifier
	 * @param message message de l'erreur
	 */
	public static void checkCondition(boolean condition, String message)
	{
		if (!condition)
		{
			throw new AssertionError(message);
		}
	}

}
