package util;

import java.util.List;
import java.util.Map;

import org.junit.Assert;

/**
 * Exécute un même test sur plusieurs arguments.
 */
public final class MultiTester
{

	/**
	 * Le code testé, appliqué à un argument
	 */
	public interface Testable<T, R>
	{
		R execute(T arg);
	}


	private MultiTester()
	{
	}


	/**
	 * Échoue à moins que chaque clé de data, passée à testable, ne donne sa valeur sans lever
	 * d'exception
	 */
	public static <T, R> void testCorrectBehaviour(Testable<T, R> testable, Map<T, R> data)
	{
		for (Map.Entry<T, R> entry : data.entrySet())
		{
			Assert.assertEquals(entry.getValue(), testable.execute(entry.getKey()));
		}
	}


	/**
	 * Échoue à moins que chaque argument, passé à testable, ne lève une exception de la classe
	 * expected
	 */
	public static <T, R> void testExceptionThrow(Testable<T, R> testable, List<T> args,
			Class<? extends Throwable> expected)
	{
		for (T arg : args)
		{
			boolean thrown = false;
			try
			{
				testable.execute(arg);
			}
			catch (Throwable e)
			{
				if (!expected.isInstance(e))
				{
					throw new AssertionError(expected.getName() + " attendue pour " + arg + ", levé " + e, e);
				}
				thrown = true;
			}
			// Outside the try: a failed assertion is itself an AssertionError.
			Assert.assertTrue(expected.getName() + " attendue pour " + arg, thrown);
		}
	}

}
