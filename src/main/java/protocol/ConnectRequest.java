package protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.util.Map;

public final class ConnectRequest extends GeneratedMessageLite<ConnectRequest, ConnectRequest.Builder> implements MessageLiteOrBuilder {
    public static final int DATA_FIELD_NUMBER = 2;

    public static final int NAME_FIELD_NUMBER = 4;

    public static final int SUBS_FIELD_NUMBER = 3;

    public static final int TOKEN_FIELD_NUMBER = 1;

    public static final int VERSION_FIELD_NUMBER = 5;

    private static final ConnectRequest DEFAULT_INSTANCE = new ConnectRequest();

    private static volatile Parser<ConnectRequest> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(ConnectRequest.class, DEFAULT_INSTANCE);
    }

    private ByteString data_;

    private String name_;

    private MapFieldLite<String, SubscribeRequest> subs_;

    private static final class SubsEntryHolder {
        static final MapEntryLite<String, SubscribeRequest> defaultEntry =
            MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, SubscribeRequest.getDefaultInstance());
    }

    private String token_;

    private String version_;

    private ConnectRequest() {
        subs_ = MapFieldLite.emptyMapField();
        token_ = "";
        data_ = ByteString.EMPTY;
        name_ = "";
        version_ = "";
    }

    private Map<String, SubscribeRequest> getSubsMap() {
        return mutableSubs();
    }
    
    // Copies the subs map first when it is not yet mutable.
    private MapFieldLite<String, SubscribeRequest> mutableSubs() {
        if (!subs_.isMutable()) {
          subs_ = subs_.mutableCopy();
        }
        return subs_;
    }

    private void setToken(String value) {
        value.getClass();
        token_ = value;
    }

    private void setData(ByteString value) {
        value.getClass();
  
        data_ = value;
    }

    private void setName(String value) {
        value.getClass();
        name_ = value;
    }
    
    private void setVersion(String value) {
        value.getClass();
        version_ = value;
    }

    @Override
    protected final Object dynamicMethod(
        final GeneratedMessageLite.MethodToInvoke method,
        final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ConnectRequest();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects =
                    new Object[]{
                        "token_",
                        "data_",
                        "subs_",
                        SubsEntryHolder.defaultEntry,
                        "name_",
                        "version_",
                    };
                final String info =
                    "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0001\u0000\u0000\u0001\u0208\u0002\n\u00032\u0004\u0208\u0005\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ConnectRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<ConnectRequest>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<ConnectRequest, Builder> implements
        MessageLiteOrBuilder {
        // Construct using protocol.ConnectRequest.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
        public Builder putSubs(String key, SubscribeRequest value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            ((ConnectRequest) this.instance).getSubsMap().put(key, value);
            return this;
        }
        public Builder setToken(String value) {
            copyOnWrite();
            ((ConnectRequest) this.instance).setToken(value);
            return this;
        }
        public Builder setData(ByteString value) {
            copyOnWrite();
            ((ConnectRequest) this.instance).setData(value);
            return this;
        }
        public Builder setName(String value) {
            copyOnWrite();
            ((ConnectRequest) this.instance).setName(value);
            return this;
        }
        public Builder setVersion(String value) {
            copyOnWrite();
            ((ConnectRequest) this.instance).setVersion(value);
            return this;
        }
        
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
