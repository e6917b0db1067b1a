/*
 * Holds one request as a protostuff message: an operation type, the text, a locale string and a
 * tag-handling option, each of them optional. The static SCHEMA numbers these fields 1 to 4. Its
 * writeTo emits only non-null fields, and its mergeFrom reads fields until it meets number 0,
 * storing each one through its setter. The Externalizable methods send Java serialization through
 * that same schema as length-delimited graph data. The type and tag-option getters substitute
 * defaults when their fields are unset, but writeTo checks the raw fields, so a substituted
 * default is never written.
 */
package fi.fendeno.lexical.connexor.model;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ConnexorRequest implements Externalizable, Message<ConnexorRequest>
{

	/**
	 * Option numbers 1 to 6 are the values sent as field 4; valueOf maps them back.
	 */
	public enum TagOption implements com.dyuproject.protostuff.EnumLite<TagOption>
	{
		REMOVE_ALL_REPLACE_WITH_ONE_SPACE(1),
		REMOVE_ALL_EXCEPT_DESCRIPTIVE_REPLACE_WITH_ONE_SPACE(2),
		REMOVE_ALL_REPLACE_WITH_SPACES(3),
		REMOVE_ALL_EXCEPT_DESCRIPTIVE_REPLACE_WITH_SPACES(4),
		REMOVE_ALL_ALSO_NEWLINES(5),
		REMOVE_ALL_EXCEPT_DESCRIPTIVE_ALSO_NEWLINES(6);

		public final int number;

		private TagOption(int number)
		{
			this.number = number;
		}

		@Override
		public int getNumber()
		{
			return number;
		}

		/**
		 * Any number outside 1 to 6, such as 0 or 7, returns null. mergeFrom then stores that
		 * null, and getTagOption() falls back to REMOVE_ALL_REPLACE_WITH_ONE_SPACE.
		 */
		public static TagOption valueOf(int number)
		{
			switch(number) {
				case 1:
					return REMOVE_ALL_REPLACE_WITH_ONE_SPACE;
				case 2:
					return REMOVE_ALL_EXCEPT_DESCRIPTIVE_REPLACE_WITH_ONE_SPACE;
				case 3:
					return REMOVE_ALL_REPLACE_WITH_SPACES;
				case 4:
					return REMOVE_ALL_EXCEPT_DESCRIPTIVE_REPLACE_WITH_SPACES;
				case 5:
					return REMOVE_ALL_ALSO_NEWLINES;
				case 6:
					return REMOVE_ALL_EXCEPT_DESCRIPTIVE_ALSO_NEWLINES;
				default:
					return null;
			}
		}
	}

	public enum Type implements com.dyuproject.protostuff.EnumLite<Type>
	{
		BREAK(1),
		MMD(2),
		MT(3),
		MSUM(4),
		MPT(5),
		LANG(6),
		CLEANHTML(7);

		public final int number;

		private Type(int number)
		{
			this.number = number;
		}

		@Override
		public int getNumber()
		{
			return number;
		}

		public static Type valueOf(int number)
		{
			switch(number) {
				case 1:
					return BREAK;
				case 2:
					return MMD;
				case 3:
					return MT;
				case 4:
					return MSUM;
				case 5:
					return MPT;
				case 6:
					return LANG;
				case 7:
					return CLEANHTML;
				default:
					return null;
			}
		}
	}

	public static Schema<ConnexorRequest> getSchema()
	{
		return SCHEMA;
	}

	public static ConnexorRequest getDefaultInstance()
	{
		return DEFAULT_INSTANCE;
	}

	public Type getType()
	{
		// A new request reports BREAK here even though its field is null, and writeTo still omits
		// field 1 for it.
		return type == null ? Type.BREAK : type;
	}

	public void setType(Type type)
	{
		this.type = type;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getLocale()
	{
		return locale;
	}

	public void setLocale(String locale)
	{
		this.locale = locale;
	}

	public TagOption getTagOption()
	{
		// Same fallback as getType(): while tagOption is null this returns
		// REMOVE_ALL_REPLACE_WITH_ONE_SPACE, and field 4 is not serialized.
		return tagOption == null ? TagOption.REMOVE_ALL_REPLACE_WITH_ONE_SPACE : tagOption;
	}

	public void setTagOption(TagOption tagOption)
	{
		this.tagOption = tagOption;
	}

	/**
	 * This merges into the current object, so a field already set here keeps its value when the
	 * stream does not carry that field.
	 */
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
	public Schema<ConnexorRequest> cachedSchema()
	{
		return SCHEMA;
	}

	/**
	 * All four fields are null, so every getter except getType and getTagOption returns null.
	 */
	static final ConnexorRequest DEFAULT_INSTANCE = new ConnexorRequest();

	static final Schema<ConnexorRequest> SCHEMA = new Schema<ConnexorRequest>()
	{
		// schema methods

		@Override
		public ConnexorRequest newMessage()
		{
			return new ConnexorRequest();
		}

		@Override
		public Class<ConnexorRequest> typeClass()
		{
			return ConnexorRequest.class;
		}

		@Override
		public String messageName()
		{
			return ConnexorRequest.class.getSimpleName();
		}

		@Override
		public String messageFullName()
		{
			return ConnexorRequest.class.getName();
		}

		@Override
		public boolean isInitialized(ConnexorRequest message)
		{
			return true;
		}

		@Override
		public void mergeFrom(Input input, ConnexorRequest message) throws java.io.IOException
		{
			// The loop exits only when readFieldNumber yields 0. A field number that appears twice
			// is simply set twice, so the last value wins.
			for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
				switch(number) {
					case 0:
						return;
					case 1:
						// A number outside 1 to 7 makes valueOf return null, which clears the
						// field, and getType() then reports BREAK.
						message.setType(Type.valueOf(input.readEnum()));
						break;
					case 2:
						message.setText(input.readString());
						break;
					case 3:
						message.setLocale(input.readString());
						break;
					case 4:
						message.setTagOption(TagOption.valueOf(input.readEnum()));
						break;
					default:
						input.handleUnknownField(number, this);
				}
			}
		}

		@Override
		public void writeTo(Output output, ConnexorRequest message) throws java.io.IOException
		{
			// The raw field is read instead of getType(), so an unset type stays absent instead of
			// being written as BREAK.
			if(message.type != null) {
				output.writeEnum(1, message.type.number, false);
			}

			if(message.getText() != null) {
				output.writeString(2, message.getText(), false);
			}

			if(message.getLocale() != null) {
				output.writeString(3, message.getLocale(), false);
			}

			if(message.tagOption != null) {
				output.writeEnum(4, message.tagOption.number, false);
			}

		}

		@Override
		public String getFieldName(int number)
		{
			switch(number) {
				case 1:
					return "type";
				case 2:
					return "text";
				case 3:
					return "locale";
				case 4:
					return "tagOption";
				default:
					return null;
			}
		}

		@Override
		public int getFieldNumber(String name)
		{
			// An unknown name maps to 0, the same number mergeFrom treats as the end of the
			// fields.
			final Integer number = fieldMap.get(name);
			return number == null ? 0 : number.intValue();
		}

		final java.util.HashMap<String, Integer> fieldMap = new java.util.HashMap<String, Integer>();
		{
			fieldMap.put("type", 1);
			fieldMap.put("text", 2);
			fieldMap.put("locale", 3);
			fieldMap.put("tagOption", 4);
		}
	};

	/**
	 * These fields are package-private, which lets the schema read them raw and skip the getters'
	 * defaults.
	 */
	Type type;
	String text;
	String locale;
	TagOption tagOption;

}
