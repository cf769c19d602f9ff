/*
 * Provides static helpers: a combined SHA-256 over files, little-endian integer reads, integer
 * code classifiers, and a lazily built AppDatabase.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public abstract class FileHashUtil {

  /**
   * Streams every file, in list order, into one digest through an 8 KB buffer, so the result is
   * the hash of the concatenated contents. On a read error the stream is closed, any close failure
   * is added as suppressed, and the original error is rethrown.
   */
  public static String sha256Files(List<File> items) throws IOException, NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("SHA256");
    byte[] buffer = new byte[8192];
    int count;
    for (File log : items) {
      InputStream digestInputStream = new FileInputStream(log);
      try {
        do {
          count = digestInputStream.read(buffer);
          if (count > 0) {
            digest.update(buffer, 0, count);
          }
        } while (count != -1);
      } catch (Throwable error) {
        try {
          digestInputStream.close();
        } catch (Throwable closeError) {
          kotlin.ExceptionsKt.addSuppressed(error, closeError);
        }

        throw error;
      }

      digestInputStream.close();
    }

    byte[] hash = digest.digest();
    // Flag 11 combines NO_PADDING, NO_WRAP and URL_SAFE.
    return Base64.encodeToString(hash, 11);
  }


  /**
   * Reads four bytes little-endian from offset through offset + 3. Example: bytes 01 00 00 80 give
   * 1 | 32768 << 16 = 2147483649; the mask keeps the value unsigned.
   */
  public static long readUInt32(byte[] buf, int offset) {
    return (readUInt16(buf, offset) | ((long)readUInt16(buf, offset + 2) << 16)) & 4294967295L;
  }

  public static int readUInt16(byte[] buf, int offset) {
    return buf[offset] & 255 | (buf[offset + 1] & 255) << 8;
  }

  public static boolean isTypeA(int param) {
    return param == 1 || param == 7 || param == 2 || param == 3;
  }

  public static boolean isTypeB(int param) {
    return param == 5 || param == 6 || param == 4;
  }

  public static boolean isTypeC(int param) {
    return param == 2 || param == 7 || param == 3;
  }

  /**
   * Types 1, 7 and 8, and any type not listed, are never incompatible. Type 6 accepts only 5 or 6.
   */
  public static boolean isIncompatiblePair(int type, int param) {
    if ((type == 5 && param != 5) || (type == 6 && param != 6 && param != 5) || (type == 4 && param != 4) || (type == 3 && (param == 2 || param == 7 || param == 1 || param == 8)) || (type == 2 && (param == 1 || param == 8))) {
      return true;
    }

    return false;
  }

  public static AppDatabase instance;
  /**
   * Synchronized lazy singleton: only the first call's context is used, and later arguments are
   * ignored.
   */
  public static synchronized AppDatabase getCache(Context context) {
    if (instance == null) {
      DatabaseBuilder builder = new DatabaseBuilder(null);
      builder.setContextHolder(new ContextHolder(ContextUtils.resolve(context)));
      instance = builder.build();
    }
    return instance;
  }
}
