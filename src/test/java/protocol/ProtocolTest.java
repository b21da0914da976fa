/*
 * Checks generated protobuf messages against the wire format, byte by byte. Encoding is tested by
 * building messages and walking their tags with CodedInputStream. Decoding is tested by writing
 * fields by hand with CodedOutputStream and parsing them with each message's parser. The helper at
 * reads one tag, asserts its field number and returns the same stream, so the field's value can be
 * read in the same expression. at(in, 0) asserts the end of input.
 */
package protocol;

import static org.junit.Assert.*;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import org.junit.Test;

public class ProtocolTest {
    // checks next field number
    private static CodedInputStream at(CodedInputStream in, int field) throws Exception {
        // readTag returns 0 at end of input, and getTagFieldNumber drops the three wire-type bits,
        // so field 0 here means the stream is exhausted.
        assertEquals(field, WireFormat.getTagFieldNumber(in.readTag()));
        return in;
    }

    @Test
    public void encodesCommands() throws Exception {
        ConnectRequest req = ConnectRequest.newBuilder().setToken("tok").setData(ByteString.copyFromUtf8("d"))
                .putSubs("news", SubscribeRequest.getDefaultInstance()).setName("js").setVersion("2").build();
        Command cmd = Command.newBuilder().setId(1).setMethod(Command.MethodType.CONNECT)
                .setParams(ByteString.copyFromUtf8("p")).setConnect(req).build();
        byte[] b = cmd.toByteArray();
        // Fields are walked in ascending field number, the order the generated Java code writes
        // them in.
        CodedInputStream in = CodedInputStream.newInstance(b);
        assertEquals(1, at(in, Command.ID_FIELD_NUMBER).readInt32());
        assertEquals("p", at(in, Command.PARAMS_FIELD_NUMBER).readString()); // CONNECT (0) not sent
        // The connect message is one length-delimited field, so its bytes are read whole and
        // walked with a second stream, c. After it, the outer stream must be empty.
        CodedInputStream c = at(in, Command.CONNECT_FIELD_NUMBER).readBytes().newCodedInput();
        at(in, 0);
        assertEquals("tok", at(c, ConnectRequest.TOKEN_FIELD_NUMBER).readString());
        assertEquals("d", at(c, ConnectRequest.DATA_FIELD_NUMBER).readString());
        // A map field is written as repeated entry messages, with the key in field 1 and the value
        // in field 2. The empty SubscribeRequest value still appears as a zero-length field 2.
        CodedInputStream e = at(c, ConnectRequest.SUBS_FIELD_NUMBER).readBytes().newCodedInput();
        assertEquals("news", at(e, 1).readString());
        assertEquals(0, at(e, 2).readBytes().size());
        assertEquals("js", at(c, ConnectRequest.NAME_FIELD_NUMBER).readString());
        assertEquals("2", at(c, ConnectRequest.VERSION_FIELD_NUMBER).readString());
        // Parsing the bytes and serializing them again must give the same bytes.
        assertArrayEquals(b, cmd.getParserForType().parseFrom(b).toByteArray());

        in = CodedInputStream.newInstance(Command.newBuilder().setMethod(Command.MethodType.SUBSCRIBE)
                .setSubscribe(SubscribeRequest.getDefaultInstance()).build().toByteArray());
        // SUBSCRIBE is enum number 1, not the default 0, so it is written. The empty subscribe
        // message is written as zero-length bytes because it was set.
        assertEquals(1, at(in, Command.METHOD_FIELD_NUMBER).readEnum());
        assertEquals(0, at(in, Command.SUBSCRIBE_FIELD_NUMBER).readBytes().size());
        at(in, 0);
    }

    @Test
    public void decodesErrorAndRefresh() throws Exception {
        // CodedOutputStream buffers its writes, so each group of fields is flushed before bo's
        // bytes are taken.
        ByteString.Output bo = ByteString.newOutput();
        CodedOutputStream out = CodedOutputStream.newInstance(bo);
        out.writeInt32(Error.CODE_FIELD_NUMBER, 109);
        out.writeString(Error.MESSAGE_FIELD_NUMBER, "expired");
        out.writeBool(Error.TEMPORARY_FIELD_NUMBER, true);
        out.flush();
        Error err = Error.getDefaultInstance().getParserForType().parseFrom(bo.toByteString());
        assertEquals("109 expired true", err.getCode() + " " + err.getMessage() + " " + err.getTemporary());

        // Reuses out after flushing: its buffer is empty, so new fields go only into the reset bo.
        bo.reset();
        // Builds one map entry by hand, with key field 1 and an empty value in field 2, to embed
        // as a subs field.
        out.writeString(1, "news"); // subs entry
        out.writeByteArray(2, new byte[0]);
        out.flush();
        ByteString entry = bo.toByteString();
        bo.reset();
        out.writeString(RefreshResult.CLIENT_FIELD_NUMBER, "c");
        out.writeBool(RefreshResult.EXPIRES_FIELD_NUMBER, true);
        out.writeInt32(RefreshResult.TTL_FIELD_NUMBER, 600);
        out.writeString(RefreshResult.DATA_FIELD_NUMBER, "x");
        out.writeBytes(RefreshResult.SUBS_FIELD_NUMBER, entry);
        out.writeInt32(RefreshResult.PING_FIELD_NUMBER, 25);
        out.writeBool(RefreshResult.PONG_FIELD_NUMBER, true);
        out.flush();
        RefreshResult r = RefreshResult.getDefaultInstance().getParserForType().parseFrom(bo.toByteString());
        assertEquals("c x true 600 25 true", r.getClient() + " " + r.getData().toStringUtf8() + " "
                + r.getExpires() + " " + r.getTtl() + " " + r.getPing() + " " + r.getPong());
        // The entry's empty value bytes parse to the default SubscribeResult under the key "news".
        assertEquals(SubscribeResult.getDefaultInstance(), r.getSubsMap().get("news"));
    }
}
