/*
 * Holds four protobuf message classes, Subscription, SubscriptionStatus, GoogleSubscriptionRequest
 * and GoogleSubscriptionReply, each with a nested enum and a builder. Every message keeps its
 * values in public fields plus a bitField presence mask. Its builder mirrors those fields with the
 * same bit positions, so buildPartial can copy values and bits straight across. Bytes enter
 * through each class's PARSER, which fills a fresh message tag by tag, or through a builder's
 * mergeFrom, which parses and then merges. The outer static initializer builds the descriptors and
 * accessor tables that hashCode, enum lookups and reflective access read.
 */
package app.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Serves as a holder: the message classes nest inside it. Its static fields at the end carry the
 * descriptors and accessor tables those classes look up when hashing, reflecting or resolving enum
 * descriptors. The static initializer sets each of them once.
 */
public final class SubscriptionProto {

  /**
   * Protobuf type {@code Subscription}
   */
  public  static final class Subscription extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
    /**
     * Builds a message from a builder. The superclass constructor takes the builder's unknown
     * fields, and buildPartial then writes each value and the presence bits straight into the
     * public fields of the new instance.
     */
    public Subscription(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Creates an empty message with no presence bits set: uuid_ is the empty String, actionType_
     * is 0 (GOOGLE_SUBSCRIPTION) and message_ is the empty ByteString. undefinedActionType_ and
     * timestamp_ keep the Java defaults false and 0. DEFAULT_INSTANCE and every parse start from
     * this state.
     */
    public Subscription() {
      uuid_ = "";
      actionType_ = 0;
      message_ = ByteString.EMPTY;
    }

    /**
     * Hook that the GeneratedMessageV3 base calls when it needs a new empty instance of this type.
     * The parameter carries no data and only makes the signature distinct.
     */
    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new Subscription();
    }


    /**
     * Presence mask for the five fields, one bit per field in declaration order: 0x01 uuid, 0x02
     * action type, 0x04 message, 0x08 undefined action type, 0x10 timestamp. A field counts as set
     * only when its bit is on, whatever its backing field holds. writeTo, equals and hashCode
     * therefore skip every field whose bit is clear.
     */
    public int bitField;
    /**
     * Protobuf enum {@code Subscription.ActionType}
     */
    public enum ActionType
        implements ProtocolMessageEnum {
      /**
       * <code>GOOGLE_SUBSCRIPTION = 0;</code>
       */
      GOOGLE_SUBSCRIPTION(0),
      /**
       * <code>APPLE_SUBSCRIPTION = 1;</code>
       */
      APPLE_SUBSCRIPTION(1),
      /**
       * <code>PACKAGE_CRUD = 2;</code>
       */
      PACKAGE_CRUD(2),
      ;

      static {
        values();
      }

      /**
       * Returns the wire number, which is what the parser and mergeFrom store in actionType_. The
       * message holds only this int, never the enum constant itself.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * @param value The numeric wire value of the corresponding enum entry.
       * @return The enum associated with the given numeric wire value.
       */
      public static ActionType forNumber(int value) {
        // Maps a wire number back to a constant and returns null for any number outside 0 to 2.
        // The parser relies on that null to route an unrecognised number into the unknown field
        // set instead of actionType_.
        switch (value) {
          case 0: return GOOGLE_SUBSCRIPTION;
          case 1: return APPLE_SUBSCRIPTION;
          case 2: return PACKAGE_CRUD;
          default: return null;
        }
      }

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        Subscription defaultInstance = Subscription.DEFAULT_INSTANCE;
        // Indexes the descriptor's value list by ordinal. This relies on the three constants being
        // declared in the same order as the descriptor lists them: GOOGLE_SUBSCRIPTION has ordinal
        // 0 and number 0, and PACKAGE_CRUD has ordinal 2 and number 2.
        return SubscriptionProto.subscriptionDescriptor.getEnumTypes().get(0)
            .getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        Subscription defaultInstance = Subscription.DEFAULT_INSTANCE;
        // Takes the first enum type nested in the Subscription descriptor, since ActionType is the
        // only enum Subscription declares here.
        return SubscriptionProto.subscriptionDescriptor.getEnumTypes().get(0);
      }

      /**
       * Wire number given to the constructor. mergeFrom reads it directly, and getNumber returns
       * it.
       */
      public final int value;

