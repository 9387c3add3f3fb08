package util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Décrit ce que vérifie une méthode de test.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Describe
{
	/** Signature de la méthode testée */
	String signature();

	/** Nature du test */
	Type type();

	/** Ce que le test vérifie */
	String value();

	/** Classe qui exécute le test */
	Class<?> execClass() default Object.class;

	/** Signature d'une méthode dont ce test dépend */
	String depends() default "";
}
