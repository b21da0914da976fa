package protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

public final class ConnectResult extends GeneratedMessageLite<ConnectResult, ConnectResult.Builder> implements MessageLiteOrBuilder {
    public static final int CLIENT_FIELD_NUMBER = 1;

    public static final int DATA_FIELD_NUMBER = 3;

    public static final int EXPIRES_FIELD_NUMBER = 5;

    public static final int NODE_FIELD_NUMBER = 10;

    public static final int PING_FIELD_NUMBER = 7;

    public static final int PONG_FIELD_NUMBER = 8;

    public static final int SESSION_FIELD_NUMBER = 9;

    public static final int SUBS_FIELD_NUMBER = 4;

    public static final int TTL_FIELD_NUMBER = 6;

    public static final int VERSION_FIELD_NUMBER = 2;

    private static final ConnectResult DEFAULT_INSTANCE = new ConnectResult();

    private static volatile Parser<ConnectResult> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(ConnectResult.class, DEFAULT_INSTANCE);
    }

    private String client_;

    private ByteString data_;

    private boolean expires_;

    private String node_;

    private int ping_;

    private boolean pong_;

    private String session_;

    private MapFieldLite<String, SubscribeResult> subs_;

    private static final class SubsEntryHolder {
        static final MapEntryLite<String, SubscribeResult> defaultEntry =
                MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, SubscribeResult.getDefaultInstance());
    }

    private int ttl_;

    private String version_;

    private ConnectResult() {
        subs_ = MapFieldLite.emptyMapField();
        client_ = "";
        version_ = "";
        data_ = ByteString.EMPTY;
        session_ = "";
        node_ = "";
    }


    @Override
    protected final Object dynamicMethod(
            final GeneratedMessageLite.MethodToInvoke method,
            final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ConnectResult();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects =
                        new Object[]{
                                "client_",
                                "version_",
                                "data_",
                                "subs_",
                                SubsEntryHolder.defaultEntry,
                                "expires_",
                                "ttl_",
                                "ping_",
                                "pong_",
                                "session_",
                                "node_",
                        };
                final String info =
                        "\u0000\n\u0000\u0000\u0001\n\n\u0001\u0000\u0000\u0001\u0208\u0002\u0208\u0003\n\u00042\u0005\u0007\u0006\u0004\u0007\u0004\b\u0007\t\u0208\n\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ConnectResult> parser = PARSER;
                if (parser == null) {
                    synchronized (ConnectResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<ConnectResult>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<ConnectResult, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        
    }
    
}
