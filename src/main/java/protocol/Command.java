package protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Command extends GeneratedMessageLite<Command, Command.Builder> implements MessageLiteOrBuilder {
    public static final int CONNECT_FIELD_NUMBER = 4;

    public static final int HISTORY_FIELD_NUMBER = 10;

    public static final int ID_FIELD_NUMBER = 1;

    public static final int METHOD_FIELD_NUMBER = 2;

    public static final int PARAMS_FIELD_NUMBER = 3;

    public static final int PING_FIELD_NUMBER = 11;

    public static final int PRESENCE_FIELD_NUMBER = 8;

    public static final int PRESENCE_STATS_FIELD_NUMBER = 9;

    public static final int PUBLISH_FIELD_NUMBER = 7;

    public static final int REFRESH_FIELD_NUMBER = 14;

    public static final int RPC_FIELD_NUMBER = 13;

    public static final int SEND_FIELD_NUMBER = 12;

    public static final int SUBSCRIBE_FIELD_NUMBER = 5;

    public static final int SUB_REFRESH_FIELD_NUMBER = 15;

    public static final int UNSUBSCRIBE_FIELD_NUMBER = 6;

    private static final Command DEFAULT_INSTANCE = new Command();

    private static volatile Parser<Command> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(Command.class, DEFAULT_INSTANCE);
    }

    private ConnectRequest connect_;

    private HistoryRequest history_;

    private int id_;

    private int method_;

    private PingRequest ping_;

    private PresenceRequest presence_;

    private PresenceStatsRequest presenceStats_;

    private PublishRequest publish_;

    private RefreshRequest refresh_;

    private RpcRequest rpc_;

    private SendRequest send_;

    private SubscribeRequest subscribe_;

    private SubRefreshRequest subRefresh_;

    private UnsubscribeRequest unsubscribe_;

    public enum MethodType implements Internal.EnumLite {
        CONNECT(0),
        /**
         * <code>SUBSCRIBE = 1;</code>
         */
        SUBSCRIBE(1),
        /**
         * <code>UNSUBSCRIBE = 2;</code>
         */
        UNSUBSCRIBE(2),
        /**
         * <code>PUBLISH = 3;</code>
         */
        PUBLISH(3),
        /**
         * <code>PRESENCE = 4;</code>
         */
        PRESENCE(4),
        /**
         * <code>PRESENCE_STATS = 5;</code>
         */
        PRESENCE_STATS(5),
        /**
         * <code>HISTORY = 6;</code>
         */
        HISTORY(6),
        /**
         * <code>PING = 7;</code>
         */
        PING(7),
        /**
         * <code>SEND = 8;</code>
         */
        SEND(8),
        /**
         * <code>RPC = 9;</code>
         */
        RPC(9),
        REFRESH(10),
        SUB_REFRESH(11),
        UNRECOGNIZED(-1);

        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        
        public static MethodType forNumber(int value) {
            switch (value) {
                case 0:
                    return CONNECT;
                case 1:
                    return SUBSCRIBE;
                case 2:
                    return UNSUBSCRIBE;
                case 3:
                    return PUBLISH;
                case 4:
                    return PRESENCE;
                case 5:
                    return PRESENCE_STATS;
                case 6:
                    return HISTORY;
                case 7:
                    return PING;
                case 8:
                    return SEND;
                case 9:
                    return RPC;
                case 10:
                    return REFRESH;
                case 11:
                    return SUB_REFRESH;
                default:
                    return null;
            }
        }

        
        private static final Internal.EnumLiteMap<MethodType> internalValueMap = new Internal.EnumLiteMap<MethodType>() {
            @Override
            public MethodType findValueByNumber(int number) {
                return MethodType.forNumber(number);
            }
        }
        ;

        private final int value;

        private MethodType(int value) {
            this.value = value;
        }

    }

    private Command() {
    }

    public int getId() {
      return id_;
    }
    private void setId(int value) {
        
        id_ = value;
    }

    private void setMethod(MethodType value) {
        method_ = value.getNumber();
        
    }

    private ByteString params_ = ByteString.EMPTY;

    private void setParams(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        
        params_ = value;
    }

    private void setConnect(ConnectRequest value) {
        value.getClass();
  
        connect_ = value;
        
    }

    private void setSubscribe(SubscribeRequest value) {
        value.getClass();
  
        subscribe_ = value;
        
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<Command, Builder> implements
        MessageLiteOrBuilder {
        // Construct using protocol.Command.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public Builder setId(int value) {
            copyOnWrite();
            ((Command) this.instance).setId(value);
            return this;
        }

        public Builder setMethod(MethodType value) {
            copyOnWrite();
            ((Command) this.instance).setMethod(value);
            return this;
        }

        public Builder setParams(ByteString value) {
            copyOnWrite();
            ((Command) this.instance).setParams(value);
            return this;
        }

        public Builder setConnect(ConnectRequest value) {
            copyOnWrite();
            ((Command) this.instance).setConnect(value);
            return this;
        }

        public Builder setSubscribe(SubscribeRequest value) {
            copyOnWrite();
            ((Command) this.instance).setSubscribe(value);
            return this;
        }
        
        
    }

    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Command();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "id_",
                    "method_",
                    "params_",
                    "connect_",
                    "subscribe_",
                    "unsubscribe_",
                    "publish_",
                    "presence_",
                    "presenceStats_",
                    "history_",
                    "ping_",
                    "send_",
                    "rpc_",
                    "refresh_",
                    "subRefresh_",
                };
                String info =
                    "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0000\u0000\u0001\u0004\u0002\f\u0003\n\u0004\t\u0005\t\u0006\t\u0007\t\b\t\t\t\n\t\u000b\t\f\t\r\t\u000e\t\u000f\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Command> parser = PARSER;
                if (parser == null) {
                    synchronized (Command.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new GeneratedMessageLite.DefaultInstanceBasedParser<Command>(DEFAULT_INSTANCE);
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

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
