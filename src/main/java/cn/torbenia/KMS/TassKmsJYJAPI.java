/*
 * Declares operations grouped by identifier. The first group is keyed by ukeyId, the second by
 * deviceId, and a few calls take neither. Results are Strings, booleans, a List or HNBD types, and
 * every method declares TAException. Both groups follow a similar pattern: a certificate from a
 * public key, a session key by sessionId, String encryption and decryption, and a boolean
 * signature check.
 */
package cn.torbenia.kms;

import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.param.out.jyj.HNBDAuthAgreement;
import cn.torbenia.kms.param.out.jyj.HNBDDeviceCert;
import cn.torbenia.kms.param.out.jyj.HNBDDistKey;
import cn.torbenia.kms.param.out.jyj.HNBDDistKeyResponse;
import cn.torbenia.kms.param.out.jyj.HNBDSessionKey;
import cn.torbenia.kms.param.out.jyj.HNBDUKeyCert;

import java.util.List;
import java.util.Set;

public interface TassKmsJYJAPI {
    String getPlatVersion() throws TAException;

    HNBDUKeyCert generateUKeyCert(String ukeyId, String publicKey) throws TAException;

    /**
     * authAgreementKey takes seven String arguments in a fixed order, so the compiler cannot catch
     * swapped arguments.
     */
    HNBDAuthAgreement authAgreementKey(String ukeyId, String ukeyCert, String random, String tempPublicKey, String cipherText, String signature, String extData) throws TAException;

    HNBDSessionKey getSessionKey(String ukeyId, String sessionId) throws TAException;

    HNBDDistKeyResponse distcomkey(String uuid, String ukeyId) throws TAException;

    /**
     * Overloaded with the single-uuid form above. A Set holds no duplicates, so each uuid appears
     * at most once, and the result is a List of HNBDDistKey rather than one response.
     */
    List<HNBDDistKey> distcomkey(Set<String> uuidset, String ukeyId) throws TAException;

    String UKeySessionKeyEncryption(String ukeyId, String data) throws TAException;

    String UKeySessionKeyDecryption(String ukeyId, String data) throws TAException;

    /**
     * platPrivKeySign takes only the data, with no ukeyId or deviceId.
     */
    String platPrivKeySign(String data) throws TAException;

    boolean uKeyVerifyData(String ukeyId, String data, String signature) throws TAException;

    //监管设备
    HNBDDeviceCert generateDeviceCert(String deviceId, String publicKey, String deviceInfo) throws TAException;

    /**
     * The device methods mirror the ukey session, cipher and verify calls, with deviceId in place
     * of ukeyId.
     */
    HNBDSessionKey supervisionDeviceGetSessionKey(String deviceId, String sessionId) throws TAException;

    String supervisionDeviceSessionKeyEncryption(String deviceId, String data) throws TAException;

    String supervisionDeviceSessionKeyDecryption(String deviceId, String data) throws TAException;

    boolean supervisionDeviceVerifyData(String deviceId, String data, String signature) throws TAException;
}
