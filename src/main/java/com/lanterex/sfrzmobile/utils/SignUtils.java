/*
 * Signs strings with an RSA private key and checks SHA256WithRSA signatures against a public key.
 * sign decodes a PKCS#8 key from Base64 text, signs the UTF-8 bytes of the content and returns the
 * signature as Base64. Verification needs a PublicKey built first, for instance by
 * getPublicKeyFromX509. That method reads Base64 text of an X.509 key from a stream and decodes it
 * with commons-codec.
 */
package com.lanterex.sfrzmobile.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA 签名验签类。
 */
public class SignUtils {

	private static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String DEFAULT_CHARSET = "UTF-8";
	private static final String ALGORITHM = "RSA";
    private static final int DEFAULT_BUFFER_SIZE = 1024*8;

    /**
     * 签名
     */
    public static String sign(String content, String privateKey, boolean isRsa2) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            // isRsa2 true picks SHA256WithRSA and false picks SHA1WithRSA; the checking side must
            // use the same algorithm.
            Signature signature = Signature.getInstance(getAlgorithms(isRsa2));

            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();
            return Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a malformed key or null content, ends here, so callers receive
            // null instead of an exception.
            return null;
        }
    }
    
    /**
     * SHA256WithRSA签名校验
     */
    public static boolean verify256(String content, byte[] sign, PublicKey publicKeyFromX509){
    	
        // Missing inputs return false without touching the Signature API.
        if (content == null || sign == null || publicKeyFromX509 == null) {
            return false;
        }

        try {
        	
            java.security.Signature signetcheck  = java.security.Signature.getInstance(SIGN_SHA256RSA_ALGORITHMS);
            signetcheck.initVerify(publicKeyFromX509);
            signetcheck.update(content.getBytes("UTF-8"));
            boolean checkFlag = signetcheck.verify(sign);
            return checkFlag;
        } catch (Exception e) {
        }
        // A thrown exception also lands here, so false means either a mismatch or an error during
        // checking.
        return false;
    }
    
  //用X509EncodedKeySpec密钥规范的二进制编码形式来创建公钥对                        
    public static PublicKey getPublicKeyFromX509(String algorithm, InputStream ins)throws Exception {                                   
    	KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        StringWriter writer = new StringWriter(); 
        // The whole stream is copied as text, then turned back into bytes with the platform
        // default charset before Base64 decoding.
        io(new InputStreamReader(ins), writer, -1); 
        byte[] encodedKey = writer.toString().getBytes();
        encodedKey = org.apache.commons.codec.binary.Base64.decodeBase64(encodedKey);
        return keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));                                
    }  

    private static void io(Reader in, Writer out, int bufferSize) throws IOException {

        // Passing -1 selects a 4096-char buffer. The loop then copies chunk after chunk until read
        // returns -1 at the end of the stream.
        if (bufferSize == -1) {
            bufferSize = 4096;
        }

        char[] buffer = new char[bufferSize];
        int amount;
        while ((amount = in.read(buffer)) >= 0) {
            out.write(buffer, 0, amount);
        }

    }

    private static String getAlgorithms(boolean rsa2) {
        return rsa2 ? SIGN_SHA256RSA_ALGORITHMS : SIGN_ALGORITHMS;
    }
}
