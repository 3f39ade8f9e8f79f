// Stand-in for sun.io (ByteToCharConverter), written from the plug-in's calls.
package sun.io;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/** Decodes bytes of one encoding into chars, over java.nio's charset decoders. */
public class ByteToCharConverter {

    private final CharsetDecoder decoder;

    private ByteToCharConverter(Charset charset) {
        decoder = charset.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT);
    }

    public static ByteToCharConverter getConverter(String encoding) throws UnsupportedEncodingException {
        try {
            return new ByteToCharConverter(Charset.forName(encoding));
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(encoding);
        }
    }

    /** Decodes input[inStart..inEnd) into output from outStart on; returns the number of chars written. */
    public int convert(byte[] input, int inStart, int inEnd, char[] output, int outStart, int outEnd)
        throws MalformedInputException, UnknownCharacterException, ConversionBufferFullException {
        ByteBuffer in = ByteBuffer.wrap(input, inStart, inEnd - inStart);
        CharBuffer out = CharBuffer.wrap(output, outStart, outEnd - outStart);
        decoder.reset();
        CoderResult result = decoder.decode(in, out, true);
        if (result.isUnderflow()) {
            result = decoder.flush(out);
        }
        if (result.isMalformed()) {
            throw new MalformedInputException("malformed input at byte " + in.position());
        }
        if (result.isUnmappable()) {
            throw new UnknownCharacterException("unmappable input at byte " + in.position());
        }
        if (result.isOverflow()) {
            throw new ConversionBufferFullException();
        }
        return out.position() - outStart;
    }
}