      ActionType(int value) {
        this.value = value;
      }
    }

    /**
     * Serves both as the wire field number in writeTo and as the mixing constant for this field in
     * hashCode.
     */
    public static final int UUID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or the raw ByteString the parser read, and getUuid converts between
     * them lazily. The field is volatile so a String cached by getUuid on one thread becomes
     * visible to other threads reading the same message.
     */
    public volatile Object uuid_;
    /**
     * required string uuid = 1;
     * @return Whether the uuid field is set.
     */
    public boolean hasUuid() {
      // True only when a parse saw field 1 or a builder with bit 0x01 set produced this message.
      // An empty uuid that was explicitly set still counts as present.
      return ((bitField & 0x00000001) != 0);
    }
    /**
     * required string uuid = 1;
     * @return The uuid.
     */
    public String getUuid() {
      // Reads the field once into a local, so a concurrent cache write cannot change its type
      // between the instanceof test and the cast.
      Object ref = uuid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        // toStringUtf8 replaces malformed sequences instead of failing, so a String is always
        // returned. The result is cached back only when the bytes are valid UTF-8; invalid bytes
        // stay as they are for writeTo but are decoded again on every call. Example: bytes 0x61
        // 0x62 decode to "ab", which replaces the ByteString.
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          uuid_ = s;
        }
        return s;
      }
    }

    public static final int ACTION_TYPE_FIELD_NUMBER = 2;
    /**
     * Wire number of the action type. After parsing it is 0, 1 or 2 whenever hasActionType is
     * true, because the parser sends unknown numbers to the unknown field set. Callers map it with
     * ActionType.forNumber.
     */
    public int actionType_;
    /**
     * required .Subscription.ActionType action_type = 2;
     * @return Whether the actionType field is set.
     */
    public boolean hasActionType() {
      return ((bitField & 0x00000002) != 0);
    }

    public static final int MESSAGE_FIELD_NUMBER = 3;
    /**
     * Opaque payload of field 3, kept as a ByteString and written back byte for byte. ByteString
     * is immutable, so a message and a builder can hold the same instance.
     */
    public ByteString message_;
    /**
     * required bytes message = 3;
     * @return Whether the message field is set.
     */
    public boolean hasMessage() {
      return ((bitField & 0x00000004) != 0);
    }

    public static final int UNDEFINED_ACTION_TYPE_FIELD_NUMBER = 4;
    /**
     * Defaults to false. buildPartial copies it only when bit 0x08 is set, so a builder value
     * whose bit is clear never reaches the message.
     */
    public boolean undefinedActionType_;
    /**
     * required bool undefined_action_type = 4 [default = false];
     * @return Whether the undefinedActionType field is set.
     */
    public boolean hasUndefinedActionType() {
      return ((bitField & 0x00000008) != 0);
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 5;
    /**
     * Optional int64 that isInitialized does not require. As with undefinedActionType_,
     * buildPartial copies it only when its bit 0x10 is set.
     */
    public long timestamp_;
    /**
     * optional int64 timestamp = 5;
     * @return Whether the timestamp field is set.
     */
    public boolean hasTimestamp() {
      return ((bitField & 0x00000010) != 0);
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means a required field was missing,
     * and 1 means all required fields were present. The message's own methods never change its
     * bits after construction, so the first answer is reused.
     */
    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Checks the four required fields in order: uuid, action type, message and undefined action
      // type. The first missing one stores 0 and returns. timestamp is optional and never makes
      // the message uninitialized.
      if (!hasUuid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasActionType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMessage()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUndefinedActionType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes only fields whose presence bit is on, in ascending field number, then the unknown
      // fields. Values the parser could not map, such as an action type of 7, therefore round-trip
      // unchanged. writeString accepts either the String or the ByteString form of uuid_.
      if (((bitField & 0x00000001) != 0)) {
        GeneratedMessageV3.writeString(output, 1, uuid_);
      }
      if (((bitField & 0x00000002) != 0)) {
        output.writeEnum(2, actionType_);
      }
      if (((bitField & 0x00000004) != 0)) {
        output.writeBytes(3, message_);
      }
      if (((bitField & 0x00000008) != 0)) {
        output.writeBool(4, undefinedActionType_);
      }
      if (((bitField & 0x00000010) != 0)) {
        output.writeInt64(5, timestamp_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize starts at -1, so the first call sums the encoded size of each present field
      // plus the unknown fields and caches the total. Each compute call includes the tag. For
      // example, a present uuid of "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) != 0)) {
        size += GeneratedMessageV3.computeStringSize(1, uuid_);
      }
      if (((bitField & 0x00000002) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(2, actionType_);
      }
      if (((bitField & 0x00000004) != 0)) {
        size += CodedOutputStream
          .computeBytesSize(3, message_);
      }
      if (((bitField & 0x00000008) != 0)) {
        size += CodedOutputStream
          .computeBoolSize(4, undefinedActionType_);
      }
      if (((bitField & 0x00000010) != 0)) {
        size += CodedOutputStream
          .computeInt64Size(5, timestamp_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Compares presence first and then the value, field by field. A field explicitly set to its
      // default therefore differs from the same field left unset, and the unknown fields must
      // match as well. An object of another type falls back to the superclass comparison.
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof Subscription)) {
        return super.equals(obj);
      }
      Subscription other = (Subscription) obj;

      if (hasUuid() != other.hasUuid()) return false;
      if (hasUuid()) {
        // Compares through getUuid, so a String on one side and equal UTF-8 bytes on the other
        // still match.
        if (!getUuid()
            .equals(other.getUuid())) return false;
      }
      if (hasActionType() != other.hasActionType()) return false;
      if (hasActionType()) {
        if (actionType_ != other.actionType_) return false;
      }
      if (hasMessage() != other.hasMessage()) return false;
      if (hasMessage()) {
        if (!message_
            .equals(other.message_)) return false;
      }
      if (hasUndefinedActionType() != other.hasUndefinedActionType()) return false;
      if (hasUndefinedActionType()) {
        if (undefinedActionType_
            != other.undefinedActionType_) return false;
      }
      if (hasTimestamp() != other.hasTimestamp()) return false;
      if (hasTimestamp()) {
        if (timestamp_
            != other.timestamp_) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // A memoizedHashCode of 0 means the hash has not been computed yet. A computed hash that
      // happens to be 0 is simply worked out again on the next call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Starts at 41 and mixes in the descriptor, so another message type with the same values
      // hashes differently. For each present field it multiplies by 37 and adds the field number,
      // then multiplies by 53 and adds the value's hash. Absent fields contribute nothing, so
      // messages that equals accepts hash alike.
      int hash = 41;
      hash = (19 * hash) + SubscriptionProto.subscriptionDescriptor.hashCode();
      if (hasUuid()) {
        hash = (37 * hash) + UUID_FIELD_NUMBER;
        hash = (53 * hash) + getUuid().hashCode();
      }
      if (hasActionType()) {
        hash = (37 * hash) + ACTION_TYPE_FIELD_NUMBER;
        // Adds the raw wire number: for PACKAGE_CRUD the running hash becomes 53 times itself plus
        // 2.
        hash = (53 * hash) + actionType_;
      }
      if (hasMessage()) {
        hash = (37 * hash) + MESSAGE_FIELD_NUMBER;
        hash = (53 * hash) + message_.hashCode();
      }
      if (hasUndefinedActionType()) {
        hash = (37 * hash) + UNDEFINED_ACTION_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            undefinedActionType_);
      }
      if (hasTimestamp()) {
        hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            timestamp_);
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // On first use, ensureFieldAccessorsInitialized binds the property names listed in the
      // static initializer to this class and its builder. Reflective access such as getField, or
      // setField on the builder, goes through this table.
      return SubscriptionProto.subscriptionAccessorTable
          .ensureFieldAccessorsInitialized(
              Subscription.class, SubscriptionBuilder.class);
    }

    @Override
    public SubscriptionBuilder toBuilder() {
      // The default instance has nothing to copy, so it gets a plain empty builder. Any other
      // message is merged field by field into a new builder, which then refers to the same String
      // and ByteString values.
      return this == DEFAULT_INSTANCE
          ? new SubscriptionBuilder() : new SubscriptionBuilder().mergeFrom(this);
    }

    @Override
    public Message.Builder newBuilderForType() {
      // Goes through the default instance, so the result is always an empty builder.
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Message.Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      // Builder variant used when this message is edited as a child of another builder. The parent
      // learns about edits through onChanged.
      return new SubscriptionBuilder(parent);
    }

    /**
     * Mutable counterpart of Subscription. Its bitField gives each field the same bit as the
     * message does, so buildPartial can transfer presence bit by bit. It keeps its own copies of
     * the five values in public fields declared near the end of the class.
     */
    public static final class SubscriptionBuilder extends
        GeneratedMessageV3.Builder<SubscriptionBuilder> implements
        MessageOrBuilder {

      @Override
      public GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return SubscriptionProto.subscriptionAccessorTable
            .ensureFieldAccessorsInitialized(
                Subscription.class, SubscriptionBuilder.class);
      }

      /**
       * Starts empty: bitField is 0 and the value fields take their declared initialisers.
       */
      public SubscriptionBuilder() {
        Subscription defaultInstance = Subscription.DEFAULT_INSTANCE;
      }

      /**
       * Builder nested under a parent builder. Passing the parent lets onChanged and onBuilt
       * report dirty and clean state upward.
       */
      public SubscriptionBuilder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        Subscription defaultInstance = Subscription.DEFAULT_INSTANCE;
      }

      @Override
      public SubscriptionBuilder clear() {
        // super.clear() drops the unknown fields first. Each value is then reset to the default
        // the message's no-argument constructor uses and its bit is cleared, so buildPartial
        // afterwards yields a message equal to DEFAULT_INSTANCE.
        super.clear();
        uuid_ = "";
        bitField = (bitField & ~0x00000001);
        actionType_ = 0;
        bitField = (bitField & ~0x00000002);
        message_ = ByteString.EMPTY;
        bitField = (bitField & ~0x00000004);
        undefinedActionType_ = false;
        bitField = (bitField & ~0x00000008);
        timestamp_ = 0L;
        bitField = (bitField & ~0x00000010);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return SubscriptionProto.subscriptionDescriptor;
      }

      @Override
      public Subscription getDefaultInstanceForType() {
        return Subscription.DEFAULT_INSTANCE;
      }

      @Override
      public Subscription build() {
        // buildPartial produces the message first, and isInitialized on the result decides. A
        // builder missing any of the four required fields throws an UninitializedMessageException
        // instead of returning; buildPartial is the way to get an incomplete message.
        Subscription result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Subscription buildPartial() {
        // Copies each value into a fresh message and gathers the presence bits in to_bitField. The
        // reference fields and actionType_ are copied whatever their bit. undefinedActionType_ and
        // timestamp_ are copied only when set. In either case an unset field stays invisible,
        // because its bit stays off in the result.
        Subscription result = new Subscription(this);
        int from_bitField = bitField;
        int to_bitField = 0;
        if (((from_bitField & 0x00000001) != 0)) {
          to_bitField |= 0x00000001;
        }
        result.uuid_ = uuid_;
        if (((from_bitField & 0x00000002) != 0)) {
          to_bitField |= 0x00000002;
        }
        result.actionType_ = actionType_;
        if (((from_bitField & 0x00000004) != 0)) {
          to_bitField |= 0x00000004;
        }
        result.message_ = message_;
        if (((from_bitField & 0x00000008) != 0)) {
          result.undefinedActionType_ = undefinedActionType_;
          to_bitField |= 0x00000008;
        }
        if (((from_bitField & 0x00000010) != 0)) {
          result.timestamp_ = timestamp_;
          to_bitField |= 0x00000010;
        }
        result.bitField = to_bitField;
        // Marks this builder clean, so later edits notify a parent builder again.
        onBuilt();
        return result;
      }

      @Override
      public SubscriptionBuilder clone() {
        // This and the overrides that follow only narrow the return type to SubscriptionBuilder,
        // so chained calls keep the concrete type. The work is done by the superclass.
        return super.clone();
      }
      @Override
      public SubscriptionBuilder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public SubscriptionBuilder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public SubscriptionBuilder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public SubscriptionBuilder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public SubscriptionBuilder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public SubscriptionBuilder mergeFrom(final Message other) {
        // Dispatches to the typed merge when given a Subscription. Any other message goes through
        // the superclass's descriptor-based merge, which rejects a message with a different
        // descriptor.
        if (other instanceof Subscription) {
          return mergeFrom((Subscription)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public SubscriptionBuilder mergeFrom(Subscription other) {
        // Merging the default instance changes nothing, because it has no presence bits and no
        // unknown fields. Otherwise each field present in other overwrites this builder's value
        // and sets its bit. Fields absent in other leave this builder untouched.
        if (other == Subscription.DEFAULT_INSTANCE) return this;
        if (other.hasUuid()) {
          bitField |= 0x00000001;
          uuid_ = other.uuid_;
          onChanged();
        }
        if (other.hasActionType()) {
          // Passes the number through forNumber, and an unknown number becomes GOOGLE_SUBSCRIPTION
          // (0). For example, 2 resolves to PACKAGE_CRUD and is stored as 2.
          ActionType value = ActionType.forNumber(other.actionType_);
          ActionType result = value == null ? ActionType.GOOGLE_SUBSCRIPTION : value;
          bitField |= 0x00000002;
          actionType_ = result.value;
          onChanged();
        }
        if (other.hasMessage()) {
          ByteString message = other.message_;
          // Throws NullPointerException before any state changes if other carries a null payload,
          // so the bit is never set over a null value.
          Objects.requireNonNull(message);
          bitField |= 0x00000004;
          message_ = message;
          onChanged();
        }
        if (other.hasUndefinedActionType()) {
          bitField |= 0x00000008;
          undefinedActionType_ = other.undefinedActionType_;
          onChanged();
        }
        if (other.hasTimestamp()) {
          bitField |= 0x00000010;
          timestamp_ = other.timestamp_;
          onChanged();
        }
        // Unknown fields are merged rather than replaced. onChanged runs once more here, so a
        // parent builder is notified even when only unknown fields arrived.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // Tests the same four required bits as the message but computes a fresh answer on each
        // call, since builder state keeps changing. The timestamp bit 0x10 is not required.
        if ((bitField & 0x00000001) == 0) {
          return false;
        }
        if ((bitField & 0x00000002) == 0) {
          return false;
        }
        if ((bitField & 0x00000004) == 0) {
          return false;
        }
        if ((bitField & 0x00000008) == 0) {
          return false;
        }
        return true;
      }

      @Override
      public SubscriptionBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Subscription parsedMessage = null;
        try {
          // Parses a whole message first and merges it only in the finally block, so this builder
          // changes only there. When parsing fails, the partly read message taken from the
          // exception is still merged before the exception leaves. The builder then holds every
          // field read up to the error.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Subscription) e.getUnfinishedMessage();
          // unwrapIOException returns the underlying IOException when the stream itself failed,
          // and the protocol exception otherwise. It is thrown only after the finally block has
          // merged the partial data.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Presence bits with the same layout as Subscription.bitField. These positions must keep
       * matching the message's for buildPartial and mergeFrom to carry the right fields.
       */
      public int bitField;

      /**
       * Holds either a String or a ByteString, taken by reference from a merged message.
       */
      public Object uuid_ = "";

      public int actionType_ = 0;

      public ByteString message_ = ByteString.EMPTY;

      /**
       * Has no initialiser, so it stays false until set, matching the message default.
       */
      public boolean undefinedActionType_ ;

      public long timestamp_ ;

      @Override
      public SubscriptionBuilder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final SubscriptionBuilder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * Shared empty message, created once when the class initialises. toBuilder and
     * newBuilderForType start from it, and mergeFrom compares against it by identity.
     */
    public static final Subscription DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Subscription();
    }

    @Deprecated
    public static final Parser<Subscription>
        PARSER = new AbstractParser<Subscription>() {
      @Override
      public Subscription parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Rejects a null registry up front with a NullPointerException.
        Subscription result = new Subscription();
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop. Each case label is the
            // full tag, the field number times eight plus the wire type. 10 is field 1,
            // length-delimited (1*8+2); 16 is field 2, varint; 26 is field 3, bytes; 32 is field 4
            // and 40 is field 5, both varint. A field sent with any other wire type falls to
            // default and is kept as an unknown field.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // Stores the uuid as raw bytes without UTF-8 validation; getUuid decodes it later.
                // A second occurrence of the same field overwrites the first.
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000001;
                result.uuid_ = bs;
                break;
              }
              case 16: {
                int rawValue = input.readEnum();
                // A number with no constant is kept in the unknown field set under field 2, and
                // the presence bit stays off. Example: raw value 7 leaves hasActionType false, so
                // isInitialized fails, while writeTo still emits 7 from the unknown fields.
                if (ActionType.forNumber(rawValue) == null) {
                  unknownFieldsBuilder.mergeVarintField(2, rawValue);
                } else {
                  result.bitField |= 0x00000002;
                  result.actionType_ = rawValue;
                }
                break;
              }
              case 26: {
                result.bitField |= 0x00000004;
                result.message_ = input.readBytes();
                break;
              }
              case 32: {
                result.bitField |= 0x00000008;
                result.undefinedActionType_ = input.readBool();
                break;
              }
              case 40: {
                result.bitField |= 0x00000010;
                result.timestamp_ = input.readInt64();
                break;
              }
              default: {
                // parseUnknownField files any other field under unknownFieldsBuilder. It returns
                // false only for an end-group tag, which also ends the loop.
                if (!result.parseUnknownField(
                    input, unknownFieldsBuilder, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Attaching the partly filled message lets a builder's mergeFrom recover the fields read
          // before the failure. A plain IOException from the stream is wrapped in the same way.
          throw e.setUnfinishedMessage(result);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(result);
        } finally {
          // Runs on success and on failure alike, so the returned or attached message always
          // carries the unknown fields collected so far.
          result.unknownFields = unknownFieldsBuilder.build();
          result.makeExtensionsImmutable();
        }
        return result;
      }
    };

    @Override
    public Parser<Subscription> getParserForType() {
      return PARSER;
    }

    @Override
    public Subscription getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Protobuf type {@code SubscriptionStatus}
   */
  public  static final class SubscriptionStatus extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
    /**
     * Follows the same construction path as Subscription: the builder's unknown fields come
     * through the superclass, and buildPartial then fills in the values and bits.
     */
    public SubscriptionStatus(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Creates an empty message: the six string fields start as the empty String and status_ as 0
     * (ACTIVE). The int and long fields keep their Java zero defaults, and no presence bit is set.
     */
    public SubscriptionStatus() {
      packageId_ = "";
      packageName_ = "";
      packageDescription_ = "";
      packageThumb_ = "";
      packageType_ = "";
      packageDetail_ = "";
      status_ = 0;
      purchaseToken_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new SubscriptionStatus();
    }


    /**
     * Presence bits follow declaration order, not field numbers: 0x001 package id (1), 0x002 name
     * (2), 0x004 description (9), 0x008 thumb (10), 0x010 type (11), 0x020 allowed devices (12),
     * 0x040 expire timestamp (3), 0x080 detail (4), 0x100 status (5), 0x200 purchase token (8),
     * 0x400 owner since (6), 0x800 renewal timestamp (7). Mixing up bit and field number is the
     * main hazard when editing this class.
     */
    public int bitField;
    /**
     * Protobuf enum {@code SubscriptionStatus.Status}
     */
    public enum Status
        implements ProtocolMessageEnum {
      /**
       * <code>ACTIVE = 0;</code>
       */
      ACTIVE(0),
      /**
       * <code>NOT_OWNED = 1;</code>
       */
      NOT_OWNED(1),
      /**
       * <code>IN_GRACE_PERIOD = 2;</code>
       */
      IN_GRACE_PERIOD(2),
      /**
       * <code>ON_HOLD = 3;</code>
       */
      ON_HOLD(3),
      /**
       * <code>CANCELED = 4;</code>
       */
      CANCELED(4),
      /**
       * <code>EXPIRED = 5;</code>
       */
      EXPIRED(5),
      /**
       * <code>PAUSED = 6;</code>
       */
      PAUSED(6),
      ;

      static {
        values();
      }

      public final int getNumber() {
        return value;
      }

      /**
       * @param value The numeric wire value of the corresponding enum entry.
       * @return The enum associated with the given numeric wire value.
       */
      public static Status forNumber(int value) {
        // Accepts 0 to 6; any other number, including a negative one, yields null. The parser
        // turns that null into an unknown field, and getStatus turns it into ACTIVE.
        switch (value) {
          case 0: return ACTIVE;
          case 1: return NOT_OWNED;
          case 2: return IN_GRACE_PERIOD;
          case 3: return ON_HOLD;
          case 4: return CANCELED;
          case 5: return EXPIRED;
          case 6: return PAUSED;
          default: return null;
        }
      }

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        SubscriptionStatus defaultInstance = SubscriptionStatus.DEFAULT_INSTANCE;
        // Uses the same ordinal lookup as ActionType. The seven constants are declared in
        // wire-number order 0 to 6, so ordinal and descriptor position agree.
        return SubscriptionProto.subscriptionStatusDescriptor.getEnumTypes().get(0)
            .getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        SubscriptionStatus defaultInstance = SubscriptionStatus.DEFAULT_INSTANCE;
        return SubscriptionProto.subscriptionStatusDescriptor.getEnumTypes().get(0);
      }

      public final int value;

      Status(int value) {
        this.value = value;
      }
    }

    public static final int PACKAGE_ID_FIELD_NUMBER = 1;
    /**
     * Holds a String or a ByteString and is converted lazily by getPackageId. Every string field
     * of this class has the same dual form.
     */
    public volatile Object packageId_;
    /**
     * required string package_id = 1;
     * @return Whether the packageId field is set.
     */
    public boolean hasPackageId() {
      return ((bitField & 0x00000001) != 0);
    }
    /**
     * required string package_id = 1;
     * @return The packageId.
     */
    public String getPackageId() {
      Object ref = packageId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        // As with uuid, only valid UTF-8 is cached back, so invalid bytes are decoded again on
        // each call.
        if (bs.isValidUtf8()) {
          packageId_ = s;
        }
        return s;
      }
    }

    public static final int PACKAGE_NAME_FIELD_NUMBER = 2;
    public volatile Object packageName_;
    /**
     * required string package_name = 2;
     * @return Whether the packageName field is set.
     */
    public boolean hasPackageName() {
      return ((bitField & 0x00000002) != 0);
    }
    /**
     * required string package_name = 2;
     * @return The packageName.
     */
    public String getPackageName() {
      Object ref = packageName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          packageName_ = s;
        }
        return s;
      }
    }

    public static final int PACKAGE_DESCRIPTION_FIELD_NUMBER = 9;
    public volatile Object packageDescription_;
    /**
     * required string package_description = 9;
     * @return Whether the packageDescription field is set.
     */
    public boolean hasPackageDescription() {
      return ((bitField & 0x00000004) != 0);
    }
    /**
     * required string package_description = 9;
     * @return The packageDescription.
     */
    public String getPackageDescription() {
      Object ref = packageDescription_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          packageDescription_ = s;
        }
        return s;
      }
    }

    public static final int PACKAGE_THUMB_FIELD_NUMBER = 10;
    public volatile Object packageThumb_;
    /**
     * required string package_thumb = 10;
     * @return Whether the packageThumb field is set.
     */
    public boolean hasPackageThumb() {
      return ((bitField & 0x00000008) != 0);
    }
    /**
     * required string package_thumb = 10;
     * @return The packageThumb.
     */
    public String getPackageThumb() {
      Object ref = packageThumb_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          packageThumb_ = s;
        }
        return s;
      }
    }

    public static final int PACKAGE_TYPE_FIELD_NUMBER = 11;
    public volatile Object packageType_;
    /**
     * required string package_type = 11;
     * @return Whether the packageType field is set.
     */
    public boolean hasPackageType() {
      return ((bitField & 0x00000010) != 0);
    }
    /**
     * required string package_type = 11;
     * @return The packageType.
     */
    public String getPackageType() {
      Object ref = packageType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          packageType_ = s;
        }
        return s;
      }
    }

    public static final int PACKAGE_NUMBER_OF_ALLOWED_DEVICES_FIELD_NUMBER = 12;
    /**
     * int32 count read with readInt32, so a negative value on the wire arrives as a negative int.
     * buildPartial copies it only when bit 0x020 is set.
     */
    public int packageNumberOfAllowedDevices_;
    /**
     * required int32 package_number_of_allowed_devices = 12;
     * @return Whether the packageNumberOfAllowedDevices field is set.
     */
    public boolean hasPackageNumberOfAllowedDevices() {
      return ((bitField & 0x00000020) != 0);
    }

    public static final int EXPIRE_TIMESTAMP_FIELD_NUMBER = 3;
    /**
     * Field 3, but presence bit 0x040 because of declaration order. isInitialized requires it.
     */
    public long expireTimestamp_;
    /**
     * required int64 expire_timestamp = 3;
     * @return Whether the expireTimestamp field is set.
     */
    public boolean hasExpireTimestamp() {
      return ((bitField & 0x00000040) != 0);
    }

    public static final int PACKAGE_DETAIL_FIELD_NUMBER = 4;
    public volatile Object packageDetail_;
    /**
     * required string package_detail = 4;
     * @return Whether the packageDetail field is set.
     */
    public boolean hasPackageDetail() {
      return ((bitField & 0x00000080) != 0);
    }
    /**
     * required string package_detail = 4;
     * @return The packageDetail.
     */
    public String getPackageDetail() {
      Object ref = packageDetail_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          packageDetail_ = s;
        }
        return s;
      }
    }

    public static final int STATUS_FIELD_NUMBER = 5;
    /**
     * Wire number of the status. The parser never stores a number outside 0 to 6 here, but writeTo
     * emits whatever int the field holds.
     */
    public int status_;
    /**
     * required .SubscriptionStatus.Status status = 5;
     * @return Whether the status field is set.
     */
    public boolean hasStatus() {
      return ((bitField & 0x00000100) != 0);
    }
    /**
     * required .SubscriptionStatus.Status status = 5;
     * @return The status.
     */
    public Status getStatus() {
      // Falls back to ACTIVE when status_ holds a number forNumber does not know. A value of 9
      // placed directly in the public field therefore reads as ACTIVE, while writeTo still sends
      // 9.
      Status result = Status.forNumber(status_);
      return result == null ? Status.ACTIVE : result;
    }

    public static final int PURCHASE_TOKEN_FIELD_NUMBER = 8;
    /**
     * Optional field: isInitialized never requires bit 0x200.
     */
    public volatile Object purchaseToken_;
    /**
     * optional string purchase_token = 8;
     * @return Whether the purchaseToken field is set.
     */
    public boolean hasPurchaseToken() {
      return ((bitField & 0x00000200) != 0);
    }
    /**
     * optional string purchase_token = 8;
     * @return The purchaseToken.
     */
    public String getPurchaseToken() {
      Object ref = purchaseToken_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          purchaseToken_ = s;
        }
        return s;
      }
    }

    public static final int OWNER_SINCE_FIELD_NUMBER = 6;
    /**
     * Optional int64 under bit 0x400. Like renewalTimestamp_, it reaches a built message only when
     * its bit is set.
     */
    public long ownerSince_;
    /**
     * optional int64 owner_since = 6;
     * @return Whether the ownerSince field is set.
     */
    public boolean hasOwnerSince() {
      return ((bitField & 0x00000400) != 0);
    }

    public static final int RENEWAL_TIMESTAMP_FIELD_NUMBER = 7;
    public long renewalTimestamp_;
    /**
     * optional int64 renewal_timestamp = 7;
     * @return Whether the renewalTimestamp field is set.
     */
    public boolean hasRenewalTimestamp() {
      return ((bitField & 0x00000800) != 0);
    }

    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Requires the nine required fields: package id, name, description, thumb, type, allowed
      // devices, expire timestamp, detail and status. Purchase token, owner since and renewal
      // timestamp may be absent.
      if (!hasPackageId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPackageName()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPackageDescription()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPackageThumb()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPackageType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPackageNumberOfAllowedDevices()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasExpireTimestamp()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPackageDetail()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasStatus()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Emits fields in ascending field number, 1 through 12. So these blocks follow field
      // numbers, while the bit each one tests follows declaration order: field 3 tests 0x040, and
      // field 9 tests 0x004.
      if (((bitField & 0x00000001) != 0)) {
        GeneratedMessageV3.writeString(output, 1, packageId_);
      }
      if (((bitField & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 2, packageName_);
      }
      if (((bitField & 0x00000040) != 0)) {
        output.writeInt64(3, expireTimestamp_);
      }
      if (((bitField & 0x00000080) != 0)) {
        GeneratedMessageV3.writeString(output, 4, packageDetail_);
      }
      if (((bitField & 0x00000100) != 0)) {
        output.writeEnum(5, status_);
      }
      if (((bitField & 0x00000400) != 0)) {
        output.writeInt64(6, ownerSince_);
      }
      if (((bitField & 0x00000800) != 0)) {
        output.writeInt64(7, renewalTimestamp_);
      }
      if (((bitField & 0x00000200) != 0)) {
        GeneratedMessageV3.writeString(output, 8, purchaseToken_);
      }
      if (((bitField & 0x00000004) != 0)) {
        GeneratedMessageV3.writeString(output, 9, packageDescription_);
      }
      if (((bitField & 0x00000008) != 0)) {
        GeneratedMessageV3.writeString(output, 10, packageThumb_);
      }
      if (((bitField & 0x00000010) != 0)) {
        GeneratedMessageV3.writeString(output, 11, packageType_);
      }
      if (((bitField & 0x00000020) != 0)) {
        output.writeInt32(12, packageNumberOfAllowedDevices_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Sums the field sizes in the same order as writeTo and caches the total in memoizedSize.
      // For example, a present expire timestamp of 1000 adds 1 tag byte plus 2 varint bytes. A
      // negative int64 always takes 10 varint bytes.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) != 0)) {
        size += GeneratedMessageV3.computeStringSize(1, packageId_);
      }
      if (((bitField & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, packageName_);
      }
      if (((bitField & 0x00000040) != 0)) {
        size += CodedOutputStream
          .computeInt64Size(3, expireTimestamp_);
      }
      if (((bitField & 0x00000080) != 0)) {
        size += GeneratedMessageV3.computeStringSize(4, packageDetail_);
      }
      if (((bitField & 0x00000100) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(5, status_);
      }
      if (((bitField & 0x00000400) != 0)) {
        size += CodedOutputStream
          .computeInt64Size(6, ownerSince_);
      }
      if (((bitField & 0x00000800) != 0)) {
        size += CodedOutputStream
          .computeInt64Size(7, renewalTimestamp_);
      }
      if (((bitField & 0x00000200) != 0)) {
        size += GeneratedMessageV3.computeStringSize(8, purchaseToken_);
      }
      if (((bitField & 0x00000004) != 0)) {
        size += GeneratedMessageV3.computeStringSize(9, packageDescription_);
      }
      if (((bitField & 0x00000008) != 0)) {
        size += GeneratedMessageV3.computeStringSize(10, packageThumb_);
      }
      if (((bitField & 0x00000010) != 0)) {
        size += GeneratedMessageV3.computeStringSize(11, packageType_);
      }
      if (((bitField & 0x00000020) != 0)) {
        size += CodedOutputStream
          .computeInt32Size(12, packageNumberOfAllowedDevices_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SubscriptionStatus)) {
        return super.equals(obj);
      }
      SubscriptionStatus other = (SubscriptionStatus) obj;

      // String fields compare through their getters, so String and ByteString forms of the same
      // text match. The status compares by wire number.
      if (hasPackageId() != other.hasPackageId()) return false;
      if (hasPackageId()) {
        if (!getPackageId()
            .equals(other.getPackageId())) return false;
      }
      if (hasPackageName() != other.hasPackageName()) return false;
      if (hasPackageName()) {
        if (!getPackageName()
            .equals(other.getPackageName())) return false;
      }
      if (hasPackageDescription() != other.hasPackageDescription()) return false;
      if (hasPackageDescription()) {
        if (!getPackageDescription()
            .equals(other.getPackageDescription())) return false;
      }
      if (hasPackageThumb() != other.hasPackageThumb()) return false;
      if (hasPackageThumb()) {
        if (!getPackageThumb()
            .equals(other.getPackageThumb())) return false;
      }
      if (hasPackageType() != other.hasPackageType()) return false;
      if (hasPackageType()) {
        if (!getPackageType()
            .equals(other.getPackageType())) return false;
      }
      if (hasPackageNumberOfAllowedDevices() != other.hasPackageNumberOfAllowedDevices()) return false;
      if (hasPackageNumberOfAllowedDevices()) {
        if (packageNumberOfAllowedDevices_
            != other.packageNumberOfAllowedDevices_) return false;
      }
      if (hasExpireTimestamp() != other.hasExpireTimestamp()) return false;
      if (hasExpireTimestamp()) {
        if (expireTimestamp_
            != other.expireTimestamp_) return false;
      }
      if (hasPackageDetail() != other.hasPackageDetail()) return false;
      if (hasPackageDetail()) {
        if (!getPackageDetail()
            .equals(other.getPackageDetail())) return false;
      }
      if (hasStatus() != other.hasStatus()) return false;
      if (hasStatus()) {
        if (status_ != other.status_) return false;
      }
      if (hasPurchaseToken() != other.hasPurchaseToken()) return false;
      if (hasPurchaseToken()) {
        if (!getPurchaseToken()
            .equals(other.getPurchaseToken())) return false;
      }
      if (hasOwnerSince() != other.hasOwnerSince()) return false;
      if (hasOwnerSince()) {
        if (ownerSince_
            != other.ownerSince_) return false;
      }
      if (hasRenewalTimestamp() != other.hasRenewalTimestamp()) return false;
      if (hasRenewalTimestamp()) {
        if (renewalTimestamp_
            != other.renewalTimestamp_) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Uses the same mixing scheme as Subscription, adding each field's number from the
      // FIELD_NUMBER constants rather than its bit. The description, field 9, therefore
      // contributes 9.
      hash = (19 * hash) + SubscriptionProto.subscriptionStatusDescriptor.hashCode();
      if (hasPackageId()) {
        hash = (37 * hash) + PACKAGE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getPackageId().hashCode();
      }
      if (hasPackageName()) {
        hash = (37 * hash) + PACKAGE_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getPackageName().hashCode();
      }
      if (hasPackageDescription()) {
        hash = (37 * hash) + PACKAGE_DESCRIPTION_FIELD_NUMBER;
        hash = (53 * hash) + getPackageDescription().hashCode();
      }
      if (hasPackageThumb()) {
        hash = (37 * hash) + PACKAGE_THUMB_FIELD_NUMBER;
        hash = (53 * hash) + getPackageThumb().hashCode();
      }
      if (hasPackageType()) {
        hash = (37 * hash) + PACKAGE_TYPE_FIELD_NUMBER;
        hash = (53 * hash) + getPackageType().hashCode();
      }
      if (hasPackageNumberOfAllowedDevices()) {
        hash = (37 * hash) + PACKAGE_NUMBER_OF_ALLOWED_DEVICES_FIELD_NUMBER;
        hash = (53 * hash) + packageNumberOfAllowedDevices_;
      }
      if (hasExpireTimestamp()) {
        hash = (37 * hash) + EXPIRE_TIMESTAMP_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            expireTimestamp_);
      }
      if (hasPackageDetail()) {
        hash = (37 * hash) + PACKAGE_DETAIL_FIELD_NUMBER;
        hash = (53 * hash) + getPackageDetail().hashCode();
      }
      if (hasStatus()) {
        hash = (37 * hash) + STATUS_FIELD_NUMBER;
        hash = (53 * hash) + status_;
      }
      if (hasPurchaseToken()) {
        hash = (37 * hash) + PURCHASE_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getPurchaseToken().hashCode();
      }
      if (hasOwnerSince()) {
        hash = (37 * hash) + OWNER_SINCE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            ownerSince_);
      }
      if (hasRenewalTimestamp()) {
        hash = (37 * hash) + RENEWAL_TIMESTAMP_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            renewalTimestamp_);
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SubscriptionProto.subscriptionStatusAccessorTable
          .ensureFieldAccessorsInitialized(
              SubscriptionStatus.class, SubscriptionStatusBuilder.class);
    }

    @Override
    public SubscriptionStatusBuilder toBuilder() {
      // Returns an empty builder for the default instance; any other message is merged field by
      // field into a new builder.
      return this == DEFAULT_INSTANCE
          ? new SubscriptionStatusBuilder() : new SubscriptionStatusBuilder().mergeFrom(this);
    }

    @Override
    public Message.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Message.Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      return new SubscriptionStatusBuilder(parent);
    }

    /**
     * Builder for SubscriptionStatus with the same twelve-bit layout. It is also the element
     * builder type of the RepeatedFieldBuilderV3 that GoogleSubscriptionReply's builder uses for
     * its repeated sub field.
     */
    public static final class SubscriptionStatusBuilder extends
        GeneratedMessageV3.Builder<SubscriptionStatusBuilder> implements
        MessageOrBuilder {

      @Override
      public GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return SubscriptionProto.subscriptionStatusAccessorTable
            .ensureFieldAccessorsInitialized(
                SubscriptionStatus.class, SubscriptionStatusBuilder.class);
      }

      public SubscriptionStatusBuilder() {
        SubscriptionStatus defaultInstance = SubscriptionStatus.DEFAULT_INSTANCE;
      }

      public SubscriptionStatusBuilder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        SubscriptionStatus defaultInstance = SubscriptionStatus.DEFAULT_INSTANCE;
      }

      @Override
      public SubscriptionStatusBuilder clear() {
        // Restores every field to the message's constructor defaults and clears all twelve bits.
        // Status returns to 0, which is ACTIVE.
        super.clear();
        packageId_ = "";
        bitField = (bitField & ~0x00000001);
        packageName_ = "";
        bitField = (bitField & ~0x00000002);
        packageDescription_ = "";
        bitField = (bitField & ~0x00000004);
        packageThumb_ = "";
        bitField = (bitField & ~0x00000008);
        packageType_ = "";
        bitField = (bitField & ~0x00000010);
        packageNumberOfAllowedDevices_ = 0;
        bitField = (bitField & ~0x00000020);
        expireTimestamp_ = 0L;
        bitField = (bitField & ~0x00000040);
        packageDetail_ = "";
        bitField = (bitField & ~0x00000080);
        status_ = 0;
        bitField = (bitField & ~0x00000100);
        purchaseToken_ = "";
        bitField = (bitField & ~0x00000200);
        ownerSince_ = 0L;
        bitField = (bitField & ~0x00000400);
        renewalTimestamp_ = 0L;
        bitField = (bitField & ~0x00000800);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return SubscriptionProto.subscriptionStatusDescriptor;
      }

      @Override
      public SubscriptionStatus getDefaultInstanceForType() {
        return SubscriptionStatus.DEFAULT_INSTANCE;
      }

      @Override
      public SubscriptionStatus build() {
        // Throws when any of the nine required bits is missing. For example, a builder holding
        // everything except status fails here, while buildPartial would succeed.
        SubscriptionStatus result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public SubscriptionStatus buildPartial() {
        // Reference fields and status_ transfer unconditionally. The int and long fields (allowed
        // devices, expire, owner since, renewal) transfer only when their bit is set, and
        // otherwise stay 0 in the result.
        SubscriptionStatus result = new SubscriptionStatus(this);
        int from_bitField = bitField;
        int to_bitField = 0;
        if (((from_bitField & 0x00000001) != 0)) {
          to_bitField |= 0x00000001;
        }
        result.packageId_ = packageId_;
        if (((from_bitField & 0x00000002) != 0)) {
          to_bitField |= 0x00000002;
        }
        result.packageName_ = packageName_;
        if (((from_bitField & 0x00000004) != 0)) {
          to_bitField |= 0x00000004;
        }
        result.packageDescription_ = packageDescription_;
        if (((from_bitField & 0x00000008) != 0)) {
          to_bitField |= 0x00000008;
        }
        result.packageThumb_ = packageThumb_;
        if (((from_bitField & 0x00000010) != 0)) {
          to_bitField |= 0x00000010;
        }
        result.packageType_ = packageType_;
        if (((from_bitField & 0x00000020) != 0)) {
          result.packageNumberOfAllowedDevices_ = packageNumberOfAllowedDevices_;
          to_bitField |= 0x00000020;
        }
        if (((from_bitField & 0x00000040) != 0)) {
          result.expireTimestamp_ = expireTimestamp_;
          to_bitField |= 0x00000040;
        }
        if (((from_bitField & 0x00000080) != 0)) {
          to_bitField |= 0x00000080;
        }
        result.packageDetail_ = packageDetail_;
        if (((from_bitField & 0x00000100) != 0)) {
          to_bitField |= 0x00000100;
        }
        result.status_ = status_;
        if (((from_bitField & 0x00000200) != 0)) {
          to_bitField |= 0x00000200;
        }
        result.purchaseToken_ = purchaseToken_;
        if (((from_bitField & 0x00000400) != 0)) {
          result.ownerSince_ = ownerSince_;
          to_bitField |= 0x00000400;
        }
        if (((from_bitField & 0x00000800) != 0)) {
          result.renewalTimestamp_ = renewalTimestamp_;
          to_bitField |= 0x00000800;
        }
        result.bitField = to_bitField;
        onBuilt();
        return result;
      }

      @Override
      public SubscriptionStatusBuilder clone() {
        return super.clone();
      }
      @Override
      public SubscriptionStatusBuilder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public SubscriptionStatusBuilder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public SubscriptionStatusBuilder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public SubscriptionStatusBuilder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public SubscriptionStatusBuilder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public SubscriptionStatusBuilder mergeFrom(final Message other) {
        if (other instanceof SubscriptionStatus) {
          return mergeFrom((SubscriptionStatus)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public SubscriptionStatusBuilder mergeFrom(SubscriptionStatus other) {
        // Overwrites each field present in other, in declaration order. Status passes through
        // getStatus, so a number outside 0 to 6 in other becomes ACTIVE (0) here.
        if (other == SubscriptionStatus.DEFAULT_INSTANCE) return this;
        if (other.hasPackageId()) {
          bitField |= 0x00000001;
          packageId_ = other.packageId_;
          onChanged();
        }
        if (other.hasPackageName()) {
          bitField |= 0x00000002;
          packageName_ = other.packageName_;
          onChanged();
        }
        if (other.hasPackageDescription()) {
          bitField |= 0x00000004;
          packageDescription_ = other.packageDescription_;
          onChanged();
        }
        if (other.hasPackageThumb()) {
          bitField |= 0x00000008;
          packageThumb_ = other.packageThumb_;
          onChanged();
        }
        if (other.hasPackageType()) {
          bitField |= 0x00000010;
          packageType_ = other.packageType_;
          onChanged();
        }
        if (other.hasPackageNumberOfAllowedDevices()) {
          bitField |= 0x00000020;
          packageNumberOfAllowedDevices_ = other.packageNumberOfAllowedDevices_;
          onChanged();
        }
        if (other.hasExpireTimestamp()) {
          bitField |= 0x00000040;
          expireTimestamp_ = other.expireTimestamp_;
          onChanged();
        }
        if (other.hasPackageDetail()) {
          bitField |= 0x00000080;
          packageDetail_ = other.packageDetail_;
          onChanged();
        }
        if (other.hasStatus()) {
          Status status = other.getStatus();
          bitField |= 0x00000100;
          status_ = status.value;
          onChanged();
        }
        if (other.hasPurchaseToken()) {
          bitField |= 0x00000200;
          purchaseToken_ = other.purchaseToken_;
          onChanged();
        }
        if (other.hasOwnerSince()) {
          bitField |= 0x00000400;
          ownerSince_ = other.ownerSince_;
          onChanged();
        }
        if (other.hasRenewalTimestamp()) {
          bitField |= 0x00000800;
          renewalTimestamp_ = other.renewalTimestamp_;
          onChanged();
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // Tests bits 0x001 through 0x100 in turn, which are the nine required fields. The optional
        // bits 0x200 to 0x800 are not checked.
        if ((bitField & 0x00000001) == 0) {
          return false;
        }
        if ((bitField & 0x00000002) == 0) {
          return false;
        }
        if ((bitField & 0x00000004) == 0) {
          return false;
        }
        if ((bitField & 0x00000008) == 0) {
          return false;
        }
        if ((bitField & 0x00000010) == 0) {
          return false;
        }
        if ((bitField & 0x00000020) == 0) {
          return false;
        }
        if ((bitField & 0x00000040) == 0) {
          return false;
        }
        if ((bitField & 0x00000080) == 0) {
          return false;
        }
        if ((bitField & 0x00000100) == 0) {
          return false;
        }
        return true;
      }

      @Override
      public SubscriptionStatusBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SubscriptionStatus parsedMessage = null;
        try {
          // Follows the same recover-then-rethrow pattern as the Subscription builder: partial
          // data is merged in the finally block before the exception leaves.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SubscriptionStatus) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Must mirror the bit layout of SubscriptionStatus.bitField, including the declaration-order
       * bits for fields 3 to 12.
       */
      public int bitField;

      public Object packageId_ = "";

      public Object packageName_ = "";

      public Object packageDescription_ = "";

      public Object packageThumb_ = "";

      public Object packageType_ = "";

      public int packageNumberOfAllowedDevices_ ;

      public long expireTimestamp_ ;

      public Object packageDetail_ = "";

      public int status_ = 0;

      public Object purchaseToken_ = "";

      public long ownerSince_ ;

      public long renewalTimestamp_ ;

      @Override
      public SubscriptionStatusBuilder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final SubscriptionStatusBuilder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    public static final SubscriptionStatus DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SubscriptionStatus();
    }

    @Deprecated
    public static final Parser<SubscriptionStatus>
        PARSER = new AbstractParser<SubscriptionStatus>() {
      @Override
      public SubscriptionStatus parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        SubscriptionStatus result = new SubscriptionStatus();
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
          boolean done = false;
          while (!done) {
            // Each tag is the field number times eight plus the wire type. 24 is field 3, varint;
            // 34 is field 4, bytes; 40 is field 5, varint; 48 and 56 are fields 6 and 7, varint.
            // 66, 74, 82 and 90 are fields 8 to 11, bytes, and 96 is field 12, varint. Each case
            // sets the bit for that field's declaration position, not its number.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000001;
                result.packageId_ = bs;
                break;
              }
              case 18: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000002;
                result.packageName_ = bs;
                break;
              }
              case 24: {
                result.bitField |= 0x00000040;
                result.expireTimestamp_ = input.readInt64();
                break;
              }
              case 34: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000080;
                result.packageDetail_ = bs;
                break;
              }
              case 40: {
                int rawValue = input.readEnum();
                // An unknown status number goes to the unknown set under field 5 with bit 0x100
                // off. Such a message parses but fails isInitialized, since status is required.
                if (Status.forNumber(rawValue) == null) {
                  unknownFieldsBuilder.mergeVarintField(5, rawValue);
                } else {
                  result.bitField |= 0x00000100;
                  result.status_ = rawValue;
                }
                break;
              }
              case 48: {
                result.bitField |= 0x00000400;
                result.ownerSince_ = input.readInt64();
                break;
              }
              case 56: {
                result.bitField |= 0x00000800;
                result.renewalTimestamp_ = input.readInt64();
                break;
              }
              case 66: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000200;
                result.purchaseToken_ = bs;
                break;
              }
              case 74: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000004;
                result.packageDescription_ = bs;
                break;
              }
              case 82: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000008;
                result.packageThumb_ = bs;
                break;
              }
              case 90: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000010;
                result.packageType_ = bs;
                break;
              }
              case 96: {
                result.bitField |= 0x00000020;
                result.packageNumberOfAllowedDevices_ = input.readInt32();
                break;
              }
              default: {
                if (!result.parseUnknownField(
                    input, unknownFieldsBuilder, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(result);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(result);
        } finally {
          // Runs even when parsing fails, so the unfinished message attached to the exception
          // carries the unknown fields read so far.
          result.unknownFields = unknownFieldsBuilder.build();
          result.makeExtensionsImmutable();
        }
        return result;
      }
    };

    @Override
    public Parser<SubscriptionStatus> getParserForType() {
      return PARSER;
    }

    @Override
    public SubscriptionStatus getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Protobuf type {@code GoogleSubscriptionRequest}
   */
  public  static final class GoogleSubscriptionRequest extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
    public GoogleSubscriptionRequest(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Creates an empty request: action_ is 0 (SUBSCRIPTION_STATUS), the five string fields are
     * empty, and no bit is set.
     */
    public GoogleSubscriptionRequest() {
      action_ = 0;
      uid_ = "";
      sessionKey_ = "";
      purchaseToken_ = "";
      subscriptionId_ = "";
      appPackageName_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new GoogleSubscriptionRequest();
    }


    /**
     * Bits follow declaration order, which here also matches the field numbers: 0x01 action (1),
     * 0x02 uid (2), 0x04 session key (3), 0x08 purchase token (4), 0x10 subscription id (5), 0x20
     * app package name (6).
     */
    public int bitField;
    /**
     * Protobuf enum {@code GoogleSubscriptionRequest.Action}
     */
    public enum Action
        implements ProtocolMessageEnum {
      /**
       * <code>SUBSCRIPTION_STATUS = 0;</code>
       */
      SUBSCRIPTION_STATUS(0),
      /**
       * <code>PURCHASE_SUCCESS = 1;</code>
       */
      PURCHASE_SUCCESS(1),
      /**
       * <code>CANCEL_SUBSCRIPTION = 2;</code>
       */
      CANCEL_SUBSCRIPTION(2),
      ;

      static {
        values();
      }

      public final int getNumber() {
        return value;
      }

      /**
       * @param value The numeric wire value of the corresponding enum entry.
       * @return The enum associated with the given numeric wire value.
       */
      public static Action forNumber(int value) {
        // Maps 0 to 2 to the three actions and returns null for any other number.
        switch (value) {
          case 0: return SUBSCRIPTION_STATUS;
          case 1: return PURCHASE_SUCCESS;
          case 2: return CANCEL_SUBSCRIPTION;
          default: return null;
        }
      }

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        GoogleSubscriptionRequest defaultInstance = GoogleSubscriptionRequest.DEFAULT_INSTANCE;
        // Ordinal lookup that depends on the constants being declared in wire-number order 0 to 2.
        return SubscriptionProto.googleSubscriptionRequestDescriptor.getEnumTypes().get(0)
            .getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        GoogleSubscriptionRequest defaultInstance = GoogleSubscriptionRequest.DEFAULT_INSTANCE;
        return SubscriptionProto.googleSubscriptionRequestDescriptor.getEnumTypes().get(0);
      }

      public final int value;

      Action(int value) {
        this.value = value;
      }
    }

    public static final int ACTION_FIELD_NUMBER = 1;
    /**
     * Raw wire number, mapped by callers with Action.forNumber. After parsing it is 0, 1 or 2
     * whenever hasAction is true.
     */
    public int action_;
    /**
     * required .GoogleSubscriptionRequest.Action action = 1;
     * @return Whether the action field is set.
     */
    public boolean hasAction() {
      return ((bitField & 0x00000001) != 0);
    }

    public static final int UID_FIELD_NUMBER = 2;
    /**
     * Required string in String or ByteString form, converted lazily by getUid.
     */
    public volatile Object uid_;
    /**
     * required string uid = 2;
     * @return Whether the uid field is set.
     */
    public boolean hasUid() {
      return ((bitField & 0x00000002) != 0);
    }
    /**
     * required string uid = 2;
     * @return The uid.
     */
    public String getUid() {
      Object ref = uid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          uid_ = s;
        }
        return s;
      }
    }

    public static final int SESSION_KEY_FIELD_NUMBER = 3;
    public volatile Object sessionKey_;
    /**
     * required string session_key = 3;
     * @return Whether the sessionKey field is set.
     */
    public boolean hasSessionKey() {
      return ((bitField & 0x00000004) != 0);
    }
    /**
     * required string session_key = 3;
     * @return The sessionKey.
     */
    public String getSessionKey() {
      Object ref = sessionKey_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sessionKey_ = s;
        }
        return s;
      }
    }

    public static final int PURCHASE_TOKEN_FIELD_NUMBER = 4;
    /**
     * Optional string; a request is valid without it, because isInitialized checks only action,
     * uid and session key.
     */
    public volatile Object purchaseToken_;
    /**
     * optional string purchase_token = 4;
     * @return Whether the purchaseToken field is set.
     */
    public boolean hasPurchaseToken() {
      return ((bitField & 0x00000008) != 0);
    }
    /**
     * optional string purchase_token = 4;
     * @return The purchaseToken.
     */
    public String getPurchaseToken() {
      Object ref = purchaseToken_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          purchaseToken_ = s;
        }
        return s;
      }
    }

    public static final int SUBSCRIPTION_ID_FIELD_NUMBER = 5;
    public volatile Object subscriptionId_;
    /**
     * optional string subscription_id = 5;
     * @return Whether the subscriptionId field is set.
     */
    public boolean hasSubscriptionId() {
      return ((bitField & 0x00000010) != 0);
    }
    /**
     * optional string subscription_id = 5;
     * @return The subscriptionId.
     */
    public String getSubscriptionId() {
      Object ref = subscriptionId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          subscriptionId_ = s;
        }
        return s;
      }
    }

    public static final int APP_PACKAGE_NAME_FIELD_NUMBER = 6;
    public volatile Object appPackageName_;
    /**
     * optional string app_package_name = 6;
     * @return Whether the appPackageName field is set.
     */
    public boolean hasAppPackageName() {
      return ((bitField & 0x00000020) != 0);
    }
    /**
     * optional string app_package_name = 6;
     * @return The appPackageName.
     */
    public String getAppPackageName() {
      Object ref = appPackageName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          appPackageName_ = s;
        }
        return s;
      }
    }

    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Only the first three fields are required. Purchase token, subscription id and app package
      // name can all be missing from a valid request.
      if (!hasAction()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSessionKey()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Field order and bit order coincide here, so field n is written under bit 1 << (n - 1);
      // field 4, for example, uses 0x08.
      if (((bitField & 0x00000001) != 0)) {
        output.writeEnum(1, action_);
      }
      if (((bitField & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 2, uid_);
      }
      if (((bitField & 0x00000004) != 0)) {
        GeneratedMessageV3.writeString(output, 3, sessionKey_);
      }
      if (((bitField & 0x00000008) != 0)) {
        GeneratedMessageV3.writeString(output, 4, purchaseToken_);
      }
      if (((bitField & 0x00000010) != 0)) {
        GeneratedMessageV3.writeString(output, 5, subscriptionId_);
      }
      if (((bitField & 0x00000020) != 0)) {
        GeneratedMessageV3.writeString(output, 6, appPackageName_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // Uses the same memoised sum. An action of CANCEL_SUBSCRIPTION adds 2 bytes: one for tag 8
      // and one for the varint 2.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(1, action_);
      }
      if (((bitField & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, uid_);
      }
      if (((bitField & 0x00000004) != 0)) {
        size += GeneratedMessageV3.computeStringSize(3, sessionKey_);
      }
      if (((bitField & 0x00000008) != 0)) {
        size += GeneratedMessageV3.computeStringSize(4, purchaseToken_);
      }
      if (((bitField & 0x00000010) != 0)) {
        size += GeneratedMessageV3.computeStringSize(5, subscriptionId_);
      }
      if (((bitField & 0x00000020) != 0)) {
        size += GeneratedMessageV3.computeStringSize(6, appPackageName_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof GoogleSubscriptionRequest)) {
        return super.equals(obj);
      }
      GoogleSubscriptionRequest other = (GoogleSubscriptionRequest) obj;

      // Compares the action as a raw int and the strings through their getters, then the unknown
      // fields.
      if (hasAction() != other.hasAction()) return false;
      if (hasAction()) {
        if (action_ != other.action_) return false;
      }
      if (hasUid() != other.hasUid()) return false;
      if (hasUid()) {
        if (!getUid()
            .equals(other.getUid())) return false;
      }
      if (hasSessionKey() != other.hasSessionKey()) return false;
      if (hasSessionKey()) {
        if (!getSessionKey()
            .equals(other.getSessionKey())) return false;
      }
      if (hasPurchaseToken() != other.hasPurchaseToken()) return false;
      if (hasPurchaseToken()) {
        if (!getPurchaseToken()
            .equals(other.getPurchaseToken())) return false;
      }
      if (hasSubscriptionId() != other.hasSubscriptionId()) return false;
      if (hasSubscriptionId()) {
        if (!getSubscriptionId()
            .equals(other.getSubscriptionId())) return false;
      }
      if (hasAppPackageName() != other.hasAppPackageName()) return false;
      if (hasAppPackageName()) {
        if (!getAppPackageName()
            .equals(other.getAppPackageName())) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + SubscriptionProto.googleSubscriptionRequestDescriptor.hashCode();
      if (hasAction()) {
        hash = (37 * hash) + ACTION_FIELD_NUMBER;
        hash = (53 * hash) + action_;
      }
      if (hasUid()) {
        hash = (37 * hash) + UID_FIELD_NUMBER;
        hash = (53 * hash) + getUid().hashCode();
      }
      if (hasSessionKey()) {
        hash = (37 * hash) + SESSION_KEY_FIELD_NUMBER;
        hash = (53 * hash) + getSessionKey().hashCode();
      }
      if (hasPurchaseToken()) {
        hash = (37 * hash) + PURCHASE_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getPurchaseToken().hashCode();
      }
      if (hasSubscriptionId()) {
        hash = (37 * hash) + SUBSCRIPTION_ID_FIELD_NUMBER;
        hash = (53 * hash) + getSubscriptionId().hashCode();
      }
      if (hasAppPackageName()) {
        hash = (37 * hash) + APP_PACKAGE_NAME_FIELD_NUMBER;
        hash = (53 * hash) + getAppPackageName().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SubscriptionProto.googleSubscriptionRequestAccessorTable
          .ensureFieldAccessorsInitialized(
              GoogleSubscriptionRequest.class, GoogleSubscriptionRequestBuilder.class);
    }

    @Override
    public GoogleSubscriptionRequestBuilder toBuilder() {
      // The default instance gets an empty builder; any other request is merged into a new one,
      // sharing its string references.
      return this == DEFAULT_INSTANCE
          ? new GoogleSubscriptionRequestBuilder()
          : new GoogleSubscriptionRequestBuilder().mergeFrom(this);
    }

    @Override
    public Message.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Message.Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      return new GoogleSubscriptionRequestBuilder(parent);
    }

    public static final class GoogleSubscriptionRequestBuilder extends
        GeneratedMessageV3.Builder<GoogleSubscriptionRequestBuilder> implements
        MessageOrBuilder {

      @Override
      public GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return SubscriptionProto.googleSubscriptionRequestAccessorTable
            .ensureFieldAccessorsInitialized(
                GoogleSubscriptionRequest.class, GoogleSubscriptionRequestBuilder.class);
      }

      public GoogleSubscriptionRequestBuilder() {
        GoogleSubscriptionRequest defaultInstance = GoogleSubscriptionRequest.DEFAULT_INSTANCE;
      }

      public GoogleSubscriptionRequestBuilder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        GoogleSubscriptionRequest defaultInstance = GoogleSubscriptionRequest.DEFAULT_INSTANCE;
      }

      @Override
      public GoogleSubscriptionRequestBuilder clear() {
        // Resets all six values to the constructor defaults and clears their bits, after the
        // superclass drops the unknown fields.
        super.clear();
        action_ = 0;
        bitField = (bitField & ~0x00000001);
        uid_ = "";
        bitField = (bitField & ~0x00000002);
        sessionKey_ = "";
        bitField = (bitField & ~0x00000004);
        purchaseToken_ = "";
        bitField = (bitField & ~0x00000008);
        subscriptionId_ = "";
        bitField = (bitField & ~0x00000010);
        appPackageName_ = "";
        bitField = (bitField & ~0x00000020);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return SubscriptionProto.googleSubscriptionRequestDescriptor;
      }

      @Override
      public GoogleSubscriptionRequest getDefaultInstanceForType() {
        return GoogleSubscriptionRequest.DEFAULT_INSTANCE;
      }

      @Override
      public GoogleSubscriptionRequest build() {
        // Fails when action, uid or session key is unset.
        GoogleSubscriptionRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public GoogleSubscriptionRequest buildPartial() {
        // Every value here is a reference or the enum int, so all six are copied unconditionally.
        // Only the bits decide which fields count as present.
        GoogleSubscriptionRequest result = new GoogleSubscriptionRequest(this);
        int from_bitField = bitField;
        int to_bitField = 0;
        if (((from_bitField & 0x00000001) != 0)) {
          to_bitField |= 0x00000001;
        }
        result.action_ = action_;
        if (((from_bitField & 0x00000002) != 0)) {
          to_bitField |= 0x00000002;
        }
        result.uid_ = uid_;
        if (((from_bitField & 0x00000004) != 0)) {
          to_bitField |= 0x00000004;
        }
        result.sessionKey_ = sessionKey_;
        if (((from_bitField & 0x00000008) != 0)) {
          to_bitField |= 0x00000008;
        }
        result.purchaseToken_ = purchaseToken_;
        if (((from_bitField & 0x00000010) != 0)) {
          to_bitField |= 0x00000010;
        }
        result.subscriptionId_ = subscriptionId_;
        if (((from_bitField & 0x00000020) != 0)) {
          to_bitField |= 0x00000020;
        }
        result.appPackageName_ = appPackageName_;
        result.bitField = to_bitField;
        onBuilt();
        return result;
      }

      @Override
      public GoogleSubscriptionRequestBuilder clone() {
        return super.clone();
      }
      @Override
      public GoogleSubscriptionRequestBuilder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public GoogleSubscriptionRequestBuilder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public GoogleSubscriptionRequestBuilder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public GoogleSubscriptionRequestBuilder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public GoogleSubscriptionRequestBuilder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public GoogleSubscriptionRequestBuilder mergeFrom(final Message other) {
        if (other instanceof GoogleSubscriptionRequest) {
          return mergeFrom((GoogleSubscriptionRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public GoogleSubscriptionRequestBuilder mergeFrom(GoogleSubscriptionRequest other) {
        // The action passes through forNumber, with SUBSCRIPTION_STATUS (0) as the fallback for an
        // unknown number. The string fields take other's reference as it is, whether String or
        // ByteString.
        if (other == GoogleSubscriptionRequest.DEFAULT_INSTANCE) return this;
        if (other.hasAction()) {
          Action value = Action.forNumber(other.action_);
          Action result = value == null ? Action.SUBSCRIPTION_STATUS : value;
          bitField |= 0x00000001;
          action_ = result.value;
          onChanged();
        }
        if (other.hasUid()) {
          bitField |= 0x00000002;
          uid_ = other.uid_;
          onChanged();
        }
        if (other.hasSessionKey()) {
          bitField |= 0x00000004;
          sessionKey_ = other.sessionKey_;
          onChanged();
        }
        if (other.hasPurchaseToken()) {
          bitField |= 0x00000008;
          purchaseToken_ = other.purchaseToken_;
          onChanged();
        }
        if (other.hasSubscriptionId()) {
          bitField |= 0x00000010;
          subscriptionId_ = other.subscriptionId_;
          onChanged();
        }
        if (other.hasAppPackageName()) {
          bitField |= 0x00000020;
          appPackageName_ = other.appPackageName_;
          onChanged();
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // Checks the three required bits fresh on each call; the optional bits 0x08 to 0x20 are
        // not tested.
        if ((bitField & 0x00000001) == 0) {
          return false;
        }
        if ((bitField & 0x00000002) == 0) {
          return false;
        }
        if ((bitField & 0x00000004) == 0) {
          return false;
        }
        return true;
      }

      @Override
      public GoogleSubscriptionRequestBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        GoogleSubscriptionRequest parsedMessage = null;
        try {
          // Parses first and merges in the finally block, so fields read before a failure still
          // land in this builder.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (GoogleSubscriptionRequest) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Same bit layout as the message: 0x01 through 0x20 for fields 1 through 6.
       */
      public int bitField;

      public int action_ = 0;

      public Object uid_ = "";

      public Object sessionKey_ = "";

      public Object purchaseToken_ = "";

      public Object subscriptionId_ = "";

      public Object appPackageName_ = "";

      @Override
      public GoogleSubscriptionRequestBuilder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final GoogleSubscriptionRequestBuilder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    public static final GoogleSubscriptionRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GoogleSubscriptionRequest();
    }

    @Deprecated
    public static final Parser<GoogleSubscriptionRequest>
        PARSER = new AbstractParser<GoogleSubscriptionRequest>() {
      @Override
      public GoogleSubscriptionRequest parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        GoogleSubscriptionRequest result = new GoogleSubscriptionRequest();
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        try {
          boolean done = false;
          while (!done) {
            // 8 is field 1 as a varint (1*8+0). 18, 26, 34, 42 and 50 are fields 2 to 6 with wire
            // type 2 (n*8+2).
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                int rawValue = input.readEnum();
                // An unknown action number is kept under unknown field 1 and bit 0x01 stays clear,
                // so the request parses but fails isInitialized.
                if (Action.forNumber(rawValue) == null) {
                  unknownFieldsBuilder.mergeVarintField(1, rawValue);
                } else {
                  result.bitField |= 0x00000001;
                  result.action_ = rawValue;
                }
                break;
              }
              case 18: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000002;
                result.uid_ = bs;
                break;
              }
              case 26: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000004;
                result.sessionKey_ = bs;
                break;
              }
              case 34: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000008;
                result.purchaseToken_ = bs;
                break;
              }
              case 42: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000010;
                result.subscriptionId_ = bs;
                break;
              }
              case 50: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000020;
                result.appPackageName_ = bs;
                break;
              }
              default: {
                if (!result.parseUnknownField(
                    input, unknownFieldsBuilder, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(result);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(result);
        } finally {
          result.unknownFields = unknownFieldsBuilder.build();
          result.makeExtensionsImmutable();
        }
        return result;
      }
    };

    @Override
    public Parser<GoogleSubscriptionRequest> getParserForType() {
      return PARSER;
    }

    @Override
    public GoogleSubscriptionRequest getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Protobuf type {@code GoogleSubscriptionReply}
   */
  public  static final class GoogleSubscriptionReply extends
      GeneratedMessageV3 implements
      MessageOrBuilder {
    public GoogleSubscriptionReply(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Creates an empty reply: error number 0 (SUCCESS), an empty message, and sub_ set to the
     * shared immutable empty list. The parser replaces that list only if at least one sub element
     * arrives.
     */
    public GoogleSubscriptionReply() {
      errorNo_ = 0;
      errorMsg_ = "";
      sub_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    public Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new GoogleSubscriptionReply();
    }


    /**
     * The message uses only bits 0x01 (error number) and 0x02 (error message). The repeated sub
     * field has no presence bit; it is present exactly when the list is non-empty.
     */
    public int bitField;
    /**
     * Protobuf enum {@code GoogleSubscriptionReply.ErrorNo}
     */
    public enum ErrorNo
        implements ProtocolMessageEnum {
      /**
       * <code>SUCCESS = 0;</code>
       */
      SUCCESS(0),
      /**
       * <code>FAIL = 1;</code>
       */
      FAIL(1),
      /**
       * <code>FAIL_AUTH = 2;</code>
       */
      FAIL_AUTH(2),
      ;

      static {
        values();
      }

      public final int getNumber() {
        return value;
      }

      /**
       * @param value The numeric wire value of the corresponding enum entry.
       * @return The enum associated with the given numeric wire value.
       */
      public static ErrorNo forNumber(int value) {
        // Maps 0 to 2 to SUCCESS, FAIL and FAIL_AUTH and returns null for anything else.
        switch (value) {
          case 0: return SUCCESS;
          case 1: return FAIL;
          case 2: return FAIL_AUTH;
          default: return null;
        }
      }

      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        GoogleSubscriptionReply defaultInstance = GoogleSubscriptionReply.DEFAULT_INSTANCE;
        // Ordinal lookup that relies on the constants being declared in wire-number order 0 to 2.
        return SubscriptionProto.googleSubscriptionReplyDescriptor.getEnumTypes().get(0)
            .getValues().get(ordinal());
      }
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        GoogleSubscriptionReply defaultInstance = GoogleSubscriptionReply.DEFAULT_INSTANCE;
        return SubscriptionProto.googleSubscriptionReplyDescriptor.getEnumTypes().get(0);
      }

      public final int value;

      ErrorNo(int value) {
        this.value = value;
      }
    }

    public static final int ERROR_NO_FIELD_NUMBER = 1;
    /**
     * Wire number of the result. The parser stores only 0 to 2 here and sends other numbers to the
     * unknown fields.
     */
    public int errorNo_;
    /**
     * required .GoogleSubscriptionReply.ErrorNo error_no = 1;
     * @return Whether the errorNo field is set.
     */
    public boolean hasErrorNo() {
      return ((bitField & 0x00000001) != 0);
    }
    /**
     * required .GoogleSubscriptionReply.ErrorNo error_no = 1;
     * @return The errorNo.
     */
    public ErrorNo getErrorNo() {
      // Falls back to SUCCESS when errorNo_ holds a number forNumber does not know. mergeFrom goes
      // through this method, so such a number becomes 0 in a builder.
      ErrorNo result = ErrorNo.forNumber(errorNo_);
      return result == null ? ErrorNo.SUCCESS : result;
    }

    public static final int ERROR_MSG_FIELD_NUMBER = 2;
    /**
     * Required string in String or ByteString form, converted lazily by getErrorMsg.
     */
    public volatile Object errorMsg_;
    /**
     * required string error_msg = 2;
     * @return Whether the errorMsg field is set.
     */
    public boolean hasErrorMsg() {
      return ((bitField & 0x00000002) != 0);
    }
    /**
     * required string error_msg = 2;
     * @return The errorMsg.
     */
    public String getErrorMsg() {
      Object ref = errorMsg_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;

        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          errorMsg_ = s;
        }
        return s;
      }
    }

    public static final int SUB_FIELD_NUMBER = 3;
    /**
     * Read-only in a built message. The parser wraps it with Collections.unmodifiableList, and the
     * constructor uses Collections.emptyList(). buildPartial either wraps the builder's own list
     * or passes on one taken from another message or from the field builder.
     */
    public List<SubscriptionStatus> sub_;
    /**
     * repeated .SubscriptionStatus sub = 3;
     */
    public int getSubCount() {
      return sub_.size();
    }
    /**
     * repeated .SubscriptionStatus sub = 3;
     */
    public SubscriptionStatus getSub(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to getSubCount() - 1.
      return sub_.get(index);
    }

    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Besides error number and message, every sub element must itself be initialized. A single
      // SubscriptionStatus missing its status makes the whole reply uninitialized; an empty sub
      // list is fine.
      if (!hasErrorNo()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasErrorMsg()) {
        memoizedIsInitialized = 0;
        return false;
      }
      for (int i = 0; i < getSubCount(); i++) {
        if (!getSub(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField & 0x00000001) != 0)) {
        output.writeEnum(1, errorNo_);
      }
      if (((bitField & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 2, errorMsg_);
      }
      // Writes each element as its own field 3 entry with tag 26, a length prefix and then the
      // element's bytes, in list order.
      for (int i = 0; i < sub_.size(); i++) {
        output.writeMessage(3, sub_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(1, errorNo_);
      }
      if (((bitField & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, errorMsg_);
      }
      // computeMessageSize covers the tag, the length prefix and the element's own
      // getSerializedSize, which each element memoises separately. Example: a 50-byte element adds
      // 1 + 1 + 50 = 52.
      for (int i = 0; i < sub_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(3, sub_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof GoogleSubscriptionReply)) {
        return super.equals(obj);
      }
      GoogleSubscriptionReply other = (GoogleSubscriptionReply) obj;

      if (hasErrorNo() != other.hasErrorNo()) return false;
      if (hasErrorNo()) {
        if (errorNo_ != other.errorNo_) return false;
      }
      if (hasErrorMsg() != other.hasErrorMsg()) return false;
      if (hasErrorMsg()) {
        if (!getErrorMsg()
            .equals(other.getErrorMsg())) return false;
      }
      // Lists compare element by element in order, so the same statuses in a different order make
      // two replies unequal.
      if (!sub_
          .equals(other.sub_)) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + SubscriptionProto.googleSubscriptionReplyDescriptor.hashCode();
      if (hasErrorNo()) {
        hash = (37 * hash) + ERROR_NO_FIELD_NUMBER;
        hash = (53 * hash) + errorNo_;
      }
      if (hasErrorMsg()) {
        hash = (37 * hash) + ERROR_MSG_FIELD_NUMBER;
        hash = (53 * hash) + getErrorMsg().hashCode();
      }
      // The list joins the hash only when non-empty, so two replies with empty lists hash alike,
      // as equals requires.
      if (getSubCount() > 0) {
        hash = (37 * hash) + SUB_FIELD_NUMBER;
        hash = (53 * hash) + sub_.hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SubscriptionProto.googleSubscriptionReplyAccessorTable
          .ensureFieldAccessorsInitialized(
              GoogleSubscriptionReply.class, GoogleSubscriptionReplyBuilder.class);
    }

    @Override
    public GoogleSubscriptionReplyBuilder toBuilder() {
      // The default instance yields an empty builder; any other reply is merged into a new one,
      // which shares this reply's sub list until it needs to add to it.
      return this == DEFAULT_INSTANCE
          ? new GoogleSubscriptionReplyBuilder()
          : new GoogleSubscriptionReplyBuilder().mergeFrom(this);
    }

    @Override
    public Message.Builder newBuilderForType() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public Message.Builder newBuilderForType(
        GeneratedMessageV3.BuilderParent parent) {
      return new GoogleSubscriptionReplyBuilder(parent);
    }

    /**
     * Keeps the repeated field in one of two forms. It is the plain list sub_ while subBuilder_ is
     * null, and a RepeatedFieldBuilderV3 once getSubFieldBuilder has run, after which sub_ is
     * null; every method checks subBuilder_ first. Builder bit 0x04 means sub_ is a private
     * ArrayList this builder may change. With the bit clear, sub_ may be shared and must be copied
     * before adding.
     */
    public static final class GoogleSubscriptionReplyBuilder extends
        GeneratedMessageV3.Builder<GoogleSubscriptionReplyBuilder> implements
        MessageOrBuilder {

      @Override
      public GeneratedMessageV3.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return SubscriptionProto.googleSubscriptionReplyAccessorTable
            .ensureFieldAccessorsInitialized(
                GoogleSubscriptionReply.class, GoogleSubscriptionReplyBuilder.class);
      }

      /**
       * Switches to the field-builder form at once only when
       * GeneratedMessageV3.alwaysUseFieldBuilders is set. Otherwise the list form stays in use
       * until getSubFieldBuilder is called.
       */
      public GoogleSubscriptionReplyBuilder() {
        GoogleSubscriptionReply defaultInstance = GoogleSubscriptionReply.DEFAULT_INSTANCE;
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
          getSubFieldBuilder();
        }
      }

      public GoogleSubscriptionReplyBuilder(
          GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        GoogleSubscriptionReply defaultInstance = GoogleSubscriptionReply.DEFAULT_INSTANCE;
        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
          getSubFieldBuilder();
        }
      }

      @Override
      public GoogleSubscriptionReplyBuilder clear() {
        // In list form, the shared empty list replaces sub_ and the ownership bit is dropped. In
        // field-builder form, the field builder is emptied instead and the form stays unchanged.
        super.clear();
        errorNo_ = 0;
        bitField = (bitField & ~0x00000001);
        errorMsg_ = "";
        bitField = (bitField & ~0x00000002);
        if (subBuilder_ == null) {
          sub_ = Collections.emptyList();
          bitField = (bitField & ~0x00000004);
        } else {
          subBuilder_.clear();
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return SubscriptionProto.googleSubscriptionReplyDescriptor;
      }

      @Override
      public GoogleSubscriptionReply getDefaultInstanceForType() {
        return GoogleSubscriptionReply.DEFAULT_INSTANCE;
      }

      @Override
      public GoogleSubscriptionReply build() {
        // Fails if the error number or message is missing, or if any sub element fails its own
        // required-field check.
        GoogleSubscriptionReply result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public GoogleSubscriptionReply buildPartial() {
        // Transfers the scalar bits 0x01 and 0x02. Bit 0x04 is not transferred, since the message
        // has no presence bit for sub.
        GoogleSubscriptionReply result = new GoogleSubscriptionReply(this);
        int from_bitField = bitField;
        int to_bitField = 0;
        if (((from_bitField & 0x00000001) != 0)) {
          to_bitField |= 0x00000001;
        }
        result.errorNo_ = errorNo_;
        if (((from_bitField & 0x00000002) != 0)) {
          to_bitField |= 0x00000002;
        }
        result.errorMsg_ = errorMsg_;
        if (subBuilder_ == null) {
          // When this builder owns a mutable list, it freezes it with Collections.unmodifiableList
          // and gives up ownership. The built message and this builder then share the frozen list,
          // and any later merge copies it before adding. Without ownership the list is already
          // shared and is passed on as it is.
          if (((bitField & 0x00000004) != 0)) {
            sub_ = Collections.unmodifiableList(sub_);
            bitField = (bitField & ~0x00000004);
          }
          result.sub_ = sub_;
        } else {
          // The field builder produces its own immutable list of built elements.
          result.sub_ = subBuilder_.build();
        }
        result.bitField = to_bitField;
        onBuilt();
        return result;
      }

      @Override
      public GoogleSubscriptionReplyBuilder clone() {
        return super.clone();
      }
      @Override
      public GoogleSubscriptionReplyBuilder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public GoogleSubscriptionReplyBuilder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public GoogleSubscriptionReplyBuilder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public GoogleSubscriptionReplyBuilder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public GoogleSubscriptionReplyBuilder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public GoogleSubscriptionReplyBuilder mergeFrom(final Message other) {
        if (other instanceof GoogleSubscriptionReply) {
          return mergeFrom((GoogleSubscriptionReply)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public GoogleSubscriptionReplyBuilder mergeFrom(GoogleSubscriptionReply other) {
        if (other == GoogleSubscriptionReply.DEFAULT_INSTANCE) return this;
        if (other.hasErrorNo()) {
          // Goes through getErrorNo, so a number outside 0 to 2 in other becomes SUCCESS (0).
          ErrorNo errorNo = other.getErrorNo();
          bitField |= 0x00000001;
          errorNo_ = errorNo.value;
          onChanged();
        }
        if (other.hasErrorMsg()) {
          bitField |= 0x00000002;
          errorMsg_ = other.errorMsg_;
          onChanged();
        }
        if (subBuilder_ == null) {
          if (!other.sub_.isEmpty()) {
            // If this builder's list is empty, it adopts other's list and drops ownership, so no
            // copy is made. Otherwise it copies into a new ArrayList the first time it needs to
            // change the list, then appends. Example: own list [a] without the bit and other
            // holding [b, c]: a new ArrayList [a] is made, the bit is set, and the result is [a,
            // b, c].
            if (sub_.isEmpty()) {
              sub_ = other.sub_;
              bitField = (bitField & ~0x00000004);
            } else {
              if ((bitField & 0x00000004) == 0) {
                sub_ = new ArrayList<SubscriptionStatus>(sub_);
                bitField |= 0x00000004;
              }
              sub_.addAll(other.sub_);
            }
            onChanged();
          }
        } else {
          if (!other.sub_.isEmpty()) {
            // An empty field builder is disposed of and replaced by other's list in list form. The
            // field-builder form returns only when alwaysUseFieldBuilders is set. A non-empty
            // field builder appends other's elements instead.
            if (subBuilder_.isEmpty()) {
              subBuilder_.dispose();
              subBuilder_ = null;
              sub_ = other.sub_;
              bitField = (bitField & ~0x00000004);
              subBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders
                   ? getSubFieldBuilder() : null;
            } else {
              subBuilder_.addAllMessages(other.sub_);
            }
          }
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        if ((bitField & 0x00000001) == 0) {
          return false;
        }
        if ((bitField & 0x00000002) == 0) {
          return false;
        }
        // Reads elements from whichever form is live. Any element with a missing required field
        // makes the builder uninitialized.
        for (int i = 0; i < (subBuilder_ == null ? sub_.size() : subBuilder_.getCount()); i++) {
          SubscriptionStatus sub = subBuilder_ == null ? sub_.get(i) : subBuilder_.getMessage(i);
          if (!sub.isInitialized()) {
            return false;
          }
        }
        return true;
      }

      @Override
      public GoogleSubscriptionReplyBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        GoogleSubscriptionReply parsedMessage = null;
        try {
          // Parses first and merges in the finally block. A failed parse still contributes the
          // error number, message and any sub elements read before the error.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (GoogleSubscriptionReply) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Bits 0x01 and 0x02 mark error number and message. Bit 0x04 means the builder owns sub_ as
       * a mutable ArrayList.
       */
      public int bitField;

      public int errorNo_ = 0;

      public Object errorMsg_ = "";

      /**
       * Starts as the shared empty list and is not owned, so the first append must copy it.
       */
      public List<SubscriptionStatus> sub_ =
        Collections.emptyList();

      /**
       * Null until getSubFieldBuilder runs, and also while a merge swaps the list form back in.
       */
      public RepeatedFieldBuilderV3<
          SubscriptionStatus, SubscriptionStatus.SubscriptionStatusBuilder, MessageOrBuilder> subBuilder_;

      public final RepeatedFieldBuilderV3<
          SubscriptionStatus, SubscriptionStatus.SubscriptionStatusBuilder, MessageOrBuilder>
          getSubFieldBuilder() {
        // On the first call, hands the current list to a new RepeatedFieldBuilderV3, telling it
        // whether the list is owned and mutable (bit 0x04), which parent to notify and whether
        // this builder is clean. sub_ is then set to null, so only the field builder holds the
        // elements. Later calls return the same instance.
        if (subBuilder_ == null) {
          subBuilder_ = new RepeatedFieldBuilderV3<
              SubscriptionStatus, SubscriptionStatus.SubscriptionStatusBuilder, MessageOrBuilder>(
                  sub_,
                  ((bitField & 0x00000004) != 0),
                  getParentForChildren(),
                  isClean());
          sub_ = null;
        }
        return subBuilder_;
      }
      @Override
      public GoogleSubscriptionReplyBuilder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final GoogleSubscriptionReplyBuilder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    public static final GoogleSubscriptionReply DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GoogleSubscriptionReply();
    }

    @Deprecated
    public static final Parser<GoogleSubscriptionReply>
        PARSER = new AbstractParser<GoogleSubscriptionReply>() {
      @Override
      public GoogleSubscriptionReply parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        GoogleSubscriptionReply result = new GoogleSubscriptionReply();
        Objects.requireNonNull(extensionRegistry);
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        // Records, for this parse only, whether result.sub_ has been swapped for a fresh
        // ArrayList. The message's own bitField has no bit for sub.
        int mutableBitField = 0;
        try {
          boolean done = false;
          while (!done) {
            // 8 is field 1 as a varint, 18 is field 2 as bytes, and 26 is field 3 as bytes. Each
            // 26 tag carries one embedded SubscriptionStatus.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                int rawValue = input.readEnum();
                if (ErrorNo.forNumber(rawValue) == null) {
                  unknownFieldsBuilder.mergeVarintField(1, rawValue);
                } else {
                  result.bitField |= 0x00000001;
                  result.errorNo_ = rawValue;
                }
                break;
              }
              case 18: {
                ByteString bs = input.readBytes();
                result.bitField |= 0x00000002;
                result.errorMsg_ = bs;
                break;
              }
              case 26: {
                // The first sub entry swaps the shared empty list for a new ArrayList; later
                // entries append, keeping wire order.
                if ((mutableBitField & 0x00000004) == 0) {
                  result.sub_ = new ArrayList<SubscriptionStatus>();
                  mutableBitField |= 0x00000004;
                }
                // readMessage parses the element with SubscriptionStatus.PARSER inside the
                // element's length limit. The element's required fields are not checked here.
                result.sub_.add(
                    input.readMessage(SubscriptionStatus.PARSER, extensionRegistry));
                break;
              }
              default: {
                if (!result.parseUnknownField(
                    input, unknownFieldsBuilder, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(result);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(result);
        } finally {
          // Freezes the list only if this parse created it, and does so on failure too, so an
          // unfinished message never exposes a mutable list.
          if ((mutableBitField & 0x00000004) != 0) {
            result.sub_ = Collections.unmodifiableList(result.sub_);
          }
          result.unknownFields = unknownFieldsBuilder.build();
          result.makeExtensionsImmutable();
        }
        return result;
      }
    };

    @Override
    public Parser<GoogleSubscriptionReply> getParserForType() {
      return PARSER;
    }

    @Override
    public GoogleSubscriptionReply getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Descriptor of the Subscription message, taken from position 0 of the file's message types.
   * hashCode, the builder's getDescriptorForType and ActionType's descriptor lookups all read it.
   */
  public static final Descriptors.Descriptor
    subscriptionDescriptor;
  /**
   * Reflection table for Subscription, binding the names given in the static initializer to
   * Subscription and SubscriptionBuilder on first use.
   */
  public static final
    GeneratedMessageV3.FieldAccessorTable
      subscriptionAccessorTable;
  public static final Descriptors.Descriptor
    packageCrudRequestDescriptor;
  public static final Descriptors.Descriptor
    packageCrudReplyDescriptor;
  public static final Descriptors.Descriptor
    subscriptionStatusDescriptor;
  public static final
    GeneratedMessageV3.FieldAccessorTable
      subscriptionStatusAccessorTable;
  public static final Descriptors.Descriptor
    googleSubscriptionRequestDescriptor;
  public static final
    GeneratedMessageV3.FieldAccessorTable
      googleSubscriptionRequestAccessorTable;
  public static final Descriptors.Descriptor
    googleSubscriptionReplyDescriptor;
  public static final
    GeneratedMessageV3.FieldAccessorTable
      googleSubscriptionReplyAccessorTable;

  /**
   * Assigned once in the static initializer below; every message descriptor in this class is taken
   * from it.
   */
  public static  Descriptors.FileDescriptor
      fileDescriptor;
  static {
    // Serialized descriptor of the whole file, split into string chunks that
    // internalBuildGeneratedFileFrom joins and parses. The message positions, field order and
    // accessor names below all depend on its contents.
    String[] descriptorData = {
      "\n\022subscription.proto\032\014common.proto\"\346\001\n\014S" +
      "ubscription\022\014\n\004uuid\030\001 \002(\t\022-\n\013action_typ" +
      "e\030\002 \002(\0162\030.Subscription.ActionType\022\017\n\007mess" +
      "age\030\003 \002(\014\022$\n\025undefined_action_type\030\004 \002(\010" +
      ":\005false\022\021\n\ttimestamp\030\005 \001(\003\"O\n\nActionType" +
      "\022\027\n\023GOOGLE_SUBSCRIPTION\020\000\022\026\n\022APPLE_SUBSC" +
      "RIPTION\020\001\022\020\n\014PACKAGE_CRUD\020\002\"\316\001\n\022PackageC" +
      "RUDRequest\022*\n\006action\030\001 \002(\0162\032.PackageCRUDR" +
      "equest.Action\022\013\n\003uid\030\002 \002(\t\022\023\n\013session_ke" +
      "y\030\003 \002(\t\022\022\n\npackage_id\030\004 \002(\t\022\014\n\004name\030\005 \001(\t" +
      "\022\023\n\013description\030\006 \001(\t\022\r\n\005thumb\030\007 \001(\t\022\016\n\006" +
      "hidden\030\010 \001(\010\"\024\n\006Action\022\n\n\006UPDATE\020\001\"\203\001\n\020P" +
      "ackageCRUDReply\022+\n\010error_no\030\001 \002(\0162\031.Packa" +
      "geCRUDReply.ErrorNo\022\021\n\terror_msg\030\002 \002(\t\"/" +
      "\n\007ErrorNo\022\013\n\007SUCCESS\020\000\022\010\n\004FAIL\020\001\022\r\n\tFAIL" +
      "_AUTH\020\002\"\307\003\n\022SubscriptionStatus\022\022\n\npacka" +
      "ge_id\030\001 \002(\t\022\024\n\014package_name\030\002 \002(\t\022\033\n\023pack" +
      "age_description\030\t \002(\t\022\025\n\rpackage_thumb\030\n" +
      " \002(\t\022\024\n\014package_type\030\013 \002(\t\022)\n!package_nu" +
      "mber_of_allowed_devices\030\014 \002(\005\022\030\n\020expire_t" +
      "imestamp\030\003 \002(\003\022\026\n\016package_detail\030\004 \002(\t\022*\n" +
      "\006status\030\005 \002(\0162\032.SubscriptionStatus.Status" +
      "\022\026\n\016purchase_token\030\010 \001(\t\022\023\n\013owner_since\030" +
      "\006 \001(\003\022\031\n\021renewal_timestamp\030\007 \001(\003\"l\n\006Stat" +
      "us\022\n\n\006ACTIVE\020\000\022\r\n\tNOT_OWNED\020\001\022\023\n\017IN_GRAC" +
      "E_PERIOD\020\002\022\013\n\007ON_HOLD\020\003\022\014\n\010CANCELED\020\004\022\013\n\007" +
      "EXPIRED\020\005\022\n\n\006PAUSED\020\006\"\215\002\n\031GoogleSubscrip" +
      "tionRequest\0221\n\006action\030\001 \002(\0162!.GoogleSubsc" +
      "riptionRequest.Action\022\013\n\003uid\030\002 \002(\t\022\023\n\013se" +
      "ssion_key\030\003 \002(\t\022\026\n\016purchase_token\030\004 \001(\t\022\027" +
      "\n\017subscription_id\030\005 \001(\t\022\030\n\020app_package_na" +
      "me\030\006 \001(\t\"P\n\006Action\022\027\n\023SUBSCRIPTION_STATUS" +
      "\020\000\022\024\n\020PURCHASE_SUCCESS\020\001\022\027\n\023CANCEL_SUBSCR" +
      "IPTION\020\002\"\263\001\n\027GoogleSubscriptionReply\0222\n\010e" +
      "rror_no\030\001 \002(\0162 .GoogleSubscriptionReply." +
      "ErrorNo\022\021\n\terror_msg\030\002 \002(\t\022 \n\003sub\030\003 \003(\0132\023" +
      ".SubscriptionStatus\"/\n\007ErrorNo\022\013\n\007SUCCESS" +
      "\020\000\022\010\n\004FAIL\020\001\022\r\n\tFAIL_AUTH\020\002B\'\n\020net.sampl" +
      "e.protoB\023SubscriptionMessage"
    };
    // The file descriptor is built with common.proto's file descriptor (SettingsProto) as its only dependency, so
    // that class is initialized first.
    fileDescriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {
          SettingsProto.getDescriptor(),
        });
    // Message descriptors are picked by position, so each index must match the order of message
    // types in descriptorData: 0 for Subscription, 3 for SubscriptionStatus, 4 for
    // GoogleSubscriptionRequest and 5 for GoogleSubscriptionReply.
    subscriptionDescriptor =
      fileDescriptor.getMessageTypes().get(0);
    // Property names follow field declaration order. The accessor table pairs them with the
    // descriptor's fields by position and resolves accessor methods from these names when
    // ensureFieldAccessorsInitialized first runs.
    subscriptionAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        subscriptionDescriptor,
        new String[] { "Uuid", "ActionType", "Message", "UndefinedActionType", "Timestamp", });
    packageCrudRequestDescriptor =
      fileDescriptor.getMessageTypes().get(1);
    new GeneratedMessageV3.FieldAccessorTable(
        packageCrudRequestDescriptor,
        new String[] { "Action", "Uid", "SessionKey", "PackageId", "Name", "Description", "Thumb", "Hidden", });
    packageCrudReplyDescriptor =
      fileDescriptor.getMessageTypes().get(2);
    new GeneratedMessageV3.FieldAccessorTable(
        packageCrudReplyDescriptor,
        new String[] { "ErrorNo", "ErrorMsg", });
    subscriptionStatusDescriptor =
      fileDescriptor.getMessageTypes().get(3);
    // Twelve names in declaration order, the same order as the presence bits: PackageDescription,
    // which is field 9, comes third.
    subscriptionStatusAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        subscriptionStatusDescriptor,
        new String[] { "PackageId", "PackageName", "PackageDescription", "PackageThumb", "PackageType", "PackageNumberOfAllowedDevices", "ExpireTimestamp", "PackageDetail", "Status", "PurchaseToken", "OwnerSince", "RenewalTimestamp", });
    googleSubscriptionRequestDescriptor =
      fileDescriptor.getMessageTypes().get(4);
    // Six names, in an order that here matches both the field numbers and the presence bits of
    // GoogleSubscriptionRequest.
    googleSubscriptionRequestAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        googleSubscriptionRequestDescriptor,
        new String[] { "Action", "Uid", "SessionKey", "PurchaseToken", "SubscriptionId", "AppPackageName", });
    googleSubscriptionReplyDescriptor =
      fileDescriptor.getMessageTypes().get(5);
    // Sub is the repeated field, so its accessor works on lists of SubscriptionStatus messages
    // rather than a single value.
    googleSubscriptionReplyAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        googleSubscriptionReplyDescriptor,
        new String[] { "ErrorNo", "ErrorMsg", "Sub", });
    Descriptors.FileDescriptor dependency = SettingsProto.getDescriptor();
  }
}
