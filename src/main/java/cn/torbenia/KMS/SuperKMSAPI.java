/*
 * Memberless interface that TassKMSTCPAPI extends as a shared supertype.
 */
package cn.torbenia.kms;

public interface SuperKMSAPI {

}
