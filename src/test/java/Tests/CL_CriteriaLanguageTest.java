/*
 * Calls CL_ET_OU_NE directly, with no running program, to check evaluation, syntax control,
 * reformulation and the turning of old word lists into expressions.
 */
package Tests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ET_OU_NE.CL_ET_OU_NE;

import org.junit.jupiter.api.Test;

/**
 * Job 20 and every rule of jobs 3, 11-19: the ET/OU/NE criteria language (pure static code, no program needed).
 */
public class CL_CriteriaLanguageTest
{
	@Test
	public void evaluateNestsNegatesMatchesBareTermsIgnoringCaseAndToleratesMissingText()
	{
		// "Cheap Viagra today" matches viagra, and unsubscribe is absent, so the result is true;
		// adding "unsubscribe" makes the NE part false.
		String sRule = "ET(OU(viagra;casino);NE(unsubscribe))";
		assertTrue(CL_ET_OU_NE.evaluate("Cheap Viagra today", sRule));
		assertTrue(CL_ET_OU_NE.evaluate("online CASINO", sRule));
		assertFalse(CL_ET_OU_NE.evaluate("cheap viagra, unsubscribe here", sRule));
		assertFalse(CL_ET_OU_NE.evaluate("meeting at noon", sRule));
		assertTrue(CL_ET_OU_NE.evaluate("abc", "NE(x)"));
		assertFalse(CL_ET_OU_NE.evaluate("abc", "NE(B)"));
		assertTrue(CL_ET_OU_NE.evaluate("boss@corp.test", "@CORP.test"));
		assertFalse(CL_ET_OU_NE.evaluate("boss@corp.test", "@corp.fr"));
		// A term with a space must appear as a whole phrase: "Hello big World" does not contain
		// "hello world".
		assertFalse(CL_ET_OU_NE.evaluate("Hello big World", "et(hello world;big)"));
		assertTrue(CL_ET_OU_NE.evaluate("Hello World, big", "et(hello world;BIG)"));
		// A null or empty text matches no term, so a lone NE on null text is true.
		assertFalse(CL_ET_OU_NE.evaluate(null, "abc"));
		assertFalse(CL_ET_OU_NE.evaluate("", "abc"));
		assertTrue(CL_ET_OU_NE.evaluate(null, "NE(abc)"));
		// A malformed expression or a null rule simply evaluates to false.
		assertFalse(CL_ET_OU_NE.evaluate("abc", "OU(abc"));
		assertFalse(CL_ET_OU_NE.evaluate("abc", null));
	}

	@Test
	public void controlsRefusesEachMalformedExpressionAndAcceptsReformulatedOnesWithTheSameMeaning()
	{
		// Includes unbalanced brackets, empty terms, NE with two arguments, unknown operators and
		// bare lists.
		for (String sBad : new String[] {null, "", "  ", "OU(a;b", "OU(a;b))", "OU(a;;b)", "OU()", "OU(a;)", "NE(a;b)", "XX(a;b)", "a;b", "OU(a)b", "ET(a)(b)", "a)", "(a)"})
		{
			assertFalse(CL_ET_OU_NE.controls(sBad), sBad);
		}
		for (String sGood : new String[] {"viagra", "john@corp.test", "OU(a;b;c)", "NE(a)", "ET(OU(a;b);NE(c))"})
		{
			assertTrue(CL_ET_OU_NE.controls(sGood), sGood);
		}
		// Spaces around brackets and separators are dropped and operators are upper-cased, but the
		// terms keep their case and the spaces inside them.
		String sTyped = " et ( ou( Hello World ; casino ) ; ne( Unsubscribe ) ) ";
		String sSaved = CL_ET_OU_NE.reformulate(sTyped);
		assertEquals("ET(OU(Hello World;casino);NE(Unsubscribe))", sSaved);
		assertEquals("OU(net;NE(bet))", CL_ET_OU_NE.reformulate("ou( net ; ne(bet))"));
		assertTrue(CL_ET_OU_NE.controls(sSaved));
		for (String sText : new String[] {"hello world", "hello big world", "casino unsubscribe", "CASINO", ""})
		{
			// The typed and saved forms must agree on every sample text, including the empty one.
			assertEquals(CL_ET_OU_NE.evaluate(sText, sTyped), CL_ET_OU_NE.evaluate(sText, sSaved), sText);
		}
		// An empty term is left empty by reformulation, so the result still fails control.
		assertFalse(CL_ET_OU_NE.controls(CL_ET_OU_NE.reformulate("ou(a; ;b)")));
	}

	@Test
	public void correctTurnsLegacyWordListsIntoOuAndLeavesExpressionsUnchanged()
	{
		// Commas and semicolons both separate words; a single word and an existing expression are
		// returned unchanged.
		assertEquals("OU(viagra;casino)", CL_ET_OU_NE.correct("viagra,casino"));
		assertEquals("OU(viagra;casino)", CL_ET_OU_NE.correct("viagra;casino"));
		assertEquals("OU(a b;c;d)", CL_ET_OU_NE.correct(" a b , c;d; "));
		assertEquals("viagra", CL_ET_OU_NE.correct("viagra"));
		assertEquals("ET(OU(a;b);NE(c))", CL_ET_OU_NE.correct("ET(OU(a;b);NE(c))"));
		String sCorrected = CL_ET_OU_NE.correct("viagra,casino");
		assertTrue(CL_ET_OU_NE.controls(sCorrected));
		assertTrue(CL_ET_OU_NE.evaluate("Casino night", sCorrected));
		// Each word must be present whole: "viagr casin" matches neither.
		assertFalse(CL_ET_OU_NE.evaluate("viagr casin", sCorrected));
	}
}
