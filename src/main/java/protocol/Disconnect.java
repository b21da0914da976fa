package protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Disconnect extends GeneratedMessageLite<Disconnect, Disconnect.Builder> implements MessageLiteOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;

    public static final int REASON_FIELD_NUMBER = 2;

    public static final int RECONNECT_FIELD_NUMBER = 3;

    private static final Disconnect DEFAULT_INSTANCE = new Disconnect();

    private static volatile Parser<Disconnect> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(Disconnect.class, DEFAULT_INSTANCE);
    }

    private int code_;

    private boolean reconnect_;

    private String reason_;

    private Disconnect() {
        reason_ = "";
    }


    @Override
    protected final Object dynamicMethod(
            final GeneratedMessageLite.MethodToInvoke method,
            final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Disconnect();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects =
                        new Object[]{
                                "code_",
                                "reason_",
                                "reconnect_",
                        };
                final String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Disconnect> parser = PARSER;
                if (parser == null) {
                    synchronized (Disconnect.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Disconnect>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<Disconnect, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        
    }

}
