/*
 * Protocol buffer message with two string fields and one int32, together with its builder and
 * parser. Data comes in through one of two paths. The builder b collects values through its
 * setters and merges, and buildPartial hands them to a new n. PARSER instead runs the stream
 * constructor, which reads tags straight into the fields. Each string field is stored as an Object
 * holding either a String or a UTF-8 ByteString, and the getters replace it with whichever form
 * was last asked for. The serialized size and the hash code are cached on the instance after they
 * are first computed.
 */
package com.appodeal.ads.t;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Message with three fields: string 1 (a), string 2 (gender) and int32 3 (age). An empty string
 * or zero is the default value and is never written to the wire.
 */
public final class n extends GeneratedMessageV3 implements MessageOrBuilder {

    public static final Descriptors.Descriptor getDescriptor() {
        return com.appodeal.ads.t.b.k;
    }

    /**
     * Mutable builder for n. Its fields start at the same defaults as the message, and
     * buildPartial copies them as they stand, so a fresh builder builds a message equal to the
     * default instance.
     */
    public static final class b extends GeneratedMessageV3.Builder implements MessageOrBuilder {
        private int age;
        /**
         * Holds a String when set through the setter. After a merge it holds whatever form the
         * source message held, which may be a ByteString.
         */
        private Object a = "";
        private Object gender = "";


        public final boolean isInitialized() {
            return true;
        }

        public b addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (b) super.addRepeatedField(fieldDescriptor, obj);
        }

        public n build() {
            n result = buildPartial();
            // The message's isInitialized only returns false when memoizedIsInitialized is 0, and
            // it is never set to 0, so this never throws.
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }

        /**
         * Runs no checks. The raw field objects are handed to the new message, and onBuilt then
         * lets the base builder record that a build happened.
         */
        public n buildPartial() {
            n result = new n(this);
            result.a = this.a;
            result.gender = this.gender;
            result.age = this.age;
            onBuilt();
            return result;
        }

        /**
         * Resets every field to its default. clear() routes here, so both reset paths stay in
         * step.
         */
        public b d() {
            super.clear();
            this.a = "";
            this.gender = "";
            this.age = 0;
            return this;
        }

