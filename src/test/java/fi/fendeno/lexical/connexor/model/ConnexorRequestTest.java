/*
 * Checks that ConnexorRequest keeps its fields through a protostuff schema in protobuf format,
 * through Java serialization and through writeExternal and readExternal. It also checks that unset
 * or unknown enum values read back as the getters' fallbacks. The static round-trip and lookup
 * helpers here are shared with MPTResponseTest through static imports. fullRequest and assertFull
 * form a pair: one sets four values and the other checks those same four.
 */
package fi.fendeno.lexical.connexor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.dyuproject.protostuff.Schema;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class ConnexorRequestTest
{
	/**
	 * Encodes with ProtobufIOUtil and then merges into a fresh schema.newMessage(), so any field
	 * absent from the bytes stays at the new object's default. That is what lets callers see which
	 * fields were actually written.
	 */
	static <T> T schemaRoundTrip(T message, Schema<T> schema)
	{
		T read = schema.newMessage();
		ProtobufIOUtil.mergeFrom(ProtobufIOUtil.toByteArray(message, schema, LinkedBuffer.allocate(256)), read, schema);
		return read;
	}

	/**
	 * The cast is unchecked because readObject returns Object. The try block closes the stream
	 * before toByteArray, so buffered bytes are flushed first.
	 */
	@SuppressWarnings("unchecked")
	static <T> T javaRoundTrip(T message) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(message);
		}
		return (T)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	/** Writes from through writeExternal and reads it into the existing into through readExternal. */
	static void mergeExternal(Externalizable from, Externalizable into) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			from.writeExternal(out);
		}
		// readExternal runs on the caller's existing object rather than on a new one, so tests can
		// see what a read keeps, replaces or appends.
		into.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	/** Every named number maps back to itself, the named numbers are the expected ones, and an unknown name gives 0. */
	static void assertFieldLookup(Schema<?> schema, Integer... numbers)
	{
		TreeSet<Integer> named = new TreeSet<Integer>();
		// Only numbers 0 to 1024 are scanned, so a field numbered above 1024 would not be counted.
		// The TreeSet makes the comparison ignore order.
		for(int number = 0; number <= 1024; number++) {
			String name = schema.getFieldName(number);
			if(name != null) {
				named.add(number);
				// Passing the name as the message makes a failure report which field broke.
				assertEquals(name, number, schema.getFieldNumber(name));
			}
		}
		assertEquals(new TreeSet<Integer>(Arrays.asList(numbers)), named);
		assertEquals(0, schema.getFieldNumber("noSuchField"));
	}

	static ConnexorRequest fullRequest()
	{
		ConnexorRequest request = new ConnexorRequest();
		request.setType(ConnexorRequest.Type.MPT);
		request.setText("Koira juoksee");
		request.setLocale("fi_FI");
		request.setTagOption(ConnexorRequest.TagOption.REMOVE_ALL_EXCEPT_DESCRIPTIVE_ALSO_NEWLINES);
		return request;
	}

	static void assertFull(ConnexorRequest request)
	{
		assertEquals(ConnexorRequest.Type.MPT, request.getType());
		assertEquals("Koira juoksee", request.getText());
		assertEquals("fi_FI", request.getLocale());
		assertEquals(ConnexorRequest.TagOption.REMOVE_ALL_EXCEPT_DESCRIPTIVE_ALSO_NEWLINES, request.getTagOption());
	}

	@Test
	public void allFieldsSurviveSchemaAndJavaSerialization() throws Exception
	{
		// Each round trip gets its own fullRequest, so one path cannot affect the other.
		assertFull(schemaRoundTrip(fullRequest(), ConnexorRequest.getSchema()));
		assertFull(javaRoundTrip(fullRequest()));
	}

	@Test
	public void unsetTypeAndTagOptionAreNotWrittenAndReadAsFallbacks()
	{
		ConnexorRequest request = new ConnexorRequest();
		request.setText("x");
		ConnexorRequest read = schemaRoundTrip(request, ConnexorRequest.getSchema());
		// The raw fields are read directly, which works because this test is in the same package.
		// They stay null while the getters on the next lines supply fallbacks.
		assertNull(read.type);
		assertNull(read.tagOption);
		assertEquals(ConnexorRequest.Type.BREAK, read.getType());
		assertEquals(ConnexorRequest.TagOption.REMOVE_ALL_REPLACE_WITH_ONE_SPACE, read.getTagOption());
		assertEquals("x", read.getText());
	}

	@Test
	public void unknownEnumNumbersReadAsFallbacks()
	{
		// field 1 (type) = 99, field 3 (locale) = "fi", field 4 (tag option) = 42
		byte[] data = { 0x08, 99, 0x1a, 2, 'f', 'i', 0x20, 42 };
		// Merging the bytes by hand means the enum numbers never come from a valid request. The
		// getters must still return the same fallbacks as for unset fields, while locale in the
		// same bytes reads normally.
		ConnexorRequest read = new ConnexorRequest();
		ProtobufIOUtil.mergeFrom(data, read, ConnexorRequest.getSchema());
		assertEquals(ConnexorRequest.Type.BREAK, read.getType());
		assertEquals(ConnexorRequest.TagOption.REMOVE_ALL_REPLACE_WITH_ONE_SPACE, read.getTagOption());
		assertEquals("fi", read.getLocale());
	}

	@Test
	public void readExternalKeepsFieldsAbsentFromTheStream() throws Exception
	{
		ConnexorRequest from = new ConnexorRequest();
		from.setText("Koira juoksee");
		// into starts with all four values and a text of "old". After the merge its text is "Koira
		// juoksee" and type, locale and tag option are unchanged, which assertFull checks in one
		// step.
		ConnexorRequest into = fullRequest();
		into.setText("old");
		mergeExternal(from, into);
		assertFull(into);
	}
}
