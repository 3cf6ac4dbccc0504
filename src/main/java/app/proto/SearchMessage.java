package app.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import app.util.MathUtils;

import java.io.IOException;
import java.util.Objects;

public final class SearchMessage {
    public static Descriptors.FileDescriptor fileDescriptor;
    // Building the file descriptor also stores it in fileDescriptor for the descriptors below.
    public static final Descriptors.Descriptor searchDescriptor = (fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\fsearch.proto\u001a\fcommon.proto\"\u00ca\u0001\n\u0006Search\u0012\f\n\u0004uuid\u0018\u0001 \u0002(\t\u0012\"\n\u0006action\u0018\u0002 \u0002(\u000e2\u0012.Search.ActionType\u0012\u000f\n\u0007message\u0018\u0003 \u0002(\f\u0012$\n\u0015undefined_action_type\u0018\u0004 \u0002(\b:\u0005false\u0012\u0011\n\ttimestamp\u0018\u0005 \u0001(\u0003\u0012\u0015\n\u0002os\u0018\u0006 \u0001(\u000b2\t.DeviceOS\u0012\u0013\n\u000bapp_version\u0018\u0007 \u0001(\t\"\u0018\n\nActionType\u0012\n\n\u0006SEARCH\u0010\u0001\"\u009d\u0001\n\rSearchRequest\u0012\u0010\n\bkeywords\u0018\u0001 \u0002(\t\u0012'\n\u0004type\u0018\u0002 \u0002(\u000e2\u0019.SearchRequest.SearchType\u0012\u0013\n\u000bbegin_index\u0018\u0003 \u0002(\u0005\u0012\u000b\n\u0003num\u0018\u0004 \u0002(\u0005\"/\n\nSearchType\u0012\u0007\n\u0003ALL\u0010\u0000\u0012\u000b\n\u0007CHANNEL\u0010\u0001\u0012\u000b\n\u0007CONTENT\u0010\u0002\"\u008c\u0001\n\u000bSearchReply\u0012&\n\berror_no\u0018\u0001 \u0002(\u000e2\u0014.SearchReply.ErrorNo\u0012\u0011\n\terror_msg\u0018\u0002 \u0002(\t\u0012\u000f\n\u0007channel\u0018\u0003 \u0003(\t\u0012\u000f\n\u0007content\u0018\u0004 \u0003(\t\" \n\u0007ErrorNo\u0012\u000b\n\u0007SUCCESS\u0010\u0000\u0012\b\n\u0004FAIL\u0010\u0001B!\n\u0010example.protobufB\rSearchMessage"}, new Descriptors.FileDescriptor[]{SettingsProto.getDescriptor()})).getMessageTypes().get(0);
    public static final GeneratedMessageV3.FieldAccessorTable searchFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(searchDescriptor, new String[]{"Uuid", "Action", "Message", "UndefinedActionType", "Timestamp", "Os", "AppVersion"});
    public static final Descriptors.Descriptor searchRequestDescriptor = fileDescriptor.getMessageTypes().get(1);
    public static final GeneratedMessageV3.FieldAccessorTable searchRequestFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(searchRequestDescriptor, new String[]{"Keywords", "Type", "BeginIndex", "Num"});
    public static final Descriptors.Descriptor searchReplyDescriptor = fileDescriptor.getMessageTypes().get(2);
    public static final GeneratedMessageV3.FieldAccessorTable searchReplyFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(searchReplyDescriptor, new String[]{"ErrorNo", "ErrorMsg", "Channel", "Content"});

    static {
        Descriptors.FileDescriptor commonDescriptor = SettingsProto.getDescriptor();
    }

    public static final class Search extends GeneratedMessageV3 implements MessageOrBuilder {
        @Deprecated
        public static final Parser<Search> PARSER = new AbstractParser<Search>() {
            @Override
            public Search parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                Search search = new Search();
                Objects.requireNonNull(extensionRegistryLite);
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = codedInputStream.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    ByteString bytes = codedInputStream.readBytes();
                                    search.bitField0_ |= 1;
                                    search.uuid_ = bytes;
                                    continue;
                                }
                                SettingsProto.DeviceOS.Builder osBuilder = null;
                                if (tag == 16) {
                                    int rawValue = codedInputStream.readEnum();
                                    ActionType defaultAction = ActionType.SEARCH;
                                    ActionType action = null;
                                    if (rawValue == 1) {
                                        action = ActionType.SEARCH;
                                    }
                                    if (action == null) {
                                        unknownFieldsBuilder.mergeVarintField(2, rawValue);
                                        continue;
                                    }
                                    search.bitField0_ |= 2;
                                    search.action_ = rawValue;
                                    continue;
                                }
                                if (tag == 26) {
                                    search.bitField0_ |= 4;
                                    search.message_ = codedInputStream.readBytes();
                                    continue;
                                }
                                if (tag == 32) {
                                    search.bitField0_ |= 8;
                                    search.undefinedActionType_ = codedInputStream.readBool();
                                    continue;
                                }
                                if (tag == 40) {
                                    search.bitField0_ |= 16;
                                    search.timestamp_ = codedInputStream.readInt64();
                                    continue;
                                }
                                if (tag == 50) {
                                    if ((search.bitField0_ & 32) != 0) {
                                        osBuilder = search.os_.toBuilder();
                                    }
                                    SettingsProto.DeviceOS device = search.os_ = codedInputStream.readMessage(SettingsProto.DeviceOS.PARSER, extensionRegistryLite);
                                    if (osBuilder != null) {
                                        osBuilder.mergeFrom(device);
                                        search.os_ = osBuilder.buildPartial();
                                    }
                                    search.bitField0_ |= 32;
                                    continue;
                                }
                                if (tag == 58) {
                                    ByteString bytes = codedInputStream.readBytes();
                                    search.bitField0_ |= 64;
                                    search.appVersion_ = bytes;
                                    continue;
                                }
                                if (search.parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(search);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(search);
                        }
                    } catch (Throwable e) {
                        search.unknownFields = unknownFieldsBuilder.build();
                        search.makeExtensionsImmutable();
                        throw e;
                    }
                }
                search.unknownFields = unknownFieldsBuilder.build();
                search.makeExtensionsImmutable();
                return search;
            }
        };
        public static final Search defaultInstance = new Search();
        public int action_;
        public SettingsProto.DeviceOS os_;
        public boolean undefinedActionType_;
        public long timestamp_;
        public int bitField0_;
        public ByteString message_;
        public volatile Object uuid_;
        public volatile Object appVersion_;
        public byte memoizedIsInitialized;

        public Search(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public Search() {
            this.memoizedIsInitialized = -1;
            this.uuid_ = "";
            this.action_ = 1;
            this.message_ = ByteString.EMPTY;
            this.appVersion_ = "";
        }

        @Override
        public Message getDefaultInstanceForType() {
            return this.defaultInstance;
        }

        public boolean hasUuid() { return (this.bitField0_ & 1) != 0; }

        public String getUuid() {
            Object obj = this.uuid_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.uuid_ = stringUtf8;
            }
            return stringUtf8;
        }

        public boolean hasAction() { return (this.bitField0_ & 2) != 0; }

        public boolean hasMessage() { return (this.bitField0_ & 4) != 0; }

        public boolean hasUndefinedActionType() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasTimestamp() { return (this.bitField0_ & 16) != 0; }

        public boolean hasOs() { return (this.bitField0_ & 32) != 0; }

        public SettingsProto.DeviceOS getOs() {
            SettingsProto.DeviceOS device = this.os_;
            return device == null ? SettingsProto.DeviceOS.getDefaultInstance() : device;
        }

        public boolean hasAppVersion() { return (this.bitField0_ & 64) != 0; }

        public String getAppVersion() {
            Object obj = this.appVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.appVersion_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            if (!hasUuid()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasAction()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasMessage()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasUndefinedActionType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasOs() || getOs().isInitialized()) {
                this.memoizedIsInitialized = 1;
                return true;
            } else {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.uuid_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputStream.writeEnum(2, this.action_);
            }
            if ((this.bitField0_ & 4) != 0) {
                codedOutputStream.writeBytes(3, this.message_);
            }
            if ((this.bitField0_ & 8) != 0) {
                codedOutputStream.writeBool(4, this.undefinedActionType_);
            }
            if ((this.bitField0_ & 16) != 0) {
                codedOutputStream.writeInt64(5, this.timestamp_);
            }
            if ((this.bitField0_ & 32) != 0) {
                codedOutputStream.writeMessage(6, getOs());
            }
            if ((this.bitField0_ & 64) != 0) {
                GeneratedMessageV3.writeString(codedOutputStream, 7, this.appVersion_);
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            if ((this.bitField0_ & 1) != 0) {
                i2 = 0 + GeneratedMessageV3.computeStringSize(1, this.uuid_);
            }
            if ((this.bitField0_ & 2) != 0) {
                i2 += CodedOutputStream.computeEnumSize(2, this.action_);
            }
            if ((this.bitField0_ & 4) != 0) {
                i2 += CodedOutputStream.computeBytesSize(3, this.message_);
            }
            if ((this.bitField0_ & 8) != 0) {
                i2 += CodedOutputStream.computeBoolSize(4, this.undefinedActionType_);
            }
            if ((this.bitField0_ & 16) != 0) {
                i2 += CodedOutputStream.computeInt64Size(5, this.timestamp_);
            }
            if ((this.bitField0_ & 32) != 0) {
                i2 += CodedOutputStream.computeMessageSize(6, getOs());
            }
            if ((this.bitField0_ & 64) != 0) {
                i2 += GeneratedMessageV3.computeStringSize(7, this.appVersion_);
            }
            int serializedSize = i2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Search)) {
                return super.equals(obj);
            }
            Search search = (Search) obj;
            if (hasUuid() != search.hasUuid()) {
                return false;
            }
            if ((!hasUuid() || getUuid().equals(search.getUuid())) && hasAction() == search.hasAction()) {
                if ((!hasAction() || this.action_ == search.action_) && hasMessage() == search.hasMessage()) {
                    if ((!hasMessage() || this.message_.equals(search.message_)) && hasUndefinedActionType() == search.hasUndefinedActionType()) {
                        if ((!hasUndefinedActionType() || this.undefinedActionType_ == search.undefinedActionType_) && hasTimestamp() == search.hasTimestamp()) {
                            if ((!hasTimestamp() || this.timestamp_ == search.timestamp_) && hasOs() == search.hasOs()) {
                                if ((!hasOs() || getOs().equals(search.getOs())) && hasAppVersion() == search.hasAppVersion()) {
                                    if ((!hasAppVersion() || getAppVersion().equals(search.getAppVersion())) && this.unknownFields.equals(search.unknownFields)) {
                                        return true;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = searchDescriptor.hashCode() + 779;
            if (hasUuid()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 1, 53) + getUuid().hashCode();
            }
            if (hasAction()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 2, 53) + this.action_;
            }
            if (hasMessage()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 3, 53) + this.message_.hashCode();
            }
            if (hasUndefinedActionType()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 4, 53) + Internal.hashBoolean(this.undefinedActionType_);
            }
            if (hasTimestamp()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 5, 53) + Internal.hashLong(this.timestamp_);
            }
            if (hasOs()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 6, 53) + getOs().hashCode();
            }
            if (hasAppVersion()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 7, 53) + getAppVersion().hashCode();
            }
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public Builder newBuilderForType() {
            return this.defaultInstance.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            Builder builder;
            if (this == this.defaultInstance) {
                builder = new Builder();
            } else {
                builder = new Builder();
                builder.mergeSearch(this);
            }
            return builder;
        }

        @Override
        public Parser<Search> getParserForType() {
            return PARSER;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new Search();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SearchMessage.searchFieldAccessorTable.ensureFieldAccessorsInitialized(Search.class, Builder.class);
        }

        @Override
        public Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
            public int bitField0;
            public boolean undefinedActionType;
            public long timestamp;
            public SettingsProto.DeviceOS os;
            public SingleFieldBuilderV3<SettingsProto.DeviceOS, SettingsProto.DeviceOS.Builder, ?> osBuilder;
            public Object uuid = "";
            public int action = 1;
            public ByteString message = ByteString.EMPTY;
            public Object appVersion = "";

            public Builder() {
                maybeForceBuilderInitialization();
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object obj) {
                return (Builder) super.addRepeatedField(descriptor, obj);
            }

            @Override
            public Search build() {
                Search buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return (Builder) super.clearField(descriptor);
            }

            @Override
            public Search buildPartial() {
                Search search = new Search(this);
                int i = this.bitField0;
                int i2 = 1;
                if ((i & 1) == 0) {
                    i2 = 0;
                }
                search.uuid_ = this.uuid;
                if ((i & 2) != 0) {
                    i2 |= 2;
                }
                search.action_ = this.action;
                if ((i & 4) != 0) {
                    i2 |= 4;
                }
                search.message_ = this.message;
                if ((i & 8) != 0) {
                    search.undefinedActionType_ = this.undefinedActionType;
                    i2 |= 8;
                }
                if ((i & 16) != 0) {
                    search.timestamp_ = this.timestamp;
                    i2 |= 16;
                }
                if ((i & 32) != 0) {
                    SingleFieldBuilderV3<SettingsProto.DeviceOS, SettingsProto.DeviceOS.Builder, ?> osBuilder = this.osBuilder;
                    if (osBuilder == null) {
                        search.os_ = this.os;
                    } else {
                        search.os_ = osBuilder.build();
                    }
                    i2 |= 32;
                }
                int i3 = (i & 64) != 0 ? i2 | 64 : i2;
                search.appVersion_ = this.appVersion;
                search.bitField0_ = i3;
                onBuilt();
                return search;
            }

            public Builder clearFields() {
                super.clear();
                this.uuid = "";
                this.bitField0 &= -2;
                this.action = 1;
                this.bitField0 &= -3;
                this.message = ByteString.EMPTY;
                this.bitField0 &= -5;
                this.undefinedActionType = false;
                this.bitField0 &= -9;
                this.timestamp = 0L;
                this.bitField0 &= -17;
                SingleFieldBuilderV3<SettingsProto.DeviceOS, SettingsProto.DeviceOS.Builder, ?> osBuilder = this.osBuilder;
                if (osBuilder == null) {
                    this.os = null;
                } else {
                    osBuilder.clear();
                }
                this.bitField0 &= -33;
                this.appVersion = "";
                this.bitField0 &= -65;
                return this;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Search unfinished = null;
                Search parsed;
                try {
                    try {
                        parsed = Search.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (Search) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinished != null) {
                        mergeSearch(unfinished);
                    }
                    throw e;
                }
                if (parsed != null) {
                    mergeSearch(parsed);
                }
                return this;
            }

            @Override
            public Message getDefaultInstanceForType() {
                return Search.defaultInstance;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return searchDescriptor;
            }

            public Builder mergeSearch(Search search) {
                if (search == Search.defaultInstance) {
                    return this;
                }
                if (search.hasUuid()) {
                    this.bitField0 |= 1;
                    this.uuid = search.uuid_;
                    onChanged();
                }
                if (search.hasAction()) {
                    int rawAction = search.action_;
                    ActionType defaultAction = ActionType.SEARCH;
                    ActionType found;
                    if (rawAction != 1) {
                        found = null;
                    } else {
                        found = ActionType.SEARCH;
                    }
                    ActionType resolved = found == null ? ActionType.SEARCH : found;
                    this.bitField0 |= 2;
                    this.action = resolved.value;
                    onChanged();
                }
                if (search.hasMessage()) {
                    ByteString message = search.message_;
                    Objects.requireNonNull(message);
                    this.bitField0 |= 4;
                    this.message = message;
                    onChanged();
                }
                if (search.hasUndefinedActionType()) {
                    boolean undefinedActionType = search.undefinedActionType_;
                    this.bitField0 |= 8;
                    this.undefinedActionType = undefinedActionType;
                    onChanged();
                }
                if (search.hasTimestamp()) {
                    long timestamp = search.timestamp_;
                    this.bitField0 |= 16;
                    this.timestamp = timestamp;
                    onChanged();
                }
                if (search.hasOs()) {
                    SettingsProto.DeviceOS device = search.getOs();
                    SingleFieldBuilderV3<SettingsProto.DeviceOS, SettingsProto.DeviceOS.Builder, ?> osBuilder = this.osBuilder;
                    if (osBuilder == null) {
                        SettingsProto.DeviceOS current;
                        if ((this.bitField0 & 32) != 0 && (current = this.os) != null && current != SettingsProto.DeviceOS.getDefaultInstance()) {
                            SettingsProto.DeviceOS.Builder merged = SettingsProto.DeviceOS.newBuilder(current);
                            merged.mergeFrom(device);
                            this.os = merged.buildPartial();
                        } else {
                            this.os = device;
                        }
                        onChanged();
                    } else {
                        osBuilder.mergeFrom(device);
                    }
                    this.bitField0 |= 32;
                }
                if (search.hasAppVersion()) {
                    this.bitField0 |= 64;
                    this.appVersion = search.appVersion_;
                    onChanged();
                }
                mergeUnknownFieldSet(search.unknownFields);
                onChanged();
                return this;
            }

            public final Builder mergeUnknownFieldSet(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SearchMessage.searchFieldAccessorTable.ensureFieldAccessorsInitialized(Search.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                int i = this.bitField0;
                if ((i & 1) == 0) {
                    return false;
                }
                if ((i & 2) == 0) {
                    return false;
                }
                if ((i & 4) == 0) {
                    return false;
                }
                if ((i & 8) == 0) {
                    return false;
                }
                if ((i & 32) != 0) {
                    SingleFieldBuilderV3<SettingsProto.DeviceOS, SettingsProto.DeviceOS.Builder, ?> osBuilder = this.osBuilder;
                    SettingsProto.DeviceOS device;
                    if (osBuilder == null) {
                        device = this.os;
                        if (device == null) {
                            device = SettingsProto.DeviceOS.getDefaultInstance();
                        }
                    } else {
                        device = osBuilder.getMessage();
                    }
                    if (!device.isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            public final void maybeForceBuilderInitialization() {
                Search defaultSearch = Search.defaultInstance;
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    SingleFieldBuilderV3<SettingsProto.DeviceOS, SettingsProto.DeviceOS.Builder, ?> osBuilder = this.osBuilder;
                    if (osBuilder == null) {
                        SettingsProto.DeviceOS device;
                        if (osBuilder == null) {
                            device = this.os;
                            if (device == null) {
                                device = SettingsProto.DeviceOS.getDefaultInstance();
                            }
                        } else {
                            device = osBuilder.getMessage();
                        }
                        GeneratedMessageV3.BuilderParent parentForChildren = getParentForChildren();
                        boolean clean = isClean();
                        this.osBuilder = new SingleFieldBuilderV3<>(device, parentForChildren, clean);
                        this.os = null;
                    }
                }
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                mergeFromStream(codedInputStream, extensionRegistryLite);
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor descriptor, Object obj) {
                return (Builder) super.setField(descriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(descriptor, i, obj);
            }

            @Override
            public Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder clear() {
                clearFields();
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return (Builder) super.clearOneof(descriptor);
            }

            @Override
            public Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof Search) {
                    mergeSearch((Search) message);
                } else {
                    super.mergeFrom(message);
                }
                return this;
            }
        }

        public enum ActionType implements ProtocolMessageEnum {
            SEARCH(1);

            public final int value;

            static {
                values();
            }

            @Override
            public final int getNumber() {
                return value;
            }

            ActionType(int i) {
                this.value = i;
            }

            @Override
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                Search defaultSearch = Search.defaultInstance;
                return searchDescriptor.getEnumTypes().get(0);
            }

            @Override
            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                Search defaultSearch = Search.defaultInstance;
                return searchDescriptor.getEnumTypes().get(0).getValues().get(ordinal());
            }
        }
    }

    public static final class SearchRequest extends GeneratedMessageV3 implements MessageOrBuilder {
        @Deprecated
        public static final Parser<SearchRequest> PARSER = new AbstractParser<SearchRequest>() {
            @Override
            public SearchRequest parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                SearchRequest searchRequest = new SearchRequest();
                Objects.requireNonNull(extensionRegistryLite);
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = codedInputStream.readTag();
                            if (tag != 0) {
                                if (tag == 10) {
                                    ByteString bytes = codedInputStream.readBytes();
                                    searchRequest.bitField0_ |= 1;
                                    searchRequest.keywords_ = bytes;
                                    continue;
                                }
                                if (tag == 16) {
                                    int rawValue = codedInputStream.readEnum();
                                    if (SearchType.valueOf(rawValue) == null) {
                                        unknownFieldsBuilder.mergeVarintField(2, rawValue);
                                        continue;
                                    }
                                    searchRequest.bitField0_ |= 2;
                                    searchRequest.type_ = rawValue;
                                    continue;
                                }
                                if (tag == 24) {
                                    searchRequest.bitField0_ |= 4;
                                    searchRequest.beginIndex_ = codedInputStream.readInt32();
                                    continue;
                                }
                                if (tag == 32) {
                                    searchRequest.bitField0_ |= 8;
                                    searchRequest.num_ = codedInputStream.readInt32();
                                    continue;
                                }
                                if (searchRequest.parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(searchRequest);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(searchRequest);
                        }
                    } catch (Throwable e) {
                        searchRequest.unknownFields = unknownFieldsBuilder.build();
                        searchRequest.makeExtensionsImmutable();
                        throw e;
                    }
                }
                searchRequest.unknownFields = unknownFieldsBuilder.build();
                searchRequest.makeExtensionsImmutable();
                return searchRequest;
            }
        };
        public static final SearchRequest defaultInstance = new SearchRequest();
        public int beginIndex_;
        public int num_;
        public int bitField0_;
        public volatile Object keywords_;
        public int type_;
        public byte memoizedIsInitialized;

        public SearchRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public SearchRequest() {
            this.memoizedIsInitialized = -1;
            this.keywords_ = "";
            this.type_ = 0;
        }

        @Override
        public Message getDefaultInstanceForType() {
            return this.defaultInstance;
        }

        public boolean hasKeywords() {
            return (this.bitField0_ & 1) != 0;
        }

        public String getKeywords() {
            Object obj = this.keywords_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.keywords_ = stringUtf8;
            }
            return stringUtf8;
        }

        public boolean hasType() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasBeginIndex() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasNum() {
            return (this.bitField0_ & 8) != 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            if (!hasKeywords()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasBeginIndex()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (hasNum()) {
                this.memoizedIsInitialized = 1;
                return true;
            } else {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        public enum SearchType implements ProtocolMessageEnum {
            ALL(0),
            CHANNEL(1),
            CONTENT(2);

            public final int value;

            static {
                values();
            }

            @Override
            public final int getNumber() {
                return value;
            }

            SearchType(int i) {
                this.value = i;
            }

            @Override
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                SearchRequest defaultRequest = SearchRequest.defaultInstance;
                return searchRequestDescriptor.getEnumTypes().get(0);
            }

            public static SearchType valueOf(int i) {
                if (i == 0) {
                    return ALL;
                } else if (i == 1) {
                    return CHANNEL;
                } else if (i != 2) {
                    return null;
                } else {
                    return CONTENT;
                }
            }

            @Override
            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                SearchRequest defaultRequest = SearchRequest.defaultInstance;
                return searchRequestDescriptor.getEnumTypes().get(0).getValues().get(ordinal());
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.keywords_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputStream.writeEnum(2, this.type_);
            }
            if ((this.bitField0_ & 4) != 0) {
                codedOutputStream.writeInt32(3, this.beginIndex_);
            }
            if ((this.bitField0_ & 8) != 0) {
                codedOutputStream.writeInt32(4, this.num_);
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            if ((this.bitField0_ & 1) != 0) {
                i2 = 0 + GeneratedMessageV3.computeStringSize(1, this.keywords_);
            }
            if ((this.bitField0_ & 2) != 0) {
                i2 += CodedOutputStream.computeEnumSize(2, this.type_);
            }
            if ((this.bitField0_ & 4) != 0) {
                i2 += CodedOutputStream.computeInt32Size(3, this.beginIndex_);
            }
            if ((this.bitField0_ & 8) != 0) {
                i2 += CodedOutputStream.computeInt32Size(4, this.num_);
            }
            int serializedSize = i2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SearchRequest)) {
                return super.equals(obj);
            }
            SearchRequest searchRequest = (SearchRequest) obj;
            if (hasKeywords() != searchRequest.hasKeywords()) {
                return false;
            }
            if ((!hasKeywords() || getKeywords().equals(searchRequest.getKeywords())) && hasType() == searchRequest.hasType()) {
                if ((!hasType() || this.type_ == searchRequest.type_) && hasBeginIndex() == searchRequest.hasBeginIndex()) {
                    if ((!hasBeginIndex() || this.beginIndex_ == searchRequest.beginIndex_) && hasNum() == searchRequest.hasNum()) {
                        if ((hasNum() && this.num_ != searchRequest.num_) || !this.unknownFields.equals(searchRequest.unknownFields)) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = searchRequestDescriptor.hashCode() + 779;
            if (hasKeywords()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 1, 53) + getKeywords().hashCode();
            }
            if (hasType()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 2, 53) + this.type_;
            }
            if (hasBeginIndex()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 3, 53) + this.beginIndex_;
            }
            if (hasNum()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 4, 53) + this.num_;
            }
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public Builder newBuilderForType() {
            return this.defaultInstance.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            Builder builder;
            if (this == this.defaultInstance) {
                builder = new Builder();
            } else {
                builder = new Builder();
                builder.mergeRequest(this);
            }
            return builder;
        }

        @Override
        public Parser<SearchRequest> getParserForType() {
            return PARSER;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new SearchRequest();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SearchMessage.searchRequestFieldAccessorTable.ensureFieldAccessorsInitialized(SearchRequest.class, Builder.class);
        }

        @Override
        public Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
            public int bitField0;
            public int beginIndex;
            public int num;
            public Object keywords = "";
            public int type = 0;

            public Builder() {
                SearchRequest defaultRequest = SearchRequest.defaultInstance;
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                SearchRequest defaultRequest = SearchRequest.defaultInstance;
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object obj) {
                return (Builder) super.addRepeatedField(descriptor, obj);
            }

            @Override
            public SearchRequest build() {
                SearchRequest buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return (Builder) super.clearField(descriptor);
            }

            @Override
            public SearchRequest buildPartial() {
                SearchRequest searchRequest = new SearchRequest(this);
                int i = this.bitField0;
                int i2 = 1;
                if ((i & 1) == 0) {
                    i2 = 0;
                }
                searchRequest.keywords_ = this.keywords;
                if ((i & 2) != 0) {
                    i2 |= 2;
                }
                searchRequest.type_ = this.type;
                if ((i & 4) != 0) {
                    searchRequest.beginIndex_ = this.beginIndex;
                    i2 |= 4;
                }
                if ((i & 8) != 0) {
                    searchRequest.num_ = this.num;
                    i2 |= 8;
                }
                searchRequest.bitField0_ = i2;
                onBuilt();
                return searchRequest;
            }

            public Builder clearFields() {
                super.clear();
                this.keywords = "";
                this.bitField0 &= -2;
                this.type = 0;
                this.bitField0 &= -3;
                this.beginIndex = 0;
                this.bitField0 &= -5;
                this.num = 0;
                this.bitField0 &= -9;
                return this;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                SearchRequest unfinished = null;
                SearchRequest parsed;
                try {
                    try {
                        parsed = SearchRequest.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (SearchRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinished != null) {
                        mergeRequest(unfinished);
                    }
                    throw e;
                }
                if (parsed != null) {
                    mergeRequest(parsed);
                }
                return this;
            }

            @Override
            public Message getDefaultInstanceForType() {
                return SearchRequest.defaultInstance;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return searchRequestDescriptor;
            }

            public Builder mergeRequest(SearchRequest searchRequest) {
                if (searchRequest == SearchRequest.defaultInstance) {
                    return this;
                }
                if (searchRequest.hasKeywords()) {
                    this.bitField0 |= 1;
                    this.keywords = searchRequest.keywords_;
                    onChanged();
                }
                if (searchRequest.hasType()) {
                    SearchType found = SearchType.valueOf(searchRequest.type_);
                    SearchType resolved = found == null ? SearchType.ALL : found;
                    this.bitField0 |= 2;
                    this.type = resolved.value;
                    onChanged();
                }
                if (searchRequest.hasBeginIndex()) {
                    int beginIndex = searchRequest.beginIndex_;
                    this.bitField0 |= 4;
                    this.beginIndex = beginIndex;
                    onChanged();
                }
                if (searchRequest.hasNum()) {
                    int num = searchRequest.num_;
                    this.bitField0 |= 8;
                    this.num = num;
                    onChanged();
                }
                mergeUnknownFieldSet(searchRequest.unknownFields);
                onChanged();
                return this;
            }

            public final Builder mergeUnknownFieldSet(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SearchMessage.searchRequestFieldAccessorTable.ensureFieldAccessorsInitialized(SearchRequest.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                int i = this.bitField0;
                if ((i & 1) == 0) {
                    return false;
                }
                if ((i & 2) == 0) {
                    return false;
                }
                if ((i & 4) == 0) {
                    return false;
                }
                return (i & 8) != 0;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                mergeFromStream(codedInputStream, extensionRegistryLite);
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor descriptor, Object obj) {
                return (Builder) super.setField(descriptor, obj);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(descriptor, i, obj);
            }

            @Override
            public Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder clear() {
                clearFields();
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return (Builder) super.clearOneof(descriptor);
            }

            @Override
            public Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof SearchRequest) {
                    mergeRequest((SearchRequest) message);
                } else {
                    super.mergeFrom(message);
                }
                return this;
            }
        }
    }

    public static final class SearchReply extends GeneratedMessageV3 implements MessageOrBuilder {
        @Deprecated
        public static final Parser<SearchReply> PARSER = new AbstractParser<SearchReply>() {
            @Override
            public SearchReply parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                SearchReply searchReply = new SearchReply();
                Objects.requireNonNull(extensionRegistryLite);
                UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
                boolean done = false;
                int mutableBits = 0;
                while (!done) {
                    try {
                        try {
                            int tag = codedInputStream.readTag();
                            if (tag != 0) {
                                if (tag == 8) {
                                    int rawValue = codedInputStream.readEnum();
                                    ErrorNo defaultErrorNo = ErrorNo.SUCCESS;
                                    if ((rawValue != 0 ? rawValue != 1 ? null : ErrorNo.FAIL : ErrorNo.SUCCESS) == null) {
                                        unknownFieldsBuilder.mergeVarintField(1, rawValue);
                                        continue;
                                    }
                                    searchReply.bitField0_ |= 1;
                                    searchReply.errorNo_ = rawValue;
                                    continue;
                                }
                                if (tag == 18) {
                                    ByteString bytes = codedInputStream.readBytes();
                                    searchReply.bitField0_ |= 2;
                                    searchReply.errorMsg_ = bytes;
                                    continue;
                                }
                                if (tag == 26) {
                                    ByteString bytes = codedInputStream.readBytes();
                                    if ((mutableBits & 4) == 0) {
                                        searchReply.channel_ = new LazyStringArrayList();
                                        mutableBits |= 4;
                                    }
                                    searchReply.channel_.add(bytes);
                                    continue;
                                }
                                if (tag == 34) {
                                    ByteString bytes = codedInputStream.readBytes();
                                    if ((mutableBits & 8) == 0) {
                                        searchReply.content_ = new LazyStringArrayList();
                                        mutableBits |= 8;
                                    }
                                    searchReply.content_.add(bytes);
                                    continue;
                                }
                                if (searchReply.parseUnknownField(codedInputStream, unknownFieldsBuilder, extensionRegistryLite, tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(searchReply);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(searchReply);
                        }
                    } catch (Throwable e) {
                        if ((mutableBits & 4) != 0) {
                            searchReply.channel_ = searchReply.channel_.getUnmodifiableView();
                        }
                        if ((mutableBits & 8) != 0) {
                            searchReply.content_ = searchReply.content_.getUnmodifiableView();
                        }
                        searchReply.unknownFields = unknownFieldsBuilder.build();
                        searchReply.makeExtensionsImmutable();
                        throw e;
                    }
                }
                if ((mutableBits & 4) != 0) {
                    searchReply.channel_ = searchReply.channel_.getUnmodifiableView();
                }
                if ((mutableBits & 8) != 0) {
                    searchReply.content_ = searchReply.content_.getUnmodifiableView();
                }
                searchReply.unknownFields = unknownFieldsBuilder.build();
                searchReply.makeExtensionsImmutable();
                return searchReply;
            }
        };
        public static final SearchReply defaultInstance = new SearchReply();
        public LazyStringList channel_;
        public LazyStringList content_;
        public int errorNo_;
        public int bitField0_;
        public volatile Object errorMsg_;
        public byte memoizedIsInitialized;

        public SearchReply(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public SearchReply() {
            this.memoizedIsInitialized = -1;
            this.errorNo_ = 0;
            this.errorMsg_ = "";
            LazyStringList lazyStringArrayList = LazyStringArrayList.EMPTY;
            this.channel_ = lazyStringArrayList;
            this.content_ = lazyStringArrayList;
        }

        public static SearchReply parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        @Override
        public Message getDefaultInstanceForType() {
            return this.defaultInstance;
        }

        public boolean hasErrorNo() { return (this.bitField0_ & 1) != 0; }

        public ErrorNo getErrorNo() {
            int rawErrorNo = this.errorNo_;
            ErrorNo defaultErrorNo = ErrorNo.SUCCESS;
            ErrorNo valueOf;
            if (rawErrorNo != 0) {
                if (rawErrorNo != 1) {
                    valueOf = null;
                } else {
                    valueOf = ErrorNo.FAIL;
                }
            } else {
                valueOf = ErrorNo.SUCCESS;
            }
            return valueOf == null ? ErrorNo.SUCCESS : valueOf;
        }

        public boolean hasErrorMsg() { return (this.bitField0_ & 2) != 0; }

        public String getErrorMsg() {
            Object obj = this.errorMsg_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.errorMsg_ = stringUtf8;
            }
            return stringUtf8;
        }

        public int getChannelCount() {
            return this.channel_.size();
        }

        public int getContentCount() {
            return this.content_.size();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            if (!hasErrorNo()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (hasErrorMsg()) {
                this.memoizedIsInitialized = 1;
                return true;
            } else {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }

        public enum ErrorNo implements ProtocolMessageEnum {
            SUCCESS(0),
            FAIL(1);

            public final int value;

            static {
                values();
            }

            @Override
            public final int getNumber() {
                return value;
            }

            ErrorNo(int i) {
                this.value = i;
            }

            @Override
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                SearchReply defaultReply = SearchReply.defaultInstance;
                return searchReplyDescriptor.getEnumTypes().get(0);
            }

            @Override
            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                SearchReply defaultReply = SearchReply.defaultInstance;
                return searchReplyDescriptor.getEnumTypes().get(0).getValues().get(ordinal());
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputStream.writeEnum(1, this.errorNo_);
            }
            if ((this.bitField0_ & 2) != 0) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.errorMsg_);
            }
            for (int i = 0; i < this.channel_.size(); i = MathUtils.writeStringAndAdvance(this.channel_, i, codedOutputStream, 3, i, 1)) {
            }
            for (int i2 = 0; i2 < this.content_.size(); i2 = MathUtils.writeStringAndAdvance(this.content_, i2, codedOutputStream, 4, i2, 1)) {
            }
            this.unknownFields.writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            if ((this.bitField0_ & 1) != 0) {
                i2 = 0 + CodedOutputStream.computeEnumSize(1, this.errorNo_);
            }
            if ((this.bitField0_ & 2) != 0) {
                i2 += GeneratedMessageV3.computeStringSize(2, this.errorMsg_);
            }
            int i3 = 0;
            for (int i4 = 0; i4 < this.channel_.size(); ++i4) {
                i3 = MathUtils.addStringSize(this.channel_, i4, i3);
            }
            int channelTotal = MathUtils.addListTagSize(this.channel_, 1, i2 + i3);
            int i5 = 0;
            for (int i6 = 0; i6 < this.content_.size(); ++i6) {
                i5 = MathUtils.addStringSize(this.content_, i6, i5);
            }
            int contentTotal = MathUtils.addListTagSize(this.content_, 1, channelTotal + i5);
            int serializedSize = contentTotal + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SearchReply)) {
                return super.equals(obj);
            }
            SearchReply searchReply = (SearchReply) obj;
            if (hasErrorNo() != searchReply.hasErrorNo()) {
                return false;
            }
            if ((!hasErrorNo() || this.errorNo_ == searchReply.errorNo_) && hasErrorMsg() == searchReply.hasErrorMsg()) {
                return (!hasErrorMsg() || getErrorMsg().equals(searchReply.getErrorMsg())) && this.channel_.equals(searchReply.channel_) && this.content_.equals(searchReply.content_) && this.unknownFields.equals(searchReply.unknownFields);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hashCode = searchReplyDescriptor.hashCode() + 779;
            if (hasErrorNo()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 1, 53) + this.errorNo_;
            }
            if (hasErrorMsg()) {
                hashCode = MathUtils.mixHash(hashCode, 37, 2, 53) + getErrorMsg().hashCode();
            }
            if (getChannelCount() > 0) {
                hashCode = MathUtils.mixHash(hashCode, 37, 3, 53) + this.channel_.hashCode();
            }
            if (getContentCount() > 0) {
                hashCode = MathUtils.mixHash(hashCode, 37, 4, 53) + this.content_.hashCode();
            }
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        @Override
        public Builder newBuilderForType() {
            return this.defaultInstance.toBuilder();
        }

        @Override
        public Builder toBuilder() {
            Builder builder;
            if (this == this.defaultInstance) {
                builder = new Builder();
            } else {
                builder = new Builder();
                builder.mergeReply(this);
            }
            return builder;
        }

        @Override
        public Parser<SearchReply> getParserForType() {
            return PARSER;
        }

        @Override
        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unusedPrivateParameter) {
            return new SearchReply();
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SearchMessage.searchReplyFieldAccessorTable.ensureFieldAccessorsInitialized(SearchReply.class, Builder.class);
        }

        @Override
        public Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public final static class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {
            public int bitField0;
            public LazyStringList channel = LazyStringArrayList.EMPTY;
            public LazyStringList content = LazyStringArrayList.EMPTY;
            public int errorNo = 0;
            public Object errorMsg = "";

            public Builder() {
                SearchReply defaultReply = SearchReply.defaultInstance;
            }

            public Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                SearchReply defaultReply = SearchReply.defaultInstance;
            }

            @Override
            public Message getDefaultInstanceForType() {
                return SearchReply.defaultInstance;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return searchReplyDescriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SearchMessage.searchReplyFieldAccessorTable.ensureFieldAccessorsInitialized(SearchReply.class, Builder.class);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor descriptor, Object obj) {
                return (Builder)super.addRepeatedField(descriptor, obj);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor descriptor) {
                return (Builder) super.clearField(descriptor);
            }

            public Builder clearFields() {
                super.clear();
                this.errorNo = 0;
                this.bitField0 &= -2;
                this.errorMsg = "";
                this.bitField0 &= -3;
                LazyStringList lazyStringList = LazyStringArrayList.EMPTY;
                this.channel = lazyStringList;
                this.bitField0 &= -5;
                this.content = lazyStringList;
                this.bitField0 &= -9;
                return this;
            }

            @Override
            public Builder clear() {
                clearFields();
                return this;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor descriptor) {
                return (Builder) super.clearOneof(descriptor);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor descriptor, int i, Object obj) {
                return (Builder)super.setRepeatedField(descriptor, i, obj);
            }

            @Override
            public final boolean isInitialized() {
                int i = this.bitField0;
                if ((i & 1) == 0) {
                    return false;
                }
                return (i & 2) != 0;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor descriptor, Object obj) {
                return (Builder)super.setField(descriptor, obj);
            }

            @Override
            public Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder)super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return (Builder)super.mergeUnknownFields(unknownFieldSet);
            }

            public final Builder mergeUnknownFieldSet(UnknownFieldSet unknownFieldSet) {
                return (Builder) super.mergeUnknownFields(unknownFieldSet);
            }

            public Builder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                SearchReply unfinished = null;
                SearchReply parsed;
                try {
                    try {
                        parsed = SearchReply.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (SearchReply) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable e) {
                    if (unfinished != null) {
                        mergeReply(unfinished);
                    }
                    throw e;
                }
                if (parsed != null) {
                    mergeReply(parsed);
                }
                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                mergeFromStream(codedInputStream, extensionRegistryLite);
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof SearchReply) {
                    mergeReply((SearchReply) message);
                } else {
                    super.mergeFrom(message);
                }
                return this;
            }

            public Builder mergeReply(SearchReply searchReply) {
                if (searchReply == SearchReply.defaultInstance) {
                    return this;
                }
                if (searchReply.hasErrorNo()) {
                    ErrorNo errorNo = searchReply.getErrorNo();
                    this.bitField0 |= 1;
                    this.errorNo = errorNo.value;
                    onChanged();
                }
                if (searchReply.hasErrorMsg()) {
                    this.bitField0 |= 2;
                    this.errorMsg = searchReply.errorMsg_;
                    onChanged();
                }
                if (!searchReply.channel_.isEmpty()) {
                    if (this.channel.isEmpty()) {
                        this.channel = searchReply.channel_;
                        this.bitField0 &= -5;
                    } else {
                        if ((this.bitField0 & 4) == 0) {
                            this.channel = new LazyStringArrayList(this.channel);
                            this.bitField0 |= 4;
                        }
                        this.channel.addAll(searchReply.channel_);
                    }
                    onChanged();
                }
                if (!searchReply.content_.isEmpty()) {
                    if (this.content.isEmpty()) {
                        this.content = searchReply.content_;
                        this.bitField0 &= -9;
                    } else {
                        if ((this.bitField0 & 8) == 0) {
                            this.content = new LazyStringArrayList(this.content);
                            this.bitField0 |= 8;
                        }
                        this.content.addAll(searchReply.content_);
                    }
                    onChanged();
                }
                mergeUnknownFieldSet(searchReply.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public Message build() {
                SearchReply buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
            }

            @Override
            public SearchReply buildPartial() {
                SearchReply searchReply = new SearchReply(this);
                int i = this.bitField0;
                int i2 = 1;
                if ((i & 1) == 0) {
                    i2 = 0;
                }
                searchReply.errorNo_ = this.errorNo;
                if ((i & 2) != 0) {
                    i2 |= 2;
                }
                searchReply.errorMsg_ = this.errorMsg;
                if ((this.bitField0 & 4) != 0) {
                    this.channel = this.channel.getUnmodifiableView();
                    this.bitField0 &= -5;
                }
                searchReply.channel_ = this.channel;
                if ((this.bitField0 & 8) != 0) {
                    this.content = this.content.getUnmodifiableView();
                    this.bitField0 &= -9;
                }
                searchReply.content_ = this.content;
                searchReply.bitField0_ = i2;
                onBuilt();
                return searchReply;
            }
        }
    }
}
