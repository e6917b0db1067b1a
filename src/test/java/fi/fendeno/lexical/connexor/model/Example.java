/*
 * Runs a small demo from the command line. It puts a request through Java serialization and prints
 * it back, then builds a response with one token per word and prints what comes back after
 * protostuff encoding and decoding. Arguments are TYPE, LOCALE, then the words.
 */
package fi.fendeno.lexical.connexor.model;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtostuffIOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Example: java ... Example TYPE LOCALE WORD... builds a request, sends it through Java
 * serialization and back, then encodes and decodes a response with one token a word.
 */
public final class Example
{
	public static void main(String[] args) throws Exception
	{
		// At least two arguments are needed, or subList throws. With exactly two, the text is
		// empty. Words are joined by single spaces, which the position arithmetic below depends
		// on.
		String text = String.join(" ", Arrays.asList(args).subList(2, args.length));
		ConnexorRequest request = new ConnexorRequest();
		// valueOf needs the exact constant name and throws on any other.
		request.setType(ConnexorRequest.Type.valueOf(args[0]));
		request.setLocale(args[1]);
		request.setText(text);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(request);
		}
		ConnexorRequest read = (ConnexorRequest)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The tag option is never set, so this prints whatever the getter gives for an unset
		// option.
		System.out.println(read.getType() + " " + read.getLocale() + " \"" + read.getText() + "\" " + read.getTagOption());

		// Stands in for the analysis service's answer: one token a word, its baseform in lower case.
		List<MPTResponse.Token> tokens = new ArrayList<MPTResponse.Token>();
		// Position is a character offset into the joined text. For "Koira juoksee", Koira gets 0
		// and length 5, and juoksee gets 5 + 1 = 6.
		int position = 0;
		for(int i = 2; i < args.length; i++) {
			MPTResponse.Token token = new MPTResponse.Token();
			token.setTextform(args[i]);
			token.setPosition(position);
			token.setLength(args[i].length());
			MPTResponse.Token.Reading reading = new MPTResponse.Token.Reading();
			reading.setBaseform(args[i].toLowerCase());
			token.setReadingList(Arrays.asList(reading));
			tokens.add(token);
			position += args[i].length() + 1;
		}
		MPTResponse response = new MPTResponse();
		response.setTokenList(tokens);
		// Uses ProtostuffIOUtil, the protostuff format, rather than the protobuf format the tests
		// use.
		byte[] data = ProtostuffIOUtil.toByteArray(response, MPTResponse.getSchema(), LinkedBuffer.allocate(256));
		MPTResponse decoded = new MPTResponse();
		ProtostuffIOUtil.mergeFrom(data, decoded, MPTResponse.getSchema());
		for(MPTResponse.Token token : decoded.getTokenList()) {
			// get(0) works because every token built above has exactly one reading.
			System.out.println(token.getTextform() + " " + token.getPosition() + " " + token.getLength() + " " + token.getReadingList().get(0).getBaseform());
		}
	}
}
