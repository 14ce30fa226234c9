/*
 * Encodes bytes as text, one input block per output line. Subclasses give the block size, the
 * chunk size passed to encodeAtom and the atom encoding. They may also override the prefix,
 * line-end and suffix hooks, which encodeStream calls in that order. encode runs this over a byte
 * array and decodes the output as ISO-8859-1.
 */
package com.sytelin.mobileclient.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class CharacterEncoderBase {
    protected PrintStream printStream;

    protected abstract void encodeAtom(OutputStream outputStream, byte[] input,
        int offset, int length) throws IOException;

    protected abstract int getBytesPerLine();

    protected abstract int getInputBlockSize();

    protected void encodeBufferSuffix(OutputStream os) {
    }

    /**
     * A count below buffer.length means the stream ended.
     */
    protected int readBlock(InputStream inputStream, byte[] buffer) throws IOException {
        int i = 0;
        while (i < buffer.length) {
            int charValue = inputStream.read();
            if (charValue == -1) {
                break;
            }
            buffer[i] = (byte) charValue;
            i++;
        }
        return i;
    }

    protected void encodeLinePrefix(OutputStream os, int length) {
    }

    protected void encodeLineEnd(OutputStream os) {
        printStream.println();
    }

    protected void wrapOutput(OutputStream os) {
        this.printStream = new PrintStream(os);
    }

    public void encodeStream(InputStream di, OutputStream os) throws IOException {
        byte[] buffer = new byte[getInputBlockSize()];
        // wrapOutput must run before the loop because encodeLineEnd writes through printStream.
        wrapOutput(os);

        do {
            int nextInputLength = readBlock(di, buffer);
            if (nextInputLength == 0)
                break;
            encodeLinePrefix(os, nextInputLength);
            int nextInputOffset = 0;
            // Each chunk is getBytesPerLine() bytes and the last may be shorter. With 7 bytes and
            // chunks of 3, encodeAtom gets offsets 0, 3 and 6 with lengths 3, 3 and 1.
            while (nextInputOffset < nextInputLength) {
                if (getBytesPerLine() + nextInputOffset <= nextInputLength) {
                    encodeAtom(os, buffer, nextInputOffset, getBytesPerLine());
                } else {
                    encodeAtom(os, buffer, nextInputOffset, nextInputLength
                            - nextInputOffset);
                }
                nextInputOffset += getBytesPerLine();
            }
            // A short block ends the input, so it gets no line end. When the length is an exact
            // multiple of the block size, the last full block does get one, and then the next read
            // returns 0.
            if (nextInputLength < getInputBlockSize()) {
                break;
            }
            encodeLineEnd(os);
        } while (true);

        encodeBufferSuffix(os);
    }

    public String encode(byte data[]) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(
                data);

        try {
            encodeStream(inputStream, outputStream);
            return outputStream.toString("8859_1");
        } catch (Exception exception) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }
}
