/*
 * Converts between byte arrays and their hex or Base64 text forms, and adds or strips a padding of
 * one 0x80 byte followed by zero bytes up to a 16-byte boundary. The two format methods switch on
 * ParamFormatType. The hex and Base64 bridge methods chain those two methods: they decode the
 * input text to bytes, then encode the bytes in the other format. The padding pair work as
 * inverses: for any non-empty input, passing the output of padding0x8000 to removePadding0x8000
 * gives back the original bytes.
 */
package cn.torbenia.KMS.devices.KMSUtils;

import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.encoders.Base64;
import cn.torbenia.kits.encoders.Hex;

public abstract class StringUtils {

	/**
	 * Checks if a CharSequence is empty ("") or null.
	 * @return boolean
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 根据不同的编码格式，将字节数组转换成字符串
	 * 
	 * @param plainTextBytes
	 * @param type
	 */
	public static String bytesConversionToString(byte[] plainTextBytes, ParamFormatType type) {
		String result = null;
		// Any format other than HEX, BASE64 included, produces Base64, so a new ParamFormatType
		// value with no case of its own silently yields Base64 text.
		switch (type) {
		case HEX:
			result = Hex.toHexString(plainTextBytes);
			break;
		case BASE64:
			result = Base64.toBase64String(plainTextBytes);
			break;
		default:
			result = Base64.toBase64String(plainTextBytes);
			break;
		}
		return result;
	}

	/**
	 * 根据不同的编码格式，将字符串转换成字节数组
	 * 
	 * @param plainTextString
	 * @param type
	 */
	public static byte[] stringConversionToBytes(String plainTextString, ParamFormatType type) {
		byte[] bytes = null;
		// This mirrors the encoder: anything but HEX is decoded as Base64, so the caller must pass
		// the format the text is really in.
		switch (type) {
		case HEX:
			bytes = Hex.decode(plainTextString);
			break;
		case BASE64:
			bytes = Base64.decode(plainTextString);
			break;
		default:
			bytes = Base64.decode(plainTextString);
			break;
		}
		return bytes;
	}

	/**
	 * base 64字符串转16进制字符串
	 * @param base64String
	 */
	public static String base64StrConverToHexStr(String base64String) {
		// Null or whitespace-only input returns null without decoding; any other input is decoded
		// untrimmed.
		if (base64String == null || base64String.trim().length() == 0) {
			return null;
		}
		// Example: Base64 "AQI=" decodes to bytes 01 02, which re-encode as hex "0102".
		return bytesConversionToString(stringConversionToBytes(base64String, ParamFormatType.BASE64), ParamFormatType.HEX);
	}

	/**
	 * 16进制字符串转base 64字符串
	 * @param hexStr
	 */
	public static String hexStrConverToBase64Str(String hexStr) {
		if (hexStr == null || hexStr.trim().length() == 0) {
			return null;
		}
		return bytesConversionToString(stringConversionToBytes(hexStr, ParamFormatType.HEX), ParamFormatType.BASE64);
	}
	
	
    /**
     * 私有静态变量，80000000000000000000000000000000
     */
    private static final String PADDING_BLOCK_HEX_STR = "80000000000000000000000000000000";

    /**
     * 以80000000000000000000000000000000方式填充明文
     * 
     * @param plainTextBytes
     *            需要填充的明文字节数组
     * @return 填充后的字节数组
     */
    public static byte[] padding0x8000(byte[] plainTextBytes) throws TAException {
        // Empty input is rejected rather than padded out to a single full block.
        if (plainTextBytes == null || plainTextBytes.length == 0) {
            throw new TAException("is null.");
        }
        int len = plainTextBytes.length;
        // Decodes the 16-byte template on every call, giving byte 0x80 followed by fifteen zero
        // bytes; only the first pLen bytes are copied.
        byte[] padding = StringUtils.stringConversionToBytes(PADDING_BLOCK_HEX_STR, ParamFormatType.HEX);
        // pLen is always between 1 and 16. Example: len 20 gives 16 - 4 = 12, for a total of 32
        // bytes. Len 32 gives a whole extra block of 16. Either way the 0x80 marker is always
        // written for removal to find.
        int pLen = 16 - len % 16;
        byte[] paddingText = new byte[len + pLen];
        System.arraycopy(plainTextBytes, 0, paddingText, 0, len);
        System.arraycopy(padding, 0, paddingText, len, pLen);
        return paddingText;
    }

    /**
     * 以80000000000000000000000000000000方式从字节数组结尾去掉明文中的填充
     * 
     * @param paddingPlainTextBytes
     *            已填充的明文字节数组
     * @return 去掉填充后的字节数组
     */
    public static byte[] removePadding0x8000(byte[] paddingPlainTextBytes) throws TAException {
        byte[] plainTextBytes = null;
        // Scans back from the last byte over at most the final 16 positions (i from length down to
        // length - 15), which is the most padding that padding0x8000 adds.
        int length = paddingPlainTextBytes.length - 1;
        for (int i = length, padLen = i - 16; i > padLen; i--) {
            // Trailing zero bytes are padding filler, so they are skipped.
            if (paddingPlainTextBytes[i] == 0) {
                continue;
            }
            // -128 is the signed value of byte 0x80, the padding marker, and the result is every
            // byte before it. Any other non-zero byte means the data does not end in this padding.
            if (paddingPlainTextBytes[i] == -128) {
                plainTextBytes = new byte[i];
                System.arraycopy(paddingPlainTextBytes, 0, plainTextBytes, 0, i);
                return plainTextBytes;
            } else {
                throw new TAException("no padding.");
            }
        }
        // This is reached when every scanned trailing byte is zero; the input comes back
        // unchanged, not stripped.
        return paddingPlainTextBytes;
    }
}
