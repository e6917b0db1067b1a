/*
 * Models a response as three nested protostuff messages: a response holds a list of tokens and an
 * error string, each token holds text and position data plus a list of readings, and each reading
 * holds six strings. Every class is paired with a static anonymous Schema. Writing a response
 * walks down from the response schema to the token schema to the reading schema, and each list
 * element is written as a nested object under field 2 or field 6. Reading mirrors this with
 * mergeObject, appending one new child per occurrence. Null fields are skipped on write and stay
 * null after a read, and each list is created only when its first element arrives.
 */
package fi.fendeno.lexical.connexor.model;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class MPTResponse implements java.io.Externalizable, Message<MPTResponse>
{
	/**
	 * One token of the response: text form, integer position and length, two descriptive strings,
	 * and a repeated list of Reading entries under field 6.
	 */
	public static final class Token implements java.io.Externalizable, Message<Token>
	{
		/**
		 * Six optional strings numbered 1 to 6. None has a default, so an unset field reads back
		 * as null.
		 */
		public static final class Reading implements java.io.Externalizable, Message<Reading>
		{
			public static Schema<Reading> getSchema()
			{
				return SCHEMA;
			}

			public static Reading getDefaultInstance()
			{
				return DEFAULT_INSTANCE;
			}

			public String getBaseform()
			{
				return baseform;
			}

			public void setBaseform(String baseform)
			{
				this.baseform = baseform;
			}

			public String getMorpho()
			{
				return morpho;
			}

			public void setMorpho(String morpho)
			{
				this.morpho = morpho;
			}

			public String getSub1()
			{
				return sub1;
			}

			public void setSub1(String sub1)
			{
				this.sub1 = sub1;
			}

			public String getSub2()
			{
				return sub2;
			}

			public void setSub2(String sub2)
			{
				this.sub2 = sub2;
			}

			public String getCustom()
			{
				return custom;
			}

			public void setCustom(String custom)
			{
				this.custom = custom;
			}

			public String getSyntax()
			{
				return syntax;
			}

			public void setSyntax(String syntax)
			{
				this.syntax = syntax;
			}

			@Override
			public void readExternal(ObjectInput in) throws java.io.IOException
			{
				// Delegates to the Reading schema. Fields missing from the stream keep whatever
				// values this object already had.
				GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
			}

			@Override
			public void writeExternal(ObjectOutput out) throws java.io.IOException
			{
				GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
			}

			@Override
			public Schema<Reading> cachedSchema()
			{
				return SCHEMA;
			}

			/**
			 * An empty Reading whose fields are all null.
			 */
			static final Reading DEFAULT_INSTANCE = new Reading();

			static final Schema<Reading> SCHEMA = new Schema<Reading>()
			{
				// schema methods

				@Override
				public Reading newMessage()
				{
					return new Reading();
				}

				@Override
				public Class<Reading> typeClass()
				{
					return Reading.class;
				}

				@Override
				public String messageName()
				{
					return Reading.class.getSimpleName();
				}

				@Override
				public String messageFullName()
				{
					return Reading.class.getName();
				}

				@Override
				public boolean isInitialized(Reading message)
				{
					return true;
				}

				@Override
				public void mergeFrom(Input input, Reading message) throws java.io.IOException
				{
					// The loop stops only at field number 0. A repeated string field overwrites
					// the earlier value, and unknown numbers are passed to handleUnknownField.
					for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
						switch(number) {
							case 0:
								return;
							case 1:
								message.setBaseform(input.readString());
								break;
							case 2:
								message.setMorpho(input.readString());
								break;
							case 3:
								message.setSub1(input.readString());
								break;
							case 4:
								message.setSub2(input.readString());
								break;
							case 5:
								message.setCustom(input.readString());
								break;
							case 6:
								message.setSyntax(input.readString());
								break;
							default:
								input.handleUnknownField(number, this);
						}
					}
				}

				@Override
				public void writeTo(Output output, Reading message) throws java.io.IOException
				{
					// Each field is written only when non-null. An empty Reading therefore
					// serializes with no fields and reads back with all six fields null.
					if(message.getBaseform() != null) {
						output.writeString(1, message.getBaseform(), false);
					}

					if(message.getMorpho() != null) {
						output.writeString(2, message.getMorpho(), false);
					}

					if(message.getSub1() != null) {
						output.writeString(3, message.getSub1(), false);
					}

					if(message.getSub2() != null) {
						output.writeString(4, message.getSub2(), false);
					}

					if(message.getCustom() != null) {
						output.writeString(5, message.getCustom(), false);
					}

					if(message.getSyntax() != null) {
						output.writeString(6, message.getSyntax(), false);
					}

				}

				@Override
				public String getFieldName(int number)
				{
					switch(number) {
						case 1:
							return "baseform";
						case 2:
							return "morpho";
						case 3:
							return "sub1";
						case 4:
							return "sub2";
						case 5:
							return "custom";
						case 6:
							return "syntax";
						default:
							return null;
					}
				}

				@Override
				public int getFieldNumber(String name)
				{
					// Names not in the map give 0, the end-of-fields number used by mergeFrom.
					final Integer number = fieldMap.get(name);
					return number == null ? 0 : number.intValue();
				}

				final java.util.HashMap<String, Integer> fieldMap = new java.util.HashMap<String, Integer>();
				{
					fieldMap.put("baseform", 1);
					fieldMap.put("morpho", 2);
					fieldMap.put("sub1", 3);
					fieldMap.put("sub2", 4);
					fieldMap.put("custom", 5);
					fieldMap.put("syntax", 6);
				}
			};

			String baseform;
			String morpho;
			String sub1;
			String sub2;
			String custom;
			String syntax;

		}

		public static Schema<Token> getSchema()
		{
			return SCHEMA;
		}

		public static Token getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		public String getTextform()
		{
			return textform;
		}

		public void setTextform(String textform)
		{
			this.textform = textform;
		}

		/**
		 * Boxed Integer, so an absent position is null rather than 0. Callers that unbox it must
		 * handle the null case.
		 */
		public Integer getPosition()
		{
			return position;
		}

		public void setPosition(Integer position)
		{
			this.position = position;
		}

		public Integer getLength()
		{
			return length;
		}

		public void setLength(Integer length)
		{
			this.length = length;
		}

		public String getSentenceBoundary()
		{
			return sentenceBoundary;
		}

		public void setSentenceBoundary(String sentenceBoundary)
		{
			this.sentenceBoundary = sentenceBoundary;
		}

		public String getNounPhraseInfo()
		{
			return nounPhraseInfo;
		}

		public void setNounPhraseInfo(String nounPhraseInfo)
		{
			this.nounPhraseInfo = nounPhraseInfo;
		}

		/**
		 * Returns the stored list itself, or null when no reading was received or set.
		 */
		public java.util.List<Reading> getReadingList()
		{
			return reading;
		}

		/**
		 * Stores the given reference. writeTo later skips null elements of that list.
		 */
		public void setReadingList(java.util.List<Reading> reading)
		{
			this.reading = reading;
		}

		@Override
		public void readExternal(ObjectInput in) throws java.io.IOException
		{
			GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
		}

		@Override
		public void writeExternal(ObjectOutput out) throws java.io.IOException
		{
			GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
		}

		@Override
		public Schema<Token> cachedSchema()
		{
			return SCHEMA;
		}

		/**
		 * An empty Token with a null reading list.
		 */
		static final Token DEFAULT_INSTANCE = new Token();

		static final Schema<Token> SCHEMA = new Schema<Token>()
		{
			// schema methods

			@Override
			public Token newMessage()
			{
				return new Token();
			}

			@Override
			public Class<Token> typeClass()
			{
				return Token.class;
			}

			@Override
			public String messageName()
			{
				return Token.class.getSimpleName();
			}

			@Override
			public String messageFullName()
			{
				return Token.class.getName();
			}

			@Override
			public boolean isInitialized(Token message)
			{
				return true;
			}

			@Override
			public void mergeFrom(Input input, Token message) throws java.io.IOException
			{
				for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
					switch(number) {
						case 0:
							return;
						case 1:
							message.setTextform(input.readString());
							break;
						case 2:
							// readInt32 returns an int that is boxed into the Integer field, so
							// after a read a present field is never null.
							message.setPosition(input.readInt32());
							break;
						case 3:
							message.setLength(input.readInt32());
							break;
						case 4:
							message.setSentenceBoundary(input.readString());
							break;
						case 5:
							message.setNounPhraseInfo(input.readString());
							break;
						case 6:
							// The list is created lazily. A token that had no field-6 entries
							// keeps a null list rather than an empty one.
							if(message.reading == null) {
								message.reading = new java.util.ArrayList<Reading>();
							}
							// Passing null lets the Reading schema create a fresh Reading for each
							// field-6 occurrence. The entries are appended in stream order, so
							// three occurrences give a three-element list.
							message.reading.add(input.mergeObject(null, Reading.getSchema()));
							break;
						default:
							input.handleUnknownField(number, this);
					}
				}
			}

			@Override
			public void writeTo(Output output, Token message) throws java.io.IOException
			{
				if(message.getTextform() != null) {
					output.writeString(1, message.getTextform(), false);
				}

				// The null check comes before writeInt32 unboxes the value. Without it, a token
				// with no position would throw NullPointerException.
				if(message.getPosition() != null) {
					output.writeInt32(2, message.getPosition(), false);
				}

				if(message.getLength() != null) {
					output.writeInt32(3, message.getLength(), false);
				}

				if(message.getSentenceBoundary() != null) {
					output.writeString(4, message.getSentenceBoundary(), false);
				}

				if(message.getNounPhraseInfo() != null) {
					output.writeString(5, message.getNounPhraseInfo(), false);
				}

				if(message.getReadingList() != null) {
					// Null elements are dropped. For example, the list [r1, null, r2] writes two
					// field-6 objects and reads back as a two-element list.
					for(Reading reading : message.getReadingList()) {
						if(reading != null) {
							// The final true marks this as one entry of a repeated field. Each
							// reading is written through its own schema as a nested object.
							output.writeObject(6, reading, Reading.getSchema(), true);
						}
					}
				}

			}

			@Override
			public String getFieldName(int number)
			{
				switch(number) {
					case 1:
						return "textform";
					case 2:
						return "position";
					case 3:
						return "length";
					case 4:
						return "sentenceBoundary";
					case 5:
						return "nounPhraseInfo";
					case 6:
						return "reading";
					default:
						return null;
				}
			}

			@Override
			public int getFieldNumber(String name)
			{
				// Unknown names return 0, as in the other schemas.
				final Integer number = fieldMap.get(name);
				return number == null ? 0 : number.intValue();
			}

			final java.util.HashMap<String, Integer> fieldMap = new java.util.HashMap<String, Integer>();
			{
				fieldMap.put("textform", 1);
				fieldMap.put("position", 2);
				fieldMap.put("length", 3);
				fieldMap.put("sentenceBoundary", 4);
				fieldMap.put("nounPhraseInfo", 5);
				fieldMap.put("reading", 6);
			}
		};

		String textform;
		Integer position;
		Integer length;
		String sentenceBoundary;
		String nounPhraseInfo;
		java.util.List<Reading> reading;

	}

	public static Schema<MPTResponse> getSchema()
	{
		return SCHEMA;
	}

	public static MPTResponse getDefaultInstance()
	{
		return DEFAULT_INSTANCE;
	}

	public java.util.List<Token> getTokenList()
	{
		return token;
	}

	public void setTokenList(java.util.List<Token> token)
	{
		this.token = token;
	}

	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}

	@Override
	public void readExternal(ObjectInput in) throws java.io.IOException
	{
		GraphIOUtil.mergeDelimitedFrom(in, this, SCHEMA);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws java.io.IOException
	{
		GraphIOUtil.writeDelimitedTo(out, this, SCHEMA);
	}

	@Override
	public Schema<MPTResponse> cachedSchema()
	{
		return SCHEMA;
	}

	/**
	 * An empty response with no tokens and no error.
	 */
	static final MPTResponse DEFAULT_INSTANCE = new MPTResponse();

	static final Schema<MPTResponse> SCHEMA = new Schema<MPTResponse>()
	{
		// schema methods

		@Override
		public MPTResponse newMessage()
		{
			return new MPTResponse();
		}

		@Override
		public Class<MPTResponse> typeClass()
		{
			return MPTResponse.class;
		}

		@Override
		public String messageName()
		{
			return MPTResponse.class.getSimpleName();
		}

		@Override
		public String messageFullName()
		{
			return MPTResponse.class.getName();
		}

		@Override
		public boolean isInitialized(MPTResponse message)
		{
			return true;
		}

		@Override
		public void mergeFrom(Input input, MPTResponse message) throws java.io.IOException
		{
			for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
				switch(number) {
					case 0:
						return;
					// Only numbers 2 and 255 are recognized. Any field 1 or other number in the
					// input goes to handleUnknownField.
					case 2:
						if(message.token == null) {
							message.token = new java.util.ArrayList<Token>();
						}
						// As with readings, each field-2 occurrence appends a new Token built by
						// the Token schema. That Token in turn collects its own readings.
						message.token.add(input.mergeObject(null, Token.getSchema()));
						break;
					case 255:
						message.setError(input.readString());
						break;
					default:
						input.handleUnknownField(number, this);
				}
			}
		}

		@Override
		public void writeTo(Output output, MPTResponse message) throws java.io.IOException
		{
			if(message.getTokenList() != null) {
				for(Token token : message.getTokenList()) {
					if(token != null) {
						// Writing a token also writes its readings through the nested Token
						// schema, so the whole tree is emitted in one pass.
						output.writeObject(2, token, Token.getSchema(), true);
					}
				}
			}

			// The error string is written last under field 255 and only when it is set. A response
			// can therefore carry both tokens and an error.
			if(message.getError() != null) {
				output.writeString(255, message.getError(), false);
			}

		}

		@Override
		public String getFieldName(int number)
		{
			// This must stay consistent with fieldMap and with the numbers used in mergeFrom and
			// writeTo.
			switch(number) {
				case 2:
					return "token";
				case 255:
					return "error";
				default:
					return null;
			}
		}

		@Override
		public int getFieldNumber(String name)
		{
			final Integer number = fieldMap.get(name);
			return number == null ? 0 : number.intValue();
		}

		// The map is filled by the instance initializer below when SCHEMA is constructed.
		final java.util.HashMap<String, Integer> fieldMap = new java.util.HashMap<String, Integer>();
		{
			fieldMap.put("token", 2);
			fieldMap.put("error", 255);
		}
	};

	/**
	 * Package-private so the schema can lazily create and append to the list directly.
	 */
	java.util.List<Token> token;
	String error;

}
