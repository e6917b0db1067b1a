/*
 * Checks that MPTResponse, Token and Reading keep their values through schema, Java and
 * Externalizable round trips. It uses ConnexorRequestTest's helpers. Builders assemble nested test
 * data and the describe methods flatten it into one comparable string, so one assertEquals covers
 * every field. It also fixes the rules that null list entries are dropped, empty lists read as
 * null, and merging appends to lists.
 */
package fi.fendeno.lexical.connexor.model;

import static fi.fendeno.lexical.connexor.model.ConnexorRequestTest.assertFieldLookup;
import static fi.fendeno.lexical.connexor.model.ConnexorRequestTest.javaRoundTrip;
import static fi.fendeno.lexical.connexor.model.ConnexorRequestTest.mergeExternal;
import static fi.fendeno.lexical.connexor.model.ConnexorRequestTest.schemaRoundTrip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import fi.fendeno.lexical.connexor.model.MPTResponse.Token;
import fi.fendeno.lexical.connexor.model.MPTResponse.Token.Reading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MPTResponseTest
{
	/**
	 * One argument sets only the baseform. Any more requires all six, in the order baseform,
	 * morpho, sub1, sub2, custom, syntax, or indexing past the array throws.
	 */
	static Reading reading(String... fields)
	{
		Reading reading = new Reading();
		reading.setBaseform(fields[0]);
		if(fields.length > 1) {
			reading.setMorpho(fields[1]);
			reading.setSub1(fields[2]);
			reading.setSub2(fields[3]);
			reading.setCustom(fields[4]);
			reading.setSyntax(fields[5]);
		}
		return reading;
	}

	static Token token(String textform, Reading... readings)
	{
		Token token = new Token();
		token.setTextform(textform);
		// The list is wrapped in an ArrayList so it can grow. Arrays.asList alone gives a
		// fixed-size list.
		token.setReadingList(new ArrayList<Reading>(Arrays.asList(readings)));
		return token;
	}

	static MPTResponse response(Token... tokens)
	{
		MPTResponse response = new MPTResponse();
		response.setTokenList(new ArrayList<Token>(Arrays.asList(tokens)));
		return response;
	}

	static MPTResponse fullResponse()
	{
		Token first = token("Koira", reading("koira", "N NOM SG", "s1", "s2", "c", "@SUBJ"), reading("koiras"));
		first.setPosition(0);
		first.setLength(5);
		first.setSentenceBoundary("<s>");
		first.setNounPhraseInfo("NP");
		MPTResponse response = response(first, token("juoksee"));
		response.setError("partial");
		return response;
	}

	static String describe(Reading r)
	{
		// Unset fields print as "null" through string concatenation, so a missing value shows its
		// position in the output.
		return r.getBaseform() + "," + r.getMorpho() + "," + r.getSub1() + "," + r.getSub2() + "," + r.getCustom() + "," + r.getSyntax();
	}

	static String describe(Token t)
	{
		StringBuilder s = new StringBuilder(t.getTextform() + "," + t.getPosition() + "," + t.getLength() + "," + t.getSentenceBoundary() + "," + t.getNounPhraseInfo());
		if(t.getReadingList() != null) {
			for(Reading r : t.getReadingList()) {
				s.append(" [").append(describe(r)).append(']');
			}
		}
		return s.toString();
	}

	static String describe(MPTResponse response)
	{
		// String.valueOf turns an unset error into "null". The token list must not be null here,
		// or the loop throws.
		StringBuilder s = new StringBuilder(String.valueOf(response.getError()));
		for(Token t : response.getTokenList()) {
			s.append(" | ").append(describe(t));
		}
		return s.toString();
	}

	@Test
	public void tokensReadingsAndErrorSurviveSchemaAndJavaSerialization() throws Exception
	{
		MPTResponse response = fullResponse();
		// The second reading was built with a baseform only, so its five other fields print as
		// null. The token "juoksee" has no position, length, boundary or phrase info.
		String expected = "partial | Koira,0,5,<s>,NP [koira,N NOM SG,s1,s2,c,@SUBJ] [koiras,null,null,null,null,null] | juoksee,null,null,null,null";
		assertEquals(expected, describe(schemaRoundTrip(response, MPTResponse.getSchema())));
		assertEquals(expected, describe(javaRoundTrip(response)));
		Token token = response.getTokenList().get(0);
		// Token and Reading must also survive Java serialization on their own, not just inside a
		// response.
		assertEquals(describe(token), describe(javaRoundTrip(token)));
		assertEquals(describe(token.getReadingList().get(0)), describe(javaRoundTrip(token.getReadingList().get(0))));
	}

	@Test
	public void nullsAreDroppedAndEmptyListsReadAsNull()
	{
		// Three tokens, one of them null, read back as two. The first token's three readings, one
		// of them null, read back as two. token("b") was given an empty list, which reads back as
		// null.
		MPTResponse read = schemaRoundTrip(response(token("a", reading("x"), null, reading("y")), null, token("b")), MPTResponse.getSchema());
		List<Token> tokens = read.getTokenList();
		assertEquals(2, tokens.size());
		assertEquals("a,null,null,null,null [x,null,null,null,null,null] [y,null,null,null,null,null]", describe(tokens.get(0)));
		assertNull(tokens.get(1).getReadingList());
		// A response with no tokens also reads its list back as null.
		assertNull(schemaRoundTrip(response(), MPTResponse.getSchema()).getTokenList());
	}

	@Test
	public void mergingAppendsTokensAndReadings() throws Exception
	{
		MPTResponse into = response(token("Koira", reading("koira")));
		// into keeps its token and gets the incoming one appended after it. The error, set on
		// neither side, stays null.
		mergeExternal(response(token("juoksee")), into);
		assertEquals("null | Koira,null,null,null,null [koira,null,null,null,null,null] | juoksee,null,null,null,null", describe(into));
		Token token = token("Koira", reading("koira"));
		// Equal text does not make the readings replace each other: the new reading is appended as
		// the second entry.
		mergeExternal(token("Koira", reading("koiras")), token);
		assertEquals(2, token.getReadingList().size());
		assertEquals("koiras", token.getReadingList().get(1).getBaseform());
	}

	@Test
	public void fieldNamesAndNumbersAgreeBothWays()
	{
		// Each schema must name exactly these numbers within 0 to 1024. MPTResponse uses only 2
		// and 255.
		assertFieldLookup(ConnexorRequest.getSchema(), 1, 2, 3, 4);
		assertFieldLookup(MPTResponse.getSchema(), 2, 255);
		assertFieldLookup(Token.getSchema(), 1, 2, 3, 4, 5, 6);
		assertFieldLookup(Reading.getSchema(), 1, 2, 3, 4, 5, 6);
	}
}
