package protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/** A message with no fields yet. */
public final class UnsubscribeRequest extends GeneratedMessageLite<UnsubscribeRequest, UnsubscribeRequest.Builder> implements MessageLiteOrBuilder {
    private static final UnsubscribeRequest DEFAULT_INSTANCE = new UnsubscribeRequest();

    static {
        GeneratedMessageLite.registerDefaultInstance(UnsubscribeRequest.class, DEFAULT_INSTANCE);
    }

    private UnsubscribeRequest() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UnsubscribeRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                return new GeneratedMessageLite.DefaultInstanceBasedParser<UnsubscribeRequest>(DEFAULT_INSTANCE);
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                return null;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UnsubscribeRequest, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
