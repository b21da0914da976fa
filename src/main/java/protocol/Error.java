package protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Error extends GeneratedMessageLite<Error, Error.Builder> implements MessageLiteOrBuilder {
    public static final int CODE_FIELD_NUMBER = 1;

    public static final int MESSAGE_FIELD_NUMBER = 2;

    public static final int TEMPORARY_FIELD_NUMBER = 3;

    private static final Error DEFAULT_INSTANCE = new Error();

    private static volatile Parser<Error> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(Error.class, DEFAULT_INSTANCE);
    }

    private int code_;

    private String message_;

    private boolean temporary_;

    private Error() {
        message_ = "";
    }

    public static Error getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getCode() {
        return code_;
    }

    public String getMessage() {
        return message_;
    }

    public boolean getTemporary() {
        return temporary_;
    }

    @Override
    protected final Object dynamicMethod(
            final GeneratedMessageLite.MethodToInvoke method,
            final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Error();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects =
                        new Object[]{
                                "code_",
                                "message_",
                                "temporary_",
                        };
                final String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Error> parser = PARSER;
                if (parser == null) {
                    synchronized (Error.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Error>(DEFAULT_INSTANCE);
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

    public static final class Builder extends GeneratedMessageLite.Builder<Error, Error.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        
    }
    
}
