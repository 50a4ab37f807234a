package io.appmetrica.analytics.remotepermissions.impl;

import io.appmetrica.analytics.protobuf.nano.CodedInputByteBufferNano;
import io.appmetrica.analytics.protobuf.nano.CodedOutputByteBufferNano;
import io.appmetrica.analytics.protobuf.nano.MessageNano;
import io.appmetrica.analytics.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stored form of the allowed permissions (see c): field 1 repeats the bytes of each permission.
 */
public final class f extends MessageNano {

    public byte[][] a = WireFormatNano.EMPTY_BYTES_ARRAY;

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (byte[] bytes : a) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, bytes);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (byte[] bytes : a) {
            output.writeBytes(1, bytes);
        }
        super.writeTo(output);
    }

    @Override
    public f mergeFrom(CodedInputByteBufferNano input) throws IOException {
        List<byte[]> read = new ArrayList<>(Arrays.asList(a));
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            if (tag == 10) {
                read.add(input.readBytes());
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        a = read.toArray(new byte[0][]);
        return this;
    }
}
