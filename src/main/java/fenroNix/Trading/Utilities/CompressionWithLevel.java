/*
 * Decodes MIME Base64 text, then inflates the zlib bytes into a growing buffer in 8 KB chunks.
 * Decompress reads the result as UTF-8 text. Bad zlib data and input that ends early both become
 * IllegalArgumentException.
 */
package fenroNix.Trading.Utilities;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads what the server sends compressed: zlib (deflate) data in Base64 text.
 */
public final class CompressionWithLevel {
	public static byte[] DecompressImage(String base64) {
		Inflater inflater = new Inflater();
		try {
			inflater.setInput(Base64.getMimeDecoder().decode(base64));
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				// A zero count while the inflater wants more input or a dictionary means the
				// stream stopped before its end. Without this check the loop would never finish.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					throw new IllegalArgumentException("Truncated compressed data");
				}
				output.write(buffer, 0, count);
			}
			return output.toByteArray();
		} catch (DataFormatException ex) {
			throw new IllegalArgumentException(ex);
		} finally {
			// Frees the inflater's native memory on every path, including the throwing ones.
			inflater.end();
		}
	}

	public static String Decompress(String base64) {
		return new String(DecompressImage(base64), StandardCharsets.UTF_8);
	}
}