        public b clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return (b) super.clearField(fieldDescriptor);
        }

        public b clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return (b) super.clearOneof(oneofDescriptor);
        }

        public b clone() {
            return (b) super.clone();
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return com.appodeal.ads.t.b.k;
        }

        public n getDefaultInstanceForType() {
            return n.h();
        }

        /**
         * Copies from other only the values that differ from the default. Example: a builder with
         * age 30 merged with an other holding age 0 and gender "f" ends with age 30 and gender
         * "f". A merge therefore cannot reset a field to empty or zero.
         */
        public b i(n other) {
            // The default instance holds only default values, so merging it would change nothing.
            if (other == n.h()) {
                return this;
            }
            if (!other.j().isEmpty()) {
                this.a = other.a;
                onChanged();
            }
            if (!other.getGender().isEmpty()) {
                this.gender = other.gender;
                onChanged();
            }
            if (other.g() != 0) {
                n(other.g());
            }
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return com.appodeal.ads.t.b.l.ensureFieldAccessorsInitialized(n.class, b.class);
        }

        private b(GeneratedMessageV3.BuilderParent builderParent) {
            super(builderParent);
            maybeForceBuilderInitialization();
        }

        /**
         * Uses the typed merge when the argument is an n. Any other message is merged field by
         * field by the base class through descriptors.
         */
        public b l(Message message) {
            if (message instanceof n) {
                return i((n) message);
            }
            super.mergeFrom(message);
            return this;
        }

        public final b mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (b) super.mergeUnknownFields(unknownFieldSet);
        }

        @Override
        public AbstractMessage.Builder mergeFrom(
                CodedInputStream codedInputStream,
                ExtensionRegistryLite extensionRegistryLite) throws IOException {
            j(codedInputStream, extensionRegistryLite);
            return this;
        }

        /**
         * Setting 0 is accepted and makes age equal to the default, so the field is then left off
         * the wire.
         */
        public b n(int i) {
            this.age = i;
            onChanged();
            return this;
        }

        public b setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
            return (b) super.setField(fieldDescriptor, obj);
        }

        /**
         * Sets gender. A null is rejected at once with a NullPointerException instead of being
         * stored.
         */
        public b p(String str) {
            if (str == null) {
                throw new NullPointerException();
            }
            this.gender = str;
            onChanged();
            return this;
        }

        public b setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
            return (b) super.setRepeatedField(fieldDescriptor, i, obj);
        }

        public final b setUnknownFields(UnknownFieldSet unknownFieldSet) {
            return (b) super.setUnknownFields(unknownFieldSet);
        }

        /**
         * Setter for field 1, with the same null rule as the gender setter.
         */
        @Deprecated
        public b u(String str) {
            if (str == null) {
                throw new NullPointerException();
            }
            this.a = str;
            onChanged();
            return this;
        }

        private b() {
            maybeForceBuilderInitialization();
        }

        public GeneratedMessageV3.Builder clear() {
            d();
            return this;
        }

        public AbstractMessage.Builder mergeFrom(Message message) {
            l(message);
            return this;
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        /**
         * Parses one whole message from the stream and merges it into this builder. If parsing
         * fails, the finally block still merges the partly read message carried by the exception,
         * so fields read before the error stay set. The exception is then rethrown, unwrapped to
         * its underlying IOException when it has one.
         */
        public b j(
                CodedInputStream codedInputStream,
                ExtensionRegistryLite extensionRegistryLite) throws IOException {
            n parsed = null;
            try {
                parsed = n.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                parsed = (n) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsed != null) {
                    i(parsed);
                }
            }
            return this;
        }
    }

    @Override
    public Parser<n> getParserForType() {
        return PARSER;
    }

    /**
     * Each string field holds either a String or a ByteString. The getters below overwrite it with
     * the converted form, and volatile makes that write visible to other threads.
     */
    private volatile Object gender;
    private volatile Object a;
    /**
     * Holds -1 until isInitialized first runs and 1 after that; 0 would mean not initialized.
     */
    private byte memoizedIsInitialized;
    private static final n DEFAULT_INSTANCE = new n();
    private int age;
    /**
     * Parses by calling the stream constructor, which throws with the unfinished message attached
     * when the input is bad.
     */
    private static final Parser<n> PARSER = new AbstractParser<n>() {
        public n parsePartialFrom(
                CodedInputStream codedInputStream,
                ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {
            return new n(codedInputStream, extensionRegistryLite);
        }
    };

    public int g() {
        return this.age;
    }

    /**
     * On first use, decodes a stored ByteString as UTF-8 and stores the String back, so later
     * calls return it directly.
     */
    public String getGender() {
        Object obj = this.gender;
        if (obj instanceof String) {
            return (String) obj;
        }

        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        this.gender = stringUtf8;
        return stringUtf8;
    }

    /**
     * Converts the other way: encodes a stored String as UTF-8 once and caches the ByteString. The
     * size and write paths use this form for their emptiness checks.
     */
    public ByteString getGenderBytes() {
        Object obj = this.gender;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.gender = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    /**
     * Getter for field 1; works the same way as getGender.
     */
    @Deprecated
    public String j() {
        Object obj = this.a;
        if (obj instanceof String) {
            return (String) obj;
        }
        ByteString byteString = (ByteString) obj;
        String stringUtf8 = byteString.toStringUtf8();
        this.a = stringUtf8;
        return stringUtf8;
    }

    @Deprecated
    public ByteString k() {
        Object obj = this.a;
        if (obj instanceof String) {
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.a = copyFromUtf8;
            return copyFromUtf8;
        }
        return (ByteString) obj;
    }

    /**
     * Shared default instance with empty strings and age = 0.
     */
    public static n h() {
        return DEFAULT_INSTANCE;
    }

    public n getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static b l() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns a builder prefilled from other. The merge skips only default values, so the builder
     * builds a message equal to other.
     */
    public static b m(n other) {
        return DEFAULT_INSTANCE.toBuilder().i(other);
    }

    public static Parser<n> parser() {
        return PARSER;
    }

    /**
     * Compares the decoded strings, so a field held as a String on one side and as a ByteString
     * with the same text on the other still compares equal. Arguments that are not an n fall back
     * to the base class.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof n)) {
            return super.equals(obj);
        }
        n other = (n) obj;
        if (!j().equals(other.j())) {
            return false;
        }
        if (!getGender().equals(other.getGender())) {
            return false;
        }
        return g() == other.g() && this.unknownFields.equals(other.unknownFields);
    }

    /**
     * Memoized in memoizedSize, where -1 means not yet computed. Example: a = "ab", gender empty,
     * age = 5 gives 1 tag + 1 length + 2 bytes = 4 for field 1, and 1 + 1 = 2 for field 3, so 6
     * plus the unknown fields. A negative age costs 11 bytes.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int result = 0;
        if (!k().isEmpty()) {
            result += GeneratedMessageV3.computeStringSize(1, this.a);
        }
        if (!getGenderBytes().isEmpty()) {
            result += GeneratedMessageV3.computeStringSize(2, this.gender);
        }
        int i = this.age;
        if (i != 0) {
            result += CodedOutputStream.computeInt32Size(3, i);
        }
        result += this.unknownFields.getSerializedSize();
        this.memoizedSize = result;
        return result;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Cached in memoizedHashCode, where 0 means not yet computed, so a hash that happens to be 0
     * is recomputed on every call. For each field the running value is multiplied by 37 and the
     * field number added, then multiplied by 53 and the value's hash added. The unknown fields are
     * added last, after a multiplication by 29.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = ((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + j().hashCode()) * 37) + 2) *
                53) + getGender().hashCode();
        int hash = (((((hashCode * 37) + 3) * 53) + g()) * 29)
                + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    private n(GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    /**
     * Builds the default-valued instance. It serves as DEFAULT_INSTANCE, as the result of
     * newInstance and as the starting point for parsing.
     */
    private n() {
        this.memoizedIsInitialized = -1;
        this.a = "";
        this.gender = "";
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return com.appodeal.ads.t.b.l.ensureFieldAccessorsInitialized(n.class, b.class);
    }

    /**
     * No field is required, so the first call moves the flag from -1 to 1 and later calls return
     * at once.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b != 1) {
            if (b == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
        }
        return true;
    }

    public b newBuilderForType() {
        return l();
    }

    @Override
    protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
        return new n();
    }

    @Override
    protected b newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new b(parent);
    }

    /**
     * The default instance gets a plain new builder, because merging it would copy nothing.
     */
    public b toBuilder() {
        if (this != DEFAULT_INSTANCE) {
            return new b().i(this);
        }
        return new b();
    }

    /**
     * Writes the fields in number order with the same empty and zero checks as getSerializedSize,
     * so the bytes written match the computed size.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!k().isEmpty()) {
            GeneratedMessageV3.writeString(codedOutputStream, 1, this.a);
        }
        if (!getGenderBytes().isEmpty()) {
            GeneratedMessageV3.writeString(codedOutputStream, 2, this.gender);
        }
        int i = this.age;
        if (i != 0) {
            codedOutputStream.writeInt32(3, i);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    /**
     * Reads tag after tag into the fields. A field that occurs again overwrites the earlier value.
     */
    private n(
            CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        this();
        if (extensionRegistryLite == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder newBuilder = UnknownFieldSet.newBuilder();
        boolean done = false;
        try {
            while (!done) {
                // Each tag is the field number shifted left by 3 plus the wire type: 1<<3|2 = 10
                // and 2<<3|2 = 18 for the length-delimited strings, 3<<3|0 = 24 for the varint
                // age. A tag of 0 means the input has ended.
                int readTag = codedInputStream.readTag();
                if (readTag == 0) {
                    done = true;
                } else if (readTag == 10) {
                    this.a = codedInputStream.readStringRequireUtf8();
                } else if (readTag == 18) {
                    this.gender = codedInputStream.readStringRequireUtf8();
                } else if (readTag == 24) {
                    this.age = codedInputStream.readInt32();
                } else if (!parseUnknownField(codedInputStream, newBuilder, extensionRegistryLite, readTag)) {
                    // parseUnknownField keeps unrecognised fields in the unknown set and returns
                    // false on an end-group tag, which ends the loop.
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // On either kind of error the partly filled message is attached to the exception, and
            // that is the message the builder's j merges on failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even an unfinished message has its unknown
            // fields set.
            this.unknownFields = newBuilder.build();
            makeExtensionsImmutable();
        }
    }
}
